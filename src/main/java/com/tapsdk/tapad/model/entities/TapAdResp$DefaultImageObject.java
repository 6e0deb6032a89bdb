package com.tapsdk.tapad.model.entities;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TapAdResp$DefaultImageObject extends GeneratedMessageLite<TapAdResp$DefaultImageObject, TapAdResp$DefaultImageObject.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_URL_FIELD_NUMBER = 1;
    public static final int IMAGE_URL_FIELD_NUMBER = 2;
    private static final TapAdResp$DefaultImageObject DEFAULT_INSTANCE = new TapAdResp$DefaultImageObject();
    private static volatile Parser<TapAdResp$DefaultImageObject> PARSER = null;
    private String baseUrl_ = "";
    private String imageUrl_ = "";

    private TapAdResp$DefaultImageObject() {
    }

    public static TapAdResp$DefaultImageObject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setBaseUrl(TapAdResp$DefaultImageObject message, String value) {
        value.getClass();
        message.baseUrl_ = value;
    }

    public static void setImageUrl(TapAdResp$DefaultImageObject message, String value) {
        value.getClass();
        message.imageUrl_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdResp$DefaultImageObject.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"baseUrl_", "imageUrl_"});
            case 3:
                return new TapAdResp$DefaultImageObject();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdResp$DefaultImageObject> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdResp$DefaultImageObject.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final String getBaseUrl() {
        return baseUrl_;
    }

    public final String getImageUrl() {
        return imageUrl_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$DefaultImageObject, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdResp$DefaultImageObject.getDefaultInstance());
        }
    }
}
