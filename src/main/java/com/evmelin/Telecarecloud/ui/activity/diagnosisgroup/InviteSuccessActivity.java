package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * Shown after the member agreed to a group invitation (InviteDetailActivity): a tip and an OK
 * button that closes it.
 */
public class InviteSuccessActivity extends BaseActivity implements View.OnClickListener {
    private View bt_ok;
    private TextView tv_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_success);
        setTitle(R.string.invite_success_title);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_tips.setText(R.string.invite_success_tip);
        bt_ok = findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_ok) {
            finish();
        }
    }
}
