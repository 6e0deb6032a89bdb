package com.tapsdk.tapad.model.entities;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

public final class TapAdResp$HtmlInfo extends GeneratedMessageLite<TapAdResp$HtmlInfo, TapAdResp$HtmlInfo.Builder> implements MessageLiteOrBuilder {
    private static final TapAdResp$HtmlInfo DEFAULT_INSTANCE;

    public static final int HTML_URL_FIELD_NUMBER = 1;
    public static final int WIDTH_FIELD_NUMBER = 2;
    public static final int HEIGHT_FIELD_NUMBER = 3;
    public static final int URL_EXPIRES_FIELD_NUMBER = 4;
    private static volatile Parser<TapAdResp$HtmlInfo> PARSER;
    private int height_;
    private long urlExpires_;
    private int width_;
    private String htmlUrl_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$HtmlInfo, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(TapAdResp$HtmlInfo.getDefaultInstance());
        }

        public Builder(int ignored) {
            this();
        }
    }

    public static TapAdResp$HtmlInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003\u0004\u0004\u0002", new Object[]{"htmlUrl_", "width_", "height_", "urlExpires_"});
            case 3:
                return new TapAdResp$HtmlInfo();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdResp$HtmlInfo> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (TapAdResp$HtmlInfo.class) {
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

    public final String getHtmlUrl() {
        return this.htmlUrl_;
    }

    public final int getWidth() {
        return this.width_;
    }

    public final int getHeight() {
        return this.height_;
    }

    public final long getUrlExpires() {
        return this.urlExpires_;
    }

    private TapAdResp$HtmlInfo() {
    }

    static {
        DEFAULT_INSTANCE = new TapAdResp$HtmlInfo();
        registerDefaultInstance(TapAdResp$HtmlInfo.class, DEFAULT_INSTANCE);
    }
}
