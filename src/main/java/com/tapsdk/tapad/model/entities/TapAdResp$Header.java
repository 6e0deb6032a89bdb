package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

public final class TapAdResp$Header extends GeneratedMessageLite<TapAdResp$Header, TapAdResp$Header.Builder> implements MessageLiteOrBuilder {
    private static final TapAdResp$Header DEFAULT_INSTANCE;

    public static final int NAME_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    public static final int MODE_FIELD_NUMBER = 3;
    private static volatile Parser<TapAdResp$Header> PARSER;
    private int mode_;
    private String name_ = "";
    private Internal.ProtobufList<String> value_ = GeneratedMessageLite.emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$Header, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(TapAdResp$Header.getDefaultInstance());
        }

        public Builder(int ignored) {
            this();
        }
    }

    public static TapAdResp$Header getDefaultInstance() {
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\u021a\u0003\u0004", new Object[]{"name_", "value_", "mode_"});
            case 3:
                return new TapAdResp$Header();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdResp$Header> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (TapAdResp$Header.class) {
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

    public final Internal.ProtobufList<String> getValue() {
        return this.value_;
    }

    public final int getMode() {
        return this.mode_;
    }

    private TapAdResp$Header() {
    }

    public static void setName(TapAdResp$Header message, String value) {
        value.getClass();
        message.name_ = value;
    }

    public static void addAllValue(TapAdResp$Header message, Iterable<String> values) {
        if (!message.value_.isModifiable()) {
            message.value_ = mutableCopy(message.value_);
        }
        AbstractMessageLite.addAll(values, message.value_);
    }

    public static void setMode(TapAdResp$Header message, int value) {
        message.mode_ = value;
    }

    static {
        DEFAULT_INSTANCE = new TapAdResp$Header();
        registerDefaultInstance(TapAdResp$Header.class, DEFAULT_INSTANCE);
    }
}
