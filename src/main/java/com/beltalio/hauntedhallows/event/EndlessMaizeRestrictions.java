/*
 * Protects the endless_maize dimension from non-creative players on the server. Corn crop blocks
 * there cannot be broken, and blocks cannot be placed at or above a fixed height. Other dimensions
 * and creative players are unaffected.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.registry.ModBlocks;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows",
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EndlessMaizeRestrictions
{
    private static final ResourceLocation ENDLESS_MAIZE = new ResourceLocation("hauntedhallows", "endless_maize");
    /**
     * The lowest Y at which placement is refused: with 8, a block at Y 7 may be placed but one at
     * Y 8 may not.
     */
    private static final int MAX_PLAYER_BUILD_Y = 8;

    private EndlessMaizeRestrictions()
    {
    }

    @SubscribeEvent
    public static void preventBreakingMazeCorn(final BlockEvent.BreakEvent event)
    {
        Player player = event.getPlayer();
        Level level = player.level();
        if (level.isClientSide
                || player.isCreative()
                || !level.dimension().location().equals(ENDLESS_MAIZE))
        {
            return;
        }

        // Cancelling the break leaves the crop in place; other blocks in the dimension can still
        // be broken.
        if (event.getState().is(ModBlocks.CORN_CROP.get()))
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void preventBuildingAboveCanopy(final BlockEvent.EntityPlaceEvent event)
    {
        // Placements by entities that are not players are never limited.
        if (!(event.getEntity() instanceof Player player))
        {
            return;
        }

        Level level = player.level();
        if (level.isClientSide
                || player.isCreative()
                || !level.dimension().location().equals(ENDLESS_MAIZE))
        {
            return;
        }

        if (event.getPos().getY() >= MAX_PLAYER_BUILD_Y)
        {
            event.setCanceled(true);
        }
    }
}
