// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.alchemy.Potion: holds only what Haunted Hallows uses.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private final List<MobEffectInstance> effects;
    public Potion(MobEffectInstance... effects) { this.effects = List.of(effects); }
    public static Potion m_43489_(String name) {
        Potion potion = BuiltInRegistries.POTION.m_7745_(ResourceLocation.m_135820_(name));
        return potion == null ? Potions.f_43598_ : potion;
    }
    public List<MobEffectInstance> m_43488_() { return effects; }
}
