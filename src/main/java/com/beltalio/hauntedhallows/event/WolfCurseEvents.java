/*
 * Applies wolf-form rules to players for whom WolfFormController.isWolf holds. Such players cannot
 * use blocking items or projectile weapons, and cannot interact with villagers or keep merchant
 * menus open. A silver melee hit blocks their healing for 200 ticks. Tagged prey animals flee
 * them, villagers walk away, and iron golems target them. The tick handler runs server side only;
 * villager and golem reactions run every 10 ticks, using weak maps keyed by entity.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.combat.SilverTools;
import com.beltalio.hauntedhallows.mixin.WolfMobAccessor;
import com.beltalio.hauntedhallows.werewolf.WolfFormController;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WolfCurseEvents {

    /**
     * Holds the m_46467_ value until which healing stays blocked.
     */
    private static final String SILVER_UNTIL = "HauntedHallowsSilverWoundUntil";

    public static final TagKey<EntityType<?>> PREY = TagKey.m_203882_(
            Registries.f_256939_, new ResourceLocation("hauntedhallows", "wolf_prey"));

    /**
     * Records which player each golem was set on by this code, so only those targets are later
     * dropped. A target the golem chose itself is never cleared here.
     */
    private static final Map<IronGolem, UUID> GOLEM_TARGETS = new WeakHashMap<>();
    /**
     * Makes sure the avoid goal is added once per animal instance; weak keys let unloaded animals
     * drop out.
     */
    private static final Set<Animal> PREPARED = Collections.newSetFromMap(new WeakHashMap<>());

    private WolfCurseEvents() {}

    /**
     * True for a player who passes m_6084_, passes neither m_7500_ nor m_5833_, and is in wolf
     * form.
     */
    private static boolean threat(Player p) {
        return p.m_6084_() && !p.m_7500_() && !p.m_5833_() && WolfFormController.isWolf(p);
    }

    /**
     * Covers any item whose use animation is BLOCK, which includes shields, and any
     * ProjectileWeaponItem.
     */
    public static boolean forbidden(ItemStack s) {
        return s.m_41780_() == UseAnim.BLOCK || s.m_41720_() instanceof ProjectileWeaponItem;
    }

    private static void equipmentMessage(Player p) {
        p.m_5661_(Component.m_237113_("Your wolf form cannot use shields or ranged weapons!"), true);
    }

    @SubscribeEvent
    public static void use(PlayerInteractEvent.RightClickItem event) {
        if (WolfFormController.isWolf(event.getEntity()) && forbidden(event.getItemStack())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            equipmentMessage(event.getEntity());
        }
    }

    /**
     * Covers item use that starts without a RightClickItem event.
     */
    @SubscribeEvent
    public static void start(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof Player p && WolfFormController.isWolf(p) && forbidden(event.getItem())) {
            event.setCanceled(true);
            equipmentMessage(p);
        }
    }

    /**
     * HIGHEST priority cancels the interaction before other listeners handle it; it covers every
     * AbstractVillager.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void trade(PlayerInteractEvent.EntityInteract event) {
        if (event.getTarget() instanceof AbstractVillager && WolfFormController.isWolf(event.getEntity())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            event.getEntity().m_5661_(Component.m_237113_("The villager is terrified of your wolf form!"), true);
        }
    }

    /**
     * LOWEST priority lets earlier listeners settle the amount; zero or negative damage is
     * ignored.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void silver(LivingDamageEvent event) {
        if (event.getAmount() <= 0.0F
                || !(event.getEntity() instanceof ServerPlayer p) || !WolfFormController.isWolf(p)) return;
        // Requires the causing and direct entity to be the same, so a projectile fired by a silver
        // wielder does not count. The weapon is read from the attacker's m_21205_. At 20 ticks per
        // second, the added 200 matches the ten seconds in the message.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && event.getSource().m_7640_() == attacker
                && SilverTools.isSilver(attacker.m_21205_())) {
            p.getPersistentData().m_128356_(SILVER_UNTIL,
                    p.f_8924_.m_129783_().m_46467_() + 200L);
            p.m_5661_(Component.m_237113_("Silver burns! Natural regeneration is blocked for 10 seconds."), true);
        }
    }

    /**
     * Compares the stored end tick with the current one; only ServerPlayer instances can be
     * blocked.
     */
    public static boolean blocksNaturalHealing(Player p) {
        return p instanceof ServerPlayer s && WolfFormController.isWolf(p)
                && s.getPersistentData().m_128454_(SILVER_UNTIL) > s.f_8924_.m_129783_().m_46467_();
    }

    @SubscribeEvent
    public static void heal(LivingHealEvent event) {
        // Cancels every heal event while the wound lasts, not only natural regeneration.
        if (event.getEntity() instanceof Player p && blocksNaturalHealing(p)) event.setCanceled(true);
    }

    private static boolean tame(Animal animal) {
        return animal instanceof TamableAnimal t && t.m_21824_()
                || animal instanceof AbstractHorse h && h.m_30614_();
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Returns early when f_46443_ is set, so all AI changes below happen on the server.
        if (entity.m_9236_().f_46443_) return;

        if (entity instanceof ServerPlayer p) {
            if (!WolfFormController.isWolf(p)) {
                // Clearing the wound on leaving wolf form stops an old wound from applying after a
                // later transformation.
                p.getPersistentData().m_128473_(SILVER_UNTIL);
                return;
            }
            // Stops forbidden use already in progress and closes merchant menus opened before the
            // change.
            if (p.m_6117_() && forbidden(p.m_21211_())) p.m_5810_();
            if (p.f_36096_ instanceof MerchantMenu) p.m_6915_();
        }

        // PREPARED.add returns true only the first time, so the goal is inserted once at priority
        // 0. The goal flees players within 16 at speeds 1.25 and 1.6.
        if (entity instanceof Animal prey && prey.m_6095_().m_204039_(PREY) && PREPARED.add(prey)) {
            ((WolfMobAccessor) prey).hauntedhallows$goals().m_25352_(0, new AvoidEntityGoal<>(
                    prey, Player.class, 16.0F, 1.25, 1.6,
                    p -> p instanceof Player q && threat(q) && !tame(prey)) {
                // Repeats the threat and tame checks on f_25016_ before deferring to super, so the
                // flight ends when the player leaves wolf form or the prey becomes tame.
                @Override
                public boolean m_8045_() {
                    return f_25016_ != null && threat(f_25016_) && !tame(prey) && super.m_8045_();
                }
            });
        }

        // The villager and golem reactions below run only on ticks where f_19797_ is a multiple of
        // 10.
        if (entity.f_19797_ % 10 != 0) return;

        if (entity instanceof Villager villager) {
            Player wolf = entity.m_9236_().m_5788_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    16.0, p -> p instanceof Player q && threat(q));
            if (wolf == null) return;
            villager.m_7189_(null);
            // Picks a random position away from the wolf using 12 and 7 as limits. When none is
            // found, no memories change.
            Vec3 away = DefaultRandomPos.m_148407_(villager, 12, 7, wolf.m_20182_());
            if (away != null) {
                villager.m_6274_().m_21879_(MemoryModuleType.f_26370_,
                        new WalkTarget(away, 1.1F, 1));
                villager.m_6274_().m_21879_(MemoryModuleType.f_26371_,
                        new EntityTracker(wolf, true));
            }
        }

        if (entity instanceof IronGolem golem) {
            // Drops a target only if it is the same player this code recorded and that player no
            // longer counts as a threat.
            if (golem.m_5448_() instanceof Player shifted
                    && shifted.m_20148_().equals(GOLEM_TARGETS.get(golem)) && !threat(shifted)) {
                golem.m_6710_(null);
                GOLEM_TARGETS.remove(golem);
            }
            if (golem.m_5448_() == null) {
                Player wolf = entity.m_9236_().m_5788_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        16.0, p -> p instanceof Player q && threat(q));
                if (wolf != null) {
                    golem.m_6710_(wolf);
                    GOLEM_TARGETS.put(golem, wolf.m_20148_());
                }
            }
        }
    }
}
