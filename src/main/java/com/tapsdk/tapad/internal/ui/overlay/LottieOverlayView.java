/*
 * A full-size frame holding a looping, auto-playing Lottie animation that show adds to a container
 * and dismiss removes. The showing and dismissing flags let dismiss act at most once per view:
 * later calls return at once, and the listener hears a single reason.
 */
package com.tapsdk.tapad.internal.ui.overlay;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tapsdk.tapad.internal.ui.lottie.DirichletLottieView;

/** The overlay over an ad: a Lottie animation that a tap turns into the ad's click. */
public final class LottieOverlayView extends FrameLayout {
    public final DirichletLottieView lottieView;
    public boolean showing = false;
    public boolean dismissing = false;
    public Listener listener;

    public LottieOverlayView(Context context) {
        super(context);
        lottieView = new DirichletLottieView(context);
        lottieView.setLoop(true);
        lottieView.setAutoPlay(true);
        addView(lottieView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void show(ViewGroup container, String animationUrl) {
        container.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A null or empty URL leaves the animation unset; if the animation fails to load,
        // DirichletLottieView's failure listener hides the inner view.
        if (animationUrl != null && !animationUrl.isEmpty()) {
            lottieView.setAnimationFromUrl(animationUrl);
        }
        showing = true;
    }

    public void dismiss(DismissReason reason) {
        if (!showing || dismissing) {
            return;
        }
        // Both flags are set before the view is removed and the listener runs, so a dismiss called
        // from inside the listener returns at once.
        dismissing = true;
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onDismissed(reason);
        }
    }

    public enum DismissReason {
        CLICK, AUTO_DISMISS, RELEASE
    }

    public interface Listener {
        void onDismissed(DismissReason reason);
    }
}
