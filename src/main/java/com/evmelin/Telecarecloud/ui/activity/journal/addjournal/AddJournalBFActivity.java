/*
 * Shows the result of one cholesterol reading and files it to the server. onCreate reads a JSON
 * reading, the chosen person and an optional error code from the Intent, fills the views, and
 * uploads the reading on a SingleTask when it lies between 100 and 400 inclusive. The upload
 * reports its outcome back to the main thread as mHandler message codes. A registered C21 error
 * callback turns "e4" into a W16 dialog, or into the E2 dialog once enough repeats are recorded.
 * Click and back handlers call reflashMainFragment, may cancel the device link, then open the
 * chart or a new measurement and finish.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.addjournal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.evmelin.Telecarecloud.okhttp.model.BFJournalPost;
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
 * 血脂日誌完成页面
 * 
 */
public class AddJournalBFActivity extends BaseActivity implements View.OnClickListener{
	private Activity mContext = AddJournalBFActivity.this;
	/**
	 * Message codes posted by uploadJournal and handled in mHandler; each value must stay
	 * distinct.
	 */
	private static final int ADD_DB_DIARY_SUCCESS = 9;
	private static final int JOURNAL_SAVE_OFFLINE_FAIL = 15;
	private static final int SHOW_TOAST_MESSAGE = 3;
	private static final int UPLOAD_DIARY_FAIL = 10;
	/**
	 * Static hook set from outside; reflashMainFragment uses it to switch the caller to tab 2 and
	 * skips it when null.
	 */
	public static GotoFragmentInterface gotoFragmentInterface;
	private TextView tvTitle;
	private ImageView ivBack;
	private ImageView ivClose;
	private ImageView ivAvatar;
	private TextView tvName;
	private TextView tvJournalTime;
	private TextView tvAllCholestenone;
	private TextView tvCheckJournal;
	private TextView tvMeasureAgainBG;
	private TextView tvMeasureAgainBF;
	private TextView tvMeasureAgainUA;
	private TextView tvExceptionTips;
	private LinearLayout llExceptionTips;
	/**
	 * JSON of the reading; setDeviceJournalData parses it into mDeviceJournalData.
	 */
	private String mDeviceDataString ="";
	private DeviceJournalData mDeviceJournalData;
	private Dialog e2Dialog;
	private Dialog w16Dialog;
	private FamilyMemberData mFamilyMemberData;
	/**
	 * Cleared by the upload thread when the server says the person left the family, so the chart
	 * screen is then opened without that person.
	 */
	private boolean mInFamily = true;
	private String errorString;
	/**
	 * Guards the I8 record so that rerunning setDeviceJournalData on a configuration change does
	 * not record it twice.
	 */
	private boolean mI8ErrorSaved = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_journal_bf);
		Intent intent = getIntent();
		mDeviceDataString = intent.getStringExtra("devicedata");
		mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");
		errorString = intent.getStringExtra("errorString");
		initView();
		initEvent();
		// Must run before the range check below, because it parses mDeviceJournalData. For
		// example, "250" is uploaded, while "450" is not uploaded and only shows a tip.
		setDeviceJournalData();
		if(Double.valueOf(mDeviceJournalData.cholesterol) >= 100 && Double.valueOf(mDeviceJournalData.cholesterol) <= 400){
			uploadJournal();
		}
		// The error callback is registered after the upload has started, so only device errors
		// that arrive from then on reach this screen.
		registerDeviceInfoInterface();
		if(!StringUtil.isEmpty(errorString)){
			if ("e2".equals(errorString)) {
				gotoMainPageE2();
			}
		}
	}

	/**
	 * 註冊血脂儀器事件回調
	 */
	private void registerDeviceInfoInterface() {
		// Replaces the static connect listener with one that ignores status changes.
		C21MioUtil.c21ConnectInterface = new C21ConnectInterface() {
			@Override
			public void connectStatus(boolean connectState) {

			}
		};
		C21MioUtil.registerC21Interface(new C21Interface() {

			@Override
			public void modeChangeSuccess(String mac) {
			}

			@Override
			public void C21MeasureStatus(String type, String value, int index) {


			}

			@Override
			public void C21MeasureResult(C21DataModel model) {


			}

			@Override
			public void betteryInfo(String percent, String ischarging) {
			}

			@Override
			public void ErrorString(String errorString) {
				if ("e4".equals(errorString)){
					// The count is read before this occurrence is saved. If three earlier W16
					// errors were stored for this mac, the count is 3 and the E2 path runs; any
					// other count shows the W16 dialog.
					int w16MoreTimeErrorNum = Q21MioUtil.getMoreTimeErrorNum("C21", "W16", C21DataModel.getInstance().getMac());
					Q21MioUtil.saveMoreTimeErrorInfo("C21", "W16", C21DataModel.getInstance().getMac());
					if (w16MoreTimeErrorNum == 3){
						gotoMainPageE2();
					}else{
						dealW16DialogEvent();
					}

				}
			}


		});
	}
	/**
	 * 跳轉到E2錯誤
	 */
	private void gotoMainPageE2() {
		// Posting to mHandler moves dialog creation onto the looper of the thread that built this
		// activity, since the device callback may come from another thread.
		Q21MioUtil.cancel(true);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				dealE2DialogEvent();
			}
		});
	}

	/**
	 * E2事件處理
	 */
	private void dealE2DialogEvent() {
		// No dialog is built once the activity is finishing.
		if (!isFinishing()) {
			// First dismisses whichever dialog C21MioUtil names for removal; only then asks
			// whether E2 should be shown.
			removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.E2));
			if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.E2)){
				e2Dialog = DialogUtils.showSingleChoiceDialog(this, "",
						"發生錯誤: E2\n"
								+ "設備異常，請聯絡客服",
						getResources().getString(R.string.q21_gotomain_message_3),
						new MyDialogClickInterface() {
							@Override
							public void onClick() {
								// Tells C21MioUtil that the E2 dialog is gone before closing the
								// screen.
								C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.E2);
								finish();
							}
						});
			}
		}
	}

	/**
	 * 跳轉到W16錯誤
	 */
	private void dealW16DialogEvent() {
		if (!isFinishing()) {
			removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W16));
			// Unlike the E2 path, which cancels through Q21MioUtil in gotoMainPageE2, this path
			// cancels through C21MioUtil here.
			C21MioUtil.cancel(true);
			if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W16)){
				w16Dialog = DialogUtils.showSingleChoiceDialog(this, "",
						"請勿在低於14℃或高於40℃的環境溫度下進行量測",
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
	 * 移除error dialog
	 */
	private void removeErrorDialog(int removeDialogId) {
		// Only the W16 and E2 ids dismiss anything; any other id leaves both dialogs as they are.
		if (removeDialogId == C21ErrorMessageHelpUtils.W16) {
			if (w16Dialog != null && w16Dialog.isShowing()){
				w16Dialog.dismiss();
			}
		} else if (removeDialogId == C21ErrorMessageHelpUtils.E2) {
			if (e2Dialog != null && e2Dialog.isShowing()){
				e2Dialog.dismiss();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Resetting the layout creates new views without text or listeners, so all three setup
		// steps rerun. The upload is not repeated here.
		setContentView(R.layout.activity_add_journal_bf);
		initView();
		initEvent();
		setDeviceJournalData();
	}
	
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.title_cholesterol_measure));
		ivBack = (ImageView) findViewById(R.id.ib_back);
		ivBack.setVisibility(View.GONE);
		ivClose = (ImageView) findViewById(R.id.ivClose);
		ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
		tvJournalTime = (TextView) findViewById(R.id.tvJournalTime);
		tvAllCholestenone = (TextView) findViewById(R.id.tvAllCholestenone);
		tvCheckJournal = (TextView) findViewById(R.id.tvCheckJournal);
		tvMeasureAgainBG = (TextView) findViewById(R.id.tvMeasureAgainBG);
		tvMeasureAgainBF = (TextView) findViewById(R.id.tvMeasureAgainBF);
		tvMeasureAgainUA = (TextView) findViewById(R.id.tvMeasureAgainUA);
		tvExceptionTips = (TextView) findViewById(R.id.tvExceptionTips);
		llExceptionTips = (LinearLayout) findViewById(R.id.llExceptionTips);
		llExceptionTips.setVisibility(View.GONE);
		// Holds the name shown in the span. It comes from the family member when one was passed,
		// otherwise from the logged-in user.
		String name = "";
		if (mFamilyMemberData != null) {
			// A family member's avatar uses gender-based default options; the user branch below
			// uses the plain defaults.
			ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mFamilyMemberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
			tvName = (TextView) findViewById(R.id.tvName);
			tvName.setText(mFamilyMemberData.realname);
			name = mFamilyMemberData.realname;
		} else {
			ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
			tvName = (TextView) findViewById(R.id.tvName);
			tvName.setText(User.getInstance().getRealname().toString());
			name = User.getInstance().getRealname().toString();
		}
		// Names longer than four characters are cut to four, e.g. "ABCDEFG" becomes "ABCD".
		if (name.length() > 4) {
			name = name.substring(0, 4);
		}
		SpannableString sStr = new SpannableString(getResources().getString(
				R.string.journal_add_check) + name + getResources().getString(R.string.health_journal));
		// The colour span starts after the prefix string, at index p, and covers only the name,
		// from p to p plus the name length.
		sStr.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.app_subject_color)),
				getResources().getString(R.string.journal_add_check).length(),
				getResources().getString(R.string.journal_add_check).length() + name.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tvCheckJournal.setText(sStr);
	}

	private void initEvent() {
		ivClose.setOnClickListener(this);
		tvCheckJournal.setOnClickListener(this);
		tvMeasureAgainBG.setOnClickListener(this);
		tvMeasureAgainBF.setOnClickListener(this);
		tvMeasureAgainUA.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Taps that come too close after the previous one are dropped.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.ivClose:
				// The C21 link is cancelled only when BleUtil reports that device as connected.
				if (BleUtil.getCurrConnectDevice(14)){
					C21MioUtil.cancel(true);
				}
				reflashMainFragment();
				Intent in = new Intent();
				// The caller receives RESULT_OK with data=1; back presses send the same result.
				in.putExtra("data", 1);
				setResult(RESULT_OK, in);
				finish();
				break;
			case R.id.tvCheckJournal:
				if (BleUtil.getCurrConnectDevice(14)){
					C21MioUtil.cancel(true);
				}
				reflashMainFragment();
				Intent intent = new Intent(AddJournalBFActivity.this, ChartJournalActivity.class);
				intent.putExtra("mSelectFragmentId", ModuleUtils.getSelectTab(mContext, 2));
				// The person is passed only while mInFamily is still true.
				if(mInFamily){
					intent.putExtra("people", mFamilyMemberData);
				}
				startActivity(intent);
				finish();
				break;
			case R.id.tvMeasureAgainBF:
				// Each remeasure case clears the progress flag, then opens C21PreMeasureActivity
				// when the device is connected, or C21ScanMeasureActivity otherwise. syncType is 3
				// here, 1 for BG and 2 for UA.
				C21DataModel.getInstance().setHaveRealProgress(false);
				reflashMainFragment();
				if (BleUtil.getCurrConnectDevice(14)){
					Intent mioIntent = new Intent(mContext,C21PreMeasureActivity.class);
					mioIntent.putExtra("syncType",3);
					mContext.startActivity(mioIntent);
					finish();
				}else{
					Intent mioIntent = new Intent(mContext, C21ScanMeasureActivity.class);
					mioIntent.putExtra("syncType",3);
					mContext.startActivity(mioIntent);
					finish();
				}
				break;
			case R.id.tvMeasureAgainBG:
				C21DataModel.getInstance().setHaveRealProgress(false);
				reflashMainFragment();
				if (BleUtil.getCurrConnectDevice(14)){
					Intent mioIntent = new Intent(mContext, C21PreMeasureActivity.class);
					mioIntent.putExtra("syncType",1);
					mContext.startActivity(mioIntent);
					finish();
				}else{
					Intent mioIntent = new Intent(mContext, C21ScanMeasureActivity.class);
					mioIntent.putExtra("syncType",1);
					mContext.startActivity(mioIntent);
					finish();
				}
				break;

			case R.id.tvMeasureAgainUA:
				C21DataModel.getInstance().setHaveRealProgress(false);
				reflashMainFragment();
				if (BleUtil.getCurrConnectDevice(14)) {
					Intent mioIntent = new Intent(mContext, C21PreMeasureActivity.class);
					mioIntent.putExtra("syncType", 2);
					mContext.startActivity(mioIntent);
					finish();
				} else {
					Intent mioIntent = new Intent(mContext, C21ScanMeasureActivity.class);
					mioIntent.putExtra("syncType", 2);
					mContext.startActivity(mioIntent);
					finish();
				}
				break;
		}
	}
	
	/**
	 * 上傳血脂日志
	 */
	private void uploadJournal() {
		new SingleTask() {
			@Override
			public void onRun() {
				BFJournalPost bHJournalPost = new BFJournalPost();
				// The record belongs to the family member when one was passed; activeuid is always
				// the logged-in user.
				bHJournalPost.setUid(mFamilyMemberData != null ? mFamilyMemberData.uid : User.getInstance().getUid());
				bHJournalPost.setCholesterol(mDeviceJournalData.cholesterol);
				bHJournalPost.setRecordTime(mDeviceJournalData.mesureLipidTime);
				bHJournalPost.setMacAddress(mDeviceJournalData.cholesterolMacAddress);
				bHJournalPost.setDevicefrom("1");
				bHJournalPost.putParam("activeuid", User.getInstance().getUid());
				UploadJournalReturn uploadJournalReturn = HttpUtils.hcMUploadtotalcholesterolhealthlog(bHJournalPost);
				// On success, nothing else happens unless stillmember is "0". In that case a toast
				// is shown, the local family record is deleted and mInFamily is cleared.
				if (uploadJournalReturn != null && "true".equals(uploadJournalReturn.getStatus())) {
					if ("0".equals(uploadJournalReturn.getStillmember())) {
						String message = getResources().getString(R.string.journal_upload_family_error);
						Message msg = new Message();
						msg.what = SHOW_TOAST_MESSAGE;
						msg.obj = message;
						mHandler.sendMessage(msg);
						FamilyDataService.delWithUid(User.getInstance().getUid(), mFamilyMemberData.uid);
						mInFamily = false;
					}
				} else if(uploadJournalReturn != null && uploadJournalReturn.getCode().equals("0207")){
					mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
				} else if (JournalUtils.ifOutJournalBF(User.getInstance().getUid())){
					mHandler.sendEmptyMessage(JOURNAL_SAVE_OFFLINE_FAIL);
				} else {
					JournalUtils.saveNewBFJournalDataToDB(bHJournalPost,null);
					mHandler.sendEmptyMessage(ADD_DB_DIARY_SUCCESS);
				}
			}
		}.execute();
	}

	 
	/**
	 * Built during activity construction, so it runs on the main looper. All UI work from the
	 * upload thread goes through it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADD_DB_DIARY_SUCCESS:
				Utils.showToast(mContext, getString(R.string.off_line_synchronous));
				break;
			case UPLOAD_DIARY_FAIL:
				// The toast and cancel happen only when the reading is not marked as already
				// uploaded.
				if(!mDeviceJournalData.haveUploadData){
					Utils.showToast(mContext, getString(R.string.diary_off_line_repeat));
					if (BleUtil.getCurrConnectDevice(14)){
						C21MioUtil.cancel(true);
					}
				}
				break;
			case SHOW_TOAST_MESSAGE:
				// Guards against a missing message object.
				try {
					String message = msg.obj.toString();
					Utils.showToast(mContext, message);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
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
								// Retry reruns the whole upload, including the reply checks.
								uploadJournal();
							}
						}, null);
				break;
			default:
				break;
			}
		}
	};
	
	private void setDeviceJournalData(){
		// With an empty string, nothing is parsed and the views keep their current contents.
		if(!StringUtil.isEmpty(mDeviceDataString)){
			mDeviceJournalData = JsonUtil.parseJson(mDeviceDataString, DeviceJournalData.class);
			// mesureLipidTime is a millisecond timestamp held as a string.
			tvJournalTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", Long.valueOf(mDeviceJournalData.mesureLipidTime)));
			tvAllCholestenone.setText(mDeviceJournalData.cholesterol);
			// Values outside 130–200 are shown as abnormal. For example, 210 turns red, shows the
			// general tip, and records I8 because it is within 100–400.
			if (Double.valueOf(mDeviceJournalData.cholesterol) > 200 || Double.valueOf(mDeviceJournalData.cholesterol) < 130) {
				tvAllCholestenone.setTextColor(getResources().getColor(R.color.text_abnormal));
				llExceptionTips.setVisibility(View.VISIBLE);
				tvExceptionTips.setText(getResources().getString(R.string.journal_exception_bf));
				if(!mI8ErrorSaved && Double.valueOf(mDeviceJournalData.cholesterol) >=100 && Double.valueOf(mDeviceJournalData.cholesterol) <=400){
					C21MioUtil.saveMoreTimeErrorInfo("C21", "I8", C21DataModel.getInstance().getMac());
					mI8ErrorSaved = true;
				}
			}
			// Out-of-range values replace the tip text. For example, 90 is first marked abnormal,
			// then gets the small-value tip, and does not record I8.
			if(Double.valueOf(mDeviceJournalData.cholesterol) > 400){	
				llExceptionTips.setVisibility(View.VISIBLE);
				tvExceptionTips.setText(getResources().getString(R.string.journal_exception_again_bf_big));
			}else if(Double.valueOf(mDeviceJournalData.cholesterol) < 100){
				llExceptionTips.setVisibility(View.VISIBLE);
				tvExceptionTips.setText(getResources().getString(R.string.journal_exception_again_bf_small));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Same steps as the close button, but the activity closes through super.onBackPressed.
		reflashMainFragment();
		if (BleUtil.getCurrConnectDevice(14)){
			C21MioUtil.cancel(true);
		}
		Intent in = new Intent();
		in.putExtra("data", 1);
		setResult(RESULT_OK, in);
		super.onBackPressed();
	}

	
	
	private void reflashMainFragment(){
		if(gotoFragmentInterface!=null){
			gotoFragmentInterface.gotoFragment(2);
		}
	}
	
	
}
