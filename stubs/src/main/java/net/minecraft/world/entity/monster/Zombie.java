// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Zombie: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zombie extends net.minecraft.world.entity.monster.Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
    public net.minecraft.world.entity.MobType m_6336_() { return net.minecraft.world.entity.MobType.f_21641_; }
}
