package com.evmelin.Telecarecloud.db;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb;

/**
 * 数据库升级: the tables of an older version are dropped, and each is made again from its class
 * when it is next used.
 */
public class DbVersionUpdater implements FinalDb.DbUpdateListener {
    private static DbVersionUpdater self;

    private DbVersionUpdater() {

    }

    public static synchronized DbVersionUpdater getInstance() {
        if (self == null) {
            self = new DbVersionUpdater();
        }
        return self;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        FinalDb.dropAllTables(db);
    }
}
