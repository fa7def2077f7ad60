/*
 * Registers this mod's client-only rendering hooks on the mod event bus: block render layers,
 * model layer definitions, an extra layer on every player skin renderer, item and block tint
 * handlers, and entity and block-entity renderers. Forge finds the static @SubscribeEvent methods
 * through the class annotation and calls each once when its event fires, so the methods share no
 * state. Tint handlers return 0xFFFFFF (or -1 / 0xFFFFFFFF) for tint indexes they do not handle,
 * which leaves those model layers untinted.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.block.CoffinBlock;
import com.beltalio.hauntedhallows.block.entity.WitchsCaldronBlockEntity;
import com.beltalio.hauntedhallows.client.model.CrowModel;
import com.beltalio.hauntedhallows.client.model.DemonModel;
import com.beltalio.hauntedhallows.client.model.GhostModel;
import com.beltalio.hauntedhallows.client.model.ScarecrowModel;
import com.beltalio.hauntedhallows.client.renderer.CarvablePumpkinRenderer;
import com.beltalio.hauntedhallows.client.renderer.CrowRenderer;
import com.beltalio.hauntedhallows.client.renderer.DemonRenderer;
import com.beltalio.hauntedhallows.client.renderer.GhostRenderer;
import com.beltalio.hauntedhallows.client.renderer.GravestoneRenderer;
import com.beltalio.hauntedhallows.client.renderer.HerobrineApparitionRenderer;
import com.beltalio.hauntedhallows.client.renderer.HolyArrowRenderer;
import com.beltalio.hauntedhallows.client.renderer.RevenantRenderer;
import com.beltalio.hauntedhallows.client.renderer.RitualStatueRenderer;
import com.beltalio.hauntedhallows.client.renderer.ScarecrowRenderer;
import com.beltalio.hauntedhallows.client.renderer.VampireRenderer;
import com.beltalio.hauntedhallows.client.renderer.WerewolfRenderer;
import com.beltalio.hauntedhallows.client.renderer.WraithRenderer;
import com.beltalio.hauntedhallows.client.renderer.layer.TranslucentEctoplasmArmorLayer;
import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.item.JellyBeanItem;
import com.beltalio.hauntedhallows.item.MobCosplayItem;
import com.beltalio.hauntedhallows.registry.ModBlockEntities;
import com.beltalio.hauntedhallows.registry.ModBlocks;
import com.beltalio.hauntedhallows.registry.ModEntities;
import com.beltalio.hauntedhallows.registry.ModItems;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Dist.CLIENT keeps this subscriber from being registered on a dedicated server, where the
 * renderer and screen classes it touches are not used.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {

    /**
     * Only static event handlers live here, so instances are never needed.
     */
    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // The body is queued with enqueueWork rather than run directly, so the render-layer map is
        // changed on the main client thread instead of the setup event's worker thread.
        event.enqueueWork(() -> {
            // All five blocks get the same RenderType from m_110463_(); a new block needing that
            // render type is added here with its ModBlocks entry.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.CORN_CROP.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.GARLIC_CROP.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.WITCHS_CALDRON.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.COFFIN.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.TOFFEE.get(), RenderType.m_110463_());
        });
    }

    /**
     * Each model's LAYER_LOCATION key is bound to its createBodyLayer supplier; a model added here
     * needs both members.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(GhostModel.LAYER_LOCATION, GhostModel::createBodyLayer);
        event.registerLayerDefinition(DemonModel.LAYER_LOCATION, DemonModel::createBodyLayer);
        event.registerLayerDefinition(CrowModel.LAYER_LOCATION, CrowModel::createBodyLayer);
        event.registerLayerDefinition(ScarecrowModel.LAYER_LOCATION, ScarecrowModel::createBodyLayer);
    }

    /** Appends the translucent ectoplasm armour layer to every player skin renderer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @SubscribeEvent
    public static void addEntityLayers(EntityRenderersEvent.AddLayers event) {
        // Every registered player skin gets its own layer instance, so the layer shows whichever
        // skin model a player uses.
        for (String skin : event.getSkins()) {
            // Cast through Object to drop the renderer's generic bound.
            PlayerRenderer renderer = (PlayerRenderer) (Object) event.getSkin(skin);
            // A skin name with no renderer yields null here and is skipped rather than failing the
            // whole loop.
            if (renderer != null) {
                // The raw RenderLayerParent cast matches the layer's constructor; the event's
                // entity model set is passed so the layer can build its own models.
                renderer.m_115326_(new TranslucentEctoplasmArmorLayer((RenderLayerParent) renderer, event.getEntityModels()));
            }
        }
    }

    @SubscribeEvent
    public static void registerItemColours(RegisterColorHandlersEvent.Item event) {
        // Only tint index 0 uses the stack's jelly bean colour; every other index returns white,
        // which leaves that layer's texture unchanged.
        event.register((stack, tintIndex) -> {
            if (tintIndex == 0) {
                return JellyBeanItem.getColour(stack);
            }
            return 0xFFFFFF;
        }, ModItems.JELLY_BEAN.get());

        // Tint both mob-cosplay armour pieces by their icon colour.
        event.register((stack, tintIndex) -> {
            if (tintIndex == 0) {
                return MobCosplayItem.getIconColour(stack);
            }
            return 0xFFFFFF;
        }, ModItems.MOB_COSPLAY_CHESTPLATE.get(), ModItems.MOB_COSPLAY_LEGGINGS.get());

        // The coffin item reads its colour from the stack, while the placed block reads it from
        // the block state, yet both go through CoffinBlock.getTintColour.
        event.register((stack, tintIndex) -> {
            // Layer 0 takes the coffin's dye colour; other layers stay untinted.
            if (tintIndex != 0) {
                return 0xFFFFFF;
            }
            // getCoffinColour pulls a DyeColor from the stack, and getTintColour turns that
            // DyeColor into the returned tint, so a coffin item and a placed coffin of the same
            // dye share one colour.
            DyeColor dye = CoffinBlock.getCoffinColour(stack);
            return CoffinBlock.getTintColour(dye);
        }, ModItems.COFFIN.get());

        // Blood Vial: layer 1 takes the vial's blood colour, other layers stay untinted.
        event.register((stack, tintIndex) -> {
            // Unlike the other item handlers, the vial is tinted on index 1 rather than 0, so its
            // index 0 layer keeps its texture colours.
            if (tintIndex == 1) {
                return BloodVialItem.getColour(stack);
            }
            return 0xFFFFFFFF;
        }, ModItems.BLOOD_VIAL.get());
    }

    /**
     * Three block tint handlers: the caldron's colour comes from its block entity or the biome,
     * the coffin's from its block state, and the blood portal's is fixed.
     */
    @SubscribeEvent
    public static void registerBlockColours(RegisterColorHandlersEvent.Block event) {
        // Only tint index 0 is coloured; other indexes return white.
        event.register((state, level, pos, tintIndex) -> {
            if (tintIndex != 0) {
                return 0xFFFFFF;
            }
            if (level == null || pos == null) {
                // No world to query: use the default water blue.
                return 0x3F76E4;
            }
            // The block entity at pos decides the colour: a WitchsCaldronBlockEntity whose
            // hasIngredients() is true returns its liquid colour; any other case, including no
            // block entity, falls through to the biome tint.
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof WitchsCaldronBlockEntity caldron && caldron.hasIngredients()) {
                return caldron.getLiquidColour();
            }
            // Empty caldron: fall back to the biome's water tint.
            return BiomeColors.m_108811_(level, pos);
        }, ModBlocks.WITCHS_CALDRON.get());

        // Colour comes only from the CoffinBlock.COLOR property of the state, so no block entity
        // lookup is needed and a null level or pos is never touched.
        event.register((state, level, pos, tintIndex) -> {
            if (tintIndex != 0) {
                return 0xFFFFFF;
            }
            DyeColor dye = state.m_61143_(CoffinBlock.COLOR);
            return CoffinBlock.getTintColour(dye);
        }, ModBlocks.COFFIN.get());

        // Tint the portal surface a fixed dark red.
        event.register((state, level, pos, tintIndex) -> tintIndex == 0 ? 0x8A0E18 : -1,
                ModBlocks.BLOOD_PORTAL.get());
    }

    /**
     * Three block-entity renderers and ten entity renderers; each constructor reference is the
     * factory the event uses to build that renderer.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.CARVABLE_PUMPKIN.get(), CarvablePumpkinRenderer::new);
        event.registerEntityRenderer(ModEntities.HEROBRINE_APPARITION.get(), HerobrineApparitionRenderer::new);
        event.registerEntityRenderer(ModEntities.GHOST.get(), GhostRenderer::new);
        event.registerEntityRenderer(ModEntities.REVENANT.get(), RevenantRenderer::new);
        event.registerEntityRenderer(ModEntities.WRAITH.get(), WraithRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.GRAVESTONE.get(), GravestoneRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.RITUAL_STATUE.get(), RitualStatueRenderer::new);
        event.registerEntityRenderer(ModEntities.DEMON.get(), DemonRenderer::new);
        event.registerEntityRenderer(ModEntities.CROW.get(), CrowRenderer::new);
        event.registerEntityRenderer(ModEntities.SCARECROW.get(), ScarecrowRenderer::new);
        event.registerEntityRenderer(ModEntities.HOLY_ARROW.get(), HolyArrowRenderer::new);
        event.registerEntityRenderer(ModEntities.VAMPIRE.get(), VampireRenderer::new);
        event.registerEntityRenderer(ModEntities.WEREWOLF.get(), WerewolfRenderer::new);
    }
}
