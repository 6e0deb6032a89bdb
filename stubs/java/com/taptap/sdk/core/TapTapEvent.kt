// Stand-in for the platform SDK's analytics service, which is not rebuilt here: it records each
// event with its properties by printing one "@event ..." line.
package com.taptap.sdk.core

import org.json.JSONObject

object TapTapEvent {
    @JvmStatic
    fun setUserId(userId: String, properties: JSONObject) {
        println("@event setUserId $userId $properties")
    }

    @JvmStatic
    fun logEvent(name: String, properties: JSONObject) {
        println("@event logEvent $name $properties")
    }

    @JvmStatic
    fun logPurchasedEvent(event: TapTapPurchasedEvent) {
        val purchase = JSONObject().put("orderId", event.orderId).put("productId", event.productId)
            .put("amount", event.amount).put("currencyType", event.currencyType)
            .put("paymentType", event.paymentType).put("properties", event.properties)
        println("@event logPurchasedEvent $purchase")
    }

    @JvmStatic
    fun clearUser() {
        println("@event clearUser")
    }
}
