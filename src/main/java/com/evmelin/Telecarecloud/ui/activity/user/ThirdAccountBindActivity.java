/*
 * Signs in with an existing email and password and links that account to the third-party account
 * passed in the intent extras. Taps and configuration changes run on the UI thread. The login
 * request runs on a LoginThread, which reports back only by posting message codes to myHandler;
 * the handler shows or dismisses the progress dialog, shows toasts and moves to the next screen.
 * The AES key used on the credentials lives in KEY. It starts from the application default and is
 * then replaced by the saved decryption key, or, when none is saved, by one that getthekey fetches
 * in the background.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.exception.ConnectionException;
import com.evmelin.Telecarecloud.exception.ResponseException;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.LoginPost;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;
import com.evmelin.Telecarecloud.okhttp.model.getThekeyReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.fragment.RegisterFragment;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.LoginUtils;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModular;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModularUtils;
import com.evmelin.Telecarecloud.utils.RSAEncryptor;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

public class ThirdAccountBindActivity extends Activity implements View.OnClickListener {
	private final static int REFRESH_VIEW = 1;
	private final static int SHOW_PROGRESS_DIALOG = 2;
	private final static int DISMISS_PROGRESS_DIALOG = 3;
	private final static int SHOW_TOAST_MESSAGE = 4;
	private final static int LOGIN_SUCCESS = 5;
	private final static int CONNECTION_ERROR = 6;
	private final static int SHOW_ALERT_DIALOG = 7;
	private final static int GO_TO_FACEBOOK_REGISTER = 8;
	private final static int REGISTER_SUCCESS = 11;
	private final static int FIRST_LOGIN_SUCESS = 12;
	private final static int FACEBOOK_NICKNAME_UNIQUE = 13;
	private final static int FACEBOOK_NICKNAME_REPEAT = 14;
	private final static int GO_TO_BIND_ACTIVITY = 15;
	/**
	 * Created in the constructor, which runs on the main thread when the activity is instantiated.
	 * The no-argument Handler therefore binds to the main looper, so every case below runs on the
	 * UI thread even when LoginThread posts it.
	 */
	private Handler myHandler;
	private Button mBindAccountButton;
	private HWEditText mEmailText;
	private HWEditText mPasswordText;
	private ImageView ivClearInput;
	private CheckBox cbLoginDisplayPassword;
	private ImageView ib_back;
	/**
	 * Trimmed input captured on each login tap. LoginThread reads these fields, so a retry started
	 * from REGISTER_SUCCESS reuses the last values.
	 */
	private String password, email;
	private Dialog mProgressDialog;
	private TextView tv_forgetPassword;
	private ContentResolver mResolver;
	private Resources resources;
	public static final String KEY_INPUT_EMAIL = "email";

	/**
	 * Replaced in onCreate and onConfigurationChanged by the saved key, or later by getthekey on a
	 * background task. Until that task finishes, it keeps this default.
	 */
	private String KEY = HC1Application.telecarecloud_sk;

	/**
	 * Snapshot of the form, taken before onConfigurationChanged inflates a new layout, because the
	 * new views start out without the typed text.
	 */
	private class SpinData {
		String spinAccount;
		String spinPassword;
		Boolean isPasswordCanSee;
	}

	public ThirdAccountBindActivity() {
		myHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {

				// Any dialog still showing is dismissed and dropped first, so only one progress
				// dialog is tracked at a time. msg.obj must be the String message.
				case SHOW_PROGRESS_DIALOG:
					try {
						if (mProgressDialog != null) {
							if (mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
							mProgressDialog = null;
						}
						mProgressDialog = Utils.getProgressDialog(ThirdAccountBindActivity.this, (String) msg.obj);
						mProgressDialog.show();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;

				// Opens the profile input screen, then finishes this activity and every activity
				// the application has collected.
				case FIRST_LOGIN_SUCESS:
					try {
						SoftKeyboardUtil.hide(ThirdAccountBindActivity.this);
						Intent i = new Intent(ThirdAccountBindActivity.this, InputUserInfoActivity.class);
						startActivity(i);
						finish();
						HC1Application.removeAllActivity();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				// Runs the bind login again with the email and password last captured by onClick.
				case REGISTER_SUCCESS:
					try {
						new LoginThread().start();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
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
				// msg.obj must be non-null; calling toString() on null would throw, and the
				// exception would only be logged.
				case SHOW_TOAST_MESSAGE:
					try {
						Utils.showToast(ThirdAccountBindActivity.this, msg.obj.toString());
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				// An empty real name sends the user to BindMoreInfoActivity and leaves the
				// collected activities alone. Otherwise the main screen opens and the whole
				// collected stack is finished.
				case LOGIN_SUCCESS:
					try {
						SoftKeyboardUtil.hide(ThirdAccountBindActivity.this);
						Intent i;
						if (StringUtil.isEmpty(User.getInstance().getRealname())) {
							i = new Intent(ThirdAccountBindActivity.this, BindMoreInfoActivity.class);
							startActivity(i);
							finish();
						} else {
							i = new Intent(ThirdAccountBindActivity.this, MainActivityNew.class);
							startActivity(i);
							finish();
							HC1Application.removeAllActivity();
						}
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				case CONNECTION_ERROR:
					Utils.showToast(ThirdAccountBindActivity.this, resources.getString(R.string.connection_error));
					break;
				case GO_TO_FACEBOOK_REGISTER:
					// The register screen, with the third-party profile this screen was given
					Intent registerIntent = new Intent(ThirdAccountBindActivity.this, FacebookRegisterActivity.class);
					registerIntent.putExtras(getIntent());
					startActivity(registerIntent);
					// This screen is not finished here; it is added to the application's activity
					// list and stays open under the register screen.
					HC1Application.addActivity(ThirdAccountBindActivity.this);
					break;
				}
			}
		};
	}

	private String mFacebookEmail, mFacebookPassword;

	/**
	 * The extras are read after initView. A missing intent or bundle leaves mFacebookEmail and
	 * mFacebookPassword null, and LoginThread then passes null as the third-party id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = getResources();
		mResolver = getContentResolver();
		setContentView(R.layout.activity_thirdcount_bind);
		initView();
		try {
			Intent intent = getIntent();
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					mFacebookEmail = bundle.getString(RegisterFragment.EmailString);
					mFacebookPassword = bundle.getString(RegisterFragment.PASSWORD_STRING);
					LogUtils.logDebug("facebook info thirdbind:" + mFacebookEmail);
				}
			}
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

		// A non-empty saved key is used. Otherwise the fetch starts, and a login tapped before it
		// returns encrypts with the default KEY.
		if (StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", ""))) {
			getthekey();
		} else {
			KEY = SharedPreferencesUtil.getString("RSA_Decryption_Key", "");
		}
	}

	private void initView() {
		tv_forgetPassword = (TextView) findViewById(R.id.tv_forget_password);
		tv_forgetPassword.setOnClickListener(this);
		mBindAccountButton = (Button) findViewById(R.id.btn_login);
		mBindAccountButton.setOnClickListener(this);
		mEmailText = (HWEditText) findViewById(R.id.user_values);
		mPasswordText = (HWEditText) findViewById(R.id.password_values);
		ivClearInput = (ImageView) findViewById(R.id.ivClearInput);
		ivClearInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPasswordText.setText("");
			}
		});
		cbLoginDisplayPassword = (CheckBox) findViewById(R.id.cbLoginDisplayPassword);
		cbLoginDisplayPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (cbLoginDisplayPassword.isChecked()) {
					// Switching the transformation method can move the cursor, so the selection
					// start is saved and restored around each switch.
					int pos = mPasswordText.getSelectionStart();
					mPasswordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mPasswordText.setSelection(pos);
				} else {
					int pos = mPasswordText.getSelectionStart();
					mPasswordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mPasswordText.setSelection(pos);
				}
			}
		});
		ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
	}

	// 登入并绑定第三方帐号
	private class LoginThread extends Thread {
		public LoginThread() {

		}

		/**
		 * Posts SHOW_PROGRESS_DIALOG, encrypts the email and password with KEY, sends them with
		 * the third-party id and device details, then maps the reply to a message code. Each path
		 * ends by dismissing the dialog; the null-reply path dismisses it before its early return.
		 */
		@Override
		public void run() {
			super.run();
			Message message = new Message();
			message.what = SHOW_PROGRESS_DIALOG;
			message.obj = resources.getString(R.string.progress_message_login_new);
			myHandler.sendMessage(message);
			try {
				LoginPost loginPost = new LoginPost();
				// Both credentials use whatever KEY holds at this moment, and getthekey writes KEY
				// from another thread.
				loginPost.setId(AES.encrypt(email, KEY));
				loginPost.setPassword(AES.encrypt(password, KEY));
				// The value read from the PASSWORD_STRING extra is what the server receives as the
				// third-party uid.
				loginPost.setThirdUid(mFacebookPassword);
				loginPost.setPhonemodel(android.os.Build.MODEL);
				loginPost.setPhoneSystemVersion(android.os.Build.VERSION.RELEASE);
				loginPost.setVersion(Utils.getAPKVersionName(ThirdAccountBindActivity.this));

				LoginReturn loginReturn = HttpUtils.getLogin(loginPost);
				// A null reply dismisses the dialog at once and returns, skipping the dismiss at
				// the end of run.
				if (loginReturn == null) {
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					Utils.showToast(ThirdAccountBindActivity.this, R.string.error_code_message_network_exception);
					return;
				}

				// The status is compared as the text "true"; any other value, including null, goes
				// to the failure branch.
				if ("true".equals(loginReturn.getStatus())) {
					// The previous session is cleared first. Then type, account and password are
					// set, and the server user data is applied on top of them.
					if (User.getInstance().getUid() != null) {// 登出
						User.getInstance().clear();
					}
					User.getInstance().setType(HC1Application.FacebookRegisterUser);
					User.getInstance().setAccount(email);
					User.getInstance().setPassword(password);

					LoginUtils.setUserData(loginReturn.getUser());
					// The module order from the reply updates both the stored main-screen modules
					// and the in-memory cache before the UI is told to navigate.
					MainModularUtils.reflashMainModularData(loginReturn.getUser().getModuleOrderclass());
					MainModular.getInstance().setAllmodularOrderCache(loginReturn.getUser().getModuleOrderclass());

					myHandler.sendEmptyMessage(LOGIN_SUCCESS);
				} else {
					String errorMessage = null;
					// Code "0117" opens the register screen instead of a toast.
					if (loginReturn != null && loginReturn.getCode().equals("0117")) {
						myHandler.sendEmptyMessage(GO_TO_FACEBOOK_REGISTER);
					} else {
						// All other failure codes are sent as an analytics event and turned into a
						// toast text through ErrorMessageUtils.
						GA.getInstance().onEvent("登入失敗-" + (loginReturn == null ? "" : loginReturn.getMessage()));
						errorMessage = loginReturn == null ? ErrorMessageUtils.getErrorMessage(ThirdAccountBindActivity.this, "-1")
								: ErrorMessageUtils.getErrorMessage(ThirdAccountBindActivity.this, loginReturn.getCode(), loginReturn.getMessage());
						message = new Message();
						message.what = SHOW_TOAST_MESSAGE;
						message.obj = errorMessage;
						myHandler.sendMessage(message);
					}
				}
			} catch (ResponseException e) {
				Log.e("exception", Log.getStackTraceString(e));
				String errorMessage = ThirdAccountBindActivity.this.getString(R.string.error_code_message_server);
				message = new Message();
				message.what = SHOW_TOAST_MESSAGE;
				message.obj = errorMessage;
				myHandler.sendMessage(message);

			} catch (ConnectionException e) {
				Log.e("exception", Log.getStackTraceString(e));
				myHandler.sendEmptyMessage(CONNECTION_ERROR);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
				String errorMessage = ErrorMessageUtils.getErrorMessage(ThirdAccountBindActivity.this, "-1", "");
				message = new Message();
				message.what = SHOW_TOAST_MESSAGE;
				message.obj = errorMessage;
				myHandler.sendMessage(message);
			}

			// Reached after success, failure or any caught exception, so the dialog closes even
			// when the screen is also being left.
			myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;

		// Network availability is checked before the fields. The password is verified only if the
		// account check passes.
		case R.id.btn_login:
			email = mEmailText.getEditableText().toString().trim();
			password = mPasswordText.getEditableText().toString().trim();
			boolean isNetworkAvailable = Utils.getNetWorkStatus(this);
			if (isNetworkAvailable) {
				if (LoginUtils.verifyLoginAccount(email, this) && LoginUtils.verifyPassword(password, this)) {
					new LoginThread().start();
				}
			} else {
				Utils.showToast(ThirdAccountBindActivity.this, resources.getString(R.string.connection_error_login));
			}
			break;
		// Opens the login screen with GO_TO_WHAT set to FORGET_PASSWORD. This activity stays open
		// beneath it.
		case R.id.tv_forget_password:
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("GO_TO_WHAT", "FORGET_PASSWORD");
			startActivity(intent);
			break;
		}
	}

	/**
	 * Fetches the encrypted key on a SingleTask with appFrom "3". A null reply, a failed status or
	 * an empty key leaves KEY unchanged.
	 */
	private void getthekey() {
		new SingleTask() {

			@Override
			public void onRun() {
				BasePost basePost = new BasePost();
				basePost.putParam("appFrom", "3");
				getThekeyReturn getThekeyReturn = HttpUtils.hcgetthekey(basePost);
				if (getThekeyReturn == null) {

					return;
				}
				if (getThekeyReturn.isSuccessful() && !StringUtil.isEmpty(getThekeyReturn.getThekey())) {
					try {
						// KEY is set from the first decrypt. If the second decrypt or the save
						// throws, KEY is already updated but nothing is stored, so the next
						// onCreate fetches the key again.
						KEY = RSAEncryptor.rsaDecrypt(getThekeyReturn.getThekey());
						SharedPreferencesUtil.saveString("RSA_Decryption_Key", RSAEncryptor.rsaDecrypt(getThekeyReturn.getThekey()));
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
				}
			}

		}.execute();
	}
	/**
	 * Rebuilds the screen in place: hides the keyboard, snapshots the form, inflates and wires a
	 * new view tree, reloads the extras and key, then restores the snapshot. saveSpinData must run
	 * before setContentView, which replaces the fields it reads.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		super.onConfigurationChanged(newConfig);
		SpinData spinData = (SpinData) saveSpinData();
		resources = getResources();
		mResolver = getContentResolver();
		setContentView(R.layout.activity_thirdcount_bind);
		initView();
		try {
			Intent intent = getIntent();
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					mFacebookEmail = bundle.getString(RegisterFragment.EmailString);
					mFacebookPassword = bundle.getString(RegisterFragment.PASSWORD_STRING);
					LogUtils.logDebug("facebook info thirdbind:" + mFacebookEmail);
				}
			}
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

		if (StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", ""))) {
			getthekey();
		} else {
			KEY = SharedPreferencesUtil.getString("RSA_Decryption_Key", "");
		}
		// When the restored value differs from the new checkbox's state, setChecked fires the
		// change listener, which reapplies the matching password transformation.
		setSpinData(spinData);

	}

	/**
	 * Returns Object, so the caller casts the result back to SpinData.
	 */
	private Object saveSpinData() {
		SpinData spinData = new SpinData();
		spinData.spinAccount = mEmailText.getText().toString();
		spinData.spinPassword = mPasswordText.getText().toString();
		spinData.isPasswordCanSee = cbLoginDisplayPassword.isChecked();
		return spinData;
	}

	private void setSpinData(SpinData spinData) {
		mEmailText.setText(spinData.spinAccount);
		mPasswordText.setText(spinData.spinPassword);
		cbLoginDisplayPassword.setChecked(spinData.isPasswordCanSee);
	}
}
