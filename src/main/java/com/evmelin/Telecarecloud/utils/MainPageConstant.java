/*
 * Holds the string type codes "1" to "13" for the main page modules and static helpers keyed on
 * them: a unit label, a display name and an analytics event for a type, plus the hint text for a
 * BloodSugar entry's time slot. Two helpers fill an unread-count badge TextView. Nothing is stored
 * between calls. Units depend on the current User's settings at the time of the call.
 */
package com.evmelin.Telecarecloud.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.model.MaindatatwoData;

public class MainPageConstant {

    /**
     * Thirteen comma-separated entries, the same count as TYPE_COUNT.
     */
    public static final String MODULE_ID = "1,2,4,9,8,0,0,0,0,0,0,0,0";

    public static final int TYPE_COUNT=13;
    /**
     * The helpers below compare type codes with type.equals, so the type passed must be non-null;
     * "14" is handled as a bare literal outside this set.
     */
    public static final String XUE_YA_TYPE = "1";
    public static final String XUE_TANG_TYPE = "2";
    public static final String SE_SU_TYPE = "3";
    public static final String DAN_GU_CHUN_TYPE = "4";
    public static final String GAN_YOU_ZHI_TYPE = "5";
    public static final String HIGH_ZHI_DAN_BAI_TYPE = "6";
    public static final String LOW_ZHI_DAN_BAI_TYPE = "7";
    public static final String YAO_WEI_TYPE = "8";
    public static final String WEIGHT_TYPE = "9";
    public static final String ZHI_FANG_LV_TYPE = "10";
    public static final String STEP_TYPE = "11";
    public static final String WATER_TYPE = "12";
    public static final String NIAO_SUAN_TYPE = "13";

    public static final String XIN_LV = "xin_lv";
    public static final String SHOU_SUO = "shou_suo";
    public static final String SHU_ZHANG = "shu_zhang";

    public static void setMessageCount(TextView mTextView, int localCount) {
        // Zero or negative counts hide the badge. Counts above 99 show "99+" with the message3
        // background, so 150 gives "99+" and 7 gives "7".
        if (localCount <= 0) {
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
            String value = "";
            if (localCount > 99) {
                value = "99+";
            } else {
                value = "" + localCount;
            }
            mTextView.setText(value);
            mTextView.setBackgroundResource((localCount > 99) ? R.drawable.message3 : R.drawable.message2);

        }
    }


    /**
     * Same rules as setMessageCount; only the two background drawables differ.
     */
    public static void setMessageCount2(TextView mTextView, int localCount) {
        if (localCount <= 0) {
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
            String value = "";
            if (localCount > 99) {
                value = "99+";
            } else {
                value = "" + localCount;
            }
            mTextView.setText(value);
            mTextView.setBackgroundResource((localCount > 99) ? R.drawable.icon_message_oval : R.drawable.icon_message_round);

        }
    }


    public static String getMainMoudlarDataUnit(Context mContext, String type) {
        String resUnit = "";
        // Blood pressure and glucose units follow the user's unit setting: 0 chooses the first
        // string and any other value the alternative. An unknown type returns an empty string.
        if (type.equals(XUE_YA_TYPE)) {
            int spUnit = User.getInstance().getPressureUnit();
            if (spUnit == 0) {
                resUnit = mContext.getResources().getString(R.string.setting_blood_pressure_unit);
            } else {
                resUnit = mContext.getResources().getString(R.string.setting_blood_pressure_unit1);
            }
        } else if (type.equals(XUE_TANG_TYPE)) {
            int spUnit = User.getInstance().getGlucoseUnit();
            if (spUnit == 0) {
                resUnit = mContext.getResources().getString(R.string.setting_blood_glucose_unit);
            } else {
                resUnit = mContext.getResources().getString(R.string.setting_blood_glucose_unit1);
            }
        } else if (type.equals(SE_SU_TYPE)) {
            resUnit = "%";
        } else if (type.equals(DAN_GU_CHUN_TYPE)) {
            resUnit = "mg/dL";
        } else if (type.equals(GAN_YOU_ZHI_TYPE)) {
            resUnit = "mg/dL";
        } else if (type.equals(HIGH_ZHI_DAN_BAI_TYPE)) {
            resUnit = "mg/dL";
        } else if (type.equals(LOW_ZHI_DAN_BAI_TYPE)) {
            resUnit = "mg/dL";
        } else if (type.equals(YAO_WEI_TYPE)) {
            resUnit = "cm";
        } else if (type.equals(WEIGHT_TYPE)) {
            resUnit = "kg";
        } else if (type.equals(ZHI_FANG_LV_TYPE)) {
            resUnit = "%";
        } else if (type.equals(STEP_TYPE)) {
            resUnit = mContext.getString(R.string.sim_step_unit);
        } else if (type.equals(WATER_TYPE)) {
            resUnit = "cc";
        } else if (type.equals(NIAO_SUAN_TYPE)) {
            // The user's uric acid unit setting is used as an index into Constant.units_ua, so it
            // must lie within that array's bounds.
            resUnit = Constant.units_ua[User.getInstance().getUricacidUnit()];
        } else if (type.equals("14")) {
            resUnit = mContext.getString(R.string.pluse_unit2);

        }
        return resUnit;
    }


    public static String getDeviceOrDataNameForZh(Context mContext, String type) {
        String types = "";
        if (type.equals(XUE_YA_TYPE)) {
            // Type "1" returns a fixed literal, while each other known type reads a string
            // resource; unknown types return an empty string.
            types = "血压";
        } else if (type.equals(XUE_TANG_TYPE)) {
            types = mContext.getString(R.string.sim_glu);
        } else if (type.equals(SE_SU_TYPE)) {
            types = mContext.getString(R.string.sim_sesu);
        } else if (type.equals(DAN_GU_CHUN_TYPE)) {
            types = mContext.getString(R.string.sim_danguchun);
        } else if (type.equals(GAN_YOU_ZHI_TYPE)) {
            types = mContext.getString(R.string.sim_ganyou);
        } else if (type.equals(HIGH_ZHI_DAN_BAI_TYPE)) {
            types = mContext.getString(R.string.sim_hdl);
        } else if (type.equals(LOW_ZHI_DAN_BAI_TYPE)) {
            types = mContext.getString(R.string.sim_ldl);
        } else if (type.equals(YAO_WEI_TYPE)) {
            types = mContext.getString(R.string.sim_waistline);
        } else if (type.equals(WEIGHT_TYPE)) {
            types = mContext.getString(R.string.sim_weight);
        } else if (type.equals(ZHI_FANG_LV_TYPE)) {
            types = mContext.getString(R.string.sim_zhifanglv);
        } else if (type.equals(STEP_TYPE)) {
            types = mContext.getString(R.string.sim_step);
        } else if (type.equals(WATER_TYPE)) {
            types = mContext.getString(R.string.sim_intake);
        } else if (type.equals(NIAO_SUAN_TYPE)) {
            types = mContext.getString(R.string.sim_niaosuan);
        } else if (type.equals("14")) {
            types = mContext.getString(R.string.ecg);
        }

        return types;
    }


    public static void sendMainPageGAClick(String type) {
        // Types 12, 11, 8 to 10, and 4 to 7 each send one fixed event; any other type, such as 1,
        // 2, 3 or 13, sends none.
        if (type.equals(WATER_TYPE)) {
            GA.getInstance().onEvent("查看飲水");
        } else if (type.equals(STEP_TYPE)) {
            GA.getInstance().onEvent("查看運動");
        } else if (type.equals(WEIGHT_TYPE) || type.equals(ZHI_FANG_LV_TYPE) || type.equals(YAO_WEI_TYPE)) {
            GA.getInstance().onEvent("查看體況");
        } else if (type.equals(GAN_YOU_ZHI_TYPE) || type.equals(DAN_GU_CHUN_TYPE) || type.equals(LOW_ZHI_DAN_BAI_TYPE) || type.equals(HIGH_ZHI_DAN_BAI_TYPE)) {
            GA.getInstance().onEvent("查看血脂");
        }
    }

    public static void initModuleHint(TextView textHint, MaindatatwoData itemData) {
        // Acts only on a BloodSugar entry with at least one value set. Otherwise the hint's
        // visibility and text are left as they were. getDataType must be non-null.
        if (itemData != null && itemData.getDataType().equals("BloodSugar")) {
            if (!TextUtils.isEmpty(itemData.getNumericaloneValue()) || !TextUtils.isEmpty(itemData.getNumericalonedouberValue())) {
                textHint.setVisibility(View.VISIBLE);
                // Slot codes map to labels: 8 and 9 to the get-up and before-bed strings, 0 to 5
                // to before and after each meal, and 11 to other. Any other slot, including null,
                // leaves the hint visible with its previous text.
                if ("8".equals(itemData.getTimeSlot())) {
                    textHint.setText(R.string.get_up);
                } else if ("9".equals(itemData.getTimeSlot())) {
                    textHint.setText(R.string.before_bed);
                } else if ("0".equals(itemData.getTimeSlot())) {
                    textHint.setText(R.string.breakfast_before);
                } else if ("1".equals(itemData.getTimeSlot())) {
                    textHint.setText(R.string.breakfast_after);
                } else if ("2".equals(itemData.getTimeSlot())) {
                    textHint.setText(R.string.lunch_before);
                } else if ("3".equals(itemData.getTimeSlot())) {
                    textHint.setText(R.string.lunch_after);
                } else if ("4".equals(itemData.getTimeSlot())) {
                    textHint.setText(R.string.dinner_before);
                } else if ("5".equals(itemData.getTimeSlot())) {
                    textHint.setText(R.string.dinner_after);
                } else if ("11".equals(itemData.getTimeSlot())) {
                    textHint.setText(R.string.other);
                }
            }
        }
    }
}
