package com.evmelin.Telecarecloud.ui.activity.diary.model;

/**
 * The blocks (ECGDiaryItem) of one Q21 ECG measurement, as DeviceDiaryData holds them.
 */
public class ECGDiaryList extends DeviceDiaryData.EcgData {
}
