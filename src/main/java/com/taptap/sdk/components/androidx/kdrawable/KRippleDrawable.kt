package com.taptap.sdk.components.androidx.kdrawable

import android.graphics.drawable.Drawable

interface KRippleDrawable {
    val target: Drawable
}
