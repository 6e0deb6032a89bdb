package com.taptap.sdk.components.androidx.kdrawable.gradient

import android.graphics.drawable.GradientDrawable

interface KGradient {
    val target: GradientDrawable
}
