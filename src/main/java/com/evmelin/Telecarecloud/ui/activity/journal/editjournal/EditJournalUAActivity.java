/*
 * Lets the user create or edit one uric acid journal record, typed in by hand, and send it to the
 * server. onCreate reads the intent extras. With no journal id and no offline id it is a new
 * entry, and loadData decides whether a family member can be picked. Otherwise EditDiaryDetail
 * locks the controls as needed and posts GET_DIARY_SUCCESS, so reFlashDiaryDetail fills the form
 * from mData. A text watcher keeps the typed value in two unit strings, checkData checks their
 * range, and uploadJournal and DeleteJournal run inside SingleTask and report every outcome
 * through mHandler messages. onConfigurationChanged rebuilds the layout and restores the user's
 * typed value, time and member.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.editjournal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.adapter.FamilySelectAdapter;
import com.evmelin.Telecarecloud.mio3.view.PopFamilySelect;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.DeleteJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.DiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalDataItem;
import com.evmelin.Telecarecloud.ui.activity.journalmodular.hcModuleUploadhealthlogPost;
import com.evmelin.Telecarecloud.ui.activity.journalmodular.model.AddModularData;
import com.evmelin.Telecarecloud.ui.activity.journalmodular.model.AddModularDataItem;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.timewindow.DiaryTimePickerPopWindow;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.PhoneUtils;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 尿酸手动录入的日記
 */
public class EditJournalUAActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values for Message.what that mHandler's switch dispatches on. Each constant must stay
     * distinct, or two outcomes would run the same case.
     */
    private static final int SHOW_PROGRESS_DIALOG = 0;
    private static final int DISMISS_PROGRESS_DIALOG = 1;
    private static final int SHOW_TOAST_MESSAGE = 3;
    private static final int PUBLISH_SUCCESS = 4;
    private static final int DELETE_SUCCESS = 7;
    private static final int GET_DIARY_SUCCESS = 8;
    private static final int ADD_DB_DIARY_SUCCESS = 9;
    private static final int UPLOAD_DIARY_FAIL = 10;
    private static final int UPDATE_DB_DIARY_FAIL = 13;
    private static final int GET_DIARY_DETAIL_FAIL = 12;
    private static final int GET_OFFLINE_DIARY_DETAIL_FAIL = 14;
    private static final int JOURNAL_SAVE_OFFLINE_FAIL = 15;
    private static final int JOURNAL_IS_NOT_EXIST = 16;

    /**
     * This activity, kept as a field so anonymous listeners, dialogs and task callbacks can reach
     * it for toasts, dialogs and window changes.
     */
    private Activity mContext = this;
    private TextView tvTitle;
    private ImageView ivBack;
    private View measurePeople;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvJournalTime;
    private TextView tvSaveTo;
    /**
     * The typed value is kept in two strings, mUAValue and mUAUmolValue. The text watcher stores
     * the entered text in the one that matches the locale's input unit and fills the other from
     * Utils.uaUnitExchange. Both are emptied when the field is cleared. checkData reads only the
     * one that matches the locale.
     */
    private HWEditText etUA;
    private String mUAValue = "";
    private String mUAUmolValue = "";
    private TextView tvSave;

    private TextView tvDelete;
    private TextView tvIfOffline;
    private LinearLayout llPaperInformation;
    private TextView tvSerialNumber;
    private TextView tvOpenDate;
    private TextView tvOnlyDelete;
    private TextView tvUAUnit;
    /**
     * Filled by loadData's query before its UI step runs. The popup adapter and the item click
     * listener read it; selectPos indexes into it and is also used to highlight the chosen row.
     */
    private List<FamilyMemberData> familyMemberDataList;
    private int selectPos = 0;
    private PopFamilySelect popFamilySelect;
    private FamilySelectAdapter familySelectAdapter;
    private View rootView;
    private Dialog mProgressDialog;
    /**
     * Uid the record belongs to. It starts as the logged-in user and is replaced by the family
     * member's uid in EditDiaryDetail and initMember. It is sent as uid on upload and delete,
     * while activeuid is always the logged-in user's uid.
     */
    private String mUid;
    /**
     * Server id of the record; empty together with mOfflineId means a new entry. Its presence
     * decides whether upload sends a diary id and reuses the record's time zone.
     */
    private String mJournalId;
    private String mOfflineId;
    /**
     * Record passed in as the "data" extra. Its recordTime, timezonesec and itemList drive both
     * the form and the item list of the upload body.
     */
    private ModuleJournalData mData;
    private FamilyMemberData mFamilyMemberData;
    /**
     * One pattern is used both to format tvJournalTime and to parse it back in uploadJournal, so
     * the label must always hold text in this pattern. onCreate replaces it according to the
     * language.
     */
    private String mDateFormat = "MMM. dd, yyyy HH:mm";
    /**
     * mEditTime holds the last time chosen in the picker, and mEditDataUA holds the field text
     * saved just before a configuration change rebuilds the views.
     */
    private String mEditTime = "";
    private String mEditDataUA = "";
    DiaryTimePickerPopWindow dayPopWindow;
    private DataTypeSettingReturn.DataListBean mDataListBean;
    /**
     * The picker callback writes the chosen time to the label and also remembers it, so
     * onConfigurationChanged can restore it after initView resets the label to the current time.
     */
    DiaryTimePickerPopWindow.TimeCallBackInterface timeCallBackInterface = new DiaryTimePickerPopWindow.TimeCallBackInterface() {

        @Override
        public void setTime(String time) {
            tvJournalTime.setText(time);
            mEditTime = time;
        }
    };
    /**
     * Created on the thread that builds the activity, so handleMessage runs on the UI thread.
     * Background task code posts every dialog, toast and finish request here instead of touching
     * views itself.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    // Any earlier progress dialog is dismissed and dropped before a new one is
                    // made, so at most one is referenced and DISMISS_PROGRESS_DIALOG always
                    // reaches the current one. msg.obj carries the dialog text.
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

                case SHOW_TOAST_MESSAGE:
                    try {
                        // msg.obj must be set; a null obj throws inside the try, is caught, and
                        // only gets logged.
                        Utils.showToast(mContext, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                    break;

                // Upload finished, or nothing changed: return RESULT_OK to the caller and close.
                case PUBLISH_SUCCESS:
                    try {
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                    break;


                case ADD_DB_DIARY_SUCCESS:
                    Utils.showToast(mContext, getString(R.string.off_line_synchronous));
                    setResult(RESULT_OK);
                    finish();
                    break;

                // Sent when the upload answers with code "0207". The offline copy is deleted by
                // mOfflineId right away, not when the dialog button is pressed. RESULT_OK is set
                // only when the screen was opened for an offline record.
                case UPLOAD_DIARY_FAIL:
                    try {
                        DialogUtils.showAlarmDialog(mContext, null, getString(R.string.diary_off_line_repeat), null, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                if (!StringUtil.isEmpty(mOfflineId)) {
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }
                        });
                        JournalUtils.deleteUAJournalFromOfflineId(mOfflineId);
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                    break;

                // Both dialog buttons do the same thing: close the screen, with RESULT_OK only
                // when an offline id is present.
                case UPDATE_DB_DIARY_FAIL:
                    try {
                        DialogUtils.showSingleChoiceDialog(mContext, null, getString(R.string.diary_off_line_update), null, null, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                if (!StringUtil.isEmpty(mOfflineId)) {
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }
                        }, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                if (!StringUtil.isEmpty(mOfflineId)) {
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }
                        });
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                    break;

                // Removes the local copy stored under mJournalId while the alert is showing, then
                // closes the screen when the alert is confirmed.
                case GET_DIARY_DETAIL_FAIL:
                    try {
                        DialogUtils.showAlarmDialog(mContext, null, getString(R.string.diary_get_detail_fail), null, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                if (!StringUtil.isEmpty(mJournalId)) {
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }
                        });
                        JournalUtils.deleteUAJournalFromJournalId(mJournalId);
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                    break;

                // Sent by EditDiaryDetail when no record data came with the intent. Either button
                // closes the screen with RESULT_OK.
                case GET_OFFLINE_DIARY_DETAIL_FAIL:
                    try {
                        DialogUtils.showSingleChoiceDialog(mContext, null, getString(R.string.diary_get_offline_detail_fail), null, null, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;

                // Retry calls performClick on tvSave, so it runs the whole save path again,
                // including the double-click guard, the network condition and checkData.
                case JOURNAL_SAVE_OFFLINE_FAIL:
                    DialogUtils.showComplexChoiceDialog(mContext, null, getResources().getString(R.string.journal_save_offline_fail),
                            getResources().getString(R.string.retry), getResources().getString(R.string.dialog_cancle), new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    tvSave.performClick();
                                }
                            }, null);
                    break;
                // Posted by EditDiaryDetail once mData is present; fills the form from the record.
                case GET_DIARY_SUCCESS:
                    try {
                        reFlashDiaryDetail();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                    break;

                // The local copy under mJournalId is deleted before the screen closes with
                // RESULT_OK.
                case DELETE_SUCCESS:
                    JournalUtils.deleteUAJournalFromJournalId(mJournalId);
                    try {
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    try {
                        reFlashDiaryDetail();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                    break;
                // Shows the not-found toast, removes the local copy stored under mJournalId, and
                // closes with RESULT_OK.
                case JOURNAL_IS_NOT_EXIST:
                    //不存在需要刪除离线資料


                    Utils.showToast(mContext, getResources().getString(R.string.error_journal_not_exist));
                    JournalUtils.deleteUAJournalFromJournalId(mJournalId);
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * The popup and its adapter are created before initView. The views and listeners must exist
     * before the extras are read, because loadData and EditDiaryDetail write to them. Edit mode
     * locks the screen to portrait.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_journal_ua);
        if (Utils.isChineseLanguage()) {
            mDateFormat = "yyyy/MM/dd HH:mm";
        } else {
            mDateFormat = "MMM. dd, yyyy HH:mm";
        }
        popFamilySelect = new PopFamilySelect(this, findViewById(R.id.tv_title));
        familySelectAdapter = new FamilySelectAdapter(EditJournalUAActivity.this);
        popFamilySelect.getListView().setAdapter(this.familySelectAdapter);
        initView();
        initEvent();
        mUid = User.getInstance().getUid();
        Intent intent = getIntent();
        mJournalId = intent.getStringExtra("journalid");
        mOfflineId = intent.getStringExtra("offlineid");
        mData = (ModuleJournalData) intent.getSerializableExtra("data");
        mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");
        mDataListBean = (DataTypeSettingReturn.DataListBean) intent.getSerializableExtra("moduledatabean");
        // Both ids empty means a brand-new entry; either id present means editing an existing or
        // offline record.
        if (StringUtil.isEmpty(mJournalId) && StringUtil.isEmpty(mOfflineId)) {//新建
            loadData();
        } else {//编辑
            EditDiaryDetail();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Rebuilds the screen in place after a configuration change. The keyboard is hidden and the
     * field text is saved before setContentView replaces etUA. Views and listeners are then
     * rebuilt, and an open time picker is reopened on the new layout. The new-or-edit setup runs
     * again, which resets the time label and, in edit mode, refills it from mData. After 200 ms
     * the saved time, value and member are written back, so the user's unsaved edits win over that
     * refill.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.onConfigurationChanged(newConfig);
        mEditDataUA = etUA.getText().toString();
        setContentView(R.layout.activity_edit_journal_ua);
        initView();
        popFamilySelect.update();
        initEvent();
        if (dayPopWindow != null && dayPopWindow.isShowing()) {
            dayPopWindow.dismiss();
            showDaySelect();
        }

        if (StringUtil.isEmpty(mJournalId) && StringUtil.isEmpty(mOfflineId)) {//新建
            loadData();
        } else {//编辑
            EditDiaryDetail();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isEmpty(mEditTime)) {
                    tvJournalTime.setText(mEditTime);
                }
                if (!StringUtil.isEmpty(mEditDataUA)) {
                    // Setting the text fires the text watcher, which recomputes mUAValue and
                    // mUAUmolValue from the restored value.
                    etUA.setText(mEditDataUA);
                }
                initMember(mFamilyMemberData);
            }
        }, 200);
    }

    /**
     * Looks up every view again, so it must run after each setContentView. Defaults are the
     * logged-in user's avatar and name and the current time in the device zone. Delete, offline
     * label and paper details start hidden. The unit label and input type follow
     * Utils.isSimplifiedChinese: whole numbers only there, decimals elsewhere, and both are capped
     * at 5 characters.
     */
    private void initView() {

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.journal_add_data));
        ivBack = findViewById(R.id.ib_back);
        rootView = findViewById(R.id.root_view);
        measurePeople = findViewById(R.id.measure_people);
        ivAvatar = findViewById(R.id.ivAvatar);
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
        tvName = findViewById(R.id.tvName);
        tvName.setText(User.getInstance().getRealname().toString() + "");
        tvSaveTo = findViewById(R.id.tvSaveTo);
        tvJournalTime = findViewById(R.id.tvJournalTime);
        tvJournalTime.setText(DateFormatUtil.ZoneTimeConvertString(mDateFormat, System.currentTimeMillis(), DateFormatUtil.getCurTimezonesec()));
        etUA = findViewById(R.id.etUA);
        if (!PhoneUtils.equalsPhoneModel("SM-G9500") || !PhoneUtils.equalsPhoneModel("SM-N960F")) {
            etUA.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        }
        tvSave = findViewById(R.id.tvSave);
        tvDelete = findViewById(R.id.tvDelete);
        tvDelete.setVisibility(View.GONE);
        tvOnlyDelete = findViewById(R.id.tvOnlyDelete);
        tvOnlyDelete.setVisibility(View.GONE);
        tvIfOffline = findViewById(R.id.tvIfOffline);
        tvIfOffline.setVisibility(View.GONE);
        llPaperInformation = findViewById(R.id.llPaperInformation);
        tvSerialNumber = findViewById(R.id.tvSerialNumber);
        tvOpenDate = findViewById(R.id.tvOpenDate);
        llPaperInformation.setVisibility(View.GONE);
        tvUAUnit = findViewById(R.id.tvUAUnit);
        // Under the simplified Chinese locale the field accepts whole numbers only, such as "420".
        // Otherwise decimals are allowed, such as "12.5"; the text watcher limits them to one
        // decimal place.
        if (Utils.isSimplifiedChinese()) {
            tvUAUnit.setText(mContext.getResources().getString(R.string.setting_uric_acid_unit1));
            etUA.setInputType(InputType.TYPE_CLASS_NUMBER);
            etUA.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        } else {
            tvUAUnit.setText(mContext.getResources().getString(R.string.setting_uric_acid_unit));
            etUA.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etUA.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        }
    }

    /**
     * Attaches click listeners to the current views. The views are re-created on configuration
     * change, so this must be called again each time.
     */
    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvJournalTime.setOnClickListener(this);
        measurePeople.setOnClickListener(this);
        //尿酸錄入
        etUA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 1 + 1);
                        etUA.setText(s);
                        etUA.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etUA.setText(s);
                    etUA.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etUA.setText(s.subSequence(0, 1));
                        etUA.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Clearing the field empties both unit strings. Otherwise only the string for the
            // locale's input unit is compared with the field, and conversion runs only when they
            // differ. This skips the repeat passes caused by setText inside onTextChanged.
            @Override
            public void afterTextChanged(Editable s) {
                //輸入值變化時同步換算另一單位的值
                if (StringUtil.isEmpty(etUA.getText().toString())) {
                    mUAValue = "";
                    mUAUmolValue = "";
                    return;
                }
                if (Utils.isSimplifiedChinese()) {
                    if (!mUAUmolValue.equals(etUA.getText().toString())) {
                        mUAUmolValue = etUA.getText().toString();
                        mUAValue = Utils.uaUnitExchange(1, Double.valueOf(etUA.getText().toString()));
                    }
                } else {
                    if (!mUAValue.equals(etUA.getText().toString())) {
                        mUAValue = etUA.getText().toString();
                        mUAUmolValue = Utils.uaUnitExchange(0, Double.valueOf(etUA.getText().toString()));
                    }
                }
            }
        });
    }

    /**
     * Sets up edit mode. Without a server id, or without a network connection, save and delete are
     * greyed out and unclickable, and the value and time are locked. The measured person cannot be
     * changed. A passed family member's avatar and name are shown and mUid is switched to that
     * member; the avatar is hidden when the member came from a jump. The outcome is then posted as
     * GET_DIARY_SUCCESS or GET_OFFLINE_DIARY_DETAIL_FAIL.
     */
    private void EditDiaryDetail() {
        if (StringUtil.isEmpty(mJournalId) || !Utils.isNetWorkConnect(mContext)) {
            tvDelete.setTextColor(getResources().getColor(R.color.hint_color));
            tvSave.setTextColor(getResources().getColor(R.color.hint_color));
            tvDelete.setBackgroundResource(R.drawable.shape_gray_journal);
            tvSave.setBackgroundResource(R.drawable.shape_gray_journal);
            tvDelete.setOnClickListener(null);
            tvSave.setOnClickListener(null);
            etUA.setEnabled(false);
            tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
            tvJournalTime.setOnClickListener(null);
            tvJournalTime.setCompoundDrawables(null, null, null, null);
        }
        tvTitle.setText(R.string.journal_edit_data);
        tvDelete.setVisibility(View.VISIBLE);
        tvSaveTo.setVisibility(View.GONE);
        measurePeople.setBackgroundResource(R.color.white);
        measurePeople.setOnClickListener(null);
        tvName.setCompoundDrawables(null, null, null, null);
        tvName.setTextColor(getResources().getColor(R.color.edit_color));

        if (mFamilyMemberData != null) {
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mFamilyMemberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
            tvName = findViewById(R.id.tvName);
            tvName.setText(mFamilyMemberData.realname);
            mUid = mFamilyMemberData.uid;
            if (mFamilyMemberData.mIfFromJump) {
                ivAvatar.setVisibility(View.GONE);
            } else {
                ivAvatar.setVisibility(View.VISIBLE);
            }
        }

        if (mData != null) {
            mHandler.sendEmptyMessage(GET_DIARY_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(GET_OFFLINE_DIARY_DETAIL_FAIL);
        }
    }

    /**
     * Hides the keyboard and builds a new picker each time, seeded with the current label text.
     * The window is dimmed to 0.5 and set back to 1.0 on dismiss. The picker sits at the bottom in
     * portrait and at the center in landscape.
     */
    private void showDaySelect() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        dayPopWindow = new DiaryTimePickerPopWindow(this);
        dayPopWindow.RigisterTimeCallBack(timeCallBackInterface);
        dayPopWindow.setDiaryTime(tvJournalTime.getText().toString());
        dayPopWindow.ChangeAdapter();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dayPopWindow.showAtLocation((View) findViewById(R.id.tvJournalTime), Gravity.BOTTOM, 0, 0);
        } else {
            dayPopWindow.showAtLocation((View) findViewById(R.id.tvJournalTime), Gravity.CENTER, 0, 0);
        }
        dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1.0f;
                mContext.getWindow().setAttributes(params);
            }
        });

    }

    /**
     * ClickUtils.isFastDoubleClick drops rapid repeat taps, so save or delete cannot start twice
     * from one double tap.
     */
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.measure_people:
                showPop();
                break;
            case R.id.tvDelete:
                // Delete goes ahead for a new entry or when a network is available. A null
                // mJournalId means nothing on the server to delete, so the screen just backs out.
                // Otherwise the user must confirm before DeleteJournal runs.
                if ((StringUtil.isEmpty(mOfflineId) && StringUtil.isEmpty(mJournalId)) || Utils.isNetWorkConnect(mContext)) {
                    if (mJournalId == null) {
                        onBackPressed();
                        return;
                    }
                    DialogUtils.showComplexChoiceDialog(mContext, null, getResources().getString(R.string.journal_if_delete), getResources().getString(R.string.dialog_ok)
                            , getResources().getString(R.string.dialog_cancle), new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    DeleteJournal();
                                }
                            }, null);
                } else {
                    Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
                }

                break;
            case R.id.tvJournalTime:
                showDaySelect();

                break;
            case R.id.tvSave:
                // Save needs the same condition as delete. The value must pass checkData and the
                // keyboard is hidden. Then the stored value of the "Uric Acid" item is found in
                // mData so it can be compared with the field.
                if ((StringUtil.isEmpty(mOfflineId) && StringUtil.isEmpty(mJournalId)) || Utils.isNetWorkConnect(mContext)) {
                    if (!checkData()) {
                        return;
                    }
                    SoftKeyboardUtil.hide(mContext);
                    FamilyDataService.insertForNewPos(mUid);

                    String s = "";
                    for (ModuleJournalDataItem item : mData.itemList) {
                        if ("Uric Acid".equals(item.itemCode)) {
                            s = item.value;
                        }
                    }
                    // For a server record whose time label and value text both match the stored
                    // record exactly, nothing is uploaded and the screen closes as a success. The
                    // comparison works on formatted strings, so it is at minute precision and
                    // string-exact: "7" and "7.0" do not match.
                    if (!StringUtil.isEmpty(mJournalId) && DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mData.recordTime), mData.timezonesec).equals(tvJournalTime.getText().toString())
                            && s.equals(etUA.getText().toString())) {
                        mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
                        return;
                    }
                    showDialog();
                    uploadJournal();


                } else {
                    Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
                }
                break;

            default:
                break;
        }
    }

    /**
     * 日記上傳
     */
    private void uploadJournal() {
        // Builds and sends the upload body inside SingleTask. An edit sends the diary id and keeps
        // the record's own time zone. The label is parsed in that zone, or in the device zone for
        // a new entry, and JournalUtils.getNowSecond() is added.
        new SingleTask() {
            @Override
            public void onRun() {
                try {
                    hcModuleUploadhealthlogPost post = new hcModuleUploadhealthlogPost();
                    post.setUid(mUid);
                    if (!StringUtil.isEmpty(mJournalId)) {//编辑
                        post.setDiaryId(mJournalId);
                        post.setTimezone(mData.timezone);
                        post.setTimezonesec(mData.timezonesec);
                    }
                    long time = DateFormatUtil.StringConvertZoneTime(mDateFormat, tvJournalTime.getText().toString(), !StringUtil.isEmpty(mJournalId) ? mData.timezonesec : DateFormatUtil.getCurTimezonesec());
                    time = time + JournalUtils.getNowSecond();
                    // If the label still shows the stored time, the original recordTime is sent
                    // unchanged. Re-parsing the minute-precision label would otherwise lose the
                    // record's exact time.
                    if (!StringUtil.isEmpty(mJournalId) && DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mData.recordTime), mData.timezonesec).equals(tvJournalTime.getText().toString())) {
                        post.setRecordTime(mData.recordTime + "");
                    } else {
                        post.setRecordTime(time + "");
                    }
                    post.setActiveuid(User.getInstance().getUid());
                    AddModularData addModularData = new AddModularData();
                    addModularData.typeId = "3";
                    // Every item of the record is copied with its id and units, but only the "Uric
                    // Acid" item gets the typed value. The items are then serialised to JSON as
                    // the data list.
                    for (ModuleJournalDataItem item : mData.itemList) {
                        AddModularDataItem addModularDataItem = new AddModularDataItem();
                        addModularDataItem.item_id = item.itemId;
                        if ("Uric Acid".equals(item.itemCode)) {
                            addModularDataItem.itemValue = etUA.getText().toString();
                        }
                        addModularDataItem.itemUnit = item.itemUnit;
                        addModularDataItem.unitText = item.unitText;
                        addModularData.itemList.add(addModularDataItem);
                    }
                    post.setDataList(JsonUtil.object2Json(addModularData).toString());
                    post.setDistinguish("000000");//定一個默認的狀態值
                    post.setLanguage(Utils.getLanguage());
                    //添加来源应用类型
                    post.setAppFrom(JumpData.appType);

                    UploadJournalReturn returnData = HttpUtils.hcModuleUploadhealthlog(post);
                    // Status "true" means success. If the server also reports stillmember "0" for
                    // a family member who did not come from a jump, a warning toast is shown and
                    // the family link is removed locally. Code "0207" leads to the
                    // UPLOAD_DIARY_FAIL dialog. Other failures show a network toast only when
                    // editing a server record.
                    if (returnData != null && "true".equals(returnData.getStatus())) {
                        if ("0".equals(returnData.getStillmember()) && mFamilyMemberData != null && !mFamilyMemberData.mIfFromJump) {
                            String journalUploadFamilyError = getResources().getString(R.string.journal_upload_family_error);
                            Message message = new Message();
                            message.what = SHOW_TOAST_MESSAGE;
                            message.obj = journalUploadFamilyError;
                            mHandler.sendMessage(message);
                            FamilyDataService.delWithUid(User.getInstance().getUid(), mFamilyMemberData.uid);
                        }
                        mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
                    } else if (returnData != null && returnData.getCode().equals("0207")) {
                        mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
                    } else {
                        if (mJournalId != null) {
                            Message message = new Message();
                            message.what = SHOW_TOAST_MESSAGE;
                            message.obj = getResources().getString(R.string.network_warning2);
                            mHandler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    Message message = new Message();
                    message.what = SHOW_TOAST_MESSAGE;
                    message.obj = getResources().getString(R.string.unkown_error);
                    mHandler.sendMessage(message);
                }
                // Sent after every path, including the catch, so the progress dialog opened by
                // showDialog is always closed after the result message is handled.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * 刪除日記
     */
    private void DeleteJournal() {
        // Deletes the server record inside SingleTask. With no network it shows a toast and
        // returns before any progress dialog appears. The request carries the same typeId "3" as
        // the upload. A null response throws inside the try and ends as the unknown-error toast.
        new SingleTask() {
            @Override
            public void onRun() {
                if (!Utils.getNetWorkStatus(mContext)) {
                    String text = getResources().getString(R.string.connection_error);
                    Utils.showToast(mContext, text);
                    return;
                }
                Message message1 = new Message();
                message1.what = SHOW_PROGRESS_DIALOG;
                message1.obj = getResources().getString(R.string.sharing);
                mHandler.sendMessage(message1);
                try {
                    DiaryPost diaryPost = new DiaryPost();
                    diaryPost.setDiaryId(mJournalId);
                    diaryPost.setUid(mUid);
                    diaryPost.putParam("typeId", "3");
                    diaryPost.putParam("activeuid", User.getInstance().getUid());
                    DeleteJournalReturn mReturn = HttpUtils.hcModuleDeleteHealthLogs(diaryPost);
                    // On success a toast may warn that the member link is gone, and DELETE_SUCCESS
                    // then removes the local copy and closes. On failure the server code is turned
                    // into a message by ErrorMessageUtils and shown as a toast.
                    if ("true".equals(mReturn.getStatus())) {
                        if ("0".equals(mReturn.getStillmember()) && mFamilyMemberData != null && !mFamilyMemberData.mIfFromJump) {
                            String journalDeleteFamilyError = getResources().getString(R.string.journal_upload_family_error);
                            Message message2 = new Message();
                            message2.what = SHOW_TOAST_MESSAGE;
                            message2.obj = journalDeleteFamilyError;
                            mHandler.sendMessage(message2);
                        }
                        mHandler.sendEmptyMessage(DELETE_SUCCESS);
                    } else {
                        ErrorMessageUtils.handleError(mReturn);
                        String json = ErrorMessageUtils.getErrorMessage(mContext, mReturn.getCode(), null);
                        Message message3 = new Message();
                        message3.what = SHOW_TOAST_MESSAGE;
                        message3.obj = json;
                        mHandler.sendMessage(message3);
                    }
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                    Message message2 = new Message();
                    message2.obj = getString(R.string.unkown_error);
                    message2.what = SHOW_TOAST_MESSAGE;
                    mHandler.sendMessage(message2);
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * 显示dialog
     */
    private void showDialog() {
        // Goes through mHandler so the dialog is created on the UI thread, and any dialog already
        // showing is replaced.
        Message message1 = new Message();
        message1.what = SHOW_PROGRESS_DIALOG;
        message1.obj = getResources().getString(R.string.uploading);
        mHandler.sendMessage(message1);
    }

    /**
     * Empty text is rejected first, so the Double.valueOf calls below always get a value the text
     * watcher has filled. Under the simplified Chinese locale mUAUmolValue must lie in 6..1785;
     * otherwise mUAValue must lie in 0.1..30.0. Both bounds are inclusive. Example: "0.0" fails
     * the 0.1 limit and "31" fails the 30.0 limit.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(etUA.getText().toString())) {
            String text = getResources().getString(R.string.error_null_journal);
            Utils.showToast(mContext, text);
            return false;
        }
        if (Utils.isSimplifiedChinese()) {
            if (Double.valueOf(mUAUmolValue) < 6 || Double.valueOf(mUAUmolValue) > 1785) {
                Utils.showUAExceptionToast(mContext);
                return false;
            }
        } else {
            if (Double.valueOf(mUAValue) < 0.1 || Double.valueOf(mUAValue) > 30.0) {
                Utils.showUAExceptionToast(mContext);
                return false;
            }
        }
        return true;
    }

    /**
     * Fills the form from mData. The time is shown in the record's own zone. Records with source
     * "0" or "2" are read-only and offer only the only-delete button. The value is shown through
     * Double.valueOf, so a stored "7" appears as "7.0". The unit strings are set to match the
     * locale.
     */
    private void reFlashDiaryDetail() {
        if (mData != null) {
            tvJournalTime.setText(DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mData.recordTime), mData.timezonesec));
            if ("0".equals(mData.source) || "2".equals(mData.source)) {
                etUA.setTextColor(getResources().getColor(R.color.edit_color));
                etUA.setEnabled(false);
                tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
                tvJournalTime.setOnClickListener(null);
                tvJournalTime.setCompoundDrawables(null, null, null, null);
                tvSave.setVisibility(View.GONE);
                tvOnlyDelete.setVisibility(View.VISIBLE);
            }

            for (ModuleJournalDataItem item : mData.itemList) {
                if ("Uric Acid".equals(item.itemCode)) {
                    etUA.setVisibility(View.VISIBLE);
                    etUA.setText(Double.valueOf(item.value) + "");
                    if (Utils.isSimplifiedChinese()) {
                        mUAValue = Utils.uaUnitExchange(1, Double.valueOf(item.value));
                        mUAUmolValue = item.value;
                    } else {
                        mUAValue = item.value;
                        mUAUmolValue = Utils.uaUnitExchange(0, Double.valueOf(item.value));
                    }
                    if ("0".equals(mData.source) || "2".equals(mData.source)) {
                        String sex;
                        if (mFamilyMemberData != null) {
                            sex = mFamilyMemberData.genderNew;
                        } else {
                            sex = User.getInstance().getGenderNew();
                        }
                        // For source "0" or "2", the value turns red outside a range picked by the
                        // sex code: 3.5..7.2 for "0" and "2", and 2.6..6 for "1". Example: 7.5
                        // with code "0" is shown red. JournalUtils.setModuleTvColor runs
                        // afterwards when mDataListBean is present, so it has the last word on the
                        // colour.
                        if (!StringUtil.isEmpty(item.value)) {
                            //按性别判断数值是否超出范围，超出则标红
                            if (("0".equals(sex) && ((Double.valueOf(item.value)) > 7.2 || (Double.valueOf(item.value)) < 3.5))
                                    || ("1".equals(sex) && ((Double.valueOf(item.value)) > 6 || (Double.valueOf(item.value)) < 2.6))
                                    || ("2".equals(sex) && ((Double.valueOf(item.value)) > 7.2 || (Double.valueOf(item.value)) < 3.5))) {
                                etUA.setTextColor(mContext.getResources().getColor(R.color.red));
                            } else {
                                etUA.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                            }

                        }
                        if (mDataListBean != null) {
                            JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(item.itemId, mDataListBean), etUA, null, sex);
                        }
                    }
                }
            }

            // Source "2" or "3" records, unless the member came from a jump, are locked with the
            // doctor-only delete text, and the normal delete is hidden. Otherwise a module whose
            // ifedit is "0" is locked with all three buttons hidden.
            if (("2".equals(mData.source) || "3".equals(mData.source))
                    && (mFamilyMemberData == null || !mFamilyMemberData.mIfFromJump)) {
                etUA.setEnabled(false);
                tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
                tvJournalTime.setOnClickListener(null);
                tvJournalTime.setCompoundDrawables(null, null, null, null);
                tvSave.setVisibility(View.GONE);
                tvOnlyDelete.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                tvOnlyDelete.setText(getResources().getString(R.string.journal_add_only_delete_doctor));
            } else if (mDataListBean != null && "0".equals(mDataListBean.getIfedit())) {
                //不允许编辑的模块
                etUA.setEnabled(false);
                tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
                tvJournalTime.setOnClickListener(null);
                tvJournalTime.setCompoundDrawables(null, null, null, null);
                tvSave.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvOnlyDelete.setVisibility(View.GONE);


            }
            // The offline label is shown for offline records or records without a server id; its
            // wording depends on the source.
            if ("1".equals(mData.ifoffline) || StringUtil.isEmpty(mJournalId)) {
                tvIfOffline.setVisibility(View.VISIBLE);
                if ("0".equals(mData.source) || "2".equals(mData.source)) {
                    tvIfOffline.setText(getResources().getString(R.string.journal_add_if_offline_device));
                } else {
                    tvIfOffline.setText(getResources().getString(R.string.journal_add_if_offline));
                }
            } else {
                tvIfOffline.setVisibility(View.GONE);
            }

            // Paper details appear only when both the serial number and the opendate are present.
            // The opendate is formatted as yyyy/MM/dd in the record's zone.
            if (!StringUtil.isEmpty(mData.serialNumber) && !StringUtil.isEmpty(mData.opendate)) {
                llPaperInformation.setVisibility(View.VISIBLE);
                tvSerialNumber.setText(mData.serialNumber);
                tvOpenDate.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd", Long.valueOf(mData.opendate), mData.timezonesec));

            } else {
                llPaperInformation.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 显示popwindow
     */
    private void showPop() {
        // Dims the window to 0.6 while the member popup is open. The popup's dismiss listener set
        // in initPopBottomFamMemberSelect sets it back to 1.
        backgroundAlpha(this, (float) 0.6);
        popFamilySelect.show();
    }

    /**
     * Queries the family list in onRun and updates views in onUiRun. With more than one entry the
     * measured-person row becomes a picker; otherwise its click listener and arrow are removed.
     */
    private void loadData() {
        new UiTask() {
            @Override
            public void onRun() {
                familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
            }

            @Override
            public void onUiRun() {
                if (familyMemberDataList.size() > 1) {
                    measurePeople.setBackgroundResource(R.drawable.btn_add_diary_white);
                    initPopBottomFamMemberSelect(rootView);
                    initAdapter();
                } else {
                    measurePeople.setBackgroundResource(R.color.white);
                    measurePeople.setOnClickListener(null);
                    tvName.setCompoundDrawables(null, null, null, null);
                    tvName.setTextColor(getResources().getColor(R.color.edit_color));
                }
            }
        }.execute();
    }

    /**
     * 设置选择的家庭成员
     */
    private void initMember(FamilyMemberData familyMemberData) {
        // A null member is ignored. Otherwise mFamilyMemberData and mUid switch to that member, so
        // the next upload is filed under that member's uid.
        if (familyMemberData == null) {
            return;
        }
        mFamilyMemberData = familyMemberData;
        mUid = familyMemberData.uid;
        tvName.setText(familyMemberData.realname);
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + familyMemberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(familyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
    }

    private void initPopBottomFamMemberSelect(View parent) {
        // Picking a row closes the popup, records the index, applies the member, and highlights
        // the row in the adapter.
        popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                popFamilySelect.dismiss();
                selectPos = position;
                initMember(familyMemberDataList.get(selectPos));
                familySelectAdapter.setSelectIndex(position);
            }
        });
        popFamilySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, (float) 1);
            }
        });
    }


    /**
     * In portrait, a list of more than 4 members is capped at 4.5 rows of 70 dp. If
     * DensityUtil.dip2px returns 140 for 70 dp, the height is 630 px; shorter lists wrap their
     * content. In landscape the list fills its parent.
     */
    private void initAdapter() {
        ViewGroup.LayoutParams layoutParams = popFamilySelect.getListView().getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = familyMemberDataList.size() > 4 ? (int) (DensityUtil.dip2px(this, 70) * 4.5) : ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        familySelectAdapter.setData(familyMemberDataList);
        familySelectAdapter.setSelectIndex(selectPos);
    }

    /**
     * Sets the given activity's window alpha. It is used with 0.6 for the member popup and 1 to
     * restore; showDaySelect applies the same change with 0.5 itself.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }
}
