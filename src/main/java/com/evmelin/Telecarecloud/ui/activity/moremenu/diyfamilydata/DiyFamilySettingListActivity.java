/*
 * Shows the user's family circles as an expandable list, one group per family and one row per
 * member, and opens DiyFamilyDataActivity for a tapped member. Every onResume calls
 * getFamilySettingList. Its onRun asks the server for the current user's circles. Its onUiRun
 * falls back to locally stored circles on a null reply, stores a non-empty successful reply
 * locally, and drops members whose isjoin is "0". It then hands the result to the adapter and,
 * when the screen was opened with a main_familyId extra, expands and scrolls to that family.
 * myHandler runs all progress-dialog and toast work, so mProgressDialog is only touched from its
 * handleMessage.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.diyfamilydata;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FamilySettingListService;
import com.evmelin.Telecarecloud.model.Familycircles;
import com.evmelin.Telecarecloud.model.familySettingList;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.CaringhomepageReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.view.PinnedHeaderExpandableListView;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

public class DiyFamilySettingListActivity extends BaseActivity {

    /**
     * Request type for getFamilySettingList; with it, onUiRun expands and selects the group whose
     * family ID equals mMainFamilyId.
     */
    private final static int GET_DATA_FROM_MAIN = 203;// 从主页进入
    private final static int GET_DATA_NORMAL = 201;// 正常流程
    /**
     * Message codes for myHandler's switch; any other what value falls through without effect.
     */
    private final static int SHOW_PROGRESS_DIALOG = 1;// 显示进度框
    private final static int DISMISS_PROGRESS_DIALOG = 2;// 结束进度框
    private final static int CONNECTION_ERROR = 4;// 连线失败

    @BindView(R.id.tvTips)
    TextView tvTips;

    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    @BindView(R.id.plFamilyList)
    PinnedHeaderExpandableListView plFamilyListView;
    @BindView(R.id.llData)
    LinearLayout llData;
    /**
     * Current progress dialog; a SHOW message replaces it, while a DISMISS message only dismisses
     * it and keeps the reference.
     */
    private Dialog mProgressDialog;

    /**
     * Holds its own copy of the circles, so changes to mList reach the screen only through
     * refreshData.
     */
    private DiyFamilySettingListAdapter adapter;
    /**
     * Server reply written by onRun and read by onUiRun; null when HttpUtils.hcCaringhomepage
     * returned null.
     */
    private CaringhomepageReturn mCaringhomepageReturn;
    /**
     * Filtered circles in the same order as the adapter's copy, so the child-click listener can
     * index this list with the positions the list view reports.
     */
    private List<Familycircles> mList = new ArrayList<Familycircles>();

    /**
     * Circles before filtering, taken from local storage or from the server; a reply that is not
     * successful leaves the previous load's contents here.
     */
    private List<Familycircles> list = new ArrayList<Familycircles>();

    private String mMainFamilyId;// 從我的全部家族主頁進入時 用於匹配需要展開的家族id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up the four @BindView ids in
        // it; init then uses the bound views.
        setContentView(R.layout.activity_family_setting_list);
        ButterKnife.bind(this);

        init();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is fetched again every time the screen returns to the foreground; a non-empty
        // main_familyId selects the expanding variant.
        if (!StringUtil.isEmpty(mMainFamilyId)) {
            getFamilySettingList(GET_DATA_FROM_MAIN);
        } else {
            getFamilySettingList(GET_DATA_NORMAL);
        }

    }

    private void init() {
        setTitle(R.string.diy_family_title);

        tvTips.setText(getResources().getString(R.string.diy_family_setting_tip));
        tvTips.setGravity(Gravity.LEFT);

        if (getIntent() != null) {
            mMainFamilyId = getIntent().getStringExtra("main_familyId");
        }

        // mList is still empty here, so the adapter starts with no groups until the first
        // refreshData.
        adapter = new DiyFamilySettingListAdapter(DiyFamilySettingListActivity.this, plFamilyListView, mList);
        plFamilyListView.setAdapter(adapter);

    }

    private void initListener() {
        // Group and child positions match mList after refreshData. The tapped member is sent as
        // its own extra, and its whole group is sent as JSON. Returning true marks the click as
        // handled.
        plFamilyListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                Intent intent = new Intent(DiyFamilySettingListActivity.this, DiyFamilyDataActivity.class);
                List<familySettingList> familyMemberBeanList = mList.get(groupPosition).getFamilyList();
                intent.putExtra("familyId", mList.get(groupPosition).getFamilyID());
                intent.putExtra("familyMemberBean", familyMemberBeanList.get(childPosition));
                intent.putExtra("familyListStr", JsonUtil.list2Json(familyMemberBeanList));
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * Shows the progress dialog first. onRun performs the request and onUiRun applies the result
     * to the views, reading the mCaringhomepageReturn that onRun set. type only decides whether a
     * family is expanded afterwards.
     */
    private void getFamilySettingList(final int type) {
        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {

                BasePost mBasePost = new BasePost();
                mBasePost.putParam("uid", User.getInstance().getUid());

                mCaringhomepageReturn = HttpUtils.hcCaringhomepage(mBasePost);

            }

            @Override
            public void onUiRun() {

                // A null reply replaces list with the locally stored circles; a reply that is not
                // successful skips both branches and keeps list unchanged.
                if (mCaringhomepageReturn == null) {
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    list = FamilySettingListService.loadData();
                } else if (mCaringhomepageReturn.isSuccessful()) {

                    // On success with no familycircles, list ends up empty and insertData is not
                    // called.
                    list.clear();
                    if (!CheckUtil.isEmpty(mCaringhomepageReturn.getFamilycircles())) {
                        FamilySettingListService.insertData(mCaringhomepageReturn);
                        list.addAll(mCaringhomepageReturn.getFamilycircles());
                    }

                }

                // Filtering rewrites each Familycircles' member list in place, so list and mList
                // share the same filtered objects. Example: a circle with members whose isjoin is
                // "1", "0", "2" keeps the first and third.
                mList.clear();
                //只返回加入狀態或家族入邀狀態的數據，不顯示未處理的數據
                for (int i = 0, len = list.size(); i < len; i++) {
                    Familycircles familycircles = list.get(i);
                    List<familySettingList> familyList = familycircles.getFamilyList();
                    List<familySettingList> newList = new ArrayList<>();
                    for (int j = 0, length = familyList.size(); j < length; j++) {
                        familySettingList familySettingList = familyList.get(j);
                        // Only the exact string "0" is dropped; a null isjoin is kept.
                        if (!"0".equals(familySettingList.getIsjoin())) {
                            newList.add(familySettingList);
                        }
                    }
                    familycircles.setFamilyList(newList);
                    mList.add(familycircles);
                }

                if (!CheckUtil.isEmpty(mList)) {

                    llEmpty.setVisibility(View.GONE);
                    llData.setVisibility(View.VISIBLE);
                    adapter.refreshData(mList);
                    // mMainFamilyId is non-empty here because onResume picks this type only then.
                    // Only the first matching family is expanded, if collapsed, and selected; with
                    // no match the list stays as it is.
                    if (type == GET_DATA_FROM_MAIN) {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mMainFamilyId.equals(mList.get(i).getFamilyID())) {
                                if (!plFamilyListView.isGroupExpanded(i)) {
                                    plFamilyListView.expandGroup(i);
                                }
                                plFamilyListView.setSelectedGroup(i);
                                break;
                            }
                        }
                        myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    }
                } else {

                    llEmpty.setVisibility(View.VISIBLE);
                    llData.setVisibility(View.GONE);
                    // The connection toast appears only when nothing is shown and the device
                    // reports no network.
                    if (!Utils.isNetWorkConnect(DiyFamilySettingListActivity.this)) {
                        myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    }
                }

                // Sent on every path; if an earlier DISMISS already closed the dialog, the
                // isShowing check turns this one into a no-op.
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);

            }
        }.execute();
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, so messages
     * sent from onRun or onUiRun are handled there.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:// 显示进度

                    try {
                        // 窗口判断
                        if (isFinishing()) {
                            return;
                        }
                        // Any dialog still showing is dismissed before a new one is created, so at
                        // most one is visible.
                        if (null != mProgressDialog) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        // getFamilySettingList sends empty messages, so msg.obj is null and null
                        // is passed as the dialog text.
                        mProgressDialog = Utils.getProgressDialog(DiyFamilySettingListActivity.this, (String) msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case DISMISS_PROGRESS_DIALOG:// 销毁进度
                    try {
                        if (null != mProgressDialog && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case CONNECTION_ERROR:
                    Utils.showToast(DiyFamilySettingListActivity.this, getString(R.string.connection_error));
                    break;
            }
        }
    };

}
