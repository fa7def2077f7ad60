/*
 * Lets the player edit two text lines for the gravestone at pos and sends them to the server when
 * the screen closes. m_7856_ builds two boxes filled from the initial strings and a Done button
 * that closes the screen. The close override sends an UpdateGravestoneC2SPacket with both box
 * values. The saved flag keeps any later close call from sending again.
 */
package com.beltalio.hauntedhallows.client.screen;

import com.beltalio.hauntedhallows.network.ModNetworking;
import com.beltalio.hauntedhallows.network.packet.UpdateGravestoneC2SPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class GravestoneScreen extends Screen {
    private final BlockPos pos;
    private final String initialFirst;
    private final String initialSecond;
    private EditBox first;
    private EditBox second;
    private boolean saved;

    public GravestoneScreen(BlockPos pos, String first, String second) {
        super(Component.m_237113_("Gravestone inscription"));
        this.pos = pos;
        initialFirst = first;
        initialSecond = second;
    }

    @Override
    protected void m_7856_() {
        // Centres the 180-wide boxes: with f_96543_ = 400, x = 110 and the boxes span 110 to 290;
        // the second box sits 26 below the first and the button 56 below it.
        int x = f_96543_ / 2 - 90;
        int y = f_96544_ / 2 - 34;
        first = new EditBox(f_96547_, x, y, 180, 20, Component.m_237113_("First line"));
        // Both lines get the same limit of 18 through m_94199_.
        first.m_94199_(18);
        first.m_94144_(initialFirst);
        m_142416_(first);
        second = new EditBox(f_96547_, x, y + 26, 180, 20, Component.m_237113_("Second line"));
        second.m_94199_(18);
        second.m_94144_(initialSecond);
        m_142416_(second);
        // Done goes through m_7379_, so the button uses the same send path as any other call to
        // it.
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), button -> m_7379_())
                .m_252987_(f_96543_ / 2 - 45, y + 56, 90, 20).m_253136_());
        m_264313_(first);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 56, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        if (!saved) {
            saved = true;
            // Reads first and second, so m_7856_ must have run before this is called or they are
            // still null.
            ModNetworking.CHANNEL.sendToServer(
                    new UpdateGravestoneC2SPacket(pos, first.m_94155_(), second.m_94155_()));
        }
        super.m_7379_();
    }

    @Override
    public boolean m_7043_() { return false; }
}
