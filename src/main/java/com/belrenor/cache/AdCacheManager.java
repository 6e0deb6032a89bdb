/*
 * Keeps one ad per app id and placement id in a concurrent memory map backed by a preferences
 * store, and decides for each request whether to answer from that cache, load fresh, or both.
 * requestAd reads the ad carried by the request. If there is none, or it is invalid, it only
 * enqueues a load. If it is still within its TTL it delivers it at once and queues no load. If it
 * is stale it enqueues a load and may first deliver it or post a TimeoutTask. saveAd,
 * removeCachedAd and getCachedAd all key entries by the app id followed by the placement id.
 */
package com.belrenor.cache;

import android.content.Context;
import android.text.TextUtils;

import com.belrenor.async.EventBus;
import com.belrenor.load.LoadTask;
import com.belrenor.model.AdData;
import com.belrenor.prefs.SharedPrefsUtil;
import com.belrenor.request.AdRequest2;
import com.belrenor.schedule.Scheduler;
import com.belrenor.schedule.SchedulerProvider;
import com.belrenor.sdk.core.SDKContext;
import com.belrenor.storage.PrefsProvider;
import com.belrenor.text.Strings;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class AdCacheManager {
    /**
     * Created lazily by getInstance; volatile so that the double-checked lock there publishes a
     * fully constructed manager to other threads.
     */
    public static volatile AdCacheManager instance;
    public final CacheStorage cache;
    public final RequestQueue requestQueue;

    public AdCacheManager() {
        // CacheStorage takes the SDKContext context here, so SDKContext must already hold one;
        // when it is null, saveAd stores nothing and removeCachedAd skips the preferences entry.
        this.cache = new CacheStorage(SDKContext.getInstance().getContext());
        this.requestQueue = new RequestQueue();
    }

    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null requests are ignored, and any Throwable raised while choosing a path is swallowed, so
     * the caller then gets neither a delivery nor a queued load.
     */
    public final void requestAd(AdRequest2 request) {
        if (request == null) {
            return;
        }
        final String placementId = request.placementId;
        try {
            AdData cachedAd = request.cachedAd;
            LoadTask task = new LoadTask(placementId);
            RequestCallback callback = new RequestCallback(this, request);
            if (cachedAd == null) {
                requestQueue.enqueue(task, callback);
                return;
            }
            // The load task carries the cached ad's load info even when a fresh load follows.
            task.loadInfo = cachedAd.getLoadInfo();
            // An invalid cached ad is treated like a missing one: a load is queued and the ad is
            // never delivered from here.
            if (cachedAd.isInvalid()) {
                requestQueue.enqueue(task, callback);
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Worked example: with updateTime 10000 and cacheTtl 5000, at now 14000 the age 4000
            // is within the TTL, so the cached ad is delivered and no load is queued; at now 16000
            // it is stale.
            if (currentTime - cachedAd.updateTime <= cachedAd.cacheTtl) {
                callback.deliver(cachedAd);
            } else {
                long timeout = cachedAd.refreshDelay;
                // A stale ad with no positive refreshDelay is delivered at once, and the load
                // below still refreshes it.
                if (timeout <= 0) {
                    callback.deliver(cachedAd);
                } else {
                    Scheduler scheduler = SchedulerProvider.getInstance().scheduler;
                    callback.scheduler = scheduler;
                    // Without a scheduler no TimeoutTask is posted, but the load is still enqueued
                    // below.
                    if (scheduler != null) {
                        callback.timeoutTask = new TimeoutTask(callback, cachedAd);
                        scheduler.postDelayed(callback.timeoutTask, timeout);
                    }
                }
                requestQueue.enqueue(task, callback);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Does nothing unless the context, app id and placement id are all present. The memory entry
     * is always written. The raw JSON is persisted in the background only when persistFlag is 1,
     * memoryOnlyFlag is not 1 and rawJson is non-null: persistFlag 1 with memoryOnlyFlag 0 writes
     * both, and memoryOnlyFlag 1 keeps the ad in memory only.
     */
    public final void saveAd(String placementId, AdData adData, JSONObject rawJson) {
        String appId = SDKContext.getInstance().getAppId();
        CacheStorage storage = this.cache;
        if (storage.context != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId)) {
            String key = Strings.concat(appId, placementId);
            storage.memoryCache.put(key, adData);
            boolean persistEnabled = adData.persistFlag == 1;
            boolean memoryOnly = adData.memoryOnlyFlag == 1;
            if (persistEnabled && rawJson != null && !memoryOnly) {
                // 异步写入持久化缓存
                EventBus.getInstance().execute(new PersistTask(storage, rawJson, key));
            }
        }
    }

    /**
     * A null adData removes nothing; otherwise both the memory entry and the persisted entry for
     * the placement are dropped, and adData is not read further.
     */
    public final void removeCachedAd(String placementId, AdData adData) {
        if (adData == null) {
            return;
        }
        CacheStorage storage = this.cache;
        String appId = SDKContext.getInstance().getAppId();
        String key = Strings.concat(appId, placementId);
        storage.memoryCache.remove(key);
        Context context = storage.context;
        // This suffix must match the key getCachedAd reads, or removed ads would come back from
        // storage.
        String prefsKey = Strings.concat(key, "_PL_SY");
        if (context != null) {
            try {
                PrefsProvider.getInstance().open(context, "sdm_adx_rp_sdk").remove(prefsKey);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Looks in memory first. On a miss it parses the persisted JSON and puts the result back into
     * memory, so later calls hit the map. Returns null when nothing is stored or parsing throws.
     */
    public final AdData getCachedAd(String placementId) {
        String appId = SDKContext.getInstance().getAppId();
        CacheStorage storage = this.cache;
        String key = appId + placementId;
        ConcurrentHashMap memoryCache = storage.memoryCache;
        AdData adData = (AdData) memoryCache.get(key);
        if (adData == null) {
            // 内存中没有时从持久化缓存中读取
            String json = SharedPrefsUtil.getString(storage.context, "sdm_adx_rp_sdk", key + "_PL_SY");
            if (!TextUtils.isEmpty(json)) {
                try {
                    adData = AdData.fromJson(placementId, new JSONObject(json));
                    memoryCache.put(key, adData);
                    return adData;
                } catch (Throwable e) {
                }
            }
            adData = null;
        }
        return adData;
    }
}
