/*
 * Declares every block in a DeferredRegister under the "hauntedhallows" namespace, each created
 * lazily by a supplier. Properties are either copied from a vanilla block with m_60926_ or started
 * fresh with m_284310_, then adjusted. A static block fills GRAVE_MARKERS with two blocks per
 * stone type, and ModBlockEntities later reads that map by key suffix. register must be given the
 * mod event bus before any of these entries exist.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.block.BarbedWireBlock;
import com.beltalio.hauntedhallows.block.BloodPortalBlock;
import com.beltalio.hauntedhallows.block.CarvablePumpkinBlock;
import com.beltalio.hauntedhallows.block.CoffinBlock;
import com.beltalio.hauntedhallows.block.CornCropBlock;
import com.beltalio.hauntedhallows.block.DoorbellBlock;
import com.beltalio.hauntedhallows.block.GarlicCropBlock;
import com.beltalio.hauntedhallows.block.GravestoneBlock;
import com.beltalio.hauntedhallows.block.MazeFarmlandBlock;
import com.beltalio.hauntedhallows.block.RitualStatueBlock;
import com.beltalio.hauntedhallows.block.ToffeeBlock;
import com.beltalio.hauntedhallows.block.TombstoneBlock;
import com.beltalio.hauntedhallows.block.TreatBowlBlock;
import com.beltalio.hauntedhallows.block.WitchsCaldronBlock;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "hauntedhallows");

    /**
     * The same m_60913_ pair, -1.0F and 3600000.0F, is used again for MAZE_FARMLAND.
     */
    public static final RegistryObject<Block> BLOOD_PORTAL = BLOCKS.register("blood_portal",
            () -> new BloodPortalBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60910_().m_60955_().m_60913_(-1.0F, 3600000.0F).m_222994_()));

    public static final RegistryObject<Block> SILVER_BLOCK = BLOCKS.register("silver_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)));

    public static final RegistryObject<DoorbellBlock> DOORBELL = BLOCKS.register("doorbell",
            () -> new DoorbellBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(0.5F).m_60918_(SoundType.f_56743_).m_60955_()
                    .m_278166_(PushReaction.DESTROY)));

    public static final RegistryObject<Block> TREAT_BOWL = BLOCKS.register("treat_bowl",
            () -> new TreatBowlBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(0.5F).m_60918_(SoundType.f_56736_).m_60955_()
                    .m_278166_(PushReaction.BLOCK)));

    /**
     * The four statues differ only in the integer passed to RitualStatueBlock, 1 to 4, and all
     * copy properties from Blocks.f_50734_, the same block used for the polished_blackstone grave
     * markers.
     */
    public static final RegistryObject<RitualStatueBlock> VEIL_STATUE = BLOCKS.register("the_veil_statue",
            () -> new RitualStatueBlock(1, BlockBehaviour.Properties.m_60926_(Blocks.f_50734_)
                    .m_60955_()));

    public static final RegistryObject<RitualStatueBlock> VESSEL_STATUE = BLOCKS.register("the_vessel_statue",
            () -> new RitualStatueBlock(2, BlockBehaviour.Properties.m_60926_(Blocks.f_50734_)
                    .m_60955_()));

    public static final RegistryObject<RitualStatueBlock> OFFERING_STATUE = BLOCKS.register("the_offering_statue",
            () -> new RitualStatueBlock(3, BlockBehaviour.Properties.m_60926_(Blocks.f_50734_)
                    .m_60955_()));

    public static final RegistryObject<RitualStatueBlock> NAME_STATUE = BLOCKS.register("the_name_statue",
            () -> new RitualStatueBlock(4, BlockBehaviour.Properties.m_60926_(Blocks.f_50734_)
                    .m_60955_()));

    public static final RegistryObject<CornCropBlock> CORN_CROP = BLOCKS.register("corn_crop",
            () -> new CornCropBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50092_)
                    .m_60910_().m_60977_().m_60966_().m_60918_(SoundType.f_56758_)));

    public static final RegistryObject<MazeFarmlandBlock> MAZE_FARMLAND = BLOCKS.register("maze_farmland",
            () -> new MazeFarmlandBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50093_)
                    .m_60913_(-1.0F, 3600000.0F)
                    .m_278166_(PushReaction.BLOCK)
                    .m_222994_()));

    public static final RegistryObject<GarlicCropBlock> GARLIC_CROP = BLOCKS.register("garlic_crop",
            () -> new GarlicCropBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50444_)));

    public static final RegistryObject<ToffeeBlock> TOFFEE = BLOCKS.register("toffee",
            () -> new ToffeeBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(0.1F).m_60918_(SoundType.f_56751_)
                    .m_60910_()
                    .m_60955_()));

    public static final RegistryObject<CoffinBlock> COFFIN = BLOCKS.register("coffin",
            () -> new CoffinBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50029_)
                    .m_60978_(1.2F).m_60918_(SoundType.f_56736_)
                    .m_60955_()));

    /**
     * CARVABLE_PUMPKIN and CUSTOM_JACK_O_LANTERN are the same class, told apart by the boolean
     * (false here, true for the lantern) and by the vanilla block each copies.
     */
    public static final RegistryObject<CarvablePumpkinBlock> CARVABLE_PUMPKIN = BLOCKS.register("carvable_pumpkin",
            () -> new CarvablePumpkinBlock(false,
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50133_)));

    public static final RegistryObject<WitchsCaldronBlock> WITCHS_CALDRON = BLOCKS.register("witchs_caldron",
            () -> new WitchsCaldronBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50256_)
                    .m_60955_()));

    /**
     * The m_60953_ function returns 15 for every state of this block.
     */
    public static final RegistryObject<CarvablePumpkinBlock> CUSTOM_JACK_O_LANTERN = BLOCKS.register(
            "custom_jack_o_lantern",
            () -> new CarvablePumpkinBlock(true,
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50144_)
                            .m_60953_(state -> 15)));

    private ModBlocks() {
    }

    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }

    /**
     * LinkedHashMap keeps insertion order, so keys run smooth_stone_gravestone,
     * smooth_stone_tombstone, polished_andesite_gravestone, and so on. The map is filled by the
     * static block below, which runs in textual order after the fields above it.
     */
    public static final Map<String, RegistryObject<Block>> GRAVE_MARKERS = new LinkedHashMap<>();
    static {
        // Each call adds two entries, so six calls register twelve blocks.
        addGraveStone("smooth_stone", Blocks.f_50470_);
        addGraveStone("polished_andesite", Blocks.f_50387_);
        addGraveStone("polished_deepslate", Blocks.f_152555_);
        addGraveStone("polished_diorite", Blocks.f_50281_);
        addGraveStone("polished_granite", Blocks.f_50175_);
        addGraveStone("polished_blackstone", Blocks.f_50734_);
    }

    /**
     * Declared after the static block, so it is added to BLOCKS after all grave markers.
     */
    public static final RegistryObject<Block> BARBED_WIRE = BLOCKS.register("barbed_wire",
            () -> new BarbedWireBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50183_)
                    .m_60955_()));

    /**
     * The same name plus suffix string is used as both the registry name and the map key, so
     * ModBlockEntities can select gravestones by key alone. stoneType is captured by each
     * supplier, and its properties are copied only when the supplier runs.
     */
    private static void addGraveStone(String name, Block stoneType) {
        GRAVE_MARKERS.put(name + "_gravestone", BLOCKS.register(name + "_gravestone",
                () -> new GravestoneBlock(BlockBehaviour.Properties.m_60926_(stoneType).m_60955_())));
        GRAVE_MARKERS.put(name + "_tombstone", BLOCKS.register(name + "_tombstone",
                () -> new TombstoneBlock(BlockBehaviour.Properties.m_60926_(stoneType).m_60955_())));
    }
}
