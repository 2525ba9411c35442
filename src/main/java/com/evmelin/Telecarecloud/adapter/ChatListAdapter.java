package com.evmelin.Telecarecloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.Conversation;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.ViewHolder;
import com.evmelin.Telecarecloud.ui.view.itemslidelistview.SlideListView;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Conversations of ChatListActivity: the care team's name and avatar, the last message, its time
 * and the unread count. reflash(null) or an empty list shows the empty view instead of the list.
 */
public class ChatListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Conversation> mList = new ArrayList<>();
    private View mEmptyView;
    private SlideListView mListView;

    public ChatListAdapter(Context context, List<Conversation> list, View emptyView, SlideListView listView) {
        mInflater = LayoutInflater.from(context);
        if (list != null) {
            mList.addAll(list);
        }
        mEmptyView = emptyView;
        mListView = listView;
    }

    public void reflash(List<Conversation> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        boolean empty = mList.isEmpty();
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Conversation getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chat_list_item, parent, false);
        }
        ImageView ivAvatar = ViewHolder.get(convertView, R.id.iv_avatar);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        TextView tvContent = ViewHolder.get(convertView, R.id.tv_content);
        TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);
        TextView tvUnread = ViewHolder.get(convertView, R.id.tv_unread);
        Conversation item = getItem(position);
        tvName.setText(item.getSocietyName());
        tvContent.setText(item.getContent());
        tvTime.setText(formatTime(item.getCreateTime()));
        if (item.getUnreadCount() > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(item.getUnreadCount() > 99 ? "99+" : String.valueOf(item.getUnreadCount()));
        } else {
            tvUnread.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(item.getSocietyAvatar())) {
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + item.getSocietyAvatar(), ivAvatar);
        }
        return convertView;
    }

    /** createTime is epoch milliseconds as a string; anything else is shown as it is. */
    private String formatTime(String createTime) {
        if (StringUtil.isEmpty(createTime)) {
            return "";
        }
        try {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(createTime)));
        } catch (NumberFormatException e) {
            return createTime;
        }
    }
}
