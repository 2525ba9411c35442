/*
 * Shows one journal data type's records for the selected family member over a date range, either
 * as trend charts or as an expandable list of days and records. Loading starts at initNet, which
 * resolves the current tab, type and member from the host activity. In the background it posts the
 * query, replaces the member's non-offline local rows with the returned ones and rereads the local
 * rows; on the UI thread it then picks the view. setManTrend turns the day lists into
 * ManiualTrendModel series for CharAdapter; when it yields none, getDateList or generateData build
 * rows for ExpandableItemAdapter. Helper calls rewrite shared fields as side effects: getPos sets
 * societyId and ifisolation, getPeople sets genderNew, and the type lookups set formulaCompute and
 * typeId.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.model.ManiualTrendData;
import com.evmelin.Telecarecloud.model.ManiualTrendModel;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetJournalListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetModuleJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleJournalDateList;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.ScreenDailyDigestActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.JournalScreenModel;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalDataItem;
import com.evmelin.Telecarecloud.ui.activity.modular.adapter.ExpandableItemAdapter;
import com.evmelin.Telecarecloud.ui.activity.newdata.DataChartActivity;
import com.evmelin.Telecarecloud.ui.activity.newdata.SerializableMap;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.ui.view.ShareLoadingDialog;
import com.evmelin.Telecarecloud.ui.view.manualTrend.ManualTrendView;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Fragment hosted by MyJournalActivity, ChartJournalActivity or DataChartActivity. Many paths cast
 * the host to one of these classes, and several cast straight to ChartJournalActivity, so the
 * fragment relies on being attached to one of them. It handles taps on the member header
 * (llPeople) and on the range text (tvScreenTxt).
 */
public class LifeRecordLineFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerChar;
    private LinearLayout llPeople;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvScreenTxt;
    /**
     * Range bounds as epoch-millisecond strings, fed to Long.parseLong for the request and the
     * header text. initNet's background step replaces both when mTimes is a preset from "0" to
     * "4", and the new values stay for later reloads.
     */
    private String mStartDate = "";
    private String mEndDate = "";
    /**
     * Index into the journal_times and journal_days string arrays. An empty value means the custom
     * range in mStartDate and mEndDate is used, and the header shows from/to dates instead of a
     * preset label.
     */
    private String mTimes = "";
    /**
     * Selected data type. RightAdapter and setTypeId write it back to the host activity. An empty
     * value is replaced with the first type of the current tab before a load starts.
     */
    private String typeId = "";
    private String societyId = "";
    private ExpandableItemAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Both are replaced by getActivity() in onCreateView, so the Activity passed to the
     * constructor is only used until the view is created.
     */
    private Activity mContext;
    private Activity mActivity;
    /**
     * Day groups taken from mReturn.diaryList in onUiRun. setDayList reverses this list in place
     * when charts are built for day totals.
     */
    private List<ModuleJournalDateList> mDatas = new ArrayList<>();
    /**
     * Result of the local database read in onRun: a single ModuleJournalDateList whose recordItems
     * holds every stored record for the type, member and range. It is only used when the request
     * gave no response, through initCache.
     */
    private List<ModuleJournalDateList> cacheList = new ArrayList<>();
    /**
     * Server response of the latest load, or the day grouping built by initCache when the request
     * returned null. Its diaryList drives every view choice in onUiRun.
     */
    private GetModuleJournalListReturn mReturn;
    // Set by the background load when it threw; its UI step then shows the empty state.
    private boolean loadFailed;
    private ShareLoadingDialog mLoadingDialog;
    private ArrayList<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Load gate read by initNet(start, end, times): 2 makes it return and 1 lets it run. It starts
     * at 2, and a running load holds 2 until onUiRun resets it. Direct three-argument calls
     * therefore do nothing before the first initNet() and while a load runs. initNet() sets 1
     * itself, so it always gets through.
     */
    private int isFirstNet = 2;
    /**
     * Data types of the current tab, taken from the host's classifyList in onUiRun. generateData
     * and getDateList read the selected type's name, first unit and formula from it, and
     * RightAdapter lists it.
     */
    private List<DataTypeSettingReturn.DataListBean> dataTypesBeans = new ArrayList<>();
    private LinearLayout emptyLayout;
    private RecyclerView recyclerScroll;
    /**
     * Display width in pixels, read once in initView and passed to ExpandableItemAdapter.
     */
    private int listWidth;
    /**
     * Row of RightAdapter to scroll to after a reload. A tab click sets it and setTypeId resets it
     * to 0.
     */
    private int adapterPosition = 0;
    /**
     * Gender code of the shown member as compared with standard-range entries. getPeople stores
     * "0" when the member's code is "2" and otherwise the code itself.
     */
    private String genderNew = "";
    /**
     * Request flag sent as ifisolation. getPos sets "1" for a member reached by jump and "0"
     * otherwise.
     */
    private String ifisolation = "";

    /**
     * Stores the initial range, preset index and type. The views do not exist yet, so loading
     * waits for onCreateView.
     */
    public LifeRecordLineFragment(Activity context, String mStartDate, String mEndDate, String mTimes, String mTypeId) {
        mContext = context;
        this.mStartDate = mStartDate;
        this.mEndDate = mEndDate;
        this.mTimes = mTimes;
        this.typeId = mTypeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.life_record_fragment, null);
        mContext = getActivity();
        mActivity = getActivity();
        // initView must run first, because initNet reaches tvName, tvScreenTxt, ivAvatar and the
        // loading dialog through initSelectPeople and the show call.
        initView(view);
        initNet();
        return view;
    }

    private void initView(View view) {
        listWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerChar = (RecyclerView) view.findViewById(R.id.recyclerChar);
        tvPleaseClick = (TextView) view.findViewById(R.id.tvPleaseClick);
        tvPleaseClick.setVisibility(View.VISIBLE);
        recyclerScroll = (RecyclerView) view.findViewById(R.id.recyclerScroll);

        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        mLoadingDialog = new ShareLoadingDialog(mContext);
        ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
        // Shows the logged-in user's avatar (a path appended to BASE_URL) and name as
        // placeholders. initSelectPeople overwrites both with the selected family member when a
        // load starts.
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(User.getInstance().getRealname().toString());

        tvScreenTxt = (TextView) view.findViewById(R.id.tvScreenTxt);
        llPeople = (LinearLayout) view.findViewById(R.id.llPeople);
        tvScreenTxt.setOnClickListener(this);
    }

    /**
     * Builds a single series for types whose values are day totals, with one point per day entry
     * of charList. Each point sums the first day-total item of every record that day. For example,
     * two records of 3 and 4.5 with accuracy "2" give fValue 7.5 and dataType 1, while accuracy
     * "1" gives value 7 because intValue truncates. charList is reversed in place first, so the
     * caller's list changes order. The model is added only after the loop, so any exception
     * returns an empty list.
     */
    private List<ManiualTrendModel> setDayList(List<ModuleJournalDateList> charList) {
        List<ManiualTrendModel> models = new ArrayList<>();
        try {
            // One model is shared by all days, so its drug and injection flags become true if any
            // record of any day has them.
            ManiualTrendModel model = new ManiualTrendModel();
            Collections.reverse(charList);
            for (int x = 0; x < charList.size(); x++) {
                BigDecimal total = new BigDecimal(0);
                ManiualTrendData data = new ManiualTrendData();
                String unit = "";
                String itemName = "";
                String timezonesec = "";
                String recordTime = "";
                int dataType = 0;
                String accuracy = "";
                List<ModuleJournalData> recordItems = charList.get(x).getRecordItems();
                for (int i = 0; i < recordItems.size(); i++) {
                    ModuleJournalData moduleJournalData = recordItems.get(i);
                    List<ModuleJournalDataItem> itemList = moduleJournalData.getItemList();
                    // Overwritten for each record, so a day's point takes the time and timezone of
                    // that day's last record.
                    recordTime = moduleJournalData.getRecordTime();
                    timezonesec = moduleJournalData.getTimezonesec();

                    if (moduleJournalData.getInjection().equals("1")) {
                        model.injectionStatus = true;
                    }
                    if (moduleJournalData.getDrug().equals("1")) {
                        model.drugStatus = true;
                    }

                    // The break means only the first qualifying item of each record (type 1, 2 or
                    // 9 with ifdayTotal "1") is added. The point's drug and injection flags end up
                    // reflecting the last item examined in the last record.
                    for (int j = 0; j < itemList.size(); j++) {
                        if (itemList.get(j).getInjection().equals("1")) {
                            data.isInjection = true;
                        } else {
                            data.isInjection = false;
                        }
                        if (itemList.get(j).getDrug().equals("1")) {
                            data.isDrug = true;
                        } else {
                            data.isDrug = false;
                        }

                        if (itemList.get(j).getItemType().equals("1") && itemList.get(j).getIfdayTotal().equals("1")) {
                            accuracy = itemList.get(j).accuracy;
                            unit = itemList.get(j).getUnitText();
                            itemName = itemList.get(j).getItemName();
                            BigDecimal value = new BigDecimal(itemList.get(j).getValue());
                            total = total.add(value);
                            dataType = 1;
                            break;
                        } else if (itemList.get(j).getItemType().equals("2") && itemList.get(j).getIfdayTotal().equals("1")) {
                            accuracy = itemList.get(j).accuracy;
                            unit = itemList.get(j).getUnitText();
                            itemName = itemList.get(j).getItemName();
                            BigDecimal value = new BigDecimal(itemList.get(j).getValue());
                            total = total.add(value);
                            dataType = 2;
                            break;
                        } else if (itemList.get(j).getItemType().equals("9") && itemList.get(j).getIfdayTotal().equals("1")) {
                            accuracy = itemList.get(j).accuracy;
                            unit = itemList.get(j).getUnitText();
                            itemName = itemList.get(j).getItemName();
                            BigDecimal value = new BigDecimal(itemList.get(j).getValue());
                            total = total.add(value);
                            dataType = 3;
                            break;
                        }
                    }
                }
                // Maps the summed total onto the model. Accuracy "1" keeps an integer value, while
                // "2" and "3" keep a double with dataType 1 or 2, matching the one- and
                // two-decimal rounding used in noDay. Types 2 and 9 always use integers with
                // dataType 0.
                model.unit = unit;
                if (total != null && dataType == 1) {
                    if (accuracy.equals("1")) {
                        model.dataType = 0;
                        data.value = total.intValue();
                        data.unit = unit;
                    } else if (accuracy.equals("2")) {
                        model.dataType = 1;
                        data.fValue = total.doubleValue();
                        data.unit = unit;
                    } else if (accuracy.equals("3")) {
                        model.dataType = 2;
                        data.fValue = total.doubleValue();
                        data.unit = unit;
                    }
                } else if (total != null && dataType == 2) {
                    model.dataType = 0;
                    data.value = total.intValue();
                    data.unit = unit;
                } else if (total != null && dataType == 3) {
                    model.dataType = 0;
                    data.value = total.intValue();
                    data.unit = unit;
                }

                if (!TextUtils.isEmpty(recordTime)) {
                    // Formats recordTime, in epoch milliseconds, as "yyyy/MM/dd HH:mm" text using
                    // the record's timezone, then parses that text back through getStringToDate.
                    // Seconds are therefore dropped from the point's timestamp.
                    data.timeStamp = getStringToDate(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm", Long.parseLong(recordTime), timezonesec), "yyyy/MM/dd HH:mm");
                }
                model.itemName = itemName;
                model.maniualTrendDataList.add(data);
            }
            models.add(model);
        } catch (Exception e) {
            return models;
        }
        return models;
    }


    /**
     * Builds one series per item name for chart items (types 1, 2 and 9) that are not day totals
     * (ifdayTotal "0"). Items are grouped in a LinkedHashMap keyed by name, so series come out in
     * order of first appearance. When dataBean is given, its item settings supply standard ranges
     * matched by itemId. Exceptions return the series completed so far.
     */
    private List<ManiualTrendModel> noDay(List<ModuleJournalDateList> charList, DataTypeSettingReturn.DataListBean dataBean) {
        List<ManiualTrendModel> models = new ArrayList<>();
        try {
            LinkedHashMap<String, ArrayList<ModuleJournalDataItem>> mLinked = new LinkedHashMap<>();

            List<DataTypeSettingReturn.DataListBean.ItemListBean> rang = new ArrayList<>();
            if (dataBean != null) {
                rang  = dataBean.getItemList();
            }

            for (int z = 0; z < charList.size(); z++) {
                List<ModuleJournalData> recordItems = charList.get(z).getRecordItems();
                for (int n = 0; n < recordItems.size(); n++) {
                    ModuleJournalData moduleJournalData = recordItems.get(n);
                    String timezonesec = moduleJournalData.getTimezonesec();
                    List<ModuleJournalDataItem> itemList = moduleJournalData.getItemList();
                    for (int i = 0; i < itemList.size(); i++) {
                        String itemType = itemList.get(i).getItemType();
                        String itemName = itemList.get(i).getItemName();
                        if (itemType.equals("1") || itemType.equals("2") || itemType.equals("9")) {
                            if (itemList.get(i).ifdayTotal.equals("0")) {
                                // Before grouping, each item gets the drug, injection, record time
                                // and timezone of its parent record copied onto it. This changes
                                // the shared item objects that the list views later read. The
                                // first sight of a name creates its list, and later items are
                                // appended to it.
                                if (mLinked.get(itemName) == null || (mLinked.get(itemName).size() > 0 && !itemName.equals(mLinked.get(itemName).get(0).getItemName()))) {
                                    ArrayList<ModuleJournalDataItem> array = new ArrayList<>();
                                    itemList.get(i).setDrug(moduleJournalData.getDrug());
                                    itemList.get(i).setInjection(moduleJournalData.getInjection());
                                    itemList.get(i).setRecordTime(moduleJournalData.getRecordTime());
                                    itemList.get(i).setTimezonesec(timezonesec);
                                    array.add(itemList.get(i));
                                    mLinked.put(itemName, array);
                                } else if (mLinked.get(itemName).size() > 0 && itemName.equals(mLinked.get(itemName).get(0).getItemName())) {
                                    itemList.get(i).setDrug(moduleJournalData.getDrug());
                                    itemList.get(i).setInjection(moduleJournalData.getInjection());
                                    itemList.get(i).setRecordTime(moduleJournalData.getRecordTime());
                                    itemList.get(i).setTimezonesec(timezonesec);
                                    mLinked.get(itemName).add(itemList.get(i));
                                }
                            }
                        }
                    }
                }
            }

            // Each group is reversed in place before its points are built, so points run in the
            // opposite order to how the day lists held them.
            if (mLinked.size() > 0) {
                Iterator iterator = mLinked.keySet().iterator();
                while (iterator.hasNext()) {
                    String itemName = (String) iterator.next();
                    ArrayList<ModuleJournalDataItem> array = mLinked.get(itemName);
                    Collections.reverse(array);
                    ManiualTrendModel model = new ManiualTrendModel();
                    model.itemName = itemName;
                    for (int i = 0; i < array.size(); i++) {
                        ManiualTrendData data = new ManiualTrendData();
                        ModuleJournalDataItem item = array.get(i);
                        // an empty value ends this item's series
                        if (TextUtils.isEmpty(item.getValue())) {
                            break;
                        }
                        if (item.getItemType().equals("2")) {
                            item.setValue("" + item.getValue());
                        } else if (item.getItemType().equals("9")) {
                            // A type-9 item whose formula is "2" has its value truncated to the
                            // integer part, e.g. "36.8" becomes "36". The item itself is changed,
                            // so later readers see the truncated text.
                            if (item.formulaCompute != null) {
                                String temperature = item.formulaCompute.getFormula();
                                if ("2".equals(temperature)) {
                                    double value = Double.parseDouble(item.getValue());
                                    BigDecimal bigDecimal = new BigDecimal(value);
                                    int tempValue = bigDecimal.intValue();
                                    item.setValue(""+ tempValue);
                                }
                            }
                        }
                        // The unit comes from each item in turn, so the last item with a value
                        // sets the series unit. Any flagged item turns on the model's drug or
                        // injection flag.
                        data.unit = item.getUnitText();
                        model.unit = item.getUnitText();

                        if (item.getInjection().equals("1")) {
                            model.injectionStatus = true;
                        }
                        if (item.getDrug().equals("1")) {
                            model.drugStatus = true;
                        }

                        if (!TextUtils.isEmpty(item.getRecordTime())) {
                            data.timeStamp = getStringToDate(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm", Long.parseLong(item.getRecordTime()), item.getTimezonesec()), "yyyy/MM/dd HH:mm");
                        }

                        // Model dataType follows accuracy: "1" gives 0, "2" gives 1 and "3" gives
                        // 2. Other accuracy values are settled further down from the decimals of
                        // the value.
                        if (item.accuracy.equals("1")) {
                            model.dataType = 0;
                        } else if (item.accuracy.equals("2")) {
                            model.dataType = 1;
                        } else if (item.accuracy.equals("3")) {
                            model.dataType = 2;
                        }

                        // Highest decimal count (1 or 2) seen in this point's range limits and
                        // value when accuracy is none of "1" to "3". It is assigned to
                        // model.dataType after each such point, so the last point decides unless a
                        // type override follows.
                        int type = 0;
                        // Standard ranges come from the type setting with the same itemId. An
                        // entry applies when its gender is empty or equals genderNew, and later
                        // matching entries overwrite earlier limits. The whole range bean is kept
                        // on the model for the caption even when no entry matches. Limits round
                        // half-up to the accuracy: min "3.456" becomes 3.5 with accuracy "2" and
                        // 3.46 with "3", while "1" truncates it to 3.
                        for (int y = 0; y < rang.size(); y++) {
                            if (rang.get(y).getItemId().equals(array.get(i).getItemId()) && rang.get(y).getStandardRangs().getRang() != null) {
                                for (int j = 0; j < rang.get(y).getStandardRangs().getRang().size(); j++) {
                                    model.standardRangsBean = rang.get(y).getStandardRangs();
                                    String gender = rang.get(y).getStandardRangs().getRang().get(j).getGender();
                                    if (gender.isEmpty() || gender.equals(genderNew)) {
                                        String standardMin = rang.get(y).getStandardRangs().getRang().get(j).getStandardMin();
                                        String standardMax = rang.get(y).getStandardRangs().getRang().get(j).getStandardMax();
                                        if (!TextUtils.isEmpty(standardMin)) {
                                            if (item.accuracy.equals("1")) {
                                                model.standardMin = new BigDecimal(standardMin).intValue();
                                            } else if (item.accuracy.equals("2")) {
                                                model.fStandardMin = new BigDecimal(standardMin).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            } else if (item.accuracy.equals("3")) {
                                                model.fStandardMin = new BigDecimal(standardMin).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            } else {
                                                // Without a known accuracy, integer text is parsed
                                                // as an int. Otherwise isDouble's decimal count
                                                // picks one- or two-decimal rounding, so a limit
                                                // whose double form has three or more decimals is
                                                // not stored.
                                                if (isInteger(standardMin)) {
                                                    model.standardMin = Integer.parseInt(standardMin);
                                                } else {
                                                    if (isDouble(standardMin) == 1) {
                                                        type = Math.max(type, 1);
                                                        model.fStandardMin = new BigDecimal(standardMin).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                    } else if (isDouble(standardMin) == 2) {
                                                        type = Math.max(type, 2);
                                                        model.fStandardMin = new BigDecimal(standardMin).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                    }
                                                }
                                            }
                                        }
                                        if (!TextUtils.isEmpty(standardMax)) {
                                            if (item.accuracy.equals("1")) {
                                                model.standardMax = new BigDecimal(standardMax).intValue();
                                            } else if (item.accuracy.equals("2")) {
                                                model.fStandardMax = new BigDecimal(standardMax).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            } else if (item.accuracy.equals("3")) {
                                                model.fStandardMax = new BigDecimal(standardMax).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            } else {
                                                if (isInteger(standardMax)) {
                                                    model.standardMax = Integer.parseInt(standardMax);
                                                } else {
                                                    if (isDouble(standardMax) == 1) {
                                                        type = Math.max(type, 1);
                                                        model.fStandardMax = new BigDecimal(standardMax).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                    } else if (isDouble(standardMax) == 2) {
                                                        type = Math.max(type, 2);
                                                        model.fStandardMax = new BigDecimal(standardMax).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The point's value follows the same rules as the limits. Accuracy "1"
                        // truncates to an int, and "2" and "3" round half-up to one or two
                        // decimals. Otherwise integer text goes to value and decimal text to
                        // fValue.
                        if (item.accuracy.equals("1")) {
                            data.value = new BigDecimal(item.getValue()).intValue();
                        } else if (item.accuracy.equals("2")) {
                            data.fValue = new BigDecimal(item.getValue()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        } else if (item.accuracy.equals("3")) {
                            data.fValue = new BigDecimal(item.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        } else {
                            if (isInteger(item.getValue())) {
                                data.value = Integer.parseInt(item.getValue());
                            } else if (isDouble(item.getValue()) == 1) {
                                type = Math.max(type, 1);
                                data.fValue = new BigDecimal(item.getValue()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                            } else if (isDouble(item.getValue()) == 2) {
                                type = Math.max(type, 2);
                                data.fValue = new BigDecimal(item.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            }
                            model.dataType = type;
                        }

                        // Type 2 items, and type 9 items with formula "2", always plot as integers
                        // and force model.dataType to 0, overriding the accuracy-based choice
                        // above.
                        if (item.getItemType().equals("2")) {
                            model.dataType = 0;
                            data.value = new BigDecimal(item.getValue()).intValue();
                        } else if (item.getItemType().equals("9")) {
                            if (item.formulaCompute != null) {
                                String temperature = item.formulaCompute.getFormula();
                                if ("2".equals(temperature)) {
                                    model.dataType = 0;
                                    data.value = new BigDecimal(item.getValue()).intValue();
                                }
                            }
                        }

                        // Point flags come from the parent record's values that were copied onto
                        // the item during grouping.
                        if (item.getInjection().equals("1")) {
                            data.isInjection = true;
                        } else {
                            data.isInjection = false;
                        }
                        if (item.getDrug().equals("1")) {
                            data.isDrug = true;
                        } else {
                            data.isDrug = false;
                        }

                        model.maniualTrendDataList.add(data);
                    }
                    models.add(model);
                }
            }

        } catch (Exception e) {
            return models;
        }
        return models;
    }

    /**
     * Decides how the selected type is charted and returns its series, or an empty list when the
     * type cannot be drawn. The tab's type list comes from the host's classifyList, or from
     * ModularizationUtils.getSortedInputList when that is empty. The result is empty when there
     * are no tab entries, when typeId is not in the tab, or when the matching type's ifDrawChart
     * is not "1". Exceptions, including a host that is not ChartJournalActivity, are printed and
     * return the series built so far.
     */
    private List<ManiualTrendModel> setManTrend(List<ModuleJournalDateList> charList) {
        List<ManiualTrendModel> models = new ArrayList<>();
        try {
            LinkedHashMap<String, ArrayList<ModuleJournalDataItem>> mLinked = new LinkedHashMap<>();
            DataTypeSettingReturn.DataListBean  dataBean  = null;

            List<List<DataTypeSettingReturn.DataListBean>> classifyList;
            if (((ChartJournalActivity) mActivity).classifyList != null && ((ChartJournalActivity) mActivity).classifyList.size() > 0) {
                classifyList = ((ChartJournalActivity) mActivity).classifyList;
            } else {
                classifyList = ModularizationUtils.getSortedInputList();
            }

            if (classifyList == null || classifyList.size() <= 0 || noList()) {
                return new ArrayList<>();
            }
            List<DataTypeSettingReturn.DataListBean> typeBeans = classifyList.get(getPos());
            for (int j = 0; j < typeBeans.size(); j++) {
                if (typeBeans.get(j).getTypeId().equals(typeId)) {
                    if (typeBeans.get(j).ifDrawChart.equals("1")) {
                        dataBean = typeBeans.get(j);
                    } else {
                        return new ArrayList<>();
                    }
                }
            }

            if (dataBean == null) {
                return new ArrayList<>();
            }

            // The first type-9 item setting's formula is kept in the shared formulaCompute field.
            // It is attached below to each type-9 record item so the formula checks in the series
            // builders can see it.
            List<DataTypeSettingReturn.DataListBean.ItemListBean> typeItemList = dataBean.getItemList();
            for (int c = 0; c < typeItemList.size(); c++) {
                String type = typeItemList.get(c).getItemType();
                if ("9".equals(type)) {
                    formulaCompute = typeItemList.get(c).getFormulaCompute();
                    break;
                }
            }

            // Scans records for chart items. An item marked as a day total sends the whole
            // charList through setDayList, and any other item sends it through noDay. The
            // accumulated list is returned only when the record just scanned held a day-total
            // item, which ends the scan at the first such record. Otherwise these lists are
            // dropped and the grouping below builds the result.
            for (int m = 0; m < charList.size(); m++) {
                List<ModuleJournalData> recordItems = charList.get(m).getRecordItems();
                for (int n = 0; n < recordItems.size(); n++) {
                    ModuleJournalData moduleJournalData = recordItems.get(n);
                    List<ModuleJournalDataItem> list = moduleJournalData.getItemList();

                    List<ManiualTrendModel> trendModels = new ArrayList<>();
                    List<ManiualTrendModel> model =  new ArrayList<>();
                    boolean isDay = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getItemType().equals("9")) {
                            if (formulaCompute != null) {
                                list.get(i).formulaCompute = formulaCompute;
                            }
                        }
                        if (list.get(i).getItemType().equals("1") || list.get(i).getItemType().equals("2") || list.get(i).getItemType().equals("9")) {
                            if (list.get(i).getIfdayTotal().equals("1")) {
                                isDay = true;
                                model = setDayList(charList);
                            } else {
                                model = noDay(charList, dataBean);
                            }
                            trendModels.addAll(model);
                        }
                    }
                    if (isDay) {
                        return trendModels;
                    }
                }
            }
            // Fallback series: the same grouping and point building as in noDay, except that chart
            // items are taken regardless of ifdayTotal.
            List<DataTypeSettingReturn.DataListBean.ItemListBean> rang = new ArrayList<>();
            if (dataBean != null) {
                rang  = dataBean.getItemList();
            }
            for (int z = 0; z < charList.size(); z++) {
                List<ModuleJournalData> recordItems = charList.get(z).getRecordItems();
                for (int n = 0; n < recordItems.size(); n++) {
                    ModuleJournalData moduleJournalData = recordItems.get(n);
                    String timezonesec = moduleJournalData.getTimezonesec();
                    List<ModuleJournalDataItem> itemList = moduleJournalData.getItemList();
                    for (int i = 0; i < itemList.size(); i++) {
                        String itemType = itemList.get(i).getItemType();
                        String itemName = itemList.get(i).getItemName();
                        if (itemType.equals("1") || itemType.equals("2") || itemType.equals("9")) {
                            if (mLinked.get(itemName) == null || (mLinked.get(itemName).size() > 0 && !itemName.equals(mLinked.get(itemName).get(0).getItemName()))) {
                                ArrayList<ModuleJournalDataItem> array = new ArrayList<>();
                                itemList.get(i).setDrug(moduleJournalData.getDrug());
                                itemList.get(i).setInjection(moduleJournalData.getInjection());
                                itemList.get(i).setRecordTime(moduleJournalData.getRecordTime());
                                itemList.get(i).setTimezonesec(timezonesec);
                                array.add(itemList.get(i));
                                mLinked.put(itemName, array);
                            } else if (mLinked.get(itemName).size() > 0 && itemName.equals(mLinked.get(itemName).get(0).getItemName())) {
                                itemList.get(i).setDrug(moduleJournalData.getDrug());
                                itemList.get(i).setInjection(moduleJournalData.getInjection());
                                itemList.get(i).setRecordTime(moduleJournalData.getRecordTime());
                                itemList.get(i).setTimezonesec(timezonesec);
                                mLinked.get(itemName).add(itemList.get(i));
                            }
                        }
                    }
                }
            }

            if (mLinked.size() > 0) {
                Iterator iterator = mLinked.keySet().iterator();
                while (iterator.hasNext()) {
                    String itemName = (String) iterator.next();
                    ArrayList<ModuleJournalDataItem> array = mLinked.get(itemName);
                    Collections.reverse(array);
                    ManiualTrendModel model = new ManiualTrendModel();
                    model.itemName = itemName;
                    for (int i = 0; i < array.size(); i++) {
                        ManiualTrendData data = new ManiualTrendData();
                        ModuleJournalDataItem item = array.get(i);
                        // an empty value ends this item's series
                        if (TextUtils.isEmpty(item.getValue())) {
                            break;
                        }
                        if (item.getItemType().equals("2")) {
                            item.setValue("" + item.getValue());
                        }  else if (item.getItemType().equals("9")) {
                            if (item.formulaCompute != null) {
                                String temperature = item.formulaCompute.getFormula();
                                if ("2".equals(temperature)) {
                                    double value = Double.parseDouble(item.getValue());
                                    BigDecimal bigDecimal = new BigDecimal(value);
                                    int tempValue = bigDecimal.intValue();
                                    item.setValue(""+ tempValue);
                                }
                            }
                        }
                        data.unit = item.getUnitText();
                        model.unit = item.getUnitText();

                        if (item.getInjection().equals("1")) {
                            model.injectionStatus = true;
                        }
                        if (item.getDrug().equals("1")) {
                            model.drugStatus = true;
                        }

                        if (!TextUtils.isEmpty(item.getRecordTime())) {
                            data.timeStamp = getStringToDate(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm", Long.parseLong(item.getRecordTime()), item.getTimezonesec()), "yyyy/MM/dd HH:mm");
                        }

                        if (item.accuracy.equals("1")) {
                            model.dataType = 0;
                        } else if (item.accuracy.equals("2")) {
                            model.dataType = 1;
                        } else if (item.accuracy.equals("3")) {
                            model.dataType = 2;
                        }

                        // Range matching and rounding follow the same rules as in noDay, with
                        // genderNew selecting gendered entries.
                        int type = 0;
                        for (int y = 0; y < rang.size(); y++) {
                            if (rang.get(y).getItemId().equals(array.get(i).getItemId()) && rang.get(y).getStandardRangs().getRang() != null) {
                                for (int j = 0; j < rang.get(y).getStandardRangs().getRang().size(); j++) {
                                    model.standardRangsBean = rang.get(y).getStandardRangs();
                                    String gender = rang.get(y).getStandardRangs().getRang().get(j).getGender();
                                    if (gender.isEmpty() || gender.equals(genderNew)) {
                                        String standardMin = rang.get(y).getStandardRangs().getRang().get(j).getStandardMin();
                                        String standardMax = rang.get(y).getStandardRangs().getRang().get(j).getStandardMax();
                                        if (!TextUtils.isEmpty(standardMin)) {
                                            if (item.accuracy.equals("1")) {
                                                model.standardMin = new BigDecimal(standardMin).intValue();
                                            } else if (item.accuracy.equals("2")) {
                                                model.fStandardMin = new BigDecimal(standardMin).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            } else if (item.accuracy.equals("3")) {
                                                model.fStandardMin = new BigDecimal(standardMin).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            } else {
                                                if (isInteger(standardMin)) {
                                                    model.standardMin = Integer.parseInt(standardMin);
                                                } else {
                                                    if (isDouble(standardMin) == 1) {
                                                        type = Math.max(type, 1);
                                                        model.fStandardMin = new BigDecimal(standardMin).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                    } else if (isDouble(standardMin) == 2) {
                                                        type = Math.max(type, 2);
                                                        model.fStandardMin = new BigDecimal(standardMin).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                    }
                                                }
                                            }
                                        }
                                        if (!TextUtils.isEmpty(standardMax)) {
                                            if (item.accuracy.equals("1")) {
                                                model.standardMax = new BigDecimal(standardMax).intValue();
                                            } else if (item.accuracy.equals("2")) {
                                                model.fStandardMax = new BigDecimal(standardMax).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            } else if (item.accuracy.equals("3")) {
                                                model.fStandardMax = new BigDecimal(standardMax).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            } else {
                                                if (isInteger(standardMax)) {
                                                    model.standardMax = Integer.parseInt(standardMax);
                                                } else {
                                                    if (isDouble(standardMax) == 1) {
                                                        type = Math.max(type, 1);
                                                        model.fStandardMax = new BigDecimal(standardMax).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                    } else if (isDouble(standardMax) == 2) {
                                                        type = Math.max(type, 2);
                                                        model.fStandardMax = new BigDecimal(standardMax).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (item.accuracy.equals("1")) {
                            data.value = new BigDecimal(item.getValue()).intValue();
                        } else if (item.accuracy.equals("2")) {
                            data.fValue = new BigDecimal(item.getValue()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        } else if (item.accuracy.equals("3")) {
                            data.fValue = new BigDecimal(item.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        } else {
                            if (isInteger(item.getValue())) {
                                data.value = Integer.parseInt(item.getValue());
                            } else if (isDouble(item.getValue()) == 1) {
                                type = Math.max(type, 1);
                                data.fValue = new BigDecimal(item.getValue()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                            } else if (isDouble(item.getValue()) == 2) {
                                type = Math.max(type, 2);
                                data.fValue = new BigDecimal(item.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            }
                            model.dataType = type;
                        }

                        if (item.getItemType().equals("2")) {
                            model.dataType = 0;
                            data.value = new BigDecimal(item.getValue()).intValue();
                        } else if(item.getItemType().equals("9")) {
                            if (item.formulaCompute != null) {
                                String temperature = item.formulaCompute.getFormula();
                                if ("2".equals(temperature)) {
                                    model.dataType = 0;
                                    data.value = new BigDecimal(item.getValue()).intValue();
                                }
                            }
                        }

                        if (item.getInjection().equals("1")) {
                            data.isInjection = true;
                        } else {
                            data.isInjection = false;
                        }
                        if (item.getDrug().equals("1")) {
                            data.isDrug = true;
                        } else {
                            data.isDrug = false;
                        }

                        model.maniualTrendDataList.add(data);
                    }
                    models.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return models;
        }
        return models;
    }

    /**
     * Builds the expandable list with one top-level row per day entry of mDatas and one child row
     * per record. Title and unit default to the selected type's name and first item unit. A
     * record's first day-total item replaces them and adds its value to the day's total. Any
     * exception returns the rows built so far.
     */
    private ArrayList<MultiItemEntity> generateData() {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        try {
            String unit = "";
            String itemTitle = "";

            for (int i = 0; i < dataTypesBeans.size(); i++) {
                if (typeId.equals(dataTypesBeans.get(i).getTypeId())) {
                    itemTitle = dataTypesBeans.get(i).getName();
                    typeId = dataTypesBeans.get(i).getTypeId();
                    if (dataTypesBeans.get(i).getItemList().size() > 0) {
                        unit = dataTypesBeans.get(i).getItemList().get(0).getUnitText();
                        List<DataTypeSettingReturn.DataListBean.ItemListBean> itemList = dataTypesBeans.get(i).getItemList();
                        for (int c = 0; c < itemList.size(); c++) {
                            String type = itemList.get(c).getItemType();
                            if ("9".equals(type)) {
                                formulaCompute = itemList.get(c).getFormulaCompute();
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            // Declared outside the day loop, so a day with no records keeps the time and timezone
            // of the previous day.
            String timezonesec = "";
            String recordDate = "";
            for (int i = 0; i < mDatas.size(); i++) {
                int dataType = 0;
                BigDecimal total = new BigDecimal(0);
                Level0Item item = new Level0Item(mDatas.get(i).getTitle(), mDatas.get(i).getDayTotal(), mDatas.get(i).getUnit(), mDatas.get(i).getRecordDate(), "");
                item.unit = unit;
                item.title = itemTitle;
                List<ModuleJournalData> recordItems = mDatas.get(i).getRecordItems();
                for (int j = 0; j < recordItems.size(); j++) {
                    ModuleJournalData moduleJournalData = recordItems.get(j);
                    // The day row takes its time and timezone from its first record.
                    if (j == 0) {
                        timezonesec = moduleJournalData.getTimezonesec();
                        String recordTime = moduleJournalData.getRecordTime();
                        recordDate = recordTime;
                    }
                    List<ModuleJournalDataItem> itemList = moduleJournalData.getItemList();
                    for (int y = 0; y < itemList.size(); y++) {
                        // Copies the stored formula onto the record's type-9 items before the
                        // record is wrapped as a child row.
                        if ("9".equals(itemList.get(y).getItemType()) && formulaCompute != null) {
                            itemList.get(y).formulaCompute = formulaCompute;
                        }
                        if (itemList.get(y).getItemType().equals("1") && itemList.get(y).getIfdayTotal().equals("1")) {
                            item.title = itemList.get(y).getItemName();
                            item.unit = itemList.get(y).getUnitText();
                            BigDecimal value = new BigDecimal(itemList.get(y).getValue());
                            total = total.add(value);
                            dataType = 1;
                            break;
                        } else if (itemList.get(y).getItemType().equals("2") && itemList.get(y).getIfdayTotal().equals("1")) {
                            item.title = itemList.get(y).getItemName();
                            item.unit = itemList.get(y).getUnitText();
                            BigDecimal value = new BigDecimal(itemList.get(y).getValue());
                            total = total.add(value);
                            dataType = 2;
                            break;
                        } else if (itemList.get(y).getItemType().equals("9") && itemList.get(y).getIfdayTotal().equals("1")) {
                            item.title = itemList.get(y).getItemName();
                            item.unit = itemList.get(y).getUnitText();
                            BigDecimal value = new BigDecimal(itemList.get(y).getValue());
                            total = total.add(value);
                            dataType = 3;
                            break;
                        }
                    }
                    // Each record is tagged with the current typeId before it becomes a child row.
                    moduleJournalData.setTypeId(typeId);
                    ModuleJournalData subItem = moduleJournalData;
                    Level1Item level1Item = new Level1Item(subItem);
                    item.addSubItem(level1Item);
                }
                item.timezonesec = timezonesec;
                item.recordDate = recordDate;

                // Type 1 totals show as the plain sum, e.g. 2 + 3.5 gives "5.5". Types 2 and 9 are
                // formatted by CreateInputUtils.getSleepTime and the unit is cleared.
                if (total != null && dataType == 1) {
                    item.dayTotal = total + "";
                } else if (total != null && dataType == 2) {
                    item.unit = "";
                    item.dayTotal = CreateInputUtils.getSleepTime(total + "", mContext);
                } else if (total != null && dataType == 3) {
                    item.unit = "";
                    item.dayTotal = CreateInputUtils.getSleepTime(total + "", mContext);
                }
                res.add(item);
            }
        } catch (Exception e) {
            return res;
        }
        return res;
    }

    /**
     * Accepts an optional sign followed by digits, e.g. "-12" or "+7". The digit run may be empty,
     * so "" and a lone sign also match, while decimal text such as "3.5" does not.
     */
    public boolean isInteger(String value) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(value).matches();
    }

    /**
     * Counts decimals from the string form of the parsed double, not from the input text. "3.25"
     * gives 2, "3.50" gives 1 because it prints as 3.5, and "3" gives 1 because it prints as 3.0.
     * Empty text gives 0, and unparsable text throws NumberFormatException to the caller.
     */
    public int isDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        double doubleValue = Double.parseDouble(value);

        int decimalPlaces = ("" + doubleValue).length() - ("" + doubleValue).indexOf(".") - 1;
        return decimalPlaces;
    }

    /**
     * Reloads with the stored range. Setting the gate to 1 first means this call is never blocked,
     * even while a load runs. The three-argument method then reapplies mStartDate, mEndDate and
     * mTimes.
     */
    public void initNet() {
        isFirstNet = 1;
        initNet(mStartDate, mEndDate, mTimes);
    }

    private TextView tvPleaseClick;
    /**
     * Formula setting of the selected type's first type-9 item, set by setManTrend, generateData
     * and getDateList and copied onto record items.
     */
    private DataTypeSettingReturn.DataListBean.ItemListBean.FormulaComputeBean formulaCompute;

    /**
     * Starts a load for the given range. getPos runs first for its side effects on societyId and
     * ifisolation. The call is ignored while isFirstNet is 2 or when the tab has no data types.
     * Otherwise it closes the gate, sets an empty typeId to the tab's first type, updates the
     * header and shows the loading dialog before the UiTask runs.
     */
    public void initNet(String startDate, String endDate, String times) {
        getPos();
        if (isFirstNet == 2) {
            return;
        }
        if (noList()) {
            return;
        }
        isFirstNet = 2;

        if (TextUtils.isEmpty(typeId)) {
            typeId = ((ChartJournalActivity) mActivity).classifyList.get(getPos()).get(0).getTypeId();
        }

        initSelectPeople(startDate, endDate, times);

        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show(getResources().getString(R.string.refreshing_jk));
        }
        new UiTask() {
            @Override
            public void onRun() {
                // Label of the preset range, journal_times[mTimes], used to select local rows. It
                // stays empty for a custom range.
                String timesName = "";
                loadFailed = false;
                try {
                    // sortType "5" and filterType "1" are fixed request values, and uid is the
                    // member being shown.
                    GetJournalListPost mPost = new GetJournalListPost();
                    mPost.putParam("uid", getPeople().uid);
                    mPost.putParam("typeId", typeId);
                    mPost.putParam("sortType", "5");
                    mPost.putParam("situationId", "");
                    mPost.putParam("filterType", "1");
                    // Presets "0" to "4" move the range so it ends now and starts at
                    // LifeUtils.getTime(10) through getTime(50). "5" or an empty mTimes keep the
                    // range given to initNet. The new bounds stay in the fields, so the range
                    // screen and later reloads see them.
                    if (mTimes.equals("0")) {
                        mEndDate = System.currentTimeMillis() + "";
                        mStartDate = LifeUtils.getTime(10);
                    } else if (mTimes.equals("1")) {
                        mEndDate = System.currentTimeMillis() + "";
                        mStartDate = LifeUtils.getTime(20);
                    } else if (mTimes.equals("2")) {
                        mEndDate = System.currentTimeMillis() + "";
                        mStartDate = LifeUtils.getTime(30);
                    } else if (mTimes.equals("3")) {
                        mEndDate = System.currentTimeMillis() + "";
                        mStartDate = LifeUtils.getTime(40);
                    } else if (mTimes.equals("4")) {
                        mEndDate = System.currentTimeMillis() + "";
                        mStartDate = LifeUtils.getTime(50);
                    } else if (mTimes.equals("5")) {
                    }
                    // Bounds are sent as "yyyy/MM/dd HH:mm:ss" text in the timezone from
                    // DateFormatUtil.getCurTimezonesec().
                    mPost.putParam("startdateText", DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm:ss", Long.parseLong(mStartDate), DateFormatUtil.getCurTimezonesec()));
                    mPost.putParam("enddateText", DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm:ss", Long.parseLong(mEndDate), DateFormatUtil.getCurTimezonesec()));
                    mPost.putParam("language", Utils.getLanguage());
                    mPost.putParam("language_new", Utils.getNewLanguage());

                    if (!TextUtils.isEmpty(societyId)) {
                        mPost.putParam("societyId", societyId);
                    }
                    mPost.putParam("ifisolation", ifisolation);

                    mReturn = HttpUtils.hcModuleHealthLog(mPost);

                    if (!StringUtil.isEmpty(mTimes)) {
                        timesName = mActivity.getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)];
                    }

                    // On a "true" status, stored rows for this type, member and range are deleted
                    // unless flagged offline ("1"), and then the converted response is saved.
                    // Local rows thus match the server while offline entries stay.
                    if (mReturn != null) {
                        if ("true".equals(mReturn.getStatus())) {
                            List<ModuleJournalData> datas = JournalUtils.getModuleJournalDataFromDB(typeId, getPeople().uid, mStartDate, mEndDate, timesName);
                            for (ModuleJournalData item : datas) {
                                if (!"1".equals(item.ifoffline)) {
                                    DaoHelper.getInstance().delete(item);
                                }
                            }
                            //保存更新的online到本地
                            JournalUtils.saveModuleJournalDataToDB(typeId, JournalUtils.convertModuleJournalReturn(mReturn), getPeople().uid);
                        }
                    }
                    // The local store is read after the sync, so cacheList holds server and
                    // offline rows together. It is only used when mReturn is null.
                    cacheList = new ArrayList<>();
                    ModuleJournalDateList item = new ModuleJournalDateList();
                    item.recordItems = JournalUtils.getModuleJournalDataFromDB(typeId, getPeople().uid, mStartDate, mEndDate, timesName);
                    cacheList.add(item);

                    // Error handling of the response comes last, after the cache has been filled
                    // whether or not the status was "true".
                    ErrorMessageUtils.handleError(mReturn);
                } catch (Exception e) {
                    // The exception is caught here, so onRun returns normally, and mReturn and
                    // cacheList keep whatever was set before the failure. onUiRun shows the empty
                    // state, as views may only be changed on the UI thread.
                    loadFailed = true;
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // Reopens the gate and closes the dialog before any early return, so both happen
                // even when the empty state is shown.
                try {
                    isFirstNet = 1;
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dimiss();
                    }
                    if (loadFailed) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        recyclerChar.setVisibility(View.GONE);
                        return;
                    }
                    // A null response falls back to the day groups that initCache builds from
                    // cacheList. If that is also null (no local rows), the empty state and a
                    // network error toast are shown.
                    if (mReturn == null) {
                        mReturn = initCache(cacheList);
                    }
                    if (mReturn == null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerChar.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                        Utils.showToast(mContext, R.string.error_code_message_network_exception);
                        return;
                    }

                    // Must be refreshed before getDateList or generateData run, since both look up
                    // the selected type in it.
                    dataTypesBeans = ((ChartJournalActivity) mActivity).classifyList.get(getPos());
                    if (noList()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerChar.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                        return;
                    }

                    // The type selector is shown only when the tab has more than one type, and it
                    // scrolls back to the last clicked row.
                    if (recyclerScroll != null) {
                        if (dataTypesBeans.size() > 1) {
                            recyclerScroll.setVisibility(View.VISIBLE);
                            RightAdapter rightAdapter = new RightAdapter();
                            recyclerScroll.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerScroll.setAdapter(rightAdapter);
                            rightAdapter.setNewData(dataTypesBeans);
                            recyclerScroll.scrollToPosition(adapterPosition);
                        } else {
                            recyclerScroll.setVisibility(View.GONE);
                        }
                    }

                    if (mReturn != null) {
                        if (mReturn.diaryList != null) {
                            // Charts take priority when setManTrend yields at least one series.
                            // The export button on ChartJournalActivity follows whether charts are
                            // shown.
                            mDatas = mReturn.diaryList;
                            if (mDatas.size() > 0) {
                                List<ManiualTrendModel> charList = setManTrend(mDatas);
                                android.util.Log.d("charList", charList.size() + "");
                                if (charList.size() > 0) {
                                    emptyLayout.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.GONE);
                                    recyclerChar.setVisibility(View.VISIBLE);
                                    if (mActivity instanceof ChartJournalActivity) {
                                        ((ChartJournalActivity) mActivity).setExportButton(true);
                                    }

                                    // For a member reached by jump, societyId is taken from the
                                    // member. CharAdapter's click passes this value on to
                                    // MyJournalActivity.
                                    if (getPeople().mIfFromJump) {
                                        societyId = getPeople().societyId;
                                    }
                                    if (recyclerChar != null) {
                                        CharAdapter charAdapter = new CharAdapter();
                                        recyclerChar.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerChar.setAdapter(charAdapter);
                                        charAdapter.setNewData(charList);
                                    }
                                } else {
                                    if (mActivity instanceof ChartJournalActivity) {
                                        ((ChartJournalActivity) mActivity).setExportButton(false);
                                    }

                                    // Without charts, per-record rows from getDateList are
                                    // preferred. An empty result falls back to per-day rows from
                                    // generateData, and having no rows at all shows the empty
                                    // state.
                                    ArrayList<MultiItemEntity> dateList = getDateList();
                                    if (dateList != null && dateList.size() > 0) {
                                        mList = dateList;
                                    } else {
                                        mList = generateData();
                                    }
                                    if (mList.size() > 0) {
                                        emptyLayout.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        recyclerChar.setVisibility(View.GONE);
                                        if (mRecyclerView != null) {
                                            // The adapter gets the selected type's settings from
                                            // classifyList, and every day row is expanded at once.
                                            DataTypeSettingReturn.DataListBean datamp = ModularizationUtils.getDataListBeasFromTypeId(typeId, ((ChartJournalActivity) mActivity).classifyList);
                                            mAdapter = new ExpandableItemAdapter(datamp, listWidth, getActivity(), mList, getPeople());
                                            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            mRecyclerView.setAdapter(mAdapter);
                                            mAdapter.expandAll();
                                        }
                                    } else {
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                        recyclerChar.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                recyclerChar.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                                if (mActivity instanceof ChartJournalActivity) {
                                    ((ChartJournalActivity) mActivity).setExportButton(false);
                                }
                            }
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            recyclerChar.setVisibility(View.GONE);
                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        recyclerChar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Rebuilds day groups from cached rows, skipping offline rows and rows without a record time.
     * Consecutive rows whose time formats to the same "yyyy-MM-dd" share a group, and a change of
     * day opens a new one. The grouping assumes time order: days A, A, B give groups of two and
     * one, but A, B, A give three groups. The result is stored in mReturn. With no input, mReturn
     * is returned unchanged, and an exception returns it before diaryList is assigned.
     */
    private GetModuleJournalListReturn initCache(List<ModuleJournalDateList>listDate) {
        try {
            if (listDate != null && listDate.size() > 0) {
                mReturn = new GetModuleJournalListReturn();
                List<ModuleJournalDateList> list = new ArrayList<>();
                List<ModuleJournalData> listData = new ArrayList<>();
                ModuleJournalDateList mModuleJournalDateList = new ModuleJournalDateList();
                for (int j = 0; j < listDate.size(); j++) {
                    List<ModuleJournalData> recordItems = listDate.get(j).getRecordItems();
                    String date = "";
                    int i = 0;
                    for (int z = 0; z < recordItems.size(); z++) {
                        if ("1".equals(recordItems.get(z).ifoffline)) {
                            continue;
                        }
                        String time = recordItems.get(z).getRecordTime();
                        if (!TextUtils.isEmpty(time)) {
                            ModuleJournalData moduleJournalData = recordItems.get(z);
                            // list and i restart for each entry of listDate, so only the last
                            // entry's groups reach diaryList. onUiRun only passes onRun's
                            // single-entry list.
                            if (TextUtils.isEmpty(date)) {
                                date = DateFormatUtil.customDateTime("yyyy-MM-dd", Long.parseLong(time));
                                list = new ArrayList<>();
                                listData = new ArrayList<>();
                                listData.add(moduleJournalData);
                                mModuleJournalDateList = new ModuleJournalDateList();
                                mModuleJournalDateList.setRecordItems(listData);
                                list.add(mModuleJournalDateList);
                            } else {
                                if (date.equals(DateFormatUtil.customDateTime("yyyy-MM-dd", Long.parseLong(time)))) {
                                    List<ModuleJournalData> recordData = list.get(i).getRecordItems();
                                    if (recordData != null && recordData.size() > 0) {
                                        list.get(i).getRecordItems().add(moduleJournalData);
                                    }
                                } else {
                                    i++;
                                    date = DateFormatUtil.customDateTime("yyyy-MM-dd", Long.parseLong(time));
                                    listData = new ArrayList<>();
                                    mModuleJournalDateList = new ModuleJournalDateList();
                                    listData.add(moduleJournalData);
                                    mModuleJournalDateList.setRecordItems(listData);
                                    list.add(mModuleJournalDateList);
                                }
                            }
                        }
                    }
                }
                mReturn.diaryList = list;
            }
        } catch (Exception e) {
            System.out.println("e = " + e);
            return mReturn;
        }
        return mReturn;
    }

    /**
     * Shows the member being viewed, stores the range and fills the range text. A preset reads as
     * the "lately" string, journal_days[mTimes] and the "days" string; a custom range shows
     * from/to dates on two lines.
     */
    private void initSelectPeople(String startDate, String endDate, String times) {
        // 显示用户
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + getPeople().avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(getPeople().genderNew), ImageLoadOptions.getImageLoadigListener());
        tvName.setText(getPeople().realname);
        mStartDate = startDate;
        mEndDate = endDate;
        mTimes = times;
        if (!StringUtil.isEmpty(mTimes)) {
            tvScreenTxt.setText(mActivity.getResources().getString(R.string.journal_screen_lately) + mActivity.getResources().getStringArray(R.array.journal_days)[Integer.valueOf(mTimes)] + mActivity.getResources().getString(R.string.journal_screen_days));
        } else {
            tvScreenTxt.setText(mActivity.getResources().getString(R.string.journal_screen_from) + DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mStartDate)) + "\n" + mActivity.getResources().getString(R.string.journal_screen_to) + DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mEndDate)));
        }
        // The name gets a dropdown arrow and opens the member picker only when the host lists more
        // than one family member or ifbtAdmini is "1", and the member was not reached by jump.
        // Hosts other than MyJournalActivity and ChartJournalActivity are treated as
        // DataChartActivity.
        if (mActivity instanceof MyJournalActivity) {
            if ((((MyJournalActivity) mActivity).familyMemberDataList != null && ((MyJournalActivity) mActivity).familyMemberDataList.size() > 1) || "1".equals(((MyJournalActivity) mActivity).ifbtAdmini)) {
                if (!getPeople().mIfFromJump) {
                    llPeople.setOnClickListener(this);
                    Drawable dra = getResources().getDrawable(R.drawable.down_arrow_green);
                    dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
                    tvName.setCompoundDrawables(null, null, dra, null);
                } else {
                    tvName.setCompoundDrawables(null, null, null, null);
                }
            } else {
                tvName.setCompoundDrawables(null, null, null, null);
            }
        } else if (mActivity instanceof ChartJournalActivity){
            if ((((ChartJournalActivity) mActivity).familyMemberDataList != null && ((ChartJournalActivity) mActivity).familyMemberDataList.size() > 1) || "1".equals(((ChartJournalActivity) mActivity).ifbtAdmini)) {
                if (!getPeople().mIfFromJump) {
                    llPeople.setOnClickListener(this);
                    Drawable dra = getResources().getDrawable(R.drawable.down_arrow_green);
                    dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
                    tvName.setCompoundDrawables(null, null, dra, null);
                } else {
                    tvName.setCompoundDrawables(null, null, null, null);
                }
            } else {
                tvName.setCompoundDrawables(null, null, null, null);
            }
        } else {
            if ((((DataChartActivity) mActivity).familyMemberDataList != null && ((DataChartActivity) mActivity).familyMemberDataList.size() > 1) || "1".equals(((DataChartActivity) mActivity).ifbtAdmini)) {
                if (!getPeople().mIfFromJump) {
                    llPeople.setOnClickListener(this);
                    Drawable dra = getResources().getDrawable(R.drawable.down_arrow_green);
                    dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
                    tvName.setCompoundDrawables(null, null, dra, null);
                } else {
                    tvName.setCompoundDrawables(null, null, null, null);
                }
            } else {
                tvName.setCompoundDrawables(null, null, null, null);
            }
        }
        // The avatar is hidden for a member reached by jump.
        if (getPeople().mIfFromJump) {
            ivAvatar.setVisibility(View.GONE);
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside ClickUtils' double-click window are ignored.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            // 多用户
            case R.id.llPeople:
                if (mActivity instanceof MyJournalActivity) {
                    ((MyJournalActivity) mActivity).showPop();
                } else if (mActivity instanceof ChartJournalActivity) {
                    ((ChartJournalActivity) mActivity).showPop();
                } else {
                    ((DataChartActivity) mActivity).showPop();
                }
                break;
            // Opens the range screen with the current bounds and preset. It is started from the
            // host activity with request code 1, so the result arrives at the host, not at this
            // fragment.
            case R.id.tvScreenTxt:
                intent = new Intent(mContext, ScreenDailyDigestActivity.class);
                intent.putExtra("startdate", mStartDate);
                intent.putExtra("enddate", mEndDate);
                intent.putExtra("times", mTimes);
                mContext.startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Returns the member's screen model from mMap, creating and storing one on first use. mMap
     * stays null until CharAdapter's click copies it from the host, so that assignment must come
     * first.
     */
    private JournalScreenModel getModel(String uid) {
        JournalScreenModel journalScreenModel = mMap.get(uid);
        if (journalScreenModel == null) {
            journalScreenModel = new JournalScreenModel();
            mMap.put(uid, journalScreenModel);
        }
        return journalScreenModel;
    }

    private Map<String, JournalScreenModel> mMap;

    /**
     * Returns the host's lifeMember, treating any host other than MyJournalActivity and
     * ChartJournalActivity as DataChartActivity. Each call also refreshes genderNew, which range
     * matching reads, mapping code "2" to "0".
     */
    private FamilyMemberData getPeople() {
        FamilyMemberData familyMemberData1 = null;
        if (mActivity instanceof MyJournalActivity) {
            familyMemberData1 = ((MyJournalActivity) mActivity).lifeMember;
        } else if (mActivity instanceof ChartJournalActivity){
            familyMemberData1 = ((ChartJournalActivity) mActivity).lifeMember;
        } else {
            familyMemberData1 = ((DataChartActivity) mActivity).lifeMember;
        }

        if ((familyMemberData1.genderNew).equals("2")) {
            genderNew = "0";
        } else {
            genderNew = familyMemberData1.genderNew;
        }

        return familyMemberData1;
    }

    /**
     * Vertical tab list of the tab's data types. The row whose typeId matches the fragment's is
     * highlighted and pushes that typeId to the host. Clicking a row selects it, remembers its
     * position for scrolling, redraws the list and reloads through initNet().
     */
    public class RightAdapter extends BaseQuickAdapter<DataTypeSettingReturn.DataListBean, BaseViewHolder> {

        public RightAdapter() {
            super(R.layout.life_right_adapter);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final DataTypeSettingReturn.DataListBean item) {

            QMUIVerticalTextView itemTextView = helper.getView(R.id.textViewItem);
            LinearLayout linearView = helper.getView(R.id.linearView);
            TextView tvMax = helper.getView(R.id.tvMax);

            // Names of six or more characters show the tvMax marker next to the name.
            if (!TextUtils.isEmpty(item.getName()) && item.getName().length() >= 6) {
                tvMax.setVisibility(View.VISIBLE);
            } else {
                tvMax.setVisibility(View.GONE);
            }

            boolean chineseLanguage = Utils.isChineseLanguage();
            // In Chinese, each character goes on its own line, e.g. "ABC" becomes "A\nB\nC" once
            // trim drops the final newline. Other languages show at most the first six characters
            // in vertical mode, with tvMax turned 90 degrees.
            if (chineseLanguage) {
                itemTextView.setMaxEms(12);
                itemTextView.setVerticalMode(false);
                tvMax.setRotation(0);
                if (TextUtils.isEmpty(item.getName())) {
                    itemTextView.setText("");
                } else {
                    String name = "";
                    for (int i = 0; i < item.getName().length(); i++) {
                        name += item.getName().charAt(i) + "\n";
                    }
                    if (name.endsWith("\n")) {
                        name.substring(0, name.length() - 1);
                    }
                    itemTextView.setText(name.trim());
                }
            } else {
                tvMax.setRotation(90);
                if (TextUtils.isEmpty(item.getName())) {
                    itemTextView.setText("");
                } else {
                    if (item.getName().length() >= 6) {
                        itemTextView.setText(item.getName().substring(0, 6));
                    } else {
                        itemTextView.setText(item.getName());
                    }
                    itemTextView.setVerticalMode(true);
                }
            }

            if (typeId.equals(item.getTypeId())) {
                typeId = item.getTypeId();
                ((ChartJournalActivity) mContext).typeId = typeId;
                linearView.setBackgroundResource(R.drawable.shape_life_journal_half_radius_selected_9);
                itemTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                tvMax.setTextColor(getResources().getColor(R.color.white));
            } else {
                linearView.setBackgroundResource(R.drawable.shape_life_journal_half_radius_9);
                itemTextView.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                tvMax.setTextColor(getResources().getColor(R.color.edit_color));
            }

            linearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeId = item.getTypeId();
                    ((ChartJournalActivity) mContext).typeId = typeId;
                    adapterPosition = helper.getAdapterPosition();
                    notifyDataSetChanged();
                    // Because initNet() sets the gate to 1 first, a tab click starts a load even
                    // while another one is running.
                    initNet();
                }
            });
        }
    }
    /**
     * Returns the host's selected tab index (mSelectFragmentId), treating any host other than
     * MyJournalActivity as ChartJournalActivity. Its side effects matter as much as the result.
     * For a jumped member it sets ifisolation "1" and societyId from ChartJournalActivity;
     * otherwise it sets "0" and the chat object's main society. Through getPeople it also
     * refreshes genderNew. On an exception it returns the index read so far, 0 if the first cast
     * failed.
     */
    private int getPos() {
        int pos = 0;
        try {
            if (mActivity instanceof MyJournalActivity) {
                pos = ((MyJournalActivity) mActivity).mSelectFragmentId;
            } else {
                pos = ((ChartJournalActivity) mActivity).mSelectFragmentId;
            }
            if (getPeople().mIfFromJump) {
                societyId = ((ChartJournalActivity) mActivity).societyId;
                ifisolation = "1";
            } else {
                ifisolation = "0";
                societyId = ChatHelperUtils.getChatObject().getMainsocietyId();
            }
        } catch (Exception e) {
            return pos;
        }
        return pos;
    }

    public String getTypeId() {
        return typeId == null ? "" : typeId;
    }

    /**
     * Selects a type from outside. It resets the scroll row and forwards the given value to the
     * host unchanged. When the value is null or empty, it picks the first type of the current tab
     * if the tab has any. Exceptions are swallowed, leaving typeId empty.
     */
    public void setTypeId(String typeId) {
        adapterPosition = 0;
        this.typeId = typeId == null ? "" : typeId;

        if (mActivity instanceof MyJournalActivity)  {
            ((MyJournalActivity) mContext).typeId = typeId;
        } else {
            ((ChartJournalActivity) mContext).typeId = typeId;
        }
        try {
            if (TextUtils.isEmpty(typeId)) {
                List<DataTypeSettingReturn.DataListBean> dataListBeans = null;
                dataListBeans = ((ChartJournalActivity) mActivity).classifyList.get(getPos());
                if (noList()) {
                    return;
                }
                this.typeId = dataListBeans.get(0).getTypeId();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the expandable list with one top-level row per record instead of per day. Each row
     * gets the record's own time and timezone, canTime "1", the type's name and first unit, and
     * the record as its only child.
     */
    private ArrayList<MultiItemEntity> getDateList() {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        try {
            String itemTitle = "";
            String unit = "";
            for (int i = 0; i < dataTypesBeans.size(); i++) {
                if (typeId.equals(dataTypesBeans.get(i).getTypeId())) {
                    itemTitle = dataTypesBeans.get(i).getName();
                    typeId = dataTypesBeans.get(i).getTypeId();
                    if (dataTypesBeans.get(i).getItemList().size() > 0) {
                        unit = dataTypesBeans.get(i).getItemList().get(0).getUnitText();
                        List<DataTypeSettingReturn.DataListBean.ItemListBean> itemList = dataTypesBeans.get(i).getItemList();
                        for (int c = 0; c < itemList.size(); c++) {
                            String type = itemList.get(c).getItemType();
                            if ("9".equals(type)) {
                                formulaCompute = itemList.get(c).getFormulaCompute();
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            // the first record that has items decides whether records are listed one by one
            boolean isIf = false;
            for (int i = 0; i < mDatas.size(); i++) {
                List<ModuleJournalData> recordItems = mDatas.get(i).getRecordItems();
                if (isIf) {
                    break;
                }

                for (int j = 0; j < recordItems.size() && !isIf; j++) {
                    ModuleJournalData moduleJournalData = recordItems.get(j);
                    List<ModuleJournalDataItem> itemList = moduleJournalData.getItemList();
                    String recordTime = moduleJournalData.getRecordTime();
                    for (int y = 0; y < itemList.size(); y++) {
                        if (formulaCompute != null) {
                            itemList.get(y).formulaCompute = formulaCompute;
                        }

                        // The per-record layout applies only if that first record has a record
                        // time, ifContainsDayTotal "0" and dataType "1" or "3". Any other case
                        // returns an empty list, so onUiRun falls back to generateData. Records
                        // without items are passed over.
                        if (TextUtils.isEmpty(recordTime) || !"0".equals(moduleJournalData.ifContainsDayTotal) || (!"1".equals(moduleJournalData.getDataType()) && !"3".equals(moduleJournalData.getDataType()))) {
                            return new ArrayList<>();
                        }
                        isIf = true;
                    }
                }
            }

            for (int i = 0; i < mDatas.size(); i++) {
                List<ModuleJournalData> recordItems = mDatas.get(i).getRecordItems();
                for (int j = 0; j < recordItems.size(); j++) {
                    ModuleJournalData moduleJournalData = recordItems.get(j);
                    String timezonesec = moduleJournalData.getTimezonesec();
                    Level0Item item = new Level0Item(mDatas.get(i).getTitle(), mDatas.get(i).getDayTotal(), mDatas.get(i).getUnit(), mDatas.get(i).getRecordDate(), "");
                    item.unit = unit;
                    item.title = itemTitle;
                    item.timezonesec = timezonesec;
                    item.recordDate = moduleJournalData.getRecordTime();
                    item.canTime = "1";
                    moduleJournalData.setTypeId(typeId);
                    ModuleJournalData subItem = moduleJournalData;
                    Level1Item level1Item = new Level1Item(subItem);
                    item.addSubItem(level1Item);
                    res.add(item);
                }

            }
        } catch (Exception e) {
            return res;
        }
        return res;
    }

    /**
     * True when the current tab of ChartJournalActivity has no data types, or when the lookup
     * throws, as with another host or a tab index beyond classifyList. Loading and charting stop
     * on true.
     */
    private boolean noList() {
        boolean mData = true;
        try {
            List<DataTypeSettingReturn.DataListBean> dataListBeans = ((ChartJournalActivity) mActivity).classifyList.get(getPos());
            if (dataListBeans != null && dataListBeans.size() > 0) {
                mData = false;
            }
        } catch (Exception e) {
            return mData;
        }
        return mData;
    }

    /**
     * One trend chart per series, with a title and unit, a standard-range caption, a line colour,
     * and a tap that opens MyJournalActivity.
     */
    public class CharAdapter extends BaseQuickAdapter<ManiualTrendModel, BaseViewHolder> {

        public CharAdapter() {
            super(R.layout.char_adapter);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ManiualTrendModel item) {
            ManualTrendView manualTrendView = helper.getView(R.id.manualTrendView);
            final TextView textViewName = helper.getView(R.id.textViewName);
            TextView textViewUintName = helper.getView(R.id.textViewUnit);
            final TextView textViewStandard = helper.getView(R.id.textViewStandard);

            textViewName.setText(item.itemName);
            // The unit is appended to the name in full-width parentheses, e.g. name "Weight" and
            // unit "kg" show "Weight（kg）". The separate unit view is only ever cleared.
            if (TextUtils.isEmpty(item.unit)) {
                textViewUintName.setText("");
            } else {
                textViewName.setText(item.itemName + "（" + item.unit + "）");
            }

            // Caption from the series' range bean. Type "0" is one range for everyone, and type
            // "1" has entries with gender "0" and "1", labelled man and woman. For type "0", min
            // 3.9 and max 6.1 with unit "mmol/L" read as the reference text plus "3.9-6.1mmol/L".
            // Only a minimum gives ">3.9" and only a maximum gives "<6.1".
            DataTypeSettingReturn.DataListBean.ItemListBean.StandardRangsBean standardRangsBean = item.standardRangsBean;
            String refer = getResources().getString(R.string.ua_standard_range);
            if (standardRangsBean != null) {
                List<DataTypeSettingReturn.DataListBean.ItemListBean.StandardRangsBean.RangBean> rang = standardRangsBean.getRang();
                if (rang != null && rang.size() > 0) {
                    textViewStandard.setVisibility(View.VISIBLE);
                    String minFema = "";
                    String maxFema = "";
                    String minMale = "";
                    String maxMale = "";
                    // For each gender, only the last entry read is kept.
                    for (int i = 0; i < rang.size(); i++) {
                        if (standardRangsBean.getType().equals("0")) {
                            minMale = rang.get(i).getStandardMin();
                            maxMale = rang.get(i).getStandardMax();
                        } else if (standardRangsBean.getType().equals("1")) {
                            if (rang.get(i).getGender().equals("0")) {
                                minMale = rang.get(i).getStandardMin() == null ? "" : rang.get(i).getStandardMin();
                                maxMale = rang.get(i).getStandardMax() == null ? "" : rang.get(i).getStandardMax();
                            } else if (rang.get(i).getGender().equals("1")) {
                                minFema = rang.get(i).getStandardMin() == null ? "" : rang.get(i).getStandardMin();
                                maxFema = rang.get(i).getStandardMax() == null ? "" : rang.get(i).getStandardMax();
                            }
                        }
                    }

                    if (standardRangsBean.getType().equals("0")) {
                        if (!TextUtils.isEmpty(minMale) && !TextUtils.isEmpty(maxMale)) {
                            textViewStandard.setText(refer + minMale + "-" + maxMale + (TextUtils.isEmpty(item.unit) ? "" : item.unit));
                        } else if (!TextUtils.isEmpty(minMale)) {
                            textViewStandard.setText(refer + ">" + minMale + (TextUtils.isEmpty(item.unit) ? "" : item.unit));
                        } else if (!TextUtils.isEmpty(maxMale)) {
                            textViewStandard.setText(refer + "<" + maxMale + (TextUtils.isEmpty(item.unit) ? "" : item.unit));
                        }
                    }
                    else if (standardRangsBean.getType().equals("1")) {
                        // Type "1" first writes one-sided bounds for each gender, joining the two
                        // with a comma. When both bounds exist for a gender, the min-max form
                        // below replaces that text.
                        if (!TextUtils.isEmpty(minMale)) {
                            textViewStandard.setText(refer + getResources().getString(R.string.man) + ">" + minMale + (TextUtils.isEmpty(item.unit) ? "" : item.unit));
                        } else if (!TextUtils.isEmpty(maxMale)) {
                            textViewStandard.setText(refer + getResources().getString(R.string.man) + "<" + maxMale + (TextUtils.isEmpty(item.unit) ? "" : item.unit));
                        }

                        if (!TextUtils.isEmpty(minFema)) {
                            if (TextUtils.isEmpty(textViewStandard.getText())) {
                                textViewStandard.setText(refer + getResources().getString(R.string.woman) + ">" + minFema + (TextUtils.isEmpty(item.unit) ? "" : item.unit));
                            } else {
                                textViewStandard.setText(textViewStandard.getText().toString() + "," + getResources().getString(R.string.woman) + ">" + minFema + (TextUtils.isEmpty(item.unit) ? "" : item.unit));
                            }
                        } else if (!TextUtils.isEmpty(maxFema)) {
                            if (TextUtils.isEmpty(textViewStandard.getText())) {
                                textViewStandard.setText(refer + getResources().getString(R.string.woman) + "<" + maxFema + (TextUtils.isEmpty(item.unit) ? "" : item.unit));
                            } else {
                                textViewStandard.setText(textViewStandard.getText().toString() + "," + getResources().getString(R.string.woman) + "<" + maxFema + (TextUtils.isEmpty(item.unit) ? "" : item.unit));
                            }
                        }

                        if (!TextUtils.isEmpty(minMale) && !TextUtils.isEmpty(maxMale) && !TextUtils.isEmpty(minFema) && !TextUtils.isEmpty(maxFema)) {
                            textViewStandard.setText(refer + getResources().getString(R.string.man) + minMale + "-" + maxMale + (TextUtils.isEmpty(item.unit) ? "" : item.unit) + "," + getResources().getString(R.string.woman) + minFema + "-" + maxFema + (TextUtils.isEmpty(item.unit) ? "" : item.unit));
                        } else if (!TextUtils.isEmpty(minMale) && !TextUtils.isEmpty(maxMale)) {
                            textViewStandard.setText(refer + getResources().getString(R.string.man) + minMale + "-" +  maxMale + (TextUtils.isEmpty(item.unit) ? "" : item.unit));
                        } else if (!TextUtils.isEmpty(minFema) && !TextUtils.isEmpty(maxFema)) {
                            textViewStandard.setText(getResources().getString(R.string.woman) + minFema + "-" + maxFema + (TextUtils.isEmpty(item.unit) ? "" : item.unit));
                        }
                    }
                } else {
                    textViewStandard.setVisibility(View.GONE);
                }
            } else {
                textViewStandard.setVisibility(View.GONE);
            }

            // Line colours cycle through five colours by position, e.g. row 7 gives 7 % 5 = 2 and
            // record_color3.
            int i = helper.getAdapterPosition() % 5;
            if (i == 0) {
                manualTrendView.setDataLineColor(getResources().getColor(R.color.record_color1));
            } else if (i == 1) {
                manualTrendView.setDataLineColor(getResources().getColor(R.color.record_color2));
            } else if (i == 2) {
                manualTrendView.setDataLineColor(getResources().getColor(R.color.record_color3));
            } else if (i == 3) {
                manualTrendView.setDataLineColor(getResources().getColor(R.color.record_color4));
            } else if (i == 4) {
                manualTrendView.setDataLineColor(getResources().getColor(R.color.record_color5));
            }

            // Feeds the series to the chart and then moves the chart to its end.
            manualTrendView.reflash(item);
            manualTrendView.moveEnd();

            // On a chart tap, the current range is saved under the member's uid in the host's
            // mMap. MyJournalActivity is then started with request code 5, carrying that map, the
            // host's member objects, tab index, admin flag, typeId, societyId and classifyList.
            // The extras are read from ChartJournalActivity fields even outside the instanceof
            // block, so this tap expects that host.
            manualTrendView.registerOnClickListener(new ManualTrendView.OnClickListener() {
                @Override
                public void onclick() {
                    Intent intent;

                    if (mActivity instanceof ChartJournalActivity) {
                        mMap = ((ChartJournalActivity) mActivity).mMap;
                        getModel(getPeople().uid).mLifeStartDate = mStartDate;
                        getModel(getPeople().uid).mLifeEndDate = mEndDate;
                        getModel(getPeople().uid).mLifeTimes = mTimes;
                        ((ChartJournalActivity) mContext).typeId = typeId;
                    }

                    intent = new Intent(getActivity(), MyJournalActivity.class);
                    intent.putExtra("mJournalScreenModel", new SerializableMap(((ChartJournalActivity) mActivity).mMap));
                    intent.putExtra("bpMember", ((ChartJournalActivity) mActivity).bpMember);
                    intent.putExtra("bgMember", ((ChartJournalActivity) mActivity).bgMember);
                    intent.putExtra("bfMember", ((ChartJournalActivity) mActivity).bfMember);
                    intent.putExtra("uaMember", ((ChartJournalActivity) mActivity).uaMember);
                    intent.putExtra("ecgMember", ((ChartJournalActivity) mActivity).ecgMember);
                    intent.putExtra("lifeMember", ((ChartJournalActivity) mActivity).lifeMember);
                    intent.putExtra("ddMember", ((ChartJournalActivity) mActivity).ddMember);
                    intent.putExtra("boMember", ((ChartJournalActivity) mActivity).boMember);
                    intent.putExtra("mSelectFragmentId", ((ChartJournalActivity) mContext).mSelectFragmentId);
                    intent.putExtra("ifbtAdmini", ((ChartJournalActivity) mContext).ifbtAdmini);
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("societyId", societyId);
                    intent.putExtra("moduledata", (Serializable) ((ChartJournalActivity) mActivity).classifyList);
                    getActivity().startActivityForResult(intent, 5);
                }
            });
        }
    }

    /**
     * 将字符串转为时间戳
     *
     * @param time    需要转化的时间
     * @param pattern 时间格式
     * @return long
     */
    public static long getStringToDate(String time, String pattern) {
        // Parses the text with the given pattern in the default locale and timezone. If parsing
        // fails, the stack trace is printed and the current time is returned, since date starts as
        // new Date().
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
