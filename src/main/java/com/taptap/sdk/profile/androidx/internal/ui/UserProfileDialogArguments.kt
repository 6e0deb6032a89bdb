package com.taptap.sdk.profile.androidx.internal.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whose card to show; travels as JSON in the intent and the fragment's arguments.
 */
@Serializable
internal data class UserProfileDialogArguments(
    @SerialName("open_id")
    val openId: String,
    @SerialName("union_id")
    val unionId: String,
)
