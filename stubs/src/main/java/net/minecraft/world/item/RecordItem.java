// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.RecordItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RecordItem extends Item {
    private final int analogOutput, lengthInTicks;
    private final Supplier<SoundEvent> soundSupplier;
    public RecordItem(int comparatorValue, Supplier<SoundEvent> soundSupplier, Item.Properties properties, int lengthInTicks) {
        super(properties);
        this.analogOutput = comparatorValue; this.soundSupplier = soundSupplier; this.lengthInTicks = lengthInTicks;
    }
    public int m_43049_() { return analogOutput; }
    public SoundEvent m_43051_() { return soundSupplier.get(); }
    public int getLengthInTicks() { return lengthInTicks; }
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) { tooltip.add(Component.m_237115_(m_5524_() + ".desc").m_130940_(ChatFormatting.GRAY)); }
    // right-clicking an empty jukebox puts the disc in it
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockState state = level.m_8055_(context.m_8083_());
        if (!state.m_60713_(Blocks.f_50131_) || state.m_61143_(JukeboxBlock.HAS_RECORD)) return InteractionResult.PASS;
        // Unlike vanilla, no block-change game event is emitted and the play-record statistic is
        // not awarded.
        if (!level.f_46443_ && level.m_7702_(context.m_8083_()) instanceof JukeboxBlockEntity jukebox) { jukebox.m_272287_(context.m_43722_().m_41777_()); context.m_43722_().m_41774_(1); }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
