/*
 * Holds the reward popup template's values as plain public fields with no logic: the int fields
 * stay 0 and notification stays null until something fills them.
 */
package com.tapsdk.tapad;

/**
 * The reward popup template of an ad (extra JSON "reward_popup_template").
 */
public class RewardConfig {
    public int templateId;
    public int popupDelay;
    public int rewardDelay;
    public String bgMotion;
    public String handMotion;
    public int turntableTime;
    public int closeStyle;
    public int closeModule;
    public int closeDelay;
    public int closeModuleDelay;
    public int closeMargin;
    public int turntableRotateTime;
    public int turntableStayTime;
    public NotificationConfig notification;
    public int rewardRemainTime;
}
