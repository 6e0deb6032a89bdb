package com.tapsdk.tapad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Registers the SDK's activity lifecycle callbacks once: they keep the activity in front, which
 * {@link ActivityUtil#findActivity} falls back to for a context that is not an activity.
 */
public final class SdkLifecycleCallbacksRegistrar implements Application.ActivityLifecycleCallbacks {
    public static final class Holder {
        public static final SdkLifecycleCallbacksRegistrar instance = new SdkLifecycleCallbacksRegistrar();
    }

    public volatile WeakReference<Activity> resumed = new WeakReference<>(null);
    private boolean registered;

    /** Registers the callbacks; an activity given (the one that inits the SDK) is the one in front until another shows. */
    public synchronized void register(Context context) {
        if (context instanceof Activity) {
            resumed = new WeakReference<>((Activity) context);
        }
        if (registered || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        registered = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }
}
