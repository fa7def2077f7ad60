/*
 * Registers four mob effects with Forge's MOB_EFFECTS registry, each created through its class's
 * no-argument constructor when the registry event fires after register(eventBus) has attached
 * MOB_EFFECTS.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.effect.LycanthropyEffect;
import com.beltalio.hauntedhallows.effect.PurifiedEffect;
import com.beltalio.hauntedhallows.effect.SpectralPhaseEffect;
import com.beltalio.hauntedhallows.effect.VampirismEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
  public static final DeferredRegister<MobEffect> MOB_EFFECTS =
      DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "hauntedhallows");

  /**
   * The fields are typed as plain MobEffect, so code that needs a method of VampirismEffect or
   * another subclass must cast the result of get().
   */
  public static final RegistryObject<MobEffect> VAMPIRISM =
      MOB_EFFECTS.register("vampirism", VampirismEffect::new);

  public static final RegistryObject<MobEffect> SPECTRAL_PHASE =
      MOB_EFFECTS.register("spectral_phase", SpectralPhaseEffect::new);

  public static final RegistryObject<MobEffect> PURIFIED =
      MOB_EFFECTS.register("purified", PurifiedEffect::new);

  public static final RegistryObject<MobEffect> LYCANTHROPY =
      MOB_EFFECTS.register("lycanthropy", LycanthropyEffect::new);

  private ModEffects() {}

  /**
   * This must run before Forge fires registry events, or get() on every field here fails.
   */
  public static void register(IEventBus eventBus) {
    MOB_EFFECTS.register(eventBus);
  }
}
