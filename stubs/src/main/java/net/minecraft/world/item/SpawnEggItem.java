// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.SpawnEggItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;
import org.jetbrains.annotations.Nullable;

public class SpawnEggItem extends Item {
    private final EntityType<?> defaultType;
    /**
     * The two colours are dropped; vanilla keeps them for tinting the egg.
     */
    public SpawnEggItem(@Nullable EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Item.Properties properties) { super(properties); this.defaultType = type; }
    /**
     * The tag is ignored; vanilla reads an id from its EntityTag before falling back to the
     * default type.
     */
    public EntityType<?> m_43228_(@Nullable CompoundTag tag) { return defaultType; }
    @Nullable public static SpawnEggItem m_43213_(@Nullable EntityType<?> type) {
        for (Item item : BuiltInRegistries.f_257033_) if (item instanceof SpawnEggItem egg && egg.m_43228_(null) == type) return egg;
        return null;
    }
    /**
     * Unlike vanilla, a clicked spawner is not handled.
     */
    public InteractionResult m_6225_(UseOnContext context) {
        if (!(context.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        ItemStack stack = context.m_43722_();
        BlockPos pos = level.m_8055_(context.m_8083_()).m_60812_(level, context.m_8083_()).m_83281_() ? context.m_8083_() : context.m_8083_().m_121945_(context.m_43719_());
        Entity entity = m_43228_(stack.m_41783_()).m_20615_(level);
        if (entity == null) return InteractionResult.PASS;
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.SPAWN_EGG, null, null);
        level.m_7967_(entity);
        stack.m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
