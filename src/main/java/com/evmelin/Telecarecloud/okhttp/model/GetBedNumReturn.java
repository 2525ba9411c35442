package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the bed service iptWeb/gettingBedAll on the club's own ECG host, parsed whole (no
 * "result" wrapper). status "0" means success; BedManagement lists the beds.
 */
public class GetBedNumReturn implements Serializable {
    public String status;
    public List<BedNumBean> BedManagement;

    public static class BedNumBean implements Serializable {
        public String bedNum;
    }
}
