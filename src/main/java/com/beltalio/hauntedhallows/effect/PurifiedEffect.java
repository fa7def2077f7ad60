/*
 * Declares a beneficial status effect with a fixed colour and no behaviour of its own.
 */
package com.beltalio.hauntedhallows.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class PurifiedEffect extends MobEffect {

	public PurifiedEffect() {
		super(MobEffectCategory.BENEFICIAL, 0xE8F8FF);
	}
}
