/*
 * Tests cloud saves through ScriptSession events (CloudSaveUpload, CloudSaveList,
 * CloudSaveDownload), each answered by an "<event>Back" payload, and through TapTapCloudSave's
 * public methods, whose callbacks a Recorder turns into lines. Most tests start from signedIn,
 * which sends Login before any cloud save event. One test instead registers a TapCloudSaveCallback
 * with nobody signed in. The upload and list helpers assert ok before they return the data part.
 * Two tests edit an archive's meta.json under the app's files dir "tap_cloudsave" so that later
 * reads fail.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.taptap.sdk.cloudsave.ArchiveData;
import com.taptap.sdk.cloudsave.ArchiveMetadata;
import com.taptap.sdk.cloudsave.TapTapCloudSave;
import com.taptap.sdk.cloudsave.internal.TapCloudSaveCallback;
import com.taptap.sdk.cloudsave.internal.TapCloudSaveRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Each test builds its own session, so no state passes between tests through fields.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSaveJobTest {
    /** Starts the app; Login signs in player-1 (compliance answers 500). */
    private static ScriptSession signedIn() throws Exception {
        ScriptSession session = new ScriptSession().start();
        // Waits for the LoginBack payload among the lines Login produced; its content is not used.
        ScriptSession.payload(session.send("Login"), "LoginBack");
        return session;
    }

    private static JSONObject send(ScriptSession session, String event, JSONObject request) throws Exception {
        // The event and the request's JSON text form one line, for example CloudSaveList
        // {"requestId":"l"}. The answer is the payload of the line named event plus "Back".
        return ScriptSession.payload(session.send(event + " " + request), event + "Back");
    }

    private static JSONObject upload(ScriptSession session, String uuid, String name, String content) throws Exception {
        // A null uuid is sent as an empty string. Summary "level 3" and playtime 42 are fixed, so
        // the creation test can check them.
        JSONObject back = send(session, "CloudSaveUpload", new JSONObject().put("requestId", "u")
                .put("archiveUuid", uuid == null ? "" : uuid).put("name", name).put("summary", "level 3")
                .put("playtime", 42).put("content", content));
        assertTrue(back.toString(), back.getBoolean("ok"));
        return back.getJSONObject("data").getJSONObject("archive");
    }

    private static JSONObject download(ScriptSession session, JSONObject archive) throws Exception {
        // A download names both the archive uuid and the file id of its current content.
        return send(session, "CloudSaveDownload", new JSONObject().put("requestId", "d")
                .put("archiveUuid", archive.getString("archiveUuid")).put("archiveFileId", archive.getString("archiveFileId")));
    }

    private static JSONArray list(ScriptSession session) throws Exception {
        JSONObject back = send(session, "CloudSaveList", new JSONObject().put("requestId", "l"));
        assertTrue(back.toString(), back.getBoolean("ok"));
        return back.getJSONObject("data").getJSONArray("archives");
    }

    @Test
    public void uploadWithoutUuidCreatesAnArchive() throws Exception {
        ScriptSession session = signedIn();
        JSONObject archive = upload(session, null, "slot 1", "{\"coins\":5}");
        // 36 is the length of a UUID's text form.
        assertEquals(36, archive.getString("archiveUuid").length());
        assertFalse(archive.getString("archiveFileId").isEmpty());
        // No cover was given, so the cover id is JSON null.
        assertTrue(archive.isNull("archiveCoverId"));
        assertEquals("slot 1", archive.getString("name"));
        assertEquals("level 3", archive.getString("summary"));
        assertEquals(42, archive.getInt("playtime"));
        assertTrue(archive.getLong("updatedAt") > 0);
        // No temporary tap_cloud_save_ file is left in the cache dir once the upload has answered.
        String[] left = session.device.appActivity().getCacheDir().list((dir, name) -> name.startsWith("tap_cloud_save_"));
        assertEquals(0, left.length);
    }

    @Test
    public void listGivesTheUploadedArchive() throws Exception {
        ScriptSession session = signedIn();
        assertEquals(0, list(session).length());
        JSONObject archive = upload(session, null, "slot 1", "a");
        JSONArray archives = list(session);
        assertEquals(1, archives.length());
        // The listed entry is the same JSON as the archive the upload returned.
        assertEquals(archive.toString(), archives.getJSONObject(0).toString());
    }

    @Test
    public void downloadReturnsTheContent() throws Exception {
        ScriptSession session = signedIn();
        JSONObject archive = upload(session, null, "slot 1", "{\"coins\":5,\"name\":\"é\"}");
        JSONObject back = download(session, archive);
        assertTrue(back.toString(), back.getBoolean("ok"));
        // The content comes back as the same text, including the non-ASCII é.
        assertEquals("{\"coins\":5,\"name\":\"é\"}", back.getJSONObject("data").getString("content"));
        assertEquals("d", back.getString("requestId"));
    }

    @Test
    public void uploadWithUuidUpdatesThatArchive() throws Exception {
        ScriptSession session = signedIn();
        JSONObject first = upload(session, null, "slot 1", "old");
        // Passing the uuid keeps the archive but stores the content under a new file id. The list
        // still holds one archive, and downloading returns the new content.
        JSONObject updated = upload(session, first.getString("archiveUuid"), "slot 1b", "new");
        assertEquals(first.getString("archiveUuid"), updated.getString("archiveUuid"));
        assertNotEquals(first.getString("archiveFileId"), updated.getString("archiveFileId"));
        assertEquals("slot 1b", updated.getString("name"));
        assertEquals(1, list(session).length());
        assertEquals("new", download(session, updated).getJSONObject("data").getString("content"));
    }

    @Test
    public void aMissingFieldGives300002() throws Exception {
        ScriptSession session = signedIn();
        // The upload lacks archiveUuid, summary and playtime, and the download below lacks
        // archiveFileId. Both answer 300002, and the requestId is still echoed.
        JSONObject back = send(session, "CloudSaveUpload", new JSONObject().put("requestId", "u").put("name", "n").put("content", "c"));
        assertFalse(back.getBoolean("ok"));
        assertEquals(300002, back.getInt("code"));
        assertEquals("u", back.getString("requestId"));
        back = send(session, "CloudSaveDownload", new JSONObject().put("requestId", "d").put("archiveUuid", "x"));
        assertEquals(300002, back.getInt("code"));
    }

    @Test
    public void deleteArchiveAndGetArchiveCoverWorkOnTheSameStore() throws Exception {
        ScriptSession session = signedIn();
        JSONObject archive = upload(session, null, "slot 1", "save");
        String uuid = archive.getString("archiveUuid");
        Recorder recorder = new Recorder();
        // The archive has no cover yet, so the cover request ends in onRequestError with 404.
        TapTapCloudSave.getArchiveCover(uuid, archive.getString("archiveFileId"), recorder);
        assertEquals("error 404", recorder.next(session));

        File dir = session.device.appActivity().getCacheDir();
        File save = new File(dir, "save.bin");
        File cover = new File(dir, "cover.png");
        Files.write(save.toPath(), new byte[]{1, 2});
        Files.write(cover.toPath(), new byte[]{7, 8, 9});
        // The update takes the content and the cover as file paths. The "updated" answer carries
        // the new cover id after its prefix.
        TapTapCloudSave.updateArchive(uuid, new ArchiveMetadata("slot 1", "with cover", null, 1),
                save.getAbsolutePath(), cover.getAbsolutePath(), recorder);
        String coverId = recorder.next(session).substring("updated ".length());
        TapTapCloudSave.getArchiveCover(uuid, coverId, recorder);
        // The cover's bytes 7, 8, 9 come back as "cover 789".
        assertEquals("cover 789", recorder.next(session));

        TapTapCloudSave.deleteArchive(uuid, recorder);
        // Delete answers with the archive's uuid, and the list is empty afterwards. Deleting the
        // same uuid again gives 404.
        assertEquals("deleted " + uuid, recorder.next(session));
        assertEquals(0, list(session).length());
        TapTapCloudSave.deleteArchive(uuid, recorder);
        assertEquals("error 404", recorder.next(session));
    }

    @Test
    public void withNobodySignedInTheCallbacksHearNeedLogin() throws Exception {
        // No Login is sent.
        ScriptSession session = new ScriptSession().start();
        LinkedBlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
        TapCloudSaveCallback callback = codes::add;
        TapTapCloudSave.registerCloudSaveCallback(callback);
        try {
            session.send("CloudSaveList {\"requestId\":\"l\"}");
            // The registered callback receives 300001 within 5 s of the list event.
            assertEquals(Integer.valueOf(300001), codes.poll(5, TimeUnit.SECONDS));
        } finally {
            // Unregistered in finally so the callback does not stay registered after the test.
            TapTapCloudSave.unregisterCloudSaveCallback(callback);
        }
    }

    @Test
    public void anArchiveThatDoesNotDecodeGivesErrorMinusOne() throws Exception {
        ScriptSession session = signedIn();
        String uuid = upload(session, null, "slot 1", "a").getString("archiveUuid");
        // A stored playtime beyond Int: the native answer no longer decodes to ArchiveData.
        File store = new File(session.device.appActivity().getFilesDir(), "tap_cloudsave");
        try (Stream<java.nio.file.Path> files = Files.walk(store.toPath())) {
            // Finds this archive's meta.json anywhere under the store. It replaces playtime 42
            // with 5000000000, which is above Integer.MAX_VALUE (2147483647).
            java.nio.file.Path meta = files.filter(p -> p.endsWith(uuid + "/meta.json")).findFirst().get();
            Files.writeString(meta, Files.readString(meta).replace("\"playtime\":42", "\"playtime\":5000000000"));
        }
        JSONObject back = send(session, "CloudSaveList", new JSONObject().put("requestId", "l"));
        assertFalse(back.getBoolean("ok"));
        // The list fails as a whole with code -1.
        assertEquals(-1, back.getInt("code"));
    }

    @Test
    public void aReadFailureWithoutAnErrorBodyGivesErrorMinusOne() throws Exception {
        ScriptSession session = signedIn();
        JSONObject archive = upload(session, null, "slot 1", "a");
        String uuid = archive.getString("archiveUuid");
        // An archive that the store can no longer read: its reads fail with a bare status byte.
        File store = new File(session.device.appActivity().getFilesDir(), "tap_cloudsave");
        try (Stream<java.nio.file.Path> files = Files.walk(store.toPath())) {
            // The meta.json is replaced by "{", which is not valid JSON.
            Files.writeString(files.filter(p -> p.endsWith(uuid + "/meta.json")).findFirst().get(), "{");
        }
        // The event path (download) and the public path (getArchiveCover) both answer -1.
        JSONObject back = download(session, archive);
        assertFalse(back.getBoolean("ok"));
        assertEquals(-1, back.getInt("code"));
        Recorder recorder = new Recorder();
        TapTapCloudSave.getArchiveCover(uuid, archive.getString("archiveFileId"), recorder);
        assertEquals("error -1", recorder.next(session));
    }

    /** Records each answer of the public calls as one line. */
    private static final class Recorder implements TapCloudSaveRequestCallback {
        /**
         * Callbacks add answers to this queue, and next takes them in arrival order.
         */
        private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();

        String next(ScriptSession session) throws InterruptedException {
            // Settles the device first, then waits up to 5 s for an answer and fails with "no
            // answer" if none came.
            session.device.settle();
            String answer = answers.poll(5, TimeUnit.SECONDS);
            assertTrue("no answer", answer != null);
            return answer;
        }

        @Override
        public void onArchiveListResult(List<ArchiveData> archiveList) {
            answers.add("list " + archiveList.size());
        }

        @Override
        public void onArchiveCreated(ArchiveData archiveData) {
            answers.add("created " + archiveData.getCoverId());
        }

        @Override
        public void onArchiveUpdated(ArchiveData archiveData) {
            answers.add("updated " + archiveData.getCoverId());
        }

        @Override
        public void onArchiveDeleted(ArchiveData archiveData) {
            answers.add("deleted " + archiveData.getUuid());
        }

        @Override
        public void onArchiveCoverResult(byte[] archiveCover) {
            StringBuilder text = new StringBuilder("cover ");
            // Each byte's signed decimal value is appended with no separator, so {7,8,9} gives
            // "cover 789". Bytes above 127 print as negative numbers.
            for (byte b : archiveCover) {
                text.append(b);
            }
            answers.add(text.toString());
        }

        @Override
        public void onArchiveDataResult(byte[] archiveData) {
            answers.add("data " + new String(archiveData, StandardCharsets.UTF_8));
        }

        @Override
        public void onRequestError(int code, String message) {
            answers.add("error " + code);
        }
    }
}
