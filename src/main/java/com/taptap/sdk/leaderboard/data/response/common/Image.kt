/*
 * Holds image data decoded by kotlinx.serialization, with SerialName mapping the snake_case JSON
 * keys onto these properties.
 */
package com.taptap.sdk.leaderboard.data.response.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without defaults are required, so decoding fails when their keys are missing, while
 * gif_url, height, width and original_size may be absent and become null.
 */
@Serializable
data class Image(
    val color: String,
    @SerialName("gif_url")
    val gifUrl: String? = null,
    val height: Int? = null,
    val width: Int? = null,
    @SerialName("medium_url")
    val mediumUrl: String,
    @SerialName("original_format")
    val originalFormat: String,
    @SerialName("original_size")
    val originalSize: Int? = null,
    @SerialName("original_url")
    val originalUrl: String,
    @SerialName("small_url")
    val smallUrl: String,
    val url: String
)
