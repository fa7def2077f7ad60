/*
 * Handles a server-side main-hand right-click on a chest whose stored loot table is the mod's
 * cemetery or summoning-circle table, and may spawn a ModEntities.GHOST above it. The roll happens
 * once per chest: a boolean flag in the block entity's persistent data records it, and both halves
 * of a double chest are marked together. Spectators, players with m_36341_ true, denied block use,
 * peaceful difficulty and chests that cannot open are all skipped.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CemeteryChestGhostEvents {

    /**
     * Persistent-data key; once it is true, later clicks on this chest skip the roll.
     */
    private static final String ROLLED_KEY = "HHGhostChestRolled";

    private CemeteryChestGhostEvents() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onChestClicked(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (event.getHand() != InteractionHand.MAIN_HAND
                || event.getEntity().m_5833_()
                || event.getEntity().m_36341_()
                || event.getUseBlock() == Event.Result.DENY) {
            return;
        }
        if (serverLevel.m_46791_() == Difficulty.PEACEFUL) {
            return;
        }

        BlockPos pos = event.getPos();
        BlockState state = serverLevel.m_8055_(pos);
        if (!(state.m_60734_() instanceof ChestBlock chestBlock)) {
            return;
        }
        if (!(serverLevel.m_7702_(pos) instanceof ChestBlockEntity chest)) {
            return;
        }
        if (ChestBlock.m_51511_(chestBlock, state, serverLevel, pos, false) == null) {
            return; // blocked chest: it cannot be opened
        }
        if (chest.getPersistentData().m_128471_(ROLLED_KEY)) {
            return; // already rolled
        }
        // Read from m_187482_ on each click; only the two exact table ids pass.
        String lootTable = chest.m_187482_().m_128461_("LootTable");
        if (!lootTable.equals("hauntedhallows:chests/cemetery")
                && !lootTable.equals("hauntedhallows:chests/summoning_circle")) {
            return;
        }

        // Marked before the random draw, so a chest that spawns nothing never rolls again.
        markRolled(chest);
        // For a double chest, the other half is found one step along m_51584_ of this state and
        // marked too, so clicking it does not roll a second time.
        if (state.m_61143_(ChestBlock.f_51479_) != ChestType.SINGLE) {
            BlockPos otherPos = pos.m_121945_(ChestBlock.m_51584_(state));
            if (serverLevel.m_7702_(otherPos) instanceof ChestBlockEntity otherChest) {
                markRolled(otherChest);
            }
        }

        // A ghost spawns only when m_188503_(3) of the level's random returns 0, at pos.m_6630_(2)
        // with the TRIGGERED spawn type.
        if (serverLevel.f_46441_.m_188503_(3) == 0) {
            ModEntities.GHOST.get().m_262496_(serverLevel, pos.m_6630_(2), MobSpawnType.TRIGGERED);
        }
    }

    private static void markRolled(ChestBlockEntity chest) {
        chest.getPersistentData().m_128379_(ROLLED_KEY, true);
        chest.m_6596_();
    }
}
