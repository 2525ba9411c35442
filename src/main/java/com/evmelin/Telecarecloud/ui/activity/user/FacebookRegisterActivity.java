/*
 * Lets a user who signs in with a third-party account pick a nickname, then registers or logs in
 * that account with the server. onCreate reads the e-mail, third-party uid and suggested nickname
 * from the launching intent. It loads the AES key from preferences or fetches it in the
 * background, and builds three nickname suggestions plus a free-text field, with mNickName holding
 * the current choice. Tapping complete validates mNickName and starts ThirdLoginThread, which
 * encrypts the fields, calls the server and reports back through myHandler messages that drive the
 * progress dialog, toasts and the next screen. On a configuration change the layout is rebuilt and
 * the selection is carried over through SpinData.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.exception.ConnectionException;
import com.evmelin.Telecarecloud.exception.ResponseException;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;
import com.evmelin.Telecarecloud.okhttp.model.ThirdLoginPost;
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
import com.evmelin.Telecarecloud.utils.RSAEncryptor;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.regex.Pattern;

/**
 * Acts as its own click listener for the back arrow, the three suggestion labels and the complete
 * button; network work runs on a SingleTask and on ThirdLoginThread, which reach the UI only by
 * posting to myHandler.
 */
public class FacebookRegisterActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ib_back;
	private HWEditText mNicknameEditText;
	private Button mCompleteButton;

	private TextView mTvRecommendName1;
	private TextView mTvRecommendName2;
	private TextView mTvRecommendName3;
	private TextView mTvInputTips;

	private String mEmail;
	/**
	 * AES key for the login fields; it starts as the application default and is replaced by the
	 * cached or freshly fetched value, so a failed fetch leaves this default in use.
	 */
	private String KEY = HC1Application.telecarecloud_sk;

	/**
	 * Inclusive nickname length bounds checked on complete; the text watcher also trims typed
	 * input to the maximum.
	 */
	private int NickNameMaxLength = 12;
	private int NickNameMinLength = 2;
	public static int Gendar_Male = 0;
	public static int Gendar_Female = 1;
	private ContentResolver mResolver;
	/**
	 * Suggested nickname from the intent, used as the base for the three suggestions.
	 */
	private String mInputNickName = "";
	/**
	 * Nickname that will be sent; set by picking a suggestion, focusing or typing in the field, or
	 * restoring after a configuration change.
	 */
	private String mNickName = "";
	private String mRecommendNickname1;
	private String mRecommendNickname2;
	private String mRecommendNickname3;

	/**
	 * Third-party user id from the intent; sent unencrypted in the login request and used to build
	 * the fallback e-mail.
	 */
	private String mThirdUid = "";

	/**
	 * Password sent with the third-party login, created once per activity instance and
	 * AES-encrypted with KEY before sending.
	 */
	private final String mFBLoginMm = LoginUtils.newThirdAccountPassword();
	private Dialog mProgressDialog;
	private Resources mResources;

	/**
	 * Message codes handled by myHandler; background threads post these instead of touching views.
	 */
	private final int SHOW_PROGRESS_DIALOG = 81;
	private final int DISMISS_PROGRESS_DIALOG = 82;
	private final int SHOW_TOAST_MESSAGE = 83;
	private final int REGISTER_SUCESS = 84;
	private final int CONNECTION_ERROR = 85;
	private final int FIRST_LOGIN_SUCESS = 86;
	private final int LOGIN_SUCCESS = 87;
	/**
	 * Which suggestion was selected, saved in SpinData across a configuration change; SELECT_NONE
	 * means the typed text is used.
	 */
	private static final int SELECT_ACCONT1 = 257;
	private static final int SELECT_ACCONT2 = 258;
	private static final int SELECT_ACCONT3 = 259;
	private static final int SELECT_NONE = 260;

	/**
	 * Held in a field so the watcher can detach itself while it edits the text.
	 */
	private TextWatcher mWatcher;

	private ImageView imgNameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_register);
		setTitle(getString(R.string.reg));
		mResources = getResources();
		mResolver = getContentResolver();

		// Missing extras throw and are caught here; the fields then keep their defaults, so mEmail
		// may stay null and be replaced below.
		try {
			Intent intent = getIntent();
			if (intent != null) {
				Bundle bundlevalue = intent.getExtras();

				mEmail = bundlevalue.getString(RegisterFragment.EmailString);
				mThirdUid = bundlevalue.getString(RegisterFragment.PASSWORD_STRING);
				mInputNickName = bundlevalue.getString(RegisterFragment.NickNameString);

			}
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

		// The decrypted key is cached in preferences and fetched only when absent; until that
		// background fetch finishes, KEY keeps its default.
		if (StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", ""))) {
			getthekey();
		} else {
			KEY = SharedPreferencesUtil.getString("RSA_Decryption_Key", "");
		}

		LogUtils.logDebug("input facebook email:" + mEmail + " uid:" + mThirdUid + " nickname:" + mInputNickName);

		// Without an e-mail from Facebook, derive one from the third-party uid
		if (mEmail == null || mEmail.equals("")) {
			mEmail = mThirdUid + "@sample.example";
		}

		// initView must run after the intent is read, because the suggestions are built from
		// mInputNickName.
		initView();
	}

	public void initView() {
		// Bounds are set explicitly because setCompoundDrawables draws with the bounds as given
		// rather than the intrinsic size.
		Drawable not_choose = getResources().getDrawable(R.drawable.facebook_not_choose);
		not_choose.setBounds(0, 0, not_choose.getMinimumWidth(), not_choose.getMinimumHeight());
		Drawable choose = getResources().getDrawable(R.drawable.facebook_choose);
		choose.setBounds(0, 0, choose.getMinimumWidth(), choose.getMinimumHeight());
		ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		mNicknameEditText = (HWEditText) findViewById(R.id.nickname_edit);
		mTvRecommendName1 = (TextView) findViewById(R.id.input_recommend_name1);
		mTvRecommendName2 = (TextView) findViewById(R.id.input_recommend_name2);
		mTvRecommendName3 = (TextView) findViewById(R.id.input_recommend_name3);
		mTvInputTips = (TextView) findViewById(R.id.input_tips);
		mCompleteButton = (Button) findViewById(R.id.btn_complete);
		imgNameEdit = (ImageView) findViewById(R.id.imgNameEdit);

		// Names of 12 or more characters are cut to 11 before suffixes are added; a 15-character
		// name gives suggestions of 12, 13 and 14 characters, and the longer ones are cut to 12
		// when chosen.
		if (mInputNickName != null && !mInputNickName.equals("")) {
			if (mInputNickName.length() >= 12) {
				mInputNickName = mInputNickName.substring(0, 11);
			}
			mRecommendNickname1 = mInputNickName + "1";
			mRecommendNickname2 = mInputNickName + "23";
			mRecommendNickname3 = mInputNickName + "456";
		} else {
			// Without a suggested name, fixed fallback suggestions are shown instead.
			mRecommendNickname1 = "Sample8";
			mRecommendNickname2 = "Sample88";
			mRecommendNickname3 = "Samplechine";
		}
		mTvRecommendName1.setText(mRecommendNickname1);
		mTvRecommendName2.setText(mRecommendNickname2);
		mTvRecommendName3.setText(mRecommendNickname3);

		// The first suggestion starts marked as selected, so mNickName is initialised to it just
		// below.
		mTvRecommendName1.setCompoundDrawables(choose, null, null, null);
		mTvRecommendName2.setCompoundDrawables(not_choose, null, null, null);
		mTvRecommendName3.setCompoundDrawables(not_choose, null, null, null);

		if (mRecommendNickname1.length() > 12) {
			mNickName = mRecommendNickname1.substring(0, 12);
		} else {
			mNickName = mRecommendNickname1;
		}

		mTvRecommendName1.setOnClickListener(this);
		mTvRecommendName2.setOnClickListener(this);
		mTvRecommendName3.setOnClickListener(this);
		mCompleteButton.setOnClickListener(this);

		// Focusing the field deselects all suggestions and makes its current text the nickname;
		// losing focus only restores the inactive look and leaves mNickName as typed.
		mNicknameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					imgNameEdit.setImageResource(R.drawable.login_account_edit);
					mNicknameEditText.setTextColor(getResources().getColor(R.color.edit_color));
					mTvRecommendName1.setCompoundDrawables(not_choose, null, null, null);
					mTvRecommendName2.setCompoundDrawables(not_choose, null, null, null);
					mTvRecommendName3.setCompoundDrawables(not_choose, null, null, null);
					mNickName = mNicknameEditText.getText().toString();
					mNicknameEditText.setSelection(mNickName.length());
				} else {
					imgNameEdit.setImageResource(R.drawable.new_login_account);
					mNicknameEditText.setTextColor(getResources().getColor(R.color.hint_color));
				}
			}
		});

		// onTextChanged copies every edit into mNickName, so whatever is typed becomes the
		// nickname over any earlier suggestion.
		mWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mNicknameEditText.removeTextChangedListener(mWatcher);
				mNickName = mNicknameEditText.getEditableText().toString();
				mNicknameEditText.addTextChangedListener(mWatcher);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Trim characters before the cursor until the nickname fits the maximum length
				int selectionStart = mNicknameEditText.getSelectionStart();
				int selectionEnd = mNicknameEditText.getSelectionEnd();
				// The watcher is detached so the deletions below don't re-enter afterTextChanged.
				mNicknameEditText.removeTextChangedListener(mWatcher);
				// Worked case: typing a 13th character at the end leaves the cursor at 13;
				// delete(12, 13) removes it, the cursor moves to 12 and the loop stops at length
				// 12.
				while (mNicknameEditText.getEditableText().toString().length() > NickNameMaxLength) {
					arg0.delete(selectionStart - 1, selectionEnd);
					selectionStart--;
					selectionEnd--;
				}
				// The cursor is put back just after the last kept character.
				mNicknameEditText.setSelection(selectionStart);
				mNicknameEditText.addTextChangedListener(mWatcher);
			}
		};

		mNicknameEditText.addTextChangedListener(mWatcher);

	}

	@Override
	public void onClick(View v) {
		Drawable not_choose = getResources().getDrawable(R.drawable.facebook_not_choose);
		not_choose.setBounds(0, 0, not_choose.getMinimumWidth(), not_choose.getMinimumHeight());
		Drawable choose = getResources().getDrawable(R.drawable.facebook_choose);
		choose.setBounds(0, 0, choose.getMinimumWidth(), choose.getMinimumHeight());
		// Each suggestion tap clears focus from the field, which runs the focus listener's
		// lost-focus branch, then marks only the tapped label and sets mNickName to that
		// suggestion.
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.input_recommend_name1:
			mNicknameEditText.clearFocus();
			imgNameEdit.setImageResource(R.drawable.new_login_account);
			mNicknameEditText.setTextColor(getResources().getColor(R.color.hint_color));

			mTvRecommendName1.setCompoundDrawables(choose, null, null, null);
			mTvRecommendName2.setCompoundDrawables(not_choose, null, null, null);
			mTvRecommendName3.setCompoundDrawables(not_choose, null, null, null);

			// Suggestions can exceed 12 characters after suffixing, so they are cut to the maximum
			// length here.
			if (mRecommendNickname1.length() > 12) {
				mNickName = mRecommendNickname1.substring(0, 12);
			} else {
				mNickName = mRecommendNickname1;
			}

			break;
		case R.id.input_recommend_name2:
			mNicknameEditText.clearFocus();
			imgNameEdit.setImageResource(R.drawable.new_login_account);
			mNicknameEditText.setTextColor(getResources().getColor(R.color.hint_color));

			mTvRecommendName2.setCompoundDrawables(choose, null, null, null);
			mTvRecommendName1.setCompoundDrawables(not_choose, null, null, null);
			mTvRecommendName3.setCompoundDrawables(not_choose, null, null, null);

			if (mRecommendNickname2.length() > 12) {
				mNickName = mRecommendNickname2.substring(0, 12);
			} else {
				mNickName = mRecommendNickname2;
			}

			break;
		case R.id.input_recommend_name3:
			mNicknameEditText.clearFocus();
			imgNameEdit.setImageResource(R.drawable.new_login_account);
			mNicknameEditText.setTextColor(getResources().getColor(R.color.hint_color));

			mTvRecommendName3.setCompoundDrawables(choose, null, null, null);
			mTvRecommendName2.setCompoundDrawables(not_choose, null, null, null);
			mTvRecommendName1.setCompoundDrawables(not_choose, null, null, null);

			if (mRecommendNickname3.length() > 12) {
				mNickName = mRecommendNickname3.substring(0, 12);
			} else {
				mNickName = mRecommendNickname3;
			}

			break;

		// Checks run in order: the nickname must match nicknameFormat and must not match
		// isNumberFormat, then be 2 to 12 characters long, then the device must be online. The
		// empty-nickname message is reached only when the format check fails.
		case R.id.btn_complete:
			if (Pattern.matches(HC1Application.nicknameFormat, mNickName)
					&& !Pattern.matches(HC1Application.isNumberFormat, mNickName)) {
				if (mNickName.length() >= NickNameMinLength && mNickName.length() <= NickNameMaxLength) {
					if (!Utils.getNetWorkStatus(FacebookRegisterActivity.this)) {
						Utils.showToast(FacebookRegisterActivity.this,
								mResources.getString(R.string.connection_error));
					} else {
						// Registration runs off the main thread; each tap that passes the checks
						// starts a new thread.
						new ThirdLoginThread().start();
					}
				} else {
					Utils.showToast(FacebookRegisterActivity.this,
							mResources.getString(R.string.nickname_not_enough_error));
				}
			} else if (mNickName.equals("")) {
				Utils.showToast(FacebookRegisterActivity.this, mResources.getString(R.string.nickname_empty_error));
			} else {
				Utils.showToast(FacebookRegisterActivity.this, mResources.getString(R.string.nickname_format_error));
			}
			break;
		}
	}

	/**
	 * Requests the key from the server with appFrom set to 3; on success it RSA-decrypts the key,
	 * stores it in KEY and caches it in preferences for later launches. A null result only posts a
	 * dialog dismiss, and an unsuccessful or empty reply leaves KEY unchanged.
	 */
	private void getthekey() {
		new SingleTask() {
			@Override
			public void onRun() {
				BasePost post = new BasePost();
				post.putParam("appFrom", "3");
				getThekeyReturn result = HttpUtils.hcgetthekey(post);

				if (result == null) {
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					return;
				} else if (result.isSuccessful() && !(StringUtil.isEmpty(result.getThekey()))) {
					try {
						KEY = RSAEncryptor.rsaDecrypt(result.getThekey());
						SharedPreferencesUtil.saveString("RSA_Decryption_Key",
								RSAEncryptor.rsaDecrypt(result.getThekey()));
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
				}

			}
		}.execute();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Hide the keyboard, rebuild the layout and restore the nickname selection
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		super.onConfigurationChanged(newConfig);
		// The selection is captured before setContentView replaces the views it reads from.
		Object savedata = saveSpinData();
		setContentView(R.layout.facebook_register);

		mResources = getResources();
		mResolver = getContentResolver();

		// Repeats the intent reading and key lookup from onCreate, so the fields match a fresh
		// start before the saved selection is reapplied.
		try {
			Intent intent = getIntent();
			if (intent != null) {
				Bundle bundlevalue = intent.getExtras();

				mEmail = bundlevalue.getString(RegisterFragment.EmailString);
				mThirdUid = bundlevalue.getString(RegisterFragment.PASSWORD_STRING);
				mInputNickName = bundlevalue.getString(RegisterFragment.NickNameString);

			}
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

		if (StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", ""))) {
			getthekey();
		} else {
			KEY = SharedPreferencesUtil.getString("RSA_Decryption_Key", "");
		}

		LogUtils.logDebug("input facebook email:" + mEmail + " uid:" + mThirdUid + " nickname:" + mInputNickName);

		if (mEmail == null || mEmail.equals("")) {
			mEmail = mThirdUid + "@sample.example";
		}

		// initView resets the selection to the first suggestion and re-adds the text watcher, so
		// setSpinData must come after it to restore the saved state.
		initView();
		setSpinData((SpinData) savedata);
	}

	/**
	 * Selection state carried across a configuration change: the chosen suggestion, the field's
	 * text and, for SELECT_NONE, the typed nickname.
	 */
	private class SpinData {
		int spinSelectAccont;
		String spinEditAccout;
		String spinAccount;

		public SpinData() {
			spinSelectAccont = SELECT_NONE;
		}

	}

	/**
	 * Maps mNickName back to a suggestion by exact match. If a suggestion longer than 12
	 * characters was chosen, mNickName holds the cut text, matches none, and is saved as
	 * SELECT_NONE with the field's text. The result is returned as Object and cast back by the
	 * caller.
	 */
	private Object saveSpinData() {
		SpinData spinData = new SpinData();

		spinData.spinEditAccout = mNicknameEditText.getText().toString();

		if (mNickName.equals(mRecommendNickname1)) {
			spinData.spinSelectAccont = SELECT_ACCONT1;
		} else if (mNickName.equals(mRecommendNickname2)) {
			spinData.spinSelectAccont = SELECT_ACCONT2;
		} else if (mNickName.equals(mRecommendNickname3)) {
			spinData.spinSelectAccont = SELECT_ACCONT3;
		} else {
			spinData.spinSelectAccont = SELECT_NONE;
			spinData.spinAccount = mNicknameEditText.getText().toString();
		}
		return spinData;
	}

	/**
	 * Reapplies the saved selection marks, field look and text to the rebuilt views.
	 */
	private void setSpinData(SpinData spinData) {
		Drawable not_choose = getResources().getDrawable(R.drawable.facebook_not_choose);
		not_choose.setBounds(0, 0, not_choose.getMinimumWidth(), not_choose.getMinimumHeight());
		Drawable choose = getResources().getDrawable(R.drawable.facebook_choose);
		choose.setBounds(0, 0, choose.getMinimumWidth(), choose.getMinimumHeight());

		if (spinData.spinSelectAccont == SELECT_ACCONT1) {
			imgNameEdit.setImageResource(R.drawable.new_login_account);
			mNicknameEditText.setTextColor(getResources().getColor(R.color.hint_color));

			mTvRecommendName1.setCompoundDrawables(choose, null, null, null);
			mTvRecommendName2.setCompoundDrawables(not_choose, null, null, null);
			mTvRecommendName3.setCompoundDrawables(not_choose, null, null, null);
			// setText fires the text watcher, which copies the field text into mNickName, so the
			// suggestion is assigned afterwards to take effect.
			mNicknameEditText.setText(spinData.spinEditAccout);
			mNickName = mRecommendNickname1;
		} else if (spinData.spinSelectAccont == SELECT_ACCONT2) {
			imgNameEdit.setImageResource(R.drawable.new_login_account);
			mNicknameEditText.setTextColor(getResources().getColor(R.color.hint_color));

			mTvRecommendName2.setCompoundDrawables(choose, null, null, null);
			mTvRecommendName1.setCompoundDrawables(not_choose, null, null, null);
			mTvRecommendName3.setCompoundDrawables(not_choose, null, null, null);
			mNicknameEditText.setText(spinData.spinEditAccout);
			mNickName = mRecommendNickname2;
		} else if (spinData.spinSelectAccont == SELECT_ACCONT3) {
			imgNameEdit.setImageResource(R.drawable.new_login_account);
			mNicknameEditText.setTextColor(getResources().getColor(R.color.hint_color));

			mTvRecommendName3.setCompoundDrawables(choose, null, null, null);
			mTvRecommendName2.setCompoundDrawables(not_choose, null, null, null);
			mTvRecommendName1.setCompoundDrawables(not_choose, null, null, null);
			mNicknameEditText.setText(spinData.spinEditAccout);
			mNickName = mRecommendNickname3;
		} else {
			imgNameEdit.setImageResource(R.drawable.login_account_edit);
			mNicknameEditText.setTextColor(getResources().getColor(R.color.edit_color));

			mTvRecommendName1.setCompoundDrawables(not_choose, null, null, null);
			mTvRecommendName2.setCompoundDrawables(not_choose, null, null, null);
			mTvRecommendName3.setCompoundDrawables(not_choose, null, null, null);
			// No assignment follows here; the text watcher sets mNickName from the restored text.
			mNicknameEditText.setText(spinData.spinAccount);
		}
	}

	/**
	 * Runs the third-party login off the main thread. The request carries the e-mail, generated
	 * password and nickname, each AES-encrypted with KEY, plus an empty union value, the plain
	 * third-party uid (empty when null) and a for value of 1. Every path ends with the dismiss
	 * posted at the bottom, after any success or error message.
	 */
	private class ThirdLoginThread extends Thread {
		@Override
		public void run() {
			super.run();
			Message msg2 = new Message();
			msg2.what = SHOW_PROGRESS_DIALOG;
			msg2.obj = mResources.getString(R.string.progress_message_register);
			myHandler.sendMessage(msg2);

			String errorMessage = "";
			try {
				ThirdLoginPost post = new ThirdLoginPost();
				post.setId(AES.encrypt(mEmail, KEY));
				post.setPassword(AES.encrypt(mFBLoginMm, KEY));
				post.setNickname(AES.encrypt(mNickName, KEY));
				post.setUnion("");

				post.setThirdUid(mThirdUid == null ? "" : mThirdUid);
				post.setFor("1");

				LoginReturn result = HttpUtils.getThirdLogin(post);
				// Success requires the status "true". Any previous user is cleared before the new
				// uid, type, decrypted nickname and third uid are stored, and
				// LoginUtils.setUserData runs before LOGIN_SUCCESS is posted.
				if (result != null && "true".equals(result.getStatus())) {
					if (User.getInstance().getUid() != null) {
						User.getInstance().clear();
					}
					User.getInstance().setUid(result.getUser().getUid());
					User.getInstance().setType(HC1Application.FacebookRegisterUser);
					User.getInstance().setAccount(AES.decrypt(result.getUser().getNickname(), KEY));
					User.getInstance().setThirdUid(mThirdUid);
					LoginUtils.setUserData(result.getUser());
					myHandler.sendEmptyMessage(LOGIN_SUCCESS);
				} else {
					// Code 0132 has its own branch that shows the mapped message; the progress
					// dialog is closed by the final dismiss below.
					if (result != null && result.getCode().equals("0132")) {

						errorMessage = ErrorMessageUtils.getErrorMessage(FacebookRegisterActivity.this,
								result.getCode(), result.getMessage());

						Message dialogMessage = new Message();
						dialogMessage.what = SHOW_TOAST_MESSAGE;
						dialogMessage.obj = errorMessage;
						myHandler.sendMessage(dialogMessage);
					} else {

						// A null result is reported with the generic -1 error message.
						if (result == null) {
							errorMessage = ErrorMessageUtils.getErrorMessage(FacebookRegisterActivity.this, "-1");
						} else {
							errorMessage = ErrorMessageUtils.getErrorMessage(FacebookRegisterActivity.this,
									result.getCode(), result.getMessage());
						}

						Message dialogMessage = new Message();
						dialogMessage.what = SHOW_TOAST_MESSAGE;
						dialogMessage.obj = errorMessage;

						// Posting the dismiss before the toast closes the dialog first; the later
						// repeat dismiss finds it not showing and does nothing.
						myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
						myHandler.sendMessage(dialogMessage);
					}
				}
			} catch (ResponseException e) {
				// A response error shows a fixed server-error string, a connection error shows the
				// connection message through the handler, and any other exception shows the
				// generic -1 message.
				Log.e("exception", Log.getStackTraceString(e));
				errorMessage = getString(R.string.error_code_message_server);
				Message dialogMessage = new Message();
				dialogMessage.what = SHOW_TOAST_MESSAGE;
				dialogMessage.obj = errorMessage;
				myHandler.sendMessage(dialogMessage);
			} catch (ConnectionException e) {
				Log.e("exception", Log.getStackTraceString(e));
				myHandler.sendEmptyMessage(CONNECTION_ERROR);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
				errorMessage = ErrorMessageUtils.getErrorMessage(FacebookRegisterActivity.this, "-1", "");
				Message dialogMessage = new Message();
				dialogMessage.what = SHOW_TOAST_MESSAGE;
				dialogMessage.obj = errorMessage;
				myHandler.sendMessage(dialogMessage);
			}
			myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
		}
	}

	/**
	 * Created with the activity on the main thread, so its messages run on the UI thread in the
	 * order they were posted.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Any dialog still referenced is dismissed before a new one is built from the message
			// text, so only one progress dialog is tracked.
			case SHOW_PROGRESS_DIALOG:
				try {
					if (mProgressDialog != null) {
						if (mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}

						mProgressDialog = null;
					}

					mProgressDialog = Utils.getProgressDialog(FacebookRegisterActivity.this,
							(String) msg.obj);
					mProgressDialog.show();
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
			case SHOW_TOAST_MESSAGE:
				try {
					Utils.showToast(FacebookRegisterActivity.this, msg.obj.toString());
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			// Opens the main screen, finishes this activity, then calls
			// HC1Application.removeAllActivity.
			case REGISTER_SUCESS:
				GA.getInstance().onEvent("serverAction", "buttonPress", "Facebook登錄成功", 1L);
				Intent intent = new Intent(FacebookRegisterActivity.this, MainActivityNew.class);
				startActivity(intent);
				finish();
				HC1Application.removeAllActivity();
				break;
			case CONNECTION_ERROR:

				Utils.showToast(FacebookRegisterActivity.this, mResources.getString(R.string.connection_error));

				break;

			// Hides the keyboard and opens InputUserInfoActivity, finishing this activity and
			// calling removeAllActivity as on the main-screen path.
			case FIRST_LOGIN_SUCESS:
				try {
					SoftKeyboardUtil.hide(FacebookRegisterActivity.this);
					Intent registerIntent = new Intent(FacebookRegisterActivity.this, InputUserInfoActivity.class);
					startActivity(registerIntent);
					finish();
					HC1Application.removeAllActivity();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			case LOGIN_SUCCESS:
				try {
					SoftKeyboardUtil.hide(FacebookRegisterActivity.this);

					// Users without a real name are asked for more profile details first
					if (StringUtil.isEmpty(User.getInstance().getRealname())) {
						Intent registerIntent = new Intent(FacebookRegisterActivity.this, BindMoreInfoActivity.class);
						startActivity(registerIntent);
						// This path finishes only this activity, while the main-screen path below
						// also calls removeAllActivity.
						finish();
					} else {
						Intent registerIntent = new Intent(FacebookRegisterActivity.this, MainActivityNew.class);
						startActivity(registerIntent);
						finish();
						HC1Application.removeAllActivity();
					}

				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;

			}
		}
	};
}
