/*
 * Carries a list of GlucoseCompareModel entries on top of BaseReturn; it is null until set, and
 * the setter stores the caller's list, not a copy.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.GlucoseCompareModel;

import java.util.List;

public class GetGlucoseComparedataReturn extends BaseReturn {
    private List<GlucoseCompareModel> glucoseCompare;

    public List<GlucoseCompareModel> getGlucoseCompare() {
        return glucoseCompare;
    }

    public void setGlucoseCompare(List<GlucoseCompareModel> glucoseCompare) {
        this.glucoseCompare = glucoseCompare;
    }
}
