/*
 * Shows the latest ECG record on a home page tab, built from the module data list passed in
 * through the fragment arguments or through refreshData. Every load path (view creation, resume,
 * becoming visible, refreshData, reflash) turns the ECG data of the list's first bean into a
 * HomePageData. It stores that object in both ecgData and tempData, then calls setDataView when
 * the fragment is attached. setDataView chooses between an empty layout and the content, and
 * within the content between a dynamic (ecgstatus "0") and a static presentation, with extra
 * layout changes for non-Chinese locales. Clicks open the ECG journal editor, the measurement scan
 * or the chart journal. Nothing is loaded without a logged-in user id.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.mio3.Q21.ui.Q21ScanMeasureActivity;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.mio3.Q21.DynamicCountUtils;
import com.evmelin.Telecarecloud.model.ECGBlockList;
import com.evmelin.Telecarecloud.okhttp.model.GetHomePageDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HomePageData;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.ui.activity.diary.model.DeviceDiaryData;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalECGActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.view.FitTextView;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.GetHomePageDataUtils;
import com.evmelin.Telecarecloud.utils.ModuleUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.List;

/**
 * Acts as its own click listener. initView registers it on the content area, the last-measure-time
 * text, the measure button, the health-service area and the journal link.
 */
public class HomePageDataECGFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Passed to ModuleUtils.getSelectTab to choose the tab that ChartJournalActivity opens on.
     */
    final private int ECG_TYPE = 4;
    private LinearLayout lnEmpty, lnContent, lnDynamic, lnMaxPluse;
    private RelativeLayout rlECGType, rlECGTypeEn,rlHealthService, rlECGBackground, rlGotoMeasure;
    private ImageView imgDivider;
    private TextView tvECGType, tvEcgTypeEn, tvEcgMeaTime, tvEcgMeaResult, tvEcgMaxPluse, tvEcgAvgPluse;
    private FitTextView tvLastMeasureTime;
    private TextView tvHealthyLog, tvMark, tvGotoMeasure, tvEcgMarkTitle;
    private LinearLayout staticLayout, dynamicLayout;
    private ScrollView slContent;
    private TextView tvNoExceptionNum, tvExceptionNum, tvNoHRNum, tvTotalNum, tvNoExceptionPercent, tvExceptionPercent, tvNoHRPercent, tvTotalPercent;
    final DeviceDiaryData[] deviceDiaryData = new DeviceDiaryData[1];

    /**
     * Reset to 0 at the start of each load; no other value is assigned anywhere in this class.
     */
    private int mEcgDataFrom = 0;
    /**
     * After each load it holds the same object as ecgData; getToDiary reads its diary id, and
     * before the first load it is null.
     */
    private HomePageData tempData;            //保存当前数据对象

    /**
     * Kept across view recreation so onCreateView can reuse the inflated hierarchy instead of
     * inflating it again.
     */
    private View rootView;
    /**
     * Module data for the Q21 device; getModuleData reads only element 0. It is set from the
     * arguments in onCreateView or replaced by refreshData.
     */
    private List<ModuleDataReturn.DataTypesBean> listBean;



    //服务器返回
    private GetHomePageDataReturn serverReturn = null;
    private TextView tvResultTitle, tvNumTitle, tvRatioTitle;
    /**
     * The five cells of the dynamic summary table. In non-Chinese locales setDataView gives each
     * cell equal weight and left-aligns its first child TextView.
     */
    private RelativeLayout column1, column2, column3, column4, column5;
    private TextView tvLastMeasureTimeEN;
    //外部获取的数据
    private HomePageData outLineData = null;

    //主数据源
    private HomePageData ecgData = null;


    //------------fragment初始化-----------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reports a screen view on every view creation, including when an existing root view is
        // reused.
        GA.getInstance().onScreenView("主頁");
        // The first call inflates the layout. Later calls reuse rootView, which must first be
        // detached from its old parent, because Android refuses to add a View that already has a
        // parent.
        if (rootView == null) {
            try {
                // If inflation fails, the exception is only logged and rootView stays null, so
                // initView below fails as well and that failure is also logged.
                rootView = inflater.inflate(R.layout.layout_home_page_ecg_fragment, container, false);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        try {
            // The arguments must carry a serializable list under "moduleData". The unchecked cast
            // is not verified until elements are read, and missing arguments end up in the catch
            // below.
            listBean = (List<ModuleDataReturn.DataTypesBean>) getArguments().getSerializable("moduleData");
            // initView runs on every call, rebinding the fields to the reused views, and
            // loadDataCache then fills them from listBean.
            initView(rootView);
            loadDataCache();
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Rebuilds the display every time the fragment resumes, so a listBean replaced while the
        // fragment was paused shows up on return.
        super.onResume();
        try {
            loadData();
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Uses the first non-empty group whose first bean has device code "Q21" and ignores any later
     * matches. For groups [empty, [X], [Q21…]], where X has another code, the third group becomes
     * listBean. If nothing matches, nothing changes. Unlike reflash, exceptions from loadData
     * reach the caller here.
     */
    public void refreshData(List<List<ModuleDataReturn.DataTypesBean>> listBean) {
        for (int i = 0; i < listBean.size(); i++) {
            if (listBean.get(i) != null && listBean.get(i).size() > 0){
                if (listBean.get(i).get(0).getDeviceCode() != null && "Q21".equals(listBean.get(i).get(0).getDeviceCode())) {
                    this.listBean = listBean.get(i);
                    loadData();
                    break;
                }
            }
        }
    }

    /**
     * Same as loadData, except any exception is logged instead of being passed to the caller.
     */
    public void reflash() {
        try {
            loadData();
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("HomePageDataECGFragment onDestroy");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads whenever the fragment becomes visible, for example when its page is selected.
        // Becoming invisible does nothing.
        if (isVisibleToUser) {
            try {
                loadData();
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
    }

    //初始化控件
    protected void initView(View rootview) {
        // Must run before setDataView and canScroll, which use these fields without null checks.
        tvLastMeasureTime = (FitTextView) rootview.findViewById(R.id.last_measure_time);
        tvEcgMeaTime = (TextView) rootview.findViewById(R.id.ecg_measure_time);
        tvEcgMeaResult = (TextView) rootview.findViewById(R.id.ecg_measure_result);
        tvEcgAvgPluse = (TextView) rootview.findViewById(R.id.ecg_avg_pluse);
        tvEcgMaxPluse = (TextView) rootview.findViewById(R.id.ecg_max_pluse);
        tvHealthyLog = (TextView) rootview.findViewById(R.id.healthy_log);
        tvMark = (TextView) rootview.findViewById(R.id.ecg_mark);
        rlGotoMeasure = (RelativeLayout) rootview.findViewById(R.id.goto_measure);
        rlHealthService = (RelativeLayout) rootview.findViewById(R.id.health_service);
        tvGotoMeasure = (TextView) rootview.findViewById(R.id.goto_measure_txv);
        lnEmpty = (LinearLayout) rootview.findViewById(R.id.empty_layout);
        lnMaxPluse = (LinearLayout) rootview.findViewById(R.id.max_pluse_layout);
        lnContent = (LinearLayout) rootview.findViewById(R.id.ecg_content);
        slContent = (ScrollView) rootview.findViewById(R.id.content_layout);
        staticLayout = (LinearLayout) rootview.findViewById(R.id.static_data_layout);
        dynamicLayout = (LinearLayout) rootview.findViewById(R.id.dynamic_data_layout);
        tvNoExceptionNum = (TextView) rootview.findViewById(R.id.tvNoExceptionNum);
        tvExceptionNum = (TextView) rootview.findViewById(R.id.tvExceptionNum);
        tvNoHRNum = (TextView) rootview.findViewById(R.id.tvNoHRNum);
        tvTotalNum = (TextView) rootview.findViewById(R.id.tvTotalNum);
        tvNoExceptionPercent = (TextView) rootview.findViewById(R.id.tvNoExceptionPercent);
        tvExceptionPercent = (TextView) rootview.findViewById(R.id.tvExceptionPercent);
        tvNoHRPercent = (TextView) rootview.findViewById(R.id.tvNoHRPercent);
        tvTotalPercent = (TextView) rootview.findViewById(R.id.tvTotalPercent);
        tvEcgMarkTitle = (TextView) rootview.findViewById(R.id.ecg_mark_title);
        lnDynamic = (LinearLayout) rootview.findViewById(R.id.dynamic_layout);
        imgDivider = (ImageView) rootview.findViewById(R.id.divider);
        rlECGType = (RelativeLayout) rootview.findViewById(R.id.rlECGBg);
        tvECGType = (TextView) rootview.findViewById(R.id.tvECGType);
        tvEcgTypeEn = (TextView) rootview.findViewById(R.id.tvECGTypeEn);
        rlECGTypeEn = (RelativeLayout) rootview.findViewById(R.id.rlECGBgEn);
        tvResultTitle = (TextView) rootview.findViewById(R.id.result_title);
        tvNumTitle = (TextView) rootview.findViewById(R.id.num_title);
        tvRatioTitle = (TextView) rootview.findViewById(R.id.result_ratio_title);
        tvLastMeasureTimeEN = (TextView) rootview.findViewById(R.id.last_measure_time_en);
        column1 = (RelativeLayout) rootview.findViewById(R.id.column_1);
        column2 = (RelativeLayout) rootview.findViewById(R.id.column_2);
        column3 = (RelativeLayout) rootview.findViewById(R.id.column_3);
        column4 = (RelativeLayout) rootview.findViewById(R.id.column_4);
        column5 = (RelativeLayout) rootview.findViewById(R.id.column_5);
        // onClick dispatches on these views' ids. An id without a case there, such as
        // last_measure_time, does nothing after the double-click check.
        lnContent.setOnClickListener(this);
        tvLastMeasureTime.setOnClickListener(this);
        rlGotoMeasure.setOnClickListener(this);
        rlHealthService.setOnClickListener(this);
        tvHealthyLog.setOnClickListener(this);
    }

    /**
     * True only when the ScrollView's first child is taller than the ScrollView, for example 900
     * px of content in a 600 px viewport. With no child, or before layout when both heights are 0,
     * it returns false.
     */
    public boolean canScroll() {
        boolean canScroll = false;
        View contentView = slContent.getChildAt(0);
        if (contentView != null) {
            int contentHeight = contentView.getHeight();
            if (slContent.getHeight() < contentHeight) {
                canScroll = true;
            }
        }
        return canScroll;
    }

    /**
     * 更新界面数据
     */
    private void setDataView(HomePageData homePageData) {

        // With no host activity or no logged-in user, and likewise with null data or an empty
        // diary id below, the empty layout replaces the content and nothing else is updated.
        FragmentActivity context = getActivity();

        if (context == null || StringUtil.isEmpty(User.getInstance().getUid())) {
            lnEmpty.setVisibility(View.VISIBLE);
            slContent.setVisibility(View.GONE);
            return;
        }

        if (homePageData == null) {
            lnEmpty.setVisibility(View.VISIBLE);
            slContent.setVisibility(View.GONE);
            return;
        }
        // Exactly one type badge is visible: the English one in non-Chinese locales, the other in
        // Chinese.
        if(!Utils.isChineseLanguage()){
            rlECGTypeEn.setVisibility(View.VISIBLE);
            rlECGType.setVisibility(View.GONE);
        }else{
            rlECGTypeEn.setVisibility(View.GONE);
            rlECGType.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(homePageData.getDiaryId())) {
            lnEmpty.setVisibility(View.VISIBLE);
            slContent.setVisibility(View.GONE);
            return;
        } else {
            // Content appears only once a diary id exists; every step below assumes a real record.
            slContent.setVisibility(View.VISIBLE);
            lnEmpty.setVisibility(View.GONE);
        }

        //顯示分析結果的字串資源
        if (!StringUtil.isEmpty(homePageData.getMeasurementresultscode())) {
            // The result code is parsed as an index into the ecg_measure_detail_result array, so
            // "2" shows the third entry. A non-numeric or out-of-range code throws. Without a
            // code, the raw result text is shown instead.
            tvEcgMeaResult.setText(getResources().getStringArray(R.array.ecg_measure_detail_result)[Integer.parseInt(homePageData.getMeasurementresultscode())]);
        } else {
            tvEcgMeaResult.setText(homePageData.getMeasurementresults());
        }


        //平均脉率
        if (("0".equals(homePageData.getNumericaloneValue()) ||
                "".equals(homePageData.getNumericaloneValue())) ||
                ("".equals(homePageData.getNumericaloneValue()) || (Integer.parseInt(homePageData.getNumericaloneValue()) < 0))) {
            // The average shows "--" when it is "0", empty or negative. Any other value must parse
            // as an integer, or the parse in the condition throws.
            tvEcgAvgPluse.setText("--");
        } else {
            tvEcgAvgPluse.setText(homePageData.getNumericaloneValue());
        }
        // isBeyond returns false for the "--" cases, so only a real average outside 50 to 100 is
        // coloured.
        GetHomePageDataUtils.setECGTvColor(getContext(), tvEcgAvgPluse, isBeyond(homePageData.getNumericaloneValue()));


        //设值结果
        if ("0".equals(homePageData.getIfabnormal()) || (homePageData.getMeasurementresults().contains(getString(R.string.no_exception)))) {
            // The result stays unhighlighted when ifabnormal is "0" or the text contains the
            // localized no-exception string. Otherwise it is highlighted only when ifabnormal is
            // exactly "1".
            GetHomePageDataUtils.setRemindTvColor(getContext(), tvEcgMeaResult, false);
        } else {
            GetHomePageDataUtils.setRemindTvColor(getContext(), tvEcgMeaResult, homePageData.getIfabnormal().equals("1"));
        }

        //区分静态/动态
        if ("0".equals(homePageData.getEcgstatus())) {
            //动态
            if (!Utils.isChineseLanguage()) {
                // This branch is the dynamic case, taken only for ecgstatus "0"; any other value,
                // null included, goes to the static branch. Non-Chinese locales get 18dp mark
                // text.
                tvEcgMarkTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tvMark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }

            // The dynamic case shows the summary table and hides the static block, the maximum
            // pulse and the divider.
            staticLayout.setVisibility(View.GONE);
            dynamicLayout.setVisibility(View.VISIBLE);
            lnDynamic.setVisibility(View.VISIBLE);
            lnMaxPluse.setVisibility(View.GONE);
            imgDivider.setVisibility(View.GONE);
            // Empty counts appear as blank cells rather than as 0.
            tvNoExceptionNum.setText(StringUtil.isEmpty(homePageData.getNoabnormal()) ? "" : homePageData.getNoabnormal());
            tvExceptionNum.setText(StringUtil.isEmpty(homePageData.getSuspectabnormal()) ? "" : homePageData.getSuspectabnormal());
            tvNoHRNum.setText(StringUtil.isEmpty(homePageData.getNoanalyzed()) ? "" : homePageData.getNoanalyzed());
            tvTotalNum.setText(getTotal(homePageData));
            // For the percentages an empty count is treated as 0, unlike the blank display above.
            // For example "", "3", "1" become 0, 3, 1.
            int noabnormal = (StringUtil.isEmpty(homePageData.getNoabnormal()) ? 0 : Integer.parseInt(homePageData.getNoabnormal()));
            int abnormal = (StringUtil.isEmpty(homePageData.getSuspectabnormal()) ? 0 : Integer.parseInt(homePageData.getSuspectabnormal()));
            int noanalyzed = (StringUtil.isEmpty(homePageData.getNoanalyzed()) ? 0 : Integer.parseInt(homePageData.getNoanalyzed()));
            // getPercent's result is read at index 0 for no exception, 1 for suspected abnormal
            // and 2 for not analyzed, following its argument order. It is called once per cell.
            tvNoExceptionPercent.setText(DynamicCountUtils.getPercent(noabnormal, abnormal, noanalyzed)[0] + "%");
            tvExceptionPercent.setText(DynamicCountUtils.getPercent(noabnormal, abnormal, noanalyzed)[1] + "%");
            tvNoHRPercent.setText(DynamicCountUtils.getPercent(noabnormal, abnormal, noanalyzed)[2] + "%");
            // The total row reads "--%" when all three counts were empty (getTotal returned ""),
            // and a fixed 100.0% otherwise.
            tvTotalPercent.setText(StringUtil.isEmpty(tvTotalNum.getText().toString().trim()) ? "--%" : "100.0%");
            if (!Utils.isChineseLanguage()) {
                // Each of the five cells gets width 0 and weight 2, so the row is split evenly.
                // Each first child is left-aligned, with 15dp left padding in the first column and
                // 10dp in the others.
                column1.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                column2.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                column3.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                column4.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                column5.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                ((TextView) column1.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                column1.getChildAt(0).setPadding(DensityUtil.dip2px(getContext(), 15), 0, 0, 0);
                ((TextView) column2.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                column2.getChildAt(0).setPadding(DensityUtil.dip2px(getContext(), 10), 0, 0, 0);
                ((TextView) column3.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                column3.getChildAt(0).setPadding(DensityUtil.dip2px(getContext(), 10), 0, 0, 0);
                ((TextView) column4.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                column4.getChildAt(0).setPadding(DensityUtil.dip2px(getContext(), 10), 0, 0, 0);
                ((TextView) column5.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                column5.getChildAt(0).setPadding(DensityUtil.dip2px(getContext(), 10), 0, 0, 0);
                tvLastMeasureTimeEN.setGravity(Gravity.CENTER);
                tvEcgMarkTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tvMark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tvMark.setGravity(Gravity.CENTER);
                lnDynamic.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lnDynamic.setGravity(Gravity.CENTER);
                tvLastMeasureTimeEN.setGravity(Gravity.CENTER);
                tvLastMeasureTime.setGravity(Gravity.CENTER);
                // In portrait, the rows holding columns 2 and 3 are fixed at 45dp and the table's
                // title and cell text drop to 16dp.
                if (getActivity().getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
                    ((LinearLayout) column2.getParent()).getLayoutParams().height = DensityUtil.dip2px(getContext(), 45);
                    ((LinearLayout) column3.getParent()).getLayoutParams().height = DensityUtil.dip2px(getContext(), 45);
                    tvResultTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tvNumTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tvRatioTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    ((TextView) column2.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    ((TextView) column3.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    ((TextView) column4.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    ((TextView) column5.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
                if (getActivity().getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
                    ((LinearLayout) column2.getParent()).getLayoutParams().height = DensityUtil.dip2px(getContext(), 45);
                    ((LinearLayout) column3.getParent()).getLayoutParams().height = DensityUtil.dip2px(getContext(), 45);
                    tvResultTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tvNumTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tvRatioTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    ((TextView) column2.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    ((TextView) column3.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    ((TextView) column4.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    ((TextView) column5.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            }else{
                // The Chinese locale sets the mark text here. Both locales set it again after the
                // type badge below, so that later text is what remains.
                tvMark.setText(getString(R.string.total)+" " + homePageData.getDiscomfort()+" "+getString(R.string.times));
            }

            //最后一次测量时间
            if (!"".equals(homePageData.getRecordTime())) {
                // An empty record time leaves the previous text in place; any other value must
                // parse as a long.
                String lastTime;
                if(Utils.isChineseLanguage()){
                     // Formats in the record's own zone using timezonesec. The dynamic format
                     // stops at minutes.
                     lastTime = DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm", Long.parseLong(homePageData.getRecordTime()), homePageData.getTimezonesec());
                }else{
                     lastTime = DateFormatUtil.ZoneTimeConvertString("MMM. dd, yyyy HH:mm", Long.parseLong(homePageData.getRecordTime()), homePageData.getTimezonesec());
                }
                // measuretotaltime is a count of whole seconds, split into zero-padded hours and
                // minutes: 5430 gives 01 and 30 between the total, hour and minute strings.
                lastTime += "("+getString(R.string.total) + getMeasureHour(homePageData.getMeasuretotaltime()) + getString(R.string.hour) + getMeasureMinute(homePageData.getMeasuretotaltime()) + getString(R.string.minute)+")";

                tvLastMeasureTime.setText(lastTime);
            }
            //检测时间段
            if (!"".equals(homePageData.getBlockstarttime()) && !"".equals(homePageData.getBlockendtime())) {
                // Only when both block times are non-empty. The start shows date and time and the
                // end only the time, such as "MM/dd HH:mm - HH:mm".
                String timeStart,timeEnd;
                if(Utils.isChineseLanguage()){
                     timeStart = DateFormatUtil.ZoneTimeConvertString("MM/dd HH:mm", Long.parseLong(homePageData.getBlockstarttime()),homePageData.getTimezonesec());
                     timeEnd = DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.parseLong(homePageData.getBlockendtime()),homePageData.getTimezonesec());
                }else{
                     timeStart = DateFormatUtil.ZoneTimeConvertString("MMM. dd, HH:mm", Long.parseLong(homePageData.getBlockstarttime()),homePageData.getTimezonesec());
                     timeEnd = DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.parseLong(homePageData.getBlockendtime()),homePageData.getTimezonesec());
                }
                tvEcgMeaTime.setText(timeStart + " - " + timeEnd);
            }
            // The badge styling calls getResources and getString, which need the fragment attached
            // to its activity.
            if (isAdded()) {
                tvECGType.setBackground(getResources().getDrawable(R.drawable.holter_bg));
                tvECGType.setText(getString(R.string.ecg_type_holter));
                tvEcgTypeEn.setText(getString(R.string.ecg_type_holter));
                tvEcgTypeEn.setBackground(getResources().getDrawable(R.drawable.holter_bg));
                tvECGType.setPadding((int) DensityUtil.dpToPx(6), (int) DensityUtil.dpToPx(4), (int) DensityUtil.dpToPx(6), (int) DensityUtil.dpToPx(4));
                tvEcgTypeEn.setPadding((int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(1), (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(1));
            }
            if (Utils.isChineseLanguage()) {
                // The discomfort count is wrapped in the total and times strings in Chinese, and
                // shown bare after a space in other locales.
                tvMark.setText(getString(R.string.total)+" " + homePageData.getDiscomfort() + " " + getString(R.string.times));
            } else {
                tvMark.setText(" " + homePageData.getDiscomfort());
            }
            // The mark is highlighted unless the discomfort count is empty or "0".
            GetHomePageDataUtils.setRemindTvColor(getContext(), tvMark, homePageData.getDiscomfort().equals("") || homePageData.getDiscomfort().equals("0") ? false : true);
        } else {
            //静态
            staticLayout.setVisibility(View.VISIBLE);
            // The static case shows the single-measurement block and the divider, and hides the
            // dynamic table and the maximum pulse.
            dynamicLayout.setVisibility(View.GONE);
            lnDynamic.setVisibility(View.GONE);
            lnMaxPluse.setVisibility(View.GONE);
            imgDivider.setVisibility(View.VISIBLE);

            //最后一次测量时间
            if (!"".equals(homePageData.getRecordTime())) {
                String lastTime;
                if(Utils.isChineseLanguage()) {
                    // Static times include seconds. The total time is appended as its raw seconds
                    // value, with no split into hours and minutes.
                    lastTime = DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm:ss", Long.parseLong(homePageData.getRecordTime()), homePageData.getTimezonesec());
                }else{
                    lastTime = DateFormatUtil.ZoneTimeConvertString("MMM. dd, yyyy HH:mm:ss", Long.parseLong(homePageData.getRecordTime()), homePageData.getTimezonesec());

                }
                lastTime += "("+getString(R.string.total)+homePageData.getMeasuretotaltime()+getString(R.string.seconds)+")";
                tvLastMeasureTime.setText(lastTime);
            }

            //检测时间段
            if (!"".equals(homePageData.getBlockstarttime()) && !"".equals(homePageData.getBlockendtime())) {
                // Both ends show only the time of day with seconds, converted with the record's
                // timezonesec.
                String timeStart = DateFormatUtil.ZoneTimeConvertString("HH:mm:ss", Long.parseLong(homePageData.getBlockstarttime()),homePageData.getTimezonesec());
                String timeEnd = DateFormatUtil.ZoneTimeConvertString("HH:mm:ss", Long.parseLong(homePageData.getBlockendtime()),homePageData.getTimezonesec());
                tvEcgMeaTime.setText(timeStart + " - " + timeEnd);
            }
            // Non-Chinese locales centre both last-measure-time views, as the dynamic branch also
            // does.
            if(!Utils.isChineseLanguage()) {
                tvLastMeasureTimeEN.setGravity(Gravity.CENTER);
                tvLastMeasureTime.setGravity(Gravity.CENTER);
            }
            // The padding matches the dynamic badge; only the text and the background drawable
            // differ.
            if (isAdded()) {
                tvECGType.setText(getString(R.string.ecg_type_resting));
                tvECGType.setBackground(getResources().getDrawable(R.drawable.resting_bg));
                tvEcgTypeEn.setText(getString(R.string.ecg_type_resting));
                tvEcgTypeEn.setBackground(getResources().getDrawable(R.drawable.resting_bg));
                tvECGType.setPadding((int) DensityUtil.dpToPx(6), (int) DensityUtil.dpToPx(4), (int) DensityUtil.dpToPx(6), (int) DensityUtil.dpToPx(4));
                tvEcgTypeEn.setPadding((int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(1), (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(1));
            }
        }

    }

    /**
     * -1 marks that no count was present. Each present count is added to the running sum, and
     * Math.max lifts the -1 to 0 first. For "", "3", "2" the value goes -1, then 3, then 5, giving
     * "5". All empty gives "", while "0", "", "" gives "0".
     */
    private String getTotal(HomePageData homePageData) {
        int abnormal = -1;
        if (!StringUtil.isEmpty(homePageData.getNoabnormal())) {
            abnormal = Integer.parseInt(homePageData.getNoabnormal());
        }
        if (!StringUtil.isEmpty(homePageData.getSuspectabnormal())) {
            abnormal = (Integer.parseInt(homePageData.getSuspectabnormal())) + Math.max(abnormal, 0);
        }
        if (!StringUtil.isEmpty(homePageData.getNoanalyzed())) {
            abnormal = (Integer.parseInt(homePageData.getNoanalyzed())) + Math.max(abnormal, 0);
        }
        return abnormal == -1 ? "" : String.valueOf(abnormal);
    }

    /**
     * True only for a value that parses below 50 or above 100. "45" and "120" are true; "72",
     * "100", "0", "" and "-3" are false. A non-numeric value throws.
     */
    private boolean isBeyond(String HR) {
        if (!"".equals(HR) && (!"0".equals(HR) && (!"".equals(HR) && Integer.parseInt(HR) >= 0))) {
            if (Integer.parseInt(HR) < 50 || Integer.parseInt(HR) > 100) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtils treats as a rapid repeat is ignored before any dispatch.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ecg_content:
                // 跳转新增或编辑日志页面
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    getToDiary();
                } else {
                    //离线图表
                    Intent intentECG = new Intent(getContext(), EditJournalECGActivity.class);
                    // curSelectMode is a static field on the editor, so it has to be set before
                    // the activity starts. It is derived from ecgData by Q21MioUtil.
                    EditJournalECGActivity.curSelectMode = Q21MioUtil.getEcgDetailType(ecgData);
                    intentECG.putExtra("mECGDiaryType", 2);
                    intentECG.putExtra("diaryId", "");
                    intentECG.putExtra("curEcgUid", User.getInstance().getUid());
                    intentECG.putExtra("dataForm", 1);
                    intentECG.putExtra("ECGJournalData", getECGJournalData(ecgData));
                    getContext().startActivity(intentECG);
                }
                break;
            case R.id.goto_measure:
                // 去量測: the recorder's scan, as the ECG result screen's "measure again" opens it
                startActivity(new Intent(getActivity(), Q21ScanMeasureActivity.class));
                break;
            case R.id.health_service:
                break;
            case R.id.healthy_log:
                // Opens the chart journal on the tab that ModuleUtils picks for ECG_TYPE.
                getActivity().startActivity(new Intent().setClass(getActivity(), ChartJournalActivity.class).putExtra("mSelectFragmentId", ModuleUtils.getSelectTab(getContext(), ECG_TYPE)));
                break;

        }
    }

    /**
     * Copies the record's fields one by one and fixes dataForm at 1, matching the extra the
     * offline click passes. addAll copies block references, so the journal and ecgData share the
     * same ECGBlockList objects.
     */
    private ECGJournalData getECGJournalData(HomePageData ecgData) {
        ECGJournalData journalData = new ECGJournalData();
        journalData.diaryId = ecgData.getDiaryId();
        journalData.ecgstartTime = ecgData.getEcgstartTime();
        journalData.measurementresults = ecgData.getMeasurementresults();
        journalData.ifabnormal = ecgData.getIfabnormal();
        journalData.ecgstatus = ecgData.getEcgstatus();
        journalData.discomfort = ecgData.getDiscomfort();
        journalData.measuretotaltime = ecgData.getMeasuretotaltime();
        journalData.Ecgrawstring = ecgData.getEcgrawstring();
        journalData.EcgrawstringTwo = ecgData.getEcgrawstringTwo();
        journalData.dataForm = 1;
        journalData.source = ecgData.getSource();
        if(ecgData.blockList!=null) {
            journalData.blockList.addAll(ecgData.blockList);
        }
        return journalData;
    }

    //转到编辑心电日报界面
    private void getToDiary() {
        // Reads tempData, which holds the same record as ecgData, so a load must have run before
        // this click.
        Intent intent = new Intent(getActivity(), EditJournalECGActivity.class);
        EditJournalECGActivity.curSelectMode = Q21MioUtil.getEcgDetailType(getTempData());
        intent.putExtra("diaryId", getTempData().getDiaryId());
        intent.putExtra("curEcgUid", User.getInstance().getUid());
        intent.putExtra("mECGDiaryType", 2);
        getActivity().startActivity(intent);
    }

    /**
     * Rebuilds the record from listBean on every call, with nothing cached between calls. ecgData
     * and tempData are always replaced, but the views are updated only while the fragment is
     * attached.
     */
    public void loadData() {
        if (StringUtil.isEmpty(User.getInstance().getUid())) {
            return;
        }
        mEcgDataFrom = 0;
        ecgData = getModuleData();
        setTempData(ecgData);
        if(isAdded()) {
            setDataView(ecgData); //心电数据展示
        }
    }

    /**
     * Maps only the first bean's ECG data, field by field, into a new HomePageData. An empty list,
     * or a bean without ECG data, yields a fresh HomePageData with nothing set, and setDataView
     * then decides by its diary id. listBean must be non-null.
     */
    private HomePageData getModuleData() {
        HomePageData tempData = new HomePageData();

        if(listBean.size()>0) {
            if(listBean.get(0).getEcgData()!=null){
                tempData.setEcgrawstringTwo(listBean.get(0).getEcgData().EcgrawstringTwo);
                tempData.setNumericaloneValue(listBean.get(0).getEcgData().numericaloneValue);
                tempData.setMeasurementresults(listBean.get(0).getEcgData().measurementresults);
                tempData.setMeasuretotaltime(listBean.get(0).getEcgData().measuretotaltime);
                tempData.setMeasurementresultscode(listBean.get(0).getEcgData().measurementresultscode);
                tempData.setEcgstartTime(listBean.get(0).getEcgData().ecgstartTime);
                tempData.setBlockendtime(listBean.get(0).getEcgData().blockendtime);
                tempData.setNoanalyzed(listBean.get(0).getEcgData().noanalyzed);
                tempData.setMacAddress(listBean.get(0).getEcgData().macAddress);
                tempData.setNumericaltwoValue(listBean.get(0).getEcgData().numericaltwoValue);
                tempData.setRecordTime(listBean.get(0).getEcgData().recordTime);
                tempData.setDiscomfort(listBean.get(0).getEcgData().discomfort);
                tempData.setEcgrawstring(listBean.get(0).getEcgData().Ecgrawstring);
                tempData.setDiaryId(listBean.get(0).getEcgData().diaryId);
                tempData.setEcgstatus(listBean.get(0).getEcgData().ecgstatus);
                tempData.setIfabnormal(listBean.get(0).getEcgData().ifabnormal);
                tempData.setSuspectabnormal(listBean.get(0).getEcgData().suspectabnormal);
                tempData.setBlockstarttime(listBean.get(0).getEcgData().blockstarttime);
                tempData.setNoabnormal(listBean.get(0).getEcgData().noabnormal);
                tempData.setTimezone(listBean.get(0).getEcgData().getTimezone());
                tempData.setTimezonesec(listBean.get(0).getEcgData().getTimezonesec());
                // The source comes from the bean itself, not from its ECG data.
                tempData.setSource(listBean.get(0).getSource());
                // The block list is rebuilt in the bean's order, with each BlockListBean converted
                // to a new ECGBlockList. A null block list leaves it empty.
                tempData.blockList.clear();
                ECGBlockList block = null;
                if(listBean.get(0).getEcgData().blockList != null){
                    for (ModuleDataReturn.DataTypesBean.EcgDataBean.BlockListBean bean:listBean.get(0).getEcgData().blockList
                         ) {
                        block = new ECGBlockList();
                        block.Ecgrawstring = bean.getEcgrawstring();
                        block.EcgrawstringTwo = bean.getEcgrawstringTwo();
                        block.priorEcgrawString = bean.getPriorEcgrawString();
                        block.measurementresults = bean.getMeasurementresults();
                        block.ifabnormal = bean.getIfabnormal();
                        block.ecgstatus = bean.getEcgstatus();
                        block.discomfort = bean.getDiscomfort();
                        block.blockstarttime = bean.getBlockstarttime();
                        block.blockendtime = bean.getBlockendtime();
                        block.averageheartrate = bean.getAverageheartrate();
                        block.maximumheartrate = bean.getMaximumheartrate();
                        block.scenario = bean.getScenario();
                        tempData.blockList.add(block);
                    }
                }
            }
        }
        return tempData;
    }

    /**
     * Same as loadData, except nothing is rebuilt while there is no host activity. onCreateView
     * calls this version.
     */
    public void loadDataCache() {
        if (StringUtil.isEmpty(User.getInstance().getUid())) {
            return;
        }

        mEcgDataFrom = 0;
        if(getActivity()!=null){
            ecgData = getModuleData();
            setTempData(ecgData);
            if(isAdded()) {
                setDataView(ecgData); //心电数据展示
            }
        }
    }

    /**
     * Returns the absolute difference divided by 1000 and truncated, so "30000" and "90000" give
     * 60 in either order. An empty argument gives 0, and a non-numeric one throws.
     */
    private int deltaTime(String startTime, String endTime) {
        if (startTime.equals("") || endTime.equals("")) {
            return 0;
        } else {
            return (int) Math.abs((Long.parseLong(endTime) - Long.parseLong(startTime)) / 1000);
        }
    }

    /**
     * Integer division by 3600, zero-padded only below 10: 5430 gives "01", 36000 gives "10" and
     * 400000 gives "111".
     */
    private String getMeasureHour(String measureTotalTime) {
        int hour = Integer.parseInt(measureTotalTime) / 3600;
        if (hour > 9) {
            return hour + "";
        } else {
            return  "0" + hour;
        }
    }

    /**
     * The remainder after whole hours, divided by 60: 5430 % 3600 = 1830, and 1830 / 60 = 30 gives
     * "30". 3660 gives "01".
     */
    private String getMeasureMinute(String measureTotalTime) {
        int minute = (Integer.parseInt(measureTotalTime) % 3600) / 60;
        if (minute > 9) {
            return  minute + "";
        } else {
            return  "0" + minute;
        }
    }

    /**
     * Accessors for tempData, which loadData and loadDataCache set and getToDiary reads.
     */
    private HomePageData getTempData() {
        return tempData;
    }

    private void setTempData(HomePageData tempData) {
        this.tempData = tempData;
    }
}
