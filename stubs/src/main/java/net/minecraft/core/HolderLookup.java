// Stand-in for Minecraft's HolderLookup: the registries a recipe or saved data may look into.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
