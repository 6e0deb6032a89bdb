package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

public final class TapAdResp$FeatureFlag
        extends GeneratedMessageLite<TapAdResp$FeatureFlag, TapAdResp$FeatureFlag.Builder>
        implements MessageLiteOrBuilder {
    private static final TapAdResp$FeatureFlag DEFAULT_INSTANCE;

    public static final int NAME_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static volatile Parser<TapAdResp$FeatureFlag> PARSER;
    private String name_ = "";
    private String value_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$FeatureFlag, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(TapAdResp$FeatureFlag.getDefaultInstance());
        }

        public Builder(int ignored) {
            this();
        }
    }

    public static TapAdResp$FeatureFlag getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    // Cases follow the ordinal order of MethodToInvoke.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"name_", "value_"});
            case 3:
                return new TapAdResp$FeatureFlag();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdResp$FeatureFlag> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (TapAdResp$FeatureFlag.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final String getName() {
        return this.name_;
    }

    public final String getValue() {
        return this.value_;
    }

    private TapAdResp$FeatureFlag() {
    }

    public static void setName(TapAdResp$FeatureFlag message, String value) {
        value.getClass();
        message.name_ = value;
    }

    public static void setValue(TapAdResp$FeatureFlag message, String value) {
        value.getClass();
        message.value_ = value;
    }

    static {
        DEFAULT_INSTANCE = new TapAdResp$FeatureFlag();
        registerDefaultInstance(TapAdResp$FeatureFlag.class, DEFAULT_INSTANCE);
    }
}
