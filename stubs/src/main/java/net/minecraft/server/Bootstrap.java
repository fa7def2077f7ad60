// Stand-in for Minecraft 1.20.1's net.minecraft.server.Bootstrap: loads the vanilla registries' contents before any mod.
package net.minecraft.server;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (String holder : new String[] {"world.level.block.Blocks", "world.item.Items", "world.entity.EntityType",
                "world.effect.MobEffects", "world.item.alchemy.Potions", "sounds.SoundEvents", "world.damagesource.DamageTypes",
                "world.entity.npc.VillagerProfession", "world.entity.npc.VillagerType", "world.inventory.MenuType",
                "world.item.crafting.RecipeSerializer", "world.item.enchantment.Enchantments", "world.level.biome.Biomes",
                "world.level.block.entity.BlockEntityType"}) {
            try {
                Class.forName("net.minecraft." + holder);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // data-driven damage types: data/<ns>/damage_type/<path>.json
        net.minecraft.server.packs.resources.ResourceManager.classpath().m_214159_("damage_type", id -> id.m_135815_().endsWith(".json")).forEach((id, res) -> {
            try (var in = new java.io.InputStreamReader(res.m_215507_(), java.nio.charset.StandardCharsets.UTF_8)) {
                var json = com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
                String path = id.m_135815_().substring("damage_type/".length(), id.m_135815_().length() - 5);
                Registry.register(BuiltInRegistries.registry(Registries.f_268580_), new net.minecraft.resources.ResourceLocation(id.m_135827_(), path),
                        new net.minecraft.world.damagesource.DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
            } catch (java.io.IOException e) { throw new IllegalStateException("Unable to read damage type " + id, e); }
        });
        // Only this one creative tab is registered here.
        Registry.register(BuiltInRegistries.registry(Registries.f_279569_), CreativeModeTabs.f_256731_.m_135782_(),
                CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.spawnEggs")).m_257737_(() -> new ItemStack(Items.f_41852_))
                        .m_257652_());
    }
}
