/*
 * Forge event handlers that turn a main-hand interaction with a villager linked to a doorbell into
 * a treat trade menu. interact checks the player, the night, the villager and the bell, then asks
 * TreatTradeData for tonight's offers, using rollOffers as the generator, and opens a
 * TreatTradeMenu. The other handlers tick the open menus once per level tick, close a menu when
 * its player logs out, and clear ResidentTreatSessions when the server stops.
 */
package com.beltalio.hauntedhallows.festival;

import com.beltalio.hauntedhallows.block.DoorbellBlock;
import com.beltalio.hauntedhallows.event.HallowNightManager;
import com.beltalio.hauntedhallows.menu.TreatTradeMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TreatTradeEvents {
    /**
     * Loot table rolled three times by rollOffers.
     */
    private static final ResourceLocation OFFERS = new ResourceLocation(
            "hauntedhallows", "treats/villager_offers");

    private TreatTradeEvents() {}

    /**
     * Replaces a resident villager's vanilla trading with a treat trade for costumed players on an
     * active hallow night.  Villagers already in a treat session are never traded with.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void interact(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(event.getTarget() instanceof Villager villager)) return;
        // This check runs before the hand test, so the interaction is cancelled for both hands,
        // but the message is sent only for the main hand so it appears once.
        if (ResidentTreatSessions.busy(villager.m_20148_())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            if (event.getHand() == InteractionHand.MAIN_HAND) {
                player.m_5661_(Component.m_237115_(
                        "message.hauntedhallows.doorbell.busy"), true);
            }
            return;
        }

        // Off-hand interactions, spectators, players for whom m_6144_ is true and players without
        // a qualifying costume return here without cancelling, leaving normal villager handling in
        // place.
        if (event.getHand() != InteractionHand.MAIN_HAND || player.m_5833_() || player.m_6144_()
                || !CostumeScoring.qualifies(player)) return;
        ServerLevel level = player.m_284548_();
        if (!HallowNightManager.isActive(level) || !villager.m_6084_() || villager.m_6162_()
                || villager.m_5803_() || villager.m_21525_()) return;
        BlockPos bell = DoorbellResidents.get(level).bellFor(villager.m_20148_());
        // The villager must still be linked to a bell that is loaded, is a DoorbellBlock, and lies
        // within the 64 limit of the bell's center.
        if (bell == null || !level.m_46805_(bell)
                || !(level.m_8055_(bell).m_60734_() instanceof DoorbellBlock)
                || villager.m_20238_(Vec3.m_82512_(bell)) > 64.0) return;

        // Vanilla trading is cancelled; the treat trade only opens when the villager is free.
        event.setCanceled(true);
        // From here on vanilla trading is cancelled even when no treat menu opens.
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (villager.m_35306_() || DoorbellVisits.isUnsafe(level, villager)) {
            player.m_5661_(Component.m_237115_(
                    "message.hauntedhallows.doorbell.busy"), true);
            return;
        }

        long night = TreatTradeData.night(level);
        List<ItemStack> offers;
        try {
            offers = TreatTradeData.get(level).offers(
                    night, player.m_20148_(), bell, villager.m_20148_(), () -> rollOffers(level, player, bell));
        } catch (IllegalStateException missingTreats) {
            // No offers are stored when the loot table yields no treat.
            player.m_5661_(Component.m_237115_(
                    "message.hauntedhallows.treat_trade.no_offers"), true);
            return;
        }
        // Any empty slot aborts the trade, for example when stored data held fewer than three
        // offers and copyOffers padded the rest.
        if (offers.stream().anyMatch(ItemStack::m_41619_)) {
            player.m_5661_(Component.m_237115_(
                    "message.hauntedhallows.treat_trade.no_offers"), true);
            return;
        }
        // This runs before the menu opens and only once offers are known to be complete.
        DoorbellVisits.finishForTrade(level, villager);
        // A one-element holder lets the provider lambda record the menu it built, so the code
        // below can compare it with the player's open container.
        TreatTradeMenu[] created = new TreatTradeMenu[1];
        try {
            OptionalInt opened = player.m_5893_(new SimpleMenuProvider(
                    (id, inventory, ignored) -> created[0] = new TreatTradeMenu(
                            id, inventory, villager, bell, night, offers),
                    Component.m_237115_("container.hauntedhallows.treat_trade")));
            // Offers are sent only when the opened container really is the menu built here.
            if (opened.isPresent() && player.f_36096_ == created[0]) created[0].sendOffers(player);
        } finally {
            // A menu that was created but did not become the open container is closed again.
            if (created[0] != null && player.f_36096_ != created[0]) {
                // This also runs when opening threw, so a half-opened menu is not left behind.
                created[0].m_6877_(player);
            }
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        if (!(event.level instanceof ServerLevel level)) return;
        // Each server level checks only its own players, and only those whose open container is a
        // TreatTradeMenu.
        for (ServerPlayer player : level.m_6907_()) {
            if (player.f_36096_ instanceof TreatTradeMenu menu) {
                menu.tickSession(player);
            }
        }
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // Sessions are static state, so they are cleared here to keep busy villagers from carrying
        // over to the next server start.
        ResidentTreatSessions.clear();
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player
                && player.f_36096_ instanceof TreatTradeMenu menu) {
            // Closing the menu on logout runs its normal close handling for that player.
            menu.m_6877_(player);
        }
    }

    private static List<ItemStack> rollOffers(ServerLevel level, ServerPlayer player, BlockPos bell) {
        List<ItemStack> result = new ArrayList<>(3);
        // Each of the three rolls is separate and keeps only the first item as a one-item copy, so
        // identical treats may repeat.
        for (int i = 0; i < 3; i++) {
            List<ItemStack> roll = TreatRewards.roll(level, player, Vec3.m_82512_(bell), OFFERS);
            if (roll.isEmpty()) {
                // The exception is caught in interact, which then shows the no-offers message, and
                // TreatTradeData stores nothing for the bell.
                throw new IllegalStateException("Villager treat loot table returned no tagged treat");
            }
            result.add(roll.get(0).m_255036_(1));
        }
        return result;
    }
}
