// Stand-in for the platform SDK's kit: the application context and options that TapTapSdk.init keeps.
package com.taptap.sdk.kit.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions

object TapTapKit {
    lateinit var context: Context
    lateinit var sdkOptions: TapTapSdkOptions
}
