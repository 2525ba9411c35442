/*
 * Drives a camera scan loop across two threads. This handler runs on the main looper, owns the
 * state and passes each decoded result to the screen. A private decode thread turns preview frames
 * into ZXing results and posts success or failure back. A failed frame requests the next one at
 * once, while a success parks the loop in SUCCESS until restartPreviewAndDecode. quitSynchronously
 * ends the loop and the decode thread.
 */
package com.evmelin.Telecarecloud.utils.qrcode.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.evmelin.Telecarecloud.utils.qrcode.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs the scan loop of a capture screen: asks the camera for a preview frame, decodes it on a
 * worker thread, and either hands the result to the screen (which stops the loop until
 * restartPreviewAndDecode) or asks for the next frame.
 */
public class CaptureActivityHandler extends Handler {

    /**
     * DECODE and QUIT go to the decode thread; the other two codes come back to this handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    private static final int QUIT = 4;

    /**
     * PREVIEW waits for a frame, SUCCESS waits for a restart, and DONE drops every later message.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final BaseCaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Used only on the decode thread; its hints are set once in the constructor.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private State state;

    public CaptureActivityHandler(BaseCaptureActivity activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128,
                BarcodeFormat.CODE_39, BarcodeFormat.EAN_13));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == QUIT) {
                    getLooper().quit();
                }
            }
        };
        // Starting in SUCCESS lets restartPreviewAndDecode pass its check and request the first
        // frame.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        if (source != null) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // no code in this frame
            } finally {
                // Reset after every attempt so that no reader state carries from one frame into
                // the next.
                reader.reset();
            }
        }
        // Both outcomes go back to the main thread, where the state is changed.
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        // After quitSynchronously, results still in flight are ignored, so the screen receives
        // nothing more.
        if (state == State.DONE) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj);
                break;
            case DECODE_FAILED:
                state = State.PREVIEW;
                // Keeps scanning: each failed frame asks the camera for one more.
                cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        decodeHandler.sendEmptyMessage(QUIT);
        try {
            // Waits at most half a second for the decode thread to end, then goes on anyway.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results that the decode thread posted before it stopped.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /**
     * Starts decoding again after a result (or at the start).
     */
    public void restartPreviewAndDecode() {
        // Only from SUCCESS, so a call while a frame is already requested does not start a second
        // request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
            activity.drawViewfinder();
        }
    }
}
