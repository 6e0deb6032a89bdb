// Stand-in for the ad SDK's caller: nothing in the game calls the ad SDK, so the host plays it.
package com.cocos.host;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad SDK's caller for the start command: public static methods for {@code @call}. Each
 * listener call prints {@code @ad <method> <JSON array of its arguments>}.
 */
public final class AdExample {
    private AdExample() {
    }

    /** Prints one listener call. */
    static void print(String method, Object... arguments) {
        JSONArray values = new JSONArray();
        for (Object argument : arguments) {
            values.put(JSONObject.wrap(argument));
        }
        System.out.println("@ad " + method + " " + values);
    }
}
