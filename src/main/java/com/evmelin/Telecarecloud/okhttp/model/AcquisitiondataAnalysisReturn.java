/*
 * Response holding a list of analysis entries plus the unit strings for glucose, pressure,
 * cholesterol and uric acid.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

public class AcquisitiondataAnalysisReturn extends BaseReturn {

    public List<DataAnalysis> dataList;

    public String glucoseUnit;

    public String pressureUnit;

    public String cholesterolUnit;

    public String uricacidUnit;
}
