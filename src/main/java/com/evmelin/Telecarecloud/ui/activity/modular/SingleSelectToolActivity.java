/*
 * Lists the options of one select item, passed as "optionsBeans", under the "titleName" title.
 * Tapping an option returns its index as "position" with RESULT_OK and closes the screen. When
 * "source" is "3", taps do nothing and the options are only shown.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.ui.activity.modular.adapter.SingleSelectToolAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选: the options of a select item; the picked option's index goes back as "position".
 * With source "3" (read only) the options are only shown.
 */
public class SingleSelectToolActivity extends BaseActivity {

    private ListView mListView;
    private SingleSelectToolAdapter mAdapter;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_select_tool_activity);
        initView();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        String titleName = getIntent().getStringExtra("titleName");
        // A missing title shows an empty title rather than null.
        setTitle(titleName == null ? "" : titleName);
        source = getIntent().getStringExtra("source");
        List<DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean> options =
                (List<DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean>) getIntent().getSerializableExtra("optionsBeans");
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new SingleSelectToolAdapter(this);
        mListView.setAdapter(mAdapter);
        // Missing options show an empty list instead of failing.
        mAdapter.reflash(options == null ? new ArrayList<DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean>() : options);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In the "3" mode, taps are ignored and no result is set.
                if ("3".equals(source)) {
                    return;
                }
                // The returned "position" is the row's index in the options list as given, so the
                // caller reads the chosen option from its own copy of that list.
                setResult(RESULT_OK, new Intent().putExtra("position", position));
                finish();
            }
        });
    }
}
