package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

/**
 * APP 属性等
 */
public final class TapAdReq$AppObject extends GeneratedMessageLite<TapAdReq$AppObject, TapAdReq$AppObject.Builder> implements MessageLiteOrBuilder {
    public static final int AGGREGATION_CHANNEL_FIELD_NUMBER = 4;
    public static final int APP_VERSION_FIELD_NUMBER = 2;
    public static final int CHANNEL_FIELD_NUMBER = 3;
    private static final TapAdReq$AppObject DEFAULT_INSTANCE = new TapAdReq$AppObject();
    public static final int PACKAGE_NAME_FIELD_NUMBER = 1;
    private static volatile Parser<TapAdReq$AppObject> PARSER = null;
    public static final int SHA1_FIELD_NUMBER = 5;
    private String packageName_ = "";
    private String appVersion_ = "";
    private String channel_ = "";
    private String aggregationChannel_ = "";
    private String sha1_ = "";

    private TapAdReq$AppObject() {
    }

    public static TapAdReq$AppObject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPackageName(TapAdReq$AppObject message, String value) {
        value.getClass();
        message.packageName_ = value;
    }

    public static void setAppVersion(TapAdReq$AppObject message, String value) {
        value.getClass();
        message.appVersion_ = value;
    }

    public static void setChannel(TapAdReq$AppObject message, String value) {
        value.getClass();
        message.channel_ = value;
    }

    public static void setAggregationChannel(TapAdReq$AppObject message, String value) {
        value.getClass();
        message.aggregationChannel_ = value;
    }

    public static void setSha1(TapAdReq$AppObject message, String value) {
        value.getClass();
        message.sha1_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdReq$AppObject.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208", new Object[]{"packageName_", "appVersion_", "channel_", "aggregationChannel_", "sha1_"});
            case 3:
                return new TapAdReq$AppObject();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdReq$AppObject> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdReq$AppObject.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdReq$AppObject, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdReq$AppObject.getDefaultInstance());
        }
    }
}
