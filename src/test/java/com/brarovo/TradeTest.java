/*
 * Trades sent as ShopTradePayload, judged by inventory, ground stacks, balance and the last
 * action-bar message: how buys are capped, which stacks selling skips, how damage scales a sale
 * and where the balance is clamped.
 */
package com.brarovo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;
import org.junit.jupiter.api.Test;

class TradeTest extends Base {
    @Test void buyIsCapped() {
        ShopManager.setCoins(p, 1000);
        trade("coal", 100_000, true);
        // 1,000 coins buy 83 coal at 12, 996 in all, leaving 4, so the unit price holds for the
        // whole trade.
        assertEquals(83, count("coal"));
        assertEquals(4, coins());
        ShopManager.setCoins(p, ShopManager.MAX_COINS);
        trade("dirt", 100_000, true);
        // One buy is capped at 2,304 dirt, 36 stacks of 64; with the tablet and the coal in three
        // slots, 33 slots take 2,112 and 192 drop on the ground.
        assertEquals(2304, count("dirt"));
        assertEquals(192, p.level().ground.stream().mapToInt(ItemStack::getCount).sum());
        // 2,304 at 2 each costs 4,608.
        assertEquals(ShopManager.MAX_COINS - 4608, coins());
        trade("cobblestone", 0, true);
        trade("cobblestone", -5, true);
        // A quantity of 0 or -5 still buys one each.
        assertEquals(2, count("cobblestone"));
        ShopManager.setCoins(p, 1);
        trade("dirt", 1, true);
        // One coin cannot pay for a dirt at 2, and nothing is charged.
        assertEquals("[action bar] Not enough coins.", last());
        assertEquals(1, coins());
        trade("bedrock", 1, true);
        assertEquals("[action bar] That item is unavailable in the shop.", last());
    }

    @Test void sellSkipsArmourAndFilledContainers() {
        put(36, "leather_helmet", 1);
        put(39, "leather_helmet", 1);
        put(1, "shulker_box", 1).set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(it("dirt"), 1))));
        trade("leather_helmet", 1, false);
        // Helmets in the armour slots 36 and 39 are not offered for sale.
        assertEquals("[action bar] You have nothing of that to sell.", last());
        trade("shulker_box", 1, false);
        // A shulker box holding items is skipped.
        assertEquals("[action bar] You have nothing of that to sell.", last());
        put(2, "shulker_box", 1).set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of()));
        trade("shulker_box", 5, false);
        // Only the empty box in slot 2 sells, one item although five were asked.
        assertEquals("[action bar] Sold 1 Shulker Box for 780 coins.", last());
        assertFalse(at(1).isEmpty() || at(36).isEmpty() || at(39).isEmpty());
        assertTrue(at(2).isEmpty());
        // Rebuilding with the bundle feature enabled makes bundles priced, so this line tests the
        // filled-bundle skip.
        PriceRegistry.rebuild(new MinecraftServer(dir, List.of(), new FeatureFlagSet(Set.of("vanilla", "bundle"))));
        put(3, "bundle", 1).set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(new ItemStack(it("dirt"), 1))));
        trade("bundle", 1, false);
        assertEquals("[action bar] You have nothing of that to sell.", last());
    }

    @Test void sellScalesWithDurability() throws Exception {
        put(1, "leather_helmet", 1).setDamageValue(11);
        put(2, "leather_helmet", 1).setDamageValue(54);
        trade("leather_helmet", 5, false);
        // Both damaged helmets sell in one trade, their price scaled by durability.
        assertEquals("[action bar] Sold 2 Leather Helmet for 29 coins.", last());
        cfg("leather_helmet 2");
        PriceRegistry.rebuild(g.server);
        put(1, "leather_helmet", 1).setDamageValue(55);
        trade("leather_helmet", 1, false);
        // The helmet at damage 55 still adds one coin: 250 + 29 + 1 = 280.
        assertEquals(280, coins());
    }

    @Test void coinsClamped() {
        ShopManager.setCoins(p, ShopManager.MAX_COINS - 1);
        put(1, "diamond", 1);
        trade("diamond", 1, false);
        // A sale that would pass the cap stores the cap, and the diamond is still taken.
        assertEquals(ShopManager.MAX_COINS, coins());
        assertTrue(at(1).isEmpty());
        ShopManager.setCoins(p, -5);
        // A negative amount is stored as 0.
        assertEquals(0, coins());
    }
}
