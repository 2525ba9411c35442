/*
 * Lets a user edit the name, identity number, bed number and nurse number attached to an ECG
 * record, then hands the values back to the calling screen as an activity result. Starting values
 * arrive as intent extras, and a name or identity that is already filled locks that field. In
 * parallel it loads a decryption key, either cached or fetched once, and the list of bed numbers
 * from the device address in the extras. Confirming sends the name, and the identity while it is
 * still editable, AES-encrypted with that key, only when one of them changed. Otherwise it returns
 * the edited values without any network call.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBedNumReturn;
import com.evmelin.Telecarecloud.okhttp.model.UpdateUserInfoPost;
import com.evmelin.Telecarecloud.okhttp.model.getThekeyReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.setting.scan.ScanEcgInfoActivity;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.TitleBar;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.RSAEncryptor;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Handles every clickable view itself through onClick, switching on the view id; each listener is
 * wired in setEventListener.
 */
public class ECGInfoEditActivity extends BaseActivity implements View.OnClickListener{
    private TitleBar titleBar;
    private ImageView ivBack, ivUser, ivBedId, ivNurseId, ivScanToUser, ivScanToNurse;
    private HWEditText edtName, edtIdentity, edtNurseNumb;
    private TextView edtBedNumb, tvCancel, tvConfirm;
    private View root;

    /**
     * Comes from the "uid" extra and is sent unchanged as the user key of the update request.
     */
    private String uid;
    private BaseReturn mReturn;
    private String userName = "";
    private String identityNumber="";
    private String bedID = "";
    private String nurseID = "";
    /**
     * Starts from the application-wide default; initData replaces it with the cached key, or
     * getthekey does once its request succeeds. Whatever it holds when updateUserInfo runs is the
     * AES key used.
     */
    private String KEY = HC1Application.telecarecloud_sk;
    /**
     * These become false once the extras carry an identity or a name; that field is then disabled,
     * and the identity is left out of change checks and of the update request.
     */
    private boolean identityEditEnable = true;
    private boolean nameEditEnable = true;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int REQ_CODE_NAME = 1;
    private static final int REQ_CODE_NUMBER_BED = 0x10;
    private static final int REQ_CODE_NUMBER_NURSE = 0x11;

    /**
     * Filled by getBedNumList; bedNumList stays empty until a successful reply arrives, and the
     * bed-number click does nothing while it is empty.
     */
    private GetBedNumReturn bedNumReturn;
    private List<GetBedNumReturn.BedNumBean> bedNumList = new ArrayList<>();
    private BedNumberPopupWindow popupWindow;
    /**
     * Device address parts read from the extras and passed to HttpUtils.getBedNumList.
     */
    private String ecgIp,port,instantprotocol;

    /**
     * Runs in this order because initData writes into the views that initView looks up, and
     * setEventListener registers a callback on the popup that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ecg_info);
        initView();
        initData();
        setEventListener();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        ivBack = findViewById(R.id.ib_back);
        ivUser = findViewById(R.id.iv_user);
        ivBedId = findViewById(R.id.iv_bed_id);
        ivNurseId = findViewById(R.id.iv_nurse_id);
        ivScanToUser = findViewById(R.id.iv_scan_to_user);
        ivScanToNurse = findViewById(R.id.iv_scan_to_nurse);
        edtName = findViewById(R.id.edt_name);
        edtIdentity = findViewById(R.id.edt_identity);
        edtBedNumb = findViewById(R.id.edt_bed_number);
        edtNurseNumb = findViewById(R.id.edt_nurse_number);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        root = findViewById(R.id.root);

        titleBar.setTitle("資料編輯");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);///隱藏鍵盤

        //BedNumber popwindow 的初始化與點擊消失事件
        popupWindow = new BedNumberPopupWindow(this);
        // The bed-number click dims the window to alpha 0.5 before showing the popup; this
        // listener restores full opacity however the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Reads the extras first so the bed-list request has its address, then picks the key source.
     * The key fetch and the bed-list request run asynchronously and are not ordered against each
     * other.
     */
    private void initData() {
        getIntentExtra();
        // The key is fetched from the server only when nothing is cached under
        // "RSA_Decryption_Key"; a cached value is used as is.
        if (StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key",""))){
            getthekey();
        }else{
            KEY = SharedPreferencesUtil.getString("RSA_Decryption_Key","");
        }
        getBedNumList();
    }

    /**
     * Requests the key with appFrom "3" and, on a successful reply with a non-empty key, stores
     * the RSA-decrypted value both in KEY and in shared preferences, so later launches skip the
     * request.
     */
    private void getthekey() {
        new SingleTask() {
            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("appFrom", "3");
                getThekeyReturn gtr = HttpUtils.hcgetthekey(post);
                ErrorMessageUtils.handleError(gtr);
                // A null reply only closes any progress dialog; KEY keeps its previous value.
                if (gtr == null) {
                    mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                }else{
                    // A decryption exception is logged and leaves both KEY and the cached
                    // preference unchanged.
                    if (gtr.isSuccessful() && !StringUtil.isEmpty(gtr.getThekey())) {
                        try {
                            KEY = RSAEncryptor.rsaDecrypt(gtr.getThekey());
                            SharedPreferencesUtil.saveString("RSA_Decryption_Key", RSAEncryptor.rsaDecrypt(gtr.getThekey()));
                        } catch (Exception e) {
                            Log.e( "exception", Log.getStackTraceString(e));
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Empty name, bed or nurse extras are normalised to "" so the equals checks in saveData and
     * valideChange always have a non-null value to compare against.
     */
    private void getIntentExtra() {
        uid = getIntent().getStringExtra("uid");
        userName = getIntent().getStringExtra("RealName");
        identityNumber = getIntent().getStringExtra("identity");
        bedID = getIntent().getStringExtra("BedID");
        nurseID = getIntent().getStringExtra("NurseID");
        ecgIp = getIntent().getStringExtra("instantecgip");
        port = getIntent().getStringExtra("instantecgport");
        instantprotocol = getIntent().getStringExtra("instantprotocol");
        // The scan button for the name is shown only when no name was passed in, because a
        // passed-in name also disables the field below.
        if (!TextUtils.isEmpty(userName) && userName.length() >0){
            ivUser.setImageResource(R.drawable.icon_ecg_name_blue);
            ivScanToUser.setVisibility(View.GONE);
        }else {
            userName = "";
            ivScanToUser.setVisibility(View.VISIBLE);
            ivUser.setImageResource(R.drawable.icon_ecg_name_gray);
        }
        if (!TextUtils.isEmpty(bedID) && bedID.length() >0){
            ivBedId.setImageResource(R.drawable.icon_ecg_bed_blue);
        }else {
            bedID = "";
            ivBedId.setImageResource(R.drawable.icon_ecg_bed_gray);
        }
        if (!TextUtils.isEmpty(nurseID) && nurseID.length() >0){
            ivNurseId.setImageResource(R.drawable.icon_ecg_medical_blue);
        }else {
            nurseID = "";
            ivNurseId.setImageResource(R.drawable.icon_ecg_medical_gray);
        }
        edtName.setText(userName);
        edtBedNumb.setText(bedID);
        edtNurseNumb.setText(nurseID);

        // An existing identity is upper-cased and shown masked. For example "a123456789" becomes
        // "A123456789" and is displayed as "A1******89". The real value stays in identityNumber,
        // and the field is disabled so the masked text never reaches a comparison or request.
        if (!StringUtil.isEmpty(identityNumber))//身分證號有值時，即為已綁定user過的
        {
            identityNumber = identityNumber.toUpperCase();
            edtIdentity.setText(identityNumber.substring(0,2) + "******" + identityNumber.substring(identityNumber.length() - 2, identityNumber.length()));
            identityEditEnable = false;
            edtIdentity.setEnabled(false);
        }else {
            identityNumber="";
            identityEditEnable = true;
            edtIdentity.setEnabled(true);
        }
        // A name that arrives filled locks the name field the same way, though saveData still
        // compares it against the field text.
        if (!StringUtil.isEmpty(userName))//姓名有值時，即為已綁定user過的
        {
            nameEditEnable = false;
            edtName.setEnabled(false);
        }else {
            nameEditEnable = true;
            edtName.setEnabled(true);
        }
    }

    /**
     * Progress dialogs and toasts go through this handler so both the worker code and UI callbacks
     * can request them by message code.
     */
    private Dialog mProgressDialog;
    private static final int SHOW_PROGRESS_DIALOG = 2;
    private static final int DISMISS_PROGRESS_DIALOG = 3;
    private static final int SHOW_TOAST_MESSAGE = 4;
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Any earlier dialog is dismissed and dropped before a new one is built, so at
                // most one progress dialog is held at a time. Nothing is shown while the activity
                // is finishing.
                case SHOW_PROGRESS_DIALOG:
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        if (mProgressDialog!=null) {
                            if(mProgressDialog.isShowing()){
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        mProgressDialog = Utils.getProgressDialog(ECGInfoEditActivity.this, (String)msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e( "exception", Log.getStackTraceString(e));
                    }

                    break;
                // Only hides the dialog; the reference stays so the next show request can dismiss
                // and replace it.
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (mProgressDialog!=null) {
                            if(mProgressDialog.isShowing()){
                                mProgressDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        Log.e( "exception", Log.getStackTraceString(e));
                    }
                    break;
                // Uses msg.obj as the toast text; a failure in building or showing the toast is
                // logged rather than thrown.
                case SHOW_TOAST_MESSAGE:
                    try {
                        Utils.showToast(ECGInfoEditActivity.this, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e( "exception", Log.getStackTraceString(e));
                    }
                    break;

            }
        }
    };
    /**
     * The three text watchers keep each field's icon in step with its content: blue when the text
     * is non-empty, gray when empty.
     */
    private void setEventListener() {
        ivScanToUser.setOnClickListener(this);
        ivScanToNurse.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        edtBedNumb.setOnClickListener(this);
        // Only afterTextChanged does work; the other two callbacks must exist to satisfy
        // TextWatcher.
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >0){
                    ivUser.setImageResource(R.drawable.icon_ecg_name_blue);
                }else {
                    ivUser.setImageResource(R.drawable.icon_ecg_name_gray);
                }
            }
        });
        edtBedNumb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >0){
                    ivBedId.setImageResource(R.drawable.icon_ecg_bed_blue);
                }else {
                    ivBedId.setImageResource(R.drawable.icon_ecg_bed_gray);
                }
            }
        });
        edtNurseNumb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >0){
                    ivNurseId.setImageResource(R.drawable.icon_ecg_medical_blue);
                }else {
                    ivNurseId.setImageResource(R.drawable.icon_ecg_medical_gray);
                }
            }
        });

        //BedNumer Popwindow點了以後的callback
        popupWindow.registerCallBack(new BedNumberPopupWindow.BedNumCallBackInterface() {
            @Override
            public void setBedNum(String bednum) {
                // Setting the text here also fires the bed-number watcher, which turns the bed
                // icon blue.
                edtBedNumb.setText(bednum);
            }
        });
    }

    /**
     * Each scan request carries a "type" extra (1 for the name, 3 for the nurse number) and its
     * own request code, so onActivityResult knows which field the result belongs to.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Back and cancel share saveAndBack, so unsaved edits prompt the same dialog either
            // way.
            case R.id.ib_back:
            case R.id.tv_cancel:
                saveAndBack();
                break;
            case R.id.iv_scan_to_user:
                Intent intent = new Intent(ECGInfoEditActivity.this, ScanEcgInfoActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQ_CODE_NAME);
                break;
            case R.id.iv_scan_to_nurse:
                intent = new Intent(ECGInfoEditActivity.this, ScanEcgInfoActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, REQ_CODE_NUMBER_NURSE);
                break;
            case R.id.tv_confirm:
                saveData();
                break;
            // With no bed list loaded, a tap on the bed number field is ignored. Otherwise the
            // window is dimmed and the popup opens from the bottom of the root view.
            case R.id.edt_bed_number:
                if (bedNumList.size() == 0){
                    return;
                }

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);

                break;
        }
    }

    /**
     * Only a changed name or a changed editable identity leads to the network update. A change in
     * bed or nurse number alone returns straight to the caller with RESULT_OK, because those two
     * values travel back only as result extras. Each change is validated first, and a failed check
     * shows a toast and keeps the screen open.
     */
    private void saveData() {
        String name = edtName.getText().toString().trim();
        String identity = edtIdentity.getText().toString().trim();

        // A changed name must pass checkRealName before anything else is looked at, even when the
        // identity changed too.
        if (!name.equals(userName)){//姓名有變動
            if (!checkRealName(name)){
                return;
            }
            if (identityEditEnable){//只有身分證第一次編輯才要檢查
                boolean changeIdentity = !identity.equals(identityNumber);//身分證欄位有變動要重新檢查
                if (changeIdentity){
                    if (!checkId()){
                        return;
                    }else{
                        updateUserInfo();//有姓名變動,並且第一次輸入合法身分證,就儲存資料
                    }
                }else{//姓名有變動,但身分證沒有變動,儲存所有資料
                    updateUserInfo();
                }
            }else{//姓名有變動,但身分證不可編輯,儲存所有資料
                updateUserInfo();
            }
        }else{//姓名沒有變動
            if (identityEditEnable){
                boolean changeIdentity = !identity.equals(identityNumber);//身分證欄位有變動要重新檢查
                if (changeIdentity){//姓名沒變,但是身分證有變,重新檢查身分證
                    if (!checkId()){
                        return;
                    }else{
                        updateUserInfo();//第一次輸入合法的身分證,就儲存資料
                    }
                }else{//姓名沒有變動,身分證沒有變動,還舊的資料直接設回去,不呼叫API
                    // Nothing that the server stores changed, so the trimmed field values and the
                    // unmasked identity go back to the caller and the activity closes.
                    Intent backdata = new Intent();
                    backdata.putExtra("BedID",edtBedNumb.getText().toString().trim());
                    backdata.putExtra("NurseID",edtNurseNumb.getText().toString().trim());
                    backdata.putExtra("RealName",edtName.getText().toString().trim());
                    backdata.putExtra("identity", identityNumber);
                    setResult(RESULT_OK,backdata);
                    finish();
                }
            }else{//姓名沒有變動,身分證也不能編輯,還舊的資料直接設回去,不呼叫API
                Intent backdata = new Intent();
                backdata.putExtra("BedID",edtBedNumb.getText().toString().trim());
                backdata.putExtra("NurseID",edtNurseNumb.getText().toString().trim());
                backdata.putExtra("RealName",edtName.getText().toString().trim());
                backdata.putExtra("identity", identityNumber);
                setResult(RESULT_OK,backdata);
                finish();
            }
        }
    }

    /**
     * Rejects names longer than 20 characters, names that fail either of the two application
     * patterns, and three placeholder strings. Each failure shows the same format-error toast.
     */
    private boolean checkRealName(String nameStr){
        if(nameStr.length() > 20 || !Pattern.matches(HC1Application.realnameFormat, nameStr) || !Pattern.matches(HC1Application.nospace, nameStr)){
            Utils.showToast(ECGInfoEditActivity.this, getString(R.string.realname_format_error));
            return false;
        }
        // These placeholder values can pass the patterns, so they are matched separately.
        if (nameStr.equals("未填") ||
                nameStr.equals("未填寫") ||
                nameStr.equals("未填写")){
            Utils.showToast(ECGInfoEditActivity.this, getString(R.string.realname_format_error));
            return false;
        }
        return true;
    }
    /**
     * Reads the field again instead of taking a parameter. A value passes only if it has exactly
     * 10 characters and either Utils.IDCardTwValidate or Utils.residencePermitTwValidate accepts
     * it.
     */
    private boolean checkId() {
        String idnumber = edtIdentity.getText().toString().trim();
        if (idnumber.length() != 10 ||
                !(Utils.IDCardTwValidate(idnumber) || Utils.residencePermitTwValidate(idnumber))) {
            Utils.showToast(ECGInfoEditActivity.this, "身分證字號格式錯誤，請重新輸入");
            return false;
        }
        return true;
    }


    /**
     * <pre>
     * 隱藏鍵盤後，有變動時詢問是否儲存，否則直接離開
     * </pre>
     */
    @Override
    public void onBackPressed() {
        SoftKeyboardUtil.hide(this);
        saveAndBack();
    }

    /**
     * When valideChange finds edits, it has already opened the save dialog, and closing is then
     * left to that dialog's buttons.
     */
    private void saveAndBack(){
        if (!valideChange()){
            finish();
        }
    }


    /**
     * 更新用户信息
     */
    private void updateUserInfo() {

        // Without a network connection, a toast is shown and nothing is sent; the screen stays
        // open with its edits.
        if (!NetworkUtil.isNetworkAvailable(ECGInfoEditActivity.this)) {
            Utils.showToast(ECGInfoEditActivity.this, getString(R.string.network_warning2));
            return;
        }

        // The progress dialog is shown before the request starts and closed in onUiRun, or in the
        // catch block if the request throws.
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);

        new UiTask() {
            @Override
            public void onRun() {
                UpdateUserInfoPost post = new UpdateUserInfoPost();

                // The name is encrypted with whatever KEY holds now. If getthekey has not
                // finished, that is still the application default.
                post.setKEY_REALNAME(AES.encrypt(edtName.getText().toString().trim(), KEY));
                // A locked identity is left out of the request, so the server copy is not
                // overwritten by the masked text.
                if (identityEditEnable) {
                    post.setKEY_IDENTITY(AES.encrypt(edtIdentity.getText().toString().trim(), KEY));
                }

                post.setKEY_UID(uid);
                try {
                    mReturn = HttpUtils.getUpdateUserInfoNew(post);
                } catch (Exception e) {
                    mReturn = null;
                    Log.e( "exception", Log.getStackTraceString(e));
                    mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    Message msg = new Message();
                    msg.what = SHOW_TOAST_MESSAGE;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onUiRun() {
                // The dialog is closed first, whatever the outcome.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);

                // A null result here means the request threw in onRun, which ends in the
                // connection-error toast below.
                if (mReturn != null) {
                    if ("true".equals(mReturn.getStatus())) {
                        Intent backdata = new Intent();
                        backdata.putExtra("RealName",edtName.getText().toString().trim());
                        backdata.putExtra("BedID",edtBedNumb.getText().toString().trim());
                        backdata.putExtra("NurseID",edtNurseNumb.getText().toString().trim());
                        // After a successful save, a newly entered identity replaces the stored
                        // one, so the caller receives the value that was sent. A locked identity
                        // is returned as it arrived.
                        if (identityEditEnable){
                            identityNumber = edtIdentity.getText().toString().trim();//身分證要重新設定
                        }
                        backdata.putExtra("identity", identityNumber);
                        setResult(RESULT_OK,backdata);
                        finish();
                    } else {
                        // On failure, the server code and message become the toast text through
                        // ErrorMessageUtils, and the failure is also reported to GA with the code.
                        // The screen stays open so the user can retry.
                        String errorMessage;
                        if (mReturn == null) {
                            errorMessage = getString(R.string.upload_data_failed);
                            GA.getInstance().onException("个人信息修改失败:hcChangeuserinfoNew");
                        } else {
                            GA.getInstance().onException("个人信息修改失败:hcChangeuserinfoNew:"+ mReturn.getCode());
                            errorMessage = ErrorMessageUtils.getErrorMessage(ECGInfoEditActivity.this, mReturn.getCode(), mReturn.getMessage());
                        }
                        Message msg = new Message();
                        msg.what = SHOW_TOAST_MESSAGE;
                        msg.obj = errorMessage;
                        mHandler.sendMessage(msg);
                        ErrorMessageUtils.handleError(mReturn);
                    }
                } else {
                    mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    Message msg = new Message();
                    msg.what = SHOW_TOAST_MESSAGE;
                    msg.obj = getString(R.string.connection_error);
                    mHandler.sendMessage(msg);
                }
            }
        }.execute();
    }

    Dialog dialog;
    /**
     * Returns false when nothing differs from the starting values, so the caller may finish at
     * once. The identity counts only while it is editable. Otherwise it opens a confirm/cancel
     * dialog and returns true: confirm runs saveData, where a failed check keeps the activity
     * open, and cancel discards the edits and finishes.
     */
    private boolean valideChange() {
        if (userName.equals(edtName.getText().toString().trim())
                && bedID.equals(edtBedNumb.getText().toString().trim())
                && nurseID.equals(edtNurseNumb.getText().toString().trim())
                && (identityNumber.equals(edtIdentity.getText().toString().trim().trim()) || !identityEditEnable)
        ) {
            return false;
        } else {
            dialog = DialogUtils.showComplexChoiceDialog(
                    this, "",
                    "是否儲存?", getResources().getString(R.string.message_confirm), getResources().getString(R.string.message_cancel),
                    new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                            saveData();
                        }
                    }, new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                            finish();
                        }
                    });
        }
        return true;
    }

    /**
     * Each scan result is read from the "result" extra and fills its field only when non-empty.
     * The name result also requires RESULT_OK, while the bed and nurse branches accept any result
     * code that comes with data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_NAME:
                if (data != null && resultCode == RESULT_OK) {
                    String name = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(name)){
                        edtName.setText(name);
                    }
                }
                break;
            case REQ_CODE_NUMBER_BED:
                if (data != null) {
                    String number = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(number)){
                        edtBedNumb.setText(number);
                    }
                }
                break;
            case REQ_CODE_NUMBER_NURSE:
                if (data != null) {
                    String numberNurse = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(numberNurse)){
                        edtNurseNumb.setText(numberNurse);
                    }
                }
                break;
        }
    }

    /**
     * Requests the bed list from the device address in the extras. Only a reply with status "0"
     * fills the popup, taking the bedNum of each entry in order; any other outcome leaves the list
     * empty.
     */
    public void getBedNumList() {
        new UiTask() {
            @Override
            public void onRun() {

                try {
                    bedNumReturn = HttpUtils.getBedNumList(ecgIp, instantprotocol, port);
                } catch (Exception e) {
                    // A missing or malformed device address makes no valid URL; no list is loaded.
                    bedNumReturn = null;
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // The returned beans are kept in bedNumList so the click handler can tell that a
                // list exists, while the popup receives only their bed-number strings.
                if (bedNumReturn != null && bedNumReturn.status.equals("0")) {
                    bedNumList = bedNumReturn.BedManagement;

                    List<String> numList = new ArrayList<>();
                    for (int i =0;i< bedNumList.size();i++){
                        numList.add(bedNumList.get(i).bedNum);
                    }
                    popupWindow.setBedNumList(numList);
                }

            }
        }.execute();
    }
}
