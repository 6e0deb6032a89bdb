/*
 * Answers login questions for profile code through a lazily fetched LoginService: whether an
 * account is signed in, and whether given ids belong to that account.
 */
package com.taptap.sdk.profile.internal.utils

import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager
import com.taptap.sdk.servicemanager.utils.ServiceManagerComponent

internal object LoginHelper {

    /**
     * Looked up from ServiceManager on first access and then reused; when it is null, isLogin and
     * isPlayerSelf both return false.
     */
    val loginService: LoginService? by lazy {
        ServiceManager.getService(LoginService::class.java) as LoginService?
    }

    fun isLogin(): Boolean {
        return loginService?.currentTapAccount != null
    }

    fun isPlayerSelf(openId: String = "", unionId: String = ""): Boolean {
        // With both ids empty nothing is compared; otherwise a match on either id is enough, so an
        // equal openId with a different unionId still returns true.
        if (openId.isEmpty() && unionId.isEmpty()) {
            return false
        }

        if (openId == loginService?.currentTapAccount?.openId) {
            return true
        }
        if (unionId == loginService?.currentTapAccount?.unionId) {
            return true
        }
        return false
    }

    init {
        // Touches ServiceManagerComponent so it is initialized along with this object
        ServiceManagerComponent
    }
}
