/*
 * Lets the user pick messages from a conversation with a doctor or society and save them as
 * favorites. onCreate reads the conversation's extras, sets up the adapter on modelList, then
 * loads the first page through getMessageListTask, and each pull-to-refresh fetches the next page
 * as older messages. Submit gathers the ids of messages whose collect flag is set and sends them
 * in one request through collectTask, which closes the screen on success. Both requests run on a
 * UiTask, doing the network call in onRun and touching views in onUiRun.
 */
package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import android.os.Bundle;
import android.view.View;

import com.evmelin.Telecarecloud.BaseFragmentActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.adapter.CollectChatAdapter;
import com.evmelin.Telecarecloud.model.GetSocietyConversationListPost;
import com.evmelin.Telecarecloud.model.GetSocietyConversationListReturn;
import com.evmelin.Telecarecloud.model.MessageModel;
import com.evmelin.Telecarecloud.model.MySettingData;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.utils.BadgeNumberUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 收藏聊天记录
 */
public class CollectChatActivity extends BaseFragmentActivity implements View.OnClickListener{
    private XListView mListView;
    private CollectChatAdapter mAdapter;
    /**
     * Given to the adapter at construction and later scanned by submit for items marked as
     * collected.
     */
    private List<MessageModel> modelList = new ArrayList<>();
    /**
     * Page of 10 messages last requested; pull-to-refresh raises it and a failed load lowers it
     * back.
     */
    private int mPage = 1;
    private String mDoctorUid;
    private String mConversationId;
    private String mSocietyId;
    private BaseReturn collReturn;
    private View btn_cancel,btn_submit;
    /**
     * Only isDoctor has the explicit initializer; onCreate overwrites both.
     */
    private boolean isOfficial,isDoctor = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_chat);
        // The starting intent must carry extras; doctorName becomes the title and the other values
        // identify the conversation.
        final Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("doctorName"));
        mDoctorUid = bundle.getString("doctorUid");
        mConversationId = bundle.getString("conversationId");
        mSocietyId = bundle.getString("societyId");
        // is_official counts only when stored as the string "1"; a missing extra, or one stored as
        // another type, reads as null and leaves it false.
        isOfficial = "1".equals(bundle.getString("is_official"));
        isDoctor = bundle.getBoolean("isDoctor");
        if (isOfficial)
            GA.getInstance().onScreenView("社群_客服私信");
        initView();
        initEvent();
        MySettingData.hcGetSettinglist();
        // Type 0 loads page mPage, which is 1 here, with 10 messages.
        getMessageListTask(0);
    }
    private void initView(){
        mListView = (XListView)findViewById(R.id.mListView);
        mAdapter = new CollectChatAdapter(this,modelList);
        mAdapter.setIsDoctor(isDoctor);
        mAdapter.setIsOffical(isOfficial);
        mListView.setAdapter(mAdapter);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_submit = findViewById(R.id.btn_submit);

        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void initEvent(){
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setShowUpdateTime(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pulling down advances to the next page, whose messages are added as older ones.
                mPage++;
                getMessageListTask(0);
            }

            @Override
            public void onLoadMore() {
            }
        });

    }

    private void getMessageListTask(final int getDataType){
        new UiTask() {
            GetSocietyConversationListReturn getChatListReturn = null;
            @Override
            public void onRun() {
                GetSocietyConversationListPost postData = new GetSocietyConversationListPost();
                postData.setUid(User.getInstance().getUid());
                postData.setUid2(mDoctorUid);
                postData.setSocietyId(mSocietyId);
                // Type 1 re-reads everything up to the current page in one request, e.g. mPage 3
                // asks for page 1 with count 30; type 0 asks for just page mPage with count 10.
                if (getDataType == 1) {
                    postData.setPage("1");
                    postData.setCount(String.valueOf(mPage * 10));

                } else {
                    postData.setPage(String.valueOf(mPage));
                    postData.setCount(String.valueOf(10));
                }
                // Failures are logged and leave getChatListReturn null, which the UI step reports
                // as a network error.
                try {
                    getChatListReturn = HttpUtils.getMessageList(postData);
                    ErrorMessageUtils.handleError(getChatListReturn);
                }catch (Exception ex){
                    Log.e("exception", Log.getStackTraceString(ex));
                }
            }

            @Override
            public void onUiRun() {
                // Skips view updates once the activity is finishing.
                if (isFinishing())
                    return;
                mListView.stopRefresh();
                // Undoes the page advance of a failed pull so the next pull retries the same page,
                // e.g. mPage 2 falls back to 1.
                if (getDataType == 0 && mPage > 1 && (getChatListReturn == null || !"true".equals(getChatListReturn.getStatus())))
                    mPage--;
                if (getChatListReturn == null) {
                    Utils.showToast(CollectChatActivity.this, R.string.error_code_message_network_exception);
                } else {
                    if ("true".equals(getChatListReturn.getStatus())) {
                        // An empty list changes nothing, so paging past the end leaves the shown
                        // messages as they are.
                        if (getChatListReturn.getConversationList().size() > 0) {
                            // The first page goes in as new data; later pages are added as older
                            // messages for type 0 and as new data for type 1.
                            if (mPage == 1){
                                mAdapter.addDataLisNew(getChatListReturn.getConversationList());
                            }else {
                                if (getDataType == 0) {
                                    mAdapter.addDataLisOld(getChatListReturn.getConversationList());
                                } else if (getDataType == 1) {
                                    mAdapter.addDataLisNew(getChatListReturn.getConversationList());
                                }
                            }
                        }
                    } else {
                        String message = ErrorMessageUtils.getErrorMessage(
                                CollectChatActivity.this,getChatListReturn.getCode(),getChatListReturn.getMessage());
                        Utils.showToast(CollectChatActivity.this,message);
                    }
                }
            }
        }.execute();
    }

    @Override
    protected void onPause() {
        // The app badge count is updated each time the screen is paused.
        BadgeNumberUtil.updateBadgeNumber(this);
        super.onPause();
    }
    @Override
    public void onClick(View v) {
        // Fast repeated taps are ignored so that a single submit sends one request.
        if (ClickUtils.isFastDoubleClick())
            return;
        if (v.getId() == R.id.btn_submit){
            // With no messages loaded, submit just closes the screen.
            if (modelList == null || modelList.size() == 0){
                CollectChatActivity.this.finish();
            }else {
                // Builds a comma-separated id list, e.g. ids 12 and 15 give "12,15,", and the
                // trailing comma is cut below to leave "12,15".
                StringBuffer sb = new StringBuffer();
                for (MessageModel model : modelList){
                    if (model.isCollect()) {
                        sb.append(model.getMessageId());
                        sb.append(",");
                    }
                }
                String ids = sb.toString().trim();
                // When no message is selected, a prompt is shown and the screen stays open.
                if (ids.length() == 0){
                    DialogUtils.showSingleChoiceDialog(CollectChatActivity.this,"","請至少選中一則線上互動訊息。","我知道了",null);
                }else {
                    ids = ids.substring(0,ids.length() -1);
                    collectTask(ids);
                }
            }
        }else if (v.getId() == R.id.btn_cancel){
            CollectChatActivity.this.finish();
        }
    }
    private void collectTask(final String ids) {
        new UiTask() {
            @Override
            public void onRun() {
                // Cleared first so that a thrown request is seen as null in onUiRun.
                collReturn = null;
                BasePost basePost = new BasePost();
                basePost.putParam("uid", User.getInstance().getUid());
                basePost.putParam("societyId", mSocietyId);
                basePost.putParam("uid2", mDoctorUid);
                // All selected ids go in one request as the comma-separated messageidList.
                basePost.putParam("messageidList", ids);
                basePost.putParam("appFrom","0");
                try {
                    collReturn = HttpUtils.hcCollectprivateletter(basePost);
                    ErrorMessageUtils.handleError(collReturn);
                } catch (Exception ex) {
                    Log.e("exception", Log.getStackTraceString(ex));
                }
            }

            @Override
            public void onUiRun() {
                if (isFinishing())
                    return;
                if (collReturn == null) {
                    Utils.showToast(CollectChatActivity.this, R.string.error_code_message_network_exception);
                } else {
                    if ("true".equals(collReturn.getStatus())) {
                        // The first success shows a one-time notice; the flag is saved as false
                        // before the dialog so it is never shown again, and the screen closes
                        // after the user confirms.
                        if (SharedPreferencesUtil.getBoolean("isCollectHint",true)){
                            SharedPreferencesUtil.saveBoolean("isCollectHint", false);
                            DialogUtils.showSingleChoiceDialog(CollectChatActivity.this, null, "收藏成功！您可以在「我-我的收藏」頁查看", "我知道了", "本提醒只出現一次", new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    Utils.showToast(CollectChatActivity.this,"收藏成功");
                                    CollectChatActivity.this.finish();
                                }
                            }, null);
                        }else {
                            Utils.showToast(CollectChatActivity.this,"收藏成功");
                            CollectChatActivity.this.finish();
                        }
                    } else {
                        // On a failed status the server's message is shown and the screen stays
                        // open for another try.
                        Utils.showToast(CollectChatActivity.this, collReturn.getMessage());
                    }
                }
            }
        }.execute();
    }
}
