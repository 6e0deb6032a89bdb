/*
 * Holds the environment values that a kotlinx.serialization JSON encoding turns into an object
 * keyed by the upper-case serial names.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TapSDKEnvResponse(
    @SerialName("MANUFACTURER") val manufacturer: String,
    @SerialName("MODEL") val model: String,
    @SerialName("VERSION_RELEASE") val androidVersion: String,
    @SerialName("VERSION_SDK_INT") val androidSdkInt: Int,
    @SerialName("VN_NAME") val sdkVersion: String,
    @SerialName("LOC") val loc: String,
    @SerialName("LANG") val lang: String,
    @SerialName("THEME") val theme: String,
    @SerialName("ORIENTATION") val orientation: Int,
    @SerialName("IS_SHARING_ENABLED") val isSharingEnabled: Boolean,
)
