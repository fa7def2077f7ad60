// Stand-in for Forge's net.minecraftforge.event.level.ExplosionEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class ExplosionEvent extends Event {
    private final Level level;
    public ExplosionEvent(Level level) { this.level = level; }
    public Level getLevel() { return level; }
    public static class Detonate extends ExplosionEvent {
        private final List<BlockPos> affectedBlocks;
        public Detonate(Level level, List<BlockPos> affectedBlocks) { super(level); this.affectedBlocks = affectedBlocks; }
        public List<BlockPos> getAffectedBlocks() { return affectedBlocks; }
    }
}
