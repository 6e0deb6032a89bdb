package com.tapsdk.tapad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The interstitial screens' way back to their ads: TapInterstitialAd.show puts a bridge here under
 * the id that it hands the screen as the extra "c_id"; the screen looks it up and removes it when
 * it goes.
 */
public final class BridgeRegistry {

    public static final Map<Integer, Bridge> bridges = new ConcurrentHashMap<>();

    private static final AtomicInteger lastId = new AtomicInteger();

    private BridgeRegistry() {
    }

    /** Keeps the bridge under a new id and returns the id. */
    public static int register(Bridge bridge) {
        int id = lastId.incrementAndGet();
        bridges.put(id, bridge);
        return id;
    }

    /** What the screen tells its ad's caller. */
    public interface Bridge {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        /** The ad stayed on screen for this long, reported once as the screen goes. */
        void onAdDisplayed(long durationMillis);
    }
}
