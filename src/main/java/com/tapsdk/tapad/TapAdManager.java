/*
 * Public singleton entry point that initializes the SDK once, creates ad loaders from the stored
 * config, requests runtime permissions and uploads user actions. init runs under a class lock and
 * returns at once when already initialized or given a null config. It stores the config, sets up
 * subsystems in a fixed order, caches an encrypted host OAID, starts OAID fetching and an
 * asynchronous config load, and sets the initialized flag last. createAdNative and
 * uploadUserAction read tapAdConfig, so calls made before init pass a null config.
 */
package com.tapsdk.tapad;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.tapsdk.tapad.log.TapADLogger;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TapAdManager {

    /**
     * TapAdManager单例对象
     *
     * @return {@link TapAdManager }
     */
    public static TapAdManager get() {
        return SingletonHolder.instance;
    }

    private final UserActionModel userActionModel = new UserActionModel();

    /**
     * Set under the class lock in init and read without it by createAdNative, so it is volatile
     * for visibility.
     */
    public volatile TapAdConfig tapAdConfig;


    /**
     * 请求权限
     */
    public void requestPermissionIfNecessary(Context context) {
        List<String> permissions = new ArrayList<>();
        String[] reqPermission = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : reqPermission) {
            if (!PermissionUtil.hasPermission(context, permission)) {
                permissions.add(permission);
            }
        }
        if (permissions.size() > 0) {
            try {
                Activity targetActivity = ActivityUtil.findActivity(context);
                String[] missingPermissionArray = permissions.toArray(new String[0]);

                // 跟踪权限请求
                try {
                    PermissionTracker.getInstance().trackPermissionRequest(missingPermissionArray);
                } catch (Exception e) {
                    TapADLogger.e("Error tracking permission request", e);
                }

                ActivityCompat.requestPermissions(targetActivity, missingPermissionArray, 10001);
            } catch (Throwable t) {
                TapADLogger.e("request permission error:" + t);
            }
        }
    }

    /**
     * When autoRequest is false or the settings store is not ready, this always asks. Otherwise it
     * asks only once: permission_requested is stored right after the first attempt, even if the
     * user denied it or the request threw, because those errors are caught inside.
     */
    public void requestPermissionIfNecessary(Context context, boolean autoRequest) {
        if (!autoRequest) {
            requestPermissionIfNecessary(context);
            return;
        }

        if (!SettingsStore.getInstance().ready) {
            requestPermissionIfNecessary(context);
            return;
        }

        SettingsStore settings = SettingsStore.getInstance();
        Boolean hasRequested = (Boolean) settings.get(
                "permission_requested", Boolean.class, 2);

        if (hasRequested != null && hasRequested) {
            return;
        }

        requestPermissionIfNecessary(context);
        settings.put("permission_requested",
                true, 2);
    }

    /**
     * 异步请求配置接口
     *
     * @param initBlocking 是否需要同步等待
     */
    private void updateConfigurationAsync(boolean initBlocking) {
        // Called from init with false, so the config load does not block init; installed-app
        // results flow through ConfigCallback into InstalledAppsCallback.
        ConfigLoader.ConfigLoaderHolder.instance.loadConfig(tapAdConfig, initBlocking)
                .subscribe(new ConfigCallback(new InstalledAppsCallback()));
    }


    public TapAdNative createAdNative(Context context) {
        return new TapAdNativeImpl(context, tapAdConfig);
    }

    /**
     * Set only as the last step of init, so an exception part way through leaves it false and a
     * later init call runs again.
     */
    private static volatile boolean initialized = false;

    /**
     * 初始化
     *
     * @param context     上下文
     * @param tapAdConfig tap 广告配置
     */
    public void init(@NonNull Context context, TapAdConfig tapAdConfig) {
        synchronized (TapAdManager.class) {
            // A second call, even with a different config, is ignored once the first has finished.
            if (initialized || tapAdConfig == null) {
                return;
            }

            this.tapAdConfig = tapAdConfig;

            SdkInitializer.INSTANCE.init(context);

            // Read after SdkInitializer.init; when it is null, density setup is skipped and the
            // later steps receive null.
            Context appCtx = AppContext.context;

            // 初始化 DensityUtils（如果尚未初始化）
            if (!DensityUtils.initialized && appCtx != null) {
                DisplayMetrics metrics = appCtx.getApplicationContext().getResources().getDisplayMetrics();
                DensityUtils.density = metrics.density;
                DensityUtils.screenWidth = metrics.widthPixels;
                DensityUtils.screenHeight = metrics.heightPixels;
                DensityUtils.initialized = true;
            }

            ModuleRegistry.getInstance().init(appCtx);

            // 设置默认音量状态
            SettingsStore.getInstance().put("settings_volume_state", "0", 2);

            // 加密缓存宿主传入的 OAID
            TapAdCustomController customController = tapAdConfig.mCustomController;
            // The host OAID is stored only when its normalized form is non-empty, the settings
            // store is ready and a context exists. It is encrypted with a key derived from the
            // package name, and on success the plain oaid entry is removed. A null result from
            // encryption stores nothing.
            if (customController != null) {
                String oaidRaw = customController.getDevOaid();
                String oaidSanitized = StringCodec.normalize(oaidRaw);
                if (!TextUtils.isEmpty(oaidSanitized)) {
                    SettingsStore settings = SettingsStore.getInstance();
                    if (settings.ready) {
                        Context packageCtx = AppContext.context;
                        if (packageCtx != null) {
                            String encryptedOaid = OaidCipher.encrypt(oaidSanitized,
                                    OaidCipher.deriveKey(packageCtx.getPackageName()));
                            if (encryptedOaid != null) {
                                settings.put("td_c7", encryptedOaid, 2);
                                settings.remove("oaid", 2);
                            }
                        }
                    }
                }
            }

            OaidManager.OaidManagerHolder.instance.start(context);

            // 异步拉取配置
            updateConfigurationAsync(false);

            SdkLifecycleCallbacksRegistrar.Holder.instance.register(context);

            VideoPlayManager.getInstance().watch(context);

            Initializer.init(appCtx);

            initialized = true;
        }
    }

    public void uploadUserAction(UserAction[] userActions, Callback callback) {
        // UploadCallback turns a task failure into an AdException for the caller's Callback.
        this.userActionModel.upload(userActions, get().tapAdConfig, new UploadCallback(callback));
    }


    /**
     * 静态内部类单例
     */
    public static final class SingletonHolder {
        public static final TapAdManager instance = new TapAdManager(); // 类加载时初始化，JVM保证线程安全
    }
}
