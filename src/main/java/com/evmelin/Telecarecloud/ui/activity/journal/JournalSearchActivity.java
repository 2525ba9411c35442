/*
 * Lets the user find a family member by real name or by birth date, show the paged server results
 * in a pull-to-refresh list, and return the tapped member's uid, name, gender and avatar to the
 * calling screen with RESULT_OK before finishing. A search button stores the criterion in type
 * plus realname or birthday and resets mPage to 1, then calls hcAdvancedsearch; pull-to-refresh
 * and load-more reuse that stored criterion. hcAdvancedsearch runs the request in a UiTask's
 * onRun, then on the UI side merges the page into familyLists and posts messages to myHandler.
 * myHandler shows or dismisses the progress dialog, shows toasts, and switches between the empty
 * view and the list.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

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
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.FamilyList;
import com.evmelin.Telecarecloud.okhttp.model.hcHealthlogsearchReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.user.DayDatePickerMGPopWindow;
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

public class JournalSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for myHandler; the handler processes them in the order they are posted.
     */
    private static final int SHOW_PROGRESS_DIALOG = 1;
    private static final int DISMISS_PROGRESS_DIALOG = 2;
    private static final int SHOW_TOAST_MESSAGE = 3;
    private static final int CONNECTION_ERROR = 4;
    private static final int SET_VIEW = 5;
    /**
     * Values for type; type starts at 0, so before any search both refresh and load-more just stop
     * their animation.
     */
    private static final int SEARCH_FROM_NAME = 11;
    private static final int SEARCH_FROM_BIRTH = 12;

    private TextView tvNameSearch, tvBirthSearch;
    private TextView tvEmpty, tvBirth;
    private HWEditText etName;
    private XListView listData;

    private JournalSearchAdapter adapter;
    private String realname, birthday, uid;
    private int type;
    /**
     * Next page to request: 1 means the results replace familyLists, and it only advances after a
     * non-empty page.
     */
    private int mPage = 1;
    /**
     * Page size sent as the "count" parameter of every request.
     */
    private final int mCount = 10;
    /**
     * Written by onRun on the worker side and read by onUiRun once the request has finished.
     */
    private hcHealthlogsearchReturn mReturn;
    /**
     * Accumulated results across pages; item clicks read rows from here, while the adapter holds
     * its own copy.
     */
    private List<FamilyList> familyLists = new ArrayList<>();
    /**
     * Millis of the date chosen in the picker; 0 means no date has been picked yet, which blocks
     * the birth search.
     */
    private long mTimeMillis = 0;
    private Dialog mProgressDialog;
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    // No dialog is created once the activity is finishing, because a window can't
                    // be attached any more.
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        // Any dialog still on screen is dismissed and dropped first, so only one
                        // progress dialog exists at a time.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        mProgressDialog = Utils.getProgressDialog(JournalSearchActivity.this, (String) msg.obj);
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
                        // Both pull animations are stopped whatever started the request, so this
                        // one message ends refresh and load-more alike.
                        listData.stopRefresh();
                        listData.stopLoadMore();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case SHOW_TOAST_MESSAGE:
                    try {
                        Utils.showToast(JournalSearchActivity.this, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case CONNECTION_ERROR:
                    Utils.showToast(JournalSearchActivity.this, getString(R.string.connection_error));
                    break;
                case SET_VIEW:
                    // Shows the empty text when no results have been accumulated and the list
                    // otherwise.
                    if (CheckUtil.isEmpty(familyLists)) {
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
        setContentView(R.layout.activity_exchange_search);
        setTitle("搜尋");
        initView();
    }

    private void initView() {
        if (getIntent() != null) {
            // Caller's uid, sent as the "uid" parameter of each search.
            uid = getIntent().getStringExtra("uid");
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

        listData.setPullRefreshEnable(true);
        listData.setAutoLoadMoreEnable(true);
        listData.setPullLoadEnable(true);

        adapter = new JournalSearchAdapter(JournalSearchActivity.this, familyLists);
        listData.setAdapter(adapter);
        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the list's header view
                Intent intent = new Intent();
                // The selected row goes back to the caller; realname is only added when non-empty,
                // while gender and avatar are always added.
                intent.putExtra("uid", familyLists.get(position - 1).getUid());
                if (!StringUtil.isEmpty(familyLists.get(position - 1).getRealname())) {
                    intent.putExtra("realname", familyLists.get(position - 1).getRealname());
                }
                intent.putExtra("gender", familyLists.get(position - 1).getGenderNew());
                intent.putExtra("avatar", familyLists.get(position - 1).getAvatar());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        listData.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the reply replace the current rows instead of being
                // appended.
                mPage = 1;
                if (type == SEARCH_FROM_NAME) {
                    hcAdvancedsearch(realname, "");
                } else if (type == SEARCH_FROM_BIRTH) {
                    hcAdvancedsearch("", birthday);
                } else {
                    listData.stopRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                // Asks for the current mPage; if the previous page came back empty, mPage did not
                // advance, so the same page is asked for again.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNameSearch:
                String name = etName.getText().toString().trim();
                if (StringUtil.isEmpty(name)) {
                    Utils.showToast(JournalSearchActivity.this, "請輸入姓名");
                    return;
                }
                // Pattern.matches needs the whole trimmed name to match
                // HC1Application.realnameFormat, not just part of it.
                if (Pattern.matches(HC1Application.realnameFormat, name)) {
                    realname = name;
                    type = SEARCH_FROM_NAME;
                    // Reset to page 1 so a new name search does not append to the previous
                    // results.
                    mPage = 1;
                    hcAdvancedsearch(realname, "");
                } else {
                    Utils.showToast(this, getString(R.string.realname_format_error));
                }
                break;
            case R.id.tvBirth:
                // The keyboard is hidden so the picker popup is not covered.
                SoftKeyboardUtil.hide(this);
                Date d = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                int year, month, day;
                String birth = tvBirth.getText().toString();
                if (StringUtil.isEmpty(birth)) {
                    // With no date shown yet, the picker starts at year index 48 (2000 minus
                    // 1952), with month and day indexes 0.
                    year = Integer.valueOf("2000") - 1952;
                    month = 0;
                    day = 0;
                } else {
                    // convert the ROC (民國) year back to a Gregorian year
                    if (birth.contains("民國")) {
                        birth = birth.replace("民國", "");
                    }
                    // Example: "民國89年05月03日" loses its prefix to "89年05月03日", 89 + 1911 = 2000
                    // gives "2000年05月03日", and the code finds the year from the first "年", so
                    // three-digit ROC years also parse.
                    int intYear = Integer.parseInt(birth.substring(0, birth.indexOf("年"))) + 1911;
                    birth = intYear + birth.substring(birth.indexOf("年"));
                    // From "2000年05月03日" this yields year index 88 (2000 - 1912), month index 4
                    // and day index 2, since the fixed substrings sit around the single-character
                    // 年 and 月.
                    year = Integer.valueOf(birth.substring(0, 4).trim()) - 1912;
                    month = Integer.valueOf(birth.substring(5, 7).trim()) - 1;
                    day = Integer.valueOf(birth.substring(8, 10).trim()) - 1;
                }
                Log.e("wt", year + "" + month + day);
                // The picker receives the current time as a yyyyMMddHHmmss string plus the
                // zero-based starting indexes.
                DayDatePickerMGPopWindow datePickerPopWindow = new DayDatePickerMGPopWindow(this, sdf.format(d), year, month, day);
                datePickerPopWindow.DayRigisterOnclick(dayCallBackInterface);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // The window is dimmed to half opacity while the popup is up; the dismiss listener
                // restores full opacity.
                params.alpha = 0.5f;
                getWindow().setAttributes(params);
                datePickerPopWindow.showAtLocation((View) findViewById(R.id.title_bar), Gravity.BOTTOM, 0, 0);
                datePickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 1F;
                        getWindow().setAttributes(params);
                    }
                });
                break;
            case R.id.tvBirthSearch:
                // A search is only sent after a date was chosen through the picker callback.
                if (mTimeMillis != 0) {
                    type = SEARCH_FROM_BIRTH;
                    mPage = 1;
                    // The request takes the date as yyyy-MM-dd, e.g. "2000-05-03", not the ROC
                    // text shown on screen.
                    birthday = DateFormat.format("yyyy-MM-dd", mTimeMillis).toString();
                    hcAdvancedsearch("", birthday);
                } else {
                    Utils.showToast(JournalSearchActivity.this, "請選擇出生日期");
                }
                break;
            case R.id.ib_back:
                // The title-bar back button takes the same path as the system back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the result rows from its own copy of the list, so it only changes when reflash hands
     * it a new list.
     */
    private class JournalSearchAdapter extends BaseAdapter {
        private Context mContext;
        private List<FamilyList> mList = new ArrayList<>();
        private boolean showBirth;

        private JournalSearchAdapter(Context context, List<FamilyList> list) {
            this.mContext = context;
            mList.clear();
            mList.addAll(list);
        }

        /**
         * Replaces the copy and redraws; in this file it is only called with false, so the
         * birthday view stays hidden.
         */
        private void reflash(List<FamilyList> list, boolean needShowBirth) {
            this.showBirth = needShowBirth;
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
            // Row ids are positions; the click handler reads familyLists by position instead of
            // using the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            // The holder found on a recycled view saves repeating the findViewById lookups for
            // every row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_search, null);
                holderView = new HolderView();
                holderView.ciAvatar = (CircleImageView) convertView.findViewById(R.id.ciAvatar);
                holderView.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holderView.tvIDCard = (TextView) convertView.findViewById(R.id.tvIDCard);
                holderView.tvBirthday = (TextView) convertView.findViewById(R.id.tvBirthday);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            if (CheckUtil.isEmpty(mList)) {
                return convertView;
            }
            FamilyList familyList = mList.get(position);
            // The avatar URL is BASE_URL plus the member's avatar path, and the display options
            // depend on the member's gender.
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + familyList.getAvatar(), holderView.ciAvatar, ImageLoadOptions.getOptionsAvatar(familyList.getGenderNew()));
            if (!StringUtil.isEmpty(familyList.getRealname())) {
                holderView.tvName.setText(familyList.getRealname());
            } else {
                // An empty name still sets "" so a recycled row does not keep the previous
                // member's name.
                holderView.tvName.setText("");
            }

            // The ID card field is hidden for every row.
            holderView.tvIDCard.setVisibility(View.GONE);
            if (showBirth && !StringUtil.isEmpty(familyList.getBirthday())) {
                holderView.tvBirthday.setVisibility(View.VISIBLE);
                // dates before the ROC era are shown unconverted
                int year = Integer.valueOf(familyList.getBirthday().substring(0, 4).trim()) - 1912;
                if (year < 0) {
                    holderView.tvBirthday.setText(familyList.getBirthday());
                } else {
                    holderView.tvBirthday.setText(DateUtil.parseDate2Mg(familyList.getBirthday()));
                }
            } else {
                holderView.tvBirthday.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    private class HolderView {
        private CircleImageView ciAvatar;
        private TextView tvName, tvIDCard, tvBirthday;
    }

    /**
     * Only one criterion is sent: realname when it is non-empty, otherwise birthday; callers pass
     * "" for the one they don't use.
     */
    private void hcAdvancedsearch(final String realname, final String birthday) {
        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask() {

            @Override
            public void onRun() {
                BasePost basePost = new BasePost();
                if (!StringUtil.isEmpty(realname)) {
                    basePost.putParam("realname", realname);
                } else if (!StringUtil.isEmpty(birthday)) {
                    basePost.putParam("birthday", birthday);
                }
                // mPage is read on the worker side when the request is built, so a page number
                // changed by a later search is not reflected in a request already running.
                basePost.putParam("page", (mPage) + "");
                basePost.putParam("count", mCount + "");
                basePost.putParam("uid", uid);
                basePost.putParam("appFrom", JumpData.appType);
                mReturn = HttpUtils.hcHealthlogsearch(basePost);
            }

            @Override
            public void onUiRun() {
                // With no reply, the handler shows the connection error, refreshes the empty/list
                // state and stops the dialog and pull animations, in that order.
                if (mReturn == null) {
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    myHandler.sendEmptyMessage(SET_VIEW);
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }
                if (!mReturn.isSuccessful()) {
                    Message message = new Message();
                    // The toast text comes from the reply's error code through ErrorMessageUtils.
                    message.obj = (mReturn == null) ? ErrorMessageUtils.getErrorMessage(JournalSearchActivity.this, ("-1")) : ErrorMessageUtils.getErrorMessage(JournalSearchActivity.this, mReturn.getCode());
                    message.what = SHOW_TOAST_MESSAGE;
                    myHandler.sendMessage(message);
                } else {
                    // Page 1 replaces the accumulated rows; later pages are appended.
                    if (mPage == 1) {
                        familyLists.clear();
                    }
                    familyLists.addAll(mReturn.getFamilyList());
                    // The adapter is only refreshed when there are rows; with none, SET_VIEW hides
                    // the list instead.
                    if (!CheckUtil.isEmpty(familyLists)) {
                        adapter.reflash(familyLists, false);
                    }
                    // The page only advances when this reply had rows, so an empty page does not
                    // skip ahead.
                    if (!CheckUtil.isEmpty(mReturn.getFamilyList())) {
                        mPage++;
                    }
                    myHandler.sendEmptyMessage(SET_VIEW);
                }
                // Sent on both the success and failure paths, so the dialog and the pull
                // animations always end.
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
     * Receives the picked date from DayDatePickerMGPopWindow and shows it with an ROC year.
     */
    private DayDatePickerMGPopWindow.DayCallBackInterface dayCallBackInterface = new DayDatePickerMGPopWindow.DayCallBackInterface() {

        @Override
        public void DayCallBackInterface(long timeMillis) {
            // show the picked date with an ROC (民國) year
            String date = DateFormat.format("yyyy年MM月dd日", timeMillis).toString();
            // Example: 2000-05-03 gives "2000年05月03日", 2000 - 1911 = 89, shown as "民國89年05月03日";
            // 1915 becomes "民國04年" because of the %02d padding.
            int intYear = Integer.parseInt(date.substring(0, 4)) - 1911;
            date = "民國" + String.format("%02d", intYear) + date.substring(4);
            tvBirth.setText(date);
            // The millis, not the shown text, are what the birth search formats into the request
            // date.
            mTimeMillis = timeMillis;
        }
    };
}
