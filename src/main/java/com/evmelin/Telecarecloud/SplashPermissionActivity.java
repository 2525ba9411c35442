/*
 * Consent screen that SplashActivity opens while the needPermission preference is not yet false.
 * Yes stores false and starts SplashActivity again, which now goes past this check; No only closes
 * the screen, so the next launch shows it again. The hint text gets two clickable spans, one for
 * the privacy agreement and one for the protocol agreement. They are rebuilt on every resume,
 * using offsets picked by the current language.
 */
package com.evmelin.Telecarecloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.utils.AgreementClickableSpan;
import com.evmelin.Telecarecloud.utils.AgreementPrivacyYun;
import com.evmelin.Telecarecloud.utils.AgreementProtocolYun;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

public class SplashPermissionActivity extends BaseActivity {
    private SpannableString spannableString;
    private TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_permission);
        setTitle(R.string.splash_permission_title);
        setLeftImageGone();
        findViewById(R.id.tvNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        findViewById(R.id.tvYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.saveBoolean("needPermission", false);
                startActivity(new Intent(SplashPermissionActivity.this, SplashActivity.class));
                finish();
            }
        });
        tvHint = (TextView) findViewById(R.id.tvHint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String language = getResources().getConfiguration().locale.getLanguage();
        // Link ranges are counted from the end of the localized hint text
        if (language.equals("zh")) {
            spannableString = new SpannableString(getString(R.string.splash_permission_hint));
            // For a hint of length L, the privacy link covers characters L-11 to L-7 and the
            // protocol link L-5 to L-2, since each end is exclusive.
            spannableString.setSpan(new AgreementClickableSpan(this, new AgreementPrivacyYun(this)),
                    spannableString.length() - 11,
                    spannableString.length() - 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AgreementClickableSpan(this, new AgreementProtocolYun(this)),
                    spannableString.length() - 5,
                    spannableString.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(getString(R.string.splash_permission_hint));
            // Non-Chinese text uses wider offsets from the end: privacy covers L-45 to L-32 and
            // protocol L-26 to L-13.
            spannableString.setSpan(new AgreementClickableSpan(this, new AgreementPrivacyYun(this)),
                    spannableString.length() - 45,
                    spannableString.length() - 31,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AgreementClickableSpan(this, new AgreementProtocolYun(this)),
                    spannableString.length() - 26,
                    spannableString.length() - 12,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvHint.setText(spannableString);
        // Without LinkMovementMethod the clickable spans would not receive clicks.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
