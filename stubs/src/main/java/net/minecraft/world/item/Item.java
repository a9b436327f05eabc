// Stand-in for Minecraft's Item: stack size, durability, rarity and a required feature.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.Level;

public class Item {
    final int maxStackSize;
    final int maxDamage;
    final Rarity rarity;
    private final String requiredFeature;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.requiredFeature = properties.requiredFeature;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Always passes, where the game's version starts eating when the item is food.
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public Component getDescription() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public boolean isEnabled(FeatureFlagSet enabled) {
        return requiredFeature == null || enabled.contains(requiredFeature);
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private Rarity rarity = Rarity.COMMON;
        private String requiredFeature;

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties durability(int damage) {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }

        public Properties rarity(Rarity value) {
            rarity = value;
            return this;
        }

        /**
         * Takes one feature name rather than a set of flags; leaving it null means no feature is
         * required.
         */
        public Properties requiredFeatures(String feature) {
            requiredFeature = feature;
            return this;
        }
    }
}
