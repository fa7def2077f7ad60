/*
 * Registers ten entity types in the hauntedhallows namespace, each built from an
 * EntityType.Builder chain inside a supplier. Each supplier runs only when Forge fires the entity
 * type registry event after register(eventBus). Every chain starts from the entity's constructor
 * reference and a MobCategory, applies builder calls with per-type numbers, and ends with a string
 * passed to m_20712_. The types are spread across the MONSTER, MISC, CREATURE and AMBIENT
 * categories, which the game uses to group mobs for spawning.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.entity.CrowEntity;
import com.beltalio.hauntedhallows.entity.DemonEntity;
import com.beltalio.hauntedhallows.entity.GhostEntity;
import com.beltalio.hauntedhallows.entity.HerobrineApparitionEntity;
import com.beltalio.hauntedhallows.entity.HolyArrowEntity;
import com.beltalio.hauntedhallows.entity.RevenantEntity;
import com.beltalio.hauntedhallows.entity.ScarecrowEntity;
import com.beltalio.hauntedhallows.entity.VampireEntity;
import com.beltalio.hauntedhallows.entity.WerewolfEntity;
import com.beltalio.hauntedhallows.entity.WraithEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
  /**
   * ModFestivalEntities has its own register for this same registry; the two coexist because their
   * ids differ, so a new id added here must not repeat "trick_or_treater" or any id already used.
   */
  public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
      DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "hauntedhallows");

  /**
   * HEROBRINE_APPARITION, REVENANT and DEMON add an m_20719_() call that GHOST, WRAITH and VAMPIRE
   * leave out.
   */
  public static final RegistryObject<EntityType<HerobrineApparitionEntity>> HEROBRINE_APPARITION =
      ENTITY_TYPES.register("herobrine_apparition",
          () -> EntityType.Builder.m_20704_(HerobrineApparitionEntity::new, MobCategory.MISC)
              .m_20699_(0.6F, 1.8F)
              .m_20702_(10)
              .m_20717_(2)
              .m_20719_()
              .m_20712_("herobrine_apparition"));

  public static final RegistryObject<EntityType<GhostEntity>> GHOST =
      ENTITY_TYPES.register("ghost",
          () -> EntityType.Builder.m_20704_(GhostEntity::new, MobCategory.MONSTER)
              .m_20699_(0.65F, 1.8F)
              .m_20702_(8)
              .m_20717_(2)
              .m_20712_("ghost"));

  public static final RegistryObject<EntityType<RevenantEntity>> REVENANT =
      ENTITY_TYPES.register("revenant",
          () -> EntityType.Builder.m_20704_(RevenantEntity::new, MobCategory.MONSTER)
              .m_20699_(0.65F, 1.8F)
              .m_20702_(8)
              .m_20717_(2)
              .m_20719_()
              .m_20712_("revenant"));

  public static final RegistryObject<EntityType<WraithEntity>> WRAITH =
      ENTITY_TYPES.register("wraith",
          () -> EntityType.Builder.m_20704_(WraithEntity::new, MobCategory.MONSTER)
              .m_20699_(0.65F, 1.8F)
              .m_20702_(8)
              .m_20717_(2)
              .m_20712_("wraith"));

  /**
   * DEMON passes larger numbers than the other monsters to m_20699_ (1.2F, 2.8F against 0.65F,
   * 1.8F for most of them) and to m_20702_ (16 against 8).
   */
  public static final RegistryObject<EntityType<DemonEntity>> DEMON =
      ENTITY_TYPES.register("demon",
          () -> EntityType.Builder.m_20704_(DemonEntity::new, MobCategory.MONSTER)
              .m_20699_(1.2F, 2.8F)
              .m_20702_(16)
              .m_20717_(2)
              .m_20719_()
              .m_20712_("demon"));

  /**
   * The m_20712_ argument is a literal kept separate from the id passed to register, so changing
   * one does not change the other; here it carries the namespace prefix.
   */
  public static final RegistryObject<EntityType<VampireEntity>> VAMPIRE =
      ENTITY_TYPES.register("vampire",
          () -> EntityType.Builder.m_20704_(VampireEntity::new, MobCategory.MONSTER)
              .m_20699_(0.6F, 1.8F)
              .m_20702_(10)
              .m_20717_(2)
              .m_20712_("hauntedhallows:vampire"));

  public static final RegistryObject<EntityType<ScarecrowEntity>> SCARECROW =
      ENTITY_TYPES.register("scarecrow",
          () -> EntityType.Builder.m_20704_(ScarecrowEntity::new, MobCategory.CREATURE)
              .m_20699_(0.7F, 1.8F)
              .m_20702_(8)
              .m_20717_(3)
              .m_20712_("scarecrow"));

  public static final RegistryObject<EntityType<CrowEntity>> CROW =
      ENTITY_TYPES.register("crow",
          () -> EntityType.Builder.m_20704_(CrowEntity::new, MobCategory.AMBIENT)
              .m_20699_(0.5F, 0.5F)
              .m_20702_(8)
              .m_20717_(2)
              .m_20712_("crow"));

  public static final RegistryObject<EntityType<WerewolfEntity>> WEREWOLF =
      ENTITY_TYPES.register("werewolf",
          () -> EntityType.Builder.m_20704_(WerewolfEntity::new, MobCategory.MONSTER)
              .m_20699_(1.45F, 1.95F)
              .m_20702_(12)
              .m_20717_(2)
              .m_20712_("hauntedhallows:werewolf"));

  /**
   * HOLY_ARROW is the only type that passes 20 to m_20717_; every other type passes 2, or 3 in the
   * scarecrow's case.
   */
  public static final RegistryObject<EntityType<HolyArrowEntity>> HOLY_ARROW =
      ENTITY_TYPES.register("holy_arrow",
          () -> EntityType.Builder.m_20704_(HolyArrowEntity::new, MobCategory.MISC)
              .m_20699_(0.5F, 0.5F)
              .m_20702_(4)
              .m_20717_(20)
              .m_20712_("holy_arrow"));

  private ModEntities() {}

  /**
   * This must run before the entity type registry event, or get() on any field here fails.
   */
  public static void register(IEventBus eventBus) {
    ENTITY_TYPES.register(eventBus);
  }
}
