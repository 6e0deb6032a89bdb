// Stand-in for the platform SDK's sign-in: a signed-in account and its access token.
package com.taptap.sdk.login

class AccessToken(val kid: String)

class TapTapAccount(
    val openId: String,
    val unionId: String,
    val name: String,
    val avatar: String,
    val accessToken: AccessToken,
)
