/*
 * Collects a real name and, when the account lacks a usable phone number, a phone number confirmed
 * by an SMS code, then posts them to the server and opens the main screen. onCreate decides
 * isNeedBindPhone from the User singleton and picks the layout, initView wires the widgets,
 * getVerification fetches a code on a worker thread and keeps it in fields, and the next button
 * runs isCheckLegal before hcMUserinformationEntry posts the data. Background work reports back
 * through message codes handled by mHandler. The User singleton, the static mCountryInfo and
 * spinData are shared across calls, and unless binding succeeds onDestroy logs the user out and
 * wipes the stored account.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.exception.ConnectionException;
import com.evmelin.Telecarecloud.exception.ResponseException;
import com.evmelin.Telecarecloud.model.CountryInfo;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetVerificationPost;
import com.evmelin.Telecarecloud.okhttp.model.GetVerificationReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadUserAgreementVersionPost;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.AgreementClickableSpan;
import com.evmelin.Telecarecloud.utils.AgreementPrivacyYun;
import com.evmelin.Telecarecloud.utils.AgreementProtocolYun;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LoginUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.io.IOException;

/**
 * Screen for confirming user details after login; a successful post persists the user, otherwise
 * leaving the screen discards the session.
 */
public class BindMoreInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes for mHandler; each background path reports its outcome by sending one or more
     * of these.
     */
    private static final int GET_VERIFCATION_SUCCESS = 1;
    private static final int GET_VERIFCATION_FAIL = 2;

    private static final int SHOW_PROGRESS_DIALOG = 3;
    private static final int DISMISS_PROGRESS_DIALOG = 4;
    private static final int SHOW_TOAST_MESSAGE = 5;
    private static final int CONNECTION_ERROR = 6;
    private static final int CHECK_PHONE_NUMBER_SUCCESS = 7;
    private static final int PHONE_ALREADY_BIND = 8;
    private static final int BIND_SUCCESS = 9;
    private static final int CHANGE_COUNTRY = 10;


    private TextView btnNext;
    private LinearLayout llPhone;

    private HWEditText etRealName, etPhone, etVerifcate;
    /**
     * Code returned by the server, compared in isCheckLegal against what the user typed.
     */
    private String verifcationString = "";
    private String strVerifcate = "";
    /**
     * Phone number the current code was sent to, so a code cannot be reused for a different
     * number.
     */
    private String verifcatePhone = "";
    private CheckBox agree_protocol_image;

    /**
     * Stays true until the post succeeds; onDestroy uses it to decide whether to clear the
     * logged-in user.
     */
    private boolean isClearUserClazz = true;
    private BaseReturn mReturn;
    private Dialog mProgressDialog;

    private TextView getVerifcate;
    /**
     * States for spinData.timeCountStatus, used to restore the countdown after a configuration
     * change.
     */
    private static final int TIMECOUNT_INIITIAL = 0x101;
    private static final int TIMECOUNT_TICK = 0x102;
    private static final int TIMECOUNT_FINISH = 0x103;

    /**
     * True when the phone row must be shown and filled; it also forces the portrait layout and
     * adds phone checks to isCheckLegal.
     */
    private boolean isNeedBindPhone = false;
    private boolean isHavePhone = false;
    int mCurrentOrientation;
    private SpannableString spannableString;

    private TextView tvProtocol;
    private TextView tvPrivacy;
    /**
     * Time of the last back press, used by exit for the press-twice-to-leave rule.
     */
    private long backTime;

    private String strPhone;
    private String strCountryCode;
    private TextView tvPhoneHint;
    private TextView tvCountryCode;
    private TextView tvCountryName;
    private TimeCount timeCount;
    /**
     * Snapshot of the form and countdown, updated by TimeCount and saveSpinData and read by
     * setSpinData.
     */
    private SpinData spinData = new SpinData();

    /**
     * Static, so a country picked once stays selected for later instances of this screen in the
     * same process.
     */
    private static CountryInfo mCountryInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and isNeedBindPhone are only computed when sfrom is an integer; otherwise
        // isNeedBindPhone stays false and mCurrentOrientation stays 0, which is not landscape, so
        // the portrait layout is chosen.
        if (CheckUtil.isInteger(User.getInstance().getSfrom())) {
            Integer.parseInt(User.getInstance().getSfrom());
            mCurrentOrientation = getResources().getConfiguration().orientation;
            // A phone is required when none is stored, when isrealphone is "0", or when activation
            // is "1".
            isNeedBindPhone = StringUtil.isEmpty(User.getInstance().getPhone()) || "0".equals(User.getInstance().getIsrealphone()) || "1".equals(User.getInstance().getActivation());
        }

        // The landscape layout is only used when no phone section is needed.
        if (!isNeedBindPhone && mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_bind_more_info_land);
        } else {
            setContentView(R.layout.activity_bind_more_info);
        }
        setTitle(R.string.user_info_make_sure);
        setLeftImageGone();
        initView();
        // Runs after initView because it writes into tvCountryCode and tvCountryName, which
        // initView looks up.
        setCountryCode();
    }

    /**
     * Looks up views and sets listeners on the current content view; it runs again after each
     * configuration change because setContentView replaces every view.
     */
    private void initView() {
        llPhone = (LinearLayout) findViewById(R.id.llPhone);
        tvPhoneHint = findViewById(R.id.tvPhoneHint);
        etRealName = findViewById(R.id.etRealName);
        etPhone = findViewById(R.id.etPhone);
        etVerifcate = findViewById(R.id.etVerifcate);
        getVerifcate = findViewById(R.id.getVerifcate);
        tvProtocol = findViewById(R.id.protocol_tv);
        btnNext = findViewById(R.id.btnNext);
        agree_protocol_image = (CheckBox) findViewById(R.id.agree_protocol_image);
        tvCountryName = findViewById(R.id.tvCountryName);
        tvCountryCode = findViewById(R.id.tvCountryCode);

        getVerifcate.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        agree_protocol_image.setOnClickListener(this);
        tvCountryName.setOnClickListener(this);

        // Stops any running countdown before replacing it, so an old timer does not keep updating
        // the button from the previous layout.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Sixty seconds in total, ticking once per second.
        timeCount = new TimeCount(60000, 1000);//构造CountDownTimer对象

        // The link spans use fixed character offsets into agree_string, one pair per language; if
        // that text changes the offsets must change with it, and the English string must be at
        // least 56 characters long or setSpan throws.
        if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
            spannableString = new SpannableString(getString(R.string.agree_string));
            spannableString.setSpan(new AgreementClickableSpan(this, new AgreementProtocolYun(this)), 3, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AgreementClickableSpan(this, new AgreementPrivacyYun(this)), 19, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(getString(R.string.agree_string));
            spannableString.setSpan(new AgreementClickableSpan(this, new AgreementProtocolYun(this)), 11, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AgreementClickableSpan(this, new AgreementPrivacyYun(this)), 56, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        tvProtocol.setText(spannableString);
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // With a phone to bind the phone row is shown; otherwise it is hidden, and the hint is
        // removed entirely in landscape but keeps its space in portrait.
        if (isNeedBindPhone) {
            llPhone.setVisibility(View.VISIBLE);
            tvPhoneHint.setVisibility(View.INVISIBLE);
        } else {
            mCurrentOrientation = getResources().getConfiguration().orientation;
            if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                llPhone.setVisibility(View.GONE);
                tvPhoneHint.setVisibility(View.GONE);
            } else {
                llPhone.setVisibility(View.GONE);
                tvPhoneHint.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agree_protocol_image:
                // Only in a Chinese locale, and only when the tap has just checked the box, a
                // dialog asks for consent; refusing unchecks the box and agreeing keeps it
                // checked. In other locales the tap simply toggles it.
                if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                    if (agree_protocol_image.isChecked()) {
                        String title = getString(R.string.protocal_title);
                        String message = getString(R.string.protocal_message);
                        String cancel = getString(R.string.dialog_cancle);
                        String agree = getString(R.string.protocal_agree);
                        Utils.showProtocalChoiceDialog(this, title, message, cancel, agree, new MyDialogClickInterface() {

                            //拒绝
                            @Override
                            public void onClick() {
                                agree_protocol_image.setChecked(false);
                            }
                        }, new MyDialogClickInterface() {

                            //同意
                            @Override
                            public void onClick() {
                                agree_protocol_image.setChecked(true);
                            }
                        });
                    }
                }

                break;
            case R.id.btnNext:
                // Field validation runs first and shows its own toasts; only a valid form reaches
                // the agreement check and then the post.
                if (isCheckLegal()) {
                    if (agree_protocol_image.isChecked()) {
                        hcMUserinformationEntry();
                    } else {
                        Utils.showToast(this, getString(R.string.please_agree_protocol_and_privacy));
                    }
                }
                break;
            case R.id.getVerifcate:
                // Without a network connection no request is made and no countdown starts.
                if (!Utils.getNetWorkStatus(this)) {
                    Utils.showToast(this, getString(R.string.connection_error_login));
                    return;
                }
                strPhone = etPhone.getText().toString().trim();
                strCountryCode = mCountryInfo.code;
                // A request is only sent for a number that passes verifyPhone.
                if (LoginUtils.verifyPhone(strPhone, this)) {
                    getVerification();
                }
                break;
            case R.id.tvCountryName:
                Intent intent = new Intent(this, CountryListActivity.class);
                // The current country and this screen's title go to the picker; its answer comes
                // back in onActivityResult under CHANGE_COUNTRY.
                intent.putExtra("countryInfo", mCountryInfo);
                intent.putExtra("title", getString(R.string.user_info_make_sure));
                startActivityForResult(intent, CHANGE_COUNTRY);
                break;
        }
    }

    /**
     * Posts uid, real name, phone and country code, then on success persists the user and opens
     * the main screen; every outcome ends by dismissing the progress dialog.
     */
    private void hcMUserinformationEntry() {
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        final String realName = etRealName.getText().toString().trim();
        // The typed number is used when binding is needed or no phone is stored; otherwise the
        // stored one is kept. For example, with isNeedBindPhone false and a stored phone "123",
        // "123" is posted even if the hidden field holds other text.
        final String phone = isNeedBindPhone || StringUtil.isEmpty(User.getInstance().getPhone()) ? etPhone.getText().toString().trim() : User.getInstance().getPhone();
        // onRun keeps the server response in the mReturn field, and onUiRun reads it afterwards.
        new UiTask() {

            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                post.putParam("realname", realName);
                post.putParam("phone", phone);
                post.putParam("countrycode", mCountryInfo.code);
                mReturn = HttpUtils.hcMUserinformationEntry(post);

            }

            @Override
            public void onUiRun() {//返回结果集
                // A null response is reported as a connection error.
                if (mReturn == null) {
                    mHandler.sendEmptyMessage(CONNECTION_ERROR);
                    mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }

                //返回成功
                if (mReturn.isSuccessful()) {
                    // The agreement upload is started without waiting for it, and its result is
                    // not checked.
                    uploadAgreement(User.getInstance().getUid());
                    // Must be cleared before BIND_SUCCESS leads to finish, otherwise onDestroy
                    // would erase the user that is saved just below.
                    isClearUserClazz = false;
                    User.getInstance().setRealname(realName);
                    User.getInstance().setPhone(phone);
                    User.getInstance().setCountryCode(mCountryInfo.code);
                    DaoHelper.getInstance().save(User.getInstance());
                    mHandler.sendEmptyMessage(BIND_SUCCESS);
                    mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                } else {
                    // Maps the server code and message to a localized text, shown as a toast
                    // through mHandler.
                    String errMsg = ErrorMessageUtils.getErrorMessage(BindMoreInfoActivity.this, mReturn.getCode(), mReturn.getMessage());
                    Message msg = new Message();
                    msg.what = SHOW_TOAST_MESSAGE;
                    msg.obj = errMsg;
                    mHandler.sendMessage(msg);
                    mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                }
            }
        }.execute();

    }


    /**
     * 获取验证码
     */
    private void getVerification() {
        // Runs on a plain thread, so dialog and toast changes for the screen go through mHandler
        // messages.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SHOW_PROGRESS_DIALOG;
                // The dialog text travels in msg.obj; the SHOW_PROGRESS_DIALOG sent by
                // hcMUserinformationEntry carries no text.
                msg.obj = getString(R.string.get_verification_ing);
                mHandler.sendMessage(msg);
                GetVerificationPost post = new GetVerificationPost();
                post.setCountrycode(mCountryInfo.code);
                post.setPhoneNumber(strPhone);
                // The request carries an MD5 hash of the phone number joined with a fixed suffix.
                post.setMd5(Utils.MD5(strPhone + "hceasydoctor"));

                try {
                    // This local mReturn hides the field of the same name; the field is left
                    // untouched here.
                    GetVerificationReturn mReturn = HttpUtils.getVerification(post);
                    if (mReturn == null) {
                        mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                        Utils.showToast(BindMoreInfoActivity.this, R.string.error_code_message_network_exception);
                        return;
                    }
                    // Success is the status string "true"; the code and the number it was sent to
                    // are stored together so isCheckLegal can require both to match.
                    if ("true".equals(mReturn.getStatus())) {
                        verifcationString = mReturn.getVerificationcode();
                        verifcatePhone = strPhone;
                        Log.e("REGISTER", "verification code received");
                        mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                        mHandler.sendEmptyMessage(GET_VERIFCATION_SUCCESS);
                    } else {
                        //返回失败
                        ErrorMessageUtils.handleError(mReturn);
                        // These two codes get the phone-already-registered message; any other
                        // failure shows the mapped error text.
                        if (mReturn.getCode().equals("0112") || mReturn.getCode().equals("0103")) {
                            mHandler.sendEmptyMessage(PHONE_ALREADY_BIND);
                        } else {
                            String errMsg = ErrorMessageUtils.getErrorMessage(BindMoreInfoActivity.this, mReturn.getCode(), mReturn.getMessage());
                            msg = new Message();
                            msg.what = SHOW_TOAST_MESSAGE;
                            msg.obj = errMsg;
                            mHandler.sendMessage(msg);
                            mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                        }

                    }
                } catch (ResponseException e) {
                    Log.e("exception", Log.getStackTraceString(e));
                    String errMsg = getString(R.string.connection_error_login);
                    msg = new Message();
                    msg.what = SHOW_TOAST_MESSAGE;
                    msg.obj = errMsg;
                    mHandler.sendMessage(msg);
                } catch (ConnectionException e) {
                    Log.e("exception", Log.getStackTraceString(e));
                    mHandler.sendEmptyMessage(CONNECTION_ERROR);
                } catch (IOException e) {
                    Log.e("exception", Log.getStackTraceString(e));
                    mHandler.sendEmptyMessage(GET_VERIFCATION_FAIL);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                    mHandler.sendEmptyMessage(GET_VERIFCATION_FAIL);
                }
                // Sent again after every path except the early return; repeats are harmless
                // because the handler only dismisses a dialog that is showing.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }).start();

    }

    /**
     * 上传协议版本
     */
    private void uploadAgreement(final String uid) {
        // Runs on a SingleTask, and the response of the upload is ignored.
        new SingleTask() {

            @Override
            public void onRun() {
                HttpUtils.hcUploaduseragreementversion(new UploadUserAgreementVersionPost(uid, ""));
            }
        }.execute();
    }

    /**
     * Drives the countdown on the get-code button and records its progress in spinData so it can
     * be resumed after a rotation.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发

            getVerifcate.setText(getString(R.string.register_retry));
            getVerifcate.setEnabled(true);
            spinData.timeCountStatus = TIMECOUNT_FINISH;
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            getVerifcate.setEnabled(false);
            // Whole seconds come from integer division; 45300 ms left shows "(45)".
            getVerifcate.setText(getString(R.string.register_retry) + "  (" + millisUntilFinished / 1000 + ")");
            spinData.timeCountStatus = TIMECOUNT_TICK;
            spinData.timeCountSeconds = millisUntilFinished;
        }
    }

    /**
     * Returns false after showing a toast at the first failing rule; without a phone to bind only
     * the real name is checked.
     */
    public boolean isCheckLegal() {
        // Read untrimmed, while verifcatePhone was stored trimmed, so extra spaces around the
        // number make the comparison below fail.
        String phone = etPhone.getText().toString();
        String verifcate = etVerifcate.getText().toString();

        if (!LoginUtils.verifyRealname(etRealName.getText().toString().trim(), this)) {
            return false;
        }
        if (isNeedBindPhone) {
            if (!LoginUtils.verifyPhone(phone, this)) {
                return false;
            }

            if (StringUtil.isEmpty(verifcate)) {
                Utils.showToast(this, getString(R.string.register_something_empty));
                return false;
            }

            // Both the code and the number must match the last successful request. For example, a
            // code sent to one number and then entered with a different number typed fails here.
            if (!verifcate.equals(verifcationString) || !phone.equals(verifcatePhone)) {
                Utils.showToast(this, getString(R.string.verification_fail));
                return false;
            }
        }

        return true;
    }


    @Override
    protected void onDestroy() {
        // Cancels the countdown so no more ticks reach the views of a destroyed screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // When binding did not complete, logs out of Facebook, clears the User singleton and
        // deletes every stored User row.
        if (isClearUserClazz) {
            LoginManager.getInstance().logOut();
            User.getInstance().clear();
            DaoHelper.getInstance().deleteAll(User.class);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is never passed to super; exit decides whether to close.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // A second press within 3000 ms closes the screen. For example, presses at t and t+2000
        // finish it, while a press at t+3500 only shows the toast again and restarts the window.
        if (System.currentTimeMillis() - backTime < 3000) {
            HC1Application.LUNCH_TIME = 0;
            finish();
        } else {
            backTime = System.currentTimeMillis();
            Utils.showToast(getApplicationContext(), "再次按返回退出");
        }
    }

    /**
     * Created by a field initializer while the activity is constructed on the main thread, so
     * messages from worker threads are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case GET_VERIFCATION_SUCCESS:
                    Utils.showToast(BindMoreInfoActivity.this, getString(R.string.register_verification));
                    // The countdown only starts once a code has actually been sent.
                    timeCount.start();
                    break;
                case GET_VERIFCATION_FAIL:
                    Utils.showToast(BindMoreInfoActivity.this, getString(R.string.login_error_code_message_unknown));
                    break;
                case SHOW_PROGRESS_DIALOG:
                    try {
                        // An existing dialog is dismissed and dropped first, so at most one
                        // progress dialog is held at a time.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        // msg.obj is cast to String; messages sent with sendEmptyMessage pass a
                        // null text.
                        mProgressDialog = Utils.getProgressDialog(BindMoreInfoActivity.this, (String) msg.obj);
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
                        Utils.showToast(BindMoreInfoActivity.this, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                    break;
                case CONNECTION_ERROR:
                    Utils.showToast(BindMoreInfoActivity.this, getString(R.string.connection_error_login));
                    break;
                case CHECK_PHONE_NUMBER_SUCCESS:

                    // Opens the main screen with the isBatchRegistration flag set and closes this
                    // one.
                    Intent intent = new Intent(BindMoreInfoActivity.this, MainActivityNew.class);
                    intent.putExtra("isBatchRegistration", true);
                    startActivity(intent);
                    finish();
                    break;

                case PHONE_ALREADY_BIND:
                    Utils.showToast(BindMoreInfoActivity.this, getString(R.string.phone_registered));
                    break;
                case BIND_SUCCESS:
                    // isClearUserClazz is already false by this point, so the finish below keeps
                    // the saved user.
                    Intent i = new Intent(BindMoreInfoActivity.this, MainActivityNew.class);
                    startActivity(i);
                    finish();
                    break;

            }

        }
    };


    /**
     * Rebuilds the screen for the new orientation while keeping the typed values, the checkbox and
     * the countdown.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {//通过编程语言来控制横竖屏的
        // Hides the keyboard before the views it is attached to are replaced.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

        super.onConfigurationChanged(newConfig);
        // Must run before setContentView, because it reads the views that are about to be
        // replaced; the local reference points to the same object as the field.
        SpinData spinData = (SpinData) saveSpinData();

        mCurrentOrientation = getResources().getConfiguration().orientation;
        // Same layout rule as onCreate, using the new orientation.
        if (!isNeedBindPhone && mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_bind_more_info_land);
        } else {
            setContentView(R.layout.activity_bind_more_info);
        }
        setTitle(R.string.user_info_make_sure);
        setLeftImageGone();

        // initView cancels the timer and makes a fresh 60-second one; setSpinData then replaces it
        // with the remaining time, if any.
        initView();
        setSpinData(spinData);

    }

    /**
     * Copies the current field texts and checkbox state into spinData; the countdown fields are
     * kept up to date by TimeCount.
     */
    private Object saveSpinData() {
        spinData.spinRealname = etRealName.getText().toString().trim();
        spinData.spinPhone = etPhone.getText().toString();
        spinData.spinVerifcate = etVerifcate.getText().toString();
        spinData.isSpinCheckUser = agree_protocol_image.isChecked();
        return spinData;
    }

    private void setSpinData(SpinData spinData) {
        etRealName.setText(spinData.spinRealname);
        etPhone.setText(spinData.spinPhone);
        etVerifcate.setText(spinData.spinVerifcate);
        agree_protocol_image.setChecked(spinData.isSpinCheckUser);

        // A running countdown resumes from the saved remainder, so 37000 ms left gives a new
        // 37-second timer. A finished one calls onFinish directly to restore the retry label and
        // enable the button. In the initial state the fresh timer from initView stays unstarted.
        if (spinData.timeCountStatus == TIMECOUNT_TICK) {
            timeCount = new TimeCount(spinData.timeCountSeconds, 1000);
            timeCount.start();
        } else if (spinData.timeCountStatus == TIMECOUNT_FINISH) {
            timeCount.onFinish();
        }
    }

    /**
     * Per-instance snapshot kept across a configuration change; timeCountSeconds holds
     * milliseconds, as received in onTick.
     */
    private class SpinData {
        String spinRealname;
        String spinPhone;
        String spinVerifcate;
        Boolean isSpinCheckUser;
        int timeCountStatus = TIMECOUNT_INIITIAL;
        long timeCountSeconds;
    }

    /**
     * Fills in a default country only when none is set: the US for non-Chinese languages, the CN
     * entry for Simplified Chinese and the TW entry otherwise. It then shows "+" and the code,
     * with the name in the current language.
     */
    private void setCountryCode() {
        if (null == mCountryInfo) {
            mCountryInfo = new CountryInfo();
            if (!Utils.isChineseLanguage()) {
                //英文
                mCountryInfo.name_en = getString(R.string.countries_name_US_us);
                mCountryInfo.name_cn = getString(R.string.countries_name_US_cn);
                mCountryInfo.name_tw = getString(R.string.countries_name_US_tw);
                mCountryInfo.code = getString(R.string.countries_code_US);

            } else {
                //简体
                if (Utils.isSimplifiedChinese()) {
                    mCountryInfo.name_en = getString(R.string.countries_name_CN_us);
                    mCountryInfo.name_cn = getString(R.string.countries_name_CN_cn);
                    mCountryInfo.name_tw = getString(R.string.countries_name_CN_tw);
                    mCountryInfo.code = getString(R.string.countries_code_CN);

                } else {
                    //繁体
                    mCountryInfo.name_en = getString(R.string.countries_name_TW_us);
                    mCountryInfo.name_cn = getString(R.string.countries_name_TW_cn);
                    mCountryInfo.name_tw = getString(R.string.countries_name_TW_tw);
                    mCountryInfo.code = getString(R.string.countries_code_TW);
                }

            }
        }

        // For example, a code of "1" is shown as "+1".
        tvCountryCode.setText("+" + mCountryInfo.code);// 国家码
        if (!Utils.isChineseLanguage()) {
            //英文
            tvCountryName.setText(mCountryInfo.name_en);// 国家名称
        } else {
            //简体
            if (Utils.isSimplifiedChinese()) {
                tvCountryName.setText(mCountryInfo.name_cn);// 国家名称
            } else {
                //繁体
                tvCountryName.setText(mCountryInfo.name_tw);// 国家名称
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country picker result is handled; a cancelled pick keeps the current country.
        switch (requestCode) {
            case CHANGE_COUNTRY:
                if (resultCode == RESULT_OK) {
                    // Replaces the static country shared by all instances, then refreshes both
                    // labels through setCountryCode.
                    mCountryInfo = (CountryInfo) data.getSerializableExtra("returnCountryInfo");
                    setCountryCode();
                }
                break;
        }
    }

}
