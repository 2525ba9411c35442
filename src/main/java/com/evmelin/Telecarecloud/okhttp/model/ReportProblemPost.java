/*
 * Builds a problem report as BasePost parameters. The uid, image ids, description, time, contact
 * person, phone and log file list are each stored under the key their field names and read back
 * through getParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class ReportProblemPost extends BasePost {
	//用户云ID
	private String uid = "uid";
	//图片ID
	private String imageArray = "imageArray";
	//问题描述
	private String describe = "describe";
	//问题时间
	private String occurrencetime = "occurrencetime";
	//联系人
	private String linkman = "linkman";
	//联系电话
	private String contact = "contact";
	//日志文件列表
	private String logfileList = "logfileList";


	public String getUid() {
		return getParam(uid);
	}

	public void setUid(String uid) {
		putParam(this.uid,uid);
	}

	public String getImageArray() {
		return getParam(imageArray);
	}

	/**
	 * All image ids go in one String; this class neither joins nor splits them, so the caller
	 * supplies them in final form.
	 */
	public void setImageArray(String imageArray) {
		putParam(this.imageArray,imageArray);
	}

	public String getDescribe() {
		return getParam(describe);
	}

	public void setDescribe(String describe) {
		putParam(this.describe,describe);
	}

	public String getOccurrencetime() {
		return getParam(occurrencetime);
	}

	public void setOccurrencetime(String occurrencetime) {
		putParam(this.occurrencetime,occurrencetime);
	}

	public String getLinkman() {
		return getParam(linkman);
	}

	public void setLinkman(String linkman) {
		putParam(this.linkman,linkman);
	}

	public String getContact() {
		return getParam(contact);
	}

	public void setContact(String contact) {
		putParam(this.contact,contact);
	}

	public String getLogfileList() {
		return getParam(logfileList);
	}

	/**
	 * The log file list is also a single String value, handled the same way as imageArray.
	 */
	public void setLogfileList(String logfileList) {
		putParam(this.logfileList,logfileList);
	}
}
