/*
 * Shows the name and last measurement time of one module, read as a single DataTypesBean from the
 * "moduleData" argument. onCreateView binds the views and then loads and renders the bean.
 * setUserVisibleHint renders again only while isRefresh is set and a context exists, and setData
 * clears that flag. When setData succeeds, the empty layout is swapped for the content layout.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.ui.adapter.HomePageModuleViewAdapter;
import com.evmelin.Telecarecloud.ui.view.FitTextView;
import com.evmelin.Telecarecloud.ui.view.ListViewForScrollView;
import com.evmelin.Telecarecloud.utils.TimeUtil;

import java.util.Date;
import java.util.List;

public class HomePageModuleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Marks that the next visible moment should redraw; setData resets it.
     */
    private boolean isRefresh = false;

    private View rootView;
    private TextView tvTitle, tvLastMeasureTime;
    private FitTextView tvData, tvDataTitle, tvDataUnit;
    private ModuleDataReturn.DataTypesBean dataBean;
    private ListViewForScrollView dataListView;
    private HomePageModuleViewAdapter adapter;
    private LinearLayout emptyLayout;
    private ScrollView contentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GA.getInstance().onScreenView("主頁");
        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.layout_home_page_module_fragment, container, false);

        initView(rootView);
        initData();

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A context check guards against calls before the fragment is attached.
        if (isVisibleToUser && getContext() != null) {

            if (isRefresh) {
                setData();
            }

        }
    }

    private void initView(View rootView) {

        tvTitle = (TextView) rootView.findViewById(R.id.measureTitle);
        tvLastMeasureTime = (TextView) rootView.findViewById(R.id.last_measure_time);
        tvData = (FitTextView) rootView.findViewById(R.id.data);
        tvDataTitle = (FitTextView) rootView.findViewById(R.id.data_title);
        tvDataUnit = (FitTextView) rootView.findViewById(R.id.data_unit);
        dataListView = (ListViewForScrollView) rootView.findViewById(R.id.data_listview);
        contentLayout = (ScrollView) rootView.findViewById(R.id.content_layout);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);

        contentLayout.setOnClickListener(this);
    }

    private void initData() {
        // Without arguments dataBean stays null, so setData and getTypeId do nothing or return
        // null.
        if (getArguments() == null) {
            return;
        }
        dataBean = (ModuleDataReturn.DataTypesBean) getArguments().getSerializable("moduleData");
        setData();
    }

    private void setData() {
        if (dataBean == null) {
            return;
        }

        if (isRefresh) {
            isRefresh = false;
        }

        tvTitle.setText(dataBean.getName());
        // recordTime must be a decimal epoch-millisecond string, because Long.parseLong throws on
        // anything else and nothing here catches it.
        tvLastMeasureTime.setText(TimeUtil.date2String("yyyy/MM/dd HH:mm", new Date(Long.parseLong(dataBean.getRecordTime()))));
        // Switches from the empty layout to content only once; later calls just update the text.
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns null until a bean has been loaded from the arguments.
     */
    public String getTypeId() {
        if (dataBean == null) {
            return null;
        }
        return dataBean.getTypeId();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.content_layout:
                break;
        }
    }

    public void refreshData(List<ModuleDataReturn.DataTypesBean> beans) {
    }

}
