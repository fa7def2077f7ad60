/*
 * Declares a neutral status effect with a fixed colour and no behaviour of its own.
 */
package com.beltalio.hauntedhallows.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class VampirismEffect extends MobEffect {

	public VampirismEffect() {
		super(MobEffectCategory.NEUTRAL, 0x5B001F);
	}
}
