/*
 * Builds drawables from top-level helpers: layered, ripple, shape and state-list drawables come
 * from constructors or builders configured by receiver lambdas, and tinting works on a mutated
 * copy.
 */
package com.taptap.sdk.components.androidx.kdrawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/**
 * 拷贝新的drawable对象, 避免同样的代码重复写
 */
fun Drawable._copy(init: Drawable.() -> Unit): Drawable {
    // Copies through the constant state and then calls mutate(), so changes made by init do not
    // reach drawables that share the original's state; a drawable with no constant state makes
    // checkNotNull throw IllegalStateException.
    val newDrawable = constantState?.newDrawable()?.mutate()?.apply(init)
    return checkNotNull(newDrawable)
}

fun layerDrawable(
    vararg layers: Drawable
): Drawable {
    // Layers draw in argument order, so the first layer is at the bottom.
    return LayerDrawable(layers)
}

/**
 * 创建一个涟漪圆形区域的[Drawable]对象
 *
 * @param color 颜色
 * @param content 内容
 * @param mask 蒙版
 */
fun rippleDrawable(
    @ColorInt color: Int,
    content: Drawable,
    mask: Drawable? = null
): Drawable {
    return KRippleDrawableBuilder(color, content, mask).build().target
}

/**
 * 创建一个形状[Drawable]对象
 */
fun shapeDrawable(
    block: KGradientDrawable.() -> Unit
): Drawable {
    return KGradientDrawableBuilder(GradientDrawable())
        .apply(block)
        .build()
        .target
}

/**
 * 创建一个状态列表Drawable对象
 */
fun stateListDrawable(
    block: KStateListDrawable.() -> Unit
): Drawable {
    return KStateListDrawableBuilder(StateListDrawable())
        .apply(block)
        .build()
        .target
}

/**
 * 染色，修改[Drawable]着色器的颜色
 *
 * @param color 颜色
 */
fun tintDrawable(@ColorInt color: Int, drawable: Drawable?): Drawable? {
    return drawable?.let {
        // Tints a copy, so the passed drawable keeps its own tint; a null drawable returns null.
        it._copy { DrawableCompat.wrap(this) }.apply {
            DrawableCompat.setTint(this, color)
        }
    }
}
