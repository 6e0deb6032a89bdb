// Stand-in for a device's media decoder: Robolectric's MediaPlayer learns each ad video's length.
package com.cocos.host;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Gives Robolectric's MediaPlayer the media info of the ad server stand-in's videos (the "video"
 * of each ad in its data file, at TAP_AD_BASE_URL), so that a video prepares, plays and completes
 * as the clock moves.
 */
public final class AdVideos {
    private AdVideos() {
    }

    public static void install() {
        try {
            Path data = Path.of(Settings.get("TAP_AD_DATA", "stubs/host/data/ads.json"));
            if (!Files.exists(data)) {
                return;
            }
            String base = Settings.get("TAP_AD_BASE_URL", "http://127.0.0.1:8792");
            JSONObject spaces = new JSONObject(Files.readString(data)).getJSONObject("spaces");
            for (String space : spaces.keySet()) {
                JSONArray ads = spaces.getJSONObject(space).getJSONArray("ads");
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject material = ads.getJSONObject(i).optJSONObject("material");
                    JSONObject video = material == null ? null : material.optJSONObject("video");
                    if (video != null) {
                        String url = video.getString("url");
                        Uri uri = Uri.parse(url.startsWith("/") ? base + url : url);
                        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                                new ShadowMediaPlayer.MediaInfo(video.optInt("duration", 5) * 1000, 0));
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("@error ad videos: " + e);
        }
    }
}
