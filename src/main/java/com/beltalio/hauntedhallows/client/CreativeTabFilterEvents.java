/*
 * Adds two filter buttons to each creative inventory screen and swaps extra costume and blood vial
 * stacks into the Haunted Hallows tab's grid. addFilterButtons creates the buttons on screen init
 * and records them per screen; updateFilterButtons runs before every frame to show them only on
 * that tab, re-place them, and rebuild the grid when the player switches back to the tab. The two
 * toggle flags are static, so every creative screen shares them.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.registry.ModCreativeTabs;
import com.beltalio.hauntedhallows.registry.ModItems;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Two independent toggle buttons in the creative inventory's top-right corner for the
 * Haunted Hallows creative tab: "C" adds every costume and "B" every blood vial to the
 * displayed items. The list is rebuilt whenever the tab is opened or a filter is toggled.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class CreativeTabFilterEvents {

    private CreativeTabFilterEvents() {}

    /**
     * Static fields, so a reopened creative inventory starts with the filters as last set.
     */
    private static boolean showCostumes = false;
    private static boolean showBlood = false;

    /**
     * Weak keys let a closed screen be collected together with its buttons; a second init of the
     * same screen replaces its entry.
     */
    private static final Map<CreativeModeInventoryScreen, FilterButtons> BUTTONS = new WeakHashMap<>();

    /**
     * wasOnHauntedHallowsTab holds the previous frame's tab test so updateFilterButtons can tell
     * when the player has just switched onto the tab.
     */
    private static final class FilterButtons {
        private final Button costumeButton;
        private final Button bloodButton;
        private boolean wasOnHauntedHallowsTab;

        private FilterButtons(Button costumeButton, Button bloodButton) {
            this.costumeButton = costumeButton;
            this.bloodButton = bloodButton;
        }
    }

    @SubscribeEvent
    public static void addFilterButtons(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof CreativeModeInventoryScreen screen)) {
            return;
        }
        int guiLeft = screen.getGuiLeft();
        int guiTop = screen.getGuiTop();

        // A click flips the flag and refreshes the tooltip; the grid is rebuilt at once only while
        // the tab is shown, otherwise the new flag takes effect at the next rebuild.
        Button costumeButton = Button.m_253074_(costumeLabel(), button -> {
            showCostumes = !showCostumes;
            updateCostumeButton(button);
            if (isHauntedHallowsTab(screen)) {
                rebuildContents(screen);
            }
        }).m_252987_(guiLeft + 136, guiTop + 4, 16, 14)
                .m_257505_(Tooltip.m_257550_(costumeTooltip()))
                .m_253136_();

        // Placed at guiLeft + 154, so with 16px widths the two buttons sit 2px apart (136 + 16 =
        // 152).
        Button bloodButton = Button.m_253074_(bloodLabel(), button -> {
            showBlood = !showBlood;
            updateBloodButton(button);
            if (isHauntedHallowsTab(screen)) {
                rebuildContents(screen);
            }
        }).m_252987_(guiLeft + 154, guiTop + 4, 16, 14)
                .m_257505_(Tooltip.m_257550_(bloodTooltip()))
                .m_253136_();

        event.addListener(costumeButton);
        event.addListener(bloodButton);

        FilterButtons buttons = new FilterButtons(costumeButton, bloodButton);
        BUTTONS.put(screen, buttons);

        // Both buttons take the same tab test result, so they appear and disappear together.
        boolean onTab = isHauntedHallowsTab(screen);
        costumeButton.f_93624_ = onTab;
        bloodButton.f_93624_ = onTab;
        buttons.wasOnHauntedHallowsTab = onTab;

        // The grid is rebuilt here because wasOnHauntedHallowsTab is already true, so the first
        // render frame would not see a switch onto the tab and would skip the rebuild.
        if (onTab) {
            rebuildContents(screen);
        }
    }

    @SubscribeEvent
    public static void updateFilterButtons(ScreenEvent.Render.Pre event) {
        if (!(event.getScreen() instanceof CreativeModeInventoryScreen screen)) {
            return;
        }
        FilterButtons buttons = BUTTONS.get(screen);
        // A creative screen with no recorded buttons is left alone.
        if (buttons == null) {
            return;
        }
        boolean onTab = isHauntedHallowsTab(screen);
        buttons.costumeButton.f_93624_ = onTab;
        buttons.bloodButton.f_93624_ = onTab;
        // The grid is rebuilt only on the frame the tab becomes active, not every frame, since
        // each rebuild also scrolls back to the top.
        if (onTab && !buttons.wasOnHauntedHallowsTab) {
            // Switching back to the tab refills the grid with the filtered items.
            rebuildContents(screen);
        }
        buttons.wasOnHauntedHallowsTab = onTab;
        // Positions are recomputed from the current getGuiLeft/getGuiTop each frame, using the
        // same offsets as in addFilterButtons, so the buttons follow the panel if it moves.
        buttons.costumeButton.m_252865_(screen.getGuiLeft() + 136);
        buttons.costumeButton.m_253211_(screen.getGuiTop() + 4);
        buttons.bloodButton.m_252865_(screen.getGuiLeft() + 154);
        buttons.bloodButton.m_253211_(screen.getGuiTop() + 4);
    }

    private static boolean isHauntedHallowsTab(CreativeModeInventoryScreen screen) {
        // Fewer than two stacks means the grid cannot be this tab, and the check keeps get(1) from
        // going out of range.
        if (screen.m_6262_().f_98639_.size() < 2) {
            return false;
        }
        // The tab is recognised by its first two grid stacks matching HALLOW_JOURNAL and
        // KARMA_METRONOME, so this test breaks if the tab's item order changes.
        return screen.m_6262_().f_98639_.get(0).m_150930_(ModItems.HALLOW_JOURNAL.get())
                && screen.m_6262_().f_98639_.get(1).m_150930_(ModItems.KARMA_METRONOME.get());
    }

    private static void rebuildContents(CreativeModeInventoryScreen screen) {
        // The menu's own list is edited in place, so the screen shows the new contents without a
        // new menu.
        NonNullList<ItemStack> grid = screen.m_6262_().f_98639_;
        grid.clear();
        // The tab's normal items go in first, which keeps the first two slots the tab test relies
        // on. Blood vials follow, then costumes, so the test still passes after any rebuild.
        for (ItemStack stack : ModCreativeTabs.HAUNTED_HALLOWS.get().m_260957_()) {
            grid.add(stack.m_41777_());
        }
        if (showBlood) {
            for (ItemStack stack : ModCreativeTabs.createAllBloodVials()) {
                grid.add(stack.m_41777_());
            }
        }
        if (showCostumes) {
            for (ItemStack stack : ModCreativeTabs.createAllCostumes()) {
                grid.add(stack.m_41777_());
            }
        }
        // Scroll back to the top of the rebuilt list.
        screen.m_6050_(screen.getGuiLeft(), screen.getGuiTop(), 10000.0);
        screen.m_6262_().m_98642_(0.0f);
    }

    /**
     * The label never changes, but the tooltip depends on showCostumes and so is rebuilt after
     * each toggle; updateBloodButton does the same for showBlood.
     */
    private static void updateCostumeButton(Button button) {
        button.m_93666_(costumeLabel());
        button.m_257544_(Tooltip.m_257550_(costumeTooltip()));
    }

    private static void updateBloodButton(Button button) {
        button.m_93666_(bloodLabel());
        button.m_257544_(Tooltip.m_257550_(bloodTooltip()));
    }

    private static Component costumeLabel() {
        return Component.m_237113_("C");
    }

    private static Component bloodLabel() {
        return Component.m_237113_("B");
    }

    /**
     * The tooltip names the action a click would take: the show key while the costumes are hidden,
     * the hide key once they are shown.
     */
    private static Component costumeTooltip() {
        return Component.m_237115_(showCostumes ? "gui.hauntedhallows.costumes.hide" : "gui.hauntedhallows.costumes.show");
    }

    private static Component bloodTooltip() {
        return Component.m_237115_(showBlood ? "gui.hauntedhallows.blood.hide" : "gui.hauntedhallows.blood.show");
    }
}
