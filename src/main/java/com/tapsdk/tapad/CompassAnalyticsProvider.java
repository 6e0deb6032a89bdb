/*
 * Wraps a Compass client for TapAD analytics. The constructor normalizes the configuration and
 * calls initialize, which passes an install id and device segments from buildEvent into the
 * client's init unless the client already reports itself initialized. trackEvent drops empty
 * names, events outside a non-empty allow list and every call made while the client is
 * uninitialized. It then feeds the sanitized name and its properties into the client's event
 * queue. Failures in init and tracking are logged and swallowed.
 */
package com.tapsdk.tapad;

import android.content.Context;

import com.tapsdk.tapad.log.TapADLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基于 Compass SDK 实现的 AnalyticsProvider。
 * 将 TapAD 埋点转发到 Compass。
 */
public final class CompassAnalyticsProvider implements AnalyticsProvider {

  /**
   * 设备信息收集器，用于崩溃上报的设备指标。
   */
  public final DeviceInfoCollector deviceInfoCollector;
  /**
   * Compass 客户端实例。
   */
  public final CompassClient compassClient;

  /**
   * 应用上下文。
   */
  public final Context context;

  // ==================== 配置字段 ====================

  /**
   * Compass 运行所需的应用密钥。
   */
  public final String appKey;
  /**
   * 产品名称/类型。
   */
  public final String productName;
  /**
   * 事件名称白名单（空集合表示允许所有事件）。
   */
  public final Set<String> allowedEvents;
  /**
   * 采样率（不小于 1）。
   */
  public final int sampleRate;

  /**
   * 初始化 Compass SDK。
   *
   * @param appContext       应用上下文
   * @param productName      产品名称
   * @param allowedEvents    事件名称白名单（空表示允许全部）
   * @param sampleRate       采样率
   * @param isDebug          调试模式标志（未使用）
   */
  public CompassAnalyticsProvider(Context appContext,
                                  String productName,
                                  List<String> allowedEvents,
                                  int sampleRate,
                                  boolean isDebug) {

    // 存储关键依赖
    this.context = appContext.getApplicationContext();
    this.compassClient = ClientFactory.create();

    // 存储配置
    this.productName = productName;
    this.appKey = "YOUR_COMPASS_APP_KEY";
    // The list is copied into an unmodifiable set, so duplicates collapse; a null or empty list
    // yields an empty set, which trackEvent reads as allowing every event.
    this.allowedEvents = (allowedEvents != null && !allowedEvents.isEmpty())
        ? Collections.unmodifiableSet(new HashSet<>(allowedEvents))
        : Collections.emptySet();
    // Non-positive rates are clamped, e.g. 0 or -5 become 1; positive values pass through
    // unchanged.
    this.sampleRate = (sampleRate <= 0) ? 1 : sampleRate;

    // 用于崩溃上报的设备信息
    this.deviceInfoCollector = new DeviceInfoCollector(this.context);

    // 实际初始化逻辑
    this.initialize();
  }

  /**
   * 使用 installId 初始化 Compass（如有必要）。
   */
  public void initialize() {
    if (compassClient.isInitialized()) {
      return;
    }

    String installId = "";
    if (this.deviceInfoCollector.context != null) {
      // Lazily creates the shared InstallIdManager; the second check inside the class lock keeps
      // two racing threads from each building one.
      if (InstallIdManager.instance == null) {
        synchronized (InstallIdManager.class) {
          if (InstallIdManager.instance == null) {
            InstallIdManager.instance = new InstallIdManager(this.deviceInfoCollector.context);
          }
        }
      }
      installId = InstallIdManager.instance.get();
    }

    // Any Throwable from building or init is only logged, so the constructor still returns; the
    // client may then stay uninitialized, and trackEvent returns early.
    try {
      CompassEventBuilder config = buildEvent();
      config.sourceType = 1;
      config.installId = installId;

      compassClient.init(config);
      compassClient.isInitialized();
    } catch (Throwable t) {
      TapADLogger.e("CompassAnalyticsProvider: Failed to initialize with installId", t);
    }

  }

  @SuppressWarnings("unchecked")
  public CompassEventBuilder buildEvent() {
    // 收集设备元数据
    Map<String, Object> segments = new HashMap<>();
    // If collect throws, segments hold only the fallback sdk_version and app_package entries.
    try {
      segments.putAll(deviceInfoCollector.collect());
    } catch (Throwable t) {
      TapADLogger.e("CompassAnalyticsProvider: Failed to collect device info for crash segments", t);
      // 回退到基本的最小信息
      segments.put("sdk_version", "4.1.2.7");
      segments.put("app_package", context.getPackageName());
    }

    CompassEventBuilder config = new CompassEventBuilder(context, appKey, productName).build();
    config.offline = false;
    // 与配置对象的锁同步
    synchronized (config) {
    }
    config.crashReporting = true;
    config.sampleRate = sampleRate;
    config.segments = segments;
    config.attachCrashData = true;
    return config;
  }

  // ==================== AnalyticsProvider 接口实现 ====================

  /**
   * 跟踪事件。
   */
  @Override
  public void trackEvent(String eventName, Map<String, Object> properties) {
    if (eventName == null || eventName.isEmpty()) return;

    try {
      // 如果 Compass SDK 未初始化，保持安静的无操作
      if (!compassClient.isInitialized()) {
        return;
      }

      // 检查事件是否在白名单中（在清洗前）
      if (!allowedEvents.isEmpty() && !allowedEvents.contains(eventName)) {
        return; // 未启用，跳过
      }

      String sanitizedName = EventNameSanitizer.sanitize(eventName);

      if (!compassClient.isInitialized()) {
        throw new IllegalStateException("Compass.init must be called before accessing events");
      }
      CompassEvents.EventQueue eventQueue = compassClient.events.queue;
      // Tracking holds the queue's monitor, which serializes it with any other code that locks the
      // same queue.
      synchronized (eventQueue) {
        eventQueue.track(sanitizedName, properties);
      }

    } catch (Throwable t) {
      TapADLogger.e("CompassAnalyticsProvider: trackEvent error", t);
    }
  }

}
