/*
 * Collects and checks a sign-up form, then registers either a new phone account or, when the
 * hosting intent asks for family registration, an account for a family member of the current user.
 * The user first requests an SMS code, which stores the phone, country code and the code the
 * server returned and starts the resend and expiry timers; the Next button then validates the
 * fields and starts a background registration thread. Worker threads never show results themselves
 * but post message codes to mHandler, which drives dialogs, toasts, the follow-up LoginThread and
 * the jump to the main screen. The encryption KEY must be loaded by onActivityCreated before any
 * post is built. Static view references, mCountryInfo and spinData let form contents, timers and
 * the nickname status survive a screen rotation.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SplashActivity;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.UserInfoData;
import com.evmelin.Telecarecloud.exception.ConnectionException;
import com.evmelin.Telecarecloud.exception.ResponseException;
import com.evmelin.Telecarecloud.model.CountryInfo;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.CheckNicknamePost;
import com.evmelin.Telecarecloud.okhttp.model.CheckNicknameReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetVerificationPost;
import com.evmelin.Telecarecloud.okhttp.model.GetVerificationReturn;
import com.evmelin.Telecarecloud.okhttp.model.LoginPost;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;
import com.evmelin.Telecarecloud.okhttp.model.RegisterPost;
import com.evmelin.Telecarecloud.okhttp.model.RegisterReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadUserAgreementVersionPost;
import com.evmelin.Telecarecloud.okhttp.model.getThekeyReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.user.ChooseServiceAreaAndNameActivity;
import com.evmelin.Telecarecloud.ui.activity.user.CountryListActivity;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.AgreementClickableSpan;
import com.evmelin.Telecarecloud.utils.AgreementPrivacyYun;
import com.evmelin.Telecarecloud.utils.AgreementProtocolYun;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.LoginUtils;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModular;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModularUtils;
import com.evmelin.Telecarecloud.utils.Q21StaticFileUtil;
import com.evmelin.Telecarecloud.utils.RSAEncryptor;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.UpdateSet;
import net.tsz.afinal.Where;

/**
 * One onClick switch serves every view registered in initViews, so a new clickable view needs both
 * a setOnClickListener call there and a case here.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener{
	
	private TextView tvTitle;
	private ImageView ib_back;

	/**
	 * These fields are static so that the static saveSpinData can read them; they always point at
	 * the views of the most recently created fragment view.
	 */
	public static HWEditText etPhone;
	public static HWEditText etVerifcate;
	private TextView getVerifcate;
	public static HWEditText etNickName,etPassWord,etRealName,etFamilyRealName;
	public static String PASSWORD_STRING = "password";
	public static String NickNameString = "nickname";
	public static String BirthdayString = "birthday";
	public static String GendarString = "gerdar";
	public static String EmailString = "email";
	public static CheckBox agree_protocol_image;
	private ImageView img_check_nickname;
	public static String INTENT_KEY_FROM = "from";
	public static String INTENT_KEY_THIRD_UID = "third_uid";
	public static String INTENT_KEY_THIRD_ACCOUNT = "third_account";

    private TextView countryCode;
    private TextView countryName;
    private LinearLayout chooseServiceArea;
    private TextView serviceArea;

	private LinearLayout lyPhoneLayout;
	private LinearLayout lyVerifcate;
	private LinearLayout llFamilyRegisterGone;
	private LinearLayout llFamilyRegisterGone1;
	private LinearLayout llRegisterGone;
    /**
     * Matches 11-digit numbers such as 13812345678: a 1, a second digit from the listed groups
     * (after 15 any digit but 4, after 14 only 5 or 7), then eight more digits.
     */
    public static String phoneFormat = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[5,7]))\\d{8}$";
    //台灣手機號碼為09開頭，共10位數字
    public static String phoneTwFormat = "^09[0-9]{8}$";
	private LinearLayout lyProtocol;
	private TextView tvProtocol;
	private TextView tvPrivacy;
	private TextView btnNext;
	private String password;
	private String uid;
	private String mNickNameValue;
	/**
	 * Starts as the application value and is replaced in onActivityCreated, either by the key
	 * stored under RSA_Decryption_Key or by the one getthekey fetches; every phone, password and
	 * nickname sent in a register or login post is passed through AES.encrypt with it.
	 */
	private String KEY = HC1Application.telecarecloud_sk;//加密用的KEY
	private List<UserInfoData> userInfoList = new ArrayList<UserInfoData>(); //用戶擴展信息表
	/**
	 * Filled with the new account's profile and its defaults after a successful mobile
	 * registration, then saved as the only UserInfoData row.
	 */
	private UserInfoData userInfoData = new UserInfoData(); //用戶擴展信息
	private String familyName = "";//家創建名
	private String familyId = "";//家創建id
	private int from=0;
    private String thirdUid = "";
    private String thirdAccount = "";

	/**
	 * Set to true only when the intent extra GO_TO_WHAT is FAMILY_REGISTER; it switches which
	 * fields Next validates, how back exits and what REGISTER_SUCCESS does.
	 */
	private Boolean IsFamilyRegister=false;
	private Boolean IsNicknameForm=true;
	/**
	 * Set to false when a code arrives and to true when OverdueCount runs out; verifyPhone refuses
	 * the code once it is true.
	 */
	private Boolean isOverDue;
	
	/**
	 * Starts equal to IsNicknameForm (true); the back button and onDestroyView set it to false so
	 * a focus loss while leaving does not start a nickname check.
	 */
	private Boolean IsNeedToast=IsNicknameForm;
	String loginPhone = "";
	String familyUid="";
    private int type = 0;
	private Dialog mProgressDialog;
	/**
	 * Sent as KEY_SOURCE in a mobile registration; after login, "2" opens the main page with
	 * custom_type clinic, "1" with group, and "0" saves the per-user isSampleMode flag.
	 */
	private String mSource = "0";       //註冊來源

    private View mNicknamePasswordLayout;

	/**
	 * Static so the chosen country outlives the fragment; setCountryCode fills a language-based
	 * default only while it is null.
	 */
	private static CountryInfo mCountryInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Arguments are read before initViews because initViews copies loginPhone into the phone
		// field.
		View view = inflater.inflate(R.layout.fragment_register, container, false);

        Bundle bundle = getArguments();
        if(null != bundle){
            loginPhone = bundle.getString("phone");
        }
		initViews(view);

        // Shows the stored service area as "area-name", and only when both parts are non-empty,
        // for example area X and provider Y give "X-Y".
        String mArea = HC1Application.loginArea;
        String mName = HC1Application.loginName;
        if(!StringUtil.isEmpty(mArea) && !StringUtil.isEmpty(mName)) {
            serviceArea.setText(mArea+"-"+mName);
        }

        setCountryCode();
		// 若是家人群組邀請註冊，Title顯示不同字串
		if (getActivity().getIntent() != null) {
			Intent intent = getActivity().getIntent();
			String GO_TO_WHAT = intent.getStringExtra("GO_TO_WHAT");
			if ("FAMILY_REGISTER".equals(GO_TO_WHAT)) {
				GA.getInstance().onScreenView("幫家人註冊");
				tvTitle.setText(R.string.register_for_family);
				familyName = intent.getStringExtra("name");
				familyId = intent.getStringExtra("familyId");
				// Family registration hides the sections named for hiding and the service-area
				// chooser, and shows llRegisterGone; the family path of Next never checks the
				// service area.
				llFamilyRegisterGone.setVisibility(View.GONE);
				llFamilyRegisterGone1.setVisibility(View.GONE);
				llRegisterGone.setVisibility(View.VISIBLE);
				IsFamilyRegister = true;
				chooseServiceArea.setVisibility(View.GONE);
			}
		}

		//旋轉屏幕後恢復資料
		if(isSpin){
			// Runs after setCountryCode, so the restored country from spinData replaces the
			// default and is drawn again.
			setSpinData(spinData);
		}
		return view;
	}

	/**
	 * The default country follows the UI language: a non-Chinese locale gives the US strings,
	 * Simplified Chinese the CN strings, any other Chinese the TW strings. The code label is "+"
	 * plus the code, so a code of 44 shows "+44", and the name is taken in the same language as
	 * the default.
	 */
	private void setCountryCode() {
		if (mCountryInfo == null) {
			mCountryInfo = new CountryInfo();

		    if (!Utils.isChineseLanguage()) {
				mCountryInfo.name_en = getString(R.string.countries_name_US_us);
				mCountryInfo.name_cn = getString(R.string.countries_name_US_cn);
				mCountryInfo.name_tw = getString(R.string.countries_name_US_tw);
				mCountryInfo.code = getString(R.string.countries_code_US);
			} else if (Utils.isSimplifiedChinese()) {
				mCountryInfo.name_en = getString(R.string.countries_name_CN_us);
				mCountryInfo.name_cn = getString(R.string.countries_name_CN_cn);
				mCountryInfo.name_tw = getString(R.string.countries_name_CN_tw);
				mCountryInfo.code = getString(R.string.countries_code_CN);
			} else {
				mCountryInfo.name_en = getString(R.string.countries_name_TW_us);
				mCountryInfo.name_cn = getString(R.string.countries_name_TW_cn);
				mCountryInfo.name_tw = getString(R.string.countries_name_TW_tw);
				mCountryInfo.code = getString(R.string.countries_code_TW);
			}
		}

		countryCode.setText("+"+mCountryInfo.code);
		if (!Utils.isChineseLanguage()) {
			countryName.setText(mCountryInfo.name_en);
		} else if (Utils.isSimplifiedChinese()) {
			countryName.setText(mCountryInfo.name_cn);
		} else {
			countryName.setText(mCountryInfo.name_tw);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		GA.getInstance().onScreenView("註冊信息填寫");
		// With no stored key the fetch runs asynchronously, and KEY keeps its initial value until
		// getthekey's reply has been decrypted.
		if (StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", ""))) {
			getthekey();
		} else {
			KEY =  SharedPreferencesUtil.getString("RSA_Decryption_Key","");
		}

		if (savedInstanceState != null) {
			boolean isConflict = savedInstanceState.getBoolean("isConflict",
					false);
			if (isConflict) {
			}
		}
	}

	private void initViews(View view) {
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		img_check_nickname = (ImageView) view.findViewById(R.id.img_check_nickname);
		tvProtocol = (TextView) view.findViewById(R.id.protocol_tv);
		btnNext = (TextView) view.findViewById(R.id.btnNext);
		etPhone = (HWEditText) view.findViewById(R.id.etPhone);
		// Prefills the phone number passed in the fragment arguments; it is an empty string when
		// no arguments were given.
		etPhone.setText(loginPhone);
		etVerifcate = (HWEditText) view.findViewById(R.id.etVerifcate);
		getVerifcate = (TextView) view.findViewById(R.id.getVerifcate);
		etNickName = (HWEditText) view.findViewById(R.id.etNickName);
		etPassWord = (HWEditText) view.findViewById(R.id.etPassWord);
		etRealName = (HWEditText) view.findViewById(R.id.etRealName);
		etFamilyRealName = (HWEditText) view.findViewById(R.id.etFamilyRealName);
		lyPhoneLayout =  (LinearLayout) view.findViewById(R.id.account_layout);
		lyVerifcate =  (LinearLayout) view.findViewById(R.id.verifcate_layout);
		llFamilyRegisterGone = (LinearLayout) view.findViewById(R.id.llFamilyRegisterGone);
		llFamilyRegisterGone1 = (LinearLayout) view.findViewById(R.id.llFamilyRegisterGone1);
		llRegisterGone = (LinearLayout) view.findViewById(R.id.llRegisterGone);
		lyProtocol = (LinearLayout) view.findViewById(R.id.lyProtocol);
		agree_protocol_image = (CheckBox) view.findViewById(R.id.agree_protocol_image);
		ib_back = (ImageView) view.findViewById(R.id.ib_back);
        chooseServiceArea = (LinearLayout) view.findViewById(R.id.ll_choose_service_area);
        serviceArea = (TextView)view.findViewById(R.id.tv_service_area_name);
        countryName = (TextView) view.findViewById(R.id.tvCountryName);
        countryCode = (TextView) view.findViewById(R.id.tvCountryCode);

		btnNext.setOnClickListener(this);
		getVerifcate.setOnClickListener(this);
		ib_back.setOnClickListener(this);
		agree_protocol_image.setOnClickListener(this);
        chooseServiceArea.setOnClickListener(this);
        countryName.setOnClickListener(this);
		// The 60 000 ms resend wait ticks once a second; neither timer starts here, both start
		// when mHandler receives GET_VERIFCATION_SUCCESS.
		timeCount = new TimeCount(60000, 1000);
		overdueCount = new OverdueCount(600000, 1000);//手機驗證碼有效期為10分鐘
		etPassWord.setTypeface(Typeface.DEFAULT);
		etPassWord.setTransformationMethod(new PasswordTransformationMethod()); 
		// On focus loss the nickname is checked only while IsNeedToast is true; gaining focus
		// hides the status icon so an old result is not shown while the user edits.
		etNickName.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                	if(IsNeedToast){
                		verifyNickname();
                	}else{
                		img_check_nickname.setVisibility(View.GONE);
                	}
                }else{
                	img_check_nickname.setVisibility(View.GONE);
                }

            }
        });

		// Static so saveSpinData can store whether the password was shown.
		cbLoginDisplayPassword = (CheckBox) view.findViewById(R.id.cbLoginDisplayPassword);
		// Switching the transformation method moves the cursor, so the selection start is saved
		// first and restored afterwards to keep the cursor where the user left it.
		cbLoginDisplayPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (cbLoginDisplayPassword.isChecked()) {
						int selectionStart = etPassWord.getSelectionStart();
						etPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
						etPassWord.setSelection(selectionStart);
					} else {
						int selectionStart = etPassWord.getSelectionStart();
						etPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
						etPassWord.setSelection(selectionStart);
					}
				}
			});

        Log.e("Tistary_language", getResources().getConfiguration().locale.getLanguage());

        // The link ranges are fixed character offsets into agree_string: in Chinese, characters 3
        // to 17 open the protocol and 19 to the end open the privacy text; otherwise 11 to 50 and
        // 56 to the end. Changing that string's text means changing these offsets too.
        spannableString = new SpannableString(getString(R.string.agree_string));
        if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
            spannableString.setSpan(new AgreementClickableSpan(getActivity(), new AgreementProtocolYun(getActivity())),3, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AgreementClickableSpan(getActivity(), new AgreementPrivacyYun(getActivity())),19, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else{
            spannableString.setSpan(new AgreementClickableSpan(getActivity(), new AgreementProtocolYun(getActivity())),11, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AgreementClickableSpan(getActivity(), new AgreementPrivacyYun(getActivity())),56, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        tvProtocol.setText(spannableString);
        // Without LinkMovementMethod, taps on the ClickableSpan ranges would not reach the spans.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

	}
    private SpannableString spannableString;

	/**
	 * The what-codes that worker threads post to mHandler; CHANGE_COUNTRY is used instead as an
	 * activity request code, so every value has to stay distinct from the others.
	 */
	private static final int GET_VERIFCATION_SUCCESS = 1;
	private static final int GET_VERIFCATION_FAIL = 2;
	private static final int REGISTER_SUCCESS = 3;
	private static final int REGISTER_FAIL = 4;
	private static final int LOGIN_SUCCESS = 16;
	private static final int ALREADY_REGISTER = 17;
	private static final int LOGIN_FAIL = 9;
	private static final int REGISTER_FAMILY_MEMBER = 12;
	private static final int SHOW_PROGRESS_DIALOG = 5;
	private static final int SHOW_TOAST_MESSAGE = 7;
	private static final int DISMISS_PROGRESS_DIALOG = 6;
	private static final int CONNECTION_ERROR = 8;
	private static final int FAMILY_REGISTER_FULL = 18;
	private static final int NICKNAME_REPEAT = 517;
	private static final int CHANGE_COUNTRY = 518;

	/**
	 * First the local format check through LoginUtils; a bad format shows the error icon and
	 * records ACCOUNTTAG_WRONG for rotation. The server check is asynchronous, so the value
	 * returned here rests on the cached reply: it is false for a repeat only when a successful
	 * reply for this same nickname already says ifRepeat is "1".
	 */
	private boolean verifyNickname() {
		String NickName = etNickName.getText().toString();
		boolean isAccountValid = LoginUtils.verifyNickname(NickName, getActivity());
		if (!isAccountValid){
			img_check_nickname.setImageResource(R.drawable.nickname_error);
			img_check_nickname.setVisibility(View.VISIBLE);
			spinData.isAccountValid = ACCOUNTTAG_WRONG;
			return false;
		}
		// nickname holds the last nickname the server confirmed checking; a new request goes out
		// when the text differs from it or when no successful reply is cached.
		if(!nickname.equals(NickName) ||  null == checkNicknameReturn || !checkNicknameReturn.isSuccessful()){
			CheckNickname(NickName);
		}
		if (checkNicknameReturn !=null && checkNicknameReturn.isSuccessful() && nickname.equals(NickName)){
			if("1".equals(checkNicknameReturn.getIfRepeat())) {
				mHandler.sendEmptyMessage(NICKNAME_REPEAT);
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks, in order: phone format, a non-empty code, a code equal to the one returned by the
	 * server for the same phone and country recorded when it was requested, and a code that has
	 * not expired. For example, requesting a code for one number and then editing the field to
	 * another fails with verification_fail.
	 */
	private boolean verifyPhone() {
		String phone = etPhone.getText().toString();
		String verifcate = etVerifcate.getText().toString();
		boolean isPhoneValid = LoginUtils.verifyPhone(phone, getActivity());
		if (!isPhoneValid){
			return false;
		}
		if (StringUtil.isEmpty(verifcate)){
			Utils.showToast(getActivity(), getString(R.string.register_something_empty));
			return false;
		}
		if(!verifcate.equals(verifcationString) || !phone.equals(this.phone) || !mCountryInfo.code.equals(cCode)){
			Utils.showToast(getActivity(), getString(R.string.verification_fail));
			return false;
		}else if (isOverDue){
			Utils.showToast(getActivity(), "請重新取得驗證碼");
			return false;
		}else{
			return true;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The trimmed phone and the country code are recorded at request time; verifyPhone later
		// compares the form against these values.
		case R.id.getVerifcate:
			if (!Utils.getNetWorkStatus(getActivity())) {
				Utils.showToast(getActivity(), getString(R.string.connection_error_login));
				return;
			}
			phone = etPhone.getText().toString().trim();
			cCode = mCountryInfo.code;
			Log.e("PHONE111", phone);
			if (!StringUtil.isEmpty(phone)) {
				getVerification();
			} else {
				Utils.showToast(getActivity(), getString(R.string.input_phone_number));
			}
			break;
		// Because of && short-circuiting, only the first failing check shows its message. The
		// family path needs nickname, password and family real name; the normal path also needs a
		// service area and a valid phone and code.
		case R.id.btnNext:
			if(IsFamilyRegister){
				boolean isNicknameOk = verifyNickname()
						&& LoginUtils.verifyPassword(etPassWord.getText().toString(), getActivity())
						&& LoginUtils.verifyRealname(etFamilyRealName.getText().toString().trim(), getActivity());
				if(isNicknameOk){
					// Valid fields still register nothing until the agreement box is checked;
					// otherwise a toast asks for agreement.
					if(agree_protocol_image.isChecked()){
						familyRegister();
						break;
					}
					Utils.showToast(getActivity(), getString(R.string.please_agree_protocol_and_privacy));
				}
				break;
			}
                if (LoginUtils.verifyLocation(serviceArea.getText().toString(), getActivity()) && verifyPhone()
                        && verifyNickname()
                        && LoginUtils.verifyPassword(etPassWord.getText().toString(), getActivity())
                        && LoginUtils.verifyRealname(etRealName.getText().toString().trim(), getActivity())){
                    if(agree_protocol_image.isChecked()){
                        mobileRegister();
                        break;
                    }
                    Utils.showToast(getActivity(), getString(R.string.please_agree_protocol_and_privacy));
                }
			break;
		// Only in a Chinese locale does checking the box open a confirmation dialog; cancel
		// unchecks it again and agree leaves it checked.
		case R.id.agree_protocol_image:
			if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
				if(agree_protocol_image.isChecked()){
					final String dialogTitle = getString(R.string.protocal_title);
					final String dialogContent = getString(R.string.protocal_message);
					final String buttonRight = getString(R.string.protocal_agree);
					final String buttonLeft = getString(R.string.dialog_cancle);
					Utils.showProtocalChoiceDialog(getActivity(), dialogTitle, dialogContent, buttonLeft, buttonRight, new MyDialogClickInterface() {
						
						@Override
						public void onClick() {
							agree_protocol_image.setChecked(false);
						}
					}, new MyDialogClickInterface() {
						
						@Override
						public void onClick() {
							agree_protocol_image.setChecked(true);
						}
					});
				}
			}
			break;
        case R.id.ll_choose_service_area:
            Intent intent = new Intent(getActivity(), ChooseServiceAreaAndNameActivity.class);
            // onActivityResult redraws the service area when this request code returns RESULT_OK.
            startActivityForResult ( intent, CHOOSE_SERVICE_AREA_NAME );
            break;
            case R.id.tvCountryName:
                intent = new Intent(getActivity(), CountryListActivity.class);
				// The current country is passed in, and the picker's choice comes back as the
				// returnCountryInfo extra under CHANGE_COUNTRY.
				intent.putExtra("countryInfo", mCountryInfo);
				intent.putExtra("title", getString(R.string.reg));
				startActivityForResult(intent, CHANGE_COUNTRY);
                break;
		case R.id.ib_back:
			// Turned off first so the focus loss caused by leaving does not trigger a nickname
			// request; family registration closes its activity, while the normal flow goes back.
			IsNeedToast = false;
			if(IsFamilyRegister){
				getActivity().finish();
				break;
			}
			getActivity().onBackPressed();
		break;

		default:
			break;
		}
	}
	private int NickNameMinLength=2;
	private int NickNameMaxLength=12;
	private static final int CHOOSE_SERVICE_AREA_NAME = 13;
	/*
	 * 手機註冊
	 */
	private void mobileRegister() {
		// The request runs on a new thread; every result goes through mHandler as a what-code so
		// that dialogs and toasts are shown from the handler.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				nickname = etNickName.getText().toString();
				password = etPassWord.getText().toString();
				Message msg = new Message();
				msg.what = SHOW_PROGRESS_DIALOG;
				msg.obj = getString(R.string.progress_message_register);
				mHandler.sendMessage(msg);
				try {
					// Phone, password and nickname are encrypted with KEY, and the real name is
					// sent as typed; gender "2" and the source from mSource are fixed for this
					// path.
					RegisterPost post = new RegisterPost();
					post.setKEY_IDENTITY("");
					post.setKEY_PHONE(AES.encrypt(phone, KEY));
					post.setCountrycode(mCountryInfo.code);
					post.setKEY_PASSWORD(AES.encrypt(password, KEY));
					post.setKEY_NICKNAME(AES.encrypt(nickname, KEY));
					post.setKEY_REALNAME(etRealName.getText().toString().trim());
					post.setKEY_GENDAR("2");
					post.setKEY_BLOODTYPE("");
					post.setKEY_BLOODTYPEOTHER("");
					post.setKEY_SUBSTITUTEID("");
					post.setKEY_FAMILYNAME(familyName);
					post.setKEY_SOURCE(mSource);
					post.setKEY_IFOPENRISK("1");
					post.setKEY_SFROM("0");
					JumpData.doMainName = HttpConfig.BASE_URL;
					RegisterReturn registerReturn = HttpUtils.getRegister(post);
					// Only a non-null reply whose status is the string "true" counts as success;
					// anything else goes to the error branch.
					if(registerReturn != null && "true".equals(registerReturn.getStatus())){
						GA.getInstance().onEvent("serverAction", "buttonPress", "註冊成功", 1L);

						// Records the agreement for the new uid on a separate task whose reply is
						// not checked.
						uploadAgreement(registerReturn.getUid());

						uid = registerReturn.getUid();
						//將用戶注冊信息存到data
						DaoHelper.getInstance().deleteAll(UserInfoData.class);
						userInfoData.setId(0);
						userInfoData.setUid(registerReturn.getUid());
						userInfoData.setNickname(nickname);
						userInfoData.setRealname(etRealName.getText().toString().trim());
						userInfoData.setIdentity("");
						userInfoData.setHeight("170");//身高
						userInfoData.setWeight("70.0");
						userInfoData.setGenderNew("2");
						userInfoData.setBirthday("1983-06-15");//出生日期
						userInfoData.setBloodType("");//血型
						userInfoData.setBloodTypeOther("");
						DaoHelper.getInstance().save(userInfoData);
						// The shared User instance is cleared and the User table emptied before
						// the new account is written, so no field from a previous login is left
						// over.
						if(User.getInstance().getUid() != null){
							User.getInstance().clear();
						}
						DaoHelper.getInstance().deleteAll(User.class);
						User.getInstance().setUid(registerReturn.getUid());
						User.getInstance().setPassword(password);
						User.getInstance().setAccount(phone);
						User.getInstance().setType(HC1Application.NormalRegister);
						User.getInstance().setPhone(phone);
						User.getInstance().setCountryCode(mCountryInfo.code);
						User.getInstance().setNickname(nickname);
						User.getInstance().setRealname(etRealName.getText().toString().trim());
						User.getInstance().setIdentity("");
						User.getInstance().setHeight("170");//身高
						User.getInstance().setWeight("70.0");
						User.getInstance().setGenderNew("2");
						User.getInstance().setBirthday("1983-06-15");//出生日期
						User.getInstance().setBloodType("");//血型
						User.getInstance().setBloodTypeOther("");
						User.getInstance().setEmergency("");//緊急聯絡人
						User.getInstance().setSubstituteId("");
						DaoHelper.getInstance().save(User.getInstance());
						mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
						// REGISTER_SUCCESS makes the handler start LoginThread, which signs in
						// with the nickname and password stored above.
						mHandler.sendEmptyMessage(REGISTER_SUCCESS);
					}else{
						if (registerReturn != null) {
							GA.getInstance().onException("注册失败:hcRegister:"+registerReturn.getCode());
						} else {
							GA.getInstance().onException("注册失败:hcRegister");
						}
						// With a null reply the message is looked up for code "-1"; otherwise from
						// the server's code and message.
						String errorReSet = registerReturn != null ? ErrorMessageUtils.getErrorMessage(getActivity(), registerReturn.getCode(), registerReturn.getMessage()) : ErrorMessageUtils.getErrorMessage(getActivity(), "-1");
						Message msg2 = new Message();
						msg2.what = SHOW_TOAST_MESSAGE;
						msg2.obj = errorReSet;
						mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
						mHandler.sendMessage(msg2);
					}
				}catch (ResponseException e){
					Log.e("exception", Log.getStackTraceString(e));
					String errorString = getString(R.string.connection_error_login);
					Message msg3 = new Message();
					msg3.what = SHOW_TOAST_MESSAGE;
					msg3.obj = errorString;
					mHandler.sendMessage(msg3);
				}catch (ConnectionException e){
					Log.e("exception", Log.getStackTraceString(e));
					mHandler.sendEmptyMessage(CONNECTION_ERROR);
				}catch (Exception e){
					Log.e("exception", Log.getStackTraceString(e));
					String errorString = ErrorMessageUtils.getErrorMessage(getActivity(), -1, "");
					Message msg3 = new Message();
					msg3.what = SHOW_TOAST_MESSAGE;
					msg3.obj = errorString;
					mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					mHandler.sendMessage(msg3);
				}
				// Runs after every branch, including the catches that post no dismiss of their
				// own; the handler dismisses only a dialog that is showing, so the repeated
				// message does nothing more.
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}).start();
	}
	/**
	 * Shared by the nickname check, both registration threads, LoginThread (as the login id) and
	 * the family result intent.
	 */
	private String nickname="";
	private CheckNicknameReturn checkNicknameReturn;
	/**
	 * Stored in spinData.isAccountValid so setSpinData can redraw the nickname icon after
	 * rotation; GONE means no icon.
	 */
	private final static int  ACCOUNTTAG_GONE = 513;
	private final static int  ACCOUNTTAG_RIGHT = 514;
	private final static int  ACCOUNTTAG_WRONG = 515;

	/**
	 * Without a network connection it only posts CONNECTION_ERROR. onRun sends the request and
	 * stores the reply in checkNicknameReturn, and onUiRun then reads that shared field.
	 */
	private void CheckNickname(final String nickNameString) {
		if (!Utils.getNetWorkStatus(getActivity())) {
			mHandler.sendEmptyMessage(CONNECTION_ERROR);
			return;
		}
		new UiTask(){
			@Override
			public void onRun() {
					CheckNicknamePost post = new CheckNicknamePost();
					post.setNICKNAME(nickNameString);
				checkNicknameReturn = HttpUtils.getCheckNickname(post);
			}
	
			@Override
			public void onUiRun() {
				if (checkNicknameReturn == null) {
					mHandler.sendEmptyMessage(CONNECTION_ERROR);
				}else{
					// On success the checked name is remembered and NICKNAME_REPEAT makes the
					// handler choose the error or correct icon from ifRepeat.
					if (checkNicknameReturn.isSuccessful()) {
						nickname = nickNameString;
						mHandler.sendEmptyMessage(NICKNAME_REPEAT);
					} else {
						String errorMessage = ErrorMessageUtils.getErrorMessage(getActivity(), checkNicknameReturn.getCode(), checkNicknameReturn.getMessage());
						Message msg2 = new Message();
						msg2.what = SHOW_TOAST_MESSAGE;
						msg2.obj = errorMessage;
						mHandler.sendMessage(msg2);
					}
				}
			}
		}.execute();
	}
	/*
	 * 家人註冊（加家人）
	 */
	private void familyRegister() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				nickname = etNickName.getText().toString();
				password = etPassWord.getText().toString();
				Message msg = new Message();
				msg.what = SHOW_PROGRESS_DIALOG;
				msg.obj = getString(R.string.progress_message_register);
				mHandler.sendMessage(msg);

				// 家人註冊使用隨機產生的手機號碼：2開頭，共11位數字
				String familyPhone = "";
				// i = 0 appends "2" and each of i = 1 to 10 appends (int)(Math.random() * 10), a
				// digit from 0 to 9, so the result has 11 digits, for example 27051938462.
				for (int i = 0; i < 11; i++)
				{
					if (i == 0)
					{
						familyPhone += "2";
						continue;
					} else {
						double random = Math.random() * 10;
						familyPhone += String.valueOf((int) random);
					}
				}
				try {
					RegisterPost post = new RegisterPost();
					post.setKEY_IDENTITY("");
					// The family member is registered under the generated number, with the current
					// user's uid as substitute id and the group from the intent's familyId.
					post.setKEY_PHONE(AES.encrypt(familyPhone, KEY));
					post.setKEY_PASSWORD(AES.encrypt(password, KEY));
					post.setKEY_NICKNAME(AES.encrypt(nickname, KEY));
					post.setKEY_REALNAME(etFamilyRealName.getText().toString().trim());
					post.setKEY_GENDAR("");
					post.setKEY_BLOODTYPE("");
					post.setKEY_BLOODTYPEOTHER("");
					post.setKEY_SUBSTITUTEID(User.getInstance().getUid());
					post.setKEY_FAMILYNAME(familyName);
					post.setKEY_FAMILYID(familyId);
					post.setKEY_SOURCE("0");
					post.setKEY_IFOPENRISK("1");
					post.setKEY_SFROM("101");
					RegisterReturn registerReturn = HttpUtils.getRegister(post);
					if(registerReturn != null && "true".equals(registerReturn.getStatus())){
						uploadAgreement(registerReturn.getUid());
						//不加入新增家人群組
						if("0".equals(registerReturn.getIfJoin())){
							mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
							mHandler.sendEmptyMessage(FAMILY_REGISTER_FULL);
						}else{
							// Kept for the result intent that REGISTER_SUCCESS builds on the
							// family path.
							familyUid=registerReturn.getUid();
							GA.getInstance().onEvent("serverAction", "buttonPress", "家人圈_添加家人成功", 1L);
							String toastMessage="帳號註冊成功並加入群組";
							Message msg2 = new Message();
							msg2.what = SHOW_TOAST_MESSAGE;
							msg2.obj = toastMessage;
							mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
							mHandler.sendMessage(msg2);
							mHandler.sendEmptyMessage(REGISTER_SUCCESS);
						}
					}else{
						String errorReSet = registerReturn != null ? ErrorMessageUtils.getErrorMessage(getActivity(), registerReturn.getCode(), registerReturn.getMessage()) : ErrorMessageUtils.getErrorMessage(getActivity(), "-1");
						LogUtils.logDebug("PYH", "手机注册相同昵称ToastMessage："+errorReSet);
						Message msg2 = new Message();
						msg2.what = SHOW_TOAST_MESSAGE;
						msg2.obj = errorReSet;
						mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
						mHandler.sendMessage(msg2);
					}
				}catch (ResponseException e){
					Log.e("exception", Log.getStackTraceString(e));
					String errorString = getString(R.string.connection_error_login);
					Message msg3 = new Message();
					msg3.what = SHOW_TOAST_MESSAGE;
					msg3.obj = errorString;
					mHandler.sendMessage(msg3);
				}catch (ConnectionException e){
					Log.e("exception", Log.getStackTraceString(e));
					mHandler.sendEmptyMessage(CONNECTION_ERROR);
				}catch (Exception e){
					Log.e("exception", Log.getStackTraceString(e));
					String errorString = ErrorMessageUtils.getErrorMessage(getActivity(), -1, "");
					Message msg3 = new Message();
					msg3.what = SHOW_TOAST_MESSAGE;
					msg3.obj = errorString;
					mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					mHandler.sendMessage(msg3);
				}
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}).start();
	}

	/**
	 * phone and cCode are snapshots taken when a code was requested; verifcationString holds the
	 * code the server returned and stays "" until the first success.
	 */
	private String phone;
	private String cCode;
	private String verifcationString = "";
	private TimeCount timeCount;
	/**
	 * Timer states recorded in spinData so a recreated fragment can resume, or show the finished
	 * state of, the resend countdown.
	 */
	private static final int TIMECOUNT_INIITIAL = 257;
	private static final int TIMECOUNT_TICK = 258;
	private static final int TIMECOUNT_FINISH = 259;
	/**
	 * The isAdded checks skip the view updates when the fragment is no longer attached. Each tick
	 * shows whole seconds left, so 45 300 ms reads "(45)", and stores the remaining milliseconds
	 * in spinData; finishing re-enables the button.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			if(isAdded()){
			    getVerifcate.setText(getString(R.string.register_retry));
				getVerifcate.setEnabled(true);
				spinData.timeCountStatus = TIMECOUNT_FINISH;
			}
		}

		public void onTick(long millisUntilFinished) {
			if(isAdded()){
				getVerifcate.setEnabled(false);
				getVerifcate.setText(getString(R.string.register_retry)+"  ("+ millisUntilFinished / 1000+")");
				spinData.timeCountStatus = TIMECOUNT_TICK;
				spinData.timeCountSeconds = millisUntilFinished;
			}
		}
	};

	private OverdueCount overdueCount;
	/**
	 * Only the finish matters: ten minutes after the code arrived it sets isOverDue, and
	 * verifyPhone then refuses the code.
	 */
	class OverdueCount extends CountDownTimer {
		public OverdueCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			if(isAdded()){
				isOverDue=true;
			}
		}

		public void onTick(long millisUntilFinished) {
			isAdded();
		}
	};

	private void getVerification() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = SHOW_PROGRESS_DIALOG;
				msg.obj = getString(R.string.get_verification_ing);
				mHandler.sendMessage(msg);
				GetVerificationPost post=new GetVerificationPost();
				post.setCountrycode(mCountryInfo.code);
				post.setPhoneNumber(phone);
				// The request carries an MD5 of the phone number followed by a fixed string,
				// together with the number and the country code.
				post.setMd5(Utils.MD5(phone+"hceasydoctor"));
				try {
					GetVerificationReturn verificationReturn = HttpUtils.getVerification(post);
					if (verificationReturn == null) {
						mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
						Utils.showToast(getActivity(), R.string.error_code_message_network_exception);
						return;
					}
					// The returned code is kept locally, and verifyPhone compares the typed code
					// against it.
					if("true".equals(verificationReturn.getStatus())){
						verifcationString = verificationReturn.getVerificationcode();
						mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
						mHandler.sendEmptyMessage(GET_VERIFCATION_SUCCESS);
					}else{
						// These three codes are treated as an already-registered number: the phone
						// is stored as the User account and the handler returns to the previous
						// screen.
						if (verificationReturn.getCode().equals("0112") || verificationReturn.getCode().equals("0103") || verificationReturn.getCode().equals("0141")) {
							mHandler.sendEmptyMessage(ALREADY_REGISTER);//手機號碼已註冊
							User.getInstance().setAccount(phone);
						}else{
							ErrorMessageUtils.handleError(verificationReturn);
							String errorReSet = ErrorMessageUtils.getErrorMessage(getActivity(), verificationReturn.getCode(), verificationReturn.getMessage());
							Message msg2 = new Message();
							msg2.what = SHOW_TOAST_MESSAGE;
							msg2.obj = errorReSet;
							mHandler.sendMessage(msg2);
						}
						mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					}
				} catch (ResponseException e) {
					Log.e("exception", Log.getStackTraceString(e));
					String errorString = getString(R.string.connection_error_login);
					Message msg3 = new Message();
					msg3.what = SHOW_TOAST_MESSAGE;
					msg3.obj = errorString;
					mHandler.sendMessage(msg3);
				} catch (ConnectionException e) {
					Log.e("exception", Log.getStackTraceString(e));
					mHandler.sendEmptyMessage(CONNECTION_ERROR);
				} catch (IOException e) {
					Log.e("exception", Log.getStackTraceString(e));
					mHandler.sendEmptyMessage(GET_VERIFCATION_FAIL);
				} catch(Exception e){
					Log.e("exception", Log.getStackTraceString(e));
					mHandler.sendEmptyMessage(GET_VERIFCATION_FAIL);
				}
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}).start();
	}

	/**
	 * 記錄用戶的服務協議版本
	 *
	 * @param uid
	 */
	private void uploadAgreement(final String uid) {
		new SingleTask(){

			@Override
			public void onRun() {
				HttpUtils.hcUploaduseragreementversion(new UploadUserAgreementVersionPost(uid, ""));
			}
		}.execute();
	}

	/**
	 * Worker threads only post what-codes here, and each case runs on the thread that created the
	 * fragment, so view and dialog work stays in this switch.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Starts both timers and resets isOverDue, so a second request restarts the ten-minute
			// validity.
			case GET_VERIFCATION_SUCCESS:
				Utils.showToast(getActivity(), getString(R.string.register_verification));
				timeCount.start();
				isOverDue = false;
				overdueCount.start();
				
				break;
			case GET_VERIFCATION_FAIL:
				Utils.showToast(getActivity(), getString(R.string.login_error_code_message_unknown));
				break;
			// On the family path the new member is returned to the calling activity with RESULT_OK
			// and the activity closes; the normal path logs in with the new credentials.
			case REGISTER_SUCCESS:
				SplashActivity.updateTag=true;
				if(IsFamilyRegister){
					GA.getInstance().onEvent("serverAction", "buttonPress", "家人註冊成功", 1L);
					Intent intent = new Intent();
					intent.putExtra("nickname", nickname);
					intent.putExtra("uid", familyUid);
					intent.putExtra("name", familyName);
					intent.putExtra("isjoin", "0");
					intent.putExtra("avater", "");
					intent.putExtra("IsFamilyRegister", "1");
					getActivity().setResult(getActivity().RESULT_OK, intent);
					getActivity().finish();
					RegisterFragment.this.onDestroy();
					break;
				}
				new LoginThread().start();
				break;
			// removeAllActivity and finish clear the registration screens, so back from the main
			// screen does not return to this form.
			case LOGIN_SUCCESS:
				Q21StaticFileUtil.initQ21RawDataPath();
				GA.getInstance().setUserId();
				SharedPreferencesUtil.saveBoolean("first_login", true);
                Intent mainIntent = new Intent(getActivity(),
                        MainActivityNew.class);
				// 依註冊來源決定進入主頁的模式
                if ("2".equals(mSource)){
                    mainIntent.putExtra("custom_type", "clinic");
                }else if ("1".equals(mSource)){
                    mainIntent.putExtra("custom_type", "group");
                }else if ("0".equals(mSource)){
                    SharedPreferencesUtil.saveBoolean(User.getInstance().getUid()+"isSampleMode", true);
                }
				startActivity(mainIntent);
				HC1Application.removeAllActivity();
				getActivity().finish();
				RegisterFragment.this.onDestroy();
				break;
			// The server said the number already exists, so the user is sent back to the previous
			// screen.
			case ALREADY_REGISTER:
				Utils.showToast(getActivity(), getString(R.string.phone_registered));
				getActivity().onBackPressed();
				break;
			case LOGIN_FAIL:
		break;
			case REGISTER_FAIL:

				break;
			// Pressing OK returns RESULT_OK without data and closes the activity.
			case FAMILY_REGISTER_FULL:
				String messageFamilyFull="帳號註冊成功，但您的家人群組成員數已達上限（10人），如欲邀請此用戶加入，請至少移除一名成員，再通過搜尋帳號方式向其發出邀請。";
				DialogUtils.showSingleChoiceDialog(getActivity(), null, messageFamilyFull, "確定", new MyDialogClickInterface() {
					@Override
					public void onClick() {
						getActivity().setResult(getActivity().RESULT_OK);
						getActivity().finish();
						RegisterFragment.this.onDestroy();
					}
				});
	break;
			// Any dialog already open is dismissed and dropped before a new one is built from the
			// message text, so one progress dialog shows at a time.
			case SHOW_PROGRESS_DIALOG:
				try {
					if (mProgressDialog != null) {
						if (mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						mProgressDialog = null;
					}
					mProgressDialog = Utils.getProgressDialog(getActivity(),(String) msg.obj);
					mProgressDialog.show();
				}catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}

				break;

			case DISMISS_PROGRESS_DIALOG:
				try{
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				}catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;

			case CONNECTION_ERROR:
				Utils.showToast(getActivity(), getString(R.string.connection_error_login));
				break;
			case SHOW_TOAST_MESSAGE:
				try {
					Utils.showToast(getActivity(), msg.obj.toString());
				}catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			// Returns without changing the icon when there is no reply or no ifRepeat; "1" shows
			// the duplicate toast and error icon, and any other value shows the correct icon, both
			// recorded in spinData.
			case NICKNAME_REPEAT:
				if(checkNicknameReturn == null){
					return;
				}
				if (checkNicknameReturn.getIfRepeat() == null) {
					return;
				}
				if ("1".equals(checkNicknameReturn.getIfRepeat())) {
					Utils.showToast(getActivity(), getString(R.string.account_duplicated));//帳號已存在
					img_check_nickname.setImageResource(R.drawable.nickname_error);
					img_check_nickname.setVisibility(View.VISIBLE);
					spinData.isAccountValid = ACCOUNTTAG_WRONG;
				}else{
					img_check_nickname.setImageResource(R.drawable.nickname_correct);
					img_check_nickname.setVisibility(View.VISIBLE);
					spinData.isAccountValid = ACCOUNTTAG_RIGHT;
				}
			default:
				break;
			}
		};
	};
	
	/**
	 * Signs in with the nickname as id and the password, both encrypted with KEY, plus device
	 * model, OS release and app version. On success it updates the User rows whose Uid equals the
	 * registered uid, stores the user data and module order, and posts LOGIN_SUCCESS.
	 */
	class LoginThread extends Thread{

		@Override
		public void run() {
			super.run();
			
			Message msg;
			msg = new Message();
			msg.what = SHOW_PROGRESS_DIALOG;
			msg.obj = getString(R.string.progress_message_login);
			mHandler.sendMessage(msg);
			try {
				LoginPost post = new LoginPost();
				post.setId(AES.encrypt(nickname, KEY));
				post.setPassword(AES.encrypt(password, KEY));
				post.setPhonemodel(Build.MODEL);
				post.setPhoneSystemVersion(android.os.Build.VERSION.RELEASE);
				post.setVersion(Utils.getAPKVersionName(getActivity()));
				LoginReturn loginReturn = HttpUtils.getLogin(post);
				if (loginReturn != null && "true".equals(loginReturn.getStatus())) {
					UpdateSet uSet = new UpdateSet();
					uSet.put("ifHealthPlan", loginReturn.getUser().getIfHealthPlan());
					uSet.put("ifperformHealthPlanTime", loginReturn.getUser().getIfperformHealthPlanTime());
					uSet.put("registrationTime", loginReturn.getUser().registrationTime);
					LoginUtils.setUserData(loginReturn.getUser());
					DaoHelper.getInstance().updateBatch(User.class, uSet, new Where("Uid", uid));
					MainModularUtils.reflashMainModularData(loginReturn.getUser().getModuleOrderclass());
					MainModular.getInstance().setAllmodularOrderCache(loginReturn.getUser().getModuleOrderclass());
					mHandler.sendEmptyMessage(LOGIN_SUCCESS);
				} else {
					// 登入失敗：記錄事件並顯示錯誤訊息
					GA.getInstance().onEvent("登入失敗-"+(null == loginReturn ? "" : loginReturn.getMessage()));
					String errorReSet = loginReturn != null ? ErrorMessageUtils.getErrorMessage(getActivity(), loginReturn.getCode(), loginReturn.getMessage()) : ErrorMessageUtils.getErrorMessage(getActivity(), "-1");
					Message msg2 = new Message();
					msg2.what = SHOW_TOAST_MESSAGE;
					msg2.obj = errorReSet;
					mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					mHandler.sendMessage(msg2);
				}
			}catch (ResponseException e){
				Log.e("exception", Log.getStackTraceString(e));
				String errorString = getString(R.string.connection_error_login);
				Message msg2 = new Message();
				msg2.what = SHOW_TOAST_MESSAGE;
				msg2.obj = errorString;
				mHandler.sendMessage(msg2);
			}catch (ConnectionException e){
				Log.e("exception", Log.getStackTraceString(e));
				mHandler.sendEmptyMessage(CONNECTION_ERROR);
			}catch (Exception e){
				Log.e("exception", Log.getStackTraceString(e));
				mHandler.sendEmptyMessage(LOGIN_FAIL);
			}
			mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
		}
	}
	
	/**
	 * 取得RSA解密後的KEY供AES加密使用
	 */
	private void getthekey(){
		new SingleTask(){

			@Override
			public void onRun() {
				BasePost post=new BasePost();
				post.putParam("appFrom", "3");
				getThekeyReturn thekeyR = HttpUtils.hcgetthekey(post);
				if (thekeyR == null) {
					mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					return;
				}
				if (thekeyR.isSuccessful()){
					if (!StringUtil.isEmpty(thekeyR.getThekey())){
						try {
							KEY = RSAEncryptor.rsaDecrypt(thekeyR.getThekey());
							SharedPreferencesUtil.saveString("RSA_Decryption_Key", RSAEncryptor.rsaDecrypt(thekeyR.getThekey()));
						}catch (Exception e){
							Log.e("exception", Log.getStackTraceString(e));
						}
					}
				}
				
			}
		}.execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CHOOSE_SERVICE_AREA_NAME && resultCode == Activity.RESULT_OK) {
			// The area and name are read from HC1Application fields, not from the result intent.
			String location = HC1Application.loginArea;
			String providerName = HC1Application.loginName;
			serviceArea.setText(location+"-"+providerName);
		}
		if(requestCode == CHANGE_COUNTRY &&  resultCode == Activity.RESULT_OK) {
			// The picker returns the chosen country as a serializable extra; redrawing through
			// setCountryCode updates both the code and the name labels.
			mCountryInfo = (CountryInfo) data.getSerializableExtra("returnCountryInfo");
			setCountryCode();
		}
	};
	
	@Override
	public void onDestroyView() {
		// Cleared before the view is torn down so the focus loss caused by the teardown does not
		// start a nickname request.
		IsNeedToast=false;
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		// Both timers are cancelled so their callbacks stop; the handler also calls this method
		// directly after finishing the activity.
		super.onDestroy();
		if(timeCount != null){
			timeCount.cancel();
		}
		if(overdueCount != null){
			overdueCount.cancel();
		}
	}
	
	/*以下為保存與恢復畫面資料使用*/
	public static CheckBox cbLoginDisplayPassword;
	
	/**
	 * onCreateView restores the form from spinData only while this is true.
	 */
	public static Boolean isSpin = false;
	
	/**
	 * One static instance, so values written by the timers, the nickname check and saveSpinData
	 * reach the next fragment instance.
	 */
	public static SpinData spinData = new SpinData();

	
	/**
	 * Copies the current text, checkbox states and country into the shared spinData and returns
	 * that same object; timer and nickname state are already written there as they change.
	 */
	public static Object saveSpinData(){
		spinData.spinAccount = etNickName.getText().toString();
		spinData.spinPassword = etPassWord.getText().toString();
		spinData.spinRealname = etRealName.getText().toString().trim();
		spinData.spinFamilyRealname = etFamilyRealName.getText().toString().trim();
		spinData.spinPhone = etPhone.getText().toString();
		spinData.spinVerifcate = etVerifcate.getText().toString();
		spinData.isSpinCheckUser = agree_protocol_image.isChecked();
		spinData.isPasswordCanSee = cbLoginDisplayPassword.isChecked();
		spinData.countryInfo = mCountryInfo;
		return spinData;
	}
	
	private void setSpinData(SpinData spinData2){
		etNickName.setText(spinData2.spinAccount);
		etPassWord.setText(spinData2.spinPassword);
		etRealName.setText(spinData2.spinRealname);
		etFamilyRealName.setText(spinData2.spinFamilyRealname);
		etPhone.setText(spinData2.spinPhone);
		etVerifcate.setText(spinData2.spinVerifcate);
		agree_protocol_image.setChecked(spinData2.isSpinCheckUser);
		cbLoginDisplayPassword.setChecked(spinData2.isPasswordCanSee);
		// A running countdown resumes from its saved remaining time, so 23 000 ms restarts the
		// wait at 23 seconds; a finished one calls onFinish directly to restore the retry label
		// and enabled button.
		if(spinData2.timeCountStatus == TIMECOUNT_TICK){
			timeCount = new TimeCount(spinData2.timeCountSeconds, 1000);
			timeCount.start();
		}else if(spinData2.timeCountStatus == TIMECOUNT_FINISH){
			timeCount.onFinish();
		}
		if(spinData2.isAccountValid == ACCOUNTTAG_WRONG){
			img_check_nickname.setImageResource(R.drawable.nickname_error);
			img_check_nickname.setVisibility(View.VISIBLE);
		}else if(spinData2.isAccountValid == ACCOUNTTAG_RIGHT){
			img_check_nickname.setImageResource(R.drawable.nickname_correct);
			img_check_nickname.setVisibility(View.VISIBLE);
		}
		// When no country was saved, setCountryCode builds the language default again.
		mCountryInfo = spinData2.countryInfo;
		setCountryCode();
	}
	
	/**
	 * Plain holder for the form state kept across rotation; the INIITIAL timer status and the GONE
	 * nickname tag make setSpinData leave the timer and the icon untouched.
	 */
	public static class SpinData{
		String spinAccount;
		String spinPassword;
		String spinRealname;
		String spinFamilyRealname;
		String spinVerifcate;
		String spinPhone;
		CountryInfo countryInfo;
		Boolean isSpinCheckUser;
		Boolean isPasswordCanSee;
		int timeCountStatus = TIMECOUNT_INIITIAL;
		long timeCountSeconds;
		int isAccountValid = ACCOUNTTAG_GONE;
	}

}
