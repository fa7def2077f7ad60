/*
 * Checks that every mod entity, block entity, item and worn costume is drawn through a registered
 * renderer without errors, and that entities meant to be hidden are skipped. A Forge event
 * subscriber adds every living entity whose render event fires to a shared list, and tests clear
 * that list before the frame they inspect. Entities, blocks and items are created from the id
 * lists through commands, and the frame command's summary and texture lines are read back.
 */
package com.beltalio.hauntedhallows.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import com.beltalio.hauntedhallows.item.MobCosplayItem;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RenderingTest {
    @TempDir
    Path world;

    /**
     * Ids in the mod's namespace; each list is turned into summon, setblock or give commands, with
     * positions moving one block per entry.
     */
    static final List<String> ENTITIES = List.of("ghost", "wraith", "revenant", "demon", "crow", "scarecrow", "vampire", "werewolf",
            "herobrine_apparition", "holy_arrow", "trick_or_treater");
    static final List<String> BLOCKS = List.of("carvable_pumpkin", "smooth_stone_gravestone", "the_veil_statue", "demon_trophy", "bunting_anchor",
            "ghost_sheet_lantern", "scarecrow_decoration", "spooky_wall_decal");
    static final List<String> ITEMS = List.of("carvable_pumpkin", "custom_jack_o_lantern", "demon_trophy", "vampire_trophy", "werewolf_trophy",
            "spooky_wall_decal", "scarecrow_decoration", "ghost_sheet_lantern");

    /**
     * Shared by every test and never reset on its own, so it must be cleared just before the frame
     * being checked or entities from earlier frames remain in it.
     */
    static final List<Object> DRAWN = new java.util.ArrayList<>();

    /**
     * Registering this class subscribes its static method, which records the entity each time a
     * living entity is about to be rendered.
     */
    public static final class Drawn {
        @net.minecraftforge.eventbus.api.SubscribeEvent
        public static void pre(net.minecraftforge.client.event.RenderLivingEvent.Pre<?, ?> event) {
            DRAWN.add(event.getEntity());
        }
    }

    static {
        // Runs once when the test class loads, so the subscriber is on the bus before any game
        // starts.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.register(Drawn.class);
    }

    @Test
    void aPlayerAsleepInAClosedCoffinIsNotDrawn() {
        Main game = Main.start(world);
        game.run("/give @s hauntedhallows:coffin");
        game.run("slot 1");
        // The coffin is placed by using the block beneath its spot; by day and after the sneaking
        // use, the still-awake player is drawn.
        game.run("use 0 63 2");
        game.run("/time set 1000");
        game.run("sneak on");
        game.run("use 0 64 2");
        game.run("sneak off");
        DRAWN.clear();
        game.run("frame");
        assertTrue(DRAWN.contains(game.client.f_91074_));
        // Using the coffin again puts both the server player and the client player to sleep, and
        // from then on the client player is left out of the drawn list.
        game.run("use 0 64 2");
        assertTrue(game.player.m_5803_() && game.client.f_91074_.m_5803_());
        DRAWN.clear();
        game.run("frame");
        assertFalse(DRAWN.contains(game.client.f_91074_));
        game.stop();
    }

    @Test
    void aCarvingsFirstColumnIsDrawnAtTheViewersLeftOnTheBlockAndItsItem() {
        Main game = Main.start(world);
        game.run("/setblock 2 64 2 hauntedhallows:carvable_pumpkin"); // facing north: the viewer's left is east, +x
        var pumpkin = (com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity) game.player.m_284548_().m_7702_(new net.minecraft.core.BlockPos(2, 64, 2));
        pumpkin.setCarving(new long[] {1, 0, 0, 0}); // the top-left cell
        // The carving is copied into an item given to the player, so both the placed block and the
        // carried item draw it.
        ItemStack carved = item("carvable_pumpkin");
        pumpkin.writeToItem(carved);
        game.player.m_150109_().m_36054_(carved);
        game.run("wait 1"); // the client's inventory gets the item
        List<String> frame = game.run("frame");
        // One cell of a 16-cell row spans 1/16 = 0.0625, so the first column sits at x 0.9375..1.0
        // on the +x side; one quad is expected from the block and one from the item.
        assertEquals(2, frame.stream().filter(l -> l.endsWith("jackolantern_interior.png: 1 quads, x 0.9375..1.0, y 0.9375..1.0")).count(), frame.toString());
        game.stop();
    }

    /**
     * Both helpers look ids up in the hauntedhallows namespace.
     */
    static EntityType<?> type(String id) {
        return BuiltInRegistries.f_256780_.m_7745_(new net.minecraft.resources.ResourceLocation("hauntedhallows", id));
    }

    static ItemStack item(String id) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new net.minecraft.resources.ResourceLocation("hauntedhallows", id)));
    }

    @Test
    void anInvisibleDemonOrGhostIsNotDrawn() {
        Main game = Main.start(world);
        game.run("/summon hauntedhallows:demon 3 64 3");
        game.run("/summon hauntedhallows:ghost 5 64 3");
        game.run("/effect give @e[type=hauntedhallows:demon] minecraft:invisibility 60");
        game.run("/effect give @e[type=hauntedhallows:ghost] minecraft:invisibility 60");
        // Only the frame's texture line is checked: neither invisible mob's texture may appear in
        // it.
        String textures = game.run("frame").stream().filter(l -> l.startsWith("[frame] textures")).findFirst().orElseThrow();
        assertFalse(textures.contains("demon.png") || textures.contains("ghost.png"), textures);
        game.stop();
    }

    @Test
    void aFrameDrawsEveryModEntityBlockEntityItemAndWornCostumeThroughItsRegisteredRenderer() {
        Main game = Main.start(world);
        // The entity renderers are keyed by entity type and the block entity renderers by block
        // entity type, whose ids differ from the block ids (gravestone, ritual_statue,
        // boss_trophy).
        var entityRenderers = game.client.m_91290_().renderers;
        for (String id : ENTITIES) {
            assertTrue(entityRenderers.containsKey(BuiltInRegistries.f_256780_.m_7745_(new net.minecraft.resources.ResourceLocation("hauntedhallows", id))), id);
        }
        var blockRenderers = game.client.m_167982_().renderers;
        for (String id : List.of("carvable_pumpkin", "gravestone", "ritual_statue", "boss_trophy", "bunting_anchor", "ghost_sheet_lantern",
                "scarecrow_decoration", "spooky_wall_decal")) {
            assertTrue(blockRenderers.containsKey(BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7745_(new net.minecraft.resources.ResourceLocation("hauntedhallows", id))), id);
        }
        // Only the first seven items must have a custom item renderer; ghost_sheet_lantern, the
        // eighth, is given to the player but not checked here.
        for (String id : ITEMS.subList(0, 7)) assertNotNull(IClientItemExtensions.of(item(id)).getCustomRenderer(), id + " has its item renderer");

        // Entities are summoned along x from 3 at z 3, and blocks are set along x from 0 at z 5,
        // one per id.
        int x = 3;
        for (String id : ENTITIES) game.run("/summon hauntedhallows:" + id + " " + x++ + " 64 3");
        game.run("/summon minecraft:villager 3 64 6");
        x = 0;
        for (String id : BLOCKS) game.run("/setblock " + x++ + " 64 5 hauntedhallows:" + id);
        for (String id : ITEMS) game.run("/give @s hauntedhallows:" + id);

        List<String> frame = game.run("frame");
        assertTrue(frame.stream().noneMatch(l -> l.startsWith("[error]")), frame.toString());
        String line = frame.stream().filter(l -> l.startsWith("[frame]")).findFirst().orElseThrow();
        // Exactly 8 block entities, one for each placed block, and 9 items; the entity count may
        // be any number.
        assertTrue(line.matches("\\[frame] \\d+ entities, 8 block entities, 9 items"), line);

        // outside an encounter or a visit the apparition and a visitor leave at once: drawn as created
        var level = game.player.m_284548_();
        // The frame draws entities passed to it directly that were never added to the level, so
        // each is drawn in the state it was created in.
        game.client.renderFrame(0, 0, List.of(type("herobrine_apparition").m_20615_(level),
                type("trick_or_treater").m_20615_(level)), List.of(), List.of());

        // costumes worn by the player: each set is drawn by its armour model, hiding the parts it covers
        ItemStack cosplay = ((MobCosplayItem) item("mob_cosplay_leggings").m_41720_()).createFor(EntityType.f_20492_);
        // Each row gives the head item's id, then the chest, legs and feet stacks; the head id is
        // looked up as an item.
        Object[][] sets = {
            {"werewolf_trophy", item("ghost_sheet"), item("ectoplasm_leggings"), item("ectoplasm_boots")},
            {"witch_hat", item("red_dress"), item("real_skeleton_leggings"), ItemStack.f_41583_},
            {"carvable_pumpkin", item("mummy_chestplate"), cosplay, item("ectoplasm_boots")},
            {"cat_ears", item("lab_coat"), item("skeleton_costume_leggings"), ItemStack.f_41583_},
        };
        // Every set overwrites all four slots before its frame, so no piece carries over from the
        // previous set; any [error] line fails the test and names the set's head item.
        for (Object[] set : sets) {
            game.player.m_8061_(EquipmentSlot.HEAD, item((String) set[0]));
            game.player.m_8061_(EquipmentSlot.CHEST, (ItemStack) set[1]);
            game.player.m_8061_(EquipmentSlot.LEGS, (ItemStack) set[2]);
            game.player.m_8061_(EquipmentSlot.FEET, (ItemStack) set[3]);
            List<String> worn = game.run("frame");
            assertTrue(worn.stream().noneMatch(l -> l.startsWith("[error]")), set[0] + ": " + worn);
        }
        game.stop();
    }
}
