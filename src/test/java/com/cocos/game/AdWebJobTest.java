/*
 * Runs the ad SDK's click, page and download paths in Robolectric against the AdStandIn server.
 * Each test drives the device with ScriptSession lines (@web, @click, @notification, @wait) and
 * asserts on the app's printed lines together with the server log. setUp creates AdStandIn before
 * the session, takes the foreground activity and runs the SDK's Initializer on it. ad() fetches a
 * real bid for one space over HTTP and maps its first ad into AdInfo, which the tests pass to
 * AdActionHelper or AdActionHandler. Downloads finish on other threads, so await polls the
 * combined output and sends @wait 10 between checks.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cocos.host.AdWebCommands;
import com.tapsdk.tapad.AdActionHandler;
import com.tapsdk.tapad.AdActionHelper;
import com.tapsdk.tapad.ApkDownloadTask;
import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.Initializer;
import com.tapsdk.tapad.internal.ui.views.web.BrowserActivity;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.TapAdReq$BidRequest;
import com.tapsdk.tapad.model.entities.TapAdReq$ImpressionObject;
import com.tapsdk.tapad.model.entities.TapAdResp$BidResponse;
import com.tapsdk.tapad.model.entities.TrackBackData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad SDK's pages and downloads against the ad server stand-in (bid, pages, APKs), with the
 * host's notification actions and installer. The ads are those of the web spaces of ads.json:
 * 1101 (landing page), 1102 (download, a slow APK), 1103 (two broken APKs), 1004 (a feed ad of the
 * same app).
 */
@RunWith(RobolectricTestRunner.class)
public class AdWebJobTest {
    private final ScriptSession session = new ScriptSession();
    /**
     * Every line that session.send returns is kept here, so printed() can search all of a test's
     * output at once.
     */
    private final List<String> lines = new ArrayList<>();
    private AdStandIn standIn;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        standIn = new AdStandIn();
        session.start();
        // This activity is the context for Initializer and for every ad action. openLanding later
        // reads the foreground again to get the page screen.
        activity = session.device.foreground();
        // The SDK's init, whose last step keeps the application for the install check.
        Initializer.init(activity);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The space's ad as the stand-in bids it. */
    private AdInfo ad(long spaceId) throws Exception {
        // The request has only a request id "req-<space>" and one impression with the space id,
        // which is enough for the server to pick that space's ad.
        TapAdReq$ImpressionObject impression = TapAdReq$ImpressionObject.newBuilder().build();
        TapAdReq$ImpressionObject.setSpaceId(impression, spaceId);
        TapAdReq$BidRequest request = TapAdReq$BidRequest.newBuilder().build();
        TapAdReq$BidRequest.setRequestId(request, "req-" + spaceId);
        TapAdReq$BidRequest.addImpressions(request, impression);
        // The request's protobuf bytes are POSTed to /bid, and the whole body of the answer is
        // parsed as a BidResponse.
        HttpURLConnection connection = (HttpURLConnection) new URL(standIn.server.baseUrl() + "/bid").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.toByteArray());
        }
        TapAdResp$BidResponse bid = TapAdResp$BidResponse.parser().parseFrom(connection.getInputStream().readAllBytes());
        // Only the first ad is used. Its TrackBackData carries the response's request id and
        // source.
        return new AdInfo(bid.getAdsList().get(0), new TrackBackData(bid.getRequestId(), bid.getSource()));
    }

    private void send(String line) throws Exception {
        lines.addAll(session.send(line));
    }

    /** What the app and the stand-in printed, waiting (up to 20 s) for the text while downloads run. */
    private String await(String text) throws Exception {
        // Up to 200 rounds of a 100 ms sleep plus @wait 10, about 20 s, before the assertion fails
        // with all output so far.
        for (int i = 0; i < 200 && !printed().contains(text); i++) {
            Thread.sleep(100);
            send("@wait 10");
        }
        assertTrue("no " + text + " in\n" + printed(), printed().contains(text));
        return printed();
    }

    private String printed() {
        // App lines come first and the server log follows after a newline. A text that would lie
        // across that join cannot match.
        return String.join("\n", lines) + "\n" + standIn.lines();
    }

    /** The landing ad's click, as its banner's button runs it: the page screen comes up. */
    private BrowserActivity openLanding() throws Exception {
        AdInfo ad = ad(1101);
        // The handler is built for the same ad, with null as its second argument and Banner as its
        // type.
        AdActionHelper.handleClick(activity, false, ad, new AdActionHandler(activity, null, ad, AdType.Banner));
        // Lets the started BrowserActivity reach the foreground before it is read.
        send("@wait 10");
        return (BrowserActivity) session.device.foreground();
    }

    @Test
    public void landingClickOpensThePageThatSendsOtherSchemesOutReportsErrorsAndClosesOnBack() throws Exception {
        WebView web = openLanding().webView;
        assertEquals(standIn.server.baseUrl() + "/pages/landing", shadowOf(web).getLastLoadedUrl());
        // The landing page goes out with an X-Ad-Landing header of landing-1, the same id the
        // failure monitor later carries as track_id.
        assertEquals("landing-1", shadowOf(web).getLastAdditionalHttpHeaders().get("X-Ad-Landing"));

        // A weixin: link is started as a VIEW intent instead of being loaded in the page.
        send("@web link weixin://dl/scan");
        assertTrue(printed(), printed().contains("@started act=android.intent.action.VIEW dat=weixin://dl/scan"));
        // A load error for the page's own URL makes the SDK call the h5-open-failed monitor. That
        // call goes over HTTP, so it is awaited.
        send("@web error " + standIn.server.baseUrl() + "/pages/landing");
        await("monitor h5-open-failed /monitor/h5-open-failed?track_id=landing-1");

        // The back control closes the page, and a different activity becomes the foreground.
        send("@click back_img");
        assertFalse(session.device.foreground() instanceof BrowserActivity);
    }

    @Test
    public void pageFileDownloadsInTheBottomStripWithPauseAndClose() throws Exception {
        BrowserActivity page = openLanding();
        // A download started from the page shows the bottom strip at once.
        send("@web download " + standIn.server.baseUrl() + "/downloads/slow/guide.txt");
        assertEquals(View.VISIBLE, page.bottomDownloadingView.getVisibility());

        // The first click on the state icon pauses, so the server logs the transfer as ended by
        // the client. The second click resumes, and the new request carries a Range header.
        send("@click download_state_icon");
        await("stopped by the client");
        send("@click download_state_icon");
        await("/downloads/slow/guide.txt range=bytes=");

        // Closing the strip only hides it. The download still finishes, and the saved file is the
        // full 64 KiB.
        send("@click download_close_icon");
        assertEquals(View.GONE, page.bottomDownloadingView.getVisibility());
        await("download_state=finished");
        assertEquals(64 * 1024, new File(activity.getFilesDir(), "tapad/files/guide.txt").length());
        // Over the strip, the ad's bottom bar, which its close control hides.
        assertEquals(View.VISIBLE, page.bottomContainer.getVisibility());
        send("@click tapad_bottom_bar_close");
        assertEquals(View.GONE, page.bottomContainer.getVisibility());
    }

    @Test
    public void complianceLinkOpensTheBrowserDialogThatClosesOnItsControl() throws Exception {
        AdInfo ad = ad(1101);
        // A compliance link goes through openUrl and opens a dialog with its own WebView, not a
        // BrowserActivity.
        AdActionHelper.openUrl(activity, ad.appInfo.privacyUrl, ad);
        send("@wait 10");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.containerWebView);
        assertEquals(standIn.server.baseUrl() + "/pages/privacy", shadowOf(page).getLastLoadedUrl());

        send("@click webCloseImageView");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadAdPausesAndResumesFromItsNotificationThenInstallsAndOpens() throws Exception {
        AdInfo ad = ad(1102);
        AdActionHandler handler = new AdActionHandler(activity, null, ad, AdType.Banner);
        AdActionHelper.handleClick(activity, false, ad, handler);
        // The first APK request has no Range header and is answered with 200.
        await("@ad-server apk /apk/slow/ad-app.apk range=null -> 200 765");
        send("@wait 10"); // the download's start reaches the main thread after the server has seen the request
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The running download shows one notification, whose pause and resume actions are used
        // next.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        send("@notification tapad_download_pause");
        await("stopped by the client");
        // The notification's pause reaches the handler that started the download.
        assertEquals(AdActionHandler.STATE_PAUSED, handler.getState());

        send("@notification tapad_download_resume");
        // After resume, the rest comes as a Range request answered with 206. The installer is then
        // started with a content URI from the app's tapad FileProvider.
        String printed = await("@installer installed com.example.adgame");
        assertTrue(printed, printed.matches("(?s).*range=bytes=\\d+- -> 206.*"));
        assertTrue(printed, printed.contains("@started act=android.intent.action.VIEW dat=content://com.cocos.game.tapad.fileprovider/"));

        // The installed monitor for download-1 is only awaited after @wait 3000 has let the device
        // run further.
        send("@wait 3000");
        await("@ad-server monitor installed /monitor/installed?track_id=download-1");

        // Once the app is installed, a second click on the same ad starts it with a MAIN intent
        // instead of downloading again.
        AdActionHelper.handleClick(activity, false, ad, handler);
        send("@wait 10");
        assertTrue(printed(), printed().contains("@started act=android.intent.action.MAIN pkg=com.example.adgame"));
    }

    @Test
    public void openOnACachedPartialApkFinishesItsDownloadInstallsAndThenOpens() throws Exception {
        // The 1102 download is paused so a partial APK stays in place. A feed ad (1004) for the
        // same app then gets OpenAppAction.
        AdInfo ad = ad(1102);
        AdActionHelper.handleClick(activity, false, ad, new AdActionHandler(activity, null, ad, AdType.Banner));
        await("@ad-server apk /apk/slow/ad-app.apk range=null -> 200 765");
        send("@wait 10");
        send("@notification tapad_download_pause");
        await("stopped by the client");
        AdInfo feed = ad(1004);
        AdActionHandler handler = new AdActionHandler(activity, null, feed, AdType.ExpressFeedAd);
        handler.handleEvent(new AdActionHandler.OpenAppAction(feed));
        String printed = await("@installer installed com.example.adgame");
        // The partial file is continued from the feed ad's own APK URL with a Range request
        // answered 206, not restarted.
        assertTrue(printed, printed.matches("(?s).*/apk/ad-app.apk range=bytes=\\d+- -> 206.*"));
        // After the install, the same OpenAppAction starts the app.
        handler.handleEvent(new AdActionHandler.OpenAppAction(feed));
        send("@wait 10");
        assertTrue(printed(), printed().contains("@started act=android.intent.action.MAIN pkg=com.example.adgame"));
    }

    @Test
    public void brokenApkIsDeletedAndTheNextUrlTriedUntilTheDownloadFails() throws Exception {
        AdInfo ad = ad(1103);
        AdActionHandler handler = new AdActionHandler(activity, null, ad, AdType.Banner);
        AdActionHelper.handleClick(activity, false, ad, handler);
        // Polls the handler's state for up to about 10 s until it reports failure.
        for (int i = 0; i < 100 && handler.getState() != AdActionHandler.STATE_FAILED; i++) {
            Thread.sleep(100);
            send("@wait 10");
        }
        assertEquals(printed(), AdActionHandler.STATE_FAILED, handler.getState());
        String printed = printed();
        // Both broken URLs are fetched in turn, each answered 200. Afterwards the APK file is gone
        // and the installer was never started.
        assertTrue(printed, printed.contains("/apk/broken/ad-app.apk range=null -> 200"));
        assertTrue(printed, printed.contains("/apk/broken/ad-app-mirror.apk range=null -> 200"));
        assertFalse(ApkDownloadTask.getApkFile(activity, ad).exists());
        assertFalse(printed, printed.contains("@installer"));
        assertNotNull(printed, printed);
    }

    @Test
    public void landingPageImageThatFailsIsNoFailureOfThePage() throws Exception {
        BrowserActivity page = openLanding();
        WebView web = page.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        String image = standIn.server.baseUrl() + "/pages/logo.png";
        // An HTTP 404 and then a connection error for an image of the page are fed straight to the
        // page's WebViewClient.
        client.onReceivedHttpError(web, AdWebCommands.request(image, false),
                new WebResourceResponse("image/png", null, 404, "Not Found", Collections.emptyMap(), null));
        client.onReceivedError(web, AdWebCommands.request(image, false), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        send("@wait 10");
        // The page itself is still loading.
        assertEquals(View.VISIBLE, page.progressOverlay.progressBar.getVisibility());

        // An error for the page URL itself follows.
        send("@web error " + standIn.server.baseUrl() + "/pages/landing");
        await("monitor h5-open-failed");
        // The extra 500 ms and @wait give any further report time to arrive before the count.
        Thread.sleep(500);
        send("@wait 10");
        // split with -1 keeps trailing empty parts, so the number of parts minus one is the number
        // of occurrences. One report gives two parts, so the image errors reported nothing.
        assertEquals(printed(), 1, printed().split("monitor h5-open-failed", -1).length - 1);
        // The page's own error hides the progress bar that the image errors left showing.
        assertEquals(View.GONE, page.progressOverlay.progressBar.getVisibility());
    }

    @Test
    public void inAppBrowserSendsAMailLinkOutWithoutLoadingIt() throws Exception {
        AdInfo ad = ad(1101);
        AdActionHelper.openUrl(activity, ad.appInfo.privacyUrl, ad);
        send("@wait 10");
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.containerWebView);

        // A mailto: link is started as a VIEW intent and logged as handled by the app, while the
        // dialog's WebView still holds the privacy page.
        send("@web link mailto:someone@example.com");
        assertTrue(printed(), printed().contains("@started act=android.intent.action.VIEW dat=mailto:someone@example.com"));
        assertTrue(printed(), printed().contains("@web link mailto:someone@example.com handled by the app"));
        assertEquals(standIn.server.baseUrl() + "/pages/privacy", shadowOf(page).getLastLoadedUrl());
    }
}
