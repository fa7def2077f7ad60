// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSources: holds only what Haunted Hallows uses.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Builds a new source on every call, where Minecraft builds fixed ones such as fall and generic
 * once and reuses them.
 */
public class DamageSources {
    private final Registry<DamageType> types;
    public DamageSources(RegistryAccess access) { types = access.m_175515_(Registries.f_268580_); }
    private DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(types.m_246971_(key), direct, causing); }
    public DamageSource m_268989_() { return source(DamageTypes.f_268671_, null, null); }
    public DamageSource m_269325_() { return source(DamageTypes.CACTUS, null, null); }
    public DamageSource m_269264_() { return source(DamageTypes.GENERIC, null, null); }
    public DamageSource m_287172_() { return source(DamageTypes.f_286979_, null, null); }
    public DamageSource m_269333_(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource m_269075_(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource m_269104_(Entity direct, @Nullable Entity causing) { return source(DamageTypes.INDIRECT_MAGIC, direct, causing); }
    public DamageSource arrow(Entity arrow, @Nullable Entity causing) { return source(DamageTypes.ARROW, arrow, causing); }
    /**
     * No unattributed-fireball type when causing is null, unlike Minecraft.
     */
    public DamageSource fireball(Entity fireball, @Nullable Entity causing) { return source(DamageTypes.FIREBALL, fireball, causing); }
    public DamageSource m_269036_(@Nullable Entity direct, @Nullable Entity causing) { return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing); }
}
