/*
 * Forwards script-side events to TapTap analytics. Init binds three bridge listeners, each of
 * which parses a JSON string, takes out its required fields and removes them, then sends the
 * remaining keys as '#'-prefixed custom properties through TapTapEvent. A malformed payload or a
 * missing required key is caught and logged, so only that one event is dropped. CleraUser clears
 * the user on the TapTap side.
 */
package com.cocos.game;

import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapPurchasedEvent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TapSatistics {

    /**
     * Existing listeners are removed first, so repeated calls do not stack duplicate handlers for
     * the same event name.
     */
    public static void Init(String clientId) {
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.SetUser.name());
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.Charge.name());
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.TrackEvent.name());

        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.SetUser.name(), arg -> doSetUser(arg));
        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.Charge.name(), arg -> doCharge(arg));
        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.TrackEvent.name(), arg -> trackEvent(arg));
    }

    private static void doCharge(String arg) {
        try {
            TapLogger.debug(JsbBridge.TAG, "charge: " + arg);

            JSONObject payload = new JSONObject(arg);

            // The order id falls back to "id" and then to an empty string, so neither key is
            // required; for example, {"id":"A1"} gives an orderId of "A1".
            String orderId = payload.optString("orderId", payload.optString("id", ""));
            // getString and getDouble throw when a key is absent, which skips the purchase and
            // logs the error instead.
            String productId = payload.getString("product");
            double amount = payload.getDouble("amount");
            String currencyType = payload.getString("currencyType");
            String paymentType = payload.getString("payment");

            // Consumed keys are removed so they are not repeated as custom properties; both id
            // keys are removed even when only one supplied the value.
            payload.remove("orderId");
            payload.remove("id");
            payload.remove("product");
            payload.remove("amount");
            payload.remove("currencyType");
            payload.remove("payment");

            TapTapPurchasedEvent purchasedEvent = new TapTapPurchasedEvent(
                    orderId,
                    productId,
                    amount,
                    currencyType,
                    paymentType,
                    normalizeProperties(payload)
            );

            TapTapEvent.logPurchasedEvent(purchasedEvent);

        } catch (Exception e) {
            TapLogger.error(JsbBridge.TAG, "doCharge error: " + e.getMessage());
        }
    }

    private static void doSetUser(String arg) {
        try {
            TapLogger.debug(JsbBridge.TAG, "serUser: " + arg);

            JSONObject payload = new JSONObject(arg);

            String id = payload.getString("id");
            String displayName = payload.getString("name");
            int level = payload.getInt("lv");

            payload.remove("id");
            payload.remove("name");
            payload.remove("lv");

            JSONObject props = normalizeProperties(payload);
            // These are put after normalization, so they override any "#name" or "#lv" the caller
            // passed.
            props.put("#name", displayName);
            props.put("#lv", level);

            TapTapEvent.setUserId(id, props);

        } catch (Exception e) {
            TapLogger.error(JsbBridge.TAG, "doSetUser error: " + e.getMessage());
        }
    }

    // Copies all properties, prefixing each key with '#' unless it already has one.
    private static JSONObject normalizeProperties(JSONObject source) throws JSONException {
        JSONObject result = new JSONObject();
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.get(key);
            // For example, "vip" becomes "#vip". If both "vip" and "#vip" are present, whichever
            // the iterator yields later wins.
            String normalizedKey = key.startsWith("#") ? key : "#" + key;
            result.put(normalizedKey, value);
        }
        return result;
    }

    private static void trackEvent(String arg) {
        try {
            TapLogger.debug(JsbBridge.TAG, "trackEvent: " + arg);

            JSONObject payload = new JSONObject(arg);

            String eventName = payload.getString("eventName");

            // The event name is required and is removed so it is not also sent as a property.
            payload.remove("eventName");

            TapTapEvent.logEvent(eventName, normalizeProperties(payload));

        } catch (Exception e) {
            TapLogger.error(JsbBridge.TAG, "trackEvent error: " + e.getMessage());
        }
    }

    public static void CleraUser() {
        TapTapEvent.clearUser();
    }
}
