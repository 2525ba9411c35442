/*
 * Binds each record of an abnormal-data detail list to a five-column row: a label, the unit, the
 * measured value, the lower limit and the upper limit, with "--" for any empty field. getView
 * reuses inflated rows through a ViewHolder kept in the view's tag and fills the columns from the
 * list given to the constructor. setTextColor then compares the value column's shown text against
 * both limits to pick an abnormal or default colour.
 */
package com.evmelin.Telecarecloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.ModuleMemberNonEcgAbnormalDataDetailReturn;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerWarnDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, and read on every getCount and getView call, so the owner's
     * changes show once the adapter redraws.
     */
    private List<ModuleMemberNonEcgAbnormalDataDetailReturn.ItemListDTO.ItemlistDTO> dataModelList;

    public ManagerWarnDetailAdapter(Context context, List<ModuleMemberNonEcgAbnormalDataDetailReturn.ItemListDTO.ItemlistDTO> dataBeanList){
        this.mContext = context;
        this.dataModelList = dataBeanList;
    }

    private final Map<String, String> itemMap = new HashMap<String, String>() {
        {
            put("01", "收縮壓");
            put("02", "舒張壓");
            put("03", "心跳");
            put("04", "脈壓差");
            put("11", "早餐前\n（空腹8小時）");
            put("12", "早餐後");
            put("13", "午餐前");
            put("14", "午餐後");
            put("15", "晚餐前");
            put("16", "晚餐後");
            put("17", "睡覺前");
            put("18", "其它");
            put("21", "總膽固醇");
            put("31", "尿酸");
            put("51", "身高");
            put("52", "體重");
            put("53", "BMI");
            put("54", "體脂率");
            put("55", "腰圍");
        }
    };


    @Override
    public int getCount() {
        // A null list reports zero rows, so getView, which indexes the list with no null check, is
        // never asked for a row.
        return dataModelList == null ? 0 : dataModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder{
        TextView column_1;
        TextView column_2;
        TextView column_3;
        TextView column_4;
        TextView column_5;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // The view is inflated only when convertView is null, and the five TextViews are cached in
        // the tag. A recycled view still shows its previous row until every column below is set
        // again.
        ViewHolder viewHolder = null;
        if (convertView==null){
            convertView = View.inflate(mContext, R.layout.layout_warn_detail_fragment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.column_1 = (TextView)convertView.findViewById(R.id.column_1);
            viewHolder.column_2 = (TextView)convertView.findViewById(R.id.column_2);
            viewHolder.column_3 = (TextView)convertView.findViewById(R.id.column_3);
            viewHolder.column_4 = (TextView)convertView.findViewById(R.id.column_4);
            viewHolder.column_5 = (TextView)convertView.findViewById(R.id.column_5);
            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder)convertView.getTag();

        }

        // The first column prefers situation over item name. A record with a situation shows it;
        // otherwise it shows the item name, or "--" if that is empty too.
        if (StringUtil.isEmpty(dataModelList.get(position).getSituation())){
            viewHolder.column_1.setText(StringUtil.isEmpty(dataModelList.get(position).getItemName()) ? "--" : dataModelList.get(position).getItemName());
        }else {
            viewHolder.column_1.setText(StringUtil.isEmpty(dataModelList.get(position).getSituation()) ? "--" : dataModelList.get(position).getSituation());
        }

        viewHolder.column_2.setText(StringUtil.isEmpty(dataModelList.get(position).getUnitText()) ? "--" : dataModelList.get(position).getUnitText());

        viewHolder.column_3.setText(StringUtil.isEmpty(dataModelList.get(position).getItemValue()) ? "--" : dataModelList.get(position).getItemValue());


        // Column 4 shows the lower limit and column 5 the upper limit.
        viewHolder.column_4.setText(StringUtil.isEmpty(dataModelList.get(position).getStandardValueLowerLimit()) ? "--" : dataModelList.get(position).getStandardValueLowerLimit());


        viewHolder.column_5.setText(StringUtil.isEmpty(dataModelList.get(position).getStandardValueUpperLimit()) ? "--" : dataModelList.get(position).getStandardValueUpperLimit());

        // The colour is decided from column_3's displayed text, not the raw value, so a "--"
        // placeholder fails the numeric checks and gets the default colour. The upper limit is
        // passed as startValue and the lower as endValue, the order in which setTextColor tests
        // them.
        setTextColor(viewHolder.column_3, dataModelList.get(position).getStandardValueUpperLimit(), dataModelList.get(position).getStandardValueLowerLimit());

        return convertView;
    }


    /**
     * The colour is set on every bind, including the default one, so a recycled row never keeps an
     * earlier row's abnormal colour. A limit or value that is not numeric is skipped. For example,
     * upper "140" with value "150" is abnormal, and lower "90" with value "80" is abnormal. Value
     * "120" within both limits gets the default colour.
     */
    private void setTextColor(TextView readValue, String startValue, String endValue){

        //高于上限显示异常颜色
        if ((CheckUtil.isInteger(startValue) || CheckUtil.isFloat(startValue)) && (CheckUtil.isInteger(readValue.getText().toString()) || CheckUtil.isFloat(readValue.getText().toString())) && Float.parseFloat(readValue.getText().toString()) > Float.parseFloat(startValue)){
            // The upper-limit test returns here, so a value above the upper limit is never also
            // compared with the lower one.
            readValue.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            return;
        }
        //低于下限显示异常颜色
        if ((CheckUtil.isInteger(endValue) || CheckUtil.isFloat(endValue)) && (CheckUtil.isInteger(readValue.getText().toString()) || CheckUtil.isFloat(readValue.getText().toString())) && Float.parseFloat(readValue.getText().toString()) < Float.parseFloat(endValue)){
            readValue.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            return;
        }

        //正常值显示默认颜色
        readValue.setTextColor(mContext.getResources().getColor(R.color.edit_color));

    }

}
