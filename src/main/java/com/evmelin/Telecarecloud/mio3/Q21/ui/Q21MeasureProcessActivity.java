/*
 * Hosts the Q21 measurement screen and reads the measurement type, tool, duration and user id from
 * its intent. While the activity is alive, a receiver watches Bluetooth adapter state, registered
 * in onCreate and unregistered in onDestroy. When the adapter turns off, the receiver tells each
 * fragment reference that is set to drop its BLE connection. Leaving through the back button or
 * back key clears the Q21MioUtil lead-line callback and starts Q21PreMeasureActivity with the same
 * four parameters.
 */
package com.evmelin.Telecarecloud.mio3.Q21.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmelin.Telecarecloud.BaseFragmentActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;

public class Q21MeasureProcessActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * These field values are replaced in initData. If an extra is missing, measureTool becomes -1
	 * rather than 1, and measureUserId becomes null rather than the logged-in uid.
	 */
	private int measureType = 0;
	private int measureTool = 1;
	private int measureTime = 30;
	private String measureUserId = User.getInstance().getUid();

	private StaticMeasureProcessActivity staticFragment;
	private DynamicMeasureProcessActivity dynamicFragment;

	private FrameLayout flContainner;
	private ImageView ivReturn;

	private static int STATIC_MODE = 0;
	private static int DYNAMIC_MODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_q21_measure_process);
		
		initView();
		initData();
		setEventListener();
		// Registration comes last in onCreate, and onDestroy unregisters this same receiver
		// instance.
		regiestBluetoothBroast();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(stateChangeReceiver);
		super.onDestroy();
	}

	private void initView() {
		flContainner = (FrameLayout) findViewById(R.id.fl_container);
		ivReturn = (ImageView) findViewById(R.id.ib_back);
	}

	private void initData() {
		measureType = getIntent().getIntExtra("measureType", 0);
		measureTool = getIntent().getIntExtra("measureTool", -1);
		measureTime = getIntent().getIntExtra("measureTime", 30);
		measureUserId = getIntent().getStringExtra("measureUserId");
	}

	private void setEventListener() {
		ivReturn.setOnClickListener(this);
	}

	/**
	 * Uses add rather than replace, so each call stacks another fragment in fl_container.
	 */
	private void addFragment(Fragment fragment){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.fl_container, fragment);
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.ib_back){
			onBackPressed();
		}
	}

	// Drops the BLE connections of the active fragments when Bluetooth is switched off
	private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent without the extra yields ERROR and falls to the default branch, which does
			// nothing.
			int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
			switch (blueState) {
			// Only the off state is handled; turning on and transitional states are ignored.
			case BluetoothAdapter.STATE_OFF:
				if (staticFragment != null) {
					staticFragment.disConnectBle();
				}
				if (dynamicFragment != null) {
					dynamicFragment.disConnectBle();
				}
				break;
			default:
				break;
			}
		}
	};

	private void regiestBluetoothBroast() {
		IntentFilter filter = new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(stateChangeReceiver, filter);
	}
	
	@Override
	public void onBackPressed() {
		// The base back handling runs first, then the pre-measure screen is reopened with the
		// current parameters.
		super.onBackPressed();

		// Passing null unregisters the lead-line callback.
		Q21MioUtil.RegisterQ21LeadLineInterface(null);
		Intent intent = new Intent(Q21MeasureProcessActivity.this,
				Q21PreMeasureActivity.class);
		intent.putExtra("measureType", measureType);
		intent.putExtra("measureTool", measureTool);
		intent.putExtra("measureTime", measureTime);
		intent.putExtra("measureUserId", measureUserId);
		startActivity(intent);
	}
}
