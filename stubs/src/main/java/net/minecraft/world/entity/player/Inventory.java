// Stand-in for Minecraft's Inventory: 41 slots, 0-35 main (0-8 hotbar), 36-39 armour, 40 offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[41];
    /** The selected hotbar slot, which is the main hand. */
    public int selected;

    public Inventory() {
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getSelected() {
        return items[selected];
    }

    /** Fills matching main stacks, then empty main slots; the given stack keeps what did not fit. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack slot = items[i];
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int n = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                if (n > 0) {
                    slot.grow(n);
                    stack.shrink(n);
                }
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) items[i] = stack.split(stack.getMaxStackSize());
        }
        return stack.isEmpty();
    }

    public void setChanged() {
    }
}
