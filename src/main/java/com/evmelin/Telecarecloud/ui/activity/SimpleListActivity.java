package com.evmelin.Telecarecloud.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen listing what one server call answers, a line an item, with a note when there is none;
 * a toast tells when the server could not be reached.
 */
public abstract class SimpleListActivity<T extends BaseReturn> extends BaseActivity {

    private TextView tvEmpty;
    private final List<String> mItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ListView lvList = (ListView) findViewById(R.id.lvList);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mItems);
        lvList.setAdapter(mAdapter);
        loadData();
    }

    /** Asks the server, off the main thread; null when there is no answer. */
    protected abstract T fetch() throws Exception;

    /** The lines shown for a successful answer. */
    protected abstract List<String> lines(T reply);

    private void loadData() {
        new UiTask() {
            T mReturn;

            @Override
            public void onRun() {
                try {
                    mReturn = fetch();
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
                    Utils.showToast(SimpleListActivity.this, R.string.error_code_message_network_exception);
                }
                mItems.clear();
                if (mReturn != null && mReturn.isSuccessful()) {
                    mItems.addAll(lines(mReturn));
                }
                mAdapter.notifyDataSetChanged();
                tvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }
}
