/*
 * Builds the profile view model for a ViewModelProvider with the default repository; a request for
 * any class UserProfileViewModel can't be assigned to fails the require check with
 * IllegalArgumentException.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel

internal class UserProfileViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(UserProfileViewModel::class.java)) { "unknown view model $modelClass" }
        return UserProfileViewModel() as T
    }
}
