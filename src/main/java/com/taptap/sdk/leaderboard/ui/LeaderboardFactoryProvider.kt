/*
 * Picks one ILeaderboardFactory implementation at runtime by instantiating a class by name with
 * jOOR reflection. It tries the AndroidX class first, then the Support class, and throws if
 * neither can be created. getInstance returns a single provider through double-checked locking.
 * The factory is built on first access and cached by lazy.
 */
package com.taptap.sdk.leaderboard.ui

import android.util.Log
import org.joor.Reflect

/**
 * ILeaderboardFactory Provider
 *
 * 自动检测并加载 AndroidX 或 Support 版本的实现
 * 通过反射避免硬编码依赖
 */
class LeaderboardFactoryProvider private constructor() {

    /**
     * 获取 ILeaderboardFactory 实例
     *
     * 优先使用 AndroidX 版本，如果不可用则使用 Support 版本
     */
    val factory: ILeaderboardFactory by lazy {
        // Kotlin's default lazy is synchronized, so this runs once on success, and a thrown
        // exception is not cached, so the next access retries.
        loadFactoryByReflect()
    }

    /**
     * 通过反射加载 Factory 实现
     */
    private fun loadFactoryByReflect(): ILeaderboardFactory {
        // 首先尝试 AndroidX 版本
        try {
            // Any Exception, whether from loading, construction or a null result, is logged and
            // falls through to the next candidate.
            return checkNotNull(createFactoryByReflect(ANDROIDX_LEADERBOARD_FACTORY))
        } catch (e: Exception) {
            Log.d(TAG, "AndroidX implementation not available: ${e.message}")
        }

        // 回退到 Support 版本
        try {
            return checkNotNull(createFactoryByReflect(SUPPORT_LEADERBOARD_FACTORY))
        } catch (e: Exception) {
            Log.d(TAG, "Support implementation not available: ${e.message}")
        }

        // Reached only when both candidates failed.
        throw IllegalStateException(
            "No suitable implementation found for LeaderboardFactory"
        )
    }

    /**
     * 使用 Reflect 创建 Factory 实例
     */
    private fun createFactoryByReflect(className: String): ILeaderboardFactory {
        // create() calls the no-argument constructor, so each implementation needs one.
        return Reflect.onClass(className)
            .create()
            .get<ILeaderboardFactory>()
    }

    companion object {
        private const val TAG = "LeaderboardProvider"

        // 类名常量（避免硬编码依赖）
        private const val ANDROIDX_LEADERBOARD_FACTORY = "com.taptap.sdk.leaderboard.androidx.AndroidXLeaderboardFactory"
        private const val SUPPORT_LEADERBOARD_FACTORY = "com.taptap.sdk.leaderboard.support.SupportLeaderboardFactory"

        /**
         * Volatile makes the assigned instance visible to threads that read it outside the lock.
         */
        @Volatile
        private var INSTANCE: LeaderboardFactoryProvider? = null

        fun getInstance(): LeaderboardFactoryProvider {
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two racing threads from both
                // creating an instance.
                INSTANCE ?: LeaderboardFactoryProvider().also { INSTANCE = it }
            }
        }
    }
}
