/*
 * Lists a doctor's private-message threads with members, taken from the caller's list of
 * DataListDTO, and supports a multi-select edit mode. chooseList holds one flag per row, kept
 * parallel to dataList. The constructor fills it, and the host must call addChoose or clearChoose
 * when the data grows or is replaced, because getSelected and getUnselected return "" when the two
 * sizes differ. getView binds the time, an unread badge, the avatar and member details. A row tap
 * toggles that row's flag in edit mode and opens ChatActivity otherwise. setEditStauts and
 * setIfAllChoose change the mode or the selection and refresh the list.
 */
package com.evmelin.Telecarecloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.hcGetMemberPrivateMessageListReturn;
import com.evmelin.Telecarecloud.ui.activity.diagnosisgroup.ChatActivity;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.TimeUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ManagerChatAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference to the caller's list, so changes to it appear after notifyDataSetChanged.
     */
    private List<hcGetMemberPrivateMessageListReturn.DataListDTO> dataList;
    /**
     * Selection flag for each row, indexed like dataList.
     */
    private List<Boolean> chooseList = new ArrayList<>();
    /**
     * In edit mode each row shows its check image and hides its arrow, and a tap toggles the row's
     * flag instead of opening the chat.
     */
    boolean isEdit;
    /**
     * Last value passed to setIfAllChoose, which addChoose uses for new rows. It is not recomputed
     * when a single row is toggled; isActualAllChoose counts the flags instead.
     */
    boolean isChooseAll;    //选择全部

    public ManagerChatAdapter(Context context, List<hcGetMemberPrivateMessageListReturn.DataListDTO> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        // Every row starts unselected, one flag per item.
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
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
        // Returns null; rows are read from dataList by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder {
        TextView time;
        TextView unread;
        RelativeLayout avaterlayout;
        CircleImageView avater;
        TextView name;
        TextView society;
        TextView club;
        TextView sex;
        TextView age;
        ImageView ivSelect;
        ImageView right;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Inflates the row and looks up its views only for a fresh view, keeping the holder in the
        // tag. Recycled views fetch the holder from their tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_manager_chat_item, null);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.unread = (TextView) convertView.findViewById(R.id.tv_unread);
            viewHolder.avaterlayout = (RelativeLayout) convertView.findViewById(R.id.avater_layout);
            viewHolder.avater = (CircleImageView) convertView.findViewById(R.id.avater);
            viewHolder.name = (TextView) convertView.findViewById(R.id.member_name);
            viewHolder.society = (TextView) convertView.findViewById(R.id.society_name);
            viewHolder.club = (TextView) convertView.findViewById(R.id.club_name);
            viewHolder.sex = (TextView) convertView.findViewById(R.id.sex);
            viewHolder.age = (TextView) convertView.findViewById(R.id.age);
            viewHolder.ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);
            viewHolder.right = (ImageView) convertView.findViewById(R.id.right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //是否选择
        viewHolder.ivSelect.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Thanks to &&, chooseList is read only in edit mode; outside edit mode the unfocused
        // image is set but the check is hidden anyway.
        viewHolder.ivSelect.setImageResource(isEdit && chooseList.get(position) ? R.drawable.check_focused : R.drawable.check_unfocus);
        viewHolder.right.setVisibility(isEdit ? View.GONE : View.VISIBLE);

        // An empty time shows "--"; otherwise the time is formatted as yyyy/MM/dd HH:mm.
        viewHolder.time.setText(StringUtil.isEmpty(dataList.get(position).getTime()) ? "--" : TimeUtil.date2String("yyyy/MM/dd HH:mm", dataList.get(position).getTime()));
        // The badge shows only when newNumber passes CheckUtil.isDigit and parses above zero.
        if (CheckUtil.isDigit(dataList.get(position).getNewNumber()) && Integer.parseInt(dataList.get(position).getNewNumber()) > 0) {
            viewHolder.unread.setVisibility(View.VISIBLE);
            //提示未读小红点
            setUnRead(viewHolder.avaterlayout, viewHolder.unread, dataList.get(position).getNewNumber());

        } else {
            viewHolder.unread.setVisibility(View.GONE);
            //无提示未读小红点
            ViewGroup.LayoutParams layoutParams = viewHolder.avaterlayout.getLayoutParams();
            // A recycled row may have been widened by setUnRead, so the avatar area is set back to
            // 42dp square when it is measured wider than that.
            if (viewHolder.avaterlayout.getWidth() > DensityUtil.dip2px(mContext, 42)) {
                layoutParams.width = DensityUtil.dip2px(mContext, 42);
                layoutParams.height = DensityUtil.dip2px(mContext, 42);
            }
        }
        setAvater(viewHolder.avater, dataList.get(position).getAvatar(), dataList.get(position).getGender());

        viewHolder.name.setText(StringUtil.isEmpty(dataList.get(position).getRealname()) ? "--" : dataList.get(position).getRealname());
        viewHolder.society.setText(StringUtil.isEmpty(dataList.get(position).getUnitName()) ? "--" : dataList.get(position).getUnitName());
        viewHolder.club.setText(StringUtil.isEmpty(dataList.get(position).getStationName()) ? "--" : dataList.get(position).getStationName());
        // The gender string is parsed as an index into the sex_array resource.
        viewHolder.sex.setText(StringUtil.isEmpty(dataList.get(position).getGender()) ? "--" : mContext.getResources().getStringArray(R.array.sex_array)[Integer.parseInt(dataList.get(position).getGender())]);
        viewHolder.age.setText(StringUtil.isEmpty(dataList.get(position).getAge()) ? "--" : dataList.get(position).getAge());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    //选择
                    chooseList.set(position, !chooseList.get(position));
                    ManagerChatAdapter.this.notifyDataSetChanged();
                } else {
                    // Opens the chat with this row's member name and uid. The society name,
                    // society id and online-interaction flag come from the object held by
                    // ChatHelperUtils.
                    mContext.startActivity(new Intent(mContext, ChatActivity.class)
                            .putExtra("doctorName", ChatHelperUtils.getChatObject().getMiansocietyName())
                            .putExtra("doctorUid", "")
                            .putExtra("memberName", dataList.get(position).getRealname())
                            .putExtra("memberid", dataList.get(position).getUid())
                            .putExtra("societyId", ChatHelperUtils.getChatObject().getMainsocietyId())
                            .putExtra("is_official", "0")
                            .putExtra("isDoctor", true)
                            .putExtra("ifOnlineInteraction", ChatHelperUtils.getChatObject().getIfOnlineInteraction())
                    );
                }
            }
        });


        return convertView;
    }

    //RedShowView
    private void setUnRead(RelativeLayout layout, TextView textView, String count) {
        // Counts above 99 show "99+" on the big background, with the text at 28x17dp and the
        // avatar area at 70x42dp. Smaller counts use the small background, 17x17dp text and a
        // 59x42dp area, e.g. "150" gives "99+" and "7" gives "7".
        final int unReadNum = Integer.parseInt(count);
        textView.setVisibility(View.VISIBLE);
        textView.setText(unReadNum > 99 ? "99+" : "" + unReadNum);
        textView.setBackgroundResource(unReadNum > 99 ? R.drawable.listmessage_red_big : R.drawable.listmessage_red_small);
        if (unReadNum > 99) {
            ViewGroup.LayoutParams textLP = textView.getLayoutParams();
            textLP.width = DensityUtil.dip2px(mContext, 28);
            textLP.height = DensityUtil.dip2px(mContext, 17);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(mContext, 70);
            layoutParams.height = DensityUtil.dip2px(mContext, 42);

        } else {
            ViewGroup.LayoutParams textLP = textView.getLayoutParams();
            textLP.width = DensityUtil.dip2px(mContext, 17);
            textLP.height = DensityUtil.dip2px(mContext, 17);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(mContext, 59);
            layoutParams.height = DensityUtil.dip2px(mContext, 42);

        }
    }

    /**
     * 获得选中的uid
     */
    public String getSelected() {
        // Joins the uids of flagged rows with commas and cuts off the last comma, e.g. rows 0 and
        // 2 with uids u1 and u3 give "u1,u3". It returns "" when nothing is flagged or when
        // chooseList and dataList differ in size.
        String str = "";
        if (chooseList.size() != dataList.size()) {
            return str;
        }
        for (int i = 0; i < chooseList.size(); i++) {
            if (chooseList.get(i)) {
                str += dataList.get(i).getUid() + ",";
            }
        }

        return !StringUtil.isEmpty(str) ? str.substring(0, str.lastIndexOf(",")) : str;
    }

    /**
     * 获得未选中的uid
     */
    public String getUnselected() {
        // Same as getSelected but collects the uids of unflagged rows.
        String str = "";
        if (chooseList.size() != dataList.size()) {
            return str;
        }
        for (int i = 0; i < chooseList.size(); i++) {
            if (!chooseList.get(i)) {
                str += dataList.get(i).getUid() + ",";
            }
        }
        return !StringUtil.isEmpty(str) ? str.substring(0, str.lastIndexOf(",")) : str;
    }

    /**
     * 选择的数量
     */
    public int getSelectedCount() {
        // Counts the true flags in chooseList.
        int i = 0;
        for (int j = 0; j < chooseList.size(); j++) {
            if (chooseList.get(j)) {
                i++;
            }
        }
        return i;
    }

    /**
     * 改变编辑状态
     */
    public void setEditStauts(boolean value) {
        // Leaving edit mode clears every flag; entering it keeps the current flags.
        isEdit = value;
        if (!isEdit && chooseList != null && chooseList.size() > 0) {
            for (int i = 0; i < chooseList.size(); i++) {
                chooseList.set(i, false);
            }
        }
        ManagerChatAdapter.this.notifyDataSetChanged();
    }

    /**
     * 是否全选的标
     */
    public boolean getIfAllChoose() {
        return isChooseAll;
    }

    /**
     * 设置全选标记，及是否全选
     */
    public void setIfAllChoose(boolean value) {
        // Sets every existing flag to the given value and remembers that value for rows added
        // later.
        this.isChooseAll = value;
        if (isChooseAll) {
            for (int i = 0; i < chooseList.size(); i++) {
                chooseList.set(i, true);
            }
        } else {
            for (int i = 0; i < chooseList.size(); i++) {
                chooseList.set(i, false);
            }
        }
        ManagerChatAdapter.this.notifyDataSetChanged();
    }

    /**
     * 增加选择数据
     */
    public void addChoose(int value) {
        // Appends value flags, each equal to isChooseAll. Call it after appending the same number
        // of items to dataList so the two sizes match.
        for (int i = 0; i < value; i++) {
            chooseList.add(isChooseAll);
        }
    }

    /**
     * Empties the flags; chooseList and dataList differ in size until addChoose refills it.
     */
    public void clearChoose() {
        chooseList.clear();
    }

    /**
     * 是否真正全部选中
     */
    public boolean isActualAllChoose() {
        // True when every flag is set. An empty list also gives true, since 0 equals 0.
        int selectedCount = 0;
        for (boolean value : chooseList) {
            if (value) {
                selectedCount++;
            }
        }
        return chooseList.size() == selectedCount ? true : false;

    }

    /**
     * 设置头像
     */
    private void setAvater(ImageView avater, String avatarUrl, String sex) {
        String url;
        if (StringUtil.isEmpty(avatarUrl)) {
            // With no avatar URL a built-in drawable is chosen by gender: "1" gets one image, and
            // "0" or any other value gets the other.
            if ("0".equals(sex)) {
                ImageLoader.getInstance().displayImage("drawable://2131230841", avater);
            } else if ("1".equals(sex)) {
                ImageLoader.getInstance().displayImage("drawable://2131230840", avater);
            } else {
                ImageLoader.getInstance().displayImage("drawable://2131230841", avater);
            }
        } else {
            // Relative paths are prefixed with HttpConfig.BASE_URL; absolute URLs are used as they
            // are.
            if (!Utils.isAbsoluteUrlPath(avatarUrl)) {
                url = HttpConfig.BASE_URL + avatarUrl;
            } else {
                url = avatarUrl;
            }

            ImageLoader.getInstance().displayImage(url, avater, ImageLoadOptions.getOptionsAvatar(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    // When loading fails, the disk-cache file for that URI is deleted so the next
                    // display downloads it again. Any exception is only logged.
                    try {
                        if(imageUri == null || imageUri.equals("")){
                            return;
                        }
                        File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                        if (file != null) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }


    }
}
