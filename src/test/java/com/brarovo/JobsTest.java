/*
 * Feature checks of the shop, one test per feature, each driven through the Base helpers and
 * judged by chat lines, screen text, balances and inventory. The numbers rest on defaults shown
 * here: a new player has 250 coins and a tablet, and dirt costs 2 and coal 12 to buy.
 */
package com.brarovo;

import static org.junit.jupiter.api.Assertions.*;

import com.brarovo.client.ShopScreen;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Game;

class JobsTest extends Base {
    @Test void job1LoadMod() throws Exception {
        Item tablet = BraroVo.SHOP_TABLET.get();
        assertEquals("brarovo:shop_tablet", BuiltInRegistries.ITEM.getKey(tablet).toString());
        assertTrue(Game.toolsTab.entries.contains(tablet));
        assertEquals("brarovo:coins", NeoForgeRegistries.ATTACHMENT_TYPES.getKey(BraroVo.COINS.get()).toString());
        assertEquals("brarovo:got_tablet", NeoForgeRegistries.ATTACHMENT_TYPES.getKey(BraroVo.GOT_TABLET.get()).toString());
        trade("dirt", 1, true);
        assertEquals(248, coins());
    }

    @Test void job2WelcomeTablet() throws Exception {
        assertEquals("slot 0: 1 Shop Tablet\n", run("inv"));
        assertEquals("slot 0: 1 Shop Tablet\n", run("relog", "inv"));
        g.stop();
        g = new Game(dir);
        p = g.login("P");
        // After a restart on the same directory no second tablet is given, so the record of the
        // gift is saved.
        assertEquals("", run("inv"));
        ServerPlayer full = new ServerPlayer(g.server, "Full");
        // With all 36 main slots full, the tablet goes to the ground instead.
        for (int i = 0; i < 36; i++) full.getInventory().setItem(i, new ItemStack(it("dirt"), 64));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(full));
        assertEquals(List.of(BraroVo.SHOP_TABLET.get()), full.level().ground.stream().map(ItemStack::getItem).toList());
    }

    @Test void job3OpenShop() throws Exception {
        assertTrue(run("/shop").contains("Screen opened: Pocket Shop"));
        assertInstanceOf(ShopScreen.class, Minecraft.getInstance().screen);
        String s = run("screen");
        assertTrue(s.contains("250 coins"));
        // Both lists are sorted, so this checks that the screen shows exactly the priced items,
        // not their order.
        assertEquals(PriceRegistry.items().stream().map(i -> BuiltInRegistries.ITEM.getKey(i).getPath()).sorted().toList(),
                cells(s).stream().sorted().toList());
        assertEquals("Screen closed\nScreen opened: Pocket Shop\n", run("close", "use"));
    }

    @Test void job4Browse() throws Exception {
        put(1, "coal", 5);
        run("/shop", "scroll -3");
        List<String> c = cells(run("screen"));
        // At 480x320 all 43 cells fit, so the scroll above had no effect; at height 120 two rows
        // of 14 show, starting again from the top.
        Minecraft.getInstance().screen.init(Minecraft.getInstance(), 480, 120);
        assertEquals(c.subList(14, 42), cells(run("scroll -1", "screen")));
        // 43 cells fill rows of 14, 14, 14 and 1, so scrolling stops at row 2, showing cells 28 to
        // 42.
        assertEquals(c.subList(28, 43), cells(run("scroll -5", "screen")));
        assertEquals(c.subList(0, 28), cells(run("scroll 9", "screen")));
        Minecraft.getInstance().screen.init(Minecraft.getInstance(), 480, 320);
        List<String> names = c.stream().map(id -> new ItemStack(it(id)).getHoverName().getString().toLowerCase(Locale.ROOT)).toList();
        assertEquals(names.stream().sorted().toList(), names);
        assertEquals("angler_pottery_sherd", c.get(0));
        assertEquals(List.of("angler_pottery_sherd"), cells(run("type pottery", "screen")));
        // Reopening drops the earlier search, so coast alone filters the list.
        assertEquals(List.of("coast_armor_trim_smithing_template"), cells(run("close", "/shop", "type coast", "screen")));
        assertTrue(run("screen 38 66").contains("tooltip: Smithing Template\ntooltip: Buy: 400\ntooltip: Sell: 200\ntooltip: Market: +0%\n"));
        // The click at 100 40 switches to the sell list, which holds only the five coal; the
        // tablet is not listed.
        run("close", "/shop", "click 100 40");
        String s = run("screen");
        assertEquals(List.of("coal"), cells(s));
        assertTrue(s.contains("y= 67:  41 5\n") && s.contains("[Buy]  82 (Sell)"));
        s = run("click 38 66", "screen 38 66");
        assertTrue(s.contains("Buy: 12\ny=118:  334 Sell: 6\ny=130:  334 Market: +0%\ny=142:  334 Owned: 5") && s.contains("tooltip: Owned: 5"));
    }

    @Test void job5BuyInScreen() throws Exception {
        ShopManager.setCoins(p, 10_000);
        run("/shop");
        run("click " + xy("coal"));
        // 64 coal at 12 each costs 768, leaving 9,232.
        assertTrue(run("click 328 284").contains("[action bar] Bought 64 Coal for 768 coins."));
        assertEquals(9232, coins());
        assertEquals(64, at(1).getCount());
        String s = run("screen");
        // One buy of 64 moves coal by the per-trade cap of 12% seen in MarketTest, so the next
        // price is 12 × 1.12 = 13.44, shown as 13.
        for (String t : List.of("9,232 coins", "Paid 768 coins", "Buy: 13", "Market: +12% ▲", "Owned: 64")) assertTrue(s.contains(t), t);
        ShopManager.setCoins(p, 0);
        run("click 328 262");
        s = run("screen");
        // With no coins the buy fails with a message and the coal count stays 64.
        assertTrue(s.contains("Not enough coins.") && s.contains(" 0 coins"));
        assertEquals(64, count("coal"));
    }

    @Test void job6SellInScreen() throws Exception {
        put(1, "coal", 11);
        run("/shop", "click 100 40", "screen", "click 38 66");
        assertTrue(run("click 392 262").contains("Sold 10 Coal for 60 coins."));
        assertEquals(310, coins());
        assertEquals(1, at(1).getCount());
        String s = run("screen");
        // Selling ten moves coal down 4%, the same ten-item push as in MarketTest.
        for (String t : List.of("310 coins", "Earned 60 coins", "Market: -4% ▼", "Owned: 1", "[Sell x1]")) assertTrue(s.contains(t), t);
        put(3, "diamond", 2);
        assertFalse(cells(run("tick 9", "screen")).contains("diamond"));
        assertTrue(cells(run("tick 1", "screen")).contains("diamond"));
        put(1, "bedrock", 1);
        put(3, "bedrock", 1);
        run("click 328 262");
        s = run("screen");
        // Bedrock is not priced, so both the sell click and the list report nothing to sell.
        assertTrue(s.contains("of that to sell.") && s.contains("You have nothing the shop buys."));
    }

    @Test void job7Balance() throws Exception {
        ShopManager.setCoins(p, 1_234_567);
        assertEquals("Balance: 1,234,567 coins\n", run("/shop balance"));
    }

    @Test void job8Price() throws Exception {
        put(1, "diamond", 1);
        assertEquals("Diamond: buy 400, sell 200 coins (market +0%)\n", run("slot 1", "/shop price"));
        trade("coal", 30, true);
        // Thirty coal move the market 8%: buy 12 × 1.08 = 12.96 shows as 13, sell 6 × 1.08 = 6.48
        // as 6.
        assertEquals("Coal: buy 13, sell 6 coins (market +8%)\n", run("/shop price minecraft:coal"));
        assertEquals("Hold an item in your main hand, or name one.\n", run("slot 5", "/shop price"));
        assertEquals("That item is unavailable in the shop.\n", run("/shop price bedrock"));
        assertTrue(run("/shop price nope").contains("Unknown item"));
    }

    @Test void job9SellHand() throws Exception {
        put(1, "coal", 5);
        put(2, "coal", 7);
        // Both coal stacks are sold, 12 × 6 = 72, taking the balance from 250 to 322.
        assertEquals("Sold 12 Coal for 72 coins.\n", run("slot 1", "/shop sellhand"));
        assertEquals(322, coins());
        assertTrue(at(1).isEmpty() && at(2).isEmpty());
        assertEquals("Hold an item in your main hand, or name one.\n", run("slot 5", "/shop sellhand"));
        assertEquals("That item is unavailable in the shop.\n", run("slot 0", "/shop sellhand"));
        assertEquals(322, coins());
    }

    @Test void job10Money() throws Exception {
        // Without op the money node is hidden, so the command is unknown.
        assertEquals("Unknown or incomplete command\n", run("/shop money add 5"));
        assertEquals("Balance: 1,250 coins\n", run("op", "/shop money add 1000"));
        // set has a minimum of 0, so -5 fails at parsing and the balance stays 1,250.
        assertTrue(run("/shop money set -5").contains("must not be less than 0"));
        assertEquals(1250, coins());
        // Amounts past the cap are stored as the cap, 999,999,999,999, rather than rejected.
        assertEquals("Balance: 999,999,999,999 coins\n", run("/shop money set 5000000000000"));
        assertEquals("Balance: 0 coins\n", run("/shop money add -9999999999999"));
        assertEquals("Balance: 77 coins\n", run("/shop money set 77"));
    }

    @Test void job11PriceTable() throws Exception {
        cfg("dirt 0\ndiamond 500\n");
        assertEquals("Unknown or incomplete command\n", run("/shop reload"));
        // The new file has no effect until an op reloads.
        assertEquals(400, base("diamond"));
        assertEquals("Prices reloaded: 42 items for sale.\n", run("op", "/shop reload"));
        assertEquals(500, base("diamond"));
        assertFalse(has("dirt") || has("bedrock") || has("bundle"));
        // Torch keeps its recipe price, since neither coal nor stick was overridden.
        assertEquals((12 + 1.21) / 4 * 1.1, base("torch"), 1e-9);
        assertEquals(300, base("pig_spawn_egg"));
    }

    @Test void job12LivingMarket() throws Exception {
        run("/shop");
        assertEquals("", run("tick 5999"));
        String s = run("tick 1");
        // The limit -1 keeps trailing empty pieces, so pieces minus one counts the news lines.
        assertEquals(2, s.split("Market news: ", -1).length - 1, s);
        Item top = PriceRegistry.items().stream().max(Comparator.comparing(i -> Math.abs(mult(g, BuiltInRegistries.ITEM.getKey(i).getPath()) - 1))).get();
        String id = BuiltInRegistries.ITEM.getKey(top).getPath();
        int pct = Math.round((mult(g, id) - 1) * 100);
        // News sets an item to at least 1.6 or at most 0.65 per MarketTest, so the item furthest
        // from 1 is at least 35% off.
        assertTrue(Math.abs(pct) >= 35);
        assertTrue(run("screen " + xy(id)).contains("Market: " + (pct > 0 ? "+" : "") + pct + "%"));
        assertEquals("Unknown or incomplete command\n", run("/shop refresh"));
        s = run("op", "/shop refresh");
        assertTrue(s.contains("Market news: ") && s.endsWith("The market has been refreshed.\n"));
        PriceRegistry.clear();
        // With the table cleared, a full period passes with no news and the tick does not rebuild
        // it.
        assertEquals("", run("tick 6000"));
        assertFalse(PriceRegistry.isBuilt());
    }

    @Test void job13MarketSaved() throws Exception {
        ShopManager.setCoins(p, 100_000);
        trade("diamond", 10, true);
        float m = mult(g, "diamond");
        g.stop();
        g = new Game(dir);
        p = g.login("P");
        assertEquals(m, mult(g, "diamond"));
        assertEquals(1, MarketData.get(g.server).trend(rl("diamond")));
        // The saved +4% gives 400 × 1.04 = 416 to buy and 208 to sell.
        assertEquals("Diamond: buy 416, sell 208 coins (market +4%)\n", run("/shop price diamond"));
    }
}
