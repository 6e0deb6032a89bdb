package com.tapsdk.tapad;

/** A click on a reward screen, as the screen reports it to its session. */
public final class ClickEvent {
    public final int type;
    public final String location;
    public final String scene;
    public final String action;

    public ClickEvent(Builder builder) {
        this.type = builder.type;
        this.location = builder.location;
        this.scene = builder.scene;
        this.action = builder.action;
    }

    public static final class Builder {
        public final int type;
        public String location;
        public String scene;
        public String action;

        public Builder(int type) {
            this.type = type;
        }
    }
}
