package com.tapsdk.tapad;

import android.app.Activity;
import android.content.Context;

import com.tapsdk.tapad.model.entities.AdInfo;

import java.lang.ref.WeakReference;

/**
 * The landing page's bottom bar side of the ad's action: the {@link AdActionHandler} that it shares
 * with the ad's view, or owns when it made one, and the bar's download controller, which it
 * refreshes on each change of a handler that it follows (attachHandler, or its own).
 */
public final class BannerController {
    public final Context context;
    public final WeakReference<Context> contextRef;
    public final AdInfo adInfo;
    public AdActionHandler actionHandler;
    public AdActionHandler.Listener actionListener;
    /** Set when this controller made the handler; release then closes it. */
    public boolean ownsHandler;
    public DownloadController downloadController;

    /** Shares the handler of the ad's view; its page already refreshes the bar on each change. */
    public BannerController(Activity activity, AdActionHandler handler, AdInfo adInfo) {
        this(activity, adInfo);
        this.actionHandler = handler;
    }

    public BannerController(Activity activity, AdInfo adInfo) {
        this.context = activity.getApplicationContext();
        this.contextRef = new WeakReference<>(activity);
        this.adInfo = adInfo;
    }

    /** Follows the handler's state changes. */
    public void attachHandler(AdActionHandler handler) {
        actionHandler = handler;
        if (actionListener == null) {
            actionListener = new HandlerListener(this);
        }
        if (!handler.listeners.contains(actionListener)) {
            handler.listeners.add(actionListener);
        }
    }

    public void refreshState() {
        if (downloadController != null) {
            downloadController.refreshState();
        }
    }

    /** Stops following the handler, and closes it when it is this controller's own. */
    public void release() {
        if (actionHandler != null) {
            actionHandler.listeners.remove(actionListener);
            if (ownsHandler) {
                actionHandler.handleEvent(new CloseAction());
            }
        }
        actionHandler = null;
        downloadController = null;
    }

    /** Refreshes the controller on each state change of the handler. */
    public static final class HandlerListener extends RefreshingListener {
        public final BannerController controller;

        public HandlerListener(BannerController controller) {
            this.controller = controller;
        }

        @Override
        protected void refresh() {
            controller.refreshState();
        }
    }
}
