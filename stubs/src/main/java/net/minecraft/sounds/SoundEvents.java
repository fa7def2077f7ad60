// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents: holds only what Haunted Hallows uses.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only the sounds listed here; Minecraft's class registers every vanilla sound.
 */
public class SoundEvents {
    public static final Holder.Reference<SoundEvent> f_11689_ = BuiltInRegistries.SOUND_EVENT.m_246971_(ResourceKey.m_135785_(BuiltInRegistries.SOUND_EVENT.key(), register("ambient.cave").m_11660_()));
    public static final SoundEvent f_11672_ = register("item.armor.equip_chain");
    public static final SoundEvent f_11675_ = register("item.armor.equip_generic");
    public static final SoundEvent f_11678_ = register("item.armor.equip_leather");
    public static final SoundEvent f_11685_ = register("entity.arrow.hit");
    public static final SoundEvent f_11701_ = register("entity.blaze.ambient");
    public static final SoundEvent f_11705_ = register("entity.blaze.shoot");
    public static final SoundEvent f_11724_ = register("block.barrel.close");
    public static final SoundEvent f_11725_ = register("block.barrel.open");
    public static final SoundEvent f_11735_ = register("entity.bat.takeoff");
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate");
    public static final SoundEvent f_11769_ = register("item.bottle.empty");
    public static final SoundEvent f_11770_ = register("item.bottle.fill");
    public static final SoundEvent f_11772_ = register("block.brewing_stand.brew");
    public static final SoundEvent f_11773_ = register("block.bubble_column.bubble_pop");
    public static final SoundEvent f_11778_ = register("item.bucket.empty");
    public static final SoundEvent f_11781_ = register("item.bucket.fill");
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    public static final SoundEvent f_11887_ = register("block.enchantment_table.use");
    public static final SoundEvent f_11909_ = register("entity.generic.burn");
    public static final SoundEvent f_11911_ = register("entity.generic.drink");
    public static final SoundEvent f_11912_ = register("entity.generic.eat");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11917_ = register("entity.generic.splash");
    public static final SoundEvent f_11923_ = register("entity.ghast.shoot");
    public static final SoundEvent f_11924_ = register("entity.ghast.warn");
    public static final SoundEvent f_11937_ = register("item.glow_ink_sac.use");
    public static final SoundEvent f_11990_ = register("block.grass.hit");
    public static final SoundEvent f_11992_ = register("block.grass.step");
    public static final SoundEvent f_12019_ = register("entity.item.pickup");
    public static final SoundEvent f_12190_ = register("entity.phantom.bite");
    public static final SoundEvent f_12321_ = register("entity.player.burp");
    public static final SoundEvent f_12323_ = register("entity.player.hurt");
    public static final SoundEvent f_12404_ = register("particle.soul_escape");
    public static final SoundEvent f_12499_ = register("entity.vex.ambient");
    public static final SoundEvent f_12501_ = register("entity.vex.death");
    public static final SoundEvent f_12502_ = register("entity.vex.hurt");
    public static final SoundEvent f_12507_ = register("entity.villager.no");
    public static final SoundEvent f_12557_ = register("entity.wither.break_block");
    public static final SoundEvent f_12563_ = register("entity.wither.spawn");
    public static final SoundEvent f_12618_ = register("entity.wolf.death");
    public static final SoundEvent f_12619_ = register("entity.wolf.growl");
    public static final SoundEvent f_12620_ = register("entity.wolf.howl");
    public static final SoundEvent f_12621_ = register("entity.wolf.hurt");
    public static final SoundEvent f_12629_ = register("block.wooden_trapdoor.open");
    public static final SoundEvent PUMPKIN_CARVE = register("block.pumpkin.carve");
    private static SoundEvent register(String id) {
        ResourceLocation rl = new ResourceLocation(id);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, rl, SoundEvent.m_262824_(rl));
    }
}
