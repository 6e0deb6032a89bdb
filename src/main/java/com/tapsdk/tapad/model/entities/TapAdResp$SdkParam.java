package com.tapsdk.tapad.model.entities;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TapAdResp$SdkParam extends GeneratedMessageLite<TapAdResp$SdkParam, TapAdResp$SdkParam.Builder> implements MessageLiteOrBuilder {
    private static final TapAdResp$SdkParam DEFAULT_INSTANCE = new TapAdResp$SdkParam();
    private static volatile Parser<TapAdResp$SdkParam> PARSER = null;

    private TapAdResp$SdkParam() {
    }

    public static TapAdResp$SdkParam getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdResp$SdkParam.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", new Object[]{});
            case 3:
                return new TapAdResp$SdkParam();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdResp$SdkParam> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdResp$SdkParam.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$SdkParam, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdResp$SdkParam.getDefaultInstance());
        }
    }
}
