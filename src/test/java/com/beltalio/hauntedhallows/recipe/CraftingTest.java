/*
 * Checks the mod's special crafting recipes by placing stacks directly into inventory slots and
 * running the start's craft line. The grid is given as space-separated tokens: inventory slot
 * numbers, or "-" for an empty cell. A craft counts as successful when no output line starts with
 * "[error]". The tests cover the coffin (three wool of one colour over plank, teeth, plank), the
 * jack o'lantern (torch plus a carved pumpkin, keeping its tag), and cosplay suits (a template
 * plus a humanoid vial of a supported mob, which leaves an empty bottle).
 */
package com.beltalio.hauntedhallows.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.CoffinBlock;
import com.beltalio.hauntedhallows.item.BloodType;
import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.item.MobCosplayItem;
import com.beltalio.hauntedhallows.registry.ModItems;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's special crafting recipes, read from their JSON and crafted with the start's `craft` line. */
class CraftingTest {
    @TempDir
    Path world;

    static void put(Main game, int slot, ItemStack stack) {
        // Writes straight into the player's inventory, so the numbers in a grid string refer to
        // these slots.
        game.player.m_150109_().m_6836_(slot, stack);
    }

    static ItemStack at(Main game, int slot) {
        return game.player.m_150109_().m_8020_(slot);
    }

    static ItemStack find(Main game, net.minecraft.world.item.Item item) {
        // Returns the first stack of the item, or fails the test with AssertionError if none is
        // found.
        for (int i = 0; i < game.player.m_150109_().m_6643_(); i++) if (at(game, i).m_150930_(item)) return at(game, i);
        throw new AssertionError("no " + item);
    }

    static boolean crafts(Main game, String grid) {
        return game.run("craft " + grid).stream().noneMatch(l -> l.startsWith("[error]"));
    }

    @Test
    void threeWoolOverPlankTeethPlankMakeACoffinOfThatColourAnywhereInTheGrid() {
        Main game = Main.start(world);
        put(game, 1, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("red_wool")), 6));
        put(game, 2, new ItemStack(Items.OAK_PLANKS, 4));
        put(game, 3, new ItemStack(ModItems.GUMMY_VAMPIRE_TEETH.get(), 2));
        // The wool row sits over plank, teeth, plank in the bottom two rows of a 3 by 3 grid.
        assertTrue(crafts(game, "- - - 1 1 1 2 3 2"));
        ItemStack coffin = find(game, ModItems.COFFIN.get());
        // The coffin's colour is taken from the wool: red wool gives DyeColor.RED.
        assertEquals(DyeColor.RED, CoffinBlock.getCoffinColour(coffin));
        // Six wool leave 3, so one coffin uses three.
        assertEquals(3, at(game, 1).m_41613_());

        put(game, 4, new ItemStack(Items.f_41870_));
        assertTrue(!crafts(game, "1 1 4 2 3 2 - - -")); // mixed wool
        assertTrue(!crafts(game, "1 1 1 2 3 2 2 - -")); // something else in the grid
        assertTrue(!crafts(game, "1 1 1 2 2 2 - - -")); // no teeth
        game.stop();
    }

    @Test
    void aTorchLightsACarvedPumpkinKeepingItsCarving() {
        Main game = Main.start(world);
        ItemStack pumpkin = new ItemStack(ModItems.CARVABLE_PUMPKIN.get());
        CompoundTag carving = new CompoundTag();
        // The carving is stored as a long array under "BlockEntityTag", the tag that must reach
        // the lantern unchanged.
        carving.m_128388_("Carving", new long[] {1L, 2L, 3L, 4L});
        pumpkin.m_41784_().m_128365_("BlockEntityTag", carving);
        put(game, 1, pumpkin);
        put(game, 2, new ItemStack(Items.f_42000_, 2));
        // The torch sits in the first cell and the pumpkin in the last, so the recipe does not
        // depend on layout.
        assertTrue(crafts(game, "2 - - - - - - - 1"));
        ItemStack lantern = at(game, 1);
        assertTrue(lantern.m_150930_(ModItems.CUSTOM_JACK_O_LANTERN.get()));
        // The lantern's whole tag equals the pumpkin's, so the carving was copied over.
        assertEquals(pumpkin.m_41783_(), lantern.m_41783_());
        put(game, 3, new ItemStack(ModItems.CARVABLE_PUMPKIN.get(), 2));
        assertTrue(!crafts(game, "3 3 2")); // two pumpkins
        assertTrue(!crafts(game, "2 2")); // no pumpkin
        game.stop();
    }

    @Test
    void aTemplateAndAHumanoidVialOfASupportedMobMakeItsCosplaySuitAndLeaveTheBottle() {
        Main game = Main.start(world);
        put(game, 1, new ItemStack(ModItems.COSPLAY_TEMPLATE_BOTTOMS.get()));
        put(game, 2, BloodVialItem.createFrom(EntityType.f_20501_, BloodType.HUMANOID));
        assertTrue(crafts(game, "1 2"));
        // The leggings record the vial's entity type as their source. The next line fails unless
        // an Items.f_42590_ was left in the inventory.
        assertEquals(EntityType.f_20501_, MobCosplayItem.getSource(find(game, ModItems.MOB_COSPLAY_LEGGINGS.get())));
        find(game, Items.f_42590_);

        put(game, 3, new ItemStack(ModItems.COSPLAY_TEMPLATE_TOP.get(), 4));
        // Three vials are refused for their mob or their blood type. On failure the vial's tag is
        // shown.
        for (ItemStack vial : List.of(BloodVialItem.createFrom(EntityType.f_20532_, BloodType.HUMANOID),
                BloodVialItem.createFrom(EntityType.f_20524_, BloodType.BONE_MARROW),
                BloodVialItem.createFrom(EntityType.f_20557_, BloodType.ANIMAL))) {
            put(game, 4, vial);
            assertTrue(!crafts(game, "3 4"), vial.m_41783_().toString());
        }
        put(game, 4, BloodVialItem.createFrom(EntityType.f_20492_, BloodType.HUMANOID));
        // Two templates are refused. One top template with a humanoid EntityType.f_20492_ vial
        // then makes a chestplate whose source is that mob.
        assertTrue(!crafts(game, "3 3 4")); // two templates
        assertTrue(crafts(game, "3 4"));
        assertEquals(EntityType.f_20492_, MobCosplayItem.getSource(find(game, ModItems.MOB_COSPLAY_CHESTPLATE.get())));
        game.stop();
    }
}
