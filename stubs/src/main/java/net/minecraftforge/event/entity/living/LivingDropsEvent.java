// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDropsEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

import java.util.Collection;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;

public class LivingDropsEvent extends LivingEvent {
    private final Collection<ItemEntity> drops;
    private final int lootingLevel;
    private final boolean recentlyHit;
    public LivingDropsEvent(LivingEntity entity, Collection<ItemEntity> drops, int lootingLevel, boolean recentlyHit) {
        super(entity);
        this.drops = drops;
        this.lootingLevel = lootingLevel;
        this.recentlyHit = recentlyHit;
    }
    public Collection<ItemEntity> getDrops() { return drops; }
    public int getLootingLevel() { return lootingLevel; }
    public boolean isRecentlyHit() { return recentlyHit; }
}
