/*
 * Lets a user coming from a Facebook sign-in either create a new account or bind to an existing
 * one. onCreate reads the Facebook profile fields and a nickname state from the launching intent.
 * It then takes the decryption key from shared preferences, or fetches it in the background with
 * getthekey. "No account" either runs ThirdLoginThread, which encrypts the profile with KEY, posts
 * a third-party login, fills the User singleton and reports back through myHandler, or forwards to
 * FacebookRegisterActivity. "Had account" forwards to ThirdAccountBindActivity. Work off the UI
 * thread reaches the screen only by posting what-codes to myHandler.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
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
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.LoginUtils;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModular;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModularUtils;
import com.evmelin.Telecarecloud.utils.RSAEncryptor;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener{

	private String mFacebookNickName;
	private String mFacebookEmail;
	private String mFacebookPassword;
	private String mFacebookGender;
	/**
	 * Generated once per activity instance and sent only on the register path (mFor "1"),
	 * encrypted with KEY.
	 */
	private final String mFBLoginMm = LoginUtils.newThirdAccountPassword();
	private TextView tvNoAccout;
	/**
	 * Starts as HC1Application.telecarecloud_sk and is replaced by the stored or freshly fetched
	 * decrypted key. The same value encrypts the request fields and decrypts the returned nickname
	 * in ThirdLoginThread.
	 */
	private String KEY = HC1Application.telecarecloud_sk;

	private Resources mResources;
	private ContentResolver contentResolver;
	private TextView tvHadAccount;
	private ImageView ib_back;
	public static final String RegisterEmailString ="register_email";
	public static final String KEY_INPUT_EMAIL ="email";

	/**
	 * What-codes for myHandler; only codes that have a case in handleMessage produce any effect
	 * when posted.
	 */
	private  static final int SHOW_PROGRESS_DIALOG = 2;
	private  static final int DISMISS_PROGRESS_DIALOG = 3;
	private  static final int SHOW_TOAST_MESSAGE = 4;
	private  static final int LOGIN_SUCCESS = 5;
	private  static final int CONNECTION_ERROR = 6;
	private  static final int SHOW_ALERT_DIALOG = 7;
	private  static final int GO_TO_FACEBOOK_REGISTER = 8;
	private  static final int REGISTER_SUCCESS = 11;
	private  static final int FIRST_LOGIN_SUCESS = 12;
	private  static final int FACEBOOK_NICKNAME_UNIQUE = 13;
	private  static final int FACEBOOK_NICKNAME_REPEAT = 14;
	private  static final int GO_TO_BIND_ACTIVITY = 15;
	/**
	 * Extra key and the two values for the nickname state; an absent extra defaults to
	 * nickname_unique, which leads to the register request.
	 */
	public  static String IS_NICKNAME_REPEAT_STRING = "is_nickanme_repeat";
	public static int nickname_unique = 0;
	public static int nickname_repeat = 1;
	private int mNicknameState = nickname_unique;

	private Dialog mProgressDialog;
	/**
	 * Runs on a SingleTask and posts appFrom "3". A null reply only dismisses any progress dialog.
	 * A successful reply with a non-empty key is RSA-decrypted and stored both in KEY and in
	 * preferences, so later starts skip the network call. A decryption failure is logged and KEY
	 * keeps its previous value.
	 */
	private void getthekey() {
		new SingleTask(){
			@Override
			public void onRun() {
				BasePost getThekeyPost = new BasePost();
				getThekeyPost.putParam("appFrom","3");
				getThekeyReturn getKeyReturn = HttpUtils.hcgetthekey(getThekeyPost);
				if(getKeyReturn == null){
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					return ;
				}
				if (getKeyReturn.isSuccessful() && !StringUtil.isEmpty(getKeyReturn.getThekey())){
					try {
						KEY = RSAEncryptor.rsaDecrypt(getKeyReturn.getThekey());
						SharedPreferencesUtil.saveString("RSA_Decryption_Key",RSAEncryptor.rsaDecrypt(getKeyReturn.getThekey()));
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
				}
			}
		}.execute();
	}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			mResources = getResources();
			contentResolver = getContentResolver();
			setContentView(R.layout.activity_bind_account);
			tvNoAccout = (TextView) findViewById(R.id.btn_no_account);
		    tvHadAccount = (TextView) findViewById(R.id.btn_had_account);
		    ib_back=(ImageView) findViewById(R.id.ib_back);
			tvNoAccout.setOnClickListener(this);
			tvHadAccount.setOnClickListener(this);
			ib_back.setOnClickListener(this);
			// An empty stored key means no fetch has succeeded yet; the fetch runs asynchronously,
			// so a tap before it finishes uses the initial KEY.
			if(StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", "")))
			{
				getthekey();
			}
			else
			{
				KEY = SharedPreferencesUtil.getString("RSA_Decryption_Key", "");
			}
			// Missing extras leave the profile fields null and mNicknameState at nickname_unique;
			// the later bundle code skips null or empty values.
			try{
				Intent intent =getIntent();
				if(intent != null){
					Bundle bundle =intent.getExtras();
					if(bundle != null){
						mFacebookNickName = bundle.getString(RegisterFragment.NickNameString);
						mFacebookEmail = bundle.getString(RegisterFragment.EmailString);
						mFacebookPassword = bundle.getString(RegisterFragment.PASSWORD_STRING);
						mNicknameState =  bundle.getInt(IS_NICKNAME_REPEAT_STRING, nickname_unique);
						mFacebookGender = bundle.getString(RegisterFragment.GendarString);
						LogUtils.logDebug("facebook info bind:" + mFacebookNickName + " mNicknameState:" + mNicknameState);
					}
				}
			}
			 catch (Exception e) {
					 Log.e("exception", Log.getStackTraceString(e));
			  }
		}
		/**
		 * Created while the activity is constructed on the main thread, so handleMessage runs on
		 * the UI thread and background threads may post to it freely. Messages run in posting
		 * order.
		 */
		Handler myHandler = new Handler(){
			public void handleMessage(Message msg) {
				switch(msg.what){
				// Any earlier dialog is dismissed and dropped first, so at most one tracked
				// progress dialog is shown, with msg.obj as its text.
				case SHOW_PROGRESS_DIALOG:
					try {
						if(mProgressDialog != null){
							if(mProgressDialog.isShowing()){
								mProgressDialog.dismiss();
							}
                            mProgressDialog = null;
						}
						mProgressDialog = Utils.getProgressDialog(BindAccountActivity.this,  (String)msg.obj);
						mProgressDialog.show();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					
					break;
				case DISMISS_PROGRESS_DIALOG:
					try {
						if(mProgressDialog != null && mProgressDialog.isShowing()){
				    		mProgressDialog.dismiss();
				    	}
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					
					break;
				case SHOW_TOAST_MESSAGE:
					try {
						// msg.obj must be non-null; a null would throw here and only be logged.
						Utils.showToast(BindAccountActivity.this, msg.obj.toString());
						
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					
					break;
				case CONNECTION_ERROR:
					Utils.showToast(BindAccountActivity.this, mResources.getString(R.string.connection_error));
					break;

				// Opens InputUserInfoActivity, finishes this screen and removes every activity
				// registered with HC1Application.
				case FIRST_LOGIN_SUCESS:
					 try{
					Intent i = new Intent(
							BindAccountActivity.this,
							InputUserInfoActivity.class);
					startActivity(i);
					finish();
					HC1Application.removeAllActivity();
					 }catch(Exception e){
						 Log.e("exception", Log.getStackTraceString(e));
					 }
					break;
				// Reached when the login reply code is "0117": only a toast, the user stays on
				// this screen.
				case FACEBOOK_NICKNAME_UNIQUE: // error code is 0117
					Utils.showToast(BindAccountActivity.this, mResources.getString(R.string.dialog_message_login_fail_relogin));
					break;
				// Reached on reply code "0105": the same forward as tapping "no account" with a
				// repeated nickname; this screen stays open but is registered for later removal.
				case FACEBOOK_NICKNAME_REPEAT: // error code is 0105
					Intent intent = getFacebookInputIntent();
					startActivity(intent);
					HC1Application.addActivity(BindAccountActivity.this);
					break;
                case LOGIN_SUCCESS:
                    try {
                        GA.getInstance()
                                .onEvent("serverAction",
                                        "buttonPress",
                                        "Facebook\u767b\u9304\u6210\u529f", 1L);

                        // ask for more info while the real name is still empty
                        if (StringUtil.isEmpty(User.getInstance().getRealname())) {
                            Intent i = new Intent(BindAccountActivity.this,
                                    BindMoreInfoActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            Intent i = new Intent(BindAccountActivity.this,
                                    MainActivityNew.class);
                            startActivity(i);
                            finish();
                            HC1Application
                                    .removeAllActivity();
                        }

                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
				}

			}
		};
		/**
		 * Finishes without the Facebook logout that the on-screen back button performs.
		 */
		public void onBackPressed() {
			finish();

		}
		
		@Override
		public void onClick(View v) {
			try {
				switch(v.getId()){
				case R.id.ib_back:
					// Ends the Facebook session before leaving, so the profile read from it is not
					// kept signed in.
					LoginManager.getInstance().logOut();
					finish();
					break;
				case R.id.btn_no_account: // no have account register
					LogUtils.logDebug("onclick mNicknameState:"+ mNicknameState);
					// Unique nickname registers directly with mFor "1"; a repeated nickname
					// forwards to FacebookRegisterActivity. Any other state value does nothing.
					if(mNicknameState == nickname_unique ){
						new ThirdLoginThread("1").start();
					} else if(mNicknameState == nickname_repeat){
						Intent intent = getFacebookInputIntent();
							startActivity(intent);
							HC1Application.addActivity(BindAccountActivity.this);
					}
					break;
				case R.id.btn_had_account: // had account binding
					// Null or empty strings are left out of the bundle, except gender, which is
					// always put even when null.
					Intent thirdIntent = new Intent(this, ThirdAccountBindActivity.class);
					Bundle bundle = new Bundle();
					
						if(mFacebookEmail != null && !mFacebookEmail.equals("")){
							bundle.putString(RegisterFragment.EmailString, mFacebookEmail);
						}
                    bundle.putString(RegisterFragment.GendarString,mFacebookGender);
					if(mFacebookNickName != null && !mFacebookNickName.equals("")){
						bundle.putString(RegisterFragment.NickNameString, mFacebookNickName);
					}
					if(mFacebookPassword != null && !mFacebookPassword.equals("")){
						bundle.putString(RegisterFragment.PASSWORD_STRING, mFacebookPassword);
					}
					thirdIntent.putExtras(bundle);
					
					startActivity(thirdIntent);
					HC1Application.addActivity(BindAccountActivity.this);
					break;
				}
				
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
			
		}
	
		/**
		 * One-shot background request; a new instance is started on every register tap, and each
		 * posts its own show and dismiss of the progress dialog.
		 */
		private class ThirdLoginThread extends Thread{
			String mFor = "1";
			public ThirdLoginThread(String forString){
				mFor = forString;
			}
			@Override
			public void run() {
				super.run();
				Message msg = new Message();
				msg.what = SHOW_PROGRESS_DIALOG;
				// "1" shows the register text; any other value shows the login text.
				if(mFor.equals("1")){ // new thirdregister
					
							msg.obj = mResources.getString(R.string.progress_message_register);
				}else {
					msg.obj = mResources.getString(R.string.progress_message_login_new);
				}
				myHandler.sendMessage(msg);
				try {
					ThirdLoginPost loginPost = new ThirdLoginPost();
					// Email and nickname are AES-encrypted with KEY. The thirdUid carries
					// mFacebookPassword unencrypted, replaced by "" when null.
					loginPost.setId(AES.encrypt(mFacebookEmail,KEY));
					// The generated password is sent only when registering; for any other mFor the
					// post has no password set here.
					if(mFor.equals("1")){
						loginPost.setPassword(AES.encrypt(mFBLoginMm ,KEY));
					}
					loginPost.setUnion("");//facebook 可以為空
					loginPost.setNickname(AES.encrypt(mFacebookNickName,KEY));
					loginPost.setThirdUid(mFacebookPassword == null ? "" : mFacebookPassword);
					loginPost.setFor(mFor);
					LoginReturn loginReturn = null;
					loginReturn = HttpUtils.getThirdLogin(loginPost);
					LogUtils.logDebug("bindaccountactivity thirdlogin");
					// Success needs the status to be exactly the string "true". Any previous User
					// is cleared before the new uid, type, decrypted account name and third uid
					// are written.
					if(loginReturn != null && "true".equals(loginReturn.getStatus())){
						LogUtils.logDebug("bindaccountactivity thirdlogin return true");
						if(User.getInstance().getUid()!=null){
							User.getInstance().clear();
						}
						User.getInstance().setUid(loginReturn.getUser().getUid());
						User.getInstance().setType(HC1Application.FacebookRegisterUser);
						User.getInstance().setAccount(AES.decrypt(loginReturn.getUser().getNickname(),KEY));
						User.getInstance().setThirdUid(mFacebookPassword); 

						// User data and module order are refreshed and cached before LOGIN_SUCCESS
						// is posted, so the handler's screen choice sees the new real name.
						LoginUtils.setUserData(loginReturn.getUser());
						MainModularUtils.reflashMainModularData(loginReturn.getUser().getModuleOrderclass());
						MainModular.getInstance().setAllmodularOrderCache(loginReturn.getUser().getModuleOrderclass());
						myHandler.sendEmptyMessage(LOGIN_SUCCESS);

					} else if(loginReturn != null && loginReturn.getCode().equals("0117")){
						myHandler.sendEmptyMessage(FACEBOOK_NICKNAME_UNIQUE);
					} 
					else if(loginReturn != null && loginReturn.getCode().equals("0105")){
						myHandler.sendEmptyMessage(FACEBOOK_NICKNAME_REPEAT);
						} 
					else {
						// A null reply maps to the error message for code "-1"; otherwise the
						// server's code and message choose the text.
						String message = loginReturn == null ?
								 ErrorMessageUtils.getErrorMessage(BindAccountActivity.this, "-1") :
									 ErrorMessageUtils.getErrorMessage(BindAccountActivity.this, loginReturn.getCode(),loginReturn.getMessage());
						msg = new Message();
						msg.what = SHOW_TOAST_MESSAGE;
						msg.obj = message;
						myHandler.sendMessage(msg);
					}

				} catch (ResponseException r) {
					Log.e("exception", Log.getStackTraceString(r));
					String showMessage = getString(R.string.error_code_message_server);
					msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = showMessage;
					myHandler.sendMessage(msg);
				} catch (ConnectionException c) {
					Log.e("exception", Log.getStackTraceString(c));
					myHandler.sendEmptyMessage(CONNECTION_ERROR);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
					String showMessage = ErrorMessageUtils.getErrorMessage(BindAccountActivity.this, "-1","");
					msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = showMessage;
					myHandler.sendMessage(msg);
				}
				// Runs after every branch and every caught exception, so the dialog shown at the
				// start is always dismissed. Because the handler keeps posting order, any toast or
				// navigation message is handled first.
				myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}

	/**
	 * Same extras rules as the "had account" branch: null or empty email, nickname and password
	 * are omitted, gender is always put.
	 */
	private Intent getFacebookInputIntent() {
		Intent intent = new Intent(this, FacebookRegisterActivity.class);
		Bundle bundle = new Bundle();
		if(mFacebookEmail!= null && !mFacebookEmail.equals("")){
			bundle.putString(RegisterFragment.EmailString, mFacebookEmail);
		}
        bundle.putString(RegisterFragment.GendarString,mFacebookGender);
		if(mFacebookNickName != null&& !mFacebookNickName.equals("")){
			bundle.putString(RegisterFragment.NickNameString, mFacebookNickName);
		}
		if(mFacebookPassword != null && !mFacebookPassword.equals("")){
			bundle.putString(RegisterFragment.PASSWORD_STRING, mFacebookPassword);
		}
		intent.putExtras(bundle);
		return intent;
	}

	@Override
		protected void onResume() {
			super.onResume();
		}
		/**
		 * When the system delivers a configuration change instead of recreating the activity, this
		 * repeats the onCreate setup. It re-inflates the layout, rebinds the three listeners,
		 * rereads the key and reloads the profile extras. Any progress dialog already open is
		 * untouched.
		 */
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			mResources = getResources();
			contentResolver = getContentResolver();
			setContentView(R.layout.activity_bind_account);
			tvNoAccout = (TextView) findViewById(R.id.btn_no_account);
		    tvHadAccount = (TextView) findViewById(R.id.btn_had_account);
		    ib_back=(ImageView) findViewById(R.id.ib_back);
			tvNoAccout.setOnClickListener(this);
			tvHadAccount.setOnClickListener(this);
			ib_back.setOnClickListener(this);
			if(StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", "")))
			{
				getthekey();
			}
			else
			{
				KEY = SharedPreferencesUtil.getString("RSA_Decryption_Key", "");
			}
			try{
				Intent intent =getIntent();
				if(intent != null){
					Bundle bundle =intent.getExtras();
					if(bundle != null){
						mFacebookNickName = bundle.getString(RegisterFragment.NickNameString);
						mFacebookEmail = bundle.getString(RegisterFragment.EmailString);
						mFacebookPassword = bundle.getString(RegisterFragment.PASSWORD_STRING);
						mNicknameState =  bundle.getInt(IS_NICKNAME_REPEAT_STRING, nickname_unique);
						mFacebookGender = bundle.getString(RegisterFragment.GendarString);
						LogUtils.logDebug("facebook info bind:" + mFacebookNickName + " mNicknameState:" + mNicknameState);
					}
				}
			}
			catch (Exception e) {
				 Log.e("exception", Log.getStackTraceString(e));
			  }
		}

}
