/*
 * Lets the signed-in User bind a phone number or email, or replace an existing binding after
 * proving control of it with a verification code. onCreate reads which accounts the User singleton
 * already holds, resolves a CountryInfo from the stored country code, and picks one of three
 * layouts. The field flag holds the chosen account type (0 phone, 1 email, -1 not yet chosen), and
 * isUnBindAccount marks the first step of a change, where the existing account is verified before
 * a new one may be entered. getVerification and doAccountBinding run their HTTP calls on new
 * threads and report back through mHandler, which runs on the main thread and owns the progress
 * dialog and toasts. A code request stores the server's code and the account it was sent to, and
 * checkVerifyParam compares the user's input against those values before either the unbind step or
 * the final binding call.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.exception.ConnectionException;
import com.evmelin.Telecarecloud.exception.ResponseException;
import com.evmelin.Telecarecloud.model.CountryInfo;
import com.evmelin.Telecarecloud.okhttp.model.AccountBindPost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetVerificationPost;
import com.evmelin.Telecarecloud.okhttp.model.GetVerificationReturn;
import com.evmelin.Telecarecloud.ui.fragment.RegisterFragment;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChangeBindAccountActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_bind_type)
    ImageView ivBindType;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_validation_code)
    EditText etValidationCode;
    @BindView(R.id.btn_submit_bind)
    Button btnSubmitBind;
    @BindView(R.id.countryCode)
    TextView countryCode;
    @BindView(R.id.countryName)
    TextView countryName;
    @BindView(R.id.getVerifcate)
    TextView getVerifcate;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.ll_validation)
    LinearLayout llValidation;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_reminded)
    TextView tvReminded;
    @BindView(R.id.ll_switch_bind)
    LinearLayout llSwitchBind;
    @BindView(R.id.tv_switch_bind)
    TextView tvSwitchBind;
    /**
     * Copied from HC1Application when the activity is constructed.
     */
    private String KEY = HC1Application.telecarecloud_sk;
    /**
     * These three are written only after a successful code request in getVerification and read by
     * checkVerifyParam. Editing the account or country after requesting a code therefore makes the
     * check fail until a new code is requested.
     */
    private String verifyCode;//验证码
    private String verifyAccount;//验证的帐号
    private String verifyCountryCode;//验证的帐号国际码
    /**
     * Set only while isUnBindAccount is true, so it keeps the account being replaced.
     * isTheSameAccount uses it to stop the user from rebinding that same account in the second
     * step.
     */
    private String currentVerifyAccount;//当前正在验证的帐号
    private List<CountryInfo> countriesInfoList;
    private String strCountriesInfo[];

    private CountryInfo mCountryInfo;

    public static RegisterFragment.SpinData spinData = new RegisterFragment.SpinData();

    /**
     * Runs for 60,000 ms and ticks every 1,000 ms. It is started only from mHandler after a
     * successful code request.
     */
    private TimeCount timeCount = new TimeCount(1 * 60 * 1000, 1000); // 构造CountDownTimer对象

    //获取验证码返回
    private GetVerificationReturn getVerificationReturn;
    /**
     * These are the what codes posted to mHandler by the worker threads.
     */
    private static final int GET_VERIFCATION_SUCCESS = 1; // 获取验证码成功
    private static final int GET_VERIFCATION_FAIL = 2; // 获取验证码失败
    private static final int SHOW_PROGRESS_DIALOG = 3; // 显示进度Dialog
    private static final int DISMISS_PROGRESS_DIALOG = 4; // 取消进度Dialog
    private Dialog mProgressDialog;
    private User user = User.getInstance();
    private static final int SHOW_TOAST_MESSAGE = 5; // 显示Toast消息
    private static final int CONNECTION_ERROR = 6; // 连接错误
    private static final int CHECK_PHONE_NUMBER_SUCCESS = 8; // 号码验证成功
    private static final int PHONE_ALREADY_BIND = 9; // 邮箱或手机已存在

    /**
     * -1 means an account is already bound and submit has not been pressed yet. The first press on
     * submit then picks 0 or 1 from the bound account.
     */
    private int flag = -1;// 0:手机号绑定；1：邮箱绑定
    /**
     * This is true from onCreate whenever any account is bound. It turns false after the existing
     * account passes verification, and from then on the screen behaves as a fresh binding.
     */
    private boolean isUnBindAccount = false;// 是绑定还是修改帐号

    private boolean isEmptyPhone;
    private boolean isEmptyEmail;
    /**
     * Request code for CountryListActivity, matched in onActivityResult.
     */
    private int CHANGE_COUNTRY = 4614;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initView calls setCountryCode, which keeps a
        // CountryInfo found by initData and falls back to a language default only when none was
        // found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_account);
        ButterKnife.bind(this);
        getAccountInfo();
        initData();
        initView();
    }

    private void getAccountInfo() {
        // Each value is computed once here. Later steps still treat the screen as having these
        // bindings after the unbind step, because the User object is updated only when
        // doAccountBinding succeeds.
        isEmptyPhone = StringUtil.isEmpty(user.getPhone());
        isEmptyEmail = StringUtil.isEmpty(user.getEmail());
    }

    private void initView() {
        title.setText(R.string.account_bind);
        // Exactly one of the four branches runs. Only the nothing-bound case sets flag, to phone
        // (0). The bound cases leave flag at -1 so the first submit only reveals the code field.
        if (isEmptyPhone && isEmptyEmail) {
            //未绑定任何帐号的情况
            flag = 0;
            showBindNothing(flag);
            setCountryCode();
        }
        if (!isEmptyPhone && isEmptyEmail) {
            //已绑定手机的情况
            showBindPhone();

            setCountryCode();
            isUnBindAccount = true;
            etPhone.setText(user.getPhone());
        }
        if (isEmptyPhone && !isEmptyEmail) {
            //已绑定邮箱的情况
            showBindEmail();
            isUnBindAccount = true;
            etEmail.setText(user.getEmail());
        }
        if (!isEmptyPhone && !isEmptyEmail) {
            //已绑定手机和邮箱的情况
            showBindPhone();

            setCountryCode();
            isUnBindAccount = true;
            etPhone.setText(user.getPhone());
        }
    }

    /**
     * 未绑定任何帐号的界面展示
     * @param bindType  0--选择手机 1--选择邮箱
     */
    private void showBindNothing(int bindType) {

        // Callers pass the current flag. Any other value skips both branches and only resets the
        // shared rows.
        if (bindType == 0) {
            llPhone.setVisibility(View.VISIBLE);
            llEmail.setVisibility(View.GONE);
            tvSwitchBind.setText(R.string.switch_to_email);
            ivBindType.setImageDrawable(getResources().getDrawable(R.drawable.register_switch_email));
            // This restores editing that showBindPhone removed with a null key listener. The
            // listener takes unsigned digits with a decimal point allowed.
            etPhone.setKeyListener(new DigitsKeyListener(false, true));
            // The old account is cleared so the user types the new one.
            etPhone.setText(null);
            setCountryCode();
        }
        if (bindType == 1) {
            llPhone.setVisibility(View.GONE);
            llEmail.setVisibility(View.VISIBLE);
            tvSwitchBind.setText(R.string.switch_to_phone);
            ivBindType.setImageDrawable(getResources().getDrawable(R.drawable.register_switch_phone));
            // This restores editability for the email field after showBindEmail set a null key
            // listener.
            etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etEmail.setText(null);
        }
        llValidation.setVisibility(View.VISIBLE);
        // A code typed for the previous account is cleared so it cannot be submitted again.
        etValidationCode.setText(null);
        llSwitchBind.setVisibility(View.VISIBLE);
        btnSubmitBind.setText(R.string.bind_account_go_on);
        tvReminded.setText(R.string.account_bind_msg2);
    }

    /**
     * 已绑定手机的界面展示
     */
    private void showBindPhone() {

        llPhone.setVisibility(View.VISIBLE);
        llEmail.setVisibility(View.GONE);
        llValidation.setVisibility(View.GONE);
        llSwitchBind.setVisibility(View.GONE);
        btnSubmitBind.setText(R.string.change_bind_account);
        // A null key listener makes the field read-only, so the number being verified is the
        // stored one.
        etPhone.setKeyListener(null);
        tvReminded.setText(R.string.account_bind_msg3);
    }

    /**
     * 已绑定邮箱的界面展示
     */
    private void showBindEmail() {
        llPhone.setVisibility(View.GONE);
        llEmail.setVisibility(View.VISIBLE);
        llValidation.setVisibility(View.GONE);
        llSwitchBind.setVisibility(View.GONE);
        btnSubmitBind.setText(R.string.change_bind_account);
        etEmail.setKeyListener(null);
        tvReminded.setText(R.string.account_bind_msg4);
    }

    /**
     * 根据用户的国家区域码初始化国家信息
     */
    private void initData() {
        // With no stored country code, mCountryInfo stays null and setCountryCode later picks a
        // default from the UI language.
        if (!StringUtil.isEmpty(user.getCountryCode())) {
            if (!Utils.isChineseLanguage()) {
                strCountriesInfo = getResources().getStringArray(
                        R.array.countries_info_en);
            } else {
                strCountriesInfo = getResources().getStringArray(R.array.countries_info);
            }
            countriesInfoList = new ArrayList<CountryInfo>();

            // Each array entry is expected as four comma-separated fields: traditional Chinese
            // name, simplified Chinese name, English name and code. Entries with another field
            // count are skipped.
            for (String countryString : strCountriesInfo) {
                String[] countryItemArray = countryString.split(",");
                if (countryItemArray.length == 4) {
                    // 用户数据库中的国家区域码和列表中的相同时，将CountryInfo对象替换掉默认的
                    if (user.getCountryCode().equals(countryItemArray[3])) {
                        mCountryInfo = new CountryInfo();
                        mCountryInfo.name_tw = countryItemArray[0];
                        mCountryInfo.name_cn = countryItemArray[1];
                        mCountryInfo.name_en = countryItemArray[2];
                        mCountryInfo.code = countryItemArray[3];
                        // This stops at the first entry whose code equals the user's code.
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit_bind:
                // First press on a bound account. Both accounts bound gives flag 0, so the phone
                // is verified, which matches the view chosen in initView.
                if (flag == -1) {
                    llValidation.setVisibility(View.VISIBLE);
                    btnSubmitBind.setText(R.string.bind_account_go_on);
                    tvReminded.setText(R.string.account_bind_msg1);

                    if (!isEmptyPhone) {
                        flag = 0;
                    }
                    if (!isEmptyEmail) {
                        flag = 1;
                    }
                    if (!isEmptyPhone && !isEmptyEmail) {
                        flag = 0;
                    }
                } else if (flag == 0 || flag == 1) {
                    // On failure, checkVerifyParam has already shown its own toast, except in the
                    // same-account case, which fails silently.
                    if (checkVerifyParam()) {
                        // Step one of a change: passing the check only switches the screen to the
                        // new-binding layout for the same type. No server call is made here.
                        if (isUnBindAccount) {
                            Utils.showToast(this, "解綁成功");
                            showBindNothing(flag);
                            isUnBindAccount = false;
                            // Clearing verifyCode forces a fresh code request for the new account,
                            // because checkVerifyParam rejects an empty verifyCode.
                            verifyCode = "";
                            // The countdown is reset so the new account can request a code at once
                            // instead of waiting out the 60 seconds.
                            timeCount.reInit();
                        } else {
                            doAccountBinding();
                        }
                    }
                }

                break;
            case R.id.tvCountryName:
                intent = new Intent(this, CountryListActivity.class);
                // The current selection is passed so the list can show it. The chosen country
                // comes back in onActivityResult.
                intent.putExtra("countryInfo", mCountryInfo);
                intent.putExtra("title", getString(R.string.account_bind));
                startActivityForResult(intent, CHANGE_COUNTRY);
                break;
            case R.id.getVerifcate:
                getVerification();
                break;
            case R.id.ll_switch_bind:
                // Switching between phone and email is ignored while flag is -1.
                showBindTypeView();
                break;
        }
    }


    /**
     * 校验信息
     */
    private boolean checkVerifyParam() {

        // 输入的验证码
        String vCode = etValidationCode.getText().toString().trim();
        String strPhone = etPhone.getText().toString().trim();
        String strEmail = etEmail.getText().toString().trim();


        // The checks run in this order: empty typed code, no code requested yet, empty account,
        // same account as the one just unbound, then a mismatch with the stored code or account.
        if (StringUtil.isEmpty(vCode)) {
            Utils.showToast(this, getString(R.string.register_something_empty));
            return false;
        }
        if (StringUtil.isEmpty(verifyCode)) {
            Utils.showToast(this, getString(R.string.verification_fail));
            return false;
        }

        if (flag == 0) {
            // This is read before the empty check. mCountryInfo is set whenever the phone layout
            // was shown, because each path to flag 0 runs setCountryCode.
            String curCountryCode = mCountryInfo.code;
            if (StringUtil.isEmpty(strPhone)) {
                Utils.showToast(this, getString(R.string.register_something_empty));
                return false;
            }
            if (isTheSameAccount(strPhone))
                return false;
            // The code, number and country must all match the last request. For example, a code
            // requested for country code 86 fails after the user picks country code 1, even if the
            // number and code are unchanged.
            if (!vCode.equals(verifyCode) || !strPhone.equals(verifyAccount)
                    || !curCountryCode.equals(verifyCountryCode)) {
                Utils.showToast(this, getString(R.string.verification_fail));
                return false;
            }
            return true;
        } else if (flag == 1) {
            if (StringUtil.isEmpty(strEmail)) {
                Utils.showToast(this, getString(R.string.register_something_empty));
                return false;
            }
            if (isTheSameAccount(strEmail))
                return false;
            // Email has no country code, so only the code and address are compared.
            if (!vCode.equals(verifyCode) || !strEmail.equals(verifyAccount)) {
                Utils.showToast(this, getString(R.string.verification_fail));
                return false;
            }
            return true;
        }

        return false;
    }

    private boolean isTheSameAccount(String strAccount) {
        // This only applies in the binding step. The stored currentVerifyAccount comes from the
        // unbind step, so it blocks re-entering the account that was just verified for removal.
        if (!isUnBindAccount && !StringUtil.isEmpty(currentVerifyAccount)
                && currentVerifyAccount.equals(strAccount))
            return true;
        return false;
    }

    private void showBindTypeView() {
        // -1 means a bound account has not yet passed the first submit, so there is no type to
        // switch.
        if (flag == -1) {
            return;
        } else if (flag == 0) {
            flag = 1;
            showBindNothing(flag);
        } else if (flag == 1) {
            flag = 0;
            showBindNothing(flag);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer no longer updates getVerifcate after the screen is
        // gone.
        timeCount.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks keep the current country.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CHANGE_COUNTRY) {
            mCountryInfo = (CountryInfo) data.getSerializableExtra("returnCountryInfo");
            setCountryCode();
        }

    }

    private void setCountryCode() {
        // If initData found no match, this defaults to the US for non-Chinese UI, China for
        // simplified Chinese and Taiwan otherwise. All three names are filled so the label below
        // can pick any of them.
        if (null == mCountryInfo) {
            mCountryInfo = new CountryInfo();
            if (!Utils.isChineseLanguage()) {
                mCountryInfo.name_en = getString(R.string.countries_name_US_us);
                mCountryInfo.name_cn = getString(R.string.countries_name_US_cn);
                mCountryInfo.name_tw = getString(R.string.countries_name_US_tw);
                mCountryInfo.code = getString(R.string.countries_code_US);
            } else {
                if (Utils.isSimplifiedChinese()) {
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
        }
        // The label is the code with a leading plus sign. The name shown follows the same language
        // choice as the default above.
        countryCode.setText("+" + mCountryInfo.code);
        if (!Utils.isChineseLanguage()) {
            countryName.setText(mCountryInfo.name_en);
        } else {
            if (Utils.isSimplifiedChinese()) {
                countryName.setText(mCountryInfo.name_cn);
            } else {
                countryName.setText(mCountryInfo.name_tw);
            }
        }
    }

    /**
     * 60秒倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            getVerifcate.setText(getString(R.string.register_retry));
            getVerifcate.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            // millisUntilFinished / 1000 truncates. A tick at 45,300 ms left shows 45s, and the
            // button stays disabled until onFinish.
            getVerifcate.setEnabled(false);
            getVerifcate.setText(getString(R.string.register_retry)
                    + "(" + millisUntilFinished / 1000 + "s)");
        }

        /**
         * Unlike onFinish, this restores the initial label rather than the retry label, because a
         * new account is about to be verified.
         */
        public void reInit() {
            cancel();
            getVerifcate.setText(getString(R.string.get_verification));
            getVerifcate.setEnabled(true);
        }
    }

    private void getVerification() {
        // The field text is read on the main thread before the worker starts. The worker then uses
        // these captured values.
        final String phone = etPhone.getText().toString().trim();
        final String email = etEmail.getText().toString().trim();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msgGetVerification = new Message();
                msgGetVerification.what = SHOW_PROGRESS_DIALOG;
                msgGetVerification.obj = getString(R.string.get_verification_ing);
                // The progress text travels in msg.obj, which the SHOW_PROGRESS_DIALOG case passes
                // to Utils.getProgressDialog.
                mHandler.sendMessage(msgGetVerification);
                try {
                    GetVerificationPost post = new GetVerificationPost();
                    post.setUid(user.getUid());
                    // 通过手机注册绑定
                    if (flag == 0) {
                        // The phone request sends the selected country code and a Utils.MD5 digest
                        // of the number with a fixed suffix appended.
                        post.setCountrycode(mCountryInfo.code);
                        post.setPhoneNumber(phone);
                        post.setMd5(Utils.MD5(phone + "hceasydoctor"));

                        // The form value tells the server which step this is: 2 for verifying the
                        // bound number before unbinding, 1 for binding a new one.
                        if (isUnBindAccount) {
                            post.setForm("2");
                        } else {
                            post.setForm("1");
                        }
                        getVerificationReturn = HttpUtils.getVerification(post);
                    }
                    // 通过邮箱注册绑定
                    if (flag == 1) {
                        post.setEmail(email);
                        getVerificationReturn = HttpUtils.gethcGetemailcode(post);
                    }

                    // This path returns before the final dismiss below, so it sends its own
                    // dismiss first.
                    if (getVerificationReturn == null) {
                        mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                        Utils.showToast(ChangeBindAccountActivity.this, R.string.error_code_message_network_exception);
                        return;
                    }
                    if ("true".equals(getVerificationReturn.getStatus())) {
                        // The code returned by the server is kept for the local comparison in
                        // checkVerifyParam.
                        verifyCode = getVerificationReturn.getVerificationcode();
                        if (flag == 0) {
                            verifyAccount = phone;
                            verifyCountryCode = mCountryInfo.code;
                        }
                        if (flag == 1) {
                            verifyAccount = email;
                        }

                        if (isUnBindAccount) {
                            currentVerifyAccount = verifyAccount;
                        }
                        mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                        mHandler.sendEmptyMessage(GET_VERIFCATION_SUCCESS);

                    } else {
                        ErrorMessageUtils.handleError(getVerificationReturn);
                        // These two error codes lead to a dialog instead of a toast. Other codes
                        // are mapped to text by ErrorMessageUtils.
                        if (getVerificationReturn.getCode().equals("0112")
                                || getVerificationReturn.getCode().equals("0103")) {
                            mHandler.sendEmptyMessage(PHONE_ALREADY_BIND);
                        } else {
                            String errorMsg = ErrorMessageUtils.getErrorMessage(ChangeBindAccountActivity.this, getVerificationReturn.getCode(), getVerificationReturn.getMessage());
                            // 弹出提示信息
                            Message mesg = new Message();
                            mesg.what = SHOW_TOAST_MESSAGE;
                            mesg.obj = errorMsg;
                            mHandler.sendMessage(mesg);
                            mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                        }
                    }
                } catch (ResponseException e) {
                    // A ResponseException shows the same connection text as CONNECTION_ERROR but
                    // through SHOW_TOAST_MESSAGE.
                    Log.e("exception", Log.getThrowableDetail(e));
                    String net_msg = getString(R.string.connection_error_login);
                    Message msg = new Message();
                    msg.what = SHOW_TOAST_MESSAGE;
                    msg.obj = net_msg;
                    mHandler.sendMessage(msg);

                } catch (ConnectionException e) {
                    Log.e("exception", Log.getThrowableDetail(e));
                    mHandler.sendEmptyMessage(CONNECTION_ERROR);
                } catch (IOException e) {
                    Log.e("exception", Log.getThrowableDetail(e));
                    mHandler.sendEmptyMessage(GET_VERIFCATION_FAIL);
                } catch (Exception e) {
                    Log.e("exception", Log.getThrowableDetail(e));
                    mHandler.sendEmptyMessage(GET_VERIFCATION_FAIL);
                }
                // A dismiss is sent on every path that reaches here, so the dialog closes even
                // after an exception. Extra dismisses are harmless because the handler checks
                // isShowing.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }).start();
    }

    /**
     * Created during activity construction, so it uses the main thread's Looper. Every view and
     * dialog change requested by the worker threads happens here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VERIFCATION_SUCCESS:// 获取验证码成功
                    // 开始计时
                    timeCount.start();
                    Utils.showToast(ChangeBindAccountActivity.this, getString(R.string.register_verification));
                    break;
                case GET_VERIFCATION_FAIL:// 获取验证码失败
                    Utils.showToast(ChangeBindAccountActivity.this, getString(R.string.login_error_code_message_unknown));
                    break;
                case SHOW_PROGRESS_DIALOG:// 显示进度Dialog
                    try {
                        // Any existing dialog is closed and dropped before a new one is built, so
                        // at most one progress dialog is held.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        mProgressDialog = Utils.getProgressDialog(ChangeBindAccountActivity.this,
                                (String) msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getThrowableDetail(e));
                    }

                    break;
                case DISMISS_PROGRESS_DIALOG:// 取消进度Dialog
                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getThrowableDetail(e));
                    }
                    break;
                case SHOW_TOAST_MESSAGE:
                    try {
                        Utils.showToast(ChangeBindAccountActivity.this, msg.obj
                                .toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getThrowableDetail(e));
                    }
                    break;
                case CONNECTION_ERROR:
                    Utils.showToast(ChangeBindAccountActivity.this, getString(R.string.connection_error_login));
                    break;
                // One-button notice that the account is already bound. Its click callback does
                // nothing, so the screen state is unchanged.
                case PHONE_ALREADY_BIND:
                    DialogUtils.showSingleChoiceDialog(ChangeBindAccountActivity.this, null, getResources().getString(R.string.account_bind_msg5),
                            getResources().getString(R.string.dialog_confirm_text), new MyDialogClickInterface() {
                                @Override
                                public void onClick() {

                                }
                            });
                    break;
            }
        }
    };

    private void doAccountBinding() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // This request carries no obj, so the progress dialog is built with a null
                // message.
                mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
                try {
                    AccountBindPost post = new AccountBindPost();
                    post.setUid(user.getUid());
                    // Only the account of the current type is sent. A phone binding also sends the
                    // selected country code.
                    if (flag == 0) {
                        post.setPhone(etPhone.getText().toString().trim());
                        post.setCountrycode(mCountryInfo.code);
                    }
                    if (flag == 1) {
                        post.setRegisteremail(etEmail.getText().toString().trim());
                    }
                    BaseReturn returnBean = HttpUtils.hcAccountbinding(post);

                    if (returnBean == null) {
                        mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                        Utils.showToast(ChangeBindAccountActivity.this, R.string.error_code_message_network_exception);
                        return;
                    }
                    if ("true".equals(returnBean.getStatus())) {
                        mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                        // On success the local User keeps only the newly bound account. A phone
                        // binding clears the email, and an email binding clears the phone and
                        // country code. The activity then closes.
                        if (flag == 0) {
                            user.setPhone(etPhone.getText().toString().trim());
                            user.setCountryCode(mCountryInfo.code);
                            user.setEmail("");
                        }
                        if (flag == 1) {
                            user.setPhone("");
                            user.setCountryCode("");
                            user.setEmail(etEmail.getText().toString().trim());
                        }
                        Utils.showToast(ChangeBindAccountActivity.this, R.string.account_bind_success);
                        finish();
                    } else {
                        // A status other than true always gets the same generic failure text. No
                        // server code is inspected here, unlike getVerification.
                        String msg = getString(R.string.account_bind_fails);
                        Message mesg = new Message();
                        mesg.what = SHOW_TOAST_MESSAGE;
                        mesg.obj = msg;
                        mHandler.sendMessage(mesg);
                        mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    }
                } catch (ResponseException e) {
                    Log.e("exception", Log.getThrowableDetail(e));
                    String net_msg = getString(R.string.connection_error_login);
                    Message msg = new Message();
                    msg.what = SHOW_TOAST_MESSAGE;
                    msg.obj = net_msg;
                    mHandler.sendMessage(msg);

                } catch (ConnectionException e) {
                    Log.e("exception", Log.getThrowableDetail(e));
                    mHandler.sendEmptyMessage(CONNECTION_ERROR);
                } catch (IOException e) {
                    Log.e("exception", Log.getThrowableDetail(e));
                    // Exceptions are mapped as in getVerification, so an IOException during
                    // binding also shows the unknown-error toast.
                    mHandler.sendEmptyMessage(GET_VERIFCATION_FAIL);
                } catch (Exception e) {
                    Log.e("exception", Log.getThrowableDetail(e));
                    mHandler.sendEmptyMessage(GET_VERIFCATION_FAIL);
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }).start();
    }
}
