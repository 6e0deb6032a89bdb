package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

public final class TapAdResp$ImageInfo extends GeneratedMessageLite<TapAdResp$ImageInfo, TapAdResp$ImageInfo.Builder> implements MessageLiteOrBuilder {
    private static final TapAdResp$ImageInfo DEFAULT_INSTANCE;

    public static final int IMAGE_URL_FIELD_NUMBER = 1;
    public static final int WIDTH_FIELD_NUMBER = 2;
    public static final int HEIGHT_FIELD_NUMBER = 3;
    private static volatile Parser<TapAdResp$ImageInfo> PARSER;
    private String imageUrl_ = "";
    private int width_;
    private int height_;

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$ImageInfo, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(TapAdResp$ImageInfo.getDefaultInstance());
        }

        public Builder(int ignored) {
            this();
        }
    }

    // Cases follow the ordinal order of MethodToInvoke.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003\u0004", new Object[]{"imageUrl_", "width_", "height_"});
            case 3:
                return new TapAdResp$ImageInfo();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdResp$ImageInfo> messageParser = PARSER;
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

    public static void setImageUrl(TapAdResp$ImageInfo message, String value) {
        value.getClass();
        message.imageUrl_ = value;
    }

    public static void setWidth(TapAdResp$ImageInfo message, int value) {
        message.width_ = value;
    }

    public static void setHeight(TapAdResp$ImageInfo message, int value) {
        message.height_ = value;
    }

    static {
        DEFAULT_INSTANCE = new TapAdResp$ImageInfo();
        GeneratedMessageLite.registerDefaultInstance(TapAdResp$ImageInfo.class, DEFAULT_INSTANCE);
    }

    public static TapAdResp$ImageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TapAdResp$ImageInfo defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
