/*
 * Builds a family-search request by storing each setter's value through putParam under the key its
 * field holds.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * 搜亲友列表请求实体
 *
 */
public class SearchFamilyPost extends BasePost {
	private String Uid = "uid";
	private String Keyword = "keyword";
	private String Page = "page";
	private String Count = "count";

	/**
	 * Presets count to "10", and no setter here changes it, so each request asks for ten entries.
	 */
	public SearchFamilyPost() {
		putParam(this.Count, "10");
	}

	public void setUid(String uid) {
		putParam(this.Uid, uid);
	}

	public void setKeyword(String keyword) {
		putParam(this.Keyword, keyword);
	}

	public void setPage(String page) {
		putParam(this.Page, page);
	}
}
