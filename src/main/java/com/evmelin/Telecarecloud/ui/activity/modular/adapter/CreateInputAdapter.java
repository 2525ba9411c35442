/*
 * Drives a ListView form whose rows come from a list of item definitions. Each item type string
 * from "1" to "9" shows one section: numeric text, an hour-and-minute value, a date-time, a date,
 * free text, two kinds of choice row that start a picker activity, a photo grid, or a computed
 * result. The constructor turns each stored value into display text in valueMap. getView binds
 * rows and keeps valueMap current as the user types or picks, and getValue hands the map back.
 * Choice and photo rows remember the pending row in fields, which singleItem, moreItem or addUrl
 * later read. Computed rows are tracked in formulaMap so they refresh when the rows they depend on
 * change.
 */
package com.evmelin.Telecarecloud.ui.activity.modular.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.ui.activity.diary.DiaryPhotoSelectActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.DrugMultiSelectActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.view.JournalSportLengthPopWindow;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.PoPictureChangeIconActivity;
import com.evmelin.Telecarecloud.ui.activity.modular.CreateInputActivity;
import com.evmelin.Telecarecloud.ui.activity.modular.CreateInputUtils;
import com.evmelin.Telecarecloud.ui.activity.modular.NonScrollGridView;
import com.evmelin.Telecarecloud.ui.activity.modular.NumberDecimalFilter;
import com.evmelin.Telecarecloud.ui.activity.modular.SingleSelectToolActivity;
import com.evmelin.Telecarecloud.ui.view.timewindow.DiaryTimePickerPopWindow;
import com.evmelin.Telecarecloud.ui.view.timewindow.JournalScreenTimePickerPopWindow;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Read-only mode is the case where source equals "3" or ifedit equals "0". It is checked again on
 * every bind and every click, so setNetWork can switch it at any time. An item whose type matches
 * none of "1" to "9" shows no section at all.
 */
public class CreateInputAdapter extends BaseAdapter {
    /**
     * Compared with "3" to make every row read-only. setNetWork replaces it and then rebinds.
     */
    private String source;
    private Context mContext;
    /**
     * Title widths in pixels. They are computed once in the constructor and applied only when a
     * row view is first inflated, not on each bind.
     */
    private int listWidth53;
    private int listWidth21;
    /**
     * Backing list. getView positions index into it, and these same bean objects serve as the keys
     * of valueMap and formulaMap.
     */
    private List<DataTypeSettingReturn.DataListBean.ItemListBean> mResponse;
    private String ifedit;
    /**
     * Pending choice state. The click on a type 6 or 7 row sets it before the picker starts, and
     * singleItem and moreItem read it back afterwards.
     */
    private DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean selectBean;
    private DataTypeSettingReturn.DataListBean.ItemListBean itemBean;
    private TextView textViewSixContent;
    private TextView textViewSevenContent;
    /**
     * 1 when the pending choice came from a type 6 row, 2 when it came from a type 7 row, and 0
     * before any click. While it is 0, neither singleItem nor moreItem writes anything.
     */
    private int select = 0;
    /**
     * Current display value per item, kept in list order. The constructor gives every item an
     * entry. Pickers, watchers and formulas replace an entry with a new CreateInputData rather
     * than editing it, and replacing a key keeps its place in the order.
     */
    private LinkedHashMap<DataTypeSettingReturn.DataListBean.ItemListBean, CreateInputData> valueMap = new LinkedHashMap<>();
    /**
     * Maps each bound type 9 item to the TextView that shows its result, so an input change can
     * rewrite the result without a rebind. getView keeps each recycled TextView held by at most
     * one item.
     */
    private LinkedHashMap<DataTypeSettingReturn.DataListBean.ItemListBean, TextView> formulaMap = new LinkedHashMap<>();
    /**
     * Photo grid and add button of the most recent photo click or grid callback. addUrl writes its
     * results into these.
     */
    private NonScrollGridView mGridView;
    private TextView noTextView;
    /**
     * Photo limit of the pending grid. It is 9 when the item's imgMax is empty.
     */
    private int imageMax;
    /**
     * After the constructor these hold formula parameter item ids. getView swaps one of them for
     * the stored value of the matching item when that row binds, and the watchers and addTime
     * overwrite them with entered values.
     */
    private String paramHeight = "";
    private String paramWeight = "";
    private String recodeTime = "";
    /**
     * Lists of the pending photo row. After a photo click they are the very list objects stored in
     * valueMap, when that row has stored lists, so appending to them in addUrl changes that row's
     * stored value in place.
     */
    private List<String> fileUrl = new ArrayList<>();
    private List<String> netUrl = new ArrayList<>();
    /**
     * Display patterns. The constructor switches both to numeric year-first forms when
     * Utils.isChineseLanguage is true. setSleepDuration parses with the date-time pattern, so the
     * stored text and the parsing always use the same pattern.
     */
    private String dateFormatYMD = "MMM. dd, yyyy";
    private String dateFormatYMDHM = "MMM. dd, yyyy HH:mm";
    private ListView listView;

    /**
     * Builds a valueMap entry for every item before the first bind, so the later valueMap.get
     * calls in getView and in the click handlers find an entry for any item in the list. timeZone
     * is used only here, to format stored epoch values.
     */
    public CreateInputAdapter(String ifedit, String timeZone, int width, ListView listView, Context context, String source, List<DataTypeSettingReturn.DataListBean.ItemListBean> response) {
        if (Utils.isChineseLanguage()) {
            dateFormatYMD = "yyyy/MM/dd";
            dateFormatYMDHM = "yyyy/MM/dd HH:mm";
        }
        this.mContext = context;
        this.mResponse = response;
        this.source = source;
        this.listView = listView;
        this.ifedit = ifedit;
        // For a width of 1080, listWidth53 is 1080*3/5 = 648 minus 30dp in pixels, and listWidth21
        // is 540 minus 38dp.
        listWidth53 = width * 3 / 5 - DensityUtil.dip2px(mContext, 30);
        listWidth21 = width / 2 - DensityUtil.dip2px(mContext, 38);
        // Types 3 and 4 hold epoch milliseconds, formatted in timeZone. Type 8 holds
        // comma-separated photo paths. Type 2 and formula "2" values go through
        // CreateInputUtils.getSleepTime. Types 1, 5, 6, 7 and formula "1" keep the raw value as
        // content.
        for (int i = 0; i < response.size(); i++) {
            CreateInputData data = new CreateInputData();
            if (!response.get(i).getItemValue().isEmpty()) {
                data.setContent(response.get(i).getItemValue());
                if (response.get(i).getItemType().equals("2")) {
                    if (response.get(i).getItemValue().isEmpty()) {
                        data.setContent("");
                    } else {
                        data.setContent(CreateInputUtils.getSleepTime(response.get(i).getItemValue(), mContext));
                    }
                } else if (response.get(i).getItemType().equals("3")) {
                    if (response.get(i).getItemValue().isEmpty()) {
                        data.setContent("");
                    } else {
                        data.setContent(DateFormatUtil.ZoneTimeConvertString(dateFormatYMDHM, Long.parseLong(response.get(i).getItemValue()), timeZone));
                    }
                } else if (response.get(i).getItemType().equals("4")) {
                    if (response.get(i).getItemValue().isEmpty()) {
                        data.setContent("");
                    } else {
                        data.setContent(DateFormatUtil.ZoneTimeConvertString(dateFormatYMD, Long.parseLong(response.get(i).getItemValue()), timeZone));
                    }
                } else if (response.get(i).getItemType().equals("8")) {
                    // For example, "/hc/1.png,/storage/2.png" gives one net entry and one file
                    // entry. Each item gets its own pair of lists here; the adapter's fileUrl and
                    // netUrl fields are left untouched.
                    List<String> datas = Arrays.asList(response.get(i).getItemValue().split(","));
                    List<String> fileUrl = new ArrayList<>();
                    List<String> netUrl = new ArrayList<>();
                    for (int j = 0; j < datas.size(); j++) {
                        // Pieces starting with http, /be or /hc count as remote. Everything else
                        // goes to fileUrl, including an empty piece produced by two commas in a
                        // row.
                        if (datas.get(j).startsWith("http") || datas.get(j).startsWith("https") || datas.get(j).startsWith("/be") || datas.get(j).startsWith("/hc")) {
                            netUrl.add(datas.get(j));
                        } else {
                            fileUrl.add(datas.get(j));
                        }
                    }
                    data.setNetUrl(netUrl);
                    data.setFileUrl(fileUrl);
                } else if (response.get(i).getItemType().equals("9")) {
                    if (!TextUtils.isEmpty(response.get(i).getItemValue())) {
                        // Formula "1" reads its two input item ids from params 0 and 1. Formula
                        // "2" reads its reference time item id from params 1. Every type 9 item
                        // therefore needs a formula and enough params, whether or not it has a
                        // value.
                        if (response.get(i).getFormulaCompute().getFormula().equals("1")) {
                            paramHeight = response.get(i).getFormulaCompute().getParams().get(0).getParamId();
                            paramWeight = response.get(i).getFormulaCompute().getParams().get(1).getParamId();
                            data.setContent(response.get(i).getItemValue());
                        } else if (response.get(i).getFormulaCompute().getFormula().equals("2")) {
                            recodeTime = response.get(i).getFormulaCompute().getParams().get(1).getParamId();
                            if (!response.get(i).getItemValue().isEmpty()) {
                                data.setContent(CreateInputUtils.getSleepTime(response.get(i).getItemValue(), mContext));
                            } else {
                                data.setContent("");
                            }
                        }
                    }
                }
            } else {
                // An empty type 9 item still registers its parameter ids, so its result can be
                // computed later from the input rows. Its content stays empty until then.
                if (response.get(i).getItemType().equals("9")) {
                    if (TextUtils.isEmpty(response.get(i).getItemValue())) {
                        if (response.get(i).getFormulaCompute().getFormula().equals("1")) {
                            paramHeight = response.get(i).getFormulaCompute().getParams().get(0).getParamId();
                            paramWeight = response.get(i).getFormulaCompute().getParams().get(1).getParamId();
                            data.setContent(response.get(i).getItemValue());
                        } else if (response.get(i).getFormulaCompute().getFormula().equals("2")) {
                            recodeTime = response.get(i).getFormulaCompute().getParams().get(1).getParamId();
                            if (!response.get(i).getItemValue().isEmpty()) {
                                data.setContent(CreateInputUtils.getSleepTime(response.get(i).getItemValue(), mContext));
                            } else {
                                data.setContent("");
                            }
                        }
                    }
                }
            }
            valueMap.put(response.get(i), data);
        }
    }

    /**
     * Changing source can switch read-only mode on or off. notifyDataSetChanged rebinds every
     * visible row, so focus, enabled state, colours and arrows follow the new mode.
     */
    public void setNetWork(String source) {
        this.source = source;
        notifyDataSetChanged();
    }


    /**
     * Value holder stored in valueMap: text content, an optional option value in itemId, and photo
     * lists. The getters never return null. A null string reads as "", and a null list reads as a
     * new empty list that is not stored back, so anything added to that list is lost.
     */
    public class CreateInputData {
        List<String> fileUrl;
        List<String> netUrl;
        String content;
        String itemId;

        public String getItemId() {
            return itemId == null ? "" : itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId == null ? "" : itemId;
        }

        public List<String> getFileUrl() {
            return fileUrl == null ? new ArrayList<>() : fileUrl;
        }

        public void setFileUrl(List<String> fileUrl) {
            this.fileUrl = fileUrl;
        }

        public List<String> getNetUrl() {
            return netUrl == null ? new ArrayList<>() : netUrl;
        }

        public void setNetUrl(List<String> netUrl) {
            this.netUrl = netUrl;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content == null ? "" : content;
        }
    }

    /**
     * Takes a reference date-time in the display format and recomputes every bound formula "2"
     * row. Each row's later time is the current content of the item named by its params 1. Only
     * rows already bound are in formulaMap, so unbound formula rows keep their old value.
     */
    public void addTime(String recodeTime) {
        this.recodeTime = recodeTime;
        Iterator<DataTypeSettingReturn.DataListBean.ItemListBean> iterator = formulaMap.keySet().iterator();
        while (iterator.hasNext()) {
            DataTypeSettingReturn.DataListBean.ItemListBean next = iterator.next();
            TextView tv = formulaMap.get(next);
            if (next.getFormulaCompute().getFormula().equals("2")) {
                Iterator<DataTypeSettingReturn.DataListBean.ItemListBean> itTime = valueMap.keySet().iterator();
                while (itTime.hasNext()) {
                    DataTypeSettingReturn.DataListBean.ItemListBean bean = itTime.next();
                    // The inner scan covers all of valueMap for each formula row. Several items
                    // can match only if item ids repeat, and then the last match's result is what
                    // stays.
                    if (next.getFormulaCompute().getParams().get(1).getParamId().equals(bean.getItemId())) {
                        setSleepDuration(tv, next, valueMap.get(bean).getContent());
                    }
                }
            }
        }
    }

    /**
     * Meant to run after the photo picker started by a type 8 add click has returned, because that
     * click set mGridView, noTextView and the fileUrl and netUrl fields. type 0 replaces both
     * lists. Any other type appends the new file paths and keeps netUrl as it is.
     */
    public void addUrl(int type, List<String> fileUrl, List<String> netUrl) {
        if (type == 0) {
            this.fileUrl = fileUrl;
            this.netUrl = netUrl;
        } else {
            this.fileUrl.addAll(fileUrl);
        }
        // The add button ends up hidden in read-only mode or once files plus remote photos reach
        // imageMax, and visible otherwise. For example, imageMax 9 with 6 files and 3 remote
        // photos gives 9, so the button is hidden.
        if (noTextView != null) {
            if ((this.fileUrl.size() + this.netUrl.size()) >= imageMax) {
                noTextView.setVisibility(View.GONE);
            } else {
                noTextView.setVisibility(View.VISIBLE);
            }
            if (source.equals("3") || ifedit.equals("0") || (this.fileUrl.size() + this.netUrl.size()) >= imageMax) {
                noTextView.setVisibility(View.GONE);
            } else {
                noTextView.setVisibility(View.VISIBLE);
            }
        }
        // Rebinds the grid to the new lists and remeasures its height inside the non-scrolling
        // list row. It then stores a fresh value for the grid's item so getValue reports the new
        // photos.
        if (mGridView != null) {
            CreateGridAdapter adapter = (CreateGridAdapter) mGridView.getAdapter();
            // The callback passed to the grid adapter can hand back a different grid and button,
            // and the pending fields follow them.
            adapter.updateData(source.equals("3") || ifedit.equals("0") ? "3" : "0", this.fileUrl, this.netUrl, mGridView, noTextView, new CreateGridAdapter.OnSelectAdapter() {
                @Override
                public void getGrid(NonScrollGridView view, TextView tv) {
                    mGridView = view;
                    noTextView = tv;
                }
            });
            mGridView.setAdapter(adapter);
            Utils.setListViewHeightBasedOnChildren2(mGridView, 3);
            // The grid's tag is the type 8 item set in getView, which makes it the valueMap key
            // for these photos.
            DataTypeSettingReturn.DataListBean.ItemListBean itemListBean = (DataTypeSettingReturn.DataListBean.ItemListBean) mGridView.getTag();
            CreateInputData data = new CreateInputData();
            data.setFileUrl(this.fileUrl);
            data.setNetUrl(this.netUrl);
            valueMap.put(itemListBean, data);
        }
    }

    /**
     * Applies the option at position from the pending select bean to the row remembered by the
     * last type 6 or 7 click. The label becomes the content and the option value goes into itemId.
     * This must follow such a click, which sets selectBean, itemBean and the target view, and
     * position must lie inside the options list.
     */
    public void singleItem(int position) {
        List<DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean> optionsBeans = selectBean.getOptions();
        if (select == 1 && valueMap != null) {

            CreateInputData data = new CreateInputData();
            data.setContent(optionsBeans.get(position).getLabel());
            data.setItemId(optionsBeans.get(position).getValue());
            valueMap.put(itemBean, data);
            textViewSixContent.setText(optionsBeans.get(position).getLabel());
        } else if (select == 2 && valueMap != null) {
            CreateInputData data = new CreateInputData();
            data.setContent(optionsBeans.get(position).getLabel());
            data.setItemId(optionsBeans.get(position).getValue());
            valueMap.put(itemBean, data);
            textViewSevenContent.setText(optionsBeans.get(position).getLabel());
        }
    }

    /**
     * Stores a label string as the pending row's content, with no option value, and shows it. It
     * relies on the same earlier click as singleItem; while select is 0 it writes nothing.
     */
    public void moreItem(String label) {
        if (select == 1 && valueMap != null) {
            CreateInputData data = new CreateInputData();
            data.setContent(label);
            valueMap.put(itemBean, data);
            textViewSixContent.setText(label);
        } else if (select == 2 && valueMap != null) {
            CreateInputData data = new CreateInputData();
            data.setContent(label);
            valueMap.put(itemBean, data);
            textViewSevenContent.setText(label);
        }
    }

    /**
     * Returns the live map, not a copy. Entries keep the order in which the constructor added
     * items, even after they are replaced.
     */
    public LinkedHashMap<DataTypeSettingReturn.DataListBean.ItemListBean, CreateInputData> getValue() {
        return valueMap;
    }

    @Override
    public int getCount() {
        return mResponse.size();
    }

    @Override
    public Object getItem(int position) {
        return mResponse.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever the list changes.
        return position;
    }

    /**
     * Inflates the nine sections and caches their views once per recycled row view. On every bind
     * it hides them all and shows only the section for the current item's type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.create_in_put_adapter, null);
            holder.includeOne = convertView.findViewById(R.id.includeOne);
            holder.textViewOneTitle = convertView.findViewById(R.id.textViewOneTitle);
            holder.textViewOneUnit = convertView.findViewById(R.id.textViewOneUnit);
            holder.editOneText = convertView.findViewById(R.id.editOneText);
            holder.textViewOneMust = convertView.findViewById(R.id.textViewOneMust);

            // Widths are set only when a view is inflated, not on each bind, so they depend solely
            // on the width passed to the constructor and the language test.
            holder.textViewOneTitle.setWidth(listWidth53);

            holder.includeTwo = convertView.findViewById(R.id.includeTwo);
            holder.textViewTwoMust = convertView.findViewById(R.id.textViewTwoMust);
            holder.textViewTwoTitle = convertView.findViewById(R.id.textViewTwoTitle);
            holder.textViewTwoContent = convertView.findViewById(R.id.textViewTwoContent);

            holder.textViewTwoTitle.setWidth(listWidth21);

            holder.includeThree = convertView.findViewById(R.id.includeThree);
            holder.textViewThreeMust = convertView.findViewById(R.id.textViewThreeMust);
            holder.textViewThreeTitle = convertView.findViewById(R.id.textViewThreeTitle);
            holder.textViewThreeContent = convertView.findViewById(R.id.textViewThreeContent);

            holder.textViewThreeTitle.setWidth(listWidth21);

            holder.includeFour = convertView.findViewById(R.id.includeFour);
            holder.textViewFourMust = convertView.findViewById(R.id.textViewFourMust);
            holder.textViewFourTitle = convertView.findViewById(R.id.textViewFourTitle);
            holder.textViewFourContent = convertView.findViewById(R.id.textViewFourContent);

            holder.textViewFourTitle.setWidth(listWidth21);

            holder.includeFive = convertView.findViewById(R.id.includeFive);
            holder.textViewFiveMust = convertView.findViewById(R.id.textViewFiveMust);
            holder.textViewFiveTitle = convertView.findViewById(R.id.textViewFiveTitle);
            holder.editTextFive = convertView.findViewById(R.id.editTextFive);
            holder.textViewFiveWordNumber = convertView.findViewById(R.id.textViewFiveWordNumber);

            holder.includeSix = convertView.findViewById(R.id.includeSix);
            holder.textViewSixMust = convertView.findViewById(R.id.textViewSixMust);
            holder.textViewSixTitle = convertView.findViewById(R.id.textViewSixTitle);
            holder.textViewSixContent = convertView.findViewById(R.id.textViewSixContent);

            if (Utils.isChineseLanguage()) {
                holder.textViewSixTitle.setWidth(listWidth53);
            } else {
                holder.textViewSixTitle.setWidth(listWidth21);
            }

            holder.includeSeven = convertView.findViewById(R.id.includeSeven);
            holder.textViewSevenMust = convertView.findViewById(R.id.textViewSevenMust);
            holder.textViewSevenTitle = convertView.findViewById(R.id.textViewSevenTitle);
            holder.textViewSevenContent = convertView.findViewById(R.id.textViewSevenContent);

            if (Utils.isChineseLanguage()) {
                holder.textViewSevenTitle.setWidth(listWidth53);
            } else {
                holder.textViewSevenTitle.setWidth(listWidth21);
            }

            holder.includeEight = convertView.findViewById(R.id.includeEight);
            holder.tvPhotoTitle = convertView.findViewById(R.id.tvPhotoTitle);
            holder.gvPhoto = convertView.findViewById(R.id.gvPhoto);
            holder.tvAddPhoto = convertView.findViewById(R.id.tvAddPhoto);
            holder.textViewEightMust = convertView.findViewById(R.id.textViewEightMust);

            holder.includeNine = convertView.findViewById(R.id.includeNine);
            holder.textViewNineMust = convertView.findViewById(R.id.textViewNineMust);
            holder.textViewNineTitle = convertView.findViewById(R.id.textViewNineTitle);
            holder.textViewNine = convertView.findViewById(R.id.textViewNine);
            holder.textViewUnitNine = convertView.findViewById(R.id.textViewUnitNine);

            if (Utils.isChineseLanguage()) {
                holder.textViewNineTitle.setWidth(listWidth53);
            } else {
                holder.textViewNineTitle.setWidth(listWidth21 - DensityUtil.dip2px(mContext, 35));
            }

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Only type 1 reads valueInput, only type 5 reads stringInput, and only types 6 and 7 read
        // selectItem.
        final DataTypeSettingReturn.DataListBean.ItemListBean itemListBean = mResponse.get(position);
        final DataTypeSettingReturn.DataListBean.ItemListBean.ValueInputBean valueInput = itemListBean.getValueInput();
        DataTypeSettingReturn.DataListBean.ItemListBean.StringInputBean stringInput = itemListBean.getStringInput();
        DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean selectItem = itemListBean.getSelect_inptut();
        // Every section and every required marker is reset, because a recycled view may still show
        // the previous item's section or marker.
        holder.includeOne.setVisibility(View.GONE);
        holder.includeTwo.setVisibility(View.GONE);
        holder.includeThree.setVisibility(View.GONE);
        holder.includeFour.setVisibility(View.GONE);
        holder.includeFive.setVisibility(View.GONE);
        holder.includeSix.setVisibility(View.GONE);
        holder.includeSeven.setVisibility(View.GONE);
        holder.includeEight.setVisibility(View.GONE);
        holder.includeNine.setVisibility(View.GONE);
        holder.textViewOneMust.setVisibility(View.GONE);
        holder.textViewTwoMust.setVisibility(View.GONE);
        holder.textViewThreeMust.setVisibility(View.GONE);
        holder.textViewFourMust.setVisibility(View.GONE);
        holder.textViewFiveMust.setVisibility(View.GONE);
        holder.textViewSixMust.setVisibility(View.GONE);
        holder.textViewSevenMust.setVisibility(View.GONE);
        holder.textViewEightMust.setVisibility(View.GONE);
        holder.textViewNineMust.setVisibility(View.GONE);
        // When its row binds, an id held in paramHeight, paramWeight or recodeTime is swapped for
        // that item's stored value; only the first match changes on a bind. For example, if
        // paramHeight holds the id "h1" and the row for item h1 with value "170" binds,
        // paramHeight becomes "170".
        if (itemListBean.getItemId().equals(paramHeight)) {
            paramHeight = itemListBean.getItemValue();
        } else if (itemListBean.getItemId().equals(paramWeight)) {
            paramWeight = itemListBean.getItemValue();
        } else if (itemListBean.getItemId().equals(recodeTime)) {
            recodeTime = itemListBean.getItemValue();
        }
        if (itemListBean.getItemType().equals("1")) {
            // An itemMust of "1" shows the required marker. Any other value leaves it hidden from
            // the reset above.
            if (itemListBean.getItemMust().equals("1")) {
                holder.textViewOneMust.setVisibility(View.VISIBLE);
            }
            // The bean and a fresh CreateInputData go onto the view as tags before setText.
            // setText fires the watcher added on an earlier bind of this recycled view, and that
            // watcher reads the tags. With the tags already switched, that write lands on the item
            // now shown, with the same text.
            holder.editOneText.setTag(itemListBean);
            holder.editOneText.setTag(R.id.tag_adapter, new CreateInputData());
            if (valueMap != null && valueMap.containsKey(itemListBean)) {
                holder.editOneText.setText(valueMap.get(itemListBean).getContent());
            } else {
                holder.editOneText.setText("");
            }
            holder.includeOne.setVisibility(View.VISIBLE);
            holder.textViewOneTitle.setText(itemListBean.getItemName() + ":");
            holder.textViewOneUnit.setText(valueInput.getUnitText());
            // The default is decimals with two places and at most 15 characters. Accuracy "0"
            // allows digits only, "1" allows one decimal place and "2" allows two. Any other
            // accuracy keeps the default.
            holder.editOneText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.editOneText.setFilters(new InputFilter[]{new NumberDecimalFilter().setDigits(2), new InputFilter.LengthFilter(15)});
            if (valueInput.getAccuracy().equals("0")) {
                holder.editOneText.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.editOneText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            } else if (valueInput.getAccuracy().equals("1")) {
                holder.editOneText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.editOneText.setFilters(new InputFilter[]{new NumberDecimalFilter().setDigits(1), new InputFilter.LengthFilter(15)});
            } else if (valueInput.getAccuracy().equals("2")) {
                holder.editOneText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.editOneText.setFilters(new InputFilter[]{new NumberDecimalFilter().setDigits(2), new InputFilter.LengthFilter(15)});
            }

            // Read-only text fields are made non-focusable rather than disabled, and use the
            // content colour for both text and hint.
            if (source.equals("3") || ifedit.equals("0")) {
                holder.editOneText.setFocusable(false);
                holder.editOneText.setFocusableInTouchMode(false);
                holder.editOneText.setTextColor(mContext.getResources().getColor(R.color.contents_text));
                holder.editOneText.setHintTextColor(mContext.getResources().getColor(R.color.contents_text));
            } else {
                holder.editOneText.setFocusable(true);
                holder.editOneText.setFocusableInTouchMode(true);
                holder.editOneText.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                holder.editOneText.setHintTextColor(mContext.getResources().getColor(R.color.app_subject_color));
            }
            // Removing the watcher added on the previous bind before adding a new one keeps
            // exactly one watcher per field. Without the removal, each keystroke would run every
            // old watcher, each writing to whatever item its tags name.
            if (holder.editOneWatcher != null) {
                holder.editOneText.removeTextChangedListener(holder.editOneWatcher);
            }
            holder.editOneWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Reads the item and the value holder from the tags rather than the captured
                    // bean, so it always writes to the item the view shows now. The same
                    // CreateInputData object is reused for every keystroke until the next bind
                    // replaces the tag.
                    final DataTypeSettingReturn.DataListBean.ItemListBean itemListBean = (DataTypeSettingReturn.DataListBean.ItemListBean) holder.editOneText.getTag();
                    final CreateInputData data = (CreateInputData) holder.editOneText.getTag(R.id.tag_adapter);
                    String content = editable.toString();
                    data.setContent(content);
                    valueMap.put(itemListBean, data);
                    // Then every bound formula "1" row whose params 0 or params 1 names this item
                    // is recomputed, with the entered text becoming paramHeight or paramWeight
                    // respectively. Typing "170" into the item named by params 0 sets paramHeight
                    // to "170" and calls setBMI.
                    Iterator<DataTypeSettingReturn.DataListBean.ItemListBean> iterator = formulaMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        DataTypeSettingReturn.DataListBean.ItemListBean bean = iterator.next();
                        TextView tv = formulaMap.get(bean);
                        if (bean.getFormulaCompute().getFormula().equals("1")) {
                            if (bean.getFormulaCompute().getParams().get(0).getParamId().equals(itemListBean.getItemId())) {
                                paramHeight = content;
                                setBMI(tv, bean);
                            } else if (bean.getFormulaCompute().getParams().get(1).getParamId().equals(itemListBean.getItemId())) {
                                paramWeight = content;
                                setBMI(tv, bean);
                            }
                        }
                    }
                }
            };
            holder.editOneText.addTextChangedListener(holder.editOneWatcher);
        } else if (itemListBean.getItemType().equals("2")) {
            holder.includeTwo.setVisibility(View.VISIBLE);
            if (itemListBean.getItemMust().equals("1")) {
                holder.textViewTwoMust.setVisibility(View.VISIBLE);
            }
            holder.textViewTwoTitle.setText(itemListBean.getItemName() + ":");
            // The click handler reads the item from this tag, so a recycled view opens the picker
            // for the item it shows now.
            holder.textViewTwoContent.setTag(itemListBean);
            if (valueMap != null && valueMap.containsKey(itemListBean)) {
                holder.textViewTwoContent.setText(valueMap.get(itemListBean).getContent());
            } else {
                holder.textViewTwoContent.setText("");
            }
            // Read-only mode disables the view and removes the arrow. Editable mode shows a down
            // arrow whose bounds are set to its own minimum size, because setCompoundDrawables
            // draws a drawable only within the bounds it already has.
            if (source.equals("3") || ifedit.equals("0")) {
                holder.textViewTwoContent.setEnabled(false);
                holder.textViewTwoContent.setTextColor(mContext.getResources().getColor(R.color.contents_text));
                holder.textViewTwoContent.setHintTextColor(mContext.getResources().getColor(R.color.contents_text));
                holder.textViewTwoContent.setCompoundDrawables(null, null, null, null);
            } else {
                holder.textViewTwoContent.setEnabled(true);
                holder.textViewTwoContent.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                holder.textViewTwoContent.setHintTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_arrow_green);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.textViewTwoContent.setCompoundDrawables(null, null, drawable, null);
            }
            holder.textViewTwoContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DataTypeSettingReturn.DataListBean.ItemListBean itemListBean = (DataTypeSettingReturn.DataListBean.ItemListBean) holder.textViewTwoContent.getTag();
                    showHm(itemListBean, holder.textViewTwoContent);
                }
            });
        } else if (itemListBean.getItemType().equals("3")) {
            holder.includeThree.setVisibility(View.VISIBLE);
            if (itemListBean.getItemMust().equals("1")) {
                holder.textViewThreeMust.setVisibility(View.VISIBLE);
            }
            holder.textViewThreeTitle.setText(itemListBean.getItemName() + ":");
            if (valueMap != null && valueMap.containsKey(itemListBean)) {
                holder.textViewThreeContent.setText(valueMap.get(itemListBean).getContent());
            } else {
                holder.textViewThreeContent.setText("");
            }

            if (source.equals("3") || ifedit.equals("0")) {
                holder.textViewThreeContent.setEnabled(false);
                holder.textViewThreeContent.setHintTextColor(mContext.getResources().getColor(R.color.contents_text));
                holder.textViewThreeContent.setTextColor(mContext.getResources().getColor(R.color.contents_text));
                holder.textViewThreeContent.setCompoundDrawables(null, null, null, null);
            } else {
                holder.textViewThreeContent.setEnabled(true);
                holder.textViewThreeContent.setHintTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                holder.textViewThreeContent.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_arrow_green);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.textViewThreeContent.setCompoundDrawables(null, null, drawable, null);
            }
            holder.textViewThreeContent.setTag(itemListBean);
            holder.textViewThreeContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DataTypeSettingReturn.DataListBean.ItemListBean itemListBean = (DataTypeSettingReturn.DataListBean.ItemListBean) holder.textViewThreeContent.getTag();
                    // A getTimeInputRange of "1" becomes the picker's timeRange flag; any other
                    // value passes false.
                    showYMDHm(itemListBean, holder.textViewThreeContent, itemListBean.getTimeInputRange().equals("1"));
                }
            });

        } else if (itemListBean.getItemType().equals("4")) {
            holder.includeFour.setVisibility(View.VISIBLE);
            if (itemListBean.getItemMust().equals("1")) {
                holder.textViewFourMust.setVisibility(View.VISIBLE);
            }
            holder.textViewFourTitle.setText(itemListBean.getItemName() + ":");
            holder.textViewFourContent.setTag(itemListBean);
            if (valueMap != null && valueMap.containsKey(itemListBean)) {
                holder.textViewFourContent.setText(valueMap.get(itemListBean).getContent());
            } else {
                holder.textViewFourContent.setText("");
            }
            if (source.equals("3") || ifedit.equals("0")) {
                holder.textViewFourContent.setEnabled(false);
                holder.textViewFourContent.setHintTextColor(mContext.getResources().getColor(R.color.contents_text));
                holder.textViewFourContent.setTextColor(mContext.getResources().getColor(R.color.contents_text));
                holder.textViewFourContent.setCompoundDrawables(null, null, null, null);
            } else {
                holder.textViewFourContent.setEnabled(true);
                holder.textViewFourContent.setHintTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                holder.textViewFourContent.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_arrow_green);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.textViewFourContent.setCompoundDrawables(null, null, drawable, null);
            }
            holder.textViewFourContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DataTypeSettingReturn.DataListBean.ItemListBean itemListBean = (DataTypeSettingReturn.DataListBean.ItemListBean) holder.textViewFourContent.getTag();
                    showYMD(itemListBean, holder.textViewFourContent, itemListBean.getTimeInputRange().equals("1"));
                }
            });

        } else if (itemListBean.getItemType().equals("5")) {
            holder.includeFive.setVisibility(View.VISIBLE);
            if (itemListBean.getItemMust().equals("1")) {
                holder.textViewFiveMust.setVisibility(View.VISIBLE);
            }
            holder.textViewFiveTitle.setText(itemListBean.getItemName() + ":");
            holder.editTextFive.setTag(itemListBean);
            holder.editTextFive.setTag(R.id.tag_adapter, new CreateInputData());
            // Without a hint, the placeholder shows the length limit in full-width brackets. With
            // stringMax "50" it is "（50" followed by the string resource and "）". With an empty
            // stringMax it is "（200）".
            if (TextUtils.isEmpty(stringInput.getHint())) {
                holder.editTextFive.setHint("（" + stringInput.getStringMax() + (stringInput.getStringMax().isEmpty() ? 200 : mContext.getResources().getString(R.string.in_put_adapter)) + "）");
            } else {
                holder.editTextFive.setHint(stringInput.getHint());
            }
            // The length limit is stringMax, or 200 when stringMax is empty. A stringMax that is
            // not a number throws NumberFormatException here during the bind.
            holder.editTextFive.setFilters(new InputFilter[]{new InputFilter.LengthFilter((stringInput.getStringMax().isEmpty() ? 200 : Integer.valueOf(stringInput.getStringMax())))});
            if (valueMap != null && valueMap.containsKey(itemListBean)) {
                holder.editTextFive.setText(valueMap.get(itemListBean).getContent());
            } else {
                holder.editTextFive.setText("");
            }
            // Both modes use the same colours here, so only focusability differs.
            if (source.equals("3") || ifedit.equals("0")) {
                holder.editTextFive.setFocusable(false);
                holder.editTextFive.setFocusableInTouchMode(false);
                holder.editTextFive.setHintTextColor(mContext.getResources().getColor(R.color.hint_color));
                holder.editTextFive.setTextColor(mContext.getResources().getColor(R.color.edit_color));
            } else {
                holder.editTextFive.setFocusable(true);
                holder.editTextFive.setFocusableInTouchMode(true);
                holder.editTextFive.setHintTextColor(mContext.getResources().getColor(R.color.hint_color));
                holder.editTextFive.setTextColor(mContext.getResources().getColor(R.color.edit_color));
            }

            // While the field's own text can scroll, the ListView is asked not to intercept
            // touches, so a drag scrolls the text instead of the list. ACTION_UP lets the list
            // intercept again. Returning false leaves normal EditText handling in place.
            holder.editTextFive.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (canVerticalScroll(holder.editTextFive)) {
                        listView.requestDisallowInterceptTouchEvent(true);
                    }
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            listView.requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    return false;
                }
            });

            // The free-text field follows the same one-watcher rule as the numeric field.
            if (holder.editFiveWatcher != null) {
                holder.editTextFive.removeTextChangedListener(holder.editFiveWatcher);
            }
            holder.editFiveWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Like the numeric watcher, this one resolves its target through the tags set
                    // above. It does not trigger any formula recomputation.
                    final DataTypeSettingReturn.DataListBean.ItemListBean itemListBean = (DataTypeSettingReturn.DataListBean.ItemListBean) holder.editTextFive.getTag();
                    final CreateInputData data = (CreateInputData) holder.editTextFive.getTag(R.id.tag_adapter);
                    data.setContent(editable.toString());
                    valueMap.put(itemListBean, data);
                }
            };
            holder.editTextFive.addTextChangedListener(holder.editFiveWatcher);
        } else if (itemListBean.getItemType().equals("6")) {
            holder.includeSix.setVisibility(View.VISIBLE);
            if (itemListBean.getItemMust().equals("1")) {
                holder.textViewSixMust.setVisibility(View.VISIBLE);
            }
            holder.textViewSixTitle.setText(itemListBean.getItemName() + ":");
            if (valueMap != null && valueMap.containsKey(itemListBean)) {
                holder.textViewSixContent.setText(valueMap.get(itemListBean).getContent());
            } else {
                holder.textViewSixContent.setText("");
            }
            // In read-only mode a type "1" choice row is disabled, but a type "2" row stays
            // enabled with its arrow, so its list can still be opened; the picker then receives
            // "3".
            if (source.equals("3") || ifedit.equals("0")) {
                if (selectItem.getSelect_type().equals("1")) {
                    holder.textViewSixContent.setEnabled(false);
                    holder.textViewSixContent.setHintTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                    holder.textViewSixContent.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                    holder.textViewSixContent.setCompoundDrawables(null, null, null, null);
                } else if (selectItem.getSelect_type().equals("2")) {
                    holder.textViewSixContent.setEnabled(true);
                    holder.textViewSixContent.setHintTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                    holder.textViewSixContent.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_arrow_green);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.textViewSixContent.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                holder.textViewSixContent.setEnabled(true);
                holder.textViewSixContent.setHintTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                holder.textViewSixContent.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_arrow_green);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.textViewSixContent.setCompoundDrawables(null, null, drawable, null);
            }
            holder.textViewSixContent.setTag(itemListBean);
            holder.textViewSixContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an Activity can start a picker for a result, so with any other Context
                    // the click does nothing. The fields set here tell singleItem or moreItem
                    // which row to fill once the result comes back.
                    if (mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        selectBean = selectItem;
                        itemBean = itemListBean;
                        textViewSixContent = holder.textViewSixContent;
                        select = 1;
                        if (selectItem.getSelect_type().equals("1")) {
                            Intent intent = new Intent(mContext, SingleSelectToolActivity.class);
                            intent.putExtra("optionsBeans", (Serializable) selectItem.getOptions());
                            intent.putExtra("titleName", itemListBean.getItemName());
                            // The picker receives "3" in read-only mode and "0" otherwise,
                            // whatever the actual source value is.
                            intent.putExtra("source", source.equals("3") || ifedit.equals("0") ? "3" : "0");
                            activity.startActivityForResult(intent, CreateInputActivity.SINGLE_SELECT_ITEM);
                        } else if (selectItem.getSelect_type().equals("2")) {
                            DataTypeSettingReturn.DataListBean.ItemListBean temp = (DataTypeSettingReturn.DataListBean.ItemListBean) holder.textViewSixContent.getTag();
                            Intent intent = new Intent(mContext, DrugMultiSelectActivity.class);
                            intent.putExtra("optionsBeans", (Serializable) selectItem.getOptions());
                            // valueMap has an entry for every item, so getContent is called on an
                            // existing holder and sends the row's current text.
                            intent.putExtra("itemValue", valueMap.get(temp).getContent());
                            intent.putExtra("source", source.equals("3") || ifedit.equals("0") ? "3" : "0");
                            intent.putExtra("titleName", itemListBean.getItemName());
                            activity.startActivityForResult(intent, CreateInputActivity.SINGLE_SELECT_MORE);
                        }
                    }
                }
            });
        } else if (itemListBean.getItemType().equals("7")) {
            holder.includeSeven.setVisibility(View.VISIBLE);
            if (itemListBean.getItemMust().equals("1")) {
                holder.textViewSevenMust.setVisibility(View.VISIBLE);
            }
            holder.textViewSevenTitle.setText(itemListBean.getItemName() + ":");
            if (valueMap != null && valueMap.containsKey(itemListBean)) {
                holder.textViewSevenContent.setText(valueMap.get(itemListBean).getContent());
            } else {
                holder.textViewSevenContent.setText("");
            }
            if (source.equals("3") || ifedit.equals("0")) {
                if (selectItem.getSelect_type().equals("1")) {
                    holder.textViewSevenContent.setEnabled(false);
                    holder.textViewSevenContent.setHintTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                    holder.textViewSevenContent.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                    holder.textViewSevenContent.setCompoundDrawables(null, null, null, null);

                } else if (selectItem.getSelect_type().equals("2")) {
                    holder.textViewSevenContent.setEnabled(true);
                    holder.textViewSevenContent.setHintTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                    holder.textViewSevenContent.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_arrow_green);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.textViewSevenContent.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                holder.textViewSevenContent.setEnabled(true);
                holder.textViewSevenContent.setHintTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                holder.textViewSevenContent.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_arrow_green);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.textViewSevenContent.setCompoundDrawables(null, null, drawable, null);
            }
            holder.textViewSevenContent.setTag(itemListBean);
            holder.textViewSevenContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        selectBean = selectItem;
                        itemBean = itemListBean;
                        textViewSevenContent = holder.textViewSevenContent;
                        select = 2;
                        if (selectItem.getSelect_type().equals("1")) {
                            Intent intent = new Intent(mContext, SingleSelectToolActivity.class);
                            intent.putExtra("optionsBeans", (Serializable) selectItem.getOptions());
                            intent.putExtra("titleName", itemListBean.getItemName());
                            intent.putExtra("source", source.equals("3") || ifedit.equals("0") ? "3" : "0");
                            activity.startActivityForResult(intent, CreateInputActivity.SINGLE_SELECT_ITEM);
                        } else if (selectItem.getSelect_type().equals("2")) {
                            DataTypeSettingReturn.DataListBean.ItemListBean temp = (DataTypeSettingReturn.DataListBean.ItemListBean) holder.textViewSevenContent.getTag();
                            Intent intent = new Intent(mContext, DrugMultiSelectActivity.class);
                            intent.putExtra("optionsBeans", (Serializable) selectItem.getOptions());
                            intent.putExtra("itemValue", valueMap.get(temp).getContent());
                            intent.putExtra("source", source.equals("3") || ifedit.equals("0") ? "3" : "0");
                            intent.putExtra("titleName", itemListBean.getItemName());
                            activity.startActivityForResult(intent, CreateInputActivity.SINGLE_SELECT_MORE);
                        }
                    }
                }
            });
        } else if (itemListBean.getItemType().equals("8")) {
            holder.includeEight.setVisibility(View.VISIBLE);
            if (itemListBean.getItemMust().equals("1")) {
                holder.textViewEightMust.setVisibility(View.VISIBLE);
            }
            holder.tvPhotoTitle.setText(itemListBean.getItemName() + ":");
            // The grid carries its item and the add button carries its grid, so the add click can
            // reach both through the view it receives.
            holder.gvPhoto.setTag(itemListBean);
            holder.tvAddPhoto.setTag(holder.gvPhoto);
            if (mContext instanceof Activity) {
                CreateGridAdapter adapter = new CreateGridAdapter((Activity) mContext);
                // The constructor gives every item an entry, so the grid adapter normally gets
                // data here. Its callback records the grid, the add button and the item's photo
                // limit as the pending photo row.
                if (valueMap != null && valueMap.containsKey(itemListBean)) {
                    adapter.updateData(source.equals("3") || ifedit.equals("0") ? "3" : "0", valueMap.get(itemListBean).getFileUrl(), valueMap.get(itemListBean).getNetUrl(), holder.gvPhoto, holder.tvAddPhoto, new CreateGridAdapter.OnSelectAdapter() {
                        @Override
                        public void getGrid(NonScrollGridView view, TextView tv) {
                            mGridView = view;
                            DataTypeSettingReturn.DataListBean.ItemListBean itemListBean = (DataTypeSettingReturn.DataListBean.ItemListBean) mGridView.getTag();
                            if (itemListBean != null) {
                                imageMax = TextUtils.isEmpty(itemListBean.getImgageInput().getImgMax()) ? 9 : Integer.parseInt(itemListBean.getImgageInput().getImgMax());
                            }
                            noTextView = tv;
                        }
                    });
                }
                holder.gvPhoto.setAdapter(adapter);
            }
            if (source.equals("3") || ifedit.equals("0")) {
                holder.tvAddPhoto.setVisibility(View.GONE);
            } else {
                holder.tvAddPhoto.setVisibility(View.VISIBLE);
                // For example, imgMax "4" with 3 files and 1 remote photo gives 4 >= 4, so the add
                // button is hidden.
                int maxSelectPicture = Integer.parseInt((itemListBean.getImgageInput().getImgMax().isEmpty() ? "9" : itemListBean.getImgageInput().getImgMax()));
                if ((valueMap.get(itemListBean).getFileUrl().size() + valueMap.get(itemListBean).getNetUrl().size()) >= maxSelectPicture) {
                    holder.tvAddPhoto.setVisibility(View.GONE);
                }
            }

            holder.tvAddPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mGridView = (NonScrollGridView) view.getTag();
                    noTextView = holder.tvAddPhoto;
                    final DataTypeSettingReturn.DataListBean.ItemListBean itemListBean = (DataTypeSettingReturn.DataListBean.ItemListBean) mGridView.getTag();
                    // The limit goes both into imageMax and into the static
                    // DiaryPhotoSelectActivity.SELECT_MAX_PICTURE, so every user of that class
                    // sees the value set here.
                    imageMax = DiaryPhotoSelectActivity.SELECT_MAX_PICTURE = Integer.parseInt((itemListBean.getImgageInput().getImgMax().isEmpty() ? "9" : itemListBean.getImgageInput().getImgMax()));
                    if (valueMap.get(itemListBean).getFileUrl().size() + valueMap.get(itemListBean).getNetUrl().size() >= DiaryPhotoSelectActivity.SELECT_MAX_PICTURE) {
                        String content = mContext.getString(
                                R.string.most_select_picture);
                        Utils.showToast2(mContext, content);
                        return;
                    }
                    // These take the row's own list objects, so when addUrl appends to fileUrl,
                    // the row's stored list changes in place.
                    fileUrl = valueMap.get(itemListBean).getFileUrl();
                    netUrl = valueMap.get(itemListBean).getNetUrl();
                    // SELECT_MAX_PICTURE becomes the number of free slots. For example, imgMax 9
                    // with 2 files and 3 remote photos leaves 4.
                    DiaryPhotoSelectActivity.SELECT_MAX_PICTURE = DiaryPhotoSelectActivity.SELECT_MAX_PICTURE - fileUrl.size() - netUrl.size();
                    if (mContext instanceof Activity) {
                        Intent intent = new Intent(mContext, PoPictureChangeIconActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, CreateInputActivity.REQUEST_CHANGE_ICON);
                    }
                }
            });
        } else if (itemListBean.getItemType().equals("9")) {
            holder.includeNine.setVisibility(View.VISIBLE);
            if (itemListBean.getItemMust().equals("1")) {
                holder.textViewNineMust.setVisibility(View.VISIBLE);
            }
            // Removing any entry that already points at this recycled TextView keeps one item per
            // view. Without the removal, an item scrolled out of sight would keep rewriting a view
            // that now shows another item.
            formulaMap.values().remove(holder.textViewNine);
            formulaMap.put(itemListBean, holder.textViewNine);
            holder.textViewNineTitle.setText(itemListBean.getItemName() + ":");
            if (valueMap != null && valueMap.containsKey(itemListBean)) {
                holder.textViewNine.setText(valueMap.get(itemListBean).getContent());
            } else {
                holder.textViewNine.setText("");
            }
            // The result text comes from valueMap; it is recomputed only when an input row
            // changes.
            setGravity(holder.textViewNine);
        }
        return convertView;
    }

    /**
     * Called after a picker sets an item's value. It recomputes every bound formula "2" row whose
     * params 1 names that item, passing the new text as the later time.
     */
    private void initTime(DataTypeSettingReturn.DataListBean.ItemListBean itemListBean, String content) {
        Iterator<DataTypeSettingReturn.DataListBean.ItemListBean> iterator = formulaMap.keySet().iterator();
        while (iterator.hasNext()) {
            DataTypeSettingReturn.DataListBean.ItemListBean bean = iterator.next();
            TextView tv = formulaMap.get(bean);
            if (bean.getFormulaCompute().getFormula().equals("2")) {
                if (bean.getFormulaCompute().getParams().get(1).getParamId().equals(itemListBean.getItemId())) {
                    setSleepDuration(tv, bean, content);
                }
            }
        }
    }

    /**
     * View cache for one inflated row, with one group of fields per item type. The watcher fields
     * keep the listener added on the last bind so the next bind can remove it.
     */
    private class Holder {
        View includeOne;
        TextView textViewOneTitle;
        TextView textViewOneUnit;
        EditText editOneText;
        TextView textViewOneMust;
        TextWatcher editOneWatcher;

        View includeTwo;
        TextView textViewTwoMust;
        TextView textViewTwoTitle;
        TextView textViewTwoContent;

        View includeThree;
        TextView textViewThreeMust;
        TextView textViewThreeTitle;
        TextView textViewThreeContent;

        View includeFour;
        TextView textViewFourMust;
        TextView textViewFourTitle;
        TextView textViewFourContent;

        View includeFive;
        TextView textViewFiveMust;
        TextView textViewFiveTitle;
        EditText editTextFive;
        TextWatcher editFiveWatcher;
        TextView textViewFiveWordNumber;

        View includeSix;
        TextView textViewSixMust;
        TextView textViewSixTitle;
        TextView textViewSixContent;

        View includeSeven;
        TextView textViewSevenMust;
        TextView textViewSevenTitle;
        TextView textViewSevenContent;

        View includeEight;
        TextView tvPhotoTitle;
        NonScrollGridView gvPhoto;
        TextView tvAddPhoto;
        TextView textViewEightMust;

        View includeNine;
        TextView textViewNineMust;
        TextView textViewNineTitle;
        TextView textViewNine;
        TextView textViewUnitNine;
    }

    /**
     * 判断当前editText是否可垂直滚动
     *
     * @param editText
     * @return true：可以滚动  false：不可以滚动
     */
    public static boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Equal heights leave nothing to scroll. When the content is shorter than the view the
        // difference is negative, for example -100, and scrollY 0 then also gives false.
        if (scrollDifference == 0) {
            return false;
        }

        // True when the text can move in either direction, that is when it is scrolled down from
        // the top or not yet at the bottom. With 500px of content in a 300px view the difference
        // is 200: scrollY 0 gives true because 0 < 199, and scrollY 199 gives true because it is
        // above 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Opens a date-time picker seeded with the row's text, or with the current time in
     * dateFormatYMDHM when the text is blank. The chosen text goes to the view and to valueMap,
     * then feeds initTime so dependent formula rows update.
     */
    private void showYMDHm(final DataTypeSettingReturn.DataListBean.ItemListBean itemListBean, final TextView textViewFiveContent, boolean timeRange) {
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            DiaryTimePickerPopWindow timePickerPopWindow = new DiaryTimePickerPopWindow(mContext, timeRange);
            timePickerPopWindow.RigisterTimeCallBack(new DiaryTimePickerPopWindow.TimeCallBackInterface() {
                @Override
                public void setTime(String string) {
                    textViewFiveContent.setText(string);
                    CreateInputData data = new CreateInputData();
                    data.setContent(string);
                    valueMap.put(itemListBean, data);
                    initTime(itemListBean, string);
                }
            });
            String diaryCurrentTime = textViewFiveContent.getText().toString().trim().isEmpty() ? DateFormatUtil.customDateTime(dateFormatYMDHM, System.currentTimeMillis()) : textViewFiveContent.getText().toString();
            timePickerPopWindow.setDiaryTime(diaryCurrentTime);
            timePickerPopWindow.ChangeAdapter();
            // The window is dimmed to half alpha while the picker is open, and the dismiss
            // listener restores full alpha. Without that listener the screen would stay dimmed
            // after the picker closes.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            timePickerPopWindow.showAtLocation(textViewFiveContent, Gravity.BOTTOM, 0, 0);
            timePickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    activity.getWindow().setAttributes(lp);
                }
            });
        }

    }

    /**
     * Opens the hour-and-minute picker, seeded with the row's text or with zero hours and 00
     * minutes built from the localized unit strings. Like the other pickers, it stores the chosen
     * text and calls initTime.
     */
    private void showHm(final DataTypeSettingReturn.DataListBean.ItemListBean itemListBean, final TextView tv) {
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            JournalSportLengthPopWindow timePickerPopWindow = new JournalSportLengthPopWindow(mContext);
            timePickerPopWindow.RigisterTimeCallBack(new JournalSportLengthPopWindow.TimeCallBackInterface() {
                @Override
                public void setTime(String string) {
                    tv.setText(string);
                    CreateInputData data = new CreateInputData();
                    data.setContent(string);
                    valueMap.put(itemListBean, data);
                    initTime(itemListBean, string);
                }
            });
            if (!StringUtil.isEmpty(tv.getText().toString())) {
                timePickerPopWindow.setDiaryTime(tv.getText().toString());
            } else {
                timePickerPopWindow.setDiaryTime("0" + mContext.getResources().getString(R.string.record_hour) + "00" + mContext.getResources().getString(R.string.record_minutes));
            }
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            timePickerPopWindow.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
            timePickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    activity.getWindow().setAttributes(lp);
                }
            });
        }

    }

    /**
     * The picker reports epoch milliseconds, which are formatted with dateFormatYMD in the
     * device's current time zone before being shown and stored. An empty row starts at today in
     * that zone.
     */
    private void showYMD(final DataTypeSettingReturn.DataListBean.ItemListBean itemListBean, final TextView tv, boolean timeRange) {
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            JournalScreenTimePickerPopWindow timePickerPopWindow = new JournalScreenTimePickerPopWindow(mContext, timeRange);
            timePickerPopWindow.DayRigisterOnclick(new JournalScreenTimePickerPopWindow.DayCallBackInterface() {
                @Override
                public void DayCallBackInterface(long milliseconds) {
                    String temp = DateFormatUtil.ZoneTimeConvertString(dateFormatYMD, milliseconds, DateFormatUtil.getCurTimezonesec());
                    tv.setText(temp);
                    CreateInputData data = new CreateInputData();
                    data.setContent(temp);
                    valueMap.put(itemListBean, data);
                    initTime(itemListBean, temp);
                }
            });
            if (!StringUtil.isEmpty(tv.getText().toString())) {
                timePickerPopWindow.setStartTime(tv.getText().toString());
            } else {
                timePickerPopWindow.setStartTime(DateFormatUtil.ZoneTimeConvertString(dateFormatYMD, System.currentTimeMillis(), DateFormatUtil.getCurTimezonesec()));
            }
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            // In portrait the picker sits at the bottom; in any other orientation it is centred.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                timePickerPopWindow.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
            } else {
                timePickerPopWindow.showAtLocation(tv, Gravity.CENTER, 0, 0);
            }
            timePickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    activity.getWindow().setAttributes(lp);
                }
            });
        }

    }

    /**
     * Computes the minutes from recodeTime to content, both parsed with dateFormatYMDHM. Two times
     * 7 h 30 min apart give 450, which JournalUtils.timeToSleep formats before it is stored for
     * the formula item. If either text is empty nothing changes, and a parse failure is logged
     * while the view keeps its text.
     */
    private void setSleepDuration(TextView tv, DataTypeSettingReturn.DataListBean.ItemListBean itemListBean, String content) {
        try {
            if (!StringUtil.isEmpty(recodeTime) && !StringUtil.isEmpty(content)) {
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHM);
                Date d1 = sdf.parse(recodeTime);

                Date d2 = sdf.parse(content);
                // Integer division truncates, so a 90-second gap gives 1 minute. A content time
                // earlier than recodeTime gives a negative count.
                long sleepTime = (d2.getTime() - d1.getTime() - 0) / 60 / 1000;
                tv.setText(JournalUtils.timeToSleep(sleepTime, mContext));
                CreateInputData data = new CreateInputData();
                data.setContent(tv.getText().toString());
                valueMap.put(itemListBean, data);
            }
            setGravity(tv);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Computes weight / (height/100)^2, rounded half-up to one decimal. Height 170 and weight 65
     * give 65 / 2.89 = 22.49..., shown as 22.5. Empty, non-numeric, zero or negative inputs blank
     * the result.
     */
    private void setBMI(TextView tv, DataTypeSettingReturn.DataListBean.ItemListBean itemListBean) {
        if (!StringUtil.isEmpty(paramHeight) && !StringUtil.isEmpty(paramWeight)) {
            Double weight, height;
            try {
                height = Double.valueOf(paramHeight);
                weight = Double.valueOf(paramWeight);
            } catch (NumberFormatException e) {
                height = 0d;
                weight = 0d;
            }
            if (height <= 0 || weight <= 0) {
                tv.setText("");
            } else {
                Double temp = weight / ((height / 100) * (height / 100));
                // new BigDecimal(double) starts from the exact binary value of temp, and the
                // half-up rounding applies to that value.
                tv.setText(new BigDecimal(temp).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
            }
        } else {
            tv.setText("");
        }
        // The result is stored even when it is blank, so getValue never keeps an earlier number
        // once an input becomes invalid.
        CreateInputData data = new CreateInputData();
        data.setContent(tv.getText().toString().trim());
        valueMap.put(itemListBean, data);
        setGravity(tv);
    }

    private void setGravity(TextView tv) {
    }


}
