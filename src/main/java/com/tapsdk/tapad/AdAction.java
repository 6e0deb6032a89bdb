package com.tapsdk.tapad;

/**
 * An event handed to what holds an ad's state: {@link AdActionHandler#handleEvent} and the reward
 * screens' {@link RewardController#handleEvent}.
 */
public abstract class AdAction {
}
