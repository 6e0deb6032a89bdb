package com.tapsdk.tapad;

/** Keeps the download float's progress with its ad's download; the float goes when it ends. */
public final class DialogActionListener implements AdActionHandler.Listener {

    public final FloatingDialogFragment dialog;

    public DialogActionListener(FloatingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStarted() {
        dialog.refresh();
    }

    @Override
    public void onFailed() {
        dialog.refresh();
    }

    @Override
    public void onProgress(int progress) {
        dialog.refresh();
    }

    @Override
    public void onFinished() {
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
