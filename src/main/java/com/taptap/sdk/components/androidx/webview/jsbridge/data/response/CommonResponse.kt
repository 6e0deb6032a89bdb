package com.taptap.sdk.components.androidx.webview.jsbridge.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// jsBridge common response data
@Serializable
data class CommonResponse(
    @SerialName("User-Agent")
    val userAgent: String,
    @SerialName("X-Tap-Platform")
    val xTapPlatform: String,
    @SerialName("X-Tap-SDK-Module")
    val xTapSdkModule: String,
    @SerialName("X-Tap-SDK-Module-Version")
    val xTapSdkModuleVersion: String,
    @SerialName("X-Tap-SDK-Artifact")
    val xTapSdkArtifact: String,
    @SerialName("clientId")
    val clientId: String,
    @SerialName("clientToken")
    val clientToken: String,
    @SerialName("accessToken")
    val accessToken: String?,
    @SerialName("X-Tap-Device-Id")
    val xTapDeviceId: String,
)
