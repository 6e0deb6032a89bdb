/*
 * Covers the sign-in, review, share and statistics script events sent into AppActivity. setUp
 * redirects System.out before the session starts, so lines printed at startup are captured too;
 * tearDown restores it and clears the two properties that steer login outcomes. recorded() returns
 * only "@" lines printed since its last call, using the read offset, so calling it once throws
 * away earlier output. session.send returns the lines one event produced, including the "@started"
 * line for each intent started.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The platform SDK's sign-in, review, share and statistics jobs, through script events into
 * AppActivity (which calls TapLogin.Init). The stand-ins' "@" lines are read from System.out.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobTest {
    /**
     * The opening of a Share event with all four required fields and no closing brace; tests
     * append more fields and the brace.
     */
    private static final String SHARE = "Share {\"title\":\"T\",\"content\":\"C\",\"hashtag\":\"H\",\"group\":\"G\"";
    private final ByteArrayOutputStream stdout = new ByteArrayOutputStream();
    private final ScriptSession session = new ScriptSession();
    private PrintStream console;
    private int read;

    @Before
    public void setUp() {
        console = System.out;
        // Autoflush makes each println land in the buffer at once, before recorded() reads it.
        System.setOut(new PrintStream(stdout, true, StandardCharsets.UTF_8));
        session.start();
    }

    @After
    public void tearDown() {
        System.setOut(console);
        System.clearProperty("TAP_LOGIN_RESULT");
        System.clearProperty("TAP_COMPLIANCE_CODE");
    }

    /** The stand-ins' lines printed since the last call. */
    private List<String> recorded() {
        String all = stdout.toString(StandardCharsets.UTF_8);
        List<String> lines = new ArrayList<>();
        // substring(read) skips text already returned; for example, after 40 characters were
        // consumed, only text printed later is split and filtered.
        for (String line : all.substring(read).split("\n")) {
            if (line.startsWith("@")) {
                lines.add(line);
            }
        }
        read = all.length();
        return lines;
    }

    /** The JSON that ends the recorded line beginning with the prefix. */
    private static JSONObject recordedJson(List<String> lines, String prefix) throws Exception {
        for (String line : lines) {
            // The prefix must be followed by a space, and the rest of the line is parsed as JSON;
            // if no line matches, the AssertionError lists every recorded line.
            if (line.startsWith(prefix + " ")) {
                return new JSONObject(line.substring(prefix.length() + 1));
            }
        }
        throw new AssertionError("no " + prefix + " in " + lines);
    }

    private String webReviewPage() {
        // The web review page is built from the tap_game_id string resource.
        return "https://www.taptap.cn/app/" + session.device.appActivity().getString(R.string.tap_game_id) + "/review";
    }

    @Test
    public void reviewOpensTheWebPageWithoutTheStoreApp() throws Exception {
        // ReviewInitializeTask runs at startup; with no store app installed, Review opens the web
        // page in a VIEW intent.
        assertTrue(recorded().contains("@startup ran ReviewInitializeTask"));
        assertEquals(List.of("@started act=android.intent.action.VIEW dat=" + webReviewPage()), session.send("Review"));
    }

    @Test
    public void reviewOpensTheStoreAppsPageWhenItIsInstalled() throws Exception {
        // Marking the package as installed makes Review use the store app's deep link, with the
        // web page URL encoded as its url parameter and the intent bound to that package.
        session.send("@installed com.taptap");
        assertEquals(List.of("@started act=android.intent.action.VIEW dat=taptap://taptap.com/to?url="
                + Uri.encode(webReviewPage()) + " pkg=com.taptap"), session.send("Review"));
    }

    @Test
    public void shareWithoutTheStoreAppOpensTheFailUrl() throws Exception {
        // With no store app installed, the given serverUrl is opened instead, and ShareBack
        // reports Code -1.
        List<String> lines = session.send(SHARE + ",\"serverUrl\":\"https://example.org/fail\"}");
        assertTrue(lines.toString(), lines.contains("@started act=android.intent.action.VIEW dat=https://example.org/fail"));
        assertEquals(-1, ScriptSession.payload(lines, "ShareBack").getInt("Code"));
    }

    @Test
    public void shareWithoutAFailUrlOpensTheDownloadPage() throws Exception {
        // With no serverUrl, the fallback is the tap_download_url resource.
        String download = session.device.appActivity().getString(R.string.tap_download_url);
        List<String> lines = session.send(SHARE + "}");
        assertTrue(lines.toString(), lines.contains("@started act=android.intent.action.VIEW dat=" + download));
    }

    @Test
    public void shareSendsTheImagesAndTextToTheStoreApp() throws Exception {
        session.send("@installed com.taptap");
        List<String> lines = session.send(SHARE + ",\"imageUrls\":[\"content://game.files/shot.png\"]}");
        // The extras JSON follows "extras=", which is 7 characters long; STREAM holds the image
        // URIs, and TEXT holds JSON whose content field is renamed contents.
        String started = lines.stream().filter(line -> line.startsWith("@started")).findFirst().orElse("");
        assertTrue(started, started.startsWith("@started act=android.intent.action.SEND_MULTIPLE typ=image/* pkg=com.taptap extras="));
        JSONObject extras = new JSONObject(started.substring(started.indexOf("extras=") + 7));
        assertEquals("content://game.files/shot.png", extras.getJSONArray("android.intent.extra.STREAM").getString(0));
        JSONObject text = new JSONObject(extras.getString("android.intent.extra.TEXT"));
        assertEquals("T", text.getString("title"));
        assertEquals("C", text.getString("contents"));
        assertEquals(0, ScriptSession.payload(lines, "ShareBack").getInt("Code"));
    }

    @Test
    public void shareWithAMissingFieldGetsNoReply() throws Exception {
        // Leaving out group, one of the four required fields, produces no reply lines at all.
        assertEquals(List.of(), session.send("Share {\"title\":\"T\",\"content\":\"C\",\"hashtag\":\"H\"}"));
    }

    @Test
    public void statisticsEventsAreRecordedWithHashProperties() throws Exception {
        // Discards startup output, so only the lines from these four events are checked.
        recorded();
        session.send("SetUser {\"id\":\"u1\",\"name\":\"N\",\"lv\":3,\"vip\":2}");
        // Charge keys starting with "#" go into the purchase's properties; SetUser and TrackEvent
        // fields come out prefixed with "#".
        session.send("Charge {\"id\":\"o1\",\"product\":\"gem\",\"amount\":6,\"currencyType\":\"CNY\",\"payment\":\"card\",\"#pack\":\"a\"}");
        session.send("TrackEvent {\"eventName\":\"level_up\",\"to\":4}");
        session.send("Logout");
        List<String> lines = recorded();
        JSONObject user = recordedJson(lines, "@event setUserId u1");
        assertEquals(2, user.getInt("#vip"));
        assertEquals("N", user.getString("#name"));
        assertEquals(3, user.getInt("#lv"));
        JSONObject purchase = recordedJson(lines, "@event logPurchasedEvent");
        assertEquals("o1", purchase.getString("orderId"));
        assertEquals(6, purchase.getDouble("amount"), 0);
        assertEquals("a", purchase.getJSONObject("properties").getString("#pack"));
        assertEquals(4, recordedJson(lines, "@event logEvent level_up").getInt("#to"));
        assertTrue(lines.toString(), lines.contains("@event clearUser"));
    }

    @Test
    public void loginGivesTheAccount() throws Exception {
        // The default sign-in returns player-1, named "Player player-1".
        JSONObject back = ScriptSession.payload(session.send("Login"), "LoginBack");
        assertTrue(back.getBoolean("Ok"));
        assertEquals("player-1", back.getString("OpenId"));
        assertEquals("Player player-1", back.getString("Name"));
    }

    @Test
    public void aSecondLoginUsesTheCachedAccount() throws Exception {
        session.send("Login");
        recorded();
        // The second login succeeds with no loginWithScopes line, so the cached account is used.
        JSONObject back = ScriptSession.payload(session.send("Login"), "LoginBack");
        assertTrue(back.getBoolean("Ok"));
        assertEquals("player-1", back.getString("OpenId"));
        assertFalse(recorded().stream().anyMatch(line -> line.startsWith("@login loginWithScopes")));
    }

    @Test
    public void complianceCode1001LogsOutAndFails() throws Exception {
        // Compliance code 1001 fails the login with its own message and also logs out.
        System.setProperty("TAP_COMPLIANCE_CODE", "1001");
        JSONObject back = ScriptSession.payload(session.send("Login"), "LoginBack");
        assertFalse(back.getBoolean("Ok"));
        assertEquals("请切换符合条件的账号后重试", back.getString("Msg"));
        assertTrue(recorded().contains("@login logout"));
    }

    @Test
    public void otherComplianceCodesFailButKeepTheAccount() throws Exception {
        // Code 1050 fails with a different message and keeps the account signed in.
        System.setProperty("TAP_COMPLIANCE_CODE", "1050");
        JSONObject back = ScriptSession.payload(session.send("Login"), "LoginBack");
        assertFalse(back.getBoolean("Ok"));
        assertEquals("当前账号今日可玩时长已用完", back.getString("Msg"));
        assertFalse(recorded().contains("@login logout"));
    }

    @Test
    public void aCancelledSignInFails() throws Exception {
        // A cancelled sign-in fails with the cancel message.
        System.setProperty("TAP_LOGIN_RESULT", "cancel");
        JSONObject back = ScriptSession.payload(session.send("Login"), "LoginBack");
        assertFalse(back.getBoolean("Ok"));
        assertEquals("已取消登录", back.getString("Msg"));
    }

    @Test
    public void logoutClearsSoTheNextLoginSignsInAgain() throws Exception {
        session.send("Login");
        // Logout clears the cached account, so the next Login calls loginWithScopes again.
        session.send("Logout");
        recorded();
        assertTrue(ScriptSession.payload(session.send("Login"), "LoginBack").getBoolean("Ok"));
        assertTrue(recorded().stream().anyMatch(line -> line.startsWith("@login loginWithScopes")));
    }
}
