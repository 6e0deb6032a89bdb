package com.taptap.sdk.components.androidx.kdrawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * A StateListDrawable uses the first entry that matches, so the default entry, which matches
 * every state, is added last, in build().
 */
class KStateListDrawableBuilder(override val target: StateListDrawable) : KStateListDrawable {

    private var default: Drawable? = null

    override fun selectedState(block: () -> Drawable) {
        target.addState(KDrawableStates.Selected.value, block())
    }

    override fun defaultState(block: () -> Drawable) {
        default = block()
    }

    fun build(): KStateListDrawable {
        default?.let { target.addState(intArrayOf(), it) }
        default = null
        return this
    }
}
