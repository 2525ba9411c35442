/*
 * Plugs into the image loader: display wraps each loaded bitmap in a drawable that paints it
 * through a rounded path, rounding only the corners whose bits are set. The bits are turned into
 * per-corner radii once, when the drawable is made, and draw fills the path with the bitmap as a
 * shader.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Image loader displayer that rounds only the chosen corners of a picture: corners is a sum of
 * CORNER_TOP_LEFT (1), CORNER_TOP_RIGHT (2), CORNER_BOTTOM_LEFT (4) and CORNER_BOTTOM_RIGHT (8),
 * e.g. 3 for the two top corners.
 */
public class FlexibleRoundedBitmapDisplayer implements BitmapDisplayer {
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 8;
    public static final int CORNER_ALL = 15;

    /**
     * Radius in pixels given to each chosen corner; unchosen corners stay square.
     */
    private final int cornerRadius;
    private final int corners;

    public FlexibleRoundedBitmapDisplayer(int cornerRadius, int corners) {
        this.cornerRadius = cornerRadius;
        this.corners = corners;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageDrawable(new FlexibleRoundedDrawable(bitmap, cornerRadius, corners));
    }

    static class FlexibleRoundedDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF rect = new RectF();
        private final Bitmap bitmap;
        /**
         * Four x/y radius pairs in the order Path.addRoundRect uses: top left, top right, bottom
         * right, bottom left.
         */
        private final float[] radii = new float[8];

        FlexibleRoundedDrawable(Bitmap bitmap, int radius, int corners) {
            this.bitmap = bitmap;
            // CLAMP repeats the edge pixels if the path reaches past the bitmap.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Example: corners 5 (top left plus bottom left) fills pairs 0-1 and 6-7 and leaves
            // the right side square; the checks follow the radii order, not the bit values.
            if ((corners & CORNER_TOP_LEFT) != 0) { radii[0] = radius; radii[1] = radius; }
            if ((corners & CORNER_TOP_RIGHT) != 0) { radii[2] = radius; radii[3] = radius; }
            if ((corners & CORNER_BOTTOM_RIGHT) != 0) { radii[4] = radius; radii[5] = radius; }
            if ((corners & CORNER_BOTTOM_LEFT) != 0) { radii[6] = radius; radii[7] = radius; }
        }

        @Override
        public void draw(Canvas canvas) {
            // The shape covers the bitmap's own size from the origin, matching the intrinsic size
            // reported below.
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            path.reset();
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return bitmap.getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmap.getHeight();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Translucent because the cut corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
