package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

public final class TapAdReq$TapIds extends GeneratedMessageLite<TapAdReq$TapIds, TapAdReq$TapIds.Builder> implements MessageLiteOrBuilder {
    public static final int ADN_ID_FIELD_NUMBER = 4;
    private static final TapAdReq$TapIds DEFAULT_INSTANCE = new TapAdReq$TapIds();
    private static volatile Parser<TapAdReq$TapIds> PARSER = null;
    public static final int TAP_CLIENT_ID_FIELD_NUMBER = 2;
    public static final int TAP_ID_FIELD_NUMBER = 1;
    public static final int TAP_OPEN_ID_FIELD_NUMBER = 3;
    private String tapId_ = "";
    private String tapClientId_ = "";
    private String tapOpenId_ = "";
    private String adnId_ = "";

    private TapAdReq$TapIds() {
    }

    public static TapAdReq$TapIds getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setTapClientId(TapAdReq$TapIds message, String value) {
        value.getClass();
        message.tapClientId_ = value;
    }

    public static void setTapOpenId(TapAdReq$TapIds message, String value) {
        value.getClass();
        message.tapOpenId_ = value;
    }

    public static void setAdnId(TapAdReq$TapIds message, String value) {
        message.adnId_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdReq$TapIds.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208", new Object[]{"tapId_", "tapClientId_", "tapOpenId_", "adnId_"});
            case 3:
                return new TapAdReq$TapIds();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdReq$TapIds> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdReq$TapIds.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdReq$TapIds, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdReq$TapIds.getDefaultInstance());
        }
    }
}
