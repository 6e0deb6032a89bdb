/*
 * Wraps an existing GradientDrawable in a DSL whose setters write straight through to it. Each
 * block method creates a sub-builder on the same target, runs the block on it, then calls that
 * sub-builder's build so the values reach the drawable. build returns this builder itself, so
 * later changes still alter the target.
 */
package com.taptap.sdk.components.androidx.kdrawable

import android.graphics.drawable.GradientDrawable
import com.taptap.sdk.components.androidx.kdrawable.corners.KCorners
import com.taptap.sdk.components.androidx.kdrawable.corners.KCornersBuilder
import com.taptap.sdk.components.androidx.kdrawable.error.NoGetterError
import com.taptap.sdk.components.androidx.kdrawable.gradient.KGradient
import com.taptap.sdk.components.androidx.kdrawable.gradient.KGradientBuilder
import com.taptap.sdk.components.androidx.kdrawable.shape.KShape
import com.taptap.sdk.components.androidx.kdrawable.size.KSize
import com.taptap.sdk.components.androidx.kdrawable.size.KSizeBuilder
import com.taptap.sdk.components.androidx.kdrawable.stroke.KStroke
import com.taptap.sdk.components.androidx.kdrawable.stroke.KStrokeBuilder
import com.taptap.sdk.components.androidx.kdrawable.utils.VersionUtil

class KGradientDrawableBuilder(override val target: GradientDrawable) : KGradientDrawable {
    /**
     * The field only mirrors the last value set, and the default Rectangle is never pushed to the
     * target, so the drawable keeps its own shape until this is assigned.
     */
    override var shape: KShape = KShape.Rectangle
        set(value) {
            target.shape = value.raw
            field = value
        }

    override var cornerRadius: Float
        set(value) {
            target.cornerRadius = value
        }
        get() = if (VersionUtil.isAtLeastN()) {
            target.cornerRadius
        } else {
            Float.NaN
        }

    /**
     * Write-only: setting calls setColor, and reading always throws NoGetterError.
     */
    override var solidColor: Int
        set(value) {
            target.setColor(value)
        }
        get() = throw NoGetterError()

    /**
     * Setting n makes the drawable n by n; reading returns only intrinsicWidth.
     */
    override var size: Int
        set(value) {
            target.setSize(value, value)
        }
        get() = target.intrinsicWidth

    fun build(): KGradientDrawable {
        return this
    }

    override fun corners(block: KCorners.() -> Unit): KCorners {
        return KCornersBuilder(target).apply(block).build()
    }

    override fun gradient(block: KGradient.() -> Unit): KGradient {
        return KGradientBuilder(target).apply(block).build()
    }

    override fun size(block: KSize.() -> Unit): KSize {
        return KSizeBuilder(target).apply(block).build()
    }

    override fun stroke(block: KStroke.() -> Unit): KStroke {
        return KStrokeBuilder(target).apply(block).build()
    }
}
