/*
 * Builds a clinic-search request: each field holds only a parameter key, and each setter hands its
 * value to BasePost's putParam under that key. Nothing is preset, so no value is put for a key
 * until its setter is called.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * 搜医院列表请求实体
 *
 */
public class SearchClinicslistPost extends BasePost {
	private String uid = "uid";
	private String keyword = "keyword";
	private String page = "page";
	private String count = "count";
	private String type = "type";

	public void setUid(String uid) {
		putParam(this.uid, uid);
	}

	public void setKeyword(String keyword) {
		putParam(this.keyword, keyword);
	}

	public void setPage(String page) {
		putParam(this.page, page);
	}

	public void setCount(String count) {
		putParam(this.count, count);
	}

	public void setType(String type) {
		putParam(this.type, type);
	}

}
