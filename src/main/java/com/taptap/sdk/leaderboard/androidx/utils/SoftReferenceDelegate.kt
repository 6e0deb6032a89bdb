/*
 * Builds a SoftReferenceDelegate for use as a property delegate, optionally seeded with an initial
 * value.
 */
package com.taptap.sdk.leaderboard.androidx.utils

import java.lang.ref.SoftReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T : Any?> softReference(initialValue: T? = null): ReadWriteProperty<Any, T?> {
    return SoftReferenceDelegate(initialValue)
}

/**
 * A property held through a soft reference: it reads back as null once the collector has
 * reclaimed the value because nothing else holds it.
 */
class SoftReferenceDelegate<T>(initialValue: T?) : ReadWriteProperty<Any, T?> {
    private var reference = SoftReference(initialValue)

    override fun getValue(thisRef: Any, property: KProperty<*>): T? = reference.get()

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        reference = SoftReference(value)
    }
}
