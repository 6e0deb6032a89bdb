package com.tapsdk.tapad;

/**
 * Where the SDK's default images live: the resource host (setting TAP_AD_BASE_URL, the ad server)
 * and the placeholder image shown when an ad has none.
 */
public final class DefaultImageProvider {
    public static final String DEFAULT_IMAGE_PATH = "/adn_resources/adn-sdk-resources/default_image.png";
    public static volatile String baseUrl = setting("TAP_AD_BASE_URL", "http://127.0.0.1:8792");

    private DefaultImageProvider() {
    }

    private static String setting(String name, String defaultValue) {
        String value = System.getProperty(name);
        if (value == null || value.isEmpty()) {
            value = System.getenv(name);
        }
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public static String buildUrl(String base, String path) {
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base + path;
    }

    public static String getImageUrl() {
        return buildUrl(baseUrl, DEFAULT_IMAGE_PATH);
    }
}
