package com.taptap.sdk.leaderboard.data.response.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用户分数
 */
@Serializable
data class Score(
    /**
     * 用户排名
     * 1 表示 第一名
     */
    val rank: Long? = null,
    /**
     * 用户排名，给用户展示的字符串
     */
    @SerialName("rank_display")
    val rankDisplay: String? = null,

    /**
     * 用户分数
     */
    val score: Long? = null,
    /**
     * 用户分数，给用户展示的字符串
     */
    @SerialName("score_display")
    val scoreDisplay: String? = null,

    /**
     * 分数提交的时间
     */
    @SerialName("score_submitted_time")
    val scoreSubmittedTime: Long? = null,
    /**
     * 排行榜参与用户的信息
     */
    val user: User? = null,
) {
    /**
     * 用户的公开信息
     */
    @Serializable
    data class User (
        /**
         * 用户头像
         */
        val avatar: Image? = null,
        /**
         * 用户昵称
         */
        val name: String? = null,
        /**
         * 用户的openid
         */
        val openid: String? = null,
        /**
         * 用户的unionid
         */
         val unionid: String? = null,
    )
}
