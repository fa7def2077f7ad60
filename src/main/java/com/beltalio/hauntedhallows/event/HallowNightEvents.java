/*
 * Applies night-time festival rules through Forge event handlers. Natural spawns are filtered
 * first: some are swapped for a witch or wither skeleton, creepers and phantoms are cancelled, and
 * eligible zombies and skeletons get persistent-data flags. Those flags are consumed when the mob
 * joins the level, which may equip a carved pumpkin, add a skeleton horse and mark the mob as a
 * treat carrier. Treat carriers add TreatRewards drops on death, and tagged horses are checked on
 * their own ticks. Level ticks drive particles, bats and sounds at fixed intervals, gated by
 * HallowNightSavedData toggles.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.festival.TreatRewards;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.world.HallowNightSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HallowNightEvents {
    /**
     * The pending and natural flags are written in onFinalizeSpawn and removed in
     * onEntityJoinLevel; the treat-carrier flag is read in onLivingDrops; the horse tag holds the
     * m_46467_ value at the moment the horse was made.
     */
    private static final String PENDING_PUMPKIN_TAG = "HauntedHallowsPendingPumpkin";
    private static final String NATURAL_HALLOW_SPAWN_TAG = "HauntedHallowsNaturalHallowSpawn";
    private static final String TREAT_CARRIER_TAG = "HauntedHallowsTreatCarrier";
    private static final String EVENT_HORSE_SPAWN_TIME_TAG = "HauntedHallowsEventHorseSpawnTime";
    /**
     * Each chance is compared with a random float using "<", so 0.25F passes for about one roll in
     * four.
     */
    private static final float PUMPKIN_MOB_CHANCE = 0.25F;
    private static final float WITHER_SKELETON_CHANCE = 0.03F;
    private static final float BASE_TREAT_DROP_CHANCE = 0.45F;
    private static final float WITCH_REPLACEMENT_CHANCE = 0.08F;
    private static final float PUMPKIN_HORSEMAN_CHANCE = 0.12F;
    private static final float LIT_EVENT_PUMPKIN_CHANCE = 0.10F;
    /**
     * Tick intervals tested as m_46467_ modulo the value, so 200 means every 200th tick of the
     * level.
     */
    private static final int BAT_CHECK_INTERVAL = 200;
    private static final int MAX_BATS_NEAR_PLAYER = 8;
    private static final int PARTICLE_INTERVAL = 24;
    private static final int SOUND_CHECK_INTERVAL = 400;

    private HallowNightEvents() {
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Order matters: the witch roll comes first, then the creeper and phantom cancel, then the
        // wither roll, then pumpkin tagging. A mob that survives all of these spawns as normal.
        Mob entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel level)
                || !HallowNightManager.isActive(level)
                || !isNaturalSpawn(event.getSpawnType())) {
            return;
        }

        // Types are checked by EntityType; f_20524_ is the type later cast to Skeleton. If
        // replaceWithWitch returns false, the original spawn is not cancelled and falls through to
        // the later checks.
        if ((entity.m_6095_() == EntityType.f_20501_ || entity.m_6095_() == EntityType.f_20524_)
                && level.m_213780_().m_188501_() < WITCH_REPLACEMENT_CHANCE
                && replaceWithWitch(level, entity)) {
            event.setSpawnCancelled(true);
            return;
        }

        // Creepers and phantoms are cancelled outright, with nothing put in their place.
        if (entity instanceof Creeper || entity instanceof Phantom) {
            event.setSpawnCancelled(true);
            return;
        }

        // A skeleton only reaches this roll after the witch step failed, so with a failed witch
        // roll its chance is about 0.92 × 0.03 ≈ 2.8%.
        if (entity.m_6095_() == EntityType.f_20524_
                && level.m_213780_().m_188501_() < WITHER_SKELETON_CHANCE
                && replaceWithWitherSkeleton(level, (Skeleton) entity)) {
            event.setSpawnCancelled(true);
            return;
        }

        // Every eligible mob gets the natural flag, but only one roll in four also gets the
        // pending flag; nothing is equipped here, since onEntityJoinLevel reads both flags.
        if (HallowNightSavedData.get(level).arePumpkinHeadsEnabled() && canWearEventPumpkin(entity)) {
            entity.getPersistentData().m_128379_(NATURAL_HALLOW_SPAWN_TAG, true);
            if (level.m_213780_().m_188501_() < PUMPKIN_MOB_CHANCE) {
                entity.getPersistentData().m_128379_(PENDING_PUMPKIN_TAG, true);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof Mob mob)) {
            return;
        }

        // Mobs with neither flag return early, so a pumpkin worn by any other mob never makes it a
        // treat carrier.
        boolean pending = mob.getPersistentData().m_128471_(PENDING_PUMPKIN_TAG);
        boolean natural = mob.getPersistentData().m_128471_(NATURAL_HALLOW_SPAWN_TAG);
        if (!pending && !natural) {
            return;
        }

        // Both flags are cleared before anything else, so a later join event for the same mob
        // finds neither and returns early.
        mob.getPersistentData().m_128473_(PENDING_PUMPKIN_TAG);
        mob.getPersistentData().m_128473_(NATURAL_HALLOW_SPAWN_TAG);
        boolean pumpkinsEnabled = HallowNightSavedData.get(level).arePumpkinHeadsEnabled();
        if (pending && pumpkinsEnabled) {
            equipEventPumpkin(mob);
        }
        // The head slot is read after equipping, so a flagged mob already wearing one of the four
        // pumpkin items also becomes a treat carrier. If pumpkin heads were switched off after
        // finalize, nothing is equipped and hasHelmet stays false.
        boolean hasHelmet = pumpkinsEnabled && isPumpkinHelmet(mob.m_6844_(EquipmentSlot.HEAD));
        // Only pending skeletons with a helmet qualify, so about 0.25 × 0.12 = 3% of flagged
        // skeleton joins get a horse; the returned boolean is not read here.
        if (pending && hasHelmet && mob instanceof Skeleton skeleton
                && level.m_213780_().m_188501_() < PUMPKIN_HORSEMAN_CHANCE) {
            mountOnSkeletonHorse(level, skeleton);
        }
        if (hasHelmet) {
            mob.getPersistentData().m_128379_(TREAT_CARRIER_TAG, true);
        }
    }

    /**
     * Places the horse at the rider's position and yaw with zero pitch, and returns false at the
     * first step that fails. The spawn-time tag is written before the horse is handed to the
     * level, so onEventHorseTick can see it from the start. If the rider call fails after the
     * horse is in the level, m_146870_ is called on the horse.
     */
    private static boolean mountOnSkeletonHorse(ServerLevel level, Skeleton rider) {
        SkeletonHorse horse = EntityType.f_20525_.m_20615_(level);
        if (horse == null) {
            return false;
        }

        horse.m_7678_(rider.m_20185_(), rider.m_20186_(), rider.m_20189_(), rider.m_146908_(), 0.0F);
        if (!level.m_45786_(horse)) {
            return false;
        }
        horse.m_6518_(level, level.m_6436_(horse.m_20183_()), MobSpawnType.EVENT, null, null);
        horse.m_30651_(true);
        horse.getPersistentData().m_128356_(EVENT_HORSE_SPAWN_TIME_TAG, level.m_46467_());
        if (!level.m_7967_(horse)) {
            return false;
        }
        if (!rider.m_7998_(horse, true)) {
            horse.m_146870_();
            return false;
        }
        return true;
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!event.isRecentlyHit()
                || !event.getEntity().getPersistentData().m_128471_(TREAT_CARRIER_TAG)
                || !(event.getEntity().m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Each looting level adds 0.10 and the result is capped at 0.85. Looting 3 gives 0.75;
        // looting 5 would give 0.95, which is capped to 0.85. A roll at or above the chance adds
        // no treats.
        float dropChance = Math.min(0.85F, BASE_TREAT_DROP_CHANCE + event.getLootingLevel() * 0.10F);
        if (level.f_46441_.m_188501_() >= dropChance) {
            return;
        }

        // Each stack from TreatRewards.roll becomes its own item entity half a block above the
        // mob.
        for (ItemStack treat : TreatRewards.roll(level, event.getEntity(), event.getEntity().m_20182_(),
                TreatRewards.PUMPKIN_MOB)) {
            event.getDrops().add(new ItemEntity(level, event.getEntity().m_20185_(),
                    event.getEntity().m_20186_() + 0.5D, event.getEntity().m_20189_(), treat));
        }
    }

    @SubscribeEvent
    public static void onEventHorseTick(LivingEvent.LivingTickEvent event) {
        // Horses without the spawn-time tag are ignored, including one whose tag was cleared
        // because a player rode it.
        if (!(event.getEntity() instanceof SkeletonHorse horse)
                || !(horse.m_9236_() instanceof ServerLevel level)
                || !horse.getPersistentData().m_128441_(EVENT_HORSE_SPAWN_TIME_TAG)) {
            return;
        }
        // Checked only every 200 ticks; a horse ridden by a player stops being an event horse.
        if (horse.f_19797_ % 200 != 0) {
            return;
        }
        if (horse.m_20197_().stream().anyMatch(passenger -> passenger instanceof Player)) {
            horse.getPersistentData().m_128473_(EVENT_HORSE_SPAWN_TIME_TAG);
            return;
        }
        // The age is measured from the stored value: a horse stored at 10000 gets m_146870_ at the
        // first check at or after 16000. Because checks follow the horse's own f_19797_ counter,
        // this can lag by up to 199 ticks.
        if (level.m_46467_() - horse.getPersistentData().m_128454_(EVENT_HORSE_SPAWN_TIME_TAG) >= 6000L) {
            horse.m_146870_();
        }
    }

    /**
     * Copies the original's position, yaw and pitch. It returns false before adding the witch if
     * the m_45786_ check fails, which lets the original spawn go ahead. It uses
     * MobSpawnType.EVENT, which is not one of the two types isNaturalSpawn accepts.
     */
    private static boolean replaceWithWitch(ServerLevel level, Mob original) {
        Witch witch = EntityType.f_20495_.m_20615_(level);
        if (witch == null) {
            return false;
        }
        witch.m_7678_(original.m_20185_(), original.m_20186_(), original.m_20189_(),
                original.m_146908_(), original.m_146909_());
        if (!level.m_45786_(witch)) {
            return false;
        }
        witch.m_6518_(level, level.m_6436_(witch.m_20183_()), MobSpawnType.EVENT, null, null);
        return level.m_7967_(witch);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Runs only in the END phase of an active night. At time 600, particles (600 % 24 = 0) and
        // bats (600 % 200 = 0) run, but sounds do not (600 % 400 = 200).
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)
                || !HallowNightManager.isActive(level)) {
            return;
        }
        long time = level.m_46467_();
        HallowNightSavedData data = HallowNightSavedData.get(level);
        if (data.areWorldParticlesEnabled() && time % PARTICLE_INTERVAL == 0L) {
            addAmbientParticles(level);
        }
        if (time % BAT_CHECK_INTERVAL == 0L) {
            trySpawnBats(level);
        }
        if (data.areAmbientSoundsEnabled() && time % SOUND_CHECK_INTERVAL == 0L) {
            tryPlayAmbientSounds(level);
        }
    }

    /**
     * Only these two spawn types go through the festival filter; every other type passes
     * untouched.
     */
    private static boolean isNaturalSpawn(MobSpawnType spawnType) {
        return spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION;
    }

    private static boolean canWearEventPumpkin(Mob mob) {
        return mob instanceof Zombie || mob instanceof AbstractSkeleton;
    }

    /**
     * Leaves any existing head item in place. Otherwise it picks the lit item on 10% of rolls,
     * writes a random carving under BlockEntityTag "Carving", and sets 0.0F for the head slot
     * through m_21409_. It also sets the treat-carrier flag itself, so wither skeleton
     * replacements equipped here need no join flags.
     */
    private static void equipEventPumpkin(Mob mob) {
        if (!mob.m_6844_(EquipmentSlot.HEAD).m_41619_()) {
            return;
        }
        RandomSource random = mob.m_217043_();
        boolean lit = random.m_188501_() < LIT_EVENT_PUMPKIN_CHANCE;
        ItemStack pumpkin = new ItemStack(lit ? ModItems.CUSTOM_JACK_O_LANTERN.get()
                : ModItems.CARVABLE_PUMPKIN.get());
        pumpkin.m_41698_("BlockEntityTag").m_128388_("Carving", HallowPumpkinPatterns.randomPattern(random));
        mob.m_8061_(EquipmentSlot.HEAD, pumpkin);
        mob.m_21409_(EquipmentSlot.HEAD, 0.0F);
        mob.getPersistentData().m_128379_(TREAT_CARRIER_TAG, true);
    }

    /**
     * Four items count as a pumpkin helmet: two vanilla items and the mod's two pumpkin items.
     */
    private static boolean isPumpkinHelmet(ItemStack stack) {
        return stack.m_150930_(Items.f_42047_)
                || stack.m_150930_(Items.f_42055_)
                || stack.m_150930_(ModItems.CARVABLE_PUMPKIN.get())
                || stack.m_150930_(ModItems.CUSTOM_JACK_O_LANTERN.get());
    }

    /**
     * Same placement steps as replaceWithWitch. The 25% pumpkin roll is a separate literal from
     * PUMPKIN_MOB_CHANCE, and the pumpkin is equipped before the final level call.
     */
    private static boolean replaceWithWitherSkeleton(ServerLevel level, Skeleton original) {
        WitherSkeleton replacement = EntityType.f_20497_.m_20615_(level);
        if (replacement == null) {
            return false;
        }
        replacement.m_7678_(original.m_20185_(), original.m_20186_(), original.m_20189_(),
                original.m_146908_(), original.m_146909_());
        if (!level.m_45786_(replacement)) {
            return false;
        }
        replacement.m_6518_(level, level.m_6436_(replacement.m_20183_()), MobSpawnType.EVENT, null, null);
        if (HallowNightSavedData.get(level).arePumpkinHeadsEnabled()
                && level.m_213780_().m_188501_() < 0.25F) {
            equipEventPumpkin(replacement);
        }
        return level.m_7967_(replacement);
    }

    /**
     * For each player not excluded by m_5833_, it places two clusters at a random point: x and z
     * within ±8 blocks and y from 0.5 to 4.5 above the player. A random value of 0.75 gives an x
     * offset of (0.75 − 0.5) × 16 = +4. Each cluster emits 8 and 3 particles of two types.
     */
    private static void addAmbientParticles(ServerLevel level) {
        RandomSource random = level.m_213780_();
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_()) {
                continue;
            }
            for (int cluster = 0; cluster < 2; cluster++) {
                double x = player.m_20185_() + (random.m_188500_() - 0.5D) * 16.0D;
                double y = player.m_20186_() + 0.5D + random.m_188500_() * 4.0D;
                double z = player.m_20189_() + (random.m_188500_() - 0.5D) * 16.0D;
                level.m_8767_(ParticleTypes.f_123783_, x, y, z, 8, 1.75D, 1.25D, 1.75D, 0.012D);
                level.m_8767_(ParticleTypes.f_123790_, x, y, z, 3, 1.5D, 1.0D, 1.5D, 0.008D);
            }
        }
    }

    /**
     * Each player has a 35% roll, and is skipped when 8 or more bats are within the box grown by
     * 32 blocks. There are up to six attempts per player: offsets of -12..12 horizontally (nextInt
     * 25 minus 12) and 3..8 blocks up. A position must pass four block and fluid checks on the
     * block and the one above it. The first success spawns one bat and stops.
     */
    private static void trySpawnBats(ServerLevel level) {
        RandomSource random = level.m_213780_();
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_() || random.m_188501_() >= 0.35F) {
                continue;
            }

            AABB nearbyArea = player.m_20191_().m_82400_(32.0D);
            if (level.m_45976_(Bat.class, nearbyArea).size() >= MAX_BATS_NEAR_PLAYER) {
                continue;
            }

            for (int attempt = 0; attempt < 6; attempt++) {
                BlockPos spawnPos = player.m_20183_().m_7918_(random.m_188503_(25) - 12,
                        3 + random.m_188503_(6),
                        random.m_188503_(25) - 12);
                if (!level.m_8055_(spawnPos).m_60795_()
                        || !level.m_8055_(spawnPos.m_7494_()).m_60795_()
                        || !level.m_6425_(spawnPos).m_76178_()
                        || !level.m_45527_(spawnPos)) {
                    continue;
                }

                Bat bat = EntityType.f_20549_.m_20615_(level);
                if (bat == null) {
                    // A null bat returns from the whole method, so the remaining players are
                    // skipped on this tick.
                    return;
                }
                bat.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_() + 0.25D,
                        spawnPos.m_123343_() + 0.5D, random.m_188501_() * 360.0F, 0.0F);
                if (!level.m_45786_(bat)) {
                    continue;
                }
                bat.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.EVENT, null, null);
                level.m_7967_(bat);
                break;
            }
        }
    }

    /**
     * Each player has a 30% roll. The sound position is offset -8..8 on x and z (nextInt 17 minus
     * 8) and -2..2 on y. The sound plays at volume 0.45 with a pitch from 0.75 up to 1.0.
     */
    private static void tryPlayAmbientSounds(ServerLevel level) {
        RandomSource random = level.m_213780_();
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_() || random.m_188501_() >= 0.30F) {
                continue;
            }

            BlockPos soundPos = player.m_20183_().m_7918_(random.m_188503_(17) - 8,
                    random.m_188503_(5) - 2,
                    random.m_188503_(17) - 8);
            level.m_5594_(null, soundPos, SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT,
                    0.45F, 0.75F + random.m_188501_() * 0.25F);
        }
    }
}
