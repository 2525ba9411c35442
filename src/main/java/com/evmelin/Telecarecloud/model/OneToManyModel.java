/*
 * Carries connection and patient settings as public String fields, all null until assigned.
 */
package com.evmelin.Telecarecloud.model;

public class OneToManyModel {
	public String nurseID;
	public String bedID;
	public String patientID;
	public String patientName;
	public String openOneToMany;
	public String protocol;
	public String url;
	public String port;
}
