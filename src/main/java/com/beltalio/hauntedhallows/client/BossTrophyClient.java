/*
 * Draws boss trophy heads both as placed blocks and as items. make builds a Head for a kind from
 * an entity layer definition, resets it to a forward pose and measures its bounds, and draw then
 * places, turns and scales it in a pose stack. The block entity renderer builds every head up
 * front and positions it from the block state's rotation or wall facing. The item renderer builds
 * heads lazily and discards them on a resource reload or when the block entity renderer instance
 * changes. In the GUI it draws a backdrop model behind a slowly spinning head.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.block.BossTrophyBlock;
import com.beltalio.hauntedhallows.block.BossTrophyShapes;
import com.beltalio.hauntedhallows.block.entity.BossTrophyBlockEntity;
import com.beltalio.hauntedhallows.client.model.DemonModel;
import com.beltalio.hauntedhallows.registry.ModTrophies;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only rendering for boss trophies: the item renderer and the block entity renderer
 * that draw the boss's head.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class BossTrophyClient {
    private BossTrophyClient() { }

    /** A boss's head: ready-to-transform parts, its skin, and its measured bounds. */
    private record Head(ModelPart primary, ModelPart overlay, ResourceLocation texture, float scale,
            float lift, BossTrophyPresentation.Bounds bounds) { }
    /**
     * Inventory variant of an extra JSON model, registered below and later fetched by this same
     * key for the GUI backdrop.
     */
    private static final ModelResourceLocation BACKDROP = new ModelResourceLocation(
            new ResourceLocation("hauntedhallows", "trophy_backdrop"), "inventory");

    /** Extra JSON models must be registered explicitly for Minecraft to bake them. */
    @SubscribeEvent
    public static void additionalModels(ModelEvent.RegisterAdditional event) {
        event.register(BACKDROP);
    }

    /**
     * Each call builds fresh model parts, so heads made by different renderers never share mutable
     * pose state.
     */
    private static Head make(BossTrophyBlock.Kind kind) {
        ModelPart primary;
        ModelPart overlay = null;
        ResourceLocation texture;
        switch (kind) {
            case DEMON -> {
                primary = DemonModel.createBodyLayer().m_171564_();
                // The demon head is reached through the root, body, head child path of its layer.
                primary = primary.m_171324_("root").m_171324_("body").m_171324_("head");
                texture = new ResourceLocation("hauntedhallows", "textures/entity/demon.png");
            }
            case VAMPIRE -> {
                // Full 64x64 player layer built without the slim-arm flag; only its head and hat
                // parts are kept.
                ModelPart player = LayerDefinition.m_171565_(PlayerModel.m_170825_(
                        CubeDeformation.f_171458_, false), 64, 64).m_171564_();
                primary = player.m_171324_("head");
                // The player model's hat layer is drawn over the head.
                overlay = player.m_171324_("hat");
                // Moves the hat to the origin so it lines up with the head, which is reset the
                // same way below.
                overlay.m_104227_(0, 0, 0);
                texture = new ResourceLocation("hauntedhallows", "textures/entity/vampire.png");
            }
            // Any kind other than DEMON or VAMPIRE falls through to the wolf head.
            default -> {
                ModelPart wolf = WolfModel.m_171088_().m_171564_();
                primary = wolf.m_171324_("head");
                texture = new ResourceLocation("hauntedhallows", "textures/entity/werewolf.png");
            }
        }
        // Reset the head's position and rotation so it faces forward.
        primary.m_104227_(kind == BossTrophyBlock.Kind.WEREWOLF ? -1F : 0F, 0F, 0F);
        primary.f_104203_ = 0F;
        primary.f_104204_ = 0F;
        primary.f_104205_ = 0F;
        float scale = BossTrophyShapes.scale(kind), lift = BossTrophyShapes.lift(kind);
        // Bounds are measured after the reset, using the same scale and lift that draw applies, so
        // they match what is drawn.
        return new Head(primary, overlay, texture, scale, lift,
                BossTrophyPresentation.measure(primary, overlay, scale, lift));
    }

    private static void draw(Head head, PoseStack pose, MultiBufferSource buffers, int light,
            int overlay, float yaw, double x, double y, double z) {
        pose.m_85836_();
        // Lift raises the head above the given point, in block units.
        pose.m_85837_(x, y + head.lift(), z);
        // Turns about the vertical axis by the negated yaw.
        pose.m_252781_(Axis.f_252436_.m_252977_(-yaw));
        // Negating Y and Z together is a 180-degree turn about X rather than a mirror, so the
        // y-down entity model is turned upright without reversing face winding.
        pose.m_85841_(head.scale(), -head.scale(), -head.scale());
        // Head and hat share one vertex consumer because they use the same texture.
        VertexConsumer vertices = buffers.m_6299_(RenderType.m_110458_(head.texture()));
        // Colour arguments of 1 draw the texture untinted and opaque.
        head.primary().m_104306_(pose, vertices, light, overlay, 1, 1, 1, 1);
        if (head.overlay() != null) {
            head.overlay().m_104306_(pose, vertices, light, overlay, 1, 1, 1, 1);
        }
        pose.m_85849_();
    }

    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModTrophies.TROPHY_ENTITY.get(), Renderer::new);
    }

    private static final class Renderer implements BlockEntityRenderer<BossTrophyBlockEntity> {
        private final Map<BossTrophyBlock.Kind, Head> heads =
                new EnumMap<>(BossTrophyBlock.Kind.class);

        Renderer(BlockEntityRendererProvider.Context context) {
            // Heads for every kind are built once, when the renderer is created.
            for (BossTrophyBlock.Kind kind : BossTrophyBlock.Kind.values()) heads.put(kind, make(kind));
        }

        @Override
        public void m_6922_(BossTrophyBlockEntity entity, float partialTick, PoseStack pose,
                MultiBufferSource buffers, int light, int overlay) {
            BlockState state = entity.m_58900_();
            // Block states of any other block draw nothing.
            if (!(state.m_60734_() instanceof BossTrophyBlock trophy)) return;
            double x = 0.5, y = 0, z = 0.5;
            // Sixteen rotation steps of 22.5 degrees cover a full turn; e.g. rotation 4 gives 90.
            float yaw = state.m_61143_(BossTrophyBlock.ROTATION) * 22.5F;
            if (state.m_61143_(BossTrophyBlock.WALL)) {
                Direction facing = state.m_61143_(BossTrophyBlock.FACING);
                // A wall head moves a quarter block against its facing's step and up a quarter
                // block, and takes its yaw from the facing instead; e.g. a facing with z step -1
                // moves z from 0.5 to 0.75.
                x -= facing.m_122429_() * 0.25;
                z -= facing.m_122431_() * 0.25;
                y = 0.25;
                yaw = facing.m_122435_();
            }
            draw(heads.get(trophy.kind()), pose, buffers, light, overlay, yaw, x, y, z);
        }
    }

    public static IClientItemExtensions itemExtensions() {
        // Each call returns a new extension whose renderer is made on first request, because the
        // ItemRenderer constructor reads Minecraft's block entity render dispatcher and model set.
        return new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) renderer = new ItemRenderer();
                return renderer;
            }
        };
    }

    private static void backdrop(PoseStack pose) {
        Minecraft mc = Minecraft.m_91087_();
        // Uses Minecraft's own buffer source rather than the caller's, and flushes it before
        // returning, so the backdrop is drawn before the head.
        MultiBufferSource.BufferSource source = mc.m_91269_().m_110104_();
        BakedModel model = mc.m_91304_().m_119422_(BACKDROP);
        // Lighting is switched for the backdrop draw; the finally block restores it together with
        // the pose even if rendering throws.
        Lighting.m_84930_();
        pose.m_85836_();
        try {
            // Draw the backdrop model at full brightness and flush it immediately.
            pose.m_85837_(0.5, 0.5, -1.5);
            mc.m_91291_().m_115143_(new ItemStack(Items.f_42516_), ItemDisplayContext.GUI,
                    false, pose, source, 15728880, OverlayTexture.f_118083_, model);
            source.m_109911_();
        } finally {
            pose.m_85849_();
            Lighting.m_84931_();
        }
    }

    private static final class ItemRenderer extends BlockEntityWithoutLevelRenderer {
        private final Map<BossTrophyBlock.Kind, Head> heads =
                new EnumMap<>(BossTrophyBlock.Kind.class);
        /**
         * Last block entity renderer seen for the sample entity; a different instance means the
         * renderers were rebuilt.
         */
        private BlockEntityRenderer<?> resourceRenderer;
        /**
         * Used only as the key for looking up the live block entity renderer; this class never
         * draws it.
         */
        private final BossTrophyBlockEntity sample = new BossTrophyBlockEntity(BlockPos.f_121853_,
                ModTrophies.VAMPIRE_TROPHY.get().m_49966_());

        ItemRenderer() {
            super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
        }

        @Override
        public void m_6213_(ResourceManager manager) {
            super.m_6213_(manager);
            // A reload drops the cached heads and the remembered renderer so both are rebuilt on
            // the next draw.
            heads.clear();
            resourceRenderer = null;
        }

        @Override
        public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                MultiBufferSource buffers, int light, int overlay) {
            // Stacks that aren't a BlockItem for a BossTrophyBlock draw nothing.
            if (!(stack.m_41720_() instanceof BlockItem block)
                    || !(block.m_40614_() instanceof BossTrophyBlock trophy)) return;
            // Rebuild the cached heads when the block entity renderer has been replaced.
            BlockEntityRenderer<?> liveRenderer =
                    Minecraft.m_91087_().m_167982_().m_112265_(sample);
            if (resourceRenderer != liveRenderer) {
                heads.clear();
                resourceRenderer = liveRenderer;
            }
            // Heads are built per kind on the first draw after each clear.
            Head head = heads.computeIfAbsent(trophy.kind(), BossTrophyClient::make);
            if (context == ItemDisplayContext.GUI) {
                backdrop(pose);
                // Spin the head with the level clock; partial ticks are ignored while paused.
                Minecraft mc = Minecraft.m_91087_();
                // Without a level the clock is 0 and the head stays still.
                double clock = mc.f_91073_ == null ? 0
                        : mc.f_91073_.m_46467_() + (mc.m_91104_() ? 0 : mc.m_91296_());
                // One full turn every 240 ticks at 1.5 degrees per tick; e.g. clock 100 gives 150
                // degrees.
                float spin = (float) ((clock % 240) * 1.5);
                BossTrophyPresentation.Bounds b = head.bounds();
                float guiScale = b.guiScale();
                pose.m_85836_();
                pose.m_85837_(0.5, 0.52, 0.5);
                // Tilt toward the viewer by 20 degrees.
                pose.m_252781_(Axis.f_252529_.m_252977_(20F));
                pose.m_252781_(Axis.f_252436_.m_252977_(spin));
                pose.m_85841_(guiScale, guiScale, guiScale);
                // Drawing at the negated bounds point moves that point onto the pivot set above,
                // so the tilt and spin turn the head around it, and guiScale sizes it for the
                // slot.
                draw(head, pose, buffers, light, overlay, 0F,
                        -b.x(), -b.y(), -b.z());
                pose.m_85849_();
            } else {
                // Other contexts draw the head at a fixed position in the block.
                draw(head, pose, buffers, light, overlay, 0F, 0.5, 0.01, 0.5);
            }
        }
    }
}
