// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemStack: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null);
    private final Item item;
    private int count;
    private CompoundTag tag;
    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }
    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.m_135820_(tag.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
        if (tag.m_128425_("tag", 10)) stack.tag = tag.m_128469_("tag").m_6426_();
        return stack;
    }
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128405_("Count", count);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }
    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public java.util.List<Component> m_41651_(Player player, TooltipFlag flag) {
        CompoundTag display = m_41737_("display"); // a custom name (m_41714_) comes first, as the host's hover name
        java.util.List<Component> lines = new java.util.ArrayList<>(java.util.List.of(display != null && display.m_128441_("Name")
                ? Component.m_237113_(display.m_128461_("Name")) : m_41720_().m_7626_(this)));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, player, lines));
        return lines;
    }
    public boolean is(Item other) { return m_150930_(other); }
    public boolean m_204117_(TagKey<Item> key) { ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(m_41720_()); return id != null && key.contains(id); }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41769_(int amount) { count += amount; }
    public void m_41774_(int amount) { count -= amount; }
    public int m_41741_() { return m_41720_().maxStackSize; }
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : m_255036_(count); }
    public ItemStack m_255036_(int count) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }
    public ItemStack m_41620_(int amount) {
        int n = Math.min(amount, m_41613_());
        ItemStack part = m_255036_(n);
        m_41774_(n);
        return part;
    }
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128431_().isEmpty(); }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }
    public CompoundTag m_41698_(String key) {
        if (tag != null && tag.m_128425_(key, 10)) return tag.m_128469_(key);
        CompoundTag element = new CompoundTag();
        m_41700_(key, element);
        return element;
    }
    public CompoundTag m_41737_(String key) { return tag != null && tag.m_128425_(key, 10) ? tag.m_128469_(key) : null; }
    public void m_41700_(String key, Tag element) { m_41784_().m_128365_(key, element); }
    public ItemStack m_41714_(Component name) { m_41698_("display").m_128359_("Name", name.getString()); return this; }
    public int m_41776_() { return m_41720_().maxDamage; }
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || entity instanceof Player p && p.m_150110_().f_35937_ || m_41776_() <= 0) return;
        int damage = m_41773_() + amount;
        m_41721_(damage);
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }
    public <T extends LivingEntity> void hurtAndBreak(int amount, T entity, Consumer<T> onBroken) { m_41622_(amount, entity, onBroken); }
    public boolean m_41614_() { return m_41720_().m_41472_(); }
    public UseAnim m_41780_() { return m_41720_().m_6164_(this); }
    public boolean m_41735_(BlockState state) { return m_41720_().m_8096_(state); }
    public boolean hasCraftingRemainingItem() { return m_41720_().hasCraftingRemainingItem(this); }
    public ItemStack getCraftingRemainingItem() { return m_41720_().getCraftingRemainingItem(this); }
    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_() && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag)); }
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
