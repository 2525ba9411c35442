/*
 * Drives the back camera for scanning: openDriver opens it once, attaches the preview surface,
 * records the preview size and turns on continuous focus when offered. startPreview and
 * stopPreview switch the preview and keep the previewing flag in step, and requestPreviewFrame
 * posts a single frame to a Handler only while previewing. closeDriver stops the preview, releases
 * the camera and resets the framing square and torch flag, so the next open starts fresh. The
 * methods that touch this state are synchronized on the instance, and the order is openDriver,
 * startPreview, then one requestPreviewFrame per wanted frame.
 */
package com.evmelin.Telecarecloud.utils.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.evmelin.Telecarecloud.utils.qrcode.bean.ZxingConfig;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera, runs its preview on the scan screen's surface and hands single preview
 * frames to the decoder.
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    private final Context context;
    private final ZxingConfig config;
    private Camera camera;
    /**
     * Kept in step with the camera so repeated start or stop calls do nothing and frame requests
     * are refused while the preview is off.
     */
    private boolean previewing;
    /**
     * The torch state as this class last set it, flipped by switchFlashLight and reset by
     * closeDriver; it is never read back from the camera.
     */
    private boolean torchOn;
    /**
     * Set by openDriver and read only when a frame arrives without a preview size from the camera.
     */
    private Point previewSize;
    /**
     * Cached by getFramingRect and cleared by closeDriver, so it is recomputed from the display on
     * the next call.
     */
    private Rect framingRect;

    public CameraManager(Context context, ZxingConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Reuses a camera that is already open, so a second call only reattaches the surface and
     * rereads parameters; camera is assigned before setPreviewDisplay, so an IOException there
     * still leaves it for closeDriver to release.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        if (size != null) {
            previewSize = new Point(size.width, size.height);
        } else {
            // Fallback when the camera reports no size: the display's pixels, which need not be a
            // size the camera delivers.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            previewSize = new Point(dm.widthPixels, dm.heightPixels);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // The focus mode is written back only when the camera lists it; otherwise the parameters
        // are left as they were.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            theCamera.setParameters(parameters);
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Runs while camera is still set, because stopPreview itself checks camera.
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
            torchOn = false;
        }
    }

    public synchronized void startPreview() {
        // Does nothing before openDriver or when the preview is already running.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Drops a pending one-shot callback so no frame is delivered after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the frame width in arg1, its
     * height in arg2 and its NV21 bytes in obj.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // A request made while the preview is off is dropped with no message to the handler.
        if (camera != null && previewing) {
            // One-shot: the camera delivers one frame and removes the callback, so the decoder
            // must ask again for each further frame.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera theCamera) {
                    if (handler == null || data == null) {
                        return;
                    }
                    // The size is read at frame time; previewSize is only the fallback when the
                    // camera gives none.
                    Camera.Size size = theCamera.getParameters().getPreviewSize();
                    int width = size != null ? size.width : previewSize.x;
                    int height = size != null ? size.height : previewSize.y;
                    // For a 1280x720 preview the message carries what, 1280, 720 and the frame
                    // bytes.
                    handler.obtainMessage(what, width, height, data).sendToTarget();
                }
            });
        }
    }

    /**
     * The square in the middle of the screen that the viewfinder frames: 5/8 of the narrower side.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Multiply before dividing to keep precision; on a 1080x1920 display side = 675, left
            // = 202, top = 622, so the rect is (202, 622, 877, 1297).
            int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The whole frame is decoded: the code only has to be in view, not inside the frame.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Offsets 0, 0 with the full width and height select the whole frame, and false means no
        // horizontal flip; width and height must be the arg1 and arg2 of the frame's message.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }

    /**
     * Does nothing when no camera is open; the callback runs after the new flash mode is written
     * and gets no argument, so it cannot learn the new state from this call.
     */
    public synchronized void switchFlashLight(FlashCallback callback) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        torchOn = !torchOn;
        parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        if (callback != null) {
            callback.switchFlashState();
        }
    }

    public ZxingConfig getConfig() {
        return config;
    }
}
