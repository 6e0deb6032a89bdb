package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

/**
 * 媒体 APP 相关信息
 */
public final class TapAdReq$MediaObject extends GeneratedMessageLite<TapAdReq$MediaObject, TapAdReq$MediaObject.Builder> implements MessageLiteOrBuilder {
    public static final int ADN_SDK_FIELD_NUMBER = 3;
    public static final int APP_FIELD_NUMBER = 2;
    private static final TapAdReq$MediaObject DEFAULT_INSTANCE = new TapAdReq$MediaObject();
    public static final int MEDIA_ID_FIELD_NUMBER = 1;
    private static volatile Parser<TapAdReq$MediaObject> PARSER;
    private TapAdReq$SdkObject adnSdk_;
    private TapAdReq$AppObject app_;
    private long mediaId_;

    private TapAdReq$MediaObject() {
    }

    public static TapAdReq$MediaObject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setMediaId(TapAdReq$MediaObject message, long value) {
        message.mediaId_ = value;
    }

    public static void setApp(TapAdReq$MediaObject message, TapAdReq$AppObject value) {
        message.app_ = value;
    }

    public static void setAdnSdk(TapAdReq$MediaObject message, TapAdReq$SdkObject value) {
        message.adnSdk_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdReq$MediaObject.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0002\u0002\u0009\u0003\u0009", new Object[]{"mediaId_", "app_", "adnSdk_"});
            case 3:
                return new TapAdReq$MediaObject();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdReq$MediaObject> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdReq$MediaObject.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdReq$MediaObject, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdReq$MediaObject.getDefaultInstance());
        }
    }
}
