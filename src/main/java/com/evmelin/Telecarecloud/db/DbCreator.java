/*
 * Holds one lazily opened FinalDb for the whole app, named by mDbName, or "Telecarecloud.db" when
 * that is null or empty. changeDatabase drops the cached handle so that the next get() opens the
 * database under the new name.
 */
package com.evmelin.Telecarecloud.db;

import android.text.TextUtils;

import com.evmelin.Telecarecloud.Env;
import com.evmelin.Telecarecloud.HC1Application;

import net.tsz.afinal.FinalDb;

public class DbCreator {
    private static final String DEFAULT_DB_NAME = "Telecarecloud.db";
    private static FinalDb mFinalDb;
    private static String mDbName;

    static synchronized FinalDb get() {
        if (mFinalDb == null)
            mFinalDb = FinalDb.create(HC1Application.getInstance().getApplicationContext(), getDbName(), 56, !Env.isRelease(), DbVersionUpdater.getInstance());
        return mFinalDb;
    }

    private static String getDbName() {
        return TextUtils.isEmpty(mDbName) ? DEFAULT_DB_NAME : mDbName;
    }

    public static synchronized void changeDatabase(String dbName) {
        mFinalDb = null;
        mDbName = dbName;
    }
}
