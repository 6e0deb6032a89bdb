package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

public final class TapAdReq$AdnDevice extends GeneratedMessageLite<TapAdReq$AdnDevice, TapAdReq$AdnDevice.Builder> implements MessageLiteOrBuilder {
    public static final int ADN_DID_FIELD_NUMBER = 1;
    public static final int APP_INSTALL_ID_FIELD_NUMBER = 2;
    public static final int A_TAGS_FIELD_NUMBER = 3;
    private static final TapAdReq$AdnDevice DEFAULT_INSTANCE = new TapAdReq$AdnDevice();
    private static volatile Parser<TapAdReq$AdnDevice> PARSER;
    private String adnDid_ = "";
    private String appInstallId_ = "";
    private Internal.ProtobufList<TapAdReq$ATag> aTags_ = emptyProtobufList();

    private TapAdReq$AdnDevice() {
    }

    public static TapAdReq$AdnDevice getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TapAdReq$AdnDevice defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setAdnDid(TapAdReq$AdnDevice message, String value) {
        value.getClass();
        message.adnDid_ = value;
    }

    public static void setAppInstallId(TapAdReq$AdnDevice message, String value) {
        value.getClass();
        message.appInstallId_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdReq$AdnDevice.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003\u001b", new Object[]{"adnDid_", "appInstallId_", "aTags_", TapAdReq$ATag.class});
            case 3:
                return new TapAdReq$AdnDevice();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdReq$AdnDevice> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdReq$AdnDevice.class) {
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

    public final String getAdnDid() {
        return this.adnDid_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdReq$AdnDevice, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdReq$AdnDevice.getDefaultInstance());
        }
    }
}
