package com.evmelin.Telecarecloud.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A Q21 raw data file (or hex string) as parsed by RawDataParser: one entry per block in each
 * list, in file order.
 */
public class Q21RawDataModel {

    /** Each block as upper-case hex, header included. */
    private List<String> mOriHexData = new ArrayList<String>();
    /** The ECG samples of each block. */
    private List<List<Integer>> datasInMV = new ArrayList<List<Integer>>();
    /** The 32 uncomfortable-mark flags of each block (15 used by a 30 s block, 2 s a flag). */
    private List<List<Boolean>> uncomfortableMark = new ArrayList<List<Boolean>>();
    private List<List<Boolean>> activeMark = new ArrayList<List<Boolean>>();
    private List<List<Boolean>> electrodeAbnormal = new ArrayList<List<Boolean>>();
    /** The static result bytes (42) of each block, as unsigned values. */
    private List<List<Short>> mStaticMeasureResult = new ArrayList<List<Short>>();
    /** The moving result bytes (8) of each block, as unsigned values. */
    private List<List<Short>> mMoveingMeasureResult = new ArrayList<List<Short>>();
    /** 0x0A52 for a static block, 0x0A42 for a moving one. */
    private List<Integer> dataType = new ArrayList<Integer>();
    private List<Integer> totalMeas = new ArrayList<Integer>();
    private List<Integer> curMeas = new ArrayList<Integer>();
    private List<Integer> uid = new ArrayList<Integer>();
    private List<Long> blockTime = new ArrayList<Long>();

    public List<String> getmOriHexData() {
        return mOriHexData;
    }

    public void setmOriHexData(List<String> mOriHexData) {
        this.mOriHexData = mOriHexData;
    }

    public List<List<Integer>> getDatasInMV() {
        return datasInMV;
    }

    public List<List<Boolean>> getUncomfortableMark() {
        return uncomfortableMark;
    }

    public List<List<Boolean>> getActiveMark() {
        return activeMark;
    }

    public List<List<Boolean>> getElectrodeAbnormal() {
        return electrodeAbnormal;
    }

    public List<List<Short>> getmStaticMeasureResult() {
        return mStaticMeasureResult;
    }

    public List<List<Short>> getmMoveingMeasureResult() {
        return mMoveingMeasureResult;
    }

    public List<Integer> getDataType() {
        return dataType;
    }

    public List<Integer> getTotalMeas() {
        return totalMeas;
    }

    public List<Integer> getCurMeas() {
        return curMeas;
    }

    public List<Integer> getUid() {
        return uid;
    }

    public List<Long> getBlockTime() {
        return blockTime;
    }

    public int getBlockNum() {
        return mOriHexData.size();
    }
}
