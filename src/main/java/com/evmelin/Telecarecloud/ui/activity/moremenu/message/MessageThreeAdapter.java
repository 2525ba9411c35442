/*
 * Backs a SlideListView of messages and keeps the selection made in edit mode. mToggled and
 * ifAllChoose together say what is chosen: a row counts as chosen when ifAllChoose differs from
 * whether its id is in mToggled. The constructor attaches listeners to the screen's delete and
 * read buttons; these pass mToggled, joined with commas, plus its size to DealMessageClick. Each
 * row's slide button calls rightDelete. Reloading, switching edit mode and changing choose-all all
 * clear mToggled.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.message;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.MessageThreeList;
import com.evmelin.Telecarecloud.ui.view.itemslidelistview.SlideListView;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of MessageThreeActivity's message list. In edit mode each row shows a check box; the
 * delete and read buttons of the screen then act on the chosen messages. When "choose all" is on,
 * every message counts as chosen and a tick removed marks an exception: the ids handed to
 * mutlDelete / read are then the exceptions, with their number (the screen compares it with the
 * server's total). A swipe to the left on a row shows its own delete button (rightDelete).
 */
public class MessageThreeAdapter extends BaseAdapter {

    private final MessageThreeActivity.DealMessageClick mClick;
    private final Context mContext;
    private List<MessageThreeList> mList;
    private boolean isEdit;
    private boolean ifAllChoose;
    private final View vEmpty;
    private final SlideListView slMessage;
    private final TextView tvDelete;
    private final TextView tvRead;
    /**
     * Receives REFRESH_EDITSTATE_TRUE when the list becomes empty while in edit mode.
     */
    private final Handler mHandler;
    /** Chosen ids, or with ifAllChoose the ids taken out of "all". */
    private final Set<String> mToggled = new LinkedHashSet<>();

    public MessageThreeAdapter(MessageThreeActivity.DealMessageClick click, Context context,
                               List<MessageThreeList> list, boolean isEdit, boolean ifAllChoose, View vEmpty,
                               int selectNum, SlideListView slMessage, TextView tvMessageUnread,
                               TextView tvDelete, TextView tvRead, Handler handler) {
        this.mClick = click;
        this.mContext = context;
        // A null list is replaced with an empty one, so getCount and getView never see null.
        this.mList = list == null ? new ArrayList<MessageThreeList>() : list;
        this.isEdit = isEdit;
        this.ifAllChoose = ifAllChoose;
        this.vEmpty = vEmpty;
        this.slMessage = slMessage;
        this.tvDelete = tvDelete;
        this.tvRead = tvRead;
        this.mHandler = handler;
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is the number of noted ids, not the number of chosen rows. For
                // example, with choose-all on and two ticks removed, this passes those two ids and
                // 2.
                mClick.mutlDelete(joinIds(), mToggled.size());
            }
        });
        tvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.read(joinIds(), mToggled.size());
            }
        });
    }

    /**
     * Ids come out in the order they were noted, because mToggled is a LinkedHashSet. For example,
     * ticking b and then a gives "b,a". No noted ids gives an empty string.
     */
    private String joinIds() {
        StringBuilder sb = new StringBuilder();
        for (String id : mToggled) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(id);
        }
        return sb.toString();
    }

    /** Shows the list given; null empties the rows (the caller's list is kept). */
    public void reflash(List<MessageThreeList> list) {
        mList = list == null ? new ArrayList<MessageThreeList>() : list;
        // Old ids may not exist in the new list, so the selection starts over.
        mToggled.clear();
        slMessage.closeMenu();
        // Only the empty case touches vEmpty here. For a non-empty list, its visibility is left to
        // the caller.
        if (mList.isEmpty()) {
            vEmpty.setVisibility(View.VISIBLE);
            if (isEdit) {
                // The screen is told only while in edit mode, using the handler given to the
                // constructor.
                mHandler.sendEmptyMessage(MessageThreeActivity.REFRESH_EDITSTATE_TRUE);
            }
        }
        notifyDataSetChanged();
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Entering or leaving edit mode drops any selection and closes an open slide menu.
        mToggled.clear();
        slMessage.closeMenu();
        notifyDataSetChanged();
    }

    public boolean getIfAllChoose() {
        return ifAllChoose;
    }

    public void setIfAllChoose(boolean ifAllChoose) {
        this.ifAllChoose = ifAllChoose;
        // Changing choose-all clears the exceptions, so every row then shows the new state: on
        // ticks all rows, off unticks them all.
        mToggled.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_three, parent, false);
            holder = new ViewHolder();
            holder.cbChoose = (CheckBox) convertView.findViewById(R.id.cbChoose);
            holder.vUnread = convertView.findViewById(R.id.vUnread);
            holder.tvMessageTitle = (TextView) convertView.findViewById(R.id.tvMessageTitle);
            holder.tvMessageContent = (TextView) convertView.findViewById(R.id.tvMessageContent);
            holder.tvMessageTime = (TextView) convertView.findViewById(R.id.tvMessageTime);
            holder.tvSlideDelete = (TextView) convertView.findViewById(R.id.tvSlideDelete);
            // The tag is set only when the row is inflated, because a reused row keeps it.
            holder.tvSlideDelete.setTag(SlideListView.SLIDE_MENU);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MessageThreeList message = mList.get(position);
        final String messageId = message.getMessageId();
        holder.tvMessageTitle.setText(StringUtil.isEmpty(message.getTitle()) ? "" : message.getTitle());
        holder.tvMessageContent.setText(StringUtil.isEmpty(message.getContent()) ? ""
                : Html.fromHtml(message.getContent()).toString());
        holder.tvMessageTime.setText(StringUtil.isEmpty(message.getCreatetime()) ? "" : message.getCreatetime());
        // Any isRead other than "1", including null, shows the unread dot. INVISIBLE keeps the
        // dot's space, so the text does not shift between rows.
        holder.vUnread.setVisibility("1".equals(message.getIsRead()) ? View.INVISIBLE : View.VISIBLE);
        // The slide button starts hidden on each bind, so a reused row does not keep it showing.
        holder.tvSlideDelete.setVisibility(View.GONE);
        holder.tvSlideDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slMessage.closeMenu();
                mClick.rightDelete(messageId);
            }
        });
        // The old listener is removed first. Otherwise setChecked below would fire it for the
        // reused row and wrongly add or remove this message's id.
        holder.cbChoose.setOnCheckedChangeListener(null);
        holder.cbChoose.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The box is checked when exactly one of ifAllChoose and membership in mToggled holds.
        // With choose-all on, a noted id shows unticked; with it off, a noted id shows ticked.
        holder.cbChoose.setChecked(ifAllChoose != mToggled.contains(messageId));
        holder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Chosen and "all" agree: no exception to note; else the id is noted.
                if (isChecked == ifAllChoose) {
                    mToggled.remove(messageId);
                } else {
                    mToggled.add(messageId);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        CheckBox cbChoose;
        View vUnread;
        TextView tvMessageTitle;
        TextView tvMessageContent;
        TextView tvMessageTime;
        TextView tvSlideDelete;
    }
}
