// Stand-in for the platform SDK's kit: small view helpers.
package com.taptap.sdk.kit.internal.extensions

import android.content.res.Configuration
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import com.taptap.sdk.kit.internal.TapTapKit

val isLandscape: Boolean
    get() = TapTapKit.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun toPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, TapTapKit.context.resources.displayMetrics).toInt()

/** Ignores clicks that follow the last handled one within half a second. */
fun View.setDebounceClickListener(listener: (View) -> Unit) {
    var last = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= 500) {
            last = now
            listener(view)
        }
    }
}

fun showToast(message: String) {
    Toast.makeText(TapTapKit.context, message, Toast.LENGTH_SHORT).show()
}
