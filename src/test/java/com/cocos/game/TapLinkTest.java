/*
 * Checks the game activity's bridge and link handling through ScriptSession lines. Each test
 * starts its own session, sends @intent lines carrying tds scheme links or bridge events
 * (TapLinkPeek, TapLinkAck, TapLinkOpenPage) and reads back the printed lines. Accepted gift codes
 * are queued: Peek answers with the head, and Ack clears it only when the code given matches the
 * head.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cocos.lib.JsbBridgeWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TapLinkTest {
    @Test
    public void startRegistersTheBridgeForTheGameActivity() {
        // A session is started inside each test, since the class has no shared setup or teardown.
        ScriptSession session = new ScriptSession().start();
        assertSame(session.device.appActivity(), JsbBridge.getActivity());
        for (String event : new String[]{"CrashConfigure", "CrashReport", "CrashPendingRequest",
                "CrashAcknowledge", "TapLinkPeek", "TapLinkAck", "TapLinkOpenPage"}) {
            // dispatchEventToNative returns true for each of these names, which the test takes as
            // a handler being registered for each event.
            assertTrue(event, JsbBridgeWrapper.getInstance().dispatchEventToNative(event, "{}"));
        }
    }

    @Test
    public void giftLinkIsQueuedPeekedAndAcknowledged() throws Exception {
        ScriptSession session = new ScriptSession().start();
        // A valid gift link prints just TapLinkPending.
        assertEquals(List.of("TapLinkPending"), session.send("@intent tdsyour-client-id://gifts?code=ABC123"));
        // The requestId sent is echoed in the reply.
        JSONObject peek = ScriptSession.payload(session.send("TapLinkPeek {\"requestId\":\"p\"}"), "TapLinkPeekBack");
        assertEquals("ABC123", peek.getJSONObject("data").getString("code"));
        assertEquals("p", peek.getString("requestId"));

        JSONObject ack = ScriptSession.payload(session.send("TapLinkAck {\"requestId\":\"a\",\"code\":\"ABC123\"}"), "TapLinkAckBack");
        assertTrue(ack.getJSONObject("data").getBoolean("cleared"));
        peek = ScriptSession.payload(session.send("TapLinkPeek {}"), "TapLinkPeekBack");
        // With the queue empty, Peek still answers, with an empty code.
        assertEquals("", peek.getJSONObject("data").getString("code"));
    }

    @Test
    public void badCodesAndOtherLinksAreIgnored() throws Exception {
        ScriptSession session = new ScriptSession().start();
        // AB-12 and the 14-letter code print nothing, while ABC123 and SECOND2 are accepted; the
        // tdsother link is on another scheme and is ignored too.
        assertEquals(List.of(), session.send("@intent tdsyour-client-id://gifts?code=AB-12"));
        assertEquals(List.of(), session.send("@intent tdsyour-client-id://gifts?code=ABCDEFGHIJKLMN"));
        assertEquals(List.of(), session.send("@intent tdsother://gifts?code=ABC123"));
        // An ack whose code is malformed fails with ok false and code 410002 at the top level of
        // the reply, not inside data.
        JSONObject ack = ScriptSession.payload(session.send("TapLinkAck {\"code\":\"bad code\"}"), "TapLinkAckBack");
        assertFalse(ack.getBoolean("ok"));
        assertEquals(410002, ack.getInt("code"));
    }

    @Test
    public void onlyTheHeadOfTheQueueIsCleared() throws Exception {
        ScriptSession session = new ScriptSession().start();
        // GIFTS in capitals is still accepted: FIRST1 must be at the head for the SECOND2 ack
        // below to fail.
        session.send("@intent tdsyour-client-id://GIFTS?code=FIRST1");
        session.send("@intent tdsyour-client-id://gifts?code=SECOND2");
        session.send("@intent tdsyour-client-id://gifts?code=FIRST1");
        JSONObject ack = ScriptSession.payload(session.send("TapLinkAck {\"code\":\"SECOND2\"}"), "TapLinkAckBack");
        assertFalse(ack.getJSONObject("data").getBoolean("cleared"));
        // Acking the head clears it and leaves SECOND2 at the head.
        session.send("TapLinkAck {\"code\":\"FIRST1\"}");
        JSONObject peek = ScriptSession.payload(session.send("TapLinkPeek {}"), "TapLinkPeekBack");
        assertEquals("SECOND2", peek.getJSONObject("data").getString("code"));
    }

    @Test
    public void pageRequestsOpenOnlyAllowedHttpsPages() throws Exception {
        ScriptSession session = new ScriptSession().start();
        // Only https on the taptap.cn host is opened, as a VIEW intent; http and the look-alike
        // host print nothing.
        List<String> lines = session.send("TapLinkOpenPage https://www.taptap.cn/app/42");
        assertEquals(List.of("@started act=android.intent.action.VIEW dat=https://www.taptap.cn/app/42"), lines);
        assertEquals(List.of(), session.send("TapLinkOpenPage http://www.taptap.cn/app/42"));
        assertEquals(List.of(), session.send("TapLinkOpenPage https://xtaptap.cn/app/42"));
    }
}
