/*
 * Tests of PriceRegistry: the default price file, overrides read from it, prices derived from
 * recipes, fixed fallbacks and items never sold. rebuild writes the file and rebuilds the table
 * from the running server.
 */
package com.brarovo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class PricingTest extends Base {
    void rebuild(String text) throws Exception { cfg(text); PriceRegistry.rebuild(g.server); }

    @Test void configFile() throws Exception {
        String t = Files.readString(FMLPaths.CONFIGDIR.get().resolve("brarovo_prices.txt"));
        assertTrue(t.startsWith("# Pocket Shop") && t.contains("A price of 0 removes"));
        // The shipped file is comments only, so it overrides nothing.
        assertTrue(t.lines().allMatch(l -> l.startsWith("#")));
        // A repeated item takes its last line, 0 removes an item and a later line puts it back, an
        // unparsable number keeps the default, and extra words after a number are ignored.
        rebuild("diamond 500\ndiamond 600\ncoal 0\nemerald abc\niron_ingot 30 x\nleather 0\nleather 20\n");
        assertEquals(600, base("diamond"));
        assertFalse(has("coal"));
        assertEquals(150, base("emerald"));
        assertEquals(30, base("iron_ingot"));
        assertEquals(20, base("leather"));
    }

    @Test void recipePropagation() throws Exception {
        assertEquals(2.2, base("oak_planks"), 1e-9);
        // A crafted item costs its inputs over its output count, times 1.1: two planks at 2.2 make
        // four sticks, 2 × 2.2 / 4 × 1.1 = 1.21.
        assertEquals(1.21, base("stick"), 1e-9);
        assertEquals((12 + 1.21) / 4 * 1.1, base("torch"), 1e-9);
        assertEquals(8 * 2.2 * 1.1, base("chest"), 1e-9);
        assertEquals(801.21 * 1.1, base("diamond_sword"), 1e-9);
        // Five leather at 12 make a helmet at 60 × 1.1 = 66.
        assertEquals(66, base("leather_helmet"), 1e-9);
        assertEquals((15 + 12) / 3.0 * 1.1, base("firework_rocket"), 1e-9);
        rebuild("spruce_log 4\n");
        assertEquals(1.1, base("spruce_planks"), 1e-9);
        // A cheaper log lowers planks to 4 / 4 × 1.1 = 1.1, and sticks follow at 0.605.
        assertEquals(0.605, base("stick"), 1e-9);
        // At multiplier 1 a 0.605 stick still costs 2 to buy.
        assertEquals(2, ShopManager.unitBuy(it("stick"), 1f));
    }

    @Test void netheriteGear() throws Exception {
        assertEquals(3278, base("netherite_ingot"), 1e-9);
        // Smithing adds the ingot's price to the diamond sword's, with no 1.1 on the sum.
        assertEquals(801.21 * 1.1 + 3278, base("netherite_sword"), 1e-9);
        rebuild("netherite_sword 5000\n");
        assertEquals(5000, base("netherite_sword"));
        rebuild("diamond_sword 0\n");
        // With the diamond sword removed, the netherite sword falls back to a fixed 12.
        assertEquals(12, base("netherite_sword"));
    }

    @Test void fallbacks() {
        Map.of("pig_spawn_egg", 300, "music_disc_cat", 600, "flower_banner_pattern", 250, "coast_armor_trim_smithing_template", 400,
                "angler_pottery_sherd", 150, "axolotl_bucket", 120, "oak_leaves", 3, "oak_sapling", 15, "mangrove_propagule", 15,
                "stripped_oak_log", 9).forEach((id, v) -> assertEquals((double) v, base(id), id));
        Map.of("flint", 12, "end_crystal", 150, "beacon", 500, "mace", 2000).forEach((id, v) -> assertEquals((double) v, base(id), id));
    }

    @Test void blacklistAndFeatures() throws Exception {
        rebuild("bedrock 5\ninfested_stone 5\ncommand_block 5\nbrarovo:shop_tablet 5\nbundle 5\n");
        for (String id : new String[]{"bedrock", "infested_stone", "command_block", "bundle"}) assertFalse(has(id), id);
        assertFalse(PriceRegistry.has(BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath("brarovo", "shop_tablet")).get()));
        // 43 items are for sale by default.
        assertEquals(43, PriceRegistry.items().size());
    }
}
