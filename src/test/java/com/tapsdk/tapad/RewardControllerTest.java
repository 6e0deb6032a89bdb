/*
 * Drives RewardController directly on the main Looper, moving Robolectric's paused clock forward
 * with pass, and records which listener callbacks fire. The controller gets 5000, which the tests
 * treat as a countdown in milliseconds, and a listener that ignores ticks and logs reward, video
 * complete and end page. Tests send StartEvent, PauseEvent and CloseAction, set videoCompleted and
 * call complete, then compare the recorded list.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The reward countdown that the reward screens rest on: pauses, the reward once, the end page. */
@RunWith(RobolectricTestRunner.class)
public class RewardControllerTest {
    private final List<String> events = new ArrayList<>();
    private final RewardController controller = new RewardController(null, new RewardController.EventListener() {
        @Override
        public void onTick(long remainingMs) {
        }

        @Override
        public void onRewardGranted() {
            events.add("reward");
        }

        @Override
        public void onVideoComplete() {
            events.add("video complete");
        }

        @Override
        public void onCountdownFinished() {
            events.add("end page");
        }
    }, 5000, null, null, null);

    private static void pass(long ms) {
        // idleFor moves the main looper's clock ahead and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void pausedTimeDoesNotCountAndTheRewardComesOnce() {
        controller.handleEvent(new RewardController.StartEvent());
        pass(2000);
        controller.handleEvent(new RewardController.PauseEvent());
        // 10 s spent paused gives nothing, because only the 2 s before the pause have counted.
        pass(10000);
        assertEquals(List.of(), events);
        controller.handleEvent(new RewardController.StartEvent());
        // Repeated starts, here and below, neither restart the count nor grant twice: 2000 + 3500
        // = 5500 ms of running time passes 5000, and another 5000 ms still leaves a single reward.
        controller.handleEvent(new RewardController.StartEvent());
        pass(3500);
        controller.handleEvent(new RewardController.StartEvent());
        pass(5000);
        assertEquals(List.of("reward"), events);
    }

    @Test
    public void theEndPageWaitsForTheVideoUnlessSkippedTo() {
        controller.handleEvent(new RewardController.StartEvent());
        pass(6000);
        assertEquals(List.of("reward"), events);
        // The end page comes from complete once videoCompleted is set, and a second complete adds
        // nothing more.
        controller.videoCompleted = true;
        controller.complete();
        controller.complete();
        assertEquals(List.of("reward", "video complete", "end page"), events);
    }

    @Test
    public void aVideoThatEndsFirstGetsTheEndPageWithTheReward() {
        controller.handleEvent(new RewardController.StartEvent());
        pass(1000);
        // The video ends at 1 s; the end page waits for the 5 s count to give the reward and then
        // follows it.
        controller.videoCompleted = true;
        pass(5000);
        assertEquals(List.of("reward", "video complete", "end page"), events);
    }

    @Test
    public void nothingIsHeardAfterClose() {
        controller.handleEvent(new RewardController.StartEvent());
        // After a close, neither time passing nor a new start brings any callback.
        controller.handleEvent(new CloseAction());
        pass(6000);
        controller.handleEvent(new RewardController.StartEvent());
        assertEquals(List.of(), events);
    }
}
