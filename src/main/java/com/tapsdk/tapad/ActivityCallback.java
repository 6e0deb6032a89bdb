package com.tapsdk.tapad;

import android.view.View;

import com.tapsdk.tapad.internal.ui.views.web.BrowserActivity;

/** The bottom bar's way back to its landing page: its close control hides the page's bar container. */
public final class ActivityCallback {
    public final BrowserActivity activity;

    public ActivityCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    public void onClose() {
        if (activity.bottomContainer != null) {
            activity.bottomContainer.setVisibility(View.GONE);
        }
    }
}
