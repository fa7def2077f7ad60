// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.ZombifiedPiglin: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ZombifiedPiglin extends net.minecraft.world.entity.monster.Zombie implements net.minecraft.world.entity.NeutralMob {
    public ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> type, Level level) { super(type, level); }
}
