package com.taptap.sdk.components.androidx.kdrawable

import android.graphics.drawable.GradientDrawable
import com.taptap.sdk.components.androidx.kdrawable.corners.KCorners
import com.taptap.sdk.components.androidx.kdrawable.gradient.KGradient
import com.taptap.sdk.components.androidx.kdrawable.shape.KShape
import com.taptap.sdk.components.androidx.kdrawable.size.KSize
import com.taptap.sdk.components.androidx.kdrawable.stroke.KStroke

/**
 * The receiver of [shapeDrawable]: properties and blocks that write into [target].
 */
interface KGradientDrawable {
    val target: GradientDrawable

    var shape: KShape

    var cornerRadius: Float

    var solidColor: Int

    var size: Int

    fun corners(block: KCorners.() -> Unit): KCorners

    fun gradient(block: KGradient.() -> Unit): KGradient

    fun size(block: KSize.() -> Unit): KSize

    fun stroke(block: KStroke.() -> Unit): KStroke
}
