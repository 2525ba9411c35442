/*
 * Feeds a grid with one cell per measure item, reusing cell views through a ViewHolder kept in the
 * view's tag. Each bind sets the cell's layout direction from columns and picks the label from the
 * item's name or its data name. It loads the icon through the shared ImageLoader, putting the
 * server base URL in front of relative paths.
 */
package com.evmelin.Telecarecloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The items of one measure menu group, for the group's grid. With showImage each item shows its
 * icon; columns is how many items stand in a grid row (2 lays icon over name, 1 side by side).
 */
public class ModuleMeasureDialogAdapter extends BaseAdapter {

    private Context context;
    private List<DataTypeSettingReturn.DataListBean> mDatas;
    private boolean showImage;
    private int columns;

    public ModuleMeasureDialogAdapter(Context context, List<DataTypeSettingReturn.DataListBean> mDatas, boolean showImage, int columns) {
        this.context = context;
        this.mDatas = mDatas;
        this.showImage = showImage;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        LinearLayout llItem;
        ImageView image;
        TextView name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A cell is inflated only when the grid has none to recycle; the holder stores the three
        // view lookups so later binds can skip them.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_module_measure_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.llItem = (LinearLayout) convertView.findViewById(R.id.llItem);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DataTypeSettingReturn.DataListBean bean = mDatas.get(position);
        // Any columns value above 1 stacks the cell vertically, not just 2; a value of 0 or 1
        // gives a horizontal row.
        viewHolder.llItem.setOrientation(columns > 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // An empty name falls back to dataName, so items without a custom name still show a label.
        viewHolder.name.setText(StringUtil.isEmpty(bean.getName()) ? bean.getDataName() : bean.getName());
        if (showImage && !StringUtil.isEmpty(bean.getDataImg())) {
            viewHolder.image.setVisibility(View.VISIBLE);
            // Paths starting with "http" are used as they are, which also covers https. Anything
            // else is treated as relative to HttpConfig.BASE_URL, so "/img/a.png" becomes BASE_URL
            // + "/img/a.png".
            String url = bean.getDataImg().startsWith("http") ? bean.getDataImg() : HttpConfig.BASE_URL + bean.getDataImg();
            ImageLoader.getInstance().displayImage(url, viewHolder.image);
        } else {
            // When icons are on, a missing icon is INVISIBLE, so the cell keeps the icon's space.
            // When icons are off, GONE removes that space.
            viewHolder.image.setVisibility(showImage ? View.INVISIBLE : View.GONE);
        }
        return convertView;
    }
}
