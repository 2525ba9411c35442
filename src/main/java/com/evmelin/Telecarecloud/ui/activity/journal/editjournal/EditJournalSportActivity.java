/*
 * Shows the screen for adding a new sport journal entry or editing an existing one, then sends it
 * to the server or deletes it. onCreate reads the extras: with no journal id and no offline id the
 * screen is in add mode and loads family members so the user can pick who the entry is for;
 * otherwise EditDiaryDetail fills the fields from the passed SportJournalData. Saving first
 * uploads the local photos in picList, then posts the journal together with the server URLs
 * already in picMyList. Background tasks report back through mHandler messages, which show and
 * hide the progress dialog, show toasts and close the activity.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.editjournal;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.evmelin.Telecarecloud.okhttp.model.DeleteJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.DiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.SportJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadPictureReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.diary.DiaryPhotoSelectActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.SelectSportTypeActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.AddJournalPhotoAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.model.SportJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.view.JournalSportLengthPopWindow;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.PoPictureChangeIconActivity;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.timewindow.JournalScreenTimePickerPopWindow;
import com.evmelin.Telecarecloud.utils.BitmapUtils;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.PhotoUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.evmelin.Telecarecloud.utils.interfaces.UploadPicInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The date, sport type, duration, note and photo fields live only in the views and the two photo
 * lists until uploadJournal reads them back out of the views.
 */
public class EditJournalSportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the photo source chooser and the camera. onActivityResult tells results
     * apart by these together with SELECT_PICTURE, EDIT_PICTURE and SELECT_SPORTYPE, so all five
     * values must stay distinct.
     */
    private static final int REQUEST_CHANGE_ICON = 3020;
    private static final int CAMERA_WITH_DATA = 3023;
    /**
     * Folder for camera shots and their compressed copies. It is set at the end of onCreate and is
     * only read once the camera flow starts.
     */
    private File PHOTO_DIR;
    /**
     * The file the camera app writes into. onSaveInstanceState keeps its path so the result can
     * still be found if the activity is recreated while the camera is open.
     */
    private File mCurrentPhotoFile;
    /**
     * The compressed copy of the camera shot that gets added to picList. It falls back to
     * mCurrentPhotoFile when compression fails.
     */
    private File mTempFile;
    /**
     * Message codes for mHandler, posted from background tasks so the UI work runs on the main
     * thread. They only need to be distinct from each other, not from the request codes.
     */
    private static final int SHOW_PROGRESS_DIALOG = 0;
    private static final int DISMISS_PROGRESS_DIALOG = 1;
    private static final int SHOW_TOAST_MESSAGE = 3;
    private static final int PUBLISH_SUCCESS = 4;
    private static final int DELETE_SUCCESS = 7;
    private static final int GET_DIARY_SUCCESS = 8;
    private static final int ADD_DB_DIARY_SUCCESS = 9;
    private static final int UPLOAD_DIARY_FAIL = 10;
    private static final int GET_DIARY_DETAIL_FAIL = 12;
    private static final int UPDATE_DB_DIARY_FAIL = 13;
    private static final int GET_OFFLINE_DIARY_DETAIL_FAIL = 14;
    private static final int JOURNAL_SAVE_OFFLINE_FAIL = 15;


    /**
     * Activity reference used by the inner classes and helpers that need a context or the window.
     */
    private Activity mContext = this;
    /**
     * At most one progress dialog is kept. SHOW_PROGRESS_DIALOG dismisses the old one before
     * creating a new one.
     */
    private Dialog mProgressDialog;
    private TextView tvTitle, tvDelete, tvSave;
    private ImageView ivBack, ivAvatar;
    private View rootView, measurePeople;

    private TextView tvName, tvSaveTo, tvRecordDate, tvSportTpye, tvSportLength;
    private GridView gvPhoto;
    private HWEditText etNote;
    private TextView tvWordNumber;
    private AddJournalPhotoAdapter photoAdapter;
    private TextView tvAddPhoto;

    /**
     * Request codes for the gallery picker, the photo edit screen and the sport type list.
     */
    private static final int SELECT_PICTURE = 11;
    private static final int EDIT_PICTURE = 12;
    private static final int SELECT_SPORTYPE = 13;


    /**
     * Local file paths of photos added in this session. addDiary uploads these before posting the
     * journal.
     */
    private List<String> picList = new ArrayList<String>();
    /**
     * Picture URLs the journal already has on the server, taken from mData.imageArray. They are
     * sent again without being uploaded.
     */
    private List<String> picMyList = new ArrayList<String>();
    /**
     * Index in familyMemberDataList of the chosen person. initAdapter passes it on so the list
     * highlights the current choice.
     */
    private int selectPos = 0;
    private FamilySelectAdapter familySelectAdapter;
    private PopFamilySelect popFamilySelect;
    private List<FamilyMemberData> familyMemberDataList;
    private FamilyMemberData mFamilyMemberData;
    /**
     * mUid is the uid the journal is posted for. When both ids are empty the screen is in add
     * mode. mJournalId is the server id, which delete and update need.
     */
    private String mJournalId, mUid, mOfflineId;
    /**
     * Existing entry data passed in by the caller. In edit mode a null value leads to the
     * GET_OFFLINE_DIARY_DETAIL_FAIL dialog.
     */
    private SportJournalData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path saved in onSaveInstanceState, so that a CAMERA_WITH_DATA
        // result arriving after recreation still finds the shot.
        if (savedInstanceState != null && savedInstanceState.getString("currentPhotoFile") != null) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("currentPhotoFile"));
        }
        setContentView(R.layout.activity_edit_journal_sport);
        // The family member list pops up anchored to the title view. Its adapter is attached here,
        // but it gets data only in initAdapter.
        popFamilySelect = new PopFamilySelect(this, findViewById(R.id.tv_title));
        familySelectAdapter = new FamilySelectAdapter(this);
        popFamilySelect.getListView().setAdapter(familySelectAdapter);
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // initView looks up.
        initView();
        initEvent();

        // Defaults to the signed-in user. Choosing a family member (initMember) or the passed
        // person (EditDiaryDetail) replaces it.
        mUid = User.getInstance().getUid();
        Intent intent = getIntent();
        mJournalId = intent.getStringExtra("journalid");
        mOfflineId = intent.getStringExtra("offlineid");
        mData = (SportJournalData) intent.getSerializableExtra("data");
        mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");
        // With no server id and no offline id this is a new entry, so the family list is loaded.
        // Any id switches to edit mode.
        if (StringUtil.isEmpty(mJournalId) && StringUtil.isEmpty(mOfflineId)) {//添加运动日志
            loadData();
        } else {
            EditDiaryDetail();
        }
        // On Android 10 and later the photos go under the app's own external files directory.
        // Older versions use the shared camera folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// android 10.0文件系统
            PHOTO_DIR = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + "/DCIM/Camera");
        } else {
            PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
        }

    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        // Add-mode title. EditDiaryDetail replaces it in edit mode.
        tvTitle.setText(getResources().getString(R.string.journal_add_data));
        ivBack = findViewById(R.id.ib_back);
        rootView = findViewById(R.id.root_view);
        measurePeople = findViewById(R.id.measure_people);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        // Shows the signed-in user's avatar by default, built from the server base URL plus the
        // stored relative path.
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());

        tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText(User.getInstance().getRealname().toString());
        tvSaveTo = (TextView) findViewById(R.id.tvSaveTo);
        tvRecordDate = (TextView) findViewById(R.id.tvRecordDate);
        // Today's date in yyyy/MM/dd. uploadJournal parses this same pattern back out of the text,
        // so the two must match.
        tvRecordDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", System.currentTimeMillis()).toString());
        tvSportTpye = (TextView) findViewById(R.id.tvSportTpye);
        tvSportLength = (TextView) findViewById(R.id.tvSportLength);
        etNote = (HWEditText) findViewById(R.id.etNote);
        tvWordNumber = (TextView) findViewById(R.id.tvWordNumber);

        gvPhoto = (GridView) findViewById(R.id.gvPhoto);
        // The grid stays hidden until reFlashThreePic finds at least one photo.
        gvPhoto.setVisibility(View.GONE);
        photoAdapter = new AddJournalPhotoAdapter(mContext);
        gvPhoto.setAdapter(photoAdapter);

        tvAddPhoto = (TextView) findViewById(R.id.tvAddPhoto);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        // Delete is only offered in edit mode, where EditDiaryDetail makes it visible.
        tvDelete.setVisibility(View.GONE);
    }


    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvRecordDate.setOnClickListener(this);
        tvSportTpye.setOnClickListener(this);
        tvSportLength.setOnClickListener(this);
        measurePeople.setOnClickListener(this);
        tvAddPhoto.setOnClickListener(this);

        // Lets the multi-line note scroll inside a scrolling parent. The parent is told not to
        // steal the gesture while the finger is down, and is released on ACTION_UP.
        etNote.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the touch to the EditText, so focus, cursor and scrolling
                // still work.
                return false;
            }
        });

        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = etNote.getText().toString();
                // Shows the character count against 200. Only the counter is updated here; typing
                // is not blocked at the limit.
                tvWordNumber.setText(text.length() + "/200");
            }
        });
    }


    /**
     * Switches the screen to edit mode. It locks the person row, shows the passed member and posts
     * a message that fills the fields or reports the missing data.
     */
    private void EditDiaryDetail() {
        // An entry without a server id, or no network, cannot be updated or deleted on the server.
        // Both buttons are greyed out and lose their click listeners, which is what keeps onClick
        // from being reached.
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
        // The person who owns the entry cannot be changed while editing. The row loses its
        // pressable background, its listener and the dropdown drawable on the name.
        measurePeople.setBackgroundResource(R.color.white);
        measurePeople.setOnClickListener(null);
        tvName.setCompoundDrawables(null, null, null, null);
        tvName.setTextColor(getResources().getColor(R.color.edit_color));
        if (mFamilyMemberData != null) {
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mFamilyMemberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
            tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText(mFamilyMemberData.realname);
            mUid = mFamilyMemberData.uid; //把UID赋为当前记录人
            // An entry opened from a jump has its avatar hidden. Otherwise the member's avatar is
            // shown.
            if (mFamilyMemberData.mIfFromJump) {
                ivAvatar.setVisibility(View.GONE);
            } else {
                ivAvatar.setVisibility(View.VISIBLE);
            }
        }

        // The fields are filled through the handler rather than directly, so reFlashDiaryDetail
        // runs on a later pass of the main loop inside the handler's try/catch.
        if (mData != null) {
            mHandler.sendEmptyMessage(GET_DIARY_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(GET_OFFLINE_DIARY_DETAIL_FAIL);
        }
    }

    JournalScreenTimePickerPopWindow dayPopWindow;

    /**
     * Opens the date picker, starting from the date shown or today. The picked millis come back
     * through timeCallBackInterface.
     */
    private void showDaySelect() {
        dayPopWindow = new JournalScreenTimePickerPopWindow(EditJournalSportActivity.this);
        dayPopWindow.DayRigisterOnclick(timeCallBackInterface);

        if (!StringUtil.isEmpty(tvRecordDate.getText().toString())) {
            dayPopWindow.setStartTime(tvRecordDate.getText().toString());
        } else {
            dayPopWindow.setStartTime(DateFormatUtil.customDateTime("yyyy/MM/dd", System.currentTimeMillis()).toString());
        }

        // Dims the whole window to half opacity while the picker is open. The dismiss listener
        // sets alpha back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // 设置Popupwindow显示位置（竖屏从底部弹出，横屏居中）
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dayPopWindow.showAtLocation((View) findViewById(R.id.tvRecordDate), Gravity.BOTTOM, 0, 0);
        } else {
            dayPopWindow.showAtLocation((View) findViewById(R.id.tvRecordDate), Gravity.CENTER, 0, 0);
        }

        // 当Popupwindow消失时把透明度恢复
        dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    JournalSportLengthPopWindow timePopWindow;

    /**
     * Opens the duration picker. The chosen text is written straight into tvSportLength, which
     * uploadJournal converts with JournalUtils.sleepToTime.
     */
    private void showTimeSelect() {
        timePopWindow = new JournalSportLengthPopWindow(this);
        timePopWindow.RigisterTimeCallBack(new JournalSportLengthPopWindow.TimeCallBackInterface() {
            @Override
            public void setTime(String time) {
                tvSportLength.setText(time);
            }
        });

        // Starts the picker at the current duration text, or at a fixed default when the field is
        // still empty.
        if (!StringUtil.isEmpty(tvSportLength.getText().toString())) {
            timePopWindow.setDiaryTime(tvSportLength.getText().toString());
        } else {
            timePopWindow.setDiaryTime("0時30分");
        }

        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        timePopWindow.showAtLocation((View) findViewById(R.id.tvSportLength), Gravity.BOTTOM, 0, 0);
        // 当Popupwindow消失时把透明度恢复
        timePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are ignored, so a double tap cannot
        // open two pickers or start two uploads.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.tvRecordDate: //选择记录时间
                showDaySelect();
                break;
            case R.id.tvSportLength:
                showTimeSelect();
                break;
            case R.id.tvSportTpye: //运动类型
                startActivityForResult(new Intent(EditJournalSportActivity.this, SelectSportTypeActivity.class), SELECT_SPORTYPE);
                break;
            case R.id.measure_people: // 记录人
                showPop();
                break;
            case R.id.tvSave: //保存修改

                // Because && binds tighter than ||, saving goes ahead for a brand-new entry (both
                // ids empty) or whenever the network is up. Otherwise a network failure toast is
                // shown.
                if (StringUtil.isEmpty(mOfflineId) && StringUtil.isEmpty(mJournalId) || Utils.isNetWorkConnect(mContext)) {
                    if (!checkData()) {
                        return;
                    }

                    // Called with the chosen person's uid once validation has passed and before
                    // the upload starts.
                    FamilyDataService.insertForNewPos(mUid);

                    // The progress dialog is requested before the upload chain starts.
                    // uploadJournal's final DISMISS_PROGRESS_DIALOG closes it on every outcome.
                    showDialog();
                    addDiary(picList);
                } else {
                    Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
                }

                break;
            case R.id.tvDelete: // 删除运动记录
                // Uses the same condition as saving.
                if (StringUtil.isEmpty(mOfflineId) && StringUtil.isEmpty(mJournalId) || Utils.isNetWorkConnect(mContext)) {
                    // Without a server id there is nothing to delete remotely, so the screen is
                    // just left.
                    if (mJournalId == null) {
                        onBackPressed();
                        return;
                    }
                    // Deletion starts only after the user confirms. The cancel button has no
                    // handler, so it just closes the dialog.
                    DialogUtils.showComplexChoiceDialog(mContext, null,
                            getResources().getString(R.string.journal_if_delete),
                            getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancle),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    DeleteJournal();
                                }
                            }, null);
                } else {
                    Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
                }
                break;

            case R.id.tvAddPhoto:
                // Resets the picker's shared static limit to the full 9. The check below refuses
                // once picList and picMyList together already hold 9 photos, for example 4 local
                // plus 5 existing.
                DiaryPhotoSelectActivity.SELECT_MAX_PICTURE = 9;
                if (picList.size() + picMyList.size() >= 9) {
                    String msg = String.format(mContext.getString(R.string.most_select_4_picture),
                            DiaryPhotoSelectActivity.SELECT_MAX_PICTURE);
                    Utils.showToast2(mContext, msg);
                    return;
                }
                // Opens a chooser that returns 1 for gallery or 2 for camera under
                // REQUEST_CHANGE_ICON.
                Intent changeIcon = new Intent(this, PoPictureChangeIconActivity.class);
                startActivityForResult(changeIcon, REQUEST_CHANGE_ICON);
                break;
        }
    }

    // 上传图片
    private void addDiary(final List<String> pic) {

        // When there are local photos they are uploaded first and the journal is posted from the
        // upload callback. With none the journal is posted straight away with an empty URL list.
        if (pic.size() > 0) {
            uploadImage(pic);
        } else {
            uploadJournal("");
        }
    }

    /**
     * Uploads every local path in one request on a background task. Whatever the result, the
     * callback goes on to uploadJournal, so the entry is still saved when no URLs come back.
     */
    private void uploadImage(final List<String> picList) {
        new SingleTask() {
            @Override
            public void onRun() {
                HttpUtils.uploadPicHC(picList, new UploadPicInterface() {

                    @Override
                    public void getPicUrl(UploadPictureReturn upr) {
                        // A null reply or an empty pictureArray both post the journal without the
                        // new pictures.
                        if (upr != null) {
                            if (!StringUtil.isEmpty(upr.getPictureArray())) {
                                uploadJournal(upr.getPictureArray());
                            } else {
                                uploadJournal("");
                            }
                        } else {
                            uploadJournal("");
                        }

                    }
                });
            }
        }.execute();
    }

    // 上传运动日志
    private void uploadJournal(final String pictureUrl) {
        // Builds the sport journal post from the current field values and sends it on a background
        // task. It reports through mHandler and always ends with DISMISS_PROGRESS_DIALOG.
        new SingleTask() {

            @Override
            public void onRun() {
                try {
                    // picMyList1 is a copy of picMyList, so the URLs split below do not change
                    // picMyList itself.
                    List<String> picMyList1 = new ArrayList<String>(picMyList);

                    // pictureUrl is a comma-separated URL list from the upload. For example "a,b"
                    // adds two entries after the existing URLs.
                    if (!StringUtil.isEmpty(pictureUrl)) {
                        picMyList1.addAll(Arrays.asList(pictureUrl.split(",")));
                    }

                    SportJournalPost post = new SportJournalPost();
                    post.setUid(mUid);
                    // The diary id is set only in edit mode, so a post without it is a new entry.
                    if (!StringUtil.isEmpty(mJournalId)) {
                        post.setDiaryId(mJournalId);
                    }

                    // The record time is midnight of the shown date plus the value from
                    // JournalUtils.getNowHour(). A ParseException from a badly formatted text ends
                    // in the catch below.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                    long recordtime = formatter.parse(tvRecordDate.getText().toString()).getTime() + JournalUtils.getNowHour();
                    // When editing and the date text still equals the stored recordtime formatted
                    // as yyyy/MM/dd, the original timestamp is sent unchanged, keeping its time of
                    // day. Only a changed date gets the newly computed value.
                    if (!StringUtil.isEmpty(mJournalId)) {
                        if (DateFormatUtil
                                .customDateTime("yyyy/MM/dd",
                                        Long.valueOf(mData.recordtime))
                                .equals(tvRecordDate.getText().toString())) {

                            post.setRecordtime(mData.recordtime + "");
                        } else {
                            post.setRecordtime(recordtime + "");
                        }
                    } else {
                        post.setRecordtime(recordtime + "");
                    }

                    // The shown duration and sport type text are turned back into the values the
                    // post carries. The sport code is looked up from the displayed text, then
                    // mapped to a sport string.
                    post.setMovementtime(JournalUtils.sleepToTime(mContext, tvSportLength.getText().toString()));
                    post.setImageArray(JournalUtils.list2String(picMyList1));
                    post.setNote(etNote.getText().toString().trim());
                    // activeuid is always the signed-in user, while uid may be a family member
                    // chosen on this screen.
                    post.putParam("activeuid", User.getInstance().getUid());
                    String sportCode = JournalUtils.getSportType(EditJournalSportActivity.this, tvSportTpye.getText().toString());
                    post.setSportType(sportCode);
                    String sportEn = JournalUtils.getSportStrTW(EditJournalSportActivity.this, sportCode, "");
                    post.setSport(sportEn);
                    // This runs synchronously inside the background task, so the handler messages
                    // below are sent only after the server has answered.
                    UploadJournalReturn returns1 = HttpUtils.hcCreatenewsporthealthlog(post);
                    if (returns1 != null && "true".equals(returns1.getStatus())) {
                        //上传运动日志成功后判断是否删除家人页面添加的数据
                        if ("0".equals(returns1.getStillmember())
                                && mFamilyMemberData != null && !mFamilyMemberData.mIfFromJump) {
                            // A "0" stillmember reply for a member chosen here (not opened from a
                            // jump) shows a warning, and the member is removed from the signed-in
                            // user's local family data.
                            String msg = getResources().getString(R.string.journal_upload_family_error);
                            Message message = new Message();
                            message.what = SHOW_TOAST_MESSAGE;
                            message.obj = msg;
                            mHandler.sendMessage(message);

                            FamilyDataService.delWithUid(
                                    User.getInstance().getUid(), mFamilyMemberData.uid);

                        }
                        // Sent after any toast message. Handler messages run in the order they
                        // were sent, so the toast is shown before the activity finishes.
                        mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
                    } else if (returns1 != null && returns1.getCode().equals("0207")) {
                        // This specific error code goes to the UPLOAD_DIARY_FAIL dialog instead of
                        // the generic network toast.
                        mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
                    } else {
                        // A null reply or any other failure shows a generic network warning and
                        // leaves the screen open so the user can retry.
                        Message message = new Message();
                        message.what = SHOW_TOAST_MESSAGE;
                        String msg = getResources().getString(R.string.network_warning2);
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    }

                } catch (Exception e) {
                    // Covers parse errors, number conversion of mData.recordtime and exceptions
                    // from the request.
                    Message message = new Message();
                    message.what = SHOW_TOAST_MESSAGE;
                    String msg = getResources().getString(R.string.unkown_error);
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }

                // Reached on every path, since the catch above does not leave early, so the dialog
                // opened by showDialog always closes.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    // 删除运动日志
    private void DeleteJournal() {
        // Deletes the entry on the server on a background task, then finishes through
        // DELETE_SUCCESS or shows an error toast.
        new SingleTask() {
            @Override
            public void onRun() {
                // Returns before any progress dialog is shown, so this early exit has no dialog to
                // dismiss.
                if (!Utils.getNetWorkStatus(mContext)) {
                    String string = getResources().getString(R.string.connection_error);
                    Utils.showToast(mContext, string);
                    return;
                }

                // Shows the progress dialog from the background task via the handler.
                Message message2 = new Message();
                message2.what = SHOW_PROGRESS_DIALOG;
                String str = getResources().getString(R.string.sharing);
                message2.obj = str;
                mHandler.sendMessage(message2);

                try {
                    DiaryPost post = new DiaryPost();
                    post.setDiaryId(mJournalId);
                    post.setUid(mUid);
                    post.putParam("activeuid", User.getInstance().getUid());
                    DeleteJournalReturn returns = HttpUtils.hcMDeletehealthlogs(post);

                    // A null reply throws here, and the catch turns that into the unknown error
                    // toast.
                    if ("true".equals(returns.getStatus())) {
                        // The same stillmember warning as after an upload. Here the local family
                        // data is not changed.
                        if ("0".equals(returns.getStillmember())
                                && mFamilyMemberData != null && !mFamilyMemberData.mIfFromJump) {
                            String msg = getResources().getString(R.string.journal_upload_family_error);
                            Message message = new Message();
                            message.what = SHOW_TOAST_MESSAGE;
                            message.obj = msg;
                            mHandler.sendMessage(message);
                        }
                        mHandler.sendEmptyMessage(DELETE_SUCCESS);
                    } else {
                        // On failure the reply is handed to ErrorMessageUtils, and the toast text
                        // is looked up from the reply's code.
                        ErrorMessageUtils.handleError(returns);
                        String errorMessage = ErrorMessageUtils.getErrorMessage(mContext, returns.getCode(), null);
                        Message message = new Message();
						message.what = SHOW_TOAST_MESSAGE;
						message.obj = errorMessage;
						mHandler.sendMessage(message);
                    }

                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                    Message message = new Message();
                    String msg = getString(R.string.unkown_error);
                    message.obj = msg;
                    message.what = SHOW_TOAST_MESSAGE;
					mHandler.sendMessage(message);
                }

                // Always sent, after success, an error reply or an exception.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * Posts SHOW_PROGRESS_DIALOG with the uploading text. Going through the handler matches how
     * the background tasks show the dialog.
     */
    private void showDialog() {
        Message message = new Message();
        message.what = SHOW_PROGRESS_DIALOG;
        String str = getResources().getString(R.string.uploading);
        message.obj = str;
        mHandler.sendMessage(message);
    }

    /**
     * Requires both a sport type and a duration, then rejects notes that CheckUtil flags. It
     * returns false after showing the matching toast.
     */
    private boolean checkData() {
        if (StringUtil.isEmpty(tvSportTpye.getText().toString()) || StringUtil.isEmpty(tvSportLength.getText().toString())) {
            String string = getResources().getString(R.string.error_null_journal_sport);
            Utils.showToast(mContext, string);
            return false;
        }
        if (CheckUtil.isSensitiveWords(etNote.getText().toString())) {
            Utils.showToast(mContext, getResources().getString(R.string.error_do_not_enter_special_characters));
            return false;
        }
        return true;
    }

    /**
     * Fills the fields from mData. recordtime and movementtime are numeric strings parsed with
     * Long.valueOf, and a bad value throws into the handler's catch around this call.
     */
    private void reFlashDiaryDetail() {
        if (mData != null) {
            tvRecordDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mData.recordtime)).toString());
            // The sport text comes from both the type code and the sport string.
            String type = JournalUtils.getSportStr(this, mData.sportType, mData.sport);
            tvSportTpye.setText(type);
            tvSportLength.setText(JournalUtils.timeToSleepLong(Long.valueOf(mData.movementtime)));
            if (!StringUtil.isEmpty(mData.imageArray)) {
                // Existing images go into picMyList, the URLs that are already uploaded. picList
                // stays for photos added in this session.
                picMyList = JournalUtils.string2List(mData.imageArray);
                reFlashThreePic();
            }
            etNote.setText(mData.note);
        }
    }

    /**
     * Dims the window to 0.6 before showing the member list. The dismiss listener set in
     * initPopBottomFamMemberSelect sets it back to 1.
     */
    private void showPop() {
        backgroundAlpha(this, 0.6f);
        popFamilySelect.show();
    }

    /**
     * Reads the family list in onRun, then updates the person row in onUiRun. The picker is only
     * enabled when there is more than one entry to choose from.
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
                    // With a single entry the row is made static, the same way EditDiaryDetail
                    // does it in edit mode.
                    measurePeople.setBackgroundResource(R.color.white);
                    measurePeople.setOnClickListener(null);
                    tvName.setCompoundDrawables(null, null, null, null);
                    tvName.setTextColor(getResources().getColor(R.color.edit_color));
                }
            }
        }.execute();
    }

    /**
     * Makes the given member the owner of the new entry. mUid becomes the uid uploadJournal posts
     * for, and the name and avatar are updated. A null member leaves everything unchanged.
     */
    private void initMember(FamilyMemberData familyMember) {
        if (familyMember == null) {
            return;
        }
        mFamilyMemberData = familyMember;
        mUid = familyMember.uid;
        tvName.setText(familyMember.realname);
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + familyMember.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(familyMember.genderNew), ImageLoadOptions.getImageLoadigListener());

    }

    private void initPopBottomFamMemberSelect(View view) {

        // A tap closes the list, stores the index, applies the member and moves the highlight. The
        // index is also what initAdapter highlights.
        popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popFamilySelect.dismiss();
                selectPos = position;
                initMember(familyMemberDataList.get(selectPos));
                familySelectAdapter.setSelectIndex(position);
            }

        });


        // Undoes the dimming from showPop however the list is closed.
        popFamilySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, 1f);
            }
        });

    }

    private void initAdapter() {
        // With more than 4 members the list height is capped at 4.5 rows of 70dp, so half a row
        // shows that it scrolls. For example, at 2 pixels per dp this is 140 × 4.5 = 630 px. With
        // 4 or fewer it wraps its content.
        popFamilySelect.getListView().getLayoutParams().height = familyMemberDataList.size() > 4 ? (int) (DensityUtil.dip2px(this, 70) * 4.5) : LinearLayout.LayoutParams.WRAP_CONTENT;
        familySelectAdapter.setData(familyMemberDataList);
        familySelectAdapter.setSelectIndex(selectPos);
    }

    /**
     * Sets the opacity of the given activity's whole window, from 0 (transparent) to 1 (opaque).
     */
    public void backgroundAlpha(Activity mContext, float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Redraws the photo grid from both lists. It hides the add button at exactly 9 photos and
     * hides the grid when there are none.
     */
    private void reFlashThreePic() {
        if (picList.size() + picMyList.size() == 9) {
            tvAddPhoto.setVisibility(View.GONE);
        } else {
            tvAddPhoto.setVisibility(View.VISIBLE);
        }
        if ((picList.size() + picMyList.size()) > 0) {
            gvPhoto.setVisibility(View.VISIBLE);
        } else {
            gvPhoto.setVisibility(View.GONE);
        }

        // The adapter gets the local paths and the existing URLs separately, then is set again to
        // force a full rebind.
        photoAdapter.updateData(picList, picMyList);
        gvPhoto.setAdapter(photoAdapter);

        // Sizes the grid from its children with 3 passed as the column count, so it shows all rows
        // without scrolling on its own.
        Utils.setListViewHeightBasedOnChildren2(gvPhoto, 3);
        // In edit mode the adapter is switched into its edit state.
        if (!StringUtil.isEmpty(mJournalId) || !StringUtil.isEmpty(mOfflineId)) {
            photoAdapter.updateState(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera target path needs saving. The other fields are rebuilt from the intent
        // in onCreate.
        if (mCurrentPhotoFile != null) {
            outState.putString("currentPhotoFile", mCurrentPhotoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHANGE_ICON:
                try {
                    Bundle bundle = intent.getExtras();
                    // The chooser's answer is 1 for the gallery and 2 for the camera. A missing
                    // bundle throws and is only logged.
                    int i = bundle.getInt("changeicon");
                    if (i == 1) { // 相册
                        doPickPhotoFromGallery();
                    } else if (i == 2) { // 相机
                        doTakePhoto();

                    }
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;
            case CAMERA_WITH_DATA:
                try {
                    if (resultCode == RESULT_OK) {
                        new UiTask() {

                            @Override
                            public void onRun() {
                                // Compresses the shot into a new timestamp-named file in
                                // PHOTO_DIR. If compression throws, the original file is used as
                                // it is.
                                mTempFile = new File(PHOTO_DIR, getPhotoFileName());
                                try {
                                    BitmapUtils.saveBitmapForCompress(mCurrentPhotoFile.getAbsolutePath(), mTempFile.getAbsolutePath());
                                } catch (IOException e) {
                                    Log.e("exception", Log.getStackTraceString(e));
                                    mTempFile = mCurrentPhotoFile;
                                }
                                // The path is added in onRun, and the grid is redrawn afterwards
                                // in onUiRun.
                                picList.add(mTempFile.getAbsolutePath());

                                // The original shot is removed only when a separate compressed
                                // copy exists. Comparing references avoids deleting the only copy
                                // after the fallback.
                                if (mTempFile != mCurrentPhotoFile && mCurrentPhotoFile.exists() && mCurrentPhotoFile.isFile()) {
                                    mCurrentPhotoFile.delete();
                                }

                            }

                            @Override
                            public void onUiRun() {
                                reFlashThreePic();
                            }
                        }.execute();

                    }
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;

            case SELECT_PICTURE:
                try {
                    List<String> temp = (List<String>) intent.getSerializableExtra("pic");
                    // Gallery picks are added after the photos already chosen. The picker limit
                    // set in doPickPhotoFromGallery keeps the total at 9.
                    picList.addAll(temp);
                    reFlashThreePic();

                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;

            case EDIT_PICTURE:
                try {
                    // Both lists are replaced as a whole, not merged, with what the edit screen
                    // returns.
                    picList = (List<String>) intent.getSerializableExtra("pic");
                    picMyList = (List<String>) intent.getSerializableExtra("my");
                    reFlashThreePic();

                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;

            case SELECT_SPORTYPE:
                try {
                    // The display text of the chosen sport. uploadJournal maps it back to a code
                    // with JournalUtils.getSportType.
                    tvSportTpye.setText(intent.getStringExtra("sporttype"));
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;
        }
    }

    /**
     * Creates an empty timestamp-named file and asks the camera to write into it. The path stays
     * in mCurrentPhotoFile until CAMERA_WITH_DATA arrives.
     */
    protected void doTakePhoto() {
        try {
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
            mCurrentPhotoFile.createNewFile();//创建文件
            Intent intent = PhotoUtils.getTakePickIntent(this, mCurrentPhotoFile);
            // When PhotoUtils returns no intent, the camera is not started and nothing else
            // happens.
            if (intent == null) return;
            startActivityForResult(intent, CAMERA_WITH_DATA);//用户点击了从相机获取
        } catch (IOException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Builds an image capture intent that writes to the given file, using a plain file Uri.
     */
    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }


    /**
     * 用当前时间给取得的图片命名
     */
    private String getPhotoFileName() {
        // The name has second precision (yyyyMMddHHmmss plus .jpg), so two files created in the
        // same second get the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Total photo limit for one entry, counting local and already uploaded pictures.
     */
    private static final int SELECT_MAX_PICTURE = 9;

    /**
     * 从相册中取图片
     */
    protected void doPickPhotoFromGallery() {
        try {
            // The picker's shared static limit becomes the room left. For example, 9 − 2 local − 3
            // existing = 4.
            DiaryPhotoSelectActivity.SELECT_MAX_PICTURE = SELECT_MAX_PICTURE - picList.size() - picMyList.size();
            Intent intent = new Intent(this, DiaryPhotoSelectActivity.class);

            // Tells the picker the screen is in edit mode whenever either id is present.
            if (!StringUtil.isEmpty(mJournalId) || !StringUtil.isEmpty(mOfflineId)) {
                intent.putExtra("isAddOrEdit", true);
            }
            startActivityForResult(intent, SELECT_PICTURE);
        } catch (ActivityNotFoundException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Runs on the thread that created the activity, the main thread, so the background tasks use
     * it for all dialog, toast and finish calls.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            String msg;
            String toastMessage;
            switch (message.what) {
                case SHOW_PROGRESS_DIALOG:
                    try {
                        // Any dialog still open is closed and dropped first, so a second SHOW
                        // request replaces it rather than stacking.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        mProgressDialog = Utils.getProgressDialog(mContext, (String) message.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;

                // Safe to receive with no dialog showing.
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                // RESULT_OK tells the caller the entry was saved.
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
                        msg = message.obj.toString();
                        Utils.showToast(mContext, msg);
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                // The local copy stored under mJournalId is removed as well, before the screen
                // closes with RESULT_OK.
                case DELETE_SUCCESS:
                    // 删除离线运动日志
                    JournalUtils.deleteBFJournalFromJournalId(mJournalId);
                    try {
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                // Fills the fields from mData, and any parse failure is only logged.
                case GET_DIARY_SUCCESS:

                    try {
                        reFlashDiaryDetail();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                // Shows the offline sync message, then closes the screen with RESULT_OK.
                case ADD_DB_DIARY_SUCCESS:
                    String journal_off_line = getString(R.string.off_line_synchronous);
                    Utils.showToast(mContext, journal_off_line);

                    setResult(RESULT_OK);
                    finish();
                    break;
                case UPLOAD_DIARY_FAIL:
                    // Shows a dialog whose button closes the screen, giving RESULT_OK only when an
                    // offline id exists. The local entry for mOfflineId is then deleted without
                    // waiting for the button.
                    try {
                        toastMessage = getString(R.string.diary_off_line_repeat);
                        DialogUtils.showAlarmDialog(mContext, null, toastMessage, null, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                if (!StringUtil.isEmpty(mOfflineId)) {
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }
                        });
                        // 删除本地的离线日志
                        JournalUtils.deleteBFJournalFromOfflineId(mOfflineId);
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                // Shows a failure dialog and deletes the local copy for mJournalId straight away.
                // The button closes the screen, giving RESULT_OK only when there is a server id.
                case GET_DIARY_DETAIL_FAIL:
                    try {
                        toastMessage = getString(R.string.diary_get_detail_fail);
                        DialogUtils.showAlarmDialog(mContext, null, toastMessage, null, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                if (!StringUtil.isEmpty(mJournalId)) {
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
                // Both buttons of this dialog do the same thing: close the screen, with RESULT_OK
                // when an offline id exists.
                case UPDATE_DB_DIARY_FAIL:
                    try {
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
                // Reached from EditDiaryDetail when no data was passed. Either button closes the
                // screen with RESULT_OK.
                case GET_OFFLINE_DIARY_DETAIL_FAIL:
                    try {
                        toastMessage = getString(R.string.diary_get_offline_detail_fail);
                        DialogUtils.showSingleChoiceDialog(mContext, null, toastMessage, null, null,
                                new MyDialogClickInterface() {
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

                case JOURNAL_SAVE_OFFLINE_FAIL:
                    DialogUtils.showComplexChoiceDialog(mContext, null, getResources().getString(R.string.journal_save_offline_fail),
                            getResources().getString(R.string.retry),
                            getResources().getString(R.string.dialog_cancle),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    // Retry repeats a tap on Save, so it runs the same network
                                    // check, validation and upload as a real tap.
                                    tvSave.performClick();
                                }
                            },
                            null);
                    break;


            }

        }
    };

    /**
     * Receives the picked date as millis and writes it as yyyy/MM/dd, the pattern uploadJournal
     * parses back.
     */
    JournalScreenTimePickerPopWindow.DayCallBackInterface timeCallBackInterface = new JournalScreenTimePickerPopWindow.DayCallBackInterface() {
        @Override
        public void DayCallBackInterface(long l) {
            tvRecordDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", l));
        }
    };
}
