package com.evmelin.Telecarecloud.stub;

import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Stand-in for the native GIF decoder of android-gif-drawable, which a JVM can't load: a
 * GifDrawable made from a resource is an empty animation that the host only starts, pauses,
 * resets and stops (it draws nothing).
 */
@Implements(GifDrawable.class)
public class ShadowGifDrawable {
    private boolean running;
    private int alpha = 255;
    private ColorFilter filter;

    @Implementation
    protected void __constructor__(Resources res, int id) {
    }

    @Implementation
    protected void __constructor__(@ClassName("pl.droidsonroids.gif.GifInfoHandle") Object handle, GifDrawable oldBitmapProvider,
                                   ScheduledThreadPoolExecutor executor, boolean isRenderingTriggeredOnDraw) {
    }

    /** The decoder's handle: nothing is opened and no native library is loaded. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
    public static class ShadowGifInfoHandle {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected void __constructor__(AssetFileDescriptor afd) {
        }
    }

    @Implementation
    protected void start() {
        running = true;
    }

    @Implementation
    protected void stop() {
        running = false;
    }

    @Implementation
    protected void pause() {
        running = false;
    }

    /** Back to the first frame; the empty animation has nothing to rewind. */
    @Implementation
    protected void reset() {
    }

    @Implementation
    protected boolean isRunning() {
        return running;
    }

    @Implementation
    protected boolean isPlaying() {
        return running;
    }

    @Implementation
    protected void recycle() {
        running = false;
    }

    @Implementation
    protected void draw(Canvas canvas) {
    }

    @Implementation
    protected void invalidateSelf() {
    }

    /**
     * Always 0 here, unlike the library, which reports the GIF's frame width and height.
     */
    @Implementation
    protected int getIntrinsicWidth() {
        return 0;
    }

    @Implementation
    protected int getIntrinsicHeight() {
        return 0;
    }

    @Implementation
    protected void setAlpha(int value) {
        alpha = value;
    }

    @Implementation
    protected int getAlpha() {
        return alpha;
    }

    @Implementation
    protected void setColorFilter(ColorFilter colorFilter) {
        filter = colorFilter;
    }

    @Implementation
    protected ColorFilter getColorFilter() {
        return filter;
    }

    /**
     * Always transparent here; the library answers opaque or translucent from the GIF and the
     * alpha.
     */
    @Implementation
    protected int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Implementation
    protected void onBoundsChange(Rect bounds) {
    }

    @Implementation
    protected boolean onStateChange(int[] stateSet) {
        return false;
    }

    @Implementation
    protected boolean isStateful() {
        return false;
    }

    @Implementation
    protected boolean setVisible(boolean visible, boolean restart) {
        return false;
    }

    /**
     * The tint is ignored here, unlike the library, which applies a tint list or mode when
     * drawing.
     */
    @Implementation
    protected void setTintList(ColorStateList tint) {
    }

    @Implementation
    protected void setTintMode(PorterDuff.Mode tintMode) {
    }
}
