package com.tapsdk.tapad.model.entities;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.util.List;

public final class TapAdResp$BidResponse extends GeneratedMessageLite<TapAdResp$BidResponse, TapAdResp$BidResponse.Builder> implements MessageLiteOrBuilder {
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    public static final int ADS_FIELD_NUMBER = 2;
    public static final int SOURCE_FIELD_NUMBER = 3;
    private static final TapAdResp$BidResponse DEFAULT_INSTANCE = new TapAdResp$BidResponse();
    private static volatile Parser<TapAdResp$BidResponse> PARSER = null;
    private String requestId_ = "";
    private Internal.ProtobufList<TapAdResp.AdObject> ads_ = emptyProtobufList();
    private String source_ = "";

    private TapAdResp$BidResponse() {
    }

    public static TapAdResp$BidResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Parser<TapAdResp$BidResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static void setRequestId(TapAdResp$BidResponse message, String value) {
        value.getClass();
        message.requestId_ = value;
    }

    public static void addAds(TapAdResp$BidResponse message, TapAdResp.AdObject value) {
        if (!message.ads_.isModifiable()) {
            message.ads_ = mutableCopy(message.ads_);
        }
        message.ads_.add(value);
    }

    public static void setSource(TapAdResp$BidResponse message, String value) {
        value.getClass();
        message.source_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdResp$BidResponse.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\u001b\u0003\u0208", new Object[]{"requestId_", "ads_", TapAdResp.AdObject.class, "source_"});
            case 3:
                return new TapAdResp$BidResponse();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdResp$BidResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdResp$BidResponse.class) {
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

    public final String getRequestId() {
        return requestId_;
    }

    public final List<TapAdResp.AdObject> getAdsList() {
        return ads_;
    }

    public final int getAdsCount() {
        return ads_.size();
    }

    public final String getSource() {
        return source_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$BidResponse, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdResp$BidResponse.getDefaultInstance());
        }
    }
}
