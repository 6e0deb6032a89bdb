package com.tapsdk.tapad.internal.ui.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * A Lottie animation of an ad. An animation that cannot be had (no network, a bad file) leaves
 * the view hidden instead of failing the screen.
 */
public class DirichletLottieView extends LottieAnimationView {
    private boolean autoPlay = false;

    public DirichletLottieView(Context context) {
        super(context);
        init();
    }

    public DirichletLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFailureListener(error -> setVisibility(GONE));
        addLottieOnCompositionLoadedListener(composition -> {
            if (autoPlay) {
                playAnimation();
            }
        });
    }

    public void setAutoScaleToFill(boolean fill) {
        setScaleType(fill ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    public void setLoop(boolean loop) {
        setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
