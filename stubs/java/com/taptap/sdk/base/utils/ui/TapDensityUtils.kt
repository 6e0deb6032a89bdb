// Stand-in for the platform SDK's base library: dp to pixels.
package com.taptap.sdk.base.utils.ui

import com.taptap.sdk.kit.internal.utils.getDp

object TapDensityUtils {
    @JvmStatic
    fun getDp(dp: Int): Float = dp.getDp()
}
