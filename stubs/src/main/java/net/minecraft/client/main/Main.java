// Stand-in for Minecraft 1.20.1's client entry point: singleplayer in one process (integrated server, one player, the client), driven by typed lines.
package net.minecraft.client.main;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Main {
    public static final String PLAYER_NAME = "Dev";
    public final Path world;
    public final MinecraftServer server;
    public final ServerPlayer player;
    public final Minecraft client = Minecraft.m_91087_();
    private final List<String> out = new ArrayList<>();
    private Map<String, Integer> inventory;
    private Screen screen;
    private AbstractContainerMenu menu;
    private int packetsSeen;

    public static void main(String[] args) throws IOException {
        Main game = start(Path.of(args.length > 0 ? args[0] : "run/world"));
        game.flush().forEach(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) game.run(line).forEach(System.out::println);
        game.stop();
        game.flush().forEach(System.out::println);
    }

    /** Loads the mod, starts the integrated server on the world folder, logs the player in and opens the client. */
    public static Main start(Path world) {
        FMLLoader.load();
        return new Main(world);
    }

    private Main(Path world) {
        this.world = world;
        ResourceKey<Level> maize = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("hauntedhallows", "endless_maize"));
        boolean hasMaize = Main.class.getClassLoader().getResource("data/hauntedhallows/dimension/endless_maize.json") != null;
        server = hasMaize ? new MinecraftServer(maize) : new MinecraftServer();
        for (ServerLevel level : server.m_129785_()) {
            ResourceLocation id = level.m_46472_().m_135782_();
            level.m_8895_().folder = level.m_46472_() == Level.f_46428_ ? world.resolve("data")
                    : world.resolve("dimensions").resolve(id.m_135827_()).resolve(id.m_135815_()).resolve("data");
        }
        // a flat overworld: stone, dirt, grass at y 63
        server.m_129783_().generator = pos -> pos.m_123342_() > 63 || pos.m_123342_() < -64 ? Blocks.f_50016_.m_49966_()
                : pos.m_123342_() == 63 ? Blocks.f_50440_.m_49966_() : pos.m_123342_() >= 60 ? Blocks.f_50493_.m_49966_() : Blocks.f_50069_.m_49966_();
        FMLLoader.startServer(server, world);

        ServerLevel overworld = server.m_129783_();
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER_NAME).getBytes(StandardCharsets.UTF_8));
        player = new ServerPlayer(server, overworld, uuid, PLAYER_NAME);
        player.setPermissionLevel(4);
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        CompoundTag saved = read(playerFile());
        if (saved != null) player.m_20258_(saved);
        overworld.m_7967_(player);
        server.m_6846_().m_11314_().add(player);
        SimpleChannel.localSender = () -> player;
        SimpleChannel.clientListener = message -> out.add("[client] " + message.getClass().getSimpleName());

        ClientLevel clientLevel = new ClientLevel(Level.f_46428_);
        LocalPlayer local = new LocalPlayer(clientLevel, uuid, PLAYER_NAME);
        local.m_20234_(player.m_19879_());
        local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), 0, 0);
        clientLevel.m_7967_(local);
        client.f_91073_ = clientLevel;
        client.f_91074_ = local;

        inventory = inventory();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        report();
    }

    /** Runs one typed line, then lets the server (and the client) tick once; returns what reached the player. */
    public List<String> run(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return List.of();
        out.add("> " + line);
        try {
            String[] a = line.split("\\s+");
            int ticks = 1;
            if (line.startsWith("/")) command(line.substring(1));
            else switch (a[0]) {
                case "use" -> {
                    if (a.length >= 4) {
                        BlockPos pos = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                        Direction face = a.length > 4 ? Direction.valueOf(a[4].toUpperCase()) : Direction.UP;
                        Vec3 hit = Vec3.m_82512_(pos).m_82549_(new Vec3(face.m_122429_() * 0.5, face.m_122430_() * 0.5, face.m_122431_() * 0.5));
                        for (InteractionHand hand : InteractionHand.values()) {
                            if (ServerPlayerGameMode.useItemOn(player, hand, new BlockHitResult(hit, face, pos, false)).m_19077_()) break;
                        }
                    } else {
                        for (InteractionHand hand : InteractionHand.values()) if (ServerPlayerGameMode.useItem(player, hand).m_19077_()) break;
                    }
                }
                case "useon" -> {
                    Entity target = entity(a[1]);
                    for (InteractionHand hand : InteractionHand.values()) if (ServerPlayerGameMode.interact(player, target, hand).m_19077_()) break;
                }
                case "attack" -> ServerPlayerGameMode.attack(player, entity(a[1]));
                case "slot" -> player.m_150109_().f_35977_ = Integer.parseInt(a[1]);
                case "sneak" -> player.m_20260_(a.length < 2 || a[1].equals("on"));
                case "key" -> key(a[1]).clickCount++;
                case "wait" -> ticks = Integer.parseInt(a[1]);
                default -> out.add("[error] unknown input: " + a[0]
                        + " (use x y z [face] | use | useon <entity> | attack <entity> | slot n | sneak on|off | key <name> | wait n | /command)");
            }
            for (int i = 0; i < ticks; i++) tick();
        } catch (RuntimeException e) {
            out.add("[error] " + e);
            e.printStackTrace();
        }
        report();
        return flush();
    }

    private void command(String command) {
        CommandSourceStack source = new CommandSourceStack(player, player.m_284548_(), 4);
        try {
            server.commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            out.add("[chat] " + e.getMessage());
        }
        for (CommandSourceStack.Message m : source.messages) out.add("[chat] " + m.text().getString());
    }

    public void tick() {
        server.tickServer();
        client.tick();
    }

    private Entity entity(String ref) {
        ServerLevel level = player.m_284548_();
        if (ref.matches("\\d+")) {
            Entity e = level.m_6815_(Integer.parseInt(ref));
            if (e == null) throw new IllegalArgumentException("no entity " + ref);
            return e;
        }
        Entity nearest = null;
        for (Entity e : level.entities()) {
            if (e != player && BuiltInRegistries.f_256780_.m_7981_(e.m_6095_()).equals(ResourceLocation.m_135820_(ref))
                    && (nearest == null || e.m_20280_(player) < nearest.m_20280_(player))) nearest = e;
        }
        if (nearest == null) throw new IllegalArgumentException("no " + ref + " in this level");
        return nearest;
    }

    private KeyMapping key(String name) {
        for (KeyMapping key : client.keyMappings) if (key.name.equals(name) || String.valueOf((char) key.key).equalsIgnoreCase(name)) return key;
        throw new IllegalArgumentException("no key mapping " + name);
    }

    /** Collects what reached the player since the last report: chat, action bar, packets, items, screens, menus. */
    private void report() {
        for (Component c : player.received) out.add("[chat] " + c.getString());
        for (Component c : player.actionBar) out.add("[action bar] " + c.getString());
        player.received.clear();
        player.actionBar.clear();
        List<Packet<?>> sent = player.f_8906_.sent;
        for (; packetsSeen < sent.size(); packetsSeen++) out.add("[packet] " + sent.get(packetsSeen).getClass().getSimpleName());
        Map<String, Integer> now = inventory();
        for (String id : now.keySet()) {
            int diff = now.get(id) - inventory.getOrDefault(id, 0);
            if (diff != 0) out.add("[inventory] " + (diff > 0 ? "+" : "") + diff + " " + id);
        }
        for (String id : inventory.keySet()) if (!now.containsKey(id)) out.add("[inventory] -" + inventory.get(id) + " " + id);
        inventory = now;
        if (client.f_91080_ != screen) {
            screen = client.f_91080_;
            out.add("[screen] " + (screen == null ? "closed" : screen.getClass().getSimpleName()));
        }
        if (player.f_36096_ != menu) {
            menu = player.f_36096_;
            out.add("[menu] " + (menu == null ? "none" : menu.getClass().getSimpleName()));
        }
    }

    private Map<String, Integer> inventory() {
        Map<String, Integer> counts = new TreeMap<>();
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_()) counts.merge(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString(), stack.m_41613_(), Integer::sum);
        }
        return counts;
    }

    public List<String> flush() {
        List<String> lines = new ArrayList<>(out);
        out.clear();
        return lines;
    }

    /** Logs the player out, saves the player and each level's saved data, and stops the server. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        report();
        try {
            Files.createDirectories(playerFile().getParent());
            try (DataOutputStream data = new DataOutputStream(Files.newOutputStream(playerFile()))) {
                player.m_20240_(new CompoundTag()).write(data);
            }
            for (ServerLevel level : server.m_129785_()) level.m_8895_().save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.m_6846_().m_11314_().remove(player);
        FMLLoader.stopServer(server);
    }

    private Path playerFile() {
        return world.resolve("playerdata").resolve(player == null ? "" : player.m_20148_() + ".dat");
    }

    private static CompoundTag read(Path file) {
        if (!Files.isRegularFile(file)) return null;
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            return CompoundTag.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
