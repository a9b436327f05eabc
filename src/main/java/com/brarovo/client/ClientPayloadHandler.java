package com.brarovo.client;

import com.brarovo.network.ShopSyncPayload;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client-side handlers for payloads delivered by the server. */
public final class ClientPayloadHandler {
    private ClientPayloadHandler() {
    }

    /** Applies shop state from the server: opens the GUI in mode 0, otherwise refreshes if open. */
    public static void handleSync(ShopSyncPayload p, IPayloadContext ctx) {
        Minecraft mc = Minecraft.getInstance();
        // Only mode 0 creates a screen; other modes update an open ShopScreen and are dropped when
        // none is open.
        if (p.mode() == ShopSyncPayload.MODE_OPEN) {
            mc.setScreen(new ShopScreen(p));
        } else if (mc.screen instanceof ShopScreen scr) {
            scr.applySync(p);
        }
    }
}
