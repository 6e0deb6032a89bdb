/*
 * Builds new HashMaps of tracking values: the ad's space, material and interaction type, a view's
 * screen position and size next to the screen's size, and an action handler's download state and
 * progress. Each call returns a fresh map that the caller can merge or extend.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.tapsdk.tapad.model.entities.AdInfo;

import java.util.HashMap;

/**
 * Common parameters of the click and show events: the ad's, and the clicked view's place on screen.
 */
public final class TrackParams {
    private TrackParams() {
    }

    public static HashMap<String, Object> adParams(AdInfo adInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("space_id", adInfo.spaceId);
        // The material and interaction keys are left out, not set to null, when the ad lacks that
        // part.
        if (adInfo.materialInfo != null) {
            params.put("material_id", adInfo.materialInfo.materialId);
            params.put("material_type", adInfo.materialInfo.materialType);
        }
        if (adInfo.btnInteractionInfo != null) {
            params.put("interaction_type", adInfo.btnInteractionInfo.interactionType);
        }
        return params;
    }

    public static HashMap<String, Object> viewParams(View view, AdInfo adInfo, Context context) {
        HashMap<String, Object> params = new HashMap<>();
        int[] location = new int[2];
        // Fills location with the view's top-left corner in screen pixels, x first and then y.
        view.getLocationOnScreen(location);
        params.put("view_x", location[0]);
        params.put("view_y", location[1]);
        params.put("view_width", view.getWidth());
        params.put("view_height", view.getHeight());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        params.put("screen_width", metrics.widthPixels);
        params.put("screen_height", metrics.heightPixels);
        // An ad without render styles reports orientation 0; 1 is the landscape value.
        params.put("orientation", adInfo.renderStyles == null ? 0 : adInfo.renderStyles.orientation);
        return params;
    }

    /** The state of the ad's action (its app's download) and its progress. */
    public static HashMap<String, Object> handlerParams(AdActionHandler handler) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("download_status", handler.getState());
        params.put("download_progress", handler.getProgress());
        return params;
    }
}
