/*
 * Collects per-corner radii plus a shared radius and writes them to the drawable only when build
 * runs; setting fields alone changes nothing.
 */
package com.taptap.sdk.components.androidx.kdrawable.corners

import android.graphics.drawable.GradientDrawable
import androidx.annotation.Px

class KCornersBuilder(override val target: GradientDrawable) : KCorners {
    @Px
    override var radius: Float = 0F

    @Px
    override var topLeft: Float = Float.NaN

    @Px
    override var topRight: Float = Float.NaN

    @Px
    override var bottomLeft: Float = Float.NaN

    @Px
    override var bottomRight: Float = Float.NaN

    fun build(): KCorners {
        // Four x/y pairs run clockwise from top-left, each corner using one value for both axes.
        target.cornerRadii = floatArrayOf(
            // top left
            orRadius(topLeft),
            orRadius(topLeft),
            // top right
            orRadius(topRight),
            orRadius(topRight),
            // bottom right
            orRadius(bottomRight),
            orRadius(bottomRight),
            // bottom left
            orRadius(bottomLeft),
            orRadius(bottomLeft)
        )
        return this
    }

    // Negative or unset (NaN) corner sizes fall back to the shared radius
    internal fun orRadius(@Px size: Float): Float {
        // With radius 8, topLeft 4 gives 4 and topLeft NaN gives 8, because comparing NaN is
        // false; 0 stays 0, a square corner.
        return if (size >= 0) {
            size
        } else {
            radius
        }
    }
}
