/*
 * Gives each player a journal item once and, while they are in the MAIZE dimension, a marked
 * compass aimed at the nearest portal that MaizePortalLocator finds. Login triggers both gifts, a
 * dimension change triggers only the compass, and end-phase player ticks re-aim compasses already
 * held. GameplayGiftData, looked up per level and keyed by the value of player.m_20148_(), records
 * who has received the journal. Compasses are recognised by a boolean marker tag, and their target
 * is stored in the lodestone position and dimension tags.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.world.GameplayGiftData;
import com.beltalio.hauntedhallows.world.MaizePortalLocator;
import com.beltalio.hauntedhallows.world.MaizeTravel;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GameplayGiftEvents {
    /**
     * Boolean tag key that marks compasses made here; isCompass requires it to be true, so plain
     * compasses are never counted or re-aimed.
     */
    private static final String PORTAL_COMPASS = "HauntedHallowsPortalCompass";

    private GameplayGiftEvents() {
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            giveJournal(player);
            giveCompass(player);
        }
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            giveCompass(player);
        }
    }

    /**
     * The journal is given at most once per recorded player: after markJournal, a lost journal is
     * not replaced.
     */
    private static void giveJournal(ServerPlayer player) {
        if (player.m_5833_()) {
            return;
        }
        GameplayGiftData data = GameplayGiftData.get(player.m_284548_());
        if (data.hasJournal(player.m_20148_())) {
            return;
        }

        // A journal already in any slot is recorded as given without adding a second copy.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(ModItems.HALLOW_JOURNAL.get())) {
                data.markJournal(player.m_20148_());
                return;
            }
        }

        ItemStack journal = new ItemStack(ModItems.HALLOW_JOURNAL.get());
        // The player is marked only if m_36054_ accepts the stack or the fallback m_36176_ returns
        // non-null; otherwise the next login tries again.
        if (player.m_150109_().m_36054_(journal) || player.m_36176_(journal, false) != null) {
            data.markJournal(player.m_20148_());
        }
    }

    private static boolean isCompass(ItemStack stack) {
        return stack.m_150930_(Items.f_42522_)
                && stack.m_41782_()
                && stack.m_41783_().m_128471_(PORTAL_COMPASS);
    }

    private static void giveCompass(ServerPlayer player) {
        if (!player.m_284548_().m_46472_().equals(MaizeTravel.MAIZE) || player.m_5833_()) {
            return;
        }

        // If a marked compass is already held, it is re-aimed instead of a duplicate being added.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (isCompass(player.m_150109_().m_8020_(i))) {
                updateCompasses(player);
                return;
            }
        }

        ItemStack compass = new ItemStack(Items.f_42522_);
        CompoundTag tag = compass.m_41784_();
        tag.m_128379_(PORTAL_COMPASS, true);
        compass.m_41714_(Component.m_237115_("item.hauntedhallows.maize_portal_compass"));
        BlockPos target = findTarget(player);
        setTarget(compass, player, target);

        // When m_36054_ returns false, the compass goes through m_36176_ instead; the message
        // below is sent in both cases.
        if (!player.m_150109_().m_36054_(compass)) {
            player.m_36176_(compass, false);
        }
        player.m_213846_(Component.m_237115_(target != null
                ? "message.hauntedhallows.maize_portal_compass"
                : "message.hauntedhallows.maize_portal_compass_no_target"));
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Only END-phase ticks of server players in MAIZE pass, and only when f_19797_ is a
        // multiple of 100 (e.g. 100, 200), so the portal search runs at most once per interval.
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player)
                || player.f_19797_ % 100 != 0
                || !player.m_284548_().m_46472_().equals(MaizeTravel.MAIZE)) {
            return;
        }
        updateCompasses(player);
    }

    private static BlockPos findTarget(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // Searches from the player's block position and keeps only candidates that the level's
        // m_6857_() accepts through m_61937_.
        return MaizePortalLocator.nearest(
                level.m_7328_(),
                player.m_20183_(),
                pos -> level.m_6857_().m_61937_(pos)
        );
    }

    /**
     * The portal search runs lazily and at most once per call, and every marked compass shares its
     * result; with no marked compass, no search is made.
     */
    private static void updateCompasses(ServerPlayer player) {
        BlockPos target = null;
        boolean searched = false;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (isCompass(stack)) {
                if (!searched) {
                    target = findTarget(player);
                    searched = true;
                }
                setTarget(stack, player, target);
            }
        }
    }

    private static void setTarget(ItemStack stack, ServerPlayer player, BlockPos target) {
        CompoundTag tag = stack.m_41784_();
        // A null target removes both lodestone tags, so the compass has no stored target.
        if (target == null) {
            tag.m_128473_("LodestonePos");
            tag.m_128473_("LodestoneDimension");
            return;
        }
        // The dimension is saved as the string of the level key's location, the same form the
        // comparison below reads back.
        String dimension = player.m_284548_().m_46472_().m_135782_().toString();
        // Already pointing at the same target; leave the tag untouched.
        if (tag.m_128441_("LodestonePos")
                && target.equals(NbtUtils.m_129239_(tag.m_128469_("LodestonePos")))
                && dimension.equals(tag.m_128461_("LodestoneDimension"))
                && !tag.m_128471_("LodestoneTracked")) {
            return;
        }
        // LodestoneTracked is set to false so the vanilla compass keeps the target without needing
        // a lodestone block at that position.
        tag.m_128365_("LodestonePos", NbtUtils.m_129224_(target));
        tag.m_128359_("LodestoneDimension", dimension);
        tag.m_128379_("LodestoneTracked", false);
    }
}
