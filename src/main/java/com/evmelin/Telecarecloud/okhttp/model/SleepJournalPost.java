/*
 * Builds a sleep-journal submission in which each private field holds a parameter key, never a
 * value. Setters pass values to BasePost's putParam under those keys, and getters read them back
 * with getParam. A getter therefore returns whatever was last put for its key. Reading a key that
 * was never set gives whatever getParam returns for an absent key.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * 睡眠日记提交
 * 
 */
public class SleepJournalPost extends BasePost {
	/**
	 * Editing one of these strings renames the parameter, and the matching getter and setter
	 * follow automatically because both use the same field.
	 */
	private String uid = "uid";
	private String diaryId = "diaryId";
	private String bedtime="bedtime";
	private String getuptime="getuptime";
	private String sleepduration="sleepduration";
	private String lengthofsleep="lengthofsleep";
	private String sleepfeel="sleepfeel";
	private String note="note";

	public String getUid() {
		return getParam(this.uid);
	}

	public void setUid(String uid) {
		putParam(this.uid, uid);
	}

	public String getDiaryId() {
		return getParam(this.diaryId);
	}

	public void setDiaryId(String diaryId) {
		putParam(this.diaryId, diaryId);
	}



	public String getBedtime() {
		return getParam(this.bedtime);
	}

	public void setBedtime(String bedtime) {
		putParam(this.bedtime, bedtime);
	}



	public String getGetuptime() {
		return getParam(this.getuptime);
	}

	public void setGetuptime(String getuptime) {
		putParam(this.getuptime, getuptime);
	}



	public String getSleepduration() {
		return getParam(this.sleepduration);
	}

	public void setSleepduration(String sleepduration) {
		putParam(this.sleepduration, sleepduration);
	}



	public String getLengthofsleep() {
		return getParam(this.lengthofsleep);
	}

	public void setLengthofsleep(String lengthofsleep) {
		putParam(this.lengthofsleep, lengthofsleep);
	}



	public String getSleepfeel() {
		return getParam(this.sleepfeel);
	}

	public void setSleepfeel(String sleepfeel) {
		putParam(this.sleepfeel, sleepfeel);
	}


	public String getNote() {
		return getParam(this.note);
	}

	public void setNote(String note) {
		putParam(this.note, note);
	}



}
