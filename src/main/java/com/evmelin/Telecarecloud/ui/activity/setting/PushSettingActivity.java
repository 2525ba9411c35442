/*
 * onCreate shows the stored switch states, and a tap on any switch uploads all three current
 * states on a UiTask. onRun makes the request, and onUiRun then either saves the new values into
 * MySettingData or restores the switches and shows an error. MySettingData therefore changes only
 * after the server accepts, and it always holds the last accepted values.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.model.MySettingData;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadSettingListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadSettingListReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * Push settings, opened from a chat whose message the server refused because the member does not
 * take private messages: notifications, messages from the care team and from other members, each
 * "1" on and "0" off in MySettingData, uploaded with api/hcUploadSettinglist when changed.
 */
public class PushSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each box is checked only when its stored value is exactly "1".
     */
    private CheckBox cbNotification, cbDoctor, cbPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        setTitle(getString(R.string.push_setting_title));
        cbNotification = (CheckBox) findViewById(R.id.cb_notification);
        cbDoctor = (CheckBox) findViewById(R.id.cb_doctor);
        cbPerson = (CheckBox) findViewById(R.id.cb_person);
        // The boxes are filled before the listeners are set. setChecked does not fire an
        // OnClickListener anyway.
        showSetting();
        cbNotification.setOnClickListener(this);
        cbDoctor.setOnClickListener(this);
        cbPerson.setOnClickListener(this);
    }

    private void showSetting() {
        MySettingData data = MySettingData.getInstance();
        // Any stored value other than "1", null included, shows as unchecked.
        cbNotification.setChecked("1".equals(data.getIfNotification()));
        cbDoctor.setChecked("1".equals(data.getIfDoctor()));
        cbPerson.setChecked("1".equals(data.getIfPerson()));
    }

    @Override
    public void onClick(View v) {
        // Every tap sends all three states, not just the one changed. For example, unticking the
        // care-team box while the other two are ticked sends "1", "0", "1".
        uploadTask(cbNotification.isChecked() ? "1" : "0", cbDoctor.isChecked() ? "1" : "0",
                cbPerson.isChecked() ? "1" : "0");
    }

    private void uploadTask(final String ifNotification, final String ifDoctor, final String ifPerson) {
        new UiTask() {
            // Set in onRun and read in onUiRun; it stays null when the request throws.
            HcUploadSettingListReturn ret = null;

            @Override
            public void onRun() {
                try {
                    MySettingData data = MySettingData.getInstance();
                    HcUploadSettingListPost post = new HcUploadSettingListPost();
                    post.setUid(User.getInstance().getUid());
                    // Emergency phone and pedometer come from the stored settings unchanged,
                    // because the post carries the whole list and this screen edits only three of
                    // its fields.
                    post.setEmergencyPhone(data.getEmergencyPhone());
                    post.setIfDoctor(ifDoctor);
                    post.setIfNotification(ifNotification);
                    post.setIfPedometer(data.getIfPedometer());
                    post.setIfPerson(ifPerson);
                    ret = HttpUtils.hcUploadSettinglist(post);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // Skips the update when the screen is already closing, so no toast or switch
                // change reaches a finishing activity.
                if (isFinishing()) {
                    return;
                }
                if (ret != null && "true".equals(ret.getStatus())) {
                    MySettingData data = MySettingData.getInstance();
                    data.setIfNotification(ifNotification);
                    data.setIfDoctor(ifDoctor);
                    data.setIfPerson(ifPerson);
                } else {
                    // The switches go back to the values last saved.
                    showSetting();
                    // A null reply means an exception or no answer, and is shown as a network
                    // error instead of a server message.
                    if (ret == null) {
                        Utils.showToast(PushSettingActivity.this, R.string.error_code_message_network_exception);
                    } else {
                        Utils.showToast(PushSettingActivity.this,
                                ErrorMessageUtils.getErrorMessage(PushSettingActivity.this, ret.getCode(), ret.getMessage()));
                    }
                }
            }
        }.execute();
    }
}
