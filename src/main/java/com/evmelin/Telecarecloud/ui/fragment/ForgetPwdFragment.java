/*
 * Runs the password-reset screen: the user picks a country, requests a code for a phone number,
 * then submits that code with a new password. Network calls run on worker threads and report back
 * only through mHandler, which drops messages once the fragment is detached and owns the progress
 * dialog, the toasts and the resend countdown. The phone, country code and code from the last
 * successful request are kept in fields, and verifyPhone checks the form against them before
 * resetPassword sends the phone and password encrypted with KEY.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.model.CountryInfo;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.ForgetPasswordPost;
import com.evmelin.Telecarecloud.okhttp.model.GetVerificationPost;
import com.evmelin.Telecarecloud.okhttp.model.GetVerificationReturn;
import com.evmelin.Telecarecloud.okhttp.model.getThekeyReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.ui.activity.user.CountryListActivity;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LoginUtils;
import com.evmelin.Telecarecloud.utils.RSAEncryptor;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * 忘記密碼：以手機號碼取得驗證碼，驗證後設定新密碼，成功後回到登入畫面。
 */
public class ForgetPwdFragment extends Fragment implements View.OnClickListener {

	/** 驗證碼用途：重設密碼（號碼須已註冊） */
	public static final String VERIFICATION_FORM_RESET = "3";

	private TextView tvTitle;
	private ImageView ib_back;
	private TextView countryCode;
	private TextView countryName;
	private HWEditText etPhone;
	private HWEditText etVerifcate;
	private HWEditText etPassWord;
	private TextView getVerifcate;
	private TextView btnNext;
	private CheckBox cbLoginDisplayPassword;

	/**
	 * onActivityCreated replaces this with the stored key, or getthekey replaces it once its
	 * request succeeds; resetPassword uses whatever value is set when it runs.
	 */
	private String KEY = HC1Application.telecarecloud_sk;//加密用的KEY
	/**
	 * Taken from the "phone" argument and filled into the phone field; it stays empty when there
	 * are no arguments.
	 */
	private String loginPhone = "";
	/**
	 * phone and cCode hold the number and country code of the last code request, and verifyPhone
	 * and resetPassword use these rather than the current field contents.
	 */
	private String phone;
	private String cCode;
	/**
	 * The code the server returned for the last request. It stays empty until a request succeeds,
	 * so before that verifyPhone rejects any non-empty code the user types.
	 */
	private String verifcationString = "";
	private Dialog mProgressDialog;
	private TimeCount timeCount;

	/**
	 * Static, so the chosen country outlives a recreated fragment and is shared by every instance
	 * of this class.
	 */
	private static CountryInfo mCountryInfo;

	/**
	 * Message codes for mHandler; the worker threads send these instead of touching views
	 * themselves.
	 */
	private static final int GET_VERIFCATION_SUCCESS = 1;
	private static final int GET_VERIFCATION_FAIL = 2;
	private static final int RESET_SUCCESS = 3;
	/**
	 * This message carries its dialog label text in msg.obj.
	 */
	private static final int SHOW_PROGRESS_DIALOG = 5;
	private static final int DISMISS_PROGRESS_DIALOG = 6;
	private static final int SHOW_TOAST_MESSAGE = 7;
	private static final int CONNECTION_ERROR = 8;
	/**
	 * Request code for the country picker, matched in onActivityResult.
	 */
	private static final int CHANGE_COUNTRY = 518;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_forget_pwd, container, false);
		Bundle bundle = getArguments();
		if (null != bundle) {
			loginPhone = bundle.getString("phone");
		}
		initViews(view);
		setCountryCode();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A stored key skips the network fetch; getthekey runs only when the stored value is
		// empty.
		if (StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", ""))) {
			getthekey();
		} else {
			KEY = SharedPreferencesUtil.getString("RSA_Decryption_Key", "");
		}
	}

	private void initViews(View view) {
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		ib_back = (ImageView) view.findViewById(R.id.ib_back);
		countryName = (TextView) view.findViewById(R.id.tvCountryName);
		countryCode = (TextView) view.findViewById(R.id.tvCountryCode);
		etPhone = (HWEditText) view.findViewById(R.id.etPhone);
		etVerifcate = (HWEditText) view.findViewById(R.id.etVerifcate);
		etPassWord = (HWEditText) view.findViewById(R.id.etPassWord);
		getVerifcate = (TextView) view.findViewById(R.id.getVerifcate);
		btnNext = (TextView) view.findViewById(R.id.btnNext);
		cbLoginDisplayPassword = (CheckBox) view.findViewById(R.id.cbLoginDisplayPassword);

		tvTitle.setText(R.string.account_forget_password_title);
		etPhone.setText(loginPhone);
		etPassWord.setTypeface(Typeface.DEFAULT);
		etPassWord.setTransformationMethod(new PasswordTransformationMethod());
		cbLoginDisplayPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The caret position is saved and put back around the switch, so toggling password
				// visibility does not move the cursor.
				int selectionStart = etPassWord.getSelectionStart();
				etPassWord.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
				etPassWord.setSelection(selectionStart);
			}
		});

		ib_back.setOnClickListener(this);
		countryName.setOnClickListener(this);
		getVerifcate.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		// Counts 60 seconds in 1-second ticks. It starts only after a code request succeeds and is
		// cancelled in onDestroy.
		timeCount = new TimeCount(60000, 1000);
	}

	private void setCountryCode() {
		if (mCountryInfo == null) {
			// The default country comes from the app language only the first time; after that the
			// static value is kept.
			mCountryInfo = CountryInfo.ofAppLanguage(getActivity());
		}
		countryCode.setText("+" + mCountryInfo.code);
		countryName.setText(mCountryInfo.nameInAppLanguage());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				getActivity().onBackPressed();
				break;
			case R.id.tvCountryName:
				Intent intent = new Intent(getActivity(), CountryListActivity.class);
				intent.putExtra("countryInfo", mCountryInfo);
				intent.putExtra("title", getString(R.string.account_forget_password_title));
				startActivityForResult(intent, CHANGE_COUNTRY);
				break;
			case R.id.getVerifcate:
				// With no network, no request is made and phone and cCode keep their earlier
				// values.
				if (!Utils.getNetWorkStatus(getActivity())) {
					Utils.showToast(getActivity(), getString(R.string.connection_error_login));
					return;
				}
				// The number and country are captured here on the UI thread, before the worker
				// thread reads them.
				phone = etPhone.getText().toString().trim();
				cCode = mCountryInfo.code;
				if (!StringUtil.isEmpty(phone)) {
					getVerification();
				} else {
					Utils.showToast(getActivity(), getString(R.string.input_phone_number));
				}
				break;
			case R.id.btnNext:
				// verifyPhone runs first, so the password is checked only after the number and
				// code pass.
				if (verifyPhone() && LoginUtils.verifyPassword(etPassWord.getText().toString(), getActivity())) {
					resetPassword();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 號碼須與取得驗證碼時相同，驗證碼須與伺服器發出的相同
	 */
	private boolean verifyPhone() {
		String phoneString = etPhone.getText().toString().trim();
		String verifcate = etVerifcate.getText().toString().trim();
		if (!LoginUtils.verifyPhone(phoneString, getActivity())) {
			return false;
		}
		if (StringUtil.isEmpty(verifcate)) {
			Utils.showToast(getActivity(), getString(R.string.register_something_empty));
			return false;
		}
		// Editing the number or changing the country after requesting a code makes the code fail
		// here. For example, a code requested for one number is rejected if the field now holds
		// another, even when the code itself is right.
		if (!verifcate.equals(verifcationString) || !phoneString.equals(phone) || !mCountryInfo.code.equals(cCode)) {
			Utils.showToast(getActivity(), getString(R.string.verification_fail));
			return false;
		}
		return true;
	}

	private void getVerification() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker never touches views; every UI change goes through a message to
				// mHandler.
				Message msg = new Message();
				msg.what = SHOW_PROGRESS_DIALOG;
				msg.obj = getString(R.string.get_verification_ing);
				mHandler.sendMessage(msg);
				GetVerificationPost post = new GetVerificationPost();
				post.setCountrycode(cCode);
				post.setPhoneNumber(phone);
				// The MD5 of the phone followed by a fixed suffix is sent together with the
				// number.
				post.setMd5(Utils.MD5(phone + "hceasydoctor"));
				post.setForm(VERIFICATION_FORM_RESET);
				try {
					GetVerificationReturn verificationReturn = HttpUtils.getVerification(post);
					// A null return is treated as a lost connection; any status other than "true"
					// shows the server's error text.
					if (verificationReturn == null) {
						mHandler.sendEmptyMessage(CONNECTION_ERROR);
					} else if ("true".equals(verificationReturn.getStatus())) {
						// The code is stored before the success message is sent, so verifyPhone
						// can compare against it from then on.
						verifcationString = verificationReturn.getVerificationcode();
						mHandler.sendEmptyMessage(GET_VERIFCATION_SUCCESS);
					} else {
						Message msg2 = new Message();
						msg2.what = SHOW_TOAST_MESSAGE;
						// The error text is built on this worker thread from the server's code and
						// message, then shown through SHOW_TOAST_MESSAGE.
						msg2.obj = ErrorMessageUtils.getErrorMessage(getActivity(), verificationReturn.getCode(), verificationReturn.getMessage());
						mHandler.sendMessage(msg2);
					}
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
					mHandler.sendEmptyMessage(GET_VERIFCATION_FAIL);
				}
				// Sent after each outcome above, caught exceptions included, so the progress
				// dialog is closed once the request ends.
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}).start();
	}

	/**
	 * 重設密碼：號碼與新密碼以 KEY 加密後送出
	 */
	private void resetPassword() {
		// The password and code are read on the UI thread, while phone and cCode come from the
		// last code request rather than the current fields.
		final String password = etPassWord.getText().toString();
		final String code = etVerifcate.getText().toString().trim();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = SHOW_PROGRESS_DIALOG;
				msg.obj = getString(R.string.account_reset_password);
				mHandler.sendMessage(msg);
				try {
					ForgetPasswordPost post = new ForgetPasswordPost();
					post.setCountrycode(cCode);
					// The phone and password are AES-encrypted with KEY; the code and country code
					// are sent as they are.
					post.setPhone(AES.encrypt(phone, KEY));
					post.setPassword(AES.encrypt(password, KEY));
					post.setVerificationcode(code);
					BaseReturn mReturn = HttpUtils.getPassword(post);
					if (mReturn == null) {
						mHandler.sendEmptyMessage(CONNECTION_ERROR);
					} else if (mReturn.isSuccessful()) {
						mHandler.sendEmptyMessage(RESET_SUCCESS);
					} else {
						Message msg2 = new Message();
						msg2.what = SHOW_TOAST_MESSAGE;
						msg2.obj = ErrorMessageUtils.getErrorMessage(getActivity(), mReturn.getCode(), mReturn.getMessage());
						mHandler.sendMessage(msg2);
					}
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
					// Any exception, including a failure while encrypting, is shown as a
					// connection error.
					mHandler.sendEmptyMessage(CONNECTION_ERROR);
				}
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}).start();
	}

	/**
	 * 取得RSA解密後的KEY供AES加密使用
	 */
	private void getthekey() {
		new SingleTask() {
			@Override
			public void onRun() {
				BasePost post = new BasePost();
				post.putParam("appFrom", "3");
				getThekeyReturn thekeyR = HttpUtils.hcgetthekey(post);
				// If the request or the decryption fails, KEY keeps its previous value and nothing
				// is stored, so the next onActivityCreated tries the fetch again.
				if (thekeyR != null && thekeyR.isSuccessful() && !StringUtil.isEmpty(thekeyR.getThekey())) {
					try {
						KEY = RSAEncryptor.rsaDecrypt(thekeyR.getThekey());
						SharedPreferencesUtil.saveString("RSA_Decryption_Key", KEY);
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
				}
			}
		}.execute();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			// The isAdded checks stop the timer from using views or resources after the fragment
			// is detached.
			if (isAdded()) {
				getVerifcate.setText(getString(R.string.register_retry));
				getVerifcate.setEnabled(true);
			}
		}

		public void onTick(long millisUntilFinished) {
			if (isAdded()) {
				getVerifcate.setEnabled(false);
				// The label counts down in whole seconds: with 42,300 ms left it shows the retry
				// text followed by "(42)".
				getVerifcate.setText(getString(R.string.register_retry) + "  (" + millisUntilFinished / 1000 + ")");
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages that arrive after the fragment is detached are dropped, because
			// getActivity() would return null by then.
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {
				case GET_VERIFCATION_SUCCESS:
					Utils.showToast(getActivity(), getString(R.string.register_verification));
					// The countdown disables the button from its first tick until it finishes.
					timeCount.start();
					break;
				case GET_VERIFCATION_FAIL:
					Utils.showToast(getActivity(), getString(R.string.login_error_code_message_unknown));
					break;
				case RESET_SUCCESS:
					Utils.showToast(getActivity(), getString(R.string.account_reset_password_success));
					// The reset number is stored as the account before going back, so the login
					// screen can use it.
					User.getInstance().setAccount(phone);
					getActivity().onBackPressed();
					break;
				case SHOW_PROGRESS_DIALOG:
					try {
						// Any progress dialog still showing is closed first, so only one is open
						// at a time.
						if (mProgressDialog != null && mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						mProgressDialog = Utils.getProgressDialog(getActivity(), (String) msg.obj);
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
					// String.valueOf turns a null message into the text "null" instead of
					// throwing.
					Utils.showToast(getActivity(), String.valueOf(msg.obj));
					break;
				case CONNECTION_ERROR:
					Utils.showToast(getActivity(), getString(R.string.connection_error_login));
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed pick that returns data changes the country; cancelling keeps the
		// current one.
		if (requestCode == CHANGE_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
			mCountryInfo = (CountryInfo) data.getSerializableExtra("returnCountryInfo");
			setCountryCode();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timeCount != null) {
			// Cancelling the timer stops ticks from arriving after the fragment is destroyed.
			timeCount.cancel();
		}
	}
}
