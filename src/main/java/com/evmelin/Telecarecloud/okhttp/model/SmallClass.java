/*
 * Bean of five String values exposed both as public fields and through getters and setters. Either
 * route reads and writes the same field.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class SmallClass {

	public String smallClassType;
	public String smallClassName;
	public String smallClassunit;
	/**
	 * The target and its unit are separate text values; nothing here parses the target or ties it
	 * to the unit.
	 */
	public String targetvalue;
	public String content;

	public String getSmallClassType() {
		return smallClassType;
	}

	public void setSmallClassType(String smallClassType) {
		this.smallClassType = smallClassType;
	}

	public String getSmallClassName() {
		return smallClassName;
	}

	public void setSmallClassName(String smallClassName) {
		this.smallClassName = smallClassName;
	}

	public String getSmallClassunit() {
		return smallClassunit;
	}

	public void setSmallClassunit(String smallClassunit) {
		this.smallClassunit = smallClassunit;
	}

	public String getTargetvalue() {
		return targetvalue;
	}

	public void setTargetvalue(String targetvalue) {
		this.targetvalue = targetvalue;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
