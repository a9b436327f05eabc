package com.brarovo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The living market.  Each item carries a price multiplier that drifts back toward "normal",
 * is nudged by player trades (buying pushes the price up, selling down), and is shocked
 * occasionally by random news events.
 */
public class MarketData extends SavedData {

    /**
     * Every path that changes a multiplier keeps it inside these bounds. News events set values of
     * 1.6 to 2.2 or 0.45 to 0.65, which already lie inside them.
     */
    public static final float MIN_MULT = 0.40f;
    public static final float MAX_MULT = 2.5f;

    public static MarketData get(MinecraftServer server) {
        // Stored in overworld storage, so every dimension shares one market. A world without saved
        // data starts with an empty, neutral market.
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(MarketData::new, MarketData::load, DataFixTypes.LEVEL),
                "brarovo_market");
    }

    public static MarketData load(CompoundTag tag, HolderLookup.Provider registries) {
        MarketData data = new MarketData();
        ListTag list = tag.getList("items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            // Entries whose id does not parse are dropped on load.
            ResourceLocation id = ResourceLocation.tryParse(t.getString("id"));
            if (id != null) data.state.put(id, new float[]{t.getFloat("m"), t.getFloat("p")});
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (var e : state.entrySet()) {
            float[] v = e.getValue();
            // Skipping near-neutral entries is lossless, because an absent id reads as multiplier
            // 1 with a flat trend.
            if (Math.abs(v[0] - 1f) < 0.001f && Math.abs(v[1] - 1f) < 0.001f) continue; // neutral, skip
            CompoundTag t = new CompoundTag();
            t.putString("id", e.getKey().toString());
            t.putFloat("m", v[0]);
            t.putFloat("p", v[1]);
            list.add(t);
        }
        tag.put("items", list);
        return tag;
    }

    // --- runtime data: { multiplier, previous (for trend arrows) } ---
    private final Map<ResourceLocation, float[]> state = new HashMap<>();

    /**
     * An item never traded or updated counts as neutral.
     */
    public float mult(ResourceLocation id) {
        float[] v = state.get(id);
        return v == null ? 1f : v[0];
    }

    /** +1 = price rising since the last change, 0 = flat/neutral, -1 = falling. */
    public int trend(ResourceLocation id) {
        float[] v = state.get(id);
        if (v == null) return 0;
        float d = v[0] - v[1];
        // The 0.01 dead zone keeps tiny drift from showing an arrow.
        if (d > 0.01f) return 1;
        if (d < -0.01f) return -1;
        return 0;
    }

    private static float clamp(float f) {
        return Math.max(MIN_MULT, Math.min(MAX_MULT, f));
    }

    /** A player just bought (items left the shop) or sold (items entered the shop) `qty` of an item. */
    public void applyTrade(ResourceLocation id, int qty, boolean bought) {
        float[] v = state.computeIfAbsent(id, k -> new float[]{1f, 1f});
        // The push grows 0.4% per item and caps at 12%. For example, qty 10 gives 1.04, and 30 or
        // more gives 1.12. Selling divides by the same factor, so a buy and a sell of equal size
        // cancel unless the clamp cut in.
        float factor = 1f + Math.min(0.12f, qty * 0.004f);
        // The previous value must be stored before the change, or trend() would compare the new
        // value with itself.
        v[1] = v[0];
        v[0] = clamp(bought ? v[0] * factor : v[0] / factor);
        setDirty();
    }

    public record NewsEvent(ResourceLocation id, boolean surge) {}

    /**
     * Drift all prices toward 1.0 with a little random flutter,
     * and pick up to two "news events" that slam a random item's price up or down.
     */
    public List<NewsEvent> update(RandomSource random, List<ResourceLocation> ids, Map<ResourceLocation, Double> bases) {
        for (ResourceLocation id : ids) {
            float[] v = state.computeIfAbsent(id, k -> new float[]{1f, 1f});
            // Lies between 0.6 and 1.59 and depends only on the id, so an item is equally jumpy on
            // every update.
            float vol = 0.6f + (Math.abs(id.hashCode()) % 100) / 100f; // some items are just wilder than others
            v[1] = v[0];
            float m = v[0];
            // Closes 10% of the gap to 1.0, then adds noise with a spread of 0.05 × vol. For
            // example, 2.0 becomes 1.9 before noise.
            m += (1f - m) * 0.10f + (float) random.nextGaussian() * 0.05f * vol;
            v[0] = clamp(m);
        }

        List<NewsEvent> news = new ArrayList<>();
        // only items with a base price of at least 12 get in the news
        List<ResourceLocation> candidates = new ArrayList<>();
        for (ResourceLocation id : ids) {
            Double b = bases.get(id);
            if (b != null && b >= 12) candidates.add(id);
        }
        int events = Math.min(2, candidates.size());
        for (int i = 0; i < events; i++) {
            // Removing the pick means the same item never gets both events.
            ResourceLocation id = candidates.remove(random.nextInt(candidates.size()));
            float[] v = state.computeIfAbsent(id, k -> new float[]{1f, 1f});
            boolean surge = random.nextBoolean();
            v[1] = v[0];
            // Sets the level directly instead of scaling it, so a news event ignores the item's
            // earlier price.
            v[0] = surge ? 1.6f + random.nextFloat() * 0.6f : 0.45f + random.nextFloat() * 0.2f;
            news.add(new NewsEvent(id, surge));
        }

        // Marked dirty even when no id was given.
        setDirty();
        return news;
    }
}
