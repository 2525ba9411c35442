/*
 * Runs a camera barcode/QR scan, checks the decoded text against a rule chosen by the "type"
 * extra, and hands the accepted text back to the activity that started it. onCreate builds the
 * scan config, binds the views and reads the type. onResume makes a fresh CameraManager and opens
 * the camera at once if a preview surface already exists, or else waits for surfaceCreated.
 * onPause stops the decoding handler and closes the camera. The CaptureActivityHandler made in
 * initCamera delivers each decode to handleDecode, which either finishes with RESULT_OK or
 * restarts scanning on invalid text.
 */
package com.evmelin.Telecarecloud.ui.activity.setting.scan;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.setting.ECGInfoEditActivity;
import com.evmelin.Telecarecloud.ui.view.TitleBar;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.qrcode.android.BaseCaptureActivity;
import com.evmelin.Telecarecloud.utils.qrcode.android.CaptureActivityHandler;
import com.evmelin.Telecarecloud.utils.qrcode.bean.ZxingConfig;
import com.evmelin.Telecarecloud.utils.qrcode.camera.CameraManager;
import com.evmelin.Telecarecloud.utils.qrcode.camera.FlashCallback;
import com.evmelin.Telecarecloud.utils.qrcode.view.ViewfinderView;

import java.io.IOException;
import java.util.regex.Pattern;

public class ScanEcgInfoActivity extends BaseActivity implements BaseCaptureActivity, SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = ScanEcgInfoActivity.class.getSimpleName();
    /**
     * Read from the "type" intent extra; the default 0 matches none of the three codes below, so
     * handleDecode returns such a result without any check.
     */
    private int scanType = 0;
    /**
     * Type codes compared against scanType in handleDecode, each selecting a different validation
     * of the decoded text.
     */
    private static int SCAN_NAME = 1;
    private static int SCAN_BED_NUMB = 2;
    private static int SCAN_NURSE_NUMB = 3;
    private SurfaceView previewView;
    private ViewfinderView viewfinderView;
    /**
     * True only between surfaceCreated and surfaceDestroyed; onResume uses it to choose between
     * opening the camera now or waiting, and onPause uses it to decide whether to remove the
     * surface callback.
     */
    private boolean hasSurface;
    /**
     * Created in initCamera and cleared in onResume and onPause; handleDecode calls
     * restartPreviewAndDecode on it, so it must exist while decodes arrive.
     */
    public CaptureActivityHandler handler;
    public ZxingConfig config;
    public SurfaceHolder surfaceHolder;
    public CameraManager cameraManager;
    private ImageView ivLighting;
    private TitleBar titleBar;

    private static final int SHOW_TOAST_MESSAGE = 3;

    static {
        // A static block runs once when the class loads, before any instance builds its views, so
        // vector drawables from resources can be inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_ecg_info);

        // Must run before bindViewId, because bindViewId passes config to the viewfinder and
        // config is null until here.
        initConfig();

        bindViewId();

        initView();

        initData();

        setEventListener();


    }

    private void initConfig() {
        Window win = getWindow();
        // Keeps the screen awake for as long as the scan window is shown.
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            win.setStatusBarColor(Color.BLACK);
        }

        try {
            // If the intent has no extras, the extras bundle is null and the call throws; that,
            // and a value of the wrong type, is caught and logged, leaving config null for the
            // default below.
            config = (ZxingConfig) getIntent().getExtras().get("zxingConfig");
        } catch (Exception e) {
            android.util.Log.i("config", e.toString());
        }

        if (config == null) {
            config = new ZxingConfig();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new manager on every resume, because onPause closed the previous camera driver.
        cameraManager = new CameraManager(getApplication(), config);
        viewfinderView.setCameraManager(cameraManager);
        // Cleared so initCamera builds a fresh decoding handler for the new camera manager.
        handler = null;

        surfaceHolder = previewView.getHolder();
        // When the surface survived the pause, surfaceCreated will not fire again, so the camera
        // has to be opened here.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {

            surfaceHolder.addCallback(this);
        }
    }

    private boolean mIsOpen = true;

    private void setEventListener() {
        ivLighting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchFlash();
            }
        });
    }


    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Shows msg.obj as a toast for SHOW_TOAST_MESSAGE; a null obj throws in toString and is only
     * logged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_TOAST_MESSAGE) {
                try {
                    Utils.showToast(ScanEcgInfoActivity.this, msg.obj.toString());
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }


        }
    };

    private void bindViewId() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("掃碼");
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        previewView.setOnClickListener(this);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setZxingConfig(config);
        ivLighting = (ImageView) findViewById(R.id.scan_lighting);
        PackageManager manager = getPackageManager();
        // The flash button is hidden on devices without a camera flash, so switchFlash can only be
        // reached where a flash exists.
        boolean isOpenFlash = manager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!isOpenFlash) {
            ivLighting.setVisibility(View.GONE);
        }
    }

    private void initView() {


        // No surface exists yet, so the first onResume registers the callback and waits for
        // surfaceCreated.
        hasSurface = false;


    }


    private void initData() {
        //获取传值
        getIntentExtra();

    }

    private void getIntentExtra() {
        scanType = getIntent().getIntExtra("type", 0);

    }


    @Override
    protected void onPause() {
        android.util.Log.i("CaptureActivity", "onPause");
        if (handler != null) {
            // The decoding handler is stopped before the camera driver is closed.
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        // The callback is only needed while waiting for a surface; removing it stops a late
        // surfaceCreated from opening the camera while paused.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }

        super.onPause();
    }


    @Override
    public void initCamera(SurfaceHolder surfaceHolder) {

        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A second call, such as from both onResume and surfaceCreated, returns here instead of
        // opening the camera twice.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {

                handler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (IOException ioe) {
            android.util.Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            android.util.Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }


    private void displayFrameworkBugMessageAndExit() {

    }

    /**
     * Returns false with a toast when the name is empty, longer than 20 characters, or fails
     * either HC1Application pattern; a 21-character name is rejected before any pattern is tried.
     */
    private boolean checkRealName(String realname) {
        if (!TextUtils.isEmpty(realname)) {

            if (realname.length() > 20 || !Pattern.matches(HC1Application.realnameFormat, realname) || !(Pattern.matches(HC1Application.nospace, realname))) {
                Utils.showToast(this, getString(R.string.realname_format_error));
                return false;
            }

        } else {
            Utils.showToast(this, getString(R.string.personal_something_empty));

            return false;
        }
        return true;
    }


    @Override
    public void handleDecode(final Result rawResult) {


        String result = rawResult.getText();

        // A name failing checkRealName shows its own toast and then a second one. A nurse number
        // of 17 characters is rejected (limit 16), and a bed number may be up to 32. Each
        // rejection resumes scanning rather than finishing.
        if (scanType == SCAN_NAME) {
            boolean check = checkRealName(result);
            if (!check) {
                Utils.showToast(this, "姓名格式錯誤,請重新輸入");
                handler.restartPreviewAndDecode();
                return;
            }
        } else if (scanType == SCAN_NURSE_NUMB) {
            if (result.length() > 16) {
                Utils.showToast(this, "條碼/QR Code無效，請重新輸入");
                handler.restartPreviewAndDecode();
                return;
            }
        } else if (scanType == SCAN_BED_NUMB) {
            if (result.length() > 32) {
                Utils.showToast(this, "條碼/QR Code無效，請重新輸入");
                handler.restartPreviewAndDecode();
                return;
            }

        }
        // The "type" and "result" extras go back to the caller through setResult, and finish()
        // closes the scanner.
        Intent intent = new Intent(ScanEcgInfoActivity.this, ECGInfoEditActivity.class);
        intent.putExtra("type", scanType);
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void switchFlashImg(int flashState) {

    }

    /**
     * Flips mIsOpen and asks the camera manager to toggle the light; the callback does nothing.
     */
    public void switchFlash() {
        mIsOpen = !mIsOpen;
        cameraManager.switchFlashLight(new FlashCallback() {
            @Override
            public void switchFlashState() {

            }
        });
    }


    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard makes a repeated creation event a no-op.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the lighting id is handled; clicks from any other view, such as the preview, fall
        // through with no effect.
        switch (v.getId()) {

            case R.id.scan_lighting: {
                cameraManager.switchFlashLight(new FlashCallback() {
                    @Override
                    public void switchFlashState() {

                    }

                });
                break;
            }
        }
    }

    @Override
    public ZxingConfig getConfig() {
        return config;
    }
}
