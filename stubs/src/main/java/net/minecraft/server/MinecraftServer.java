// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer: holds only what Haunted Hallows uses.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.commands.HostCommands;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final GameRules gameRules = new GameRules();
    private final LootDataManager lootData = new LootDataManager();
    private final RecipeManager recipes = new RecipeManager();
    public long seed;
    public final net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager templates = new net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager();
    public Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;
    public boolean stopRequested; // host-internal: set by /stop, after which the start saves and ends
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    @SafeVarargs
    public MinecraftServer(ResourceKey<Level>... extraLevels) {
        // The three vanilla dimensions are always created. The game builds its levels from the
        // world's saved dimension settings.
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) levels.put(key, new ServerLevel(this, key));
        for (ResourceKey<Level> key : extraLevels) levels.put(key, new ServerLevel(this, key));
        HostCommands.register(commands);
        net.minecraft.resources.RegistryDataLoader.load(this);
    }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList m_6846_() { return playerList; }
    public GameRules m_129900_() { return gameRules; }
    public LootDataManager m_278653_() { return lootData; }
    public RecipeManager m_129894_() { return recipes; }
    public int getTickCount() { return tickCount; }
    /**
     * A tick only posts the Forge tick events and ticks each level. The real server's network,
     * autosave and player-list work is not done.
     */
    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
