/*
 * Immutable load parameters made by Builder and carried across a Parcel; writeToParcel and the
 * Parcel constructor must keep the same field order (long, string, int, string), or reads fall out
 * of step.
 */
package com.tapsdk.tapad;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/** What one load asks for: the ad space, a query, and the reward that a reward ad grants. */
@Keep
public class AdRequest implements Parcelable {
    /**
     * Rebuilds requests from a Parcel through the protected constructor.
     */
    public static final Creator<AdRequest> CREATOR = new Creator<AdRequest>() {
        public AdRequest createFromParcel(Parcel source) {
            return new AdRequest(source);
        }

        public AdRequest[] newArray(int size) {
            return new AdRequest[size];
        }
    };

    public final long spaceId;
    public final String query;
    public final int rewardAmount;
    public final String rewardName;

    private AdRequest(Builder builder) {
        spaceId = builder.spaceId;
        query = builder.query;
        rewardAmount = builder.rewardAmount;
        rewardName = builder.rewardName;
    }

    /**
     * Reads in exactly the order writeToParcel writes: spaceId, query, rewardAmount, rewardName.
     */
    protected AdRequest(Parcel in) {
        spaceId = in.readLong();
        query = in.readString();
        rewardAmount = in.readInt();
        rewardName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(spaceId);
        dest.writeString(query);
        dest.writeInt(rewardAmount);
        dest.writeString(rewardName);
    }

    @Keep
    public static class Builder {
        private long spaceId;
        /**
         * Query and reward name default to empty and their setters turn null into empty, so a
         * request built here never holds null for them; spaceId and rewardAmount default to zero.
         */
        private String query = "";
        private int rewardAmount;
        private String rewardName = "";

        public Builder withSpaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder withQuery(String query) {
            this.query = query == null ? "" : query;
            return this;
        }

        public Builder withRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder withRewardName(String rewardName) {
            this.rewardName = rewardName == null ? "" : rewardName;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so the builder can be
         * reused.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
