/*
 * Binds an ad to an inflated card layout and keeps the button's words in step with the ad's action
 * handler. bind fills the views, moves the card's RefreshingListener from the previous handler to
 * the new one, and wires the clicks. Handler updates call refresh, which recomputes the words
 * through getInteractionText and animates the button when the card is visible. Subclasses choose
 * the layout through layoutId, which the constructor calls before their own fields are set.
 */
package com.tapsdk.tapad.internal.ui.views.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tapsdk.tapad.AdActionHandler;
import com.tapsdk.tapad.AdActionHelper;
import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.BannerAnimator;
import com.tapsdk.tapad.ClickEvent;
import com.tapsdk.tapad.InteractionCallback;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.RefreshingListener;
import com.tapsdk.tapad.TapBannerAd;
import com.tapsdk.tapad.internal.ui.views.video.AvatarSurfaceView;
import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The app card under a portrait reward video: icon, name, description and the ad's action. A tap
 * on the button reports the click and runs the action through the screen's action handler; the
 * button's words follow the handler's state.
 */
public class NewRewardPortraitBannerView extends FrameLayout {
    public AdInfo adInfo;
    public AdActionHandler adActionHandler;
    /**
     * The listener this card added to adActionHandler, kept so that the next bind or a release can
     * take it off again.
     */
    public AdActionHandler.Listener downloadListener;
    public InteractionCallback interactionCallback;
    public TapBannerAd.BannerInteractionListener bannerInteractionListener;
    public BannerAnimator animator;
    /** Set only where a banner shows the app as an avatar with progress. */
    public AvatarSurfaceView avatarSurfaceView;
    /**
     * Handed to the avatar's updateProgress by subclasses that show one.
     */
    public int avatarMode = 0;
    public String adTypeKey = AdType.RewardedAd.name();
    public boolean exposureReported = false;

    protected ImageView iconView;
    protected TextView titleView;
    protected TextView descriptionView;
    protected TextView buttonView;

    public NewRewardPortraitBannerView(Context context) {
        this(context, null);
    }

    public NewRewardPortraitBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // layoutId runs from the constructor, so an override must not rely on its subclass's
        // fields, and the layout must hold the four banner ids looked up below.
        LayoutInflater.from(context).inflate(layoutId(), this, true);
        iconView = findViewById(R.id.tapad_banner_icon);
        titleView = findViewById(R.id.tapad_banner_title);
        descriptionView = findViewById(R.id.tapad_banner_description);
        buttonView = findViewById(R.id.tapad_banner_button);
        // The animator works on the button, so it is made only after the button is found.
        animator = new BannerAnimator(buttonView);
    }

    protected int layoutId() {
        return R.layout.tapad_view_new_reward_banner;
    }

    public void bind(Activity activity, AdInfo adInfo, AdActionHandler handler, InteractionCallback callback) {
        this.adInfo = adInfo;
        this.interactionCallback = callback;
        // The listener on the previous handler is removed first, so a rebind never leaves the old
        // handler refreshing this card.
        if (adActionHandler != null && downloadListener != null) {
            adActionHandler.listeners.remove(downloadListener);
        }
        this.adActionHandler = handler;
        // Each bind makes a new listener that forwards the handler's updates to refresh.
        downloadListener = new RefreshingListener() {
            @Override
            protected void refresh() {
                NewRewardPortraitBannerView.this.refresh();
            }
        };
        // A null handler is allowed; the card then shows only the static wording.
        if (handler != null) {
            handler.listeners.add(downloadListener);
        }
        if (adInfo.appInfo != null) {
            titleView.setText(adInfo.appInfo.appName);
            descriptionView.setText(adInfo.appInfo.appDescription);
            // The icon loads only when a URL exists and the activity is not destroyed, since Glide
            // rejects a destroyed activity.
            if (adInfo.appInfo.iconInfo != null && adInfo.appInfo.iconInfo.imageUrl != null && !activity.isDestroyed()) {
                Glide.with(activity).load(adInfo.appInfo.iconInfo.imageUrl)
                        .placeholder(R.drawable.tapad_app_icon_default).into(iconView);
            }
        }
        // The material's title is used only when the app name left the title empty.
        if (adInfo.materialInfo != null && adInfo.materialInfo.title != null && titleView.getText().length() == 0) {
            titleView.setText(adInfo.materialInfo.title);
        }
        buttonView.setText(getInteractionText());
        // The button reports click type 0 and the whole card type 3; performAction tells a button
        // click from a content click by these codes.
        buttonView.setOnClickListener(v -> performAction(activity, 0));
        setOnClickListener(v -> performAction(activity, 3));
    }

    /** The words of the ad's action: its button name, or what its state offers. */
    public String getInteractionText() {
        if (adInfo == null) {
            return "";
        }
        // While the handler downloads, the words are its progress, so 42 shows as 42%, ahead of
        // any button name.
        if (adActionHandler != null && adActionHandler.getState() == AdActionHandler.STATE_DOWNLOADING) {
            return adActionHandler.getProgress() + "%";
        }
        // A button name from the ad wins over the default wording.
        if (adInfo.btnName != null && adInfo.btnName.length() > 0) {
            return adInfo.btnName;
        }
        // Interaction type 1 picks the download wording; any other type, or no button info, picks
        // the view wording.
        boolean download = adInfo.btnInteractionInfo != null && adInfo.btnInteractionInfo.interactionType == 1;
        return getResources().getString(download ? R.string.tapad_reward_action_download : R.string.tapad_reward_action_view);
    }

    /** A click on the banner (0 its button, 3 the card): reported, then the ad's action runs. */
    public void performAction(Activity activity, int clickType) {
        if (adInfo == null || activity == null) {
            return;
        }
        // Only type 3 counts as a content click; it picks the event's location and goes to both
        // handleClick calls.
        boolean isContent = clickType == 3;
        // This first AdActionHelper call gets the click type and the RewardedAd type; the second
        // overload at the end runs only after both listeners have heard the click.
        AdActionHelper.handleClick(activity, adInfo, adActionHandler, clickType, true, isContent, AdType.RewardedAd);
        if (interactionCallback != null) {
            ClickEvent.Builder builder = new ClickEvent.Builder(clickType);
            builder.location = isContent ? "banner_content" : "banner_button";
            builder.scene = "video";
            builder.action = "interaction";
            interactionCallback.onInteraction(new ClickEvent(builder));
        }
        if (bannerInteractionListener != null) {
            bannerInteractionListener.onAdClick();
        }
        AdActionHelper.handleClick(activity, isContent, adInfo, adActionHandler);
    }

    /** Brings the button up to date with the action's state and draws the eye to it. */
    public void refresh() {
        if (adInfo == null) {
            return;
        }
        buttonView.setText(getInteractionText());
        // The words update even while the card is hidden, but the animation plays only while it is
        // visible.
        if (getVisibility() == VISIBLE && animator != null) {
            animator.start();
        }
    }
}
