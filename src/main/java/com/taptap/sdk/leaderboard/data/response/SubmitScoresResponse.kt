/*
 * Maps a score-submission reply for kotlinx.serialization: a list under "results", each entry
 * holding ids, a period token and an optional score result.
 */
package com.taptap.sdk.leaderboard.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SubmitScoresResponse(
    @SerialName("results")
    public val items: List<Item> = emptyList(),
) {
    /**
     * Every field has a default, so a missing key decodes as an empty string instead of failing.
     */
    @Serializable
    public data class Item(
        @SerialName("leaderboard_id")
        public val leaderboardId: String = "",
        @SerialName("openid")
        public val openId: String = "",
        @SerialName("period_token")
        public val periodToken: String = "",
        @SerialName("score_result")
        public val score: Score? = null,
        @SerialName("unionid")
        public val unionId: String = "",
    ) {
        /**
         * Decoded only when score_result is present, otherwise score stays null; a missing
         * new_best reads as false.
         */
        @Serializable
        public data class Score(
            @SerialName("new_best")
            public val newBest: Boolean = false,
            @SerialName("raw_score")
            public val rawScore: Long = 0,
            @SerialName("score_display")
            public val scoreDisplay: String = "",
        )
    }
}
