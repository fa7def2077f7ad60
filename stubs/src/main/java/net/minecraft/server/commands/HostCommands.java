// Stand-in for Minecraft 1.20.1's own commands that a user needs to set a job up: give, setblock, summon, time, tp, effect, kill, execute in, fillbiome, place structure, locate structure, difficulty, data get entity, stop.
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
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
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
        add(dispatcher, "place", HostCommands::place);
        add(dispatcher, "locate", HostCommands::locate);
        add(dispatcher, "kill", HostCommands::kill);
        add(dispatcher, "fillbiome", HostCommands::fillbiome);
        add(dispatcher, "execute", HostCommands::execute);
        dispatcher.register(Commands.literal("stop").requires(s -> s.hasPermission(4)).executes(c -> { // saves and stops the server
            c.getSource().sendSuccess(() -> Component.m_237113_("Stopping the server"), true);
            c.getSource().m_81377_().stopRequested = true;
            return 1;
        }));
        // Vanilla refuses with an error when the difficulty is already set to the value given.
        // Here it is set and reported again.
        add(dispatcher, "difficulty", (source, a) -> {
            for (net.minecraft.world.Difficulty d : net.minecraft.world.Difficulty.values())
                if (d.name().equalsIgnoreCase(a[0])) { source.m_81377_().difficulty = d; return "The difficulty has been set to " + a[0]; }
            throw new CommandSyntaxException("Invalid difficulty '" + a[0] + "'");
        });
        add(dispatcher, "data", HostCommands::data);
        // Only the source entity's own mode is set, and any word after the mode is ignored.
        // Vanilla /gamemode also accepts targets.
        add(dispatcher, "gamemode", (source, a) -> {
            ((ServerPlayer) source.m_81373_()).setGameMode(a[0]);
            return "Set own game mode to " + a[0];
        });
    }

    private static void add(CommandDispatcher<CommandSourceStack> dispatcher, String name, Action action) {
        dispatcher.register(Commands.literal(name).requires(s -> s.hasPermission(2)).then(Commands.m_82129_("args", REST).executes(c -> {
            String reply = action.run(c.getSource(), c.getArgument("args", String.class).trim().split("\\s+"));
            c.getSource().sendSuccess(() -> Component.m_237113_(reply), true);
            return 1;
        })));
    }

    private static String give(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        String spec = arg(a, 1);
        int brace = spec.indexOf('{');
        Item item = lookup(BuiltInRegistries.f_257033_, brace < 0 ? spec : spec.substring(0, brace));
        int count = a.length > 2 ? Integer.parseInt(a[2]) : 1;
        List<Entity> targets = targets(source, a[0]);
        for (Entity target : targets) {
            ServerPlayer player = (ServerPlayer) target;
            ItemStack stack = new ItemStack(item, count);
            if (brace >= 0) stack.m_41751_(net.minecraft.nbt.TagParser.m_129359_(spec.substring(brace)));
            if (!player.m_150109_().m_36054_(stack) && !stack.m_41619_()) player.m_36176_(stack, false);
        }
        return "Gave " + count + " [" + BuiltInRegistries.f_257033_.m_7981_(item) + "] to " + names(targets);
    }

    private static String setblock(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        BlockPos pos = BlockPos.m_274446_(position(source, a, 0));
        // A fifth word, which is vanilla's destroy, keep or replace mode, is never read, so the
        // block is always replaced.
        String spec = arg(a, 3), nbt = null;
        if (spec.indexOf('{') >= 0) { nbt = spec.substring(spec.indexOf('{')); spec = spec.substring(0, spec.indexOf('{')); }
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
        net.minecraft.world.level.block.entity.BlockEntity be = source.m_81372_().m_7702_(pos);
        if (nbt != null && be != null) { net.minecraft.nbt.CompoundTag data = be.m_187482_(); data.m_128391_(net.minecraft.nbt.TagParser.m_129359_(nbt)); be.m_142466_(data); be.m_6596_(); }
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
        if (a.length > 4) entity.m_20258_(entity.m_20240_(new net.minecraft.nbt.CompoundTag()).m_6426_().m_128391_(net.minecraft.nbt.TagParser.m_129359_(a[4]))); // its data tag
        if (entity instanceof Mob mob) net.minecraftforge.event.ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(entity.m_20183_()), MobSpawnType.COMMAND, null, null);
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
        // Vanilla's time set uses the value as an absolute day time, and its time add adds to each
        // level's own clock. Here both start from the source level's clock and write one result to
        // every level, and set moves forward to the next such time. Example: with now 30000 and
        // set day, the target is 30000 - 6000 + 1000 = 25000, which is below now, so it becomes
        // 49000.
        long target = a[0].equals("add") ? now + time : now - Math.floorMod(now, 24000) + time;
        if (a[0].equals("set") && target < now) target += 24000;
        if (!a[0].equals("set") && !a[0].equals("add")) throw new CommandSyntaxException("Unknown time command " + a[0]);
        for (ServerLevel level : source.m_81377_().m_129785_()) level.m_8615_(target);
        return "Set the time to " + target;
    }

    private static String tp(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        boolean named = a.length == 1 || a.length == 4 || a.length == 6;
        List<Entity> targets = named && a.length >= 4 ? targets(source, a[0]) : List.of(source.m_81373_());
        Vec3 to = a.length == 1 ? targets(source, a[0]).get(0).m_20182_() : position(source, a, named ? 1 : 0);
        for (Entity target : targets) {
            if (target instanceof ServerPlayer player) player.m_8999_(source.m_81372_(), to.f_82479_, to.f_82480_, to.f_82481_, player.m_146908_(), player.m_146909_());
            else target.m_6027_(to.f_82479_, to.f_82480_, to.f_82481_);
        }
        if (a.length >= 5) for (Entity target : targets) { target.m_146922_(Float.parseFloat(a[a.length - 2])); target.m_146926_(Float.parseFloat(a[a.length - 1])); }
        return "Teleported " + names(targets) + " to " + to.f_82479_ + ", " + to.f_82480_ + ", " + to.f_82481_;
    }

    private static String effect(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        // Only give is handled, so effect clear, which vanilla accepts, ends in this error.
        if (!a[0].equals("give")) throw new CommandSyntaxException("Unknown effect command " + a[0]);
        MobEffect effect = lookup(BuiltInRegistries.MOB_EFFECT, arg(a, 2));
        int seconds = a.length > 3 ? Integer.parseInt(a[3]) : 30;
        int amplifier = a.length > 4 ? Integer.parseInt(a[4]) : 0;
        List<Entity> targets = targets(source, a[1]);
        for (Entity target : targets) ((LivingEntity) target).m_7292_(new MobEffectInstance(effect, seconds * 20, amplifier));
        return "Applied effect " + BuiltInRegistries.MOB_EFFECT.m_7981_(effect) + " to " + names(targets);
    }

    private static String kill(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        List<Entity> targets = targets(source, a[0]);
        for (Entity target : targets) {
            if (target instanceof LivingEntity living) living.m_6469_(living.m_269291_().m_287172_(), Float.MAX_VALUE);
            else target.m_142687_(Entity.RemovalReason.KILLED);
        }
        return "Killed " + names(targets);
    }

    @SuppressWarnings("unchecked")
    private static String fillbiome(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        BlockPos from = BlockPos.m_274446_(position(source, a, 0)), to = BlockPos.m_274446_(position(source, a, 3));
        ServerLevel level = source.m_81372_();
        var biome = level.m_9598_().m_175515_(Registries.f_256952_).m_246971_(ResourceKey.m_135785_(Registries.f_256952_, ResourceLocation.m_135820_(arg(a, 6))));
        for (int x = Math.min(from.m_123341_(), to.m_123341_()) >> 2; x <= Math.max(from.m_123341_(), to.m_123341_()) >> 2; x++)
            for (int y = Math.min(from.m_123342_(), to.m_123342_()) >> 2; y <= Math.max(from.m_123342_(), to.m_123342_()) >> 2; y++)
                for (int z = Math.min(from.m_123343_(), to.m_123343_()) >> 2; z <= Math.max(from.m_123343_(), to.m_123343_()) >> 2; z++)
                    ((net.minecraft.world.level.chunk.PalettedContainer<net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome>>) level.m_46865_(new BlockPos(x << 2, y << 2, z << 2))
                            .m_7103_()[(y >> 2) - (level.m_141937_() >> 4)].m_187996_()).m_156470_(x & 3, y & 3, z & 3, biome);
        return "Biomes set between " + from.m_123341_() + ", " + from.m_123342_() + ", " + from.m_123343_() + " and " + to.m_123341_() + ", " + to.m_123342_() + ", " + to.m_123343_();
    }

    /** only {@code execute in <dimension> run <command>} */
    private static String execute(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        if (a.length < 4 || !a[0].equals("in") || !a[2].equals("run")) throw new CommandSyntaxException("Unknown or incomplete command");
        ServerLevel level = source.m_81377_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_(a[1])));
        if (level == null) throw new CommandSyntaxException("Unknown dimension '" + a[1] + "'");
        CommandSourceStack in = source.withLevel(level);
        source.m_81377_().commands.execute(String.join(" ", java.util.Arrays.copyOfRange(a, 3, a.length)), in);
        List<String> replies = new ArrayList<>();
        for (CommandSourceStack.Message m : in.messages) replies.add(m.text().getString());
        return String.join("\n", replies);
    }

    /** only {@code data get entity <target> [key]}: the entity's saved data, or one key of it */
    private static String data(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        if (a.length < 3 || !a[0].equals("get") || !a[1].equals("entity")) throw new CommandSyntaxException("Unknown or incomplete command");
        Entity target = targets(source, a[2]).get(0);
        net.minecraft.nbt.CompoundTag tag = target.m_20240_(new net.minecraft.nbt.CompoundTag());
        Object value = a.length > 3 ? tag.m_128423_(a[3]) : tag;
        if (value == null) throw new CommandSyntaxException("Found no elements matching " + a[3]);
        return target.m_7755_().getString() + " has the following entity data: " + value;
    }

    private static String arg(String[] a, int i) throws CommandSyntaxException {
        if (i >= a.length || a[i].isEmpty()) throw new CommandSyntaxException("Unknown or incomplete command");
        return a[i];
    }

    private static String place(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        if (!a[0].equals("structure")) throw new CommandSyntaxException("Unknown place command " + a[0]);
        var structure = lookup(source.m_81372_().m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_256944_), arg(a, 1));
        BlockPos pos = BlockPos.m_274446_(a.length > 2 ? position(source, a, 2) : source.m_81373_().m_20182_());
        if (source.m_81372_().chunkGenerator.place(source.m_81372_(), structure, new net.minecraft.world.level.ChunkPos(pos)) == null)
            throw new CommandSyntaxException("Failed to generate structure \"" + a[1] + "\"");
        return "Generated structure \"" + a[1] + "\" at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
    }

    // the nearest chunk, ring by ring, where a set placing the structure says it goes and the chunk's start is that structure
    private static String locate(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        if (!a[0].equals("structure")) throw new CommandSyntaxException("Unknown locate command " + a[0]);
        ServerLevel level = source.m_81372_();
        var structures = level.m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_256944_);
        var holder = structures.m_203636_(net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256944_, ResourceLocation.m_135820_(arg(a, 1))))
                .orElseThrow(() -> new CommandSyntaxException("There is no structure with type \"" + a[1] + "\""));
        var state = net.minecraft.world.level.chunk.ChunkGeneratorStructureState.m_255081_(null, level.m_7328_(), null, null);
        BlockPos from = source.m_81373_().m_20183_();
        net.minecraft.world.level.ChunkPos center = new net.minecraft.world.level.ChunkPos(from);
        for (int r = 0; r <= 100; r++) {
            BlockPos best = null;
            for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) {
                if (Math.max(Math.abs(x), Math.abs(z)) != r) continue;
                net.minecraft.world.level.ChunkPos chunk = new net.minecraft.world.level.ChunkPos(center.f_45578_ + x, center.f_45579_ + z);
                for (var set : level.m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_256998_).m_203611_().toList()) {
                    if (!level.chunkGenerator.places(set) || set.m_203334_().f_210003_().stream().noneMatch(e -> e.f_210026_().m_203334_() == holder.m_203334_())
                            || !set.m_203334_().f_210004_().m_255071_(state, chunk.f_45578_, chunk.f_45579_)) continue;
                    var found = net.minecraft.world.level.chunk.ChunkGenerator.m_223181_(java.util.Set.of(holder), level, level.m_215010_(), false, set.m_203334_().f_210004_(), chunk);
                    if (found != null && (best == null || Math.hypot(found.getFirst().m_123341_() - from.m_123341_(), found.getFirst().m_123343_() - from.m_123343_()) < Math.hypot(best.m_123341_() - from.m_123341_(), best.m_123343_() - from.m_123343_()))) best = found.getFirst();
                }
            }
            if (best != null) return "The nearest " + a[1] + " is at [" + best.m_123341_() + ", ~, " + best.m_123343_() + "] ("
                    + (int) Math.sqrt(Math.pow(best.m_123341_() - from.m_123341_(), 2) + Math.pow(best.m_123343_() - from.m_123343_(), 2)) + " blocks away)";
        }
        throw new CommandSyntaxException("Could not find a structure of type \"" + a[1] + "\" nearby");
    }

    private static <T> T lookup(net.minecraft.core.Registry<T> registry, String id) throws CommandSyntaxException {
        T value = registry.m_7745_(ResourceLocation.m_135820_(id));
        if (value == null) throw new CommandSyntaxException("Unknown " + registry.key().m_135782_().m_135815_() + " '" + id + "'");
        return value;
    }

    private static List<Entity> targets(CommandSourceStack source, String selector) throws CommandSyntaxException {
        List<Entity> found = new ArrayList<>();
        if (selector.equals("@s")) found.add(source.m_81373_());
        if (selector.startsWith("@e[type=") && selector.endsWith("]")) { // every entity of one type in the source's level
            ResourceLocation type = ResourceLocation.m_135820_(selector.substring(8, selector.length() - 1));
            for (Entity e : source.m_81372_().entities()) if (BuiltInRegistries.f_256780_.m_7981_(e.m_6095_()).equals(type)) found.add(e);
        }
        for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) {
            if (selector.equals("@a") || selector.equals("@p") || player.m_7755_().getString().equals(selector)) found.add(player);
        }
        if (found.isEmpty() || found.get(0) == null) throw new CommandSyntaxException("No entity was found");
        return found;
    }

    /**
     * Plain numbers are used exactly as given, while vanilla centres whole x and z values on the
     * block for entity positions, so 10 becomes 10.5. Local ^ coordinates fail to parse. With no
     * source entity, ~ counts from Vec3.f_82478_ rather than from the world spawn, as a vanilla
     * console source would.
     */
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
