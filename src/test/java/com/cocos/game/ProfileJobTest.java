/*
 * Runs the profile card through a ScriptSession against a local SdkServer with ProfileRoutes
 * installed, and asserts on the card's views and on the lines the server writes to its log. setUp
 * points the SDK at the server through the TAP_SDK_BASE_URL property, swaps System.out for a
 * buffer, then starts the session and logs in, so each test begins signed in. tearDown restores
 * System.out, clears both properties and stops the server. Assertions use contains on buffers that
 * are never reset, so an assertFalse on a word holds only while no earlier line in the same test
 * held it.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cocos.host.ProfileRoutes;
import com.cocos.host.SdkServer;
import com.taptap.sdk.profile.androidx.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

/**
 * The profile card (TapTapProfile.showProfile, called as the host's @call does) against the SDK
 * server stand-in's profile routes, signed in as player-1 (whose friend is player-2) by Login.
 * The relation stand-in's "@relation" lines are read from System.out, the server's from its log.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    /**
     * Collects everything printed to System.out once setUp swaps it in; it keeps growing for the
     * whole test.
     */
    private final ByteArrayOutputStream stdout = new ByteArrayOutputStream();
    /**
     * The server writes here through the autoflushing PrintStream made in setUp, and serverLines
     * decodes it whole each time.
     */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private final ScriptSession session = new ScriptSession();
    /**
     * Holds the original System.out so tearDown can put it back, because System.setOut changes it
     * for the whole JVM and later tests would otherwise print into this buffer.
     */
    private PrintStream console;
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        // The users file path is relative to the directory the tests run from.
        server = new SdkServer(0, Path.of("stubs/host/data/users.json"), new PrintStream(serverLog, true, StandardCharsets.UTF_8));
        ProfileRoutes.install(server);
        // Set before the session starts and logs in, so those calls already see the server's
        // address; tearDown clears it again.
        System.setProperty("TAP_SDK_BASE_URL", server.baseUrl());
        console = System.out;
        // Swapped after the server is built and before start, so everything printed from the
        // session start onward lands in stdout.
        System.setOut(new PrintStream(stdout, true, StandardCharsets.UTF_8));
        session.start();
        login();
    }

    @After
    public void tearDown() {
        System.setOut(console);
        System.clearProperty("TAP_SDK_BASE_URL");
        // Only aRefusedFollowKeepsTheCardAndShowsWhy sets TAP_LOGIN_KID, but it is cleared after
        // every test so it cannot reach the next one.
        System.clearProperty("TAP_LOGIN_KID");
        server.stop();
    }

    private void login() throws Exception {
        // payload throws an AssertionError when no LoginBack line was printed, so a failed sign-in
        // stops the test in setUp; the returned JSON itself is not used.
        ScriptSession.payload(session.send("Login"), "LoginBack");
    }

    /** Opens the card of the player, as a caller of showProfile would, and gives its activity. */
    private Activity show(String openId) throws Exception {
        // The arguments are a JSON array of the open id and "union-" plus it, for player-2
        // ["player-2","union-player-2"].
        session.send("@call com.taptap.sdk.profile.androidx.TapTapProfile.showProfile "
                + new JSONArray().put(openId).put("union-" + openId));
        // Gives whatever is in front once the call has settled, which is the card for a good
        // answer.
        return session.device.foreground();
    }

    private static String text(Activity card, int id) {
        // Casts without a check: a view that is not a TextView throws ClassCastException, and a
        // missing one throws NullPointerException.
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private String serverLines() {
        // The whole log is read, so a match may come from any request made earlier in the test,
        // setUp's login included.
        return serverLog.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void showProfileShowsTheCard() throws Exception {
        Activity card = show("player-2");
        assertEquals("UserProfileActivity", card.getClass().getSimpleName());
        assertEquals("Player Two", text(card, R.id.item_user_profile_header_username));
        assertEquals("Weekly score", text(card, R.id.item_user_profile_leaderboard_rank_name));
        assertEquals("#1", text(card, R.id.item_user_profile_leaderboard_rank_value));
        assertEquals("20/20", text(card, R.id.item_user_profile_achievement_value_text));
        assertEquals("112h", text(card, R.id.item_user_profile_game_duration_value));
        // player-1 follows their friend: the card offers chat, invite and unfollow, not follow.
        assertNotNull(card.findViewById(R.id.profile_chat_container));
        assertNull(card.findViewById(R.id.item_user_profile_follow_btn));
        // The server line records which profile was asked for and by which signed-in player.
        assertTrue(serverLines().contains("@profile-server profile player-2 for player-1"));
    }

    @Test
    public void unfollowAsksFirstThenChangesTheRelation() throws Exception {
        Activity card = show("player-2");
        session.send("@click profile_unfollow_container");
        // The first click only asks for confirmation: no server line holds the word unfollow yet.
        assertFalse(serverLines().contains("unfollow"));
        session.send("@click btn_confirm");
        // The unfollow is logged with the viewer's open id and the target's sdk-user id.
        assertTrue(serverLines().contains("@profile-server unfollow player-1 sdk-user-2"));
        // The buttons swap on the open card, without it being reopened.
        assertNotNull(card.findViewById(R.id.item_user_profile_follow_btn));
        assertNull(card.findViewById(R.id.profile_chat_container));
        // The server keeps it: the card opened again offers follow.
        assertNotNull(show("player-2").findViewById(R.id.item_user_profile_follow_btn));
    }

    @Test
    public void followChangesTheRelation() throws Exception {
        // player-4 is one whose card offers follow, since the follow button is clicked right away.
        Activity card = show("player-4");
        session.send("@click item_user_profile_follow_btn");
        assertTrue(serverLines().contains("@profile-server follow player-1 sdk-user-4"));
        assertNotNull(card.findViewById(R.id.profile_unfollow_container));
        assertNull(card.findViewById(R.id.item_user_profile_follow_btn));
    }

    @Test
    public void chatAndInviteHandOffAndCloseTheCard() throws Exception {
        Activity card = show("player-2");
        session.send("@click profile_chat_container");
        // isFinishing shows the card has been asked to close, not that it is already gone.
        assertTrue(card.isFinishing());
        // The chat line is matched up to its newline, while the invite line below is matched only
        // up to the space after the id, since more follows it there.
        assertTrue(stdout.toString(StandardCharsets.UTF_8).contains("@relation chat sdk-user-2\n"));
        // A fresh card is opened because the first one is finishing.
        card = show("player-2");
        session.send("@click profile_invite_container");
        assertTrue(card.isFinishing());
        assertTrue(stdout.toString(StandardCharsets.UTF_8).contains("@relation invite sdk-user-2 "));
    }

    @Test
    public void cancelInTheDialogKeepsTheRelation() throws Exception {
        Activity card = show("player-2");
        session.send("@click profile_unfollow_container");
        session.send("@click btn_cancel");
        // Cancel sends nothing to the server, so the relation and the chat option stay as loaded.
        assertFalse(serverLines().contains("unfollow"));
        assertNotNull(card.findViewById(R.id.profile_chat_container));
    }

    @Test
    public void anErrorAnswerClosesTheCard() throws Exception {
        // Called directly rather than through show, with an empty union id, so the lines printed
        // by the call itself can be inspected.
        List<String> lines = session.send("@call com.taptap.sdk.profile.androidx.TapTapProfile.showProfile [\"nobody\",\"\"]");
        // The first printed line shows the card was started; it then closes on the error answer
        // and leaves the app activity in front.
        assertTrue(lines.toString(), lines.get(0).startsWith("@started") && lines.get(0).contains("UserProfileActivity"));
        assertSame(session.device.appActivity(), session.device.foreground());
        // The log joins the open id and the empty union id with a slash and records the not found
        // answer.
        assertTrue(serverLines().contains("@profile-server profile nobody/ for player-1 -> not found"));
    }

    @Test
    public void ownCardOffersNoRelation() throws Exception {
        // player-1 is the signed-in player, so this is the viewer's own card.
        Activity card = show("player-1");
        assertEquals("Player One", text(card, R.id.item_user_profile_header_username));
        assertNull(card.findViewById(R.id.item_user_profile_follow_btn));
        assertNull(card.findViewById(R.id.profile_chat_container));
    }

    @Test
    public void aRefusedFollowKeepsTheCardAndShowsWhy() throws Exception {
        // Signed in with a token the server does not know: the card loads without a relation, and
        // the follow is refused.
        session.send("Logout");
        // Set between Logout and login, so the new sign-in uses this key id.
        System.setProperty("TAP_LOGIN_KID", "kid-unknown");
        login();
        Activity card = show("player-2");
        session.send("@click item_user_profile_follow_btn");
        // The refusal reaches the player as a toast, while the card stays open and still offers
        // follow.
        assertEquals("sign in first", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());
        assertNotNull(card.findViewById(R.id.item_user_profile_follow_btn));
    }
}
