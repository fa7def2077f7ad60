/*
 * Levels a placed corn maze column by column after all its blocks have been processed. Each X/Z
 * column's vertical shift from template to world is recorded first. Shifts sunk more than five
 * below the median are replaced by the median of sound shifts nearby. A lowest-first flood from
 * the edge columns then raises enclosed pits to their lowest rim, and every block is moved by the
 * difference between its column's final and recorded shift.
 */
package com.beltalio.hauntedhallows.worldgen;

import com.beltalio.hauntedhallows.registry.ModCastleProcessors;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Evens out the per-column vertical shifts of a placed corn maze: columns
 * sunk far below the median are lifted to their neighbours' level, then
 * enclosed pits are filled up to their lowest rim.
 */
public final class CornMazeGroundProcessor extends StructureProcessor {

    /**
     * The processor holds no configuration, so a single unit codec covers every instance.
     */
    public static final Codec<CornMazeGroundProcessor> CODEC =
            Codec.unit(CornMazeGroundProcessor::new);

    /**
     * A shift below the median by more than this amount counts as an anomaly. The same rule
     * decides which neighbours may serve as a replacement.
     */
    private static final int MAX_NATURAL_DROP = 5;
    private static final int SEARCH_RADIUS = 4;
    private static final int[][] DIRECTIONS = {
            { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 }
    };

    private record Column(int x, int z) {
        Column offset(int dx, int dz) {
            return new Column(x + dx, z + dz);
        }
    }

    private record Cell(Column column, int height) {}

    @Override
    public List<StructureTemplate.StructureBlockInfo> m_276976_(
            ServerLevelAccessor level, BlockPos origin,
            BlockPos pivot,
            List<StructureTemplate.StructureBlockInfo> originals,
            List<StructureTemplate.StructureBlockInfo> processed,
            StructurePlaceSettings settings) {

        // Only handle lists where every processed block still pairs with
        // its original.
        if (processed.isEmpty()
                || originals.size() != processed.size()) {
            return processed;
        }
        // Record each column's vertical shift between template and
        // placement, keyed by X/Z.
        Map<Column, Integer> columns = new HashMap<>();
        // Only the first block seen in a column records that column's shift. Later blocks in the
        // same column are assumed to share it.
        for (int i = 0; i < processed.size(); i++) {
            BlockPos placed = processed.get(i).f_74675_();
            Column column = new Column(
                    placed.m_123341_(), placed.m_123343_());
            columns.putIfAbsent(column,
                    placed.m_123342_() - originals.get(i).f_74675_().m_123342_());
        }
        // Mazes with fewer than four distinct columns are left untouched.
        if (columns.size() < SEARCH_RADIUS) {
            return processed;
        }

        int[] heights = columns.values().stream()
                .mapToInt(Integer::intValue).sorted().toArray();
        // This is the upper median. For example, six sorted shifts give index 3.
        int mazeY = heights[heights.length / 2];
        // Recompute every anomaly from a fixed snapshot. Editing the map
        // while iterating would chain one repair into the next and erase
        // the local ridge/valley shape we are trying to preserve.
        Map<Column, Integer> culled = new HashMap<>(columns);
        for (Map.Entry<Column, Integer> entry
                : columns.entrySet()) {
            // With mazeY 0, the cut-off is -5. A shift of -5 is kept, and a shift of -6 is
            // repaired.
            if (entry.getValue() >= mazeY - MAX_NATURAL_DROP) {
                continue;
            }
            // The 9 by 9 window has at most 81 sound neighbours. The anomalous column itself never
            // qualifies, because its own shift fails the same test.
            int[] nearby = new int[(SEARCH_RADIUS * 2 + 1)
                    * (SEARCH_RADIUS * 2 + 1)];
            int count = 0;
            for (int dx = -SEARCH_RADIUS;
                    dx <= SEARCH_RADIUS; dx++) {
                for (int dz = -SEARCH_RADIUS;
                        dz <= SEARCH_RADIUS; dz++) {
                    Integer height = columns.get(
                            entry.getKey().offset(dx, dz));
                    if (height != null && height
                            >= mazeY - MAX_NATURAL_DROP) {
                        nearby[count++] = height;
                    }
                }
            }
            Arrays.sort(nearby, 0, count);
            // Takes the upper median of the sound neighbours, falling back to the maze median when
            // none exist. For example, neighbours 2, 0, 1, 1 sort to 0, 1, 1, 2, and with count 4
            // the result is index 2, which is 1.
            culled.put(entry.getKey(),
                    count == 0 ? mazeY : nearby[count / 2]);
        }

        // Flood inward from the border, lowest first, so enclosed pits
        // rise to the lowest height surrounding them.
        PriorityQueue<Cell> queue = new PriorityQueue<>(
                Comparator.comparingInt(Cell::height));
        Set<Column> visited = new HashSet<>();
        // An edge column is one that lacks at least one of its four direct neighbours. It seeds
        // the queue at its own height. Every connected group of columns has such an edge, so the
        // flood reaches all columns.
        for (Map.Entry<Column, Integer> entry : culled.entrySet()) {
            for (int[] direction : DIRECTIONS) {
                if (!culled.containsKey(entry.getKey().offset(
                        direction[0], direction[1]))) {
                    visited.add(entry.getKey());
                    queue.add(new Cell(
                            entry.getKey(), entry.getValue()));
                    break;
                }
            }
        }
        while (!queue.isEmpty()) {
            Cell cell = queue.remove();
            for (int[] direction : DIRECTIONS) {
                Column neighbor = cell.column.offset(
                        direction[0], direction[1]);
                Integer depth = culled.get(neighbor);
                // Each column is raised at most once, to the higher of its own shift and the shift
                // of the lowest column bordering it. For example, a pit at -3 ringed by columns at
                // 0 ends at 0, while a column at 2 stays at 2.
                if (depth != null && visited.add(neighbor)) {
                    int ceiling = Math.max(depth, cell.height);
                    culled.put(neighbor, ceiling);
                    queue.add(new Cell(neighbor, ceiling));
                }
            }
        }

        List<StructureTemplate.StructureBlockInfo> result =
                new ArrayList<>(processed.size());
        for (StructureTemplate.StructureBlockInfo block : processed) {
            Column column = new Column(block.f_74675_().m_123341_(),
                    block.f_74675_().m_123343_());
            // Both maps hold every column of the processed blocks. For example, a recorded shift
            // of -8 that was levelled to 0 moves the block up by 8.
            int deltaY = culled.get(column)
                    - columns.get(column);
            if (deltaY == 0) {
                result.add(block);
            } else {
                result.add(new StructureTemplate.StructureBlockInfo(
                        block.f_74675_().m_7918_(0, deltaY, 0),
                        block.f_74676_(), block.f_74677_()));
            }
        }

        return result;
    }

    @Override
    protected StructureProcessorType<?> m_6953_() {
        return ModCastleProcessors.CORN_MAZE_GROUND.get();
    }
}
