package com.taptap.sdk.components.androidx.kdrawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * The receiver of [stateListDrawable]: one drawable per state.
 */
interface KStateListDrawable {
    val target: StateListDrawable

    fun selectedState(block: () -> Drawable)

    /**
     * The drawable for every state no other entry matches.
     */
    fun defaultState(block: () -> Drawable)
}
