// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.EnderMan: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EnderMan extends net.minecraft.world.entity.monster.Monster implements net.minecraft.world.entity.NeutralMob {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) { super(type, level); }
}
