// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Movement tests single points, not Minecraft's bounding-box sweep, and saved NBT uses keys of its
 * own.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private Vec3 deltaMovement;
    private float yRot, xRot;
    private boolean onGround, noGravity, silent, invisible, invulnerable, customNameVisible;
    private RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private Component customName;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private int remainingFireTicks, portalCooldown;
    private EntityDimensions dimensions;
    private AABB bb;
    private Vec3 stuckSpeedMultiplier;
    public float f_19789_;
    public boolean f_19794_, f_19812_, f_19862_, f_19864_;
    public final RandomSource f_19796_ = RandomSource.create();
    public int f_19797_, tickCount;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19859_, f_19860_;
    public final SynchedEntityData f_19804_;
    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        deltaMovement = new Vec3(0, 0, 0);
        dimensions = type.m_20680_();
        f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0, 0, 0);
    }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public UUID getUUID() { return m_20148_(); }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public Level level() { return m_9236_(); }
    public void setLevel(Level level) { this.level = level; }
    @Nullable public MinecraftServer m_20194_() { return level instanceof ServerLevel s ? s.m_7654_() : null; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double getX() { return x; }
    public double getZ() { return z; }
    private Float eyeHeight; // as Forge's Size event left it at the last refreshDimensions
    /**
     * Until m_6210_ runs no Size event has been posted, so this is plain 0.85 × height; Forge
     * posts that event from the constructor.
     */
    public double m_20188_() { return y + (eyeHeight != null ? eyeHeight : m_6431_(Pose.STANDING, dimensions)); }
        protected float m_6431_(Pose pose, EntityDimensions dimensions) { return dimensions.f_20378_ * 0.85F; }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public BlockPos blockPosition() { return m_20183_(); }
    public ChunkPos chunkPosition() { return new ChunkPos((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4); }
    public void m_6034_(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        float w = dimensions.f_20377_ / 2;
        bb = new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
    }
    public void m_6027_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        m_146922_(yRot); m_146926_(xRot); f_19859_ = yRot; f_19860_ = xRot;
        m_6034_(x, y, z);
    }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); }
    public AABB m_20191_() { return bb; }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    public void m_6210_() {
        EntityDimensions size = m_6972_(Pose.STANDING);
        net.minecraftforge.event.entity.EntityEvent.Size event = new net.minecraftforge.event.entity.EntityEvent.Size(this, size, m_6431_(Pose.STANDING, size));
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        dimensions = event.getNewSize(); eyeHeight = event.getNewEyeHeight(); m_6034_(x, y, z);
    }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public void m_5997_(double x, double y, double z) { m_20256_(deltaMovement.m_82520_(x, y, z)); f_19812_ = true; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public Direction getDirection() { return Direction.m_122364_(yRot); }
    public Vec3 m_20154_() { return m_20252_(1.0F); }
    /**
     * partialTicks is ignored, where Minecraft interpolates from the previous rotation.
     */
    public Vec3 m_20252_(float partialTicks) {
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    public boolean m_20096_() { return onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public void m_20225_(boolean silent) { this.silent = silent; }
    public boolean m_20145_() { return invisible; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    private boolean shiftKeyDown;
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public boolean m_5833_() { return false; }
    public boolean isSpectator() { return m_5833_(); }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    /**
     * Only out_of_world damage gets past invulnerability here, where Minecraft uses the
     * bypasses_invulnerability tag and also lets a creative player through.
     */
    public boolean m_6673_(DamageSource source) { return removalReason != null || invulnerable && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268724_); }
    public boolean m_6469_(DamageSource source, float amount) { if (m_6673_(source)) return false; f_19864_ = true; return false; }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public boolean m_7307_(Entity other) { return false; }
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }
    public void m_19970_(LivingEntity attacker, Entity target) {}
    /**
     * No wrapping, head rotation or previous-rotation update, unlike Minecraft: a target at dx -1,
     * dz -0.0001 gives a yaw of about -270 here and 90 there.
     */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : m_20182_();
        double dx = target.f_82479_ - from.f_82479_, dy = target.f_82480_ - from.f_82480_, dz = target.f_82481_ - from.f_82481_;
        m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }
    public boolean m_20310_(int level) { return false; }
    public boolean m_20072_() { return false; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; m_20153_(); if (vehicle != null) m_8127_(); }
    public boolean m_213877_() { return removalReason != null; }
    public boolean m_6084_() { return removalReason == null; }
    public boolean isAlive() { return m_6084_(); }
    public Set<String> m_19880_() { return tags; }
    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }
    public Component m_5446_() { return customName != null ? customName : Component.m_237115_(type.m_20675_()); }
    public Component m_7755_() { return m_5446_(); }
    public boolean m_8077_() { return customName != null; }
    public void m_6593_(@Nullable Component name) { customName = name; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public List<Entity> m_20197_() { return passengers; }
    @Nullable public Entity m_20202_() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public boolean m_20363_(Entity e) { return passengers.contains(e); }
    @Nullable public LivingEntity m_6688_() { return null; }
    public boolean shouldRiderSit() { return true; }
    public boolean canRiderInteract() { return false; }
    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }
    public boolean m_7998_(Entity vehicle, boolean force) {
        // Only a direct loop is refused and no mount event is posted; Minecraft checks the whole
        // vehicle chain and lets a Forge mount event cancel the ride.
        if (vehicle == this || vehicle.vehicle == this || (!force && !vehicle.m_7310_(this))) return false;
        if (this.vehicle != null) m_8127_();
        this.vehicle = vehicle; vehicle.passengers.add(this);
        vehicle.m_19956_(this, Entity::m_6034_);
        return true;
    }
    public void m_8127_() {
        if (vehicle == null || net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityMountEvent(this, vehicle, false))) return;
        Entity v = vehicle; vehicle = null; v.passengers.remove(this);
    }
    public void m_20153_() { for (Entity p : new ArrayList<>(passengers)) p.m_8127_(); }
    /**
     * Ignores the passenger's own riding offset, which Minecraft adds to this three-quarter
     * height.
     */
    protected void m_19956_(Entity passenger, MoveFunction move) { move.m_20372_(passenger, x, y + m_20206_() * 0.75, z); }
    public Vec3 m_7688_(LivingEntity passenger) { return new Vec3(x, bb.f_82292_, z); }
    /**
     * No Fire Protection reduction for living entities, and m_6060_ ignores fire immunity;
     * Minecraft applies both.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void m_20095_() { remainingFireTicks = 0; }
    public boolean m_6060_() { return remainingFireTicks > 0; }
    public void m_20091_() { portalCooldown = 300; }
    public boolean m_20092_() { return portalCooldown > 0; }
    public double m_20275_(double x, double y, double z) { double a = this.x - x, b = this.y - y, c = this.z - z; return a * a + b * b + c * c; }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    /**
     * Plays even when m_20225_ has set silent, where Minecraft skips silent entities.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { m_9236_().m_6263_(null, x, y, z, sound, net.minecraft.sounds.SoundSource.NEUTRAL, volume, pitch); }
    /**
     * Empty here, where Minecraft passes the event to the level at the entity's position.
     */
    public void m_146850_(GameEvent event) {}
    /** Forge: while an entity dies, the drops it spawns are collected here for LivingDropsEvent */
    @Nullable public java.util.Collection<ItemEntity> captureDrops;
    @Nullable public ItemEntity m_19998_(ItemLike like) { return m_20000_(like, 0); }
    @Nullable public ItemEntity m_20000_(ItemLike like, int yOffset) { return m_19984_(new ItemStack(like), yOffset); }
    @Nullable public ItemEntity m_19983_(ItemStack stack) { return m_19984_(stack, 0.0F); }
    @Nullable public ItemEntity m_19984_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        if (captureDrops != null) captureDrops.add(item);
        else level.m_7967_(item);
        return item;
    }
    public Packet<ClientGamePacketListener> m_5654_() { return null; }
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public void m_6457_(ServerPlayer player) {}
    public void m_6452_(ServerPlayer player) {}
    protected void m_8097_() {}
    public void m_7350_(EntityDataAccessor<?> key) {}
    public void m_8119_() { baseTick(); }
    /**
     * Old position and f_19797_ are updated here, where Minecraft's server level does that before
     * tick(); no burning damage, fluid or out-of-world checks run.
     */
    public void baseTick() {
        f_19854_ = x; f_19855_ = y; f_19856_ = z; f_19859_ = yRot; f_19860_ = xRot;
        tickCount = ++f_19797_;
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (portalCooldown > 0) portalCooldown--;
    }
    public void m_7601_(BlockState state, Vec3 multiplier) { f_19789_ = 0.0F; stuckSpeedMultiplier = multiplier; }
    public void m_6478_(MoverType type, Vec3 delta) {
        if (stuckSpeedMultiplier != null) { delta = delta.m_82542_(stuckSpeedMultiplier.f_82479_, stuckSpeedMultiplier.f_82480_, stuckSpeedMultiplier.f_82481_); stuckSpeedMultiplier = null; deltaMovement = new Vec3(0, 0, 0); }
        double nx = x + delta.f_82479_, ny = y + delta.f_82480_, nz = z + delta.f_82481_;
        // Walls are sensed at one point, 0.1 above the feet at the new centre, and a hit cancels
        // both horizontal axes; Minecraft collides the whole box per axis.
        f_19862_ = !f_19794_ && (nx != x || nz != z) && solidAt(nx, y + 0.1, nz);
        if (f_19862_) { nx = x; nz = z; }
        if (!f_19794_ && delta.f_82480_ < 0 && solidAt(nx, ny, nz)) { ny = floorAt(nx, ny, nz); deltaMovement = new Vec3(delta.f_82479_, 0, delta.f_82481_); }
        m_6034_(nx, ny, nz);
        onGround = !f_19794_ && solidAt(nx, ny - 0.01, nz);
        if (!onGround && delta.f_82480_ < 0) f_19789_ -= delta.f_82480_; // checkFallDamage: the block landed on takes the fall
        else if (onGround && f_19789_ > 0) { BlockPos below = BlockPos.m_274561_(nx, ny - 0.01, nz); BlockState s = level.m_8055_(below); float fall = f_19789_; f_19789_ = 0; s.m_60734_().m_142072_(level, s, below, this, fall); }
        AABB box = bb.m_82406_(1.0E-7); // checkInsideBlocks: each block the box is in may act on the entity
        for (BlockPos p : BlockPos.m_121976_(Mth.m_14107_(box.f_82288_), Mth.m_14107_(box.f_82289_), Mth.m_14107_(box.f_82290_), Mth.m_14107_(box.f_82291_), Mth.m_14107_(box.f_82292_), Mth.m_14107_(box.f_82293_))) {
            if (m_213877_()) return;
            BlockState s = level.m_8055_(p);
            s.m_60734_().m_7892_(s, level, p.m_7949_(), this);
        }
    }
    private boolean solidAt(double x, double y, double z) { return !Double.isNaN(floorAt(x, y, z)); }
    private double floorAt(double x, double y, double z) { // the top of the block collision box that holds this point, or NaN
        BlockPos p = BlockPos.m_274561_(x, y, z);
        for (AABB b : level.m_8055_(p).m_60812_(level, p).m_83299_())
            if (x - p.m_123341_() >= b.f_82288_ && x - p.m_123341_() <= b.f_82291_ && y - p.m_123342_() >= b.f_82289_ && y - p.m_123342_() < b.f_82292_
                    && z - p.m_123343_() >= b.f_82290_ && z - p.m_123343_() <= b.f_82293_) return p.m_123342_() + b.f_82292_;
        return Double.NaN;
    }
    protected void m_7380_(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) {}
    public CompoundTag m_20240_(CompoundTag tag) {
        // Separate X, Y, Z, Motion and rotation keys replace Minecraft's Pos, Motion and Rotation
        // lists.
        tag.m_128347_("X", x); tag.m_128347_("Y", y); tag.m_128347_("Z", z);
        tag.m_128347_("MotionX", deltaMovement.f_82479_); tag.m_128347_("MotionY", deltaMovement.f_82480_); tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("YRot", yRot); tag.m_128350_("XRot", xRot);
        tag.m_128379_("OnGround", onGround); tag.m_128379_("NoGravity", noGravity); tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128362_("UUID", uuid);
        // Plain text, where Minecraft saves component JSON, so styling is lost.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        ListTag list = new ListTag();
        for (String t : tags) list.add(StringTag.m_129297_(t));
        tag.m_128365_("Tags", list);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }
    public void m_20258_(CompoundTag tag) {
        // No zeroing of any axis above 10 in magnitude, which Minecraft does on load.
        m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        onGround = tag.m_128471_("OnGround"); noGravity = tag.m_128471_("NoGravity"); invulnerable = tag.m_128471_("Invulnerable");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        tags.clear();
        ListTag list = tag.m_128437_("Tags", 8);
        for (int i = 0; i < list.size(); i++) tags.add(list.m_128778_(i));
        if (tag.m_128425_("ForgeData", 10)) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }
    public enum RemovalReason {
        KILLED, DISCARDED;
        public boolean m_146965_() { return true; }
    }
    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }
}
