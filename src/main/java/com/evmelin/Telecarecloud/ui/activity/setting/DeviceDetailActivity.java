/*
 * Shows one DeviceModel passed in as the parcelable "data", with "--" for each empty field. Delete
 * asks for confirmation and then removes the device by user id and MAC. Rename opens
 * DeviceDetailRenameActivity for a result, and the returned name is stored and shown. Back,
 * whether the button or the system key, also ends with RESULT_OK.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.MioBaseUtil;
import com.evmelin.Telecarecloud.model.DeviceModel;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.TimeUtil;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.Date;

/**
 * Details of one paired meter (J21, C21, Q21): its name, number, MAC, firmware and last sync.
 * It can be renamed or removed; either returns RESULT_OK so the device list is rebuilt.
 */
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code that onActivityResult uses to recognise the rename screen's reply.
	 */
	private static final int EDIT_DEVICE_NAME = 0x101;
	private TextView tvTitle, tvName, tvId, tvMac, tvFw, tvTime, tvRename, tvDelete;
	private ImageView imgBack;
	private Context mContext = this;
	private DeviceModel deviceModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_device_detail);
		initView();
		initValue();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		// If the extra is missing, deviceModel stays null and initValue leaves the layout's
		// default texts.
		if (getIntent() != null && getIntent().getExtras() != null) {
			deviceModel = getIntent().getExtras().getParcelable("data");
		}
		imgBack = (ImageView) findViewById(R.id.ib_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvName = (TextView) findViewById(R.id.deviceName);
		tvId = (TextView) findViewById(R.id.deviceNo);
		tvMac = (TextView) findViewById(R.id.deviceMac);
		tvFw = (TextView) findViewById(R.id.deviceFw);
		tvTime = (TextView) findViewById(R.id.deviceLastTime);
		tvRename = (TextView) findViewById(R.id.tvRename);
		tvDelete = (TextView) findViewById(R.id.delete);

		tvTitle.setText(getResources().getString(R.string.device_setting));
		imgBack.setOnClickListener(this);
		tvRename.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
	}

	/**
	 * 初始化值
	 */
	private void initValue() {
		if (deviceModel == null) return;
		tvName.setText(StringUtil.isEmpty(deviceModel.getName()) ? getString(R.string.device_no_name) : deviceModel.getName());
		tvId.setText(StringUtil.isEmpty(deviceModel.getId()) ? "--" : deviceModel.getId());
		tvMac.setText(StringUtil.isEmpty(deviceModel.getMac()) ? "--" : deviceModel.getMac());
		tvFw.setText(StringUtil.isEmpty(deviceModel.getFw()) ? "--" : deviceModel.getFw());
		// The time must be a decimal string of epoch milliseconds, because it goes through
		// Long.parseLong into a Date and is then formatted as year/month/day hour:minute.
		tvTime.setText(!StringUtil.isEmpty(deviceModel.getTime()) ?
				TimeUtil.date2String("yyyy/MM/dd HH:mm", new Date(Long.parseLong(deviceModel.getTime()))) : "--");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// Back always reports RESULT_OK, renamed or not, so the caller rebuilds its list
			// either way.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.delete:
			DialogUtils.showComplexChoiceDialog(
				mContext, null, new SpannableString(getResources().getString(R.string.device_delete_warn2)),
				getResources().getString(R.string.dialog_ok),
				getResources().getString(R.string.dialog_cancle),
				null,
				new MyDialogClickInterface() {
					@Override
					public void onClick() {
						// Deletion is keyed by the current user's uid and the device MAC, and only
						// runs after the dialog's confirm button is tapped.
						MioBaseUtil.deleteDeviceInfo(User.getInstance().getUid(), deviceModel.getMac());
						setResult(RESULT_OK);
						finish();
					}
				},
				null,
				null);
			break;
		case R.id.tvRename:
			// A missing name is sent as "" rather than null, so the rename screen always receives
			// a string extra.
			startActivityForResult(new Intent(mContext, DeviceDetailRenameActivity.class)
				.putExtra("device_name", StringUtil.isEmpty(deviceModel.getName()) ? "" : deviceModel.getName()),
				EDIT_DEVICE_NAME);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled rename returns here and leaves both the stored and the shown name untouched.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == EDIT_DEVICE_NAME && intent != null && deviceModel != null) {
			String name = intent.getStringExtra("device_name");
			// The stored name is updated first and the label afterwards. An empty returned name is
			// still stored, but it is shown as the "no name" text.
			MioBaseUtil.updateDeviceName(User.getInstance().getUid(), deviceModel.getMac(), name);
			tvName.setText(StringUtil.isEmpty(name) ? getString(R.string.device_no_name) : name);
		}
	}

	@Override
	public void onBackPressed() {
		// Routing the system back key through the back button makes it take the same setResult
		// path.
		imgBack.performClick();
	}
}
