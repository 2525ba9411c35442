/*
 * Shows a society invitation and lets the user accept it, but only while the user-agreement box is
 * checked. The check state is kept in isChecked and copied onto ivSelect's selected state. The
 * agreement link opens WebviewActivity, cancel closes the screen, and submit posts the society id
 * and current uid through a UiTask. The request runs in onRun and onUiRun reads its result from a
 * field of the task, so a call that throws reaches the UI step as a null result and a network
 * toast.
 */
package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseFragmentActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.user.WebviewActivity;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

public class InviteDetailActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Intent extra key for the society id; the same literal is also used as the request parameter
     * name in hcAgreejoinfamilyinvitations.
     */
    public static final String SOCIETY_ID="societyld";
    ImageView ivSelect;
    TextView tvAgreement;
    TextView btnCancel;
    TextView btnSubmit;
    /**
     * Starts true to match ivSelect.setSelected(true) in initView; the two must stay in step
     * because toggleCheck flips this flag and copies it onto the image.
     */
    private boolean isChecked=true;
    private String mSocietyId;
    private View fl_read;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set and may be null if the caller left out the extra; it is
        // sent to the server unchanged.
        mSocietyId = getIntent().getStringExtra(SOCIETY_ID);
        setContentView(R.layout.activity_invite_detail);
        setTitle("邀請詳情");
        initView();
    }

    private void initView()
    {
        ivSelect=(ImageView) findViewById(R.id.iv_select);
        fl_read=findViewById(R.id.fl_read);
        tvAgreement=(TextView) findViewById(R.id.tv_agreement);
        btnCancel=(TextView) findViewById(R.id.btn_cancel);
        btnSubmit=(TextView) findViewById(R.id.btn_submit);
        tvAgreement.setOnClickListener(this);
        // Tapping anywhere in the fl_read area toggles the check, not only the image itself.
        fl_read.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        ivSelect.setSelected(true);
    }

    private void toggleCheck()
    {
        isChecked=!isChecked;
        ivSelect.setSelected(isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_agreement:
                GA.getInstance().onScreenView("用戶協議");
                Bundle mBundle=new Bundle();
                // The page address is the server base URL with a fixed path appended.
                mBundle.putString("web_url", HttpConfig.BASE_URL+"protocolYun");
                mBundle.putString("web_title", getString(R.string.read_agreement));
                startActivity(WebviewActivity.class, mBundle);
                break;

            case R.id.fl_read:
                toggleCheck();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_submit:
                // With the box cleared, submit shows a toast and sends no request.
                if (!isChecked){
                    Utils.showToast(InviteDetailActivity.this,"您未同意全家寶/遠距照護雲用戶協議。");
                }else {
                    hcAgreejoinfamilyinvitations();
                }
                break;
        }
    }

    /**
     * 用戶同意加入社群邀請
     */
    private void hcAgreejoinfamilyinvitations() {
        new UiTask() {
            // Stays null when the call throws, and onUiRun treats that as a network failure.
            BaseReturn baseReturn = null;

            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("societyld", mSocietyId);
                post.putParam("uid", User.getInstance().getUid());
                try {
                    baseReturn = HttpUtils
                            .hcAgreejoinfamilyinvitations(post);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }


            public void onUiRun() {
                if (baseReturn == null) {
                    Utils.showToast(InviteDetailActivity.this, R.string.error_code_message_network_exception);
                } else {
                    // Status is compared as the string "true"; any other value, null included,
                    // takes the error branch.
                    if ("true".equals(baseReturn.getStatus())) {
                        startActivity(new Intent(InviteDetailActivity.this,InviteSuccessActivity.class));
                        // Closes this screen after starting the success screen, so going back does
                        // not return to the invitation.
                        finish();
                    } else {
                        // The response goes through handleError first, then the server's message
                        // is shown as it came.
                        ErrorMessageUtils.handleError(baseReturn);
                        String msg = baseReturn.getMessage();
                        Utils.showToast(InviteDetailActivity.this, msg);
                    }
                }
            }
        }.execute();
    }
}
