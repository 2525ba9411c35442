/*
 * Lists the rows of an ECG measurement. Each row is filled either from the local ECGDiaryItem list
 * or from the block list of a server detail return. reflash stores both sources, fromServer
 * decides which one wins, and getCount, getItem and getView all read from that same source so
 * positions line up. Each row shows a start-end time, a result text and an average heart rate. The
 * constructor's dynamic flag chooses which of two time rows is visible.
 */
package com.evmelin.Telecarecloud.mio3.Q21.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.model.ECGBlockList;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailReturn;
import com.evmelin.Telecarecloud.ui.activity.diary.model.ECGDiaryItem;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The blocks of an ECG measurement just taken (AddJournalECGActivity), one row a block: its time,
 * its result and its average heart rate. Once the record is on the server, the server's block
 * list gives the rows instead.
 */
public class MeasureEcgAdapter extends BaseAdapter {

    private Context context;
    /**
     * Fixed at construction: true shows the moving time row and writes the time there, false shows
     * the static time row instead.
     */
    private boolean mECGIfDynamic;
    private List<ECGDiaryItem> ecgDatas = new ArrayList<>();
    private HcMGetecghealthdetailReturn hcMGetecghealthdetailReturn;

    public MeasureEcgAdapter(Context context, boolean mECGIfDynamic) {
        this.context = context;
        this.mECGIfDynamic = mECGIfDynamic;
    }

    public void reflash(List<ECGDiaryItem> ecgDiaryItems) {
        reflash(ecgDiaryItems, false, null);
    }

    /**
     * Always replaces the local items. The server return is kept only when isFromServer is true
     * and is otherwise cleared, so an older server list can't go on overriding new local items. A
     * null list leaves the local rows empty.
     */
    public void reflash(List<ECGDiaryItem> ecgDiaryItems, boolean isFromServer, HcMGetecghealthdetailReturn hmgr) {
        ecgDatas.clear();
        if (ecgDiaryItems != null) {
            ecgDatas.addAll(ecgDiaryItems);
        }
        hcMGetecghealthdetailReturn = isFromServer ? hmgr : null;
        notifyDataSetChanged();
    }

    /**
     * Both checks are needed: a server return whose block list is null falls back to the local
     * items instead of throwing.
     */
    private boolean fromServer() {
        return hcMGetecghealthdetailReturn != null && hcMGetecghealthdetailReturn.getBlockList() != null;
    }

    @Override
    public int getCount() {
        // Must agree with getItem and getView; all three go through fromServer, so a row count
        // never points past the list that getView reads.
        return fromServer() ? hcMGetecghealthdetailReturn.getBlockList().size() : ecgDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return fromServer() ? hcMGetecghealthdetailReturn.getBlockList().get(position) : ecgDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_edit_journal_measure_ecg, parent, false);
        }
        TextView tvMeasureTimeStatic = view.findViewById(R.id.tvMeasureTimeStatic);
        TextView tvMeasureTimeMoving = view.findViewById(R.id.tvMeasureTimeMoving);
        TextView tvMeasureResult = view.findViewById(R.id.tvMeasureResult);
        TextView tvAverageHeartRate = view.findViewById(R.id.tvAverageHeartRate);
        // Both visibilities are set on every bind, because a recycled row may come from a view
        // inflated earlier.
        view.findViewById(R.id.llStaticMeaureTime).setVisibility(mECGIfDynamic ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.llMovingMeaureTime).setVisibility(mECGIfDynamic ? View.VISIBLE : View.GONE);

        long start;
        long end;
        String result;
        String heartRate = null;
        if (fromServer()) {
            ECGBlockList block = hcMGetecghealthdetailReturn.getBlockList().get(position);
            // An empty start or end time becomes 0. A non-empty value that is not a plain number
            // makes Long.parseLong throw NumberFormatException.
            start = StringUtil.isEmpty(block.blockstarttime) ? 0 : Long.parseLong(block.blockstarttime);
            end = StringUtil.isEmpty(block.blockendtime) ? 0 : Long.parseLong(block.blockendtime);
            result = block.measurementresults;
            heartRate = block.averageheartrate;
        } else {
            ECGDiaryItem item = ecgDatas.get(position);
            start = item.getStarttime();
            end = item.getEndtime();
            result = item.getExceptionInfo();
            // Only type 0 items get a heart rate, worked out from their static result. A rate of 0
            // or less, or any other type, leaves heartRate null, and the row then shows "--".
            if (item.getType() == 0) {
                short rate = Q21MioUtil.getStaticHeartRate(item.getStaticResult());
                heartRate = rate > 0 ? String.valueOf(rate) : null;
            }
        }
        // Start and end are formatted as hours, minutes and seconds and joined by a dash, giving
        // for example "10:15:00-10:15:30".
        String time = DateFormatUtil.customDateTime("HH:mm:ss", start) + "-" + DateFormatUtil.customDateTime("HH:mm:ss", end);
        (mECGIfDynamic ? tvMeasureTimeMoving : tvMeasureTimeStatic).setText(time);
        // A null result clears the text, so a recycled row never keeps the previous row's result.
        tvMeasureResult.setText(result == null ? "" : result);
        tvAverageHeartRate.setText(StringUtil.isEmpty(heartRate) ? "--" : heartRate);
        return view;
    }
}
