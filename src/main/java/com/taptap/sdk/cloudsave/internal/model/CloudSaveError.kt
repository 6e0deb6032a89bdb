package com.taptap.sdk.cloudsave.internal.model

import kotlinx.serialization.Serializable

/**
 * The data of a failed answer: {"code": N, "msg": "..."}.
 */
@Serializable
class CloudSaveError(
    val code: Int,
    val msg: String,
)
