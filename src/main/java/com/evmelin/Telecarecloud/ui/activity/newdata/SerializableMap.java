/*
 * Wraps one map so it can travel where a Serializable is needed. The constructor and getter share
 * the caller's map reference, so edits made through either show in the other.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import com.evmelin.Telecarecloud.ui.activity.journal.model.JournalScreenModel;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the per-member journal filters (uid to JournalScreenModel) through an Intent.
 */
public class SerializableMap implements Serializable {

    /**
     * Serialization succeeds only if the concrete map and every JournalScreenModel value in it are
     * serializable too.
     */
    private Map<String, JournalScreenModel> mMap;

    public SerializableMap(Map<String, JournalScreenModel> mMap) {
        this.mMap = mMap;
    }

    public Map<String, JournalScreenModel> getmMap() {
        return mMap;
    }

    public void setmMap(Map<String, JournalScreenModel> mMap) {
        this.mMap = mMap;
    }
}
