/*
 * Records one uric acid reading for the logged-in user or for a family member passed in the
 * "people" extra, and uploads it. The value and measurement time come from the JSON in the
 * "devicedata" extra, which setDeviceJournalData parses after initView has built the views.
 * Tapping save checks the value, queues a progress dialog, and runs the upload inside a
 * SingleTask. The task reports back only by sending message codes to mHandler. mHandler then
 * finishes on success, saves the entry to the local database as an offline entry, or offers a
 * retry dialog.
 */
package com.evmelin.Telecarecloud.ui.activity.jump;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.okhttp.model.UAJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.model.DeviceJournalData;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BTAddUAJournalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used by the task and by mHandler for toasts, dialogs and broadcasts.
     */
    private Activity mContext = this;

    private ImageView ivAvatar, ivClose, ivBack;
    private TextView tvName;
    private HWEditText etUA;
    private TextView tvSave;
    private TextView tvJournalTime, tvSaveTo;

    private TextView tvTitle;

    private Dialog mProgressDialog;
    /**
     * Replaced in onCreate by the "devicedata" extra, and only parsed when StringUtil.isEmpty
     * reports it non-empty.
     */
    private String mDeviceDataString = "";

    /**
     * Starts as the logged-in user's uid; initView swaps in the family member's uid, and that uid
     * is the one the reading is posted under.
     */
    private String mUid;
    /**
     * Overwritten in setDeviceJournalData before its only use there, the range colouring.
     */
    private String mGender;

    private FamilyMemberData mFamilyMemberData;
    private DeviceJournalData mDeviceJournalData;

    /**
     * Message codes handled by mHandler's switch; they only need to be distinct from one another.
     */
    private final static int SHOW_PROGRESS_DIALOG = 0;
    private final static int DISMISS_PROGRESS_DIALOG = 1;
    private final static int SHOW_TOAST_MESSAGE = 3;
    private final static int PUBLISH_SUCCESS = 4;
    private final static int UPLOAD_DIARY_FAIL = 10;
    private final static int ADD_DB_DIARY_SUCCESS = 9;
    private final static int JOURNAL_SAVE_OFFLINE_FAIL = 15;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_activity_add_journal_ua);
        //初始化变量；
        mUid = User.getInstance().getUid();
        mGender = User.getInstance().getGenderNew();
        
        Intent intent = getIntent();
        mDeviceDataString = intent.getStringExtra("devicedata");
        mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");

        // initView must run before setDeviceJournalData, because that method writes into etUA and
        // tvJournalTime and relies on mUid already being chosen.
        initView();
        initEvent();

        setDeviceJournalData();
    }

    private void initView() {
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        ivBack = (ImageView) this.findViewById(R.id.ib_back);

        ivAvatar = (ImageView) this.findViewById(R.id.ivAvatar);
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(),
                ivAvatar, ImageLoadOptions.getOptionsAvatar(),
                ImageLoadOptions.getImageLoadigListener());
        tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText(User.getInstance().getRealname().toString());

        tvSaveTo = (TextView) findViewById(R.id.tvSaveTo);

        // With a family member, their avatar (with gender-based default options) and name are
        // shown, and the upload targets their uid.
        if (mFamilyMemberData != null) {
            // 获取图片地址
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mFamilyMemberData.avatar,
                    ivAvatar, ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew),
                    ImageLoadOptions.getImageLoadigListener());
            tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText(mFamilyMemberData.realname);
            mUid = mFamilyMemberData.uid;
        } else {
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(),
                    ivAvatar, ImageLoadOptions.getOptionsAvatar(),
                    ImageLoadOptions.getImageLoadigListener());
            tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText(User.getInstance().getRealname().toString());
        }

        tvJournalTime = (TextView) findViewById(R.id.tvJournalTime);
        // Shows the current time until setDeviceJournalData replaces it with the device's
        // measurement time.
        tvJournalTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", System.currentTimeMillis()));


        etUA = (HWEditText) findViewById(R.id.etUA);
        // Disabled, so the value can only be filled in by setDeviceJournalData from the device
        // data.
        etUA.setEnabled(false);


        tvSave = (TextView) findViewById(R.id.tvSave);
        ivClose = (ImageView) findViewById(R.id.ivClose);
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        etUA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // String.matches must match the whole text, so only an exact "0" is cleared; "0.5"
                // stays. Clearing re-enters this listener with "", which does not match, so it
                // does not loop.
                if (etUA.getText().toString().matches("^0")) {
                    etUA.setText("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result. The caller gets RESULT_CANCELED unless an
        // UPLOAD_DIARY_FAIL message earlier set RESULT_OK.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Drops a click that ClickUtils judges too close to the previous one, which keeps a second
        // tap from starting a second upload.
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.ib_back:
            case R.id.ivClose:
                onBackPressed();
                break;
            case R.id.tvSave:
                // The progress message is queued before the task starts, so it is handled ahead of
                // the task's result messages.
                if (checkData()) {
                    showDialog();
                    uploadJournal();
                }
                break;
        }
    }

    // 检查格式是否正确
    private boolean checkData() {

        // Rejecting empty text first keeps Double.valueOf below from receiving an empty string.
        if (TextUtils.isEmpty(etUA.getText().toString())) {
            String error = getResources().getString(R.string.error_null_journal);
            Utils.showToast(mContext, error);
            return false;
        }

        // Both bounds are inclusive: 0.1 and 30 pass, while 0.09 or 30.5 show the out-of-range
        // toast.
        if (Double.valueOf(etUA.getText().toString()) < 0.1 || Double.valueOf(etUA.getText().toString()) > 30) {
            Utils.showUAExceptionToast(mContext);
            return false;
        }

        return true;
    }


    private void setDeviceJournalData() {

        if (!StringUtil.isEmpty(mDeviceDataString)) {
            mDeviceJournalData = JsonUtil.parseJson(mDeviceDataString, DeviceJournalData.class);

            if (!StringUtil.isEmpty(mDeviceJournalData.uricacid)) {
                // Passing through Double normalises the text, e.g. "5" becomes "5.0".
                etUA.setText("" + Double.valueOf(mDeviceJournalData.uricacid));
            }

            if (!StringUtil.isEmpty(mDeviceJournalData.mesureuricacidTime)) {
                // The time is parsed as epoch milliseconds. When it is missing, the current time
                // is stored instead, because uploadJournal reads mesureuricacidTime as the record
                // time.
                tvJournalTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", Long.valueOf(mDeviceJournalData.mesureuricacidTime)));
            }else{
                mDeviceJournalData.mesureuricacidTime = "" + System.currentTimeMillis();
            }

            // A reading with a MAC address has its time label made non-clickable and its icons
            // removed, and its value coloured by range.
            if (!StringUtil.isEmpty(mDeviceJournalData.uricacidMacAddress)) {
                tvJournalTime.setOnClickListener(null);
                tvJournalTime.setCompoundDrawables(null, null, null, null);
                if (mFamilyMemberData != null){
                    mGender = mFamilyMemberData.genderNew;
                }else{
                    mGender = User.getInstance().getGenderNew();
                }
                // The normal range depends on mGender: "0" uses 3.5–7.2, "1" uses 2.6–6.0, and
                // empty or "2" uses 3.0–7.2, with ends inclusive. For example, 6.5 is abnormal for
                // "1" (above 6.0) but normal for "0".
                if ((("0".equals(mGender)) && (Double.valueOf(mDeviceJournalData.uricacid) > 7.2 || Double.valueOf(mDeviceJournalData.uricacid) < 3.5)) || ("1".equals(mGender) && (Double.valueOf(mDeviceJournalData.uricacid) > 6.0 || Double.valueOf(mDeviceJournalData.uricacid) < 2.6)) || ((StringUtil.isEmpty(mGender) || "2".equals(mGender)) && (Double.valueOf(mDeviceJournalData.uricacid) > 7.2 || Double.valueOf(mDeviceJournalData.uricacid) < 3.0))) {
                    etUA.setTextColor(getResources().getColor(R.color.text_abnormal));
                } else {
                    etUA.setTextColor(getResources().getColor(R.color.text_color_blue));
                }
               
            }
        }

    }

    // 上传日志
    private void uploadJournal() {
        new SingleTask() {
            @Override
            public void onRun() {
                // The request posts under mUid, while "activeuid" below always carries the
                // logged-in user's uid.
                UAJournalPost post = new UAJournalPost();
                post.setUid(mUid);
                post.setUricacid(etUA.getText().toString());
                // moluricacid is derived from the same text by Utils.uaUnitExchange with first
                // argument 0.
                post.setMoluricacid(Utils.uaUnitExchange(0, Double.valueOf(etUA.getText().toString())));
                // Set in setDeviceJournalData, either from the device or to the time the screen
                // opened.
                post.setRecordTime(mDeviceJournalData.mesureuricacidTime);

                // devicefrom is "1" only when the reading carries a MAC address, otherwise empty.
                if (!StringUtil.isEmpty(mDeviceJournalData.uricacidMacAddress)) {
                    post.setDevicefrom("1");
                } else {
                    post.setDevicefrom("");
                }
                post.setMacAddress(mDeviceJournalData.uricacidMacAddress);
                post.putParam("activeuid", User.getInstance().getUid());
                post.setAppFrom(JumpData.appType);

                UploadJournalReturn ujr = HttpUtils.hcMUploaduricacidhealthlog(post);

                // 上传成功
                if ((ujr != null) && ("true".equals(ujr.getStatus()))) {
                    // A stillmember of "0" still ends as a success. Before that, a toast is queued
                    // and the family row for the logged-in uid and the member's uid is deleted
                    // through FamilyDataService.
                    if ("0".equals(ujr.getStillmember())) {
                        String error = getResources().getString(R.string.journal_upload_family_error);
                        Message message = new Message();
                        message.what = SHOW_TOAST_MESSAGE;
                        message.obj = error;
                        mHandler.sendMessage(message);
                        FamilyDataService.delWithUid(User.getInstance().getUid(), mFamilyMemberData.uid);
                    }
                    mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
                    // Broadcasts the "ReflashUI" action so listening screens can reload.
                    mContext.sendBroadcast(new Intent("ReflashUI"));
                } else {
                    // 上传日志失败，则尝试保存离线日志到本地数据库
                    if ((ujr != null) && (ujr.getCode().equals("0207"))) {
                        mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
                    } else if (JournalUtils.ifOutJournalUA(User.getInstance().getUid())){
                        mHandler.sendEmptyMessage(JOURNAL_SAVE_OFFLINE_FAIL);
                    } else {
                        JournalUtils.saveNewUAJournalDataToDB(post, null);
                        mHandler.sendEmptyMessage(ADD_DB_DIARY_SUCCESS);
                    }
                }
                // Sent last on every path, after the result message, so it is handled after it.
                // The dialog is therefore dismissed even when the result already called finish.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    // 显示进度框
    private void showDialog() {
        Message message = new Message();
        message.what = SHOW_PROGRESS_DIALOG;
        message.obj = getResources().getString(R.string.uploading);
        mHandler.sendMessage(message);
    }

    /**
     * A Handler built without a Looper binds to the thread that creates it, here the activity's
     * thread, so every view change from the task goes through this switch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    try {
                        // Any previous dialog is dismissed and dropped before a new one is
                        // created, so mProgressDialog refers to one dialog at a time.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        mProgressDialog = Utils.getProgressDialog(mContext, (String) msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));

                    }
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));

                    }
                    break;
                case SHOW_TOAST_MESSAGE:
                    try {
                        Utils.showToast(mContext, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));

                    }
                    break;
                case PUBLISH_SUCCESS:
                    try {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));

                    }
                    break;
                case ADD_DB_DIARY_SUCCESS:
                    Utils.showToast(mContext, getString(R.string.off_line_synchronous));
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case UPLOAD_DIARY_FAIL:
                    Utils.showToast(mContext, getString(R.string.diary_off_line_repeat));
                    // Sets RESULT_OK but does not finish, leaving the user on this screen.
                    setResult(Activity.RESULT_OK);
                    break;

                case JOURNAL_SAVE_OFFLINE_FAIL:
                    // Retry calls uploadJournal directly, without showDialog, so no new progress
                    // dialog appears. The cancel action is null.
                    DialogUtils.showComplexChoiceDialog(mContext, null, getResources().getString(R.string.journal_save_offline_fail), getResources().getString(R.string.retry), getResources().getString(R.string.dialog_cancle), new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            uploadJournal();
                        }
                    }, null);
                    break;
            }
        }
    };
}
