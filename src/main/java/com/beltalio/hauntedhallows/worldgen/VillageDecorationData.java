/*
 * Keeps, per level, a record of groups of block positions, each with a snapshot of their block
 * states and block entity tags, plus a set of string keys handled in the current season.
 * updateSeason starts a new season on each switch from inactive to active. remember stores a group
 * under a random id and indexes its positions in owners, and preserve drops the group owning a
 * position. cleanup walks the groups in a rotating order, clears the blocks of past-season groups
 * whose cells all still match their snapshots, and then forgets each group it checks. load and
 * m_7176_ read and write the same tag layout.
 */
package com.beltalio.hauntedhallows.worldgen;

import com.beltalio.hauntedhallows.block.entity.BuntingAnchorBlockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.saveddata.SavedData;

public final class VillageDecorationData extends SavedData {
    /**
     * Snapshot of one position; entity is an empty tag when the position had no block entity.
     */
    public record Cell(BlockPos pos, BlockState state, CompoundTag entity) {}
    public record Group(long season, List<Cell> cells) {}

    /**
     * Keys passed to visit; cleared only when a new season starts.
     */
    private final Set<String> visited = new HashSet<>();
    /**
     * Insertion order gives cleanup's cursor a stable order to rotate through and fixes the order
     * groups are saved in.
     */
    private final LinkedHashMap<UUID, Group> groups = new LinkedHashMap<>();
    /**
     * Reverse index from position to owning group; a later remember covering the same position
     * overwrites the entry, so the newest group owns it.
     */
    private final Map<BlockPos, UUID> owners = new HashMap<>();
    private boolean active;
    private long season;
    /**
     * Keeps growing across calls and is reduced with floorMod, so it still gives a valid index if
     * the int wraps negative.
     */
    private int cleanupCursor;

    public static VillageDecorationData get(ServerLevel level) {
        return level.m_8895_().m_164861_(VillageDecorationData::load, VillageDecorationData::new, "hauntedhallows_village_decorations");
    }

    /**
     * Returns true only when the flag flips. With season 3 inactive, updateSeason(true) makes it 4
     * and clears visited; a later updateSeason(false) leaves it at 4.
     */
    public boolean updateSeason(boolean now) {
        if (now == active) return false;
        active = now;
        if (now) {
            season++;
            visited.clear();
        }
        m_77762_();
        return true;
    }

    public boolean visited(String key) { return visited.contains(key); }

    public void visit(String key) {
        if (visited.add(key)) m_77762_();
    }

    public static CompoundTag entityTag(ServerLevel level, BlockPos pos) {
        BlockEntity block = level.m_7702_(pos);
        return block == null ? new CompoundTag() : block.m_187482_();
    }

    /**
     * Duplicate positions yield duplicate cells that map to the same id.
     */
    public void remember(ServerLevel level, List<BlockPos> positions) {
        List<Cell> cells = new ArrayList<>();
        for (BlockPos pos : positions) cells.add(new Cell(pos.m_7949_(), level.m_8055_(pos), entityTag(level, pos)));
        UUID id = UUID.randomUUID();
        groups.put(id, new Group(season, List.copyOf(cells)));
        for (Cell cell : cells) owners.put(cell.pos, id);
        m_77762_();
    }

    /**
     * Once its group is forgotten, cleanup can no longer remove any of that group's blocks;
     * unknown positions do nothing.
     */
    public void preserve(BlockPos pos) {
        UUID id = owners.get(pos);
        if (id != null) forget(id);
    }

    private void forget(UUID id) {
        Group group = groups.remove(id);
        if (group == null) return;
        // The two-argument remove leaves a position alone if a newer group has claimed it.
        for (Cell cell : group.cells) owners.remove(cell.pos, id);
        m_77762_();
    }

    /**
     * States must match exactly; for other blocks the whole entity tags must be equal.
     */
    public static boolean same(Cell cell, BlockState state, CompoundTag entity) {
        if (!cell.state.equals(state)) return false;
        if (!state.m_60713_(Blocks.f_50131_)) return cell.entity.equals(entity);
        // Playback state changes on its own and is left out of the comparison
        CompoundTag saved = cell.entity.m_6426_();
        CompoundTag current = entity.m_6426_();
        for (String key : List.of("TickCount", "RecordStartTick", "IsPlaying")) {
            saved.m_128473_(key);
            current.m_128473_(key);
        }
        return saved.equals(current);
    }

    public void cleanup(ServerLevel level) {
        // Iterates over a snapshot of the ids because forget removes entries from groups inside
        // the loop.
        List<UUID> ids = new ArrayList<>(groups.keySet());
        if (ids.isEmpty()) {
            cleanupCursor = 0;
            return;
        }
        // Checks at most 16 groups per call; with 5 groups and cursor 7, it checks indexes 2, 3,
        // 4, 0, 1 and leaves the cursor at 12.
        for (int n = 0; n < Math.min(16, ids.size()); n++) {
            UUID id = ids.get(Math.floorMod(cleanupCursor++, ids.size()));
            Group group = groups.get(id);
            // Groups from the running season are kept while active, and groups failing the
            // per-cell level check are skipped without being forgotten, so a later pass retries
            // them.
            if (group == null || active && group.season == season || group.cells.stream()
                    .anyMatch(cell -> !level.m_46805_(cell.pos))) continue;
            boolean unchanged = group.cells.stream()
                    .allMatch(cell -> same(cell, level.m_8055_(cell.pos), entityTag(level, cell.pos)));
            // Blocks are cleared only if every cell still matches; if any cell has changed, the
            // whole group is left in place and only forgotten.
            if (unchanged) {
                // Every anchor in the group is disconnected before any cell is cleared.
                for (Cell cell : group.cells) if (level.m_7702_(cell.pos) instanceof BuntingAnchorBlockEntity anchor) anchor.disconnect();
                for (Cell cell : group.cells) {
                    if (cell.state.m_60713_(Blocks.f_50131_)) {
                        level.m_46796_(1011, cell.pos, 0);
                        level.m_220407_(GameEvent.f_238649_, cell.pos, GameEvent.Context.m_223722_(cell.state));
                    }
                    level.m_46747_(cell.pos);
                    level.m_7731_(cell.pos, Blocks.f_50016_.m_49966_(), 18);
                }
                // Runs only after every cell of the group has been cleared.
                for (Cell cell : group.cells) level.m_46672_(cell.pos, cell.state.m_60734_());
            }
            // Reached for both outcomes, so a checked group is never checked again.
            forget(id);
        }
    }

    /**
     * 8 and 10 are the NBT type ids for string and compound list elements; groups with no cells
     * are dropped, and a group without an Id gets a new random one.
     */
    public static VillageDecorationData load(CompoundTag tag) {
        VillageDecorationData data = new VillageDecorationData();
        data.active = tag.m_128471_("Active");
        data.season = tag.m_128454_("Season");
        for (Tag value : tag.m_128437_("Visited", 8)) data.visited.add(value.m_7916_());
        for (Tag value : tag.m_128437_("Groups", 10)) {
            CompoundTag entry = (CompoundTag)value;
            List<Cell> cells = new ArrayList<>();
            for (Tag c : entry.m_128437_("Cells", 10)) {
                CompoundTag cell = (CompoundTag)c;
                cells.add(new Cell(BlockPos.m_122022_(cell.m_128454_("Pos")), NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), cell.m_128469_("State")), cell.m_128469_("Entity")));
            }
            if (cells.isEmpty()) continue;
            UUID id = entry.m_128403_("Id") ? entry.m_128342_("Id") : UUID.randomUUID();
            data.groups.put(id, new Group(entry.m_128454_("Season"), List.copyOf(cells)));
            for (Cell cell : cells) data.owners.put(cell.pos, id);
        }
        return data;
    }

    /**
     * Writes the keys that load reads, with each group's Id so owners can be rebuilt after
     * loading.
     */
    @Override public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("Active", active);
        tag.m_128356_("Season", season);
        ListTag seen = new ListTag();
        for (String key : visited) seen.add(StringTag.m_129297_(key));
        tag.m_128365_("Visited", seen);
        ListTag saved = new ListTag();
        groups.forEach((id, group) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("Id", id);
            entry.m_128356_("Season", group.season);
            ListTag cells = new ListTag();
            for (Cell cell : group.cells) {
                CompoundTag c = new CompoundTag();
                c.m_128356_("Pos", cell.pos.m_121878_());
                c.m_128365_("State", NbtUtils.m_129202_(cell.state));
                c.m_128365_("Entity", cell.entity.m_6426_());
                cells.add(c);
            }
            entry.m_128365_("Cells", cells);
            saved.add(entry);
        });
        tag.m_128365_("Groups", saved);
        return tag;
    }
}
