// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item f_41852_ = reg("air", new Item(new Item.Properties()));
    /**
     * Wool, oak planks, lantern and the zombie head are plain items in this stub, while the game
     * registers them as block items for their blocks.
     */
    public static final Item f_41870_ = reg("white_wool", new Item(new Item.Properties()));
    public static final Item OAK_PLANKS = reg("oak_planks", new Item(new Item.Properties()));
    public static final Item COAL = reg("coal", new Item(new Item.Properties()));
    public static final Item BOW = reg("bow", new BowItem(new Item.Properties().m_41503_(384)));
    public static final Item ARROW = reg("arrow", new ArrowItem(new Item.Properties()));
    public static final Item DIAMOND = reg("diamond", new Item(new Item.Properties()));
    public static final Item BREAD = reg("bread", new Item(new Item.Properties().m_41489_(food(5, 0.6F, false))));
    public static final Item f_41871_ = reg("orange_wool", new Item(new Item.Properties()));
    public static final Item f_41872_ = reg("magenta_wool", new Item(new Item.Properties()));
    public static final Item f_41873_ = reg("light_blue_wool", new Item(new Item.Properties()));
    public static final Item f_41874_ = reg("yellow_wool", new Item(new Item.Properties()));
    public static final Item f_41875_ = reg("lime_wool", new Item(new Item.Properties()));
    public static final Item f_41876_ = reg("pink_wool", new Item(new Item.Properties()));
    public static final Item f_41877_ = reg("gray_wool", new Item(new Item.Properties()));
    public static final Item f_41878_ = reg("light_gray_wool", new Item(new Item.Properties()));
    public static final Item f_41932_ = reg("cyan_wool", new Item(new Item.Properties()));
    public static final Item f_41933_ = reg("purple_wool", new Item(new Item.Properties()));
    public static final Item f_41934_ = reg("blue_wool", new Item(new Item.Properties()));
    public static final Item f_41935_ = reg("brown_wool", new Item(new Item.Properties()));
    public static final Item f_41936_ = reg("green_wool", new Item(new Item.Properties()));
    public static final Item f_41937_ = reg("red_wool", new Item(new Item.Properties()));
    public static final Item f_41938_ = reg("black_wool", new Item(new Item.Properties()));
    public static final Item f_42000_ = reg("torch", new BlockItem(Blocks.TORCH, new Item.Properties()));
    public static final Item f_42046_ = reg("pumpkin", new BlockItem(Blocks.f_50133_, new Item.Properties()));
    public static final Item f_42047_ = reg("carved_pumpkin", new BlockItem(Blocks.f_50143_, new Item.Properties()));
    public static final Item f_42055_ = reg("jack_o_lantern", new BlockItem(Blocks.f_50144_, new Item.Properties()));
    public static final Item f_42416_ = reg("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42418_ = reg("netherite_ingot", new Item(new Item.Properties().m_41486_()));
    public static final Item f_42454_ = reg("leather", new Item(new Item.Properties()));
    public static final Item f_42383_ = reg("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    public static final Item f_42384_ = reg("iron_shovel", new ShovelItem(Tiers.IRON, 1.5F, -3.0F, new Item.Properties()));
    public static final Item f_42385_ = reg("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()));
    public static final Item f_42386_ = reg("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()));
    public static final Item f_42387_ = reg("iron_hoe", new HoeItem(Tiers.IRON, -2, -1.0F, new Item.Properties()));
    public static final Item f_42426_ = reg("stone_shovel", new ShovelItem(Tiers.STONE, 1.5F, -3.0F, new Item.Properties()));
    public static final Item f_42427_ = reg("stone_pickaxe", new PickaxeItem(Tiers.STONE, 1, -2.8F, new Item.Properties()));
    public static final Item f_42428_ = reg("stone_axe", new AxeItem(Tiers.STONE, 7.0F, -3.2F, new Item.Properties()));
    public static final Item f_42403_ = reg("gunpowder", new Item(new Item.Properties()));
    public static final Item f_42405_ = reg("wheat", new Item(new Item.Properties()));
    public static final Item f_42410_ = reg("apple", new Item(new Item.Properties().m_41489_(food(4, 0.3F, false))));
    /**
     * The game's golden apple also gives regeneration and absorption; this stub's food has no
     * effects.
     */
    public static final Item f_42436_ = reg("golden_apple", new Item(new Item.Properties().m_41497_(Rarity.RARE).m_41489_(food(4, 1.2F, true))));
    /**
     * The game's buckets are bucket items that place and pick up fluids; these are plain items.
     */
    public static final Item f_42446_ = reg("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42447_ = reg("water_bucket", new Item(new Item.Properties().m_41495_(f_42446_).m_41487_(1)));
    public static final Item BONE = reg("bone", new Item(new Item.Properties()));
    public static final Item SHIELD = reg("shield", new ShieldItem(new Item.Properties().m_41503_(336)));
    public static final Item f_42516_ = reg("paper", new Item(new Item.Properties()));
    public static final Item f_42522_ = reg("compass", new Item(new Item.Properties()));
    public static final Item f_42525_ = reg("glowstone_dust", new Item(new Item.Properties()));
    public static final Item f_42532_ = reg("ink_sac", new Item(new Item.Properties()));
    public static final Item PUMPKIN_SEEDS = reg("pumpkin_seeds", new Item(new Item.Properties()));
    /**
     * The game's rotten flesh may cause hunger and counts as meat; this stub's food has neither.
     */
    public static final Item f_42583_ = reg("rotten_flesh", new Item(new Item.Properties().m_41489_(food(4, 0.1F, false))));
    public static final Item f_42590_ = reg("glass_bottle", new Item(new Item.Properties()));
    public static final Item f_42589_ = reg("potion", new PotionItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42592_ = reg("fermented_spider_eye", new Item(new Item.Properties()));
    public static final Item f_42614_ = reg("writable_book", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42615_ = reg("written_book", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42616_ = reg("emerald", new Item(new Item.Properties()));
    public static final Item f_42678_ = reg("skeleton_skull", new BlockItem(Blocks.f_50310_, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42681_ = reg("zombie_head", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42686_ = reg("nether_star", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42687_ = reg("pumpkin_pie", new Item(new Item.Properties().m_41489_(food(8, 0.3F, false))));
    public static final Item f_42735_ = reg("dragon_breath", new Item(new Item.Properties().m_41495_(f_42590_).m_41497_(Rarity.UNCOMMON)));
    /**
     * Splash and lingering potions share the drinkable potion class here; the game gives each its
     * own thrown item class.
     */
    public static final Item f_42736_ = reg("splash_potion", new PotionItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42739_ = reg("lingering_potion", new PotionItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42778_ = reg("lantern", new Item(new Item.Properties()));
    public static final Item f_151050_ = reg("raw_iron", new Item(new Item.Properties()));
    public static final Item f_151056_ = reg("glow_ink_sac", new Item(new Item.Properties()));
    private static FoodProperties food(int nutrition, float saturation, boolean alwaysEat) {
        FoodProperties.Builder builder = new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation);
        return (alwaysEat ? builder.m_38765_() : builder).m_38767_();
    }
    /**
     * Nether wart and pumpkin seeds are plain items here; the game's versions plant their crop
     * blocks.
     */
    public static final Item NETHER_WART = reg("nether_wart", new Item(new Item.Properties()));
    static { for (DyeColor colour : DyeColor.values()) reg(colour.m_41065_() + "_dye", new DyeItem(colour, new Item.Properties())); } // the 16 dyes
    private static Item reg(String id, Item item) { return Registry.register(BuiltInRegistries.f_257033_, new ResourceLocation(id), item); }
}
