/*
 * Shows a diagnosis group's address from intent extras and one action button whose role depends on
 * the extra "isJoin". When isJoin is "0", the button sends a join application in a background
 * UiTask. On success it opens JoinGroupActivity, returns RESULT_OK and closes. Otherwise the
 * button opens ChatActivity for the group. The extras read in onCreate are the only state, and the
 * task's result is handled on the UI thread in onUiRun.
 */
package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseFragmentActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.ApplyDignosisSocientyPost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * A diagnosis group opened from the group list (MoreGroupAdapter): its place, and either a button
 * to apply to join it (isJoin "0"; a sent application opens JoinGroupActivity) or one to talk with
 * its care team (ChatActivity).
 */
public class GroupDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private String societyId;
    private String isJoin;
    private String isDoctor;
    private TextView tvAddress;
    private TextView btAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        setTitle(R.string.group_detail_title);
        societyId = getIntent().getStringExtra("societyId");
        isJoin = getIntent().getStringExtra("isJoin");
        isDoctor = getIntent().getStringExtra("isDoctor");
        tvAddress = (TextView) findViewById(R.id.tv_address);
        btAction = (TextView) findViewById(R.id.bt_action);
        tvAddress.setText(getIntent().getStringExtra("address"));
        // The "0".equals form tolerates null: a missing isJoin selects the chat label here and the
        // chat branch in onClick.
        btAction.setText("0".equals(isJoin) ? R.string.group_detail_apply : R.string.group_detail_chat);
        btAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.bt_action) {
            return;
        }
        if ("0".equals(isJoin)) {
            applyTask();
        } else {
            // The activity title is passed as doctorName, with an empty doctorUid, and isDoctor
            // becomes a boolean that is true only for the string "1".
            startActivity(new Intent(this, ChatActivity.class).putExtra("societyId", societyId)
                    .putExtra("doctorName", getTitle().toString()).putExtra("doctorUid", "")
                    .putExtra("isDoctor", "1".equals(isDoctor)));
        }
    }

    private void applyTask() {
        new UiTask() {
            // Stays null when the request throws, which onUiRun reports as a network error.
            BaseReturn baseReturn = null;

            @Override
            public void onRun() {
                try {
                    ApplyDignosisSocientyPost post = new ApplyDignosisSocientyPost();
                    post.setUid(User.getInstance().getUid());
                    post.setSocietyId(societyId);
                    post.setRealname(User.getInstance().getRealname());
                    // The application reason is always sent empty.
                    post.setApplyReson("");
                    baseReturn = HttpUtils.applyDignosisSociety(post);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // The result may arrive after the user has left the screen; in that case no toast
                // or navigation happens.
                if (isFinishing()) {
                    return;
                }
                if (baseReturn == null) {
                    Utils.showToast(GroupDetailActivity.this, R.string.error_code_message_network_exception);
                } else if ("true".equals(baseReturn.getStatus())) {
                    startActivity(new Intent(GroupDetailActivity.this, JoinGroupActivity.class));
                    // The join page is started first, and RESULT_OK is set before finish so that
                    // the caller receives it.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A status other than "true" shows the server's code and message, mapped
                    // through ErrorMessageUtils.
                    Utils.showToast(GroupDetailActivity.this,
                            ErrorMessageUtils.getErrorMessage(GroupDetailActivity.this, baseReturn.getCode(), baseReturn.getMessage()));
                }
            }
        }.execute();
    }
}
