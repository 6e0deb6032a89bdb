package com.tapsdk.tapad;

/** Hears the clicks on a reward screen's banners and overlay. */
public interface InteractionCallback {
    void onInteraction(ClickEvent event);
}
