// Stand-in for the platform SDK's core: the analytics options.
package com.taptap.sdk.core

import org.json.JSONObject

class TapTapEventOptions private constructor(val channel: String, val properties: JSONObject) {
    class Builder {
        private var channel = ""
        private var properties = JSONObject()

        fun channel(channel: String) = apply { this.channel = channel }
        fun properties(properties: JSONObject) = apply { this.properties = properties }
        /**
         * These two ignore their flag, unlike the SDK, which keeps it.
         */
        fun disableAutoLogDeviceLogin(disable: Boolean) = this
        fun disableReflectionOAID(disable: Boolean) = this
        fun build() = TapTapEventOptions(channel, properties)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
