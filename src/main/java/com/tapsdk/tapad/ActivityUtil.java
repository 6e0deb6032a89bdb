package com.tapsdk.tapad;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Finds the activity behind a context. */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    /**
     * The activity that the context is or wraps; for another context (such as the application),
     * the activity in front, as the SDK's lifecycle callbacks saw it; else null.
     */
    public static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return SdkLifecycleCallbacksRegistrar.Holder.instance.resumed.get();
    }

    public static Activity getActivity(Context context) {
        return findActivity(context);
    }

    /** True for no activity, or one that is finishing or destroyed. */
    public static boolean isUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
