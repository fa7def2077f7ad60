// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer: holds only what Haunted Hallows uses.
package net.minecraft.server.level;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    public final List<net.minecraft.sounds.SoundEvent> heard = new ArrayList<>(); // host-internal: the sounds sent to this player's client
    private String gameMode = "survival";
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced, disconnected;
    private int containerCounter, permissionLevel;
    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) { super(level, uuid, name); f_8924_ = server; }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public ServerLevel serverLevel() { return m_284548_(); }
    /**
     * Takes a plain string and only sets ability flags here; Minecraft's version takes a GameType,
     * goes through the player's game-mode handler and updates the client.
     */
    public void setGameMode(String mode) {
        gameMode = mode;
        Abilities a = m_150110_();
        a.f_35937_ = a.instabuild = mode.equals("creative");
        a.f_35934_ = a.f_35936_ = a.f_35937_ || mode.equals("spectator");
        a.f_35935_ = mode.equals("spectator") || a.f_35935_ && a.f_35936_;
    }
    public boolean m_5833_() { return gameMode.equals("spectator"); }
    /**
     * Compares against a level kept on this player and set with setPermissionLevel; Minecraft
     * reads the level from the server's operator list.
     */
    public boolean m_20310_(int level) { return permissionLevel >= level; }
    public void setPermissionLevel(int level) { permissionLevel = level; }
    public void m_6885_() {}
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (f_36096_ != null) m_6915_();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        return OptionalInt.of(containerCounter);
    }
    /**
     * Puts the offers straight into the open merchant menu instead of sending them to the client
     * as Minecraft does; the level, experience and both flags are ignored.
     */
    public void m_7662_(int containerId, MerchantOffers offers, int villagerLevel, int villagerXp, boolean showProgress, boolean canRestock) { if (f_36096_ instanceof MerchantMenu menu && menu.f_38840_ == containerId) menu.m_40046_(offers); }
    public void m_6915_() { if (f_36096_ != null) f_36096_.m_6877_(this); f_36096_ = null; }
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        m_8127_();
        if (level != m_9236_()) {
            if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this))) return;
            m_9236_().removeEntity(this); setLevel(level); m_7678_(x, y, z, yRot, xRot); level.m_7967_(this);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
        }
        m_7678_(x, y, z, yRot, xRot);
    }
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        if (keepEverything) {
            for (int i = 0; i < old.m_150109_().m_6643_(); i++) m_150109_().m_6836_(i, old.m_150109_().m_8020_(i));
            m_21153_(old.m_21223_());
        }
        setGameMode(old.gameMode); permissionLevel = old.permissionLevel;
        m_9158_(old.respawnDimension, old.respawnPosition, old.respawnAngle, old.respawnForced, false);
        if (old.getPersistentData().m_128441_(PERSISTED_NBT_TAG)) getPersistentData().m_128365_(PERSISTED_NBT_TAG, old.getPersistentData().m_128423_(PERSISTED_NBT_TAG));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, !keepEverything));
    }
    @Nullable public BlockPos m_8961_() { return respawnPosition; }
    public float m_8962_() { return respawnAngle; }
    public ResourceKey<Level> m_8963_() { return respawnDimension; }
    public boolean m_8964_() { return respawnForced; }
    /**
     * sendMessage is ignored in this stub; Minecraft's version tells the player the spawn point
     * was set when it is true.
     */
    public void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) { respawnDimension = dimension; respawnPosition = pos; respawnAngle = angle; respawnForced = forced; }
    public boolean m_9232_() { return disconnected; }
    public void disconnect() { disconnected = true; }
}
