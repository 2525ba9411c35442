/*
 * Persisted notification record in the FCMNotifaction table, keyed by id. It holds message and
 * society identifiers, two text fields, a society name and an int notification id.
 */
package com.evmelin.Telecarecloud.db.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "FCMNotifaction")
public class FCMNotifaction {
    @Id(column = "id")
    public int id;
    public static final String MESSAGE_ID = "messageId";
    public static final String SOCIETY_ID = "societyId";
    /**
     * String columns start as "" rather than null.
     */
    @Property(column = "messageId")
    public String messageId = "";
    @Property(column = "societyId")
    public String societyId = "";
    @Property(column = "notification1")
    public String notification1 = "";
    @Property(column = "notification2")
    public String notification2 = "";
    @Property(column = "societyName")
    public String societyName = "";
    @Property(column = "notificationId")
    public int notificationId;
}
