/*
 * Shows the latest reading of one health measurement (blood pressure, blood glucose, total
 * cholesterol or uric acid) as a home-page card, with a "measure now" entry, a link to the chart
 * journal and a tap-to-edit area. The measurement type and the initial data come from the fragment
 * arguments "type", "moduleData" and "typeSetting". onCreateView binds the views, and initFragment
 * then lays them out for the type and the UI language. loadData and setData later fill them from
 * the first record of listBean, and refreshData can swap in newer lists. The fields listBean,
 * typeSettingBean, tempBean and changeLayout carry state from one rendering to the next and into
 * onClick. onCreateView must have run before any rendering, because setData writes to the views it
 * binds and relies on the deviceCode it sets.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.mio3.C21.ui.C21ScanMeasureActivity;
import com.evmelin.Telecarecloud.mio3.J21.ScanMeasureJ21Activity;
import com.evmelin.Telecarecloud.mio3.model.J21FinishManager;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.HomePageData;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBFActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBGActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBPActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalUAActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.view.FitTextView;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.GetHomePageDataUtils;
import com.evmelin.Telecarecloud.utils.MainActivityNewModuleUtils;
import com.evmelin.Telecarecloud.utils.ModuleUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The int constants are the values of the "type" argument. Through datatype they choose the card
 * layout, the deviceCode, the measuring screen and the journal tab. ECG has a constant but maps to
 * an empty deviceCode, so setData and refreshData return at once for it and the card keeps the
 * empty layout that initFragment sets.
 */
public class HomePageDataFragment extends BaseFragment implements View.OnClickListener {
    public static final int BLOOD_PRESSURE = 0;
    public static final int BLOOD_SUGAR = 1;
    public static final int BLOOD_FAT = 2;
    public static final int URIC_ACID = 3;
    public static final int ECG = 4;

    /**
     * rootView is released in onDestroyView, so each new view is inflated with the current context.
     */
    private View rootView;
    // view
    private TextView tvTitle;
    private TextView tvGotoMeasure;
    private TextView tvLastMeasureTime;
    private RelativeLayout rlGotoMeasure, rlHealthService;
    private LinearLayout lnBloodPressure, lnBloodSuagr, lnData, lnEmpty, lnContent;
    private ImageView imgBPResult;
    private FrameLayout bottomMargin;

    private FitTextView tvSystolic;
    private FitTextView tvDiastolic;
    private FitTextView tvPluse;
    private FitTextView tvData;
    private FitTextView tvDataTitle;
    private FitTextView tvDataUnit;
    private FitTextView tvSystolicTitle;
    private FitTextView tvDiastolicTitle;
    private FitTextView tvSystolicUnit;
    private FitTextView tvDiastolicUnit;
    private FitTextView tvPluseTitle;
    private FitTextView tvPluseUnit;
    private TextView tvNoData;
    private TextView tvHealthyLog;
    private TextView tvSituationBlank;
    private FitTextView tvSituation;
    private FitTextView tvSituationTitle;

    // data
    private List<DataTypeSettingReturn.DataListBean> typeSettingBean;
    /**
     * Records from the "moduleData" argument, or the list last matched by refreshData. setData
     * shows only element 0.
     */
    private List<ModuleDataReturn.DataTypesBean> listBean;
    /**
     * The record last picked by setData. It is assigned before the record-time check, so it can be
     * set even while the empty layout is showing. onClick reads its diary id, offline id and type
     * id, and falls back to empty values while it is null.
     */
    private ModuleDataReturn.DataTypesBean tempBean;
    private String cacheTime = null;
    /**
     * Read from the arguments on every onCreateView. It defaults to 0, which is BLOOD_PRESSURE.
     */
    private int datatype;
    /**
     * Set to true after the glucose situation label is resized for situation "1" or "8". When a
     * later reading has any other situation, the flag makes setData restore the default weights
     * and then clears it.
     */
    private boolean changeLayout = false;
    /**
     * Must equal the device code carried by the incoming records, because refreshData matches
     * lists with an exact equals. An empty value turns setData and refreshData into no-ops.
     */
    private String deviceCode = "";
    private HomePageData tempData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GA.getInstance().onScreenView("主頁");
        // Because the instance is retained, fields such as listBean and changeLayout survive a
        // configuration change. The view itself is released in onDestroyView.
        setRetainInstance(true);
        // rootView is null after onDestroyView, so a fresh layout is inflated. Otherwise the old
        // view is detached from its previous parent first, because adding a view that still has a
        // parent throws IllegalStateException.
        if (rootView == null) {
            try {
                // An inflation failure is only logged.
                rootView = inflater.inflate(R.layout.layout_home_page_data_fragment, container, false);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();

            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // The fragment must be created with an arguments Bundle, since getArguments is
        // dereferenced directly.
        datatype = getArguments().getInt("type", 0);
        switch (datatype) {
            case BLOOD_PRESSURE:
                deviceCode = "Blood Pressure";
                break;
            case BLOOD_SUGAR:
                deviceCode = "Blood Glucose";
                break;
            case BLOOD_FAT:
                deviceCode = "Total Cholesterol";
                break;
            case URIC_ACID:
                deviceCode = "Uric Acid";
                break;
            case ECG:
                deviceCode = "";
                break;
            default:
                deviceCode = "";
                break;
        }
        // Both lists are re-read from the arguments on every onCreateView. A list stored earlier
        // by refreshData is therefore replaced by the argument list whenever the view is
        // recreated.
        listBean = (List<ModuleDataReturn.DataTypesBean>) getArguments().getSerializable("moduleData");
        typeSettingBean = (List<DataTypeSettingReturn.DataListBean>) getArguments().getSerializable("typeSetting");
        // initView and initFragment run on every onCreateView.
        // Views are rebound, and the empty layout is shown until loadData renders data.
        initView(rootView);
        // initFragment must follow initView, because it writes to the fields that initView binds.
        initFragment();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            loadData();
        }
    }

    /**
     * Public entry for the host to re-render the current list. Any exception is logged here, so it
     * does not reach the caller.
     */
    public void reflash() {
        try {
            if (getUserVisibleHint()) {
                loadData();
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getContext() != null) {
            loadData();
        }
    }

    /**
     * Looks up every widget by id and registers this fragment as the click listener. onClick then
     * dispatches on the id of the view that was tapped.
     */
    protected void initView(View contentView) {
        tvTitle = (TextView) contentView.findViewById(R.id.measureTitle);
        tvNoData = (TextView) contentView.findViewById(R.id.no_data);
        tvLastMeasureTime = (TextView) contentView.findViewById(R.id.last_measure_time);
        tvSystolic = (FitTextView) contentView.findViewById(R.id.systolic);
        tvDiastolic = (FitTextView) contentView.findViewById(R.id.diastolic);
        tvPluse = (FitTextView) contentView.findViewById(R.id.pluse);
        tvData = (FitTextView) contentView.findViewById(R.id.data);
        tvHealthyLog = (TextView) contentView.findViewById(R.id.healthy_log);
        tvDataTitle = (FitTextView) contentView.findViewById(R.id.data_title);
        tvDataUnit = (FitTextView) contentView.findViewById(R.id.data_unit);
        tvGotoMeasure = contentView.findViewById(R.id.goto_measure_txv);
        tvSituation = (FitTextView) contentView.findViewById(R.id.situation);
        rlGotoMeasure = contentView.findViewById(R.id.goto_measure);
        rlHealthService = contentView.findViewById(R.id.health_service);
        lnBloodPressure = contentView.findViewById(R.id.blood_pressure_layout);
        lnBloodSuagr = contentView.findViewById(R.id.blood_sugar_layout);
        lnData = contentView.findViewById(R.id.data_layout);
        imgBPResult = contentView.findViewById(R.id.bp_reslut_img);
        lnEmpty = contentView.findViewById(R.id.empty_layout);
        lnContent = contentView.findViewById(R.id.content);
        bottomMargin = contentView.findViewById(R.id.bottom_margin);
        tvPluseTitle = contentView.findViewById(R.id.pluse_title);
        tvPluseUnit = contentView.findViewById(R.id.pluse_unit);
        tvSituationBlank = (TextView) contentView.findViewById(R.id.situation_blank);
        tvSituationTitle = (FitTextView) contentView.findViewById(R.id.situation_title);
        tvSystolicUnit = (FitTextView) contentView.findViewById(R.id.systolic_unit);
        tvDiastolicUnit = (FitTextView) contentView.findViewById(R.id.diastolic_unit);
        tvSystolicTitle = (FitTextView) contentView.findViewById(R.id.systolic_title);
        tvDiastolicTitle = (FitTextView) contentView.findViewById(R.id.diastolic_title);
        tvLastMeasureTime.setOnClickListener(this);
        tvHealthyLog.setOnClickListener(this);
        rlGotoMeasure.setOnClickListener(this);
        rlHealthService.setOnClickListener(this);
        lnContent.setOnClickListener(this);
    }

    /**
     * Starts each type on the empty layout. It shows the block that belongs to the type, either
     * the blood-pressure block or the glucose block, or neither of them for the generic value row.
     * It then sets text sizes in dip, line counts and weights according to the language checks in
     * Utils. ECG and unknown types change nothing beyond the empty state.
     */
    private void initFragment() {
        lnEmpty.setVisibility(View.VISIBLE);
        lnContent.setVisibility(View.GONE);
        switch (datatype) {
            case BLOOD_PRESSURE:
                lnBloodPressure.setVisibility(View.VISIBLE);
                lnBloodSuagr.setVisibility(View.GONE);
                lnData.setVisibility(View.GONE);
                bottomMargin.setVisibility(View.GONE);
                // With a width of 0, LinearLayout shares the row by weight. Here 10/11/8 splits a
                // 290 px row into 100, 110 and 80 px for the pulse title, value and unit.
                if (!Utils.isChineseLanguageTW()) {
                    tvPluseTitle.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 10));
                    tvPluse.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 11));
                    tvPluseUnit.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 8));
                }
                // Chinese text uses 25 dip for the time and units and 30 dip for the titles. Other
                // languages use 22 and 27 dip.
                if (Utils.isChineseLanguage()) {
                    tvLastMeasureTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                    tvSystolicTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    tvSystolicUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                    tvDiastolicTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    tvDiastolicUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                    tvPluseTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    tvPluseUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                } else {
                    tvLastMeasureTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    tvSystolicTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
                    tvSystolicUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    tvDiastolicTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
                    tvDiastolicUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    tvPluseTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
                    tvPluseUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                }
                break;
            case BLOOD_SUGAR:
                lnBloodPressure.setVisibility(View.GONE);
                lnBloodSuagr.setVisibility(View.VISIBLE);
                tvDataTitle.setText(getResources().getString(R.string.blood_sugar_title));
                tvDataUnit.setText(getResources().getString(R.string.new_family_mgdL));
                bottomMargin.setVisibility(View.GONE);
                // For languages other than Chinese, the situation title gets a fixed 80 dp height
                // and the situation label 50 dp. Weights 11/16/1 out of 28 give the label about
                // 57% of the row. At density 2.0, the 80 dp height comes to 160 px through dip2px.
                if (!Utils.isChineseLanguage()) {
                    tvLastMeasureTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    tvSituationTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
                    tvDataTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
                    tvSituation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                    tvSituation.setFitEnable(false);
                    tvSituationTitle.setLayoutParams(new LinearLayout.LayoutParams(0, dip2px(getContext(),80), 11));
                    tvSituation.setLayoutParams(new LinearLayout.LayoutParams(0, dip2px(getContext(),50), 16));
                    tvSituationBlank.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    // The margins are set on the params object just installed, then
                    // setLayoutParams is called again so the change takes effect.
                    LinearLayout.LayoutParams lnTitleParams = (LinearLayout.LayoutParams) tvSituationTitle.getLayoutParams();
                    lnTitleParams.setMargins(dip2px(getContext(),25),0,dip2px(getContext(),25),0);
                    tvSituation.setPadding(dip2px(getContext(),12),dip2px(getContext(),2),dip2px(getContext(),12),dip2px(getContext(),2));
                    tvSituationTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    tvSituationTitle.setLines(2);
                    tvSituationTitle.setLayoutParams(lnTitleParams);
                    tvSituation.setLines(1);
                    tvSituation.setGravity(Gravity.CENTER);
                    lnBloodSuagr.setGravity(Gravity.CENTER_VERTICAL);
                    tvDataTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    tvDataTitle.setLines(2);
                    LinearLayout.LayoutParams lnDataParams = (LinearLayout.LayoutParams) tvDataTitle.getLayoutParams();
                    lnDataParams.setMargins(dip2px(getContext(),25),0,dip2px(getContext(),15),0);
                    tvDataTitle.setLayoutParams(lnDataParams);
                } else {
                    tvLastMeasureTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                    tvSituation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    tvSituation.setGravity(Gravity.CENTER);
                    tvSituationTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    tvDataTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    tvSituationTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tvSituationTitle.setLines(1);
                    tvDataTitle.setLines(1);
                    tvDataTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    lnBloodSuagr.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                }
                break;
            case BLOOD_FAT:
                lnBloodPressure.setVisibility(View.GONE);
                lnBloodSuagr.setVisibility(View.GONE);
                // The cast requires the parent of lnData to be a LinearLayout, otherwise it throws
                // ClassCastException. The value row gets 15 dp margins on each side.
                LinearLayout.LayoutParams lllParams = (LinearLayout.LayoutParams) lnData.getLayoutParams();
                lllParams.setMargins(dip2px(getContext(), 15), 0, dip2px(getContext(), 15), 0);
                lnData.setLayoutParams(lllParams);
                tvDataTitle.setText(getResources().getString(R.string.blood_fat_title));
                tvDataUnit.setText(getResources().getString(R.string.new_family_mgdL));
                bottomMargin.setVisibility(View.VISIBLE);
                // The weights 11/13/6 total 30, so the title takes about 37% of the row, the value
                // 43% and the unit 20%.
                tvDataTitle.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 11));
                tvData.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 13));
                tvDataUnit.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 6));
                if (!Utils.isChineseLanguage()) {
                    tvLastMeasureTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    tvDataTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    tvDataTitle.setLines(2);
                } else {
                    tvLastMeasureTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                    tvDataTitle.setLines(1);
                    tvDataTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }

                break;
            case URIC_ACID:
                lnBloodPressure.setVisibility(View.GONE);
                lnBloodSuagr.setVisibility(View.GONE);
                tvDataTitle.setText(getResources().getString(R.string.uric_acid_title));
                tvDataUnit.setText(getResources().getString(R.string.new_family_mgdL));
                // bottomMargin is visible for cholesterol and uric acid, and hidden for blood
                // pressure and glucose.
                bottomMargin.setVisibility(View.VISIBLE);
                if (!Utils.isChineseLanguage()) {
                    tvLastMeasureTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    tvDataTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
                    tvDataTitle.setGravity(Gravity.CENTER);
                    tvDataTitle.setLines(2);

                } else {
                    tvLastMeasureTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                    tvDataTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tvDataTitle.setLines(1);
                    tvDataTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns without touching the views when the fragment is detached or deviceCode is empty. It
     * switches to the empty layout when the list is null, no user id is set, the list is empty,
     * the first record has no items, or the chosen record has no record time. Otherwise it shows
     * the content and fills in the first record according to datatype. Any exception is printed by
     * the outer catch, which can leave the views partly updated.
     */
    private void setData(List<ModuleDataReturn.DataTypesBean> data) {
        try {
            if (getActivity() == null) {
                return;
            }
            if (StringUtil.isEmpty(deviceCode)) {
                return;
            }

            if (data == null || StringUtil.isEmpty(User.getInstance().getUid())) {
                lnEmpty.setVisibility(View.VISIBLE);
                lnContent.setVisibility(View.GONE);
                return;
            }

            if (data.size() == 0 || data.get(0).getItemList() == null || data.get(0).getItemList().size() == 0) {
                lnEmpty.setVisibility(View.VISIBLE);
                lnContent.setVisibility(View.GONE);
                return;
            }

            DataTypeSettingReturn.DataListBean tempDataList = null;
            ModuleDataReturn.DataTypesBean tempDataType = data.get(0);

            // Only the first settings entry is used. Its item list must be at least as long as the
            // record's items, because the loops index both lists with the same number.
            if (typeSettingBean != null && typeSettingBean.size() > 0) {
                tempDataList = typeSettingBean.get(0);
            }

            // With no network, the record is replaced by the result of
            // MainActivityNewModuleUtils.mergeData. Online, the record is shown as received.
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                tempBean = MainActivityNewModuleUtils.mergeData(tempDataType);
            } else {
                tempBean = tempDataType;
            }

            if (StringUtil.isEmpty(tempBean.getRecordTime())) {
                lnEmpty.setVisibility(View.VISIBLE);
                lnContent.setVisibility(View.GONE);
                return;
            }

            lnEmpty.setVisibility(View.GONE);
            lnContent.setVisibility(View.VISIBLE);

            // The record time is parsed as a long and formatted together with the record's
            // time-zone offset in seconds. Chinese uses the numeric "yyyy/MM/dd HH:mm" pattern,
            // and other languages use the abbreviated month name pattern.
            if (Utils.isChineseLanguage()) {
                tvLastMeasureTime.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm", Long.parseLong(tempBean.getRecordTime()), tempBean.getTimezonesec()));
            } else {
                tvLastMeasureTime.setText(DateFormatUtil.ZoneTimeConvertString("MMM. dd, yyyy HH:mm", Long.parseLong(tempBean.getRecordTime()), tempBean.getTimezonesec()));
            }

            switch (datatype) {
                case BLOOD_PRESSURE:
                    // The AFib badge shows when an "AFib" item code appears in either the item
                    // list or the marks list.
                    boolean AFibPassed = false;
                    if (tempBean.getItemList().size() > 0) {
                        // Items are matched by item code, so their order in the list does not
                        // affect which view they fill. The settings item is taken at the same
                        // index i.
                        for (int i = 0; i < tempBean.getItemList().size(); i++) {
                            ModuleDataReturn.DataTypesBean.ItemListBean tempItemList = tempBean.getItemList().get(i);
                            DataTypeSettingReturn.DataListBean.ItemListBean itemSetting = null;
                            if (tempDataList != null) {
                                itemSetting = tempDataList.getItemList().get(i);
                            }
                            if ("Systolic".equals(tempItemList.getItemCode())) {
                                tvSystolic.setText(tempItemList.getValue());
                                // Systolic and diastolic are parsed as float and colored against
                                // the blood-pressure goal. When settings tags exist, the tag-based
                                // coloring runs afterwards on the same view.
                                GetHomePageDataUtils.setTvColor(getContext(), tvSystolic, GetHomePageDataUtils.bpCompareGoal(GetHomePageDataUtils.BP_SYSTOLIC, Float.parseFloat(tempItemList.getValue())));
                                tvSystolicUnit.setText(tempItemList.getUnitText());
                                if (itemSetting != null) {
                                    setModuleTvColor(itemSetting.getTags(), null, tvSystolic);
                                }
                            } else if ("Diastolic".equals(tempItemList.getItemCode())) {
                                tvDiastolic.setText(tempItemList.getValue());
                                GetHomePageDataUtils.setTvColor(getContext(), tvDiastolic, GetHomePageDataUtils.bpCompareGoal(GetHomePageDataUtils.BP_DIASTOLIC, Float.parseFloat(tempItemList.getValue())));
                                tvDiastolicUnit.setText(tempItemList.getUnitText());
                                if (itemSetting != null) {
                                    setModuleTvColor(itemSetting.getTags(), null, tvDiastolic);
                                }
                            } else if ("Heart rate".equals(tempItemList.getItemCode())) {
                                tvPluse.setText(tempItemList.getValue());
                                // The pulse is parsed as an int, so a value such as "72.5" throws
                                // NumberFormatException. The outer catch then ends setData, and
                                // any items after it in the list are not shown.
                                GetHomePageDataUtils.setTvColor(getContext(), tvPluse, GetHomePageDataUtils.compareGoal(GetHomePageDataUtils.BP_PLUSE, Integer.parseInt(tempItemList.getValue())));
                                tvPluseUnit.setText(tempItemList.getUnitText());
                                if (itemSetting != null) {
                                    setModuleTvColor(itemSetting.getTags(), null, tvPluse);
                                }
                            } else if ("AFib".equals(tempItemList.getItemCode())) {
                                AFibPassed = true;
                            }
                        }
                    }

                    if (tempBean.getMarks() != null && tempBean.getMarks().size() > 0) {
                        for (int i = 0; i < tempBean.getMarks().size(); i++) {
                            ModuleDataReturn.DataTypesBean.MarksBean tempItemList = tempBean.getMarks().get(i);
                            if ("AFib".equals(tempItemList.getItemCode())) {
                                AFibPassed = true;
                            }
                        }
                    }

                    // The badge image depends on the language: one image for simplified Chinese,
                    // another for other Chinese, and an English one for the rest.
                    imgBPResult.setVisibility(AFibPassed ? View.VISIBLE : View.GONE);
                    if (imgBPResult.getVisibility() == View.VISIBLE) {
                        if (Utils.isChineseLanguage()) {
                            if (Utils.isSimplifiedChinese()) {
                                imgBPResult.setImageResource(R.drawable.icon_bp_afib_transparent_ch);
                            } else {
                                imgBPResult.setImageResource(R.drawable.icon_bp_afib_transparent);
                            }
                        } else {
                            imgBPResult.setImageResource(R.drawable.icon_bp_afib_transparent_en);
                        }
                    }
                    break;
                case BLOOD_SUGAR:
                    // Glucose shows only the first item. Both the value and the situation id are
                    // parsed inside the inner try, so a parse failure only skips the coloring.
                    ModuleDataReturn.DataTypesBean.ItemListBean tempItemList = tempBean.getItemList().get(0);
                    DataTypeSettingReturn.DataListBean.ItemListBean itemSetting = null;
                    if (tempDataList != null) {
                        itemSetting = tempDataList.getItemList().get(0);
                    }
                    tvData.setText(tempItemList.getValue());
                    tvDataUnit.setText(tempItemList.getUnitText());

                    try {
                        GetHomePageDataUtils.setTvColor(getContext(), tvData, GetHomePageDataUtils.compareGoal(Float.parseFloat(tempItemList.getValue()), Integer.parseInt(tempBean.getSituationId()), true));
                        if (itemSetting != null) {
                            setModuleTvColor(itemSetting.getTags(), tempBean.getSituationId(), tvData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("HomePageDataFragment_BLOOD_SUGAR", Log.getThrowableDetail(e));
                    }

                    // isAdded guards the getActivity().getResources() call below, which needs a
                    // live host.
                    if (isAdded()) {
                        // Situation "1" in portrait widens the label to weight 19 against a blank
                        // of 1, which gives it 95% of the row. Languages other than Chinese also
                        // get two lines at 18 dip within a 50 dp height. changeLayout is set even
                        // in landscape, so the next other situation restores the defaults.
                        if (tempBean.getSituationId().trim().equals("1")) {
                            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                if (tempBean.getSituationId().trim().equals("1")) {
                                    tvSituation.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 19));
                                    tvSituationBlank.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                    LinearLayout.LayoutParams lnParams = (LinearLayout.LayoutParams) tvSituation.getLayoutParams();
                                    lnParams.setMargins(0, dip2px(getActivity(), 10), 0, dip2px(getActivity(), 10));
                                    tvSituation.setLayoutParams(lnParams);
                                }

                                if (!Utils.isChineseLanguage()) {
                                    tvSituation.setLayoutParams(new LinearLayout.LayoutParams(0, dip2px(getContext(), 50), 19));

                                    tvSituation.setLines(2);
                                    tvSituation.setFitEnable(false);
                                    tvSituation.setPadding(dip2px(getActivity(), 10),0,dip2px(getActivity(), 10),0);
                                    tvSituation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                    tvSituation.setGravity(Gravity.CENTER);


                                } else {
                                    tvSituation.setLines(1);
                                    tvSituation.setFitEnable(true);
                                    tvSituation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                                    tvSituation.setGravity(Gravity.CENTER);

                                }

                            }
                            changeLayout = true;
                        } else if (tempBean.getSituationId().trim().equals("8") && !Utils.isChineseLanguage()) {
                            tvSituation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                            tvSituation.setLayoutParams(new LinearLayout.LayoutParams(0, dip2px(getContext(), 50), 15));
                            tvSituationBlank.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 5));
                            LinearLayout.LayoutParams lnParams = (LinearLayout.LayoutParams) tvSituation.getLayoutParams();
                            lnParams.setMargins(0, dip2px(getActivity(), 10), 0, dip2px(getActivity(), 10));
                            tvSituation.setLayoutParams(lnParams);
                            tvSituation.setLines(1);
                            tvSituation.setFitEnable(false);
                            changeLayout = true;
                        } else {
                            // Only runs after a "1" or "8" layout. It restores weights 11/9, which
                            // is 55% label and 45% blank, together with the language's default
                            // text size.
                            if (changeLayout) {
                                tvSituation.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 11));
                                tvSituationBlank.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 9));
                                LinearLayout.LayoutParams lnParams = (LinearLayout.LayoutParams) tvSituation.getLayoutParams();
                                lnParams.setMargins(0, dip2px(getActivity(), 10), 0, dip2px(getActivity(), 10));
                                tvSituation.setLayoutParams(lnParams);
                                tvSituation.setLines(1);
                                if (!Utils.isChineseLanguage()) {
                                    tvSituation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                                    tvSituation.setFitEnable(false);

                                } else {
                                    tvSituation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                                    tvSituation.setPadding(dip2px(getActivity(), 10), 0, dip2px(getActivity(), 10), 0);
                                    tvSituation.setFitEnable(true);


                                }
                            }
                            changeLayout = false;
                        }

                        // The situation name is set for every situation, as long as the fragment
                        // is added.
                        tvSituation.setText(tempBean.getSituationName());
                    }
                    break;
                case BLOOD_FAT:
                    ModuleDataReturn.DataTypesBean.ItemListBean fatItemList = tempBean.getItemList().get(0);
                    DataTypeSettingReturn.DataListBean.ItemListBean fatItemSetting = null;
                    if (tempDataList != null) {
                        fatItemSetting = tempDataList.getItemList().get(0);
                    }
                    tvData.setText(fatItemList.getValue());
                    tvDataUnit.setText(fatItemList.getUnitText());

                    try {
                        // Cholesterol is compared against the BF goal. A value that cannot be
                        // parsed only skips the coloring.
                        GetHomePageDataUtils.setTvColor(getContext(), tvData, GetHomePageDataUtils.compareGoal(GetHomePageDataUtils.BF, Float.parseFloat(fatItemList.getValue())));
                        if (fatItemSetting != null) {
                            setModuleTvColor(fatItemSetting.getTags(), null, tvData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case URIC_ACID:
                    ModuleDataReturn.DataTypesBean.ItemListBean uaItemList = tempBean.getItemList().get(0);
                    DataTypeSettingReturn.DataListBean.ItemListBean uaItemSetting = null;
                    if (tempDataList != null) {
                        uaItemSetting = tempDataList.getItemList().get(0);
                    }
                    // Numeric values get a ".0" appended through formatNum when they have no
                    // decimal point. For example, "7" is shown as "7.0", while "6.5" is left as it
                    // is.
                    if (CheckUtil.isDigit(uaItemList.getValue())) {
                        tvData.setText(formatNum(uaItemList.getValue()));
                    } else {
                        tvData.setText(uaItemList.getValue());
                    }
                    tvDataUnit.setText(uaItemList.getUnitText());

                    try {
                        // The uric-acid goal comparison takes the user's gender from User, so the
                        // same value can be colored differently for different users.
                        GetHomePageDataUtils.setTvColor(getContext(), tvData, GetHomePageDataUtils.compareGoal(Float.parseFloat(uaItemList.getValue()), User.getInstance().getGenderNew()));
                        if (uaItemSetting != null) {
                            setModuleTvColor(uaItemSetting.getTags(), null, tvData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setModuleTvColor(DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO tags, String situationId, TextView tv) {
        GetHomePageDataUtils.setModuleTvColor(tags, situationId, tv);
    }

    /**
     * True when either the settings or the records list is null or empty. It only checks presence
     * and does not check the items inside the lists.
     */
    public boolean dataIsNull() {
        return typeSettingBean == null || typeSettingBean.size() == 0
                || listBean == null || listBean.size() == 0;
    }

    /**
     * Makes an integer string read as one decimal place, so "7" becomes "7.0". A string that
     * already contains a dot is returned unchanged.
     */
    private String formatNum(String num) {
        if (num.contains(".")) {
            return num;
        } else {
            return num + ".0";
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils reports as a fast repeat are dropped, so one gesture cannot open
        // the same screen twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Blood pressure opens the J21 scanner after removing every finish listener registered
            // with J21FinishManager. The other types open the C21 scanner with syncType 1 for
            // glucose, 3 for cholesterol and 2 for uric acid. These numbers do not follow the
            // order of the datatype constants.
            case R.id.goto_measure:
                switch (datatype) {
                    case BLOOD_PRESSURE:
                        J21FinishManager.getInstance().removeAllFinishListener();
                        startActivity(new Intent().setClass(getActivity(), ScanMeasureJ21Activity.class));
                        break;
                    case BLOOD_SUGAR:
                        Intent bgintent = new Intent(getActivity(), C21ScanMeasureActivity.class);
                        bgintent.putExtra("syncType", 1);
                        getActivity().startActivity(bgintent);
                        break;
                    case BLOOD_FAT:
                        Intent tcintent = new Intent(getActivity(), C21ScanMeasureActivity.class);
                        tcintent.putExtra("syncType", 3);
                        getActivity().startActivity(tcintent);
                        break;
                    case URIC_ACID:
                        Intent uaintent = new Intent(getActivity(), C21ScanMeasureActivity.class);
                        uaintent.putExtra("syncType", 2);
                        getActivity().startActivity(uaintent);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.health_service:
                switch (datatype) {
                    case BLOOD_PRESSURE:
                        break;
                    default:
                        break;
                }
                break;
            case R.id.healthy_log:
                switch (datatype) {
                    case BLOOD_PRESSURE:
                        // ModuleUtils.getSelectTab converts the type into the "mSelectFragmentId"
                        // extra, which chooses the tab that ChartJournalActivity opens on.
                        getActivity().startActivity(new Intent().setClass(getActivity(), ChartJournalActivity.class).putExtra("mSelectFragmentId", ModuleUtils.getSelectTab(getContext(), BLOOD_PRESSURE)));
                        break;
                    case BLOOD_SUGAR:
                        getActivity().startActivity(new Intent().setClass(getActivity(), ChartJournalActivity.class).putExtra("mSelectFragmentId", ModuleUtils.getSelectTab(getContext(), BLOOD_SUGAR)));
                        break;
                    case BLOOD_FAT:
                        getActivity().startActivity(new Intent().setClass(getActivity(), ChartJournalActivity.class).putExtra("mSelectFragmentId", ModuleUtils.getSelectTab(getContext(), BLOOD_FAT)));
                        break;
                    case URIC_ACID:
                        getActivity().startActivity(new Intent().setClass(getActivity(), ChartJournalActivity.class).putExtra("mSelectFragmentId", ModuleUtils.getSelectTab(getContext(), URIC_ACID)));
                        break;
                    default:
                        break;
                }
                break;
            // Opens the edit screen for the type, passing the shown record's diary id and the
            // first settings entry. With no network it also passes the offline id and data built
            // from the single record. Online it passes data built from the full list, the settings
            // and the record's type id.
            case R.id.content:
                Intent intent;
                switch (datatype) {
                    case BLOOD_PRESSURE:
                        intent = new Intent(getActivity(), EditJournalBPActivity.class);
                        break;
                    case BLOOD_SUGAR:
                        intent = new Intent(getActivity(), EditJournalBGActivity.class);
                        break;
                    case BLOOD_FAT:
                        intent = new Intent(getActivity(), EditJournalBFActivity.class);
                        break;
                    case URIC_ACID:
                        intent = new Intent(getActivity(), EditJournalUAActivity.class);
                        break;
                    default:
                        intent = null;
                        break;
                }
                intent.putExtra("journalid", tempBean == null ? "" : tempBean.getDiaryId());
                intent.putExtra("moduledatabean", typeSettingBean == null || typeSettingBean.isEmpty() ? null : (Serializable) typeSettingBean.get(0));
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    intent.putExtra("offlineid", tempBean != null ? tempBean.getOfflineId() : "");
                    intent.putExtra("data", tempBean != null ? GetHomePageDataUtils.transmitModuleData(tempBean) : null);
                } else {
                    intent.putExtra("data", GetHomePageDataUtils.transmitModuleData(listBean, typeSettingBean, tempBean != null ? tempBean.getTypeId() : ""));
                }
                getActivity().startActivity(intent);
                break;
        }
    }


    /**
     * Re-renders from the current listBean. The activity check keeps setData from running while
     * the fragment is detached.
     */
    public void loadData() {
        if (getActivity() != null) {
            setData(listBean);
        }
    }

    /**
     * Converts dp to px and rounds to the nearest pixel by adding 0.5 before the int cast. For
     * example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * mData must not be null. The method takes the first inner list whose first record's device
     * code equals deviceCode, stores it as listBean and renders it. Lists that are null or empty,
     * or that lack a device code, are skipped. If nothing matches, or deviceCode is empty, the
     * shown data stays as it was.
     */
    public void refreshData(List<List<ModuleDataReturn.DataTypesBean>> mData) {
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) != null && mData.get(i).size() > 0 && mData.get(i).get(0).getDeviceCode() != null && deviceCode.equals(mData.get(i).get(0).getDeviceCode())) {
                listBean = mData.get(i);
                loadData();
                break;
            }
        }

    }
}
