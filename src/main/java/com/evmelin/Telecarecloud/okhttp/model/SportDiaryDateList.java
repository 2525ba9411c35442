/*
 * Pairs a record date with the SportDiaryData items listed under it.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.SportDiaryData;

import java.util.List;

/**
 * 运动日记列表请求返回实体
 * 
 */
public class SportDiaryDateList {
	private String recordDate;
	/**
	 * This list is null until setRecordItems runs, since there is no default.
	 */
	private List<SportDiaryData> recordItems;
	public String getRecordDate() {
		return recordDate;
	}
	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}
	public List<SportDiaryData> getRecordItems() {
		return recordItems;
	}
	public void setRecordItems(List<SportDiaryData> recordItems) {
		this.recordItems = recordItems;
	}


}
