package com.beltalio.hauntedhallows.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a mob's protected target selector so karma can give golems an outcast target goal.
 */
@Mixin(Mob.class)
public interface KarmaMobAccessor {
    /**
     * The string must name the field in Mob. The prefixed method name keeps it apart from other
     * accessors on the same class.
     */
    @Accessor("targetSelector")
    GoalSelector hauntedhallows$karmaTargets();
}
