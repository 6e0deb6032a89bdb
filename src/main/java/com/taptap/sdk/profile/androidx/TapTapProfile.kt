package com.taptap.sdk.profile.androidx

import com.taptap.sdk.profile.androidx.internal.TapProfileInternal

/**
 * TapTap 用户主页
 */
public object TapTapProfile {

    /**
     * 展示用户主页
     *
     * @param openId  用户主页引用的 openid
     * @param unionId 用户主页引用的 unionid
     */
    @JvmStatic
    public fun showProfile(openId: String = "", unionId: String = "") {
        // Ids are forwarded as given; neither default is checked before use.
        TapProfileInternal.showProfile(openId, unionId)
    }
}
