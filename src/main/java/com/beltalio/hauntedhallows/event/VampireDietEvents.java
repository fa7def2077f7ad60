/*
 * Keeps vampire players from eating normal food. One handler cancels the start of using an item
 * that passes m_41614_, except garlic and blood vials. The other cancels any right-click on a cake
 * block. Both show the same translated message through showRejectionMessage.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.vampire.VampirismManager;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VampireDietEvents {
    private VampireDietEvents() {}

    @SubscribeEvent
    public static void preventNormalFood(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!VampirismManager.isVampire(player)) return;

        ItemStack stack = event.getItem();

        // Stacks that fail m_41614_ are left alone, so non-food items stay usable.
        if (!stack.m_41614_()) return;
        if (stack.m_150930_(ModItems.GARLIC.get())) return;
        if (stack.m_41720_() instanceof BloodVialItem) return;

        // Cancelling at the start means the use never begins.
        event.setCanceled(true);

        showRejectionMessage(player);
    }

    @SubscribeEvent
    public static void preventEatingCake(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();

        if (!VampirismManager.isVampire(player)) return;

        // Any right-click on a cake is refused, whatever the player holds.
        if (!(event.getLevel().m_8055_(event.getPos()).m_60734_() instanceof CakeBlock)) return;

        event.setCanceled(true);
        // FAIL marks the click as handled and refused.
        event.setCancellationResult(InteractionResult.FAIL);

        showRejectionMessage(player);
    }

    private static void showRejectionMessage(Player player) {
        // These handlers can fire on both sides; the message is sent only when the level's
        // f_46443_ flag is false, so it appears once.
        if (!player.m_9236_().f_46443_) {
            player.m_5661_(
                    Component.m_237115_("message.hauntedhallows.vampire_food_rejected"),
                    true
            );
        }
    }
}
