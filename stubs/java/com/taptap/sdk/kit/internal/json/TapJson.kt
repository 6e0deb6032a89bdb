// Stand-in for the platform SDK's kit: the shared JSON configuration.
package com.taptap.sdk.kit.internal.json

import kotlinx.serialization.json.Json

object TapJson {
    val json: Json = Json {
        ignoreUnknownKeys = true
    }
}
