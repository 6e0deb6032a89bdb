// Stand-in for the platform SDK's kit: dp to pixels.
package com.taptap.sdk.kit.internal.utils

import android.util.TypedValue
import com.taptap.sdk.kit.internal.TapTapKit

fun Int.getDp(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), TapTapKit.context.resources.displayMetrics)
