/*
 * Covers the view with a translucent black layer that leaves a circular hole in the middle. onDraw
 * rebuilds the circle path on each call, clips it away with DIFFERENCE, then fills the whole view,
 * so paint lands only outside the circle. The hole is centred on the full view, not on the padded
 * area.
 */
package com.tapsdk.tapad.internal.ui.views.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class TrainProgressBarBackground extends View {

    public Paint paint;
    public Path circlePath;

    public TrainProgressBarBackground(Context context) {
        super(context);
        initPaint();
    }

    public TrainProgressBarBackground(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TrainProgressBarBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public TrainProgressBarBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(0x66000000);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Created once here and reset in onDraw, rather than allocated on every frame.
        circlePath = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingBottom() - getPaddingTop();

        // The radius is half the shorter padded side. A 200 by 120 view with 10 padding on every
        // side leaves 180 by 100, so the radius is 50.
        int radius = Math.min(width / 2, height / 2);

        // Without the reset, each draw would add another circle to the same path.
        circlePath.reset();
        circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW);

        canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
