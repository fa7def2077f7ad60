/*
 * Tests the bloodletting knife, blood vials and vampire drinking on a running game. knifeReady
 * sets up every knife test: night, four glass bottles in the off hand, the knife in the main hand
 * and sneaking on. vials collects blood vial stacks from the whole inventory in slot order, and
 * name renders a stack's display name as plain text. Tests read what a vial records through
 * BloodVialItem: source type, blood type, villager profession and level. They also check each
 * refusal message, the cost to the target and to the knife, journal entries after drinking, and a
 * vial's name, colour and tooltip.
 */
package com.beltalio.hauntedhallows.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.journal.HallowJournalData;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.vampire.VampirismManager;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BloodItemsTest {
    @TempDir
    Path world;

    static List<ItemStack> vials(Main game) {
        List<ItemStack> vials = new ArrayList<>();
        // Slots are scanned in order, so get(0) is the vial in the lowest slot.
        for (int i = 0; i < game.player.m_150109_().m_6643_(); i++) {
            ItemStack stack = game.player.m_150109_().m_8020_(i);
            // Matching is by item alone, so vials from any source are counted.
            if (stack.m_150930_(ModItems.BLOOD_VIAL.get())) vials.add(stack);
        }
        return vials;
    }

    static String name(ItemStack stack) {
        return stack.m_41720_().m_7626_(stack).getString();
    }

    /** bottles in the off hand, the knife in the main hand (slot 1), sneaking */
    static Main knifeReady(Path world) {
        Main game = Main.start(world);
        game.run("/time set night");
        game.run("/give @s minecraft:glass_bottle 4");
        game.run("slot 1");
        // The bottles are swapped into the off hand before the knife is given, so the knife does
        // not end up in the off hand.
        game.run("swap");
        game.run("/give @s hauntedhallows:bloodletting_knife");
        game.run("sneak on");
        return game;
    }

    @Test
    void theKnifeDrawsAVillagersBloodIntoAVialThatKeepsItsLook() {
        Main game = knifeReady(world);
        game.run("/summon minecraft:villager 1 64 1");
        Villager villager = (Villager) game.player.m_284548_().entities().stream().filter(e -> e instanceof Villager).findFirst().orElseThrow();
        // Profession and level are set before the draw so the vial has them to record.
        villager.m_34375_(new VillagerData(VillagerType.f_35821_, VillagerProfession.f_35596_, 3));
        assertTrue(game.run("useon villager").contains("[action bar] You draw a vial of blood from entity.minecraft.villager"));
        ItemStack vial = vials(game).get(0);
        assertEquals(EntityType.f_20492_, BloodVialItem.getSourceEntityType(vial));
        assertEquals(BloodType.HUMANOID, BloodVialItem.getBloodType(vial));
        assertEquals(VillagerProfession.f_35596_, BloodVialItem.getVillagerProfession(vial));
        assertEquals(3, BloodVialItem.getVillagerLevel(vial));
        // The draw costs the villager 2 health, from 20 down to 18.
        assertEquals(18.0F, villager.m_21223_());
        // One of the four bottles is used up.
        assertEquals(3, game.player.m_21206_().m_41613_());
        // Each draw costs the knife one point of damage.
        assertEquals(1, game.player.m_21205_().m_41773_());
        game.stop();
    }

    @Test
    void theKnifeDrawsACowsAnimalBloodAndASlimesOwnVial() {
        Main game = knifeReady(world);
        game.run("/summon minecraft:cow 1 64 1");
        game.run("/summon minecraft:slime -1 64 -1");
        assertTrue(game.run("useon cow").contains("[action bar] You draw a vial of blood from entity.minecraft.cow"));
        assertEquals(BloodType.ANIMAL, BloodVialItem.getBloodType(vials(game).get(0)));
        // Twenty-five ticks clear the knife's 20-tick cooldown before the next draw.
        game.run("wait 25");
        assertTrue(game.run("useon slime").contains("[action bar] You draw a vial of blood from entity.minecraft.slime"));
        // A slime gives a vial named "Slime Vial" and not "... Blood Vial".
        assertEquals("Slime Vial", name(vials(game).get(1)));
        game.stop();
    }

    @Test
    void theKnifeRefusesWithoutBottlesOnBloodlessOrRecoveringOrWeakTargets() {
        Main game = knifeReady(world);
        game.run("/summon minecraft:iron_golem 2 64 2");
        // An iron golem has no blood, so no bottle is used.
        assertTrue(game.run("useon iron_golem").contains("[action bar] entity.minecraft.iron_golem has no blood to draw"));
        game.run("/summon minecraft:skeleton 1 64 1");
        assertTrue(game.run("useon skeleton").contains("[action bar] You draw a vial of blood from entity.minecraft.skeleton"));
        // A skeleton's vial holds bone marrow instead of blood.
        assertEquals(BloodType.BONE_MARROW, BloodVialItem.getBloodType(vials(game).get(0)));
        game.run("useon skeleton"); // the knife's own 20-tick cooldown: nothing happens
        assertEquals(1, vials(game).size());
        game.run("wait 20");
        // After the knife's cooldown the same target still refuses, so its own recovery lasts
        // longer than 20 ticks.
        assertTrue(game.run("useon skeleton").contains("[action bar] entity.minecraft.skeleton is still recovering from the last bloodletting"));
        game.run("/summon minecraft:villager 1 64 1");
        // Every villager is set to 2 health, too low to give blood.
        game.player.m_284548_().entities().stream().filter(e -> e instanceof Villager).map(e -> (Villager) e).forEach(v -> v.m_21153_(2.0F));
        assertTrue(game.run("useon villager").contains("[action bar] entity.minecraft.villager is too weak to give any more blood"));
        // Clearing the off hand shows the message for drawing without a bottle.
        game.player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        assertTrue(game.run("useon villager").contains("[action bar] Hold a glass bottle in your off hand to collect blood"));
        game.run("sneak off");
        // Without sneaking the knife gives no action-bar message at all.
        assertTrue(game.run("useon villager").stream().noneMatch(l -> l.startsWith("[action bar]")));
        game.stop();
    }

    @Test
    void lookingDownTheKnifeDrawsTheHoldersOwnBloodVampireBloodForAVampire() {
        Main game = knifeReady(world);
        // Pitch 80 points the view steeply downward, which makes the knife draw from its holder.
        game.run("/tp @s ~ ~ ~ 0 80");
        assertTrue(game.run("use").contains("[action bar] You draw a vial of your own blood"));
        // The holder pays the same 2 health as a villager, 20 down to 18.
        assertEquals(18.0F, game.player.m_21223_());
        assertEquals(BloodType.HUMANOID, BloodVialItem.getBloodType(vials(game).get(0)));
        assertEquals(EntityType.f_20532_, BloodVialItem.getSourceEntityType(vials(game).get(0)));
        game.run("wait 20");
        // Using the knife on the block below counts as drawing from oneself too, and 20 ticks is
        // not enough for the holder's own recovery.
        assertTrue(game.run("use 0 63 0").contains("[action bar] Dev is still recovering from the last bloodletting"));
        // After a further 100 ticks the holder can give blood again, and once a vampire gives
        // vampire blood.
        game.run("wait 100");
        game.run("/hallownight vampirism give");
        List<String> drawn = game.run("use 0 63 0");
        assertTrue(drawn.contains("[action bar] You draw a vial of your own blood"), drawn.toString());
        assertTrue(vials(game).stream().anyMatch(v -> BloodVialItem.getBloodType(v) == BloodType.VAMPIRE));
        // At pitch 20 the view is not low enough, so using the knife does nothing.
        game.run("/tp @s ~ ~ ~ 0 20");
        game.run("wait 100");
        assertTrue(game.run("use").stream().noneMatch(l -> l.startsWith("[action bar]")));
        game.stop();
    }

    @Test
    void onlyAHungryVampireDrinksBloodAndTheJournalRecordsIt() {
        Main game = knifeReady(world);
        game.run("/summon minecraft:villager 1 64 1");
        game.run("useon villager");
        game.run("sneak off");
        // After drawing one vial, this slot is selected to use it.
        game.run("slot 2");
        assertTrue(game.run("use").contains("[action bar] Only vampires can drink blood"));
        game.run("/hallownight vampirism give");
        game.run("use");
        game.run("wait 40");
        // A vampire that is not hungry does not drink, so the vial stays.
        assertEquals(1, vials(game).size()); // not hungry: not drunk
        // Hunger at amplifier 255 for 10 seconds drains food during the 100-tick wait, so the
        // vampire is hungry.
        game.run("/effect give @s minecraft:hunger 10 255");
        game.run("wait 100");
        game.run("use");
        List<String> out = game.run("wait 40");
        // Drinking uses up the vial and gives back a glass bottle.
        assertTrue(out.contains("[inventory] -1 hauntedhallows:blood_vial") && out.contains("[inventory] +1 minecraft:glass_bottle"), out.toString());
        // Journal keys join the source entity id and the blood type with "#".
        assertTrue(HallowJournalData.getDiscoveredBloods(game.player).contains("minecraft:villager#humanoid"));
        assertFalse(game.player.m_21023_(MobEffects.f_19614_));

        game.player.m_21008_(InteractionHand.MAIN_HAND, BloodVialItem.createFrom(EntityType.f_20532_, BloodType.VAMPIRE));
        game.run("use");
        game.run("wait 40");
        // Vampire blood gives the effect that villager blood did not.
        assertTrue(game.player.m_21023_(MobEffects.f_19614_));
        // The hand keeps the same item the crafting-remainder check below expects.
        assertTrue(game.player.m_21205_().m_150930_(Items.f_42590_));

        game.player.m_21008_(InteractionHand.MAIN_HAND, BloodVialItem.createFrom(EntityType.f_20526_, BloodType.OTHER));
        // Slime blood (type OTHER) is refused, and the drinker stays a vampire.
        assertTrue(game.run("use").contains("[action bar] This blood is not fit to drink"));
        assertTrue(VampirismManager.isVampire(game.player));
        game.stop();
    }

    @Test
    void aVialIsNamedTintedAndDescribedByItsSource() {
        Main game = Main.start(world);
        ItemStack villager = BloodVialItem.createFrom(EntityType.f_20492_, BloodType.HUMANOID);
        // The name contains the entity's translation key as this environment renders it, followed
        // by the kind of vial.
        assertEquals("entity.minecraft.villager Blood Vial", name(villager));
        assertEquals("Vampire Blood Vial", name(BloodVialItem.createFrom(EntityType.f_20532_, BloodType.VAMPIRE)));
        assertEquals("Slime Vial", name(BloodVialItem.createFrom(EntityType.f_20526_, BloodType.OTHER)));
        assertEquals("entity.minecraft.skeleton Bone Marrow Vial",
                name(BloodVialItem.createFrom(EntityType.f_20524_, BloodType.BONE_MARROW)));
        assertEquals(BloodType.HUMANOID.getDefaultColour(), BloodVialItem.getColour(villager));
        // A bone marrow vial from a skeleton has a fixed colour.
        assertEquals(14865318, BloodVialItem.getColour(BloodVialItem.createFrom(EntityType.f_20524_, BloodType.BONE_MARROW)));
        List<Component> tooltip = new ArrayList<>();
        // The tooltip is built with null for the other two arguments.
        villager.m_41720_().m_7373_(villager, null, tooltip, null);
        assertEquals("Blood type: Humanoid", tooltip.get(0).getString());
        assertTrue(villager.m_41720_().getCraftingRemainingItem(villager).m_150930_(Items.f_42590_));
        // A plain vial with no recorded data has no source type.
        assertNull(BloodVialItem.getSourceEntityType(new ItemStack(ModItems.BLOOD_VIAL.get())));
        assertEquals(BloodType.ANIMAL, BloodType.from(EntityType.f_20557_));
        assertEquals(BloodType.OTHER, BloodType.from(EntityType.f_20526_));
        assertTrue(BloodVialItem.getJournalEntries().stream().anyMatch(e -> e.journalKey().equals("minecraft:player#vampire")));
        assertTrue(BloodVialItem.getJournalEntries().stream().anyMatch(e -> e.journalKey().equals("minecraft:player#humanoid")));
        // No journal entry uses the iron golem, which gives no blood.
        assertTrue(BloodVialItem.getJournalEntries().stream().noneMatch(e -> e.journalKey().startsWith("minecraft:iron_golem")));
        game.stop();
    }
}
