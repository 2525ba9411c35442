/*
 * Carries unit, station, community, source, number and waiting hour and minute values as public
 * Strings that start empty. It is Serializable, so it can be passed whole.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * app上传数据界面预留跳跃参数
 *
 */
public class JumpDataJ21UploadInfo implements Serializable {
    public String unitid = "";
    public String stationid = "";
    public String societyId = "";
    public String appFrom = "";
    public String numbers = "";
    public String waitinghour = "";
    public String waitingminute = "";
}
