package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

/**
 * caid 信息
 */
public final class TapAdReq$CAID extends GeneratedMessageLite<TapAdReq$CAID, TapAdReq$CAID.Builder> implements MessageLiteOrBuilder {
    public static final int CAID_FIELD_NUMBER = 2;
    private static final TapAdReq$CAID DEFAULT_INSTANCE = new TapAdReq$CAID();
    private static volatile Parser<TapAdReq$CAID> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private String version_ = "";
    private String caid_ = "";

    private TapAdReq$CAID() {
    }

    public static TapAdReq$CAID getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdReq$CAID.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"version_", "caid_"});
            case 3:
                return new TapAdReq$CAID();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdReq$CAID> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdReq$CAID.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdReq$CAID, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdReq$CAID.getDefaultInstance());
        }
    }
}
