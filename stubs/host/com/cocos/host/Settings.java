// The host of the start command: how it and its stand-ins read their settings.
package com.cocos.host;

/** Settings of the host and its stand-ins: a system property, else an environment variable. */
final class Settings {
    private Settings() {
    }

    static String get(String name, String fallback) {
        String value = System.getProperty(name);
        if (value == null) {
            value = System.getenv(name);
        }
        return value == null || value.isEmpty() ? fallback : value;
    }
}
