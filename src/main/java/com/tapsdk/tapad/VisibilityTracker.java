package com.tapsdk.tapad;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 提供view可见性变化的监听回调
 */
public final class VisibilityTracker<T> {

    /**
     * Views are held weakly as keys, so entries for views that have been garbage-collected drop
     * out without an explicit remove.
     */
    public final WeakHashMap<View, ViewEntry<?>> entries = new WeakHashMap<>();
    public final WeakReference<View> rootView;
    public final Handler handler;
    public final VisibilityBuffer scratch;

    public final VisibilityChecker checkTask;
    public ViewTreeObserver observer;
    public final ViewTreeObserver.OnPreDrawListener preDrawListener;

    public long lastScheduledTime = -1;
    public volatile boolean scheduled;

    public VisibilityListener listener;

    /**
     * Holds the decor view only weakly so the tracker does not keep the activity's window alive,
     * and hooks the pre-draw listener straight away.
     */
    public VisibilityTracker(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        rootView = new WeakReference<>(decorView);
        // Checks are posted to the main looper because view geometry and visibility must be read
        // on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        scratch = new VisibilityBuffer();
        checkTask = new VisibilityChecker();
        preDrawListener = this::onPreDraw;
        attach(decorView);
    }

    public final void removeObserver() {
        // If there's no listener, there's nothing to remove.
        if (preDrawListener == null) {
            return;
        }

        // If we already have an observer, remove the registered listener from it.
        // We may fail to remove the listener before we try to remove it from the
        // root view (if this observer has become stale), but it doesn't hurt for
        // us to try.
        if (observer != null) {
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
            observer = null;
        }

        // Also try to remove the pre-draw listener from the root view's
        // ViewTreeObserver, if it is still alive.
        View rootView = this.rootView.get();
        if (rootView != null) {
            ViewTreeObserver vto = rootView.getViewTreeObserver();
            if (vto != null && vto.isAlive()) {
                try {
                    vto.removeOnPreDrawListener(preDrawListener);
                } catch (Throwable throwable) {
                    // Ignored.
                }
            }
        }
    }

    private boolean onPreDraw() {
        checkVisibility();

        // We never suppress the current frame.
        return true;
    }

    /**
     * 检测当前是可见性状态
     */
    public final void checkVisibility() {
        View rootView = this.rootView.get();
        if (rootView != null) {
            ViewTreeObserver vto = rootView.getViewTreeObserver();
            if (vto != null) {
                // A view's ViewTreeObserver can be replaced, for example when it is attached to a
                // window, so a listener left on the old observer would stop firing. Re-attach when
                // the observer differs or has died.
                if (observer != vto || !vto.isAlive()) {
                    // If we have a new ViewTreeObserver for the root view, go ahead and
                    // cancel the previous one and attach the pre-draw listener to the new
                    // observer instead.
                    attach(rootView);
                }
            } else {
                // If we can't obtain a ViewTreeObserver for the root view, that means the
                // root view is no longer alive, so we should remove any registered pre-draw
                // listener from the old observer and discard it.
                removeObserver();
            }
        } else {
            // Since we can't get a hold of this View's root, it means the hierarchy is
            // no longer alive and the observer is stale, so we should cancel the previous
            // observer and discard it.
            removeObserver();
        }

        // Throttles checks to at most one pending task, and no new one within 300 ms of the last.
        // For pre-draws at t=0, 100 and 350, only t=0 and t=350 schedule a check.
        if (!scheduled && entries.size() != 0) {
            long nowtime = System.currentTimeMillis();
            if (lastScheduledTime == -1 || (nowtime - lastScheduledTime > 300)) {
                scheduled = true;
                handler.postDelayed(checkTask, 300);
                lastScheduledTime = nowtime;
            }
        }
    }

    public interface VisibilityListener {
        /**
         * Called after each visibility check.
         *
         * @param visibleViews     Entries meeting the minimum visibility requirement
         * @param invisibleViews   Entries not meeting the minimum visibility requirement
         */
        void onVisibilityChanged(Set<ViewEntry<?>> visibleViews, Set<ViewEntry<?>> invisibleViews);
    }

    /**
     * The two sets are reused across runs and cleared right after the callback, so a listener must
     * copy them rather than keep references.
     */
    public final class VisibilityChecker implements Runnable {
        public final HashSet<ViewEntry<?>> visible = new HashSet<>();
        public final HashSet<ViewEntry<?>> invisible = new HashSet<>();

        @Override
        public final void run() {
            for (Map.Entry<View, ViewEntry<?>> entry : entries.entrySet()) {
                View view = entry.getKey();
                ViewEntry<?> viewEntry = entry.getValue();
                int threshold = viewEntry.thresholdPercent;
                VisibilityResult<VisibilityInfo> result = isVisible(view, threshold, scratch);
                if (result.visible) {
                    // The stored visibility is updated only for visible entries, so an invisible
                    // entry keeps its last visible info.
                    viewEntry.visibility = result.info;
                    visible.add(viewEntry);
                } else {
                    invisible.add(viewEntry);
                }
            }
            VisibilityListener listener = VisibilityTracker.this.listener;
            if (listener != null) {
                listener.onVisibilityChanged(visible, invisible);
            }

            visible.clear();
            invisible.clear();
            // Cleared last so the next pre-draw can schedule a new check only after this one has
            // finished.
            scheduled = false;
        }
    }

    public static final class ViewEntry<T> {
        public final T token;
        public WeakReference<View> viewRef;
        public int thresholdPercent;
        public VisibilityInfo visibility;

        public ViewEntry(T token) {
            this.token = token;
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof VisibilityTracker.ViewEntry)) {
                return false;
            }
            VisibilityTracker.ViewEntry<?> other = (VisibilityTracker.ViewEntry<?>) obj;
            // Equality compares the referenced view by identity plus the token, and hashCode uses
            // the same fields. Reassigning viewRef while the entry sits in a hash set would strand
            // it there.
            return (other.viewRef == null ? null : other.viewRef.get()) == (viewRef == null ? null : viewRef.get())
                    && other.token.equals(token);
        }

        @Override
        public final int hashCode() {
            return Objects.hash((viewRef == null ? null : viewRef.get()), token);
        }
    }

    /**
     * One shared buffer avoids allocating a Rect per view per check. It is only touched on the
     * main thread.
     */
    public static final class VisibilityBuffer {
        public final Rect visibleRect;
        public final VisibilityInfo emptyInfo;

        public VisibilityBuffer() {
            visibleRect = new Rect();
            emptyInfo = new VisibilityInfo(0, 0, 0);
        }
    }

    public final void attach(View view) {
        // Removing first ensures the pre-draw listener is never registered twice.
        removeObserver();
        if (view == null) {
            return;
        }

        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer != null && observer.isAlive()) {
            observer.addOnPreDrawListener(preDrawListener);
            this.observer = observer;
        } else {
            this.observer = null;
        }
    }

    static VisibilityResult<VisibilityInfo> isVisible(View adView, int minThreshold, VisibilityBuffer scratch) {
        boolean isVisible = false;
        // Non-visible results all share this zeroed info instance.
        VisibilityInfo info = scratch.emptyInfo;

        // A view counts only if it is VISIBLE, attached to a parent and its window has focus.
        // Otherwise the result is not visible.
        if (adView != null && adView.getVisibility() == View.VISIBLE && adView.getParent() != null && adView.hasWindowFocus()) {
            boolean visibleRectExists = adView.getGlobalVisibleRect(scratch.visibleRect);

            if (!visibleRectExists) {
                // View is not visible at all.
                return new VisibilityResult<>(false, info);
            }

            // Widened to long so large areas cannot overflow int. For example, 50000 × 50000
            // exceeds Integer.MAX_VALUE.
            long visibleViewArea = (long) (scratch.visibleRect.height()) * scratch.visibleRect.width();

            long totalViewArea = (long) (adView.getHeight()) * adView.getWidth();

            // Avoids dividing by zero.
            if (totalViewArea > 0) {
                // Integer cross-multiplication avoids floating point. For a 100×100 view with a
                // 60×100 visible rect and a threshold of 50: 100·6000 = 600000 ≥ 10000·50 =
                // 500000, so it is visible.
                isVisible = ((100 * visibleViewArea) >= (totalViewArea * minThreshold));
                if (isVisible) {
                    info = new VisibilityInfo(
                            (int) (100.0F * visibleViewArea / totalViewArea),
                            scratch.visibleRect.left,
                            scratch.visibleRect.top
                    );
                }
            }
        }

        return new VisibilityResult<>(isVisible, info);
    }

    public static final class VisibilityInfo {
        public final int ratio;
        public final int left;
        public final int top;

        public VisibilityInfo(int ratio, int left, int top) {
            this.ratio = ratio;
            this.left = left;
            this.top = top;
        }
    }
}
