package com.tapsdk.tapad.model.entities;

import com.tapsdk.tapad.MessageLiteOrBuilder;
import com.tapsdk.tapad.MessageParser;
import com.tapsdk.tapad.RawMessageInfo;
import com.tapsdk.tapad.protobuf.GeneratedMessageLite;
import com.tapsdk.tapad.protobuf.Internal;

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
    private static volatile MessageParser<TapAdResp$GlobalConfigResponse> PARSER = null;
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

    public static MessageParser<TapAdResp$GlobalConfigResponse> parser() {
        return (MessageParser) DEFAULT_INSTANCE.dynamicMethod(GeneratedMessageLite.MethodToInvoke.GET_PARSER);
    }

    public static TapAdResp$GlobalConfigResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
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
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"defaultImages_",
                        "splashTimeoutMillisecond_", "featureFlags_", TapAdResp$FeatureFlag.class,
                        "loseNoticeTemplate_", "tapaidInfo_", TapAdResp$TapAidObject.class, "countlyServers_",
                        "countlyEvents_", "countlyCount_", "adnDevice_", "countlyBlackEvents_", "sdkDynamicParams_"});
            case 3:
                return new TapAdResp$GlobalConfigResponse();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<TapAdResp$GlobalConfigResponse> messageParser = PARSER;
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
        TapAdResp$DefaultImageObject defaultImageObject = this.defaultImages_;
        return defaultImageObject == null ? TapAdResp$DefaultImageObject.defaultInstance() : defaultImageObject;
    }

    public final TapAdResp$SdkParam getSdkDynamicParams() {
        TapAdResp$SdkParam tapAdResp$SdkParam = this.sdkDynamicParams_;
        return tapAdResp$SdkParam == null ? TapAdResp$SdkParam.defaultInstance() : tapAdResp$SdkParam;
    }

    public final Internal.ProtobufList getFeatureFlags() {
        return this.featureFlags_;
    }

    public final String getLoseNoticeTemplate() {
        return this.loseNoticeTemplate_;
    }

    public final Internal.ProtobufList getCountlyServers() {
        return this.countlyServers_;
    }

    public final Internal.ProtobufList getCountlyEvents() {
        return this.countlyEvents_;
    }

    public final int getCountlyCount() {
        return this.countlyCount_;
    }

    public final long getSplashTimeoutMillisecond() {
        return this.splashTimeoutMillisecond_;
    }

    public final TapAdReq$AdnDevice getAdnDevice() {
        TapAdReq$AdnDevice tapAdReq$AdnDevice = this.adnDevice_;
        return tapAdReq$AdnDevice == null ? TapAdReq$AdnDevice.defaultInstance() : tapAdReq$AdnDevice;
    }

    private TapAdResp$GlobalConfigResponse() {
    }

    static {
        TapAdResp$GlobalConfigResponse globalConfigResponse = new TapAdResp$GlobalConfigResponse();
        DEFAULT_INSTANCE = globalConfigResponse;
        registerDefaultInstance(TapAdResp$GlobalConfigResponse.class, globalConfigResponse);
    }
}
