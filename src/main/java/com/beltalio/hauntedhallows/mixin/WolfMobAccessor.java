package com.beltalio.hauntedhallows.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a mob's protected goal selector so mod code can add or remove its goals.
 */
@Mixin(Mob.class)
public interface WolfMobAccessor {
    /**
     * This string must match the target field's name in Mob, or applying the mixin fails.
     */
    @Accessor("goalSelector")
    GoalSelector hauntedhallows$goals();
}
