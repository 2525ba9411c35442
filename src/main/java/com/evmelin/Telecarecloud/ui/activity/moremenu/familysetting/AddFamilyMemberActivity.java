/*
 * Lets the user invite people into a family group, either by searching users and sending each an
 * invite, or by sending an encrypted invitation text through WeChat or LINE. A search from the
 * edit box resets paging and runs a request whose rows build up in totalList, which the inner
 * adapter shows; scrolling to the end asks for the next page of the same keyword. Tapping a row's
 * invite button runs the member-management request and records that uid in invited_uids, so the
 * adapter keeps the button greyed. Results reach the caller through setResult, which back press, a
 * full group and the register flow set to RESULT_OK.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.familysetting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.SearchFamilyMemberReturn;
import com.evmelin.Telecarecloud.okhttp.model.ShareFamilyReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.user.LoginActivity;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.ShareLoadingDialog;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.SHARE_MEDIA;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请家庭成员
 */
public class AddFamilyMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Share targets passed from the two export buttons through combineString into share(int,
     * String), which branches on them.
     */
    private static final int SHARE_WECHAT =257;
    private static final int SHARE_LINE =258;
    private XListView listview;
    /**
     * Results page number, starting at 1. A new search resets it to 1, each load-more raises it
     * before the request, and a failed load-more lowers it again, so the next attempt asks for the
     * same page.
     */
    private int mPage = 1;
    private HWEditText et_member;
    private TextView tv_m2_t2, tv_m2_t3,export_line,export_wechat;
    private View tv_no_result, bt_create, bt_search;

    private MemberAdapter mAdapter;
    /**
     * Every row loaded so far for the current searchKey. The adapter holds this same list object,
     * so it is cleared and appended in place and never replaced.
     */
    private List<SearchFamilyMemberReturn.FamilyListBean> totalList = new ArrayList<>();
    /**
     * Set by onRun of the search task and read by its onUiRun; a new search nulls it first.
     */
    private SearchFamilyMemberReturn httpReturn;
    /**
     * searchKey is the last trimmed keyword sent, and load-more pages reuse it rather than
     * rereading the edit box.
     */
    private String familyId, searchKey;
    private BaseReturn mManageFamilyMemberReturn;

    private ShareLoadingDialog mLoadingDialog;

    /**
     * Request code for the register flow started from bt_create, matched in onActivityResult.
     */
    private static final int REGISTER_FAMILY_MEMBER = 201;
    private String shareTitle, familyTitle;
    private Context mContext;
    private ShareFamilyReturn mShareFamilyReturn;
    private String shareLink;
    /**
     * Uids that got any reply to an invite on this screen. The adapter checks this list so a
     * recycled row view still shows the button as disabled.
     */
    private List<String> invited_uids = new ArrayList<>();

    /**
     * Created by regToWeiXin during onCreate, before any export button can be tapped.
     */
    public IWXAPI wxapi; //To share data to WeChat.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_familymember);

        mContext = this;

        initView();
        regToWeiXin();
    }

    private void initView() {
        setTitle(R.string.add_family_member_setting);

        if (getIntent() != null) {
            familyId = getIntent().getStringExtra("familyId");
            familyTitle = getIntent().getStringExtra("familyTitle");
            shareTitle = "我在「" + familyTitle + "」家人群組，邀請您加入我們，一起關心家人健康。";
        }

        tv_m2_t2 = (TextView) findViewById(R.id.tv_m2_t2);
        tv_m2_t3 = (TextView) findViewById(R.id.tv_m2_t3);
        // Once the first layout has measured tv_m2_t2, its width is copied to tv_m2_t3 so both
        // lines are the same width. The listener removes itself so it runs only once, and
        // returning false skips that draw so the next frame uses the new width.
        tv_m2_t2.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tv_m2_t2.getViewTreeObserver().removeOnPreDrawListener(this);
                int w = tv_m2_t2.getWidth();
                tv_m2_t3.setWidth(w);
                return false;
            }
        });

        export_line=(TextView)findViewById(R.id.export_line);
        export_wechat=(TextView)findViewById(R.id.export_wechat);

        bt_search = findViewById(R.id.bt_search);
        tv_no_result = findViewById(R.id.tv_no_result);
        bt_create = findViewById(R.id.bt_create);
        export_line.setOnClickListener(this);
        export_wechat.setOnClickListener(this);
        bt_search.setOnClickListener(this);
        bt_create.setOnClickListener(this);

        et_member = (HWEditText) findViewById(R.id.et_member);
        listview = (XListView) findViewById(R.id.listview);
        // The keyboard's search action goes through the search button, so the sensitive-word,
        // network and double-click checks in onClick also apply to it.
        et_member.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    bt_search.performClick();
                    return true;
                }
                return false;
            }
        });

        // Only paging at the bottom is used; pull refresh is off and its callback is empty.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(true);
        listview.setAutoLoadMoreEnable(true);
        listview.setShowUpdateTime(false);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                getFamilyMemberList(true);
            }
        });

        mAdapter = new MemberAdapter(totalList);
        listview.setAdapter(mAdapter);
    }

    /**
     * With isloadMore false it starts a new search from the edit box text; an empty keyword hides
     * both the list and the no-result view and sends nothing. With true it asks for the next page
     * of searchKey. Example: searching a name sends page 1 with count 10, and two later load-mores
     * send pages 2 and 3.
     */
    private void getFamilyMemberList(final boolean isloadMore) {
        if (isloadMore) {
            mPage++;
        } else {
            String s = et_member.getText().toString().trim();

            if (searchKey == s) {
                return;
            }
            // State for the new keyword is reset before the request, so the success path can
            // always append to totalList.
            mPage = 1;
            totalList.clear();
            httpReturn = null;
            searchKey = s;

            if (CheckUtil.isEmpty(searchKey)) {
                tv_no_result.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                return;
            }
        }

        // One dialog is created lazily and shared by every request on this screen; onDestroy
        // dismisses it and sets it to null.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ShareLoadingDialog(mContext);
        }
        mLoadingDialog.show("");
        // onRun builds and sends the request and keeps the reply in httpReturn; onUiRun then reads
        // that field and updates the views.
        new UiTask() {
            @Override
            public void onRun() {
                BasePost mBasePost = new BasePost();
                mBasePost.putParam("uid", User.getInstance().getUid());
                mBasePost.putParam("familyId", familyId);
                mBasePost.putParam("keyword", searchKey);
                mBasePost.putParam("page", mPage + "");
                mBasePost.putParam("count", "10");

                httpReturn = HttpUtils.hcSearchfamilymembers(mBasePost);
            }

            @Override
            public void onUiRun() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dimiss();
                }
                // The load-more footer is stopped on both success and failure, so it never stays
                // in its loading state.
                listview.stopLoadMore();
                // On failure the rows already loaded are kept, a load-more page is stepped back
                // and a toast is shown.
                if (httpReturn == null || !httpReturn.isSuccessful()) {
                    if (isloadMore) {
                        mPage--;
                    }
                    Utils.showToast(mContext, R.string.network_warning2); //查詢失敗。
                    return;
                }

                List<SearchFamilyMemberReturn.FamilyListBean> familyList = httpReturn.getFamilyList();

                if (!CheckUtil.isEmpty(familyList)) {
                    totalList.addAll(familyList);
                }

                // An empty later page leaves the rows already loaded on screen; the no-result view
                // appears only when nothing at all has loaded for this keyword.
                if (CheckUtil.isEmpty(totalList)) {
                    tv_no_result.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                } else {
                    tv_no_result.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }.execute();

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.export_line:
                navigateLine();
                break;

            case R.id.export_wechat:
                navigate2Wechat();
                break;

            case R.id.bt_search:
                // The sensitive-word check runs before the keyboard is hidden, so the user can
                // correct the text straight away.
                if (CheckUtil.isSensitiveWords(et_member.getText().toString().trim())) {
                    Utils.showToast(mContext, getString(R.string.error_do_not_enter_special_characters));
                    return;
                }
                SoftKeyboardUtil.hide(AddFamilyMemberActivity.this);
                et_member.clearFocus();
                if (!NetworkUtil.isNetworkAvailable(AddFamilyMemberActivity.this)) {
                    Utils.showToast(AddFamilyMemberActivity.this, getResources().getString(R.string.error_code_message_network_exception));
                    return;
                }
                // The double-click guard comes after the network check, so a tap while offline
                // still shows the network toast.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }

                getFamilyMemberList(false);
                break;

            // Opens LoginActivity in its family-register mode for this familyId; the reply comes
            // back to onActivityResult under REGISTER_FAMILY_MEMBER.
            case R.id.bt_create:
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("GO_TO_WHAT", "FAMILY_REGISTER");
                intent.putExtra("familyId", familyId);
                startActivityForResult(intent, REGISTER_FAMILY_MEMBER);
                break;
        }
    }

    /**
     * Asks the server for a share link built from the current user's profile and this family. On
     * success the link is stored in shareLink and passed with shareTitle to share(SHARE_MEDIA,
     * ...); on a null or failed reply the dialog is closed and a toast is shown.
     */
    public void hcGeneratefamilycirclesharelink(final SHARE_MEDIA share_media) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ShareLoadingDialog(mContext);
        }
        mLoadingDialog.show("");

        new UiTask() {
            @Override
            public void onRun() {
                BasePost mBasePost = new BasePost();
                mBasePost.putParam("uid", User.getInstance().getUid());
                mBasePost.putParam("avatar", User.getInstance().getAvatar());
                mBasePost.putParam("realname", User.getInstance().getRealname());
                mBasePost.putParam("familyId", familyId);
                mBasePost.putParam("familyTitle", familyTitle);
                mBasePost.putParam("gender", User.getInstance().getGenderNew());
                mBasePost.putParam("keyWord", "NCYHDQJBAPPFXLJ");

                mShareFamilyReturn = HttpUtils.hcGeneratefamilycirclesharelink(mBasePost);
            }

            @Override
            public void onUiRun() {
                if (mShareFamilyReturn == null || !mShareFamilyReturn.isSuccessful()) {
                    mLoadingDialog.dimiss();
                    Utils.showToast(mContext, getString(R.string.network_warning2));
                    return;
                }

                shareLink = mShareFamilyReturn.getShareLink();

                share(share_media, shareTitle, "", shareLink);
            }
        }.execute();
    }

    private void share(SHARE_MEDIA share_media, String shareTitle, String sharePic, String shareLink) {
    }

    /**
     * When the register flow returns RESULT_OK, its data is passed on to this activity's caller.
     * The screen closes only when that data is null; otherwise it stays open, and a later back
     * press sets RESULT_OK again without data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REGISTER_FAMILY_MEMBER) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                if (data == null) {
                    finish();
                }
            }
        }
    }

    /**
     * Sends an invite (type "1") for changeId to this family. tv is the row's invite button, which
     * is restyled once a reply arrives.
     */
    public void manageFamilyMember(final TextView tv, final String changeId) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ShareLoadingDialog(mContext);
        }
        mLoadingDialog.show("");

        new UiTask() {
            @Override
            public void onRun() {
                BasePost mBasePost = new BasePost();
                mBasePost.putParam("uid", User.getInstance().getUid());
                mBasePost.putParam("familyId", familyId);
                mBasePost.putParam("changeId", changeId);
                mBasePost.putParam("type", "1");

                mManageFamilyMemberReturn = HttpUtils.hcManagefamilycirclemembers(mBasePost);
            }

            @Override
            public void onUiRun() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dimiss();
                }
                // With no reply at all, the button is left active so the user can try again.
                if (mManageFamilyMemberReturn == null) {
                    Utils.showToast(mContext, getString(R.string.network_warning2));
                    return;
                }

                // Any reply, success or error, records the uid and disables the button, so the row
                // stays greyed even after the adapter recycles its view.
                invited_uids.add(changeId);

                tv.setTextColor(getResources().getColor(R.color.hint_color));
                tv.setBackgroundResource(R.drawable.shape_gray_journal);
                tv.setOnClickListener(null);

                if (mManageFamilyMemberReturn.isSuccessful()) {
                    Utils.showToast(mContext, getString(R.string.thirdpart_invite_success));
                } else {
                    ErrorMessageUtils.handleError(mManageFamilyMemberReturn);

                    // This code gets its own handling, with the thirdpart_invite_full text: the
                    // result is set and the screen finishes. The toast uses the application
                    // context because this activity is closing.
                    if (mManageFamilyMemberReturn.getCode().equals("0173")) {
                        setResult(RESULT_OK);
                        finish();
                        String message = getString(R.string.thirdpart_invite_full);
                        Utils.showToast2(getApplicationContext(), message);
                    } else {
                        // Every other error code is turned into a message from the code and the
                        // server text.
                        String error_message = ErrorMessageUtils.getErrorMessage(mContext, mManageFamilyMemberReturn.getCode(), mManageFamilyMemberReturn.getMessage());
                        Utils.showToast(mContext, error_message);
                    }
                }
            }
        }.execute();
    }

    /**
     * 家人列表
     */
    private class MemberAdapter extends BaseAdapter {
        private DisplayImageOptions options;
        /**
         * The activity's totalList itself, so notifyDataSetChanged shows rows appended there.
         */
        private List<SearchFamilyMemberReturn.FamilyListBean> memlist;

        public MemberAdapter(List<SearchFamilyMemberReturn.FamilyListBean> memlist) {
            this.memlist = memlist;

            options = new DisplayImageOptions.Builder().cacheOnDisc(true)
                    .showImageOnFail(R.drawable.default_head)
                    .showImageForEmptyUri(R.drawable.default_head)
                    .showImageOnLoading(R.drawable.default_head)
                    .build();
        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than failing.
            return memlist != null ? memlist.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows use the view-holder pattern: child views are looked up once when a row is
            // inflated and read from the tag when a view is reused.
            MemberViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_searcg_family_member, null);
                holder = new MemberViewHolder();
                holder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.bt_invite = (TextView) convertView.findViewById(R.id.bt_invite);
                convertView.setTag(holder);
            } else {
                holder = (MemberViewHolder) convertView.getTag();
            }

            SearchFamilyMemberReturn.FamilyListBean bean = memlist.get(position);

            holder.tv_name.setText(bean.getRealname());
            String gender = bean.getGenderNew();
            // The avatar address is BASE_URL followed by the bean's relative path, and the display
            // options are chosen by the member's gender.
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + bean.getAvatar(), holder.iv_head, ImageLoadOptions.getOptionsAvatar(gender));
            // The position is stored on the button so its click handler reads the current row,
            // even after the view is reused for another position.
            holder.bt_invite.setTag(position);

            // Invite state comes only from invited_uids, so a member invited earlier in this
            // screen shows a disabled button when scrolled back into view.
            if (!invited_uids.contains(bean.getUid())) {
                holder.bt_invite.setTextColor(getResources().getColor(R.color.app_subject_color));
                holder.bt_invite.setBackgroundResource(R.drawable.button_dark_green_round1);
                holder.bt_invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }

                        if (!NetworkUtil.isNetworkAvailable(AddFamilyMemberActivity.this)) {
                            Utils.showToast(AddFamilyMemberActivity.this, getResources().getString(R.string.error_code_message_network_exception));
                            return;
                        }

                        TextView tv = (TextView) v;

                        // The click handler reads the position from the tag at click time instead
                        // of keeping the value from when the listener was set.
                        int position = (int) tv.getTag();
                        SearchFamilyMemberReturn.FamilyListBean bean = memlist.get(position);

                        manageFamilyMember(tv, bean.getUid());
                    }
                });
            } else {
                holder.bt_invite.setTextColor(getResources().getColor(R.color.hint_color));
                holder.bt_invite.setBackgroundResource(R.drawable.shape_gray_journal);
                holder.bt_invite.setOnClickListener(null);
            }

            return convertView;
        }
    }

    /**
     * Holds a row's child views, stored as the tag of that row's view.
     */
    public static class MemberViewHolder {
        CircleImageView iv_head;
        TextView tv_name;
        TextView bt_invite;
    }


    /**
     * Scans the installed package list for an exact package-name match; returns false when the
     * list is null or has no match.
     */
    public static boolean isPackageAvilible(Context context, String packageName)
    {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        if (packageInfoList != null)
        {
            for (int i = 0; i < packageInfoList.size(); i++)
            {
                PackageInfo packageInfo = packageInfoList.get(i);
                if (packageInfo.packageName.equals(packageName))
                {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Creates the WeChat API object with the application context and the app id from resources,
     * then registers that id, which share needs before sendReq.
     */
    public void regToWeiXin() {
        String WECHAT_APP_ID = getString(R.string.family_wechat);
        wxapi = WXAPIFactory.createWXAPI(HC1Application.getInstance(), WECHAT_APP_ID, true);
        wxapi.registerApp(WECHAT_APP_ID);
    }
    /**
     * Checks the network first, then that the LINE app is installed, and only then builds and
     * sends the invitation text; each failure shows its own toast.
     */
    private void navigateLine() {

        if (!NetworkUtil.isNetworkAvailable(this)) {
            Utils.showToast(this, R.string.connection_error);
            return;
        }

        if (isPackageAvilible(this, "jp.naver.line.android"))
        {
            combineString(SHARE_LINE);
        }
        else
        {
            Utils.showToast(this, String.format(getString(R.string.not_found_app), "LINE"));
        }
    }

    /**
     * Same checks as navigateLine, against the WeChat package.
     */
    private void navigate2Wechat() {

        if (!NetworkUtil.isNetworkAvailable(this)) {
            Utils.showToast(this, R.string.connection_error);
            return;
        }

        if (isPackageAvilible(this, "com.tencent.mm"))
        {
            combineString(SHARE_WECHAT);
        }
        else
        {
            Utils.showToast(this, String.format(getString(R.string.not_found_app), "WeChat"));
        }
    }

    /**
     * Builds the invitation text: the uid and familyId are joined with "J", encrypted with the
     * application's key and wrapped in "#" marks. For uid 12 and familyId 34 the plaintext is
     * "12J34". The real name is used as the inviter, or the account when the real name is empty.
     * If familyId or uid is empty, needshare stays "" and an empty text is shared.
     */
    private void combineString(int type) {
        String needshare = "";
        if(!StringUtil.isEmpty(familyId) && !StringUtil.isEmpty(User.getInstance().getUid())) {
            String str = User.getInstance().getUid() + "J" + familyId;
            String encrypt = AES.encrypt(str, HC1Application.telecarecloud_sk);

            if(!StringUtil.isEmpty(User.getInstance().getRealname())) {
                needshare = String.format(getString(R.string.family_invite_out)
                        , User.getInstance().getRealname(), familyTitle
                        , "#" + encrypt + "#");
            } else {
                needshare = String.format(getString(R.string.family_invite_out)
                        , User.getInstance().getAccount(), familyTitle
                        , "#" + encrypt + "#");
            }
        }

        share(type, needshare);
    }

    /**
     * For WeChat it sends a plain text message to a chat session through wxapi; for LINE it opens
     * a text-scheme Uri with an ACTION_VIEW intent.
     */
    private void share(int type, String shareText)
    {
        if (type == SHARE_WECHAT) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = shareText;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = shareText;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is "text" followed by the current time in milliseconds, so separate
            // share requests get different ids.
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;

            wxapi.sendReq(req);
        } else if (type == SHARE_LINE) {
            try {
                // The share text is encoded and appended after the LINE text scheme path. Failures,
                // including no app to handle the Uri, are caught below and shown as an export error.
                Uri uri = Uri.parse("line://msg/text/" + Uri.encode(shareText));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                Utils.showToast(this, getString(R.string.data_export_err));
                Log.d("Line share error msg" + e.getMessage());
            }
        }
    }

    /**
     * With a null type the id is just the millisecond timestamp; otherwise the type comes before
     * it.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        // An open dialog is dismissed while the activity still exists, and the field is set to
        // null so later search or invite callbacks, which check for null, skip dismissing it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dimiss();
        }
        mLoadingDialog = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK to the caller, replacing any result set earlier on this
        // screen.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
