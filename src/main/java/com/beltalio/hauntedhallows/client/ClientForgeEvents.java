/*
 * Hides and reposes parts of a humanoid model while a costumed entity is drawn, puts them back
 * once it has been drawn, and skips drawing a player sleeping in a closed coffin. The Pre handler
 * snapshots the model's part flags into GHOST_RENDER_STATES and then clears flags for each worn
 * costume piece. lockCostumeHeldItems and lockGhostHelmetToBody may then change arm and head
 * poses, saving the earlier poses first. The Post handler removes both snapshots and writes them
 * back. Both maps are keyed by model instance, so a snapshot belongs to the model a renderer
 * shares between entities, and every change has to be undone within the same Pre and Post pair.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.block.CoffinBlock;
import com.beltalio.hauntedhallows.item.BodyReplacingCostumeItem;
import com.beltalio.hauntedhallows.item.SkinOverlayHidingItem;
import com.beltalio.hauntedhallows.registry.ModItems;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientForgeEvents {

    /**
     * Keyed by identity because one model object is reused for every entity its renderer draws; an
     * entry lasts from the Pre handler to the matching Post handler, which removes it.
     */
    private static final Map<HumanoidModel<?>, GhostRenderState> GHOST_RENDER_STATES = new IdentityHashMap<>();
    /**
     * Holds arm poses saved by lockCostumeHeldItems and is filled lazily, so a model whose wearer
     * never calls it gets no entry here.
     */
    private static final Map<HumanoidModel<?>, HeldItemRenderState> HELD_ITEM_RENDER_STATES =
            new IdentityHashMap<>();

    private ClientForgeEvents() {}

    /**
     * Chooses how HeldItemRenderState.apply sets both arms: FOLDED offsets them from the f_102810_
     * rotation, while GHOST copies that rotation unchanged.
     */
    public enum CostumeArmPose {
        FOLDED,
        GHOST
    }

    /**
     * Forces the wearer's arms into the costume pose; the original arm poses are restored
     * after the entity has been rendered.
     */
    public static void lockCostumeHeldItems(LivingEntity entity, CostumeArmPose pose) {
        // Looks up the same renderer and model that the render events see, so the saved state
        // lands under the key the Post handler removes.
        var renderer = Minecraft.m_91087_().m_91290_().m_114382_(entity);
        if (!(renderer instanceof LivingEntityRenderer<?, ?> livingRenderer)
                || !(livingRenderer.m_7200_() instanceof HumanoidModel<?> humanoidModel)) {
            // Entities not drawn with a humanoid model are left unchanged, and nothing is saved
            // for them.
            return;
        }

        // computeIfAbsent takes the arm snapshot only on the first call for this model before
        // Post, so repeated calls in one render reapply the pose without overwriting the original
        // angles with ones that were already forced. If it is called while no render is in
        // progress, the entry stays until the next Post event for this model.
        HeldItemRenderState state = HELD_ITEM_RENDER_STATES.computeIfAbsent(humanoidModel, HeldItemRenderState::new);
        state.apply(humanoidModel, pose);
    }

    /** Hides the vanilla model parts covered by the worn costume pieces. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void prepareCostumeWearer(RenderLivingEvent.Pre<?, ?> event) {
        // Runs at LOWEST priority so it acts after the other Pre listeners, and returns early for
        // models that are not humanoid.
        if (!(event.getRenderer().m_7200_() instanceof HumanoidModel<?> humanoidModel)) {
            return;
        }

        var entity = event.getEntity();
        var head = entity.m_6844_(EquipmentSlot.HEAD);
        var chest = entity.m_6844_(EquipmentSlot.CHEST);
        var legs = entity.m_6844_(EquipmentSlot.LEGS);

        // The ghost sheet and the red dress are looked for only in the chest slot, while the
        // overlay and replacement flags come from the marker item classes found in each slot.
        boolean ghostSheet = chest.m_150930_(ModItems.GHOST_SHEET.get());
        boolean redDress = chest.m_150930_(ModItems.RED_DRESS.get());
        boolean hideHeadOverlay = head.m_41720_() instanceof SkinOverlayHidingItem;
        boolean hideChestOverlay = chest.m_41720_() instanceof SkinOverlayHidingItem;
        boolean hideLegOverlay = legs.m_41720_() instanceof SkinOverlayHidingItem;
        boolean replaceUpperBody = chest.m_41720_() instanceof BodyReplacingCostumeItem;
        boolean replaceLegs = legs.m_41720_() instanceof BodyReplacingCostumeItem;

        // With no relevant costume piece, no snapshot is stored, so the Post handler finds nothing
        // to restore for this render.
        if (!ghostSheet
                && !redDress
                && !hideHeadOverlay
                && !hideChestOverlay
                && !hideLegOverlay
                && !replaceUpperBody
                && !replaceLegs) {
            return;
        }

        // The snapshot must be taken before any flag below is cleared; putIfAbsent keeps an
        // already stored snapshot rather than capturing flags this handler may already have
        // cleared.
        GHOST_RENDER_STATES.putIfAbsent(humanoidModel, new GhostRenderState(humanoidModel));

        // Overlay parts exist only on PlayerModel, so other humanoid models get only the base-part
        // changes further down.
        if (humanoidModel instanceof PlayerModel<?> playerModel) {
            if (hideHeadOverlay) {
                playerModel.f_102809_.f_104207_ = false;
            }

            if (hideChestOverlay) {
                playerModel.f_103378_.f_104207_ = false;
                playerModel.f_103374_.f_104207_ = false;
                playerModel.f_103375_.f_104207_ = false;
            }

            if (hideLegOverlay) {
                playerModel.f_103376_.f_104207_ = false;
                playerModel.f_103377_.f_104207_ = false;
            }
        }

        // The red dress clears the same f_102814_ and f_102813_ parts as leg replacement does, and
        // on player models also f_103376_ and f_103377_.
        if (redDress) {
            humanoidModel.f_102814_.f_104207_ = false;
            humanoidModel.f_102813_.f_104207_ = false;
            if (humanoidModel instanceof PlayerModel<?> playerModel) {
                playerModel.f_103376_.f_104207_ = false;
                playerModel.f_103377_.f_104207_ = false;
            }
        }

        // m_8009_(false) is applied to the whole model; restore later calls m_8009_(true) only on
        // player models and then writes back each saved flag.
        if (ghostSheet) {
            humanoidModel.m_8009_(false);
        }

        // Upper-body replacement clears f_102810_, f_102811_ and f_102812_, and on player models
        // also the three overlay parts that hideChestOverlay clears.
        if (replaceUpperBody) {
            humanoidModel.f_102810_.f_104207_ = false;
            humanoidModel.f_102811_.f_104207_ = false;
            humanoidModel.f_102812_.f_104207_ = false;

            if (humanoidModel instanceof PlayerModel<?> playerModel) {
                playerModel.f_103378_.f_104207_ = false;
                playerModel.f_103374_.f_104207_ = false;
                playerModel.f_103375_.f_104207_ = false;
            }
        }

        if (replaceLegs) {
            humanoidModel.f_102814_.f_104207_ = false;
            humanoidModel.f_102813_.f_104207_ = false;

            if (humanoidModel instanceof PlayerModel<?> playerModel) {
                playerModel.f_103376_.f_104207_ = false;
                playerModel.f_103377_.f_104207_ = false;
            }
        }
    }

    /**
     * Acts only when the Pre handler stored a state for this model during the current render,
     * meaning a relevant costume piece is worn; otherwise it does nothing.
     */
    public static void lockGhostHelmetToBody(LivingEntity entity) {
        var renderer = Minecraft.m_91087_().m_91290_().m_114382_(entity);
        if (!(renderer instanceof LivingEntityRenderer<?, ?> livingRenderer)
                || !(livingRenderer.m_7200_() instanceof HumanoidModel<?> humanoidModel)) {
            return;
        }

        GhostRenderState renderState = GHOST_RENDER_STATES.get(humanoidModel);
        if (renderState != null) {
            renderState.lockHelmetToBody(humanoidModel);
        }
    }

    /** Restores the model parts changed for costume renders. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void restoreGhostSheetWearer(RenderLivingEvent.Post<?, ?> event) {
        // Runs at HIGHEST priority so the model is restored before the other Post listeners see
        // it.
        if (!(event.getRenderer().m_7200_() instanceof HumanoidModel<?> humanoidModel)) {
            return;
        }

        // Both entries are removed rather than just read, so each snapshot is applied once and the
        // next render starts from a fresh one.
        GhostRenderState renderState = GHOST_RENDER_STATES.remove(humanoidModel);
        if (renderState != null) {
            renderState.restore(humanoidModel);
        }
        HeldItemRenderState heldItemState = HELD_ITEM_RENDER_STATES.remove(humanoidModel);
        if (heldItemState != null) {
            heldItemState.restore(humanoidModel);
        }
    }

    /**
     * Cancels drawing a player who is sleeping in a coffin whose OPEN property is false; an open
     * coffin, any other block or no sleeping position leaves the render alone.
     */
    @SubscribeEvent
    public static void hidePlayerInsideCoffin(RenderPlayerEvent.Pre event) {
        var player = event.getEntity();
        if (!player.m_5803_()) {
            return;
        }

        var sleepingPos = player.m_21257_();
        // m_21257_ returns an Optional, and an empty one means there is no position to look up.
        if (sleepingPos.isEmpty()) {
            return;
        }

        // The block state is read from the player's own level at the sleeping position.
        var state = player.m_9236_().m_8055_(sleepingPos.get());
        if (!(state.m_60734_() instanceof CoffinBlock)) {
            return;
        }

        if (!state.m_61143_(CoffinBlock.OPEN)) {
            event.setCanceled(true);
        }
    }

    /**
     * Holds the part flags of one model as they were before the Pre handler changed them, plus
     * head and hat poses that are saved only if lockGhostHelmetToBody runs.
     */
    private static final class GhostRenderState {
        private ModelPartPose headPose;
        private ModelPartPose hatPose;
        private final boolean headVisible;
        private final boolean hatVisible;
        private final boolean bodyVisible;
        private final boolean rightArmVisible;
        private final boolean leftArmVisible;
        private final boolean rightLegVisible;
        private final boolean leftLegVisible;
        /**
         * When this is false, the five overlay flags below hold false and restore never reads
         * them.
         */
        private final boolean playerModel;
        private final boolean leftSleeveVisible;
        private final boolean rightSleeveVisible;
        private final boolean leftPantsVisible;
        private final boolean rightPantsVisible;
        private final boolean jacketVisible;

        private GhostRenderState(HumanoidModel<?> model) {
            this.headVisible = model.f_102808_.f_104207_;
            this.hatVisible = model.f_102809_.f_104207_;
            this.bodyVisible = model.f_102810_.f_104207_;
            this.rightArmVisible = model.f_102811_.f_104207_;
            this.leftArmVisible = model.f_102812_.f_104207_;
            this.rightLegVisible = model.f_102813_.f_104207_;
            this.leftLegVisible = model.f_102814_.f_104207_;

            if (model instanceof PlayerModel<?> player) {
                this.playerModel = true;
                this.leftSleeveVisible = player.f_103374_.f_104207_;
                this.rightSleeveVisible = player.f_103375_.f_104207_;
                this.leftPantsVisible = player.f_103376_.f_104207_;
                this.rightPantsVisible = player.f_103377_.f_104207_;
                this.jacketVisible = player.f_103378_.f_104207_;
            } else {
                this.playerModel = false;
                this.leftSleeveVisible = false;
                this.rightSleeveVisible = false;
                this.leftPantsVisible = false;
                this.rightPantsVisible = false;
                this.jacketVisible = false;
            }
        }

        private void lockHelmetToBody(HumanoidModel<?> model) {
            // Poses are saved only on the first lock for each snapshot, so later calls cannot
            // overwrite them with values already moved; headPose and hatPose are always set
            // together.
            if (headPose == null) {
                headPose = new ModelPartPose(model.f_102808_);
                hatPose = new ModelPartPose(model.f_102809_);
            }

            // Both parts get m_104315_ with f_102810_ only after their poses are saved, so restore
            // can undo the change.
            model.f_102808_.m_104315_(model.f_102810_);
            model.f_102809_.m_104315_(model.f_102810_);
        }

        private void restore(HumanoidModel<?> model) {
            // A null pose means lockGhostHelmetToBody never ran for this snapshot, so the head and
            // hat poses were never touched.
            if (headPose != null) {
                headPose.restore(model.f_102808_);
            }
            if (hatPose != null) {
                hatPose.restore(model.f_102809_);
            }
            // m_8009_(true) runs before the saved flags are written, so a part that was already
            // cleared before this render ends up cleared again.
            if (playerModel && model instanceof PlayerModel<?> player) {
                player.m_8009_(true);
            }
            model.f_102808_.f_104207_ = headVisible;
            model.f_102809_.f_104207_ = hatVisible;
            model.f_102810_.f_104207_ = bodyVisible;
            model.f_102811_.f_104207_ = rightArmVisible;
            model.f_102812_.f_104207_ = leftArmVisible;
            model.f_102813_.f_104207_ = rightLegVisible;
            model.f_102814_.f_104207_ = leftLegVisible;
            if (playerModel && model instanceof PlayerModel<?> player) {
                player.f_103374_.f_104207_ = leftSleeveVisible;
                player.f_103375_.f_104207_ = rightSleeveVisible;
                player.f_103376_.f_104207_ = leftPantsVisible;
                player.f_103377_.f_104207_ = rightPantsVisible;
                player.f_103378_.f_104207_ = jacketVisible;
            }
        }
    }

    /**
     * Arm poses saved for lockCostumeHeldItems; restore writes back all nine saved fields of each
     * arm, not only the three that apply changes.
     */
    private static final class HeldItemRenderState {
        private final ModelPartPose rightArmPose;
        private final ModelPartPose leftArmPose;

        private HeldItemRenderState(HumanoidModel<?> model) {
            this.rightArmPose = new ModelPartPose(model.f_102811_);
            this.leftArmPose = new ModelPartPose(model.f_102812_);
        }

        private void apply(HumanoidModel<?> model, CostumeArmPose pose) {
            // Rotations are taken relative to f_102810_ so the arms follow it; for that part at
            // (0, 0, 0), FOLDED gives the right arm (-0.75, -0.35, 0) and the left arm (-0.75,
            // 0.35, 0), mirrored in the second value.
            if (pose == CostumeArmPose.FOLDED) {
                model.f_102811_.f_104203_ = model.f_102810_.f_104203_ - 0.75F;
                model.f_102811_.f_104204_ = model.f_102810_.f_104204_ - 0.35F;
                model.f_102811_.f_104205_ = model.f_102810_.f_104205_;
                model.f_102812_.f_104203_ = model.f_102810_.f_104203_ - 0.75F;
                model.f_102812_.f_104204_ = model.f_102810_.f_104204_ + 0.35F;
                model.f_102812_.f_104205_ = model.f_102810_.f_104205_;
            } else {
                model.f_102811_.f_104203_ = model.f_102810_.f_104203_;
                model.f_102811_.f_104204_ = model.f_102810_.f_104204_;
                model.f_102811_.f_104205_ = model.f_102810_.f_104205_;
                model.f_102812_.f_104203_ = model.f_102810_.f_104203_;
                model.f_102812_.f_104204_ = model.f_102810_.f_104204_;
                model.f_102812_.f_104205_ = model.f_102810_.f_104205_;
            }
        }

        private void restore(HumanoidModel<?> model) {
            rightArmPose.restore(model.f_102811_);
            leftArmPose.restore(model.f_102812_);
        }
    }

    /**
     * Copy of the nine float fields of one ModelPart, stored here as three position, three
     * rotation and three scale values.
     */
    private static final class ModelPartPose {
        private final float x;
        private final float y;
        private final float z;
        private final float xRot;
        private final float yRot;
        private final float zRot;
        private final float xScale;
        private final float yScale;
        private final float zScale;

        private ModelPartPose(ModelPart part) {
            this.x = part.f_104200_;
            this.y = part.f_104201_;
            this.z = part.f_104202_;
            this.xRot = part.f_104203_;
            this.yRot = part.f_104204_;
            this.zRot = part.f_104205_;
            this.xScale = part.f_233553_;
            this.yScale = part.f_233554_;
            this.zScale = part.f_233555_;
        }

        private void restore(ModelPart part) {
            part.f_104200_ = x;
            part.f_104201_ = y;
            part.f_104202_ = z;
            part.f_104203_ = xRot;
            part.f_104204_ = yRot;
            part.f_104205_ = zRot;
            part.f_233553_ = xScale;
            part.f_233554_ = yScale;
            part.f_233555_ = zScale;
        }
    }
}
