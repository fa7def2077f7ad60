/*
 * Registers a single potion, bad_luck, whose supplier wraps one effect from the game's MobEffects
 * in a new MobEffectInstance when the potion registry event fires.
 */
package com.beltalio.hauntedhallows.registry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModPotions {
  public static final DeferredRegister<Potion> POTIONS =
      DeferredRegister.create(ForgeRegistries.POTIONS, "hauntedhallows");

  /**
   * The instance lasts 6000 ticks, which is 300 seconds at 20 ticks per second, at amplifier 0,
   * the lowest level.
   */
  public static final RegistryObject<Potion> BAD_LUCK =
      POTIONS.register("bad_luck", () -> new Potion(new MobEffectInstance(MobEffects.f_19590_, 6000, 0)));

  private ModPotions() {}

  public static void register(IEventBus eventBus) {
    POTIONS.register(eventBus);
  }
}
