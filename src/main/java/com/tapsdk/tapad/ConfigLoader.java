/*
 * Builds the global-config request, posts it to the ad server and parses the protobuf answer.
 * loadConfig wraps fetch in a TaskExecutor.Task. When initBlocking is true it runs that task at
 * once on the calling thread; otherwise the caller decides when it runs. fetch sets the version,
 * version code and media id on the request and posts it as application/x-protobuf to the server
 * URL plus /global-config. Any non-success status becomes a ServerException carrying the status,
 * reason and body text. Each ConfigLoader keeps one OkHttpClient for all its calls, and
 * ConfigLoaderHolder holds a shared instance.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.TapAdReq$GlobalConfigRequest;
import com.tapsdk.tapad.model.entities.TapAdResp$GlobalConfigResponse;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Fetches the global config from the ad server (protobuf over HTTP at /global-config). */
public final class ConfigLoader {
    public static final class ConfigLoaderHolder {
        public static final ConfigLoader instance = new ConfigLoader();
    }

    private final OkHttpClient client = new OkHttpClient();

    /**
     * A task that posts the config request; it runs on subscribe, or here when initBlocking is
     * set. Its result is the {@link TapAdResp$GlobalConfigResponse}.
     */
    public TaskExecutor.Task<TapAdResp$GlobalConfigResponse> loadConfig(TapAdConfig config, boolean initBlocking) {
        TaskExecutor.Task<TapAdResp$GlobalConfigResponse> task = new TaskExecutor.Task<>(() -> fetch(config));
        if (initBlocking) {
            // With initBlocking the request runs here, so the caller waits out the whole network
            // round trip; the same task object is still returned.
            task.run();
        }
        return task;
    }

    private TapAdResp$GlobalConfigResponse fetch(TapAdConfig config) throws Exception {
        TapAdReq$GlobalConfigRequest message = TapAdReq$GlobalConfigRequest.newBuilder().build();
        TapAdReq$GlobalConfigRequest.setVersion(message);
        TapAdReq$GlobalConfigRequest.setVersionCode(message);
        TapAdReq$GlobalConfigRequest.setMediaId(message, config.mMediaId);
        Request request = new Request.Builder().url(TapAdConfig.adServerUrl() + "/global-config")
                .post(RequestBody.create(message.toByteArray(), MediaType.get("application/x-protobuf"))).build();
        // The try-with-resources closes the response on every path, including the thrown
        // ServerException.
        try (Response response = client.newCall(request).execute()) {
            // A missing body is treated as zero bytes, so the error text and the parse below never
            // see null; a successful empty answer parses to a message with every field at its
            // default.
            byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
            if (!response.isSuccessful()) {
                throw new ServerException(response.code(), response.message(), new String(body, "UTF-8"), null);
            }
            return TapAdResp$GlobalConfigResponse.parser().parseFrom(body);
        }
    }
}
