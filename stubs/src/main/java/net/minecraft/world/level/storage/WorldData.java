// Stand-in for Minecraft's WorldData: the world's enabled features.
package net.minecraft.world.level.storage;

import net.minecraft.world.flag.FeatureFlagSet;

public record WorldData(FeatureFlagSet enabledFeatures) {
}
