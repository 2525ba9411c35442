/*
 * Drives one blood-pressure meter over BLE GATT for the current BleAction. It connects, finds the
 * required services, and subscribes four characteristics one after another, each descriptor-write
 * callback starting the next. Once raw-data notification is on, the action's commands go to the
 * write characteristic. Replies arrive in onCharacteristicChanged, are decoded into the
 * F1ADataModel singleton, and are announced through the sender singletons. A HandlerThread runs a
 * connect timeout and a per-action timeout (8 s, or 96 s once a measurement is acknowledged) that
 * report failure, and status-133 disconnects are retried twice before the attempt is given up.
 */
package com.evmelin.Telecarecloud.ble.device.bledevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.MioBleUtils;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.ble.command.ICommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.EndMeasureCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.ReadBatteryCommand;
import com.evmelin.Telecarecloud.ble.command.Mio.J21.ReadBloodPressureCommand;
import com.evmelin.Telecarecloud.ble.observer.ActionCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.CommandCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.ConnectStateSender;
import com.evmelin.Telecarecloud.model.F1ABloodPressure;
import com.evmelin.Telecarecloud.model.F1ADataModel;
import com.evmelin.Telecarecloud.utils.ByteUtils;
import com.evmelin.Telecarecloud.utils.ConvertUtil;
import com.evmelin.Telecarecloud.utils.DateUtil;
import com.evmelin.Telecarecloud.utils.J21FileUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class J21Device extends MioDevice {

	/**
	 * Filled in by onServicesDiscovered and null until then, so writes or subscriptions made
	 * before discovery are dropped by the null checks in the helpers.
	 */
	private BluetoothGattCharacteristic mCurrBloodPressureCharacteristic = null;
	private BluetoothGattCharacteristic mWriteCharacteristic = null;
	private BluetoothGattCharacteristic mRawDataCharacteristic = null;
	private BluetoothGattCharacteristic mBloodPressureCharacteristic = null;
	private BluetoothGattCharacteristic mReadHWVersionCharacteristic = null;
	/**
	 * Message code for the per-action timeout on mHandler. The other code it handles,
	 * MESSAGE_CONNECT_TIMEOUT, is inherited from the superclass.
	 */
	private static final int ACTION_TIME_OUT = 3;
	private String mMacAddress;
	private Handler mHandler;// 用于接收设备超时消息
	/**
	 * Supplies the Looper for mHandler, so timeout handling runs on this background thread and not
	 * on the GATT callback thread.
	 */
	private HandlerThread mHandlerThread;

	private String TAG = J21Device.class.getSimpleName();

	/**
	 * Set by stopMeasure and read and cleared by the raw-data branch of onDescriptorWrite, which
	 * then sends EndMeasureCommand instead of reporting a fresh connection.
	 */
	private Boolean isStopNotify = false;
	/**
	 * Collects the text of every 0xAA raw frame in the current measurement. It is emptied when a
	 * measurement starts, and written to a file and emptied when the result frame arrives.
	 */
	private String rawCache = "";
	private BluetoothManager mBluetoothManager;
	private int commandType;
	/**
	 * Number of reconnects already tried after a status-133 disconnect. It runs 0, 1, 2 and is
	 * reset by doAction or once the attempt is given up.
	 */
	public int reconnect133 = 0;

	/**
	 * 电量服务
	 */
	private static final UUID UUID_BATTERY_SERVICE = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");

	/**
	 * 血压计服务
	 */
	private static final UUID UUID_BLOOD_PRESSURE_SERVICE = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");

	/**
	 * Holds the hardware-version characteristic; discovery stops if it is absent.
	 */
	private static final UUID UUID_DEVICE_INFO_SERVICE = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb");

	/**
	 * 血压计当前血压值特征值
	 */
	private static final UUID UUID_CURR_BLOOD_PRESSURE_CHARACTERISTIC = UUID
			.fromString("00002A36-0000-1000-8000-00805f9b34fb");

	/**
	 * 测量结果存储特征值
	 */
	private static final UUID UUID_BLOOD_PRESSURE_CHARACTERISTIC = UUID
			.fromString("00002A35-0000-1000-8000-00805f9b34fb");

	/**
	 * 血压计读写服务
	 */
	private static final UUID UUID_CUSTOM_READ_WRITE_SERVICE = UUID.fromString("00001210-0000-1000-8000-00805f9b34fb");

	/**
	 * 血压计写入特征值
	 */
	private static final UUID UUID_WRITE_CHARACTERISTIC = UUID.fromString("00001212-0000-1000-8000-00805f9b34fb");

	/**
	 * 血压计源数据存储特征值
	 */
	private static final UUID UUID_RAW_DATA_CHARACTERISTIC = UUID.fromString("00001211-0000-1000-8000-00805f9b34fb");
	/**
	 * Read once per connect action in readHWVersion; the reply is stored as a UTF-8 string.
	 */
	private static final UUID UUID_READ_HWVERSION_CHARACTERISTIC = UUID
			.fromString("00002A28-0000-1000-8000-00805f9b34fb");
	/**
	 * Static, so it is shared by every instance. Set true when a connect attempt ends by timeout
	 * or by exhausted 133 retries, and false again at the start of doAction.
	 */
	public static boolean haveReConnect = false;

	public J21Device(BleAction action, String mMacAddress) {
		super(action);
		// Clears this preference flag each time a device object is built.
		SharedPreferencesUtil.saveBoolean("isFirstSyncBodyFatDevice", false);
		commandType = 1;
		this.mMacAddress = mMacAddress;
		// The thread must be started before its Looper is handed to the Handler below.
		mHandlerThread = new HandlerThread("message");
		mHandlerThread.start();

		mBluetoothManager = (BluetoothManager) HC1Application.getInstance().getApplicationContext()
				.getSystemService(Context.BLUETOOTH_SERVICE);

		mHandler = new Handler(mHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Per-action timeout: report failure with the current command, let the Presenter
				// move on, and for a connect action also drop the link.
				case ACTION_TIME_OUT: {
					Log.e("dev", "ACTION_TIME_OUTf");
					ActionCompleteSender.getInstance().notifyActionFail(action, "同步血壓計失敗", action.getCurCommand());
					Presenter.getInstance().nextAction();
					if (action.getBleActionType().equals("ACTION_CONNECT_FONEA_DEVICE")) {
						disconnect();
					}
				}
					break;
				// Connect timeout: the action is completed first, then failure and disconnect are
				// reported. disconnect sits in its own try, so an exception there does not stop
				// the notifications that follow.
				case MESSAGE_CONNECT_TIMEOUT:
					Log.e("dev", "CONNECT_TIMEOUT");
					haveReConnect = true;
					action.setHaveReStartBT(false);
					actionCompleted();
					try {
						disconnect();
					} catch (Exception e) {
						Log.e("exception",Log.getStackTraceString(e));
					}
					sendConnectTimeOut();
					ActionCompleteSender.getInstance().notifyActionFail(mAction, "同步血壓計失敗", action.getCurCommand());
					ConnectStateSender.getInstance().notifyDisConnect(mAction);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// Every service and characteristic below is required. If any is missing this returns
		// without subscribing, so no descriptor callback follows and only the connect timeout
		// (MESSAGE_CONNECT_TIMEOUT) ends the attempt.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			BluetoothGattService deviceInfoService, batteryService, bloodService, readWriteService;

			deviceInfoService = gatt.getService(UUID_DEVICE_INFO_SERVICE);
			if (deviceInfoService == null) {
				return;
			}

			batteryService = gatt.getService(UUID_BATTERY_SERVICE);
			if (batteryService == null) {
				return;
			}

			bloodService = gatt.getService(UUID_BLOOD_PRESSURE_SERVICE);
			if (bloodService == null) {
				return;
			}

			readWriteService = gatt.getService(UUID_CUSTOM_READ_WRITE_SERVICE);
			if (readWriteService == null) {
				return;
			}

			mBloodPressureCharacteristic = bloodService.getCharacteristic(UUID_BLOOD_PRESSURE_CHARACTERISTIC);
			if (mBloodPressureCharacteristic == null) {
				return;
			}

			mCurrBloodPressureCharacteristic = bloodService.getCharacteristic(UUID_CURR_BLOOD_PRESSURE_CHARACTERISTIC);
			if (mCurrBloodPressureCharacteristic == null) {
				return;
			}

			mWriteCharacteristic = readWriteService.getCharacteristic(UUID_WRITE_CHARACTERISTIC);
			if (mWriteCharacteristic == null) {
				return;
			}

			mRawDataCharacteristic = readWriteService.getCharacteristic(UUID_RAW_DATA_CHARACTERISTIC);
			if (mRawDataCharacteristic == null) {
				return;
			}

			mReadHWVersionCharacteristic = deviceInfoService.getCharacteristic(UUID_READ_HWVERSION_CHARACTERISTIC);
			if (mReadHWVersionCharacteristic == null) {
				return;
			}

			// Starts the subscription chain. Android GATT runs one descriptor write at a time, so
			// each further subscription is issued from onDescriptorWrite.
			setCharacteristicNotify(mCurrBloodPressureCharacteristic);

		}
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		LogUtils.logDebug(TAG, "onDescriptorWrite " + descriptor.getCharacteristic().getUuid());
		// Chain order: current pressure (notify), stored pressure (indicate), write characteristic
		// (indicate), raw data (notify). The status argument is not checked, so the chain advances
		// even on a failed write.
		if (descriptor.getCharacteristic().getUuid().equals(UUID_CURR_BLOOD_PRESSURE_CHARACTERISTIC)) {
			setCharacteristicIndicate(mBloodPressureCharacteristic);
		} else if (descriptor.getCharacteristic().getUuid().equals(UUID_BLOOD_PRESSURE_CHARACTERISTIC)) {
			setCharacteristicIndicate(mWriteCharacteristic);
		} else if (descriptor.getCharacteristic().getUuid().equals(UUID_WRITE_CHARACTERISTIC)) {
			setCharacteristicNotify(mRawDataCharacteristic);
		} else if (descriptor.getCharacteristic().getUuid().equals(UUID_RAW_DATA_CHARACTERISTIC)) {
			// Raw-data descriptor callbacks also follow stopMeasure and the re-subscribe in
			// doAction. The flag decides whether this one ends a measurement or starts the action.
			if (isStopNotify) {
				isStopNotify = false;
				mAction.setmActionType("ACTION_END_MEASURE_FONEA_DEVICE");
				mAction.setCurCommand(new EndMeasureCommand(mAction));
				writeCharacteristic(mAction.getCurCommand(), mWriteCharacteristic);
			} else {
				// 启动成功
				ConnectStateSender.getInstance().notifyConnect(mAction);
				// The link is usable now, so the connect timer is swapped for the 8 s action
				// timer.
				mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);
				mHandler.sendEmptyMessageDelayed(ACTION_TIME_OUT, 8000L);
				// A connect action reads the hardware version first, and onCharacteristicRead then
				// sends the first command. Other actions send it straight away.
				if (mAction.getBleActionType().equals("ACTION_CONNECT_FONEA_DEVICE")) {
					readHWVersion();
				} else {
					startSendCommand();
				}
			}
		}

	}

	private void readHWVersion() {
		readCharacteristic(mReadHWVersionCharacteristic);
	}

	private void startSendCommand() {
		writeCharacteristic(mAction.nextCommand(), mWriteCharacteristic);
	}

	/**
	 * Write a command to the device on the given characteristic.
	 * 
	 * @param command
	 *            The command whose data will be written.
	 * @param bgc
	 *            The characteristic to write to.
	 */
	private void writeCharacteristic(ICommand command, BluetoothGattCharacteristic bgc) {
		// Fetches the default adapter lazily if the base class has not set one.
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		// When nothing is written, no callback follows, so the action can end only through a
		// timeout that is already armed.
		if (mBluetoothAdapter == null || mBluetoothGatt == null || bgc == null) {
			Log.w(TAG, "BluetoothAdapter not initialized 111");
			return;
		}

		Log.w(TAG, "writeCharacteristic:" + command.getCommandType());
		// The command's bytes are placed on the characteristic before the asynchronous write that
		// sends them.
		bgc.setValue(command.getData());

		showWriteCharacteristic(command);

		mBluetoothGatt.writeCharacteristic(bgc);
	}

	@Override
	public void doAction() {
		// Both retry markers are reset so each action starts with a full set of 133 retries. Any
		// action timer left over from the previous action is cancelled.
		haveReConnect = false;
		reconnect133 = 0;
		MioBleUtils.device = mAction.getCurDevice();
		mHandler.removeMessages(ACTION_TIME_OUT);
		Log.e(TAG, "action:" + mAction.getBleActionType());
		if (mAction.getBleActionType().equals("ACTION_CONNECT_FONEA_DEVICE")) {
			haveReConnect = false;
			mMacAddress = this.mAction.getMac();
			// The connect timer is armed before connect, so a connect that never calls back still
			// ends the action.
			mHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_TIMEOUT, CONNECT_TIMEOUT);
			F1ADataModel.getInstance().setMacAddress(mMacAddress);
			connect(mMacAddress);

		} else if (mAction.getBleActionType().equals("ACTION_START_MEASURE_FONEA_DEVICE")) {
			// Start-measure empties the raw cache. Both it and compare mode re-enable raw-data
			// notification. The resulting descriptor callback arms the timeout and sends the
			// first command.
			clearRawDataCache();
			setCharacteristicNotify(mRawDataCharacteristic);
		} else if (mAction.getBleActionType().equals("ACTION_COMPARE_MODE_FONEA_DEVICE")) {
			setCharacteristicNotify(mRawDataCharacteristic);
		} else {
			// Any other action type assumes an already subscribed link: it arms the 8 s timer and
			// writes the first command directly.
			mHandler.sendEmptyMessageDelayed(ACTION_TIME_OUT, 8000L);
			startSendCommand();
		}
	}

	@Override
	protected void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

		if (newState == BluetoothGatt.STATE_CONNECTED) {
			Log.e(TAG, "bt  connect");
		} else {
			Log.e(TAG, "bt disconnect status : " + status);
			// Status 133 triggers up to two reconnects. With reconnect133 at 0 it becomes 1 and
			// retries with a 6 s window; at 1 it becomes 2 with a 4 s window; at 2 it resets to 0
			// and reports failure.
			if (status == 133) {
				// Removing the pending connect timer lets the retry's own timer replace it, so one
				// attempt never has two timers running.
				mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);

				if (reconnect133 == 2) {
					haveReConnect = true;
					reconnect133 = 0;
					Log.e("dev", "连接失败");
					actionCompleted();
					sendConnectTimeOut();
					ActionCompleteSender.getInstance().notifyActionFail(mAction, "同步血壓計失敗", mAction.getCurCommand());
					ConnectStateSender.getInstance().notifyDisConnect(mAction);
				} else if (reconnect133 == 1) {
					reconnect133++;
					disconnect();
					Log.e("dev", "reConnectDevice");
					connectDevice(mMacAddress, CONNECT_TIMEOUT_4SEC);
				} else {
					reconnect133++;
					disconnect();
					Log.e("dev", "reConnectDevice");
					connectDevice(mMacAddress, CONNECT_TIMEOUT_6SEC);
				}

			} else {
				// Any other disconnect is only announced; the action is neither failed nor
				// completed here.
				ConnectStateSender.getInstance().notifyDisConnect(mAction);
			}
		}
		// The superclass sees every state change after this class has handled it.
		super.onConnectionStateChange(gatt, status, newState);
	}

	/**
	 * Same as the two-argument form, but uses the default CONNECT_TIMEOUT window and logs the
	 * send.
	 */
	private void connectDevice(String mac) {
		mHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_TIMEOUT, CONNECT_TIMEOUT);
		Log.e("dev", "send connectTime command");

		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		connect(mac);

	}

	/**
	 * Arms a connect timer of the given length before connecting, so each 133 retry gets its own
	 * window.
	 */
	private void connectDevice(String mac, int time) {
		mHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_TIMEOUT, time);
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		connect(mac);
	}

	/**
	 * Enables or disables notification or indication on a give characteristic o
	 * the device.
	 * 
	 * @param characteristic
	 *            Characteristic for which to enable notification or indication
	 * @param enabled
	 *            If true, enable notification. False otherwise.
	 */
	private void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		// BluetoothGatt.setCharacteristicNotification only turns on local delivery. It writes no
		// descriptor, so it does not by itself trigger onDescriptorWrite.
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized 333");
			return;
		}

		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);

	}

	/**
	 * Callback indicating the result of a characteristic write operation.
	 * 
	 * @param gatt
	 *            GATT client invoked
	 *            {@link BluetoothGatt#writeCharacteristic}
	 * @param characteristic
	 *            Characteristic that was written to the associated remote
	 *            device.
	 * @param status
	 *            The result of the write operation
	 *            {@link BluetoothGatt#GATT_SUCCESS} if the operation succeeds.
	 */
	@Override
	protected void onCharacteristicWrite(BluetoothGatt mBluetoothGatt, BluetoothGattCharacteristic characteristic,
			int status) {
		super.onCharacteristicWrite(mBluetoothGatt, characteristic, status);

		Log.e(TAG, "onCharacteristicWrite");
		// Keeps the gatt from a successful write callback as the connection used by later writes
		// and reads.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			this.mBluetoothGatt = mBluetoothGatt;
		}

	}

	/**
	 * Request that the Bluetooth adapter read a characteristic's information on
	 * the device.
	 * 
	 * @param characteristic
	 *            Characteristic to read
	 */
	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		// Silently ignores the request when there is no adapter or no open gatt, so
		// onCharacteristicRead never runs and the hardware-version step stalls until a timeout.
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		mBluetoothGatt.readCharacteristic(characteristic);
	}

	/**
	 * Callback triggered as a result of a remote characteristic notification.
	 */
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		super.onCharacteristicChanged(gatt, characteristic);
		LogUtils.logDebug(TAG, "onCharacteristicChanged");

		// Logs the received frame before decoding; decoding does not depend on this call.
		showWriteCharacteristic(characteristic.getValue());
		dealNotifyData(characteristic);

	}

	private void dealNotifyData(BluetoothGattCharacteristic characteristic) {
		LogUtils.logDebug("dev", "dealNotifyData");
		// Frames shorter than three bytes are dropped. Branches below are tried in order and the
		// first match wins, with command-type checks coming before most action-type checks.
		if (characteristic == null || characteristic.getValue().length < 3) {
			return;
		}

		// A 6-byte frame whose byte 2 is 0x22 is an error report and overrides every command. The
		// code is stored as lower-case hex without padding, so byte 0x0A gives "a" and 0xF3 gives
		// "f3".
		if (characteristic.getValue().length == 6 && characteristic.getValue()[2] == 0x22) {
			F1ADataModel.getInstance().setErrorCode(Integer.toHexString(0xFF & characteristic.getValue()[3]) + "");
			CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_FONEA_ERROR_CODE");
			mHandler.removeMessages(ACTION_TIME_OUT);
			actionCompleted();
			return;
		}
		if (mAction.getCurCommand().getCommandType().equals("READ_BATTERY_COMMAND")) {

			// Byte 3 is the level and byte 4 the charging flag, both unsigned decimal strings, so
			// 0x64 gives "100".
			F1ADataModel.getInstance().setBatteryLevel(((int) characteristic.getValue()[3] & 0xFF) + "");
			F1ADataModel.getInstance().setCharging(((int) characteristic.getValue()[4] & 0xFF) + "");
			LogUtils.logDebug("dev", "电量值：" + (int) characteristic.getValue()[3]);
			CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_READ_BATTERY");

			// A 19-byte frame starting with 0xAA has the shape of a raw measurement frame, and the
			// mismatch flag is set false for it. Any other battery reply sets it true.
			if (characteristic.getValue().length == 19 && (characteristic.getValue()[0] & 0xff) == 0xAA) {
				F1ADataModel.getInstance().setStatueMathch(false);
				LogUtils.logDebug("dev", "statue not match");
			} else {
				F1ADataModel.getInstance().setStatueMathch(true);
			}
			actionSuccess();

		} else if (mAction.getCurCommand().getCommandType().equals("READ_SERIAL_NUMBER_COMMAND")
				&& characteristic.getValue()[2] == (byte) 0xA6) {
			// The reply needs three header bytes plus the 14 serial bytes, so 17 in all. Shorter
			// frames leave the action waiting for its timeout.
			if (characteristic.getValue().length < 17) {
				return;
			}
			F1ADataModel.getInstance().setSnInfo("");

			byte[] dataBytes = new byte[14];
			// isZero stays true only if all 14 bytes are 0xFF. In that case the serial stays the
			// empty string set just above.
			boolean isZero = true;
			for (int i = 0; i < 14; i++) {
				dataBytes[i] = characteristic.getValue()[3 + i];
				if (dataBytes[i] != (byte) 0xff) {
					isZero = false;
				}
			}
			if (!isZero) {
				String temp;
				try {
					temp = new String(dataBytes, "UTF-8");
					F1ADataModel.getInstance().setSnInfo(temp);
				} catch (UnsupportedEncodingException e) {
					Log.e("exception",Log.getStackTraceString(e));
				}
			}
			try {
				// Blocks the callback thread for 600 ms before the action is completed.
				Thread.sleep(600);
			} catch (InterruptedException e) {
				Log.e("exception",Log.getStackTraceString(e));
			}
			actionSuccess();
		} else if (mAction.getCurCommand().getCommandType().equals("READ_FW_VERSION_COMMAND")
				&& characteristic.getValue()[2] == (byte) 0xA6) {

			// The firmware version is stored as the raw signed byte 3.
			F1ADataModel.getInstance().setFwVersion(characteristic.getValue()[3]);
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				Log.e("exception",Log.getStackTraceString(e));
			}
			actionSuccess();
		} else if (characteristic.getValue().length == 7
				&& ((int) characteristic.getValue()[2] & 0xFF) == (0xA6 & 0xFF)
				&& ((int) characteristic.getValue()[2] & 0xFF) == (0xA5 & 0xFF)) {
			F1ADataModel.getInstance().setBatteryLevel(((int) characteristic.getValue()[3] & 0xFF) + "");

		} else if (mAction.getBleActionType().equals("ACTION_SET_DATA_FONEA_DEVICE")) {
			// Byte 3 is stored signed and unmasked, so 0xFF is saved as "-1" and 0x01 as "1".
			F1ADataModel.getInstance().setSetDateTimeSuccess(((int) characteristic.getValue()[3]) + "");
			actionSuccess();
		} else if (mAction.getBleActionType().equals("ACTION_CONNECT_FONEA_DEVICE")
				&& mAction.getCurCommand().getCommandType().equals("END_MEASURE_FONEA_COMMAND")) {
			// During a connect action, 7-byte frames are ignored. A 6-byte end-measure reply is
			// recorded and, after 300 ms, the next command of the connect sequence is written.
			if (characteristic.getValue().length == 7) {

			} else if (characteristic.getValue().length == 6) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					Log.e("exception",Log.getStackTraceString(e));
				}
				F1ADataModel.getInstance().setIsEndMeasure(((int) characteristic.getValue()[3]) + "");
				writeCharacteristic(mAction.nextCommand(), mWriteCharacteristic);
			}
		} else if (mAction.getCurCommand().getCommandType().equals("END_MEASURE_FONEA_COMMAND")) {
			if (characteristic.getValue().length == 7) {

			} else if (characteristic.getValue().length == 6) {
				// Outside a connect action, the 6-byte end-measure reply completes the action.
				F1ADataModel.getInstance().setIsEndMeasure(((int) characteristic.getValue()[3]) + "");

				actionSuccess();

			}
		} else if (mAction.getBleActionType().equals("ACTION_START_MEASURE_FONEA_DEVICE")) {

			// The 6-byte 0xA6 ack means measuring has begun. The timer is stretched to 96 s and
			// success is reported, but the action stays open, so later frames still come to this
			// branch.
			if (characteristic.getValue().length == 6 && (characteristic.getValue()[2] == (byte) 0xA6)) {
				mHandler.removeMessages(ACTION_TIME_OUT);
				mHandler.sendEmptyMessageDelayed(ACTION_TIME_OUT, 96000L);
				F1ADataModel.getInstance().setIsStartMeasure(((int) characteristic.getValue()[3]) + "");
				ActionCompleteSender.getInstance().notifyActionSuccess(mAction);
				return;
			} else if (characteristic.getValue().length == 19 && (characteristic.getValue()[0] & 0xff) == 0xAA) {
				// Raw frame: bytes 3-4 hold the cuff pressure and bytes 5-6 the raw value, both
				// big-endian, so 0x01,0x2C gives 300. The frame's text is also appended to
				// rawCache.
				F1ADataModel.getInstance().setCurPressureValue("" + ((characteristic.getValue()[3] & 0x00FF) << 8
						| (characteristic.getValue()[4] & 0x00FF)));
				F1ADataModel.getInstance().setRawData("" + ((characteristic.getValue()[5] & 0x00FF) << 8
						| (characteristic.getValue()[6] & 0x00FF)));

				rawCache += ByteUtils.getWriteCharacteristic(characteristic.getValue());

				CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_FONEA_CUR_PRESSURE_RAW_DATA");

			} else {
				// The result frame is 19 bytes, does not start with 0xAA, and has a nonzero byte 3
				// or 4. The raw text collected so far is saved under a time-based file name and
				// the cache is emptied before the result is parsed.
				if ((characteristic.getValue()[0] & 0xff) != 0xAA && characteristic.getValue().length == 19
						&& (characteristic.getValue()[3] != 0x00 || characteristic.getValue()[4] != 0x00)) {
					String fileName = Utils.getDateFormat27(System.currentTimeMillis());
					F1ADataModel.getInstance().setCurRawDataFileName(fileName);
					J21FileUtils.saveJ21RawData(fileName, rawCache);
					clearRawDataCache();

					saveBloodPressureValue(characteristic.getValue());
					CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_FONEA_BLOOD_PRESSURE");

					// Only the timer is cancelled; the action is not completed here.
					mHandler.removeMessages(ACTION_TIME_OUT);
				}

			}

		} else if (mAction.getCurCommand().getCommandType().equals("READ_BLOOD_PRESSURE_FONEA_COMMAND")) {
			// In read-stored mode the ack and 0xAA frames are ignored. Each nonzero 19-byte record
			// is saved and, after 1 s, the next command is written, so every record pulls in the
			// next one. A record whose bytes 3 and 4 are both zero writes nothing further.
			if (characteristic.getValue().length == 6 && characteristic.getValue()[2] == (byte) 0xA6) {
				return;
			}
			if (characteristic.getValue()[0] == (byte) 0xAA) {

			} else if (characteristic.getValue().length == 19) {
				if (characteristic.getValue()[3] != 0x00 || characteristic.getValue()[4] != 0x00) {

					saveBloodPressureValue(characteristic.getValue());
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						Log.e("exception",Log.getStackTraceString(e));
					}
					writeCharacteristic(mAction.nextCommand(), mWriteCharacteristic);
				}
			} else {

			}
		} else if (mAction.getBleActionType().equals("ACTION_COMPARE_MODE_FONEA_DEVICE")) {
			if (characteristic.getValue().length == 19) {
				// Compare mode uses only 19-byte frames whose bytes 3-4 are zero. Pressure is
				// little-endian in bytes 1-2, unlike the start-measure frame, so byte 1 = 0x2C and
				// byte 2 = 0x01 give 300.
				if (characteristic.getValue()[3] == 0x00 && characteristic.getValue()[4] == 0x00) {
					mHandler.removeMessages(ACTION_TIME_OUT);
					F1ADataModel.getInstance().setCurPressureValue("" + (((characteristic.getValue()[2] & 0x00FF)
							<< 8 | (characteristic.getValue()[1] & 0x00FF))));
					CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_FONEA_CUR_PRESSURE");
				}

			}
		} else if (mAction.getBleActionType().equals("ACTION_LIFE_TEST_MODE_FONEA_DEVICE")) {
			// In life-test mode, a 6-byte reply with byte 3 equal to 1 reports success, clears the
			// timer and immediately asks for a reading. Later non-0xAA 19-byte frames with a
			// nonzero byte 3 or 4 are saved and announced.
			if (characteristic.getValue().length == 6 && characteristic.getValue()[3] == 1) {
				ActionCompleteSender.getInstance().notifyActionSuccess(mAction);
				mHandler.removeMessages(ACTION_TIME_OUT);
				ICommand command = new ReadBloodPressureCommand(mAction);
				mAction.setCurCommand(command);
				writeCharacteristic(mAction.getCurCommand(), mWriteCharacteristic);
			} else if (characteristic.getValue()[0] != (byte) 0xAA) {
				if (characteristic.getValue().length == 19) {
					if (characteristic.getValue()[3] != 0x00 || characteristic.getValue()[4] != 0x00) {

						saveBloodPressureValue(characteristic.getValue());
						CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_FONEA_BLOOD_PRESSURE");
					} else {

					}
				} else {

				}
			}
		} else if (mAction.getBleActionType().equals("ACTION_GET_LIFES_DEVICE")) {
			// The count is big-endian in bytes 3-4, for example 0x00,0x0A gives 10, and the action
			// completes.
			F1ADataModel.getInstance().setLifeTimes(((characteristic.getValue()[3] & 0x00FF) << 8)
					| (characteristic.getValue()[4] & 0x00FF));
			actionSuccess();
		}
	}

	private void saveBloodPressureValue(byte[] value) {
		// Accepts only 19-byte frames. Two-byte fields are little-endian: systolic in bytes 1-2,
		// diastolic in 3-4, average in 5-6, year in 7-8 and pause in 14-15. Bytes 9-13 hold month
		// to second, 17 the status and 18 the AFib flag. Byte 0 and byte 16 are not read.
		if (value.length != 19) {
			return;
		}
		F1ABloodPressure f1ABloodPressure = new F1ABloodPressure();
		// For example, byte 1 = 0x78 and byte 2 = 0x00 give a systolic value of 120.
		int systolicPressure = ((value[2] & 0x00FF) << 8) | (value[1] & 0x00FF);
		int diastolicPressure = ((value[4] & 0x00FF) << 8) | (value[3] & 0x00FF);
		int avgtolicPressure = ((value[6] & 0x00FF) << 8) | (value[5] & 0x00FF);
		int year = ((value[8] & 0x00FF) << 8) | (value[7] & 0x00FF);
		// The time fields are kept as signed bytes and passed through unchanged.
		byte month = value[9], day = value[10], hour = value[11], min = value[12], second = value[13];
		int pause = ((value[15] & 0x00FF) << 8) | (value[14] & 0x00FF);

		Log.d("Pressure : " + systolicPressure + " " + diastolicPressure + " " + avgtolicPressure + " " + pause);
		Log.d(year + "-" + month + "-" + day + " " + hour + ":" + min + ":" + second);

		f1ABloodPressure.setSystolicPressure(systolicPressure);
		f1ABloodPressure.setDiastolicPressure(diastolicPressure);
		f1ABloodPressure.setAvgtolicPressure(avgtolicPressure);
		f1ABloodPressure.setYear(year);
		f1ABloodPressure.setMonth(month);
		f1ABloodPressure.setDay(day);
		f1ABloodPressure.setHour(hour);
		f1ABloodPressure.setMin(min);
		f1ABloodPressure.setSecond(second);
		f1ABloodPressure.setPause(pause);

		// The timestamp is built from the same parsed fields, so it inherits any bad time bytes
		// sent by the device.
		f1ABloodPressure.setTimeStamp(DateUtil.getTime(year, month, day, hour, min, second));
		f1ABloodPressure.setMeasureStatus(value[17]);
		f1ABloodPressure.setAFib(value[18]);

		// Replaces the single reading held by the model; observers notified afterwards read this
		// object.
		F1ADataModel.getInstance().setF1ABloodPressure(f1ABloodPressure);
	}

	private void actionSuccess() {
		// The timer is cancelled before completion, so it cannot fire and report failure for an
		// action that has already succeeded.
		mHandler.removeMessages(ACTION_TIME_OUT);
		ActionCompleteSender.getInstance().notifyActionSuccess(mAction);
		actionCompleted();
	}

	/**
	 * Callback reporting the result of a characteristic read operation.
	 * 
	 * @param gatt
	 *            GATT client invoked
	 *            {@link BluetoothGatt#readCharacteristic}
	 * @param characteristic
	 *            Characteristic that was read from the associated remote
	 *            device.
	 * @param status
	 *            {@link BluetoothGatt#GATT_SUCCESS} if the read operation was
	 *            completed successfully.
	 */
	@Override
	protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		super.onCharacteristicRead(gatt, characteristic, status);
		byte[] returnReadvalue = characteristic.getValue();
		LogUtils.logDebug("dev", "returnReadvalue=" + ConvertUtil.bytes2HexString(returnReadvalue));
		// Reads are handled only for connect actions. The status is not checked, so the stored
		// value is used whatever the read result.
		if (mAction.getBleActionType().equals("ACTION_CONNECT_FONEA_DEVICE")) {
			saveHWVersion(returnReadvalue);
			CommandCompleteSender.getInstance().notifyAllObservers("COMMEND_READ_HWVERSION");
			// The first queued command goes out only after the hardware version has been stored.
			startSendCommand();
		}

	}

	private void saveHWVersion(byte[] exposureStatus) {
		try {
			// Decodes every byte of the value as UTF-8 with no trimming.
			String temp = new String(exposureStatus, "UTF-8");
			F1ADataModel.getInstance().setHWVersion(temp);

		} catch (UnsupportedEncodingException e) {
			Log.e("exception",Log.getStackTraceString(e));
		}

	}

	/**
	 * Writes whatever value is already set on the characteristic; it sets no data of its own.
	 */
	public void writeCharacteristic(BluetoothGattCharacteristic bgc) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		mBluetoothGatt.writeCharacteristic(bgc);
	}

	private BluetoothGattCharacteristic getCharacteristic(UUID uuid, UUID uuid2) {
		// Looks up the characteristic through the open connection's service; there is no null
		// check on the service or on mBluetoothGatt.
		return mBluetoothGatt.getService(uuid).getCharacteristic(uuid2);
	}

	/**
	 * Clears the notifications that are in progress and disconnects from the
	 * device.
	 */
	@Override
	public void cancel() {
		// Each step has its own try, so a failure while disabling raw-data notification does not
		// skip the disconnect or the timer removal.
		super.cancel();
		try {
			disableCharacteristicNotify(mRawDataCharacteristic);
		} catch (Exception e) {

		}
		try {
			actionCompleted();
			disconnect();
			// Removing both timers keeps a pending timeout from reporting failure for an action
			// that was cancelled.
			mHandler.removeMessages(ACTION_TIME_OUT);
			mHandler.removeMessages(MESSAGE_CONNECT_TIMEOUT);
		} catch (Exception e) {

		}

	}

	@Override
	public void stopMeasure() {
		// The flag is set before notification is disabled, so the raw-data descriptor callback
		// that follows sends EndMeasureCommand.
		isStopNotify = true;
		disableCharacteristicNotify(mRawDataCharacteristic);
	}

	public void stopMeasureForPreMeasure() {
		// Leaves isStopNotify false, so the raw-data descriptor callback does not queue
		// EndMeasureCommand.
		disableCharacteristicNotify(mRawDataCharacteristic);
	}

	private void sendConnectTimeOut() {

	}

	public void readBattery() {
		// Turns the current action into a connect-type action with a battery command and writes it
		// at once. No timeout is armed here, and a timeout would now also disconnect.
		mAction.setmActionType("ACTION_CONNECT_FONEA_DEVICE");
		mAction.setCurCommand(new ReadBatteryCommand(mAction));
		writeCharacteristic(mAction.getCurCommand(), mWriteCharacteristic);
	}

	private void clearRawDataCache() {
		rawCache = "";
	}

	/**
	 * On STATE_ON it fetches the adapter again and waits 3 s. On STATE_OFF it waits 3 s, fetches
	 * the adapter again and calls enable. Both waits block the thread that delivers the broadcast.
	 */
	private BroadcastReceiver btStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				final int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
				switch (blueState) {
				case BluetoothAdapter.STATE_TURNING_ON:

					break;
				case BluetoothAdapter.STATE_ON:
					Log.e(TAG, "bt on try to connect");
					mBluetoothAdapter = null;
					mBluetoothAdapter = mBluetoothManager.getAdapter();
					try {
						Thread.sleep(3000);
					} catch (Exception e) {
						Log.e("exception",Log.getStackTraceString(e));
					}

					break;
				case BluetoothAdapter.STATE_TURNING_OFF:

					break;
				case BluetoothAdapter.STATE_OFF:

					try {
						Thread.sleep(3000);
					} catch (Exception e) {
						Log.e("exception",Log.getStackTraceString(e));
					}
					mBluetoothAdapter = null;
					mBluetoothAdapter = mBluetoothManager.getAdapter();
					mBluetoothAdapter.enable();
					break;

				default:
					break;
				}
			}
		}
	};

}
