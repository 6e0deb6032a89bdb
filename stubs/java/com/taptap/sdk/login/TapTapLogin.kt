// Stand-in for the platform SDK's sign-in service, which is not rebuilt here. loginWithScopes signs
// in the account that the settings name, with no UI: TAP_LOGIN_OPENID (default "player-1"),
// TAP_LOGIN_UNIONID, TAP_LOGIN_NAME, TAP_LOGIN_AVATAR, TAP_LOGIN_KID (default "kid-<openid>");
// TAP_LOGIN_RESULT=cancel or fail makes it cancel or fail instead. The account is kept in the
// app's preferences until logout. Each call prints one "@login ..." line.
package com.taptap.sdk.login

import android.app.Activity
import android.content.Context
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.api.LoginService

object TapTapLogin {
    private const val PREFERENCES = "tap_login_stand_in"

    private fun setting(name: String, fallback: String): String =
        System.getProperty(name) ?: System.getenv(name) ?: fallback

    private fun preferences() = TapTapKit.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    @JvmStatic
    fun getCurrentTapAccount(): TapTapAccount? {
        val stored = preferences()
        val openId = stored.getString("openid", null) ?: return null
        return TapTapAccount(
            openId, stored.getString("unionid", "")!!, stored.getString("name", "")!!,
            stored.getString("avatar", "")!!, AccessToken(stored.getString("kid", "")!!),
        )
    }

    @JvmStatic
    fun loginWithScopes(activity: Activity, scopes: Array<String>, callback: TapTapCallback<TapTapAccount>) {
        val result = setting("TAP_LOGIN_RESULT", "success")
        println("@login loginWithScopes ${scopes.joinToString(",")} -> $result")
        when (result) {
            "cancel" -> callback.onCancel()
            "fail" -> callback.onFail(TapTapException(-1, "sign-in failed"))
            else -> {
                val openId = setting("TAP_LOGIN_OPENID", "player-1")
                preferences().edit()
                    .putString("openid", openId)
                    .putString("unionid", setting("TAP_LOGIN_UNIONID", "union-$openId"))
                    .putString("name", setting("TAP_LOGIN_NAME", "Player $openId"))
                    .putString("avatar", setting("TAP_LOGIN_AVATAR", ""))
                    .putString("kid", setting("TAP_LOGIN_KID", "kid-$openId"))
                    .apply()
                callback.onSuccess(getCurrentTapAccount()!!)
            }
        }
    }

    @JvmStatic
    fun logout() {
        println("@login logout")
        preferences().edit().clear().apply()
    }
}

/** The login service registered for the other modules. */
class LocalLoginService : LoginService {
    override fun getCurrentTapAccount(): TapTapAccount? = TapTapLogin.getCurrentTapAccount()
}
