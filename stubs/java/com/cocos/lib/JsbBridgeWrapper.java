// Stand-in for the Cocos engine's script bridge, with the script side's end.
package com.cocos.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Cocos engine's script bridge. Java registers listeners for script events and
 * dispatches events to script; the script side (the host or a test) sends events with
 * {@link #dispatchEventToNative} and receives dispatches through a {@link ScriptReceiver}.
 */
public class JsbBridgeWrapper {
    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    /** The script side's end: receives each event that Java dispatches to script. */
    public interface ScriptReceiver {
        void onEvent(String event, String payload);
    }

    private static JsbBridgeWrapper instance;

    private final Map<String, List<OnScriptEventListener>> listeners = new HashMap<>();
    private ScriptReceiver scriptReceiver;

    public static synchronized JsbBridgeWrapper getInstance() {
        if (instance == null) {
            instance = new JsbBridgeWrapper();
        }
        return instance;
    }

    public synchronized void addScriptEventListener(String event, OnScriptEventListener listener) {
        listeners.computeIfAbsent(event, key -> new ArrayList<>()).add(listener);
    }

    public synchronized void removeAllListenersForEvent(String event) {
        listeners.remove(event);
    }

    public void dispatchEventToScript(String event, String payload) {
        ScriptReceiver receiver;
        synchronized (this) {
            receiver = scriptReceiver;
        }
        if (receiver != null) {
            receiver.onEvent(event, payload);
        }
    }

    /** Script side: sets who receives what Java dispatches. */
    public synchronized void setScriptReceiver(ScriptReceiver receiver) {
        scriptReceiver = receiver;
    }

    /** Script side: sends an event to the Java listeners; false when none listens. */
    public boolean dispatchEventToNative(String event, String payload) {
        List<OnScriptEventListener> targets;
        synchronized (this) {
            List<OnScriptEventListener> registered = listeners.get(event);
            targets = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
        }
        for (OnScriptEventListener listener : targets) {
            listener.onScriptEvent(payload);
        }
        return !targets.isEmpty();
    }
}
