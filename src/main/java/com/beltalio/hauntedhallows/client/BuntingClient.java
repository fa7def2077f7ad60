/*
 * Draws bunting cords and pennants between connected anchor blocks, a short cord across the front
 * of an anchor whose two sides are both used, and a preview cord while the player aims to place a
 * new span. The renderer's main method walks both sides of an anchor, draws each span once from
 * its first end, and then calls renderPreview. The preview target is static state written by
 * setPreview. On every render it is checked against the current client level, position, anchor id
 * and held item. draw and bridge build their quads through ribbon and vertex.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.block.BuntingAnchorBlock;
import com.beltalio.hauntedhallows.block.entity.BuntingAnchorBlockEntity;
import com.beltalio.hauntedhallows.decoration.BuntingCurve;
import com.beltalio.hauntedhallows.decoration.BuntingDesigns;
import com.beltalio.hauntedhallows.registry.ModBunting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BuntingClient {

    /**
     * Held weakly so a stored preview never keeps an old level alive; a cleared reference no
     * longer matches the live level, and that drops the preview.
     */
    private static WeakReference<ClientLevel> previewLevel = new WeakReference<>(null);
    private static ResourceLocation previewDimension;
    private static BlockPos previewPos;
    private static UUID previewId;
    private static boolean previewRight;

    private BuntingClient() {
    }

    /**
     * Records which anchor side should show a preview and ties it to the level that is current at
     * the time of the call.
     */
    public static void setPreview(ResourceLocation dimension, BlockPos pos, UUID id, boolean right) {
        previewLevel = new WeakReference<>(Minecraft.m_91087_().f_91073_);
        previewDimension = dimension;
        previewPos = pos;
        previewId = id;
        previewRight = right;
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBunting.ANCHOR_ENTITY.get(), Renderer::new);
    }

    private static final class Renderer implements BlockEntityRenderer<BuntingAnchorBlockEntity> {

        private Renderer(BlockEntityRendererProvider.Context context) {
        }

        @Override
        public boolean m_5932_(BuntingAnchorBlockEntity entity) {
            return true;
        }

        @Override
        public int m_142163_() {
            return 96;
        }

        @Override
        public void m_6922_(BuntingAnchorBlockEntity anchor, float partialTick, PoseStack pose,
                            MultiBufferSource buffers, int light, int overlay) {
            Level level = anchor.m_58904_();
            if (level == null) {
                return;
            }
            for (boolean right : new boolean[]{false, true}) {
                BuntingAnchorBlockEntity.Connection conn = anchor.connection(right);
                if (conn == null) {
                    continue;
                }
                BlockEntity partnerEntity = level.m_7702_(conn.partner());
                boolean reciprocal = partnerEntity instanceof BuntingAnchorBlockEntity partner
                        && anchor.isPartner(right, partner);
                // The span is skipped when this end is not first and the partner links back, since
                // the partner then draws it. It is also skipped when the link is one-sided and the
                // m_46805_ check on the partner position passes. So it is drawn here when this end
                // is first and the link is mutual, or when the link is one-sided and that check
                // fails.
                if (!conn.first() && reciprocal || level.m_46805_(conn.partner()) && !reciprocal) {
                    continue;
                }
                Vec3 mine = BuntingCurve.attachment(anchor.m_58899_(), anchor.facing(), right);
                Vec3 theirs = BuntingCurve.attachment(conn.partner(), conn.partnerFacing(), conn.partnerRight());
                // Start is always the first end's attachment, so both ends trace the same curve in
                // the same direction.
                draw(anchor, conn.first() ? mine : theirs, conn.first() ? theirs : mine, conn.designs(),
                        pose, buffers, light, overlay, false);
            }
            if (!anchor.free(false) && !anchor.free(true)) {
                bridge(anchor, pose, buffers, light, overlay);
            }
            renderPreview(anchor, pose, buffers, light, overlay);
        }
    }

    private static void renderPreview(BuntingAnchorBlockEntity anchor, PoseStack pose, MultiBufferSource buffers,
                                      int light, int overlay) {
        Minecraft minecraft = Minecraft.m_91087_();
        // A level change since setPreview clears the stored target, so the preview never carries
        // into another level.
        if (minecraft.f_91073_ != previewLevel.get()) {
            previewPos = null;
            previewId = null;
            return;
        }
        // A preview needs several things at once. The stored side must still be free, this must be
        // the exact anchor and id, and the dimension must match. The player must pass the m_6144_
        // check and hold bunting in either hand, and the hit must be a block face that passes the
        // axis check. The && between the hand checks binds tighter, so only both hands lacking
        // bunting stops it.
        if (!anchor.free(previewRight) || minecraft.f_91074_ == null || previewPos == null || previewId == null
                || !anchor.m_58899_().equals(previewPos) || !anchor.anchorId().equals(previewId)
                || !minecraft.f_91073_.m_46472_().m_135782_().equals(previewDimension)
                || !minecraft.f_91074_.m_6144_()
                || !minecraft.f_91074_.m_21205_().m_150930_(ModBunting.BUNTING.get())
                && !minecraft.f_91074_.m_21206_().m_150930_(ModBunting.BUNTING.get())
                || !(minecraft.f_91077_ instanceof BlockHitResult hit)
                || !hit.m_82434_().m_122434_().m_122479_()) {
            return;
        }

        Direction towards = hit.m_82434_();
        // By default the far end is the block in front of the clicked face, using that face as its
        // facing and partnerRight false.
        BlockPos partnerPos = hit.m_82425_().m_121945_(towards);
        boolean partnerRight = false;
        BlockState clicked = minecraft.f_91073_.m_8055_(hit.m_82425_());
        // Aiming at another anchor targets that anchor itself, with its own facing; it must have a
        // free side and must not already be connected to this one.
        if (clicked.m_60734_() instanceof BuntingAnchorBlock) {
            partnerPos = hit.m_82425_();
            towards = clicked.m_61143_(BuntingAnchorBlock.FACING);
            if (!(minecraft.f_91073_.m_7702_(partnerPos) instanceof BuntingAnchorBlockEntity partner)
                    || !partner.hasFreeSide() || anchor.connectedTo(partner.anchorId())) {
                return;
            }
            partnerRight = partner.freeSide(false);
        }
        // A span from an anchor back to its own position is never previewed.
        if (partnerPos.equals(anchor.m_58899_())) {
            return;
        }
        Vec3 start = BuntingCurve.attachment(anchor.m_58899_(), anchor.facing(), previewRight);
        Vec3 end = BuntingCurve.attachment(partnerPos, towards, partnerRight);
        // Beyond 24 blocks nothing is drawn; closer targets that fail BuntingCurve.inRange are
        // still drawn, tinted, and with no pennants.
        if (start.m_82554_(end) > 24.0D) {
            return;
        }
        draw(anchor, start, end, List.of(), pose, buffers, light, overlay,
                !BuntingCurve.inRange(start, end));
    }

    private static void bridge(BuntingAnchorBlockEntity anchor, PoseStack pose, MultiBufferSource buffers,
                               int light, int overlay) {
        // Positions become offsets from the same reference point that draw uses, so the bridge and
        // the spans share one local space.
        Vec3 center = Vec3.m_82528_(anchor.m_58899_());
        Vec3 left = BuntingCurve.attachment(anchor.m_58899_(), anchor.facing(), false).m_82546_(center);
        Vec3 right = BuntingCurve.attachment(anchor.m_58899_(), anchor.facing(), true).m_82546_(center);
        // One sixty-fourth of a block along the facing's x and z. The bridge steps out from the
        // left attachment, runs across and steps back in to the right one, giving three segments.
        Vec3 outward = new Vec3(anchor.facing().m_122429_(), 0.0D, anchor.facing().m_122431_()).m_82490_(1.0D / 64.0D);
        Vec3[] path = {left, left.m_82549_(outward), right.m_82549_(outward), right};
        VertexConsumer cable = buffers.m_6299_(RenderType.m_110458_(BuntingDesigns.CORD));
        for (int i = 1; i < path.length; i++) {
            Vec3 direction = path[i].m_82546_(path[i - 1]).m_82541_();
            // Each segment gets a horizontal ribbon 0.025 wide and a vertical one of the same
            // width, forming a cross that shows from any side.
            Vec3 side = new Vec3(-direction.f_82481_, 0.0D, direction.f_82479_).m_82490_(0.0125D);
            ribbon(cable, pose.m_85850_(), path[i - 1], path[i], side, light, overlay, false);
            ribbon(cable, pose.m_85850_(), path[i - 1], path[i], new Vec3(0.0D, 0.0125D, 0.0D),
                    light, overlay, false);
        }
    }

    private static void draw(BuntingAnchorBlockEntity anchor, Vec3 start, Vec3 end,
                             List<ResourceLocation> designs, PoseStack pose,
                             MultiBufferSource buffers, int light, int overlay, boolean tooFar) {
        Vec3 center = Vec3.m_82528_(anchor.m_58899_());
        // Only the horizontal direction between the ends is kept, so the cord's side offset and
        // the pennants stay level even when the ends differ in height.
        Vec3 across = new Vec3(end.f_82479_ - start.f_82479_, 0.0D, end.f_82481_ - start.f_82481_).m_82541_();
        Vec3 side = new Vec3(-across.f_82481_, 0.0D, across.f_82479_).m_82490_(0.0125D);
        Vec3 up = new Vec3(0.0D, 0.0125D, 0.0D);
        VertexConsumer cable = buffers.m_6299_(RenderType.m_110458_(BuntingDesigns.CORD));
        Vec3 previous = start;
        // The curve is cut into SEGMENTS straight pieces, and each is drawn twice like the bridge,
        // once widened sideways and once upward.
        for (int i = 1; i <= BuntingCurve.SEGMENTS; i++) {
            Vec3 next = BuntingCurve.point(start, end, i / (double) BuntingCurve.SEGMENTS);
            ribbon(cable, pose.m_85850_(), previous.m_82546_(center), next.m_82546_(center),
                    side, light, overlay, tooFar);
            ribbon(cable, pose.m_85850_(), previous.m_82546_(center), next.m_82546_(center),
                    up, light, overlay, tooFar);
            previous = next;
        }

        for (int i = 0; i < designs.size(); i++) {
            ResourceLocation design = designs.get(i);
            // A design whose texture lookup comes back empty is drawn with FALLBACK instead.
            if (Minecraft.m_91087_().m_91098_().m_213713_(design).isEmpty()) {
                design = BuntingDesigns.FALLBACK;
            }
            VertexConsumer stripe = buffers.m_6299_(RenderType.m_110458_(design));
            // Pennants sit at fractions (i + 1) / (n + 1) along the curve, so three designs hang
            // at 0.25, 0.5 and 0.75 and none sit at the ends.
            Vec3 top = BuntingCurve.point(start, end, (i + 1.0D) / (designs.size() + 1.0D))
                    .m_82546_(center);
            Vec3 half = across.m_82490_(0.22D);
            // Each pennant is 0.44 wide and hangs 0.44 below its curve point. Its vertices go
            // bottom-left, bottom-right, top-right, top-left, with v = 0 on the top edge, and
            // pennants are never tinted.
            Vec3 bottom = top.m_82520_(0.0D, -0.44D, 0.0D);
            Vec3 normal = across.m_82537_(new Vec3(0.0D, 1.0D, 0.0D)).m_82541_();
            vertex(stripe, pose.m_85850_(), bottom.m_82546_(half), 0.0F, 1.0F, normal,
                    light, overlay, false);
            vertex(stripe, pose.m_85850_(), bottom.m_82549_(half), 1.0F, 1.0F, normal,
                    light, overlay, false);
            vertex(stripe, pose.m_85850_(), top.m_82549_(half), 1.0F, 0.0F, normal,
                    light, overlay, false);
            vertex(stripe, pose.m_85850_(), top.m_82546_(half), 0.0F, 0.0F, normal,
                    light, overlay, false);
        }
    }

    private static void ribbon(VertexConsumer cable, PoseStack.Pose pose, Vec3 start, Vec3 end,
                               Vec3 side, int light, int overlay, boolean tooFar) {
        // The normal is perpendicular to both the run and the widening offset, so it points out of
        // the ribbon's plane.
        Vec3 normal = end.m_82546_(start).m_82537_(side).m_82541_();
        // Every ribbon uses this same fixed sub-rectangle of the cord texture.
        float u0 = 0.203125F;
        float u1 = 0.546875F;
        float v0 = 0.078125F;
        float v1 = 0.140625F;
        vertex(cable, pose, start.m_82549_(side), u0, v0, normal, light, overlay, tooFar);
        vertex(cable, pose, end.m_82549_(side), u1, v0, normal, light, overlay, tooFar);
        vertex(cable, pose, end.m_82546_(side), u1, v1, normal, light, overlay, tooFar);
        vertex(cable, pose, start.m_82546_(side), u0, v1, normal, light, overlay, tooFar);
    }

    private static void vertex(VertexConsumer target, PoseStack.Pose pose, Vec3 position,
                               float u, float v, Vec3 normal, int light, int overlay, boolean tooFar) {
        // When tooFar is set, green and blue drop to 70 of 255, tinting the vertex red; otherwise
        // it is full white and opaque.
        target.m_252986_(pose.m_252922_(), (float) position.f_82479_, (float) position.f_82480_,
                        (float) position.f_82481_)
                .m_6122_(255, tooFar ? 70 : 255, tooFar ? 70 : 255, 255)
                .m_7421_(u, v)
                .m_86008_(overlay)
                .m_85969_(light)
                .m_252939_(pose.m_252943_(), (float) normal.f_82479_, (float) normal.f_82480_,
                        (float) normal.f_82481_)
                .m_5752_();
    }
}
