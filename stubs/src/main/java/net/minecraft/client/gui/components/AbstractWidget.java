// Stand-in for Minecraft's AbstractWidget: a box on a screen that takes clicks while active.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x, y, width, height;
    public boolean active = true;
    protected Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /**
     * Any mouse button clicks here, with no sound; Minecraft takes only the left button and plays
     * a click sound.
     */
    public boolean mouseClicked(double mx, double my, int button) {
        if (!active || mx < x || my < y || mx >= x + width || my >= y + height) return false;
        onClick();
        return true;
    }

    protected void onClick() {
    }

    public boolean charTyped(char c, int modifiers) {
        return false;
    }

    public abstract void render(GuiGraphics g, int mx, int my, float partialTick);
}
