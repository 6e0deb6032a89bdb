package com.tapsdk.tapad;

/** Keeps the download float's progress with its ad's download; the float goes when it ends. */
public final class DialogActionListener extends RefreshingListener {

    public final FloatingDialogFragment dialog;

    public DialogActionListener(FloatingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void refresh() {
        dialog.refresh();
    }

    @Override
    public void onFinished() {
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
