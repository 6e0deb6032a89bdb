package com.tapsdk.tapad;

import java.util.ArrayList;
import java.util.List;

/**
 * Click monitor URLs with the click type (0 button, 3 ad area) put into their __CLICK_TYPE__ macro.
 */
public final class ClickUrlBuilder {
    public static final String CLICK_TYPE_MACRO = "__CLICK_TYPE__";

    private ClickUrlBuilder() {
    }

    public static ArrayList<String> buildClickUrls(int clickType, List<String> urls) {
        ArrayList<String> result = new ArrayList<>();
        if (urls == null) {
            return result;
        }
        for (String url : urls) {
            if (url != null) {
                result.add(url.replace(CLICK_TYPE_MACRO, String.valueOf(clickType)));
            }
        }
        return result;
    }
}
