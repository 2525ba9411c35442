/*
 * Lets the signed-in user view and edit five range bounds: SaO2 lower, respiration rate lower and
 * upper, and heart rate lower and upper, all tied to the user's uid. onCreate looks up the views,
 * then hcGetSaO2NormalRange loads the server values into rangeReturn, and setData copies them into
 * the edit boxes. Tapping save runs checkDataValid, may show a confirmation dialog, and then
 * hcUploadSaO2NormalRange posts the boxes and closes the screen on success. onBackPressed compares
 * the boxes with rangeReturn and offers to save when they differ. Progress dialogs and
 * connection-error toasts are routed through myHandler messages.
 */
package com.evmelin.Telecarecloud.ui.activity.mio.s68;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.SaO2NormalRangeReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterfaceNew;

/**
 * S68超限设置界面
 */
public class S68LimitSettingActivity extends BaseActivity {

    private ImageView ib_back;
    private HWEditText etSaO2RangeLower;
    private HWEditText etRespirationRateRangeLower;
    private HWEditText etRespirationRateRangeUpper;
    private HWEditText etHeartRateRangeLower;
    private HWEditText etHeartRateRangeUpper;
    private TextView tvSave;

    /**
     * Last response from the load request; it stays null until a response arrives, and it is read
     * by setData and by checkDataChanged as the baseline for unsaved edits.
     */
    private SaO2NormalRangeReturn rangeReturn;
    /**
     * Result of the latest upload; onRun writes it and onUiRun reads it.
     */
    private BaseReturn mReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s68_limit_setting);
        setTitle(R.string.s68_over_limit_setting);
        // Views are looked up before the load starts because the load's result handler writes into
        // these boxes.
        initView();
        //获取
        hcGetSaO2NormalRange();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ib_back = (ImageView) findViewById(R.id.ib_back);
        etSaO2RangeLower = (HWEditText) findViewById(R.id.etSaO2RangeLower);
        etRespirationRateRangeLower = (HWEditText) findViewById(R.id.etRespirationRateRangeLower);
        etRespirationRateRangeUpper = (HWEditText) findViewById(R.id.etRespirationRateRangeUpper);
        etHeartRateRangeLower = (HWEditText) findViewById(R.id.etHeartRateRangeLower);
        etHeartRateRangeUpper = (HWEditText) findViewById(R.id.etHeartRateRangeUpper);
        tvSave = (TextView) findViewById(R.id.tvSave);
        // The back icon goes through onBackPressed, so unsaved edits get the same save prompt as
        // the hardware back key.
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Invalid input shows its own dialog or toast inside checkDataValid, and nothing
                // is uploaded.
                if (checkDataValid()) {
                    // The preference key is a fixed prefix plus the uid, so each user on the
                    // device has their own flag; it defaults to true, so a user's first save shows
                    // the confirmation.
                    if (SharedPreferencesUtil.getBoolean("s68_limit_setting_save_hint" + User.getInstance().getUid(), true)) {
                        DialogUtils.showComplexChoiceCheckDialog(S68LimitSettingActivity.this, "", getString(R.string.s68_limit_setting_save_hint),
                                getString(R.string.s68_limit_setting_save_confirm),
                                getString(R.string.s68_limit_setting_save_cancle),
                                getString(R.string.s68_limit_setting_save_hint_nomore),
                                new MyDialogClickInterfaceNew() {
                                    @Override
                                    public void onClick(String num) {
                                        // A "1" argument clears the flag so later saves for this
                                        // uid skip the dialog; any other value leaves it set.
                                        if (CheckUtil.isInteger(num) && "1".equals(num)) {
                                            //不再提示
                                            SharedPreferencesUtil.saveBoolean("s68_limit_setting_save_hint" + User.getInstance().getUid(), false);
                                        }
                                        // Confirming uploads; the cancel callback below may also
                                        // store the flag but never uploads.
                                        hcUploadSaO2NormalRange();
                                    }
                                },
                                new MyDialogClickInterfaceNew() {
                                    @Override
                                    public void onClick(String num) {
                                        if (CheckUtil.isInteger(num) && "1".equals(num)) {
                                            //不再提示
                                            SharedPreferencesUtil.saveBoolean("s68_limit_setting_save_hint" + User.getInstance().getUid(), false);
                                        }
                                    }
                                }, null);
                    }else{
                        // The hint was turned off earlier for this uid, so the upload starts
                        // without a dialog.
                        hcUploadSaO2NormalRange();
                    }
                }
            }
        });

    }

    /**
     * 获取
     */
    private void hcGetSaO2NormalRange() {
        // A progress dialog is shown before the request; every path through onUiRun sends a
        // dismiss, so it never stays on screen.
        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {

            @Override
            public void onRun() {
                BasePost post = new BasePost();
                // The request carries only the uid; the server decides which ranges to return.
                post.putParam("uid", User.getInstance().getUid());
                rangeReturn = HttpUtils.hcGetSaO2NormalRange(post);
            }

            @Override
            public void onUiRun() {
                // A null response counts as a connection failure: the boxes keep their layout
                // values and rangeReturn stays null, so a later back press leaves without a
                // prompt.
                if (rangeReturn == null) {
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    return;
                }
                if (rangeReturn.isSuccessful()) {
                    setData(rangeReturn);
                } else {
                    // On a server-side failure rangeReturn is still kept, so checkDataChanged
                    // compares the boxes against its fields.
                    ErrorMessageUtils.handleError(rangeReturn);
                    String error = ErrorMessageUtils.getErrorMessage(S68LimitSettingActivity.this, rangeReturn.getCode(), rangeReturn.getMessage());
                    Utils.showToast(S68LimitSettingActivity.this, error);
                }
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * 上传正常范围
     */
    private void hcUploadSaO2NormalRange() {
        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {

            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                // Each box is sent trimmed if it parses as an integer, otherwise as an empty
                // string. After checkDataValid passes, every non-empty box holds an in-range
                // integer, so "" goes out only for blank boxes; for example "  98 " is sent as
                // "98".
                post.putParam("saO2RangeLower", CheckUtil.isInteger(etSaO2RangeLower.getText().toString().trim()) ?
                        etSaO2RangeLower.getText().toString().trim() : "");
                post.putParam("respirationRateRangeLower", CheckUtil.isInteger(etRespirationRateRangeLower.getText().toString().trim()) ?
                        etRespirationRateRangeLower.getText().toString().trim() : "");
                post.putParam("respirationRateRangeUpper", CheckUtil.isInteger(etRespirationRateRangeUpper.getText().toString().trim()) ?
                        etRespirationRateRangeUpper.getText().toString().trim() : "");
                post.putParam("heartRateRangeLower", CheckUtil.isInteger(etHeartRateRangeLower.getText().toString().trim()) ?
                        etHeartRateRangeLower.getText().toString().trim() : "");
                post.putParam("heartRateRangeUpper", CheckUtil.isInteger(etHeartRateRangeUpper.getText().toString().trim()) ?
                        etHeartRateRangeUpper.getText().toString().trim() : "");
                mReturn = HttpUtils.hcUploadSaO2NormalRange(post);
            }

            @Override
            public void onUiRun() {
                if (mReturn == null) {
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    return;
                }
                if (mReturn.isSuccessful()) {
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    // Only a successful upload closes the screen; on failure the toast below shows
                    // and the user can correct the values and save again.
                    finish();
                } else {
                    ErrorMessageUtils.handleError(mReturn);
                    String error = ErrorMessageUtils.getErrorMessage(S68LimitSettingActivity.this, mReturn.getCode(), mReturn.getMessage());
                    Utils.showToast(S68LimitSettingActivity.this, error);
                }
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * 设置数据
     */
    private void setData(SaO2NormalRangeReturn data) {
        // Repeating the success check lets setData be handed any response, including a failed one,
        // without changing the boxes.
        if (data != null && data.isSuccessful()) {
            // Only values CheckUtil.isInteger accepts are written; any other value leaves the box
            // as it was laid out.
            if (CheckUtil.isInteger(data.getSaO2RangeLower())) {
                etSaO2RangeLower.setText(data.getSaO2RangeLower());//血氧正常值下限
            }
            if (CheckUtil.isInteger(data.getRespirationRateRangeLower())) {
                etRespirationRateRangeLower.setText(data.getRespirationRateRangeLower());//呼吸率正常值下限
            }
            if (CheckUtil.isInteger(data.getRespirationRateRangeUpper())) {
                etRespirationRateRangeUpper.setText(data.getRespirationRateRangeUpper());//呼吸率正常值上限
            }

            if (CheckUtil.isInteger(data.getHeartRateRangeLower())) {
                etHeartRateRangeLower.setText(data.getHeartRateRangeLower());//脉率正常值下限
            }
            if (CheckUtil.isInteger(data.getHeartRateRangeUpper())) {
                etHeartRateRangeUpper.setText(data.getHeartRateRangeUpper());//脉率正常值上限
            }
        }
    }

    /**
     * 检查数据是否有效
     */
    private boolean checkDataValid(){
        // Checks run in a fixed order and return at the first failure, so at most one message
        // appears. The bounds are inclusive: SaO2 1–100, respiration 1–80, heart 1–220.
        if(!dataInRange(etSaO2RangeLower.getText().toString().trim(), 1, 100)){
            return false;
        }
        if(!dataInRange(etRespirationRateRangeLower.getText().toString().trim(), 1, 80)){
            return false;
        }
        if(!dataInRange(etRespirationRateRangeUpper.getText().toString().trim(), 1, 80)){
            return false;
        }
        // Order is checked only after both respiration bounds pass their range checks; for example
        // lower 30 and upper 20 stops here with a toast.
        if(!dataInorder(etRespirationRateRangeLower.getText().toString().trim(),
                etRespirationRateRangeUpper.getText().toString().trim())){
            return false;
        }
        if(!dataInRange(etHeartRateRangeLower.getText().toString().trim(), 1, 220)){
            return false;
        }
        if(!dataInRange(etHeartRateRangeUpper.getText().toString().trim(), 1, 220)){
            return false;
        }
        if(!dataInorder(etHeartRateRangeLower.getText().toString().trim(),
                etHeartRateRangeUpper.getText().toString().trim())){
            return false;
        }
        return true;
    }

    /**
     * 检查范围是否有效
     */
    private boolean dataInRange(String rangeStr, int min, int max){
        // A blank string passes, so any box may be left empty. With min 1 and max 80, "0" fails,
        // "80" passes and "8a" fails as a non-integer.
        if(!StringUtil.isEmpty(rangeStr)){
            if(!CheckUtil.isInteger(rangeStr)){
                showErrorDialog();
                return false;
            }
            int rangeint = Integer.parseInt(rangeStr);
            if((rangeint < min) || (rangeint > max)){
                showErrorDialog();
                return false;
            }
        }
        return true;
    }

    /**
     * 检查范围顺序
     */
    private boolean dataInorder(String rangeStr1, String rangeStr2){
        // If either side is blank or not an integer, the order is not checked. Equal values fail,
        // so 60 and 60 return false because the lower bound must be strictly below the upper.
        if(CheckUtil.isInteger(rangeStr1) && CheckUtil.isInteger(rangeStr2)){
            int rangeint1 = Integer.parseInt(rangeStr1);
            int rangeint2 = Integer.parseInt(rangeStr2);
            if(rangeint1 >= rangeint2){
                Utils.showToast(S68LimitSettingActivity.this, getString(R.string.s68_limit_setting_data_error1));
                return false;
            }
        }
        return true;
    }

    /**
     * 显示错误提示框
     */
    private void showErrorDialog(){
        // The same message covers both non-integer and out-of-range input.
        DialogUtils.showSingleChoiceDialog(this, "",
                getString(R.string.s68_limit_setting_data_error2),
                "我知道了");
    }

    //判断数据是否有更改
    private boolean checkDataChanged(){
        // With no loaded response there is nothing to compare against, so leaving the screen never
        // prompts.
        if(rangeReturn == null){
            return false;
        }
        // A field the server returned as null is compared as an empty string, so an empty box
        // does not count as changed.
        if(!etSaO2RangeLower.getText().toString().trim().equals(rangeReturn.getSaO2RangeLower() == null ? "" : rangeReturn.getSaO2RangeLower())){
            return true;
        }
        if(!etRespirationRateRangeLower.getText().toString().trim().equals(rangeReturn.getRespirationRateRangeLower() == null ? "" : rangeReturn.getRespirationRateRangeLower())){
            return true;
        }
        if(!etRespirationRateRangeUpper.getText().toString().trim().equals(rangeReturn.getRespirationRateRangeUpper() == null ? "" : rangeReturn.getRespirationRateRangeUpper())){
            return true;
        }
        if(!etHeartRateRangeLower.getText().toString().trim().equals(rangeReturn.getHeartRateRangeLower() == null ? "" : rangeReturn.getHeartRateRangeLower())){
            return true;
        }
        if(!etHeartRateRangeUpper.getText().toString().trim().equals(rangeReturn.getHeartRateRangeUpper() == null ? "" : rangeReturn.getHeartRateRangeUpper())){
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // When any box differs from the loaded values, a yes/no dialog decides between saving and
        // discarding.
        if(checkDataChanged()){
            DialogUtils.showComplexChoiceDialog(S68LimitSettingActivity.this,
                    null,
                    "是否儲存？",
                    "是", "否",
                    new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            // "Yes" replays the save click, so validation, the optional
                            // confirmation and the upload all run again, and the screen closes
                            // only when the upload succeeds.
                            tvSave.performClick();
                        }
                    }, new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            // "No" closes the screen and drops the edits without uploading.
                            finish();
                        }
                    });
        }else{
            // When nothing changed, the default back behaviour runs.
            super.onBackPressed();
        }
    }

    /**
     * The Handler is created without a Looper while the activity is being constructed, so it uses
     * that thread's looper, and messages are handled in the order they are sent. This keeps a
     * dismiss sent after a show from being handled first.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    // No new dialog is attached to an activity that is already finishing.
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        // Any earlier dialog is dismissed and dropped, so mProgressDialog always
                        // refers to the latest one.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        // Every message in this file is sent empty, so the text passed here is
                        // null.
                        mProgressDialog = Utils.getProgressDialog(S68LimitSettingActivity.this, (String)msg.obj);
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
                        // Exceptions in this case, such as a null msg.obj, are logged and not
                        // rethrown.
                        Utils.showToast(S68LimitSettingActivity.this, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getThrowableDetail(e));
                    }
                    break;
                case CONNECTION_ERROR:
                    Utils.showToast(S68LimitSettingActivity.this, getString(R.string.connection_error));
                    break;
            }
        }
    };
    /**
     * These are msg.what codes for myHandler and must stay distinct.
     */
    private final static int SHOW_TOAST_MESSAGE = 3;
    private final static int DISMISS_PROGRESS_DIALOG = 2;
    private final static int SHOW_PROGRESS_DIALOG = 1;
    /* 连接后台错误 */
    private final static int CONNECTION_ERROR = 4;
    /**
     * The single progress dialog this screen owns; only handleMessage creates or dismisses it.
     */
    private Dialog mProgressDialog;
}
