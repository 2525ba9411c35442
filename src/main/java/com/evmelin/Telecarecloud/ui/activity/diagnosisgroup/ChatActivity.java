/*
 * Runs a private-message chat screen inside a society, opened either from the doctor side
 * (isDoctor, which adds memberid to requests and uses the leader send endpoint) or from the member
 * side, with its setup taken from the launching intent's extras. Messages are fetched ten per page
 * into a ChatAdapter: pulling down loads the next older page, while a 3-second poll and every
 * successful send re-request all loaded pages starting from page 1. Text goes straight to
 * sendMessageTask. Pictures come from a gallery picker or the camera through onActivityResult;
 * they are compressed to temporary copies and uploaded, each upload becomes a picture message, and
 * the copies are deleted after the last upload callback. Each list reply may also carry advert
 * images, which refill the XBanner only when they differ from the previously shown set.
 */
package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppFromUtils;
import com.evmelin.Telecarecloud.BaseFragmentActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.adapter.ChatAdapter;
import com.evmelin.Telecarecloud.model.GetSocietyConversationListReturn;
import com.evmelin.Telecarecloud.model.MessageModel;
import com.evmelin.Telecarecloud.model.MySettingData;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetservertimePost;
import com.evmelin.Telecarecloud.okhttp.model.GetservertimeReturn;
import com.evmelin.Telecarecloud.okhttp.model.MainAdvert;
import com.evmelin.Telecarecloud.okhttp.model.UploadPictureReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.diary.DiaryPhotoSelectActivity;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.PoPictureChangeIconActivity;
import com.evmelin.Telecarecloud.ui.activity.setting.PushSettingActivity;
import com.evmelin.Telecarecloud.ui.activity.user.WebviewActivity;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.BadgeNumberUtil;
import com.evmelin.Telecarecloud.utils.BitmapUtils;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.PhotoUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.TimeUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.evmelin.Telecarecloud.utils.interfaces.UploadPicInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.stx.xhb.xbanner.XBanner;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatActivity extends BaseFragmentActivity implements View.OnClickListener {
    private final String TAG = ChatActivity.class.getSimpleName();
    /**
     * Backing list handed to ChatAdapter in initView; the activity adds nothing to it itself, and
     * list updates go through the adapter's addDataLisNew and addDataLisOld.
     */
    private List<MessageModel> modelList = new ArrayList<>();
    private ChatAdapter mAdapter;
    private XListView mListView;
    private String memberName;                  // 责任医生侧,病患姓名
    private String titleName;                   // 病患侧，为群组的名称  官方消息为 官方服务
    /**
     * Sent as the memberid parameter on fetch and send only when isDoctor is true, and also passed
     * to the adapter.
     */
    private String memberid;
    private String mDoctorUid;                  // 来源社群，责任医生id，来源官方消息则为该官方id
    private String mConversationId;
    private String mSocietyId;

    private HWEditText mEditText;
    private TextView mSendBtn;
    private ImageView iv_send_photo;

    /**
     * Count of ten-message pages loaded so far. A pull-to-refresh increments it before fetching
     * that page; polls and post-send refreshes use it to size one request, e.g. mPage 3 asks for
     * page 1 with count 30.
     */
    private int mPage = 1;
    private Handler mHandler = new Handler();
    private boolean isOfficial;                 // 是否官方消息
    private boolean isDoctor = false;
    /**
     * True only when the ifOnlineInteraction extra is "1"; when false, both the send button and
     * the photo button show a warning toast instead of acting.
     */
    private boolean canTalk;                    // 是否可继续发消息

    private XBanner banner;                     // 官方消息显示的广告条
    /**
     * Banner page saved in onStop and restored in onRestart or after the banner is refilled; -1
     * means nothing saved, and a restore is skipped unless the index is below the current advert
     * count.
     */
    private int bannerCurrentPos = -1;          // 广告条的位置
    /**
     * Last advert list applied to the banner. It starts as an empty list in initEvent, so
     * isMainAdvertSame and onRestart can read its size before any advert arrives.
     */
    private List<MainAdvert> tempList;          // 保存上次广告条的内容
    /**
     * Makes the initial scroll of the list happen once; cleared by the one-shot layout listener in
     * getMessageListTask.
     */
    private boolean firstLoad = true;           // 首次请求消息并加载
    /**
     * Timestamp string given to ChatAdapter at construction; filled asynchronously by
     * getSystemTime, or from the device clock in initView if still empty at that point.
     */
    private String currentTime = "";            //系统时间
    /**
     * Counts upload callbacks in sendPictureMsg; reset to 0 before each upload batch and compared
     * with compressedUrls.size() to detect the last callback.
     */
    private int uploadFlag = 0;

    /**
     * 发送图片
     */
    private static final int SELECT_PICTURE = 1;                //多选图片
    private static final int REQUEST_CHANGE_ICON = 3020;        //选择相册或拍照
    private static final int CAMERA_WITH_DATA = 3023;           //拍照
    private List<String> picList = new ArrayList<>();           //存储图片list，用于多选时重置选中图片列表
    private List<String> picMyList = new ArrayList<>();         //存储所有图片列表，用于多选时重置照片列表
    private File mTempFile;
    private File mCurrentPhotoFile;
    /**
     * Camera photos are written here by doTakePhoto and found again in onActivityResult by
     * combining this directory with photoFileName.
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * Name of the pending camera photo, set by getPhotoFileName and saved in onSaveInstanceState
     * so onActivityResult can still locate the file if the activity is recreated while the camera
     * is open.
     */
    private String photoFileName = null;
    /**
     * Compressed copies for the current upload batch; the upload callback reads this list to know
     * when the batch is done and which files to delete.
     */
    private List<String> compressedUrls;                          //压缩图片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Restores the pending camera file name so a CAMERA_WITH_DATA result arriving after
        // recreation can find the photo.
        if (savedInstanceState != null) {
            photoFileName = savedInstanceState.getString("photoFileName");
        }
        // The title uses memberName when it is present and otherwise falls back to the doctorName
        // extra.
        Bundle bundle = getIntent().getExtras();
        memberName = bundle.getString("memberName", null);
        titleName = bundle.getString("doctorName");
        mDoctorUid = bundle.getString("doctorUid");
        mConversationId = bundle.getString("conversationId");
        mSocietyId = bundle.getString("societyId");
        memberid = bundle.getString("memberid", null);
        // Both flags compare against "1", so a missing extra counts as false.
        isOfficial = "1".equals(bundle.getString("is_official"));
        isDoctor = bundle.getBoolean("isDoctor");
        canTalk = "1".equals(bundle.getString("ifOnlineInteraction", null));

        if (StringUtil.isEmpty(memberName)) {
            setTitle(bundle.getString("doctorName"));
        } else {
            setTitle(memberName);
        }

        if (isOfficial){
            GA.getInstance().onScreenView("社群_客服私信");
        }
        // getSystemTime only starts an asynchronous request; initView, called right after, reads
        // currentTime as it stands at that moment.
        getSystemTime();
        // initView and initEvent must run before the first fetch: its UI step uses mListView,
        // mAdapter and banner from initView, and tempList from initEvent.
        initView();
        initEvent();
        MySettingData.hcGetSettinglist();
        // With getDataType 0 and mPage 1, this asks for the newest ten messages.
        getMessageListTask(0);
        // Polls every 3000 ms with getDataType 1, which re-fetches every page loaded so far. Each
        // run re-posts itself until isFinishing() turns true or the activity is destroyed, when
        // onDestroy removes the pending callbacks. Nothing is removed in onStop, so
        // polling continues while the activity is in the background.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    getMessageListTask(1);
                    mHandler.postDelayed(this, 3000);
                }
            }
        }, 3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a visible banner is paused; the saved index lets onRestart resume on the same
        // advert instead of the first one.
        if (banner.getVisibility() == View.VISIBLE) {
            bannerCurrentPos = banner.getBannerCurrentItem();
            banner.stopAutoPlay();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (banner.getVisibility() == View.VISIBLE) {
            // The index is checked against tempList, the list currently shown, because the banner
            // may have been refilled with fewer adverts meanwhile.
            if (bannerCurrentPos != -1 && bannerCurrentPos < tempList.size()) {
                banner.setBannerCurrentItem(bannerCurrentPos);
            }
            banner.startAutoPlay();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreate.
        outState.putString("photoFileName", photoFileName);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        mListView = (XListView) findViewById(R.id.mListView);
        // Falls back to the device clock when the server time has not arrived yet. The adapter
        // keeps the string it receives here, so a server time arriving later only updates this
        // field.
        if (StringUtil.isEmpty(currentTime)) {
            currentTime = String.valueOf(System.currentTimeMillis());
        }

        mAdapter = new ChatAdapter(this, modelList, currentTime);
        mAdapter.setIsDoctor(isDoctor);
        mAdapter.setIsOffical(isOfficial);
        mAdapter.setMemberId(memberid);
        mListView.setAdapter(mAdapter);
        mEditText = (HWEditText) findViewById(R.id.edit_user_comment);
        mSendBtn = (TextView) findViewById(R.id.btn_chat_send);
        iv_send_photo = (ImageView) findViewById(R.id.iv_send_photo);
        banner = (XBanner) findViewById(R.id.chatBanner);
        // Sizes the banner from its measured width once, after its first layout: height = width *
        // 242 / 702 with integer division, e.g. width 1080 gives 261360 / 702 = 372. The listener
        // removes itself, so later layouts do not recompute it.
        banner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                banner.getLayoutParams().height = banner.getWidth() * 242 / 702;
                banner.removeOnLayoutChangeListener(this);
            }
        });
    }

    private void initEvent() {
        mSendBtn.setOnClickListener(this);
        iv_send_photo.setOnClickListener(this);
        // Only pull-down is enabled, and here it loads older history rather than newer messages.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setShowUpdateTime(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The page is advanced before the fetch, so getMessageListTask sees mPage above 1
                // with getDataType 0 and hands the result to addDataLisOld. mPage grows even when
                // the request fails or returns nothing.
                mPage++;
                getMessageListTask(0);
            }

            @Override
            public void onLoadMore() {
            }
        });
        // TextWatch toggles the send button on every edit.
        mEditText.addTextChangedListener(new TextWatch());
        // Non-null from here on, since isMainAdvertSame and onRestart call tempList.size().
        tempList = new ArrayList<>();
    }
    //获取系统时间，保证时间一直
    public void getSystemTime() {
        new SingleTask() {
            @Override
            public void onRun() {
                GetservertimePost getservertimePost = new GetservertimePost();
                getservertimePost.setFrom("0");
                GetservertimeReturn getservertimeReturn = HttpUtils.getservertime(getservertimePost);
                // On a null or unsuccessful reply, currentTime keeps whatever value it already
                // had.
                if (getservertimeReturn != null && getservertimeReturn.isSuccessful()) {
                    currentTime = getservertimeReturn.getTime();
                }
            }
        }.execute();
    }
    /**
     * Builds an outgoing text message from the current User: send status 1, messageType 0, unread,
     * and from "0" for a doctor or "1" otherwise. Because setAvatar is called again at the end,
     * the stored avatar is HttpConfig.BASE_URL plus the user's avatar path.
     */
    private MessageModel getTextMsgItem(String text, String speakerId) {
        MessageModel model = new MessageModel();
        model.setSpeakerId(speakerId);
        model.setSpeaker(User.getInstance().getNickname());
        model.setContent(text);
        model.setAvatar(User.getInstance().getAvatar());
        model.setCreateTime(String.valueOf(System.currentTimeMillis()));
        model.setSendStatue(1);
        model.setCreateTime(String.valueOf(System.currentTimeMillis()));
        model.setFrom(isDoctor ? "0" : "1");
        model.setMessageType(0);
        model.setIfRead(0);
        model.setAvatar(HttpConfig.BASE_URL + User.getInstance().getAvatar());
        return model;
    }
    /**
     * Same construction as getTextMsgItem, but with messageType 1, the uploaded picture string in
     * sendpicture, and no text content.
     */
    private MessageModel getPictureMsgItem(String picture, String speakerId) {
        MessageModel model = new MessageModel();
        model.setSpeakerId(speakerId);
        model.setSpeaker(User.getInstance().getNickname());
        model.setAvatar(User.getInstance().getAvatar());
        model.setCreateTime(String.valueOf(System.currentTimeMillis()));
        model.setSendStatue(1);
        model.setCreateTime(String.valueOf(System.currentTimeMillis()));
        model.setFrom(isDoctor ? "0" : "1");
        model.setMessageType(1);
        model.setSendpicture(picture);
        model.setIfRead(0);
        model.setAvatar(HttpConfig.BASE_URL + User.getInstance().getAvatar());
        return model;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chat_send:
                // Both actions are blocked when the conversation does not allow interaction.
                if (!canTalk) {
                    Utils.showToast(this, getString(R.string.chat_warn_toast));
                    return;
                }
                sendTextMsg();
                break;
            case R.id.iv_send_photo:
                if (!canTalk) {
                    Utils.showToast(this, getString(R.string.chat_warn_toast));
                    return;
                }
                // PoPictureChangeIconActivity reports its choice under "changeicon";
                // onActivityResult then opens the gallery picker or the camera.
                Intent intent = new Intent(this, PoPictureChangeIconActivity.class);
                startActivityForResult(intent, REQUEST_CHANGE_ICON);
                break;
        }
    }

    private void sendTextMsg() {

        String content = mEditText.getText().toString();
        // Empty input only shows a toast, and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            Utils.showToast(this, R.string.empty_message);
        } else {
            getTextMsgItem(content, User.getInstance().getUid());
            // The field is cleared before the request runs, so a failed send does not restore the
            // text.
            mEditText.setText("");
            // With no uid, the text is dropped after the field has been cleared.
            if (!StringUtil.isEmpty(User.getInstance().getUid())) {
                // Text messages send an empty picture string; the list picks up the message when
                // the send succeeds and the list is re-fetched.
                sendMessageTask(content, "");
            }
        }
    }
    private void sendPictureMsg(final List<String> pics) {
        // A null or empty selection returns without starting a task.
        if (pics == null || pics.size() == 0 ){
            return;
        }
        new SingleTask() {
            @Override
            public void onRun() {
                // The shared list is emptied at the start of each batch, so only this batch's
                // copies are uploaded and later deleted.
                if (compressedUrls == null) {
                    compressedUrls = new ArrayList<>();
                }else{
                    compressedUrls.clear();
                }
                // On API 29 and above, copies go under the app's external files directory in
                // hc1/app/compress and keep the source file name, e.g. /x/y/a.jpg becomes
                // hc1/app/compress/a.jpg under that directory.
                if (Build.VERSION.SDK_INT >= 29) {
                    for (String path:pics){
                        String picname=path.substring(path.lastIndexOf("/") + 1) ;
                        String dpath = getExternalFilesDir(null).getAbsolutePath() + File.separator
                                + "hc1/app/compress" + File.separator + picname;
                        // A path whose compression returns false is skipped, so compressedUrls can
                        // end up shorter than pics.
                        boolean compress = BitmapUtils.compressBitmap(path,100, dpath);
                        if (compress){
                            compressedUrls.add(dpath);
                        }
                    }
                }else {
                    for (String path:pics) {
                        // Below API 29 the compressed copy sits next to the source with "ed"
                        // inserted before the extension, e.g. /DCIM/Camera/a.jpg becomes
                        // /DCIM/Camera/aed.jpg. The same path is recorded below.
                        int dot = path.lastIndexOf('.');
                        String dpath = dot > path.lastIndexOf('/')
                                ? path.substring(0, dot) + "ed" + path.substring(dot) : path + "ed";
                        boolean compress =BitmapUtils.compressBitmap(path, 100, dpath);
                        if (compress) {
                            compressedUrls.add(dpath);
                        }
                    }
                }
                // If no copy was made, nothing is uploaded and no message is sent; only a log line
                // records it.
                if (compressedUrls.size() == 0){
                    com.evmelin.Telecarecloud.utils.XLog.Log.e(TAG,"upload pic list size = 0");
                    return;
                }
                // Reset before uploading so this batch's callbacks count up from zero.
                uploadFlag =0;
                // Cleanup below waits until the number of getPicUrl calls equals
                // compressedUrls.size(); each successful reply becomes its own picture message.
                HttpUtils.uploadPicHC2(compressedUrls, new UploadPicInterface() {
                    @Override
                    public void getPicUrl(UploadPictureReturn uploadPictureReturn) {
                        // Counted before the success check, so failed uploads still move the batch
                        // toward cleanup.
                        uploadFlag += 1;
                        // A null reply or an empty pictureArray sends nothing for that upload.
                        if (uploadPictureReturn != null && !StringUtil.isEmpty(uploadPictureReturn.getPictureArray())) {
                            final String pictureArray = uploadPictureReturn.getPictureArray();
                            // The uploaded picture reference goes in sendpicture, with empty
                            // content.
                            sendMessageTask("", pictureArray);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getPictureMsgItem(pictureArray, User.getInstance().getUid());
                                }
                            });
                        }
                        // Example: with three compressed copies, the third callback brings
                        // uploadFlag to 3, and all three files are deleted.
                        if (uploadFlag == compressedUrls.size()) {
                            // 全部上传后删除压缩生成的图片
                            for (String compressedPath : compressedUrls) {
                                try {
                                    File file = new File(compressedPath);
                                    if (file.exists() && file.isFile()) {
                                        if (!file.delete()) {
                                            Log.e(TAG, "delete compressioned pic fail ,file path : " + compressedPath);
                                        } else {
                                            Log.e(TAG, "delete compressioned pic success ,file path : " + compressedPath);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "delete compressioned pic fail ,file path : " + compressedPath);
                                }
                            }
                            // Clearing picList empties the preselection that
                            // doPickPhotoFromGallery passes to the picker next time.
                            if (picList != null && picList.size() > 0) {
                                picList.clear();
                            }
                        }
                    }
                });
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent result) {
        if (requestCode == REQUEST_CHANGE_ICON) {                           //1,相册，2拍照
            // A cancelled chooser returns without action; the other two branches do the same.
            if (resultCode != RESULT_OK) {
                return;
            }
            // Any type value other than 1 or 2 does nothing.
            int type = result.getExtras().getInt("changeicon");
            if (type == 1) {
                doPickPhotoFromGallery();
            } else if (type == 2) {
                doTakePhoto();
            }
        } else if (requestCode == SELECT_PICTURE) {                 //多选图片
            if (resultCode != RESULT_OK) {
                return;
            }
            // The picker's result replaces picList, which doPickPhotoFromGallery passes back as
            // the preselection the next time the picker opens.
            picList = (List<String>) result.getSerializableExtra("pic");
            sendPictureMsg(picList);
        } else if (requestCode == CAMERA_WITH_DATA) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // Rebuilds the camera file from PHOTO_DIR and photoFileName (set in getPhotoFileName
            // or restored in onCreate); this branch reads no path from the result intent.
            mTempFile = new File(PHOTO_DIR, photoFileName);
            try {
                // Compresses the photo in place, reading and writing the same path; an IOException
                // is only logged, and the photo is still sent.
                BitmapUtils.saveBitmapForCompress(mTempFile.getAbsolutePath(), mTempFile.getAbsolutePath());
            } catch (IOException e) {
                com.evmelin.Telecarecloud.utils.XLog.Log.e(TAG, Log.getStackTraceString(e));
            }
            List<String> m = new ArrayList<String>();
            m.add(mTempFile.getAbsolutePath());
            // Goes through the same compress, upload and send path as gallery picks, as a one-item
            // batch.
            sendPictureMsg(m);
        }
        super.onActivityResult(requestCode, resultCode, result);
    }

    /**
     * 获取私信列表，getDataType 为 1 时刷新已加载的所有页
     */
    private void getMessageListTask(final int getDataType) {
        new UiTask() {
            GetSocietyConversationListReturn getChatListReturn = null;

            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                post.putParam("societyId", mSocietyId);
                // Example: after two pull-refreshes mPage is 3, so a poll requests page 1 with
                // count 30, covering every loaded message in one reply, while getDataType 0
                // requests only page 3 with count 10.
                if (getDataType == 1) {
                    post.putParam("page", "1");
                    post.putParam("count", String.valueOf(mPage * 10));
                } else {
                    post.putParam("page", String.valueOf(mPage));
                    post.putParam("count", String.valueOf(10));
                }

                post.putParam("appFrom", AppFromUtils.hcGetlistofonlineinteractiveprivatemessages);
                post.putParam("milltype", AppFromUtils.milltype);

                // Only the doctor side adds memberid; sendMessageTask follows the same rule.
                if (isDoctor) {
                    post.putParam("memberid", memberid);
                }
                try {
                    getChatListReturn = HttpUtils.hcGetlistofonlineinteractiveprivatemessages(post);
                    // An exception here leaves getChatListReturn null, which the UI step treats as
                    // no result.
                    ErrorMessageUtils.handleError(getChatListReturn);
                } catch (Exception e) {
                    com.evmelin.Telecarecloud.utils.XLog.Log.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                if (isFinishing()) {
                    return;
                }

                // stopRefresh runs for every reply, including failures, so the pull header always
                // stops.
                mListView.stopRefresh();
                if (getChatListReturn == null) {
                    return;
                }
                // Adverts are applied before the status check, so a reply with a failed status can
                // still refresh the banner.
                initBanner(getChatListReturn.getImageArray());
                if ("true".equals(getChatListReturn.getStatus())) {
                    // An empty conversation list leaves the adapter unchanged.
                    if (getChatListReturn != null && getChatListReturn.getConversationList() != null && getChatListReturn.getConversationList().size() > 0) {
                        // While mPage is 1, every reply, whether a poll or the first load, goes to
                        // addDataLisNew.
                        if (mPage == 1) {
                            mAdapter.addDataLisNew(getChatListReturn.getConversationList(), getChatListReturn.getAllpictures());
                            // Only while firstLoad is set does the list scroll to position 130,
                            // after the next global layout; the listener then removes itself and
                            // clears the flag.
                            if (firstLoad) {
                                mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        mListView.setSelection(130);
                                        mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        firstLoad = false;
                                    }
                                });
                            }
                        } else if (getDataType == 0) {
                            mAdapter.addDataLisOld(getChatListReturn.getConversationList(), getChatListReturn.getAllpictures());
                        } else if (getDataType == 1) {
                            mAdapter.addDataLisNew(getChatListReturn.getConversationList(), getChatListReturn.getAllpictures());
                        }
                    }

                } else {
                    // Any status other than "true" shows a toast built from the reply's code and
                    // message.
                    String errorMessage = ErrorMessageUtils.getErrorMessage(ChatActivity.this, getChatListReturn.getCode(), getChatListReturn.getMessage());
                    Utils.showToast(ChatActivity.this, errorMessage);
                }
            }
        }.execute();
    }

    private void initBanner(List<MainAdvert> list) {
        // Null or empty lists leave the current banner in place, so adverts persist through polls
        // that return none; an identical list is also ignored.
        if (list != null && list.size() != 0) {
            if (isMainAdvertSame(list)) {
                return;
            }
            banner.setBannerData(R.layout.layout_main_advert, list);
            // Missing or failed image URLs fall back to default_banner; images are cached in
            // memory and on disk and drawn with 4 dp rounded corners.
            final DisplayImageOptions roundOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_banner)
                    .showImageOnFail(R.drawable.default_banner)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(this, 4)))
                    .build();
            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    MainAdvert advert = (MainAdvert) model;
                    // Each advert's image path is appended to HttpConfig.BASE_URL.
                    ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + advert.getXBannerUrl(),
                            ((ImageView) view.findViewById(R.id.imgview)), roundOptions);
                }
            });
            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    // Fast repeated taps are ignored.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    MainAdvert advert = (MainAdvert) model;
                    String messagetype = advert.getMessageType();
                    // messageType "0" does nothing, "1" opens the link in WebviewActivity as
                    // web_url, and "2" opens messagecontent as web_data; any other value does
                    // nothing.
                    if ("0".equals(messagetype)) {

                    } else if ("1".equals(messagetype)) { //链接
                        startActivity(new Intent(ChatActivity.this, WebviewActivity.class)
                                .putExtra("web_url", advert.getLink()));
                    } else if ("2".equals(messagetype)) { //文本
                        startActivity(new Intent(ChatActivity.this, WebviewActivity.class)
                                .putExtra("web_data", advert.getMessagecontent()));
                    }
                }
            });
            // Restores the page saved in onStop only when it still falls within the new list.
            if (bannerCurrentPos != -1) {
                if (bannerCurrentPos < list.size()) {
                    banner.setBannerCurrentItem(bannerCurrentPos);
                }
            }

            // Remembered so that identical lists from later polls are skipped by isMainAdvertSame.
            tempList = list;
        }
    }

    /**
     * Lists match only when their sizes are equal and each pair of items, in order, has equal
     * toString() output, so the result depends on MainAdvert's toString. The same adverts in a
     * different order count as different.
     */
    private boolean isMainAdvertSame(List<MainAdvert> list) {
        if (list.size() == tempList.size()) {
            for (int i = 0; i < list.size(); i++) {
                if (!tempList.get(i).toString().equals(list.get(i).toString())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 发消息
     */
    private void sendMessageTask(final String content,final String pic) {
        // Sends one message: either text with an empty picture string, or an uploaded picture
        // reference with empty content.
        new UiTask() {
            BaseReturn baseReturn = null;

            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                post.putParam("societyId", mSocietyId);
                post.putParam("content", content);
                post.putParam("sendpicture",pic);
                post.putParam("appFrom", AppFromUtils.hcSendingprivatemessages);
                if (isDoctor) {
                    post.putParam("memberid", memberid);
                }
                try {
                    // The doctor side posts through the leader endpoint and everyone else through
                    // the member endpoint; apart from memberid the parameters are the same.
                    if (isDoctor) {
                        baseReturn = HttpUtils.hcleaderSendingprivatemessages(post);
                    } else {
                        baseReturn = HttpUtils.hcSendingprivatemessages(post);
                    }
                    ErrorMessageUtils.handleError(baseReturn);
                } catch (Exception e) {
                    com.evmelin.Telecarecloud.utils.XLog.Log.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // A null reply, including one left by an exception in onRun, is shown as a network
                // error.
                if (baseReturn == null) {
                    Utils.showToast(ChatActivity.this, R.string.error_code_message_network_exception);
                    return;
                }
                if ("true".equals(baseReturn.getStatus())) {
                    if (isOfficial) {
                        GA.getInstance().onEvent("回復私信成功");
                    } else {
                        GA.getInstance().onEvent("社群_提問成功");//社群-发送
                    }
                    // After a successful send the whole loaded range is re-fetched, and this is
                    // how the sent message appears in the list.
                    getMessageListTask(1);
                } else if ("3002".equals(baseReturn.getCode())) {
                    Utils.showToast(ChatActivity.this, getString(R.string.manager_chat_warn));
                } else if ("0554".equals(baseReturn.getCode())) {//可以接收私信没有开启
                    if (isDoctor) {//管理方的设置项
                        Utils.showToast(ChatActivity.this, getString(R.string.coles_chat_warn));
                    } else if (MySettingData.getInstance().getIfprivate().equals("0")) {
                        DialogUtils.showConfirmDialogWithCloseIcon(ChatActivity.this, "", getString(R.string.open_sixin), getString(R.string.view_setting2), getString(R.string.health_record_delete_cancel), new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                Intent intent = new Intent(ChatActivity.this, PushSettingActivity.class);
                                startActivity(intent);
                            }
                        }, null);
                    } else {
                        Utils.showToast(ChatActivity.this, getString(R.string.not_recieve_chat_warn));
                    }
                } else if ("0511".equals(baseReturn.getCode())) {
                    Utils.showToast(ChatActivity.this, getString(R.string.not_member_warn));
                } else if ("0558".equals(baseReturn.getCode())) {
                    Utils.showToast(ChatActivity.this, getString(R.string.error_chat_not_access));
                } else if ("0180".equals(baseReturn.getCode())) {           // 圈已过期
                    // The wording depends on whether the chat object's getMainisAdmin() is "1". It
                    // is then formatted with titleName and with the reply message converted to
                    // yyyy/MM/dd, or with an empty date when the message is empty.
                    String type = "1".equals(ChatHelperUtils.getChatObject().getMainisAdmin())
                            ? getString(R.string.admin_overdue_warn) : getString(R.string.normal_overdue_warn);
                    String endTime = "";
                    if (!StringUtil.isEmpty(baseReturn.getMessage())) {
                        endTime = TimeUtil.date2String("yyyy/MM/dd", baseReturn.getMessage());
                    }
                    type = String.format(type, titleName, endTime);
                    DialogUtils.showSingleChoiceDialog(
                            ChatActivity.this,
                            null,
                            type,
                            getString(R.string.dialog_confirm_text),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    // Confirming closes this chat screen.
                                    finish();
                                }
                            }
                    );
                } else {
                    String errorMessage = ErrorMessageUtils.getErrorMessage(ChatActivity.this, baseReturn.getCode(), baseReturn.getMessage());
                    Utils.showToast(ChatActivity.this, errorMessage);
                }
            }
        }.execute();
    }

    /**
     * 点击进入图片选择页面
     */
    protected void doPickPhotoFromGallery() {
        // Passes the current picList and picMyList so the picker starts from the earlier
        // selection; its result comes back under SELECT_PICTURE.
        Intent intent = new Intent(this, DiaryPhotoSelectActivity.class);
        intent.putExtra("pic", (Serializable) picList);
        intent.putExtra("my", (Serializable) picMyList);
        startActivityForResult(intent, SELECT_PICTURE);
        // Sets the picker's static selection limit to 9.
        DiaryPhotoSelectActivity.SELECT_MAX_PICTURE = 9;
    }

    /**
     * 拍照并保存照片
     */
    protected void doTakePhoto() {
        try {
            // The directory and an empty target file are created first, so the camera intent has a
            // file to write into.
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
            mCurrentPhotoFile.createNewFile();
            Intent intent = PhotoUtils.getTakePickIntent(this, mCurrentPhotoFile);
            // A null intent from PhotoUtils ends here without a message, and the empty file stays
            // in PHOTO_DIR.
            if (intent == null) {
                return;
            } else {
                startActivityForResult(intent, CAMERA_WITH_DATA);
            }
        } catch (IOException e) {
            // A failure to create the file is only logged, and no camera is opened.
            com.evmelin.Telecarecloud.utils.XLog.Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 用当前时间给取得的图片命名
     *
     * @return
     */
    private String getPhotoFileName() {
        // Both format calls use the same Date, so the stored photoFileName and the returned name
        // are identical: fourteen digits of local time plus .jpg. Two photos taken in the same
        // second get the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        photoFileName = dateFormat.format(date) + ".jpg";
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Builds an image-capture intent whose output target is a file Uri for f.
     */
    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    @Override
    protected void onPause() {
        // Runs before super.onPause on every pause, so leaving the chat by any route triggers a
        // badge update.
        BadgeNumberUtil.updateBadgeNumber(this);
        super.onPause();
    }


    /**
     * Only afterTextChanged acts: the send button is enabled exactly when the field holds at least
     * one character. That includes whitespace-only text, which sendTextMsg also sends, since
     * TextUtils.isEmpty does not trim.
     */
    class TextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mSendBtn.setEnabled(s != null && !TextUtils.isEmpty(s.toString()));
        }
    }
}
