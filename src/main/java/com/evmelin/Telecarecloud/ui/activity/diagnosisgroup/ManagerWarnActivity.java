/*
 * Hosts either the warning-list fragment or the manager-menu fragment in R.id.container, chosen by
 * the "showFragment" extra. Each fragment shown through setFragment replaces the current one and
 * is pushed onto the back stack under its tag. onBackPressed finishes the activity when only one
 * entry remains instead of popping it, so back never leaves the container empty.
 */
package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.evmelin.Telecarecloud.BaseFragmentActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.fragment.ManagerMenuFragment;
import com.evmelin.Telecarecloud.ui.fragment.ManagerWarnListFragment;

public class ManagerWarnActivity extends BaseFragmentActivity {
    private FragmentManager mFragmentManager;
    private String showFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_manager_warn);
        init();
    }

    private void init() {
        if (getIntent() != null) {
            showFragment = getIntent().getStringExtra("showFragment");
        }
        mFragmentManager = getFragmentManager();
        // Any value other than this exact string, including a missing extra, opens the menu
        // fragment.
        if ("ManagerWarnListFragment".equals(showFragment)) {
            setFragment(new ManagerWarnListFragment(), "ManagerWarnListFragment");
        } else {
            setFragment(new ManagerMenuFragment(), "mainFragment");
        }

    }

    public void setFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment, tag);
        // The first fragment is pushed too, which is what makes the count-of-one check in
        // onBackPressed close the activity rather than pop to an empty screen.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // With two or more entries, back returns to the previous fragment instead.
        if (mFragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            mFragmentManager.popBackStack();
        }
    }
}
