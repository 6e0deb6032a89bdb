/*
 * Plays the first video of a feed ad inside an inflated layout holding a TextureView, a cover
 * image, a black overlay, and play and volume buttons. bindAd stores the ad, loads the cover and,
 * for a new video URL, starts preparation, either at once through initPlayer or, while state is 2,
 * through CountdownHandler polling for state 3. When preparation ends, onVideoPrepared starts
 * playback if startPlayback or a play tap set playWhenReady. Attaching to a window runs
 * tryAutoPlay, which can wait for VideoPlayManager's onPlayableResumed when Wi-Fi is required but
 * absent, and detaching stops and releases the player. The listener is told of start, pause,
 * prepare and volume changes.
 */
package com.tapsdk.tapad.internal.feed.views;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.tapsdk.tapad.feed.VideoOption;
import com.tapsdk.tapad.ActivityUtil;
import com.tapsdk.tapad.ExposureHandler;
import com.tapsdk.tapad.SettingsStore;
import com.tapsdk.tapad.ErrorCode;
import com.tapsdk.tapad.ErrorReporter;
import com.tapsdk.tapad.FeedAdData;
import com.tapsdk.tapad.VideoPlayer;
import com.tapsdk.tapad.DownloadStatus;
import com.tapsdk.tapad.SurfaceListener;
import com.tapsdk.tapad.UserSettings;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * Two separate state fields drive playback. playerState follows the player: 2 once initViews has
 * wired the surface, 3 once the surface is there (and again after the player was released or
 * failed), 5 while initPlayer prepares, 6 once onVideoPrepared has run. playState follows the
 * start/pause action: 1 at first, 2 after start, 3 after pause.
 */
public class FeedAdVideoView extends FrameLayout implements VideoPlayManager.PlayCallBack {

    public TextureView textureView;
    public ImageView coverImageView, playButtonImageView, volumeImageView;
    public FrameLayout blackFrameLayout;

    public volatile int playerState = 1;

    /**
     * 这是播放的动作状态，和 playerState 分离
     */
    public volatile int playState = 1;

    public VideoPlayer videoPlayer = null;
    public SurfaceMediaPlayerWrapper playerWrapper = null;

    public FeedAdData feedAd = null;

    /**
     * Set by startPlayback and onPlayClick and cleared by stopPlayback; onVideoPrepared starts
     * playback only when it is true, so a player that finishes preparing after a stop stays
     * paused.
     */
    public volatile boolean playWhenReady = false;

    /**
     * 1 means sound on and 0 muted; copied from userSettings.volume on start, prepare and stop,
     * and flipped by the volume button.
     */
    public volatile int volumeState = 0;
    /**
     * When true, attaching to a window does not auto-play and the host starts playback itself.
     */
    public boolean inUserController = false;

    public UserSettings userSettings;
    public ExposureHandler exposureHandler;
    public volatile boolean volumeVisible = true;
    /**
     * Blocks tryAutoPlay and the resume after onPlayableResumed; playback already running is not
     * paused by it.
     */
    public volatile boolean forbiddenPlay = false;
    public VideoOption videoOption = new VideoOption.Builder().build();

    /**
     * True while auto-play waits for Wi-Fi; set by tryAutoPlay, and cleared when a play tap or
     * onPlayableResumed acts on it, when tryAutoPlay plays, and on detach.
     */
    public volatile boolean pendingAutoPlay = false;
    /**
     * Set when the user taps play during a wait, after which tryAutoPlay plays at once without
     * checking the network, until a different video is bound or the view detaches.
     */
    public volatile boolean userStarted = false;

    public final CountdownHandler countdownHandler = new CountdownHandler();

    private class CountdownHandler extends Handler {

        CountdownHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(@NonNull Message message) {
            super.handleMessage(message);

            if (message.what == 1) {
                if (DownloadStatus.matches(playerState, 3)) {
                    initPlayer();
                } else {
                    // obj holds the checks left: bindAd sends 3, so state 3 is looked for at about
                    // 80, 160 and 240 ms. After the third miss next is 0 and no further message is
                    // sent.
                    int countdown = (int) message.obj;
                    int next = countdown - 1;
                    if (next > 0) {

                        Message newMsg = Message.obtain();
                        newMsg.what = 1;
                        newMsg.obj = next;

                        countdownHandler.sendMessageDelayed(newMsg, 80);
                    }
                }
            }
        }
    }

    public FeedAdVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedAdVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout and returns this FrameLayout, so
        // setId gives the container itself its id.
        View view = inflater.inflate(R.layout.tapad_view_feed_video, this);
        view.setId(R.id.tapad_feedAdVideoContainerView);
        // A failure while wiring views is swallowed, so construction always completes.
        try {
            this.initViews(view);
        } catch (Throwable t) {
            // 忽略自定义视图构造失败
        }
    }

    /**
     * Plays only if the view is still attached and not forbidden, because the posted call runs
     * later and the view may have detached meanwhile.
     */
    private void resumeIfAttached() {
        if (this.isAttachedToWindow() && !forbiddenPlay) {
            setPlayButtonVisible(false);
            startPlayback();
        }
    }

    @Override
    public final void onPlayableResumed() {
        // Acts only if auto-play was waiting; the flag is cleared first so a repeated callback
        // plays once, and the work is posted to the view's UI thread.
        if (!pendingAutoPlay) {
            return;
        }
        pendingAutoPlay = false;
        post(FeedAdVideoView.this::resumeIfAttached);
    }

    /**
     * 根据播放状态自动完成播放动作
     */
    public final void startPlayback() {
        // Chooses the step by player state: 6 (prepared) starts and applies volume now; 3 drops
        // any pending countdown and prepares, with playWhenReady making onVideoPrepared start it;
        // any other state only clears the black overlay. Errors are swallowed.
        try {
            this.playWhenReady = true;

            this.volumeState = this.userSettings.volume;
            updateVolumeIcon();

            if (DownloadStatus.matches(playerState, 6)) {
                resumePlayback();
                applyVolume();

            } else if (DownloadStatus.matches(playerState, 3)) {
                // Removing message 1 keeps the countdown from calling initPlayer again after this
                // call.
                countdownHandler.removeMessages(1);
                this.initPlayer();

            } else {
                this.blackFrameLayout.animate().cancel();
                this.blackFrameLayout.setAlpha(0);
            }

            // 根据 volumeVisible 决定是否显示音量标记
            if (this.volumeVisible) {
                this.volumeImageView.setVisibility(View.VISIBLE);
            }

        } catch (Throwable throwable) {
            // 忽略播放入口异常
        }
    }


    /**
     * Shows the black overlay fully while the player reports playing; exceptions from the player
     * are ignored.
     */
    public final void syncBlackFrame() {
        if (this.videoPlayer != null) {
            videoPlayer.wrapper.isPlaying();
        }
        try {
            if (this.videoPlayer != null && this.videoPlayer.wrapper.isPlaying()) {
                this.blackFrameLayout.animate().cancel();
                this.blackFrameLayout.setAlpha(1.0f);
            }
        } catch (Exception ignored) {
        }
    }

    public final void pausePlayback() {
        // Acts only when prepared (6), marked playing (2) and the player reports playing; the
        // overlay is set to 1 and then faded to 0 over 380 ms (330 + 50).
        if (DownloadStatus.matches(playerState, 6) && DownloadStatus.matches(playState, 2)) { // 如果已经准备好并处于播放状态
            if (this.videoPlayer != null && this.videoPlayer.wrapper.isPlaying()) { // 如果在播放
                this.blackFrameLayout.animate().cancel();
                this.blackFrameLayout.setAlpha(1.0f);
                this.blackFrameLayout.animate().alpha(0f).setDuration(330 + 50).setListener(null);

                this.videoPlayer.pause();
                this.playState = 3;
                setPlayButtonVisible(true);

                if (this.listener != null && this.feedAd != null) {
                    this.listener.onVideoPause(this.feedAd);
                }
            }
        }
    }

    public final void initPlayer() {
        // Returns at once while preparing (5) or prepared (6), so repeated calls from bindAd, the
        // countdown and startPlayback prepare only once.
        if (DownloadStatus.matches(playerState, 5) ||
                DownloadStatus.matches(playerState, 6)) { // 已为准备中或已准备好的不重复准备
            return;
        }
        try {
            // State 5 is set before any work so a second call returns early; if anything throws,
            // the catch sets 3 so a later call can try again.
            this.playerState = 5;
            this.blackFrameLayout.setAlpha(0);
            Activity activity = ActivityUtil.getActivity(this.getContext());

            this.volumeState = this.userSettings.volume;
            // The listener is told the volume that playback will start with, before the data
            // source is set.
            if (this.listener != null && this.feedAd != null) {
                if (this.volumeState == 1) {
                    this.listener.onVideoVolumeOpen(this.feedAd);

                } else {
                    this.listener.onVideoVolumeClose(this.feedAd);
                }
            }

            if (this.videoPlayer == null) {
                createPlayer();
            }
            // Plays the first video of feedAd. A null feedAd or an empty list throws here, and the
            // catch below puts the view back to state 3, so a later call prepares again.
            this.videoPlayer.setDataSource(activity, Uri.parse(this.feedAd.adInfo.materialInfo.videos.get(0).url));

            // Completion goes to onVideoPrepared and errors go to onPlayerError; the third
            // listener only reads the video size.
            this.videoPlayer.setListeners(this::onVideoPrepared, this::onPlayerError, (player, what, extra) -> {
                if (player != null && player.getVideoWidth() > 0 && player.getVideoHeight() > 0) {
                    player.getVideoWidth();
                    player.getVideoHeight();
                }
            });
        } catch (Throwable t) {
            // 忽略播放器准备异常
            this.playerState = 3;
        }
    }

    private void onVideoPrepared(MediaPlayer mp) {
        // State 6 and the wrapper's prepared mark are set before starting, because resumePlayback
        // acts only in state 6.
        this.playerState = 6;
        this.videoPlayer.wrapper.markPrepared();

        if (this.playWhenReady) {
            this.resumePlayback();
            this.applyVolume();
        }

        if (this.listener != null && this.feedAd != null) {
            this.listener.onVideoPrepared(this.feedAd);
        }
    }

    private void onVolumeClick(View view) {
        // Toggles between 0 and 1 and tells the listener, then stores the choice in userSettings
        // and in SettingsStore under settings_volume_state as "1" or "0", so later starts and
        // stops read the new value.
        if (this.volumeState == 0) {
            this.volumeState = 1;

        } else {
            this.volumeState = 0;
        }

        if (this.listener != null && this.feedAd != null) {
            if (this.volumeState == 1) {
                this.listener.onVideoVolumeOpen(this.feedAd);

            } else {
                this.listener.onVideoVolumeClose(this.feedAd);
            }
        }
        this.userSettings.volume = this.volumeState == 1 ? 1 : 0;
        SettingsStore.getInstance().put("settings_volume_state", String.valueOf(this.userSettings.volume), 2);

        this.applyVolume();
        this.updateVolumeIcon();
    }

    private void onPlayClick(View view) {
        // During an auto-play wait a tap overrides it: the callback is dropped and playback starts
        // through startPlayback. Otherwise a prepared player whose playState is 1 or 3 is resumed.
        if (pendingAutoPlay) {
            pendingAutoPlay = false;
            userStarted = true; // 用户点击后不再自动流程
            VideoPlayManager.getInstance().removeCallback(this);
            setPlayButtonVisible(false);
            startPlayback();

        } else if (DownloadStatus.matches(playerState, 6) && !DownloadStatus.matches(playState, 2)) {
            playWhenReady = true;
            resumePlayback();
        }
    }

    public final void initViews(View view) {
        this.textureView = view.findViewById(R.id.feedAdVideoView);

        this.coverImageView = view.findViewById(R.id.coverImageView);
        this.blackFrameLayout = view.findViewById(R.id.videoBlackFrameLayout);
        this.blackFrameLayout.setAlpha(0);

        this.playButtonImageView = view.findViewById(R.id.playButtonImageView);
        if (this.playButtonImageView != null) {
            this.playButtonImageView.setOnClickListener(this::onPlayClick);
        }

        this.volumeImageView = view.findViewById(R.id.feedVolumeImageView);
        this.volumeImageView.setOnClickListener(this::onVolumeClick);

        // Unless state is already 2, a player is built and the surface listener attached, and
        // state becomes 2, which bindAd reads to defer preparation to the countdown.
        if (!DownloadStatus.matches(playerState, 2)) {
            if (this.videoPlayer == null) {
                createPlayer();
            }
            this.playerState = 2;
            this.textureView.setSurfaceTextureListener(new SurfaceListener(this));
        }
    }

    /**
     * Builds the player for feedAd. A player built again after a release takes the texture's
     * surface if it is there.
     */
    private void createPlayer() {
        // Request id and track id come from feedAd when present and are null otherwise; the player
        // built from the constructor through initViews has no ad yet, so it carries nulls.
        SurfaceMediaPlayerWrapper playerCore = new SurfaceMediaPlayerWrapper();
        this.videoPlayer = new VideoPlayer(playerCore,
                this.feedAd != null && this.feedAd.adInfo != null && this.feedAd.adInfo.trackBackData != null ? this.feedAd.adInfo.trackBackData.requestId : null,
                this.feedAd != null && this.feedAd.adInfo != null ? this.feedAd.adInfo.trackId : null,
                "Feed");
        this.playerWrapper = playerCore;
        if (this.textureView.isAvailable()) {
            playerCore.mediaPlayer.setSurface(new Surface(this.textureView.getSurfaceTexture()));
        }
    }

    private void loadCover(FeedAdData ad) {
        Activity activity = ActivityUtil.getActivity(this.getContext());
        // Skips loading when the activity is missing or destroyed, since Glide rejects a destroyed
        // activity, or when the ad has no images; otherwise the first image goes into the cover.
        if (activity != null && !activity.isDestroyed() && !ad.getImageInfoList().isEmpty()) {
            Glide.with(activity)
                    .load(ad.getImageInfoList().get(0).imageUrl)
                    .into(this.coverImageView);
        }
    }

    public final void bindAd(final FeedAdData feedAdData) {
        if (this.coverImageView != null) {
            // Posted to the cover view, so the load runs on the UI thread after the current work.
            this.coverImageView.post(() -> {
                loadCover(feedAdData);
            });
        }

        // True only when both ads have videos and their first URLs are equal; then only the cover
        // is refreshed, and the player and feedAd stay as they are. A null current ad counts as a
        // different video.
        boolean sameVideoUrl = this.feedAd != null && feedAdData != null &&
                this.feedAd.adInfo.materialInfo.videos.size() != 0 &&
                feedAdData.adInfo.materialInfo.videos.size() != 0 &&
                this.feedAd.adInfo.materialInfo.videos.get(0).url.equals(feedAdData.adInfo.materialInfo.videos.get(0).url);

        if (!sameVideoUrl) {
            userStarted = false;
            // A player that is preparing or has prepared the old video is released, so that
            // initPlayer below prepares the new one.
            if (this.videoPlayer != null && (DownloadStatus.matches(playerState, 5) || DownloadStatus.matches(playerState, 6))) {
                this.releasePlayer();
            }
            this.feedAd = feedAdData;
            // In state 2, preparation waits on the countdown; in any other state initPlayer runs
            // now and itself skips states 5 and 6.
            if (this.playerState == 2) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = 3;
                this.countdownHandler.sendMessageDelayed(message, 80);
            } else {
                this.initPlayer();
            }
        }
    }

    /**
     * 仅在 visible 为 true 且素材为视频时展示播放按钮
     */
    public final void setPlayButtonVisible(boolean visible) {
        if (this.playButtonImageView != null) {
            // The button shows only when visible is true, materialType equals 2 and there is at
            // least one video; a null anywhere along the chain hides it.
            boolean isVideo = this.feedAd != null && this.feedAd.adInfo != null
                    && this.feedAd.adInfo.materialInfo != null
                    && this.feedAd.adInfo.materialInfo.materialType == 2
                    && this.feedAd.adInfo.materialInfo.videos != null
                    && !this.feedAd.adInfo.materialInfo.videos.isEmpty();
            this.playButtonImageView.setVisibility(visible && isVideo ? View.VISIBLE : View.GONE);
        }
    }

    private boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        // Stopping first clears playWhenReady and hides the volume button before the release.
        this.stopPlayback();
        // The failed player (this view's own, so never null here) is released, so that a later
        // initPlayer prepares again.
        if (this.videoPlayer != null) {
            this.releasePlayer();
        }
        return false;
    }

    /** Releases the player and puts the view back to state 3 (playState 1), ready to prepare again. */
    private void releasePlayer() {
        // Callers check videoPlayer for null first, since release is called on it directly.
        this.videoPlayer.release();
        this.videoPlayer = null;
        this.playerWrapper = null;
        this.playerState = 3;
        this.playState = 1;
    }

    public final void resumePlayback() {
        // Does nothing while playLocked is set. It starts only a prepared player (6) that is idle
        // (1) or paused (3) and not already playing, fading the overlay from 0 to 1 over 380 ms,
        // then reports the start and marks the video shown for exposure.
        if (playLocked) return;
        if (DownloadStatus.matches(playerState, 6) &&
                (DownloadStatus.matches(playState, 1) ||
                        DownloadStatus.matches(playState, 3))) {

            if (this.videoPlayer != null && !this.videoPlayer.wrapper.isPlaying()) {

                this.blackFrameLayout.animate().cancel();
                this.blackFrameLayout.setAlpha(0);
                this.blackFrameLayout.animate().alpha(1.0f).setDuration(330 + 50).setListener(null);

                this.videoPlayer.start();
                this.playState = 2;
                setPlayButtonVisible(false);
                if (this.listener != null && this.feedAd != null) {
                    this.listener.onVideoStart(this.feedAd);
                }
                if (this.exposureHandler != null) {
                    this.exposureHandler.markVideoShown();
                }
            }
        }
    }

    public boolean getForbiddenPlay() {
        return forbiddenPlay;
    }

    public boolean getInUserController() {
        return inUserController;
    }

    public boolean getPreChecked() {
        return false;
    }

    /**
     * 根据配置自动播放：
     * 满足条件时自动开始播放并隐藏播放按钮；
     * 否则保持播放按钮展示，等待用户点击。
     */
    public final void tryAutoPlay() {
        // Checks in order: a forbidden view stops here; a user who already tapped play skips the
        // network check; under the WIFI policy without a connected Wi-Fi network the view
        // registers with VideoPlayManager, shows the play button and waits for onPlayableResumed;
        // otherwise it plays now.
        if (forbiddenPlay) return;

        if (userStarted) {
            pendingAutoPlay = false;
            setPlayButtonVisible(false);
            startPlayback();
            return;
        }

        if (videoOption.autoPlayPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            ConnectivityManager manager =
                    (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean wifiConnected = (info != null) && info.isConnected();
            if (!wifiConnected) {
                pendingAutoPlay = true;
                // 未注册时才加入回调列表
                VideoPlayManager playManager = VideoPlayManager.getInstance();
                boolean registered = false;
                // Scans the weak references so that repeated calls add this view once.
                for (WeakReference<VideoPlayManager.PlayCallBack> ref : playManager.callbacks) {
                    if (ref.get() == this) {
                        registered = true;
                        break;
                    }
                }
                if (!registered) {
                    playManager.callbacks.add(new WeakReference<>(this));
                }
                setPlayButtonVisible(true);
                return;
            }
        }

        pendingAutoPlay = false;
        setPlayButtonVisible(false);
        startPlayback();
    }

    /**
     * 暂停播放并复位音量状态，隐藏音量按钮。
     */
    public final void stopPlayback() {
        try {
            // Volume goes back to the saved setting and the player is paused; playWhenReady is
            // then cleared so a player still preparing does not start in onVideoPrepared, and the
            // volume button is hidden. Any error is swallowed.
            this.volumeState = this.userSettings.volume;
            if (this.volumeImageView != null) {
                updateVolumeIcon();
            }
            this.applyVolume();
            // 暂停展示
            this.pausePlayback();
            if (this.videoPlayer != null && this.volumeState == 0) {
                this.videoPlayer.setVolume(0.0f, 0.0f);
            }
            // 重置自动播放标记并隐藏音量按钮
            this.playWhenReady = false;
            if (this.volumeImageView != null) {
                this.volumeImageView.setVisibility(View.GONE);
            }
        } catch (Throwable throwable) {
            // 忽略停止操作异常
        }
    }

    /**
     * 根据当前音量设置更新图标资源
     */
    public final void updateVolumeIcon() {
        // Volume state 1 shows the open-audio icon and any other value the mute icon.
        this.volumeImageView.setImageResource(this.volumeState == 1 ? R.drawable.tapad_ic_audio_open : R.drawable.tapad_ic_audio_mute);
    }

    public final void applyVolume() {
        // Sets both channels to 0.09 when volumeState is 1 and to 0 when it is 0; with no player,
        // or any other state value, nothing is set.
        float volume = 0.0f;
        if (this.volumeState == 1) {
            if (this.videoPlayer != null && this.volumeState == 1) {
                volume = 0.09f;
            } else {
                return;
            }
        } else if (this.videoPlayer != null && this.volumeState == 0) {
            volume = 0.0f;
        } else {
            return;
        }
        this.videoPlayer.setVolume(volume, volume);
    }

    /** Plays by itself once shown (tryAutoPlay), unless the host app starts it (setInUserController). */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!inUserController) {
            tryAutoPlay();
        }
    }

    /**
     * Stops first so the pause and its listener callback still see the player. The player is then
     * released and nulled, and the view goes back to state 3 (playState 1), so a later initPlayer
     * builds a new one.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stopPlayback();
        if (this.videoPlayer != null) {
            this.releasePlayer();
        }
        // 清理自动播放与注册状态
        pendingAutoPlay = false;
        userStarted = false;
        VideoPlayManager.getInstance().removeCallback(this);
    }

    public void setExposureHandler(ExposureHandler handler) {
        this.exposureHandler = handler;
    }

    public void setFobiddenPlay(boolean forbidden) {
        this.forbiddenPlay = forbidden;
    }

    public void setInUserController(boolean inUserController) {
        this.inUserController = inUserController;
    }

    /**
     * 音量按钮可见性控制：
     * 当在视频播放过程中修改该参数时，该按钮会立即收起或展开；
     * 当未播放时，该参数仅在开始播放时生效
     */
    public void setVolumeVisible(boolean visible) {
        this.volumeVisible = visible;
        try {
            // 若已在播放，修改后立即生效
            if (this.videoPlayer != null && this.videoPlayer.wrapper.isPlaying()) {
                this.volumeImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            ErrorReporter.report(ErrorCode.MEDIA_PLAYER_FAIL_TO_SET_VOLUME_VISIBILITY,
                    e,
                    Collections.emptyMap());
        }

        // 未播放状态下，开始播放时会读取此参数
    }

    public TapFeedAd.VideoAdListener listener = null;
    /**
     * Checked only by resumePlayback, so a locked view can still prepare but does not start.
     */
    public boolean playLocked = false;

    public void setVideoAdListener(TapFeedAd.VideoAdListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        // A null option is ignored, keeping the option built at construction.
        if (videoOption != null) {
            this.videoOption = videoOption;
        }
    }
}
