/*
 * Shows two alarm switches, sound and lamp, loads their saved state for the user's uid, and sends
 * both values to the server whenever the user toggles either one. onCreate looks up the views and
 * starts hcGetAlarmSettings, whose result sets the checkboxes while applyingLoadedSettings holds
 * back the change listeners. After that, each user change calls hcUploadAlarmSettings. A text link
 * opens S68LimitSettingActivity. Progress and connection-error display go through myHandler
 * messages.
 */
package com.evmelin.Telecarecloud.ui.activity.mio.s68;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.AlarmSettingsReturn;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * S68超限提示界面
 */
public class S68OverLimitActivity extends BaseActivity {

    private CheckBox cbAlarmVoice;
    private CheckBox cbAlarmLight;
    private TextView tvLimitSetting;

    /**
     * Response from the load request; onRun writes it and onUiRun reads it.
     */
    private AlarmSettingsReturn alarmSettingsReturn;
    /**
     * True only between the two setChecked calls in the load result handler; at all other times a
     * check change uploads.
     */
    private boolean applyingLoadedSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s68_over_limit);
        setTitle(R.string.s68_over_limit_title);
        // Views and listeners are set up before the load starts because the load's result handler
        // calls setChecked on these boxes.
        initView();
        //获取数据(超限提示信息)
        hcGetAlarmSettings();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        cbAlarmVoice = (CheckBox) findViewById(R.id.cbAlarmVoice);
        cbAlarmLight = (CheckBox) findViewById(R.id.cbAlarmLight);
        tvLimitSetting = (TextView) findViewById(R.id.tvLimitSetting);
        // Every check change outside loading uploads both flags together, reading the current state of each box.
        cbAlarmVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!applyingLoadedSettings) {
                    hcUploadAlarmSettings();
                }
            }
        });
        cbAlarmLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!applyingLoadedSettings) {
                    hcUploadAlarmSettings();
                }
            }
        });
        tvLimitSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed; the limit screen loads its own values by uid.
                startActivity(new Intent(S68OverLimitActivity.this, S68LimitSettingActivity.class));
            }
        });
    }

    /**
     * 获取数据(超限提示信息)
     */
    private void hcGetAlarmSettings() {
        // The progress dialog covers the load; both onUiRun paths send a dismiss.
        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {

            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                alarmSettingsReturn = HttpUtils.hcGetAlarmSettings(post);
            }

            @Override
            public void onUiRun() {
                // A null response leaves both boxes in their layout state and shows a
                // connection-error toast.
                if (alarmSettingsReturn == null) {
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    return;
                }
                if (alarmSettingsReturn.isSuccessful()) {
                    // Both boxes are set only when the sound value is an integer. The lamp value
                    // is compared to "0" without this check, so any other lamp value, null
                    // included, ticks the light box; for example sound "1" and lamp "0" leave
                    // voice checked and light unchecked.
                    if(CheckUtil.isInteger(alarmSettingsReturn.getAlarmSoundEnable())){
                        // setChecked fires the listeners from initView when the state changes; the
                        // flag keeps applying loaded values from sending an upload.
                        applyingLoadedSettings = true;
                        cbAlarmVoice.setChecked(!"0".equals(alarmSettingsReturn.getAlarmSoundEnable()));
                        cbAlarmLight.setChecked(!"0".equals(alarmSettingsReturn.getAlarmLampEnable()));
                        // Cleared right after, so later taps by the user upload again.
                        applyingLoadedSettings = false;
                    }
                } else {
                    ErrorMessageUtils.handleError(alarmSettingsReturn);
                    String errorstr = ErrorMessageUtils.getErrorMessage(S68OverLimitActivity.this, alarmSettingsReturn.getCode(), alarmSettingsReturn.getMessage());
                    Utils.showToast(S68OverLimitActivity.this, errorstr);
                }
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * 后台更新选中结果
     */
    private void hcUploadAlarmSettings(){
        // No progress dialog is shown for uploads, and the result lives in this task's own field,
        // so overlapping uploads each keep their own response.
        new UiTask() {
            private BaseReturn mReturn;

            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                // Both flags are read when the request is built, "1" for checked and "0" for
                // unchecked, so the server always receives the pair together.
                post.putParam("alarmSoundEnable", cbAlarmVoice.isChecked() ? "1" : "0");
                post.putParam("alarmLampEnable", cbAlarmLight.isChecked() ? "1" : "0");
                mReturn = HttpUtils.hcSetAlarm(post);
            }

            @Override
            public void onUiRun() {
                if (mReturn == null) {
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    return;
                }
                // On failure only a toast appears; the checkbox keeps the state the user set.
                if (!mReturn.isSuccessful()) {
                    ErrorMessageUtils.handleError(mReturn);
                    String error = ErrorMessageUtils.getErrorMessage(S68OverLimitActivity.this, mReturn.getCode(), mReturn.getMessage());
                    Utils.showToast(S68OverLimitActivity.this, error);
                }
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * Handles the same four message codes as the limit-setting screen, with the same show, dismiss
     * and toast behaviour. It is tied to the constructing thread's looper, so messages run in the
     * order sent.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    // No dialog is shown for an activity that is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        // Any previous dialog is dismissed and dropped so only the newest is
                        // referenced.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        mProgressDialog = Utils.getProgressDialog(S68OverLimitActivity.this, (String)msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getThrowableDetail(e));
                    }
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getThrowableDetail(e));
                    }
                    break;
                case SHOW_TOAST_MESSAGE:
                    try {
                        Utils.showToast(S68OverLimitActivity.this, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getThrowableDetail(e));
                    }
                    break;
                case CONNECTION_ERROR:
                    Utils.showToast(S68OverLimitActivity.this, getString(R.string.connection_error));
                    break;
            }
        }
    };

    /**
     * msg.what codes for myHandler; each must stay distinct.
     */
    private final static int SHOW_TOAST_MESSAGE = 3;
    private final static int DISMISS_PROGRESS_DIALOG = 2;
    private final static int SHOW_PROGRESS_DIALOG = 1;
    /* 连接后台错误 */
    private final static int CONNECTION_ERROR = 4;
    /**
     * The progress dialog owned by this screen; only handleMessage creates or dismisses it.
     */
    private Dialog mProgressDialog;
}
