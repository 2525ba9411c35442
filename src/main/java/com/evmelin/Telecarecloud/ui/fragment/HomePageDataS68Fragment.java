/*
 * Shows a summary of one measurement record for the module named S68 on the home page: saO2,
 * respiration-rate and heart-rate statistics, each with its normal range and abnormal share.
 * onCreateView inflates or reuses the root view, reads the module list from the "moduleData"
 * argument, binds the views, shows the empty layout, and then renders. Rendering happens in
 * registerS68Interface, which passes the first list entry's S68 data to setData. onResume and
 * setUserVisibleHint call it again, so the screen is redrawn from the same list each time. Clicks
 * open the journal chart or the editor for the record shown.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBOActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.view.NoScrollView;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.ModuleUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.List;

import javax.annotation.Nullable;

public class HomePageDataS68Fragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = HomePageDataS68Fragment.class.getSimpleName();
    private static final String CACHE_TAG = "home_s68_data";

    private static final String DEFAULT_DATA = "--";

    /**
     * Three distinct result codes returned by mergeCacheAndOffline; only their identity matters,
     * not their values.
     */
    private static final int SHOW_CACHE = 0x1234;
    private static final int SHOW_OFFLINE = 0x1235;
    private static final int SHOW_NONE = 0x1236;

    private View rootView;
    private TextView tvTitle, tvTime, tvTotalTime, tvBOTMax, tvBOTMin, tvBOTAverage, tvBOTOut, tvBOTNormal, tvBRMax, tvBRMin, tvBRAverage, tvBROut, tvBRNormal, tvHRMax, tvHRMin, tvHRAverage, tvHROut, tvHRNormal, tvBreath, tvFrequency;
    private TextView tvHealthyLog;
    private NoScrollView contentView;
    private LinearLayout content;
    private LinearLayout emptyLayout;
    private RelativeLayout rlGotoMeasure, rlHealthService;
    private List<ModuleDataReturn.DataTypesBean> listBean;
    /**
     * Journal id of the last record passed to setData; it stays "" until non-null data arrives and
     * is sent to the editor on click.
     */
    private String diaryId = "";
    /**
     * Pattern used for the record time; onCreateView resets it on every call to match the current
     * language.
     */
    private String mDateFormat = "MMM. dd, yyyy HH:mm:ss";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GA.getInstance().onScreenView("主頁");
        // Because the instance is retained, rootView can survive a new onCreateView call, so the
        // view is reused below instead of inflated again.
        setRetainInstance(true);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_homepage_s68_fragment, container, false);
        } else {
            // A view can have only one parent, so the kept root is detached from its old container
            // before being returned to the new one.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        if (Utils.isChineseLanguage()) {
            mDateFormat = "yyyy/MM/dd HH:mm:ss";
        } else {
            mDateFormat = "MMM. dd, yyyy HH:mm:ss";
        }

        // Argument read, view binding, initial state and rendering must run in this order, because
        // setData writes to the bound views; any exception, such as missing arguments or an empty
        // list, is logged and the root view is still returned.
        try {
            listBean = (List<ModuleDataReturn.DataTypesBean>) getArguments().getSerializable("moduleData");
            initView(rootView);
            initFragment();
            registerS68Interface();
        } catch (Exception e) {
            Log.e("exception", Log.getThrowableDetail(e));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Redraws from the stored list on every resume; errors such as a null list are logged
            // instead of crashing.
            registerS68Interface();
        } catch (Exception e) {
            Log.e(TAG, Log.getThrowableDetail(e));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "HomePageDataS68Fragment onDestroy");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                // Can run before onCreateView has read the arguments; the resulting exception is
                // caught and logged.
                registerS68Interface();
            } catch (Exception e) {
                Log.e(TAG, Log.getThrowableDetail(e));
            }
        }
    }

    private void initView(View rootView) {
        rlGotoMeasure = rootView.findViewById(R.id.goto_measure);
        rlHealthService = rootView.findViewById(R.id.health_service);
        tvHealthyLog = (TextView) rootView.findViewById(R.id.healthy_log);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        contentView = (NoScrollView) rootView.findViewById(R.id.content_layout);
        content = (LinearLayout) rootView.findViewById(R.id.content);
        tvTitle = (TextView) rootView.findViewById(R.id.title);
        tvTime = (TextView) rootView.findViewById(R.id.last_measure_time);
        tvTotalTime = (TextView) rootView.findViewById(R.id.total_measure_time);
        tvBreath = (TextView) rootView.findViewById(R.id.tvBreath);
        tvFrequency = (TextView) rootView.findViewById(R.id.tvFrequency);
        tvBOTMax = (TextView) rootView.findViewById(R.id.tvBOTMax);
        tvBRMax = (TextView) rootView.findViewById(R.id.tvBRMax);
        tvHRMax = (TextView) rootView.findViewById(R.id.tvHRMax);
        tvBOTMin = (TextView) rootView.findViewById(R.id.tvBOTMin);
        tvBRMin = (TextView) rootView.findViewById(R.id.tvBRMin);
        tvHRMin = (TextView) rootView.findViewById(R.id.tvHRMin);
        tvBOTAverage = (TextView) rootView.findViewById(R.id.tvBOTAverage);
        tvBRAverage = (TextView) rootView.findViewById(R.id.tvBRAverage);
        tvHRAverage = (TextView) rootView.findViewById(R.id.tvHRAverage);
        tvBOTOut = (TextView) rootView.findViewById(R.id.tvBOTOut);
        tvBROut = (TextView) rootView.findViewById(R.id.tvBROut);
        tvHROut = (TextView) rootView.findViewById(R.id.tvHROut);
        tvBOTNormal = (TextView) rootView.findViewById(R.id.tvBOTNormal);
        tvBRNormal = (TextView) rootView.findViewById(R.id.tvBRNormal);
        tvHRNormal = (TextView) rootView.findViewById(R.id.tvHRNormal);

        rlGotoMeasure.setOnClickListener(this);
        rlHealthService.setOnClickListener(this);
        tvHealthyLog.setOnClickListener(this);
        content.setOnClickListener(this);
        // Lets the content container scroll.
        contentView.setNoScroll(false);
    }

    private void initFragment() {
        // Start with the placeholder shown until setData finds a record to display.
        emptyLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    private void registerS68Interface() {
        // Uses only the first bean in the list; an empty or null list throws, which every caller
        // catches.
        setData(listBean.get(0).getS68Data());
    }

    /**
     * Chooses which source is newer by comparing two numeric time strings. Example: "200" and
     * "150" give SHOW_CACHE, "100" and "150" give SHOW_OFFLINE, and equal times give SHOW_OFFLINE.
     * If only one side is numeric, that side wins; if neither is, the result is SHOW_NONE.
     */
    private int mergeCacheAndOffline(String cacheTime, String offlineTime) {
        if (CheckUtil.isDigit(cacheTime) && CheckUtil.isDigit(offlineTime)) {
            if (Long.parseLong(cacheTime) > Long.parseLong(offlineTime)) {
                return SHOW_CACHE;
            } else {
                return SHOW_OFFLINE;
            }
        } else if (CheckUtil.isDigit(cacheTime)) {
            return SHOW_CACHE;
        } else if (CheckUtil.isDigit(offlineTime)) {
            return SHOW_OFFLINE;
        } else {
            return SHOW_NONE;
        }
    }


    private void setData(BOJournalData data) {
        // Resources and views can't be used once the fragment is detached from its activity, so
        // rendering is skipped.
        if (getActivity() == null) {
            Log.i("Tistary_s68", "頁面不在啦");
            return;
        }
        if (data != null) {
            // The id is kept even when the user id check below fails, so a click still opens this
            // record.
            diaryId = data.diaryId;
        }
        // Content is shown only with non-null data, a non-empty user id, and at least one of
        // recordTime or measureTotalTime present; every other case falls back to the empty layout.
        if (data != null && !StringUtil.isEmpty(User.getInstance().getUid())) {
            if (StringUtil.isEmpty(data.recordTime) && StringUtil.isEmpty(data.measureTotalTime)) {
                Log.i("Tistary_s68", "return是空啦");
                emptyLayout.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            } else {
                Log.i("Tistary_s68", "有數據啦");
                emptyLayout.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                //成功數據
                if (Utils.isChineseLanguage()) {
                    // The two time lines use 18dip in Chinese and 15dip otherwise.
                    tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    tvTotalTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    tvTotalTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }
                if (CheckUtil.isDigit(data.recordTime)) {
                    tvTime.setText(DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.parseLong(data.recordTime), data.timezonesec));
                }
                if (CheckUtil.isDigit(data.measureTotalTime)) {
                    // The total is parsed as a float and rounded to whole seconds before
                    // formatting, for example "3724.6" becomes 3725.
                    String totalTime = getResources().getString(R.string.total) + reFormatMeasureTime(Math.round(Float.parseFloat(data.measureTotalTime)));
                    tvTotalTime.setText("(" + totalTime + ")");
                }
                if (CheckUtil.isInteger(data.ifEnableBreathMeasure)) {
                    // Any integer other than "1" counts as breathing off; a non-integer value
                    // leaves the previous text.
                    if ("1".equals(data.ifEnableBreathMeasure)) {
                        tvBreath.setText(getResources().getString(R.string.breathe_on));
                    } else {
                        tvBreath.setText(getResources().getString(R.string.breathe_off));
                    }
                }
                if (CheckUtil.isInteger(data.showPeriod)) {
                    tvFrequency.setText(data.showPeriod + getResources().getString(R.string.s68_second));
                }

                // Every colour is set on both branches, because the views are reused across
                // redraws and a stale abnormal colour would otherwise remain.
                tvBOTMax.setText(getDigitData(data.maxSaO2));
                if (!isValid(data.maxSaO2, data.saO2RangeLower, data.saO2RangeUpper)) {
                    tvBOTMax.setTextColor(getResources().getColor(R.color.text_abnormal));
                } else {
                    tvBOTMax.setTextColor(getResources().getColor(R.color.edit_color));
                }
                tvBOTMin.setText(getDigitData(data.minSaO2));
                if (!isValid(data.minSaO2, data.saO2RangeLower, data.saO2RangeUpper)) {
                    tvBOTMin.setTextColor(getResources().getColor(R.color.text_abnormal));
                } else {
                    tvBOTMin.setTextColor(getResources().getColor(R.color.edit_color));
                }
                tvBOTAverage.setText(getDigitData(data.averSaO2));
                if (!isValid(data.averSaO2, data.saO2RangeLower, data.saO2RangeUpper)) {
                    tvBOTAverage.setTextColor(getResources().getColor(R.color.text_abnormal));
                } else {
                    tvBOTAverage.setTextColor(getResources().getColor(R.color.edit_color));
                }
                tvBOTOut.setText(getAbnormalInfo(data.saO2AbnormaRatio, data.saO2AbnormaCount));
                tvBOTNormal.setText(getRange(data.saO2RangeLower, data.saO2RangeUpper));
                // With no respiration data, the placeholder is shown and the text colour is left
                // as it was.
                if (StringUtil.isNoData(data.maxRespirationRate)) {
                    tvBRMax.setText("- -");
                } else {
                    tvBRMax.setText(getDigitData(data.maxRespirationRate));
                    if (!isValid(data.maxRespirationRate, data.respirationRateRangeLower, data.respirationRateRangeUpper)) {
                        tvBRMax.setTextColor(getResources().getColor(R.color.text_abnormal));
                    } else {
                        tvBRMax.setTextColor(getResources().getColor(R.color.edit_color));
                    }
                }
                if (StringUtil.isNoData(data.minRespirationRate)) {
                    tvBRMin.setText("- -");
                } else {
                    tvBRMin.setText(getDigitData(data.minRespirationRate));
                    if (!isValid(data.minRespirationRate, data.respirationRateRangeLower, data.respirationRateRangeUpper)) {
                        tvBRMin.setTextColor(getResources().getColor(R.color.text_abnormal));
                    } else {
                        tvBRMin.setTextColor(getResources().getColor(R.color.edit_color));
                    }
                }
                if (StringUtil.isNoData(data.averRespirationRate)) {
                    tvBRAverage.setText("- -");
                } else {
                    tvBRAverage.setText(getDigitData(data.averRespirationRate));
                    if (!isValid(data.averRespirationRate, data.respirationRateRangeLower, data.respirationRateRangeUpper)) {
                        tvBRAverage.setTextColor(getResources().getColor(R.color.text_abnormal));
                    } else {
                        tvBRAverage.setTextColor(getResources().getColor(R.color.edit_color));
                    }
                }
                tvBROut.setText(getAbnormalInfo(data.respirationRateAbnormalRatio, data.respirationRateAbnormalCount));
                tvBRNormal.setText(getRange(data.respirationRateRangeLower, data.respirationRateRangeUpper));
                // This override must come after the rows are filled above, so that a disabled
                // breath measurement replaces them with placeholders; the normal range row stays
                // visible.
                if ("0".equals(data.ifEnableBreathMeasure)){
                    tvBRMax.setText("- -");
                    tvBRMin.setText("- -");
                    tvBRAverage.setText("- -");
                    tvBROut.setText("- -");
                }
                tvHRMax.setText(getDigitData(data.maxHeartRate));
                if (!isValid(data.maxHeartRate, data.heartRateRangeLower, data.heartRateRangeUpper)) {
                    tvHRMax.setTextColor(getResources().getColor(R.color.text_abnormal));
                } else {
                    tvHRMax.setTextColor(getResources().getColor(R.color.edit_color));
                }
                tvHRMin.setText(getDigitData(data.minHeartRate));
                if (!isValid(data.minHeartRate, data.heartRateRangeLower, data.heartRateRangeUpper)) {
                    tvHRMin.setTextColor(getResources().getColor(R.color.text_abnormal));
                } else {
                    tvHRMin.setTextColor(getResources().getColor(R.color.edit_color));
                }
                tvHRAverage.setText(getDigitData(data.averHeartRate));
                if (!isValid(data.averHeartRate, data.heartRateRangeLower, data.heartRateRangeUpper)) {
                    tvHRAverage.setTextColor(getResources().getColor(R.color.text_abnormal));
                } else {
                    tvHRAverage.setTextColor(getResources().getColor(R.color.edit_color));
                }
                tvHROut.setText(getAbnormalInfo(data.heartRateAbnormalRatio, data.heartRateAbnormalCount));
                tvHRNormal.setText(getRange(data.heartRateRangeLower, data.heartRateRangeUpper));
            }
        } else {
            if (data == null) {
                Log.i("Tistary_s68", "return不在啦");
            } else {
                Log.i("Tistary_s68", "uid不在啦");
            }
            emptyLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. Example: 3725
     * gives 1 hour, leaving 125, which gives 2 minutes and 5 seconds, so the text is "01", "02",
     * "05" with the unit strings in between.
     */
    private String reFormatMeasureTime(int totalSeconds) {
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        if (totalSeconds >= 3600) {
            hours = totalSeconds / 3600;
            totalSeconds -= hours * 3600;
        }
        if (totalSeconds >= 60) {
            minutes = totalSeconds / 60;
            totalSeconds -= minutes * 60;
        }
        seconds = totalSeconds;

        return String.format("%02d", hours) + getString(R.string.s68_hrs) + String.format("%02d", minutes) + getString(R.string.s68_mins) + String.format("%02d", seconds)
                + getString(R.string.s68_second);
    }

    /**
     * Numbers are truncated toward zero, not rounded, so "97.8" shows as "97"; text that
     * CheckUtil.isDigit rejects becomes DEFAULT_DATA.
     */
    private String getDigitData(String data) {
        if (CheckUtil.isDigit(data)) {
            return "" + (int) Float.parseFloat(data);
        } else {
            return DEFAULT_DATA;
        }
    }

    /**
     * A value counts as valid unless it is numeric and falls outside a numeric bound; a missing
     * bound is ignored on that side. Example: 88 against a lower bound of 90 is invalid, and 88
     * with no bounds is valid.
     */
    private boolean isValid(String nowData, String bottom, String up) {
        boolean result = true;
        if (CheckUtil.isDigit(nowData)) {
            float now = Float.parseFloat(nowData);
            if (CheckUtil.isDigit(bottom)) {
                if (now < Float.parseFloat(bottom)) {
                    result = false;
                }
            }
            if (CheckUtil.isDigit(up)) {
                if (now > Float.parseFloat(up)) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Ratio "12.345" and count "4" give "12.3%", then a line break and "(4" plus the times label
     * and ")". Either part may be missing, and if both are missing the result is "--".
     */
    private String getAbnormalInfo(String abnormalRatio, String abnormalCount) {
        String abnormalThing = "";
        if (CheckUtil.isDigit(abnormalRatio)) {
            abnormalThing += String.format("%.1f", Float.parseFloat(abnormalRatio)) + "%";
        }
        if (CheckUtil.isDigit(abnormalCount)) {
            abnormalThing += "\n(" + abnormalCount + getResources().getString(R.string.bo_times) + ")";
        }
        return StringUtil.isEmpty(abnormalThing) ? "--" : abnormalThing;
    }

    /**
     * Example: "90" and "100" give "90-100", only "90" gives "≥90", only "100" gives "≤100", and
     * neither gives "--".
     */
    private String getRange(String bottom, String up) {
        if (CheckUtil.isDigit(bottom) && CheckUtil.isDigit(up)) {
            return bottom + "-" + up;
        } else if (CheckUtil.isDigit(bottom)) {
            return "≥" + bottom;
        } else if (CheckUtil.isDigit(up)) {
            return "≤" + up;
        } else {
            return "--";
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores repeated taps that ClickUtils reports as too fast, so an activity isn't started
        // twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        Intent intent;
        switch (v.getId()) {
            case R.id.healthy_log:
                getActivity().startActivity(new Intent().setClass(getActivity(), ChartJournalActivity.class).putExtra("mSelectFragmentId", ModuleUtils.getSelectTab(getContext(), 7)));
                break;
            case R.id.content:
                intent = new Intent(getActivity(), EditJournalBOActivity.class);
                // Uses diaryId from the last setData call, which may still be "".
                intent.putExtra("journalid", diaryId);
                getActivity().startActivity(intent);
                break;
        }
    }
}
