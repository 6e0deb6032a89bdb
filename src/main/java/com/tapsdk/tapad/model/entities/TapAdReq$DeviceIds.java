package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * 设备的各种标识：idfa等
 */
public final class TapAdReq$DeviceIds extends GeneratedMessageLite<TapAdReq$DeviceIds, TapAdReq$DeviceIds.Builder> implements MessageLiteOrBuilder {
    public static final int ANDROID_ID_FIELD_NUMBER = 5;
    public static final int ANDROID_ID_MD5_FIELD_NUMBER = 6;
    public static final int CAIDS_FIELD_NUMBER = 9;
    public static final int GAID_FIELD_NUMBER = 12;
    public static final int IDFA_FIELD_NUMBER = 1;
    public static final int IDFA_MD5_FIELD_NUMBER = 2;
    public static final int IMEI_FIELD_NUMBER = 3;
    public static final int IMEI_MD5_FIELD_NUMBER = 4;
    public static final int OAID_CLIENT_FIELD_NUMBER = 13;
    public static final int OAID_FIELD_NUMBER = 7;
    public static final int OAID_MANUFACTURER_FIELD_NUMBER = 11;
    public static final int OAID_MD5_FIELD_NUMBER = 8;
    public static final int TAP_IDS_FIELD_NUMBER = 10;
    private static final TapAdReq$DeviceIds DEFAULT_INSTANCE = new TapAdReq$DeviceIds();
    private static volatile Parser<TapAdReq$DeviceIds> PARSER;
    private String androidIdMd5_ = "";
    private String oaid_ = "";
    private String oaidMd5_ = "";
    private TapAdReq$TapIds tapIds_;
    private String idfa_ = "";
    private String idfaMd5_ = "";
    private String imei_ = "";
    private String imeiMd5_ = "";
    private String androidId_ = "";
    private Internal.ProtobufList<TapAdReq$CAID> caids_ = emptyProtobufList();
    private String oaidManufacturer_ = "";
    private String gaid_ = "";
    private String oaidClient_ = "";

    private TapAdReq$DeviceIds() {
    }

    public static TapAdReq$DeviceIds getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setTapIds(TapAdReq$DeviceIds message, TapAdReq$TapIds value) {
        message.tapIds_ = value;
    }

    public static void setImei(TapAdReq$DeviceIds message, String value) {
        value.getClass();
        message.imei_ = value;
    }

    public static void setImeiMd5(TapAdReq$DeviceIds message, String value) {
        value.getClass();
        message.imeiMd5_ = value;
    }

    public static void setAndroidId(TapAdReq$DeviceIds message, String value) {
        message.androidId_ = value;
    }

    public static void setAndroidIdMd5(TapAdReq$DeviceIds message, String value) {
        value.getClass();
        message.androidIdMd5_ = value;
    }

    public static void setOaid(TapAdReq$DeviceIds message, String value) {
        value.getClass();
        message.oaid_ = value;
    }

    public static void setOaidMd5(TapAdReq$DeviceIds message, String value) {
        value.getClass();
        message.oaidMd5_ = value;
    }

    public static void setOaidManufacturer(TapAdReq$DeviceIds message, String value) {
        value.getClass();
        message.oaidManufacturer_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdReq$DeviceIds.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\r\u0000\u0000\u0001\r\r\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\u0008\u0208\u0009\u001b\n\u0009\u000b\u0208\u000c\u0208\r\u0208", new Object[]{"idfa_", "idfaMd5_", "imei_", "imeiMd5_", "androidId_", "androidIdMd5_", "oaid_", "oaidMd5_", "caids_", TapAdReq$CAID.class, "tapIds_", "oaidManufacturer_", "gaid_", "oaidClient_"});
            case 3:
                return new TapAdReq$DeviceIds();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdReq$DeviceIds> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdReq$DeviceIds.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdReq$DeviceIds, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdReq$DeviceIds.getDefaultInstance());
        }
    }
}
