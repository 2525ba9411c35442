/*
 * Validates three password fields on click, then sends the change on a Task and reports back
 * through mHandler. The Task builds the post, calls the server and always sends exactly one
 * message. The handler then hides the loading view and either finishes the screen or shows the
 * error. The stored user's password changes only after the server answers with status "true".
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.okhttp.model.ChangePasswordPost;
import com.evmelin.Telecarecloud.okhttp.model.ChangePasswordReturn;
import com.evmelin.Telecarecloud.thread.Task;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * 修改密码: the old password, the new one twice. Both passwords go to the server AES-encrypted,
 * as at log in; the new one is kept on the user after the server accepts it.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes that the Task's onRun sends to mHandler. Each one chooses between finishing
     * the screen and showing a toast.
     */
    private static final int CHANGE_SUCCESS = 1;
    private static final int SHOW_TOAST_MESSAGE = 2;

    private EditText etOldPassword, etNewPassword, etConfirmPassword;
    private TextView tvSure;
    /**
     * Kept as a field because it is set on click, and the Task then reads it through its
     * changePassword parameter.
     */
    private String newPassword;

    /**
     * Created on the main thread, so this Handler runs its messages there, which lets it touch
     * views and call finish. Every message hides the loading view first, matching the showLoading
     * in changePassword.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            disLoading();
            switch (msg.what) {
                case CHANGE_SUCCESS:
                    Utils.showToast(ChangePasswordActivity.this, getString(R.string.change_password_success));
                    finish();
                    break;
                case SHOW_TOAST_MESSAGE:
                    Utils.showToast(ChangePasswordActivity.this, String.valueOf(msg.obj));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setTitle(R.string.change_password);
        initView();
    }

    private void initView() {
        etOldPassword = (EditText) findViewById(R.id.etOldPassword);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        tvSure = (TextView) findViewById(R.id.tvSure);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that follow too closely, so a second request can't start while the first is
        // still loading.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvSure:
                String oldPassword = etOldPassword.getText().toString();
                newPassword = etNewPassword.getText().toString();
                String confirm = etConfirmPassword.getText().toString();
                // No trimming is done, so a password of only spaces passes this check.
                if (StringUtil.isEmpty(oldPassword) || StringUtil.isEmpty(newPassword) || StringUtil.isEmpty(confirm)) {
                    Utils.showToast(this, getString(R.string.password_empty));
                    return;
                }
                // Only the new password and its confirmation are compared; the old password is
                // checked by the server.
                if (!newPassword.equals(confirm)) {
                    Utils.showToast(this, getString(R.string.password_not_same));
                    return;
                }
                changePassword(oldPassword, newPassword);
                break;
        }
    }

    private void changePassword(final String oldPassword, final String password) {
        showLoading();
        new Task() {
            @Override
            public void onRun() {
                Message msg = new Message();
                try {
                    ChangePasswordPost post = new ChangePasswordPost();
                    post.setKEY_UID(User.getInstance().getUid());
                    // Both passwords are encrypted with the same application key before they leave
                    // the device.
                    post.setKEY_OLDPASSWORD(AES.encrypt(oldPassword, HC1Application.telecarecloud_sk));
                    post.setKEY_NEW_PASSWORD(AES.encrypt(password, HC1Application.telecarecloud_sk));
                    ChangePasswordReturn ret = HttpUtils.getChangePassword(post);
                    // Success is the literal string "true" in status; a null reply or any other
                    // status counts as failure.
                    if (ret != null && "true".equals(ret.getStatus())) {
                        // The new plain password is written to the user object and then saved
                        // through DaoHelper, so the stored user stays in step with the server.
                        User.getInstance().setPassword(password);
                        DaoHelper.getInstance().save(User.getInstance());
                        msg.what = CHANGE_SUCCESS;
                    } else {
                        // handleError is also given a null reply; the toast text then falls back
                        // to the connection error.
                        ErrorMessageUtils.handleError(ret);
                        msg.what = SHOW_TOAST_MESSAGE;
                        msg.obj = ret == null ? getString(R.string.connection_error)
                                : ErrorMessageUtils.getErrorMessage(ChangePasswordActivity.this, ret.getCode(), ret.getMessage());
                    }
                } catch (Exception e) {
                    // Any exception, encryption or network alike, shows the same connection error
                    // to the user.
                    Log.e("exception", Log.getStackTraceString(e));
                    msg.what = SHOW_TOAST_MESSAGE;
                    msg.obj = getString(R.string.connection_error);
                }
                // Exactly one message is sent on every path, so the loading view is always hidden.
                mHandler.sendMessage(msg);
            }
        }.execute();
    }
}
