/*
 * Pairs a record date with the SportJournalData items, from the journal model package, listed
 * under it.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.ui.activity.journal.model.SportJournalData;

import java.util.List;

/**
 * 运动日记列表请求返回实体
 *
 */
public class SportJournalDateList {
	private String recordDate;
	/**
	 * No default list, so getRecordItems returns null until it is set.
	 */
	private List<SportJournalData> recordItems;
	public String getRecordDate() {
		return recordDate;
	}
	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}
	public List<SportJournalData> getRecordItems() {
		return recordItems;
	}
	public void setRecordItems(List<SportJournalData> recordItems) {
		this.recordItems = recordItems;
	}

}
