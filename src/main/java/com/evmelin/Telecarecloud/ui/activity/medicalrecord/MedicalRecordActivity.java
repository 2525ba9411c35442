package com.evmelin.Telecarecloud.ui.activity.medicalrecord;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.model.HealthChecksReportData;
import com.evmelin.Telecarecloud.okhttp.model.GetHealthChecksReportPost;
import com.evmelin.Telecarecloud.okhttp.model.GetHealthChecksReportReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的病历: the user's health check reports (first page), each as its time and name.
 */
public class MedicalRecordActivity extends BaseActivity {

    private ListView lvList;
    private TextView tvEmpty;
    private final List<String> mItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        setTitle(R.string.medical_record_title);
        lvList = (ListView) findViewById(R.id.lvList);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mItems);
        lvList.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        new UiTask() {
            GetHealthChecksReportReturn mReturn;

            @Override
            public void onRun() {
                try {
                    GetHealthChecksReportPost post = new GetHealthChecksReportPost();
                    post.setUid(User.getInstance().getUid());
                    post.setPage("1");
                    post.setCount("20");
                    mReturn = HttpUtils.getHealthChecksReport(post);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                if (isFinishing()) {
                    return;
                }
                if (mReturn == null) {
                    Utils.showToast(MedicalRecordActivity.this, R.string.error_code_message_network_exception);
                }
                mItems.clear();
                if (mReturn != null && mReturn.isSuccessful()) {
                    for (HealthChecksReportData item : mReturn.getChecksReportList()) {
                        mItems.add((StringUtil.isEmpty(item.getChecksReportTime()) ? "" : item.getChecksReportTime() + "  ")
                                + (StringUtil.isEmpty(item.getChecksReportName()) ? "" : item.getChecksReportName()));
                    }
                }
                mAdapter.notifyDataSetChanged();
                tvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }
}
