package com.tapsdk.tapad;

/** Whether a view is visible enough, with what was measured. */
public final class VisibilityResult<T> {
    public final boolean visible;
    public final T info;

    public VisibilityResult(boolean visible, T info) {
        this.visible = visible;
        this.info = info;
    }
}
