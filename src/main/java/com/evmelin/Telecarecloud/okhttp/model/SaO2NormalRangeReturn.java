/*
 * Holds a server reply on top of BaseReturn with three lower/upper range pairs, for saO2,
 * respiration rate and heart rate, plus two alarm switches. Every value is stored and returned as
 * a String exactly as it was set. Nothing is parsed or checked, so callers convert and compare the
 * values themselves.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class SaO2NormalRangeReturn extends BaseReturn {
	// 血氧正常范围
	private String saO2RangeLower;
	/**
	 * No check ties a lower bound to its upper bound, so a pair such as lower "95" and upper "90"
	 * is kept as given.
	 */
	private String saO2RangeUpper;
	// 呼吸率正常范围
	private String respirationRateRangeLower;
	private String respirationRateRangeUpper;
	// 心率范围
	private String heartRateRangeLower;
	private String heartRateRangeUpper;
	// 报警音开启否
	private String alarmSoundEnable;
	// 报警灯开启否
	private String alarmLampEnable;

	public String getSaO2RangeLower() {
		return saO2RangeLower;
	}

	public void setSaO2RangeLower(String saO2RangeLower) {
		this.saO2RangeLower = saO2RangeLower;
	}

	public String getSaO2RangeUpper() {
		return saO2RangeUpper;
	}

	public void setSaO2RangeUpper(String saO2RangeUpper) {
		this.saO2RangeUpper = saO2RangeUpper;
	}

	public String getRespirationRateRangeLower() {
		return respirationRateRangeLower;
	}

	public void setRespirationRateRangeLower(String respirationRateRangeLower) {
		this.respirationRateRangeLower = respirationRateRangeLower;
	}

	public String getRespirationRateRangeUpper() {
		return respirationRateRangeUpper;
	}

	public void setRespirationRateRangeUpper(String respirationRateRangeUpper) {
		this.respirationRateRangeUpper = respirationRateRangeUpper;
	}

	public String getHeartRateRangeLower() {
		return heartRateRangeLower;
	}

	public void setHeartRateRangeLower(String heartRateRangeLower) {
		this.heartRateRangeLower = heartRateRangeLower;
	}

	public String getHeartRateRangeUpper() {
		return heartRateRangeUpper;
	}

	public void setHeartRateRangeUpper(String heartRateRangeUpper) {
		this.heartRateRangeUpper = heartRateRangeUpper;
	}

	/**
	 * The alarm switches stay Strings, not booleans, so callers must interpret whatever text the
	 * reply holds for on or off.
	 */
	public String getAlarmSoundEnable() {
		return alarmSoundEnable;
	}

	public void setAlarmSoundEnable(String alarmSoundEnable) {
		this.alarmSoundEnable = alarmSoundEnable;
	}

	public String getAlarmLampEnable() {
		return alarmLampEnable;
	}

	public void setAlarmLampEnable(String alarmLampEnable) {
		this.alarmLampEnable = alarmLampEnable;
	}

}
