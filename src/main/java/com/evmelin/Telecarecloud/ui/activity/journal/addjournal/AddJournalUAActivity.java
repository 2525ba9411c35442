/*
 * Shows one uric acid reading passed in as JSON, colours it against a normal band, sends it to the
 * server in the background, and offers close, view-journal and measure-again actions for the C21
 * meter. onCreate reads the intent extras, builds the views, parses the reading in
 * setDeviceJournalData, and then uses that parsed value to decide whether uploadJournal runs. The
 * upload runs on a SingleTask and reports each outcome to mHandler as a message code, which the
 * handler turns into toasts or a retry dialog. C21 error callbacks can raise single-button E2 or
 * W16 dialogs that end the activity. When the people extra is present, that member supplies the
 * uid, avatar, name and normal band; otherwise the logged-in User is used.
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
import com.evmelin.Telecarecloud.mio3.C21.ui.C21PreMeasureActivity;
import com.evmelin.Telecarecloud.mio3.C21.ui.C21ScanMeasureActivity;
import com.evmelin.Telecarecloud.model.C21DataModel;
import com.evmelin.Telecarecloud.okhttp.model.UAJournalPost;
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

/**
 * 新建一则尿酸日记页面
 *
 */
public class AddJournalUAActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, used as the context for toasts, dialogs and the measure-again intents,
     * including from inside mHandler.
     */
    private Activity mContext = this;

    /**
     * Message codes that the upload thread sends to mHandler; their values only need to be
     * distinct within the handler's switch.
     */
    private static final int SHOW_TOAST_MESSAGE = 3;
    private static final int ADD_DB_DIARY_SUCCESS = 9;
    private static final int UPLOAD_DIARY_FAIL = 10;
    private static final int JOURNAL_SAVE_OFFLINE_FAIL = 15;

    /**
     * 监听接口：测量完毕或者点击返回按钮后，通知主界面切换页面
     */
    public static GotoFragmentInterface gotoFragmentInterface;
    /**
     * Raw JSON from the devicedata extra. It is parsed again each time setDeviceJournalData runs,
     * including after a configuration change.
     */
    private String mDeviceDataString = "";
    /**
     * Stays null until the first parse, and setDeviceJournalData relies on that null to tell its
     * first run apart from a rerun.
     */
    private DeviceJournalData mDeviceJournalData;

    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivClose;
    private ImageView ivAvatar;
    private TextView tvJournalTime;
    private TextView tvUA;
    private TextView tvCheckJournal;

    //再次测量Button
    private TextView tvMeasureAgainBG;
    private TextView tvMeasureAgainBF;
    private TextView tvMeasureAgainUA;
    private TextView tvExceptionTips;

    private TextView tvName;
    private LinearLayout llExceptionTips;
    /**
     * Comes from the people extra and is null when the reading belongs to the logged-in user. It
     * decides the avatar, name, uploaded uid and the normal band used for colouring.
     */
    private FamilyMemberData mFamilyMemberData;
    /**
     * Set to false by the upload thread when the server reports the member has left the family, so
     * that View Journal then opens the chart without passing this member.
     */
    private boolean mInFamily = true;

    /**
     * Error code passed in by the measuring screen; the value e2 opens the E2 dialog as soon as
     * setup finishes.
     */
    private String errorString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_journal_ua);
        Intent intent = getIntent();
        mDeviceDataString = intent.getStringExtra("devicedata");
        mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");
        errorString = intent.getStringExtra("errorString");
        initView();
        initEvent();
        setDeviceJournalData();
        // Only readings from 3.0 to 20.0 inclusive are uploaded. For example, 2.9 or 20.5 gets a
        // measure-again tip from setDeviceJournalData but is never sent.
        if(Double.valueOf(mDeviceJournalData.uricacid) >= 3.0 && Double.valueOf(mDeviceJournalData.uricacid) <= 20.0)
            uploadJournal();
        // Registered after the upload has started, so only device errors that arrive from this
        // point on reach this screen.
        registerDeviceInfoInterface();

        if(!StringUtil.isEmpty(errorString) && "e2".equals(errorString)){
            gotoMainPageE2();
        }

    }

    /**
     * 订阅C21设备相关事件
     */
    private void registerDeviceInfoInterface() {
        // Assigning this static field replaces any connection listener set earlier, and the empty
        // body means connection changes are ignored while this screen is open.
        C21MioUtil.c21ConnectInterface = new C21ConnectInterface() {

            @Override
            public void connectStatus(boolean isConnect) {

            }
        };

        // Of these callbacks, only ErrorString does anything; measurement status, results, mode
        // changes and battery info are ignored here.
        C21MioUtil.registerC21Interface(new C21Interface() {
            @Override
            public void C21MeasureStatus(String macaddress, String measureStatus, int measureFlag) {

            }

            @Override
            public void C21MeasureResult(C21DataModel c21DataModel) {

            }

            @Override
            public void modeChangeSuccess(String message) {

            }

            @Override
            public void betteryInfo(String power, String betteryStatus) {

            }

            @Override
            public void ErrorString(String errorString) {
                if ("e4".equals(errorString)) {
                    // The count is read before this occurrence is saved, so the comparison uses
                    // the earlier total. Exactly 3 escalates to the E2 dialog, and any other
                    // count, including one above 3, shows the W16 temperature dialog.
                    int mErrorNum = Q21MioUtil.getMoreTimeErrorNum("C21", "W16", C21DataModel.getInstance().getMac());
                    Q21MioUtil.saveMoreTimeErrorInfo("C21", "W16", C21DataModel.getInstance().getMac());
                    if (mErrorNum == 3) {
                        gotoMainPageE2();
                    } else {
                        dealW16DialogEvent();
                    }

                }
            }
        });
    }

    /**
     * Cancels through Q21MioUtil and then posts the dialog to mHandler. mHandler is bound to the
     * main thread because the activity is created there, so this method can be called from any
     * thread.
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
     * Both dialogs are kept so that removeErrorDialog can dismiss an earlier one before another is
     * shown.
     */
    private Dialog e2Dialog, w16Dialog;

    /**
     * Does nothing once the activity is finishing. getRemoveDialog returns the id of the dialog to
     * dismiss first, and shouldShowDialog decides whether E2 may appear. The button clears the E2
     * record and closes the screen.
     */
    private void dealE2DialogEvent() {
        if (!this.isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.E2));
            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.E2)) {
                e2Dialog = DialogUtils.showSingleChoiceDialog(AddJournalUAActivity.this, "", "發生錯誤: E2\n" +
                                "設備異常，請聯絡客服",
                        getResources().getString(R.string.q21_gotomain_message_3),
                        new MyDialogClickInterface() {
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
     * Works like dealE2DialogEvent but also cancels the C21 session before showing the dialog.
     * Unlike gotoMainPageE2 it is called directly, not posted to mHandler.
     */
    private void dealW16DialogEvent() {
        if (!this.isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W16));
            C21MioUtil.cancel(true);
            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W16)) {
                w16Dialog = DialogUtils.showSingleChoiceDialog(AddJournalUAActivity.this, "", "請勿在低於14℃或高於40℃的環境溫度下進行量測",
                        "返回主頁",
                        new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W16);
                                finish();
                            }
                        });
            }
        }
    }

    /**
     * Only the W16 and E2 ids are handled, and a dialog is dismissed only if it is still showing;
     * any other id does nothing.
     */
    private void removeErrorDialog(int currentShowDialog) {
        if (currentShowDialog == C21ErrorMessageHelpUtils.W16) {
            if (w16Dialog != null && w16Dialog.isShowing())
                w16Dialog.dismiss();
        } else if (currentShowDialog == C21ErrorMessageHelpUtils.E2) {
            if (e2Dialog != null && e2Dialog.isShowing())
                e2Dialog.dismiss();
        }
    }


    /**
     * Inflates the layout again and rebinds every view and listener. setDeviceJournalData runs
     * again, but because mDeviceJournalData is no longer null it neither uploads again nor records
     * I7 a second time. The dialogs held in fields are not rebuilt.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_add_journal_ua);
        initView();
        initEvent();
        setDeviceJournalData();
    }

    /**
     * The back arrow is hidden, which leaves ivClose, View Journal and the measure-again buttons
     * as the on-screen ways out.
     */
    private void initView() {
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setText(this.getResources().getString(R.string.title_uric_acid_measure));
        ivBack = (ImageView) this.findViewById(R.id.ib_back);
        ivBack.setVisibility(View.GONE);
        ivClose = (ImageView) this.findViewById(R.id.ivClose);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvJournalTime = (TextView) this.findViewById(R.id.tvJournalTime);
        tvUA = (TextView) this.findViewById(R.id.tvUA);
        tvCheckJournal = (TextView) this.findViewById(R.id.tvCheckJournal);
        tvMeasureAgainBG = (TextView) this.findViewById(R.id.tvMeasureAgainBG);
        tvMeasureAgainBF = (TextView) this.findViewById(R.id.tvMeasureAgainBF);
        tvMeasureAgainUA = (TextView) this.findViewById(R.id.tvMeasureAgainUA);
        tvExceptionTips = (TextView) this.findViewById(R.id.tvExceptionTips);
        llExceptionTips = (LinearLayout) findViewById(R.id.llExceptionTips);
        llExceptionTips.setVisibility(View.GONE);
        String name = "";
        if (mFamilyMemberData != null) {
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mFamilyMemberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
            tvName = (TextView) this.findViewById(R.id.tvName);
            tvName.setText(mFamilyMemberData.realname);
            name = mFamilyMemberData.realname;
        } else {
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
            tvName = (TextView) this.findViewById(R.id.tvName);
            tvName.setText(User.getInstance().getRealname().toString());
            name = User.getInstance().getRealname().toString();
        }
        // Longer names are cut to four characters before they are placed in the link text; for
        // example, a name of six characters keeps only its first four.
        if (name.length() > 4)
            name = name.substring(0, 4);

        SpannableString msp = new SpannableString(
                this.getResources().getString(R.string.journal_add_check) + name + this.getResources().getString(R.string.health_journal));
        // The colour span starts where the journal_add_check prefix ends and covers only the name.
        // With a prefix of length P and a name of length 4, it spans P to P+4.
        msp.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.app_subject_color)),
                this.getResources().getString(R.string.journal_add_check).length(),
                this.getResources().getString(R.string.journal_add_check).length() + name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvCheckJournal.setText(msp);
    }

    private void initEvent() {
        // 设置监听事件
        ivClose.setOnClickListener(this);
        tvCheckJournal.setOnClickListener(this);
        tvMeasureAgainBG.setOnClickListener(this);//再次测量血糖
        tvMeasureAgainBF.setOnClickListener(this);//再次测量血压
        tvMeasureAgainUA.setOnClickListener(this);//再次测量尿酸
    }


    @Override
    public void onClick(View v) {
        // A second tap within ClickUtils' fast-click window is dropped, so the screen cannot start
        // two activities or finish twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivClose:// 关闭
                // The C21 session is cancelled only when BleUtil reports device 14 as connected.
                if (BleUtil.getCurrConnectDevice(14))
                    C21MioUtil.cancel(true);

                // Close returns RESULT_OK with data set to 1 to the caller, after asking the main
                // screen to switch to fragment 3.
                reflashMainFragment();
                Intent intent = new Intent();
                intent.putExtra("data", 1);
                this.setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tvCheckJournal:// 查看日记
                if (BleUtil.getCurrConnectDevice(14))
                    C21MioUtil.cancel(true);
                reflashMainFragment();
                intent = new Intent(this, ChartJournalActivity.class);
                intent.putExtra("mSelectFragmentId", ModuleUtils.getSelectTab(mContext, 3));
                // The member is passed on only while mInFamily is true. After the server reports
                // the member has left, the chart opens without a people extra.
                if (mInFamily) {
                    intent.putExtra("people", mFamilyMemberData);
                }
                startActivity(intent);
                finish();
                break;
            // All three measure-again buttons follow the same flow: clear the real-progress flag,
            // then open C21PreMeasureActivity when device 14 is connected or
            // C21ScanMeasureActivity when it is not. Only syncType differs: 3 here, 1 for BG and 2
            // for UA.
            case R.id.tvMeasureAgainBF:// 再次测量血压
                reflashMainFragment();
                C21DataModel.getInstance().setHaveRealProgress(false);
                if (BleUtil.getCurrConnectDevice(14)) {
                    intent = new Intent(mContext, C21PreMeasureActivity.class);
                    intent.putExtra("syncType", 3);
                    mContext.startActivity(intent);
                    finish();
                } else {
                    intent = new Intent(mContext, C21ScanMeasureActivity.class);
                    intent.putExtra("syncType", 3);
                    mContext.startActivity(intent);
                    finish();
                }
                break;
            case R.id.tvMeasureAgainBG:// 再次测量血糖
                C21DataModel.getInstance().setHaveRealProgress(false);
                reflashMainFragment();
                if (BleUtil.getCurrConnectDevice(14)) {
                    intent = new Intent(mContext, C21PreMeasureActivity.class);
                    intent.putExtra("syncType", 1);
                    mContext.startActivity(intent);
                    finish();
                } else {
                    intent = new Intent(mContext, C21ScanMeasureActivity.class);
                    intent.putExtra("syncType", 1);
                    mContext.startActivity(intent);
                    finish();
                }
                break;
            case R.id.tvMeasureAgainUA:// 再次测量尿酸
                reflashMainFragment();
                C21DataModel.getInstance().setHaveRealProgress(false);
                if (BleUtil.getCurrConnectDevice(14)) {
                    intent = new Intent(mContext, C21PreMeasureActivity.class);
                    intent.putExtra("syncType", 2);
                    mContext.startActivity(intent);
                    finish();
                } else {
                    intent = new Intent(mContext, C21ScanMeasureActivity.class);
                    intent.putExtra("syncType", 2);
                    mContext.startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 上传尿酸日记
     */
    private void uploadJournal() {
        Log.d("sam isForeground uploadJournal:");
        // The network call runs off the main thread, so every UI result is sent back through
        // mHandler. Without mFamilyMemberData the logged-in user's uid is used, as initView does.
        new SingleTask() {
            @Override
            public void onRun() {
                // The uid comes from the family member when there is one, otherwise from the
                // logged-in user, and activeuid is always the logged-in user.
                UAJournalPost post = new UAJournalPost();
                post.setUid(mFamilyMemberData != null ? mFamilyMemberData.uid : User.getInstance().getUid());
                post.setUricacid(mDeviceJournalData.uricacid);
                // The reading is sent both as entered and as converted by uaUnitExchange with mode
                // 0. The unit field carries the user's uric acid unit setting as a string.
                post.setMoluricacid(Utils.uaUnitExchange(0, Double.valueOf(mDeviceJournalData.uricacid)));
                post.setRecordTime(mDeviceJournalData.mesureuricacidTime);
                post.setMacAddress(mDeviceJournalData.uricacidMacAddress);
                post.setUricacidUnit(User.getInstance().getUricacidUnit() + "");
                post.setDevicefrom("1");
                post.putParam("activeuid", User.getInstance().getUid());
                UploadJournalReturn ujr = HttpUtils.hcMUploaduricacidhealthlog(post);
                // A true status counts as uploaded. If stillmember is also 0, a toast is queued,
                // the local family record for this member is deleted and mInFamily is cleared.
                if (ujr != null && "true".equals(ujr.getStatus())) {
                    if ("0".equals(ujr.getStillmember())) {
                        String ontology = getResources().getString(R.string.journal_upload_family_error);
                        Message msg = new Message();
                        msg.what = SHOW_TOAST_MESSAGE;
                        msg.obj = ontology;
                        mHandler.sendMessage(msg);
                        FamilyDataService.delWithUid(User.getInstance().getUid(),
                                mFamilyMemberData.uid);//执行删除
                        mInFamily = false;
                    }
                } else if (ujr != null && "0207".equals(ujr.getCode())) {
                    //此条日记已上传
                    mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
                } else if (JournalUtils.ifOutJournalUA(User.getInstance().getUid())) {
                    mHandler.sendEmptyMessage(JOURNAL_SAVE_OFFLINE_FAIL);
                } else {
                    //插入本地数据库
                    JournalUtils.saveNewUAJournalDataToDB(post, null);
                    mHandler.sendEmptyMessage(ADD_DB_DIARY_SUCCESS);
                }
            }
        }.execute();
    }

    /**
     * An empty devicedata string skips everything, leaving the layout's default texts and
     * mDeviceJournalData still null. The measure time is parsed as epoch milliseconds and shown as
     * yyyy/MM/dd HH:mm.
     */
    private void setDeviceJournalData() {
        if (!StringUtil.isEmpty(mDeviceDataString)) {
            // True only on the first call, from onCreate. That guard is what keeps the I7 error
            // counter from being incremented again after a configuration change.
            boolean saveCounters = mDeviceJournalData == null;
            mDeviceJournalData = JsonUtil.parseJson(mDeviceDataString, DeviceJournalData.class);
            Log.d("sam isForeground uploadJournal1:" + mDeviceJournalData.haveUploadData);
            tvJournalTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", Long.valueOf(mDeviceJournalData.mesureuricacidTime)));
            tvUA.setText(mDeviceJournalData.uricacid);
            // Each genderNew code has its own normal band: "0" is 3.5 to 7.2, "1" is 2.6 to 6.0
            // and "2" is 3 to 7.2. A value outside its band is coloured abnormal, and any other
            // code is never flagged here. Without the people extra no band is applied.
            if (mFamilyMemberData != null && (("0".equals(mFamilyMemberData.genderNew) && (Double.valueOf(mDeviceJournalData.uricacid) > 7.2 || Double.valueOf(mDeviceJournalData.uricacid) < 3.5)) ||
                    ("1".equals(mFamilyMemberData.genderNew) && (Double.valueOf(mDeviceJournalData.uricacid) > 6.0 || Double.valueOf(mDeviceJournalData.uricacid) < 2.6)) ||
                    ("2".equals(mFamilyMemberData.genderNew) && (Double.valueOf(mDeviceJournalData.uricacid) > 7.2 || Double.valueOf(mDeviceJournalData.uricacid) < 3)
                    ))) {
                tvUA.setTextColor(getResources().getColor(R.color.text_abnormal));
                llExceptionTips.setVisibility(View.VISIBLE);
                tvExceptionTips.setText(getResources().getString(R.string.journal_exception_ua));
                // I7 is recorded only for abnormal values that are still within the uploadable 3.0
                // to 20.0 range, and only on the first call, not again on a configuration change.
                if (saveCounters && Double.valueOf(mDeviceJournalData.uricacid) >= 3.0 && Double.valueOf(mDeviceJournalData.uricacid) <= 20.0)
                    C21MioUtil.saveMoreTimeErrorInfo("C21", "I7", C21DataModel.getInstance().getMac());
            }
            // These checks run after the band check and overwrite its tip. For example, 25.0 for
            // genderNew 0 first gets the abnormal tip, which is then replaced by the too-high
            // text; 2.8 ends with the too-low text.
            if (Double.valueOf(mDeviceJournalData.uricacid) > 20.0) {
                llExceptionTips.setVisibility(View.VISIBLE);
                tvExceptionTips.setText(getResources().getString(R.string.journal_exception_again_ua_big));
            } else if (Double.valueOf(mDeviceJournalData.uricacid) < 3.0) {
                llExceptionTips.setVisibility(View.VISIBLE);
                tvExceptionTips.setText(getResources().getString(R.string.journal_exception_again_ua_small));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, but the main-screen refresh and the C21 cancel below
        // still run afterwards.
        super.onBackPressed();
        reflashMainFragment();
        if (BleUtil.getCurrConnectDevice(14))
            C21MioUtil.cancel(true);
    }

    /**
     * 测量完毕或者点击返回按钮后，通知主界面切换页面
     */
    private void reflashMainFragment() {
        // The static listener is set elsewhere. When it is null, nothing switches, and fragment 3
        // is requested on every exit path.
        if (gotoFragmentInterface != null) {
            gotoFragmentInterface.gotoFragment(3);
        }
    }

    /**
     * Runs on the main thread and turns the upload thread's message codes into UI feedback.
     * Unknown codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case SHOW_TOAST_MESSAGE:
                    try {
                        // obj carries the text from the upload thread, and any failure while
                        // showing it is logged rather than thrown.
                        Utils.showToast(mContext, message.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case ADD_DB_DIARY_SUCCESS:
                    Utils.showToast(mContext, AddJournalUAActivity.this.getString(R.string.off_line_synchronous));
                    break;
                case UPLOAD_DIARY_FAIL:
                    Log.d("sam isForeground uploadJournal:" + mDeviceJournalData.haveUploadData);
                    // The repeat-entry toast and the C21 cancel happen only when the parsed data
                    // does not already mark this reading as uploaded.
                    if (!mDeviceJournalData.haveUploadData) {
                        Utils.showToast(mContext, AddJournalUAActivity.this.getString(R.string.diary_off_line_repeat));
                        if (BleUtil.getCurrConnectDevice(14))
                            C21MioUtil.cancel(true);
                    }
                    break;
                case JOURNAL_SAVE_OFFLINE_FAIL:
                    // Retry calls uploadJournal again, which builds and sends a fresh post. The
                    // cancel button has no listener, so it only closes the dialog.
                    DialogUtils.showComplexChoiceDialog(mContext, null,
                            getResources().getString(R.string.journal_save_offline_fail),
                            getResources().getString(R.string.retry),
                            getResources().getString(R.string.dialog_cancle),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    uploadJournal();
                                }
                            }, null
                    );
                    break;
            }
        }

        ;
    };
}
