package com.evmelin.Telecarecloud.utils.qrcode.android;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.Result;
import com.evmelin.Telecarecloud.utils.qrcode.bean.ZxingConfig;
import com.evmelin.Telecarecloud.utils.qrcode.camera.CameraManager;
import com.evmelin.Telecarecloud.utils.qrcode.view.ViewfinderView;

/**
 * A screen that shows the camera preview and receives the decoded codes from its
 * CaptureActivityHandler.
 */
public interface BaseCaptureActivity {

    ZxingConfig getConfig();

    ViewfinderView getViewfinderView();

    Handler getHandler();

    CameraManager getCameraManager();

    void initCamera(SurfaceHolder surfaceHolder);

    /**
     * Called on the main thread with each code read. Decoding then stops until
     * CaptureActivityHandler.restartPreviewAndDecode.
     */
    void handleDecode(Result result);

    void drawViewfinder();

    void switchFlashImg(int flashState);
}
