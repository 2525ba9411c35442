package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/hcGeturicacidTrenddatatwo: the readings of the period and the normal ranges in
 * both units.
 */
public class UricAcidTrendReturn extends BaseReturn {

    public List<Data> uricacidTrendData;
    public String uricacidRange;
    public String moluricacidRange;

    public static class Data implements Serializable {
        public String uricacid;
        public String moluricacid;
        public String ifMedicine;
        public String timeSlot;
        public String recordTime;
    }
}
