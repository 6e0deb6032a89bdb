/*
 * Builds a SoftReferenceDelegate for use as a property delegate, optionally seeded with an initial
 * value.
 */
package com.taptap.sdk.leaderboard.androidx.utils

import kotlin.properties.ReadWriteProperty

fun <T : Any?> softReference(initialValue: T? = null): ReadWriteProperty<Any, T?> {
    return SoftReferenceDelegate(initialValue)
}
