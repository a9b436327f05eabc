// Stand-in for Minecraft's CreativeModeTabs: the key of the Tools & Utilities tab.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceLocation TOOLS_AND_UTILITIES = ResourceLocation.withDefaultNamespace("tools_and_utilities");

    private CreativeModeTabs() {}
}
