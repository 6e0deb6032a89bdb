/*
 * Holds the video autoplay policy for feed ads; the Builder sets the policy and copies it into a
 * new VideoOption, with ALWAYS as the default.
 */
package com.tapsdk.tapad.feed;

import androidx.annotation.Keep;

/**
 * <p>视频配置类</p>
 * 该类用作Feed广告的视频播放配置实体，
 * 可凭借{@link AutoPlayPolicy}定义不同网络情况下的视频播放策略；
 */
@Keep
public class VideoOption {

    /**
     * @see AutoPlayPolicy
     */
    public AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.ALWAYS;

    /**
     * Private, so outside code can get instances only through Builder.build.
     */
    private VideoOption() { }

    @Keep
    public enum AutoPlayPolicy {
        ALWAYS,
        WIFI;
    }

    @Keep
    public static class Builder {
        private AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.ALWAYS;

        public Builder() {
        }

        /**
         * The policy is stored without a check and the builder is returned for chaining.
         */
        public Builder autoPlayPolicy(AutoPlayPolicy policy) {
            this.autoPlayPolicy = policy;
            return this;
        }

        public VideoOption build() {
            // Each call makes a new option, so later builder changes leave options already built
            // unchanged.
            VideoOption option = new VideoOption();
            option.autoPlayPolicy = this.autoPlayPolicy;
            return option;
        }
    }
}
