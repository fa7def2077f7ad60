// Stand-in for Forge's net.minecraftforge.client.event.EntityRenderersEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Each register method here only stores its entry in the event's own insertion-ordered map,
 * whereas Forge's events pass entries straight on to Forge's client hooks and Minecraft's renderer
 * registries.
 */
public abstract class EntityRenderersEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    public static class AddLayers extends net.minecraftforge.client.event.EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRenderer<?>> renderers;
        private final Map<String, EntityRenderer<? extends Player>> skins;
        private final EntityModelSet models;
        public AddLayers(Map<EntityType<?>, EntityRenderer<?>> renderers, Map<String, EntityRenderer<? extends Player>> skins, EntityModelSet models) {
            this.renderers = renderers; this.skins = skins; this.models = models;
        }
        public Set<String> getSkins() { return skins.keySet(); }
        public EntityRenderer<? extends Player> getSkin(String name) { return skins.get(name); }
        public EntityRenderer<?> getRenderer(EntityType<?> type) { return renderers.get(type); }
        public EntityModelSet getEntityModels() { return models; }
    }
    public static class RegisterLayerDefinitions extends net.minecraftforge.client.event.EntityRenderersEvent {
        public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();
        public void registerLayerDefinition(ModelLayerLocation location, Supplier<LayerDefinition> supplier) { layers.put(location, supplier); }
    }
    public static class RegisterRenderers extends net.minecraftforge.client.event.EntityRenderersEvent {
        public final Map<EntityType<?>, EntityRendererProvider<?>> entities = new LinkedHashMap<>();
        public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntities = new LinkedHashMap<>();
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) { entities.put(type, provider); }
        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) { blockEntities.put(type, provider); }
    }
}
