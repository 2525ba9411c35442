/*
 * Pairs a record date with the UAJournalData items, from the journal model package, listed under
 * it.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.ui.activity.journal.model.UAJournalData;

import java.util.List;

/**
 * 尿酸日记列表请求返回实体
 *
 */
public class UAJournalDateList {
	private String recordDate;
	/**
	 * This list is left null until setRecordItems runs, so callers must check it before iterating.
	 */
	private List<UAJournalData> recordItems;
	public String getRecordDate() {
		return recordDate;
	}
	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}
	public List<UAJournalData> getRecordItems() {
		return recordItems;
	}

	public void setRecordItems(List<UAJournalData> recordItems) {
		this.recordItems = recordItems;
	}


}
