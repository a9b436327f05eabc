// Stand-in for Minecraft's AbstractContainerMenu: there is no client copy of the slots to update.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public void broadcastChanges() {
    }
}
