// Stand-in for Minecraft's GuiGraphics: records the text, item icons and tooltip drawn; fills, scissor and pose do nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Drawn(int x, int y, String text) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    public final List<String> tooltip = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn(x, y, text.getString()));
    }

    public void drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn(x, y, text.text()));
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add(new Drawn(x, y, "<" + BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath() + ">"));
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {
        drawn.add(new Drawn(x + 17 - text.length() * 6, y + 9, text));
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        for (Component line : lines) tooltip.add(line.getString());
    }

    /**
     * Draws nothing in this stub, unlike Minecraft, which fills the rectangle with the color.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    /**
     * Clips nothing here, unlike Minecraft, where later drawing outside the box is cut off.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
    }

    public void disableScissor() {
    }

    public PoseStack pose() {
        return pose;
    }
}
