/*
 * Collects a nickname for a newly linked third-party account and sends a third-party login request
 * to the server. onActivityCreated reads the email, uid and suggested nickname from the arguments
 * and makes sure KEY holds an encryption key, either cached in shared preferences or fetched in
 * the background by getthekey; it then calls iniateView, which builds three suggested nicknames
 * and adds a text watcher. Pressing complete validates the nickname and starts ThirdLoginThread,
 * which AES-encrypts the credentials with KEY, posts them, stores the returned user locally and
 * reports the outcome. Work done off the UI thread reaches the screen only through Message codes
 * sent to myHandler.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.UserInfoData;
import com.evmelin.Telecarecloud.exception.ConnectionException;
import com.evmelin.Telecarecloud.exception.ResponseException;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;
import com.evmelin.Telecarecloud.okhttp.model.ThirdLoginPost;
import com.evmelin.Telecarecloud.okhttp.model.getThekeyReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.ui.activity.MainActivity;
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

import java.io.File;
import java.util.regex.Pattern;

import net.tsz.afinal.Where;

public class FacebookRegisterFragment extends Fragment implements View.OnClickListener {

	/**
	 * Starts as the application-wide default. onActivityCreated replaces it with the cached key,
	 * or getthekey replaces it once the background fetch finishes, so a submit made before then
	 * encrypts with whatever value KEY holds at that moment.
	 */
	private String KEY = HC1Application.telecarecloud_sk;

	private HWEditText mNicknameEditText;
	
	private TextView mTvRecommendName1;
	private TextView mTvRecommendName2;
	private TextView mTvRecommendName3;
	private TextView mTvInputTips;
	
	private String mRecommendNickname1;
	private String mRecommendNickname2;
	private String mRecommendNickname3;
	
	private Button mCompleteButton;
	
	/**
	 * Both bounds are checked against the trimmed nickname on submit; the maximum is also enforced
	 * while typing by afterTextChanged.
	 */
	private int NickNameMaxLength = 12;
	private int NickNameMinLength = 2;
	
	private String mInputNickName = "";
	
	private String mNickName = "";
	
	/**
	 * Set once when the fragment is constructed, so every submit from this fragment instance sends
	 * the same password value.
	 */
	private final String mFBLoginMm = LoginUtils.newThirdAccountPassword();
	
	private String mEmail;
	private String mThirdUid = "";
	
	/**
	 * Matches an all-digit string and also the empty string. onClick uses it to reject purely
	 * numeric nicknames.
	 */
	public static String isNumberFormat = "[0-9]*";
	/**
	 * The negative lookahead rejects strings made only of whitespace. The body allows the listed
	 * Unicode ranges, word characters, hyphens and whitespace. Because of the trailing star the
	 * empty string matches, so an empty nickname passes this check and is rejected by
	 * isNumberFormat instead.
	 */
	public static String nicknameFormat = "^(?!\\s+$)[\\u4E00-\\uFA29\\uE7C7-\\uE7F3\\w\\-\\s]*$";

	private ContentResolver mResolver;
	private Resources mResources;
	/**
	 * Shares the directory path with LoginFragment. ThirdLoginThread deletes it after a successful
	 * login.
	 */
	private String mFileDiretory = LoginFragment.mFileDiretory;
	
	private TextWatcher mWatcher;
	
	private Dialog mProgressDialog;
	/**
	 * Message codes handled by myHandler. Each code selects one UI action, performed on the
	 * handler's thread.
	 */
	private final int SHOW_PROGRESS_DIALOG = 81;
	private final int DISMISS_PROGRESS_DIALOG = 82;
    private final int SHOW_TOAST_MESSAGE = 83;
	private final int REGISTER_SUCESS = 84;
	private final int CONNECTION_ERROR = 85;
	
	public static String NormalRegister = "0";
	
	private final int FIRST_LOGIN_SUCESS = 86;
	private final int LOGIN_SUCCESS = 87;

	public static int Gendar_Female = 1;
	public static int Gendar_Male = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_facebook_register, container,false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mResources = getResources();
		mResolver = getActivity().getContentResolver();
		
		try {
			// If there are no arguments, the NullPointerException is caught here and mEmail stays
			// null while mThirdUid and mInputNickName keep their empty defaults. If a key is
			// missing, getString returns null for that field.
			Bundle argument = getArguments();
			mEmail = argument.getString(RegisterFragment.EmailString);
			mThirdUid = argument.getString(RegisterFragment.PASSWORD_STRING);
			mInputNickName = argument.getString(RegisterFragment.NickNameString);
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		
		// An empty cached key triggers the asynchronous fetch. Until it completes, KEY keeps its
		// initial value.
		if (StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", ""))) {
			getthekey();
		} else {
			KEY = SharedPreferencesUtil.getString("RSA_Decryption_Key", "");
		}
		
		LogUtils.logDebug("input facebook email:" + mEmail + " uid:" + mThirdUid + " nickname:" + mInputNickName);
		
		// Accounts without an e-mail get one derived from the third-party uid
		if(mEmail == null || mEmail.equals("")){
			mEmail = mThirdUid + "@users.example";
		}
		
		iniateView();
	}
	
	public void iniateView(){
		mNicknameEditText = (HWEditText) getActivity().findViewById(R.id.nickname_edit);
		mTvRecommendName1 = (TextView) getActivity().findViewById(R.id.input_recommend_name1);
		mTvRecommendName2 = (TextView) getActivity().findViewById(R.id.input_recommend_name2);
		mTvRecommendName3 = (TextView) getActivity().findViewById(R.id.input_recommend_name3);
		mTvInputTips = (TextView) getActivity().findViewById(R.id.input_tips);
		mCompleteButton = (Button) getActivity().findViewById(R.id.btn_complete);
		
		String tips_1 = mResources.getString(R.string.facebook_input_nickname_repeat1);
		String tips_2 = mInputNickName == null ? "" : mInputNickName;
		String tips_3 = mResources.getString(R.string.facebook_input_nickname_repeat3);
		
		// Colours only the nickname part of the tip. For example, if tips_1 has 10 characters and
		// the nickname is Ann, the span covers indices 10 to 13.
		SpannableString ss = new SpannableString(tips_1 + tips_2 + tips_3);
		ss.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.facebook_input_name)), tips_1.length(),
				tips_1.length() + tips_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvInputTips.setText(ss);

		if(mInputNickName == null || mInputNickName.equals("")){
			// Used when no nickname came in. These three fixed suggestions keep the view working
			// without one.
			mRecommendNickname1 = "NewUser" + "8";
			mRecommendNickname2 = "NewUser" + "88";
			mRecommendNickname3 = "NewUser" + "chine";
		}else{
			// Leave room for the one-character suffix within the maximum length
			if (mInputNickName.length() >= 12) {
				// For example, a 15-character name keeps its first 11 characters, so each
				// suggestion is 12 characters long and exactly meets NickNameMaxLength. A name of
				// exactly 12 characters is also cut to 11.
				mInputNickName = mInputNickName.substring(0, 11);
			}
			mRecommendNickname1 = mInputNickName + "1";
			mRecommendNickname2 = mInputNickName + "2";
			mRecommendNickname3 = mInputNickName + "8";
		}
		
		mTvRecommendName1.setText(mRecommendNickname1);
		mTvRecommendName2.setText(mRecommendNickname2);
		mTvRecommendName3.setText(mRecommendNickname3);
		
		mTvRecommendName1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
		mTvRecommendName2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
		mTvRecommendName3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
		
		mTvRecommendName1.setTextColor(mResources.getColor(R.color.trend_type_gray));
		mTvRecommendName2.setTextColor(mResources.getColor(R.color.trend_type_gray));
		mTvRecommendName3.setTextColor(mResources.getColor(R.color.trend_type_gray));
		
		mTvRecommendName1.setOnClickListener(this);
		mTvRecommendName2.setOnClickListener(this);
		mTvRecommendName3.setOnClickListener(this);
		mCompleteButton.setOnClickListener(this);
		
		// Keeps the three suggestion rows in sync with whatever the field holds and caps its
		// length, whether the text was typed or set by a suggestion click.
		mWatcher = new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The watcher detaches itself for the whole update and reattaches afterwards, so
				// it cannot be re-entered while it runs.
				mNicknameEditText.removeTextChangedListener(mWatcher);
				String content = mNicknameEditText.getEditableText().toString();
				// Exactly one row is highlighted when the field equals its text exactly; any other
				// content, including an edited suggestion, greys all three rows.
				if(content.equals(mTvRecommendName1.getText())){
					mTvRecommendName1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selected, 0, 0, 0);
					mTvRecommendName2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
					mTvRecommendName3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
					mTvRecommendName1.setTextColor(mResources.getColor(R.color.facebook_input_name_select));
					mTvRecommendName2.setTextColor(mResources.getColor(R.color.trend_type_gray));
					mTvRecommendName3.setTextColor(mResources.getColor(R.color.trend_type_gray));
				}else if(content.equals(mTvRecommendName2.getText())){
					mTvRecommendName1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
					mTvRecommendName2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selected, 0, 0, 0);
					mTvRecommendName3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
					mTvRecommendName1.setTextColor(mResources.getColor(R.color.trend_type_gray));
					mTvRecommendName2.setTextColor(mResources.getColor(R.color.facebook_input_name_select));
					mTvRecommendName3.setTextColor(mResources.getColor(R.color.trend_type_gray));
				}else if(content.equals(mTvRecommendName3.getText())){
					mTvRecommendName1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
					mTvRecommendName2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
					mTvRecommendName3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selected, 0, 0, 0);
					mTvRecommendName1.setTextColor(mResources.getColor(R.color.trend_type_gray));
					mTvRecommendName2.setTextColor(mResources.getColor(R.color.trend_type_gray));
					mTvRecommendName3.setTextColor(mResources.getColor(R.color.facebook_input_name_select));
				}else{
					mTvRecommendName1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
					mTvRecommendName2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
					mTvRecommendName3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
					mTvRecommendName1.setTextColor(mResources.getColor(R.color.trend_type_gray));
					mTvRecommendName2.setTextColor(mResources.getColor(R.color.trend_type_gray));
					mTvRecommendName3.setTextColor(mResources.getColor(R.color.trend_type_gray));
				}
				mNicknameEditText.addTextChangedListener(mWatcher);
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Trim input beyond the maximum nickname length
				int editStart = mNicknameEditText.getSelectionStart();
				// For example, with the limit at 12, a field holding 12 characters and the cursor
				// at the end, typing one more gives editStart = editEnd = 13. The loop then
				// deletes the range 12 to 13 once, so the character just before the cursor is
				// removed rather than the last one in the field.
				int editEnd = mNicknameEditText.getSelectionEnd();
				mNicknameEditText.removeTextChangedListener(mWatcher);			
				while (mNicknameEditText.getEditableText().toString().length() > NickNameMaxLength) {
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
				// Puts the cursor back where the deletions left it. Otherwise setSelection would
				// not follow the shortened text.
				mNicknameEditText.setSelection(editStart);
				mNicknameEditText.addTextChangedListener(mWatcher);
			}	
		};
		mNicknameEditText.addTextChangedListener(mWatcher);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_complete:
			// Surrounding whitespace is trimmed before validation, so input made only of spaces
			// becomes empty and gets the empty-nickname message.
			mNickName = mNicknameEditText.getEditableText().toString().trim();				
			// For example, 12345 matches nicknameFormat but also isNumberFormat, so it gets the
			// format error. An empty string matches both patterns and falls through to the empty
			// check.
			if(Pattern.matches(nicknameFormat, mNickName) && !(Pattern.matches(isNumberFormat, mNickName))){
				// For example, a one-character name such as A gets this message even though its
				// format is valid.
				if(mNickName.length() < NickNameMinLength || mNickName.length() > NickNameMaxLength){
					Utils.showToast(getActivity(),mResources.getString(R.string.nickname_not_enough_error));
				}else{
					// The network state is checked before any thread starts. If it passes, each
					// click starts a new ThirdLoginThread.
					if(!Utils.getNetWorkStatus(getActivity())){
						Utils.showToast(getActivity(), mResources.getString(R.string.connection_error));
					}else{				
						new ThirdLoginThread().start();
					}
				}
			}else{
				if(mNickName.equals("")){
					Utils.showToast(getActivity(),mResources.getString(R.string.nickname_empty_error));
				}else{
					Utils.showToast(getActivity(),mResources.getString(R.string.nickname_format_error));
				}
			}
			break;
		case R.id.input_recommend_name1:
			mTvRecommendName1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selected, 0, 0, 0);
			mTvRecommendName2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
			mTvRecommendName3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
			
			mTvRecommendName1.setTextColor(mResources.getColor(R.color.facebook_input_name_select));
			mTvRecommendName2.setTextColor(mResources.getColor(R.color.trend_type_gray));
			mTvRecommendName3.setTextColor(mResources.getColor(R.color.trend_type_gray));
			
			mNickName = mRecommendNickname1;
			// Setting the text fires the watcher, which re-applies the same highlight and keeps
			// the length cap.
			mNicknameEditText.setText(mNickName);
			mNicknameEditText.setSelection(mNickName.length());
		    break;
		case R.id.input_recommend_name2:
			mTvRecommendName2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selected, 0, 0, 0);
			mTvRecommendName1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
			mTvRecommendName3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
			
			mTvRecommendName2.setTextColor(mResources.getColor(R.color.facebook_input_name_select));
			mTvRecommendName1.setTextColor(mResources.getColor(R.color.trend_type_gray));
			mTvRecommendName3.setTextColor(mResources.getColor(R.color.trend_type_gray));
			
			mNickName = mRecommendNickname2;
			mNicknameEditText.setText(mNickName);
			mNicknameEditText.setSelection(mNickName.length());
			break;
		case R.id.input_recommend_name3:
			mTvRecommendName3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selected, 0, 0, 0);
			mTvRecommendName2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
			mTvRecommendName1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
			
			mTvRecommendName3.setTextColor(mResources.getColor(R.color.facebook_input_name_select));
			mTvRecommendName1.setTextColor(mResources.getColor(R.color.trend_type_gray));
			mTvRecommendName2.setTextColor(mResources.getColor(R.color.trend_type_gray));
			
			mNickName = mRecommendNickname3;
			mNicknameEditText.setText(mNickName);
			mNicknameEditText.setSelection(mNickName.length());
			break;
		}
			
	}
	
	/**
	 * Created while the fragment is constructed and bound to that thread's looper. The background
	 * work posts here so that dialogs, toasts and activity changes run on that thread.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS_DIALOG:
				try {
					if (mProgressDialog != null) {
						if (mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						mProgressDialog = null;
					}
					// Any earlier dialog is dismissed and dropped first, so only one progress
					// dialog is referenced at a time.
					mProgressDialog = Utils.getProgressDialog(getActivity(), (String) msg.obj);
					mProgressDialog.show();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			case DISMISS_PROGRESS_DIALOG:
				try {
					// Dismisses the dialog but keeps the reference. The next SHOW_PROGRESS_DIALOG
					// replaces it.
					if (mProgressDialog != null) {
						if (mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
					}
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}

				break;
			case CONNECTION_ERROR:
				Utils.showToast(getActivity(), mResources.getString(R.string.connection_error));
				break;
			case SHOW_TOAST_MESSAGE:
				try {
					Utils.showToast(getActivity(), msg.obj.toString());
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			case REGISTER_SUCESS:
				// Opens MainActivity, finishes the host activity and then calls
				// HC1Application.removeAllActivity.
				Intent intent = new Intent(getActivity(), MainActivity.class);
				startActivity(intent);
				getActivity().finish();
				HC1Application.removeAllActivity();
				break;
			case FIRST_LOGIN_SUCESS:
				// Hides the keyboard, shows the success toast and finishes the host without
				// starting another screen.
				try {
					SoftKeyboardUtil.hide(getActivity());
					Utils.showToast(getActivity(), mResources.getString(R.string.login_success));
					getActivity().finish();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			case LOGIN_SUCCESS:
				// This is the code ThirdLoginThread sends on success. It differs from
				// FIRST_LOGIN_SUCESS in that it also opens MainActivity.
				try {
					SoftKeyboardUtil.hide(getActivity());
					Utils.showToast(getActivity(), mResources.getString(R.string.login_success));

					Intent i = new Intent (getActivity(), MainActivity.class);
					startActivity(i);
					getActivity().finish();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			}
		}
	};
	
	/**
	 * Shows a progress dialog, performs the network call and local storage, and always ends by
	 * sending DISMISS_PROGRESS_DIALOG. None of the catch blocks rethrows, so that last step runs
	 * on every path.
	 */
	private class ThirdLoginThread extends Thread {
		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			msg.what = SHOW_PROGRESS_DIALOG;
			msg.obj = mResources.getString(R.string.progress_message_register);
			myHandler.sendMessage(msg);
			try {
				ThirdLoginPost post = new ThirdLoginPost();
				// Email, password and nickname are AES-encrypted with the current KEY. The
				// third-party uid is sent as plain text, with null sent as an empty string.
				post.setId(AES.encrypt(mEmail, KEY));
				post.setPassword(AES.encrypt(mFBLoginMm, KEY));
				post.setNickname(AES.encrypt(mNickName, KEY));
				post.setThirdUid(mThirdUid == null ? "" : mThirdUid);
				post.setFor("1");
				LoginReturn returnData = HttpUtils.getThirdLogin(post);
				// A response counts as success only when its status is exactly the string true; a
				// null response goes to the error branch.
				if (returnData != null && "true".equals(returnData.getStatus())) {
					try {
						// If no stored User row has the returned uid, all User rows are removed. A
						// failure during this check is logged and login continues.
						if (DaoHelper.getInstance().queryByWhere(User.class,
								new Where(User.Uid, returnData.getUser().getUid())).size() == 0) {
							DaoHelper.getInstance().deleteAll(User.class);
						}
					} catch (Exception e1) {
						Log.e("exception", Log.getStackTraceString(e1));
					}
				
					// Stored UserInfoData rows are removed on every successful login, whether or
					// not the user changed.
					DaoHelper.getInstance().deleteAll(UserInfoData.class);

					// The User singleton is filled before LoginUtils.setUserData and
					// LoginFragment.dealLoginReturn run.
					User.getInstance().setType(HC1Application.NormalRegister);
					User.getInstance().setUid(returnData.getUser().getUid());
					User.getInstance().setAccount(returnData.getUser().getNickname());
					User.getInstance().setThirdUid(mThirdUid);

					LoginUtils.setUserData(returnData.getUser());

					LoginFragment.dealLoginReturn(getActivity(), returnData);

					// Removes the shared directory at mFileDiretory if it exists, before success
					// is reported.
					File fileDiretory = new File(mFileDiretory);
					if (fileDiretory.exists()) {
						fileDiretory.delete();
					}
					
					myHandler.sendEmptyMessage(LOGIN_SUCCESS);
				} else {
					String errorStr;
					// Both branches turn the server's code and message into a toast through
					// ErrorMessageUtils. A null response uses the code -1 instead.
					if (returnData != null && (returnData.getCode()).equals("0132")) {
						errorStr = ErrorMessageUtils.getErrorMessage(getActivity(), returnData.getCode(),
								returnData.getMessage());
						Message message = new Message();
						message.what = SHOW_TOAST_MESSAGE;
						message.obj = errorStr;
						myHandler.sendMessage(message);
					} else {
						if (returnData == null){
							errorStr = ErrorMessageUtils.getErrorMessage(getActivity(), "-1");
						} else {
							errorStr = ErrorMessageUtils.getErrorMessage(getActivity(), returnData.getCode(),
									returnData.getMessage());
						}
						Message message = new Message();
						message.what = SHOW_TOAST_MESSAGE;
						message.obj = errorStr;
						myHandler.sendMessage(message);
					}
					
				}
			} catch (ResponseException response) {
				Log.e("exception", Log.getStackTraceString(response));
				String errorMessage=getString(R.string.error_code_message_server);
				Message message = new Message();
				message.what = SHOW_TOAST_MESSAGE;
				message.obj = errorMessage;
				myHandler.sendMessage(message);
			} catch (ConnectionException connection) {
				Log.e("exception", Log.getStackTraceString(connection));
				myHandler.sendEmptyMessage(CONNECTION_ERROR);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
				String content = ErrorMessageUtils.getErrorMessage(getActivity(),
						"-1", "");
				Message message = new Message();
				message.what = SHOW_TOAST_MESSAGE;
				message.obj = content;
				myHandler.sendMessage(message);
			}

			myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
		}
	}

	/**
	 * Requests the key in the background with appFrom set to 3 and RSA-decrypts the returned
	 * value. It stores the result both in KEY and under the same preference name that
	 * onActivityCreated reads, so later launches skip the request.
	 */
	private void getthekey() {
		new SingleTask() {
			@Override
			public void onRun() {
				BasePost basePost = new BasePost();
				basePost.putParam("appFrom", "3");
				getThekeyReturn thekeyReturn = HttpUtils.hcgetthekey(basePost);
				// A null response only sends DISMISS_PROGRESS_DIALOG. An unsuccessful response, an
				// empty key or a decryption failure leaves KEY unchanged.
				if (thekeyReturn == null) {
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
				} else {
					if (thekeyReturn.isSuccessful()
							&& !StringUtil.isEmpty(thekeyReturn.getThekey())) {
						try {
							KEY = RSAEncryptor.rsaDecrypt(thekeyReturn.getThekey());
							SharedPreferencesUtil.saveString(
									"RSA_Decryption_Key",
									RSAEncryptor.rsaDecrypt(thekeyReturn
											.getThekey()));
						} catch (Exception e) {
							Log.e("exception", Log.getStackTraceString(e));
						}
					}
				}
			}
		}.execute();
	}
}
