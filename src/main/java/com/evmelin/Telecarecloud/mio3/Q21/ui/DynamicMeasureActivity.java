/*
 * Runs a long ECG measurement on a Bluetooth device and shows it as it happens. It either starts a
 * new measurement or attaches to one already running, draws incoming raw samples on a wave view,
 * and counts down the remaining time. It shows the result summary the device reports and turns
 * link, lead, charging and device errors into dialogs. Device callbacks registered with Q21MioUtil
 * mostly post their work to myHandler, which also runs the retry and timeout loops for the start,
 * end and AP-mode commands. When the measurement ends, the activity hands off to the journal
 * entry, pre-measure, scan or data-transmit screen and finishes with RESULT_OK. Result texts,
 * colours and dialog flags are kept in fields so that onConfigurationChanged can re-inflate the
 * layout and restore them.
 */
package com.evmelin.Telecarecloud.mio3.Q21.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.ECGOutLineDao;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio.q21.q21interface.BatteryInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.EnableRawDataInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.LeadLineInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.MovingMeasureInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.Q21MeasureInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.WifiApInterface;
import com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram.ElectrocarDiogramView;
import com.evmelin.Telecarecloud.mio3.C21.ui.MeasurePersonLayout;
import com.evmelin.Telecarecloud.mio3.Q21.DynamicRecordsInfoUtils;
import com.evmelin.Telecarecloud.mio3.Q21.OffLineUtils;
import com.evmelin.Telecarecloud.mio3.Q21.Q21ErrorMessageHelpUtils;
import com.evmelin.Telecarecloud.mio3.Q21.Q21FTPUtils;
import com.evmelin.Telecarecloud.mio3.view.BatteryView;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.ui.activity.journal.addjournal.AddJournalECGActivity;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.CustomCountDownTimer;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterfaceNew;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import net.tsz.afinal.UpdateSet;
import net.tsz.afinal.Where;

import pl.droidsonroids.gif.GifImageView;

public class DynamicMeasureActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message codes for the progress dialog. SHOW_PROGRESS_DIALOG casts msg.obj to String for the
	 * dialog text, and sendEmptyMessage leaves that obj null.
	 */
	private static final int SHOW_PROGRESS_DIALOG = 4, DISMISS_PROGRESS_DIALOG = 5;
	/**
	 * Static, so it is shared by every instance. With 0, onCreate starts the countdown and sends
	 * the start command. With 1, only raw streaming is re-enabled, and the countdown comes from
	 * the first result packet.
	 */
	public static int connectType;
	private final String TAG = DynamicMeasureActivity.class.getSimpleName();
	private GifImageView mGifImageView;
	
	private RelativeLayout rlMeasuring;
	private LinearLayout llMeasureResult;

	private TextView tvMeasureResult, tvAverageHeartRate, tvMaxHeartRate, tvTips, tvStopMeasure, tvOfflineMeasure;

	private TextView tvRemainTime, tvManualMark, tvTime;
	private TextView tvUncomfortable;
	private ElectrocarDiogramView electrocarDiogramView;
	private CustomCountDownTimer countDownTimer;
	private BatteryView batteryView;

	private MeasurePersonLayout personLayout;
	private FamilyMemberData familyMemberData;
	
	private final int REAL_TIME_WAVE_MESSAGE = 1, MEASURE_END_MESSAGE = 2, READ_BATTERY = 3;
	/**
	 * Each of these codes re-posts itself from its handler case until a device reply removes it or
	 * its retry counter reaches its limit.
	 */
	private final int START_MEASURE_COMMEND = 101, END_MEAUSRE_OUTTIME = 102, OPEN_AP_MODE_OUTTIME = 103;
	private final int RAW_DATA_RECEIVE_TIME_OUT = 1001;
	/**
	 * startMeasureNum is never reset, so the start retries happen at most twice per activity.
	 * unComfortableNum counts the type-2 flags reported through staticMeasureFlag.
	 */
	private int startMeasureNum = 0, unComfortableNum = 0;
	/**
	 * isDisConnect makes the disconnect dialog open once for both a link loss and Bluetooth being
	 * switched off. notSetCountDown lets only the first result packet start the countdown when
	 * connectType is 1. showOffLineDialog limits the lead-off warning to one per activity.
	 */
	private boolean isDisConnect = false, notSetCountDown = true, showOffLineDialog = false;

	/**
	 * Timeout counters: each escalates when it reaches 2 and then goes back to 0.
	 */
	private int endMeasureOutTime = 0,openAPModeOutTime = 0;

	/**
	 * Each error dialog is kept so that removeErrorDialog can dismiss it and callers can check
	 * isShowing before opening another.
	 */
	private Dialog mProgressDialog, w10Dialog, w5Dialog, w3Dialog, w8Dialog, e1Dialog, e2Dialog;

	/**
	 * Defaults used when the intent has no extras. measureTime is in seconds, because countDown
	 * multiplies it by 1000.
	 */
	private int measureType = 0, measureTool = 1, measureTime = 30;
    /**
     * Starts as the shared model's uid. getIntentExtra replaces it with the family member's uid
     * when a familyData extra is present.
     */
    private String measureUserId = Q21DataModel.getInstance().measureUid;
    /**
     * Static and shared across instances. Every access in rawDataReceive holds the
     * DynamicMeasureActivity.class lock, and on null or failure the queue is replaced with a new
     * list.
     */
    private static Queue<List<Float>> queueList = new LinkedList<List<Float>>();
	/**
	 * Grows by 9 for each non-null packet while it is below 504. Packets are zeroed while it
	 * counts (0, 9, … 495), so the first 56 non-null packets are drawn as flat data.
	 */
	private int rawNum = 0;

	/**
	 * w10DialogisShow lets onConfigurationChanged rebuild the offline dialog. showResult and
	 * showTips, together with the strings and colours below, let initView restore the result panel
	 * after re-inflation.
	 */
	private boolean w10DialogisShow = false, showResult = false, showTips = false;
	private int resultTextColor, averageHeartColor, maxHeartColor;
	private String measureResult = "", averageHeartRate = "", maxHeartRate = "";

	/**
	 * Set by the countdown's onFinish. After that, lead-line reports are ignored.
	 */
	private boolean isAnalysised;
	/**
	 * Set once the user or the charger stops the measurement, so RAW_DATA_RECEIVE_TIME_OUT no
	 * longer treats a pause in data as a disconnect.
	 */
	private boolean isStopMeasure = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 保持常亮不灭屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_q21_dynamic_measure);
		// The queue is static and may still hold packets from a previous instance, so it is
		// emptied before any new packet arrives.
		try {
			if (null != queueList) {
				queueList.clear();
			}
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		Q21DataModel.getInstance().getCurRawDataAll().clear();
		connectType = getIntent().getIntExtra("connectType", 0);
		getIntentExtra();
		setDefaultTextColor();
		initView();
		initData();
		setEventListener();
		regiestBluetoothBroast();
		// The countdown starts before the start command, so its stop time is already known and can
		// be saved as the offline end time for this uid and device.
		if (connectType == 0) {
			countDown(measureTime);
			if (null != countDownTimer && countDownTimer.getStopTimeInFuture() > 0) {
				OffLineUtils.saveOffLine(Q21DataModel.getInstance().measureUid, Q21DataModel.getInstance().getMacAddress(),
						OffLineUtils.getEndTime(countDownTimer.getStopTimeInFuture()));
				Log.d("time : " + OffLineUtils.getEndTime(countDownTimer.getStopTimeInFuture()) + " , " + Utils.getDateFormat27(OffLineUtils.getEndTime(countDownTimer.getStopTimeInFuture())));
			}
			startMeasure();
		} else if (connectType == 1) {
			if (w3Dialog != null && w3Dialog.isShowing())
				;
			else if (w5Dialog != null && w5Dialog.isShowing())
				;
			else if (w8Dialog != null && w8Dialog.isShowing())
				;
			else if (w10Dialog != null && w10Dialog.isShowing())
				;
			else if (e1Dialog != null && e1Dialog.isShowing())
				;
			else if (e2Dialog != null && e2Dialog.isShowing())
				;
			else
				Utils.showToast2(DynamicMeasureActivity.this, "量測頁面僅提供重新連線後之量測結果");

			// Only raw streaming is enabled here; the device's first result packet later supplies
			// the remaining time.
			enableRawData();
		}
		// Arms the first battery poll. The READ_BATTERY case re-arms it every 10 minutes.
		checkBatteryInfo();
	}

	private void setDefaultTextColor() {
		// All three colours start neutral. gotMeasureResult overwrites them, and initView applies
		// them again after a configuration change.
		resultTextColor = getResources().getColor(R.color.text_color);
		averageHeartColor = getResources().getColor(R.color.text_color);
		maxHeartColor = getResources().getColor(R.color.text_color);
	}

	/**
	 * The back key does nothing, so the screen can only be left through its buttons or dialogs,
	 * and each of those calls setResult before finish.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-inflation replaces every view, so the views are bound again and refilled from fields.
		// The remaining-time text shows its placeholder until the next timer tick writes to the
		// newly bound view.
		setContentView(R.layout.activity_q21_dynamic_measure);
		Q21DataModel.getInstance().clearCurRawDataNum();
		getIntentExtra();
		initView();
		initData();
		setupUserInfo();
		setEventListener();
		regiestBluetoothBroast();
		tvUncomfortable.setText("共" + unComfortableNum + "次");
		// The offline dialog is only rebuilt if it is still showing; showW10Dialog sets the flag
		// again.
		if (w10DialogisShow) {
			if (null != w10Dialog && w10Dialog.isShowing()) {
				w10Dialog.dismiss();
				showW10Dialog();
			}
		}
	}

	/**
	 * Acts only while the shared model reports both lead-line and electrode status as 0. If the W8
	 * count is already 3, the device link is cancelled and E2 is shown. Otherwise W8 is recorded
	 * and a warning appears at most once per activity.
	 */
	LeadLineInterface leadLineInterface = new LeadLineInterface() {
		@Override
		public void leadLineConnect() {
			if (isAnalysised) {
				return;
			}
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					if (0 == Q21DataModel.getInstance().getLeadLineStatus() && 0 == Q21DataModel.getInstance().getElectrodeStatus()) {
						if (Q21MioUtil.getMoreTimeErrorNum("Q21", "W8", Q21DataModel.getInstance().getMacAddress()) == 3) {
							Q21MioUtil.cancel(true);
							dealE2DialogEvent();
						} else if (!showOffLineDialog) {
							Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W8", Q21DataModel.getInstance().getMacAddress());
							showOffLineDialog = true;
							DialogUtils.showSingleChoiceDialog(DynamicMeasureActivity.this, "", "無法接收心電訊號，請確認電極線連接狀態。", "繼續量測",
									new MyDialogClickInterface() {
								@Override
								public void onClick() {

								}
							});
						}
					}
				}
			});
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Two of the callbacks are plain static fields on Q21MioUtil, so assigning them on every
		// resume makes this activity their receiver again.
		registerDeviceInterface();
		Q21MioUtil.RegisterQ21LeadLineInterface(leadLineInterface);
		electrocarDiogramView.setWaveType(2);
		electrocarDiogramView.setMeasureType(1);
		// A battery view that reads "--%" means no level is known, and this is handled as a lost
		// device.
		if ("--%".equals(batteryView.getBatteryInfo())) {
			dealW3DialogEvent();
		}
	}
	
	private void setupUserInfo() {
		// The family switcher is always hidden. Without family data, the name and avatar are left
		// as the layout defines them.
		personLayout.setHasFamily(false);
		if (null == familyMemberData) {
			return;
		}
		personLayout.setTextName(familyMemberData.realname);
		personLayout.setAvatar(familyMemberData);
	}

	private void startMeasure() {
		// A new measurement asks the device to enable raw data. Its enableRawData callback then
		// sends the start command with this screen's parameters.
		Q21MioUtil.startMeasureQ21EnableRawData();
	}

	private void enableRawData() {
		Q21MioUtil.enableRawData();
	}

	private void regiestBluetoothBroast() {
		// 注册蓝牙状态广播
		IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
		// Unregistered in onDestroy, or earlier by the RAW_DATA_RECEIVE_TIME_OUT case.
		registerReceiver(stateChangeReceiver, filter);
	}

	private void reScan() {
		// Opens the scan screen to reconnect and closes this one with RESULT_OK.
		startActivity(new Intent().setClass(DynamicMeasureActivity.this, Q21ScanMeasureActivity.class));
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Only the last setResult before finish counts, so the caller receives RESULT_OK and not
	 * GOTO_MAIN_PAGE.
	 */
	private void goToMain() {
		setResult(Q21ScanMeasureActivity.GOTO_MAIN_PAGE);
		setResult(RESULT_OK);
		finish();
	}

	private void initView() {
		mGifImageView = (GifImageView) findViewById(R.id.iv_measure);
		rlMeasuring = (RelativeLayout) findViewById(R.id.rl_measuring);
		llMeasureResult = (LinearLayout) findViewById(R.id.ll_measure_result);
		tvMeasureResult = (TextView) findViewById(R.id.tv_measure_result);
		tvAverageHeartRate = (TextView) findViewById(R.id.tv_average_heart_rate);
		tvMaxHeartRate = (TextView) findViewById(R.id.tv_max_heart_rate);
		tvTips = (TextView) findViewById(R.id.tvTips);
		tvStopMeasure = (TextView) findViewById(R.id.tv_stop_measure);
		tvOfflineMeasure = (TextView) findViewById(R.id.tv_offline_measure);

		personLayout = (MeasurePersonLayout) findViewById(R.id.personLayout);
		batteryView = (BatteryView) findViewById(R.id.batteryView);
		batteryView.setCloseEnable();
		tvRemainTime = (TextView) findViewById(R.id.tv_remain_time);
		tvManualMark = (TextView) findViewById(R.id.tv_manual_mark);
		tvUncomfortable = (TextView) findViewById(R.id.tvUncomfortable);

		tvTime = (TextView) findViewById(R.id.text_remain_time);
		// The remaining-time label is padded to 7 characters by justifyString.
		tvTime.setText(StringUtil.justifyString(getResources().getString(R.string.remain_time_01), 7));
		tvRemainTime.setText("--時--分--秒");
		electrocarDiogramView = (ElectrocarDiogramView) findViewById(R.id.electrocarDiogramView);
		electrocarDiogramView.setWaveType(2);
		electrocarDiogramView.setMeasureType(1);

		// Reads the fields last set by gotMeasureResult, so a re-inflated layout shows the same
		// panel, texts and colours.
		if (showResult) {
			rlMeasuring.setVisibility(View.GONE);
			mGifImageView.setVisibility(View.GONE);
			llMeasureResult.setVisibility(View.VISIBLE);
		} else {
			rlMeasuring.setVisibility(View.VISIBLE);
			mGifImageView.setVisibility(View.VISIBLE);
			llMeasureResult.setVisibility(View.GONE);
		}

		tvMeasureResult.setText(measureResult);
		tvAverageHeartRate.setText(averageHeartRate);
		tvMaxHeartRate.setText(maxHeartRate);

		tvMeasureResult.setTextColor(resultTextColor);
		tvAverageHeartRate.setTextColor(averageHeartColor);
		tvMaxHeartRate.setTextColor(maxHeartColor);

		if (showTips) {
			tvTips.setVisibility(View.VISIBLE);
		} else {
			tvTips.setVisibility(View.GONE);
		}
	}

	private void initData() {
		dealBettryInfo();
		setupUserInfo();
	}

	private void getIntentExtra() {
		measureType = getIntent().getIntExtra("measureType", 0);
		measureTool = getIntent().getIntExtra("measureTool", 1);
		measureTime = getIntent().getIntExtra("measureTime", 30);
		familyMemberData =(FamilyMemberData) getIntent().getSerializableExtra("familyData");
		if (null != familyMemberData) {
			measureUserId = familyMemberData.uid;
		}
		// The tool is copied into the shared model so that later device calls and screens read the
		// same value.
		Q21DataModel.getInstance().measureTool = measureTool;
	}

	private void setEventListener() {
		tvStopMeasure.setOnClickListener(this);
		tvOfflineMeasure.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_stop_measure:
			// On confirmation, the code marks the measurement stopped, shows progress, saves now
			// as the offline end time and sends the end command. END_MEAUSRE_OUTTIME is armed at
			// 1200 ms; the device's stopMeasure callback removes it.
			DialogUtils.showComplexChoiceDialog(DynamicMeasureActivity.this, "", "是否停止量測？", "是", "否",
					new MyDialogClickInterface() {
				@Override
				public void onClick() {
					isStopMeasure = true;
					myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
					OffLineUtils.saveOffLine(Q21DataModel.getInstance().measureUid, Q21DataModel.getInstance().getMacAddress(),
							System.currentTimeMillis());
					Presenter.getInstance().nextAction();
					myHandler.sendEmptyMessageDelayed(END_MEAUSRE_OUTTIME, 1200);
					endMeasure();
				}
			});
			break;
		case R.id.tv_offline_measure:
			// The offline dialog lets the measurement continue on the device without this screen.
			dealW10DialogEvent();
			break;
		default:
			break;
		}
	}

	private void endMeasure() {
		Q21MioUtil.endMeasure();
	}

	private void openAPMode() {
		// The AP-mode request has no timeout of its own here. dealEndMeasure arms
		// OPEN_AP_MODE_OUTTIME before calling it; endMeasure(long, int) does not.
		Presenter.getInstance().nextAction();
		Q21MioUtil.openAPModeDynamic();
	}
	
	private void registerDeviceInterface() {
		// 啟動AP Mode
		Q21MioUtil.registerWifiApInterface(new WifiApInterface() {
			@Override
			public void openApSuccess() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						Q21MioUtil.registerWifiApInterface(null);
						myHandler.removeMessages(OPEN_AP_MODE_OUTTIME);
						myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);

						Intent intent = new Intent(DynamicMeasureActivity.this, Q21DataTransmitActivity.class);
						intent.putExtra("measureUid", Q21DataModel.getInstance().measureUid);
						startActivity(intent);

						setResult(RESULT_OK);
						finish();
					}
				});
			}

			@Override
			public void openApFail() { }

			@Override
			public void closeApSuccess() { }
		});

		// When the device confirms raw data, the start command is sent and a 1000 ms
		// START_MEASURE_COMMEND retry is armed. startMeasureSuccess removes that retry once the
		// device accepts.
		Q21MioUtil.enableRawDataInterface = new EnableRawDataInterface() {
			@Override
			public void enableRawData() {
				// retry sending start measure until the device confirms
				myHandler.sendEmptyMessageDelayed(START_MEASURE_COMMEND, 1000);
				Q21MioUtil.startMeasureQ21(measureTime, measureType, measureTool, measureUserId);
			}

			@Override
			public void startMeasureSuccess() {
				myHandler.removeMessages(START_MEASURE_COMMEND);
			}
		};

		Q21MioUtil.movingMeasureInterface = new MovingMeasureInterface() {
			@Override
			public void gotMeasureResult(final byte[] data) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						if (connectType == 1 && notSetCountDown) { // form unConnect
							notSetCountDown = false;
							// The two bytes form a minute count, high byte first. For example,
							// data[11]=1 and data[12]=44 give (1<<8)|44 = 300 minutes, so the
							// countdown is 18000 seconds.
							int remain = data[11] & 0xFF;
							int remain1 = data[12] & 0xFF;
							int totalMinute = (remain << 8) | remain1;
							int totalSeconds = totalMinute * 60;
							countDown(totalSeconds);
							OffLineUtils.saveOffLine(Q21DataModel.getInstance().measureUid,
									Q21DataModel.getInstance().getMacAddress(), OffLineUtils.getEndTime(countDownTimer.getStopTimeInFuture()));
						}

						showResult = true;

						rlMeasuring.setVisibility(View.GONE);
						mGifImageView.setVisibility(View.GONE);
						llMeasureResult.setVisibility(View.VISIBLE);
						// A value of 0 or 65535 means no reading, and the noise message with "--"
						// is shown. For example, data[7]=72 and data[8]=0 give 72, which is shown
						// as the average.
						if ((data[7] & 0xFF | (data[8] & 0xFF00)) > 0 && (data[7] & 0xFF | (data[8] & 0xFF00)) != 65535) {
							// For example, data[9]=95 and data[10]=0 give 95. Since 95 ≥ 91, the
							// red result text and the tips appear; below 91 the normal text is
							// used and the tips are hidden.
							int max = data[9] & 0xFF & 0xFF | (data[10] << 8);
							if (max >= 91) {
								measureResult = "疑似心律異常";
								resultTextColor = getResources().getColor(R.color.red);
								tvMeasureResult.setText("疑似心律異常");
								tvMeasureResult.setTextColor(getResources().getColor(R.color.red));
								tvTips.setVisibility(View.VISIBLE);
								showTips = true;
							} else {
								measureResult = "未見異常";
								tvMeasureResult.setText("未見異常");
								resultTextColor = getResources().getColor(R.color.text_color);
								tvMeasureResult.setTextColor(getResources().getColor(R.color.text_color));
								tvTips.setVisibility(View.GONE);
								showTips = false;
							}					
							averageHeartRate = (data[7] & 0xFF | (data[8] & 0xFF00)) + "";
							tvAverageHeartRate.setText((data[7] & 0xFF | (data[8] & 0xFF00)) + "");
							// Any value outside 50..100 inclusive, such as 45 or 101, gets the
							// abnormal colour. Values inside the range get edit_color.
							if (!((data[7] & 0xFF | (data[8] & 0xFF00)) >= 50 && (data[7] & 0xFF | (data[8] & 0xFF00)) <= 100)) {
								averageHeartColor = getResources().getColor(R.color.text_abnormal);
								tvAverageHeartRate.setTextColor(getResources().getColor(R.color.text_abnormal));
							} else {
								averageHeartColor = getResources().getColor(R.color.edit_color);
								tvAverageHeartRate.setTextColor(getResources().getColor(R.color.edit_color));
							}
						} else {
							averageHeartRate = "--";
							averageHeartColor = getResources().getColor(R.color.text_color);
							tvAverageHeartRate.setText("--");
							tvAverageHeartRate.setTextColor(getResources().getColor(R.color.text_color));
							measureResult = "雜訊過多或訊號太弱，無法分析";
							resultTextColor = getResources().getColor(R.color.text_color);
							tvMeasureResult.setText("雜訊過多或訊號太弱，無法分析");
							tvMeasureResult.setTextColor(getResources().getColor(R.color.text_color));
							tvTips.setVisibility(View.GONE);
							showTips = false;
						}
						
						// Same 0/65535 and 50..100 rules as the average, except that an in-range
						// value stays text_color.
						if ((data[3] & 0xFF | (data[4] & 0xFF00)) > 0 && (data[3] & 0xFF | (data[4] & 0xFF00)) != 65535) {
							maxHeartRate = (data[3] & 0xFF | (data[4] & 0xFF00)) + "";
							tvMaxHeartRate.setText((data[3] & 0xFF | (data[4] & 0xFF00)) + "");
							if (!((data[3] & 0xFF | (data[4] & 0xFF00)) >= 50 && (data[3] & 0xFF | (data[4] & 0xFF00)) <= 100)) {
								maxHeartColor = getResources().getColor(R.color.text_abnormal);
								tvMaxHeartRate.setTextColor(getResources().getColor(R.color.text_abnormal));
							} else {
								maxHeartColor = getResources().getColor(R.color.text_color);
								tvMaxHeartRate.setTextColor(getResources().getColor(R.color.text_color));
							}
						} else {
							maxHeartRate = "--";
							tvMaxHeartRate.setText("--");
							maxHeartColor = getResources().getColor(R.color.text_color);
							tvMaxHeartRate.setTextColor(getResources().getColor(R.color.text_color));
						}
					}
				});
			}
		};

		Q21MioUtil.registerBatteryInterface(new BatteryInterface() {
			@Override
			public void battery(String battery) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						Log.d("battery1");
						dealBettryInfo();
					}
				});
			}

			@Override
			public void isCharge(int isCharge) {
				// The shared model's charging flag decides, not the isCharge argument.
				if (Q21DataModel.getInstance().getIsCharging() == 1) {
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							// Only a live (non-offline) measurement that already has results is
							// closed and sent to the journal. Offline mode, or no results yet,
							// leads to the W5 dialog.
							if (!Q21DataModel.getInstance().isOutLineMode && Q21DataModel.getInstance().curMeas > 0) {
								isStopMeasure = true;
								myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
								if (OffLineUtils.isOffLineQ21Device(Q21DataModel.getInstance().measureUid,
										Q21DataModel.getInstance().getMacAddress())) {
									OffLineUtils.removeOffLine(Q21DataModel.getInstance().measureUid);
								}
								Presenter.getInstance().nextAction();
								DynamicRecordsInfoUtils.deleteOneInfo(Q21DataModel.getInstance().getStartMeasureTime(),
										Q21DataModel.getInstance().getMacAddress(), Q21DataModel.getInstance().measureUid);
								int thisMeasureTime;

								// Counts the stored rows that share this start time and writes
								// that count into thisMeasureTime on each of them. For example, 12
								// rows each get 12.
								thisMeasureTime = DaoHelper.getInstance()
										.queryByWhere(ECGOutLineDao.class,
												new Where("mesureMentStartTime",
														Q21DataModel.getInstance().getStartMeasureTime()))
										.size();
								UpdateSet updateSet = new UpdateSet();
								updateSet.put("thisMeasureTime", thisMeasureTime);
								Where where = new Where("mesureMentStartTime",
										Q21DataModel.getInstance().getStartMeasureTime());
								DaoHelper.getInstance().updateBatch(ECGOutLineDao.class, updateSet, where);

								//本次量测结果大于0，走动态量测
								Intent intent = new Intent(DynamicMeasureActivity.this, AddJournalECGActivity.class);
								intent.putExtra("isCharge", true);
								intent.putExtra("mECGIfDynamic", true);
								// The tool value is passed on inverted: 0 becomes "1", and any
								// other value becomes "0".
								if (measureTool == 0) {
									intent.putExtra("measureTool", "1");
								} else {
									intent.putExtra("measureTool", "0");
								}
								String userName = "";
								String userAvatar = "";
								// The last member whose uid matches wins. If none matches, the
								// name and avatar stay empty and no FamilyMemberData extra is
								// added.
								for (FamilyMemberData data : FamilyDataService.queryFamilyDataWithMe()) { // 当前用户
									if (data.uid.equals(Q21DataModel.getInstance().measureUid)) {
										userName = data.realname;
										userAvatar = data.avatar;
										intent.putExtra("FamilyMemberData", data);
									}
								}
								intent.putExtra("userName", userName);
								intent.putExtra("userAvatar", userAvatar);
								startActivity(intent);
								setResult(RESULT_OK);
								finish();
							} else {
								dealW5DialogEvent();
							}
						}
					});
				}
			}
		});
		Q21MioUtil.registerInterface(new Q21MeasureInterface() {
			@Override
			public void connect(boolean connect) {
				// Only the first false report is acted on. The Bluetooth-off receiver sets the
				// same flag.
				if (!connect && !isDisConnect) {// 非正常断线
					isDisConnect = true;
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							if (isFinishing()) {
							} else {
								dealW3DialogEvent();
							}
						}
					});
				}
			}

			@Override
			public void battery(String battery, int isCharge) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						Log.d("battery1");
						dealBettryInfo();
					}
				});
			}

			@Override
			public void staticMeasureFlag(int type) {
				if (type == 2) {
					// Type 2 raises the counter. Every type is then recorded against the current
					// wave size, so the flag lines up with the samples drawn so far.
					unComfortableNum += 1;

					myHandler.post(new Runnable() {
						@Override
						public void run() {
							tvUncomfortable.setText("共" + unComfortableNum + "次");
						}
					});
				}
				Q21DataModel.getInstance().setCurRawDataNum(electrocarDiogramView.getmDatasSize(), type);
			}

			@Override
			public void endStaticMeasure(long measureMentStartTime, int success) {
				Log.d("endStaticMeasure");
				// Forwards to the overload, which picks the next step from connectType and the
				// success code.
				endMeasure(measureMentStartTime, success);
			}

			@Override
			public void stopMeasure() {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// The device confirmed the stop, so the END_MEAUSRE_OUTTIME retry is no
						// longer needed.
						myHandler.removeMessages(END_MEAUSRE_OUTTIME);
						dealEndMeasure();
					}
				});
			}

			@Override
			public void rawDataReceive(List<Float> rawData) {
				// Packets are zeroed in place while rawNum < 504. A null or empty packet resets
				// the queue and stops there. Otherwise the packet is queued and one poll is posted
				// to draw it.
				synchronized (DynamicMeasureActivity.class) {
					if (rawNum < 504 && rawData != null) {
						rawNum += 9;
						for (int i = 0; i < rawData.size(); i++) {
							rawData.set(i, 0.0f);

						}
					}
					if (null == queueList || rawData == null || rawData.size() <= 0) {
						Log.d("alex queueList raw is NUll : " + String.valueOf(queueList) + "," + rawData);
						queueList = new LinkedList<List<Float>>();
						return;
					} else {
						queueList.offer(rawData);
						myHandler.post(new Runnable() {
							@Override
							public void run() {
								synchronized (DynamicMeasureActivity.class) {
								try {
									if (queueList == null || queueList.size() <= 0) {
										Log.d("alex not run" + String.valueOf(queueList) + ",");
										return;
									}
									// Each drawn packet re-arms the 1000 ms timeout, so it only
									// fires after a full second with nothing drawn.
									myHandler.removeMessages(RAW_DATA_RECEIVE_TIME_OUT);
									myHandler.sendEmptyMessageDelayed(RAW_DATA_RECEIVE_TIME_OUT, 1000);
									// A return value of -1 from the wave view drops every queued
									// packet.
									if ((electrocarDiogramView.reflashRealTimeUI(queueList.poll())) == -1) {
										Log.d("alex queueList raw is NUll : queueList.poll())==-1");
										queueList = new LinkedList<List<Float>>();
									}
								} catch (Exception e) {
									if (queueList == null) {
										queueList = new LinkedList<List<Float>>();
									}
								}
								}

							}
						});
					}
				}
			}

			@Override
			public void ErrorString(String errorCode) {
				// The checks below are independent, so a single report can trigger more than one
				// of them.
				if (isFinishing()) {
				} else {
					if ("e9".equals(errorCode) || "E9".equals(errorCode)) { // 异常
						if (w8Dialog == null || (w8Dialog != null && !w8Dialog.isShowing())) {
							// The count is read before this report is saved. E2 therefore appears
							// when three W8 errors were already on record; otherwise the W8 dialog
							// is shown.
							int errorTime = Q21MioUtil.getMoreTimeErrorNum("Q21", "W8", Q21DataModel.getInstance().getMacAddress());
							Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W8", Q21DataModel.getInstance().getMacAddress());
							if (errorTime == 3) {
								Q21MioUtil.cancel(true);
								myHandler.post(new Runnable() {
									@Override
									public void run() {
										dealE2DialogEvent();
									}
								});
							} else {
								myHandler.post(new Runnable() {
									@Override
									public void run() {
										dealW8DialogEvent();
									}
								});
							}
						}
					}
					// Error E6 leads to the E1 dialog, which cancels the link when confirmed.
					if ("E6".equals(errorCode)) {
						myHandler.post(new Runnable() {
							@Override
							public void run() {
								dealE1DialogEvent();
							}
						});
					}
					// The same lead-off rule as leadLineInterface, checked again whenever any
					// error string arrives.
					if (Q21DataModel.getInstance().getLeadLineStatus() == 0
							&& Q21DataModel.getInstance().getElectrodeStatus() == 0) {// 断线
						if (w8Dialog == null || (w8Dialog != null && !w8Dialog.isShowing())) {
							if (Q21MioUtil.getMoreTimeErrorNum("Q21", "W8", Q21DataModel.getInstance().getMacAddress()) == 3) {
								Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W8", Q21DataModel.getInstance().getMacAddress());
								Q21MioUtil.cancel(true);
								dealE2DialogEvent();
							} else if (!showOffLineDialog) {
								showOffLineDialog = true;
								myHandler.post(new Runnable() {
									@Override
									public void run() {
										Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W8", Q21DataModel.getInstance().getMacAddress());
										dealW8DialogEvent();
									}
								});
							}
						}
					}
				}
			}

			@Override
			public void wifiSetStatus(boolean status) {
			}
		});
	}

	private void endMeasure(long measureMentStartTime, int success) {
		// Turns off the wave view's sound before leaving the measurement.
		electrocarDiogramView.setPlaySond(false);
		// New measurement: the offline record is removed and the result is handled here. Attached
		// measurement: the FTP status is set to "1" and the device is switched to AP mode for
		// transfer.
		if (connectType == 0) {
			if(OffLineUtils.isOffLineQ21Device(Q21DataModel.getInstance().measureUid, Q21DataModel.getInstance().getMacAddress())){
				OffLineUtils.removeOffLine(Q21DataModel.getInstance().measureUid);
			}
			dealNotFastMeasure(measureMentStartTime, success);
		} else {
			if(OffLineUtils.isOffLineQ21Device(Q21DataModel.getInstance().measureUid, Q21DataModel.getInstance().getMacAddress())){
				OffLineUtils.removeOffLineStatus(Q21DataModel.getInstance().measureUid);
			}
			Q21FTPUtils.saveQ21FTPStatus(Q21DataModel.getInstance().measureUid,Q21DataModel.getInstance().getMacAddress(), "1");
			openAPMode();
		}
	}

	private void dealNotFastMeasure(long measureMentStartTime, int success) {
		if (isFinishing()) {
		} else {
			// Success 1 opens the journal through MEASURE_END_MESSAGE. Success 2 reports lost
			// signal. Any other value reports a device that was shut down or lost. Both dialogs
			// finish with RESULT_OK from either button.
			if (success == 1) {
				Message msg = new Message();
				msg.obj = measureMentStartTime;
				msg.what = MEASURE_END_MESSAGE;
				myHandler.sendMessage(msg);
				// The key is the uid plus the MAC address with colons removed; the value is the
				// current time in milliseconds, stored as text.
				SharedPreferencesUtil.saveString(Q21DataModel.getInstance().measureUid
						+ Q21DataModel.getInstance().getMacAddress().replace(":", ""),
						System.currentTimeMillis() + "");
			} else if (success == 2) {
				// The dialog is posted twice, so it runs two handler turns later.
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						myHandler.post(new Runnable() {
							@Override
							public void run() {
								DialogUtils.showSingleChoiceDialog(DynamicMeasureActivity.this, null,
										"無法接收心電訊號，請確認電極線連接狀態後重新量測。", getString(R.string.dialog_confirm_text), new MyDialogClickInterface() {
											@Override
											public void onClick() {
												setResult(RESULT_OK);
												finish();
											}
										}, new MyDialogClickInterface() {
											@Override
											public void onClick() {
												setResult(RESULT_OK);
												finish();
											}
										});
							}
						});
					}
				});
			} else {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						DialogUtils.showSingleChoiceDialog(DynamicMeasureActivity.this, null,
								"您的設備已關閉或失去連接，量測被迫中止，請確認設備狀態後重試。", getString(R.string.dialog_ok), new MyDialogClickInterface() {
									@Override
									public void onClick() {
										setResult(RESULT_OK);
										finish();
									}
								}, new MyDialogClickInterface() {
									@Override
									public void onClick() {
										setResult(RESULT_OK);
										finish();
									}
								});
					}
				});
			}
		}
	}

	private void dealBettryInfo() {
		String bettry = Q21DataModel.getInstance().getBatteryLevel();
		// Non-integer levels such as "--%" leave the view unchanged. A toast warns when the level
		// is from 6 to 10.
		if (CheckUtil.isInteger(bettry)) {
			int b = Integer.parseInt(bettry);
			batteryView.initBattery(b + "");
			if (b > 5 && b <= 10) {
				Utils.showToast(DynamicMeasureActivity.this, getResources().getString(R.string.q21_low_bettry_3));
			}
		}
	}
	private void countDown(int time) {
		// time is in seconds and the timer ticks every second. A new timer replaces any earlier
		// one without cancelling it.
		countDownTimer = new CustomCountDownTimer(time * 1000, 1000, new CustomCountDownTimer.TimerTickListener() {
			@Override
			public void onTick(long millisUntilFinished) {
				// Ticks are skipped while the disconnect dialog is open.
				if (w3Dialog != null && w3Dialog.isShowing()) {
					return;
				}
				// For example, 3725000 ms gives 3725 s: hours 1, minutes (3725−3600)/60 = 2,
				// seconds 5, shown as "1時2分5秒".
				int totalSeconds = (int) (millisUntilFinished / 1000);
				int hours = totalSeconds / 3600; 
				int minutes = (totalSeconds - hours * 60 * 60) / 60;
				int seconds = totalSeconds - (hours * 60 * 60 + minutes * 60);
				// A zero hour part is shown as "--". The minutes are shown as "--" only when both
				// hours and minutes are zero.
				tvRemainTime.setText((hours <= 0 ? "--" : hours) + "時" + (hours <= 0 && minutes <= 0 ? "--" : minutes) + "分"
						+ seconds + "秒");

				if ("--%".equals(batteryView.getBatteryInfo())) {
					dealW3DialogEvent();
				}
			}

			@Override
			public void onFinish() {
				// When time runs out, both buttons are disabled and greyed, and later lead-off
				// reports are ignored.
				isAnalysised = true;
				tvStopMeasure.setEnabled(false);
				// This exact text is also one of the markers RAW_DATA_RECEIVE_TIME_OUT uses to
				// tell that the measurement is over.
				tvRemainTime.setText("--時--分0秒");
				tvStopMeasure.setBackgroundResource(R.drawable.shape_q21_no_click);
				tvStopMeasure.setTextColor(getResources().getColor(R.color.text_color));
				tvOfflineMeasure.setEnabled(false);
				tvOfflineMeasure.setBackgroundResource(R.drawable.shape_q21_no_click);
				tvOfflineMeasure.setTextColor(getResources().getColor(R.color.text_color));
			}

			@Override
			public void onCancel() {

			}
		});
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
		// Drops every pending message and runnable, including the retry and timeout loops.
		myHandler.removeCallbacksAndMessages(null);
		Q21DataModel.getInstance().clearCurRawDataNum();
		myHandler.removeMessages(READ_BATTERY);
		myHandler.removeMessages(START_MEASURE_COMMEND);
		Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.E2);
		// unregisterReceiver throws IllegalArgumentException when the receiver is no longer
		// registered, for example after the raw-data timeout has already removed it.
		try {
			unregisterReceiver(stateChangeReceiver);
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		try {
			if (null != queueList) {
				queueList.clear();
			}
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REAL_TIME_WAVE_MESSAGE:
				electrocarDiogramView.reflashRealTimeUI((List<Float>) msg.obj);
				break;
			case SHOW_PROGRESS_DIALOG:
				if (isFinishing()) {
				} else {
					try {
						if (mProgressDialog != null) {
							if (mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
							mProgressDialog = null;
						}
						mProgressDialog = Utils.getProgressDialog(DynamicMeasureActivity.this, (String) msg.obj);
						mProgressDialog.show();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
				}
				break;
			case DISMISS_PROGRESS_DIALOG:
				try {
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			case RAW_DATA_RECEIVE_TIME_OUT:
				try {
					// A pause in data is ignored for an attached measurement whose timer value is
					// within 5 of its end, after a user or charger stop, and while the
					// remaining-time text is a placeholder.
					if (connectType == 1 && countDownTimer != null && (countDownTimer.getStopTimeInFuture() / 1000) <= 5) {
						Log.d("RAW_DATA_RECEIVE_TIME_OUT countDownTimer 量测结束");
						return;
					}
					if (isStopMeasure) {
						Log.d("RAW_DATA_RECEIVE_TIME_OUT 量测结束");
						return;
					}
					// The text is "--時--分--秒" before the first tick and "--時--分0秒" after onFinish;
					// both mean nothing is running.
					if (!(!tvRemainTime.getText().toString().equals("--時--分0秒") && !"--時--分--秒".equals(tvRemainTime.getText().toString()))) {
						Log.d("RAW_DATA_RECEIVE_TIME_OUT 量测结束");
						return;
					}
					Log.d("RAW_DATA_RECEIVE_TIME_OUT time out");
					try {
						// The receiver is removed first so that Bluetooth turning off cannot open
						// a second dialog. W3 is recorded and shown without consulting
						// shouldShowDialog, unless E2 or W3 is already open.
						unregisterReceiver(stateChangeReceiver);
						Q21MioUtil.cancel(true);
						if (e2Dialog != null && e2Dialog.isShowing())
							;
						else {
							if (w3Dialog != null && w3Dialog.isShowing())
								;
							else {
								Log.d("w3dialog : " + System.currentTimeMillis());
								Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W3", Q21DataModel.getInstance().getMacAddress());
								w3Dialog = DialogUtils.showComplexChoiceDialog(DynamicMeasureActivity.this, "",
										getResources().getString(R.string.q21_ble_disconnect_3),
										getResources().getString(R.string.q21_reconnect_message_3),
										getResources().getString(R.string.q21_gotomain_message_3),
										new MyDialogClickInterface() {
									@Override
									public void onClick() {
										Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W3);
										reScan();
									}
								}, new MyDialogClickInterface() {
									@Override
									public void onClick() {
										Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W3);
										setResult(RESULT_OK);
										DynamicMeasureActivity.this.finish();
									}
								});
							}
						}
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}

				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}

				break;
			case START_MEASURE_COMMEND:
				// The first send comes from enableRawData. This case re-sends every 1000 ms while
				// startMeasureNum ≤ 2, so there are at most three sends.
				startMeasureNum += 1;
				if (startMeasureNum <= 2) {
					Log.d("startMeasureQ21:" + startMeasureNum);
					myHandler.sendEmptyMessageDelayed(START_MEASURE_COMMEND, 1000);
					Presenter.getInstance().nextAction();
					Q21MioUtil.startMeasureQ21(measureTime, measureType, measureTool, measureUserId);
				}
				break;
			case MEASURE_END_MESSAGE:
				// The dynamic record is removed and W100 is recorded before the journal screen
				// opens with the same tool mapping and member lookup as the charging path.
				DynamicRecordsInfoUtils.deleteOneInfo(Q21DataModel.getInstance().getStartMeasureTime(),
						Q21DataModel.getInstance().getMacAddress(), Q21DataModel.getInstance().measureUid);
				List<FamilyMemberData> mDatas = FamilyDataService.queryFamilyDataWithMe();
				Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W100", Q21DataModel.getInstance().getMacAddress());
				Intent intent = new Intent(DynamicMeasureActivity.this, AddJournalECGActivity.class);
				intent.putExtra("mECGIfDynamic", true);
				if (measureTool == 0) {
					intent.putExtra("measureTool", "1");
				} else {
					intent.putExtra("measureTool", "0");
				}
				String userName = "";
				String userAvatar = "";
				for (FamilyMemberData data : mDatas) { // 当前用户
					if (data.uid.equals(Q21DataModel.getInstance().measureUid)) {
						userName = data.realname;
						userAvatar = data.avatar;
						intent.putExtra("FamilyMemberData", data);
					}
				}
				intent.putExtra("userName", userName);
				intent.putExtra("userAvatar", userAvatar);
				startActivity(intent);

				setResult(RESULT_OK);
				finish();
				break;
			case END_MEAUSRE_OUTTIME:
				// Waits 1200 ms per try. The first timeout re-sends the end command; the second
				// stops waiting and goes on as if the stop was confirmed.
				endMeasureOutTime += 1;
				if (endMeasureOutTime >= 2) {
					endMeasureOutTime = 0;
					dealEndMeasure();
				} else {
					myHandler.sendEmptyMessageDelayed(END_MEAUSRE_OUTTIME, 1200);
					endMeasure();
				}
				break;
			case OPEN_AP_MODE_OUTTIME:
				// Waits 1500 ms per try. The first timeout asks for AP mode again; the second
				// cancels the link and closes with RESULT_OK.
				openAPModeOutTime += 1;
				if (openAPModeOutTime >= 2) {
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					openAPModeOutTime = 0;
					Q21MioUtil.cancel(true);
					setResult(RESULT_OK);
					finish();
				} else {
					myHandler.sendEmptyMessageDelayed(OPEN_AP_MODE_OUTTIME, 1500);
					openAPMode();
				}
				break;
			case READ_BATTERY:
				// Asks the device for its level, then calls checkBatteryInfo to schedule the next
				// poll 10 minutes later.
				Q21MioUtil.readQ21BatteryDelay();
				checkBatteryInfo(); // 10分钟去问一次
				break;
			default:
				break;
			}
		}
	};

	private void dealEndMeasure() {
		// Offline mode: the device end time is set, the FTP status is set to "1", and the device
		// switches to AP mode under a 1500 ms retry. Otherwise the record is removed and the
		// screen moves on according to curMeas.
		if (Q21DataModel.getInstance().isOutLineMode) {//离线测量
			DynamicRecordsInfoUtils.setOneDeviceEndTimeCurTime(Q21DataModel.getInstance().getMacAddress());
			Q21FTPUtils.saveQ21FTPStatus(Q21DataModel.getInstance().measureUid,Q21DataModel.getInstance().getMacAddress(), "1");
			myHandler.sendEmptyMessageDelayed(OPEN_AP_MODE_OUTTIME, 1500);
			openAPMode();
		} else {
			myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			DynamicRecordsInfoUtils.deleteOneInfo(Q21DataModel.getInstance().getStartMeasureTime(),
					Q21DataModel.getInstance().getMacAddress(), Q21DataModel.getInstance().measureUid);
			if (Q21DataModel.getInstance().curMeas > 0) {
				//本次量测结果大于0，走动态量测
				int thisMeasureTime;
				// The same row count and batch update as the charging path: every row with this
				// start time receives the count.
				thisMeasureTime = DaoHelper.getInstance()
						.queryByWhere(ECGOutLineDao.class,
								new Where("mesureMentStartTime",
										Q21DataModel.getInstance().getStartMeasureTime()))
						.size();
				UpdateSet updateSet = new UpdateSet();
				updateSet.put("thisMeasureTime", thisMeasureTime);
				Where where = new Where("mesureMentStartTime",
						Q21DataModel.getInstance().getStartMeasureTime());
				DaoHelper.getInstance().updateBatch(ECGOutLineDao.class, updateSet, where);

				Intent intent = new Intent(DynamicMeasureActivity.this, AddJournalECGActivity.class);
				intent.putExtra("mECGIfDynamic", true);
				if (measureTool == 0) {
					intent.putExtra("measureTool", "1");
				} else {
					intent.putExtra("measureTool", "0");
				}
				String userName = "";
				String userAvatar = "";
				for (FamilyMemberData data : FamilyDataService.queryFamilyDataWithMe()) { // 当前用户
					if (data.uid.equals(Q21DataModel.getInstance().measureUid)) {
						userName = data.realname;
						userAvatar = data.avatar;
						intent.putExtra("FamilyMemberData", data);
					}
				}
				intent.putExtra("userName", userName);
				intent.putExtra("userAvatar", userAvatar);
				startActivity(intent);
				setResult(RESULT_OK);
				finish();
			} else {//无结果，走快速测量
				// With no results, the user goes back to the pre-measure screen.
				Intent stopMeasureIntent = new Intent(DynamicMeasureActivity.this, Q21PreMeasureActivity.class);
				startActivity(stopMeasureIntent);
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	private void removeErrorDialog(int dialogType) {
		// Dismisses only the dialog matching the given type. Unknown types, and dialogs that are
		// null or hidden, are left alone.
		if (dialogType == Q21ErrorMessageHelpUtils.W3) {
			if (w3Dialog != null && w3Dialog.isShowing()) {
				w3Dialog.dismiss();
			}
		} else if (dialogType == Q21ErrorMessageHelpUtils.W5) {
			if (w5Dialog != null && w5Dialog.isShowing()) {
				w5Dialog.dismiss();
			}
		} else if (dialogType == Q21ErrorMessageHelpUtils.W8) {
			if (w8Dialog != null && w8Dialog.isShowing()) {
				w8Dialog.dismiss();
			}
		} else if (dialogType == Q21ErrorMessageHelpUtils.W10) {
			if (w10Dialog != null && w10Dialog.isShowing()) {
				w10Dialog.dismiss();
			}
		} else if (dialogType == Q21ErrorMessageHelpUtils.E1) {
			if (e1Dialog != null && e1Dialog.isShowing()) {
				e1Dialog.dismiss();
			}
		} else if (dialogType == Q21ErrorMessageHelpUtils.E2) {
			if (e2Dialog != null && e2Dialog.isShowing()) {
				e2Dialog.dismiss();
			}
		}
	}

	private void dealW3DialogEvent() {
		if (isFinishing()) {
		} else {
			// Each deal* method follows the same order: first dismiss whatever dialog Q21MioUtil
			// says to remove, then show its own only if shouldShowDialog allows it. Each button
			// clears that type with removeCurDialog.
			this.removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W3));
			if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W3)) {
				Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W3", Q21DataModel.getInstance().getMacAddress());
				w3Dialog = DialogUtils.showComplexChoiceDialog(DynamicMeasureActivity.this, "",
						getResources().getString(R.string.q21_ble_disconnect_3),
						getResources().getString(R.string.q21_reconnect_message_3),
						getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
					@Override
					public void onClick() {
						Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W3);
						reScan();
					}
				}, new MyDialogClickInterface() {
					@Override
					public void onClick() {
						Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W3);
						goToMain();
					}
				});
			}
		}
	}

	private void dealW5DialogEvent() {
		if (isFinishing()) {
		} else {
			this.removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W5));
			if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W5)) {
				// The measurement counts as stopped as soon as this dialog shows. The button then
				// keeps the record with an end time when in offline mode or when results exist;
				// otherwise it deletes the record.
				isStopMeasure = true;
				w5Dialog = DialogUtils.showSingleChoiceDialog(DynamicMeasureActivity.this, "",
						"充電時無法進行量測，請移除充電器後再進行量測。", getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
							@Override
							public void onClick() {
								if (Q21DataModel.getInstance().isOutLineMode) {
									DynamicRecordsInfoUtils.setOneDeviceEndTimeCurTime(Q21DataModel.getInstance().getMacAddress());
									OffLineUtils.saveOffLine(Q21DataModel.getInstance().measureUid,
											Q21DataModel.getInstance().getMacAddress(), System.currentTimeMillis());
								} else if (Q21DataModel.getInstance().curMeas > 0) {
									DynamicRecordsInfoUtils.setOneDeviceEndTimeCurTime(Q21DataModel.getInstance().getMacAddress());
									OffLineUtils.saveOffLine(Q21DataModel.getInstance().measureUid,
											Q21DataModel.getInstance().getMacAddress(), System.currentTimeMillis());
								} else {
									OffLineUtils.removeOffLineStatus(Q21DataModel.getInstance().measureUid);
									DynamicRecordsInfoUtils.deleteOneInfo(Q21DataModel.getInstance().getStartMeasureTime(),
											Q21DataModel.getInstance().getMacAddress(), Q21DataModel.getInstance().measureUid);
								}
								Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W5);
								Q21MioUtil.cancel(true);
								setResult(RESULT_OK);
								finish();
							}
						});
			}
		}
	}

	private void dealW8DialogEvent() {
		if (isFinishing()) {
		} else {
			this.removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W8));
			if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W8)) {
				w8Dialog = DialogUtils.showSingleChoiceDialog(DynamicMeasureActivity.this, "",
						"無法接收心電訊號，請確認電極線連接狀態。", "繼續量測", new MyDialogClickInterface() {
							@Override
							public void onClick() {
								Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W8);
							}
						});
			}
		}
	}

	private void dealW10DialogEvent() {
		if (isFinishing()) {
		} else {
			this.removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W10));
			// Only the flag depends on shouldShowDialog; the dialog itself is always shown.
			// Content "1" saves the timer's end time, records W10, cancels the link and closes;
			// any other content just clears the flag.
			if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W10)) {
				w10DialogisShow = true;
			}
			w10Dialog = DialogUtils.showoffLineDialog(DynamicMeasureActivity.this, new MyDialogClickInterfaceNew() {

				@Override
				public void onClick(String content) {
					w10DialogisShow = false;
					if ("1".equals(content)) {
						Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W10);
						if (countDownTimer != null && countDownTimer.getStopTimeInFuture() > 0) {
							OffLineUtils.saveOffLine(Q21DataModel.getInstance().measureUid, Q21DataModel.getInstance().getMacAddress(),
									OffLineUtils.getEndTime(countDownTimer.getStopTimeInFuture()));
							Log.d("time : " + OffLineUtils.getEndTime(countDownTimer.getStopTimeInFuture()) + " , " + Utils.getDateFormat27(OffLineUtils.getEndTime(countDownTimer.getStopTimeInFuture())));
						}
						Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W10", Q21DataModel.getInstance().getMacAddress());
						Q21MioUtil.cancel(true);
						setResult(RESULT_OK);
						finish();
					}
				}
			});
		}
	}

	private void showW10Dialog() {
		// Rebuilds the offline dialog after a configuration change. Unlike dealW10DialogEvent, it
		// records no W10 error when confirmed.
		w10DialogisShow = true;
		w10Dialog = DialogUtils.showoffLineDialog(DynamicMeasureActivity.this, new MyDialogClickInterfaceNew() {

			@Override
			public void onClick(String content) {
				w10DialogisShow = false;
				if ("1".equals(content)) {
					Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W10);
					if (countDownTimer != null && countDownTimer.getStopTimeInFuture() > 0) {
						OffLineUtils.saveOffLine(Q21DataModel.getInstance().measureUid, Q21DataModel.getInstance().getMacAddress(),
								OffLineUtils.getEndTime(countDownTimer.getStopTimeInFuture()));
						Log.d("time : " + OffLineUtils.getEndTime(countDownTimer.getStopTimeInFuture()) + " , " + Utils.getDateFormat27(OffLineUtils.getEndTime(countDownTimer.getStopTimeInFuture())));
					}
					Q21MioUtil.cancel(true);
					setResult(RESULT_OK);
					finish();
				}
			}

		});
	}

	private void dealE1DialogEvent() {
		if (isFinishing()) {
		} else {
			this.removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.E1));
			if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.E1)) {
				// Confirming cancels the device link before closing with RESULT_OK.
				e1Dialog = DialogUtils.showSingleChoiceDialog(DynamicMeasureActivity.this, "",
						"發生錯誤: E1\n設備異常，請聯絡客服", "返回主頁", new MyDialogClickInterface() {
							@Override
							public void onClick() {
								Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.E1);
								Q21MioUtil.cancel(true);
								setResult(RESULT_OK);
								finish();
							}
						});
			}
		}
	}

	private void dealE2DialogEvent() {
		if (isFinishing()) {
		} else {
			this.removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.E2));
			if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.E2)) {
				Log.d("e2dialog : " + System.currentTimeMillis());
				// Unlike the E1 dialog, confirming here does not cancel the link; the callers
				// cancel it before showing the dialog.
				e2Dialog = DialogUtils.showSingleChoiceDialog(DynamicMeasureActivity.this, "", "發生錯誤: E2\n設備異常，請聯絡客服",
						getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
							@Override
							public void onClick() {
								Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.E2);
								setResult(RESULT_OK);
								finish();
							}
						});
			}
		}
	}

	private void checkBatteryInfo() {
		// 10 * 60 * 1000 = 600000 ms, so the battery is polled every 10 minutes.
		myHandler.sendEmptyMessageDelayed(READ_BATTERY, (10 * 60 * 1000));
	}
	
	private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Integer.MIN_VALUE is the fallback for a missing state, and it never equals
			// STATE_OFF. Only the first off event counts, because isDisConnect is shared with the
			// link callback.
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
			if (state == BluetoothAdapter.STATE_OFF) {
				if (!isDisConnect) {
					isDisConnect = true;
					if (isFinishing()) {
					} else {
						dealW3DialogEvent();
					}
				}
			}
		}
	};
}
