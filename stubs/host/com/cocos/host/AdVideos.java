// Stand-in for a device's media decoder: Robolectric's MediaPlayer learns each ad video's length.
package com.cocos.host;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Gives Robolectric's MediaPlayer the media info of the ad server stand-in's videos (the material
 * "videos" of each ad in its data file, at TAP_AD_BASE_URL, and the loader's copy of the first in
 * the app's cache; "duration" in seconds), so that a video prepares, plays and completes as the
 * clock moves.
 */
public final class AdVideos {
    /** The length of a video whose entry gives none: the stand-in's reward.mp4 runs 5 s. */
    static final int DEFAULT_SECONDS = 5;

    private AdVideos() {
    }

    public static void install() {
        try {
            Path data = Path.of(Settings.get("TAP_AD_DATA", "stubs/host/data/ads.json"));
            if (!Files.exists(data)) {
                return;
            }
            String base = Settings.get("TAP_AD_BASE_URL", "http://127.0.0.1:8792");
            Context app = RuntimeEnvironment.getApplication();
            JSONObject spaces = new JSONObject(Files.readString(data)).getJSONObject("spaces");
            for (String space : spaces.keySet()) {
                JSONArray ads = spaces.getJSONObject(space).getJSONArray("ads");
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = ads.getJSONObject(i);
                    JSONObject material = ad.optJSONObject("material");
                    JSONArray videos = material == null ? null : material.optJSONArray("videos");
                    for (int v = 0; videos != null && v < videos.length(); v++) {
                        JSONObject video = videos.getJSONObject(v);
                        String url = video.optString("url");
                        if (!url.isEmpty()) {
                            ShadowMediaPlayer.MediaInfo info =
                                    new ShadowMediaPlayer.MediaInfo(video.optInt("duration", DEFAULT_SECONDS) * 1000, 0);
                            add(Uri.parse(url.startsWith("/") ? base + url : url), info);
                            if (v == 0) {
                                // The loader's copy of the ad's first video in the app's cache.
                                add(Uri.fromFile(new File(app.getCacheDir(), "tapad_videos/" + ad.optString("track_id") + ".mp4")), info);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("@error ad videos: " + e);
        }
    }

    private static void add(Uri uri, ShadowMediaPlayer.MediaInfo info) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), info);
    }
}
