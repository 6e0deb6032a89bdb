/*
 * Mirrors playable ad playback events from AdController onto the activity's two progress widgets,
 * progressView and progressButton. Each callback updates only widgets that exist and, except on
 * orientation change, only those currently VISIBLE, so a hidden widget keeps its old value until a
 * later callback. Progress reaches setProgress as a fraction of 1; after close and orientation
 * change it is 0 when the controller state is 1 and -1 otherwise. Completion shows the icon, fills
 * the bar and then dispatches an AdClickEvent for the ad back into the controller.
 */
package com.tapsdk.tapad;

import android.view.View;

import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.stub.activity.Stub_Playable_Portrait_Activity;

/** PlayablePortrait 监听器 —— 将 AdController 回调分发到 View。 */
public final class PlayablePortraitListener implements AdController.PlayableListener {

    public final Stub_Playable_Portrait_Activity activity;
    public final AdInfo adInfo;

    public PlayablePortraitListener(Stub_Playable_Portrait_Activity activity, AdInfo adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    @Override
    public final void onPlayProgress() {
        // Stays 0 without a controller, so visible widgets are still refreshed.
        int playerProgress = 0;
        if (activity.adController != null) {
            playerProgress = activity.adController.getProgress();
        }

        if (activity.progressView != null && activity.progressView.getVisibility() == View.VISIBLE) {
            // Integer percent to fraction: e.g. 45 becomes 0.45; multiplying by 1f first avoids
            // integer division, which would give 0.
            activity.progressView.setProgress(playerProgress * 1f / 100, 0, true);
            activity.progressView.refresh(false);
        }
        if (activity.progressButton != null && activity.progressButton.getVisibility() == View.VISIBLE) {
            activity.progressButton.setProgress(playerProgress * 1f / 100, 0, true);
            activity.progressButton.refresh();
        }
    }

    @Override
    public final void onPlayProgressChanged(int exposureProgress) {
        // The third setProgress argument is true only when the controller reports state 3, and
        // false when there is no controller.
        boolean isComplete = activity.adController != null && activity.adController.getState() == 3;

        if (activity.progressView != null && activity.progressView.getVisibility() == View.VISIBLE) {
            activity.progressView.setProgress(exposureProgress * 1f / 100, 0, isComplete);
            activity.progressView.refresh(false);
        }

        if (activity.progressButton != null && activity.progressButton.getVisibility() == View.VISIBLE) {
            activity.progressButton.setProgress(exposureProgress * 1f / 100, 0, isComplete);
            activity.progressButton.refresh();
        }
    }

    @Override
    public final void onPlayComplete() {
        if (activity.progressView != null && activity.progressView.getVisibility() == View.VISIBLE) {
            activity.progressView.setIconVisibility(View.VISIBLE);
            // Completion is the only callback that passes 8 as the second argument, together with
            // a full bar of 1.0.
            activity.progressView.setProgress(1.0f, 8, true);
            activity.progressView.refresh(false);
        }

        if (activity.progressButton != null && activity.progressButton.getVisibility() == View.VISIBLE) {
            activity.progressButton.setIconVisibility(View.VISIBLE);
            activity.progressButton.setProgress(1.0f, 8, true);
            activity.progressButton.refresh();
        }

        // Dispatched only after both widgets show completion.
        activity.adController.dispatch(new AdController.AdClickEvent(adInfo));
    }

    @Override
    public final void onPlayPause() {
        // Pause and resume only redraw the widgets; no progress value changes.
        if (activity.progressView != null && activity.progressView.getVisibility() == View.VISIBLE) {
            activity.progressView.refresh(false);
        }

        if (activity.progressButton != null && activity.progressButton.getVisibility() == View.VISIBLE) {
            activity.progressButton.refresh();
        }
    }

    @Override
    public final void onPlayResume() {
        if (activity.progressView != null && activity.progressView.getVisibility() == View.VISIBLE) {
            activity.progressView.refresh(false);
        }

        if (activity.progressButton != null && activity.progressButton.getVisibility() == View.VISIBLE) {
            activity.progressButton.refresh();
        }
    }

    @Override
    public final void onPlayClose() {
        if (activity.progressView != null && activity.progressView.getVisibility() == View.VISIBLE) {
            // The view's icon becomes GONE but the button's becomes INVISIBLE, so the button keeps
            // the icon's space in its layout while the view gives it up.
            activity.progressView.setIconVisibility(View.GONE);
            // State 1 resets the bar to 0; every other state passes -1.
            if (activity.adController.getState() == 1) {
                activity.progressView.setProgress(0.0f, 0, false);
            } else {
                activity.progressView.setProgress(-1.0f, 0, false);
            }

            // Close is the only callback that refreshes the view with true.
            activity.progressView.refresh(true);
        }

        if (activity.progressButton != null && activity.progressButton.getVisibility() == View.VISIBLE) {
            activity.progressButton.setIconVisibility(View.INVISIBLE);
            if (activity.adController.getState() == 1) {
                activity.progressButton.setProgress(0.0f, 0, false);
            } else {
                activity.progressButton.setProgress(-1.0f, 0, false);
            }

            activity.progressButton.refresh();
        }
    }

    @Override
    public final void onPlayRestart() {
        if (activity.progressView != null && activity.progressView.getVisibility() == View.VISIBLE) {
            activity.progressView.setIconVisibility(View.VISIBLE);
            // Restart shows the icon and passes -1 with the third argument true, whereas close
            // hides the icon and passes false.
            activity.progressView.setProgress(-1.0f, 0, true);
            activity.progressView.refresh(false);
        }

        if (activity.progressButton != null && activity.progressButton.getVisibility() == View.VISIBLE) {
            activity.progressButton.setIconVisibility(View.VISIBLE);
            activity.progressButton.setProgress(-1.0f, 0, true);
            activity.progressButton.refresh();
        }
    }

    @Override
    public final void onOrientationChanged() {
        // Unlike the other callbacks this skips the visibility check, so hidden widgets are reset
        // too, and it calls no refresh.
        if (activity.progressView != null) {
            if (activity.adController.getState() == 1) {
                activity.progressView.setProgress(0.0f, 0, false);
            } else {
                activity.progressView.setProgress(-1.0f, 0, false);
            }
        }

        if (activity.progressButton != null) {
            if (activity.adController.getState() == 1) {
                activity.progressButton.setProgress(0.0f, 0, false);
            } else {
                activity.progressButton.setProgress(-1.0f, 0, false);
            }
        }
    }
}
