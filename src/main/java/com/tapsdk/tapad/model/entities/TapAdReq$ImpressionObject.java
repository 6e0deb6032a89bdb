package com.tapsdk.tapad.model.entities;

import com.tapsdk.tapad.BidType;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * 广告位信息
 */
public final class TapAdReq$ImpressionObject extends GeneratedMessageLite<TapAdReq$ImpressionObject, TapAdReq$ImpressionObject.Builder> implements MessageLiteOrBuilder {
    public static final int BID_TYPE_FIELD_NUMBER = 5;
    public static final int CPC_BID_FLOOR_FIELD_NUMBER = 6;
    public static final int CPM_BID_FLOOR_FIELD_NUMBER = 4;
    private static final TapAdReq$ImpressionObject DEFAULT_INSTANCE = new TapAdReq$ImpressionObject();
    public static final int MINA_ID_FIELD_NUMBER = 7;
    private static volatile Parser<TapAdReq$ImpressionObject> PARSER = null;
    public static final int QUERY_FIELD_NUMBER = 2;
    public static final int SPACE_ID_FIELD_NUMBER = 1;
    public static final int TAGS_FIELD_NUMBER = 3;
    // Maps stored bid type numbers to enum values; unknown numbers become UNRECOGNIZED.
    private static final Internal.ListAdapter.Converter<Integer, BidType> bidType_converter_ = new Internal.ListAdapter.Converter<Integer, BidType>() {
        @Override
        public final BidType convert(Integer from) {
            int intValue = from;
            BidType type;
            if (intValue != 0) {
                if (intValue != 1) {
                    type = null;
                } else {
                    type = BidType.BidType_cpc;
                }
            } else {
                type = BidType.BidType_cpm;
            }
            return type == null ? BidType.UNRECOGNIZED : type;
        }
    };
    private int bidTypeMemoizedSerializedSize;
    private long cpcBidFloor_;
    private long cpmBidFloor_;
    private long minaId_;
    private long spaceId_;
    private String query_ = "";
    private Internal.ProtobufList<String> tags_ = emptyProtobufList();
    private Internal.IntList bidType_ = emptyIntList();

    private TapAdReq$ImpressionObject() {
    }

    public static TapAdReq$ImpressionObject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setSpaceId(TapAdReq$ImpressionObject message, long value) {
        message.spaceId_ = value;
    }

    public static void setQuery(TapAdReq$ImpressionObject message, String value) {
        value.getClass();
        message.query_ = value;
    }

    public static void setMinaId(TapAdReq$ImpressionObject message, long value) {
        message.minaId_ = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TapAdReq$ImpressionObject.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0002\u0000\u0001\u0002\u0002\u0208\u0003\u021a\u0004\u0002\u0005\u002c\u0006\u0002\u0007\u0002", new Object[]{"spaceId_", "query_", "tags_", "cpmBidFloor_", "bidType_", "cpcBidFloor_", "minaId_"});
            case 3:
                return new TapAdReq$ImpressionObject();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdReq$ImpressionObject> parser = PARSER;
                if (parser == null) {
                    synchronized (TapAdReq$ImpressionObject.class) {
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

    public final long getSpaceId() {
        return this.spaceId_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdReq$ImpressionObject, Builder> implements MessageLiteOrBuilder {
        public Builder(int ignored) {
            this();
        }

        private Builder() {
            super(TapAdReq$ImpressionObject.getDefaultInstance());
        }
    }
}
