/*
 * Captures crash reports for an Android game client and keeps each one as a JSON file in an
 * app-private queue directory. From there a report is either uploaded to a configured HTTP
 * endpoint or handed to script code over the JSB bridge. Script events drive the flow. A configure
 * event writes a JSON config file that every other path reads again. A report event queues a
 * script error. A pending-request and acknowledge pair lets script read queued reports and then
 * delete the ones it has taken. A default uncaught-exception handler, installed only in the main
 * process, records Java crashes before passing them on, and from API 30 past process exits become
 * reports too. runUploadJob sends queued files oldest first, at most 16 per call, and immediate
 * and periodic JobScheduler jobs target CrashUploadJobService.
 */
package com.cocos.game;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.cocos.lib.JsbBridgeWrapper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashReportManager {
    private static final String TAG = "ClientCrashReporter";
    /**
     * ExitReasonCollector declares its own copy of this preferences name and its marker key. The
     * values must stay equal to these, because clearLegacyState clears this preferences file to
     * reset the collector's last-exit marker.
     */
    private static final String STATE_PREFERENCES = "client_crash_reporter_state";
    private static final String LAST_EXIT_TIMESTAMP = "last_exit_timestamp";

    /**
     * Event names shared with script code. install listens for configure, report, pending request
     * and acknowledge, while EVENT_PENDING_RESPONSE is only dispatched back to script.
     */
    private static final String EVENT_CONFIGURE = "CrashConfigure";
    private static final String EVENT_REPORT = "CrashReport";
    private static final String EVENT_PENDING_REQUEST = "CrashPendingRequest";
    private static final String EVENT_PENDING_RESPONSE = "CrashPendingResponse";
    private static final String EVENT_ACKNOWLEDGE = "CrashAcknowledge";

    /**
     * Both files and the queue directory live under getFilesDir. clearLegacyState removes the
     * config and install ID files, and deleteQueue empties the directory.
     */
    private static final String CONFIG_FILE = "client_crash_config.json";
    private static final String INSTALL_ID_FILE = "client_crash_install_id.txt";
    private static final String QUEUE_DIRECTORY = "client_crash_reports";
    /**
     * Fixed job IDs. Scheduling again with the same ID replaces the pending job, so repeated
     * captures collapse into one immediate job plus one periodic job, and cancelJobs can cancel
     * both by ID.
     */
    private static final int IMMEDIATE_JOB_ID = 1129464625;
    private static final int PERIODIC_JOB_ID = 1129464626;
    /**
     * Fifteen minutes, the shortest period JobScheduler accepts for periodic jobs.
     */
    private static final long PERIODIC_INTERVAL_MS = 15L * 60L * 1000L;
    /**
     * Count limits. The queue keeps at most 32 files, one upload run sends 16, the cause-chain
     * walk stops after 16 levels and one handoff returns at most 8 reports.
     */
    private static final int MAX_QUEUE_FILES = 32;
    private static final int MAX_REPORTS_PER_JOB = 16;
    private static final int MAX_CAUSE_DEPTH = 16;
    private static final int MAX_HANDOFF_REPORTS = 8;
    /**
     * Length limits in characters, applied through truncate. The description limit is used only
     * for exit reports.
     */
    private static final int MAX_MESSAGE_LENGTH = 4096;
    private static final int MAX_LOCATION_LENGTH = 2048;
    private static final int MAX_STACK_LENGTH = 64 * 1024;
    private static final int MAX_DESCRIPTION_LENGTH = 8 * 1024;
    /**
     * A stack frame class name plus the start and middle of a SecurityException message. Together
     * they mark the one uncaught error the handler ignores.
     */
    private static final String MIUI_PHRASE_QUERY_TASK = "com.miui.phrase.query.QueryPhraseTask";
    private static final String UID_MISMATCH_PREFIX = "Calling uid: ";
    private static final String UID_MISMATCH_SEPARATOR = " doesn't match source uid: ";

    /**
     * Serializes installation of the default exception handler and creation of the install ID
     * file.
     */
    private static final Object LOCK = new Object();

    /**
     * Set by install. The bridge listeners read this field each time an event fires, not when they
     * are registered.
     */
    private static volatile Context appContext;
    private static volatile boolean handlerInstalled;
    /**
     * Written only under LOCK, before handlerInstalled becomes true, and read by the handler
     * lambda on every uncaught exception.
     */
    private static Thread.UncaughtExceptionHandler previousExceptionHandler;

    private CrashReportManager() {
    }

    /**
     * Entry point called with the bridge. A null context or bridge makes this a no-op, and any
     * failure is logged instead of thrown, so app startup continues.
     */
    public static void install(Context context, JsbBridgeWrapper bridge) {
        if (context == null || bridge == null) {
            return;
        }
        try {
            appContext = context.getApplicationContext();
            // Removing existing listeners first keeps repeated install calls from stacking
            // duplicate listeners for the same event.
            bridge.removeAllListenersForEvent(EVENT_CONFIGURE);
            bridge.removeAllListenersForEvent(EVENT_REPORT);
            bridge.removeAllListenersForEvent(EVENT_PENDING_REQUEST);
            bridge.removeAllListenersForEvent(EVENT_ACKNOWLEDGE);
            bridge.addScriptEventListener(EVENT_CONFIGURE, payload -> configure(appContext, payload));
            bridge.addScriptEventListener(EVENT_REPORT, payload -> captureJavaScriptError(appContext, payload));
            bridge.addScriptEventListener(EVENT_PENDING_REQUEST, payload -> sendPendingReports(appContext, bridge, payload));
            bridge.addScriptEventListener(EVENT_ACKNOWLEDGE, payload -> acknowledgePendingReports(appContext, payload));
            // With no config file readConfig returns defaults whose consent flag is false. Until
            // consent is granted, any leftover queue, install ID, config and exit marker is wiped
            // at every install.
            if (!readConfig(appContext).privacyConsentGranted) {
                clearLegacyState(appContext);
            }
            // Only the process whose name equals the package name gets the handler. Secondary
            // processes record no Java crashes here.
            if (isMainProcess(appContext)) {
                installExceptionHandler(appContext);
            }
        } catch (Throwable throwable) {
            logWarning("install failed", throwable);
        }
    }

    /**
     * Returns true while queue files remain after the run, including when the run was skipped or
     * failed. When upload is off, both jobs are cancelled and nothing is sent.
     */
    public static boolean runUploadJob(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            CrashConfig config = readConfig(applicationContext);
            if (!config.configured || !config.uploadEnabled) {
                cancelJobs(applicationContext);
                return hasQueuedReports(applicationContext);
            }
            // Exit reasons are collected first so that the reports they create go out in this same
            // run.
            collectHistoricalExitReasons(applicationContext);
            uploadQueue(applicationContext, config);
            return hasQueuedReports(applicationContext);
        } catch (Throwable throwable) {
            logWarning("background upload failed", throwable);
            // Uses the raw context here. If that is null, hasQueuedReports throws inside its own
            // catch and answers false.
            return hasQueuedReports(context);
        }
    }

    /**
     * Applies a script-supplied config. A null payload parses as an empty object, which yields a
     * config with every feature off. A base URL with a non-http scheme makes fromJson throw, so
     * the whole payload is rejected and the stored config stays as it was.
     */
    private static void configure(Context context, String payload) {
        try {
            CrashConfig previous = readConfig(context);
            CrashConfig next = CrashConfig.fromJson(new JSONObject(payload == null ? "{}" : payload));
            // This must run before writeConfig, because clearLegacyState deletes the config file
            // and would otherwise erase the config just written.
            if (!previous.privacyConsentGranted) {
                clearLegacyState(context);
            }
            writeConfig(context, next.toJson());
            // Turning capture off cancels both jobs and deletes every queued report, so nothing
            // captured earlier can leave the device later.
            if (!next.captureEnabled) {
                cancelJobs(context);
                deleteQueue(context);
                return;
            }
            // Creates the install ID file now, so reports captured during a crash find an existing
            // ID.
            getInstallID(context);
            if (isMainProcess(context)) {
                installExceptionHandler(context);
            }
            // Upload enabled queues an immediate job for any backlog and keeps the periodic job
            // for retries. Handoff-only setups cancel both jobs.
            if (next.uploadEnabled) {
                schedulePeriodic(context);
                scheduleImmediate(context);
            } else {
                cancelJobs(context);
            }
        } catch (Throwable throwable) {
            logWarning("configuration rejected", throwable);
        }
    }

    /**
     * Queues a script-reported error. The payload fields message, location, stack, scene, stage_id
     * and last_guide_id are copied with length caps, and missing ones become empty strings or 0.
     */
    private static void captureJavaScriptError(Context context, String payload) {
        try {
            CrashConfig config = readConfig(context);
            if (!config.configured || !config.captureEnabled) {
                return;
            }
            JSONObject error = new JSONObject(payload == null ? "{}" : payload);
            JSONObject report = createBaseReport(context, "js_uncaught", System.currentTimeMillis());
            if (report == null) {
                return;
            }
            put(report, "exception_class", "JavaScriptError");
            put(report, "message", truncate(error.optString("message", ""), MAX_MESSAGE_LENGTH));
            put(report, "location", truncate(error.optString("location", ""), MAX_LOCATION_LENGTH));
            put(report, "stack", truncate(error.optString("stack", ""), MAX_STACK_LENGTH));
            put(report, "scene", truncate(error.optString("scene", ""), 256));
            // Negative ids are clamped, so a stage_id of -3 is stored as 0.
            put(report, "stage_id", nonNegative(error.optInt("stage_id", 0)));
            put(report, "last_guide_id", nonNegative(error.optInt("last_guide_id", 0)));
            persistReport(context, report);
            scheduleImmediate(context);
        } catch (Throwable throwable) {
            logWarning("JS error capture failed", throwable);
        }
    }

    /**
     * Installs the handler once per process. The handlerInstalled check under LOCK makes later
     * calls, such as configure after install, no-ops.
     */
    private static void installExceptionHandler(Context context) {
        synchronized (LOCK) {
            if (handlerInstalled) {
                return;
            }
            previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            // The lambda keeps the context passed on the first call and re-reads the config on
            // each crash, so capture follows the current config, not the one present at install.
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                // For this case the method returns before the try, so the previous handler is
                // never called and the error is neither recorded nor passed on.
                if (isRecoverableMiuiPhraseUidMismatch(thread, throwable)) {
                    logWarning("ignored MIUI phrase provider UID mismatch", throwable);
                    return;
                }
                try {
                    if (shouldCapture(context)) {
                        JSONObject report = createBaseReport(context, "java_uncaught", System.currentTimeMillis());
                        if (report != null) {
                            put(report, "thread_name", thread == null ? "" : thread.getName());
                            put(report, "exception_class", throwable == null ? "" : throwable.getClass().getName());
                            put(report, "message", truncate(throwable == null ? "" : throwable.getMessage(), MAX_MESSAGE_LENGTH));
                            put(report, "stack", truncate(stackTrace(throwable), MAX_STACK_LENGTH));
                            // The report is written and fsynced before the previous handler runs,
                            // because the process may end once that handler is called.
                            persistReport(context, report);
                            scheduleImmediate(context);
                        }
                    }
                } catch (Throwable captureError) {
                    logWarning("uncaught exception capture failed", captureError);
                } finally {
                    // Runs whether capture succeeded, threw or was skipped. Delegation is skipped
                    // only when there is no previous handler or it is the current default, so it
                    // is never invoked as both.
                    Thread.UncaughtExceptionHandler previous = previousExceptionHandler;
                    if (previous != null && previous != Thread.getDefaultUncaughtExceptionHandler()) {
                        previous.uncaughtException(thread, throwable);
                    }
                }
            });
            handlerInstalled = true;
        }
    }

    // A SecurityException about a UID mismatch thrown from MIUI's phrase query task on an AsyncTask thread is ignored.
    private static boolean isRecoverableMiuiPhraseUidMismatch(Thread thread, Throwable throwable) {
        if (thread == null || throwable == null) {
            return false;
        }
        if (!thread.getName().startsWith("AsyncTask #")) {
            return false;
        }

        // Both flags accumulate across levels, so the UID message may sit on one cause while the
        // task frame appears in another cause's stack.
        boolean hasPhraseTask = false;
        boolean hasUidMismatch = false;
        Throwable current = throwable;
        int depth = 0;
        // The depth cap also ends the walk on a cause chain that loops back on itself.
        while (current != null && depth < MAX_CAUSE_DEPTH) {
            if (current instanceof SecurityException) {
                String message = current.getMessage();
                if (message != null
                        && message.startsWith(UID_MISMATCH_PREFIX)
                        && message.contains(UID_MISMATCH_SEPARATOR)) {
                    hasUidMismatch = true;
                }
            }
            StackTraceElement[] stackTrace = current.getStackTrace();
            if (stackTrace != null) {
                for (StackTraceElement element : stackTrace) {
                    if (element != null && MIUI_PHRASE_QUERY_TASK.equals(element.getClassName())) {
                        hasPhraseTask = true;
                        break;
                    }
                }
            }
            if (hasPhraseTask && hasUidMismatch) {
                return true;
            }
            current = current.getCause();
            depth++;
        }
        return false;
    }

    /**
     * Replies to a script request with up to maxReports queued reports, oldest first. The files
     * stay on disk until acknowledgePendingReports deletes them, so a request that is never
     * acknowledged returns the same reports next time.
     */
    private static void sendPendingReports(Context context, JsbBridgeWrapper bridge, String payload) {
        try {
            CrashConfig config = readConfig(context);
            if (!config.configured || !config.captureEnabled || !config.scriptHandoffEnabled) {
                return;
            }
            JSONObject request = new JSONObject(payload == null ? "{}" : payload);
            // An empty or whitespace request_id gets no response at all, because script matches a
            // response to its request by this id.
            String requestID = truncate(request.optString("request_id", "").trim(), 128);
            if (requestID.isEmpty()) {
                return;
            }
            // The requested count is clamped to 1..8: 0 becomes 1, 20 becomes 8, and a missing
            // value defaults to 8.
            int maxReports = Math.max(1, Math.min(request.optInt("max_reports", MAX_HANDOFF_REPORTS), MAX_HANDOFF_REPORTS));
            // Exit reports are queued first so they can appear in this same response.
            collectHistoricalExitReasons(context);
            JSONArray reports = new JSONArray();
            for (File file : queueFiles(context)) {
                if (reports.length() >= maxReports) {
                    break;
                }
                try {
                    JSONObject report = new JSONObject(readText(file, 128 * 1024));
                    // Identity fields are refreshed from the current config in memory only, and
                    // the file keeps its stored content.
                    enrichFromConfig(context, report, config);
                    reports.put(report);
                } catch (Throwable throwable) {
                    // A file that cannot be read or parsed is deleted so it never blocks a later
                    // handoff or upload.
                    if (!file.delete()) {
                        logWarning("failed to delete invalid handoff report", throwable);
                    }
                }
            }
            JSONObject response = new JSONObject();
            put(response, "request_id", requestID);
            put(response, "reports", reports);
            bridge.dispatchEventToScript(EVENT_PENDING_RESPONSE, response.toString());
        } catch (Throwable throwable) {
            logWarning("pending report handoff failed", throwable);
        }
    }

    /**
     * Deletes queued files whose report_id appears in the payload's report_ids array. Blank ids
     * are dropped and duplicates collapse in the set, and an absent or empty array does nothing.
     */
    private static void acknowledgePendingReports(Context context, String payload) {
        try {
            CrashConfig config = readConfig(context);
            if (!config.configured || !config.captureEnabled || !config.scriptHandoffEnabled) {
                return;
            }
            JSONObject acknowledgement = new JSONObject(payload == null ? "{}" : payload);
            JSONArray ids = acknowledgement.optJSONArray("report_ids");
            if (ids == null || ids.length() == 0) {
                return;
            }
            Set<String> acknowledgedIDs = new HashSet<>();
            for (int index = 0; index < ids.length(); index++) {
                String reportID = truncate(ids.optString(index, "").trim(), 128);
                if (!reportID.isEmpty()) {
                    acknowledgedIDs.add(reportID);
                }
            }
            if (acknowledgedIDs.isEmpty()) {
                return;
            }
            // Reports are not indexed by id, so every queue file is read and parsed to find
            // matches. A file that fails to parse is logged and left in place here.
            for (File file : queueFiles(context)) {
                try {
                    JSONObject report = new JSONObject(readText(file, 128 * 1024));
                    if (acknowledgedIDs.contains(report.optString("report_id", ""))
                            && !file.delete()) {
                        logWarning("failed to acknowledge handed-off report", null);
                    }
                } catch (Throwable throwable) {
                    logWarning("failed to read report acknowledgement", throwable);
                }
            }
        } catch (Throwable throwable) {
            logWarning("report acknowledgement rejected", throwable);
        }
    }

    /**
     * Both schedulers re-check the stored config, so a call made after upload has been turned off
     * schedules nothing.
     */
    private static void schedulePeriodic(Context context) {
        try {
            CrashConfig config = readConfig(context);
            if (!config.configured || !config.uploadEnabled) {
                return;
            }
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler == null) {
                return;
            }
            // Runs every 15 minutes on any network. It is not persisted, so it does not survive a
            // reboot until install or configure schedules it again.
            JobInfo job = new JobInfo.Builder(
                    PERIODIC_JOB_ID,
                    new ComponentName(context, CrashUploadJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(PERIODIC_INTERVAL_MS)
                    .setPersisted(false)
                    .build();
            scheduler.schedule(job);
        } catch (Throwable throwable) {
            logWarning("periodic job scheduling failed", throwable);
        }
    }

    /**
     * Schedules a one-off upload. Replacing the job with the same ID on every new report keeps at
     * most one immediate job pending.
     */
    private static void scheduleImmediate(Context context) {
        try {
            CrashConfig config = readConfig(context);
            if (!config.configured || !config.uploadEnabled) {
                return;
            }
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler == null) {
                return;
            }
            // Zero latency asks for a prompt run. The 60-second deadline lets it run even if the
            // network constraint is unmet by then, and failed runs are retried with exponential
            // backoff starting at 30 seconds.
            JobInfo job = new JobInfo.Builder(
                    IMMEDIATE_JOB_ID,
                    new ComponentName(context, CrashUploadJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setMinimumLatency(0L)
                    .setOverrideDeadline(60_000L)
                    .setBackoffCriteria(30_000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                    .build();
            scheduler.schedule(job);
        } catch (Throwable throwable) {
            logWarning("immediate job scheduling failed", throwable);
        }
    }

    /**
     * Cancels both jobs by ID. Cancelling an ID that has no job is harmless, so this also serves
     * as a reset.
     */
    private static void cancelJobs(Context context) {
        try {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null) {
                scheduler.cancel(IMMEDIATE_JOB_ID);
                scheduler.cancel(PERIODIC_JOB_ID);
            }
        } catch (Throwable throwable) {
            logWarning("job cancellation failed", throwable);
        }
    }

    /**
     * Uploads oldest first and deletes a file only after a final answer from the server. Any other
     * status or a transport error stops the whole run, leaving this file and the later ones for
     * the next job.
     */
    private static void uploadQueue(Context context, CrashConfig config) {
        File[] files = queueFiles(context);
        int uploaded = 0;
        for (File file : files) {
            if (uploaded >= MAX_REPORTS_PER_JOB) {
                break;
            }
            JSONObject payload;
            try {
                payload = new JSONObject(readText(file, 128 * 1024));
                enrichFromConfig(context, payload, config);
            } catch (Throwable throwable) {
                if (!file.delete()) {
                    logWarning("failed to delete invalid report", throwable);
                }
                continue;
            }
            try {
                int status = upload(config, payload.toString());
                // 2xx counts as delivered. 400 and 413 are also deleted, so a report the server
                // always rejects cannot sit at the head of the queue and halt every later run. For
                // example, a 503 returns with the file kept.
                if (status >= 200 && status < 300 || status == HttpURLConnection.HTTP_BAD_REQUEST || status == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                    if (!file.delete()) {
                        logWarning("failed to delete uploaded report", null);
                    }
                    uploaded++;
                    continue;
                }
                return;
            } catch (Throwable throwable) {
                logWarning("report upload unavailable", throwable);
                return;
            }
        }
    }

    /**
     * Posts the body as UTF-8 JSON with the ingest token header and returns the HTTP status. The
     * connection and read timeouts are the config's timeout, clamped to 1-10 seconds.
     */
    private static int upload(CrashConfig config, String body) throws Exception {
        // normalizeBaseURL has already removed trailing slashes, so joining here never produces a
        // double slash.
        URL url = new URL(config.baseUrl + "/api/client-crash");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(config.timeoutMs);
            connection.setReadTimeout(config.timeoutMs);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-Record-Token", config.ingestToken);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact body length is declared so the request streams with a Content-Length
            // instead of chunked encoding.
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream output = connection.getOutputStream()) {
                output.write(bytes);
            }
            // A connection or read failure throws out of this method, and uploadQueue treats that
            // like a retryable status.
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * ApplicationExitInfo exists only from API 30 (R), so older devices produce no exit reports.
     * Failures are logged so upload and handoff still go ahead.
     */
    private static void collectHistoricalExitReasons(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        try {
            ExitReasonCollector.collect(context);
        } catch (Throwable throwable) {
            logWarning("historical exit collection failed", throwable);
        }
    }

    /**
     * Builds the common report fields from the current config and the device. It returns null on
     * any failure, and every caller skips the report in that case.
     */
    private static JSONObject createBaseReport(Context context, String crashType, long occurredAtMilliseconds) {
        try {
            CrashConfig config = readConfig(context);
            JSONObject report = new JSONObject();
            put(report, "report_schema_version", 1);
            // Each call gets a random id. Exit reports later overwrite it with an id built from
            // the exit's timestamp and reason.
            put(report, "report_id", UUID.randomUUID().toString());
            // An empty configured game name falls back to the built-in default, and an empty
            // client version falls back to the package versionName.
            put(report, "game", config.game.isEmpty() ? "godranch" : config.game);
            put(report, "channel", config.channel);
            put(report, "platform", "android");
            put(report, "client_version", config.clientVersion.isEmpty() ? packageVersion(context) : config.clientVersion);
            put(report, "crash_type", crashType);
            put(report, "occurred_at", formatTime(occurredAtMilliseconds));
            put(report, "install_id", getInstallID(context));
            put(report, "process_name", currentProcessName(context));
            put(report, "manufacturer", truncate(Build.MANUFACTURER, 128));
            put(report, "model", truncate(Build.MODEL, 128));
            put(report, "os_version", truncate(Build.VERSION.RELEASE, 128));
            put(report, "api_level", Build.VERSION.SDK_INT);
            put(report, "abi", truncate(primaryABI(), 128));
            return report;
        } catch (Throwable throwable) {
            logWarning("failed to create report", throwable);
            return null;
        }
    }

    /**
     * Overwrites the identity fields with the config at send time, so a stored report picks up the
     * channel and client version current when it leaves the device.
     */
    private static void enrichFromConfig(Context context, JSONObject report, CrashConfig config) {
        put(report, "report_schema_version", 1);
        put(report, "game", config.game.isEmpty() ? "godranch" : config.game);
        put(report, "channel", config.channel);
        put(report, "platform", "android");
        put(report, "client_version", config.clientVersion.isEmpty() ? packageVersion(context) : config.clientVersion);
        put(report, "install_id", getInstallID(context));
    }

    /**
     * Writes the report atomically into the queue and returns true only once it is under its final
     * .json name. Every failure returns false and leaves no temporary file behind.
     */
    private static boolean persistReport(Context context, JSONObject report) {
        if (report == null) {
            return false;
        }
        File temp = null;
        try {
            File directory = queueDirectory(context);
            if (!directory.exists() && !directory.mkdirs()) {
                return false;
            }
            String reportID = report.optString("report_id", UUID.randomUUID().toString());
            // The name starts with the current millis, so names sort in write order, which is the
            // tiebreak queueFiles uses for equal modification times.
            File destination = new File(directory, System.currentTimeMillis() + "_" + safeFileName(reportID) + ".json");
            // queueFiles lists only .json names, so a half-written .tmp file is never read,
            // uploaded or trimmed.
            temp = new File(directory, destination.getName() + ".tmp");
            byte[] bytes = report.toString().getBytes(StandardCharsets.UTF_8);
            try (FileOutputStream output = new FileOutputStream(temp)) {
                output.write(bytes);
                output.flush();
                output.getFD().sync();
            }
            // A failed rename returns false, and the finally block then removes the orphaned
            // temporary file.
            if (!temp.renameTo(destination)) {
                return false;
            }
            trimQueue(context);
            return true;
        } catch (Throwable throwable) {
            logWarning("local report write failed", throwable);
            return false;
        } finally {
            if (temp != null && temp.exists() && !temp.delete()) {
                logWarning("failed to remove temporary report", null);
            }
        }
    }

    /**
     * Deletes the oldest files beyond the cap. With 34 files the excess is 2, so the two oldest
     * go, and with 32 or fewer the excess is zero or negative and the loop does nothing.
     */
    private static void trimQueue(Context context) {
        File[] files = queueFiles(context);
        int excess = files.length - MAX_QUEUE_FILES;
        for (int index = 0; index < excess; index++) {
            if (!files[index].delete()) {
                logWarning("failed to trim report queue", null);
            }
        }
    }

    /**
     * Failures on single files are logged and the loop goes on, so one undeletable file does not
     * keep the others.
     */
    private static void deleteQueue(Context context) {
        File[] files = queueFiles(context);
        for (File file : files) {
            if (!file.delete()) {
                logWarning("failed to clear disabled report queue", null);
            }
        }
    }

    /**
     * Cancels jobs, deletes queued reports, the config file and install ID, and clears the
     * preferences that hold the exit marker. Exit history is therefore collected again from
     * scratch once collection resumes.
     */
    private static void clearLegacyState(Context context) {
        try {
            cancelJobs(context);
            deleteQueue(context);
            File configFile = new File(context.getFilesDir(), CONFIG_FILE);
            File installIDFile = new File(context.getFilesDir(), INSTALL_ID_FILE);
            if (configFile.isFile() && !configFile.delete()) {
                logWarning("failed to clear legacy crash configuration", null);
            }
            if (installIDFile.isFile() && !installIDFile.delete()) {
                logWarning("failed to clear legacy install ID", null);
            }
            // apply writes asynchronously, so the clear may still be pending when this method
            // returns.
            context.getSharedPreferences(STATE_PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
        } catch (Throwable throwable) {
            logWarning("failed to clear legacy crash state", throwable);
        }
    }

    /**
     * Any failure answers false, which callers read as an empty queue.
     */
    private static boolean hasQueuedReports(Context context) {
        try {
            return queueFiles(context).length > 0;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean shouldCapture(Context context) {
        CrashConfig config = readConfig(context);
        return config.configured && config.captureEnabled;
    }

    /**
     * The main process carries the package name exactly, and processes started with a suffix
     * compare unequal.
     */
    private static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(currentProcessName(context));
    }

    /**
     * Uses Application.getProcessName from API 28 (P), otherwise the first line of
     * /proc/self/cmdline, and falls back to the package name when neither gives a value.
     */
    private static String currentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/self/cmdline"), StandardCharsets.UTF_8))) {
            String value = reader.readLine();
            // cmdline ends with NUL bytes, and trim strips them along with whitespace because NUL
            // is below the space character.
            return value == null ? context.getPackageName() : value.trim();
        } catch (Throwable ignored) {
            return context.getPackageName();
        }
    }

    /**
     * Returns the stored install ID or creates and stores a new random UUID. Holding LOCK keeps
     * two threads from generating different IDs at the same moment.
     */
    private static String getInstallID(Context context) {
        synchronized (LOCK) {
            File file = new File(context.getFilesDir(), INSTALL_ID_FILE);
            try {
                if (file.isFile()) {
                    String existing = readText(file, 256).trim();
                    if (!existing.isEmpty()) {
                        return existing;
                    }
                }
                String generated = UUID.randomUUID().toString();
                File temp = new File(context.getFilesDir(), INSTALL_ID_FILE + ".tmp");
                try (FileOutputStream output = new FileOutputStream(temp)) {
                    output.write(generated.getBytes(StandardCharsets.UTF_8));
                    output.flush();
                    output.getFD().sync();
                }
                // An existing but empty or whitespace-only file is deleted before the new ID takes
                // its place.
                if (!file.exists() || file.delete()) {
                    temp.renameTo(file);
                }
                return generated;
            } catch (Throwable throwable) {
                logWarning("install ID unavailable", throwable);
                // This fixed value is returned when the file cannot be read or written, so reports
                // still carry a non-empty install_id.
                return "install-unknown";
            }
        }
    }

    /**
     * A missing file or one that fails to parse or validate yields defaults with configured false.
     * Every feature check then fails and nothing is captured or sent.
     */
    private static CrashConfig readConfig(Context context) {
        File file = new File(context.getFilesDir(), CONFIG_FILE);
        if (!file.isFile()) {
            return CrashConfig.defaults();
        }
        try {
            return CrashConfig.fromJson(new JSONObject(readText(file, 32 * 1024)));
        } catch (Throwable throwable) {
            logWarning("failed to read configuration", throwable);
            return CrashConfig.defaults();
        }
    }

    /**
     * The config is written to a .tmp file and fsynced before it replaces the old file. Each
     * failure throws, so configure logs and stops before acting on a config that was not stored.
     */
    private static void writeConfig(Context context, JSONObject config) throws Exception {
        File destination = new File(context.getFilesDir(), CONFIG_FILE);
        File temp = new File(context.getFilesDir(), CONFIG_FILE + ".tmp");
        try (FileOutputStream output = new FileOutputStream(temp)) {
            output.write(config.toString().getBytes(StandardCharsets.UTF_8));
            output.flush();
            output.getFD().sync();
        }
        // The old file is deleted before the rename rather than overwritten by it.
        if (destination.exists() && !destination.delete()) {
            throw new IllegalStateException("failed to replace crash configuration");
        }
        if (!temp.renameTo(destination)) {
            throw new IllegalStateException("failed to commit crash configuration");
        }
    }

    /**
     * Every caller passes a byte cap: 256 for the install ID, 32 KiB for the config and 128 KiB
     * for a report.
     */
    private static String readText(File file, int maxBytes) throws Exception {
        try (InputStream input = new BufferedInputStream(new FileInputStream(file))) {
            return readStream(input, maxBytes);
        }
    }

    // Reads at most maxBytes as UTF-8 and closes the stream.
    private static String readStream(InputStream input, int maxBytes) throws Exception {
        if (input == null) {
            return "";
        }
        try (InputStream source = input; ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int total = 0;
            int count;
            // Each read asks for no more than the bytes left under the cap, so a 256-byte cap
            // reads at most 256 bytes even from a larger file.
            while ((count = source.read(buffer, 0, Math.min(buffer.length, maxBytes - total))) > 0) {
                output.write(buffer, 0, count);
                total += count;
                if (total >= maxBytes) {
                    break;
                }
            }
            return output.toString(StandardCharsets.UTF_8.name());
        }
    }

    /**
     * Returns the trimmed URL without trailing slashes, or empty if nothing is left. A malformed
     * URL or a scheme other than http or https throws, which makes fromJson reject the whole
     * config.
     */
    private static String normalizeBaseURL(String value) throws Exception {
        String normalized = value == null ? "" : value.trim();
        // All trailing slashes are removed, so a value ending in two slashes loses both.
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        if (normalized.isEmpty()) {
            return "";
        }
        String scheme = new URL(normalized).getProtocol();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            throw new IllegalArgumentException("unsupported crash server protocol");
        }
        return normalized;
    }

    /**
     * A new formatter is built on every call because SimpleDateFormat is not thread-safe. The
     * output is in UTC with millisecond precision and a literal Z suffix.
     */
    private static String formatTime(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(milliseconds));
    }

    private static File queueDirectory(Context context) {
        return new File(context.getFilesDir(), QUEUE_DIRECTORY);
    }

    /**
     * Returns an empty array when the directory is missing or cannot be listed, so callers never
     * get null.
     */
    private static File[] queueFiles(Context context) {
        File[] files = queueDirectory(context).listFiles((directory, name) -> name.endsWith(".json"));
        if (files == null) {
            return new File[0];
        }
        // Oldest modification time first, with the name breaking ties. The trim, upload and
        // handoff paths all take the oldest reports first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        return files;
    }

    /**
     * Characters other than letters, digits, underscore, dot and hyphen become underscores, so a
     * UUID report id passes through unchanged.
     */
    private static String safeFileName(String value) {
        return value == null ? "report" : value.replaceAll("[^A-Za-z0-9_.-]", "_");
    }

    /**
     * An unreadable, null or blank versionName all become 0.0.0.
     */
    private static String packageVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null || version.trim().isEmpty() ? "0.0.0" : version.trim();
        } catch (Throwable ignored) {
            return "0.0.0";
        }
    }

    /**
     * The first entry of SUPPORTED_ABIS is the device's preferred ABI, and an empty array gives an
     * empty string.
     */
    private static String primaryABI() {
        String[] values = Build.SUPPORTED_ABIS;
        return values != null && values.length > 0 ? values[0] : "";
    }

    private static int nonNegative(int value) {
        return Math.max(0, value);
    }

    /**
     * Cuts by UTF-16 characters, not bytes: truncating abcdef to 4 gives abcd, and null becomes
     * the empty string.
     */
    private static String truncate(String value, int maxCharacters) {
        String normalized = value == null ? "" : value;
        return normalized.length() > maxCharacters ? normalized.substring(0, maxCharacters) : normalized;
    }

    /**
     * Prints the full trace, causes included, into a string, and a null throwable gives an empty
     * string.
     */
    private static String stackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter value = new StringWriter();
        throwable.printStackTrace(new PrintWriter(value));
        return value.toString();
    }

    /**
     * Null values are stored as the empty string, and any exception from JSONObject.put is
     * swallowed so one bad field never aborts building a report.
     */
    private static void put(JSONObject object, String name, Object value) {
        try {
            object.put(name, value == null ? "" : value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only the exception's simple class name is logged, never its message or stack trace.
     */
    private static void logWarning(String format, Throwable throwable) {
        Log.w(TAG, throwable == null ? format : format + ": " + throwable.getClass().getSimpleName());
    }

    /**
     * An immutable snapshot of the stored config. Every path reads a fresh one from disk instead
     * of caching it.
     */
    private static final class CrashConfig {
        final boolean configured;
        final boolean captureEnabled;
        final boolean uploadEnabled;
        final boolean scriptHandoffEnabled;
        final boolean privacyConsentGranted;
        final String baseUrl;
        final String ingestToken;
        final String game;
        final String channel;
        final String clientVersion;
        final int timeoutMs;

        CrashConfig(boolean configured, boolean captureEnabled, boolean uploadEnabled,
                    boolean scriptHandoffEnabled, boolean privacyConsentGranted,
                    String baseUrl, String ingestToken, String game, String channel,
                    String clientVersion, int timeoutMs) {
            this.configured = configured;
            this.captureEnabled = captureEnabled;
            this.uploadEnabled = uploadEnabled;
            this.scriptHandoffEnabled = scriptHandoffEnabled;
            this.privacyConsentGranted = privacyConsentGranted;
            this.baseUrl = baseUrl;
            this.ingestToken = ingestToken;
            this.game = game;
            this.channel = channel;
            this.clientVersion = clientVersion;
            this.timeoutMs = timeoutMs;
        }

        static CrashConfig fromJson(JSONObject object) throws Exception {
            // A missing configured key counts as true, so any stored config counts as configured.
            // Only defaults() gives false.
            boolean configured = object.optBoolean("configured", true);
            boolean privacyConsentGranted = object.optBoolean("privacy_consent_granted", false);
            String baseURL = normalizeBaseURL(object.optString("base_url", ""));
            String token = object.optString("ingest_token", "").trim();
            // Upload needs all four conditions: consent, the enabled flag, a base URL and a token.
            // For example, consent with enabled set but no token leaves upload off.
            boolean uploadEnabled = privacyConsentGranted
                    && object.optBoolean("enabled", false)
                    && !baseURL.isEmpty()
                    && !token.isEmpty();
            // Handoff needs only consent and its own flag, so script handoff can work without any
            // server settings.
            boolean scriptHandoffEnabled = privacyConsentGranted
                    && object.optBoolean("script_handoff_enabled", false);
            // Capturing is on whenever reports can leave the device by upload or by script handoff.
            boolean captureEnabled = uploadEnabled || scriptHandoffEnabled;
            // The timeout is clamped to 1000..10000 ms: 500 becomes 1000, 30000 becomes 10000, and
            // a missing value gives 2500.
            int timeoutMs = Math.max(1000, Math.min(object.optInt("timeout_ms", 2500), 10000));
            return new CrashConfig(
                    configured,
                    captureEnabled,
                    uploadEnabled,
                    scriptHandoffEnabled,
                    privacyConsentGranted,
                    baseURL,
                    token,
                    truncate(object.optString("game", "godranch").trim(), 64),
                    truncate(object.optString("channel", "").trim(), 32),
                    truncate(object.optString("client_version", "").trim(), 32),
                    timeoutMs);
        }

        /**
         * Every feature is off, the base URL and token are empty, and the timeout is 2500 ms.
         */
        static CrashConfig defaults() {
            return new CrashConfig(false, false, false, false, false, "", "", "godranch", "", "", 2500);
        }

        /**
         * Stores the derived upload flag under enabled. Consent, URL and token are stored too, so
         * reading this JSON back yields the same upload, handoff and capture flags.
         */
        JSONObject toJson() {
            JSONObject object = new JSONObject();
            put(object, "configured", true);
            put(object, "enabled", uploadEnabled);
            put(object, "script_handoff_enabled", scriptHandoffEnabled);
            put(object, "privacy_consent_granted", privacyConsentGranted);
            put(object, "base_url", baseUrl);
            put(object, "ingest_token", ingestToken);
            put(object, "game", game);
            put(object, "channel", channel);
            put(object, "client_version", clientVersion);
            put(object, "timeout_ms", timeoutMs);
            return object;
        }
    }

    /**
     * Turns process exits newer than a stored timestamp marker into queued reports. Exits are
     * handled oldest first, and the marker advances only past those actually written to the queue.
     */
    private static final class ExitReasonCollector {
        private static final String STATE_PREFERENCES = "client_crash_reporter_state";
        private static final String LAST_EXIT_TIMESTAMP = "last_exit_timestamp";
        private static final int EXIT_QUERY_LIMIT = 32;
        /**
         * Exit traces and descriptions are capped by the outer class's stack and description
         * limits.
         */
        private static final int EXIT_STACK_MAX_BYTES = MAX_STACK_LENGTH;
        private static final int EXIT_DESCRIPTION_MAX_BYTES = MAX_DESCRIPTION_LENGTH;

        static void collect(Context context) throws Exception {
            collectExitReasons(context);
        }

        private static void collectExitReasons(Context context) throws Exception {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return;
            }
            // Asks for this package's most recent exits across all of its processes, up to 32.
            // Ones from other process names are skipped below.
            List<ApplicationExitInfo> values = new ArrayList<>(
                    activityManager.getHistoricalProcessExitReasons(context.getPackageName(), 0, EXIT_QUERY_LIMIT));
            // The list is sorted ascending by the timestamp from ExitInfoTimestamps.timestampOf,
            // so the marker only moves forward as the loop runs.
            Collections.sort(values, Comparator.comparingLong(
                    ExitInfoTimestamps::timestampOf));
            SharedPreferences preferences = context.getSharedPreferences(STATE_PREFERENCES, Context.MODE_PRIVATE);
            // 0 means no marker yet, such as after clearLegacyState, and then every returned exit
            // is considered.
            long previousTimestamp = preferences.getLong(LAST_EXIT_TIMESTAMP, 0L);
            long newestTimestamp = previousTimestamp;
            for (ApplicationExitInfo info : values) {
                long timestamp = ExitInfoTimestamps.timestampOf(info);
                // Exits at or before the marker were already handled, and only the main process,
                // named after the package, is reported.
                if (timestamp <= previousTimestamp || !context.getPackageName().equals(info.getProcessName())) {
                    continue;
                }
                String crashType = reasonToCrashType(info.getReason());
                if (crashType == null) {
                    continue;
                }
                JSONObject report = createBaseReport(context, crashType, timestamp);
                if (report == null) {
                    continue;
                }
                // The id is built from timestamp and reason, so script or server can tell repeats
                // of the same exit apart from new ones.
                put(report, "report_id", "exit-" + timestamp + "-" + info.getReason());
                put(report, "process_name", info.getProcessName());
                put(report, "exit_reason", info.getReason());
                // The full description, up to 8 KiB, goes in exit_description, and message gets
                // its first 4096 characters.
                String description = truncate(info.getDescription(), EXIT_DESCRIPTION_MAX_BYTES);
                put(report, "exit_description", description);
                put(report, "message", truncate(description, MAX_MESSAGE_LENGTH));
                put(report, "importance", nonNegative(info.getImportance()));
                put(report, "pss_kb", Math.max(0L, info.getPss()));
                put(report, "rss_kb", Math.max(0L, info.getRss()));
                try {
                    // getTraceInputStream may return null, which readStream turns into an empty
                    // string, and then no stack field is added. A read failure only loses the
                    // stack, not the report.
                    String trace = readStream(info.getTraceInputStream(), EXIT_STACK_MAX_BYTES);
                    if (!trace.isEmpty()) {
                        put(report, "stack", trace);
                    }
                } catch (Throwable throwable) {
                    logWarning("exit trace unavailable", throwable);
                }
                // The marker moves only past exits whose report reached the queue.
                if (persistReport(context, report)) {
                    newestTimestamp = Math.max(newestTimestamp, timestamp);
                }
            }
            if (newestTimestamp > previousTimestamp) {
                // commit writes synchronously, so the new marker is stored before the upload or
                // handoff that follows this collection.
                preferences.edit().putLong(LAST_EXIT_TIMESTAMP, newestTimestamp).commit();
            }
        }

        /**
         * Only plain crashes, ANRs and native crashes map to a crash type. Every other exit reason
         * returns null and is skipped.
         */
        private static String reasonToCrashType(int reason) {
            switch (reason) {
                case ApplicationExitInfo.REASON_CRASH:
                    return "android_exit_crash";
                case ApplicationExitInfo.REASON_ANR:
                    return "android_anr";
                case ApplicationExitInfo.REASON_CRASH_NATIVE:
                    return "android_exit_native";
                default:
                    return null;
            }
        }
    }
}
