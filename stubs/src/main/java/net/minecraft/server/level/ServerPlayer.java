// Stand-in for Minecraft's ServerPlayer: a player on the server, with a name and a permission level.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final String name;
    public int permissionLevel;

    public ServerPlayer(MinecraftServer server, String name) {
        super(server.overworld());
        this.server = server;
        this.name = name;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server, permissionLevel);
    }
}
