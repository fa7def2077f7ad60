// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.player;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    public AbstractContainerMenu f_36096_;
    public final List<Component> received = new ArrayList<>(), actionBar = new ArrayList<>();
    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.f_20532_, level); this.name = name; m_20084_(uuid);
        m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_).m_22100_(1.0); // a player's bare hand
    }
    public Component m_5446_() { return Component.m_237113_(name); }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public Abilities getAbilities() { return m_150110_(); }
    public FoodData m_36324_() { return foodData; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public boolean m_7500_() { return abilities.f_35937_; }
    public boolean isCreative() { return m_7500_(); }
    /**
     * Always true here; Minecraft refuses when the two players share a team that turns off
     * friendly fire.
     */
    public boolean m_7099_(Player other) { return true; }
    /**
     * Minecraft also applies the game rules that turn off drowning, fall, fire and freeze damage;
     * this stub does not.
     */
    public boolean m_6673_(DamageSource source) { return super.m_6673_(source) || (abilities.f_35934_ || m_5833_()) && !source.m_276093_(DamageTypes.f_268724_); }
    public boolean m_36391_(boolean ignoreHunger) { return abilities.f_35934_ || ignoreHunger || foodData.m_38721_(); }
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) { return !m_5833_(); }
    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) { return m_36204_(pos, face, stack); }
    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public void m_7166_(Stat<?> stat) { stats.remove(stat); }
    public void m_5661_(Component message, boolean onActionBar) { (onActionBar ? actionBar : received).add(message); }
    public void m_213846_(Component message) { received.add(message); }
    public boolean m_36341_() { return m_6144_(); }
    public static Optional<Vec3> m_36130_(ServerLevel level, BlockPos pos, float angle, boolean forced, boolean keepSpawn) {
        net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos); // a bed (or a block like one) says where its sleeper stands up
        if (state.m_60734_() instanceof net.minecraft.world.level.block.BedBlock) return state.m_60734_().getRespawnPosition(state, EntityType.f_20532_, level, pos, angle, null);
        // Minecraft also handles respawn anchors, and when forced it only checks that pos and the
        // block above can be stood in, with no search of neighbours.
        if (!forced) return Optional.empty();
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-1, 0, -1), pos.m_7918_(1, 1, 1))) {
            Vec3 v = DismountHelper.m_38441_(EntityType.f_20532_, level, p, true);
            if (v != null) return Optional.of(v);
        }
        return Optional.empty();
    }
    public void awardStat(Stat<?> stat) { m_36246_(stat); }
    public ItemStack m_6844_(EquipmentSlot slot) {
        return inventory.m_8020_(slot == EquipmentSlot.MAINHAND ? inventory.f_35977_ : slot == EquipmentSlot.OFFHAND ? 40 : 36 + slot.m_20749_());
    }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        inventory.m_6836_(slot == EquipmentSlot.MAINHAND ? inventory.f_35977_ : slot == EquipmentSlot.OFFHAND ? 40 : 36 + slot.m_20749_(), stack);
    }
    public ItemStack m_5584_(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().m_41473_();
        if (food != null) foodData.m_38707_(food.m_38744_(), food.m_38745_());
        return super.m_5584_(level, stack);
    }
    @Nullable public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        // The flag is ignored and the item only gets its random hop; Minecraft throws it along the
        // player's look and records the thrower when asked.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }
    @Nullable public Component trySleep(BlockPos pos) {
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResultStatus() != null) return Component.m_237119_();
        // Minecraft also refuses a bed that is too far, obstructed or near monsters; only the
        // event and the time decide here.
        if (this instanceof net.minecraft.server.level.ServerPlayer sp) sp.m_9158_(m_9236_().m_46472_(), pos, m_146908_(), false, true);
        if (!sleepingTimeOk(pos)) return Component.m_237115_("block.minecraft.bed.no_sleep");
        startSleeping(pos);
        sleepCounter = 0;
        return null;
    }
    private boolean sleepingTimeOk(BlockPos pos) {
        SleepingTimeCheckEvent check = new SleepingTimeCheckEvent(this, Optional.of(pos));
        MinecraftForge.EVENT_BUS.post(check);
        return check.getResult() == Event.Result.ALLOW || check.getResult() == Event.Result.DEFAULT && !m_9236_().m_46461_();
    }
    public int sleepCounter; // host-internal: ticks asleep, up to 100
    public void m_6145_(boolean wakeImmediately, boolean updateLevel) { MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this)); sleepCounter = wakeImmediately ? 0 : 100; m_5796_(); }
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        if (!m_9236_().f_46443_ && m_6144_() && m_20159_()) { m_8127_(); m_20260_(false); } // rideTick: sneaking gets off
        super.m_8119_();
        if (m_5803_() && ++sleepCounter > 100) sleepCounter = 100;
        if (m_5803_() && !m_9236_().f_46443_ && !sleepingTimeOk(m_21257_().get())) m_6145_(false, true);
        cooldowns.tick();
        inventory.m_36068_();
        if (!m_9236_().f_46443_ && m_6084_() && !m_5833_()) for (ItemEntity item : m_9236_().m_45976_(ItemEntity.class, m_20191_().m_82377_(1.0, 0.5, 1.0))) item.m_6123_(this);
        var hunger = m_21124_(net.minecraft.world.effect.MobEffects.f_19612_); // the Hunger effect's exhaustion
        if (hunger != null) foodData.m_38703_(0.005F * (hunger.m_19564_() + 1));
        if (!m_9236_().f_46443_) foodData.tick(this);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
    /**
     * Minecraft also saves food, abilities, experience and the ender chest, and numbers armour
     * slots from 100 and the offhand as 150.
     */
    protected void m_7380_(net.minecraft.nbt.CompoundTag tag) { // the inventory and worn armour are kept with the player
        super.m_7380_(tag);
        net.minecraft.nbt.ListTag items = new net.minecraft.nbt.ListTag();
        for (int i = 0; i < inventory.m_6643_(); i++) if (!inventory.m_8020_(i).m_41619_()) {
            net.minecraft.nbt.CompoundTag item = inventory.m_8020_(i).m_41739_(new net.minecraft.nbt.CompoundTag());
            item.m_128344_("Slot", (byte) i);
            items.add(item);
        }
        tag.m_128365_("Inventory", items);
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
    }
    protected void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7378_(tag);
        net.minecraft.nbt.ListTag items = tag.m_128437_("Inventory", 10);
        // Slots missing from the list keep their stacks here; Minecraft empties the inventory
        // before loading.
        for (int i = 0; i < items.size(); i++) inventory.m_6836_(items.m_128728_(i).m_128445_("Slot"), ItemStack.m_41712_(items.m_128728_(i)));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
    }
    public enum BedSleepingProblem {
        OTHER_PROBLEM
    }
}
