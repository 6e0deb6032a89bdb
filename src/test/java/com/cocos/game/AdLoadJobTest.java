/*
 * Drives AdExample through ScriptSession "@call" lines against the AdStandIn server, then checks
 * the "@ad" lines its listeners print and the lines the server logs. setUp builds a new AdStandIn
 * before it starts the session, so System.out is already captured and TAP_AD_BASE_URL already set
 * when init is sent. tearDown undoes both. load cuts the captured output at the point where the
 * call began, so each assertion sees only that call's lines.
 */
package com.cocos.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cocos.host.AdBidRoutes;
import com.tapsdk.tapad.AppInfoCache;
import com.tapsdk.tapad.TapAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ServerSocket;

/**
 * The ad SDK's loads and bidding reports, called as the host's @call does (AdExample), against a
 * local ad server stand-in with the data file's spaces: 1001 reward, 1002 interstitial, 1003
 * banner, 1004 feed (two ads), 1005 splash. The listeners' "@ad" lines are read from System.out,
 * the server's from its log.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadJobTest {
    private final ScriptSession session = new ScriptSession();
    private AdStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // Comes before session.start() so the property and the captured System.out are in place
        // before the session starts and init is sent.
        standIn = new AdStandIn();
        session.start();
        session.send("@call com.cocos.host.AdExample.init [null]");
    }

    @After
    public void tearDown() {
        // Restores System.out, clears TAP_AD_BASE_URL and stops the server, so the next test's
        // AdStandIn starts from nothing.
        standIn.stop();
    }

    /**
     * The captured length before the call is the start offset. If 120 characters were printed
     * earlier, substring(120) holds only this call's output. Anything a listener prints after send
     * returns is not in the result.
     */
    private String load(String format, long spaceId) throws Exception {
        int from = standIn.printed().length();
        // The JSON argument list gives load a null first argument, the format as a string and the
        // space id as a number, for example [null,"banner",1003].
        session.send("@call com.cocos.host.AdExample.load [null,\"" + format + "\"," + spaceId + "]");
        return standIn.printed().substring(from);
    }

    @Test
    public void everyFormatLoadsItsAds() throws Exception {
        String reward = load("reward", 1001);
        assertTrue(reward, reward.contains("@ad onRewardVideoAdLoad [{\"track_id\":\"reward-1\",\"title\":\"Reward Quest\"}]"));
        assertTrue(reward, reward.contains("@ad onRewardVideoCached [{\"track_id\":\"reward-1\",\"title\":\"Reward Quest\"}]"));
        // (?s) lets .* cross lines, and [^\n]*\n ends the bid line. So the fetch of reward.mp4
        // must be the very next server line after the bid for 1001.
        assertTrue(standIn.lines(), standIn.lines().matches("(?s).*@ad-server bid 1001 -> 1 ads[^\n]*\n@ad-server file reward.mp4 -> .*"));
        assertTrue(load("interstitial", 1002).contains("@ad onInterstitialAdLoad [{\"track_id\":\"interstitial-1\",\"title\":\"Blue Harbor\"}]"));
        assertTrue(load("banner", 1003).contains("@ad onBannerAdLoad [{\"track_id\":\"banner-1\",\"title\":\"Green Fields\"}]"));
        // Both feed ads arrive in one callback, as a nested array.
        assertTrue(load("feed", 1004).contains("@ad onFeedAdLoad [[{\"track_id\":\"feed-1\",\"title\":\"Purple Peaks\"},"
                + "{\"track_id\":\"feed-2\",\"title\":\"Teal Tides\"}]]"));
        assertTrue(load("splash", 1005).contains("@ad onSplashAdLoad [{\"track_id\":\"splash-1\",\"title\":\"Night Sky\"}]"));
    }

    @Test
    public void unknownSpaceAndUnreachableServerEndInOnError() throws Exception {
        String unknown = load("banner", 9999);
        assertTrue(unknown, unknown.contains("@ad onError [" + AdBidRoutes.UNKNOWN_SPACE + ",\"unknown space id 9999\"]"));
        // Port 0 gets a free port, and closing the socket at once leaves nothing listening there,
        // so the next load's connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // This overrides AdStandIn's base URL for the rest of this test only, because tearDown
        // clears the property.
        System.setProperty("TAP_AD_BASE_URL", "http://127.0.0.1:" + closedPort);
        String unreachable = load("reward", 1001);
        assertTrue(unreachable, unreachable.contains("@ad onError [400000,\"Failed to connect to \\/127.0.0.1:" + closedPort + "\"]"));
    }

    @Test
    public void pausedLoaderHoldsItsCallsUntilResumeAndDisposeDropsThem() throws Exception {
        session.send("@call com.cocos.host.AdExample.pause [null]");
        // While the loader is paused, the load call prints no onBannerAdLoad line.
        assertFalse(load("banner", 1003).contains("onBannerAdLoad"));
        int from = standIn.printed().length();
        // Resume delivers the held load callback.
        session.send("@call com.cocos.host.AdExample.resume [null]");
        assertTrue(standIn.printed().substring(from).contains("@ad onBannerAdLoad [{\"track_id\":\"banner-1\""));

        session.send("@call com.cocos.host.AdExample.pause [null]");
        load("banner", 1003);
        // Dispose between pause and resume drops the held callback, so the resume prints nothing
        // for it.
        session.send("@call com.cocos.host.AdExample.dispose [null]");
        from = standIn.printed().length();
        session.send("@call com.cocos.host.AdExample.resume [null]");
        assertFalse(standIn.printed().substring(from).contains("onBannerAdLoad"));
    }

    @Test
    public void theBidNamesTheInstalledAppsOfTheConfigsList() throws Exception {
        // Robolectric keeps static state between tests: the SDK inits again and checks the config's apps again.
        Field initialized = TapAdManager.class.getDeclaredField("initialized");
        // The field is private and static, hence setAccessible and the null target.
        initialized.setAccessible(true);
        initialized.set(null, false);
        // Marking the cache unloaded and emptying it makes the next init read the installed
        // packages again, including the one announced next.
        AppInfoCache.AppInfoCacheHolder.instance.loaded = false;
        AppInfoCache.AppInfoCacheHolder.instance.installedPackages.clear();
        session.send("@installed com.taptap");
        session.send("@call com.cocos.host.AdExample.init [null]");
        load("banner", 1003);
        // The bid names com.taptap first, then com.cocos.game.
        assertTrue(standIn.lines(), standIn.lines().contains("@ad-server bid 1003 -> 1 ads installed=com.taptap,com.cocos.game"));
    }

    @Test
    public void biddingReportsHitTheirUrls() throws Exception {
        // The reports below need a loaded banner ad; its track id banner-1 shows in the win URL.
        load("banner", 1003);
        session.send("@call com.cocos.host.AdExample.reportBiddingResult [\"banner\",true,120]");
        assertTrue(standIn.lines(), standIn.lines().matches("(?s).*@ad-server monitor win /monitor/win\\?track_id=banner-1&[^\n]*win_price=120.*"));
        // A loss at 300 ends up as highest_loss_price=300 in the loss URL. An earlier win puts 120
        // into win_price.
        session.send("@call com.cocos.host.AdExample.reportBiddingResult [\"banner\",false,300]");
        assertTrue(standIn.lines(), standIn.lines().matches("(?s).*@ad-server monitor loss /monitor/loss\\?[^\n]*highest_loss_price=300.*"));
        session.send("@call com.cocos.host.AdExample.sendLossNotification [\"250\",2]");
        assertTrue(standIn.lines(), standIn.lines().matches("(?s).*@ad-server monitor loss /monitor/loss\\?[^\n]*win_price=250.*"));
    }
}
