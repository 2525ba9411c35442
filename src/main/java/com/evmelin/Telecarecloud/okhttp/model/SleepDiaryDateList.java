/*
 * Groups the SleepDiaryData items for one record date with a total sleep time string, as a bean
 * with getters and setters.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.SleepDiaryData;

import java.util.List;

/**
 * 睡眠日记列表请求返回实体
 * 
 */
public class SleepDiaryDateList {
	private String recordDate;
	/**
	 * There is no default list, so getRecordItems returns null until setRecordItems is called;
	 * callers must check before iterating.
	 */
	private List<SleepDiaryData> recordItems;
	private String totalsleeptime;

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public List<SleepDiaryData> getRecordItems() {
		return recordItems;
	}

	public void setRecordItems(List<SleepDiaryData> recordItems) {
		this.recordItems = recordItems;
	}

	public String getTotalsleeptime() {
		return totalsleeptime;
	}

	public void setTotalsleeptime(String totalsleeptime) {
		this.totalsleeptime = totalsleeptime;
	}
}
