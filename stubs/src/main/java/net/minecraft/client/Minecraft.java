// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft: holds only what Haunted Hallows uses.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font f_91062_ = new Font();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public HitResult f_91077_;
    public Screen f_91080_;
    public final GameRenderer f_91063_ = new GameRenderer(new ItemInHandRenderer());
    public ResourceManager resourceManager = ResourceManager.classpath();
    public boolean paused;
    public long tickCount;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<Block, BlockColor> blockColors = new HashMap<>();
    public final Map<ItemLike, ItemColor> itemColors = new HashMap<>();
    public final Map<ResourceLocation, DimensionSpecialEffects> dimensionEffects = new HashMap<>();
    public float frameTime;
    /**
     * The GUI size is fixed here, while Minecraft takes it from the window size and GUI scale.
     */
    public int guiWidth = 427, guiHeight = 240;
    public final List<String> blits = new ArrayList<>(); // host-internal: the whole textures GuiGraphics drew this frame
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(f_91063_.f_109055_);
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final ModelManager modelManager = new ModelManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final TextureManager textureManager = new TextureManager();
    public static Minecraft m_91087_() { return INSTANCE; }
    public EntityModelSet m_167973_() { return entityModels; }
    public ItemRenderer m_91291_() { return itemRenderer; }
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }
    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }
    public ModelManager m_91304_() { return modelManager; }
    public RenderBuffers m_91269_() { return renderBuffers; }
    public TextureManager m_91097_() { return textureManager; }
    public ResourceManager m_91098_() { return resourceManager; }
    public boolean m_91104_() { return paused; }
    public float m_91296_() { return frameTime; }
    /**
     * In this stub a null screen just closes the current one; Minecraft instead opens the title
     * screen when no level is loaded, and the death screen when the player is dead.
     */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (!paused) tickCount++;
        // This stub traces only blocks, with a fixed 5-block reach; Minecraft's pick also hits
        // entities, and outside creative its reach is 4.5 blocks by default.
        if (f_91074_ != null) { // the block the player looks at, within reach
            net.minecraft.world.phys.Vec3 eye = f_91074_.m_146892_();
            f_91077_ = f_91073_.m_45547_(new net.minecraft.world.level.ClipContext(eye, eye.m_82549_(f_91074_.m_20154_().m_82490_(5.0)),
                    net.minecraft.world.level.ClipContext.Block.OUTLINE, net.minecraft.world.level.ClipContext.Fluid.NONE, f_91074_));
        }
        if (!paused && f_91074_ != null) f_91074_.m_8119_();
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
    /** One frame: the hand, every entity and block entity given, the items given (GUI), the worn helmet's overlay, then the screen; returns what it wrote (the overlay's texture first). */
    public List<String> renderFrame(int mouseX, int mouseY, List<Entity> entities, Collection<BlockEntity> blockEntities, List<ItemStack> items) {
        PoseStack pose = new PoseStack();
        MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
        buffers.drawn.clear();
        int light = LightTexture.m_109885_(15, 15);
        MinecraftForge.EVENT_BUS.post(new RenderHandEvent());
        for (Entity entity : entities) entityRenderDispatcher.m_114382_(entity).m_7392_(entity, entity.m_146908_(), 1.0F, pose, buffers, light);
        for (BlockEntity blockEntity : blockEntities) {
            BlockEntityRenderer<BlockEntity> renderer = blockEntityRenderDispatcher.m_112265_(blockEntity);
            if (renderer != null) renderer.m_6922_(blockEntity, 1.0F, pose, buffers, light, OverlayTexture.f_118083_);
        }
        for (ItemStack stack : items) itemRenderer.m_269128_(stack, ItemDisplayContext.GUI, light, OverlayTexture.f_118083_, pose, buffers, f_91073_, 0);
        ItemStack head = f_91074_.m_6844_(EquipmentSlot.HEAD);
        blits.clear();
        if (!head.m_41619_()) IClientItemExtensions.of(head).renderHelmetOverlay(head, f_91074_, guiWidth, guiHeight, 1.0F);
        List<String> written = new ArrayList<>(blits.stream().map(t -> "overlay " + t).toList());
        written.addAll(renderScreen(mouseX, mouseY));
        return written;
    }
    public List<String> renderScreen(int mouseX, int mouseY) {
        if (f_91080_ == null) return List.of();
        GuiGraphics graphics = new GuiGraphics(this, renderBuffers.m_110104_());
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(f_91080_, graphics))) f_91080_.m_88315_(graphics, mouseX, mouseY, frameTime);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, graphics));
        return graphics.text;
    }
    public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> entities, Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntities) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(entityRenderDispatcher, itemRenderer, blockRenderer,
            f_91063_.f_109055_, resourceManager, entityModels, f_91062_);
        // Only the wolf, villager and bat get vanilla renderers here, and the entries passed in
        // override them; Minecraft builds one for every entity type.
        Map<EntityType<?>, EntityRendererProvider<?>> all = new HashMap<>();
        all.put(EntityType.f_20499_, (EntityRendererProvider<Wolf>) WolfRenderer::new);
        all.put(EntityType.f_20492_, (EntityRendererProvider<Villager>) VillagerRenderer::new);
        all.put(EntityType.f_20549_, (EntityRendererProvider<net.minecraft.world.entity.ambient.Bat>) net.minecraft.client.renderer.entity.BatRenderer::new);
        all.putAll(entities);
        all.forEach((type, provider) -> entityRenderDispatcher.renderers.put(type, provider.m_174009_(context)));
        entityRenderDispatcher.playerRenderers.put("default", new PlayerRenderer(context, false));
        entityRenderDispatcher.playerRenderers.put("slim", new PlayerRenderer(context, true));
        BlockEntityRendererProvider.Context blockContext = new BlockEntityRendererProvider.Context(blockEntityRenderDispatcher, blockRenderer,
            itemRenderer, entityRenderDispatcher, entityModels, f_91062_);
        blockEntities.forEach((type, provider) -> blockEntityRenderDispatcher.renderers.put(type, provider.m_173570_(blockContext)));
    }
}
