// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.piglin.Piglin: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

public class Piglin extends net.minecraft.world.entity.monster.Monster {
    public Piglin(EntityType<? extends Piglin> type, Level level) { super(type, level); }
    @SuppressWarnings("unchecked")
    public Brain<Piglin> m_6274_() { return (Brain<Piglin>) super.m_6274_(); }
}
