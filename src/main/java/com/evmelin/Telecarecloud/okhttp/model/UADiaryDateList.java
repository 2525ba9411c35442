/*
 * Pairs a record date with the UADiaryData items listed under it.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.UADiaryData;

import java.util.List;

/**
 * 尿酸日记列表请求返回实体
 * 
 */
public class UADiaryDateList {
	/**
	 * No default list, so getRecordItems returns null until setRecordItems is called.
	 */
	private List<UADiaryData> recordItems;
	private String recordDate;

	public List<UADiaryData> getRecordItems() {
		return recordItems;
	}

	public void setRecordItems(List<UADiaryData> recordItems) {
		this.recordItems = recordItems;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}
}
