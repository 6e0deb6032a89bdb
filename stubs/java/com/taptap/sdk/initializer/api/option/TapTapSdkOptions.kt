// Stand-in for the platform SDK's initializer: the options every module's startup task receives.
package com.taptap.sdk.initializer.api.option

import android.content.pm.ActivityInfo
import com.taptap.sdk.initializer.api.model.RegionType

class TapTapSdkOptions(
    val clientId: String,
    val clientToken: String,
    val region: RegionType,
    val enableLog: Boolean = false,
    val screenOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
)
