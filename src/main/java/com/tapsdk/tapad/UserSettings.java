package com.tapsdk.tapad;

/** The viewer's choices that outlive one feed video: the sound, 1 on and 0 off. */
public final class UserSettings {

    public int volume;

    /** The sound as FeedAdVideoView stored it under "settings_volume_state"; off until then. */
    public static UserSettings load() {
        UserSettings settings = new UserSettings();
        Object stored = SettingsStore.getInstance().get("settings_volume_state", String.class, 2);
        settings.volume = "1".equals(stored) ? 1 : 0;
        return settings;
    }
}
