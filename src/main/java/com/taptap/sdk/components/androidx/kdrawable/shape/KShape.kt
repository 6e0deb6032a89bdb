package com.taptap.sdk.components.androidx.kdrawable.shape

import android.graphics.drawable.GradientDrawable

/**
 * A GradientDrawable shape; [raw] is its GradientDrawable constant.
 */
sealed class KShape(val raw: Int) {

    object Rectangle : KShape(GradientDrawable.RECTANGLE)
}
