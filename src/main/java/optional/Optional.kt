/*
 * Extension functions that turn a java.util.Optional into a sequence, list, set, nullable value or
 * default. Each checks isPresent before calling get(), so get() never runs on an empty Optional.
 */
package optional

import java.util.Optional

@SinceKotlin("1.7")
fun <T : Any> Optional<out T>.asSequence(): Sequence<T> =
    when {
        isPresent -> sequenceOf(get())
        else -> emptySequence()
    }

@SinceKotlin("1.7")
fun <R, T : R> Optional<T>.orDefault(defaultValue: R): R =
    when {
        isPresent -> get()
        else -> defaultValue
    }

/**
 * defaultValue runs only when the Optional is empty.
 */
@SinceKotlin("1.7")
inline fun <R, T : R> Optional<T>.orDefaultLazy(defaultValue: () -> R): R =
    when {
        isPresent -> get()
        else -> defaultValue()
    }

@SinceKotlin("1.7")
fun <T : Any> Optional<T>.orNull(): T? =
    when {
        isPresent -> get()
        else -> null
    }

@SinceKotlin("1.7")
inline fun <T : Any, C : MutableCollection<in T>> Optional<T>.addIfPresent(destination: C): C {
    // Nothing is added when the Optional is empty, and the same destination is returned in both
    // cases.
    if (isPresent) destination.add(get())
    return destination
}

@SinceKotlin("1.7")
fun <T : Any> Optional<out T>.toList(): List<T> =
    when {
        isPresent -> listOf(get())
        else -> emptyList()
    }

@SinceKotlin("1.7")
fun <T : Any> Optional<out T>.toSet(): Set<T> =
    when {
        isPresent -> setOf(get())
        else -> emptySet()
    }
