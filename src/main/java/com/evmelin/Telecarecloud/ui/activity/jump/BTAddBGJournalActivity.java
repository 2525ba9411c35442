/*
 * Shows a blood-glucose journal entry prefilled from a device reading and uploads it for the
 * logged-in user or a chosen family member. onCreate reads the JSON reading and the optional
 * family member from the intent, builds the views, then setDeviceJournalData fills the value, the
 * time and a time slot. Save runs checkData, shows a progress dialog and calls uploadJournal. That
 * upload either posts to the server, or on failure stores the entry offline. Each outcome reaches
 * the screen only as a message to mHandler, which shows toasts and dialogs and finishes the
 * activity.
 */
package com.evmelin.Telecarecloud.ui.activity.jump;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.C21.model.SituationUtils;
import com.evmelin.Telecarecloud.okhttp.model.BGJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalSelectTimeStatePopWindow;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The reading field stays disabled, so the user can only pick the time slot and save; the value
 * itself comes from the device data.
 */
public class BTAddBGJournalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for mHandler; each value picks one case in handleMessage, so two codes must
     * never share a number.
     */
    private static final int DISMISS_PROGRESS_DIALOG = 1;
    private static final int SHOW_PROGRESS_DIALOG = 0;
    private static final int PUBLISH_SUCCESS = 4;
    private static final int SHOW_TOAST_MESSAGE = 3;
    private static final int ADD_DB_DIARY_SUCCESS = 9;
    private static final int UPLOAD_DIARY_FAIL = 10;
    private static final int JOURNAL_SAVE_OFFLINE_FAIL = 15;
    /**
     * Kept as an Activity, not a plain Context, so the dismiss listener can reach getWindow() to
     * restore brightness.
     */
    private Activity mContext = this;

    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvSave, tvName, tvJournalTime, tvJournalTimeState, tvSaveTo;
    private HWEditText etBG;
    private ImageView ivAvatar;
    private ImageView ivClose;


    private Dialog mProgressDialog;
    /**
     * Starts as the logged-in user's uid and is replaced in initView by the family member's uid
     * when one was passed, so the entry is posted for that person.
     */
    private String mUid;

    private DeviceJournalData mDeviceJournalData;
    /**
     * JSON text from the "devicedata" extra; when it is empty, setDeviceJournalData does nothing
     * and mDeviceJournalData stays null.
     */
    private String mDeviceDataString = "";
    JournalSelectTimeStatePopWindow timeStatePopWindow;
    /**
     * Slot code sent as the sort type and shown as a label through SituationUtils; it must always
     * parse as an integer, because every place that shows it calls Integer.valueOf.
     */
    private String mTimeSlot = "11";

    /**
     * Null when the entry belongs to the logged-in user; otherwise it supplies the avatar, name
     * and uid shown and posted.
     */
    private FamilyMemberData mFamilyMemberData;


    /**
     * Receives the slot picked in the popup, keeps it for the upload and refreshes the label, so
     * the saved slot and the shown text stay in step.
     */
    JournalSelectTimeStatePopWindow.CallBackInterface callBackInterface = new JournalSelectTimeStatePopWindow.CallBackInterface() {
        @Override
        public void setTimeState(String time) {
            mTimeSlot = time;
            tvJournalTimeState.setText(SituationUtils.getSituationByType(Integer.valueOf(mTimeSlot)));
        }
    };

    /**
     * Every UI effect of the upload path runs here, so uploadJournal only posts codes and text.
     * Each case is wrapped in try/catch, so a failing toast or dialog is logged instead of
     * crashing the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    // Any dialog already open is dismissed and dropped first, so only one progress
                    // dialog is referenced and a later DISMISS message closes the visible one.
                    try {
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

                case PUBLISH_SUCCESS:
                    try {
                        setResult(RESULT_OK);
                        finish();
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
                // The entry was stored locally for a later sync, so the caller still gets
                // RESULT_OK and the screen closes.
                case ADD_DB_DIARY_SUCCESS:
                    Utils.showToast(mContext, getString(R.string.off_line_synchronous));
                    setResult(RESULT_OK);
                    finish();
                    break;
                // Unlike the other outcomes, this one keeps the screen open after setting
                // RESULT_OK.
                case UPLOAD_DIARY_FAIL:
                    Utils.showToast(mContext, getString(R.string.diary_off_line_repeat));
                    setResult(RESULT_OK);
                    break;
                // The retry button calls uploadJournal again directly, without showing the
                // progress dialog a second time.
                case JOURNAL_SAVE_OFFLINE_FAIL:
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

    /**
     * The order matters: the extras are read before initView, which needs mFamilyMemberData, and
     * setDeviceJournalData runs last because it writes into the views that initView found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_activity_add_journal_bg);
        mUid = User.getInstance().getUid();
        Intent mFrom = getIntent();
        mDeviceDataString = mFrom.getStringExtra("devicedata");
        mFamilyMemberData = (FamilyMemberData) mFrom.getSerializableExtra("people");
        initView();
        initEvent();
        setDeviceJournalData();

    }

    /**
     * Finds the views and fills the header. The family member's avatar, name and uid win when
     * present; otherwise the logged-in user's are shown.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.ib_back);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        String imagePath = HttpConfig.BASE_URL + User.getInstance().getAvatar();
        ImageLoader.getInstance().displayImage(imagePath, ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
        tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText(User.getInstance().getRealname().toString());
        tvSaveTo = (TextView) findViewById(R.id.tvSaveTo);
        if (mFamilyMemberData != null) {
            String familyAvatar = HttpConfig.BASE_URL + mFamilyMemberData.avatar;
            ImageLoader.getInstance().displayImage(familyAvatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
            tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText(mFamilyMemberData.realname);
            mUid = mFamilyMemberData.uid;
        }else {
            String imagePath1 = HttpConfig.BASE_URL + User.getInstance().getAvatar();
            ImageLoader.getInstance().displayImage(imagePath1, ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
            tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText(User.getInstance().getRealname().toString());
        }

        tvJournalTime = (TextView) findViewById(R.id.tvJournalTime);
        // Shows the current time until setDeviceJournalData swaps in the device's measurement
        // time.
        tvJournalTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", System.currentTimeMillis()));
        etBG = (HWEditText) findViewById(R.id.etBG);
        etBG.setEnabled(false);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvJournalTimeState = (TextView) findViewById(R.id.tvJournalTimeState);
        ivClose = (ImageView) findViewById(R.id.ivClose);

    }

    /**
     * Back, close, slot label and save all go to onClick; the text watcher only guards the reading
     * field.
     */
    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvJournalTimeState.setOnClickListener(this);
        etBG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = etBG.getText().toString();
                // matches needs the whole string to fit, so only a lone "0" is cleared: "0"
                // becomes empty, while "05" or "10" stay as typed.
                if (str.matches("^0")) {
                    etBG.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Finishes without setResult, so the caller gets Android's default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the ClickUtils window are dropped, which keeps Save from starting
        // two uploads.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
            case R.id.ivClose:
                onBackPressed();
                break;
            case R.id.tvJournalTimeState:
                showSelectTimeState();
                break;
            case R.id.tvSave:
                // The progress dialog is requested only after validation passes, so a rejected
                // value shows just its toast.
                if (checkData()) {
                    showDialog();
                    uploadJournal();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a fresh slot picker each time, preset to the current slot. It hides the keyboard and
     * dims the window to half brightness until the popup is dismissed.
     */
    private void showSelectTimeState() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        timeStatePopWindow = new JournalSelectTimeStatePopWindow(this);
        timeStatePopWindow.RigisterCallBack(callBackInterface);
        timeStatePopWindow.setTimeState(mTimeSlot);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // Portrait anchors the popup to the bottom and landscape centres it; the view only
        // supplies the window token.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            timeStatePopWindow.showAtLocation((View) findViewById(R.id.tvJournalTimeState), Gravity.BOTTOM, 0, 0);
        } else {
            timeStatePopWindow.showAtLocation((View) findViewById(R.id.tvJournalTimeState), Gravity.CENTER, 0, 0);
        }
        timeStatePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景亮度
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Fills the screen from the device reading: the value, the measurement time and a time slot.
     * It colours the value as abnormal for device readings over the slot's limit.
     */
    private void setDeviceJournalData() {
        if (!StringUtil.isEmpty(mDeviceDataString)) {
            mDeviceJournalData = JsonUtil.parseJson(mDeviceDataString,
                    DeviceJournalData.class);
            etBG.setText(mDeviceJournalData.bloodGlucose);
            try {
                SimpleDateFormat st = new SimpleDateFormat("HH:mm");
                Date curDate = getDate(st.format(new Date()));
                // Both sides are parsed from "HH:mm" only, so they fall on the same base day and
                // compare as time of day. Worked bounds: 09:30 and 10:00 give "1", 15:00 gives "3"
                // because the second test catches it first, 15:01 to 23:59 give "5". 00:00 matches
                // no branch and keeps the earlier slot.
                if (curDate.getTime() > getDate("00:00").getTime() && curDate.getTime() <= getDate("10:00").getTime()) {
                    mTimeSlot = "1";
                } else if (curDate.getTime() > getDate("10:00").getTime() && curDate.getTime() <= getDate("15:00").getTime()) {
                    mTimeSlot = "3";
                } else if (curDate.getTime() >= getDate("15:00").getTime() && curDate.getTime() <= getDate("23:59").getTime()) {
                    mTimeSlot = "5";
                }
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
            // The device's own timeslot replaces whatever slot was worked out above. When it is
            // empty, the slot worked out above is kept.
            if (!StringUtil.isEmpty(mDeviceJournalData.timeslot)) {
                mTimeSlot = mDeviceJournalData.timeslot;
            }
            if (!StringUtil.isEmpty(mTimeSlot)) {
                tvJournalTimeState.setText(SituationUtils.getSituationByType(Integer.valueOf(mTimeSlot)));
            }
            // The stored time is epoch milliseconds as text. When it is missing it is set to now,
            // so uploadJournal always has a record time.
            if (!StringUtil.isEmpty(mDeviceJournalData.mesureGlucoseTime)) {
                tvJournalTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm",
                        Long.valueOf(mDeviceJournalData.mesureGlucoseTime)));
            } else {
                mDeviceJournalData.mesureGlucoseTime = "" + System.currentTimeMillis();
            }
            // A MAC address marks a reading taken by a device. Its time is fixed: the label loses
            // its click handler and its icons.
            if (!StringUtil.isEmpty(mDeviceJournalData.sugarMacAddress)) {
                tvJournalTime.setOnClickListener(null);
                tvJournalTime.setCompoundDrawables(null, null, null, null);
                // Thresholds depend on the slot. Example: slot "3" with reading "120" gives 120 >=
                // 100, so it turns abnormal. Slot "4" with "120" stays normal below 140. Any slot
                // not listed, such as the default "11", uses 200.
                if ("1".equals(mTimeSlot) || "3".equals(mTimeSlot) || "5".equals(mTimeSlot)) {
                    if (Double.valueOf(mDeviceJournalData.bloodGlucose) >= 100) {
                        etBG.setTextColor(getResources().getColor(R.color.text_abnormal));
                    }
                } else if ("2".equals(mTimeSlot) || "4".equals(mTimeSlot) || "6".equals(mTimeSlot)) {
                    if (Double.valueOf(mDeviceJournalData.bloodGlucose) >= 140) {
                        etBG.setTextColor(getResources().getColor(R.color.text_abnormal));
                    }
                } else if ("7".equals(mTimeSlot)) {
                    if (Double.valueOf(mDeviceJournalData.bloodGlucose) >= 110) {
                        etBG.setTextColor(getResources().getColor(R.color.text_abnormal));
                    }
                } else {
                    if (Double.valueOf(mDeviceJournalData.bloodGlucose) >= 200) {
                        etBG.setTextColor(getResources().getColor(R.color.text_abnormal));
                    }
                }
            }
        }
    }

    /**
     * Builds a new formatter on each call and reads only hours and minutes, which gives the
     * same-day dates the slot tests compare.
     */
    private Date getDate(String str) throws ParseException {
        SimpleDateFormat cur = new SimpleDateFormat("HH:mm");
        return cur.parse(str);
    }

    /**
     * Builds the post from the current field, time slot and device data and sends it in
     * SingleTask's onRun. It picks one outcome message, and in every branch it ends by asking the
     * handler to dismiss the progress dialog.
     */
    private void uploadJournal() {
        new SingleTask() {
            @Override
            public void onRun() {
                final BGJournalPost post = new BGJournalPost();
                post.setUid(mUid);
                post.setBloodGlucose(etBG.getText().toString());
                // Both the entered text and the value converted by Utils.glucoseUnitExchange are
                // sent, so the field must hold a number here.
                post.setMmolbloodGlucose(Utils.glucoseUnitExchange(0, Double.valueOf(etBG.getText().toString())));
                post.setRecordTime(mDeviceJournalData.mesureGlucoseTime);
                // Devicefrom is "1" only for readings with a MAC address, and empty for others.
                if (!StringUtil.isEmpty(mDeviceJournalData.sugarMacAddress)) {
                    post.setDevicefrom("1");
                } else {
                    post.setDevicefrom("");
                }
                post.setMacAddress(mDeviceJournalData.sugarMacAddress);
                post.setSortType(mTimeSlot);
                // activeuid is always the logged-in user, even when mUid is a family member's uid.
                post.putParam("activeuid", User.getInstance().getUid());
                post.setAppFrom(JumpData.appType);
                UploadJournalReturn ujr = HttpUtils.hcMUploadglycemichealthlog(post);
                if (ujr != null && "true".equals(ujr.getStatus())) {//成功返回
                    // A "0" stillmember means the server no longer links this family member, so
                    // its local record under the logged-in user is deleted after the toast is
                    // queued.
                    if ("0".equals(ujr.getStillmember())) {
                        String msg = getResources().getString(R.string.journal_upload_family_error);
                        Message message = new Message();
                        message.what = SHOW_TOAST_MESSAGE;
                        message.obj = msg;
                        mHandler.sendMessage(message);
                        FamilyDataService.delWithUid(User.getInstance().getUid(), mFamilyMemberData.uid);
                    }
                    // This sets RESULT_OK and closes the activity.
                    mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
                    // Broadcast after a server upload only; the offline branches send no refresh.
                    mContext.sendBroadcast(new Intent("ReflashUI"));
                } else if (ujr != null && ujr.getCode().equals("0207")) {
                    mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
                } else {
                    // Any other result, including a null reply, falls back to local storage unless
                    // the offline store is already full; in that case the user gets a retry
                    // dialog.
                    if (JournalUtils.ifOutJournalBG(User.getInstance().getUid())) {
                        //离线数据已达上限，不再存储
                        mHandler.sendEmptyMessage(JOURNAL_SAVE_OFFLINE_FAIL);
                    } else {
                        JournalUtils.saveNewBGJournalDataToDB(post,null);
                        mHandler.sendEmptyMessage(ADD_DB_DIARY_SUCCESS);
                    }
                }
                // Sent after the outcome message; the handler runs messages in order, so the
                // dismiss comes last.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }


    /**
     * Rejects an empty field with a toast, then accepts only whole readings from 20 to 600
     * inclusive: "20" and "600" pass, while "19" and "601" show the range toast.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(etBG.getText().toString())) {
            String msg = getResources().getString(R.string.error_null_journal);
            Utils.showToast(mContext, msg);
            return false;
        }
        int bg = Integer.valueOf(etBG.getText().toString());
        if (bg < 20 || bg > 600) {
            Utils.showBGExceptionToast(mContext);
            return false;
        }
        return true;
    }

    /**
     * Posts through mHandler, as uploadJournal does, so the dialog is shown and dismissed through
     * the same handler.
     */
    private void showDialog() {
        Message message = new Message();
        message.what = SHOW_PROGRESS_DIALOG;
        message.obj = getResources().getString(R.string.uploading);
        mHandler.sendMessage(message);
    }
}
