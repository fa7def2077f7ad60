// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Mob: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Unlike the game's Mob, it builds no jump control, saves no drop chances, and keeps an anger
 * timer and target UUID that the game leaves to NeutralMob mobs.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(), f_21346_ = new GoalSelector();
    public MoveControl f_21342_;
    public LookControl f_21365_;
    public PathNavigation f_21344_;
    public int f_21364_;
    private final Sensing sensing = new Sensing(this);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean persistenceRequired, noAi, canPickUpLoot;
    private int angerTime;
    public boolean spawnCancelled; // set by FinalizeSpawn: the level then refuses the mob
    private UUID angerTarget;
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21342_ = new MoveControl(this);
        f_21365_ = new LookControl(this);
        f_21344_ = new GroundPathNavigation(this, level);
        if (level != null && !level.f_46443_) m_8099_();
    }
    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22268_(Attributes.f_22277_, 16.0);
    }
    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // The game also admits spawner spawns and asks the block below whether it allows this
        // type.
        return !level.m_8055_(pos.m_7495_()).m_60795_();
    }
    protected void m_8099_() {}
    public MoveControl m_21566_() { return f_21342_; }
    public LookControl m_21563_() { return f_21365_; }
    public PathNavigation m_21573_() { return f_21344_; }
    public Sensing m_21574_() { return sensing; }
    @Nullable public LivingEntity m_5448_() { return target; }
    @Nullable public LivingEntity getTarget() { return m_5448_(); }
    public void m_6710_(@Nullable LivingEntity target) {
        var event = new net.minecraftforge.event.entity.living.LivingChangeTargetEvent(this, target);
        if (!net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) this.target = event.getNewTarget();
    }
    public void m_21530_() { persistenceRequired = true; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public boolean m_21525_() { return noAi; }
    public void m_21553_(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    public void m_7910_(float speed) { super.m_7910_(speed); m_21564_(speed); }
    public void m_21564_(float zza) { this.zza = zza; }
    public void m_21567_(float yya) { this.yya = yya; }
    public void m_21570_(float xxa) { this.xxa = xxa; }
    public boolean m_5545_(LevelAccessor level, MobSpawnType spawnType) { return true; }
    public int m_5792_() { return 4; }
    public boolean m_6785_(double distanceToClosestPlayer) { return true; }
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    /**
     * The game handles leashes and spawn eggs before reaching m_6071_.
     */
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return m_6084_() ? m_6071_(player, hand) : InteractionResult.PASS; }
    /**
     * The game adds a random follow-range bonus and may set left-handedness here.
     */
    @Nullable public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        return data;
    }
    @Nullable public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) { return m_6518_(level, difficulty, spawnType, data, tag); }
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {}
    @Nullable protected SoundEvent m_7515_() { return null; }
    /**
     * The game also adds enchantment damage, knockback and fire aspect.
     */
    public boolean m_7327_(Entity target) {
        return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }
    /**
     * The game also needs enough light, a random roll and no water, rain or snow contact.
     */
    public boolean m_21527_() {
        return m_9236_().m_46461_() && !m_9236_().f_46443_ && m_9236_().m_45527_(BlockPos.m_274446_(m_146892_()));
    }
    protected void m_8024_() {}
    /**
     * The game also ticks sensing and jump control, and on odd ticks only updates running goals.
     */
    protected void serverAiStep() {
        if (noAi) return;
        f_21346_.tick();
        f_21345_.tick();
        f_21344_.m_7638_();
        m_8024_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
    }
    public int m_6784_() { return angerTime; }
    public void m_7870_(int time) { angerTime = time; }
    @Nullable public UUID m_6120_() { return angerTarget; }
    public void m_6925_(@Nullable UUID target) { angerTarget = target; }
    public void m_6825_() { m_7870_(400 + f_19796_.m_188503_(380)); }
    public void m_8119_() { super.m_8119_(); if (angerTime > 0) angerTime--; }
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag); tag.m_128379_("PersistenceRequired", persistenceRequired); tag.m_128379_("NoAI", noAi); tag.m_128379_("CanPickUpLoot", canPickUpLoot);
        tag.m_128365_("HandItems", items(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND));
        tag.m_128365_("ArmorItems", items(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD));
    }
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag); persistenceRequired = tag.m_128471_("PersistenceRequired"); noAi = tag.m_128471_("NoAI"); canPickUpLoot = tag.m_128471_("CanPickUpLoot");
        setItems(tag.m_128437_("HandItems", 10), EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND);
        setItems(tag.m_128437_("ArmorItems", 10), EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD);
    }
    // the equipment as Minecraft saves it: one compound per slot, in this order, {} for an empty slot
    private net.minecraft.nbt.ListTag items(EquipmentSlot... slots) {
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        for (EquipmentSlot slot : slots) list.add(m_6844_(slot).m_41619_() ? new CompoundTag() : m_6844_(slot).m_41739_(new CompoundTag()));
        return list;
    }
    private void setItems(net.minecraft.nbt.ListTag list, EquipmentSlot... slots) {
        for (int i = 0; i < list.size() && i < slots.length; i++) m_8061_(slots[i], net.minecraft.world.item.ItemStack.m_41712_(list.m_128728_(i)));
    }
}
