// Stand-in for Minecraft's DataFixTypes: saved data is not upgraded here.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL
}
