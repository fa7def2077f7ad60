/*
 * Registers the trick-or-treater entity type through a separate DeferredRegister, and supplies its
 * attributes from a static handler. Forge subscribes that handler to the mod event bus because of
 * the class annotation. register(bus) must run first, since the handler calls
 * TRICK_OR_TREATER.get(), which resolves only once the entity type registry event has filled the
 * register.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.entity.TrickOrTreaterEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModFestivalEntities {
  private static final DeferredRegister<EntityType<?>> TYPES =
      DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "hauntedhallows");

  /**
   * This chain includes m_20716_(), which none of the types in ModEntities call.
   */
  public static final RegistryObject<EntityType<TrickOrTreaterEntity>> TRICK_OR_TREATER =
      TYPES.register("trick_or_treater", () -> EntityType.Builder.m_20704_(TrickOrTreaterEntity::new, MobCategory.MISC)
          .m_20699_(0.6F, 1.95F)
          .m_20702_(8)
          .m_20717_(3)
          .m_20716_()
          .m_20712_("hauntedhallows:trick_or_treater"));

  private ModFestivalEntities() {
  }

  public static void register(IEventBus bus) {
    TYPES.register(bus);
  }

  @SubscribeEvent
  public static void attributes(EntityAttributeCreationEvent event) {
    // EntityAttributeCreationEvent fires after the registries are populated, so get() is valid
    // here; the builder from createAttributes() is finished with m_22265_() and stored for this
    // one type.
    event.put(TRICK_OR_TREATER.get(), TrickOrTreaterEntity.createAttributes().m_22265_());
  }
}
