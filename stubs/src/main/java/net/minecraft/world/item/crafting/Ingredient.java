// Stand-in for Minecraft's Ingredient: the stacks one recipe slot accepts; none for an empty slot.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    private final ItemStack[] items;

    public Ingredient(ItemStack... items) {
        this.items = items;
    }

    public boolean isEmpty() {
        return items.length == 0;
    }

    public ItemStack[] getItems() {
        return items;
    }
}
