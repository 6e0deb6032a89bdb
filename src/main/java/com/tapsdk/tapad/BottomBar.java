/*
 * The Builder collects the activity, the ad, the adapter and the close callback, and the
 * constructor copies them. createView() then inflates the bar, fills in its icon and title, and
 * wires its two controls. The download button's text and clicks go through BannerAdapter to the
 * ad's action handler. The close control hands off to ActivityCallback.onClose.
 */
package com.tapsdk.tapad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The ad's bar at the bottom of its landing page (BrowserActivity): the app's icon and name, for
 * an app ad a download button whose text follows the download, and a close control.
 */
public final class BottomBar {
    public final Activity activity;
    public final AdInfo adInfo;
    public final BannerAdapter observer;
    public final ActivityCallback callback;
    public RelativeLayout bannerView;
    /** Only for an app ad (its button's interaction type 1). */
    public DownloadController downloadController;

    public BottomBar(Builder builder) {
        this.activity = builder.activity;
        this.adInfo = builder.adInfo;
        this.observer = builder.observer;
        this.callback = builder.callback;
    }

    public RelativeLayout createView() {
        // Inflated with no parent; the caller attaches the returned view.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.tapad_bottom_bar, null);
        ImageView icon = view.findViewById(R.id.tapad_bottom_bar_icon);
        TextView title = view.findViewById(R.id.tapad_bottom_bar_title);
        TextView button = view.findViewById(R.id.tapad_bottom_bar_button);
        // The app's name and icon come first; the material's title is used only for an ad without
        // app info.
        if (adInfo.appInfo != null) {
            title.setText(adInfo.appInfo.appName);
            if (adInfo.appInfo.iconInfo != null) {
                // Loads through the application context, so the load is not tied to this
                // activity's lifecycle.
                Glide.with(activity.getApplicationContext()).load(adInfo.appInfo.iconInfo.imageUrl).into(icon);
            }
        } else if (adInfo.materialInfo != null) {
            title.setText(adInfo.materialInfo.title);
        }
        // Needs the adapter, button info and interaction type 1; without them the button keeps its
        // layout's visibility and has no click listener.
        if (observer != null && adInfo.btnInteractionInfo != null && adInfo.btnInteractionInfo.interactionType == 1) {
            downloadController = new DownloadController(button, observer, adInfo);
            // Refreshed at once, so the text matches a download that is already under way before
            // the next change.
            downloadController.refreshState();
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> observer.onButtonClicked(activity));
        }
        // The Builder's callback must be set before the close control is clicked.
        view.findViewById(R.id.tapad_bottom_bar_close).setOnClickListener(v -> callback.onClose());
        return view;
    }

    public static final class Builder {
        public final Activity activity;
        public final AdInfo adInfo;
        public BannerAdapter observer;
        public ActivityCallback callback;

        public Builder(Activity activity, AdInfo adInfo) {
            this.activity = activity;
            this.adInfo = adInfo;
        }
    }
}
