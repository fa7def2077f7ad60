// Stand-in for Minecraft 1.20.1's net.minecraft.core.dispenser.AbstractProjectileDispenseBehavior: holds only what Haunted Hallows uses.
package net.minecraft.core.dispenser;

import java.util.Random;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractProjectileDispenseBehavior {
    protected abstract Projectile m_6895_(Level level, Position position, ItemStack stack);
    protected float m_7104_() { return 1.1F; }
    protected float m_7101_() { return 6.0F; }
    /**
     * Takes level, position and facing, not a BlockSource, and applies Gaussian spread itself
     * where Minecraft calls the projectile's shoot.
     */
    public ItemStack execute(Level level, Position position, Direction facing, ItemStack stack) {
        Projectile p = m_6895_(level, position, stack);
        double x = facing.m_122429_(), y = facing.m_122430_() + 0.1F, z = facing.m_122431_(), len = Math.sqrt(x * x + y * y + z * z), spread = 0.0075 * m_7101_();
        Random r = new Random();
        p.m_20334_((x / len + r.nextGaussian() * spread) * m_7104_(), (y / len + r.nextGaussian() * spread) * m_7104_(), (z / len + r.nextGaussian() * spread) * m_7104_());
        level.m_7967_(p);
        stack.m_41774_(1);
        return stack;
    }
}
