/*
 * Client-side trading screen built from a ShopSyncPayload. The constructor and applySync fill an
 * id map and a name-sorted master list. refreshView filters that list into the visible grid by
 * search text and, in sell mode, by what the player's inventory holds. Clicking a cell selects a
 * row, and the quantity buttons send a ShopTradePayload for that row to the server. The next sync
 * then updates prices, balance and a timed status message. The layout fields are computed in init,
 * and the grid, tooltip and info panel all read the filtered view and the current selection.
 */
package com.brarovo.client;

import com.brarovo.ShopManager;
import com.brarovo.network.ShopSyncPayload;
import com.brarovo.network.ShopTradePayload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The single-page trading screen. Browse / search items, buy or sell them,
 * and see a per-item market price. The layout adapts to the GUI size.
 */
public class ShopScreen extends Screen {

    /**
     * Item icons are drawn at a 2-pixel offset, so a 16-pixel item sits centred in each 20-pixel
     * cell.
     */
    private static final int CELL = 20;        // size of one item cell in the grid
    private static final int INFO_W = 124;     // width of the right-hand info column
    /**
     * Trade quantity sent by the last button; any QTY at or above this value is labelled with the
     * translated max text instead of an "x" count.
     */
    private static final int MAX_QTY = 100_000;
    /**
     * Button order follows this array: even indices form the left column and odd ones the right,
     * with indices 0 and 1 on the upper row.
     */
    private static final int[] QTY = { 1, 10, 64, MAX_QTY };

    // 8-bit style palette.
    private static final int COL_PANEL = 0xFF2B2B33;
    private static final int COL_WELL = 0xFF111116;
    private static final int COL_GOLD = 0xFFFFD755;
    private static final int COL_WHITE = 0xFFFFFFFF;
    private static final int COL_GRAY = 0xFFAAAAAA;
    private static final int COL_GREEN = 0xFF55FF55;
    private static final int COL_RED = 0xFFFF5555;
    private static final int COL_AQUA = 0xFF55FFFF;

    /** One trade row. */
    private static final class Row {
        final ResourceLocation id;
        final Item item;
        final ItemStack stack;
        final Component name;
        final String nameLower;
        /**
         * Only the sign of trend is read: positive, negative or zero.
         */
        int buy, sell, trend, owned;
        float mult = 1f;

        Row(ResourceLocation id, Item item) {
            this.id = id;
            this.item = item;
            this.stack = new ItemStack(item);
            this.name = stack.getHoverName();
            // Lower-cased once with Locale.ROOT so sorting and every search keystroke reuse it.
            this.nameLower = name.getString().toLowerCase(Locale.ROOT);
        }

        /**
         * Copies the four market values only; owned is left as it is.
         */
        void update(ShopSyncPayload.Entry e) {
            buy = e.buy();
            sell = e.sell();
            mult = e.mult();
            trend = e.trend();
        }

        /**
         * Rounds the multiplier's offset from 1 to a whole percent, e.g. mult 1.125 gives 12.5 and
         * rounds to 13, while 0.875 gives -12.5 and rounds to -12.
         */
        int percent() {
            return Math.round((mult - 1f) * 100f);
        }
    }

    private long balance;
    /**
     * Lookup by id, used by delta syncs and to restore the selection after a full reload.
     */
    private final Map<ResourceLocation, Row> rows = new HashMap<>();
    private final List<Row> sorted = new ArrayList<>();   // master list, sorted by name
    private final List<Row> view = new ArrayList<>();     // filtered + current mode
    private boolean sellMode = false;
    /**
     * May point to a row that the current filter hides; it is still shown in the info panel and
     * can still be traded.
     */
    private Row selected;
    /**
     * Counts grid rows, not items; the first visible index is scrollRow * cols.
     */
    private int scrollRow = 0;
    private String searchText = "";

    // Last trade feedback shown in the info panel.
    private int status = ShopSyncPayload.STATUS_NONE;
    /**
     * Balance change that arrived together with the current status.
     */
    private long lastDelta = 0;
    /**
     * Wall-clock millisecond time at which the status message stops being drawn.
     */
    private long statusUntil = 0;

    /**
     * Only advances while in sell mode, because the && in tick short-circuits otherwise.
     */
    private int tickCount = 0;

    // Widgets.
    private EditBox search;
    private Button buyTab, sellTab;
    private final Button[] qtyButtons = new Button[QTY.length];

    // Layout (computed in init()).
    private int panelLeft, panelTop, panelW, panelH;
    private int gridX, gridY, gridW, gridH;
    private int infoX;
    /**
     * Start at 1 so the ceiling division in clampScroll cannot divide by zero before init has run.
     */
    private int cols = 1, visRows = 1;

    /**
     * The view stays empty until init calls refreshView.
     */
    public ShopScreen(ShopSyncPayload payload) {
        super(Component.translatable("brarovo.screen.title"));
        this.balance = payload.balance();
        loadFull(payload.entries());
    }

    /** Rebuild the master list from a full entry payload. */
    private void loadFull(List<ShopSyncPayload.Entry> entries) {
        // Captured before clearing because every Row object is replaced below.
        ResourceLocation selectedId = selected == null ? null : selected.id;
        rows.clear();
        sorted.clear();
        for (ShopSyncPayload.Entry e : entries) {
            Optional<Item> item = BuiltInRegistries.ITEM.getOptional(e.id());
            if (item.isEmpty()) continue;
            Row r = new Row(e.id(), item.get());
            r.update(e);
            rows.put(e.id(), r);
            sorted.add(r);
        }
        // List.sort is stable, so items with equal lower-cased names keep payload order.
        sorted.sort(Comparator.comparing(r -> r.nameLower));
        selected = selectedId == null ? null : rows.get(selectedId);
    }

    /** Apply a sync to the open screen, routing full (1) vs delta (2). */
    public void applySync(ShopSyncPayload p) {
        long old = balance;
        this.balance = p.balance();
        if (p.mode() == ShopSyncPayload.MODE_REFRESH) {
            loadFull(p.entries());
        } else if (p.mode() == ShopSyncPayload.MODE_DELTA) {
            for (ShopSyncPayload.Entry e : p.entries()) {
                Row r = rows.get(e.id());
                if (r != null) r.update(e);
            }
        }
        // A sync without a status keeps the current message until its timer runs out.
        if (p.status() != ShopSyncPayload.STATUS_NONE) {
            this.status = p.status();
            // E.g. a balance going from 1,000 to 850 after a purchase stores -150, which drawInfo
            // shows as 150.
            this.lastDelta = this.balance - old;
            this.statusUntil = System.currentTimeMillis() + 3000;
        }
        // Also recounts owned items, so inventory changes caused by the trade show at once.
        refreshView();
    }

    /** Items held by the player outside the armor slots, by item type. */
    private Map<Item, Integer> ownedCounts() {
        Map<Item, Integer> counts = new HashMap<>();
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return counts;
        Inventory inv = mc.player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (i >= 36 && i <= 39) continue; // armor slots aren't stockpile
            ItemStack s = inv.getItem(i);
            // Stacks for which ShopManager.holdsContents returns true are not counted.
            if (s.isEmpty() || ShopManager.holdsContents(s)) continue;
            counts.merge(s.getItem(), s.getCount(), Integer::sum);
        }
        return counts;
    }

    // ===== Data =====

    private void refreshView() {
        // The query matches either the display name or the id path, so "oak" also finds an item
        // whose path contains oak but whose name does not.
        String q = searchText.toLowerCase(Locale.ROOT).trim();
        Map<Item, Integer> owned = ownedCounts();
        view.clear();
        for (Row r : sorted) {
            r.owned = owned.getOrDefault(r.item, 0);
            // In sell mode, rows with nothing owned are hidden.
            if (sellMode && r.owned <= 0) continue;
            if (!q.isEmpty() && !r.nameLower.contains(q) && !r.id.getPath().contains(q)) continue;
            view.add(r);
        }
        // Needed because the view may have shrunk below the current scroll position.
        clampScroll();
    }

    private void clampScroll() {
        // Ceiling division: 45 items in 9 columns give 5 rows; with 3 visible rows the scroll
        // limit is 2.
        int totalRows = (view.size() + cols - 1) / cols;
        int max = Math.max(0, totalRows - visRows);
        scrollRow = Mth.clamp(scrollRow, 0, max);
    }

    // ===== Setup =====

    @Override
    protected void init() {
        // Size the panel relative to the GUI scale; the grid + info column scale with it.
        panelW = Math.min(width - 16, 440);
        // E.g. a 480 by 270 GUI gives a 440 by 254 panel, centred with 20 and 8 pixels of margin.
        panelH = Math.min(height - 16, 300);
        panelLeft = (width - panelW) / 2;
        panelTop = (height - panelH) / 2;

        gridX = panelLeft + 8;
        gridY = panelTop + 46;
        // For a 440-wide panel: 440 - 16 margins - 124 info - 6 gap = 294.
        gridW = panelW - 16 - INFO_W - 6;
        gridH = panelH - 46 - 8;
        infoX = panelLeft + panelW - 8 - INFO_W;
        // The 6 pixels keep the right edge free for the scrollbar at gridX + gridW - 4; 294 wide
        // gives (294 - 6) / 20 = 14 columns.
        cols = Math.max(1, (gridW - 6) / CELL);
        visRows = Math.max(1, gridH / CELL);

        // Buy / Sell tabs (enabled-state shows the active mode).
        buyTab = Button.builder(Component.translatable("brarovo.tab.buy"), b -> setMode(false))
                .bounds(panelLeft + 8, panelTop + 20, 52, 18).build();
        sellTab = Button.builder(Component.translatable("brarovo.tab.sell"), b -> setMode(true))
                .bounds(panelLeft + 62, panelTop + 20, 52, 18).build();
        addRenderableWidget(buyTab);
        addRenderableWidget(sellTab);

        // Search box.
        int searchX = panelLeft + 120;
        // Stretches from just right of the tabs to the panel's right margin.
        search = new EditBox(font, searchX, panelTop + 20, panelLeft + panelW - 8 - searchX, 18,
                Component.translatable("brarovo.search.hint"));
        search.setHint(Component.translatable("brarovo.search.hint"));
        search.setMaxLength(40);
        search.setValue(searchText);
        // Each edit jumps back to the top before filtering, since old scroll offsets refer to a
        // different list.
        search.setResponder(s -> { searchText = s; scrollRow = 0; refreshView(); });
        addRenderableWidget(search);
        setInitialFocus(search);

        // Quantity buttons, 2 columns x 2 rows in the info panel.
        int bw = 60;
        // Two 18-high rows with a 4-pixel gap, placed just above the 8-pixel bottom margin.
        int row1 = panelTop + panelH - 8 - 36 - 4;
        int row2 = panelTop + panelH - 8 - 18;
        for (int i = 0; i < QTY.length; i++) {
            // Copied into a final local so each button's lambda sends its own quantity.
            final int qty = QTY[i];
            // Two 60-wide buttons plus a 4-pixel gap span exactly INFO_W.
            int bx = infoX + (i % 2) * (bw + 4);
            int by = i < 2 ? row1 : row2;
            qtyButtons[i] = Button.builder(Component.empty(), b -> trade(qty))
                    .bounds(bx, by, bw, 18).build();
            addRenderableWidget(qtyButtons[i]);
        }

        // Labels can only be set now, once the buttons exist.
        refreshLabels();
        updateTabs();
        refreshView();
    }

    private void refreshLabels() {
        Component verb = Component.translatable(sellMode ? "brarovo.verb.sell" : "brarovo.verb.buy");
        for (int i = 0; i < QTY.length; i++) {
            Component amount = QTY[i] >= MAX_QTY
                    ? Component.translatable("brarovo.max")
                    : Component.literal("x" + QTY[i]);
            qtyButtons[i].setMessage(Component.empty().append(verb).append(" ").append(amount));
        }
    }

    private void updateTabs() {
        buyTab.active = sellMode;   // active = the other mode, i.e. clicking switches to it
        sellTab.active = !sellMode;
    }

    /**
     * Scroll resets because the sell-mode view is a different list.
     */
    private void setMode(boolean sell) {
        sellMode = sell;
        scrollRow = 0;
        refreshLabels();
        updateTabs();
        refreshView();
    }

    private void updateButtonStates() {
        // The buy check compares the balance with one unit's price for every button, so x64 is
        // enabled once a single unit is affordable.
        boolean can = selected != null && (sellMode ? selected.owned > 0 : balance >= selected.buy);
        for (Button b : qtyButtons) b.active = can;
    }

    private void trade(int qty) {
        if (selected == null) return;
        // The flag is true for buying; the quantity is sent exactly as the button holds it.
        PacketDistributor.sendToServer(new ShopTradePayload(selected.id, qty, !sellMode));
    }

    // ===== Input =====

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running behind the screen.
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        // Every tenth tick in sell mode, the owned counts and the filter are recomputed from the
        // inventory.
        if (sellMode && ++tickCount % 10 == 0) refreshView(); // track inventory changes
    }

    /** The row under the given screen position, or null. */
    private Row rowAt(double mx, double my) {
        // The hit area is cols * CELL wide, not gridW, so the scrollbar strip and leftover pixels
        // on the right select nothing.
        if (mx < gridX || my < gridY || mx >= gridX + cols * CELL || my >= gridY + visRows * CELL) return null;
        int col = (int) ((mx - gridX) / CELL);
        int rw = (int) ((my - gridY) / CELL);
        // E.g. scrollRow 2 with 14 columns and a click in visible row 1, column 3 gives index (2 +
        // 1) * 14 + 3 = 45.
        int index = (scrollRow + rw) * cols + col;
        return (index >= 0 && index < view.size()) ? view.get(index) : null;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Widgets get the click first, so buttons and the search box are not treated as grid
        // clicks.
        if (super.mouseClicked(mx, my, button)) return true;
        Row r = rowAt(mx, my);
        if (r != null) {
            selected = r;
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        if (scrollY != 0) {
            // Moves one row per wheel step whatever the magnitude; scrolling up with a positive
            // value moves toward the top.
            scrollRow -= (int) Math.signum(scrollY);
            clampScroll();
            return true;
        }
        return super.mouseScrolled(mx, my, scrollX, scrollY);
    }

    // ===== Rendering =====

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float partialTick) {
        // Panel and wells are drawn here so widgets and text rendered later appear on top of them.
        super.renderBackground(g, mx, my, partialTick);
        // 8-bit panel frame.
        g.fill(panelLeft - 2, panelTop - 2, panelLeft + panelW + 2, panelTop + panelH + 2, 0xFF000000);
        g.fill(panelLeft, panelTop, panelLeft + panelW, panelTop + panelH, COL_PANEL);
        // Recessed wells for the grid and the info panel.
        g.fill(gridX - 1, gridY - 1, gridX + gridW + 1, gridY + gridH + 1, COL_WELL);
        g.fill(infoX - 1, gridY - 1, infoX + INFO_W + 1, gridY + gridH + 1, COL_WELL);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partialTick) {
        // Recomputed every frame because the balance, owned counts and selection can each change
        // between frames.
        updateButtonStates();
        super.render(g, mx, my, partialTick);

        // Header: title + balance.
        g.drawString(font, title, panelLeft + 8, panelTop + 7, COL_WHITE, false);
        Component bal = Component.translatable("brarovo.balance", fmt(balance));
        g.drawString(font, bal, panelLeft + panelW - 8 - font.width(bal), panelTop + 7, COL_GOLD, false);

        drawGrid(g, mx, my);
        drawInfo(g);

        // Tooltip for the hovered cell.
        Row hover = rowAt(mx, my);
        // Drawn last so the tooltip covers the grid and the info panel.
        if (hover != null) g.renderComponentTooltip(font, tooltipFor(hover), mx, my);
    }

    private void drawGrid(GuiGraphics g, int mx, int my) {
        if (view.isEmpty()) {
            Component msg = Component.translatable(sellMode ? "brarovo.empty.sell" : "brarovo.empty.buy");
            int y = gridY + 10;
            for (FormattedCharSequence line : font.split(msg, gridW - 12)) {
                g.drawString(font, line, gridX + 6, y, COL_GRAY, false);
                y += 10;
            }
            return;
        }

        // Clips item icons and highlights to the grid well.
        g.enableScissor(gridX, gridY, gridX + gridW, gridY + gridH);
        int start = scrollRow * cols;
        int visible = visRows * cols;
        for (int i = 0; i < visible && start + i < view.size(); i++) {
            Row r = view.get(start + i);
            int cx = gridX + (i % cols) * CELL;
            int cy = gridY + (i / cols) * CELL;
            boolean hovered = mx >= cx && mx < cx + CELL && my >= cy && my < cy + CELL;
            // The selection fill takes precedence over the hover fill.
            if (r == selected) {
                g.fill(cx, cy, cx + CELL, cy + CELL, 0xFF3F7F3F);      // selected
            } else if (hovered) {
                g.fill(cx, cy, cx + CELL, cy + CELL, 0x55FFFFFF);      // hover
            }
            g.renderItem(r.stack, cx + 2, cy + 2);
            if (sellMode) {
                // The count overlay shows the owned amount in compact form, only while selling.
                g.renderItemDecorations(font, r.stack, cx + 2, cy + 2, compact(r.owned));
            }
            // Trend marker: green when the market moved in the player's favour, red otherwise.
            if (r.trend != 0) {
                // A rising trend favours selling and a falling one favours buying.
                boolean good = sellMode ? r.trend > 0 : r.trend < 0;
                g.fill(cx + CELL - 5, cy + 1, cx + CELL - 2, cy + 4, good ? COL_GREEN : COL_RED);
            }
        }
        g.disableScissor();

        // Scrollbar.
        int totalRows = (view.size() + cols - 1) / cols;
        if (totalRows > visRows) {
            int barX = gridX + gridW - 4;
            g.fill(barX, gridY, barX + 3, gridY + gridH, 0xFF22222A);
            // Handle height is proportional to the visible share with a 12-pixel floor, e.g. gridH
            // 200, 10 visible of 25 rows gives 80.
            int handleH = Math.max(12, gridH * visRows / totalRows);
            int maxScroll = totalRows - visRows;
            // maxScroll is at least 1 here because totalRows > visRows; at scrollRow 15 of 15 with
            // the 80-pixel handle, handleY is gridY + 120.
            int handleY = gridY + (gridH - handleH) * scrollRow / maxScroll;
            g.fill(barX, handleY, barX + 3, handleY + handleH, 0xFF8A8A99);
        }
    }

    private void drawInfo(GuiGraphics g) {
        int x = infoX + 6;
        int y = gridY + 6;

        if (selected == null) {
            for (FormattedCharSequence line : font.split(Component.translatable("brarovo.select_hint"), INFO_W - 12)) {
                g.drawString(font, line, x, y, COL_GRAY, false);
                y += 10;
            }
            return;
        }
        Row r = selected;

        // Big item icon (2x) + name.
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(2f, 2f, 1f);
        g.renderItem(r.stack, 0, 0);
        g.pose().popPose();
        int ty = y;
        int lines = 0;
        // The name wraps to 76 pixels beside the icon and shows at most 3 lines, because the
        // fourth increment breaks out.
        for (FormattedCharSequence line : font.split(r.name, INFO_W - 48)) {
            if (lines++ >= 3) break;
            g.drawString(font, line, x + 36, ty, COL_WHITE, false);
            ty += 10;
        }
        // 44 pixels clear both the 32-pixel icon and three 10-pixel name lines.
        int ly = y + 44;

        g.drawString(font, Component.translatable("brarovo.price.buy", fmt(r.buy)), x, ly, COL_GOLD, false);
        ly += 12;
        g.drawString(font, Component.translatable("brarovo.price.sell", fmt(r.sell)), x, ly, COL_GOLD, false);
        ly += 12;

        // Market line with trend arrow, coloured by favourability.
        int pct = r.percent();
        String arrow = r.trend > 0 ? " ▲" : (r.trend < 0 ? " ▼" : "");
        String pctText = (pct >= 0 ? "+" : "") + pct + "%" + arrow;
        // Positive means the price is against the player: a high multiplier when buying, a low one
        // when selling. E.g. +5% is red in buy mode but aqua in sell mode, and anything within 3
        // points is gray.
        int against = sellMode ? -pct : pct;
        g.drawString(font, Component.translatable("brarovo.price.market", pctText), x, ly,
                against > 3 ? COL_RED : (against < -3 ? COL_AQUA : COL_GRAY), false);
        ly += 12;

        g.drawString(font, Component.translatable("brarovo.price.owned", fmt(r.owned)), x, ly, COL_GRAY, false);

        // Last-trade feedback, shown in the free space between the info and the buttons.
        if (System.currentTimeMillis() < statusUntil) {
            Component msg;
            int color = COL_GREEN;
            switch (status) {
                case ShopSyncPayload.STATUS_BOUGHT -> msg = Component.translatable("brarovo.status.bought", fmt(Math.abs(lastDelta)));
                case ShopSyncPayload.STATUS_SOLD -> msg = Component.translatable("brarovo.status.sold", fmt(Math.abs(lastDelta)));
                case ShopSyncPayload.STATUS_NO_MONEY -> { msg = Component.translatable("brarovo.msg.no_money"); color = COL_RED; }
                case ShopSyncPayload.STATUS_NOTHING_TO_SELL -> { msg = Component.translatable("brarovo.msg.nothing_to_sell"); color = COL_RED; }
                // Any other status value shows the unavailable message in red.
                default -> { msg = Component.translatable("brarovo.msg.unavailable"); color = COL_RED; }
            }
            // Starts 12 pixels above the upper row of quantity buttons.
            int sy = panelTop + panelH - 8 - 36 - 4 - 12;
            for (FormattedCharSequence line : font.split(msg, INFO_W - 12)) {
                g.drawString(font, line, x, sy, color, false);
                sy += 10;
            }
        }
    }

    /**
     * Unlike the info panel, the tooltip has no trend arrow and adds the owned line only when the
     * count is above zero.
     */
    private List<Component> tooltipFor(Row r) {
        List<Component> lines = new ArrayList<>();
        lines.add(r.name.copy().withStyle(ChatFormatting.WHITE));
        lines.add(Component.translatable("brarovo.price.buy", fmt(r.buy)).withStyle(ChatFormatting.GOLD));
        lines.add(Component.translatable("brarovo.price.sell", fmt(r.sell)).withStyle(ChatFormatting.GOLD));
        int pct = r.percent();
        String pctText = (pct >= 0 ? "+" : "") + pct + "%";
        lines.add(Component.translatable("brarovo.price.market", pctText).withStyle(ChatFormatting.GRAY));
        if (r.owned > 0) {
            lines.add(Component.translatable("brarovo.price.owned", fmt(r.owned)).withStyle(ChatFormatting.GRAY));
        }
        return lines;
    }

    /** Plain grouped number for labels, e.g. "1,234,567". */
    private static String fmt(long n) {
        // Locale.ROOT keeps the comma grouping the same whatever the player's locale.
        return String.format(Locale.ROOT, "%,d", n);
    }

    /** Compact form used on stack decorations, e.g. 1234567 -> "1M". */
    private static String compact(int n) {
        // Integer division truncates, so 1,999,999 becomes "1M" and 15,500 becomes "15k".
        if (n >= 1_000_000) return (n / 1_000_000) + "M";
        // Below 10k the full number is shown.
        if (n >= 10_000) return (n / 1_000) + "k";
        return Integer.toString(n);
    }
}
