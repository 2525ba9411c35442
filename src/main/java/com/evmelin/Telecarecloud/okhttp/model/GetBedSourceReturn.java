package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

/**
 * Reply of the bed service iptWeb/gettingBedSource on the club's own ECG host, parsed whole (no
 * "result" wrapper). status "0" means success; BedSource "1" or "2" tells where the bed number
 * comes from.
 */
public class GetBedSourceReturn implements Serializable {
    public String status;
    public String BedSource;
}
