// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderDispatcher: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    private static final EntityRenderer<Entity> NONE = new EntityRenderer<>(null) {
        public ResourceLocation m_5478_(Entity entity) { return new ResourceLocation("minecraft", "textures/misc/missing.png"); }
    };
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public final Map<String, EntityRenderer<? extends Player>> playerRenderers = new HashMap<>();
    private final ItemInHandRenderer itemInHandRenderer;
    public EntityRenderDispatcher(ItemInHandRenderer itemInHandRenderer) { this.itemInHandRenderer = itemInHandRenderer; }
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        // Falls back to NONE, which draws nothing. The game tries the default player renderer for
        // unknown models and otherwise returns null.
        EntityRenderer<?> renderer = entity instanceof AbstractClientPlayer player ? playerRenderers.get(player.m_108564_()) : renderers.get(entity.m_6095_());
        return (EntityRenderer<? super T>) (renderer == null ? NONE : renderer);
    }
    public ItemInHandRenderer m_234586_() { return itemInHandRenderer; }
}
