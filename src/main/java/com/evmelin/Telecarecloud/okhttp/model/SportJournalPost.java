/*
 * Builds a sport-journal submission in which each private field holds a parameter key. Setters
 * store values under those keys with putParam, and getters read them back with getParam, so both
 * sides of each pair always agree on the key. Nothing is preset, so every parameter the request
 * needs is up to the caller.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * 运动日记提交
 *
 */
public class SportJournalPost extends BasePost {
	private String uid = "uid";
	private String diaryId = "diaryId";
	private String recordtime="recordtime";
	private String sport="sport";
	private String movementtime="movementtime";
	/**
	 * The image parameter takes a single String, so any set of images must be turned into that one
	 * string by the caller before setImageArray.
	 */
	private String imageArray="imageArray";
	private String note="note";
	private String sportType="sportType";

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


	public String getRecordtime() {
		return getParam(this.recordtime);
	}

	public void setRecordtime(String recordtime) {
		putParam(this.recordtime, recordtime);
	}


	public String getSport() {
		return getParam(this.sport);
	}

	public void setSport(String sport) {
		putParam(this.sport, sport);
	}


	public String getMovementtime() {
		return getParam(this.movementtime);
	}

	public void setMovementtime(String movementtime) {
		putParam(this.movementtime, movementtime);
	}


	public String  getImageArray() {
		return getParam(this.imageArray);
	}

	public void setImageArray(String imageArray) {
		putParam(this.imageArray, imageArray);
	}


	public String getNote() {
		return getParam(this.note);
	}

	public void setNote(String note) {
		putParam(this.note, note);
	}


	public String getSportType() {
		return getParam(this.sportType);
	}

	public void setSportType(String sportType) {
		putParam(this.sportType, sportType);
	}



}
