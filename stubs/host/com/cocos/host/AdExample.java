// Stand-in for the ad SDK's caller: nothing in the game calls the ad SDK, so the host plays it.
package com.cocos.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.Callback;
import com.tapsdk.tapad.FeedAdData;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapBannerAd;
import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.TapInterstitialAd;
import com.tapsdk.tapad.TapRewardVideoAd;
import com.tapsdk.tapad.TapSplashAd;
import com.tapsdk.tapad.UserAction;
import com.tapsdk.tapad.constants.Constants;
import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.feed.VideoOption;
import com.tapsdk.tapad.model.entities.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad SDK's caller for the start command: public static methods for {@code @call}. Each
 * listener call prints {@code @ad <method> <JSON array of its arguments>}; an ad is printed as
 * its track id and title.
 */
public final class AdExample {
    /** The loader of the loads, made on first use after the SDK's init. */
    public static TapAdNative adNative;
    /** The last ad loaded of each format (reward, interstitial, banner, feed (a list), splash). */
    public static final Map<String, Object> ads = new HashMap<>();

    private AdExample() {
    }

    /**
     * Inits the ad SDK with a config from the settings TAP_AD_MEDIA_ID and TAP_AD_CHANNEL; the
     * host app's OAID (custom controller) is the setting TAP_AD_DEV_OAID. A second init does
     * nothing.
     */
    public static void init(Context context) {
        TapAdConfig config = new TapAdConfig.Builder()
                .withMediaId(Long.parseLong(Settings.get("TAP_AD_MEDIA_ID", "1000")))
                .withChannel(Settings.get("TAP_AD_CHANNEL", "taptap"))
                .withCustomController(new TapAdCustomController() {
                    @Override
                    public String getDevOaid() {
                        return Settings.get("TAP_AD_DEV_OAID", "");
                    }
                })
                .build();
        TapAdManager.get().init(context, config);
    }

    /** Asks for the SDK's permissions that are not granted; prints the ones asked for. */
    public static void requestPermission(Context context) {
        printRequested(context, () -> TapAdManager.get().requestPermissionIfNecessary(context));
    }

    /** The same with autoRequest: asks at most once when the SDK's settings are ready. */
    public static void requestPermission(Context context, boolean autoRequest) {
        printRequested(context, () -> TapAdManager.get().requestPermissionIfNecessary(context, autoRequest));
    }

    private static void printRequested(Context context, Runnable request) {
        ShadowActivity activity = shadowOf((Activity) context);
        ShadowActivity.PermissionsRequest before = activity.getLastRequestedPermission();
        request.run();
        ShadowActivity.PermissionsRequest after = activity.getLastRequestedPermission();
        print("permissionsRequested", after == before ? new JSONArray() : new JSONArray(Arrays.asList(after.requestedPermissions)));
    }

    /** Grants a permission, as the player allowing it in the system dialog. */
    public static void grantPermission(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /** Uploads one user action of that type, now; the callback prints onSuccess or onError. */
    public static void uploadUserAction(String actionType, Callback callback) {
        TapAdManager.get().uploadUserAction(new UserAction[]{new UserAction(actionType, System.currentTimeMillis())}, callback);
    }

    /**
     * Loads an ad of the format (reward, interstitial, banner, feed or splash) for the space id
     * and keeps it.
     */
    public static void load(Context context, String format, long spaceId) {
        TapAdNative loader = adNative(context);
        AdRequest request = new AdRequest.Builder().withSpaceId(spaceId).withRewardAmount(1).withRewardName("coin").build();
        Listener listener = new Listener(format);
        switch (format) {
            case "reward":
                loader.loadRewardVideoAd(request, listener);
                break;
            case "interstitial":
                loader.loadInterstitialAd(request, listener);
                break;
            case "banner":
                loader.loadBannerAd(request, listener);
                break;
            case "feed":
                loader.loadFeedAd(request, listener);
                break;
            case "splash":
                loader.loadSplashAd(request, listener);
                break;
            default:
                System.out.println("@error unknown ad format " + format);
        }
    }

    /** The loader, made on first use; one made before the SDK's init holds no config and is not kept. */
    private static TapAdNative adNative(Context context) {
        if (adNative == null) {
            TapAdNative loader = TapAdManager.get().createAdNative(context);
            if (TapAdManager.get().tapAdConfig == null) {
                return loader;
            }
            adNative = loader;
        }
        return adNative;
    }

    /** Holds the loader's listener calls until resume. */
    public static void pause(Context context) {
        adNative(context).pause();
    }

    /** Delivers the held listener calls, and the later ones at once. */
    public static void resume(Context context) {
        adNative(context).resume();
    }

    /** Releases the loader: its listener calls, held or to come, are dropped. */
    public static void dispose(Context context) {
        adNative(context).dispose();
    }

    /** Shows the kept reward ad; its listener prints each call. */
    public static void showRewardVideoAd(Activity activity) {
        TapRewardVideoAd ad = (TapRewardVideoAd) ads.get("reward");
        if (ad == null) {
            System.out.println("@error no reward ad loaded");
            return;
        }
        ad.setRewardAdInteractionListener(printer(TapRewardVideoAd.RewardAdInteractionListener.class, null));
        ad.show(activity);
    }

    /** Reports the bidding result of the kept ad of the format: won at the price, or lost to it. */
    public static void reportBiddingResult(String format, boolean win, long price) {
        Map<String, Object> param = new HashMap<>();
        if (win) {
            param.put(Constants.Bidding.WIN_PRICE, price);
        } else {
            param.put(Constants.Bidding.HIGHEST_LOSS_PRICE, price);
            param.put(Constants.Bidding.LOSS_REASON, Constants.BiddingLossReason.LOW_PRICE);
        }
        AdType type = "reward".equals(format) ? AdType.RewardedAd : "interstitial".equals(format) ? AdType.InterstitialAd
                : "banner".equals(format) ? AdType.Banner : "feed".equals(format) ? AdType.ExpressFeedAd : AdType.SplashAd;
        adNative.reportBiddingResult(type, win, adInfo(ads.get(format)), param);
    }

    /** Sends a loss notice: another ad won at the price. */
    public static void sendLossNotification(String winPrice, int reason) {
        Map<String, Object> param = new HashMap<>();
        param.put(Constants.Bidding.LOSS_REASON, reason);
        adNative.sendLossNotification(winPrice, param);
    }

    /** Shows the kept interstitial: starts its screen. */
    public static void showInterstitial(Activity activity) {
        TapInterstitialAd ad = (TapInterstitialAd) ads.get("interstitial");
        if (ad == null) {
            System.out.println("@error no interstitial ad loaded");
            return;
        }
        ad.setInteractionListener(printer(TapInterstitialAd.InterstitialAdInteractionListener.class, ad));
        ad.show(activity);
    }

    /** Shows the kept banner: its view goes at the bottom of the activity's content. */
    public static void showBanner(Activity activity) {
        TapBannerAd ad = (TapBannerAd) ads.get("banner");
        if (ad == null) {
            System.out.println("@error no banner ad loaded");
            return;
        }
        ad.setBannerInteractionListener(printer(TapBannerAd.BannerInteractionListener.class, ad));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(ad.getBannerView(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Renders the kept feed ads; each rendered view goes into a column at the top of the activity's content. */
    public static void showFeed(Activity activity) {
        if (feedAds() == null) {
            System.out.println("@error no feed ad loaded");
            return;
        }
        LinearLayout column = column(activity);
        for (TapFeedAd feedAd : feedAds()) {
            feedAd.setExpressRenderListener(new TapFeedAd.ExpressRenderListener() {
                @Override
                public void onRenderSuccess(View adView) {
                    print("onRenderSuccess", feedAd);
                    column.addView(adView);
                }

                @Override
                public void onRenderFail(View adView, TapFeedAd ad, int errorCode, String errorMessage) {
                    print("onRenderFail", feedAd, errorCode, errorMessage);
                }

                @Override
                public void onAdShow(View adView) {
                    print("onAdShow", feedAd);
                }

                @Override
                public void onAdValidShow(View adView) {
                    print("onAdValidShow", feedAd);
                }

                @Override
                public void onAdClicked(View adView) {
                    print("onAdClicked", feedAd);
                }

                @Override
                public void onAdClosed(View adView) {
                    print("onAdClosed", feedAd);
                }
            });
            feedAd.render(activity, new FeedOption.Builder().build());
        }
    }

    /**
     * Lays out the kept feed ads itself, one row each in a column at the top of the activity's
     * content: title (android:id/title), description (android:id/summary), the ad's media
     * (getAdView()) and a button (android:id/button1). Title and description are click views, the
     * media the creative view, the button the download button; the listeners print each call.
     */
    public static void layoutFeed(Activity activity) {
        if (feedAds() == null) {
            System.out.println("@error no feed ad loaded");
            return;
        }
        LinearLayout column = column(activity);
        for (TapFeedAd feedAd : feedAds()) {
            feedAd.setVideoAdListener(printer(TapFeedAd.VideoAdListener.class, null));
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(activity);
            title.setId(android.R.id.title);
            title.setText(feedAd.getTitle());
            TextView description = new TextView(activity);
            description.setId(android.R.id.summary);
            description.setText(feedAd.getDescription());
            View media = feedAd.getAdView();
            if (media.getId() == View.NO_ID) {
                media.setId(android.R.id.icon);
            }
            Button button = new Button(activity);
            button.setId(android.R.id.button1);
            button.setText(feedAd.getInteractionType() == 1 ? "Download" : "Open");
            row.addView(title);
            row.addView(description);
            row.addView(media, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            row.addView(button);
            feedAd.registerViewForInteraction(activity, row, Arrays.asList(title, description), Arrays.asList(media),
                    Arrays.asList(button), Arrays.asList(media), Arrays.asList(title, description),
                    printer(TapFeedAd.AdInteractionListener.class, null));
            column.addView(row);
        }
    }

    /** Calls a TapFeedAd method without arguments (startVideoPlay, stopVideoPlay, openVideoVolume, closeVideoVolume, ...) on each kept feed ad. */
    public static void feedCall(String method) throws Exception {
        for (TapFeedAd feedAd : feedAds()) {
            TapFeedAd.class.getMethod(method).invoke(feedAd);
        }
    }

    /** Calls a TapFeedAd method with a boolean (setVolumeVisible, setVideoPlaySelfController) on each kept feed ad. */
    public static void feedCall(String method, boolean value) throws Exception {
        for (TapFeedAd feedAd : feedAds()) {
            TapFeedAd.class.getMethod(method, boolean.class).invoke(feedAd, value);
        }
    }

    /** Gives each kept feed ad a video option with that auto-play policy (ALWAYS or WIFI); before showFeed or layoutFeed. */
    public static void feedVideoPolicy(String policy) {
        for (TapFeedAd feedAd : feedAds()) {
            feedAd.setVideoOption(new VideoOption.Builder().autoPlayPolicy(VideoOption.AutoPlayPolicy.valueOf(policy)).build());
        }
    }

    /** Reports a passive show ("show") or creative click ("click") of each kept feed ad through its passive listener. */
    public static void feedPassive(String event) {
        for (TapFeedAd feedAd : feedAds()) {
            if ("show".equals(event)) {
                feedAd.getAdClickPassiveListener().adPassiveShow();
            } else {
                feedAd.getAdClickPassiveListener().adCreativePassiveClick();
            }
        }
    }

    /** The kept feed ads, or null before a feed load. */
    @SuppressWarnings("unchecked")
    private static List<TapFeedAd> feedAds() {
        return (List<TapFeedAd>) ads.get("feed");
    }

    /** A new column at the top of the activity's content. */
    private static LinearLayout column(Activity activity) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return column;
    }

    static AdInfo adInfo(Object ad) {
        if (ad instanceof List) {
            return adInfo(((List<?>) ad).get(0));
        }
        return ad instanceof TapRewardVideoAd ? ((TapRewardVideoAd) ad).adInfo
                : ad instanceof TapInterstitialAd ? ((TapInterstitialAd) ad).adInfo
                : ad instanceof TapBannerAd ? ((TapBannerAd) ad).adInfo
                : ad instanceof TapSplashAd ? ((TapSplashAd) ad).adInfo
                : ad instanceof FeedAdData ? ((FeedAdData) ad).adInfo : null;
    }

    /** A listener of the type that prints each call, after the ad when one is given. */
    static <T> T printer(Class<T> type, Object ad) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, arguments) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == arguments[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            List<Object> values = new ArrayList<>();
            if (ad != null) {
                values.add(ad);
            }
            values.addAll(Arrays.asList(arguments == null ? new Object[0] : arguments));
            print(method.getName(), values.toArray());
            return null;
        }));
    }

    /** Prints one listener call. */
    static void print(String method, Object... arguments) {
        JSONArray values = new JSONArray();
        for (Object argument : arguments) {
            values.put(describe(argument));
        }
        System.out.println("@ad " + method + " " + values);
    }

    private static Object describe(Object value) {
        if (value instanceof List) {
            JSONArray items = new JSONArray();
            for (Object item : (List<?>) value) {
                items.put(describe(item));
            }
            return items;
        }
        if (value instanceof View) {
            return value.getClass().getSimpleName();
        }
        AdInfo info = adInfo(value);
        if (info == null) {
            return JSONObject.wrap(value);
        }
        try {
            return new JSONObject().put("track_id", info.trackId).put("title", info.materialInfo.title);
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }

    /** The listener of every format: prints each call and keeps the loaded ad. */
    private static final class Listener implements TapAdNative.RewardVideoAdListener, TapAdNative.InterstitialAdListener,
            TapAdNative.BannerAdListener, TapAdNative.FeedAdListener, TapAdNative.SplashAdListener {
        private final String format;

        Listener(String format) {
            this.format = format;
        }

        @Override
        public void onError(int code, String message) {
            print("onError", code, message);
        }

        @Override
        public void onRewardVideoAdLoad(TapRewardVideoAd ad) {
            ads.put(format, ad);
            print("onRewardVideoAdLoad", ad);
        }

        @Override
        public void onRewardVideoCached(TapRewardVideoAd ad) {
            print("onRewardVideoCached", ad);
        }

        @Override
        public void onInterstitialAdLoad(TapInterstitialAd ad) {
            ads.put(format, ad);
            print("onInterstitialAdLoad", ad);
        }

        @Override
        public void onBannerAdLoad(TapBannerAd ad) {
            ads.put(format, ad);
            print("onBannerAdLoad", ad);
        }

        @Override
        public void onFeedAdLoad(List<TapFeedAd> feedAds) {
            ads.put(format, feedAds);
            print("onFeedAdLoad", feedAds);
        }

        @Override
        public void onSplashAdLoad(TapSplashAd ad) {
            ads.put(format, ad);
            print("onSplashAdLoad", ad);
        }
    }
}
