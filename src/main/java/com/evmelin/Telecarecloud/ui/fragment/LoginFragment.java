/*
 * Runs the sign-in screen: it reads the service area, account and password from the form, checks
 * them, and logs in on a worker thread, or registers first and then logs in when the arguments ask
 * for that. Facebook sign-in goes through the SDK callback, a Graph "me" request and a third-party
 * login thread. Worker threads never touch views; they post message codes to myHandler, which
 * shows progress, toasts and dialogs, runs the agreement check, and on success routes to the next
 * activity. On success it also starts the health-goal fetch, which in turn uploads cached blood
 * pressure and glucose records one at a time. The email, password, KEY and loginReturn fields are
 * shared state written by the threads and read by later handler steps, so the order login thread,
 * SHOW_DIALOG, startLogin(int), LOGIN_SUCCESS matters.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SplashActivity;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.database.DataStore;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.BloodGlucoseData;
import com.evmelin.Telecarecloud.db.model.BodyFatData;
import com.evmelin.Telecarecloud.db.model.UserInfoData;
import com.evmelin.Telecarecloud.exception.ConnectionException;
import com.evmelin.Telecarecloud.exception.ResponseException;
import com.evmelin.Telecarecloud.model.BpData;
import com.evmelin.Telecarecloud.model.DietTarget;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.EmailoperationPost;
import com.evmelin.Telecarecloud.okhttp.model.EmailoperationReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthGoalPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthGoalReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadBloodPresureDataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadBloodPresureDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadBodyfatdataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadGlucoseDataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadGlucoseDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.LoginPost;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;
import com.evmelin.Telecarecloud.okhttp.model.RegisterPost;
import com.evmelin.Telecarecloud.okhttp.model.RegisterReturn;
import com.evmelin.Telecarecloud.okhttp.model.ThirdLoginPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadUserAgreementVersionPost;
import com.evmelin.Telecarecloud.okhttp.model.getThekeyReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.carefamily.FamilyListFragment;
import com.evmelin.Telecarecloud.ui.activity.user.BindAccountActivity;
import com.evmelin.Telecarecloud.ui.activity.user.BindMoreInfoActivity;
import com.evmelin.Telecarecloud.ui.activity.user.ChooseServiceAreaAndNameActivity;
import com.evmelin.Telecarecloud.ui.activity.user.LoginActivity;
import com.evmelin.Telecarecloud.ui.activity.user.SecretUtils;
import com.evmelin.Telecarecloud.ui.activity.user.SelectCustomTypeActivity;
import com.evmelin.Telecarecloud.ui.activity.user.UserAgreementWebviewActivity;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.TitleBar;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.AsyncImageLoader;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.DietTargetUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.LoginUtils;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModular;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModularUtils;
import com.evmelin.Telecarecloud.utils.Q21StaticFileUtil;
import com.evmelin.Telecarecloud.utils.RSAEncryptor;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.tsz.afinal.UpdateSet;
import net.tsz.afinal.Where;

import org.json.JSONObject;

public class LoginFragment extends Fragment implements OnClickListener {
	/**
	 * These three are static so saveSpinData and setSpinData can reach the form without an
	 * instance; they hold the views from the latest onCreateView call and are null before it.
	 */
	private static HWEditText mEmailText, mPasswordText, serviceArea;
	private ImageView ivClearInput;
	private CheckBox cbLoginDisplayPassword;
	private Button mBtnLogin, mBtnRegister;
	private ImageView mImageView;
	private Dialog mProgressDialog;
	private ContentResolver contentResolver;
	private Resources resources;
	private CircleImageView ciPicture;
	private TextView tv_forgetPassword;
	private TextView tv_register_now;
	private LinearLayout chooseServiceArea;
	private TitleBar.OnLeftImageListener mOnBackPressListener;
	private LoginButton facebookLogin;
	private CallbackManager mCallbackManager;


	/**
	 * Message codes for the two third-party outcomes that open BindAccountActivity; every code
	 * handled in myHandler must stay distinct from the others in this class, including those
	 * declared near the end.
	 */
	private static final int FACEBOOK_NICKNAME_UNIQUE = 13;
	private static final int FACEBOOK_NICKNAME_REPEAT = 14;

	/**
	 * Message codes for myHandler; SHOW_PROGRESS_DIALOG takes its dialog text from msg.obj, and
	 * SHOW_TOAST_MESSAGE calls toString on msg.obj.
	 */
	private static final int SHOW_PROGRESS_DIALOG = 0x02;
	private static final int DISMISS_PROGRESS_DIALOG = 0x03;
	private static final int SHOW_TOAST_MESSAGE = 0x04;
	private static final int LOGIN_SUCCESS = 0x05;
	private static final int CONNECTION_ERROR = 0x06;
	private static final int SHOW_ALERT_DIALOG = 0x07;
	private static final int GO_TO_FACEBOOK_REGISTER = 0x08;
	private static final int REGISTER_SUCCESS = 0x0B;
	private static final int SELECT_TYPE = 0x18;
	/**
	 * Key passed to AES for account fields; it starts with the application default and is replaced
	 * by the decrypted server key when getthekey finishes, or by the cached copy in
	 * onActivityCreated. A login started before getthekey completes uses the starting value.
	 */
	private String KEY = HC1Application.telecarecloud_sk;
	/**
	 * Request code for ChooseServiceAreaAndNameActivity, checked in onActivityResult.
	 */
	private static final int CHOOSE_SERVICE_AREA_NAME = 30;

	public FacebookRegisterFragment facebookregisterfragment = new FacebookRegisterFragment();
	/**
	 * Codes posted by the upload and health-goal tasks; the success codes drive the chain that
	 * keeps uploading cached records until none are left.
	 */
	private static final int UP_BP_SUCCESS = 16;
	private static final int UP_BP_Fail = 17;
	private static final int GET_HC_DIETPLAN_SUCCESS = 18;
	private static final int GET_HC_DIETPLAN_Fail = 19;
	private static final int UP_BG_SUCCESS = 20;
	private static final int UP_BG_FAIL = 21;
	private static final int UP_Bf_SUCCESS = 22;
	private static final int UP_Bf_FAIL = 23;
	/**
	 * Accepts any mix of word characters, hyphens, whitespace and the listed Unicode ranges, while
	 * the lookahead rejects a string made only of whitespace: "ab-c" matches and "   " does not.
	 * The empty string matches, because the lookahead needs at least one whitespace character to
	 * fail.
	 */
	public static String nicknameFormat = "^(?!\\s+$)[\\u4E00-\\uFA29\\uE7C7-\\uE7F3\\w\\-\\s]*$";
	/**
	 * Handled as a no-op by myHandler.
	 */
	private static final int REFRESH_VIEW = 1;

	/**
	 * RegisterThread fills this file with the encrypted "account,password" bytes;
	 * onActivityCreated creates it empty when missing, and a successful third-party login deletes
	 * it.
	 */
	public static String mFileDiretory = AsyncImageLoader.STORE_CACHE_PATH + "healthaccount";

	public static String ACTION_WEBCHAT_GET_AUTHORIZ = "com.evmelin.Telecarecloud.getauthorize";
	public static String WEBCHAT_ACCESS_TOKEN_STRING = "access_token";
	public static String ACTION_WEBCHAT_GET_AUTHORIZ_FAIL = "com.evmelin.Telecarecloud.getauthorize_fail";
	

	/**
	 * Read by onResume: when the dialog flag is set and no result has arrived, the progress dialog
	 * is dismissed and the flag cleared.
	 */
	private boolean isWebchatDialogShow = false;
	private boolean isWebchatResultReceived = false;
	
	private String mWebChatAccessToken = "";
	
	/**
	 * When true, onCreateView and onResume refill the form from spinData instead of from the
	 * stored account.
	 */
	public static Boolean isSpin = false;

	/**
	 * Plain holder for the typed account and password, filled by saveSpinData and applied by
	 * setSpinData.
	 */
	public static class SpinData {
		String spinAccount;
		String spinPassword;
	}
	
	public static SpinData spinData = new SpinData();
	private String mWeiXinUnoinID;
	private String changeName = "";
	/**
	 * State tags passed to LoginThread and startLogin(int): NormalState logs in with the encrypted
	 * account, and FacebookState logs in with the third-party id.
	 */
	private int NormalState = 0;
	private int FacebookState = 1;
	private int WeiXinState = 2;
	private int mFacebookUsedState = NormalState;
	/**
	 * Third-party identity: the email comes from the fragment arguments or, when empty, is built
	 * from the Graph id; mFacebookPassword ends up holding that id and is sent as the thirdUid.
	 */
	private String mFacebookEmail;
	/**
	 * Password sent only when ThirdLoginThread runs with mFor "1".
	 */
	private final String mFBLoginMm = "123456";
	private String mFacebookNickName;
	private String mFacebookPassword;
	/**
	 * Positive button of the email-verification dialog, kept so that TimeCount and
	 * RESEND_EMAIL_SUCCESS can restyle it.
	 */
	private TextView mPostiveMessageView;
	private boolean isReceiverRegister = false;
	/**
	 * Set when the hosting intent asks for "CHANGE_LOGIN"; after a successful login the family
	 * activities are then closed.
	 */
	private boolean isChangeName = false;
	private String mFacebookBirthday;
	/**
	 * Gender code sent to the server; it keeps its current value when Graph reports anything other
	 * than male or female.
	 */
	private String mFacebookGender = "0";
	private LinearLayout mTestView;
	/**
	 * Result of the last LoginThread request. The SHOW_DIALOG branch, the agreement dialogs and
	 * startLogin(int) read it later on the UI thread, so it must be set before SHOW_DIALOG is
	 * posted.
	 */
	LoginReturn loginReturn;
	/**
	 * Last replies of the background tasks; each task overwrites its field before reading it.
	 */
	private HcUploadBloodPresureDataReturn upBPReturn = new HcUploadBloodPresureDataReturn();
	private HcGetHealthGoalReturn healthGoalReturn = new HcGetHealthGoalReturn();
	private HcUploadGlucoseDataReturn upBgReturn = new HcUploadGlucoseDataReturn();
	private BaseReturn upBfReturn = new BaseReturn();
	private EmailoperationReturn emailoperationReturn = new EmailoperationReturn();
	/**
	 * 登录界面的来源，等于1时先注册再登录，否则为0
	 */
	private int from = 0;
	/**
	 * Preference key prefix; the uid is appended so each account records the agreement version it
	 * accepted on this device.
	 */
	private final String PROCOTOL_TAG = "quanjiabao_protocol_of_";

	/**
	 * Binds the form and its listeners. The stored account prefills the email box; when the
	 * hosting intent asks for "CHANGE_LOGIN", a back button appears and the target name is kept in
	 * changeName for onResume. The Facebook LoginButton gets read permissions, this fragment as
	 * host, and a new CallbackManager that onActivityResult forwards to.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Each new view starts in the normal login state.
		mFacebookUsedState = NormalState;
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		mEmailText = (HWEditText) view.findViewById(R.id.et_user);
		if (User.getInstance().getAccount() != null) {
			mEmailText.setText(User.getInstance().getAccount());
		}
		if (getActivity().getIntent() != null) {
			Intent intent = getActivity().getIntent();
			String str = intent.getStringExtra("GO_TO_WHAT");
			if ("CHANGE_LOGIN".equals(str)) {
				isChangeName = true;
				changeName = intent.getStringExtra("change_name");
				mImageView = (ImageView) view.findViewById(R.id.ib_back);
				mImageView.setVisibility(View.VISIBLE);
				mImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnBackPressListener != null) {
							mOnBackPressListener.onLeftImagePress();
						} else {
							getActivity().finish();
						}
					}
				});
			}
		}else {
			// Without a hosting intent, the singleton user is cleared.
			User.getInstance().clear();
		}
		tv_forgetPassword = (TextView) view.findViewById(R.id.tv_forget_password);
		tv_forgetPassword.setOnClickListener(this);
		chooseServiceArea = (LinearLayout) view.findViewById(R.id.ll_choose_service_area);
		serviceArea = (HWEditText) view.findViewById(R.id.tv_service_area_name);
		tv_register_now = (TextView) view.findViewById(R.id.register_now);
		// Shows "area-name" when either part is non-empty; onResume and onActivityResult use the
		// stricter rule that needs both parts.
		if (!StringUtil.isEmpty(HC1Application.loginArea) || !StringUtil.isEmpty(HC1Application.loginName)) {
			serviceArea.setText(HC1Application.loginArea + "-" + HC1Application.loginName);
		}
		chooseServiceArea.setOnClickListener(this);
		serviceArea.setOnClickListener(this);
		tv_register_now.setOnClickListener(this);
		mBtnLogin = (Button) view.findViewById(R.id.btn_login);
		mBtnLogin.setOnClickListener(this);
		mPasswordText = (HWEditText) view.findViewById(R.id.et_pwd);
		ivClearInput = (ImageView) view.findViewById(R.id.ivClearInput);
		ivClearInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPasswordText.setText("");
			}
		});

		cbLoginDisplayPassword = (CheckBox) view.findViewById(R.id.cbLoginDisplayPassword);
		cbLoginDisplayPassword.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The selection start is read before the transformation changes and restored
				// after, so the cursor stays where it was while the password is shown or hidden.
				if (cbLoginDisplayPassword.isChecked()) {
					int index = mPasswordText.getSelectionStart();
					mPasswordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mPasswordText.setSelection(index);
				} else {
					int index = mPasswordText.getSelectionStart();
					mPasswordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mPasswordText.setSelection(index);
				}
			}
		});

		//Facebook 登入
		facebookLogin = (LoginButton) view.findViewById(R.id.login_fb);
		facebookLogin.setOnClickListener(this);
		// Results reach this manager only through onActivityResult; without that forwarding the
		// FacebookCallback never fires.
		mCallbackManager = CallbackManager.Factory.create();
		// The button asks for these read permissions; the Graph request in facebookLogin names its
		// own field list.
		facebookLogin.setReadPermissions(Arrays.asList("email", "user_birthday", "user_likes", "user_status"));
		facebookLogin.setFragment(this);
		Button facebookRowLoginBt = (Button)view.findViewById(R.id.login_fb);
		facebookRowLoginBt.setOnClickListener(this);
		// A pending snapshot from another screen overrides the prefilled account.
		if (isSpin) {
			setSpinData(spinData);
		}
		return view;
	}

	/**
	 * Chooses the avatar. A missing, empty or literal "null" URL shows the default drawable picked
	 * by gender ("1" selects the lady image), and a relative URL is prefixed with
	 * HttpConfig.BASE_URL. When a load fails, the disk cache entry for that URI is deleted so the
	 * next attempt fetches it again.
	 */
	private void setAvatar() {
		try {
			String picUrl = User.getInstance().getFaceAvatar();
			if (picUrl == null || "".equals(picUrl) || "null".equals(picUrl)) {
				if("1".equals(User.getInstance().getGenderNew())) {
					ciPicture.setImageResource(R.drawable.avatar_lady);
				}else{
					ciPicture.setImageResource(R.drawable.avatar_man);
				}
				return;
			}

			if (!Utils.isAbsoluteUrlPath(picUrl)) {
				picUrl = HttpConfig.BASE_URL + picUrl;
			}
			ImageLoader.getInstance().displayImage(picUrl, ciPicture, ImageLoadOptions.getOptionsAvatar(),
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							try {
								if (imageUri != null && !imageUri.equals("")) {
									File imageFileDir = ImageLoader.getInstance().getDiskCache().get(imageUri);
									if (imageFileDir != null) {
										imageFileDir.delete();
									}
								}
							} catch (Exception e) {
								Log.e("exception", Log.getStackTraceString(e));
							}
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}

	/**
	 * Fetches the server key on a SingleTask with appFrom "3". A successful reply with a non-empty
	 * key is RSA-decrypted into KEY and saved under "RSA_Decryption_Key" so onActivityCreated can
	 * reuse it. A null reply only dismisses the progress dialog; a failed or empty reply leaves
	 * KEY unchanged.
	 */
	private void getthekey() {
		new SingleTask() {
			@Override
			public void onRun() {
				BasePost post = new BasePost();
				post.putParam("appFrom", "3");
				getThekeyReturn gtr = HttpUtils.hcgetthekey(post);
				if (gtr == null) {
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					return;
				} else {
					if (gtr.isSuccessful() && !(StringUtil.isEmpty(gtr.getThekey()))) {
						try {
							KEY = RSAEncryptor.rsaDecrypt(gtr.getThekey());
							SharedPreferencesUtil.saveString("RSA_Decryption_Key", RSAEncryptor.rsaDecrypt(gtr.getThekey()));
						} catch (Exception e) {
							Log.e("exception", Log.getStackTraceString(e));
						}
					}
				}
			}
		}.execute();

	}



	/**
	 * Graph profile values from the last Facebook login; id is later stored as the user's
	 * third-party uid.
	 */
	private String id, name, gender, picture;

	/**
	 * 调用fackbook SDK
	 */
	private void facebookLogin(){
		// The Facebook app must be installed, otherwise only a toast appears. The callback is
		// registered on the shared LoginManager with this fragment's CallbackManager each time
		// this method runs.
		if (!isPackageAvilible(getActivity(), "com.facebook.katana")) {
			Utils.showToast(getActivity(), String.format(getString(R.string.login_not_found_app), "Facebook"));
			return;
		}
		// 註冊callbeck
		LoginManager.getInstance().registerCallback(mCallbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onCancel() {
						Log.d("CDH", "Facebook Login onCancel");
					}

					@Override
					public void onError(FacebookException exception) {
						Log.d("CDH", "Facebook Login onError");
					}

					@Override
					public void onSuccess(LoginResult result) {
						// The access token from the result authorizes a Graph "me" request; its
						// callback fills the profile fields and starts ThirdLoginThread("0"). A
						// null JSON object only dismisses the progress dialog.
						Log.d("CDH", "Facebook Login onSuccess");
						//登入結果返回，使用回傳的 Access Token 來取得用戶資料
						GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(),
								new GraphRequest.GraphJSONObjectCallback() {
									@Override
									public void onCompleted(
											JSONObject object,
											GraphResponse response) {
										if(object != null) {
											Log.d("CDH", "Facebook Login onCompleted:" + object.toString());

											id = object.optString("id");
											name = object.optString("name");
											gender = object.optString("gender");
											mFacebookBirthday = object.optString("birthday");

											JSONObject pictire_object = object.optJSONObject("picture");
											if (pictire_object != null) {
												JSONObject pictire_data = pictire_object.optJSONObject("data");
												if (pictire_data != null) {
													picture = pictire_data.optString("url");
												}
											}

											//处理字段是符合咱们后台的字段
											//"0" = Man  "1" = Woman
											if (gender != null && !gender.equals("")) {
												if (gender.equals("male")) {
													mFacebookGender = "0";
												} else if (gender.equals("female")) {
													mFacebookGender = "1";
												}
											}
											// Reorders a "MM/DD/YYYY" birthday into
											// year-month-day, with leading zeros dropped by
											// Integer.valueOf: "07/04/1990" becomes "1990-7-4". A
											// value without exactly three parts becomes empty.
											if (mFacebookBirthday != null && !mFacebookBirthday.equals("")) {
												String[] birthdayStr = mFacebookBirthday.split("/");
												if (birthdayStr.length == 3) {
													mFacebookBirthday = Integer.valueOf(birthdayStr[2]) + "-" + Integer.valueOf(birthdayStr[0]) + "-" + Integer.valueOf(birthdayStr[1]);
												} else {
													mFacebookBirthday = "";
												}
											}

											// When no email is known, an address is built from the
											// Graph id so that ThirdLoginThread has an id to
											// encrypt.
											if (id != null && !id.equals("")) {
												mFacebookPassword+=id;
												if (mFacebookEmail == null || mFacebookEmail.equals("")) {
													mFacebookEmail = id + "@thirdparty.example";
												}
											}
											// The Graph id becomes the thirdUid sent by
											// ThirdLoginThread, replacing whatever the lines above
											// appended.
											mFacebookPassword = id;
											mFacebookNickName = name;
											// ThirdLoginThread posts its own progress dialog, so
											// any current one is closed first.
											myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
											new ThirdLoginThread("0").start();
										} else {
											myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
										}
									}
								});
						Bundle parameters = new Bundle();
						// Field list for the Graph request; the callback above reads only id,
						// name, gender, birthday and picture.
						parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
						request.setParameters(parameters);
						request.executeAsync();
					}

				});
	}

	/**
	 * When the saved state carries "isConflict", the rest of the setup is skipped. Otherwise this
	 * loads or fetches KEY, reads the third-party account, the uid and the register-first flag
	 * from the arguments, and prefills the form.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
			return;
		}
		// A cached key avoids the network call; otherwise getthekey runs asynchronously and KEY
		// changes when it finishes.
		if(StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", ""))) {
			getthekey();
		}else {
			KEY=SharedPreferencesUtil.getString("RSA_Decryption_Key", "");
		}

		contentResolver = getActivity().getContentResolver();
		resources = getResources();
		try {
			Bundle bundle = getArguments();
			if (bundle != null) {
				mFacebookEmail = bundle.getString(RegisterFragment.INTENT_KEY_THIRD_ACCOUNT);
				mFacebookPassword = bundle.getString(RegisterFragment.INTENT_KEY_THIRD_UID);
				from = bundle.getInt(RegisterFragment.INTENT_KEY_FROM, 0);
			}
		}catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		
		try {
			File file = new File(mFileDiretory);
			String accountString = getActivity().getIntent().getStringExtra(SplashActivity.UserAccountString);
			String passwordString = getActivity().getIntent().getStringExtra(SplashActivity.UserPasswordString);
			// Credentials handed over by the splash intent win; an account built by the
			// third-party path shows only its part before '@'. Without such credentials, a missing
			// credential file is created empty; if the file exists, the stored account is shown
			// instead.
			if (accountString != null && !accountString.equals("") && passwordString != null && !passwordString.equals("")) {
				if (accountString.contains("@thirdparty.example")) {
					String[] strings = accountString.split("@");
					mEmailText.setText(strings[0]);
				}else{
					mEmailText.setText(accountString);
				}
				mPasswordText.setText(passwordString);
			} else if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} else if (!TextUtils.isEmpty(User.getInstance().getAccount())) {
				mEmailText.setText(User.getInstance().getAccount());
			}
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		
		GA.getInstance().onScreenView("登入");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				startLogin();
				break;
			case R.id.ll_choose_service_area:
			case R.id.tv_service_area_name:
				// Opens the area chooser with the current values; the result is handled in
				// onActivityResult under CHOOSE_SERVICE_AREA_NAME.
				Intent intent4 = new Intent(getActivity(), ChooseServiceAreaAndNameActivity.class);
				intent4.putExtra("area", HC1Application.loginArea);
				intent4.putExtra("name", HC1Application.loginName);
				startActivityForResult(intent4, CHOOSE_SERVICE_AREA_NAME);
				break;

			case R.id.login_fb:
				// Facebook login needs the network; without it only a toast appears.
				if (!Utils.isNetWorkConnect(getActivity())) {
					Utils.showToast(getActivity(), resources.getString(R.string.connection_error_login));
					break;
				}
				facebookLogin();
				break;
			case R.id.register_now:
				// The typed text is passed as "phone" only when it differs from the stored account
				// and matches one of the two phone formats; arguments are set only in that case.
				// When the stored account is null, no check is made and the register screen gets
				// no arguments.
				RegisterFragment registerFragment = new RegisterFragment();
				Bundle bundle = new Bundle();
				if (User.getInstance().getAccount() != null) {
					if (!User.getInstance().getAccount().equals(mEmailText.getEditableText().toString().trim()) && (Pattern.matches(HC1Application.phoneFormat, mEmailText.getEditableText().toString().trim()) || Pattern.matches(HC1Application.phoneTwFormat, mEmailText.getEditableText().toString().trim()))) {
						bundle.putString("phone", mEmailText.getEditableText().toString().trim());
						registerFragment.setArguments(bundle);
					}else{
						bundle.putString("phone", null);
					}
				}
				((LoginActivity) getActivity()).setFragment(registerFragment, "registerfragment");
				break;

			case R.id.tv_forget_password:
				ForgetPwdFragment forgetPwdFragment = new ForgetPwdFragment();
				Bundle bundle1 = new Bundle();
				// Same phone handoff for the password reset screen, without comparing against the
				// stored account.
				if ((Pattern.matches(HC1Application.phoneFormat, mEmailText.getEditableText().toString().trim()) || Pattern.matches(HC1Application.phoneTwFormat, mEmailText.getEditableText().toString().trim()))) {
					bundle1.putString("phone", mEmailText.getEditableText().toString().trim());
					forgetPwdFragment.setArguments(bundle1);
				}else{
					bundle1.putString("phone", null);
				}
				((LoginActivity) getActivity()).setFragment(forgetPwdFragment, "forgetpwdfragment");
				break;
		}
	}

	/**
	 * Copies the trimmed inputs into the shared fields the threads read. It then requires network
	 * and the three LoginUtils checks in the order location, account, password; && stops at the
	 * first failure. When from is 1, RegisterThread runs and logs in on REGISTER_SUCCESS;
	 * otherwise LoginThread runs directly.
	 */
	private void startLogin() {
		location = serviceArea.getText().toString().trim();
		email = mEmailText.getEditableText().toString().trim();
		password = mPasswordText.getEditableText().toString().trim();

		if (Utils.getNetWorkStatus(getActivity())) {
			if (LoginUtils.verifyLocation(location, getActivity()) && LoginUtils.verifyLoginAccount(email, getActivity()) && LoginUtils.verifyPassword(password, getActivity())) {
				if (from == 1) {
					new RegisterThread().start();
				} else {
					new LoginThread().start();
				}
			}
		} else {
			Utils.showToast(getActivity(), resources.getString(R.string.connection_error_login));
		}
	}

	
	/**
	 * Builds the BindAccountActivity intent from the third-party profile. An empty email,
	 * nickname, birthday or password is left out of the bundle, gender is always added, and key
	 * tells the activity whether the nickname was unique or repeated.
	 */
	private Intent getFacebookRegisterIntent(int key) {
		Intent intent = new Intent(getActivity(), BindAccountActivity.class);
		Bundle bundle = new Bundle();
		if (mFacebookEmail != null && !mFacebookEmail.equals("")) {
			bundle.putString(RegisterFragment.EmailString, mFacebookEmail);
		}
		bundle.putString(RegisterFragment.GendarString, mFacebookGender);
		if (mFacebookNickName != null && !mFacebookNickName.equals("")) {
			bundle.putString(RegisterFragment.NickNameString, mFacebookNickName);
		}
		if (mFacebookBirthday != null && !mFacebookBirthday.equals("")) {
			bundle.putString(RegisterFragment.BirthdayString, mFacebookBirthday);
		}
		if (mFacebookPassword != null && !mFacebookPassword.equals("")) {
			bundle.putString(RegisterFragment.PASSWORD_STRING, mFacebookPassword);
		}
		bundle.putInt(BindAccountActivity.IS_NICKNAME_REPEAT_STRING, key);
		intent.putExtras(bundle);
		return intent;
	}


	/**
	 * Bound to the looper of the thread that constructs the fragment; it is where the worker
	 * threads' results touch views and start activities.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case SHOW_PROGRESS_DIALOG:
					// Any previous dialog is dismissed and dropped before a new one is built, so
					// only one progress dialog is held; msg.obj supplies the text and is null when
					// the code is posted with sendEmptyMessage.
					try {
						if (mProgressDialog != null) {
							if (mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
							mProgressDialog = null;
						}
						mProgressDialog = Utils.getProgressDialog(getActivity(), (String) msg.obj);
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
						Utils.showToast(getActivity(), msg.obj.toString());
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				// Starts the health-goal fetch, whose success begins the cached-data uploads, then
				// routes. An empty real name opens BindMoreInfoActivity and returns early;
				// otherwise MainActivityNew opens with any pending jumpData. Every branch finishes
				// the activity.
				case LOGIN_SUCCESS:
					//退出重新登入，更新 updateTag
					Q21StaticFileUtil.initQ21RawDataPath();
					SplashActivity.updateTag = true;
					//记录帐号uid
					GA.getInstance().setUserId();
					try {
						SharedPreferencesUtil.getBoolean("first_login", true);
						HcGetHealthGoal();
						SoftKeyboardUtil.hide(getActivity());
						
						if (StringUtil.isEmpty(User.getInstance().getRealname())) {
							Activity activity4 = getActivity();
							Intent intent4 = new Intent(activity4, BindMoreInfoActivity.class);
							startActivity(intent4);
							getActivity().finish();
							return;
						} else {
							
							if(CheckUtil.isInteger(User.getInstance().getSfrom())) {
								if (Integer.parseInt(User.getInstance().getSfrom()) > 10 && StringUtil.isEmpty(User.getInstance().getRealname())) {
									Activity activity5 = getActivity();
									Intent intent5 = new Intent(activity5, BindMoreInfoActivity.class);
									startActivity(intent5);
									getActivity().finish();
								} else {
									SharedPreferencesUtil.getBoolean(User.getInstance().getUid() + "device_first_choice", true);
									Activity activity = getActivity();
									Intent intent = new Intent(activity, MainActivityNew.class);
									Bundle bundle = new Bundle();
									if (!StringUtil.isEmpty(LoginActivity.jumpData)) {
										bundle.putString("jumpdata", LoginActivity.jumpData);
										intent.putExtras(bundle);
									}
									// On a first login that is not a family registration, source
									// "2" marks the main screen as clinic and "1" as group, while
									// "0" turns on sample mode for this uid.
									if("1".equals(User.getInstance().getIsFirstLogin()) && "0".equals(User.getInstance().getIsfamilyRegister())){
										if("2".equals(User.getInstance().getSource())){
											intent.putExtra("custom_type", "clinic");
										}else if("1".equals(User.getInstance().getSource())){
											intent.putExtra("custom_type", "group");
										}else if("0".equals(User.getInstance().getSource())){
											SharedPreferencesUtil.saveBoolean(User.getInstance().getUid() + "isSampleMode", true);
										}
									}
									
									startActivity(intent);
									getActivity().finish();
								}
							}else {
								SharedPreferencesUtil.getBoolean(User.getInstance().getUid() + "device_first_choice", true);
								Activity activity = getActivity();
								Intent intent = new Intent(activity, MainActivityNew.class);
								Bundle bundle = new Bundle();
								if (!StringUtil.isEmpty(LoginActivity.jumpData)) {
									bundle.putString("jumpdata", LoginActivity.jumpData);
									intent.putExtras(bundle);
								}
								if("1".equals(User.getInstance().getIsFirstLogin()) && "0".equals(User.getInstance().getIsfamilyRegister())){
									if("2".equals(User.getInstance().getSource())){
										intent.putExtra("custom_type", "clinic");
									}else if("1".equals(User.getInstance().getSource())){
										intent.putExtra("custom_type", "group");
									}else if("0".equals(User.getInstance().getSource())){
										SharedPreferencesUtil.saveBoolean(User.getInstance().getUid() + "isSampleMode", true);
									}
								}
								
								startActivity(intent);
								getActivity().finish();
							}
						}
						// After a name change the family activities are closed; the early return
						// for an empty real name skips this.
						if (isChangeName) {
							FamilyListFragment.familyremoveAllActivity();
						}
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;

				case CONNECTION_ERROR:
					Utils.showToast(getActivity(), getActivity().getString(R.string.connection_error_login));
					break;
				// Logs the SDK session out, registers this activity with the application, and
				// opens BindAccountActivity with request code 11.
				case GO_TO_FACEBOOK_REGISTER:
					LoginManager.getInstance().logOut();
					HC1Application.addActivity(getActivity());
					Intent intent = getFacebookRegisterIntent(BindAccountActivity.nickname_unique);
					startActivityForResult(intent, 11);
					break;
				// RegisterThread has already stored the email and password fields, so the login
				// reuses them.
				case REGISTER_SUCCESS:
					try {
						LoginThread loginThread = new LoginThread(NormalState);
						loginThread.start();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				case REFRESH_VIEW:
					break;

				case FACEBOOK_NICKNAME_UNIQUE:
					LogUtils.logDebug("hanlder FACEBOOK_NICKNAME_UNIQUE");
					LoginManager.getInstance().logOut();
					HC1Application.addActivity(getActivity());
					Intent intent1 = getFacebookRegisterIntent(BindAccountActivity.nickname_unique);
					startActivityForResult(intent1, 11);
					break;
				case FACEBOOK_NICKNAME_REPEAT:
					LogUtils.logDebug("hanlder FACEBOOK_NICKNAME_REPEAT");
					LoginManager.getInstance().logOut();
					HC1Application.addActivity(getActivity());
					Intent intent2 = getFacebookRegisterIntent(BindAccountActivity.nickname_repeat);
					startActivityForResult(intent2, 11);
					break;

				// Same bookkeeping as LOGIN_SUCCESS, but opens SelectCustomTypeActivity.
				case SELECT_TYPE:
					//退出重新登入，更新 updateTag
					SplashActivity.updateTag = true;
					//记录帐号uid
					GA.getInstance().setUserId();
					try {
						SoftKeyboardUtil.hide(getActivity());
						Activity activity3 = getActivity();
						Intent intent3 = new Intent(activity3, SelectCustomTypeActivity.class);
						startActivity(intent3);
						getActivity().finish();
						
						if (isChangeName) {
							FamilyListFragment.familyremoveAllActivity();
						}
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				// Each successful upload queries the unsent blood pressure records again. The sent
				// record was marked as uploaded first, so the next query returns the rest, and the
				// chain stops when none remain. A failure also stops it.
				case UP_BP_SUCCESS:
					SeachCacheBPData();
					break;
				case UP_BP_Fail:

					break;
				case UP_BG_FAIL:

					break;
				case UP_BG_SUCCESS:
					SeachCacheBGData();
					break;
				// After the health goals are stored, both pending lists are uploaded, one record
				// per round each.
				case GET_HC_DIETPLAN_SUCCESS:
					SeachCacheBPData();
					SeachCacheBGData();
					break;
				case GET_HC_DIETPLAN_Fail:

					break;

				case EMAIL_NOT_ACTIVE: // email未驗證
					showTimeCountDialog();
					break;

				// Greys out the resend button and starts a fresh 240-second countdown, which
				// re-enables the button when it ends.
				case RESEND_EMAIL_SUCCESS: // 重送email验证成功
					mPostiveMessageView.setTextColor(getResources().getColor(R.color.hint_color));
					mPostiveMessageView.setBackground(getActivity().getDrawable(R.drawable.button_hint_gray_round));
					timeCount = new TimeCount(240000, 1000);
					timeCount.start();
					break;

				case USER_NOT_EXIST: //使用者不存在
					loginErrorDialog();
					break;

				// Shares its body with the default branch. The login state comes from the bundle.
				// When the server's agreed agreement is missing or differs from the latest, the
				// agreement dialog runs first; otherwise startLogin(state) runs at once. For
				// example, agreed "3" with latest "4" shows the dialog.
				case SHOW_DIALOG:
				default:
					int state = msg.getData().getInt("state");
					if (loginReturn.getUser().getAgreedAgreement() == null || !loginReturn.getUser().getAgreedAgreement().equals(loginReturn.getUser().getLatestAgreement())) {
						showProtocolDialog(state);
					} else {
						startLogin(state);
					}
					break;
			}
		}
	};

	/**
	 * Refreshes the area text only when both parts are set. It then restores spin data, or the
	 * stored account into an empty email box, and closes a leftover progress dialog when the flags
	 * show one was opened without a result. Finally changeName, when set, overrides the email box.
	 */
	public void onResume() {
		super.onResume();
		if (!StringUtil.isEmpty(HC1Application.loginArea) && !StringUtil.isEmpty(HC1Application.loginName)) {
			serviceArea.setText(HC1Application.loginArea + "-" + HC1Application.loginName);
		}

		if (isSpin) {
			setSpinData(spinData);
		}else if (StringUtil.isEmpty(mEmailText.getText().toString())) {
			if (User.getInstance().getAccount() != null) {
				mEmailText.setText(User.getInstance().getAccount());
			}
		}
		
		if (isWebchatDialogShow && !isWebchatResultReceived) {
			myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			isWebchatDialogShow = false;
		}
		
		if (!StringUtil.isEmpty(changeName)) {
			mEmailText.setText(changeName);
		}
		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			if (StringUtil.isEmpty(mEmailText.getText().toString())) {
				if (User.getInstance().getAccount() != null) {
					mEmailText.setText(User.getInstance().getAccount());
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timeCount != null) {
			timeCount.cancel();
		}
	}


	/**
	 * Every result is forwarded to the Facebook CallbackManager before the RESULT_OK check, so
	 * cancel and error outcomes also reach the FacebookCallback. Request 101 logs in again with
	 * the credentials stored on User; the area chooser result refreshes the area text.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("CDH", "Facebook onActivityResult");

		//Facebook
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
		if(resultCode != Activity.RESULT_OK){
			return;
		}

		if (requestCode == 101) {
			try {

				email = User.getInstance().getFacenickname();
				password = User.getInstance().getFacePassword();
				new LoginThread(NormalState).start();
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		if (requestCode == CHOOSE_SERVICE_AREA_NAME && resultCode == Activity.RESULT_OK) {
			if (!StringUtil.isEmpty(HC1Application.loginArea) && !StringUtil.isEmpty(HC1Application.loginName)) {
				serviceArea.setText(HC1Application.loginArea + "-" + HC1Application.loginName);
			}
		}
	}

	/**
	 * Shown when the server reports code "0108"; the positive choice swaps in RegisterFragment and
	 * the negative one does nothing.
	 */
	private void loginErrorDialog() {
		DialogUtils.showComplexChoiceDialog(getActivity(), null, getString(R.string.login_warning), getString(R.string.postive), getString(R.string.cancel), new MyDialogClickInterface() {
			@Override
			public void onClick() {
				RegisterFragment registerFragment = new RegisterFragment();
				((LoginActivity) getActivity()).setFragment(registerFragment, "registerfragment");
			}
		}, new MyDialogClickInterface(){
			@Override
			public void onClick() {

			}
		});
	}

	/**
	 * Sends the login request off the main thread and reports each outcome to myHandler as a
	 * message code.
	 */
	private class LoginThread extends Thread {
		private int state = NormalState;


		public LoginThread() {

		}

		public LoginThread(int state) {
			this.state = state;
		}

		@Override
		public void run() {
			super.run();
			Message message = new Message();
			message.what = SHOW_PROGRESS_DIALOG;
			message.obj = resources.getString(R.string.progress_message_login_new);
			myHandler.sendMessage(message);
			try {
				LoginPost loginPost = new LoginPost();
				// Normal logins send the encrypted account as id, and third-party logins send
				// mFacebookEmail as thirdUid; in both cases the password is encrypted with KEY.
				if (state == NormalState) {
					loginPost.setId(AES.encrypt(email, KEY));
					loginPost.setPassword(AES.encrypt(password, KEY));
				} else if (state == FacebookState) {
					loginPost.setThirdUid(mFacebookEmail);
					loginPost.setPassword(AES.encrypt(password, KEY));
				}
				loginPost.setPhonemodel(Build.MODEL);
				loginPost.setPhoneSystemVersion(Build.VERSION.RELEASE);
				loginPost.setVersion(Utils.getAPKVersionName(getActivity()));
				// Records the base URL for JumpData before the request.
				JumpData.doMainName = HttpConfig.BASE_URL;
				loginReturn = HttpUtils.getLogin(loginPost);
				if (loginReturn == null) {
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					Utils.showToast(getActivity(), R.string.error_code_message_network_exception);
					return;
				} else if ("true".equals(loginReturn.getStatus())) {
					Message msgDel = myHandler.obtainMessage(SHOW_DIALOG);
					Bundle bundle = new Bundle();
					bundle.putInt("state", state);
					msgDel.setData(bundle);
					myHandler.sendMessage(msgDel);
				} else {
					String errorMessage = null;
					// Code "0108" leads to loginErrorDialog and "0142" to the email-verification
					// dialog. For other codes, ErrorMessageUtils turns the code into a message and
					// analytics records the failure before the toast.
					if ("0108".equals(loginReturn.getCode())) {
						myHandler.sendEmptyMessage(USER_NOT_EXIST);
					} else {
						if (loginReturn != null) {
							if ("0142".equals(loginReturn.getCode())) { //使用者未進行信箱驗證
								myHandler.sendEmptyMessage(EMAIL_NOT_ACTIVE);
							}else{
								errorMessage = ErrorMessageUtils.getErrorMessage(getActivity(), loginReturn.getCode(), loginReturn.getMessage());
								GA.getInstance().onException("登入失敗-" + loginReturn.getMessage());
							}
						} else {
							errorMessage = getString(R.string.connection_error_login);
						}
						Message msg = new Message();
						msg.what = SHOW_TOAST_MESSAGE;
						msg.obj = errorMessage;
						myHandler.sendMessage(msg);
					}
				}
			} catch (ResponseException err) {
				// ResponseException and generic exceptions show a toast, while ConnectionException
				// posts CONNECTION_ERROR; every path ends with the progress dialog dismissed.
				Log.e("exception", Log.getStackTraceString(err));
				String errorMessage = getString(R.string.connection_error_login);
				Message msg = new Message();
				msg.what = SHOW_TOAST_MESSAGE;
				msg.obj = errorMessage;
				myHandler.sendMessage(msg);
			} catch (ConnectionException e) {
				Log.e("exception", Log.getStackTraceString(e));
				myHandler.sendEmptyMessage(CONNECTION_ERROR);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
				String errorMessage = ErrorMessageUtils.getErrorMessage(getActivity(), "-1", "");
				Message msg = new Message();
				msg.what = SHOW_TOAST_MESSAGE;
				msg.obj = errorMessage;
				myHandler.sendMessage(msg);
			}
			myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
		}

	}

	/**
	 * Called from myHandler and from the agreement upload's onUiRun. It clears the previous User
	 * and its stored rows, saves the typed credentials and the account type, and copies the server
	 * profile through LoginUtils.setUserData. Normal logins also refresh the main module order. It
	 * then posts LOGIN_SUCCESS.
	 */
	private void startLogin(int state) {
		if (state == NormalState) {
			if (User.getInstance().getUid() != null) {
				User.getInstance().clear();
			}
			DaoHelper.getInstance().deleteAll(User.class);
			User.getInstance().setPassword(password);
			User.getInstance().setAccount(email);
			User.getInstance().setType(HC1Application.NormalRegister);
			// A failure while copying the profile is only printed; the login still goes on.
			try {
				LoginUtils.setUserData(loginReturn.getUser());
			} catch (Exception e) {
				e.printStackTrace();
			}
			MainModularUtils.reflashMainModularData(loginReturn.getUser().getModuleOrderclass());
			MainModular.getInstance().setAllmodularOrderCache(loginReturn.getUser().getModuleOrderclass());

		} else if (state == FacebookState) {
			if (User.getInstance().getUid() != null) {
				User.getInstance().clear();
			}
			DaoHelper.getInstance().deleteAll(User.class);
			User.getInstance().setPassword(password);
			User.getInstance().setAccount(email);
			User.getInstance().setType(HC1Application.FacebookRegisterUser);
			try {
				LoginUtils.setUserData(loginReturn.getUser());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		myHandler.sendEmptyMessage(LOGIN_SUCCESS);
		myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
		GA.getInstance().onEvent("serverAction", "buttonPress", "登入成功", 1L);
	}
	
	/**
	 * Captured by startLogin() or onActivityResult, and read by the threads, startLogin(int) and
	 * the email resend button.
	 */
	private String email;
	private String password;
	private String location;
	
	/**
	 * 注册
	 */

	private class RegisterThread extends Thread {
		/**
		 * Registers the typed account and password. On success it stores them on User and in the
		 * database, rewrites the credential file, and posts REGISTER_SUCCESS so LoginThread logs
		 * in with the same values.
		 */
		@Override
		public void run() {
			super.run();
			Message message = new Message();
			message.what = SHOW_PROGRESS_DIALOG;
			message.obj = resources.getString(R.string.progress_message_bind_account);
			myHandler.sendMessage(message);

			try {
				RegisterPost registerPost = new RegisterPost();
				registerPost.setKEY_NICKNAME(AES.encrypt(email, KEY));
				registerPost.setKEY_PASSWORD(AES.encrypt(password, KEY));
				RegisterReturn registerReturn = null;
				registerReturn = HttpUtils.getRegister(registerPost);
				// A null reply shows a connection error, and a refused one shows the server's
				// mapped message.
				if (registerReturn == null || !"true".equals(registerReturn.getStatus())) {
					String errorMessage = null;
					errorMessage = registerReturn == null ? getString(R.string.connection_error_login) : ErrorMessageUtils.getErrorMessage(getActivity(), registerReturn.getCode(), registerReturn.getMessage());

					Message msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = errorMessage;

					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					myHandler.sendMessage(msg);
				} else {// register OK

					User.getInstance().setUid(registerReturn.getUid());
					User.getInstance().setAccount(email);
					// The returned token is kept under "sh_token" only when it is non-empty.
					if (!TextUtils.isEmpty(registerReturn.getQjb_tk())){
						SharedPreferencesUtil.saveString("sh_token", registerReturn.getQjb_tk());
					}
					User.getInstance().setType(HC1Application.NormalRegister);
					User.getInstance().setPassword(password);
					DaoHelper.getInstance().save(User.getInstance());

					// The credential file is replaced: it is deleted when present, its parent
					// directories are made, and then it is written with the
					// SecretUtils.secretEncrypt output for the text "email,password".
					File file = new File(mFileDiretory);
					if (file.exists()) {
						file.delete();
					}
					file.getParentFile().mkdirs();
					file.createNewFile();
					byte[] bs = SecretUtils.secretEncrypt("SECRET_KEY_PLACEHOLDER", (email + "," + password).getBytes());
					FileOutputStream fileOutputStream = new FileOutputStream(file);
					fileOutputStream.write(bs);
					fileOutputStream.flush();
					fileOutputStream.close();
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					myHandler.sendEmptyMessage(REGISTER_SUCCESS);
				}
			} catch (ResponseException e) {
				Log.e("exception", Log.getStackTraceString(e));
				String errorMessage = getString(R.string.connection_error_login);
				Message msg = new Message();
				msg.what = SHOW_TOAST_MESSAGE;
				msg.obj = errorMessage;
				myHandler.sendMessage(msg);
				myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			} catch (ConnectionException e) {
				Log.e("exception", Log.getStackTraceString(e));
				myHandler.sendEmptyMessage(CONNECTION_ERROR);
				myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
				String errorMessage = ErrorMessageUtils.getErrorMessage(getActivity(), "-1", "");
				Message msg = new Message();
				msg.what = SHOW_TOAST_MESSAGE;
				msg.obj = errorMessage;
				myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
				myHandler.sendMessage(msg);
			}
			// Dismiss is posted again after every path; extra dismisses do nothing because the
			// handler checks isShowing.
			myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
		}
	}

	/**
	 * Facebook 登入連結Thread
	 */
	private class ThirdLoginThread extends Thread {
		/**
		 * With "1" a fixed password is sent and the register progress text is shown; any other
		 * value, such as "0" from facebookLogin, is a plain login.
		 */
		String mFor;

		public ThirdLoginThread(String mFor) {
			this.mFor = mFor;
		}

		@Override
		public void run() {
			super.run();
			Message message = new Message();
			message.what = SHOW_PROGRESS_DIALOG;
			if (mFor.equals("1")) {
				message.obj = resources.getString(R.string.progress_message_register);
			}else {
				message.obj = resources.getString(R.string.progress_message_login_new);
			}
			myHandler.sendMessage(message);


			try {

				ThirdLoginPost thirdLoginPost = new ThirdLoginPost();
				// The id and nickname are encrypted with KEY; the thirdUid goes unencrypted, as ""
				// when null.
				thirdLoginPost.setId(AES.encrypt(mFacebookEmail, KEY));
				if (mFor.equals("1")) {
					thirdLoginPost.setPassword(AES.encrypt(mFBLoginMm, KEY));
				}
				thirdLoginPost.setUnion("");
				thirdLoginPost.setNickname(AES.encrypt(mFacebookNickName, KEY));
				thirdLoginPost.setThirdUid(mFacebookPassword == null ? "" : mFacebookPassword);
				thirdLoginPost.setFor(mFor);
				LoginReturn facebookLoginReturn = HttpUtils.getThirdLogin(thirdLoginPost);
				if (facebookLoginReturn == null) {
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					Utils.showToast(getActivity(), R.string.error_code_message_network_exception);
					return;
				} else {

					// Resets the local user and deletes cached UserInfoData. It then fills User
					// from the reply, with the account set to the decrypted nickname, stores the
					// profile through dealLoginReturn, removes the credential file and posts
					// LOGIN_SUCCESS. No agreement check runs on this path.
					if ("true".equals(facebookLoginReturn.getStatus())) {
						try {
							if (!User.getInstance().isEmpty()) {
								User.getInstance().clear();
								User.getInstance().setAccount(mFacebookNickName);
							}
						} catch (Exception e) {
							Log.e("exception", Log.getStackTraceString(e));
						}
						DaoHelper.getInstance().deleteAll(UserInfoData.class);
						User.getInstance().setUid(facebookLoginReturn.getUser().getUid());
						User.getInstance().setThirdUid(id);
						User.getInstance().setAccount(AES.decrypt(facebookLoginReturn.getUser().getNickname(), KEY));
						User.getInstance().setType(HC1Application.FacebookRegisterUser);
						LoginUtils.setUserData(facebookLoginReturn.getUser());
						MainModularUtils.reflashMainModularData(facebookLoginReturn.getUser().getModuleOrderclass());
						MainModular.getInstance().setAllmodularOrderCache(facebookLoginReturn.getUser().getModuleOrderclass());
						LoginFragment.dealLoginReturn(getActivity(),facebookLoginReturn);
						File file = new File(mFileDiretory);
						if (file.exists()) {
							file.delete();
						}
						GA.getInstance().onEvent("serverAction", "buttonPress", "Facebook登錄成功", 1L);
						myHandler.sendEmptyMessage(LOGIN_SUCCESS);
					} else if (facebookLoginReturn.getCode().equals("0117")) {
						LogUtils.logDebug("handler sendmessage FACEBOOK_NICKNAME_UNIQUE");
						myHandler.sendEmptyMessage(FACEBOOK_NICKNAME_UNIQUE);

					} else if (facebookLoginReturn.getCode().equals("0105")) {
						LogUtils.logDebug("handler sendmessage FACEBOOK_NICKNAME_REPEAT");
						myHandler.sendEmptyMessage(FACEBOOK_NICKNAME_REPEAT);
					} else {
						String message1 = ErrorMessageUtils.getErrorMessage(getActivity(), facebookLoginReturn.getCode(), facebookLoginReturn.getMessage());
						Message msg = new Message();
						msg.what = SHOW_TOAST_MESSAGE;
						msg.obj = message1;
						myHandler.sendMessage(msg);
					}
				}
			} catch (ResponseException err) {
				Log.e("exception", Log.getStackTraceString(err));
				String errorMessage = getString(R.string.connection_error_login);
				Message msg = new Message();
				msg.what = SHOW_TOAST_MESSAGE;
				msg.obj = errorMessage;
				myHandler.sendMessage(msg);

			} catch (ConnectionException e) {
				Log.e("exception", Log.getStackTraceString(e));
				myHandler.sendEmptyMessage(CONNECTION_ERROR);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
				String errorMessage = ErrorMessageUtils.getErrorMessage(getActivity(), "-1", "");
				Message msg = new Message();
				msg.what = SHOW_TOAST_MESSAGE;
				msg.obj = errorMessage;
				myHandler.sendMessage(msg);
			}
			myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
		}
	}

	/**
	 * Copies the returned profile into a new UserInfoData row and saves it. The gender string must
	 * parse as an integer for Integer.valueOf. Height is stored as the raw string. Weight is
	 * parsed as a float, multiplied by ten and truncated, so "65.5" is saved as "655"; with no
	 * weight, the default 70 is saved as "70".
	 */
	public static void dealLoginReturn(Context context, LoginReturn loginReturn) {
		int uiGender = 0;
		String dateOfBirth;
		int dHeight = 10;
		int weight = 70;
		int mid = Integer.valueOf(loginReturn.getUser().getGendernew());
		if (mid == 0) {
			uiGender = 0;
		} else if (mid == 1) {
			uiGender = 1;
		}
		dateOfBirth = loginReturn.getUser().getBirthday();

		String height = loginReturn.getUser().getHeight();
		if (height == null || height.isEmpty()) {
		} else {
			dHeight = Integer.valueOf(height);
		}

		UserInfoData userInfoData = new UserInfoData();
		ContentValues values = new ContentValues();
		userInfoData.setAvatar(loginReturn.getUser().getAvatar());
		userInfoData.setNickname(loginReturn.getUser().getNickname());
		userInfoData.setTelephone(loginReturn.getUser().getEmergencyNumber());
		userInfoData.setRealname(loginReturn.getUser().getRealname());
		userInfoData.setUid(loginReturn.getUser().getUid());
		userInfoData.setGenderNew(loginReturn.getUser().getGendernew());
		userInfoData.setBirthday(loginReturn.getUser().getBirthday());
		userInfoData.setBloodType(loginReturn.getUser().getBloodType());
		userInfoData.setBloodTypeOther(loginReturn.getUser().getBloodTypeOther());
		String shg = loginReturn.getUser().getHeight();
		if (shg != null && !TextUtils.isEmpty(shg)) {
			dHeight = Integer.valueOf(shg);
		}
		userInfoData.setHeight(loginReturn.getUser().getHeight());

		String sw = loginReturn.getUser().getWeight();
		if (sw != null && !TextUtils.isEmpty(sw)) {
			weight = (int) (Float.parseFloat(sw) * 10);
		}
		userInfoData.setWeight(weight + "");
		userInfoData.setIdentity(loginReturn.getUser().getIdentity());
		userInfoData.setIfHealthPlan(loginReturn.getUser().getIfHealthPlan());
		userInfoData.setPressureUnit(loginReturn.getUser().getPressureUnit());

		DaoHelper.getInstance().save(userInfoData);
	}

	/**
	 * Deletes every row of the user-info and activity tables through the content resolver; each
	 * delete has its own try, so a failure in the first still lets the second run.
	 */
	public static void deleteAllTab(ContentResolver mContentResolver) {
		try {
			mContentResolver.delete(DataStore.UserInfoTable.CONTENT_URI, null, null);
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		try {
			mContentResolver.delete(DataStore.ActivityTable.CONTENT_URI, null, null);
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}

	/**
	 * 搜寻本地记录的血糖数据
	 */
	private void SeachCacheBGData() {
		// Looks up this user's glucose rows with isUploaded "0" and passes them to the uploader,
		// which sends only the first element; an empty list ends the chain.
		Where where = new Where();
		where.put("uid", User.getInstance().getUid());
		where.put("isUploaded", "0");
		List<BloodGlucoseData> bgList = null;
		bgList = DaoHelper.getInstance().queryByWhere(BloodGlucoseData.class, where);
		if (bgList.size() > 0) {
			uploadCacheBGData(bgList);
		}
	}


	/**
	 * 搜寻本地记录的血压数据
	 */
	private void SeachCacheBPData() {
		// Same lookup for blood pressure rows; UP_BP_SUCCESS calls it again, so the records are
		// sent one per round.
		Where where = new Where();
		where.put("uid", User.getInstance().getUid());
		where.put("isUploaded", "0");
		List<BpData> bpList = null;
		bpList = DaoHelper.getInstance().queryByWhere(BpData.class, where);
		if (bpList.size() > 0) {
			uploadCacheBPData(bpList);
		}
	}

	/**
	 * 搜寻本地记录的体脂数据
	 */
	private void SeachCacheBFData() {
		// Same lookup for body-fat rows.
		Where where = new Where();
		where.put("uid", User.getInstance().getUid());
		where.put("isUploaded", "0");
		List<BodyFatData> bpfList = null;
		bpfList = DaoHelper.getInstance().queryByWhere(BodyFatData.class, where);
		if (bpfList.size() > 0) {
			uploadCacheBFData(bpfList);
		}
	}

	/**
	 * 上传本地保存的体脂数据
	 *
	 * @param BF
	 */
	private void uploadCacheBFData(List<BodyFatData> BF) {
		hcUploadBodyFatdata(BF);
	}

	/**
	 * 上传体脂数据
	 */
	private void hcUploadBodyFatdata(final List<BodyFatData> bfList) {
		// Sends the first body-fat record with the current time as timestamp and the diet targets.
		// A reply with code "0207" is treated like success, so the record is marked as uploaded.
		// Exceptions are only logged, and then no code is posted.
		new SingleTask() {
			@Override
			public void onRun() {
				try {
					HcUploadBodyfatdataPost upBgPost = new HcUploadBodyfatdataPost();
					upBgPost.setUid(User.getInstance().getUid());
					upBgPost.setTimestamp(System.currentTimeMillis() + "");
					upBgPost.setFrom("1");
					upBgPost.setBodyFat(bfList.get(0).getmBodyFat());
					upBgPost.setBodyfatTime(bfList.get(0).getMeasureTime());
					upBgPost.setFatmacAddress(bfList.get(0).getMacAddress());
					upBgPost.setTargetBodyFat(DietTarget.getInstance().getBodyfatRange());
					upBgPost.setTargetWeight(DietTarget.getInstance().getWeightGoal());
					upBgPost.setWeight(bfList.get(0).getmWeight());

					upBfReturn = HttpUtils.hcUploadBodyfatdata(upBgPost);
					ErrorMessageUtils.handleError(upBfReturn);
					if (upBfReturn == null || !upBfReturn.getStatus().equals("true")) {
						GA.getInstance().onEvent("上傳體脂計數據失敗");
						if (upBfReturn != null && upBfReturn.getCode().equals("0207")) {
							upDataBfDbData(bfList.get(0));
							myHandler.sendEmptyMessage(UP_Bf_SUCCESS);
						} else {
							myHandler.sendEmptyMessage(UP_Bf_FAIL);
						}
					} else {
						upDataBfDbData(bfList.get(0));
						myHandler.sendEmptyMessage(UP_Bf_SUCCESS);
					}
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}.execute();
	}


	/**
	 * 上传本地保存的血糖数据成功后
	 * 将本地记录标记为已上传
	 */
	private void upDataBgDbData(BloodGlucoseData upBgData) {
		// Matches rows by measureTime alone and writes isUploaded "1" to all of them with one
		// batch update; the batch update is what changes the stored flag.
		Where where = new Where();
		where.put("measureTime", upBgData.getMeasureTime());
		List<BloodGlucoseData> bgList = null;
		bgList = DaoHelper.getInstance().queryByWhere(BloodGlucoseData.class, where);
		if (bgList.size() > 0) {
			bgList.get(0).setIsUploaded("1");

			Where updateWhere = new Where();
			updateWhere.put("measureTime", bgList.get(0).getMeasureTime());
			UpdateSet updateSet = new UpdateSet();
			updateSet.put("isUploaded", "1");
			DaoHelper.getInstance().updateBatch(BloodGlucoseData.class, updateSet, updateWhere);
		}
	}

	/**
	 * <b>function:</b> 将数据库中的血压数据标记为已上传
	 */
	private void upDataBpDbData(BpData upBpData) {
		// Same marking for blood pressure rows, matched by measureTime.
		Where where = new Where();
		where.put("measureTime", upBpData.getMeasureTime());
		List<BpData> bpList = null;
		bpList = DaoHelper.getInstance().queryByWhere(BpData.class, where);
		if (bpList.size() > 0) {
			bpList.get(0).setIsUploaded("1");

			Where updateWhere = new Where();
			updateWhere.put("measureTime", bpList.get(0).getMeasureTime());
			UpdateSet updateSet = new UpdateSet();
			updateSet.put("isUploaded", "1");
			DaoHelper.getInstance().updateBatch(BpData.class, updateSet, updateWhere);
		}
	}

	/**
	 * <b>function:</b> 将数据库中的体脂数据标记为已上传
	 */
	private void upDataBfDbData(BodyFatData upBfData) {
		// Same marking for body-fat rows, matched by measureTime.
		Where where = new Where();
		where.put("measureTime", upBfData.getMeasureTime());
		List<BodyFatData> bfList = null;
		bfList = DaoHelper.getInstance().queryByWhere(BodyFatData.class, where);
		if (bfList.size() > 0) {
			bfList.get(0).setIsUploaded("1");

			Where updateWhere = new Where();
			updateWhere.put("measureTime", bfList.get(0).getMeasureTime());
			UpdateSet updateSet = new UpdateSet();
			updateSet.put("isUploaded", "1");
			DaoHelper.getInstance().updateBatch(BodyFatData.class, updateSet, updateWhere);
		}
	}

	/**
	 * 上传本地保存的血压数据
	 *
	 * @param BP
	 */
	private void uploadCacheBPData(List<BpData> BP) {
		hcUploadBloodPresuredata(BP);
	}

	/**
	 * 上传血糖数据
	 */
	private void uploadCacheBGData(List<BloodGlucoseData> BG) {
		hcUploadGlucosedata(BG);
	}

	/**
	 * 上传血糖数据
	 */
	private void hcUploadGlucosedata(final List<BloodGlucoseData> bgList) {
		// Sends the first glucose record with its own sync time, the value also converted through
		// Utils.glucoseUnitExchange(0, …), the targets from DietTarget and a fixed time slot "11".
		// Every failure code posts UP_BG_FAIL and stops the chain.
		new SingleTask() {
			@Override
			public void onRun() {
				try {
					HcUploadGlucoseDataPost upBgPost = new HcUploadGlucoseDataPost();
					upBgPost.setUid(User.getInstance().getUid());
					upBgPost.setTimestamp(bgList.get(0).getSyncTime());
					upBgPost.setTargetGlucose(DietTarget.getInstance().getGlucoseRange());
					upBgPost.setMesureGlucoseTime(bgList.get(0).getMeasureTime());
					upBgPost.setGlucose(bgList.get(0).getGlucose());
					upBgPost.setSugarmacAddress(bgList.get(0).getMacAddress());
					upBgPost.setMmolglucose(Utils.glucoseUnitExchange(0, Double.valueOf(bgList.get(0).getGlucose())));
					upBgPost.setMmoltargetGlucose(DietTarget.getInstance().getMmolglucoseRange());
					upBgPost.setFrom("1");
					upBgPost.setTimeSlot("11");

					upBgReturn = HttpUtils.hcUploadGlucosedata(upBgPost);
					if (upBgReturn == null || !upBgReturn.getStatus().equals("true")) {
						ErrorMessageUtils.handleError(upBgReturn);
						GA.getInstance().onException("上傳血糖計數據失敗");
						myHandler.sendEmptyMessage(UP_BG_FAIL);
					} else {
						upDataBgDbData(bgList.get(0));
						myHandler.sendEmptyMessage(UP_BG_SUCCESS);
					}
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}.execute();
	}

	/**
	 * 上传血压数据
	 */
	private void hcUploadBloodPresuredata(final List<BpData> bpList) {
		// Sends systolic, diastolic and pulse from the first record, with the pressures also
		// converted through Utils.preasureUnitExchange(0, …) and the targets in both units. A
		// reply with code "0207" is handled like success.
		new SingleTask() {
			@Override
			public void onRun() {
				try {
					HcUploadBloodPresureDataPost puBpPost = new HcUploadBloodPresureDataPost();
					puBpPost.setUid(User.getInstance().getUid());
					puBpPost.setHeartRate(bpList.get(0).getHeartRate());
					puBpPost.setHighPresure(bpList.get(0).getHighPresure());
					puBpPost.setKpahighPresure(Utils.preasureUnitExchange(0, Double.valueOf(bpList.get(0).getHighPresure())));

					puBpPost.setLowPresure(bpList.get(0).getLowPresure());
					puBpPost.setKpalowPresure(Utils.preasureUnitExchange(0, Double.valueOf(bpList.get(0).getLowPresure())));

					puBpPost.setMesurePresureTime(bpList.get(0).getMeasureTime());
					puBpPost.setTimestamp(bpList.get(0).getSyncTime());
					puBpPost.setMacAddress(bpList.get(0).getMacAddress());
					puBpPost.setFrom("1");
					puBpPost.setTargetDiastolicPresure(DietTarget.getInstance().getDiastolicRange());
					puBpPost.setTargetPulse(DietTarget.getInstance().getPulseRange());
					puBpPost.setTargetSystolicPresure(DietTarget.getInstance().getSystolicRange());

					puBpPost.setKpatargetDiastolicPresure(DietTarget.getInstance().getkPadiastolicRange());
					puBpPost.setKpatargetSystolicPresure(DietTarget.getInstance().getkPasystolicRange());

					upBPReturn = HttpUtils.hcUploadBloodPresuredata(puBpPost);
					if (upBPReturn == null || !upBPReturn.getStatus().equals("true")) {
						ErrorMessageUtils.handleError(upBPReturn);
						GA.getInstance().onException("上傳血壓計數據失敗");
						if (upBPReturn != null && upBPReturn.getCode().equals("0207")) {
							upDataBpDbData(bpList.get(0));
							myHandler.sendEmptyMessage(UP_BP_SUCCESS);
						} else {
							myHandler.sendEmptyMessage(UP_BP_Fail);
						}
					} else {
						upDataBpDbData(bpList.get(0));
						myHandler.sendEmptyMessage(UP_BP_SUCCESS);
					}
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}.execute();
	}

	/**
	 * 获取健康目标
	 */
	private void HcGetHealthGoal() {
		// On success the goals are saved through DietTargetUtils and loaded into DietTarget before
		// GET_HC_DIETPLAN_SUCCESS is posted, so the uploads read the new targets. A null or failed
		// reply posts GET_HC_DIETPLAN_Fail, which the handler ignores.
		new SingleTask() {
			@Override
			public void onRun() {
				HcGetHealthGoalPost healthGoalPost = new HcGetHealthGoalPost();
				healthGoalPost.setUid(User.getInstance().getUid());
				healthGoalReturn = HttpUtils.hcGetHealthGoal(healthGoalPost);
				if (healthGoalReturn == null || !healthGoalReturn.getStatus().equals("true")) {
					ErrorMessageUtils.handleError(healthGoalReturn);
					myHandler.sendEmptyMessage(GET_HC_DIETPLAN_Fail);
				} else {
					DietTargetUtils.SaveData(healthGoalReturn);
					DietTarget.getInstance().setAllData(healthGoalReturn);
					myHandler.sendEmptyMessage(GET_HC_DIETPLAN_SUCCESS);
				}
			}
		}.execute();
	}

	/**
	 * These codes are also handled in myHandler; SHOW_DIALOG shares its branch with default.
	 */
	private static final int EMAIL_NOT_ACTIVE = 25;
	private static final int RESEND_EMAIL_SUCCESS = 26;
	private static final int SHOW_DIALOG = 27;
	private static final int USER_NOT_EXIST = 28;
	/**
	 * Runs 240000 ms in steps of 1000 ms. It is created here so onDestroy and the cancel button
	 * always have an instance, and RESEND_EMAIL_SUCCESS replaces it.
	 */
	private TimeCount timeCount = new TimeCount(240000, 1000);  // 重送验证邮件倒计时
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			// The button is touched only while the activity is alive and the fragment is attached,
			// since getString and getResources need an attached fragment.
			if (!getActivity().isFinishing() && isAdded()) {
				mPostiveMessageView.setEnabled(true);
				mPostiveMessageView.setText(getString(R.string.login_email_send));
				mPostiveMessageView.setTextColor(getResources().getColor(R.color.text_dark_green));
				mPostiveMessageView.setBackground(getActivity().getDrawable(R.drawable.button_dark_green_round));
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {  //计时过程显示
			if (!getActivity().isFinishing() && isAdded()) {
				mPostiveMessageView.setEnabled(false);
				// Shows whole seconds left: 239500 ms becomes "239".
				mPostiveMessageView.setText(String.format(getString(R.string.login_email_sent), "" + millisUntilFinished / 1000));
			}
		}
	}

	/**
	 * Reply of the agreement upload, written in onRun and read in onUiRun.
	 */
	private BaseReturn agreementReturn;
	/**
	 * 输入資訊Eamil
	 */
	public static final String KEY_INPUT_EMAIL = "email";
	/**
	 * Reuses the generic choice layout with its close icon, picture, title and divider hidden. The
	 * positive view is kept in mPostiveMessageView so the countdown and RESEND_EMAIL_SUCCESS can
	 * restyle it. Back cannot close the dialog; the negative button resets the countdown and
	 * closes it.
	 */
	private void showTimeCountDialog() {
		final Dialog mDialog = new Dialog(getActivity(), R.style.loading_dialog);
		try {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View contentView = inflater.inflate(R.layout.complex_choice_dialog, null);
			TextView mTitleTextView = (TextView) contentView.findViewById(R.id.tv_title);
			TextView mMessageTextView = (TextView) contentView.findViewById(R.id.tv_message);
			mPostiveMessageView = (TextView) contentView.findViewById(R.id.tv_postive);
			TextView mNegativeMessageView = (TextView) contentView.findViewById(R.id.tv_negative);

			ImageView closeIv = (ImageView) contentView.findViewById(R.id.ivClose);
			CircleImageView iv_user_pic = (CircleImageView) contentView.findViewById(R.id.ivPic);
			View line = contentView.findViewById(R.id.line1);
			closeIv.setVisibility(View.GONE);
			mMessageTextView.setText(getActivity().getString(R.string.login_email_not_active));
			iv_user_pic.setVisibility(View.GONE);
			mTitleTextView.setVisibility(View.GONE);
			line.setVisibility(View.GONE);

			mMessageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			mMessageTextView.setPadding(30, 40, 30, 40);

			mPostiveMessageView.setText(getActivity().getString(R.string.login_email_send));
			mNegativeMessageView.setText(getActivity().getString(R.string.login_cancel));

			mDialog.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			closeIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			mNegativeMessageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// onFinish runs first so the button is re-enabled at once, then cancel stops
					// the pending ticks.
					timeCount.onFinish();// 立即执行完成
					timeCount.cancel(); // 取消
					mDialog.dismiss();
				}
			});
			mPostiveMessageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the email field from the last startLogin().
					hcEmailoperation(email);
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the progress dialog and stops with a connection error when offline. Otherwise it asks
	 * the server to resend the verification mail for the given address, with "resend" set to "1";
	 * success starts the countdown through RESEND_EMAIL_SUCCESS.
	 */
	private void hcEmailoperation(final String emailString) {
		myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
		if (!Utils.getNetWorkStatus(getActivity())) {
			myHandler.sendEmptyMessage(CONNECTION_ERROR);
			myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			return;
		}
		new UiTask() {
			@Override
			public void onRun() {
				EmailoperationPost emailoperationPost = new EmailoperationPost();
				emailoperationPost.putParam("registeremail", emailString);
				emailoperationPost.putParam("resend", "1");
				emailoperationReturn = HttpUtils.hcEmailoperation(emailoperationPost);
			}

			@Override
			public void onUiRun() {
				if (emailoperationReturn == null) {
					myHandler.sendEmptyMessage(CONNECTION_ERROR);
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					return;
				} else if (emailoperationReturn.isSuccessful()) {
					myHandler.sendEmptyMessage(RESEND_EMAIL_SUCCESS);
				} else {
					String errorMessage = ErrorMessageUtils.getErrorMessage(getActivity(), emailoperationReturn.getCode(), emailoperationReturn.getMessage());
					Message msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = errorMessage;
					myHandler.sendMessage(msg);
				}
				myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}.execute();
	}

	/**
	 * Installs a static callback that UserAgreementWebviewActivity can call to finish the activity
	 * hosting this fragment.
	 */
	private void registerUserAgrement() {
		UserAgreementWebviewActivity.finishLogin = new UserAgreementWebviewActivity.FinishLogin() {
			@Override
			public void finish() {
				getActivity().finish();
			}
		};
	}

	/**
	 * 轉給其他Fragmeng
	 * @return
	 */
	public static Object saveSpinData() {
		// Snapshots the current text of the static form fields into a new SpinData, which
		// setSpinData writes back; both need onCreateView to have run first.
		SpinData spinData = new SpinData();
		spinData.spinAccount = mEmailText.getText().toString();
		spinData.spinPassword = mPasswordText.getText().toString();
		return spinData;
	}

	public static void setSpinData(SpinData spinData) {
		mEmailText.setText(spinData.spinAccount);
		mPasswordText.setText(spinData.spinPassword);
	}

	/**
	 * Reports the latest agreement version for the logged-in uid. On success startLogin(state)
	 * finishes the login; a null reply only closes the progress dialog, and a refused one shows
	 * the mapped error.
	 */
	private void hcUploaduseragreementversion(final int state) {
		myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
		new UiTask() {
			@Override
			public void onRun() {
				UploadUserAgreementVersionPost setUserAgreementVersionPost = new UploadUserAgreementVersionPost(loginReturn.getUser().getUid(), loginReturn.getUser().getLatestAgreement());
				agreementReturn = HttpUtils.hcUploaduseragreementversion(setUserAgreementVersionPost);
			}

			@Override
			public void onUiRun() {
				if (agreementReturn == null) {
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);

				} else if (agreementReturn.isSuccessful()) {
					startLogin(state);
				} else {
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					Message msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = ErrorMessageUtils.getErrorMessage(getActivity(), agreementReturn.getCode(), agreementReturn.getMessage());
					myHandler.sendMessage(msg);
				}
			}
		}.execute();
	}

	private void showProtocolDialog(final int state) {
		// Compares the version this device stored for the uid with the latest. When they differ,
		// the protocol and privacy pages are shown with language "0" for non-Chinese, "1" for
		// simplified Chinese and "2" for other Chinese. Accepting stores the latest version
		// locally, then uploads it, or first asks for confirmation when the server has no agreed
		// version. When the device already holds the latest version, only the confirmation dialog
		// appears.
		String protocol = SharedPreferencesUtil.getString(PROCOTOL_TAG + loginReturn.getUser().getUid(), "");
		if (!protocol.equals(loginReturn.getUser().getLatestAgreement())) {
			String language = "0";
			if (!Utils.isChineseLanguage()) {
				language = "0";
			} else {
				if (Utils.isSimplifiedChinese()) {
					language = "1";
				} else {
					language = "2";
				}
			}
			final String protocolUrl = HttpConfig.BASE_URL + "protocolYun" + "?language=" + language;
			String policyUrl = HttpConfig.BASE_URL + "privacyYun" + "?language=" + language;
			DialogUtils.showQuanJiaBaoProtocolDialog(getActivity(), protocolUrl, policyUrl, new MyDialogClickInterface() {
				@Override
				public void onClick() {
					if (StringUtil.isEmpty(loginReturn.getUser().getAgreedAgreement())) {
						showWarnDialog(state);
					} else {
						hcUploaduseragreementversion(state);
					}
					SharedPreferencesUtil.saveString(PROCOTOL_TAG + loginReturn.getUser().getUid(), loginReturn.getUser().getLatestAgreement());
				}
			}, new MyDialogClickInterface() {
				@Override
				public void onClick() {
					// Declining only shows a toast; the login does not complete.
					Utils.showToast(getActivity(), getString(R.string.dialog_protocol_cancel));
				}
			});
		} else {
			showWarnDialog(state);
		}
	}

	/**
	 * Confirming uploads the agreement version and finishes the login; declining leaves the user
	 * on this screen.
	 */
	private void showWarnDialog(final int state) {
		DialogUtils.showQuanJiaBaoWarnDialog(getActivity(), new MyDialogClickInterface() {
			@Override
			public void onClick() {
				hcUploaduseragreementversion(state);
			}
		}, new MyDialogClickInterface() {
			@Override
			public void onClick() {

			}
		});
	}

	/**
	 * 检测手机是否安装了指定的APP
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isPackageAvilible(Context context, String packageName) {
		// Scans all installed packages for an exact package name match; a null list counts as not
		// installed.
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				if (pinfo.get(i).packageName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}
}
