/*
 * Shows the user's messages as two server lists, requested with type "0" and type "1", which two
 * tab labels switch between. The screen offers paging, unread badges, an edit mode for
 * multi-select delete and mark-read, and a prompt to answer a stored family invitation. Network
 * calls build a BasePost in a task's onRun. UiTask calls handle the reply in onUiRun, while the
 * SingleTask calls post a handler code from onRun. myHandler turns those codes into dialogs,
 * toasts and empty-list views. mMessageList is both the adapter's data and the paging cursor.
 * After a delete, a mark-read, a return from the detail screen or finding a message already
 * deleted, the tab is reloaded from the top with mCount set to the rows to keep.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppFromUtils;
import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.DeterminemessagestatusReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetmessagenotificationListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetpushinformationReturn;
import com.evmelin.Telecarecloud.okhttp.model.MessageThreeList;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.message.MessageActivity;
import com.evmelin.Telecarecloud.ui.activity.moremenu.familysetting.FamilySettingListActivity;
import com.evmelin.Telecarecloud.ui.activity.user.HtmlActivity;
import com.evmelin.Telecarecloud.ui.view.itemslidelistview.SlideListView;
import com.evmelin.Telecarecloud.utils.BadgeNumberUtil;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so initView can register the activity itself for the back,
 * select-all, edit, both tab, delete and read controls; onClick then dispatches on the view id.
 */
public class MessageThreeActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView imgBack;
    private TextView tvChooseAll;

    private TextView tvEdit;

    private TextView tvMessage;

    private TextView tvFamily;

    /**
     * Unread badges. setUnreadNum writes the server's totalNumber into the one matching the
     * request type, for both full list requests and count-only requests.
     */
    private TextView tvMessageUnread;

    private TextView tvFamilyUnread;

    /**
     * Holds the delete and read buttons; setEditState shows it only in edit mode.
     */
    private LinearLayout llButton;

    private TextView tvDelete;

    private TextView tvRead;

    private SlideListView slMessage;

    /**
     * Placeholder shown in place of slMessage when the first page of the current tab comes back
     * empty or a full list request gets no reply.
     */
    private View vEmpty;

    /**
     * Only one progress dialog is tracked: SHOW_PROGRESS_DIALOG dismisses any previous one before
     * creating a new one, and DISMISS_PROGRESS_DIALOG closes it.
     */
    private Dialog mProgressDialog;

    private MessageThreeAdapter messageAdapter;

    /**
     * Codes posted to myHandler from request callbacks; each is handled in the switch in
     * myHandler.handleMessage.
     */
    private static final int SHOW_PROGRESS_DIALOG = 101;

    private static final int DISMISS_PROGRESS_DIALOG = 102;

    private static final int SHOW_TOAST_MESSAGE = 103;

    private static final int CONNECTION_ERROR = 104;

    private static final int GET_MESSAGE_SUCCESS = 105;

    private static final int GET_MESSAGE_Fail = 106;

    private static final int GET_MESSAGE_EMPTY = 107;

    private static final int DEAL_FAMILY_HANDLE = 109;

    private static final int MARK_MESSAGE_SUCCESS = 110;

    private static final int SHOW_INVITER_DIALOG = 114;

    private static final int GET_MORE_MESSAGE_SELF = 113;

    /**
     * Public code handled by the separate handler passed to the adapter, not by myHandler; on
     * receipt the screen leaves edit mode and clears select-all.
     */
    public static final int REFRESH_EDITSTATE_TRUE = 303;

    /**
     * Tab selectors held in mMessageType. MESSAGE_NOTICE pairs with the request type "0" and
     * MESSAGE_FAMILY with "1", and every branch that builds a request repeats this mapping.
     */
    private static final int MESSAGE_NOTICE = 1;

    private static final int MESSAGE_FAMILY = 2;

    /**
     * Only ever assigned one of the two constants above; SolveNotification picks the tab from the
     * intent right after creation.
     */
    private int mMessageType = MESSAGE_NOTICE;

    /**
     * Read from the intent extra "messageType". Only the value "2" selects the MESSAGE_NOTICE tab;
     * any other value, including a missing extra, selects MESSAGE_FAMILY.
     */
    private String mNotificationType = "";//返回刷新类型

    /**
     * Toggled by the edit button. setEditState applies the matching views and listeners, and a
     * successful delete or mark-read resets this flag.
     */
    private boolean isEdit = false;

    /**
     * Kept equal to the adapter's select-all state. It changes how multDelete and raed compare
     * their count with mMessageReturn.getAllNumber() and which ifallchoose value they send.
     */
    private boolean mIfAllChoosel = false;//fasle列表全选;ture界面全选

    private boolean isJustGetNum = false;//不显示数据，只刷新未读数

    /**
     * Set after a successful delete. The next list reply may then request one more page if fewer
     * than 15 rows are held, and the flag is cleared only when that extra request is sent.
     */
    private boolean isDeleteRefresh = false;//删除后重获取量是前面数据

    private int mPage = 1;

    /**
     * Sent as "count" with each list request. Paging uses NUM_OF_PAGE, while reloads after delete,
     * mark-read or a return from a detail screen set it to the number of rows to keep, so the list
     * is rebuilt to about its prior length in one request.
     */
    private int mCount = 15;

    private final int NUM_OF_PAGE = 15;

    /**
     * Rows of the active tab. The adapter shares this list (constructor and reflash), and the
     * paging code uses the last row's messageId as the cursor for the next page.
     */
    private List<MessageThreeList> mMessageList = new ArrayList<>();

    /**
     * Latest full list reply of the active tab; count-only requests never overwrite it. A list
     * request that gets no reply sets it to null, which onBackPressed and raed check for.
     */
    private GetmessagenotificationListReturn mMessageReturn = new GetmessagenotificationListReturn();

    /**
     * Shared by the delete and mark-read requests; each task writes it in onRun and reads it in
     * onUiRun.
     */
    private BaseReturn mReturn = new BaseReturn();

    /**
     * Invitation details. Getpushinformation fills them, SHOW_INVITER_DIALOG reads them to build
     * the prompt, and the answer request reads them again.
     */
    private GetpushinformationReturn mGetPushReturn = new GetpushinformationReturn();

    /**
     * Reply of the deleted-status check in dearActivity, written in onRun and read in onUiRun.
     */
    DeterminemessagestatusReturn determinemessagestatusReturn;

    /**
     * Both tab label sizes are 18 dp, so selecting a tab changes its color and background but not
     * its size.
     */
    private final int TEXTSIZE_OF_SELECT = 18;

    private final int TEXTSIZE_OF_UNSELECT = 18;

    /**
     * Id of the family invitation taken from shared preferences; Familycircleinvitationprocessing
     * sends it back with the accept or reject answer.
     */
    private String inviteMessageId;

    /**
     * Adapter position of the last tapped row; MARK_MESSAGE_SUCCESS subtracts one from it to find
     * the row to flag as read.
     */
    private int markPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_three_activity);
        GA.getInstance().onScreenView("訊息-訊息通知");
        setTitle(getResources().getString(R.string.message_title));
        // Title size is given in dp, so it does not follow the user's font scale the way an sp
        // size would.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // initView must run before SolveNotification, which needs the views, the adapter and the
        // intent extra that initView sets up.
        initView();
        SolveNotification();
    }

    /**
     * Reads the intent extra, binds views, installs the pull-to-refresh listener, the adapter with
     * its callbacks and the row-click handler; setEditState later swaps the listeners when edit
     * mode changes.
     */
    private void initView()
    {
        if (getIntent() != null)
        {
            // Leaves mNotificationType null when the extra is absent; SolveNotification compares
            // with "2".equals, so null selects the MESSAGE_FAMILY tab.
            mNotificationType = getIntent().getStringExtra("messageType");
        }

        imgBack = (ImageView) findViewById(R.id.ib_back);
        tvChooseAll = (TextView) findViewById(R.id.tvChooseAll);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvFamily = (TextView) findViewById(R.id.tvFamily);
        tvMessageUnread = (TextView) findViewById(R.id.tvMessageUnread);
        tvFamilyUnread = (TextView) findViewById(R.id.tvFamilyUnread);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvRead = (TextView) findViewById(R.id.tvRead);
        slMessage = (SlideListView) findViewById(R.id.slMessage);
        vEmpty = findViewById(R.id.vEmpty);

        imgBack.setOnClickListener(this);
        tvChooseAll.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        tvFamily.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvRead.setOnClickListener(this);

        // Pull-down refresh and load-more are both on in normal mode; edit mode turns refresh off.
        slMessage.setPullLoadEnable(true);
        slMessage.setPullRefreshEnable(true);
        slMessage.setAutoLoadMoreEnable(true);
        slMessage.setShowUpdateTime(false);

        slMessage.setXListViewListener(new SlideListView.IXListViewListener()
        {
            @Override public void onRefresh()
            {
                // Pull-down refresh asks for one page from the top of the active tab; the empty
                // cursor makes getNoticeList clear the list first.
                mCount = NUM_OF_PAGE;
                if (mMessageType == MESSAGE_NOTICE)
                {
                    getNoticeList("", "0");
                }
                else
                {
                    getNoticeList("", "1");
                }
            }

            @Override public void onLoadMore()
            {
                // Load-more passes the last loaded row's messageId as the cursor, so the server
                // returns rows after it and getNoticeList appends them.
                mCount = NUM_OF_PAGE;
                if (mMessageType == MESSAGE_NOTICE)
                {
                    getNoticeList(mMessageList.get(mMessageList.size() - 1).getMessageId(), "0");
                }
                else
                {
                    getNoticeList(mMessageList.get(mMessageList.size() - 1).getMessageId(), "1");
                }
            }
        });

        // The adapter receives the list, the empty view, the list view, the unread badge, the
        // delete and read buttons and the edit-state handler. Its callbacks route a swipe delete,
        // a multi-select delete and a multi-select mark-read back into this activity.
        messageAdapter = new MessageThreeAdapter(new DealMessageClick()
        {
            @Override public void rightDelete(String messageId)
            {
                //刪除
                if(Utils.getNetWorkStatus(MessageThreeActivity.this)){
                    // A single swiped row is deleted with ifallchoose "0" and a count of 1, and
                    // only when Utils reports a network; otherwise the swipe does nothing here.
                    hcDeleteMessageList(messageId,"0",1);
                }
            }

            @Override public void mutlDelete(String messageId, int selectNum)
            {
                //多刪除
                multDelete(messageId,selectNum);
            }

            @Override public void read(String messageId, int num)
            {
                //标记
                raed(messageId,num);
            }
        },this,mMessageList,false,false,vEmpty,
                0, slMessage, tvMessageUnread,
                tvDelete, tvRead, handler);

        slMessage.setAdapter(messageAdapter);
        slMessage.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
                // Saved before the requests start, so MARK_MESSAGE_SUCCESS can later flag the same
                // row.
                markPosition = position;
                if (!mMessageList.isEmpty())
                {
                    if (Utils.isNetWorkConnect(MessageThreeActivity.this))
                    {
                       // Two requests start side by side. dearActivity checks whether the message
                       // still exists and opens it, while hcMarkReadMessage marks it read. Rows
                       // are indexed as position - 1 because the code treats adapter positions as
                       // one ahead of mMessageList.
                       dearActivity(position, mMessageList);

                        hcMarkReadMessage(mMessageList.get(position - 1).getMessageId());
                    }
                    else
                    {
                        Utils.showToast(MessageThreeActivity.this, getString(R.string.connection_error));
                    }
                }
            }
        });
    }

    /**
     * 各自刷新的处理方法
     */
    private void SolveNotification()
    {
        // For "2" the notice tab is selected, its list loaded and only the family tab's count
        // refreshed; otherwise the roles swap. slMessage and vEmpty stay hidden until the reply
        // posts GET_MESSAGE_SUCCESS or GET_MESSAGE_EMPTY.
        if ("2".equals(mNotificationType))
        {
            setEditState(false);
            mMessageType = MESSAGE_NOTICE;
            slMessage.setVisibility(View.GONE);
            vEmpty.setVisibility(View.GONE);
            tvMessage.setTextColor(getResources().getColor(R.color.text_color_blue));
            tvMessage.setBackgroundResource(R.drawable.indicatior_focus_bg);
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXTSIZE_OF_SELECT);
            tvFamily.setTextColor(getResources().getColor(R.color.edit_color));
            tvFamily.setBackgroundColor(getResources().getColor(R.color.white));
            tvFamily.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXTSIZE_OF_UNSELECT);
            mPage = 1;
            mCount = NUM_OF_PAGE;

            //另一类只更新未读消息数
            getNoticeList("", "0");
            getNoticeList("", "1",true);
        }
        else
        {
            setEditState(false);
            mMessageType = MESSAGE_FAMILY;
            slMessage.setVisibility(View.GONE);
            vEmpty.setVisibility(View.GONE);
            tvFamily.setTextColor(getResources().getColor(R.color.text_color_blue));
            tvFamily.setBackgroundResource(R.drawable.indicatior_focus_bg);
            tvFamily.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXTSIZE_OF_SELECT);
            tvMessage.setTextColor(getResources().getColor(R.color.edit_color));
            tvMessage.setBackgroundColor(getResources().getColor(R.color.white));
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXTSIZE_OF_UNSELECT);
            mPage = 1;
            mCount = NUM_OF_PAGE;
            getNoticeList("", "1");
            getNoticeList("", "0",true);
        }
        if (!StringUtil.isEmpty(SharedPreferencesUtil.getString("family_invite_messageId", "")))
        {
            inviteMessageId = SharedPreferencesUtil.getString("family_invite_messageId", "");
            // The stored id is cleared before the request, so each stored invitation raises the
            // prompt once even if the screen is created again.
            SharedPreferencesUtil.saveString("family_invite_messageId", "");
            Getpushinformation(inviteMessageId);
        }
    }



    /**
     * 多删除
     * @param messageId
     * @param num
     */
    private void multDelete(final String messageId,final int num){

        // In select-all mode num is compared with the server's allNumber from the last list reply.
        // An equal value shows the choose-something toast; any other value asks for confirmation
        // and deletes with ifallchoose "1". Example: allNumber "20" with num 20 gives the toast,
        // num 18 gives the dialog. If CheckUtil.isInteger rejects allNumber, the comparison is
        // skipped.
        if (mIfAllChoosel)
        {
            if (CheckUtil.isInteger(mMessageReturn.getAllNumber()))
            {
                if (num == Integer.parseInt(mMessageReturn.getAllNumber()))
                {
                    Utils.showToast(MessageThreeActivity.this, getString(R.string.messsge_please_choice));
                }
                else
                {
                    DialogUtils.showComplexChoiceDialog(MessageThreeActivity.this, null,
                            getString(R.string.messsge_please_delete), getResources().getString(R.string.dialog_ok),
                            getResources().getString(R.string.dialog_cancle), new MyDialogClickInterface()
                            {
                                @Override public void onClick()
                                {
                                    hcDeleteMessageList(messageId, "1", num);
                                }
                            });
                }
            }
            else
            {
                DialogUtils.showComplexChoiceDialog(MessageThreeActivity.this, null,
                        getString(R.string.messsge_please_delete), getResources().getString(R.string.dialog_ok),
                        getResources().getString(R.string.dialog_cancle), new MyDialogClickInterface()
                        {
                            @Override public void onClick()
                            {
                                hcDeleteMessageList(messageId, "1", num);
                            }
                        });
            }
        }
        else
        {
            // Outside select-all mode a zero count shows the toast; otherwise the confirmed delete
            // sends ifallchoose "0" with the passed ids and count.
            if (num == 0)
            {
                Utils.showToast(MessageThreeActivity.this, getString(R.string.messsge_please_choice));
            }
            else
            {
                DialogUtils.showComplexChoiceDialog(MessageThreeActivity.this, null,
                        getString(R.string.messsge_please_delete), getResources().getString(R.string.dialog_ok),
                        getResources().getString(R.string.dialog_cancle), new MyDialogClickInterface()
                        {
                            @Override public void onClick()
                            {
                                hcDeleteMessageList(messageId, "0",num);
                            }
                        });
            }
        }
    }

    /**
     * 标记为已读
     * @param messageId
     * @param num
     */
    private void raed(final String messageId,final int num){
        // Follows multDelete's rules but calls hcTagReadMessage without a confirmation dialog. In
        // select-all mode with no list reply or an empty allNumber, it falls back to the plain
        // rule: zero gives the toast, any other count sends ifallchoose "0".
        if (mIfAllChoosel)
        {
            if (mMessageReturn != null && !StringUtil.isEmpty(mMessageReturn.getAllNumber()))
            {
                if (CheckUtil.isInteger(mMessageReturn.getAllNumber()))
                {
                    if (num == Integer.parseInt(mMessageReturn.getAllNumber()))
                    {
                        Utils.showToast(MessageThreeActivity.this, getString(R.string.messsge_please_choice));
                    }
                    else
                    {
                        hcTagReadMessage(messageId, "1");
                    }
                }
                else
                {
                    hcTagReadMessage(messageId, "1");
                }
            }
            else
            {
                if (num == 0)
                {
                    Utils.showToast(MessageThreeActivity.this, getString(R.string.messsge_please_choice));
                }
                else
                {
                    hcTagReadMessage(messageId, "0");
                }
            }
        }
        else
        {
            if (num == 0)
            {
                Utils.showToast(MessageThreeActivity.this, getString(R.string.messsge_please_choice));
            }
            else
            {
                hcTagReadMessage(messageId, "0");
            }
        }


    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.tvChooseAll:
                // The adapter's own select-all state decides the toggle, and mIfAllChoosel is set
                // to match it for multDelete and raed.
                if (messageAdapter.getIfAllChoose())
                {
                    mIfAllChoosel = false;
                    messageAdapter.setIfAllChoose(false);
                }
                else
                {
                    mIfAllChoosel = true;
                    messageAdapter.setIfAllChoose(true);
                }
                break;
            case R.id.tvEdit:
                // Entering or leaving edit mode starts with select-all off.
                mIfAllChoosel = false;
                messageAdapter.setIfAllChoose(false);
                // mMessageType only ever holds MESSAGE_NOTICE or MESSAGE_FAMILY, so the first half
                // is false and edit mode toggles only when the list has rows; an empty list shows
                // the no-message toast.
                if ((mMessageType != MESSAGE_NOTICE && mMessageType != MESSAGE_FAMILY)
                        || !CheckUtil.isEmpty(mMessageList))
                {
                    if (isEdit)
                    {
                        isEdit = false;
                    }
                    else
                    {
                        isEdit = true;
                    }
                    setEditState(isEdit);
                }
                else
                {
                    Utils.showToast(MessageThreeActivity.this,
                            getResources().getString(R.string.no_message));
                }
                break;
            case R.id.tvMessage:
                GA.getInstance().onScreenView("訊息-訊息通知");
                // A tab switch resets edit and select-all, shows the list, restyles both labels
                // and loads this tab's first page.
                mMessageType = MESSAGE_NOTICE;
                isEdit = false;
                mIfAllChoosel = false;
                setEditState(isEdit);
                slMessage.setVisibility(View.VISIBLE);
                vEmpty.setVisibility(View.GONE);
                tvMessage.setTextColor(getResources().getColor(R.color.text_color_blue));
                tvMessage.setBackgroundResource(R.drawable.indicatior_focus_bg);
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXTSIZE_OF_SELECT);
                tvFamily.setTextColor(getResources().getColor(R.color.edit_color));
                tvFamily.setBackgroundColor(getResources().getColor(R.color.white));
                tvFamily.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXTSIZE_OF_UNSELECT);
                mCount = NUM_OF_PAGE;
                getNoticeList("", "0");
                // The third argument true makes this a count-only request for the other tab; it
                // updates the badge but leaves mMessageList and mMessageReturn untouched.
                getNoticeList("", "1", true);
                break;
            case R.id.tvFamily:
                GA.getInstance().onScreenView("訊息-線上互動");
                mMessageType = MESSAGE_FAMILY;
                isEdit = false;
                mIfAllChoosel = false;
                setEditState(isEdit);
                slMessage.setVisibility(View.VISIBLE);
                vEmpty.setVisibility(View.GONE);
                tvFamily.setTextColor(getResources().getColor(R.color.text_color_blue));
                tvFamily.setBackgroundResource(R.drawable.indicatior_focus_bg);
                tvFamily.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXTSIZE_OF_SELECT);
                tvMessage.setTextColor(getResources().getColor(R.color.edit_color));
                tvMessage.setBackgroundColor(getResources().getColor(R.color.white));
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXTSIZE_OF_UNSELECT);
                mPage = 1;
                mCount = NUM_OF_PAGE;
                getNoticeList("", "1");
                getNoticeList("", "0",true);
                break;
            default:
                break;
        }
    }

    /**
     * Full list request: replaces or extends mMessageList and updates mMessageReturn.
     */
    private void getNoticeList(String messageid, String type)
    {
        getNoticeList(messageid,type,false);
    }
    /**
     * 获取消息列表
     *
     * @param messageid messageid 从该消息之后开始获取，空则从头获取
     *
     * @param type type 0（消息通知）、1（线上互动）
     *
     * @param isJustNeedNum 只刷新未读数
     */
    private void getNoticeList(final String messageid, final String type,final boolean isJustNeedNum)
    {
        // onRun sends uid, cursor, type, count, appFrom and language. onUiRun then updates the
        // badge for that type and, for full requests, the list, the adapter and the empty view.
        new UiTask()
        {
            private GetmessagenotificationListReturn listReturn;

            @Override public void onRun()
            {
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                post.putParam("messageid", messageid);
                post.putParam("type", type);
                post.putParam("count", mCount + "");
                post.putParam("appFrom", AppFromUtils.hcGetmessagenotificationList);
                post.putParam("language", Utils.getNewLanguage());
                listReturn = HttpUtils.hcGetmessagenotificationList(post);
            }

            @Override public void onUiRun()
            {
                // This local copy shadows the field, so the checks below use this reply even for
                // count-only requests, whose reply never reaches the field.
                GetmessagenotificationListReturn mMessageReturn = listReturn;
                if (!isJustNeedNum)
                {
                    MessageThreeActivity.this.mMessageReturn = listReturn;
                }
                // A null response shows the connection toast. The empty view is shown only for a
                // list call.
                if (mMessageReturn == null)
                {
                    if (!isJustNeedNum)
                    {
                        myHandler.sendEmptyMessage(GET_MESSAGE_EMPTY);
                    }
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }

                if (mMessageReturn.isSuccessful())
                {

                    // The reply's totalNumber becomes the unread badge of the tab matching the
                    // request type, whichever tab is active.
                    if ("0".equals(type))
                    {
                        setUnreadNum(tvMessageUnread, mMessageReturn.getTotalNumber());
                    }
                    else
                    {
                        setUnreadNum(tvFamilyUnread, mMessageReturn.getTotalNumber());
                    }

                    if (!isJustNeedNum)
                    {
                        // An empty cursor means a fresh first page, so old rows are dropped; any
                        // other cursor appends the new page.
                        if ("".equals(messageid))
                        {
                            mMessageList.clear();
                        }

                        mMessageList.addAll(mMessageReturn.getMessageList());

                        // Empty is reported only for a first-page request; an empty later page
                        // leaves the current rows in place.
                        if (!mMessageList.isEmpty())
                        {
                            messageAdapter.reflash(mMessageList);
                            myHandler.sendEmptyMessage(GET_MESSAGE_SUCCESS);
                        }
                        else
                        {
                            if("".equals(messageid)){
                                myHandler.sendEmptyMessage(GET_MESSAGE_EMPTY);
                            }
                        }

                        if (isDeleteRefresh)
                        {
                            // After a delete, a reload may hold fewer rows than a page. Example:
                            // 15 rows with 3 deleted gives mCount 12. A reply of 12 rows is
                            // non-empty and 12 < 15, so GET_MORE_MESSAGE_SELF asks for 15 more
                            // after the last row.
                            if (mMessageList.size() < 15 && mMessageReturn.getMessageList().size() != 0)
                            {
                                isDeleteRefresh = false;
                                myHandler.sendEmptyMessage(GET_MORE_MESSAGE_SELF);
                            }
                        }
                    }

                }
                else
                {
                    // A failed reply logs its code to analytics when present and shows the
                    // fetch-failed toast.
                    if (mMessageReturn.getCode() != null)
                    {
                        GA.getInstance().onException("獲取訊息-訊息通知列表失敗:hcGetAllmessagelist:" + mMessageReturn.getCode());
                    }
                    myHandler.sendEmptyMessage(GET_MESSAGE_Fail);
                }

                // Each reply path ends by posting DISMISS_PROGRESS_DIALOG, which also stops the
                // list's refresh and load-more indicators.
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }


    /**
     * 判断是否被删除
     *
     * @param position
     *
     * @param list
     */
    private void dearActivity(final int position, final List<MessageThreeList> list)
    {
        new UiTask()
        {
            @Override public void onRun()
            {
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                // The row at position - 1 is read when onRun runs, so the list must still hold
                // that index then.
                post.putParam("messageId", list.get(position - 1).getMessageId());
                determinemessagestatusReturn = HttpUtils.hcDeterminemessagestatus(post);
            }

            @Override public void onUiRun()
            {
                if (determinemessagestatusReturn == null)
                {
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }

                // Only a successful reply with a non-empty ifdelete is acted on; any other reply
                // just closes the progress state.
                if (determinemessagestatusReturn.isSuccessful()
                        && !StringUtil.isEmpty(determinemessagestatusReturn.getIfdelete()))
                {
                    if ("0".equals(determinemessagestatusReturn.getIfdelete()))//未被删除
                    {
                        String messageType = list.get(position - 1).getType();
                        Intent mIntent = new Intent();

                        // Messages of type "13" or "21" open as HTML text in HtmlActivity; any
                        // other type opens MessageContentThreeActivity with the whole row passed
                        // as a Serializable extra.
                        if ("13".equals(messageType) || "21".equals(messageType))
                        {
                            mIntent.setClass(MessageThreeActivity.this, HtmlActivity.class);

                            mIntent.putExtra("html_title", getResources().getString(R.string.message_details));

                            mIntent.putExtra("html_text", list.get(position - 1).getContent().replaceAll("\\u007C", ""));
                        }
                        else
                        {
                            mIntent.setClass(MessageThreeActivity.this, MessageContentThreeActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("message", (Serializable) list.get(position - 1));
                            mIntent.putExtras(mBundle);
                        }
                        // Request code 1 makes onActivityResult reload the tab when the detail
                        // screen returns, whatever its result code.
                        startActivityForResult(mIntent, 1);
                    }
                    else
                    {
                        Utils.showToast(MessageThreeActivity.this,
                                getResources().getString(R.string.message_has_been_deleted));
                        mPage = 1;
                        // A message already deleted on the server triggers a reload from the top
                        // sized to the current row count, so the removed row drops out while the
                        // other loaded rows stay.
                        mCount = mMessageList.size();
                        if (mMessageType == MESSAGE_NOTICE)
                        {
                            getNoticeList("", "0");

                        }
                        else
                        {
                            getNoticeList("", "1");

                        }
                    }
                }
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * 标记消息已读
     *
     * @param messageId messageId 消息编号
     */
    private void hcMarkReadMessage(final String messageId)
    {
        // Runs as a SingleTask with no UI step, so it posts MARK_MESSAGE_SUCCESS to myHandler for
        // the list change. Only a status of "true" counts as success; a null reply returns after
        // ErrorMessageUtils.handleError has been given it.
        new SingleTask()
        {
            private BaseReturn markReadReturn;

            @Override public void onRun()
            {
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                post.putParam("messageId", messageId);
                markReadReturn = HttpUtils.hcMarkReadMessage(post);
                ErrorMessageUtils.handleError(markReadReturn);
                if (markReadReturn == null)
                {
                    return;
                }
                else if ("true".equals(markReadReturn.getStatus()))
                {
                    MessageActivity.isNeedRefresh = true;
                    myHandler.sendEmptyMessage(MARK_MESSAGE_SUCCESS);
                }
            }
        }.execute();
    }

    /**
     * 设置未读消息
     *
     * @param tv
     *
     * @param unreadnum
     */
    private void setUnreadNum(TextView tv, String unreadnum)
    {
        // Refreshes the app icon badge on each call, then shows the count. Non-integer or
        // non-positive values hide the view. Above 99 it shows "99+" on the big drawable at 27×16
        // dp; otherwise it shows the number on the small drawable at 18×18 dp. Example: "150"
        // gives "99+", "7" gives "7", "0" hides it.
        BadgeNumberUtil.updateBadgeNumber(HC1Application.getInstance().getApplicationContext());

        if (CheckUtil.isInteger(unreadnum))
        {
            if (Integer.parseInt(unreadnum) > 0)
            {
                tv.setVisibility(View.VISIBLE);
                int unreadNumber = Integer.parseInt(unreadnum);
                tv.setText(unreadNumber > 99 ? "99+" : "" + unreadNumber);
                tv.setBackgroundResource(unreadNumber > 99 ? R.drawable.listmessage_red_big
                        : R.drawable.listmessage_red_small);

                if (unreadNumber > 99)
                {
                    ViewGroup.LayoutParams mParam = tv.getLayoutParams();
                    mParam.width = DensityUtil.dip2px(MessageThreeActivity.this, 27);
                    mParam.height = DensityUtil.dip2px(MessageThreeActivity.this, 16);
                }
                else
                {
                    ViewGroup.LayoutParams mParam = tv.getLayoutParams();
                    mParam.width = DensityUtil.dip2px(MessageThreeActivity.this, 18);
                    mParam.height = DensityUtil.dip2px(MessageThreeActivity.this, 18);
                }
            }
            else
            {
                tv.setVisibility(View.GONE);
            }
        }
        else
        {
            tv.setVisibility(View.GONE);
        }
    }

    @Override protected void onPause()
    {
        super.onPause();
        // Updates the app icon badge when the screen leaves the foreground.
        BadgeNumberUtil.updateBadgeNumber(HC1Application.getInstance().getApplicationContext());
    }

    @Override protected void onResume()
    {
        super.onResume();
        if (messageAdapter != null)
        {
            // Handing the same list back to the adapter redraws row changes made meanwhile, such
            // as the read flag set by MARK_MESSAGE_SUCCESS.
            messageAdapter.reflash(mMessageList);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // Request code 1 comes from dearActivity. The tab is reloaded from the top with mCount
            // equal to the current row count, so changes made in the detail screen show without
            // shrinking the list to one page.
            case 1:
                if (mMessageType == MESSAGE_NOTICE)
                {
                    mCount = mMessageList.size();
                    getNoticeList("", "0");
                }
                else
                {
                    mCount = mMessageList.size();
                    getNoticeList("", "1");
                }
                break;
        }
    }

    /**
     * Swaps the list behavior. Edit mode hides back, shows select-all and the action buttons,
     * turns pull-to-refresh off and removes row taps; normal mode restores them. The isEdit field
     * is not changed here, so callers set it separately.
     */
    private void setEditState(boolean isEdit)
    {
        if (isEdit)
        {
            tvEdit.setText(getResources().getString(R.string.dialog_cancle));
            imgBack.setVisibility(View.GONE);
            tvChooseAll.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.VISIBLE);
            messageAdapter.setIsEdit(true);

            slMessage.setPullLoadEnable(true);
            slMessage.setPullRefreshEnable(false);
            slMessage.setAutoLoadMoreEnable(true);
            slMessage.setShowUpdateTime(false);

            slMessage.setXListViewListener(new SlideListView.IXListViewListener()
            {
                @Override public void onRefresh()
                {

                }

                @Override public void onLoadMore()
                {
                    mCount = NUM_OF_PAGE;
                    if (mMessageType == MESSAGE_NOTICE)
                    {
                        getNoticeList(mMessageList.get(mMessageList.size() - 1).getMessageId(), "0");
                    }
                    else
                    {
                        getNoticeList(mMessageList.get(mMessageList.size() - 1).getMessageId(), "1");
                    }
                }
            });

            // A null listener stops a tap from opening a message while rows are being selected.
            slMessage.setOnItemClickListener(null);

        }
        else
        {
            tvEdit.setText(getResources().getString(R.string.edit));
            imgBack.setVisibility(View.VISIBLE);
            tvChooseAll.setVisibility(View.GONE);
            llButton.setVisibility(View.GONE);
            messageAdapter.setIsEdit(false);
            slMessage.setPullLoadEnable(true);
            slMessage.setPullRefreshEnable(true);
            slMessage.setAutoLoadMoreEnable(true);
            slMessage.setShowUpdateTime(false);

            slMessage.setXListViewListener(new SlideListView.IXListViewListener()
            {
                @Override public void onRefresh()
                {
                    mCount = NUM_OF_PAGE;
                    if (mMessageType == MESSAGE_NOTICE)
                    {
                        getNoticeList("", "0");
                    }
                    else
                    {
                        getNoticeList("", "1");
                    }
                }

                @Override public void onLoadMore()
                {
                    mCount = NUM_OF_PAGE;
                    if (mMessageType == MESSAGE_NOTICE)
                    {
                        getNoticeList(mMessageList.get(mMessageList.size() - 1).getMessageId(), "0");
                    }
                    else
                    {
                        getNoticeList(mMessageList.get(mMessageList.size() - 1).getMessageId(), "1");
                    }

                }
            });

            // Same row-click handler as in initView, installed again because edit mode removed it.
            slMessage.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
                {

                    markPosition = position;
                    if (!mMessageList.isEmpty())
                    {
                        if (Utils.isNetWorkConnect(MessageThreeActivity.this))
                        {
                            dearActivity(position, mMessageList);

                            hcMarkReadMessage(mMessageList.get(position - 1).getMessageId());
                        }
                        else
                        {
                            Utils.showToast(MessageThreeActivity.this, getString(R.string.connection_error));
                        }
                    }
                }
            });

        }
    }

    /**
     * 刪除通知列表
     *
     * @param messageId messageIds 消息编号
     *
     * @param ifallchoose ifallchoose 是否全选  1(全选) 、0 （非全选）
     *
     * @param size 删除的条数
     */
    private void hcDeleteMessageList(final String messageId, final String ifallchoose, final int size)
    {

        // The progress dialog is shown before the request; both branches of onUiRun post
        // DISMISS_PROGRESS_DIALOG.
        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);

        new UiTask()
        {
            @Override public void onRun()
            {
                try
                {
                    BasePost post = new BasePost();
                    post.putParam("uid", User.getInstance().getUid());
                    post.putParam("ifallchoose", ifallchoose);
                    post.putParam("messageIds", messageId);

                    // mMessageType 1 is MESSAGE_NOTICE, which maps to server type "0"; the family
                    // tab sends "1".
                    if (mMessageType == 1)
                    {
                        post.putParam("type", "0");
                    }
                    else
                    {
                        post.putParam("type", "1");
                    }

                    mReturn = HttpUtils.hcDeletemessagenotification(post);
                    ErrorMessageUtils.handleError(mReturn);
                }
                catch (Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override public void onUiRun()
            {
                if (mReturn == null)
                {
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }

                if (mReturn.isSuccessful())
                {
                    isDeleteRefresh = true;
                    GA.getInstance().onEvent("訊息通知刪除成功");
                    setEditState(false);
                    messageAdapter.setIfAllChoose(false);
                    mIfAllChoosel = false;
                    isEdit = false;
                    // On success the screen leaves edit mode and reloads from the top with mCount
                    // set to the rows left, and isDeleteRefresh allows one extra page. Example: 30
                    // rows with 5 deleted gives count 25; deleting 15 of 15 gives 0, which is
                    // replaced by one page of 15.
                    mCount = mMessageList.size() - size;
                    if(mCount == 0){
                        mCount = NUM_OF_PAGE;
                    }
                    if (mMessageType == MESSAGE_NOTICE)
                    {
                        getNoticeList("", "0");
                    }
                    else
                    {
                        getNoticeList("", "1");
                    }
                }

                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * 標示該筆或多筆訊息通知為已讀
     *
     * @param messageIds messageIds 消息编号
     *
     * @param ifallchoose ifallchoose 是否全选  1(全选) 、0 （非全选）
     */
    private void hcTagReadMessage(final String messageIds, final String ifallchoose)
    {

        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);

        new UiTask()
        {
            // Exceptions from building or sending the request are caught and logged inside onRun,
            // so they do not escape it.
            @Override public void onRun()
            {
                try
                {
                    BasePost post = new BasePost();
                    post.putParam("uid", User.getInstance().getUid());
                    post.putParam("ifallchoose", ifallchoose);
                    post.putParam("messageIds", messageIds);
                    if (mMessageType == 1)
                    {
                        post.putParam("type", "0");
                    }
                    else
                    {
                        post.putParam("type", "1");
                    }
                    // appFrom is a fixed "7" here, while the list request takes it from
                    // AppFromUtils.
                    post.putParam("appFrom", "7");

                    mReturn = HttpUtils.hcMessagenotificationflagread(post);
                    ErrorMessageUtils.handleError(mReturn);
                }
                catch (Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override public void onUiRun()
            {
                if (mReturn == null)
                {
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }

                if (mReturn.isSuccessful())
                {
                    GA.getInstance().onEvent("訊息通知標記已讀成功");
                    setEditState(false);
                    messageAdapter.setIfAllChoose(false);
                    mIfAllChoosel = false;
                    isEdit = false;
                    // Reloads the same number of rows from the top, so read states change in place
                    // without losing loaded pages.
                    mCount = mMessageList.size();
                    if (mMessageType == MESSAGE_NOTICE)
                    {
                        getNoticeList("", "0");
                    }
                    else
                    {
                        getNoticeList("", "1");
                    }
                }

                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * 关于家庭邀请信息的处理
     */

    private void Getpushinformation(final String messageId)
    {
        // Fetches inviter and family details for the stored invitation id. A successful reply
        // posts SHOW_INVITER_DIALOG; a null or failed reply shows nothing.
        new SingleTask()
        {
            @Override
            public void onRun()
            {
                try
                {
                    BasePost post = new BasePost();
                    post.putParam("uid", User.getInstance().getUid());
                    post.putParam("messageId", messageId);
                    post.putParam("language", Utils.getNewLanguage());//语言参数
                    mGetPushReturn = HttpUtils.hcGetpushinformation(post);

                    if (mGetPushReturn == null)
                    {
                        return;
                    }
                    else if (mGetPushReturn.isSuccessful())
                    {
                        myHandler.sendEmptyMessage(SHOW_INVITER_DIALOG);
                    }
                }
                catch (Exception e)
                {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
        }.execute();
    }

    /**
     * Sends the answer to the invitation with the inviter's uid and family id from the push
     * details and the id kept in inviteMessageId. On success with type "0", a toast names the
     * family and FamilySettingListActivity opens on that family; success with another type shows
     * nothing. A failed reply shows the message mapped from its code, and no reply shows the
     * network toast.
     */
    private void Familycircleinvitationprocessing(final GetpushinformationReturn mPushReturn, final String type)
    {
        new UiTask()
        {
            // This task's own mReturn shadows the activity field shared by delete and mark-read.
            private BaseReturn mReturn;

            @Override
            public void onRun()
            {
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                post.putParam("uidFamily", mPushReturn.getInviteruid());
                post.putParam("familyId", mPushReturn.getFamilyId());
                post.putParam("type", type);//0接受，1拒绝
                post.putParam("pathway", "1");
                post.putParam("messageId", inviteMessageId);//回传用

                mReturn = HttpUtils.hcFamilycircleinvitationprocessing(post);
            }

            @Override
            public void onUiRun()
            {
                if (mReturn == null)
                {
                    Utils.showToast(MessageThreeActivity.this, R.string.error_code_message_network_exception);
                    return;
                }

                if (mReturn.isSuccessful())
                {
                    if ("0".equals(type))
                    {
                        Utils.showToast(MessageThreeActivity.this, String.format(getResources().getString(
                                R.string.message_numb_add), mPushReturn.getFamilyTitle()));

                        //转到家庭列表
                        Intent intent = new Intent(MessageThreeActivity.this, FamilySettingListActivity.class);
                        intent.putExtra("main_familyId", mPushReturn.getFamilyId());
                        startActivity(intent);
                    }
                }
                else
                {
                    String errorMessage = ErrorMessageUtils
                            .getErrorMessage(MessageThreeActivity.this, mReturn.getCode());
                    Utils.showToast(MessageThreeActivity.this, errorMessage);
                }
            }
        }.execute();
    }

    /**
     * Handles the UI codes posted by the request tasks. It is built with the no-argument Handler
     * constructor, so it binds to the looper of the thread creating the activity.
     */
    private Handler myHandler = new Handler()
    {

        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case SHOW_PROGRESS_DIALOG:
                    // No dialog is created once the activity is finishing, since its window is
                    // going away.
                    if (isFinishing())
                    {
                        return;
                    }
                    try
                    {
                        if (mProgressDialog != null)
                        {
                            if (mProgressDialog.isShowing())
                            {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }

                        // msg.obj is taken as the dialog text; the shown callers use
                        // sendEmptyMessage, so it is null here.
                        mProgressDialog = Utils.getProgressDialog(MessageThreeActivity.this, (String) msg.obj);
                        mProgressDialog.show();
                    }
                    catch (Exception e)
                    {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    try
                    {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                        {
                            mProgressDialog.dismiss();
                        }
                        // Stopping both indicators here ends any pull-to-refresh or load-more
                        // animation, since the list, delete and mark-read requests all post this
                        // code when done.
                        slMessage.stopLoadMore();
                        slMessage.stopRefresh();
                    }
                    catch (Exception e)
                    {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;

                case SHOW_TOAST_MESSAGE:
                    try
                    {
                        // Expects msg.obj to be set; a null would throw inside the try and only be
                        // logged.
                        Utils.showToast(MessageThreeActivity.this, msg.obj.toString());
                    }
                    catch (Exception e)
                    {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case CONNECTION_ERROR:
                    Utils.showToast(MessageThreeActivity.this, getString(R.string.connection_error));
                    break;
                case GET_MESSAGE_SUCCESS:
                    vEmpty.setVisibility(View.GONE);
                    slMessage.setVisibility(View.VISIBLE);
                    break;
                case GET_MESSAGE_Fail:
                    Utils.showToast(MessageThreeActivity.this, getResources().getString(R.string.get_message_fail));
                    break;
                case GET_MESSAGE_EMPTY:
                    slMessage.setVisibility(View.GONE);
                    vEmpty.setVisibility(View.VISIBLE);
                    messageAdapter.reflash(null);
                    break;
                case DEAL_FAMILY_HANDLE:
                    // Expects msg.obj to be the row index as a decimal String; that row gets
                    // familyHandle "1".
                    int index = Integer.parseInt((String) msg.obj);
                    mMessageList.get(index).setFamilyHandle("1");
                    break;
                case MARK_MESSAGE_SUCCESS:
                    // markPosition counts from 1, so a list of size at least markPosition holds
                    // index markPosition - 1, whose row gets isRead "1".
                    if (!CheckUtil.isEmpty(mMessageList) && mMessageList.size() >= markPosition)
                    {
                        mMessageList.get(markPosition - 1).setIsRead("1");
                    }
                    break;
                case GET_MORE_MESSAGE_SELF:
                    // Fetches one more page after the last row, or the first page when the list is
                    // empty, for the active tab; getNoticeList posts this when a reload after a
                    // delete came back short.
                    mCount = NUM_OF_PAGE;
                    if (mMessageType == MESSAGE_NOTICE)
                    {
                        if (CheckUtil.isEmpty(mMessageList))
                        {
                            getNoticeList("", "0");
                        }
                        else
                        {
                            getNoticeList(mMessageList.get(mMessageList.size() - 1).getMessageId(), "0");
                        }
                    }
                    else
                    {
                        if (CheckUtil.isEmpty(mMessageList))
                        {
                            getNoticeList("", "1");
                        }
                        else
                        {
                            getNoticeList(mMessageList.get(mMessageList.size() - 1).getMessageId(), "1");
                        }
                    }
                    break;
                case SHOW_INVITER_DIALOG:
                    // The prompt text puts the inviter's real name and the family title into a
                    // format string; the dialog also shows the inviter's avatar and gender.
                    String message =
                            String.format(getResources().getString(R.string.message_group_add),
                                    mGetPushReturn.getRealname(), mGetPushReturn.getFamilyTitle());

                    SpannableString content = new SpannableString(message);

                    DialogUtils.showComplexChoiceDialog(
                            MessageThreeActivity.this, "", content,
                            getString(R.string.positive_btn), getString(R.string.negative_btn),
                            mGetPushReturn.getAvatar(), mGetPushReturn.getGenderNew(), new MyDialogClickInterface()
                            {
                                // The first callback answers with "0"; the second and third both
                                // answer with "1".
                                @Override public void onClick()
                                {
                                    Familycircleinvitationprocessing(mGetPushReturn, "0");
                                }
                            }, new MyDialogClickInterface()
                            {
                                @Override public void onClick()
                                {
                                    Familycircleinvitationprocessing(mGetPushReturn, "1");
                                }
                            }, new MyDialogClickInterface()
                            {
                                @Override public void onClick()
                                {
                                    Familycircleinvitationprocessing(mGetPushReturn, "1");
                                }
                            });

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed()
    {
        // Returns RESULT_OK when the last full list reply has an integer totalNumber, otherwise
        // RESULT_CANCELED, including when that reply was null.
        if (mMessageReturn != null && CheckUtil.isInteger(mMessageReturn.getTotalNumber()))
        {
            setResult(Activity.RESULT_OK, new Intent());
        }
        else
        {
            setResult(Activity.RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    /**
     * Given to the adapter. Only REFRESH_EDITSTATE_TRUE is handled: it leaves edit mode and clears
     * the adapter's select-all.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            if (msg.what == REFRESH_EDITSTATE_TRUE)
            {

                setEditState(false);
                messageAdapter.setIfAllChoose(false);
            }
        }
    };

    /**
     * Callbacks the adapter uses to hand user actions back: a swipe delete of one id, and a
     * multi-select delete or mark-read with ids and a count that multDelete and raed check.
     */
    public interface DealMessageClick
    {
        void rightDelete(String messageId);
        void mutlDelete(String messageId,int selectNum);
        void read(String messageId,int num);
    }
}
