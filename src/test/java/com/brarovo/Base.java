/*
 * Shared fixture for the shop tests: before each test a fresh Game starts in a JUnit temporary
 * directory and a player named P logs in. The helpers then act as that player through text
 * commands, direct inventory edits and trade payloads sent to the server. Other helpers read base
 * prices from PriceRegistry and multipliers from MarketData by vanilla id, and turn the text
 * rendering of the shop screen back into item ids and click coordinates.
 */
package com.brarovo;

import com.brarovo.network.ShopTradePayload;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

abstract class Base {
    @TempDir Path dir;
    Game g;
    ServerPlayer p;

    /**
     * Tests that simulate a restart stop the game and build a new Game on the same dir, so
     * whatever the first one saved there is read back.
     */
    @BeforeEach void start() throws Exception { g = new Game(dir); p = g.login("P"); }

    static ResourceLocation rl(String id) { return ResourceLocation.withDefaultNamespace(id); }
    static Item it(String id) { return BuiltInRegistries.ITEM.getOptional(rl(id)).get(); }
    static double base(String id) { return PriceRegistry.base(it(id)); }
    static boolean has(String id) { return PriceRegistry.has(it(id)); }
    static float mult(Game g, String id) { return MarketData.get(g.server).mult(rl(id)); }

    /**
     * Each line's output is appended in order, so one string covers a whole sequence such as
     * closing and reopening the shop.
     */
    String run(String... lines) throws Exception {
        StringBuilder b = new StringBuilder();
        for (String l : lines) b.append(g.run(l));
        return b.toString();
    }
    ItemStack put(int slot, String id, int n) { ItemStack s = new ItemStack(it(id), n); p.getInventory().setItem(slot, s); return s; }
    ItemStack at(int slot) { return p.getInventory().getItem(slot); }
    long coins() { return ShopManager.coins(p); }
    void trade(String id, int n, boolean buy) { PacketDistributor.sendToServer(new ShopTradePayload(rl(id), n, buy)); }
    static void cfg(String text) throws Exception { Files.writeString(FMLPaths.CONFIGDIR.get().resolve("brarovo_prices.txt"), text); }
    int count(String id) {
        int n = 0;
        // Indices 0 to 40 include the armour slots 36 and 39 that TradeTest fills; ground stacks
        // count too, because a buy that overflows the inventory drops the rest there.
        for (int i = 0; i < 41; i++) if (at(i).is(it(id))) n += at(i).getCount();
        for (ItemStack s : p.level().ground) if (s.is(it(id))) n += s.getCount();
        return n;
    }
    String last() { return p.messages.get(p.messages.size() - 1); }
    /**
     * The grid is 14 cells wide with cells 20 pixels apart and the first at 38 66: index 15, for
     * example, is column 1 of row 1, giving "58 86".
     */
    String xy(String id) throws Exception { int i = cells(g.run("screen")).indexOf(id); return (38 + 20 * (i % 14)) + " " + (66 + 20 * (i / 14)); }
    static List<String> cells(String screen) {
        // Lines starting with y=  0 are left out; every word in angle brackets on the other lines
        // is a cell id, kept in screen order.
        return screen.lines().filter(l -> !l.startsWith("y=  0")).flatMap(l -> Pattern.compile("<(\\w+)>").matcher(l).results())
                .map(r -> r.group(1)).toList();
    }
}
