/*
 * Maps the kinds of view-monitoring condition to the integer codes 0 to 5, with UNRECOGNIZED
 * standing for a code outside them.
 */
package com.tapsdk.tapad;

public enum ViewMonitorConditionType {
    ViewMonitorConditionType_screen_area_percent(0),
    ViewMonitorConditionType_ad_area_percent(1),
    ViewMonitorConditionType_ad_width_pixel(2),
    ViewMonitorConditionType_image_display_milliseconds(3),
    ViewMonitorConditionType_ad_display_milliseconds(4),
    ViewMonitorConditionType_video_display_milliseconds(5),
    UNRECOGNIZED(-1);

    private final int value;

    ViewMonitorConditionType(int value) {
        this.value = value;
    }

    public final int getNumber() {
        // UNRECOGNIZED has no code, so asking for its number throws.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * A linear scan: 3 returns the image-display condition, while -1 or any unlisted number
     * returns null, not UNRECOGNIZED.
     */
    public static ViewMonitorConditionType forNumber(int value) {
        for (ViewMonitorConditionType item : values()) {
            if (item.value == value && item != UNRECOGNIZED) {
                return item;
            }
        }
        return null;
    }
}
