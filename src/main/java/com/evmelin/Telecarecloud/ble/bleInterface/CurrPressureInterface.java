/*
 * Callbacks through which device code hands an implementer live J21 readings, diary records,
 * battery text with a date, and connection state.
 */
package com.evmelin.Telecarecloud.ble.bleInterface;

import com.evmelin.Telecarecloud.model.J21MeasureInfo;
import com.evmelin.Telecarecloud.ui.activity.diary.model.DeviceDiaryData;

public interface CurrPressureInterface {
	public void currPressure(J21MeasureInfo info) ;
	public void bloodPressure(DeviceDiaryData deviceDiaryData);
	public void errorinfo(String title, String onbuttonStr, String oncancelStr) ;
	public void betteryInfo(String value, String date);
	/**
	 * Two errorinfo overloads: the other passes a title with confirm and cancel labels; this one
	 * passes a message with a single button label.
	 */
	public void errorinfo(String msg, String onbuttonStr) ;
	public void connectStatus(boolean status);
}
