// Stand-in for Minecraft 1.20.1's own commands that a user needs to set a job up: give, setblock, summon, time, tp, effect.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

public final class HostCommands {
    /** the rest of the line, read by each command itself */
    private static final ArgumentType<String> REST = reader -> {
        String rest = reader.getString().substring(reader.getCursor());
        reader.setCursor(reader.getString().length());
        return rest;
    };

    private interface Action {
        String run(CommandSourceStack source, String[] args) throws CommandSyntaxException;
    }

    private HostCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        add(dispatcher, "give", HostCommands::give);
        add(dispatcher, "setblock", HostCommands::setblock);
        add(dispatcher, "summon", HostCommands::summon);
        add(dispatcher, "time", HostCommands::time);
        add(dispatcher, "tp", HostCommands::tp);
        add(dispatcher, "effect", HostCommands::effect);
    }

    private static void add(CommandDispatcher<CommandSourceStack> dispatcher, String name, Action action) {
        dispatcher.register(Commands.literal(name).requires(s -> s.hasPermission(2)).then(Commands.m_82129_("args", REST).executes(c -> {
            String reply = action.run(c.getSource(), c.getArgument("args", String.class).trim().split("\\s+"));
            c.getSource().sendSuccess(() -> Component.m_237113_(reply), true);
            return 1;
        })));
    }

    private static String give(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        Item item = lookup(BuiltInRegistries.f_257033_, arg(a, 1));
        int count = a.length > 2 ? Integer.parseInt(a[2]) : 1;
        List<Entity> targets = targets(source, a[0]);
        for (Entity target : targets) {
            ServerPlayer player = (ServerPlayer) target;
            ItemStack stack = new ItemStack(item, count);
            if (!player.m_150109_().m_36054_(stack) && !stack.m_41619_()) player.m_36176_(stack, false);
        }
        return "Gave " + count + " [" + BuiltInRegistries.f_257033_.m_7981_(item) + "] to " + names(targets);
    }

    private static String setblock(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        BlockPos pos = BlockPos.m_274446_(position(source, a, 0));
        String spec = arg(a, 3);
        int bracket = spec.indexOf('[');
        Block block = lookup(BuiltInRegistries.f_256975_, bracket < 0 ? spec : spec.substring(0, bracket));
        BlockState state = block.m_49966_();
        if (bracket >= 0) {
            for (String pair : spec.substring(bracket + 1, spec.length() - 1).split(",")) {
                String[] kv = pair.split("=");
                state = with(state, kv[0].trim(), kv[1].trim());
            }
        }
        source.m_81372_().m_7731_(pos, state, 3);
        return "Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, String name, String value) throws CommandSyntaxException {
        for (Property<?> p : state.m_61148_().keySet()) {
            if (p.m_61708_().equals(name)) {
                @SuppressWarnings("unchecked") Property<T> property = (Property<T>) p;
                return state.m_61124_(property, property.m_6215_(value).orElseThrow(() -> new CommandSyntaxException("Invalid value " + value + " for " + name)));
            }
        }
        throw new CommandSyntaxException("Block has no property " + name);
    }

    private static String summon(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        EntityType<?> type = lookup(BuiltInRegistries.f_256780_, arg(a, 0));
        ServerLevel level = source.m_81372_();
        Entity entity = type.m_20615_(level);
        if (entity == null) throw new CommandSyntaxException("Unable to summon entity");
        Vec3 at = a.length > 3 ? position(source, a, 1) : source.m_81373_().m_20182_();
        entity.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0, 0);
        if (entity instanceof Mob mob) mob.m_6518_(level, level.m_6436_(entity.m_20183_()), MobSpawnType.COMMAND, null, null);
        level.m_7967_(entity);
        return "Summoned new " + entity.m_5446_().getString() + " (entity " + entity.m_19879_() + ")";
    }

    private static String time(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        long now = source.m_81372_().m_46468_();
        String value = arg(a, 1);
        long time = switch (value) {
            case "day" -> 1000;
            case "noon" -> 6000;
            case "night" -> 13000;
            case "midnight" -> 18000;
            default -> Long.parseLong(value);
        };
        long target = a[0].equals("add") ? now + time : now - Math.floorMod(now, 24000) + time;
        if (a[0].equals("set") && target < now) target += 24000;
        if (!a[0].equals("set") && !a[0].equals("add")) throw new CommandSyntaxException("Unknown time command " + a[0]);
        for (ServerLevel level : source.m_81377_().m_129785_()) level.m_8615_(target);
        return "Set the time to " + target;
    }

    private static String tp(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        boolean named = a.length == 1 || a.length == 4;
        List<Entity> targets = named && a.length == 4 ? targets(source, a[0]) : List.of(source.m_81373_());
        Vec3 to = a.length == 1 ? targets(source, a[0]).get(0).m_20182_() : position(source, a, named ? 1 : 0);
        for (Entity target : targets) target.m_6027_(to.f_82479_, to.f_82480_, to.f_82481_);
        return "Teleported " + names(targets) + " to " + to.f_82479_ + ", " + to.f_82480_ + ", " + to.f_82481_;
    }

    private static String effect(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        if (!a[0].equals("give")) throw new CommandSyntaxException("Unknown effect command " + a[0]);
        MobEffect effect = lookup(BuiltInRegistries.MOB_EFFECT, arg(a, 2));
        int seconds = a.length > 3 ? Integer.parseInt(a[3]) : 30;
        int amplifier = a.length > 4 ? Integer.parseInt(a[4]) : 0;
        List<Entity> targets = targets(source, a[1]);
        for (Entity target : targets) ((LivingEntity) target).m_7292_(new MobEffectInstance(effect, seconds * 20, amplifier));
        return "Applied effect " + BuiltInRegistries.MOB_EFFECT.m_7981_(effect) + " to " + names(targets);
    }

    private static String arg(String[] a, int i) throws CommandSyntaxException {
        if (i >= a.length || a[i].isEmpty()) throw new CommandSyntaxException("Unknown or incomplete command");
        return a[i];
    }

    private static <T> T lookup(net.minecraft.core.Registry<T> registry, String id) throws CommandSyntaxException {
        T value = registry.m_7745_(ResourceLocation.m_135820_(id));
        if (value == null) throw new CommandSyntaxException("Unknown " + registry.key().m_135782_().m_135815_() + " '" + id + "'");
        return value;
    }

    private static List<Entity> targets(CommandSourceStack source, String selector) throws CommandSyntaxException {
        List<Entity> found = new ArrayList<>();
        if (selector.equals("@s")) found.add(source.m_81373_());
        for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) {
            if (selector.equals("@a") || selector.equals("@p") || player.m_7755_().getString().equals(selector)) found.add(player);
        }
        if (found.isEmpty() || found.get(0) == null) throw new CommandSyntaxException("No entity was found");
        return found;
    }

    private static Vec3 position(CommandSourceStack source, String[] a, int from) throws CommandSyntaxException {
        Vec3 origin = source.m_81373_() == null ? Vec3.f_82478_ : source.m_81373_().m_20182_();
        double[] xyz = {origin.f_82479_, origin.f_82480_, origin.f_82481_};
        for (int i = 0; i < 3; i++) {
            String s = arg(a, from + i);
            xyz[i] = s.startsWith("~") ? xyz[i] + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0) : Double.parseDouble(s);
        }
        return new Vec3(xyz[0], xyz[1], xyz[2]);
    }

    private static String names(List<Entity> entities) {
        List<String> names = new ArrayList<>();
        for (Entity e : entities) names.add(e.m_7755_().getString());
        return String.join(", ", names);
    }
}
