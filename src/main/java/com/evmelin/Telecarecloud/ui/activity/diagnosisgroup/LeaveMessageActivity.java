/*
 * Lets the user write a message to a society and send it. A tap is dropped when ClickUtils reports
 * a fast double click, and trimmed text that is empty is rejected with a toast. Otherwise a UiTask
 * posts the society id, current uid and text. The text is stored in the content field before the
 * task starts, so onRun reads a value taken on the UI thread. A successful send shows a toast and
 * closes the screen; a failure shows an error and leaves the screen open with the text still
 * typed.
 */
package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetDoLeaveMsgPost;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * Title: LeaveMessageActivity
 * Description:留言
 */
public class LeaveMessageActivity extends BaseActivity implements
        View.OnClickListener {
    private HWEditText et_content;
    private TextView tv_commit;
    /**
     * Not cleared before a new send. A send that throws leaves null here.
     */
    BaseReturn descReturn;

    private String sid;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message);
        GA.getInstance().onScreenView("社群-留言");
        // The extra key here is "societyId"; if it is missing, null is sent unchanged.
        sid = getIntent().getStringExtra("societyId");
        setTitle(R.string.leave_a_message_title);
        et_content = (HWEditText) findViewById(R.id.et_content);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops a second tap that comes in quick succession, so one message is not sent twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        // Because the text is trimmed, input made only of spaces counts as empty and is not sent.
        content = et_content.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            Utils.showToast(this, getString(R.string.leave_message_no_empty));
            return;
        }
        DoLeaveMsgTask();
    }

    private void DoLeaveMsgTask() {
        new UiTask() {
            public void onRun() {
                GetDoLeaveMsgPost post = new GetDoLeaveMsgPost();
                post.setSocietyId(sid);
                post.setUid(User.getInstance().getUid());
                post.setMessageContent(content);
                try {
                    descReturn = HttpUtils.getDoLeaveMsg(post);
                } catch (Exception e) {
                    descReturn = null;
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }



            public void onUiRun() {
                if (descReturn == null) {
                    Utils.showToast(LeaveMessageActivity.this,
                            R.string.error_code_message_network_exception);
                } else {
                    if ("true".equals(descReturn.getStatus())) {
                        Utils.showToast(LeaveMessageActivity.this, "留言成功");
                        // Closes only on success, so after a failure the typed message stays in
                        // the box for another try.
                        LeaveMessageActivity.this.finish();
                    } else {
                        // Passes the response to handleError, then shows a message built from its
                        // code and server message.
                        ErrorMessageUtils.handleError(descReturn);
                        String msg = ErrorMessageUtils.getErrorMessage(LeaveMessageActivity.this, descReturn.getCode(), descReturn.getMessage());
                        Utils.showToast(LeaveMessageActivity.this, msg);
                    }
                }
            }
        }.execute();
    }

}
