package com.evmelin.Telecarecloud.ui.activity.setting.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.EditText;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.stub.card.CodeCamera;
import com.evmelin.Telecarecloud.ui.activity.setting.ECGInfoEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * Scanning a patient's name from a printed QR code for an ECG record (the ECG info screen's scan
 * button): the camera's preview frames are decoded until a code is read, and a valid name goes
 * back to the ECG info screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanEcgInfoActivityTest {

    private ScanEcgInfoActivity activity;

    @Before
    public void setUp() {
        AppHost.nameProcess();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // the intent of the ECG info screen's name scan button
        activity = Robolectric.buildActivity(ScanEcgInfoActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // the host creates the preview surface
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());
    }

    /** The camera shows a frame with a QR code of text, and the screen gets time to decode it. */
    private void show(String text) {
        Camera camera = ReflectionHelpers.getField(activity.cameraManager, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(CodeCamera.qrFrame(text, size.width, size.height));
        long end = System.currentTimeMillis() + 3000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            AppHost.pass(100);
        }
    }

    @Test
    public void aScannedNameGoesBackToTheEcgRecord() {
        // the ECG info screen's name scan button starts the scan screen
        ECGInfoEditActivity ecgInfo = Robolectric.buildActivity(ECGInfoEditActivity.class,
                new Intent().putExtra("uid", "u1")).setup().get();
        ecgInfo.findViewById(R.id.iv_scan_to_user).performClick();
        Intent scan = AppHost.nextStarted(ecgInfo, 1000);
        assertEquals(1, scan.getIntExtra("type", 0));

        show("林小美");

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("林小美", result.getStringExtra("result"));
        shadowOf(ecgInfo).receiveResult(scan, Activity.RESULT_OK, result);
        assertEquals("林小美", ((EditText) ecgInfo.findViewById(R.id.edt_name)).getText().toString());
    }

    @Test
    public void aMalformedNameIsRefusedAndScanningGoesOn() {
        // names hold no spaces or digits
        show("Amy 123");
        assertFalse(activity.isFinishing());

        show("林小美");
        assertEquals("林小美", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
