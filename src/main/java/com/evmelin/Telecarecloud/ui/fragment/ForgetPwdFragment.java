package com.evmelin.Telecarecloud.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.HWEditText;

/**
 * 忘记密码: the screen that LoginActivity shows from the login screen's "forgot password". The
 * phone typed on the login screen comes in the argument "phone". Back returns to the login screen.
 */
public class ForgetPwdFragment extends Fragment {
	private HWEditText etPhone;
	private TextView tvTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_forget_pwd, container, false);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText(R.string.account_forget_password_title);
		etPhone = (HWEditText) view.findViewById(R.id.etPhone);
		Bundle bundle = getArguments();
		if (bundle != null && bundle.getString("phone") != null) {
			etPhone.setText(bundle.getString("phone"));
		}
		view.findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		return view;
	}
}
