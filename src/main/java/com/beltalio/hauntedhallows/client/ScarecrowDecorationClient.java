/*
 * Registers the scarecrow block entity renderer on the mod event bus and provides an item
 * renderer. Both draw the same ScarecrowModel part tree through draw, with one texture and one
 * transform. The block renderer draws only for the lower half of the two-block state, turned 22.5
 * degrees per ROTATION step. It hides the hay head while a replacement head item is worn and
 * passes any worn equipment to a ScarecrowArmorDisplay under the same transform. Renderer and
 * ItemRenderer each bake their own model with makeModel, so the visibility toggle in one never
 * reaches the other.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.block.ScarecrowDecorationBlock;
import com.beltalio.hauntedhallows.block.entity.ScarecrowDecorationBlockEntity;
import com.beltalio.hauntedhallows.client.model.ScarecrowModel;
import com.beltalio.hauntedhallows.registry.ModDecorations;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client rendering for the scarecrow decoration block and item. Worn armor is drawn separately by
 * {@link ScarecrowArmorDisplay}.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ScarecrowDecorationClient {
  private static final ResourceLocation TEXTURE = new ResourceLocation("hauntedhallows", "textures/block/scarecrow.png");

  private ScarecrowDecorationClient() {}

  @SubscribeEvent
  public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
    // Renderer::new receives the provider context, which ScarecrowArmorDisplay needs to bake its
    // armor models.
    event.registerBlockEntityRenderer(ModDecorations.SCARECROW_DECORATION_ENTITY.get(), Renderer::new);
  }

  private static ModelPart makeModel() {
    // Each call bakes a fresh part tree, so every caller owns its copy and can change part state
    // without affecting other callers.
    ModelPart root = ScarecrowModel.createBodyLayer().m_171564_();
    // Offset the head slightly from its pivot.
    ModelPart head = root.m_171324_("bone").m_171324_("head");
    head.f_104201_ += 0.1F;
    head.f_104202_ += 0.1F;
    return root;
  }

  private static void draw(ModelPart model, PoseStack pose, MultiBufferSource buffers, int light, int overlay, float yawDegrees) {
    // Pushes, moves to (0.5, 1.35, 0.5) inside the block, turns by yawDegrees about
    // Axis.f_252436_, then scales by -0.9, -0.9, 0.9. The scale negates X and Y and shrinks the
    // model to 90 percent. The final pop restores the caller's stack.
    pose.m_85836_();
    pose.m_85837_(0.5, 1.35, 0.5);
    pose.m_252781_(Axis.f_252436_.m_252977_(yawDegrees));
    pose.m_85841_(-0.9F, -0.9F, 0.9F);
    // The four 1.0 colour multipliers leave the texture's colours and alpha unchanged.
    model.m_104306_(pose, buffers.m_6299_(RenderType.m_110458_(TEXTURE)), light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    pose.m_85849_();
  }

  private static final class Renderer implements BlockEntityRenderer<ScarecrowDecorationBlockEntity> {
    private final ModelPart model;
    private final ScarecrowArmorDisplay armor;

    private Renderer(BlockEntityRendererProvider.Context context) {
      this.model = makeModel();
      this.armor = new ScarecrowArmorDisplay(context);
    }

    @Override
    public void m_6922_(
      ScarecrowDecorationBlockEntity decoration,
      float partialTick,
      PoseStack pose,
      MultiBufferSource buffers,
      int light,
      int overlay
    ) {
      BlockState state = decoration.m_58900_();
      // Only the lower half draws, so the two-block scarecrow appears once; the block-type check
      // comes first so the half property is read only from a scarecrow state.
      if (!(state.m_60734_() instanceof ScarecrowDecorationBlock)
        || state.m_61143_(ScarecrowDecorationBlock.f_52858_) != DoubleBlockHalf.LOWER) {
        return;
      }
      ModelPart hayHead = model.m_171324_("bone").m_171324_("head");
      // The head's visibility is saved and restored in finally because this renderer draws every
      // scarecrow with one part tree; if draw threw, the head would otherwise stay hidden for the
      // next scarecrow.
      boolean wasVisible = hayHead.f_104207_;
      try {
        // Hide the hay head when the worn head item replaces it.
        hayHead.f_104207_ = !ScarecrowDecorationBlock.isReplacementHead(decoration.getArmor(EquipmentSlot.HEAD));
        // Each ROTATION step is -22.5 degrees, so ROTATION 4 gives -90 degrees and 16 steps would
        // make a full turn.
        draw(model, pose, buffers, light, overlay, -22.5F * state.m_61143_(ScarecrowDecorationBlock.ROTATION));
      } finally {
        hayHead.f_104207_ = wasVisible;
      }
      if (decoration.hasArmor()) {
        // Repeats draw's translation, rotation and scale so the armor lines up with the scarecrow
        // body; any change to draw's transform must be mirrored here.
        pose.m_85836_();
        pose.m_85837_(0.5, 1.35, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(-22.5F * state.m_61143_(ScarecrowDecorationBlock.ROTATION)));
        pose.m_85841_(-0.9F, -0.9F, 0.9F);
        armor.render(decoration, pose, buffers, light, partialTick);
        pose.m_85849_();
      }
    }

    @Override
    public boolean m_5932_(ScarecrowDecorationBlockEntity blockEntity) {
      return true;
    }
  }

  /** Item/GUI renderer: same model, never any armor. */
  public static IClientItemExtensions itemExtensions() {
    // The item renderer is built on the first request rather than when the extension is created,
    // and is then reused for every stack.
    return new IClientItemExtensions() {
      private BlockEntityWithoutLevelRenderer renderer;

      @Override
      public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        if (renderer == null) {
          renderer = new ItemRenderer();
        }
        return renderer;
      }
    };
  }

  private static final class ItemRenderer extends BlockEntityWithoutLevelRenderer {
    private final ModelPart model;

    private ItemRenderer() {
      super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
      this.model = makeModel();
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
      // Every stack and display context gets the same unrotated model with the hay head in its
      // baked state and no armor, since nothing here changes part visibility.
      draw(model, pose, buffers, light, overlay, 0.0F);
    }
  }
}
