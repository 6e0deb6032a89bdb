/*
 * Runs the reward video screens end to end. Each test loads and shows an ad by space id through
 * AdExample calls sent as session lines, then drives the screen with @click and @wait lines and
 * checks the foreground activity's views and the listener output collected by AdStandIn. setUp
 * builds AdStandIn, starts the session, resets TapAdManager's static initialized flag by
 * reflection, inits it with media id 1 and settles the device; tearDown stops AdStandIn. show and
 * send note the printed length before a step and return only what was added after it, so each
 * assertion sees just that step's listener lines.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TrackingContext;
import com.tapsdk.tapad.stub.activity.Stub_Install_or_OpenApp_Translucent_Activity;
import com.tapsdk.tapad.stub.activity.Stub_Standard_Landscape_Activity;
import com.tapsdk.tapad.stub.activity.Stub_Standard_Portrait_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The reward video screens, shown as the host's @call does (AdExample.load, then
 * showRewardVideoAd) from a local ad server stand-in: 1001 a portrait ad (5 s video, 5 s incentive
 * time, a popup config, so a close asks first), 1006 a landscape one with a wide cover (footer
 * links), 1007 one without a video, 1008 one without a popup config (a close offers the next ad).
 * The listener's "@ad" lines are read from System.out.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardScreenJobTest {
    private final ScriptSession session = new ScriptSession();
    /**
     * Built fresh in every setUp and stopped in tearDown.
     */
    private AdStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new AdStandIn();
        session.start();
        // Robolectric keeps static state between tests: initialise again, so the config (its analytics server) is fetched.
        Field initialized = TapAdManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // Passing null as the target works because the field is static; false lets the init below
        // run in full again.
        initialized.set(null, false);
        // Init gets the current foreground activity and a config with media id 1, and the device
        // is settled before any test step.
        TapAdManager.get().init(session.device.foreground(), new TapAdConfig.Builder().withMediaId(1).build());
        session.device.settle();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** Loads the reward ad of the space, shows it, and gives what the listener printed. */
    private String show(long spaceId) throws Exception {
        // printed() grows over the whole test, so this length marks where the ad's output starts;
        // if 40 characters were printed before, substring(40) gives only what load and show added.
        int from = standIn.printed().length();
        // The JSON arguments are a null, the ad type "reward" and the space id, for example
        // [null,"reward",1001].
        session.send("@call com.cocos.host.AdExample.load [null,\"reward\"," + spaceId + "]");
        session.send("@call com.cocos.host.AdExample.showRewardVideoAd [null]");
        return standIn.printed().substring(from);
    }

    /** Sends a line and gives what the listener printed meanwhile. */
    private String send(String line) throws Exception {
        int from = standIn.printed().length();
        session.send(line);
        return standIn.printed().substring(from);
    }

    /** Lets the ad's app download (in real time) until the host has installed it. */
    private void awaitInstalled() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Polls at most 200 times, each sleeping 100 ms of real time and then letting the device
        // run 10 ms, so it gives up after about 20 s; the download runs in real time, and the
        // sleep is what lets it advance.
        for (int i = 0; i < 200 && packages.getLaunchIntentForPackage("com.example.adgame") == null; i++) {
            Thread.sleep(100);
            session.send("@wait 10");
        }
        // Fails the test if the app still has no launch intent after the loop.
        assertTrue(packages.getLaunchIntentForPackage("com.example.adgame") != null);
    }

    private Stub_Standard_Portrait_Activity portrait() {
        // Casts the foreground activity, so it throws ClassCastException once the portrait screen
        // is no longer in front.
        return (Stub_Standard_Portrait_Activity) session.device.foreground();
    }

    /**
     * Searches the view tree depth first and returns the first WebView found, or null if there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The condition checks instanceof before casting, so a plain View runs no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shown(View view) {
        // A null view counts as not shown, so views that are absent can still be asserted with
        // assertFalse.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void aPortraitAdShowsItsVideoCountdownAndBanner() throws Exception {
        assertTrue(show(1001).contains("@ad onAdShow []"));
        Stub_Standard_Portrait_Activity screen = portrait();
        assertTrue(shown(screen.videoSurface));
        assertTrue(screen.videoPlayer.wrapper.isPlaying());
        assertTrue(screen.countDownText.getText().toString().endsWith("秒后可获得奖励"));
        assertTrue(shown(screen.portraitBanner));
        assertEquals("Reward Quest", ((TextView) screen.portraitBanner.findViewById(com.tapsdk.tapad.R.id.tapad_banner_title)).getText());
        // The path is relative to the working directory; the file is checked to be non-empty after
        // the screenshot line answers.
        File png = new File("target/reward-portrait.png");
        // The printed lines are joined and must start with @screenshot, the device's answer to the
        // request.
        assertTrue(String.join("\n", session.send("@screenshot " + png.getPath())).startsWith("@screenshot"));
        assertTrue(png.length() > 0);
    }

    @Test
    public void pastTheIncentiveTimeTheRewardIsVerifiedAndTheVideoEndsOnTheEndPage() throws Exception {
        show(1001);
        // 6000 ms passes both the 5 s incentive time and the 5 s video, so the reward and the
        // video end arrive in this one step.
        String reward = send("@wait 6000");
        // The printed text serves as the failure message, so a failed match shows what the
        // listener actually printed.
        assertTrue(reward, reward.contains("@ad onRewardVerify [true,1,\"coin\"]"));
        assertTrue(reward, reward.contains("@ad onVideoComplete []"));
        Stub_Standard_Portrait_Activity screen = portrait();
        assertTrue(shown(screen.verticalRewardCompleteLayout));
        assertTrue(shown(screen.completeBanner));
        assertFalse(shown(screen.portraitBanner));
        assertEquals("关闭", screen.skipText.getText().toString());
    }

    @Test
    public void skippingBeforeTheRewardAsksFirstAndCloses() throws Exception {
        show(1001);
        // One second in is before the 5 s incentive time, so skipping asks first instead of
        // closing.
        session.send("@wait 1000");
        assertTrue(send("@click skipTextView").contains("@ad onSkippedVideo []"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the screen's own close-confirm dialog, and it must be showing.
        assertTrue(dialog instanceof Stub_Standard_Portrait_Activity.CloseConfirmDialog && dialog.isShowing());
        assertFalse(portrait().videoPlayer.wrapper.isPlaying());
        // Continue dismisses the dialog and resumes the video that the skip had paused.
        session.send("@click tapad_reward_dialog_continue");
        assertFalse(dialog.isShowing());
        assertTrue(portrait().videoPlayer.wrapper.isPlaying());
        // A second skip brings the dialog back, and its close button ends the ad.
        session.send("@click skipTextView");
        String closed = send("@click tapad_reward_dialog_close");
        assertTrue(closed, closed.contains("@ad onAdClose []"));
        // No reward was printed at any point in this test, since the close came before the
        // incentive time.
        assertFalse(standIn.printed().contains("onRewardVerify"));
        assertFalse(session.device.foreground() instanceof Stub_Standard_Portrait_Activity);
    }

    @Test
    public void soundPauseBubbleAndBannerClickWithShowAndClickSentToAnalytics() throws Exception {
        show(1001);
        // (?s) lets .* cross lines; the lookahead requires reward-1 on the same line as the
        // ad_show event without consuming it, and [^\n]* keeps RewardedAd on that line too.
        assertTrue(standIn.lines(), standIn.lines().matches("(?s).*@ad-server analytics \\[\\{\"event\":\"ad_show\"(?=[^\n]*reward-1)[^\n]*RewardedAd.*"));
        Stub_Standard_Portrait_Activity screen = portrait();
        assertEquals(1, screen.soundState);
        session.send("@click newVolumeImageView");
        assertEquals(0, screen.soundState);
        // Tapping the pause area both pauses the video and counts as an ad click, and it shows a
        // bubble labelled Download.
        String paused = send("@click adsControlPausedButtonFrameLayout");
        assertFalse(screen.videoPlayer.wrapper.isPlaying());
        assertTrue(shown(screen.pauseBubble));
        assertEquals("Download", screen.pauseBubble.getText().toString());
        assertTrue(paused, paused.contains("@ad onAdClick []"));
        // The bubble's action installs the ad's app; back from the installer, the screen offers to open it: close that.
        awaitInstalled();
        // android:id/button2 is the negative button of an AlertDialog.
        session.send("@click android:id/button2");
        assertTrue(send("@click tapad_banner_button").contains("@ad onAdClick []"));
        // The banner click reaches the monitor URL for track id reward-1 and sends an ad_click
        // analytics event that carries banner_button.
        assertTrue(standIn.lines().contains("@ad-server monitor click /monitor/click?track_id=reward-1"));
        assertTrue(standIn.lines(), standIn.lines().matches("(?s).*@ad-server analytics \\[\\{\"event\":\"ad_click\"(?=[^\n]*reward-1)[^\n]*banner_button.*"));
    }

    @Test
    public void theNextAdIsBidForAgainAndShownToTheSameListenerAsTheOldScreenGoes() throws Exception {
        // Space 1008 has no popup config, so the skip one second in goes straight to the offer of
        // the next ad.
        show(1008);
        Stub_Standard_Portrait_Activity old = portrait();
        session.send("@wait 1000");
        session.send("@click skipTextView");
        assertTrue(send("@click tapad_next_ad").contains("@ad onNextAd []"));
        // split with limit -1 keeps trailing empty strings, so the array length is the count of
        // occurrences plus one; the loop waits up to 50 times 100 ms until the length reaches 3,
        // meaning two onAdShow lines.
        for (int i = 0; i < 50 && standIn.printed().split("onAdShow", -1).length < 3; i++) {
            Thread.sleep(100);
            session.send("@wait 10");
        }
        // Exactly two shows were reported: the first ad and the next one, both to the same
        // listener.
        assertEquals(standIn.printed(), 2, standIn.printed().split("onAdShow", -1).length - 1);
        // The ad server logged a bid for space 1008 answered with one ad twice, once for each
        // screen.
        assertEquals(2, standIn.lines().split("bid 1008 -> 1 ads", -1).length - 1);
        // Half a second more is given before the old screen is checked to be finishing.
        session.send("@wait 500");
        assertTrue(old.isFinishing());
        assertTrue(portrait() != old);
        // The new screen runs its own countdown: 6000 ms later it grants the reward, and a skip
        // after that closes at once.
        assertTrue(send("@wait 6000").contains("@ad onRewardVerify [true,1,\"coin\"]"));
        assertTrue(send("@click skipTextView").contains("@ad onAdClose []"));
    }

    @Test
    public void anAppInstalledFromTheAdIsOfferedWhenTheScreenIsBackAndOpened() throws Exception {
        show(1001);
        session.send("@wait 6000");
        session.send("@click tapad_banner_button");
        awaitInstalled();
        // Once the app is installed, the dialog offering to open it is showing;
        // android:id/button1, the positive button, opens it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String opened = String.join("\n", session.send("@click android:id/button1"));
        assertTrue(opened, opened.contains("@started act=android.intent.action.MAIN pkg=com.example.adgame"));
        // Opening the app logs a reminder-activation monitor request for track id reward-1.
        assertTrue(standIn.lines(), standIn.lines().contains("monitor reminder-activation /monitor/reminder-activation?track_id=reward-1"));
    }

    @Test
    public void aLandscapeAdHasFooterLinksAndTheSameRewardAndClose() throws Exception {
        assertTrue(show(1006).contains("@ad onAdShow []"));
        Activity activity = session.device.foreground();
        // Space 1006 opens the landscape screen, not the portrait one.
        assertTrue(activity instanceof Stub_Standard_Landscape_Activity);
        Stub_Standard_Landscape_Activity screen = (Stub_Standard_Landscape_Activity) activity;
        assertTrue(shown(screen.bannerFooterLayout));
        assertEquals("Sample Studio", screen.supplierText.getText().toString());
        session.send("@click landscapeOuterPrivacyTextView");
        // The privacy link opens a dialog, and webView searches its decor view for the page that
        // loaded the privacy URL.
        WebView page = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pages/privacy"));
        // Closing the web dialog returns to the screen before the wait.
        session.send("@click webCloseImageView");
        String reward = send("@wait 6000");
        assertTrue(reward, reward.contains("@ad onRewardVerify [true,1,\"coin\"]"));
        assertTrue(shown(screen.completeLayout));
        assertTrue(send("@click skipTextView").contains("@ad onAdClose []"));
        // After the reward a skip closes without asking, and the screen finishes.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRewardAdWithoutVideoFinishesAtOnce() throws Exception {
        // Space 1007 has no video: the close is reported at once and no show is ever reported.
        String out = show(1007);
        assertTrue(out, out.contains("@ad onAdClose []"));
        assertFalse(out.contains("onAdShow"));
        assertFalse(session.device.foreground() instanceof Stub_Standard_Portrait_Activity);
    }

    @Test
    public void theInstallScreenClosesForAnInstalledAppWithoutALauncher() throws Exception {
        show(1001);
        Stub_Standard_Portrait_Activity screen = portrait();
        // Marks the app as installed, with no launcher activity, before the install screen is
        // started for it.
        session.send("@installed com.example.adgame");
        File apk = new File("target/ad-app.apk");
        // Starts the install screen directly from the ad screen, with the apk file and a tracking
        // context built from the shown ad.
        screen.startActivity(Stub_Install_or_OpenApp_Translucent_Activity.createInstallIntent(screen, apk,
                TrackingContext.from(screen, screen.adInfo, apk), AdType.RewardedAd));
        session.send("@wait 10");
        // After 10 ms the install screen has closed and the ad screen is in front again; the
        // message names what is in front if it is not.
        assertTrue(String.valueOf(session.device.foreground()), session.device.foreground() == screen);
    }
}
