/*
 * Adds or edits one weight entry of a user's health journal, and uses the activity result to tell
 * the caller whether its list changed. A new entry has neither "journalid" nor "offlineid"; it
 * lets the user pick which family member the entry is for, from a list loaded on a UiTask. An edit
 * fills the form from the "data" extra and fixes the member from "people". Saving and deleting run
 * on SingleTask worker threads that call HttpUtils and report back only through mHandler messages,
 * so every dialog, toast and finish() happens on the main thread. mUid is the shared owner of the
 * entry: it starts as the signed-in user, may be switched to a chosen member, and is sent with
 * every request, while "activeuid" always carries the signed-in user.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.editjournal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.BCJournalPost;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BCJournalData;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.timewindow.DiaryTimePickerPopWindow;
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
import java.util.List;

/**
 * Adds or edits one weight (body condition) journal entry. It reads the extras "journalid",
 * "offlineid", "data" and "people", and returns RESULT_OK when the caller should refresh. An edit
 * sends the record's other values (height, waistline, BMI, body fat) back unchanged.
 */
public class EditJournalBCActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Message codes for mHandler. The numbers only need to be distinct, because handleMessage
     * switches on them; the gaps in the sequence carry no meaning.
     */
    private static final int SHOW_PROGRESS_DIALOG = 0;
    private static final int DISMISS_PROGRESS_DIALOG = 1;
    private static final int SHOW_TOAST_MESSAGE = 3;
    private static final int PUBLISH_SUCCESS = 4;
    private static final int DELETE_SUCCESS = 7;
    private static final int GET_DIARY_SUCCESS=8;
    private static final int ADD_DB_DIARY_SUCCESS=9;
    private static final int UPLOAD_DIARY_FAIL=10;
    private static final int UPDATE_DB_DIARY_FAIL=13;
    private static final int GET_DIARY_DETAIL_FAIL=12;
    private static final int GET_OFFLINE_DIARY_DETAIL_FAIL=14;
    /**保存至本地失败**/
    private static final int JOURNAL_SAVE_OFFLINE_FAIL=15;

    /**
     * tvDelete starts hidden and only EditDiaryDetail shows it, so delete can be reached only when
     * editing.
     */
    private TextView tvDelete;
    private TextView tvSave;
    private TextView tvSaveTo;
    private TextView tvRecordTime;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvTitle;
    private ImageView ivBack;
    private View measurePeople;

    private HWEditText etWeight;

    /**
     * Uid that the entry belongs to and that is sent as uid in both upload and delete. It is the
     * signed-in user at first, then the member from "people" when editing, or the member picked in
     * the list.
     */
    private String mUid;
    /**
     * Server id of the entry being edited; null or empty for a new entry. It decides whether save
     * and delete stay enabled, and whether delete asks the server or just leaves the screen.
     */
    private String mJournalId;
    /**本地离线日志的id值**/
    private String mOfflineId;
    /**
     * The one progress dialog of the screen. SHOW_PROGRESS_DIALOG replaces it, and
     * DISMISS_PROGRESS_DIALOG hides it but keeps the reference.
     */
    private Dialog mProgressDialog;
    private Activity mContext = EditJournalBCActivity.this;


    private View rootView;
    /**
     * Member the entry is for. When its mIfFromJump is set, upload and delete skip the stillmember
     * toast, and edit mode hides the avatar.
     */
    private FamilyMemberData mFamilyMemberData;

    private PopFamilySelect popFamilySelect;
    private FamilySelectAdapter familySelectAdapter;
    /**
     * Written by loadData on the worker thread, then read on the UI thread by onUiRun, initAdapter
     * and the picker's item clicks. selectPos indexes into it.
     */
    private List<FamilyMemberData> familyMemberDataList;

    /**
     * 当前选中familyMemberDataList中的position
     */
    private int selectPos = 0;

    /**
     * Record from the "data" extra; null for a new entry. In edit mode a null value means the form
     * cannot be filled, and the offline-detail dialog then closes the screen.
     */
    private BCJournalData mData;
    DiaryTimePickerPopWindow dayPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_journal_bc);

        popFamilySelect = new PopFamilySelect(this, findViewById(R.id.tv_title));
        familySelectAdapter = new FamilySelectAdapter(this);
        popFamilySelect.getListView().setAdapter(familySelectAdapter);

        // Views and listeners must exist before the branches below, because both branches write to
        // those views and EditDiaryDetail may remove listeners again.
        initView();
        initEvent();
        mUid = User.getInstance().getUid();
        Intent intent = getIntent();
        mJournalId = intent.getStringExtra("journalid");
        mOfflineId=intent.getStringExtra("offlineid");
        mData = (BCJournalData) intent.getSerializableExtra("data");
        mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");
        // The test needs both ids to be empty, so an entry known only by its offline id also takes
        // the edit path.
        if (StringUtil.isEmpty(mJournalId)&&StringUtil.isEmpty(mOfflineId)) {
            loadData();
        } else {
            EditDiaryDetail();
        }
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.journal_add_data));
        ivBack = (ImageView) findViewById(R.id.ib_back);
        rootView = findViewById(R.id.root_view);

        measurePeople = findViewById(R.id.measure_people);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        /**设置头像*/
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL+User.getInstance().getAvatar(), ivAvatar,
                ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());

        tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText(User.getInstance().getRealname().toString());


        tvSaveTo = (TextView) findViewById(R.id.tvSaveTo);
        tvRecordTime = (TextView) findViewById(R.id.tvRecordTime);
        tvRecordTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", System.currentTimeMillis()));

        etWeight = (HWEditText) findViewById(R.id.etWeight);

        tvSave = (TextView) findViewById(R.id.tvSave);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvDelete.setVisibility(View.GONE);
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        tvRecordTime.setOnClickListener(this);

        measurePeople.setOnClickListener(this);
    }

    private void EditDiaryDetail() {
        // Save and delete are grayed out and unhooked when there is no server id, as for an
        // offline-only entry, or when there is no network. The color change tells the user, and
        // the null listeners make taps do nothing.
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

        // In edit mode the member cannot change: "save to" is hidden, and the picker loses its
        // background, its click listener and the name's arrow drawable.
        tvSaveTo.setVisibility(View.GONE);
        measurePeople.setBackgroundResource(R.color.white);
        measurePeople.setOnClickListener(null);
        tvName.setCompoundDrawables(null, null, null, null);
        tvName.setTextColor(getResources().getColor(R.color.edit_color));

        if (mFamilyMemberData != null) {
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL+mFamilyMemberData.avatar, ivAvatar,
                    ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
            tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText(mFamilyMemberData.realname);
            // From here on, saves and deletes go out under this member's uid instead of the
            // signed-in user's.
            mUid = mFamilyMemberData.uid;
            if (mFamilyMemberData.mIfFromJump) {
                ivAvatar.setVisibility(View.GONE);
            } else {
                ivAvatar.setVisibility(View.VISIBLE);
            }
        }
        // The form is filled through the handler. Without "data", the offline-detail dialog
        // finishes with RESULT_OK so the caller reloads.
        if (mData != null) {
            mHandler.sendEmptyMessage(GET_DIARY_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(GET_OFFLINE_DIARY_DETAIL_FAIL);
        }
    }
    /**
     * Hides the keyboard so it can't cover the picker, then starts the picker at the time shown in
     * the field, or at now when the field is empty.
     */
    private void showDaySelect() {
        SoftKeyboardUtil.hide(mContext);

        dayPopWindow = new DiaryTimePickerPopWindow(this);
        dayPopWindow.RigisterTimeCallBack(timeCallBackInterface);
        String time = "";
        if (StringUtil.isEmpty(tvRecordTime.getText().toString())){
            time = DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", System.currentTimeMillis());
        }else{
            time = tvRecordTime.getText().toString();
        }
        dayPopWindow.setDiaryTime(time);
        dayPopWindow.ChangeAdapter();


        // The window is dimmed to half while the picker is open; the dismiss listener below sets
        // it back to full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        View v = findViewById(R.id.tvRecordTime);
        int orientation = getResources().getConfiguration().orientation;
        // In portrait the picker is anchored at the bottom of the screen; in landscape it is
        // centred.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            dayPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);// 设置layout在PopupWindow中显示的位置
        } else {
            dayPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }

        dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * tvRecordTime holds the only copy of the chosen time. uploadJournal parses its text with
     * "yyyy/MM/dd HH:mm", so text in any other layout makes that parse throw, and the save ends
     * with the unknown-error toast.
     */
    DiaryTimePickerPopWindow.TimeCallBackInterface timeCallBackInterface = new DiaryTimePickerPopWindow.TimeCallBackInterface() {

        @Override
        public void setTime(String time) {
            tvRecordTime.setText(time);
        }
    };


    @Override
    public void onClick(View v) {
        // A tap that ClickUtils judges to follow the last one too quickly is dropped, so a double
        // tap on save can't start two uploads.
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

            case R.id.tvSave:
                // An existing entry, with a server or an offline id, is saved only while there is
                // network. A new entry goes on, and the upload itself reports a failed connection.
                if ((!StringUtil.isEmpty(mOfflineId) || !StringUtil.isEmpty(mJournalId)) && !Utils.isNetWorkConnect(mContext)) {
                    Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
                    return;
                }
                if (checkData()) {
                    FamilyDataService.insertForNewPos(mUid);
                    // showDialog only posts a message, so the progress dialog appears after this
                    // click returns, while the upload may already be running.
                    showDialog();
                    uploadJournal();
                }
                break;
            case R.id.tvDelete:
                if ((!StringUtil.isEmpty(mOfflineId) || !StringUtil.isEmpty(mJournalId)) && !Utils.isNetWorkConnect(mContext)) {
                    Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
                    return;
                }
                // A new entry has nothing on the server to remove, so delete just leaves the
                // screen like back does. The test is for null only; an empty id goes on to the
                // dialog.
                if(mJournalId == null){
                    onBackPressed();
                } else {
                    // Only OK starts DeleteJournal; cancel passes no action and leaves the entry
                    // alone.
                    DialogUtils.showComplexChoiceDialog(mContext, null, getResources().getString(R.string.journal_if_delete), getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancle), new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            DeleteJournal();
                        }
                    }, null);
                }
                break;
            case R.id.tvRecordTime:
                showDaySelect();
                break;
        }
    }


    /**
     * Runs on SingleTask's default queue, behind any other unnamed SingleTask of the app. A new
     * entry sends no diary id; an edit sends mJournalId, and if mData is present also the record's
     * other values.
     */
    private void uploadJournal() {
        new SingleTask() {
            @Override
            public void onRun() {
                try {
                    BCJournalPost bcJournalPost = new BCJournalPost();
                    bcJournalPost.setUid(mUid);
                    if (!StringUtil.isEmpty(mJournalId)) {
                        bcJournalPost.setDiaryId(mJournalId);
                    }
                    if (mData != null) {
                        bcJournalPost.setHeight(mData.height);
                        bcJournalPost.setWaistline(mData.waistline);
                        bcJournalPost.setBMI(mData.BMI);
                        bcJournalPost.setBodyFate(mData.bodyFate);
                    }

                    /**记录时间的时间戳，补上当前秒数*/
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    // A text that doesn't match the pattern throws ParseException here before any
                    // request is made. The catch then queues unkown_error, and the dialog is still
                    // dismissed at the end.
                    String time = sdf.parse(tvRecordTime.getText().toString()).getTime()+ JournalUtils.getNowSecond()+"";

                    bcJournalPost.setMesuretime(time);
                    bcJournalPost.setWeight(etWeight.getText().toString());
                    // uid says whose entry it is and activeuid who made the change; the two differ
                    // when saving for a family member.
                    bcJournalPost.putParam("activeuid", User.getInstance().getUid());

                    UploadJournalReturn result = HttpUtils.hcCreatenewconditionhealthlog(bcJournalPost);
                    // When stillmember is "0" and the member was picked from the family list
                    // (mIfFromJump unset), the family error toast is queued and the member is
                    // deleted from the signed-in user's local family data. The save still counts
                    // as a success and the screen closes.
                    if (result != null && "true".equals(result.getStatus())) {
                        if ("0".equals(result.getStillmember()) && mFamilyMemberData != null && !mFamilyMemberData.mIfFromJump) {
                            String message = getResources().getString(R.string.journal_upload_family_error);
                            Message msg = new Message();
                            msg.what = SHOW_TOAST_MESSAGE;
                            msg.obj = message;
                            mHandler.sendMessage(msg);
                            FamilyDataService.delWithUid(User.getInstance().getUid(),mFamilyMemberData.uid);
                        }
                        mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
                    } else if(result != null && result.getCode().equals("0207")) {
                        mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
                    } else {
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
                // Sent after every outcome (success, failure or exception), so the progress dialog
                // is always taken down. After PUBLISH_SUCCESS the activity is already finishing
                // when this message is handled.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }
    /**
     * Uses the same default SingleTask queue as uploadJournal, so a save and a delete run one
     * after the other, never at the same time.
     */
    private void DeleteJournal() {
        new SingleTask() {
            @Override
            public void onRun() {
                if (!Utils.getNetWorkStatus(mContext)) {
                    String message = getResources().getString(
                            R.string.connection_error);
                    Utils.showToast(mContext, message);
                    return;
                }

                // The progress dialog is requested only after the network check has passed, so the
                // early return above leaves no dialog to dismiss.
                Message msg = new Message();
                msg.what = SHOW_PROGRESS_DIALOG;
                msg.obj = getResources().getString(
                        R.string.sharing);
                mHandler.sendMessage(msg);

                try {
                    DiaryPost deletePost = new DiaryPost();
                    deletePost.setDiaryId(mJournalId);
                    deletePost.setUid(mUid);
                    deletePost.putParam("activeuid", User.getInstance().getUid());

                    DeleteJournalReturn result = HttpUtils.hcMDeletehealthlogs(deletePost);

                    // A null reply throws here; the catch below turns that into the unknown-error
                    // toast, and the dialog is still dismissed.
                    if ("true".equals(result.getStatus())) {
                        // Same stillmember toast as in uploadJournal, but here the local family
                        // data is left unchanged.
                        if ("0".equals(result.getStillmember()) && mFamilyMemberData != null
                                && !mFamilyMemberData.mIfFromJump) {
                            String message = getResources().getString(R.string.journal_upload_family_error);
                            Message msgs = new Message();
                            msgs.what = SHOW_TOAST_MESSAGE;
                            msgs.obj = message;
                            mHandler.sendMessage(msgs);
                        }
                        mHandler.sendEmptyMessage(DELETE_SUCCESS);
                    } else {

                        // The failed reply goes to ErrorMessageUtils.handleError first; its code
                        // is then turned into the toast text.
                        ErrorMessageUtils.handleError(result);

                        String message = ErrorMessageUtils.getErrorMessage(mContext,result.getCode(),null);
                        Message msgs = new Message();
                        msgs.what = SHOW_TOAST_MESSAGE;
                        msgs.obj = message;
                        mHandler.sendMessage(msgs);
                    }
                } catch (Exception e) {
                    Log.e("exception",Log.getStackTraceString(e));
                    Message msgs = new Message();
                    msgs.obj = getString(R.string.unkown_error);
                    msgs.what = SHOW_TOAST_MESSAGE;
                    mHandler.sendMessage(msgs);
                }

                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }


    /**
     * Shows the "uploading" text through the same handler path the worker threads use.
     */
    private void showDialog() {
        Message msg = new Message();
        msg.what = SHOW_PROGRESS_DIALOG;
        msg.obj = getResources().getString(R.string.uploading);
        mHandler.sendMessage(msg);
    }

    /**
     * For example, an empty field gets the null-journal toast; "9.9" and "200" get the scale's
     * range toast; "10" and "199.9" pass.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(etWeight.getText().toString())) {
            String message = getResources().getString(R.string.error_null_journal);
            Utils.showToast(mContext, message);
            return false;
        }
        // Same range as the scale's edit screen: 10.0 to 199.9 kg.
        if (Double.valueOf(etWeight.getText().toString()) < 10.0
                || Double.valueOf(etWeight.getText().toString()) > 199.9) {
            Utils.showHWWExceptionToast(mContext);
            return false;
        }
        return true;
    }

    /**
     * Puts the cursor after the weight so that typing appends to it. mesuretime holds epoch
     * milliseconds as a string and is shown only to the minute, so its seconds are lost; the next
     * upload supplies new ones.
     */
    private void reFlashDiaryDetail() {
        if (mData != null) {
            if (!StringUtil.isEmpty(mData.weight)) {
                etWeight.setText(mData.weight);
                etWeight.setSelection(mData.weight.length());
            }
            tvRecordTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", Long.valueOf(mData.mesuretime)).toString());
        }
    }

    /**
     * Dims the window to 0.6 while the member list is open; the dismiss listener set in
     * initPopBottomFamMemberSelect sets it back to 1.
     */
    private void showPop() {
        backgroundAlpha(this, 0.6f);
        popFamilySelect.show();
    }



    /**
     * The family query runs on the worker thread and onUiRun decides afterwards. With more than
     * one row the picker is wired up and filled; otherwise the picker looks and acts like plain
     * text, the same as in edit mode.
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
     * A null member is ignored. Otherwise the entry's owner, name and avatar switch to that
     * member, so later saves go under the member's uid.
     */
    private void initMember(FamilyMemberData familyMemberData) {
        if (familyMemberData == null) {
            return;
        }
        mFamilyMemberData = familyMemberData;
        mUid = familyMemberData.uid;
        tvName.setText(familyMemberData.realname);
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL+familyMemberData.avatar, ivAvatar,
                ImageLoadOptions.getOptionsAvatar(familyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
    }


    private void initPopBottomFamMemberSelect(View view) {
        popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popFamilySelect.dismiss();
                // The clicked position indexes familyMemberDataList directly, which holds because
                // initAdapter gives the adapter that same list.
                selectPos = position;
                initMember(familyMemberDataList.get(selectPos));
                familySelectAdapter.setSelectIndex(position);
            }
        });
        popFamilySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, 1f);
            }
        });
    }

    private void initAdapter() {
        // With more than 4 members the list shows 4.5 rows of 70 dp, and the half row hints that
        // it scrolls. If dip2px returns 140, the height is 630 px. Otherwise WRAP_CONTENT
        // fits the list to its rows.
        popFamilySelect.getListView().getLayoutParams().height = familyMemberDataList.size()>4?(int) (4.5* DensityUtil.dip2px(this,70)):WindowManager.LayoutParams.WRAP_CONTENT;
        // The data is set before the highlight. selectPos is 0 until a pick is made, so the first
        // row is highlighted at first.
        familySelectAdapter.setData(familyMemberDataList);
        familySelectAdapter.setSelectIndex(selectPos);
    }



    /**
     * Sets the alpha of the whole activity window; used to dim the screen behind the member list
     * and to restore it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
    /**
     * Handler() binds to the looper of the thread that creates it, here the main thread that
     * builds the activity, so every case below runs on the UI thread whichever task sent the
     * message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    try {
                        // Any earlier dialog is dismissed before a new one is made, so two show
                        // requests never stack two dialogs.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        mProgressDialog = Utils.getProgressDialog(mContext,
                                (String) msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;

                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("exception",Log.getStackTraceString(e));
                    }
                    break;

                case SHOW_TOAST_MESSAGE:
                    try {
                        // msg.obj is expected to hold the toast text; a null obj throws and is
                        // only logged.
                        Utils.showToast(mContext, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception",Log.getStackTraceString(e));
                    }

                    break;
                case PUBLISH_SUCCESS:
                    try {
                        // RESULT_OK is set before finish() so the caller knows to reload its list.
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        Log.e("exception",Log.getStackTraceString(e));
                    }
                    break;
                case ADD_DB_DIARY_SUCCESS:

                    // Tells the user the entry will be synchronized later, then closes the screen
                    // with RESULT_OK.
                    Utils.showToast(mContext, getString(R.string.off_line_synchronous));

                    setResult(RESULT_OK);
                    finish();
                    break;

                case DELETE_SUCCESS:
                    try {
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        Log.e("exception",Log.getStackTraceString(e));
                    }
                    break;
                case JOURNAL_SAVE_OFFLINE_FAIL:

                    DialogUtils.showComplexChoiceDialog(mContext, null, getResources()
                            .getString(R.string.journal_save_offline_fail),
                            getResources().getString(R.string.retry),
                            getResources().getString(R.string.dialog_cancle),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    // Retry clicks tvSave again, which repeats onClick's network
                                    // and data checks and the fast double-click guard. The click
                                    // does nothing if EditDiaryDetail has removed the save
                                    // listener.
                                    tvSave.performClick();
                                }
                            }, null);
                    break;
                case GET_DIARY_SUCCESS:
                    try {
                        reFlashDiaryDetail();
                    } catch (Exception e) {
                        Log.e("exception",Log.getStackTraceString(e));
                    }
                    break;

                case UPDATE_DB_DIARY_FAIL:
                    try {
                        // Both buttons do the same thing: close the screen, with RESULT_OK only
                        // for an entry that has an offline id.
                        DialogUtils.showSingleChoiceDialog(mContext, null, getString(R.string.diary_off_line_update), null, null,
                                new MyDialogClickInterface() {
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
                case UPLOAD_DIARY_FAIL:
                    try {
                        DialogUtils.showAlarmDialog(mContext, null, getString(R.string.diary_off_line_repeat), null,
                                new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        if (!StringUtil.isEmpty(mOfflineId)) {
                                            setResult(RESULT_OK);
                                        }
                                        finish();
                                    }
                                });
                        /**更新本地数据库**/
                        JournalUtils.deleteBCJournalFromOfflineId(mOfflineId);
                    } catch (Exception e) {
                        Log.e("exception",Log.getStackTraceString(e));
                    }
                    break;
                case GET_DIARY_DETAIL_FAIL:
                    try {
                        DialogUtils.showAlarmDialog(mContext, null, getString(R.string.diary_get_detail_fail), null,
                                new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        // RESULT_OK is set only when the entry has a server id.
                                        if (!StringUtil.isEmpty(mJournalId)) {
                                            setResult(RESULT_OK);
                                        }
                                        finish();
                                    }
                                });
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case GET_OFFLINE_DIARY_DETAIL_FAIL:
                    try {
                        DialogUtils.showSingleChoiceDialog(mContext, null, getString(R.string.diary_get_offline_detail_fail), null, null,
                                new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        // Both buttons finish with RESULT_OK, so the caller
                                        // reloads even though this screen could not show the
                                        // entry.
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
            }
        }
    };

}
