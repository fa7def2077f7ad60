// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;

/**
 * Registers each entity type under its id with a size and category. Unlike Minecraft, several
 * entries have a null factory, so creating or spawning them gives null. The builder keeps only the
 * factory, category and size.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<net.minecraft.world.entity.projectile.Arrow> ARROW = reg("arrow", net.minecraft.world.entity.projectile.Arrow::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<ArmorStand> f_20529_ = reg("armor_stand", ArmorStand::new, MobCategory.MISC, 0.5F, 1.975F);
    public static final EntityType<Bat> f_20549_ = reg("bat", Bat::new, MobCategory.AMBIENT, 0.5F, 0.9F);
    /**
     * A null factory makes m_20615_ and m_262496_ give null here, where Minecraft builds a cave
     * spider; the same holds for every other entry passed null.
     */
    public static final EntityType<Mob> f_20554_ = reg("cave_spider", null, MobCategory.MONSTER, 0.7F, 0.5F);
    /**
     * This builds a bare anonymous Animal rather than a Cow, so it has none of the cow's own
     * behaviour.
     */
    public static final EntityType<Mob> f_20557_ = reg("cow", (t, l) -> new net.minecraft.world.entity.animal.Animal(t, l) {}, MobCategory.CREATURE, 0.9F, 1.4F);
    public static final EntityType<Creeper> f_20558_ = reg("creeper", Creeper::new, MobCategory.MONSTER, 0.6F, 1.7F);
    public static final EntityType<Zombie> f_20562_ = reg("drowned", null, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Mob> f_20563_ = reg("elder_guardian", null, MobCategory.MONSTER, 1.9975F, 1.9975F);
    public static final EntityType<EnderMan> f_20566_ = reg("enderman", EnderMan::new, MobCategory.MONSTER, 0.6F, 2.9F);
    public static final EntityType<Monster> f_20568_ = reg("evoker", null, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Mob> f_147034_ = reg("glow_squid", null, MobCategory.UNDERGROUND_WATER_CREATURE, 0.8F, 0.8F);
    public static final EntityType<net.minecraft.world.entity.animal.Sheep> f_20520_ = reg("sheep", net.minecraft.world.entity.animal.Sheep::new, MobCategory.CREATURE, 0.9F, 1.3F);
    public static final EntityType<net.minecraft.world.entity.animal.goat.Goat> f_147035_ = reg("goat", net.minecraft.world.entity.animal.goat.Goat::new, MobCategory.CREATURE, 0.9F, 1.3F);
    public static final EntityType<net.minecraft.world.entity.animal.IronGolem> f_20460_ = reg("iron_golem", net.minecraft.world.entity.animal.IronGolem::new, MobCategory.MISC, 1.4F, 2.7F);
    public static final EntityType<Mob> f_20455_ = reg("guardian", null, MobCategory.MONSTER, 0.85F, 0.85F);
    public static final EntityType<Zombie> f_20458_ = reg("husk", null, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Monster> f_20459_ = reg("illusioner", null, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<ItemEntity> f_20461_ = reg("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<LightningBolt> f_20465_ = reg("lightning_bolt", LightningBolt::new, MobCategory.MISC, 0.0F, 0.0F);
    /**
     * Magma cube, like slime below, builds a bare anonymous Mob rather than Minecraft's slime
     * classes, so it has no size and does not split.
     */
    public static final EntityType<Mob> f_20468_ = reg("magma_cube", (t, l) -> new Mob(t, l) {}, MobCategory.MONSTER, 2.04F, 2.04F);
    public static final EntityType<Phantom> f_20509_ = reg("phantom", Phantom::new, MobCategory.MONSTER, 0.9F, 0.5F);
    public static final EntityType<Piglin> f_20511_ = reg("piglin", Piglin::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Monster> f_20512_ = reg("piglin_brute", null, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Monster> f_20513_ = reg("pillager", null, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<ThrownPotion> f_20486_ = reg("potion", ThrownPotion::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD = reg("area_effect_cloud", AreaEffectCloud::new, MobCategory.MISC, 6.0F, 0.5F);
    public static final EntityType<Mob> f_20521_ = reg("shulker", null, MobCategory.MONSTER, 1.0F, 1.0F);
    public static final EntityType<Monster> f_20523_ = reg("silverfish", null, MobCategory.MONSTER, 0.4F, 0.3F);
    public static final EntityType<Skeleton> f_20524_ = reg("skeleton", Skeleton::new, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<SkeletonHorse> f_20525_ = reg("skeleton_horse", SkeletonHorse::new, MobCategory.CREATURE, 1.3964844F, 1.6F);
    public static final EntityType<SmallFireball> f_20527_ = reg("small_fireball", null, MobCategory.MISC, 0.3125F, 0.3125F);
    public static final EntityType<LargeFireball> f_20463_ = reg("fireball", null, MobCategory.MISC, 1.0F, 1.0F);
    public static final EntityType<Mob> f_20526_ = reg("slime", (t, l) -> new Mob(t, l) {}, MobCategory.MONSTER, 2.04F, 2.04F);
    public static final EntityType<Monster> f_20479_ = reg("spider", null, MobCategory.MONSTER, 1.4F, 0.9F);
    public static final EntityType<Mob> f_20480_ = reg("squid", null, MobCategory.WATER_CREATURE, 0.8F, 0.8F);
    public static final EntityType<AbstractSkeleton> f_20481_ = reg("stray", null, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<Villager> f_20492_ = reg("villager", Villager::new, MobCategory.MISC, 0.6F, 1.95F);
    public static final EntityType<Monster> f_20493_ = reg("vindicator", null, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Mob> f_20494_ = reg("wandering_trader", null, MobCategory.CREATURE, 0.6F, 1.95F);
    public static final EntityType<Monster> f_217015_ = reg("warden", null, MobCategory.MONSTER, 0.9F, 2.9F);
    public static final EntityType<Witch> f_20495_ = reg("witch", Witch::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Monster> f_20496_ = reg("wither", null, MobCategory.MONSTER, 0.9F, 3.5F);
    public static final EntityType<WitherSkeleton> f_20497_ = reg("wither_skeleton", WitherSkeleton::new, MobCategory.MONSTER, 0.7F, 2.4F);
    public static final EntityType<Wolf> f_20499_ = reg("wolf", Wolf::new, MobCategory.CREATURE, 0.6F, 0.85F);
    public static final EntityType<Zombie> f_20501_ = reg("zombie", Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<ZombieVillager> f_20530_ = reg("zombie_villager", ZombieVillager::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<ZombifiedPiglin> f_20531_ = reg("zombified_piglin", ZombifiedPiglin::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Player> f_20532_ = reg("player", null, MobCategory.MISC, 0.6F, 1.8F);
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private String descriptionId;
    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) { this.factory = factory; this.category = category; this.dimensions = dimensions; }
    private static <T extends Entity> EntityType<T> reg(String id, EntityFactory<T> factory, MobCategory category, float w, float h) {
        return Registry.register(BuiltInRegistries.f_256780_, id, Builder.m_20704_(factory, category).m_20699_(w, h).m_20712_(id));
    }
    /**
     * Unlike Minecraft, there is no feature-flag check; null comes only from a missing factory.
     */
    @Nullable public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }
    @Nullable public T create(Level level) { return m_20615_(level); }
    @Nullable public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType spawnType) {
        T entity = m_20615_(level);
        if (entity == null) return null;
        // Unlike Minecraft, the mob's head and body yaw are not set to this random yaw, and no
        // ambient sound plays after the spawn is finalized.
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, entity.f_19796_.m_188501_() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) net.minecraftforge.event.ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(pos), spawnType, null, null);
        // Minecraft adds the entity together with its passengers; this adds only the entity
        // itself.
        level.m_7967_(entity);
        return entity;
    }
    public MobCategory m_20674_() { return category; }
    public EntityDimensions m_20680_() { return dimensions; }
    public boolean m_204039_(TagKey<EntityType<?>> tag) { ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(this); return id != null && tag.contains(id); }
    public String m_20675_() {
        if (descriptionId == null) { ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(this); descriptionId = id == null ? "entity.unregistered_sadface" : "entity." + id.m_135827_() + "." + id.m_135815_().replace('/', '.'); }
        return descriptionId;
    }
    public Component m_20676_() { return Component.m_237115_(m_20675_()); }
    public String toString() { return String.valueOf(BuiltInRegistries.f_256780_.m_7981_(this)); }
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @SuppressWarnings("rawtypes") T m_20721_(EntityType type, Level level);
    }
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.m_20395_(width, height); return this; }
        /**
         * The tracking range and, below, the update interval are dropped, whereas Minecraft's
         * builder keeps them for the built type.
         */
        public Builder<T> m_20702_(int range) { return this; }
        public Builder<T> m_20717_(int interval) { return this; }
        public Builder<T> m_20719_() { return this; }
        public Builder<T> m_20716_() { return this; }
        @SuppressWarnings("unchecked") public <U extends T> EntityType<U> m_20712_(String name) { return (EntityType<U>) new EntityType<>(factory, category, dimensions); }
    }
}
