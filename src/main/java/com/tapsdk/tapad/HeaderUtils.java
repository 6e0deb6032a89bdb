package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.DynamicHeader;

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
}
