// Stand-in for the platform SDK's initializer: the region the SDK serves.
package com.taptap.sdk.initializer.api.model

enum class RegionType { CN, GLOBAL }
