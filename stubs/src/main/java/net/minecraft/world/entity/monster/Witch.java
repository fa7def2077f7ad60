// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Witch: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Witch extends net.minecraft.world.entity.monster.Monster {
    public Witch(EntityType<? extends Witch> type, Level level) { super(type, level); }
}
