/*
 * Clips the ImageView's drawing to a rounded rectangle covering the whole view. The corner radius
 * is 6 density-independent pixels, fixed at construction. The clip path is rebuilt on each draw
 * from the current size and applied before the image is drawn.
 */
package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners (the chat avatars).
 */
public class CustomRoundAngleImageView extends ImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Radius in pixels: on a screen of density 2.0 this is 12 px.
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view with zero width or height skips the clip and draws unclipped.
        if (getWidth() > 0 && getHeight() > 0) {
            mPath.reset();
            mRect.set(0, 0, getWidth(), getHeight());
            mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }
}
