/*
 * Drives an expandable list of device settings in which each group is a device model with an
 * enable checkbox and each child is one bound device. group, child and moduleList are parallel
 * lists indexed by group position. A null child list shows one placeholder row, and a non-null
 * moduleList entry marks the group as enabled. Toggling a group writes
 * ModuleUtils.MODULE_LIST[groupPosition] or null into moduleList, keeps at least one entry set,
 * and redraws. Tapping a child opens a detail activity for result.
 */
package com.evmelin.Telecarecloud.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.DeviceModel;
import com.evmelin.Telecarecloud.ui.activity.setting.DeviceDetailActivity;
import com.evmelin.Telecarecloud.ui.activity.setting.NewDeviceDetailActivity;
import com.evmelin.Telecarecloud.utils.ModuleUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.TimeUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.Date;
import java.util.List;

public class DeviceSettingAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> group;
    private List<List<DeviceModel>> child;
    /**
     * Entries are MODULE_LIST values or null, and there must be one entry for every group.
     */
    private List<String> moduleList;

    public DeviceSettingAdapter(Context mContext, List<String> group, List<List<DeviceModel>> child, List<String> moduleList) {
        this.mContext = mContext;
        this.group = group;
        this.child = child;
        this.moduleList = moduleList;
    }

    @Override
    public int getGroupCount() {
        return group == null ? 0 : group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list still counts as one row so that getChildView can show the empty
        // layout; child needs an entry for every group index.
        return child.get(groupPosition) == null ? 1 : child.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the data changes, so they are not reported as
        // stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_device_group_item, null);
            holder = new GroupHolder();
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.icon = (ImageView) view.findViewById(R.id.device_img);
            holder.arrow = (ImageView) view.findViewById(R.id.arrow);
            holder.name = (TextView) view.findViewById(R.id.device_name);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        // The icon is picked by substring of the group name. The checks run in the order J21, C21,
        // Q21, S68, so a name containing several codes keeps the last match.
        if (group.get(groupPosition).contains("J21")) {
            holder.icon.setBackgroundResource(R.drawable.j21_device_setting);
        }
        if (group.get(groupPosition).contains("C21")) {
            holder.icon.setBackgroundResource(R.drawable.c21_device_setting);
        }
        if (group.get(groupPosition).contains("Q21")) {
            holder.icon.setBackgroundResource(R.drawable.q21_device_setting);
        }
        if (group.get(groupPosition).contains("S68")) {
            holder.icon.setBackgroundResource(R.drawable.s68_device_setting);
        }
        holder.name.setText(group.get(groupPosition));
        holder.arrow.setBackgroundResource(isExpanded ? R.drawable.up_arrow_green : R.drawable.down_arrow_green);
        // A recycled view still carries the listener of the group it showed before, and setChecked
        // would fire it and write into that group's slot, so the listener is cleared first.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(moduleList.get(groupPosition) == null ? false : true);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking writes the module name at the same index of MODULE_LIST, so group order
                // has to match MODULE_LIST order.
                if (b) {
                    moduleList.set(groupPosition, ModuleUtils.MODULE_LIST[groupPosition]);
                } else {
                    // getSize counts the non-null entries. When it is 1, the entry being cleared
                    // is the only enabled one, so a toast is shown and the value is written back
                    // instead of null.
                    if (getSize() == 1) {
                        Utils.showToast(mContext, mContext.getResources().getString(R.string.device_delete_warn3));
                        moduleList.set(groupPosition, ModuleUtils.MODULE_LIST[groupPosition]);
                    } else
                        moduleList.set(groupPosition, null);
                }

                // The redraw reads moduleList again in getGroupView, which also turns the checkbox
                // back on after a refused uncheck.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_device_child_item, null);
            holder = new ChildHolder();
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.mac = (TextView) view.findViewById(R.id.mac);
            holder.lasttime = (TextView) view.findViewById(R.id.lasttime);
            holder.edit = (RelativeLayout) view.findViewById(R.id.edit);
            holder.data = (LinearLayout) view.findViewById(R.id.datalayout);
            holder.empty = (LinearLayout) view.findViewById(R.id.emptylayout);
            holder.divider = (ImageView) view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        // No devices for this model: the empty layout is shown and any click listener left from a
        // recycled row is dropped.
        if (child.get(groupPosition) == null) {
            holder.data.setVisibility(View.GONE);
            holder.empty.setVisibility(View.VISIBLE);
            view.setOnClickListener(null);
        } else {
            // The divider is hidden under the last child; with 3 children, only childPosition 2
            // satisfies size == childPosition + 1.
            holder.divider.setVisibility(child.get(groupPosition).size() == childPosition + 1 ? View.INVISIBLE : View.VISIBLE);
            holder.data.setVisibility(View.VISIBLE);
            holder.empty.setVisibility(View.GONE);
            holder.name.setText(StringUtil.isEmpty(child.get(groupPosition).get(childPosition).getName()) ? mContext.getResources().getString(R.string.device_no_name) : child.get(groupPosition).get(childPosition).getName());
            holder.mac.setText(StringUtil.isEmpty(child.get(groupPosition).get(childPosition).getId()) ? "--" : child.get(groupPosition).get(childPosition).getId());
            // getTime is parsed as epoch milliseconds and formatted as yyyy/MM/dd HH:mm. An empty
            // name, id or time falls back to the no-name string or "--".
            holder.lasttime.setText(StringUtil.isEmpty(child.get(groupPosition).get(childPosition).getTime()) ? "--" : TimeUtil.date2String("yyyy/MM/dd HH:mm", new Date(Long.parseLong(child.get(groupPosition).get(childPosition).getTime()))));

            // The detail screen is chosen from the type of the group's first child, while the
            // tapped child itself is passed as the "data" extra.
            final DeviceModel model = child.get(groupPosition).get(0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "7" opens NewDeviceDetailActivity and any other type opens
                    // DeviceDetailActivity. Both start for result with request code 100, which
                    // requires mContext to be an Activity and DeviceModel to be Parcelable.
                    if ("7".equals(model.getType())) {
                        ((Activity) mContext).startActivityForResult(new Intent(mContext, NewDeviceDetailActivity.class).putExtra("data", (Parcelable) child.get(groupPosition).get(childPosition)), 100);
                    } else
                        ((Activity) mContext).startActivityForResult(new Intent(mContext, DeviceDetailActivity.class).putExtra("data", (Parcelable) child.get(groupPosition).get(childPosition)), 100);
                }
            });
        }
        return view;
    }

    private int getSize() {
        int number = 0;
        for (String str : moduleList) {
            if (str != null)
                number++;
        }
        return number;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list; taps reach them only through the click
        // listener set on each child view.
        return false;
    }

    class GroupHolder {
        private CheckBox checkBox;
        private ImageView icon;
        private ImageView arrow;
        private TextView name;
    }

    class ChildHolder {
        private TextView name;
        private TextView mac;
        private TextView lasttime;
        private RelativeLayout edit;
        private LinearLayout data;
        private LinearLayout empty;
        private ImageView divider;
    }
}
