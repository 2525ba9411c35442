/*
 * Carries unit, station, community, source, measure model, breath flag, interval seconds and total
 * seconds as public Strings that start empty. It is Serializable, and the second counts are text,
 * so parse them before timing anything.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * app上传数据界面预留跳跃参数
 *
 */
public class JumpDataS68UploadInfo implements Serializable {
    public String unitid = "";
    public String stationid = "";
    public String societyId = "";
    public String appFrom = "";
    public String measureModel = "";
    public String isOpenBreath = "";
    public String intervalSecond = "";
    public String totalSecond = "";
}
