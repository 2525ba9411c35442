/*
 * Lets the user create or edit one medication journal entry and submit it to the server. The entry
 * holds the person it belongs to, a record date, a time slot, up to nine drugs, a note and up to
 * nine photos. onCreate picks the mode from the intent: with neither a journal id nor an offline
 * id it loads family members so the person can be chosen; otherwise it fills the form from the
 * passed MedicationJournalData and locks the person. Saving validates the form, uploads any new
 * local photos first, then posts the entry with the resulting image URLs on a background
 * SingleTask. Background work reports back through mHandler messages, which show or dismiss the
 * progress dialog, show a toast, or finish with RESULT_OK so the caller refreshes its list.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.evmelin.Telecarecloud.mio3.adapter.FamilySelectAdapter;
import com.evmelin.Telecarecloud.mio3.view.PopFamilySelect;
import com.evmelin.Telecarecloud.okhttp.model.DeleteJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.DiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.MedicationJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadPictureReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.diary.DiaryPhotoSelectActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalSelectTimeStatePopWindow;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.AddJournalPhotoAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.model.MedicationJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.view.JournalPopWindow;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.PoPictureChangeIconActivity;
import com.evmelin.Telecarecloud.ui.pullrefresh.MyListView;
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
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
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
 * 服药记录编辑界面
 */
public class EditJournalMedicationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for mHandler. Background tasks post them so their dialogs, toasts and finish
     * calls run on the thread that created the handler. These are numbered apart from the activity
     * request codes further down, so GET_DIARY_DETAIL_FAIL and EDIT_PICTURE both being 12 do not
     * clash.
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
     * Activity reference used wherever anonymous classes and background tasks need a context or
     * the window.
     */
    private Activity mContext = this;
    /** 头布局 */
    private TextView tvTitle;
    private ImageView ivBack;
    private GridView gvPhoto;
    /** 保存按钮、删除按钮 */
    private TextView tvSave, tvDelete;
    /** 图片选择适配器 */
    private AddJournalPhotoAdapter photoAdapter;

    private TextView tvRecordDate;// 记录时间
    private TextView tvTimeState;// 时段

    /**
     * rootView is only passed to initPopBottomFamMemberSelect; measurePeople is the person row
     * that opens the family picker in add mode and is locked in edit mode.
     */
    private View rootView, measurePeople;
    private ImageView ivAvatar;// 头像
    private TextView tvName, tvSaveTo;// 姓名，保存到
    private HWEditText etNote;// 文字输入
    private TextView tvWordNumber;// 字数
    private TextView tvAddPhoto;// 添加照片按钮

    // 存放——数据对象引用
    private MedicationJournalData mData;
    /**
     * Filled by loadData. Rows in the family popup map one to one onto this list, which is why the
     * clicked position can be used directly with get().
     */
    private List<FamilyMemberData> familyMemberDataList;// 家庭成员列表
    /**
     * Person the entry belongs to; in edit mode it comes from the intent, in add mode from
     * initMember. It stays null until one is set.
     */
    private FamilyMemberData mFamilyMemberData;// 家庭成员

    /** 日记的id,如果存在，则为修改，反之为添加*/
    private String mJournalId;
    /** 离线日记id */
    private String mOfflineId;
    /**
     * Uid the entry is saved or deleted under. It starts as the logged-in user, then becomes the
     * passed person's uid in edit mode or the picked member's uid in add mode.
     */
    private String mUid;// 用户id


    /** 调用相机拍照返回 */
    private static final int CAMERA_WITH_DATA = 3023;
    /** 从相册选择照片返回 */
    private static final int SELECT_PICTURE = 11;
    /** 修改图片返回 */
    private static final int EDIT_PICTURE = 12;
    /** 切换头像 */
    private static final int REQUEST_CHANGE_ICON = 3020;
    /** 选中的图片路径集合 */
    private List<String> picList =  new ArrayList<String>();
    /** 返回需要展示的图片集合 */
    private  List<String> picMyList = new ArrayList<String>();
    /** 手机拍照保存照片文件*/
    private File mTempFile,PHOTO_DIR;

    private MyListView mListTypes;
    /**
     * Renders mDrugs plus a trailing add row. After updateDatas it shares the same list object, so
     * changes to mDrugs show once notifyDataSetChanged runs.
     */
    private TypeAdapter mTypeAdapter;
    /**
     * Chosen drug names in display order. On save JournalUtils turns them into type codes and
     * text, in edit mode they are rebuilt from mData, and checkData refuses to save while the list
     * is empty.
     */
    private List<String> mDrugs = new ArrayList<String>();

    /** 选择时段 */
    private String mTimeState = "";

    /** 弹出框事件回调 */
    JournalSelectTimeStatePopWindow.CallBackInterface callBackInterface = new JournalSelectTimeStatePopWindow.CallBackInterface() {

        @Override
        public void setTimeState(String timeState) {
            // timeState arrives as a numeric string and is kept as the sortType sent on save.
            // Integer.valueOf throws on a non-number before the label is set. checkData tests this
            // label, not mTimeState, for emptiness.
            mTimeState = timeState;
            tvTimeState.setText(SituationUtils.getSituationByType(Integer.valueOf(mTimeState)));
        }
    };

    /** 弹出框事件回调 */
    JournalScreenTimePickerPopWindow.DayCallBackInterface timeCallBackInterface=  new JournalScreenTimePickerPopWindow.DayCallBackInterface() {

        @Override
        public void DayCallBackInterface(long day) {
            // Only the label changes. uploadJournal later parses this same yyyy/MM/dd text back
            // into a date, so the two patterns must stay identical.
            tvRecordDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", day));
        }
    };
    /**
     * The single progress dialog, owned by the handler: SHOW_PROGRESS_DIALOG replaces it and
     * DISMISS_PROGRESS_DIALOG closes it.
     */
    private Dialog mProgressDialog;
    /** 创建处理线程通道*/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;

                case SHOW_PROGRESS_DIALOG:
                    try {
                        // Any dialog still on screen is closed and dropped before a new one is
                        // built with msg.obj as its text, so repeated SHOW messages leave exactly
                        // one dialog.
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

                case SHOW_TOAST_MESSAGE:
                    try {
                        // msg.obj carries the toast text as a String resource already resolved by
                        // the sender.
                        Utils.showToast(mContext, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                    break;

                case PUBLISH_SUCCESS:
                    try {
                        // The caller is told the list changed.
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                // Reached after the server confirms the deletion. The locally stored copy keyed by
                // mJournalId is removed before the caller is told to refresh.
                case DELETE_SUCCESS:
                    // 删除本地数据库中的日记，返回
                    JournalUtils.deleteBFJournalFromJournalId(mJournalId);

                    try {
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case GET_DIARY_SUCCESS:// 显示传入的日记详情
                    try {
                        reFlashDiaryDetail();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case ADD_DB_DIARY_SUCCESS:
                    //离线编辑保存
                    Utils.showToast(mContext, getString(R.string.off_line_synchronous));
                    // Finishes straight after the toast, without waiting for the user.
                    setResult(RESULT_OK);
                    finish();

                    break;
                // Sent by uploadJournal when the server answers with code 0207. The offline copy
                // is deleted right after the dialog is shown, not when it is tapped. The tap sets
                // RESULT_OK only when an offline id exists, so the caller refreshes only in that
                // case.
                case UPLOAD_DIARY_FAIL:
                    // 日记已存在提示，删除离线记录
                    try {
                        DialogUtils.showAlarmDialog(mContext, null, getString(R.string.diary_off_line_repeat), null,new MyDialogClickInterface() {

                            @Override
                            public void onClick() {
                                if(!StringUtil.isEmpty(mOfflineId)) {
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
                case GET_DIARY_DETAIL_FAIL:
                    //日记详情获取失败提示，点击确定直接返回
                    try {
                        DialogUtils.showAlarmDialog(mContext, null, getString(R.string.diary_get_detail_fail), null,new MyDialogClickInterface() {

                            @Override
                            public void onClick() {
                                if(!StringUtil.isEmpty(mJournalId)) {
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }
                        });
                        // Same pattern keyed by mJournalId: the stored copy is removed as soon as
                        // the dialog appears, and a tap sets RESULT_OK only when a journal id
                        // exists.
                        JournalUtils.deleteBFJournalFromJournalId(mJournalId);
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case UPDATE_DB_DIARY_FAIL:
                    //更新提示，点击确定直接返回，不做操作
                    try {
                        // Both buttons run identical handlers, so either choice just leaves the
                        // screen.
                        DialogUtils.showSingleChoiceDialog(mContext, null, getString(R.string.diary_off_line_update), null,null,new MyDialogClickInterface() {

                            @Override
                            public void onClick() {
                                if(!StringUtil.isEmpty(mOfflineId)) {
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }
                        },new MyDialogClickInterface() {

                            @Override
                            public void onClick() {
                                if(!StringUtil.isEmpty(mOfflineId)) {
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
                    //离线日记详情获取失败提示，点击确定直接返回，不做操作
                    try {

                        // Sent by EditDiaryDetail when the intent carried an id but no data
                        // object; both buttons finish with RESULT_OK.
                        DialogUtils.showSingleChoiceDialog(mContext, null, getString(R.string.diary_get_offline_detail_fail), null,null,new MyDialogClickInterface() {

                            @Override
                            public void onClick() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        },new MyDialogClickInterface() {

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
                    DialogUtils.showComplexChoiceDialog(mContext, null,
                            getResources().getString(R.string.journal_save_offline_fail),
                            getResources().getString(R.string.retry), getResources().getString(R.string.dialog_cancle),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    // Retry replays a tap on the save button, which reruns the
                                    // whole onClick save path, including the network check and
                                    // validation.
                                    tvSave.performClick();
                                }
                            }, null);

                    break;
                default:

                    break;
            }

        }
    };
    /**
     * Family picker popup anchored under the title. It is built in onCreate, but item clicks and
     * the dismiss listener are only attached by initPopBottomFamMemberSelect when more than one
     * member exists.
     */
    private PopFamilySelect popFamilySelect;
    private FamilySelectAdapter familySelectAdapter;
    /**
     * Output file handed to the camera. It has to survive recreation of the activity while the
     * camera app is open, hence onSaveInstanceState and the restore in onCreate.
     */
    private File mCurrentPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path saved in onSaveInstanceState, so the CAMERA_WITH_DATA
        // result can still find the capture after the activity was recreated.
        if (savedInstanceState != null && savedInstanceState.getString("currentPhotoFile") != null) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("currentPhotoFile"));
        }
        setContentView(R.layout.activity_edit_journal_medication);

        popFamilySelect = new PopFamilySelect(this,findViewById(R.id.tv_title));

        familySelectAdapter = new FamilySelectAdapter(this);
        popFamilySelect.getListView().setAdapter(familySelectAdapter);

        // initView must run before initEvent, which attaches listeners to the views that initView
        // looks up.
        initView();
        initEvent();

        // Default owner is the logged-in user; EditDiaryDetail or a family pick may replace it
        // later.
        mUid =  User.getInstance().getUid();

        // 接收传递的数据
        Intent intent = getIntent();
        // 日记修改，传递日记id
        mJournalId = intent.getStringExtra("journalid");
        mOfflineId = intent.getStringExtra("offlineid");
        // 日记修改，传递数据对象
        mData =  (MedicationJournalData)intent.getSerializableExtra("data");
        mFamilyMemberData = (FamilyMemberData)intent.getSerializableExtra("people");

        // No ids means a new entry; either id means an existing entry shown from the passed data.
        if(StringUtil.isEmpty(mJournalId)&&StringUtil.isEmpty(mOfflineId)) {
            loadData();
        }else {
            EditDiaryDetail();
        }

        // API 29 and above write photos under the app-specific external files directory; older
        // versions use the shared DCIM/Camera folder. PHOTO_DIR is only read later, when a photo
        // is taken.
        if (Build.VERSION.SDK_INT >= 29) {
            PHOTO_DIR = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + "/DCIM/Camera" );
        } else {
            PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera" );
        }
    }

    /**
     * 控件绑定
     */
    private void initView() {
        // Sets the add-mode defaults: the title, the logged-in user's name and avatar, today's
        // date, an empty hidden photo grid and a hidden delete button. EditDiaryDetail overrides
        // several of them for edit mode.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.journal_add_data));

        ivBack = (ImageView) findViewById(R.id.ib_back);
        rootView  = findViewById(R.id.root_view);
        measurePeople = findViewById(R.id.measure_people);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar,
                ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
        tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText(User.getInstance().getRealname().toString());
        tvSaveTo = (TextView) findViewById(R.id.tvSaveTo);
        tvRecordDate = (TextView) findViewById(R.id.tvRecordDate);
        tvRecordDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", System.currentTimeMillis()).toString());
        tvTimeState = (TextView) findViewById(R.id.tvTimeState);

        etNote = (HWEditText) findViewById(R.id.etNote);
        tvWordNumber = (TextView) findViewById(R.id.tvWordNumber);
        gvPhoto = (GridView) findViewById(R.id.gvPhoto);
        gvPhoto.setVisibility(View.GONE);
        photoAdapter = new AddJournalPhotoAdapter(mContext);
        gvPhoto.setAdapter(photoAdapter);

        tvAddPhoto = (TextView) findViewById(R.id.tvAddPhoto);

        mListTypes = (MyListView)findViewById(R.id.mListTypes);
        mTypeAdapter = new TypeAdapter();
        mListTypes.setAdapter(mTypeAdapter);

        tvSave = (TextView) findViewById(R.id.tvSave);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvDelete.setVisibility(View.GONE);
    }

    /**
     * 监听绑定
     */
    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvRecordDate.setOnClickListener(this);
        tvTimeState.setOnClickListener(this);
        measurePeople.setOnClickListener(this);
        tvAddPhoto.setOnClickListener(this);
        // While a finger is on the note field, the parent may not intercept the touch, so the
        // field scrolls its own text instead of the page. Interception is allowed again on
        // ACTION_UP. Returning false leaves normal EditText handling in place.
        etNote.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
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
                // The counter shows the current length over 200; for example, 37 characters show
                // as 37/200.
                String s1 = etNote.getText().toString();
                tvWordNumber.setText(s1.length() + "/200");
            }
        });

    }

    /**
     * 编辑日记界面信息获取、显示
     */
    private void EditDiaryDetail() {

        // An entry with no server id, or a missing connection, makes the screen read-only: save
        // and delete are grayed out and lose their click listeners.
        if(StringUtil.isEmpty(mJournalId)||(!Utils.isNetWorkConnect(mContext))) {
            tvDelete.setTextColor(getResources().getColor(R.color.hint_color));
            tvSave.setTextColor(getResources().getColor(R.color.hint_color));
            tvDelete.setBackgroundResource(R.drawable.shape_gray_journal);
            tvSave.setBackgroundResource(R.drawable.shape_gray_journal);
            tvDelete.setOnClickListener(null);
            tvSave.setOnClickListener(null);
        }
        // Edit mode shows the delete button and locks the person row, so the entry stays with its
        // owner.
        tvTitle.setText(R.string.journal_edit_data);
        tvDelete.setVisibility(View.VISIBLE);
        tvSaveTo.setVisibility(View.GONE);
        measurePeople.setBackgroundResource(R.color.white);
        measurePeople.setOnClickListener(null);
        tvName.setCompoundDrawables(null, null, null, null);
        tvName.setTextColor(getResources().getColor(R.color.edit_color));

        if(mFamilyMemberData != null) {
            // 修改界面，显示传入的人物信息，不可切换人物
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mFamilyMemberData.avatar, ivAvatar,
                    ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
            tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText(mFamilyMemberData.realname);
            // Later saves and deletes go under the passed person's uid.
            mUid = mFamilyMemberData.uid;

            // mIfFromJump hides the avatar. The same flag also suppresses the removed-member
            // handling after save and delete.
            if(mFamilyMemberData.mIfFromJump) {
                ivAvatar.setVisibility(View.GONE);
            }else {
                ivAvatar.setVisibility(View.VISIBLE);
            }
        }
        // 有传入数据则显示，否则提示获取离线详情失败
        if(mData != null) {
            // Display is deferred through the handler as GET_DIARY_SUCCESS, which calls
            // reFlashDiaryDetail. Without data, the offline-detail failure dialog ends the screen.
            mHandler.sendEmptyMessage(GET_DIARY_SUCCESS);
        }else {
            mHandler.sendEmptyMessage(GET_OFFLINE_DIARY_DETAIL_FAIL);

        }
    }

    /**
     * 记录日期选择
     */
    JournalScreenTimePickerPopWindow dayPopWindow;
    /**
     * Opens the date picker at the shown date, or at today when the label is empty, and dims the
     * window to 0.5 until the popup is dismissed. It appears at the bottom in portrait and centred
     * in landscape. The chosen day arrives in timeCallBackInterface.
     */
    private void showDaySelect() {
        SoftKeyboardUtil.hide(mContext);
        dayPopWindow = new JournalScreenTimePickerPopWindow(this);
        dayPopWindow.DayRigisterOnclick(timeCallBackInterface);
        if (!StringUtil.isEmpty(tvRecordDate.getText().toString())) {
            dayPopWindow.setStartTime(tvRecordDate.getText().toString());
        } else {
            dayPopWindow.setStartTime(DateFormatUtil.customDateTime("yyyy/MM/dd", System.currentTimeMillis()).toString());
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dayPopWindow.showAtLocation((View) findViewById(R.id.tvRecordDate), Gravity.BOTTOM, 0, 0);
        } else {
            dayPopWindow.showAtLocation((View) findViewById(R.id.tvRecordDate), Gravity.CENTER, 0, 0);
        }

        dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 添加pop窗口关闭事件

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 药品选择
     */
    private void showTypeSelect(String select,final int selectPos) {
        // select is the drug to preselect (empty for a new row) and selectPos is the tapped row.
        // This parameter hides the selectPos field used by the family picker.
        SoftKeyboardUtil.hide(mContext);

        // Choices come from a most-recently-used history stored in SharedPreferences under
        // medication_types_history, seeded from the journal_medication array. Every 其他 in the
        // stored string is rewritten to 其它 before splitting.
        List<String> histories = JournalUtils.string2List(SharedPreferencesUtil.getString("medication_types_history",
                JournalUtils.list2String(Arrays.asList(getResources().getStringArray(R.array.journal_medication)))).replace("其他","其它"));
        JournalPopWindow mPopWindow = new JournalPopWindow(this, histories.toArray(new String[histories.size()]), getString(R.string.journal_select_medication), select, 0);
        mPopWindow.WeekRigisterOnclick(new JournalPopWindow.WeekCallBackInterface() {
            @Override
            public void WeekCallBackInterface(String day) {

                // Where the pick goes: the first drug is appended, a tap on the trailing add row
                // (position equal to size) appends, and any other row is replaced. For example,
                // with [A, B], tapping row 2 and choosing C gives [A, B, C], while tapping row 0
                // gives [C, B].
                if(mDrugs.size() == 0) {
                    mDrugs.add(day);
                }else {
                    if(selectPos>0&&selectPos == mDrugs.size()) {
                        mDrugs.add(day);
                    }else {
                        mDrugs.set(selectPos,day);
                    }
                }
                mTypeAdapter.updateDatas(mDrugs);
                mTypeAdapter.notifyDataSetChanged();

                // The history is read again here, so the reordering starts from the stored order
                // at the moment of the pick.
                List<String> histories = JournalUtils.string2List(SharedPreferencesUtil.getString("medication_types_history",
                        JournalUtils.list2String(Arrays.asList(getResources().getStringArray(R.array.journal_medication)))).replace("其他","其它"));

                // 将选中的药品移到历史记录首位
                for(String history:histories) {
                    if(day.equals(history)) {
                        // Removing and then breaking ends the loop before the iterator advances
                        // again, which avoids a ConcurrentModificationException. For example,
                        // history [X, Y, Z] and pick Z become [Z, X, Y]; a name not in the history
                        // is simply put first.
                        histories.remove(history);
                        break;
                    }
                }
                histories.add(0,day);

                // The reordered history is written back, so the next picker lists the latest pick
                // first.
                SharedPreferencesUtil.saveString("medication_types_history", JournalUtils.list2String(histories));
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // Unlike the date and time-slot pickers, this one sits at the bottom in both orientations.
        mPopWindow.showAtLocation((View) findViewById(R.id.tvTimeState), Gravity.BOTTOM, 0, 0);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 添加pop窗口关闭事件

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 时段选择
     */
    JournalSelectTimeStatePopWindow timeStatePopWindow;
    /**
     * Time-slot picker. The current slot is passed in so it can be preselected; an empty
     * mTimeState means none has been chosen yet. The result arrives in callBackInterface.
     */
    private void showTimeStateSelect() {
        SoftKeyboardUtil.hide(mContext);
        timeStatePopWindow = new JournalSelectTimeStatePopWindow(this);
        timeStatePopWindow.RigisterCallBack(callBackInterface);
        timeStatePopWindow.setTimeState(mTimeState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            timeStatePopWindow.showAtLocation((View) findViewById(R.id.tvTimeState), Gravity.BOTTOM, 0, 0);
        } else {
            timeStatePopWindow.showAtLocation((View) findViewById(R.id.tvTimeState), Gravity.CENTER, 0, 0);
        }

        timeStatePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 添加pop窗口关闭事件

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
            }
        });
    }

    @Override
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
            case R.id.tvTimeState:
                showTimeStateSelect();
                break;

            case R.id.tvRecordDate:
                showDaySelect();
                break;
            case R.id.tvAddPhoto:
                // The shared limit is reset to 9 here because doPickPhotoFromGallery lowers it to
                // the remaining count. The tap is refused once nine photos exist. Otherwise the
                // chooser opens, and its REQUEST_CHANGE_ICON result starts the gallery or the
                // camera.
                DiaryPhotoSelectActivity.SELECT_MAX_PICTURE = 9;
                if(picList.size()+picMyList.size()>=DiaryPhotoSelectActivity.SELECT_MAX_PICTURE){
                    String str=String.format(mContext.getString(R.string.most_select_4_picture),DiaryPhotoSelectActivity.SELECT_MAX_PICTURE);
                    Utils.showToast2(mContext,str);
                    return;
                }

                startActivityForResult(new Intent(this, PoPictureChangeIconActivity.class),REQUEST_CHANGE_ICON);
                break;
            case R.id.tvSave:
                // Saving an existing entry, online or offline, needs a connection; a brand-new
                // entry skips this check.
                if((!StringUtil.isEmpty(mOfflineId)||!StringUtil.isEmpty(mJournalId))&& !Utils.isNetWorkConnect(mContext)) {
                    Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
                    return;
                }
                if (!checkData()) {
                    return;
                }

                FamilyDataService.insertForNewPos(mUid);
                // Progress is posted first; addDiary then runs the upload chain, which ends by
                // posting DISMISS_PROGRESS_DIALOG.
                showDialog();

                addDiary(picList);
                break;
            case R.id.tvDelete:
                if((!StringUtil.isEmpty(mOfflineId)||!StringUtil.isEmpty(mJournalId))&& !Utils.isNetWorkConnect(mContext)) {
                    Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
                    return;
                }
                // An entry with no server id has nothing to delete remotely, so the button just
                // leaves the screen.
                if(mJournalId == null) {
                    onBackPressed();
                    break;
                }
                // Deletion only starts after the user confirms in this dialog.
                DialogUtils.showComplexChoiceDialog(mContext, null,
                        getResources().getString(R.string.journal_if_delete),getResources().getString(R.string.dialog_ok),getResources().getString(R.string.dialog_cancle), new MyDialogClickInterface() {

                    @Override
                    public void onClick() {
                        DeleteJournal();
                    }
                }, null);
                break;
            default:
                break;
        }
    }

    /**
     * 添加日记
     */
    private void addDiary(List<String> picList) {
        // New local photos force an image upload first. With none, the entry is posted straight
        // away with no new URLs, and picMyList still supplies the stored images.
        if (picList.size() > 0) {
            // 有图片，先上传图片
            uploadImage(picList);
        } else {
            // 无图片上传
            uploadJournal("");
        }
    }

    /**
     * 上传图片，并上传数据
     *
     */
    private void uploadImage(final List<String> picList) {
        new SingleTask() {
            @Override
            public void onRun() {
                HttpUtils.uploadPicHC(picList, new UploadPicInterface() {

                    /*成功从服务器接口获得图片地址，提交图片地址及数据 失败，提交数据*/
                    @Override
                    public void getPicUrl(UploadPictureReturn ur) {
                        // There are three outcomes. No response posts the entry without the new
                        // photos. A response with an empty URL string aborts with a toast and
                        // closes the dialog, saving nothing. Otherwise the comma-separated URL
                        // string is passed on.
                        if (ur != null) {
                            // 返回的图片地址为空时不提交数据
                            if (!StringUtil.isEmpty(ur.getPictureArray())) {
                                uploadJournal(ur.getPictureArray());
                            } else {
                                Message msg = new Message();
                                msg.what = SHOW_TOAST_MESSAGE;
                                msg.obj = getResources().getString(R.string.network_warning2);
                                mHandler.sendMessage(msg);
                                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                            }
                        } else {
                            uploadJournal("");
                        }
                    }
                });

            }
        }.execute();
    }

    /**
     * 上传数据
     * @param pictureUrl
     */
    private void uploadJournal(final String pictureUrl) {
        new SingleTask() {
            @Override
            public void onRun() {
                try {
                    // list is a copy of picMyList, so picMyList keeps only the existing images,
                    // and the submitted image string holds the existing images followed
                    // by the new ones. For example, picMyList [a, b] and pictureUrl "c,d" give the
                    // four entries a, b, c, d.
                    List<String> list=  new ArrayList<String>(picMyList);
                    if (!StringUtil.isEmpty(pictureUrl)) {
                        list.addAll(Arrays.asList(pictureUrl.split(",")));
                    }
                    MedicationJournalPost post = new MedicationJournalPost();
                    // uid is the record's owner, while activeuid below is always the logged-in
                    // user, so the request names both who acted and for whom.
                    post.setUid(mUid);

                    // 修改日记，发送日记id
                    if (!StringUtil.isEmpty(mJournalId)) {
                        post.setDiaryId(mJournalId);
                    }
                    // 修改日记且日期未变时，提交原记录时间，否则提交所选日期加当前时刻
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                    // The text is parsed as local midnight of the shown day. A parse failure lands
                    // in the catch and shows the unknown-error toast.
                    Date d = sdf.parse(tvRecordDate.getText().toString());
                    long data = d.getTime() + JournalUtils.getNowHour();
                    // Equality is tested on the formatted yyyy/MM/dd text. An unchanged day
                    // therefore keeps the original timestamp exactly, and any change of day
                    // produces a new one.
                    if (!StringUtil.isEmpty(mJournalId) && DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mData.medicationtime)).equals(tvRecordDate.getText().toString())) {
                        post.setMedicationtime("" + mData.medicationtime);
                    } else {
                        post.setMedicationtime("" + data);
                    }
                    post.setSortType(mTimeState);

                    // The image string sent is the merged list, so a stored image removed in the
                    // picture editor is dropped from the entry when it is saved.
                    post.setImageArray(JournalUtils.list2String(list));

                    post.setNote(etNote.getText().toString().trim());
                    post.putParam("activeuid", User.getInstance().getUid());
                    // Drug names are joined and mapped to type codes, and the drug text is rebuilt
                    // from those codes. reFlashDiaryDetail goes the other way with getDrugsStr.
                    String drugsType = JournalUtils.getDrugsType(EditJournalMedicationActivity.this, JournalUtils.list2String(mDrugs));
                    post.setDrugsType(drugsType);
                    post.setDrugs(JournalUtils.getDrugsStrTW(EditJournalMedicationActivity.this,drugsType,""));
                    UploadJournalReturn rollWeeklyReturn = HttpUtils.hcCreatenewmedicationhealthlog(post);
                    // Success is the literal status "true". A stillmember of "0" for a family
                    // member not marked mIfFromJump means the family link is gone: a toast is
                    // shown and the local family record is removed, yet the save still counts as
                    // done.
                    if (rollWeeklyReturn != null && "true".equals( rollWeeklyReturn.getStatus())) {
                        if("0".equals(rollWeeklyReturn.getStillmember())&&mFamilyMemberData!=null&&!mFamilyMemberData.mIfFromJump) {
                            String str = getResources().getString(R.string.journal_upload_family_error);
                            Message msg = new Message();
                            msg.what = SHOW_TOAST_MESSAGE;
                            msg.obj = str;
                            mHandler.sendMessage(msg);
                            FamilyDataService.delWithUid( User.getInstance().getUid(), mFamilyMemberData.uid);
                        }

                        // 保存成功，返回
                        mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
                    } else if (rollWeeklyReturn != null &&rollWeeklyReturn.getCode().equals("0207")) {
                        mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
                    } else {
                        Message msg = new Message();
                        msg.what = SHOW_TOAST_MESSAGE;
                        msg.obj = getResources().getString(R.string.network_warning2);
                        mHandler.sendMessage(msg);
                    }
                } catch(Exception e) {
                    Message msg = new Message();
                    msg.what = SHOW_TOAST_MESSAGE;
                    msg.obj = getResources().getString(R.string.unkown_error);
                    mHandler.sendMessage(msg);
                }

                // Posted on every path after the outcome message. The handler runs messages in
                // order, so the dialog closes after the toast or finish has been handled.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * 删除日志
     */
    private void DeleteJournal() {
        new SingleTask() {

            @Override
            public void onRun() {
                // Without a connection the task returns before posting progress, so no dismiss
                // follows on this path.
                if (!Utils.getNetWorkStatus(mContext)) {
                    String str2 = getResources().getString(R.string.connection_error);
                    Utils.showToast(mContext, str2);
                    return;
                }

                Message msg = new Message();
                msg.what = SHOW_PROGRESS_DIALOG;
                // Progress is posted through the handler, reusing the same single-dialog logic as
                // saving.
                msg.obj = getResources().getString(R.string.sharing);
                mHandler.sendMessage(msg);

                try {

                    DiaryPost post = new DiaryPost();
                    post.setDiaryId(mJournalId);
                    post.setUid(mUid);
                    post.putParam("activeuid", User.getInstance().getUid());
                    DeleteJournalReturn rollWeeklyReturn = HttpUtils.hcMDeletehealthlogs(post);

                    // A null response throws here and is reported through the catch as the
                    // unknown-error toast.
                    if ("true".equals(rollWeeklyReturn.getStatus())) {
                        // Shows the same removed-member toast as after saving, but here the local
                        // family record is kept.
                        if("0".equals(rollWeeklyReturn.getStillmember())&&mFamilyMemberData!=null&&!mFamilyMemberData.mIfFromJump) {
                            String str = getResources().getString(R.string.journal_upload_family_error);
                            Message msg2 = new Message();
                            msg2.what = SHOW_TOAST_MESSAGE;
                            msg2.obj = str;
                            mHandler.sendMessage(msg2);
                        }
                        // 删除
                        mHandler.sendEmptyMessage(DELETE_SUCCESS);
                    } else {
                        // Failure codes are turned into user text by ErrorMessageUtils before the
                        // toast is shown.
                        ErrorMessageUtils.handleError(rollWeeklyReturn);
                        String error = ErrorMessageUtils.getErrorMessage(mContext, rollWeeklyReturn.getCode(), null);
                        Message msg1 = new Message();
                        msg1.what = SHOW_TOAST_MESSAGE;
                        msg1.obj = error;
                        mHandler.sendMessage(msg1);
                    }
                } catch (Exception e) {

                    Log.e("exception", Log.getStackTraceString(e));
                    Message msg1 = new Message();
                    msg1.obj = getString(R.string.unkown_error);
                    msg1.what = SHOW_TOAST_MESSAGE;
                    mHandler.sendMessage(msg1);
                }

                // Closes the dialog after the success or error message has been queued.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);

            }
        }.execute();
    }

    /**
     * 显示上传对话框
     */
    private void showDialog() {

        // Posts rather than showing directly, so the handler's single-dialog logic and main-thread
        // handling apply.
        Message msg = new Message();
        msg.what = SHOW_PROGRESS_DIALOG;
        msg.obj = getResources().getString(R.string.uploading);
        mHandler.sendMessage(msg);
    }

    /**
     * 添加数据校验
     * @return 数据是否有效
     */
    private boolean checkData() {
        String error = null;

        // A time slot and at least one drug are required. Photos and the note are optional, but a
        // note for which CheckUtil.isSensitiveWords returns true is rejected.
        if (StringUtil.isEmpty(tvTimeState.getText().toString()) ||mDrugs.size() == 0) {
            error = getResources().getString(R.string.error_null_journal_medication);
            Utils.showToast(mContext, error);
            return false;
        }
        if (CheckUtil.isSensitiveWords(etNote.getText().toString())) {
            error = getResources().getString(R.string.error_do_not_enter_special_characters);
            Utils.showToast(mContext, error);
            return false;
        }
        return true;
    }

    /**
     * 用传入的日记数据刷新界面
     */
    private void reFlashDiaryDetail() {
        // Fills the form from mData: the date from medicationtime, the slot from sortType, the
        // drugs decoded from drugsType and drugs, the stored images into picMyList, and the note.
        // mTimeState is set too, so an unchanged slot is sent again on save.
        if (mData != null) {
            tvRecordDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mData.medicationtime)).toString());

            mTimeState = mData.sortType;
            tvTimeState.setText(SituationUtils.getSituationByType(Integer.valueOf(mTimeState)));

            // mDrugs becomes a new list and the adapter receives that same object, which keeps the
            // two shared for later removals.
            mDrugs = JournalUtils.string2List(JournalUtils.getDrugsStr(EditJournalMedicationActivity.this, mData.drugsType, mData.drugs));
            mTypeAdapter.updateDatas(mDrugs);
            mTypeAdapter.notifyDataSetChanged();

            if (!StringUtil.isEmpty(mData.imageArray)) {
                // From here on, stored images count toward the nine-photo limit.
                picMyList = JournalUtils.string2List(mData.imageArray);
                reFlashThreePic();
            }

            etNote.setText(mData.note);

        }
    }

    private void showPop() {
        // Dims the window to 0.6; the dismiss listener set in initPopBottomFamMemberSelect
        // restores full opacity.
        backgroundAlpha(this, 0.6f);
        popFamilySelect.show();
    }

    private void loadData(){
        new UiTask() {

            @Override
            public void onRun() {
                // Members are queried in onRun, and onUiRun then reads familyMemberDataList.
                familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
            }

            @Override
            public void onUiRun() {

                // Picking is offered only when there is more than one member. With a single member
                // the row is locked as in edit mode, and mUid stays the logged-in user.
                if(familyMemberDataList.size()>1) {
                    measurePeople.setBackgroundResource(R.drawable.btn_add_diary_white);
                    initPopBottomFamMemberSelect(rootView);
                    initAdapter();
                }else {
                    measurePeople.setBackgroundResource(R.color.white);
                    measurePeople.setOnClickListener(null);
                    tvName.setCompoundDrawables(null, null, null, null);
                    tvName.setTextColor(getResources().getColor(R.color.edit_color));
                }

            }
        }.execute();
    }

    private void initMember(FamilyMemberData member) {

        // A null member leaves the current selection untouched.
        if (member == null) {
            return;
        }
        this.mFamilyMemberData = member;
        // Switching the member also switches the uid the entry will be saved under.
        mUid =  member.uid;

        tvName.setText(member.realname);
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + member.avatar, ivAvatar,
                ImageLoadOptions.getOptionsAvatar(member.genderNew), ImageLoadOptions.getImageLoadigListener());
    }

    /**
     * 底部家庭成员选择框点击处理
     * @param rootView
     */
    private void initPopBottomFamMemberSelect(View rootView) {

        popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popFamilySelect.dismiss();
                // The tapped index becomes selectPos, and the adapter highlights that row.
                selectPos = position;
                initMember(familyMemberDataList.get(selectPos));
                familySelectAdapter.setSelectIndex(position);
            }
        });
        popFamilySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {// 添加pop窗口关闭事件

            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, 1f);
            }
        });
    }

    private void initAdapter(){
        // With more than four members the list is capped at four and a half 70dp rows, so a
        // half-visible row hints at scrolling. For example, if 70dp is 140px the height is 630px.
        // Four or fewer members wrap their content.
        popFamilySelect.getListView().getLayoutParams().height = familyMemberDataList.size() > 4? ((int) ((DensityUtil.dip2px(this,70.0f)) * 4.5)): ViewGroup.LayoutParams.WRAP_CONTENT;
        familySelectAdapter.setData(familyMemberDataList);
        familySelectAdapter.setSelectIndex(selectPos);
    }

    /**
     * Index of the chosen family member, shared by the popup click handler and initAdapter. The
     * showTypeSelect parameter with the same name is a separate value.
     */
    private int selectPos = 0;

    /**
     * 弹出背景透明
     *
     * @param activity
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 刷新图片列表
     */
    private void reFlashThreePic(){
        // picList holds new local photos still to upload, and picMyList holds images already on
        // the entry; together they may hold nine. At exactly nine the add button hides, and the
        // grid shows only while there is at least one photo.
        if(picList.size()+picMyList.size() == 9) {
            tvAddPhoto.setVisibility(View.GONE);
        }else {
            tvAddPhoto.setVisibility(View.VISIBLE);
        }
        if(picList.size()+picMyList.size() > 0) {
            gvPhoto.setVisibility(View.VISIBLE);
        }else {
            gvPhoto.setVisibility(View.GONE);
        }

        photoAdapter.updateData(picList,picMyList);
        // The adapter is set again after its data changes, so the grid rebinds before its height
        // is recomputed.
        gvPhoto.setAdapter(photoAdapter);
        Utils.setListViewHeightBasedOnChildren2(gvPhoto, 3);

        //详情页修改或者带ID
        if(!StringUtil.isEmpty(mJournalId)||!StringUtil.isEmpty(mOfflineId)) {
            photoAdapter.updateState(true);
        }

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentPhotoFile != null) {
            // Only the camera target path goes into the bundle; onCreate reads it back under the
            // same key.
            outState.putString("currentPhotoFile", mCurrentPhotoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored for every request code.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_PICTURE:
                try {
                    // Gallery picks are appended to the new-photo list. DiaryPhotoSelectActivity
                    // was limited to the remaining slots before it opened.
                    List<String> pic =  (List<String>)data.getSerializableExtra("pic");
                    picList.addAll(pic);
                    reFlashThreePic();
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;
            case EDIT_PICTURE:

                try {
                    // Both lists are replaced wholesale by what the picture editor returns, so
                    // removals made there take effect.
                    picList = (List<String>)data.getSerializableExtra("pic");
                    picMyList = (List<String>)data.getSerializableExtra("my");
                    reFlashThreePic();
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;
            case REQUEST_CHANGE_ICON:
                try {

                    Bundle bundle = data.getExtras();
                    //pictype: 1==相册，2==拍照
                    int pictype = bundle.getInt("changeicon");
                    // Values of changeicon other than 1 and 2 do nothing.
                    if (pictype == 1) {
                        doPickPhotoFromGallery();
                    } else if (pictype == 2) {
                        doTakePhoto();
                    }

                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;
            case CAMERA_WITH_DATA: // 拍照完成回调
                if(resultCode != Activity.RESULT_OK) {
                    return;
                }

                try {
                    // Compression runs in the UiTask's onRun, and the grid refresh in onUiRun.
                    new UiTask(){

                        @Override
                        public void onRun() {
                            // The capture is compressed into a new timestamp-named file in
                            // PHOTO_DIR. That path is added to picList and the raw capture file is
                            // deleted. If compression fails, the raw capture is kept and added.
                            mTempFile = new File(PHOTO_DIR, getPhotoFileName());
                            try {
                                // Compression reads from mCurrentPhotoFile; after recreation it
                                // comes from the saved bundle.
                                BitmapUtils.saveBitmapForCompress(mCurrentPhotoFile.getAbsolutePath(),mTempFile.getAbsolutePath());
                                picList.add(mTempFile.getAbsolutePath());
                            } catch (IOException e) {
                                Log.e("exception", Log.getStackTraceString(e));
                                picList.add(mCurrentPhotoFile.getAbsolutePath());
                                return;
                            }
                            if (mCurrentPhotoFile.exists() && mCurrentPhotoFile.isFile()) {
                                // The raw capture is deleted only after compression has succeeded.
                                mCurrentPhotoFile.delete();
                            }
                        }

                        @Override
                        public void onUiRun() {
                            reFlashThreePic();
                        }
                    }.execute();
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }


                break;

            default:
                break;
        }
    }

    /**
     * 拍照获取图片
     */
    protected void doTakePhoto() {
        try {
            // Creates the directory if needed, then an empty file named after the current second
            // as the camera's output target. A null intent from PhotoUtils means the camera is not
            // launched.
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
            mCurrentPhotoFile.createNewFile();
            Intent intent = PhotoUtils.getTakePickIntent(this,mCurrentPhotoFile);
            if(intent == null){
                return;
            }
            // mCurrentPhotoFile must still point at this file when CAMERA_WITH_DATA returns.
            startActivityForResult(intent, CAMERA_WITH_DATA);

        } catch (IOException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * 拍照Intent，照片保存到指定文件
     */
    public static Intent getTakePickIntent(File file) {
        // Builds a capture intent whose output extra is a file Uri for the given file, so the
        // camera writes the full image there.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
        intent.putExtra("output", Uri.fromFile(file));
        return intent;
    }

    /**
     * 用当前时间给取得的图片命名
     *
     */
    private String getPhotoFileName() {
        // Names have one-second resolution: the yyyyMMddHHmmss pattern gives 14 digits, followed
        // by .jpg.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 从相册获得图片
     */
    protected void doPickPhotoFromGallery() {
        try {
            // 打开相册选择照片，最多可选剩余张数
            DiaryPhotoSelectActivity.SELECT_MAX_PICTURE = 9-picList.size()-picMyList.size();
            final Intent intent = new Intent(EditJournalMedicationActivity.this, DiaryPhotoSelectActivity.class);
            // Edit mode is signalled to the picker with the isAddOrEdit extra.
            if(!StringUtil.isEmpty(mJournalId)||!StringUtil.isEmpty(mOfflineId)) {
                intent.putExtra("isAddOrEdit", true);
            }
            startActivityForResult(intent, SELECT_PICTURE);
        } catch (ActivityNotFoundException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Renders the drug rows plus a trailing add row and numbers the rows from 1. Its clicks feed
     * showTypeSelect, and removals go straight into mDrugs.
     */
    private class TypeAdapter extends BaseAdapter {

        private List<String> datas = new ArrayList<>();


        /**
         * Keeps the given list itself, not a copy, so mDrugs and datas are the same object after
         * each call.
         */
        public void updateDatas(List<String> datas) {
            this.datas = datas;
        }


        @Override
        public int getCount() {
            // There is one extra row for adding unless nine drugs are listed: 0 drugs give 1 row,
            // 3 give 4, and 9 give 9. A null list still shows the add row.
            if (datas != null) {
                return datas.size() == 9?datas.size() : (datas.size() + 1);
            } else {
                return 1;
            }
        }

        @Override
        public String getItem(int position) {
            return datas == null ? "" : datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_journal_add_medication_type, parent, false);

            }

            TextView tvName = (TextView) convertView.findViewById(R.id.tvTypeName);
            TextView tvPosition = (TextView) convertView.findViewById(R.id.tvPosition);
            TextView tvTypeAdd = (TextView) convertView.findViewById(R.id.tvTypeAdd);
            ImageView ivTypeAdd = (ImageView) convertView.findViewById(R.id.ivTypeAdd);

            // A row is the add row when the list is empty (row 0) or when it sits just past the
            // last drug. The position > 0 test keeps row 0 of a non-empty list a drug row.
            if (datas.size() == 0 || (position > 0 && position == datas.size())) {
                tvName.setText("");
                tvName.setVisibility(View.GONE);
                tvTypeAdd.setText(getResources().getString(R.string.journal_add_addmedication));
                tvTypeAdd.setTextColor(getResources().getColor(R.color.app_subject_color));
                ivTypeAdd.setImageResource(R.drawable.family_setting_add);
            } else {

                tvName.setText(datas.get(position));
                tvName.setVisibility(View.VISIBLE);
                tvTypeAdd.setText(getResources().getString(R.string.journal_add_medicationname));
                tvTypeAdd.setTextColor(getResources().getColor(R.color.edit_color));
                ivTypeAdd.setImageResource(R.drawable.family_setting_delete);
            }

            tvPosition.setText(""+(position+1));

            // Listeners are attached again on every bind because a recycled view would otherwise
            // keep the position of an earlier row.
            ivTypeAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The icon adds on the add row and removes the drug on a drug row. Removal
                    // edits mDrugs, which is this adapter's own list.
                    if(datas.size() == 0 || (position > 0 && position == datas.size())) {
                        showTypeSelect("",position);
                    }else {
                        mDrugs.remove(position);
                        updateDatas(mDrugs);
                        notifyDataSetChanged();
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping a drug row reopens the picker with that drug preselected, and the
                    // pick replaces it at this position.
                    if(datas.size() == 0 || (position > 0 && position == datas.size())) {
                        showTypeSelect("", position);
                    }else {
                        // 修改已选药品
                        showTypeSelect(datas.get(position),position);
                    }
                }
            });


            return convertView;
        }
    }
}
