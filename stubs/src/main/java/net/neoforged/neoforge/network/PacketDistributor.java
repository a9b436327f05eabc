// Stand-in for NeoForge's PacketDistributor: encodes the payload, decodes it and hands it to its handler.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** Client and server share one player in the stand-in, so the client side receives as that player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(payload, player);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(payload, Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, Player receiver) {
        var registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTERED.get(payload.type());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        registration.handler().handle(registration.codec().decode(buf), () -> receiver);
    }
}
