/*
 * Shows one blood-glucose reading passed in as JSON, uploads it, and sends the user on to the
 * chart, to a new measurement, or back. onCreate reads the "devicedata", "people" and
 * "errorString" extras, builds the views, and parses the reading in setDeviceJournalData. It then
 * uploads only readings from 20 to 600 through a SingleTask, whose outcome reaches the UI as
 * message codes handled by mHandler. A listener registered on C21MioUtil turns an "e4" error
 * string into the W16 or E2 dialog, and an "e2" extra opens the E2 dialog at once. The close,
 * chart, measure-again and back exits call reflashMainFragment before leaving.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.addjournal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.BleUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.C21MioUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio.c21.c21interface.C21ConnectInterface;
import com.evmelin.Telecarecloud.mio.c21.c21interface.C21Interface;
import com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils;
import com.evmelin.Telecarecloud.mio3.C21.model.SituationUtils;
import com.evmelin.Telecarecloud.mio3.C21.ui.C21PreMeasureActivity;
import com.evmelin.Telecarecloud.mio3.C21.ui.C21ScanMeasureActivity;
import com.evmelin.Telecarecloud.model.C21DataModel;
import com.evmelin.Telecarecloud.okhttp.model.BGJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.model.DeviceJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.interfaces.GotoFragmentInterface;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.ModuleUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AddJournalBGActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, used as the context for toasts, dialogs and intents, including from
     * inside mHandler and the anonymous listeners.
     */
    private Activity mContext = this;
    /**
     * Message codes the upload task sends to mHandler. Their values only need to differ from one
     * another.
     */
    private static final int SHOW_TOAST_MESSAGE = 3;
    private static final int ADD_DB_DIARY_SUCCESS = 9;
    private static final int UPLOAD_DIARY_FAIL = 10;
    private static final int JOURNAL_SAVE_OFFLINE_FAIL = 15;

    /**
     * Static hook that reflashMainFragment calls with gotoFragment(1) when it is non-null. Because
     * it is static, whatever was assigned stays in place across instances of this activity until
     * it is replaced.
     */
    public static GotoFragmentInterface gotoFragmentInterface;

    /**
     * Raw JSON of the reading from the "devicedata" extra. When it is empty, setDeviceJournalData
     * does nothing and mDeviceJournalData stays null.
     */
    private String mDeviceDataString = "";

    /**
     * Starts true and is cleared by the upload task when the server reports the person is no
     * longer a member. After that, the chart button no longer passes the "people" extra.
     */
    private boolean mInFamily = true;        //是否属于该家庭

    private TextView tvTitle; //标题
    private ImageView ivBack;
    private ImageView ivClose;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvBG;
    private TextView tvJournalTime;
    private TextView tvJournalTimeState;
    private TextView tvCheckJournal;
    private TextView tvMeasureAgainBF;
    private TextView tvMeasureAgainBG;
    private TextView tvMeasureAgainUA;
    private LinearLayout llExceptionTips;
    private TextView tvExceptionTips;
    private TextView tvRange;

    /**
     * Parsed reading. bloodGlucose, mesureGlucoseTime and situation are strings that are later run
     * through Double.valueOf, Long.valueOf and Integer.valueOf, so they must hold numeric text.
     */
    private DeviceJournalData mDeviceJournalData;
    /**
     * Null when no "people" extra was passed. In that case the signed-in User supplies the name,
     * avatar and upload uid.
     */
    private FamilyMemberData mFamilyMemberData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_journal_bg);

        // The extras must be read before initView, because initView uses mFamilyMemberData.
        // initView must run before setDeviceJournalData, which writes into the views. The range
        // check below needs mDeviceJournalData, which only setDeviceJournalData assigns.
        Intent intent = getIntent();
        mDeviceDataString = intent.getStringExtra("devicedata");
        mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");
        errorString = intent.getStringExtra("errorString");
        initView();
        initEvent();
        setDeviceJournalData();

        //check glucose range
        if (Double.valueOf(mDeviceJournalData.bloodGlucose) >= 20
                && Double.valueOf(mDeviceJournalData.bloodGlucose) <= 600) {
            // Both bounds are inclusive. A reading of 20 or 600 is uploaded, while 650 is only
            // shown with the retake tip and never sent or saved offline.
            uploadJournal();
        }
        // Registered after the upload has started, so an "e4" arriving later can still replace
        // this screen with a dialog.
        registerDeviceInfoInterface();

        // An "e2" extra means the device already reported E2. The dialog is posted once the
        // reading has been shown and any upload has been started.
        if (!StringUtil.isEmpty(errorString) && "e2".equals(errorString)) {
            gotoMainPageE2();
        }
    }

    /**
     * The "errorString" extra. Only the value "e2" has an effect here.
     */
    private String errorString;

    /**
     * Does nothing once the activity is finishing. Otherwise it first dismisses whichever dialog
     * C21MioUtil.getRemoveDialog names for E2, then shows the E2 dialog only when
     * C21MioUtil.shouldShowDialog allows it. The button clears the stored current-dialog record
     * and finishes without setting a result or calling reflashMainFragment.
     */
    private void dealE2DialogEvent() {
        if (!isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.E2));
            boolean shouldShowDialog = C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.E2);
            if (shouldShowDialog) {
                String title = "";
                String text = "發生錯誤: E2\n設備異常，請聯絡客服";
                e2Dialog = DialogUtils.showSingleChoiceDialog(this, title, text, getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.E2);
                        finish();
                    }
                });
            }
        }

    }

    /**
     * Kept as fields so that removeErrorDialog can dismiss an earlier dialog before a new one is
     * shown.
     */
    private Dialog e2Dialog;
    private Dialog w16Dialog;

    /**
     * The empty connect listener still replaces whatever static C21MioUtil.c21ConnectInterface was
     * set before. Of the C21Interface callbacks, only ErrorString does any work.
     */
    private void registerDeviceInfoInterface() {
        C21MioUtil.c21ConnectInterface = new C21ConnectInterface() {
            @Override
            public void connectStatus(boolean isConnect) {
            }
        };
        C21MioUtil.registerC21Interface(new C21Interface() {
            @Override
            public void ErrorString(String s) {
                if ("e4".equals(s)) {
                    // the third W16 error in a row ends the measurement like E2
                    int errorTime = Q21MioUtil.getMoreTimeErrorNum("C21", "W16", C21DataModel.getInstance().getMac());
                    Q21MioUtil.saveMoreTimeErrorInfo("C21", "W16", C21DataModel.getInstance().getMac());
                    if (errorTime == 3) {
                        gotoMainPageE2();
                    } else {
                        dealW16DialogEvent();
                    }
                }
            }

            @Override
            public void C21MeasureResult(C21DataModel c21DataModel) {
            }

            @Override
            public void C21MeasureStatus(String s, String s1, int i) {
            }

            @Override
            public void betteryInfo(String type, String value) {
            }

            @Override
            public void modeChangeSuccess(String s) {
            }
        });
    }

    /**
     * Cancels through Q21MioUtil, then posts the dialog work to mHandler. The handler was created
     * while the activity was being constructed, so it runs on the main thread, whatever thread the
     * error callback arrived on.
     */
    private void gotoMainPageE2() {
        Q21MioUtil.cancel(true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dealE2DialogEvent();
            }
        });
    }

    /**
     * Follows the same dismiss-then-check sequence as the E2 dialog, but also cancels through
     * C21MioUtil here. Its button text is a fixed string rather than a resource.
     */
    private void dealW16DialogEvent() {
        if (!isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W16));
            C21MioUtil.cancel(true);
            //check if need show dialog now
            boolean shouldShowDialog = C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W16);
            if (shouldShowDialog) {
                String title = "";
                String text = "請勿在低於14℃或高於40℃的環境溫度下進行量測";
                w16Dialog = DialogUtils.showSingleChoiceDialog(this, title, text, "返回主頁", new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        //go to main page
                        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W16);
                        finish();
                    }
                });
            }
        }
    }


    /**
     * Acts only for the W16 and E2 codes, and ignores any other value. A dialog that is null or no
     * longer showing is left alone.
     */
    private void removeErrorDialog(int removeDialog) {
        if (removeDialog == C21ErrorMessageHelpUtils.W16) {
            if (w16Dialog != null) {
                if (w16Dialog.isShowing()) {
                    w16Dialog.dismiss();
                }
            }
        } else if (removeDialog == C21ErrorMessageHelpUtils.E2) {
            if (e2Dialog != null) {
                if (e2Dialog.isShowing()) {
                    e2Dialog.dismiss();
                }
            }
        }
    }


    /**
     * Reloads the layout, so every view field is looked up again and the listeners are reattached.
     * setDeviceJournalData parses the JSON again, but mDeviceJournalData is already set, so no
     * I-code counter is saved a second time. The upload is not repeated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_add_journal_bg);
        initView();
        initEvent();
        setDeviceJournalData();
    }

    /**
     * Looks up the views and fills in the header. The back button is hidden and the exception tip
     * starts hidden until setDeviceJournalData decides otherwise.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.title_blood_sugar_measure));
        ivBack = (ImageView) findViewById(R.id.ib_back);
        ivBack.setVisibility(View.GONE);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvJournalTime = (TextView) findViewById(R.id.tvJournalTime);
        tvBG = (TextView) findViewById(R.id.tvBG);
        tvJournalTimeState = (TextView) findViewById(R.id.tvJournalTimeState);
        tvCheckJournal = (TextView) findViewById(R.id.tvCheckJournal);
        tvMeasureAgainBG = (TextView) findViewById(R.id.tvMeasureAgainBG);
        tvMeasureAgainBF = (TextView) findViewById(R.id.tvMeasureAgainBF);//bf
        tvMeasureAgainUA = (TextView) findViewById(R.id.tvMeasureAgainUA);//ua
        tvExceptionTips = (TextView) findViewById(R.id.tvExceptionTips);
        llExceptionTips = (LinearLayout) findViewById(R.id.llExceptionTips);
        llExceptionTips.setVisibility(View.GONE);
        tvRange = (TextView) findViewById(R.id.tvRange);

        // The name used in the check-journal link is cut to its first 4 characters. Only the name
        // is colored: the span starts at the prefix length and ends that many characters plus the
        // name length later. For example, with a 5-character prefix and the name "ABCDEF", "ABCD"
        // covers positions 5 to 9.
        String name = "";
        if (null != mFamilyMemberData) {
            name = mFamilyMemberData.realname;
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mFamilyMemberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
            // tvName is looked up in both branches because no other code in this class assigns it.
            tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText(mFamilyMemberData.realname);
        } else {
            name = User.getInstance().getRealname().toString();
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
            tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText(User.getInstance().getRealname().toString());
        }
        if (name.length() > 4) {
            name = name.substring(0, 4);
        }
        SpannableString spannable = new SpannableString(getResources().getString(R.string.journal_add_check) + name + getResources().getString(R.string.health_journal));
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_subject_color)), getResources().getString(R.string.journal_add_check).length(), getResources().getString(R.string.journal_add_check).length() + name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvCheckJournal.setText(spannable);

    }

    /**
     * The activity is the single click listener. onClick tells the views apart by id.
     */
    private void initEvent() {
        ivClose.setOnClickListener(this);
        tvCheckJournal.setOnClickListener(this);
        tvMeasureAgainBG.setOnClickListener(this);
        tvMeasureAgainBF.setOnClickListener(this);
        tvMeasureAgainUA.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that ClickUtils reports as a fast double click is dropped before the switch,
        // so a quick second tap cannot start two activities.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // Cancels through C21MioUtil only when BleUtil.getCurrConnectDevice(14) is true.
            // Returns RESULT_OK with "data" set to 1.
            case R.id.ivClose:
                if (BleUtil.getCurrConnectDevice(14)) {
                    C21MioUtil.cancel(true);
                }
                reflashMainFragment();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("data", 1);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
            // The chart opens on the tab that ModuleUtils.getSelectTab gives for 1. "people" is
            // passed only while mInFamily holds, and it is null when no member was passed in.
            case R.id.tvCheckJournal:
                if (BleUtil.getCurrConnectDevice(14)) {
                    C21MioUtil.cancel(true);
                }
                reflashMainFragment();
                Intent intent = new Intent(AddJournalBGActivity.this, ChartJournalActivity.class);
                intent.putExtra("mSelectFragmentId", ModuleUtils.getSelectTab(mContext, 1));
                if (mInFamily) {
                    intent.putExtra("people", mFamilyMemberData);
                }
                startActivity(intent);
                finish();
                break;
            // The three measure-again cases differ only in syncType: BG sends 1, UA sends 2 and BF
            // sends 3. Each clears the progress flag, then opens C21PreMeasureActivity when
            // getCurrConnectDevice(14) is true and C21ScanMeasureActivity otherwise. Unlike close,
            // none of them cancels the device.
            case R.id.tvMeasureAgainBF:
                reflashMainFragment();
                //clear progress
                C21DataModel.getInstance().setHaveRealProgress(false);
                if (BleUtil.getCurrConnectDevice(14)) {
                    Intent toMioIntent = new Intent(mContext, C21PreMeasureActivity.class);
                    toMioIntent.putExtra("syncType", 3);
                    mContext.startActivity(toMioIntent);
                    finish();
                } else {
                    Intent toIntent = new Intent(mContext, C21ScanMeasureActivity.class);
                    toIntent.putExtra("syncType", 3);
                    mContext.startActivity(toIntent);
                    finish();
                }
                break;
            case R.id.tvMeasureAgainBG:
                reflashMainFragment();
                //clear progress
                C21DataModel.getInstance().setHaveRealProgress(false);
                if (BleUtil.getCurrConnectDevice(14)) {
                    Intent toMioIntent = new Intent(mContext, C21PreMeasureActivity.class);
                    toMioIntent.putExtra("syncType", 1);
                    mContext.startActivity(toMioIntent);
                    finish();
                } else {
                    Intent toMainIntent = new Intent(mContext, C21ScanMeasureActivity.class);
                    toMainIntent.putExtra("syncType", 1);
                    mContext.startActivity(toMainIntent);
                    finish();
                }
                break;
            case R.id.tvMeasureAgainUA:
                reflashMainFragment();
                //clear progress
                C21DataModel.getInstance().setHaveRealProgress(false);
                if (BleUtil.getCurrConnectDevice(14)) {
                    Intent toMioIntent = new Intent(mContext, C21PreMeasureActivity.class);
                    toMioIntent.putExtra("syncType", 2);
                    mContext.startActivity(toMioIntent);
                    finish();
                } else {
                    Intent toMainIntent = new Intent(mContext, C21ScanMeasureActivity.class);
                    toMainIntent.putExtra("syncType", 2);
                    mContext.startActivity(toMainIntent);
                    finish();
                }
                break;
        }
    }

    /**
     * Builds the post and sends it inside a SingleTask. The UI learns the outcome only through
     * mHandler messages, never by touching views directly.
     */
    private void uploadJournal() {
        new SingleTask() {

            @Override
            public void onRun() {
                BGJournalPost post = new BGJournalPost();
                // The upload uses mFamilyMemberData.uid, or the signed-in user's uid when no
                // "people" extra was passed, as initView does.
                post.setUid(mFamilyMemberData != null ? mFamilyMemberData.uid : User.getInstance().getUid());
                post.setBloodGlucose(mDeviceJournalData.bloodGlucose);
                // The mmol field is derived from the stored value through
                // Utils.glucoseUnitExchange with mode 0. bloodGlucose itself is sent unchanged.
                post.setMmolbloodGlucose(Utils.glucoseUnitExchange(0, Double.valueOf(mDeviceJournalData.bloodGlucose)));
                post.setRecordTime(mDeviceJournalData.mesureGlucoseTime);
                post.setMacAddress(mDeviceJournalData.sugarMacAddress);
                // The user's glucose unit is turned into a string by concatenating it with an
                // empty string.
                post.setGlucoseUnit(User.getInstance().getGlucoseUnit() + "");
                post.setSortType(mDeviceJournalData.situation);
                post.setDevicefrom("1");
                // activeuid is always the signed-in user, even when the reading belongs to a
                // family member.
                post.putParam("activeuid", User.getInstance().getUid());
                UploadJournalReturn ujr = HttpUtils.hcMUploadglycemichealthlog(post);
                // There are four outcomes. On success with stillmember "0", the task shows a
                // toast, deletes the local family row and clears mInFamily. On any other success,
                // nothing happens. A failure with code "0207" sends UPLOAD_DIARY_FAIL. Any other
                // failure, including a null return, falls through to the offline save.
                if (ujr != null && "true".equals(ujr.getStatus())) {
                    if ("0".equals(ujr.getStillmember())) {
                        String messageString = getResources().getString(R.string.journal_upload_family_error);
                        Message msg = new Message();
                        msg.what = SHOW_TOAST_MESSAGE;
                        msg.obj = messageString;
                        mHandler.sendMessage(msg);
                        FamilyDataService.delWithUid(User.getInstance().getUid(), mFamilyMemberData.uid);
                        mInFamily = false;
                    }
                } else {
                    if (ujr != null && ujr.getCode().equals("0207")) {
                        mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
                    } else {
                        // When JournalUtils.ifOutJournalBG returns true for the user, nothing is
                        // stored and a retry dialog is requested. The return below skips the save.
                        if (JournalUtils.ifOutJournalBG(User.getInstance().getUid())) {
                            mHandler.sendEmptyMessage(JOURNAL_SAVE_OFFLINE_FAIL);
                            return;
                        }
                        // Saves the same post object that was sent, so a later sync has every
                        // field built above.
                        JournalUtils.saveNewBGJournalDataToDB(post, null);
                        mHandler.sendEmptyMessage(ADD_DB_DIARY_SUCCESS);
                    }
                }
            }
        }.execute();
    }

    /**
     * Created during field initialization, so it is bound to the main thread's looper. Every
     * message code the upload task sends is handled here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case SHOW_TOAST_MESSAGE:
                    // Guards the toast so that a message without an obj is only logged and does
                    // not crash the handler.
                    try {
                        Utils.showToast(mContext, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case ADD_DB_DIARY_SUCCESS:
                    Utils.showToast(mContext, getString(R.string.off_line_synchronous));
                    break;
                case UPLOAD_DIARY_FAIL:
                    // The repeat toast and the device cancel happen only when the parsed reading
                    // has haveUploadData false. Otherwise this failure is silent.
                    if (!mDeviceJournalData.haveUploadData) {
                        Utils.showToast(mContext, getString(R.string.diary_off_line_repeat));
                        if (BleUtil.getCurrConnectDevice(14)) {
                            C21MioUtil.cancel(true);
                        }
                    }
                    break;
                case JOURNAL_SAVE_OFFLINE_FAIL:
                    // Retry runs uploadJournal again from the start, including the offline check,
                    // so this dialog can appear again. Cancel passes no action.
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
     * Derived state is recomputed on every call, including from onConfigurationChanged, but the
     * I-code counters below are recorded only on the first call. Later checks
     * overwrite the tip text, and the last matching one wins. Example: situation "1" with 650
     * first gets the before-meal tip, then the >240 tip, and finally the retake-too-high tip, with
     * no I-code saved because 650 is above 600.
     */
    private void setDeviceJournalData() {
        if (!StringUtil.isEmpty(mDeviceDataString)) {
            // Must be read before the next line reassigns mDeviceJournalData. It is true only when
            // no reading was parsed before, which makes the counter guard work.
            boolean saveCounters = mDeviceJournalData == null;
            mDeviceJournalData = JsonUtil.parseJson(mDeviceDataString, DeviceJournalData.class);
            // mesureGlucoseTime is parsed with Long.valueOf and formatted as year/month/day
            // hour:minute.
            tvJournalTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", Long.valueOf(mDeviceJournalData.mesureGlucoseTime)));
            tvBG.setText(mDeviceJournalData.bloodGlucose);
            if (!StringUtil.isEmpty(mDeviceJournalData.situation)) {
                // situation is parsed as an integer only when it is non-empty. When it is empty,
                // the state label keeps its layout text.
                tvJournalTimeState.setText(SituationUtils.getSituationByType(Integer.valueOf(mDeviceJournalData.situation)));
            }
            //add check range
            if ("1".equals(mDeviceJournalData.situation) || "3".equals(mDeviceJournalData.situation) || "5".equals(mDeviceJournalData.situation)) {
                tvRange.setText(getResources().getString(R.string.journal_range_bg_before));

                if (Double.valueOf(mDeviceJournalData.bloodGlucose) >= 100) {
                    tvBG.setTextColor(getResources().getColor(R.color.text_abnormal));
                    llExceptionTips.setVisibility(View.VISIBLE);
                    tvExceptionTips.setText(getResources().getString(R.string.journal_exception_bg_before));
                    if (saveCounters && Double.valueOf(mDeviceJournalData.bloodGlucose) <= 600 && Double.valueOf(mDeviceJournalData.bloodGlucose) >= 20) {
                        C21MioUtil.saveMoreTimeErrorInfo("C21", "I3", C21DataModel.getInstance().getMac());
                    }
                }
            } else if ("2".equals(mDeviceJournalData.situation) || "4".equals(mDeviceJournalData.situation) || "6".equals(mDeviceJournalData.situation)) {
                if (Double.valueOf(mDeviceJournalData.bloodGlucose) >= 140) {
                    tvBG.setTextColor(getResources().getColor(R.color.text_abnormal));
                    llExceptionTips.setVisibility(View.VISIBLE);
                    tvExceptionTips.setText(getResources().getString(R.string.journal_exception_bg_after));
                    if (saveCounters && Double.valueOf(mDeviceJournalData.bloodGlucose) <= 600) {
                        C21MioUtil.saveMoreTimeErrorInfo("C21", "I4", C21DataModel.getInstance().getMac());
                    }
                }
            } else if ("7".equals(mDeviceJournalData.situation)) {
                if (Double.valueOf(mDeviceJournalData.bloodGlucose) >= 110) {
                    tvBG.setTextColor(getResources().getColor(R.color.text_abnormal));
                    llExceptionTips.setVisibility(View.VISIBLE);
                    tvExceptionTips.setText(getResources().getString(R.string.journal_exception_bg_sleep));
                    if (saveCounters && Double.valueOf(mDeviceJournalData.bloodGlucose) <= 600) {
                        C21MioUtil.saveMoreTimeErrorInfo("C21", "I5", C21DataModel.getInstance().getMac());
                    }
                }
            } else {
                tvRange.setText(getResources().getString(R.string.journal_range_bg_other));
                if (Double.valueOf(mDeviceJournalData.bloodGlucose) >= 200) {
                    tvBG.setTextColor(getResources().getColor(R.color.text_abnormal));
                    llExceptionTips.setVisibility(View.VISIBLE);
                    tvExceptionTips.setText(getResources().getString(R.string.journal_exception_bg_other1));
                    if (saveCounters && Double.valueOf(mDeviceJournalData.bloodGlucose) <= 600) {
                        C21MioUtil.saveMoreTimeErrorInfo("C21", "I6", C21DataModel.getInstance().getMac());
                    }
                }
            }
            //abnormal's overall judgment
            if (Double.valueOf(mDeviceJournalData.bloodGlucose) > 240) {
                tvBG.setTextColor(getResources().getColor(R.color.text_abnormal));
                llExceptionTips.setVisibility(View.VISIBLE);
                tvExceptionTips.setText(getResources().getString(R.string.journal_exception_bg_other));
                if (saveCounters && Double.valueOf(mDeviceJournalData.bloodGlucose) <= 600) {
                    C21MioUtil.saveMoreTimeErrorInfo("C21", "I2", C21DataModel.getInstance().getMac());
                }
            }
            // These retake tips use strict bounds, so 20 and 600 are not caught here, which
            // matches the inclusive upload range in onCreate. A value below 20 gets the tip, but
            // this block does not change its text color.
            if (Double.valueOf(mDeviceJournalData.bloodGlucose) > 600) {
                llExceptionTips.setVisibility(View.VISIBLE);
                tvExceptionTips.setText(getResources().getString(R.string.journal_exception_again_bg_big));
            } else if (Double.valueOf(mDeviceJournalData.bloodGlucose) < 20) {
                llExceptionTips.setVisibility(View.VISIBLE);
                tvExceptionTips.setText(getResources().getString(R.string.journal_exception_again_bg_small));
            }
        }
    }

    /**
     * super.onBackPressed runs first, but the refresh and the conditional cancel still run
     * afterwards in the same call.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        reflashMainFragment();
        if (BleUtil.getCurrConnectDevice(14)) {
            C21MioUtil.cancel(true);
        }
    }

    /**
     * Asks the registered hook, if there is one, to switch to fragment 1 before this screen
     * closes.
     */
    private void reflashMainFragment() {
        if (null != gotoFragmentInterface) {
            gotoFragmentInterface.gotoFragment(1);
        }
    }

}
