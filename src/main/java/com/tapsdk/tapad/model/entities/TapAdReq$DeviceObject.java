package com.tapsdk.tapad.model.entities;

import com.tapsdk.tapad.DeviceType;
import com.google.protobuf.MessageLiteOrBuilder;
import com.tapsdk.tapad.OsType;
import com.google.protobuf.Parser;
import com.tapsdk.tapad.AdModel;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * 广告设备信息
 */
public final class TapAdReq$DeviceObject extends GeneratedMessageLite<TapAdReq$DeviceObject, TapAdReq$DeviceObject.Builder> implements MessageLiteOrBuilder {
    public static final int AD_MODEL_FIELD_NUMBER = 13;
    public static final int AG_COUNTRY_CODE_FIELD_NUMBER = 30;
    public static final int AG_VERSION_FIELD_NUMBER = 28;
    public static final int BIRTH_TIME_FIELD_NUMBER = 19;
    public static final int BOOT_MARK_FIELD_NUMBER = 17;
    public static final int BOOT_TIME_FIELD_NUMBER = 20;
    public static final int BRAND_FIELD_NUMBER = 5;
    private static final TapAdReq$DeviceObject DEFAULT_INSTANCE = new TapAdReq$DeviceObject();
    public static final int DETECTED_APP_FIELD_NUMBER = 31;
    public static final int DEVICE_IDS_FIELD_NUMBER = 8;
    public static final int DEVICE_NAME_FIELD_NUMBER = 25;
    public static final int DEVICE_TYPE_FIELD_NUMBER = 1;
    public static final int FINGERPRINT_FIELD_NUMBER = 22;
    public static final int GEO_FIELD_NUMBER = 10;
    public static final int HARDWARE_FIELD_NUMBER = 26;
    public static final int HMS_CORE_VERSION_FIELD_NUMBER = 27;
    public static final int HW_CLIENT_TIME_FIELD_NUMBER = 29;
    public static final int INSTALLED_PACKAGE_FIELD_NUMBER = 9;
    public static final int MANUFACTURER_FIELD_NUMBER = 24;
    public static final int MODEL_FIELD_NUMBER = 4;
    public static final int NETWORK_FIELD_NUMBER = 12;
    public static final int OS_TYPE_FIELD_NUMBER = 2;
    public static final int OS_VERSION_FIELD_NUMBER = 3;
    private static volatile Parser<TapAdReq$DeviceObject> PARSER = null;
    public static final int PRODUCT_FIELD_NUMBER = 23;
    public static final int SCREEN_HEIGHT_FIELD_NUMBER = 7;
    public static final int SCREEN_WIDTH_FIELD_NUMBER = 6;
    public static final int SYSTEM_AVAILABLE_SIZE_FIELD_NUMBER = 15;
    public static final int SYSTEM_DISK_SIZE_FIELD_NUMBER = 14;
    public static final int SYSTEM_MEMORY_SIZE_FIELD_NUMBER = 16;
    public static final int UPDATE_MARK_FIELD_NUMBER = 18;
    public static final int UPDATE_TIME_FIELD_NUMBER = 21;
    public static final int USER_AGENT_FIELD_NUMBER = 11;
    private int adModel_;
    private TapAdReq$DeviceIds deviceIds_;
    private int deviceType_;
    private TapAdReq$GeoObject geo_;
    private TapAdReq$NetworkObject network_;
    private int osType_;
    private int screenHeight_;
    private int screenWidth_;
    private long systemAvailableSize_;
    private long systemDiskSize_;
    private long systemMemorySize_;
    private String osVersion_ = "";
    private String model_ = "";
    private String brand_ = "";
    private Internal.ProtobufList<String> installedPackage_ = emptyProtobufList();
    private String userAgent_ = "";
    private String bootMark_ = "";
    private String updateMark_ = "";
    private String birthTime_ = "";
    private String bootTime_ = "";
    private String updateTime_ = "";
    private String fingerprint_ = "";
    private String product_ = "";
    private String manufacturer_ = "";
    private String deviceName_ = "";
    private String hardware_ = "";
    private String hmsCoreVersion_ = "";
    private String agVersion_ = "";
    private String hwClientTime_ = "";
    private String agCountryCode_ = "";
    private Internal.ProtobufList<String> detectedApp_ = emptyProtobufList();

    private TapAdReq$DeviceObject() {
    }

    public static TapAdReq$DeviceObject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setDeviceType(TapAdReq$DeviceObject message, DeviceType deviceType) {
        message.deviceType_ = deviceType.getNumber();
    }

    public static void setOsTypeAndroid(TapAdReq$DeviceObject message) {
        message.osType_ = OsType.OsType_android.getNumber();
    }

    public static void setOsVersion(TapAdReq$DeviceObject message, String value) {
        value.getClass();
        message.osVersion_ = value;
    }

    public static void setModel(TapAdReq$DeviceObject message, String value) {
        value.getClass();
        message.model_ = value;
    }

    public static void setBrand(TapAdReq$DeviceObject message, String value) {
        value.getClass();
        message.brand_ = value;
    }

    public static void setScreenWidth(TapAdReq$DeviceObject message, int value) {
        message.screenWidth_ = value;
    }

    public static void setScreenHeight(TapAdReq$DeviceObject message, int value) {
        message.screenHeight_ = value;
    }

    public static void setDeviceIds(TapAdReq$DeviceObject message, TapAdReq$DeviceIds value) {
        message.deviceIds_ = value;
    }

    public static void addAllInstalledPackage(TapAdReq$DeviceObject message, Iterable<String> values) {
        if (!message.installedPackage_.isModifiable()) {
            message.installedPackage_ = mutableCopy(message.installedPackage_);
        }
        AbstractMessageLite.addAll(values, message.installedPackage_);
    }

    public static void setUserAgent(TapAdReq$DeviceObject message, String value) {
        value.getClass();
        message.userAgent_ = value;
    }

    public static void setAdModel(TapAdReq$DeviceObject message, AdModel adModel) {
        message.adModel_ = adModel.getNumber();
    }

    public static void setFingerprint(TapAdReq$DeviceObject message, String value) {
        value.getClass();
        message.fingerprint_ = value;
    }

    public static void setProduct(TapAdReq$DeviceObject message, String value) {
        value.getClass();
        message.product_ = value;
    }

    public static void setManufacturer(TapAdReq$DeviceObject message, String value) {
        value.getClass();
        message.manufacturer_ = value;
    }

    public static void setDeviceName(TapAdReq$DeviceObject message, String value) {
        value.getClass();
        message.deviceName_ = value;
    }

    public static void setHardware(TapAdReq$DeviceObject message, String value) {
        value.getClass();
        message.hardware_ = value;
    }

    public static void setGeo(TapAdReq$DeviceObject message, TapAdReq$GeoObject value) {
        message.geo_ = value;
    }

    public static void setNetwork(TapAdReq$DeviceObject message, TapAdReq$NetworkObject value) {
        message.network_ = value;
    }

    public static void setSystemDiskSize(TapAdReq$DeviceObject message, long value) {
        message.systemDiskSize_ = value;
    }

    public static void setSystemAvailableSize(TapAdReq$DeviceObject message, long value) {
        message.systemAvailableSize_ = value;
    }

    public static void setSystemMemorySize(TapAdReq$DeviceObject message, long value) {
        message.systemMemorySize_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdReq$DeviceObject.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u001f\u0000\u0000\u0001\u001f\u001f\u0000\u0002\u0000\u0001\u000c\u0002\u000c\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0004\u0007\u0004\u0008\u0009\u0009\u021a\n\u0009\u000b\u0208\u000c\u0009\r\u000c\u000e\u0002\u000f\u0002\u0010\u0002\u0011\u0208\u0012\u0208\u0013\u0208\u0014\u0208\u0015\u0208\u0016\u0208\u0017\u0208\u0018\u0208\u0019\u0208\u001a\u0208\u001b\u0208\u001c\u0208\u001d\u0208\u001e\u0208\u001f\u021a", new Object[]{"deviceType_", "osType_", "osVersion_", "model_", "brand_", "screenWidth_", "screenHeight_", "deviceIds_", "installedPackage_", "geo_", "userAgent_", "network_", "adModel_", "systemDiskSize_", "systemAvailableSize_", "systemMemorySize_", "bootMark_", "updateMark_", "birthTime_", "bootTime_", "updateTime_", "fingerprint_", "product_", "manufacturer_", "deviceName_", "hardware_", "hmsCoreVersion_", "agVersion_", "hwClientTime_", "agCountryCode_", "detectedApp_"});
            case 3:
                return new TapAdReq$DeviceObject();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdReq$DeviceObject> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdReq$DeviceObject.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdReq$DeviceObject, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdReq$DeviceObject.getDefaultInstance());
        }
    }
}
