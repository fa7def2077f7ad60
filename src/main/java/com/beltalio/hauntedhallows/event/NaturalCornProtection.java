/*
 * Keeps natural corn and maze farmland from being broken, trampled, blown up or pushed by
 * cancelling or trimming Forge events. Every handler relies on isProtected. It counts a position
 * as protected when it holds MazeFarmlandBlock or natural corn itself, or when it sits directly
 * below the LOWER half of natural corn. WARNINGS is the only shared state. It limits how often the
 * chat notice is shown to players whose clicks go through.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.block.CornCropBlock;
import com.beltalio.hauntedhallows.block.MazeFarmlandBlock;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.PistonEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NaturalCornProtection {
    /**
     * Records the m_46467_ time of each player's last warning. Weak keys let Player objects that
     * are no longer referenced drop out without explicit removal.
     */
    private static final Map<Player, Long> WARNINGS = new WeakHashMap<>();

    private NaturalCornProtection() {}

    /**
     * Corn whose NATURAL property is unset is never protected by this class.
     */
    public static boolean isNaturalCorn(BlockState state) {
        return state.m_60734_() instanceof CornCropBlock && state.m_61143_(CornCropBlock.NATURAL);
    }

    public static boolean isProtected(BlockGetter level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() instanceof MazeFarmlandBlock || isNaturalCorn(state)) return true;
        // The block under a natural stalk's LOWER half is protected with it. The UPPER half's own
        // position is already covered by the isNaturalCorn check above.
        BlockState above = level.m_8055_(pos.m_7494_());
        return isNaturalCorn(above) && above.m_61143_(CornCropBlock.PART) == CornCropBlock.CornPart.LOWER;
    }

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        if (!isProtected(event.getLevel(), event.getPos())) return;
        Player player = event.getEntity();
        // When m_7500_() is false the click is cancelled outright. Otherwise the click proceeds
        // and at most a warning is shown.
        if (!player.m_7500_()) {
            event.setCanceled(true);
            return;
        }
        // Levels with f_46443_ set stop here and leave WARNINGS untouched.
        if (event.getLevel().f_46443_) return;
        long now = event.getLevel().m_46467_();
        Long previous = WARNINGS.get(player);
        // A warning goes out when none is recorded or when now - previous reaches 40: previous 100
        // and now 140 warns, now 139 does not. Going backwards (now < previous) also warns, since
        // otherwise warnings would stay blocked until the clock caught up.
        if (previous == null || now - previous >= 40L || now < previous) {
            WARNINGS.put(player, now);
            player.m_5661_(Component.m_237113_("No cheating! Try finding your way through the maze!"), true);
        }
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        // Mirrors onLeftClick: only breakers for whom m_7500_() is false are stopped.
        if (!event.getPlayer().m_7500_() && isProtected(event.getLevel(), event.getPos())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onTrample(BlockEvent.FarmlandTrampleEvent event) {
        // Trampling is cancelled whoever does it, because the check is on the position alone.
        if (isProtected(event.getLevel(), event.getPos())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        // Only protected positions are removed from the blast list. The explosion itself still
        // breaks everything else.
        event.getAffectedBlocks().removeIf(pos -> isProtected(event.getLevel(), pos));
    }

    @SubscribeEvent
    public static void onPiston(PistonEvent.Pre event) {
        PistonStructureResolver resolver = event.getStructureHelper();
        // The event is left alone when there is no resolver or when m_60422_() is false.
        if (resolver == null || !resolver.m_60422_()) return;
        // Both position lists of the resolver are scanned. One protected position in either list
        // cancels the whole piston move.
        boolean protectedBlock = resolver.m_60436_().stream()
                .anyMatch(pos -> isProtected(event.getLevel(), pos))
                || resolver.m_60437_().stream()
                .anyMatch(pos -> isProtected(event.getLevel(), pos));
        if (protectedBlock) event.setCanceled(true);
    }
}
