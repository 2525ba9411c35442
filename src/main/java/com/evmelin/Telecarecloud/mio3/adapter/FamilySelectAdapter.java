/*
 * Binds a list of family members to rows that each show an avatar chosen by gender, the real name
 * and a check mark. One index, set by the caller, marks the selected row. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.evmelin.Telecarecloud.mio3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家属列表: each member's avatar and name; the selected member is checked.
 */
public class FamilySelectAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount works before any setData call.
     */
    private List<FamilyMemberData> mDatas = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is checked until the caller picks another. The index is not
     * tied to the data, so after a shorter list arrives a value past the end checks no row.
     */
    private int selectIndex = 0;

    public FamilySelectAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<FamilyMemberData> datas) {
        // Keeps the given list itself, not a copy. Null becomes an empty list, so getCount never
        // sees null.
        this.mDatas = datas == null ? new ArrayList<FamilyMemberData>() : datas;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // The whole list is redrawn so the old check mark disappears and the new one appears.
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public int getCount() {
        return mDatas.size();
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
        ImageView ivAvatar;
        TextView tvName;
        ImageView ivCheck;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_family_select, null);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            // The holder is stored in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FamilyMemberData member = mDatas.get(position);
        holder.ivAvatar.setImageResource(PhotoUtils.getSmallUserPhoto(member.genderNew));
        holder.tvName.setText(member.realname);
        // INVISIBLE rather than GONE keeps the check's space, so rows stay aligned whether or not
        // they are selected.
        holder.ivCheck.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
