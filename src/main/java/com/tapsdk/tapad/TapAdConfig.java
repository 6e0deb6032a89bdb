/*
 * Holds the media id, channel and custom controller, which are fixed once Builder.build runs.
 * adServerUrl resolves the ad server's base URL separately, on each call, from the system
 * property, then the environment variable, then the default.
 */
package com.tapsdk.tapad;

/** The host app's settings for the SDK, given to {@link TapAdManager#init}. */
public class TapAdConfig {
    public final long mMediaId;
    public final String mChannel;
    public final TapAdCustomController mCustomController;

    /**
     * The constructor is private, so the only way to get a config is through Builder.
     */
    private TapAdConfig(Builder builder) {
        mMediaId = builder.mediaId;
        mChannel = builder.channel;
        mCustomController = builder.customController;
    }

    /**
     * The ad server's base URL, without a trailing slash: setting TAP_AD_BASE_URL (system
     * property, else environment variable), default http://127.0.0.1:8792.
     */
    public static String adServerUrl() {
        String url = System.getProperty("TAP_AD_BASE_URL");
        // An empty property counts as unset and falls through to the environment variable.
        if (url == null || url.isEmpty()) {
            url = System.getenv("TAP_AD_BASE_URL");
        }
        if (url == null || url.isEmpty()) {
            url = "http://127.0.0.1:8792";
        }
        // Only one trailing slash is removed, so the result can take a path such as "/bid"
        // straight after it.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static class Builder {
        private long mediaId;
        /**
         * The channel defaults to "" and a null channel becomes "", so mChannel is never null;
         * mediaId defaults to 0.
         */
        private String channel = "";
        private TapAdCustomController customController;

        public Builder withMediaId(long mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder withChannel(String channel) {
            this.channel = channel == null ? "" : channel;
            return this;
        }

        public Builder withCustomController(TapAdCustomController customController) {
            this.customController = customController;
            return this;
        }

        public TapAdConfig build() {
            return new TapAdConfig(this);
        }
    }
}
