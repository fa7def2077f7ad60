/*
 * Server-side gameplay hooks for the mod's blocks and items, each a static Forge listener that
 * works on its own. Breaking grass may drop corn kernels. Coffins override the sleep-time check so
 * they can be used by day, and when someone sleeps in one, the sleep skip jumps to the next
 * nightfall instead of morning. On waking, a coffin position saved in the player's persistent data
 * is read once and that coffin is opened. Right-clicking a plain pumpkin with the carving knife
 * swaps it for the carvable pumpkin and opens the carving screen for the player.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.block.CarvablePumpkinBlock;
import com.beltalio.hauntedhallows.block.CoffinBlock;
import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;
import com.beltalio.hauntedhallows.network.ModNetworking;
import com.beltalio.hauntedhallows.registry.ModBlocks;
import com.beltalio.hauntedhallows.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.SleepFinishedTimeEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows")
public final class CommonForgeEvents
{
    private CommonForgeEvents()
    {
    }

    /**
     * Drops one corn kernel item at the broken block with a 1-in-25 chance, but only on the
     * server, only for non-creative players, and only for short or tall grass.
     */
    @SubscribeEvent
    public static void findCornKernelsInGrass(final BlockEvent.BreakEvent event)
    {
        // The event's level must be narrowed to Level before its random source and popResource can
        // be used; client levels are skipped so the drop is rolled only once.
        if (!(event.getLevel() instanceof Level level) || level.isClientSide)
        {
            return;
        }

        Player player = event.getPlayer();
        if (player.isCreative())
        {
            return;
        }

        boolean isGrass = event.getState().is(Blocks.GRASS) || event.getState().is(Blocks.TALL_GRASS);
        if (!isGrass)
        {
            return;
        }

        // nextInt(25) returns 0 to 24, so exactly one value in 25 succeeds, giving a 4% drop
        // chance per grass block.
        if (level.random.nextInt(25) == 0)
        {
            Block.popResource(level, event.getPos(), new ItemStack(ModItems.CORN_KERNELS.get()));
        }
    }

    /**
     * Decides sleep time only for coffins: by day the sleep is allowed and by night it is denied.
     * Any other sleeping spot keeps the default result because the event is left untouched.
     */
    @SubscribeEvent
    public static void allowDaytimeCoffinSleep(final SleepingTimeCheckEvent event)
    {
        Player player = event.getEntity();
        // With no known sleeping position there is no block to inspect, so the default check
        // stands.
        if (event.getSleepingLocation().isEmpty())
        {
            return;
        }
        BlockPos sleepingPos = event.getSleepingLocation().get();
        BlockState state = player.level().getBlockState(sleepingPos);
        if (!(state.getBlock() instanceof CoffinBlock))
        {
            return;
        }

        event.setResult(player.level().isDay() ? Event.Result.ALLOW : Event.Result.DENY);
    }

    /**
     * When the sleep skip finishes and at least one sleeping player lies in a coffin, the new day
     * time becomes the next start of night instead of the morning.
     */
    @SubscribeEvent
    public static void skipDayWithCoffin(final SleepFinishedTimeEvent event)
    {
        if (!(event.getLevel() instanceof ServerLevel level))
        {
            return;
        }

        // A single coffin sleeper is enough; sleepers whose position is unknown count as not being
        // in a coffin.
        boolean hasCoffinSleeper = level.players().stream()
                .anyMatch(player -> player.isSleeping() && player.getSleepingPos()
                        .map(pos -> level.getBlockState(pos).getBlock() instanceof CoffinBlock)
                        .orElse(false));
        if (!hasCoffinSleeper)
        {
            return;
        }

        // A day is 24000 ticks, and nightfall is taken as tick 13000 of a day. For example, 30000
        // gives a day start of 24000 and a night start of 37000, which is later, so it stands.
        // 38000 gives the same 37000, which is already past, so 24000 is added to reach 61000.
        long currentTime = level.getDayTime();
        // floorMod keeps the offset non-negative, so a negative day time still rounds down to the
        // start of its day.
        long beginningOfCurrentDay = currentTime - Math.floorMod(currentTime, 24000L);
        long beginningOfNight = beginningOfCurrentDay + 13000L;
        if (beginningOfNight <= currentTime)
        {
            beginningOfNight += 24000L;
        }

        // The value passed is the absolute target time, not a difference.
        event.setTimeAddition(beginningOfNight);
    }

    /**
     * On the server, consumes the coffin position stored in the player's persistent data. If a
     * coffin is still at that position, it sets the coffin open and plays a sound there.
     */
    @SubscribeEvent
    public static void reopenCoffinWhenPlayerWakes(final PlayerWakeUpEvent event)
    {
        Player player = event.getEntity();
        if (player.level().isClientSide)
        {
            return;
        }
        CompoundTag data = player.getPersistentData();
        if (!data.contains("HauntedHallowsCoffinSleepPos"))
        {
            return;
        }
        // The position is stored packed into a long, and BlockPos.of unpacks it.
        BlockPos coffinPos = BlockPos.of(data.getLong("HauntedHallowsCoffinSleepPos"));
        // The key is removed before the block check, so a stale position from a broken or replaced
        // coffin is dropped and not retried on a later wake-up.
        data.remove("HauntedHallowsCoffinSleepPos");
        Level level = player.level();
        BlockState state = level.getBlockState(coffinPos);
        if (!(state.getBlock() instanceof CoffinBlock))
        {
            return;
        }
        CoffinBlock.setOpen(level, coffinPos, state, true);
        level.playSound(null, coffinPos, SoundEvents.f_12629_, SoundSource.BLOCKS, 0.85F, 0.8F);
    }

    /**
     * Turns a vanilla pumpkin into the mod's carvable pumpkin when it is right-clicked with the
     * carving knife, then opens the carving screen for that player.
     */
    @SubscribeEvent
    public static void carveVanillaPumpkin(final PlayerInteractEvent.RightClickBlock event)
    {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        ItemStack heldStack = event.getItemStack();
        if (!heldStack.is(ModItems.PUMPKIN_CARVING_KNIFE.get())
                || !level.getBlockState(pos).is(Blocks.PUMPKIN))
        {
            return;
        }

        // Cancelling on both sides stops the normal item and block use from running; sidedSuccess
        // reports success on the client and consume on the server.
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide));
        event.setCanceled(true);
        if (level.isClientSide)
        {
            return;
        }

        Player player = event.getEntity();
        Direction clickedFace = event.getFace();
        // When no clicked face is known, the face toward the player is assumed.
        if (clickedFace == null)
        {
            clickedFace = player.getDirection().getOpposite();
        }
        // If the player may not edit this spot, the click stays cancelled but the pumpkin is left
        // as it is.
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, clickedFace, heldStack))
        {
            return;
        }

        // A top or bottom click gives no horizontal facing, so the carved face turns toward the
        // player; a side click makes it face outward from the clicked side.
        Direction facing = clickedFace.getAxis() == Direction.Axis.Y
                ? player.getDirection().getOpposite()
                : clickedFace;
        boolean converted = level.setBlock(
                pos,
                ModBlocks.CARVABLE_PUMPKIN.get().defaultBlockState().setValue(CarvablePumpkinBlock.FACING, facing),
                Block.UPDATE_ALL);
        // If the block could not be placed, no sound, seeds, durability loss or screen follow.
        if (!converted)
        {
            return;
        }

        level.playSound(null, pos, SoundEvents.PUMPKIN_CARVE, SoundSource.BLOCKS, 1.0F, 1.0F);
        level.gameEvent(player, GameEvent.SHEAR, pos);
        // Four pumpkin seeds pop out of the carved face.
        Block.popResourceFromFace(level, pos, facing, new ItemStack(Items.PUMPKIN_SEEDS, 4));
        // Players with the instant-build ability keep the knife undamaged. For others, a knife
        // that breaks triggers the break effect for the hand that used it.
        if (!player.getAbilities().instabuild)
        {
            heldStack.hurtAndBreak(1, player, brokenPlayer -> brokenPlayer.broadcastBreakEvent(event.getHand()));
        }
        player.awardStat(Stats.ITEM_USED.get(ModItems.PUMPKIN_CARVING_KNIFE.get()));

        // The screen opens only if the new block has its carvable pumpkin block entity, and that
        // entity's current carving is sent along.
        if (player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof CarvablePumpkinBlockEntity pumpkin)
        {
            ModNetworking.openCarvingScreen(serverPlayer, pos, pumpkin.getCarving());
        }
    }
}
