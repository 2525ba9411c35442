package com.evmelin.Telecarecloud.ble.MioUtils;

import com.evmelin.Telecarecloud.okhttp.model.HomePageData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;

/**
 * Q21 (ECG) helpers. So far only what the ECG record screens need: which way a record is shown.
 */
public class Q21MioUtil {

    /** A resting (static) ECG record: one measurement. */
    public static final int ECG_DETAIL_STATIC = 0;
    /** A dynamic (holter) ECG record: blocks over a longer time; ecgstatus "0". */
    public static final int ECG_DETAIL_DYNAMIC = 1;

    public static int getEcgDetailType(HomePageData data) {
        return data != null && "0".equals(data.getEcgstatus()) ? ECG_DETAIL_DYNAMIC : ECG_DETAIL_STATIC;
    }

    public static int getEcgDetailType(ECGJournalData data) {
        return data != null && "0".equals(data.ecgstatus) ? ECG_DETAIL_DYNAMIC : ECG_DETAIL_STATIC;
    }
}
