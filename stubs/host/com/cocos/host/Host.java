// The host of the start command (stubs/run): plays the device under Robolectric, with the stand-in servers.
package com.cocos.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's entry point: starts the stand-in servers, then runs the game under
 * Robolectric (HostSession), reading the input lines from standard input.
 */
public final class Host {
    private Host() {
    }

    public static void main(String[] args) throws Exception {
        CrashIngestServer crashIngest = CrashIngestServer.fromSettings(System.out);
        SdkServer sdkServer = SdkServer.fromSettings(System.out);
        // Each module's routes on the SDK server stand-in.
        ProfileRoutes.install(sdkServer);
        LeaderboardRoutes.install(sdkServer);
        AdServer adServer = AdServer.fromSettings(System.out);
        AdBidRoutes.install(adServer);
        AdConfigRoutes.install(adServer);
        AdWebRoutes.install(adServer);
        Result result = new JUnitCore().run(HostSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        crashIngest.stop();
        sdkServer.stop();
        adServer.stop();
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
