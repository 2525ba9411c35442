/*
 * Bundles a bar-code result, bed source, age and ECG readings so they can travel as one
 * Serializable value.
 */
package com.evmelin.Telecarecloud.ui.activity;

import com.evmelin.Telecarecloud.okhttp.model.BarCodeData;
import com.evmelin.Telecarecloud.okhttp.model.EcgImmediateData;

import java.io.Serializable;
import java.util.List;

public class SendSmartNetData implements Serializable {
    /**
     * To serialize, any non-null BarCodeData and EcgImmediateData must be Serializable too.
     */
    public BarCodeData barCodeData;
    public String bedSource;
    public String age;
    public List<EcgImmediateData> otherDatas;
}
