package com.taptap.sdk.profile.internal.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A player's card as the profile endpoint gives it: who the player is, whether the signed-in
 * player follows them, and the card's rows. A row whose object is absent is not shown.
 */
@Serializable
internal data class UserProfileResponse(
    @SerialName("sdk_user_id")
    val sdkUserId: String = "",
    @SerialName("user")
    val user: User = User(),
    @SerialName("background")
    val background: String = "",
    @SerialName("is_following")
    val isFollowing: Boolean = false,
    @SerialName("achievement")
    val achievement: Achievement? = null,
    @SerialName("game_duration")
    val gameDuration: GameDuration? = null,
    @SerialName("leaderboards")
    val leaderboards: List<LeaderboardRank> = emptyList(),
) {
    @Serializable
    data class User(
        @SerialName("openid")
        val openId: String = "",
        @SerialName("unionid")
        val unionId: String = "",
        @SerialName("name")
        val name: String = "",
        @SerialName("avatar")
        val avatar: String = "",
    )

    /**
     * value is shown as given, e.g. "3/10"; platinum picks the platinum icon.
     */
    @Serializable
    data class Achievement(
        @SerialName("label")
        val label: String = "",
        @SerialName("value")
        val value: String = "",
        @SerialName("platinum")
        val platinum: Boolean = false,
    )

    @Serializable
    data class GameDuration(
        @SerialName("label")
        val label: String = "",
        @SerialName("value")
        val value: String = "",
    )

    /**
     * The player's place on one leaderboard, shown as given, e.g. "#5".
     */
    @Serializable
    data class LeaderboardRank(
        @SerialName("id")
        val id: String = "",
        @SerialName("name")
        val name: String = "",
        @SerialName("rank_display")
        val rankDisplay: String = "",
    )
}
