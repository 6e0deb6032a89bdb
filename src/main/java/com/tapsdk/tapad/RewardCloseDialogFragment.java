/*
 * Builds the close dialog of a reward screen from public fields, which newInstance fills directly,
 * and routes its three buttons to the Callback. Continue and close first dismiss the dialog and
 * then tell the callback. Next-ad only tells the callback and does not dismiss the dialog itself.
 * noMoreAds is read once, when the view is built, so it has to be set before then to hide the
 * next-ad button; after that only nextAdButton can change it. Every dismissal, whether from a
 * button or from outside, ends in onDismiss, which runs onDismissAction when one is set.
 */
package com.tapsdk.tapad;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The close dialog of a reward screen whose ad has no popup config: close the screen, keep
 * watching, or ask the session for the next ad. Its callback is the screen.
 */
public final class RewardCloseDialogFragment extends DialogFragment {
    public Callback callback;
    public AdInfo adInfo;
    public boolean landscape;
    public String scene;
    /** The session had no next ad; the next-ad button stays hidden. */
    public boolean noMoreAds = false;
    public View nextAdButton;
    /** Runs when the dialog is dismissed, whichever way. */
    public Runnable onDismissAction;

    public static RewardCloseDialogFragment newInstance(Callback callback, AdInfo adInfo, boolean landscape, String scene) {
        RewardCloseDialogFragment fragment = new RewardCloseDialogFragment();
        fragment.callback = callback;
        fragment.adInfo = adInfo;
        fragment.landscape = landscape;
        fragment.scene = scene;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside touches do not dismiss the dialog, so it leaves only through
        // its buttons or a dismiss call.
        setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tapad_dialog_reward_next, container, false);
        nextAdButton = view.findViewById(R.id.tapad_next_ad);
        // Visibility is decided only here, from noMoreAds as it stands when the view is inflated.
        nextAdButton.setVisibility(noMoreAds ? View.GONE : View.VISIBLE);
        nextAdButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onNextAd();
            }
        });
        view.findViewById(R.id.tapad_next_continue).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs. dismissAllowingStateLoss does not
            // throw if the activity's state has already been saved.
            dismissAllowingStateLoss();
            if (callback != null) {
                callback.onContinue();
            }
        });
        view.findViewById(R.id.tapad_next_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (callback != null) {
                callback.onClose();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // With no action set, a dismissal does nothing beyond the fragment's own handling.
        if (onDismissAction != null) {
            onDismissAction.run();
        }
    }

    public interface Callback {
        void onNextAd();

        void onClose();

        void onContinue();
    }
}
