// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity: a container block entity's slots, name and loot table, as far as the mod and the start use them.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Slot array with a pending loot table and a name; unlike the game's, this class saves neither the
 * name, the lock nor a loot seed.
 */
public abstract class RandomizableContainerBlockEntity extends BlockEntity implements net.minecraft.world.Container {
    private final ItemStack[] items;
    protected Component name;
    private String lootTable; // rolled into the container when its items are first read
    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int size) { super(type, pos, state); items = new ItemStack[size]; Arrays.fill(items, ItemStack.f_41583_); }
    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int slot) { unpackLoot(); return items[slot]; }
    private void unpackLoot() {
        if (lootTable == null || !(f_58857_ instanceof net.minecraft.server.level.ServerLevel level)) return;
        net.minecraft.resources.ResourceLocation id = new net.minecraft.resources.ResourceLocation(lootTable);
        lootTable = null;
        java.util.List<ItemStack> loot = level.m_7654_().m_278653_().m_278676_(id).m_287195_(new net.minecraft.world.level.storage.loot.LootParams.Builder(level)
                .m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81460_, net.minecraft.world.phys.Vec3.m_82512_(m_58899_()))
                .m_287235_(net.minecraft.world.level.storage.loot.parameters.LootContextParamSets.f_81411_));
        // Fills slots in order from the first, where the game scatters the loot over random slots
        // using a seed.
        for (int i = 0; i < loot.size() && i < items.length; i++) items[i] = loot.get(i);
        m_6596_();
    }
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; m_6596_(); }
    public void m_58638_(Component name) { this.name = name; }
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        Arrays.fill(items, ItemStack.f_41583_);
        lootTable = tag.m_128441_("LootTable") ? tag.m_128461_("LootTable") : null;
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) { CompoundTag t = list.m_128728_(i); int slot = t.m_128451_("Slot"); if (slot >= 0 && slot < items.length) items[slot] = ItemStack.m_41712_(t); }
    }
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (lootTable != null) tag.m_128359_("LootTable", lootTable);
        ListTag list = new ListTag();
        for (int i = 0; i < items.length; i++) if (!items[i].m_41619_()) { CompoundTag t = items[i].m_41739_(new CompoundTag()); t.m_128405_("Slot", i); list.add(t); }
        tag.m_128365_("Items", list);
    }
}
