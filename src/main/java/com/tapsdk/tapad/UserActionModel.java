/*
 * Serialises the host app's user actions to JSON and posts them to the ad server. upload hands
 * post to TaskExecutor; post builds the body, sends it synchronously on this model's OkHttp
 * client, and turns the reply into an UploadResponse or an exception.
 */
package com.tapsdk.tapad;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads the host app's user actions to the ad server (JSON at /user-action). */
public final class UserActionModel {
    private final OkHttpClient client = new OkHttpClient();

    /** Posts the actions in the background; the callback gets an UploadResponse or the failure. */
    public void upload(UserAction[] userActions, TapAdConfig config, TaskExecutor.TaskCallback callback) {
        new TaskExecutor.Task<>(() -> post(userActions, config)).subscribe(callback);
    }

    private UploadResponse post(UserAction[] userActions, TapAdConfig config) throws Exception {
        JSONArray actions = new JSONArray();
        // A null array is sent as an empty actions list; each action becomes an object with
        // action_type and action_time.
        for (UserAction action : userActions == null ? new UserAction[0] : userActions) {
            actions.put(new JSONObject().put("action_type", action.actionType).put("action_time", action.actionTime));
        }
        // Without a config the media id is sent as 0.
        JSONObject body = new JSONObject().put("media_id", config == null ? 0 : config.mMediaId).put("actions", actions);
        Request request = new Request.Builder().url(TapAdConfig.adServerUrl() + "/user-action")
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        // try-with-resources closes the response even when a failed status throws below.
        try (Response response = client.newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                // A non-success status makes post fail with a ServerException that carries the
                // status code, message and body text.
                throw new ServerException(response.code(), response.message(), text, null);
            }
            // An empty body gives code 0; otherwise the JSON's code field is read, and optInt
            // yields 0 when it is absent, while a body that is not JSON throws.
            return new UploadResponse(text.isEmpty() ? 0 : new JSONObject(text).optInt("code"));
        }
    }
}
