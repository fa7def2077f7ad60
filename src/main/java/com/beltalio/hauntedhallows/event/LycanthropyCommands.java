/*
 * Registers the /lycanthropy command and its subcommands infect, cure, reset and status, each
 * acting on the player who runs it. The command is gated at permission level 2. Every subcommand
 * reports back to the source without broadcasting to others. Only infect can return 0, which
 * happens when the player was already infected.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.werewolf.LycanthropyManager;
import com.beltalio.hauntedhallows.werewolf.LycanthropyState;

import net.minecraft.commands.Commands;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LycanthropyCommands {
    private LycanthropyCommands() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("lycanthropy")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("infect").executes(context -> {
                    boolean changed = LycanthropyManager.infect(context.getSource().m_81375_());
                    context.getSource().m_288197_(() -> Component.m_237113_(changed
                            ? "Lycanthropy applied; infection site saved."
                            : "Already infected; moon date and site unchanged."), false);
                    // The result is 1 when infection was newly applied and 0 otherwise, so command
                    // blocks can tell the two cases apart.
                    return changed ? 1 : 0;
                }))
                .then(Commands.m_82127_("cure").executes(context -> {
                    // Per its message, cure keeps encounter history, while reset also clears it.
                    LycanthropyManager.cure(context.getSource().m_81375_());
                    context.getSource().m_288197_(() -> Component.m_237113_(
                            "Lycanthropy cured. Encounter history retained."), false);
                    return 1;
                }))
                .then(Commands.m_82127_("reset").executes(context -> {
                    LycanthropyManager.reset(context.getSource().m_81375_());
                    context.getSource().m_288197_(() -> Component.m_237113_(
                            "Lycanthropy and werewolf encounter history reset."), false);
                    return 1;
                }))
                .then(Commands.m_82127_("status").executes(context -> {
                    LycanthropyState state = LycanthropyManager.read(context.getSource().m_81375_());
                    GlobalPos site = state.encounterSite();
                    // A missing site prints none; otherwise the dimension id is printed followed
                    // by the position string.
                    String site_text = site == null ? "none"
                            : site.m_122640_().m_135782_() + " " + site.m_122646_().m_123344_();
                    context.getSource().m_288197_(() -> Component.m_237113_(
                            "Infected: " + state.isInfected() + " | Awakened: " + state.hasAwakened()
                                    + " | Night phase: " + state.isTransformed()
                                    + " | Earliest full-moon day: "
                                    + (state.isInfected() ? state.firstEligibleMoonDay() : "n/a")
                                    + " | Encounter stage: " + state.encounterStage()
                                    + " | Site: " + site_text), false);
                    return 1;
                })));
    }
}
