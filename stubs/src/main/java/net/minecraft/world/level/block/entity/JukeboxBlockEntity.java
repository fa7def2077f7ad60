// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.JukeboxBlockEntity: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * One-slot jukebox storage that, unlike the game's, accepts any stack and keeps no playing state
 * or tick count.
 */
public class JukeboxBlockEntity extends BlockEntity implements net.minecraft.world.Container {
    private ItemStack record = ItemStack.f_41583_;
    public JukeboxBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.JUKEBOX, pos, state); }
    public int m_6643_() { return 1; }
    public ItemStack m_8020_(int slot) { return record; }
    public void m_6836_(int slot, ItemStack stack) {
        record = stack;
        if (f_58857_ != null && m_58900_().m_61138_(JukeboxBlock.HAS_RECORD)) f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(JukeboxBlock.HAS_RECORD, !stack.m_41619_()), 3);
        // Playback starts here with a direct sound, not through the level event the game uses.
        if (f_58857_ != null && !f_58857_.f_46443_ && stack.m_41720_() instanceof net.minecraft.world.item.RecordItem disc) // the disc plays, heard 64 blocks away
            f_58857_.m_5594_(null, f_58858_, disc.m_43051_(), net.minecraft.sounds.SoundSource.RECORDS, 4.0F, 1.0F);
        m_6596_();
    }
    public void setTheItem(ItemStack stack) { m_6836_(0, stack); }
    public void m_272287_(ItemStack stack) { m_6836_(0, stack); }
    public void m_142466_(CompoundTag tag) { super.m_142466_(tag); record = tag.m_128425_("RecordItem", 10) ? ItemStack.m_41712_(tag.m_128469_("RecordItem")) : ItemStack.f_41583_; }
    protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); if (!record.m_41619_()) tag.m_128365_("RecordItem", record.m_41739_(new CompoundTag())); }
}
