// Stand-in for Minecraft's Screen: widgets, focus, and the calls the client makes into a screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Called by the client when the screen opens or the window is resized. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        focused = null;
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void setInitialFocus(AbstractWidget widget) {
        focused = widget;
    }

    public void render(GuiGraphics g, int mx, int my, float partialTick) {
        renderBackground(g, mx, my, partialTick);
        for (AbstractWidget widget : widgets) widget.render(g, mx, my, partialTick);
    }

    /**
     * Draws nothing in this stub, unlike Minecraft, which darkens or blurs what lies behind the
     * screen.
     */
    public void renderBackground(GuiGraphics g, int mx, int my, float partialTick) {
    }

    public boolean mouseClicked(double mx, double my, int button) {
        for (AbstractWidget widget : widgets) {
            if (widget.mouseClicked(mx, my, button)) {
                focused = widget;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false without asking the widgets, unlike Minecraft, which passes the scroll to the
     * widget under the mouse.
     */
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        return false;
    }

    public boolean charTyped(char c, int modifiers) {
        return focused != null && focused.charTyped(c, modifiers);
    }

    public void tick() {
    }

    public boolean isPauseScreen() {
        return true;
    }
}
