package com.taptap.sdk.components.androidx.kdrawable.stroke

import android.graphics.drawable.GradientDrawable

class KStrokeBuilder(override val target: GradientDrawable) : KStroke {

    fun build(): KStroke {
        return this
    }
}
