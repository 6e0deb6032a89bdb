package com.tapsdk.tapad.model.entities;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TapAdResp$VideoInfo extends GeneratedMessageLite<TapAdResp$VideoInfo, TapAdResp$VideoInfo.Builder> implements MessageLiteOrBuilder {
    public static final int VIDEO_URL_FIELD_NUMBER = 1;
    public static final int COVER_FIELD_NUMBER = 2;
    public static final int MUTED_FIELD_NUMBER = 3;
    private static final TapAdResp$VideoInfo DEFAULT_INSTANCE = new TapAdResp$VideoInfo();
    private static volatile Parser<TapAdResp$VideoInfo> PARSER = null;
    private String videoUrl_ = "";
    private TapAdResp$ImageInfo cover_;
    private int muted_;

    private TapAdResp$VideoInfo() {
    }

    public static TapAdResp$VideoInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setVideoUrl(TapAdResp$VideoInfo message, String value) {
        value.getClass();
        message.videoUrl_ = value;
    }

    public static void setCover(TapAdResp$VideoInfo message, TapAdResp$ImageInfo value) {
        message.cover_ = value;
    }

    public static void setMuted(TapAdResp$VideoInfo message, int value) {
        message.muted_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdResp$VideoInfo.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0009\u0003\u0004", new Object[]{"videoUrl_", "cover_", "muted_"});
            case 3:
                return new TapAdResp$VideoInfo();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdResp$VideoInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdResp$VideoInfo.class) {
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

    public final String getVideoUrl() {
        return videoUrl_;
    }

    public final TapAdResp$ImageInfo getCover() {
        return cover_ == null ? TapAdResp$ImageInfo.getDefaultInstance() : cover_;
    }

    public final int getMuted() {
        return muted_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$VideoInfo, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdResp$VideoInfo.getDefaultInstance());
        }
    }
}
