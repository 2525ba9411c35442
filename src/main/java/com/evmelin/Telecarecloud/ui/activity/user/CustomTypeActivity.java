/*
 * Shows a picture for one customer type, chosen by the "type" extra, and sends the user on from
 * it. The "from" extra picks the flow. When it is "setting_guide", a skip link appears, the
 * entrance button gets a check-again label, and confirming returns to the type selection screen.
 * Otherwise confirming opens the main screen. Back always returns to the type selection screen,
 * and every route ends with finish(), so this activity closes behind the next one.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

/**
 * 类型详情
 */
public class CustomTypeActivity extends BaseActivity implements View.OnClickListener {
    private String mFrom;
    private String mType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_type);

        Intent intent = getIntent();
        if (intent != null) {
            mFrom = intent.getStringExtra("from");
            mType = intent.getStringExtra("type");
        }
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
        if ("setting_guide".equals(mFrom)) {
            TextView tvJump = (TextView) findViewById(R.id.tv_title_right);
            tvJump.setText(R.string.jump);
            tvJump.setVisibility(View.VISIBLE);
            tvJump.setOnClickListener(this);
        }
        ImageView ivPicture = (ImageView) findViewById(R.id.ivPicture);
        // A type other than clinic, group or general leaves the picture unset.
        if ("clinic".equals(mType)) {
            ivPicture.setBackgroundResource(R.drawable.custom_type_clinic);
        } else if ("group".equals(mType)) {
            ivPicture.setBackgroundResource(R.drawable.custom_type_group);
        } else if ("general".equals(mType)) {
            ivPicture.setBackgroundResource(R.drawable.custom_type_general);
        }
        Button btEntrance = (Button) findViewById(R.id.btEntrance);
        if ("setting_guide".equals(mFrom)) {
            btEntrance.setText(R.string.check_once_more);
        }
        btEntrance.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores the tap when ClickUtils reports it as a fast repeat of the previous one.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.btEntrance:
                confirm();
                break;
            // The skip link is only made visible in the setting guide flow, and it just closes
            // this screen.
            case R.id.tv_title_right:
                finish();
                break;
        }
    }

    private void confirm () {
        if ("setting_guide".equals(mFrom)) {
            gotoSelectCustomTypeActivity();
        } else {
            Intent intent = new Intent(CustomTypeActivity.this, MainActivityNew.class);
            if ("clinic".equals(mType)) {
                intent.putExtra("custom_type", "clinic");
            } else if ("group".equals(mType)) {
                intent.putExtra("custom_type", "group");
            } else if ("general".equals(mType)) {
                // General passes no extra. It stores a per-user flag keyed by the uid followed by
                // "isSampleMode", so MainActivityNew starts with no custom_type. Any unknown type
                // also starts it with no extra and no flag.
                SharedPreferencesUtil.saveBoolean(User.getInstance().getUid() + "isSampleMode", true);
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Overridden so back never simply pops this screen: in both flows it goes to the type
     * selection screen.
     */
    @Override
    public void onBackPressed() {
        gotoSelectCustomTypeActivity();
    }

    /**
     * Gives the selection screen the same from value, plus the user's service ids as its selected
     * items, then closes this screen.
     */
    private void gotoSelectCustomTypeActivity() {
        Intent intent = new Intent(CustomTypeActivity.this, SelectCustomTypeActivity.class);
        intent.putExtra("from", mFrom);
        intent.putExtra("selected_items", User.getInstance().getServiceids());
        startActivity(intent);
        finish();
    }
}
