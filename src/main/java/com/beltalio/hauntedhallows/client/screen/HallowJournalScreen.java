/*
 * Client screen that shows a two-page journal with a home spread and three collections: blood
 * vials, saved pumpkin carving designs and costumes. The constructor snapshots the discovery sets
 * and pumpkin designs and builds sorted catalogues, init computes the book geometry, and every
 * view or page change discards the widgets and rebuilds them through buildWidgets, while the
 * render pass redraws the current view each frame. Each collection is paged as spreads: spread 0
 * pairs an overview on the left with page 0 on the right, and spread n shows pages 2n-1 and 2n.
 * The buttons (page turns, pumpkin deletes, costume copies) are placed with the same grid
 * arithmetic as the render methods, so the two must change together; pumpkin deletes and costume
 * copies forward to ModNetworking.
 */
package com.beltalio.hauntedhallows.client.screen;

import com.beltalio.hauntedhallows.item.BloodType;
import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.item.MobCosplayItem;
import com.beltalio.hauntedhallows.network.ModNetworking;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.registry.ModTags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.PageButton;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class HallowJournalScreen extends Screen {

    private static final ResourceLocation JOURNAL_TEXTURE = new ResourceLocation("hauntedhallows", "textures/gui/hallow_journal/hallow_journal_book.png");
    private static final ResourceLocation PUMPKIN_WIDGET_TEXTURE = new ResourceLocation("hauntedhallows", "textures/gui/hallow_journal/pumpkin_widget.png");
    private static final ResourceLocation BLOOD_WIDGET_TEXTURE = new ResourceLocation("hauntedhallows", "textures/gui/hallow_journal/blood_widget.png");
    private static final ResourceLocation COSTUME_WIDGET_TEXTURE = new ResourceLocation("hauntedhallows", "textures/gui/hallow_journal/costume_widget.png");
    private static final ResourceLocation HELP_WIDGET_TEXTURE = new ResourceLocation("hauntedhallows", "textures/gui/hallow_journal/help_widget.png");
    private static final int HOME_OUTER_MARGIN = 22;
    private static final int HOME_INNER_MARGIN = 10;
    private static final int PUMPKIN_DELETE_SIZE = 8;
    private static final int HOME_WIDGET_WIDTH = 50;
    private static final int HOME_WIDGET_HEIGHT = 44;
    private static final int HOME_WIDGET_GAP_X = 15;
    private static final int HOME_WIDGET_GAP_Y = 17;
    /**
     * The journal texture sheet is 311x256, and only its 271x180 top-left region holds the book
     * art, which renderBook stretches to the computed book size.
     */
    private static final int TEXTURE_WIDTH = 311;
    private static final int TEXTURE_HEIGHT = 256;
    private static final int BOOK_TEXTURE_WIDTH = 271;
    private static final int BOOK_TEXTURE_HEIGHT = 180;
    private static final int TEXT_COLOUR = 0xFF3A281C;
    private static final int HEADING_COLOUR = 0xFF6B241E;
    /**
     * Each count equals the grid it fills: costumes use 2 columns by 3 rows, pumpkins 3 columns by
     * 4 rows and bloods 5 columns by 6 rows, so changing a count without the matching grid pushes
     * entries off the page.
     */
    private static final int COSTUMES_PER_PAGE = 6;
    private static final int GUTTER = 8;
    private static final int PUMPKINS_PER_PAGE = 12;
    private static final int PUMPKIN_PREVIEW_COLOUR = 0xFFE67E17;
    private static final int PUMPKIN_CARVED_COLOUR = 0xFF24130A;
    private static final int PUMPKIN_BORDER_COLOUR = 0xFF6E3512;
    private static final int BLOODS_PER_PAGE = 30;
    private static final int BLOODS_PER_SPREAD = BLOODS_PER_PAGE * 2;

    /**
     * Costumes share one index space: tagged items come first at indexes 0 to itemCount-1, then
     * mob cosplay sources follow, so with 4 tagged items costume index 5 is mob entry 1.
     */
    private int costumeEntryCount() {
        return costumeItemEntries.size() + costumeEntries.size();
    }

    private int homeLeftPageX() {
        return bookLeft + HOME_OUTER_MARGIN;
    }

    /**
     * Example with bookLeft 20 and pageWidth 176: the right home page starts at 20 + 176 + 8 + 10
     * = 214.
     */
    private int homeRightPageX() {
        return bookLeft + pageWidth + GUTTER + HOME_INNER_MARGIN;
    }

    /**
     * With pageWidth 176 this gives 176 - 22 - 10 = 144 pixels of usable width on each home page.
     */
    private int homePageWidth() {
        return pageWidth - HOME_OUTER_MARGIN - HOME_INNER_MARGIN;
    }

    /**
     * The current view decides both which widgets buildWidgets creates and which render branch
     * runs; it starts on the home spread.
     */
    private View view = View.INTRO;
    private int bookLeft;
    private int bookTop;
    private int bookWidth;
    private int bookHeight;
    private int pageWidth;
    /**
     * Each spread index is kept between 0 and its spreadCount - 1 by the change methods, and 0 is
     * the spread that carries the overview page.
     */
    private int pumpkinSpread;
    private int bloodSpread;
    private int costumeSpread;
    /**
     * Blood keys are matched against BloodCatalogueEntry.journalKey(), while the costume sets
     * below hold registry id strings for entity types and items respectively.
     */
    private final Set<String> discoveredBloods;
    private final String latestBlood;
    private final List<BloodVialItem.BloodCatalogueEntry> bloodEntries;
    /**
     * Mutable because deletePumpkinDesign removes entries while the screen is open; its list order
     * is what the journal numbers designs by.
     */
    private final List<long[]> pumpkinDesigns;
    private final Set<String> discoveredCostumes;
    private final List<EntityType<?>> costumeEntries;
    private final List<Item> costumeItemEntries;
    private final Set<String> discoveredCostumeItems;
    private static final int VANILLA_PAGE_BUTTON_WIDTH = 23;
    private static final int VANILLA_PAGE_BUTTON_HEIGHT = 13;

    /**
     * Copies every input so later changes by the caller do not reach the screen, then builds the
     * two costume catalogues and the sorted blood catalogue once.
     */
    public HallowJournalScreen(Collection<String> discoveredBloods,
                               String latestBlood,
                               List<long[]> pumpkinDesigns,
                               Collection<String> discoveredCostumeItems,
                               Collection<String> discoveredCostumes) {
        super(Component.m_237115_("gui.hauntedhallows.hallow_journal"));
        // Set.copyOf rejects a null collection or null elements with a NullPointerException and
        // collapses duplicates.
        this.discoveredCostumeItems = Set.copyOf(discoveredCostumeItems);
        this.discoveredCostumes = Set.copyOf(discoveredCostumes);
        this.discoveredBloods = Set.copyOf(discoveredBloods);
        // A null latest blood is stored as an empty string so later equals calls never see null.
        this.latestBlood = latestBlood == null ? "" : latestBlood;
        this.pumpkinDesigns = new ArrayList<>();
        // Each pattern array is cloned, so deleting or reading designs here never shares arrays
        // with the caller.
        for (long[] pattern : pumpkinDesigns) { this.pumpkinDesigns.add(pattern.clone()); }
        this.costumeEntries = List.copyOf(MobCosplayItem.getSupportedSources());

        List<Item> taggedCostumes = new ArrayList<>();
        // Walks every item in the COSTUMES tag and keeps only those that are not MobCosplayItem,
        // because mob cosplay pieces are listed separately through costumeEntries.
        BuiltInRegistries.f_257033_.m_206058_(ModTags.Items.COSTUMES).forEach(holder -> {
            Item item = holder.m_203334_();
            if (!(item instanceof MobCosplayItem)) {
                taggedCostumes.add(item);
            }
        });
        // Tagged costume items are ordered by display name ignoring case, which fixes their
        // position in the costume index space.
        taggedCostumes.sort(Comparator.comparing(item -> item.m_41466_().getString(), String.CASE_INSENSITIVE_ORDER));
        this.costumeItemEntries = List.copyOf(taggedCostumes);
        this.bloodEntries = new ArrayList<>(BloodVialItem.getJournalEntries());
        // Blood entries are grouped by bloodSortOrder (vampire first, other last) and, within a
        // group, ordered case-insensitively by the source entity's name.
        this.bloodEntries.sort(Comparator.comparingInt((BloodVialItem.BloodCatalogueEntry entry) -> bloodSortOrder(entry.bloodType()))
                .thenComparing(entry -> entry.source().m_20676_().getString(), String.CASE_INSENSITIVE_ORDER));
    }

    @Override
    protected void m_7856_() {
        // Example on a 400x240 screen: bookWidth 360, bookHeight 210, pageWidth (360 - 8) / 2 =
        // 176, bookLeft 20 and bookTop 15; smaller screens shrink the book by the 24 and 30 pixel
        // margins.
        bookWidth = Math.min(360, this.f_96543_ - 24);
        bookHeight = Math.min(210, this.f_96544_ - 30);
        pageWidth = (bookWidth - GUTTER) / 2;
        bookLeft = (this.f_96543_ - bookWidth) / 2;
        bookTop = (this.f_96544_ - bookHeight) / 2;
        // Widgets depend on the geometry above, so they are built only after every field is set.
        buildWidgets();
    }

    /**
     * Hover result for a costume cell; the render pass uses it after the widgets are drawn to
     * choose between the real name and the undiscovered text.
     */
    private record HoveredCostume(Component name, boolean unlocked) {}

    private void buildWidgets() {
        // Passes HallowJournalBookScreen this screen and its widget-adding method so it can
        // contribute widgets on every rebuild, before the view-specific buttons are added.
        HallowJournalBookScreen.collectionNavigation(this, this::m_142416_);
        if (view == View.INTRO) {
            addJournalHomeWidgets();
            return;
        }
        if (view == View.BLOOD) {
            // On the first spread the back arrow leaves the collection for the home view instead
            // of paging, so a back button is always present.
            if (bloodSpread > 0) {
                addPageTurnButton(false, () -> changeBloodSpread(-1));
            } else {
                addPageTurnButton(false, () -> changeView(View.INTRO));
            }
            // The forward arrow appears only while a later spread exists, so the last spread has
            // no forward button.
            if (bloodSpread + 1 < bloodSpreadCount()) {
                addPageTurnButton(true, () -> changeBloodSpread(1));
            }
            return;
        }
        if (view == View.PUMPKINS) {
            addPumpkinDeleteButtons();
            if (pumpkinSpread > 0) {
                addPageTurnButton(false, () -> changePumpkinSpread(-1));
            } else {
                addPageTurnButton(false, () -> changeView(View.INTRO));
            }
            if (pumpkinSpread + 1 < pumpkinSpreadCount()) {
                addPageTurnButton(true, () -> changePumpkinSpread(1));
            }
            return;
        }
        if (view == View.COSTUMES) {
            addCostumeCopyButtons();
            if (costumeSpread > 0) {
                addPageTurnButton(false, () -> changeCostumeSpread(-1));
            } else {
                addPageTurnButton(false, () -> changeView(View.INTRO));
            }
            if (costumeSpread + 1 < costumeSpreadCount()) {
                addPageTurnButton(true, () -> changeCostumeSpread(1));
            }
            return;
        }
        // Only HELP reaches this line, and it gets a single back arrow to the home view.
        addPageTurnButton(false, () -> changeView(View.INTRO));
    }

    private void addCostumeCopyButtons() {
        if (costumeSpread == 0) {
            addCostumeCopyButtonsForPage(rightPageX(), 0);
            return;
        }
        // Maps spread n to pages 2n-1 and 2n; for spread 2 the left page is 3, covering costumes
        // 18 to 23, and the right page covers 24 to 29.
        int leftCostumePage = 1 + (costumeSpread - 1) * 2;
        addCostumeCopyButtonsForPage(leftPageX(), leftCostumePage * COSTUMES_PER_PAGE);
        addCostumeCopyButtonsForPage(rightPageX(), (leftCostumePage + 1) * COSTUMES_PER_PAGE);
    }

    private void addCostumeCopyButtonsForPage(int pageX, int firstCostume) {
        // Clamps the page end to the catalogue size, so a short or empty last page simply creates
        // fewer or no buttons.
        int finalCostume = Math.min(firstCostume + COSTUMES_PER_PAGE, costumeEntryCount());
        int columns = 2;
        int cellWidth = 68;
        int gridWidth = columns * cellWidth;
        // The grid arithmetic here matches renderCostumePage exactly, which keeps each invisible
        // button over the icon that the render pass draws.
        int horizontalOffset = (pageX == leftPageX()) ? 2 : -GUTTER;
        int gridX = pageX + ((pageTextWidth() - gridWidth) / 2) + horizontalOffset;
        int rowSpacing = 51;
        for (int costumeIndex = firstCostume; costumeIndex < finalCostume; costumeIndex++) {
            // Only mob cosplay entries get copy buttons; tagged items have none.
            if (costumeIndex >= costumeItemEntries.size()) {
                int mobIndex = costumeIndex - costumeItemEntries.size();
                EntityType<?> source = costumeEntries.get(mobIndex);
            // Locked sources and sources without an entity registry id get no buttons, so their
            // cells stay plain.
            if (!isCostumeUnlocked(source)) {
                continue;
            }
            ResourceLocation sourceId = ForgeRegistries.ENTITY_TYPES.getKey(source);
            if (sourceId == null) {
                continue;
            }
            int position = costumeIndex - firstCostume;
            int column = position % columns;
            int row = position / columns;
            int cellX = gridX + column * cellWidth;
            int centreX = cellX + cellWidth / 2;
            int iconX = centreX - 8;
            // Buttons sit over the 16x16 chestplate icon at iconY and the leggings icon at iconY +
            // 16, the same spots renderCostumePage draws them.
            int iconY = bookTop + 27 + row * rowSpacing;
            // The boolean passed to copyMobCosplay is false for the top and true for the bottoms
            // button.
            m_142416_(new CostumeCopyButton(iconX, iconY, Component.m_237110_("gui.hauntedhallows.journal.copy_cosplay_top", source.m_20676_()), () -> ModNetworking.copyMobCosplay(sourceId, false)));
            m_142416_(new CostumeCopyButton(iconX, iconY + 16, Component.m_237110_("gui.hauntedhallows.journal.copy_cosplay_bottoms", source.m_20676_()), () -> ModNetworking.copyMobCosplay(sourceId, true)));
            }
        }
    }

    /**
     * Invisible 16x16 button that only highlights when hovered; the costume icon under it is drawn
     * by the screen, and the button shows its tooltip and runs the given action when pressed.
     */
    private static final class CostumeCopyButton extends AbstractButton {
        private final Runnable action;

        private CostumeCopyButton(int x, int y, Component tooltip, Runnable action) {
            super(x, y, 16, 16, tooltip);
            this.action = action;
            m_257544_(Tooltip.m_257550_(tooltip));
        }

        @Override
        public void m_5691_() {
            action.run();
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            if (m_198029_()) {
                // A translucent white rectangle over the button's bounds is the only feedback
                // drawn.
                graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0x33FFFFFF);
            }
        }

        @Override
        protected void m_168797_(NarrationElementOutput narration) {
            m_168802_(narration);
        }
    }

    private void addPumpkinDeleteButtons() {
        if (pumpkinSpread == 0) {
            addPumpkinDeleteButtonsForPage(rightPageX(), 0);
            return;
        }
        // Same spread-to-page mapping as costumes; spread 1 covers pages 1 and 2, which hold
        // designs 12 to 23 and 24 to 35.
        int leftPumpkinPage = 1 + (pumpkinSpread - 1) * 2;
        addPumpkinDeleteButtonsForPage(leftPageX(), leftPumpkinPage * PUMPKINS_PER_PAGE);
        addPumpkinDeleteButtonsForPage(rightPageX(), (leftPumpkinPage + 1) * PUMPKINS_PER_PAGE);
    }

    private void addPumpkinDeleteButtonsForPage(int pageX, int firstDesign) {
        // Clamping to the list size means a design index past the end never gets a button.
        int finalDesign = Math.min(firstDesign + PUMPKINS_PER_PAGE, pumpkinDesigns.size());
        int columns = 3;
        int cellWidth = 45;
        int gridWidth = columns * cellWidth;
        int horizontalOffset = (pageX == leftPageX()) ? 2 : -GUTTER;
        int gridX = pageX + ((pageTextWidth() - gridWidth) / 2) + horizontalOffset;
        int rowSpacing = 38;
        int previewSize = 32;
        for (int designIndex = firstDesign; designIndex < finalDesign; designIndex++) {
            int position = designIndex - firstDesign;
            int column = position % columns;
            int row = position / columns;
            int cellX = gridX + column * cellWidth;
            // Centres a 32-pixel preview in a 45-pixel cell, offset 6, matching renderPumpkinPage
            // so the button lands on the preview.
            int previewX = cellX + (cellWidth - previewSize) / 2;
            int previewY = bookTop + 27 + row * rowSpacing;
            // Copies the loop variable into an effectively final local so the lambda can capture
            // it; the index stays valid because widgets are rebuilt after each deletion.
            int capturedIndex = designIndex;
            // The 8-pixel delete button is anchored to the top-right corner of the preview
            // (previewX + 32 - 8).
            m_142416_(new JournalCategoryButton.PumpkinDeleteButton(previewX + previewSize - 8, previewY, () -> deletePumpkinDesign(capturedIndex)));
        }
    }

    /**
     * Removes the design locally, tells the server through ModNetworking which pattern was
     * deleted, then clamps the spread and rebuilds the buttons so every captured index matches the
     * shortened list.
     */
    private void deletePumpkinDesign(int designIndex) {
        // Out-of-range indexes are ignored, so a stale button press does nothing.
        if (designIndex < 0 || designIndex >= pumpkinDesigns.size()) { return; }
        // The pattern is cloned before removal so the networking call gets its own array.
        long[] deletedPattern = pumpkinDesigns.get(designIndex).clone();
        pumpkinDesigns.remove(designIndex);
        ModNetworking.deletePumpkinDesign(deletedPattern);
        // Keeps the view on a spread that still exists; with 13 designs (two pages, two spreads)
        // deleting one on spread 1 leaves 12 designs, one page and one spread, so the spread drops
        // to 0. spreadCount is at least 1, so the result never goes below 0.
        pumpkinSpread = Math.min(pumpkinSpread, pumpkinSpreadCount() - 1);
        m_169413_();
        buildWidgets();
    }

    private void addJournalHomeWidgets() {
        // Two widgets side by side: 50 + 15 + 50 = 115 pixels wide, centred in the right home
        // page, so with a 144-pixel page they start 14 pixels in.
        int gridWidth = HOME_WIDGET_WIDTH * 2 + HOME_WIDGET_GAP_X;
        int startX = homeRightPageX() + (homePageWidth() - gridWidth) / 2;
        int startY = bookTop + 50;
        Component pumpkins = Component.m_237115_("journal.hauntedhallows.pumpkins");
        Component blood = Component.m_237115_("journal.hauntedhallows.blood");
        Component costumes = Component.m_237115_("journal.hauntedhallows.costumes");
        Component help = Component.m_237115_("journal.hauntedhallows.help");

        // The two numbers after each texture are that image's full pixel size, used both as drawn
        // region and texture size so the whole image is scaled into the button.
        m_142416_(new JournalCategoryButton(startX, startY, HOME_WIDGET_WIDTH, HOME_WIDGET_HEIGHT, pumpkins, PUMPKIN_WIDGET_TEXTURE, 71, 65, () -> changeView(View.PUMPKINS)));
        m_142416_(new JournalCategoryButton(startX + HOME_WIDGET_WIDTH + HOME_WIDGET_GAP_X, startY, HOME_WIDGET_WIDTH, HOME_WIDGET_HEIGHT, blood, BLOOD_WIDGET_TEXTURE, 60, 58, () -> changeView(View.BLOOD)));
        m_142416_(new JournalCategoryButton(startX, startY + HOME_WIDGET_HEIGHT + HOME_WIDGET_GAP_Y, HOME_WIDGET_WIDTH, HOME_WIDGET_HEIGHT, costumes, COSTUME_WIDGET_TEXTURE, 60, 58, () -> changeView(View.COSTUMES)));
        m_142416_(new JournalCategoryButton(startX + HOME_WIDGET_WIDTH + HOME_WIDGET_GAP_X, startY + HOME_WIDGET_HEIGHT + HOME_WIDGET_GAP_Y, HOME_WIDGET_WIDTH, HOME_WIDGET_HEIGHT, help, HELP_WIDGET_TEXTURE, 60, 58, () -> changeView(View.HELP)));
    }

    /**
     * Home category button that draws its image scaled to fit and centred, dimmed unless hovered,
     * and runs its action when pressed.
     */
    private static final class JournalCategoryButton extends AbstractButton {
        private final ResourceLocation texture;
        private final int textureWidth;
        private final int textureHeight;
        private final Runnable action;

        private JournalCategoryButton(int x, int y, int width, int height, Component message, ResourceLocation texture, int textureWidth, int textureHeight, Runnable action) {
            super(x, y, width, height, message);
            this.texture = texture;
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
            this.action = action;
            m_257544_(Tooltip.m_257550_(message));
        }

        @Override
        public void m_5691_() {
            this.action.run();
        }

        /**
         * Small "x" button placed over a pumpkin preview; its tooltip is its own message and
         * pressing it runs the delete action.
         */
        private static final class PumpkinDeleteButton extends AbstractButton {
            private final Runnable action;
    
            private PumpkinDeleteButton(int x, int y, Runnable action) {
                super(x, y, PUMPKIN_DELETE_SIZE, PUMPKIN_DELETE_SIZE, Component.m_237115_("gui.hauntedhallows.journal.delete_pumpkin"));
                this.action = action;
                m_257544_(Tooltip.m_257550_(m_6035_()));
            }
    
            @Override
            public void m_5691_() {
                this.action.run();
            }
    
            @Override
            protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                // The "x" turns bright red while hovered and otherwise uses the heading colour.
                int colour = m_198029_() ? 0xFFFF5555 : HEADING_COLOUR;
                graphics.m_280056_(Minecraft.m_91087_().f_91062_, "x", m_252754_() + 2, m_252907_(), colour, false);
            }
    
            @Override
            protected void m_168797_(NarrationElementOutput narration) {
                m_168802_(narration);
            }
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // A 2-pixel inset on each side leaves the image room inside the button area.
            float availableWidth = f_93618_ - 4.0F;
            float availableHeight = f_93619_ - 4.0F;
            // The smaller ratio keeps the aspect ratio; for the 71x65 pumpkin image in a 50x44
            // button the scale is min(46/71, 40/65) = 0.615, giving a 44x40 image offset by 3 and
            // 2 pixels.
            float scale = Math.min(availableWidth / textureWidth, availableHeight / textureHeight);
            int renderedWidth = Math.round(textureWidth * scale);
            int renderedHeight = Math.round(textureHeight * scale);
            int drawX = m_252754_() + (f_93618_ - renderedWidth) / 2;
            int drawY = m_252907_() + (f_93619_ - renderedHeight) / 2;
            float brightness = m_198029_() ? 1.0F : 0.86F;
            // Tints the draw at 86% brightness when not hovered, so the hovered widget appears
            // brighter.
            graphics.m_280246_(brightness, brightness, brightness, 1.0F);
            // Translate and scale are pushed and popped around the draw so they do not leak into
            // later drawing.
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(drawX, drawY, 0.0F);
            graphics.m_280168_().m_85841_(scale, scale, 1.0F);
            graphics.m_280163_(texture, 0, 0, 0.0F, 0.0F, textureWidth, textureHeight, textureWidth, textureHeight);
            graphics.m_280168_().m_85849_();
            // Resets the tint to white; without it, later drawing this frame would stay dimmed.
            graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        }

        @Override
        protected void m_168797_(NarrationElementOutput narration) {
            m_168802_(narration);
        }
    }

    /**
     * Switching view resets only the target collection to its first spread, then rebuilds the
     * widgets for the new view.
     */
    private void changeView(View newView) {
        // A request for the home view is first offered to HallowJournalBookScreen; if that returns
        // true, this screen's state is left unchanged.
        if (newView == View.INTRO && HallowJournalBookScreen.returnFromCollections(this)) { return; }
        this.view = newView;
        if (newView == View.PUMPKINS) {
            pumpkinSpread = 0;
        }
        if (newView == View.BLOOD) {
            bloodSpread = 0;
        }
        if (newView == View.COSTUMES) {
            costumeSpread = 0;
        }
        m_169413_();
        buildWidgets();
    }

    private void changeCostumeSpread(int difference) {
        // Clamps the new spread to between 0 and the last spread, so repeated clicks cannot run
        // past either end.
        costumeSpread = Math.max(0, Math.min(costumeSpread + difference, costumeSpreadCount() - 1));
        m_169413_();
        buildWidgets();
    }

    private int costumePageCount() {
        // Ceiling division with a floor of one page; 13 entries give (13 + 5) / 6 = 3 pages, and
        // an empty catalogue still has one page.
        return Math.max(1, (costumeEntryCount() + COSTUMES_PER_PAGE - 1) / COSTUMES_PER_PAGE);
    }

    private boolean isCostumeItemUnlocked(Item item) {
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(item);
        // Items without a registry id count as locked.
        return itemId != null && discoveredCostumeItems.contains(itemId.toString());
    }

    private int costumeSpreadCount() {
        // Page 0 shares spread 0 with the overview, and each later spread holds two pages, so 3
        // pages need 1 + 3 / 2 = 2 spreads and 2 pages also need 2.
        return 1 + costumePageCount() / 2;
    }

    private void changeBloodSpread(int difference) {
        bloodSpread = Math.max(0, Math.min(bloodSpread + difference, bloodSpreadCount() - 1));
        m_169413_();
        buildWidgets();
    }

    private void changePumpkinSpread(int difference) {
        pumpkinSpread = Math.max(0, Math.min(pumpkinSpread + difference, pumpkinSpreadCount() - 1));
        m_169413_();
        buildWidgets();
    }

    private int pumpkinPageCount() {
        return Math.max(1, (pumpkinDesigns.size() + PUMPKINS_PER_PAGE - 1) / PUMPKINS_PER_PAGE);
    }

    private int pumpkinSpreadCount() {
        return 1 + pumpkinPageCount() / 2;
    }

    private int bloodPageCount() {
        return Math.max(1, (bloodEntries.size() + BLOODS_PER_PAGE - 1) / BLOODS_PER_PAGE);
    }

    private int bloodSpreadCount() {
        return 1 + bloodPageCount() / 2;
    }

    /**
     * Collection pages are inset 10 pixels from each page edge, and pageTextWidth removes both
     * insets from the page width.
     */
    private int leftPageX() {
        return bookLeft + 10;
    }

    private int rightPageX() {
        return bookLeft + pageWidth + GUTTER + 10;
    }

    private int pageTextWidth() {
        return pageWidth - 20;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws back to front: background, book, the view's content, then the widgets through
        // super, and last the tooltip so it sits above everything.
        m_280273_(graphics);
        renderBook(graphics);
        HoveredBlood hoveredBlood = null;
        HoveredPumpkin hoveredPumpkin = null;
        HoveredCostume hoveredCostume = null;
        switch (view) {
            case INTRO -> renderIntroduction(graphics);
            case BLOOD -> hoveredBlood = renderBloodCollection(graphics, mouseX, mouseY);
            case PUMPKINS -> hoveredPumpkin = renderPumpkinCollection(graphics, mouseX, mouseY);
            case COSTUMES -> hoveredCostume = renderCostumeCollection(graphics, mouseX, mouseY);
            case HELP -> renderCollectionPlaceholder(graphics);
        }
        // Widgets are drawn after the content, so the page-turn and delete buttons appear on top
        // of the pages.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Only the active view's render returns a hover, so at most one of these three is
        // non-null.
        if (hoveredBlood != null) {
            if (hoveredBlood.unlocked()) {
                // Unlocked blood shows the vial stack's own item tooltip; locked blood shows a
                // generic undiscovered text.
                graphics.m_280153_(this.f_96547_, hoveredBlood.stack(), mouseX, mouseY);
            } else {
                graphics.m_280557_(this.f_96547_, Component.m_237115_("gui.hauntedhallows.journal.undiscovered_blood"), mouseX, mouseY);
            }
        } else if (hoveredPumpkin != null) {
            graphics.m_280557_(this.f_96547_, Component.m_237110_("gui.hauntedhallows.journal.pumpkin_design", hoveredPumpkin.designNumber()), mouseX, mouseY);
        } else if (hoveredCostume != null) {
            Component tooltip = hoveredCostume.unlocked() ? hoveredCostume.name() : Component.m_237115_("gui.hauntedhallows.journal.undiscovered_costume");
            graphics.m_280557_(this.f_96547_, tooltip, mouseX, mouseY);
        }
    }

    private void renderBook(GuiGraphics graphics) {
        graphics.m_280411_(JOURNAL_TEXTURE, bookLeft, bookTop, bookWidth, bookHeight, 0.0F, 0.0F, BOOK_TEXTURE_WIDTH, BOOK_TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }

    /**
     * Back arrows sit 35 pixels from the book's left edge and forward arrows 35 pixels from its
     * right edge, both 16 pixels above the bottom.
     */
    private void addPageTurnButton(boolean forward, Runnable action) {
        int horizontalMargin = 35;
        int bottomMargin = 16;
        int buttonX = forward ? bookLeft + bookWidth - horizontalMargin - VANILLA_PAGE_BUTTON_WIDTH
                            : bookLeft + horizontalMargin;
        int buttonY = bookTop + bookHeight - bottomMargin - VANILLA_PAGE_BUTTON_HEIGHT;
        m_142416_(new PageButton(buttonX, buttonY, forward, button -> action.run(), true));
    }

    private void renderIntroduction(GuiGraphics graphics) {
        int leftX = homeLeftPageX();
        int textWidth = homePageWidth();
        int leftCentreX = leftX + textWidth / 2;
        int rightCentreX = homeRightPageX() + homePageWidth() / 2;
        drawCenteredNoShadow(graphics, Component.m_237115_("screen.hauntedhallows.hallow_journal"), leftCentreX, bookTop + 19, HEADING_COLOUR);
        Minecraft minecraft = Minecraft.m_91087_();
        // The owner line is skipped when there is no local player.
        if (minecraft.f_91074_ != null) {
            drawCenteredNoShadow(graphics, Component.m_237110_("journal.hauntedhallows.owner", minecraft.f_91074_.m_7755_()), leftCentreX, bookTop + 38, TEXT_COLOUR);
        }
        graphics.m_280554_(f_96547_, Component.m_237115_("journal.hauntedhallows.introduction"), leftX, bookTop + 55, textWidth, TEXT_COLOUR);
        drawCenteredNoShadow(graphics, Component.m_237115_("journal.hauntedhallows.how_to_use"), leftCentreX, bookTop + 109, HEADING_COLOUR);
        graphics.m_280554_(f_96547_, Component.m_237115_("journal.hauntedhallows.instructions"), leftX, bookTop + 127, textWidth, TEXT_COLOUR);
        drawCenteredNoShadow(graphics, Component.m_237115_("journal.hauntedhallows.collections"), rightCentreX, bookTop + 26, HEADING_COLOUR);
    }

    private HoveredBlood renderBloodCollection(GuiGraphics graphics, int mouseX, int mouseY) {
        HoveredBlood hovered = null;
        // Spread 0 puts the overview on the left page and blood page 0 on the right.
        if (bloodSpread == 0) {
            hovered = renderBloodOverview(graphics, mouseX, mouseY);
            HoveredBlood rightHovered = renderBloodPage(graphics, rightPageX(), 0, mouseX, mouseY);
            // A hover on the right page replaces the left one; the grids do not overlap, so at
            // most one can be set.
            if (rightHovered != null) { hovered = rightHovered; }
        } else {
            int leftBloodPage = 1 + (bloodSpread - 1) * 2;
            hovered = renderBloodPage(graphics, leftPageX(), leftBloodPage * BLOODS_PER_PAGE, mouseX, mouseY);
            HoveredBlood rightHovered = renderBloodPage(graphics, rightPageX(), (leftBloodPage + 1) * BLOODS_PER_PAGE, mouseX, mouseY);
            if (rightHovered != null) { hovered = rightHovered; }
        }
        return hovered;
    }

    private HoveredBlood renderBloodOverview(GuiGraphics graphics, int mouseX, int mouseY) {
        // The overview's centre sits a gutter width right of the left page's text centre.
        int centreX = leftPageX() + pageTextWidth() / 2 + GUTTER;
        // Counts catalogue entries whose key is in the discovered set; discovered keys with no
        // catalogue entry are not counted.
        int unlocked = (int) bloodEntries.stream()
            .filter(entry -> discoveredBloods.contains(entry.journalKey()))
            .count();
        // The title wraps at 105 pixels and each wrapped line is drawn 11 pixels below the
        // previous one.
        List<FormattedCharSequence> titleLines = f_96547_.m_92923_(Component.m_237115_("journal.hauntedhallows.blood_types_collected"), 105);
        int titleY = bookTop + 42;
        for (int index = 0; index < titleLines.size(); index++) {
            drawCenteredNoShadow(graphics, titleLines.get(index), centreX, titleY + index * 11, HEADING_COLOUR);
        }
        BloodVialItem.BloodCatalogueEntry latestEntry = null;
        // Finds the catalogue entry for the latest blood; when none matches, an unknown journal
        // vial is drawn instead.
        for (BloodVialItem.BloodCatalogueEntry entry : bloodEntries) {
            if (entry.journalKey().equals(latestBlood)) { latestEntry = entry; break; }
        }
        boolean hasLatestBlood = latestEntry != null;
        ItemStack latestStack = hasLatestBlood ? latestEntry.createStack() : BloodVialItem.createUnknownJournalVial();
        int iconSize = 70;
        int iconX = centreX - iconSize / 2;
        int iconY = bookTop + 73;
        // A 70-pixel icon from a 16-pixel item gives a scale of 70 / 16 = 4.375.
        float iconScale = iconSize / 16.0F;
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(iconX, iconY, 100.0F);
        graphics.m_280168_().m_85841_(iconScale, iconScale, 1.0F);
        graphics.m_280480_(latestStack, 0, 0);
        graphics.m_280168_().m_85849_();
        Component progressText = Component.m_237110_("gui.hauntedhallows.journal.blood_progress", unlocked, bloodEntries.size());
        drawCenteredNoShadow(graphics, progressText, centreX, bookTop + 162, TEXT_COLOUR);
        // The overview never reports a hover, so the large vial has no tooltip.
        return null;
    }

    private void drawCenteredNoShadow(GuiGraphics graphics, Component text, int centreX, int y, int colour) {
        // Centres by subtracting half the text width from centreX and draws without a shadow.
        graphics.m_280614_(f_96547_, text, centreX - f_96547_.m_92852_(text) / 2, y, colour, false);
    }

    private void drawCenteredNoShadow(GuiGraphics graphics, FormattedCharSequence text, int centreX, int y, int colour) {
        graphics.m_280649_(f_96547_, text, centreX - f_96547_.m_92724_(text) / 2, y, colour, false);
    }

    private void drawScaledCenteredString(GuiGraphics graphics, FormattedCharSequence text, int centreX, int y, int colour, float scale) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(centreX, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280364_(f_96547_, text, 0, 0, colour);
        graphics.m_280168_().m_85849_();
    }

    /**
     * Draws one page of up to 30 vials in a 5-column grid of 27-pixel cells and returns the
     * hovered cell, if any.
     */
    private HoveredBlood renderBloodPage(GuiGraphics graphics, int pageX, int firstEntry, int mouseX, int mouseY) {
        int columns = 5;
        int columnWidth = 27;
        int gridWidth = columns * columnWidth;
        // The grid is nudged 2 pixels right on the left page and 10 pixels left on the right page.
        int horizontalOffset = (pageX == leftPageX()) ? 2 : -10;
        int gridX = pageX + (pageTextWidth() - gridWidth) / 2 + horizontalOffset;
        int rowSpacing = 27;
        HoveredBlood hovered = null;
        int finalEntry = Math.min(firstEntry + BLOODS_PER_PAGE, bloodEntries.size());
        for (int entryIndex = firstEntry; entryIndex < finalEntry; entryIndex++) {
            int position = entryIndex - firstEntry;
            int column = position % columns;
            int row = position / columns;
            BloodVialItem.BloodCatalogueEntry entry = bloodEntries.get(entryIndex);
            boolean unlocked = discoveredBloods.contains(entry.journalKey());
            int cellX = gridX + column * columnWidth;
            int iconX = cellX + (columnWidth - 16) / 2;
            int iconY = bookTop + 27 + row * rowSpacing;
            // Locked entries show the unknown vial, and the hover record keeps the stack actually
            // shown.
            ItemStack icon = unlocked ? entry.createStack() : BloodVialItem.createUnknownJournalVial();
            graphics.m_280480_(icon, iconX, iconY);
            // Hit-tests the 16x16 icon with inclusive left and top edges and exclusive right and
            // bottom edges.
            if (mouseX >= iconX && mouseX < iconX + 16 && mouseY >= iconY && mouseY < iconY + 16) {
                hovered = new HoveredBlood(icon, unlocked);
            }
        }
        return hovered;
    }

    private HoveredPumpkin renderPumpkinCollection(GuiGraphics graphics, int mouseX, int mouseY) {
        HoveredPumpkin hovered = null;
        if (pumpkinSpread == 0) {
            renderPumpkinOverview(graphics);
            // On spread 0 the overview reports no hover, so only the right page can set it.
            hovered = renderPumpkinPage(graphics, rightPageX(), 0, mouseX, mouseY);
        } else {
            int leftPumpkinPage = 1 + (pumpkinSpread - 1) * 2;
            hovered = renderPumpkinPage(graphics, leftPageX(), leftPumpkinPage * PUMPKINS_PER_PAGE, mouseX, mouseY);
            HoveredPumpkin rightHovered = renderPumpkinPage(graphics, rightPageX(), (leftPumpkinPage + 1) * PUMPKINS_PER_PAGE, mouseX, mouseY);
            if (rightHovered != null) { hovered = rightHovered; }
        }
        return hovered;
    }

    private void renderPumpkinOverview(GuiGraphics graphics) {
        int centreX = leftPageX() + pageTextWidth() / 2 + GUTTER;
        List<FormattedCharSequence> titleLines = f_96547_.m_92923_(Component.m_237115_("journal.hauntedhallows.pumpkin_designs_archived"), 110);
        int titleY = bookTop + 42;
        for (int index = 0; index < titleLines.size(); index++) {
            drawCenteredNoShadow(graphics, titleLines.get(index), centreX, titleY + index * 11, HEADING_COLOUR);
        }
        // The preview shows the last design in the list at pixel size 4, i.e. 64x64, or a "?" when
        // there are none.
        if (!pumpkinDesigns.isEmpty()) {
            long[] latestDesign = pumpkinDesigns.get(pumpkinDesigns.size() - 1);
            int previewSize = 64;
            renderPumpkinDesign(graphics, latestDesign, centreX - previewSize / 2, bookTop + 78, 4);
        } else {
            drawCenteredNoShadow(graphics, Component.m_237113_("?"), centreX, bookTop + 105, TEXT_COLOUR);
        }
        // The progress line shows the total design count only.
        drawCenteredNoShadow(graphics, Component.m_237110_("gui.hauntedhallows.journal.pumpkin_progress", pumpkinDesigns.size()), centreX, bookTop + 162, TEXT_COLOUR);
    }

    private HoveredPumpkin renderPumpkinPage(GuiGraphics graphics, int pageX, int firstDesign, int mouseX, int mouseY) {
        int finalDesign = Math.min(firstDesign + PUMPKINS_PER_PAGE, pumpkinDesigns.size());
        // The empty message appears only on page 0 and only when there are no designs; later empty
        // pages draw nothing.
        if (firstDesign == 0 && pumpkinDesigns.isEmpty()) {
            graphics.m_280554_(f_96547_, Component.m_237115_("gui.hauntedhallows.journal.no_pumpkin_designs"), pageX, bookTop + 72, pageTextWidth(), TEXT_COLOUR);
            return null;
        }
        int columns = 3;
        int cellWidth = 45;
        int gridWidth = columns * cellWidth;
        int horizontalOffset = (pageX == leftPageX()) ? 2 : -GUTTER;
        int gridX = pageX + (pageTextWidth() - gridWidth) / 2 + horizontalOffset;
        int rowSpacing = 38;
        int previewSize = 32;
        HoveredPumpkin hovered = null;
        for (int designIndex = firstDesign; designIndex < finalDesign; designIndex++) {
            int position = designIndex - firstDesign;
            int column = position % columns;
            int row = position / columns;
            int cellX = gridX + column * cellWidth;
            int previewX = cellX + (cellWidth - previewSize) / 2;
            int previewY = bookTop + 27 + row * rowSpacing;
            renderPumpkinDesign(graphics, pumpkinDesigns.get(designIndex), previewX, previewY, 2);
            if (mouseX >= previewX && mouseX < previewX + previewSize && mouseY >= previewY && mouseY < previewY + previewSize) {
                // Design numbers in the tooltip are 1-based, so design index 0 shows as design 1.
                hovered = new HoveredPumpkin(designIndex + 1);
            }
        }
        return hovered;
    }

    /**
     * Draws a 16x16 design with each cell pixelSize wide; pixelSize 2 gives the 32-pixel grid
     * preview and 4 gives the 64-pixel overview preview.
     */
    private void renderPumpkinDesign(GuiGraphics graphics, long[] pattern, int x, int y, int pixelSize) {
        int size = 16 * pixelSize;
        // A one-pixel border is drawn first as a filled rectangle 2 pixels larger, then covered by
        // the cells.
        graphics.m_280509_(x - 1, y - 1, x + size + 1, y + size + 1, PUMPKIN_BORDER_COLOUR);
        for (int pixelY = 0; pixelY < 16; pixelY++) {
            for (int pixelX = 0; pixelX < 16; pixelX++) {
                boolean carved = isPatternCarved(pattern, pixelX, pixelY);
                int colour = carved ? PUMPKIN_CARVED_COLOUR : PUMPKIN_PREVIEW_COLOUR;
                int drawX = x + pixelX * pixelSize;
                int drawY = y + pixelY * pixelSize;
                graphics.m_280509_(drawX, drawY, drawX + pixelSize, drawY + pixelSize, colour);
            }
        }
    }

    // A design is a 16x16 bitmask packed row by row into longs.
    private boolean isPatternCarved(long[] pattern, int x, int y) {
        // Example: x = 3, y = 5 gives bit 83, which is bit 19 of long 1; a full design uses 256
        // bits, i.e. 4 longs.
        int bitIndex = y * 16 + x;
        int arrayIndex = bitIndex / 64;
        int bitOffset = bitIndex % 64;
        // Bits past the end of a short array read as not carved instead of throwing.
        return arrayIndex < pattern.length && (pattern[arrayIndex] & (1L << bitOffset)) != 0L;
    }

    /**
     * Used by HELP: the view's title above a fixed empty-section text on the left page, and the
     * view's description on the right.
     */
    private void renderCollectionPlaceholder(GuiGraphics graphics) {
        drawPageHeading(graphics, leftPageX(), view.title);
        graphics.m_280554_(f_96547_, Component.m_237115_("journal.hauntedhallows.section_empty"), leftPageX(), bookTop + 42, pageTextWidth(), TEXT_COLOUR);
        graphics.m_280554_(f_96547_, view.description, rightPageX(), bookTop + 30, pageTextWidth(), TEXT_COLOUR);
    }

    private void drawPageHeading(GuiGraphics graphics, int pageX, Component heading) {
        graphics.m_280653_(f_96547_, heading, pageX + pageTextWidth() / 2, bookTop + 15, HEADING_COLOUR);
    }

    private HoveredCostume renderCostumeCollection(GuiGraphics graphics, int mouseX, int mouseY) {
        HoveredCostume hovered = null;
        if (costumeSpread == 0) {
            renderCostumeOverview(graphics);
            hovered = renderCostumePage(graphics, rightPageX(), 0, mouseX, mouseY);
        } else {
            int leftCostumePage = 1 + (costumeSpread - 1) * 2;
            hovered = renderCostumePage(graphics, leftPageX(), leftCostumePage * COSTUMES_PER_PAGE, mouseX, mouseY);
            HoveredCostume rightHovered = renderCostumePage(graphics, rightPageX(), (leftCostumePage + 1) * COSTUMES_PER_PAGE, mouseX, mouseY);
            if (rightHovered != null) { hovered = rightHovered; }
        }
        return hovered;
    }

    private void renderCostumeOverview(GuiGraphics graphics) {
        int centreX = leftPageX() + pageTextWidth() / 2 + GUTTER;
        List<FormattedCharSequence> titleLines = f_96547_.m_92923_(Component.m_237115_("journal.hauntedhallows.costumes_collected"), 110);
        int titleY = bookTop + 42;
        for (int index = 0; index < titleLines.size(); index++) {
            drawCenteredNoShadow(graphics, titleLines.get(index), centreX, titleY + index * 11, HEADING_COLOUR);
        }
        // Starts from the empty stack and keeps the first unlocked tagged item in sorted order, if
        // any.
        ItemStack ordinaryExample = ItemStack.f_41583_;
        for (Item item : costumeItemEntries) {
            if (isCostumeItemUnlocked(item)) { ordinaryExample = new ItemStack(item); break; }
        }
        // With no unlocked tagged item, the overview shows a cosplay chestplate and leggings at
        // 2x, built for the first unlocked mob source or left plain when none is unlocked.
        if (ordinaryExample.m_41619_()) {
            EntityType<?> exampleSource = null;
            for (EntityType<?> source : costumeEntries) {
                if (isCostumeUnlocked(source)) { exampleSource = source; break; }
            }
            ItemStack top;
            ItemStack bottoms;
            if (exampleSource != null) {
                top = ModItems.MOB_COSPLAY_CHESTPLATE.get().createFor(exampleSource);
                bottoms = ModItems.MOB_COSPLAY_LEGGINGS.get().createFor(exampleSource);
            } else {
                top = new ItemStack(ModItems.MOB_COSPLAY_CHESTPLATE.get());
                bottoms = new ItemStack(ModItems.MOB_COSPLAY_LEGGINGS.get());
            }
            renderScaledJournalItem(graphics, top, centreX - 16, bookTop + 78, 2.0F);
            renderScaledJournalItem(graphics, bottoms, centreX - 16, bookTop + 111, 2.0F);
        } else {
            renderScaledJournalItem(graphics, ordinaryExample, centreX - 24, bookTop + 88, 3.0F);
        }
        // Progress counts unlocked tagged items and unlocked mob sources against the combined
        // catalogue size.
        int unlocked = 0;
        for (Item item : costumeItemEntries) {
            if (isCostumeItemUnlocked(item)) { unlocked++; }
        }
        for (EntityType<?> source : costumeEntries) {
            if (isCostumeUnlocked(source)) { unlocked++; }
        }
        drawCenteredNoShadow(graphics, Component.m_237110_("gui.hauntedhallows.journal.costume_progress", unlocked, costumeEntryCount()), centreX, bookTop + 162, TEXT_COLOUR);
    }

    private HoveredCostume renderCostumePage(GuiGraphics graphics, int pageX, int firstCostume, int mouseX, int mouseY) {
        int finalCostume = Math.min(firstCostume + COSTUMES_PER_PAGE, costumeEntryCount());
        int columns = 2;
        int cellWidth = 68;
        int gridWidth = columns * cellWidth;
        int horizontalOffset = (pageX == leftPageX()) ? 2 : -GUTTER;
        int gridX = pageX + (pageTextWidth() - gridWidth) / 2 + horizontalOffset;
        int rowSpacing = 51;
        HoveredCostume hovered = null;
        for (int costumeIndex = firstCostume; costumeIndex < finalCostume; costumeIndex++) {
            int position = costumeIndex - firstCostume;
            int column = position % columns;
            int row = position / columns;
            int cellX = gridX + column * cellWidth;
            int centreX = cellX + cellWidth / 2;
            int iconY = bookTop + 27 + row * rowSpacing;
            boolean overCopyIcon = false;
            boolean unlocked;
            Component name;
            // Indexes below the tagged-item count are tagged items; the rest map to mob sources by
            // subtracting that count.
            if (costumeIndex < costumeItemEntries.size()) {
                Item costumeItem = costumeItemEntries.get(costumeIndex);
                unlocked = isCostumeItemUnlocked(costumeItem);
                // A locked tagged item is drawn as a plain cosplay chestplate with "???" as its
                // name.
                ItemStack displayedStack = unlocked ? new ItemStack(costumeItem) : new ItemStack(ModItems.MOB_COSPLAY_CHESTPLATE.get());
                name = unlocked ? costumeItem.m_41466_() : Component.m_237113_("???");
                renderScaledJournalItem(graphics, displayedStack, centreX - 12, iconY + 3, 1.5F);
            } else {
                int mobIndex = costumeIndex - costumeItemEntries.size();
                EntityType<?> source = costumeEntries.get(mobIndex);
                unlocked = isCostumeUnlocked(source);
                ItemStack top = unlocked ? ModItems.MOB_COSPLAY_CHESTPLATE.get().createFor(source) : new ItemStack(ModItems.MOB_COSPLAY_CHESTPLATE.get());
                ItemStack bottoms = unlocked ? ModItems.MOB_COSPLAY_LEGGINGS.get().createFor(source) : new ItemStack(ModItems.MOB_COSPLAY_LEGGINGS.get());
                graphics.m_280480_(top, centreX - 8, iconY);
                graphics.m_280480_(bottoms, centreX - 8, iconY + 16);
                name = unlocked ? source.m_20676_() : Component.m_237113_("???");
                // The copy-icon area is the 16x32 column of both icons, and only for unlocked
                // mobs, which matches where addCostumeCopyButtonsForPage places the buttons.
                overCopyIcon = unlocked
                        && mouseX >= centreX - 8 && mouseX < centreX + 8
                        && mouseY >= iconY && mouseY < iconY + 32;
            }
            // Names are shrunk to fit 4 pixels inside the cell, and locked entries use grey text.
            drawFittedCenteredNoShadow(graphics, name, centreX, iconY + 35, cellWidth - 4, unlocked ? TEXT_COLOUR : 0xFF777777);
            // The cell tooltip is suppressed over a copy icon so that only the copy button's own
            // tooltip appears there.
            if (!overCopyIcon && mouseX >= cellX && mouseX < cellX + cellWidth && mouseY >= iconY && mouseY < iconY + 45) {
                hovered = new HoveredCostume(name, unlocked);
            }
        }
        return hovered;
    }

    private void renderScaledJournalItem(GuiGraphics graphics, ItemStack stack, int x, int y, float scale) {
        graphics.m_280168_().m_85836_();
        // The item is lifted 100 units along z before scaling, and the pose is restored
        // afterwards.
        graphics.m_280168_().m_252880_(x, y, 100.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280480_(stack, 0, 0);
        graphics.m_280168_().m_85849_();
    }

    private void drawFittedCenteredNoShadow(GuiGraphics graphics, Component text, int centreX, int y, int maximumWidth, int colour) {
        // The width is floored at 1 so an empty text cannot cause a division by zero.
        int textWidth = Math.max(1, f_96547_.m_92852_(text));
        // Only shrinks, never enlarges; a 90-pixel name in a 64-pixel space is drawn at 64 / 90 =
        // 0.711.
        float scale = Math.min(1.0F, maximumWidth / (float) textWidth);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(centreX, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        // Drawing at minus half the unscaled width after translating to centreX keeps the text
        // centred at any scale.
        graphics.m_280614_(f_96547_, text, -textWidth / 2, 0, colour, false);
        graphics.m_280168_().m_85849_();
    }

    /**
     * Entity types without a registry id count as locked.
     */
    private boolean isCostumeUnlocked(EntityType<?> source) {
        ResourceLocation sourceId = ForgeRegistries.ENTITY_TYPES.getKey(source);
        return sourceId != null && discoveredCostumes.contains(sourceId.toString());
    }

    private void drawPageNumbers(GuiGraphics graphics, int leftPage, int rightPage) {
        int y = bookTop + bookHeight - 15;
        graphics.m_280137_(f_96547_, Integer.toString(leftPage), bookLeft + pageWidth / 2, y, TEXT_COLOUR);
        graphics.m_280137_(f_96547_, Integer.toString(rightPage), bookLeft + pageWidth + GUTTER + pageWidth / 2, y, TEXT_COLOUR);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private record HoveredBlood(ItemStack stack, boolean unlocked) {}
    private record HoveredPumpkin(int designNumber) {}

    /**
     * The order used to group blood entries in the catalogue; the switch covers every BloodType
     * constant, so adding a constant requires a case here.
     */
    private static int bloodSortOrder(BloodType type) {
        return switch (type) {
            case VAMPIRE -> 0;
            case HUMANOID -> 1;
            case ANIMAL -> 2;
            case BONE_MARROW -> 3;
            case OTHER -> 4;
        };
    }

    /**
     * Each view carries a title and description, which are read only by
     * renderCollectionPlaceholder; INTRO's description is empty.
     */
    private enum View {
        INTRO(Component.m_237115_("screen.hauntedhallows.hallow_journal"), Component.m_237119_()),
        PUMPKINS(Component.m_237115_("journal.hauntedhallows.pumpkins"), Component.m_237115_("journal.hauntedhallows.pumpkins.description")),
        BLOOD(Component.m_237115_("journal.hauntedhallows.blood"), Component.m_237115_("journal.hauntedhallows.blood.description")),
        COSTUMES(Component.m_237115_("journal.hauntedhallows.costumes"), Component.m_237115_("journal.hauntedhallows.costumes.description")),
        HELP(Component.m_237115_("journal.hauntedhallows.help"), Component.m_237115_("journal.hauntedhallows.help.description"));
        private final Component title;
        private final Component description;
        View(Component title, Component description) {
            this.title = title;
            this.description = description;
        }
    }

    /**
     * Opens a collection by exact, case-sensitive name through changeView, so the spread resets to
     * 0; any other name throws IllegalArgumentException.
     */
    public void openCollection(String name) {
        switch (name) {
            case "Pumpkins" -> changeView(View.PUMPKINS);
            case "Blood" -> changeView(View.BLOOD);
            case "Costumes" -> changeView(View.COSTUMES);
            default -> throw new IllegalArgumentException("Unknown collection: " + name);
        }
    }
    
    @Override
    public void m_7379_() {
        // Closing is first offered to HallowJournalBookScreen; the screen closes normally only
        // when that returns false.
        if (!HallowJournalBookScreen.returnFromCollections(this)) {
            super.m_7379_();
        }
    }
}
