package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

public final class TapAdResp$GlobalConfigResponse
        extends GeneratedMessageLite<TapAdResp$GlobalConfigResponse, TapAdResp$GlobalConfigResponse.Builder>
        implements MessageLiteOrBuilder {
    private static final TapAdResp$GlobalConfigResponse DEFAULT_INSTANCE;

    public static final int DEFAULT_IMAGES_FIELD_NUMBER = 1;
    public static final int SPLASH_TIMEOUT_MILLISECOND_FIELD_NUMBER = 2;
    public static final int FEATURE_FLAGS_FIELD_NUMBER = 3;
    public static final int LOSE_NOTICE_TEMPLATE_FIELD_NUMBER = 4;
    public static final int TAPAID_INFO_FIELD_NUMBER = 5;
    public static final int COUNTLY_SERVERS_FIELD_NUMBER = 6;
    public static final int COUNTLY_EVENTS_FIELD_NUMBER = 7;
    public static final int COUNTLY_COUNT_FIELD_NUMBER = 8;
    public static final int ADN_DEVICE_FIELD_NUMBER = 9;
    public static final int COUNTLY_BLACK_EVENTS_FIELD_NUMBER = 10;
    public static final int SDK_DYNAMIC_PARAMS_FIELD_NUMBER = 11;
    private static volatile Parser<TapAdResp$GlobalConfigResponse> PARSER = null;
    private TapAdReq$AdnDevice adnDevice_;
    private int countlyCount_;
    private TapAdResp$DefaultImageObject defaultImages_;
    private TapAdResp$SdkParam sdkDynamicParams_;
    private long splashTimeoutMillisecond_;
    private Internal.ProtobufList<TapAdResp$FeatureFlag> featureFlags_ = emptyProtobufList();
    private String loseNoticeTemplate_ = "";
    private Internal.ProtobufList<TapAdResp$TapAidObject> tapaidInfo_ = emptyProtobufList();
    private Internal.ProtobufList<String> countlyServers_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<String> countlyEvents_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<String> countlyBlackEvents_ = GeneratedMessageLite.emptyProtobufList();

    public static Parser<TapAdResp$GlobalConfigResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static TapAdResp$GlobalConfigResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final boolean hasAdnDevice() {
        return adnDevice_ != null;
    }

    public final boolean hasDefaultImages() {
        return defaultImages_ != null;
    }

    public final boolean hasSdkDynamicParams() {
        return sdkDynamicParams_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$GlobalConfigResponse, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(TapAdResp$GlobalConfigResponse.getDefaultInstance());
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0005\u0000\u0001\u0009\u0002\u0002\u0003\u001b\u0004\u0208\u0005\u001b\u0006\u021a\u0007\u021a\u0008\u0004\u0009\u0009\n\u021a\u000b\u0009", new Object[]{"defaultImages_", "splashTimeoutMillisecond_", "featureFlags_", TapAdResp$FeatureFlag.class, "loseNoticeTemplate_", "tapaidInfo_", TapAdResp$TapAidObject.class, "countlyServers_", "countlyEvents_", "countlyCount_", "adnDevice_", "countlyBlackEvents_", "sdkDynamicParams_"});
            case 3:
                return new TapAdResp$GlobalConfigResponse();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdResp$GlobalConfigResponse> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (TapAdResp$GlobalConfigResponse.class) {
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

    public final TapAdResp$DefaultImageObject getDefaultImages() {
        return this.defaultImages_ == null ? TapAdResp$DefaultImageObject.getDefaultInstance() : this.defaultImages_;
    }

    public final TapAdResp$SdkParam getSdkDynamicParams() {
        return this.sdkDynamicParams_ == null ? TapAdResp$SdkParam.getDefaultInstance() : this.sdkDynamicParams_;
    }

    public final Internal.ProtobufList<TapAdResp$FeatureFlag> getFeatureFlags() {
        return this.featureFlags_;
    }

    public final java.util.List<TapAdResp$TapAidObject> getTapaidInfoList() {
        return this.tapaidInfo_;
    }

    public final String getLoseNoticeTemplate() {
        return this.loseNoticeTemplate_;
    }

    public final Internal.ProtobufList<String> getCountlyServers() {
        return this.countlyServers_;
    }

    public final Internal.ProtobufList<String> getCountlyEvents() {
        return this.countlyEvents_;
    }

    public final int getCountlyCount() {
        return this.countlyCount_;
    }

    public final long getSplashTimeoutMillisecond() {
        return this.splashTimeoutMillisecond_;
    }

    public final TapAdReq$AdnDevice getAdnDevice() {
        return this.adnDevice_ == null ? TapAdReq$AdnDevice.defaultInstance() : this.adnDevice_;
    }

    private TapAdResp$GlobalConfigResponse() {
    }

    public static void setDefaultImages(TapAdResp$GlobalConfigResponse message, TapAdResp$DefaultImageObject value) {
        message.defaultImages_ = value;
    }

    public static void setSplashTimeoutMillisecond(TapAdResp$GlobalConfigResponse message, long value) {
        message.splashTimeoutMillisecond_ = value;
    }

    public static void addFeatureFlags(TapAdResp$GlobalConfigResponse message, TapAdResp$FeatureFlag value) {
        if (!message.featureFlags_.isModifiable()) {
            message.featureFlags_ = mutableCopy(message.featureFlags_);
        }
        message.featureFlags_.add(value);
    }

    public static void addAllCountlyServers(TapAdResp$GlobalConfigResponse message, Iterable<String> values) {
        if (!message.countlyServers_.isModifiable()) {
            message.countlyServers_ = mutableCopy(message.countlyServers_);
        }
        AbstractMessageLite.addAll(values, message.countlyServers_);
    }

    public static void addAllCountlyEvents(TapAdResp$GlobalConfigResponse message, Iterable<String> values) {
        if (!message.countlyEvents_.isModifiable()) {
            message.countlyEvents_ = mutableCopy(message.countlyEvents_);
        }
        AbstractMessageLite.addAll(values, message.countlyEvents_);
    }

    public static void setCountlyCount(TapAdResp$GlobalConfigResponse message, int value) {
        message.countlyCount_ = value;
    }

    public static void addTapaidInfo(TapAdResp$GlobalConfigResponse message, TapAdResp$TapAidObject value) {
        if (!message.tapaidInfo_.isModifiable()) {
            message.tapaidInfo_ = mutableCopy(message.tapaidInfo_);
        }
        message.tapaidInfo_.add(value);
    }

    static {
        DEFAULT_INSTANCE = new TapAdResp$GlobalConfigResponse();
        registerDefaultInstance(TapAdResp$GlobalConfigResponse.class, DEFAULT_INSTANCE);
    }
}
