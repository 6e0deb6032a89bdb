// The host of the start command: one session inside Robolectric's sandbox.
package com.cocos.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** One session of the start command inside Robolectric's sandbox: one input line at a time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostSession {
    @Test
    public void run() throws Exception {
        Device device = new Device(System.out);
        device.start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null) {
            try {
                device.handle(line);
            } catch (Exception e) {
                System.out.println("@error " + e);
            }
            System.out.flush();
        }
    }
}
