/*
 * Edits a square pixel mask for the carvable pumpkin at pumpkinPos, held as a long[] bitset where
 * cell (x, y) is bit y * GRID_SIZE + x. Left clicks and drags set cells and right ones clear them,
 * while Regrow clears every bit and Revert copies back the mask the screen opened with. setCarved,
 * regrowFace and revertChanges set dirty only when the mask really changes. Closing sends the mask
 * once, and only if dirty. Layout fields are recomputed from the screen size each time m_7856_
 * runs and are then read by both drawing and hit testing.
 */
package com.beltalio.hauntedhallows.client.screen;

import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;
import com.beltalio.hauntedhallows.network.ModNetworking;

import java.util.Arrays;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class PumpkinCarvingScreen extends Screen {
    private static final int MAX_CELL_SIZE = 12;
    private static final int MIN_CELL_SIZE = 6;

    private static final int PANEL_COLOR = 0xE61B120D;
    private static final int BORDER_COLOR = 0xFF6E3512;
    private static final int PUMPKIN_COLOR = 0xFFE67E17;
    private static final int PUMPKIN_HOVER_COLOR = 0xFFFFA32B;
    private static final int CARVED_COLOR = 0xFF24130A;
    private static final int CARVED_HOVER_COLOR = 0xFF482513;
    private static final int GRID_COLOR = 0x664A210D;

    private final BlockPos pumpkinPos;
    /**
     * Normalized opening mask, never written after construction; revert copies from it.
     */
    private final long[] originalCarving;
    /**
     * Working copy cloned from originalCarving so edits leave the original intact; the shared
     * length is what revert's arraycopy relies on.
     */
    private final long[] carving;

    /**
     * Set by recalculateLayout; drawing and paintCell must read the same values so a click lands
     * on the cell drawn under it.
     */
    private int cellSize;
    private int gridSize;
    private int gridLeft;
    private int gridTop;
    /**
     * Stays true once set, so a mask changed and then changed back by hand still counts as edited.
     */
    private boolean dirty;
    private boolean sent;

    public PumpkinCarvingScreen(BlockPos pumpkinPos, long[] carving) {
        super(Component.m_237115_("screen.hauntedhallows.pumpkin_carving"));
        this.pumpkinPos = pumpkinPos.m_7949_();
        this.originalCarving = CarvablePumpkinBlockEntity.normalize(carving);
        this.carving = this.originalCarving.clone();
    }

    @Override
    protected void m_7856_() {
        // Must run first, since the button row is placed from gridTop and gridSize.
        recalculateLayout();

        int buttonY = gridTop + gridSize + 10;
        int buttonWidth = 68;
        int gap = 6;
        // Example: 68 * 3 + 6 * 2 = 216; with f_96543_ = 480 the buttons start at x = 132, 206 and
        // 280.
        int totalWidth = buttonWidth * 3 + gap * 2;
        int firstButtonX = (f_96543_ - totalWidth) / 2;

        m_142416_(Button.m_253074_(Component.m_237115_("screen.hauntedhallows.pumpkin_carving.regrow"), b -> regrowFace())
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.hauntedhallows.pumpkin_carving.regrow.tooltip")))
                .m_252987_(firstButtonX, buttonY, buttonWidth, 20)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("screen.hauntedhallows.pumpkin_carving.revert"), b -> revertChanges())
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.hauntedhallows.pumpkin_carving.revert.tooltip")))
                .m_252987_(firstButtonX + buttonWidth + gap, buttonY, buttonWidth, 20)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(firstButtonX + (buttonWidth + gap) * 2, buttonY, buttonWidth, 20)
                .m_253136_());
    }

    private void recalculateLayout() {
        // The floor of 96 keeps a usable size on tiny screens; the subtracted margins leave space
        // around the grid.
        int availableWidth = Math.max(96, f_96543_ - 36);
        int availableHeight = Math.max(96, f_96544_ - 100);
        // Example: f_96543_ = 480 and f_96544_ = 300 give 444 and 200, so the cell size is 200 /
        // GRID_SIZE before the clamp to 6..12; because of MIN_CELL_SIZE the grid can exceed the
        // available space on very small screens.
        int fittedCellSize = Math.min(availableWidth, availableHeight) / CarvablePumpkinBlockEntity.GRID_SIZE;
        cellSize = Math.max(MIN_CELL_SIZE, Math.min(MAX_CELL_SIZE, fittedCellSize));
        gridSize = cellSize * CarvablePumpkinBlockEntity.GRID_SIZE;
        gridLeft = (f_96543_ - gridSize) / 2;
        // The floor of 34 leaves room for the two text lines drawn 27 and 15 above gridTop.
        gridTop = Math.max(34, (f_96544_ - gridSize - 34) / 2);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);

        // The panel reaches 8 pixels past the grid and the border 3; both are drawn before the
        // cells so the cells cover their middle.
        graphics.m_280509_(gridLeft - 8, gridTop - 8, gridLeft + gridSize + 8,
                gridTop + gridSize + 8, PANEL_COLOR);
        graphics.m_280509_(gridLeft - 3, gridTop - 3, gridLeft + gridSize + 3,
                gridTop + gridSize + 3, BORDER_COLOR);

        for (int y = 0; y < CarvablePumpkinBlockEntity.GRID_SIZE; y++) {
            for (int x = 0; x < CarvablePumpkinBlockEntity.GRID_SIZE; x++) {
                int left = gridLeft + x * cellSize;
                int top = gridTop + y * cellSize;
                // Half-open bounds give each pixel to exactly one cell, matching the division in
                // paintCell.
                boolean hovered = mouseX >= left && mouseX < left + cellSize
                        && mouseY >= top && mouseY < top + cellSize;
                boolean carved = isCarved(x, y);
                int color;
                if (carved) {
                    color = hovered ? CARVED_HOVER_COLOR : CARVED_COLOR;
                } else {
                    color = hovered ? PUMPKIN_HOVER_COLOR : PUMPKIN_COLOR;
                }

                graphics.m_280509_(left, top, left + cellSize, top + cellSize, color);
                // Each cell draws only its top and left lines; the right and bottom edges of the
                // grid are shown by the border rectangle.
                graphics.m_280509_(left, top, left + cellSize, top + 1, GRID_COLOR);
                graphics.m_280509_(left, top, left + 1, top + cellSize, GRID_COLOR);
            }
        }

        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, gridTop - 27, 0xFFF3C36B);
        graphics.m_280653_(f_96547_, Component.m_237115_("screen.hauntedhallows.pumpkin_carving.instructions"),
                f_96543_ / 2, gridTop - 15, 0xFFD7C7B8);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Left carves and right restores; a click outside the grid falls through to super so the
        // buttons below it still respond.
        if ((button == GLFW.GLFW_MOUSE_BUTTON_LEFT || button == GLFW.GLFW_MOUSE_BUTTON_RIGHT)
                && paintCell(mouseX, mouseY, button == GLFW.GLFW_MOUSE_BUTTON_LEFT)) {
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Each drag event paints the cell under the pointer with the same button meaning as a
        // click.
        if ((button == GLFW.GLFW_MOUSE_BUTTON_LEFT || button == GLFW.GLFW_MOUSE_BUTTON_RIGHT)
                && paintCell(mouseX, mouseY, button == GLFW.GLFW_MOUSE_BUTTON_LEFT)) {
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    private boolean paintCell(double mouseX, double mouseY, boolean carve) {
        // Returns false outside the grid, so x and y below always fall in 0 to GRID_SIZE - 1.
        if (mouseX < gridLeft || mouseX >= gridLeft + gridSize
                || mouseY < gridTop || mouseY >= gridTop + gridSize) {
            return false;
        }
        // Example: gridLeft 100, cellSize 10 and mouseX 137.5 give x = 3.
        int x = (int) ((mouseX - gridLeft) / cellSize);
        int y = (int) ((mouseY - gridTop) / cellSize);
        setCarved(x, y, carve);
        return true;
    }

    private boolean isCarved(int x, int y) {
        int bitIndex = y * CarvablePumpkinBlockEntity.GRID_SIZE + x;
        // Example: bitIndex 70 is word 70 / 64 = 1, bit 70 % 64 = 6.
        return (carving[bitIndex / Long.SIZE] & (1L << (bitIndex % Long.SIZE))) != 0L;
    }

    private void setCarved(int x, int y, boolean carved) {
        int bitIndex = y * CarvablePumpkinBlockEntity.GRID_SIZE + x;
        int wordIndex = bitIndex / Long.SIZE;
        long mask = 1L << (bitIndex % Long.SIZE);
        long previous = carving[wordIndex];
        if (carved) {
            carving[wordIndex] |= mask;
        } else {
            carving[wordIndex] &= ~mask;
        }
        // Comparing the whole word leaves dirty alone when a cell is painted to the state it
        // already has, as repeated drag events over one cell do.
        if (previous != carving[wordIndex]) {
            dirty = true;
        }
    }

    private void regrowFace() {
        // Skips when nothing is carved, so an empty face does not become dirty.
        if (CarvablePumpkinBlockEntity.countCarvedPixels(carving) <= 0) {
            return;
        }
        Arrays.fill(carving, 0L);
        dirty = true;
    }

    private void revertChanges() {
        // Skips when the mask already equals the opening one, so dirty is not set needlessly.
        if (Arrays.equals(carving, originalCarving)) {
            return;
        }
        System.arraycopy(originalCarving, 0, carving, 0, carving.length);
        dirty = true;
    }

    @Override
    public void m_7379_() {
        // Sends at most once and only after a real change; the live carving array is what
        // updateCarving receives.
        if (!sent && dirty) {
            ModNetworking.updateCarving(pumpkinPos, carving);
            sent = true;
        }
        super.m_7379_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
