package com.taptap.sdk.leaderboard.ui

/**
 * The state of something a screen waits for: still loading, or there.
 */
sealed class UiState<out T> {
    object Loading : UiState<Nothing>()

    data class Success<out T>(val data: T) : UiState<T>()
}
