/*
 * Turns a list of family circles into a two-level expandable list with a pinned group header. Each
 * Familycircles becomes a group row with its title, joined count and an arrow. Each member becomes
 * a child row with name, avatar and a status label. The adapter keeps its own copy of the circles,
 * filled at construction and replaced by refreshData. It reads expansion state from the list view
 * it is given, so that getHeaderState and configureHeader, from the HeaderAdapter interface, keep
 * the floating header in step with the groups.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.diyfamilydata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.model.Familycircles;
import com.evmelin.Telecarecloud.model.familySettingList;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.ui.view.PinnedHeaderExpandableListView;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class DiyFamilySettingListAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {

    private Context mContext;

    private PinnedHeaderExpandableListView plFamilyList;

    /**
     * The adapter's own list: clearing it leaves the caller's list untouched, but the
     * Familycircles objects are shared with the caller.
     */
    private List<Familycircles> mList = new ArrayList<Familycircles>();

    public DiyFamilySettingListAdapter(Context context, PinnedHeaderExpandableListView plFamilyList, List<Familycircles> list) {
        mContext = context;
        this.plFamilyList = plFamilyList;
        mList.clear();
        mList.addAll(list);
    }

    public void refreshData(List<Familycircles> data) {
        mList.clear();
        // Null or empty data leaves the adapter empty; notifyDataSetChanged then redraws the list
        // either way.
        if (!CheckUtil.isEmpty(data)) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null circle or a null member list counts as zero children.
        Familycircles familyCircles = mList.get(groupPosition);
        if (familyCircles != null && familyCircles.getFamilyList() != null) {
            return familyCircles.getFamilyList().size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the circle's member list rather than the Familycircles object itself.
        Familycircles familyCircles = mList.get(groupPosition);
        return familyCircles == null ? null : familyCircles.getFamilyList();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Familycircles familyCircles = mList.get(groupPosition);
        if (familyCircles != null && familyCircles.getFamilyList() != null) {
            return familyCircles.getFamilyList().get(childPosition);
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, so ids cannot tell rows apart; hasStableIds returns
        // false to match.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final GroupViewHolder holder;
        View contentView = convertView;
        // New rows inflate the group layout and cache their views in the tag, while recycled rows
        // reuse that tag; every field is therefore set below on each call.
        if (convertView == null) {
            holder = new GroupViewHolder();
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_family_setting_list_group, parent, false);

            holder.tvFamilyName = (TextView) contentView.findViewById(R.id.tvFamilyName);
            holder.tvFamilySize = (TextView) contentView.findViewById(R.id.tvFamilySize);
            holder.imgArrow = (ImageView) contentView.findViewById(R.id.imgArrow);

            contentView.setTag(holder);
        } else {
            holder = (GroupViewHolder) contentView.getTag();
        }

        holder.tvFamilyName.setText(mList.get(groupPosition).getFamilyTitle());
        // Shows the joined count in brackets, for example "(3人)" when getJoinNmber returns 3.
        holder.tvFamilySize.setText("(" + mList.get(groupPosition).getJoinNmber() + "人)");
        if (isExpanded) {
            holder.imgArrow.setImageResource(R.drawable.up_arrow_green);
        } else {
            holder.imgArrow.setImageResource(R.drawable.down_arrow_green);
        }
        holder.tvFamilySize.setVisibility(View.VISIBLE);
        holder.imgArrow.setVisibility(View.VISIBLE);

        return contentView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        View contentView = convertView;
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_family_setting_list_child, parent, false);

            holder = new ChildViewHolder();
            holder.llMemberData = (LinearLayout) contentView.findViewById(R.id.llMemberData);
            holder.imgMemberAvatar = (CircleImageView) contentView.findViewById(R.id.imgMemberAvatar);
            holder.tvMemberName = (TextView) contentView.findViewById(R.id.tvMemberName);
            holder.tvMemberInvite = (TextView) contentView.findViewById(R.id.tvMemberInvite);
            contentView.setTag(holder);
        } else {
            holder = (ChildViewHolder) contentView.getTag();
        }

        familySettingList familyMemberBean = mList.get(groupPosition).getFamilyList().get(childPosition);

        holder.tvMemberName.setText(familyMemberBean.getRealname());

        // The avatar path is appended to HttpConfig.BASE_URL; getGenderNew selects the image
        // options for the avatar.
        String imgUrl = HttpConfig.BASE_URL + familyMemberBean.getAvatar();
        ImageLoader.getInstance().displayImage(imgUrl, holder.imgMemberAvatar, ImageLoadOptions.getOptionsAvatar(familyMemberBean.getGenderNew()));

        // Label precedence: an invited member (isjoin "0") shows the inviting text; otherwise the
        // current user's own row shows the self text; otherwise the label is hidden, so a recycled
        // view does not keep old text.
        if ("0".equals(familyMemberBean.getIsjoin())) {
            holder.tvMemberInvite.setVisibility(View.VISIBLE);
            holder.tvMemberInvite.setText(mContext.getString(R.string.family_setting_family_inviting));
            holder.tvMemberInvite.setTextColor(mContext.getResources().getColor(R.color.hint_color));
        } else if (mList.get(groupPosition).getFamilyList().get(childPosition).getUid().equals(User.getInstance().getUid())) {
            holder.tvMemberInvite.setVisibility(View.VISIBLE);
            holder.tvMemberInvite.setText(mContext.getString(R.string.family_setting_family_self));
            holder.tvMemberInvite.setTextColor(mContext.getResources().getColor(R.color.edit_color));
        } else {
            holder.tvMemberInvite.setVisibility(View.GONE);
        }

        return contentView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the activity's child-click listener receive taps on every member
        // row.
        return true;
    }

    /**
     * Cached views of a group row, stored in the row's tag.
     */
    class GroupViewHolder {
        TextView tvFamilyName;
        TextView tvFamilySize;
        ImageView imgArrow;
    }

    class ChildViewHolder {
        LinearLayout llMemberData;
        CircleImageView imgMemberAvatar;
        TextView tvMemberName;
        TextView tvMemberInvite;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // 0: header hidden, 1: header visible, 2: header pushed up
        if (groupPosition < 0) {
            return 0;
        }

        // Example: with 4 children, childPosition 3 returns 2, so the next group can push this
        // header up. A group with no children also returns 2 for its own group row, because -1
        // equals 0 - 1.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        }

        // A collapsed group's own row hides the header; any other row shows it.
        if ((childPosition == -1) && !plFamilyList.isGroupExpanded(groupPosition)) {
            return 0;
        }
        return 1;
    }

    @Override
    public void configureHeader(View header, int groupPosition) {

        ImageView imgFamilyArrow = header.findViewById(R.id.imgFamilyEdit);
        TextView tvFamilyName = header.findViewById(R.id.tvFamilyName);
        TextView tvFamilySize = header.findViewById(R.id.tvFamilySize);
        ImageView imgArrow = header.findViewById(R.id.imgArrow);
        TextView tvEditFamily = header.findViewById(R.id.tvEditFamily);

        tvFamilyName.setText(mList.get(groupPosition).getFamilyTitle());
        tvFamilySize.setText("(" + mList.get(groupPosition).getJoinNmber() + "人)");
        if (plFamilyList.isGroupExpanded(groupPosition)) {
            imgArrow.setImageResource(R.drawable.up_arrow_green);
        } else {
            imgArrow.setImageResource(R.drawable.down_arrow_green);
        }
        imgFamilyArrow.setVisibility(View.GONE);
        tvFamilySize.setVisibility(View.VISIBLE);
        imgArrow.setVisibility(View.VISIBLE);
        tvEditFamily.setText(mContext.getString(R.string.family_setting_edit));
        tvEditFamily.setTextColor(mContext.getResources().getColor(R.color.text_dark_green));
        tvEditFamily.setBackground(mContext.getDrawable(R.drawable.button_dark_green_round));

    }
}
