package com.tapsdk.tapad;

/**
 * Text checks: isNotEmpty is any character, hasText is any non-blank character.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
