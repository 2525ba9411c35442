/*
 * Backs a chat ListView with a list of MessageModel rows, turning each row into a sent or received
 * bubble for text, photos or a link card. getItemViewType picks one of four row types from the
 * message type and from who sent it, and getView inflates the matching layout and fills it through
 * the init helpers. The isOffical, isDoctor and memberId settings decide who counts as the sender,
 * so they should be set before rows are drawn. The add methods change the list passed to the
 * constructor in place and then call notifyDataSetChanged.
 */
package com.evmelin.Telecarecloud.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.ViewHolder;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.model.MessageModel;
import com.evmelin.Telecarecloud.ui.activity.diagnosisgroup.CustomRoundAngleImageView;
import com.evmelin.Telecarecloud.ui.activity.diary.EditDiaryPhotoGalleryActivity;
import com.evmelin.Telecarecloud.ui.activity.message.ChatWebviewActivity;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.TimeUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatAdapter extends BaseAdapter {
    /**
     * The four row types run from 0 to 3 because BaseAdapter needs every value from
     * getItemViewType to lie in the range 0 to getViewTypeCount() - 1.
     */
    private final static int TYPE_SEND_TXT = 0;
    private final static int TYPE_RECEIVER_TXT = 1;
    private final static int TYPE_RECIVER_LINK = 2;
    private final static int TYPE_SEND_LINK = 3;
    /**
     * Send states kept in MessageModel.getSendStatue. initViewShow turns them into the spinner and
     * the resend icon, and getLastCreateTime uses only successful rows.
     */
    public static final int STATUS_SEND_FAIL = -1;
    public static final int STATUS_SEND_SUCCESS = 0;
    public static final int STATUS_SEND_ING = 1;
    private LayoutInflater mInflater;
    /** The model list. */
    private List<MessageModel> mChatModelList;
    private Context mContext;
    private static final String TAG = "MessageChatAdapter";
    /**
     * Server time as a string of epoch milliseconds. It is parsed with Long.parseLong in
     * initMsgTime to decide the today and yesterday labels.
     */
    private String currentServer;
    /**
     * Comma-separated picture paths of the whole chat, set by the list loaders. A tapped photo
     * opens the gallery over these paths.
     */
    private String allpictures;

    /**
     * isDoctor and memberId decide the sender side only when isOffical is false. In official mode
     * the sender is found by matching the speaker id to the logged-in user.
     */
    private boolean isDoctor;
    private String memberId;
    private boolean isOffical = false;
    public ChatAdapter(Context c, List<MessageModel> chatModeList,
                       String currentServer) {
        this.mContext = c;
        // The caller's list is stored as it is, so every later add or clear here also changes that
        // caller's list.
        this.mChatModelList = chatModeList;
        mInflater = LayoutInflater.from(c);
        this.currentServer = currentServer;

    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of TYPE_ constants so that convertView recycling never hands a row
        // a layout of another type.
        return 4;
    }

    /**
     * Replaces the whole list with a freshly loaded page. The sort compares createTime strings, so
     * time order holds only while all timestamps have the same number of digits. An empty or null
     * page returns early and leaves the current rows alone.
     */
    public void addDataLisNew(List<MessageModel> mDatas, String allpictures) {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        // Sorts the caller's list in place, oldest first, so the newest message ends up at the
        // bottom.
        Collections.sort(mDatas, new Comparator<MessageModel>() {
            @Override
            public int compare(MessageModel lhs, MessageModel rhs) {
                return lhs.getCreateTime().compareTo(rhs.getCreateTime());
            }
        });
        mChatModelList.clear();
        mChatModelList.addAll(mDatas);
        this.allpictures = allpictures;
        notifyDataSetChanged();
    }

    /**
     * Appends one message, such as one just sent or received, at the bottom. A null message is
     * ignored.
     */
    public void addDataNew(MessageModel mData) {
        if (mData == null) {
            return;
        }
        mChatModelList.add(mData);
        notifyDataSetChanged();
    }

    /**
     * Puts an older page, sorted oldest first, in front of the current rows. This keeps the whole
     * list in ascending time order as long as the page really is older.
     */
    public void addDataLisOld(List<MessageModel> mDatas, String allpictures) {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        Collections.sort(mDatas, new Comparator<MessageModel>() {
            @Override
            public int compare(MessageModel lhs, MessageModel rhs) {
                return lhs.getCreateTime().compareTo(rhs.getCreateTime());
            }
        });
        mChatModelList.addAll(0, mDatas);
        this.allpictures = allpictures;
        notifyDataSetChanged();
    }

    /**
     * Puts a single older message at the top. A null message is ignored.
     */
    public void addDataOld(MessageModel mData) {
        if (mData == null) {
            return;
        }
        mChatModelList.add(0, mData);
        notifyDataSetChanged();
    }

    public List<MessageModel> getData() {
        return mChatModelList;
    }

    @Override
    public int getCount() {
        return mChatModelList == null ? 0 : mChatModelList.size();
    }

    @Override
    public MessageModel getItem(int position) {
        return mChatModelList == null ? null : mChatModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Text (type 0) and photos (type 1) use the TXT layouts, and every other message type uses
        // the LINK layouts. The only remaining question is which side the row goes on.
        MessageModel info = mChatModelList.get(position);
        String uid = User.getInstance().getUid();
        if (!isOffical) {
            // 1. 链接（文字和图片以外）
            if (info.getMessageType() != 0
                    && info.getMessageType() != 1) {
                // Not in official mode, a row counts as sent when the doctor is viewing and the
                // uid is not the member's, or when the patient is viewing and from is "1". For
                // example, a doctor with memberId "42" sees a row with uid "7" as sent.
                return (isDoctor && !info.getUid().equals(memberId))
                        || (!isDoctor && info.getFrom().equals("1"))
                        ? TYPE_SEND_LINK
                        : TYPE_RECIVER_LINK;

            } else {
                // 普通消息
                return (isDoctor && !info.getUid().equals(memberId))
                        || (!isDoctor && info.getFrom().equals("1"))
                        ? TYPE_SEND_TXT
                        : TYPE_RECEIVER_TXT;
            }
        } else {
            // 1. 链接（文字和图片以外）
            if (info.getMessageType() != 0
                    && info.getMessageType() != 1) {
                // Official mode compares the logged-in user's uid with the message speaker id, so
                // only this user's own messages go on the sent side.
                return uid.equals(info.getSpeakerId()) ? TYPE_SEND_LINK
                        : TYPE_RECIVER_LINK;
            } else {
                return uid.equals(info.getSpeakerId()) ? TYPE_SEND_TXT
                        : TYPE_RECEIVER_TXT;
            }
        }

    }

    /**
     * Walks from the oldest row and returns the first messageId that parses to a positive int, or
     * 0 when the list is empty or has none. A non-numeric id throws NumberFormatException.
     */
    public int getFirstMessageId() {

        if (mChatModelList.size() > 0) {
            for (MessageModel model : mChatModelList) {
                int id = Integer.valueOf(model.getMessageId());
                if (id > 0) {
                    return id;
                }
            }
        }
        return 0;
    }

    /**
     * Scans from the newest row for a successfully sent message whose createTime parses as epoch
     * milliseconds. Returns that value, or 0 if none is found.
     */
    public long getLastCreateTime() {
        // A null or empty list returns 0, the same value as when no successful row has a numeric
        // time.
        if (mChatModelList == null || mChatModelList.isEmpty()) {
            return 0;
        }
        int size = mChatModelList.size();
        if (size == 0) {
            return 0;
        }
        for (int i = (size - 1); i >= 0; i--) {
            MessageModel message = mChatModelList.get(i);
            if (message.getSendStatue() == STATUS_SEND_SUCCESS) {
                try {
                    return Long.parseLong(message.getCreateTime());
                } catch (NumberFormatException e) {
                    // not numeric, keep scanning
                }
            }
        }
        return 0;
    }

    /**
     * Parses with the given pattern and returns null instead of throwing when the text does not
     * match.
     */
    private Date getDate(String dateString, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINESE);
        try {
            return sdf.parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Formats with a new SimpleDateFormat on each call, so no formatter is shared between threads.
     */
    public static String formatDate(Date date, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINESE);
        return sdf.format(date);
    }

    private View createViewByType(MessageModel item, int position) {
        View convertView;
        // Inflates with a null parent, so the root layout params in the XML are not applied.
        if (getItemViewType(position) == TYPE_SEND_TXT) {
            convertView = mInflater.inflate(R.layout.item_chat_sent_message,
                    null);
        } else if (getItemViewType(position) == TYPE_RECEIVER_TXT) {
            convertView = mInflater
                    .inflate(R.layout.item_chat_received_message, null);
        } else {

            // Link rows use their own sender test: the message uid equals the logged-in uid, or a
            // doctor is viewing and from is "0". This test is separate from the one in
            // getItemViewType.
            if (item.getUid().equals(User.getInstance().getUid())
                    || (isDoctor && "0".equals(item.getFrom()))) {
                convertView = mInflater
                        .inflate(R.layout.item_chat_sent_message_link, null);
            } else {
                convertView = mInflater.inflate(
                        R.layout.item_chat_received_message_link, null);

            }
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageModel item = mChatModelList.get(position);
        // A recycled view is reused only for rows of the same view type, so it already has the
        // right layout.
        if (convertView == null) {
            convertView = createViewByType(item, position);
        }
        final CustomRoundAngleImageView ivAvatar = ViewHolder.get(convertView,
                R.id.iv_avatar);
        ImageView ivFailResend = ViewHolder.get(convertView,
                R.id.iv_fail_resend);
        TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);
        TextView tvItemTime = ViewHolder.get(convertView, R.id.tv_item_time);
        final TextView tvMessage = ViewHolder.get(convertView, R.id.tv_message);
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_web_title);
        TextView tvContent = ViewHolder.get(convertView, R.id.tv_web_content);
        View webLink = ViewHolder.get(convertView, R.id.link_view);
        ImageView ivImage = ViewHolder.get(convertView, R.id.iv_web_image);
        TextView tv_ifread1 = ViewHolder.get(convertView, R.id.tv_ifread1);
        TextView tv_ifread2 = ViewHolder.get(convertView, R.id.tv_ifread2);
        //多图布局区
        View llPhoto = ViewHolder.get(convertView, R.id.ll_photo);
        ImageView iv_photo1 = ViewHolder.get(convertView, R.id.iv_photo);
        ImageView iv_photo2 = ViewHolder.get(convertView, R.id.iv_photo1);
        ImageView iv_photo3 = ViewHolder.get(convertView, R.id.iv_photo2);
        ImageView iv_photo4 = ViewHolder.get(convertView, R.id.iv_photo3);
        // The four photo slots in order. initPhoto fills them by index and hides the ones it does
        // not need.
        List<ImageView> list = new ArrayList<>();
        list.add(iv_photo1);
        list.add(iv_photo2);
        list.add(iv_photo3);
        list.add(iv_photo4);

        final ProgressBar progressbar = ViewHolder.get(convertView,
                R.id.progress_load);

        // 1.加载头像
        initHeadPhoto(item, ivAvatar);
        // 2. 加载发送时间
        initMsgTime(item, position, tvTime, tvItemTime);
        // 3. 初始化失败，正在发送
        initViewShow(progressbar, ivFailResend, position, item);


        // Type 0 shows text, type 1 shows up to four photos, and types 2 and 3 show a link card,
        // with or without a picture. For any other type the body views keep what the recycled view
        // last showed.
        if (item.getMessageType() == 0) {
            llPhoto.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            initMsgContent(item, tvMessage);
        } else if(item.getMessageType() == 1){
            llPhoto.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.GONE);
            // 加载图片
            initPhoto(item, list);
        }else if (item.getMessageType() == 2) {
            // Type 2 first hides the card image and type 3 first shows it. initLink may still
            // change this when the content yields a picture path or not.
            ivImage.setVisibility(View.GONE);
            initLink(item, tvTitle, tvContent, ivImage);

            // 点击时候跳转
            initLinkClick(item, webLink);

        } else if (item.getMessageType() == 3){
            ivImage.setVisibility(View.VISIBLE);
            initLink(item, tvTitle, tvContent, ivImage);
            // 点击时候跳转
            initLinkClick(item, webLink);
        }



        // Read receipts are set only on sent rows. Photo messages use tv_ifread2 and text uses
        // tv_ifread1, and the slot not in use is hidden.
        if(getItemViewType(position) == TYPE_SEND_TXT){
            // Without braces the first else belongs to the inner photo test and the second else
            // belongs to the ifRead test, so the block reads: unread gets the red unread label,
            // and read gets the grey read label.
            if(item.getIfRead() == 0) //0没读
                if(item.getMessageType() == 1) { //图片
                    tv_ifread2.setVisibility(View.VISIBLE);
                    tv_ifread1.setVisibility(View.GONE);
                    tv_ifread2.setText(mContext.getString(R.string.chat_msg_unread)); //未读   设置红色
                    tv_ifread2.setTextColor(mContext.getResources().getColor(R.color.ifread_red));
                }else{
                    tv_ifread1.setVisibility(View.VISIBLE);
                    tv_ifread2.setVisibility(View.GONE);
                    tv_ifread1.setText(mContext.getString(R.string.chat_msg_unread)); //未读 设置红色
                    tv_ifread1.setTextColor(mContext.getResources().getColor(R.color.ifread_red));

                }
                else
                if(item.getMessageType() == 1) { //图片
                    tv_ifread2.setVisibility(View.VISIBLE);
                    tv_ifread1.setVisibility(View.GONE);
                    tv_ifread2.setText(mContext.getString(R.string.chat_msg_readed));  //已读 设置
                    tv_ifread2.setTextColor(mContext.getResources().getColor(R.color.hint_color));

                }
                else{
                    tv_ifread1.setVisibility(View.VISIBLE);
                    tv_ifread2.setVisibility(View.GONE);
                    tv_ifread1.setText(mContext.getString(R.string.chat_msg_readed)); //已读 设置
                    tv_ifread1.setTextColor(mContext.getResources().getColor(R.color.hint_color));

                }
        }else if(getItemViewType(position) == TYPE_SEND_LINK){
            // Sent link rows always use tv_ifread1 and change only its text and colour, not its
            // visibility.
            if(item.getIfRead() == 0) { //0没读
                tv_ifread1.setText(mContext.getString(R.string.chat_msg_unread)); //未读   设置红色
                tv_ifread1.setTextColor(mContext.getResources().getColor(R.color.ifread_red));
            }
            else{
                tv_ifread1.setText(mContext.getString(R.string.chat_msg_readed));  //已读 设置
                tv_ifread1.setTextColor(mContext.getResources().getColor(R.color.hint_color));
            }
        }

        tvMessage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                LinearLayout layout = new LinearLayout(mContext);
                layout.setGravity(Gravity.CENTER);
                layout.setBackgroundResource(R.drawable.message_reply);
                TextView view = new TextView(mContext);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                view.setText(mContext.getResources().getString(R.string.copy));
                view.setTextColor(0xFFFFFFFF);
                view.setSingleLine(true);
                layout.addView(view);

                Paint textViewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The size is in pixels. The popup is placed its own height above the touched
                // view, so a view at screen (40, 600) puts the popup at (40, 480).
                final PopupWindow popupWindow = new PopupWindow(layout, 200, 120);
                // Focusable, together with outside touch and a background, lets a touch outside
                // the popup close it.
                popupWindow.setFocusable(true);// 这个很重要
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());


                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies whatever the bubble shows at tap time, then closes the popup.
                        copyContentToClipboard(tvMessage.getText().toString(), mContext);

                        popupWindow.dismiss();
                    }
                });
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        return convertView;
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "Label", replacing the
     * current primary clip.
     */
    public void copyContentToClipboard(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText("Label", content);

        cm.setPrimaryClip(clipData);
    }

    private void initLinkClick(final MessageModel item, View webLink) {
        webLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the in-app web view only when the message has a URL. The title goes along
                // as an extra, and a tap does nothing when there is no URL.
                if (!StringUtil.isEmpty(item.getMessageurl())) {
                    String url = item.getMessageurl();
                    Intent intent = new Intent(mContext,
                            ChatWebviewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", item.getMessagetitle());

                    mContext.startActivity(intent);
                }
            }
        });
    }

    private void initLink(MessageModel item, TextView tvTitle,
                          TextView tvContent, ImageView ivImage) {
        // Shows the raw content first. When getWebMessage can pull text out of it, that text
        // replaces the raw content and a found picture path is loaded below BASE_URL.
        tvTitle.setText(item.getMessagetitle());
        tvContent.setText(item.getMessagecontent());
        WebMessage webmessage = getWebMessage(item
                .getMessagecontent());
        if (webmessage != null) {
            tvContent.setText(webmessage.getContent());
            if (webmessage.getPicture() != null) {
                ImageLoader.getInstance().displayImage(
                        HttpConfig.BASE_URL + webmessage.getPicture(),
                        ivImage,
                        ImageLoadOptions
                                .getOptions(R.drawable.icon_send_picture));
                ivImage.setVisibility(View.VISIBLE);
            } else {
                ivImage.setVisibility(View.GONE);
            }
        }
    }

    // 加载多图
    private void initPhoto(final MessageModel item, List<ImageView> list) {
        // Hides the slots beyond the number of paths first. For example, "a.jpg,b.jpg" gives
        // length 2, so slots 2 and 3 are hidden and slots 0 and 1 are loaded.
        String[] photos = item.getSendpicture().split(",");
        for (int i = photos.length; i < list.size(); i++) {
            list.get(i).setVisibility(View.GONE);
        }
        if(photos != null && photos.length>0){
            for(int i = 0; i<photos.length; i++){
                // Paths beyond the fourth are skipped, because only four ImageViews exist.
                if(i>=list.size()){
                    return;
                }
                list.get(i).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + photos[i], list.get(i),
                        ImageLoadOptions
                        .getOptions(R.drawable.icon_send_picture));
                list.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!StringUtil.isEmpty(item.getSendpicture())) {
                            // The gallery gets every chat picture from allpictures, and the start
                            // index is the position of this message's whole sendpicture value in
                            // that list.
                            List<String> imgStrList = Arrays.asList(allpictures.split(","));
                            Intent intent = new Intent(mContext, EditDiaryPhotoGalleryActivity.class);
                            intent.putExtra("info", (Serializable) imgStrList);
                            intent.putExtra("num", "" + getPosition(item.getSendpicture(), imgStrList));
                            intent.putExtra("editable", false); // 表示不能编辑
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    private int getPosition(String sendpicture, List<String> imgStrList) {
        // An empty list gives 0. Otherwise this is List.indexOf, which returns -1 when the value
        // is not in the list.
        if (imgStrList.size() == 0) {
            return 0;
        }

        return imgStrList.indexOf(sendpicture);
    }

    private void initMsgContent(MessageModel item, TextView tvMessage) {
        tvMessage.setText(item.getContent());
    }

    private void initViewShow(ProgressBar progressbar, ImageView ivFailResend,
                              int position, MessageModel item) {
        // Only sent rows show a send state. A status other than the three constants leaves both
        // views as the recycled row had them.
        if ((getItemViewType(position) == TYPE_SEND_TXT)
                || (getItemViewType(position) == TYPE_SEND_LINK)) {
            if (item != null) {
                if (progressbar != null && ivFailResend != null) {
                    if (item.getSendStatue() == STATUS_SEND_SUCCESS) {
                        progressbar.setVisibility(View.INVISIBLE);
                        ivFailResend.setVisibility(View.INVISIBLE);

                    } else if (item.getSendStatue() == STATUS_SEND_FAIL) {
                        progressbar.setVisibility(View.INVISIBLE);
                        ivFailResend.setVisibility(View.VISIBLE);

                    } else if (item.getSendStatue() == STATUS_SEND_ING) {
                        progressbar.setVisibility(View.VISIBLE);
                        ivFailResend.setVisibility(View.INVISIBLE);

                    }
                }
            }
        }
    }

    private void initMsgTime(MessageModel info, int position,
                             TextView tvTime, TextView tvItemTime) {
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getCreateTime())) {
            return;
        }

        tvTime.setBackgroundResource(R.drawable.chat_time_shape);

        // createTime must be epoch milliseconds, since it is parsed as a long. Empty times return
        // early, before any time view is touched.
        long ltDate = Long.valueOf(info.getCreateTime());
// case2: 取以前消息时间,与当前相比是否是同一天,如果是同一天,则不显示日,如果不是同一天,则显示日。
        long previousTime = this.getLastTime(position);
        // A date header appears only where the day changes. For example, a message at 23:50
        // followed by one at 00:10 the next day shows a header above the second one.
        if (TimeUtil.isSameDayOfMillis(previousTime, ltDate)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            String str;
            // The today and yesterday labels are measured against server time, not the device
            // clock. Older dates are formatted with the weekday in full-width brackets, and the
            // non-Chinese pattern adds a dot after the weekday.
            if (TimeUtil.isToday(ltDate, Long.parseLong(currentServer))) {// 当天
                // 今天
                str = mContext.getString(R.string.today);
            } else if (TimeUtil.isYesterday(ltDate, Long.parseLong(currentServer))) {
                // 昨天
                str = mContext.getString(R.string.yesterday);
            } else if(Utils.isChineseLanguage()){ //非当天,昨天
                str = DateFormatUtil.customDateTime("yyyy/MM/dd（E）", ltDate); //带的中文括号
            }else{
                str = DateFormatUtil.customDateTime("yyyy/MM/dd（E.）", ltDate); //带的中文括号
            }
            tvTime.setText(str);
        }
        // case3: 时间一定要显示
        tvItemTime.setText(DateFormatUtil.customDateTime("HH:mm", ltDate));
    }

    private void initHeadPhoto(MessageModel item, ImageView ivAvatar) {
        if (item == null) {
            return;
        }
        // When a doctor is viewing, the member's own messages show the member avatar. All others
        // show the chat's line logo from ChatHelperUtils, or the society avatar when the logo is
        // empty.
        if (isDoctor) {
            if (item.getUid().equals(memberId)) {
                String url = HttpConfig.BASE_URL + item.getAvatar();
                ImageLoader.getInstance().displayImage(
                        url,
                        ivAvatar,
                        ImageLoadOptions
                                .getOptions(R.drawable.personal_icon_small));
            }else{
                String url = HttpConfig.BASE_URL;
                if(!StringUtil.isEmpty(ChatHelperUtils.getChatObject().getLineLogo())){
                    url += ChatHelperUtils.getChatObject().getLineLogo();

                }else{
                    url += item.getSocietyAvatar();
                }
                ImageLoader.getInstance().displayImage(
                        url,
                        ivAvatar,
                        ImageLoadOptions
                                .getOptions(R.drawable.telecarecloud_chat_icon2));
            }

        } else if (item.getFrom().equals("0")) {
            String url = HttpConfig.BASE_URL;
            if(!StringUtil.isEmpty(ChatHelperUtils.getChatObject().getLineLogo())){
                url += ChatHelperUtils.getChatObject().getLineLogo();

            }else{
                url += item.getSocietyAvatar();
            }
            ImageLoader.getInstance().displayImage(
                    url,
                    ivAvatar,
                    ImageLoadOptions
                            .getOptions(R.drawable.telecarecloud_chat_icon2));
        } else {
            String url = HttpConfig.BASE_URL + item.getAvatar();
            ImageLoader.getInstance().displayImage(
                    url,
                    ivAvatar,
                    ImageLoadOptions
                            .getOptions(R.drawable.personal_icon_small));
        }
    }

    /**
     * The setters here do not call notifyDataSetChanged, so a change shows only when rows are next
     * drawn.
     */
    public void setIsDoctor(Boolean isDoctor) {
        this.isDoctor = isDoctor;
    }

    public void setMemberId(String userId) {
        this.memberId = userId;
    }

    /**
     * Returns the createTime of the row above as a long. Position 0, or an empty time, gives 0.
     */
    private long getLastTime(int position) {
        if (position <= 0) {
            return 0;
        }
        MessageModel lastItem = getItem(position - 1);
        String lastTime = lastItem.getCreateTime();
        // 时间为空时按0处理
        if (TextUtils.isEmpty(lastTime)) {
            lastTime = "0";
        }
        return Long.valueOf(lastTime);
    }

    /**
     * content must not be null, since indexOf is called on it directly. Text runs from just after
     * the first '>' up to "<img", or to the end when there is no "<img". Paragraph tags and
     * semicolons are then removed.
     */
    private WebMessage getWebMessage(String content) {
        WebMessage webMessage = new WebMessage();

        int contentBegin = content.indexOf(">");
        int contentEnd = content.indexOf("<img");
        int pictureBegin = content.indexOf("/hc");
        int pictureEnd = content.indexOf("\"", pictureBegin);
        // With no '>' the content is not treated as markup and null is returned, so initLink keeps
        // the raw content.
        if (contentBegin != -1) {
            if (contentEnd == -1) {
                webMessage.setContent(content.substring(contentBegin + 1)
                        .replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("<\\/p>", "")
                        .replaceAll(";", ""));
            } else {
                webMessage.setContent(content.substring(contentBegin + 1,
                        contentEnd).replaceAll("<p>", "").replaceAll("</p>", "")
                        .replaceAll("<\\/p>", "").replaceAll(";", ""));
            }
        } else {
            webMessage = null;
        }
        // The picture path runs from "/hc" up to the next double quote. For example,
        // '<p>Hi</p><img src="/hc/a.png">' gives the content "Hi" and the picture "/hc/a.png".
        if (pictureBegin != -1 && pictureEnd != -1 && webMessage != null) {
            webMessage.setPicture(content.substring(pictureBegin, pictureEnd));
        }
        return webMessage;
    }

    /**
     * Holds what getWebMessage pulls out: the display text and a picture path relative to
     * BASE_URL, or null when there is none.
     */
    private class WebMessage {
        private String content;
        private String picture;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

    }

    /**
     * Switches getItemViewType between comparing the speaker id and using the doctor and member
     * rules.
     */
    public void setIsOffical(boolean isOffical) {
        this.isOffical = isOffical;
    }


}
