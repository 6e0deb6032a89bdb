package com.tapsdk.tapad.model.entities;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tapsdk.tapad.BidType;
import com.tapsdk.tapad.ViewMonitorConditionType;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad response messages that the entities read through TapAdResp.X (protobuf-lite, proto3).
 */
public final class TapAdResp {

    private TapAdResp() {
    }

    public static final class AdObject extends GeneratedMessageLite<AdObject, AdObject.Builder> implements MessageLiteOrBuilder {
        public static final int TRACK_ID_FIELD_NUMBER = 1;
        public static final int BID_PRICE_FIELD_NUMBER = 2;
        public static final int BID_TYPE_FIELD_NUMBER = 3;
        public static final int CLOSE_BUTTON_FIELD_NUMBER = 4;
        public static final int MATERIAL_FIELD_NUMBER = 5;
        public static final int APP_INFO_FIELD_NUMBER = 6;
        public static final int WIN_NOTICE_URLS_FIELD_NUMBER = 7;
        public static final int VIEW_MONITOR_URLS_FIELD_NUMBER = 8;
        public static final int CLICK_MONITOR_URLS_FIELD_NUMBER = 9;
        public static final int DOWNLOAD_START_MONITOR_URLS_FIELD_NUMBER = 10;
        public static final int DOWNLOAD_FINISH_MONITOR_URLS_FIELD_NUMBER = 11;
        public static final int VIDEO_VIEW_MONITOR_URLS_FIELD_NUMBER = 12;
        public static final int INSTALL_START_MONITOR_URLS_FIELD_NUMBER = 13;
        public static final int INSTALLED_MONITOR_URLS_FIELD_NUMBER = 14;
        public static final int OPEN_DEEPLINK_MONITOR_URLS_FIELD_NUMBER = 15;
        public static final int RENDER_STYLES_FIELD_NUMBER = 16;
        public static final int BTN_INTERACTION_INFO_FIELD_NUMBER = 17;
        public static final int VIEW_INTERACTION_INFO_FIELD_NUMBER = 18;
        public static final int BTN_NAME_FIELD_NUMBER = 19;
        public static final int SPACE_ID_FIELD_NUMBER = 20;
        public static final int OFFSET_FIELD_NUMBER = 21;
        public static final int EXPIRE_TIME_FIELD_NUMBER = 22;
        public static final int INCENTIVE_TIME_FIELD_NUMBER = 23;
        public static final int INTERSTITIAL_AD_KEEP_TIME_FIELD_NUMBER = 24;
        public static final int LOGO_FIELD_NUMBER = 25;
        public static final int TAGS_FIELD_NUMBER = 26;
        public static final int EXTRA_FIELD_NUMBER = 27;
        public static final int COMPREHENSIVE_HEADERS_FIELD_NUMBER = 28;
        public static final int INNER_BROWSER_MONITOR_URLS_FIELD_NUMBER = 29;
        public static final int DEEPLINK_SUCCESS_MONITOR_URLS_FIELD_NUMBER = 30;
        public static final int DEEPLINK_FAILED_MONITOR_URLS_FIELD_NUMBER = 31;
        public static final int REMINDER_ACTIVATION_MONITOR_URLS_FIELD_NUMBER = 32;
        public static final int VALID_VIEW_MONITOR_CONDITION_FIELD_NUMBER = 33;
        public static final int VALID_VIEW_SIZE_MONITOR_URLS_FIELD_NUMBER = 34;
        public static final int VALID_VIEW_MONITOR_URLS_FIELD_NUMBER = 35;
        public static final int INVALID_VIEW_MONITOR_URLS_FIELD_NUMBER = 36;
        public static final int TRACK_TIMES_FIELD_NUMBER = 37;
        public static final int UNLIMITED_DOMAINS_FIELD_NUMBER = 38;
        public static final int ENABLE_SDK_DEBUG_FIELD_NUMBER = 39;
        public static final int INNER_H5_OPEN_FAILED_MONITOR_URLS_FIELD_NUMBER = 40;
        public static final int SAMPLE_RATIO_FIELD_NUMBER = 41;
        private static final AdObject DEFAULT_INSTANCE = new AdObject();
        private static volatile Parser<AdObject> PARSER = null;
        private String trackId_ = "";
        private long bidPrice_;
        private int bidType_;
        private TapAdResp.CloseButton closeButton_;
        private TapAdResp.Material material_;
        private TapAdResp$AppInfo appInfo_;
        private Internal.ProtobufList<String> winNoticeUrls_ = emptyProtobufList();
        private Internal.ProtobufList<String> viewMonitorUrls_ = emptyProtobufList();
        private Internal.ProtobufList<String> clickMonitorUrls_ = emptyProtobufList();
        private Internal.ProtobufList<String> downloadStartMonitorUrls_ = emptyProtobufList();
        private Internal.ProtobufList<String> downloadFinishMonitorUrls_ = emptyProtobufList();
        private Internal.ProtobufList<String> videoViewMonitorUrls_ = emptyProtobufList();
        private Internal.ProtobufList<String> installStartMonitorUrls_ = emptyProtobufList();
        private Internal.ProtobufList<String> installedMonitorUrls_ = emptyProtobufList();
        private Internal.ProtobufList<String> openDeeplinkMonitorUrls_ = emptyProtobufList();
        private TapAdResp.RenderStyle renderStyles_;
        private TapAdResp$InteractionInfo btnInteractionInfo_;
        private TapAdResp$InteractionInfo viewInteractionInfo_;
        private String btnName_ = "";
        private long spaceId_;
        private int offset_;
        private long expireTime_;
        private int incentiveTime_;
        private int interstitialAdKeepTime_;
        private TapAdResp.Logo logo_;
        private Internal.ProtobufList<TapAdResp.TagDetail> tags_ = emptyProtobufList();
        private String extra_ = "";
        private TapAdResp.HeaderSet comprehensiveHeaders_;
        private Internal.ProtobufList<String> innerBrowserMonitorUrls_ = emptyProtobufList();
        private Internal.ProtobufList<String> deeplinkSuccessMonitorUrls_ = emptyProtobufList();
        private Internal.ProtobufList<String> deeplinkFailedMonitorUrls_ = emptyProtobufList();
        private Internal.ProtobufList<String> reminderActivationMonitorUrls_ = emptyProtobufList();
        private TapAdResp.ValidViewMonitorCondition validViewMonitorCondition_;
        private Internal.ProtobufList<String> validViewSizeMonitorUrls_ = emptyProtobufList();
        private Internal.ProtobufList<String> validViewMonitorUrls_ = emptyProtobufList();
        private Internal.ProtobufList<String> invalidViewMonitorUrls_ = emptyProtobufList();
        private TapAdResp.TrackTimesObject trackTimes_;
        private Internal.ProtobufList<String> unlimitedDomains_ = emptyProtobufList();
        private int enableSdkDebug_;
        private Internal.ProtobufList<String> innerH5OpenFailedMonitorUrls_ = emptyProtobufList();
        private TapAdResp.SampleRatio sampleRatio_;

        private AdObject() {
        }

        public static AdObject getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static void setTrackId(AdObject message, String value) {
            value.getClass();
            message.trackId_ = value;
        }

        public static void setBidPrice(AdObject message, long value) {
            message.bidPrice_ = value;
        }

        public static void setBidType(AdObject message, BidType value) {
            message.bidType_ = value.getNumber();
        }

        public static void setCloseButton(AdObject message, TapAdResp.CloseButton value) {
            message.closeButton_ = value;
        }

        public static void setMaterial(AdObject message, TapAdResp.Material value) {
            message.material_ = value;
        }

        public static void setAppInfo(AdObject message, TapAdResp$AppInfo value) {
            message.appInfo_ = value;
        }

        public static void addAllWinNoticeUrls(AdObject message, Iterable<String> values) {
            if (!message.winNoticeUrls_.isModifiable()) {
                message.winNoticeUrls_ = mutableCopy(message.winNoticeUrls_);
            }
            AbstractMessageLite.addAll(values, message.winNoticeUrls_);
        }

        public static void addAllViewMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.viewMonitorUrls_.isModifiable()) {
                message.viewMonitorUrls_ = mutableCopy(message.viewMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.viewMonitorUrls_);
        }

        public static void addAllClickMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.clickMonitorUrls_.isModifiable()) {
                message.clickMonitorUrls_ = mutableCopy(message.clickMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.clickMonitorUrls_);
        }

        public static void addAllDownloadStartMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.downloadStartMonitorUrls_.isModifiable()) {
                message.downloadStartMonitorUrls_ = mutableCopy(message.downloadStartMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.downloadStartMonitorUrls_);
        }

        public static void addAllDownloadFinishMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.downloadFinishMonitorUrls_.isModifiable()) {
                message.downloadFinishMonitorUrls_ = mutableCopy(message.downloadFinishMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.downloadFinishMonitorUrls_);
        }

        public static void addAllVideoViewMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.videoViewMonitorUrls_.isModifiable()) {
                message.videoViewMonitorUrls_ = mutableCopy(message.videoViewMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.videoViewMonitorUrls_);
        }

        public static void addAllInstallStartMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.installStartMonitorUrls_.isModifiable()) {
                message.installStartMonitorUrls_ = mutableCopy(message.installStartMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.installStartMonitorUrls_);
        }

        public static void addAllInstalledMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.installedMonitorUrls_.isModifiable()) {
                message.installedMonitorUrls_ = mutableCopy(message.installedMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.installedMonitorUrls_);
        }

        public static void addAllOpenDeeplinkMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.openDeeplinkMonitorUrls_.isModifiable()) {
                message.openDeeplinkMonitorUrls_ = mutableCopy(message.openDeeplinkMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.openDeeplinkMonitorUrls_);
        }

        public static void setRenderStyles(AdObject message, TapAdResp.RenderStyle value) {
            message.renderStyles_ = value;
        }

        public static void setBtnInteractionInfo(AdObject message, TapAdResp$InteractionInfo value) {
            message.btnInteractionInfo_ = value;
        }

        public static void setViewInteractionInfo(AdObject message, TapAdResp$InteractionInfo value) {
            message.viewInteractionInfo_ = value;
        }

        public static void setBtnName(AdObject message, String value) {
            value.getClass();
            message.btnName_ = value;
        }

        public static void setSpaceId(AdObject message, long value) {
            message.spaceId_ = value;
        }

        public static void setOffset(AdObject message, int value) {
            message.offset_ = value;
        }

        public static void setExpireTime(AdObject message, long value) {
            message.expireTime_ = value;
        }

        public static void setIncentiveTime(AdObject message, int value) {
            message.incentiveTime_ = value;
        }

        public static void setInterstitialAdKeepTime(AdObject message, int value) {
            message.interstitialAdKeepTime_ = value;
        }

        public static void setLogo(AdObject message, TapAdResp.Logo value) {
            message.logo_ = value;
        }

        public static void addTags(AdObject message, TapAdResp.TagDetail value) {
            if (!message.tags_.isModifiable()) {
                message.tags_ = mutableCopy(message.tags_);
            }
            message.tags_.add(value);
        }

        public static void setExtra(AdObject message, String value) {
            value.getClass();
            message.extra_ = value;
        }

        public static void setComprehensiveHeaders(AdObject message, TapAdResp.HeaderSet value) {
            message.comprehensiveHeaders_ = value;
        }

        public static void addAllInnerBrowserMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.innerBrowserMonitorUrls_.isModifiable()) {
                message.innerBrowserMonitorUrls_ = mutableCopy(message.innerBrowserMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.innerBrowserMonitorUrls_);
        }

        public static void addAllDeeplinkSuccessMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.deeplinkSuccessMonitorUrls_.isModifiable()) {
                message.deeplinkSuccessMonitorUrls_ = mutableCopy(message.deeplinkSuccessMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.deeplinkSuccessMonitorUrls_);
        }

        public static void addAllDeeplinkFailedMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.deeplinkFailedMonitorUrls_.isModifiable()) {
                message.deeplinkFailedMonitorUrls_ = mutableCopy(message.deeplinkFailedMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.deeplinkFailedMonitorUrls_);
        }

        public static void addAllReminderActivationMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.reminderActivationMonitorUrls_.isModifiable()) {
                message.reminderActivationMonitorUrls_ = mutableCopy(message.reminderActivationMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.reminderActivationMonitorUrls_);
        }

        public static void setValidViewMonitorCondition(AdObject message, TapAdResp.ValidViewMonitorCondition value) {
            message.validViewMonitorCondition_ = value;
        }

        public static void addAllValidViewSizeMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.validViewSizeMonitorUrls_.isModifiable()) {
                message.validViewSizeMonitorUrls_ = mutableCopy(message.validViewSizeMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.validViewSizeMonitorUrls_);
        }

        public static void addAllValidViewMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.validViewMonitorUrls_.isModifiable()) {
                message.validViewMonitorUrls_ = mutableCopy(message.validViewMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.validViewMonitorUrls_);
        }

        public static void addAllInvalidViewMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.invalidViewMonitorUrls_.isModifiable()) {
                message.invalidViewMonitorUrls_ = mutableCopy(message.invalidViewMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.invalidViewMonitorUrls_);
        }

        public static void setTrackTimes(AdObject message, TapAdResp.TrackTimesObject value) {
            message.trackTimes_ = value;
        }

        public static void addAllUnlimitedDomains(AdObject message, Iterable<String> values) {
            if (!message.unlimitedDomains_.isModifiable()) {
                message.unlimitedDomains_ = mutableCopy(message.unlimitedDomains_);
            }
            AbstractMessageLite.addAll(values, message.unlimitedDomains_);
        }

        public static void setEnableSdkDebug(AdObject message, int value) {
            message.enableSdkDebug_ = value;
        }

        public static void addAllInnerH5OpenFailedMonitorUrls(AdObject message, Iterable<String> values) {
            if (!message.innerH5OpenFailedMonitorUrls_.isModifiable()) {
                message.innerH5OpenFailedMonitorUrls_ = mutableCopy(message.innerH5OpenFailedMonitorUrls_);
            }
            AbstractMessageLite.addAll(values, message.innerH5OpenFailedMonitorUrls_);
        }

        public static void setSampleRatio(AdObject message, TapAdResp.SampleRatio value) {
            message.sampleRatio_ = value;
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(AdObject.class, DEFAULT_INSTANCE);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0029\u0000\u0000\u0001\u0029\u0029\u0000\u0013\u0000\u0001\u0208\u0002\u0002\u0003\u000c\u0004\u0009\u0005\u0009\u0006\u0009\u0007\u021a\u0008\u021a\u0009\u021a\n\u021a\u000b\u021a\u000c\u021a\r\u021a\u000e\u021a\u000f\u021a\u0010\u0009\u0011\u0009\u0012\u0009\u0013\u0208\u0014\u0002\u0015\u0004\u0016\u0002\u0017\u0004\u0018\u0004\u0019\u0009\u001a\u001b\u001b\u0208\u001c\u0009\u001d\u021a\u001e\u021a\u001f\u021a\u0020\u021a\u0021\u0009\"\u021a\u0023\u021a\u0024\u021a\u0025\u0009\u0026\u021a\u0027\u0004\u0028\u021a\u0029\u0009", new Object[]{"trackId_", "bidPrice_", "bidType_", "closeButton_", "material_", "appInfo_", "winNoticeUrls_", "viewMonitorUrls_", "clickMonitorUrls_", "downloadStartMonitorUrls_", "downloadFinishMonitorUrls_", "videoViewMonitorUrls_", "installStartMonitorUrls_", "installedMonitorUrls_", "openDeeplinkMonitorUrls_", "renderStyles_", "btnInteractionInfo_", "viewInteractionInfo_", "btnName_", "spaceId_", "offset_", "expireTime_", "incentiveTime_", "interstitialAdKeepTime_", "logo_", "tags_", TapAdResp.TagDetail.class, "extra_", "comprehensiveHeaders_", "innerBrowserMonitorUrls_", "deeplinkSuccessMonitorUrls_", "deeplinkFailedMonitorUrls_", "reminderActivationMonitorUrls_", "validViewMonitorCondition_", "validViewSizeMonitorUrls_", "validViewMonitorUrls_", "invalidViewMonitorUrls_", "trackTimes_", "unlimitedDomains_", "enableSdkDebug_", "innerH5OpenFailedMonitorUrls_", "sampleRatio_"});
                case 3:
                    return new AdObject();
                case 4:
                    return new Builder(0);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<AdObject> parser = PARSER;
                    if (parser == null) {
                        synchronized (AdObject.class) {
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

        public final String getTrackId() {
            return trackId_;
        }

        public final long getBidPrice() {
            return bidPrice_;
        }

        public final BidType getBidType() {
            BidType value = BidType.forNumber(bidType_);
            return value == null ? BidType.UNRECOGNIZED : value;
        }

        public final boolean hasCloseButton() {
            return closeButton_ != null;
        }

        public final TapAdResp.CloseButton getCloseButton() {
            return closeButton_ == null ? TapAdResp.CloseButton.getDefaultInstance() : closeButton_;
        }

        public final TapAdResp.Material getMaterial() {
            return material_ == null ? TapAdResp.Material.getDefaultInstance() : material_;
        }

        public final boolean hasAppInfo() {
            return appInfo_ != null;
        }

        public final TapAdResp$AppInfo getAppInfo() {
            return appInfo_ == null ? TapAdResp$AppInfo.getDefaultInstance() : appInfo_;
        }

        public final List<String> getWinNoticeUrlsList() {
            return winNoticeUrls_;
        }

        public final List<String> getViewMonitorUrlsList() {
            return viewMonitorUrls_;
        }

        public final List<String> getClickMonitorUrlsList() {
            return clickMonitorUrls_;
        }

        public final List<String> getDownloadStartMonitorUrlsList() {
            return downloadStartMonitorUrls_;
        }

        public final List<String> getDownloadFinishMonitorUrlsList() {
            return downloadFinishMonitorUrls_;
        }

        public final List<String> getVideoViewMonitorUrlsList() {
            return videoViewMonitorUrls_;
        }

        public final List<String> getInstallStartMonitorUrlsList() {
            return installStartMonitorUrls_;
        }

        public final List<String> getInstalledMonitorUrlsList() {
            return installedMonitorUrls_;
        }

        public final List<String> getOpenDeeplinkMonitorUrlsList() {
            return openDeeplinkMonitorUrls_;
        }

        public final int getOpenDeeplinkMonitorUrlsCount() {
            return openDeeplinkMonitorUrls_.size();
        }

        public final boolean hasRenderStyles() {
            return renderStyles_ != null;
        }

        public final TapAdResp.RenderStyle getRenderStyles() {
            return renderStyles_ == null ? TapAdResp.RenderStyle.getDefaultInstance() : renderStyles_;
        }

        public final boolean hasBtnInteractionInfo() {
            return btnInteractionInfo_ != null;
        }

        public final TapAdResp$InteractionInfo getBtnInteractionInfo() {
            return btnInteractionInfo_ == null ? TapAdResp$InteractionInfo.getDefaultInstance() : btnInteractionInfo_;
        }

        public final boolean hasViewInteractionInfo() {
            return viewInteractionInfo_ != null;
        }

        public final TapAdResp$InteractionInfo getViewInteractionInfo() {
            return viewInteractionInfo_ == null ? TapAdResp$InteractionInfo.getDefaultInstance() : viewInteractionInfo_;
        }

        public final String getBtnName() {
            return btnName_;
        }

        public final long getSpaceId() {
            return spaceId_;
        }

        public final int getOffset() {
            return offset_;
        }

        public final long getExpireTime() {
            return expireTime_;
        }

        public final int getIncentiveTime() {
            return incentiveTime_;
        }

        public final int getInterstitialAdKeepTime() {
            return interstitialAdKeepTime_;
        }

        public final TapAdResp.Logo getLogo() {
            return logo_ == null ? TapAdResp.Logo.getDefaultInstance() : logo_;
        }

        public final List<TapAdResp.TagDetail> getTagsList() {
            return tags_;
        }

        public final int getTagsCount() {
            return tags_.size();
        }

        public final String getExtra() {
            return extra_;
        }

        public final TapAdResp.HeaderSet getComprehensiveHeaders() {
            return comprehensiveHeaders_ == null ? TapAdResp.HeaderSet.getDefaultInstance() : comprehensiveHeaders_;
        }

        public final List<String> getInnerBrowserMonitorUrlsList() {
            return innerBrowserMonitorUrls_;
        }

        public final List<String> getDeeplinkSuccessMonitorUrlsList() {
            return deeplinkSuccessMonitorUrls_;
        }

        public final int getDeeplinkSuccessMonitorUrlsCount() {
            return deeplinkSuccessMonitorUrls_.size();
        }

        public final List<String> getDeeplinkFailedMonitorUrlsList() {
            return deeplinkFailedMonitorUrls_;
        }

        public final int getDeeplinkFailedMonitorUrlsCount() {
            return deeplinkFailedMonitorUrls_.size();
        }

        public final List<String> getReminderActivationMonitorUrlsList() {
            return reminderActivationMonitorUrls_;
        }

        public final TapAdResp.ValidViewMonitorCondition getValidViewMonitorCondition() {
            return validViewMonitorCondition_ == null ? TapAdResp.ValidViewMonitorCondition.getDefaultInstance() : validViewMonitorCondition_;
        }

        public final List<String> getValidViewSizeMonitorUrlsList() {
            return validViewSizeMonitorUrls_;
        }

        public final List<String> getValidViewMonitorUrlsList() {
            return validViewMonitorUrls_;
        }

        public final List<String> getInvalidViewMonitorUrlsList() {
            return invalidViewMonitorUrls_;
        }

        public final TapAdResp.TrackTimesObject getTrackTimes() {
            return trackTimes_ == null ? TapAdResp.TrackTimesObject.getDefaultInstance() : trackTimes_;
        }

        public final List<String> getUnlimitedDomainsList() {
            return unlimitedDomains_;
        }

        public final int getEnableSdkDebug() {
            return enableSdkDebug_;
        }

        public final List<String> getInnerH5OpenFailedMonitorUrlsList() {
            return innerH5OpenFailedMonitorUrls_;
        }

        public final TapAdResp.SampleRatio getSampleRatio() {
            return sampleRatio_ == null ? TapAdResp.SampleRatio.getDefaultInstance() : sampleRatio_;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AdObject, Builder> implements MessageLiteOrBuilder {
            public Builder(int ignored) {
                this();
            }

            private Builder() {
                super(AdObject.getDefaultInstance());
            }
        }
    }

    public static final class TagDetail extends GeneratedMessageLite<TagDetail, TagDetail.Builder> implements MessageLiteOrBuilder {
        public static final int TEXT_FIELD_NUMBER = 1;
        private static final TagDetail DEFAULT_INSTANCE = new TagDetail();
        private static volatile Parser<TagDetail> PARSER = null;
        private String text_ = "";

        private TagDetail() {
        }

        public static TagDetail getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static void setText(TagDetail message, String value) {
            value.getClass();
            message.text_ = value;
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(TagDetail.class, DEFAULT_INSTANCE);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"text_"});
                case 3:
                    return new TagDetail();
                case 4:
                    return new Builder(0);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<TagDetail> parser = PARSER;
                    if (parser == null) {
                        synchronized (TagDetail.class) {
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

        public final String getText() {
            return text_;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<TagDetail, Builder> implements MessageLiteOrBuilder {
            public Builder(int ignored) {
                this();
            }

            private Builder() {
                super(TagDetail.getDefaultInstance());
            }
        }
    }

    public static final class ValidViewMonitorCondition extends GeneratedMessageLite<ValidViewMonitorCondition, ValidViewMonitorCondition.Builder> implements MessageLiteOrBuilder {
        public static final int CONDITIONS_FIELD_NUMBER = 1;
        public static final int SCREEN_AREA_PERCENT_FIELD_NUMBER = 2;
        public static final int AD_AREA_PERCENT_FIELD_NUMBER = 3;
        public static final int AD_WIDTH_PIXEL_FIELD_NUMBER = 4;
        public static final int IMAGE_DISPLAY_MILLISECONDS_FIELD_NUMBER = 5;
        public static final int AD_DISPLAY_MILLISECONDS_FIELD_NUMBER = 6;
        public static final int VIDEO_DISPLAY_MILLISECONDS_FIELD_NUMBER = 7;
        private static final ValidViewMonitorCondition DEFAULT_INSTANCE = new ValidViewMonitorCondition();
        private static volatile Parser<ValidViewMonitorCondition> PARSER = null;
        private Internal.IntList conditions_ = emptyIntList();
        private int screenAreaPercent_;
        private int adAreaPercent_;
        private int adWidthPixel_;
        private int imageDisplayMilliseconds_;
        private int adDisplayMilliseconds_;
        private int videoDisplayMilliseconds_;

        private ValidViewMonitorCondition() {
        }

        public static ValidViewMonitorCondition getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static void addConditions(ValidViewMonitorCondition message, ViewMonitorConditionType value) {
            if (!message.conditions_.isModifiable()) {
                message.conditions_ = mutableCopy(message.conditions_);
            }
            message.conditions_.addInt(value.getNumber());
        }

        public static void setScreenAreaPercent(ValidViewMonitorCondition message, int value) {
            message.screenAreaPercent_ = value;
        }

        public static void setAdAreaPercent(ValidViewMonitorCondition message, int value) {
            message.adAreaPercent_ = value;
        }

        public static void setAdWidthPixel(ValidViewMonitorCondition message, int value) {
            message.adWidthPixel_ = value;
        }

        public static void setImageDisplayMilliseconds(ValidViewMonitorCondition message, int value) {
            message.imageDisplayMilliseconds_ = value;
        }

        public static void setAdDisplayMilliseconds(ValidViewMonitorCondition message, int value) {
            message.adDisplayMilliseconds_ = value;
        }

        public static void setVideoDisplayMilliseconds(ValidViewMonitorCondition message, int value) {
            message.videoDisplayMilliseconds_ = value;
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(ValidViewMonitorCondition.class, DEFAULT_INSTANCE);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0001\u0000\u0001\u002c\u0002\u0004\u0003\u0004\u0004\u0004\u0005\u0004\u0006\u0004\u0007\u0004", new Object[]{"conditions_", "screenAreaPercent_", "adAreaPercent_", "adWidthPixel_", "imageDisplayMilliseconds_", "adDisplayMilliseconds_", "videoDisplayMilliseconds_"});
                case 3:
                    return new ValidViewMonitorCondition();
                case 4:
                    return new Builder(0);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<ValidViewMonitorCondition> parser = PARSER;
                    if (parser == null) {
                        synchronized (ValidViewMonitorCondition.class) {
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

        public final List<ViewMonitorConditionType> getConditionsList() {
            List<ViewMonitorConditionType> values = new ArrayList<>();
            for (int number : conditions_) {
                ViewMonitorConditionType value = ViewMonitorConditionType.forNumber(number);
                values.add(value == null ? ViewMonitorConditionType.UNRECOGNIZED : value);
            }
            return values;
        }

        public final int getScreenAreaPercent() {
            return screenAreaPercent_;
        }

        public final int getAdAreaPercent() {
            return adAreaPercent_;
        }

        public final int getAdWidthPixel() {
            return adWidthPixel_;
        }

        public final int getImageDisplayMilliseconds() {
            return imageDisplayMilliseconds_;
        }

        public final int getAdDisplayMilliseconds() {
            return adDisplayMilliseconds_;
        }

        public final int getVideoDisplayMilliseconds() {
            return videoDisplayMilliseconds_;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ValidViewMonitorCondition, Builder> implements MessageLiteOrBuilder {
            public Builder(int ignored) {
                this();
            }

            private Builder() {
                super(ValidViewMonitorCondition.getDefaultInstance());
            }
        }
    }

    public static final class TrackTimesObject extends GeneratedMessageLite<TrackTimesObject, TrackTimesObject.Builder> implements MessageLiteOrBuilder {
        public static final int EXPOSURE_TIMES_FIELD_NUMBER = 1;
        public static final int CLICK_TIMES_FIELD_NUMBER = 2;
        public static final int VALID_VIEW_TIMES_FIELD_NUMBER = 3;
        private static final TrackTimesObject DEFAULT_INSTANCE = new TrackTimesObject();
        private static volatile Parser<TrackTimesObject> PARSER = null;
        private int exposureTimes_;
        private int clickTimes_;
        private int validViewTimes_;

        private TrackTimesObject() {
        }

        public static TrackTimesObject getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static void setExposureTimes(TrackTimesObject message, int value) {
            message.exposureTimes_ = value;
        }

        public static void setClickTimes(TrackTimesObject message, int value) {
            message.clickTimes_ = value;
        }

        public static void setValidViewTimes(TrackTimesObject message, int value) {
            message.validViewTimes_ = value;
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(TrackTimesObject.class, DEFAULT_INSTANCE);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0004", new Object[]{"exposureTimes_", "clickTimes_", "validViewTimes_"});
                case 3:
                    return new TrackTimesObject();
                case 4:
                    return new Builder(0);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<TrackTimesObject> parser = PARSER;
                    if (parser == null) {
                        synchronized (TrackTimesObject.class) {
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

        public final int getExposureTimes() {
            return exposureTimes_;
        }

        public final int getClickTimes() {
            return clickTimes_;
        }

        public final int getValidViewTimes() {
            return validViewTimes_;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<TrackTimesObject, Builder> implements MessageLiteOrBuilder {
            public Builder(int ignored) {
                this();
            }

            private Builder() {
                super(TrackTimesObject.getDefaultInstance());
            }
        }
    }

    public static final class SampleRatio extends GeneratedMessageLite<SampleRatio, SampleRatio.Builder> implements MessageLiteOrBuilder {
        public static final int FILL_AD_FIELD_NUMBER = 1;
        public static final int COMPLIANCE_OPEN_FIELD_NUMBER = 2;
        public static final int DOWNLOAD_FIELD_NUMBER = 3;
        public static final int INSTALL_FIELD_NUMBER = 4;
        public static final int NETWORK_STATE_FIELD_NUMBER = 5;
        private static final SampleRatio DEFAULT_INSTANCE = new SampleRatio();
        private static volatile Parser<SampleRatio> PARSER = null;
        private int fillAd_;
        private int complianceOpen_;
        private int download_;
        private int install_;
        private int networkState_;

        private SampleRatio() {
        }

        public static SampleRatio getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static void setFillAd(SampleRatio message, int value) {
            message.fillAd_ = value;
        }

        public static void setComplianceOpen(SampleRatio message, int value) {
            message.complianceOpen_ = value;
        }

        public static void setDownload(SampleRatio message, int value) {
            message.download_ = value;
        }

        public static void setInstall(SampleRatio message, int value) {
            message.install_ = value;
        }

        public static void setNetworkState(SampleRatio message, int value) {
            message.networkState_ = value;
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(SampleRatio.class, DEFAULT_INSTANCE);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0004\u0004\u0004\u0005\u0004", new Object[]{"fillAd_", "complianceOpen_", "download_", "install_", "networkState_"});
                case 3:
                    return new SampleRatio();
                case 4:
                    return new Builder(0);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<SampleRatio> parser = PARSER;
                    if (parser == null) {
                        synchronized (SampleRatio.class) {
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

        public final int getFillAd() {
            return fillAd_;
        }

        public final int getComplianceOpen() {
            return complianceOpen_;
        }

        public final int getDownload() {
            return download_;
        }

        public final int getInstall() {
            return install_;
        }

        public final int getNetworkState() {
            return networkState_;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SampleRatio, Builder> implements MessageLiteOrBuilder {
            public Builder(int ignored) {
                this();
            }

            private Builder() {
                super(SampleRatio.getDefaultInstance());
            }
        }
    }

    public static final class Material extends GeneratedMessageLite<Material, Material.Builder> implements MessageLiteOrBuilder {
        public static final int TITLE_FIELD_NUMBER = 1;
        public static final int DESCRIPTION_FIELD_NUMBER = 2;
        public static final int MATERIAL_ID_FIELD_NUMBER = 3;
        public static final int MATERIAL_TYPE_FIELD_NUMBER = 4;
        public static final int VIDEOS_FIELD_NUMBER = 5;
        private static final Material DEFAULT_INSTANCE = new Material();
        private static volatile Parser<Material> PARSER = null;
        private String title_ = "";
        private String description_ = "";
        private String materialId_ = "";
        private int materialType_;
        private Internal.ProtobufList<TapAdResp$VideoInfo> videos_ = emptyProtobufList();

        private Material() {
        }

        public static Material getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static void setTitle(Material message, String value) {
            value.getClass();
            message.title_ = value;
        }

        public static void setDescription(Material message, String value) {
            value.getClass();
            message.description_ = value;
        }

        public static void setMaterialId(Material message, String value) {
            value.getClass();
            message.materialId_ = value;
        }

        public static void setMaterialType(Material message, int value) {
            message.materialType_ = value;
        }

        public static void addVideos(Material message, TapAdResp$VideoInfo value) {
            if (!message.videos_.isModifiable()) {
                message.videos_ = mutableCopy(message.videos_);
            }
            message.videos_.add(value);
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(Material.class, DEFAULT_INSTANCE);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0004\u0005\u001b", new Object[]{"title_", "description_", "materialId_", "materialType_", "videos_", TapAdResp$VideoInfo.class});
                case 3:
                    return new Material();
                case 4:
                    return new Builder(0);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<Material> parser = PARSER;
                    if (parser == null) {
                        synchronized (Material.class) {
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

        public final String getTitle() {
            return title_;
        }

        public final String getDescription() {
            return description_;
        }

        public final String getMaterialId() {
            return materialId_;
        }

        public final int getMaterialType() {
            return materialType_;
        }

        public final List<TapAdResp$VideoInfo> getVideosList() {
            return videos_;
        }

        public final int getVideosCount() {
            return videos_.size();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Material, Builder> implements MessageLiteOrBuilder {
            public Builder(int ignored) {
                this();
            }

            private Builder() {
                super(Material.getDefaultInstance());
            }
        }
    }

    public static final class Logo extends GeneratedMessageLite<Logo, Logo.Builder> implements MessageLiteOrBuilder {
        public static final int LOGO_IMAGE_FIELD_NUMBER = 1;
        public static final int DISPLAY_TYPE_FIELD_NUMBER = 2;
        public static final int TAG_TEXT_FIELD_NUMBER = 3;
        private static final Logo DEFAULT_INSTANCE = new Logo();
        private static volatile Parser<Logo> PARSER = null;
        private TapAdResp$ImageInfo logoImage_;
        private int displayType_;
        private String tagText_ = "";

        private Logo() {
        }

        public static Logo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static void setLogoImage(Logo message, TapAdResp$ImageInfo value) {
            message.logoImage_ = value;
        }

        public static void setDisplayType(Logo message, int value) {
            message.displayType_ = value;
        }

        public static void setTagText(Logo message, String value) {
            value.getClass();
            message.tagText_ = value;
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(Logo.class, DEFAULT_INSTANCE);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0009\u0002\u0004\u0003\u0208", new Object[]{"logoImage_", "displayType_", "tagText_"});
                case 3:
                    return new Logo();
                case 4:
                    return new Builder(0);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<Logo> parser = PARSER;
                    if (parser == null) {
                        synchronized (Logo.class) {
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

        public final TapAdResp$ImageInfo getLogoImage() {
            return logoImage_ == null ? TapAdResp$ImageInfo.getDefaultInstance() : logoImage_;
        }

        public final int getDisplayType() {
            return displayType_;
        }

        public final String getTagText() {
            return tagText_;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Logo, Builder> implements MessageLiteOrBuilder {
            public Builder(int ignored) {
                this();
            }

            private Builder() {
                super(Logo.getDefaultInstance());
            }
        }
    }

    public static final class RenderStyle extends GeneratedMessageLite<RenderStyle, RenderStyle.Builder> implements MessageLiteOrBuilder {
        public static final int ORIENTATION_FIELD_NUMBER = 1;
        public static final int COMPONENT_INFO_STYLE_FIELD_NUMBER = 2;
        public static final int STYLE_FIELD_NUMBER = 3;
        public static final int BACKGROUND_STYLE_FIELD_NUMBER = 4;
        private static final RenderStyle DEFAULT_INSTANCE = new RenderStyle();
        private static volatile Parser<RenderStyle> PARSER = null;
        private int orientation_;
        private int componentInfoStyle_;
        private int style_;
        private int backgroundStyle_;

        private RenderStyle() {
        }

        public static RenderStyle getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static void setOrientation(RenderStyle message, int value) {
            message.orientation_ = value;
        }

        public static void setComponentInfoStyle(RenderStyle message, int value) {
            message.componentInfoStyle_ = value;
        }

        public static void setStyle(RenderStyle message, int value) {
            message.style_ = value;
        }

        public static void setBackgroundStyle(RenderStyle message, int value) {
            message.backgroundStyle_ = value;
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(RenderStyle.class, DEFAULT_INSTANCE);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0004\u0004\u0004", new Object[]{"orientation_", "componentInfoStyle_", "style_", "backgroundStyle_"});
                case 3:
                    return new RenderStyle();
                case 4:
                    return new Builder(0);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<RenderStyle> parser = PARSER;
                    if (parser == null) {
                        synchronized (RenderStyle.class) {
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

        public final int getOrientation() {
            return orientation_;
        }

        public final int getComponentInfoStyle() {
            return componentInfoStyle_;
        }

        public final int getStyle() {
            return style_;
        }

        public final int getBackgroundStyle() {
            return backgroundStyle_;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RenderStyle, Builder> implements MessageLiteOrBuilder {
            public Builder(int ignored) {
                this();
            }

            private Builder() {
                super(RenderStyle.getDefaultInstance());
            }
        }
    }

    public static final class CloseButton extends GeneratedMessageLite<CloseButton, CloseButton.Builder> implements MessageLiteOrBuilder {
        private static final CloseButton DEFAULT_INSTANCE = new CloseButton();
        private static volatile Parser<CloseButton> PARSER = null;

        private CloseButton() {
        }

        public static CloseButton getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(CloseButton.class, DEFAULT_INSTANCE);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", new Object[]{});
                case 3:
                    return new CloseButton();
                case 4:
                    return new Builder(0);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<CloseButton> parser = PARSER;
                    if (parser == null) {
                        synchronized (CloseButton.class) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<CloseButton, Builder> implements MessageLiteOrBuilder {
            public Builder(int ignored) {
                this();
            }

            private Builder() {
                super(CloseButton.getDefaultInstance());
            }
        }
    }

    public static final class HeaderSet extends GeneratedMessageLite<HeaderSet, HeaderSet.Builder> implements MessageLiteOrBuilder {
        public static final int VIEW_MONITOR_HEADERS_FIELD_NUMBER = 1;
        public static final int CLICK_MONITOR_HEADERS_FIELD_NUMBER = 2;
        public static final int DOWNLOAD_START_HEADERS_FIELD_NUMBER = 3;
        public static final int DOWNLOAD_FINISH_HEADERS_FIELD_NUMBER = 4;
        public static final int VIDEO_VIEW_HEADERS_FIELD_NUMBER = 5;
        public static final int INSTALL_START_HEADERS_FIELD_NUMBER = 6;
        public static final int INSTALLED_HEADERS_FIELD_NUMBER = 7;
        public static final int OPEN_DEEP_LINK_HEADERS_FIELD_NUMBER = 8;
        public static final int LANDING_HEADERS_FIELD_NUMBER = 9;
        private static final HeaderSet DEFAULT_INSTANCE = new HeaderSet();
        private static volatile Parser<HeaderSet> PARSER = null;
        private Internal.ProtobufList<TapAdResp$Header> viewMonitorHeaders_ = emptyProtobufList();
        private Internal.ProtobufList<TapAdResp$Header> clickMonitorHeaders_ = emptyProtobufList();
        private Internal.ProtobufList<TapAdResp$Header> downloadStartHeaders_ = emptyProtobufList();
        private Internal.ProtobufList<TapAdResp$Header> downloadFinishHeaders_ = emptyProtobufList();
        private Internal.ProtobufList<TapAdResp$Header> videoViewHeaders_ = emptyProtobufList();
        private Internal.ProtobufList<TapAdResp$Header> installStartHeaders_ = emptyProtobufList();
        private Internal.ProtobufList<TapAdResp$Header> installedHeaders_ = emptyProtobufList();
        private Internal.ProtobufList<TapAdResp$Header> openDeepLinkHeaders_ = emptyProtobufList();
        private Internal.ProtobufList<TapAdResp$Header> landingHeaders_ = emptyProtobufList();

        private HeaderSet() {
        }

        public static HeaderSet getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static void addViewMonitorHeaders(HeaderSet message, TapAdResp$Header value) {
            if (!message.viewMonitorHeaders_.isModifiable()) {
                message.viewMonitorHeaders_ = mutableCopy(message.viewMonitorHeaders_);
            }
            message.viewMonitorHeaders_.add(value);
        }

        public static void addClickMonitorHeaders(HeaderSet message, TapAdResp$Header value) {
            if (!message.clickMonitorHeaders_.isModifiable()) {
                message.clickMonitorHeaders_ = mutableCopy(message.clickMonitorHeaders_);
            }
            message.clickMonitorHeaders_.add(value);
        }

        public static void addDownloadStartHeaders(HeaderSet message, TapAdResp$Header value) {
            if (!message.downloadStartHeaders_.isModifiable()) {
                message.downloadStartHeaders_ = mutableCopy(message.downloadStartHeaders_);
            }
            message.downloadStartHeaders_.add(value);
        }

        public static void addDownloadFinishHeaders(HeaderSet message, TapAdResp$Header value) {
            if (!message.downloadFinishHeaders_.isModifiable()) {
                message.downloadFinishHeaders_ = mutableCopy(message.downloadFinishHeaders_);
            }
            message.downloadFinishHeaders_.add(value);
        }

        public static void addVideoViewHeaders(HeaderSet message, TapAdResp$Header value) {
            if (!message.videoViewHeaders_.isModifiable()) {
                message.videoViewHeaders_ = mutableCopy(message.videoViewHeaders_);
            }
            message.videoViewHeaders_.add(value);
        }

        public static void addInstallStartHeaders(HeaderSet message, TapAdResp$Header value) {
            if (!message.installStartHeaders_.isModifiable()) {
                message.installStartHeaders_ = mutableCopy(message.installStartHeaders_);
            }
            message.installStartHeaders_.add(value);
        }

        public static void addInstalledHeaders(HeaderSet message, TapAdResp$Header value) {
            if (!message.installedHeaders_.isModifiable()) {
                message.installedHeaders_ = mutableCopy(message.installedHeaders_);
            }
            message.installedHeaders_.add(value);
        }

        public static void addOpenDeepLinkHeaders(HeaderSet message, TapAdResp$Header value) {
            if (!message.openDeepLinkHeaders_.isModifiable()) {
                message.openDeepLinkHeaders_ = mutableCopy(message.openDeepLinkHeaders_);
            }
            message.openDeepLinkHeaders_.add(value);
        }

        public static void addLandingHeaders(HeaderSet message, TapAdResp$Header value) {
            if (!message.landingHeaders_.isModifiable()) {
                message.landingHeaders_ = mutableCopy(message.landingHeaders_);
            }
            message.landingHeaders_.add(value);
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(HeaderSet.class, DEFAULT_INSTANCE);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0009\u0000\u0000\u0001\u0009\u0009\u0000\u0009\u0000\u0001\u001b\u0002\u001b\u0003\u001b\u0004\u001b\u0005\u001b\u0006\u001b\u0007\u001b\u0008\u001b\u0009\u001b", new Object[]{"viewMonitorHeaders_", TapAdResp$Header.class, "clickMonitorHeaders_", TapAdResp$Header.class, "downloadStartHeaders_", TapAdResp$Header.class, "downloadFinishHeaders_", TapAdResp$Header.class, "videoViewHeaders_", TapAdResp$Header.class, "installStartHeaders_", TapAdResp$Header.class, "installedHeaders_", TapAdResp$Header.class, "openDeepLinkHeaders_", TapAdResp$Header.class, "landingHeaders_", TapAdResp$Header.class});
                case 3:
                    return new HeaderSet();
                case 4:
                    return new Builder(0);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<HeaderSet> parser = PARSER;
                    if (parser == null) {
                        synchronized (HeaderSet.class) {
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

        public final List<TapAdResp$Header> getViewMonitorHeadersList() {
            return viewMonitorHeaders_;
        }

        public final int getViewMonitorHeadersCount() {
            return viewMonitorHeaders_.size();
        }

        public final List<TapAdResp$Header> getClickMonitorHeadersList() {
            return clickMonitorHeaders_;
        }

        public final int getClickMonitorHeadersCount() {
            return clickMonitorHeaders_.size();
        }

        public final List<TapAdResp$Header> getDownloadStartHeadersList() {
            return downloadStartHeaders_;
        }

        public final int getDownloadStartHeadersCount() {
            return downloadStartHeaders_.size();
        }

        public final List<TapAdResp$Header> getDownloadFinishHeadersList() {
            return downloadFinishHeaders_;
        }

        public final int getDownloadFinishHeadersCount() {
            return downloadFinishHeaders_.size();
        }

        public final List<TapAdResp$Header> getVideoViewHeadersList() {
            return videoViewHeaders_;
        }

        public final int getVideoViewHeadersCount() {
            return videoViewHeaders_.size();
        }

        public final List<TapAdResp$Header> getInstallStartHeadersList() {
            return installStartHeaders_;
        }

        public final int getInstallStartHeadersCount() {
            return installStartHeaders_.size();
        }

        public final List<TapAdResp$Header> getInstalledHeadersList() {
            return installedHeaders_;
        }

        public final int getInstalledHeadersCount() {
            return installedHeaders_.size();
        }

        public final List<TapAdResp$Header> getOpenDeepLinkHeadersList() {
            return openDeepLinkHeaders_;
        }

        public final int getOpenDeepLinkHeadersCount() {
            return openDeepLinkHeaders_.size();
        }

        public final List<TapAdResp$Header> getLandingHeadersList() {
            return landingHeaders_;
        }

        public final int getLandingHeadersCount() {
            return landingHeaders_.size();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<HeaderSet, Builder> implements MessageLiteOrBuilder {
            public Builder(int ignored) {
                this();
            }

            private Builder() {
                super(HeaderSet.getDefaultInstance());
            }
        }
    }
}
