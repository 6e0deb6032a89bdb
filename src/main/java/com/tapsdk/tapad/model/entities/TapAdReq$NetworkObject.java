package com.tapsdk.tapad.model.entities;

import com.tapsdk.tapad.ConnectType;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

/**
 * 广告网络信息
 */
public final class TapAdReq$NetworkObject extends GeneratedMessageLite<TapAdReq$NetworkObject, TapAdReq$NetworkObject.Builder> implements MessageLiteOrBuilder {
    public static final int CONNECT_TYPE_FIELD_NUMBER = 1;
    private static final TapAdReq$NetworkObject DEFAULT_INSTANCE = new TapAdReq$NetworkObject();
    public static final int IPV4_FIELD_NUMBER = 2;
    public static final int IPV6_FIELD_NUMBER = 3;
    private static volatile Parser<TapAdReq$NetworkObject> PARSER;
    private int connectType_;
    private String ipv4_ = "";
    private String ipv6_ = "";

    private TapAdReq$NetworkObject() {
    }

    public static TapAdReq$NetworkObject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setConnectType(TapAdReq$NetworkObject message, ConnectType connectType) {
        message.connectType_ = connectType.getNumber();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdReq$NetworkObject.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000c\u0002\u0208\u0003\u0208", new Object[]{"connectType_", "ipv4_", "ipv6_"});
            case 3:
                return new TapAdReq$NetworkObject();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdReq$NetworkObject> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdReq$NetworkObject.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdReq$NetworkObject, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdReq$NetworkObject.getDefaultInstance());
        }
    }
}
