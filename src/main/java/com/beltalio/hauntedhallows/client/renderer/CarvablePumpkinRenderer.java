/*
 * Draws a pumpkin's carving as flat textured quads laid over one face of the block, both for
 * placed block entities and, through the static renderCarving, for item stacks. The carving is a
 * bit grid packed into a long array: isCarved reads single cells, hasCarving skips all work when
 * no bit is set, and edgeTint shades each carved cell from its four neighbours. Each cell becomes
 * one quad, built by quad and vertex in north-facing block space, which renderCarving turns
 * towards the block's facing using the angle from rotationFor.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.block.CarvablePumpkinBlock;
import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Renders a pumpkin's carving as one interior-textured quad per carved cell of the 16x16 grid,
 * drawn just in front of the block's facing side and tinted by its neighbouring cells.
 */
public final class CarvablePumpkinRenderer implements BlockEntityRenderer<CarvablePumpkinBlockEntity> {
    /**
     * Sampled with coordinates taken from each cell's own position, so every cell shows the
     * matching sixteenth-by-sixteenth region of this texture.
     */
    private static final ResourceLocation INTERIOR_TEXTURE =
            new ResourceLocation("hauntedhallows", "textures/block/jackolantern_interior.png");
    private static final float CELL_SIZE = 1.0F / 16.0F;
    /**
     * A negative z puts every quad slightly in front of the north face at z = 0, so the quads do
     * not lie exactly on the block surface.
     */
    private static final float FACE_DEPTH = -0.002F;
    private static final int LIT_SHADOW_TINT = 0xFFE67A;
    private static final int LIT_NORMAL_TINT = 0xFFFFBC;
    private static final int LIT_HIGHLIGHT_TINT = 0xFFE67A;
    private static final int UNLIT_SHADOW_TINT = 0x5A0006;
    private static final int UNLIT_NORMAL_TINT = 0x882600;
    private static final int UNLIT_HIGHLIGHT_TINT = 0x8E2600;
    /**
     * Floor for block light on unlit pumpkins: a cell whose packed block light is 0 is drawn as if
     * it were 7, while the sky light part passes through unchanged.
     */
    private static final int MINIMUM_UNLIT_BLOCK_LIGHT = 7;

    public CarvablePumpkinRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(
            CarvablePumpkinBlockEntity pumpkin,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            int packedOverlay
    ) {
        // Facing and lit state are read from the block state on every call; lit is false whenever
        // the state's block is not a CarvablePumpkinBlock.
        BlockState state = pumpkin.m_58900_();
        Direction facing = state.m_61143_(CarvablePumpkinBlock.FACING);
        boolean lit = state.m_60734_() instanceof CarvablePumpkinBlock pumpkinBlock && pumpkinBlock.isLit();
        renderCarving(pumpkin.getCarving(), facing, lit, poseStack, bufferSource, packedLight, packedOverlay);
    }

    /**
     * Depends only on its arguments, which is what lets the item renderer call it with a fixed
     * facing. A null or all-zero carving returns before any pose or buffer work.
     */
    public static void renderCarving(
            long[] carving,
            Direction facing,
            boolean lit,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            int packedOverlay
    ) {
        if (!hasCarving(carving)) {
            return;
        }
        // Lit pumpkins glow at full brightness; unlit ones keep a minimum block light.
        int renderLight = lit
                ? 15728880
                : LightTexture.m_109885_(
                Math.max(LightTexture.m_109883_(packedLight), MINIMUM_UNLIT_BLOCK_LIGHT),
                LightTexture.m_109894_(packedLight)
        );

        poseStack.m_85836_();
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        // The angle from rotationFor is applied between the two half-block offsets, so the turn
        // happens about the block centre and the quads built for the north face end up on the
        // facing side.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotationFor(facing)));
        poseStack.m_85837_(-0.5D, -0.5D, -0.5D);

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f poseMatrix = pose.m_252922_();
        Matrix3f normalMatrix = pose.m_252943_();
        // One consumer is fetched for all cells, so every carved cell goes into the same buffer
        // with the same texture.
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(INTERIOR_TEXTURE));

        // Rows run top to bottom; cells with no carved bit are skipped, so an empty row costs only
        // the bit tests.
        for (int y = 0; y < CarvablePumpkinBlockEntity.GRID_SIZE; y++) {
            for (int x = 0; x < CarvablePumpkinBlockEntity.GRID_SIZE; x++) {
                if (!isCarved(carving, x, y)) {
                    continue;
                }
                // Worked example: x = 0 gives minX = 15/16 = 0.9375 and maxX = 1.0, and y = 0
                // gives maxY = 1.0 and minY = 0.9375, so cell (0,0) is the top cell at the high-x
                // end of the north face.
                float minX = (15 - x) * CELL_SIZE; // seen from the front, column 0 is at the viewer's left
                float maxX = minX + CELL_SIZE;
                float maxY = 1.0F - y * CELL_SIZE;
                float minY = maxY - CELL_SIZE;
                // U copies the mirrored x and V grows downward with y, so cell (0,0) samples u
                // 0.9375 to 1.0 and v 0 to 0.0625, the texture region that matches its place on
                // the face.
                float minU = minX;
                float maxU = minU + CELL_SIZE;
                float minV = y * CELL_SIZE;
                float maxV = minV + CELL_SIZE;
                // The tint depends only on the neighbouring cells in the carving; world light is
                // carried separately in renderLight.
                int tint = edgeTint(carving, x, y, lit);
                quad(consumer, poseMatrix, normalMatrix,
                        minX, maxX, minY, maxY,
                        minU, maxU, minV, maxV,
                        tint, renderLight, packedOverlay);
            }
        }

        poseStack.m_85849_();
    }

    /**
     * Uncarved neighbours above and to the left shade a cell, those below and to the right
     * highlight it; whichever side has more picks the tint.
     */
    private static int edgeTint(long[] carving, int x, int y, boolean lit) {
        // Neighbours outside the grid count as uncarved, so border cells gain shade or highlight.
        // Example: a cell with uncarved neighbours above and to the left but carved ones below and
        // to the right scores 2 shade against 0 highlight and takes the shadow tint. An isolated
        // cell scores 2 against 2 and takes the normal tint.
        int shadeNeighbours = 0;
        int highlightNeighbours = 0;
        if (!isCarved(carving, x, y - 1)) {
            shadeNeighbours++;
        }
        if (!isCarved(carving, x - 1, y)) {
            shadeNeighbours++;
        }
        if (!isCarved(carving, x, y + 1)) {
            highlightNeighbours++;
        }
        if (!isCarved(carving, x + 1, y)) {
            highlightNeighbours++;
        }

        if (shadeNeighbours > highlightNeighbours) {
            return lit ? LIT_SHADOW_TINT : UNLIT_SHADOW_TINT;
        }
        if (highlightNeighbours > shadeNeighbours) {
            return lit ? LIT_HIGHLIGHT_TINT : UNLIT_HIGHLIGHT_TINT;
        }
        return lit ? LIT_NORMAL_TINT : UNLIT_NORMAL_TINT;
    }

    /**
     * A null array, an empty array, or one whose words are all zero counts as no carving.
     */
    private static boolean hasCarving(long[] carving) {
        if (carving == null) {
            return false;
        }
        for (long word : carving) {
            if (word != 0L) {
                return true;
            }
        }
        return false;
    }

    /** The carving is a row-major 16x16 bit grid packed into longs. */
    private static boolean isCarved(long[] carving, int x, int y) {
        // A null array, or coordinates outside 0 to GRID_SIZE - 1, read as uncarved, which lets
        // edgeTint probe past the edges without its own bounds checks.
        if (carving == null || x < 0 || x >= CarvablePumpkinBlockEntity.GRID_SIZE
                || y < 0 || y >= CarvablePumpkinBlockEntity.GRID_SIZE) {
            return false;
        }
        // Example: x = 3, y = 5 with GRID_SIZE 16 gives bit 83, which is bit 19 of word 1.
        int bitIndex = y * CarvablePumpkinBlockEntity.GRID_SIZE + x;
        int wordIndex = bitIndex / Long.SIZE;
        // If the array is shorter than the grid needs, the missing words read as uncarved instead
        // of throwing.
        return wordIndex < carving.length && (carving[wordIndex] & (1L << (bitIndex % Long.SIZE))) != 0L;
    }

    private static void quad(
            VertexConsumer consumer,
            Matrix4f poseMatrix,
            Matrix3f normalMatrix,
            float minX, float maxX,
            float minY, float maxY,
            float minU, float maxU,
            float minV, float maxV,
            int tint,
            int packedLight,
            int packedOverlay
    ) {
        // The vertices run top-left, top-right, bottom-right, bottom-left, with V increasing
        // downward to match the top-to-bottom row order.
        vertex(consumer, poseMatrix, normalMatrix, minX, maxY, minU, minV, tint, packedLight, packedOverlay);
        vertex(consumer, poseMatrix, normalMatrix, maxX, maxY, maxU, minV, tint, packedLight, packedOverlay);
        vertex(consumer, poseMatrix, normalMatrix, maxX, minY, maxU, maxV, tint, packedLight, packedOverlay);
        vertex(consumer, poseMatrix, normalMatrix, minX, minY, minU, maxV, tint, packedLight, packedOverlay);
    }

    private static void vertex(
            VertexConsumer consumer,
            Matrix4f poseMatrix,
            Matrix3f normalMatrix,
            float x, float y, float u, float v,
            int tint,
            int packedLight,
            int packedOverlay
    ) {
        // Tints are packed as 0xRRGGBB; each channel is shifted down and masked to 0 to 255, and
        // alpha is always 0xFF.
        int red = (tint >> 16) & 0xFF;
        int green = (tint >> 8) & 0xFF;
        int blue = tint & 0xFF;
        // Every vertex shares the fixed FACE_DEPTH and a normal along negative z, the outward
        // direction of the north face before rotation.
        consumer.m_252986_(poseMatrix, x, y, FACE_DEPTH)
                .m_6122_(red, green, blue, 0xFF)
                .m_7421_(u, v)
                .m_86008_(packedOverlay)
                .m_85969_(packedLight)
                .m_252939_(normalMatrix, 0.0F, 0.0F, -1.0F)
                .m_5752_();
    }

    /**
     * NORTH, and any direction not listed, gets 0 degrees and keeps the quads on the north face;
     * SOUTH turns them half a turn, and EAST and WEST a quarter turn in opposite directions.
     */
    private static float rotationFor(Direction facing) {
        return switch (facing) {
            case SOUTH -> 180.0F;
            case EAST -> -90.0F;
            case WEST -> 90.0F;
            default -> 0.0F;
        };
    }
}
