/*
 * Unit tests of MarketData on its own: how one trade moves an item's multiplier and trend, how a
 * timed update drifts multipliers and picks news items, and that both values survive a save and
 * load through a CompoundTag.
 */
package com.brarovo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import org.junit.jupiter.api.Test;

class MarketTest extends Base {
    final ResourceLocation d = rl("diamond"), c = rl("coal"), e = rl("emerald"), x = rl("dirt");

    MarketData m() { return MarketData.get(g.server); }

    @Test void tradePushAndBounds() {
        MarketData m = m();
        m.applyTrade(d, 10, true);
        // Ten items push the multiplier 4%.
        assertEquals(1.04f, m.mult(d), 1e-5);
        m.applyTrade(d, 10, false);
        assertEquals(1f, m.mult(d), 1e-5);
        m.applyTrade(d, 500, true);
        // One trade moves it at most 12%, however large.
        assertEquals(1.12f, m.mult(d), 1e-5);
        for (int i = 0; i < 20; i++) m.applyTrade(d, 64, true);
        // Repeated buys stop at a ceiling of 2.5.
        assertEquals(2.5f, m.mult(d));
        for (int i = 0; i < 40; i++) m.applyTrade(d, 64, false);
        // Repeated sells stop at a floor of 0.4.
        assertEquals(0.4f, m.mult(d));
    }

    @Test void trendDeadZone() {
        MarketData m = m();
        assertEquals(0, m.trend(d));
        m.applyTrade(d, 1, true);
        // A one-item buy stays in the dead zone; three more items set the trend to 1.
        assertEquals(0, m.trend(d));
        m.applyTrade(d, 3, true);
        assertEquals(1, m.trend(d));
        m.applyTrade(d, 3, false);
        // Three sells after four buys already give -1, though more were bought than sold.
        assertEquals(-1, m.trend(d));
    }

    @Test void driftAndNews() {
        MarketData m = m();
        for (int i = 0; i < 20; i++) m.applyTrade(d, 64, true);
        // The update takes a seeded random, the ids to consider and their base prices; seed 7
        // fixes which items get news.
        List<MarketData.NewsEvent> news = m.update(RandomSource.create(7), List.of(x, c, e, d), Map.of(x, 2.0, c, 12.0, e, 150.0));
        // Diamond at the 2.5 ceiling drifts back toward 1 and its trend turns down.
        assertTrue(m.mult(d) > 2.1f && m.mult(d) < 2.5f, "" + m.mult(d));
        assertEquals(-1, m.trend(d));
        assertTrue(Math.abs(m.mult(x) - 1) < 0.3f);
        assertEquals(Set.of(c, e), news.stream().map(MarketData.NewsEvent::id).collect(Collectors.toSet()));
        for (MarketData.NewsEvent n : news) {
            float v = m.mult(n.id());
            assertTrue(n.surge() ? v >= 1.6f && v <= 2.2f : v >= 0.45f && v <= 0.65f, n + " " + v);
        }
        assertEquals(List.of(), m.update(RandomSource.create(1), List.of(x), Map.of(x, 11.9)));
    }

    @Test void saveAndLoad() {
        MarketData m = m();
        m.applyTrade(d, 10, true);
        m.applyTrade(c, 20, false);
        // A null second argument is accepted by save and load; dirt checks that an untraded id
        // reads the same after loading.
        CompoundTag t = m.save(new CompoundTag(), null);
        MarketData l = MarketData.load(t, null);
        for (ResourceLocation id : List.of(d, c, x)) {
            assertEquals(m.mult(id), l.mult(id));
            assertEquals(m.trend(id), l.trend(id));
        }
    }
}
