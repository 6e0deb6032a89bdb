/*
 * Creates one RippleDrawable up front from a single color wrapped as a ColorStateList, the content
 * and an optional mask; build returns this builder.
 */
package com.taptap.sdk.components.androidx.kdrawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable

class KRippleDrawableBuilder(
    color: Int,
    content: Drawable,
    mask: Drawable?
) :
    KRippleDrawable {
    override val target: Drawable = RippleDrawable(
        ColorStateList.valueOf(color),
        content, mask
    )

    fun build(): KRippleDrawable {
        return this
    }
}
