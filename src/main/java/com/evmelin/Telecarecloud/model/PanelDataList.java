/*
 * Holds one dashboard reading as public String fields, each also reachable through a getter and
 * setter that read or write it directly. Every field starts as an empty string, so an unset value
 * reads as "" rather than null, unless a setter or mapper writes null into it.
 */
package com.evmelin.Telecarecloud.model;

public class PanelDataList {
	public String type="";
	/**
	 * Values sit in three numbered slots. Slots one and two each carry a value, a second douber
	 * value and a compare goal, while slot three has no douber value.
	 */
	public String numericaloneValue="";
	public String numericalonedouberValue="";
	public String compareoneGoal="";
	public String numericaltwoValue="";
	public String numericaltwodouberValue="";
	public String comparetwoGoal="";
	public String numericalthreeValue="";
	public String comparethreeGoal="";
	/**
	 * pulse, abnormalchance and sleepduration are separate readings kept as text; nothing here
	 * converts or range-checks them.
	 */
	public String pulse="";
	public String abnormalchance="";
	public String sleepduration="";
	public String mesureTime="";
	
	
	
	/**
	 * The mesureTime accessors come first although the field is declared last. The spelling mesure
	 * is used throughout, so name-based binding must match it.
	 */
	public String getMesureTime() {
		return mesureTime;
	}
	public void setMesureTime(String mesureTime) {
		this.mesureTime = mesureTime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getNumericaloneValue() {
		return numericaloneValue;
	}
	public void setNumericaloneValue(String numericaloneValue) {
		this.numericaloneValue = numericaloneValue;
	}
	public String getNumericalonedouberValue() {
		return numericalonedouberValue;
	}
	public void setNumericalonedouberValue(String numericalonedouberValue) {
		this.numericalonedouberValue = numericalonedouberValue;
	}
	public String getCompareoneGoal() {
		return compareoneGoal;
	}
	public void setCompareoneGoal(String compareoneGoal) {
		this.compareoneGoal = compareoneGoal;
	}
	public String getNumericaltwoValue() {
		return numericaltwoValue;
	}
	public void setNumericaltwoValue(String numericaltwoValue) {
		this.numericaltwoValue = numericaltwoValue;
	}
	public String getNumericaltwodouberValue() {
		return numericaltwodouberValue;
	}
	public void setNumericaltwodouberValue(String numericaltwodouberValue) {
		this.numericaltwodouberValue = numericaltwodouberValue;
	}
	public String getComparetwoGoal() {
		return comparetwoGoal;
	}
	public void setComparetwoGoal(String comparetwoGoal) {
		this.comparetwoGoal = comparetwoGoal;
	}
	public String getNumericalthreeValue() {
		return numericalthreeValue;
	}
	public void setNumericalthreeValue(String numericalthreeValue) {
		this.numericalthreeValue = numericalthreeValue;
	}
	public String getComparethreeGoal() {
		return comparethreeGoal;
	}
	public void setComparethreeGoal(String comparethreeGoal) {
		this.comparethreeGoal = comparethreeGoal;
	}
	public String getPulse() {
		return pulse;
	}
	public void setPulse(String pulse) {
		this.pulse = pulse;
	}
	public String getAbnormalchance() {
		return abnormalchance;
	}
	public void setAbnormalchance(String abnormalchance) {
		this.abnormalchance = abnormalchance;
	}
	public String getSleepduration() {
		return sleepduration;
	}
	public void setSleepduration(String sleepduration) {
		this.sleepduration = sleepduration;
	}
	
	
	
}
