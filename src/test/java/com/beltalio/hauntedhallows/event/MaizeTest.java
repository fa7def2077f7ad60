/*
 * Covers the blood gateway into the Maize dimension and the protections both there and on natural
 * corn. A gateway forms when two lanterns stand on adjacent reinforced deepslate. Entering it
 * moves the player to MaizeTravel.MAIZE and adds a compass tagged HauntedHallowsPortalCompass,
 * whose LodestonePos is restored while the player stays there. The other tests check that Maize
 * corn and building above it are blocked for survival but not creative players. They also check
 * that natural corn, the farmland under it, and maze farmland withstand breaking, trampling, a
 * blast and a piston, while planted corn and plain blocks do not.
 */
package com.beltalio.hauntedhallows.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModBlocks;
import com.beltalio.hauntedhallows.world.MaizeTravel;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MaizeTest {
    @TempDir
    Path world;

    /**
     * Scans every inventory slot for an f_42522_ stack with HauntedHallowsPortalCompass set, and
     * returns null if none has it. Calling it again after a wait reads whatever stack is there at
     * that time.
     */
    private static ItemStack compass(Main game) {
        for (int i = 0; i < game.player.m_150109_().m_6643_(); i++) {
            ItemStack stack = game.player.m_150109_().m_8020_(i);
            if (stack.m_150930_(Items.f_42522_) && stack.m_41783_().m_128471_("HauntedHallowsPortalCompass")) return stack;
        }
        return null;
    }

    @Test
    void twoLitLanternsOnReinforcedDeepslateOpenABloodGatewayIntoTheMaize() {
        Main game = Main.start(world);
        ServerLevel overworld = game.server.m_129783_();
        game.run("/setblock 3 63 0 minecraft:reinforced_deepslate");
        game.run("/setblock 4 63 0 minecraft:reinforced_deepslate");
        game.run("/setblock 6 63 0 minecraft:reinforced_deepslate");
        game.run("/give @s minecraft:jack_o_lantern 3");
        game.run("slot 1");
        game.run("use 3 63 0 up");
        assertTrue(overworld.m_8055_(new BlockPos(3, 63, 0)).m_60713_(Blocks.f_220863_)); // one lantern is no altar
        // With 5 63 0 left empty, the deepslate at 6 63 0 has no neighbour. The lantern on 4 63 0
        // pairs with the one already on 3 63 0.
        game.run("use 6 63 0 up");
        game.run("use 4 63 0 up");
        game.run("wait 2");
        // Both deepslate blocks of the pair become the portal block, and the spaces above them
        // pass m_60795_.
        for (int x : new int[] {3, 4}) {
            assertTrue(overworld.m_8055_(new BlockPos(x, 63, 0)).m_60713_(ModBlocks.BLOOD_PORTAL.get()));
            assertTrue(overworld.m_8055_(new BlockPos(x, 64, 0)).m_60795_());
        }
        assertTrue(overworld.m_8055_(new BlockPos(6, 63, 0)).m_60713_(Blocks.f_220863_)); // not beside the others
        assertTrue(overworld.m_8055_(new BlockPos(6, 64, 0)).m_60713_(Blocks.f_50144_));
        assertTrue(overworld.entities().stream().anyMatch(e -> e instanceof LightningBolt));
        // a lit carved pumpkin of the mod's counts as a lantern too
        game.run("/setblock 3 63 4 minecraft:reinforced_deepslate");
        game.run("/setblock 4 63 4 minecraft:reinforced_deepslate");
        // The vanilla lantern at 3 64 4 is set directly. The pair is completed by placing the
        // mod's custom lantern on 4 63 4.
        game.run("/setblock 3 64 4 minecraft:jack_o_lantern");
        game.run("/give @s hauntedhallows:custom_jack_o_lantern");
        game.run("use 4 63 4 up");
        game.run("wait 2");
        assertTrue(overworld.m_8055_(new BlockPos(4, 63, 4)).m_60713_(ModBlocks.BLOOD_PORTAL.get()));

        // Teleporting onto the portal at 3 63 0 must move the player into MaizeTravel.MAIZE and
        // add one compass.
        List<String> out = game.run("/tp @s 3.5 63.5 0.5");
        assertEquals(MaizeTravel.MAIZE, game.player.m_284548_().m_46472_());
        assertTrue(out.contains("[inventory] +1 minecraft:compass"), out.toString());
        ItemStack compass = compass(game);
        assertNotNull(compass);
        // The compass names the endless maize dimension. Its LodestonePos is saved so it can be
        // compared after the key is removed below.
        assertEquals("hauntedhallows:endless_maize", compass.m_41783_().m_128461_("LodestoneDimension"));
        CompoundTag target = compass.m_41783_().m_128469_("LodestonePos");
        // the compass is re-aimed while the player is in the Maize
        compass.m_41783_().m_128473_("LodestonePos");
        game.run("wait 100");
        // After 100 ticks the stack found again must carry a LodestonePos equal to the saved one.
        assertEquals(target, compass(game).m_41783_().m_128469_("LodestonePos"));
        game.stop();
    }

    @Test
    void inTheMaizeCornCannotBeBrokenAndNothingIsBuiltAboveTheCanopy() {
        Main game = Main.start(world);
        ServerLevel maize = game.server.m_129880_(MaizeTravel.MAIZE);
        // Moves the player to 0.5 6 0.5 in the Maize before anything is placed.
        game.player.m_8999_(maize, 0.5, 6, 0.5, 0, 0);
        game.run("/give @s minecraft:jack_o_lantern 2");
        game.run("slot 2");
        game.run("/setblock 5 6 5 hauntedhallows:corn_crop");
        game.run("break 5 6 5");
        // A survival break leaves the corn crop in place.
        assertTrue(maize.m_8055_(new BlockPos(5, 6, 5)).m_60713_(ModBlocks.CORN_CROP.get()));
        game.run("/setblock 6 7 6 minecraft:reinforced_deepslate");
        // Placing on the deepslate at y 7 leaves y 8 passing m_60795_, while the same placement on
        // the deepslate at y 6 puts a lantern at y 7. So the limit here falls between y 7 and y 8.
        game.run("use 6 7 6 up");
        assertTrue(maize.m_8055_(new BlockPos(6, 8, 6)).m_60795_());
        game.run("/setblock 6 6 7 minecraft:reinforced_deepslate");
        game.run("use 6 6 7 up");
        assertTrue(maize.m_8055_(new BlockPos(6, 7, 7)).m_60713_(Blocks.f_50144_));
        // a creative player may do both
        game.player.setGameMode("creative");
        // In creative mode, the lantern at y 8 is placed and the corn breaks.
        game.run("use 6 7 6 up");
        assertTrue(maize.m_8055_(new BlockPos(6, 8, 6)).m_60713_(Blocks.f_50144_));
        game.run("break 5 6 5");
        assertTrue(maize.m_8055_(new BlockPos(5, 6, 5)).m_60795_());
        game.stop();
    }

    @Test
    void naturalCornAndMazeFarmlandResistBreakingTramplingAndExplosions() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        game.run("/setblock 2 63 2 minecraft:farmland");
        game.run("/setblock 2 64 2 hauntedhallows:corn_crop[natural=true,part=lower]");
        game.run("/setblock 4 63 2 hauntedhallows:maze_farmland");
        game.run("/setblock 6 63 2 minecraft:farmland");
        game.run("/setblock 6 64 2 hauntedhallows:corn_crop");
        // Survival breaks on natural corn, its farmland and maze farmland leave all three as they
        // were.
        game.run("break 2 64 2");
        game.run("break 2 63 2");
        game.run("break 4 63 2");
        assertTrue(level.m_8055_(new BlockPos(2, 64, 2)).m_60713_(ModBlocks.CORN_CROP.get()));
        assertTrue(level.m_8055_(new BlockPos(2, 63, 2)).m_60713_(Blocks.f_50093_));
        assertTrue(level.m_8055_(new BlockPos(4, 63, 2)).m_60713_(ModBlocks.MAZE_FARMLAND.get()));
        // Corn placed without natural=true, at 6 64 2, breaks.
        game.run("break 6 64 2"); // planted corn is not protected
        assertTrue(level.m_8055_(new BlockPos(6, 64, 2)).m_60795_());
        // trampling: a zombie dropped on the farmland under natural corn, and on plain farmland
        game.run("/setblock 2 64 2 minecraft:air");
        game.run("/setblock 2 64 2 hauntedhallows:corn_crop[natural=true,part=lower]");
        for (int i = 0; i < 5; i++) {
            game.run("/summon minecraft:zombie 2.5 70 2.5 {NoAI:1b}"); // falling straight: a zombie now hunts the player
            game.run("/summon minecraft:zombie 6.5 70 2.5 {NoAI:1b}");
            // Five rounds of two zombies falling from y 70, 30 ticks apart. The farmland under
            // natural corn stays f_50093_, while the plain farmland at 6 63 2 becomes f_50493_.
            game.run("wait 30");
        }
        assertTrue(level.m_8055_(new BlockPos(2, 63, 2)).m_60713_(Blocks.f_50093_));
        assertTrue(level.m_8055_(new BlockPos(6, 63, 2)).m_60713_(Blocks.f_50493_));
        // a blast leaves the protected blocks standing
        level.m_254849_(null, 3.5, 64.5, 2.5, 3.0F, Level.ExplosionInteraction.BLOCK);
        assertTrue(level.m_8055_(new BlockPos(2, 63, 2)).m_60713_(Blocks.f_50093_));
        assertTrue(level.m_8055_(new BlockPos(4, 63, 2)).m_60713_(ModBlocks.MAZE_FARMLAND.get()));
        assertTrue(level.m_8055_(new BlockPos(3, 63, 2)).m_60795_());
        // a piston cannot push them; it pushes anything else
        game.run("/setblock 4 64 2 minecraft:air");
        game.run("/setblock 1 64 2 minecraft:piston[facing=east]");
        game.run("/setblock 1 65 2 minecraft:redstone_block");
        // The piston faces east into the natural corn at 2 64 2, and the corn is still there once
        // the piston is powered.
        assertTrue(level.m_8055_(new BlockPos(2, 64, 2)).m_60713_(ModBlocks.CORN_CROP.get()));
        game.run("/setblock 1 64 10 minecraft:piston[facing=east]");
        game.run("/setblock 2 64 10 hauntedhallows:maze_farmland");
        game.run("/setblock 1 65 10 minecraft:redstone_block");
        // Maze farmland in front of a powered piston stays where it was placed.
        assertTrue(level.m_8055_(new BlockPos(2, 64, 10)).m_60713_(ModBlocks.MAZE_FARMLAND.get()));
        game.run("/setblock 1 64 8 minecraft:piston[facing=east]");
        game.run("/setblock 2 64 8 minecraft:stone");
        game.run("/setblock 1 65 8 minecraft:redstone_block");
        // Stone in the same setup ends up one block east, at 3 64 8, so the piston itself pushes.
        assertTrue(level.m_8055_(new BlockPos(3, 64, 8)).m_60713_(Blocks.f_50069_));
        game.stop();
    }
}
