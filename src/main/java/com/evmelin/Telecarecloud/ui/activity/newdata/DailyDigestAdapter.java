/*
 * Drives a two-level expandable list of daily summaries. Each group is one day's DailySummaryBean,
 * and each child is one of that day's type items. Each child row embeds a MyListView of that
 * type's records through its own ItemDailyDigestAdapter. The data lives in an adapter-owned list,
 * mDiaryList, which only resetData replaces. Collapsing a type's record list is tracked apart from
 * group expansion, in collapsedTypes, keyed by group and child position and reapplied on every
 * bind. Tapping a record opens an editor chosen by the type's deviceCode. The inner adapter's
 * manual-item callback instead opens CreateInputActivity for the module entry with the same
 * typeId.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.okhttp.model.DailySummaryReturn.DailySummaryBean;
import com.evmelin.Telecarecloud.okhttp.model.DailySummaryReturn.DailySummaryBean.TypeItemBean.RecordItemBean;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn.DataListBean;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBFActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBGActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBOActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBPActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalECGActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalUAActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.modular.CreateInputActivity;
import com.evmelin.Telecarecloud.ui.activity.modular.LifeUtils;
import com.evmelin.Telecarecloud.ui.interfaces.ManualDailyItemClickListener;
import com.evmelin.Telecarecloud.ui.pullrefresh.MyListView;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DailyDigestAdapter extends BaseExpandableListAdapter {

    /**
     * Groups in display order; group and child positions index straight into this list and into
     * each group's type list.
     */
    private List<DailySummaryBean> mDiaryList = new ArrayList<>();
    private Activity mContext;
    /**
     * Member whose data is shown; passed as the "people" extra to every screen opened from a
     * record.
     */
    private FamilyMemberData mDdMember;
    /**
     * Keys of the form groupPosition_childPosition for type rows whose record list is hidden. An
     * absent key means shown, so every type starts expanded.
     */
    private Set<String> collapsedTypes = new HashSet<>();
    private DailyDigestAdapter adapter;
    /**
     * Holds only the inner adapter created by the latest getChildView call; each bind overwrites
     * it.
     */
    private ItemDailyDigestAdapter mAdapter;


    /**
     * Copies the entries into an adapter-owned list, so later changes to the caller's list show
     * only after resetData.
     */
    public DailyDigestAdapter(Activity context, List<DailySummaryBean> datas, FamilyMemberData dataUid) {

        mDiaryList.clear();
        // addAll takes the element references, so the beans themselves stay shared with the
        // caller's list.
        this.mDiaryList.addAll(datas);
        this.mContext = context;
        mDdMember = dataUid;
    }

    /**
     * Replaces all groups and the member at once. collapsedTypes is cleared, so every type row
     * shows its records again.
     */
    public void resetData(List<DailySummaryBean> newData, FamilyMemberData member){
        mDiaryList.clear();
        mDiaryList.addAll(newData);
        mDdMember = member;
        // Keys are positions, so after new data they would point at different rows; clearing keeps
        // a new row from starting hidden.
        collapsedTypes.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mDiaryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per type item of that day, not per record; the records are shown inside the
        // child's own list.
        return mDiaryList.get(groupPosition).getTypeItem().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDiaryList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDiaryList.get(groupPosition).getTypeItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so a child id is unique only within its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 设置父item的View属性
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // Inflate and look up views only for a new row; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_daily_digest_day, parent, false);
            holder = new GroupViewHolder();
            holder.tvDay = convertView.findViewById(R.id.tvDay);
            holder.imgDayArrow = convertView.findViewById(R.id.imgDayArrow);

            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Set on every bind, because a recycled row keeps whatever arrow image it showed before.
        if (isExpanded) {
            holder.imgDayArrow.setImageResource(R.drawable.up_big_arrow_blue);
        } else {
            holder.imgDayArrow.setImageResource(R.drawable.down_big_arrow_blue);
        }

        try {
            // The day label comes only from the first record of the first type in this group. An
            // empty type or record list, or a null or non-numeric recordTime, throws here and is
            // only logged, and the row's date text is cleared.
            DailySummaryBean.TypeItemBean.RecordItemBean recordItemBean = mDiaryList.get(groupPosition).getTypeItem().get(0).getRecordItems().get(0);
            Long timeLong = Long.parseLong(recordItemBean.getRecordTime());
            // Formats the epoch value with the record's own timezone offset, so the label shows
            // that record's local day as yyyy/MM/dd.
            holder.tvDay.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd", timeLong, recordItemBean.getTimezonesec()));
        } catch (Exception e) {
            holder.tvDay.setText("");
            Log.e("exception", Log.getStackTraceString(e));
        }

        return convertView;
    }

    /**
     * Views of one day row, cached in the row's tag.
     */
    class GroupViewHolder {
        TextView tvDay;
        ImageView imgDayArrow;
    }

    /**
     * 设置子item的view属性
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_daily_digest_group, parent, false);
            holder = new ChildViewHolder();
            holder.tvType = convertView.findViewById(R.id.tvType);
            holder.imgTypeArrow = convertView.findViewById(R.id.imgTypeArrow);
            holder.llType = convertView.findViewById(R.id.llType);
            holder.mlDailyDigestChild = convertView.findViewById(R.id.mlDailyDigestChild);

            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Every value is read fresh from mDiaryList on each bind, since this row view may have
        // shown another type before.
        final String deviceCode = mDiaryList.get(groupPosition).getTypeItem().get(childPosition).getDeviceCode();
        holder.tvType.setText(mDiaryList.get(groupPosition).getTypeItem().get(childPosition).getDataName());
        // Example: the third type of the second day gets the key "1_2". The arrow and list
        // visibility are restored from the set, because a recycled row may carry another row's
        // state.
        final String typeKey = groupPosition + "_" + childPosition;
        boolean collapsed = collapsedTypes.contains(typeKey);
        holder.imgTypeArrow.setImageResource(collapsed ? R.drawable.down_big_arrow_blue : R.drawable.up_big_arrow_blue);
        holder.mlDailyDigestChild.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        // A new inner adapter is built on every bind over this type's records, so the inner list
        // always matches the current positions.
        mAdapter = new ItemDailyDigestAdapter(mContext, mDiaryList.get(groupPosition).getTypeItem().get(childPosition).getRecordItems(),deviceCode, mDdMember);
        holder.mlDailyDigestChild.setAdapter(mAdapter);
        // Listeners are replaced on every bind and capture this bind's groupPosition and
        // childPosition. The click then reads the record at the position the inner list reports.
        mAdapter.setOnManualDailyItemClickListener(new ManualDailyItemClickListener() {
            @Override
            public void manualDailyItemClick(View v, int position) {
                // Raises the static DailyDigestFragment.isChange flag before another screen is
                // opened.
                DailyDigestFragment.isChange = true;
                // Module settings come as lists of DataListBean; the type item's typeId is matched
                // against every entry in all of them.
                List<List<DataListBean>> list = LifeUtils.getModuleData(mContext);
                RecordItemBean recordItemBean = mDiaryList.get(groupPosition).getTypeItem().get(childPosition).getRecordItems().get(position);
                String typeId = mDiaryList.get(groupPosition).getTypeItem().get(childPosition).getTypeId();

                if (!CheckUtil.isEmpty(list) && recordItemBean != null) {
                    for (List<DataListBean> dataListBeanList : list) {
                        for (DataListBean dataListBean : dataListBeanList) {
                            // For each entry with the same typeId, transmitManualInputData copies
                            // the record's values into that entry, then CreateInputActivity starts
                            // with it and the member. An empty module list or a null record starts
                            // nothing.
                            if (dataListBean.getTypeId().equals(typeId)) {
                                DailyDigestDataUtils.transmitManualInputData(dataListBean, recordItemBean);
                                Intent intent = new Intent(mContext, CreateInputActivity.class);
                                intent.putExtra("people", mDdMember);
                                intent.putExtra("data", dataListBean);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        // Tapping a record row opens an editor chosen by deviceCode; a code that matches no branch
        // does nothing.
        holder.mlDailyDigestChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the type's records directly, so the inner list's rows must map
                // one to one onto getRecordItems.
                RecordItemBean ri = mDiaryList.get(groupPosition).getTypeItem().get(childPosition).getRecordItems().get(position);
                DailyDigestFragment.isChange = true;
                // These four branches differ only in the target activity. Each passes the diary
                // id, the member and a ModuleJournalData built from the record by transmitData.
                if ("Blood Pressure".equals(deviceCode)) {
                    Intent intent = new Intent(mContext, EditJournalBPActivity.class);
                    intent.putExtra("journalid", ri.getDiaryId());
                    intent.putExtra("people", mDdMember);
                    intent.putExtra("data", (Serializable) DailyDigestDataUtils.transmitData(ri, deviceCode, ModuleJournalData.class));
                    mContext.startActivity(intent);
                } else if ("Blood Glucose".equals(deviceCode)) {
                    Intent intent = new Intent(mContext, EditJournalBGActivity.class);
                    intent.putExtra("journalid", ri.getDiaryId());
                    intent.putExtra("people", mDdMember);
                    intent.putExtra("data", (Serializable) DailyDigestDataUtils.transmitData(ri, deviceCode, ModuleJournalData.class));
                    mContext.startActivity(intent);
                } else if ("Total Cholesterol".equals(deviceCode)) {
                    Intent intent = new Intent(mContext, EditJournalBFActivity.class);
                    intent.putExtra("journalid", ri.getDiaryId());
                    intent.putExtra("people", mDdMember);
                    intent.putExtra("data", (Serializable) DailyDigestDataUtils.transmitData(ri, deviceCode, ModuleJournalData.class));
                    mContext.startActivity(intent);
                } else if ("Uric Acid".equals(deviceCode)) {
                    Intent intent = new Intent(mContext, EditJournalUAActivity.class);
                    intent.putExtra("journalid", ri.getDiaryId());
                    intent.putExtra("people", mDdMember);
                    intent.putExtra("data", (Serializable) DailyDigestDataUtils.transmitData(ri, deviceCode, ModuleJournalData.class));
                    mContext.startActivity(intent);
                } else if ("Q21".equals(deviceCode)){
                    // Q21 records become ECGJournalData. The detail mode derived from it is
                    // written to the static EditJournalECGActivity.curSelectMode before the start,
                    // and the extras use keys unlike the other branches.
                    Intent intent = new Intent(mContext, EditJournalECGActivity.class);
                    ECGJournalData d = DailyDigestDataUtils.transmitData(ri, deviceCode, ECGJournalData.class);
                    EditJournalECGActivity.curSelectMode = Q21MioUtil.getEcgDetailType(d);
                    intent.putExtra("curEcgUid", mDdMember.uid);
                    intent.putExtra("people", mDdMember);
                    intent.putExtra("mECGDiaryType", 2);
                    intent.putExtra("diaryId", ri.getDiaryId());
                    intent.putExtra("dataForm", "0");
                    intent.putExtra("ECGJournalData", d);
                    mContext.startActivity(intent);
                } else if ("S68".equals(deviceCode)){
                    // S68 passes only the member and the diary id held in the record's s68Data,
                    // with no converted data.
                    Intent intent = new Intent(mContext, EditJournalBOActivity.class);
                    intent.putExtra("journalid", ri.s68Data.diaryId);
                    intent.putExtra("people", mDdMember);
                    mContext.startActivity(intent);
                }
            }
        });

        // Final copy so the click listener can update this row's views.
        final ChildViewHolder finalChildViewHolder = holder;
        holder.llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A key in collapsedTypes means the record list is hidden and the arrow points
                // down; each click flips it. Keys are kept per type row, and bind applies them.
                if (collapsedTypes.remove(typeKey)){
                    finalChildViewHolder.imgTypeArrow.setImageResource(R.drawable.up_big_arrow_blue);
                    finalChildViewHolder.mlDailyDigestChild.setVisibility(View.VISIBLE);
                } else {
                    collapsedTypes.add(typeKey);
                    finalChildViewHolder.imgTypeArrow.setImageResource(R.drawable.down_big_arrow_blue);
                    finalChildViewHolder.mlDailyDigestChild.setVisibility(View.GONE);
                }
            }
        });
        return convertView;
    }

    /**
     * Views of one type row: the clickable header llType, the type name, the arrow and the
     * embedded record list.
     */
    class ChildViewHolder {
        LinearLayout llType;
        TextView tvType;
        ImageView imgTypeArrow;
        MyListView mlDailyDigestChild;
    }

    /**
     * 子节点是否可以被选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks from the list.
        return true;
    }
}
