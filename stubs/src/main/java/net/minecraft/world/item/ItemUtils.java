// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemUtils: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    public static ItemStack m_41813_(ItemStack empty, Player player, ItemStack filled) {
        Inventory inventory = player.m_150109_();
        if (player.m_150110_().f_35937_) {
            boolean present = false;
            for (int i = 0; i < inventory.m_6643_() && !present; i++) present = ItemStack.m_150942_(inventory.m_8020_(i), filled);
            if (!present) inventory.m_36054_(filled);
            return empty;
        }
        empty.m_41774_(1);
        if (empty.m_41619_()) return filled;
        if (!inventory.m_36054_(filled)) player.m_36176_(filled, false);
        return empty;
    }
}
