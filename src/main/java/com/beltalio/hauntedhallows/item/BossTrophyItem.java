/*
 * Lets a trophy block item be worn on the head as well as placed, with its client look supplied by
 * BossTrophyClient.itemExtensions().
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.client.BossTrophyClient;

import java.util.function.Consumer;

import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class BossTrophyItem extends BlockItem {
    public BossTrophyItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        return EquipmentSlot.HEAD;
    }

    @Override
    public boolean canEquip(ItemStack stack, EquipmentSlot slot, Entity entity) {
        return slot == EquipmentSlot.HEAD;
    }

    /**
     * Fails without change when the head slot already holds something. Otherwise m_41620_(1)
     * splits one item off into that slot, so a held stack of 3 leaves 2. The statistic is counted
     * only where f_46443_ is false.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (!player.m_6844_(EquipmentSlot.HEAD).m_41619_()) {
            return InteractionResultHolder.m_19100_(held);
        }

        player.m_8061_(EquipmentSlot.HEAD, held.m_41620_(1));
        if (!level.f_46443_) {
            player.m_36246_(Stats.f_12982_.m_12902_(this));
        }
        return InteractionResultHolder.m_19092_(held, level.f_46443_);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(BossTrophyClient.itemExtensions());
    }
}
