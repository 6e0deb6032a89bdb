package com.cocos.game;

import android.app.Activity;

import com.cocos.lib.JsbBridgeWrapper;

import java.lang.ref.WeakReference;

/**
 * Holds the engine's script bridge and the game's activity for the bridges in this package.
 */
public final class JsbBridge {
    public static final String TAG = "JsbBridge";
    public static JsbBridgeWrapper jbw;
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    /** Script event names, shared by the script side and the bridges. */
    public enum JsbType {
        Login, LoginBack, Logout, Review, Share, ShareBack,
        SetUser, Charge, TrackEvent,
        CloudSaveList, CloudSaveListBack, CloudSaveDownload, CloudSaveDownloadBack,
        CloudSaveUpload, CloudSaveUploadBack,
        LeaderboardOpen, LeaderboardSubmit, LeaderboardSubmitBack,
        LeaderboardLoadScores, LeaderboardLoadScoresBack,
        LeaderboardLoadCurrentScore, LeaderboardLoadCurrentScoreBack,
        LeaderboardLoadCenteredScores, LeaderboardLoadCenteredScoresBack,
        LeaderboardEventBack, LeaderboardShareBack,
        TapLinkPending, TapLinkPeek, TapLinkPeekBack, TapLinkAck, TapLinkAckBack, TapLinkOpenPage
    }

    private JsbBridge() {
    }

    /** Sets up the bridge for the game's activity and registers the TapLink requests. */
    public static void init(Activity gameActivity) {
        activity = new WeakReference<>(gameActivity);
        jbw = JsbBridgeWrapper.getInstance();
        jbw.removeAllListenersForEvent(JsbType.TapLinkPeek.name());
        jbw.removeAllListenersForEvent(JsbType.TapLinkAck.name());
        jbw.removeAllListenersForEvent(JsbType.TapLinkOpenPage.name());
        jbw.addScriptEventListener(JsbType.TapLinkPeek.name(), TapLinkBridge::peek);
        jbw.addScriptEventListener(JsbType.TapLinkAck.name(), TapLinkBridge::acknowledge);
        // The payload is the page's URL; the call has no reply.
        jbw.addScriptEventListener(JsbType.TapLinkOpenPage.name(), TapLinkBridge::openTapTapPage);
    }

    public static Activity getActivity() {
        return activity.get();
    }
}
