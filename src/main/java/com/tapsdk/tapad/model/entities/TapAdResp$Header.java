package com.tapsdk.tapad.model.entities;

import com.tapsdk.tapad.MessageLiteOrBuilder;
import com.tapsdk.tapad.MessageParser;
import com.tapsdk.tapad.RawMessageInfo;
import com.tapsdk.tapad.protobuf.GeneratedMessageLite;
import com.tapsdk.tapad.protobuf.Internal;

public final class TapAdResp$Header extends GeneratedMessageLite<TapAdResp$Header, TapAdResp$Header.Builder> implements MessageLiteOrBuilder {
    private static final TapAdResp$Header DEFAULT_INSTANCE;

    public static final int NAME_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    public static final int MODE_FIELD_NUMBER = 3;
    private static volatile MessageParser<TapAdResp$Header> PARSER;
    private int mode_;
    private String name_ = "";
    private Internal.ProtobufList<String> value_ = GeneratedMessageLite.emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$Header, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(TapAdResp$Header.getDefaultInstance());
        }

        public Builder(int i) {
            this();
        }
    }

    public static TapAdResp$Header getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Cases follow the ordinal order of MethodToInvoke.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"name_", "value_", "mode_"});
            case 3:
                return new TapAdResp$Header();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<TapAdResp$Header> messageParser = PARSER;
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

    public final Internal.ProtobufList getValue() {
        return this.value_;
    }

    public final int getMode() {
        return this.mode_;
    }

    private TapAdResp$Header() {
    }

    static {
        TapAdResp$Header tapAdResp$Header = new TapAdResp$Header();
        DEFAULT_INSTANCE = tapAdResp$Header;
        registerDefaultInstance(TapAdResp$Header.class, tapAdResp$Header);
    }
}
