/*
 * A flying mob built on Parrot that swaps the parent's goals for one always-running CrowBrainGoal
 * and its move controller for CrowMoveControl. On each call of m_8037_ the brain picks one
 * behaviour in priority order: flee a fear source, climb out when m_20072_ holds, mob a zombie
 * when a flock of three is present, scavenge items of Items.f_42583_, perch on a preferred block,
 * or else circle. Every movement goes through flyTo, which steers CrowMoveControl straight at a
 * point when clearFlight finds the route free and otherwise falls back to path navigation. Targets
 * and deadlines live in brain fields as f_19797_ values, while the scarecrow-decoration fear is
 * cached on the entity and rescanned at randomized intervals.
 */
package com.beltalio.hauntedhallows.entity;

import com.beltalio.hauntedhallows.block.CarvablePumpkinBlock;
import com.beltalio.hauntedhallows.block.GravestoneBlock;
import com.beltalio.hauntedhallows.block.TombstoneBlock;
import com.beltalio.hauntedhallows.registry.ModFestivalSounds;

import java.util.Comparator;
import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class CrowEntity extends Parrot {
    /**
     * Speeds handed to flyTo: cruise for circling, perching and food, attack for zombie runs, and
     * flee for escapes and for climbing out when m_20072_ holds.
     */
    private static final double CRUISE_SPEED = 0.34;
    private static final double ATTACK_SPEED = 0.62;
    private static final double FLEE_SPEED = 0.58;
    /**
     * Kept false, so nearbyPlayer skips any player for whom m_7500_ holds, and such players never
     * scare crows.
     */
    private static final boolean FEAR_CREATIVE_PLAYERS = false;

    /**
     * Cached position from CrowScarecrowFear.nearest. It is cleared once the crow is more than 12
     * blocks away or stillPresent rejects it. nextDecorationFearScan is the f_19797_ value from
     * which the next rescan may run.
     */
    private Vec3 decorationFear;
    private int nextDecorationFearScan;

    public CrowEntity(final EntityType<? extends CrowEntity> type, final Level level) {
        super(type, level);
        // This replacement is required: stopFlightControl casts f_21342_ to CrowMoveControl, so
        // any other controller here would make that cast throw.
        f_21342_ = new CrowMoveControl();
        f_21364_ = 0;
    }

    /**
     * Same name and signature as Parrot's static builder, so it hides that method rather than
     * overriding it. Registration code must call CrowEntity's version to get these four overridden
     * attribute values.
     */
    public static AttributeSupplier.Builder m_29438_() {
        return Parrot.m_29438_()
                .m_22268_(Attributes.f_22276_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.22D)
                .m_22268_(Attributes.f_22280_, 0.34D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    @Override
    protected void m_8099_() {
        // super is not called, so this brain goal is the only goal this method registers.
        f_21345_.m_25352_(0, new CrowBrainGoal());
    }

    @Override
    public boolean m_5545_(final LevelAccessor level, final MobSpawnType spawnType) {
        return true;
    }

    @Override
    public int m_5792_() {
        return 8;
    }

    @Override
    public boolean m_6785_(final double distanceToClosestPlayer) {
        // The distance argument is ignored; the answer depends only on m_8077_ and m_21824_ both
        // being false.
        return !m_8077_() && !m_21824_();
    }

    @Override
    public InteractionResult m_6071_(final Player player, final InteractionHand hand) {
        // Returns PASS for every player and hand, so none of the parent's interaction handling in
        // this method runs.
        return InteractionResult.PASS;
    }

    @Override
    public boolean m_6898_(final ItemStack stack) {
        return false;
    }

    @Override
    public void m_6818_(final BlockPos pos, final boolean playing) {
    }

    @Override
    public SoundEvent m_7515_() {
        return ModFestivalSounds.CROW_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(final DamageSource source) {
        return ModFestivalSounds.CROW_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModFestivalSounds.CROW_DEATH.get();
    }

    /**
     * Queries a cube inflated by range, then keeps only live entities whose squared distance is at
     * most range squared. This trims the cube's corners: with range 12 the limit is 144, so an
     * entity at offset (12, 12, 12), about 20.8 blocks away, is rejected. Returns the closest
     * match, or null when none qualify.
     */
    @Nullable
    private <T extends Entity> T nearest(final Class<T> type, final double range) {
        return m_9236_().m_6443_(type, m_20191_().m_82400_(range),
                        entity -> entity.m_6084_() && m_20280_(entity) <= range * range)
                .stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
    }

    /**
     * Same sphere-in-cube search as nearest, but also drops players for whom m_5833_ holds and,
     * while FEAR_CREATIVE_PLAYERS is false, those for whom m_7500_ holds.
     */
    @Nullable
    private Player nearbyPlayer(final double range) {
        return m_9236_().m_6443_(Player.class, m_20191_().m_82400_(range),
                        player -> player.m_6084_()
                                && !player.m_5833_()
                                && (FEAR_CREATIVE_PLAYERS || !player.m_7500_())
                                && m_20280_(player) <= range * range)
                .stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
    }

    @Nullable
    private Vec3 scarecrowDecorationThreat() {
        // Invalidate the cache first, so a scarecrow decoration that was removed or left behind
        // stops causing fear even before the next rescan.
        if (decorationFear != null
                && (m_20182_().m_82557_(decorationFear) > 12.0 * 12.0
                || !CrowScarecrowFear.stillPresent(m_9236_(), decorationFear))) {
            decorationFear = null;
        }
        if (f_19797_ >= nextDecorationFearScan) {
            // Rescans are spaced 20 to 39 counts apart. The random part keeps many crows from all
            // scanning on the same value of f_19797_.
            nextDecorationFearScan = f_19797_ + 20 + f_19796_.m_188503_(20);
            decorationFear = CrowScarecrowFear.nearest(m_9236_(), m_20182_(), 12.0);
        }
        return decorationFear;
    }

    /**
     * A zombie counts as mobbed when at least three living, unafraid crows
     * are within nine blocks of it.
     */
    private boolean hasFlock(final Zombie zombie) {
        // The query box is inflated by 9, and the 81.0 filter (9 squared) trims it to a sphere.
        // The asking crow counts toward the three if it qualifies. Each candidate runs its own
        // nearest and nearbyPlayer queries and calls its own scarecrowDecorationThreat, which can
        // advance that crow's scan timer and cache.
        return m_9236_().m_6443_(
                CrowEntity.class,
                zombie.m_20191_().m_82400_(9.0),
                crow -> crow.m_6084_()
                        && crow.m_20280_(zombie) <= 81.0
                        && crow.nearest(ScarecrowEntity.class, 12.0) == null
                        && crow.scarecrowDecorationThreat() == null
                        && crow.nearbyPlayer(5.0) == null
        ).size() >= 3;
    }

    /**
     * Builds the crow-sized box whose bottom centre sits on feet, using m_20205_ as the width and
     * m_20206_ as the height.
     */
    private AABB boxAt(final Vec3 feet) {
        final double halfWidth = m_20205_() * 0.5;
        return new AABB(
                feet.f_82479_ - halfWidth,
                feet.f_82480_,
                feet.f_82481_ - halfWidth,
                feet.f_82479_ + halfWidth,
                feet.f_82480_ + m_20206_(),
                feet.f_82481_ + halfWidth);
    }

    private boolean freeAt(final Vec3 feet) {
        // Rejects the point cheaply before the collision query: when m_46805_ fails, when the feet
        // are at or below m_141937_, when the head would reach m_151558_, or when the state from
        // m_6425_ fails m_76178_.
        if (!m_9236_().m_46805_(BlockPos.m_274446_(feet))
                || feet.f_82480_ <= m_9236_().m_141937_()
                || feet.f_82480_ + m_20206_() >= m_9236_().m_151558_()
                || !m_9236_().m_6425_(BlockPos.m_274446_(feet)).m_76178_()) {
            return false;
        }
        return m_9236_().m_45756_(this, boxAt(feet));
    }

    private boolean clearFlight(final Vec3 end) {
        final Vec3 start = m_20182_();
        // Samples the segment every 0.25 blocks with at least one sample, starting after the start
        // point. A 2.0-block flight is checked at t = 1/8 through 8/8, and a zero-length flight
        // still checks the end point once.
        final int samples = Math.max(1, Mth.m_14165_(start.m_82554_(end) / 0.25));
        for (int index = 1; index <= samples; index++) {
            if (!freeAt(start.m_165921_(end, index / (double) samples))) {
                return false;
            }
        }
        return true;
    }

    private boolean preferredPerch(final BlockPos pos) {
        final BlockState state = m_9236_().m_8055_(pos);
        // Only the UPPER half of a tombstone is a perch. Its lower half falls through to return
        // false here, not to the type checks below.
        if (state.m_60734_() instanceof TombstoneBlock) {
            return state.m_61143_(TombstoneBlock.HALF) == DoubleBlockHalf.UPPER;
        }
        return state.m_60734_() instanceof GravestoneBlock
                || state.m_60734_() instanceof FenceBlock
                || state.m_60734_() instanceof WallBlock
                || state.m_60713_(Blocks.f_50335_)
                || state.m_60713_(Blocks.f_220833_);
    }

    @Nullable
    private Vec3 perchPoint(final BlockPos pos) {
        if (!m_9236_().m_46805_(pos) || !preferredPerch(pos)) {
            return null;
        }

        // Picks the box of the block's shape with the greatest f_82292_, breaking ties by the
        // larger m_82362_ times m_82385_ footprint. This way a post with a wider cap lands on the
        // cap.
        AABB top = null;
        for (final AABB box : m_9236_().m_8055_(pos)
                .m_60812_(m_9236_(), pos).m_83299_()) {
            if (top == null
                    || box.f_82292_ > top.f_82292_
                    || box.f_82292_ == top.f_82292_
                    && box.m_82362_() * box.m_82385_() > top.m_82362_() * top.m_82385_()) {
                top = box;
            }
        }
        // A block whose shape has no boxes gives no perch.
        if (top == null) {
            return null;
        }

        // The landing point is the middle of the chosen box, 0.025 above its top, so the crow's
        // box does not start inside the block.
        final Vec3 point = new Vec3(
                pos.m_123341_() + (top.f_82288_ + top.f_82291_) * 0.5,
                pos.m_123342_() + top.f_82292_ + 0.025,
                pos.m_123343_() + (top.f_82290_ + top.f_82293_) * 0.5);
        // Requires room both at the landing point and 1.2 above it, because perch() first flies to
        // that higher point and then drops straight down.
        return freeAt(point) && freeAt(point.m_82520_(0, 1.2, 0)) ? point : null;
    }

    private void flyTo(final Vec3 point, final double speed) {
        // Steer straight at the target when the line is clear; otherwise fall
        // back to path navigation, or lift upwards if no path is found.
        m_21837_(false);
        m_21839_(false);
        m_20242_(true);
        if (clearFlight(point)) {
            f_21344_.m_26573_();
            f_21342_.m_6849_(
                    point.f_82479_,
                    point.f_82480_,
                    point.f_82481_,
                    speed);
            return;
        }

        // Navigation is re-requested when it reports m_26571_, or every 10 counts so that a moving
        // target is tracked. If it still reports m_26571_ afterwards, no path was found.
        if (f_21344_.m_26571_() || f_19797_ % 10 == 0) {
            f_21344_.m_26519_(point.f_82479_, point.f_82480_, point.f_82481_, speed);
        }
        if (f_21344_.m_26571_()) {
            // The 1.5-block lift is attempted only when it is itself clear. Otherwise the crow
            // gets no new order on this call.
            final Vec3 lift = m_20182_().m_82520_(0, 1.5, 0);
            if (clearFlight(lift)) {
                f_21342_.m_6849_(
                        lift.f_82479_,
                        lift.f_82480_,
                        lift.f_82481_,
                        speed);
            }
        }
    }

    /**
     * Hands the crow back to gravity in place. Vertical velocity keeps only its downward part, so
     * a climbing crow stops rising but a falling one keeps settling.
     */
    private void rest() {
        f_21344_.m_26573_();
        stopFlightControl();
        m_20242_(false);
        m_20334_(0, Math.min(0, m_20184_().f_82480_), 0);
        m_21837_(m_20096_());
        final Player watcher = nearbyPlayer(10.0);
        // Looks only at players between 5 and 10 blocks away. A player within 5 is picked up by
        // scanFear and makes the crow flee instead.
        if (watcher != null && m_20280_(watcher) >= 25.0) {
            m_21563_().m_24960_(watcher, 30.0F, 30.0F);
        }
    }

    /**
     * Depends on the constructor having installed CrowMoveControl.
     */
    private void stopFlightControl() {
        ((CrowMoveControl) f_21342_).halt();
    }

    private final class CrowMoveControl extends MoveControl {
        CrowMoveControl() {
            super(CrowEntity.this);
        }

        /**
         * Setting WAIT sends the next m_8126_ call into the damping branch.
         */
        void halt() {
            f_24981_ = Operation.WAIT;
        }

        @Override
        public void m_8126_() {
            // The four values set through m_7910_, m_21564_, m_21567_ and m_21570_ are zeroed on
            // every call, so motion comes only from the velocity set below.
            CrowEntity.this.m_7910_(0.0F);
            CrowEntity.this.m_21564_(0.0F);
            CrowEntity.this.m_21567_(0.0F);
            CrowEntity.this.m_21570_(0.0F);
            if (!CrowEntity.this.m_20068_()) {
                return;
            }
            if (f_24981_ != Operation.MOVE_TO) {
                // Without a MOVE_TO order the velocity shrinks by 20% per call, for example 0.5 to
                // 0.4 to 0.32, gliding to a stop rather than halting.
                CrowEntity.this.m_20256_(
                        CrowEntity.this.m_20184_().m_82490_(0.80));
                return;
            }

            final Vec3 delta = new Vec3(
                    f_24975_ - CrowEntity.this.m_20185_(),
                    f_24976_ - CrowEntity.this.m_20186_(),
                    f_24977_ - CrowEntity.this.m_20189_());
            final double distance = delta.m_82553_();
            // Within 0.07 blocks the order is dropped and velocity cut to 40%, which stops the
            // crow hovering back and forth over the target.
            if (distance < 0.07) {
                halt();
                CrowEntity.this.m_20256_(
                        CrowEntity.this.m_20184_().m_82490_(0.40));
                return;
            }

            // Step length is capped by the order's speed and by 45% of the remaining distance.
            // With speed 0.34 and 0.5 blocks left, min(0.34, 0.225) gives 0.225, so the crow slows
            // as it arrives.
            final double advance = Math.min(f_24978_, distance * 0.45);
            final Vec3 desired = delta.m_82490_(advance / distance);
            // Moves only 28% of the way from the current velocity to the desired one on each call,
            // which smooths turns and speed changes.
            final Vec3 velocity = CrowEntity.this.m_20184_()
                    .m_165921_(desired, 0.28);
            CrowEntity.this.m_20256_(velocity);
            // Yaw is updated only when the horizontal speed squared exceeds 1.0E-4, because atan2
            // of a near-zero vector gives an arbitrary heading.
            if (velocity.m_165925_() > 1.0E-4) {
                final float targetYaw = (float) (Mth.m_14136_(-velocity.f_82479_, velocity.f_82481_)
                        * (180.0F / (float) Math.PI));
                CrowEntity.this.m_146922_(Mth.m_14189_(
                        0.30F,
                        CrowEntity.this.m_146908_(),
                        targetYaw));
                // The body turns with the head, and the look target is the order's point raised by
                // half the crow's height.
                CrowEntity.this.f_20883_ = CrowEntity.this.m_146908_();
                CrowEntity.this.m_21563_().m_24946_(
                        f_24975_,
                        f_24976_ + CrowEntity.this.m_20206_() * 0.5,
                        f_24977_);
            }
        }
    }

    /**
     * A single goal that owns all crow behaviour. Its fields are targets, with null meaning none,
     * plus deadlines kept as f_19797_ values.
     */
    private final class CrowBrainGoal extends Goal {
        @Nullable
        private Vec3 fear;
        @Nullable
        private Vec3 pumpkin;
        @Nullable
        private Vec3 escapePoint;
        @Nullable
        private Vec3 orbit;
        @Nullable
        private Vec3 landing;
        @Nullable
        private Vec3 retreat;
        @Nullable
        private BlockPos perch;
        @Nullable
        private Zombie zombie;
        @Nullable
        private ItemEntity food;
        private int panicUntil;
        private int orbitUntil;
        private int perchAt;
        private int perchUntil;
        private int landingUntil;
        private int nextBite;
        private int retreatUntil;
        private int foodAfter;
        private int foodUntil;
        /**
         * radius and direction describe the current orbit: the ring size, and +1 or -1 for the way
         * around.
         */
        private double radius;
        private int direction;
        private boolean landed;

        CrowBrainGoal() {
            // Claims MOVE, LOOK and JUMP so that no other goal steers the crow while this one
            // runs.
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        @Override
        public boolean m_8036_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            return true;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8056_() {
            // Delay the first perch search.
            perchAt = f_19797_ + 240 + f_19796_.m_188503_(200);
        }

        /**
         * Finds the nearest of three listed vanilla blocks or any CarvablePumpkinBlock in the
         * 7x7x7 cube around the crow, storing its block centre. The result is null when none is
         * found. It runs every 20 counts, so the value can be up to that old.
         */
        private void scanPumpkins() {
            pumpkin = null;
            double best = Double.MAX_VALUE;
            for (final BlockPos pos : BlockPos.m_121940_(
                    m_20183_().m_7918_(-3, -3, -3), m_20183_().m_7918_(3, 3, 3))) {
                final BlockState state = m_9236_().m_8055_(pos);
                if (!state.m_60713_(Blocks.f_50133_)
                        && !state.m_60713_(Blocks.f_50143_)
                        && !state.m_60713_(Blocks.f_50144_)
                        && !(state.m_60734_() instanceof CarvablePumpkinBlock)) {
                    continue;
                }
                final Vec3 center = Vec3.m_82512_(pos);
                final double distance = m_20182_().m_82557_(center);
                if (distance < best) {
                    best = distance;
                    pumpkin = center;
                }
            }
        }

        private void scanFear() {
            final ScarecrowEntity scarecrow = nearest(ScarecrowEntity.class, 12.0);
            final Vec3 decoration = scarecrowDecorationThreat();
            final Player player = nearbyPlayer(5.0);
            final Zombie loneThreat = nearest(Zombie.class, 7.0);
            // Threats are chosen in this priority: a scarecrow within 12 blocks, a scarecrow
            // decoration, a player within 5, a pumpkin within 4 (16 is 4 squared), then a zombie
            // within 7 that lacks a flock.
            final Vec3 threat = scarecrow != null
                    ? scarecrow.m_20182_()
                    : decoration != null
                    ? decoration
                    : player != null
                    ? player.m_20182_()
                    : pumpkin != null && m_20182_().m_82557_(pumpkin) < 16.0
                    ? pumpkin
                    : loneThreat != null && !hasFlock(loneThreat)
                    ? loneThreat.m_20182_()
                    : null;
            // Finding nothing leaves fear unchanged. Panic therefore ends 40 counts after the last
            // sighting, and a threat that stays in range keeps extending it, since scanFear runs
            // every 5 counts.
            if (threat != null) {
                fear = threat;
                panicUntil = f_19797_ + 40;
            }
        }

        private void leavePerch() {
            perch = null;
            landing = null;
            landed = false;
            m_21837_(false);
        }

        private void flee() {
            leavePerch();
            zombie = null;
            food = null;
            orbit = null;
            // Fleeing abandons perch, zombie, food and orbit, and postpones the next perch search
            // by 240 counts.
            perchAt = f_19797_ + 240;
            // The escape point is recomputed when there is none, every 10 counts, once it is
            // within 1 block, or when f_19862_ holds.
            if (escapePoint == null
                    || f_19797_ % 10 == 0
                    || m_20182_().m_82557_(escapePoint) < 1.0
                    || f_19862_) {
                final Vec3 away = m_20182_().m_82546_(fear)
                        .m_82542_(1.0, 0.0, 1.0);
                // A fear source straight above or below gives no horizontal direction, so the +x
                // axis is used instead.
                final Vec3 base = away.m_82556_() < 0.01
                        ? new Vec3(1.0, 0.0, 0.0)
                        : away.m_82541_();
                escapePoint = null;
                // Tries the straight-away direction first, then directions turned by 0.6 and 1.2
                // either way. Each candidate lies 8 blocks out and 2.5 up, and the first with a
                // clear flight wins.
                for (final double offset : new double[] {0.0, 0.6, -0.6, 1.2, -1.2}) {
                    final Vec3 candidate = m_20182_()
                            .m_82549_(base.m_82524_((float) offset).m_82490_(8.0))
                            .m_82520_(0.0, 2.5, 0.0);
                    if (clearFlight(candidate)) {
                        escapePoint = candidate;
                        break;
                    }
                }
                // When every candidate is blocked, the target is set 6 out and 3 up without
                // checking; flyTo then falls back to navigation.
                if (escapePoint == null) {
                    escapePoint = m_20182_().m_82549_(base.m_82490_(6.0))
                            .m_82520_(0.0, 3.0, 0.0);
                }
            }
            flyTo(escapePoint, FLEE_SPEED);
        }

        private void circle() {
            if (orbit == null || f_19797_ >= orbitUntil) {
                // A new orbit gets a radius of 4 to 7 blocks, a random direction, and a height of
                // 4 to 6 above the m_6924_ MOTION_BLOCKING height at the crow's column, clamped
                // into the level's range. It lasts 300 to 599 counts.
                radius = 4.0 + f_19796_.m_188500_() * 3.0;
                direction = f_19796_.m_188499_() ? 1 : -1;
                final double roostRoof = m_9236_().m_6924_(
                        Heightmap.Types.MOTION_BLOCKING,
                        m_20183_().m_123341_(),
                        m_20183_().m_123343_()) + 4 + f_19796_.m_188503_(3);
                final double altitude = Mth.m_14008_(
                        roostRoof,
                        m_9236_().m_141937_() + 2,
                        m_9236_().m_151558_() - 3);
                // Putting the centre radius blocks toward -x places the crow on the ring at angle
                // 0 from the start.
                orbit = new Vec3(m_20185_() - radius, altitude, m_20189_());
                orbitUntil = f_19797_ + 300 + f_19796_.m_188503_(300);
            }
            // Aims 0.65 radians ahead of the crow's current angle around the centre. With radius 5
            // that is about 3.25 blocks of arc, and the target bobs up and down by up to 0.35.
            final double angle = Math.atan2(m_20189_() - orbit.f_82481_, m_20185_() - orbit.f_82479_)
                    + direction * 0.65;
            final Vec3 point = orbit.m_82520_(
                    Math.cos(angle) * radius,
                    Math.sin(f_19797_ * 0.035) * 0.35,
                    Math.sin(angle) * radius);
            flyTo(point, CRUISE_SPEED);
            // When f_19862_ holds on a multiple of 20, the orbit is discarded and rebuilt on the
            // next call.
            if (f_19862_ && f_19797_ % 20 == 0) {
                orbit = null;
            }
        }

        private void findPerch() {
            // The next search is scheduled first, so a failed search retries after 120 counts.
            perchAt = f_19797_ + 120;
            double best = Double.MAX_VALUE;
            // Scans 8 blocks out horizontally, from 12 below to 4 above the crow.
            for (final BlockPos pos : BlockPos.m_121940_(
                    m_20183_().m_7918_(-8, -12, -8), m_20183_().m_7918_(8, 4, 8))) {
                final Vec3 spot = perchPoint(pos);
                if (spot == null || CrowScarecrowFear.nearest(m_9236_(), spot, 12.0) != null) {
                    continue;
                }
                // Skip perches within reach of a living scarecrow.
                if (!m_9236_().m_6443_(
                        ScarecrowEntity.class,
                        new AABB(pos).m_82400_(12.0),
                        Entity::m_6084_).isEmpty()) {
                    continue;
                }
                // Up to 8 of random jitter is added to the squared distance, so among similar
                // nearby perches the choice varies.
                final double score = m_20182_().m_82557_(spot)
                        + f_19796_.m_188500_() * 8.0;
                if (score < best) {
                    best = score;
                    perch = pos.m_7949_();
                    landing = spot;
                }
            }
            // The approach must finish within 180 counts or perch() abandons it.
            if (landing != null) {
                landed = false;
                landingUntil = f_19797_ + 180;
            }
        }

        private boolean perch() {
            if (perch == null || landing == null) {
                return false;
            }
            // Give up the perch if its support changed, the approach timed out
            // or the rest is over.
            final Vec3 current = perchPoint(perch);
            // The perch is given up when its point moved by more than 0.1 blocks or disappeared,
            // or when a landed crow has drifted more than about 0.71 blocks (0.5 squared) from it.
            if (current == null || current.m_82557_(landing) > 0.01
                    || !landed && f_19797_ > landingUntil
                    || landed && (f_19797_ > perchUntil
                    || m_20182_().m_82557_(landing) > 0.5)) {
                leavePerch();
                // After leaving a perch the crow waits 240 to 439 counts before searching again.
                perchAt = f_19797_ + 240 + f_19796_.m_188503_(200);
                return false;
            }
            if (landed) {
                rest();
                return true;
            }

            final Vec3 above = landing.m_82520_(0, 1.2, 0);
            final Vec3 toColumn = m_20182_().m_82546_(landing)
                    .m_82542_(1.0, 0.0, 1.0);
            // The crow first flies to the point 1.2 above the landing. Once it is within 0.5
            // blocks horizontally (0.25 squared) and no lower than 0.05 below the landing, it
            // descends at a slow 0.16.
            final boolean overSupport = toColumn.m_82556_() < 0.25
                    && m_20186_() >= landing.f_82480_ - 0.05;
            final Vec3 target = overSupport ? landing : above;
            flyTo(target, overSupport ? 0.16 : CRUISE_SPEED);
            // Touchdown needs to be within about 0.11 blocks (0.012 squared), and the rest then
            // lasts 80 to 179 counts.
            if (m_20182_().m_82557_(landing) < 0.012) {
                landed = true;
                perchUntil = f_19797_ + 80 + f_19796_.m_188503_(100);
                rest();
            }
            return true;
        }

        /**
         * Requires zombie to be non-null, which m_8037_ guarantees before calling.
         */
        private void attack() {
            leavePerch();
            orbit = null;
            food = null;
            perchAt = f_19797_ + 240;
            // For 16 counts after each bite the crow pulls back to its retreat point instead of
            // pressing in.
            if (f_19797_ < retreatUntil && retreat != null) {
                flyTo(retreat, ATTACK_SPEED);
                return;
            }
            final Vec3 torso = zombie.m_20182_()
                    .m_82520_(0.0, zombie.m_20206_() * 0.6, 0.0);
            flyTo(torso, ATTACK_SPEED);
            // A bite needs the cooldown to be over, the crow's box inflated by 0.65 to touch the
            // zombie's box, and m_142582_ to hold. Each bite deals 1.0 and sets the next one 30 to
            // 54 counts later.
            if (f_19797_ >= nextBite
                    && m_20191_().m_82400_(0.65).m_82381_(zombie.m_20191_())
                    && m_142582_(zombie)) {
                zombie.m_6469_(m_269291_().m_269333_(CrowEntity.this), 1.0F);
                m_5496_(SoundEvents.f_12190_, 0.6F, 0.8F);
                nextBite = f_19797_ + 30 + f_19796_.m_188503_(25);
                retreatUntil = f_19797_ + 16;
                final Vec3 away = m_20182_().m_82546_(zombie.m_20182_())
                        .m_82542_(1.0, 0.0, 1.0);
                final Vec3 base = away.m_82556_() < 0.01
                        ? new Vec3(1.0, 0.0, 0.0)
                        : away.m_82541_();
                // The retreat point lies 3 blocks horizontally away from the zombie and 2 blocks
                // up, with +x used when the two are stacked vertically.
                retreat = m_20182_().m_82549_(base.m_82490_(3.0))
                        .m_82520_(0.0, 2.0, 0.0);
            }
        }

        private boolean scavenge() {
            // The target is dropped when it is gone, no longer the wanted item, past its 160-count
            // deadline, or more than 16 blocks away (256 is 16 squared).
            if (food != null
                    && (!food.m_6084_()
                    || !food.m_32055_().m_150930_(Items.f_42583_)
                    || f_19797_ > foodUntil
                    || m_20280_(food) > 256.0)) {
                food = null;
            }
            // A search runs only on multiple-of-20 counts once foodAfter has passed. Both
            // deadlines are set even when nothing is found, so a failed search waits 100 counts
            // before the next one.
            if (food == null && f_19797_ >= foodAfter && f_19797_ % 20 == 0) {
                food = m_9236_().m_6443_(
                                ItemEntity.class,
                                m_20191_().m_82400_(10.0),
                                item -> item.m_6084_()
                                        && item.m_32055_().m_150930_(Items.f_42583_))
                        .stream()
                        .min(Comparator.comparingDouble(CrowEntity.this::m_20280_))
                        .orElse(null);
                foodUntil = f_19797_ + 160;
                foodAfter = f_19797_ + 100;
            }
            if (food == null) {
                return false;
            }
            leavePerch();
            flyTo(food.m_20182_().m_82520_(0, 0.2, 0), CRUISE_SPEED);
            // Eating needs to be within 1 block and m_142582_ to hold. It takes one item: the item
            // entity is removed if the stack from m_41777_ then reports m_41619_, and otherwise
            // updated with it.
            if (m_20280_(food) < 1.0 && m_142582_(food)) {
                final var stack = food.m_32055_().m_41777_();
                stack.m_41774_(1);
                if (stack.m_41619_()) {
                    food.m_146870_();
                } else {
                    food.m_32045_(stack);
                }
                // Calls m_5634_ with 1.0 and plays a sound. The 100-count wait before another
                // search and the orbit reset then follow.
                m_5634_(1.0F);
                m_5496_(SoundEvents.f_11912_, 0.7F, 1.1F);
                food = null;
                foodAfter = f_19797_ + 100;
                orbit = null;
            }
            return true;
        }

        @Override
        public void m_8037_() {
            if (f_19797_ % 20 == 0) {
                scanPumpkins();
            }
            // Threats are rechecked four times a second.
            if (f_19797_ % 5 == 0) {
                scanFear();
            }
            if (fear != null && f_19797_ < panicUntil) {
                flee();
                return;
            }
            // Panic is over or absent, so stale fear and escape state are cleared. This lets the
            // next panic start with a fresh escape point.
            fear = null;
            escapePoint = null;
            if (m_20072_()) {
                flyTo(m_20182_().m_82520_(0, 3.0, 0), FLEE_SPEED);
                return;
            }
            // The zombie target is dropped when it is dead or over 16 blocks away, and every 10
            // counts when it no longer has a flock.
            if (zombie == null
                    || !zombie.m_6084_()
                    || m_20280_(zombie) > 256.0
                    || f_19797_ % 10 == 0 && !hasFlock(zombie)) {
                zombie = null;
            }
            // A new target is taken only from zombies within 10 blocks that already have a flock
            // of three.
            if (zombie == null && f_19797_ % 10 == 0) {
                final Zombie candidate = nearest(Zombie.class, 10.0);
                if (candidate != null && hasFlock(candidate)) {
                    zombie = candidate;
                }
            }
            if (zombie != null) {
                attack();
                return;
            }
            if (scavenge()) {
                return;
            }
            // The perch search runs only once perchAt has passed. Fleeing, attacking and the start
            // of the goal each push that time back.
            if (perch == null && f_19797_ >= perchAt) {
                findPerch();
            }
            if (perch()) {
                return;
            }
            circle();
        }

        @Override
        public void m_8041_() {
            // Undoes flight: the perch is released, navigation and the move controller are
            // stopped, and m_20242_(false) is applied.
            leavePerch();
            f_21344_.m_26573_();
            stopFlightControl();
            m_20242_(false);
        }
    }
}
