/*
 * Unlocks journal lore entries and records eaten treats by listening to Forge events, writing into
 * the same per-player journal compound that HallowJournalData uses. Every 100 ticks a server
 * player is checked for dimension, affliction, nearby visible mod mobs and the structures at their
 * position. Killing mod mobs and finishing a treat item also add entries. snapshot packs those
 * lists together with karma, moon and festival countdown data into one compound. A
 * permission-gated command fills entries, collections or both for chosen players, going through
 * HallowJournalData for bloods and costumes.
 */
package com.beltalio.hauntedhallows.journal;

import com.beltalio.hauntedhallows.calendar.HallowCalendar;
import com.beltalio.hauntedhallows.calendar.HallowCalendarData;
import com.beltalio.hauntedhallows.config.HallowCalendarConfig;
import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.item.MobCosplayItem;
import com.beltalio.hauntedhallows.karma.Karma;
import com.beltalio.hauntedhallows.vampire.VampirismManager;
import com.beltalio.hauntedhallows.werewolf.LycanthropyManager;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class JournalKnowledge {
    /**
     * Item tags in this mod's namespace: TREATS decides which eaten items are recorded and which
     * items fill adds, and COSTUMES decides which items fill records as discovered costume items.
     */
    public static final TagKey<Item> TREATS = TagKey.m_203882_(Registries.f_256913_, id("treats"));
    public static final TagKey<Item> COSTUMES = TagKey.m_203882_(Registries.f_256913_, id("costumes"));
    /**
     * Entry keys and their display titles; unlock ignores any key not listed here, so a mod mob
     * whose id path is missing gets no entry.
     */
    private static final Map<String, String> ENTRIES = Map.ofEntries(
            Map.entry("ghost", "Ghost"), Map.entry("revenant", "Revenant"), Map.entry("wraith", "Wraith"),
            Map.entry("scarecrow", "Scarecrow"), Map.entry("crow", "Crow"), Map.entry("werewolf", "Werewolf and Lycanthropy"),
            Map.entry("vampire", "Vampires and Vampirism"), Map.entry("demon", "The Fallen Deity"));

    private JournalKnowledge() {
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("hauntedhallows", path);
    }

    /**
     * Resolves the same path as HallowJournalData.getJournalTag, creating missing compounds on the
     * way, so both classes read and write one compound.
     */
    private static CompoundTag data(Player player) {
        CompoundTag persisted = player.getPersistentData();
        if (!persisted.m_128425_(Player.PERSISTED_NBT_TAG, 10)) {
            persisted.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        }
        CompoundTag parent = persisted.m_128469_(Player.PERSISTED_NBT_TAG);
        if (!parent.m_128425_("HauntedHallowsJournal", 10)) {
            parent.m_128365_("HauntedHallowsJournal", new CompoundTag());
        }
        return parent.m_128469_("HauntedHallowsJournal");
    }

    /**
     * Appends value to the named string list unless it is already present and reports whether it
     * was added; no message is sent, which is why fill can add silently.
     */
    private static boolean add(Player player, String listKey, String value) {
        CompoundTag tag = data(player);
        ListTag list = tag.m_128437_(listKey, 8);
        for (int i = 0; i < list.size(); i++) {
            if (list.m_128778_(i).equals(value)) return false;
        }
        list.add(StringTag.m_129297_(value));
        tag.m_128365_(listKey, list);
        return true;
    }

    private static void unlock(ServerPlayer player, String entry) {
        if (!ENTRIES.containsKey(entry)) return;
        // add runs first and records the entry even before the journal is unlocked; the message
        // appears only for a newly added entry on an unlocked journal.
        if (add(player, "Entries", entry) && HallowJournalData.isUnlocked(player)) {
            player.m_5661_(Component.m_237113_("New journal entry added: " + ENTRIES.get(entry)), true);
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Skips every phase but END, any player that is not a server player, and players failing
        // the two state checks.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p) || !p.m_6084_() || p.m_5833_()) return;
        // Runs the checks once every 100 ticks of the player's own tick counter; repeats cost
        // little because add ignores entries already stored.
        if (p.f_19797_ % 100 != 0) return;
        ServerLevel level = p.m_284548_();
        if (level.m_46472_().equals(Level.f_46429_)) unlock(p, "revenant");
        if (level.m_46472_().m_135782_().equals(id("endless_maize"))) unlock(p, "scarecrow");
        if (VampirismManager.isVampire(p)) unlock(p, "vampire");
        if (LycanthropyManager.isInfected(p)) unlock(p, "werewolf");

        // Scans living entities within a box grown by 32 blocks around the player. A mod mob
        // unlocks its id path only when it also passes the player's check on it, and demon is
        // excluded here, so it comes only from a kill or from fill.
        for (LivingEntity mob : level.m_6443_(LivingEntity.class, p.m_20191_().m_82400_(32.0), entity -> entity != p && entity.m_6084_())) {
            ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(mob.m_6095_());
            if (key.m_135827_().equals("hauntedhallows") && !key.m_135815_().equals("demon") && p.m_142582_(mob)) {
                unlock(p, key.m_135815_());
            }
        }

        Registry<Structure> structures = level.m_9598_().m_175515_(Registries.f_256944_);
        // Looks up every structure at the player's block position; standing in the mod's
        // vampire_castle unlocks the vampire entry, the same as being a vampire does.
        for (Structure structure : level.m_215010_().m_220522_(p.m_20183_()).keySet()) {
            if (id("vampire_castle").equals(structures.m_7981_(structure))) {
                unlock(p, "vampire");
            }
        }
    }

    @SubscribeEvent
    public static void killed(LivingDeathEvent event) {
        // Only deaths whose causing entity is a server player count. Any mod entity type is passed
        // to unlock, demon included, and unlock drops paths not in ENTRIES.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(event.getEntity().m_6095_());
        if (key.m_135827_().equals("hauntedhallows")) unlock(player, key.m_135815_());
    }

    @SubscribeEvent
    public static void ate(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof ServerPlayer player && event.getItem().m_204117_(TREATS)) {
            // Stores the eaten item's registry id string once per item type; finishing the same
            // treat again adds nothing.
            add(player, "EatenTreats", BuiltInRegistries.f_257033_.m_7981_(event.getItem().m_41720_()).toString());
        }
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        if (BuiltInRegistries.f_257033_.m_7981_(event.getItemStack().m_41720_()).equals(id("hallow_journal"))) {
            event.getToolTip().add(Component.m_237113_("By Folklorist Scarlett Hallows"));
        }
    }

    public static CompoundTag snapshot(ServerPlayer player) {
        CompoundTag result = new CompoundTag();
        // The entries and treats lists go in under the same names they use in the journal
        // compound.
        result.m_128365_("Entries", data(player).m_128437_("Entries", 8).m_6426_());
        result.m_128365_("EatenTreats", data(player).m_128437_("EatenTreats", 8).m_6426_());
        result.m_128379_("KarmaEnabled", Karma.enabled(player));
        result.m_128405_("Karma", Karma.score(player));
        // Moon and festival values come from the level returned here rather than from the player's
        // own level.
        ServerLevel world = player.m_20194_().m_129783_();
        HallowCalendar.Snapshot calendar = HallowCalendar.get(world);
        result.m_128379_("Festival", calendar.festival());
        result.m_128359_("CalendarSource", calendar.source());
        result.m_128405_("Moon", world.m_46941_());

        // Days until the next full moon, counted on the overworld clock.
        long day = Math.floorDiv(world.m_46468_(), 24_000L);
        // floorMod of the negated day count gives the days left in an 8-day cycle: day 3 gives 5
        // and day 8 gives 0. A zero result becomes 8 once the time of day reaches 23,000 ticks,
        // its last 1,000.
        int untilMoon = (int) Math.floorMod(-day, 8L);
        if (untilMoon == 0 && Math.floorMod(world.m_46468_(), 24_000L) >= 23_000L) {
            untilMoon = 8;
        }
        result.m_128405_("FullMoonDays", untilMoon);

        // The value stays -1 when no countdown can be worked out; 0 means the festival is on now.
        int countdown = -1;
        if (calendar.festival()) {
            countdown = 0;
        } else if (HallowCalendarData.get(world).getMode()
                == com.beltalio.hauntedhallows.calendar.HallowCalendarData.Mode.AUTO) {
            // This branch reads an external season source only by reflection; any lookup, cast or
            // call failure is caught below and leaves countdown at -1.
            if (calendar.source().equals("Serene Seasons")) {
                try {
                    Class<?> helper = Class.forName("sereneseasons.api.season.SeasonHelper");
                    Class<?> stateClass = Class.forName("sereneseasons.api.season.ISeasonState");
                    Object state = helper.getMethod("getSeasonState", Level.class).invoke(null, world);
                    int sub = ((Number) stateClass.getMethod("getSubSeasonDuration").invoke(state)).intValue();
                    int duration = ((Number) stateClass.getMethod("getCycleDuration").invoke(state)).intValue();
                    int ticks = ((Number) stateClass.getMethod("getSeasonCycleTicks").invoke(state)).intValue();
                    int dayLength = ((Number) stateClass.getMethod("getDayDuration").invoke(state)).intValue();
                    Object current = stateClass.getMethod("getSubSeason").invoke(state);
                    int target = -1;
                    // target becomes the ordinal of the sub-season whose name matches the
                    // configured autumn window, or stays -1 if none does.
                    for (Object value : ((Enum<?>) current).getDeclaringClass().getEnumConstants()) {
                        if (((Enum<?>) value).name().equals(HallowCalendarConfig.AUTUMN_WINDOW.get().name())) {
                            target = ((Enum<?>) value).ordinal();
                        }
                    }
                    if (target >= 0 && sub > 0 && duration > 0 && dayLength > 0) {
                        // Ticks until the target sub-season starts are wrapped by the cycle
                        // length, then rounded up to whole days. With target 6, sub 10,000, ticks
                        // 50,000, duration 120,000 and dayLength 24,000, floorMod gives 10,000 and
                        // (10,000 + 23,999) / 24,000 gives 1.
                        countdown = (Math.floorMod((long) target * sub - ticks, duration) + dayLength - 1)
                                / dayLength;
                    }
                } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
                }
            } else {
                int yearDays = HallowCalendarConfig.YEAR_DAYS.get();
                // advance takes the world time, year length and initial day and returns the tick
                // count that the countdown measures against the festival start.
                long ticks = HallowCalendarData.get(world).advance(
                        world.m_46468_(), yearDays, HallowCalendarConfig.INITIAL_DAY.get());
                // The start day is clamped to the year length and made zero-based before scaling
                // to ticks.
                long target = (Math.min(HallowCalendarConfig.FESTIVAL_START_DAY.get(), yearDays) - 1L) * 24_000L;
                // Wraps the gap to one year and rounds up to days. With yearDays 30, start day 10
                // and ticks 100,000, target is 216,000, the gap is 116,000, and (116,000 + 23,999)
                // / 24,000 gives 5.
                countdown = (int) ((Math.floorMod(target - ticks, yearDays * 24_000L) + 23_999L) / 24_000L);
            }
        }
        result.m_128405_("FestivalDays", countdown);
        return result;
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> unlock = Commands.m_82127_("unlock");
        // Builds unlock <mode> for each mode. It runs either on the command source's own player or
        // on each selected player, where the result is the number of players filled.
        for (String mode : List.of("entries", "collections", "all")) {
            unlock.then(Commands.m_82127_(mode).executes(c -> fill(c.getSource().m_81375_(), mode))
                    .then(Commands.m_82129_("players", EntityArgument.m_91470_()).executes(c -> {
                        int total = 0;
                        for (ServerPlayer p : EntityArgument.m_91477_(c, "players")) total += fill(p, mode);
                        return total;
                    })));
        }
        // Registered as hallownight journal unlock; the requires check sits on the journal branch,
        // so every unlock subcommand inherits it.
        event.getDispatcher().register(Commands.m_82127_("hallownight").then(Commands.m_82127_("journal").requires(s -> s.m_6761_(2)).then(unlock)));
    }

    private static int fill(ServerPlayer p, String mode) {
        // Every mode unlocks the journal first, so the entries added next show up.
        HallowJournalData.unlock(p);
        // collections skips lore entries and entries skips the collections below, while all does
        // both. Entries go through add, so no per-entry message is sent.
        if (!mode.equals("collections")) for (String key : ENTRIES.keySet()) add(p, "Entries", key);
        if (!mode.equals("entries")) {
            for (BloodVialItem.BloodCatalogueEntry blood : BloodVialItem.getJournalEntries()) {
                HallowJournalData.discoverBlood(p, BuiltInRegistries.f_256780_.m_7981_(blood.source()), blood.bloodType());
            }
            for (EntityType<?> source : MobCosplayItem.getSupportedSources()) {
                HallowJournalData.discoverCostume(p, BuiltInRegistries.f_256780_.m_7981_(source));
            }
            for (Holder<Item> item : BuiltInRegistries.f_257033_.m_206058_(COSTUMES)) {
                HallowJournalData.discoverCostumeItem(p, BuiltInRegistries.f_257033_.m_7981_(item.m_203334_()));
            }
            for (Holder<Item> item : BuiltInRegistries.f_257033_.m_206058_(TREATS)) {
                add(p, "EatenTreats", BuiltInRegistries.f_257033_.m_7981_(item.m_203334_()).toString());
            }
        }
        p.m_213846_(Component.m_237113_("Hallow Journal updated: " + mode + ". Reopen it to see the changes."));
        // Returns 1 per player, so the multi-player form sums to a player count.
        return 1;
    }
}
