package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.cocos.host.AdBidRoutes;
import com.cocos.host.AdConfigRoutes;
import com.cocos.host.AdServer;
import com.tapsdk.tapad.ObservabilityManager;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.stub.activity.BaseStubActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * The ad SDK's display jobs, called as the host's @call does (AdExample): the interstitial screen
 * (space 1002, kept 5 s), against a local ad server stand-in. The listeners' "@ad" lines are read from
 * System.out, the server's from its log, the observability events from the log.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDisplayJobTest {
    private final ByteArrayOutputStream stdout = new ByteArrayOutputStream();
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private final ScriptSession session = new ScriptSession();
    private PrintStream console;
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdServer(0, Path.of("stubs/host/data/ads.json"), Path.of("stubs/host/data/ad-files"),
                new PrintStream(serverLog, true, StandardCharsets.UTF_8));
        AdBidRoutes.install(server);
        AdConfigRoutes.install(server);
        System.setProperty("TAP_AD_BASE_URL", server.baseUrl());
        console = System.out;
        System.setOut(new PrintStream(stdout, true, StandardCharsets.UTF_8));
        session.start();
        TapAdManager.get().init(session.device.foreground(), new TapAdConfig.Builder().withMediaId(1).build());
        session.device.settle();
    }

    @After
    public void tearDown() {
        System.setOut(console);
        System.clearProperty("TAP_AD_BASE_URL");
        server.stop();
    }

    /** Sends the line and gives what the app and its listeners printed meanwhile. */
    private String send(String line) throws Exception {
        int from = stdout.toString(StandardCharsets.UTF_8).length();
        String printed = String.join("\n", session.send(line));
        return printed + "\n" + stdout.toString(StandardCharsets.UTF_8).substring(from);
    }

    private void load(String format, long spaceId) throws Exception {
        send("@call com.cocos.host.AdExample.load [null,\"" + format + "\"," + spaceId + "]");
    }

    private String serverLines() {
        return serverLog.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void interstitialShowsClosesByItselfOrByItsControlAndReportsItsDuration() throws Exception {
        load("interstitial", 1002);
        String shown = send("@call com.cocos.host.AdExample.showInterstitial [null]");
        assertTrue(shown, shown.contains("cmp=com.cocos.game/com.tapsdk.tapad.stub.activity.Stub_Interstitial_Portrait_Activity"));
        assertTrue(shown, shown.contains("@ad onAdShow [{\"track_id\":\"interstitial-1\""));
        assertTrue(session.device.foreground() instanceof BaseStubActivity);
        File shot = File.createTempFile("interstitial", ".png");
        assertTrue(send("@screenshot " + shot).contains("@screenshot " + shot));
        assertTrue(shot.length() > 0);
        assertFalse(send("@wait 4000").contains("onAdClose"));
        String closed = send("@wait 1500");
        assertTrue(closed, closed.contains("@ad onAdDisplayed [{\"track_id\":\"interstitial-1\",\"title\":\"Blue Harbor\"},"));
        assertTrue(closed, closed.contains("@ad onAdClose [{\"track_id\":\"interstitial-1\""));
        assertFalse(session.device.foreground() instanceof BaseStubActivity);
        assertTrue(ShadowLog.getLogsForTag(ObservabilityManager.TAG).stream()
                .anyMatch(log -> log.msg.startsWith("cc205b35 ") && log.msg.contains("display_duration=")));

        send("@call com.cocos.host.AdExample.showInterstitial [null]");
        String byControl = send("@click tapad_interstitial_close");
        assertTrue(byControl, byControl.contains("@ad onAdClose [{\"track_id\":\"interstitial-1\""));
        assertFalse(session.device.foreground() instanceof BaseStubActivity);
    }
}
