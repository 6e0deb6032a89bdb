package com.cocos.game;

import com.cocos.host.Device;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Drives AppActivity through the start command's lines and reads what it prints. */
final class ScriptSession {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private int read;
    final Device device = new Device(new PrintStream(buffer, true, StandardCharsets.UTF_8));

    ScriptSession start() {
        device.start();
        return this;
    }

    /** Sends one input line and returns the lines printed while it settled. */
    List<String> send(String line) throws Exception {
        device.handle(line);
        return printed();
    }

    List<String> printed() {
        String all = buffer.toString(StandardCharsets.UTF_8);
        String fresh = all.substring(read);
        read = all.length();
        List<String> lines = new ArrayList<>();
        for (String line : fresh.split("\n")) {
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The payload of the one event named in the lines, as JSON. */
    static JSONObject payload(List<String> lines, String event) throws Exception {
        for (String line : lines) {
            if (line.startsWith(event + " ")) {
                return new JSONObject(line.substring(event.length() + 1));
            }
        }
        throw new AssertionError("no " + event + " in " + lines);
    }
}
