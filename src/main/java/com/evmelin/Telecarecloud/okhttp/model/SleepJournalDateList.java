/*
 * Groups the SleepJournalData items from the journal model package for one record date with a
 * total sleep time string.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.ui.activity.journal.model.SleepJournalData;

import java.util.List;

/**
 * 睡眠日记列表请求返回实体
 *
 */
public class SleepJournalDateList {
	private String recordDate;
	private String totalsleeptime;
	/**
	 * Because nothing initializes this list, getRecordItems returns null until setRecordItems
	 * runs, so iterating it unchecked can throw.
	 */
	private List<SleepJournalData> recordItems;

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getTotalsleeptime() {
		return totalsleeptime;
	}

	public void setTotalsleeptime(String totalsleeptime) {
		this.totalsleeptime = totalsleeptime;
	}

	public List<SleepJournalData> getRecordItems() {
		return recordItems;
	}

	public void setRecordItems(List<SleepJournalData> recordItems) {
		this.recordItems = recordItems;
	}
}
