package com.taptap.sdk.components.androidx.kdrawable.size

import android.graphics.drawable.GradientDrawable

interface KSize {
    val target: GradientDrawable
}
