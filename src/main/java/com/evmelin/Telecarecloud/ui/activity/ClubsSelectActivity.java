/*
 * Lets the user pick one society from a list passed in through the launching Intent, and hands the
 * final choice back to the caller when the screen closes. onCreate copies the clubs and finds
 * where the incoming club sits; initView gives that position to the adapter as the highlighted
 * row. When the network is up, tapping a row posts the chosen societyId for the current user on a
 * UiTask, and only a successful reply moves the highlight and replaces mClub. myHandler shows
 * toasts and progress dialogs by message code, and onBackPressed returns mClub with RESULT_OK.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.Clubs;
import com.evmelin.Telecarecloud.okhttp.model.CommunityInformationReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

public class ClubsSelectActivity extends BaseActivity {
    /**
     * Message codes for myHandler; each what value selects one branch of handleMessage.
     */
    private static final int SHOW_PROGRESS_DIALOG     = 6;
    private static final int DISMISS_PROGRESS_DIALOG  = 7;
    private static final int SHOW_TOAST_MESSAGE       = 8;
    private static final int CONNECTION_ERROR         = 9;

    private List<Clubs> mClubsList = new ArrayList<>();
    private CommunityInformationReturn mClubsReturn;
    private Dialog mProgressDialog;
    private BaseReturn mReturn;
    /**
     * Data position of the current choice in mClubsList; starts at 0 and is the row the adapter
     * highlights on first display.
     */
    private int index = 0;
    /**
     * The club returned to the caller in onBackPressed; set from the Intent, then from the list
     * after each successful upload.
     */
    private Clubs mClub;
    private ClubsSelectAdapter adapter;
    private XListView listData;

    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity (the main
     * thread) and runs every branch there.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_TOAST_MESSAGE:
                    try {
                        // msg.obj must carry the text; a null obj throws in toString, which is
                        // caught and logged instead of crashing the screen.
                        Utils.showToast(ClubsSelectActivity.this, msg.obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                    break;
                case SHOW_PROGRESS_DIALOG:
                    try {
                        // An earlier dialog is dismissed and dropped first, so a second SHOW
                        // message replaces it rather than stacking a new one on top.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }

                        mProgressDialog = Utils.getProgressDialog(ClubsSelectActivity.this, (String) msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                    break;
                case DISMISS_PROGRESS_DIALOG:

                    try {
                        // The reference is kept after dismissal; the next SHOW message clears it.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }

                    break;
                case CONNECTION_ERROR:
                    // Sent both when there is no network and when the upload fails or reports no
                    // success.
                    Utils.showToast(ClubsSelectActivity.this, getString(R.string.connection_error_login));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clubs_select);
        setTitle("選擇社群");
        if(getIntent() != null) {
            // The caller supplies the whole club list as a serialized CommunityInformationReturn;
            // if it or its clubs are null, the list stays empty and mClub stays null.
            mClubsReturn = (CommunityInformationReturn) getIntent().getSerializableExtra("communityInformationReturn");
            if(mClubsReturn != null && mClubsReturn.clubs != null) {
                mClubsList.clear();
                mClubsList.addAll(mClubsReturn.clubs);

                mClub = (Clubs) getIntent().getSerializableExtra("club");
                // Checks every entry and keeps the last position whose societyId matches, e.g. a
                // match at entry 2 of 4 sets index to 2.
                for(int i=0; i<mClubsList.size(); i++) {
                    if(mClub.societyId.equals(mClubsList.get(i).societyId)) {
                        index = i;
                    }
                }
                // Index 0 covers both a match at position 0 and no match at all; either way mClub
                // becomes the first entry, so the returned club agrees with the highlighted row.
                if(index == 0) {
                    mClub = mClubsList.get(0);
                }
            }
        }

        initView();
    }

    private void initView() {
        listData = (XListView) findViewById(R.id.listData);
        // Auto load, pull refresh and pull load are all disabled and the listener below does
        // nothing, so the list acts as a plain picker.
        listData.setAutoLoadMoreEnable(false);
        listData.setPullRefreshEnable(false);
        listData.setPullLoadEnable(false);
        listData.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter = new ClubsSelectAdapter(mClubsList, index);
        listData.setAdapter(adapter);
        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checked before any task starts, so an offline tap only shows a toast and leaves
                // the selection as it was.
                if(Utils.getNetWorkStatus(ClubsSelectActivity.this)) {
                    // The position still counts the header row; uploadSetting subtracts one.
                    uploadSetting(mClubsList, position);
                } else {
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                }
            }
        });
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**ADAPTER*/
    private class ClubsSelectAdapter extends BaseAdapter {
        /**
         * The adapter fills its own list at construction, so later changes to the activity's
         * mClubsList do not reach it.
         */
        private List<Clubs> mClubsList = new ArrayList<>();
        /**
         * Data position, with the header excluded, of the row drawn with the chosen radio icon.
         */
        private int mIndex;

        private ClubsSelectAdapter(List<Clubs> clubsList, int index) {
            mClubsList.clear();
            mClubsList.addAll(clubsList);
            mIndex = index;
        }

        /**
         * Moves the highlight and redraws the visible rows.
         */
        private void setmIndex(int index) {
            mIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mClubsList.size();
        }

        @Override
        public Object getItem(int i) {
            return mClubsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            HolderView holderView;

            // View-holder reuse: a row is inflated and its two child views are cached in the tag
            // only when no recycled view is offered.
            if (view == null) {
                view = LayoutInflater.from(ClubsSelectActivity.this).inflate(R.layout.item_clubs_select, null);
                holderView = new HolderView();
                holderView.imgClubSelect = (ImageView) view.findViewById(R.id.imgClubSelect);
                holderView.tvClubSelect = (TextView) view.findViewById(R.id.tvClubSelect);
                view.setTag(holderView);
            } else {
                holderView = (HolderView) view.getTag();
            }

            if (!CheckUtil.isEmpty(mClubsList)) {
                holderView.tvClubSelect.setText(mClubsList.get(position).societyName);
                // Only the row at mIndex gets the filled icon, and every other row is reset to the
                // empty one, because a recycled view may still show an old icon.
                if(position == mIndex) {
                    holderView.imgClubSelect.setImageResource(R.drawable.radio_choose_black);
                } else {
                    holderView.imgClubSelect.setImageResource(R.drawable.radio_not_choose);
                }
            }
            return view;
        }
    }

    /**
     * Cached child views of one row, stored as that row view's tag.
     */
    private static class HolderView {
        private ImageView imgClubSelect;
        private TextView tvClubSelect;
    }

    // List positions are offset by one because of the XListView header
    private void uploadSetting(List<Clubs> list, int position) {
        // onRun sends the request; onUiRun reads its result and then updates the adapter, index
        // and mClub.
        new UiTask() {
            private BaseReturn mTaskReturn;

            @Override
            public void onRun() {
                // mTaskReturn is written here and read in onUiRun, so it holds this
                // request's own result.
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                // For a tapped position of 3, the society sent is list.get(2), the third data row.
                post.putParam("societyId", list.get(position - 1).societyId);
                // A null result is handled in onUiRun as a connection error.
                mTaskReturn = HttpUtils.hcAdministratorcommunitySettings(post);
                mReturn = mTaskReturn;
            }

            @Override
            public void onUiRun() {
                if (mTaskReturn == null) {
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                } else {
                    if(mTaskReturn.isSuccessful()) {
                        // index, the adapter highlight and mClub change together only on success,
                        // so a failed upload leaves the previous choice shown and returned.
                        index = position - 1;
                        adapter.setmIndex(position - 1);
                        adapter.notifyDataSetChanged();
                        mClub = list.get(position - 1);
                    } else {
                        myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        // This method always finishes with RESULT_OK, even with no change, in which case the extra
        // carries the club chosen in onCreate.
        Intent intent = new Intent();
        intent.putExtra("club", mClub);
        setResult(RESULT_OK, intent);
        finish();
    }
}
