/*
 * An image view that sizes one side from the other using a width:height ratio, 16:9 unless layout
 * attributes set it. Constructors given an attribute set read the ratio first, then onMeasure
 * fills in whichever measure spec arrives as zero before normal image-view measuring runs.
 */
package com.tapsdk.tapad.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.tapsdk.tapad.R;

public class AdProportionImageView extends AppCompatImageView {

    /**
     * Ratio terms read only in onMeasure, so changing these public fields after inflation takes
     * effect on the next measure pass.
     */
    public int aspectRatioWidth = 16;
    public int aspectRatioHeight = 9;

    public AdProportionImageView(Context context) {
        super(context);
    }

    public AdProportionImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public AdProportionImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public AdProportionImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * A null set keeps the current ratio; an attribute absent from the set falls back to 16 or 9,
     * and the typed array is recycled in finally even if reading throws.
     */
    public final void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.tapad_AdProportionImageView);
            try {
                aspectRatioWidth = typedArray.getInt(R.styleable.tapad_AdProportionImageView_tapad_image_aspectRatioWidth, 16);
                aspectRatioHeight = typedArray.getInt(R.styleable.tapad_AdProportionImageView_tapad_image_aspectRatioHeight, 9);
            } finally {
                typedArray.recycle();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // A spec of 0 is UNSPECIFIED mode with size 0; the height is then derived from the width
        // by integer division, e.g. width 100 at 16:9 gives 900 / 16 = 56, and takes the width's
        // mode.
        if (heightMeasureSpec == 0) {
            heightSize = widthSize * aspectRatioHeight / aspectRatioWidth;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, widthMode);
        }
        // Runs after the height step, so when both specs are 0 the height is already 0 and the
        // width also comes out 0.
        if (widthMeasureSpec == 0) {
            widthSize = heightSize * aspectRatioWidth / aspectRatioHeight;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, heightMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
