// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel: holds only what Haunted Hallows uses.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends net.minecraft.world.level.Level {
    public RecipeManager recipes = new RecipeManager();
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }
    public List<AbstractClientPlayer> m_6907_() {
        List<AbstractClientPlayer> players = new ArrayList<>();
        for (Entity entity : entities()) if (entity instanceof AbstractClientPlayer player) players.add(player);
        return players;
    }
    public Player m_46003_(UUID id) {
        for (Player player : m_6907_()) if (player.m_20148_().equals(id)) return player;
        return null;
    }
    public RecipeManager m_7465_() { return recipes; }
    /** host-internal: the sounds played here (the start prints them) */
    public final List<String> sounds = new ArrayList<>();
    /**
     * Only records the sound's id in sounds, whereas the game's client level plays it at pos with
     * the given volume and pitch.
     */
    public void m_245747_(net.minecraft.core.BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch, boolean delayed) {
        sounds.add(sound.m_11660_().toString());
    }
}
