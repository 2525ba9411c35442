/*
 * Shows a form for entering or editing one health-journal record: the configured items come from
 * CreateInputAdapter, and extra header and footer rows cover the record time, an optional
 * situation, and drug and injection details. onCreate reads the record bean and options from the
 * intent and decides whether the form is read-only (canVis "3"). It then builds the header and
 * footer rows and registers a connectivity receiver that greys out editing of an existing record
 * while offline. Save runs initPost, which validates the input and builds a CreateInputBean while
 * copying the same values back into mBean. Any local images are then uploaded one at a time by
 * postImg, and postNet sends the record to the server or stores it locally, returning the updated
 * bean to the caller as the activity result. Delete posts a delete request, and results from photo
 * and selection screens arrive in onActivityResult and are handed to the adapter.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Joiner;
import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.adapter.FamilySelectAdapter;
import com.evmelin.Telecarecloud.mio3.view.PopFamilySelect;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadPictureReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.diary.DiaryPhotoSelectActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.ChoiceSituationPopWindow;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journalmodular.hcModuleUploadhealthlogPost;
import com.evmelin.Telecarecloud.ui.activity.modular.adapter.CreateInputAdapter;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.ui.view.ShareLoadingDialog;
import com.evmelin.Telecarecloud.ui.view.flowlayout.FlowAdapter;
import com.evmelin.Telecarecloud.ui.view.timewindow.DiaryTimePickerPopWindow;
import com.evmelin.Telecarecloud.ui.view.timewindow.JournalScreenTimePickerPopWindow;
import com.evmelin.Telecarecloud.utils.BitmapUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.PhotoUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.evmelin.Telecarecloud.utils.interfaces.UploadPicInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The screen state is spread over many fields that are filled in stages: onCreate sets the intent
 * values, initHeaderAndFoot creates the header and footer views (whose fields stay null when their
 * section is not configured), and loadData later fills in the family member data. Methods that
 * touch an optional section check one of its views for null first.
 */
public class CreateInputActivity extends BaseActivity {

    private Context mContext = this;
    private TextView tvSave;
    private TextView tvDelete;
    private TextView textRight;
    private hcModuleUploadhealthlogPost mPost;
    private DataTypeSettingReturn.DataListBean mBean;
    private ListView listView;
    private CreateInputAdapter mAdapter;
    private TextView textViewTwoTitle;
    private TextView textViewTwoMust;
    private TextView textViewTwoContent;
    private int listWidth;
    private LinearLayout linearTime;
    private RadioButton checkHas;
    private RadioButton checkNo;
    private LinearLayout linearYw;
    private EditText editTextOther;
    private TextView textViewTimeOther;
    private TextView textViewSixTitle;
    private TextView textViewSixContent;
    private TextView textViewSixMust;
    private ChoiceSituationPopWindow timeStatePopWindow;
    private RadioButton checkZsYes;
    private RadioButton checkZsNo;
    private EditText editTextZsContent;
    private LinearLayout linearZsTime;
    private TextView textViewZsTime;
    private EditText editZsText;
    private TextView textViewZsUnit;
    /**
     * Request codes routed by onActivityResult; REQUEST_CHANGE_ICON returns a choice that then
     * starts either the gallery (SELECT_PICTURE) or the camera (CAMERA_WITH_DATA).
     */
    public static final int REQUEST_CHANGE_ICON = 3020;
    public static final int CAMERA_WITH_DATA = 3023;
    public static final int SELECT_PICTURE = 11;
    public static final int EDIT_PICTURE = 12;
    /**编辑单行文本**/
    public static final int SINGLE_SELECT_ITEM = 12345;
    /**编辑多选**/
    public static final int SINGLE_SELECT_MORE = 54321;
    /**选择运动种类**/
    public static final int SELECT_SPORTYPE = 13;
    /**
     * Directory where camera photos and their compressed copies are written; on API 29 and above
     * it is inside the app-specific external files directory, otherwise under the shared external
     * storage root.
     */
    private File PHOTO_DIR;
    /**
     * File the camera app writes into; it is kept across process recreation by onSaveInstanceState
     * and restored at the start of onCreate, so the CAMERA_WITH_DATA result can still find it.
     */
    private File mCurrentPhotoFile;
    /**
     * Paths of the photo just taken, passed to the adapter together with picMyList; the camera
     * path replaces the contents, so the list holds at most one entry after a capture.
     */
    public List<String> picList = new ArrayList<>();
    private List<String> picMyList = new ArrayList<>();
    private File mTempFile;
    /**
     * Responses from the save and delete requests, written in the tasks' onRun and read in their
     * onUiRun.
     */
    private InputResponse inputResponse;
    private InputResponse deleteResponse;
    /**
     * Id of the record being edited; empty or null means a new record, which changes the title,
     * the delete button, the offline behaviour and the fallback when saving fails.
     */
    private String diaryId = "";
    private CircleImageView imageAvatar;
    private TextView textViewUserName;
    private FamilyMemberData mFamilyMemberData;
    /**
     * Uid the record is saved for; it starts as the logged-in user and changes when a family
     * member is chosen. An empty value makes postNet store the record locally instead of uploading
     * it.
     */
    private String mUid = User.getInstance().getUid();
    private FamilySelectAdapter familySelectAdapter;
    private TextView textViewSelectTitle;
    private List<FamilyMemberData> familyMemberDataList = new ArrayList<>();
    private PopFamilySelect popFamilySelect;
    /**
     * Position of the chosen member in familyMemberDataList, mirrored into the selector adapter so
     * the list highlights it.
     */
    private int selectPos = 0;
    private LinearLayout selectPeople;
    /**
     * When 1, the save request carries unit, station, society and doctor fields, and the person
     * selector is locked.
     */
    private int doctorTele = 0;
    private String mJournalId;
    private String mOfflineId;
    private String unitid = "";
    private String stationid = "";
    private String societyId = "";


    /**
     * Local image files collected by initPost that postImg uploads in order, using index as the
     * cursor.
     */
    private List<ImageBean> imageList = new ArrayList<>();
    /**
     * Display and parse patterns for dates; onCreate swaps both to slash-separated numeric forms
     * for Chinese, and every text-to-millis conversion in this class must use the same pattern
     * that was used to display the text.
     */
    private String dateFormatYMD = "MMM. dd, yyyy";
    private String dateFormatYMDHM = "MMM. dd, yyyy HH:mm";
    /**
     * Record time in epoch milliseconds that is actually sent; it is kept apart from the displayed
     * recodeTime text, which carries no seconds.
     */
    private long currentTime;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    /**
     * Set to "3" only while offline with an existing diaryId; initCanVis and the adapter read it
     * to disable editing.
     */
    private String hasNetWork = "";
    /**
     * Cursor into imageList for the chained uploads in postImg; initPost resets it to 0 before
     * each save.
     */
    private int index=0;
    private String ifedit;
    private String addDataPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path when the activity is recreated while the camera app was
        // in front, so CAMERA_WITH_DATA can still compress that file.
        if (savedInstanceState != null && savedInstanceState.getString("currentPhotoFile") != null) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("currentPhotoFile"));
        }
        setContentView(R.layout.create_input_activity);

        // The record definition and its current values; the rest of the screen and the save path
        // read and update this same object, and it is returned to the caller as "valueBean".
        mBean = (DataTypeSettingReturn.DataListBean) getIntent().getSerializableExtra("data");
        mFamilyMemberData = (FamilyMemberData) getIntent().getSerializableExtra("people");
        doctorTele = getIntent().getIntExtra("doctorTele", 0);
        unitid = getIntent().getStringExtra("unitid");
        stationid = getIntent().getStringExtra("stationid");
        societyId = getIntent().getStringExtra("societyId");
        addDataPage = getIntent().getStringExtra("addDataPage");
        ifedit=mBean.getIfedit();
        // Uses numeric slash formats for Chinese; the pickers and StringConvertZoneTime calls
        // below depend on this choice to parse the text back.
        if (Utils.isChineseLanguage()) {
            dateFormatYMD="yyyy/MM/dd";
            dateFormatYMDHM="yyyy/MM/dd HH:mm";
        }

        mLoadingDialog = new ShareLoadingDialog(mContext);
        // The screen width in pixels is used to size the title columns of the header rows and is
        // passed to the adapter for its own layout.
        listWidth = this.getWindowManager().getDefaultDisplay().getWidth();

        TextView textViewTs = (TextView) findViewById(R.id.textViewTs);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        textRight = (TextView) findViewById(R.id.textRight);
        // The right-hand header text is hidden only when the new-language setting is "0" and the
        // caller opened the screen from the add-data page.
        if(Utils.getNewLanguage().equals("0") && "addDataPage".equals(addDataPage)){
            textRight.setVisibility(View.GONE);
        }else{
            textRight.setVisibility(View.VISIBLE);
        }
        LinearLayout isEmptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        RelativeLayout dataView = (RelativeLayout) findViewById(R.id.dataView);
        listView = (ListView) findViewById(R.id.listView);


        // Records whose source is "2" or "3" are shown with a notice and without save or delete,
        // unless the family member object came from a jump.
        if ("2".equals(mBean.getSource()) || "3".equals(mBean.getSource())) {
            if (mFamilyMemberData == null || (!mFamilyMemberData.mIfFromJump)) {
                textViewTs.setVisibility(View.VISIBLE);
                tvSave.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
            }
        }
        // Read-only mode is stored as canVis "3" on the bean before the adapter is created,
        // because the adapter receives getCanVis() at construction and the header setup and
        // network receiver also check it.
        if(textViewTs.getVisibility()== View.VISIBLE || ifedit.equals("0")){
            mBean.setCanVis("3");
            tvSave.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
        }

        // With no configured items only the empty layout is shown, and neither the adapter nor the
        // header and footer rows are created, so their fields stay null.
        if (mBean == null || mBean.getItemList() == null || mBean.getItemList().size() <= 0) {
            dataView.setVisibility(View.GONE);
            isEmptyLayout.setVisibility(View.VISIBLE);

        } else {
            isEmptyLayout.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);

            mAdapter = new CreateInputAdapter(mBean.getIfedit(),mBean.getTimezonesec(),listWidth,listView,mContext, mBean.getCanVis(), mBean.getItemList());
            listView.setAdapter(mAdapter);
            // Header and footer rows are added after setAdapter; initHeaderAndFoot also hands the
            // initial record time to the adapter through addTime.
            initHeaderAndFoot();
        }

        // diaryId must be read before initView, which uses it to choose between the edit and add
        // titles and to show the delete button.
        diaryId = mBean.getDiaryId();
        initView();
        // From Android 10, shared external storage paths are not used directly, so photos go into
        // the app's own external files directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PHOTO_DIR = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + "/DCIM/Camera");
        }else{
            PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
        }


        //手机网络监听
        intentFilter = new IntentFilter();
        // Listens for connectivity changes for the lifetime of the activity; onDestroy unregisters
        // the same receiver.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);

    }

    /**
     * Recomputes hasNetWork on each connectivity broadcast. Offline editing is blocked only for
     * existing records, which matches postNet, where only a record without diaryId falls back to
     * local storage when the upload fails.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A read-only form is left alone, so reconnecting never re-enables controls that
            // onCreate disabled.
            if(mBean.getCanVis().equals("3")){
                return;
            }else {
                if (networkInfo != null && networkInfo.isAvailable()) {
                    hasNetWork = "";
                } else {
                    if (TextUtils.isEmpty(diaryId)){
                        hasNetWork = "";
                    }else {
                        hasNetWork = "3";
                    }

                }
                initCanVis();
                if (mAdapter != null) {
                    mAdapter.setNetWork(hasNetWork);
                }
            }
        }
    }
    /**
     * Enables or disables save, delete and every optional header or footer control according to
     * hasNetWork, switching between grey and theme colours. Each section is guarded by one of its
     * views, because the other views of that section exist only when the same view does.
     */
    private void initCanVis() {
        if (hasNetWork.equals("3")) {
            tvSave.setEnabled(false);
            tvDelete.setEnabled(false);
            // Disabled buttons get the hint colour and a grey background so they look inactive as
            // well as ignoring clicks.
            tvDelete.setTextColor(getResources().getColor(R.color.hint_color));
            tvSave.setTextColor(getResources().getColor(R.color.hint_color));
            tvDelete.setBackgroundResource(R.drawable.shape_gray_journal);
            tvSave.setBackgroundResource(R.drawable.shape_gray_journal);
            if (textViewTwoContent != null) {
                textViewTwoContent.setEnabled(false);
                textViewTwoContent.setTextColor(getResources().getColor(R.color.contents_text));
                textViewTwoContent.setHintTextColor(getResources().getColor(R.color.contents_text));
                // Removing the compound drawables hides the dropdown arrow, signalling that the
                // field cannot be opened.
                textViewTwoContent.setCompoundDrawables(null, null, null, null);
            }
            // checkNo is non-null only when the drug footer was inflated, and the same inflation
            // also creates checkHas, textViewTimeOther and editTextOther.
            if (checkNo != null) {
                checkHas.setEnabled(false);
                checkNo.setEnabled(false);
                textViewTimeOther.setEnabled(false);
                // EditTexts are made non-focusable instead of disabled, which stops typing while
                // the text stays in the content colour.
                editTextOther.setFocusable(false);
                editTextOther.setFocusableInTouchMode(false);
                textViewTimeOther.setHintTextColor(getResources().getColor(R.color.contents_text));
                textViewTimeOther.setTextColor(mContext.getResources().getColor(R.color.contents_text));
                textViewTimeOther.setCompoundDrawables(null, null, null, null);
            }

            if (textViewSixContent != null) {
                textViewSixContent.setEnabled(false);
                textViewSixContent.setHintTextColor(getResources().getColor(R.color.contents_text));
                textViewSixContent.setTextColor(getResources().getColor(R.color.contents_text));
                textViewSixContent.setCompoundDrawables(null, null, null, null);
            }

            if (checkZsYes != null) {
                checkZsYes.setEnabled(false);
                checkZsNo.setEnabled(false);
                textViewZsTime.setEnabled(false);
                editTextZsContent.setFocusable(false);
                editTextZsContent.setFocusableInTouchMode(false);
                editZsText.setFocusable(false);
                editZsText.setFocusableInTouchMode(false);
                textViewZsTime.setTextColor(mContext.getResources().getColor(R.color.contents_text));
                textViewZsTime.setHintTextColor(mContext.getResources().getColor(R.color.contents_text));
                editZsText.setHintTextColor(getResources().getColor(R.color.contents_text));
                editZsText.setTextColor(mContext.getResources().getColor(R.color.contents_text));
                textViewZsTime.setCompoundDrawables(null, null, null, null);
            }
        } else {
            tvSave.setEnabled(true);
            tvDelete.setEnabled(true);
            tvSave.setBackgroundResource(R.drawable.shape_green_measure);
            tvDelete.setBackgroundResource(R.drawable.shape_green_measure);
            tvSave.setTextColor(getResources().getColor(R.color.app_subject_color));
            tvDelete.setTextColor(getResources().getColor(R.color.app_subject_color));
            if (textViewTwoContent != null) {
                textViewTwoContent.setEnabled(true);
                textViewTwoContent.setTextColor(getResources().getColor(R.color.app_subject_color));
                textViewTwoContent.setHintTextColor(getResources().getColor(R.color.app_subject_color));
                // The arrow is cleared and then set again with explicit bounds, because
                // setCompoundDrawables draws a drawable using the bounds already set on it.
                textViewTwoContent.setCompoundDrawables(null, null, null, null);
                Drawable downArrow = mContext.getResources().getDrawable(R.drawable.down_arrow_green);
                downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
                textViewTwoContent.setCompoundDrawables(null, null, downArrow, null);
            }
            if (checkNo != null) {
                checkHas.setEnabled(true);
                checkNo.setEnabled(true);
                textViewTimeOther.setEnabled(true);
                editTextOther.setFocusable(true);
                editTextOther.setFocusableInTouchMode(true);
                textViewTimeOther.setHintTextColor(getResources().getColor(R.color.app_subject_color));
                textViewTimeOther.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                // Each section loads its own arrow drawable and sets its bounds to the drawable's
                // minimum size before attaching it.
                Drawable downArrow = mContext.getResources().getDrawable(R.drawable.down_arrow_green);
                downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
                textViewTimeOther.setCompoundDrawables(null, null, downArrow, null);
            }

            if (textViewSixContent != null) {
                textViewSixContent.setEnabled(true);
                textViewSixContent.setHintTextColor(getResources().getColor(R.color.app_subject_color));
                textViewSixContent.setTextColor(getResources().getColor(R.color.app_subject_color));
                Drawable downArrow = mContext.getResources().getDrawable(R.drawable.down_arrow_green);
                downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
                textViewSixContent.setCompoundDrawables(null, null, downArrow, null);
            }
            if (checkZsYes != null) {
                checkZsYes.setEnabled(true);
                checkZsNo.setEnabled(true);
                textViewZsTime.setEnabled(true);
                editTextZsContent.setFocusable(true);
                editTextZsContent.setFocusableInTouchMode(true);
                editZsText.setFocusable(true);
                editZsText.setFocusableInTouchMode(true);
                textViewZsTime.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                textViewZsTime.setHintTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                editZsText.setHintTextColor(getResources().getColor(R.color.app_subject_color));
                editZsText.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                Drawable downArrow = mContext.getResources().getDrawable(R.drawable.down_arrow_green);
                downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
                textViewZsTime.setCompoundDrawables(null, null, downArrow, null);
            }
        }
    }

    /**
     * Builds the time header, then the optional drug footer, situation header and injection
     * footer, depending on flags in mBean. It also sets the starting recodeTime and currentTime
     * and wires each control to its picker or popup.
     */
    private void initHeaderAndFoot() {
        View createInPutTwo = getLayoutInflater().inflate(R.layout.create_in_put_two, null);
        textViewTwoTitle = (TextView) createInPutTwo.findViewById(R.id.textViewTwoTitle);
        textViewTwoMust = (TextView) createInPutTwo.findViewById(R.id.textViewTwoMust);
        textViewTwoContent = (TextView) createInPutTwo.findViewById(R.id.textViewTwoContent);
        listView.addHeaderView(createInPutTwo);
        // The record time is always marked as required; initPost refuses to save when recodeTime
        // is empty.
        textViewTwoMust.setVisibility(View.VISIBLE);
        if(mBean.getCanVis().equals("3")){
            textViewTwoContent.setEnabled(false);
            textViewTwoContent.setTextColor(getResources().getColor(R.color.contents_text));
            textViewTwoContent.setHintTextColor(getResources().getColor(R.color.contents_text));
            textViewTwoContent.setCompoundDrawables(null, null, null, null);
        }
        textViewTwoTitle.setText(mBean.getDataName() + ":");
        // The title column takes half the screen width minus 38 dp; on a 1080 px screen with
        // dip2px giving 76 px that is 540 - 76 = 464 px.
        textViewTwoTitle.setWidth(listWidth / 2 - DensityUtil.dip2px(mContext, 38));
        //时间类型
        if (mBean.getDataType().equals("1")) {
            if (mBean.getRecodeTime() != null && !mBean.getRecodeTime().isEmpty()) {
                // A stored record time is epoch milliseconds shown in the record's timezone
                // (getTimezonesec); a new record shows the current moment in the device's
                // timezone.
                textViewTwoContent.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMDHM, Long.parseLong(mBean.getRecodeTime()),getTimezonesec()));
            } else {
                textViewTwoContent.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMDHM, System.currentTimeMillis(),DateFormatUtil.getCurTimezonesec()));

            }
        } else {
            if (mBean.getRecodeTime() != null && !mBean.getRecodeTime().isEmpty()) {
                textViewTwoContent.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMD, Long.parseLong(mBean.getRecodeTime()),getTimezonesec()));
            } else {
                textViewTwoContent.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMD, System.currentTimeMillis(),DateFormatUtil.getCurTimezonesec()));
            }

        }
        // recodeTime keeps the displayed text (no seconds), which initPost checks for emptiness;
        // the adapter gets the same text through addTime.
        recodeTime = textViewTwoContent.getText().toString().trim();
        if(mAdapter != null){
            mAdapter.addTime(recodeTime);
        }
        // For a new record, the current time is formatted to text and converted back with
        // StringConvertZoneTime in the record's timezone; an existing record keeps its stored
        // milliseconds.
        if(TextUtils.isEmpty(mBean.getRecodeTime())){
            currentTime = DateFormatUtil.StringConvertZoneTime("yyyy/MM/dd HH:mm:ss", DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm:ss", System.currentTimeMillis()),getTimezonesec());
        }else{
            currentTime = Long.parseLong(mBean.getRecodeTime());
        }
        //更改时间
        textViewTwoContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBean.getDataType().equals("1")) {
                    showYMDHm(0, textViewTwoContent);
                } else {
                    showYMD(textViewTwoContent);
                }

            }
        });
        // The drug footer is added only when havedrug is "1"; its views are created here and all
        // later code that uses them checks havedrug or checkNo first.
        if (mBean.getHavedrug().equals("1")) {
            View createInPutOther = getLayoutInflater().inflate(R.layout.create_in_put_other, null);
            checkHas = (RadioButton) createInPutOther.findViewById(R.id.checkHas);
            checkNo = (RadioButton) createInPutOther.findViewById(R.id.checkNo);
            linearTime = (LinearLayout) createInPutOther.findViewById(R.id.linearTime);
            editTextOther = (EditText) createInPutOther.findViewById(R.id.editTextOther);
            linearYw = (LinearLayout) createInPutOther.findViewById(R.id.linearYw);
            textViewTimeOther = (TextView) createInPutOther.findViewById(R.id.textViewTimeOther);
            listView.addFooterView(createInPutOther);
            checkHas.setText(mContext.getResources().getString(R.string.in_put_drug_has) + mBean.getDrugName());
            checkNo.setText(mContext.getResources().getString(R.string.in_put_drug_no) + mBean.getDrugName());
            if(mBean.getCanVis().equals("3")){
                checkHas.setEnabled(false);
                checkNo.setEnabled(false);
                textViewTimeOther.setEnabled(false);
                editTextOther.setFocusable(false);
                editTextOther.setFocusableInTouchMode(false);
                textViewTimeOther.setHintTextColor(getResources().getColor(R.color.contents_text));
                textViewTimeOther.setTextColor(mContext.getResources().getColor(R.color.contents_text));
                textViewTimeOther.setCompoundDrawables(null, null, null, null);
            }
            editTextOther.setText(mBean.getDrugRemark());
            // Drug "1" checks the has-drug button and shows the time row; any other value checks
            // the no-drug button and leaves the time row as laid out.
            if (mBean.getDrug().equals("1")) {
                checkHas.setChecked(true);
                linearTime.setVisibility(View.VISIBLE);
            } else {
                checkNo.setChecked(true);
            }
            if (mBean.getDrug_time() != null && !mBean.getDrug_time().isEmpty()) {
                textViewTimeOther.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMDHM, Long.parseLong(mBean.getDrug_time()), mBean.getTimezonesec()));
            }
            // Only the newly checked button reacts, so with the pair in one radio group the
            // uncheck callback of the other button does nothing.
            checkHas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        linearTime.setVisibility(View.VISIBLE);
                    }
                }
            });
            checkNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        linearTime.setVisibility(View.GONE);
                    }
                }
            });
            textViewTimeOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showYMDHm(1, textViewTimeOther);
                }
            });
            // When the remark text can scroll, the ListView is told not to intercept touches so
            // the text scrolls instead of the list; the lock is released on ACTION_UP, and
            // returning false keeps the EditText's own handling.
            editTextOther.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (CreateInputAdapter.canVerticalScroll(editTextOther)) {
                        listView.requestDisallowInterceptTouchEvent(true);

                    }
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        listView.requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            });

        }
        // The situation row is added as a second header, so it appears below the time header.
        if (mBean.getSituation().equals("1")) {
            View createInPutOther = getLayoutInflater().inflate(R.layout.create_in_put_six, null);
            textViewSixTitle = (TextView) createInPutOther.findViewById(R.id.textViewSixTitle);
            textViewSixContent = (TextView) createInPutOther.findViewById(R.id.textViewSixContent);
            textViewSixMust = (TextView) createInPutOther.findViewById(R.id.textViewSixMust);
            textViewSixMust.setVisibility(View.VISIBLE);
            listView.addHeaderView(createInPutOther);
            textViewSixTitle.setText(getResources().getString(R.string.situation) + ":");
            // qjId starts with the saved situation id, so saving without a new choice keeps the
            // old situation.
            qjId = mBean.getSituationId();
            textViewSixContent.setText(mBean.getSituationName());
            if(Utils.isChineseLanguage()){
                // The title column is wider in Chinese: 3/5 of the width minus 30 dp, against half
                // the width minus 34 dp otherwise.
                textViewSixTitle.setWidth(3*listWidth/5 - DensityUtil.dip2px(mContext, 30));}else {
                textViewSixTitle.setWidth(listWidth/2 - DensityUtil.dip2px(mContext, 34));
            }
            if(mBean.getCanVis().equals("3")){
                textViewSixContent.setEnabled(false);
                textViewSixContent.setHintTextColor(getResources().getColor(R.color.contents_text));
                textViewSixContent.setTextColor(getResources().getColor(R.color.contents_text));
                textViewSixContent.setCompoundDrawables(null, null, null, null);
            }
            textViewSixContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup lists the bean's situation options; a choice updates both qjId and
                    // the shown name.
                    showSelectTimeState(mBean.getSituationList());
                }
            });
        }
        // The injection footer follows the same pattern as the drug footer: a yes/no pair, a time
        // row shown for yes, a dose with its unit, and a remark.
        if (mBean.getHaveinjection().equals("1")) {
            View createInPutOther = getLayoutInflater().inflate(R.layout.create_input_zs, null);
            checkZsNo = (RadioButton) createInPutOther.findViewById(R.id.checkZsNo);
            checkZsYes = (RadioButton) createInPutOther.findViewById(R.id.checkZsYes);
            linearZsTime = (LinearLayout) createInPutOther.findViewById(R.id.linearZsTime);
            textViewZsTime = (TextView) createInPutOther.findViewById(R.id.textViewZsTime);
            editZsText = (EditText) createInPutOther.findViewById(R.id.editZsText);
            editTextZsContent = (EditText) createInPutOther.findViewById(R.id.editTextZsContent);
            textViewZsUnit = (TextView) createInPutOther.findViewById(R.id.textViewZsUnit);
            listView.addFooterView(createInPutOther);
            textViewZsUnit.setText(mBean.getInjectionUnit());
            checkZsYes.setText(mContext.getResources().getString(R.string.in_put_zs_yes) + mBean.getInjectionName());
            checkZsNo.setText(mContext.getResources().getString(R.string.in_put_zs_no) + mBean.getInjectionName());
            editTextZsContent.setText(mBean.getInjectRemark());
            if (mBean.getInjection().equals("1")) {
                checkZsYes.setChecked(true);
                linearZsTime.setVisibility(View.VISIBLE);
            } else {
                checkZsNo.setChecked(true);
            }
            editZsText.setText(mBean.getInjectNum());
            if (mBean.getInjectTime() != null && !mBean.getInjectTime().isEmpty()) {
                textViewZsTime.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMDHM, Long.parseLong(mBean.getInjectTime()), mBean.getTimezonesec()));
            }
            // Injection accuracy sets the dose field's keyboard and filters: "0" allows integers,
            // while "1" and "2" pass that many digits to NumberDecimalFilter; every case caps the
            // text at 15 characters.
            if (mBean.getInjectionAccuracy().equals("0")) {
                editZsText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editZsText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            } else if (mBean.getInjectionAccuracy().equals("1")) {
                // The same raw input-type value is used for both decimal accuracies, and only the
                // filter's digit count differs.
                editZsText.setInputType(0x0002002);
                editZsText.setFilters(new InputFilter[]{new NumberDecimalFilter().setDigits(1), new InputFilter.LengthFilter(15)});
            } else if (mBean.getInjectionAccuracy().equals("2")) {
                editZsText.setInputType(0x0002002);
                editZsText.setFilters(new InputFilter[]{new NumberDecimalFilter().setDigits(2), new InputFilter.LengthFilter(15)});
            }
            if(mBean.getCanVis().equals("3")){
                checkZsYes.setEnabled(false);
                checkZsNo.setEnabled(false);
                textViewZsTime.setEnabled(false);
                editTextZsContent.setFocusable(false);
                editTextZsContent.setFocusableInTouchMode(false);
                editZsText.setFocusable(false);
                editZsText.setFocusableInTouchMode(false);
                textViewZsTime.setTextColor(mContext.getResources().getColor(R.color.contents_text));
                textViewZsTime.setHintTextColor(mContext.getResources().getColor(R.color.contents_text));
                editZsText.setHintTextColor(getResources().getColor(R.color.contents_text));
                editZsText.setTextColor(mContext.getResources().getColor(R.color.contents_text));
                textViewZsTime.setCompoundDrawables(null, null, null, null);
            }
            // As with the drug pair, only the newly checked button changes the visibility of the
            // time row.
            checkZsYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        linearZsTime.setVisibility(View.VISIBLE);
                    }
                }
            });
            checkZsNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        linearZsTime.setVisibility(View.GONE);
                    }
                }
            });

            textViewZsTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showYMDHm(2, textViewZsTime);
                }
            });

            // Same touch handling as the drug remark, so the injection remark can scroll inside
            // the list.
            editTextZsContent.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (CreateInputAdapter.canVerticalScroll(editTextZsContent)) {
                        listView.requestDisallowInterceptTouchEvent(true);

                    }
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        listView.requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            });

        }
        // With both drug and injection footers present, the drug remark block is hidden, and
        // initPost then takes the drug remark from the injection remark field.
        if (mBean.getHavedrug().equals("1") && mBean.getHaveinjection().equals("1")) {
            linearYw.setVisibility(View.GONE);
        }
    }

    /**
     * Displayed record-time text (set at setup and by the pickers) and the chosen situation id;
     * both are read by initPost and postNet.
     */
    private String recodeTime = "";
    private String qjId = "";

    /**
     * Validates the form, then builds the request bean and writes the same values back into mBean
     * in one pass. Checks stop at the first failure with a toast, except value-range problems,
     * which are collected and shown together in a dialog. Nothing is sent until every check
     * passes, and the method then starts either the image uploads or the direct save.
     */
    private void initPost() {
        if (mAdapter == null || mBean == null) return;
        // Reset on each save so a retry after a failed upload starts with a fresh image list and
        // uploads from the first image.
        imageList.clear();
        index = 0;
        if (recodeTime == null || recodeTime.isEmpty()) {
            Utils.showToast2(mContext, getResources().getString(R.string.prescription_sign_select_hint) + mBean.getDataName());
            return;
        }
        try {
            // The bean's record time is set to currentTime before validation finishes, so it
            // changes even if a later check stops the save.
            mBean.setRecodeTime(currentTime+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mBean.getSituation().equals("1")) {
            if (textViewSixContent.getText().toString().trim().isEmpty()) {
                Utils.showToast2(mContext, getResources().getString(R.string.journal_select_hint) + getResources().getString(R.string.situation));
                return;
            }
        }
        List<DialogBean> dialogBeans = new ArrayList<>();
        // Item definition mapped to its current input, in the adapter's order; all checks and the
        // request building below read values from this map.
        LinkedHashMap<DataTypeSettingReturn.DataListBean.ItemListBean, CreateInputAdapter.CreateInputData> contents = mAdapter.getValue();
        for (DataTypeSettingReturn.DataListBean.ItemListBean bean : contents.keySet()) {
            // Required items of types 1 to 7 need non-blank text, and type 8 needs at least one
            // local or uploaded image; the first missing item stops the save with a toast naming
            // it.
            if(bean.getItemMust().equals("1")){
                if (bean.getItemType().equals("1") && TextUtils.isEmpty(contents.get(bean).getContent().trim())) {
                    Utils.showToast2(mContext, bean.getItemName() + getResources().getString(R.string.input_hint));
                    return;
                } else if (bean.getItemType().equals("2") && TextUtils.isEmpty(contents.get(bean).getContent().trim())) {
                    Utils.showToast2(mContext, bean.getItemName() + getResources().getString(R.string.input_hint));
                    return;
                } else if (bean.getItemType().equals("3") && TextUtils.isEmpty(contents.get(bean).getContent().trim())) {
                    Utils.showToast2(mContext, bean.getItemName() + getResources().getString(R.string.input_hint));
                    return;
                } else if (bean.getItemType().equals("4") && TextUtils.isEmpty(contents.get(bean).getContent().trim())) {
                    Utils.showToast2(mContext, bean.getItemName() + getResources().getString(R.string.input_hint));
                    return;
                } else if (bean.getItemType().equals("5") && TextUtils.isEmpty(contents.get(bean).getContent().trim())) {
                    Utils.showToast2(mContext, bean.getItemName() + getResources().getString(R.string.input_hint));
                    return;
                } else if (bean.getItemType().equals("6") && TextUtils.isEmpty(contents.get(bean).getContent().trim())) {
                    Utils.showToast2(mContext, bean.getItemName() + getResources().getString(R.string.input_hint));
                    return;
                } else if (bean.getItemType().equals("7") && TextUtils.isEmpty(contents.get(bean).getContent().trim())) {
                    Utils.showToast2(mContext, bean.getItemName() + getResources().getString(R.string.input_hint));
                    return;
                } else if (bean.getItemType().equals("8") && contents.get(bean).getFileUrl().isEmpty() && contents.get(bean).getNetUrl().isEmpty()) {
                    Utils.showToast2(mContext, bean.getItemName() + getResources().getString(R.string.input_hint));
                    return;
                }
            }
            // For a filled type 9 item with formula "2", each of its parameters that is present
            // among the items is checked: the item's own content, converted by sleepToTime, must
            // be above 0 and below 1440, or the save stops with a toast.
            if (bean.getItemType().equals("9") && (!TextUtils.isEmpty(contents.get(bean).getContent().trim()))) {
                if (bean.getFormulaCompute().getFormula().equals("2")) {
                    for (int j = 0; j < bean.getFormulaCompute().getParams().size(); j++) {
                        for (DataTypeSettingReturn.DataListBean.ItemListBean itemListBean : contents.keySet()) {
                            if (itemListBean.getItemId().equals(bean.getFormulaCompute().getParams().get(j).getParamId())) {
                                String sumVal3 = JournalUtils.sleepToTime(mContext, contents.get(bean).getContent());
                                if (TextUtils.isEmpty(sumVal3) || Double.parseDouble(sumVal3) <= 0) {
                                    Utils.showToast2(mContext, bean.getFormulaCompute().getParams().get(j).getParamName() + getResources().getString(R.string.create_toast) + mBean.getDataName());
                                    return;
                                } else if (!TextUtils.isEmpty(sumVal3) && Double.parseDouble(sumVal3) >= 1440) {
                                    Utils.showToast2(mContext, getResources().getString(R.string.sleep_toast));
                                    return;
                                }
                            }
                        }

                    }
                }
            }
            // A filled type 1 value below its minimum (or, failing that, above its maximum) is
            // collected instead of stopping. For example, with a minimum of 3.9, a maximum of 6.1
            // and an input of 2.5, an entry with the min label and "3.9-6.1" is added, and every
            // such entry appears in one dialog.
            if (bean.getItemType().equals("1") && !TextUtils.isEmpty(contents.get(bean).getContent().trim())) {
                if (!bean.getValueInput().getMinVlaue().trim().isEmpty() && Double.parseDouble(contents.get(bean).getContent().trim()) < Double.parseDouble(bean.getValueInput().getMinVlaue().trim())) {
                    DialogBean dialogBean = new DialogBean();
                    dialogBean.setItemName(bean.getItemName() + getResources().getString(R.string.ed_min) + ":");
                    dialogBean.setContent(bean.getValueInput().getMinVlaue() + "-" + bean.getValueInput().getMaxValue());
                    dialogBean.setUnit(bean.getValueInput().getUnitText());
                    dialogBeans.add(dialogBean);
                } else if (!bean.getValueInput().getMaxValue().trim().isEmpty() && Double.parseDouble(contents.get(bean).getContent().trim()) > Double.parseDouble(bean.getValueInput().getMaxValue().trim())) {
                    DialogBean dialogBean = new DialogBean();
                    dialogBean.setItemName(bean.getItemName() + getResources().getString(R.string.ed_max) + ":");
                    dialogBean.setContent(bean.getValueInput().getMinVlaue() + "-" + bean.getValueInput().getMaxValue());
                    dialogBean.setUnit(bean.getValueInput().getUnitText());
                    dialogBeans.add(dialogBean);
                }
            }

            // Type 5 text is checked by character count against stringMin and stringMax after
            // trimming; with a minimum of 4, "abc" has length 3 and stops the save.
            if (bean.getItemType().equals("5") && !TextUtils.isEmpty(contents.get(bean).getContent().trim())) {
                if (!bean.getStringInput().getStringMin().isEmpty() && contents.get(bean).getContent().trim().length() < Double.parseDouble(bean.getStringInput().getStringMin().trim())) {
                    String quickAddDo = String.format(mContext.getString(R.string.ed_text_min), bean.getStringInput().getStringMin());
                    Utils.showToast2(mContext, bean.getItemName() + quickAddDo);
                    return;
                } else if (!bean.getStringInput().getStringMax().isEmpty() && contents.get(bean).getContent().trim().length() > Double.parseDouble(bean.getStringInput().getStringMax().trim())) {
                    String quickAddDo = String.format(mContext.getString(R.string.ed_text_max), bean.getStringInput().getStringMax());
                    Utils.showToast2(mContext, bean.getItemName() + quickAddDo);
                    return;
                }
            }
        }

        // Any out-of-range value blocks the save; the user must correct it before trying again.
        if (dialogBeans.size() > 0) {
            DialogUtils.showListDialog(mContext, this.getWindowManager().getDefaultDisplay().getWidth(), getResources().getString(R.string.error_journal_data), dialogBeans);
            return;
        }
        // The injection dose is checked against its bounds only when injection is answered yes and
        // a dose is entered.
        if (mBean.getHaveinjection().equals("1")) {
            if (checkZsYes.isChecked() && !editZsText.getText().toString().trim().isEmpty()) {
                if (!mBean.getInjectionMin().isEmpty() && Double.parseDouble(editZsText.getText().toString()) < Double.parseDouble(mBean.getInjectionMin())) {
                    Utils.showToast2(mContext, getResources().getString(R.string.in_put_zs_jl) + getResources().getString(R.string.ed_min) + mBean.getInjectionMin());
                    return;
                } else if (!mBean.getInjectionMax().isEmpty() && Double.parseDouble(editZsText.getText().toString()) > Double.parseDouble(mBean.getInjectionMax())) {
                    Utils.showToast2(mContext, getResources().getString(R.string.in_put_zs_jl) + getResources().getString(R.string.ed_max) + mBean.getInjectionMax());
                    return;
                }
            }
        }

        // The save is refused when every item is empty: the flag stays true unless some item has
        // text, or a type 8 item has a local or uploaded image.
        boolean isOnlyFormulaCompute = true;
        for (DataTypeSettingReturn.DataListBean.ItemListBean itemListBean : contents.keySet()) {
            if (itemListBean.getItemType().equals("8") && (!contents.get(itemListBean).getFileUrl().isEmpty() || !contents.get(itemListBean).getNetUrl().isEmpty())) {
                isOnlyFormulaCompute = false;
                break;
            } else if (!TextUtils.isEmpty(contents.get(itemListBean).getContent().trim())) {
                isOnlyFormulaCompute = false;
                break;
            }
        }

        if (isOnlyFormulaCompute) {
            Utils.showToast2(mContext, getResources().getString(R.string.only_one));
            return;
        }
        List<DataTypeSettingReturn.DataListBean.ItemListBean> list = mBean.getItemList();
        CreateInputBean bean = new CreateInputBean();
        bean.setTypeId(mBean.getTypeId());
        List<CreateInputBean.CreateItemListBean> itemList = new ArrayList<>();
        // Walks mBean's item list in order and builds one request item per definition. The same
        // value is written to the definition (itemListBean) and to the request item
        // (itemListBean1), so the returned bean and the request match; postImg relies on both
        // lists keeping this order.
        for (int i = 0; i < list.size(); i++) {
            DataTypeSettingReturn.DataListBean.ItemListBean itemListBean = list.get(i);
            CreateInputAdapter.CreateInputData date = contents.get(itemListBean);
            CreateInputBean.CreateItemListBean itemListBean1 = new CreateInputBean.CreateItemListBean();
            itemListBean.setItem_id(itemListBean.getItemId());
            itemListBean1.setItem_id(itemListBean.getItemId());
            if (itemListBean.getItemType().equals("1")) {
                itemListBean.setItemValue(TextUtils.isEmpty(date.getContent()) ? "" : date.getContent());
                itemListBean1.setItemValue(TextUtils.isEmpty(date.getContent()) ? "" : date.getContent());
                // Accuracy "0": a value matching isInteger is parsed and printed again, so "007"
                // becomes "7"; anything else is kept as typed.
                if (itemListBean.getValueInput().getAccuracy().equals("0")) {
                    if (date.getContent() != null && !date.getContent().isEmpty() && isInteger(date.getContent())) {
                        itemListBean.setItemValue("" + Integer.parseInt(date.getContent()));
                        itemListBean1.setItemValue("" + Integer.parseInt(date.getContent()));
                    }else{
                        itemListBean.setItemValue("" + date.getContent());
                        itemListBean1.setItemValue("" + date.getContent());
                    }
                } else if (itemListBean.getValueInput().getAccuracy().equals("1")) {
                    if (TextUtils.isEmpty(date.getContent())){
                        itemListBean.setItemValue("" + date.getContent());
                        itemListBean1.setItemValue("" + date.getContent());
                    }else {
                        // Accuracy "1" truncates instead of rounding: "3.78" becomes 3.7, and "5"
                        // becomes 5.0 because the result is printed from a double.
                        BigDecimal b = new BigDecimal(date.getContent());
                        Double intValue = b.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                        itemListBean.setItemValue("" + intValue);
                        itemListBean1.setItemValue("" + intValue);
                    }
                } else if (itemListBean.getValueInput().getAccuracy().equals("2")) {
                    if (TextUtils.isEmpty(date.getContent())){
                        itemListBean.setItemValue("" + date.getContent());
                        itemListBean1.setItemValue("" + date.getContent());
                    }else {
                        // Accuracy "2" truncates to two places and formats with "0.00#": "3.456"
                        // becomes "3.45", and "3.5" becomes "3.50".
                        BigDecimal b = new BigDecimal(date.getContent());
                        Double intValue = b.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                        String sumVal3 = new DecimalFormat("0.00#").format(intValue);
                        itemListBean.setItemValue("" + sumVal3);
                        itemListBean1.setItemValue("" + sumVal3);
                    }
                }
                // Numeric items also carry the unit code and unit text from their input settings.
                itemListBean.setItemUnit(itemListBean.getValueInput().getUnit());
                itemListBean.setUnitText(itemListBean.getValueInput().getUnitText());
                itemListBean1.setItemUnit(itemListBean.getValueInput().getUnit());
                itemListBean1.setUnitText(itemListBean.getValueInput().getUnitText());
            } else if (itemListBean.getItemType().equals("2")) {
                if (!date.getContent().trim().isEmpty()) {
                    // Type 2 text is converted by JournalUtils.sleepToTime before sending; the
                    // same conversion is used by the type 9 check above.
                    itemListBean.setItemValue(JournalUtils.sleepToTime(mContext, date.getContent().trim()));
                    itemListBean1.setItemValue(JournalUtils.sleepToTime(mContext, date.getContent().trim()));
                } else {
                    itemListBean.setItemValue("");
                    itemListBean1.setItemValue("");
                }
            } else if (itemListBean.getItemType().equals("3")) {
                if (!date.getContent().trim().isEmpty()) {
                    long time = 0;
                    try {
                        // Type 3 date-time text is parsed back to milliseconds in the record's
                        // timezone with the displayed pattern; if parsing throws, the error is
                        // only printed and no new value is set.
                        time = DateFormatUtil.StringConvertZoneTime(dateFormatYMDHM, date.getContent(), getTimezonesec());
                        itemListBean.setItemValue(time + "");
                        itemListBean1.setItemValue(time + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    itemListBean.setItemValue("");
                    itemListBean1.setItemValue("");
                }
            } else if (itemListBean.getItemType().equals("4")) {
                if (!date.getContent().trim().isEmpty()) {
                    long time = 0;
                    try {
                        // Type 4 uses the date-only pattern in the same way.
                        time = DateFormatUtil.StringConvertZoneTime(dateFormatYMD, date.getContent(), getTimezonesec());
                        itemListBean.setItemValue(time + "");
                        itemListBean1.setItemValue(time + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    itemListBean.setItemValue("");
                    itemListBean1.setItemValue("");
                }
            } else if (itemListBean.getItemType().equals("5")) {
                if (!date.getContent().trim().isEmpty()) {
                    itemListBean.setItemValue(date.getContent());
                    itemListBean1.setItemValue(date.getContent());
                } else {
                    itemListBean.setItemValue("");
                    itemListBean1.setItemValue("");
                }
            } else if (itemListBean.getItemType().equals("6")) {
                if (!date.getContent().trim().isEmpty()) {
                    itemListBean.setItemValue(date.getContent());
                    itemListBean1.setItemValue(date.getContent());
                } else {
                    itemListBean.setItemValue("");
                    itemListBean1.setItemValue("");
                }
            } else if (itemListBean.getItemType().equals("7")) {
                if (!date.getContent().trim().isEmpty()) {
                    itemListBean.setItemValue(date.getContent());
                    itemListBean1.setItemValue(date.getContent());
                } else {
                    itemListBean.setItemValue("");
                    itemListBean1.setItemValue("");
                }
            } else if (itemListBean.getItemType().equals("8")) {
                // Already uploaded image URLs are joined with commas into the item value; a local
                // file is queued in imageList under the item id, and postImg appends its uploaded
                // URL to this value later.
                String netImage = Joiner.on(",").join(date.getNetUrl());
                itemListBean.setItemValue(netImage + "");
                itemListBean1.setItemValue(netImage + "");
                if (date.getFileUrl() != null && !date.getFileUrl().isEmpty()) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setItemId(itemListBean.getItemId());
                    imageBean.setUrl(date.getFileUrl());
                    imageList.add(imageBean);
                }

            } else if (itemListBean.getItemType().equals("9")) {
                if (!date.getContent().trim().isEmpty()) {
                    // Type 9 with formula "2" is converted by sleepToTime like type 2; other
                    // formulas are sent as typed.
                    if (itemListBean.getFormulaCompute().getFormula().equals("2")) {
                        itemListBean.setItemValue(JournalUtils.sleepToTime(mContext, date.getContent().trim()));
                        itemListBean1.setItemValue(JournalUtils.sleepToTime(mContext, date.getContent().trim()));
                    } else {
                        itemListBean.setItemValue(date.getContent());
                        itemListBean1.setItemValue(date.getContent());
                    }

                } else {
                    itemListBean.setItemValue("");
                    itemListBean1.setItemValue("");
                }
            }
            // Only the request copy goes into the CreateInputBean; the definitions stay in mBean's
            // list.
            itemList.add(itemListBean1);
        }
        bean.setItemList(itemList);
        // With a situation row, the chosen name and id are stored in mBean and the id is sent;
        // without it the id is cleared on both.
        if (mBean.getSituation().equals("1")) {
            mBean.setSituationName(textViewSixContent.getText().toString().trim());
            mBean.setSituationId(qjId);
            bean.setSituation(qjId);
        } else {
            mBean.setSituationId("");
            bean.setSituation("");
        }

        if (mBean.getHavedrug().equals("1")) {
            mBean.setDrug(checkHas.isChecked() ? "1" : "0");
            bean.setDrug(checkHas.isChecked() ? "1" : "0");
            mBean.setDrugRemark(editTextOther.getText().toString().trim());
            bean.setDrugRemark(editTextOther.getText().toString().trim());
            // When both footers exist, the drug remark field is hidden (see initHeaderAndFoot), so
            // the injection remark text overwrites the drug remark set just above.
            if (mBean.getHavedrug().equals("1") && mBean.getHaveinjection().equals("1")) {
                mBean.setDrugRemark(editTextZsContent.getText().toString().trim());
                bean.setDrugRemark(editTextZsContent.getText().toString().trim());
            }
            // The drug time is updated only when has-drug is checked; a blank time row clears it,
            // and when no-drug is checked the drug time is not changed here.
            if (checkHas.isChecked()) {
                if (!textViewTimeOther.getText().toString().trim().isEmpty()) {
                    try {
                        long time = DateFormatUtil.StringConvertZoneTime(dateFormatYMDHM, textViewTimeOther.getText().toString().trim(), getTimezonesec());
                        mBean.setDrug_time(time + "");
                        bean.setDrug_time(time + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mBean.setDrug_time("");
                    bean.setDrug_time("");
                }
            }
        } else {
            mBean.setDrug("");
            bean.setDrug("");
            mBean.setDrugRemark("");
            bean.setDrugRemark("");
            mBean.setDrug_time("");
            bean.setDrug_time("");
        }

        // Answering yes keeps the dose and time (a blank time row clears the time); answering no
        // clears both. The remark is saved either way, and without an injection footer every
        // injection field is cleared.
        if (mBean.getHaveinjection().equals("1")) {
            mBean.setInjection(checkZsYes.isChecked() ? "1" : "0");
            bean.setInjection(checkZsYes.isChecked() ? "1" : "0");
            if (checkZsYes.isChecked()) {
                mBean.setInjectNum(editZsText.getText().toString().trim());
                bean.setInjectNum(editZsText.getText().toString().trim());
                if (!textViewZsTime.getText().toString().trim().isEmpty()) {
                    try {
                        long time = DateFormatUtil.StringConvertZoneTime(dateFormatYMDHM, textViewZsTime.getText().toString().trim(), getTimezonesec());
                        mBean.setInjectTime(time + "");
                        bean.setInjectTime(time + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mBean.setInjectTime("");
                    bean.setInjectTime("");
                }
            } else {
                mBean.setInjectTime("");
                bean.setInjectTime("");
                mBean.setInjectNum("");
                bean.setInjectNum("");
            }
            mBean.setInjectRemark(editTextZsContent.getText().toString().trim());
            bean.setInjectRemark(editTextZsContent.getText().toString().trim());
        } else {
            mBean.setInjection("");
            bean.setInjection("");
            mBean.setInjectTime("");
            bean.setInjectTime("");
            mBean.setInjectNum("");
            bean.setInjectNum("");
            mBean.setInjectRemark("");
            bean.setInjectRemark("");
        }
        // Local images must be uploaded first, because their URLs become part of the item values
        // sent by postNet.
        if (imageList.size() > 0) {
            postImg(list, bean);
        } else {
            postNet(bean);
        }
    }


    /**
     * Uploads imageList[index], appends the returned URL to the matching item, then calls itself
     * again on the UI thread for the next image, until index reaches the size and postNet runs.
     * The item list is matched to the request items by position k, which holds because initPost
     * built them in the same order.
     */
    private void postImg(final List<DataTypeSettingReturn.DataListBean.ItemListBean> list, final CreateInputBean bean) {
        tvSave.setEnabled(false);
        tvDelete.setEnabled(false);
        // End of the chain: mBean gets the item list holding the appended URLs, and the full
        // record is sent.
        if (index>= imageList.size()) {
            mBean.setItemList(list);
            postNet(bean);
            return;
        }

        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show(getResources().getString(R.string.refreshing_jk));
        }

        new SingleTask() {
            @Override
            public void onRun() {
                HttpUtils.uploadPicHC(imageList.get(index).getUrl(), new UploadPicInterface() {
                    @Override
                    public void getPicUrl(UploadPictureReturn upr) {
                        // A missing response or an empty URL stops the chain, re-enables the
                        // buttons and shows a network error; index is not reset here, but initPost
                        // resets it on the next save.
                        if (null == upr || StringUtil.isEmpty(upr.getPictureArray())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvSave.setEnabled(true);
                                    tvDelete.setEnabled(true);
                                    Utils.showToast(mContext, R.string.error_code_message_network_exception);
                                    if (mLoadingDialog != null) {
                                        mLoadingDialog.dimiss();
                                    }

                                }
                            });

                            return;
                        }
                        final String imageUrl = upr.getPictureArray();
                        try {
                            index++;
                            // This loop runs once, for the image just uploaded at index - 1. With
                            // an item value "a.jpg" and an upload returning "b.jpg", the value
                            // becomes "a.jpg,b.jpg"; with an empty value it becomes "b.jpg".
                            for (int j = index - 1; j < index; j++) {
                                for (int k = 0; k < bean.getItemList().size(); k++) {
                                    if (bean.getItemList().get(k).getItem_id().equals(imageList.get(j).getItemId())) {
                                        String itemValue = bean.getItemList().get(k).getItemValue();
                                        if (itemValue != null && !itemValue.isEmpty()) {
                                            list.get(k).setItemValue(itemValue + "," + imageUrl);
                                            bean.getItemList().get(k).setItemValue(itemValue + "," + imageUrl);
                                        } else {
                                            bean.getItemList().get(k).setItemValue(imageUrl);
                                            list.get(k).setItemValue(imageUrl);
                                        }

                                    }
                                }
                            }
                            // The dialog is dismissed and the buttons re-enabled after each image,
                            // then the next postImg call shows the dialog and disables them again.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvSave.setEnabled(true);
                                    tvDelete.setEnabled(true);
                                    if (mLoadingDialog != null) {
                                        mLoadingDialog.dimiss();
                                    }
                                }
                            });
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    postImg(list, bean);
                                }
                            });
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvSave.setEnabled(true);
                                    tvDelete.setEnabled(true);
                                    Utils.showToast(mContext, R.string.error_code_message_network_exception);
                                    if (mLoadingDialog != null) {
                                        mLoadingDialog.dimiss();
                                    }
                                }
                            });

                        }
                    }
                });
            }
        }.execute();
    }

    /**
     * Builds the upload request from the record and the chosen person. It then either stores the
     * record locally (empty mUid) or sends it and closes on success; on failure a new record falls
     * back to local storage, while an existing record stays open with an error.
     */
    private void postNet(final CreateInputBean bean) {
        tvSave.setEnabled(false);
        tvDelete.setEnabled(false);
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()){
            mLoadingDialog.show(getResources().getString(R.string.refreshing_jk));}


        new UiTask() {
            @Override
            public void onRun() {
                try{
                mPost=new hcModuleUploadhealthlogPost();
                // Only for doctorTele 1: unit, station and society ids (empty when absent), the
                // doctor's uid, and the family member's name and identity. This reads
                // mFamilyMemberData, and when it is null getUid leaves mUid empty.
                if(doctorTele==1){
                    mPost.setUnitid(TextUtils.isEmpty(unitid)?"":unitid);
                    mPost.setStationid(TextUtils.isEmpty(stationid)?"":stationid);
                    mPost.setSocietyId(TextUtils.isEmpty(societyId)?"":societyId);
                    mPost.setDoctoruid(User.getInstance().getUid());
                    mPost.setWorknumber(mFamilyMemberData.realname);
                    mPost.setIdentity(mFamilyMemberData.identity);
                }
                // uid is the person the record belongs to, and activeuid is the logged-in user who
                // enters it.
                mPost.setUid(mUid);
                mPost.setActiveuid(User.getInstance().getUid());
                if (!TextUtils.isEmpty(mBean.getTimezone())){
                    mPost.setTimezone(mBean.getTimezone());
                }
                if (!TextUtils.isEmpty(mBean.getTimezonesec())){
                    mPost.setTimezonesec(mBean.getTimezonesec());
                }
                // An empty diaryId asks the server to create a new record; a non-empty one targets
                // the record being edited.
                mPost.setDiaryId(diaryId != null ? diaryId : "");
                if (recodeTime != null && !recodeTime.isEmpty()) {
                    try {
                        // The sent record time is currentTime in milliseconds, not the displayed
                        // text, so its seconds come from the picker callbacks or from setup.
                        mPost.setRecordTime(currentTime+"");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mPost.setDevicefrom("");
                mPost.setAppFrom("7");
                mPost.setDistinguish("00000");
                // The whole CreateInputBean (items, situation, drug and injection fields) is sent
                // as one JSON string.
                mPost.setDataList(JsonUtil.object2Json(bean).toString());
                mPost.setLanguage(Utils.getLanguage());
                mPost.setLanguage_new(Utils.getNewLanguage());
                // An empty uid skips the network: the record is stored through
                // saveNewModuleJournalDataToDB and returned to the caller with RESULT_OK.
                if(TextUtils.isEmpty(mUid)){
                    if (mLoadingDialog != null){
                        mLoadingDialog.dimiss();}
                    mBean.setDiaryId(diaryId != null ? diaryId : "");
                    Intent intent = new Intent();
                    intent.putExtra("valueBean", mBean);
                    setResult(RESULT_OK, intent);
                    JournalUtils.saveNewModuleJournalDataToDB(mPost,null,bean.getTypeId());
                    finish();
                }else {
                    inputResponse = HttpUtils.uploadhealthlog(mPost);
                }
                }catch (Exception e){

                    com.evmelin.Telecarecloud.utils.XLog.Log.e("exception", com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                tvSave.setEnabled(true);
                tvDelete.setEnabled(true);
                if (mLoadingDialog != null){
                    mLoadingDialog.dimiss();}
                // With an empty mUid the entry was already stored locally in onRun.
                if (TextUtils.isEmpty(mUid)) {
                    return;
                }
                // Success needs a response marked successful with status "true"; the server's
                // diaryId is then written into the returned bean.
                if (inputResponse != null && inputResponse.isSuccessful() && inputResponse.getStatus().equals("true")) {
                    mBean.setDiaryId(inputResponse.getDiaryId());
                    Intent intent = new Intent();
                    intent.putExtra("valueBean", mBean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {

                    // On failure a new record is stored locally and returned as success, while an
                    // existing record replaces the result with RESULT_CANCELED and stays open with
                    // a server error toast.
                    mBean.setDiaryId(diaryId != null ? diaryId : "");
                    Intent intent = new Intent();
                    intent.putExtra("valueBean", mBean);
                    setResult(RESULT_OK, intent);
                    if(TextUtils.isEmpty(diaryId)){
                        JournalUtils.saveNewModuleJournalDataToDB(mPost,null,bean.getTypeId());
                        finish();
                    }else {
                        setResult(RESULT_CANCELED);
                        Utils.showToast(mContext, getResources().getString(R.string.error_code_message_server));

                    }


                }
            }

        }.execute();
    }


    /**
     * Wires the person selector, the save and delete buttons, and the title. It starts loadData,
     * which finishes asynchronously and then sets the uid and avatar.
     */
    private void initView() {
        selectPeople = (LinearLayout) findViewById(R.id.selectPeople);
        textViewUserName = (TextView) findViewById(R.id.textViewUserName);
        textViewSelectTitle = (TextView) findViewById(R.id.textViewSelectTitle);
        textViewUserName.setText(User.getInstance().getRealname());
        imageAvatar = (CircleImageView) findViewById(R.id.imageAvatar);
        // Until loadData completes, the header shows the logged-in user's name and avatar.
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), imageAvatar, ImageLoadOptions.getOptionsAvatar(),
                ImageLoadOptions.getImageLoadigListener());

        popFamilySelect = new PopFamilySelect(this, findViewById(R.id.tv_title));
        familySelectAdapter = new FamilySelectAdapter(this);
        popFamilySelect.getListView().setAdapter(familySelectAdapter);
        loadData();
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPost();

            }
        });
        // Editing an existing record shows delete and locks the person, because the record already
        // belongs to a specific uid.
        if (diaryId != null && !diaryId.isEmpty()) {
            setTitle(R.string.journal_edit_data);
            tvDelete.setVisibility(View.VISIBLE);
            noEditPeople();
        } else {
            setTitle(R.string.journal_add_data);
            tvDelete.setVisibility(View.GONE);
            // A doctorTele entry also locks the person, whose identity comes from the intent's
            // family member.
            if(doctorTele==1){
                noEditPeople();
            }
        }
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = getString(R.string.dialog_content);
                String positiveText = getString(R.string.dialog_delete);
                String negativeText = getString(R.string.dialog_cancle);
                // Delete needs confirmation; only the positive button calls initDelete, and cancel
                // does nothing.
                DialogUtils.showComplexChoiceDialog(
                        mContext,
                        "",
                        content,
                        positiveText,
                        negativeText,
                        new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                initDelete();
                            }
                        }, new MyDialogClickInterface() {
                    @Override
                    public void onClick() {

                    }
                });


            }
        });

        selectPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
    }

    /**
     * Locks the person selector and hides its title, arrow and tinted background.
     */
    private void noEditPeople() {
        textViewSelectTitle.setVisibility(View.GONE);
        selectPeople.setBackgroundResource(R.color.white);
        selectPeople.setEnabled(false);
        textViewUserName.setTextColor(getResources().getColor(R.color.edit_color));
        textViewUserName.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Sends the delete request for the current diaryId and type, then closes with a "delete" extra
     * on success, or stays open with a toast.
     */
    private void initDelete() {
        tvSave.setEnabled(false);
        tvDelete.setEnabled(false);
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show(getResources().getString(R.string.refreshing_jk));
        }
        new UiTask() {
            @Override
            public void onRun() {
                try {
                    BasePost post = new BasePost();
                    post.putParam("uid", mUid);
                    post.putParam("activeuid", User.getInstance().getUid());
                    post.putParam("diaryId", diaryId != null ? diaryId : "");
                    post.putParam("typeId", mBean != null ? mBean.getTypeId() : "");

                    deleteResponse = HttpUtils.deleteHealthLogs(post);
                    // Server error handling is passed to ErrorMessageUtils; the result check in
                    // onUiRun still runs on deleteResponse.
                    ErrorMessageUtils.handleError(deleteResponse);
                } catch (Exception e) {
                    // On an exception the buttons and dialog are restored from here, since the
                    // request stopped early.
                    CreateInputActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvSave.setEnabled(true);
                            tvDelete.setEnabled(true);
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dimiss();
                            }
                        }
                    });
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                tvSave.setEnabled(true);
                tvDelete.setEnabled(true);
                if (mLoadingDialog != null) {mLoadingDialog.dimiss();}
                // A null response is reported as a network error, and a non-true status shows the
                // server's own message.
                if (deleteResponse == null ) {
                    Utils.showToast(mContext, R.string.error_code_message_network_exception);
                } else if (deleteResponse.isSuccessful() && deleteResponse.getStatus().equals("true")) {
                    Intent intent = new Intent();
                    // The caller receives "delete" = "1" with RESULT_OK and can tell a deletion
                    // from a saved bean.
                    intent.putExtra("delete", "1");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Utils.showToast(mContext, deleteResponse.getMessage());
                }
            }
        }.execute();
    }

    /**
     * Dims the window to 0.6 while the member list is open; the dismiss listener set in
     * initPopBottomFamMemberSelect restores it to 1.
     */
    private void showPop() {
        backgroundAlpha(this, 0.6f);
        popFamilySelect.show();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }
    /**
     * Sets mUid, the name and the avatar from the family member passed in the intent; the avatar
     * URL comes from the member with the same uid in familyMemberDataList. Without an avatar, a
     * default image is chosen by genderNew ("1" gets the doctor image, anything else the nurse
     * image). Without a member and with doctorTele 1, mUid becomes empty, which makes postNet
     * store locally.
     */
    private void getUid() {
        String mHeader = "";
        String mHeaderUrl = "";
        if (mFamilyMemberData != null) {
            mUid = mFamilyMemberData.uid != null ? mFamilyMemberData.uid : "";
            String genderNew = mFamilyMemberData.genderNew;
            String userName = mFamilyMemberData.realname != null ? mFamilyMemberData.realname : "";
            textViewUserName.setText(userName);
            for (int i = 0; i < familyMemberDataList.size(); i++) {
                if (mUid.equals(familyMemberDataList.get(i).uid)) {
                    mHeader = familyMemberDataList.get(i).avatar;
                    mHeaderUrl = HttpConfig.BASE_URL+familyMemberDataList.get(i).avatar;
                    break;
                }
            }
            if (TextUtils.isEmpty(mHeader)) {
                if (TextUtils.isEmpty(genderNew)) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.new_nurse_head_portrait_circular, imageAvatar, ImageLoadOptions.getImageLoadigListener());
                } else if (genderNew.equals("1")) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.new_doctor_head_portrait_circular, imageAvatar, ImageLoadOptions.getImageLoadigListener());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.new_nurse_head_portrait_circular, imageAvatar, ImageLoadOptions.getImageLoadigListener());
                }
            } else {
                ImageLoader.getInstance().displayImage(mHeaderUrl, imageAvatar, ImageLoadOptions.getImageLoadigListener());
            }
        }else {
            if(doctorTele==1){
                mUid="";
            }
        }
    }

    /**
     * Only set up when there is more than one member: a choice closes the popup, switches the
     * person through initMember and highlights the row.
     */
    private void initPopBottomFamMemberSelect() {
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
                backgroundAlpha(CreateInputActivity.this, 1f);
            }
        });
    }

    /**
     * Loads the family members in onRun and adjusts the selector in onUiRun. With one or no
     * members the selector is greyed and disabled, so the popup, whose listeners are set only in
     * the other branch, cannot be opened.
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
                    initPopBottomFamMemberSelect();
                    getUid();
                    initAdapter();
                } else {
                    selectPeople.setBackgroundResource(R.color.white);
                    selectPeople.setEnabled(false);
                    textViewUserName.setTextColor(getResources().getColor(R.color.edit_color));
                    textViewUserName.setCompoundDrawables(null, null, null, null);
                    getUid();
                }
            }
        }.execute();
    }

    private void initAdapter() {
        // More than four members limit the list to 4.5 rows of 70 dp, so a half-visible row shows
        // that it scrolls; with 70 dp at 140 px the height is 630 px.
        popFamilySelect.getListView().getLayoutParams().height = familyMemberDataList.size() > 4 ? (int) (DensityUtil.dip2px(this, 70) * 4.5) : ViewGroup.LayoutParams.WRAP_CONTENT;
        familySelectAdapter.setData(familyMemberDataList);
        familySelectAdapter.setSelectIndex(selectPos);
    }

    /**
     * Switches the record to another person; mUid decides whose record postNet saves, and a null
     * member is ignored.
     */
    private void initMember(FamilyMemberData fmd) {
        if (fmd == null)
            return;
        mFamilyMemberData = fmd;
        mUid = fmd.uid;
        textViewUserName.setText(fmd.realname);
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + fmd.avatar, imageAvatar, ImageLoadOptions.getOptionsAvatar(fmd.genderNew),
                ImageLoadOptions.getImageLoadigListener());
    }


    /**
     * Opens the date-time picker for one of three fields: type 0 is the record time, 1 the drug
     * time and 2 the injection time. Only type 0 also updates the adapter and currentTime, and the
     * popup is always anchored to the time header.
     */
    private void showYMDHm(final int type, final TextView tv) {
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            DiaryTimePickerPopWindow diatime = new DiaryTimePickerPopWindow(mContext);
            diatime.RigisterTimeCallBack(new DiaryTimePickerPopWindow.TimeCallBackInterface() {
                @Override
                public void setTime(String time) {
                    if(type == 0){
                        recodeTime = time;
                        textViewTwoContent.setText(recodeTime);
                        if(mAdapter != null){
                            mAdapter.addTime(recodeTime);
                        }
                        try {

                            // The picker returns minutes only, so the current seconds are appended
                            // before parsing; "08:30" plus ":15" gives "08:30:15" in the
                            // language's pattern. A parse failure is ignored and leaves
                            // currentTime unchanged.
                            String hms = DateFormatUtil.ZoneTimeConvertString(":ss", System.currentTimeMillis(),getTimezonesec());
                            if (Utils.isChineseLanguage()) {
                                currentTime = DateFormatUtil.StringConvertZoneTime("yyyy/MM/dd HH:mm:ss",recodeTime+hms,getTimezonesec());
                            }else {
                                currentTime = DateFormatUtil.StringConvertZoneTime("MMM. dd, yyyy HH:mm:ss",recodeTime+hms,getTimezonesec());
                            }
                        }catch (Exception e){

                        }
                    }else if(type == 1){
                        textViewTimeOther.setText(time);
                    }else if(type == 2){
                        textViewZsTime.setText(time);
                    }
                }
            });
            // The picker opens at the field's current text, or at the current time formatted with
            // the same pattern when the field is empty.
            if(tv.getText().toString().trim().isEmpty()){
                diatime.setDiaryTime(DateFormatUtil.customDateTime(dateFormatYMDHM, System.currentTimeMillis()));
            }else{
                diatime.setDiaryTime(tv.getText().toString());
            }
            diatime.ChangeAdapter();
            // The window is dimmed to 0.5 while the picker is open, and the dismiss listener
            // restores it to full opacity.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            diatime.showAtLocation(textViewTwoContent, Gravity.BOTTOM, 0, 0);
            diatime.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                }
            });
        }
    }

    /**
     * Date-only picker for the record time; the chosen day is shown in the device's timezone, and
     * the current time of day is appended as " HH:mm:ss" to compute currentTime in the record's
     * timezone.
     */
    private void showYMD(final TextView tv) {
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            JournalScreenTimePickerPopWindow screenTimeWindow = new JournalScreenTimePickerPopWindow(mContext);
            //确定监听
            screenTimeWindow.DayRigisterOnclick(new JournalScreenTimePickerPopWindow.DayCallBackInterface() {
                @Override
                public void DayCallBackInterface(long time) {
                    String timestr = DateFormatUtil.ZoneTimeConvertString(dateFormatYMD, time, DateFormatUtil.getCurTimezonesec());
                    recodeTime = timestr;
                    textViewTwoContent.setText(recodeTime);
                    if(mAdapter != null){
                        mAdapter.addTime(recodeTime);
                    }
                    try {

                        String hms = DateFormatUtil.ZoneTimeConvertString("HH:mm:ss", System.currentTimeMillis(),getTimezonesec());
                        if (Utils.isChineseLanguage()) {
                            currentTime = DateFormatUtil.StringConvertZoneTime("yyyy/MM/dd HH:mm:ss",recodeTime+" "+hms,getTimezonesec());
                        }else {
                             currentTime = DateFormatUtil.StringConvertZoneTime("MMM. dd, yyyy HH:mm:ss",recodeTime+" "+hms,getTimezonesec());
                        }
                    }catch (Exception e){

                    }
                }
            });
            // The picker starts at the shown date, or at today when the field is blank.
            if (!StringUtil.isEmpty(tv.getText().toString())) {
                screenTimeWindow.setStartTime(tv.getText().toString());
            } else {
                screenTimeWindow.setStartTime(DateFormatUtil.ZoneTimeConvertString(dateFormatYMD, System.currentTimeMillis(), DateFormatUtil.getCurTimezonesec()));
            }
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            int orientation = mContext.getResources().getConfiguration().orientation;
            // Portrait shows the picker at the bottom, landscape centres it.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                screenTimeWindow.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
            } else {
                screenTimeWindow.showAtLocation(tv, Gravity.CENTER, 0, 0);
            }
            screenTimeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                }
            });
        }
    }


    /**
     * Stores the camera output path so onCreate can rebuild mCurrentPhotoFile after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentPhotoFile != null) {
            outState.putString("currentPhotoFile", mCurrentPhotoFile.getAbsolutePath());
        }
    }

    /**
     * Only RESULT_OK is handled. The icon choice starts the gallery or the camera, and the camera,
     * gallery, edit and selection results are passed to the adapter, with each case catching and
     * logging its own exceptions.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHANGE_ICON:
                try {
                    // changeicon 1 opens the gallery screen and 2 takes a photo; any other value
                    // does nothing.
                    int changetype = data.getExtras().getInt("changeicon");
                    if (changetype == 1) {
                        doPickPhotoFromGallery();
                        return;
                    } else {
                        if (changetype == 2) {
                            doTakePhoto();
                        }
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
                                // The photo is compressed into a new file and the original is
                                // deleted, so only the compressed copy is kept; if compression
                                // fails, the original is kept and used. picList is
                                // replaced, so it holds just this one photo.
                                mTempFile = new File(PHOTO_DIR, getPhotoFileName());
                                try {
                                    BitmapUtils.saveBitmapForCompress(mCurrentPhotoFile.getAbsolutePath(), mTempFile.getAbsolutePath());
                                    picList.clear();
                                    picList.add(mTempFile.getAbsolutePath());
                                    if (mCurrentPhotoFile.exists() && mCurrentPhotoFile.isFile()) {
                                        mCurrentPhotoFile.delete();
                                    }
                                } catch (IOException e) {
                                    Log.e("exception", Log.getStackTraceString(e));
                                    picList.clear();
                                    picList.add(mCurrentPhotoFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onUiRun() {
                                if(mAdapter != null){
                                    // New photos are passed with mode 1 together with picMyList;
                                    // the edit result below uses mode 0 with the edited lists.
                                    mAdapter.addUrl(1,picList,picMyList);
                                }
                            }
                        }.execute();
                    }
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;

            case SELECT_PICTURE:
                try {
                    List<String> pic = (List<String>) data.getSerializableExtra("pic");
                    if(mAdapter != null){
                        mAdapter.addUrl(1,pic,picMyList);
                    }
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;
            
            case EDIT_PICTURE:
                try {
                    List<String> pic = (List<String>) data.getSerializableExtra("pic");
                    List<String> myPic = (List<String>) data.getSerializableExtra("my");
                    if(mAdapter != null){
                        mAdapter.addUrl(0,pic,myPic);
                    }
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;
            case SINGLE_SELECT_ITEM:
                try {
                    // The position defaults to -1 when missing, and the adapter is not called in
                    // that case.
                    int position = data.getIntExtra("position",-1);
                    if(mAdapter != null && position != -1){
                        mAdapter.singleItem(position);
                    }
                } catch (Exception e) {
                    com.evmelin.Telecarecloud.utils.XLog.Log.e("exception", com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
                }
                break;
            case SINGLE_SELECT_MORE:
                try {
                    // A multi-select result is applied only when itemValue is present and
                    // non-empty.
                    String itemValue = data.getStringExtra("itemValue");
                    if(mAdapter != null && itemValue != null && !itemValue.isEmpty()){
                        mAdapter.moreItem(itemValue);
                    }
                } catch (Exception e) {
                    com.evmelin.Telecarecloud.utils.XLog.Log.e("exception", com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the photo directory and an empty file named by the current second, then starts the
     * camera through PhotoUtils; if no intent is returned, nothing starts. The file path must
     * survive recreation, as onSaveInstanceState ensures.
     */
    protected void doTakePhoto() {
        try {
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
            mCurrentPhotoFile.createNewFile();
            Intent intent = PhotoUtils.getTakePickIntent(this, mCurrentPhotoFile);
            if(intent == null){
                return;
            }
            startActivityForResult(intent, CAMERA_WITH_DATA);// 用户点击了从照相机获取
        } catch (IOException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Builds a capture intent that writes to the given file through a file URI.
     */
    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    /**
     * Names a photo by the local time to the second, such as 20xxMMddHHmmss.jpg; two photos in the
     * same second get the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Opens the app's own photo picker in add-or-edit mode, and its result arrives as
     * SELECT_PICTURE.
     */
    protected void doPickPhotoFromGallery() {
        try {
            // 从相册中获取
            Intent intent = new Intent(this, DiaryPhotoSelectActivity.class);
            intent.putExtra("isAddOrEdit", true);
            startActivityForResult(intent, SELECT_PICTURE);
        } catch (final ActivityNotFoundException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }

    }


    /**
     * Hides the soft keyboard, then shows the situation choices in a dimmed popup; picking one
     * sets qjId and the shown name and closes the popup.
     */
    private void showSelectTimeState(List<DataTypeSettingReturn.DataListBean.SituationListBean> selects) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏Android输入法窗口
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        timeStatePopWindow = new ChoiceSituationPopWindow(this, getString(R.string.medical_select_timestate_title), selects);
        timeStatePopWindow.registerCallBack(new FlowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DataTypeSettingReturn.DataListBean.SituationListBean event) {
                qjId = event.getId();
                textViewSixContent.setText(event.getName());
                timeStatePopWindow.dismiss();
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            timeStatePopWindow.showAtLocation(textViewSixContent, Gravity.BOTTOM, 0, 0);
        } else {
            timeStatePopWindow.showAtLocation(textViewSixContent, Gravity.CENTER, 0, 0);
        }
        timeStatePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * The record's own timezone offset is used when present, otherwise the device's current one.
     */
    private String getTimezonesec() {
        return TextUtils.isEmpty(mBean.getTimezonesec()) ? DateFormatUtil.getCurTimezonesec() : mBean.getTimezonesec();
    }

    /**
     * Accepts an optional sign followed by digits: "-12" and "+7" match, "1.5" does not; because
     * of the * quantifier, a lone sign also matches.
     */
    public boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * Unregisters the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After leaving with back, the photo picker's shared maximum is set to 9 again.
        DiaryPhotoSelectActivity.SELECT_MAX_PICTURE = 9;
    }


}
