package com.tapsdk.tapad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The reward ads being shown, by the int id that their screen gets as the "c_id" extra. A show
 * registers its session here before it starts the screen; the screen looks it up and removes it
 * when it is destroyed.
 */
public final class AdSessionRegistry {
    public static final Map<Integer, AdSession> sessions = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private AdSessionRegistry() {
    }

    /** Registers the session and gives its id. */
    public static int register(AdSession session) {
        int id = nextId.getAndIncrement();
        sessions.put(id, session);
        return id;
    }

    /** What a reward screen reports about its ad. */
    public interface AdSession {
        void onShow(SessionParams params);

        void onClick(ClickEvent event);

        void onSkippedVideo();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(int rewardAmount, String rewardName);

        void onVisibilityReport(VisibilityParams params);

        void loadNextAd(RetryRequest request);

        void setListener(AdSessionListener listener);
    }
}
