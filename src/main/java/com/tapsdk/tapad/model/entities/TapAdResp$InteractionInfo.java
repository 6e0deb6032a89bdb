package com.tapsdk.tapad.model.entities;

import com.tapsdk.tapad.InteractionTypeSource;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

public final class TapAdResp$InteractionInfo
        extends GeneratedMessageLite<TapAdResp$InteractionInfo, TapAdResp$InteractionInfo.Builder>
        implements MessageLiteOrBuilder {
    private static final TapAdResp$InteractionInfo DEFAULT_INSTANCE;

    public static final int INTERACTION_TYPE_FIELD_NUMBER = 1;
    public static final int DEEPLINK_URL_FIELD_NUMBER = 2;
    public static final int LANDING_URL_FIELD_NUMBER = 3;
    public static final int TRIGGER_STYLE_FIELD_NUMBER = 4;

    public static final int FLOATING_LAYER_STYLE_FIELD_NUMBER = 5;

    public static final int EXTRA_FIELD_NUMBER = 6;

    public static final int LANDING_TYPE_FIELD_NUMBER = 7;
    public static final int WX_MINI_PROGRAM_INFO_FIELD_NUMBER = 8;

    public static final int FLOATING_LAYER_STYLE_START_DOWNLOAD_FIELD_NUMBER = 9;
    private static volatile Parser<TapAdResp$InteractionInfo> PARSER;
    private int floatingLayerStyleStartDownload_;
    private int floatingLayerStyle_;
    private int interactionType_;
    private int landingType_;
    private int triggerStyle_;
    private TapAdResp$WxMiniProgramInfo wxMiniProgramInfo_;
    private String deeplinkUrl_ = "";
    private String landingUrl_ = "";
    private String extra_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<TapAdResp$InteractionInfo, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(TapAdResp$InteractionInfo.getDefaultInstance());
        }

        public Builder(int ignored) {
            this();
        }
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0009\u0000\u0000\u0001\u0009\u0009\u0000\u0000\u0000\u0001\u000c\u0002\u0208\u0003\u0208\u0004\u0004\u0005\u0004\u0006\u0208\u0007\u0004\u0008\u0009\u0009\u0004", new Object[]{"interactionType_", "deeplinkUrl_", "landingUrl_", "triggerStyle_", "floatingLayerStyle_", "extra_", "landingType_", "wxMiniProgramInfo_", "floatingLayerStyleStartDownload_"});
            case 3:
                return new TapAdResp$InteractionInfo();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TapAdResp$InteractionInfo> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (TapAdResp$InteractionInfo.class) {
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

    public static void setInteractionType(TapAdResp$InteractionInfo info, InteractionTypeSource interactionTypeSource) {
        info.interactionType_ = interactionTypeSource.getNumber();
    }

    private TapAdResp$InteractionInfo() {
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TapAdResp$InteractionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TapAdResp$InteractionInfo defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final TapAdResp$WxMiniProgramInfo getWxMiniProgramInfo() {
        return this.wxMiniProgramInfo_ == null ? TapAdResp$WxMiniProgramInfo.getDefaultInstance() : this.wxMiniProgramInfo_;
    }

    public final String getDeeplinkUrl() {
        return this.deeplinkUrl_;
    }

    public final String getExtra() {
        return this.extra_;
    }

    public final int getFloatingLayerStyle() {
        return this.floatingLayerStyle_;
    }

    public final int getFloatingLayerStyleStartDownload() {
        return this.floatingLayerStyleStartDownload_;
    }

    public final int getInteractionType() {
        return this.interactionType_;
    }

    public final int getLandingType() {
        return this.landingType_;
    }

    public final String getLandingUrl() {
        return this.landingUrl_;
    }

    public final int getTriggerStyle() {
        return this.triggerStyle_;
    }

    public static void setDeeplinkUrl(TapAdResp$InteractionInfo message, String value) {
        value.getClass();
        message.deeplinkUrl_ = value;
    }

    public static void setLandingUrl(TapAdResp$InteractionInfo message, String value) {
        value.getClass();
        message.landingUrl_ = value;
    }

    public static void setTriggerStyle(TapAdResp$InteractionInfo message, int value) {
        message.triggerStyle_ = value;
    }

    public static void setFloatingLayerStyle(TapAdResp$InteractionInfo message, int value) {
        message.floatingLayerStyle_ = value;
    }

    public static void setFloatingLayerStyleStartDownload(TapAdResp$InteractionInfo message, int value) {
        message.floatingLayerStyleStartDownload_ = value;
    }

    public static void setExtra(TapAdResp$InteractionInfo message, String value) {
        value.getClass();
        message.extra_ = value;
    }

    public static void setLandingType(TapAdResp$InteractionInfo message, int value) {
        message.landingType_ = value;
    }

    static {
        DEFAULT_INSTANCE = new TapAdResp$InteractionInfo();
        GeneratedMessageLite.registerDefaultInstance(TapAdResp$InteractionInfo.class, DEFAULT_INSTANCE);
    }
}
