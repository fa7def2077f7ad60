/*
 * Karma changes from taming and kills are stored per player UUID in a static map. Each player's
 * own tick handler checks them once their ready tick arrives, and every checked entry is removed
 * whether or not it is credited. The same tick handler runs the ambient karma step once a second.
 * On login KarmaSync forgets the player and luck is synced again. Logout and server stop drop
 * queued entries and KarmaSync data.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.festival.CostumeScoring;
import com.beltalio.hauntedhallows.karma.Karma;
import com.beltalio.hauntedhallows.karma.KarmaSync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Festival hooks: karma for taming, killing pets or villagers and trading, the costume-value
 * tooltip, and karma sync cleanup on login, logout and server stop.
 *
 * <p>Taming and kills are credited one server tick later, and only if the tame or death actually
 * took effect by then.</p>
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows",
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FestivalFoundationEvents
{
    private FestivalFoundationEvents()
    {
    }

    /** A karma change that is checked and applied once the server tick reaches {@code readyAt}. */
    private record Pending(LivingEntity target, int readyAt, boolean taming, int amount)
    {
    }

    /**
     * A player's list is created on the first queued change and removed from the map by onTick
     * once it is empty.
     */
    private static final Map<UUID, List<Pending>> PENDING = new HashMap<>();

    @SubscribeEvent
    public static void onTick(final TickEvent.PlayerTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player))
        {
            return;
        }

        List<Pending> pending = PENDING.get(player.getUUID());
        if (pending != null)
        {
            // Uses the server-wide tick counter, the same clock queue uses for readyAt, so entries
            // come due on the next server tick.
            int now = player.serverLevel().getServer().getTickCount();
            pending.removeIf(action ->
            {
                if (now < action.readyAt())
                {
                    return false;
                }
                // A taming counts only if the animal is alive and now owned by this player; a kill
                // counts if the target is dead or dying.
                boolean happened = action.taming()
                        ? (action.target().isAlive()
                                && action.target() instanceof OwnableEntity owned
                                && player.getUUID().equals(owned.getOwnerUUID()))
                        : action.target().isDeadOrDying();
                if (happened)
                {
                    Karma.add(player, action.amount());
                }
                return true;
            });
            if (pending.isEmpty())
            {
                PENDING.remove(player.getUUID());
            }
        }

        // The ambient-karma roll: once a second.
        if (player.isAlive() && !player.isSpectator() && player.tickCount % 20 == 0)
        {
            Karma.tickSecond(player);
        }
    }

    /**
     * At lowest priority this runs after the other listeners, and Forge does not deliver a
     * cancelled tame to it; the one-tick check still drops a tame that did not hold.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTame(final AnimalTameEvent event)
    {
        if (event.getTamer() instanceof ServerPlayer player)
        {
            // Taming is worth -5, applied only if the tame held.
            queue(player, event.getAnimal(), true, -5);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(final LivingDeathEvent event)
    {
        // Only kills credited to a server player count. An owned pet gives 20 and a villager 10;
        // an ownable entity without an owner, or any other victim, gives nothing.
        if (event.getSource().getEntity() instanceof ServerPlayer player)
        {
            LivingEntity victim = event.getEntity();
            if (victim instanceof OwnableEntity owned && owned.getOwnerUUID() != null)
            {
                queue(player, victim, false, 20);
            }
            else if (victim instanceof Villager)
            {
                queue(player, victim, false, 10);
            }
        }
    }

    private static void queue(ServerPlayer player, LivingEntity target, boolean taming, int amount)
    {
        // The entry is due one server tick later, so by then the outcome of the tame or death can
        // be seen.
        PENDING.computeIfAbsent(player.getUUID(), ignored -> new ArrayList<>())
                .add(new Pending(target, player.serverLevel().getServer().getTickCount() + 1, taming, amount));
    }

    @SubscribeEvent
    public static void onTrade(final TradeWithVillagerEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer player)
        {
            Karma.successfulTrade(player);
        }
    }

    @SubscribeEvent
    public static void onTooltip(final ItemTooltipEvent event)
    {
        // Items with a costume value above zero get a gold tooltip line, with the value and the
        // number 4 as the translation arguments.
        int value = CostumeScoring.value(event.getItemStack());
        if (value > 0)
        {
            event.getToolTip().add(Component.translatable("tooltip.hauntedhallows.costume_value",
                    value, 4).withStyle(ChatFormatting.GOLD));
        }
    }

    @SubscribeEvent
    public static void onLogin(final PlayerEvent.PlayerLoggedInEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer player)
        {
            // KarmaSync forgets the player before luck is synced.
            KarmaSync.forget(player.getUUID());
            Karma.syncLuck(player);
        }
    }

    @SubscribeEvent
    public static void onLogout(final PlayerEvent.PlayerLoggedOutEvent event)
    {
        // Logging out drops any change still waiting, so that change is never credited.
        PENDING.remove(event.getEntity().getUUID());
        KarmaSync.forget(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onServerStopped(final ServerStoppedEvent event)
    {
        // Both are static, so without this they would keep entries into the next server started in
        // the same process.
        PENDING.clear();
        KarmaSync.clear();
    }
}
