/*
 * Shows the non-numeric items of a manual-input record in a RecyclerView, using three row kinds
 * chosen from each item's type. getItemViewType maps types "5" and "6" to a note row, "8" to an
 * image grid and all others to a text row, and onCreateViewHolder inflates the layout for that
 * code. onBindViewHolder then fills each holder according to its class. Text rows format times and
 * dates through dealWithTimeByItemType, note rows show the raw value, and image rows pass a
 * comma-separated value list to a grid adapter.
 */
package com.evmelin.Telecarecloud.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.ui.activity.modular.CreateInputUtils;
import com.evmelin.Telecarecloud.ui.activity.modular.NonScrollGridView;
import com.evmelin.Telecarecloud.ui.activity.modular.adapter.CreateGridAdapter;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ManualInputTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity context;
    private List<DataTypeSettingReturn.DataListBean.ItemListBean> dataList;
    /**
     * The parent record; its ifshowItemName flag is read for every row.
     */
    private DataTypeSettingReturn.DataListBean dataListBean;

    public ManualInputTextAdapter(BaseActivity context, DataTypeSettingReturn.DataListBean dataListBean, List<DataTypeSettingReturn.DataListBean.ItemListBean> dataList) {
        this.context = context;
        this.dataListBean = dataListBean;
        this.dataList = dataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These codes must agree with getItemViewType: 1 for note rows, 2 for image rows, and
        // anything else for text rows.
        if (viewType == 1) {
            View inflate = View.inflate(context, R.layout.item_medical_staff_manual_note, null);
            return new ManualInputNoteViewHolder(inflate);
        } else if (viewType == 2) {
            View inflate = View.inflate(context, R.layout.item_medical_staff_manual_gride_image, null);
            return new ManualInputImageViewHolder(inflate);
        } else {
            View inflate = View.inflate(context, R.layout.item_text_manual_input, null);
            return new ManualInputTextViewHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataTypeSettingReturn.DataListBean.ItemListBean tags = dataList.get(position);
        // The three instanceof checks are separate, and each holder class matches only its own
        // branch.
        if (holder instanceof ManualInputTextViewHolder) {
            ManualInputTextViewHolder manualInputTextViewHolder = (ManualInputTextViewHolder) holder;
            // Every row kind appends a colon to the item name and hides the title when the
            // record's ifshowItemName is "0".
            manualInputTextViewHolder.title.setText(tags.getItemName() + ":");
            if ("0".equals(dataListBean.getIfshowItemName())) {
                manualInputTextViewHolder.title.setVisibility(View.GONE);
            }
            dealWithTimeByItemType(manualInputTextViewHolder.value, tags.getItemType(), tags.getItemValue());

        }
        if (holder instanceof ManualInputNoteViewHolder) {
            ManualInputNoteViewHolder manualInputNoteViewHolder = (ManualInputNoteViewHolder) holder;
            manualInputNoteViewHolder.title.setText(tags.getItemName() + ":");
            if ("0".equals(dataListBean.getIfshowItemName())) {
                manualInputNoteViewHolder.title.setVisibility(View.GONE);
            }
            manualInputNoteViewHolder.value.setText(tags.getItemValue());
        }
        if (holder instanceof ManualInputImageViewHolder) {
            ManualInputImageViewHolder manualInputImageViewHolder = (ManualInputImageViewHolder) holder;
            manualInputImageViewHolder.title.setText(tags.getItemName() + ":");
            if ("0".equals(dataListBean.getIfshowItemName())) {
                manualInputImageViewHolder.title.setVisibility(View.GONE);
            }
            // A new grid adapter is attached on every bind; when the value is empty, updateData is
            // never called on it.
            CreateGridAdapter gridViewAdapter = new CreateGridAdapter(context);
            manualInputImageViewHolder.rvShowImage.setAdapter(gridViewAdapter);
            if (!StringUtil.isEmpty(tags.getItemValue())) {
                // The value is a comma-separated list, so "a.jpg,b.jpg" becomes two entries in
                // listimg, kept in order.
                String[] imgs = tags.getItemValue().split(",");
                List<String> listimg = new ArrayList<>(imgs.length);
                for (String s : imgs) {
                    listimg.add(s);
                }
                gridViewAdapter.updateData("", new ArrayList<>(), listimg, manualInputImageViewHolder.rvShowImage, null, null);
            }
        }
    }

    /**
     * Fills a text row's value according to its item type; an empty value clears the view before
     * the type is examined.
     */
    private void dealWithTimeByItemType(TextView holder, String type, String value) {
        if (StringUtil.isEmpty(value)) {
            holder.setText(null);
            return;
        }
        switch (type) {
            case "2":
                // Type "2" shows only the first element returned by timeTransform and ignores any
                // unit it produces.
                String s = CreateInputUtils.timeTransform(value, context)[0];
                holder.setText(s);
                break;
            case "3":
                // Types "3" and "4" store a whole number that must parse as a long. It is
                // formatted with the current timezone offset, as date and time for "3" and as date
                // only for "4".
                holder.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm",
                         Long.valueOf(value), DateFormatUtil.getCurTimezonesec()));

                break;
            case "4":
                holder.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd",
                        Long.parseLong(value), DateFormatUtil.getCurTimezonesec()));
                break;
            default:
                // Any other type shows the stored text unchanged.
                holder.setText(value);
                break;
        }

    }

    class ManualInputTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_note_title)
        TextView title;
        @BindView(R.id.tv_note_content)
        TextView value;

        public ManualInputTextViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ManualInputNoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_note_title)
        TextView title;
        @BindView(R.id.tv_note_content)
        TextView value;

        public ManualInputNoteViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    class ManualInputImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title_gv)
        TextView title;
        @BindView(R.id.rv_gv)
        NonScrollGridView rvShowImage;

        public ManualInputImageViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    @Override
    public int getItemCount() {
        // A null item list gives an empty list instead of a crash.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the same item list as onBindViewHolder, so a position's view type and its binding
        // always refer to the same item.
        DataTypeSettingReturn.DataListBean.ItemListBean itemListBean = dataList.get(position);
        switch (itemListBean.getItemType()) {
            case "5":
            case "6":
                return 1;
            case "8":
                return 2;
            default:
                return 0;
        }
    }
}
