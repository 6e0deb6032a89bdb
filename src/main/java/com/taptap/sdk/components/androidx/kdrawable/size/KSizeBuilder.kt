package com.taptap.sdk.components.androidx.kdrawable.size

import android.graphics.drawable.GradientDrawable

class KSizeBuilder(override val target: GradientDrawable) : KSize {

    fun build(): KSize {
        return this
    }
}
