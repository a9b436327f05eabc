// Stand-in for Minecraft's EditBox: a one-line text field that shows its hint while empty.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private Component hint = Component.empty();
    private int maxLength = 32;
    private Consumer<String> responder = s -> {};

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        responder.accept(value);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        // Any character is added, at the end, even when the box is not focused; Minecraft inserts
        // only allowed chat characters, at the cursor.
        if (value.length() < maxLength) setValue(value + c);
        return true;
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partialTick) {
        g.drawString(font, value.isEmpty() ? hint : Component.literal(value), x + 4, y + 5, 0xFFE0E0E0, true);
    }
}
