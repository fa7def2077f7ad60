package com.beltalio.hauntedhallows.festival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.menu.TreatTradeMenu;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrickOrTreatTest {
    @TempDir
    Path world;

    private static final BlockPos BELL = new BlockPos(1, 65, 0);

    /** Hallow Night, a stone wall at x 2 with a doorbell facing west on it, one villager nearby. */
    private static Main street(Path world) {
        Main game = Main.start(world);
        for (String line : List.of("/hallownight mode on", "/time set 14000", "/setblock 2 64 0 minecraft:stone", "/setblock 2 65 0 minecraft:stone",
                "/setblock 1 65 0 hauntedhallows:doorbell[facing=west]")) game.run(line);
        return game;
    }

    private static ItemStack item(String id) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("hauntedhallows", id)));
    }

    private static Villager villager(Main game) {
        return (Villager) game.player.m_284548_().entities().stream().filter(e -> e instanceof Villager).findFirst().orElseThrow();
    }

    @Test
    void ringingCallsTheNearestVillagerWhoseTreatTradeGivesOneTreatPerHouseANight() {
        Main game = street(world);
        assertTrue(game.run("use 1 65 0 west").contains("[action bar] Nobody lives near this doorbell"));
        game.run("/summon minecraft:villager 0 64 4");
        List<String> rung = game.run("use 1 65 0 west");
        assertTrue(rung.contains("[action bar] entity.minecraft.villager is coming to the door"), rung.toString());
        assertTrue(rung.contains("[client] State"));
        Villager resident = villager(game);
        assertEquals(resident.m_20148_(), DoorbellResidents.get(game.player.m_284548_()).residentAt(BELL));
        assertTrue(game.run("use 1 65 0 west").contains("[action bar] The resident is already on the way"));
        game.run("wait 40");
        assertTrue(resident.m_20238_(net.minecraft.world.phys.Vec3.m_82512_(BELL)) < 9, resident.m_20182_().toString());
        game.player.m_8061_(EquipmentSlot.CHEST, item("ghost_sheet"));
        List<String> opened = game.run("useon minecraft:villager");
        assertTrue(opened.contains("[menu] TreatTradeMenu"), opened.toString());
        TreatTradeMenu menu = (TreatTradeMenu) game.player.f_36096_;
        assertEquals(3, menu.m_40075_().size());
        for (MerchantOffer offer : menu.m_40075_()) assertTrue(offer.m_45368_().m_204117_(TreatRewards.TREATS), offer.m_45368_().toString());
        assertTrue(ResidentTreatSessions.busy(resident.m_20148_()));
        ItemStack chosen = menu.m_40075_().get(1).m_45368_().m_41777_();
        menu.m_40072_(1);
        assertTrue(game.run("wait 1").stream().anyMatch(l -> l.startsWith("[inventory] +1 " + BuiltInRegistries.f_257033_.m_7981_(chosen.m_41720_()))));
        assertTrue(menu.m_40075_().stream().allMatch(MerchantOffer::m_45380_));
        game.player.m_6915_();
        assertFalse(ResidentTreatSessions.busy(resident.m_20148_()));
        assertTrue(game.run("use 1 65 0 west").contains("[action bar] Only one treat trade per house each night"));
        // the night ends: the bell does nothing
        game.run("/time set 23500");
        assertTrue(game.run("use 1 65 0 west").stream().noneMatch(l -> l.startsWith("[action bar]")));
        game.stop();
    }

    @Test
    void aSneakingPlayerWithADoorbellChoosesTheResidentAndTheBookkeepingFollowsBellAndDeath() {
        Main game = street(world);
        game.run("/summon minecraft:villager 0 64 4");
        game.run("/summon minecraft:villager 0 64 -6");
        game.player.m_8061_(EquipmentSlot.MAINHAND, item("doorbell"));
        Villager far = (Villager) game.player.m_284548_().entities().stream()
                .filter(e -> e instanceof Villager && e.m_20189_() < 0).findFirst().orElseThrow();
        game.run("sneak on");
        assertTrue(game.run("useon " + far.m_19879_()).contains("[action bar] entity.minecraft.villager selected: ring a doorbell to make it theirs"));
        game.run("sneak off");
        assertTrue(game.run("use 1 65 0 west").contains("[action bar] entity.minecraft.villager now answers this doorbell"));
        DoorbellResidents residents = DoorbellResidents.get(game.player.m_284548_());
        assertEquals(far.m_20148_(), residents.residentAt(BELL));
        // a child cannot be chosen
        game.run("/summon minecraft:villager 3 64 3");
        Villager child = (Villager) game.player.m_284548_().entities().stream()
                .filter(e -> e instanceof Villager && e.m_20185_() > 2).findFirst().orElseThrow();
        child.m_146762_(-24000);
        game.run("sneak on");
        assertTrue(game.run("useon " + child.m_19879_()).contains("[action bar] Only an adult villager can answer a doorbell"));
        game.run("sneak off");
        // the resident dies: the bell is free again; removing the bell forgets its resident
        game.run("/kill @e[type=minecraft:villager]");
        assertNull(residents.residentAt(BELL));
        game.run("/summon minecraft:villager 0 64 4");
        game.run("use 1 65 0 west");
        assertTrue(residents.residentAt(BELL) != null);
        game.run("/setblock 1 65 0 minecraft:air");
        assertNull(residents.residentAt(BELL));
        game.stop();
    }

    @Test
    void costumesScoreByTheirTagsAndAResidentHintsAtTheMissingCostume() {
        Main game = street(world);
        assertEquals(4, CostumeScoring.value(item("ghost_sheet")));
        assertEquals(2, CostumeScoring.value(item("witch_hat")));
        assertEquals(1, CostumeScoring.value(item("cat_ears")));
        assertEquals(0, CostumeScoring.value(new ItemStack(Items.f_42522_)));
        game.player.m_8061_(EquipmentSlot.HEAD, item("witch_hat"));
        game.player.m_8061_(EquipmentSlot.FEET, item("cat_tail"));
        assertEquals(3, CostumeScoring.total(game.player));
        assertFalse(CostumeScoring.qualifies(game.player));
        game.run("/summon minecraft:villager 0 64 4");
        game.run("use 1 65 0 west");
        game.run("wait 40");
        Villager resident = villager(game);
        resident.m_6616_().add(new MerchantOffer(new ItemStack(Items.f_42616_, 4), new ItemStack(Items.f_42522_), 12, 1, 0.05F));
        int[] hint = new int[2];
        var client = CostumeTradeHint.clientReceiver;
        CostumeTradeHint.clientReceiver = (menu, score) -> { hint[0] = menu; hint[1] = score; client.accept(menu, score); };
        List<String> traded = game.run("useon minecraft:villager");
        assertTrue(traded.contains("[menu] MerchantMenu"), traded.toString());
        game.run("wait 2");
        assertEquals(game.player.f_36096_.f_38840_, hint[0]);
        assertEquals(3, hint[1]);
        assertInstanceOf(MerchantMenu.class, game.player.f_36096_);
        CostumeTradeHint.clientReceiver = client;
        game.stop();
    }
}
