/*
 * Shows the detail of one warning and picks the fragment by the device-code extra. "Q21" gets the
 * ECG detail fragment, "S68" the S68 detail fragment, and any other code, including null, the
 * general detail fragment. Each fragment gets diaryId and typeId as arguments; the S68 one also
 * gets a set of user and time extras copied from the intent. The fragment is added once into
 * R.id.fragment_container without a back-stack entry, and the header back button closes the
 * activity.
 */
package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseFragmentActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.fragment.ManagerECGWarnDetailFragment;
import com.evmelin.Telecarecloud.ui.fragment.ManagerWarnDetailFragment;
import com.evmelin.Telecarecloud.ui.fragment.ManagerWarnS68DetailFragment;

public class ManagerWarnDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tvTitle;
    private ImageView back;
    private FragmentManager mFragmentManager;
    /**
     * Read straight from intent extras; any of them may be null and is passed on as-is.
     */
    private String diaryId, typeId, deviceCode;
    /**
     * Only the field matching the device code is created; the other two stay null.
     */
    private Fragment ecgDetailFragment, s68Fragment, normalDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_warn_detail);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        diaryId = getIntent().getStringExtra("diaryId");
        deviceCode = getIntent().getStringExtra("deviceCode");
        typeId = getIntent().getStringExtra("typeId");

        mFragmentManager = getFragmentManager();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        back = (ImageView) findViewById(R.id.ib_back);
        tvTitle.setText(R.string.warn_detail_title);
        // A new bundle is made for each call, so the keys added in the S68 branch reach only the
        // S68 fragment.
        Bundle bundle = new Bundle();
        bundle.putString("diaryId", diaryId);
        bundle.putString("typeId", typeId);

        if ("Q21".equals(deviceCode)) {
            ecgDetailFragment = new ManagerECGWarnDetailFragment();
            ecgDetailFragment.setArguments(bundle);
            setFragment(ecgDetailFragment, "ecg");
        } else if ("S68".equals(deviceCode)) {
            s68Fragment = new ManagerWarnS68DetailFragment();
            // Each extra is copied under the same key it had in the intent; a missing extra is
            // stored as null.
            bundle.putString("time", getIntent().getStringExtra("time"));
            bundle.putString("uid", getIntent().getStringExtra("uid"));
            bundle.putString("userName", getIntent().getStringExtra("userName"));
            bundle.putString("station", getIntent().getStringExtra("station"));
            bundle.putString("unit", getIntent().getStringExtra("unit"));
            bundle.putString("gender", getIntent().getStringExtra("gender"));
            bundle.putString("age", getIntent().getStringExtra("age"));
            bundle.putString("timezone", getIntent().getStringExtra("timezone"));
            bundle.putString("timezonesec", getIntent().getStringExtra("timezonesec"));
            bundle.putString("avater", getIntent().getStringExtra("avater"));
            bundle.putString("warn", getIntent().getStringExtra("warn"));
            s68Fragment.setArguments(bundle);
            setFragment(s68Fragment, "s68");
        } else {
            normalDetailFragment = new ManagerWarnDetailFragment();
            normalDetailFragment.setArguments(bundle);
            setFragment(normalDetailFragment, "detail");
        }


        back.setOnClickListener(this);
    }

    /**
     * Uses add rather than replace and records nothing on the back stack, so a second call would
     * stack another fragment over the first in the same container.
     */
    public void setFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment, tag);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            default:
                break;
        }

    }
}
