package com.evmelin.Telecarecloud.ui.activity.healthproduct;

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
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.HealthInformation;
import com.evmelin.Telecarecloud.okhttp.model.HealthInformationListReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康资讯: the kinds of health information the user's institution publishes.
 */
public class HealthConsultationActivity extends BaseActivity {

    private ListView lvList;
    private TextView tvEmpty;
    private final List<String> mItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        setTitle(R.string.health_consultation_title);
        lvList = (ListView) findViewById(R.id.lvList);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mItems);
        lvList.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        new UiTask() {
            HealthInformationListReturn mReturn;

            @Override
            public void onRun() {
                try {
                    BasePost post = new BasePost();
                    post.putParam("uid", User.getInstance().getUid());
                    post.putParam("language", Utils.getLanguage());
                    mReturn = HttpUtils.getHealthInformationclass(post);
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
                    Utils.showToast(HealthConsultationActivity.this, R.string.error_code_message_network_exception);
                }
                mItems.clear();
                if (mReturn != null && mReturn.isSuccessful()) {
                    for (HealthInformation item : mReturn.getHealthInformationList()) {
                        mItems.add(StringUtil.isEmpty(item.getInformationName()) ? "" : item.getInformationName());
                    }
                }
                mAdapter.notifyDataSetChanged();
                tvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }
}
