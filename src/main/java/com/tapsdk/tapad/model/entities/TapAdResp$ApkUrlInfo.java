package com.tapsdk.tapad.model.entities;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tapsdk.tapad.ApkDownloadType;

public final class TapAdResp$ApkUrlInfo extends GeneratedMessageLite<TapAdResp$ApkUrlInfo, TapAdResp$ApkUrlInfo.Builder> implements MessageLiteOrBuilder {
    public static final int URL_FIELD_NUMBER = 1;
    public static final int EXPIRE_TIME_FIELD_NUMBER = 2;
    public static final int APK_DOWNLOAD_TYPE_FIELD_NUMBER = 3;
    private static final TapAdResp$ApkUrlInfo DEFAULT_INSTANCE = new TapAdResp$ApkUrlInfo();
    private static volatile Parser<TapAdResp$ApkUrlInfo> PARSER = null;
    private String url_ = "";
    private long expireTime_;
    private int apkDownloadType_;

    private TapAdResp$ApkUrlInfo() {
    }

    public static TapAdResp$ApkUrlInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setUrl(TapAdResp$ApkUrlInfo message, String value) {
        value.getClass();
        message.url_ = value;
    }

    public static void setExpireTime(TapAdResp$ApkUrlInfo message, long value) {
        message.expireTime_ = value;
    }

    public static void setApkDownloadType(TapAdResp$ApkUrlInfo message, ApkDownloadType value) {
        message.apkDownloadType_ = value.toNumber();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdResp$ApkUrlInfo.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0002\u0003\u000c", new Object[]{"url_", "expireTime_", "apkDownloadType_"});
            case 3:
                return new TapAdResp$ApkUrlInfo();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdResp$ApkUrlInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdResp$ApkUrlInfo.class) {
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

    public final String getUrl() {
        return url_;
    }

    public final long getExpireTime() {
        return expireTime_;
    }

    public final ApkDownloadType getApkDownloadType() {
        return ApkDownloadType.fromNumber(apkDownloadType_);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$ApkUrlInfo, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdResp$ApkUrlInfo.getDefaultInstance());
        }
    }
}
