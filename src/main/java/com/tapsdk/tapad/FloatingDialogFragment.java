/*
 * Shows a dialog anchored to the bottom of the screen with the ad's app name, icon, a progress bar
 * and a button. The button asks the action handler to download, and refresh copies the handler's
 * progress into the bar. The ad is read from the arguments in onCreate, before the view is built.
 * The caller must set the handler; without it the button and refresh do nothing.
 */
package com.tapsdk.tapad;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The feed's download float: the ad's app and its download's progress at the bottom of the
 * screen, while the download runs (argument "extra_ad_info": the ad), with a button of the ad's
 * button name that starts the download.
 */
public class FloatingDialogFragment extends DialogFragment {

    /**
     * Set by the caller after the fragment is made; it both receives the download action and
     * supplies the progress.
     */
    public AdActionHandler actionHandler;
    public AdInfo adInfo;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments adInfo stays null, so the title, icon and button text keep the
        // layout's defaults.
        adInfo = getArguments() == null ? null : getArguments().getParcelable("extra_ad_info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // The title bar is removed before the dialog's content view is added, as
            // requestFeature requires.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setGravity(Gravity.BOTTOM);
        }
        View view = inflater.inflate(R.layout.tapad_dialog_floating_download, container, false);
        progressBar = view.findViewById(R.id.tapad_float_progress);
        if (adInfo != null && adInfo.appInfo != null) {
            ((TextView) view.findViewById(R.id.tapad_float_title)).setText(adInfo.appInfo.appName);
            if (adInfo.appInfo.iconInfo != null) {
                Glide.with(view.getContext().getApplicationContext()).load(adInfo.appInfo.iconInfo.imageUrl)
                        .into((ImageView) view.findViewById(R.id.tapad_float_icon));
            }
        }
        TextView button = view.findViewById(R.id.tapad_float_button);
        if (adInfo != null) {
            button.setText(adInfo.btnName);
        }
        // The handler is read at click time, so a handler set after the view is built still gets
        // the click. The action carries adInfo even when it is null.
        button.setOnClickListener(v -> {
            if (actionHandler != null) {
                actionHandler.handleEvent(new AdActionHandler.DownloadAction(adInfo));
            }
        });
        // Fills the bar at once if a handler is already set; otherwise the bar keeps the layout's
        // value until refresh is called again.
        refresh();
        return view;
    }

    /** Shows the handler's download progress. */
    public void refresh() {
        // Both checks let refresh be called before the view exists or before a handler is attached
        // without failing.
        if (progressBar != null && actionHandler != null) {
            progressBar.setProgress(actionHandler.getProgress());
        }
    }
}
