/*
 * Inflates the interstitial layout, fills it from the ad and wires its clicks to the event
 * dispatcher. On startDisplay it starts the display timer, posts the show report and starts any
 * video. createView must run before startDisplay, because it creates the releaser and the video
 * controller that startDisplay uses. The dispatcher and display tracker are made in the
 * constructor, but the dispatcher's action handler is set only in createView.
 */
package com.tapsdk.tapad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tapsdk.tapad.internal.ui.views.TapAdAppIconView;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.VideoInfo;

import java.util.List;

/**
 * Builds the interstitial's view (picture or video, app icon, title, description, button, close
 * control) and holds the parts that BaseStubActivity releases as it goes.
 */
public final class InterstitialAdController {

    public final Activity activity;
    public final AdInfo adInfo;
    public final ViewHolder viewHolder = new ViewHolder();
    public final AdEventDispatcher eventDispatcher;
    public final AdDisplayTracker displayTracker;
    /**
     * Created in createView around the image view; startDisplay stores the posted show task on it.
     */
    public AdResourceReleaser resourceReleaser;
    /**
     * Stays null unless createView found a video to play.
     */
    public VideoAdController videoController;

    /** The material type that the screen was started with: 2 plays the ad's video. */
    public final int materialType;

    /**
     * The delegate goes only to the dispatcher; this class never calls it directly.
     */
    public InterstitialAdController(Activity activity, AdInfo adInfo, int materialType, AdDelegate delegate) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.materialType = materialType;
        this.eventDispatcher = new AdEventDispatcher(activity, adInfo, delegate);
        this.displayTracker = new AdDisplayTracker(activity, adInfo);
    }

    public RelativeLayout createView() {
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(activity)
                .inflate(R.layout.tapad_activity_interstitial, null);
        viewHolder.imageView = root.findViewById(R.id.tapad_interstitial_image);
        viewHolder.appIconView = root.findViewById(R.id.tapad_interstitial_icon);
        viewHolder.closeView = root.findViewById(R.id.tapad_interstitial_close);
        TextView title = root.findViewById(R.id.tapad_interstitial_title);
        TextView description = root.findViewById(R.id.tapad_interstitial_description);
        Button button = root.findViewById(R.id.tapad_interstitial_button);

        // The action handler is attached before any click listener is set, so every click
        // dispatched from this view finds it in place.
        eventDispatcher.actionHandler = new AdActionHandler(activity, null, adInfo, AdType.InterstitialAd);
        // materialInfo and its video list are read without null checks, so the ad must carry both.
        title.setText(adInfo.materialInfo.title);
        description.setText(adInfo.materialInfo.description);
        // An empty or missing button name falls back to the banner's "open" string.
        button.setText(TextUtils.isEmpty(adInfo.btnName) ? activity.getString(R.string.tapad_banner_open) : adInfo.btnName);
        // The second argument tells the dispatcher where the click came from: 0 for the button and
        // 3 for the card around it.
        button.setOnClickListener(v -> eventDispatcher.dispatchClick(v, 0));
        root.findViewById(R.id.tapad_interstitial_card).setOnClickListener(v -> eventDispatcher.dispatchClick(v, 3));
        if (adInfo.appInfo != null && adInfo.appInfo.iconInfo != null) {
            viewHolder.appIconView.appIconView.load(adInfo.appInfo.iconInfo.imageUrl);
        }

        // The picture is the first video's cover (an image ad's material carries its image so).
        resourceReleaser = new AdResourceReleaser(viewHolder.imageView);
        List<VideoInfo> videos = adInfo.materialInfo.videos;
        // Without a first video or without its image, the image view keeps what the layout gives
        // it.
        if (!videos.isEmpty() && videos.get(0).imageInfo != null) {
            Glide.with(activity.getApplicationContext()).load(videos.get(0).imageInfo.imageUrl)
                    .into(viewHolder.imageView);
        }
        // Video plays only when all three hold: type 2, a first video, and a non-empty URL. For
        // example, type 2 with an empty URL shows just the cover.
        if (materialType == 2 && !videos.isEmpty() && !TextUtils.isEmpty(videos.get(0).url)) {
            TextureView videoView = root.findViewById(R.id.tapad_interstitial_video);
            videoView.setVisibility(View.VISIBLE);
            videoController = new VideoAdController(activity, adInfo, videoView);
        }
        return root;
    }

    /** The show is reported once the view is in the window; the display time starts now. */
    public void startDisplay() {
        // The timer starts at once, while the show report waits for the post below.
        displayTracker.start();
        View target = resourceReleaser.targetView;
        resourceReleaser.task = () -> eventDispatcher.dispatchShow(target);
        // View.post runs the task on the main thread, and if the view is not attached yet it runs
        // once it is.
        target.post(resourceReleaser.task);
        // With no controller the show is image-only.
        if (videoController != null) {
            videoController.start();
        }
    }

    public static final class ViewHolder {
        public ImageView imageView;
        public TapAdAppIconView appIconView;
        public View closeView;
    }
}
