// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageTypes: holds only what Haunted Hallows uses.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Loading these keys also registers their DamageType in a built-in registry; Minecraft's interface
 * holds keys only, with types coming from data-pack registries.
 */
public interface DamageTypes {
    ResourceKey<DamageType> f_268612_ = reg("in_wall", "inWall", 0.0F);
    ResourceKey<DamageType> f_268722_ = reg("drown", "drown", 0.0F);
    ResourceKey<DamageType> CACTUS = reg("cactus", "cactus", 0.1F);
    ResourceKey<DamageType> f_268671_ = reg("fall", "fall", 0.0F);
    ResourceKey<DamageType> f_268724_ = reg("out_of_world", "outOfWorld", 0.0F);
    ResourceKey<DamageType> GENERIC = reg("generic", "generic", 0.0F);
    ResourceKey<DamageType> MOB_ATTACK = reg("mob_attack", "mob", 0.1F);
    ResourceKey<DamageType> PLAYER_ATTACK = reg("player_attack", "player", 0.1F);
    ResourceKey<DamageType> INDIRECT_MAGIC = reg("indirect_magic", "indirectMagic", 0.0F);
    ResourceKey<DamageType> PLAYER_EXPLOSION = reg("player_explosion", "explosion.player", 0.1F);
    ResourceKey<DamageType> EXPLOSION = reg("explosion", "explosion", 0.1F);
    ResourceKey<DamageType> ARROW = reg("arrow", "arrow", 0.1F);
    ResourceKey<DamageType> FIREBALL = reg("fireball", "fireball", 0.1F);
    ResourceKey<DamageType> f_286979_ = reg("generic_kill", "genericKill", 0.0F);
    private static ResourceKey<DamageType> reg(String id, String msgId, float exhaustion) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id));
        Registry.register(BuiltInRegistries.registry(Registries.f_268580_), key.m_135782_(), new DamageType(msgId, exhaustion));
        return key;
    }
}
