package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

/**
 * SDK 版本信息
 */
public final class TapAdReq$SdkObject extends GeneratedMessageLite<TapAdReq$SdkObject, TapAdReq$SdkObject.Builder> implements MessageLiteOrBuilder {
    private static final TapAdReq$SdkObject DEFAULT_INSTANCE = new TapAdReq$SdkObject();
    private static volatile Parser<TapAdReq$SdkObject> PARSER = null;
    public static final int SDK_PARAM_VERSION_FIELD_NUMBER = 7;
    public static final int SDK_VERSION_CODE_FIELD_NUMBER = 1;
    public static final int SDK_VERSION_NAME_FIELD_NUMBER = 2;
    private long sdkParamVersion_;
    private long sdkVersionCode_;
    private String sdkVersionName_ = "";

    private TapAdReq$SdkObject() {
    }

    public static TapAdReq$SdkObject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setSdkVersionCode(TapAdReq$SdkObject message) {
        message.sdkVersionCode_ = 40204008;
    }

    public static void setSdkVersionName(TapAdReq$SdkObject message) {
        message.sdkVersionName_ = "4.2.4.8";
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdReq$SdkObject.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0007\u0003\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0007\u0002", new Object[]{"sdkVersionCode_", "sdkVersionName_", "sdkParamVersion_"});
            case 3:
                return new TapAdReq$SdkObject();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdReq$SdkObject> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdReq$SdkObject.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdReq$SdkObject, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdReq$SdkObject.getDefaultInstance());
        }
    }
}
