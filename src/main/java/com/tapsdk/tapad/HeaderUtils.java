package com.tapsdk.tapad;

import android.util.Pair;

import com.tapsdk.tapad.model.entities.DynamicHeader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns an ad's dynamic headers into request headers (several values of one name are joined).
 */
public final class HeaderUtils {
    private HeaderUtils() {
    }

    public static Map<String, String> toHeaderMap(List<DynamicHeader> headers) {
        Map<String, String> map = new HashMap<>();
        if (headers == null) {
            return map;
        }
        for (DynamicHeader header : headers) {
            if (header.name != null && !header.name.isEmpty() && !header.values.isEmpty()) {
                map.put(header.name, String.join(",", header.values));
            }
        }
        return map;
    }

    /**
     * The code and message of an error answer's body ({"data":{"code", "error_description" or
     * "msg"}}); code -1 and no message when the body holds none.
     */
    public static Pair<Integer, String> parseError(ServerException e) {
        try {
            JSONObject data = new JSONObject(e.responseBody).getJSONObject("data");
            return new Pair<>(data.optInt("code", -1), data.optString("error_description", data.optString("msg", "")));
        } catch (Exception notJson) {
            return new Pair<>(-1, null);
        }
    }
}
