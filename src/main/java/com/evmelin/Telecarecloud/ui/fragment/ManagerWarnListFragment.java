/*
 * Shows a paged, pull-to-refresh list of abnormal member data for the current user and society,
 * with an edit mode that marks chosen entries read or deletes them. onResume and pull-to-refresh
 * reset page to 1 and call getDataList, while load more advances page first. getDataList posts the
 * request in a UiTask whose onUiRun replaces or appends rows and steps page back on failure.
 * isLoading allows one list request at a time, and reloadPending lets a refresh, delete or read
 * arriving mid-load restart from page 1 once that load ends. delete and read send the same
 * request, differing only in its type parameter.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleMemberAbnormalDataListReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.adapter.ManagerWarnListAdapter;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.ArrayList;
import java.util.List;

public class ManagerWarnListFragment extends Fragment implements View.OnClickListener {

    /**
     * Message codes for myHandler: 101 shows a loading dialog whose text is msg.obj, 102 dismisses
     * it.
     */
    private static final int DISMISS_PROGRESS_DIALOG = 102;
    private static final int SHOW_PROGRESS_DIALOG = 101;

    private final String TAG = ManagerWarnListFragment.class.getSimpleName();

    private View rootView;

    // -定义变量
    private ImageView imgBack;
    private TextView tvTitle;
    private XListView listView;
    private LinearLayout emptyLayout;
    private Dialog mProgressDialog;
    private Dialog mProgressDialogLoading;
    /**
     * Backing rows shared with the adapter: cleared on refresh, appended to on load more, each
     * time followed by notifyDataSetChanged.
     */
    private List<ModuleMemberAbnormalDataListReturn.DataListDTO> list;
    private ManagerWarnListAdapter adapter;
    private TextView tvChooseAll, tvEdit, tvDelete, tvRead;
    private RelativeLayout contentLayout;
    private LinearLayout llButton;

    /**
     * Replies written in a UiTask's onRun and read in its onUiRun; each request nulls its field
     * first, so a failed call is seen as null.
     */
    private BaseReturn mBaseReturn;
    private ModuleMemberAbnormalDataListReturn moduleMemberAbnormalDataListReturn;
    /**
     * The 1-based page last requested; load more advances it before the request and a failed load
     * steps it back, e.g. 2 becomes 3, then 2 again on error.
     */
    private int page = 1;         // -页码
    private final int limit = 10; // -每页显示的条数
    /**
     * True when the next result should replace the list rather than be appended to it.
     */
    private boolean isRefresh = false;
    /**
     * isLoading blocks a second list request while one is running; reloadPending records that a
     * page 1 reload was asked for meanwhile.
     */
    private boolean isLoading = false;
    private boolean reloadPending = false;
    private boolean isEdit = false;
    /**
     * When true, edit actions send ifallchoose 1 with the rows left unselected instead of the
     * selected ones.
     */
    private boolean mIfAllChoosel = false;

    // -显示/隐藏加载框
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    // No dialog is shown over an activity that is finishing.
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    // Any dialog already up is dismissed and dropped first, so this handler keeps
                    // at most one loading dialog; errors from dialog calls are only logged.
                    try {
                        if (mProgressDialogLoading != null) {
                            if (mProgressDialogLoading.isShowing()) {
                                mProgressDialogLoading.dismiss();
                            }
                            mProgressDialogLoading = null;
                        }
                        mProgressDialogLoading = Utils.getProgressDialog(getActivity(), (String) msg.obj);
                        mProgressDialogLoading.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (mProgressDialogLoading != null && mProgressDialogLoading.isShowing()) {
                            mProgressDialogLoading.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A previous root view is detached from its parent before a new one is inflated, so it is
        // not left inside an old container.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }

        rootView = inflater.inflate(R.layout.layout_manager_list_fragment, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, replacing whatever was listed.
        isRefresh = true;
        page = 1;
        getDataList();
    }

    /**
     * Binds the views, hands the shared list to the adapter, sets up the refresh and load-more
     * listener, creates the refreshing dialog and registers this fragment for the five controls'
     * clicks.
     */
    private void init(View rootView) {
        // -初始化控件
        imgBack = (ImageView) rootView.findViewById(R.id.ib_back);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        listView = (XListView) rootView.findViewById(R.id.warn_list);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        tvChooseAll = (TextView) rootView.findViewById(R.id.tvChooseAll);
        tvEdit = (TextView) rootView.findViewById(R.id.tvEdit);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        llButton = (LinearLayout) rootView.findViewById(R.id.llButton);
        tvDelete = (TextView) rootView.findViewById(R.id.tvDelete);
        tvRead = (TextView) rootView.findViewById(R.id.tvRead);
        tvTitle.setText(getString(R.string.manager_remind));
        tvEdit.setText(getString(R.string.edit));

        // -设置adapter
        list = new ArrayList<>();
        adapter = new ManagerWarnListAdapter(getActivity(), list);
        listView.setAdapter(adapter);

        listView.setPullRefreshEnable(true);    // 设置下拉刷新
        listView.setPullLoadEnable(true);     // 设置加载更多
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Without a network, refresh shows the empty layout and ends the spinner instead
                // of requesting.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    listView.stopRefresh();
                    Utils.showToast(getActivity(), getString(R.string.no_net_warn));
                    return;
                }

                // 请求数据
                if (isLoading) {
                    // A load is running: the spinner ends now and that load's onUiRun discards its
                    // result and reloads page 1.
                    listView.stopRefresh();
                    reloadPending = true;
                    return;
                }
                isRefresh = true;
                page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore() {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    Utils.showToast(getActivity(), getString(R.string.no_net_warn));
                    return;
                }
                // Load more during a running load is dropped; page is untouched because it is only
                // advanced below.
                if (isLoading) {
                    listView.stopLoadMore();
                    return;
                }
                isRefresh = false;
                // Advanced before requesting; getDataList steps page back if the request fails or
                // returns nothing.
                page++;

                getDataList();
            }
        });

        // -进度条
        mProgressDialog = Utils.getProgressDialog(getActivity(), getString(R.string.module_refreshing));

        imgBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvChooseAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvRead.setOnClickListener(this);
    }

    // -点击事件
    @Override
    public void onClick(View v) {
        // Fast repeated taps are ignored for every control.
        if (ClickUtils.isFastDoubleClick())
            return;

        switch (v.getId()) {
            case R.id.ib_back:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                break;
            case R.id.tvChooseAll:
                // Select-all is toggled using the adapter's flag and whether every row is in fact
                // chosen; pull refresh is turned off only when select-all is set from the unset
                // state, and back on when it is cleared while every row is chosen.
                if (adapter.getIfAllChoose()) {
                    if (adapter.isActualAllChoose()) {
                        mIfAllChoosel = false;
                        adapter.setIfAllChoose(false);
                        listView.setPullRefreshEnable(true);    // 设置下拉刷新
                    } else {
                        mIfAllChoosel = true;
                        adapter.setIfAllChoose(true);
                    }
                } else {
                    if (adapter.isActualAllChoose()) {
                        mIfAllChoosel = false;
                        adapter.setIfAllChoose(false);
                    } else {
                        mIfAllChoosel = true;
                        adapter.setIfAllChoose(true);
                        listView.setPullRefreshEnable(false);    // 禁止下拉刷新
                    }
                }
                break;
            case R.id.tvEdit:
                // Edit mode can only be entered while the list has rows; each toggle clears the
                // select-all flag and passes the new state to the adapter.
                if (adapter != null && adapter.getCount() > 0) {
                    if (isEdit) {
                        resetEdit();
                    } else {
                        isEdit = true;
                        tvEdit.setText(getString(R.string.dialog_cancle));
                        llButton.setVisibility(View.VISIBLE);
                        imgBack.setVisibility(View.GONE);
                        tvChooseAll.setVisibility(View.VISIBLE);
                    }

                    mIfAllChoosel = false;
                    adapter.setEditStauts(isEdit);
                }
                break;
            case R.id.tvDelete:     // -删除
                if (!Utils.getNetWorkStatus(getActivity())) {
                    Utils.showToast(getActivity(), getString(R.string.connection_error));
                    return;
                }

                // An action needs at least one selected row or select-all set.
                if (adapter.getSelectedCount() == 0 && !adapter.getIfAllChoose()) {
                    Utils.showToast(getActivity(), getString(R.string.messsge_please_choice));
                    return;
                }

                // Delete asks for confirmation first; delete() runs from the dialog's click
                // callback.
                DialogUtils.showComplexChoiceDialog(getActivity(), null, getString(R.string.delete_chat_data_warn),
                        getString(R.string.dialog_ok), getString(R.string.dialog_cancle), new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                delete();
                            }
                        });

                break;
            case R.id.tvRead:       // -已读
                if (!Utils.getNetWorkStatus(getActivity())) {
                    Utils.showToast(getActivity(), getString(R.string.connection_error));
                    return;
                }

                if (adapter.getSelectedCount() == 0 && !adapter.getIfAllChoose()) {
                    Utils.showToast(getActivity(), getString(R.string.messsge_please_choice));
                    return;
                }

                // Marking read runs at once, with no confirmation step.
                read();
                break;
        }
    }

    /**
     * Leaves edit mode: restores the edit label, back button and pull refresh, hides the button
     * row and select-all, and clears the adapter's edit state.
     */
    private void resetEdit() {
        isEdit = false;
        tvEdit.setText(getString(R.string.edit));
        llButton.setVisibility(View.GONE);
        imgBack.setVisibility(View.VISIBLE);
        tvChooseAll.setVisibility(View.GONE);
        listView.setPullRefreshEnable(true);    // 设置下拉刷新
        mIfAllChoosel = false;
        adapter.setEditStauts(false);
    }

    /**
     * Sends the selection to hcDeleteAbnormalMemberMessages with type 0; on success page 1 is
     * reloaded, then edit mode is left.
     */
    private void delete() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Utils.showToast(getActivity(), getString(R.string.no_net_warn));
            return;
        }

        mBaseReturn = null;
        new UiTask() {

            @Override
            public void onRun() {
                try {
                    BasePost mBasePost = new BasePost();
                    // -参数化

                    mBasePost.putParam("uid", User.getInstance().getUid());
                    // With select-all, diaryIds and typeIs carry the rows left unselected;
                    // otherwise they carry the selected ones.
                    mBasePost.putParam("ifallchoose", mIfAllChoosel ? "1" : "0");
                    mBasePost.putParam("diaryIds", mIfAllChoosel ? adapter.getUnselected() : adapter.getSelected());
                    mBasePost.putParam("typeIs", mIfAllChoosel ? adapter.getUnselectedTypeId() : adapter.getSelectedTypeId());
                    mBasePost.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
                    mBasePost.putParam("type", "0");

                    // handleError is given the reply; any exception here leaves mBaseReturn null.
                    mBaseReturn = HttpUtils.hcDeleteAbnormalMemberMessages(mBasePost);
                    ErrorMessageUtils.handleError(mBaseReturn);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // A null reply leaves edit mode and the selection as they are.
                if (mBaseReturn == null) {
                    return;
                }
                if (mBaseReturn.isSuccessful()) {
                    // If a list load is still running, getDataList below returns at once, so
                    // reloadPending makes that load's result be dropped and page 1 fetched after
                    // it.
                    if (isLoading) {
                        listView.stopRefresh();
                        reloadPending = true;
                    }
                    isRefresh = true;
                    page = 1;
                    getDataList();
                }

                // Edit mode is left after any reply, successful or not.
                resetEdit();
            }
        }.execute();
    }

    /**
     * Same request as delete() but with type 1, and the same handling of the reply.
     */
    private void read() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Utils.showToast(getActivity(), getString(R.string.no_net_warn));
            return;
        }

        mBaseReturn = null;
        new UiTask() {

            @Override
            public void onRun() {
                try {
                    BasePost mBasePost = new BasePost();
                    // -参数化

                    mBasePost.putParam("uid", User.getInstance().getUid());
                    mBasePost.putParam("ifallchoose", mIfAllChoosel ? "1" : "0");
                    mBasePost.putParam("diaryIds", mIfAllChoosel ? adapter.getUnselected() : adapter.getSelected());
                    mBasePost.putParam("typeIs", mIfAllChoosel ? adapter.getUnselectedTypeId() : adapter.getSelectedTypeId());
                    mBasePost.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
                    mBasePost.putParam("type", "1");

                    mBaseReturn = HttpUtils.hcDeleteAbnormalMemberMessages(mBasePost);
                    ErrorMessageUtils.handleError(mBaseReturn);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                if (mBaseReturn == null) {
                    return;
                }
                if (mBaseReturn.isSuccessful()) {
                    if (isLoading) {
                        listView.stopRefresh();
                        reloadPending = true;
                    }
                    isRefresh = true;
                    page = 1;
                    getDataList();
                }

                resetEdit();
            }
        }.execute();
    }

    /**
     * Requests page number page with limit rows and applies it in onUiRun, replacing the list when
     * isRefresh is true and appending otherwise.
     */
    private void getDataList() {
        // No network: the empty layout is shown and isLoading stays unset, so later calls can
        // still run.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            Utils.showToast(getActivity(), getString(R.string.no_net_warn));
            return;
        }

        // Only one list request runs at a time; other callers rely on reloadPending instead.
        if (isLoading)
            return;
        isLoading = true;
        // The dialog is shown with its image animated; a missing animation resource is only
        // printed.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            ImageView img = (ImageView) mProgressDialog.findViewById(R.id.load_image);
            try {
                img.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.loading_animation));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        new UiTask() {

            @Override
            public void onRun() {
                // Cleared first so an exception below leaves null, which onUiRun treats as
                // failure.
                moduleMemberAbnormalDataListReturn = null;
                try {
                    BasePost post = new BasePost();

                    // -参数化
                    post.putParam("uid", User.getInstance().getUid());
                    post.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
                    post.putParam("page", String.valueOf(page));
                    post.putParam("count", String.valueOf(limit));
                    post.putParam("language", Utils.getLanguage());
                    post.putParam("language_new", Utils.getNewLanguage());
                    moduleMemberAbnormalDataListReturn = HttpUtils.hcGetModuleMemberAbnormalDataList(post);

                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // isLoading is cleared before anything else so the reload below can start.
                isLoading = false;
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // A reload was asked for during this load: its result is discarded and page 1
                // fetched instead.
                if (reloadPending) {
                    reloadPending = false;
                    listView.stopLoadMore();
                    isRefresh = true;
                    page = 1;
                    getDataList();
                    return;
                }
                // No reply: a refresh swaps to the empty layout, a load more undoes its page
                // increment.
                if (moduleMemberAbnormalDataListReturn == null) {
                    if (isRefresh) {
                        listView.stopRefresh();
                        if (emptyLayout.getVisibility() == View.GONE && contentLayout.getVisibility() == View.VISIBLE) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        listView.stopLoadMore();
                        page = page - 1;
                    }
                    return;
                }

                // A refresh with zero rows empties the list and selection and shows the empty
                // layout; the visibility checks let this early path run only while content is
                // showing, otherwise the general path below reaches the same list state.
                if (moduleMemberAbnormalDataListReturn.isSuccessful()) {
                    // 请求成功
                    if (moduleMemberAbnormalDataListReturn.getDataList().size() == 0 && isRefresh
                            && emptyLayout.getVisibility() == View.GONE && contentLayout.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                        listView.stopRefresh();
                        list.clear();
                        adapter.clearChoose();
                        adapter.notifyDataSetChanged();
                        return;
                    } else if (moduleMemberAbnormalDataListReturn.getDataList().size() < limit && moduleMemberAbnormalDataListReturn.getDataList().size() == 0 && !isRefresh) {
                        page = page - 1;
                    }

                    // Refresh replaces the rows and resets the selection; load more appends.
                    if (isRefresh) {
                        listView.stopRefresh();
                        list.clear();
                        adapter.clearChoose();
                    } else {
                        listView.stopLoadMore();
                    }
                    list.addAll(moduleMemberAbnormalDataListReturn.getDataList());
                    // The adapter gets the count of rows just appended to list.
                    adapter.addChoose(moduleMemberAbnormalDataListReturn.getDataList().size());
                    adapter.notifyDataSetChanged();

                    // Empty and content layouts are switched by the final row count.
                    if (list.size() == 0) {
                        if (emptyLayout.getVisibility() == View.GONE && contentLayout.getVisibility() == View.VISIBLE) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (emptyLayout.getVisibility() == View.VISIBLE && contentLayout.getVisibility() == View.GONE) {
                            emptyLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An unsuccessful reply is handled like a missing one.
                    if (isRefresh) {
                        listView.stopRefresh();
                        if (emptyLayout.getVisibility() == View.GONE && contentLayout.getVisibility() == View.VISIBLE) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        listView.stopLoadMore();
                        page = page - 1;
                    }
                }
            }
        }.execute();
    }
}
