/*
 * Computes a base coin price for registry items and keeps the results in static state that every
 * public method reads under the class lock. rebuild seeds prices from the built-in table and then
 * from the config file, where a later line wins and a price of zero or less disables an item. It
 * then gives heuristic prices to items no recipe produces and propagates prices through recipes
 * for up to 14 passes. Netherite gear is priced as its diamond counterpart plus an ingot, and
 * anything left gets a heuristic. Until rebuild has finished, has, base, items and snapshot see
 * empty state, which clear also restores.
 */
package com.brarovo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Builds base prices for every item in the registry from the server's recipe
 * graph, scaled by a crafting markup. An editable override file lives in the
 * config folder. The shop only ever sells items that ended up with a price.
 */
public final class PriceRegistry {
    private PriceRegistry() {}

    /** Surcharge applied to prices derived from crafting recipes. */
    private static final double CRAFT_MARKUP = 1.10;

    /**
     * Published prices: holds only items that passed every filter in rebuild and ended with a
     * price above zero.
     */
    private static final Map<Item, Double> PRICES = new HashMap<>();
    /**
     * Immutable list sorted by id string. It is replaced as a whole rather than mutated, so a list
     * handed out earlier never changes under its holder.
     */
    private static List<Item> items = List.of();
    /**
     * Set false at the start of rebuild and true only at its end; because every accessor is
     * synchronized, other threads never see the partly built state.
     */
    private static boolean built = false;

    /**
     * One usable recipe: the produced item, its output count (clamped to at least 1), and for each
     * non-blank ingredient slot the items that can fill it.
     */
    private record Rec(Item result, int count, List<List<Item>> slots) {}

    public static synchronized boolean isBuilt() { return built; }
    public static synchronized void clear() { PRICES.clear(); items = List.of(); built = false; }
    public static synchronized boolean has(Item item) { return PRICES.containsKey(item); }
    /**
     * Returns 0.0 for unpriced items, which is indistinguishable from a missing entry, so callers
     * that must tell the two apart use has first.
     */
    public static synchronized double base(Item item) { return PRICES.getOrDefault(item, 0.0); }

    /** Purchasable items, sorted by item id. */
    public static synchronized List<Item> items() { return items; }

    // --- helpers ------------------------------------------------------------

    private static ResourceLocation idOf(Item item) { return BuiltInRegistries.ITEM.getKey(item); }

    /**
     * Looks the path up in the minecraft namespace only; returns null when no such item exists,
     * and every caller null-checks.
     */
    private static Item byPath(String path) {
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.withDefaultNamespace(path)).orElse(null);
    }

    /**
     * Paths matched only for the minecraft namespace; isBlacklisted never compares other
     * namespaces against this set.
     */
    private static final Set<String> BLACKLIST = Set.of(
            "air", "barrier", "bedrock", "command_block", "chain_command_block", "repeating_command_block",
            "command_block_minecart", "structure_block", "structure_void", "jigsaw", "light", "debug_stick",
            "knowledge_book", "spawner", "trial_spawner", "vault", "reinforced_deepslate", "end_portal_frame",
            "petrified_oak_slab", "farmland", "dirt_path", "frogspawn", "budding_amethyst", "chorus_plant",
            "player_head", "written_book", "filled_map", "potion", "splash_potion", "lingering_potion",
            "tipped_arrow", "enchanted_book", "suspicious_stew", "test_block", "test_instance_block",
            "end_gateway", "end_portal");

    /**
     * Excludes every item in this mod's own namespace and keeps every other non-vanilla item.
     * Vanilla items are dropped when their path is listed, starts with infested_ (e.g.
     * infested_stone) or ends with _command_block.
     */
    private static boolean isBlacklisted(Item item) {
        ResourceLocation id = idOf(item);
        if (id.getNamespace().equals("brarovo")) return true;
        if (!id.getNamespace().equals("minecraft")) return false; // keep modded non-blacklisted items
        String p = id.getPath();
        return BLACKLIST.contains(p) || p.startsWith("infested_") || p.endsWith("_command_block");
    }

    // --- default price table: "item price" per line; unknown items are skipped ---

    private static final String DEFAULT_TABLE = """
            # ---------- earth & stone ----------
            dirt 2
            grass_block 3
            podzol 4
            mycelium 6
            rooted_dirt 4
            mud 3
            clay_ball 6
            gravel 2
            sand 3
            red_sand 4
            suspicious_sand 20
            suspicious_gravel 20
            cobblestone 2
            stone 3
            granite 3
            diorite 3
            andesite 3
            deepslate 3
            cobbled_deepslate 3
            tuff 3
            calcite 6
            dripstone_block 5
            pointed_dripstone 3
            basalt 4
            smooth_basalt 5
            blackstone 4
            netherrack 2
            soul_sand 6
            soul_soil 6
            magma_block 12
            end_stone 8
            obsidian 60
            crying_obsidian 160
            ice 8
            snowball 2
            moss_block 8
            sculk 25
            sculk_vein 20
            sculk_catalyst 300
            sculk_shrieker 300
            amethyst_shard 25
            small_amethyst_bud 10
            medium_amethyst_bud 15
            large_amethyst_bud 20
            amethyst_cluster 100
            sponge 80
            wet_sponge 80
            cobweb 15
            # ---------- ores & minerals ----------
            coal 12
            raw_iron 20
            raw_copper 8
            raw_gold 35
            iron_ingot 28
            copper_ingot 10
            gold_ingot 45
            diamond 400
            emerald 150
            lapis_lazuli 12
            redstone 8
            quartz 18
            glowstone_dust 12
            netherite_scrap 700
            ancient_debris 650
            coal_ore 18
            deepslate_coal_ore 20
            iron_ore 30
            deepslate_iron_ore 32
            copper_ore 15
            deepslate_copper_ore 17
            gold_ore 55
            deepslate_gold_ore 57
            redstone_ore 20
            deepslate_redstone_ore 22
            lapis_ore 25
            deepslate_lapis_ore 27
            diamond_ore 450
            deepslate_diamond_ore 452
            emerald_ore 170
            deepslate_emerald_ore 172
            nether_gold_ore 30
            nether_quartz_ore 25
            # ---------- wood & plants ----------
            oak_log 8
            spruce_log 8
            birch_log 8
            jungle_log 8
            acacia_log 8
            dark_oak_log 8
            mangrove_log 8
            cherry_log 8
            crimson_stem 12
            warped_stem 12
            bamboo 3
            cactus 5
            sugar_cane 5
            vine 6
            lily_pad 8
            glow_lichen 8
            hanging_roots 5
            mangrove_roots 6
            muddy_mangrove_roots 8
            big_dripleaf 12
            small_dripleaf 10
            azalea 20
            flowering_azalea 25
            fern 3
            short_grass 2
            tall_grass 3
            large_fern 4
            dead_bush 2
            seagrass 3
            kelp 3
            sea_pickle 12
            pitcher_plant 40
            torchflower 40
            pitcher_pod 25
            torchflower_seeds 25
            spore_blossom 40
            crimson_fungus 12
            warped_fungus 12
            crimson_roots 4
            warped_roots 4
            nether_sprouts 4
            weeping_vines 8
            twisting_vines 8
            shroomlight 18
            warped_wart_block 12
            red_mushroom 8
            brown_mushroom 8
            red_mushroom_block 10
            brown_mushroom_block 10
            mushroom_stem 10
            white_wool 15
            # ---------- food & farming ----------
            wheat 6
            wheat_seeds 2
            beetroot_seeds 2
            melon_seeds 3
            pumpkin_seeds 3
            apple 10
            melon_slice 3
            pumpkin 10
            carrot 6
            potato 6
            poisonous_potato 3
            beetroot 6
            sweet_berries 5
            glow_berries 8
            cocoa_beans 8
            egg 6
            beef 10
            porkchop 9
            mutton 9
            chicken 8
            rabbit 9
            cod 6
            salmon 8
            tropical_fish 25
            pufferfish 20
            honeycomb 18
            honey_bottle 35
            enchanted_golden_apple 15000
            chorus_fruit 15
            rotten_flesh 2
            # ---------- mob drops & loot ----------
            string 8
            feather 4
            leather 12
            rabbit_hide 8
            rabbit_foot 150
            bone 6
            gunpowder 15
            spider_eye 8
            slime_ball 25
            ender_pearl 120
            blaze_rod 80
            ghast_tear 200
            nether_wart 12
            phantom_membrane 90
            prismarine_shard 20
            prismarine_crystals 30
            nautilus_shell 800
            heart_of_the_sea 3500
            scute 150
            armadillo_scute 120
            turtle_egg 60
            sniffer_egg 800
            shulker_shell 700
            ink_sac 12
            glow_ink_sac 30
            nether_star 8000
            dragon_breath 1000
            dragon_egg 20000
            echo_shard 900
            disc_fragment_5 350
            totem_of_undying 3000
            elytra 6000
            trident 5000
            breeze_rod 160
            heavy_core 3500
            wind_charge 40
            ominous_bottle 300
            trial_key 150
            ominous_trial_key 400
            name_tag 80
            saddle 120
            experience_bottle 400
            leather_horse_armor 60
            iron_horse_armor 150
            golden_horse_armor 250
            diamond_horse_armor 700
            dragon_head 3000
            wither_skeleton_skull 2500
            creeper_head 1500
            zombie_head 1500
            skeleton_skull 1500
            piglin_head 1500
            # ---------- buckets ----------
            water_bucket 100
            lava_bucket 140
            powder_snow_bucket 110
            milk_bucket 110
            # ---------- templates & misc ----------
            netherite_upgrade_smithing_template 1200
            """;

    // --- table parsing ------------------------------------------------------

    private static void parseTable(String text, Map<Item, Double> out, Set<Item> disabled) {
        // \R matches any line-break sequence, so a config file saved with CRLF endings parses the
        // same as one with LF.
        for (String raw : text.split("\\R")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            // Tokens are split on runs of whitespace; anything after the second token is ignored,
            // and a line with only a name is skipped.
            String[] parts = line.split("\\s+");
            if (parts.length < 2) continue;
            // A bare name gets the minecraft namespace, so "diamond 500" and "minecraft:diamond
            // 500" address the same item. The key is lower-cased before parsing.
            String key = parts[0].contains(":") ? parts[0] : "minecraft:" + parts[0];
            ResourceLocation id = ResourceLocation.tryParse(key.toLowerCase(Locale.ROOT));
            // tryParse yields null for ids with illegal characters; such lines are dropped without
            // a warning, unlike bad numbers.
            if (id == null) continue;
            Optional<Item> item = BuiltInRegistries.ITEM.getOptional(id);
            if (item.isEmpty()) continue; // skip entries for mods that aren't installed
            double price;
            try {
                price = Double.parseDouble(parts[1]);
            } catch (NumberFormatException e) {
                BraroVo.LOGGER.warn("Bad price line in brarovo prices: {}", line);
                continue;
            }
            // Later lines override earlier ones, both within one text and across calls. For
            // example, default "diamond 400" followed by config "diamond 0" moves diamond into
            // disabled and drops its price, while a later positive price re-enables it.
            if (price <= 0) { disabled.add(item.get()); out.remove(item.get()); }
            else { out.put(item.get(), price); disabled.remove(item.get()); }
        }
    }

    /**
     * Name patterns are tested in order and the first match wins; e.g. oak_sapling hits the
     * sapling rule and returns 15, and stripped_oak_log returns 9. Only items matching no pattern
     * fall through to the rarity-based price.
     */
    private static double fallbackPrice(Item item) {
        String p = idOf(item).getPath();
        if (p.endsWith("_spawn_egg")) return 300;
        if (p.startsWith("music_disc_")) return 600;
        if (p.endsWith("_banner_pattern")) return 250;
        if (p.endsWith("_smithing_template")) return 400;
        if (p.endsWith("_pottery_sherd")) return 150;
        if (p.endsWith("_head") || p.endsWith("_skull")) return 800;
        if (p.endsWith("_bucket")) return 120;
        if (p.endsWith("_leaves")) return 3;
        if (p.endsWith("_sapling") || p.endsWith("_propagule")) return 15;
        if (p.startsWith("stripped_")) return 9;
        Rarity rarity;
        // Rarity is read from a fresh one-item stack; any exception counts as COMMON, so one
        // misbehaving item cannot abort the whole rebuild.
        try { rarity = new ItemStack(item).getRarity(); } catch (Exception e) { rarity = Rarity.COMMON; }
        // The switch covers the four Rarity constants without a default, e.g. COMMON 12 and EPIC
        // 2000.
        return switch (rarity) {
            case COMMON -> 12;
            case UNCOMMON -> 150;
            case RARE -> 500;
            case EPIC -> 2000;
        };
    }

    // --- build --------------------------------------------------------------

    public static synchronized void rebuild(MinecraftServer server) {
        // Published state is wiped first; because the method holds the class lock, readers block
        // until the new state is complete.
        PRICES.clear();
        built = false;

        // Working state: prices collects every candidate price, including ones for items filtered
        // out later, and disabled holds items configured at zero or less.
        Map<Item, Double> prices = new HashMap<>();
        Set<Item> disabled = new HashSet<>();
        parseTable(DEFAULT_TABLE, prices, disabled);

        // The config file is parsed after the defaults so that its lines override them.
        Path cfg = FMLPaths.CONFIGDIR.get().resolve("brarovo_prices.txt");
        try {
            if (Files.exists(cfg)) {
                parseTable(Files.readString(cfg, StandardCharsets.UTF_8), prices, disabled);
            } else {
                // On first run a template is written. Every line in it starts with #, so parsing
                // it on a later rebuild adds no prices.
                Files.writeString(cfg, """
                        # Pocket Shop - price overrides
                        # One "item price" pair per line, e.g.:
                        #   diamond 500
                        #   some_mod:cool_item 1200
                        # A price of 0 removes the item from the shop completely.
                        # These are BASE prices; the market multiplier is applied on top, and selling pays 50% of the buy price.
                        # Use /shop reload in game (needs cheats) to apply changes without restarting.
                        """, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // On I/O failure the rebuild continues with whatever was parsed so far, at least the
            // built-in table.
            BraroVo.LOGGER.warn("Could not read/write brarovo_prices.txt", e);
        }

        // Taken before any heuristic or recipe price is added, so it holds only table- or
        // config-priced items; it keeps configured netherite gear out of the diamond-plus-ingot
        // rule.
        Set<Item> explicit = new HashSet<>(prices.keySet());

        List<Item> all = new ArrayList<>();
        // Candidate set: non-blacklisted, non-disabled items enabled by the world's feature flags.
        // If the feature check throws, the item is kept.
        for (Item item : BuiltInRegistries.ITEM) {
            if (isBlacklisted(item) || disabled.contains(item)) continue;
            try {
                if (!item.isEnabled(server.getWorldData().enabledFeatures())) continue;
            } catch (Exception ignored) {}
            all.add(item);
        }
        // Hash copy for constant-time membership checks inside the propagation loop.
        Set<Item> allSet = new HashSet<>(all);

        List<Rec> recs = new ArrayList<>();
        Set<Item> craftable = new HashSet<>();
        // getResultItem needs registry access to build the result stack.
        RegistryAccess.Frozen frozen = server.registryAccess();

        // Each recipe with a non-empty result becomes a Rec. An ingredient with no non-empty
        // stacks makes the recipe unusable, recipes with no slots are skipped, and any exception
        // skips only that recipe.
        for (RecipeHolder<?> holder : server.getRecipeManager().getRecipes()) {
            try {
                Recipe<?> recipe = holder.value();
                ItemStack result = recipe.getResultItem(frozen);
                if (result.isEmpty()) continue;
                List<List<Item>> slots = new ArrayList<>();
                boolean bad = false;
                for (Ingredient ing : recipe.getIngredients()) {
                    // Empty ingredients are blank cells of a shaped grid and add nothing to the
                    // cost.
                    if (ing.isEmpty()) continue;
                    List<Item> options = new ArrayList<>();
                    for (ItemStack s : ing.getItems()) if (!s.isEmpty()) options.add(s.getItem());
                    if (options.isEmpty()) { bad = true; break; }
                    slots.add(options);
                }
                if (bad || slots.isEmpty()) continue;
                Item res = result.getItem();
                boolean self = false;
                // Only single-option slots count here, so a slot that accepts the result among
                // other alternatives does not exclude the recipe.
                for (List<Item> s : slots) if (s.size() == 1 && s.get(0) == res) { self = true; break; } // recipe consumes its own result
                if (self) continue;
                // The clamp keeps the later division cost / count away from zero.
                recs.add(new Rec(res, Math.max(1, result.getCount()), slots));
                craftable.add(res);
            } catch (Exception ignored) {}
        }

        // Netherite gear: base = diamond counterpart + a netherite ingot priced by propagation.
        String[] gear = {"sword", "pickaxe", "axe", "shovel", "hoe", "helmet", "chestplate", "leggings", "boots"};
        // Gear held back here is not given a fallback in the next loop. It is priced only after
        // propagation, and that step overwrites any price a recipe gave it; gear with a configured
        // price is never deferred.
        Set<Item> deferred = new HashSet<>();
        for (String g : gear) {
            Item n = byPath("netherite_" + g);
            if (n != null && !explicit.contains(n)) deferred.add(n);
        }

        // Everything that can't be propagated from recipes gets a heuristic price.
        for (Item item : all) {
            // Table and config prices are kept, and craftable or deferred items wait. Every other
            // candidate is priced now so it can serve as an ingredient, and because it is not
            // craftable, no recipe will ever revise that price.
            if (prices.containsKey(item)) continue;
            if (craftable.contains(item) || deferred.contains(item)) continue;
            prices.put(item, fallbackPrice(item));
        }

        // Propagate prices through recipes, cheapest recipe per pass, until nothing new is found.
        for (int pass = 0; pass < 14; pass++) {
            // Each pass prices only recipes whose every slot already has a priced option, using
            // prices from earlier passes alone, since found is merged afterwards. A chain deeper
            // than 14 crafting steps is left to the final fallback.
            Map<Item, Double> found = new HashMap<>();
            for (Rec rec : recs) {
                // Already-priced results are skipped, so table, config and fallback prices take
                // precedence over recipes, and an item keeps the cheapest recipe of the first pass
                // that reached it, even if a later pass could find a cheaper one.
                if (prices.containsKey(rec.result())) continue;
                // Results outside the candidate set (blacklisted, disabled or feature-disabled)
                // are never priced by recipes.
                if (!allSet.contains(rec.result())) continue;
                double cost = 0;
                boolean ok = true;
                for (List<Item> slot : rec.slots()) {
                    // The cheapest priced alternative stands for the slot. A slot with no priced
                    // option blocks the recipe for this pass only, and it may succeed in a later
                    // one.
                    double best = Double.MAX_VALUE;
                    for (Item option : slot) {
                        Double p = prices.get(option);
                        if (p != null && p < best) best = p;
                    }
                    if (best == Double.MAX_VALUE) { ok = false; break; }
                    cost += best;
                }
                if (ok) {
                    // Cost is split over the output count and then marked up. For example, one
                    // slot whose cheapest option costs 8 and an output of 4 give (8 / 4) * 1.10 =
                    // 2.2.
                    double price = (cost / rec.count()) * CRAFT_MARKUP;
                    Double old = found.get(rec.result());
                    // When several recipes produce the same item in one pass, the lowest price
                    // among them wins.
                    if (old == null || price < old) found.put(rec.result(), price);
                }
            }
            // Stops early once a pass discovers nothing new, because further passes would see
            // identical prices.
            if (found.isEmpty()) break;
            prices.putAll(found);
        }

        // Each gear piece costs the sum of the two parts, e.g. a diamond counterpart at 880 plus
        // an ingot at 3278 gives 4158 with no markup. If either part is unpriced, the piece falls
        // to the final fallback.
        Item ingot = byPath("netherite_ingot");
        for (String g : gear) {
            Item n = byPath("netherite_" + g);
            Item d = byPath("diamond_" + g);
            if (n != null && d != null && ingot != null && deferred.contains(n)
                    && prices.containsKey(d) && prices.containsKey(ingot)) {
                prices.put(n, prices.get(d) + prices.get(ingot));
            }
        }

        // Final tier: anything still unpriced gets a heuristic.
        for (Item item : all) if (!prices.containsKey(item)) prices.put(item, fallbackPrice(item));

        // Only candidates with a positive price are published; table entries for items outside the
        // candidate set stay in the working map and are dropped here.
        List<Item> sellable = new ArrayList<>();
        for (Item item : all) {
            Double p = prices.get(item);
            if (p != null && p > 0) { PRICES.put(item, p); sellable.add(item); }
        }
        // Sorting uses the full id string, namespace included, so ordering is by namespace first
        // and then by path.
        sellable.sort(Comparator.comparing(i -> idOf(i).toString()));
        items = List.copyOf(sellable);
        built = true;
        BraroVo.LOGGER.info("Pocket Shop: priced {} items", items.size());
    }

    /** Id -> base price map in item order. */
    public static synchronized Map<ResourceLocation, Double> snapshot() {
        // Builds a new map on each call in items order, so callers may change it freely. Every
        // listed item has a PRICES entry because rebuild fills both together.
        Map<ResourceLocation, Double> m = new LinkedHashMap<>();
        for (Item i : items) m.put(idOf(i), PRICES.get(i));
        return m;
    }
}
