// Stand-in for the platform SDK's service manager: modules find each other's services here.
package com.taptap.sdk.servicemanager

import java.util.concurrent.ConcurrentHashMap

object ServiceManager {
    interface Service

    private val services = ConcurrentHashMap<Class<*>, Service>()

    @JvmStatic
    fun getService(type: Class<*>): Any? = services[type]

    @JvmStatic
    fun <T : Service> registerService(type: Class<T>, service: T) {
        services[type] = service
    }
}
