/*
 * Pairs a panel type with its list of PanelDataList readings. The list starts empty, but
 * setDataList replaces it with whatever is passed, including null.
 */
package com.evmelin.Telecarecloud.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取新的仪表板
 *
 */
public class PanelManagements {
    public List<PanelDataList> dataList = new ArrayList<PanelDataList>();
    public String paneltype;

    
    public String getPaneltype() {
		return paneltype;
	}

	public void setPaneltype(String paneltype) {
		this.paneltype = paneltype;
	}

	public List<PanelDataList> getDataList() {
		return dataList;
	}

	public void setDataList(List<PanelDataList> dataList) {
		this.dataList = dataList;
	}

    
}
