/*
 * Lets the user look up people by real name or by birthday, page through the results in a
 * pull-to-refresh list, and hand the tapped person back to the calling screen as an
 * UploadOnlineModel under the extra "onlineModel". A button click validates the input, records the
 * query in realname or birthday plus type, resets mPage, and calls hcAdvancedsearch. That method
 * builds the request in a UiTask's onRun and applies the result in onUiRun. Refresh and load-more
 * replay the stored query using the shared mPage and userLists state. Dialog, toast and empty/list
 * visibility changes are all posted as messages to myHandler.
 */
package com.evmelin.Telecarecloud.ui.activity.setting.scan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.AdvancedsearchReturn;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.UploadOnlineModel;
import com.evmelin.Telecarecloud.okhttp.model.UserList;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.user.SearchDayDatePickerPopWindow;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateUtil;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The caller receives RESULT_OK with the "onlineModel" extra when a row is tapped. The society,
 * unit and station ids come from the starting intent and are sent with every request.
 */
public class ExchangeSearchActivity extends BaseActivity implements View.OnClickListener {

    private HWEditText etName;
    private TextView tvNameSearch;
    private TextView tvBirth;
    private TextView tvBirthSearch;
    private TextView tvEmpty;
    private XListView listData;

    /**
     * realname and birthday keep the last valid query, so refresh and load-more can repeat it
     * without reading the input fields again.
     */
    private String realname;
    private String birthday;
    private String societyId;
    private String unitid;
    private String stationid;
    /**
     * Number of the next page to request, starting at 1. It goes back to 1 on a new search or a
     * refresh, and goes up only after a page that returned at least one user.
     */
    private int mPage = 1;
    /**
     * Page size, sent as the "count" parameter.
     */
    private final int mCount = 10;
    /**
     * Stays 0 until the first valid search, then holds SEARCH_FROM_NAME or SEARCH_FROM_BIRTH. It
     * decides which query refresh and load-more repeat.
     */
    private int type;
    /**
     * Results gathered across pages. Row clicks read from this list, while the adapter works on
     * its own copy.
     */
    private List<UserList> userLists = new ArrayList<>();
    private ExchangeSearchAdapter adapter;

    /**
     * Time of the picked birthday in milliseconds. 0 means nothing has been picked yet, and the
     * birthday search refuses to run in that state.
     */
    private long mTimeMillis = 0l;
    private Dialog mProgressDialog;
    /**
     * Assigned in onRun and read back in onUiRun of the same task.
     */
    private AdvancedsearchReturn mReturn;

    /**
     * Search-type codes stored in type, separate from the handler message codes below.
     */
    private static final int SEARCH_FROM_NAME = 11;
    private static final int SEARCH_FROM_BIRTH = 12;

    // 进度框
    private static final int SHOW_PROGRESS_DIALOG = 1;
    // 隐藏progress
    private static final int DISMISS_PROGRESS_DIALOG = 2;
    // 信息框
    private static final int SHOW_TOAST_MESSAGE = 3;
    // 连接失败
    private static final int CONNECTION_ERROR = 4;
    /**
     * Tells the handler to switch between the empty-result text and the list after a successful
     * page.
     */
    private static final int SET_VIEW = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_search);
        setTitle(getString(R.string.exchange_search_title));
        initView();
    }

    private void initView() {
        if (getIntent() != null) {
            societyId = getIntent().getStringExtra("societyId");
            unitid = getIntent().getStringExtra("unitid");
            stationid = getIntent().getStringExtra("stationid");
        }

        etName = (HWEditText) findViewById(R.id.etName);
        tvNameSearch = (TextView) findViewById(R.id.tvNameSearch);
        tvBirth = (TextView) findViewById(R.id.tvBirth);
        tvBirthSearch = (TextView) findViewById(R.id.tvBirthSearch);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        listData = (XListView) findViewById(R.id.listData);

        tvNameSearch.setOnClickListener(this);
        tvBirth.setOnClickListener(this);
        tvBirthSearch.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);

        // Both pull-to-refresh and load-more are routed through hcAdvancedsearch via the listener
        // set below.
        listData.setPullRefreshEnable(true);
        listData.setAutoLoadMoreEnable(true);
        listData.setPullLoadEnable(true);
        // The adapter copies userLists at construction, when it is still empty. It sees new data
        // only through reflash.
        adapter = new ExchangeSearchAdapter(this, userLists);
        listData.setAdapter(adapter);

        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                UploadOnlineModel onlineModel = new UploadOnlineModel();

                // The list position is one higher than the index into userLists, so position 1
                // reads userLists.get(0).
                onlineModel.setUid(userLists.get(position - 1).getUid());
                onlineModel.setIdcard(userLists.get(position - 1).getIdentity());
                onlineModel.setWorknumber(userLists.get(position - 1).getWorknumber());
                // The real name is preferred. When it is empty, the account goes into the nickname
                // field and realname stays unset.
                if (!StringUtil.isEmpty(userLists.get(position - 1).getRealname())) {
                    onlineModel.setRealname(userLists.get(position - 1).getRealname());
                } else {
                    onlineModel.setNickname(userLists.get(position - 1).getAccount());
                }
                onlineModel.setGender(userLists.get(position - 1).getGenderNew());
                onlineModel.setBirthday(userLists.get(position - 1).getBirthday());
                onlineModel.setAccountFrom(userLists.get(position - 1).getPublicAccount());
                onlineModel.setFirstclub(userLists.get(position - 1).getFirstclub());

                intent.putExtra("onlineModel", onlineModel);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        listData.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onUiRun clear userLists before adding the fresh page.
                mPage = 1;
                if (type == SEARCH_FROM_NAME) {
                    hcAdvancedsearch(realname, "");
                } else if (type == SEARCH_FROM_BIRTH) {
                    hcAdvancedsearch("", birthday);
                } else {
                    // No search has run yet, so no request will send DISMISS_PROGRESS_DIALOG. The
                    // refresh indicator has to be stopped here.
                    listData.stopRefresh();
                }

            }

            @Override
            public void onLoadMore() {
                // Load-more uses mPage as it stands, which already points past the last non-empty
                // page.
                if (type == SEARCH_FROM_NAME) {
                    hcAdvancedsearch(realname, "");
                } else if (type == SEARCH_FROM_BIRTH) {
                    hcAdvancedsearch("", birthday);
                } else {
                    listData.stopLoadMore();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.tvNameSearch:
                // The name is trimmed first. It must be non-empty and match
                // HC1Application.realnameFormat before it is stored and searched.
                String name = etName.getText().toString().trim();
                if (StringUtil.isEmpty(name)) {
                    Utils.showToast(this, getString(R.string.exchange_search_input_name));
                    return;
                }
                if (!Pattern.matches(HC1Application.realnameFormat, name)) {
                    Utils.showToast(this, getString(R.string.exchange_search_realname_format_error));
                    return;
                }
                // The query is stored only after validation, so a later refresh never repeats
                // rejected input.
                realname = name;
                type = SEARCH_FROM_NAME;
                mPage = 1;
                hcAdvancedsearch(realname, "");
                break;
            case R.id.tvBirth:
                // Opens the date picker, preselecting the date currently shown in tvBirth as year,
                // month and day indexes.
                SoftKeyboardUtil.hide(this);
                Date date = new Date();
                // The current time, formatted as yyyyMMddHHmmss, is passed to the picker as
                // sysDate.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String sysDate = sdf.format(date);
                int chooseY = 0;
                int chooseM = 0;
                int chooseD = 0;
                String s = tvBirth.getText().toString();
                // Every branch counts chooseY as the year minus 1912. So the default of 48 with
                // month and day indexes 0 preselects 1960-01-01.
                if (StringUtil.isEmpty(s)) {
                    chooseY = 48;
                } else if (Utils.isChineseLanguageTW()) {
                    // Parses the text written by dayCallBackInterface. For example, "民國50年03月07日"
                    // loses the prefix and gets 1911 added to become "1961年03月07日". Then chars 0-4
                    // "1961" give chooseY 49, chars 5-7 "03" give chooseM 2, and chars 8-10 "07"
                    // give chooseD 6.
                    if (s.contains("民國")) {
                        s = s.replace("民國", "");
                    }
                    s = (Integer.parseInt(s.substring(0, s.indexOf("年"))) + 1911) + s.substring(s.indexOf("年"));
                    chooseY = Integer.valueOf(s.substring(0, 4).trim()) - 1912;
                    chooseM = Integer.valueOf(s.substring(5, 7).trim()) - 1;
                    chooseD = Integer.valueOf(s.substring(8, 10).trim()) - 1;
                } else {
                    // Text in the form "yyyy/MM/dd". For example, "1975/08/20" gives chooseY 63,
                    // chooseM 7 and chooseD 19.
                    chooseY = Integer.parseInt(s.split("/")[0]) - 1912;
                    chooseM = Integer.parseInt(s.split("/")[1]) - 1;
                    chooseD = Integer.parseInt(s.split("/")[2]) - 1;
                }
                Log.e("wt", "" + chooseY + chooseM + chooseD);
                SearchDayDatePickerPopWindow selectTimePopWinDayPop = new SearchDayDatePickerPopWindow(this,
                        sysDate, chooseY, chooseM, chooseD);
                // The picked date comes back through dayCallBackInterface, which updates tvBirth
                // and mTimeMillis.
                selectTimePopWinDayPop.DayRigisterOnclick(dayCallBackInterface);
                // The activity window is dimmed to alpha 0.5 while the picker is open. The dismiss
                // listener below restores 1.
                WindowManager.LayoutParams lp = this.getWindow().getAttributes();
                lp.alpha = 0.5f;
                this.getWindow().setAttributes(lp);
                selectTimePopWinDayPop.showAtLocation((View) this.findViewById(R.id.title_bar),
                        Gravity.BOTTOM, 0, 0);
                // 设置选择框消失时候背景恢复透明
                selectTimePopWinDayPop
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                WindowManager.LayoutParams lpReset = ExchangeSearchActivity.this
                                        .getWindow().getAttributes();
                                lpReset.alpha = 1f;
                                ExchangeSearchActivity.this.getWindow().setAttributes(lpReset);
                            }
                        });
                break;
            case R.id.tvBirthSearch:
                // The search uses the stored milliseconds, not tvBirth's text, and formats them as
                // yyyy-MM-dd for the request.
                if (mTimeMillis != 0l) {
                    type = SEARCH_FROM_BIRTH;
                    mPage = 1;
                    birthday = DateFormat.format("yyyy-MM-dd", mTimeMillis).toString();
                    hcAdvancedsearch("", birthday);
                } else {
                    Utils.showToast(this, getString(R.string.exchange_search_select_birth));
                }
                break;
        }
    }

    /**
     * 进行高级搜索
     */
    private void hcAdvancedsearch(final String realname, final String birthday) {
        // The progress dialog is requested first. Every path through onUiRun ends with
        // DISMISS_PROGRESS_DIALOG, which also stops the list's refresh and load-more indicators.
        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {
            @Override
            public void onRun() {
                BasePost basePost = new BasePost();
                // Only one criterion is sent, and the name wins. Callers always pass the other one
                // as "", and if both are empty neither is sent.
                if (!StringUtil.isEmpty(realname)) {
                    basePost.putParam("realname", realname);
                } else if (!StringUtil.isEmpty(birthday)) {
                    basePost.putParam("birthday", birthday);
                }
                // mPage is read from the field when onRun executes, not captured when the call is
                // made.
                basePost.putParam("page", "" + mPage);
                basePost.putParam("count", "" + mCount);
                // societyId is sent twice, as "addclub" and as "societyId".
                basePost.putParam("addclub", societyId);
                basePost.putParam("stationid", stationid);
                basePost.putParam("unitid", unitid);
                basePost.putParam("societyId", societyId);

                mReturn = HttpUtils.hcAdvancedsearch(basePost);
            }

            @Override
            public void onUiRun() {
                // A null return is handled as a connection error: a toast is shown, the dialog is
                // dismissed, and the success handling is skipped.
                if (mReturn == null) {
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }
                if (mReturn.isSuccessful()) {
                    // Page 1 replaces the gathered results, and later pages are appended.
                    if (mPage == 1) {
                        userLists.clear();
                    }
                    userLists.addAll(mReturn.getUserList());
                    // The adapter is refreshed only when the gathered list is non-empty. Birthdays
                    // are shown in rows only for name searches. When the list is empty the adapter
                    // keeps its old rows, but SET_VIEW hides the list in that case.
                    if (!CheckUtil.isEmpty(userLists)) {
                        if (!StringUtil.isEmpty(realname)) {
                            adapter.reflash(userLists, true);
                        } else {
                            adapter.reflash(userLists, false);
                        }
                    }
                    // mPage moves forward only when this page had users. For example, page 1 with
                    // 10 users sets mPage to 2. If page 2 is then empty, mPage stays 2 and the
                    // next load-more asks for page 2 again.
                    if (!CheckUtil.isEmpty(mReturn.getUserList())) {
                        mPage++;
                    }
                    myHandler.sendEmptyMessage(SET_VIEW);
                } else {
                    // The server's code is turned into a readable message by ErrorMessageUtils and
                    // shown as a toast through the handler.
                    Message msg = new Message();
                    msg.obj = mReturn == null ? ErrorMessageUtils.getErrorMessage(
                            ExchangeSearchActivity.this, "-1") : ErrorMessageUtils
                            .getErrorMessage(ExchangeSearchActivity.this, mReturn.getCode());

                    msg.what = SHOW_TOAST_MESSAGE;
                    myHandler.sendMessage(msg);
                }
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * Holds its own copy of the rows, replaced in full by reflash. showBirth controls whether the
     * birthday line appears.
     */
    private class ExchangeSearchAdapter extends BaseAdapter {
        private Context mContext;
        private List<UserList> mList = new ArrayList<>();
        private boolean showBirth = false;

        private ExchangeSearchAdapter(Context context, List<UserList> list) {
            mContext = context;
            mList.clear();
            mList.addAll(list);
        }

        /**
         * Replaces all rows and redraws. Because the rows are copied, later changes to userLists
         * appear only after the next reflash.
         */
        private void reflash(List<UserList> list, boolean showBirth) {
            this.showBirth = showBirth;
            mList.clear();
            mList.addAll(list);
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
            HolderView holder;
            // Inflates a row once and caches its child views in a HolderView tag, so recycled rows
            // skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_exchange_search, null);
                holder = new HolderView();
                holder.ciAvatar = (CircleImageView) convertView.findViewById(R.id.ciAvatar);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvBirthday = (TextView) convertView.findViewById(R.id.tvBirthday);
                holder.tvIDCard = (TextView) convertView.findViewById(R.id.tvIDCard);
                holder.viewLastDivider = convertView.findViewById(R.id.viewLastDivider);

                convertView.setTag(holder);

            } else {
                holder = (HolderView) convertView.getTag();
            }
            if (!CheckUtil.isEmpty(mList)) {
                UserList userList = mList.get(position);
                // The avatar URL is HttpConfig.BASE_URL followed by the user's avatar path. The
                // placeholder options depend on gender.
                ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + userList.getAvatar(),
                        holder.ciAvatar,
                        ImageLoadOptions.getOptionsAvatar(userList.getGender()));

                if (!StringUtil.isEmpty(userList.getRealname())) {
                    holder.tvName.setText(userList.getRealname());
                } else {
                    holder.tvName.setText(userList.getAccount());
                }

                String idCard = "";
                // The ID line is hidden when both identity and work number are empty. Otherwise
                // identity is preferred and masked to its first and last two characters, so
                // "a123456789" becomes "A1******89" after upper-casing. The work number is the
                // fallback, also upper-cased.
                if (StringUtil.isEmpty(userList.getIdentity()) &&
                        StringUtil.isEmpty(userList.getWorknumber())) {
                    holder.tvIDCard.setVisibility(View.GONE);
                } else if (!StringUtil.isEmpty(userList.getIdentity())) {
                    idCard = userList.getIdentity().substring(0, 2) + "******" + userList.getIdentity().substring(userList.getIdentity().length() - 2, userList.getIdentity().length());
                    holder.tvIDCard.setVisibility(View.VISIBLE);
                    holder.tvIDCard.setText(idCard.toUpperCase());
                } else {
                    holder.tvIDCard.setVisibility(View.VISIBLE);
                    holder.tvIDCard.setText(userList.getWorknumber().toUpperCase());
                }

                // The year is taken from the first four characters of the birthday. For example,
                // "1905-04-02" gives -7 and is shown as is, while "1980-05-01" gives 68 and goes
                // through DateUtil.parseDate2Mg.
                if (showBirth && !StringUtil.isEmpty(userList.getBirthday())) {
                    holder.tvBirthday.setVisibility(View.VISIBLE);
                    int chooseY = Integer.valueOf(userList.getBirthday().substring(0, 4).trim()) - 1912;
                    if (chooseY < 0) {
                        holder.tvBirthday.setText(userList.getBirthday());
                    } else {
                        holder.tvBirthday.setText(DateUtil.parseDate2Mg(userList.getBirthday()));
                    }
                } else {
                    holder.tvBirthday.setVisibility(View.GONE);
                }
                // The last row hides its bottom divider, and every other row shows it again, which
                // matters when views are recycled.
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
     * Shows the picked birthday and keeps its time in milliseconds.
     */
    private SearchDayDatePickerPopWindow.DayCallBackInterface dayCallBackInterface = new SearchDayDatePickerPopWindow.DayCallBackInterface() {

        @Override
        public void DayCallBackInterface(long dayTimemillis) {
            if (Utils.isChineseLanguageTW()) {
                String snp = DateFormat.format("yyyy年MM月dd日",
                        dayTimemillis).toString();
                String y = "民國";
                y += String.format("%02d", Integer.parseInt(snp.substring(0, 4)) - 1911);
                snp = y + snp.substring(4);
                tvBirth.setText(snp);
            } else {
                String snp = DateFormat.format("yyyy/MM/dd",
                        dayTimemillis).toString();
                tvBirth.setText(snp);
            }
            // Storing the milliseconds is what allows the birthday search to run.
            mTimeMillis = dayTimemillis;
        }

    };

    /**
     * Views of one list row, kept as the row's tag.
     */
    private class HolderView {
        private CircleImageView ciAvatar;
        private TextView tvName;
        private TextView tvBirthday;
        private TextView tvIDCard;
        private View viewLastDivider;
    }

    /**
     * Applies the message codes posted by hcAdvancedsearch to the dialog, toasts and visibility.
     * Each message is handled on the handler's thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    // No dialog is shown once the activity is finishing. An existing dialog is
                    // dismissed and dropped before a new one is created, so at most one is
                    // referenced.
                    if (isFinishing())
                        return;
                    try {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }

                            mProgressDialog = null;
                        }
                        mProgressDialog = Utils.getProgressDialog(ExchangeSearchActivity.this, (String) msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                    break;
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // Stopping both indicators here ends any pull-to-refresh or load-more,
                        // whatever the result of the request.
                        listData.stopRefresh();
                        listData.stopLoadMore();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case SHOW_TOAST_MESSAGE:
                    try {
                        // msg.obj carries the error text built in onUiRun.
                        Utils.showToast(ExchangeSearchActivity.this, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case CONNECTION_ERROR:

                    Utils.showToast(ExchangeSearchActivity.this,
                            getString(R.string.password_dialog_connection_error));

                    break;

                case SET_VIEW:
                    // tvResult becomes visible after the first successful search and is never
                    // hidden again here.
                    findViewById(R.id.tvResult).setVisibility(View.VISIBLE);
                    if (CheckUtil.isEmpty(userLists)) {
                        tvEmpty.setVisibility(View.VISIBLE);
                        listData.setVisibility(View.GONE);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        listData.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
