package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

public final class TapAdReq$GlobalConfigRequest extends GeneratedMessageLite<TapAdReq$GlobalConfigRequest, TapAdReq$GlobalConfigRequest.Builder> implements MessageLiteOrBuilder {
    public static final int ADN_DEVICE_FIELD_NUMBER = 8;
    public static final int DEVICE_INFO_FIELD_NUMBER = 5;
    public static final int DEVICE_INFO_JSON_FIELD_NUMBER = 6;
    public static final int MEDIA_ID_FIELD_NUMBER = 2;
    private static final TapAdReq$GlobalConfigRequest DEFAULT_INSTANCE = new TapAdReq$GlobalConfigRequest();
    private static volatile Parser<TapAdReq$GlobalConfigRequest> PARSER = null;
    public static final int SDK_PARAM_VERSION_FIELD_NUMBER = 7;
    public static final int SUPPORT_WX_SDK_FIELD_NUMBER = 4;
    public static final int VERSION_CODE_FIELD_NUMBER = 3;
    public static final int VERSION_FIELD_NUMBER = 1;
    private TapAdReq$AdnDevice adnDevice_;
    private TapAdReq$DeviceObject deviceInfo_;
    private long mediaId_;
    private long sdkParamVersion_;
    private int supportWxSdk_;
    private long versionCode_;
    private String version_ = "";
    private String deviceInfoJson_ = "";

    private TapAdReq$GlobalConfigRequest() {
    }

    public static TapAdReq$GlobalConfigRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setVersion(TapAdReq$GlobalConfigRequest message) {
        message.version_ = "4.2.4.8";
    }

    public static void setVersionCode(TapAdReq$GlobalConfigRequest message) {
        message.versionCode_ = 40204008;
    }

    public static void setMediaId(TapAdReq$GlobalConfigRequest message, long value) {
        message.mediaId_ = value;
    }

    public static void setSupportWxSdk(TapAdReq$GlobalConfigRequest message, int value) {
        message.supportWxSdk_ = value;
    }

    public static void setDeviceInfo(TapAdReq$GlobalConfigRequest message, TapAdReq$DeviceObject value) {
        message.deviceInfo_ = value;
    }

    public static void setDeviceInfoJson(TapAdReq$GlobalConfigRequest message, String value) {
        value.getClass();
        message.deviceInfoJson_ = value;
    }

    public static void setSdkParamVersion(TapAdReq$GlobalConfigRequest message, long value) {
        message.sdkParamVersion_ = value;
    }

    public static void setAdnDevice(TapAdReq$GlobalConfigRequest message, TapAdReq$AdnDevice value) {
        message.adnDevice_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdReq$GlobalConfigRequest.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0008\u0000\u0000\u0001\u0008\u0008\u0000\u0000\u0000\u0001\u0208\u0002\u0002\u0003\u0002\u0004\u0004\u0005\u0009\u0006\u0208\u0007\u0002\u0008\u0009", new Object[]{"version_", "mediaId_", "versionCode_", "supportWxSdk_", "deviceInfo_", "deviceInfoJson_", "sdkParamVersion_", "adnDevice_"});
            case 3:
                return new TapAdReq$GlobalConfigRequest();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdReq$GlobalConfigRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdReq$GlobalConfigRequest.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdReq$GlobalConfigRequest, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdReq$GlobalConfigRequest.getDefaultInstance());
        }
    }
}
