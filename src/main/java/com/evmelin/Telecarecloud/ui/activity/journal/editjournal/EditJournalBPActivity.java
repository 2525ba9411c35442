/*
 * Adds or edits one blood-pressure journal entry: systolic, diastolic and heart-rate values, the
 * entry time, a taken or not-taken medicine mark with its own time, and a note. onCreate reads the
 * journal id, offline id, entry data, family member and module settings from the Intent. If either
 * id is set, EditDiaryDetail posts GET_DIARY_SUCCESS so reFlashDiaryDetail fills and locks the
 * fields. With no id, loadData fills the family-member selector instead. Save runs checkData,
 * skips the upload when nothing changed and otherwise runs uploadJournal on a SingleTask; delete
 * asks for confirmation and then runs DeleteJournal. Background tasks reach the UI only through
 * mHandler messages, which show or dismiss the progress dialog, show toasts and finish with
 * RESULT_OK, while rotation is handled in onConfigurationChanged using values cached by the
 * TextWatchers.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.editjournal;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppFromUtils;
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
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Every click goes through the single onClick switch below. initEvent attaches the listeners, and
 * read-only modes detach them again by setting them to null.
 */
public class EditJournalBPActivity extends BaseActivity implements View.OnClickListener{
	
	//可编辑的数据	
	private TextView tvTitle;
	private ImageView ivBack;
	/**
	 * Root of the layout; after a rotation it is looked up again in initView like every other view
	 * field here.
	 */
	private View rootView;
	/**
	 * Row with the member's avatar and name; clicking it opens the family selector only in add
	 * mode when there is more than one member.
	 */
	private View measurePeople;
	private HWEditText etSBP, etDBP, etHeartBeat, etNote;
	private ImageView ivAvatar, ivAfib, ivMedicine, ivMedicineNot;
	private TextView tvName,tvSave,tvIfOffline, tvJournalTime, tvWordNumber, tvDelete, tvSaveTo, tvOnlyDelete;
	private LinearLayout llSelectTime, llMedicine, llMedicineNot, llMedicineContent ;
	private LinearLayout llJabnormal, llJabnormal1, llJabnormal2;
	/**
	 * Holds at most one dialog at a time, because SHOW_PROGRESS_DIALOG dismisses and drops any
	 * earlier one before creating a new one.
	 */
	private Dialog mProgressDialog;
	/**
	 * The Activity itself, kept so background tasks and anonymous callbacks can reach the window,
	 * resources and toasts.
	 */
	private Activity mContext = this;
	
	private TextView tvMedicineTime;
	/**
	 * "1" for taken, "0" for not taken, and "" until a choice is made or loaded; it is uploaded as
	 * drug and compared with mData.drug to detect changes.
	 */
	private String mIfMedicine = "";
	/**
	 * Index into familyMemberDataList of the chosen member; initAdapter passes it back to the
	 * adapter so the highlight survives a rotation.
	 */
	private int selectPos = 0;
	
	/**
	 * Created once in onCreate and anchored on the title; on rotation it is only updated, not
	 * rebuilt.
	 */
	private PopFamilySelect popFamilySelect; 
	
	private FamilySelectAdapter familySelectAdapter;
	
	//DatePicker的时间选择器
    DiaryTimePickerPopWindow dayPopWindow;	
	
	//模组化需要的参数
	private String mUid;
	/**
	 * The entry being shown. Both modes take it from the Intent, and its itemList drives field
	 * filling, change detection and the items sent on upload.
	 */
	private ModuleJournalData mData;
	/**
	 * Filled off the UI thread by loadData; the selector adapter and the item-click handler read
	 * it afterwards.
	 */
	private List<FamilyMemberData> familyMemberDataList;
	/**
	 * Module settings for this data type; may be null. When present they supply colour tags and
	 * the ifedit flag that can lock the screen.
	 */
	private DataTypeSettingReturn.DataListBean mDataListBean;
	
	/**
	 * mJournalId is set for an entry known to the server and mOfflineId for a local one; a
	 * non-empty value in either means edit mode.
	 */
	private String mJournalId, mOfflineId;
	/**
	 * Replaced in onCreate by language; every time text on screen is both formatted and parsed
	 * with this pattern, so the two must stay in step.
	 */
	private String mDateFormat = "MMM. dd, yyyy HH:mm";
	/**
	 * The member the entry belongs to; when set, its uid replaces mUid so uploads and deletes
	 * target that member.
	 */
	private FamilyMemberData mFamilyMemberData;
	
	//旋转后，已修改过的仍可再改
	private String mEditTime = "";
	/**
	 * mEditTime to mEditDataHeartBeat are written by the time callback and TextWatchers, so
	 * onConfigurationChanged can put user edits back after the layout is rebuilt.
	 */
	private String mEditDataSBP = "";
	private String mEditDataDBP = "";
	private String mEditDataHeartBeat= "";
	
	//DatePicker是DayPicker还是MedicineDayPicker的标识
	private String mTimeType = "0";   //0:DayPicker   1:MedicineDayPicker
	
	/**
	 * Message codes for mHandler; the values only need to stay distinct from each other.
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
	private static final int JOURNAL_IS_NOT_EXIST = 16;


	/**
	 * mUid first defaults to the logged-in user and is overwritten later when a member is known.
	 * Edit mode locks the screen to portrait, while add mode can still rotate through
	 * onConfigurationChanged.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_journal_bp);
		
		if(Utils.isChineseLanguage()){
			mDateFormat = "yyyy/MM/dd HH:mm";
		}else{
			mDateFormat = "MMM. dd, yyyy HH:mm";
		}
		// The popup and adapter are created before initView and initEvent because they live across
		// layout rebuilds, unlike the view fields.
		popFamilySelect = new PopFamilySelect(this, findViewById(R.id.tv_title));
		familySelectAdapter = new FamilySelectAdapter(this);
		popFamilySelect.getListView().setAdapter(familySelectAdapter);
		initView();
		initEvent();
		mUid = User.getInstance().getUid();
		
		Intent intent = getIntent();
		mJournalId = intent.getStringExtra("journalid");
		mOfflineId = intent.getStringExtra("offlineid");
		mData = (ModuleJournalData) intent.getSerializableExtra("data");
		mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");
		mDataListBean = (DataTypeSettingReturn.DataListBean) intent.getSerializableExtra("moduledatabean");
		
		// Either id alone is enough to enter edit mode.
		if(!StringUtil.isEmpty(mJournalId) || !StringUtil.isEmpty(mOfflineId)){
			EditDiaryDetail();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			loadData();
		}			
		
	}
	
	/**
	 * Android calls this only when the activity declares that it handles the change itself.
	 * Because the layout is inflated again by hand, every view field is bound again and the mode
	 * setup runs again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The keyboard is hidden while the old window views still exist.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE); //获取输入法管理
		imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); 
		super.onConfigurationChanged(newConfig);
		
		//            横竖屏切换处理代码
		setContentView(R.layout.activity_edit_journal_bp);
		// initView resets the time fields to the current time and the name to the logged-in user;
		// the cached values restored below undo this.
		this.initView();
		//重画popFamilySelect
		popFamilySelect.update();
		this.initEvent();
		
		// Runs the same mode setup as onCreate so the new views get the same state.
		if(StringUtil.isEmpty(mJournalId) && StringUtil.isEmpty(mOfflineId)){
			loadData();
		}else{
			EditDiaryDetail();
		}
		
		//横竖屏切换时，之前已选好的任务数据被保存到全局变量了
		if(dayPopWindow != null && dayPopWindow.isShowing()){
			dayPopWindow.dismiss();
			showDaySelect();
		}

		// The 200 ms delay lets the queued GET_DIARY_SUCCESS message or the loadData task run
		// first, so the user's cached edits are applied after the loaded values. Setting the text
		// fires the TextWatchers again, which store the same values.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!StringUtil.isEmpty(mEditTime)){
					tvJournalTime.setText(mEditTime);
				}
				if(!StringUtil.isEmpty(mEditDataSBP)){
					etSBP.setText(mEditDataSBP);
				}
				if(!StringUtil.isEmpty(mEditDataDBP)){
					etDBP.setText(mEditDataDBP);
				}
				if(!StringUtil.isEmpty(mEditDataHeartBeat)){
					etHeartBeat.setText(mEditDataHeartBeat);
				}
				initMember(mFamilyMemberData);
			}
		}, 200);
	}
	
	/**
	 * Binds every view field and shows the defaults: the logged-in user's avatar and name, the
	 * current time, and all optional sections hidden until reFlashDiaryDetail shows them.
	 */
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.journal_add_data));
		ivBack = (ImageView) findViewById(R.id.ib_back);
		rootView = findViewById(R.id.root_view);
		measurePeople = findViewById(R.id.measure_people);
		//家人头像和姓名
		ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
		tvName = (TextView) findViewById(R.id.tvName);
		tvName.setText(User.getInstance().getRealname().toString());
		tvSaveTo = (TextView) findViewById(R.id.tvSaveTo);
			
		//日记时间
		tvJournalTime = (TextView) findViewById(R.id.tvJournalTime);
		// Current time in the device time zone, formatted with mDateFormat.
		tvJournalTime.setText(DateFormatUtil.ZoneTimeConvertString(mDateFormat, System.currentTimeMillis(),DateFormatUtil.getCurTimezonesec()));
		
		//收缩压
		etSBP = (HWEditText) findViewById(R.id.etSBP);
		//舒张压
		etDBP = (HWEditText) findViewById(R.id.etDBP);
		//心率
		etHeartBeat = (HWEditText) findViewById(R.id.etHeartBeat);
		//保存
		tvSave = (TextView) findViewById(R.id.tvSave);
		//删除
		tvDelete = (TextView) findViewById(R.id.tvDelete);
		tvDelete.setVisibility(View.GONE);
		tvOnlyDelete = (TextView) findViewById(R.id.tvOnlyDelete);
		tvOnlyDelete.setVisibility(View.GONE);
		//离线数据提示
        tvIfOffline = (TextView) findViewById(R.id.tvIfOffline);
        tvIfOffline.setVisibility(View.GONE);
        
		//Afib
		ivAfib = (ImageView) findViewById(R.id.ivAfib);
		ivAfib.setVisibility(View.GONE);
		//跟着语言显示
		if(Utils.isSimplifiedChinese()){
            ivAfib.setImageResource(R.drawable.chart_afib_with_word_cn);
        }else if(Utils.isChineseLanguage()){
        	ivAfib.setImageResource(R.drawable.chart_afib_with_word);
        }else{
        	ivAfib.setImageResource(R.drawable.chart_afib_with_word_en);
        }
		
		//袖带
		llJabnormal = (LinearLayout) findViewById(R.id.llJabnormal);
		llJabnormal.setVisibility(View.GONE);
		llJabnormal1 = (LinearLayout) findViewById(R.id.llJabnormal1);
		llJabnormal1.setVisibility(View.GONE);
		llJabnormal2 = (LinearLayout) findViewById(R.id.llJabnormal2);
		llJabnormal2.setVisibility(View.GONE);
		
		//服药
		llMedicineContent = (LinearLayout) findViewById(R.id.llMedicineContent);
		
		//select medicine time
		llSelectTime = (LinearLayout) findViewById(R.id.llSelectTime);
		llSelectTime.setVisibility(View.GONE);
		llMedicine = (LinearLayout) findViewById(R.id.llMedicine);
		llMedicineNot = (LinearLayout) findViewById(R.id.llMedicineNot);
		
		//selecte
		ivMedicine = (ImageView) findViewById(R.id.ivMedicine);
		ivMedicineNot = (ImageView) findViewById(R.id.ivMedicineNot);
		
		//medciine time
		tvMedicineTime = (TextView) findViewById(R.id.tvMedicineTime);
		tvMedicineTime.setText(DateFormatUtil.ZoneTimeConvertString(mDateFormat, System.currentTimeMillis(),DateFormatUtil.getCurTimezonesec()));
		
		//note
		etNote = (HWEditText) findViewById(R.id.etNote);
		//200 words
		tvWordNumber = (TextView) findViewById(R.id.tvWordNumber);
		
	}

	/**
	 * Uses the views bound by initView, so it must run after it, including after a rotation.
	 */
	private void initEvent() {
		//返回
		ivBack.setOnClickListener(this);

		tvSave.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
		tvJournalTime.setOnClickListener(this);

		measurePeople.setOnClickListener(this);
		
		//收缩压的监听
		etSBP.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {
				// String.matches must match the whole text, so only text that is exactly "0" is
				// cleared: "0" becomes "" while "10" stays. The setText call runs this watcher
				// again with "", which does not match, so it does not loop.
				if (etSBP.getText().toString().matches("^0")) {
					etSBP.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Cached so the value survives the layout rebuild in onConfigurationChanged.
				mEditDataSBP = etSBP.getText().toString();
			}
		});
		
		//舒张压、心率跟收缩压一样监听
		etDBP.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {
				// Same whole-text "0" rule as for systolic.
				if (etDBP.getText().toString().matches("^0")) {
					etDBP.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
                mEditDataDBP = etDBP.getText().toString();
			}
		});

		// Same "0" clearing and caching as the two pressure fields.
		etHeartBeat.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {
				if (etHeartBeat.getText().toString().matches("^0")) {
					etHeartBeat.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
                mEditDataHeartBeat = etHeartBeat.getText().toString();
			}
		});
		
		llMedicine.setOnClickListener(this);
		llMedicineNot.setOnClickListener(this);
		tvMedicineTime.setOnClickListener(this);
		
		//note监听
		etNote.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String content = etNote.getText().toString();
				// Shows the current length, for example 37 characters gives "37/200"; this code
				// does not enforce the limit.
				tvWordNumber.setText((content.length() + "/200"));
			}
		});
		
		//解决etNote和SrollView的滑动冲突
		etNote.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a finger is on the note, the parent may not steal the gesture, so the note
				// scrolls its own text. ACTION_MASK removes the pointer-index bits, and returning
				// false lets the EditText still handle the touch.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				final int action = event.getAction() & MotionEvent.ACTION_MASK;
				//抬起事件时请求父获取触摸，防止content页卡的滑动冲突
				if(action == MotionEvent.ACTION_UP){
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});

	}
	
	/**
	 * Puts the screen into edit mode. It runs both at start-up and after a rotation.
	 */
	private void EditDiaryDetail(){
		//1: 无网络 2：网络异常：获取详情失败的 3：离线   4：在线
		if( StringUtil.isEmpty(mJournalId)|| !Utils.isNetWorkConnect(mContext)){
			tvDelete.setTextColor(getResources().getColor(R.color.hint_color));
			tvSave.setTextColor(getResources().getColor(R.color.hint_color));
			tvDelete.setBackgroundResource(R.drawable.shape_gray_journal);
			tvSave.setBackgroundResource(R.drawable.shape_gray_journal);
			tvDelete.setOnClickListener(null);
			tvSave.setOnClickListener(null);

			etSBP.setEnabled(false);
			etDBP.setEnabled(false);
			etHeartBeat.setEnabled(false);
			tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
			tvJournalTime.setOnClickListener(null);
			tvJournalTime.setCompoundDrawables(null,null,null,null);
			tvMedicineTime.setTextColor(getResources().getColor(R.color.edit_color));
			tvMedicineTime.setOnClickListener(null);
			tvMedicineTime.setCompoundDrawables(null,null,null,null);
			etNote.setEnabled(false);
		}
		
		tvTitle.setText(R.string.journal_edit_data);
		tvDelete.setVisibility(View.VISIBLE); //把deleteView的Visible给打开
		tvSaveTo.setVisibility(View.GONE);
		measurePeople.setBackgroundResource(R.color.white);
		// The member cannot be changed while editing.
		measurePeople.setOnClickListener(null);
		tvName.setCompoundDrawables(null, null, null, null);
		tvName.setTextColor(getResources().getColor(R.color.edit_color));
		if(mFamilyMemberData != null){
			ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mFamilyMemberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
			tvName = (TextView) findViewById(R.id.tvName);
			tvName.setText(mFamilyMemberData.realname);
			// Later uploads and deletes go to this member's uid instead of the logged-in user.
			mUid = mFamilyMemberData.uid;
			if(mFamilyMemberData.mIfFromJump){
				ivAvatar.setVisibility(View.GONE);
			}else{
				ivAvatar.setVisibility(View.VISIBLE);
			}
		}
		
		// The message is handled on the next loop pass. Without data, the offline-detail failure
		// dialog closes the screen with RESULT_OK.
		if(mData != null){
			mHandler.sendEmptyMessage(GET_DIARY_SUCCESS);
		}else{
			mHandler.sendEmptyMessage(GET_OFFLINE_DIARY_DETAIL_FAIL);
		}
	}
	
	//从网络获取日记详情
	private void GetJournalDetail(){
		new SingleTask() {
			@Override
			public void onRun() {
				BasePost basePost = new BasePost();
				basePost.putParam("uid", mUid);
				basePost.putParam("diaryId", mJournalId);
				basePost.putParam("typeId", "1");
				basePost.putParam("language", AppFromUtils.hcLanguage);
				ModuleJournalData mms = HttpUtils.HCGetModuleDiaryDetail(basePost);
				if (mms != null && "true".equals(mms.getStatus())) {
					mData = mms;
					mHandler.sendEmptyMessage(GET_DIARY_SUCCESS);
				}
			}
		}.execute();
	}
	
	/**
	 * mTimeType decides which field seeds the picker and which field the callback writes to, so
	 * callers set it first.
	 */
	private void showDaySelect(){
		
		//进入选择时间界面隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //获取输入法管理
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		dayPopWindow = new DiaryTimePickerPopWindow(this);
		dayPopWindow.RigisterTimeCallBack(timeCallBackInterface);
		
		if("0".equals(mTimeType)){
			dayPopWindow.setDiaryTime(tvJournalTime.getText().toString());
		}else{
			dayPopWindow.setDiaryTime(tvMedicineTime.getText().toString());
		}
		
		dayPopWindow.ChangeAdapter();
		//背景变暗，禁止其他操作
		WindowManager.LayoutParams windowParams2 = getWindow().getAttributes();
		windowParams2.alpha = 0.5f;
		getWindow().setAttributes(windowParams2);
		// The picker sits at the bottom in portrait and in the centre in landscape.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			if("0".equals(mTimeType)){
				dayPopWindow.showAtLocation((View) findViewById(R.id.tvJournalTime), Gravity.BOTTOM, 0, 0);
			}else{
				dayPopWindow.showAtLocation((View) findViewById(R.id.tvMedicineTime), Gravity.BOTTOM, 0, 0);
			}
		}else{
			if("0".equals(mTimeType)){
				dayPopWindow.showAtLocation((View) findViewById(R.id.tvJournalTime), Gravity.CENTER, 0, 0);
			}else{
				dayPopWindow.showAtLocation((View) findViewById(R.id.tvMedicineTime), Gravity.CENTER, 0, 0);
			}
		}

		dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams windowParams2 = mContext.getWindow().getAttributes();
				windowParams2.alpha = 1f;
				mContext.getWindow().setAttributes(windowParams2);
			}			
		});
	}
	
    /**
     * Writes the picked time to the field chosen by mTimeType. Only the journal time is cached in
     * mEditTime for rotation.
     */
    DiaryTimePickerPopWindow.TimeCallBackInterface timeCallBackInterface = new DiaryTimePickerPopWindow.TimeCallBackInterface() {
        @Override
        public void setTime(String time) {
        	if("0".equals(mTimeType)){
        		tvJournalTime.setText(time);
        		mEditTime = time;
        	}else{
        		tvMedicineTime.setText(time);
        	}
        }
    };

	@Override
	public void onClick(View v) {
		
		// Drops a click that follows the previous one too quickly.
		if(ClickUtils.isFastDoubleClick()){
			return;
		}
		
		switch (v.getId()) {
		case R.id.ib_back:
			this.finish();
			break;
		//完成
		case R.id.tvSave:
			//1: 无网络 2：网络异常：获取详情失败的 3：离线   4：在线
			if(!(StringUtil.isEmpty(mOfflineId)&&StringUtil.isEmpty(mJournalId)) && !Utils.isNetWorkConnect(mContext)){
				Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
				break;
			}
			
			// On failure checkData has already shown a toast, so this returns without hiding the
			// keyboard.
			if (!checkData()) {
				return;
			}else{
				SoftKeyboardUtil.hide(mContext);
			}
			
			//此处需更新下点击成功时的时间
			FamilyDataService.insertForNewPos(mUid);
			
			// Collects the original values from mData by itemCode; a missing item leaves "" for
			// the comparison.
			String sbp = "";
			String dbp = "";
			String heartRate = "";
			for (ModuleJournalDataItem mjdi:mData.itemList) {
				if("Systolic".equals(mjdi.itemCode)){
					sbp = mjdi.value;
				}
				if("Diastolic".equals(mjdi.itemCode)){
					dbp = mjdi.value;
				}
				if("Heart rate".equals(mjdi.itemCode)){
					heartRate = mjdi.value;
				}
			}
			
			//判断是否有更改，未更改就直接显示成功，有更改就提交
			if(!StringUtil.isEmpty(mJournalId) && DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mData.recordTime), mData.timezonesec).equals(tvJournalTime.getText().toString())
					&& sbp.equals(etSBP.getText().toString()) && dbp.equals(etDBP.getText().toString()) && heartRate.equals(etHeartBeat.getText().toString())
					&& mData.drug.equals(mIfMedicine) && !StringUtil.isEmpty(mData.drug_time) && (DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mData.drug_time), mData.timezonesec).equals((tvMedicineTime.getText().toString())))
					&& mData.drugRemark.equals(etNote.getText().toString())){
					mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
					break;
			}
			// The progress dialog is shown before the task starts, and uploadJournal always posts
			// the dismiss message at the end.
			showDialog();
			
			uploadJournal();
			
			break;
			
		//删除我自己的或者离线的标记和服药标记的数据
		case R.id.tvDelete:
			//1: 无网络 2：网络异常：获取详情失败的 3：离线   4：在线
			if(!(StringUtil.isEmpty(mOfflineId)&&StringUtil.isEmpty(mJournalId)) && !Utils.isNetWorkConnect(mContext)){
				Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
				break;
			}
			
			//新建的情况，就回到上一级
			if(mJournalId == null){
				onBackPressed();
				break;
			}
			
			//提交到服务器
			DialogUtils.showComplexChoiceDialog(mContext, null, getResources().getString(R.string.journal_if_delete), 
					getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancle),
					new MyDialogClickInterface() {

						@Override
						public void onClick() {
							DeleteJournal();
						}
					}, null);
			break;
		//标记服药的时间选择器
		case R.id.tvMedicineTime:
			// The time type is set before showDaySelect because that method reads it.
			mTimeType = "1";
			showDaySelect();
			break;
		//JournalTime的时间选择器
		case R.id.tvJournalTime:
			mTimeType = "0";
			showDaySelect();
			break;
		case R.id.measure_people:
			//家人列表切换
			showPop();
			break;
		case R.id.llMedicine:
			//标记服药
			mIfMedicine = "1";
			ivMedicine.setImageResource(R.drawable.bt_medicine_selected);
			ivMedicineNot.setImageResource(R.drawable.bt_medicine_selected_not);
			llSelectTime.setVisibility(View.VISIBLE);
			break;
		case R.id.llMedicineNot:
			//标记未服药
			mIfMedicine = "0";
			ivMedicine.setImageResource(R.drawable.bt_medicine_selected_not);
			ivMedicineNot.setImageResource(R.drawable.bt_medicine_selected);
			llSelectTime.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * One upload endpoint serves both add and edit. diaryId and the original time zone are sent
	 * only when a journal id exists.
	 */
	private void uploadJournal(){
		new SingleTask() {
			@Override
			public void onRun() {
				try {
					hcModuleUploadhealthlogPost post = new hcModuleUploadhealthlogPost();
					post.setUid(mUid);
					//先判断条件，再设置对应参数，新增和编辑共用1个上传接口
					if(!StringUtil.isEmpty(mJournalId)){
						post.setDiaryId(mJournalId);
						post.setTimezone(mData.timezone);
						post.setTimezonesec(mData.timezonesec);
					}
					// Parses the minute-precision time text in the entry's zone for an edit, or
					// the device zone for a new entry, and then adds JournalUtils.getNowSecond().
					long nowTime = DateFormatUtil.StringConvertZoneTime(mDateFormat, tvJournalTime.getText().toString(), !StringUtil.isEmpty(mJournalId) ? mData.timezonesec : DateFormatUtil.getCurTimezonesec()) + JournalUtils.getNowSecond();
					//原时区设置不变
					if(!StringUtil.isEmpty(mJournalId) && DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mData.recordTime), mData.timezonesec).equals(tvJournalTime.getText().toString())){
						post.setRecordTime(mData.recordTime + "");
					}else{
						post.setRecordTime(nowTime + "");
					}
					post.setActiveuid(User.getInstance().getUid());
					AddModularData mdi = new AddModularData();
					mdi.typeId = "1";
					// The upload item list copies mData.itemList. Systolic, diastolic and heart
					// rate take the field values, the AFib, cuff and arm-movement flags send "1",
					// and any other code gets no itemValue.
					for(ModuleJournalDataItem addMdii:mData.itemList){
						AddModularDataItem mdii = new AddModularDataItem();
						mdii.item_id = addMdii.itemId;
						if("Systolic".equals(addMdii.itemCode)){
							mdii.itemValue = etSBP.getText().toString();
						}
						if("Diastolic".equals(addMdii.itemCode)){
							mdii.itemValue = etDBP.getText().toString();
						}
						if("Heart rate".equals(addMdii.itemCode)){
							mdii.itemValue = etHeartBeat.getText().toString();
						}
						if("AFib".equals(addMdii.itemCode)){
							mdii.itemValue = "1";
						}
						if("Cuff incorrectly placed".equals(addMdii.itemCode)){
							mdii.itemValue = "1";
						}
						if("Arm movement detected".equals(addMdii.itemCode)){
							mdii.itemValue = "1";
						}
						mdii.itemCode = addMdii.itemCode;
						mdii.itemUnit = addMdii.itemUnit;
						mdii.unitText = addMdii.unitText;
						mdi.itemList.add(mdii);
					}
					//服药
					mdi.drug = mIfMedicine;
					// The medicine time is sent even when "not taken" is chosen, and it is parsed
					// with DateFormatUtil.parse instead of the zone-aware converter used for
					// recordTime.
					mdi.drug_time = DateFormatUtil.parse(tvMedicineTime.getText().toString(), mDateFormat).getTime() + "";
					mdi.drugRemark = etNote.getText().toString();
					
					post.setDataList(JsonUtil.object2Json(mdi).toString());
					//这个必须传0
					post.setDistinguish("000000");
					post.setLanguage(Utils.getLanguage());
					post.setAppFrom(JumpData.appType);
					UploadJournalReturn jr = HttpUtils.hcModuleUploadhealthlog(post);
					// On a "true" status with stillmember "0" for a member picked from the list, a
					// toast is shown and that member is removed from local storage before the
					// screen closes. Code "0207" leads to the UPLOAD_DIARY_FAIL dialog; any other
					// reply shows a network warning and keeps the screen open.
					if (jr != null && "true".equals(jr.getStatus())) {
						// 判断是否修改了亲友分组信息
						if ("0".equals(jr.getStillmember()) && (mFamilyMemberData != null && !mFamilyMemberData.mIfFromJump)){
							String errormsg = getResources().getString(R.string.journal_upload_family_error);
							Message message = new Message();
							message.what = SHOW_TOAST_MESSAGE;
							message.obj = errormsg;
							mHandler.sendMessage(message);
							FamilyDataService.delWithUid(User.getInstance().getUid(), mFamilyMemberData.uid);
						}						
						
						mHandler.sendEmptyMessage(PUBLISH_SUCCESS);						
					} else if(jr != null && "0207".equals(jr.getCode())){
						mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
					} else {
						Message message = new Message();
						message.what = SHOW_TOAST_MESSAGE;
						message.obj = getResources().getString(R.string.network_warning2);
						mHandler.sendMessage(message);
					}					
				} catch (Exception e) {
					Message message = new Message();
					message.what = SHOW_TOAST_MESSAGE;
					message.obj = getResources().getString(R.string.unkown_error);
					mHandler.sendMessage(message);
				}
				
				// Sent after every branch, so the dialog opened by showDialog is always closed.
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}.execute();
	}
	
    /**
     * Deletes the entry on a background task. uid is the entry's owner, which may be a family
     * member, while activeuid is always the logged-in user.
     */
    private void DeleteJournal(){
    	new SingleTask() {
			@Override
			public void onRun(){
				if(!Utils.getNetWorkStatus(mContext)){
					String error = getResources().getString(R.string.connection_error);
					Utils.showToast(mContext,error);
				}else {
					Message message = new Message();
					message.what = SHOW_PROGRESS_DIALOG;
					message.obj = getResources().getString(R.string.sharing);
					mHandler.sendMessage(message);
					try {
						DiaryPost post = new DiaryPost();	
						post.setDiaryId(mJournalId);
						post.setUid(mUid);
						post.putParam("typeId", "1");
						//可能是他家人
						post.putParam("activeuid", User.getInstance().getUid());
						DeleteJournalReturn dr = HttpUtils.hcModuleDeleteHealthLogs(post);
						// A null reply throws here and lands in the catch, which shows the
						// unknown-error toast. A non-"true" status is shown using the message for
						// its error code.
						if ("true".equals(dr.getStatus())) {
							// 判断是否修改了亲友分组信息
							if ("0".equals(dr.getStillmember()) && (mFamilyMemberData != null && !mFamilyMemberData.mIfFromJump)){
								String errormsg = getResources().getString(R.string.journal_upload_family_error);
								Message message1 = new Message();
								message1.what = SHOW_TOAST_MESSAGE;
								message1.obj = errormsg;
								mHandler.sendMessage(message1);
							}
							mHandler.sendEmptyMessage(DELETE_SUCCESS);
						} else{
							ErrorMessageUtils.handleError(dr);
							String error = ErrorMessageUtils.getErrorMessage(mContext, dr.getCode(), null);
							Message message1 = new Message();
							message1.what = SHOW_TOAST_MESSAGE;
							message1.obj = error;
							mHandler.sendMessage(message1);
						}
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
						Message message1 = new Message();
						message1.obj = getString(R.string.unkown_error);
						message1.what = SHOW_TOAST_MESSAGE;
						mHandler.sendMessage(message1);
					}
					// Closes the dialog opened above after either success or failure.
					mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
				}
			}
		}.execute();
    }
	
	/**
	 * Posted through mHandler, so it can be called from any thread.
	 */
	private void showDialog(){
		Message message = new Message();
		message.what = SHOW_PROGRESS_DIALOG;
		message.obj = this.getResources().getString(R.string.uploading);
		mHandler.sendMessage(message);
	}
	
	/**
	 * 检查输入是否完整
	 */
	private boolean checkData() {
		String error = null;
		
		if(TextUtils.isEmpty(etSBP.getText().toString())){
			error = getResources().getString(R.string.error_null_journal);
			Utils.showToast(mContext,error);
			return false;
		}
		
		if(TextUtils.isEmpty(etDBP.getText().toString())){
			error = getResources().getString(R.string.error_null_journal);
			Utils.showToast(mContext,error);
			return false;
		}
		
		if(TextUtils.isEmpty(etHeartBeat.getText().toString())){
			error = getResources().getString(R.string.error_null_journal);
			Utils.showToast(mContext,error);
			return false;
		}
		
        //数据范围校验
		//异常血压范围，收缩压50-300(舒张压<收缩压)，舒张压30-200，心率20-220
        if( Integer.valueOf(etSBP.getText().toString()) < 50 || Integer.valueOf(etSBP.getText().toString()) > 300
			 || Integer.valueOf(etDBP.getText().toString()) < 30 || Integer.valueOf(etDBP.getText().toString()) > 200
			 || Integer.valueOf(etHeartBeat.getText().toString()) < 20 || Integer.valueOf(etHeartBeat.getText().toString()) > 220 
			 || Integer.valueOf(etSBP.getText().toString()) <= Integer.valueOf(etDBP.getText().toString())){
			Utils.showBPExceptionToast(mContext);
			return false;
		}
		
        
        return true;
	}
	
    /**
     * Created on the main thread, so handleMessage runs there. This is how the SingleTask bodies
     * reach views and dialogs. Most cases wrap their work in try/catch and only log failures.
     */
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Any earlier dialog is dismissed first, and the new one shows the text passed in
			// msg.obj.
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
				
			case GET_DIARY_SUCCESS:
				try {
					reFlashDiaryDetail();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
				
			// RESULT_OK tells the caller the entry was saved or needed no change.
			case PUBLISH_SUCCESS:
				try {
					setResult(Activity.RESULT_OK);
					finish();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
				
			case DELETE_SUCCESS:
				try {
					setResult(Activity.RESULT_OK);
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

			//添加到离线未上传过的日记了
			case ADD_DB_DIARY_SUCCESS:
				Utils.showToast(mContext,getString(R.string.off_line_synchronous));
				setResult(Activity.RESULT_OK);
				finish();
				break;
				
			//日记重复上传失败，提示用户并删除离线数据
			case UPLOAD_DIARY_FAIL:
				try {
					DialogUtils.showAlarmDialog(mContext, null, 
							getString(R.string.diary_off_line_repeat), null, 
							new MyDialogClickInterface() {	
								@Override
								public void onClick() {
									if(!StringUtil.isEmpty(mOfflineId)){
										setResult(Activity.RESULT_OK);
									}
									finish();
								}
							});
					JournalUtils.deleteBPJournalFromOfflineId(mOfflineId);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
				
			//			这是第一次进来的时候去网络获取失败时的提示		
			case GET_DIARY_DETAIL_FAIL:
				try {
					DialogUtils.showAlarmDialog(mContext, null, 
							getString(R.string.diary_get_detail_fail), null, 
							new MyDialogClickInterface() {	
								@Override
								public void onClick() {
									if(!StringUtil.isEmpty(mJournalId)){
										setResult(Activity.RESULT_OK);
									}
									finish();
								}
							});
					//删除本地数据，返回主页面
					JournalUtils.deleteBPJournalFromJournalId(mJournalId);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			
			// Both dialog buttons do the same thing: set RESULT_OK when an offline id exists, then
			// finish.
			case UPDATE_DB_DIARY_FAIL:
				try {
					DialogUtils.showSingleChoiceDialog(mContext, null,
							getString(R.string.diary_off_line_update),null, null, 
                            new MyDialogClickInterface() {
								
								@Override
								public void onClick() {
									if(!StringUtil.isEmpty(mOfflineId)){
										setResult(Activity.RESULT_OK);
									}
									finish();
								}
							}, new MyDialogClickInterface() {
								
								@Override
								public void onClick() {
									if(!StringUtil.isEmpty(mOfflineId)){
										setResult(Activity.RESULT_OK);
									}
									finish();
								}
							}
					);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			
			//			这是第一次进来的时候获取详情数据失败时的提示		
			case GET_OFFLINE_DIARY_DETAIL_FAIL:
				try {
					DialogUtils.showSingleChoiceDialog(mContext, null, 
							getString(R.string.diary_get_offline_detail_fail), null, null, 
		                     new MyDialogClickInterface() {
								@Override
								public void onClick() {
									setResult(Activity.RESULT_OK);
									finish();
								}
							}, new MyDialogClickInterface() {
								@Override
								public void onClick() {
									setResult(Activity.RESULT_OK);
									finish();
								}
							});
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			// Retry clicks save through code, which goes through the whole onClick path again,
			// including the fast-click guard and checkData.
			case JOURNAL_SAVE_OFFLINE_FAIL:
				DialogUtils.showComplexChoiceDialog(mContext, null,
						getResources().getString(R.string.journal_save_offline_fail),
						getResources().getString(R.string.retry),
						getResources().getString(R.string.dialog_cancle),
						new MyDialogClickInterface() {
							@Override
							public void onClick() {
								tvSave.performClick();
							}
						}, null);
				break;
				
			// Removes the local copy of a missing entry and closes the screen with RESULT_OK.
			case JOURNAL_IS_NOT_EXIST:
				Utils.showToast(mContext, getResources().getString(R.string.error_journal_not_exist));
				// 删除本地数据，返回主页面
				JournalUtils.deleteBPJournalFromJournalId(mJournalId);
				setResult(Activity.RESULT_OK);
				finish();
				break;
			}
		}
	};
	
	/**
	 * Fills every field from mData and then applies the locks. Source "0" or "2" counts as device
	 * data, so its values and time become read-only, save is hidden and the only-delete note is
	 * shown.
	 */
	private void reFlashDiaryDetail() {
		if (mData != null) {
			tvJournalTime.setText(DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mData.recordTime), mData.timezonesec));
			//如果是设备生成的数据，不可修改
			if("0".equals(mData.source) || "2".equals(mData.source)){
				etSBP.setTextColor(getResources().getColor(R.color.edit_color));
				etDBP.setTextColor(getResources().getColor(R.color.edit_color));
				etHeartBeat.setTextColor(getResources().getColor(R.color.edit_color));
				etSBP.setEnabled(false);
				etDBP.setEnabled(false);
				etHeartBeat.setEnabled(false);
				tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
				tvJournalTime.setOnClickListener(null);
				tvJournalTime.setCompoundDrawables(null,null,null,null);
				tvSave.setVisibility(View.GONE);
				tvOnlyDelete.setVisibility(View.VISIBLE);
				tvOnlyDelete.setText(getResources().getString(R.string.journal_add_only_delete));
			}
			//检查数值是不是异常
			for (ModuleJournalDataItem mjdi:mData.itemList) {	
				if("Systolic".equals(mjdi.itemCode)){
					etSBP.setVisibility(View.VISIBLE);
					etSBP.setText(mjdi.value);
					//设备生成的数据才显示颜色
					if("0".equals(mData.source) || "2".equals(mData.source)){
						// Systolic colouring: 120–139 shows orange and 140 or more shows abnormal,
						// so 135 is orange and 150 is abnormal. The module tags, when present, are
						// applied after this and may change the colour.
						if(Double.valueOf(mjdi.value) >= 120 && Double.valueOf(mjdi.value) < 140){
							etSBP.setTextColor(getResources().getColor(R.color.journal_orange));
						} else if(Double.valueOf(mjdi.value) >= 140){
							etSBP.setTextColor(getResources().getColor(R.color.text_abnormal));
						}
						if(mDataListBean != null){
							JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(mjdi.itemId, mDataListBean), etSBP, null, null);
						}
					}
				}

				if("Diastolic".equals(mjdi.itemCode)){
					etDBP.setVisibility(View.VISIBLE);
					etDBP.setText(mjdi.value);
					//设备生成的数据才显示颜色
					if("0".equals(mData.source) || "2".equals(mData.source)){
						// Diastolic colouring: 80–89 shows orange and 90 or more shows abnormal.
						if(Double.valueOf(mjdi.value) >= 80 && Double.valueOf(mjdi.value) < 90){
							etDBP.setTextColor(getResources().getColor(R.color.journal_orange));
						} else if(Double.valueOf(mjdi.value) >= 90){
							etDBP.setTextColor(getResources().getColor(R.color.text_abnormal));
						}
						if(mDataListBean != null){
							JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(mjdi.itemId,mDataListBean), etDBP, null, null);
						}
					}
				}
				
				if("Heart rate".equals(mjdi.itemCode)){
					etHeartBeat.setVisibility(View.VISIBLE);
					etHeartBeat.setText(mjdi.value);
					//设备生成的数据才显示颜色
					if("0".equals(mData.source) || "2".equals(mData.source)){
						// A heart rate above 100 or below 50 shows abnormal; for example, 45 or
						// 110 is marked and 70 is not.
						if(Double.valueOf(mjdi.value) > 100 || Double.valueOf(mjdi.value) < 50){
							etHeartBeat.setTextColor(getResources().getColor(R.color.text_abnormal));
						}
						if(mDataListBean != null){
							JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(mjdi.itemId,mDataListBean), etHeartBeat, null, null);
						}
					}
				}
				
				// Flag items only reveal their marker; their values are not read.
				if("AFib".equals(mjdi.itemCode)){
					ivAfib.setVisibility(View.VISIBLE);
				}

				if("Cuff incorrectly placed".equals(mjdi.itemCode) ) {
					llJabnormal.setVisibility(View.VISIBLE);
					llJabnormal1.setVisibility(View.VISIBLE);
				}

				if("Arm movement detected".equals(mjdi.itemCode) ) {
					llJabnormal.setVisibility(View.VISIBLE);
					llJabnormal2.setVisibility(View.VISIBLE);
				}
			}
					
			//服药修改------------------------
			if(!StringUtil.isEmpty(mData.drug)){
				tvOnlyDelete.setText(getResources().getString(R.string.journal_add_only_delete_bp));
				llMedicineContent.setVisibility(View.VISIBLE);// medicine content
				
				tvSave.setVisibility(View.VISIBLE);//完成按钮
				if("1".equals(mData.drug)){
					mIfMedicine = "1";
					ivMedicine.setImageResource(R.drawable.bt_medicine_selected);
					ivMedicineNot.setImageResource(R.drawable.bt_medicine_selected_not);
					llSelectTime.setVisibility(View.VISIBLE);
					if(!StringUtil.isEmpty(mData.drug_time)){
						tvMedicineTime.setText(DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mData.drug_time), mData.timezonesec));
					}
					
				}else{
					mIfMedicine = "0";
					ivMedicine.setImageResource(R.drawable.bt_medicine_selected_not);
					ivMedicineNot.setImageResource(R.drawable.bt_medicine_selected);
					llSelectTime.setVisibility(View.GONE);
				}
				
				etNote.setText(mData.drugRemark);
			}else{
				llMedicineContent.setVisibility(View.GONE);// medicine content
			}
			
			//医生添加的数据，不可修改
			if(("2".equals(mData.source) || "3".equals(mData.source)) && (mFamilyMemberData == null || !mFamilyMemberData.mIfFromJump)){
				etSBP.setEnabled(false);
				etDBP.setEnabled(false);
				etHeartBeat.setEnabled(false);
				tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
				tvJournalTime.setOnClickListener(null);
				tvJournalTime.setCompoundDrawables(null,null,null,null);
				llMedicine.setOnClickListener(null);
				llMedicineNot.setOnClickListener(null);
				tvMedicineTime.setOnClickListener(null);
				tvMedicineTime.setCompoundDrawables(null, null, null, null);
				etNote.setEnabled(false);
				tvSave.setVisibility(View.GONE);
				tvDelete.setVisibility(View.GONE);
				tvOnlyDelete.setVisibility(View.VISIBLE);
				tvOnlyDelete.setText(getResources().getString(R.string.journal_add_only_delete_doctor));
			}else if((mDataListBean != null && "0".equals(mDataListBean.getIfedit()) )){//模组化配置为不可编辑
				etSBP.setEnabled(false);
				etDBP.setEnabled(false);
				etHeartBeat.setEnabled(false);
				tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
				tvJournalTime.setOnClickListener(null);
				tvJournalTime.setCompoundDrawables(null,null,null,null);
				llMedicine.setOnClickListener(null);
				llMedicineNot.setOnClickListener(null);
				tvMedicineTime.setOnClickListener(null);
				tvMedicineTime.setCompoundDrawables(null, null, null, null);
				etNote.setEnabled(false);
				tvSave.setVisibility(View.GONE);
				tvDelete.setVisibility(View.GONE);
				tvOnlyDelete.setVisibility(View.GONE);
			}

			//离线的日记显示提示
			if(!"1".equals(mData.ifoffline) && !StringUtil.isEmpty(mJournalId)){
				tvIfOffline.setVisibility(View.GONE);
			}else{
				tvIfOffline.setVisibility(View.VISIBLE);//"1"的显示，""也显示，只有在线的不显示
				if(!"0".equals(mData.source)&&!"2".equals(mData.source) ){ //非设备生成的数据
					tvIfOffline.setText(getResources().getString(R.string.journal_add_if_offline));
				}else {
					tvIfOffline.setText(getResources().getString(R.string.journal_add_if_offline_device));
				}
			}	
						
		}
	}
	
	//切换当前用户
	private void showPop() {
		backgroundAlpha(this, 0.6f);
		popFamilySelect.show();
	}
	
	/**
	 * The member query runs off the UI thread and the result is used on it. With more than one
	 * member the row becomes a selector; with one member it is shown as plain, unclickable text.
	 */
	private void loadData(){
		new UiTask() {
			@Override
			public void onRun() {
				familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
			}
			
			@Override
			public void onUiRun() {
				if (familyMemberDataList.size() > 1){
					measurePeople.setBackgroundResource(R.drawable.btn_add_diary_white);
					initPopBottomFamMemberSelect(rootView);
					initAdapter();
				}else{
					measurePeople.setBackgroundResource(R.color.white);
					measurePeople.setOnClickListener(null);
					tvName.setCompoundDrawables(null, null, null, null);
					tvName.setTextColor(getResources().getColor(R.color.edit_color));
				}
			}
		}.execute();
	}
	
	/**
	 * A null member is ignored. Otherwise the member becomes the target of the upload and is shown
	 * in the name and avatar views.
	 */
	private void initMember(FamilyMemberData fdm) {
		if (fdm == null) {
			return;
		}
		mFamilyMemberData = fdm;
		mUid = fdm.uid;
		tvName.setText(fdm.realname);
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + fdm.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(fdm.genderNew), ImageLoadOptions.getImageLoadigListener());
	}
	
	// / 初始化popwindows
	private void initPopBottomFamMemberSelect(View parent) {
		// Picking a row closes the popup, stores the index for later rotations, switches the
		// member and moves the adapter's highlight.
		popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popFamilySelect.dismiss();
				selectPos = position;
				initMember(familyMemberDataList.get(selectPos));
				//切换选择时，adapter内的view会有对应变化显示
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
	
	/**
	 * In portrait, more than four members cap the list at 4.5 rows of 70 dp; for example, six
	 * members give a height of 315 dp converted to pixels, and the half row shows the list can
	 * scroll. In landscape the list fills its parent.
	 */
	private void initAdapter(){
		//取出ListView
		ListView lv = popFamilySelect.getListView();
		//得到ListView的布局参数
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			params.height = (familyMemberDataList.size() > 4) ? (int) (DensityUtil.dip2px(this,70)*4.5) : ViewGroup.LayoutParams.WRAP_CONTENT;
		}else{
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		
		familySelectAdapter.setData(familyMemberDataList);
		familySelectAdapter.setSelectIndex(selectPos);
	}
	
	/**
	 * Applies the given alpha to the whole window; 1 restores full opacity.
	 */
	public void backgroundAlpha(Activity mContext, float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mContext.getWindow().setAttributes(lp);
	}
	
}
