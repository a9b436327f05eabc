// Stand-in for Minecraft's ItemStack: an item, a count, damage and data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /**
     * Gives the item even when the count is zero or below, where the game returns air for any
     * empty stack.
     */
    public Item getItem() {
        return item;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public int getCount() {
        return count;
    }

    public void grow(int n) {
        count += n;
    }

    public void shrink(int n) {
        count -= n;
    }

    /** Takes n items off this stack into a new one with the same damage and data. */
    public ItemStack split(int n) {
        ItemStack part = new ItemStack(item, Math.min(n, count));
        part.damage = damage;
        part.components.putAll(components);
        shrink(part.count);
        return part;
    }

    public int getMaxStackSize() {
        return item.getDefaultMaxStackSize();
    }

    /** Stacks merge when item, damage and data are the same. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.damage == b.damage && a.components.equals(b.components);
    }

    public boolean isDamageableItem() {
        return item.maxDamage > 0;
    }

    public int getMaxDamage() {
        return item.maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    /**
     * Stores the value as given; the game clamps it between zero and the maximum damage.
     */
    public void setDamageValue(int value) {
        damage = value;
    }

    public Rarity getRarity() {
        return item.rarity;
    }

    /**
     * Always the item's name; the game shows a custom name when the stack has one.
     */
    public Component getHoverName() {
        return item.getDescription();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }
}
