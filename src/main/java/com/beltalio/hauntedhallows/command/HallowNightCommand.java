/*
 * Registers the admin /hallownight command on the Forge command event and maps its subcommands
 * onto saved world settings, the calendar mode, vampirism and a forced Herobrine encounter. Each
 * Setting constant pairs a command word and display label with a getter and setter on
 * HallowNightSavedData, and one loop turns every constant into both a set command and a toggle
 * command. ACTIVE differs: its set and toggle paths go through the calendar mode in
 * HallowCalendarCommands, and status skips it. The finished builder is passed to
 * KarmaCommands.register, which builds it and registers the combined tree, so nothing reaches the
 * dispatcher directly from this class.
 */
package com.beltalio.hauntedhallows.command;

import com.beltalio.hauntedhallows.calendar.HallowCalendar;
import com.beltalio.hauntedhallows.calendar.HallowCalendarData;
import com.beltalio.hauntedhallows.event.HerobrineEncounterEvents;
import com.beltalio.hauntedhallows.vampire.VampirismManager;
import com.beltalio.hauntedhallows.world.HallowNightSavedData;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HallowNightCommand {
    private HallowNightCommand() {
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // KarmaCommands re-tests this requirement on every copied child. A bare /hallownight runs
        // the full status.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("hallownight")
                .requires(source -> source.m_6761_(2))
                .executes(HallowNightCommand::showStatus);

        root.then(Commands.m_82127_("status")
                .executes(HallowNightCommand::showStatus));

        // Convenience: per-setting toggle (flip) without having to pick a boolean.
        LiteralArgumentBuilder<CommandSourceStack> toggle = Commands.m_82127_("toggle");

        // For WORLD_PARTICLES, for example, this adds "/hallownight worldparticles <true|false>"
        // to the root and "/hallownight toggle worldparticles" under the toggle node.
        for (Setting setting : Setting.values()) {
            root.then(Commands.m_82127_(setting.commandName)
                    .then(Commands.m_82129_("value", BoolArgumentType.bool())
                            .executes(context -> setSetting(context, setting, BoolArgumentType.getBool(context, "value")))));

            toggle.then(Commands.m_82127_(setting.commandName)
                    .executes(context -> toggleSetting(context, setting)));
        }

        root.then(toggle);

        // Debug/admin helper: force a Herobrine encounter for the executing player.
        root.then(Commands.m_82127_("herobrinenow")
                .executes(HallowNightCommand::spawnHerobrineNow));

        root.then(Commands.m_82127_("vampirism")
                .then(Commands.m_82127_("give")
                        .executes(HallowNightCommand::giveVampirism))
                .then(Commands.m_82127_("cure")
                        .executes(HallowNightCommand::cureVampirism)));

        // These calls must come after every other child is attached. KarmaCommands.register builds
        // the root, so anything added to it after that call would not be part of the registered
        // tree.
        HallowCalendarCommands.addTo(root);
        KarmaCommands.register(event.getDispatcher(), root);
    }

        /**
         * Acts on the executing player from m_81375_ rather than on a target argument. Its
         * feedback passes false, where setting changes pass true.
         */
        private static int giveVampirism(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer player = source.m_81375_();
        VampirismManager.makeVampire(player);

        source.m_288197_(() -> Component.m_237113_("You are now a vampire.")
                .m_130940_(ChatFormatting.DARK_RED), false);

        return 1;
    }

    /**
     * Mirrors giveVampirism by running VampirismManager.cure on the executing player and then
     * sending a green confirmation. It returns 1 once cure returns.
     */
    private static int cureVampirism(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer player = source.m_81375_();
        VampirismManager.cure(player);

        source.m_288197_(() -> Component.m_237113_("Your vampirism has been cured.")
                .m_130940_(ChatFormatting.GREEN), false);

        return 1;
    }

/**
 * Returns 0 with an error when trySpawnNow reports no spawn. The message names an active Hallow
 * Night and standing outdoors as the things to check.
 */
private static int spawnHerobrineNow(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer player = source.m_81375_();

        boolean spawned = HerobrineEncounterEvents.trySpawnNow(player);
        if (!spawned) {
            source.m_81352_(Component.m_237113_(
                    "No valid Herobrine encounter position was found. Make sure Hallow Night is active and you are standing outdoors."
            ));
            return 0;
        }

        source.m_288197_(() -> Component.m_237113_("Something is watching you...")
                .m_130940_(ChatFormatting.DARK_GRAY), false);

        return 1;
    }

    /**
     * ACTIVE is not written to the saved data here. True maps to Mode.ON and false to Mode.OFF,
     * and setMode's result is returned. Every other setting is written through its setter and then
     * reported.
     */
    private static int setSetting(CommandContext<CommandSourceStack> context, Setting setting, boolean value) {
        CommandSourceStack source = context.getSource();
        if (setting == Setting.ACTIVE) {
            return HallowCalendarCommands.setMode(source, value ? HallowCalendarData.Mode.ON : HallowCalendarData.Mode.OFF);
        }
        HallowNightSavedData data = HallowNightSavedData.get(source.m_81372_());
        setting.setter.set(data, value);
        sendSettingChanged(source, setting, value);
        return 1;
    }

    private static int toggleSetting(CommandContext<CommandSourceStack> context, Setting setting) {
        CommandSourceStack source = context.getSource();
        if (setting == Setting.ACTIVE) {
            // The flip is decided by the calendar's festival flag, not the saved enabled flag.
            // When festival is true the mode becomes OFF; otherwise it becomes ON.
            boolean enabled = HallowCalendar.get(source.m_81372_()).festival();
            return HallowCalendarCommands.setMode(source,
                    enabled ? HallowCalendarData.Mode.OFF : HallowCalendarData.Mode.ON);
        }
        // Reads, negates and writes the flag, so ambient sounds that are currently ON become OFF.
        // The message then shows the new value.
        HallowNightSavedData data = HallowNightSavedData.get(source.m_81372_());
        boolean value = !setting.getter.get(data);
        setting.setter.set(data, value);
        sendSettingChanged(source, setting, value);
        return 1;
    }

    private static int showStatus(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // The two calendar lines print first, followed by one indented line for each remaining
        // setting.
        HallowCalendarCommands.showStatus(source);
        HallowNightSavedData data = HallowNightSavedData.get(source.m_81372_());

        for (Setting setting : Setting.values()) {
            // ACTIVE is skipped because the calendar lines already report the mode and festival
            // state.
            if (setting == Setting.ACTIVE) {
                continue;
            }
            boolean value = setting.getter.get(data);
            source.m_288197_(() -> settingMessage(setting, value), false);
        }

        return 1;
    }

    /**
     * Produces a message such as "Hallow Night: World particles = ON", with ON in green or OFF in
     * red. It passes true, where the status lines pass false.
     */
    private static void sendSettingChanged(CommandSourceStack source, Setting setting, boolean value) {
        source.m_288197_(() -> Component.m_237113_("Hallow Night: ")
                .m_7220_(Component.m_237113_(setting.displayName))
                .m_7220_(Component.m_237113_(" = "))
                .m_7220_(Component.m_237113_(value ? "ON" : "OFF").m_130940_(value ? ChatFormatting.GREEN : ChatFormatting.RED)), true);
    }

    /**
     * The two leading spaces indent these lines under the calendar status lines, as in "  Ambient
     * sounds: OFF".
     */
    private static Component settingMessage(Setting setting, boolean value) {
        return Component.m_237113_("  " + setting.displayName + ": ")
                .m_7220_(Component.m_237113_(value ? "ON" : "OFF").m_130940_(value ? ChatFormatting.GREEN : ChatFormatting.RED));
    }

    /**
     * Each commandName becomes a sibling literal under both the root and the toggle node, so every
     * constant needs its own word. displayName appears only in messages.
     */
    private enum Setting {
        ACTIVE("active", "Event active", HallowNightSavedData::isEnabled, HallowNightSavedData::setEnabled),
        WORLD_PARTICLES("worldparticles", "World particles", HallowNightSavedData::areWorldParticlesEnabled, HallowNightSavedData::setWorldParticlesEnabled),
        AMBIENT_SOUNDS("ambientsounds", "Ambient sounds", HallowNightSavedData::areAmbientSoundsEnabled, HallowNightSavedData::setAmbientSoundsEnabled),
        PUMPKIN_HEADS("pumpkinheads", "Pumpkin mob heads", HallowNightSavedData::arePumpkinHeadsEnabled, HallowNightSavedData::setPumpkinHeadsEnabled),
        HEROBRINE_ENCOUNTERS("herobrineencounters", "Herobrine encounters", HallowNightSavedData::areHerobrineEncountersEnabled, HallowNightSavedData::setHerobrineEncountersEnabled),
        VAMPIRE_BURN_IN_DAYLIGHT("vampireburnindaylight", "Vampires burn in daylight", HallowNightSavedData::isVampireBurnInDaylightEnabled, HallowNightSavedData::setVampireBurnInDaylightEnabled);

        private final String commandName;
        private final String displayName;
        private final BooleanGetter getter;
        private final BooleanSetter setter;

        Setting(String commandName, String displayName, BooleanGetter getter, BooleanSetter setter) {
            this.commandName = commandName;
            this.displayName = displayName;
            this.getter = getter;
            this.setter = setter;
        }
    }

    /**
     * Functional shape for the boolean read methods of HallowNightSavedData that Setting stores as
     * method references.
     */
    @FunctionalInterface
    private interface BooleanGetter {
        boolean get(HallowNightSavedData data);
    }

    /**
     * Functional shape for the matching write methods, taking the saved data and the new value.
     */
    @FunctionalInterface
    private interface BooleanSetter {
        void set(HallowNightSavedData data, boolean value);
    }
}
