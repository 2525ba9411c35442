/*
 * Serializable record of one ECG block: start and end times as longs, a block number and type,
 * result codes as shorts in a static list and a moving list, sample values, two hex strings of the
 * raw block, an exception text and a list of uncomfortable flags. Every list starts empty, and
 * each getter returns the stored list itself, so callers may fill it in place. Each setter
 * replaces a list with the one given.
 */
package com.evmelin.Telecarecloud.ui.activity.diary.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One block of a Q21 ECG record: its time span, its samples, the recorder's result rows
 * (static or moving), the raw block as hex and the uncomfortable marks of a moving block.
 */
public class ECGDiaryItem implements Serializable {

    /** 0 static (resting), 1 moving. */
    private int type;
    /**
     * Times of the block's span, stored as long values.
     */
    private long starttime;
    private long endtime;
    private int blockNum;
    private List<Short> staticResult = new ArrayList<>();
    private List<Short> moveingResult = new ArrayList<>();
    /**
     * Sample values of the block as integers.
     */
    private List<Integer> datas = new ArrayList<>();
    /**
     * The raw block as a hex string; a second hex string is kept beside it.
     */
    private String mOriHexData;
    private String mOriHexData2;
    private String exceptionInfo;
    /**
     * Public and mutable: read and written directly, with no getter or setter.
     */
    public List<Boolean> movingUncomfortable = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getBlockNum() {
        return blockNum;
    }

    public void setBlockNum(int blockNum) {
        this.blockNum = blockNum;
    }

    public List<Short> getStaticResult() {
        return staticResult;
    }

    public void setStaticResult(List<Short> staticResult) {
        this.staticResult = staticResult;
    }

    public List<Short> getMoveingResult() {
        return moveingResult;
    }

    public void setMoveingResult(List<Short> moveingResult) {
        this.moveingResult = moveingResult;
    }

    public List<Integer> getDatas() {
        return datas;
    }

    public void setDatas(List<Integer> datas) {
        this.datas = datas;
    }

    public String getmOriHexData() {
        return mOriHexData;
    }

    public void setmOriHexData(String mOriHexData) {
        this.mOriHexData = mOriHexData;
    }

    public String getmOriHexData2() {
        return mOriHexData2;
    }

    public void setmOriHexData2(String mOriHexData2) {
        this.mOriHexData2 = mOriHexData2;
    }

    public String getExceptionInfo() {
        return exceptionInfo;
    }

    public void setExceptionInfo(String exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
    }
}
