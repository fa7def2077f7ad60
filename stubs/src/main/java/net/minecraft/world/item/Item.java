// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Item: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new IdentityHashMap<>();
    final int maxStackSize, maxDamage;
    final boolean fireResistant;
    final Item craftingRemainingItem;
    final FoodProperties foodProperties;
    final Rarity rarity;
    private String descriptionId;
    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize; maxDamage = properties.maxDamage; fireResistant = properties.fireResistant;
        craftingRemainingItem = properties.craftingRemainingItem; foodProperties = properties.foodProperties; rarity = properties.rarity;
    }
    public static Item m_41439_(Block block) { return f_41373_.getOrDefault(block, Items.f_41852_); }
    public Item m_5456_() { return this; }
    public ItemStack m_7968_() { return new ItemStack(this); }
    public String m_5524_() { return m_41467_(); }
    public String m_41467_() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
            descriptionId = id == null ? "item.unregistered_sadface" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }
    public String m_5671_(ItemStack stack) { return m_5524_(); }
    public Component m_41466_() { return Component.m_237115_(m_5524_()); }
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5671_(stack)); }
    public boolean m_41472_() { return foodProperties != null; }
    public FoodProperties m_41473_() { return foodProperties; }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!m_41472_()) return InteractionResultHolder.m_19098_(stack);
        if (!player.m_36391_(foodProperties.m_38747_())) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return m_41472_() ? entity.m_5584_(level, stack) : stack; }
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}
    public UseAnim m_6164_(ItemStack stack) { return m_41472_() ? UseAnim.EAT : UseAnim.NONE; }
    public int m_8105_(ItemStack stack) { return m_41472_() ? (foodProperties.m_38748_() ? 16 : 32) : 0; }
    public SoundEvent m_6023_() { return SoundEvents.f_11911_; }
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) { return false; }
    public boolean m_142522_(ItemStack stack) { return stack.m_41773_() > 0; }
    public boolean m_8096_(BlockState state) { return false; }
    public boolean hasCraftingRemainingItem(ItemStack stack) { return craftingRemainingItem != null; }
    public ItemStack getCraftingRemainingItem(ItemStack stack) { return hasCraftingRemainingItem(stack) ? new ItemStack(craftingRemainingItem) : ItemStack.f_41583_; }
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { return null; }
    public EquipmentSlot getEquipmentSlot(ItemStack stack) { return null; }
    /** the attribute modifiers the item adds while held or worn in that slot */
    public com.google.common.collect.Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return com.google.common.collect.ImmutableMultimap.of(); }
    static com.google.common.collect.Multimap<Attribute, AttributeModifier> weapon(EquipmentSlot slot, float attackDamage) {
        return slot != EquipmentSlot.MAINHAND ? com.google.common.collect.ImmutableMultimap.of() : com.google.common.collect.ImmutableMultimap.of(Attributes.f_22281_,
                new AttributeModifier(java.util.UUID.nameUUIDFromBytes("weapon".getBytes()), "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION));
    }
    public boolean canEquip(ItemStack stack, EquipmentSlot armorType, Entity entity) {
        EquipmentSlot slot = getEquipmentSlot(stack);
        return (slot != null ? slot : this instanceof Equipable e ? e.m_40402_() : EquipmentSlot.MAINHAND) == armorType;
    }
    public boolean isEnderMask(ItemStack stack, Player player, EnderMan enderman) { return stack.m_150930_(Items.f_42047_); }
    public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) { return false; }
    public String toString() { ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this); return id == null ? super.toString() : id.m_135815_(); }
    public static class Properties {
        int maxStackSize = 64, maxDamage;
        boolean fireResistant;
        Item craftingRemainingItem;
        FoodProperties foodProperties;
        Rarity rarity = Rarity.COMMON;
        public Properties m_41489_(FoodProperties food) { foodProperties = food; return this; }
        public Properties m_41487_(int max) { if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack."); maxStackSize = max; return this; }
        public Properties m_41499_(int max) { return maxDamage == 0 ? m_41503_(max) : this; }
        public Properties m_41503_(int max) { maxDamage = max; maxStackSize = 1; return this; }
        public Properties m_41495_(Item item) { craftingRemainingItem = item; return this; }
        public Properties m_41497_(Rarity r) { rarity = r; return this; }
        public Properties m_41486_() { fireResistant = true; return this; }
    }
}
