package com.brarovo.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Trade request payload asking to buy or sell an item.
 *
 * @param item Registry ResourceLocation of the item to trade (e.g., "minecraft:diamond").
 * @param amount Number of items to trade.
 * @param buy {@code true} to buy, {@code false} to sell.
 */
public record ShopTradePayload(ResourceLocation item, int amount, boolean buy) implements CustomPacketPayload {
    /** Payload type identifier for trade submissions (`brarovo:trade`). */
    public static final CustomPacketPayload.Type<ShopTradePayload> TYPE =
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("brarovo", "trade"));

    /** Stream codec for trade payload serialisation. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShopTradePayload> STREAM_CODEC =
        StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, ShopTradePayload::item,
            ByteBufCodecs.VAR_INT, ShopTradePayload::amount,
            ByteBufCodecs.BOOL, ShopTradePayload::buy,
            ShopTradePayload::new
        );

    /**
     * The codec writes item, then amount as a varint, then buy as one boolean byte. It applies no
     * range check, so zero or negative amounts decode unchanged for the receiver to handle.
     */
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        // The shared constant keeps the id "brarovo:trade" distinct from the sync id.
        return TYPE;
    }
}
