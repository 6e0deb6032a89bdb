/*
 * Draws a translucent black pie wedge, centred in the view, that shrinks as progress rises. Every
 * constructor calls initPaint, so the paint and the reused bounds rectangle exist before any
 * drawing. setProgress stores the value and invalidates the view, and onDraw turns that value into
 * the wedge's sweep.
 */
package com.tapsdk.tapad.internal.ui.views.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TrainProgressBar extends View {
    
    public final Paint paint = new Paint();
    public int progress = 10;
    public RectF arcBounds;

    public TrainProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public TrainProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TrainProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public TrainProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    public final void initPaint() {
        paint.setColor(0x66000000);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        arcBounds = new RectF();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // Half the shorter side, so the circle fits inside the view.
        int radius = Math.min(centerX, centerY);

        // The sweep is the share not yet done. The starting progress of 10 gives 90 / 100 * 360 =
        // 324 degrees, drawn clockwise from the three o'clock position as a slice joined to the
        // centre.
        int angle = (int) ((100 - progress) / 100.0f * 360);
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, 0, angle, true, paint);
    }

    public void setProgress(int progress) {
        // Values under 5 become 5, which caps the wedge at 342 degrees.
        this.progress = Math.max(5, progress);
        invalidate();  
    }
}
