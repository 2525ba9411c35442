/*
 * Single-series trend reply: an overall range pair, an average pair and a list of Data points, all
 * public fields.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

public class GetGlucoseTrenddataReturn3 extends BaseReturn {

    public String glucoseRange;

    public String mmolglucoseRange;

    public String averageglucose;

    public String averagemmolglucose;

    public List<Data> glucoseTrendData;

    /**
     * One reading; timeSlot and recordTime are kept as the strings sent, with no parsing.
     */
    public static class Data {
        public String glucose;

        public String mmolglucose;

        public String ifMedicine;

        public String timeSlot;

        public String recordTime;

    }
}
