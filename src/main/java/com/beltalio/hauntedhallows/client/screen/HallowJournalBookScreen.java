/*
 * Shows an in-game journal as a two-page book whose pages come from a bundled JSON entry list and
 * a copied NBT progress snapshot. load reads the entries and the treat list, paginate flattens
 * them into an even-length list of typed Page records, and widgets adds the clickable controls for
 * the current spread while drawPage paints its content. The spread index, the page list and the
 * destinations map are shared by all three and must be rebuilt together after init or a state
 * update. A static returnBook lets a separate collections screen send the player back to the same
 * book spread.
 */
package com.beltalio.hauntedhallows.client.screen;

import com.beltalio.hauntedhallows.client.ModKeyMappings;
import com.beltalio.hauntedhallows.network.ModNetworking;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.PageButton;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapedRecipe;

/**
 * Pages are laid out in a fixed 360x210 book space; every position in this class is in that space
 * and multiplied by scale when it becomes a screen coordinate.
 */
public final class HallowJournalBookScreen extends Screen {
    /**
     * One journal entry as read from JSON; quick holds the short text after placeholder
     * replacement, and unlock names the progress key needed before the entry is visible.
     */
    private record Entry(String id,String title,String group,String text,String mob,String latin,String unlock,String quick,List<String> items,List<String> recipes) {}
    /**
     * A single page; entry is null for structural pages, and extra holds per-kind data such as a
     * reference number, an index offset, a recipe id or "practical"/"lore".
     */
    private record Page(Entry entry,String kind,List<FormattedCharSequence> lines,String extra) {}
    private static final ResourceLocation BOOK = new ResourceLocation("hauntedhallows", "textures/gui/hallow_journal/hallow_journal_book.png");
    /**
     * W and H are the book size, PW is one page's width, TEXT is the wrap width for body text,
     * LINES is the line count per text page, and INK and RED are text colours.
     */
    private static final int W=360,H=210,PW=180,TEXT=136,LINES=13,INK=0x000000,RED=0x7F0000;
    /**
     * Button labels, in the same order as the four slots of the sections array.
     */
    private static final String[] SECTIONS={"Calendar","Introduction","Functionality","Lore"};
    /**
     * Set while a collections screen opened from this book is showing, so the static helpers can
     * hand control back to that book.
     */
    private static HallowJournalBookScreen returnBook;
    /**
     * Not final because updateIfOpen swaps in a fresh collections screen while the book is active.
     */
    private HallowJournalScreen collections;
    /**
     * Fallback short texts keyed by entry id, used only when a JSON entry has no "brief" field.
     * Blank lines separate paragraphs for textPages, a leading "Tip:" gets the red style, and
     * braces mark key-binding placeholders.
     */
    private static final Map<String,String> QUICK=Map.ofEntries(
        Map.entry("features","""
A quick guide to your discoveries.

Wear a costume to trick-or-treat during HallowNight. Choose one treat per household each night.

Host visitors with a doorbell and a stocked treat bowl. Have enough treats for the whole group.

Tip: press {journal_key} to reopen your journal after first using it."""),
        Map.entry("hallow","""
HallowNight changes the creatures you encounter and brings village decorations and trick-or-treating.

Ring a doorbell while suitably dressed, then speak to the resident to choose a treat.

Tip: check the Calendar for the festival countdown. The worst karma prevents trading and trick-or-treating."""),
        Map.entry("karma","""
Your deeds affect luck and villagers' opinion of you. Use a Karma Metronome to inspect your standing.

Good deeds include trading, taming animals and giving treats. Killing villagers or pets harms your karma.


Bad luck raises trade prices. At the worst tier, villagers refuse service and village golems hunt you.

Tip: giving treats or taming animals can help you make amends. Lore contains the full values."""),
        Map.entry("ghost","""
Hostile spirits that pass through walls and floors. Haunted containers may also hide a ghost.

Use melee weapons or holy arrows; ordinary arrows are ineffective.

Tip: walls cannot keep them out."""),
        Map.entry("revenant","""
Stronger apparitions found in the Nether, carrying tools from their former lives.

Soul fire frightens them.

Tip: bring a source of soul fire when exploring places where revenants gather."""),
        Map.entry("wraith","""
Apparitions associated with the route to the End. They strike, retreat into walls, then return.

Their attacks briefly weaken you.

Tip: watch for their return. Holy arrows can harm apparitions."""),
        Map.entry("zombie","""
Zombies can infect villagers and overwhelm you in groups. Some call reinforcements when attacked.

During HallowNight, some wear pumpkins.

Tip: avoid becoming surrounded."""),
        Map.entry("skeleton","""
Ranged undead with variants such as the slowing-arrow Stray.

Wolves frighten them.

Tip: their arrows remain dangerous while other monsters close in."""),
        Map.entry("scarecrow","""
Silent figures in the Endless Maize. Slaying one releases it from its cursed existence, usually leaving wheat and rarely costume loot.

Tip: crows fear both scarecrows and the decorative scarecrow block."""),
        Map.entry("crow","""
Unusual birds attracted to haunted places. They may attack zombies in flocks.

Scarecrows frighten them.

Tip: place a scarecrow decoration to discourage crows."""),
        Map.entry("werewolf","""
A taiga beast encountered on a full moon during HallowNight. Its first bite spreads lycanthropy.

Kill it before it escapes, or return to the infection site on a later full moon for a harder rematch.

Tip: bring silver. Pounces can break shield defence."""),
        Map.entry("vampire","""
A fast melee boss that drains health to heal itself. Dangerous bites spread vampirism.

Watch for its knife and bottle: dodge before it collects your blood.

Tip: bring holy water and cover. Powerful attacks can break shield defence."""),
        Map.entry("demon","""
A powerful foe whose restless soul can help create a Demon Sword.

Purifying that soul in holy water offers a different path to a Holy Sword.

Tip: check the sword recipes after defeating it. Its story appears in Lore."""),
        Map.entry("holy_water","""
A defence against unholy creatures, including vampires and werewolves. Drinking it cures vampirism. It does not cure lycanthropy.

Purified harms and slows afflicted monsters; ordinary living creatures receive protection instead.

Splash holy water applies Purified for one minute. Lingering water refreshes a shorter effect while you remain in its cloud.

Tip: the following pages show the brewing order and bottle variants."""),
        Map.entry("silver","""
Purify iron with holy water in a heated Witch's Caldron to obtain silver.

Silver weapons are especially useful against werewolves. A silver hit prevents a lycanthropic player from naturally healing for about ten seconds.

A fatal silver-weapon hit cures that player's lycanthropy.

Tip: killing the werewolf boss is the alternative cure when you cannot afford to die."""),
        Map.entry("holy_arrows","""
Ordinary arrows cannot reliably harm apparitions. Holy arrows can, and add holy damage.

Craft them using lingering holy water.

Tip: take these when you need a ranged option against ghosts and other apparitions."""),
        Map.entry("ectoplasm","""
Spectral residue obtained from apparitions.

Eating it grants invisibility and slows your fall. It can also be used to make ectoplasm armour.

Tip: keep some for a stealthy approach or an escape from a dangerous height."""),
        Map.entry("ectoplasm_armour","""
Spectral armour that lets its wearer briefly phase through solid objects.

More pieces mean a longer phasing duration.

Press {armour_key} to activate the armour ability.

Tip: check Controls if you change the binding, and plan where you will emerge before phasing."""),
        Map.entry("swords","""
Combine a restless Demon Soul with a Silver Sword to make a Demon Sword.

Alternatively, purify the soul in holy water before making the Holy Sword.

The Holy Sword provides Purified while held, helping ordinary living wielders resist unholy enemies.

Tip: Purified also harms cursed players. Check your own condition before relying on it."""),
        Map.entry("vampirism","""
Vampirism grants strength, speed, night vision and a temporary bat form. Press {bat_key} to transform.

The curse burns you in sunlight, prevents normal eating and restricts village trading. Feed on blood instead.

Garlic, holy damage and Purified are dangerous.

Tip: drink holy water to cure the curse. A coffin lets vampires sleep through the day."""),
        Map.entry("blood","""
Blood feeds vampires. Different creatures provide different nourishment and effects.

Use a bloodletting knife to collect it. Your Blood collection records the sources you discover.

Tip: tasting new sources helps fill the collection. Not every creature gives equally nourishing blood."""),
        Map.entry("coffins_caldrons","""
Coffins let vampires sleep through daylight beneath a protective lid.

Heat a Witch's Caldron from below, then add the ingredients for a supported brew or purification.

Tip: check Holy Water and Silver for practical uses."""),
        Map.entry("lycanthropy","""
The werewolf's bite begins a dormant curse. It first awakens on the next full moon, then transforms you every night.

Wolf form brings health, speed and night vision, but also hunger. Eat raw meat or hunt to feed. Shields and bows cannot be used.

Silver, holy damage and Purified are dangerous.

Tip: defeat the werewolf in its rematch to cure yourself, or die to a silver weapon. Holy water is not a cure."""));

    /**
     * Private copy of the progress tag; the keys read are Entries, EatenTreats, KarmaEnabled,
     * FestivalDays, Festival, FullMoonDays, Moon and CalendarSource.
     */
    private final CompoundTag snapshot;
    private final Set<String> unlocked=new HashSet<>(),eaten=new HashSet<>();
    /**
     * Kept at an even size by paginate so that every spread has both a left and a right page.
     */
    private final List<Page> pages=new ArrayList<>();
    private final List<Entry> entries=new ArrayList<>();
    /**
     * Maps "function:<id>", "lore:<id>" and "Treats" to the page index where that content begins;
     * index links and jumps depend on it.
     */
    private final Map<String,Integer> destinations=new LinkedHashMap<>();
    /**
     * First page index of the Calendar, Introduction, Functionality and Lore sections.
     */
    private final int[] sections=new int[4];
    /**
     * Entity models for mob pages, created on first draw and cached per entity id.
     */
    private final Map<String,LivingEntity> models=new HashMap<>();
    private List<Item> treats=List.of();
    /**
     * spread is the index of the visible page pair, so page numbers spread*2 and spread*2+1 are
     * showing; left, top and scale place the book on screen.
     */
    private int spread,left,top,refreshTicks;private float scale;
    /**
     * Item under the mouse during the current frame; render resets it and draws its tooltip
     * afterwards.
     */
    private ItemStack hovered=ItemStack.f_41583_;

    /**
     * Copies the snapshot, then fills unlocked from the Entries string list and eaten from the
     * EatenTreats string list (tag type 8 is string).
     */
    public HallowJournalBookScreen(HallowJournalScreen collections,CompoundTag snapshot){super(Component.m_237113_("Hallow Journal"));this.collections=collections;this.snapshot=snapshot.m_6426_();for(String key:List.of("Entries","EatenTreats")){ListTag list=snapshot.m_128437_(key,8);for(int i=0;i<list.size();i++)(key.equals("Entries")?unlocked:eaten).add(list.m_128778_(i));}}
    /**
     * Finds the book to update: the active screen if it is a book, or the remembered book if its
     * collections screen is active. The state is merged into the snapshot and both sets are
     * reloaded. Only when the unlocked set or the KarmaEnabled flag changes are the pages rebuilt
     * and the spread clamped, so a changed tasted-treat list alone keeps the layout. A true result
     * means a book took the update.
     */
    public static boolean updateIfOpen(HallowJournalScreen freshCollections,CompoundTag state){Screen active=Minecraft.m_91087_().f_91080_;HallowJournalBookScreen book=active instanceof HallowJournalBookScreen reader?reader:returnBook!=null&&active==returnBook.collections?returnBook:null;if(book==null)return false;if(active==book)book.collections=freshCollections;Set<String> before=Set.copyOf(book.unlocked);boolean karma=book.snapshot.m_128471_("KarmaEnabled");book.snapshot.m_128391_(state);book.unlocked.clear();book.eaten.clear();for(String key:List.of("Entries","EatenTreats")){ListTag list=state.m_128437_(key,8);for(int i=0;i<list.size();i++)(key.equals("Entries")?book.unlocked:book.eaten).add(list.m_128778_(i));}if(!before.equals(book.unlocked)||karma!=state.m_128471_("KarmaEnabled")){book.paginate();book.spread=Math.min(book.spread,(book.pages.size()-1)/2);book.widgets();}return true;}
    /**
     * Every 100th call the counter resets and a fresh journal state is requested, so an open book
     * keeps refreshing.
     */
    @Override
    public void m_86600_(){if(++refreshTicks>=100){refreshTicks=0;ModNetworking.requestOpenHallowJournal();}}
    public static boolean hasCollectionReturn(HallowJournalScreen screen){return returnBook!=null&&returnBook.collections==screen;}
    /**
     * Clears returnBook before switching screens, so one collections screen can return to the book
     * only once.
     */
    public static boolean returnFromCollections(HallowJournalScreen screen){if(returnBook!=null&&returnBook.collections==screen){HallowJournalBookScreen book=returnBook;returnBook=null;Minecraft.m_91087_().m_91152_(book);return true;}return false;}
    /**
     * Adds the four section buttons to the collections screen at the same book-relative positions
     * the book uses. Each click sets the book's spread first and then switches back to it, so the
     * book's rebuild keeps the chosen spread (init clamps spread but never resets it).
     */
    public static void collectionNavigation(HallowJournalScreen screen,Consumer<Button> add){if(!hasCollectionReturn(screen))return;HallowJournalBookScreen book=returnBook;for(int i=0;i<SECTIONS.length;i++){int index=i;add.accept(Button.m_253074_(Component.m_237113_(SECTIONS[i]),b->{book.jump(book.sections[index]);returnFromCollections(screen);}).m_252987_(book.left+Math.round(i*90*book.scale),book.top+Math.round(214*book.scale),Math.round(88*book.scale),Math.max(12,Math.round(16*book.scale))).m_253136_());}}

    @Override
    protected void m_7856_(){
        // Fits the book inside the window with margins, never above 1x. Example: a 300x200 window
        // gives min(276/360=0.767, 136/210=0.648) = 0.648. The 64-unit vertical margin leaves room
        // for the section buttons drawn below the book.
        scale=Math.min(1f,Math.min((f_96543_-24)/(float)W,(f_96544_-64)/(float)H));
        // Continuing the example, left = (300-233)/2 = 33 and top = (200-136)/2 = 32. The spread
        // is clamped after paginating because the page count can shrink between inits.
        left=(f_96543_-Math.round(W*scale))/2;top=(f_96544_-Math.round(H*scale))/2;load();paginate();spread=Math.min(spread,(pages.size()-1)/2);widgets();
    }

    /**
     * A missing key gives an empty string; a value that is not a primitive makes getAsString
     * throw, which load turns into an IllegalStateException.
     */
    private static String string(JsonObject o,String key){return o.has(key)?o.get(key).getAsString():"";}
    /**
     * A missing key gives an empty list; each array element must be a primitive.
     */
    private static List<String> strings(JsonObject o,String key){List<String> out=new ArrayList<>();if(o.has(key))for(JsonElement v:o.getAsJsonArray(key))out.add(v.getAsString());return out;}
    /**
     * The resource must be a top-level JSON array of objects, and any read or parse failure stops
     * the screen with an IllegalStateException. The quick text is the entry's own "brief" if
     * present, else the QUICK entry for its id, else its full text. Treats are every item in the
     * treats tag, sorted by display name and stored as an immutable list.
     */
    private void load(){entries.clear();try(InputStream in=f_96541_.m_91098_().m_215593_(new ResourceLocation("hauntedhallows","journal/en_us.json")).m_215507_();InputStreamReader reader=new InputStreamReader(in,StandardCharsets.UTF_8)){for(JsonElement v:JsonParser.parseReader(reader).getAsJsonArray()){JsonObject o=v.getAsJsonObject();entries.add(new Entry(string(o,"id"),string(o,"title"),string(o,"group"),string(o,"text").replace("{journal_key}",ModKeyMappings.OPEN_HALLOW_JOURNAL.m_90863_().getString()).replace("{armour_key}",ModKeyMappings.ARMOUR_ABILITY.m_90863_().getString()).replace("{bat_key}",ModKeyMappings.TOGGLE_BAT_FORM.m_90863_().getString()),string(o,"mob"),string(o,"latin"),string(o,"unlock"),keys(o.has("brief")?string(o,"brief"):QUICK.getOrDefault(string(o,"id"),string(o,"text"))),strings(o,"items"),strings(o,"recipes")));}}catch(Exception e){throw new IllegalStateException("Unable to load Hallow Journal entries",e);}TagKey<Item> tag=TagKey.m_203882_(Registries.f_256913_,new ResourceLocation("hauntedhallows","treats"));List<Item> sorted=new ArrayList<>();BuiltInRegistries.f_257033_.m_206058_(tag).forEach(h->sorted.add(h.m_203334_()));sorted.sort(Comparator.comparing(i->i.m_41466_().getString()));treats=List.copyOf(sorted);}
    /**
     * An entry is visible when it has no unlock key or that key was reached; the karma entry also
     * needs KarmaEnabled in the snapshot.
     */
    private boolean available(Entry e){return(e.unlock.isEmpty()||unlocked.contains(e.unlock))&&(!e.id.equals("karma")||snapshot.m_128471_("KarmaEnabled"));}
    /**
     * Swaps each placeholder for the current display name of its key binding, so rebinding a key
     * changes the text on the next load.
     */
    private String keys(String text){return text.replace("{journal_key}",ModKeyMappings.OPEN_HALLOW_JOURNAL.m_90863_().getString()).replace("{armour_key}",ModKeyMappings.ARMOUR_ABILITY.m_90863_().getString()).replace("{bat_key}",ModKeyMappings.TOGGLE_BAT_FORM.m_90863_().getString());}

    /**
     * Adds a page with no entry and no lines; only kind and extra describe it.
     */
    private void page(String kind,String extra){pages.add(new Page(null,kind,List.of(),extra));}
    /**
     * Pads with a blank page so the next content starts on a left page; for example, with 7 pages
     * one blank is added and the next page is index 8.
     */
    private void even(){if(pages.size()%2!=0)page("blank","");}
    /**
     * Splits the text at blank lines and puts one empty line between paragraphs. On practical
     * pages a "Tip:" prefix is styled red and the rest is ink. Each paragraph is wrapped to TEXT
     * width, and the result is cut into LINES-sized pages, with one empty line if the text is
     * empty. After the first page of a practical entry that has a mob, a mob page is inserted.
     * Example: 30 lines with a mob give text(13), mob, text(13), text(4).
     */
    private void textPages(Entry entry,String text,boolean practical){List<FormattedCharSequence> lines=new ArrayList<>();for(String paragraph:text.split("\n\n")){if(!lines.isEmpty())lines.add(FormattedCharSequence.f_13691_);Component content;if(practical&&paragraph.startsWith("Tip:"))content=Component.m_237113_("Tip:").m_130948_(Style.f_131099_.m_178520_(RED).m_131162_(true)).m_7220_(Component.m_237113_(paragraph.substring(4)).m_130948_(Style.f_131099_.m_178520_(INK)));else content=Component.m_237113_(paragraph);lines.addAll(f_96547_.m_92923_(content,TEXT));}if(lines.isEmpty())lines.add(FormattedCharSequence.f_13691_);for(int offset=0;offset<lines.size();offset+=LINES){pages.add(new Page(entry,"text",List.copyOf(lines.subList(offset,Math.min(offset+LINES,lines.size()))),practical?"practical":"lore"));if(offset==0&&practical&&!entry.mob.isEmpty())pages.add(new Page(entry,"mob",List.of(),""));}}

    /**
     * Reference pairs 0-5 fill pages 0-11, and pair 5 is skipped without karma. The features and
     * hallow entries point at page 6 and karma at page 10 instead of getting their own pages. The
     * reference pair 2 spread lists the first 24 entries, so function_index pages start at entry
     * 24, 12 entries each. Each other entry starts on a left page with its quick text and recipe
     * pages. Lore and treat indexes always get at least one page, and the trailing even() keeps
     * the total even.
     */
    private void paginate(){pages.clear();destinations.clear();sections[0]=0;sections[1]=2;sections[2]=4;for(int n=0;n<6;n++)if(n!=5||snapshot.m_128471_("KarmaEnabled")){page("reference",Integer.toString(n));page("reference",Integer.toString(n));}destinations.put("function:features",6);destinations.put("function:hallow",6);if(snapshot.m_128471_("KarmaEnabled"))destinations.put("function:karma",10);List<Entry> visible=entries.stream().filter(this::available).toList();for(int i=24;i<visible.size();i+=12)page("function_index",Integer.toString(i));even();for(Entry e:visible){if(Set.of("features","hallow","karma").contains(e.id))continue;even();destinations.put("function:"+e.id,pages.size());textPages(e,e.quick,true);for(String recipe:e.recipes)pages.add(new Page(e,"recipe",List.of(),recipe));}even();sections[3]=pages.size();for(int i=0;i<Math.max(1,visible.size());i+=12)page("lore_index",Integer.toString(i));even();for(Entry e:visible){even();destinations.put("lore:"+e.id,pages.size());textPages(e,e.text,false);}even();destinations.put("Treats",pages.size());for(int i=0;i<Math.max(1,treats.size());i+=12)page("treats",Integer.toString(i));even();}
    /**
     * Width and height are scaled, with minimums of 1 and 12 pixels so buttons stay clickable when
     * scale is small.
     */
    private void button(String label,int x,int y,int w,Runnable action){m_142416_(Button.m_253074_(Component.m_237113_(label),b->action.run()).m_252987_(left+Math.round(x*scale),top+Math.round(y*scale),Math.max(1,Math.round(w*scale)),Math.max(12,Math.round(16*scale))).m_253136_());}
    /**
     * Converts a page index to its spread; for example, page 7 gives spread 3, which shows pages 6
     * and 7.
     */
    private void jump(int page){spread=page/2;widgets();}
    /**
     * Treats stays inside the book; other collections set returnBook first, so the static helpers
     * recognise the collections screen once it is shown.
     */
    private void openCollection(String name){if(name.equals("Treats"))jump(destinations.get("Treats"));else{returnBook=this;f_96541_.m_91152_(collections);collections.openCollection(name);}}
    /**
     * Link height is 11 book units, scaled and kept at 9 pixels or more.
     */
    private void link(String label,int x,int y,int w,Runnable action,boolean overlay){m_142416_(new EntryLink(left+Math.round(x*scale),top+Math.round(y*scale),Math.round(w*scale),Math.max(9,Math.round(11*scale)),label,action,overlay));}
    /**
     * Lists up to 12 visible entries from offset, 11 units apart from y 43. Each must have a
     * destination under the given prefix; the function prefix is covered by paginate's explicit
     * features, hallow and karma mappings.
     */
    private void indexLinks(String prefix,int offset,int x){List<Entry> visible=entries.stream().filter(this::available).toList();for(int i=offset;i<Math.min(offset+12,visible.size());i++){Entry e=visible.get(i);link(shortTitle(e.title),x+22,43+(i-offset)*11,136,()->jump(destinations.get(prefix+e.id)),false);}}
    /**
     * The label is drawn in book units by scaling the pose, so the text is centered in
     * width/scale. Overlay links draw no label, only the one-unit hover underline from x 2 to w-2.
     */
    private final class EntryLink extends AbstractButton{private final Runnable action;private final boolean overlay;EntryLink(int x,int y,int w,int h,String label,Runnable action,boolean overlay){super(x,y,w,h,Component.m_237113_(label));this.action=action;this.overlay=overlay;}public void m_5691_(){action.run();}protected void m_168797_(NarrationElementOutput out){m_168802_(out);}protected void m_87963_(GuiGraphics g,int mx,int my,float tick){g.m_280168_().m_85836_();g.m_280168_().m_252880_(m_252754_(),m_252907_(),0);g.m_280168_().m_85841_(scale,scale,1f);int w=Math.round(m_5711_()/scale);boolean hover=m_198029_();if(!overlay)g.m_280614_(f_96547_,m_6035_(),(w-f_96547_.m_92852_(m_6035_()))/2,1,hover?RED:INK,false);if(hover)g.m_280509_(2,9,w-2,10,0xFF7F0000);g.m_280168_().m_85849_();}}
    private static String shortTitle(String title){return title.equals("Demon and Purified Swords")?"Demon & Holy Swords":title;}
    /**
     * A 50x44 tile scaled to screen. Treats shows a treat icon at 2x that changes every 1.5
     * seconds, or plain text if no treats exist. The other tiles fit their texture into 46x40
     * keeping its aspect: Pumpkins 71x65 uses fit 0.615, giving 44x40 drawn at offset 3,2; the
     * 60x58 images use fit 0.690, giving 41x40.
     */
    private final class CollectionButton extends AbstractButton {private final String name;CollectionButton(int x,int y,String name){super(x,y,Math.round(50*scale),Math.round(44*scale),Component.m_237113_(name));this.name=name;m_257544_(Tooltip.m_257550_(Component.m_237113_(name)));}public void m_5691_(){openCollection(name);}protected void m_168797_(NarrationElementOutput output){m_168802_(output);}protected void m_87963_(GuiGraphics g,int mx,int my,float tick){g.m_280168_().m_85836_();g.m_280168_().m_252880_(m_252754_(),m_252907_(),0);g.m_280168_().m_85841_(scale,scale,1f);if(m_198029_())g.m_280509_(0,0,50,44,0x20786951);if(name.equals("Treats")){if(!treats.isEmpty()){Item icon=treats.get((int)((System.currentTimeMillis()/1500)%treats.size()));g.m_280168_().m_252880_(9,6,0);g.m_280168_().m_85841_(2f,2f,1f);g.m_280480_(new ItemStack(icon),0,0);}else g.m_280653_(f_96547_,Component.m_237113_("Treats"),25,18,0x3F3028);}else{String file=name.equals("Pumpkins")?"pumpkin":name.equals("Blood")?"blood":"costume";int tw=name.equals("Pumpkins")?71:60,th=name.equals("Pumpkins")?65:58;float fit=Math.min(46f/tw,40f/th);int iw=Math.round(tw*fit),ih=Math.round(th*fit);ResourceLocation texture=new ResourceLocation("hauntedhallows","textures/gui/hallow_journal/"+file+"_widget.png");g.m_280411_(texture,(50-iw)/2,(44-ih)/2,iw,ih,0,0,tw,th,tw,th);}g.m_280168_().m_85849_();}}
    /**
     * Rebuilds every widget for the current spread; it must run after each spread or page change.
     * The forward arrow shows only if another spread exists (spread*2+2 < page count), and this is
     * the only bound on turn. Section buttons sit at y 214, below the 210-unit book.
     */
    private void widgets(){m_169413_();if(spread>0)m_142416_(new PageButton(left+Math.round(16*scale),top+Math.round(187*scale),false,b->turn(-1),true));if(spread*2+2<pages.size())m_142416_(new PageButton(left+Math.round(322*scale),top+Math.round(187*scale),true,b->turn(1),true));for(int i=0;i<SECTIONS.length;i++){int index=i;button(SECTIONS[i],i*90,214,88,()->jump(sections[index]));}
        // Per side: index pages get entry links from their offset, and reference pair 2 lists
        // entries 0-11 on the left and 12-23 on the right. The right page of pair 0 gets a 2x2
        // grid of collection tiles, and the right page of pair 1 gets overlay links to the
        // Calendar, Functionality and Lore sections.
        for(int side=0;side<2;side++){Page p=pages.get(spread*2+side);int x=side*PW;if(p.kind.equals("function_index")||p.kind.equals("lore_index"))indexLinks(p.kind.equals("function_index")?"function:":"lore:",Integer.parseInt(p.extra),x);if(p.kind.equals("reference")){int reference=Integer.parseInt(p.extra);if(reference==2)indexLinks("function:",side*12,x);if(reference==0&&side==1){int i=0;for(String name:List.of("Pumpkins","Blood","Costumes","Treats")){m_142416_(new CollectionButton(left+Math.round((x+32+(i%2)*65)*scale),top+Math.round((50+(i/2)*61)*scale),name));i++;}}if(reference==1&&side==1){link("Calendar",x+57,44,62,()->jump(sections[0]),true);link("Functionality",x+48,93,80,()->jump(sections[2]),true);link("Lore",x+65,140,40,()->jump(sections[3]),true);}}}}
    private void turn(int change){spread+=change;widgets();}
    /**
     * Forgets the return target so closing the book does not leave the collections screen pointing
     * back to it.
     */
    @Override public void m_7379_(){returnBook=null;super.m_7379_();}
    /**
     * Returning false keeps the game running while the book is open, so ticks and refresh requests
     * continue.
     */
    @Override public boolean m_7043_(){return false;}

    /**
     * Draws at 1.15x, centered on the page middle (x+90), wrapped to round(136/1.15) = 118 units,
     * and shows at most two lines.
     */
    private void heading(GuiGraphics g,String text,int x,int y){float size=1.15f;List<FormattedCharSequence> lines=f_96547_.m_92923_(Component.m_237113_(shortTitle(text)),Math.round(TEXT/size));g.m_280168_().m_85836_();g.m_280168_().m_252880_(x+90f,y,0);g.m_280168_().m_85841_(size,size,1f);for(int i=0;i<Math.min(2,lines.size());i++)g.m_280649_(f_96547_,lines.get(i),-f_96547_.m_92724_(lines.get(i))/2,i*10,INK,false);g.m_280168_().m_85849_();}
    /**
     * Centers within one page, starting at x and PW wide.
     */
    private void centered(GuiGraphics g,String text,int x,int y,int color){g.m_280056_(f_96547_,text,x+(PW-f_96547_.m_92895_(text))/2,y,color,false);}
    /**
     * Wraps to TEXT width and centers each line, 10 units apart.
     */
    private void paragraph(GuiGraphics g,String text,int x,int y){int line=0;for(FormattedCharSequence part:f_96547_.m_92923_(Component.m_237113_(text),TEXT))g.m_280649_(f_96547_,part,x+(PW-f_96547_.m_92724_(part))/2,y+line++*10,INK,false);}
    /**
     * Hit testing uses book-space mouse coordinates and the 16x16 item box; the last match in draw
     * order wins.
     */
    private void item(GuiGraphics g,ItemStack stack,int x,int y,int mx,int my){g.m_280480_(stack,x,y);if(mx>=x&&mx<x+16&&my>=y&&my<y+16)hovered=stack;}

    /**
     * Mouse coordinates are turned into book units before drawing; for example, mouseX 100 with
     * left 33 and scale 0.648 gives 103. The book texture region 271x180 of a 311x256 sheet is
     * stretched over 360x210. A reference spread adds artwork named by page pair, so pair 2 loads
     * "5-6.png" with linear filtering. Widgets and the item tooltip are drawn after the pose is
     * popped, in real screen coordinates.
     */
    @Override
    public void m_88315_(GuiGraphics g,int mouseX,int mouseY,float partialTick){m_280273_(g);hovered=ItemStack.f_41583_;int mx=(int)((mouseX-left)/scale),my=(int)((mouseY-top)/scale);g.m_280168_().m_85836_();g.m_280168_().m_252880_(left,top,0);g.m_280168_().m_85841_(scale,scale,1f);g.m_280411_(BOOK,0,0,W,H,0,0,271,180,311,256);Page first=pages.get(spread*2);if(first.kind.equals("reference")){int n=Integer.parseInt(first.extra),number=n*2+1;ResourceLocation texture=new ResourceLocation("hauntedhallows","textures/gui/hallow_journal/journal_pages/"+number+"-"+(number+1)+".png");f_96541_.m_91097_().m_118506_(texture).m_117960_(true,false);g.m_280411_(texture,0,0,W,H,0,0,1355,900,1555,1280);}drawPage(g,pages.get(spread*2),0,mx,my);drawPage(g,pages.get(spread*2+1),PW,mx,my);for(int i=0;i<2;i++)g.m_280056_(f_96547_,""+(spread*2+i+1),87+i*PW,190,0x786951,false);g.m_280168_().m_85849_();super.m_88315_(g,mouseX,mouseY,partialTick);if(!hovered.m_41619_())g.m_280153_(f_96547_,hovered,mouseX,mouseY);}

    /**
     * Reference pages draw only live overlays, blank pages get no heading, and structural pages
     * use titles chosen by kind. Practical text pages show up to five item icons in a row at y
     * 174. Mob pages show max health and armour for a model created in the client level; a null
     * result is not cached, so it is retried each frame. Model size is min(34, 78/height); for
     * example, height 1.95 gives 34 and height 2.9 gives 26. The treat grid is 3 wide; tasted
     * treats appear at 1.5x with a 24-unit hover box, others as "?".
     */
    private void drawPage(GuiGraphics g,Page p,int x,int mx,int my){if(p.kind.equals("reference")){referenceWidgets(g,Integer.parseInt(p.extra),x,mx,my);return;}String title=p.entry==null?switch(p.kind){case "calendar"->"Hallow Calendar";case "welcome"->"Introduction";case "reading"->"Using This Journal";case "function_index"->"Functionality Index";case "lore_index"->"Lore Index";case "collections"->"Collections";case "treats"->"Treat Collection";default->"Field Notes";}:p.entry.title;if(!p.kind.equals("blank"))heading(g,title,x,19);switch(p.kind){case "text"->{int y=43;for(FormattedCharSequence line:p.lines){g.m_280649_(f_96547_,line,x+(PW-f_96547_.m_92724_(line))/2,y,INK,false);y+=10;}if(p.extra.equals("practical")&&!p.entry.items.isEmpty()){int i=0;for(String id:p.entry.items){if(i==5)break;item(g,new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id))),x+28+i++*24,174,mx,my);}}}case "mob"->{Entry e=p.entry;heading(g,e.latin,x,42);LivingEntity mob=models.computeIfAbsent(e.mob,id->{Entity entity=BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(id)).m_20615_(f_96541_.f_91073_);return entity instanceof LivingEntity living?living:null;});if(mob!=null){heading(g,"Health: "+(int)mob.m_21233_(),x,63);heading(g,"Armour: "+mob.m_21230_(),x,76);SpawnEggItem egg=SpawnEggItem.m_43213_(mob.m_6095_());if(egg!=null)item(g,new ItemStack(egg),x+139,21,mx,my);int size=(int)Math.min(34,78/Math.max(0.5,mob.m_20206_()));InventoryScreen.m_274545_(g,x+90,177,size,x+90-mx,125-my,mob);}}case "recipe"->recipe(g,p,x,mx,my);case "treats"->{int start=Integer.parseInt(p.extra),found=0;for(Item t:treats)if(eaten.contains(BuiltInRegistries.f_257033_.m_7981_(t).toString()))found++;heading(g,found+" / "+treats.size()+" tasted",x,39);for(int i=start;i<Math.min(start+12,treats.size());i++){Item t=treats.get(i);int n=i-start,ix=x+31+(n%3)*43,iy=65+(n/3)*29;if(eaten.contains(BuiltInRegistries.f_257033_.m_7981_(t).toString())){g.m_280168_().m_85836_();g.m_280168_().m_252880_(ix,iy,0);g.m_280168_().m_85841_(1.5f,1.5f,1f);g.m_280480_(new ItemStack(t),0,0);g.m_280168_().m_85849_();if(mx>=ix&&mx<ix+24&&my>=iy&&my<iy+24)hovered=new ItemStack(t);}else g.m_280056_(f_96547_,"?",ix+9,iy+8,0x786951,false);}if(treats.isEmpty())paragraph(g,"No treats registered.",x,80);}}}
    /**
     * On the Calendar page the festival count shows "0" during the festival and "?" for a negative
     * day count, right-aligned to x 95. The moon phase is wrapped to 0-7 and picks a cell of the
     * 4x2 sprite sheet; for example, phase 5 uses u 32, v 32. The live recipe grid always draws
     * nine grey slots and an optional output box, then fills them only if the recipe exists.
     * Shaped recipes use their own width for layout; for example, width 2 puts ingredient 3 at
     * column 1, row 1. Ingredient choices rotate once per second.
     */
    private void referenceWidgets(GuiGraphics g,int n,int x,int mx,int my){if(n==0&&x==0){int days=snapshot.m_128451_("FestivalDays");String value=snapshot.m_128471_("Festival")?"0":days<0?"?":Integer.toString(days);g.m_280056_(f_96547_,value,95-f_96547_.m_92895_(value),64,RED,false);g.m_280056_(f_96547_,Integer.toString(snapshot.m_128451_("FullMoonDays")),118,147,RED,false);int phase=Math.floorMod(snapshot.m_128451_("Moon"),8);ResourceLocation moon=new ResourceLocation("minecraft","textures/environment/moon_phases.png");g.m_280411_(moon,74,89,32,32,(phase%4)*32f,(phase/4)*32f,32,32,128,64);String[] names={"Full moon","Waning gibbous","Last quarter","Waning crescent","New moon","Waxing crescent","First quarter","Waxing gibbous"};centered(g,names[phase],0,126,INK);centered(g,snapshot.m_128471_("Festival")?"HallowNight is here!":snapshot.m_128461_("CalendarSource"),0,174,INK);}if(n==3&&x==0)liveRecipe(g,"hauntedhallows:hallow_journal",39,112,19,135,126,mx,my);if(n==5&&x==0)liveRecipe(g,"hauntedhallows:karma_metronome",70,121,19,-1,-1,mx,my);}    private void liveRecipe(GuiGraphics g,String id,int gx,int gy,int step,int ox,int oy,int mx,int my){Optional<? extends Recipe<?>> found=f_96541_.f_91073_.m_7465_().m_44043_(new ResourceLocation(id));for(int i=0;i<9;i++){int ix=gx+(i%3)*step,iy=gy+(i/3)*17;g.m_280509_(ix,iy,ix+step-1,iy+16,0xFF8B8B8B);}if(ox>=0)g.m_280509_(ox-1,oy-1,ox+25,oy+24,0xFF8B8B8B);if(found.isEmpty())return;Recipe<?> recipe=found.get();NonNullList<Ingredient> ingredients=recipe.m_7527_();int columns=recipe instanceof ShapedRecipe shaped?shaped.m_44220_():3;for(int i=0;i<ingredients.size()&&i<9;i++){ItemStack[] choices=ingredients.get(i).m_43908_();if(choices.length>0)item(g,choices[(int)((System.currentTimeMillis()/1000)%choices.length)],gx+(i%columns)*step+1,gy+(i/columns)*17+1,mx,my);}if(ox>=0)item(g,recipe.m_8043_(f_96541_.f_91073_.m_9598_()),ox+4,oy+3,mx,my);}    private void recipe(GuiGraphics g,Page p,int x,int mx,int my){if(p.extra.startsWith("journal:")){process(g,p.extra,x,mx,my);return;}Optional<? extends Recipe<?>> optional=f_96541_.f_91073_.m_7465_().m_44043_(new ResourceLocation(p.extra));if(optional.isEmpty()){paragraph(g,"This recipe is unavailable in the current world.",x,76);return;}Recipe<?> recipe=optional.get();NonNullList<Ingredient> ingredients=recipe.m_7527_();int gridWidth=recipe instanceof ShapedRecipe shaped?shaped.m_44220_():3;for(int i=0;i<ingredients.size()&&i<9;i++){int ix=x+25+(i%gridWidth)*18,iy=77+(i/gridWidth)*18;g.m_280509_(ix-1,iy-1,ix+17,iy+17,0x28786951);ItemStack[] choices=ingredients.get(i).m_43908_();if(choices.length>0)item(g,choices[(int)((System.currentTimeMillis()/1000)%choices.length)],ix,iy,mx,my);}g.m_280056_(f_96547_,">",x+89,97,0x786951,false);item(g,recipe.m_8043_(f_96541_.f_91073_.m_9598_()),x+112,94,mx,my);paragraph(g,"Crafting recipe",x,149);}
    /**
     * The holy_water id lists four numbered brewing steps, with the first stack given a potion
     * type through PotionUtils. Every other journal id is one input, ingredient and output triple:
     * silver gives iron plus holy water to silver, splash gives holy water plus gunpowder to
     * splash, and any other id gives splash plus dragon's breath to lingering.
     */
    private void process(GuiGraphics g,String id,int x,int mx,int my){if(id.equals("journal:holy_water")){paragraph(g,"Brew in this order:",x,48);String[] ids={"minecraft:potion","minecraft:golden_apple","minecraft:glowstone_dust","hauntedhallows:garlic"};String[] labels={"Water bottle","Golden apple","Glowstone dust","Garlic"};for(int i=0;i<ids.length;i++){ItemStack stack=new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(ids[i])));if(i==0)PotionUtils.m_43549_(stack,Potions.f_43599_);item(g,stack,x+32,73+i*23,mx,my);g.m_280056_(f_96547_,(i+1)+". "+labels[i],x+54,77+i*23,0x3F3028,false);}item(g,new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("hauntedhallows:holy_water_bottle"))),x+82,170,mx,my);return;}boolean silver=id.equals("journal:silver"),splash=id.equals("journal:splash");String input=silver?"minecraft:iron_ingot":splash?"hauntedhallows:holy_water_bottle":"hauntedhallows:holy_water_bottle_splash";String ingredient=silver?"hauntedhallows:holy_water_bottle":splash?"minecraft:gunpowder":"minecraft:dragon_breath";String output=silver?"hauntedhallows:silver_ingot":splash?"hauntedhallows:holy_water_bottle_splash":"hauntedhallows:holy_water_bottle_lingering";paragraph(g,silver?"Purify iron in a Witch's Caldron containing holy water.":"Brew the bottle with this ingredient.",x,55);item(g,new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(input))),x+24,120,mx,my);g.m_280056_(f_96547_,"+",x+45,124,0x3F3028,false);item(g,new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(ingredient))),x+62,120,mx,my);g.m_280056_(f_96547_,">",x+85,124,0x3F3028,false);item(g,new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(output))),x+105,120,mx,my);}
}
