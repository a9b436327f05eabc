// Stand-in for Minecraft's PlayerList: the players online.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void broadcastSystemMessage(Component message, boolean actionBar) {
        // Unlike the game, which also writes the message to the server log, this only records the
        // text on each online player.
        for (ServerPlayer player : players) player.displayClientMessage(message, actionBar);
    }
}
