// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffects: holds only what Haunted Hallows uses.
package net.minecraft.world.effect;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Only 16 effects, none with the attribute modifiers Minecraft attaches, such as the movement
 * bonus of speed or the attack bonus of strength.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = reg("speed", MobEffectCategory.BENEFICIAL, 0x7CAFC6);
    public static final MobEffect f_19597_ = reg("slowness", MobEffectCategory.HARMFUL, 0x5A6C81);
    public static final MobEffect f_19600_ = reg("strength", MobEffectCategory.BENEFICIAL, 0x932423);
    public static final MobEffect f_19604_ = reg("nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    public static final MobEffect f_19606_ = reg("resistance", MobEffectCategory.BENEFICIAL, 0x99453A);
    public static final MobEffect f_19609_ = reg("invisibility", MobEffectCategory.BENEFICIAL, 0x7F8392);
    public static final MobEffect f_19611_ = reg("night_vision", MobEffectCategory.BENEFICIAL, 0x1F1FA1);
    public static final MobEffect f_19612_ = reg("hunger", MobEffectCategory.HARMFUL, 0x587653);
    public static final MobEffect f_19613_ = reg("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    public static final MobEffect f_19614_ = reg("poison", MobEffectCategory.HARMFUL, 0x4E9331);
    public static final MobEffect f_19615_ = reg("wither", MobEffectCategory.HARMFUL, 0x352A27);
    public static final MobEffect f_19621_ = reg("luck", MobEffectCategory.BENEFICIAL, 0x339900);
    public static final MobEffect f_19590_ = reg("unluck", MobEffectCategory.HARMFUL, 0xC0A44D);
    public static final MobEffect f_19591_ = reg("slow_falling", MobEffectCategory.BENEFICIAL, 0xFFEFD1);
    public static final MobEffect f_19595_ = reg("hero_of_the_village", MobEffectCategory.BENEFICIAL, 0x44FF44);
    public static final MobEffect f_216964_ = reg("darkness", MobEffectCategory.HARMFUL, 0x292721);
    private static MobEffect reg(String id, MobEffectCategory category, int color) { return Registry.register(BuiltInRegistries.MOB_EFFECT, id, new MobEffect(category, color)); }
}
