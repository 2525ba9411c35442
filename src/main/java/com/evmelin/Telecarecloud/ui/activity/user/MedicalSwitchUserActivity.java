/*
 * Lets the user pick or identify a health-record user for a club and hands that user back to the
 * calling screen as an activity result. On start it pages a user search into an XListView drawn by
 * the inner adapter, and tapping a row returns an UploadOnlineModel at once. The user can also
 * look someone up by ID card, work number or club public-account code, or through
 * ScanIDCardActivity; a lookup runs in a UiTask, may offer to join the club or register a new
 * record, and on completion sets an "onlineModel" or "cachemodel" extra and finishes. When a
 * lookup gets no response or fails, cacheModelScan returns an offline cache model instead. Results
 * live in shared fields (mReturn, mPAGReturn, searchReturn) written in onRun and read in onUiRun,
 * while the progress dialog and toasts go through mHandler.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppencryptUtils;
import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.okhttp.model.AdvancedsearchReturn;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.HCIDCardReturn;
import com.evmelin.Telecarecloud.okhttp.model.PublicaccountgenerationReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadOfflineCacheModel;
import com.evmelin.Telecarecloud.okhttp.model.UploadOnlineModel;
import com.evmelin.Telecarecloud.okhttp.model.UploadUserAgreementVersionPost;
import com.evmelin.Telecarecloud.okhttp.model.UserList;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.setting.scan.ScanIDCardActivity;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换健康档案
 */
public class MedicalSwitchUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values 1 to 5 are message codes for mHandler; CHANGE_USER is instead the request code passed
     * to startActivityForResult and matched in onActivityResult.
     */
    private static final int SHOW_PROGRESS_DIALOG = 1;
    private static final int DISMISS_PROGRESS_DIALOG = 2;
    private static final int SHOW_TOAST_MESSAGE = 3;
    private static final int CONNECTION_ERROR = 4;
    private static final int SET_VIEW = 5;
    private static final int CHANGE_USER = 6;
    /**
     * At most one progress dialog is kept here; SHOW_PROGRESS_DIALOG dismisses and drops any
     * previous one before creating a new one.
     */
    private Dialog mProgressDialog;

    private LinearLayout llReadCard;
    private LinearLayout llScan;
    private HWEditText etCode;
    private HWEditText etName;
    private XListView listData;
    private TextView tvCodeSearch;
    private TextView tvNameSearch;
    private TextView tvPublicAccount;
    private TextView tvEmpty;

    /**
     * Replaced in initView by the "club" extra, which is null when the extra is absent; supplies
     * prefix, unitid, stationid, societycode, rules, publicaccounts and the society id and name
     * used to build every request and code.
     */
    private LastClubCache mClub = new LastClubCache();
    /**
     * Shared by CheckIDCard, CheckPublicAccout and CheckWorkNumber: written in onRun, then read in
     * onUiRun and again later inside the join-club dialog callbacks.
     */
    private HCIDCardReturn mReturn;
    /**
     * Shared response of the three register methods, written in onRun and read in onUiRun.
     */
    private PublicaccountgenerationReturn mPAGReturn;
    /**
     * Result object put in the "onlineModel" extra; the Check paths and identityRegister replace
     * it with a new instance, while publicAccountRegister and worknumberRegister fill in the
     * current instance.
     */
    private UploadOnlineModel onlineModel = new UploadOnlineModel();
    /**
     * Backing list for the search results and for item clicks; the adapter keeps its own copy, so
     * changes only show after adapter.reflash.
     */
    private List<UserList> userLists = new ArrayList<>();
    private ImageView imgBack;
    private MedicalSwitchUserAdapter adapter;
    private AdvancedsearchReturn searchReturn;
    /**
     * Page number, starting at 1, sent with the next search; reset to 1 on pull-refresh and on a
     * new name search, and advanced only after a page that returned users.
     */
    private int mPage = 1;
    /**
     * Page size sent as "count" with every search.
     */
    private final int mCount = 10;
    //当前查询的人名
    private String realname = "";

    /**
     * 通知UI线程各种情况
     */
    private Handler mHandler = new Handler() {

        // Runs on the thread whose looper the Handler was created on, so the dialog and toast
        // calls below happen there even when the message is sent from a task.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    // A stale dialog is closed and cleared first so repeated SHOW messages never
                    // stack dialogs; with sendEmptyMessage msg.obj is null, so the dialog gets a
                    // null text.
                    try {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();

                            }
                            mProgressDialog = null;
                        }

                        mProgressDialog = Utils.getProgressDialog(MedicalSwitchUserActivity.this,
                                (String) msg.obj);
                        mProgressDialog.show();

                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case DISMISS_PROGRESS_DIALOG:

                    // Only dismisses; mProgressDialog stays set and is replaced on the next SHOW.
                    try {
                        // 如果已经显示
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case SHOW_TOAST_MESSAGE:
                    try {
                        // msg.obj must be non-null here; hcAdvancedsearch sets it to the mapped
                        // error text.
                        Utils.showToast(MedicalSwitchUserActivity.this, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case CONNECTION_ERROR:
                    Utils.showToast(MedicalSwitchUserActivity.this, getString(R.string.connection_error_login));
                    break;
                case SET_VIEW:
                    // Chooses between the empty-state text and the list from the current
                    // userLists, after a search has updated it.
                    if (CheckUtil.isEmpty(userLists)) {
                        tvEmpty.setVisibility(View.VISIBLE);
                        listData.setVisibility(View.GONE);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        listData.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView finds the views and reads mClub, initEvent needs those views,
        // and initData starts a search that uses listData, the adapter and mClub.
        setContentView(R.layout.activity_medical_switch_user);
        setTitle(R.string.switch_user);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        if (getIntent() != null) {
            // Overwrites the default instance; every request builder below reads this club.
            mClub = (LastClubCache) getIntent().getSerializableExtra("club");
        }
        imgBack = (ImageView) findViewById(R.id.ib_back);
        tvPublicAccount = (TextView) findViewById(R.id.tvPublicAccount);
        tvCodeSearch = (TextView) findViewById(R.id.tvCodeSearch);
        tvNameSearch = (TextView) findViewById(R.id.tvNameSearch);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        llReadCard = (LinearLayout) findViewById(R.id.llReadCard);
        llScan = (LinearLayout) findViewById(R.id.llScan);
        etCode = (HWEditText) findViewById(R.id.etCode);
        etName = (HWEditText) findViewById(R.id.etName);
        listData = (XListView) findViewById(R.id.listData);
        // Enables pull-to-refresh and load-more so the listener below can page through results.
        listData.setPullRefreshEnable(true);
        listData.setAutoLoadMoreEnable(true);
        listData.setPullLoadEnable(true);
        // The adapter is built with a copy of the still-empty list; later data reaches it through
        // reflash.
        adapter = new MedicalSwitchUserAdapter(this, userLists);
        listData.setAdapter(adapter);
        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the result directly from the tapped row without a network call, then
                // finishes with RESULT_OK.
                Intent intent = new Intent();
                UploadOnlineModel onlineModel = new UploadOnlineModel();
                // The list position is shifted by one, so position 1 reads userLists index 0.
                onlineModel.setUid(userLists.get(position - 1).getUid());
                onlineModel.setIdcard(userLists.get(position - 1).getIdentity());
                onlineModel.setWorknumber(userLists.get(position - 1).getWorknumber());
                // Uses the real name when present, otherwise the account goes in as nickname; only
                // one of the two is set.
                if (!StringUtil.isEmpty(userLists.get(position - 1).getRealname())) {
                    onlineModel.setRealname(userLists.get(position - 1).getRealname());
                } else {
                    onlineModel.setNickname(userLists.get(position - 1).getAccount());
                }
                onlineModel.setGender(userLists.get(position - 1).getGenderNew());
                onlineModel.setBirthday(userLists.get(position - 1).getBirthday());
                onlineModel.setAccountFrom(userLists.get(position - 1).getPublicAccount());
                onlineModel.setFirstclub(userLists.get(position - 1).getFirstclub());

                // The caller reads this "onlineModel" extra, the same key used by every online
                // path in this screen.
                intent.putExtra("onlineModel", onlineModel);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        listData.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the next result clear userLists instead of appending;
                // realname here is the field, the last name searched.
                mPage = 1;
                hcAdvancedsearch(realname);
            }

            @Override
            public void onLoadMore() {
                // Keeps mPage, which already points past the last page that returned users.
                hcAdvancedsearch(realname);
            }
        });
    }

    private void initEvent() {
        imgBack.setOnClickListener(this);
        tvPublicAccount.setOnClickListener(this);
        tvCodeSearch.setOnClickListener(this);
        tvNameSearch.setOnClickListener(this);
        llReadCard.setOnClickListener(this);
        llScan.setOnClickListener(this);
    }

    private void initData() {
        // The first search sends an empty search code, and since realname stays empty, refresh and
        // load-more repeat this empty search until a name is searched.
        hcAdvancedsearch("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Defers to BaseActivity; no result is set, so the caller gets RESULT_CANCELED.
                onBackPressed();
                break;
            case R.id.llReadCard:
                // Both scan entries open ScanIDCardActivity with the club and only differ in MODE
                // (1 or 2); its result is forwarded by onActivityResult.
                Intent intent = new Intent(this, ScanIDCardActivity.class);
                intent.putExtra("club", mClub);
                intent.putExtra("MODE", 1);
                startActivityForResult(intent, CHANGE_USER);
                break;
            case R.id.llScan:
                Intent intentS = new Intent(this, ScanIDCardActivity.class);
                intentS.putExtra("club", mClub);
                intentS.putExtra("MODE", 2);
                startActivityForResult(intentS, CHANGE_USER);
                break;
            case R.id.tvCodeSearch:
                // The keyboard is hidden before any dialog or toast appears.
                SoftKeyboardUtil.hide(this);
                // Without a network the user must confirm first; on yes the same validation runs,
                // and a lookup that then returns no response falls into the null branch and
                // returns an offline cache model.
                if (!Utils.getNetWorkStatus(this)) {
                    DialogUtils.showComplexChoiceAgreementDialog(MedicalSwitchUserActivity.this, null, getString(R.string
                            .qjb_register_dialog_content_without_network), getString(R.string.qjb_register_dialog_yes),
                            getString(R.string.qjb_register_dialog_no), new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    // Spaces are removed, so "A 123 456 789" becomes "A123456789"
                                    // before the checks.
                                    String code = etCode.getText().toString().replace(" ", "");
                                    // Empty input or more than 20 characters is rejected with a
                                    // toast and no lookup.
                                    if (StringUtil.isEmpty(code) || code.length() > 20) {
                                        Utils.showToast(MedicalSwitchUserActivity.this, getString(R.string
                                                .qjb_register_id_error));
                                    } else {
                                        // Exactly 10 characters passing either validator is
                                        // treated as an ID card; any other code up to 20
                                        // characters, e.g. "EMP001", goes to the work-number
                                        // lookup.
                                        if (code.length() == 10 && (Utils.IDCardTwValidate(code) || Utils
                                                .residencePermitTwValidate(code))) {
                                            CheckIDCard(code);
                                            Log.i("SwitchUser","手动输入id" + code);
                                        } else {
                                            CheckWorkNumber(code);
                                        }
                                    }
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                }
                            });
                } else {
                    // Same validation and routing as the offline confirmation branch above.
                    String code = etCode.getText().toString().replace(" ", "");
                    if (StringUtil.isEmpty(code) || code.length() > 20) {
                        Utils.showToast(MedicalSwitchUserActivity.this, getString(R.string.qjb_register_id_error));
                    } else {
                        if (code.length() == 10 && (Utils.IDCardTwValidate(code) || Utils.residencePermitTwValidate(code))) {
                            CheckIDCard(code);
                            Log.i("SwitchUser","手动输入id" + code);
                        } else {
                            CheckWorkNumber(code);
                        }
                    }
                }
                break;
            case R.id.tvNameSearch:
                SoftKeyboardUtil.hide(this);
                // Trimmed, unlike the code field which has all spaces removed.
                String name = etName.getText().toString().trim();
                if (StringUtil.isEmpty(name)) {
                    Utils.showToast(this, getString(R.string.exchange_search_input_name));
                } else {
                    // The name is stored so pull-refresh and load-more repeat this search, and the
                    // page resets so the new results replace the old list.
                    realname = name;
                    mPage = 1;
                    hcAdvancedsearch(realname);

                }
                break;
            case R.id.tvPublicAccount:
                // Asks for a public-account code; the entered code is passed on unchanged and
                // expanded with the club prefix inside CheckPublicAccout.
                DialogUtils.showComplexCodeDialog(MedicalSwitchUserActivity.this, new CodeDialogClickInterface() {
                            @Override
                            public void onClick(final String verificationCode) {
                                // Offline, the lookup only runs after confirmation; on no the
                                // keyboard is hidden and nothing else happens.
                                if (!Utils.getNetWorkStatus(MedicalSwitchUserActivity.this)) {
                                    DialogUtils.showComplexChoiceAgreementDialog(MedicalSwitchUserActivity.this,
                                            null, getString(R.string.qjb_register_dialog_content_without_network),
                                            getString(R.string.qjb_register_dialog_yes),
                                            getString(R.string.qjb_register_dialog_no), new MyDialogClickInterface() {
                                                @Override
                                                public void onClick() {
                                                    CheckPublicAccout(verificationCode);
                                                    Log.i("SwitchUser","手动输入公共");
                                                }
                                            }, new MyDialogClickInterface() {
                                                @Override
                                                public void onClick() {
                                                    SoftKeyboardUtil.hide(MedicalSwitchUserActivity.this);
                                                }
                                            });
                                } else {
                                    CheckPublicAccout(verificationCode);
                                    Log.i("SwitchUser","手动输入公共");
                                }
                            }
                        },
                        null);
                break;
        }
    }

    /**
     * 按证件号查询
     */
    private void CheckIDCard(final String idcard) {
        // Empty input ends here without a request, dialog or result.
        if (StringUtil.isEmpty(idcard)) {
            return;
        }

        new UiTask() {

            @Override
            public void onRun() {
                // The identity is sent unencrypted here, unlike identityRegister; "donotjoin" is
                // "1" and joining is left to joinCommunity after the user agrees.
                BasePost basePost = new BasePost();
                basePost.putParam("identity", idcard);
                if (mClub != null) {
                    basePost.putParam("addclub", mClub.societyId);
                }
                basePost.putParam("donotjoin", "1");
                mReturn = HttpUtils.hcGetbasicuserinformation(basePost);
            }

            @Override
            public void onUiRun() {
                // No response at all is treated as offline: the ID card is returned in a cache
                // model and the screen finishes.
                if (mReturn == null) {
                    cacheModelScan(idcard, "", "");
                    return;
                }
                // Three outcomes: a uid was found, the call succeeded with no uid (not
                // registered), or the call failed.
                if (mReturn.isSuccessful() && !StringUtil.isEmpty(mReturn.uid)) {
                    //查到UID 判断是否已加入俱乐部

                    // 未加入 提示加入俱乐部
                    if (!CheckUtil.isEmpty(mReturn.ifjoin) && "0".equals(mReturn.ifjoin)) {
                        DialogUtils.showComplexChoiceAgreementDialog(MedicalSwitchUserActivity.this,
                                null, String.format(getString(R.string.qjb_join_club_dialog_content),
                                        mClub.societyName),
                                getString(R.string.qjb_register_dialog_yes),
                                getString(R.string.qjb_register_dialog_no), new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        // Both calls start their own SingleTask and are not
                                        // awaited, so the result is returned and the activity
                                        // finishes while they run.
                                        uploadAgreement(mReturn.uid);
                                        joinCommunity(mReturn.uid, mClub.societyId);
                                        onlineModel = new UploadOnlineModel();
                                        Intent intent = new Intent();
                                        onlineModel.setUid(mReturn.uid);
                                        onlineModel.setGender(mReturn.gender);
                                        onlineModel.setBirthday(mReturn.birthday);
                                        onlineModel.setAccountFrom(mReturn.publicAccount);
                                        onlineModel.setFirstclub(mReturn.firstclub);
                                        onlineModel.setIdcard(idcard);
                                        onlineModel.setWorknumber(mReturn.worknumber);
                                        // Real name is copied only when non-empty, and a missing
                                        // server gender is derived from the ID card instead.
                                        if (!StringUtil.isEmpty(mReturn.realname)) {
                                            onlineModel.setRealname(mReturn.realname);
                                        }
                                        if (StringUtil.isEmpty(mReturn.gender)) {
                                            onlineModel.setGender(Utils.getGenderFromIdcard(idcard));
                                        }

                                        intent.putExtra("onlineModel", onlineModel);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }, null);
                    } else {
                        // 已加入 直接提交结果
                        onlineModel = new UploadOnlineModel();
                        Intent intent = new Intent();
                        onlineModel.setUid(mReturn.uid);
                        onlineModel.setGender(mReturn.gender);
                        onlineModel.setBirthday(mReturn.birthday);
                        onlineModel.setAccountFrom(mReturn.publicAccount);
                        onlineModel.setFirstclub(mReturn.firstclub);
                        onlineModel.setIdcard(idcard);
                        onlineModel.setWorknumber(mReturn.worknumber);
                        if (!StringUtil.isEmpty(mReturn.realname)) {
                            onlineModel.setRealname(mReturn.realname);
                        }
                        if (StringUtil.isEmpty(mReturn.gender)) {
                            onlineModel.setGender(Utils.getGenderFromIdcard(idcard));
                        }

                        intent.putExtra("onlineModel", onlineModel);
                        setResult(RESULT_OK, intent);
                        finish();


                    }

                } else if (mReturn.isSuccessful() && StringUtil.isEmpty(mReturn.uid)) {

                    //没有注册过
                    DialogUtils.showComplexChoiceAgreementDialog(MedicalSwitchUserActivity.this,
                            null, String.format(getString(R.string.qjb_register_dialog_content),
                                    idcard.toUpperCase()),
                            getString(R.string.qjb_register_dialog_yes),
                            getString(R.string.qjb_register_dialog_no), new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    identityRegister(idcard);
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    //根据是否开启公共标识判断是否需要输入公共
                                    if ("1".equals(mClub.publicaccounts)) {

                                        DialogUtils.showComplexCodeDialog(MedicalSwitchUserActivity.this, new
                                                        CodeDialogClickInterface() {
                                                            @Override
                                                            public void onClick(String verificationCode) {
                                                                CheckPublicAccout(verificationCode);
                                                            }
                                                        },
                                                new MyDialogClickInterface() {
                                                    @Override
                                                    public void onClick() {
                                                        SoftKeyboardUtil.hide
                                                                (MedicalSwitchUserActivity.this);
                                                    }
                                                });

                                    } else {
                                        CheckPublicAccout("0000");
                                    }
                                }
                            });
                } else {
                    // A failed response also returns an offline cache model, same as no response.
                    cacheModelScan(idcard, "", "");
                }
            }
        }.execute();
    }

    /**
     * 按公共代码查询
     */
    private void CheckPublicAccout(final String publicAccount) {
        if (StringUtil.isEmpty(publicAccount)) {
            return;
        }

        new UiTask() {

            @Override
            public void onRun() {
                // The entered code is expanded with club fields before sending; without a club no
                // publicAccount parameter is sent.
                BasePost basePost = new BasePost();
                if (mClub != null) {
                    // Rules "1": prefix + last six chars of unitid + stationid + code, e.g. prefix
                    // "AB", unitid "12345678", stationid "01", code "1234" gives "AB345678011234";
                    // a unitid of six chars or fewer is used whole.
                    if ("1".equals(mClub.rules)) {
                        if (mClub.unitid.length() > 6) {
                            basePost.putParam("publicAccount", mClub.prefix + mClub.unitid
                            .substring(mClub.unitid.length() - 6) + mClub.stationid + publicAccount);
                        } else {
                            basePost.putParam("publicAccount", mClub.prefix + mClub.unitid + mClub
                                    .stationid + publicAccount);
                        }
                    } else {
                        // Other rules: prefix + last five chars of societycode + code, e.g. "AB" +
                        // "9876543" + "1234" gives "AB765431234".
                        if (mClub.societycode.length() > 5) {
                            basePost.putParam("publicAccount", mClub.prefix + mClub.societycode
                                    .substring(mClub.societycode.length() - 5) + publicAccount);
                        } else {
                            basePost.putParam("publicAccount", mClub.prefix + mClub.societycode +
                                    publicAccount);
                        }
                    }
                }
                if (mClub != null) {
                    basePost.putParam("addclub", mClub.societyId);
                }
                basePost.putParam("donotjoin", "1");

                mReturn = HttpUtils.hcGetbasicuserinformation(basePost);
            }

            @Override
            public void onUiRun() {
                // On no response the raw code is passed and cacheModelScan expands it again with
                // the same club rule.
                if (mReturn == null) {
                    cacheModelScan("", "", publicAccount);
                    return;
                }

                // Same three outcomes as in CheckIDCard, but the ID card comes from the server's
                // identity field.
                if (mReturn.isSuccessful() && !StringUtil.isEmpty(mReturn.uid)) {
                    // 未加入 提示加入俱乐部
                    if (!CheckUtil.isEmpty(mReturn.ifjoin) && "0".equals(mReturn.ifjoin)) {
                        DialogUtils.showComplexChoiceAgreementDialog(MedicalSwitchUserActivity.this,
                                null, String.format(getString(R.string.qjb_join_club_dialog_content),
                                        mClub.societyName),
                                getString(R.string.qjb_register_dialog_yes),
                                getString(R.string.qjb_register_dialog_no), new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        uploadAgreement(mReturn.uid);
                                        joinCommunity(mReturn.uid, mClub.societyId);
                                        onlineModel = new UploadOnlineModel();
                                        Intent intent = new Intent();
                                        onlineModel.setUid(mReturn.uid);
                                        onlineModel.setGender(mReturn.gender);
                                        onlineModel.setBirthday(mReturn.birthday);
                                        onlineModel.setAccountFrom(mReturn.publicAccount);
                                        onlineModel.setFirstclub(mReturn.firstclub);
                                        onlineModel.setIdcard(mReturn.identity);
                                        onlineModel.setWorknumber(mReturn.worknumber);
                                        // Only the last four characters of the entered code are
                                        // kept, e.g. "001234" becomes "1234".
                                        onlineModel.setPublicAccount(publicAccount.substring(publicAccount
                                                        .length
                                                        () -
                                                        4,
                                                publicAccount.length()));

                                        intent.putExtra("onlineModel", onlineModel);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }, null);
                    } else {
                        // 已加入 直接提交结果
                        onlineModel = new UploadOnlineModel();
                        Intent intent = new Intent();
                        onlineModel.setUid(mReturn.uid);
                        onlineModel.setGender(mReturn.gender);
                        onlineModel.setBirthday(mReturn.birthday);
                        onlineModel.setAccountFrom(mReturn.publicAccount);
                        onlineModel.setFirstclub(mReturn.firstclub);
                        onlineModel.setIdcard(mReturn.identity);
                        onlineModel.setWorknumber(mReturn.worknumber);
                        onlineModel.setPublicAccount(publicAccount.substring(publicAccount
                                        .length
                        () - 4, publicAccount.length()));

                        intent.putExtra("onlineModel", onlineModel);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if (mReturn.isSuccessful() && StringUtil.isEmpty(mReturn.uid)) {
                    //没有注册过
                    publicAccountRegister(publicAccount);
                } else {
                    // A failed response returns an offline cache model built from the entered
                    // code.
                    cacheModelScan("", "", publicAccount);
                }
            }
        }.execute();
    }

    /**
     * 按工号查询
     */
    private void CheckWorkNumber(final String worknumber) {
        if (StringUtil.isEmpty(worknumber)) {
            return;
        }

        new UiTask() {

            @Override
            public void onRun() {
                // The work number is sent as prefix + "#" + number, e.g. "AB#EMP001"; without a
                // club neither this nor addclub is sent.
                BasePost basePost = new BasePost();
                if (mClub != null) {
                    basePost.putParam("worknumber", mClub.prefix + "#" + worknumber);
                    basePost.putParam("addclub", mClub.societyId);
                }
                basePost.putParam("donotjoin", "1");


                mReturn = HttpUtils.hcGetbasicuserinformation(basePost);
            }

            @Override
            public void onUiRun() {
                if (mReturn == null) {
                    cacheModelScan("", worknumber, "");

                    return;
                }
                if (mReturn.isSuccessful() && !StringUtil.isEmpty(mReturn.uid)) {
                    //查到UID 判断是否已加入俱乐部

                    // 未加入 提示加入俱乐部
                    if (!CheckUtil.isEmpty(mReturn.ifjoin) && "0".equals(mReturn.ifjoin)) {
                        DialogUtils.showComplexChoiceAgreementDialog(MedicalSwitchUserActivity.this,
                                null, String.format(getString(R.string.qjb_join_club_dialog_content),
                                        mClub.societyName),
                                getString(R.string.qjb_register_dialog_yes),
                                getString(R.string.qjb_register_dialog_no), new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        uploadAgreement(mReturn.uid);
                                        joinCommunity(mReturn.uid, mClub.societyId);
                                        onlineModel = new UploadOnlineModel();
                                        Intent intent = new Intent();
                                        onlineModel.setUid(mReturn.uid);
                                        onlineModel.setGender(mReturn.gender);
                                        onlineModel.setBirthday(mReturn.birthday);
                                        onlineModel.setAccountFrom(mReturn.publicAccount);
                                        onlineModel.setFirstclub(mReturn.firstclub);
                                        // The result keeps the work number as typed, without the
                                        // prefix sent in the request.
                                        onlineModel.setWorknumber(worknumber);
                                        onlineModel.setIdcard(mReturn.identity);
                                        if (!TextUtils.isEmpty(mReturn.identity)) {
                                            onlineModel.setIdcard(mReturn.identity);
                                        }
                                        if (!StringUtil.isEmpty(mReturn.realname)) {
                                            onlineModel.setRealname(mReturn.realname);
                                        }

                                        intent.putExtra("onlineModel", onlineModel);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }, new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        // Declining the join here finishes without a result, so
                                        // the caller gets RESULT_CANCELED, whereas the other two
                                        // lookups stay open.
                                        finish();
                                    }
                                });
                    } else {
                        // 已加入 直接提交结果
                        onlineModel = new UploadOnlineModel();
                        Intent intent = new Intent();
                        onlineModel.setUid(mReturn.uid);
                        onlineModel.setGender(mReturn.gender);
                        onlineModel.setBirthday(mReturn.birthday);
                        onlineModel.setAccountFrom(mReturn.publicAccount);
                        onlineModel.setFirstclub(mReturn.firstclub);
                        onlineModel.setWorknumber(worknumber);
                        onlineModel.setIdcard(mReturn.identity);
                        if (!TextUtils.isEmpty(mReturn.identity)) {
                            onlineModel.setIdcard(mReturn.identity);
                        }
                        if (!StringUtil.isEmpty(mReturn.realname)) {
                            onlineModel.setRealname(mReturn.realname);
                        }


                        intent.putExtra("onlineModel", onlineModel);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if (mReturn.isSuccessful() && StringUtil.isEmpty(mReturn.uid)) {

                    //没有注册过
                    DialogUtils.showComplexChoiceAgreementDialog(MedicalSwitchUserActivity.this,
                            null, String.format(getString(R.string.qjb_register_dialog_content),
                                    worknumber.toUpperCase()),
                            getString(R.string.qjb_register_dialog_yes),
                            getString(R.string.qjb_register_dialog_no), new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    worknumberRegister(worknumber);
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    //根据是否开启公共标识判断是否需要输入公共
                                    if ("1".equals(mClub.publicaccounts)) {
                                        DialogUtils.showComplexCodeDialog(MedicalSwitchUserActivity.this, new
                                                        CodeDialogClickInterface() {
                                                            @Override
                                                            public void onClick(String verificationCode) {
                                                                CheckPublicAccout(verificationCode);
                                                            }
                                                        },
                                                new MyDialogClickInterface() {
                                                    @Override
                                                    public void onClick() {
                                                        SoftKeyboardUtil.hide
                                                                (MedicalSwitchUserActivity.this);
                                                    }
                                                });

                                    } else {
                                        CheckPublicAccout("0000");

                                    }
                                }
                            });
                } else {
                    // A failed response returns the work number in an offline cache model.
                    cacheModelScan("", worknumber, "");
                }

            }
        }.execute();
    }

    /**
     * 按证件号注册新档案
     */
    private void identityRegister(final String idcard) {
        // Without a club nothing is sent, because the request below needs its society, unit and
        // station ids.
        if (StringUtil.isEmpty(idcard) || mClub == null) {
            return;
        }

        // The progress dialog shown here is dismissed at the end of onUiRun on every branch.
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);

        new UiTask() {
            @Override
            public void onRun() {
                BasePost basePost = new BasePost();
                // 证件号
                basePost.putParam("identity", AES.encrypt(idcard, HC1Application.telecarecloud_sk));

                basePost.putParam("gender", Utils.getGenderFromIdcard(idcard));
                basePost.putParam("way", "1");
                basePost.putParam("sfrom", "0");
                basePost.putParam("societyId", mClub.societyId);
                basePost.putParam("unitid", mClub.unitid);
                basePost.putParam("stationid", mClub.stationid);
                // Each register request carries the value from AppencryptUtils.getAppencrypt().
                basePost.putParam("appencrypt", AppencryptUtils.getAppencrypt());
                mPAGReturn = HttpUtils.hcPublicaccountgeneration(basePost);
            }

            @Override
            public void onUiRun() {
                // No response or a failed one both return an offline cache model with the ID card.
                if (mPAGReturn == null) {
                    cacheModelScan(idcard, "", "");
                } else if (mPAGReturn.isSuccessful()) {
                    // The agreement upload starts in the background before the result is set; it
                    // is not awaited.
                    uploadAgreement(mPAGReturn.getUid());
                    Intent intent = new Intent();
                    onlineModel = new UploadOnlineModel();
                    onlineModel.setIdcard(idcard);
                    onlineModel.setUid(mPAGReturn.getUid());
                    onlineModel.setGender(Utils.getGenderFromIdcard(idcard));
                    // A new record made from an ID card is reported with accountFrom "2".
                    onlineModel.setAccountFrom("2");

                    intent.putExtra("onlineModel", onlineModel);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    cacheModelScan(idcard, "", "");
                }
                // Sent after finish(); the handler still processes it and closes the dialog.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();

    }

    /**
     * 按公共代码注册新档案
     */
    private void publicAccountRegister(final String publicAccount) {
        if (StringUtil.isEmpty(publicAccount) || mClub == null) {
            return;
        }

        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);

        new UiTask() {
            @Override
            public void onRun() {
                BasePost basePost = new BasePost();

                // The nickname is the same expanded code as in CheckPublicAccout, but
                // AES-encrypted; both rule branches send way "3".
                if ("1".equals(mClub.rules)) {
                    if (mClub.unitid.length() > 6) {
                        basePost.putParam("nickname", AES.encrypt(mClub.prefix + mClub.unitid
                                .substring(mClub.unitid.length() - 6) +
                                mClub.stationid +
                                publicAccount, HC1Application
                                .telecarecloud_sk));
                    } else {
                        basePost.putParam("nickname", AES.encrypt(mClub.prefix + mClub.unitid +
                                        mClub
                                                .stationid +
                                        publicAccount, HC1Application
                                        .telecarecloud_sk));
                    }
                    basePost.putParam("way", "3");
                } else {
                    if (mClub.societycode.length() > 5) {
                        basePost.putParam("nickname", AES.encrypt(mClub.prefix + mClub.societycode
                                        .substring(mClub.societycode
                                                .length() -
                                                5) + publicAccount,
                                HC1Application
                                        .telecarecloud_sk));
                    } else {
                        basePost.putParam("nickname", AES.encrypt(mClub.prefix + mClub.societycode
                                + publicAccount, HC1Application
                                .telecarecloud_sk));
                    }
                    basePost.putParam("way", "3");
                }

                basePost.putParam("sfrom", "0");
                basePost.putParam("societyId", mClub.societyId);
                basePost.putParam("unitid", mClub.unitid);
                basePost.putParam("stationid", mClub.stationid);
                basePost.putParam("appencrypt", AppencryptUtils.getAppencrypt());
                mPAGReturn = HttpUtils.hcPublicaccountgeneration(basePost);
            }

            @Override
            public void onUiRun() {
                if (mPAGReturn == null) {
                    cacheModelScan("", "", publicAccount);
                } else if (mPAGReturn.isSuccessful()) {
                    Intent intent = new Intent();
                    // Fills the existing onlineModel instead of a new one, and no agreement upload
                    // is made on this path; accountFrom is "1".
                    onlineModel.setUid(mPAGReturn.getUid());
                    // Only the last four characters of the entered code are stored, as in
                    // CheckPublicAccout.
                    onlineModel.setPublicAccount(publicAccount.substring(publicAccount
                                    .length
                            () - 4,
                            publicAccount.length()));
                    onlineModel.setAccountFrom("1");

                    intent.putExtra("onlineModel", onlineModel);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    cacheModelScan("", "", publicAccount);
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * 按工号注册新档案
     */
    private void worknumberRegister(final String worknumber) {
        if (StringUtil.isEmpty(worknumber) || mClub == null) {
            return;
        }
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);

        new UiTask() {
            @Override
            public void onRun() {
                BasePost basePost = new BasePost();

                // The work number is sent as typed, not in the prefix + "#" form used by
                // CheckWorkNumber; way is "4".
                basePost.putParam("worknumber", worknumber);

                basePost.putParam("way", "4");
                basePost.putParam("sfrom", "0");
                basePost.putParam("societyId", mClub.societyId);
                basePost.putParam("unitid", mClub.unitid);
                basePost.putParam("stationid", mClub.stationid);
                basePost.putParam("appencrypt", AppencryptUtils.getAppencrypt());
                mPAGReturn = HttpUtils.hcPublicaccountgeneration(basePost);
            }

            @Override
            public void onUiRun() {
                if (mPAGReturn == null) {
                    cacheModelScan("", worknumber, "");
                } else if (mPAGReturn.isSuccessful()) {

                    // The agreement upload starts in the background and the result is returned
                    // without waiting for it.
                    uploadAgreement(mPAGReturn.getUid());
                    Intent intent = new Intent();
                    // Reuses the current onlineModel instance and reports the new record with
                    // accountFrom "2".
                    onlineModel.setUid(mPAGReturn.getUid());
                    onlineModel.setWorknumber(worknumber);
                    onlineModel.setAccountFrom("2");

                    intent.putExtra("onlineModel", onlineModel);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    cacheModelScan("", worknumber, "");
                }
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    /**
     * The parameter shadows the realname field; callers pass either the field or an empty string.
     */
    private void hcAdvancedsearch(final String realname) {
        mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                BasePost basePost = new BasePost();
                // The search code is the name, empty for the first load; mClub is read without a
                // null check here.
                basePost.putParam("searchCode", realname);
                basePost.putParam("page", "" + mPage);
                basePost.putParam("count", "" + mCount);
                basePost.putParam("addclub", mClub.societyId);
                basePost.putParam("stationid", mClub.stationid);
                basePost.putParam("unitid", mClub.unitid);
                basePost.putParam("societyId", mClub.societyId);

                searchReturn = HttpUtils.hcAdvancedsearch(basePost);
            }

            @Override
            public void onUiRun() {
                // Both pull indicators are stopped on every outcome so the list never stays in a
                // loading state.
                listData.stopRefresh();
                listData.stopLoadMore();
                // No response shows the connection-error toast and closes the dialog; the list is
                // left unchanged.
                if (searchReturn == null) {
                    mHandler.sendEmptyMessage(CONNECTION_ERROR);
                    mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }
                if (searchReturn.isSuccessful()) {
                    // Page 1 replaces the list; later pages append to it.
                    if (mPage == 1) {
                        userLists.clear();
                    }
                    userLists.addAll(searchReturn.getUserList());
                    // The adapter gets the merged list, with the flag true only when a name was
                    // searched.
                    if (!CheckUtil.isEmpty(userLists)) {
                        if (!StringUtil.isEmpty(realname)) {
                            adapter.reflash(userLists, true);
                        } else {
                            adapter.reflash(userLists, false);
                        }

                    }

                    // Only a non-empty page advances the counter: page 1 with 10 users sets mPage
                    // to 2; if page 2 then returns none, mPage stays 2 and the next load-more asks
                    // for page 2 again.
                    if (!CheckUtil.isEmpty(searchReturn.getUserList())) {
                        mPage++;
                    }
                    // Sent after the list update so the empty text reflects the merged list.
                    mHandler.sendEmptyMessage(SET_VIEW);
                } else {
                    //展示错误信息
                    Message msg = new Message();
                    // The server's error code is mapped to a display message and shown as a toast.
                    msg.obj = searchReturn == null ? ErrorMessageUtils.getErrorMessage(MedicalSwitchUserActivity.this,
                            "-1") : ErrorMessageUtils
                            .getErrorMessage
                                    (MedicalSwitchUserActivity
                                            .this, searchReturn
                                    .getCode
                                            ());
                    msg.what = SHOW_TOAST_MESSAGE;
                    mHandler.sendMessage(msg);
                }
                // Closes the dialog opened at the start of the search on the success and error
                // paths.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }



    /**
     * Row view cache stored as the convert view's tag so findViewById runs once per row view.
     */
    private class HolderView {
        private CircleImageView ciAvatar;
        private TextView tvName;
        private TextView tvIDCard;
        private TextView tvBirthday;
        private TextView tvBednumber;
        private View viewLastDivider;
    }

    /**
     * Holds its own copy of the rows; the activity's list only shows here after reflash.
     */
    private class MedicalSwitchUserAdapter extends BaseAdapter {
        private List<UserList> mList = new ArrayList<>();
        private Context mContext;
        private boolean showBirth = false;

        /**
         * Copies the given list instead of keeping the reference.
         */
        private MedicalSwitchUserAdapter(Context context, List<UserList> lists) {
            mContext = context;
            mList.clear();
            mList.addAll(lists);
        }

        /**
         * Replaces the copy with the given list, stores the flag and redraws.
         */
        private void reflash(List<UserList> lists, boolean isShowBirth) {
            showBirth = isShowBirth;
            mList.clear();
            mList.addAll(lists);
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder;
            // A new row layout is inflated only when no view is recycled; otherwise the cached
            // holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_search, null);
                holder = new HolderView();
                holder.ciAvatar = (CircleImageView) convertView.findViewById(R.id.ciAvatar);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvBirthday = (TextView) convertView.findViewById(R.id.tvBirthday);
                holder.tvIDCard = (TextView) convertView.findViewById(R.id.tvIDCard);
                holder.tvBednumber = (TextView) convertView.findViewById(R.id.tv_bednumber);
                holder.viewLastDivider = convertView.findViewById(R.id.viewLastDivider);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }

            if (!CheckUtil.isEmpty(mList)) {
                UserList bean = mList.get(position);
                // The avatar URL is BASE_URL plus the user's avatar path, with placeholder options
                // chosen by the user's gender.
                ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mList.get(position).getAvatar(),
                        holder.ciAvatar, ImageLoadOptions.getOptionsAvatar(bean.getGender()));
                // Falls back to the account when no real name is set.
                if (!StringUtil.isEmpty(mList.get(position).getRealname())) {
                    holder.tvName.setText(mList.get(position).getRealname());
                } else {
                    holder.tvName.setText(mList.get(position).getAccount());
                }
                //身份证优先
                if (StringUtil.isEmpty(bean.getIdentity()) && StringUtil.isEmpty(bean.getWorknumber())) {
                    holder.tvIDCard.setVisibility(View.GONE);
                } else if (!StringUtil.isEmpty(bean.getIdentity())) {
                    // Shows the first two and last two characters, e.g. "A123456789" becomes
                    // "A1******89", then upper-cased.
                    String identity = bean.getIdentity().substring(0, 2) + "******" + bean.getIdentity().substring
                            (bean.getIdentity()
                                    .length() - 2, bean.getIdentity().length());
                    holder.tvIDCard.setVisibility(View.VISIBLE);
                    holder.tvIDCard.setText(identity.toUpperCase());
                } else {
                    holder.tvIDCard.setVisibility(View.VISIBLE);
                    holder.tvIDCard.setText(bean.getWorknumber().toUpperCase());
                }

                if (!StringUtil.isEmpty(mList.get(position).getBirthday())) {
                    holder.tvBirthday.setVisibility(View.VISIBLE);
                    // The birthday's first four characters are read as a year and 1912 subtracted:
                    // "1900-01-01" gives -12 and is shown raw, while "1950-05-01" gives 38 and is
                    // formatted by DateUtil.parseDate2Mg.
                    int currentYear = Integer.valueOf(bean.getBirthday().substring(0, 4).trim()) - 1912;
                    if (currentYear < 0) {
                        holder.tvBirthday.setText(bean.getBirthday());
                    } else {
                        holder.tvBirthday.setText(DateUtil.parseDate2Mg(mList.get(position).getBirthday()));
                    }
                } else {
                    holder.tvBirthday.setVisibility(View.GONE);
                }
                //床号
                if (!StringUtil.isEmpty(bean.getBednumber())) {
                    holder.tvBednumber.setVisibility(View.VISIBLE);
                    holder.tvBednumber.setText(bean.getBednumber());
                } else {
                    holder.tvBednumber.setVisibility(View.GONE);
                }

                // The divider is hidden on the last row only.
                if (position == getCount() - 1) {
                    holder.viewLastDivider.setVisibility(View.GONE);
                } else {
                    holder.viewLastDivider.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }

    /**
     * 在后台上传用户协议版本
     */
    private void uploadAgreement(final String uid) {
        // Fire-and-forget: the response is not read and no caller waits for this task.
        new SingleTask() {
            @Override
            public void onRun() {
                UploadUserAgreementVersionPost post = new UploadUserAgreementVersionPost(uid, "");
                HttpUtils.hcUploaduseragreementversion(post);
            }

        }.execute();
    }

    /**
     * 在后台加入俱乐部
     */
    private void joinCommunity(final String uid, final String societyId) {
        // Fire-and-forget join for the given uid and society; the response is not read.
        new SingleTask() {
            @Override
            public void onRun() {
                BasePost basePost = new BasePost();
                basePost.putParam("uid", uid);
                basePost.putParam("societyId", societyId);
                HttpUtils.hcJoincommunity(basePost);
            }
        }.execute();
    }

    /**
     * 生成离线缓存数据并返回给上个页面
     */
    private void cacheModelScan(String idcard, String worknumber, String publicAccount) {
        // Each caller passes one non-empty value among idcard, worknumber and publicAccount; mode
        // is always "0".
        final UploadOfflineCacheModel uploadOfflineCacheModel = new UploadOfflineCacheModel();
        uploadOfflineCacheModel.setMode("0");
        uploadOfflineCacheModel.setIdcard(idcard);
        uploadOfflineCacheModel.setWorknumber(worknumber);
        String code = "";
        // The public-account code is expanded with the same club rule as CheckPublicAccout but
        // left unencrypted, e.g. "1234" with rules "1" gives prefix + last six of unitid +
        // stationid + "1234"; without a code it stays empty.
        if (!StringUtil.isEmpty(publicAccount)) {
            if ("1".equals(mClub.rules)) {
                if (mClub.unitid.length() > 6) {
                    code = mClub.prefix + mClub.unitid.substring(mClub
                            .unitid.length() - 6) + mClub.stationid + publicAccount;
                } else {
                    code = mClub.prefix + mClub.unitid + mClub
                            .stationid + publicAccount;
                }
            } else {
                if (mClub.societycode.length() > 5) {
                    code = mClub.prefix + mClub.societycode
                            .substring(mClub.societycode
                                    .length() - 5) + publicAccount;
                } else {
                    code = mClub.prefix + mClub.societycode + publicAccount;
                }
            }
        }
        if (!StringUtil.isEmpty(idcard)) {
            // Gender is set only when an ID card is given, derived from it.
            uploadOfflineCacheModel.setGender(Utils.getGenderFromIdcard(idcard));
        }
        uploadOfflineCacheModel.setPublicAccount(code);

        // The caller receives a "cachemodel" extra instead of "onlineModel" and the screen closes.
        Intent intent = new Intent();
        intent.putExtra("cachemodel", uploadOfflineCacheModel);
        setResult(RESULT_OK, intent);
        finish();

    }


    @Override
    public void onBackPressed() {
        // Delegates unchanged; leaving this way sets no result.
        super.onBackPressed();
    }

    /**
     * 接收上个页面返回值
     *
     * @param requestCode        请求码
     * @param resultCode         结果码
     * @param data               数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan leaves this screen open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CHANGE_USER:
                // Forwards whatever the scanner returned under the same keys; either extra may be
                // null, and the screen only finishes when at least one is present.
                UploadOnlineModel onlineModel = (UploadOnlineModel) data.getSerializableExtra("onlineModel");
                UploadOfflineCacheModel uploadOfflineCacheModel = (UploadOfflineCacheModel) data
                        .getSerializableExtra("cachemodel");
                if (onlineModel != null || uploadOfflineCacheModel != null) {
                    Intent intent = new Intent();
                    intent.putExtra("onlineModel", onlineModel);
                    intent.putExtra("cachemodel", uploadOfflineCacheModel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Callback for the code-entry dialog, receiving the code the user typed.
     */
    public interface CodeDialogClickInterface {
        void onClick(String verificationCode);
    }
}
