/*
 * The public fields have no initializers, so each starts null, unlike the J21 and S68 variants,
 * and this class is not Serializable.
 */
package com.evmelin.Telecarecloud.model;

/**
 * app上传数据界面预留跳跃参数
 *
 */
public class JumpDataUploadInfo {
    public String unitid;
    public String stationid;
    public String societyId;
    public String appFrom;

    public String stationName;

    public String unitName;

    public String societyName;
}
