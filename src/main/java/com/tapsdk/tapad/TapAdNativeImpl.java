/*
 * Every load method hands load an AdsHandler; load builds the request with bidRequest and sends it
 * on the OkHttp client. It then parses the answer on OkHttp's thread and passes the AdInfos to the
 * handler, which wraps them in the format's ad object. Listener calls and errors both go through
 * deliver, which runs on the main thread and checks the disposed and paused flags at that moment.
 * Calls held while paused wait in a list that is only touched on the main thread. Win and loss
 * notices skip this path and go straight from report to MonitorReporter.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tapsdk.tapad.constants.Constants;
import com.tapsdk.tapad.exceptions.AdException;
import com.tapsdk.tapad.internal.CommonListener;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.TapAdReq$AppObject;
import com.tapsdk.tapad.model.entities.TapAdReq$BidRequest;
import com.tapsdk.tapad.model.entities.TapAdReq$DeviceIds;
import com.tapsdk.tapad.model.entities.TapAdReq$DeviceObject;
import com.tapsdk.tapad.model.entities.TapAdReq$ImpressionObject;
import com.tapsdk.tapad.model.entities.TapAdReq$MediaObject;
import com.tapsdk.tapad.model.entities.TapAdReq$SdkObject;
import com.tapsdk.tapad.model.entities.TapAdResp;
import com.tapsdk.tapad.model.entities.TapAdResp$BidResponse;
import com.tapsdk.tapad.model.entities.TrackBackData;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The loader: each load posts a BidRequest (protobuf) to the ad server's /bid, turns the
 * BidResponse's ads into AdInfos and the format's ad object, and calls the listener on the main
 * thread. An error answer, an unreachable server or an unreadable answer ends in the listener's
 * onError with the AdException's code and message.
 */
public class TapAdNativeImpl implements TapAdNative {
    /**
     * The content type sent with the serialized BidRequest body.
     */
    private static final MediaType PROTOBUF = MediaType.get("application/x-protobuf");

    private final Context context;
    private final TapAdConfig config;
    /**
     * There is one client per loader, so dispose cancels every call it has made, video downloads
     * included.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This list is read and written only inside main-thread posts, so it has no locking.
     */
    private final List<Runnable> paused = new ArrayList<>();
    /**
     * These flags are set from any thread and read inside the main-thread posts.
     */
    private volatile boolean isPaused;
    private volatile boolean disposed;

    public TapAdNativeImpl(Context context, TapAdConfig config) {
        this.context = context;
        this.config = config;
    }

    /** What a load does with the ads of a successful answer (on the loader's thread). */
    private interface AdsHandler {
        /**
         * A handler may throw; an answer with no ads makes ads.get(0) throw, and load's catch
         * turns that into onError.
         */
        void handle(List<AdInfo> ads) throws Exception;
    }

    @Override
    public void loadSplashAd(AdRequest adRequest, SplashAdListener listener) {
        load(adRequest, listener, ads -> {
            // Only the first ad of the answer is used.
            TapSplashAd ad = new TapSplashAd(ads.get(0));
            deliver(() -> listener.onSplashAdLoad(ad));
        });
    }

    @Override
    public void loadFeedAd(AdRequest adRequest, FeedAdListener listener) {
        load(adRequest, listener, ads -> {
            List<TapFeedAd> feedAds = new ArrayList<>();
            for (AdInfo info : ads) {
                // Every ad becomes a FeedAdData; an answer with no ads gives an empty list rather
                // than an error.
                feedAds.add(new FeedAdData(info));
            }
            deliver(() -> listener.onFeedAdLoad(feedAds));
        });
    }

    @Override
    public void loadBannerAd(AdRequest adRequest, BannerAdListener listener) {
        load(adRequest, listener, ads -> {
            TapBannerAd ad = new TapBannerAd(ads.get(0));
            deliver(() -> listener.onBannerAdLoad(ad));
        });
    }

    @Override
    public void loadInterstitialAd(AdRequest adRequest, InterstitialAdListener listener) {
        load(adRequest, listener, ads -> {
            TapInterstitialAd ad = new TapInterstitialAd(ads.get(0), adRequest);
            deliver(() -> listener.onInterstitialAdLoad(ad));
        });
    }

    /** Reports the loaded ad, then downloads its video and reports it cached. */
    @Override
    public void loadRewardVideoAd(AdRequest adRequest, RewardVideoAdListener listener) {
        load(adRequest, listener, ads -> {
            TapRewardVideoAd ad = new TapRewardVideoAd(ads.get(0), adRequest);
            // The load is posted before the download starts, and the main handler runs posts in
            // order, so onRewardVideoAdLoad comes before onRewardVideoCached. A failed download
            // reports onError after the ad has loaded.
            deliver(() -> listener.onRewardVideoAdLoad(ad));
            if (ad.adInfo.materialInfo.videos.isEmpty()) {
                return; // no video to cache: its screen finishes at once
            }
            String url = ad.adInfo.materialInfo.videos.get(0).url;
            client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(listener, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // try-with-resources closes the response on every path.
                    try (Response answer = response) {
                        if (!answer.isSuccessful()) {
                            throw new IOException("video " + answer.code() + " " + url);
                        }
                        // The file is named after the ad's trackId, so trackId "abc" is cached as
                        // tapad_videos/abc.mp4 under the cache dir, and the same trackId
                        // overwrites it.
                        File file = new File(context.getCacheDir(), "tapad_videos/" + ad.adInfo.trackId + ".mp4");
                        // The result of mkdirs is not checked; a directory that already exists is
                        // fine.
                        file.getParentFile().mkdirs();
                        // The whole body is read into memory and then written in one go.
                        Files.write(file.toPath(), answer.body().bytes());
                        // The URI is set before the cached call is posted, so it is already there
                        // when the listener runs.
                        ad.adInfo.cachedVideoUri = Uri.fromFile(file).toString();
                        deliver(() -> listener.onRewardVideoCached(ad));
                    } catch (Exception e) {
                        fail(listener, e);
                    }
                }
            });
        });
    }

    private void load(AdRequest adRequest, CommonListener listener, AdsHandler handler) {
        Request request;
        try {
            // Building the request can throw, for example in the package info lookup; that goes to
            // fail without any network call.
            request = new Request.Builder().url(TapAdConfig.adServerUrl() + "/bid")
                    .post(RequestBody.create(bidRequest(adRequest).toByteArray(), PROTOBUF)).build();
        } catch (Exception e) {
            fail(listener, e);
            return;
        }
        // The callbacks run on OkHttp's threads, so the handler also runs off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    // A missing body counts as empty bytes; on success, empty bytes parse to a
                    // BidResponse with no ads.
                    byte[] body = answer.body() == null ? new byte[0] : answer.body().bytes();
                    if (!answer.isSuccessful()) {
                        // Any non-2xx answer becomes a ServerException with its status, message
                        // and body text, and no track-back data.
                        throw new ServerException(answer.code(), answer.message(), new String(body, "UTF-8"), null);
                    }
                    TapAdResp$BidResponse bid = TapAdResp$BidResponse.parser().parseFrom(body);
                    // All the ads of one answer share its request id and source.
                    TrackBackData trackBackData = new TrackBackData(bid.getRequestId(), bid.getSource());
                    List<AdInfo> ads = new ArrayList<>();
                    for (TapAdResp.AdObject object : bid.getAdsList()) {
                        AdInfo info = new AdInfo(object, trackBackData);
                        info.mediaId = config.mMediaId;
                        ads.add(info);
                    }
                    handler.handle(ads);
                } catch (Exception e) {
                    fail(listener, e);
                }
            }
        });
    }

    /** The bid request of a load: the config's media, this app, the device and the ad space. */
    private TapAdReq$BidRequest bidRequest(AdRequest adRequest) throws Exception {
        TapAdReq$AppObject app = TapAdReq$AppObject.newBuilder().build();
        TapAdReq$AppObject.setPackageName(app, context.getPackageName());
        TapAdReq$AppObject.setAppVersion(app, String.valueOf(
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName));
        TapAdReq$AppObject.setChannel(app, config.mChannel);
        TapAdReq$SdkObject sdk = TapAdReq$SdkObject.newBuilder().build();
        TapAdReq$SdkObject.setSdkVersionCode(sdk);
        TapAdReq$SdkObject.setSdkVersionName(sdk);
        TapAdReq$MediaObject media = TapAdReq$MediaObject.newBuilder().build();
        TapAdReq$MediaObject.setMediaId(media, config.mMediaId);
        TapAdReq$MediaObject.setApp(media, app);
        TapAdReq$MediaObject.setAdnSdk(media, sdk);

        TapAdReq$DeviceIds ids = TapAdReq$DeviceIds.newBuilder().build();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is sent as "".
        TapAdReq$DeviceIds.setAndroidId(ids, androidId == null ? "" : androidId);
        String oaid = config.mCustomController == null ? null : config.mCustomController.getDevOaid();
        // The host app's OAID is used unless it is null or empty; in that case the OaidManager's
        // value is sent.
        TapAdReq$DeviceIds.setOaid(ids, TextUtils.isEmpty(oaid) ? OaidManager.OaidManagerHolder.instance.getOaid() : oaid);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        TapAdReq$DeviceObject device = TapAdReq$DeviceObject.newBuilder().build();
        TapAdReq$DeviceObject.setDeviceType(device, DeviceType.DeviceType_phone);
        TapAdReq$DeviceObject.setOsTypeAndroid(device);
        TapAdReq$DeviceObject.setOsVersion(device, String.valueOf(Build.VERSION.RELEASE));
        TapAdReq$DeviceObject.setModel(device, String.valueOf(Build.MODEL));
        TapAdReq$DeviceObject.setBrand(device, String.valueOf(Build.BRAND));
        TapAdReq$DeviceObject.setManufacturer(device, String.valueOf(Build.MANUFACTURER));
        // These are the pixel sizes from the current display metrics.
        TapAdReq$DeviceObject.setScreenWidth(device, metrics.widthPixels);
        TapAdReq$DeviceObject.setScreenHeight(device, metrics.heightPixels);
        TapAdReq$DeviceObject.setDeviceIds(device, ids);
        // A copy of the cached installed-package list is sent.
        TapAdReq$DeviceObject.addAllInstalledPackage(device, new ArrayList<>(AppInfoCache.AppInfoCacheHolder.instance.installedPackages));

        TapAdReq$ImpressionObject impression = TapAdReq$ImpressionObject.newBuilder().build();
        TapAdReq$ImpressionObject.setSpaceId(impression, adRequest.spaceId);
        TapAdReq$ImpressionObject.setQuery(impression, adRequest.query);

        TapAdReq$BidRequest bid = TapAdReq$BidRequest.newBuilder().build();
        // Each load gets a fresh random request id.
        TapAdReq$BidRequest.setRequestId(bid, UUID.randomUUID().toString());
        TapAdReq$BidRequest.setMedia(bid, media);
        TapAdReq$BidRequest.setDevice(bid, device);
        TapAdReq$BidRequest.addImpressions(bid, impression);
        return bid;
    }

    /** Runs a listener call on the main thread; held while paused, dropped once disposed. */
    private void deliver(Runnable call) {
        // The checks run inside the post, so a call posted before dispose is still dropped if
        // disposed is set by the time it runs.
        mainHandler.post(() -> {
            if (disposed) {
                return;
            }
            if (isPaused) {
                // Held calls are kept in the order they arrived, and resume runs them in that
                // order.
                paused.add(call);
                return;
            }
            call.run();
        });
    }

    private void fail(CommonListener listener, Throwable cause) {
        // The code and message that the listener receives come from the AdException built around
        // the cause.
        AdException error = new AdException(cause);
        TapADLogger.e("ad load failed: " + error.code + " " + error.message, cause);
        deliver(() -> listener.onError(error.code, error.message));
    }

    /** Win: hits the ad's win-notice URLs with the request, the space and the caller's values. */
    @Override
    public void reportBiddingResult(AdType adType, boolean success, AdInfo adInfo, Map<String, Object> param) {
        // success sends the ad's own win-notice URLs; a loss uses the loss URL from the config.
        if (success) {
            sendWin(adInfo, param);
        } else {
            sendLoss(adInfo, param);
        }
    }

    @Override
    public void sendLossNotification(String winPrice, Map<String, Object> param) {
        // The caller's map is copied, or an empty one is used for null, and the win price is added
        // or overwritten in the copy.
        Map<String, Object> values = new HashMap<>(param == null ? Collections.emptyMap() : param);
        values.put(Constants.Bidding.WIN_PRICE, winPrice);
        // No ad is passed here, so the request id and space id are not added.
        report(lossUrls(), null, values);
    }

    static void sendWin(AdInfo adInfo, Map<String, Object> param) {
        report(adInfo.winNoticeUrls, adInfo, param);
    }

    /** Loss: hits the config's loss-notice URL with the request, the space and the caller's values. */
    static void sendLoss(AdInfo adInfo, Map<String, Object> param) {
        report(lossUrls(), adInfo, param);
    }

    /** The config's loss-notice URL (lose_notice_template); a path is one on the ad server. */
    private static List<String> lossUrls() {
        String template = RemoteConfig.get("lose_notice_template", String.class, "");
        // The template is resolved against the base URL plus "/": "loss?x=1" becomes
        // base/loss?x=1, and an absolute URL stays as it is. An empty template, or one that does
        // not resolve, gives no URLs.
        HttpUrl url = template.isEmpty() ? null : HttpUrl.get(TapAdConfig.adServerUrl() + "/").resolve(template);
        return url == null ? Collections.<String>emptyList() : Collections.singletonList(url.toString());
    }

    private static void report(List<String> urls, AdInfo adInfo, Map<String, Object> param) {
        HashMap<String, String> values = new HashMap<>();
        if (adInfo != null) {
            // Without track-back data the request id is sent as "".
            values.put(Constants.Bidding.REQUEST_ID, adInfo.trackBackData == null ? "" : adInfo.trackBackData.requestId);
            values.put(Constants.Bidding.SPACE_ID, String.valueOf(adInfo.spaceId));
        }
        if (param != null) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                // Each value is sent as its String.valueOf text, so null becomes "null"; a caller
                // key equal to REQUEST_ID or SPACE_ID overwrites it.
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        MonitorReporter.report(urls, values, null);
    }

    /** Whether an ad may open its app without a click: the config's flag, off by default. */
    @Override
    public int canSwitchPassiveConnection() {
        // The value is 0 unless the config sets the flag.
        return RemoteConfig.get("passive_connection_switch", Integer.class, 0);
    }

    /** Cancels the loads in flight and drops their listener calls. */
    @Override
    public void dispose() {
        disposed = true;
        // Cancelled calls end in onFailure, and the disposed check then drops their error posts.
        client.dispatcher().cancelAll();
        // The clear is posted so that it runs on the main thread with every other use of the list.
        mainHandler.post(paused::clear);
    }

    /** Holds listener calls until resume. */
    @Override
    public void pause() {
        // Only posts that run after this are held; a listener call already running is not
        // affected.
        isPaused = true;
    }

    @Override
    public void resume() {
        // Posts already queued ahead of the resume post run directly, before the held calls,
        // because isPaused is already false when they run.
        isPaused = false;
        mainHandler.post(() -> {
            // A copy is taken and the list cleared before running, so the held calls run exactly
            // once.
            List<Runnable> calls = new ArrayList<>(paused);
            paused.clear();
            for (Runnable call : calls) {
                call.run();
            }
        });
    }

    @Override
    public Context getContext() {
        return context;
    }
}
