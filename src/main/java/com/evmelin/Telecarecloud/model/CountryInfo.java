package com.evmelin.Telecarecloud.model;

import android.content.Context;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.Utils;

import java.io.Serializable;

/**
 * A country of the country list: its name in traditional Chinese, simplified Chinese and English,
 * and its dialling code without the plus sign. Passed between screens as a Serializable extra.
 */
public class CountryInfo implements Serializable {
    public String name_tw;
    public String name_cn;
    public String name_en;
    public String code;

    /** The country the app's language stands for: the US for English, China for simplified Chinese, else Taiwan. */
    public static CountryInfo ofAppLanguage(Context context) {
        CountryInfo info = new CountryInfo();
        if (!Utils.isChineseLanguage()) {
            info.name_en = context.getString(R.string.countries_name_US_us);
            info.name_cn = context.getString(R.string.countries_name_US_cn);
            info.name_tw = context.getString(R.string.countries_name_US_tw);
            info.code = context.getString(R.string.countries_code_US);
        } else if (Utils.isSimplifiedChinese()) {
            info.name_en = context.getString(R.string.countries_name_CN_us);
            info.name_cn = context.getString(R.string.countries_name_CN_cn);
            info.name_tw = context.getString(R.string.countries_name_CN_tw);
            info.code = context.getString(R.string.countries_code_CN);
        } else {
            info.name_en = context.getString(R.string.countries_name_TW_us);
            info.name_cn = context.getString(R.string.countries_name_TW_cn);
            info.name_tw = context.getString(R.string.countries_name_TW_tw);
            info.code = context.getString(R.string.countries_code_TW);
        }
        return info;
    }

    /** The name in the app's language. */
    public String nameInAppLanguage() {
        if (!Utils.isChineseLanguage()) {
            return name_en;
        }
        return Utils.isSimplifiedChinese() ? name_cn : name_tw;
    }
}
