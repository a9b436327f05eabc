// Stand-in for Minecraft's FeatureFlagSet: the features a world enables.
package net.minecraft.world.flag;

import java.util.Set;

public record FeatureFlagSet(Set<String> flags) {
    public boolean contains(String flag) {
        return flags.contains(flag);
    }
}
