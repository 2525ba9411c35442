/*
 * Shows three choices wired to one click handler. The handler maps the tapped view to a type
 * string, opens CustomTypeActivity with that type and the incoming "from" extra, then closes this
 * screen.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * 选择类型: the user picks how the app is used (with a clinic, with a group, or on one's own);
 * each choice opens its CustomTypeActivity page, passing on "from".
 */
public class SelectCustomTypeActivity extends BaseActivity implements View.OnClickListener {
    private String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_custom_type);
        setTitle(R.string.select_custom_type_title);
        // This is null when the caller sets no "from", and it is passed on as is.
        mFrom = getIntent().getStringExtra("from");
        findViewById(R.id.tv_type_clinic).setOnClickListener(this);
        findViewById(R.id.tv_type_group).setOnClickListener(this);
        findViewById(R.id.tv_type_general).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String type;
        switch (v.getId()) {
            case R.id.tv_type_clinic:
                type = "clinic";
                break;
            case R.id.tv_type_group:
                type = "group";
                break;
            // Covers tv_type_general and any other view this handler is attached to.
            default:
                type = "general";
                break;
        }
        Intent intent = new Intent(this, CustomTypeActivity.class);
        intent.putExtra("from", mFrom);
        intent.putExtra("type", type);
        startActivity(intent);
        // Finishing removes this screen, so going back from the next page skips it.
        finish();
    }
}
