package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.InteractionInfo;

/** Whether a banner shows the hot zone beside its button, which clicks like the button. */
public final class ButtonInteractionChecker {

    private ButtonInteractionChecker() {
    }

    /** The button's trigger style (triggerStyle, the response's trigger_style) 1 asks for it. */
    public static boolean isInteractive(InteractionInfo info) {
        return info != null && info.triggerStyle == 1;
    }
}
