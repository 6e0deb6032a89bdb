/*
 * Runs the ad SDK's init, user-action upload and permission request and checks what reaches the
 * local ad server, what the SDK stores and what the app's activity asked for. One AdStandIn is
 * shared by all tests of the class: it is started once, reset before each test so its lines hold
 * only that test's requests, and stopped after the last. Each test gets a new ScriptSession, and
 * count tallies the server's log lines with a given prefix.
 */
package com.cocos.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.tapsdk.tapad.Callback;
import com.tapsdk.tapad.CompassConfigStore;
import com.tapsdk.tapad.RemoteConfig;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.UserAction;
import com.tapsdk.tapad.exceptions.AdException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The ad SDK's init, user-action upload and permission jobs, against a local ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdInitJobTest {
    /**
     * Static so one server lives across all tests of the class.
     */
    private static AdStandIn standIn;
    private ScriptSession session;

    @BeforeClass
    public static void startServer() throws Exception {
        standIn = new AdStandIn();
    }

    @AfterClass
    public static void stopServer() {
        standIn.stop();
    }

    @Before
    public void start() {
        session = new ScriptSession().start();
        // Reset after the session starts, so the server's lines hold only what this test causes.
        standIn.reset();
    }

    private static long count(String prefix) {
        // Splits the server's log into lines and counts those starting with the prefix.
        return standIn.lines().lines().filter(line -> line.startsWith(prefix)).count();
    }

    @Test
    public void initFetchesTheConfigOnceAndStoresItsParts() throws Exception {
        // Robolectric keeps static state between the tests of one run: start from an SDK not yet initialised.
        Field initialized = TapAdManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        // Init is called twice; the server must see only one config request, so the second call
        // fetches nothing.
        session.send("@call com.cocos.host.AdExample.init [null]");
        session.send("@call com.cocos.host.AdExample.init [null]");
        assertEquals(1, count("@ad-server config media=1000 "));
        // The stored config gives custom_playtime_switch as 0; -1 would show the key missing.
        assertEquals(Integer.valueOf(0), RemoteConfig.get("custom_playtime_switch", Integer.class, -1));
        // A new CompassConfigStore reads back what init saved: the analytics server URL and the
        // events to report.
        CompassConfigStore.CompassConfig analytics = new CompassConfigStore(RuntimeEnvironment.getApplication()).loadConfig();
        assertEquals(standIn.server.baseUrl() + "/analytics", analytics.server);
        assertEquals(List.of("ad_show", "ad_click", "cc205b35"), analytics.events);
    }

    @Test
    public void uploadUserActionReachesTheServerAndCallsOnSuccess() throws Exception {
        List<String> lines = session.send("@call com.cocos.host.AdExample.uploadUserAction [\"login\",null]");
        // The upload reaches the server once and the script's callback prints onSuccess.
        assertEquals(1, count("@ad-server upload media="));
        assertTrue(lines.toString(), lines.contains("@callback onSuccess []"));
    }

    @Test
    public void anUploadTheServerRefusesEndsInOnErrorWithItsCodeAndMessage() throws Exception {
        // The array carries the error out of the callback, and the latch lets the test wait up to
        // 10 s for either callback.
        AdException[] error = new AdException[1];
        CountDownLatch done = new CountDownLatch(1);
        // An empty action array is sent; the server refuses it with code 400 and the message "no
        // actions".
        TapAdManager.get().uploadUserAction(new UserAction[0], new Callback() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onError(AdException e) {
                error[0] = e;
                done.countDown();
            }
        });
        // await returns false on timeout, failing the test instead of reading a null error.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(400, error[0].code);
        assertEquals("no actions", error[0].message);
    }

    @Test
    public void requestPermissionAsksOnlyForThoseNotGranted() throws Exception {
        // Phone state is already granted, so only the location permission should be asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        session.send("@call com.cocos.host.AdExample.requestPermission [null]");
        ShadowActivity activity = shadowOf(session.device.appActivity());
        ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertEquals(10001, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        session.send("@call com.cocos.host.AdExample.requestPermission [null]");
        // Once location is granted too, nothing is asked, so the last request is still the same
        // object.
        assertSame(request, activity.getLastRequestedPermission());
    }
}
