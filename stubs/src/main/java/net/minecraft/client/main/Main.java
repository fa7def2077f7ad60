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
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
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
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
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
    public ServerPlayer player;
    public final Minecraft client = Minecraft.m_91087_();
    private final List<String> out = new ArrayList<>();
    private Map<String, Integer> inventory;
    private Screen screen;
    private AbstractContainerMenu menu;
    private int packetsSeen;
    private int mouseX, mouseY;
    private AbstractContainerMenu serverMenu;
    private AbstractContainerScreen<?> containerScreen;

    /**
     * Takes only a world folder and then reads typed lines from standard input, unlike Minecraft's
     * client entry point, which parses launcher options and runs the windowed game loop.
     */
    public static void main(String[] args) throws IOException {
        Main game = start(Path.of(args.length > 0 ? args[0] : "run/world"));
        game.flush().forEach(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !game.server.stopRequested && (line = in.readLine()) != null; ) game.run(line).forEach(System.out::println);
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
        // Here level.dat holds just the two clock values at its root, while Minecraft's level.dat
        // keeps the world's data, clock included, under a Data tag.
        CompoundTag clock = read(world.resolve("level.dat")); // the world's game time and day time
        if (clock != null) for (ServerLevel level : server.m_129785_()) { level.setGameTime(clock.m_128454_("Time")); level.m_8615_(clock.m_128454_("DayTime")); }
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
        SimpleChannel.serverListener = message -> out.add("[server] " + message.getClass().getSimpleName());
        SimpleChannel.clientQueue = new ArrayList<>();

        client.f_91073_ = new ClientLevel(Level.f_46428_);
        client.f_91080_ = null;
        client.f_91074_ = null;
        clientPlayer();

        inventory = inventory();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        syncClient();
        SimpleChannel.flushClient();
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
                            InteractionResult result = ServerPlayerGameMode.useItemOn(player, hand, new BlockHitResult(hit, face, pos, false));
                            if (result.m_19077_() || result == InteractionResult.FAIL) break; // as the client: a failed use ends the click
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
                case "break" -> ServerPlayerGameMode.destroyBlock(player, new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
                case "spawn" -> { // a natural spawn at x y z
                    Entity e = net.minecraft.world.level.NaturalSpawner.spawn(player.m_284548_(), BuiltInRegistries.f_256780_.m_7745_(ResourceLocation.m_135820_(a[1])),
                            new BlockPos(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])));
                    out.add("[spawn] " + (e == null ? "none" : e.m_6095_() + " (entity " + e.m_19879_() + ")"));
                }
                case "slot" -> player.m_150109_().f_35977_ = Integer.parseInt(a[1]);
                case "release" -> player.m_21253_(); // lets go of the item in use (a drawn bow)
                case "craft" -> craft(a); // craft s1 .. s9: the 3x3 grid filled from those inventory slots, - for an empty cell
                case "swap" -> { ItemStack main = player.m_21205_(); player.m_21008_(InteractionHand.MAIN_HAND, player.m_21206_()); player.m_21008_(InteractionHand.OFF_HAND, main); }
                case "sneak" -> player.m_20260_(a.length < 2 || a[1].equals("on"));
                case "wear" -> wear();
                case "take" -> { if (player.f_36096_ instanceof net.minecraft.world.inventory.ChestMenu chest) chest.m_7648_(player, Integer.parseInt(a[1])); else throw new IllegalStateException("no chest open"); }
                case "key" -> key(a[1]).clickCount++;
                case "wait" -> ticks = Integer.parseInt(a[1]);
                case "click" -> screen().m_6375_(mouseX = Integer.parseInt(a[1]), mouseY = Integer.parseInt(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 0);
                case "drag" -> {
                    int x0 = Integer.parseInt(a[1]), y0 = Integer.parseInt(a[2]), x1 = Integer.parseInt(a[3]), y1 = Integer.parseInt(a[4]);
                    int button = a.length > 5 ? Integer.parseInt(a[5]) : 0, steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
                    screen().m_6375_(mouseX = x0, mouseY = y0, button);
                    for (int i = 1; i <= steps; i++) {
                        int x = x0 + (x1 - x0) * i / steps, y = y0 + (y1 - y0) * i / steps;
                        screen().m_7979_(x, y, button, x - mouseX, y - mouseY);
                        mouseX = x;
                        mouseY = y;
                    }
                }
                case "type" -> line.substring(4).strip().chars().forEach(c -> screen().m_5534_((char) c, 0));
                case "press" -> screen().m_7933_(Integer.parseInt(a[1]), 0, 0);
                case "inventory" -> { // the inventory key; the mod only adds to the creative one
                    if (!client.f_91074_.m_7500_()) throw new IllegalStateException("not in creative mode");
                    client.m_91152_(new CreativeModeInventoryScreen(new CreativeModeInventoryScreen.ItemPickerMenu(), client.f_91074_.m_150109_(), Component.m_237119_()));
                }
                case "tab" -> {
                    var tab = BuiltInRegistries.registry(Registries.f_279569_).m_7745_(ResourceLocation.m_135820_(a[1]));
                    ((CreativeModeInventoryScreen) screen()).selectTab(tab);
                    out.add("[tab] " + tab.m_40786_().getString() + ": " + String.join(", ", tab.m_260957_().stream().map(Main::describe).toList()));
                }
                case "tooltip" -> {
                    ItemStack stack = client.f_91074_.m_150109_().m_8020_(a.length > 1 ? Integer.parseInt(a[1]) : client.f_91074_.m_150109_().f_35977_);
                    for (Component c : stack.m_41651_(client.f_91074_, () -> false)) out.add("[tooltip] " + c.getString());
                }
                case "frame" -> {
                    if (a.length > 2) { mouseX = Integer.parseInt(a[1]); mouseY = Integer.parseInt(a[2]); }
                    List<Entity> entities = new ArrayList<>(client.f_91073_.entities());
                    for (Entity e : player.m_284548_().entities()) if (!(e instanceof ServerPlayer)) entities.add(e);
                    Collection<BlockEntity> blockEntities = player.m_284548_().blockEntities().values();
                    List<ItemStack> items = new ArrayList<>();
                    for (int i = 0; i < client.f_91074_.m_150109_().m_6643_(); i++) if (!client.f_91074_.m_150109_().m_8020_(i).m_41619_()) items.add(client.f_91074_.m_150109_().m_8020_(i));
                    List<String> text = client.renderFrame(mouseX, mouseY, entities, blockEntities, items);
                    out.add("[frame] " + entities.size() + " entities, " + blockEntities.size() + " block entities, " + items.size() + " items"
                            + (client.f_91080_ == null ? (text.isEmpty() ? "" : ", " + String.join(" | ", text)) : ", " + client.f_91080_.getClass().getSimpleName() + ": " + String.join(" | ", text)));
                    out.add("[frame] textures: " + client.m_91269_().m_110104_().drawn.stream().map(d -> d.getKey().texture).filter(java.util.Objects::nonNull).distinct().toList());
                    for (var drawn : client.m_91269_().m_110104_().drawn) { // each buffer's quads and their bounds, in block units
                        var x = drawn.getValue().stream().mapToDouble(p -> p.x).summaryStatistics();
                        var y = drawn.getValue().stream().mapToDouble(p -> p.y).summaryStatistics();
                        if (x.getCount() > 0) out.add("[frame] " + drawn.getKey().texture + ": " + x.getCount() / 4 + " quads, x "
                                + (float) x.getMin() + ".." + (float) x.getMax() + ", y " + (float) y.getMin() + ".." + (float) y.getMax());
                    }
                }
                case "trade" -> { // trade n: picks offer n on the open merchant screen, then takes its result
                    net.minecraft.world.inventory.MerchantMenu merchant = (net.minecraft.world.inventory.MerchantMenu) player.f_36096_;
                    merchant.m_40072_(Integer.parseInt(a[1]));
                    merchant.takeResult(player);
                }
                case "respawn" -> { // the death screen's Respawn button
                    if (player.m_6084_()) throw new IllegalStateException("the player is alive");
                    // The server respawns the player directly, where Minecraft's death screen
                    // sends a respawn request packet and the server answers with a respawn packet
                    // to the client.
                    player = server.m_6846_().respawn(player, false);
                    packetsSeen = 0;
                    clientPlayer();
                }
                default -> out.add("[error] unknown input: " + a[0]
                        + " (use x y z [face] | use | release | useon <entity> | attack <entity> | break x y z | spawn <entity> x y z | craft s1 .. s9 | slot n | swap | sneak on|off | wear | take n | key <name> | wait n | trade n | respawn | /command"
                        + " | click x y [button] | drag x1 y1 x2 y2 [button] | type text | press keycode | tooltip [slot] | frame [x y] | inventory | tab <id>)");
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
        // Commands always run at permission level 4 here, while in Minecraft singleplayer the
        // owner gets that level only when cheats are allowed.
        CommandSourceStack source = new CommandSourceStack(player, player.m_284548_(), 4);
        try {
            server.commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            out.add("[chat] " + e.getMessage());
        }
        for (CommandSourceStack.Message m : source.messages) out.add("[chat] " + m.text().getString());
    }

    /** The client's local player, made at the start and anew on each respawn. */
    private void clientPlayer() {
        if (client.f_91074_ != null) client.f_91073_.removeEntity(client.f_91074_);
        LocalPlayer local = new LocalPlayer(client.f_91073_, player.m_20148_(), PLAYER_NAME);
        local.m_20234_(player.m_19879_());
        local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), 0, 0);
        client.f_91073_.m_7967_(local);
        client.f_91074_ = local;
    }

    /** The crafting table: one item from each named slot in the grid; the result and the ingredients' remainders go to the inventory. */
    private void craft(String[] a) {
        // No crafting menu or result slot is used, unlike Minecraft's crafting table: no
        // crafted-item event is posted, and remainders come from each item rather than from the
        // recipe.
        net.minecraft.world.inventory.TransientCraftingContainer grid = new net.minecraft.world.inventory.TransientCraftingContainer(null, 3, 3);
        for (int i = 1; i < a.length && i <= 9; i++) if (!a[i].equals("-")) grid.m_6836_(i - 1, player.m_150109_().m_8020_(Integer.parseInt(a[i])).m_255036_(1));
        var recipe = server.m_129894_().getRecipeFor(grid, player.m_9236_()).orElseThrow(() -> new IllegalStateException("no recipe matches"));
        ItemStack result = recipe.m_5874_(grid, player.m_9236_().m_9598_());
        for (int i = 1; i < a.length && i <= 9; i++) if (!a[i].equals("-")) {
            ItemStack used = player.m_150109_().m_8020_(Integer.parseInt(a[i]));
            ItemStack remainder = used.m_41720_().getCraftingRemainingItem(used);
            used.m_41774_(1);
            if (!remainder.m_41619_()) player.m_150109_().m_36054_(remainder);
        }
        player.m_150109_().m_36054_(result);
    }

    /**
     * Server and client tick once each, in lockstep on the calling thread, where Minecraft runs
     * the integrated server on its own thread at its own rate.
     */
    public void tick() {
        server.tickServer();
        syncClient();
        SimpleChannel.flushClient(); // the mod's packets after the vanilla ones of the same tick
        client.tick();
        SimpleChannel.flushClient(); // the server's answers to what the client sent in its tick
    }

    private Screen screen() {
        if (client.f_91080_ == null) throw new IllegalStateException("no screen open");
        return client.f_91080_;
    }

    /** What the host's packets carry to the client: the inventory, the opened menu's screen and its offers; a closed container screen closes the menu. */
    private void syncClient() {
        if (player.m_9236_().m_46472_() != client.f_91073_.m_46472_()) { // the respawn packet: a new client level
            client.f_91073_ = new ClientLevel(player.m_9236_().m_46472_());
            client.f_91074_ = null;
            clientPlayer();
        }
        client.f_91073_.generator = player.m_284548_()::m_8055_; // the chunks the client is sent
        for (var sound : player.heard) client.f_91073_.sounds.add(sound.m_11660_().toString()); // the sound packets
        player.heard.clear();
        LocalPlayer local = client.f_91074_;
        if (player.m_5803_() != local.m_5803_()) {
            if (player.m_5803_()) local.startSleeping(player.m_21257_().get());
            else local.m_5796_();
        }
        local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        local.m_20260_(player.m_6144_());
        local.m_150110_().f_35937_ = player.m_150110_().f_35937_;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) local.m_150109_().m_6836_(i, player.m_150109_().m_8020_(i).m_41777_());
        local.m_150109_().f_35977_ = player.m_150109_().f_35977_;
        if (containerScreen != null && client.f_91080_ != containerScreen) {
            containerScreen = null;
            if (player.f_36096_ == serverMenu) player.m_6915_();
        }
        if (player.f_36096_ != serverMenu) {
            serverMenu = player.f_36096_;
            MenuScreens.ScreenConstructor<AbstractContainerMenu, ?> factory = serverMenu == null ? null : MenuScreens.get(serverMenu.m_6772_());
            if (factory != null) client.m_91152_(containerScreen = (AbstractContainerScreen<?>) factory.create(
                    serverMenu.m_6772_().m_39985_(serverMenu.f_38840_, local.m_150109_()), local.m_150109_(), Component.m_237119_()));
            else if (containerScreen != null) client.m_91152_(containerScreen = null);
        }
        if (containerScreen != null && containerScreen.m_6262_() instanceof MerchantMenu menu && serverMenu instanceof MerchantMenu merchant) menu.m_40046_(merchant.m_40075_());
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
        for (String sound : client.f_91073_.sounds) out.add("[sound] " + sound);
        client.f_91073_.sounds.clear();
        if (client.f_91080_ != screen) {
            screen = client.f_91080_;
            out.add("[screen] " + (screen == null ? "closed" : screen.getClass().getSimpleName()));
        }
        if (player.f_36096_ != menu) {
            menu = player.f_36096_;
            out.add("[menu] " + (menu == null ? "none" : menu.getClass().getSimpleName()));
            if (menu instanceof MerchantMenu merchant) { // the offers shown on its screen
                List<String> offers = new ArrayList<>();
                for (var offer : merchant.m_40075_()) offers.add(offers.size() + ": " + describe(offer.m_45358_()) + " -> " + describe(offer.m_45368_()));
                out.add("[offers] " + String.join(" | ", offers));
            }
            if (menu instanceof net.minecraft.world.inventory.ChestMenu chest) contents(chest.m_39261_());
        }
    }

    /** the inventory's shift-click on the held item: it goes to the empty equipment slot it is worn in (Forge's getEquipmentSlot, else Minecraft's equipable rule) */
    private void wear() {
        ItemStack held = player.m_21205_();
        net.minecraft.world.entity.EquipmentSlot slot = held.m_41720_().getEquipmentSlot(held);
        Object item = held.m_41720_() instanceof net.minecraft.world.item.BlockItem block && !(block instanceof net.minecraft.world.item.Equipable) ? block.m_40614_() : held.m_41720_();
        if (slot == null && item instanceof net.minecraft.world.item.Equipable equipable) slot = equipable.m_40402_();
        // A held item that is not worn, or a slot already taken, throws here, while Minecraft's
        // shift-click then moves the stack between the hotbar and the main inventory.
        if (slot == null || slot.m_20743_() != net.minecraft.world.entity.EquipmentSlot.Type.ARMOR) throw new IllegalStateException("the held item is not worn");
        if (!player.m_6844_(slot).m_41619_()) throw new IllegalStateException("already wearing " + player.m_6844_(slot));
        player.m_8061_(slot, held);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    /** an opened container's stacks, slot by slot */
    private void contents(net.minecraft.world.Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) out.add("[container] " + i + ": " + stack.m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()));
        }
    }

    /** a stack as the player sees it: its count, its id, and its data */
    private static String describe(ItemStack stack) {
        return (stack.m_41613_() > 1 ? stack.m_41613_() + " " : "") + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()) + (stack.m_41783_() == null ? "" : stack.m_41783_().toString());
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
        SimpleChannel.flushClient();
        SimpleChannel.clientQueue = null;
        report();
        try {
            Files.createDirectories(playerFile().getParent());
            try (DataOutputStream data = new DataOutputStream(Files.newOutputStream(playerFile()))) {
                player.m_20240_(new CompoundTag()).write(data);
            }
            for (ServerLevel level : server.m_129785_()) level.m_8895_().save();
            CompoundTag clock = new CompoundTag();
            clock.m_128356_("Time", server.m_129783_().m_46467_());
            clock.m_128356_("DayTime", server.m_129783_().m_46468_());
            try (DataOutputStream data = new DataOutputStream(Files.newOutputStream(world.resolve("level.dat")))) { clock.write(data); }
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
