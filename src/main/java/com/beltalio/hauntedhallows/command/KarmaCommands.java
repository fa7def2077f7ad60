/*
 * Takes the admin builder from HallowNightCommand, builds it, and registers a new /hallownight
 * root that copies each admin child behind operator checks and adds player karma subcommands. A
 * bare /hallownight runs the admin status for sources that pass m_6761_(2) and the karma status
 * for everyone else. The karma handlers read and write per-player state through Karma, and most of
 * them report the result by returning status.
 */
package com.beltalio.hauntedhallows.command;

import com.beltalio.hauntedhallows.festival.CostumeScoring;
import com.beltalio.hauntedhallows.karma.Karma;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Registers the /hallownight tree: the admin subcommands plus the player karma subcommands. */
public final class KarmaCommands {
    private KarmaCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher,
                                LiteralArgumentBuilder<CommandSourceStack> existingAdminRoot) {
        // Building the admin node once lets its command, requirement and children be reused below.
        // Later changes to existingAdminRoot are not picked up.
        LiteralCommandNode<CommandSourceStack> existing = existingAdminRoot.build();
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("hallownight")
                .executes(context -> context.getSource().m_6761_(2) && existing.getCommand() != null
                        ? existing.getCommand().run(context)
                        : status(context));

        // Reuse the admin subcommands' nested nodes, restricted to operators.
        for (CommandNode<CommandSourceStack> child : existing.getChildren()) {
            // Calling requires on the copied builder replaces the child's own requirement. The
            // lambda therefore re-tests that requirement together with the admin root's, which
            // this new root would otherwise drop.
            ArgumentBuilder<CommandSourceStack, ?> builder = child.createBuilder()
                    .requires(source -> source.m_6761_(2)
                            && existing.getRequirement().test(source)
                            && child.getRequirement().test(source));
            // Reattaches the child's existing subnodes, such as the boolean value argument under a
            // setting, so nested commands keep their handlers.
            for (CommandNode<CommandSourceStack> grandchild : child.getChildren()) {
                builder.then(grandchild);
            }
            root.then(builder);
        }

        // Only set carries its own requirement. Bare karma, on, off and costume are open to any
        // source and act on the player from m_81375_.
        root.then(Commands.m_82127_("karma")
                .executes(KarmaCommands::status)
                .then(Commands.m_82127_("on").executes(context -> toggle(context, true)))
                .then(Commands.m_82127_("off").executes(context -> toggle(context, false)))
                .then(Commands.m_82127_("costume").executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    context.getSource().m_288197_(() -> Component.m_237113_(
                            "Costume score: " + CostumeScoring.total(player) + "/" + CostumeScoring.REQUIRED), false);
                    return 1;
                }))
                .then(Commands.m_82127_("set")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("score", IntegerArgumentType.integer(-100, 100))
                                .executes(context -> {
                                    Karma.setScore(context.getSource().m_81375_(),
                                            IntegerArgumentType.getInteger(context, "score"));
                                    return status(context);
                                }))));

        dispatcher.register(root);
    }

    private static int toggle(CommandContext<CommandSourceStack> context, boolean enabled)
            throws CommandSyntaxException {
        // Only the enabled flag changes here. status then reports the disabled state or the
        // current tier.
        Karma.setEnabled(context.getSource().m_81375_(), enabled);
        return status(context);
    }

    private static int status(CommandContext<CommandSourceStack> context)
            throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        int score = Karma.score(player);
        int tier = Karma.tier(score);
        // Disabled takes precedence over everything, and a zero tier reads as neutral. Otherwise a
        // positive score means Bad Luck and a negative one Good Luck, so a score of +35 with tier
        // 2 shows "Karma: +35 - Bad Luck 2". The %+d format always prints a sign, so zero appears
        // as +0.
        String state = !Karma.enabled(player) ? "disabled (score preserved)"
                : tier == 0 ? "neutral"
                : (score > 0 ? "Bad Luck " : "Good Luck ") + tier;
        context.getSource().m_288197_(() -> Component.m_237113_(
                "Karma: " + String.format("%+d", score) + " - " + state), false);
        return 1;
    }
}
