// Stand-in for FML's ModContainer: the loaded mod; the mod reads nothing from it.
package net.neoforged.fml;

public class ModContainer {
}
