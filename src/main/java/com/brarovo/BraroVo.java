/*
 * Mod entry point that NeoForge constructs with the mod event bus; its constructor wires
 * registries and listeners for the rest of the mod. Registration-time work (items, player
 * attachments, network payloads, creative tab) goes on the mod bus. Game-time hooks (commands,
 * server start and stop, ticking, login) go on the global NeoForge bus. Prices are rebuilt when a
 * server starts and cleared when it stops, the market advances on a fixed tick interval, and each
 * character gets one shop tablet on its first login.
 */
package com.brarovo;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.brarovo.client.ClientPayloadHandler;
import com.brarovo.network.ShopSyncPayload;
import com.brarovo.network.ShopTradePayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;

@Mod(BraroVo.MODID)
public class BraroVo {
    public static final String MODID = "brarovo";
    public static final Logger LOGGER = LogUtils.getLogger();

    /** Starting coin balance of every player. */
    public static final long START_COINS = 250L;

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MODID);

    public static final DeferredItem<ShopTabletItem> SHOP_TABLET =
            ITEMS.registerItem("shop_tablet", ShopTabletItem::new,
                    new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));

    /** The player's coin balance. Copied across death. */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Long>> COINS =
            ATTACHMENTS.register("coins", () -> AttachmentType.builder(() -> START_COINS)
                    .serialize(Codec.LONG).copyOnDeath().build());

    /** Whether this character already received their welcome tablet. Copied across death so it isn't granted again. */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> GOT_TABLET =
            ATTACHMENTS.register("got_tablet", () -> AttachmentType.builder(() -> false)
                    .serialize(Codec.BOOL).copyOnDeath().build());

    public BraroVo(IEventBus modEventBus, ModContainer modContainer) {
        // Both deferred registers must be attached to the mod bus here, before the registry events
        // fire. Without this, SHOP_TABLET, COINS and GOT_TABLET are never registered, and calling
        // get() on them fails.
        ITEMS.register(modEventBus);
        ATTACHMENTS.register(modEventBus);

        modEventBus.addListener(BraroVo::registerPayloads);
        modEventBus.addListener(BraroVo::addCreative);

        NeoForge.EVENT_BUS.addListener(BraroVo::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(BraroVo::onServerStarted);
        NeoForge.EVENT_BUS.addListener(BraroVo::onServerStopped);
        NeoForge.EVENT_BUS.addListener(BraroVo::onServerTick);
        NeoForge.EVENT_BUS.addListener(BraroVo::onPlayerLogin);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Version "1" must match on client and server for these payloads to be accepted. Sync goes
        // from server to client, while trades go from client to server and are handled by
        // ShopManager.
        final PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(
                ShopSyncPayload.TYPE,
                ShopSyncPayload.STREAM_CODEC,
                (payload, context) -> ClientPayloadHandler.handleSync(payload, context)
        );
        registrar.playToServer(
                ShopTradePayload.TYPE,
                ShopTradePayload.STREAM_CODEC,
                ShopManager::handleTrade
        );
    }

    private static void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(SHOP_TABLET.get());
        }
    }

    private static void onRegisterCommands(RegisterCommandsEvent event) {
        // Commands receive the build context so their arguments can resolve registry content such
        // as items.
        ShopCommands.register(event.getDispatcher(), event.getBuildContext());
    }

    private static void onServerStarted(ServerStartedEvent event) {
        // Runs after the server has fully started, so the price registry is built with the loaded
        // world and its registries available.
        PriceRegistry.rebuild(event.getServer());
    }

    private static void onServerStopped(ServerStoppedEvent event) {
        PriceRegistry.clear();
    }

    /** ~5 minutes: tick the living market. */
    private static void onServerTick(ServerTickEvent.Post event) {
        int tick = event.getServer().getTickCount();
        // tick > 0 skips the very first tick. With an interval of N, the market moves at ticks N,
        // 2N, 3N and so on, each time after that tick has finished.
        if (tick > 0 && tick % ShopManager.MARKET_INTERVAL_TICKS == 0) {
            ShopManager.marketTick(event.getServer());
        }
    }

    /**
     * First ever login of this character (attachment not yet set): hand over the tablet and
     * make sure it isn't lost to a full inventory.
     */
    private static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Client-side players are ignored, and the flag check that follows limits the grant to
        // once per character.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.getData(GOT_TABLET)) return;

        // The flag is set before the item is handed over, so the grant is recorded even if the
        // tablet ends up on the ground.
        player.setData(GOT_TABLET, true);
        ItemStack tablet = new ItemStack(SHOP_TABLET.get());
        // Inventory.add shrinks the stack by what it stored. Anything left over because the
        // inventory is full is dropped at the player's position instead of being lost.
        player.getInventory().add(tablet);
        if (!tablet.isEmpty()) {
            player.drop(tablet, false);
        }
    }
}
