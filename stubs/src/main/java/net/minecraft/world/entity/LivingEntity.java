// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;
import net.minecraft.world.entity.item.ItemEntity;

/**
 * Keeps health, effects, equipment and item use, with Forge's events. Unlike Minecraft, damage
 * here skips absorption, enchantment protection, knockback and hurt sounds. Only health and
 * effects are saved.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<?> brain = new Brain<>();
    private float health, speed, lastHurt;
    private int invulnerableTime;
    private final Map<EquipmentSlot, net.minecraft.world.item.Item> worn = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    private BlockPos sleepingPos;
    private boolean swinging;
    private InteractionHand swingingArm;
    protected float xxa, yya, zza;
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public Player f_20888_;
    public int f_20889_, f_20916_, f_20919_;
    public boolean f_20890_;
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        attributes = supplier == null ? new HashMap<>() : supplier.createInstances();
        health = m_21233_();
    }
    /**
     * An attribute missing from the type's supplier gets a fresh instance at its default value
     * here, where Minecraft's attribute map gives null.
     */
    @Nullable public AttributeInstance m_21051_(Attribute attribute) { return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a, a.m_22082_())); }
    public double m_21133_(Attribute attribute) { return m_21051_(attribute).m_22135_(); }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    /**
     * LivingHealEvent carries no amount here, so listeners can cancel healing but cannot change
     * it, unlike Forge.
     */
    public void m_5634_(float amount) { if (!MinecraftForge.EVENT_BUS.post(new LivingHealEvent(this)) && m_21223_() > 0) m_21153_(m_21223_() + amount); }
    public boolean m_21224_() { return m_21223_() <= 0.0F; }
    public boolean isDeadOrDying() { return m_21224_(); }
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); } // the armour value
    public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }
    public RandomSource m_217043_() { return f_19796_; }
    public MobType m_6336_() { return MobType.f_21640_; }
    public Brain<?> m_6274_() { return brain; }
    @Nullable public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void m_6703_(@Nullable LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = f_19797_; }
    public void setLastHurtByMob(@Nullable LivingEntity mob) { m_6703_(mob); }
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_() || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            m_6703_(attacker);
            if (attacker instanceof Player player) { f_20888_ = player; f_20889_ = 100; }
        }
        Entity from = source.m_7640_(); // a shield blocks what comes from in front
        if (amount > 0 && m_21254_() && from != null && (m_20185_() - from.m_20185_()) * m_20154_().f_82479_ + (m_20189_() - from.m_20189_()) * m_20154_().f_82481_ < 0) {
            ShieldBlockEvent block = new ShieldBlockEvent(this, source, amount);
            if (!MinecraftForge.EVENT_BUS.post(block) && (amount -= block.getBlockedDamage()) <= 0) return false;
        }
        if (invulnerableTime > 10) { // the hurt cooldown: a hit inside it deals only what exceeds the last one
            if (amount <= lastHurt) return false;
            float last = lastHurt;
            lastHurt = amount;
            amount -= last;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return false;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, afterArmourAndResistance(source, hurt.getAmount()));
        if (MinecraftForge.EVENT_BUS.post(damage)) return false;
        m_21153_(m_21223_() - damage.getAmount());
        f_20916_ = 10;
        if (m_21224_()) m_6667_(source);
        return true;
    }
    /** Minecraft's armour (no toughness here) and Resistance reductions, unless the damage type bypasses them */
    private float afterArmourAndResistance(DamageSource source, float amount) {
        float armour = m_21230_();
        if (!source.m_269533_(net.minecraft.tags.DamageTypeTags.BYPASSES_ARMOR)) amount *= 1.0F - Math.min(20.0F, Math.max(armour / 5.0F, armour - amount / 2.0F)) / 25.0F;
        MobEffectInstance resistance = m_21124_(net.minecraft.world.effect.MobEffects.f_19606_);
        if (resistance != null && !source.m_269533_(net.minecraft.tags.DamageTypeTags.BYPASSES_RESISTANCE)) amount = Math.max(amount * (25 - (resistance.m_19564_() + 1) * 5) / 25.0F, 0.0F);
        return amount;
    }
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        // Unlike Minecraft and Forge, no LivingFallEvent is posted, Jump Boost does not lower the
        // damage and no fall sound plays.
        return damage > 0 && m_6469_(source, damage);
    }
    public void m_6667_(DamageSource source) {
        if (f_20890_ || m_213877_() || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        f_20890_ = true;
        if (m_9236_().f_46443_) return;
        captureDrops = new ArrayList<>();
        net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.f_256780_.m_7981_(m_6095_()); // the type's loot table, entities/<id>
        if (m_9236_() instanceof net.minecraft.server.level.ServerLevel level) for (ItemStack s : level.m_7654_().m_278653_().m_278676_(new net.minecraft.resources.ResourceLocation(id.m_135827_(), "entities/" + id.m_135815_()))
                .m_287195_(new net.minecraft.world.level.storage.loot.LootParams.Builder(level).m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81455_, (Entity) this).m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81460_, m_20182_())
                .m_287235_(net.minecraft.world.level.storage.loot.parameters.LootContextParamSets.f_81411_))) captureDrops.add(new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), s));
        // Looting is always 0 here, the doMobLoot rule is not checked and no experience drops,
        // unlike Minecraft.
        m_7472_(source, 0, f_20889_ > 0);
        Collection<ItemEntity> drops = captureDrops;
        captureDrops = null;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops, 0, f_20889_ > 0))) drops.forEach(m_9236_()::m_7967_);
    }
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}
    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }
    /**
     * There is no canBeAffected check, and Forge's MobEffectEvent.Applicable and Added are never
     * posted here.
     */
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old != null) { if (!old.m_19558_(effect)) return false; removeModifiers(old); applyModifiers(old); return true; }
        MobEffectInstance added = new MobEffectInstance(effect);
        activeEffects.put(effect.m_19544_(), added);
        applyModifiers(added);
        return true;
    }
    /** Minecraft's equipment rule: what is held and worn adds its item's attribute modifiers (a sword's damage, armour) */
    private void wornModifiers() {
        // Only the item is compared, so swapping in another stack of the same item keeps the old
        // modifiers. No LivingEquipmentChangeEvent is posted, unlike Forge.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            net.minecraft.world.item.Item now = m_6844_(slot).m_41720_(), before = worn.put(slot, now);
            if (before == now) continue;
            if (before != null) before.m_7167_(slot).forEach((a, m) -> m_21051_(a).m_22120_(m.m_22209_()));
            now.m_7167_(slot).forEach((a, m) -> m_21051_(a).m_22125_(m));
        }
    }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public boolean m_21195_(MobEffect effect) { MobEffectInstance old = activeEffects.remove(effect); if (old != null) removeModifiers(old); return old != null; }
    private void applyModifiers(MobEffectInstance e) {
        if (e.m_19544_() == net.minecraft.world.effect.MobEffects.f_19609_) m_6842_(true); // Minecraft's rule: the invisibility effect makes the body invisible
        e.m_19544_().m_19485_().forEach((a, m) -> m_21051_(a).m_22125_(new AttributeModifier(m.m_22209_(), m.toString(), m.m_22218_() * (e.m_19564_() + 1), m.m_22217_())));
    }
    private void removeModifiers(MobEffectInstance e) {
        if (e.m_19544_() == net.minecraft.world.effect.MobEffects.f_19609_) m_6842_(false);
        e.m_19544_().m_19485_().forEach((a, m) -> m_21051_(a).m_22120_(m.m_22209_()));
    }
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public Iterable<ItemStack> m_6168_() { return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD)); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
    public void m_21190_(InteractionHand hand) {}
    public void m_6674_(InteractionHand hand) { swinging = true; swingingArm = hand; }
    /**
     * No LivingKnockBackEvent is posted here, unlike Forge.
     */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        f_19812_ = true;
        double len = Math.sqrt(x * x + z * z), kx = len < 1.0E-4 ? 0 : x / len * strength, kz = len < 1.0E-4 ? 0 : z / len * strength;
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ / 2.0 - kx, m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_, v.f_82481_ / 2.0 - kz);
    }
    public void broadcastBreakEvent(InteractionHand hand) { m_21190_(hand); }
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_() || MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack))) return;
        useItem = stack; usedHand = hand; useItemRemaining = stack.m_41720_().m_8105_(stack);
    }
    private void completeUsingItem() {
        ItemStack used = useItem.m_41777_();
        ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
        // The Finish event is built without the result, so listeners cannot replace the returned
        // stack, unlike Forge.
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used));
        m_21008_(usedHand, result);
        m_5810_();
    }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    public void m_21253_() { if (m_6117_()) useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining); m_5810_(); }
    public ItemStack m_21211_() { return useItem; }
    public InteractionHand m_7655_() { return usedHand; }
    public void m_5810_() { useItem = ItemStack.f_41583_; }
    /**
     * Blocks from the first tick of use, while Minecraft waits until the item has been used for 5
     * ticks.
     */
    public boolean m_21254_() { return m_6117_() && useItem.m_41780_() == UseAnim.BLOCK; }
    public ItemStack m_5584_(Level level, ItemStack stack) {
        if (!stack.m_41614_()) return stack;
        FoodProperties food = stack.m_41720_().m_41473_();
        if (food != null && !level.f_46443_) for (var e : food.effects) if (f_19796_.m_188501_() < e.getValue()) m_7292_(new MobEffectInstance(e.getKey().get()));
        stack.m_41774_(1);
        return stack;
    }
    public boolean m_5803_() { return sleepingPos != null; }
    public boolean isSleeping() { return m_5803_(); }
    public void m_5796_() { if (sleepingPos != null) setBedOccupied(false); sleepingPos = null; }
    public Optional<BlockPos> m_21257_() { return Optional.ofNullable(sleepingPos); }
    public Optional<BlockPos> getSleepingPos() { return m_21257_(); }
    public void startSleeping(BlockPos pos) { sleepingPos = pos; setBedOccupied(true); }
    private void setBedOccupied(boolean occupied) {
        BlockState bed = m_9236_().m_8055_(sleepingPos);
        if (bed.m_60734_() instanceof net.minecraft.world.level.block.BedBlock) m_9236_().m_7731_(sleepingPos, bed.m_61124_(net.minecraft.world.level.block.BedBlock.f_49441_, occupied), 3);
    }
    public boolean m_6162_() { return false; }
    public float m_6134_() { return m_6162_() ? 0.5F : 1.0F; }
    public void m_5616_(float yHeadRot) { f_20885_ = yHeadRot; }
    public void m_7910_(float speed) { this.speed = speed; }
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        // Samples a point every half block along the eye-to-eye line, and any non-air block stops
        // sight, so grass and flowers block it here. Minecraft traces collision shapes instead and
        // gives false beyond 128 blocks.
        int steps = (int) Math.ceil(from.m_82554_(to) * 2);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.m_82549_(to.m_82546_(from).m_82490_((double) i / steps));
            if (!m_9236_().m_8055_(BlockPos.m_274446_(p)).m_60795_()) return false;
        }
        return true;
    }
    public boolean m_6094_() { return m_6084_() && !m_5833_(); }
    protected void m_7324_(Entity other) {}
    /**
     * Minecraft's LivingEntity gives the generic hurt and death sounds; this stub gives null for
     * both.
     */
    @Nullable protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Nullable protected SoundEvent m_5592_() { return null; }
    protected float m_6121_() { return 1.0F; }
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        f_20884_ = f_20883_; f_20886_ = f_20885_;
        if (f_20916_ > 0) f_20916_--;
        if (invulnerableTime > 0) invulnerableTime--;
        if (!m_9236_().f_46443_) wornModifiers();
        if (f_20889_ > 0 && --f_20889_ == 0) f_20888_ = null;
        activeEffects.values().removeIf(e -> { if (e.tick()) return false; removeModifiers(e); return true; });
        if (m_21224_() && ++f_20919_ >= 20 && !m_213877_()) m_142687_(RemovalReason.KILLED);
        if (m_6117_() && --useItemRemaining <= 0 && !m_9236_().f_46443_) completeUsingItem();
        if (!m_21224_()) m_8107_();
    }
    public void m_8107_() {
        if (!m_9236_().f_46443_) serverAiStep();
        m_7023_(new Vec3(xxa, yya, zza));
    }
    protected void serverAiStep() {}
    public void m_7023_(Vec3 input) {
        double r = Math.toRadians(m_146908_()), s = Math.sin(r), c = Math.cos(r), f = speed / Math.max(1, input.m_82553_());
        m_20256_(m_20184_().m_82520_((input.f_82479_ * c - input.f_82481_ * s) * f, input.f_82480_ * f, (input.f_82481_ * c + input.f_82479_ * s) * f));
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        double friction = m_20096_() ? 0.546 : 0.91;
        // No water, lava, block slipperiness, Slow Falling or Levitation: every ground block uses
        // Minecraft's default 0.6 × 0.91 = 0.546.
        m_20334_(v.f_82479_ * friction, m_20068_() ? v.f_82480_ * 0.98 : (v.f_82480_ - 0.08) * 0.98, v.f_82481_ * friction);
    }
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        ListTag effects = new ListTag();
        for (MobEffectInstance e : activeEffects.values()) effects.add(e.m_19555_(new CompoundTag()));
        tag.m_128365_("ActiveEffects", effects);
    }
    protected void m_7378_(CompoundTag tag) {
        ListTag effects = tag.m_128437_("ActiveEffects", 10);
        for (int i = 0; i < effects.size(); i++) { MobEffectInstance e = MobEffectInstance.m_19560_(effects.m_128728_(i)); if (e != null) m_7292_(e); }
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }
}
