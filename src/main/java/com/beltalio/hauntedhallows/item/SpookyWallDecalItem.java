/*
 * Block item for wall decals that keeps the next design to place as a string under NEXT_DESIGN in
 * the stack's tag. getNextDesign reads that design and falls back when it is missing or no longer
 * in WallDecalDesigns.all(). advanceDesign writes a random different design. After a successful
 * server-side placement the item advances the design, so each decal placed changes the design for
 * the next one.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.client.SpookyWallDecalItemClient;
import com.beltalio.hauntedhallows.decoration.WallDecalDesigns;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class SpookyWallDecalItem extends BlockItem {

    public static final String NEXT_DESIGN = "HauntedHallowsNextDecal";

    public SpookyWallDecalItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    public static ResourceLocation getNextDesign(ItemStack stack) {
        List<ResourceLocation> pool = WallDecalDesigns.all();
        // A saved id counts only if it is still in the pool; otherwise FALLBACK is used when
        // present, else the first entry, so an empty pool makes pool.get(0) throw.
        ResourceLocation saved = stack.m_41782_()
                ? ResourceLocation.m_135820_(stack.m_41783_().m_128461_(NEXT_DESIGN)) : null;
        if (saved != null && pool.contains(saved)) {
            return saved;
        }
        return pool.contains(WallDecalDesigns.FALLBACK) ? WallDecalDesigns.FALLBACK : pool.get(0);
    }

    // Picks a random design other than the current one (unless only one exists).
    public static void advanceDesign(ItemStack stack, RandomSource random) {
        ResourceLocation current = getNextDesign(stack);
        List<ResourceLocation> pool = WallDecalDesigns.all();
        int index = pool.indexOf(current);
        // Draws from size - 1 slots and moves any draw at or past the current index up by one,
        // which skips the current design: with 4 designs and current index 2, draws 0, 1 and 2 map
        // to 0, 1 and 3.
        int next = pool.size() == 1 ? 0 : random.m_188503_(pool.size() - 1);
        if (pool.size() > 1 && next >= index) {
            next++;
        }
        // The chosen id is stored in its string form, which getNextDesign parses back.
        stack.m_41784_().m_128359_(NEXT_DESIGN, pool.get(next).toString());
    }

    @Override
    public InteractionResult m_40576_(BlockPlaceContext context) {
        ItemStack stack = context.m_43722_();
        InteractionResult result = super.m_40576_(context);
        // Only a successful placement, on the server, with m_41619_ false for the stack advances
        // the design; the stack is taken from the context before super runs.
        if (result.m_19077_() && !context.m_43725_().f_46443_ && !stack.m_41619_()) {
            advanceDesign(stack, context.m_43725_().f_46441_);
        }
        return result;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(SpookyWallDecalItemClient.extensions());
    }
}
