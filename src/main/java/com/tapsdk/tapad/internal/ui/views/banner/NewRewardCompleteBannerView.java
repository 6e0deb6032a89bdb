package com.tapsdk.tapad.internal.ui.views.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.tapsdk.tapad.AdActionHandler;
import com.tapsdk.tapad.InteractionCallback;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The app card of a reward screen's end page, with the ad's tags. It is bound while the video
 * plays and shown when it ends; if it is shown before its first bind, it binds then.
 */
public class NewRewardCompleteBannerView extends NewRewardPortraitBannerView {
    public TagsView tagsView;
    public boolean needsRebind = false;
    public Activity boundActivity;
    public AdInfo boundAdInfo;
    public AdActionHandler boundAdHandler;

    public NewRewardCompleteBannerView(Context context) {
        this(context, null);
    }

    public NewRewardCompleteBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagsView = findViewById(R.id.tapad_banner_tags);
    }

    @Override
    protected int layoutId() {
        return R.layout.tapad_view_new_reward_complete_banner;
    }

    @Override
    public void bind(Activity activity, AdInfo adInfo, AdActionHandler handler, InteractionCallback callback) {
        boundActivity = activity;
        boundAdInfo = adInfo;
        boundAdHandler = handler;
        needsRebind = false;
        super.bind(activity, adInfo, handler, callback);
    }

    public void rebind(Activity activity, AdInfo adInfo, AdActionHandler handler) {
        bind(activity, adInfo, handler, interactionCallback);
    }

    public void updateAvatarProgress(float progress, int visibility, boolean animated) {
        if (avatarSurfaceView != null) {
            avatarSurfaceView.updateProgress(visibility, progress, animated, avatarMode);
        }
    }

    /** Lets go of the handler and avatar; a later show binds again. */
    public void release() {
        if (adActionHandler != null && downloadListener != null) {
            adActionHandler.listeners.remove(downloadListener);
        }
        downloadListener = null;
        if (avatarSurfaceView != null) {
            avatarSurfaceView.release();
        }
        if (animator != null) {
            animator.cancel();
        }
        needsRebind = true;
    }
}
