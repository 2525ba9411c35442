/*
 * Draws the overlay over the camera preview: each draw asks the CameraManager for its framing
 * square, shades the four bands around it, paints a mark at each corner and draws a 4-pixel scan
 * line inside. The line's position comes from a ValueAnimator created on the first draw, which
 * moves scanLineTop from the square's top to its bottom every 2 s and invalidates the view on each
 * step. Drawing therefore repeats until stopAnimator runs. Nothing is drawn until setCameraManager
 * is called; colours come from the ZxingConfig when it is set, otherwise white.
 */
package com.evmelin.Telecarecloud.utils.qrcode.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evmelin.Telecarecloud.utils.qrcode.bean.ZxingConfig;
import com.evmelin.Telecarecloud.utils.qrcode.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens the screen outside the framing square, marks its
 * corners and moves a scan line through it.
 */
public class ViewfinderView extends View {

    /**
     * ARGB black with alpha 0x60 of 0xFF, so the preview stays visible through the shade.
     */
    private static final int MASK_COLOR = 0x60000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private ZxingConfig config;
    private ValueAnimator animator;
    /**
     * Latest animated value; it is 0 before the first update, and onDraw clamps it into the
     * square.
     */
    private int scanLineTop;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZxingConfig(ZxingConfig config) {
        this.config = config;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        // Redraws so the overlay appears as soon as a manager is set.
        invalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    /**
     * Clearing the field lets a later onDraw build a new animator, so the scan line restarts if
     * the view is drawn again.
     */
    public void stopAnimator() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        final Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        // Above and below are full width, while left and right cover only the square's height, so
        // no area is shaded twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // For a 675-pixel square, each corner mark is two 6-pixel-thick bars 67 pixels long, one
        // horizontal and one vertical.
        int corner = frame.width() / 10;
        int stroke = 6;
        // The config value is used as a colour resource id, not as a colour itself.
        paint.setColor(getResources().getColor(config != null ? config.getReactColor() : android.R.color.white));
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + stroke, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + stroke, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + stroke, paint);
        canvas.drawRect(frame.right - stroke, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - stroke, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + stroke, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - stroke, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - stroke, frame.bottom - corner, frame.right, frame.bottom, paint);

        // Built once because its range is the square's top to bottom at that moment; a draw after
        // stopAnimator builds a new one.
        if (animator == null) {
            animator = ValueAnimator.ofInt(frame.top, frame.bottom);
            animator.setDuration(2000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Every update invalidates the view, so the whole overlay is redrawn at the
                    // animation's frame rate.
                    scanLineTop = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
        paint.setColor(getResources().getColor(config != null ? config.getScanLineColor() : android.R.color.white));
        // Keeps the 4-pixel line inside the square: with top 622 and bottom 1297, a value of 0
        // draws at 622 and 1297 draws at 1293.
        int top = Math.max(frame.top, Math.min(scanLineTop, frame.bottom - 4));
        // Inset by the stroke so the line runs between the side corner marks.
        canvas.drawRect(frame.left + stroke, top, frame.right - stroke, top + 4, paint);
    }
}
