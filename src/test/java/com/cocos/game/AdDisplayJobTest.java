/*
 * Drives the ad SDK through a ScriptSession: each test loads an ad with an "@call" line to
 * AdExample, then acts through "@click", "@wait", "@network" and "@screenshot" lines and checks
 * the printed "@ad" listener lines, the foreground activity and the view tree. send returns in one
 * string both the session's reply lines and what AdStandIn printed meanwhile, so a single
 * assertion can look at app and server output together. Every test starts after setUp has cleared
 * TapAdManager's initialized flag and initialised it again, and ends with tearDown stopping the
 * server. Some tests reach into the ads AdExample keeps and overwrite model fields by reflection
 * to exercise answers the server never sends.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tapsdk.tapad.FloatingDialogFragment;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.VisibilityTracker;
import com.tapsdk.tapad.stub.activity.BaseStubActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * The ad SDK's display jobs, called as the host's @call does (AdExample): the interstitial screen
 * (space 1002, kept 5 s), the train and waves banners (1201, 1202, with a hot zone), the feed's
 * download float (1204) and the feed's image and video ads (1203), rendered from the template or laid out by the caller, against a local ad server stand-in. The listeners' "@ad" lines are read from
 * System.out, the server's (its analytics events too) from its log.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDisplayJobTest {
    /** The ad's action: its landing page, on the in-app browser. */
    private static final String LANDING = "cmp=com.cocos.game/com.tapsdk.tapad.internal.ui.views.web.BrowserActivity";
    /**
     * JUnit builds a new test instance for each test, so each test gets its own ScriptSession.
     */
    private final ScriptSession session = new ScriptSession();
    /**
     * Created in setUp and stopped in tearDown, so each test talks to its own server.
     */
    private AdStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // The server is created before init runs further down, so it is there to answer the config
        // request.
        standIn = new AdStandIn();
        session.start();
        // Robolectric keeps static state between tests: initialise again, so the config answer is fetched and stored.
        Field initialized = TapAdManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        // Init is given the foreground activity and media id 1; settle follows so the init's work
        // has been run before any test loads an ad.
        TapAdManager.get().init(session.device.foreground(), new TapAdConfig.Builder().withMediaId(1).build());
        session.device.settle();
    }

    @After
    public void tearDown() {
        // Only the server is stopped here; the session is left to the next test's new instance.
        standIn.stop();
    }

    /** Sends the line and gives what the app and its listeners printed meanwhile. */
    private String send(String line) throws Exception {
        // The length of the server's printed text before the line is sent; for example, with 120
        // characters already printed, substring(120) keeps just what the server printed while this
        // line ran.
        int from = standIn.printed().length();
        String printed = String.join("\n", session.send(line));
        // The session's lines come first, joined by newlines, then one newline and the server's
        // new output.
        return printed + "\n" + standIn.printed().substring(from);
    }

    private void load(String format, long spaceId) throws Exception {
        // For a banner on space 1201 this sends @call com.cocos.host.AdExample.load
        // [null,"banner",1201]; the reply is dropped, since loading only prepares the ad for a
        // later show call.
        send("@call com.cocos.host.AdExample.load [null,\"" + format + "\"," + spaceId + "]");
    }

    @Test
    public void interstitialShowsClosesByItselfOrByItsControlAndReportsItsDuration() throws Exception {
        load("interstitial", 1002);
        String shown = send("@call com.cocos.host.AdExample.showInterstitial [null]");
        // The started activity's component is printed by the app, so the portrait stub activity
        // must be the interstitial screen.
        assertTrue(shown, shown.contains("cmp=com.cocos.game/com.tapsdk.tapad.stub.activity.Stub_Interstitial_Portrait_Activity"));
        assertTrue(shown, shown.contains("@ad onAdShow [{\"track_id\":\"interstitial-1\""));
        assertTrue(session.device.foreground() instanceof BaseStubActivity);
        // A temporary file receives the screenshot; a non-empty file shows something was drawn.
        File shot = File.createTempFile("interstitial", ".png");
        assertTrue(send("@screenshot " + shot).contains("@screenshot " + shot));
        assertTrue(shot.length() > 0);
        // After 4000 ms the interstitial is still open; the further 1500 ms brings the total to
        // 5500 ms, past the 5 s it is kept, so the close must appear in the next reply.
        assertFalse(send("@wait 4000").contains("onAdClose"));
        String closed = send("@wait 1500");
        // onAdDisplayed carries the ad's title next to its track id and is printed on the
        // automatic close, not on show.
        assertTrue(closed, closed.contains("@ad onAdDisplayed [{\"track_id\":\"interstitial-1\",\"title\":\"Blue Harbor\"},"));
        assertTrue(closed, closed.contains("@ad onAdClose [{\"track_id\":\"interstitial-1\""));
        assertFalse(session.device.foreground() instanceof BaseStubActivity);
        // (?s) lets the dots match newlines, so the analytics event may be anywhere before the
        // display_duration field in the server log.
        assertTrue(standIn.lines(), standIn.lines().matches("(?s).*@ad-server analytics \\[\\{\"event\":\"cc205b35\".*display_duration.*"));

        // The same loaded ad is shown a second time, this time closed with its close control
        // instead of by waiting.
        send("@call com.cocos.host.AdExample.showInterstitial [null]");
        String byControl = send("@click tapad_interstitial_close");
        assertTrue(byControl, byControl.contains("@ad onAdClose [{\"track_id\":\"interstitial-1\""));
        assertFalse(session.device.foreground() instanceof BaseStubActivity);
    }

    @Test
    public void bannerOfEachStyleShowsReportsClicksAndCloses() throws Exception {
        // Each row holds the space id, the track id the server returns for it, and the view id the
        // test clicks as that style's button.
        String[][] styles = {{"1201", "banner-train", "interaction_body_content"}, {"1202", "banner-waves", "interaction_button"}};
        for (String[] style : styles) {
            load("banner", Long.parseLong(style[0]));
            String shown = send("@call com.cocos.host.AdExample.showBanner [null]");
            assertTrue(shown, shown.contains("@ad onAdShow [{\"track_id\":\"" + style[1] + "\""));
            assertTrue(send("@screenshot " + File.createTempFile("banner", ".png")).contains("@screenshot"));
            // The monitor view line shows the show was reported to the ad's own monitor URL, not
            // only to analytics.
            assertTrue(standIn.lines(), standIn.lines().contains("monitor view /monitor/view?track_id=" + style[1]));
            // [^\n]* keeps the track id on the same log line as the ad_show event, so another
            // line's track id cannot satisfy the match.
            assertTrue(standIn.lines(), standIn.lines().matches("(?s).*@ad-server analytics \\[\\{\"event\":\"ad_show\"[^\n]*" + style[1] + ".*"));
            String button = send("@click " + style[2]);
            assertTrue(button, button.contains(LANDING));
            assertTrue(button, button.contains("@ad onAdClick [{\"track_id\":\"" + style[1] + "\""));
            // back_img leaves the in-app browser, returning to the game so the next click reaches
            // the banner.
            send("@click back_img");
            // The click monitor is checked after returning, once the button click has been
            // reported.
            assertTrue(standIn.lines(), standIn.lines().contains("monitor click /monitor/click?track_id=" + style[1]));
            // A click on the title text must run the same landing action and listener call as the
            // button.
            String content = send("@click title_text_view");
            assertTrue(content, content.contains(LANDING));
            assertTrue(content, content.contains("@ad onAdClick [{\"track_id\":\"" + style[1] + "\""));
            send("@click back_img");
            String closed = send("@click close_image_view");
            assertTrue(closed, closed.contains("@ad onAdClose [{\"track_id\":\"" + style[1] + "\""));
            Activity game = session.device.foreground();
            // After closing, the banner's close view is gone from the game's view tree;
            // findViewById returns null.
            assertEquals(null, game.findViewById(com.tapsdk.tapad.R.id.close_image_view));
        }
    }

    @Test
    public void bannerHotZoneRunsTheButtonsActionAsClickTypeOne() throws Exception {
        // Each row pairs a banner space with the track id the server returns for it.
        for (String[] style : new String[][]{{"1201", "banner-train"}, {"1202", "banner-waves"}}) {
            load("banner", Long.parseLong(style[0]));
            send("@call com.cocos.host.AdExample.showBanner [null]");
            String hot = send("@click ad_hot_view");
            assertTrue(hot, hot.contains(LANDING));
            assertTrue(hot, hot.contains("@ad onAdClick [{\"track_id\":\"" + style[1] + "\""));
            send("@click back_img");
            // The hot zone reports its click with click_type=1 added to the monitor query, unlike
            // the plain click URL checked in the other banner test.
            assertTrue(standIn.lines(), standIn.lines().contains("monitor click /monitor/click?track_id=" + style[1] + "&click_type=1"));
            // Closing the banner leaves the game screen clear for the next style.
            send("@click close_image_view");
        }
    }

    @Test
    public void feedDownloadFloatShowsStartsTheDownloadClosesEarlyAndTheAppInstalls() throws Exception {
        // Space 1204 serves the feed ad whose button opens the download float.
        load("feed", 1204);
        send("@call com.cocos.host.AdExample.showFeed [null]");
        // A StringBuilder gathers output over the polling below, since the installer line can
        // arrive in any later reply.
        StringBuilder printed = new StringBuilder(send("@click tapad_interaction_btn"));
        // The float is found by its tag in the foreground activity's fragment manager; the cast
        // and isAdded check show it is on screen.
        FloatingDialogFragment dialog = (FloatingDialogFragment) session.device.foreground().getFragmentManager()
                .findFragmentByTag("FloatingDialogFragment");
        assertTrue(dialog.isAdded());
        assertEquals("Amber Arcade", ((TextView) dialog.getView().findViewById(com.tapsdk.tapad.R.id.tapad_float_title)).getText().toString());
        // The float is closed before the download ends; the loop below shows the download and
        // install go on regardless.
        send("@call com.cocos.host.AdExample.feedCall [\"closeDownloadFloatingDialog\"]");
        assertFalse(dialog.isAdded());
        // Polls at most 200 times, each sleeping 100 ms and sending "@wait 10", so the test gives
        // up after at least 20 s without the installer line.
        for (int i = 0; i < 200 && !printed.toString().contains("@installer installed com.example.adgame"); i++) {
            Thread.sleep(100);
            printed.append(send("@wait 10"));
        }
        assertTrue(printed.toString(), printed.toString().contains("@installer installed com.example.adgame"));
        // The download-finish monitor of the float's ad must be hit once the file is complete.
        assertTrue(standIn.lines(), standIn.lines().contains("monitor download-finish /monitor/download-finish?track_id=feed-float"));
    }

    @Test
    public void feedRendersAnImageAndAVideoAdClicksAndCloses() throws Exception {
        // Space 1203 answers with two feed ads, feed-image first and feed-video second.
        load("feed", 1203);
        String shown = send("@call com.cocos.host.AdExample.showFeed [null]");
        assertTrue(shown, shown.contains("@ad onRenderSuccess [{\"track_id\":\"feed-image\""));
        assertTrue(shown, shown.contains("@ad onRenderSuccess [{\"track_id\":\"feed-video\""));
        assertTrue(shown, shown.contains("@ad onAdShow [{\"track_id\":\"feed-video\""));
        ViewGroup content = session.device.foreground().findViewById(android.R.id.content);
        // The last child of the content view is taken as the column showFeed added, with one row
        // per rendered ad.
        ViewGroup column = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(2, column.getChildCount());
        // Row 0 holds the image ad and row 1 the video ad, each showing its media view.
        assertEquals(View.VISIBLE, column.getChildAt(0).findViewById(com.tapsdk.tapad.R.id.tapad_image_view).getVisibility());
        assertEquals(View.VISIBLE, column.getChildAt(1).findViewById(com.tapsdk.tapad.R.id.tapad_video_view).getVisibility());
        assertTrue(send("@screenshot " + File.createTempFile("feed", ".png")).contains("@screenshot"));

        // Template feed clicks reach onAdClicked, unlike the banners' onAdClick.
        String button = send("@click tapad_interaction_btn");
        assertTrue(button, button.contains("@ad onAdClicked [{\"track_id\":\"feed-image\""));
        assertTrue(button, button.contains(LANDING));
        send("@click back_img");
        String contentClick = send("@click tapad_description");
        assertTrue(contentClick, contentClick.contains("@ad onAdClicked [{\"track_id\":\"feed-image\""));
        assertTrue(contentClick, contentClick.contains(LANDING));
        send("@click back_img");
        String closed = send("@click tapad_close_icon");
        assertTrue(closed, closed.contains("@ad onAdClosed [{\"track_id\":\"feed-image\""));
        // Closing the image ad removes its row, leaving the video ad's row alone in the column.
        assertEquals(1, column.getChildCount());
    }

    @Test
    public void selfRenderedFeedShowsPlaysAndRunsItsClicks() throws Exception {
        load("feed", 1203);
        // layoutFeed lays the ads out in the caller's own views instead of the SDK template.
        String shown = send("@call com.cocos.host.AdExample.layoutFeed [null]");
        assertTrue(shown, shown.contains("@ad onAdShow [{\"track_id\":\"feed-image\""));
        assertTrue(shown, shown.contains("@ad onAdShow [{\"track_id\":\"feed-video\""));
        assertTrue(standIn.lines(), standIn.lines().contains("monitor view /monitor/view?track_id=feed-video"));
        // The valid-view callback and the video's start come only after a delay, so they appear in
        // the reply to the wait, not to the layout call.
        String waited = send("@wait 500");
        assertTrue(waited, waited.contains("@ad onAdValidView [{\"track_id\":\"feed-image\""));
        assertTrue(waited, waited.contains("@ad onVideoStart [{\"track_id\":\"feed-video\""));

        // The caller's own views are named by their android ids; the listener's first argument is
        // the clicked view's class name.
        String text = send("@click android:id/title");
        assertTrue(text, text.contains("@ad onAdClicked [\"TextView\",{\"track_id\":\"feed-image\""));
        assertTrue(text, text.contains(LANDING));
        assertTrue(standIn.lines(), standIn.lines().matches("(?s).*@ad-server analytics \\[\\{\"event\":\"ad_click\"[^\n]*feed-image.*"));
        send("@click back_img");
        String media = send("@click android:id/icon");
        // A click on the media view is reported as onAdCreativeClick rather than onAdClicked, with
        // the same landing action.
        assertTrue(media, media.contains("@ad onAdCreativeClick [\"AdProportionImageView\",{\"track_id\":\"feed-image\""));
        assertTrue(media, media.contains(LANDING));
        send("@click back_img");
        String button = send("@click android:id/button1");
        assertTrue(button, button.contains("@ad onAdClicked [\"Button\",{\"track_id\":\"feed-image\""));
        assertTrue(button, button.contains(LANDING));
    }

    @Test
    public void feedVideoPlaysOnlyWhenTheCallerSaysAndItsCallsReachItsListener() throws Exception {
        load("feed", 1203);
        // With the caller in charge of playback, the video gets prepared but must not start until
        // startVideoPlay.
        send("@call com.cocos.host.AdExample.feedCall [\"setVideoPlaySelfController\",true]");
        send("@call com.cocos.host.AdExample.layoutFeed [null]");
        String waited = send("@wait 500");
        assertTrue(waited, waited.contains("@ad onVideoPrepared [{\"track_id\":\"feed-video\""));
        assertFalse(waited, waited.contains("onVideoStart"));
        // Each row is a feedCall method and the listener call it must cause; the order matters, as
        // the video is started before it is paused.
        String[][] calls = {{"startVideoPlay", "onVideoStart"}, {"stopVideoPlay", "onVideoPause"},
                {"openVideoVolume", "onVideoVolumeOpen"}, {"closeVideoVolume", "onVideoVolumeClose"}};
        for (String[] call : calls) {
            String printed = send("@call com.cocos.host.AdExample.feedCall [\"" + call[0] + "\"]");
            assertTrue(printed, printed.contains("@ad " + call[1] + " [{\"track_id\":\"feed-video\""));
        }
    }

    @Test
    public void feedVideoUnderTheWifiPolicyWaitsForWifi() throws Exception {
        load("feed", 1203);
        // On a mobile network under the WIFI policy the video must not start within 1000 ms.
        send("@network mobile");
        send("@call com.cocos.host.AdExample.feedVideoPolicy [\"WIFI\"]");
        send("@call com.cocos.host.AdExample.layoutFeed [null]");
        assertFalse(send("@wait 1000").contains("onVideoStart"));
        // Switching to Wi-Fi starts the video within the reply to the network line itself.
        String connected = send("@network wifi");
        assertTrue(connected, connected.contains("@ad onVideoStart [{\"track_id\":\"feed-video\""));
    }

    @Test
    public void passiveShowAndCreativeClickReachTheAdsMonitors() throws Exception {
        load("feed", 1203);
        // feedPassive reports a show and a click for the kept ads without any view of the test's;
        // only the server's monitor lines are checked.
        send("@call com.cocos.host.AdExample.feedPassive [\"show\"]");
        assertTrue(standIn.lines(), standIn.lines().contains("monitor view /monitor/view?track_id=feed-video"));
        send("@call com.cocos.host.AdExample.feedPassive [\"click\"]");
        assertTrue(standIn.lines(), standIn.lines().contains("monitor click /monitor/click?track_id=feed-video"));
    }

    @Test
    public void visibilityTrackerKeepsThePercentOfTheViewOnScreen() throws Exception {
        Activity activity = session.device.foreground();
        // A 100x60 frame clips the 100x100 ad view, so 60 of its 100 rows are on screen.
        FrameLayout clip = new FrameLayout(activity);
        View ad = new View(activity);
        clip.addView(ad, new FrameLayout.LayoutParams(100, 100));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(clip, new ViewGroup.LayoutParams(100, 60));
        session.device.settle();
        VisibilityTracker<String> tracker = new VisibilityTracker<>(activity);
        VisibilityTracker.ViewEntry<String> entry = new VisibilityTracker.ViewEntry<>("ad");
        entry.viewRef = new WeakReference<>(ad);
        // The threshold of 50 is below the visible 60, so the entry counts as visible.
        entry.thresholdPercent = 50;
        tracker.entries.put(ad, entry);
        // checkTask is run directly instead of waiting for the tracker to schedule it.
        tracker.checkTask.run();
        // 60 visible rows out of 100 give a ratio of 60.
        assertEquals(60, entry.visibility.ratio);
    }

    // The feed's template (TapFeedAdView, its ExpressAdVideoView) and the self-rendered video (FeedAdVideoView).

    /** The kept feed ad at that index (space 1203: 0 the image ad, 1 the video ad). */
    private static com.tapsdk.tapad.FeedAdData keptFeedAd(int index) {
        // AdExample.ads maps a format to what load kept; for the feed it is a list in the server's
        // order.
        return (com.tapsdk.tapad.FeedAdData) ((java.util.List<?>) com.cocos.host.AdExample.ads.get("feed")).get(index);
    }

    /** Sets a field of the ad's model as another server answer would have it. */
    private static void setModelField(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the target's own class, so a field declared in a
        // superclass is not found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static org.robolectric.shadows.util.DataSource videoSource(String url) {
        // Builds the ShadowMediaPlayer key for a URL; the same URL gives an equal DataSource,
        // which the assertions comparing sources depend on.
        return org.robolectric.shadows.util.DataSource.toDataSource(org.robolectric.RuntimeEnvironment.getApplication(), android.net.Uri.parse(url));
    }

    @Test
    public void feedTemplateShowsAnAdWithoutButtonInteraction() throws Exception {
        load("feed", 1203);
        // With the image ad's button info removed, the template must still render; an "@uncaught"
        // line would show an escaped exception.
        setModelField(keptFeedAd(0).adInfo, "btnInteractionInfo", null);
        String shown = send("@call com.cocos.host.AdExample.showFeed [null]");
        assertFalse(shown, shown.contains("@uncaught"));
        assertTrue(shown, shown.contains("@ad onAdShow [{\"track_id\":\"feed-image\""));
        assertTrue(shown, shown.contains("@ad onAdShow [{\"track_id\":\"feed-video\""));
    }

    @Test
    public void feedTemplateInAThemedContextRunsItsButtonAndContentClicks() throws Exception {
        load("feed", 1203);
        Activity game = session.device.foreground();
        // Inflated through a themed wrapper and without a parent, as a caller building its own
        // list row would.
        com.tapsdk.tapad.feed.TapFeedAdView view = (com.tapsdk.tapad.feed.TapFeedAdView) android.view.LayoutInflater
                .from(new android.view.ContextThemeWrapper(game, android.R.style.Theme_Material_Light))
                .inflate(com.tapsdk.tapad.R.layout.tapad_view_feed_express, null);
        // Rendered with a default FeedOption and no listeners, then given its button as the only
        // click view.
        view.setupRender(keptFeedAd(0), new com.tapsdk.tapad.feed.FeedOption.Builder().build(), null, null);
        // The list is copied into an ArrayList so the view receives a mutable list.
        view.bindClickListeners(new java.util.ArrayList<>(java.util.List.of(view.getBtnInteraction())));
        ((ViewGroup) game.findViewById(android.R.id.content)).addView(view);
        String button = send("@click tapad_interaction_btn");
        assertTrue(button, button.contains(LANDING));
        send("@click back_img");
        String content = send("@click tapad_description");
        assertTrue(content, content.contains(LANDING));
    }

    @Test
    public void feedTemplateVideoMutesWithItsSoundIconAndPlaysAgainAfterReattach() throws Exception {
        load("feed", 1203);
        send("@call com.cocos.host.AdExample.showFeed [null]");
        // The image ad goes, so the video ad is on screen and plays.
        send("@click tapad_close_icon");
        send("@wait 1000");
        ViewGroup content = session.device.foreground().findViewById(android.R.id.content);
        ViewGroup column = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // The video ad's template is the first, and only, row after the close.
        com.tapsdk.tapad.feed.TapFeedAdView template = (com.tapsdk.tapad.feed.TapFeedAdView) column.getChildAt(0);
        com.tapsdk.tapad.feed.ExpressAdVideoView video = template.getAdVideoView();
        assertTrue(video.videoPlayer.wrapper.isPlaying());
        send("@call com.cocos.host.AdExample.feedCall [\"openVideoVolume\"]");
        // openVideoVolume must set the player's left volume to the asserted level.
        assertEquals(0.09f, org.robolectric.Shadows.shadowOf(video.videoPlayer.wrapper.mediaPlayer).getLeftVolume(), 0.001f);
        send("@call com.cocos.host.AdExample.feedCall [\"setVolumeVisible\",false]");
        // Hiding the volume control leaves the player muted at 0.
        assertEquals(0f, org.robolectric.Shadows.shadowOf(video.videoPlayer.wrapper.mediaPlayer).getLeftVolume(), 0f);

        // Scrolled out and back, as in a list, then given its ad again.
        column.removeView(template);
        column.addView(template);
        video.loadAd(keptFeedAd(1));
        send("@wait 1000");
        // The null check comes first so a missing player fails the assertion instead of throwing.
        assertTrue(video.videoPlayer != null && video.videoPlayer.wrapper.isPlaying());
    }

    @Test
    public void selfRenderedVideoPlaysAgainAfterReattachAndPlaysAnotherVideoBoundToIt() throws Exception {
        load("feed", 1203);
        send("@call com.cocos.host.AdExample.layoutFeed [null]");
        String first = send("@wait 500");
        assertTrue(first, first.contains("@ad onVideoStart [{\"track_id\":\"feed-video\""));
        com.tapsdk.tapad.internal.feed.views.FeedAdVideoView video =
                (com.tapsdk.tapad.internal.feed.views.FeedAdVideoView) keptFeedAd(1).getAdView();
        ViewGroup row = (ViewGroup) video.getParent();
        ViewGroup column = (ViewGroup) row.getParent();
        // Removing and re-adding the row detaches the video view and attaches it again.
        column.removeView(row);
        column.addView(row);
        String reattached = send("@wait 500");
        assertTrue(reattached, reattached.contains("@ad onVideoStart [{\"track_id\":\"feed-video\""));

        // A later load's video ad, whose video is another file, bound to the playing view.
        load("feed", 1203);
        String other = standIn.server.baseUrl() + "/files/other.mp4";
        setModelField(keptFeedAd(1).adInfo.materialInfo.videos.get(0), "url", other);
        // The new file is registered with a duration of 5000 ms and no delay so the player can
        // prepare it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(videoSource(other), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
        video.bindAd(keptFeedAd(1));
        String rebound = send("@wait 500");
        assertTrue(rebound, rebound.contains("@ad onVideoStart [{\"track_id\":\"feed-video\""));
        // The player's data source equals the new URL's, showing the bound ad's video replaced the
        // old one.
        assertEquals(videoSource(other), org.robolectric.Shadows.shadowOf(video.videoPlayer.wrapper.mediaPlayer).getDataSource());
    }

    @Test
    public void selfRenderedVideoPreparesAgainAfterItsVideoFailedToOpen() throws Exception {
        load("feed", 1203);
        // Opening the video ad's file now throws an IOException, so the first prepare fails.
        org.robolectric.shadows.ShadowMediaPlayer.addException(videoSource(keptFeedAd(1).adInfo.materialInfo.videos.get(0).url),
                new java.io.IOException("video unreachable"));
        send("@call com.cocos.host.AdExample.feedCall [\"setVideoPlaySelfController\",true]");
        send("@call com.cocos.host.AdExample.layoutFeed [null]");
        assertFalse(send("@wait 500").contains("onVideoPrepared"));
        // The video can be reached again.
        org.robolectric.shadows.ShadowMediaPlayer.resetStaticState();
        com.cocos.host.AdVideos.install();
        // With the caller in charge of playback, the retry is started by startVideoPlay; its reply
        // and the following wait are read together.
        String started = send("@call com.cocos.host.AdExample.feedCall [\"startVideoPlay\"]") + send("@wait 500");
        assertTrue(started, started.contains("@ad onVideoStart [{\"track_id\":\"feed-video\""));
    }

    @Test
    public void selfRenderedVideoWithoutACoverShowsAndPlays() throws Exception {
        load("feed", 1203);
        // With its image info removed, the video ad has no cover; it must still show and play
        // without an escaped exception.
        setModelField(keptFeedAd(1).adInfo.materialInfo.videos.get(0), "imageInfo", null);
        String shown = send("@call com.cocos.host.AdExample.layoutFeed [null]") + send("@wait 500");
        assertFalse(shown, shown.contains("@uncaught"));
        assertTrue(shown, shown.contains("@ad onVideoStart [{\"track_id\":\"feed-video\""));
    }
}
