/*
 * Pairs each of the nine custom entity types with its built attribute set during the attribute
 * creation event on the mod bus. Each builder from the entity class is finished with m_22265_
 * before being passed to put.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.entity.CrowEntity;
import com.beltalio.hauntedhallows.entity.DemonEntity;
import com.beltalio.hauntedhallows.entity.GhostEntity;
import com.beltalio.hauntedhallows.entity.HerobrineApparitionEntity;
import com.beltalio.hauntedhallows.entity.RevenantEntity;
import com.beltalio.hauntedhallows.entity.ScarecrowEntity;
import com.beltalio.hauntedhallows.entity.VampireEntity;
import com.beltalio.hauntedhallows.entity.WerewolfEntity;
import com.beltalio.hauntedhallows.entity.WraithEntity;
import com.beltalio.hauntedhallows.registry.ModEntities;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntityEvents {
    private ModEntityEvents() {
    }

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.HEROBRINE_APPARITION.get(), HerobrineApparitionEntity.createAttributes().m_22265_());
        event.put(ModEntities.GHOST.get(), GhostEntity.createGhostAttributes().m_22265_());
        event.put(ModEntities.REVENANT.get(), RevenantEntity.createRevenantAttributes().m_22265_());
        event.put(ModEntities.WRAITH.get(), WraithEntity.createWraithAttributes().m_22265_());
        event.put(ModEntities.DEMON.get(), DemonEntity.createAttributes().m_22265_());
        event.put(ModEntities.SCARECROW.get(), ScarecrowEntity.createAttributes().m_22265_());
        // The crow uses an inherited static builder instead of a factory of its own.
        event.put(ModEntities.CROW.get(), CrowEntity.m_29438_().m_22265_());
        event.put(ModEntities.VAMPIRE.get(), VampireEntity.createAttributes().m_22265_());
        event.put(ModEntities.WEREWOLF.get(), WerewolfEntity.createAttributes().m_22265_());
    }
}
