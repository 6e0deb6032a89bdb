/*
 * View models of the leaderboard, made by one factory over the repository that talks to the SDK
 * server the startup task named.
 */
package com.taptap.sdk.leaderboard.androidx.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.taptap.sdk.initializer.api.service.InitializerService
import com.taptap.sdk.leaderboard.LeaderboardInitializeTask
import com.taptap.sdk.leaderboard.androidx.viewmodel.LeaderApiViewModel
import com.taptap.sdk.leaderboard.androidx.viewmodel.LeaderboardViewModel
import com.taptap.sdk.leaderboard.repository.LeaderboardRepository
import com.taptap.sdk.servicemanager.ServiceManager

/**
 * A view model kept in the store that storeProducer gives, made on first use.
 */
inline fun <reified VM : ViewModel> viewModels(noinline storeProducer: () -> ViewModelStore): Lazy<VM> =
    ViewModelLazy(VM::class, storeProducer, { LeaderboardViewModelFactory })

object LeaderboardViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val baseUrl = LeaderboardInitializeTask.serverUrl
        val repository = LeaderboardRepository(
            NetworkUtils.provideApiService(baseUrl, LeaderboardInitializeTask.sdkOptions),
            ServiceManager.getService(InitializerService::class.java) as InitializerService
        )
        return when (modelClass) {
            LeaderApiViewModel::class.java -> LeaderApiViewModel(baseUrl, repository)
            LeaderboardViewModel::class.java -> LeaderboardViewModel(repository)
            else -> throw IllegalArgumentException("Unknown view model: ${modelClass.name}")
        } as T
    }
}
