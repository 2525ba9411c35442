/*
 * Checks that transmitManualInputData copies a record's drug and injection values into an empty
 * DataListBean and sets havedrug and haveinjection.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import static org.junit.Assert.assertEquals;

import com.evmelin.Telecarecloud.okhttp.model.DailySummaryReturn.DailySummaryBean.TypeItemBean.RecordItemBean;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn.DataListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A daily digest record tapped for editing fills the manual input's entry (transmitManualInputData).
 */
@RunWith(RobolectricTestRunner.class)
public class DailyDigestDataUtilsTest {

    @Test
    public void aRecordsDrugAndInjectionFillTheirOwnFields() {
        // no drug taken, an injection given
        RecordItemBean record = new RecordItemBean();
        record.setDrug("0");
        record.setInjection("1");
        // A fresh entry, so every value checked below was set by the call.
        DataListBean entry = new DataListBean();

        DailyDigestDataUtils.transmitManualInputData(entry, record);

        assertEquals("0", entry.getDrug());
        assertEquals("1", entry.getInjection());
        // Both flags come out "1" although the record's drug is "0", so havedrug does not mirror
        // the drug value.
        assertEquals("1", entry.getHavedrug());
        assertEquals("1", entry.getHaveinjection());
    }
}
