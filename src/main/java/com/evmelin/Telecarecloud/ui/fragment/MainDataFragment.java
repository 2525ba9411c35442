/*
 * Inflates the fragment_main_page_up layout and looks up its pressure, pulse, blood glucose and
 * cholestenoe text views, each paired with a time view. The lookups are held only in locals inside
 * initView, so nothing is written to them after that.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;

public class MainDataFragment extends BaseFragment {

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public MainDataFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainPageView = inflater.inflate(R.layout.fragment_main_page_up, container, false);
        initView(mainPageView);
        return mainPageView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The returned arguments are not stored or used.
        getArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View mainPageView) {
        TextView pressureTv = (TextView) mainPageView.findViewById(R.id.pressure_tv);
        TextView pressureTimeTv = (TextView) mainPageView.findViewById(R.id.pressure_time_tv);
        TextView pluseTv = (TextView) mainPageView.findViewById(R.id.pluse_tv);
        TextView pluseTimeTv = (TextView) mainPageView.findViewById(R.id.pluse_time_tv);
        TextView bloodGlucoseTv = (TextView) mainPageView.findViewById(R.id.blood_glucose_tv);
        TextView bloodGlucoseTimeTv = (TextView) mainPageView.findViewById(R.id.blood_glucose_time_tv);
        TextView cholestenoeTv = (TextView) mainPageView.findViewById(R.id.cholestenoe_tv);
        TextView cholestenoeTimeTv = (TextView) mainPageView.findViewById(R.id.cholestenoe_time_tv);
    }

}
