/*
 * Passes a tap on the floating layer to the hosting reward activity's own overlay-click handling.
 */
package com.tapsdk.tapad;

import android.app.Activity;
import android.view.View;

import com.tapsdk.tapad.stub.activity.Stub_Standard_Landscape_Activity;
import com.tapsdk.tapad.stub.activity.Stub_Standard_Portrait_Activity;

/** A tap on a reward screen's floating install layer: the screen's click on its ad. */
public final class FloatingClickListener implements View.OnClickListener {
    public final Activity activity;

    public FloatingClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the two standard stub activities are handled, with portrait checked first. In any
        // other activity the tap is dropped with no effect.
        if (activity instanceof Stub_Standard_Portrait_Activity) {
            ((Stub_Standard_Portrait_Activity) activity).handleOverlayClick();
        } else if (activity instanceof Stub_Standard_Landscape_Activity) {
            ((Stub_Standard_Landscape_Activity) activity).handleOverlayClick();
        }
    }
}
