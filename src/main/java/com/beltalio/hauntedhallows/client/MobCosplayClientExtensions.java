/*
 * Gives MobCosplayItem armor a custom model built from a mob's own model layers, in place of the
 * vanilla humanoid armor model. getGenericArmorModel checks the stack, builds or reuses a cached
 * model for the stack's source entity type, and rebuilds that model's overlay passes from the
 * stack. It then copies the wearer's current pose into the model and sets the f_104207_ flag only
 * on the parts the worn piece covers. Layered models draw their base model first. They then draw
 * each overlay pass once, at a slightly larger scale than the pass before.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.item.MobCosplayItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.DrownedModel;
import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.PiglinModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.WitchModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.ZombieVillagerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class MobCosplayClientExtensions implements IClientItemExtensions {

    /**
     * One model per source type, compared by identity. The same instance is reused for every
     * wearer and frame, so each call must re-apply pose, flags and passes before returning it.
     */
    private final Map<EntityType<?>, Model> models = new IdentityHashMap<>();

    /**
     * Returns the vanilla model unchanged if the item is not a MobCosplayItem, if its m_40402_
     * slot is not the slot being rendered, or if the source type is unsupported.
     */
    @Override
    public Model getGenericArmorModel(
            LivingEntity entity,
            ItemStack stack,
            EquipmentSlot slot,
            HumanoidModel<?> original) {
        if (!(stack.m_41720_() instanceof MobCosplayItem cosplay) || cosplay.m_40402_() != slot) {
            return original;
        }

        EntityType<?> source = MobCosplayItem.getSource(stack);
        if (!MobCosplayItem.isSupportedSource(source)) {
            return original;
        }

        // Models are built once per entity type, and later calls only re-pose them.
        Model model = models.computeIfAbsent(source, type -> createModel(type));
        if (model instanceof LayeredCosplayModel layered) {
            // Passes are rebuilt on every call because they depend on the stack (villager type,
            // profession and level), not just the entity type. They must be set before
            // prepareModel, which walks them.
            layered.setOverlayPasses(createOverlayPasses(source, stack, layered));
        }
        prepareModel(model, original, cosplay.m_266204_());
        // Only the chest slot locks held items, and only for the three types that
        // usesFoldedArmPose accepts.
        if (slot == EquipmentSlot.CHEST && usesFoldedArmPose(source)) {
            ClientForgeEvents.lockCostumeHeldItems(entity, ClientForgeEvents.CostumeArmPose.FOLDED);
        }
        return model;
    }

    /**
     * Matches exactly three types. createModel gives f_20492_ and f_20494_ a VillagerModel and
     * f_20495_ a WitchModel.
     */
    private static boolean usesFoldedArmPose(EntityType<?> source) {
        return source == EntityType.f_20492_
                || source == EntityType.f_20495_
                || source == EntityType.f_20494_;
    }

    /**
     * A chain of identity checks. Any type not matched falls through to an IllagerModel, so the
     * last branch also covers types that layerForIllager does not name. f_20562_ gets a second
     * DrownedModel on another layer as its outer model. f_20530_ and f_20492_ are wrapped with no
     * outer model, so their overlays draw over the base.
     */
    private static Model createModel(EntityType<?> source) {
        // Parts are baked from the client's model set when first requested and are then kept in
        // the cache.
        EntityModelSet models = Minecraft.m_91087_().m_167973_();
        if (source == EntityType.f_20562_) {
            HumanoidModel<?> base = new DrownedModel<>(models.m_171103_(ModelLayers.f_171136_));
            HumanoidModel<?> outer = new DrownedModel<>(models.m_171103_(ModelLayers.f_171139_));
            return new LayeredCosplayModel(base, outer);
        }
        if (source == EntityType.f_20530_) {
            HumanoidModel<?> base = new ZombieVillagerModel<>(models.m_171103_(ModelLayers.f_171228_));
            return new LayeredCosplayModel(base, null);
        }
        if (source == EntityType.f_20458_) {
            return new ZombieModel<>(models.m_171103_(ModelLayers.f_171188_));
        }
        if (source == EntityType.f_20501_) {
            return new ZombieModel<>(models.m_171103_(ModelLayers.f_171223_));
        }
        if (source == EntityType.f_20566_) {
            return new EndermanModel<>(models.m_171103_(ModelLayers.f_171142_));
        }
        if (source == EntityType.f_20511_) {
            return new PiglinModel<>(models.m_171103_(ModelLayers.f_171206_));
        }
        if (source == EntityType.f_20512_) {
            return new PiglinModel<>(models.m_171103_(ModelLayers.f_171207_));
        }
        if (source == EntityType.f_20531_) {
            return new PiglinModel<>(models.m_171103_(ModelLayers.f_171231_));
        }
        if (source == EntityType.f_20495_) {
            return new WitchModel<>(models.m_171103_(ModelLayers.f_171213_));
        }
        if (source == EntityType.f_20492_) {
            VillagerModel<?> base = new VillagerModel<>(models.m_171103_(ModelLayers.f_171210_));
            return new LayeredCosplayModel(base, null);
        }
        if (source == EntityType.f_20494_) {
            return new VillagerModel<>(models.m_171103_(ModelLayers.f_171212_));
        }
        return new IllagerModel<>(models.m_171103_(layerForIllager(source)));
    }

    /**
     * Types other than the three listed get f_171161_.
     */
    private static ModelLayerLocation layerForIllager(EntityType<?> source) {
        if (source == EntityType.f_20493_) {
            return ModelLayers.f_171211_;
        }
        if (source == EntityType.f_20568_) {
            return ModelLayers.f_171146_;
        }
        if (source == EntityType.f_20459_) {
            return ModelLayers.f_171191_;
        }
        return ModelLayers.f_171161_;
    }

    /**
     * A layered wrapper prepares its base, then each pass model that is a different object from
     * the base, so a shared base is prepared once. It then calls armOverlayRender so the next
     * render draws the overlays. VillagerModel and IllagerModel parts are found by name. Other
     * models that are not HumanoidModel are left untouched.
     */
    private static void prepareModel(
            Model model,
            HumanoidModel<?> original,
            ArmorItem.Type piece) {
        if (model instanceof LayeredCosplayModel layered) {
            prepareModel(layered.baseModel, original, piece);
            for (OverlayPass pass : layered.overlayPasses) {
                if (pass.model != layered.baseModel) {
                    prepareModel(pass.model, original, piece);
                }
            }
            layered.armOverlayRender();
            return;
        }

        if (model instanceof VillagerModel<?> villager) {
            prepareVillagerModel(villager.m_142109_(), original, piece);
            return;
        }

        if (model instanceof IllagerModel<?> illager) {
            prepareIllagerModel(illager.m_142109_(), original, piece);
            return;
        }

        if (!(model instanceof HumanoidModel<?> humanoid)) {
            return;
        }

        // Copies three per-frame fields from the wearer's model so the costume matches the
        // wearer's state.
        humanoid.f_102608_ = original.f_102608_;
        humanoid.f_102609_ = original.f_102609_;
        humanoid.f_102610_ = original.f_102610_;
        // Five parts take the wearer's rotation directly, while their position changes by the same
        // amount the wearer's part moved from its rest position.
        copyAnimatedPose(original.f_102810_, humanoid.f_102810_);
        copyAnimatedPose(original.f_102811_, humanoid.f_102811_);
        copyAnimatedPose(original.f_102812_, humanoid.f_102812_);
        copyAnimatedPose(original.f_102813_, humanoid.f_102813_);
        copyAnimatedPose(original.f_102814_, humanoid.f_102814_);
        // Runs after the delta copy, so the enderman's absolute positions replace the delta-based
        // ones.
        if (humanoid instanceof EndermanModel<?>) {
            fitEndermanToWearer(original, humanoid);
        }
        // Called with false before the piece branches, which then set f_104207_ true on the parts
        // for that piece. Pieces other than chestplate and leggings set nothing afterwards.
        humanoid.m_8009_(false);

        if (piece == ArmorItem.Type.CHESTPLATE) {
            humanoid.f_102810_.f_104207_ = true;
            humanoid.f_102811_.f_104207_ = true;
            humanoid.f_102812_.f_104207_ = true;
            // PlayerModel subclasses (the piglin layers here) carry extra parts that are switched
            // on along with their parent parts.
            if (humanoid instanceof PlayerModel<?> player) {
                player.f_103378_.f_104207_ = true;
                player.f_103375_.f_104207_ = true;
                player.f_103374_.f_104207_ = true;
            }
        } else if (piece == ArmorItem.Type.LEGGINGS) {
            humanoid.f_102813_.f_104207_ = true;
            humanoid.f_102814_.f_104207_ = true;
            if (humanoid instanceof PlayerModel<?> player) {
                player.f_103377_.f_104207_ = true;
                player.f_103376_.f_104207_ = true;
            }
        }
    }

    /**
     * The head is always false. A chestplate enables body and arms, and leggings enable both legs.
     * Any other piece leaves all five false.
     */
    private static void prepareVillagerModel(
            ModelPart root,
            HumanoidModel<?> original,
            ArmorItem.Type piece) {
        ModelPart head = root.m_171324_("head");
        ModelPart body = root.m_171324_("body");
        ModelPart arms = root.m_171324_("arms");
        ModelPart rightLeg = root.m_171324_("right_leg");
        ModelPart leftLeg = root.m_171324_("left_leg");
        boolean chest = piece == ArmorItem.Type.CHESTPLATE;
        boolean legs = piece == ArmorItem.Type.LEGGINGS;

        head.f_104207_ = false;
        body.f_104207_ = chest;
        arms.f_104207_ = chest;
        rightLeg.f_104207_ = legs;
        leftLeg.f_104207_ = legs;

        // The single "arms" part has no matching wearer arm, so it is placed from the body
        // instead.
        copyAnimatedPose(original.f_102810_, body);
        copyAnimatedPose(original.f_102813_, rightLeg);
        copyAnimatedPose(original.f_102814_, leftLeg);

        // The folded arms follow the body, tilted 0.75 rad further on the X axis.
        copyPositionDelta(original.f_102810_, arms);
        arms.f_104203_ = original.f_102810_.f_104203_ - 0.75F;
        arms.f_104204_ = original.f_102810_.f_104204_;
        arms.f_104205_ = original.f_102810_.f_104205_;
    }

    /**
     * Like the villager case, but the separate arm parts follow the wearer's arms, while the
     * "arms" part is always false.
     */
    private static void prepareIllagerModel(
            ModelPart root,
            HumanoidModel<?> original,
            ArmorItem.Type piece) {
        ModelPart head = root.m_171324_("head");
        ModelPart body = root.m_171324_("body");
        ModelPart foldedArms = root.m_171324_("arms");
        ModelPart rightArm = root.m_171324_("right_arm");
        ModelPart leftArm = root.m_171324_("left_arm");
        ModelPart rightLeg = root.m_171324_("right_leg");
        ModelPart leftLeg = root.m_171324_("left_leg");
        boolean chest = piece == ArmorItem.Type.CHESTPLATE;
        boolean legs = piece == ArmorItem.Type.LEGGINGS;

        head.f_104207_ = false;
        foldedArms.f_104207_ = false;
        body.f_104207_ = chest;
        rightArm.f_104207_ = chest;
        leftArm.f_104207_ = chest;
        rightLeg.f_104207_ = legs;
        leftLeg.f_104207_ = legs;

        copyAnimatedPose(original.f_102810_, body);
        copyAnimatedPose(original.f_102811_, rightArm);
        copyAnimatedPose(original.f_102812_, leftArm);
        copyAnimatedPose(original.f_102813_, rightLeg);
        copyAnimatedPose(original.f_102814_, leftLeg);
    }

    /**
     * Rotation is copied as is, and position is copied as a delta so each model keeps its own rest
     * pivots.
     */
    private static void copyAnimatedPose(ModelPart source, ModelPart target) {
        target.f_104203_ = source.f_104203_;
        target.f_104204_ = source.f_104204_;
        target.f_104205_ = source.f_104205_;
        copyPositionDelta(source, target);
    }

    /**
     * Adds the source's offset from its rest pose to the target's rest pose. Example: target rest
     * y 0, source rest y 12, source y now 13, gives target y 1. This keeps models with different
     * pivot layouts aligned.
     */
    private static void copyPositionDelta(ModelPart source, ModelPart target) {
        PartPose sourceDefault = source.m_233566_();
        PartPose targetDefault = target.m_233566_();
        target.f_104200_ = targetDefault.f_171405_ + (source.f_104200_ - sourceDefault.f_171405_);
        target.f_104201_ = targetDefault.f_171406_ + (source.f_104201_ - sourceDefault.f_171406_);
        target.f_104202_ = targetDefault.f_171407_ + (source.f_104202_ - sourceDefault.f_171407_);
    }

    private static void fitEndermanToWearer(HumanoidModel<?> source, HumanoidModel<?> enderman) {
        // Move the parts onto the wearer's pivots and shorten the long limbs.
        copyPosition(source.f_102810_, enderman.f_102810_);
        copyPosition(source.f_102811_, enderman.f_102811_);
        copyPosition(source.f_102812_, enderman.f_102812_);
        copyPosition(source.f_102813_, enderman.f_102813_);
        copyPosition(source.f_102814_, enderman.f_102814_);
        // These limb values are set again on every call for enderman models, because the model is
        // cached and pose copying does not reset them.
        enderman.f_102811_.f_233554_ = 0.4F;
        enderman.f_102812_.f_233554_ = 0.4F;
        enderman.f_102813_.f_233554_ = 0.4F;
        enderman.f_102814_.f_233554_ = 0.4F;
    }

    private static void copyPosition(ModelPart source, ModelPart target) {
        target.f_104200_ = source.f_104200_;
        target.f_104201_ = source.f_104201_;
        target.f_104202_ = source.f_104202_;
    }

    /**
     * f_20562_ yields one pass on the outer model. Types other than f_20492_ and f_20530_ yield no
     * passes. Villager types yield up to three passes on the base, in this order: type,
     * profession, level. Order matters because each later pass renders at a larger scale.
     */
    private static List<OverlayPass> createOverlayPasses(
            EntityType<?> source,
            ItemStack stack,
            LayeredCosplayModel layered) {
        if (source == EntityType.f_20562_) {
            return List.of(new OverlayPass(layered.outerModel, DROWNED_OUTER_TEXTURE));
        }
        if (source != EntityType.f_20492_ && source != EntityType.f_20530_) {
            return List.of();
        }

        String entityFolder = source == EntityType.f_20530_ ? "zombie_villager" : "villager";
        List<OverlayPass> passes = new ArrayList<>();

        VillagerType type = BloodVialItem.getVillagerType(stack);
        VillagerProfession profession = BloodVialItem.getVillagerProfession(stack);
        int level = BloodVialItem.getVillagerLevel(stack);

        // A null id skips the type pass but not the profession passes.
        ResourceLocation typeId = BuiltInRegistries.f_256934_.m_7981_(type);
        if (typeId != null) {
            passes.add(new OverlayPass(
                    layered.baseModel,
                    villagerLayerTexture(entityFolder, "type", typeId)));
        }

        // Profession f_35585_ skips both the profession and level passes. f_35596_ keeps the
        // profession pass but skips the level pass.
        if (profession != VillagerProfession.f_35585_) {
            ResourceLocation professionId =
                    BuiltInRegistries.f_256735_.m_7981_(profession);
            if (professionId != null) {
                passes.add(new OverlayPass(
                        layered.baseModel,
                        villagerLayerTexture(entityFolder, "profession", professionId)));
            }

            if (profession != VillagerProfession.f_35596_) {
                passes.add(new OverlayPass(
                        layered.baseModel,
                        villagerLayerTexture(
                                entityFolder,
                                "profession_level",
                                new ResourceLocation("minecraft", levelTextureName(level)))));
            }
        }

        return List.copyOf(passes);
    }

    /**
     * Builds a path from the value's namespace and path. Example: "villager", "type", ns:foo gives
     * ns:textures/entity/villager/type/foo.png.
     */
    private static ResourceLocation villagerLayerTexture(
            String entityFolder,
            String layerFolder,
            ResourceLocation valueId) {
        return new ResourceLocation(
                valueId.m_135827_(),
                "textures/entity/" + entityFolder + "/" + layerFolder + "/"
                        + valueId.m_135815_() + ".png");
    }

    private static String levelTextureName(int level) {
        // The level is clamped into 1..5, so 0 or a negative value gives "stone" and 9 gives
        // "diamond".
        return switch (Mth.m_14045_(level, 1, 5)) {
            case 2 -> "iron";
            case 3 -> "gold";
            case 4 -> "emerald";
            case 5 -> "diamond";
            default -> "stone";
        };
    }

    /**
     * Wraps a base model and an optional outer model. renderOverlays is set by armOverlayRender
     * during preparation and cleared by the first render that follows. Overlays are therefore
     * drawn at most once per preparation, even if m_7695_ is called again before the next one.
     */
    private static final class LayeredCosplayModel extends Model {
        private final Model baseModel;
        private final Model outerModel;
        /**
         * Starts empty, so a render before any passes are set draws only the base.
         */
        private List<OverlayPass> overlayPasses = List.of();
        private boolean renderOverlays;

        private LayeredCosplayModel(Model baseModel, Model outerModel) {
            super(RenderType::m_110431_);
            this.baseModel = baseModel;
            this.outerModel = outerModel;
        }

        private void setOverlayPasses(List<OverlayPass> overlayPasses) {
            this.overlayPasses = overlayPasses;
        }

        private void armOverlayRender() {
            renderOverlays = true;
        }

        /**
         * Draws the base with its limbs shrunk to 0.96 and the villager crossed arms forced off,
         * restoring both afterwards. It then draws each overlay into its own buffer for that
         * pass's texture, not into the buffer it was given. Scale starts at 1.01 and rises 0.005
         * per pass, so three passes draw at 1.01, 1.015 and 1.02.
         */
        @Override
        public void m_7695_(
                PoseStack poseStack,
                VertexConsumer buffer,
                int packedLight,
                int packedOverlay,
                float red,
                float green,
                float blue,
                float alpha) {
            List<ModelPart> recessedParts = getVillagerBaseLimbs();
            for (ModelPart part : recessedParts) {
                setPivotSafeScale(baseModel, part, 0.96F);
            }
            // Only a VillagerModel base has this part. Its previous flag is saved so it can be
            // restored.
            ModelPart hiddenCrossedArms = getVillagerCrossedArms(baseModel);
            boolean crossedArmsWereVisible = hiddenCrossedArms != null && hiddenCrossedArms.f_104207_;
            if (hiddenCrossedArms != null) {
                hiddenCrossedArms.f_104207_ = false;
            }
            // The finally block restores the shared cached parts even if the base render throws,
            // so later frames do not inherit the temporary flags or scales.
            try {
                baseModel.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
            } finally {
                if (hiddenCrossedArms != null) {
                    hiddenCrossedArms.f_104207_ = crossedArmsWereVisible;
                }
                for (ModelPart part : recessedParts) {
                    setPivotSafeScale(baseModel, part, 1.0F);
                }
            }

            if (!renderOverlays) {
                return;
            }
            renderOverlays = false;

            MultiBufferSource.BufferSource bufferSource =
                    Minecraft.m_91087_().m_91269_().m_110104_();
            float overlayScale = 1.01F;
            for (OverlayPass pass : overlayPasses) {
                RenderType overlayType = RenderType.m_110458_(pass.texture);
                VertexConsumer overlayBuffer = bufferSource.m_6299_(overlayType);

                // Villager and zombie villager pass models are scaled part by part, so each part
                // grows around its own pivot. Other pass models, such as the outer f_20562_ model,
                // are scaled for the whole pose inside an m_85836_/m_85849_ bracket.
                List<ModelPart> pivotScaledParts = getVillagerOverlayParts(pass.model);
                if (!pivotScaledParts.isEmpty()) {
                    for (ModelPart part : pivotScaledParts) {
                        setPivotSafeScale(pass.model, part, overlayScale);
                    }
                    try {
                        pass.model.m_7695_(
                                poseStack,
                                overlayBuffer,
                                packedLight,
                                packedOverlay,
                                red,
                                green,
                                blue,
                                alpha);
                    } finally {
                        for (ModelPart part : pivotScaledParts) {
                            setPivotSafeScale(pass.model, part, 1.0F);
                        }
                    }
                } else {
                    poseStack.m_85836_();
                    try {
                        poseStack.m_85841_(overlayScale, overlayScale, overlayScale);
                        pass.model.m_7695_(
                                poseStack,
                                overlayBuffer,
                                packedLight,
                                packedOverlay,
                                red,
                                green,
                                blue,
                                alpha);
                    } finally {
                        poseStack.m_85849_();
                    }
                }
                // Each later pass is drawn a little larger than the one before.
                overlayScale += 0.005F;
            }
        }

        /**
         * A villager base gets only its two legs recessed, and a zombie villager base gets all
         * four limbs. Other bases get nothing.
         */
        private List<ModelPart> getVillagerBaseLimbs() {
            if (baseModel instanceof VillagerModel<?> villager) {
                ModelPart root = villager.m_142109_();
                return List.of(root.m_171324_("right_leg"), root.m_171324_("left_leg"));
            }
            if (baseModel instanceof ZombieVillagerModel<?> zombieVillager) {
                return List.of(
                        zombieVillager.f_102811_,
                        zombieVillager.f_102812_,
                        zombieVillager.f_102813_,
                        zombieVillager.f_102814_);
            }
            return List.of();
        }

        /**
         * An empty result tells the render loop to scale the pass through the pose stack instead.
         */
        private static List<ModelPart> getVillagerOverlayParts(Model model) {
            if (model instanceof VillagerModel<?> villager) {
                ModelPart root = villager.m_142109_();
                return List.of(
                        root.m_171324_("body"),
                        root.m_171324_("arms"),
                        root.m_171324_("right_leg"),
                        root.m_171324_("left_leg"));
            }
            if (model instanceof ZombieVillagerModel<?> zombieVillager) {
                return List.of(
                        zombieVillager.f_102810_,
                        zombieVillager.f_102811_,
                        zombieVillager.f_102812_,
                        zombieVillager.f_102813_,
                        zombieVillager.f_102814_);
            }
            return List.of();
        }

        /**
         * Scale is written to the part's own fields rather than the pose stack, so the part keeps
         * its pivot.
         */
        private static void setPivotSafeScale(Model model, ModelPart part, float scale) {
            if (model instanceof VillagerModel<?> villager) {
                ModelPart crossedArms = villager.m_142109_().m_171324_("arms");
                if (part == crossedArms) {
                    // The villager's crossed arms always keep their normal scale.
                    setPartScale(part, 1.0F);
                    return;
                }
            }
            setPartScale(part, scale);
        }

        private static void setPartScale(ModelPart part, float scale) {
            part.f_233553_ = scale;
            part.f_233554_ = scale;
            part.f_233555_ = scale;
        }
    }

    /**
     * Returns null for any model that is not a VillagerModel, and callers check for that.
     */
    private static ModelPart getVillagerCrossedArms(Model model) {
        if (model instanceof VillagerModel<?> villager) {
            return villager.m_142109_().m_171324_("arms");
        }
        return null;
    }

    private static final ResourceLocation DROWNED_OUTER_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/zombie/drowned_outer_layer.png");

    /**
     * Pairs a model with the texture to draw it with. The model is either the wrapper's base or
     * its outer model.
     */
    private record OverlayPass(Model model, ResourceLocation texture) {
    }
}
