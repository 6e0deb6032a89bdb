/*
 * Plays a feed ad's video on a TextureView, with a cover image, a volume toggle, a play button and
 * a fading black overlay layered in a FrameLayout. Every instance reports its visibility into one
 * static map. Among the views marked visible and attached, only the one nearest the top, then the
 * left, is asked to play, and the rest are paused. loadAd stores the ad, loads the cover and
 * starts the player. Under the WIFI auto-play policy off Wi-Fi it instead waits for a click or a
 * VideoPlayManager callback. Playback begins from the prepared callback only while the view is in
 * the viewport, and detaching releases the player.
 */
package com.tapsdk.tapad.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.SurfaceMediaPlayerWrapper;
import com.tapsdk.tapad.VideoPlayManager;
import com.tapsdk.tapad.VideoSurfaceListener;
import com.tapsdk.tapad.ExposureHandler;
import com.tapsdk.tapad.FeedAdData;
import com.tapsdk.tapad.VideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class ExpressAdVideoView extends FrameLayout implements VideoPlayManager.PlayCallBack {

    /**
     * Shared by all instances and only touched under the class lock. Weak keys let dropped views
     * be collected, and each value is the last visibility reported for that view.
     */
    public static final WeakHashMap<ExpressAdVideoView, Boolean> visibleViews = new WeakHashMap<>();
    public TextureView textureView;
    public ImageView coverImageView;
    public ImageView volumeImageView;
    public ImageView playButtonImageView;
    public FrameLayout blackFrameLayout;
    /**
     * Width and height of the aspect ratio read from XML, defaulting to 16:9, used by onMeasure
     * when one side has no size.
     */
    public int aspectRatioWidth;
    public int aspectRatioHeight;
    // 视频播放器
    public VideoPlayer videoPlayer = null;
    public SurfaceMediaPlayerWrapper playerCore = null;
    public FeedAdData adData = null;
    public volatile boolean inViewport = false; // 控件在屏幕状态，是否显示
    /**
     * Set by onVideoPrepared and cleared on detach; until it is true, startPlayback and
     * pausePlayback do nothing.
     */
    public volatile boolean prepared = false;
    /**
     * 0 means muted and 1 means sound on; onVolumeClick flips between them.
     */
    public volatile int volumeMode = 0;
    public TapFeedAd.VideoAdListener videoAdListener = null;
    /**
     * When true, startPlayback returns at once; this class only reads it.
     */
    public boolean playBlocked = false;
    public VideoOption videoOption = new VideoOption.Builder().build();
    /**
     * Set by loadAd when the WIFI policy holds playback back. Cleared by a play click, by
     * onPlayableResumed or on detach.
     */
    public volatile boolean pendingAutoPlay = false;
    /**
     * After the user starts a held-back video, later loadAd calls skip the Wi-Fi check until
     * detach resets this.
     */
    public volatile boolean userClicked = false;
    public ExposureHandler exposureHandler;

    public ExpressAdVideoView(Context context) {
        this(context, null);
    }

    public ExpressAdVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressAdVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clear any children before inflating so the layout's views are the only ones found by
        // initViews.
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.tapad_view_feed_video, this);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.tapad_ExpressAdVideoView);
        try {
            aspectRatioWidth = array.getInt(R.styleable.tapad_ExpressAdVideoView_tapad_video_aspectRatioWidth, 16);
            aspectRatioHeight = array.getInt(R.styleable.tapad_ExpressAdVideoView_tapad_video_aspectRatioHeight, 9);
        } finally {
            // Recycled in finally so the TypedArray is returned even when reading an attribute
            // throws.
            array.recycle();
        }
        // Any exception while wiring the child views is swallowed, so fields assigned after the
        // failing step stay null.
        try {
            initViews();
        } catch (Throwable ignored) {
        }
    }

    /**
     * A view going hidden pauses itself at once. A view going visible reruns the ordering across
     * all views instead of starting itself, so it only plays if it comes first. Example: A at
     * y=100 and B at y=400, both visible, so A plays and B pauses.
     */
    public static void updateVisibility(ExpressAdVideoView view, boolean nowVisible) {
        synchronized (ExpressAdVideoView.class) {

            visibleViews.put(view, nowVisible);
            if (!nowVisible) {
                view.onBecomeHidden();
            } else {
                ExpressAdVideoView.updatePlaybackOrder();
            }
        }
    }

    public static void updatePlaybackOrder() {
        synchronized (ExpressAdVideoView.class) {

            // Only views reported visible and still attached take part; an entry left for a
            // detached view is skipped.
            ArrayList<ExpressAdVideoView> textureVisibleViews = new ArrayList<>();
            for (Map.Entry<ExpressAdVideoView, Boolean> entry : visibleViews.entrySet()) {
                if (entry.getValue()) {
                    View view = entry.getKey();
                    if (view != null && view.isAttachedToWindow()) {
                        textureVisibleViews.add(entry.getKey());
                    }
                }
            }
            // Sorts by top edge, then left edge. The float differences are cast to int, so gaps
            // under one pixel count as equal: y 100.4 against 100.0 gives 0 and the X difference
            // decides.
            Collections.sort(textureVisibleViews, (view1, view2) -> {

                int topDiff = (int) (view1.getY() - view2.getY());
                if (topDiff != 0) {
                    return topDiff;
                } else {
                    return (int) (view1.getX() - view2.getX());
                }
            });

            // Only the first view is asked to play; every later one is paused, which keeps at most
            // one video of the group running.
            if (textureVisibleViews.size() > 0) {
                textureVisibleViews.get(0).onBecomeVisible();
                for (int i = 1; i < textureVisibleViews.size(); i++) {
                    textureVisibleViews.get(i).onBecomeHidden();

                }
            }
        }
    }

    /**
     * Counts as visible only when the visible rect covers the whole view. Example: a 300x200 view
     * scrolled until 300x150 shows gives false, so the view pauses.
     */
    private void updateFullVisibility() {
        Rect rect = new Rect();
        boolean isVisible = getLocalVisibleRect(rect);
        Rect layoutRect = new Rect(0, 0, getWidth(), getHeight());
        updateVisibility(this, isVisible && rect.width() >= layoutRect.width() && rect.height() >= layoutRect.height());
    }

    private void updatePartialVisibility() {
        Rect rect = new Rect();
        // getLocalVisibleRect overwrites the rect filled here, so the result is true whenever any
        // part of the view shows.
        getHitRect(rect);
        updateVisibility(this, getLocalVisibleRect(rect));
    }

    /**
     * Every child except the play button is assumed present; the play button alone is null-checked
     * here and in setPlayButtonVisible.
     */
    public final void initViews() {
        textureView = findViewById(R.id.feedAdVideoView);
        coverImageView = findViewById(R.id.coverImageView);

        blackFrameLayout = findViewById(R.id.videoBlackFrameLayout);
        blackFrameLayout.setAlpha(0);

        playButtonImageView = findViewById(R.id.playButtonImageView);
        if (playButtonImageView != null) {
            playButtonImageView.setOnClickListener(this::onPlayClick);
        }

        volumeImageView = findViewById(R.id.feedVolumeImageView);
        volumeImageView.setOnClickListener(this::onVolumeClick);

        // At construction adData is still null, so this player gets null request and track ids.
        // loadAd keeps an existing player and only builds one when it is null.
        if(videoPlayer == null){
            createPlayer();
        }

        textureView.setSurfaceTextureListener(new VideoSurfaceListener(this));

        // 监听滚动事件
        getViewTreeObserver().addOnScrollChangedListener(this::updateFullVisibility);

        // 监听布局变化事件
        getViewTreeObserver().addOnGlobalLayoutListener(this::updatePartialVisibility);

        //默认隐藏播放按钮
        setPlayButtonVisible(false);
    }

    /** Builds the player for adData, on the texture's surface when it is already there. */
    private void createPlayer() {
        // A new wrapper is made for each player, and the ids are read from adData as it stands at
        // this moment, null where any link is missing.
        playerCore = new SurfaceMediaPlayerWrapper();
        videoPlayer = new VideoPlayer(playerCore,
                adData != null && adData.adInfo != null && adData.adInfo.trackBackData != null ? adData.adInfo.trackBackData.requestId : null,
                adData != null && adData.adInfo != null ? adData.adInfo.trackId : null,
                "ExpressFeed");
        // When the texture is not yet available, no surface is set here.
        if (textureView.isAvailable()) {
            playerCore.mediaPlayer.setSurface(new Surface(textureView.getSurfaceTexture()));
        }
    }

    public final void loadAd(FeedAdData data) {
        // Null data is ignored. A player released on detach is built again, on the texture's
        // surface when it is already there.
        if (data == null) {
            return;
        }

        // Stored before createPlayer so that a rebuilt player takes its ids from this ad.
        this.adData = data;

        if (videoPlayer == null) {
            createPlayer();
        }

        // Volume and icon are applied before playback so the current mute state carries over to a
        // new ad.
        updateVolume();
        volumeImageView.setImageResource(volumeMode == 1 ? R.drawable.tapad_ic_audio_open : R.drawable.tapad_ic_audio_mute);

        // Errors in cover loading, the network check or startPlayer are swallowed. An empty image
        // list throws here and skips playback for this load.
        try {
            Glide.with(this)
                    .load(adData.getImageInfoList().get(0).imageUrl)
                    .into(coverImageView);

            // Example: WIFI policy on mobile data sets pendingAutoPlay, shows the play button and
            // returns without calling startPlayer.
            if (!userClicked && videoOption.autoPlayPolicy == VideoOption.AutoPlayPolicy.WIFI) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean isWifi = info != null && info.isConnected();
                if (!isWifi) {
                    pendingAutoPlay = true;
                    // register this view once so it is resumed later
                    VideoPlayManager manager = VideoPlayManager.getInstance();
                    // Compares each weak reference's target with this view, so loading twice
                    // registers once; cleared references just fail to match.
                    Iterator<WeakReference<VideoPlayManager.PlayCallBack>> iterator = manager.callbacks.iterator();
                    boolean registered = false;
                    while (iterator.hasNext()) {
                        if (iterator.next().get() == this) {
                            registered = true;
                            break;
                        }
                    }
                    if (!registered) {
                        manager.callbacks.add(new WeakReference<>(this));
                    }
                    setPlayButtonVisible(true);
                    return;
                }
            }

            // Auto-play is allowed here, so any earlier hold is dropped before the player starts.
            pendingAutoPlay = false;
            setPlayButtonVisible(false);
            startPlayer();
        } catch (Exception ignored) {
        }
    }

    private void startPlayIfAttached() {
        // Run later through post, so the view may have been detached since the callback fired.
        if (adData == null || !isAttachedToWindow()) {
            return;
        }

        setPlayButtonVisible(false);
        startPlayer();
    }

    /**
     * A held-back video is loaded and started, and the view leaves the resume callbacks. A
     * prepared but paused video resumes, with inViewport forced true even if the ordering had
     * paused it. While the video is still preparing, a click does nothing.
     */
    private void onPlayClick(View view) {
        if (pendingAutoPlay) {
            pendingAutoPlay = false;
            userClicked = true;
            VideoPlayManager.getInstance().removeCallback(this);
            setPlayButtonVisible(false);
            startPlayer();
        } else if (prepared) {
            if (videoPlayer == null) return;
            if (!videoPlayer.wrapper.isPlaying()) {
                inViewport = true;
                startPlayback();
            }
        }
    }

    private void onVolumeClick(View view) {
        // Toggles between 0 and 1, tells the listener which way it went, then applies the volume
        // and icon.
        if (volumeMode == 0) {
            volumeMode = 1;
        } else {
            volumeMode = 0;
        }
        if (videoAdListener != null && adData != null) {
            if (volumeMode == 1) {
                videoAdListener.onVideoVolumeOpen(adData);
            } else {
                videoAdListener.onVideoVolumeClose(adData);
            }
        }
        updateVolume();
        volumeImageView.setImageResource(volumeMode == 1 ? R.drawable.tapad_ic_audio_open : R.drawable.tapad_ic_audio_mute);
    }

    /**
     * Resets the overlay, points the player at the first video's URL and registers the listeners.
     * The video only starts from onVideoPrepared or a later startPlayback. Missing material or an
     * empty video list throws and is swallowed.
     */
    public final void startPlayer() {
        if (adData != null && videoPlayer != null) {
            try {
                //刷新的每次重新播放的时候，对视频遮罩进行一个处理
                blackFrameLayout.setAlpha(0);
                videoPlayer.setDataSource(getContext(), Uri.parse(adData.adInfo.materialInfo.videos.get(0).url));
                videoPlayer.setListeners(this::onVideoPrepared,
                        (mp, what, extra) -> false,
                        (mp, what, extra) -> {

                        });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The listener hears onVideoPrepared on both branches. Playback starts only when the view is
     * currently in the viewport; otherwise it waits for onBecomeVisible.
     */
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        videoPlayer.wrapper.markPrepared();
        updateVolume();

        if (!inViewport) {
            if (videoAdListener != null) {
                videoAdListener.onVideoPrepared(adData);
            }
            return;
        }

        startPlayback();

        if (volumeImageView.getVisibility() == View.VISIBLE) {
            updateVolume();
        }
        if (videoAdListener != null) {
            videoAdListener.onVideoPrepared(adData);
        }
    }

    public void setExposureHandler(ExposureHandler exposureHandler) {
        this.exposureHandler = exposureHandler;
    }

    /**
     * Sound is only heard while this icon is VISIBLE, so hiding it mutes the player through
     * updateVolume.
     */
    public void setVolumeImageViewVisible(int visibility) {
        volumeImageView.setVisibility(visibility);
        volumeImageView.setImageResource(volumeMode == 1 ? R.drawable.tapad_ic_audio_open : R.drawable.tapad_ic_audio_mute);
        updateVolume();
    }

    public void setVideoAdListener(TapFeedAd.VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public final void setPlayButtonVisible(boolean visible) {
        if (playButtonImageView != null) {
            // Shown only when requested and the ad has materialType 2 with at least one video;
            // otherwise the button is GONE.
            boolean hasVideo = adData != null && adData.adInfo != null && adData.adInfo.materialInfo != null && adData.adInfo.materialInfo.materialType == 2 && !adData.adInfo.materialInfo.videos.isEmpty();
            playButtonImageView.setVisibility(visible && hasVideo ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onPlayableResumed() {
        // Called by VideoPlayManager for registered views. The start is queued with post and
        // rechecks attachment when it runs.
        if (pendingAutoPlay && adData != null) {
            pendingAutoPlay = false;
            post(this::startPlayIfAttached);
        }
    }

    public final void onBecomeVisible() {
        // Taken under the class lock so it cannot interleave with updatePlaybackOrder.
        synchronized (ExpressAdVideoView.class) {
            this.inViewport = true;
            startPlayback();
        }
    }

    public final void onBecomeHidden() {
        synchronized (ExpressAdVideoView.class) {
            this.inViewport = false;
            pausePlayback();
        }
    }

    public final void startPlayback() {
        // Returns without effect when blocked, not loaded, not prepared, released or already
        // playing, so repeated visibility events are harmless.
        if (playBlocked) {
            return;
        }
        if (adData == null || !prepared || videoPlayer == null) {
            return;
        }
        if (videoPlayer.wrapper.isPlaying()) {
            return;
        }
        // The overlay is reset to 0 and faded to 1 over 380 ms as playback starts; cancel stops
        // any fade still running from a pause.
        blackFrameLayout.animate().cancel();
        blackFrameLayout.setAlpha(0);
        blackFrameLayout.animate().alpha(1).setDuration(380).setListener(null);
        updateVolume();
        videoPlayer.start();
        setPlayButtonVisible(false);
        if (videoAdListener != null) {
            videoAdListener.onVideoStart(adData);
        }
        if (exposureHandler != null) {
            exposureHandler.markVideoShown();
        }
    }

    /**
     * Acts only on a playing video. The overlay jumps to 1 and fades to 0, the play button returns
     * and the listener is told.
     */
    public final void pausePlayback() {
        if (adData != null && prepared && videoPlayer != null) {
            boolean playing = videoPlayer.wrapper.isPlaying();
            if (!playing) {
                return;
            }
            blackFrameLayout.animate().cancel();
            blackFrameLayout.setAlpha(1);
            blackFrameLayout.animate().alpha(0).setDuration(380).setListener(null);
            videoPlayer.pause();
            setPlayButtonVisible(true);
            if (videoAdListener != null) {
                videoAdListener.onVideoPause(adData);
            }
        }
    }

    public final void stopPlayback() {
        if (videoPlayer != null) {
            boolean playing = videoPlayer.wrapper.isPlaying();
        }
        // Only the overlay is set opaque when playing; the player is neither paused nor released
        // here.
        try {
            if (videoPlayer != null) {
                boolean playing = videoPlayer.wrapper.isPlaying();
                if (playing) {
                    blackFrameLayout.animate().cancel();
                    blackFrameLayout.setAlpha(1);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Volume is 0.09 only when the icon is VISIBLE and mode is 1; every other case sets 0.
     * Example: icon GONE with mode 1 gives 0.0.
     */
    public final void updateVolume() {
        float volume;

        if (volumeImageView.getVisibility() == View.VISIBLE && volumeMode == 1) {
            volume = 0.09f;

            if (videoPlayer == null) return;
            if (volumeMode != 1) {
                return;
            }
            videoPlayer.setVolume(volume, volume);

        } else {
            volume = 0.0f;

            if (videoPlayer == null) return;
            videoPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Reporting hidden first pauses a playing video before its map entry is dropped.
        updateVisibility(this, false);
        synchronized (ExpressAdVideoView.class) {
            visibleViews.remove(this);
        }

        // Release errors are swallowed and the reference is cleared either way; adData is kept, so
        // the next loadAd builds a new player.
        if (videoPlayer != null) {
            try {
                videoPlayer.release();
            } catch (Throwable ignored) {
            }
            videoPlayer = null;
        }
        playerCore = null;
        prepared = false;
        pendingAutoPlay = false;
        userClicked = false;
        VideoPlayManager.getInstance().removeCallback(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A spec equal to 0 is UNSPECIFIED with size 0, so that side is derived from the other.
        // Example: width 1080 at 16:9 gives 1080*9/16 = 607 by integer division, using the width's
        // mode.
        if (heightMeasureSpec == 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize * aspectRatioHeight / aspectRatioWidth, widthMode);
        }
        if (widthMeasureSpec == 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize * aspectRatioWidth / aspectRatioHeight, heightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Anything other than GONE counts as visible, so INVISIBLE still takes part in the
        // ordering.
        updateVisibility(this, visibility != View.GONE);
    }

}
