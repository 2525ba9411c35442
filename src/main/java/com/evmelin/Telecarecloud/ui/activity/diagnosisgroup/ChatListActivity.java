/*
 * Shows the signed-in user's list of online interaction conversations, with an optional advert
 * banner above it. Each resume and each pull-to-refresh runs getChatList, which fetches the list
 * on a UiTask background step and applies the result on its UI step. All dialog, empty-state and
 * toast changes go through myHandler messages, so they run on the activity's thread. The fetched
 * list replaces mChatList, which the adapter also holds, and the banner is rebuilt from the same
 * response. Tapping a row opens ChatActivity for that society, and onStop remembers the banner
 * page so the next rebuild can return to it.
 */
package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.adapter.ChatListAdapter;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.Conversation;
import com.evmelin.Telecarecloud.okhttp.model.GetlistofonlineinteractionsReturn;
import com.evmelin.Telecarecloud.okhttp.model.MainAdvert;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.user.WebviewActivity;
import com.evmelin.Telecarecloud.ui.view.CommonTitleBar;
import com.evmelin.Telecarecloud.ui.view.itemslidelistview.SlideListView;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity  extends BaseActivity implements View.OnClickListener{
    private CommonTitleBar titleBar;
    private SlideListView slChat;
    private XBanner banner;
    private View vEmpty;


    /**
     * Paging state: mPage is advanced after each non-empty response, and mCount (page size 15)
     * decides whether it goes up by one or is recomputed as mCount / 15 + 1.
     */
    private int mPage = 1;
    private int mCount = 15;

    /**
     * Written by the background step and read by the UI step of the same UiTask; set to null when
     * the request throws.
     */
    private GetlistofonlineinteractionsReturn mChatReturn = new GetlistofonlineinteractionsReturn();
    private BaseReturn mReturn = new BaseReturn();

    private String societyType = "";
    private String societyId = "";
    private int markPosition;
    private List<Conversation> mChatList = new ArrayList<>();
    private ChatListAdapter chatAdapter;
    private Dialog mProgressDialog;
    /**
     * Lets only the first load after each onResume show the progress dialog; later pull-to-refresh
     * loads rely on the list's own refresh indicator.
     */
    private boolean isNeedDiolog = true;
    /**
     * Banner page saved in onStop; -1 means none was saved, so initBanner leaves the banner on its
     * default page.
     */
    private int bannerCurrentPos = -1;

    /**
     * Message codes handled by myHandler; 106 is sent for failures that carry a server code, and
     * 112 for null or empty results.
     */
    private static final int SHOW_PROGRESS_DIALOG = 101;
    private static final int DISMISS_PROGRESS_DIALOG = 102;
    private static final int SHOW_TOAST_MESSAGE = 103;
    private static final int CONNECTION_ERROR = 104;
    private static final int GET_MESSAGE_Fail = 106;
    private static final int GET_CHAT_SUCCESS = 111;
    private static final int GET_CHAT_EMPTY = 112;
    private static final int GET_MORE_SELF = 113;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_list);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the dialog so the reload that runs on every return to this screen shows
        // progress.
        isNeedDiolog = true;
        getChatList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a visible banner has a page worth saving; stopping auto-play keeps it from cycling
        // while the screen is not shown.
        if (banner.getVisibility() == View.VISIBLE){
            bannerCurrentPos = banner.getBannerCurrentItem();
            banner.stopAutoPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void init(){
        // When an extra is absent, getStringExtra yields null, which replaces the empty-string
        // defaults.
        if (getIntent() != null){
            societyType = getIntent().getStringExtra("societyType");
            societyId = getIntent().getStringExtra("societyId");
        }
        titleBar=(CommonTitleBar)findViewById(R.id.title_bar);
        slChat = (SlideListView) findViewById(R.id.slChat);
        vEmpty = findViewById(R.id.vEmpty);
        banner = (XBanner) findViewById(R.id.banner);


        // Only pull-to-refresh is enabled; load-more by pull or by auto scroll is off, so the pull
        // gesture never reaches onLoadMore.
        slChat.setPullLoadEnable(false);
        slChat.setPullRefreshEnable(true);
        slChat.setAutoLoadMoreEnable(false);
        slChat.setShowUpdateTime(false);
        slChat.setXListViewListener(new SlideListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging, so a successful response clears the list first.
                mPage = 1;
                getChatList();
            }

            @Override
            public void onLoadMore() {
                mCount = 15;
                getChatList();
            }

        });

        // The adapter is given the same mChatList instance that the fetch refills, along with the
        // empty view and the list view.
        chatAdapter = new ChatListAdapter(this, mChatList,vEmpty,slChat);
        slChat.setAdapter(chatAdapter);
        slChat.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one, so the row at position 1 reads mChatList index 0;
                // the chat opens with an empty doctor uid, is_official as the int 0 and isDoctor
                // false.
                startActivity(new Intent(ChatListActivity.this, ChatActivity.class).putExtra("doctorName",mChatList.get(position-1).getSocietyName()).putExtra("doctorUid","").putExtra("societyId",mChatList.get(position-1).getSocietyld()).putExtra("is_official",0).putExtra("isDoctor",false));
            }
        });
        titleBar.getLeftIv().setOnClickListener(this);
    }

    private void getChatList() {
        // The flag is cleared before the message is sent, so later calls in the same resume cycle
        // skip the dialog.
        if (isNeedDiolog) {
            isNeedDiolog = false;
            myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        }
        new UiTask() {
            @Override
            public void onRun() {
                try {
                    BasePost basePost = new BasePost();
                    // The request carries only the uid and appFrom "0".
                    basePost.putParam("uid", User.getInstance().getUid());
                    basePost.putParam("appFrom","0");
                    mChatReturn = HttpUtils.hcGetlistofonlineinteractions(basePost);
                    // Exceptions are logged, the result is dropped and a connection error is shown.
                    ErrorMessageUtils.handleError(mChatReturn);
                } catch (Exception ex) {
                    Log.e("exception", Log.getStackTraceString(ex));
                    mChatReturn = null;
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                }
            }

            @Override
            public void onUiRun() {
                // A thrown request leaves mChatReturn null; that case shows the empty state and
                // closes the dialog and refresh indicators before returning.
                if (mChatReturn == null) {
                    myHandler.sendEmptyMessage(GET_CHAT_EMPTY);
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                } else if (mChatReturn != null && mChatReturn.isSuccessful()) {
                    if (mPage == 1)
                        mChatList.clear();
                    // The banner is rebuilt from the response's image array on every successful
                    // load, and is hidden when that array is null or empty.
                    initBanner(mChatReturn.getImageArray());
                    mChatList.clear();
                    mChatList.addAll(mChatReturn.getMessageList());
                    // An empty response shows the empty state on any page.
                    if (mChatReturn.getMessageList().size() > 0) {
                        // Example: with mCount 15 and mPage 1, a non-empty result moves mPage to
                        // 2; if mCount were 45, the else branch would set mPage to 45 / 15 + 1 =
                        // 4.
                        if (mCount == 15) {
                            mPage += 1;
                        } else {
                            mPage = mCount / 15 + 1;
                        }
                        // The adapter is refreshed with data only here; the empty branch clears it
                        // through GET_CHAT_EMPTY instead.
                        chatAdapter.reflash(mChatList);
                        myHandler.sendEmptyMessage(GET_CHAT_SUCCESS);
                    } else {
                        myHandler.sendEmptyMessage(GET_CHAT_EMPTY);
                    }
                } else if (mChatReturn != null && mChatReturn.getCode() != null) {
                    myHandler.sendEmptyMessage(GET_MESSAGE_Fail);
                }
                // Runs after success, empty and coded failure alike, closing the dialog and
                // stopping the list's refresh and load-more indicators.
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * Built with the no-argument constructor on the activity's thread, so every message is handled
     * there even when it is sent from the background step.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case SHOW_PROGRESS_DIALOG:
                    // A finishing activity cannot host a new dialog, so the show request is
                    // dropped.
                    if (isFinishing()){
                        return;
                    }
                    try {
                        // Any earlier dialog is dismissed and released first, so mProgressDialog
                        // holds at most one.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        // sendEmptyMessage leaves obj null, so the dialog is created with a null
                        // text.
                        mProgressDialog = Utils.getProgressDialog(ChatListActivity.this, (String) message.obj);
                        mProgressDialog.show();
                    }catch (Exception ex){
                        Log.e("exception", Log.getStackTraceString(ex));
                    }
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        slChat.stopLoadMore();
                        slChat.stopRefresh();
                    }catch (Exception ex){
                        Log.e("exception", Log.getStackTraceString(ex));
                    }
                    break;
                case SHOW_TOAST_MESSAGE:
                    try {
                        Utils.showToast(ChatListActivity.this, message.obj.toString());
                    }catch (Exception ex){
                        Log.e("exception", Log.getStackTraceString(ex));
                    }
                    break;
                case CONNECTION_ERROR:
                    Utils.showToast(ChatListActivity.this, getString(R.string.connection_error));
                    break;
                // Hides the list, shows the empty view with its message and clears the adapter by
                // passing it null.
                case GET_CHAT_EMPTY:
                    slChat.setVisibility(View.GONE);
                    vEmpty.setVisibility(View.VISIBLE);
                    chatAdapter.reflash(null);
                    TextView tvEmpty = (TextView) findViewById(R.id.empty_text);
                    tvEmpty.setText("您沒有收到任何互動訊息");
                    break;
                case GET_CHAT_SUCCESS:
                    vEmpty.setVisibility(View.GONE);
                    break;
                // Resets the page size; no code in this class sends this message.
                case GET_MORE_SELF:
                    mCount = 15;
                    break;
            }

        }

    };


    /**
     * Hides the banner when there is nothing to show; otherwise it binds the data, the image
     * loader and click handling, then restores the saved page.
     */
    private void initBanner(final List<MainAdvert> imageArray) {
        if (imageArray == null || imageArray.size() == 0) {
            if (banner.getVisibility() == View.VISIBLE) {
                banner.setVisibility(View.GONE);
            }
            return;
        } else if (banner.getVisibility() == View.GONE) {
            banner.setVisibility(View.VISIBLE);
        }

        banner.setBannerData(R.layout.layout_main_advert, imageArray);

        // Images are cached in memory and on disk, decoded as RGB_565 and drawn with corners
        // rounded by 4 dp; an empty or failed URL shows the placeholder.
        final DisplayImageOptions roundOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.beitou_main_advert_placeholder)
                .showImageOnFail(R.drawable.beitou_main_advert_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ChatListActivity.this, 4)))
                .build();

        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                MainAdvert mainAdvert = (MainAdvert) model;
                // Advert paths are relative and are appended to the base URL.
                String imageUrl = HttpConfig.BASE_URL + mainAdvert.getXBannerUrl();
                ImageView ivAdvert = (ImageView) view.findViewById(R.id.imgview);
                ImageLoader.getInstance().displayImage(imageUrl, ivAdvert, roundOptions);
            }
        });

        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Fast repeated taps are ignored so that one tap opens one page.
                if (ClickUtils.isFastDoubleClick()){
                    return;
                }
                MainAdvert mainAdvert = (MainAdvert) model;
                String messageType = mainAdvert.getMessageType();
                // Type "0" does nothing, "1" opens the link in WebviewActivity as web_url, "2"
                // passes the message content as web_data, and any other type is ignored.
                if ("0".equals(messageType)) {
                } else if ("1".equals(messageType)) {
                        startActivity(new Intent(ChatListActivity.this,WebviewActivity.class).putExtra("web_url",mainAdvert.getLink()));
                } else if ("2".equals(messageType)) {
                        startActivity(new Intent(ChatListActivity.this,WebviewActivity.class).putExtra("web_data",mainAdvert.getMessagecontent()));
                }
            }
        });
        // Example: a saved page of 3 is restored only if the new array has at least 4 images;
        // otherwise the banner keeps its default page.
        if (bannerCurrentPos != -1) {
            if (bannerCurrentPos < imageArray.size()){
                banner.setBannerCurrentItem(bannerCurrentPos);
            }
        }
    }

}
