package com.tapsdk.tapad;

/** One action of the player (such as a login or a purchase) that the host app reports. */
public class UserAction {
    public final String actionType;
    public final long actionTime;

    /**
     * @param actionType what the player did
     * @param actionTime when, in milliseconds since the epoch
     */
    public UserAction(String actionType, long actionTime) {
        this.actionType = actionType;
        this.actionTime = actionTime;
    }
}
