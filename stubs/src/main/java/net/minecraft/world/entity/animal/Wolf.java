// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Wolf: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Wolf extends net.minecraft.world.entity.TamableAnimal implements net.minecraft.world.entity.NeutralMob {
    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }
    // a bone tames one time in three, unless Forge's AnimalTameEvent is cancelled
    protected net.minecraft.world.InteractionResult m_6071_(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        net.minecraft.world.item.ItemStack stack = player.m_21120_(hand);
        if (m_21824_() || !stack.m_150930_(net.minecraft.world.item.Items.BONE)) return super.m_6071_(player, hand);
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        // Minecraft also sits it and clears its target on success.
        if (m_217043_().m_188503_(3) == 0 && !net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.AnimalTameEvent(this, player))) m_21828_(player);
        return net.minecraft.world.InteractionResult.SUCCESS;
    }
}
