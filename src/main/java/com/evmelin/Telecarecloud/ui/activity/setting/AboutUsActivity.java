package com.evmelin.Telecarecloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.user.WebviewActivity;
import com.evmelin.Telecarecloud.utils.AppUtil;
import com.evmelin.Telecarecloud.utils.Utils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements OnClickListener {

    private Button btnAgreement;

    private Button btnPrivacy, btnReportProblem;

    private TextView tvCopyright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GA.getInstance().onScreenView("關於我們");
        setContentView(R.layout.activity_about_us);

        setTitle(R.string.about_us);
        // initView must run after setContentView, because every findViewById lookup it makes reads
        // the layout set just above and would return null before it.
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        btnAgreement = (Button) findViewById(R.id.btnAgreement);
        btnPrivacy = (Button) findViewById(R.id.btnPrivacy);
        tvCopyright = (TextView) findViewById(R.id.tvCopyright);
        btnReportProblem = (Button) findViewById(R.id.btnReportProblem);

        btnAgreement.setOnClickListener(this);
        btnPrivacy.setOnClickListener(this);
        btnReportProblem.setOnClickListener(this);

        TextView tvVersion = (TextView) findViewById(R.id.soft_version);

        // The version label is the localized prefix followed directly by the version name from
        // AppUtil, with no separator added here.
        tvVersion.setText(getString(R.string.soft_version) + AppUtil.getVersionName(this));
        tvCopyright.setText(String.format(getString(R.string.about_us_copyright), "2021"));

        // The back button gets its own listener here instead of going through onClick, so it has
        // no case in the switch below.
        findViewById(R.id.ib_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAgreement:
                // The tap is logged and the agreement screen started only when Utils reports a
                // network connection; otherwise the user sees only the network warning.
                if (Utils.getNetWorkStatus(this)) {
                    GA.getInstance().onEvent("查看用戶協議");
                    startActivity(new Intent(AboutUsActivity.this, UserAgreementActivity.class));
                } else {
                    Utils.showToast(this, getString(R.string.network_warning2));
                }

                break;
            case R.id.btnPrivacy:
                if (Utils.getNetWorkStatus(this)) {
                    Intent intent = new Intent(AboutUsActivity.this, WebviewActivity.class);
                    String newLanguage = Utils.getNewLanguage();
                    // The address is BASE_URL followed by privacyYun?language= and the current
                    // language value, so a value L yields BASE_URL + "privacyYun?language=L";
                    // web_url and web_title are the keys under which the address and the page
                    // title are handed over.
                    intent.putExtra("web_url", HttpConfig.BASE_URL + "privacyYun?" + "language=" + newLanguage);
                    intent.putExtra("web_title", getString(R.string.privacy_right));
                    startActivity(intent);
                } else {
                    Utils.showToast(this, getString(R.string.network_warning2));
                }

                break;
            case R.id.btnReportProblem:
                GA.getInstance().onEvent("查看問題回饋");
                // Unlike the two buttons above, problem reporting starts without checking the
                // network.
                startActivity(new Intent(this, ReportProblemActivity.class));
                break;
        }
    }
}
