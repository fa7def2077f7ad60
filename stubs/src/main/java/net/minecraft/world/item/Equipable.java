// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Equipable: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface Equipable {
    EquipmentSlot m_40402_();
    default SoundEvent m_150681_() { return SoundEvents.f_11675_; }
    /**
     * Unlike the game, this swaps past a binding curse on the worn stack and records no statistic.
     */
    default InteractionResultHolder<ItemStack> m_269277_(Item item, Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        ItemStack worn = player.m_6844_(m_40402_());
        if (ItemStack.m_150942_(held, worn) && held.m_41613_() == worn.m_41613_()) return InteractionResultHolder.m_19100_(held);
        ItemStack back = worn.m_41619_() ? held : worn.m_41777_();
        player.m_8061_(m_40402_(), held.m_41777_());
        held.m_41764_(0);
        return InteractionResultHolder.m_19092_(back, level.f_46443_);
    }
}
