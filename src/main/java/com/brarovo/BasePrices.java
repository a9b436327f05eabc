/*
 * Holds the mod's built-in price list and the starter text for a user override file as two string
 * constants. The class keeps no state and has no behaviour of its own. DATA groups rows under #
 * section headers, and each row is an item id and a coin price separated by one space.
 * CONFIG_TEMPLATE carries only # lines explaining how overrides are written.
 */
package com.brarovo;

/**
 * Curated base prices, in coins.
 *
 * Format (one per line):  item_id  price
 * Lines starting with # are comments.
 */
public final class BasePrices {

    /**
     * Text block: the common leading indentation is stripped, blank lines separate sections, and
     * because the closing quotes sit on their own line the string ends with a newline. Ids carry
     * no namespace, unlike the some_mod:cool_item form the template shows for other mods. Prices
     * run from 2 (dirt) to 20000 (dragon_egg). Each ore sits above its drop, and its deepslate
     * form is two coins higher, for example diamond 400, diamond_ore 450, deepslate_diamond_ore
     * 452.
     */
    public static final String DATA = """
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

    /**
     * Every line here starts with #, so a file written from this template holds no price rows
     * until the user adds some. The example rows sit inside comment lines, so they serve only as
     * samples and set no prices themselves.
     */
    public static final String CONFIG_TEMPLATE = """
# Pocket Shop - price overrides
# One "item price" pair per line, e.g.:
#   diamond 500
#   some_mod:cool_item 1200
# A price of 0 removes the item from the shop completely.
# These are BASE prices; the market multiplier is applied on top, and selling pays 50% of the buy price.
# Use /shop reload in game (needs cheats) to apply changes without restarting.
""";

    /**
     * Private constructor on a final class: only the static constants are meant to be used, and no
     * instance can be created.
     */
    private BasePrices() {}
}
