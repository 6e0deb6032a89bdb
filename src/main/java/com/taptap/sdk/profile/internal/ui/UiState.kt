package com.taptap.sdk.profile.internal.ui

/**
 * What the profile card shows: the loaded data, or the failure that closes it.
 */
internal sealed class UiState<out T> {

    data class Success<out T>(val data: T) : UiState<T>()

    data class Error(val throwable: Throwable) : UiState<Nothing>()
}
