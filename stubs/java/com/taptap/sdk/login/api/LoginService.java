// Stand-in for the platform SDK's sign-in: the service other modules ask for the account.
// Java, so that Kotlin callers may read it both as currentTapAccount and getCurrentTapAccount().
package com.taptap.sdk.login.api;

import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.servicemanager.ServiceManager;

import org.jetbrains.annotations.Nullable;

public interface LoginService extends ServiceManager.Service {
    @Nullable
    TapTapAccount getCurrentTapAccount();
}
