/*
 * Drives crash reporting from start to finish: each test configures the app through a
 * CrashConfigure script event aimed at a local ingest server, sends crash reports as script
 * events, then checks what the server stored, what the app still holds as pending and which jobs
 * it scheduled. Files in the server's directory stand for uploaded reports. Pending reports are
 * read back through a CrashPendingRequest/CrashPendingResponse exchange and dropped with
 * CrashAcknowledge. Every test gets a fresh server and script session, and the server is stopped
 * afterwards.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;

import com.cocos.host.CrashIngestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.PrintStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private CrashIngestServer ingest;
    private final ScriptSession session = new ScriptSession();

    @Before
    public void setUp() throws Exception {
        // The server accepts the token "secret", so configure can pick whether uploads succeed by
        // passing it or another token; server output is discarded.
        ingest = new CrashIngestServer(0, "secret", folder.getRoot().toPath(), new PrintStream(OutputStream.nullOutputStream()));
        session.start();
    }

    @After
    public void tearDown() {
        ingest.stop();
    }

    /**
     * The event text is the event name, a space, then the JSON settings; base_url sends uploads to
     * this test's server, and script handoff is always enabled here.
     */
    private String configure(boolean consent, boolean upload, String token) throws Exception {
        return "CrashConfigure " + new JSONObject()
                .put("privacy_consent_granted", consent).put("enabled", upload)
                .put("base_url", ingest.baseUrl()).put("ingest_token", token)
                .put("script_handoff_enabled", true);
    }

    private File[] stored() {
        return ingest.directory().toFile().listFiles();
    }

    private JSONArray pending() throws Exception {
        // Only a request carrying request_id gets a CrashPendingResponse; the tests show that
        // without one, or without consent, the session returns no lines, so payload would have
        // nothing to read.
        return ScriptSession.payload(session.send("CrashPendingRequest {\"request_id\":\"q\"}"), "CrashPendingResponse")
                .getJSONArray("reports");
    }

    @Test
    public void configuredReportIsUploadedByTheScheduledJob() throws Exception {
        session.send(configure(true, true, "secret"));
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        // Applying a configuration with consent and upload schedules the upload job and writes
        // client_crash_config.json into the app's files directory.
        assertNotNull(scheduler.getPendingJob(1129464626));
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "client_crash_config.json").exists());

        // The upload happens during this send: the stored copy gets crash_type js_uncaught along
        // with the given stage_id, and nothing is left pending.
        session.send("CrashReport {\"message\":\"boom\",\"stack\":\"at main.js:1\",\"stage_id\":3}");
        File[] stored = stored();
        assertEquals(1, stored.length);
        JSONObject report = new JSONObject(Files.readString(stored[0].toPath()));
        assertEquals("js_uncaught", report.getString("crash_type"));
        assertEquals("boom", report.getString("message"));
        assertEquals(3, report.getInt("stage_id"));
        assertEquals(0, pending().length());
    }

    @Test
    public void rejectedTokenKeepsTheReportUntilARetrySucceeds() throws Exception {
        // With a refused token the upload fails, so the report stays pending: 0 stored, 1 pending.
        session.send(configure(true, true, "wrong"));
        session.send("CrashReport {\"message\":\"kept\"}");
        assertEquals(0, stored().length);
        assertEquals(1, pending().length());

        // Reconfiguring with the accepted token retries the upload, which moves the report from
        // pending to stored.
        session.send(configure(true, true, "secret"));
        assertEquals(1, stored().length);
        assertEquals(0, pending().length());
    }

    @Test
    public void withoutConsentNothingIsKept() throws Exception {
        // Consent off with upload on: nothing reaches the server, the on-disk queue is absent or
        // empty, and no job is scheduled.
        session.send(configure(false, true, "secret"));
        session.send("CrashReport {\"message\":\"private\"}");
        assertEquals(0, stored().length);
        assertEquals(List.of(), session.send("CrashPendingRequest {\"request_id\":\"q\"}"));
        File queue = new File(RuntimeEnvironment.getApplication().getFilesDir(), "client_crash_reports");
        assertTrue(!queue.exists() || queue.list().length == 0);
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        assertEquals(List.of(), scheduler.getAllPendingJobs());
    }

    @Test
    public void pendingReportsAreHandedToScriptAndAcknowledged() throws Exception {
        // Upload off, so reports stay pending for the script instead of going to the server.
        session.send(configure(true, false, "secret"));
        session.send("CrashReport {\"message\":\"first\"}");
        session.send("CrashReport {\"message\":\"second\"}");
        // With no request_id there is no reply at all.
        assertEquals(List.of(), session.send("CrashPendingRequest {}"));
        // max_reports 1 caps the answer at one of the two queued reports.
        JSONArray reports = ScriptSession.payload(session.send("CrashPendingRequest {\"request_id\":\"r\",\"max_reports\":1}"),
                "CrashPendingResponse").getJSONArray("reports");
        assertEquals(1, reports.length());

        String id = reports.getJSONObject(0).getString("report_id");
        // Acknowledging one id removes only that report; the next request returns the other one,
        // and nothing was ever uploaded.
        session.send("CrashAcknowledge {\"report_ids\":[\"" + id + "\"]}");
        reports = pending();
        assertEquals(1, reports.length());
        assertTrue(!id.equals(reports.getJSONObject(0).getString("report_id")));
        assertEquals(0, stored().length);
    }

    @Test
    public void uncaughtJavaExceptionIsCaptured() throws Exception {
        // The handler is installed once per process; each Robolectric test has an application of its own.
        Field installed = CrashReportManager.class.getDeclaredField("handlerInstalled");
        // Clearing the static flag lets the next configure install the handler again for this
        // test's application.
        installed.setAccessible(true);
        installed.setBoolean(null, false);
        session.send(configure(true, false, "secret"));

        // The exception escapes the worker thread and reaches the uncaught handler; join makes
        // sure the report is recorded before it is read.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        }, "worker");
        worker.start();
        worker.join();
        // Upload is off, so the captured report is read from the pending list, with the thread
        // name and exception class kept.
        JSONObject report = pending().getJSONObject(0);
        assertEquals("java_uncaught", report.getString("crash_type"));
        assertEquals("java.lang.IllegalStateException", report.getString("exception_class"));
        assertEquals("worker", report.getString("thread_name"));
    }
}
