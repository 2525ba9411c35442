/*
 * Maps one stored sport type to the SportTypeHistory table, keyed by a String id in the _id
 * column.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "SportTypeHistory")
public class SportTypeHistory {
    @Id(column = "_id")
    public String id;
    /**
     * An annotation value must be a compile-time constant, so SPORTTYPE has to remain a static
     * final String initialised with a literal.
     */
    @Property(column = SPORTTYPE)
    public String mSportType;


    public static final String SPORTTYPE = "mSportType";
    public static final String ID = "_id";
}
