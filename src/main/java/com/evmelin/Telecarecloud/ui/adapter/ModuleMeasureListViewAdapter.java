/*
 * Shows measurement settings grouped into sections. Each row is one group, titled with its first
 * item's input tab name and holding a GridView whose ModuleMeasureDialogAdapter is rebuilt on
 * every bind. A tap on a grid cell reaches the ItemClickListener from setItemClickListener as the
 * DataListBean at that group and cell. The listener field is read at tap time, so it can be set
 * after the list is shown, and while it is null taps do nothing.
 */
package com.evmelin.Telecarecloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;

import java.util.List;

public class ModuleMeasureListViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * The outer list holds the groups and each inner list the items of one group, held by
     * reference.
     */
    private List<List<DataTypeSettingReturn.DataListBean>> mDatas;
    private ItemClickListener listener;

    public ModuleMeasureListViewAdapter(Context context, List<List<DataTypeSettingReturn.DataListBean>> mDatas){
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null outer list gives zero rows, so getView never indexes it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder{
        TextView title;
        GridView gridView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView==null){
            convertView = View.inflate(context, R.layout.layout_module_measure_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView)convertView.findViewById(R.id.title);
            viewHolder.gridView = (GridView)convertView.findViewById(R.id.gridview);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // A null or empty group clears the row.
        if (mDatas.get(position)!=null && mDatas.get(position).size()>0){
            // Only the first item's input tab name becomes the group title.
            viewHolder.title.setText(mDatas.get(position).get(0).getInputTabName());

            //第一组每行两个item，其余每行一个item
            if (position == 0){
                // A new inner adapter is built on each bind, so a recycled row never keeps another
                // group's grid. Position 0 alone gets true and 2; every other group gets false and
                // 1.
                ModuleMeasureDialogAdapter adapter = new ModuleMeasureDialogAdapter(context, mDatas.get(position), true, 2);
                viewHolder.gridView.setAdapter(adapter);
            }else {
                ModuleMeasureDialogAdapter adapter = new ModuleMeasureDialogAdapter(context, mDatas.get(position), false, 1);
                viewHolder.gridView.setAdapter(adapter);
            }

            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    if (listener!=null){
                        // position is the outer row captured at bind time and position1 the cell
                        // within that grid, so the bean passed is item position1 of group
                        // position.
                        listener.onClick(mDatas.get(position).get(position1));
                    }
                }
            });
        }else {
            // Clearing the adapter and click listener keeps a recycled row from showing or
            // reacting to an earlier group's cells.
            viewHolder.title.setText("");
            viewHolder.gridView.setAdapter(null);
            viewHolder.gridView.setOnItemClickListener(null);
        }
        return convertView;
    }

    /**
     * Callback that receives the bean of the tapped grid cell.
     */
    public interface ItemClickListener{
        void onClick(DataTypeSettingReturn.DataListBean dataListBean);
    }
    /**
     * Only one listener is held; a new call replaces it, and null stops taps from being reported.
     */
    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }
}
