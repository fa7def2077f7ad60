// Stand-in for Minecraft 1.20.1's net.minecraft.server.players.PlayerList: holds only what Haunted Hallows uses.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    public List<ServerPlayer> m_11314_() { return players; }
    public ServerPlayer m_11259_(UUID id) { for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p; return null; }
    public void m_240416_(Component message, boolean overlay) { for (ServerPlayer p : players) p.m_5661_(message, overlay); }
    /**
     * Sends no packets and no message in this stub, unlike Minecraft, which updates the client and
     * tells the player when the respawn block is missing.
     */
    public ServerPlayer respawn(ServerPlayer player, boolean keepEverything) {
        players.remove(player);
        player.m_9236_().removeEntity(player);
        ServerLevel level = player.f_8924_.m_129880_(player.m_8963_());
        Optional<Vec3> pos = level != null && player.m_8961_() != null ? Player.m_36130_(level, player.m_8961_(), player.m_8962_(), player.m_8964_(), keepEverything) : Optional.empty();
        ServerLevel to = pos.isPresent() ? level : player.f_8924_.m_129783_();
        ServerPlayer fresh = new ServerPlayer(player.f_8924_, to, player.m_20148_(), player.m_5446_().getString());
        fresh.m_20234_(player.m_19879_());
        fresh.restoreFrom(player, keepEverything);
        Vec3 at = pos.orElseGet(() -> Vec3.m_82539_(to.m_220360_()));
        fresh.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0, 0);
        to.m_7967_(fresh);
        players.add(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }
}
