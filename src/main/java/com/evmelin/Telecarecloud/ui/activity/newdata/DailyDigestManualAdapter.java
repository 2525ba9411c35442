/*
 * Shows a list of manual daily-summary items in a RecyclerView, each as a name plus one of three
 * displays picked by the item's type string: a value with a unit, an expandable note, or a
 * three-column grid of images. Each bind first resets the row to the value display, then the type
 * switch changes it. Row clicks are forwarded to the listener given to
 * `setOnManualDailyItemClickListener`. The nested image adapter turns a comma-separated value into
 * grid cells, and tapping a cell starts `EditPhotoInputActivity` for a result.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DailySummaryReturn;
import com.evmelin.Telecarecloud.ui.activity.modular.CreateInputUtils;
import com.evmelin.Telecarecloud.ui.activity.modular.EditPhotoInputActivity;
import com.evmelin.Telecarecloud.ui.activity.modular.ExpandTextView;
import com.evmelin.Telecarecloud.ui.activity.modular.HomePageDataNewRecordFragment;
import com.evmelin.Telecarecloud.ui.interfaces.ManualDailyItemClickListener;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DailyDigestManualAdapter extends RecyclerView.Adapter<DailyDigestManualAdapter.DailyDigestManualViewHolder> {

    /**
     * Kept as an `Activity` rather than a plain context because the image cells call
     * `startActivityForResult` on it.
     */
    private Activity context;
    private List<DailySummaryReturn.DailySummaryBean.TypeItemBean.RecordItemBean.ItemListBean> data;

    private ManualDailyItemClickListener listener;

    /**
     * Passed unchanged to `DateFormatUtil` when formatting type 3 and type 4 values.
     */
    private String timezonesec;

    public DailyDigestManualAdapter(Activity context, List<DailySummaryReturn.DailySummaryBean.TypeItemBean.RecordItemBean.ItemListBean> data, String timezonesec) {
        this.context = context;
        this.data = data;
        this.timezonesec = timezonesec;
    }

    @Override
    public DailyDigestManualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the inflater applies no parent layout params to the row's
        // root view.
        View view = View.inflate(context, R.layout.item_daily_digest_manual, null);

        return new DailyDigestManualViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DailyDigestManualViewHolder holder, final int position) {

        final DailySummaryReturn.DailySummaryBean.TypeItemBean.RecordItemBean.ItemListBean bean = data.get(position);

        holder.itemName.setText(bean.getItemName() + ":");

        // Holders are reused, so the grid, the note and the old value text are reset on every
        // bind; otherwise a row could keep the images or note of an earlier item.
        holder.gridView.setVisibility(View.GONE);
        holder.rlTextShow.setVisibility(View.VISIBLE);
        holder.tvNote.setVisibility(View.GONE);
        holder.itemValue.setText(null);
        holder.itemValueUnit.setText(null);

        // The listener is called without a null check, so it must be set before any row is
        // clicked. The position passed is the one captured at bind time.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.manualDailyItemClick(view,position);
            }
        });

        // A null value skips all type-specific rendering. Only the name, the cleared value and unit,
        // and the default visibility are applied.
        if (bean.getValue() != null) {
            // Types not listed in any case skip the switch and leave the value row showing with an
            // empty value and unit.
            switch (bean.getItemType()) {
                //数字
                case "1":
                case "9":
                    // Abnormal "1" gives the abnormal color and "0" the edit color. Any other
                    // value keeps whatever color the view already has.
                    if (!StringUtil.isEmpty(bean.getAbnormal())){
                        if ("1".equals(bean.getAbnormal())) {
                            holder.itemValue.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                        }
                        if("0".equals(bean.getAbnormal())) {
                            holder.itemValue.setTextColor(context.getResources().getColor(R.color.edit_color));
                        }
                    }
                    holder.itemValue.setText(HomePageDataNewRecordFragment.FormatNumber(bean.getValue()));
                    if (bean.getUnitText() != null)
                        holder.itemValueUnit.setText(bean.getUnitText());
                    // For type 9 only, when the unit text equals this literal, the value is
                    // replaced by the first element of `timeTransform` and the unit is cleared.
                    if ("分".equals(bean.getUnitText()) && "9".equals(bean.getItemType())) {

                        holder.itemValue.setText(CreateInputUtils.timeTransform(bean.getValue(), context)[0]);
                        holder.itemValueUnit.setText(null);
                    }
                    break;
                //时间
                case "2":
                    holder.itemValue.setText(CreateInputUtils.timeTransform(bean.getValue(), context)[0]);
                    break;
                case "3":
                    // The value must parse as a long; non-numeric text throws
                    // `NumberFormatException` here. Type 4 below works the same way with a date
                    // pattern.
                    holder.itemValue.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm",Long.valueOf(bean.getValue()) , timezonesec));
                    break;
                case "4":
                    holder.itemValue.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd",Long.parseLong(bean.getValue()) , timezonesec));
                    break;
                //描述或者下拉
                case "7":
                case "6":
                    // With select type "1" the text goes into the expandable note. Any other
                    // select type shows it as a plain value with its unit.
                    if (!StringUtil.isEmpty(bean.getSelectType())&&bean.getSelectType().equals("1")){
                        holder.tvNote.setVisibility(View.VISIBLE);
                        holder.rlTextShow.setVisibility(View.GONE);

                        // Passing the stored `isExpand` lets a reused holder show the state the
                        // user last chose, and the listener writes each change back to the bean.
                        holder.tvNote.setText(bean.getValue(),bean.isExpand);
                        holder.tvNote.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                            @Override
                            public void statusChange(boolean isExpand) {
                                bean.isExpand = isExpand;
                            }
                        });
                    }else{
                        holder.itemValue.setText(bean.getValue());
                        if (bean.getUnitText() != null)
                            holder.itemValueUnit.setText(bean.getUnitText());
                    }

                    break;
                // Type 5 always uses the expandable note, whatever its select type.
                case "5":
                    holder.tvNote.setVisibility(View.VISIBLE);
                    holder.rlTextShow.setVisibility(View.GONE);

                    holder.tvNote.setText(bean.getValue(),bean.isExpand);
                    holder.tvNote.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                        @Override
                        public void statusChange(boolean isExpand) {
                            bean.isExpand = isExpand;
                        }
                    });

                    break;
                //图片
                case "8":

                    // An empty value leaves the grid hidden and the empty value row showing.
                    if (!StringUtil.isEmpty(bean.getValue())) {
                        holder.gridView.setVisibility(View.VISIBLE);
                        holder.rlTextShow.setVisibility(View.GONE);

                        //组装数据
                        String[] valueStr = bean.getValue().split(",");
                        // `split` drops trailing empty entries, so "a.jpg,b.jpg," gives two cells.
                        // An empty entry between commas is kept and becomes a cell of its own.
                        List<String> valueList = new ArrayList<>(valueStr.length);
                        for (String aValueStr : valueStr) {
                            valueList.add(aValueStr);
                        }

                        //显示图标
                        ImageItemAdapter imageItemAdapter = new ImageItemAdapter(context, valueList);
                        // Three columns, so for example four images fill one full row and a second
                        // row with one cell.
                        final GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        holder.gridView.setLayoutManager(layoutManager);
                        holder.gridView.setAdapter(imageItemAdapter);
                    }

                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // Null data is shown as an empty list instead of throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * Its fields are package-private so the binding class can assign and clear them directly.
     */
    class DailyDigestManualViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_manual_item_text_show) RelativeLayout rlTextShow;
        @BindView(R.id.tv_manual_item_name)TextView itemName;
        @BindView(R.id.tv_manual_item_value) TextView itemValue;
        @BindView(R.id.tv_manual_item_value_unit)TextView itemValueUnit;
        @BindView(R.id.tv_note_daily) ExpandTextView tvNote;
        @BindView(R.id.gv_manual_item)RecyclerView gridView;
        @BindView(R.id.ll_container_daily)LinearLayout container;


        public DailyDigestManualViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * An inner, non-static class, so each instance also holds a reference to the outer adapter.
     */
    class ImageItemAdapter extends RecyclerView.Adapter<ImageItemAdapter.ImageItemHolder> {

        private Activity context;
        private List<String> urlList;

        public ImageItemAdapter(Activity context, List<String> urlList) {
            this.context = context;
            this.urlList = urlList;
        }

        @Override
        public ImageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.image_item, null);
            return new ImageItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageItemHolder holder, final int position) {
            String url = urlList.get(position);
            // Entries starting with /be or /hc are loaded as `BASE_URL` plus the entry, and full
            // http addresses as they are. Every other entry is treated as a local file path.
            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("/be") || url.startsWith("/hc")) {
                ImageLoader.getInstance().displayImage(url.startsWith("http") ? url : HttpConfig.BASE_URL + url, holder.imageItem);
            } else {
                ImageLoader.getInstance().displayImage("file://" + url, holder.imageItem);
            }

            // Each tap sends the whole list, the tapped index as a string, "ifdelete" as "0" and
            // `isAddOrEdit` false. The result comes back to the hosting activity under request
            // code 12.
            holder.imageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, EditPhotoInputActivity.class);
                    // The cast works for lists built in the outer bind, because `ArrayList` is
                    // `Serializable`.
                    intent.putExtra("my", (Serializable) urlList);
                    intent.putExtra("num", position + "");
                    intent.putExtra("ifdelete", "0");
                    intent.putExtra("isAddOrEdit", false);
                    context.startActivityForResult(intent, 12);
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero cells.
            return urlList == null ? 0 : urlList.size();
        }

        class ImageItemHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_image_item) ImageView imageItem;

            public ImageItemHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Must be called before any row is clicked, since the row click handler uses the listener
     * without checking it.
     */
    public void setOnManualDailyItemClickListener(ManualDailyItemClickListener listener){
        this.listener = listener;
    }
}
