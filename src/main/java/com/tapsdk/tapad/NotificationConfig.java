package com.tapsdk.tapad;

/**
 * The notification part of a reward popup template.
 */
public class NotificationConfig {
    public int delay;
    public int delaySlide;
    public boolean isShock;
    public int shockTime;
    public int closeTime;
}
