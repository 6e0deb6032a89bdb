/*
 * Sends the leaderboard script events (submit, load scores, current score, centered scores, open)
 * through a ScriptSession and checks both the reply payloads and the screens that the open event
 * shows. Most tests call signIn first, which logs in and submits player-1's score; without it,
 * loads and opens answer that a login is needed. The device wrapper exposes the foreground
 * activity, webView pulls the page out of its container, and postMessage calls the page's JS
 * bridge object directly and then settles, so dialogs and reloads can be checked right away.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cocos.host.LeaderboardRoutes;
import com.cocos.host.SdkServer;
import com.taptap.sdk.leaderboard.androidx.R;
import com.taptap.sdk.leaderboard.androidx.delegate.LeaderboardDelegateActivity;
import com.taptap.sdk.leaderboard.androidx.dialog.AndroidxLeaderboardDialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * The leaderboard jobs through script events, answered by the leaderboard routes of a local SDK
 * server. One server serves the whole class (the app keeps the server address it started with);
 * every test seeds the same best scores, so the rankings do not depend on the order of the tests:
 * public lb-score is player-4 500, player-2 300, player-3 200, player-1 120; player-1's friends
 * are player-2 and player-3.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardJobTest {
    /**
     * Base64 image data sent as the page's shareImage payload; the test checks only that a file
     * comes out of it.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private static SdkServer server;
    private ScriptSession session;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server URL goes into TAP_SDK_BASE_URL before any session starts, because the app
        // keeps the address it started with.
        server = new SdkServer(0, Path.of("stubs/host/data/users.json"), new PrintStream(OutputStream.nullOutputStream()));
        LeaderboardRoutes.install(server);
        System.setProperty("TAP_SDK_BASE_URL", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("TAP_SDK_BASE_URL");
    }

    @Before
    public void start() throws Exception {
        // Runs before each session, so the three other players are ranked before player-1 signs in
        // and submits.
        submitAs("kid-player-2", 300);
        submitAs("kid-player-3", 200);
        submitAs("kid-player-4", 500);
        session = new ScriptSession().start();
    }

    /** Another player's score, sent to the server as that player's client would. */
    private static void submitAs(String kid, long score) throws Exception {
        // Posts straight to the server, bypassing the app; the X-Tap-Kid header names the
        // submitting player.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/leaderboard/v1/submit-scores").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("X-Tap-Kid", kid);
        connection.setDoOutput(true);
        connection.getOutputStream().write(("{\"scores\":[{\"leaderboard_id\":\"lb-score\",\"score\":" + score + "}]}").getBytes(StandardCharsets.UTF_8));
        // A non-200 answer fails setup, and reading the body completes the exchange.
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().readAllBytes();
    }

    private void signIn() throws Exception {
        // Login must succeed before the submit; player-1's 120 puts it last in the public ranking,
        // at rank 4.
        assertTrue(ScriptSession.payload(session.send("Login"), "LoginBack").getBoolean("Ok"));
        JSONObject submit = send("LeaderboardSubmit", "{\"requestId\":\"s\",\"scores\":[{\"leaderboardId\":\"lb-score\",\"score\":120}]}", "LeaderboardSubmitBack");
        assertTrue(submit.getBoolean("ok"));
    }

    private JSONObject send(String event, String payload, String back) throws Exception {
        // Joins the event name and payload with a space, the script-event format, and returns the
        // payload of the named reply.
        return ScriptSession.payload(session.send(event + " " + payload), back);
    }

    private static String openIds(JSONArray scores) throws Exception {
        // Renders each score as rank:openId, comma separated, for example "1:player-4,2:player-2",
        // so one assert checks both the order and the ranks.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < scores.length(); i++) {
            JSONObject score = scores.getJSONObject(i);
            ids.append(ids.length() == 0 ? "" : ",").append(score.getLong("rank")).append(':').append(score.getJSONObject("user").getString("openId"));
        }
        return ids.toString();
    }

    @Test
    public void submitAnswersWithTheScoreResult() throws Exception {
        assertTrue(ScriptSession.payload(session.send("Login"), "LoginBack").getBoolean("Ok"));
        // The second entry has an empty leaderboardId and is dropped: count is 1 and the single
        // item is lb-score's 120.
        JSONObject back = send("LeaderboardSubmit", "{\"requestId\":\"1\",\"scores\":[{\"leaderboardId\":\"lb-score\",\"score\":120},{\"leaderboardId\":\"\",\"score\":5}]}", "LeaderboardSubmitBack");
        assertEquals("1", back.getString("requestId"));
        JSONObject data = back.getJSONObject("data");
        assertEquals(1, data.getInt("count"));
        JSONObject item = data.getJSONArray("items").getJSONObject(0);
        assertEquals("lb-score", item.getString("leaderboardId"));
        assertEquals(120, item.getJSONObject("scoreResult").getLong("rawScore"));
    }

    @Test
    public void loadScoresPagesThroughTheRankingWithNextPage() throws Exception {
        signIn();
        // With no page size given, the first page holds ranks 1 and 2.
        JSONObject first = send("LeaderboardLoadScores", "{\"requestId\":\"2\",\"leaderboardId\":\"lb-score\"}", "LeaderboardLoadScoresBack").getJSONObject("data");
        assertEquals("1:player-4,2:player-2", openIds(first.getJSONArray("scores")));
        assertEquals("High Score", first.getJSONObject("leaderboard").getString("name"));
        String nextPage = first.getString("nextPage");

        // Passing nextPage back unchanged returns ranks 3 and 4, and a null nextPage marks the end
        // of the ranking.
        JSONObject second = send("LeaderboardLoadScores", "{\"requestId\":\"3\",\"leaderboardId\":\"lb-score\",\"nextPage\":\"" + nextPage + "\"}", "LeaderboardLoadScoresBack").getJSONObject("data");
        assertEquals("3:player-3,4:player-1", openIds(second.getJSONArray("scores")));
        assertTrue(second.isNull("nextPage"));
    }

    @Test
    public void loadCurrentScoreGivesThePlayersRank() throws Exception {
        signIn();
        // Player-1's 120 is below 500, 300 and 200, so its rank is 4; the reply also carries the
        // leaderboard's periodToken.
        JSONObject data = send("LeaderboardLoadCurrentScore", "{\"requestId\":\"4\",\"leaderboardId\":\"lb-score\"}", "LeaderboardLoadCurrentScoreBack").getJSONObject("data");
        JSONObject score = data.getJSONObject("currentUserScore");
        assertEquals(4, score.getLong("rank"));
        assertEquals(120, score.getLong("score"));
        assertEquals("season-1", data.getJSONObject("leaderboard").getString("periodToken"));
    }

    @Test
    public void centeredFriendScoresAreTheWindowAroundThePlayer() throws Exception {
        signIn();
        // Among friends only player-2 (300), player-3 (200) and player-1 (120) count, so player-1
        // ranks 3; a window of 2 around it gives ranks 2 and 3.
        JSONObject data = send("LeaderboardLoadCenteredScores", "{\"requestId\":\"5\",\"leaderboardId\":\"lb-score\",\"collection\":\"friends\",\"maxCount\":2}", "LeaderboardLoadCenteredScoresBack").getJSONObject("data");
        assertEquals("2:player-3,3:player-1", openIds(data.getJSONArray("scores")));
        assertEquals("friends", data.getString("collection"));
    }

    @Test
    public void missingLeaderboardIdIsRejected() throws Exception {
        // No sign-in here, yet the missing id is reported as 500002, so that check comes before
        // the login check; LeaderboardOpen answers the same code through LeaderboardEventBack.
        JSONObject back = send("LeaderboardLoadCurrentScore", "{\"requestId\":\"6\"}", "LeaderboardLoadCurrentScoreBack");
        assertFalse(back.getBoolean("ok"));
        assertEquals(500002, back.getInt("code"));
        assertEquals(500002, send("LeaderboardOpen", "{}", "LeaderboardEventBack").getInt("code"));
    }

    @Test
    public void aLoadWithoutSignInNeedsLogin() throws Exception {
        // Without sign-in the load answers 500102.
        JSONObject back = send("LeaderboardLoadScores", "{\"requestId\":\"7\",\"leaderboardId\":\"lb-score\"}", "LeaderboardLoadScoresBack");
        assertFalse(back.getBoolean("ok"));
        assertEquals(500102, back.getInt("code"));
    }

    @Test
    public void anUnknownLeaderboardGivesTheServersMessage() throws Exception {
        signIn();
        // An unknown id answers 500103 and passes the server's message through unchanged.
        JSONObject back = send("LeaderboardLoadScores", "{\"requestId\":\"8\",\"leaderboardId\":\"nope\"}", "LeaderboardLoadScoresBack");
        assertEquals(500103, back.getInt("code"));
        assertEquals("no leaderboard nope", back.getString("message"));
    }

    @Test
    public void openShowsThePageAndCloseClosesIt() throws Exception {
        signIn();
        // Opening starts LeaderboardDelegateActivity, whose WebView loads /leaderboard/page with
        // the id and collection as query parameters.
        session.send("LeaderboardOpen {\"leaderboardId\":\"lb-score\",\"collection\":\"friends\"}");
        Activity screen = session.device.foreground();
        assertTrue(screen instanceof LeaderboardDelegateActivity);
        assertEquals(server.baseUrl() + "/leaderboard/page?leaderboard_id=lb-score&collection=friends",
                shadowOf(webView(screen)).getLastLoadedUrl());

        // Clicking the view with that id finishes the activity and returns to AppActivity.
        session.send("@click leaderboard_web_close");
        assertTrue(screen.isFinishing());
        assertTrue(session.device.foreground() instanceof AppActivity);
    }

    @Test
    public void aShareFromThePageGivesShareBack() throws Exception {
        signIn();
        session.send("LeaderboardOpen {\"leaderboardId\":\"lb-score\"}");
        // The data field is a JSON string, not a nested object.
        postMessage(webView(session.device.foreground()), new JSONObject().put("action", "shareImage")
                .put("data", new JSONObject().put("base64Image", PNG).toString()));

        // The share reply is printed rather than returned by a send, so it is read from
        // session.printed(); localPath names the image file that was written.
        JSONObject back = ScriptSession.payload(session.printed(), "LeaderboardShareBack");
        assertTrue(back.getBoolean("ok"));
        assertTrue(new File(back.getString("localPath")).isFile());
    }

    @Test
    public void theFilterDialogLoadsThePickedLeaderboard() throws Exception {
        signIn();
        session.send("LeaderboardOpen {\"leaderboardId\":\"lb-score\"}");
        WebView page = webView(session.device.foreground());
        // openFilter shows a dialog with groups on the left and options on the right; the first
        // group starts selected.
        postMessage(page, new JSONObject().put("action", "openFilter").put("data", "{}"));
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView groups = filter.findViewById(R.id.rvLeftCategories);
        RecyclerView options = filter.findViewById(R.id.rvRightItems);
        assertEquals(2, groups.getChildCount());
        assertTrue(groups.getChildAt(0).isSelected());

        // Picking the second group shows its single option, and picking that closes the dialog and
        // reloads the page for lb-speed with the public collection.
        groups.getChildAt(1).performClick();
        session.device.settle();
        assertEquals(1, options.getChildCount());
        options.getChildAt(0).performClick();
        session.device.settle();
        assertFalse(filter.isShowing());
        assertEquals(server.baseUrl() + "/leaderboard/page?leaderboard_id=lb-speed&collection=public",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void openingWithoutSignInTellsTheScriptToLogIn() throws Exception {
        // Without sign-in, open answers 500102 with needLogin true, and no leaderboard screen
        // starts.
        JSONObject event = send("LeaderboardOpen", "{\"leaderboardId\":\"lb-score\"}", "LeaderboardEventBack");
        assertEquals(500102, event.getInt("code"));
        assertTrue(event.getBoolean("needLogin"));
        assertTrue(session.device.foreground() instanceof AppActivity);
    }

    @Test
    public void aRecreatedScreenKeepsItsOneLeaderboardAndItsFilter() throws Exception {
        signIn();
        session.send("LeaderboardOpen {\"leaderboardId\":\"lb-score\"}");
        postMessage(webView(session.device.foreground()), new JSONObject().put("action", "openFilter").put("data", "{}"));
        Activity before = session.device.foreground();
        // After recreation the screen must hold exactly one leaderboard dialog fragment, still
        // load lb-score with the public collection, and show the filter dialog again.
        before.recreate(); // as a rotation does
        session.device.settle();
        FragmentActivity screen = (FragmentActivity) session.device.foreground();
        assertNotSame(before, screen);
        int boards = 0;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            boards += fragment instanceof AndroidxLeaderboardDialogFragment ? 1 : 0;
        }
        assertEquals(1, boards);
        assertEquals(server.baseUrl() + "/leaderboard/page?leaderboard_id=lb-score&collection=public",
                shadowOf(webView(screen)).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** What the page's script sends through the JS bridge: NativeBridge.postMessage(message). */
    private void postMessage(WebView page, JSONObject message) throws Exception {
        // The bridge object is registered on the WebView under NativeBridge; postMessage is looked
        // up and invoked by reflection, and setAccessible lets that call go through.
        Object bridge = shadowOf(page).getJavascriptInterface("NativeBridge");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, message.toString());
        // Settling runs the work that the bridge posts, so callers can check dialogs, reloads and
        // printed replies right away.
        session.device.settle();
    }

    private static WebView webView(Activity screen) {
        // The WebView must be the first child of webViewContainer, otherwise the cast fails.
        ViewGroup container = screen.findViewById(R.id.webViewContainer);
        return (WebView) container.getChildAt(0);
    }
}
