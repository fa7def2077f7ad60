/*
 * Declares a harmful status effect with a fixed colour and no behaviour of its own.
 */
package com.beltalio.hauntedhallows.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class LycanthropyEffect extends MobEffect {

	public LycanthropyEffect() {
		super(MobEffectCategory.HARMFUL, 0x8B929C);
	}
}
