/*
 * Runs the personal settings screen: each row opens a sub-screen, and the logout row runs a logout
 * sequence split between a worker thread and the main thread. After the user confirms,
 * LogoutThread posts a progress message, records the step flag, and either clears local target
 * data (offline) or calls the logout endpoint, then unregisters push and clears the data. It then
 * wipes cached database tables, cookies, the Facebook login session and the User singleton. It
 * ends by posting LOGOUT_SUCCESS and DISMISS_PROGRESS_DIALOG. mHandler receives every message on
 * the main thread, so only it touches the dialog and starts activities; mIfStep is the one value
 * handed from the worker to the handler.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.evmelin.Telecarecloud.AppFromUtils;
import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.dbService.FCMNotifactionService;
import com.evmelin.Telecarecloud.db.model.UserInfoData;
import com.evmelin.Telecarecloud.http.ProxyFactory;
import com.evmelin.Telecarecloud.model.Familycircles;
import com.evmelin.Telecarecloud.model.UpLoadPDCATargetModel;
import com.evmelin.Telecarecloud.model.familySettingList;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.LogoutPost;
import com.evmelin.Telecarecloud.steps.StepUtils;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.ui.activity.diary.model.CacheDiaryData;
import com.evmelin.Telecarecloud.ui.activity.diary.model.NewDiaryData;
import com.evmelin.Telecarecloud.ui.activity.mio.s68.S68OverLimitActivity;
import com.evmelin.Telecarecloud.ui.activity.personal.PersonalInfoActivity;
import com.evmelin.Telecarecloud.ui.activity.setting.AccountManagerActivity;
import com.evmelin.Telecarecloud.ui.activity.user.LoginActivity;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.io.IOException;

public class PersonalSettintActivity extends BaseActivity {

    private TextView tvPersonalInfo;
    private TextView tvLogout;
    private TextView tvMedicalInstitutions;
    private TextView tvNoticeSetting, tvS68OverLimit;
    private TextView tvAccountManager;

    /**
     * Message codes for mHandler. The worker thread sends them, and they are handled in the order
     * sent.
     */
    private static final int SHOW_TOAST_MESSAGE = 7;
    private static final int SHOW_PROGRESS_DIALOG = 13;
    private static final int DISMISS_PROGRESS_DIALOG = 14;
    private static final int LOGOUT_SUCCESS = 15;
    /**
     * Touched only inside mHandler, so it is only read or replaced on the main thread.
     */
    private Dialog mProgressDialog;
    /**
     * Written by LogoutThread before User is cleared and read later by the LOGOUT_SUCCESS case.
     * The logout path clears User before that case runs, so the value has to be copied here first;
     * volatile makes the worker's write visible to the main thread.
     */
    private volatile String mIfStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_setting);
        setTitle(R.string.personal_setting);

        initView();
    }

    private void initView() {
        tvPersonalInfo = (TextView) findViewById(R.id.tvPersonalInfo);
        tvPersonalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalSettintActivity.this, PersonalInfoActivity.class);
                startActivity(intent);
            }
        });

        tvMedicalInstitutions = (TextView) findViewById(R.id.tvMedicalInstitutions);
        tvMedicalInstitutions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalSettintActivity.this, MedicalInstitutionsSettingActivity.class);
                startActivity(intent);
            }
        });
        // The medical institutions row and its divider line are shown only for the Telecarecloud
        // app variant; every other variant hides both.
        if(AppFromUtils.isTelecarecloud()) {
            tvMedicalInstitutions.setVisibility(View.VISIBLE);
            findViewById(R.id.lineMedicalInstitutions).setVisibility(View.VISIBLE);
        }else {
            tvMedicalInstitutions.setVisibility(View.GONE);
            findViewById(R.id.lineMedicalInstitutions).setVisibility(View.GONE);
        }

        tvAccountManager = (TextView) findViewById(R.id.tv_account_manager);
        tvAccountManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalSettintActivity.this, AccountManagerActivity.class);
                startActivity(intent);
            }
        });

        tvNoticeSetting = findViewById(R.id.tvNoticeSetting);
        tvNoticeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalSettintActivity.this, NoticeSettingActivity.class);
                startActivity(intent);
            }
        });
        tvS68OverLimit = findViewById(R.id.tvS68OverLimit);
        tvS68OverLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalSettintActivity.this, S68OverLimitActivity.class);
                startActivity(intent);
            }
        });

        tvLogout = (TextView) findViewById(R.id.tvLogout);
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step upload broadcast goes out as soon as logout is tapped, before the
                // confirmation dialog, so it is sent even if the user then cancels.
                sendBroadcast(new Intent("upload_sport_steps"));

                // Only the OK button starts a LogoutThread; the null cancel handler just closes
                // the dialog.
                DialogUtils.showComplexChoiceDialog(PersonalSettintActivity.this, null, getString(R.string.dialog_message_logout), getString(R.string.dialog_ok), getString(R.string.dialog_cancle), new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        new LogoutThread().start();
                    }
                }, null);
            }
        });
    }

    private class LogoutThread extends Thread {
        @Override
        public void run() {
            super.run();

            // Each message code is sent once per logout. The empty obj becomes the progress
            // dialog's text.
            Message msg13 = new Message();
            msg13.what = SHOW_PROGRESS_DIALOG;
            msg13.obj = "";
            mHandler.sendMessage(msg13);
            mIfStep = User.getInstance().getIfStep();

            try {
                // When there is no connection the server is never called: only the local target
                // model is cleared, and push unregistration and the token reset are skipped.
                boolean network = Utils.getNetWorkStatus(PersonalSettintActivity.this);
                if (network == false){
                    // offline: only clear the local data
                    try {
                        clearData();
                    }catch (Exception ex){
                        Log.e("exception", Log.getStackTraceString(ex));
                    }
                } else {
                    try {
                        LogoutPost logoutPost = new LogoutPost();
                        String uid = User.getInstance().getUid();
                        logoutPost.setUId(uid);
                        // Both branches unregister push and clear local data. Only a "true" status
                        // also logs the analytics event and stores the sample-mode flag, which is
                        // keyed by uid plus "isSampleMode", so a uid of "42" writes key
                        // "42isSampleMode".
                        if ("true".equals(HttpUtils.getLogout(logoutPost).getStatus())) {
                            GA.getInstance().onEvent("\u767b\u51fa");
                            SharedPreferencesUtil.saveBoolean(User.getInstance().getUid() + "isSampleMode", true);

                            // Push is unregistered only when both the uid and the push
                            // registration id are non-empty.
                            if (!StringUtil.isEmpty(User.getInstance().getUid()) && !StringUtil.isEmpty(User.getInstance().getjPushRegId())) {
                                hcSolutionpush(User.getInstance().getUid(), User.getInstance().getjPushRegId());
                            }
                            clearData();
                        } else {
                            if (!StringUtil.isEmpty(User.getInstance().getUid()) && !StringUtil.isEmpty(User.getInstance().getjPushRegId())) {
                                hcSolutionpush(User.getInstance().getUid(), User.getInstance().getjPushRegId());
                            }
                            clearData();
                        }
                        // The stored token is blanked only when the request and both branches
                        // finish without throwing; an exception skips it.
                        SharedPreferencesUtil.saveString("sh_token", "");
                    } catch (Exception e1) {
                        Log.e("exception", Log.getStackTraceString(e1));
                        // Any failure of the logout call becomes a toast built from error code
                        // "-1". Cleanup below still runs.
                        String content = ErrorMessageUtils.getErrorMessage(PersonalSettintActivity.this, "-1", "");
                        Message msg77 = new Message();
                        msg77.what = SHOW_TOAST_MESSAGE;
                        msg77.obj = content;
                        mHandler.sendMessage(msg77);
                    }
                }

                // remove the cached local data of the account
                try{
                    // Each group of table deletions has its own try, so a failure in one group
                    // still lets the later groups, the cookie clear and the login session logout
                    // run.
                    DaoHelper.getInstance().deleteAll(User.class);
                }catch (Exception ex){
                    Log.e("exception", Log.getStackTraceString(ex));
                }
                try {
                    DaoHelper.getInstance().deleteAll(Familycircles.class);
                    DaoHelper.getInstance().deleteAll(familySettingList.class);
                }catch (Exception ex){
                    Log.e("exception", Log.getStackTraceString(ex));
                }
                try {
                    DaoHelper.getInstance().deleteAll(UserInfoData.class);
                }catch (Exception ex){
                    Log.e("exception", Log.getStackTraceString(ex));
                }
                try {
                    DaoHelper.getInstance().deleteAll(CacheDiaryData.class);
                    DaoHelper.getInstance().deleteAll(NewDiaryData.class);
                }catch (Exception ex){
                    Log.e("exception", Log.getStackTraceString(ex));
                }
                ProxyFactory.getDefaultProxy().clearCookies();
                LoginManager.getInstance().logOut();
                // The User singleton is cleared last on the worker, after every read of its uid
                // and push id above.
                User.getInstance().clear();
            }catch (Exception ex){
                Log.e("exception", Log.getStackTraceString(ex));
            }
            // LOGOUT_SUCCESS is queued before DISMISS_PROGRESS_DIALOG and is always sent, even if
            // the cleanup threw. The handler therefore calls finish() first and then dismisses the
            // dialog.
            mHandler.sendEmptyMessage(LOGOUT_SUCCESS);
            mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
        }
    }

    private void clearData() {
        UpLoadPDCATargetModel.getInstance().clear();
    }

    /**
     * Sends the push-unregister request on a SingleTask and returns at once. uid and registerid
     * are passed in as parameters, so the request still carries them after User is cleared.
     * Failures are only logged.
     */
    private void hcSolutionpush(final String uid, final String registerid) {
        new SingleTask() {
            @Override
            public void onRun() {
                try {
                    BasePost basePost = new BasePost();
                    basePost.putParam("uid", uid);
                    basePost.putParam("registerid", registerid);
                    // The request always sends from as "0"; appFrom and pushType come from
                    // AppFromUtils constants.
                    basePost.putParam("from", "0");
                    basePost.putParam("appFrom", AppFromUtils.hcSolutionpush);
                    basePost.putParam("pushType", AppFromUtils.hcPushType);
                    HttpUtils.hcSolutionpush(basePost);
                } catch (Exception e1) {
                    Log.e("exception", Log.getStackTraceString(e1));
                }
            }
        }
        .execute();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case LOGOUT_SUCCESS:
                    // Runs on the main thread after logout. It drops notifications, stops step
                    // counting, drops the Firebase instance id on a thread of its own (a blocking
                    // call), and restarts the login screen as a new task.
                    FCMNotifactionService.deleteAllNotification(PersonalSettintActivity.this);
                    // stop the pedometer service
                    try{
                        // The pedometer service is stopped only when the saved flag is exactly
                        // "1"; a null or any other value leaves it running.
                        if(mIfStep != null){
                            if(mIfStep.equals("1")){
                                StepUtils.stopStepService(getApplicationContext());
                            }
                        }
                    }catch (Exception ex){
                        Log.e("exception", Log.getStackTraceString(ex));
                    }

                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // deleteInstanceId is a blocking network call and must not run on
                                // the main thread. An IOException only prints a stack trace, and
                                // the login screen is opened without waiting for it.
                                FirebaseInstanceId.getInstance().deleteInstanceId();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    try{
                        User.getInstance().clear();

                        Intent intent = new Intent();
                        intent.setClass(PersonalSettintActivity.this,LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every existing activity in the
                        // task, so pressing back on the login screen cannot return to the
                        // logged-in screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                        // Result code 100 tells the calling activity that logout happened before
                        // this screen closes.
                        setResult(100);
                        finish();
                    }catch (Exception ex){
                        Log.e("exception", Log.getStackTraceString(ex));
                    }
                    break;
                case SHOW_PROGRESS_DIALOG:
                    try {
                        // Any existing dialog is dismissed and dropped before a new one is shown,
                        // so repeated show messages never stack dialogs.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        // msg.obj must be a String, since it is cast directly; the logout thread
                        // sends "".
                        mProgressDialog = Utils.getProgressDialog(
                                PersonalSettintActivity.this, (String) msg.obj);
                        mProgressDialog.show();
                    }catch (Exception ex){
                        Log.e("exception", Log.getStackTraceString(ex));
                    }
                    break;

                case SHOW_TOAST_MESSAGE:
                    try {
                        // A null obj would throw here; the catch logs it, so no toast is shown.
                        Utils.showToast(PersonalSettintActivity.this, msg.obj.toString());
                    }catch (Exception ex){
                        Log.e("exception", Log.getStackTraceString(ex));
                    }
                    break;

                case DISMISS_PROGRESS_DIALOG:
                    try {
                        // Does nothing when no dialog exists or it is already hidden.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }catch (Exception ex){
                        Log.e("exception", Log.getStackTraceString(ex));
                    }
                    break;
            }

        }
    };
}
