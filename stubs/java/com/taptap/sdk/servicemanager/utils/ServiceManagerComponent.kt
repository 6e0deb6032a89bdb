// Stand-in for the platform SDK's service manager: lazy look-ups of services.
package com.taptap.sdk.servicemanager.utils

import com.taptap.sdk.servicemanager.ServiceManager

object ServiceManagerComponent {
    inline fun <reified T> injectOrNull(): Lazy<T?> = lazy { ServiceManager.getService(T::class.java) as T? }
}
