/*
 * Maps one stored notification to the NotificationList table of an afinal SQLite database, with
 * annotations binding each public field to a column of the same name. String columns start as
 * empty strings rather than null, so a fresh row writes "" for any field left unset.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "NotificationList")
public class NotificationList implements Serializable {

	@Id(column = "id")
	public int id;

	@Property(column = "msgId")
	public String msgId = "";
	@Property(column = "notificationId")
	public int notificationId;
	@Property(column = "appkey")
	public String appkey = "";
	@Property(column = "notificationAlertType")
	public int notificationAlertType;
	@Property(column = "notificationContent")
	public String notificationContent = "";
	@Property(column = "notificationTitle")
	public String notificationTitle = "";
	@Property(column = "notificationSmallIcon")
	public String notificationSmallIcon = "";
	@Property(column = "notificationLargeIcon")
	public String notificationLargeIcon = "";
	@Property(column = "notificationExtras")
	public String notificationExtras = "";

	@Property(column = "messageId")
	public String messageId = "";
	@Property(column = "notification")
	public String notification = "";
	@Property(column = "notification2")
	public String notification2 = "";
	@Property(column = "societyId")
	public String societyId = "";
	@Property(column = "societyName")
	public String societyName = "";
	/**
	 * These five constants equal the column names of the last five properties, so they can replace
	 * those names in query strings. Renaming a column means changing both.
	 */
	public static final String MESSAGE_ID = "messageId";
	public static final String NOTIFICATION = "notification";
	public static final String NOTIFICATION2 = "notification2";
	public static final String SOCIETY_ID = "societyId";
	public static final String SOCIETY_NAME = "societyName";

}
