/*
 * Connects script events from the Cocos JavaScript side to the TapTap cloud save SDK: it listens
 * for list, download and upload requests, calls the SDK, and answers each with the matching
 * "...Back" event. Each request arrives as a JSON string whose requestId is echoed in the reply so
 * the script can pair answers with calls. Every reply has either ok true with a data object, or ok
 * false with a code and a message. init must run once JsbBridge.jbw exists, and the isInitialized
 * flag keeps handlers from being registered twice until cleanup clears it. Archive objects from
 * the SDK are read through reflection and flattened to JSON, and uploads pass content through a
 * temporary file that is deleted when the SDK reports back.
 */
package com.cocos.game;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cocos.lib.JsbBridgeWrapper;
import com.taptap.sdk.cloudsave.ArchiveData;
import com.taptap.sdk.cloudsave.ArchiveMetadata;
import com.taptap.sdk.cloudsave.TapTapCloudSave;
import com.taptap.sdk.cloudsave.internal.TapCloudSaveRequestCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TapCloudSaveBridge {
    private static final String TAG = "TapCloudSave";
    /**
     * Set only after the listeners are registered and cleared by cleanup, so a repeated init does
     * nothing until cleanup runs.
     */
    private static boolean isInitialized = false;

    private TapCloudSaveBridge() {
    }

    /**
     * Returns without setting the flag when the bridge wrapper is not yet available, so a later
     * call can still register the handlers.
     */
    public static void init() {
        if (isInitialized || JsbBridge.jbw == null) {
            return;
        }

        registerScriptEvents();
        isInitialized = true;
    }

    /**
     * Removes the three request listeners and resets the flag so that init can register them
     * again; it does nothing if init never succeeded.
     */
    public static void cleanup() {
        if (!isInitialized) {
            return;
        }

        JsbBridgeWrapper jbw = JsbBridge.jbw;
        if (jbw != null) {
            jbw.removeAllListenersForEvent(JsbBridge.JsbType.CloudSaveList.name());
            JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.CloudSaveDownload.name());
            JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.CloudSaveUpload.name());
        }
        isInitialized = false;
    }

    /**
     * Clearing each event before adding leaves exactly one handler per request event, even if
     * listeners were already attached to those names.
     */
    private static void registerScriptEvents() {
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.CloudSaveList.name());
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.CloudSaveDownload.name());
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.CloudSaveUpload.name());

        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.CloudSaveList.name(), TapCloudSaveBridge::listArchives);
        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.CloudSaveDownload.name(), TapCloudSaveBridge::downloadArchive);
        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.CloudSaveUpload.name(), TapCloudSaveBridge::uploadArchive);
    }

    /**
     * Reads the request id leniently, so malformed customData still produces a reply with an empty
     * id. The SDK answers through the callback: a list result becomes an "archives" array, and an
     * error passes the SDK code and message through unchanged.
     */
    private static void listArchives(String customData) {
        final String requestId = readRequestId(customData);
        TapTapCloudSave.getArchiveList(new TapCloudSaveRequestCallback() {
            @Override
            public void onArchiveListResult(@NonNull List<ArchiveData> archiveList) {
                try {
                    JSONObject payload = new JSONObject();
                    JSONArray archives = new JSONArray();
                    // One archive that fails to serialize aborts the whole list, and the script
                    // receives code 300199 instead of a partial array.
                    for (ArchiveData archiveData : archiveList) {
                        archives.put(serializeArchive(archiveData));
                    }
                    payload.put("archives", archives);
                    dispatchSuccess(JsbBridge.JsbType.CloudSaveListBack, requestId, payload);
                } catch (JSONException exception) {
                    Logger.error(TAG, "listArchives serialize failed", exception);
                    dispatchFailure(JsbBridge.JsbType.CloudSaveListBack, requestId, 300199, safeMessage(exception));
                }
            }

            @Override
            public void onArchiveCreated(@NonNull ArchiveData archiveData) {
            }

            @Override
            public void onArchiveUpdated(@NonNull ArchiveData archiveData) {
            }

            @Override
            public void onArchiveDeleted(@NonNull ArchiveData archiveData) {
            }

            @Override
            public void onArchiveCoverResult(@NonNull byte[] archiveCover) {
            }

            @Override
            public void onArchiveDataResult(@NonNull byte[] archiveData) {
            }

            @Override
            public void onRequestError(int code, String message) {
                dispatchFailure(JsbBridge.JsbType.CloudSaveListBack, requestId, code, message);
            }
        });
    }

    /**
     * Needs both an archive uuid and a file id. Once the SDK returns the raw bytes, they are sent
     * back as a string together with the two identifiers.
     */
    private static void downloadArchive(String customData) {
        try {
            JSONObject payload = new JSONObject(customData);
            final String requestId = payload.optString("requestId", "");
            // The uuid is normalized so that JSON null, "null" and "undefined" all count as
            // missing, while the file id is only checked for being absent or empty.
            final String archiveUuid = normalizeNullableString(payload, "archiveUuid");
            final String archiveFileId = payload.optString("archiveFileId", "");
            if (TextUtils.isEmpty(archiveUuid) || TextUtils.isEmpty(archiveFileId)) {
                dispatchFailure(JsbBridge.JsbType.CloudSaveDownloadBack, requestId, 300002, "archiveUuid and archiveFileId are required");
                return;
            }

            TapTapCloudSave.getArchiveData(archiveUuid, archiveFileId, new TapCloudSaveRequestCallback() {
                @Override
                public void onArchiveListResult(@NonNull List<ArchiveData> archiveList) {
                }

                @Override
                public void onArchiveCreated(@NonNull ArchiveData archiveData) {
                }

                @Override
                public void onArchiveUpdated(@NonNull ArchiveData archiveData) {
                }

                @Override
                public void onArchiveDeleted(@NonNull ArchiveData archiveData) {
                }

                @Override
                public void onArchiveCoverResult(@NonNull byte[] archiveCover) {
                }

                @Override
                public void onArchiveDataResult(@NonNull byte[] archiveData) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("archiveUuid", archiveUuid);
                        data.put("archiveFileId", archiveFileId);
                        // Decodes the bytes as UTF-8, the same charset writeArchiveFile uses to
                        // encode uploaded content, so text round-trips between upload and
                        // download.
                        data.put("content", new String(archiveData, StandardCharsets.UTF_8));
                        dispatchSuccess(JsbBridge.JsbType.CloudSaveDownloadBack, requestId, data);
                    } catch (JSONException exception) {
                        Logger.error(TAG, "downloadArchive serialize failed", exception);
                        dispatchFailure(JsbBridge.JsbType.CloudSaveDownloadBack, requestId, 300199, safeMessage(exception));
                    }
                }

                @Override
                public void onRequestError(int code, String message) {
                    dispatchFailure(JsbBridge.JsbType.CloudSaveDownloadBack, requestId, code, message);
                }
            });
        } catch (JSONException exception) {
            // The callbacks have their own try blocks, so this branch runs only when customData is
            // not valid JSON; no request id can be read, so an empty one is sent.
            dispatchFailure(JsbBridge.JsbType.CloudSaveDownloadBack, "", 300002, safeMessage(exception));
        }
    }

    /**
     * archiveFile is declared outside the try so that the catch block can delete a temporary file
     * written before a failure.
     */
    private static void uploadArchive(String customData) {
        File archiveFile = null;
        try {
            JSONObject payload = new JSONObject(customData);
            final String requestId = payload.optString("requestId", "");
            final String archiveUuid = normalizeNullableString(payload, "archiveUuid");
            final String name = payload.optString("name", "");
            final String summary = payload.optString("summary", "");
            // A JSON null extra becomes a Java null for the metadata instead of the text read by
            // optString.
            final String extra = payload.isNull("extra") ? null : payload.optString("extra", "");
            // Negative playtimes are clamped to zero, so an input of -5 becomes 0.
            final long playtime = Math.max(0L, payload.optLong("playtime", 0L));
            final String content = payload.optString("content", "");

            // Validation runs in order (name and summary, then content, then activity), and each
            // check replies with 300002 before any file is written.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(summary)) {
                dispatchFailure(JsbBridge.JsbType.CloudSaveUploadBack, requestId, 300002, "name and summary are required");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                dispatchFailure(JsbBridge.JsbType.CloudSaveUploadBack, requestId, 300002, "content is empty");
                return;
            }

            Activity activity = JsbBridge.getActivity();
            if (activity == null) {
                dispatchFailure(JsbBridge.JsbType.CloudSaveUploadBack, requestId, 300002, "activity is unavailable");
                return;
            }

            // The SDK metadata takes an int, so playtime is capped before narrowing: 3000000000
            // becomes 2147483647 rather than wrapping to a negative value.
            final ArchiveMetadata metadata = new ArchiveMetadata(name, summary, extra, (int) Math.min(Integer.MAX_VALUE, playtime));
            archiveFile = writeArchiveFile(activity, content);
            // The anonymous callback can capture only effectively final locals, and archiveFile is
            // reassigned, so a final copy is taken here.
            final File finalArchiveFile = archiveFile;
            final String archivePath = finalArchiveFile.getAbsolutePath();

            // Both created and updated results go through handleUploadSuccess, and every terminal
            // outcome deletes the temporary file. Deletion waits for the callback because the SDK
            // reads the content from archivePath.
            TapCloudSaveRequestCallback callback = new TapCloudSaveRequestCallback() {
                @Override
                public void onArchiveListResult(@NonNull List<ArchiveData> archiveList) {
                }

                @Override
                public void onArchiveCreated(@NonNull ArchiveData archiveData) {
                    handleUploadSuccess(requestId, archiveData);
                    safeDelete(finalArchiveFile);
                }

                @Override
                public void onArchiveUpdated(@NonNull ArchiveData archiveData) {
                    handleUploadSuccess(requestId, archiveData);
                    safeDelete(finalArchiveFile);
                }

                @Override
                public void onArchiveDeleted(@NonNull ArchiveData archiveData) {
                }

                @Override
                public void onArchiveCoverResult(@NonNull byte[] archiveCover) {
                }

                @Override
                public void onArchiveDataResult(@NonNull byte[] archiveData) {
                }

                @Override
                public void onRequestError(int code, String message) {
                    dispatchFailure(JsbBridge.JsbType.CloudSaveUploadBack, requestId, code, message);
                    safeDelete(finalArchiveFile);
                }
            };

            // An empty normalized uuid creates a new archive; any other value updates that
            // archive. Both calls pass null for the cover argument.
            if (TextUtils.isEmpty(archiveUuid)) {
                TapTapCloudSave.createArchive(metadata, archivePath, null, callback);
            } else {
                TapTapCloudSave.updateArchive(archiveUuid, metadata, archivePath, null, callback);
            }
        } catch (Exception exception) {
            dispatchFailure(JsbBridge.JsbType.CloudSaveUploadBack, "", 300199, safeMessage(exception));
            safeDelete(archiveFile);
        }
    }

    /**
     * Wraps the serialized archive under an "archive" key, so upload replies have the same archive
     * shape as the entries in list replies.
     */
    private static void handleUploadSuccess(String requestId, @NonNull ArchiveData archiveData) {
        try {
            JSONObject data = new JSONObject();
            data.put("archive", toJsonValue(serializeArchive(archiveData)));
            dispatchSuccess(JsbBridge.JsbType.CloudSaveUploadBack, requestId, data);
        } catch (JSONException exception) {
            Logger.error(TAG, "uploadArchive serialize failed", exception);
            dispatchFailure(JsbBridge.JsbType.CloudSaveUploadBack, requestId, 300199, safeMessage(exception));
        }
    }

    /**
     * Builds one flat JSON object per archive by calling getters through reflection, trying
     * several candidate names for each field. Identifiers are looked for on the archive itself
     * first and then on its nested file or cover object. Every key is always written, with JSON
     * null when no value is found. updatedAt falls back to the metadata and then to a creation
     * time.
     */
    private static JSONObject serializeArchive(ArchiveData archiveData) throws JSONException {
        JSONObject output = new JSONObject();
        Object metadata = invokeGetter(archiveData, "getMetadata", "getArchiveMetadata");
        Object archiveFile = invokeGetter(archiveData, "getFile", "getArchiveFile");
        Object archiveCover = invokeGetter(archiveData, "getCover", "getArchiveCover");
        String archiveUuid = readString(archiveData,
            "getUuid", "getUUID", "getArchiveUuid", "getArchiveUUID");
        // For example, if the archive has no file-id getter but getFile returns an object whose
        // getId gives "f1", archiveFileId becomes "f1".
        String archiveFileId = firstNonEmpty(
            readString(archiveData, "getFileId", "getFileID", "getArchiveFileId", "getArchiveFileID"),
            readString(archiveFile, "getId", "getFileId", "getFileID", "getUuid", "getUUID")
        );
        String archiveCoverId = firstNonEmpty(
            readString(archiveData, "getCoverId", "getCoverID", "getArchiveCoverId", "getArchiveCoverID"),
            readString(archiveCover, "getId", "getCoverId", "getCoverID", "getUuid", "getUUID")
        );

        output.put("archiveUuid", toJsonValue(archiveUuid));
        output.put("archiveFileId", toJsonValue(archiveFileId));
        output.put("archiveCoverId", toJsonValue(archiveCoverId));
        output.put("name", toJsonValue(firstNonEmpty(readString(metadata, "getName"), readString(archiveData, "getName"))));
        output.put("summary", toJsonValue(firstNonEmpty(readString(metadata, "getSummary"), readString(archiveData, "getSummary"))));
        output.put("extra", toJsonValue(firstNonEmpty(readString(metadata, "getExtra"), readString(archiveData, "getExtra"))));
        output.put("playtime", toJsonValue(firstNonNull(readLong(metadata, "getPlaytime"), readLong(archiveData, "getPlaytime"))));
        output.put("updatedAt", toJsonValue(firstNonNull(
            readLong(archiveData, "getUpdatedAt", "getUpdateAt", "getUpdatedTime", "getUpdateTime"),
            readLong(metadata, "getUpdatedAt", "getUpdateAt", "getUpdatedTime", "getUpdateTime"),
            readLong(archiveData, "getCreatedAt", "getCreateTime")
        )));
        return output;
    }

    /**
     * JSONObject.put removes a key when given a Java null, so mapping null to JSONObject.NULL
     * keeps the key present with a JSON null value.
     */
    private static Object toJsonValue(Object value) {
        return value == null ? JSONObject.NULL : value;
    }

    /**
     * Tries each name as a public no-argument method, including inherited ones. The first one that
     * resolves and invokes wins, even if it returns null; any exception moves on to the next name,
     * and null is returned when none works or target is null.
     */
    private static Object invokeGetter(Object target, String... methodNames) {
        if (target == null) {
            return null;
        }

        for (String methodName : methodNames) {
            try {
                Method method = target.getClass().getMethod(methodName);
                return method.invoke(target);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Non-string values are converted with String.valueOf, and an empty result becomes null so
     * that firstNonEmpty moves on to the next candidate.
     */
    private static String readString(Object target, String... methodNames) {
        Object value = invokeGetter(target, methodNames);
        if (value == null) {
            return null;
        }
        String text = String.valueOf(value);
        return TextUtils.isEmpty(text) ? null : text;
    }

    /**
     * Numbers are truncated to long, so Integer 42 gives 42 and Double 1.9 gives 1. Other values
     * are parsed as text: "12" gives 12, while "abc" gives null.
     */
    private static Long readLong(Object target, String... methodNames) {
        Object value = invokeGetter(target, methodNames);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return null;
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Sends {requestId, ok: true, data}, with a null data object written as JSON null. If building
     * the payload fails, the error is only logged and no event reaches the script.
     */
    private static void dispatchSuccess(JsbBridge.JsbType eventType, String requestId, JSONObject data) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("requestId", requestId);
            payload.put("ok", true);
            payload.put("data", data == null ? JSONObject.NULL : data);
            JsbBridge.jbw.dispatchEventToScript(eventType.name(), payload.toString());
        } catch (JSONException exception) {
            Logger.error(TAG, "dispatchSuccess failed", exception);
        }
    }

    /**
     * Null request ids and messages are replaced with empty strings, so the script always receives
     * all four keys.
     */
    private static void dispatchFailure(JsbBridge.JsbType eventType, String requestId, int code, String message) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("requestId", requestId == null ? "" : requestId);
            payload.put("ok", false);
            payload.put("code", code);
            payload.put("message", message == null ? "" : message);
            JsbBridge.jbw.dispatchEventToScript(eventType.name(), payload.toString());
        } catch (JSONException exception) {
            Logger.error(TAG, "dispatchFailure failed", exception);
        }
    }

    /**
     * Returns an empty id instead of throwing when customData is not a JSON object.
     */
    private static String readRequestId(String customData) {
        try {
            JSONObject payload = new JSONObject(customData);
            return payload.optString("requestId", "");
        } catch (JSONException ignored) {
            return "";
        }
    }

    /**
     * createTempFile gives each upload its own uniquely named file in the cache directory, and the
     * stream is opened in overwrite mode. The finally block closes the stream even when the write
     * throws, and the IOException still propagates to the caller.
     */
    private static File writeArchiveFile(Activity activity, String content) throws IOException {
        File archiveFile = File.createTempFile("tap_cloud_save_", ".json", activity.getCacheDir());
        FileOutputStream outputStream = new FileOutputStream(archiveFile, false);
        try {
            outputStream.write(content.getBytes(StandardCharsets.UTF_8));
            outputStream.flush();
        } finally {
            outputStream.close();
        }
        return archiveFile;
    }

    /**
     * Tolerates null and already-missing files, so error paths can call it before a file exists. A
     * failed delete is only logged.
     */
    private static void safeDelete(File file) {
        if (file != null && file.exists() && !file.delete()) {
            Logger.warn(TAG, "Failed to delete temp archive file: " + file.getAbsolutePath());
        }
    }

    /**
     * Skips both null and empty strings and returns null when every value is skipped; for example,
     * (null, "", "a") gives "a".
     */
    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Unlike firstNonEmpty, this accepts any non-null value, including zero, so a playtime of 0
     * from the metadata is kept.
     */
    @SafeVarargs
    private static <T> T firstNonNull(T... values) {
        for (T value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns "" for a missing key, JSON null, an empty string, or the text null or undefined in
     * any case after trimming. Otherwise it returns the trimmed value, so " null " gives "" and "
     * ab1 " gives "ab1".
     */
    private static String normalizeNullableString(JSONObject payload, String key) {
        if (payload == null || TextUtils.isEmpty(key) || payload.isNull(key)) {
            return "";
        }

        String value = payload.optString(key, "");
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        String normalized = value.trim();
        if ("null".equalsIgnoreCase(normalized) || "undefined".equalsIgnoreCase(normalized)) {
            return "";
        }

        return normalized;
    }

    /**
     * Guarantees a non-empty message for failure replies, using "unknown error" when the exception
     * has none.
     */
    private static String safeMessage(Throwable throwable) {
        String message = throwable == null ? null : throwable.getMessage();
        return TextUtils.isEmpty(message) ? "unknown error" : message;
    }
}
