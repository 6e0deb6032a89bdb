// Stand-in for the platform's messaging and game-invite services, to which the profile card hands
// chats and invites: instead of opening them, it prints "@relation chat <sdk_user_id>" or
// "@relation invite <sdk_user_id> <client id>".
package com.taptap.sdk.relation

import com.taptap.sdk.kit.internal.TapTapKit

object TapTapRelation {
    @JvmStatic
    fun chat(sdkUserId: String) {
        println("@relation chat $sdkUserId")
    }

    @JvmStatic
    fun inviteToGame(sdkUserId: String) {
        println("@relation invite $sdkUserId ${TapTapKit.sdkOptions.clientId}")
    }
}
