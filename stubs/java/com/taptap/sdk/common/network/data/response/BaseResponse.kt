// Stand-in for the platform SDK's network library: the envelope of every server answer,
// {"success": true, "data": ...} or {"success": false, "data": {"code": ..., "msg": ...}}.
package com.taptap.sdk.common.network.data.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class BaseResponse(val success: Boolean = false, val data: JsonElement? = null)

@Serializable
class ErrorResponse(val code: Int = 0, val error: String = "", val msg: String = "")
