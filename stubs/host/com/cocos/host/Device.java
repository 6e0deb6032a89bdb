// The host of the start command: the device around AppActivity (launcher, links, apps, jobs, clicks).
package com.cocos.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridgeWrapper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The host's part of the start command: plays the device around AppActivity under Robolectric.
 * It takes the input lines of the README's start command, passes script events to the engine
 * stand-in's bridge, and after each line lets the main looper, due jobs and background work settle,
 * printing what the app dispatches to script and each activity it starts.
 */
public final class Device {
    private static final String[] WORKER_THREADS = {"crash-upload", "DefaultDispatcher-worker", "OkHttp", "pool-", "TapAd-", "glide-"};

    private final PrintStream out;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<Integer, JobInfo> knownJobs = new HashMap<>();
    private final Map<Integer, Long> jobDueAt = new HashMap<>();
    private final Map<Integer, Integer> jobFailures = new HashMap<>();
    private final Set<View> surfaces = Collections.newSetFromMap(new WeakHashMap<>());

    public Device(PrintStream out) {
        this.out = out;
    }

    /** Starts AppActivity as the launcher would, with the script side printing what it receives. */
    public void start() {
        JsbBridgeWrapper.getInstance().setScriptReceiver((event, payload) ->
                out.println(payload == null || payload.isEmpty() ? event : event + " " + payload));
        installBrowser();
        AdVideos.install();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), AppActivity.class);
        activities.add(Robolectric.buildActivity(AppActivity.class, launch).setup().windowFocusChanged(true));
        settle();
    }

    /** The device's web browser, which opens http and https links. */
    private static void installBrowser() {
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, filter);
    }

    /**
     * Installs a package, such as the store app, with an activity that opens its own deep links
     * (the scheme is the last part of the package name, e.g. taptap for com.taptap) and https
     * links, and takes shares of images.
     */
    private static void install(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme(packageName.substring(packageName.lastIndexOf('.') + 1));
        view.addDataScheme("https");
        IntentFilter send = IntentFilter.create(Intent.ACTION_SEND_MULTIPLE, "image/*");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(main);
        packages.addIntentFilterForActivity(main, view);
        packages.addIntentFilterForActivity(main, send);
    }

    public AppActivity appActivity() {
        return (AppActivity) activities.get(0).get();
    }

    /** Gives each shown texture view of the running activities its surface once, as a device's first draw does. */
    private boolean giveSurfaces() {
        boolean gave = false;
        for (ActivityController<? extends Activity> controller : activities) {
            if (!controller.get().isDestroyed()) {
                gave |= giveSurfaces(controller.get().getWindow().getDecorView());
            }
        }
        return gave;
    }

    private boolean giveSurfaces(View view) {
        if (view instanceof TextureView && view.isShown() && ((TextureView) view).getSurfaceTextureListener() != null
                && surfaces.add(view)) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
            return true;
        }
        boolean gave = false;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            gave |= giveSurfaces(((ViewGroup) view).getChildAt(i));
        }
        return gave;
    }

    /**
     * Handles one input line of the start command, then settles. An exception that the app's code
     * throws on the main thread goes to the thread's uncaught-exception handler, as on a device.
     */
    public void handle(String line) throws Exception {
        try {
            dispatch(line);
        } catch (InvocationTargetException e) {
            uncaught(e.getCause());
        } catch (RuntimeException e) {
            uncaught(e);
        }
    }

    private void uncaught(Throwable throwable) {
        out.println("@uncaught " + throwable);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), throwable);
        }
        // After the handler returns, this stub settles and keeps the main looper running, unlike a
        // device, where the exception has already unwound the main thread's loop.
        settle();
    }

    private void dispatch(String line) throws Exception {
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) {
            return;
        }
        int space = trimmed.indexOf(' ');
        String head = space < 0 ? trimmed : trimmed.substring(0, space);
        String rest = space < 0 ? "" : trimmed.substring(space + 1).trim();
        switch (head) {
            case "@intent":
                deliverIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(rest)));
                break;
            case "@call":
                call(rest);
                break;
            case "@click":
                click(rest);
                break;
            case "@js":
                javascript(rest);
                break;
            case "@screenshot":
                screenshot(rest);
                break;
            case "@installed":
                install(rest);
                break;
            case "@network":
                network(rest);
                break;
            case "@web":
                AdWebCommands.web(foregroundWindow(), rest, out);
                break;
            case "@notification":
                AdWebCommands.notification(rest, out);
                break;
            case "@wait":
                long millis = Long.parseLong(rest);
                ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
                shadowOf(Looper.getMainLooper()).idle();
                break;
            default:
                if (head.startsWith("@")) {
                    out.println("@error unknown command " + head);
                } else if (!JsbBridgeWrapper.getInstance().dispatchEventToNative(head, rest)) {
                    out.println("@unhandled " + head);
                }
        }
        settle();
    }

    /**
     * Connects the device to Wi-Fi ("wifi") or leaves it on the mobile network alone ("mobile"),
     * and tells the apps, as a device does with its connectivity broadcast.
     */
    private void network(String type) {
        if (!"wifi".equals(type) && !"mobile".equals(type)) {
            out.println("@error unknown network " + type);
            return;
        }
        boolean wifi = "wifi".equals(type);
        Application application = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, wifi);
        NetworkInfo mobileInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, true);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
        shadowOf(connectivity).setActiveNetworkInfo(wifi ? wifiInfo : mobileInfo);
        // The broadcast carries no extras, unlike Android's CONNECTIVITY_ACTION, which carries
        // extras such as the network type; callbacks registered with registerNetworkCallback are
        // not told of the change in this stub.
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Delivers a VIEW intent to the running game activity, as a link click on the device would. */
    public void deliverIntent(Intent intent) {
        @SuppressWarnings("unchecked")
        ActivityController<AppActivity> game = (ActivityController<AppActivity>) activities.get(0);
        game.newIntent(intent);
    }

    /** The activity in front: the last one started that is not finishing. */
    public Activity foreground() {
        return front().get();
    }

    private ActivityController<? extends Activity> front() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activities.get(i);
            }
        }
        return activities.get(0);
    }

    private View foregroundWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return foreground().getWindow().getDecorView();
    }

    private void click(String idName) {
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View view = id == 0 ? null : foregroundWindow().findViewById(id);
        if (view == null) {
            out.println("@error no view " + idName);
            return;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent(); // as a tap: a view that takes no clicks leaves it to its parent
        }
        // performClick runs only the click handling: no touch events are sent, so OnTouchListener
        // and onTouchEvent code is skipped, unlike a real tap on a device.
        view.performClick();
    }

    /** Plays the page's script: calls a JavascriptInterface method of the foreground web view with one string. */
    private void javascript(String rest) throws Exception {
        int space = rest.indexOf(' ');
        String target = space < 0 ? rest : rest.substring(0, space);
        String argument = space < 0 ? "" : rest.substring(space + 1);
        int dot = target.indexOf('.');
        WebView webView = findWebView(foregroundWindow());
        Object bridge = webView == null ? null : shadowOf(webView).getJavascriptInterface(target.substring(0, dot));
        if (bridge == null) {
            out.println("@error no web view with " + target.substring(0, dot));
            return;
        }
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(target.substring(dot + 1)) && method.isAnnotationPresent(JavascriptInterface.class)
                    && method.getParameterCount() == 1) {
                method.setAccessible(true); // as the page's script may: the bridge's class may be private
                // The method runs here on the thread handling this command, unlike Android, which
                // calls JavascriptInterface methods on a background thread of the WebView.
                method.invoke(bridge, argument);
                return;
            }
        }
        out.println("@error no JavascriptInterface method " + target);
    }

    /** The first web view in the tree under this view, or null. */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void screenshot(String path) throws Exception {
        View root = foregroundWindow();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream output = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        out.println("@screenshot " + path + " " + width + "x" + height);
    }

    /** Calls a public static method of the app's code with JSON arguments, as a caller would. */
    private void call(String rest) throws Exception {
        int space = rest.indexOf(' ');
        String target = space < 0 ? rest : rest.substring(0, space);
        JSONArray args = new JSONArray(space < 0 ? "[]" : rest.substring(space + 1));
        int dot = target.lastIndexOf('.');
        Class<?> owner = Class.forName(target.substring(0, dot));
        String name = target.substring(dot + 1);
        for (Method method : owner.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.length()) {
                Object[] values = new Object[args.length()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(method.getParameterTypes()[i], args.opt(i));
                }
                Object result = method.invoke(null, values);
                if (method.getReturnType() != void.class) {
                    out.println("@return " + result);
                }
                return;
            }
        }
        out.println("@error no public static " + target + " taking " + args.length() + " arguments");
    }

    private Object convert(Class<?> type, Object value) {
        if (Context.class.isAssignableFrom(type)) {
            return foreground();
        }
        if (type.isInterface() && !List.class.isAssignableFrom(type) && !CharSequence.class.isAssignableFrom(type)) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, arguments) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == arguments[0]
                            : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
                }
                JSONArray printed = new JSONArray();
                for (Object argument : arguments == null ? new Object[0] : arguments) {
                    Object wrapped = JSONObject.wrap(argument);
                    printed.put(wrapped == null && argument != null ? String.valueOf(argument) : wrapped);
                }
                out.println("@callback " + method.getName() + " " + printed);
                return null;
            });
        }
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class || type == CharSequence.class) {
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value;
        }
        if (List.class.isAssignableFrom(type) && value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.opt(i));
            }
            return list;
        }
        return value;
    }

    /** Lets the main looper, due jobs, started activities and background work come to rest. */
    public void settle() {
        int quietRounds = 0;
        while (quietRounds < 3) {
            boolean worked = false;
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                worked = true;
            }
            worked |= runDueJobs();
            worked |= reportStartedActivities();
            worked |= destroyFinished();
            worked |= giveSurfaces();
            worked |= workersBusy();
            quietRounds = worked ? 0 : quietRounds + 1;
            if (!worked) {
                sleep(15);
            }
        }
    }

    private static boolean workersBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Thread.State state = thread.getState();
            if (state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED) {
                continue;
            }
            for (String prefix : WORKER_THREADS) {
                if (thread.getName().startsWith(prefix)) {
                    sleep(5);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An activity that has finished goes away, as the system would take it down; when it was over
     * the activity in front, that one comes back (resumed and focused).
     */
    private boolean destroyFinished() {
        boolean any = false;
        boolean covered = false;
        ActivityController<? extends Activity> front = front();
        for (ActivityController<? extends Activity> controller : activities) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                // The finishing activity's result is not passed to onActivityResult of the
                // activity below, unlike Android.
                controller.pause().stop().destroy();
                covered |= activities.indexOf(controller) > activities.indexOf(front);
                any = true;
            }
        }
        if (covered && !front.get().isFinishing()) {
            front.pause().resume().windowFocusChanged(true);
        }
        return any;
    }

    private boolean reportStartedActivities() {
        Application application = RuntimeEnvironment.getApplication();
        boolean any = false;
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedActivity()) != null) {
            any = true;
            out.println("@started " + describe(intent));
            if (AdWebCommands.install(intent, out)) {
                // The system installer came over the activity in front and went.
                front().pause().resume().windowFocusChanged(true);
            }
            // Only activities of the app's own package are run; an intent for another package,
            // such as the browser or an installed store app, is printed and never opened, unlike a
            // device.
            if (intent.getComponent() != null
                    && application.getPackageName().equals(intent.getComponent().getPackageName())) {
                launch(intent);
            }
        }
        return any;
    }

    /** One line for an intent: its action, data, type, package, component and extras. */
    static String describe(Intent intent) {
        StringBuilder line = new StringBuilder("act=").append(intent.getAction());
        if (intent.getData() != null) {
            line.append(" dat=").append(intent.getData());
        }
        if (intent.getType() != null) {
            line.append(" typ=").append(intent.getType());
        }
        if (intent.getPackage() != null) {
            line.append(" pkg=").append(intent.getPackage());
        }
        if (intent.getComponent() != null) {
            line.append(" cmp=").append(intent.getComponent().flattenToShortString());
        }
        if (intent.getExtras() != null) {
            JSONObject extras = new JSONObject();
            for (String key : intent.getExtras().keySet()) {
                try {
                    extras.put(key, extraValue(intent.getExtras().get(key)));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            line.append(" extras=").append(extras);
        }
        return line.toString();
    }

    /** An extra as JSON; a value JSON does not know (such as a Uri), in a list or not, as its text. */
    private static Object extraValue(Object value) {
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(extraValue(item));
            }
            return array;
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null && value != null ? value.toString() : wrapped;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The activity behind is not paused or stopped when this one comes over it, and launch
            // flags such as FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP are not applied,
            // so each start makes a new instance, unlike Android.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            if (controller.get().isFinishing()) {
                controller.destroy(); // as the system does with an activity that finishes in onCreate
            } else {
                controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
            }
            activities.add(controller);
        } catch (ClassNotFoundException e) {
            out.println("@error no activity " + intent.getComponent().getClassName());
        }
    }

    /**
     * Runs each pending job when it is due, as the system would: a one-off job once its minimum
     * latency has passed, again after its backoff while it asks to be rescheduled; a periodic job
     * at once and then every interval.
     */
    private boolean runDueJobs() {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        long now = SystemClock.elapsedRealtime();
        boolean ran = false;
        knownJobs.keySet().removeIf(id -> scheduler.getPendingJob(id) == null);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            int id = job.getId();
            if (knownJobs.get(id) != job) {
                knownJobs.put(id, job);
                // Android instead first runs a periodic job within the flex window at the end of
                // its first interval, not at once.
                jobDueAt.put(id, now + (job.isPeriodic() ? 0 : job.getMinLatencyMillis()));
                jobFailures.put(id, 0);
            }
            // A due job runs whatever its constraints, such as a required network or charging,
            // unlike Android, which waits until they are met.
            if (now < jobDueAt.get(id)) {
                continue;
            }
            ran = true;
            boolean reschedule = runJob(job);
            if (scheduler.getPendingJob(id) != job) {
                continue;
            }
            if (job.isPeriodic()) {
                jobDueAt.put(id, now + job.getIntervalMillis());
            } else if (reschedule) {
                int failures = jobFailures.merge(id, 1, Integer::sum);
                long backoff = job.getBackoffPolicy() == JobInfo.BACKOFF_POLICY_LINEAR
                        ? job.getInitialBackoffMillis() * failures
                        : job.getInitialBackoffMillis() << Math.min(failures - 1, 20);
                jobDueAt.put(id, now + Math.min(backoff, 5 * 60 * 60 * 1000L));
            } else {
                scheduler.cancel(id);
                knownJobs.remove(id);
            }
        }
        return ran;
    }

    /** Starts the job's service and waits for it to finish; true when it asks to be rescheduled. */
    @SuppressWarnings("unchecked")
    private boolean runJob(JobInfo job) {
        try {
            Class<? extends JobService> type = (Class<? extends JobService>) Class.forName(job.getService().getClassName());
            ServiceController<? extends JobService> controller = Robolectric.buildService(type).create();
            JobService service = controller.get();
            // The service is handed no JobParameters: the system's are not made outside it.
            if (service.onStartJob(null)) {
                long deadline = System.currentTimeMillis() + 30_000;
                // The wait is at most 30 seconds of real time; a job still running then is
                // destroyed without onStopJob, unlike Android, which calls onStopJob before it
                // stops a running job.
                while (!shadowOf(service).getIsJobFinished() && System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idle();
                    sleep(5);
                }
            }
            boolean reschedule = shadowOf(service).getIsRescheduleNeeded();
            controller.destroy();
            return reschedule;
        } catch (ClassNotFoundException e) {
            out.println("@error no job service " + job.getService().getClassName());
            return false;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
