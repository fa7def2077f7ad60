/*
 * Collects blood into vials by cutting either a living target or the user. Both paths need an
 * Items.f_42590_ stack from m_21206_ (the bottles) and run the same gates in the same order. They
 * then deal DRAIN_DAMAGE, stamp LAST_DRAIN_TAG on the drained entity, pass a vial from
 * BloodVialItem.createFrom to giveVial, wear the knife and set a 20-tick item cooldown. The client
 * only runs the early checks and reports success; the server makes every choice that depends on
 * stored data or health.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.registry.ModTags;
import com.beltalio.hauntedhallows.vampire.VampirismManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

public final class BloodlettingKnifeItem extends SwordItem {
    /**
     * Kept in each drained entity's persistent data. Both paths use the same key, so a player cut
     * by another's knife and by their own shares one window.
     */
    private static final String LAST_DRAIN_TAG = "HauntedHallowsLastBloodDrain";
    private static final long TARGET_COOLDOWN = 100; // 5 seconds, 20 ticks to a second.
    /**
     * Serves both as the damage dealt and as the health floor: an entity at or below this value is
     * refused.
     */
    private static final float DRAIN_DAMAGE = 2.0F;

    public BloodlettingKnifeItem(Properties properties) {
        super(Tiers.IRON, 1, -1.6F, properties);
    }

    /**
     * Gates run in order: main hand with m_6144_, bottles present, type not tagged BLOODLESS, then
     * on the server m_41519_, the 100-tick window, the health floor and a landed hit. Messages are
     * sent only where f_46443_ is false, so each appears once. Any failed gate returns FAIL and
     * leaves the tag, bottles and knife as they were.
     */
    @Override
    public InteractionResult m_6880_(ItemStack knife, Player player, LivingEntity target, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND || !player.m_6144_()) {
            return InteractionResult.PASS;
        }

        ItemStack bottles = player.m_21206_();
        if (!bottles.m_150930_(Items.f_42590_)) {
            if (!target.m_9236_().f_46443_) {
                player.m_5661_(Component.m_237115_("message.hauntedhallows.bloodletting.requires_bottle").m_130940_(ChatFormatting.RED), true);
            }
            return InteractionResult.FAIL;
        }

        if (target.m_6095_().m_204039_(ModTags.EntityTypes.BLOODLESS)) {
            if (!target.m_9236_().f_46443_) {
                player.m_5661_(Component.m_237110_("message.hauntedhallows.bloodletting.bloodless", target.m_5446_()).m_130940_(ChatFormatting.RED), true);
            }
            return InteractionResult.FAIL;
        }

        // The client stops here because the remaining gates read server-side state. Below this
        // point f_46443_ is false, which the later ServerLevel cast relies on.
        if (target.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }

        if (player.m_36335_().m_41519_(this)) {
            return InteractionResult.FAIL;
        }

        CompoundTag targetData = target.getPersistentData();
        long currentTime = target.m_9236_().m_46467_();
        // Tag type 4 is a long tag.
        if (targetData.m_128425_(LAST_DRAIN_TAG, 4)) {
            long lastDrain = targetData.m_128454_(LAST_DRAIN_TAG);
            // Example: a last drain at time 1000 fails at 1099 (difference 99) and passes from
            // 1100. The tag is only rewritten after a hit lands, so refused tries do not extend
            // the window.
            if (currentTime - lastDrain < TARGET_COOLDOWN) {
                player.m_5661_(Component.m_237110_("message.hauntedhallows.bloodletting.recovering", target.m_5446_()).m_130940_(ChatFormatting.RED), true);
                return InteractionResult.FAIL;
            }
        }

        // With DRAIN_DAMAGE at 2.0, a target at exactly 2.0 health is refused and one at 2.5 may
        // be cut.
        if (target.m_21223_() <= DRAIN_DAMAGE) {
            player.m_5661_(Component.m_237110_("message.hauntedhallows.bloodletting.too_weak", target.m_5446_()).m_130940_(ChatFormatting.RED), true);
            return InteractionResult.FAIL;
        }

        // If m_6469_ returns false, nothing below runs: no tag, no vial, no wear and no cooldown.
        if (!target.m_6469_(target.m_269291_().m_269075_(player), DRAIN_DAMAGE)) {
            return InteractionResult.FAIL;
        }

        targetData.m_128356_(LAST_DRAIN_TAG, currentTime);

        ItemStack vial = BloodVialItem.createFrom(target);
        giveVial(player, bottles, vial);
        // The f_35937_ flag on m_150110_() skips knife wear here and bottle use in giveVial.
        if (!player.m_150110_().f_35937_) {
            knife.m_41622_(1, player, user -> user.m_21190_(hand));
        }
        // Set after each successful drain on either path and checked first on the server, so
        // drains cannot chain faster than once per 20 ticks, even across targets.
        player.m_36335_().m_41524_(this, 20);

        ServerLevel serverLevel = (ServerLevel) target.m_9236_();
        // The colour is a packed 0xRRGGBB int split into 0-1 floats; for example 0x8A0303 gives
        // red 138/255 ≈ 0.54 and green and blue ≈ 0.012.
        int colour = BloodVialItem.getColour(vial);
        float red = ((colour >> 16) & 0xFF) / 255.0F;
        float green = ((colour >> 8) & 0xFF) / 255.0F;
        float blue = (colour & 0xFF) / 255.0F;
        DustParticleOptions bloodParticle = new DustParticleOptions(new Vector3f(red, green, blue), 1.0F);
        serverLevel.m_8767_(bloodParticle, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.55D, target.m_20189_(), 8, 0.2D, 0.25D, 0.2D, 0.02D);
        serverLevel.m_5594_(null, target.m_20183_(), SoundEvents.f_11770_, SoundSource.PLAYERS, 0.8F, 0.85F + serverLevel.f_46441_.m_188501_() * 0.2F);
        player.m_5661_(Component.m_237110_("message.hauntedhallows.bloodletting.collected", target.m_5446_()).m_130940_(ChatFormatting.DARK_RED), true);

        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack knife = player.m_21120_(hand);
        // Sneaking while looking down drains the player's own blood.
        if (hand == InteractionHand.MAIN_HAND && player.m_6144_() && !(player.m_146909_() < 70.0F)) {
            return drainOwnBlood(level, player, hand, knife);
        }
        return InteractionResultHolder.m_19098_(knife);
    }

    /**
     * Applies the same self-drain condition as m_7203_ when the knife is used on a block. The
     * guard rejects a null m_43723_ first, and m_19089_ reduces the holder to a plain result.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        if (player != null && context.m_43724_() == InteractionHand.MAIN_HAND && player.m_6144_() && !(player.m_146909_() < 70.0F)) {
            return drainOwnBlood(context.m_43725_(), player, context.m_43724_(), context.m_43722_()).m_19089_();
        }
        return super.m_6225_(context);
    }

    /**
     * Follows the order of m_6880_ but has no BLOODLESS gate, and the client returns m_19090_
     * right after the bottle check. Players with f_35937_ skip the health floor and the damage yet
     * still get the tag, the vial and the cooldown. Its damage source comes from m_269264_, which
     * takes no player argument.
     */
    private InteractionResultHolder<ItemStack> drainOwnBlood(Level level, Player player, InteractionHand hand, ItemStack knife) {
        ItemStack bottles = player.m_21206_();
        if (!bottles.m_150930_(Items.f_42590_)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.hauntedhallows.bloodletting.requires_bottle").m_130940_(ChatFormatting.RED), true);
            }
            return InteractionResultHolder.m_19100_(knife);
        }

        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(knife);
        }

        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(knife);
        }

        CompoundTag playerData = player.getPersistentData();
        long currentTime = level.m_46467_();
        if (playerData.m_128425_(LAST_DRAIN_TAG, 4)) {
            long lastDrain = playerData.m_128454_(LAST_DRAIN_TAG);
            if (currentTime - lastDrain < TARGET_COOLDOWN) {
                player.m_5661_(Component.m_237110_("message.hauntedhallows.bloodletting.recovering", player.m_5446_()).m_130940_(ChatFormatting.RED), true);
                return InteractionResultHolder.m_19100_(knife);
            }
        }

        if (!player.m_150110_().f_35937_ && player.m_21223_() <= DRAIN_DAMAGE) {
            player.m_5661_(Component.m_237110_("message.hauntedhallows.bloodletting.too_weak", player.m_5446_()).m_130940_(ChatFormatting.RED), true);
            return InteractionResultHolder.m_19100_(knife);
        }
        if (!player.m_150110_().f_35937_
                && !player.m_6469_(player.m_269291_().m_269264_(), DRAIN_DAMAGE)) {
            return InteractionResultHolder.m_19100_(knife);
        }

        playerData.m_128356_(LAST_DRAIN_TAG, currentTime);
        // Uses VAMPIRE if VampirismManager.isVampire holds at drain time and HUMANOID otherwise.
        BloodType bloodType = VampirismManager.isVampire(player) ? BloodType.VAMPIRE : BloodType.HUMANOID;
        ItemStack vial = BloodVialItem.createFrom(player, bloodType);
        giveVial(player, bottles, vial);
        if (!player.m_150110_().f_35937_) {
            knife.m_41622_(1, player, user -> user.m_21190_(hand));
        }
        player.m_36335_().m_41524_(this, 20);

        ServerLevel serverLevel = (ServerLevel) level;
        int colour = BloodVialItem.getColour(vial);
        float red = ((colour >> 16) & 0xFF) / 255.0F;
        float green = ((colour >> 8) & 0xFF) / 255.0F;
        float blue = (colour & 0xFF) / 255.0F;
        serverLevel.m_8767_(new DustParticleOptions(new Vector3f(red, green, blue), 1.0F), player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.55D, player.m_20189_(), 8, 0.2D, 0.25D, 0.2D, 0.02D);
        serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11770_, SoundSource.PLAYERS, 0.8F, 0.85F + serverLevel.f_46441_.m_188501_() * 0.2F);
        player.m_5661_(Component.m_237115_("message.hauntedhallows.bloodletting.self_collected").m_130940_(ChatFormatting.DARK_RED), true);

        return InteractionResultHolder.m_19096_(knife);
    }

    /**
     * Normally takes one bottle. If that empties the stack, the vial goes straight into the
     * off-hand slot in its place. Otherwise, and for f_35937_ players, m_36054_ is tried, with
     * m_36176_ as the fallback when it returns false. Example: one bottle leaves the vial in the
     * off hand; three leave two.
     */
    private static void giveVial(Player player, ItemStack bottles, ItemStack vial) {
        if (!player.m_150110_().f_35937_) {
            bottles.m_41774_(1);
            if (bottles.m_41619_()) {
                player.m_21008_(InteractionHand.OFF_HAND, vial);
                return;
            }
        }
        if (!player.m_150109_().m_36054_(vial)) {
            player.m_36176_(vial, false);
        }
    }

    /**
     * The knife's two lines come before anything the superclass adds.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.hauntedhallows.bloodletting_knife").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.hauntedhallows.bloodletting_knife.self").m_130940_(ChatFormatting.DARK_GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
