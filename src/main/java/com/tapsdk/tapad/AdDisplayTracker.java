package com.tapsdk.tapad;

import android.app.Activity;
import android.content.res.Configuration;

import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * How long an interstitial was on screen: started when the screen shows it; BaseStubActivity
 * reports the duration once as the screen goes.
 */
public final class AdDisplayTracker {

    public final Activity activity;
    public final AdInfo adInfo;
    public long startTime;
    public boolean reported;

    public AdDisplayTracker(Activity activity, AdInfo adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public String getOrientation() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }
}
