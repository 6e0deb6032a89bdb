// Stand-in for the platform SDK's core: the game's SDK options (region 0 is CN, others GLOBAL).
package com.taptap.sdk.core

class TapTapSdkOptions(val clientId: String, val clientToken: String, val region: Int) {
    var enableLog: Boolean = false
}
