/*
 * Holds one ECG recording's summary: start time, compressed raw waveform text, status and result
 * codes, counts, interval blocks and a local storage record. Records sort newest first through
 * compareTo.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.db.model.ECGDynamicMeasureInfoDao;
import com.evmelin.Telecarecloud.model.ECGBlockList;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ECGJournalData extends BaseReturn implements Serializable, Comparable<ECGJournalData> {

    // 导入数据从哪个方式进入 1，我的设备 2.动态心电
    public int dataForm = 0;
    // 平台用
    public String EcgrawstringTwo;
    /** 父节点ID */
    public String diaryId;

    /**
     * 心率异常图形数据,区间段数据
     */
    public List<ECGBlockList> blockList = new ArrayList<>();

    // 心电开始时间:第一条数据的时间
    public String ecgstartTime;

    // 心电原始数据（压缩成String后的）
    public String Ecgrawstring;

    // 评测信息状态（暂时：“0、待分析”，“1、正常”，”2、可疑异常”，“3、异常”）
    public String ecgstatus;

    // source标识心电数据类型，现只有0 是应用端测量
    public String source;

    // 测量得全部时长,总长度
    public String measuretotaltime;

    // 测量结果码：0:竖线型;1:平坦型;2:噪音型;3:干扰型;4:数据长度不足10秒;
    public String measurementresultscode;

    // 测量结果：0:竖线型;1平坦型;2噪音型;3干扰型;4数据长度不足10秒;
    public String measurementresults;

    // 是否异常 0，NA，1，异常, 2,正常
    public String ifabnormal;

    // 测量没有异常次数
    public String noabnormal;

    // 测量可疑异常次数
    public String suspectabnormal;

    // 图形的描述如下：表示正常：metering表示可疑异常abnormal表示异常noanalyzed表示心率数据有问题
    public String discomfort;

    // 图形的描述如下：表示未分析无结果后期会多一种图形形态NA待分析，多加一个标识“noanalyzed”
    public String noanalyzed;

    // 有无测量 0无测量、1有测量
    public String ifmeasurementmode;

    public String timezone;

    public String timezonesec;


    /**
     * 心电数据存在本地用
     */
    public ECGDynamicMeasureInfoDao ecgDynamicRecordInfo = new ECGDynamicMeasureInfoDao();

    // 按开始时间倒序排列
    @Override
    public int compareTo(ECGJournalData o) {
        // Sorts by ecgstartTime in descending order by comparing the other record's string to this
        // one's. For this = "2021-04-30 09:00" and o = "2021-05-01 08:00" the result is positive,
        // so the newer record o comes first. The comparison goes character by character, so the
        // order is chronological only when all times share one fixed-width format. A null
        // ecgstartTime on either side throws NullPointerException.
        return o.ecgstartTime.compareTo(this.ecgstartTime);
    }

}
