// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.alchemy.Potions: holds only what Haunted Hallows uses.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Only four potions are registered, so any other potion id resolves to the empty potion through
 * Potion.m_43489_.
 */
public class Potions {
    public static final Potion f_43598_ = reg("empty", new Potion());
    public static final Potion f_43599_ = reg("water", new Potion());
    public static final Potion f_43602_ = reg("awkward", new Potion());
    public static final Potion f_43595_ = reg("luck", new Potion(new MobEffectInstance(MobEffects.f_19621_, 6000)));
    private static Potion reg(String id, Potion potion) { return Registry.register(BuiltInRegistries.POTION, new ResourceLocation(id), potion); }
}
