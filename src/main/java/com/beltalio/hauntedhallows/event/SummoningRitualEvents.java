/*
 * Runs a summoning ritual around a witch's caldron. A circle is the caldron with four lower-half
 * ritual statues five blocks out along the axes and eight candles one block up. The right-click
 * handler guards placing books in statues and takes two offerings into the caldron in a fixed
 * order: blood from one entity type, then the second item. Killing a goat near a fully prepared
 * circle spawns a demon, clears the statues and candles, starts the scar and music, and throws
 * nearby players outward. hasCircle, candlesLit and correctBooks are checked again at each step
 * because the blocks can change in between.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.block.RitualStatueBlock;
import com.beltalio.hauntedhallows.block.entity.RitualStatueBlockEntity;
import com.beltalio.hauntedhallows.block.entity.WitchsCaldronBlockEntity;
import com.beltalio.hauntedhallows.entity.DemonEntity;
import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.registry.ModBlocks;
import com.beltalio.hauntedhallows.registry.ModEntities;
import com.beltalio.hauntedhallows.world.DemonRitualMusic;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SummoningRitualEvents {
    /**
     * Each entry is an {x, z} offset from the caldron; statues sit at the caldron's own height.
     */
    private static final int[][] LECTERNS = {{-5,0},{0,-5},{0,5},{5,0}};
    /**
     * Candles sit one block above the caldron's level, six out on the axes and four out on each
     * diagonal.
     */
    private static final int[][] CANDLES = {{-6,0},{-4,-4},{-4,4},{0,-6},{0,6},{4,-4},{4,4},{6,0}};

    private SummoningRitualEvents() {}

    private static BlockPos offset(BlockPos center, int[] xz, int y) {
        return center.m_7918_(xz[0], y, xz[1]);
    }

    /**
     * Checks the layout only, not whether candles are lit or books placed; the first wrong block
     * returns false.
     */
    private static boolean hasCircle(ServerLevel level, BlockPos center) {
        if (!level.m_8055_(center).m_60713_(ModBlocks.WITCHS_CALDRON.get())) return false;
        for (int[] xz : LECTERNS) {
            BlockState state = level.m_8055_(offset(center, xz, 0));
            // Only the lower half counts, because the book and block entity are read at that
            // position.
            if (!(state.m_60734_() instanceof RitualStatueBlock) || state.m_61143_(RitualStatueBlock.HALF) != DoubleBlockHalf.LOWER) return false;
        }
        for (int[] xz : CANDLES) {
            if (!(level.m_8055_(offset(center, xz, 1)).m_60734_() instanceof CandleBlock)) return false;
        }
        return true;
    }

    private static boolean candlesLit(ServerLevel level, BlockPos center) {
        for (int[] xz : CANDLES) {
            BlockState state = level.m_8055_(offset(center, xz, 1));
            // A missing candle and an unlit candle both fail.
            if (!(state.m_60734_() instanceof CandleBlock) || !state.m_61143_(CandleBlock.f_152791_)) return false;
        }
        return true;
    }

    /**
     * Returns 0 for any stack that is not a tagged f_42615_ item or whose HHRitualBook value is
     * outside 1 to 4; 0 means "not a ritual book".
     */
    private static int ritualBookNumber(ItemStack stack) {
        if (!stack.m_150930_(Items.f_42615_) || stack.m_41783_() == null) return 0;
        int number = stack.m_41783_().m_128451_("HHRitualBook");
        return number >= 1 && number <= 4 ? number : 0;
    }

    /**
     * Each statue must hold the book matching its own bookNumber, and a repeated number fails
     * through seen.add.
     */
    private static boolean correctBooks(ServerLevel level, BlockPos center) {
        Set<Integer> seen = new HashSet<>();
        for (int[] xz : LECTERNS) {
            BlockPos pos = offset(center, xz, 0);
            BlockState state = level.m_8055_(pos);
            if (!(state.m_60734_() instanceof RitualStatueBlock statue) || !(level.m_7702_(pos) instanceof RitualStatueBlockEntity be)) return false;
            int book = ritualBookNumber(be.getBook());
            if (book != statue.bookNumber() || !seen.add(book)) return false;
        }
        return seen.size() == 4;
    }

    /**
     * Inverts each statue offset to find a possible centre. For a statue at (100,64,95) it tries
     * (105,64,95), (100,64,100), (100,64,90) and (95,64,95), and returns the first that forms a
     * complete circle.
     */
    private static BlockPos findCenter(ServerLevel level, BlockPos lectern) {
        for (int[] xz : LECTERNS) {
            BlockPos center = lectern.m_7918_(-xz[0], 0, -xz[1]);
            if (hasCircle(level, center)) return center;
        }
        return null;
    }

    /**
     * Highest priority lets these checks cancel the click before listeners of lower priority see
     * it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onUse(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        Player player = event.getEntity();
        ItemStack held = player.m_21120_(event.getHand());
        BlockState clickedState = level.m_8055_(pos);

        // A book going into an empty statue of a complete circle needs lit
        // candles and must be that statue's ritual book.
        if (clickedState.m_60734_() instanceof RitualStatueBlock
                && (held.m_150930_(Items.f_42614_) || held.m_150930_(Items.f_42615_))) {
            // A click on the upper half is redirected to the block below it.
            BlockPos lowerPos = clickedState.m_61143_(RitualStatueBlock.HALF) == DoubleBlockHalf.UPPER
                    ? pos.m_7495_() : pos;
            BlockState lowerState = level.m_8055_(lowerPos);
            // Only an empty statue in a complete circle is guarded; otherwise the click passes
            // through uncancelled.
            if (lowerState.m_60734_() instanceof RitualStatueBlock statue
                    && level.m_7702_(lowerPos) instanceof RitualStatueBlockEntity be
                    && be.getBook().m_41619_()) {
                BlockPos center = findCenter(level, lowerPos);
                if (center != null) {
                    if (!candlesLit(level, center)) {
                        deny(event, player, "Light all eight candles first.");
                    } else if (ritualBookNumber(held) != statue.bookNumber()) {
                        deny(event, player, "This statue needs its matching ritual book.");
                    }
                }
            }
            // Any book click on a statue stops here, so it never reaches the offering logic below.
            return;
        }

        // The clicked block must be the caldron at the centre of a complete circle.
        if (!level.m_8055_(pos).m_60713_(ModBlocks.WITCHS_CALDRON.get()) || !hasCircle(level, pos)
                || !(level.m_7702_(pos) instanceof WitchsCaldronBlockEntity caldron)) return;

        // The vial counts only if its source entity type is f_20532_; other vials fall through and
        // the click is left alone.
        boolean blood = held.m_41720_() instanceof BloodVialItem && BloodVialItem.getSourceEntityType(held) == EntityType.f_20532_;
        boolean star = held.m_150930_(Items.f_42686_);
        if (!blood && !star) return;
        if (!candlesLit(level, pos) || !correctBooks(level, pos)) {
            deny(event, player, "Light the candles and place all four different books first.");
            return;
        }

        // Each offering is accepted once, and the star is refused until the blood is in.
        if (blood && caldron.hasRitualBlood() || star && caldron.hasRitualStar()) {
            deny(event, player, "That offering is already in the caldron.");
            return;
        }
        if (star && !caldron.hasRitualBlood()) {
            deny(event, player, "The circle needs player blood before the nether star.");
            return;
        }

        if (blood) {
            caldron.addRitualBlood();
            // When f_35937_ is false, one vial is used up and an f_42590_ item is returned,
            // dropped at the player if the inventory cannot take it.
            if (!player.m_150110_().f_35937_) {
                held.m_41774_(1);
                ItemStack vial = new ItemStack(Items.f_42590_);
                if (!player.m_150109_().m_36054_(vial)) player.m_36176_(vial, false);
            }
            player.m_5661_(Component.m_237113_("The blood binds the circle."), true);
        } else {
            caldron.addRitualStar();
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            player.m_5661_(Component.m_237113_("The circle awaits a goat's sacrifice."), true);
        }
        level.m_5594_(null, pos, SoundEvents.f_11736_, SoundSource.BLOCKS, 1f, 0.65f);
        level.m_8767_(ParticleTypes.f_123746_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
                24, 0.45, 0.25, 0.45, 0.05);
        // Cancelling with SUCCESS stops any other handling of the click after the offering is
        // taken.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * Shows the message with m_5661_'s flag set to true and cancels the click with FAIL.
     */
    private static void deny(PlayerInteractEvent.RightClickBlock event, Player player, String message) {
        player.m_5661_(Component.m_237113_(message), true);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);
    }

    /**
     * Lowest priority runs this after the other death listeners.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onGoatDeath(LivingDeathEvent event) {
        // Only goats on the server whose death source's m_7639_ is a player count.
        if (!(event.getEntity() instanceof Goat goat) || !(goat.m_9236_() instanceof ServerLevel level)
                || !(event.getSource().m_7639_() instanceof Player)) return;
        // Search a 15x7x15 box around the goat for a fully prepared circle.
        BlockPos goatPos = goat.m_20183_();
        // Every block in the box is tried as a centre; the first fully prepared circle wins and
        // the method returns, so one death summons at most one demon.
        for (BlockPos scan : BlockPos.m_121940_(goatPos.m_7918_(-7, -3, -7), goatPos.m_7918_(7, 3, 7))) {
            BlockPos center = scan.m_7949_();
            if (!(level.m_7702_(center) instanceof WitchsCaldronBlockEntity caldron) || !hasCircle(level, center)
                    || !caldron.hasRitualBlood() || !caldron.hasRitualStar() || !candlesLit(level, center)
                    || !correctBooks(level, center)) continue;

            // If the demon can't be created or added, the circle is left as it is.
            DemonEntity demon = ModEntities.DEMON.get().m_20615_(level);
            if (demon == null) return;
            // The demon stands on top of the caldron's block, facing a random yaw from 0 to 360
            // degrees.
            demon.m_7678_(center.m_123341_() + 0.5, center.m_123342_() + 1.0, center.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360f, 0f);
            if (!level.m_7967_(demon)) return;
            // Books are taken out of the block entities before each statue position is set to
            // f_50016_'s state.
            for (int[] xz : LECTERNS) {
                BlockPos lecternPos = offset(center, xz, 0);
                if (level.m_7702_(lecternPos) instanceof LecternBlockEntity lectern) lectern.m_6211_();
                if (level.m_7702_(lecternPos) instanceof RitualStatueBlockEntity statue) statue.takeBook();
                level.m_7731_(lecternPos, Blocks.f_50016_.m_49966_(), 3);
            }
            for (int[] xz : CANDLES) {
                level.m_7731_(offset(center, xz, 1), Blocks.f_50016_.m_49966_(), 3);
            }
            RitualScar.begin(level, center);
            DemonRitualMusic.start(level, center);
            level.m_5594_(null, center, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.3f, 0.8f);
            level.m_8767_(ParticleTypes.f_123812_, center.m_123341_() + 0.5, center.m_123342_() + 1.0,
                    center.m_123343_() + 0.5, 1, 0.0, 0.0, 0.0, 0.0);

            // Give nearby players an effect and knock them away from the caldron.
            for (ServerPlayer victim : level.m_45976_(ServerPlayer.class,
                    new AABB(center).m_82400_(10.0))) {
                // The effect lasts 100 ticks at amplifier 0.
                victim.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0));
                // Pushes the player horizontally away from the caldron. At an offset of (3, 4) the
                // length is 5 and the push is about (0.69, 0.45, 0.92).
                Vec3 away = victim.m_20182_().m_82546_(Vec3.m_82512_(center));
                double len = Math.hypot(away.f_82479_, away.f_82481_);
                // A player almost straight above the centre would divide by nearly zero, so they
                // are pushed along +x instead.
                if (len < 0.01) { away = new Vec3(1, 0, 0); len = 1; }
                victim.m_5997_(away.f_82479_ / len * 1.15, 0.45, away.f_82481_ / len * 1.15);
                victim.f_19864_ = true;
            }
            level.m_5594_(null, center, SoundEvents.f_12563_, SoundSource.HOSTILE, 1f, 0.8f);
            level.m_8767_(ParticleTypes.f_123745_, center.m_123341_() + 0.5, center.m_123342_() + 1.0,
                    center.m_123343_() + 0.5, 80, 2.0, 1.0, 2.0, 0.12);
            return;
        }
    }
}
