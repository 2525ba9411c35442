/*
 * Shows an agreement page in a WebView and lets the signed-in user accept or refuse it. The page
 * address and title come from the intent extras. Opening the screen calls setReadAgreement with
 * true for the current user id; only confirming the agree dialog sets it back to false, opens the
 * main screen and keeps the user. Leaving any other way flags a return to the login fragment, and
 * onDestroy then clears the in-memory user and deletes the stored User records.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SplashActivity;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.utils.LoginUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

public class UserAgreementWebviewActivity extends BaseActivity implements
		View.OnClickListener {
	private WebView mWebView;
	private String mWebUrl, mWebTitle;
	private ImageView ib_back;
	private Button btnReject, btnAgree;

	/**
	 * Stays true unless the agree confirmation runs. onDestroy uses it to decide whether the
	 * signed-in user is wiped.
	 */
	private boolean isClearUserClazz = true;

	public static interface FinishLogin {
		public void finish();
	}



	/**
	 * Static hook assigned outside this class. When non-null, it is called after agreeing so
	 * another screen can finish as well. Because it is static, it outlives this activity until it
	 * is reassigned.
	 */
	public static FinishLogin finishLogin;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement_webview);
		LoginUtils.setReadAgreement(User.getInstance().getUid(), true);
		getWebData();
		initView();
		showWeb();
	}

	@Override
	protected void onDestroy() {
		if (isClearUserClazz) {
			User.getInstance().clear();
			DaoHelper.getInstance().deleteAll(User.class);
		}
		super.onDestroy();
	}

	private void getWebData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Either extra may be missing. A null or empty URL means showWeb loads nothing.
			mWebUrl = intent.getStringExtra("web_url");
			mWebTitle = intent.getStringExtra("web_title");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		setTitle(mWebTitle);

		ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginUtils.saveISUserAgreeemntWebReturnLoginFragment(true);
				finish();
			}
		});

		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

		btnReject = (Button) findViewById(R.id.btnReject);
		btnAgree = (Button) findViewById(R.id.btnAgree);
		btnReject.setOnClickListener(this);
		btnAgree.setOnClickListener(this);

	}

	private void showWeb() {
		if (!TextUtils.isEmpty(mWebUrl))
			mWebView.loadUrl(mWebUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnReject:
			LoginUtils.saveISUserAgreeemntWebReturnLoginFragment(true);
			finish();

			break;
		case R.id.btnAgree:
			Utils.showProtocalChoiceDialog(this,
					getString(R.string.protocal_title),
					getString(R.string.protocal_message),
					getString(R.string.protocal_agree),
					getString(R.string.dialog_cancle),
					new MyDialogClickInterface() {

						@Override
						public void onClick() {
							LoginUtils.setReadAgreement(
									User.getInstance().getUid(), false);
							SplashActivity.updateTag = true;
							Intent intent = new Intent(
									UserAgreementWebviewActivity.this,
									MainActivityNew.class).addFlags(
									Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// Only a first login that is not a family registration picks a start
							// mode from the source. Source "2" adds custom_type "clinic", "1" adds
							// "group", and "0" turns on sample mode for this uid; any other source
							// adds nothing.
							if ("1".equals(User.getInstance().getIsFirstLogin())
									&& "0".equals(User.getInstance()
											.getIsfamilyRegister())) {
								if ("2".equals(User.getInstance().getSource())) {
									intent.putExtra("custom_type", "clinic");
								} else if ("1".equals(User.getInstance()
										.getSource())) {
									intent.putExtra("custom_type", "group");
								} else if ("0".equals(User.getInstance()
										.getSource())) {
									SharedPreferencesUtil.saveBoolean(User.getInstance().getUid() + "isSampleMode", true);
								}
							}
							startActivity(intent);
							// Cleared before finish so that onDestroy keeps the user who just
							// agreed.
							isClearUserClazz = false;
							if (finishLogin != null) {
								finishLogin.finish();
							}
							finish();
						}
					}, new MyDialogClickInterface() {

						// Cancel only closes the dialog, and the user stays on this screen.
						@Override
						public void onClick() {

						}
					});

			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Back is handled like reject: it flags the return to the login fragment, and onDestroy
		// then clears the user.
		LoginUtils.saveISUserAgreeemntWebReturnLoginFragment(true);
		super.onBackPressed();
	}
}
