// Stand-in for the platform SDK's core: init keeps the options, registers the services the modules
// look up (sign-in, telemetry, initializer), marks the SDK initialized and runs the modules'
// startup tasks.
package com.taptap.sdk.core

import android.content.Context
import com.taptap.sdk.common.services.LocalOpenLogService
import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.compliance.option.TapTapComplianceOptions
import com.taptap.sdk.initializer.api.check.TapSdkChecker
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.initializer.api.service.InitializerService
import com.taptap.sdk.initializer.api.service.LocalInitializerService
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.login.LocalLoginService
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager
import com.taptap.sdk.startup.TaskRunner
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions as InitializerOptions

object TapTapSdk {
    @JvmStatic
    fun init(
        context: Context,
        options: TapTapSdkOptions,
        eventOptions: TapTapEventOptions?,
        complianceOptions: TapTapComplianceOptions?,
    ) {
        // eventOptions and complianceOptions go unused here, while the SDK's init hands them on to
        // its analytics and compliance modules.
        val sdkOptions = InitializerOptions(
            options.clientId, options.clientToken,
            if (options.region == 0) RegionType.CN else RegionType.GLOBAL, options.enableLog,
        )
        TapTapKit.context = context.applicationContext
        TapTapKit.sdkOptions = sdkOptions
        ServiceManager.registerService(LoginService::class.java, LocalLoginService())
        ServiceManager.registerService(OpenLogService::class.java, LocalOpenLogService())
        ServiceManager.registerService(InitializerService::class.java, LocalInitializerService())
        TapSdkChecker.markInitialized()
        TaskRunner.run(context.applicationContext, sdkOptions)
    }
}
