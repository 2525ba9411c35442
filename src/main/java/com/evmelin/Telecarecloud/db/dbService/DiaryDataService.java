/*
 * Persists a blood-pressure diary entry through DaoHelper, inserting it or updating the matching
 * stored row.
 */
package com.evmelin.Telecarecloud.db.dbService;

import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.BloodPressureDiaryData;

public class DiaryDataService {

    public void insertPressureDiary(BloodPressureDiaryData model) {
        DaoHelper.getInstance().saveOrUpdate(model);
    }
}
