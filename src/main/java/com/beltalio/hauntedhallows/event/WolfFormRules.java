package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.werewolf.LycanthropyManager;
import com.beltalio.hauntedhallows.werewolf.WolfFormController;
import com.beltalio.hauntedhallows.werewolf.WolfFormNetwork;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.CandleCakeBlock;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rules for players in wolf form: a smaller hitbox, no sleeping, only wolf
 * foods (and no cake), feeding on kills, protection from Phantoms, and
 * resyncing the form when the player's situation changes.
 *
 * @see WolfFormController
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows")
public final class WolfFormRules {

    /** The only edible items a wolf may eat. */
    public static final TagKey<Item> WOLF_FOODS = TagKey.m_203882_(
            Registries.f_256913_,
            new ResourceLocation("hauntedhallows", "wolf_foods"));

    private WolfFormRules() {
    }

    /** Shrinks a wolf's hitbox and lowers its eye height. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void size(EntityEvent.Size event) {
        // Runs at LOWEST priority so this size is set after other listeners and replaces theirs.
        if (event.getEntity() instanceof Player player && WolfFormController.isWolf(player)) {
            // The eye height of 1.05 stays below the 1.275 hitbox height.
            event.setNewSize(EntityDimensions.m_20395_(0.9f, 1.275f));
            event.setNewEyeHeight(1.05f);
        }
    }

    /** Wolves, and players in the middle of changing, cannot sleep. */
    @SubscribeEvent
    public static void sleep(PlayerSleepInBedEvent event) {
        if (WolfFormController.isWolf(event.getEntity()) || WolfFormController.changing(event.getEntity())) {
            // Setting any problem result refuses the bed. The message tells the player why.
            event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
            event.getEntity().m_5661_(Component.m_237115_("message.hauntedhallows.wolf.no_sleep"), true);
        }
    }

    /**
     * True only for a wolf holding an edible item outside WOLF_FOODS. Non-food items never count
     * as wrong food.
     */
    private static boolean wrongFood(Player player, ItemStack stack) {
        return WolfFormController.isWolf(player)
                && stack.m_41614_()
                && !stack.m_204117_(WOLF_FOODS);
    }

    private static void foodMessage(Player player) {
        player.m_5661_(Component.m_237115_("message.hauntedhallows.wolf.raw_food"), true);
    }

    /** Blocks right-clicking with food a wolf won't eat. */
    @SubscribeEvent
    public static void useItem(PlayerInteractEvent.RightClickItem event) {
        // Also checked when eating starts, so either step refuses the item.
        if (wrongFood(event.getEntity(), event.getItemStack())) {
            event.setCanceled(true);
            // Cancelling also needs an outcome; FAIL reports that the use did not happen.
            event.setCancellationResult(InteractionResult.FAIL);
            foodMessage(event.getEntity());
        }
    }

    /** Blocks starting to eat food a wolf won't eat. */
    @SubscribeEvent
    public static void beginEating(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof Player player
                && wrongFood(player, event.getItem())) {
            event.setCanceled(true);
            foodMessage(player);
        }
    }

    /** Wolves cannot eat cake, with or without a candle. */
    @SubscribeEvent
    public static void cake(PlayerInteractEvent.RightClickBlock event) {
        if (!WolfFormController.isWolf(event.getEntity())) {
            return;
        }
        // Goes by the clicked block, not the held item, so cake is refused even with an empty
        // hand.
        Block block = event.getLevel().m_8055_(event.getPos()).m_60734_();
        if (block instanceof CakeBlock || block instanceof CandleCakeBlock) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            foodMessage(event.getEntity());
        }
    }

    /** One food point per five points of max health, clamped to 1..12. */
    public static int foodForKill(float maxHealth) {
        // Examples: max health 20 gives ceil(4.0) = 4. Max health 3 gives ceil(0.6) = 1. Max
        // health 100 gives 20, which is clamped to 12. Max health 0 is raised to 1.
        return Math.max(1, Math.min(12, (int) Math.ceil(maxHealth / 5.0)));
    }

    /** A living wolf that kills a mob is fed according to the mob's max health. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void feedOnKill(LivingDeathEvent event) {
        // At LOWEST priority, and without receiving cancelled events, this feeds only on deaths
        // that other listeners let stand. A hunter who is already dead is not fed.
        if (event.getEntity() instanceof Mob mob
                && event.getSource().m_7639_() instanceof ServerPlayer hunter
                && hunter.m_6084_() && WolfFormController.isWolf(hunter)) {
            // The food amount scales with the kill; the saturation modifier is fixed at 0.6.
            hunter.m_36324_().m_38707_(foodForKill(mob.m_21233_()), 0.6f);
            // With a null player, the sound also reaches the hunter.
            hunter.m_284548_().m_5594_(null, hunter.m_20183_(),
                    SoundEvents.f_12321_, SoundSource.PLAYERS, 0.5f, 0.7f);
        }
    }

    /** Phantoms won't target wolves or players in the middle of changing. */
    @SubscribeEvent
    public static void phantomTarget(LivingChangeTargetEvent event) {
        if (event.getEntity() instanceof Phantom
                && event.getNewTarget() instanceof Player player
                && (WolfFormController.isWolf(player) || WolfFormController.changing(player))) {
            // Clearing the target only stops Phantoms from picking a new one; phantomAttack below
            // covers the hits.
            event.setNewTarget(null);
        }
    }

    /** Phantom attacks on wolves or changing players are cancelled. */
    @SubscribeEvent
    public static void phantomAttack(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player player
                && event.getSource().m_7639_() instanceof Phantom
                && (WolfFormController.isWolf(player) || WolfFormController.changing(player))) {
            // Cancels the hit itself, which covers a Phantom that already had this player as its
            // target.
            event.setCanceled(true);
        }
    }

    /** Re-evaluates the player's lycanthropy and resends their form. */
    private static void resync(Player player) {
        // Only server players are resynced; client-side players are ignored.
        if (player instanceof ServerPlayer server) {
            // Ticks first, so the form sent next reflects the updated lycanthropy state.
            LycanthropyManager.tick(server);
            WolfFormController.forceSync(server);
        }
    }

    /**
     * Login, respawn and dimension change all give the client a fresh view of the player, so the
     * form is resent each time.
     */
    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        resync(event.getEntity());
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        resync(event.getEntity());
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        resync(event.getEntity());
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // The player tick fires in both phases; checking END runs the update once per tick, and
        // only on the server.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer server) {
            LycanthropyManager.tick(server);
        }
    }

    /** Carries lycanthropy over to the new body; a non-death clone keeps the wolf's health. */
    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        // Lycanthropy is copied before the session is reset. The wolf's health is kept only when
        // the clone is not from a death.
        LycanthropyManager.copyOnClone(event.getOriginal(), event.getEntity());
        WolfFormController.resetSession(event.getEntity());
        if (!event.isWasDeath()) {
            WolfFormController.preserveNonDeathClone(event.getOriginal(), event.getEntity());
        }
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops this player's per-session form state.
        WolfFormController.forget(event.getEntity());
    }

    /** Sends a tracked player's form to the player who starts watching them. */
    @SubscribeEvent
    public static void track(PlayerEvent.StartTracking event) {
        // Both players must be server players; the watcher receives the subject's current form.
        if (event.getEntity() instanceof ServerPlayer watcher
                && event.getTarget() instanceof ServerPlayer subject) {
            WolfFormNetwork.to(watcher, subject);
        }
    }
}
