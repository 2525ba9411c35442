/*
 * Shows one RecyclerView row per item of a numeric manual-input record, each with a title, a value
 * and a unit. The adapter keeps the owning record bean alongside its item list, because that
 * bean's show-name flag, gender and situation apply to every row. Binding takes one of two paths.
 * Items of type "9" with formula "2" show a converted time value and possibly a converted unit.
 * Every other non-empty value goes through showTextByStandardRang, which colours it by comparing
 * it with a matching reference range.
 */
package com.evmelin.Telecarecloud.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.modular.CreateInputUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class ManualInputNumericalAdapter extends RecyclerView.Adapter<ManualInputNumericalAdapter.ManualInputNumericalViewHolder> {

    private Context                                         context;
    private List<DataTypeSettingReturn.DataListBean.ItemListBean> dataList;
    /**
     * The parent record; its ifshowItemName, online model gender and situationId are read for
     * every row.
     */
    private DataTypeSettingReturn.DataListBean dataListBean;

    public ManualInputNumericalAdapter(Context context, DataTypeSettingReturn.DataListBean dataListBean,
                                       List<DataTypeSettingReturn.DataListBean.ItemListBean> dataList) {
        this.context = context;
        this.dataListBean = dataListBean;
        this. dataList = dataList;
    }

    @Override
    public ManualInputNumericalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.item_numerical_manual_input, null);

        return new ManualInputNumericalViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ManualInputNumericalViewHolder holder, int position ) {
        DataTypeSettingReturn.DataListBean.ItemListBean tags = dataList.get(position);
        holder.title.setText(tags.getItemName());
        // The name is hidden for every row whenever the record's ifshowItemName is "0".
        if("0".equals(dataListBean.getIfshowItemName())){
            holder.title.setVisibility(View.GONE);
        }
        // The configured unit is set first so that the time branch below can replace it.
        holder.unit.setText(tags.getValueInput().getUnitText());
        if (!StringUtil.isEmpty(tags.getItemValue())) {
            if("9".equals(tags.getItemType()) && tags.getFormulaCompute()!=null&&"2".equals(tags.getFormulaCompute().getFormula())) {
                // timeTransform returns the display value at index 0 and a unit at index 1; a
                // non-empty unit overrides the configured one.
                String[] str = CreateInputUtils.timeTransform(tags.getItemValue(), context);
                if(StringUtil.isEmpty(str[0])){
                    holder.value.setText(null);
                }else {
                    holder.value.setText(str[0]);
                }
                if (!StringUtil.isEmpty(str[1])) {
                    holder.unit.setText(str[1]);
                }
                holder.value.setTextColor(context.getResources().getColor(R.color.text_color_blue));
            }else {
                showTextByStandardRang(holder.value, dataListBean.getOnlineModel().getGender(),
                        dataListBean.getSituationId(), tags.getItemValue(), tags);
            }
        } else {
            // An empty item value leaves the value blank, in the default blue.
            holder.value.setText(null);
            holder.value.setTextColor(context.getResources().getColor(R.color.text_color_blue));
        }

    }

    class ManualInputNumericalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_manual_input)
        TextView title;
        @BindView(R.id.unit_manual_input)
        TextView unit;
        @BindView(R.id.value_manual_input)
        TextView value;

        public ManualInputNumericalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
    /**
     * Writes value into tv in the default colour. When the item has a reference-range list and a
     * non-empty range type, it picks one range and switches to the abnormal colour if value lies
     * outside it. The first range is the fallback. Type "1" prefers the range whose gender
     * matches, and type "2" prefers the one whose situationId matches the situation argument.
     */
    private void showTextByStandardRang(TextView tv, String gender, String situation,
                                        String value, DataTypeSettingReturn.DataListBean.ItemListBean tag) {
        tv.setText(value);
        tv.setTextColor(context.getResources().getColor(R.color.text_color_blue));
        if (tag.getStandardRangs() != null && tag.getStandardRangs().getRang() != null) {
            DataTypeSettingReturn.DataListBean.ItemListBean.StandardRangsBean standardRangs = tag.getStandardRangs();
            if (standardRangs.getRang().size() > 0 && !StringUtil.isEmpty(standardRangs.getType())) {
                DataTypeSettingReturn.DataListBean.ItemListBean.StandardRangsBean.RangBean rang = standardRangs.getRang().get(0);

                if ("1".equals(standardRangs.getType())) {
                    if ("2".equals(gender) || StringUtil.isEmpty(gender)) {// gender "2" or missing is matched as "0"
                        gender = "0";
                    }
                    for (DataTypeSettingReturn.DataListBean.ItemListBean.StandardRangsBean.RangBean r : standardRangs.getRang()) {
                        if (gender.equals(r.getGender())) {
                            rang = r;
                            break;
                        }
                    }

                }

                if ("2".equals(standardRangs.getType()) && !StringUtil.isEmpty(situation)) {
                    for (DataTypeSettingReturn.DataListBean.ItemListBean.StandardRangsBean.RangBean r : standardRangs.getRang()) {
                        if (situation.equals(r.getSituationId())) {
                            rang = r;
                            break;
                        }
                    }

                }
                BigDecimal min;
                BigDecimal max;

                BigDecimal tSmall = BigDecimal.ZERO;
                BigDecimal tBig = BigDecimal.ZERO;

                // value must parse as a decimal number here, or the BigDecimal constructor throws
                // NumberFormatException.
                BigDecimal tp = new BigDecimal(value);

                // An empty minimum counts as 0; an empty maximum means no upper bound.
                if (!StringUtil.isEmpty(rang.getStandardMin())) {
                    min = new BigDecimal(rang.getStandardMin());
                } else {
                    min = tSmall;
                }
                if (!StringUtil.isEmpty(rang.getStandardMax())) {
                    max = new BigDecimal(rang.getStandardMax());
                } else {
                    max = null;
                }
                // Both bounds are inclusive. With min 3.9 and max 6.1, a value of 6.1 stays blue,
                // while 7.2 compares as 1 against max and turns abnormal. With an empty max, 100
                // is checked only against the minimum.
                if (tp.compareTo(min) == -1 || (max != null && tp.compareTo(max) == 1)) {
                    tv.setTextColor(context.getResources().getColor(R.color.text_abnormal));
                } else {
                    tv.setTextColor(context.getResources().getColor(R.color.text_color_blue));
                }
                // Runs after the range colour is set and receives the item's tags along with the
                // gender as possibly remapped to "0" above.
                JournalUtils.setModuleTvColor(tag.getTags(),
                        tv, situation, gender);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null item list gives an empty list instead of a crash.
        return dataList == null ? 0 : dataList.size();
    }

}
