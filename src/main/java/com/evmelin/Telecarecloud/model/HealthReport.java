/*
 * Pairs a group item name with its list of HealthReportChild rows, forming one titled section of
 * report values.
 */
package com.evmelin.Telecarecloud.model;

import java.util.List;

public class HealthReport {

	private String groupItemName;
	private List<HealthReportChild> childList;

	public String getGroupItemName() {
		return groupItemName;
	}

	public void setGroupItemName(String groupItemName) {
		this.groupItemName = groupItemName;
	}

	/**
	 * childList is null until it is set, and it is returned without copying.
	 */
	public List<HealthReportChild> getChildList() {
		return childList;
	}

	public void setChildList(List<HealthReportChild> childList) {
		this.childList = childList;
	}
}
