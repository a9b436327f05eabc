/*
 * Runs the shop on the server: it keeps each player's coin balance, prices items, carries out buy
 * and sell requests and moves market prices over time. Coins live in a player data attachment and
 * are clamped to 0..MAX_COINS on every write. A price is the PriceRegistry base times the
 * MarketData multiplier; buy uses half-up rounding with a minimum of 2, and the sell price is half
 * of that. handleTrade sends each client request to buy or sell, then replies with a delta sync
 * and an action-bar message. marketTick moves every price, announces the news events it returns
 * and sends a full refresh to every online player.
 */
package com.brarovo;

import com.brarovo.network.ShopSyncPayload;
import com.brarovo.network.ShopTradePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side trade logic and market updates.
 */
public final class ShopManager {
    /** Coin ceiling; keeps long arithmetic comfortably below {@link Long#MAX_VALUE}. */
    public static final long MAX_COINS = 999_999_999_999L;
    /**
     * Cap on how many items one buy request can hand out.
     */
    private static final int MAX_BUY = 2304;

    public static final int MARKET_INTERVAL_TICKS = 6000;

    private ShopManager() {
    }

    /**
     * Status is one of the ShopSyncPayload status codes, qty is the number of items moved and
     * money is the coins paid or received; every failure result carries 0 and 0.
     */
    public record TradeResult(int status, int qty, long money) {
    }

    // ---- coins ------------------------------------------------------------

    public static long coins(Player player) {
        return player.getData(BraroVo.COINS);
    }

    public static void setCoins(Player player, long value) {
        // The clamp means overspending floors at 0, and a sale that would pass the cap is cut
        // short, so the extra coins are lost.
        player.setData(BraroVo.COINS, Math.max(0L, Math.min(MAX_COINS, value)));
    }

    public static String fmt(long n) {
        // Locale.ROOT keeps the grouping fixed whatever the server locale is, so 1234567 becomes
        // "1,234,567".
        return String.format(Locale.ROOT, "%,d", n);
    }

    // ---- prices -----------------------------------------------------------

    public static void ensurePrices(MinecraftServer server) {
        // Builds the registry on first use, so buy, sell and sendFull can run before any market
        // tick has happened.
        if (!PriceRegistry.isBuilt()) {
            PriceRegistry.rebuild(server);
        }
    }

    /** Full buy price for {@code item}: the base × the current market multiplier (min 2). */
    public static int unitBuy(Item item, float mult) {
        // Example: a base of 10 at a multiplier of 1.25 gives 12.5, which rounds to 13. A result
        // below 2 is raised to 2, so the sell price is always at least 1 and buy never divides by
        // zero.
        return (int) Math.max(2L, Math.round(PriceRegistry.base(item) * mult));
    }

    /** Player sell price is fixed at half the full buy price (min 1). */
    public static int unitSell(int buyPrice) {
        // Integer division rounds down: 13 becomes 6, and 2 becomes 1.
        return Math.max(1, buyPrice / 2);
    }

    public static ShopSyncPayload.Entry entry(MarketData market, Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        float mult = market.mult(id);
        int buy = unitBuy(item, mult);
        return new ShopSyncPayload.Entry(id, buy, unitSell(buy), mult, market.trend(id));
    }

    /**
     * Builds one entry per priced item, in the registry's iteration order.
     */
    public static List<ShopSyncPayload.Entry> allEntries(MarketData market) {
        List<ShopSyncPayload.Entry> list = new ArrayList<>();
        for (Item it : PriceRegistry.items()) {
            list.add(entry(market, it));
        }
        return list;
    }

    // ---- sync -------------------------------------------------------------

    public static void sendFull(ServerPlayer player, int mode, int status) {
        MinecraftServer server = player.server;
        // Must run before allEntries, which reads the registry's item list.
        ensurePrices(server);
        MarketData market = MarketData.get(server);
        PacketDistributor.sendToPlayer(player,
                new ShopSyncPayload(mode, status, ShopManager.coins(player), allEntries(market)));
    }

    /**
     * Does not call ensurePrices itself. It relies on buy or sell having done so earlier in
     * handleTrade, and it sends an empty entry list when the item has no price.
     */
    public static void sendDelta(ServerPlayer player, Item traded, int status) {
        MarketData market = MarketData.get(player.server);
        List<ShopSyncPayload.Entry> entries = new ArrayList<>();
        if (PriceRegistry.has(traded)) {
            entries.add(entry(market, traded));
        }
        PacketDistributor.sendToPlayer(player,
                new ShopSyncPayload(ShopSyncPayload.MODE_DELTA, status, ShopManager.coins(player), entries));
    }

    /** Opens the shop GUI for {@code player}. */
    public static void openShop(ServerPlayer player) {
        sendFull(player, ShopSyncPayload.MODE_OPEN, ShopSyncPayload.STATUS_NONE);
    }

    // ---- trade ------------------------------------------------------------

    private static void give(ServerPlayer player, Item item, int qty) {
        // Splits the quantity into stacks no larger than the item's max stack size, with a floor
        // of 1 so the loop always ends. For example, 150 items with a max of 64 go out as 64, 64
        // and 22.
        int left = qty;
        while (left > 0) {
            int n = Math.min(left, Math.max(1, item.getDefaultMaxStackSize()));
            ItemStack stack = new ItemStack(item, n);
            player.getInventory().add(stack);
            // Inventory.add shrinks the stack by the amount it placed, so whatever remains did not
            // fit and is dropped at the player instead.
            if (!stack.isEmpty()) {
                player.drop(stack, false);
            }
            left -= n;
        }
    }

    private static void blip(ServerPlayer player, float pitch) {
        // A null player means everyone nearby hears the sound, including the trader. Buying plays
        // at pitch 1.2 and selling at 0.9.
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.35f, pitch);
    }

    public static TradeResult buy(ServerPlayer player, Item item, int amount) {
        MinecraftServer server = player.server;
        ensurePrices(server);
        if (!PriceRegistry.has(item)) {
            return new TradeResult(ShopSyncPayload.STATUS_UNAVAILABLE, 0, 0L);
        }
        MarketData market = MarketData.get(server);
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);

        int unit = unitBuy(item, market.mult(id));
        long c = coins(player);
        // Example: with 1000 coins and a unit price of 13, 76 items are affordable.
        long affordable = c / unit;
        if (affordable <= 0) {
            return new TradeResult(ShopSyncPayload.STATUS_NO_MONEY, 0, 0L);
        }
        // A request of 0 or less counts as 1, and the result is capped at MAX_BUY and at what the
        // player can afford. A request for 100 with the numbers above gives 76 items, a cost of
        // 988 and 12 coins left.
        int qty = (int) Math.min(Math.min(Math.max(1, amount), MAX_BUY), affordable);
        long cost = (long) unit * qty;

        // Coins are taken before the items are given, and the market then records the purchase as
        // a buy.
        setCoins(player, c - cost);
        give(player, item, qty);
        market.applyTrade(id, qty, true);
        blip(player, 1.2f);
        return new TradeResult(ShopSyncPayload.STATUS_BOUGHT, qty, cost);
    }

    /** True if the stack carries a filled container/bundle. */
    public static boolean holdsContents(ItemStack stack) {
        // Any stack whose container or bundle component holds a non-empty item is excluded, so its
        // contents are not sold along with it.
        ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
        BundleContents bundle = stack.get(DataComponents.BUNDLE_CONTENTS);
        // Because && binds tighter than ||, either a non-empty container or a non-empty bundle is
        // enough to return true.
        return contents != null && contents.nonEmptyItems().iterator().hasNext()
                || bundle != null && !bundle.isEmpty();
    }

    public static TradeResult sell(ServerPlayer player, Item item, int amount) {
        MinecraftServer server = player.server;
        ensurePrices(server);
        if (!PriceRegistry.has(item)) {
            return new TradeResult(ShopSyncPayload.STATUS_UNAVAILABLE, 0, 0L);
        }
        MarketData market = MarketData.get(server);
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);

        // The sell price uses the multiplier in effect at the moment of the trade.
        int sellUnit = unitSell(unitBuy(item, market.mult(id)));
        Inventory inv = player.getInventory();
        int remaining = Math.max(1, amount);
        int sold = 0;
        double pay = 0.0;

        // Scans slots in index order and stops as soon as the requested amount is gathered, so
        // earlier slots are emptied first.
        for (int i = 0; i < inv.getContainerSize() && remaining > 0; i++) {
            if (i >= 36 && i <= 39) {
                continue; // skip armour slots
            }
            ItemStack st = inv.getItem(i);
            if (st.isEmpty() || !st.is(item)) {
                continue;
            }
            if (holdsContents(st)) {
                continue; // skip filled containers/bundles
            }
            int take = Math.min(remaining, st.getCount());
            double factor = 1.0;
            // The price scales with remaining durability, down to a floor of 10%. Damage of 30 out
            // of 100 gives a factor of 0.7, and a fully worn item gives 0.1.
            if (st.isDamageableItem() && st.getMaxDamage() > 0) {
                factor = Math.max(0.1, 1.0 - (double) st.getDamageValue() / st.getMaxDamage());
            }
            pay += (double) sellUnit * take * factor;
            // Shrinks the live inventory stack directly, so the items are removed as they are
            // counted.
            st.shrink(take);
            remaining -= take;
            sold += take;
        }

        if (sold == 0) {
            return new TradeResult(ShopSyncPayload.STATUS_NOTHING_TO_SELL, 0, 0L);
        }
        // The payment builds up as a double across all stacks and is floored once at the end, with
        // a minimum of 1. For example, 6 × 1 × 0.1 = 0.6 pays 1 coin.
        long money = Math.max(1L, (long) Math.floor(pay));
        setCoins(player, coins(player) + money);
        market.applyTrade(id, sold, false);
        // Marks the inventory changed and broadcasts the menu, so the client sees the shrunken
        // stacks.
        inv.setChanged();
        player.containerMenu.broadcastChanges();
        blip(player, 0.9f);
        return new TradeResult(ShopSyncPayload.STATUS_SOLD, sold, money);
    }

    public static Component describe(TradeResult r, Item item) {
        return switch (r.status()) {
            case ShopSyncPayload.STATUS_BOUGHT -> Component.translatable("brarovo.msg.bought",
                    fmt(r.qty()), item.getDescription(), fmt(r.money())).withStyle(ChatFormatting.GREEN);
            case ShopSyncPayload.STATUS_SOLD -> Component.translatable("brarovo.msg.sold",
                    fmt(r.qty()), item.getDescription(), fmt(r.money())).withStyle(ChatFormatting.GREEN);
            case ShopSyncPayload.STATUS_NO_MONEY -> Component.translatable("brarovo.msg.no_money")
                    .withStyle(ChatFormatting.RED);
            case ShopSyncPayload.STATUS_NOTHING_TO_SELL -> Component.translatable("brarovo.msg.nothing_to_sell")
                    .withStyle(ChatFormatting.RED);
            // Covers STATUS_UNAVAILABLE and any status not matched above.
            default -> Component.translatable("brarovo.msg.unavailable").withStyle(ChatFormatting.RED);
        };
    }

    /** Server-side handler for trade requests sent by the client. */
    public static void handleTrade(ShopTradePayload p, IPayloadContext ctx) {
        if (!(ctx.player() instanceof ServerPlayer player)) {
            return;
        }
        // An unknown item id is dropped without any reply to the client.
        Optional<Item> opt = BuiltInRegistries.ITEM.getOptional(p.item());
        if (opt.isEmpty()) {
            return;
        }
        Item item = opt.get();
        TradeResult result = p.buy() ? buy(player, item, p.amount()) : sell(player, item, p.amount());
        // The delta is sent even when the trade fails, so the client always gets the current coin
        // balance.
        sendDelta(player, item, result.status());
        // The true flag shows the message in the action bar rather than in chat.
        player.displayClientMessage(describe(result, item), true);
    }

    // ---- market updates ---------------------------------------------------

    /**
     * Advances the market one tick-interval, then broadcasts news and a fresh full sync.
     */
    public static void marketTick(MinecraftServer server) {
        // Nothing happens until prices are built, so before the first trade or shop opening a tick
        // sends no update.
        if (!PriceRegistry.isBuilt()) {
            return;
        }
        MarketData market = MarketData.get(server);
        Map<ResourceLocation, Double> bases = PriceRegistry.snapshot();
        List<ResourceLocation> ids = new ArrayList<>(bases.keySet());
        // Passes all priced ids with their base prices. A fresh random source is created on every
        // tick.
        List<MarketData.NewsEvent> news = market.update(RandomSource.create(), ids, bases);

        for (MarketData.NewsEvent ev : news) {
            // A news event whose id no longer resolves to an item is skipped without any message.
            Optional<Item> item = BuiltInRegistries.ITEM.getOptional(ev.id());
            if (item.isEmpty()) {
                continue;
            }
            Component msg = Component.translatable(ev.surge()
                            ? "brarovo.news.surge" : "brarovo.news.glut", item.get().getDescription())
                    .withStyle(ev.surge() ? ChatFormatting.GOLD : ChatFormatting.AQUA);
            server.getPlayerList().broadcastSystemMessage(msg, false);
        }
        // Every online player is sent a refresh, but the client only applies it when the shop
        // screen is open.
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            sendFull(p, ShopSyncPayload.MODE_REFRESH, ShopSyncPayload.STATUS_NONE);
        }
    }
}
