package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcGetBloodGlucosedatathree: the average of the period, its goal comparison (empty
 * when within the goal) and the readings in dataArray.
 */
public class GetBloodGlucosedataReturn3 extends BaseReturn {
    public String compareaverageGlucoseGoal;
    public String averageGlucose;
    public String averagemmolGlucose;
    public List<BloodGlucoseDataItem> dataArray;

    /**
     * One reading. Glucose keeps its capital G, as the server names it.
     */
    public static class BloodGlucoseDataItem {
        public String diaryId;
        public String recordTime;
        public String Glucose;
        public String mmolbloodGlucose;
        public String Glucoserange;
        public String mmolGlucoserange;
        public String compareGlucoseGoal;
        public String hemoglobin;
        public String hemoglobinrange;
        public String comparehemoglobin;
    }
}
