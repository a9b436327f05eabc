package com.brarovo.network;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Synchronisation message for BraroVo carrying the balance and a list of item entries.
 *
 * <p>Sent in one of three <em>modes</em> identified by {@link #mode}:
 * <ul>
 *   <li>{@link #MODE_OPEN} — sync when the shop is opened.</li>
 *   <li>{@link #MODE_REFRESH} — full refresh after a market update.</li>
 *   <li>{@link #MODE_DELTA} — the traded item's entry after a trade.</li>
 * </ul>
 *
 * <p>The accompanying {@link #status} field communicates the result of the previous transaction.</p>
 */
public record ShopSyncPayload(
    int mode,
    int status,
    long balance,
    List<Entry> entries
) implements CustomPacketPayload {
    /** Mode constant indicating the full open-shop sync. */
    public static final int MODE_OPEN = 0;
    /** Mode constant indicating a full refresh after a market update. */
    public static final int MODE_REFRESH = 1;
    /** Mode constant indicating a delta update of the traded item after a purchase/sale. */
    public static final int MODE_DELTA = 2;

    /** Status constant: no special result. */
    public static final int STATUS_NONE = 0;
    /** Status constant: purchase succeeded. */
    public static final int STATUS_BOUGHT = 1;
    /** Status constant: sale succeeded. */
    public static final int STATUS_SOLD = 2;
    /** Status constant: purchase failed because of insufficient funds. */
    public static final int STATUS_NO_MONEY = 3;
    /** Status constant: sale failed because the player has no matching items. */
    public static final int STATUS_NOTHING_TO_SELL = 4;
    /** Status constant: the requested item is currently unavailable. */
    public static final int STATUS_UNAVAILABLE = 5;

    /**
     * A serialisable snapshot of one tradable item plus its current pricing data.
     *
     * @param id ResourceLocation of the item (e.g., "minecraft:diamond").
     * @param buy Player-facing buy price.
     * @param sell Player-facing sell price.
     * @param mult Current price multiplier.
     * @param trend Price trend indicator.
     */
    public record Entry(ResourceLocation id, int buy, int sell, float mult, int trend) {
        /** Stream codec for {@link Entry} serialisation. */
        public static final StreamCodec<ByteBuf, Entry> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, Entry::id,
            ByteBufCodecs.VAR_INT, Entry::buy,
            ByteBufCodecs.VAR_INT, Entry::sell,
            ByteBufCodecs.FLOAT, Entry::mult,
            ByteBufCodecs.VAR_INT, Entry::trend,
            Entry::new
        );
    }

    /** Payload type identifier for sync payloads (`brarovo:sync`). */
    public static final CustomPacketPayload.Type<ShopSyncPayload> TYPE =
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("brarovo", "sync"));

    /** Stream codec for full payload serialisation. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShopSyncPayload> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ShopSyncPayload::mode,
            ByteBufCodecs.VAR_INT, ShopSyncPayload::status,
            ByteBufCodecs.VAR_LONG, ShopSyncPayload::balance,
            Entry.STREAM_CODEC.apply(ByteBufCodecs.list()), ShopSyncPayload::entries,
            ShopSyncPayload::new
        );

    /**
     * Returns the packet type identifier.
     */
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        // Every instance returns the shared TYPE, so the id "brarovo:sync" is what both sides
        // use to pick STREAM_CODEC for this payload. That codec fixes the wire order: mode,
        // status, balance, then the entry list. Each entry is written as id, buy, sell, mult,
        // trend. Reordering or inserting a field changes the byte layout, and a peer built against
        // the old layout would misread everything after it. Mode, status, buy, sell and trend are
        // varints, so small non-negative values take one byte while a negative value takes five.
        // Balance is a varlong. Mult is always a fixed four-byte float.
        return TYPE;
    }
}
