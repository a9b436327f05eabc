// Stand-in for Minecraft's DataComponents: the container contents of a shulker box.
package net.minecraft.core.component;

import net.minecraft.world.item.component.ItemContainerContents;

public final class DataComponents {
    public static final DataComponentType<ItemContainerContents> CONTAINER = new DataComponentType<>();

    private DataComponents() {}
}
