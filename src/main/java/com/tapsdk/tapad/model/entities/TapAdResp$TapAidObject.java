package com.tapsdk.tapad.model.entities;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TapAdResp$TapAidObject extends GeneratedMessageLite<TapAdResp$TapAidObject, TapAdResp$TapAidObject.Builder> implements MessageLiteOrBuilder {
    public static final int PACKAGE_NAME_FIELD_NUMBER = 1;
    private static final TapAdResp$TapAidObject DEFAULT_INSTANCE = new TapAdResp$TapAidObject();
    private static volatile Parser<TapAdResp$TapAidObject> PARSER = null;
    private String packageName_ = "";

    private TapAdResp$TapAidObject() {
    }

    public static TapAdResp$TapAidObject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPackageName(TapAdResp$TapAidObject message, String value) {
        value.getClass();
        message.packageName_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdResp$TapAidObject.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"packageName_"});
            case 3:
                return new TapAdResp$TapAidObject();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdResp$TapAidObject> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdResp$TapAidObject.class) {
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

    public final String getPackageName() {
        return packageName_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$TapAidObject, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdResp$TapAidObject.getDefaultInstance());
        }
    }
}
