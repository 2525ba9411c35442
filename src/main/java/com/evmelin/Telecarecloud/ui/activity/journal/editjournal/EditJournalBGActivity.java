/*
 * Adds a new blood glucose journal entry or edits an existing one. Each entry has a record time, a
 * situation (time state), a glucose value and the person it belongs to. On the add path the family
 * member list is loaded so the user can pick whose entry it is. On the edit path the form is
 * filled from the ModuleJournalData passed in the intent, and fields are locked depending on the
 * entry's source, the module settings and the network. Save and delete run as background
 * SingleTask calls to HttpUtils, which post message codes to mHandler so dialogs, toasts and
 * finishing happen on the main thread. Because the layout is re-inflated on configuration changes,
 * user edits are kept in the mEdit* fields and put back afterwards.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.editjournal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.evmelin.Telecarecloud.mio3.C21.model.SituationUtils;
import com.evmelin.Telecarecloud.mio3.adapter.FamilySelectAdapter;
import com.evmelin.Telecarecloud.mio3.view.PopFamilySelect;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.DeleteJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.DiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalSelectTimeStatePopWindow;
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

public class EditJournalBGActivity extends BaseActivity implements
		View.OnClickListener {
	
	
	
	/**
	 * Message codes for mHandler. mHandler is created while the activity is constructed on the
	 * main thread, so background tasks send these codes instead of touching views directly.
	 */
	private static final int SHOW_PROGRESS_DIALOG = 0;
	private static final int DISMISS_PROGRESS_DIALOG = 1;
	private static final int SHOW_TOAST_MESSAGE = 3;// 显示吐丝信息
	private static final int PUBLISH_SUCCESS = 4;// 上传数据成功
	private static final int DELETE_SUCCESS = 7;
	private static final int GET_DIARY_SUCCESS = 8;
	private static final int ADD_DB_DIARY_SUCCESS = 9;
	private static final int UPLOAD_DIARY_FAIL = 10;
	private static final int UPDATE_DB_DIARY_FAIL = 13;
	private static final int GET_DIARY_DETAIL_FAIL = 12;
	private static final int GET_OFFLINE_DIARY_DETAIL_FAIL = 14;
	private static final int JOURNAL_SAVE_OFFLINE_FAIL = 15;
	private static final int JOURNAL_IS_NOT_EXIST = 16;
	/**
	 * The activity itself, kept in a field so anonymous listeners and helpers that need an
	 * Activity can reach it.
	 */
	private Activity mContext = EditJournalBGActivity.this;
	
	/**
	 * Passed in as "journalid". If it or mOfflineId is non-empty, onCreate and
	 * onConfigurationChanged take the edit path; the save and delete code also use it to tell an
	 * existing entry from a new one.
	 */
	private String mJournalId;
	private String mOfflineId;
	/**
	 * Situation type kept as a decimal string. It is parsed back with Integer.valueOf whenever its
	 * label is shown, so any value stored here must stay numeric.
	 */
	private String mTimeState = "";
	/**
	 * mBGValue and mBGMmolValue hold the same reading in two forms. In simplified Chinese mode the
	 * typed text goes into mBGMmolValue and mBGValue comes from glucoseUnitExchange(1, ...);
	 * otherwise it is the other way round with mode 0. checkData reads whichever field matches the
	 * locale.
	 */
	private String mBGValue = "";
	private String mBGMmolValue = "";
	private View rootView;
	private Dialog mProgressDialog;
	/**
	 * Entry being edited, taken from the "data" extra. reFlashDiaryDetail, the unchanged-entry
	 * check in onClick and uploadJournal all read its itemList, recordTime and timezonesec.
	 */
	private ModuleJournalData mData;
	/**
	 * Module settings from the "moduledatabean" extra. An ifedit of "0" locks the form, and the
	 * bean also supplies tags for colouring the value. It may be null, and every use checks for
	 * that.
	 */
	private DataTypeSettingReturn.DataListBean mDataListBean;

	private View measurePeople;
	private PopFamilySelect popFamilySelect;
	private List<FamilyMemberData> familyMemberDataList;
	private FamilySelectAdapter familySelectAdapter;
	/**
	 * Index into familyMemberDataList of the chosen person. It lives in a field, so initAdapter
	 * can restore the highlight after a rotation.
	 */
	private int selectPos = 0;//当前选中position

	private TextView tvTitle;
	private ImageView ivBack;
	private TextView tvName;
	private TextView tvSaveTo;
	private TextView tvJournalTime;
	private TextView tvJournalTimeState;
	private TextView tvBGUnit;
	private TextView tvSave;
	
	private TextView tvDelete;
	private TextView tvOnlyDelete;
	private TextView tvIfOffline;
	private ImageView ivAvatar;
	private HWEditText etBG;

	private String mUid;

	/**
	 * Replaced in onCreate by the locale pattern. The same pattern both formats and parses
	 * tvJournalTime, so the text comparisons in onClick and uploadJournal only work if it does not
	 * change while an entry is open.
	 */
	private String mDateFormat = "MMM. dd, yyyy HH:mm";

	DiaryTimePickerPopWindow dayPopWindow;
	
	private FamilyMemberData mFamilyMemberData;

	/**
	 * The order matters. initView first fills in defaults (the current time and the situation
	 * derived from it), and only then do the intent extras decide whether EditDiaryDetail
	 * overwrites them with the stored entry.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_journal_bg);
		if (Utils.isChineseLanguage()) {
			mDateFormat = "yyyy/MM/dd HH:mm";
		} else {
			mDateFormat = "MMM. dd, yyyy HH:mm";
		}

		// Created once, anchored to the title. Unlike the views it is not rebuilt on rotation;
		// onConfigurationChanged only calls update() on it.
		popFamilySelect = new PopFamilySelect(this, findViewById(R.id.tv_title));
		familySelectAdapter = new FamilySelectAdapter(this);
		popFamilySelect.getListView().setAdapter(familySelectAdapter);

		initView();
		initEvent();

		// Starts as the logged-in user. EditDiaryDetail or initMember may replace it with a family
		// member's uid, and that uid is the one sent with uploads and deletes.
		mUid = User.getInstance().getUid();
		Intent intent = getIntent();
		mJournalId = intent.getStringExtra("journalid");
		mOfflineId = intent.getStringExtra("offlineid");
		mData = (ModuleJournalData) intent.getSerializableExtra("data");
		mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");
		mDataListBean = (DataTypeSettingReturn.DataListBean) intent.getSerializableExtra("moduledatabean");
		// Edit mode also locks the screen to portrait. Add mode instead loads the family list so a
		// person can be chosen.
		if (!StringUtil.isEmpty(mJournalId) || !StringUtil.isEmpty(mOfflineId)) {
			EditDiaryDetail();
			this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			loadData();
		}
	}

	/**
	 * Rebuilds the whole screen in place. The typed value is saved first, the layout is
	 * re-inflated, then the setup for add or edit mode runs again. Any open picker is reopened so
	 * it attaches to the new views. The edits are restored after 200 ms, which is later than the
	 * GET_DIARY_SUCCESS message EditDiaryDetail has already queued, so the restored user edits
	 * replace the stored values that reFlashDiaryDetail writes.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		//关闭键盘
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the keyboard before the old views are discarded, so it is not left attached to a
		// window token from views that are about to be replaced.
		inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

		super.onConfigurationChanged(newConfig);
		// This must be read before setContentView, because the new EditText starts empty.
		mEditDataBG = etBG.getText().toString();
		setContentView(R.layout.activity_edit_journal_bg);
		initView();

		popFamilySelect.update();

		initEvent();
		if (StringUtil.isEmpty(mJournalId) && StringUtil.isEmpty(mOfflineId)) {
			loadData();
		}else{
			EditDiaryDetail();
		}

		// The old popup still points at views that were just replaced, so it is dismissed and a
		// fresh one is built on the new layout.
		if (dayPopWindow != null && dayPopWindow.isShowing()) {
			dayPopWindow.dismiss();
			showDaySelect();
		}
		if (timeStatePopWindow != null && timeStatePopWindow.isShowing()) {
			timeStatePopWindow.dismiss();
			showSelectTimeState();
		}

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!StringUtil.isEmpty(mEditTime)) {
					tvJournalTime.setText(mEditTime);
				}
				if (!StringUtil.isEmpty(mEditDataBG)) {
					etBG.setText(mEditDataBG);
				}
				if (!StringUtil.isEmpty(mEditTimeState)) {
					// mEditTimeState is always one of the numeric strings produced by the
					// situation callbacks, so Integer.valueOf can parse it.
					tvJournalTimeState.setText(SituationUtils.getSituationByType(Integer.valueOf(mEditTimeState)));
					mTimeState = mEditTimeState;
				}
				// Puts back the chosen member's name, avatar and uid on the new views. It does
				// nothing if no member was passed in or picked.
				initMember(mFamilyMemberData);
			}
		}, 200);
	}

	/**
	 * Looks up every view again and resets the screen to add-mode defaults. It runs both on create
	 * and after rotation. Delete, the only-delete note, the offline hint and the test strip panel
	 * start hidden, and edit mode turns on the ones it needs.
	 */
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.journal_add_data));
		ivBack = (ImageView) findViewById(R.id.ib_back);
		rootView = findViewById(R.id.root_view);// 布局总容器
		measurePeople = findViewById(R.id.measure_people);
		ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
		 ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
		tvName = (TextView) findViewById(R.id.tvName);
		tvName.setText(User.getInstance().getRealname().toString());
		tvSaveTo = (TextView) findViewById(R.id.tvSaveTo);
		tvJournalTime = (TextView) findViewById(R.id.tvJournalTime);

		// The default time is "now" in the device's current timezone, formatted with the locale
		// pattern so it can later be parsed back with the same pattern.
		String modifyTime = DateFormatUtil.ZoneTimeConvertString(mDateFormat, System.currentTimeMillis(), DateFormatUtil.getCurTimezonesec());
		tvJournalTime.setText(modifyTime);
		tvJournalTimeState = (TextView) findViewById(R.id.tvJournalTimeState);
		// Turned into a string here and back into an int on the next line, so mTimeState is always
		// stored as text.
		mTimeState = SituationUtils.getSituationByTime(System.currentTimeMillis()) + "";
		tvJournalTimeState.setText(SituationUtils.getSituationByType(Integer.valueOf(mTimeState)));
		etBG = (HWEditText) findViewById(R.id.etBG);
		tvSave = (TextView) findViewById(R.id.tvSave);
		tvDelete = (TextView) findViewById(R.id.tvDelete);
		tvDelete.setVisibility(View.GONE);
		tvOnlyDelete = (TextView) findViewById(R.id.tvOnlyDelete);
		tvOnlyDelete.setVisibility(View.GONE);
		tvIfOffline = (TextView) findViewById(R.id.tvIfOffline);
		tvIfOffline.setVisibility(View.GONE);
		if (Utils.isChineseLanguage()) {
			tvOnlyDelete.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			tvIfOffline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		}else{
			tvOnlyDelete.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tvIfOffline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		}

		//试纸信息
		llPaperInformation = (LinearLayout) findViewById(R.id.llPaperInformation);
		tvSerialNumber = (TextView) findViewById(R.id.tvSerialNumber);
		tvOpenDate = (TextView) findViewById(R.id.tvOpenDate);
		llPaperInformation.setVisibility(View.GONE);

		tvBGUnit = (TextView) findViewById(R.id.tvBGUnit);
		// Simplified Chinese takes decimal input of up to 5 characters, for example "33.3". Other
		// locales take whole numbers of up to 3 digits, which fits the 600 upper limit in
		// checkData.
		if (Utils.isSimplifiedChinese()) {
			tvBGUnit.setText(mContext.getResources().getString(R.string.setting_blood_glucose_unit1));
			etBG.setInputType(EditorInfo.TYPE_NUMBER_FLAG_DECIMAL | EditorInfo.TYPE_CLASS_NUMBER);
			etBG.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5)});
		}else{
			tvBGUnit.setText(mContext.getResources().getString(R.string.setting_blood_glucose_unit));
			etBG.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
			etBG.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		}
			
	}

	private void initEvent() {
		ivBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
		tvJournalTime.setOnClickListener(this);
		tvJournalTimeState.setOnClickListener(this);
		measurePeople.setOnClickListener(this);
		// The listener is added again after each rotation, but it is attached to the newly
		// inflated EditText, so it only ever runs once per edit.
		etBG.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				// Decimal mode rewrites the text. Each setText inside the callback fires the
				// watcher again, and the second pass stops because the rewritten text no longer
				// matches the rule.
				if (Utils.isSimplifiedChinese()) {
					if(s.toString().contains(".")){
						// Cuts the text down to one decimal place. For "5.67", the dot is at index
						// 1 and 4-1-1 = 2 > 1, so the text becomes subSequence(0, 3) = "5.6".
						if(s.length()-1-s.toString().indexOf(".")>1){
							s=s.toString().subSequence(0,s.toString().indexOf(".")+1+1);
							etBG.setText(s);
							etBG.setSelection(s.length());
						}
					}
					// substring(0) is the whole trimmed string, so this only matches a lone ".".
					// It becomes "0." with the cursor after the dot.
					if(s.toString().trim().substring(0).equals(".")){
						s="0"+s;
						etBG.setText(s);
						etBG.setSelection(2);
					}

					// Stops leading zeros. For "05", the second character is not ".", so the text
					// goes back to "0". "0.5" is left alone.
					if(s.toString().startsWith("0")&&s.toString().trim().length()>1&&!s.toString().substring(1, 2).equals(".")){
						etBG.setText(s.subSequence(0, 1));
						etBG.setSelection(1);
					}
				}else{
					// String.matches must match the whole text, so only an entry of exactly "0" is
					// cleared here; "05" is not.
					if (etBG.getText().toString().matches("^0")) {
						etBG.setText("");
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Keeps both value fields in step with the text. A recompute happens only when the
			// text differs from the stored input-unit value. Empty text clears both fields, and
			// checkData stops on empty text before it parses either one.
			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtil.isEmpty(etBG.getText().toString())) {
					mBGValue = "";
					mBGMmolValue = "";
				} else{
					if (Utils.isSimplifiedChinese()) {
						if (!mBGMmolValue.equals(etBG.getText().toString())) {
							mBGMmolValue = etBG.getText().toString();
							mBGValue = Utils.glucoseUnitExchange(1,Double.valueOf(etBG.getText().toString()));
						}
					} else {
						if (!mBGValue.equals(etBG.getText().toString())) {
							mBGValue = etBG.getText().toString();
							mBGMmolValue = Utils.glucoseUnitExchange(0,Double.valueOf(etBG.getText().toString()));
						}
					}
				}
			}
		});
	}

	private String mEditTime = "";
	private String mEditDataBG = "";
	private String mEditTimeState = "";
	private LinearLayout llPaperInformation;
	private TextView tvSerialNumber;
	private TextView tvOpenDate;

	/**
	 * Sets up the screen for an existing entry. With no server id, or no network, the whole form
	 * is read-only: save and delete are greyed out and unclickable, and value, time and situation
	 * cannot be changed. In every case the title changes, delete is shown and the person is fixed.
	 * The form is then filled from mData through mHandler, so reFlashDiaryDetail runs after this
	 * method returns.
	 */
	private void EditDiaryDetail() {

			if (StringUtil.isEmpty(mJournalId)
					|| !Utils.isNetWorkConnect(mContext)) {
				tvDelete.setTextColor(getResources().getColor(
						R.color.hint_color));
				tvSave.setTextColor(getResources().getColor(R.color.hint_color));
				tvDelete.setBackgroundResource(R.drawable.shape_gray_journal);
				tvSave.setBackgroundResource(R.drawable.shape_gray_journal);
				tvDelete.setOnClickListener(null);
				tvSave.setOnClickListener(null);

				etBG.setEnabled(false);
				tvJournalTime.setTextColor(getResources().getColor(
						R.color.edit_color));
				tvJournalTime.setOnClickListener(null);
				tvJournalTime.setCompoundDrawables(null, null, null, null);
				tvJournalTimeState.setTextColor(getResources().getColor(
						R.color.edit_color));
				tvJournalTimeState.setOnClickListener(null);
				tvJournalTimeState.setCompoundDrawables(null, null, null, null);
			}

			tvTitle.setText(R.string.journal_edit_data);
			tvDelete.setVisibility(View.VISIBLE);
			tvSaveTo.setVisibility(View.GONE);
			measurePeople.setBackgroundResource(R.color.white);
			measurePeople.setOnClickListener(null);
			tvName.setCompoundDrawables(null, null, null, null);
			tvName.setTextColor(getResources().getColor(R.color.edit_color));
			// The person passed in becomes the owner of the entry, so their uid replaces the
			// logged-in user's uid for the upload and delete requests.
			if (mFamilyMemberData!=null) {
				ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mFamilyMemberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
				tvName = (TextView) findViewById(R.id.tvName);
				tvName.setText(mFamilyMemberData.realname);
				mUid = mFamilyMemberData.uid;
				if(mFamilyMemberData.mIfFromJump){
					ivAvatar.setVisibility(View.GONE);
				}else {
					ivAvatar.setVisibility(View.VISIBLE);
				}
			}

			// A null mData means nothing is available to show, and that message leads to a dialog
			// that finishes the activity with RESULT_OK.
			if (mData != null) {
				mHandler.sendEmptyMessage(GET_DIARY_SUCCESS);
			} else {
				mHandler.sendEmptyMessage(GET_OFFLINE_DIARY_DETAIL_FAIL);
			}
	}

	@Override
	public void onClick(View v) {
		// Ignores a click that lands too soon after the previous one, so a fast double tap cannot
		// start two uploads or deletes.
		if(ClickUtils.isFastDoubleClick()){ //快速双击处理
			return;
		}
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.measure_people:
			showPop();
			break;
		case R.id.tvDelete:
			// Delete and save go ahead in add mode (no ids at all) or when the network is up. In
			// edit mode without a network they only show a toast.
			if ((StringUtil.isEmpty(mOfflineId) && StringUtil.isEmpty(mJournalId))
					|| Utils.isNetWorkConnect(mContext)) {
				// A null server id means there is nothing on the server to remove, so the screen
				// is simply left.
				if (mJournalId == null) {
					onBackPressed();
				} else {
					DialogUtils.showComplexChoiceDialog(mContext, null, getResources()
									.getString(R.string.journal_if_delete), getResources()
									.getString(R.string.dialog_ok),
							getResources().getString(R.string.dialog_cancle),
							new MyDialogClickInterface() {

								@Override
								public void onClick() {
									DeleteJournal();
								}
							}, null);

				}
			} else {
				Utils.showToast(mContext,
						getResources().getString(R.string.fail_by_network));
			}
			break;
		case R.id.tvJournalTime:
			showDaySelect();
			break;
		case R.id.tvJournalTimeState:
			showSelectTimeState();
			break;
		case R.id.tvSave:
			if ((StringUtil.isEmpty(mOfflineId) && StringUtil.isEmpty(mJournalId))
					|| Utils.isNetWorkConnect(mContext)) {
				if (checkData()) {
					SoftKeyboardUtil.hide(mContext);
					// Called with the owner's uid before anything is uploaded.
					FamilyDataService.insertForNewPos(mUid);
					String oldBG = "";
					// Finds the stored glucose value. oldBG stays "" if no item has the code
					// "Blood Glucose".
					for (ModuleJournalDataItem itemBean : mData.itemList) {
						if ("Blood Glucose".equals(itemBean.itemCode)) {
							oldBG = itemBean.value;
						}
					}
					// Skips the request when an existing entry is unchanged. For example, with the
					// same formatted minute, the same value "120" and the same situation id,
					// PUBLISH_SUCCESS closes the screen with RESULT_OK and nothing is sent.
					if (!StringUtil.isEmpty(mJournalId)
							&& DateFormatUtil.ZoneTimeConvertString(
									mDateFormat, Long.valueOf(mData.recordTime),
									mData.timezonesec).equals(
									tvJournalTime.getText().toString())
							&& oldBG.equals(etBG.getText().toString())
							&& mData.situationId.equals(mTimeState)) {
						mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
					} else {
						showDialog();
						uploadJournal();
					}
				}
			} else {
				Utils.showToast(mContext,
						getResources().getString(R.string.fail_by_network));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds and sends the upload request on a background SingleTask. It then reports success, a
	 * conflict code or an error through mHandler. The progress dialog is always dismissed at the
	 * end, whatever the outcome.
	 */
	private void uploadJournal() {
		new SingleTask() {

			@Override
			public void onRun() {
				try {
					hcModuleUploadhealthlogPost hcModuleUploadhealthlogPost = new hcModuleUploadhealthlogPost();
					hcModuleUploadhealthlogPost.setUid(mUid);
					// An existing entry keeps its diary id and its original timezone, so the edit
					// is applied in the zone it was recorded in.
					if (!StringUtil.isEmpty(mJournalId)) {
						hcModuleUploadhealthlogPost.setDiaryId(mJournalId);
						hcModuleUploadhealthlogPost.setTimezone(mData.timezone);
						hcModuleUploadhealthlogPost.setTimezonesec(mData.timezonesec);
					}
					// The shown time only has minute precision. It is parsed in the entry's zone
					// (or the current one for a new entry), and the current second from
					// JournalUtils.getNowSecond() is added.
					long recordTime = DateFormatUtil.StringConvertZoneTime(mDateFormat,
									tvJournalTime.getText().toString(),
									!StringUtil.isEmpty(mJournalId) ? mData.timezonesec : DateFormatUtil.getCurTimezonesec())
									+ JournalUtils.getNowSecond();
					// If the user left the time as it was, the original recordTime is sent, so the
					// stored value does not gain new seconds. The parsed value is only used after
					// the time text has changed.
					if (!StringUtil.isEmpty(mJournalId)
							&& DateFormatUtil.ZoneTimeConvertString(
									mDateFormat, Long.valueOf(mData.recordTime),
									mData.timezonesec).equals(
									tvJournalTime.getText().toString())) {
						hcModuleUploadhealthlogPost
								.setRecordTime(mData.recordTime + "");
					} else {
						hcModuleUploadhealthlogPost
								.setRecordTime(recordTime + "");
					}
					hcModuleUploadhealthlogPost.setActiveuid(User.getInstance().getUid());
					AddModularData data = new AddModularData();
					// typeId "2" is also the type sent by DeleteJournal.
					data.typeId = "2";
					data.situation = mTimeState;
					// Copies every item of mData with its id and units. Only the item with code
					// "Blood Glucose" gets the new value from etBG; itemValue is left unset for
					// the other items.
					for (ModuleJournalDataItem moduleBean : mData.itemList) {
						AddModularDataItem addModularDataItem = new AddModularDataItem();
						addModularDataItem.item_id = moduleBean.itemId;
						if ("Blood Glucose".equals(moduleBean.itemCode)) {
							addModularDataItem.itemValue = etBG.getText().toString();
						}
						addModularDataItem.itemUnit = moduleBean.itemUnit;
						addModularDataItem.unitText = moduleBean.unitText;
						data.itemList.add(addModularDataItem);
					}
					hcModuleUploadhealthlogPost.setDataList(JsonUtil.object2Json(data).toString());
					hcModuleUploadhealthlogPost.setDistinguish("000000");
					hcModuleUploadhealthlogPost.setLanguage(Utils.getLanguage());
					hcModuleUploadhealthlogPost.setAppFrom(JumpData.appType);
					UploadJournalReturn journalReturn = HttpUtils
							.hcModuleUploadhealthlog(hcModuleUploadhealthlogPost);

					if (journalReturn != null
							&& "true".equals(journalReturn.getStatus())) {
						// Stillmember "0" for a chosen member (one not from a jump) shows a
						// warning and removes that member from the local family data for the
						// logged-in user. The upload itself still counts as a success.
						if ("0".equals(journalReturn.getStillmember())
								&& mFamilyMemberData !=null && !mFamilyMemberData.mIfFromJump) {
							String message = getResources()
									.getString(R.string.journal_upload_family_error);
							Message msg = new Message();
							msg.what = SHOW_TOAST_MESSAGE;
							msg.obj = message;
							mHandler.sendMessage(msg);
							FamilyDataService.delWithUid(User
									.getInstance().getUid(),
									mFamilyMemberData.uid);
						}
						mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
					} else if (journalReturn != null
							&& journalReturn.getCode().equals("0207")) {
						mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
					} else if (mJournalId != null) {
						Message msg = new Message();
						msg.what = SHOW_TOAST_MESSAGE;
						msg.obj = getResources().getString(R.string.network_warning2);
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = getResources().getString(
							R.string.unkown_error);
					mHandler.sendMessage(msg);
				}
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}.execute();
	}

	/**
	 * Deletes the entry on the server on a background SingleTask. The early return for no network
	 * happens before the progress dialog is shown, so no dismiss is needed in that case.
	 */
	private void DeleteJournal() {
		new SingleTask() {
			public void onRun() {
				if (!Utils.getNetWorkStatus(mContext)) {
					String message = getResources().getString(R.string.connection_error);
					Utils.showToast(mContext,message);
					return;
				}
				Message msg = new Message();
				msg.what = SHOW_PROGRESS_DIALOG;
				msg.obj = getResources().getString(R.string.sharing);
				mHandler.sendMessage(msg);
				try {
					DiaryPost diaryPost = new DiaryPost();
					diaryPost.setDiaryId(mJournalId);
					diaryPost.setUid(mUid);
					diaryPost.putParam("typeId", "2");
					diaryPost.putParam("activeuid", User.getInstance().getUid());
					DeleteJournalReturn deleteJournalReturn = HttpUtils
							.hcModuleDeleteHealthLogs(diaryPost);
					// On success, the same stillmember "0" warning as in uploadJournal can be
					// shown, but here the member is not removed from local data.
					if (("true").equals(deleteJournalReturn.getStatus())) {
						if ("0".equals(deleteJournalReturn.getStillmember()) && mFamilyMemberData !=null && !mFamilyMemberData.mIfFromJump) {
							String message = getResources().getString(R.string.journal_upload_family_error);
							Message msg_linked_error = new Message();
							msg_linked_error.what = SHOW_TOAST_MESSAGE;
							msg_linked_error.obj = message;
							mHandler.sendMessage(msg_linked_error);
						}
						mHandler.sendEmptyMessage(DELETE_SUCCESS);
					} else {
						// The server's error code is turned into a message by ErrorMessageUtils
						// and shown as a toast.
						ErrorMessageUtils.handleError(deleteJournalReturn);
						String message = ErrorMessageUtils.getErrorMessage(
								EditJournalBGActivity.this, deleteJournalReturn.getCode(),
								null);
						Message fm = new Message();
						fm.obj = message;
						fm.what = SHOW_TOAST_MESSAGE;
						mHandler.sendMessage(fm);
					}
				}catch (Exception e){
					Log.e("exception", Log.getStackTraceString(e));
					Message fm = new Message();
					fm.obj = getString(R.string.unkown_error);
					fm.what = SHOW_TOAST_MESSAGE;
					mHandler.sendMessage(fm);
				}

				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}.execute();
	}

	/**
	 * Goes through mHandler rather than showing the dialog directly, so there is one path for the
	 * progress dialog whether it is started from the UI or from a background thread.
	 */
	private void showDialog() {
		Message msg = new Message();
		msg.what = SHOW_PROGRESS_DIALOG;
		msg.obj = getResources().getString(R.string.uploading);
		mHandler.sendMessage(msg);
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Dismisses and drops any earlier dialog before a new one is made, so mProgressDialog
			// refers to one dialog at most.
			case SHOW_PROGRESS_DIALOG:
				try {					
					if (mProgressDialog != null) {
						if (mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						mProgressDialog = null;
					}
					mProgressDialog = Utils.getProgressDialog(
							mContext, (String) msg.obj);
					mProgressDialog.show();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			// The reference is kept after dismissing; the next SHOW_PROGRESS_DIALOG replaces it.
			case DISMISS_PROGRESS_DIALOG:
				try {					
					if (mProgressDialog != null) {
						if (mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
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
					// RESULT_OK tells the calling screen that the entry was saved or left
					// unchanged.
					setResult(RESULT_OK);
					finish();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			case DELETE_SUCCESS:
				try {
					setResult(RESULT_OK);
					finish();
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
			case ADD_DB_DIARY_SUCCESS:
				Utils.showToast(mContext,
						getString(R.string.off_line_synchronous));
				setResult(RESULT_OK);
				finish();
				break;
			// The offline copy is deleted as soon as the dialog appears, before the user presses
			// anything. The dialog's button sets RESULT_OK only when the entry had an offline id.
			case UPLOAD_DIARY_FAIL:
				try {
					DialogUtils.showAlarmDialog(EditJournalBGActivity.this.mContext, null, getString(
							R.string.diary_off_line_repeat), null, new MyDialogClickInterface() {

						@Override
						public void onClick() {
							if (!StringUtil.isEmpty(mOfflineId)) {
								setResult(RESULT_OK);
							}
							finish();
						}
					});
					JournalUtils.deleteBGJournalFromOfflineId(mOfflineId);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			// Same pattern as UPLOAD_DIARY_FAIL, but the local copy is found by the server journal
			// id.
			case GET_DIARY_DETAIL_FAIL:
				try {
					DialogUtils.showAlarmDialog(EditJournalBGActivity.this.mContext, null, getString(
							R.string.diary_get_detail_fail), null, new MyDialogClickInterface() {
						@Override
						public void onClick() {
							if (!StringUtil.isEmpty(mJournalId)) {
								setResult(RESULT_OK);
							}
							finish();
						}
					});
					JournalUtils.deleteBGJournalFromJournalId(mJournalId);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			case UPDATE_DB_DIARY_FAIL:
				try {
					DialogUtils.showSingleChoiceDialog(EditJournalBGActivity.this.mContext, null,
							getString(R.string.diary_off_line_update), null, null,
							new MyDialogClickInterface() {

						@Override
								public void onClick() {
									if (!StringUtil.isEmpty(mOfflineId)) {
										setResult(RESULT_OK);
									}
									finish();

								}
							},
							new MyDialogClickInterface() {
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
			// Both buttons finish with RESULT_OK, so the caller gets the same result whichever one
			// the user presses.
			case GET_OFFLINE_DIARY_DETAIL_FAIL:
				try {
					DialogUtils.showSingleChoiceDialog(
							EditJournalBGActivity.this.mContext,
							null,
							getString(R.string.diary_get_offline_detail_fail),
							null,
							null,
							new MyDialogClickInterface() {
								@Override
								public void onClick() {
									setResult(RESULT_OK);
									finish();
								}
							},
							new MyDialogClickInterface() {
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
			// Retry simulates a click on save. This runs the full onClick save path again,
			// including the network check and validation.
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
			// The local copy with this journal id is removed, and the screen closes with
			// RESULT_OK.
			case JOURNAL_IS_NOT_EXIST:
				Utils.showToast(mContext,getResources().getString(R.string.error_journal_not_exist));
				JournalUtils.deleteBGJournalFromJournalId(mJournalId);
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * The picker returns formatted text. The situation is worked out again from the chosen time,
	 * which replaces any situation picked by hand before. Both values are stored in mEdit* fields
	 * so a rotation can restore them.
	 */
	DiaryTimePickerPopWindow.TimeCallBackInterface timeCallBackInterface = new DiaryTimePickerPopWindow.TimeCallBackInterface() {

		@Override
		public void setTime(String time) {
			tvJournalTime.setText(time);
			mTimeState = SituationUtils.getSituationByTime(DateFormatUtil
					.stringToDateTime(mDateFormat, time).getTime())
					+ "";
			tvJournalTimeState.setText(SituationUtils.getSituationByType(Integer
					.valueOf(mTimeState)));
			mEditTime = time;
			mEditTimeState = mTimeState;
		}
	};
	JournalSelectTimeStatePopWindow timeStatePopWindow;
	/**
	 * A situation picked by hand changes only mTimeState and its label. The time is left as it is.
	 */
	JournalSelectTimeStatePopWindow.CallBackInterface callBackInterface = new JournalSelectTimeStatePopWindow.CallBackInterface() {

		@Override
		public void setTimeState(String time) {
			mTimeState = time;
			tvJournalTimeState.setText(SituationUtils
					.getSituationByType(Integer.valueOf(mTimeState)));
			mEditTimeState = mTimeState;
		}
	};
	/**
	 * Builds a new picker each time, seeded with the shown time. It dims the window to half alpha
	 * and places the picker at the bottom in portrait or the centre in landscape. The dismiss
	 * listener sets alpha back to 1.
	 */
	private void showDaySelect() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
		dayPopWindow = new DiaryTimePickerPopWindow(this);
		dayPopWindow.RigisterTimeCallBack(timeCallBackInterface);
		dayPopWindow.setDiaryTime(tvJournalTime.getText().toString());
		dayPopWindow.ChangeAdapter();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.5f;
		getWindow().setAttributes(params);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			dayPopWindow.showAtLocation((View) findViewById(R.id.tvJournalTime),
					Gravity.BOTTOM, 0, 0);
		} else {
			dayPopWindow.showAtLocation((View) findViewById(R.id.tvJournalTime),
					Gravity.CENTER, 0, 0);
		}
		dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mContext.getWindow()
						.getAttributes();
				params.alpha = 1f;
				mContext.getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Works the same way as showDaySelect, seeded with the current mTimeState so the present
	 * situation is preselected.
	 */
	private void showSelectTimeState() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
		timeStatePopWindow = new JournalSelectTimeStatePopWindow(this);
		timeStatePopWindow.RigisterCallBack(callBackInterface);
		timeStatePopWindow.setTimeState(mTimeState);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.5f;
		getWindow().setAttributes(params);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			timeStatePopWindow.showAtLocation(
					(View) findViewById(R.id.tvJournalTimeState), Gravity.BOTTOM, 0,
					0);
		} else {
			timeStatePopWindow.showAtLocation(
					(View) findViewById(R.id.tvJournalTimeState), Gravity.CENTER, 0, 0);
		}
		timeStatePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mContext.getWindow()
						.getAttributes();
				params.alpha = 1f;
				mContext.getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Checks the value against the range for the locale's unit. For example, "700" in whole-number
	 * mode is above 600, and "1.0" in decimal mode is below 1.1; both show the out-of-range toast
	 * and stop the save. Integer.valueOf can parse mBGValue here because that mode only accepts
	 * digits.
	 */
	private boolean checkData() {
		if (TextUtils.isEmpty(etBG.getText().toString())) {
			String message = getResources().getString(R.string.error_null_journal);
			Utils.showToast(mContext, message);
			return false;
		}

		if (Utils.isSimplifiedChinese()) {
			if (Double.valueOf(mBGMmolValue) < 1.1
					|| Double.valueOf(mBGMmolValue) > 33.3) {
				Utils.showBGExceptionToast(mContext);
				return false;
			}
		} else {
			if (Integer.valueOf(mBGValue) < 20
					|| Integer.valueOf(mBGValue) > 600) {
				Utils.showBGExceptionToast(mContext);
				return false;
			}
		}
		return true;
	}

	/**
	 * Fills the form from mData and applies the locking rules. Entries with source "0" or "2" lock
	 * the value and time and show the only-delete note. Source "2" or "3" without a jump hides
	 * save and delete completely. Otherwise an ifedit of "0" in the module settings locks the
	 * form. Source "2" matches both of the first two rules.
	 */
	private void reFlashDiaryDetail() {
		if (mData != null) {
			// The stored time is shown in the entry's own timezone, which is also the zone
			// uploadJournal parses it back in.
			tvJournalTime.setText(DateFormatUtil.ZoneTimeConvertString(
					mDateFormat, Long.valueOf(mData.recordTime), mData.timezonesec));
			mTimeState = mData.situationId;
			tvJournalTimeState.setText(mData.situationName);
			if ("0".equals(mData.source) || "2".equals(mData.source)) {
				etBG.setTextColor(getResources().getColor(R.color.edit_color));
				etBG.setEnabled(false);
				tvJournalTime.setTextColor(getResources().getColor(
						R.color.edit_color));
				tvJournalTime.setOnClickListener(null);
				tvJournalTime.setCompoundDrawables(null, null, null, null);
				tvOnlyDelete.setVisibility(View.VISIBLE);
			}

			for (ModuleJournalDataItem moduleBean : mData.itemList) {
				if ("Blood Glucose".equals(moduleBean.itemCode)) {
					etBG.setVisibility(View.VISIBLE);
					// Setting the text fires afterTextChanged. The two fields are then set
					// directly from the stored value, so both are filled even when the watcher
					// skipped its recompute.
					etBG.setText(moduleBean.value);
					if (Utils.isSimplifiedChinese()) {
						mBGValue = Utils.glucoseUnitExchange(1,Double.valueOf(moduleBean.value));
						mBGMmolValue = moduleBean.value;
					} else {
						mBGValue = moduleBean.value;
						mBGMmolValue = Utils.glucoseUnitExchange(0,Double.valueOf(moduleBean.value));
					}
					if ("0".equals(mData.source) || "2".equals(mData.source)) {
						// The abnormal colour comes from the value and situation. If module
						// settings are present, setModuleTvColor runs afterwards and can replace
						// that colour.
						if (JournalUtils.ifExceptionBG(moduleBean.value,
								mData.situationId)) {
							etBG.setTextColor(mContext.getResources().getColor(
									R.color.text_abnormal));
						} else {
							etBG.setTextColor(mContext.getResources().getColor(
									R.color.edit_color));
						}
						if (mDataListBean!=null) {
							JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(moduleBean.itemId, mDataListBean), etBG, mData.situationId, null);
						}
					}
				}
			}

			// 某些来源的数据不允许编辑
			if (("2".equals(mData.source)|| "3".equals(mData.source))
					&& (mFamilyMemberData == null || !mFamilyMemberData.mIfFromJump)) {
					etBG.setEnabled(false);
					tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
						tvJournalTime.setOnClickListener(null);
					tvJournalTime.setCompoundDrawables(null, null, null, null);
					tvOnlyDelete.setVisibility(View.VISIBLE);
					tvSave.setVisibility(View.GONE);
					tvDelete.setVisibility(View.GONE);
					tvJournalTimeState.setTextColor(getResources().getColor(R.color.edit_color));
					tvJournalTimeState.setOnClickListener(null);
					tvJournalTimeState.setCompoundDrawables(null, null, null, null);

					tvOnlyDelete.setText(getResources().getString(R.string.journal_add_only_delete_doctor));
			}else{
				if (mDataListBean!=null) {
					if ("0".equals(mDataListBean.getIfedit())) {
						etBG.setEnabled(false);
						tvJournalTime.setTextColor(getResources().getColor(R.color.edit_color));
						tvJournalTime.setOnClickListener(null);
						tvJournalTime.setCompoundDrawables(null, null, null, null);
						tvSave.setVisibility(View.GONE);
						tvDelete.setVisibility(View.GONE);
						tvJournalTimeState.setTextColor(getResources().getColor(R.color.edit_color));
						tvJournalTimeState.setOnClickListener(null);
						tvJournalTimeState.setCompoundDrawables(null, null, null, null);
						tvOnlyDelete.setVisibility(View.GONE);
					}
				}
			}

			//显示离线
			if ("1".equals(mData.ifoffline) || StringUtil.isEmpty(mJournalId)) {
				tvIfOffline.setVisibility(View.VISIBLE);
				if ("0".equals(mData.source) || "2".equals(mData.source)) {
					tvIfOffline.setText(getResources().getString(R.string.journal_add_if_offline_device));
				}else{
					tvIfOffline.setText(getResources().getString(R.string.journal_add_if_offline));
				}
			}else{
				tvIfOffline.setVisibility(View.GONE);
			}

			//显示试纸信息
			if (StringUtil.isEmpty(mData.serialNumber) || StringUtil.isEmpty(mData.opendate)) {
				llPaperInformation.setVisibility(View.GONE);
			}else{
				llPaperInformation.setVisibility(View.VISIBLE);
				tvSerialNumber.setText(mData.serialNumber);
				String dateFormat = "MMM. dd, yyyy";
				if (Utils.isChineseLanguage()) {
					dateFormat = "yyyy/MM/dd";
				}
				String modifyTime = DateFormatUtil.ZoneTimeConvertString(dateFormat, Long.valueOf(mData.opendate), mData.timezonesec);
				tvOpenDate.setText(modifyTime);
			}
		}
	}

	/**
	 * The dimming is undone by the dismiss listener set in initPopBottomFamMemberSelect.
	 */
	private void showPop() {
		//设置背景颜色变暗
		backgroundAlpha(this, 0.6f);
		popFamilySelect.show();
	}

	/**
	 * Reads the family list, including the user, in onRun, and onUiRun works with that list. With
	 * more than one entry the person row opens the selector; otherwise the row is plain and its
	 * click listener is removed, so showPop cannot be reached.
	 */
	private void loadData() {
		new UiTask() {
			@Override
			public void onUiRun() {
				if (familyMemberDataList.size() > 1) {
					measurePeople.setBackgroundResource(R.drawable.btn_add_diary_white);
					initPopBottomFamMemberSelect(rootView);//初始化pop
					initAdapter();
				} else {
					measurePeople.setBackgroundResource(R.color.white);
					measurePeople.setOnClickListener(null);
					tvName.setCompoundDrawables(null, null, null, null);
					tvName.setTextColor(getResources().getColor(R.color.edit_color));
				}
			}

			@Override
			public void onRun() {
				familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
			}
		}.execute();
	}

	/**
	 * Switches the owner of the entry. mUid changes, so requests go to that member's uid, while
	 * activeuid in the requests stays the logged-in user.
	 */
	private void initMember(FamilyMemberData memberData) {
		if (memberData == null) return;

		mFamilyMemberData = memberData;
		mUid = memberData.uid;
		tvName.setText(memberData.realname);
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + memberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(memberData.genderNew), ImageLoadOptions.getImageLoadigListener());
	}

	/**
	 * 家庭成员选择列表
	 * @param view
	 */
	private void initPopBottomFamMemberSelect(View view) {
		popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popFamilySelect.dismiss();
				// selectPos is stored before initMember reads from the list, and the adapter
				// highlight follows, so the three stay on the same index.
				selectPos = position;

				initMember(familyMemberDataList.get(selectPos));

				familySelectAdapter.setSelectIndex(position);
			}
		});

		//恢复背景透明度
		popFamilySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(mContext, 1f);
			}
		});
	}

	/**
	 * In portrait, more than 4 members caps the list at 4.5 rows of 70 dp. For example, at a
	 * density of 2, 70 dp is 140 px and the height is 630 px. In landscape the list fills its
	 * parent.
	 */
	private void initAdapter() {
		ViewGroup.LayoutParams layoutParams = popFamilySelect.getListView().getLayoutParams();
		int familyCap = DensityUtil.dip2px(this, 70);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			layoutParams.height = familyMemberDataList.size() > 4 ? (int) (familyCap * 4.5) : ViewGroup.LayoutParams.WRAP_CONTENT;
		}else{
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		familySelectAdapter.setData(familyMemberDataList);
		familySelectAdapter.setSelectIndex(selectPos);
	}

	//设置屏幕透明度
	public void backgroundAlpha(Activity mContext, float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mContext.getWindow().setAttributes(lp);
	}

}
