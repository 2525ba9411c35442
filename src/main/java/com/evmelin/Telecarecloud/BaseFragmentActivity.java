/*
 * FragmentActivity counterpart of BaseActivity. It saves and restores the user and main modular
 * state through BaseActivity's static helpers, so both base classes use the same keys and rules.
 * It also shows the same permission exit hint and sets up the same title bar. removeFragments
 * drops a batch of fragments in one transaction.
 */
package com.evmelin.Telecarecloud;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.utils.PermissionUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

/**
 * 所有原始Activity的基类
 * 
 *
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
	protected ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// Same rule as BaseActivity: saved state fills a singleton only when it has no uid in
			// memory.
			BaseActivity.restoreInstanceState(savedInstanceState);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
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
		// Writes the two singleton keys that onCreate later reads through
		// BaseActivity.restoreInstanceState.
		BaseActivity.saveInstanceState(outState);
	}

	/**
	 * 开启下一个Activity
	 *
	 * @param clazz
	 * @param extras
	 */
	/**
	 * Removes the given fragments (null ones are skipped), so a screen that builds its tab
	 * fragments again keeps none of the old ones added.
	 */
	protected void removeFragments(Fragment... fragments) {
		// All removals share one transaction, so they are applied together on a single commit.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : fragments) {
			if (fragment != null) {
				transaction.remove(fragment);
			}
		}
		// commitAllowingStateLoss does not throw when called after the activity state was saved,
		// but the removal may then be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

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

		((TextView) findViewById(R.id.tv_title)).setText(title);
		// The layout must contain ib_back; tapping it finishes with RESULT_OK, as in BaseActivity.
		findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);

		((TextView) findViewById(R.id.tv_title)).setText(titleId);
		findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}
	public void setLeftImageGone(){
		// This local hides the protected imageView field, which this method leaves unchanged.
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
		relativeLayout.setBackgroundColor(Color.parseColor("#00000000"));
	}
	public void setTextWhite(){
		((TextView) findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#FFFFFF"));
		((TextView) findViewById(R.id.tv_title_right)).setTextColor(Color.parseColor("#FFFFFF"));
		((ImageView)findViewById(R.id.ib_back)).setImageResource(R.drawable.white_arrow_left);

	}
}
