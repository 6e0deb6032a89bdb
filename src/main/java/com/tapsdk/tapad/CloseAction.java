package com.tapsdk.tapad;

/** The ad's screen or view is gone: handlers stop what they run for it. */
public final class CloseAction extends AdAction {
}
