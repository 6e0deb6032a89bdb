// Stand-in for the platform SDK's analytics: a purchase to record.
package com.taptap.sdk.core

import org.json.JSONObject

class TapTapPurchasedEvent(
    val orderId: String,
    val productId: String,
    val amount: Double,
    val currencyType: String,
    val paymentType: String,
    val properties: JSONObject,
)
