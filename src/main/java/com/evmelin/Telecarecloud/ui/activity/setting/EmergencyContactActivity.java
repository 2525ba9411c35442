/*
 * Lets the user edit, check and save an emergency contact phone number. onCreate fills the field
 * from the User singleton. The save link, or the confirm button of the back dialog, runs
 * checkPhone, which checks the text and calls updateUserInfo. That method runs on a Task and
 * re-sends the whole profile with the number in the phone field. On success it updates User, the
 * local database and MySettingData, then posts to mHandler, which returns the number as the
 * EmergencyContact result and closes the screen; failures come back to mHandler as toast text.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.model.MySettingData;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadSettingListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadSettingListReturn;
import com.evmelin.Telecarecloud.okhttp.model.UpdateUserInfoPost;
import com.evmelin.Telecarecloud.thread.Task;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

public class EmergencyContactActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ib_back;
    private TextView tv_save;
    private HWEditText et_emergency;
    /**
     * Last text read by checkPhone. The worker reads it to build the request, and the handler
     * reads it again for the returned extra, so it must be set before updateUserInfo runs.
     */
    private String emergencyPhone;
    private static final int SET_SET_SUCCESS = 1;
    private static final int SET_SET_Fail = 2;
    private static final int SHOW_TOAST_MESSAGE = 3;
    /**
     * Built during activity construction on the UI thread, so it carries the results of background
     * work back to that thread, where the toasts, setResult and finish run.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_SET_SUCCESS:
                    Utils.showToast(EmergencyContactActivity.this, getString(R.string.upload_data_success));
                    Intent intent = new Intent();
                    intent.putExtra("EmergencyContact", emergencyPhone);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                // A failure code shows nothing and leaves the screen open.
                case SET_SET_Fail:
                    break;
                case SHOW_TOAST_MESSAGE:
                    // obj is expected to hold the error text; a null obj throws here and is only
                    // logged.
                    try{
                        Utils.showToast(EmergencyContactActivity.this, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contact);
        setTitle(getString(R.string.emergency_contact));
        GA.getInstance().onScreenView("緊急電話");
        tv_save = (TextView) findViewById(R.id.tv_save);
        et_emergency = (HWEditText) findViewById(R.id.et_emergency);
        tv_save.setOnClickListener(this);
        ib_back = (ImageView) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        // A null or empty stored value leaves the field blank. Otherwise the number is shown and
        // copied into MySettingData, so both hold the same value.
        if (!"".equals(User.getInstance().getEmergency()) && User.getInstance().getEmergency() != null) {
            et_emergency.setText(User.getInstance().getEmergency());
            MySettingData.getInstance().setEmergencyPhone(User.getInstance().getEmergency());
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, so a double tap on save does
        // not start two uploads.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_save:
                checkPhone();
                break;
            case R.id.ib_back:
                // The back icon leaves straight away when the field still equals the stored
                // number. Otherwise it asks whether to save. "Yes" closes only when checkPhone
                // accepts a non-empty number (an empty field waits on the clear dialog), and
                // closing does not wait for the server reply.
                if (!et_emergency.getText().toString().equals(User.getInstance().getEmergency() == null ? "" : User.getInstance().getEmergency())) {
                    DialogUtils.showComplexChoiceDialog(this, null, "是否儲存?", getResources().getString(R.string.postive), getResources().getString(R.string.cancel), new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            if (checkPhone() && !"".equals(emergencyPhone)) {
                                finish();
                            }
                        }
                    }, new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Returns RESULT_OK with no extra, unlike the success path in mHandler, which attaches the
     * number.
     */
    private void onSelected() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns true for a number matching either configured format, where the upload starts at
     * once. It also returns true for an empty field, where the upload starts only if the user
     * confirms clearing, and cancelling does nothing. Any other text shows a format error and
     * returns false. True means the input was accepted, not that the save succeeded.
     */
    private boolean checkPhone() {
        emergencyPhone = et_emergency.getText().toString();
        if (emergencyPhone.matches(HC1Application.phoneFormat) || emergencyPhone.matches(HC1Application.phoneTwFormat)) {
            updateUserInfo();
            return true;
        } else if ("".equals(emergencyPhone)) {
            DialogUtils.showComplexChoiceDialog(this, null, getString(R.string.clear_emergency), getString(R.string.dialog_ok), getString(R.string.dialog_cancle), new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    updateUserInfo();
                }
            }, new MyDialogClickInterface() {
                @Override
                public void onClick() {

                }
            });
            return true;
        } else {
            Utils.showToast(EmergencyContactActivity.this, getString(R.string.phone_number_error));
            return false;
        }
    }

    /**
     * The update call carries the full profile, so every User field is re-sent unchanged, each
     * AES-encrypted with the app key except the uid. The emergency number goes in the phone field,
     * and an empty number is sent the same way to clear it.
     */
    private void updateUserInfo() {
        new Task() {
            @Override
            public void onRun() {
                try {
                    UpdateUserInfoPost updateUserInfoPost = new UpdateUserInfoPost();
                    updateUserInfoPost.setKEY_BIRTHDAY(AES.encrypt(User.getInstance().getBirthday(), HC1Application.telecarecloud_sk));
                    updateUserInfoPost.setKEY_GENDAR(AES.encrypt(User.getInstance().getGenderNew(), HC1Application.telecarecloud_sk));
                    updateUserInfoPost.setKEY_HEIGHT(AES.encrypt(User.getInstance().getHeight(), HC1Application.telecarecloud_sk));
                    updateUserInfoPost.setKEY_IDENTITY(AES.encrypt(User.getInstance().getIdentity(), HC1Application.telecarecloud_sk));
                    updateUserInfoPost.setKEY_NICKNAME(AES.encrypt(User.getInstance().getNickname(), HC1Application.telecarecloud_sk));
                    updateUserInfoPost.setKEY_PHONE(AES.encrypt(emergencyPhone, HC1Application.telecarecloud_sk));
                    updateUserInfoPost.setKEY_REALNAME(AES.encrypt(User.getInstance().getRealname(), HC1Application.telecarecloud_sk));
                    updateUserInfoPost.setKEY_UID(User.getInstance().getUid());
                    updateUserInfoPost.setKEY_WEIGHT(AES.encrypt(User.getInstance().getWeight(), HC1Application.telecarecloud_sk));
                    updateUserInfoPost.setKEY_BLOODTYPE(AES.encrypt(User.getInstance().getBloodType(), HC1Application.telecarecloud_sk));
                    BaseReturn betr = HttpUtils.getUpdateUserInfoNew(updateUserInfoPost);
                    // Only a status string of true counts as success, and local state changes only
                    // then, so a failed save keeps the old number in User and in the database.
                    if (betr != null && betr.getStatus().equals("true")) {
                        GA.getInstance().onEvent("緊急電話設定完成");
                        User.getInstance().setEmergency(emergencyPhone);
                        DaoHelper.getInstance().save(User.getInstance());
                        MySettingData.getInstance().setEmergencyPhone(emergencyPhone);
                        // Posted rather than handled here so the toast, result and finish happen
                        // on the handler's thread.
                        mHandler.sendEmptyMessage(SET_SET_SUCCESS);
                    } else {
                        // A null reply gets the generic failure text; otherwise the server code
                        // and message are mapped to a readable message.
                        ErrorMessageUtils.handleError(betr);
                        String errorMsg;
                        if (betr == null){
                            errorMsg = getString(R.string.upload_data_failed);
                        } else {
                            errorMsg = ErrorMessageUtils.getErrorMessage(EmergencyContactActivity.this, betr.getCode(), betr.getMessage());
                        }
                        Message message = new Message();
                        message.what = SHOW_TOAST_MESSAGE;
                        message.obj = errorMsg;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                    Message message = new Message();
                    message.what = SHOW_TOAST_MESSAGE;
                    message.obj = getString(R.string.upload_data_failed);
                    mHandler.sendMessage(message);
                }

            }
        }.execute();
    }

    /**
     * A second save path, through the settings-list endpoint. It checks connectivity first, then
     * sends the uid, the number and the four flags from MySettingData. On success it updates User,
     * the database and MySettingData just as updateUserInfo does; a rejected reply posts
     * SET_SET_Fail, which shows nothing.
     */
    class hcUploadSettinglistThread extends Thread {
        @Override
        public void run() {
            super.run();
            if (Utils.getNetWorkStatus(EmergencyContactActivity.this)) {
                HcUploadSettingListPost hcUploadSettingListPost = null;
                try {
                    hcUploadSettingListPost = new HcUploadSettingListPost();
                    hcUploadSettingListPost.setUid(User.getInstance().getUid());
                    hcUploadSettingListPost.setEmergencyPhone(emergencyPhone);
                    hcUploadSettingListPost.setIfDoctor(MySettingData.getInstance().getIfDoctor());
                    hcUploadSettingListPost.setIfNotification(MySettingData.getInstance().getIfNotification());
                    hcUploadSettingListPost.setIfPedometer(MySettingData.getInstance().getIfPedometer());
                    hcUploadSettingListPost.setIfPerson(MySettingData.getInstance().getIfPerson());
                    HcUploadSettingListReturn huslr = HttpUtils.hcUploadSettinglist(hcUploadSettingListPost);
                    if (huslr != null && huslr.getStatus().equals("true")) {
                        User.getInstance().setEmergency(emergencyPhone);
                        DaoHelper.getInstance().save(User.getInstance());
                        MySettingData.getInstance().setEmergencyPhone(emergencyPhone);
                        mHandler.sendEmptyMessage(SET_SET_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(SET_SET_Fail);
                    }
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                    String errorMsg = ErrorMessageUtils.getErrorMessage(EmergencyContactActivity.this, "-1", "");
                    Utils.showToast(EmergencyContactActivity.this, errorMsg);
                }
            } else {
                Utils.showToast(EmergencyContactActivity.this, getString(R.string.connection_error));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same check as the back icon: a null stored value counts as empty. So with nothing stored
        // and an empty field the screen closes without a dialog, while a stored 0912345678 against
        // a typed 0912345679 brings up the save prompt.
        if (!et_emergency.getText().toString().equals(User.getInstance().getEmergency() == null ? "" : User.getInstance().getEmergency())) {
            DialogUtils.showComplexChoiceDialog(this, null, "是否儲存?", getResources().getString(R.string.postive), getResources().getString(R.string.cancel), new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    if (checkPhone() && !"".equals(emergencyPhone)) {
                        finish();
                    }
                }
            }, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }
}
