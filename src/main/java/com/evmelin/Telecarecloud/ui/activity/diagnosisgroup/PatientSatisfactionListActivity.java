/*
 * Loads a group's satisfaction appraisals from the server in a background UiTask and shows them in
 * a list through an inline adapter. The adapter reads from mList, which only the task's UI-thread
 * callback refills, followed by notifyDataSetChanged. Each row shows the reviewer's name or an
 * anonymous label, a rating, the date and the appraisal text. A failed request leaves the list
 * unchanged and shows a toast.
 */
package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.model.PatientSatisfaction;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAnnouncementListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAppraiseListReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.ViewHolder;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * All patient satisfaction entries of a group ("societyId"), opened from the two-row preview
 * (PatientSatisfactionListAdapter); read with api/hcGetSocietyAppraiseList.
 */
public class PatientSatisfactionListActivity extends BaseActivity {
    private String mSocietyId;
    private ListView mListView;
    /**
     * The backing list is shared with the adapter. It is never replaced, only refilled in place,
     * so the adapter always reads the current contents.
     */
    private final List<PatientSatisfaction> mList = new ArrayList<>();
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_satisfaction_list);
        setTitle(R.string.patient_satisfaction_title);
        mSocietyId = getIntent().getStringExtra("societyId");
        mListView = (ListView) findViewById(R.id.lv_satisfaction);
        mAdapter = new BaseAdapter() {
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
                // Recycled rows keep their old text, so each field below is set on every call.
                if (convertView == null) {
                    convertView = LayoutInflater.from(PatientSatisfactionListActivity.this)
                            .inflate(R.layout.item_patient_satisfaction, parent, false);
                }
                PatientSatisfaction item = mList.get(position);
                TextView nameTv = ViewHolder.get(convertView, R.id.patient_name_tv);
                TextView stateTv = ViewHolder.get(convertView, R.id.satisfaction_state_tv);
                TextView descTv = ViewHolder.get(convertView, R.id.patient_desc_tv);
                TextView timeTv = ViewHolder.get(convertView, R.id.satisfaction_time_tv);
                // Only isAnonymous "0" shows the nickname; any other value, null included, shows
                // the anonymous label.
                nameTv.setText("0".equals(item.getIsAnonymous()) ? item.getNickName() : getString(R.string.anonymous_user));
                // appraiseLevel "0" means very satisfied and "1" satisfied; anything else, null
                // included, falls to not very satisfied.
                if ("0".equals(item.getAppraiseLevel()))
                    stateTv.setText(R.string.satisfaction_very);
                else if ("1".equals(item.getAppraiseLevel()))
                    stateTv.setText(R.string.satisfaction);
                else
                    stateTv.setText(R.string.not_very_satisfaction);
                try {
                    // The time string is parsed as epoch milliseconds and formatted as yyyy/MM/dd
                    // in the device's time zone. A non-numeric or null string throws
                    // NumberFormatException, which leaves the date empty.
                    timeTv.setText(DateFormat.format("yyyy/MM/dd", Long.valueOf(item.getSatisfactionTime())));
                } catch (NumberFormatException e) {
                    timeTv.setText("");
                }
                descTv.setText(item.getAppraiseContent());
                return convertView;
            }
        };
        mListView.setAdapter(mAdapter);
        // Called after the adapter is set, so the list starts empty and fills when the request
        // returns.
        getListTask();
    }

    private void getListTask() {
        new UiTask() {
            GetSocietyAppraiseListReturn ret = null;

            @Override
            public void onRun() {
                try {
                    // The appraisal request reuses the announcement-list post type, filled with
                    // the user's uid and the group id.
                    GetSocietyAnnouncementListPost post = new GetSocietyAnnouncementListPost();
                    post.putParam("uid", User.getInstance().getUid());
                    post.putParam("societyId", mSocietyId);
                    ret = HttpUtils.getSocietyAppraiseList(post);
                } catch (Exception e) {
                    // ret stays null on any exception, which onUiRun shows as a network error.
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // Skips all UI work once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                if (ret == null) {
                    Utils.showToast(PatientSatisfactionListActivity.this, R.string.error_code_message_network_exception);
                } else if ("true".equals(ret.getStatus())) {
                    // The list is replaced rather than appended to, and a null appraisal list
                    // leaves it empty.
                    mList.clear();
                    if (ret.getAppraiseList() != null) {
                        mList.addAll(ret.getAppraiseList());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    Utils.showToast(PatientSatisfactionListActivity.this,
                            ErrorMessageUtils.getErrorMessage(PatientSatisfactionListActivity.this, ret.getCode(), ret.getMessage()));
                }
            }
        }.execute();
    }
}
