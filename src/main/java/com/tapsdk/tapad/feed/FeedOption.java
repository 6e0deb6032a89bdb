/*
 * Holds feed ad layout settings: an express width and height, defaulting to match-parent and
 * wrap-content, plus a video option. The constructor is private, so instances come from the
 * Builder, whose setters chain and whose build copies its current values into a new object.
 */
package com.tapsdk.tapad.feed;

import android.view.ViewGroup;

import androidx.annotation.Keep;

@Keep
public class FeedOption {

    private FeedOption() {

    }

    public int expressWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int expressHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Default from a fresh VideoOption.Builder, overwritten by whatever the Builder holds when
     * build runs.
     */
    public VideoOption videoOption = new VideoOption.Builder().build();

    @Keep
    public static class Builder {

        private  int expressWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        private  int expressHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private  VideoOption videoOption = new VideoOption.Builder().build();

        public Builder() {
            
        }

        public Builder expressWidth(int expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public Builder expressHeight(int expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        public Builder videoOption(VideoOption videoOption) {
            this.videoOption = videoOption;
            return this;
        }
        
        /**
         * Each call makes a new FeedOption, so one Builder can produce several; the VideoOption
         * reference is assigned rather than copied, and a null passed to videoOption is stored as
         * is.
         */
        public FeedOption build() {
            FeedOption feedOption = new FeedOption();
            feedOption.expressWidth = expressWidth;
            feedOption.expressHeight = expressHeight;
            feedOption.videoOption = videoOption;
            return feedOption;
        }
    }
}
