// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.gameevent.GameEvent: holds only what Haunted Hallows uses.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
    public static final GameEvent SHEAR = new GameEvent("shear"), f_157812_ = new GameEvent("explode"), f_238649_ = new GameEvent("jukebox_stop_play");
    private final String name;
    public GameEvent(String name) { this.name = name; }
    public String toString() { return "Game Event{ " + name + "}"; }
    public record Context(Entity f_223711_, BlockState f_223712_) {
        public static Context m_223722_(BlockState state) { return new Context(null, state); }
    }
}
