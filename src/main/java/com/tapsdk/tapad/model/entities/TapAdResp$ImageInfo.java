package com.tapsdk.tapad.model.entities;

import com.tapsdk.tapad.MessageLiteOrBuilder;
import com.tapsdk.tapad.MessageParser;
import com.tapsdk.tapad.RawMessageInfo;
import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

public final class TapAdResp$ImageInfo extends GeneratedMessageLite<TapAdResp$ImageInfo, TapAdResp$ImageInfo.Builder> implements MessageLiteOrBuilder {
    private static final TapAdResp$ImageInfo DEFAULT_INSTANCE;

    public static final int IMAGE_URL_FIELD_NUMBER = 1;
    public static final int WIDTH_FIELD_NUMBER = 2;
    public static final int HEIGHT_FIELD_NUMBER = 3;
    private static volatile MessageParser<TapAdResp$ImageInfo> PARSER;
    private String imageUrl_ = "";
    private int width_;
    private int height_;

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$ImageInfo, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(TapAdResp$ImageInfo.getDefaultInstance());
        }

        public Builder(int i) {
            this();
        }
    }

    // Cases follow the ordinal order of MethodToInvoke.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"imageUrl_", "width_", "height_"});
            case 3:
                return new TapAdResp$ImageInfo();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<TapAdResp$ImageInfo> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (TapAdResp$ImageInfo.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final String getImageUrl() {
        return this.imageUrl_;
    }

    public final int getWidth() {
        return this.width_;
    }

    public final int getHeight() {
        return this.height_;
    }

    private TapAdResp$ImageInfo() {
    }

    static {
        TapAdResp$ImageInfo imageInfo = new TapAdResp$ImageInfo();
        DEFAULT_INSTANCE = imageInfo;
        GeneratedMessageLite.registerDefaultInstance(TapAdResp$ImageInfo.class, imageInfo);
    }

    public static TapAdResp$ImageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TapAdResp$ImageInfo defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
