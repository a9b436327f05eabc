// Stand-in for Minecraft's MinecraftServer: one overworld, its players, recipes and enabled features.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.WorldData;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipeManager;
    private final WorldData worldData;
    private final RegistryAccess.Frozen registryAccess = new RegistryAccess.Frozen() {};
    private int tickCount;

    public MinecraftServer(Path worldDir, List<RecipeHolder<?>> recipes, FeatureFlagSet features) {
        this.overworld = new ServerLevel(worldDir);
        this.recipeManager = new RecipeManager(recipes);
        this.worldData = new WorldData(features);
    }

    /**
     * Only counts ticks here; Minecraft's server tick also updates its levels and players.
     */
    public void tick() {
        tickCount++;
    }

    public int getTickCount() {
        return tickCount;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public WorldData getWorldData() {
        return worldData;
    }
}
