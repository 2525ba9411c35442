package com.evmelin.Telecarecloud.ui.activity.user;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.fragment.ForgetPwdFragment;
import com.evmelin.Telecarecloud.ui.fragment.LoginFragment;
import com.evmelin.Telecarecloud.ui.fragment.RegisterFragment;

/**
 * 登录: holds the login, register and forgotten-password fragments. The first one follows the
 * intent's "GO_TO_WHAT" ("REGISTER" and "FAMILY_REGISTER" open registering, "FORGET_PASSWORD" the
 * forgotten password, anything else the login); setFragment puts another one on top, and back
 * returns to the one below. jumpData keeps the "jumpdata" that an outside caller passed, for the
 * main screen after login.
 */
public class LoginActivity extends BaseActivity {
	public static String jumpData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		if (getIntent().getStringExtra("jumpdata") != null) {
			jumpData = getIntent().getStringExtra("jumpdata");
		}
		if (savedInstanceState == null) {
			String goToWhat = getIntent().getStringExtra("GO_TO_WHAT");
			Fragment fragment;
			String tag;
			if ("REGISTER".equals(goToWhat) || "FAMILY_REGISTER".equals(goToWhat)) {
				fragment = new RegisterFragment();
				tag = "registerfragment";
			} else if ("FORGET_PASSWORD".equals(goToWhat)) {
				fragment = new ForgetPwdFragment();
				tag = "forgetpwdfragment";
			} else {
				fragment = new LoginFragment();
				tag = "loginfragment";
			}
			getFragmentManager().beginTransaction().add(R.id.fl_login_content, fragment, tag).commit();
		}
	}

	/**
	 * Shows fragment over the current one; back brings the current one again.
	 */
	public void setFragment(Fragment fragment, String tag) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_login_content, fragment, tag);
		transaction.addToBackStack(tag);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}
}
