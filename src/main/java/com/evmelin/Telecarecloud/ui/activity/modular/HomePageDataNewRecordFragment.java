/*
 * Renders the latest record of one or more data types as a home page panel. onCreateView reads the
 * records, their type settings and a position from the fragment arguments. initView then copies
 * display settings from each settings bean onto the matching record bean, reorders items into
 * settings order, and shows one of three things: an empty view, a single detail layout
 * (initSingleView with initTopView), or a grid of cells (GridViewAdapter with initAdapterView).
 * Tapping a panel or cell calls saveData to open CreateInputActivity, or opens
 * ChartJournalActivity for daily-total types. The static sizes itemHeight and imageHeight are
 * measured once and then shared by every instance.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.log.Log;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.modular.adapter.SingleGridViewAdapter;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.GetHomePageDataUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomePageDataNewRecordFragment extends BaseFragment {
    /**
     * Inflated once and kept, so later onCreateView calls return the same view tree instead of
     * inflating a new one.
     */
    private View rootView;
    private GridView gridView;
    private LinearLayout emptyLayout;
    /**
     * Settings per data type. The list from the "typeSetting" argument replaces the empty default,
     * and initView treats it as the source of display settings and item order.
     */
    private List<DataTypeSettingReturn.DataListBean> mDataBean = new ArrayList<>();
    /**
     * Measured height of the root view, shared by all instances. Zero means nothing has been
     * measured yet. GridViewAdapter divides it between grid rows to size each cell.
     */
    public  static int itemHeight;
    /**
     * Set together with itemHeight from the root view's measured width, and shared the same way.
     */
    public static int imageWidth;
    /**
     * Copied from the "position" argument and passed on as the "mSelectFragmentId" extra when a
     * daily-total type opens ChartJournalActivity.
     */
    private int mPosition = 0;
    /**
     * Record beans per data type, taken from the "moduleData" argument. initView writes settings
     * straight into these beans, and the grid adapter and saveData read those written fields
     * later.
     */
    private List<ModuleDataReturn.DataTypesBean> mResponse = new ArrayList<>();
    /**
     * Patterns passed to DateFormatUtil.ZoneTimeConvertString: full date, date with time, and
     * month-day for grid cells. onCreateView swaps them for numeric year-first patterns when the
     * language is Chinese.
     */
    private String dateFormatYMD = "MMM. dd, yyyy";
    private String dateFormatYMDHM = "MMM. dd, yyyy HH:mm";
    private String dateFormatMD = "MMM. dd";

    /**
     * Reuses the kept root view. Data binding waits until the first layout pass if the shared item
     * height has not been measured yet.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_page_data_new_record_fragment, container, false);
        } else {
            // A View can have only one parent, so a reused root is removed from its previous
            // container before being returned. Otherwise adding it again would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        //中文格式为yyyy/MM/dd日期格式
        if (Utils.isChineseLanguage()) {
            dateFormatYMD = "yyyy/MM/dd";
            dateFormatYMDHM = "yyyy/MM/dd HH:mm";
            dateFormatMD = "MM/dd";
        }
        // Both lists are required arguments. If either key is missing, getSerializable returns
        // null and the size calls below throw before anything is bound.
        mResponse = (List<ModuleDataReturn.DataTypesBean>) getArguments().getSerializable("moduleData");
        mDataBean = (List<DataTypeSettingReturn.DataListBean>) getArguments().getSerializable("typeSetting");
        mPosition = getArguments().getInt("position");
        Log.d("ppppp", "" + mResponse.size());
        Log.d("ppppp", "" + mDataBean.size());
        // post runs the block after the root has been laid out, so the measured height and width
        // are real values, not zero. Only the first instance measures. Later ones find itemHeight
        // already set and bind at once, reusing the first measurement.
        if (itemHeight == 0) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    itemHeight = rootView.getMeasuredHeight();
                    imageWidth = rootView.getMeasuredWidth();
                    initView(rootView);
                }
            });
        } else {
            initView(rootView);
        }
        return rootView;
    }

    private LinearLayout linearSingle;

    /**
     * Works in five stages: merge settings into records, reorder each type's items, fill time
     * ranges, then choose and bind the empty, single or grid layout. The order matters, because
     * each binding step reads fields written by the merge.
     */
    private void initView(View view) {
        // Records and settings must pair one to one. On a size mismatch nothing is bound, and the
        // views keep the visibility the layout file gives them.
        if (mResponse.size() != mDataBean.size()) {
            dataIsNull();
            return;
        }
        // Any exception in the stages below, including a number or null failure while binding,
        // ends in the catch, which shows the empty layout.
        try {
            emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
            gridView = (GridView) view.findViewById(R.id.gridView);
            // Both flags cover all types together, not one type. hasTime turns true if any matched
            // item has type "3" or "4". hasFormula turns true if any matched setting item has
            // formula "2". Both must hold before time ranges are filled in.
            boolean hasTime = false;
            boolean hasFormula = false;

            // Pairs settings with records by typeId and copies the type-level display fields onto
            // the record. It then pairs items by itemId and copies each item's ifshow flag and
            // tags. Record items without a matching setting item keep whatever ifshow value they
            // already had.
            for (int d = 0; d < mDataBean.size(); d++) {
                for (int i = 0; i < mResponse.size(); i++) {
                    if (mDataBean.get(d).getTypeId().equals(mResponse.get(i).getTypeId())) {
                        mResponse.get(i).setDataImg(mDataBean.get(d).getDataImg());
                        mResponse.get(i).arrangement = mDataBean.get(d).getArrangement();
                        mResponse.get(i).ifshowItemName = mDataBean.get(d).getIfshowItemName();//是否显示项目名称
                        mResponse.get(i).displayMode = mDataBean.get(d).getDisplayMode();
                        mResponse.get(i).situationList = mDataBean.get(d).getSituationList();
                        mResponse.get(i).ifedit = mDataBean.get(d).getIfedit();
                        mResponse.get(i).tagshow = mDataBean.get(d).getTagshow();

                        for (int v = 0; v < mDataBean.get(d).getItemList().size(); v++) {
                            for (int f = 0; f < mResponse.get(i).getItemList().size(); f++) {
                                if (mResponse.get(i).getItemList().get(f).getItemId().equals(mDataBean.get(d).getItemList().get(v).getItemId())) {
                                    mResponse.get(i).getItemList().get(f).ifshow = mDataBean.get(d).getItemList().get(v).getIfshow();
                                    mResponse.get(i).getItemList().get(f).tags = mDataBean.get(d).getItemList().get(v).getTags();
                                    if (mResponse.get(i).getItemList().get(f).getItemType().equals("3") ||
                                            mResponse.get(i).getItemList().get(f).getItemType().equals("4")) {
                                        hasTime = true;
                                    }
                                    if (mDataBean.get(d).getItemList().get(v).getFormulaCompute() != null &&
                                            mDataBean.get(d).getItemList().get(v).getFormulaCompute().getFormula().equals("2")) {
                                        hasFormula = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Maps each setting itemId to one shared list per type, holding that type's record
            // items in settings order. Example: settings order [B, A] against record items [A, B,
            // C] gives the list [B, A] under both keys, and C is dropped. The map is keyed by item
            // id across all types, so a repeated id ends up mapped to the later type's list.
            HashMap<String, List<ModuleDataReturn.DataTypesBean.ItemListBean>> hashMap = new HashMap<>();
            for (int d = 0; d < mDataBean.size(); d++) {
                for (int i = 0; i < mResponse.size(); i++) {
                    if (mDataBean.get(d).getTypeId().equals(mResponse.get(i).getTypeId())) {
                        List<ModuleDataReturn.DataTypesBean.ItemListBean> itemList = mResponse.get(i).getItemList();
                        List<DataTypeSettingReturn.DataListBean.ItemListBean> dataItemList = mDataBean.get(d).getItemList();
                        List<ModuleDataReturn.DataTypesBean.ItemListBean> itemListBeen = new ArrayList<>();
                        for (int d1 = 0; d1 < dataItemList.size(); d1++) {
                            for (int i1 = 0; i1 < itemList.size(); i1++) {
                                if (dataItemList.get(d1).getItemId().equals(itemList.get(i1).getItemId())) {
                                    itemListBeen.add(itemList.get(i1));
                                    hashMap.put(dataItemList.get(d1).getItemId(), itemListBeen);
                                    // Only the first record item with a given id is taken for each
                                    // setting item.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // setItemList runs once per setting item, and the last id with a list decides the
            // result. Because all ids of a type map to one list, this is normally that type's
            // ordered list. Ids that matched no response item are skipped; the list stays null
            // only when none of the type's ids matched. Later checks treat a null list as no data.
            for (int d = 0; d < mDataBean.size(); d++) {
                for (int i = 0; i < mResponse.size(); i++) {
                    if (mDataBean.get(d).getTypeId().equals(mResponse.get(i).getTypeId())) {
                        List<DataTypeSettingReturn.DataListBean.ItemListBean> dataItemList = mDataBean.get(d).getItemList();
                        List<ModuleDataReturn.DataTypesBean.ItemListBean> typeItems = null;
                        for (int d1 = 0; d1 < dataItemList.size(); d1++) {
                            if (hashMap.get(dataItemList.get(d1).getItemId()) != null) {
                                typeItems = hashMap.get(dataItemList.get(d1).getItemId());
                            }
                            mResponse.get(i).setItemList(typeItems);
                        }
                    }
                }
            }
            // For type "3" or "4" items, the item's own value becomes endTime and the record's
            // time becomes recordTime. The display code then shows "start - end" as two HH:mm
            // times, with the record time first and the item value second. This needs both global
            // flags and a non-empty record time.
            for (int i = 0; i < mResponse.size(); i++) {
                if (mResponse.get(i).getItemList() != null && mResponse.get(i).getItemList().size() > 0) {
                    for (int i1 = 0; i1 < mResponse.get(i).getItemList().size(); i1++) {
                        if ((mResponse.get(i).getItemList().get(i1).getItemType().equals("3") ||
                                mResponse.get(i).getItemList().get(i1).getItemType().equals("4")) && hasTime && hasFormula &&
                                !TextUtils.isEmpty(mResponse.get(i).getRecordTime())) {
                            mResponse.get(i).getItemList().get(i1).endTime = mResponse.get(i).getItemList().get(i1).getValue();
                            mResponse.get(i).getItemList().get(i1).recordTime = mResponse.get(i).getRecordTime();
                        }
                    }
                }
            }
            /**根据模块个数显示界面*/
            linearSingle = (LinearLayout) view.findViewById(R.id.linearSingle);
            // One type uses the single layout, or the empty view if it has no record time. Two
            // types use one column, three to six use two columns, and more than six keep the
            // column count from the layout file.
            if (mResponse != null && mResponse.size() > 0) {

                if (mResponse.size() == 1) {
                    // A null record time throws here and the catch shows the empty layout. An
                    // empty record time shows the empty view directly.
                    if (mResponse.get(0).getRecordTime().isEmpty()) {
                        linearSingle.setVisibility(View.GONE);
                        gridView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        linearSingle.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        initSingleView(view);
                    }
                } else {
                    if (mResponse.size() == 2) {
                        gridView.setNumColumns(1);
                    } else if (mResponse.size() == 3 || mResponse.size() == 4) {
                        gridView.setNumColumns(2);
                    } else if (mResponse.size() == 5 || mResponse.size() == 6) {
                        gridView.setNumColumns(2);
                    }
                    // The adapter receives the same list object, so it sees every field the merge
                    // steps wrote above.
                    gridView.setAdapter(new GridViewAdapter(getActivity(), mResponse));
                    linearSingle.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                linearSingle.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // linearSingle is looked up again because the exception may have happened before it
            // was assigned in the normal path.
            emptyLayout.setVisibility(View.VISIBLE);
            linearSingle = (LinearLayout) view.findViewById(R.id.linearSingle);
            linearSingle.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Views of the single layout. initSingleView looks them up on each bind, and many are handed
     * to initTopView as parameters for the top and bottom rows.
     */
    private TextView singleTextViewTitle;
    private TextView singleTextViewTime;
    private GridView singleGridView;
    private LinearLayout singleFlowLayout;
    private TextView singleTextViewContent;
    private TextView singleTextViewUnit;
    private LinearLayout linearText;
    private TextView singleTextViewName;
    private LinearLayout linearSingleTop;
    private LinearLayout layoutAll;
    private TextView tvSingleTitle;
    private TextView tvSingleTopTitle;
    private TextView tvSingleDownTitle;
    private LinearLayout linearSingleDown;
    private TextView singleTextViewDownName;
    private TextView singleTextViewDownContent;
    private TextView singleTextViewDownUnit;
    private LinearLayout imageLinearTop;
    private ImageView imageTop;
    private LinearLayout imageLinearDown;
    private ImageView imageDown;
    private LinearLayout singleLinearDown;
    private LinearLayout singleLinearTop;
    private TextView tvSingleFlowLayout;
    private TextView tvEmpty;
    /**
     * Measured height of layoutAll, shared by all instances. It is set once, just before the first
     * image grid of the single layout is built, and zero means not yet measured.
     */
    public static int imageHeight;
    private TextView tvTopSl;
    private TextView tvDownSl;

    /**
     * Tap handler for the single layout and its image grid. It acts only when the record has a
     * time. ifdayTotal "0" opens the edit screen through saveData for index 0, "1" opens the chart
     * journal for this type, and any other value does nothing.
     */
    private void startCallBack() {
        if (!mResponse.get(0).getRecordTime().isEmpty()) {
            if (mResponse.get(0).getIfdayTotal().equals("0")) {
                saveData(mDataBean, mResponse, 0, getActivity());
            } else if (mResponse.get(0).getIfdayTotal().equals("1")) {
                //每日总计
                Intent intent = new Intent(getActivity(), ChartJournalActivity.class);
                intent.putExtra("typeId", mResponse.get(0).getTypeId());
                intent.putExtra("mSelectFragmentId", mPosition);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Binds the single layout for mResponse.get(0). The optional parts start hidden, then the
     * title and time are set. displayMode picks the content: "2" shows situation chips, "3" shows
     * a fixed text, "1" shows one item, and "0" shows up to two items. Any other mode with items
     * finds no item and shows the no-content state.
     */
    private void initSingleView(View view) {
        singleTextViewTitle = (TextView) view.findViewById(R.id.singleTextViewTitle);
        singleTextViewTime = (TextView) view.findViewById(R.id.singleTextViewTime);
        singleGridView = (GridView) view.findViewById(R.id.singleGridView);
        singleFlowLayout = (LinearLayout) view.findViewById(R.id.singleFlowLayout);
        singleTextViewContent = (TextView) view.findViewById(R.id.singleTextViewContent);
        singleTextViewUnit = (TextView) view.findViewById(R.id.singleTextViewUnit);
        linearText = (LinearLayout) view.findViewById(R.id.linearText);
        singleTextViewName = (TextView) view.findViewById(R.id.singleTextViewName);
        linearSingleTop = (LinearLayout) view.findViewById(R.id.linearSingleTop);
        layoutAll = (LinearLayout) view.findViewById(R.id.layoutAll);
        tvSingleTitle = (TextView) view.findViewById(R.id.tvSingleTitle);
        tvSingleTopTitle = (TextView) view.findViewById(R.id.tvSingleTopTitle);
        tvSingleDownTitle = (TextView) view.findViewById(R.id.tvSingleDownTitle);
        linearSingleDown = (LinearLayout) view.findViewById(R.id.linearSingleDown);
        singleTextViewDownName = (TextView) view.findViewById(R.id.singleTextViewDownName);
        singleTextViewDownContent = (TextView) view.findViewById(R.id.singleTextViewDownContent);
        singleTextViewDownUnit = (TextView) view.findViewById(R.id.singleTextViewDownUnit);
        imageLinearTop = (LinearLayout) view.findViewById(R.id.imageLinearTop);
        imageTop = (ImageView) view.findViewById(R.id.imageTop);
        imageLinearDown = (LinearLayout) view.findViewById(R.id.imageLinearDown);
        imageDown = (ImageView) view.findViewById(R.id.imageDown);
        singleLinearDown = (LinearLayout) view.findViewById(R.id.singleLinearDown);
        singleLinearTop = (LinearLayout) view.findViewById(R.id.singleLinearTop);
        tvSingleFlowLayout = (TextView) view.findViewById(R.id.tvSingleFlowLayout);
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        tvTopSl = (TextView) view.findViewById(R.id.tvTopSl);
        tvDownSl = (TextView) view.findViewById(R.id.tvDownSl);
        singleGridView.setVisibility(View.GONE);
        singleFlowLayout.setVisibility(View.GONE);
        linearText.setVisibility(View.GONE);
        linearSingleDown.setVisibility(View.GONE);
        singleTextViewUnit.setVisibility(View.GONE);

        linearSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCallBack();
            }
        });

        List<ModuleDataReturn.DataTypesBean.ItemListBean> data = mResponse.get(0).getItemList();
        ModuleDataReturn.DataTypesBean datatypesBean = mResponse.get(0);
        if (mResponse.get(0).getName() != null && !mResponse.get(0).getName().isEmpty()) {
            singleTextViewTitle.setText(mResponse.get(0).getName());
        } else {
            singleTextViewTitle.setText("--");
        }
        // A record time of "0" is treated like a missing one and shows "--". Any other value must
        // parse as a long, or the exception reaches initView's catch.
        if (mResponse.get(0).getRecordTime() != null && !mResponse.get(0).getRecordTime().isEmpty() && !mResponse.get(0).getRecordTime().equals("0")) {
            singleTextViewTime.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMDHM, Long.parseLong(mResponse.get(0).getRecordTime()), mResponse.get(0).getTimezonesec()));
        } else {
            singleTextViewTime.setText("--");
        }
        String displayMode = datatypesBean.displayMode;

        if (displayMode.equals("2")) {
            //tag样式
            if (datatypesBean.situationList != null && datatypesBean.situationList.size() > 0) {
                linearText.setVisibility(View.GONE);
                singleFlowLayout.setVisibility(View.VISIBLE);

                List<String> strings = new ArrayList<>();
                String index = "";
                // Collects every situation name for the chips and records the position whose id
                // equals the record's situationId. If several match, the last one wins. Example:
                // three situations with the second matching gives index "1". An empty string means
                // none was selected.
                for (int c = 0; c < datatypesBean.situationList.size(); c++) {
                    strings.add(datatypesBean.situationList.get(c).getName());
                    if (datatypesBean.situationList.get(c).getId().equals(datatypesBean.situationId)) {//内容与存储id做比较,展示
                        index = "" + c;
                    }
                }

                // Without a selected situation, the chips are replaced by a no-content text, so
                // unselected lists are never drawn.
                if (!TextUtils.isEmpty(index)) {//有选中的内容
                    initTagFlow("1", linearSingle, singleFlowLayout, strings, index);
                } else {
                    singleFlowLayout.setVisibility(View.GONE);
                    tvSingleFlowLayout.setVisibility(View.VISIBLE);
                    tvSingleFlowLayout.setText(getResources().getString(R.string.no_content));
                }
            } else {
                linearText.setVisibility(View.VISIBLE);
                singleTextViewContent.setVisibility(View.VISIBLE);
                singleFlowLayout.setVisibility(View.GONE);
                singleTextViewContent.setText(getResources().getString(R.string.no_content));
            }
        } else if (displayMode.equals("3")) {
            //只显示标题模式
            linearSingleDown.setVisibility(View.GONE);
            linearText.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mResponse.get(0).getRecordTime())) {
                tvEmpty.setText(getResources().getString(R.string.no_content));
            } else {
                tvEmpty.setText(getResources().getString(R.string.home_page_text));
            }
        } else {
            //其他样式
            if (data != null && data.size() > 0) {
                ModuleDataReturn.DataTypesBean.ItemListBean mItemList = null;
                ModuleDataReturn.DataTypesBean.ItemListBean mItemListDown = null;
                // Takes the first item, in settings order, that is marked shown and has a value.
                // GridViewAdapter scans from the end for the same mode, so the two layouts can
                // pick different items.
                if (displayMode.equals("1")) {
                    for (int a = 0; a < data.size(); a++) {//显示最新记录
                        if (data.get(a).ifshow.equals("1")) {
                            if (!TextUtils.isEmpty(data.get(a).getValue())) {
                                mItemList = data.get(a);
                                break;
                            }
                        }
                    }
                } else if (displayMode.equals("0")) {
                    // Counts shown items that have a value. The first becomes the top row, the
                    // second the bottom row, and the scan stops at a third. Example: values in
                    // items 2, 4 and 5 give top = 2 and down = 4.
                    int count = 0;
                    for (int b = 0; b < data.size(); b++) {//两列显示
                        if (data.get(b).ifshow.equals("1")) {
                            if (!TextUtils.isEmpty(data.get(b).getValue())) {
                                count++;
                                if (count == 1) {
                                    mItemList = data.get(b);
                                } else if (count == 2) {
                                    mItemListDown = data.get(b);
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
                // Arrangement applies only when there are two rows. "1" puts them side by side
                // with a left margin on the bottom row, and anything else stacks them.
                if (mItemList != null && mItemListDown != null) {
                    if (datatypesBean.arrangement.equals("1")) {//横向排列
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearSingleDown.getLayoutParams();
                        int leftMargin = getResources().getDimensionPixelSize(R.dimen.grid_left_item);
                        layoutParams.setMargins(leftMargin, 0, 0, 0);
                        linearSingleDown.setLayoutParams(layoutParams);
                        linearText.setOrientation(LinearLayout.HORIZONTAL);
                    } else {
                        linearText.setOrientation(LinearLayout.VERTICAL);
                    }
                }
                tvEmpty.setVisibility(View.GONE);
                // With no item chosen, the text rows are hidden and tvEmpty is shown in their
                // place.
                if (mItemList == null && mItemListDown == null) {
                    linearSingleDown.setVisibility(View.GONE);
                    linearText.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                    singleTextViewContent.setText(getResources().getString(R.string.no_content));
                } else {
                    // Names get a trailing colon, or become empty when the item has no name. When
                    // the setting is off, both name views are hidden.
                    if (datatypesBean.ifshowItemName.equals("1")) {//项目名称显示

                        if (mItemList != null) {
                            singleTextViewName.setText(TextUtils.isEmpty(mItemList.getItemName()) ? "" : (mItemList.getItemName() + ":"));
                        }
                        if (mItemListDown != null) {
                            singleTextViewDownName.setText(TextUtils.isEmpty(mItemListDown.getItemName()) ? "" : (mItemListDown.getItemName() + ":"));
                        }
                    } else {
                        singleTextViewName.setVisibility(View.GONE);
                        singleTextViewDownName.setVisibility(View.GONE);
                    }
                    // Each row is filled by initTopView before its text is sized. initTopView may
                    // make singleGridView visible for an image item, and the vertical branch below
                    // reads that state.
                    if (mItemList != null && mItemListDown != null) {
                        linearText.setVisibility(View.VISIBLE);
                        initTopView(datatypesBean.getTimezonesec(), tvTopSl, tvSingleTopTitle, tvSingleTitle, datatypesBean.ifshowItemName,
                                linearSingleTop, datatypesBean.arrangement, imageLinearTop, imageTop, "2",
                                mItemList, linearText, singleTextViewContent, singleTextViewUnit, singleTextViewName, singleGridView);

                        initTopView(datatypesBean.getTimezonesec(), tvDownSl, tvSingleDownTitle, tvSingleTitle, datatypesBean.ifshowItemName,
                                linearSingleDown, datatypesBean.arrangement, imageLinearDown, imageDown, "2",
                                mItemListDown, linearText, singleTextViewDownContent, singleTextViewDownUnit, singleTextViewDownName, singleGridView);
                        // Side-by-side rows are limited to one line each. Number items get 40sp
                        // content so the two rows fit next to each other.
                        if (datatypesBean.arrangement.equals("1")) {//横向
                            singleTextViewContent.setMaxLines(1);
                            singleTextViewDownContent.setMaxLines(1);
                            singleTextViewName.setMaxLines(1);
                            singleTextViewDownName.setMaxLines(1);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) singleTextViewName.getLayoutParams();
                            layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 5), 0, 0, 0);
                            singleTextViewName.setLayoutParams(layoutParams);
                            LinearLayout.LayoutParams layoutParamsImg = (LinearLayout.LayoutParams) singleTextViewDownUnit.getLayoutParams();
                            layoutParamsImg.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            layoutParamsImg.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            // singleTextViewDownContent and singleTextViewDownUnit receive the
                            // same LayoutParams object, so any later change to it affects both
                            // views.
                            singleTextViewDownContent.setLayoutParams(layoutParamsImg);
                            singleTextViewDownUnit.setLayoutParams(layoutParamsImg);
                            if (mItemList.getItemType().equals("1")) {
                                singleTextViewName.setTextSize(20);
                                singleTextViewContent.setTextSize(40);
                                singleTextViewUnit.setTextSize(20);
                            } else {
                                singleTextViewName.setTextSize(20);
                                singleTextViewContent.setTextSize(20);
                                singleTextViewUnit.setTextSize(20);
                            }
                            if (mItemListDown.getItemType().equals("1")) {
                                singleTextViewDownName.setTextSize(20);
                                singleTextViewDownContent.setTextSize(40);
                                singleTextViewDownUnit.setTextSize(20);
                            } else {
                                singleTextViewDownName.setTextSize(20);
                                singleTextViewDownContent.setTextSize(20);
                                singleTextViewDownUnit.setTextSize(20);
                            }
                        } else if (datatypesBean.arrangement.equals("0")) {
                            singleTextViewContent.setMaxLines(1);
                            singleTextViewDownContent.setMaxLines(1);
                            singleTextViewContent.setMaxWidth(getMaxWidth());
                            singleTextViewDownContent.setMaxWidth(getMaxWidth());
                            ViewGroup.LayoutParams params = linearSingleTop.getLayoutParams();
                            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            linearSingleTop.setLayoutParams(params);
                            linearSingleDown.setLayoutParams(params);
                            ViewGroup.LayoutParams layoutParams = singleTextViewContent.getLayoutParams();
                            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            singleTextViewContent.setLayoutParams(layoutParams);
                            singleTextViewDownContent.setLayoutParams(layoutParams);

                            LinearLayout.LayoutParams paramsText = (LinearLayout.LayoutParams) singleTextViewName.getLayoutParams();
                            paramsText.weight = 5.0f;
                            paramsText.width = 0;
                            paramsText.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            singleTextViewName.setLayoutParams(paramsText);
                            singleTextViewDownName.setLayoutParams(paramsText);
                            singleTextViewUnit.setLayoutParams(paramsText);
                            singleTextViewDownUnit.setLayoutParams(paramsText);
                            singleTextViewUnit.setGravity(Gravity.RIGHT);
                            singleTextViewDownUnit.setGravity(Gravity.RIGHT);
                            singleTextViewName.setSingleLine();
                            singleTextViewName.setEllipsize(TextUtils.TruncateAt.END);
                            singleTextViewDownName.setSingleLine();
                            singleTextViewDownName.setEllipsize(TextUtils.TruncateAt.END);
                            singleTextViewUnit.setSingleLine();
                            singleTextViewUnit.setEllipsize(TextUtils.TruncateAt.END);
                            singleTextViewDownUnit.setSingleLine();
                            singleTextViewDownUnit.setEllipsize(TextUtils.TruncateAt.END);
                            singleTextViewName.setPadding(DensityUtil.dip2px(getActivity(), 5), 0, 0, 0);
                            singleTextViewDownName.setPadding(DensityUtil.dip2px(getActivity(), 5), 0, 0, 0);
                            singleTextViewUnit.setPadding(0, 0, DensityUtil.dip2px(getActivity(), 5), 0);
                            singleTextViewDownUnit.setPadding(0, 0, DensityUtil.dip2px(getActivity(), 5), 0);
                            // If initTopView left the image grid visible, all content is set to
                            // 40sp. Otherwise number items get 55sp and other types 20sp.
                            if (singleGridView.getVisibility() == View.GONE) {
                                if (mItemList.getItemType().equals("1")) {
                                    singleTextViewName.setTextSize(20);
                                    singleTextViewContent.setTextSize(55);
                                    singleTextViewUnit.setTextSize(20);
                                } else {
                                    singleTextViewName.setTextSize(20);
                                    singleTextViewContent.setTextSize(20);
                                    singleTextViewUnit.setTextSize(20);
                                }
                                if (mItemListDown.getItemType().equals("1")) {
                                    singleTextViewDownName.setTextSize(20);
                                    singleTextViewDownContent.setTextSize(55);
                                    singleTextViewDownUnit.setTextSize(20);
                                } else {
                                    singleTextViewDownName.setTextSize(20);
                                    singleTextViewDownContent.setTextSize(20);
                                    singleTextViewDownUnit.setTextSize(20);
                                }
                            } else {
                                singleTextViewName.setTextSize(20);
                                singleTextViewContent.setTextSize(40);
                                singleTextViewUnit.setTextSize(20);
                                singleTextViewDownName.setTextSize(20);
                                singleTextViewDownContent.setTextSize(40);
                                singleTextViewDownUnit.setTextSize(20);
                                tvSingleTitle.setTextSize(20);
                            }
                        }
                    } else if (mItemList != null) {

                        ViewGroup.LayoutParams params = linearSingleTop.getLayoutParams();
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        linearSingleTop.setLayoutParams(params);

                        singleTextViewContent.setMaxLines(1);
                        singleTextViewContent.setMaxWidth(getMaxWidth());
                        ViewGroup.LayoutParams layoutParams = singleTextViewContent.getLayoutParams();
                        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        singleTextViewContent.setLayoutParams(layoutParams);

                        singleTextViewName.setPadding(DensityUtil.dip2px(getActivity(), 5), 0, 0, 0);
                        singleTextViewUnit.setPadding(0, 0, DensityUtil.dip2px(getActivity(), 5), 0);
                        singleTextViewName.setMaxLines(2);
                        singleTextViewName.setEllipsize(TextUtils.TruncateAt.END);
                        singleTextViewUnit.setSingleLine();
                        singleTextViewUnit.setEllipsize(TextUtils.TruncateAt.END);

                        LinearLayout.LayoutParams paramsText = (LinearLayout.LayoutParams) singleTextViewName.getLayoutParams();
                        paramsText.weight = 5.0f;
                        paramsText.width = 0;
                        paramsText.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        singleTextViewName.setLayoutParams(paramsText);
                        singleTextViewUnit.setLayoutParams(paramsText);
                        singleTextViewUnit.setGravity(Gravity.RIGHT);
                        singleTextViewName.setVisibility(View.VISIBLE);
                        if (mItemList.getItemType().equals("1")) {
                            singleTextViewName.setTextSize(20);
                            singleTextViewContent.setTextSize(55);
                            singleTextViewUnit.setTextSize(20);
                        } else {
                            singleTextViewName.setTextSize(20);
                            singleTextViewContent.setTextSize(20);
                            singleTextViewUnit.setTextSize(20);
                        }
                        linearText.setVisibility(View.VISIBLE);
                        linearSingleDown.setVisibility(View.GONE);
                        initTopView(datatypesBean.getTimezonesec(), tvTopSl, tvSingleTopTitle, tvSingleTitle, datatypesBean.ifshowItemName,
                                linearSingleTop, datatypesBean.arrangement, imageLinearTop, imageTop, "1",
                                mItemList, linearText, singleTextViewContent, singleTextViewUnit, singleTextViewName, singleGridView);
                    }
                }
            } else {
                // The type has no items, including when initView's setItemList left the list null.
                singleTextViewContent.setText(getResources().getString(R.string.no_content));
                linearText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Display width in pixels minus DensityUtil's pixel value for 120. This caps the width of
     * single-layout content text.
     */
    private int getMaxWidth() {
        return getActivity().getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dip2px(getActivity(), 120);
    }

    /**
     * tag样式显示
     */
    private void initTagFlow(String flag, LinearLayout linearLayoutByItem, LinearLayout linearLayout, List<String> strings, String index) {
        try {
            // One chip per situation, in list order, with the chip at index highlighted. Old chips
            // are removed first. A bad index or any other failure stops adding chips without
            // notice.
            linearLayout.removeAllViews();
            for (int i = 0; i < strings.size(); i++) {
                TextView tv = new TextView(getActivity());
                tv.setBackgroundResource(R.drawable.tag_flow_un);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setSingleLine();
                tv.setPadding(DensityUtil.dip2px(getActivity(), 3), 0, DensityUtil.dip2px(getActivity(), 3), 0);
                tv.setHeight(DensityUtil.dip2px(getActivity(), 32));
                tv.setText(strings.get(i));
                tv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 3), 0);
                tv.setLayoutParams(params);
                // index is the decimal position built by the caller. Only the chip at that
                // position gets the tag_flow_in background and edit_color text. The others keep
                // tag_flow_un and white.
                if (!TextUtils.isEmpty(index)) {
                    if (Integer.parseInt(index) == i) {
                        //包含的内容,加背景色
                        tv.setBackgroundResource(R.drawable.tag_flow_in);
                        tv.setTextColor(getResources().getColor(R.color.edit_color));
                    }
                }
                linearLayout.addView(tv);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Parses with the default-locale NumberFormat, then regroups with "#,###", which keeps no
     * fraction digits. Example: "1234567.8" becomes "1,234,568". Empty or null input returns "". A
     * string the parser rejects returns "" after the stack trace is printed.
     */
    public static String num2thousand(String num) {
        if (TextUtils.isEmpty(num)) {
            return "";
        }
        NumberFormat nf = NumberFormat.getInstance();
        String str = "";

        try {
            str = new DecimalFormat("#,###").format(nf.parse(num));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Fills one row of the single layout from one item, choosing the display by item type. Numbers
     * are grouped with FormatNumber and shown with a unit. "2" is formatted by getSleepTime, "3"
     * and "4" show a range or a date, "5" to "7" show raw text, "8" shows images, and "9" shows a
     * sleep value. The content is then colored red when the item is abnormal.
     */
    private void initTopView(String timezonesec, TextView tvTopSl,
                             TextView tvSingleTopTitle, TextView tvSingleTitle,//标题
                             String ifshowItemName, LinearLayout linearSingleTop, String arrangement, LinearLayout imageLinearTop, ImageView imageTop,//图片
                             String flag, ModuleDataReturn.DataTypesBean.ItemListBean data, LinearLayout linearText, TextView singleTextViewContent, //内容
                             TextView singleTextViewUnit, TextView singleTextViewName,//单位 和名称
                             GridView singleGridView) {
        linearSingleTop.setVisibility(View.VISIBLE);
        singleTextViewContent.setTextColor(getResources().getColor(R.color.edit_color));
        boolean sleep = false;
        // Number items switch to number_text_color. An empty value just clears the text and leaves
        // the unit view as the caller set it.
        if (data.getItemType().equals("1")) {//数字
            if (data.getValue().isEmpty()) {
                singleTextViewContent.setText("");
            } else {
                singleTextViewContent.setTextColor(getResources().getColor(R.color.number_text_color));
                singleTextViewContent.setText(FormatNumber(data.getValue()));
                singleTextViewUnit.setVisibility(View.VISIBLE);

                singleTextViewUnit.setText(data.getUnitText());
            }
        } else if (data.getItemType().equals("2")) {//时间
            if (data.getValue().isEmpty()) {
                singleTextViewContent.setText("");
            } else {
                try {
                    // If getSleepTime throws, the exception is printed and the content view keeps
                    // the text it already had.
                    singleTextViewContent.setText(CreateInputUtils.getSleepTime(data.getValue(), getActivity()));
                } catch (Exception e) {
                    System.out.println("e = " + e);
                }
            }
        } else if (data.getItemType().equals("3")) {//时间段 年月日时分
            // The range form appears only when initView filled endTime and recordTime. Both
            // strings must parse as longs, or the exception reaches initView's catch.
            if (!TextUtils.isEmpty(data.endTime) && !TextUtils.isEmpty(data.recordTime)) {
                singleTextViewContent.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.parseLong(data.recordTime), timezonesec) +
                        " - " + DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.parseLong(data.endTime), timezonesec));
            } else {
                if (data.getValue().isEmpty()) {
                    singleTextViewContent.setText("");
                } else {
                    //时间不拼字符串
                    singleTextViewContent.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMDHM, Long.parseLong(data.getValue()), timezonesec));
                }
            }
        } else if (data.getItemType().equals("4")) {//时间段 年月日
            if (!TextUtils.isEmpty(data.endTime) && !TextUtils.isEmpty(data.recordTime)) {
                singleTextViewContent.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.parseLong(data.recordTime), timezonesec) +
                        " - " + DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.parseLong(data.endTime), timezonesec));
            } else {
                if (data.getValue().isEmpty()) {
                    singleTextViewContent.setText("");
                } else {
                    //时间不拼字符串
                    singleTextViewContent.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMD, Long.parseLong(data.getValue()), timezonesec));
                }
            }
        } else if (data.getItemType().equals("5")) {//文本
            if (data.getValue().isEmpty()) {
                singleTextViewContent.setText("");
            } else {
                singleTextViewContent.setText(data.getValue());
            }
        } else if (data.getItemType().equals("6")) {//文本
            if (data.getValue().isEmpty()) {
                singleTextViewContent.setText("");
            } else {
                singleTextViewContent.setText(data.getValue());
            }
        } else if (data.getItemType().equals("7")) {//文本
            if (data.getValue().isEmpty()) {
                singleTextViewContent.setText("");
            } else {
                singleTextViewContent.setText(data.getValue());
            }
        } else if (data.getItemType().equals("8")) {//图片
            // Flag "2" means one of two rows. Side by side, it shows the first image as a
            // thumbnail, with "..." when there are more. Example: "a.jpg,b.jpg" splits into two,
            // so "..." appears and BASE_URL + "a.jpg" is loaded. Stacked, it hides the row and
            // fills the image grid instead.
            if (flag.equals("2")) {//第二种方式就是item
                singleTextViewName.setVisibility(View.GONE);
                if (arrangement.equals("1")) {
                    //横排
                    singleGridView.setVisibility(View.GONE);
                    if (ifshowItemName.equals("1")) {
                        tvSingleTopTitle.setText(TextUtils.isEmpty(data.getItemName()) ? "" : (data.getItemName() + ":"));
                        tvSingleTopTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvSingleTopTitle.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.getValue())) {
                        imageLinearTop.setVisibility(View.VISIBLE);
                        String value = data.getValue();
                        String[] split = value.split(",");
                        List<String> images = Arrays.asList(split);
                        if (images.size() == 1) {
                            tvTopSl.setText("");
                        } else {
                            tvTopSl.setText("...");
                        }
                        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + images.get(0), imageTop);
                    }
                } else {
                    //纵向排列
                    if (ifshowItemName.equals("1")) {
                        tvSingleTitle.setText(!TextUtils.isEmpty(data.getItemName()) ? data.getItemName() + ":" : "");
                        tvSingleTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvSingleTitle.setVisibility(View.GONE);
                    }
                    singleGridView.setVisibility(View.VISIBLE);
                    linearSingleTop.setVisibility(View.GONE);
                    // The grid waits for layoutAll's first measurement, which is stored in the
                    // shared imageHeight. data and flag are captured by the posted Runnable.
                    if (imageHeight == 0) {
                        layoutAll.post(new Runnable() {
                            @Override
                            public void run() {
                                imageHeight = layoutAll.getMeasuredHeight();
                                initSingleImage(data.getValue(), flag);
                            }
                        });
                    } else {
                        initSingleImage(data.getValue(), flag);
                    }
                }
            } else {
                //第一种就是模块名称
                if (ifshowItemName.equals("1")) {
                    tvSingleTitle.setText(TextUtils.isEmpty(data.getItemName()) ? "" : (data.getItemName() + ":"));
                    tvSingleTitle.setVisibility(View.VISIBLE);
                } else {
                    tvSingleTitle.setVisibility(View.GONE);
                }
                singleTextViewName.setVisibility(View.GONE);
                if (data.getValue().isEmpty()) {
                    singleGridView.setVisibility(View.GONE);
                    singleTextViewContent.setVisibility(View.VISIBLE);
                    singleTextViewContent.setText("");
                } else {
                    singleGridView.setVisibility(View.VISIBLE);
                    linearText.setVisibility(View.GONE);
                    if (imageHeight == 0) {
                        layoutAll.post(new Runnable() {
                            @Override
                            public void run() {
                                imageHeight = layoutAll.getMeasuredHeight();
                                initSingleImage(data.getValue(), flag);
                            }
                        });
                    } else {
                        initSingleImage(data.getValue(), flag);
                    }
                }
            }
        } else if (data.getItemType().equals("9")) {//睡眠
            //睡眠的一些计算
            if (!data.getValue().isEmpty()) {
                if (mDataBean != null && mDataBean.size() > 0) {
                    singleTextViewContent.setText(data.getValue());
                    singleTextViewUnit.setVisibility(View.VISIBLE);
                    int sleepFlag = initSleep(data, singleTextViewContent, singleTextViewUnit);
                    singleTextViewUnit.setText(data.getUnitText());
                    if (sleepFlag == 2) {
                        sleep = true;
                    }
                } else {
                    singleTextViewContent.setText("");
                }
            } else {
                singleTextViewContent.setText("");
            }
        }
        //异常值参考,异常值取值,高值,低值变色
        if (!TextUtils.isEmpty(data.getValue())) {
            if (data.getItemType().equals("1")) {
                if (data.getAbnormal().equals("1")) {
                    singleTextViewContent.setTextColor(getResources().getColor(R.color.red));
                    GetHomePageDataUtils.setModuleTvColor(data.getTags(), null, singleTextViewContent);
                }
            } else if (data.getItemType().equals("9")) {
                if (sleep) {
                    if (data.getAbnormal().equals("1")) {
                        singleTextViewContent.setTextColor(getResources().getColor(R.color.red));
                        GetHomePageDataUtils.setModuleTvColor(data.getTags(), null, singleTextViewContent);
                    }
                }
            }
        }
    }

    /**
     * 睡眠的处理
     * singleTextViewContent 内容
     * singleTextViewUnit  单位
     */
    private int initSleep(ModuleDataReturn.DataTypesBean.ItemListBean data, TextView singleTextViewContent, TextView singleTextViewUnit) {
        // Flattens the setting items of every type and looks for entries with this item's id. The
        // first one with formula "2" whose value getSleepTime can format returns 1. Otherwise the
        // result is 2, which includes formatting failures, since exceptions move on to the next
        // entry.
        List<DataTypeSettingReturn.DataListBean.ItemListBean> max = new ArrayList<>();
        for (int h = 0; h < mDataBean.size(); h++) {
            max.addAll(mDataBean.get(h).getItemList());
        }
        for (int k = 0; k < max.size(); k++) {
            if (max.get(k).getItemId().equals(data.getItemId())) {
                if (max.get(k).getFormulaCompute() != null && max.get(k).getFormulaCompute().getFormula().equals("2")) {
                    try {
                        singleTextViewContent.setText(CreateInputUtils.getSleepTime(data.getValue(), getActivity()));
                        singleTextViewUnit.setVisibility(View.GONE);
                        return 1;
                    } catch (Exception e) {

                    }
                }
            }
        }
        return 2;
    }

    /**
     * Finds the settings bean whose typeId matches the record at selectorIndex. It copies the
     * record's source, diary, time, situation, drug, injection and timezone fields onto that bean,
     * and each item value by itemId. It then opens CreateInputActivity with the bean as "data".
     * The settings bean is changed in place. Empty lists do nothing, and any exception, such as an
     * index out of range, ends quietly without opening a screen.
     */
    public static void saveData(List<DataTypeSettingReturn.DataListBean> data, List<ModuleDataReturn.DataTypesBean> dataAll, int selectorIndex, Activity activity) {
        //点击直接进入做数据跳转
        if (data != null && data.size() > 0) {
            if (dataAll != null && dataAll.size() > 0) {
                try {
                    for (int g = 0; g < data.size(); g++) {
                        if (data.get(g).getTypeId().equals(dataAll.get(selectorIndex).getTypeId())) {
                            DataTypeSettingReturn.DataListBean dataBean = data.get(g);
                            dataBean.setSource(dataAll.get(selectorIndex).getSource());
                            dataBean.setDiaryId(dataAll.get(selectorIndex).getDiaryId());
                            dataBean.setRecodeTime(dataAll.get(selectorIndex).getRecordTime());
                            dataBean.setSituationId(dataAll.get(selectorIndex).getSituationId());
                            dataBean.setSituationName(dataAll.get(selectorIndex).getSituationName());
                            dataBean.setDrug(dataAll.get(selectorIndex).getDrug());
                            dataBean.setDrug_time(dataAll.get(selectorIndex).getDrug_time());
                            dataBean.setDrugRemark(dataAll.get(selectorIndex).getDrugRemark());
                            dataBean.setInjectTime(dataAll.get(selectorIndex).getInjectTime());
                            dataBean.setInjectRemark(dataAll.get(selectorIndex).getInjectRemark());
                            dataBean.setInjectNum(dataAll.get(selectorIndex).getInjectNum());
                            dataBean.setInjection(dataAll.get(selectorIndex).getInjection());
                            dataBean.setTimezone(dataAll.get(selectorIndex).getTimezone());
                            dataBean.setTimezonesec(dataAll.get(selectorIndex).getTimezonesec());
                            List<ModuleDataReturn.DataTypesBean.ItemListBean> itemList = dataAll.get(selectorIndex).getItemList();
                            // Setting items with no record item of the same id keep their previous
                            // itemValue.
                            for (int n = 0; n < dataBean.getItemList().size(); n++) {
                                for (int b = 0; b < itemList.size(); b++) {
                                    if (dataBean.getItemList().get(n).getItemId().equals(itemList.get(b).getItemId())) {
                                        dataBean.getItemList().get(n).setItemValue(itemList.get(b).getValue());
                                    }
                                }
                            }
                            Intent intent = new Intent(activity, CreateInputActivity.class).putExtra("data", dataBean);
                            activity.startActivity(intent);
                            break;
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 三位逗号转换
     */
    public static String FormatNumber(String input) {
        // Works on the text, not a parsed number. It reverses the string, inserts a comma after
        // every three digits that are followed by another digit, and reverses back. Example:
        // "1234567" becomes "7654321", then "765,432,1", then "1,234,567". Other characters stay
        // in place, so "-1234" becomes "-1,234".
        StringBuffer bf = new StringBuffer();
        bf.append(input);
        bf.reverse();
        String ptternStr = "(\\d{3})(?=\\d)";
        String replaceStr = "$1,";
        Pattern pattern = Pattern.compile(ptternStr);
        Matcher matcher = pattern.matcher(bf.toString());
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, replaceStr);
        }
        matcher.appendTail(sb);
        sb.reverse();
        return sb.toString();
    }

    /**
     * Returns false only when the settings list is non-empty and the same size as the records.
     * Example: 3 settings and 3 records give false, while 0 settings, or 3 against 2, give true.
     */
    public boolean dataIsNull() {
        if (mDataBean.size() != 0) {
            if (mDataBean != null && mDataBean.size() == mResponse.size()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills one text row of a grid cell from one item, following initTopView type by type. Content
     * visibility, unit, name and color are reset first, because grid cells are reused for other
     * positions. A getSleepTime failure here falls back to the raw value.
     */
    private void initAdapterView(String timezonesec, TextView tvSingleTitle, ImageView imgTop, String ifshowItemName, String flag,
                                 ModuleDataReturn.DataTypesBean.ItemListBean data, TextView textViewContent, TextView textViewItemName,
                                 TextView textViewUnit, Context mContext, RecyclerView recyclerView, GridViewAdapter.Holder holder,
                                 String displayMode, LinearLayout linearText) {
        textViewContent.setVisibility(View.VISIBLE);
        textViewUnit.setVisibility(View.GONE);
        textViewItemName.setVisibility(View.GONE);
        textViewContent.setTextColor(getResources().getColor(R.color.edit_color));
        // The name shows, with a colon, only when the setting is "1" and the item has a name.
        if (ifshowItemName.equals("1")) {
            textViewItemName.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(data.getItemName())) {
                textViewItemName.setVisibility(View.GONE);
            } else {
                textViewItemName.setText(data.getItemName() + ":");
            }
        } else {
            textViewItemName.setVisibility(View.GONE);
        }
        boolean sleep = false;
        if (data.getItemType().equals("1")) {//数字
            if (data.getValue().isEmpty()) {
                textViewContent.setText("");
            } else {
                textViewContent.setText(FormatNumber(data.getValue()));
                textViewUnit.setVisibility(View.VISIBLE);
                textViewUnit.setText(data.getUnitText());
            }
        } else if (data.getItemType().equals("2")) {//时间
            if (data.getValue().isEmpty()) {
                textViewContent.setText("");
            } else {
                try {
                    textViewContent.setText(CreateInputUtils.getSleepTime(data.getValue(), mContext));
                } catch (Exception e) {
                    System.out.println("e = " + e);
                    textViewContent.setText(data.getValue());
                }
            }
        } else if (data.getItemType().equals("3")) {//时间段 年月日时分
            if (!TextUtils.isEmpty(data.endTime) && !TextUtils.isEmpty(data.recordTime)) {
                textViewContent.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.parseLong(data.recordTime), timezonesec) +
                        " - " + DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.parseLong(data.endTime), timezonesec));
            } else {
                if (data.getValue().isEmpty()) {
                    textViewContent.setText("");
                } else {
                    //时间不拼字符串
                    textViewContent.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMD + " \nHH:mm", Long.parseLong(data.getValue()), timezonesec));
                }
            }
        } else if (data.getItemType().equals("4")) {//时间段 年月日
            if (!TextUtils.isEmpty(data.endTime) && !TextUtils.isEmpty(data.recordTime)) {
                textViewContent.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.parseLong(data.recordTime), timezonesec) +
                        " - " + DateFormatUtil.ZoneTimeConvertString("HH:mm", Long.parseLong(data.endTime), timezonesec));
            } else {
                if (data.getValue().isEmpty()) {
                    textViewContent.setText("");
                } else {
                    //时间不拼字符串
                    textViewContent.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMD, Long.parseLong(data.getValue()), timezonesec));
                }
            }
        } else if (data.getItemType().equals("5")) {
            if (data.getValue().isEmpty()) {
                textViewContent.setText("");
            } else {
                textViewContent.setText(data.getValue());
            }
        } else if (data.getItemType().equals("6")) {//文本
            if (data.getValue().isEmpty()) {
                textViewContent.setText("");
            } else {
                textViewContent.setText(data.getValue());
            }
        } else if (data.getItemType().equals("7")) {
            if (data.getValue().isEmpty()) {
                textViewContent.setText("");
            } else {
                textViewContent.setText(data.getValue());
            }
        } else if (data.getItemType().equals("8")) {//图片

            // Flag "2" shows the first image in the row's own image view, with "..." as content
            // when there are several. Flag "1" hides the text row and lists all images in the
            // cell's horizontal RecyclerView, with the item name in the image title.
            if (flag.equals("2")) {//第二种方式就是item
                recyclerView.setVisibility(View.GONE);
                textViewContent.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getValue())) {
                    imgTop.setVisibility(View.VISIBLE);
                    String value = data.getValue();
                    String[] split = value.split(",");
                    List<String> images = Arrays.asList(split);
                    if (images.size() == 1) {
                        textViewContent.setText("");
                    } else {
                        textViewContent.setText("...");
                    }
                    ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + images.get(0), imgTop);
                }
            } else {
                //第一种就是模块名称
                textViewItemName.setVisibility(View.GONE);
                if (data.getValue().isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    textViewContent.setVisibility(View.VISIBLE);
                    textViewContent.setText("");
                } else {
                    if (ifshowItemName.equals("1")) {
                        if (!TextUtils.isEmpty(data.getItemName())) {
                            tvSingleTitle.setVisibility(View.VISIBLE);
                            tvSingleTitle.setText(data.getItemName() + ":");
                        }
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    linearText.setVisibility(View.GONE);
                    initImage(data.getValue(), mContext, holder);
                }
            }
        } else if (data.getItemType().equals("9")) {//睡眠
            //睡眠的一些计算
            if (!data.getValue().isEmpty()) {
                if (mDataBean != null && mDataBean.size() > 0) {
                    textViewContent.setText(data.getValue());
                    textViewUnit.setVisibility(View.VISIBLE);
                    int sleepFlag = initSleep(data, textViewContent, textViewUnit);
                    textViewUnit.setText(data.getUnitText());
                    if (sleepFlag == 2) {
                        sleep = true;
                    }
                } else {
                    textViewContent.setText("");
                }
            } else {
                textViewContent.setText("");
            }
        }
        //异常值参考,异常值取值,高值,低值变色
        if (!TextUtils.isEmpty(data.getValue())) {
            if (data.getItemType().equals("1")) {
                if (data.getAbnormal().equals("1")) {
                    textViewContent.setTextColor(getResources().getColor(R.color.red));
                    GetHomePageDataUtils.setModuleTvColor(data.getTags(), null, textViewContent);
                } else {
                    textViewContent.setTextColor(getResources().getColor(R.color.edit_color));
                }
            } else if (data.getItemType().equals("9")) {
                if (sleep) {
                    if (data.getAbnormal().equals("1")) {
                        textViewContent.setTextColor(getResources().getColor(R.color.red));
                        GetHomePageDataUtils.setModuleTvColor(data.getTags(), null, textViewContent);
                    } else {
                        textViewContent.setTextColor(getResources().getColor(R.color.edit_color));
                    }
                }
            } else {
                textViewContent.setTextColor(getResources().getColor(R.color.edit_color));
            }
        }
    }

    /**
     * An empty value leaves the grid as it was. Otherwise each comma-separated path becomes a grid
     * entry, and the callback routes image taps to startCallBack, so they act like tapping the
     * panel.
     */
    private void initSingleImage(String value, String flag) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String[] split = value.split(",");
        List<String> strings = Arrays.asList(split);
        singleGridView.setAdapter(new SingleGridViewAdapter(flag, getActivity(), strings, new SingleGridViewAdapter.ImageCallBack() {
            @Override
            public void callBack() {
                startCallBack();
            }
        }));
    }

    /**
     * Builds a horizontal list of the comma-separated image paths on the holder's RecyclerView.
     */
    private void initImage(String value, Context context, GridViewAdapter.Holder holder) {
        String[] split = value.split(",");
        List<String> imgList = Arrays.asList(split);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        HomePageDataNewRecordFragment.FruitAdapter adapter = new FruitAdapter(context, imgList, holder);
        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * Adapter for a cell's horizontal image strip. Each entry is loaded from BASE_URL plus its
     * path.
     */
    public class FruitAdapter extends RecyclerView.Adapter<FruitAdapter.ViewHolder> {
        private List<String> mFruitList;
        private Context mContext;
        /**
         * The owning cell's holder, used to pass touches on to the cell's clickable area.
         */
        private GridViewAdapter.Holder layout;

        public FruitAdapter(Context context, List<String> imgList, GridViewAdapter.Holder holder) {
            mFruitList = imgList;
            mContext = context;
            this.layout = holder;
        }

        @Override
        public HomePageDataNewRecordFragment.FruitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fruit_adapter, parent, false);
            HomePageDataNewRecordFragment.FruitAdapter.ViewHolder holder = new HomePageDataNewRecordFragment.FruitAdapter.ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(HomePageDataNewRecordFragment.FruitAdapter.ViewHolder holder, int position) {
            String fruit = mFruitList.get(position);
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + fruit, holder.fruitImage);
            // Touches on an image go to the cell's linearClick, so tapping an image fires the
            // cell's click listener. The value returned by that onTouchEvent decides whether the
            // image consumes the event.
            holder.fruitImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //触摸事件交给整个条目处理
                    return layout.linearClick.onTouchEvent(motionEvent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFruitList.size();
        }

        /**
         * Caches the image view of one inflated fruit_adapter row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView fruitImage;

            public ViewHolder(View itemView) {
                super(itemView);
                fruitImage = (ImageView) itemView.findViewById(R.id.fruitImage);
            }
        }
    }

    /**
     * Grid adapter with one cell per data type. It reads the same list that initView merged and
     * reordered.
     */
    private class GridViewAdapter extends BaseAdapter {
        /**
         * Shadows the fragment's field of the same name, but the constructor is given that same
         * list.
         */
        private List<ModuleDataReturn.DataTypesBean> mResponse = new ArrayList<>();
        private Context mContext;

        GridViewAdapter(Context context, List<ModuleDataReturn.DataTypesBean> response) {
            mContext = context;
            mResponse = response;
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
            return position;
        }

        /**
         * Inflates grid_view_item only for a new cell and caches its views in a Holder tag.
         * Everything position-dependent is reset on each bind, because recycled cells arrive with
         * an earlier position's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_view_item, null);
                holder.noData = (TextView) convertView.findViewById(R.id.noData);
                holder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
                holder.textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
                holder.textViewContent = (TextView) convertView.findViewById(R.id.textViewContent);
                holder.textViewUnit = (TextView) convertView.findViewById(R.id.textViewUnit);
                holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
                holder.flowLayout = (LinearLayout) convertView.findViewById(R.id.flowLayout);
                holder.linearClick = (LinearLayout) convertView.findViewById(R.id.linearClick);
                holder.linearTop = (LinearLayout) convertView.findViewById(R.id.linearTop);
                holder.linearTopText = (LinearLayout) convertView.findViewById(R.id.linearTopText);
                holder.textViewItemName = (TextView) convertView.findViewById(R.id.textViewItemName);
                holder.dataImg = (ImageView) convertView.findViewById(R.id.dataImg);
                holder.linearDown = (LinearLayout) convertView.findViewById(R.id.linearDown);
                holder.tvFlowLayout = (TextView) convertView.findViewById(R.id.tvFlowLayout);
                holder.textViewDownItemName = (TextView) convertView.findViewById(R.id.textViewDownItemName);
                holder.textViewDownContent = (TextView) convertView.findViewById(R.id.textViewDownContent);
                holder.textViewDownUnit = (TextView) convertView.findViewById(R.id.textViewDownUnit);
                holder.imgTop = (ImageView) convertView.findViewById(R.id.imgTop);
                holder.imgDown = (ImageView) convertView.findViewById(R.id.imgDown);
                holder.imgTitle = (TextView) convertView.findViewById(R.id.imgTitle);
                holder.linearTop.setGravity(Gravity.CENTER);
                // Cell height is set once at inflation from the shared itemHeight. Two to four
                // types get half, and more get a third. Example: 900 px gives 450 px or 300 px
                // cells.
                ViewGroup.LayoutParams layoutParams1 = holder.linearClick.getLayoutParams();
                if (mResponse.size() == 2) {
                    layoutParams1.height = itemHeight / 2;
                } else if (mResponse.size() == 3 || mResponse.size() == 4) {
                    layoutParams1.height = itemHeight / 2;
                } else if (mResponse.size() == 5 || mResponse.size() == 6) {
                    layoutParams1.height = itemHeight / 3;
                } else {
                    layoutParams1.height = itemHeight / 3;
                }
                holder.linearClick.setLayoutParams(layoutParams1);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ModuleDataReturn.DataTypesBean datatypesBean = mResponse.get(position);
            // Images are hidden on each bind. The type image appears only when the type has a
            // dataImg path.
            holder.imgTop.setVisibility(View.GONE);
            holder.imgDown.setVisibility(View.GONE);
            holder.imgTitle.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mResponse.get(position).getDataImg())) {
                holder.dataImg.setVisibility(View.GONE);
            } else {
                holder.dataImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mResponse.get(position).getDataImg(), holder.dataImg);
            }
            // Two to four cells get wider title margins, smaller text and 45 unit image sizes for
            // both rows. Larger grids keep the layout file's sizes.
            if (mResponse.size() == 2 || mResponse.size() == 3 || mResponse.size() == 4) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.textViewTitle.getLayoutParams();
                int leftMargin = getResources().getDimensionPixelSize(R.dimen.grid_left);
                layoutParams.setMargins(leftMargin, 0, 0, 0);
                holder.textViewTitle.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.textViewTime.getLayoutParams();
                layoutParams1.setMargins(10, 0, getResources().getDimensionPixelSize(R.dimen.grid_right), 0);
                holder.textViewTime.setLayoutParams(layoutParams1);

                holder.textViewItemName.setTextSize(18);
                holder.textViewContent.setTextSize(20);
                holder.textViewUnit.setTextSize(18);
                ViewGroup.LayoutParams layoutParams2 = holder.imgTop.getLayoutParams();
                layoutParams2.width = DensityUtil.dip2px(mContext, 45);
                layoutParams2.height = DensityUtil.dip2px(mContext, 45);
                holder.imgTop.setLayoutParams(layoutParams2);
                holder.textViewDownItemName.setTextSize(18);
                holder.textViewDownContent.setTextSize(20);
                holder.textViewDownUnit.setTextSize(18);
                holder.imgDown.setLayoutParams(layoutParams2);
            }
            if (mResponse.get(position).getName() != null && !mResponse.get(position).getName().isEmpty()) {
                holder.textViewTitle.setText(mResponse.get(position).getName());
            } else {
                holder.textViewTitle.setText("--");
            }
            // The cell shows only month and day. A missing, empty or "0" time shows "--".
            if (mResponse.get(position).getRecordTime() != null && !mResponse.get(position).getRecordTime().isEmpty() && !mResponse.get(position).getRecordTime().equals("0")) {
                holder.textViewTime.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatMD, Long.parseLong(mResponse.get(position).getRecordTime()), mResponse.get(position).getTimezonesec()));
            } else {
                holder.textViewTime.setText("--");
            }
            // Every optional part is reset to a base state before the display mode branches below
            // turn parts back on.
            holder.recyclerView.setVisibility(View.GONE);
            holder.flowLayout.setVisibility(View.GONE);
            holder.textViewContent.setVisibility(View.GONE);
            holder.textViewUnit.setVisibility(View.GONE);
            holder.textViewItemName.setVisibility(View.GONE);
            holder.linearDown.setVisibility(View.GONE);
            holder.linearTopText.setVisibility(View.VISIBLE);
            holder.tvFlowLayout.setVisibility(View.GONE);
            // A new listener is set on each bind, so it acts on the current position. Its rules
            // match startCallBack, but for this cell's record.
            holder.linearClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mResponse.get(position).getRecordTime())) {
                        if (mResponse.get(position).getIfdayTotal().equals("0")) {
                            saveData(mDataBean, mResponse, position, getActivity());
                        } else if (mResponse.get(position).getIfdayTotal().equals("1")) {
                            //每日总计
                            Intent intent = new Intent(getActivity(), ChartJournalActivity.class);
                            intent.putExtra("typeId", mResponse.get(position).getTypeId());
                            intent.putExtra("mSelectFragmentId", mPosition);
                            getActivity().startActivity(intent);
                        }

                    }
                }
            });

            String displayMode = datatypesBean.displayMode;
            if (displayMode.equals("3")) {
                //只显示标题模式
                holder.recyclerView.setVisibility(View.GONE);
                holder.flowLayout.setVisibility(View.GONE);
                holder.textViewItemName.setVisibility(View.GONE);
                holder.textViewUnit.setVisibility(View.GONE);
                holder.linearTopText.setVisibility(View.VISIBLE);
                holder.textViewContent.setVisibility(View.VISIBLE);
                holder.linearDown.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mResponse.get(position).getRecordTime())) {
                    holder.textViewContent.setText(getResources().getString(R.string.no_content));
                } else {
                    holder.textViewContent.setText(getResources().getString(R.string.home_page_text));
                }
            } else if (displayMode.equals("2")) {
                //tag样式
                if (datatypesBean.situationList != null && datatypesBean.situationList.size() > 0) {
                    holder.linearTopText.setVisibility(View.GONE);
                    holder.flowLayout.setVisibility(View.VISIBLE);

                    List<String> strings = new ArrayList<>();
                    String index = "";
                    for (int c = 0; c < datatypesBean.situationList.size(); c++) {
                        strings.add(datatypesBean.situationList.get(c).getName());
                        if (datatypesBean.situationList.get(c).getId().equals(datatypesBean.situationId)) {//内容与存储id做比较,展示
                            index = "" + c;
                        }
                    }

                    if (!TextUtils.isEmpty(index)) {//有选中的内容
                        initTagFlow("2", holder.linearClick, holder.flowLayout, strings, index);
                    } else {
                        holder.flowLayout.setVisibility(View.GONE);
                        holder.tvFlowLayout.setVisibility(View.VISIBLE);
                        holder.tvFlowLayout.setText(getResources().getString(R.string.no_content));
                    }
                } else {
                    holder.linearTopText.setVisibility(View.VISIBLE);
                    holder.textViewContent.setVisibility(View.VISIBLE);
                    holder.flowLayout.setVisibility(View.GONE);
                    holder.textViewContent.setText(getResources().getString(R.string.no_content));
                }
            } else {
                //其他样式
                List<ModuleDataReturn.DataTypesBean.ItemListBean> data = mResponse.get(position).getItemList();
                if (data != null && data.size() > 0) {
                    ModuleDataReturn.DataTypesBean.ItemListBean mItemList = null;
                    ModuleDataReturn.DataTypesBean.ItemListBean mItemListDown = null;
                    if (displayMode.equals("1")) {
                        // Scans from the last item toward the first, so this mode shows the last
                        // shown item that has a value.
                        for (int a = data.size() - 1; a >= 0; a--) {//显示最新记录
                            if (data.get(a).ifshow.equals("1")) {
                                if (!TextUtils.isEmpty(data.get(a).getValue())) {
                                    mItemList = data.get(a);
                                    break;
                                }
                            }
                        }
                    } else if (displayMode.equals("0")) {
                        int count = 0;
                        for (int b = 0; b < data.size(); b++) {//两列显示
                            if (data.get(b).ifshow.equals("1")) {
                                if (!TextUtils.isEmpty(data.get(b).getValue())) {
                                    count++;
                                    if (count == 1) {
                                        mItemList = data.get(b);
                                    } else if (count == 2) {
                                        mItemListDown = data.get(b);
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (mItemList != null && mItemListDown != null) {
                        if (datatypesBean.arrangement.equals("1")) {//横向排列
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.linearDown.getLayoutParams();
                            layoutParams.setMargins(5, 0, 0, 0);
                            holder.linearDown.setLayoutParams(layoutParams);
                            holder.linearTopText.setOrientation(LinearLayout.HORIZONTAL);
                        } else {
                            holder.linearTopText.setOrientation(LinearLayout.VERTICAL);
                        }
                    }

                    // Both rows use flag "2" and share the cell's image title and image strip.
                    // Only the bottom row uses imgDown.
                    if (mItemList != null && mItemListDown != null) {
                        holder.linearDown.setVisibility(View.VISIBLE);
                        initAdapterView(datatypesBean.getTimezonesec(), holder.imgTitle, holder.imgTop, datatypesBean.ifshowItemName, "2",
                                mItemList, holder.textViewContent, holder.textViewItemName, holder.textViewUnit, mContext, holder.recyclerView,
                                holder, displayMode, holder.linearTopText);
                        initAdapterView(datatypesBean.getTimezonesec(), holder.imgTitle, holder.imgDown, datatypesBean.ifshowItemName, "2",
                                mItemListDown, holder.textViewDownContent, holder.textViewDownItemName, holder.textViewDownUnit, mContext, holder.recyclerView,
                                holder, displayMode, holder.linearTopText);
                    } else if (mItemList != null) {
                        initAdapterView(datatypesBean.getTimezonesec(), holder.imgTitle, holder.imgTop, datatypesBean.ifshowItemName, "1",
                                mItemList, holder.textViewContent, holder.textViewItemName, holder.textViewUnit, mContext, holder.recyclerView,
                                holder, displayMode, holder.linearTopText);
                    }
                    // Items exist but none is shown with a value, so the cell falls back to the
                    // no-content text.
                    if (mItemList == null && mItemListDown == null) {
                        holder.recyclerView.setVisibility(View.GONE);
                        holder.flowLayout.setVisibility(View.GONE);
                        holder.textViewItemName.setVisibility(View.GONE);
                        holder.textViewUnit.setVisibility(View.GONE);
                        holder.linearTopText.setVisibility(View.VISIBLE);
                        holder.textViewContent.setVisibility(View.VISIBLE);
                        holder.linearDown.setVisibility(View.GONE);
                        holder.textViewContent.setText(getResources().getString(R.string.no_content));
                    }
                } else {
                    holder.recyclerView.setVisibility(View.GONE);
                    holder.flowLayout.setVisibility(View.GONE);
                    holder.textViewContent.setVisibility(View.VISIBLE);
                    holder.linearTopText.setVisibility(View.VISIBLE);
                    holder.textViewItemName.setVisibility(View.GONE);
                    holder.textViewContent.setText(getResources().getString(R.string.no_content));
                    holder.linearDown.setVisibility(View.GONE);
                    holder.textViewUnit.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * View references for one grid cell, stored as the cell's tag and looked up only when the
         * cell is inflated.
         */
        private class Holder {
            private TextView noData;
            private ImageView dataImg;
            private TextView tvFlowLayout;
            private TextView textViewDownContent;
            private TextView textViewTitle;
            private TextView textViewTime;
            private TextView textViewContent;
            private TextView textViewUnit;
            private RecyclerView recyclerView;
            private LinearLayout flowLayout;
            private LinearLayout linearClick;
            private LinearLayout linearTop;
            private LinearLayout linearTopText;
            private TextView textViewItemName;
            private LinearLayout linearDown;
            private TextView textViewDownItemName;
            private TextView textViewDownUnit;
            private ImageView imgTop;
            private ImageView imgDown;
            private TextView imgTitle;
        }
    }
}
