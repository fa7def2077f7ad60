/*
 * Punishes players whose Karma bad-luck tier is 3 or higher. Their villager interactions are
 * cancelled, any merchant or treat-trade menu they have open is closed each tick, and iron golems
 * gain a goal that targets them. The outcast test is re-evaluated on every call with no stored
 * flag, so a player whose tier drops below 3 is no longer refused or targeted.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.karma.Karma;
import com.beltalio.hauntedhallows.menu.TreatTradeMenu;
import com.beltalio.hauntedhallows.mixin.KarmaMobAccessor;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows")
public final class KarmaConsequencesEvents {
    private KarmaConsequencesEvents() {
    }

    private static boolean isOutcast(ServerPlayer player) {
        // Tier 3 and above counts as an outcast; tier 2 does not.
        return Karma.badLuckTier(player) >= 3;
    }

    /**
     * Runs at highest priority so that the cancellation is in place before other listeners on this
     * event run.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void interact(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (event.getTarget() instanceof Villager && isOutcast(player)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            // The warning is limited to the main hand so that one click produces a single message
            // even if the event fires for both hands.
            if (event.getHand() == InteractionHand.MAIN_HAND) {
                warn(player);
            }
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
                || !isOutcast(player)) {
            return;
        }

        // Closing the menu every tick covers trade screens reached without the interact event, and
        // also those opened before the player became an outcast.
        if (player.f_36096_ instanceof MerchantMenu || player.f_36096_ instanceof TreatTradeMenu) {
            player.m_6915_();
            warn(player);
        }
    }

    private static void warn(ServerPlayer player) {
        player.m_5661_(Component.m_237113_(
                "Your bad karma has made you an outcast. Villagers refuse to trade with you."), true);
    }

    @SubscribeEvent
    public static void golemJoined(EntityJoinLevelEvent event) {
        // Goals are installed on the server side only.
        if (event.getLevel().f_46443_ || !(event.getEntity() instanceof IronGolem golem)) {
            return;
        }

        GoalSelector goals = ((KarmaMobAccessor) golem).hauntedhallows$karmaTargets();
        // The join event can fire more than once for the same golem, for example on chunk reload,
        // so the scan keeps a single instance of the goal.
        boolean installed = goals.m_148105_().stream()
                .anyMatch(goal -> goal.m_26015_() instanceof OutcastTargetGoal);
        if (!installed) {
            // Priority 0 places this goal ahead of goals with higher numbers in the golem's target
            // selector.
            goals.m_25352_(0, new OutcastTargetGoal(golem));
        }
    }

    private static final class OutcastTargetGoal extends NearestAttackableTargetGoal<ServerPlayer> {
        private final IronGolem golem;

        private OutcastTargetGoal(IronGolem golem) {
            // Checks run at a random interval of 10, require line of sight, and pass candidates
            // through eligibleTarget.
            super(golem, ServerPlayer.class, 10, true, false, KarmaConsequencesEvents::eligibleTarget);
            this.golem = golem;
        }

        @Override
        public boolean m_8036_() {
            return !golem.m_28876_() && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            // Re-checking eligibility while the goal continues drops a target that dies or stops
            // being an outcast mid-chase.
            return !golem.m_28876_() && eligibleTarget(golem.m_5448_()) && super.m_8045_();
        }
    }

    private static boolean eligibleTarget(LivingEntity target) {
        // Non-players fail at once; players must pass the three state checks and then the outcast
        // tier test.
        return target instanceof ServerPlayer player
                && player.m_6084_() && !player.m_7500_() && !player.m_5833_() && isOutcast(player);
    }
}
