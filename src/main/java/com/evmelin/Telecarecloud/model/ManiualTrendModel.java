package com.evmelin.Telecarecloud.model;

import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One manual input trend (one item over time). dataType: 0 whole numbers (value, standardMin and
 * standardMax), 1 one decimal, 2 two decimals (fValue, fStandardMin and fStandardMax).
 */
public class ManiualTrendModel implements Serializable {
    public String itemName = "";
    public String unit = "";
    public int dataType = 0;
    public int standardMin;
    public int standardMax;
    public double fStandardMin;
    public double fStandardMax;
    public boolean drugStatus;
    public boolean injectionStatus;
    public DataTypeSettingReturn.DataListBean.ItemListBean.StandardRangsBean standardRangsBean;
    public List<ManiualTrendData> maniualTrendDataList = new ArrayList<>();
}
