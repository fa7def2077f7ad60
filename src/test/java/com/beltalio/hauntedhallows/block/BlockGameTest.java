package com.beltalio.hauntedhallows.block;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** The start for the block jobs' tests: a fresh game per test, and a few looks at its overworld. */
public abstract class BlockGameTest {
    /**
     * Each test gets its own folder and its own start, so no world state carries over between
     * tests.
     */
    @TempDir
    Path world;
    protected Main game;

    @BeforeEach
    void start() {
        game = Main.start(world);
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    /** runs the typed lines; returns what the last one printed */
    protected List<String> run(String... lines) {
        // Only the last line's output is kept. With no lines given the result is an empty list.
        List<String> out = List.of();
        for (String line : lines) out = game.run(line);
        return out;
    }

    protected ServerLevel level() {
        // This follows the player, so after a portal trip it returns the new dimension.
        return game.player.m_284548_();
    }

    protected BlockState state(int x, int y, int z) {
        return level().m_8055_(new BlockPos(x, y, z));
    }

    protected String block(int x, int y, int z) {
        return BuiltInRegistries.f_256975_.m_7981_(state(x, y, z).m_60734_()).toString();
    }

    protected BlockEntity be(int x, int y, int z) {
        // This is null where no block entity exists. Callers cast the result directly.
        return level().m_7702_(new BlockPos(x, y, z));
    }

    protected static ItemStack stack(String id, int count) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.m_135820_(id)), count);
    }

    /** puts the stack in the player's main hand */
    protected ItemStack hold(ItemStack stack) {
        // Whatever was in the main hand is replaced, not moved into the inventory.
        game.player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    protected ItemStack hold(String id) {
        return hold(stack(id, 1));
    }

    /** how many of the item the player carries */
    protected int count(String id) {
        int n = 0;
        // Every inventory slot is summed, so split stacks add up. Matching is by item only, so
        // tags are ignored.
        for (int i = 0; i < game.player.m_150109_().m_6643_(); i++) {
            ItemStack s = game.player.m_150109_().m_8020_(i);
            if (s.m_150930_(stack(id, 1).m_41720_())) n += s.m_41613_();
        }
        return n;
    }

    /** the item stacks lying in the player's level */
    protected List<ItemStack> drops() {
        // Only item entities are included. The list shows what lies on the ground now, not what
        // was picked up.
        return level().entities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    protected List<String> dropIds() {
        // Each entry is formatted as "id xN", e.g. "hauntedhallows:custom_jack_o_lantern x1".
        return drops().stream().map(s -> BuiltInRegistries.f_257033_.m_7981_(s.m_41720_()) + " x" + s.m_41613_()).toList();
    }
}
