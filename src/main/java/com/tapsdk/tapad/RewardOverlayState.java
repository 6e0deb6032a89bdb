package com.tapsdk.tapad;

/** Whether an ad's overlay holds the ad's video. */
public final class RewardOverlayState {
    public boolean active = false;
}
