/*
 * Account management screen that binds its title view with ButterKnife and opens the password
 * change or account binding screen from taps. Its click handling is attached by the generated
 * binding class, which forwards each bound view's clicks to onClick.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.user.ChangeBindAccountActivity;

/**
 * 账号管理
 */

public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        // Binding must follow setContentView, since the generated binding looks up views in the
        // layout set there.
        ButterKnife.bind(this);

        setTitle(R.string.account_manager);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // The title text is set on the bound view as well as through setTitle above.
        title.setText(R.string.account_manager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ib_back:
                finish();
                break;
            //修改密码
            case R.id.tvChangePassword:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.account_bind:
                startActivity(new Intent(this, ChangeBindAccountActivity.class));
                break;
        }
    }
}
