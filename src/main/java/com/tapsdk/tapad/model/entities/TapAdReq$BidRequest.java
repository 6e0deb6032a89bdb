package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

public final class TapAdReq$BidRequest extends GeneratedMessageLite<TapAdReq$BidRequest, TapAdReq$BidRequest.Builder> implements MessageLiteOrBuilder {
    public static final int ADN_DEVICE_FIELD_NUMBER = 8;
    public static final int API_VERSION_FIELD_NUMBER = 1;
    public static final int DEVICE_FIELD_NUMBER = 4;
    public static final int EXTRA_FIELD_NUMBER = 6;
    public static final int IMPRESSIONS_FIELD_NUMBER = 5;
    public static final int MEDIA_FIELD_NUMBER = 3;
    public static final int MINA_ID_FIELD_NUMBER = 7;
    private static final TapAdReq$BidRequest DEFAULT_INSTANCE = new TapAdReq$BidRequest();
    private static volatile Parser<TapAdReq$BidRequest> PARSER = null;
    public static final int REQUEST_ID_FIELD_NUMBER = 2;
    private TapAdReq$AdnDevice adnDevice_;
    private TapAdReq$DeviceObject device_;
    private TapAdReq$MediaObject media_;
    private long minaId_;
    private String apiVersion_ = "";
    private String requestId_ = "";
    private Internal.ProtobufList<TapAdReq$ImpressionObject> impressions_ = emptyProtobufList();
    private String extra_ = "";

    private TapAdReq$BidRequest() {
    }

    public static TapAdReq$BidRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TapAdReq$BidRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void clearApiVersion(TapAdReq$BidRequest message) {
        message.apiVersion_ = "";
    }

    public static void setRequestId(TapAdReq$BidRequest message, String value) {
        value.getClass();
        message.requestId_ = value;
    }

    public static void setMedia(TapAdReq$BidRequest message, TapAdReq$MediaObject value) {
        message.media_ = value;
    }

    public static void setDevice(TapAdReq$BidRequest message, TapAdReq$DeviceObject value) {
        message.device_ = value;
    }

    public static void addImpressions(TapAdReq$BidRequest message, TapAdReq$ImpressionObject value) {
        if (!message.impressions_.isModifiable()) {
            message.impressions_ = mutableCopy(message.impressions_);
        }
        message.impressions_.add(value);
    }

    public static void setExtra(TapAdReq$BidRequest message, String value) {
        message.extra_ = value;
    }

    public static void setMinaId(TapAdReq$BidRequest message, long value) {
        message.minaId_ = value;
    }

    public static void setAdnDevice(TapAdReq$BidRequest message, TapAdReq$AdnDevice value) {
        message.adnDevice_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdReq$BidRequest.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0008\u0000\u0000\u0001\u0008\u0008\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003\u0009\u0004\u0009\u0005\u001b\u0006\u0208\u0007\u0002\u0008\u0009", new Object[]{"apiVersion_", "requestId_", "media_", "device_", "impressions_", TapAdReq$ImpressionObject.class, "extra_", "minaId_", "adnDevice_"});
            case 3:
                return new TapAdReq$BidRequest();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdReq$BidRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdReq$BidRequest.class) {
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
        return this.requestId_;
    }

    public final TapAdReq$ImpressionObject getFirstImpression() {
        return this.impressions_.get(0);
    }

    public final int getImpressionsCount() {
        return this.impressions_.size();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdReq$BidRequest, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdReq$BidRequest.getDefaultInstance());
        }
    }
}
