package com.tapsdk.tapad;

/** The few things of an ad that the reward remind popup shows. */
public final class RewardRemindAdInfo {
    public final String materialId;
    public final String materialName;
    public final String iconUrl;
    public final boolean hasButtonInteraction;

    public RewardRemindAdInfo(Builder builder) {
        this.materialId = builder.materialId;
        this.materialName = builder.materialName;
        this.iconUrl = builder.iconUrl;
        this.hasButtonInteraction = builder.hasButtonInteraction;
    }

    public static final class Builder {
        public String materialId;
        public String materialName;
        public String iconUrl;
        /** The ad's button downloads an app (interaction type 1). */
        public boolean hasButtonInteraction;
    }
}
