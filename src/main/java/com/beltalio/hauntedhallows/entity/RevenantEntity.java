/*
 * A ghost variant built on AbstractGhostEntity that targets players, rolls a damaged tool and
 * possibly an offhand item when it spawns, and moves away from blocks matched by
 * isSoulFireRepellent. AvoidSoulFireGoal scans a cube of radius 8 on every eleventh m_8036_ call
 * and takes the nearest matching block. It then steers 12 blocks directly away, with the height
 * held near the haunt center and inside the level's limits. It keeps running while that block is
 * within 10 blocks.
 */
package com.beltalio.hauntedhallows.entity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class RevenantEntity extends AbstractGhostEntity {
    public RevenantEntity(EntityType<? extends RevenantEntity> entityType, Level level) {
        super(entityType, level);
        this.m_21553_(false);
    }

    /**
     * Starts from createGhostAttributes and adds seven values for this variant.
     */
    public static AttributeSupplier.Builder createRevenantAttributes() {
        return createGhostAttributes()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22281_, 3.5D)
                .m_22268_(Attributes.f_22277_, 28.0D)
                .m_22268_(Attributes.f_22279_, 0.24D)
                .m_22268_(Attributes.f_22280_, 0.24D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22278_, 0.35D);
    }

    @Override
    protected int getAttackInterval() {
        // Fixed interval for the getAttackInterval hook.
        return 18;
    }

    @Override
    protected void m_8099_() {
        // super keeps the ghost's own goals, and the avoidance and player-targeting goals are
        // added at priority 1 in their two selectors.
        super.m_8099_();
        this.f_21345_.m_25352_(1, new AvoidSoulFireGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType spawnType,
            SpawnGroupData spawnData,
            CompoundTag dataTag
    ) {
        SpawnGroupData result = super.m_6518_(level, difficulty, spawnType, spawnData, dataTag);
        // Equipment is rolled after the superclass setup, using the accessor's random source.
        this.m_213945_(level.m_213780_(), difficulty);
        return result;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        super.m_213945_(random, difficulty);

        ItemStack weapon = createTool(random);
        if (!weapon.m_41619_()) {
            // Damage is set between a third and three quarters of the maximum: a maximum of 250
            // gives 83 to 187. The Math.max calls keep the lower end at 1 or more and the upper
            // end no lower than it.
            int minimumDamage = Math.max(1, weapon.m_41776_() / 3);
            int maximumDamage = Math.max(minimumDamage, weapon.m_41776_() * 3 / 4);

            weapon.m_41721_(Mth.m_216271_(random, minimumDamage, maximumDamage));
            this.m_8061_(EquipmentSlot.MAINHAND, weapon);
            this.m_21409_(EquipmentSlot.MAINHAND, 0.05F);
        }

        // One roll for the offhand: below 0.33 picks the first item, 0.33 up to 0.66 the second,
        // and higher rolls leave the offhand unchanged.
        float lightRoll = random.m_188501_();

        if (lightRoll < 0.33F) {
            this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42000_));
            this.m_21409_(EquipmentSlot.OFFHAND, 0.05F);
        } else if (lightRoll < 0.66F) {
            this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42778_));
            this.m_21409_(EquipmentSlot.OFFHAND, 0.05F);
        }
    }

    /**
     * Below 0.45 gives the first tool, up to 0.65 the second and up to 0.75 the third. Rolls of
     * 0.75 or more return ItemStack.f_41583_, which the m_41619_ test in m_213945_ skips.
     */
    private static ItemStack createTool(RandomSource random) {
        float roll = random.m_188501_();
        if (roll < 0.45F) {
            return new ItemStack(Items.f_42427_);
        }
        if (roll < 0.65F) {
            return new ItemStack(Items.f_42426_);
        }
        if (roll < 0.75F) {
            return new ItemStack(Items.f_42428_);
        }
        return ItemStack.f_41583_;
    }

    /**
     * True for any of five listed blocks, which are the ones AvoidSoulFireGoal moves away from.
     */
    private static boolean isSoulFireRepellent(BlockState state) {
        return state.m_60713_(Blocks.f_50084_)
                || state.m_60713_(Blocks.f_50139_)
                || state.m_60713_(Blocks.f_50140_)
                || state.m_60713_(Blocks.f_50682_)
                || state.m_60713_(Blocks.f_50684_);
    }

    /**
     * Holds the chosen block and escape point from m_8036_ until m_8041_. It claims only the MOVE
     * flag, so goals without that flag are not blocked by it.
     */
    private static final class AvoidSoulFireGoal extends Goal {
        private static final int SEARCH_RADIUS = 8;
        private static final double SAFE_DISTANCE_SQUARED = 10.0D * 10.0D;

        private final RevenantEntity revenant;
        private BlockPos repellent;
        private Vec3 escapePosition;
        /**
         * Number of m_8036_ calls to skip before the next scan; 0 means scan now.
         */
        private int nextSearchTick;

        private AvoidSoulFireGoal(RevenantEntity revenant) {
            this.revenant = revenant;
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // Limits the 17 x 17 x 17 = 4913-position scan to one call in eleven, since a scan
            // resets the countdown to 10.
            if (nextSearchTick > 0) {
                nextSearchTick--;
                return false;
            }

            nextSearchTick = 10;
            this.repellent = this.findNearestRepellent();
            if (this.repellent == null) {
                return false;
            }

            this.escapePosition = this.createEscapePosition(this.repellent);
            return true;
        }

        @Override
        public boolean m_8045_() {
            // Runs while the revenant is closer than 10 blocks to the block's center; both fields
            // must still be set.
            return this.repellent != null
                    && this.escapePosition != null
                    && this.revenant.m_20238_(Vec3.m_82512_(this.repellent)) < SAFE_DISTANCE_SQUARED;
        }

        @Override
        public void m_8056_() {
            moveAway();
        }

        @Override
        public void m_8037_() {
            // The wanted position is re-issued only when the move control's m_24995_ reports
            // false, not on every call.
            if (!revenant.m_21566_().m_24995_()) {
                moveAway();
            }
        }

        @Override
        public void m_8041_() {
            // Cleared so m_8045_ fails until a later scan finds a block again.
            this.repellent = null;
            this.escapePosition = null;
        }

        private void moveAway() {
            if (this.escapePosition == null) {
                return;
            }

            // Speed factor 1.3 toward the escape point, which is computed once when the goal
            // starts.
            this.revenant.m_21566_().m_6849_(
                    this.escapePosition.f_82479_,
                    this.escapePosition.f_82480_,
                    this.escapePosition.f_82481_,
                    1.3D
            );
        }

        private BlockPos findNearestRepellent() {
            BlockPos origin = this.revenant.m_20183_();
            BlockPos nearest = null;
            double nearestDistance = Double.MAX_VALUE;
            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

            // Visits every position in the cube around the entity's block; ties keep the first
            // position found because only a strictly smaller m_123331_ value replaces it.
            for (int x = -SEARCH_RADIUS; x <= SEARCH_RADIUS; x++) {
                for (int y = -SEARCH_RADIUS; y <= SEARCH_RADIUS; y++) {
                    for (int z = -SEARCH_RADIUS; z <= SEARCH_RADIUS; z++) {
                        cursor.m_122154_(origin, x, y, z);
                        if (RevenantEntity.isSoulFireRepellent(this.revenant.m_9236_().m_8055_(cursor))) {
                            double distance = cursor.m_123331_(origin);
                            if (distance < nearestDistance) {
                                nearestDistance = distance;
                                nearest = cursor.m_7949_();
                            }
                        }
                    }
                }
            }

            return nearest;
        }

        private Vec3 createEscapePosition(BlockPos source) {
            Vec3 sourceCenter = Vec3.m_82512_(source);
            Vec3 away = new Vec3(
                    this.revenant.m_20185_() - sourceCenter.f_82479_,
                    0.0D,
                    this.revenant.m_20189_() - sourceCenter.f_82481_
            );

            // When the revenant stands in the block's center column, the horizontal offset is near
            // zero and has no usable direction, so a random angle supplies one.
            if (away.m_82556_() < 0.0001D) {
                double angle = this.revenant.m_217043_().m_188500_() * (float) (Math.PI * 2.0D);
                away = new Vec3(Mth.m_14089_((float) angle), 0.0D, Mth.m_14031_((float) angle));
            }

            away = away.m_82541_();
            BlockPos center = this.revenant.getHauntCenter();
            // Height is first held within 3 of the haunt center and then inside the level's
            // limits: a revenant at y 80 with its center at 70 aims for 73.
            double wantedY = Mth.m_14008_(
                    this.revenant.m_20186_(),
                    center.m_123342_() - 3.0D,
                    center.m_123342_() + 3.0D
            );
            wantedY = Mth.m_14008_(
                    wantedY,
                    this.revenant.m_9236_().m_141937_() + 1.0D,
                    this.revenant.m_9236_().m_151558_() - 2.0D
            );

            // The target is 12 blocks out along the unit away vector, which places it past the
            // 10-block safe distance when starting beside the block.
            return new Vec3(
                    this.revenant.m_20185_() + away.f_82479_ * 12.0D,
                    wantedY,
                    this.revenant.m_20189_() + away.f_82481_ * 12.0D
            );
        }
    }
}
