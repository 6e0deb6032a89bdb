package com.tapsdk.tapad;

import android.widget.TextView;

import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The bottom bar's download button of an app ad: its text follows the state of the ad's action
 * (download, progress, install, open).
 */
public final class DownloadController {
    public final TextView button;
    public final BannerAdapter observer;
    public final AdInfo adInfo;

    public DownloadController(TextView button, BannerAdapter observer, AdInfo adInfo) {
        this.button = button;
        this.observer = observer;
        this.adInfo = adInfo;
    }

    public void refreshState() {
        button.post(this::showState);
    }

    private void showState() {
        int state = observer.getState();
        // An installed app shows "open", except while its download runs.
        if (state != AdActionHandler.STATE_DOWNLOADING && adInfo.appInfo != null
                && AppInstallUtils.isInstalled(button.getContext(), adInfo.appInfo.packageName)) {
            button.setText(R.string.tapad_banner_train_interaction_title_open);
        } else if (state == AdActionHandler.STATE_DOWNLOADING) {
            button.setText(observer.getProgress() + "%");
        } else if (state == AdActionHandler.STATE_DOWNLOADED) {
            button.setText(R.string.tapad_banner_train_interaction_title_install);
        } else {
            button.setText(R.string.tapad_banner_train_interaction_title_download);
        }
    }
}
