package com.tapsdk.tapad;

import android.app.Activity;

/**
 * The bottom bar's view of its banner controller: the state of the ad's action and the button's
 * click, which pauses or resumes a download under way and otherwise runs the ad's action.
 */
public final class BannerAdapter {
    public final BannerController controller;

    public BannerAdapter(BannerController controller) {
        this.controller = controller;
    }

    /** The handler's state (AdActionHandler.STATE_*), idle without a handler. */
    public int getState() {
        return controller.actionHandler == null ? AdActionHandler.STATE_IDLE : controller.actionHandler.getState();
    }

    public int getProgress() {
        return controller.actionHandler == null ? 0 : controller.actionHandler.getProgress();
    }

    public void onButtonClicked(Activity activity) {
        AdActionHandler handler = controller.actionHandler;
        int state = getState();
        if (handler != null && (state == AdActionHandler.STATE_DOWNLOADING || state == AdActionHandler.STATE_PAUSED
                || state == AdActionHandler.STATE_FAILED)) {
            handler.handleEvent(new AdActionHandler.ClickAction());
        } else {
            AdActionHelper.handleClick(activity, false, controller.adInfo, handler);
        }
        controller.refreshState();
    }
}
