/*
 * Beneficial status effect that, while active, scales the f_22279_ attribute by 1 - 0.45 = 0.55
 * through a MULTIPLY_TOTAL modifier.
 */
package com.beltalio.hauntedhallows.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class SpectralPhaseEffect extends MobEffect {

	public SpectralPhaseEffect() {
		super(MobEffectCategory.BENEFICIAL, 0x8DEBFF);

		this.m_19472_(Attributes.f_22279_, "2f9c9a1d-9b61-4dfc-9a8b-65958bd1a6da", -0.45,
			AttributeModifier.Operation.MULTIPLY_TOTAL);
	}
}
