package com.tapsdk.tapad;

import android.app.DialogFragment;

/**
 * The base of the SDK's dialog fragments (shown with an Activity's getFragmentManager()).
 */
public class BaseDialogFragment extends DialogFragment {
}
