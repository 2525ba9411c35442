/*
 * Lets the user send a prepared report by email. The subject and HTML body arrive as intent extras
 * and are only displayed. The address the user types is checked for emptiness and against
 * HC1Application.emailFormat. sendMail then posts uid, address, subject and body through
 * HttpUtils.hcSendemail in a UiTask. A progress dialog covers the request, each outcome is
 * reported with a toast, and only success closes the screen.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.regex.Pattern;

/**
 * 匯出到郵件: the export screens hand over the mail's subject ("emailtheme") and its HTML body
 * with the report link ("emailContent"); the user enters the address and the server sends the
 * mail (api/hcSendemail).
 */
public class ExportMailActivity extends BaseActivity implements View.OnClickListener {

    private EditText etEmail;
    private String mTheme;
    private String mContent;
    /**
     * Written in onRun and read in onUiRun. Null means no answer arrived.
     */
    private BaseReturn mReturn;
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_mail);
        mTheme = getIntent().getStringExtra("emailtheme");
        mContent = getIntent().getStringExtra("emailContent");
        initView();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.export_mail);
        findViewById(R.id.ib_back).setOnClickListener(this);
        etEmail = (EditText) findViewById(R.id.etEmail);
        TextView tvTheme = (TextView) findViewById(R.id.tvTheme);
        TextView tvContent = (TextView) findViewById(R.id.tvContent);
        // Missing extras are shown as empty text rather than causing an error.
        tvTheme.setText(mTheme == null ? "" : mTheme);
        // The body is HTML, so it is rendered here instead of showing raw tags.
        tvContent.setText(Html.fromHtml(mContent == null ? "" : mContent));
        findViewById(R.id.tvSend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too-quick repeats are ignored, for the back button as
        // well as send.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.tvSend) {
            // The input is trimmed, so spaces around the address neither fail the format check nor
            // reach the server.
            String email = etEmail.getText().toString().trim();
            if (StringUtil.isEmpty(email)) {
                Utils.showToast(this, getString(R.string.export_mail_empty));
                return;
            }
            // Pattern.matches requires the whole address to fit the pattern, not just part of it.
            if (!Pattern.matches(HC1Application.emailFormat, email)) {
                Utils.showToast(this, getString(R.string.export_mail_format_error));
                return;
            }
            sendMail(email);
        }
    }

    private void sendMail(final String email) {
        mProgressDialog = Utils.getProgressDialog(this, getString(R.string.export_mail_sending));
        mProgressDialog.show();
        new UiTask() {
            @Override
            public void onRun() {
                BasePost basePost = new BasePost();
                basePost.putParam("uid", User.getInstance().getUid());
                basePost.putParam("email", email);
                basePost.putParam("emailtheme", mTheme);
                basePost.putParam("emailContent", mContent);
                mReturn = HttpUtils.hcSendemail(basePost);
            }

            @Override
            public void onUiRun() {
                // The dialog is dismissed before any toast, and only if it is still showing.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (mReturn == null) {
                    Utils.showToast(ExportMailActivity.this, getString(R.string.connection_error));
                } else if (!mReturn.isSuccessful()) {
                    // A server failure is turned into a message from its code. The screen stays
                    // open, so the user can correct the address or send again.
                    Utils.showToast(ExportMailActivity.this, ErrorMessageUtils.getErrorMessage(ExportMailActivity.this, mReturn.getCode()));
                } else {
                    Utils.showToast(ExportMailActivity.this, getString(R.string.export_mail_sent));
                    finish();
                }
            }
        }.execute();
    }
}
