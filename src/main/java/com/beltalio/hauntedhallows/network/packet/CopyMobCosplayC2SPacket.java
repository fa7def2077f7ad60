/*
 * Handles a client request to make a mob cosplay chestplate or leggings for an entity type. On the
 * server thread it checks, in order, that the id is among the player's discovered costumes, that
 * it names a registered, supported entity type, and that one matching template can be taken; only
 * then is the item created and given, or handed to m_36176_ when the inventory does not take it.
 */
package com.beltalio.hauntedhallows.network.packet;

import com.beltalio.hauntedhallows.item.MobCosplayItem;
import com.beltalio.hauntedhallows.journal.HallowJournalData;
import com.beltalio.hauntedhallows.registry.ModItems;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public record CopyMobCosplayC2SPacket(ResourceLocation sourceId, boolean leggings) {
    /**
     * Wire order is the id then the flag; decode reads them in the same order.
     */
    public static void encode(CopyMobCosplayC2SPacket message, FriendlyByteBuf buffer) {
        buffer.m_130085_(message.sourceId());
        buffer.writeBoolean(message.leggings());
    }

    public static CopyMobCosplayC2SPacket decode(FriendlyByteBuf buffer) {
        return new CopyMobCosplayC2SPacket(buffer.m_130281_(), buffer.readBoolean());
    }

    public static void handle(CopyMobCosplayC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            // Compared by the id's string form, so requests for mobs the player has not discovered
            // do nothing.
            if (!HallowJournalData.getDiscoveredCostumes(player).contains(message.sourceId().toString())) {
                return;
            }
            EntityType<?> source = ForgeRegistries.ENTITY_TYPES.getValue(message.sourceId());
            if (source == null || !MobCosplayItem.isSupportedSource(source)) {
                return;
            }
            Item requiredTemplate = message.leggings()
                    ? ModItems.COSPLAY_TEMPLATE_BOTTOMS.get()
                    : ModItems.COSPLAY_TEMPLATE_TOP.get();
            // The template is taken before the item is made; when none is found the player only
            // gets a message naming the missing template.
            if (!consumeTemplate(player, requiredTemplate)) {
                player.m_5661_(Component.m_237115_(message.leggings()
                        ? "message.hauntedhallows.journal.need_cosplay_bottoms"
                        : "message.hauntedhallows.journal.need_cosplay_top"), true);
                return;
            }
            ItemStack result = message.leggings()
                    ? ModItems.MOB_COSPLAY_LEGGINGS.get().createFor(source)
                    : ModItems.MOB_COSPLAY_CHESTPLATE.get().createFor(source);
            if (!player.m_150109_().m_36054_(result)) {
                player.m_36176_(result, false);
            }
        });
        context.setPacketHandled(true);
    }

    private static boolean consumeTemplate(ServerPlayer player, Item requiredTemplate) {
        // With the f_35937_ flag set, no template is needed or taken.
        if (player.m_150110_().f_35937_) {
            return true;
        }
        // Scans slots from index 0 and takes one from the first matching stack only, then stops.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_150930_(requiredTemplate)) {
                stack.m_41774_(1);
                return true;
            }
        }
        return false;
    }
}
