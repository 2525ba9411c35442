/*
 * Lets the user edit a device name that the caller passes in the "device_name" extra. Pressing the
 * confirm button returns the trimmed text under the same key with RESULT_OK, and pressing back
 * returns RESULT_CANCELED. The caller's "mac" and "sn" extras are read into fields alongside the
 * name. A Handler switches on four message codes to show toasts and to show or dismiss a single
 * progress dialog held in mProgressDialog.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

public class DeviceDetailRenameActivity extends BaseActivity {
    private Button btSure;
    private EditText etRename;
    /**
     * Name received from the caller; it is used only to pre-fill the edit field.
     */
    private String preName;
    private Dialog mProgressDialog;
    /**
     * Message codes for myHandler's switch; each must stay distinct or one case would shadow
     * another.
     */
    private static final int SHOW_PROGRESS_DIALOG = 1;
    private static final int DISMISS_PROGRESS_DIALOG = 2;
    private static final int SHOW_TOAST_MESSAGE = 3;
    private static final int CONNECTION_ERROR = 4;
    /**
     * These start as empty strings but are overwritten by getStringExtra, which yields null when
     * the caller left the extra out.
     */
    private String mac = "", sn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail_rename);
        setTitle(R.string.rename_device_setting);
        initView();
    }

    private void initView() {
        if (getIntent() != null) {
            preName = getIntent().getStringExtra("device_name");
            mac = getIntent().getStringExtra("mac");
            sn = getIntent().getStringExtra("sn");
        }
        etRename = (EditText)findViewById(R.id.etRename);
        btSure = (Button)findViewById(R.id.btSure);
        if (!StringUtil.isEmpty(preName)) {
            etRename.setText(preName);
        }
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The text is trimmed before it is returned, so "  Home  " comes back as "Home"
                // and an all-blank entry comes back as an empty string.
                intent.putExtra("device_name", etRename.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The Handler is created during field initialisation, so its no-argument constructor binds it
     * to the looper of the thread that constructs the activity, the main thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_TOAST_MESSAGE:
                    try {
                        // A null msg.obj makes toString throw, and the catch logs that instead of
                        // crashing.
                        Utils.showToast(DeviceDetailRenameActivity.this, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getThrowableDetail(e));
                    }
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (null != mProgressDialog && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getThrowableDetail(e));
                    }
                    break;
                case CONNECTION_ERROR:
                    Utils.showToast(DeviceDetailRenameActivity.this, getString(R.string.connection_error));
                    break;
                case SHOW_PROGRESS_DIALOG:
                    // No dialog is created once the activity is finishing, since showing a window
                    // on a closing activity can fail.
                    if (isFinishing()) return;
                    try {
                        // Any existing dialog is dropped first, so at most one progress dialog is
                        // held and shown.
                        if (null != mProgressDialog) {
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }

                        // msg.obj supplies the dialog text; anything other than a String throws
                        // ClassCastException, which the catch below logs.
                        mProgressDialog = Utils.getProgressDialog(DeviceDetailRenameActivity.this, (String) msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getThrowableDetail(e));
                    }
                    break;
            }

        }


    };

    @Override
    public void onBackPressed() {
        // The cancel result is set explicitly before the default back handling finishes the
        // activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
