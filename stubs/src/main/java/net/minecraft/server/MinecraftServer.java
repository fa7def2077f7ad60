// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer: holds only what Haunted Hallows uses.
package net.minecraft.server;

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
    public Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;
    @SafeVarargs
    public MinecraftServer(ResourceKey<Level>... extraLevels) {
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) levels.put(key, new ServerLevel(this, key));
        for (ResourceKey<Level> key : extraLevels) levels.put(key, new ServerLevel(this, key));
    }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList m_6846_() { return playerList; }
    public GameRules m_129900_() { return gameRules; }
    public LootDataManager m_278653_() { return lootData; }
    public RecipeManager m_129894_() { return recipes; }
    public int getTickCount() { return tickCount; }
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
    }
}
