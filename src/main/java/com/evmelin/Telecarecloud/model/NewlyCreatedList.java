/*
 * Plain holder for one self-built plan entry made of an id, name, type and image name. All four
 * are Strings that start as null and are read and written only through getters and setters, with
 * no validation.
 */
package com.evmelin.Telecarecloud.model;

public class NewlyCreatedList {

	/**
	 * The id field and its accessors are spelled newlyCreatedld, so name-based mapping must use
	 * that exact spelling.
	 */
	private String newlyCreatedld;
	private String newlyCreatedName;// 自建计划名称
	private String newlyCreatedType;// 计划类型
	private String planUrl;// 图片名称

	public String getNewlyCreatedld() {
		return newlyCreatedld;
	}

	public void setNewlyCreatedld(String newlyCreatedld) {
		this.newlyCreatedld = newlyCreatedld;
	}

	public String getNewlyCreatedName() {
		return newlyCreatedName;
	}

	public void setNewlyCreatedName(String newlyCreatedName) {
		this.newlyCreatedName = newlyCreatedName;
	}

	public String getNewlyCreatedType() {
		return newlyCreatedType;
	}

	public void setNewlyCreatedType(String newlyCreatedType) {
		this.newlyCreatedType = newlyCreatedType;
	}

	public String getPlanUrl() {
		return planUrl;
	}

	public void setPlanUrl(String planUrl) {
		this.planUrl = planUrl;
	}

}
