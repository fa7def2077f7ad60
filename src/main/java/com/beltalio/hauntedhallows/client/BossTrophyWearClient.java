/*
 * Hides the head and hat parts of a living entity's model while the entity wears a BossTrophyItem
 * in its head slot, then puts them back. The Pre handler saves each part's flag in HIDDEN, keyed
 * by the model object, and clears the flags. The Post handler removes that entry and restores
 * them.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.item.BossTrophyItem;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class BossTrophyWearClient {

    /**
     * Keyed by model identity, not equality, because the model object itself carries the flags;
     * each model has at most one saved state.
     */
    private static final Map<Object, Visibility> HIDDEN = new IdentityHashMap<>();

    private BossTrophyWearClient() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void before(RenderLivingEvent.Pre<?, ?> event) {
        EntityModel<? extends LivingEntity> model = event.getRenderer().m_7200_();
        // A leftover entry means a Pre ran without its Post, so the flags are restored before
        // anything is decided for this render.
        Visibility old = HIDDEN.remove(model);
        if (old != null) {
            old.restore();
        }
        if (!(event.getEntity().m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof BossTrophyItem)
                || !(model instanceof HeadedModel headed)) {
            return;
        }
        ModelPart head = headed.m_5585_();
        ModelPart hat = model instanceof HumanoidModel<?> humanoid ? humanoid.f_102809_ : null;
        // Flags are saved before they are cleared so Post can put back whatever they were, even if
        // another handler had already hidden a part. When there is no hat, its saved flag is false
        // and restore skips it.
        HIDDEN.put(model, new Visibility(head, head.f_104207_, hat, hat != null && hat.f_104207_));
        head.f_104207_ = false;
        if (hat != null) {
            hat.f_104207_ = false;
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void after(RenderLivingEvent.Post<?, ?> event) {
        Visibility old = HIDDEN.remove(event.getRenderer().m_7200_());
        if (old != null) {
            old.restore();
        }
    }

    private record Visibility(ModelPart head, boolean headVisible,
                              ModelPart hat, boolean hatVisible) {

        void restore() {
            head.f_104207_ = headVisible;
            if (hat != null) {
                hat.f_104207_ = hatVisible;
            }
        }
    }
}
