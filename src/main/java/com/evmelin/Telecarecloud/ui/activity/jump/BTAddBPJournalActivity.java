/*
 * Shows a blood pressure reading passed in by an earlier screen, lets the user confirm it and
 * uploads it for the logged-in user or a chosen family member. onCreate reads the reading's JSON
 * and the optional family member from the Intent, builds the views, then fills the disabled fields
 * from the parsed data. Tapping save checks the values, posts a progress message and runs the
 * upload on a SingleTask. The task reports back only through mHandler, which shows toasts and
 * dialogs, retries, saves offline or finishes with RESULT_OK. Server errors other than code "0207"
 * lead to either a local save or a retry prompt.
 */
package com.evmelin.Telecarecloud.ui.activity.jump;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.okhttp.model.BPJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.model.DeviceJournalData;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BTAddBPJournalActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Kept as an Activity reference so that the Handler and the background task can reach
	 * resources, toasts and broadcasts.
	 */
	private Activity mContext = BTAddBPJournalActivity.this;
	private ImageView ivBack;
	private TextView tvTitle;
	private ImageView ivAvatar;
	private TextView tvName;
	private TextView tvSaveTo;
	private TextView tvJournalTime;
	private HWEditText etSBP;
	private HWEditText etDBP;
	private HWEditText etHeartBeat;
	private TextView tvSave;
	private ImageView ivClose;
	/**
	 * Holds the current progress dialog; the Handler creates, replaces and dismisses it.
	 */
	private Dialog mProgressDialog;
	
	/**
	 * Parsed from mDeviceDataString and used by both the screen and the upload, so the upload
	 * reads this object rather than the edit fields.
	 */
	private DeviceJournalData mDeviceJournalData;
	private String mDeviceDataString = "";
	private FamilyMemberData mFamilyMemberData;
	/**
	 * Starts as the logged-in user's uid and is replaced by the family member's uid in initView,
	 * so the journal is saved for whoever is shown on screen.
	 */
	private String mUid;

	/**
	 * The "what" codes for mHandler; the background task sends them so that all UI work runs on
	 * the thread that created the Handler.
	 */
	private final static int SHOW_PROGRESS_DIALOG = 0;
	private final static int DISMISS_PROGRESS_DIALOG = 1;
	private final static int SHOW_TOAST_MESSAGE = 3;
	private final static int PUBLISH_SUCCESS = 4;
	private final static int ADD_DB_DIARY_SUCCESS = 9;
	private final static int UPLOAD_DIARY_FAIL = 10;
	private final static int JOURNAL_SAVE_OFFLINE_FAIL = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_activity_add_journal_bp);

		// Read before initView, because initView may overwrite it with the family member's uid.
		mUid = User.getInstance().getUid();
		
		Intent intent = getIntent();
		mDeviceDataString = intent.getStringExtra("devicedata");
		mFamilyMemberData = (FamilyMemberData) intent
				.getSerializableExtra("people");

		// initView must run before setDeviceJournalData, which writes into the views that initView
		// looks up.
		initView();
		initEvent();
		setDeviceJournalData();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivBack = (ImageView) this.findViewById(R.id.ib_back);
		
		ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
		// Loads the logged-in user's avatar first; the branch below reloads the same ImageView for
		// whichever person the journal is for.
		ImageLoader.getInstance()
		.displayImage(
				HttpConfig.BASE_URL
						+ User.getInstance()
								.getAvatar(),
				ivAvatar,
				ImageLoadOptions
						.getOptionsAvatar(),
				ImageLoadOptions
						.getImageLoadigListener());
		
		tvName = (TextView)findViewById(R.id.tvName);
		tvName.setText(User.getInstance().getRealname().toString());
		
		tvSaveTo = (TextView)findViewById(R.id.tvSaveTo);
		if (mFamilyMemberData != null) {
			ImageLoader.getInstance().displayImage(
					HttpConfig.BASE_URL + mFamilyMemberData.avatar, ivAvatar,
					ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew),
					ImageLoadOptions.getImageLoadigListener());
			tvName = (TextView) findViewById(R.id.tvName);
			tvName.setText(mFamilyMemberData.realname);
			
			// From here on the upload posts under the family member's uid, while "activeuid" in
			// the upload still carries the logged-in user.
			mUid = mFamilyMemberData.uid;
		} else {
			ImageLoader.getInstance().displayImage(
					HttpConfig.BASE_URL + User.getInstance().getAvatar(),
					ivAvatar, ImageLoadOptions.getOptionsAvatar(),
					ImageLoadOptions.getImageLoadigListener());
			tvName = (TextView) findViewById(R.id.tvName);
			tvName.setText(User.getInstance().getRealname().toString());
		}	
		
		tvJournalTime = (TextView)findViewById(R.id.tvJournalTime);
		tvJournalTime.setText(DateFormatUtil.customDateTime(
				"yyyy/MM/dd HH:mm", System.currentTimeMillis()));
		
		etSBP = (HWEditText)findViewById(R.id.etSBP);
		etDBP = (HWEditText)findViewById(R.id.etDBP);
		etHeartBeat = (HWEditText)findViewById(R.id.etHeartBeat);
		
		// The values come only from the passed-in device data and can't be edited by hand, so
		// checkData validates exactly what setDeviceJournalData filled in.
		etSBP.setEnabled(false);
		etDBP.setEnabled(false);
		etHeartBeat.setEnabled(false);
		
		tvSave = (TextView)findViewById(R.id.tvSave);
		ivClose = (ImageView)findViewById(R.id.ivClose);
	}

	private void initEvent() {
		ivBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		
		etSBP.addTextChangedListener(new TextWatcher() {
        
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // matches() needs the whole text to match, so the field is cleared only when its
                // entire content is "0"; text such as "05" is kept.
                if(etSBP.getText().toString().matches("^0")){  
                	etSBP.setText("");  
                }  
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		
		etDBP.addTextChangedListener(new TextWatcher() {
	        
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(etDBP.getText().toString().matches("^0")){  
                	etDBP.setText("");  
                }    
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		
		etHeartBeat.addTextChangedListener(new TextWatcher() {
	        
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(etHeartBeat.getText().toString().matches("^0")){  
                	etHeartBeat.setText("");  
                }    
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Drops taps that come too close together, so one save tap can't start two uploads.
		if(ClickUtils.isFastDoubleClick()) {
		    return;
		 }
		switch (v.getId()) {
		case R.id.ib_back:
		case R.id.ivClose:
			onBackPressed();
			break;
		case R.id.tvSave:
			if(checkData()){
				showDialog();
				uploadJournal();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns false and shows a toast at the first failing rule, checked in this order: each field
	 * is non-empty, then the ranges.
	 */
	private boolean checkData(){
		if(TextUtils.isEmpty(etSBP.getText().toString())){
			String prompt = getResources().getString(
					R.string.error_null_journal);
			Utils.showToast(mContext,
					prompt);
			return false;
		}
		
		if(TextUtils.isEmpty(etDBP.getText().toString())){
			String prompt = getResources().getString(
					R.string.error_null_journal);
			Utils.showToast(mContext,
					prompt);
			return false;
		}
		
		if(TextUtils.isEmpty(etHeartBeat.getText().toString())){
			String prompt = getResources().getString(
					R.string.error_null_journal);
			Utils.showToast(mContext,
					prompt);
			return false;
		}
		
		// Allowed ranges are systolic 50–220, diastolic 30–150 and heart rate 20–220, and systolic
		// must be above diastolic; for example 120/120 with pulse 70 is rejected because 120 is
		// not greater than 120.
		if(!(Integer.valueOf(etSBP.getText().toString())>=50 && Integer.valueOf(etSBP.getText().toString())<=220
				&& Integer.valueOf(etDBP.getText().toString())>=30 && Integer.valueOf(etDBP.getText().toString())<=150
				&& Integer.valueOf(etHeartBeat.getText().toString())>=20 && Integer.valueOf(etHeartBeat.getText().toString())<=220
				&& Integer.valueOf(etSBP.getText().toString()) > Integer.valueOf(etDBP.getText().toString())  )){
			
			Utils.showBPExceptionToast(mContext);		
			return false;
		}
		
		return true;
		
	}
	
	private void setDeviceJournalData() {
		// With no device data, the fields stay empty and checkData stops the save.
		if (!StringUtil.isEmpty(mDeviceDataString)) {
			mDeviceJournalData = JsonUtil.parseJson(mDeviceDataString,
					DeviceJournalData.class);
			
			etSBP.setText(mDeviceJournalData.highPresure);
			etDBP.setText(mDeviceJournalData.lowPresure);
			etHeartBeat.setText(mDeviceJournalData.heartRate);
			
			if (!StringUtil.isEmpty(mDeviceJournalData.mesurePresureTime)) {
				tvJournalTime.setText(DateFormatUtil.customDateTime(
						"yyyy/MM/dd HH:mm", Long.valueOf(mDeviceJournalData.mesurePresureTime)));
			} else {
				//實測 => 拿不到時間
				mDeviceJournalData.mesurePresureTime = "" + System.currentTimeMillis();
			}
			
			// Only readings that carry a device MAC address get a fixed time and colour-coded
			// values.
			if(!StringUtil.isEmpty(mDeviceJournalData.bloodPressureMacAddress)) {
				tvJournalTime.setOnClickListener(null);
				tvJournalTime.setCompoundDrawables(null, null, null, null);
				
				// Systolic colouring: 120 up to but not including 140 is orange, 140 or more is
				// abnormal and anything lower is blue; for example 135 shows orange.
				if((Double.valueOf(mDeviceJournalData.highPresure) >= 120) && (Double.valueOf(mDeviceJournalData.highPresure) < 140) ){
					etSBP.setTextColor(getResources().getColor(R.color.journal_orange));
				} else if(Double.valueOf(mDeviceJournalData.highPresure) >= 140){
					etSBP.setTextColor(getResources().getColor(R.color.text_abnormal));
				} else {
					etSBP.setTextColor(getResources().getColor(R.color.text_color_blue));
				}
				
				// Diastolic uses the same three bands with limits 80 and 90; for example 92 shows
				// as abnormal.
				if((Double.valueOf(mDeviceJournalData.lowPresure) >= 80) && (Double.valueOf(mDeviceJournalData.lowPresure) < 90) ){
					etDBP.setTextColor(getResources().getColor(R.color.journal_orange));
				} else if(Double.valueOf(mDeviceJournalData.lowPresure) >= 90){
					etDBP.setTextColor(getResources().getColor(R.color.text_abnormal));
				} else {
					etDBP.setTextColor(getResources().getColor(R.color.text_color_blue));
				}
				
				// A heart rate above 100 or below 50 is coloured abnormal, so both 45 and 110 turn
				// red-coded while 50 and 100 stay blue.
				if(Double.valueOf(mDeviceJournalData.heartRate) > 100 || Double.valueOf(mDeviceJournalData.heartRate) < 50){
					etHeartBeat.setTextColor(getResources().getColor(R.color.text_abnormal));
				}else{
					etHeartBeat.setTextColor(getResources().getColor(R.color.text_color_blue));
				}
			}
					
		}
	}

	/**
	 * Created as a field while the activity is built, so it is bound to that thread's Looper and
	 * runs each case there even when the message comes from the upload task.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS_DIALOG:
				try {
					// Any dialog still showing is dismissed before a new one replaces it, so only
					// one progress dialog is tracked at a time.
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
					if (mProgressDialog != null && mProgressDialog.isShowing())
						mProgressDialog.dismiss();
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
			case JOURNAL_SAVE_OFFLINE_FAIL:
				// Offers a retry that calls uploadJournal again directly; cancel just closes the
				// dialog and leaves the screen open.
				DialogUtils.showComplexChoiceDialog(
						mContext,
						null,
						getResources()
								.getString(R.string.journal_save_offline_fail),
						getResources().getString(R.string.retry), getResources()
								.getString(R.string.dialog_cancle),
						new MyDialogClickInterface() {

							@Override
							public void onClick() {
								uploadJournal();
							}
						}, null);
				break;
			case PUBLISH_SUCCESS:
				try {
					setResult(Activity.RESULT_OK);
					finish();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			// The journal was stored locally instead of uploaded; the screen still reports
			// RESULT_OK to its caller.
			case ADD_DB_DIARY_SUCCESS:

				Utils.showToast(mContext,
						mContext.getString(R.string.off_line_synchronous));
				setResult(Activity.RESULT_OK);
				finish();
				break;
			// Server code "0207": the toast is shown and RESULT_OK is set, but unlike the other
			// result cases this one does not finish the activity.
			case UPLOAD_DIARY_FAIL:
				Utils.showToast(mContext,
						mContext.getString(R.string.diary_off_line_repeat));
				setResult(Activity.RESULT_OK);
				break;
			}
		}
	};
	
	/**
	 * Builds the post from mDeviceJournalData on a background SingleTask and sends the outcome to
	 * mHandler.
	 */
	private void uploadJournal() {

		new SingleTask() {
			@Override
			public void onRun() {

				BPJournalPost mJournalPost = new BPJournalPost();
				mJournalPost.setUid(mUid);
				mJournalPost.setHighPresure(mDeviceJournalData.highPresure);
				// The kPa values are derived from the same readings through
				// Utils.preasureUnitExchange with mode 0, next to the raw values.
				mJournalPost.setKpahighPresure(Utils.preasureUnitExchange(0,
								Double.valueOf(mDeviceJournalData.highPresure)));
				mJournalPost.setLowPresure(mDeviceJournalData.lowPresure);
				mJournalPost.setKpalowPresure(Utils.preasureUnitExchange(0,
								Double.valueOf(mDeviceJournalData.lowPresure)));
				mJournalPost.setHeartRate(mDeviceJournalData.heartRate);
				mJournalPost.setRecordTime(mDeviceJournalData.mesurePresureTime);
				// Devicefrom is "1" for readings taken from a device with a MAC address, and empty
				// otherwise.
				if(!StringUtil.isEmpty(mDeviceJournalData.bloodPressureMacAddress)) {
					mJournalPost.setDevicefrom("1");
				} else {
					mJournalPost.setDevicefrom("");
				}
				mJournalPost.setMacAddress(mDeviceJournalData.bloodPressureMacAddress);
				mJournalPost.setPressureUnit(""
						+ User.getInstance().getPressureUnit());
				
				mJournalPost.setPressurestate(mDeviceJournalData.pressurestate);
				mJournalPost.setJabnormal(mDeviceJournalData.jabnormal);
				mJournalPost.putParam("activeuid", User.getInstance().getUid());
				mJournalPost.setAppFrom(JumpData.appType);

				UploadJournalReturn mUploadJR = HttpUtils
						.hcMUploadbloodpressurehealthlog(mJournalPost);
				// A null response or a status other than "true" moves on to the "0207" check and
				// then to the offline path.
				if (mUploadJR != null
						&& "true".equals(mUploadJR.getStatus())) {

					// A Stillmember value of "0" means the uploaded person is no longer linked; a
					// toast is shown and the local family record for that uid is removed, but the
					// upload still counts as published.
					if ("0".equals(mUploadJR.getStillmember())) {
						String prompt = getResources().getString(
								R.string.journal_upload_family_error);
						Message msg = new Message();
						msg.what = SHOW_TOAST_MESSAGE;
						msg.obj = prompt;
						mHandler.sendMessage(msg);
						FamilyDataService.delWithUid(User.getInstance()
								.getUid(), mFamilyMemberData.uid);
					}

					mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
					// Broadcasts "ReflashUI" so that other screens listening for it can reload
					// after a successful upload.
					mContext.sendBroadcast(new Intent("ReflashUI"));
				} else if (mUploadJR != null
						&& mUploadJR.getCode().equals("0207")) {
					mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
				} else {
					// When JournalUtils.ifOutJournalBP reports true for the logged-in user,
					// nothing is saved and the retry dialog is shown; otherwise the post is stored
					// in the local DB.
					if (JournalUtils.ifOutJournalBP(User.getInstance().getUid())) {

						mHandler.sendEmptyMessage(JOURNAL_SAVE_OFFLINE_FAIL);
					} else {
						JournalUtils.saveNewBPJournalDataToDB(mJournalPost,
								null);

						mHandler.sendEmptyMessage(ADD_DB_DIARY_SUCCESS);
					}
				}

				// Sent after whichever branch ran, so the progress dialog is closed on every
				// outcome that returns normally.
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}

		}.execute();

	}
	
	/**
	 * Shows the progress dialog through mHandler rather than directly, so it goes through the same
	 * dismiss-and-replace logic the Handler uses.
	 */
	private void showDialog() {
		Message msg1 = new Message();
		msg1.what = SHOW_PROGRESS_DIALOG;
		msg1.obj = getResources().getString(R.string.uploading);
		mHandler.sendMessage(msg1);
	}
}
