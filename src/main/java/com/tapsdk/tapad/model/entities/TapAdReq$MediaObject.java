package com.tapsdk.tapad.model.entities;

import com.tapsdk.tapad.MessageLiteOrBuilder;
import com.tapsdk.tapad.Parser;
import com.tapsdk.tapad.RawMessageInfo;
import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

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
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"mediaId_", "app_", ""});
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
