/*
 * Carries the family-search reply as a list of FamilySearchFriend.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.FamilySearchFriend;

import java.util.ArrayList;

/**
 * 搜亲友列表返回实体
 * 
 */
public class SearchFamilyReturn extends BaseReturn {
	/**
	 * Starts empty, so the getter returns a list rather than null unless setFamilyList is passed
	 * null.
	 */
	private ArrayList<FamilySearchFriend> familyList = new ArrayList<FamilySearchFriend>();

	public ArrayList<FamilySearchFriend> getFamilyList() {
		return familyList;
	}

	public void setFamilyList(ArrayList<FamilySearchFriend> familyList) {
		this.familyList = familyList;
	}
}
