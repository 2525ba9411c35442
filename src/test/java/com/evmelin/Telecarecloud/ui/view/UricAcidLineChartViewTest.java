/*
 * Builds a UricAcidLineChartView in a plain Robolectric activity and feeds it one
 * UricAcidTrendReturn twice through setDataList. The first call has two readings with values and
 * both range strings. The second has a single reading with an empty value. After each call the
 * test checks which of the view's bar, chart and no-data children are visible.
 */
package com.evmelin.Telecarecloud.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.UricAcidTrendReturn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The uric acid chart shows its bars for single readings and the no-data text when the server
 * kept none with a value.
 */
@RunWith(RobolectricTestRunner.class)
public class UricAcidLineChartViewTest {

    /**
     * Fills both unit fields with the same string and a fixed record time, so readings differ only
     * by their value.
     */
    private static UricAcidTrendReturn.Data reading(String value) {
        UricAcidTrendReturn.Data data = new UricAcidTrendReturn.Data();
        data.uricacid = value;
        data.moluricacid = value;
        data.recordTime = "2026-12-01 08:00";
        return data;
    }

    @Test
    public void barsForReadingsNoDataOtherwise() {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UricAcidLineChartView view = new UricAcidLineChartView(activity);
        UricAcidTrendReturn trend = new UricAcidTrendReturn();
        trend.uricacidTrendData = new ArrayList<>();
        trend.uricacidTrendData.add(reading("5.2"));
        trend.uricacidTrendData.add(reading("6.8"));
        trend.uricacidRange = "3-7";
        trend.moluricacidRange = "180-420";
        view.setDataList(trend, 0);
        assertEquals(View.GONE, view.findViewById(R.id.no_data_tv1).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.trend_bar1).getVisibility());

        // The same trend object is reused: clearing it and adding one empty-valued reading leaves
        // no value to plot, so the no-data text must show while the chart container stays visible.
        trend.uricacidTrendData.clear();
        trend.uricacidTrendData.add(reading(""));
        view.setDataList(trend, 1);
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_data_tv1).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.trendChart1).getVisibility());
    }
}
