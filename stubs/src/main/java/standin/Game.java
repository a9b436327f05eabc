// Stand-in game: plays the host's part for one player, as shared/STANDIN.md describes, and reads the player's lines.
package standin;

import com.brarovo.BraroVo;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Boots the mod once per process against items and crafting recipes read from a bundled text file,
 * then starts a server for one player and turns each text line into a command, ticks, an item use,
 * an inventory listing or a screen action, returning the chat messages and screen changes that
 * line caused. login has to run before run, since run works on the logged-in player, and stop logs
 * that player out before saving the world. Attachments persist between logins as a properties file
 * named after the player, unlike the game, which keeps player data as NBT under the player's UUID.
 */
public final class Game {
    private static final List<RecipeHolder<?>> RECIPES = new ArrayList<>();
    /** The creative Tools & Utilities tab as the mod filled it; null until the mod is loaded. */
    public static BuildCreativeModeTabContentsEvent toolsTab;

    public final MinecraftServer server;
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public ServerPlayer player;
    private final Path worldDir;

    private record CraftingRecipe(ItemStack result, List<Ingredient> ingredients) implements Recipe<Object> {
        @Override
        public ItemStack getResultItem(HolderLookup.Provider registries) {
            return result;
        }

        @Override
        public List<Ingredient> getIngredients() {
            return ingredients;
        }
    }

    /** Registers the game content, loads the mod and posts the mod-bus events; once per process. */
    public static synchronized void boot() {
        if (toolsTab != null) return;
        loadContent();
        IEventBus modBus = BusBuilder.builder().build();
        new BraroVo(modBus, new ModContainer());
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        toolsTab = modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES));
    }

    /** Starts a server whose config and world live under the game folder. */
    public Game(Path gameDir) {
        boot();
        FMLPaths.loadAbsolutePaths(gameDir);
        worldDir = gameDir.resolve("world");
        server = new MinecraftServer(worldDir, RECIPES, new FeatureFlagSet(Set.of("vanilla")));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands, new CommandBuildContext()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    private static void loadContent() {
        try (BufferedReader in = reader(Game.class.getResourceAsStream("/standin/content.txt"))) {
            for (String line : in.lines().filter(l -> !l.startsWith("#")).toList()) {
                String[] p = line.split(" ");
                if (p[0].equals("item")) {
                    Item.Properties props = new Item.Properties().stacksTo(Integer.parseInt(p[2]))
                            .rarity(Rarity.valueOf(p[3].toUpperCase(Locale.ROOT)));
                    if (p.length > 4 && !p[4].equals("0")) props.durability(Integer.parseInt(p[4]));
                    if (p.length > 5) props.requiredFeatures(p[5]);
                    BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(p[1]), new Item(props));
                } else {
                    List<Ingredient> slots = new ArrayList<>();
                    for (String slot : Arrays.copyOfRange(p, 3, p.length)) {
                        slots.add(slot.equals("-") ? new Ingredient() : new Ingredient(Arrays.stream(slot.split("\\|"))
                                .map(id -> new ItemStack(item(id))).toArray(ItemStack[]::new)));
                    }
                    RECIPES.add(new RecipeHolder<>(ResourceLocation.withDefaultNamespace(p[1] + "_" + RECIPES.size()),
                            new CraftingRecipe(new ItemStack(item(p[1]), Integer.parseInt(p[2])), slots)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static BufferedReader reader(java.io.InputStream in) {
        return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse(id)).orElseThrow();
    }

    /** Logs a player in; a name seen before gets back its saved attachments. */
    public ServerPlayer login(String name) throws IOException {
        player = new ServerPlayer(server, name);
        Path file = playerFile(name);
        if (Files.exists(file)) {
            Properties saved = new Properties();
            try (Reader in = Files.newBufferedReader(file)) {
                saved.load(in);
            }
            for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES) {
                restore(type, saved.getProperty(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString()));
            }
        }
        join();
        return player;
    }

    private Path playerFile(String name) {
        return worldDir.resolve("playerdata/" + name + ".properties");
    }

    private <T> void restore(AttachmentType<T> type, String text) {
        if (text != null && type.codec != null) player.setData(() -> type, type.codec.decode(text));
    }

    private void join() {
        Minecraft.getInstance().setScreen(null);
        Minecraft.getInstance().player = player;
        server.getPlayerList().getPlayers().add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** The player leaves; the attachments that have a codec are saved for the next login. */
    private void logout() throws IOException {
        Minecraft.getInstance().setScreen(null);
        server.getPlayerList().getPlayers().remove(player);
        Properties saved = new Properties();
        // Only attachments whose type has a codec are written, each as its encoded text under the
        // type's registry key; NeoForge likewise leaves out attachments without a serializer, but
        // it writes NBT.
        for (Map.Entry<AttachmentType<?>, Object> e : player.attachments().entrySet()) {
            if (e.getKey().codec == null) continue;
            saved.setProperty(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(e.getKey()).toString(),
                    e.getKey().codec.encode(e.getValue()));
        }
        Files.createDirectories(playerFile(player.name).getParent());
        try (Writer out = Files.newBufferedWriter(playerFile(player.name))) {
            saved.store(out, null);
        }
    }

    /** Saves the world and the player, then stops the server. */
    public void stop() throws IOException {
        logout();
        server.overworld().getDataStorage().save();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    /** Plays one line of the player's and returns what the player received. */
    public String run(String line) throws IOException {
        Minecraft mc = Minecraft.getInstance();
        Screen before = mc.screen;
        int seen = player.messages.size();
        StringBuilder out = new StringBuilder();
        String[] w = line.trim().split(" ");
        int a = w.length > 1 && w[1].matches("-?\\d+") ? Integer.parseInt(w[1]) : 0;
        int b = w.length > 2 && w[2].matches("-?\\d+") ? Integer.parseInt(w[2]) : 0;
        if (line.startsWith("/")) {
            try {
                commands.execute(line.substring(1), player.createCommandSourceStack());
            } catch (CommandSyntaxException e) {
                player.sendSystemMessage(Component.literal(e.getMessage()));
            }
        } else if (w[0].equals("tick")) {
            // tick N runs all N ticks at once and posts only ServerTickEvent.Post after each, not
            // the Pre event that NeoForge also posts; the open screen ticks along with the server
            // here, not on a client tick of its own.
            for (int i = 0; i < a; i++) {
                server.tick();
                NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
                if (mc.screen != null) mc.screen.tick();
            }
        } else if (w[0].equals("use")) {
            if (!player.getMainHandItem().isEmpty()) {
                // The item's use is called directly and the result it returns is discarded, so a
                // result stack that the game would put into the hand is ignored here.
                player.getMainHandItem().getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
            }
        } else if (w[0].equals("slot")) {
            player.getInventory().selected = a;
        } else if (w[0].equals("give") && w.length > 1 && BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse(w[1])).isPresent()) {
            ItemStack stack = new ItemStack(item(w[1]), w.length > 2 ? b : 1);
            player.getInventory().add(stack);
            if (!stack.isEmpty()) player.drop(stack, false);
        } else if (w[0].equals("inv")) {
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack s = player.getInventory().getItem(i);
                if (!s.isEmpty()) out.append("slot ").append(i).append(": ").append(describe(s)).append('\n');
            }
            for (ItemStack s : player.level().ground) {
                if (!s.isEmpty()) out.append("on the ground: ").append(describe(s)).append('\n');
            }
        } else if (w[0].equals("op")) {
            // op grants level 2 at once, while a dedicated server gives operators level 4 unless
            // its settings say otherwise.
            player.permissionLevel = 2;
        } else if (w[0].equals("relog")) {
            logout();
            join();
        } else if (mc.screen == null && Set.of("screen", "click", "scroll", "type", "close").contains(w[0])) {
            out.append("No screen is open\n");
        } else if (w[0].equals("screen")) {
            out.append(draw(a, b));
        } else if (w[0].equals("click")) {
            mc.screen.render(new GuiGraphics(), a, b, 0);
            mc.screen.mouseClicked(a, b, 0);
        } else if (w[0].equals("scroll")) {
            for (int i = 0; i < Math.abs(a); i++) mc.screen.mouseScrolled(mc.screen.width / 2.0, mc.screen.height / 2.0, 0, Math.signum(a));
        } else if (w[0].equals("type")) {
            for (char c : line.trim().substring(4).trim().toCharArray()) mc.screen.charTyped(c, 0);
        } else if (w[0].equals("close")) {
            mc.setScreen(null);
        } else {
            out.append("Unknown line: ").append(line).append('\n');
        }
        if (mc.screen != before) {
            out.append(mc.screen == null ? "Screen closed\n" : "Screen opened: " + mc.screen.getTitle().getString() + "\n");
        }
        for (String message : player.messages.subList(seen, player.messages.size())) out.append(message).append('\n');
        return out.toString();
    }

    private static String describe(ItemStack s) {
        return s.getCount() + " " + s.getHoverName().getString()
                + (s.isDamageableItem() ? " (damage " + s.getDamageValue() + "/" + s.getMaxDamage() + ")" : "");
    }

    /** What the open screen draws with the mouse at x y: one line per text row, each piece after its x. */
    private static String draw(int mx, int my) {
        GuiGraphics g = new GuiGraphics();
        Minecraft.getInstance().screen.render(g, mx, my, 0);
        Map<Integer, TreeMap<Integer, String>> rows = new TreeMap<>();
        for (GuiGraphics.Drawn d : g.drawn) rows.computeIfAbsent(d.y(), y -> new TreeMap<>()).merge(d.x(), d.text(), (p, q) -> p + " " + q);
        StringBuilder out = new StringBuilder();
        rows.forEach((y, row) -> {
            out.append(String.format(Locale.ROOT, "y=%3d:", y));
            row.forEach((x, text) -> out.append("  ").append(x).append(' ').append(text));
            out.append('\n');
        });
        for (String line : g.tooltip) out.append("tooltip: ").append(line).append('\n');
        return out.toString();
    }

    public static void main(String[] args) throws IOException {
        Game game = new Game(Path.of("run"));
        System.out.println("Tools & Utilities tab: " + toolsTab.entries.stream()
                .map(i -> BuiltInRegistries.ITEM.getKey(i).toString()).toList());
        game.login("Player");
        System.out.print(game.run("inv"));
        System.out.println("> Type a line (/shop, tick N, use, slot N, give ID [COUNT], inv, op, relog, screen [X Y], "
                + "click X Y, scroll N, type TEXT, close, stop)");
        BufferedReader in = reader(System.in);
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) System.out.print(game.run(line));
        }
        game.stop();
        System.out.println("Saved and stopped.");
    }
}
