package com.evmelin.Telecarecloud.ui.activity.healthrecord;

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
import com.evmelin.Telecarecloud.model.HealthRecordData;
import com.evmelin.Telecarecloud.okhttp.model.getHealthRecordDataPost;
import com.evmelin.Telecarecloud.okhttp.model.getHealthRecordDataReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的健康记录: the user's health records, newest first (first page), each as its time and content.
 */
public class HealthRecordOrReportActivity extends BaseActivity {

    private ListView lvList;
    private TextView tvEmpty;
    private final List<String> mItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        String titleName = getIntent().getStringExtra("titleName");
        setTitle(StringUtil.isEmpty(titleName) ? getString(R.string.health_record) : titleName);
        lvList = (ListView) findViewById(R.id.lvList);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mItems);
        lvList.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        new UiTask() {
            getHealthRecordDataReturn mReturn;

            @Override
            public void onRun() {
                try {
                    getHealthRecordDataPost post = new getHealthRecordDataPost();
                    post.setUid(User.getInstance().getUid());
                    post.setType("0");
                    post.setPage("1");
                    mReturn = HttpUtils.getHealthRecordData(post);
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
                    Utils.showToast(HealthRecordOrReportActivity.this, R.string.error_code_message_network_exception);
                }
                mItems.clear();
                if (mReturn != null && mReturn.isSuccessful()) {
                    for (HealthRecordData item : mReturn.getRecordArray()) {
                        mItems.add((StringUtil.isEmpty(item.getRecordTime()) ? "" : item.getRecordTime() + "  ")
                                + (StringUtil.isEmpty(item.getData()) ? "" : item.getData()));
                    }
                }
                mAdapter.notifyDataSetChanged();
                tvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }
}
