/*
 * Reports whether a TapTap account is signed in by asking the login service, when one is
 * registered.
 */
package com.taptap.sdk.leaderboard.androidx.utils

import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.utils.ServiceManagerComponent

internal object LoginUtils {

    fun isLogin(): Boolean {
        val loginService by ServiceManagerComponent.injectOrNull<LoginService>()
        val account = loginService?.getCurrentTapAccount()
        // An account whose access token has an empty kid still counts as not logged in.
        return (account != null && account.accessToken.kid.isNotEmpty())
    }

}
