// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.EnchantmentHelper: holds only what Haunted Hallows uses.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        ResourceLocation id = Enchantments.REGISTRY.m_7981_(enchantment);
        if (tag == null || id == null) return 0;
        ListTag list = tag.m_128437_("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (id.equals(ResourceLocation.m_135820_(entry.m_128461_("id")))) return Math.max(0, Math.min(255, entry.m_128451_("lvl")));
        }
        return 0;
    }
}
