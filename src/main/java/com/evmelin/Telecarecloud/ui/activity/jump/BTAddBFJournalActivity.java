/*
 * Screen that shows a cholesterol reading taken from device JSON and uploads it as a journal
 * entry. onCreate reads the "devicedata" and "people" extras, initView binds the views and picks
 * the owner, and setDeviceJournalData fills in the value, the time and the colour. On save,
 * checkData checks the range, and uploadJournal posts the entry from a SingleTask. It reports each
 * outcome as a message to mHandler on the main thread, which shows toasts, closes the screen or
 * offers a retry. A failed upload is stored in the local database unless JournalUtils says offline
 * storage is full.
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
import com.evmelin.Telecarecloud.okhttp.model.BFJournalPost;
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

public class BTAddBFJournalActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * What codes for mHandler; only their distinctness matters, so the gaps between values have no
	 * effect.
	 */
	private static final int SHOW_PROGRESS_DIALOG = 0;
	private static final int DISMISS_PROGRESS_DIALOG = 1;
	private static final int PUBLISH_SUCCESS = 4;
	private static final int SHOW_TOAST_MESSAGE = 3;
	private static final int ADD_DB_DIARY_SUCCESS = 9;
	private static final int UPLOAD_DIARY_FAIL = 10;
	private static final int JOURNAL_SAVE_OFFLINE_FAIL = 15;

	private Activity mContext = this;
	private ImageView ivBack;
	private TextView tvTitle;
	private TextView tvName;
	private TextView tvSaveTo;
	private ImageView ivAvatar;
	private TextView tvJournalTime;
	private HWEditText etAC;
	private TextView tvSave;
	private ImageView ivClose;
	/**
	 * Starts as the logged-in user's uid and is replaced by the family member's uid in initView
	 * when a "people" extra was passed.
	 */
	private String mUid;
	private FamilyMemberData mFamilyMemberData;
	private String mDeviceDataString = "";
	/**
	 * Set only by setDeviceJournalData when the device JSON is non-empty; uploadJournal reads its
	 * fields, so a save needs that JSON to have been passed.
	 */
	private DeviceJournalData mDeviceJournalData;
	private Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_activity_add_journal_bf);

		mUid = User.getInstance().getUid();
		Intent intent = getIntent();
		mDeviceDataString = intent.getStringExtra("devicedata");
		mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");
		initView();
		initEvent();
		// Must run after initView, because it writes into etAC and tvJournalTime, and after
		// initEvent, so the text watcher sees the device value.
		setDeviceJournalData();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivBack = (ImageView) findViewById(R.id.ib_back);
		ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar,
				ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
		tvName = (TextView) findViewById(R.id.tvName);
		tvName.setText(User.getInstance().getRealname().toString());
		tvSaveTo = (TextView) findViewById(R.id.tvSaveTo);

		// With a family member, the avatar, the name and mUid switch to that member, so the entry
		// is uploaded under the member's uid.
		if (mFamilyMemberData != null) {
			ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mFamilyMemberData.avatar, ivAvatar,
					ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew),
					ImageLoadOptions.getImageLoadigListener());
			tvName = (TextView) findViewById(R.id.tvName);
			tvName.setText(mFamilyMemberData.realname);
			mUid = mFamilyMemberData.uid;
		} else {
			ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar,
					ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
			tvName = (TextView) findViewById(R.id.tvName);
			tvName.setText(User.getInstance().getRealname().toString());
		}
		tvJournalTime = (TextView) findViewById(R.id.tvJournalTime);

		// Default time is now; setDeviceJournalData replaces it when the device JSON has a measure
		// time.
		tvJournalTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", System.currentTimeMillis()));
		etAC = (HWEditText) findViewById(R.id.etAC);
		// Disabled so the value can only come from device data.
		etAC.setEnabled(false);
		tvSave = (TextView) findViewById(R.id.tvSave);
		ivClose = (ImageView) findViewById(R.id.ivClose);
		
	}

	private void initEvent() {
		ivBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		etAC.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// String.matches needs the whole text to match, so only text that is exactly "0"
				// is cleared; "05" or "0.5" stay.
				if (etAC.getText().toString().matches("^0")) {
					etAC.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
		// A click that ClickUtils reports as a fast repeat is dropped, which keeps a double tap on
		// save from starting uploadJournal twice.
		if (ClickUtils.isFastDoubleClick())
			return;
		switch (v.getId()) {
		case R.id.ivClose:
		case R.id.ib_back:
			onBackPressed();
			break;
		case R.id.tvSave:
			if (checkData()) {
				// showDialog only posts a message, so the progress dialog appears on a later
				// main-loop pass while the upload task is already starting.
				showDialog();
				uploadJournal();
			}
			break;
		}

	}

	private boolean checkData() {
		boolean b = true;
		if (TextUtils.isEmpty(etAC.getText().toString())) {
			b = false;
			String tips = getResources().getString(R.string.error_null_journal);
			Utils.showToast(mContext, tips);
		} else {
			// Accepts 40 to 600 inclusive: "39.9" fails, while "40" and "600" pass. Text that is
			// not a number makes Double.valueOf throw NumberFormatException.
			if (Double.valueOf(etAC.getText().toString()).doubleValue() >= 40
					&& Double.valueOf(etAC.getText().toString()).doubleValue() <= 600) {
				b = true;
			} else {
				b = false;
				Utils.showBFExceptionToast(mContext);
			}
		}
		return b;
	}

	private void setDeviceJournalData() {
		if (!StringUtil.isEmpty(mDeviceDataString)) {
			mDeviceJournalData = JsonUtil.parseJson(mDeviceDataString, DeviceJournalData.class);
			etAC.setText(mDeviceJournalData.cholesterol);
			if (!StringUtil.isEmpty(mDeviceJournalData.mesureLipidTime)) {
				tvJournalTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm",
						Long.valueOf(mDeviceJournalData.mesureLipidTime).longValue()));
			} else {
				// When the device gave no time, the current milliseconds are stored, so recordTime
				// in the upload is never empty; the shown time stays the one set in initView.
				mDeviceJournalData.mesureLipidTime = "" + System.currentTimeMillis();
			}
			// A reading with a MAC address came from a device, so the time label loses its click
			// handler and icon.
			if (!StringUtil.isEmpty(mDeviceJournalData.cholesterolMacAddress)) {
				tvJournalTime.setOnClickListener(null);
				tvJournalTime.setCompoundDrawables(null, null, null, null);
				// This is colour only, not validation: 129.9 and 200.5 turn abnormal, while 130
				// and 200 stay blue. It is separate from the 40–600 check in checkData.
				if (Double.valueOf(mDeviceJournalData.cholesterol) < 130.00
						|| Double.valueOf(mDeviceJournalData.cholesterol) > 200.00) {
					etAC.setTextColor(getResources().getColor(R.color.text_abnormal));
				} else {
					etAC.setTextColor(getResources().getColor(R.color.text_color_blue));
				}
			}
		}
	}

	private void uploadJournal() {
		new SingleTask() {
			@Override
			public void onRun() {
				BFJournalPost post = new BFJournalPost();
				post.setUid(mUid);
				// Runs on the task thread, reading etAC's text there rather than on the main
				// thread.
				post.setCholesterol(etAC.getText().toString());
				post.setRecordTime(mDeviceJournalData.mesureLipidTime);
				if (!StringUtil.isEmpty(mDeviceJournalData.cholesterolMacAddress)) {
					post.setDevicefrom("1");
				} else {
					post.setDevicefrom("");
				}
				post.setMacAddress(mDeviceJournalData.cholesterolMacAddress);// 设备地址
				// activeuid is always the logged-in user, even when mUid is a family member's uid.
				post.putParam("activeuid", User.getInstance().getUid());
				post.setAppFrom(JumpData.appType);

				UploadJournalReturn ujr = HttpUtils.hcMUploadtotalcholesterolhealthlog(post);
				if (ujr != null && "true".equals(ujr.getStatus())) {
					// A stillmember of "0" shows a toast and removes the family member from the
					// local store; the upload still counts as a success.
					if ("0".equals(ujr.getStillmember())) {
						String tips = getResources().getString(R.string.journal_upload_family_error);
						Message msg = new Message();
						msg.what = SHOW_TOAST_MESSAGE;
						msg.obj = tips;
						mHandler.sendMessage(msg);
						FamilyDataService.delWithUid(User.getInstance().getUid(), mFamilyMemberData.uid);

					}
					mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
					// Other screens listening for "ReflashUI" are told that new data exists.
					mContext.sendBroadcast(new Intent("ReflashUI"));

				} else if (ujr != null && ujr.getCode().equals("0207")) {
					mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
				} else {
					// Any other result, a null reply included, falls back offline: a retry dialog
					// if JournalUtils reports the BF store is full, otherwise the post is saved to
					// the database and the screen closes.
					if (JournalUtils.ifOutJournalBF(User.getInstance().getUid())) {
						mHandler.sendEmptyMessage(JOURNAL_SAVE_OFFLINE_FAIL);
					} else {
						JournalUtils.saveNewBFJournalDataToDB(post, null);
						mHandler.sendEmptyMessage(ADD_DB_DIARY_SUCCESS);
					}
				}
				// Sent after the outcome message; the handler processes messages in the order
				// sent, so the dialog is dismissed after the toast or finish.
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}.execute();
	}

	/**
	 * Created while the activity is built on the main thread, so every case below runs on the main
	 * looper and may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS_DIALOG:
				try {
					// Any earlier dialog is dismissed and dropped first, so only one progress
					// dialog is ever tracked.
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
			case PUBLISH_SUCCESS: {
				// Sets the result and closes the screen.
				try {

					setResult(RESULT_OK);
					finish();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
				break;
			case ADD_DB_DIARY_SUCCESS:
				Utils.showToast(mContext, getString(R.string.off_line_synchronous));
				setResult(RESULT_OK);
				finish();
				break;
			case UPLOAD_DIARY_FAIL:
				Utils.showToast(mContext, getString(R.string.diary_off_line_repeat));
				// Sets RESULT_OK without finishing, so the user stays here and the result is
				// returned only when the screen closes.
				setResult(RESULT_OK);
				break;
			case JOURNAL_SAVE_OFFLINE_FAIL:
				DialogUtils.showComplexChoiceDialog(mContext, null,
						getResources().getString(R.string.journal_save_offline_fail),
						getResources().getString(R.string.retry),
						getResources().getString(R.string.dialog_cancle), new MyDialogClickInterface() {
							@Override
							public void onClick() {
								// Retries the upload without posting SHOW_PROGRESS_DIALOG, so the
								// retry runs with no progress dialog.
								uploadJournal();
							}
						}, null);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Posts the show request with the uploading text as msg.obj, which SHOW_PROGRESS_DIALOG passes
	 * to Utils.getProgressDialog.
	 */
	private void showDialog() {
		Message message = new Message();
		message.what = SHOW_PROGRESS_DIALOG;
		message.obj = getResources().getString(R.string.uploading);
		mHandler.sendMessage(message);
	}

}
