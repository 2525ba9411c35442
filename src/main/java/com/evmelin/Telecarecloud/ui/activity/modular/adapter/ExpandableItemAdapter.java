/*
 * Binds a two-level journal list in which level-0 rows show a record date and an optional day
 * total, and level-1 rows show one journal entry with its situation, drug and injection markers,
 * an optional time and a nested list of its items. Each level-1 row builds an ItemAdapter that
 * renders each item by its item type string, and image items get a GridAdapter of thumbnails.
 * Tapping an entry, or any nested row, reaches initClick. initClick finds the input module with
 * the same type id, copies the entry's values into it and starts CreateInputActivity for result.
 * Level-0 binding stores canTime in a field that level-1 binding reads later, so an entry's time
 * display follows the header bound most recently before it.
 */
package com.evmelin.Telecarecloud.ui.activity.modular.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalDataItem;
import com.evmelin.Telecarecloud.ui.activity.modular.CreateInputActivity;
import com.evmelin.Telecarecloud.ui.activity.modular.CreateInputUtils;
import com.evmelin.Telecarecloud.ui.activity.modular.EditPhotoInputActivity;
import com.evmelin.Telecarecloud.ui.activity.modular.ExpandTextView;
import com.evmelin.Telecarecloud.ui.activity.modular.HomePageDataNewRecordFragment;
import com.evmelin.Telecarecloud.ui.activity.modular.Level0Item;
import com.evmelin.Telecarecloud.ui.activity.modular.Level1Item;
import com.evmelin.Telecarecloud.ui.activity.modular.LifeUtils;
import com.evmelin.Telecarecloud.ui.activity.modular.NonScrollGridView;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 模组列表的适配器，带头部和键值对的适配器
 */
public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    /**
     * View type constants that the constructor maps to layouts and convert switches on; each
     * MultiItemEntity must report one of them.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private Context mContext;
    /**
     * Width used only to size the name column of nested item rows.
     */
    private int listWidth;//数据列表的宽度
    /**
     * English date patterns, replaced by numeric patterns when the device language is Chinese;
     * dateFormatYMD also formats date-type items (type "4").
     */
    private String dateFormatYMD="MMM. dd, yyyy";
    private String dateFormatYMDHM="MMM. dd, yyyy HH:mm";
    /**
     * Used only to recolor abnormal values; when it is null the rows keep the plain red color.
     */
    private DataTypeSettingReturn.DataListBean mDataListBean;
    /**
     * Its genderNew is passed to the abnormal-value coloring, and the object is sent as the
     * "people" extra when an entry is opened.
     */
    private FamilyMemberData familyMemberData;
    /**
     * Shared between the two row types: written while binding a header, read while binding
     * entries.
     */
    private String canTime;
    /**
     * @param context 上下文
     * @param listWidth 宽度
     */
    public ExpandableItemAdapter(DataTypeSettingReturn.DataListBean dataListBean,int listWidth,Context context, List<MultiItemEntity> data, FamilyMemberData familyMemberData) {
        super(data);
        this.mContext = context;
        this.listWidth = listWidth;
        this.familyMemberData = familyMemberData;
        this.mDataListBean = dataListBean;
        // The language check runs once here, so a later language change only takes effect on a new
        // adapter.
        if(Utils.isChineseLanguage())//判断语言
        {
            dateFormatYMD="yyyy/MM/dd";
            dateFormatYMDHM="yyyy/MM/dd HH:mm";
        }
        // Both layouts must be registered before any row is bound, or the base adapter cannot
        // inflate that view type.
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                TextView tvDate = (TextView) helper.getView(R.id.tvDate);
                LinearLayout linearCount =  (LinearLayout) helper.getView(R.id.linearCount);
                TextView tvTitle =  (TextView) helper.getView(R.id.tvTitle);
                TextView tvCount =  (TextView) helper.getView(R.id.tvCount);
                TextView tvUnit =  (TextView) helper.getView(R.id.tvUnit);
                //判断是否显示分钟
                canTime=lv0.canTime;
                // "1" makes the header show hours and minutes; recordDate must parse as a long,
                // otherwise Long.parseLong throws NumberFormatException during binding.
                if("1".equals(canTime))
                {
                    tvDate.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMDHM,Long.parseLong(lv0.recordDate),lv0.timezonesec));
                }else
                {
                    tvDate.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMD,Long.parseLong(lv0.recordDate),lv0.timezonesec));
                }
                // An empty day total hides the whole count block; otherwise the title gets the
                // day_expand prefix and the total goes through FormatNumber.
                if(TextUtils.isEmpty(lv0.dayTotal))
                {
                    linearCount.setVisibility(View.GONE);
                }else {
                    if(!TextUtils.isEmpty(lv0.title))
                    {
                        tvTitle.setText(mContext.getResources().getString(R.string.day_expand)+lv0.title);
                    }else {
                        // Cleared explicitly because a recycled row could otherwise still show the
                        // previous header's title.
                        tvTitle.setText("");
                    }
                    tvCount.setText(HomePageDataNewRecordFragment.FormatNumber(lv0.dayTotal));
                    tvUnit.setText(lv0.unit);
                    linearCount.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_LEVEL_1:
                final Level1Item lv1 = (Level1Item) item;
                TextView tvSituation = (TextView) helper.getView(R.id.tvQj);
                TextView tvTime = (TextView) helper.getView(R.id.tvTime);
                ImageView drugImg = (ImageView) helper.getView(R.id.drugImg);
                ImageView injectionImg = (ImageView) helper.getView(R.id.injectionImg);
                RecyclerView recyclerView = (RecyclerView)helper.getView(R.id.mRecyclerView);
                LinearLayout linearClick = (LinearLayout)helper.getView(R.id.linearClick);
                // The per-entry time appears only when the entry has a recordTime, the header is
                // not already showing minutes (canTime not "1"), and the dataType is non-empty and
                // not "2"; every other case hides it.
                if(!TextUtils.isEmpty(lv1.journalData.recordTime)&&!"1".equals(canTime)) {
                    //判断是否显示时间
                    if(!TextUtils.isEmpty(lv1.journalData.dataType)&&!lv1.journalData.dataType.equals("2"))
                    {
                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm",Long.parseLong(lv1.journalData.getRecordTime()),lv1.journalData.getTimezonesec()));
                    }else {
                        tvTime.setVisibility(View.GONE);
                    }
                }else {
                    tvTime.setVisibility(View.GONE);
                }
                if(TextUtils.isEmpty(lv1.journalData.getSituationName())) {
                    tvSituation.setVisibility(View.GONE);
                }else {
                    tvSituation.setVisibility(View.VISIBLE);
                    tvSituation.setText(lv1.journalData.getSituationName());
                }
                // The drug marker shows only for a non-empty value other than "0"; the injection
                // marker below follows the same rule.
                if(TextUtils.isEmpty(lv1.journalData.getDrug())) {
                    drugImg.setVisibility(View.GONE);
                }else if(lv1.journalData.getDrug().equals("0")) {
                    drugImg.setVisibility(View.GONE);
                }else {
                    drugImg.setVisibility(View.VISIBLE);
                }
                if(TextUtils.isEmpty(lv1.journalData.getInjection())) {
                    injectionImg.setVisibility(View.GONE);
                }else if(lv1.journalData.getInjection().equals("0")) {
                    injectionImg.setVisibility(View.GONE);
                }else {
                    injectionImg.setVisibility(View.VISIBLE);
                }
                // The listener is reassigned on every bind so that a recycled row opens the entry
                // it currently shows.
                linearClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initClick(lv1.journalData);
                    }
                });
                // getItemList() must not be null. A new ItemAdapter and layout manager are created
                // on each bind, and linearClick is passed in so nested rows can forward their
                // touches to it.
                if(lv1.journalData.getItemList().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    ItemAdapter itemAdapter = new ItemAdapter(mContext,linearClick,lv1.journalData.timezonesec);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(itemAdapter);
                    itemAdapter.setNewData(lv1.journalData.getItemList());
                }else {
                    recyclerView.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * 数据列表的子项
     */
    public class ItemAdapter extends BaseQuickAdapter<ModuleJournalDataItem,BaseViewHolder> {

        /**
         * The entry's timezone, applied when time items (type "3") and date items (type "4") are
         * formatted.
         */
        private String timezonesec;
        private Context mContext;
        /**
         * The parent entry's clickable layout; each nested row forwards its touch events to it.
         */
        private LinearLayout clickView;

        public ItemAdapter(Context context,LinearLayout clickView,String timezonesec) {
            super(R.layout.item_adapter);
            this.mContext = context;
            this.clickView = clickView;
            this.timezonesec = timezonesec;
        }

        /**
         * Every bind first resets the row's visibility, orientation, text and color, because views
         * are recycled and each type branch below changes only what it needs.
         */
        @Override
        protected void convert(BaseViewHolder helper, final ModuleJournalDataItem item) {

            TextView tvName = (TextView) helper.getView(R.id.tvName);
            TextView tvContent = (TextView) helper.getView(R.id.tvContent);
            TextView tvUnit = (TextView) helper.getView(R.id.tvUnit);
            LinearLayout linearView = (LinearLayout) helper.getView(R.id.linearView);
            LinearLayout linearImgView = (LinearLayout) helper.getView(R.id.linearImgView);
            NonScrollGridView recyclerViewImg = (NonScrollGridView)helper.getView(R.id.recyclerViewImg);
            TextView tvImgName = (TextView) helper.getView(R.id.tvImgName);
            ExpandTextView expandTextView = (ExpandTextView) helper.getView(R.id.expandTextView);

            TextView tvLine = (TextView) helper.getView(R.id.tvLine);
            tvLine.setVisibility(View.GONE);
            // 0 is LinearLayout.HORIZONTAL, so the name and the value sit side by side unless the
            // multi-select branch switches to vertical.
            linearView.setOrientation(0);
            linearView.setVisibility(View.VISIBLE);

            tvName.setText(item.getItemName()+":");
            tvUnit.setVisibility(View.GONE);

            linearImgView.setVisibility(View.GONE);
            expandTextView.setVisibility(View.GONE);
            tvContent.setText("");
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setTextColor(mContext.getResources().getColor(R.color.edit_color));

            // Types "5" and "8" let the name wrap its content. Types "2", "3" and "4" get half of
            // listWidth, and all others get three fifths minus 30dp. Example: with listWidth
            // 1000px the half case is 500px and the other case is 600px minus the pixel value of
            // 30dp.
            if(!item.getItemType().equals("5")&&!item.getItemType().equals("8")){
                //处理显示效果
                if(item.getItemType().equals("2")||item.getItemType().equals("3")||item.getItemType().equals("4")) {
                    tvName.setWidth(listWidth/2);
                }else {
                    //减掉长度
                    tvName.setWidth(listWidth *3/5-DensityUtil.dip2px(mContext,30));
                }
            }else {
                ViewGroup.LayoutParams layoutParams = tvName.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvName.setLayoutParams(layoutParams);
            }
            //处理事件分发，直接分发给父控件，子控件直通车
            helper.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return clickView.onTouchEvent(event);
                }
            });

            // Numeric items are cut to their accuracy by setValue and then formatted. When
            // abnormal is "1" the value turns red, and setModuleTvColor may then recolor it from
            // the item's tags and the member's gender. getAbnormal() must be non-null here.
            if(item.getItemType().equals("1")) //根据类型显示对应的数据
            {
                tvUnit.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(item.getValue())) {
                    tvContent.setText(HomePageDataNewRecordFragment.FormatNumber(setValue(item.accuracy,item.getValue())));
                    if(item.getAbnormal().equals("1")) {
                        tvContent.setTextColor(mContext.getResources().getColor(R.color.red));
                        //改变值的颜色
                        if(mDataListBean != null) {
                            JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(item.itemId, mDataListBean), tvContent,null, familyMemberData.genderNew);
                        }
                    }
                }
                // The unit is set even when the value is empty, so a blank reading still shows its
                // unit.
                tvUnit.setText(item.getUnitText());
            } else if(item.getItemType().equals("2")) {
                // Sleep-time formatting failures are only printed, which leaves the content blank
                // as set by the reset above.
                if(!TextUtils.isEmpty(item.getValue())) {
                    try {
                        tvContent.setText(CreateInputUtils.getSleepTime(item.getValue(), mContext));
                    }catch (Exception e) {
                        System.out.println("e = "+e);
                    }
                }
            } else if(item.getItemType().equals("3")) {
                // The value is an epoch time parsed with Long.parseLong and shown as HH:mm in the
                // entry's timezone; type "4" uses the same conversion with the date pattern.
                if(!TextUtils.isEmpty(item.getValue()))
                    tvContent.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm",Long.parseLong(item.getValue()),timezonesec));
            } else if(item.getItemType().equals("4")) {
                if(!TextUtils.isEmpty(item.getValue()))
                    tvContent.setText(DateFormatUtil.ZoneTimeConvertString(dateFormatYMD,Long.parseLong(item.getValue()),timezonesec));
            } else if(item.getItemType().equals("5")) {
                // Long text goes to ExpandTextView. Its expand state is stored on the item, so it
                // survives rebinding and scrolling.
                expandTextView.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                expandTextView.setText(item.getValue(),item.isExpand);
                expandTextView.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        item.isExpand = isExpand;
                    }
                });
            }else if (item.getItemType().equals("6")||item.getItemType().equals("7")){
                // For multi-select ("1") the row turns vertical and the value appears on its own
                // line below the name; single-select keeps it inline.
                if(item.getSelectType().equals("1"))//选择类型是多选，显示逗号
                {
                    linearView.setOrientation(1);
                    tvLine.setVisibility(View.VISIBLE);
                    tvLine.setText(item.getValue());
                }else {
                    tvContent.setText(item.getValue());
                }
            } else if (item.getItemType().equals("8")) {
                // The value must be non-null because it is split before the emptiness check. An
                // empty value leaves the plain name row visible with no images.
                List<String> urls = Arrays.asList(item.getValue().split(","));
                if(!TextUtils.isEmpty(item.getValue()) && urls.size() > 0) {
                    linearView.setVisibility(View.GONE);
                    linearImgView.setVisibility(View.VISIBLE);
                    tvImgName.setText(item.getItemName()+":");
                    // A new grid adapter is made on every bind and is given the parent click view.
                    GridAdapter adapter = new GridAdapter(mContext,recyclerViewImg,clickView);
                    adapter.updateData(urls);
                    recyclerViewImg.setAdapter(adapter);
                }
            } else if(item.getItemType().equals("9")) {
                if(!TextUtils.isEmpty(item.getValue())) {
                    // Formula items: "2" is shown as a sleep time (here without a try/catch), "1"
                    // is shown as is with the same abnormal coloring as type "1", and any other
                    // formula, or a null formulaCompute, is shown as is.
                    if (item.formulaCompute != null && "2".equals(item.formulaCompute.getFormula())) {
                        tvContent.setText(CreateInputUtils.getSleepTime(item.getValue(),mContext));
                    }else if (item.formulaCompute != null && "1".equals(item.formulaCompute.getFormula())) {
                        tvContent.setText(item.getValue());
                        if(item.getAbnormal().equals("1")) {
                            tvContent.setTextColor(mContext.getResources().getColor(R.color.red));
                            //改变值的颜色
                            if(mDataListBean != null) {
                                JournalUtils.setModuleTvColor(ModularizationUtils.getTagsDTOFromItemId(item.itemId, mDataListBean), tvContent,null, familyMemberData.genderNew);
                            }
                        }
                    }else {
                        tvContent.setText(item.getValue());
                    }
                }
            }
        }
    }

    /**
     * 按精度格式化数值
     * @param accuracy 精度
     * @param value 值
     */
    private String setValue(String accuracy,String value) {
        // Truncates toward zero instead of rounding. "1" keeps the integer part ("12.78" gives
        // "12"), "2" keeps one decimal ("12.78" gives "12.7"), and "3" keeps two decimals
        // ("12.789" gives "12.78", "12" gives "12.0" because doubleValue drops trailing zeros).
        // Any other accuracy returns the value unchanged. A non-numeric value throws
        // NumberFormatException, and a null accuracy throws NullPointerException.
        if (accuracy.equals("1")) {
            BigDecimal number = new BigDecimal(value);
            int a = number.intValue();
            return a+"";
        }else if (accuracy.equals("2")) {
            BigDecimal number = new BigDecimal(value);
            BigDecimal scaleNumber = number.setScale(1, BigDecimal.ROUND_DOWN);
            return scaleNumber.doubleValue()+"";
        }else if (accuracy.equals("3")) {
            BigDecimal number = new BigDecimal(value);
            BigDecimal scaleNumber = number.setScale(2, BigDecimal.ROUND_DOWN);
            return scaleNumber.doubleValue()+"";
        }else {
            return value;
        }
    }

    /**
     * 点击事件跳转
     * @param moduleJournalData
     */
    private void initClick(ModuleJournalData moduleJournalData) {
        // Any exception in the lookup or the launch, including a ClassCastException when mContext
        // is not an Activity, is printed, and no screen opens.
        try {
            // Module definitions come grouped in lists; if LifeUtils has none, the sorted input
            // list from ModularizationUtils is used instead.
            List<List<DataTypeSettingReturn.DataListBean>> listComplete = LifeUtils.getModuleData(mContext);
            if(listComplete.size() <= 0) {
                listComplete = ModularizationUtils.getSortedInputList();
            }
            if(listComplete.size() > 0 && moduleJournalData != null) {
                // The labeled break ends both loops at the first module whose typeId matches, so
                // later duplicates are never used.
                out: for(int i=0;i<listComplete.size();i++) {
                    List<DataTypeSettingReturn.DataListBean> lm = listComplete.get(i);
                    for (int k=0;k<lm.size();k++) {
                        if (lm.get(k).getTypeId().equals(moduleJournalData.getTypeId())) {
                            DataTypeSettingReturn.DataListBean inputModule = lm.get(k);
                            inputModule.setSource(moduleJournalData.getSource());
                            inputModule.setDiaryId(moduleJournalData.getDiaryId());
                            inputModule.setRecodeTime(moduleJournalData.getRecordTime());
                            inputModule.setSituationId(moduleJournalData.getSituationId());
                            inputModule.setSituationName(moduleJournalData.getSituationName());
                            // The drug flag is normalized from the module's own havedrug value,
                            // and the entry's drug is copied only when that flag is set; the
                            // injection block below works the same way.
                            if(TextUtils.isEmpty(inputModule.getHavedrug())||inputModule.getHavedrug().equals("0"))
                            {
                                inputModule.setHavedrug("0");
                            }else {

                                inputModule.setHavedrug("1");
                                inputModule.setDrug(moduleJournalData.getDrug());
                            }
                            inputModule.setDrug_time(moduleJournalData.getDrug_time());
                            inputModule.setDrugRemark(moduleJournalData.getDrugRemark());
                            inputModule.setTimezone(moduleJournalData.getTimezone());
                            inputModule.setTimezonesec(moduleJournalData.getTimezonesec());
                            if(TextUtils.isEmpty(inputModule.getHaveinjection())||inputModule.getHaveinjection().equals("0")) {
                                inputModule.setHaveinjection("0");
                            }else {
                                inputModule.setHaveinjection("1");
                                inputModule.setInjection(moduleJournalData.getInjection());
                            }
                            inputModule.setInjectTime(moduleJournalData.getInjectTime());
                            inputModule.setInjectRemark(moduleJournalData.getInjectRemark());
                            inputModule.setInjectNum(moduleJournalData.getInjectNum());
                            List<ModuleJournalDataItem> moduleJournalDataItemList = moduleJournalData.getItemList();
                            // Each module item takes the value of the entry item with the same
                            // itemId; module items with no match keep their current value.
                            for(int s=0;s<inputModule.getItemList().size();s++)
                            {
                                for(int a=0;a<moduleJournalDataItemList.size();a++) {
                                    if (inputModule.getItemList().get(s).getItemId().equals(moduleJournalDataItemList.get(a).getItemId())) {
                                        inputModule.getItemList().get(s).setItemValue(moduleJournalDataItemList.get(a).getValue());
                                    }
                                }

                            }
                            Intent intent = new Intent(mContext,CreateInputActivity.class);
                            intent.putExtra("data",inputModule);
                            intent.putExtra("people",familyMemberData);
                            ((Activity)mContext).startActivityForResult(intent,0);
                            break out;
                        }
                    }

                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 表格图片列表的适配器
     */
    public class GridAdapter extends BaseAdapter {
        /**
         * Replaced by updateData with the list that the caller split from the item value.
         */
        private List<String> mList = new ArrayList<String>();
        private Context context;
        private LinearLayout clickView;
        private NonScrollGridView recyclerViewImg;

        public GridAdapter(Context context, NonScrollGridView recyclerViewImg, LinearLayout clickView) {
            this.context = context;
            this.clickView = clickView;
            this.recyclerViewImg = recyclerViewImg;
        }

        public void updateData(List<String> lists) {
            this.mList = lists;
        }

        @Override
        public int getCount() {
            return (mList == null) ? 0 : mList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return (mList == null) ? null : mList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            // A recycled cell is reused, and only its image, size and listener are rebound below.
            if(view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.create_grid_layout, arg2, false);
            }

            final ImageView imageView = (ImageView) view.findViewById(R.id.ivDiaryImage);
            final String path = mList.get(position);
            ViewGroup.LayoutParams ivImgParams = imageView.getLayoutParams();
            // Every thumbnail is set to 80dp tall, whatever the image size.
            ivImgParams.height = DensityUtil.dip2px(mContext,80);
            imageView.setLayoutParams(ivImgParams);

            // Paths are sorted into remote ones (starting with http, https, /be or /hc) and local
            // ones, remote first, and the three lists are passed to the photo viewer.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> showPicPath = new ArrayList<String>();
                    List<String> myList = new ArrayList<String>();
                    List<String> needList = new ArrayList<String>();

                    for(int s=0;s<mList.size();s++) {
                        String itemPath = mList.get(s);
                        if (itemPath.startsWith("http") || itemPath.startsWith("https") || itemPath.startsWith("/be")
                                || itemPath.startsWith("/hc")) {
                            myList.add(mList.get(s));
                        } else {
                            needList.add(mList.get(s));
                        }
                    }
                    showPicPath.addAll(myList);
                    showPicPath.addAll(needList);

                    Intent intent = new Intent(context, EditPhotoInputActivity.class);
                    intent.putExtra("pic",(Serializable)needList);  //本地的图片
                    intent.putExtra("my",(Serializable)myList);   //从服务器过来的图片
                    intent.putExtra("info",(Serializable)showPicPath);   //所有的图片
                    // num is this image's index in showPicPath, the order the viewer receives.
                    intent.putExtra("num",showPicPath.indexOf(path)+"");   //当前的图片位置
                    // Both flags are fixed values for every launch from this list.
                    intent.putExtra("ifdelete","0");   //是否能删除
                    intent.putExtra("isAddOrEdit",false);
                    context.startActivity(intent);
                }
            });
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    if (path.startsWith("http") || path.startsWith("https") || path.startsWith("/be")
                            || path.startsWith("/hc")) {
                        ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : HttpConfig.BASE_URL + path, imageView);
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + path, imageView);
                    }
                }
            });
            return view;
        }
    }
}
