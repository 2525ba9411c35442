/*
 * Shows the stored details of one device, taken from the Parcelable "data" extra: number, MAC,
 * firmware, BLE version and last-use time. It shows an extra section for type "T88". For
 * non-Chinese languages it uses smaller text and an English month pattern. The close icon and the
 * back key both return RESULT_OK and finish. A rename result is saved through MioBaseUtil under
 * the user's uid and the device MAC. A click on the delete id asks for confirmation before
 * removing the stored device.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.MioBaseUtil;
import com.evmelin.Telecarecloud.model.DeviceModel;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.TimeUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewDeviceDetailActivity extends BaseActivity implements View.OnClickListener {

	private static final int EDIT_DEVICE_NAME = 0x101;
	private TextView tvTitle, tvId, tvMac, tvFw, tvBle, tvTime ,tvIdTitle, tvMacTitle, tvFwTitle, TvBleTitle, TvTimeTitle;
	private ImageView imgBack, imgClose;
	private TextView tvRename;
	private RelativeLayout rlRoot;
	private Context mContext = this;
	private LinearLayout lnT88Layout;
	/**
	 * Read from the "data" extra in initView. If it stays null, initValue leaves every field
	 * unset.
	 */
	private DeviceModel deviceModel;
	private String type;
	/**
	 * Combined with " HH:mm" for Chinese display. ENGLISH_FORMAT gets the same suffix.
	 */
	private final String CHINESE_FROMAT = "yyyy/MM/dd";
	private final String ENGLISH_FORMAT = "MMM. dd, yyyy";
	String bsTime = "";
	String bfTime = "";
	String uaTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_new_device_detail);
		initView();
		initValue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		if(getIntent()!= null) {
	        Bundle bundle = getIntent().getExtras();
			deviceModel = bundle.getParcelable("data");
			// Read right after the extras, with no null checks on the bundle or the model.
			type = deviceModel.getType();
		}
		rlRoot = (RelativeLayout) findViewById(R.id.root);
		imgBack = (ImageView) findViewById(R.id.ib_back);
		imgClose = (ImageView) findViewById(R.id.close);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvId = (TextView) findViewById(R.id.deviceNo);
		tvMac = (TextView) findViewById(R.id.deviceMac);
		tvFw = (TextView) findViewById(R.id.deviceFw);
		tvBle = (TextView) findViewById(R.id.deviceBle);
		tvTime = (TextView) findViewById(R.id.deviceLastTime);
		tvIdTitle = (TextView) findViewById(R.id.No_title);
		tvMacTitle = (TextView) findViewById(R.id.mac_title);
		tvFwTitle = (TextView) findViewById(R.id.fw_title);
		TvBleTitle = (TextView) findViewById(R.id.ble_title);
		TvTimeTitle = (TextView) findViewById(R.id.time_title);

		lnT88Layout = (LinearLayout) findViewById(R.id.t88_layout);

		tvRename = (TextView) findViewById(R.id.tvRename);

		tvTitle.setText(getResources().getString(R.string.device_setting));

		// The back icon is hidden, so the close icon and the back key, routed through
		// onBackPressed, are the only ways out.
		imgBack.setVisibility(View.GONE);
		imgClose.setOnClickListener(this);
		tvRename.setOnClickListener(this);
	}

	/**
	 * 初始化值
	 */
	private void initValue() {
		if(deviceModel == null) return;
		// Each empty field is shown as "--" instead of blank text.
		tvId.setText(StringUtil.isEmpty(deviceModel.getId()) ? "--" : deviceModel.getId());
		tvMac.setText(StringUtil.isEmpty(deviceModel.getMac()) ? "--" : deviceModel.getMac());
		tvFw.setText(StringUtil.isEmpty(deviceModel.getFw()) ? "--" : deviceModel.getFw());
		tvBle.setText(StringUtil.isEmpty(deviceModel.getBle()) ? "--" : deviceModel.getBle());

		if ("T88".equals(type)) {
			lnT88Layout.setVisibility(View.VISIBLE);
		}else{
			lnT88Layout.setVisibility(View.GONE);
		}

		// In non-Chinese languages the device-number row uses 18dip and the other rows use 19dip,
		// to fit the longer English labels.
		if(!Utils.isChineseLanguage()) {
			tvIdTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tvMacTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			tvFwTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			TvBleTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			TvTimeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			tvId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tvMac.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			tvFw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			tvBle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);

			SimpleDateFormat simpleDate = new SimpleDateFormat(ENGLISH_FORMAT + " HH:mm", Locale.ENGLISH);
			// The stored time is parsed as epoch milliseconds. An empty value shows "--", and a
			// non-numeric value throws.
			tvTime.setText(!StringUtil.isEmpty(deviceModel.getTime()) ?
					simpleDate.format(new Date(Long.parseLong(deviceModel.getTime()))) : "--");
		} else {
			tvTime.setText(!StringUtil.isEmpty(deviceModel.getTime()) ?
					TimeUtil.date2String(CHINESE_FROMAT + " HH:mm", new Date(Long.parseLong(deviceModel.getTime()))) : "--");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
		case R.id.ib_back:
			// Both close paths report RESULT_OK to the caller.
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
						// Removes the stored device record for the current user by MAC, then
						// reports RESULT_OK.
						MioBaseUtil.deleteDeviceInfo(User.getInstance().getUid(), deviceModel.getMac());
						setResult(RESULT_OK);
						finish();
					}
				},
				null,
				new MyDialogClickInterface() {
					@Override
					public void onClick() {
						// Cancel finishes without calling setResult.
						finish();
					}
				});
			break;

		case R.id.tvRename:
			// Sends the current name, or "" when it is empty, as "device_name".
			startActivityForResult(new Intent(mContext, DeviceDetailRenameActivity.class)
				.putExtra("device_name", StringUtil.isEmpty(deviceModel.getName()) ? "" : deviceModel.getName()),
				EDIT_DEVICE_NAME);
			break;

		default:
			break;
		}
	}

	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled rename, or any other non-OK result, changes nothing.
		if(resultCode != RESULT_OK)
			return;

		if(requestCode == EDIT_DEVICE_NAME && intent != null) {
			// Stores the returned "device_name" for this user and MAC. A null intent is skipped.
			MioBaseUtil.updateDeviceName(
					User.getInstance().getUid(),
					deviceModel.getMac(),
					intent.getStringExtra("device_name"));
		}
	}

	@Override
	public void onBackPressed() {
		// The back key takes the same path as the close icon, so it also returns RESULT_OK.
		imgClose.performClick();
	}
}
