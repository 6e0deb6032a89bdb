/*
 * Opens the user profile screen by packing the openId and unionId into an intent for
 * UserProfileActivity and starting it from the kit's shared context.
 */
package com.taptap.sdk.profile.androidx.internal

import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.profile.androidx.internal.ui.UserProfileActivity
import com.taptap.sdk.profile.androidx.internal.ui.UserProfileDialogArguments

internal object TapProfileInternal {
    fun showProfile(openId: String = "", unionId: String = "") {
        val intent = UserProfileActivity.createIntent(
                UserProfileDialogArguments(openId, unionId)
        )
        TapTapKit.context.startActivity(intent)
    }
}
