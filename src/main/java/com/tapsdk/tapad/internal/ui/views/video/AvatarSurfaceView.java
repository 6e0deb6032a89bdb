/*
 * Draws a green progress arc clockwise from the top of the view, its sweep taken from
 * animationProgress clamped to 0..1. updateProgress either sets that value at once and redraws,
 * or, when the update is animated and the view is not paused, posts one AvatarAnimationTask to the
 * main-thread handler; isAnimating stops further tasks from being posted while it is set. pause
 * and resume only decide whether later animated updates post a task. release drops pending posts
 * and clears the flag, so a later animated update can post again.
 */
package com.tapsdk.tapad.internal.ui.views.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.tapsdk.tapad.AvatarAnimationTask;

import java.util.concurrent.atomic.AtomicBoolean;

/** A banner's app avatar with a ring for the progress of the ad's action (its download). */
public class AvatarSurfaceView extends View {
    public float animationProgress = 0f;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the compareAndSet in updateProgress and cleared in release; while it is true, further
     * animated updates are dropped rather than queued.
     */
    public final AtomicBoolean isAnimating = new AtomicBoolean(false);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean paused = false;

    public AvatarSurfaceView(Context context) {
        super(context);
        ring.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp in pixels, e.g. 8 px at density 2.
        ring.setStrokeWidth(4f * context.getResources().getDisplayMetrics().density);
        ring.setColor(0xFF2EA043);
    }

    public AvatarSurfaceView(Context context, AttributeSet attrs) {
        this(context);
    }

    /** Shows the avatar (visibility) at a progress from 0 to 1; animated moves step towards it. */
    public void updateProgress(int visibility, float progress, boolean animated, int animationType) {
        setVisibility(visibility);
        // While paused, animated requests fall through to the immediate branch, so the progress
        // still jumps straight to its target.
        if (animated && !paused) {
            if (isAnimating.compareAndSet(false, true)) {
                handler.post(new AvatarAnimationTask(this, progress, animationType));
            }
        } else {
            animationProgress = progress;
            applyProgress(progress, animationType);
        }
    }

    public void applyProgress(float progress, int animationType) {
        invalidate();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        isAnimating.set(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the bounds by half the stroke so the outer edge of the ring stays inside the
        // view.
        float inset = ring.getStrokeWidth() / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The sweep starts at -90 degrees (12 o'clock); e.g. progress 0.25 draws 90 degrees, and
        // values outside 0..1 are clamped.
        canvas.drawArc(bounds, -90f, 360f * Math.max(0f, Math.min(1f, animationProgress)), false, ring);
    }
}
