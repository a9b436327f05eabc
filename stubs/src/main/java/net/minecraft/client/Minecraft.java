// Stand-in for Minecraft's client: the open screen, the player (the server's own, one process) and a 480x320 GUI.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen screen;
    public Player player;
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen next) {
        screen = next;
        if (next != null) next.init(this, 480, 320);
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
