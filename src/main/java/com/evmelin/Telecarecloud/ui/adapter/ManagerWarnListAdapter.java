/*
 * Lists abnormal-reading alerts, one row per record, showing time, an unread dot, avatar, member
 * details and a warning title built from the record's abnormal items. The adapter has two modes.
 * In normal mode a tap marks the record read and opens ManagerWarnDetailActivity with the record's
 * fields as extras. In edit mode a tap toggles that row's flag in chooseList. chooseList has to
 * stay the same length as dataList: callers that append rows use addChoose, and after clearChoose
 * it has to be refilled, because the getSelected and getUnselected methods return "" whenever the
 * lengths differ.
 */
package com.evmelin.Telecarecloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.ModuleMemberAbnormalDataListReturn.DataListDTO;
import com.evmelin.Telecarecloud.ui.activity.diagnosisgroup.ManagerWarnDetailActivity;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ManagerWarnListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shared with the caller by reference. getView and the click handler write back into its items
     * (setAbnormalName, setIfReadDetails), so the owner sees those changes.
     */
    private List<DataListDTO> dataList;
    /**
     * Edit mode decides two things: whether the checkbox or the arrow is shown, and whether a tap
     * toggles selection or opens the detail screen.
     */
    boolean isEdit;
    /**
     * Set only by setIfAllChoose and reset when edit mode ends. Toggling single rows never updates
     * it, so isActualAllChoose is the check for whether every row is really chosen.
     */
    boolean isChooseAll;
    /**
     * One flag per row of dataList, index for index. The constructor adds one false for each
     * initial item; a null or empty list leaves it empty.
     */
    private List<Boolean> chooseList = new ArrayList<>();

    public ManagerWarnListAdapter(Context context, List<DataListDTO> datas){
        this.mContext = context;
        this.dataList = datas;
        if (datas!=null && datas.size()>0){
            for (int i = 0; i < datas.size(); i++) {
                chooseList.add(false);
            }
        }
        isEdit = false;
        isChooseAll = false;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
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
        TextView time;
        ImageView redDot;
        CircleImageView avater;
        TextView name;
        TextView society;
        TextView club;
        TextView sex;
        TextView age;
        TextView title;
        ImageView ivSelect;
        ImageView right;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView==null){
            convertView = View.inflate(mContext, R.layout.layout_manager_warn_item, null);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView)convertView.findViewById(R.id.time);
            viewHolder.redDot = (ImageView) convertView.findViewById(R.id.red_dot);
            viewHolder.avater = (CircleImageView) convertView.findViewById(R.id.avater);
            viewHolder.name = (TextView) convertView.findViewById(R.id.member_name);
            viewHolder.society = (TextView) convertView.findViewById(R.id.society_name);
            viewHolder.club = (TextView) convertView.findViewById(R.id.club_name);
            viewHolder.sex = (TextView) convertView.findViewById(R.id.sex);
            viewHolder.age = (TextView)convertView.findViewById(R.id.age);
            viewHolder.title = (TextView)convertView.findViewById(R.id.warn_title);
            viewHolder.ivSelect = (ImageView)convertView.findViewById(R.id.ivSelect);
            viewHolder.right = (ImageView)convertView.findViewById(R.id.right);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.ivSelect.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // chooseList is indexed only when isEdit is true, since && stops at a false isEdit.
        // Outside edit mode its length does not affect binding.
        viewHolder.ivSelect.setImageResource(isEdit && chooseList.get(position) ? R.drawable.check_focused : R.drawable.check_unfocus);
        // The arrow is shown exactly when the checkbox is hidden. The bindings below use "--" for
        // empty fields. recordTime is parsed with Long.parseLong and formatted with timezonesec,
        // and gender is parsed as an index into sex_array, so both must be numeric when present or
        // parsing throws.
        viewHolder.right.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        //时间
        viewHolder.time.setText(StringUtil.isEmpty(dataList.get(position).getRecordTime()) ? "--" : DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm", Long.parseLong(dataList.get(position).getRecordTime()), dataList.get(position).getTimezonesec()));
        //未读标识，"0" 表示未读
        viewHolder.redDot.setVisibility("0".equals(dataList.get(position).getIfReadDetails()) ? View.VISIBLE : View.INVISIBLE);
        //头像
        setAvater(viewHolder.avater, dataList.get(position).getAvatar(), dataList.get(position).getGender());
        //姓名
        viewHolder.name.setText(StringUtil.isEmpty(dataList.get(position).getRealname()) ? "--" : dataList.get(position).getRealname());
        //单位
        viewHolder.society.setText(StringUtil.isEmpty(dataList.get(position).getUnitName()) ? "--" : dataList.get(position).getUnitName());
        //小组
        viewHolder.club.setText(StringUtil.isEmpty(dataList.get(position).getStationName()) ? "--" : dataList.get(position).getStationName());
        //性别
        viewHolder.sex.setText(StringUtil.isEmpty(dataList.get(position).getGender()) ? "--" : mContext.getResources().getStringArray(R.array.sex_array)[Integer.parseInt(dataList.get(position).getGender())]);
        //年龄
        viewHolder.age.setText(StringUtil.isEmpty(dataList.get(position).getAge()) ? "--" : dataList.get(position).getAge());

        //标题
        String content = "";
        // The title is built in two passes over bpAbnormalList. The first type "0" item fills the
        // warn_title format and is saved as the record's abnormal name. Then every type "1" name
        // is appended, joined by the "and" string. For example, items 0:"A", 1:"B", 1:"C" give
        // warn_title(A) + and + "B" + and + "C".
        if (dataList.get(position).getBpAbnormalList()!=null && dataList.get(position).getBpAbnormalList().size()>0){
            for (DataListDTO.bpAbnormalBean bean : dataList.get(position).getBpAbnormalList()){
                if ("0".equals(bean.getType())){
                    content = mContext.getString(R.string.warn_title, bean.getName());
                    dataList.get(position).setAbnormalName(bean.getName());
                    // Only the first type "0" item is used; any later ones are skipped.
                    break;
                }
            }
            for (DataListDTO.bpAbnormalBean bean : dataList.get(position).getBpAbnormalList()){
                if ("1".equals(bean.getType())){
                    // When no type "0" item existed, the first type "1" name starts the title with
                    // no leading connector.
                    if (StringUtil.isEmpty(content)){
                        //如果没有就是原字符串
                        content += bean.getName();
                    }else {
                        //如果有就是原字符串+连接词+新字符串
                        content = content + mContext.getString(R.string.and) + bean.getName();
                    }
                }
            }
        }
        // The exclamation mark is appended in every case, so a record with no abnormal items shows
        // just that mark.
        content += mContext.getString(R.string.exclamation_mark);
        viewHolder.title.setText(content);

        final ViewHolder finalViewHolder = viewHolder;
        // A fresh listener is set on each bind so that a recycled view acts on the position it
        // currently shows, captured through the final parameter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit){
                    // Toggling one row leaves isChooseAll unchanged; the redraw updates the
                    // checkbox image.
                    chooseList.set(position, !chooseList.get(position));
                    notifyDataSetChanged();
                }else {
                    //标记未读为已读
                    if ("0".equals(dataList.get(position).getIfReadDetails())){
                        // The item is marked read locally, so the red dot clears on the redraw
                        // before the detail screen opens.
                        dataList.get(position).setIfReadDetails("1");
                        notifyDataSetChanged();
                    }
                    // The warn extra is the title exactly as displayed, including the exclamation
                    // mark.
                    mContext.startActivity(new Intent(mContext, ManagerWarnDetailActivity.class)
                            .putExtra("diaryId", dataList.get(position).getDiaryId())
                            .putExtra("deviceCode", dataList.get(position).getDeviceCode())
                            .putExtra("typeId", dataList.get(position).getTypeId())
                            .putExtra("time", dataList.get(position).getRecordTime())
                            .putExtra("uid", dataList.get(position).getUid())
                            .putExtra("userName", dataList.get(position).getRealname())
                            .putExtra("station", dataList.get(position).getStationName())
                            .putExtra("unit", dataList.get(position).getUnitName())
                            .putExtra("gender", dataList.get(position).getGender())
                            .putExtra("age", dataList.get(position).getAge())
                            .putExtra("timezone", dataList.get(position).getTimezone())
                            .putExtra("timezonesec", dataList.get(position).getTimezonesec())
                            .putExtra("avater", dataList.get(position).getAvatar())
                            .putExtra("warn", finalViewHolder.title.getText().toString())
                    );
                }
            }
        });

        return convertView;
    }

    /**
     * Joins the diaryIds of chosen rows with commas and drops the trailing comma using
     * lastIndexOf. For example, rows 0 and 2 chosen with ids "a" and "c" give "a,c". It returns ""
     * when nothing is chosen or when chooseList and dataList differ in length.
     */
    public String getSelected(){
        String diaryIds = "";
        if (chooseList.size() == dataList.size()){
            for (int i = 0; i < chooseList.size(); i++) {
                if (chooseList.get(i)){
                    diaryIds += dataList.get(i).getDiaryId() + ",";
                }
            }
            if (!StringUtil.isEmpty(diaryIds)){
                diaryIds = diaryIds.substring(0, diaryIds.lastIndexOf(","));
            }
            return diaryIds;
        }
        return "";
    }

    /**
     * Works like getSelected but collects typeId over the same rows in the same order, so the two
     * strings pair up position by position.
     */
    public String getSelectedTypeId(){
        String typeIds = "";
        if (chooseList.size() == dataList.size()){
            for (int i = 0; i < chooseList.size(); i++) {
                if (chooseList.get(i)){
                    typeIds += dataList.get(i).getTypeId() + ",";
                }
            }
            if (!StringUtil.isEmpty(typeIds)){
                typeIds = typeIds.substring(0, typeIds.lastIndexOf(","));
            }
            return typeIds;
        }
        return "";
    }

    /**
     * The mirror of getSelected: it collects diaryIds of rows whose flag is false, with the same
     * length check and trailing-comma trim.
     */
    public String getUnselected(){
        String diaryIds = "";
        if (chooseList.size() == dataList.size()){
            for (int i = 0; i < chooseList.size(); i++) {
                if (!chooseList.get(i)){
                    diaryIds += dataList.get(i).getDiaryId() + ",";
                }
            }
            if (!StringUtil.isEmpty(diaryIds)){
                diaryIds = diaryIds.substring(0, diaryIds.lastIndexOf(","));
            }
            return diaryIds;
        }
        return "";
    }

    /**
     * The mirror of getSelectedTypeId over unchosen rows; it pairs position by position with
     * getUnselected.
     */
    public String getUnselectedTypeId(){
        String typeIds = "";
        if (chooseList.size() == dataList.size()){
            for (int i = 0; i < chooseList.size(); i++) {
                if (!chooseList.get(i)){
                    typeIds += dataList.get(i).getTypeId() + ",";
                }
            }
            if (!StringUtil.isEmpty(typeIds)){
                typeIds = typeIds.substring(0, typeIds.lastIndexOf(","));
            }
            return typeIds;
        }
        return "";
    }

    /**
     * Counts true flags over chooseList alone, with no length check against dataList.
     */
    public int getSelectedCount(){
        int count = 0;
        for (int i = 0; i < chooseList.size(); i++) {
            if (chooseList.get(i)){
                count ++;
            }
        }
        return count;
    }

    /**
     * Entering edit mode keeps the existing flags. Leaving it resets isChooseAll and every flag,
     * so the next edit session starts with nothing chosen. Either way the list redraws to show or
     * hide the checkboxes.
     */
    public void setEditStauts(boolean b){
        isEdit = b;
        if (!b) isChooseAll = false;

        if (!b){
            //退出编辑时清除所有选取状态
            if (chooseList!=null && chooseList.size()>0){
                for (int i = 0; i < chooseList.size(); i++) {
                    chooseList.set(i, false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the value last passed to setIfAllChoose, or false after edit mode ended, not the
     * actual state of the rows.
     */
    public boolean getIfAllChoose(){
        return isChooseAll;
    }

    public void setIfAllChoose(boolean b){
        // Setting every existing flag to b and remembering b means rows added later through
        // addChoose start in the same state.
        isChooseAll = b;
        for (int i = 0; i < chooseList.size(); i++) {
            chooseList.set(i, isChooseAll);
        }
        notifyDataSetChanged();
    }

    //为新增的数据追加选取状态，初始值与全选状态一致
    public void addChoose(int size){
        // Call this with the number of rows appended to dataList; otherwise the lengths differ and
        // the getSelected and getUnselected methods return "". It does not redraw.
        for (int i = 0; i < size; i++) {
            chooseList.add(isChooseAll);
        }
    }

    public void clearChoose(){
        // Leaves chooseList at length 0. Until addChoose restores one flag per row, the
        // getSelected and getUnselected methods return "" for a non-empty dataList, and edit-mode
        // binding has no flag to read.
        chooseList.clear();
    }

    public boolean isActualAllChoose(){
        // Counts the set flags instead of reading isChooseAll, so single toggles are taken into
        // account. An empty chooseList gives 0 == 0 and returns true.
        int i = 0;
        for (boolean b : chooseList){
            if (b){
                i++;
            }
        }
        return chooseList.size() == i;
    }

    //头像, 若存储在服务器上的图片路径不为空，则直接获取并显示，若为空，则根据性别显示指定图片
    private void setAvater(ImageView avater, String avaterPath, String sex){
        if (StringUtil.isEmpty(avaterPath)){
            if ("0".equals(sex)){
                ImageLoader.getInstance().displayImage("drawable://2131230841", avater);
            }else if ("1".equals(sex)){
                ImageLoader.getInstance().displayImage("drawable://2131230840", avater);
            }else {
                //其它情况显示默认图片
                ImageLoader.getInstance().displayImage("drawable://2131230841", avater);
            }
        }else {
            // Relative server paths are prefixed with HttpConfig.BASE_URL; absolute URLs are used
            // as given.
            String url = Utils.isAbsoluteUrlPath(avaterPath) ? avaterPath : HttpConfig.BASE_URL + avaterPath;
            ImageLoader.getInstance().displayImage(url, avater, ImageLoadOptions.getOptionsAvatar(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }
                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    try  {
                        if (s!=null && !s.equals("")){
                            // After a failed load, the disk-cache file for that URI is deleted so
                            // a later display does not reuse it. Any exception from the cache is
                            // logged, not rethrown.
                            File file = ImageLoader.getInstance().getDiskCache().get(s);
                            if(file != null){
                                file.delete();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                }
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }
                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }
}
