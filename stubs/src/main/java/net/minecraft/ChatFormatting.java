// Stand-in for Minecraft's ChatFormatting: the colours the mod uses; plain text output ignores them.
package net.minecraft;

public enum ChatFormatting {
    WHITE, GRAY, GOLD, GREEN, RED, AQUA
}
