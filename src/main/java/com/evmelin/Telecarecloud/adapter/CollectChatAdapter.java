/*
 * Shows a conversation's messages as check box rows so the user can choose which ones to collect.
 * Row views are reused through a ViewHolder kept in the view's tag. A new batch replaces all rows,
 * and an older page is put in front of them; each batch is sorted by creation time first. Checking
 * a box writes straight into that row's MessageModel, so the caller reads the choice back from the
 * models in its own list.
 */
package com.evmelin.Telecarecloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.MessageModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Messages of a conversation with a check box each, for CollectChatActivity: a checked row is marked
 * collect on its MessageModel. Like ChatAdapter it keeps and changes the caller's list.
 */
public class CollectChatAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The list passed to the constructor, not a copy: addDataLisNew and addDataLisOld change it in
     * place, so the caller sees every change.
     */
    private List<MessageModel> mChatModelList;
    private boolean isDoctor;
    private boolean isOffical = false;

    public CollectChatAdapter(Context c, List<MessageModel> chatModeList) {
        this.mChatModelList = chatModeList;
        mInflater = LayoutInflater.from(c);
    }

    /** Replaces all rows with the batch, sorted oldest first. */
    public void addDataLisNew(List<MessageModel> mDatas) {
        // A null or empty batch keeps the current rows; it does not clear them.
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        // Collections.sort works in place, so the caller's batch list is reordered too.
        sort(mDatas);
        mChatModelList.clear();
        mChatModelList.addAll(mDatas);
        notifyDataSetChanged();
    }

    /** Puts an older page ahead of the current rows. */
    public void addDataLisOld(List<MessageModel> mDatas) {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        sort(mDatas);
        // Only the page itself is sorted; rows at times 10 and 20 plus a page of 3 and 7 give 3,
        // 7, 10, 20, but the whole list stays in order only if the page is older than the current
        // rows.
        mChatModelList.addAll(0, mDatas);
        notifyDataSetChanged();
    }

    private void sort(List<MessageModel> mDatas) {
        Collections.sort(mDatas, new Comparator<MessageModel>() {
            @Override
            public int compare(MessageModel lhs, MessageModel rhs) {
                // Oldest first; Collections.sort is stable, so messages with the same time keep
                // their order from the batch.
                return lhs.getCreateTime().compareTo(rhs.getCreateTime());
            }
        });
    }

    public void setIsDoctor(boolean isDoctor) {
        this.isDoctor = isDoctor;
    }

    public void setIsOffical(boolean isOffical) {
        this.isOffical = isOffical;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return mChatModelList == null ? 0 : mChatModelList.size();
    }

    @Override
    public MessageModel getItem(int position) {
        return mChatModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.collect_chat_item, parent, false);
            holder = new ViewHolder();
            holder.cbCollect = (CheckBox) convertView.findViewById(R.id.cb_collect);
            holder.tvSpeaker = (TextView) convertView.findViewById(R.id.tv_speaker);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MessageModel item = getItem(position);
        holder.tvSpeaker.setText(item.getSpeaker());
        // Pictures show their path; link messages their title.
        if (item.getMessageType() == 1) {
            holder.tvMessage.setText(item.getSendpicture());
        } else if (item.getMessageType() == 0) {
            holder.tvMessage.setText(item.getContent());
        } else {
            holder.tvMessage.setText(item.getMessagetitle());
        }
        // The old listener is removed first, so setting the state of a reused box does not fire
        // the listener of the row that had the view before and overwrite that row's collect flag.
        holder.cbCollect.setOnCheckedChangeListener(null);
        holder.cbCollect.setChecked(item.isCollect());
        // The listener holds this row's item, so a check goes to the right model; the state lives
        // in the model, which keeps it when the view is reused.
        holder.cbCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setCollect(isChecked);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        CheckBox cbCollect;
        TextView tvSpeaker;
        TextView tvMessage;
    }
}
