/*
 * Shows the detail of one saved blood-oxygen journal: SpO2, respiration-rate and heart-rate
 * statistics, oxygen-desaturation (ODI) counts and three trend charts, with options to delete the
 * journal or open the export screen. onCreate resolves whose journal it is, builds the views
 * through initView and initEvent, then getDataDetail fetches the record on a background task and
 * hands it to setDeviceJournalData on the UI side. Deletion runs on a SingleTask that reports back
 * only through mHandler messages. mBOJournalData and mFamilyMemberData are the shared state that
 * the fetch, the renderer and the click handlers all read.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.editjournal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.BleUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.C21MioUtil;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.okhttp.model.DeleteJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.DiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailPost;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.BODataTrendUtil;
import com.evmelin.Telecarecloud.ui.activity.journal.BOExportActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalDataItem;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOTrendViewModel;
import com.evmelin.Telecarecloud.ui.activity.journal.view.BOTrendChartView;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EditJournalBOActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Activity reference captured at construction; used for resources, toasts and dialogs,
     * including from the background task bodies.
     */
    private Activity mContext = EditJournalBOActivity.this;

    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvDelete;

    private ImageView ivRightIcon;

    private boolean mInFamily = true;

    private TableLayout tlODI;

    /**
     * Journal id from the "journalid" extra; it is sent with the detail request and the delete
     * request, and passed to the export screen as "diaryId".
     */
    private String mJournalId;
    /**
     * Owner of the journal; its uid is sent with every request. It is never null once initView has
     * run, because initView substitutes a placeholder for the logged-in user.
     */
    private FamilyMemberData mFamilyMemberData;

    private TextView tvBOTMax, tvBOTMin, tvBOTAverage, tvBOTOut, tvBOTNormal;
    private TextView tvBRMax, tvBRMin, tvBRAverage, tvBROut, tvBRNormal;
    private TextView tvHRMax, tvHRMin, tvHRAverage, tvHROut, tvHRNormal;

    private TextView tvMNT3, tvMNT4, tvMNA3, tvMNA4;
    private TextView tvJournalTime, tvBreatheMeasureFunction, tvMeasureFrequency;
    private LinearLayout llBR;
    private TextView tvBORangeTxt;
    private TextView tvBRRangeTxt;
    private TextView tvHRRangeTxt;
    /**
     * The three trend charts, for SpO2, respiration rate and heart rate in that order. initView
     * ties their horizontal scrolling together.
     */
    private BOTrendChartView chartView1, chartView2, chartView3;

    /**
     * Detail record returned by the server, or null if the fetch returned nothing. The export
     * click reads it as well as the renderer.
     */
    private BOJournalData mBOJournalData;

    /**
     * Picks the date pattern first, because setDeviceJournalData formats the record time with
     * mDateFormat. The field initializer runs at construction, so the value set here is the one
     * used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_journal_bo);
        // Chinese UI gets "yyyy/MM/dd HH:mm:ss"; every other language gets the month-abbreviation
        // pattern.
        if (Utils.isChineseLanguage()) {
            mDateFormat = "yyyy/MM/dd HH:mm:ss";
        } else {
            mDateFormat = "MMM. dd, yyyy HH:mm:ss";
        }
        Intent intent = getIntent();

        // The "people" extra is optional; without it the journal is treated as the logged-in
        // user's own.
        mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");
        mJournalId = intent.getStringExtra("journalid");

        // Looks the logged-in uid up in the local family table. This can still yield null, and
        // initView covers that case.
        if (mFamilyMemberData == null) {
            mFamilyMemberData = FamilyDataService.queryWithUid(User.getInstance().getUid());
        }

        // Order matters: initView must bind the views and settle mFamilyMemberData before
        // initEvent attaches listeners and getDataDetail reads the uid.
        initView();
        initEvent();
        getDataDetail();
    }

    /**
     * Binds every view, shows the owner's avatar and name, and links the three charts so they
     * scroll together. It also hides the ODI table until setDeviceJournalData decides whether to
     * show it.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.health_journal));
        ivBack = (ImageView) findViewById(R.id.ib_back);

        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        ivRightIcon = (ImageView) findViewById(R.id.title_right_icon);
        ivRightIcon.setVisibility(View.VISIBLE);
        ivRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.export_iconn));

        // measure(0,0) passes UNSPECIFIED specs, so the measured size is the icon's natural size.
        // The layout size is then set to 110% of it; for example, a 40 px measurement becomes 44
        // px.
        ivRightIcon.measure(0,0);
        ViewGroup.LayoutParams avatarParams = ivRightIcon.getLayoutParams();
        avatarParams.height= (int) (ivRightIcon.getMeasuredHeight() * 1.1);
        avatarParams.width = (int) (ivRightIcon.getMeasuredWidth() * 1.1);
        ivRightIcon.setLayoutParams(avatarParams);

        String strRealName;
        // A known member uses their own avatar URL and gender-specific placeholder options;
        // otherwise the logged-in user's profile is shown.
        if (mFamilyMemberData != null) {
            ImageLoader.getInstance().displayImage( HttpConfig.BASE_URL + mFamilyMemberData.avatar,
                    ivAvatar, ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew),
                    ImageLoadOptions.getImageLoadigListener());

            tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText(mFamilyMemberData.realname);
            strRealName = mFamilyMemberData.realname;

            // 从房间进来不显示头像
            if (mFamilyMemberData.mIfFromJump) {
                ivAvatar.setVisibility(View.GONE);
            } else {
                ivAvatar.setVisibility(View.VISIBLE);
            }
        } else {
            // Placeholder member carrying only the logged-in uid. This keeps later
            // mFamilyMemberData.uid reads in the requests and the export intent from dereferencing
            // null.
            mFamilyMemberData = new FamilyMemberData();
            mFamilyMemberData.uid = User.getInstance().getUid();

            ImageLoader.getInstance().displayImage( HttpConfig.BASE_URL + User.getInstance().getAvatar(),
                    ivAvatar, ImageLoadOptions.getOptionsAvatar(),
                    ImageLoadOptions.getImageLoadigListener());

            tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText(User.getInstance().getRealname().toString());
            strRealName = User.getInstance().getRealname().toString();
        }

        String realname = strRealName;
        if (realname.length() > 4) {
            realname = realname.substring(0, 4);
        }
        SpannableString ss;
        if (Utils.isChineseLanguage()) {
            ss = new SpannableString(getResources().getString(R.string.journal_add_check) + realname +  getResources().getString(R.string.health_journal));
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_subject_color)), getResources().getString(R.string.journal_add_check).length(), getResources().getString(R.string.journal_add_check).length() + realname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        } else {
            ss = new SpannableString(getResources().getString(R.string.journal_add_check) + " " + realname);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_subject_color)), getResources().getString(R.string.journal_add_check).length() + 1, getResources().getString(R.string.journal_add_check).length() + 1 + realname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        tvBOTMax = (TextView) findViewById(R.id.tvBOTMax);
        tvBOTMin = (TextView) findViewById(R.id.tvBOTMin);
        tvBOTAverage = (TextView) findViewById(R.id.tvBOTAverage);
        tvBOTOut = (TextView) findViewById(R.id.tvBOTOut);
        tvBOTNormal = (TextView) findViewById(R.id.tvBOTNormal);

        tvBRMax = (TextView) findViewById(R.id.tvBRMax);
        tvBRMin = (TextView) findViewById(R.id.tvBRMin);
        tvBRAverage = (TextView) findViewById(R.id.tvBRAverage);
        tvBROut = (TextView) findViewById(R.id.tvBROut);
        tvBRNormal = (TextView) findViewById(R.id.tvBRNormal);

        tvHRMax = (TextView) findViewById(R.id.tvHRMax);
        tvHRMin = (TextView) findViewById(R.id.tvHRMin);
        tvHRAverage = (TextView) findViewById(R.id.tvHRAverage);
        tvHROut = (TextView) findViewById(R.id.tvHROut);
        tvHRNormal = (TextView) findViewById(R.id.tvHRNormal);

        tvMNT3 = (TextView) findViewById(R.id.tvMNT3);
        tvMNT4 = (TextView) findViewById(R.id.tvMNT4);
        tvMNA3 = (TextView) findViewById(R.id.tvMNA3);
        tvMNA4 = (TextView) findViewById(R.id.tvMNA4);

        tvJournalTime = (TextView) findViewById(R.id.tvJournalTime);
        // The record-time header is 18 dip in Chinese and 16 dip otherwise.
        if (Utils.isChineseLanguage()){
            tvJournalTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        }else {
            tvJournalTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        tvBreatheMeasureFunction = (TextView) findViewById(R.id.tvBreatheMeasureFunction);
        tvMeasureFrequency = (TextView) findViewById(R.id.tvMeasureFrequency);
        tvDelete = (TextView) findViewById(R.id.tvDelete);

        // Hidden by default; only the showPeriod/duration test in setDeviceJournalData makes it
        // visible again.
        tlODI = (TableLayout) findViewById(R.id.tlODI);
        tlODI.setVisibility(View.GONE);
        llBR = (LinearLayout) findViewById(R.id.llBR);
        tvBORangeTxt = (TextView) findViewById(R.id.tvBORangeTxt);
        tvBRRangeTxt = (TextView) findViewById(R.id.tvBRRangeTxt);
        tvHRRangeTxt = (TextView) findViewById(R.id.tvHRRangeTxt);
        chartView1 = (BOTrendChartView) findViewById(R.id.chartView1);
        chartView2 = (BOTrendChartView) findViewById(R.id.chartView2);
        chartView3 = (BOTrendChartView) findViewById(R.id.chartView3);

        // Each chart is given the enclosing ScrollView.
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        chartView1.setScrollView(scrollView);
        chartView2.setScrollView(scrollView);
        chartView3.setScrollView(scrollView);

        // When the user scrolls one chart, its listener forwards scrollX to the other two charts'
        // followScroll, so all three time axes stay aligned. The other callbacks are left empty.
        chartView1.setOnScrollListener(new BOTrendChartView.OnScrollListener() {
            @Override
            public void onScroll(float scrollX) {
                chartView2.followScroll(scrollX);
                chartView3.followScroll(scrollX);
            }

            @Override
            public void isScollToMore(boolean bScollToMore) {
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onLongClick(MotionEvent event) {

            }

            @Override
            public void onLongClickCancel() {
            }

            @Override
            public void isFullScreen(BOTrendChartView view, boolean isFullScreen) {

            }
        });

        chartView2.setOnScrollListener(new BOTrendChartView.OnScrollListener() {
            @Override
            public void onScroll(float scrollX) {
                chartView1.followScroll(scrollX);
                chartView3.followScroll(scrollX);
            }

            @Override
            public void isScollToMore(boolean bScollToMore) {
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onLongClick(MotionEvent event) {

            }

            @Override
            public void onLongClickCancel() {
            }

            @Override
            public void isFullScreen(BOTrendChartView view, boolean isFullScreen) {

            }
        });

        chartView3.setOnScrollListener(new BOTrendChartView.OnScrollListener() {
            @Override
            public void onScroll(float scrollX) {
                chartView1.followScroll(scrollX);
                chartView2.followScroll(scrollX);
            }

            @Override
            public void isScollToMore(boolean bScollToMore) {
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onLongClick(MotionEvent event) {

            }

            @Override
            public void onLongClickCancel() {
            }

            @Override
            public void isFullScreen(BOTrendChartView view, boolean isFullScreen) {

            }
        });
    }

    /**
     * Back arrow, delete button and export icon all go to the shared onClick below.
     * setDeviceJournalData may later detach the delete listener when offline.
     */
    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        ivRightIcon.setOnClickListener(this);
    }

    /**
     * At most one progress dialog is kept; SHOW_PROGRESS_DIALOG dismisses and replaces any
     * existing one.
     */
    private Dialog mProgressDialog;

    /**
     * Message codes understood by mHandler. Background work posts these instead of touching views
     * directly.
     */
    private static final int SHOW_PROGRESS_DIALOG = 0x00;

    private static final int DISMISS_PROGRESS_DIALOG = 0x01;

    private static final int SHOW_TOAST_MESSAGE = 0x03;

    private static final int PUBLISH_SUCCESS = 0x04;

    private static final int DELETE_SUCCESS = 0x07;

    /**
     * Default pattern. onCreate always overwrites it before any record is formatted.
     */
    private String mDateFormat = "MMM. dd, yyyy HH:mm:ss";

    private static final int ADD_DB_DIARY_SUCCESS = 0x09;

    private static final int UPLOAD_DIARY_FAIL = 10;

    private static final int JOURNAL_SAVE_OFFLINE_FAIL = 0x0f;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the activity. DeleteJournal's background task posts here to show or dismiss
     * dialogs, show toasts and finish.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Text for the dialog comes in msg.obj. Failures are logged and otherwise ignored.
                case SHOW_PROGRESS_DIALOG:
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
                        Log.e("exception", Log.getThrowableDetail(e));
                    }

                    break;
                case ADD_DB_DIARY_SUCCESS:
                    Utils.showToast(mContext, getString(R.string.journal_add_offline_synchronous_device));

                    break;
                // Only dismisses the dialog; the reference stays until the next
                // SHOW_PROGRESS_DIALOG replaces it.
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        Log.e("exception", Log.getThrowableDetail(ex));
                    }

                    break;
                // msg.obj carries the already-resolved message text.
                case SHOW_TOAST_MESSAGE:
                    try {
                        Utils.showToast(mContext, msg.obj.toString());
                    } catch (Exception ex) {
                        Log.e("exception", Log.getThrowableDetail(ex));
                    }

                    break;
                case PUBLISH_SUCCESS:
                    try {
                        Utils.showToast(mContext, getString(R.string.journal_add_upload_success_device));

                    } catch (Exception e) {
                        Log.e("exception", Log.getThrowableDetail(e));
                    }

                    break;
                // The server delete succeeded. The local copy for this id is removed, RESULT_OK
                // tells the caller to refresh, and the screen closes.
                case DELETE_SUCCESS:
                    JournalUtils.deleteBPJournalFromJournalId(mJournalId);

                    try {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        Log.e("exception", Log.getThrowableDetail(e));
                    }
                    break;

                case JOURNAL_SAVE_OFFLINE_FAIL:

                    break;
                case UPLOAD_DIARY_FAIL:
                    Utils.showToast(mContext,
                            getString(R.string.diary_off_line_repeat));
                    if (BleUtil.getCurrConnectDevice(14)) {
                        C21MioUtil.cancel(true);
                    }

                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Fills every view from one detail record, then builds the three chart models. Numeric fields
     * arrive as strings and are parsed with Integer.valueOf or Double.valueOf, which throw
     * NumberFormatException on non-numeric text.
     */
    private void setDeviceJournalData(final BOJournalData boJournalData) {
        // Runs before the null check, so an offline screen disables delete even when no record was
        // loaded. Removing the listener makes the greyed button inert.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            tvDelete.setTextColor(getResources().getColor(R.color.hint_color));
            tvDelete.setBackgroundResource(R.drawable.shape_gray_journal);
            tvDelete.setOnClickListener(null);
        }

        // A failed or empty fetch leaves the placeholders from the layout in place.
        if (boJournalData == null) {
            return;
        }
        // blockList holds the per-sample JSON; dataList is what BODataTrendUtil later turns into
        // chart points.
        boJournalData.dataList = JsonUtil.jsonToArrayList(boJournalData.blockList, BOJournalDataItem.class);

        // Header reads "<record time> (<total> H hrs M mins S seconds)". The hour, minute and
        // second parts all come from JournalUtils applied to measureTotalTime, and recordTime is
        // formatted in the current timezone offset.
        tvJournalTime.setText(DateFormatUtil.ZoneTimeConvertString(mDateFormat,
                Long.valueOf(boJournalData.recordTime), DateFormatUtil.getCurTimezonesec()) +
                "(" + mContext.getResources().getString(R.string.total) +
                JournalUtils.getMeasureHour(Integer.valueOf(boJournalData.measureTotalTime)) +
                mContext.getResources().getString(R.string.s68_hrs) +
                JournalUtils.getMeasureMinute(Integer.valueOf(boJournalData.measureTotalTime)) +
                mContext.getResources().getString(R.string.s68_mins) +
                JournalUtils.getMeasureSecond(Integer.valueOf(boJournalData.measureTotalTime)) +
                mContext.getResources().getString(R.string.s68_second) + ")");

        // "1": 打开呼吸率测量
        if ("1".equals(boJournalData.ifEnableBreathMeasure)) {
            // Any value other than "1" shows the off label, but the respiration section below is
            // hidden only for exactly "0".
            tvBreatheMeasureFunction.setText(mContext.getResources().getString(R.string.breathe_on));
        } else {
            tvBreatheMeasureFunction.setText(mContext.getResources().getString(R.string.breathe_off));
        }

        // showPeriod is printed with the seconds suffix; the ODI block below shows the ODI table
        // only when it equals 5.
        tvMeasureFrequency.setText(boJournalData.showPeriod + mContext.getResources().getString(R.string.s68_second));
        // 血氧
        if (StringUtil.isNoData(boJournalData.maxSaO2)) {
            tvBOTMax.setText("- -");
        } else {
            tvBOTMax.setText("" + boJournalData.maxSaO2);
            // SpO2 has only a lower bound, so a value is abnormal only when it is below
            // saO2RangeLower. With a lower bound of 90, a reading of 88 turns red and 95 keeps the
            // normal colour. "- -" placeholders keep whatever colour the view had.
            if (!StringUtil.isEmpty(boJournalData.maxSaO2) && !StringUtil.isEmpty(boJournalData.saO2RangeLower) &&
                    (Double.valueOf(boJournalData.maxSaO2) < Double.valueOf(boJournalData.saO2RangeLower))) {
                tvBOTMax.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            } else {
                tvBOTMax.setTextColor(mContext.getResources().getColor(R.color.text_color));
            }
        }
        if (StringUtil.isNoData(boJournalData.minSaO2)) {
            tvBOTMin.setText("- -");
        } else {
            tvBOTMin.setText("" + boJournalData.minSaO2);
            if (!StringUtil.isEmpty(boJournalData.minSaO2) && !StringUtil.isEmpty(boJournalData.saO2RangeLower) &&
                    (Double.valueOf(boJournalData.minSaO2) < Double.valueOf(boJournalData.saO2RangeLower))) {
                tvBOTMin.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            } else {
                tvBOTMin.setTextColor(mContext.getResources().getColor(R.color.text_color));
            }
        }

        if (StringUtil.isNoData(boJournalData.averSaO2)) {
            tvBOTAverage.setText("- -");
        } else {
            tvBOTAverage.setText("" + boJournalData.averSaO2);
            if (!StringUtil.isEmpty(boJournalData.averSaO2) && !StringUtil.isEmpty(boJournalData.saO2RangeLower) &&
                    (Double.valueOf(boJournalData.averSaO2) < Double.valueOf(boJournalData.saO2RangeLower))) {
                tvBOTAverage.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            } else {
                tvBOTAverage.setTextColor(mContext.getResources().getColor(R.color.text_color));
            }
        }

        // Out-of-range summary: the ratio with "%", then on a new line the count followed by the
        // bo_times text in parentheses.
        tvBOTOut.setText(boJournalData.saO2AbnormaRatio + "%" + "\n(" + boJournalData.saO2AbnormaCount + mContext.getResources().getString(R.string.bo_times) + ")");

        // 呼吸率
        if (StringUtil.isNoData(boJournalData.maxRespirationRate)) {
            tvBRMax.setText("- -");
        } else {
            tvBRMax.setText("" + boJournalData.maxRespirationRate);
            // Respiration values are abnormal when outside [lower, upper]. With a range of 12-20,
            // a maximum of 22 or a minimum of 10 turns red, and 16 stays normal. Either bound is
            // skipped when its string is empty.
            if ((!StringUtil.isEmpty(boJournalData.maxRespirationRate) && !StringUtil.isEmpty(boJournalData.respirationRateRangeLower) &&
                    (Double.valueOf(boJournalData.maxRespirationRate) < Double.valueOf(boJournalData.respirationRateRangeLower))) ||
                    (!StringUtil.isEmpty(boJournalData.maxRespirationRate) && !StringUtil.isEmpty(boJournalData.respirationRateRangeUpper) &&
                            (Double.valueOf(boJournalData.maxRespirationRate) > Double.valueOf(boJournalData.respirationRateRangeUpper)))) {
                tvBRMax.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            } else {
                tvBRMax.setTextColor(mContext.getResources().getColor(R.color.text_color));
            }
        }
        if (StringUtil.isNoData(boJournalData.minRespirationRate)) {
            tvBRMin.setText("- -");
        } else {
            tvBRMin.setText("" + boJournalData.minRespirationRate);
            if ((!StringUtil.isEmpty(boJournalData.minRespirationRate) && !StringUtil.isEmpty(boJournalData.respirationRateRangeLower) &&
                    (Double.valueOf(boJournalData.minRespirationRate) < Double.valueOf(boJournalData.respirationRateRangeLower))) ||
                    (!StringUtil.isEmpty(boJournalData.minRespirationRate) && !StringUtil.isEmpty(boJournalData.respirationRateRangeUpper) &&
                            (Double.valueOf(boJournalData.minRespirationRate) > Double.valueOf(boJournalData.respirationRateRangeUpper)))) {
                tvBRMin.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            } else {
                tvBRMin.setTextColor(mContext.getResources().getColor(R.color.text_color));
            }
        }

        if (StringUtil.isNoData(boJournalData.averRespirationRate)) {
            tvBRAverage.setText("- -");
        } else {
            tvBRAverage.setText("" + boJournalData.averRespirationRate);
            if ((!StringUtil.isEmpty(boJournalData.averRespirationRate) && !StringUtil.isEmpty(boJournalData.respirationRateRangeLower) &&
                    (Double.valueOf(boJournalData.averRespirationRate) < Double.valueOf(boJournalData.respirationRateRangeLower))) ||
                    (!StringUtil.isEmpty(boJournalData.averRespirationRate) && !StringUtil.isEmpty(boJournalData.respirationRateRangeUpper) &&
                            Double.valueOf(boJournalData.averRespirationRate) > Double.valueOf(boJournalData.respirationRateRangeUpper))) {
                tvBRAverage.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            } else {
                tvBRAverage.setTextColor(mContext.getResources().getColor(R.color.text_color));
            }
        }
        tvBROut.setText(boJournalData.respirationRateAbnormalRatio + "%" + "\n(" + boJournalData.respirationRateAbnormalCount + mContext.getResources().getString(R.string.bo_times) + ")");

        // 心率
        if (StringUtil.isNoData(boJournalData.maxHeartRate)) {
            tvHRMax.setText("- -");
        } else {
            tvHRMax.setText("" + boJournalData.maxHeartRate);
            // Heart rate uses the same outside-the-range test as respiration rate, against
            // heartRateRangeLower and heartRateRangeUpper.
            if ((!StringUtil.isEmpty(boJournalData.maxHeartRate) && !StringUtil.isEmpty(boJournalData.heartRateRangeLower) &&
                    (Double.valueOf(boJournalData.maxHeartRate) < Double.valueOf(boJournalData.heartRateRangeLower))) ||
                    (!StringUtil.isEmpty(boJournalData.maxHeartRate) && !StringUtil.isEmpty(boJournalData.heartRateRangeUpper) &&
                            (Double.valueOf(boJournalData.maxHeartRate) > Double.valueOf(boJournalData.heartRateRangeUpper)))) {
                tvHRMax.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            } else {
                tvHRMax.setTextColor(mContext.getResources().getColor(R.color.text_color));
            }
        }
        if (StringUtil.isNoData(boJournalData.minHeartRate)) {
            tvHRMin.setText("- -");
        } else {
            tvHRMin.setText("" + boJournalData.minHeartRate);
            if ((!StringUtil.isEmpty(boJournalData.minHeartRate) && !StringUtil.isEmpty(boJournalData.heartRateRangeLower) &&
                    (Double.valueOf(boJournalData.minHeartRate) < Double.valueOf(boJournalData.heartRateRangeLower))) ||
                    (!StringUtil.isEmpty(boJournalData.minHeartRate) && !StringUtil.isEmpty(boJournalData.heartRateRangeLower) &&
                            (Double.valueOf(boJournalData.minHeartRate) > Double.valueOf(boJournalData.heartRateRangeUpper)))) {
                tvHRMin.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            } else {
                tvHRMin.setTextColor(mContext.getResources().getColor(R.color.text_color));
            }
        }

        if (StringUtil.isNoData(boJournalData.averHeartRate)) {
            tvHRAverage.setText("- -");
        } else {
            tvHRAverage.setText("" + boJournalData.averHeartRate);
            if ((!StringUtil.isEmpty(boJournalData.averHeartRate) && !StringUtil.isEmpty(boJournalData.heartRateRangeLower) &&
                    (Double.valueOf(boJournalData.averHeartRate) < Double.valueOf(boJournalData.heartRateRangeLower))) ||
                    (!StringUtil.isEmpty(boJournalData.averHeartRate) && !StringUtil.isEmpty(boJournalData.heartRateRangeUpper) &&
                            (Double.valueOf(boJournalData.averHeartRate) > Double.valueOf(boJournalData.heartRateRangeUpper)))) {
                tvHRAverage.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            } else {
                tvHRAverage.setTextColor(mContext.getResources().getColor(R.color.text_color));
            }
        }
        tvHROut.setText(boJournalData.heartRateAbnormalRatio + "%" + "\n(" + boJournalData.heartRateAbnormalCount + mContext.getResources().getString(R.string.bo_times) + ")");

        // SpO2 normal range is shown as "≥lower"; the other two are shown as "lower-upper".
        tvBOTNormal.setText("≥" + boJournalData.saO2RangeLower);
        tvBRNormal.setText(boJournalData.respirationRateRangeLower + "-" + boJournalData.respirationRateRangeUpper);
        tvHRNormal.setText(boJournalData.heartRateRangeLower + "-" + boJournalData.heartRateRangeUpper);

        // The explanatory range lines reuse the text just set on the Normal views, so they must
        // stay after those three setText calls.
        tvBORangeTxt.setText(mContext.getResources().getString(R.string.journal_standard_range) + tvBOTNormal.getText().toString() +
                mContext.getResources().getString(R.string.s68_limit_setting_percent));
        tvBRRangeTxt.setText(mContext.getResources().getString(R.string.journal_standard_range) + tvBRNormal.getText().toString() +
                mContext.getResources().getString(R.string.s68_limit_setting_per_times));
        tvHRRangeTxt.setText(mContext.getResources().getString(R.string.journal_standard_range) + tvHRNormal.getText().toString() +
                mContext.getResources().getString(R.string.s68_limit_setting_per_times));

        // ODI, shown only for a 5 s period and more than an hour of measurement
        if (!StringUtil.isNoData(boJournalData.showPeriod) && Integer.valueOf(boJournalData.showPeriod) ==  5 &&
                Integer.valueOf(boJournalData.measureTotalTime) > 3600) {
            // Both tests are needed: showPeriod must equal 5 and measureTotalTime must exceed
            // 3600. For example, 3601 s at 5 s shows the table, while exactly 3600 s or a 4 s
            // period leaves it hidden. Empty count fields keep their layout text.
            tlODI.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(boJournalData.odi3TotalCount)) {
                tvMNT3.setText("" + boJournalData.odi3TotalCount);
            }
            if (!StringUtil.isEmpty(boJournalData.odi4TotalCount)) {
                tvMNT4.setText("" + boJournalData.odi4TotalCount);
            }
            if (!StringUtil.isEmpty(boJournalData.odi3CountPerHour)) {
                tvMNA3.setText("" + boJournalData.odi3CountPerHour);
            }
            if (!StringUtil.isEmpty(boJournalData.odi4CountPerHour)) {
                tvMNA4.setText("" + boJournalData.odi4CountPerHour);
            }

            // Colours are reset to normal first, because the two checks below only ever raise the
            // level.
            tvMNT3.setTextColor(mContext.getResources().getColor(R.color.text_color));
            tvMNA3.setTextColor(mContext.getResources().getColor(R.color.text_color));
            tvMNT4.setTextColor(mContext.getResources().getColor(R.color.text_color));
            tvMNA4.setTextColor(mContext.getResources().getColor(R.color.text_color));
            if(!StringUtil.isEmpty(boJournalData.odi3CountPerHour) && !StringUtil.isEmpty(boJournalData.odi4CountPerHour)) {
                // Orange when ODI3 per hour is between 5 and 10 inclusive and ODI4 per hour is
                // below 5; for example, 7 and 3. If either per-hour value is empty, all four
                // counts stay normal.
                if (((Double.valueOf(boJournalData.odi3CountPerHour)) >= 5.0 && (Double.valueOf(boJournalData.odi3CountPerHour)) <= 10.0 &&
                        (Double.valueOf(boJournalData.odi4CountPerHour)) < 5.0)) {
                    tvMNT3.setTextColor(mContext.getResources().getColor(R.color.journal_orange));
                    tvMNA3.setTextColor(mContext.getResources().getColor(R.color.journal_orange));
                    tvMNT4.setTextColor(mContext.getResources().getColor(R.color.journal_orange));
                    tvMNA4.setTextColor(mContext.getResources().getColor(R.color.journal_orange));
                }
                // Red when ODI3 per hour exceeds 10 or ODI4 per hour reaches 5; for example, 7 and
                // 6, or 12 and 0. This cannot overlap the orange case, so at most one of the two
                // colours is applied.
                if ((Double.valueOf(boJournalData.odi3CountPerHour)) > 10.0 ||
                        (Double.valueOf(boJournalData.odi4CountPerHour)) >= 5.0) {
                    tvMNT3.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                    tvMNA3.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                    tvMNT4.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                    tvMNA4.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
                }
            }
        }

        // Each model gets its normal band for the chart: SpO2 runs from its lower bound to 100.0,
        // and the other two from their configured lower to upper limits.
        // BODataTrendUtil.setBOModel then receives the parsed samples and all three models.
        BOTrendViewModel boTrendViewModel = new BOTrendViewModel (Integer.valueOf(boJournalData.saO2RangeLower),  100.0);
        BOTrendViewModel brTrendViewModel = new BOTrendViewModel (Integer.valueOf(boJournalData.respirationRateRangeLower),  Integer.valueOf(boJournalData.respirationRateRangeUpper));
        BOTrendViewModel hrTrendViewModel = new BOTrendViewModel (Integer.valueOf(boJournalData.heartRateRangeLower),  Integer.valueOf(boJournalData.heartRateRangeUpper));
        // set Data
        BODataTrendUtil.setBOModel(boJournalData.dataList, boTrendViewModel, brTrendViewModel, hrTrendViewModel);
        // The record's own timezone fields are copied onto each model after setBOModel.
        boTrendViewModel.timezone = boJournalData.timezone;
        brTrendViewModel.timezone = boJournalData.timezone;
        hrTrendViewModel.timezone = boJournalData.timezone;
        boTrendViewModel.timezonesec = boJournalData.timezonesec;
        brTrendViewModel.timezonesec = boJournalData.timezonesec;
        hrTrendViewModel.timezonesec = boJournalData.timezonesec;


        // A chart receives null whenever its model has no x values, no y values or no points, as
        // judged by CheckUtil.isEmpty.
        if (CheckUtil.isEmpty(boTrendViewModel.getXValues()) || CheckUtil.isEmpty(boTrendViewModel.getYValues()) || CheckUtil.isEmpty(boTrendViewModel.getPoints())){
            chartView1.setData(null);
        }else{
            chartView1.setData(boTrendViewModel);
        }
        if (CheckUtil.isEmpty(brTrendViewModel.getXValues()) || CheckUtil.isEmpty(brTrendViewModel.getYValues()) || CheckUtil.isEmpty(brTrendViewModel.getPoints())){
            chartView2.setData(null);
        }else{
            chartView2.setData(brTrendViewModel);
        }
        if (CheckUtil.isEmpty(hrTrendViewModel.getXValues()) || CheckUtil.isEmpty(hrTrendViewModel.getYValues()) || CheckUtil.isEmpty(hrTrendViewModel.getPoints())){
            chartView3.setData(null);
        }else{
            chartView3.setData(hrTrendViewModel);
        }

        // 呼吸率测量功能关闭之后,呼吸率置为"- -",呼吸率图表隐藏
        if ("0".equals(boJournalData.ifEnableBreathMeasure)) {
            // This runs last, so it overwrites the respiration values and colours set above.
            tvBRMax.setText("- -");
            tvBRMin.setText("- -");
            tvBRAverage.setText("- -");
            tvBROut.setText("- -");
            chartView2.setVisibility(View.GONE);
            llBR.setVisibility(View.GONE);
            tvBRRangeTxt.setVisibility(View.GONE);
        }

    }

    /**
     * 查询日志详情
     */
    private void getDataDetail() {
        // onRun performs the request and stores the result in mBOJournalData; onUiRun then passes
        // that field to setDeviceJournalData.
        new UiTask(){

            @Override
            public void onRun() {
                // The request names both the owner uid and the journal id, so a family member's
                // journal is fetched under their uid.
                HcMGetecghealthdetailPost post = new HcMGetecghealthdetailPost();
                post.setUid(mFamilyMemberData.uid);
                post.setDiaryId(mJournalId);
                mBOJournalData = HttpUtils.hcMGetSaO2HealthDetail(post);
            }

            @Override
            public void onUiRun() {
                setDeviceJournalData(mBOJournalData);
            }
        }.execute();
    }

    /**
     * 删日志
     */
    private void DeleteJournal() {
        // Deletes the journal on the server from a SingleTask. All UI feedback goes through
        // mHandler messages, except the offline toast that is shown before any dialog appears.
        new SingleTask(){
            @Override
            public void onRun() {
                // Offline returns before the progress dialog is requested, so no dismiss message
                // is needed on this path.
                if (!Utils.getNetWorkStatus(mContext)) {
                    String strCode = getResources()
                            .getString(R.string.connection_error);
                    Utils.showToast(mContext, strCode);
                    return;
                }

                // The dialog text is the R.string.sharing string.
                Message msgShow = new Message();
                msgShow.what = SHOW_PROGRESS_DIALOG;
                msgShow.obj = getResources().getString(R.string.sharing);
                mHandler.sendMessage(msgShow);

                try {
                    DiaryPost post = new DiaryPost();
                    post.setDiaryId(mJournalId);
                    post.setUid(mFamilyMemberData.uid);
                    // The journal owner's uid goes in as uid, and the logged-in user goes in as
                    // activeuid, so a family member's journal can be deleted by someone else.
                    post.putParam("activeuid", User.getInstance().getUid());

                    DeleteJournalReturn ret = HttpUtils
                            .hcDeleteSaO2Diary(post);
                    // Success requires a non-null reply whose status is the string "true".
                    if (ret != null && "true".equals(ret.getStatus())) {
                        // A stillmember of "0" adds a toast from
                        // R.string.journal_upload_family_error, but the delete still counts as
                        // successful and DELETE_SUCCESS is still sent.
                        if ("0".equals(ret.getStillmember())) {
                            String errorString = getResources()
                                    .getString(
                                            R.string.journal_upload_family_error);
                            Message msgToast = new Message();
                            msgToast.what = SHOW_TOAST_MESSAGE;
                            msgToast.obj = errorString;
                            mHandler.sendMessage(msgToast);
                        }

                        mHandler.sendEmptyMessage(DELETE_SUCCESS);
                    } else {
                        // The error text is resolved from the reply's code. A null ret makes
                        // ret.getCode() throw, which ends in the catch below.
                        ErrorMessageUtils.handleError(ret);
                        String errorString = ErrorMessageUtils
                                .getErrorMessage(mContext,
                                        ret.getCode(), null);
                        Message msgToast = new Message();
                        msgToast.what = SHOW_TOAST_MESSAGE;
                        msgToast.obj = errorString;
                        mHandler.sendMessage(msgToast);
                    }

                } catch (Exception e) {
                    // Any exception from the request or reply handling ends in the generic
                    // unknown-error toast.
                    Log.e("exception", Log.getThrowableDetail(e));

                    Message msgToast = new Message();
                    msgToast.what = SHOW_TOAST_MESSAGE;
                    msgToast.obj = getString(R.string.unkown_error);
                    mHandler.sendMessage(msgToast);
                }

                // Sent after every online outcome, including success. Because the handler
                // processes messages in order, the dialog is dismissed after any toast or finish
                // message queued above.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * The system back key returns RESULT_OK with "data" = 1. The title-bar back arrow in onClick
     * only calls finish.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent mIntent = new Intent();
            mIntent.putExtra("data", 1);
            // 设置结果，并进行传送
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Taps that ClickUtils reports as a fast double click are dropped, so one tap cannot open two
     * dialogs or start two export screens.
     */
    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tvDelete:
                // DeleteJournal runs only from the confirm button's callback; the cancel button
                // has no listener, so cancelling just closes the dialog.
                DialogUtils.showComplexChoiceDialog(mContext, null,
                        getResources().getString(R.string.journal_if_delete),
                        getResources().getString(R.string.dialog_ok),
                        getResources().getString(R.string.dialog_cancle),
                        new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                DeleteJournal();
                            }

                        }, null);
                break;
            case R.id.title_right_icon:
                // When online, export waits until a record with a recordTime has loaded. When
                // offline, export opens anyway, and the extras that need mBOJournalData are simply
                // left out if it is null.
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    if (mBOJournalData == null || StringUtil.isEmpty(mBOJournalData.recordTime)) {
                        return;
                    }
                }
                // The export screen receives the journal id, owner uid and name, plus the
                // duration, start time and timezone seconds from the loaded record when there is
                // one.
                Intent intent = new Intent(mContext, BOExportActivity.class);
                if (mBOJournalData != null) {
                    intent.putExtra("duration", mBOJournalData.measureTotalTime);
                }
                intent.putExtra("diaryId", mJournalId);
                intent.putExtra("uid", mFamilyMemberData.uid);
                intent.putExtra("familyName", mFamilyMemberData.realname);
                if (mBOJournalData != null) {
                    intent.putExtra("startTime", mBOJournalData.recordTime);
                    intent.putExtra("startTimeSec", mBOJournalData.timezonesec);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
