// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.BowItem: drawn while used; on release it shoots the first arrow item the player carries.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) { super(properties); }
    public int m_8105_(ItemStack stack) { return 72000; }
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
    private static ItemStack arrows(Player player) {
        // Scans slots in index order; Minecraft checks the hands first, and lets creative players
        // draw with no arrows.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) if (player.m_150109_().m_8020_(i).m_41720_() instanceof ArrowItem) return player.m_150109_().m_8020_(i);
        return ItemStack.f_41583_;
    }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack bow = player.m_21120_(hand);
        if (arrows(player).m_41619_()) return InteractionResultHolder.m_19100_(bow);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(bow);
    }
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        ItemStack arrows = arrows(player);
        float t = (m_8105_(stack) - timeLeft) / 20.0F, power = Math.min((t * t + t * 2.0F) / 3.0F, 1.0F);
        if (arrows.m_41619_() || power < 0.1F) return;
        if (!level.f_46443_) {
            AbstractArrow arrow = ((ArrowItem) arrows.m_41720_()).m_6394_(level, arrows, player);
            // No critical shot at full power, enchantments, sound or bow wear, unlike Minecraft.
            arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * 3.0F, 1.0F);
            level.m_7967_(arrow);
        }
        if (!player.m_150110_().f_35937_) arrows.m_41774_(1);
    }
}
