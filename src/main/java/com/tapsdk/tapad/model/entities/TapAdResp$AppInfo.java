package com.tapsdk.tapad.model.entities;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tapsdk.tapad.AdFormat;
import java.util.List;

public final class TapAdResp$AppInfo extends GeneratedMessageLite<TapAdResp$AppInfo, TapAdResp$AppInfo.Builder> implements MessageLiteOrBuilder {
    public static final int APP_ID_FIELD_NUMBER = 1;
    public static final int APP_NAME_FIELD_NUMBER = 2;
    public static final int VERSION_NAME_FIELD_NUMBER = 3;
    public static final int DEVELOPER_NAME_FIELD_NUMBER = 4;
    public static final int PRIVACY_URL_FIELD_NUMBER = 5;
    public static final int PERMISSION_URL_FIELD_NUMBER = 6;
    public static final int FUNCTION_DESC_URL_FIELD_NUMBER = 7;
    public static final int APP_DESCRIPTION_FIELD_NUMBER = 8;
    public static final int PACKAGE_NAME_FIELD_NUMBER = 9;
    public static final int RATING_FIELD_NUMBER = 10;
    public static final int ICON_INFO_FIELD_NUMBER = 11;
    public static final int APP_SIZE_FIELD_NUMBER = 12;
    public static final int APK_URL_INFOS_FIELD_NUMBER = 13;
    public static final int MD5_FIELD_NUMBER = 14;
    public static final int UPDATE_TIME_FIELD_NUMBER = 15;
    public static final int CATEGORY_FIELD_NUMBER = 16;
    public static final int DEVELOPER_SITE_FIELD_NUMBER = 17;
    public static final int AD_FORMAT_FIELD_NUMBER = 18;
    public static final int VIDEO_INFO_FIELD_NUMBER = 19;
    private static final TapAdResp$AppInfo DEFAULT_INSTANCE = new TapAdResp$AppInfo();
    private static volatile Parser<TapAdResp$AppInfo> PARSER = null;
    private long appId_;
    private String appName_ = "";
    private String versionName_ = "";
    private String developerName_ = "";
    private String privacyUrl_ = "";
    private String permissionUrl_ = "";
    private String functionDescUrl_ = "";
    private String appDescription_ = "";
    private String packageName_ = "";
    private float rating_;
    private TapAdResp$ImageInfo iconInfo_;
    private long appSize_;
    private Internal.ProtobufList<TapAdResp$ApkUrlInfo> apkUrlInfos_ = emptyProtobufList();
    private String md5_ = "";
    private long updateTime_;
    private String category_ = "";
    private String developerSite_ = "";
    private int adFormat_;
    private TapAdResp$VideoInfo videoInfo_;

    private TapAdResp$AppInfo() {
    }

    public static TapAdResp$AppInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setAppId(TapAdResp$AppInfo message, long value) {
        message.appId_ = value;
    }

    public static void setAppName(TapAdResp$AppInfo message, String value) {
        value.getClass();
        message.appName_ = value;
    }

    public static void setVersionName(TapAdResp$AppInfo message, String value) {
        value.getClass();
        message.versionName_ = value;
    }

    public static void setDeveloperName(TapAdResp$AppInfo message, String value) {
        value.getClass();
        message.developerName_ = value;
    }

    public static void setPrivacyUrl(TapAdResp$AppInfo message, String value) {
        value.getClass();
        message.privacyUrl_ = value;
    }

    public static void setPermissionUrl(TapAdResp$AppInfo message, String value) {
        value.getClass();
        message.permissionUrl_ = value;
    }

    public static void setFunctionDescUrl(TapAdResp$AppInfo message, String value) {
        value.getClass();
        message.functionDescUrl_ = value;
    }

    public static void setAppDescription(TapAdResp$AppInfo message, String value) {
        value.getClass();
        message.appDescription_ = value;
    }

    public static void setPackageName(TapAdResp$AppInfo message, String value) {
        value.getClass();
        message.packageName_ = value;
    }

    public static void setRating(TapAdResp$AppInfo message, float value) {
        message.rating_ = value;
    }

    public static void setIconInfo(TapAdResp$AppInfo message, TapAdResp$ImageInfo value) {
        message.iconInfo_ = value;
    }

    public static void setAppSize(TapAdResp$AppInfo message, long value) {
        message.appSize_ = value;
    }

    public static void addApkUrlInfos(TapAdResp$AppInfo message, TapAdResp$ApkUrlInfo value) {
        if (!message.apkUrlInfos_.isModifiable()) {
            message.apkUrlInfos_ = mutableCopy(message.apkUrlInfos_);
        }
        message.apkUrlInfos_.add(value);
    }

    public static void setMd5(TapAdResp$AppInfo message, String value) {
        value.getClass();
        message.md5_ = value;
    }

    public static void setUpdateTime(TapAdResp$AppInfo message, long value) {
        message.updateTime_ = value;
    }

    public static void setCategory(TapAdResp$AppInfo message, String value) {
        value.getClass();
        message.category_ = value;
    }

    public static void setDeveloperSite(TapAdResp$AppInfo message, String value) {
        value.getClass();
        message.developerSite_ = value;
    }

    public static void setAdFormat(TapAdResp$AppInfo message, AdFormat value) {
        message.adFormat_ = value.getNumber();
    }

    public static void setVideoInfo(TapAdResp$AppInfo message, TapAdResp$VideoInfo value) {
        message.videoInfo_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdResp$AppInfo.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0013\u0000\u0000\u0001\u0013\u0013\u0000\u0001\u0000\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\u0008\u0208\u0009\u0208\n\u0001\u000b\u0009\u000c\u0002\r\u001b\u000e\u0208\u000f\u0002\u0010\u0208\u0011\u0208\u0012\u000c\u0013\u0009", new Object[]{"appId_", "appName_", "versionName_", "developerName_", "privacyUrl_", "permissionUrl_", "functionDescUrl_", "appDescription_", "packageName_", "rating_", "iconInfo_", "appSize_", "apkUrlInfos_", TapAdResp$ApkUrlInfo.class, "md5_", "updateTime_", "category_", "developerSite_", "adFormat_", "videoInfo_"});
            case 3:
                return new TapAdResp$AppInfo();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdResp$AppInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdResp$AppInfo.class) {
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

    public final long getAppId() {
        return appId_;
    }

    public final String getAppName() {
        return appName_;
    }

    public final String getVersionName() {
        return versionName_;
    }

    public final String getDeveloperName() {
        return developerName_;
    }

    public final String getPrivacyUrl() {
        return privacyUrl_;
    }

    public final String getPermissionUrl() {
        return permissionUrl_;
    }

    public final String getFunctionDescUrl() {
        return functionDescUrl_;
    }

    public final String getAppDescription() {
        return appDescription_;
    }

    public final String getPackageName() {
        return packageName_;
    }

    public final float getRating() {
        return rating_;
    }

    public final TapAdResp$ImageInfo getIconInfo() {
        return iconInfo_ == null ? TapAdResp$ImageInfo.getDefaultInstance() : iconInfo_;
    }

    public final long getAppSize() {
        return appSize_;
    }

    public final List<TapAdResp$ApkUrlInfo> getApkUrlInfosList() {
        return apkUrlInfos_;
    }

    public final int getApkUrlInfosCount() {
        return apkUrlInfos_.size();
    }

    public final String getMd5() {
        return md5_;
    }

    public final long getUpdateTime() {
        return updateTime_;
    }

    public final String getCategory() {
        return category_;
    }

    public final String getDeveloperSite() {
        return developerSite_;
    }

    public final AdFormat getAdFormat() {
        AdFormat value = AdFormat.forNumber(adFormat_);
        return value == null ? AdFormat.UNRECOGNIZED : value;
    }

    public final TapAdResp$VideoInfo getVideoInfo() {
        return videoInfo_ == null ? TapAdResp$VideoInfo.getDefaultInstance() : videoInfo_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$AppInfo, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdResp$AppInfo.getDefaultInstance());
        }
    }
}
