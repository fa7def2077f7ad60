// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.alchemy.PotionUtils: holds only what Haunted Hallows uses.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        List<MobEffectInstance> effects = new ArrayList<>(m_43579_(stack).m_43488_());
        effects.addAll(m_43571_(stack));
        return effects;
    }
    public static List<MobEffectInstance> m_43571_(ItemStack stack) {
        List<MobEffectInstance> effects = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return effects;
        ListTag list = tag.m_128437_("CustomPotionEffects", 10);
        for (int i = 0; i < list.size(); i++) {
            MobEffectInstance effect = MobEffectInstance.m_19560_(list.m_128728_(i));
            if (effect != null) effects.add(effect);
        }
        return effects;
    }
    public static int m_43575_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128425_("CustomPotionColor", 99)) return tag.m_128451_("CustomPotionColor");
        if (m_43579_(stack) == Potions.f_43598_) return 0xF800F8;
        List<MobEffectInstance> effects = m_43547_(stack);
        if (effects.isEmpty()) return 0x385DC6;
        float r = 0, g = 0, b = 0;
        int total = 0;
        for (MobEffectInstance effect : effects) {
            // Unlike vanilla, which skips effects with hidden particles and returns 0 when none
            // are visible, every effect adds to the colour here.
            int colour = effect.m_19544_().m_19484_(), weight = effect.m_19564_() + 1;
            r += weight * ((colour >> 16) & 255) / 255.0F; g += weight * ((colour >> 8) & 255) / 255.0F; b += weight * (colour & 255) / 255.0F;
            total += weight;
        }
        return (int) (r / total * 255.0F) << 16 | (int) (g / total * 255.0F) << 8 | (int) (b / total * 255.0F);
    }
    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? Potions.f_43598_ : Potion.m_43489_(tag.m_128461_("Potion"));
    }
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        if (potion == Potions.f_43598_) { if (stack.m_41783_() != null) stack.m_41783_().m_128473_("Potion"); }
        else stack.m_41784_().m_128359_("Potion", BuiltInRegistries.POTION.m_7981_(potion).toString());
        return stack;
    }
    public static ItemStack m_43552_(ItemStack stack, Collection<MobEffectInstance> effects) {
        if (effects.isEmpty()) return stack;
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.m_128437_("CustomPotionEffects", 10);
        for (MobEffectInstance effect : effects) list.add(effect.m_19555_(new CompoundTag()));
        tag.m_128365_("CustomPotionEffects", list);
        return stack;
    }
    /**
     * Unlike vanilla, no attribute-modifier lines are added, and an infinite duration shows no
     * time, since it is not above 20 ticks.
     */
    public static void m_43555_(ItemStack stack, List<Component> tooltip, float durationFactor) {
        List<MobEffectInstance> effects = m_43547_(stack);
        if (effects.isEmpty()) tooltip.add(Component.m_237115_("effect.none").m_130940_(ChatFormatting.GRAY));
        for (MobEffectInstance effect : effects) {
            MutableComponent line = Component.m_237115_(effect.m_19544_().m_19481_());
            if (effect.m_19564_() > 0) line = Component.m_237110_("potion.withAmplifier", line, Component.m_237115_("potion.potency." + effect.m_19564_()));
            if (effect.m_19557_() > 20) {
                int seconds = (int) (effect.m_19557_() * durationFactor) / 20;
                line = Component.m_237110_("potion.withDuration", line, String.format("%d:%02d", seconds / 60, seconds % 60));
            }
            tooltip.add(line.m_130940_(effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL ? ChatFormatting.RED : ChatFormatting.BLUE));
        }
    }
}
