/*
 * Base for the app's plain activities: it keeps the logged-in user and main modular state across
 * recreation, shows an exit hint when the stored "needPermission" flag is false, and wires the
 * shared title bar. On save, the User and MainModular singletons go into the bundle. On create,
 * each is read back only when its in-memory copy has no uid. One ShareLoadingDialog per activity
 * is created on first use and reused by showLoading, showLoadingWithEmpty and disLoading.
 */
package com.evmelin.Telecarecloud;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ui.view.ShareLoadingDialog;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModular;
import com.evmelin.Telecarecloud.utils.PermissionUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

/**
 * 所有原始Activity的基类
 * 
 *
 */
public abstract class BaseActivity extends Activity {
	public ShareLoadingDialog mLoadingDialog;
	public TextView titleTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// A non-null bundle means the activity is being recreated, possibly in a new process
			// where the singletons start empty.
			restoreInstanceState(savedInstanceState);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The flag defaults to true, so the hint shows only after something has stored false for
		// it.
		if (!SharedPreferencesUtil.getBoolean("needPermission", true)) {
			PermissionUtils.showExitHintForNoGranted(this);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveInstanceState(outState);
	}

	/**
	 * Static and package-visible so BaseFragmentActivity writes the same two keys, which
	 * restoreInstanceState reads back under the same names.
	 */
	static void saveInstanceState(Bundle outState) {
		outState.putSerializable("logined_user", User.getInstance());
		outState.putParcelable("main_modular", MainModular.getInstance());
	}

	static void restoreInstanceState(Bundle savedInstanceState) {
		// 仅在当前无Uid时从保存的状态恢复
		if (TextUtils.isEmpty(User.getInstance().getUid())) {
			// A user already loaded in memory, such as one from a fresh login, is not replaced by
			// the older saved copy.
			User.onRestoreInstanceState((User) savedInstanceState.getSerializable("logined_user"));
		}

		if (TextUtils.isEmpty(MainModular.getInstance().getUid())) {
			MainModular.onRestoreInstanceState((MainModular) savedInstanceState.getParcelable("main_modular"));
		}
	}

	/**
	 * 开启下一个Activity
	 * 
	 * @param clazz
	 * @param extras
	 */
	public void startActivity(Class<?> clazz, Bundle extras) {
		Intent intent = new Intent(this, clazz);
		if (null != extras) {
			intent.putExtras(extras);
		}
		this.startActivity(intent);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// findViewById returns null when the layout has no tv_title, so call this only after
		// setContentView with a layout that holds tv_title and ib_back.
		titleTv= (TextView) findViewById(R.id.tv_title);
		titleTv.setText(title);
		findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back tap also reports RESULT_OK to a caller that started this activity for a
				// result.
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}
	
	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		titleTv= (TextView) findViewById(R.id.tv_title);
		titleTv.setText(titleId);
		findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}
	public void setLeftImageGone(){
		ImageView imageView=(ImageView) findViewById(R.id.ib_back);
		if (imageView==null){
			return;
		}
		imageView.setVisibility(View.GONE);
	}
	public void setTitleBGNull(){
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rlTitleBar);
		if (relativeLayout == null) {
			return;
		}
		// #00000000 is ARGB with zero alpha, which is fully transparent.
		relativeLayout.setBackgroundColor(Color.parseColor("#00000000"));
	}
	public void setTextWhite(){
		((TextView) findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#FFFFFF"));
		((TextView) findViewById(R.id.tv_title_right)).setTextColor(Color.parseColor("#FFFFFF"));
		((ImageView)findViewById(R.id.ib_back)).setImageResource(R.drawable.white_arrow_left);

	}

	public void showLoading() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new ShareLoadingDialog(this);
			mLoadingDialog.getWindow().setGravity(Gravity.CENTER);
		}

		// Returning here keeps the same dialog from being shown twice when calls overlap.
		if (mLoadingDialog.isShowing()) {
			return;
		}

		mLoadingDialog.show("");
	}

	public void showLoadingWithEmpty() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new ShareLoadingDialog(this);
			mLoadingDialog.getWindow().setGravity(Gravity.CENTER);
		}

		if (mLoadingDialog.isShowing()) {
			return;
		}

		mLoadingDialog.showWithEmpty("");
	}

	public void disLoading() {
		// No dialog is created once the activity is finishing.
		if (isFinishing() && mLoadingDialog == null) {
			return;
		}

		if (mLoadingDialog == null) {
			mLoadingDialog = new ShareLoadingDialog(this);
		}
		if (!mLoadingDialog.isShowing()) {
			return;
		}

		mLoadingDialog.dimiss();
	}
}
