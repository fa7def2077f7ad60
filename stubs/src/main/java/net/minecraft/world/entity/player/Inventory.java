// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] slots = new ItemStack[41];
    public final Player f_35978_;
    public int f_35977_;
    public Inventory(Player player) { f_35978_ = player; Arrays.fill(slots, ItemStack.f_41583_); }
    public int m_6643_() { return slots.length; }
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.f_41583_; }
    public void m_6836_(int slot, ItemStack stack) { if (slot >= 0 && slot < slots.length) slots[slot] = stack; }
    public void m_36068_() { for (int i = 0; i < slots.length; i++) if (!slots[i].m_41619_()) slots[i].m_41720_().m_6883_(slots[i], f_35978_.m_9236_(), f_35978_, i, i == f_35977_); }
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        // Minecraft first tops up the selected slot and the offhand; here only slots 0 to 35 are
        // tried, in order.
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack s = slots[i];
            if (s.m_41619_() || !ItemStack.m_150942_(s, stack)) continue;
            int move = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
            if (move > 0) { s.m_41769_(move); stack.m_41774_(move); }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) if (slots[i].m_41619_()) { slots[i] = stack.m_41777_(); stack.m_41764_(0); }
        return stack.m_41613_() < before;
    }
}
