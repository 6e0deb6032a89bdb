package com.taptap.sdk.components.androidx.kdrawable.error

/**
 * Thrown when a write-only drawable property is read.
 */
class NoGetterError : UnsupportedOperationException("this property can only be set")
