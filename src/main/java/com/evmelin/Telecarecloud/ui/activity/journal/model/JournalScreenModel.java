package com.evmelin.Telecarecloud.ui.activity.journal.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter state for each journal. Start and end dates begin as empty strings. Every times filter
 * starts at "0" except mECGTimes and mBOTimes, which start at "4".
 */
public class JournalScreenModel implements Serializable {

    /**血压日志开始时间*/
    public String mBPStartDate = "";

    /**血压日志结束时间*/
    public String mBPEndDate = "";

    /**血压日志测量次数 0:全部,1:第一次,2:第二次,3:第三次,4:第四次*/
    public String mBPTimes = "0";

    /**血糖日志开始时间*/
    public String mBGStartDate = "";

    /**血糖日志结束时间*/
    public String mBGEndDate = "";

    /**血糖日志测量时段 0:全部,1:餐前,2:餐后2小时，3:睡前*/
    public String mBGTimes = "0";

    /**
     * Starts as an empty list, not null, so entries can be added without a null check.
     */
    public List<String> mBGTimeStates = new ArrayList<String>();


    /**血脂日志开始时间*/
    public String mBFStartDate = "";

    /**血脂日志结束时间*/
    public String mBFEndDate = "";

    /**血脂日志测量次数 0:全部,1:第一次,2:第二次*/
    public String mBFTimes = "0";


    /**尿酸日志开始时间*/
    public String mUAStartDate = "";

    /**尿酸日志结束时间*/
    public String mUAEndDate = "";

    /**尿酸日志测量次数 0:全部,1:第一次,2:第二次*/
    public String mUATimes = "0";


    /**心电日志开始时间*/
    public String mECGStartDate = "";

    /**心电日志结束时间*/
    public String mECGEndDate = "";

    /**心电日志测量次数 0:全部,1:第一次,2:第二次,3:第三次,4:第四次*/
    public String mECGTimes = "4";

    /**心电日志测量时段 0:全部,1:上午,2:中午，3:下午，4:晚上*/
    public String mECGTimeState = "0";

    /**心电日志测量工具 0:全部,1:我的设备*/
    public String mECGTool = "0";

    /**心电日志测量结果 0:全部,1:正常,2:可疑,3:心颤,4:待分析*/
    public String mECGResult = "0";


    /**生活方式日志开始时间*/
    public String mLifeStartDate = "";

    /**生活方式日志结束时间*/
    public String mLifeEndDate = "";

    /**生活方式日志测量次数 0:全部,1:第一次,2:第二次,3:第三次,4:第四次*/
    public String mLifeTimes = "0";

    /**
     * An int, unlike the string codes around it; defaults to 0.
     */
    public int mLifeType = 0;

    /**用药跟踪日志开始时间*/
    public String mDDStartDate = "";

    /**用药跟踪日志结束时间*/
    public String mDDEndDate = "";

    /**用药跟踪日志测量次数 0:全部,1:第一次,2:第二次*/
    public String mDDTimes = "0";


    /**血氧日志开始时间*/
    public String mBOStartDate = "";

    /**血氧日志结束时间*/
    public String mBOEndDate = "";

    /**血氧日志测量次数 0:全部,1:第一次,2:第二次,3:第三次,4:第四次*/
    public String mBOTimes = "4";


}
