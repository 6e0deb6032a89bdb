package com.tapsdk.tapad;

import android.app.Activity;

import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The reward screen's own listener on its ad's action. The screen shows the action's state on its
 * banners, which listen for themselves, so this one only ties the handler to the screen and ad.
 */
public final class AdActionCallback implements AdActionHandler.Listener {
    public final Activity activity;
    public final AdInfo adInfo;

    public AdActionCallback(Activity activity, AdInfo adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinished() {
    }
}
