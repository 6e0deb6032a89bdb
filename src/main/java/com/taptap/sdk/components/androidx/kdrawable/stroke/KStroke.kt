package com.taptap.sdk.components.androidx.kdrawable.stroke

import android.graphics.drawable.GradientDrawable

interface KStroke {
    val target: GradientDrawable
}
