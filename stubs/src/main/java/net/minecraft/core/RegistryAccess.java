// Stand-in for Minecraft's RegistryAccess: the server's frozen registries.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    interface Frozen extends RegistryAccess {
    }
}
