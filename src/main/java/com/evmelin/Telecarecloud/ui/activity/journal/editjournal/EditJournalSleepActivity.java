/*
 * Lets the user add a new sleep journal entry or edit an existing one, covering bed time, get-up
 * time, sleep length, sleep duration, sleep feel and a note. onCreate reads intent extras. With
 * neither a journal id nor an offline id it loads the family list so the user can pick whose entry
 * it is; otherwise it locks the member row and fills the fields from the passed SleepJournalData.
 * Pickers write their results as text into the TextViews, and saving reads those texts back.
 * Background SingleTasks post message codes to mHandler, which shows dialogs and toasts and
 * finishes the screen. mUid is shared by these paths and follows the chosen or passed member.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.editjournal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.evmelin.Telecarecloud.okhttp.model.DeleteJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.DiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.SleepJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.model.SleepJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.view.JournalPopWindow;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.timewindow.DiarySleepLengthPickerPopWindow;
import com.evmelin.Telecarecloud.ui.view.timewindow.DiaryTimePickerPopWindow;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks for all its buttons in onClick. The two time fields share one picker, told apart
 * by mTimeType, which must be set before the picker opens and is read again when it reports back.
 */
public class EditJournalSleepActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, kept in a field so anonymous listeners, background tasks and the
     * handler can reach it.
     */
    private Activity mContext = this;

    /**
     * Message codes for mHandler. Each what value selects one branch of handleMessage, so a new
     * code needs its own distinct value and case.
     */
    private static final int SHOW_PROGRESS_DIALOG = 0;

    private static final int DISMISS_PROGRESS_DIALOG = 1;

    private static final int SHOW_TOAST_MESSAGE = 3;

    /**
     * Sent by uploadJournal when the server reports status "true"; the screen closes with
     * RESULT_OK.
     */
    private static final int PUBLISH_SUCCESS = 4;

    private static final int DELETE_SUCCESS = 7;

    /**
     * Sent by EditDiaryDetail when the intent carried a "data" extra, so the fields get filled
     * from mData.
     */
    private static final int GET_DIARY_SUCCESS = 8;

    private static final int ADD_DB_DIARY_SUCCESS = 9;

    /**
     * Sent by uploadJournal when the server replies with code "0207".
     */
    private static final int UPLOAD_DIARY_FAIL = 10;

    private static final int GET_DIARY_DETAIL_FAIL = 12;

    private static final int UPDATE_DB_DIARY_FAIL = 13;

    /**
     * Sent by EditDiaryDetail when editing was requested but no "data" extra arrived; the dialog
     * it shows closes the screen.
     */
    private static final int GET_OFFLINE_DIARY_DETAIL_FAIL = 14;

    private static final int JOURNAL_SAVE_OFFLINE_FAIL = 15;

    /**
     * At most one progress dialog is tracked; SHOW_PROGRESS_DIALOG dismisses and drops the old one
     * before creating a new one.
     */
    private Dialog mProgressDialog;

    /**
     * Uid the entry is saved or deleted under. It starts as the signed-in user and is replaced by
     * the member from the "people" extra or by a pick in the family popup.
     */
    private String mUid;

    /**
     * "0" means the time picker serves bed time; any other value, set as "1" in onClick, means
     * get-up time. Both showDaySelect and the picker callback branch on it.
     */
    private String mTimeType;

    /**
     * Server id from the "journalid" extra. When non-empty, it marks an edit of an uploaded entry,
     * is sent as diaryId on save, and enables delete.
     */
    private String mJournalId;

    /**
     * Id from the "offlineid" extra. With it the screen opens in edit mode, and the
     * UPLOAD_DIARY_FAIL path removes the local copy by this id.
     */
    private String mOfflineId;

    /**
     * Filled by loadData. Positions match the adapter rows, so an item click's position indexes
     * straight into this list.
     */
    private List<FamilyMemberData> familyMemberDataList;

    /**
     * Entry passed in the "data" extra; reFlashDiaryDetail copies its fields into the views.
     */
    private SleepJournalData mData;

    private TextView tvTitle;

    private ImageView ivBack;

    private View rootView;

    private View measurePeople;

    private TextView tvDelete,tvSave,tvSaveTo;

    /**
     * Member the entry belongs to. When it is set and not marked mIfFromJump, a server reply of
     * stillmember "0" triggers a warning toast.
     */
    private FamilyMemberData mFamilyMemberData;

    private ImageView ivAvatar;

    private TextView tvName;

    /**
     * tvSleepDuration holds the text computed by setSleepDuration, not a value the user picks
     * directly.
     */
    private TextView tvBedTime,tvGetupTime,tvLengthOfSleep,tvSleepDuration,tvSleepFeel,tvWordNumber;

    private HWEditText etNote;

    private FamilySelectAdapter familySelectAdapter;

    /**
     * Index into familyMemberDataList of the chosen member, also used to highlight that row in the
     * adapter.
     */
    private int selectPos = 0;

    private PopFamilySelect popFamilySelect;
    /**
     * Holds the latest time picker; showDaySelect replaces it on each opening.
     */
    DiaryTimePickerPopWindow dayPopWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_journal_sleep);
        // The family popup is anchored to the title view and gets its adapter here with no data;
        // initAdapter supplies the list later.
        popFamilySelect = new PopFamilySelect(this,findViewById(R.id.tv_title));
        familySelectAdapter = new FamilySelectAdapter(this);
        popFamilySelect.getListView().setAdapter(familySelectAdapter);

        // initView must come first, because initEvent attaches listeners to the views it looks up.
        initView();
        initEvent();
        // Default owner is the signed-in user; EditDiaryDetail or a popup pick may change mUid
        // later.
        mUid = User.getInstance().getUid();
        Intent intent = getIntent();
        mJournalId = intent.getStringExtra("journalid");
        mOfflineId = intent.getStringExtra("offlineid");
        mData = (SleepJournalData) intent.getSerializableExtra("data");
        mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");
        // Both ids empty means a new entry, so the family list is loaded for choosing the owner;
        // otherwise the screen switches to edit mode.
        if (StringUtil.isEmpty(mJournalId) && StringUtil.isEmpty(mOfflineId)) {
            loadData();
        } else {
            EditDiaryDetail();
        }
    }

    /**
     * Looks up the views and shows the signed-in user's avatar and name as the default owner.
     * Delete stays hidden until EditDiaryDetail shows it.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.journal_add_data));

        ivBack = (ImageView) findViewById(R.id.ib_back);
        rootView = findViewById(R.id.root_view);
        measurePeople = findViewById(R.id.measure_people);

        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        // The avatar URL is the base URL with the user's stored avatar path appended.
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());

        tvName = findViewById(R.id.tvName);
        tvName.setText(User.getInstance().getRealname().toString());
        tvSaveTo = findViewById(R.id.tvSaveTo);
        tvBedTime = findViewById(R.id.tvBedTime);
        tvGetupTime = findViewById(R.id.tvGetupTime);
        tvLengthOfSleep = findViewById(R.id.tvLengthOfSleep);
        tvSleepDuration = findViewById(R.id.tvSleepDuration);
        tvSleepFeel = findViewById(R.id.tvSleepFeel);
        etNote = findViewById(R.id.etNote);
        tvWordNumber = findViewById(R.id.tvWordNumber);
        tvSave = findViewById(R.id.tvSave);
        tvDelete = findViewById(R.id.tvDelete);
        tvDelete.setVisibility(View.GONE);
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvBedTime.setOnClickListener(this);
        tvGetupTime.setOnClickListener(this);
        tvLengthOfSleep.setOnClickListener(this);
        tvSleepFeel.setOnClickListener(this);
        measurePeople.setOnClickListener(this);

        // The note box sits inside a scrolling parent. While a finger is down, the parent is told
        // not to steal the touch, so the note itself can scroll; the hold is released on
        // ACTION_UP. Returning false still lets the EditText handle the event normally.
        etNote.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking with ACTION_MASK strips the pointer-index bits, so the comparison also
                // holds for multi-touch event codes.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the character count against 200; for example 37 characters reads "37/200".
                // It only displays the count and does not trim the text.
                String str = etNote.getText().toString();
                tvWordNumber.setText(str.length() +"/200");
            }
        });
    }

    /**
     * Switches the screen to edit mode. For an offline-only entry (no journal id), or when there
     * is no network, save and delete are greyed out and their click listeners removed, so neither
     * can fire.
     */
    private void EditDiaryDetail() {
        if (StringUtil.isEmpty(mJournalId) || !Utils.isNetWorkConnect(mContext)) {
            tvDelete.setTextColor(getResources().getColor(R.color.hint_color));
            tvSave.setTextColor(getResources().getColor(R.color.hint_color));
            tvDelete.setBackgroundResource(R.drawable.shape_gray_journal);
            tvSave.setBackgroundResource(R.drawable.shape_gray_journal);

            tvDelete.setOnClickListener(null);
            tvSave.setOnClickListener(null);
        }
        tvTitle.setText(R.string.journal_edit_data);
        tvDelete.setVisibility(View.VISIBLE);
        tvSaveTo.setVisibility(View.GONE);
        // The owner can't change while editing: the member row loses its background, its click
        // handler and the drop-down icon on the name.
        measurePeople.setBackgroundResource(R.color.white);
        measurePeople.setOnClickListener(null);
        tvName.setCompoundDrawables(null,null,null,null);
        tvName.setTextColor(getResources().getColor(R.color.edit_color));
        // A passed member replaces the displayed owner and mUid, so saving and deleting act under
        // that member's uid.
        if (mFamilyMemberData != null){
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mFamilyMemberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
            tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText(mFamilyMemberData.realname);
            mUid = mFamilyMemberData.uid;
            // Members flagged mIfFromJump are shown without an avatar.
            if (mFamilyMemberData.mIfFromJump){
                ivAvatar.setVisibility(View.GONE);
            }else {
                ivAvatar.setVisibility(View.VISIBLE);
            }
        }
        // The fill goes through the handler instead of a direct call, so it runs from the message
        // queue once onCreate has returned.
        if (mData != null) {
            mHandler.sendEmptyMessage(GET_DIARY_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(GET_OFFLINE_DIARY_DETAIL_FAIL);
        }
    }


    /**
     * Opens the date-time picker for the field mTimeType names. It presets the picker to that
     * field's text, or to the current time when the field is empty, and dims the window until the
     * picker closes.
     */
    private void showDaySelect() {
        SoftKeyboardUtil.hide(mContext);
        dayPopWindow = new DiaryTimePickerPopWindow(this);
        dayPopWindow.RigisterTimeCallBack(timeCallBackInterface);

        String timeStr = null;
        if ("0".equals(mTimeType)){
            if (StringUtil.isEmpty(tvBedTime.getText().toString())){
                // This pattern must match the one setSleepDuration and uploadJournal parse with; a
                // field text in any other shape makes both parses fail.
                timeStr = DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", System.currentTimeMillis());
            }else {
                timeStr = tvBedTime.getText().toString();
            }
        }else {
            if (StringUtil.isEmpty(tvGetupTime.getText().toString())){
                timeStr = DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", System.currentTimeMillis());
            }else {
                timeStr = tvGetupTime.getText().toString();
            }
        }

        dayPopWindow.setDiaryTime(timeStr);
        dayPopWindow.ChangeAdapter();

        // Window alpha drops to 0.5 while the picker is up; the dismiss listener below sets it
        // back to 1.
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        View parent = null;
        if ("0".equals(mTimeType)){
            parent = findViewById(R.id.tvBedTime);
        }else{
            parent = findViewById(R.id.tvGetupTime);
        }

        // In portrait the picker is placed at the bottom of the screen; in landscape it is
        // centred.
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            dayPopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }else{
            dayPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
        dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Writes the picked time into the field chosen by mTimeType, then recomputes the duration.
     */
    DiaryTimePickerPopWindow.TimeCallBackInterface timeCallBackInterface = new DiaryTimePickerPopWindow.TimeCallBackInterface() {
        @Override
        public void setTime(String time) {
            if ("0".equals(mTimeType)){
                tvBedTime.setText(time);
                // A picked time shows at 18dp.
                tvBedTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            }else {
                tvGetupTime.setText(time);
                tvGetupTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            }

            setSleepDuration();
        }
    };

    /**
     * Fills tvSleepDuration from the two time fields and does nothing until both are set. For
     * example, bed at 23:30 and get-up at 07:15 the next day differ by 27,900,000 ms, which is 465
     * minutes. The sleep-length picker also calls this method, but its value is not read here.
     */
    private void setSleepDuration() {
        try {
            if (StringUtil.isEmpty(tvBedTime.getText().toString()) || StringUtil.isEmpty(tvGetupTime.getText().toString()))return;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date bedDate = dateFormat.parse(tvBedTime.getText().toString());
            Date getDate = dateFormat.parse(tvGetupTime.getText().toString());
            // A get-up time earlier than bed time gives a negative difference, which is passed on
            // as is.
            long diff = getDate.getTime() - bedDate.getTime();

            // total minutes between bed time and get-up time
            long minutes = diff / 60 / 1000;
            tvSleepDuration.setText(JournalUtils.timeToSleepLong(minutes));
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }

    }

    /**
     * Offers the labels from diary_sleep_feel, passing the current text so the popup knows the
     * present choice, and stores the chosen label as text. On save, the label is turned back into
     * its position in that array, so it must match an array entry exactly.
     */
    private void showSleepFeelSelect() {
        SoftKeyboardUtil.hide(mContext);
        JournalPopWindow journalPopWindow = new JournalPopWindow(this, this.getResources().getStringArray(R.array.diary_sleep_feel),
                this.getString(R.string.diary_select_sleep_feel), tvSleepFeel.getText().toString(), 1);
        journalPopWindow.WeekRigisterOnclick(new JournalPopWindow.WeekCallBackInterface() {
            @Override
            public void WeekCallBackInterface(String week) {
                tvSleepFeel.setText(week);
            }
        });

        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        journalPopWindow.showAtLocation((View) findViewById(R.id.tvSleepFeel), Gravity.BOTTOM, 0, 0);
        journalPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Picks a sleep length and stores it as displayed text; uploadJournal converts it to a value
     * with JournalUtils.sleepToTime.
     */
    private void showSleepLengthSelect() {
        SoftKeyboardUtil.hide(mContext);
        DiarySleepLengthPickerPopWindow diarySleepLengthPickerPopWindow = new DiarySleepLengthPickerPopWindow(this);
        diarySleepLengthPickerPopWindow.RigisterTimeCallBack(new DiarySleepLengthPickerPopWindow.TimeCallBackInterface() {
            @Override
            public void setTime(String time) {
                tvLengthOfSleep.setText(time);
                setSleepDuration();
            }
        });
        diarySleepLengthPickerPopWindow.setDiaryTime(tvLengthOfSleep.getText().toString());
        diarySleepLengthPickerPopWindow.ChangeAdapter();

        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        diarySleepLengthPickerPopWindow.showAtLocation((View) findViewById(R.id.tvLengthOfSleep), Gravity.BOTTOM, 0, 0);
        diarySleepLengthPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped, so one tap can't open two popups or start
        // two uploads.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
            break;
            case R.id.tvBedTime:
                // mTimeType is set before showDaySelect because both the picker setup and its
                // callback read it.
                mTimeType = "0";
                showDaySelect();
            break;
            case R.id.tvGetupTime:
                mTimeType = "1";
                showDaySelect();
            break;
            case R.id.tvLengthOfSleep:
                showSleepLengthSelect();
            break;
            case R.id.tvSleepFeel:
                showSleepFeelSelect();
            break;
            case R.id.measure_people:
                showPop();
            break;
            case R.id.tvSave:

                // Editing an existing entry needs a network connection; a new entry goes straight
                // to checkData.
                if ((!StringUtil.isEmpty(mOfflineId) || !StringUtil.isEmpty(mJournalId)) && !Utils.isNetWorkConnect(mContext)){
                    Utils.showToast(mContext,getResources().getString(R.string.fail_by_network));
                }else {
                    if (checkData()) {
                        FamilyDataService.insertForNewPos(mUid);
                        // The progress message is queued before the upload task starts, and
                        // uploadJournal always queues the dismiss as its last step.
                        showDialog();
                        uploadJournal();
                    }
                }
            break;
            case R.id.tvDelete:
                if ((!StringUtil.isEmpty(mOfflineId) || !StringUtil.isEmpty(mJournalId)) && !Utils.isNetWorkConnect(mContext)){
                    Utils.showToast(mContext,getResources().getString(R.string.fail_by_network));
                }else {
                    // With no journal id, delete just leaves the screen; with one, the user
                    // confirms first and DeleteJournal runs.
                    if(mJournalId != null) {
                        DialogUtils.showComplexChoiceDialog(mContext,null,getResources().getString(R.string.journal_if_delete),
                                getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancle), new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        DeleteJournal();
                                    }
                                }, null);
                    }else {
                        onBackPressed();
                    }
                }

            break;
        }
    }

    /**
     * Builds a SleepJournalPost from the current field texts inside a SingleTask and sends it. The
     * reply is checked in order: status "true" leads to PUBLISH_SUCCESS, code "2019" to a repeat
     * toast, code "0207" to UPLOAD_DIARY_FAIL, and anything else, including no reply, to a network
     * warning. Any exception, such as an unparsable time text, ends in the unknown-error toast.
     * DISMISS_PROGRESS_DIALOG follows on every path.
     */
    private void uploadJournal() {
        new SingleTask() {

            @Override
            public void onRun() {
                try {
                    SleepJournalPost post = new SleepJournalPost();
                    post.setUid(mUid);
                    // The diary id is sent only when editing, so a new entry goes without one.
                    if (!StringUtil.isEmpty(mJournalId)) {
                        post.setDiaryId(mJournalId);
                    }
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    Date bedDate = dateFormat.parse(tvBedTime.getText().toString());
                    Date getDate = dateFormat.parse(tvGetupTime.getText().toString());

                    // Times travel as epoch milliseconds in string form, parsed from the
                    // "yyyy/MM/dd HH:mm" field text.
                    post.setBedtime(bedDate.getTime()+"");
                    post.setGetuptime(getDate.getTime()+"");
                    post.setSleepduration(JournalUtils.sleepToTime(mContext,tvSleepDuration.getText().toString()));
                    post.setLengthofsleep(JournalUtils.sleepToTime(mContext,tvLengthOfSleep.getText().toString()));
                    // Sleep feel goes out as the label's position in diary_sleep_feel as computed
                    // by JournalUtils.getStringsPosition; reFlashDiaryDetail reads it back as a
                    // direct array index.
                    post.setSleepfeel(JournalUtils.getStringsPosition(getResources().getStringArray(R.array.diary_sleep_feel),tvSleepFeel.getText().toString())+"");
                    post.setNote(etNote.getText().toString().trim());
                    // activeuid is always the signed-in user, while uid is mUid, which may belong
                    // to a family member.
                    post.putParam("activeuid", User.getInstance().getUid());

                    UploadJournalReturn ujr = HttpUtils.hcCreatenewsleephealthlog(post);
                    if (ujr != null && "true".equals(ujr.getStatus())) {
                        // When the server says the owner is no longer a member (stillmember "0")
                        // and the member did not come from a jump, the user is warned and the
                        // member is deleted from local family data. Success still follows.
                        if ("0".equals(ujr.getStillmember())){
                            if (mFamilyMemberData != null && !mFamilyMemberData.mIfFromJump){
                                String errorMsg = getResources().getString(R.string.journal_upload_family_error);
                                Message msg = new Message();
                                msg.what = SHOW_TOAST_MESSAGE;
                                msg.obj = errorMsg;
                                mHandler.sendMessage(msg);
                                FamilyDataService.delWithUid(User.getInstance().getUid(),mFamilyMemberData.uid);
                            }
                        }
                        mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
                    }else if (ujr != null && ujr.getCode().equals("2019")) {
                        String errorMsg = getResources().getString(R.string.journal_upload_sleep_repeat);
                        Message msg = new Message();
                        msg.what = SHOW_TOAST_MESSAGE;
                        msg.obj = errorMsg;
                        mHandler.sendMessage(msg);
                    }else if (ujr != null && ujr.getCode().equals("0207")) {
                        mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
                    }
                    else {
                        Message msg = new Message();
                        msg.what = SHOW_TOAST_MESSAGE;
                        msg.obj = getResources().getString(R.string.network_warning2);
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = SHOW_TOAST_MESSAGE;
                    msg.obj = getResources().getString(R.string.unkown_error);
                    mHandler.sendMessage(msg);
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);

            }
        }.execute();
    }

    /**
     * Deletes the entry with mJournalId under mUid in a SingleTask. Without a network it returns
     * before any dialog. Otherwise it shows progress, sends the request and reports DELETE_SUCCESS
     * or the server's error message, then always dismisses the dialog.
     */
    private void DeleteJournal() {
        new SingleTask() {

            @Override
            public void onRun() {
                if (!Utils.getNetWorkStatus(mContext)) {
                    String errorMsg = getResources().getString(R.string.connection_error);
                    Utils.showToast(mContext, errorMsg);
                    return;
                } else {
                    Message msg = new Message();
                    msg.what = SHOW_PROGRESS_DIALOG;
                    msg.obj = getResources().getString(R.string.sharing);
                    mHandler.sendMessage(msg);
                }
                try {
                    DiaryPost post = new DiaryPost();
                    post.setDiaryId(mJournalId);
                    post.setUid(mUid);
                    post.putParam("activeuid", User.getInstance().getUid());
                    DeleteJournalReturn djr = HttpUtils.hcMDeletehealthlogs(post);

                    // A null reply throws inside the try and ends in the unknown-error toast.
                    if ("true".equals(djr.getStatus())) {
                        if ("0".equals(djr.getStillmember())){
                            if (mFamilyMemberData != null && !mFamilyMemberData.mIfFromJump){
                                String errorMsg = getResources().getString(R.string.journal_upload_family_error);
                                Message msg = new Message();
                                msg.what = SHOW_TOAST_MESSAGE;
                                msg.obj = errorMsg;
                                mHandler.sendMessage(msg);
                            }
                        }
                        mHandler.sendEmptyMessage(DELETE_SUCCESS);
                    } else {
                        // On failure, the reply is first passed to ErrorMessageUtils.handleError,
                        // and the toast text comes from the reply's code.
                        ErrorMessageUtils.handleError(djr);
                        String errorMsg = ErrorMessageUtils.getErrorMessage(mContext, djr.getCode(), null);
                        Message msg = new Message();
                        msg.what = SHOW_TOAST_MESSAGE;
                        msg.obj = errorMsg;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                    Message msg = new Message();
                    msg.obj = getString(R.string.unkown_error);
                    msg.what = SHOW_TOAST_MESSAGE;
                    mHandler.sendMessage(msg);
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * Queues the progress dialog with the uploading text; the handler shows it from the message
     * queue.
     */
    private void showDialog() {
        Message msg = new Message();
        msg.what = SHOW_PROGRESS_DIALOG;
        msg.obj = getResources().getString(R.string.uploading);
        mHandler.sendMessage(msg);
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. Both times
     * must be set. The duration from JournalUtils.sleepToTime must be non-empty, non-zero and at
     * most 1440 minutes, so 465 passes and 1500 fails. The note must not contain words CheckUtil
     * flags.
     */
    private boolean checkData() {
        if (StringUtil.isEmpty(tvBedTime.getText().toString()) || StringUtil.isEmpty(tvGetupTime.getText().toString())){
            String msg = getResources().getString(R.string.error_null_journal);
            Utils.showToast(mContext, msg);
            return false;
        }

        if (StringUtil.isEmpty(JournalUtils.sleepToTime(mContext,tvSleepDuration.getText().toString())) || Integer.valueOf(JournalUtils.sleepToTime(mContext,tvSleepDuration.getText().toString())) == 0){
            String msg = getResources().getString(R.string.error_out_sleep_time);
            Utils.showToast(mContext, msg);
            return false;
        }

        // 1440 minutes is 24 hours.
        if (Long.valueOf(JournalUtils.sleepToTime(mContext,tvSleepDuration.getText().toString())) > 1440){
            String msg = getResources().getString(R.string.error_out_sleep_duration);
            Utils.showToast(mContext, msg);
            return false;
        }

        if (CheckUtil.isSensitiveWords(etNote.getText().toString())) {
            String msg = getResources().getString(R.string.error_do_not_enter_special_characters);
            Utils.showToast(mContext, msg);
            return false;
        }
        return true;
    }



    /**
     * Created with the no-argument constructor as an activity field, so it is bound to the looper
     * of the thread building the activity. Background tasks post here to touch views and dialogs.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    try {
                        // A dialog already showing is dismissed and dropped before the new one is
                        // created.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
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
                // Success closes the screen with RESULT_OK so the caller can react.
                case PUBLISH_SUCCESS:
                    try {
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;

                // The local copy with this journal id is removed before the screen closes with
                // RESULT_OK. reFlashDiaryDetail then runs after finish; each step sits in its own
                // try, so a failure in one does not stop the other.
                case DELETE_SUCCESS:
                    JournalUtils.deleteBFJournalFromJournalId(mJournalId);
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

                // Shows the offline-sync toast, then closes with RESULT_OK.
                case ADD_DB_DIARY_SUCCESS:
                    Utils.showToast(mContext, getString(R.string.off_line_synchronous));
                    setResult(RESULT_OK);
                    finish();
                    break;

                // The local offline copy is deleted as soon as the dialog appears, not when it is
                // tapped. The tap closes the screen, with RESULT_OK only when an offline id
                // exists.
                case UPLOAD_DIARY_FAIL:
                    try {
                        DialogUtils.showAlarmDialog(mContext, null, getString(R.string.diary_off_line_repeat), null, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                if (!StringUtil.isEmpty(mOfflineId)){
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }
                        });
                        JournalUtils.deleteBFJournalFromOfflineId(mOfflineId);
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;

                // Fills the fields from mData; a bad value in it is logged rather than crashing
                // the screen.
                case GET_DIARY_SUCCESS:
                    try {
                        reFlashDiaryDetail();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                // Removes the local copy with this journal id right away; tapping the alert closes
                // the screen, with RESULT_OK only when a journal id exists.
                case GET_DIARY_DETAIL_FAIL:

                    try {
                        DialogUtils.showAlarmDialog(mContext, null, getString(R.string.diary_get_detail_fail), null, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                if (!StringUtil.isEmpty(mJournalId)){
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }
                        });
                        JournalUtils.deleteBFJournalFromJournalId(mJournalId);
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;

                // Both dialog buttons do the same thing: close the screen, with RESULT_OK only
                // when an offline id exists.
                case UPDATE_DB_DIARY_FAIL:
                    try {
                        DialogUtils.showSingleChoiceDialog(mContext, null, getString(R.string.diary_off_line_update), null, null, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                if (!StringUtil.isEmpty(mOfflineId)){
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }
                        }, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                if (!StringUtil.isEmpty(mOfflineId)){
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }
                        });
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                // Either button closes the screen with RESULT_OK.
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
                // Retry simulates a tap on save, so the whole save path runs again, including the
                // double-tap guard, the network check and checkData.
                case JOURNAL_SAVE_OFFLINE_FAIL:

                    DialogUtils.showComplexChoiceDialog(mContext, null, getResources().getString(R.string.journal_save_offline_fail),
                            getResources().getString(R.string.retry), getResources().getString(R.string.dialog_cancle),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    tvSave.performClick();
                                }
                            }, null);

                    break;

            }
        }
    };

    /**
     * Copies mData into the views. Bed and get-up times are epoch-millisecond strings formatted
     * with the picker's pattern. Sleep length and feel are optional, but sleep duration is parsed
     * unconditionally, so an empty or non-numeric value throws to the caller's catch. Sleep feel
     * is an index into diary_sleep_feel; for example "0" shows its first label.
     */
    private void reFlashDiaryDetail() {
        if (mData != null) {
            tvBedTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm",Long.valueOf(mData.bedtime)));
            tvGetupTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm",Long.valueOf(mData.getuptime)));
            tvBedTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            tvGetupTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            if (!StringUtil.isEmpty(mData.lengthofsleep))
            {
                tvLengthOfSleep.setText(JournalUtils.timeToSleepLong(Long.valueOf(mData.lengthofsleep)));
            }

            tvSleepDuration.setText(JournalUtils.timeToSleepLong(Long.valueOf(mData.sleepduration)));
            if (!StringUtil.isEmpty(mData.sleepfeel))
            {
                tvSleepFeel.setText(mContext.getResources().getStringArray(R.array.diary_sleep_feel)[Integer.valueOf(mData.sleepfeel)]);
            }
            etNote.setText(mData.note);

        }
    }


    /**
     * Dims the window to 0.6 and opens the family popup; the dismiss listener set in
     * initPopBottomFamMemberSelect restores full alpha.
     */
    private void showPop() {
        backgroundAlpha(this,0.6f);
        popFamilySelect.show();
    }

    /**
     * Fills familyMemberDataList in onRun, and onUiRun then reads it. With more than one member
     * the row becomes a picker; with one, it is locked the way edit mode locks it.
     */
    private void loadData() {
        new UiTask() {
            @Override
            public void onRun() {
                familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
            }

            @Override
            public void onUiRun() {
                // A single member leaves nothing to choose, so the picker is set up only when the
                // list holds more than one entry.
                if (familyMemberDataList.size() > 1) {
                    measurePeople.setBackgroundResource(R.drawable.btn_add_diary_white);
                    initPopBottomFamMemberSelect(rootView);
                    initAdapter();
                } else {
                    measurePeople.setBackgroundResource(R.color.white);
                    measurePeople.setOnClickListener(null);
                    tvName.setCompoundDrawables(null,null,null,null);
                    tvName.setTextColor(getResources().getColor(R.color.edit_color));

                }
            }
        }.execute();
    }

    /**
     * Makes the given member the owner: mUid, the name and the avatar all follow it. A null member
     * is ignored.
     */
    private void initMember(FamilyMemberData familyMemberData) {
        if(familyMemberData == null)return;
        mFamilyMemberData = familyMemberData;
        mUid = mFamilyMemberData.uid;
        tvName.setText(familyMemberData.realname);
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + familyMemberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(familyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());

    }


    /**
     * On a pick, the popup closes, the position is kept in selectPos, the owner is switched and
     * the row is marked selected. Closing the popup restores full window alpha.
     */
    private void initPopBottomFamMemberSelect(View rootView) {
        popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popFamilySelect.dismiss();
                selectPos = position;
                initMember(familyMemberDataList.get(selectPos));
                familySelectAdapter.setSelectIndex(position);
            }
        });

        popFamilySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
               backgroundAlpha(mContext,1.0f);
            }
        });
    }

    private void initAdapter() {
        // More than four members caps the list at 4.5 rows of 70dp, so a half row shows there is
        // more to scroll. For example, if dip2px returns 140 px, the height is 630 px; four or
        // fewer members wrap their content.
        popFamilySelect.getListView().getLayoutParams().height = familyMemberDataList.size() > 4 ? (int) (DensityUtil.dip2px(this,70) * 4.5) : WindowManager.LayoutParams.WRAP_CONTENT;
        familySelectAdapter.setData(familyMemberDataList);
        familySelectAdapter.setSelectIndex(selectPos);
    }


    /**
     * Sets the alpha of the whole activity window, where 1.0 is fully opaque; the popups use it to
     * dim and then restore the screen.
     */
    public void backgroundAlpha(Activity activity,float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

}
