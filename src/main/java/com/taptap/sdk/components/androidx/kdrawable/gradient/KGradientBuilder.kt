package com.taptap.sdk.components.androidx.kdrawable.gradient

import android.graphics.drawable.GradientDrawable

class KGradientBuilder(override val target: GradientDrawable) : KGradient {

    fun build(): KGradient {
        return this
    }
}
