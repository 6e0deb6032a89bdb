/*
 * Decides a valid exposure for one view on the main thread. Each image or video mark tells the
 * bound tracker and schedules a check after the interval. If the view is then shown with a nonzero
 * size, the check reports once; otherwise it reschedules while the view stays attached. Only one
 * check is pending at a time, and after the report no more are scheduled.
 */
package com.tapsdk.tapad;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tapsdk.tapad.internal.tracker.ExposureTrackerObject;

/**
 * Tells when an ad's view has a valid exposure: once its image or video shows, the view must stay
 * on screen with a size for the check interval; then its callback hears it, once.
 */
public final class ExposureHandler {
    public static final long CHECK_INTERVAL_MS = 200L;

    public final View view;
    public final Callback callback;
    public ExposureTrackerObject tracker;
    public boolean reported = false;
    private boolean checking = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ExposureHandler(View view, Callback callback) {
        this.view = view;
        this.callback = callback;
    }

    public void bindTracker(ExposureTrackerObject tracker) {
        this.tracker = tracker;
        if (tracker != null) {
            tracker.markAdDisplayStart();
        }
    }

    public void markImageShown() {
        if (tracker != null) {
            tracker.markImageDisplayStart();
        }
        check();
    }

    public void markVideoShown() {
        if (tracker != null) {
            tracker.markVideoDisplayStart();
        }
        check();
    }

    private void check() {
        if (reported || checking) {
            return;
        }
        checking = true;
        handler.postDelayed(this::verify, CHECK_INTERVAL_MS);
    }

    private void verify() {
        checking = false;
        if (reported) {
            return;
        }
        // For example, a shown view measuring 0 by 300 is not counted and is checked again 200 ms
        // later.
        if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            reported = true;
            callback.onValidExposure();
        } else if (view.isAttachedToWindow()) {
            check();
        }
    }

    public interface Callback {
        void onValidExposure();
    }
}
