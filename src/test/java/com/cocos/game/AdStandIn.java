package com.cocos.game;

import androidx.core.content.FileProvider;

import com.cocos.host.AdBidRoutes;
import com.cocos.host.AdConfigRoutes;
import com.cocos.host.AdExample;
import com.cocos.host.AdServer;
import com.cocos.host.AdWebRoutes;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;

/**
 * The ad server stand-in of the ad tests: all its routes on a free port, with the data files of
 * the start command, TAP_AD_BASE_URL pointing at it and its printed lines kept. While it runs,
 * System.out (where the host's ad listeners print their "@ad" lines) is kept too. The ad SDK's
 * caller (AdExample) starts without a loader or ads, as a new run of the start command does.
 */
final class AdStandIn {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final ByteArrayOutputStream stdout = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    final AdServer server;

    AdStandIn() throws Exception {
        server = new AdServer(0, Path.of("stubs/host/data/ads.json"), Path.of("stubs/host/data/ad-files"),
                new PrintStream(log, true, StandardCharsets.UTF_8));
        AdBidRoutes.install(server);
        AdConfigRoutes.install(server);
        AdWebRoutes.install(server);
        System.setProperty("TAP_AD_BASE_URL", server.baseUrl());
        System.setOut(new PrintStream(stdout, true, StandardCharsets.UTF_8));
        AdExample.adNative = null;
        AdExample.ads.clear();
        // Each test's app has its own data folder, and androidx's FileProvider keeps the first one's roots.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** What the stand-in printed so far. */
    String lines() {
        return log.toString(StandardCharsets.UTF_8);
    }

    /** What was printed to System.out so far. */
    String printed() {
        return stdout.toString(StandardCharsets.UTF_8);
    }

    void reset() {
        log.reset();
    }

    void stop() {
        System.setOut(console);
        System.clearProperty("TAP_AD_BASE_URL");
        server.stop();
    }
}
