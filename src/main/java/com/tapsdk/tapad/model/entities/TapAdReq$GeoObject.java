package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

/**
 * 广告地理信息
 */
public final class TapAdReq$GeoObject extends GeneratedMessageLite<TapAdReq$GeoObject, TapAdReq$GeoObject.Builder> implements MessageLiteOrBuilder {
    private static final TapAdReq$GeoObject DEFAULT_INSTANCE = new TapAdReq$GeoObject();
    public static final int LAT_FIELD_NUMBER = 1;
    public static final int LNG_FIELD_NUMBER = 2;
    private static volatile Parser<TapAdReq$GeoObject> PARSER;
    private double lat_;
    private double lng_;

    private TapAdReq$GeoObject() {
    }

    public static TapAdReq$GeoObject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setLat(TapAdReq$GeoObject message, double value) {
        message.lat_ = value;
    }

    public static void setLng(TapAdReq$GeoObject message, double value) {
        message.lng_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdReq$GeoObject.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0000\u0002\u0000", new Object[]{"lat_", "lng_"});
            case 3:
                return new TapAdReq$GeoObject();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdReq$GeoObject> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdReq$GeoObject.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdReq$GeoObject, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdReq$GeoObject.getDefaultInstance());
        }
    }
}
