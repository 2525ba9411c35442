/*
 * Runs one screen that either adds a new blood-fat journal entry or shows and edits an existing
 * one whose value sits in the item with code "Total Cholesterol". onCreate reads the intent extras
 * and picks a mode: with neither a journal id nor an offline id it loads family members for the
 * owner picker; otherwise EditDiaryDetail locks the screen down and fills it from mData through
 * mHandler. Saving and deleting run on SingleTask background threads that call HttpUtils and then
 * post message codes back to mHandler, which shows dialogs and toasts and finishes with a result
 * on the main thread. The value field's text watcher keeps mACValue and mACMmolValue in step, and
 * checkData and the upload read them. onConfigurationChanged rebuilds the views and restores the
 * typed value, the picked time and the chosen member.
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
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Serves as the click listener for back, save, delete, the time field and the member selector, so
 * every tap on those views goes through onClick and its fast-repeat guard.
 */
public class EditJournalBFActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Message codes for mHandler, so that work done on background threads can show dialogs and
	 * toasts and finish the activity on the main thread.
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

	private ImageView ivBack;
	private ImageView ivAvatar;
	
	private TextView tvTitle;
	private TextView tvName;
	private TextView tvSaveTo;
	private TextView tvJournalTime;
	/**
	 * The value entry field; initView sets its input type and length limit by language, so that
	 * only mmol input may hold a decimal point.
	 */
	private HWEditText etAC;
	private TextView tvSave;
	private TextView tvDelete;
	private TextView tvOnlyDelete;
	private TextView tvIfOffline;
	
	private LinearLayout llPaperInformation;
	private TextView tvSerialNumber;
	private TextView tvOpenDate;
	
	private TextView tvACUnit;
	
	/**
	 * Kept as a field so the anonymous listeners, tasks and the handler can reach the activity.
	 */
	private Activity mContext = this;

	private Dialog mProgressDialog;
	
	/**
	 * The uid whose record is saved or deleted; it starts as the logged-in user and is replaced by
	 * the member's uid in EditDiaryDetail or initMember.
	 */
	private String mUid;
	
	private String mACValue = "";						// ac value in mg(default and simp)

	private String mACMmolValue = "";					// ac value in mmol(only simp)

	DiaryTimePickerPopWindow dayPopWindow;				// 时间选择窗口

	private PopFamilySelect popFamilySelect;
	private View rootView;
	private FamilySelectAdapter familySelectAdapter;	// 家属选择

	private List<FamilyMemberData> familyMemberDataList;

	private View measurePeople;
	private int selectPos = 0;							// familySelectAdapter 选中项 pos

	private String mDateFormat = "MMM. dd, yyyy HH:mm";		// 时间格式
	
	/**
	 * Last time string chosen in the picker; empty until the user picks one, and re-applied after
	 * a configuration change.
	 */
	private String mEditTime = "";
	/**
	 * Snapshot of the value field text, taken just before onConfigurationChanged throws away the
	 * old views.
	 */
	private String mEditDataAC = "";
	
	private DataTypeSettingReturn.DataListBean mDataListBean;//康维模块
	
	/**
	 * Owner of the record, taken from the "people" extra in edit mode or from the picker in add
	 * mode.
	 */
	private FamilyMemberData mFamilyMemberData;
	
	/**
	 * The record being edited, from the "data" extra; reFlashDiaryDetail, the unchanged-save check
	 * and uploadJournal read its time, timezone and items.
	 */
	private ModuleJournalData mData;
	
	/**
	 * The server id of the record; when this and mOfflineId are both empty the screen is in add
	 * mode.
	 */
	private String mJournalId;
	private String mOfflineId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_journal_bf);
		// Both the display in tvJournalTime and the parse in uploadJournal use mDateFormat, so the
		// shown text can always be parsed back to seconds.
		if (Utils.isChineseLanguage()){
			mDateFormat = "yyyy/MM/dd HH:mm";
		} else {
			mDateFormat = "MMM. dd, yyyy HH:mm";
		}
		// Built once here and kept across configuration changes, unlike the views, which initView
		// looks up again after each rebuild.
		popFamilySelect = new PopFamilySelect(this, findViewById(R.id.tv_title));//初始化，放入页面的最上料
		familySelectAdapter = new FamilySelectAdapter(this);
		popFamilySelect.getListView().setAdapter(familySelectAdapter);
		// initView must run before initEvent, because initEvent attaches listeners to the views
		// initView has just found.
		initView();
		initEvent();
		mUid = User.getInstance().getUid();//获取自己
		Intent intent = getIntent();
		mJournalId = intent.getStringExtra("journalid");//获取编辑日记ID
		mOfflineId = intent.getStringExtra("offlineid");
		mData = (ModuleJournalData) intent.getSerializableExtra("data");//获取编辑日记data数据
		mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");
		mDataListBean = (DataTypeSettingReturn.DataListBean) intent.getSerializableExtra("moduledatabean");//获取康维模块


		// Edit mode also locks portrait; add mode may rotate, which goes through
		// onConfigurationChanged instead of recreating the activity.
		if(StringUtil.isEmpty(mJournalId) && StringUtil.isEmpty(mOfflineId)){//判断是否是新增日记页 true:add false:edit
			loadData();
		} else {
			EditDiaryDetail();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //锁定竖屏
		}
	}

	/**
	 * Called when the activity handles the change itself instead of being recreated, so fields
	 * survive but the layout is inflated again and every view reference must be renewed.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanger.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		super.onConfigurationChanged(newConfig);
		// Read before setContentView, which replaces etAC with a fresh empty field.
		mEditDataAC = etAC.getText().toString();
		setContentView(R.layout.activity_edit_journal_bf);
		
		initView();
		popFamilySelect.update();
		initEvent();
		// Running the mode setup again resets the time and value to their defaults or to mData;
		// the delayed task below puts the user's edits back.
		if(StringUtil.isEmpty(mJournalId) && StringUtil.isEmpty(mOfflineId)){
			loadData();
		} else {
			EditDiaryDetail();
		}
		// The open picker was shown for the old views, so it is closed and reopened against the
		// new tvJournalTime.
		if(dayPopWindow != null){
			if(dayPopWindow.isShowing()){
				dayPopWindow.dismiss();
				showDaySelect();
			}
		}
		// The 200 ms delay places this after the GET_DIARY_SUCCESS message queued by
		// EditDiaryDetail, so the restored time and value overwrite the ones reloaded from mData.
		// initMember brings back the chosen member's name, avatar and uid, which initView reset to
		// the logged-in user.
		mHandler.postDelayed(new Runnable() {
			
			  @Override
			  public void run() {
				  if(!StringUtil.isEmpty(mEditTime)==true){
						tvJournalTime.setText(mEditTime);
					}
				  if(!StringUtil.isEmpty(mEditDataAC)==true){
						etAC.setText(mEditDataAC);
					}
				  initMember(mFamilyMemberData);
			  }
		}, 200);
	}
	
	/**
	 * Finds every view and puts it in its add-mode state: the logged-in user's name and avatar,
	 * the current time, and the delete, offline and paper rows hidden. Edit mode changes these
	 * afterwards.
	 */
	private void initView(){
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.journal_add_data));
		ivBack = (ImageView) findViewById(R.id.ib_back);
		rootView = findViewById(R.id.root_view);
		measurePeople = findViewById(R.id.measure_people);//menu的选中按钮
		ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar,
				ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
		tvName = (TextView) findViewById(R.id.tvName);
		tvName.setText(User.getInstance().getRealname().toString());
		tvSaveTo = (TextView) findViewById(R.id.tvSaveTo);
		tvJournalTime = (TextView) findViewById(R.id.tvJournalTime);
		// Current time, formatted with the device's current timezone offset.
		tvJournalTime.setText(DateFormatUtil.ZoneTimeConvertString(mDateFormat, System.currentTimeMillis(), DateFormatUtil.getCurTimezonesec()));
		etAC = (HWEditText) findViewById(R.id.etAC);
		tvSave = (TextView) findViewById(R.id.tvSave);
		tvDelete = (TextView) findViewById(R.id.tvDelete);
		tvDelete.setVisibility(View.GONE);
		tvOnlyDelete = (TextView) findViewById(R.id.tvOnlyDelete);
		tvOnlyDelete.setVisibility(View.GONE);
		tvIfOffline = (TextView) findViewById(R.id.tvIfOffline);
		tvIfOffline.setVisibility(View.GONE);
		
		llPaperInformation = (LinearLayout) findViewById(R.id.llPaperInformation);
		tvSerialNumber = (TextView) findViewById(R.id.tvSerialNumber);
		tvOpenDate = (TextView) findViewById(R.id.tvOpenDate);
		llPaperInformation.setVisibility(View.GONE);
		
		tvACUnit = (TextView) findViewById(R.id.tvACUnit);
		// mmol input takes a decimal and up to 5 characters; mg input takes digits only and up to
		// 3 characters, which covers the 40 to 600 range that checkData enforces.
		if (Utils.isSimplifiedChinese()){
			tvACUnit.setText(mContext.getResources().getString(R.string.setting_ac_unit1));
			etAC.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
			etAC.setFilters(new InputFilter[]{
					new InputFilter.LengthFilter(5)
			});
		} else {
			tvACUnit.setText(mContext.getResources().getString(R.string.setting_ac_unit));
			etAC.setInputType(InputType.TYPE_CLASS_NUMBER);
			etAC.setFilters(new InputFilter[]{
				    new InputFilter.LengthFilter(3)
				});
		}

	}
	
	private void initEvent(){
		ivBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
		tvJournalTime.setOnClickListener(this);
		measurePeople.setOnClickListener(this);
		etAC.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// String.matches has to match the whole text, so this clears only a lone "0"; "05"
				// or "0.5" stays. Clearing it fires the watcher again with empty text, which
				// resets both stored values.
				if (etAC.getText().toString().matches("^0")){
					etAC.setText("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtil.isEmpty(etAC.getText().toString())){
					mACValue = "";
					mACMmolValue = "";
				} else if (Utils.isSimplifiedChinese()){
					if (!mACMmolValue.equals(etAC.getText().toString())){
						mACMmolValue = etAC.getText().toString();
						try {
							// Mode 1 turns the typed mmol number into the value kept in mACValue,
							// the mg field per its comment.
							mACValue = Utils.cholesterolExchange(1, Double.valueOf(etAC.getText().toString()));
						} catch (NumberFormatException e) {
							// A value that does not parse leaves mACValue empty, so checkData
							// refuses the save.
							mACValue = "";
						}
					}
				} else {
					if (!mACValue.equals(etAC.getText().toString())){
						mACValue = etAC.getText().toString();
						// mg text is stored as typed, and mode 0 derives the mmol value from it.
						mACMmolValue = Utils.cholesterolExchange(0, Double.valueOf(etAC.getText().toString()));
					}
				}
			}
		});
	}
	
	/**
	 * Receives the time string chosen in the picker, already formatted for display; it is kept in
	 * mEditTime so it survives a configuration change.
	 */
	DiaryTimePickerPopWindow.TimeCallBackInterface timeCallBackInterface = new DiaryTimePickerPopWindow.TimeCallBackInterface() {

		@Override
		public void setTime(String remark) {
			tvJournalTime.setText(remark);
			mEditTime = remark;
		}
	};

	/**
	 * Built with no Looper argument while the activity is constructed, so it binds to the main
	 * thread and handleMessage may touch views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Closes and drops any dialog already showing, so only one progress dialog is ever
				// open; msg.obj carries its text.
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
				case PUBLISH_SUCCESS:
					try {
						// RESULT_OK tells the calling screen that the record changed.
						setResult(RESULT_OK);
						finish();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				case DELETE_SUCCESS:
					// Removes the local copy keyed by the journal id before the screen closes with
					// RESULT_OK.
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
				case ADD_DB_DIARY_SUCCESS:
					Utils.showToast(mContext, getString(R.string.off_line_synchronous));
					setResult(RESULT_OK);
					finish();
					break;
				case UPLOAD_DIARY_FAIL:
					// Sent when the upload returns code "0207". The local copy keyed by the
					// offline id is deleted as soon as the dialog opens, and the result is set
					// only when an offline id was present.
					try {
						DialogUtils.showAlarmDialog(mContext, null, getString(R.string.diary_off_line_repeat), null, new MyDialogClickInterface() {
							
							@Override
							public void onClick() {
								if(!StringUtil.isEmpty(mOfflineId)){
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
				case GET_DIARY_SUCCESS: 
					try {
						reFlashDiaryDetail();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				case GET_DIARY_DETAIL_FAIL:
					// Shows the failure dialog and deletes the local copy keyed by the journal id
					// straight away; closing the dialog finishes, with RESULT_OK when a journal id
					// exists.
					try {
						DialogUtils.showAlarmDialog(mContext, null, getString(R.string.diary_get_detail_fail), null, new MyDialogClickInterface() {
							
							@Override
							public void onClick() {
								if(!StringUtil.isEmpty(mJournalId)){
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
				case UPDATE_DB_DIARY_FAIL:
					// Both dialog buttons behave the same way: finish, with RESULT_OK only when an
					// offline id is present.
					try {
						DialogUtils.showSingleChoiceDialog(mContext, null, getString(R.string.diary_off_line_update), null, null, new MyDialogClickInterface() {
							
							@Override
							public void onClick() {
								if(!StringUtil.isEmpty(mOfflineId)){
									setResult(RESULT_OK);
								}
								finish();
							}
						}, new MyDialogClickInterface() {
							
							@Override
							public void onClick() {
								if(!StringUtil.isEmpty(mOfflineId)){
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
					// Posted by EditDiaryDetail when no record data was passed in; either button
					// closes the screen with RESULT_OK.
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
				case JOURNAL_SAVE_OFFLINE_FAIL:
					// Retry clicks tvSave again, which reruns the network gate, checkData and the
					// whole upload; cancel passes no handler.
					DialogUtils.showComplexChoiceDialog(mContext, null, getResources().getString(R.string.journal_save_offline_fail), getResources().getString(R.string.retry), getResources().getString(R.string.dialog_cancle), new MyDialogClickInterface() {
						
						@Override
						public void onClick() {
							tvSave.performClick();
						}
					},null);
					break;
				case JOURNAL_IS_NOT_EXIST:
					// Deletes the local copy keyed by the journal id, then closes the screen with
					// RESULT_OK.
					Utils.showToast(mContext, getResources().getString(R.string.error_journal_not_exist));
					JournalUtils.deleteBFJournalFromJournalId(mJournalId);
					setResult(RESULT_OK);
					finish();
					break;
			}
			
		}
	};

	/**
	 * Switches the screen into edit mode. reFlashDiaryDetail, reached through GET_DIARY_SUCCESS,
	 * may then lock it further depending on where the record came from.
	 */
	private void EditDiaryDetail(){
		// A record with no server id, or any edit while offline, becomes view-only: both buttons
		// are greyed and their listeners removed, and the value and time can't be changed.
		if(StringUtil.isEmpty(mJournalId) || !Utils.isNetWorkConnect(mContext)){
			//编辑不可用时只能查看
			tvDelete.setTextColor(getResources().getColor(R.color.hint_color));
			tvSave.setTextColor(getResources().getColor(R.color.hint_color));
			tvDelete.setBackgroundResource(R.drawable.shape_gray_journal);
			tvSave.setBackgroundResource(R.drawable.shape_gray_journal);
			tvDelete.setOnClickListener(null);
			tvSave.setOnClickListener(null);
			etAC.setEnabled(false);
			tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
			tvJournalTime.setOnClickListener(null);
			tvJournalTime.setCompoundDrawables(null, null, null, null);
		}
		tvTitle.setText(R.string.journal_edit_data);
		tvDelete.setVisibility(View.VISIBLE);
		tvSaveTo.setVisibility(View.GONE);
		// In edit mode the owner is fixed, so the member selector loses its background and its
		// click handler.
		measurePeople.setBackgroundResource(R.color.white);
		measurePeople.setOnClickListener(null);
		tvName.setCompoundDrawables(null, null, null, null);
		tvName.setTextColor(getResources().getColor(R.color.edit_color));
		if(mFamilyMemberData != null){
			ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mFamilyMemberData.avatar, ivAvatar,
					ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
			tvName = (TextView) findViewById(R.id.tvName);
			tvName.setText(mFamilyMemberData.realname);
			// Switching mUid makes save and delete act on the member's records instead of the
			// logged-in user's.
			mUid = mFamilyMemberData.uid;
			if(mFamilyMemberData.mIfFromJump){
				ivAvatar.setVisibility(View.GONE);
			} else {
				ivAvatar.setVisibility(View.VISIBLE);
			}
		}
		// Sent as a message, so the fields are filled only after the current onCreate or
		// onConfigurationChanged call returns.
		if(mData != null){
			mHandler.sendEmptyMessage(GET_DIARY_SUCCESS);
		} else {
			mHandler.sendEmptyMessage(GET_OFFLINE_DIARY_DETAIL_FAIL);
		}

	}

	/**
	 * Hides the keyboard, opens a new picker seeded with the shown time, and dims the window to
	 * alpha 0.5; the dismiss listener sets alpha back to 1. The picker sits at the bottom in
	 * portrait and in the center in landscape.
	 */
	private void showDaySelect(){
		//隱藏虛擬鍵盤
		InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanger.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		dayPopWindow = new DiaryTimePickerPopWindow(mContext);
		dayPopWindow.RigisterTimeCallBack(timeCallBackInterface);
		dayPopWindow.setDiaryTime(tvJournalTime.getText().toString());
		dayPopWindow.ChangeAdapter();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			dayPopWindow.showAtLocation((View) findViewById(R.id.tvJournalTime),
					Gravity.BOTTOM,0, 0);
		} else {
			dayPopWindow.showAtLocation((View) findViewById(R.id.tvJournalTime),
					Gravity.CENTER,0, 0);
		}
		dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				mContext.getWindow().setAttributes(lp);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Returns early when ClickUtils reports a fast repeat, so a double tap can't start two
		// uploads or deletes.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
			case R.id.measure_people:
				// 家属选择
				showPop();
				break;
		case R.id.tvDelete:
			// Deleting is allowed in add mode, or whenever the network is up.
			if((StringUtil.isEmpty(mOfflineId) && StringUtil.isEmpty(mJournalId)) || Utils.isNetWorkConnect(mContext) == true){
				// Only a null id takes the plain leave path; any other value, even an empty
				// string, goes to the confirm dialog and DeleteJournal.
				if(mJournalId == null){
					//离线保存 || 未保存
					this.onBackPressed();
				} else {
					DialogUtils.showComplexChoiceDialog(mContext, null, getResources().getString(R.string.journal_if_delete)
							, getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancle)
							, new MyDialogClickInterface() {
								
								@Override
								public void onClick() {
									DeleteJournal();
									
								}
							}, null);
				}
			} else {
				Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
			}
			break;
		case R.id.tvJournalTime:
			showDaySelect();
			break;
		case R.id.tvSave:
			// Saving is allowed in add mode, or whenever the network is up; an offline edit gets a
			// network toast.
			if((StringUtil.isEmpty(mOfflineId) && StringUtil.isEmpty(mJournalId))|| Utils.isNetWorkConnect(mContext) == true){
				if(checkData()==true){
					//隐藏键盘
					SoftKeyboardUtil.hide(mContext);
					FamilyDataService.insertForNewPos(mUid);
					String totalCholesterol = "";
					// Finds the stored value of the "Total Cholesterol" item to compare it with
					// the field text.
					for (ModuleJournalDataItem data : mData.itemList) {
						if("Total Cholesterol".equals(data.itemCode)){
							totalCholesterol = data.value;
						}
					}
					// An existing record with unchanged time and text finishes at once with no
					// request. For example, stored "180" with the text still "180" skips the
					// upload, while "181" goes on to upload.
					if(!StringUtil.isEmpty(mJournalId) && DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mData.recordTime), mData.timezonesec).equals(tvJournalTime.getText().toString())
							&& totalCholesterol.equals(etAC.getText().toString())){
						mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
						return;
					}
					// The progress dialog opens before the background upload starts; uploadJournal
					// always posts DISMISS_PROGRESS_DIALOG when it is done.
					showDialog();
					uploadJournal();
				}
			} else {
				Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
			}
			break;
		}
	}
	
	/**
	 * Builds and sends the upload on a SingleTask thread and reports each outcome to mHandler
	 * through a message code.
	 */
	private void uploadJournal(){
		new SingleTask(){

			@Override
			public void onRun() {
				try {
					hcModuleUploadhealthlogPost post = new hcModuleUploadhealthlogPost();
					post.setUid(mUid);
					// An edit keeps the record's own diary id and timezone fields. A new record
					// sends none of them, and its time is parsed in the device's current timezone.
					if(StringUtil.isEmpty(mJournalId)==false){
						post.setDiaryId(mJournalId);
						post.setTimezone(mData.timezone);
						post.setTimezonesec(mData.timezonesec);
					}
	//				带着时区上传
					long recordSecond = DateFormatUtil.StringConvertZoneTime(mDateFormat, tvJournalTime.getText().toString(), !StringUtil.isEmpty(mJournalId) ? mData.timezonesec : DateFormatUtil.getCurTimezonesec()) + JournalUtils.getNowSecond();
					// If the shown time still equals the stored record time formatted in its own
					// timezone, the original recordTime is sent unchanged, along with the timezone
					// fields set above. Otherwise the time is re-parsed in the timezone it is shown
					// in: the record's own, or the device's current one for a new record.
					if(StringUtil.isEmpty(mJournalId)==false && DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mData.recordTime), mData.timezonesec).equals(tvJournalTime.getText().toString())){
						post.setRecordTime("" + mData.recordTime);
					} else {
						post.setRecordTime("" + recordSecond);
					}

					// The logged-in user is sent as the acting uid, while the uid set above may
					// belong to a family member.
					post.setActiveuid(User.getInstance().getUid());

					AddModularData data = new AddModularData();
					data.typeId = "4";
					// Copies the id and unit of every item in mData; only the "Total Cholesterol"
					// item gets a new value, taken from the field text, and the others are sent
					// with no value.
					for (ModuleJournalDataItem dataitem: mData.itemList){
						AddModularDataItem item = new AddModularDataItem();
						item.item_id = dataitem.itemId;
						if("Total Cholesterol".equals(dataitem.itemCode)){
							item.itemValue = etAC.getText().toString();
						}
						item.itemUnit = dataitem.itemUnit;
						item.unitText = dataitem.unitText;
						data.itemList.add(item);
					}
					// The item list goes out as one JSON string inside the dataList parameter.
					String dataList = JsonUtil.object2Json(data).toString();
					post.setDataList(dataList);
					post.setDistinguish("000000");
					post.setLanguage(Utils.getLanguage());
					post.setAppFrom(JumpData.appType);
					UploadJournalReturn ujr = HttpUtils.hcModuleUploadhealthlog(post);
					if(ujr != null && "true".equals(ujr.getStatus())){
						// A "0" stillmember reply on a success drops the local family link and
						// shows a toast, unless the member came from a jump; the save still counts
						// as published.
						if("0".equals(ujr.getStillmember())){
							if(mFamilyMemberData != null && !mFamilyMemberData.mIfFromJump){
								String message = mContext.getResources().getString(R.string.journal_upload_family_error);
								Message msg = new Message();
								msg.what = SHOW_TOAST_MESSAGE;
								msg.obj = message;
								mHandler.sendMessage(msg);
								FamilyDataService.delWithUid(User.getInstance().getUid(), mFamilyMemberData.uid);
							}
						}
						mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
					} else if(ujr != null && ujr.getCode().equals("0207")) {
						mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
					} else {
						//上线online错误处理
						if(mJournalId != null){
							Message msg = new Message();
							msg.what = SHOW_TOAST_MESSAGE;
							msg.obj = getResources().getString(R.string.network_warning2);
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = getResources().getString(R.string.unkown_error);
					mHandler.sendMessage(msg);
				}
				// Runs after both success and exception, so the progress dialog never stays open.
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}.execute();
	}
	
	/**
	 * Deletes the record on the server from a SingleTask thread and reports the outcome to
	 * mHandler, which removes the local copy on success.
	 */
	private void DeleteJournal(){	
		SingleTask task = new SingleTask() {

			@Override
			public void onRun() {
				// The network check returns before any progress dialog is shown, so nothing needs
				// to be dismissed on this path.
				if (!Utils.getNetWorkStatus(mContext)) {
					String message = getResources().getString(R.string.connection_error);
					Utils.showToast(mContext, message);
					return;
				}
				Message msg = new Message();
				msg.what = SHOW_PROGRESS_DIALOG;
				msg.obj = getResources().getString(R.string.sharing);
				mHandler.sendMessage(msg);
				try {
					DiaryPost post = new DiaryPost();
					post.setDiaryId(mJournalId);
					post.setUid(mUid);
					post.putParam("typeId", "4");
					post.putParam("activeuid", User.getInstance().getUid());
					DeleteJournalReturn djr = HttpUtils.hcModuleDeleteHealthLogs(post);
					// On "true" the record is deleted, and a "0" stillmember reply adds a toast;
					// any other status is turned into a toast message by its error code.
					if ("true".equals(djr.getStatus())) {
						if("0".equals(djr.getStillmember())){
							if(mFamilyMemberData != null && !mFamilyMemberData.mIfFromJump){
								String message = mContext.getResources().getString(R.string.journal_upload_family_error);
								Message msgFail = new Message();
								msgFail.what = SHOW_TOAST_MESSAGE;
								msgFail.obj = message;
								mHandler.sendMessage(msgFail);
							}
						}
						mHandler.sendEmptyMessage(DELETE_SUCCESS);
					} else {
						ErrorMessageUtils.handleError(djr);
						String message = ErrorMessageUtils.getErrorMessage(mContext, djr.getCode(), null);
						Message msgFail = new Message();
						msgFail.what = SHOW_TOAST_MESSAGE;
						msgFail.obj = message;
						mHandler.sendMessage(msgFail);
					}
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
					Message msgFail = new Message();
					msgFail.obj = getString(R.string.unkown_error);
					msgFail.what = SHOW_TOAST_MESSAGE;
					mHandler.sendMessage(msgFail);
				}
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		};
		task.execute();
	}
	
	/**
	 * Posts the upload progress message, so it can be called from any thread.
	 */
	private void showDialog(){
		Message msg = new Message();
		msg.what = SHOW_PROGRESS_DIALOG;
		msg.obj = getResources().getString(R.string.uploading);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Returns false, after a toast, for an empty field or a value out of range, and true
	 * otherwise.
	 */
	private boolean checkData(){
		if(TextUtils.isEmpty(etAC.getText().toString())){
			String message = getResources().getString(R.string.error_null_journal);
			Utils.showToast(mContext, message);
			return false;
		}
		if (Utils.isSimplifiedChinese()){
			// mmol is checked against 1 to 15.5 and mg against 40 to 600, so mACMmolValue or
			// mACValue must already be filled by the text watcher or reFlashDiaryDetail for the
			// active unit. An mmol text that does not parse, such as ".", leaves mACValue empty.
			if (StringUtil.isEmpty(mACValue) || Double.valueOf(mACMmolValue) < 1 || Double.valueOf(mACMmolValue) > 15.5){
				Utils.showBFExceptionToast(mContext);
				return false;
			}
		} else if (Integer.valueOf(mACValue) < 40 || Integer.valueOf(mACValue) > 600){
			Utils.showBFExceptionToast(mContext);
			return false;
		}
		return true;
	}
	
	/**
	 * Fills the fields from mData and then locks the controls according to the record's source and
	 * the module's ifedit setting; does nothing when mData is null.
	 */
	private void reFlashDiaryDetail(){
		if(mData == null) return;
		// Shown in the record's own timezone, so the unchanged-time checks in save and upload
		// compare the same string.
		tvJournalTime.setText(DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mData.recordTime), mData.timezonesec));
		// For sources "0" and "2" the value and time are locked, Save is hidden, and the
		// delete-only button is shown.
		if("0".equals(mData.source) || "2".equals(mData.source)){//手动输入和X1
			etAC.setTextColor(getResources().getColor(R.color.edit_color));
			etAC.setEnabled(false);
			tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
			tvJournalTime.setOnClickListener(null);
			tvJournalTime.setCompoundDrawables(null, null, null, null);
			tvSave.setVisibility(View.GONE);
			tvOnlyDelete.setVisibility(View.VISIBLE);
		}
		for (ModuleJournalDataItem dataItem : mData.itemList) {
			if("Total Cholesterol".equals(dataItem.itemCode)){
				etAC.setVisibility(View.VISIBLE);
				etAC.setText(dataItem.value);
				if (Utils.isSimplifiedChinese()){
					// Under simplified Chinese the stored value is treated as mmol and converted
					// with mode 1; otherwise it is the mg value and mode 0 gives mmol.
					mACValue = Utils.cholesterolExchange(1, Double.valueOf(dataItem.value));
					mACMmolValue = dataItem.value;
				} else {
					mACValue = dataItem.value;
					mACMmolValue = Utils.cholesterolExchange(0, Double.valueOf(dataItem.value));
				}
				if("0".equals(mData.source) || "2".equals(mData.source)){
					// mg values above 200 or below 130 use the abnormal colour; for example "220"
					// is marked and "150" is not. Module tags may then override the colour.
					if(!StringUtil.isEmpty(mACValue) && (Double.valueOf(mACValue)>200 || Double.valueOf(mACValue)<130)){
						etAC.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
					} else {
						etAC.setTextColor(mContext.getResources().getColor(R.color.edit_color));
					}
					//唯读判断
					if(mDataListBean != null){
						JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(dataItem.itemId, mDataListBean), etAC, null, null);
					}
				}
			}
		}
		// Sources "2" and "3" are locked fully unless the member came from a jump, leaving only
		// the delete-only button with its own label.
		if(("2".equals(mData.source) || "3".equals(mData.source))
				&& (mFamilyMemberData == null || !mFamilyMemberData.mIfFromJump)){
			etAC.setEnabled(false);
			tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
			tvJournalTime.setOnClickListener(null);
			tvJournalTime.setCompoundDrawables(null, null, null, null);
			tvSave.setVisibility(View.GONE);
			tvOnlyDelete.setVisibility(View.VISIBLE);
			tvDelete.setVisibility(View.GONE);
			tvOnlyDelete.setText(getResources().getString(R.string.journal_add_only_delete_doctor));
		} else if (mDataListBean != null && "0".equals(mDataListBean.getIfedit())){
			//唯读
				etAC.setEnabled(false);
				tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
				tvJournalTime.setOnClickListener(null);
				tvJournalTime.setCompoundDrawables(null, null, null, null);
				tvSave.setVisibility(View.GONE);
				tvDelete.setVisibility(View.GONE);
				tvOnlyDelete.setVisibility(View.GONE);
		}

		// The offline notice appears when the record is marked offline ("1") or has no server id;
		// its text depends on the source.
		if("1".equals(mData.ifoffline) || StringUtil.isEmpty(mJournalId)){
			tvIfOffline.setVisibility(View.VISIBLE);
			if("0".equals(mData.source) || "2".equals(mData.source)){//手动X1::设备
				tvIfOffline.setText(getResources().getString(R.string.journal_add_if_offline_device));
			} else {
				tvIfOffline.setText(getResources().getString(R.string.journal_add_if_offline));
			}
		} else {
			tvIfOffline.setVisibility(View.GONE);
		}
		// The paper row appears only when both the serial number and the open date are present;
		// the date is shown as yyyy/MM/dd in the record's timezone.
		if(!StringUtil.isEmpty(mData.serialNumber) && !StringUtil.isEmpty(mData.opendate)){
			llPaperInformation.setVisibility(View.VISIBLE);
			tvSerialNumber.setText(mData.serialNumber);
			tvOpenDate.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd", Long.valueOf(mData.opendate), mData.timezonesec));
		} else {
			llPaperInformation.setVisibility(View.GONE);
		}
	}

	private void showPop() {
		// Dims the window to 0.6; the dismiss listener set in initPopBottomFamMemberSelect sets it
		// back to 1.
		backgroundAlpha(this,0.6f);
		popFamilySelect.show();
	}

	/**
	 * Queries family members on a worker and applies the result in onUiRun; more than one entry
	 * turns on the selector, and a single entry makes it a static label.
	 */
	private void loadData() {
		new UiTask(){

			@Override
			public void onRun() {
				familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
			}

			@Override
			public void onUiRun() {
				if(familyMemberDataList.size() > 1){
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
	 * Ignores null; otherwise sets mFamilyMemberData and mUid, so the next save goes to this
	 * member, and shows their name and avatar.
	 */
	private void initMember(FamilyMemberData familyMemberData) {
		if(familyMemberData == null) return;
		mFamilyMemberData = familyMemberData;
		mUid = familyMemberData.uid;
		tvName.setText(familyMemberData.realname);
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + familyMemberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(familyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
	}

	private void initPopBottomFamMemberSelect(View view) {
		// A tap closes the popup, remembers the position for redraws, makes that member the owner,
		// and marks the row as selected.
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
				backgroundAlpha(mContext, 1f);
			}
		});
	}


	/**
	 * In portrait, more than four members caps the list at 4.5 rows of 70 dp, so a half row shows
	 * that it scrolls; for example six members get 315 dp. Landscape uses the full height.
	 */
	private void initAdapter() {
		ViewGroup.LayoutParams params = popFamilySelect.getListView().getLayoutParams();
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			params.height=(familyMemberDataList.size() > 4 ? (int)(DensityUtil.dip2px(this, 70) * 4.5) : ViewGroup.LayoutParams.WRAP_CONTENT); //70-》adapter_family_select_item height
		} else {
			params.height= (ViewGroup.LayoutParams.MATCH_PARENT);
		}

		familySelectAdapter.setData(familyMemberDataList);
		familySelectAdapter.setSelectIndex(selectPos);
	}
	/** 设置添加屏幕的背景透明度
	 * @param activity Activity
	 * @param bgAlpha 透明度 */
	public void backgroundAlpha(Activity activity, float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

}
