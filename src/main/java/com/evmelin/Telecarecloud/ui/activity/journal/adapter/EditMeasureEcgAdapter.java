/*
 * Shows the blocks of one ECG measurement as list rows and opens a raw-data dialog activity when a
 * row is tapped. A reflash call loads the data first: it rebuilds the diary item list, merging
 * items in pairs when the recording is dynamic, and the five-argument form also copies the server
 * block list into a private holder object. getView draws every row from that holder's block at the
 * same position; the diary items only limit the row count. Tapping a row calls back to the host
 * with the position, then builds the waveform strings and starts RawdataDialogActivity with them
 * as extras.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.mio3.Q21.ui.RawdataDialogActivity;
import com.evmelin.Telecarecloud.model.ECGBlockList;
import com.evmelin.Telecarecloud.model.Q21RawDataModel;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailReturn;
import com.evmelin.Telecarecloud.ui.activity.diary.model.ECGDiaryItem;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The row count and what a tap does both depend on isFromServer. Rows are built only from
 * hcMGetecghealthdetailReturn, so a reflash must fill it before the list is drawn.
 */
public class EditMeasureEcgAdapter extends BaseAdapter {

    private Context context;
    /**
     * Diary items after the last reflash, already paired when the mode is dynamic; getCount is the
     * only place that reads them.
     */
    private List<ECGDiaryItem> ecgDatas = new ArrayList<>();
    private boolean mECGIfDynamic;// false 静态 true 动态
    private String zonetime;
    private String zonetimesec;
    /**
     * Data-source mode: 0, 1 and 2 each take a different path in getCount and showEcgDialog. It
     * defaults to 0 until the five-argument reflash sets it.
     */
    private int isFromServer;
    /**
     * Owned holder that the five-argument reflash refills on each call; every row, the dialog
     * extras and the first-block check read from it.
     */
    private HcMGetecghealthdetailReturn hcMGetecghealthdetailReturn=new HcMGetecghealthdetailReturn();
    /**
     * Host callback, called with the tapped position just before the dialog activity is started.
     */
    private ShowEcgDialogInterface showEcgDialogInterface;

    /**
     * Lets the host react to a tapped row, for example by recording which block was opened.
     */
    public interface ShowEcgDialogInterface {
        void showPosition(int position);
    }

    /**
     * The dynamic flag passed here applies until a five-argument reflash replaces it from the
     * server status.
     */
    public EditMeasureEcgAdapter(Context context, boolean mECGIfDynamic,ShowEcgDialogInterface showEcgDialogInterface) {
        this.context = context;
        this.mECGIfDynamic = mECGIfDynamic;
        this.showEcgDialogInterface=showEcgDialogInterface;
    }

    /**
     * Replaces the diary items and time zone strings but leaves the block holder and isFromServer
     * as they were, so in mode 0 the row count stays capped by the old block list.
     */
    public void reflash(List<ECGDiaryItem> ecgDiaryItemsContainer,String zonetime,String zonetimesec) {
        ecgDatas.clear();
        this.zonetime=zonetime;
        this.zonetimesec=zonetimesec;
        if (mECGIfDynamic) {//动态
            ecgDatas.addAll(getDynamicData(ecgDiaryItemsContainer));
        } else {//静态
            ecgDatas.addAll(ecgDiaryItemsContainer);
        }
        notifyDataSetChanged();
    }

    /**
     * Loads a full server result: sets the mode, copies the status, total time, start time and
     * blocks of hmgr into the holder, then picks static or dynamic from the status.
     */
    public void reflash(List<ECGDiaryItem> ecgDiaryItemsContainer, int isFromServer, HcMGetecghealthdetailReturn hmgr, String zonetime, String zonetimesec){
        this.isFromServer=isFromServer;
        this.zonetime=zonetime;
        this.zonetimesec=zonetimesec;
        // The blocks are cleared and then added back from hmgr, so the holder does not keep hmgr's
        // list object and the blocks of an earlier call are not kept.
        hcMGetecghealthdetailReturn.getBlockList().clear();
        hcMGetecghealthdetailReturn.setEcgstatus(hmgr.getEcgstatus());
        hcMGetecghealthdetailReturn.setMeasuretotaltime(hmgr.getMeasuretotaltime());
        hcMGetecghealthdetailReturn.setEcgstartTime(hmgr.getEcgstartTime());
        hcMGetecghealthdetailReturn.getBlockList().addAll(hmgr.getBlockList());
        ecgDatas.clear();
        // Status "0" means dynamic. Any other value, null included, is treated as static, and the
        // adapter's dynamic flag is overwritten here.
        if ("0".equals(hmgr.getEcgstatus())) {//动态
            mECGIfDynamic = true;
            ecgDatas.addAll(getDynamicData(ecgDiaryItemsContainer));
        } else {//静态
            mECGIfDynamic = false;
            ecgDatas.addAll(ecgDiaryItemsContainer);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Mode 0 counts diary items, capped at the server block count, while modes 1 and 2 count
        // server blocks. Any other mode shows
        // no rows. The mode stays 0 until the five-argument reflash sets it.
        if (isFromServer==0){
            // With 6 diary items but only 4 blocks this gives 4 rows, so getView never asks for a
            // block index that does not exist.
            return Math.min(ecgDatas.size(), hcMGetecghealthdetailReturn.getBlockList().size());
        }else if(isFromServer==1){
            return hcMGetecghealthdetailReturn.getBlockList().size();
        } else if (isFromServer==2){
            return hcMGetecghealthdetailReturn.getBlockList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the listeners and the text from its earlier position, so every
        // field and both click handlers are set again below.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_edit_journal_measure_ecg, parent, false);
        }

        TextView tvMeasureTimeStatic = view.findViewById(R.id.tvMeasureTimeStatic);
        TextView tvMeasureTimeMoving = view.findViewById(R.id.tvMeasureTimeMoving);
        TextView tvMeasureResult = view.findViewById(R.id.tvMeasureResult);
        TextView tvAverageHeartRate = view.findViewById(R.id.tvAverageHeartRate);
        TextView tvMaxHeartRate = view.findViewById(R.id.tvMaxHeartRate);
        ImageView ivCheckEcg = view.findViewById(R.id.ivCheckEcg);

        LinearLayout llMaxPause = view.findViewById(R.id.llMaxPause);
        LinearLayout llUnComfortable = view.findViewById(R.id.llUnComfortable);
        LinearLayout llStaticMeaureTime = view.findViewById(R.id.llStaticMeaureTime);
        LinearLayout llMovingMeaureTime = view.findViewById(R.id.llMovingMeaureTime);

        RelativeLayout rlECGBg = view.findViewById(R.id.rlECGBg);
        TextView tvUncomfortable = view.findViewById(R.id.tvUncomfortable);
        ImageView ivExcetpion=(ImageView) view.findViewById(R.id.ivExcetpion);

        TextView tvMeasureResultTitle = view.findViewById(R.id.tvMeasureResultTitle);
        TextView tvAvgHeartRateTitle = view.findViewById(R.id.tvAvgHeartRateTitle);
        TextView tvAverageHeartRateUnit = view.findViewById(R.id.tvAverageHeartRateUnit);
        TextView tvMaxPauseTitle = view.findViewById(R.id.tvMaxPauseTitle);
        TextView tvMaxHeartRateUnit = view.findViewById(R.id.tvMaxHeartRateUnit);
        TextView tvUncomfortableTitle = view.findViewById(R.id.tvUncomfortableTitle);

        // "1" marks an abnormal block: its result text turns the reminder color, and every other
        // value uses the normal text color.
        if ("1".equals(hcMGetecghealthdetailReturn.getBlockList().get(position).ifabnormal)){
            ivExcetpion.setVisibility(View.GONE);
            tvMeasureResult.setTextColor(context.getResources().getColor(R.color.text_remind));
        }else {
            ivExcetpion.setVisibility(View.GONE);
            tvMeasureResult.setTextColor(context.getResources().getColor(R.color.text_color));
        }

        // The result code is used as an index into the ecg_measure_detail_result string array, so
        // "2" shows the third entry. It must be numeric and inside the array. With no code, the
        // plain result text from the block is shown.
        if (!StringUtil.isEmpty(hcMGetecghealthdetailReturn.getBlockList().get(position).measurementresultscode)){
            tvMeasureResult.setText(context.getResources().getStringArray(R.array.ecg_measure_detail_result)[Integer.parseInt(hcMGetecghealthdetailReturn.getBlockList().get(position).measurementresultscode)]);
        }else {
            tvMeasureResult.setText(hcMGetecghealthdetailReturn.getBlockList().get(position).measurementresults);
        }

        //平均心率<50（心动过缓），>100（心动过速）时其值显示为红色
        String averageHeartrate = hcMGetecghealthdetailReturn.getBlockList().get(position).averageheartrate;
        // Empty, zero or negative rates show "--". Otherwise the rate is red below 50 or above
        // 100, so 45 and 101 are red while 50 and 100 keep the normal color.
        if (StringUtil.isEmpty(averageHeartrate) || Integer.parseInt(averageHeartrate)<=0){
            tvAverageHeartRate.setText("--");
            tvAverageHeartRate.setTextColor(context.getResources().getColor(R.color.edit_color));
        }else {
            tvAverageHeartRate.setText(averageHeartrate);
            if (Integer.parseInt(averageHeartrate)<50 && Integer.parseInt(averageHeartrate)>=0 || Integer.parseInt(averageHeartrate)>100){
                tvAverageHeartRate.setTextColor(context.getResources().getColor(R.color.red));
            }else {
                tvAverageHeartRate.setTextColor(context.getResources().getColor(R.color.edit_color));
            }
        }

        // Dynamic rows also show the maximum rate, using the same "--" and red rules as the
        // average, plus the discomfort count, and they use the moving background and time layout.
        if (mECGIfDynamic) {
            String maximumHeartrate = hcMGetecghealthdetailReturn.getBlockList().get(position).maximumheartrate;
            if (StringUtil.isEmpty(maximumHeartrate) || Integer.parseInt(maximumHeartrate)<=0){
                tvMaxHeartRate.setText("--");
                tvMaxHeartRate.setTextColor(context.getResources().getColor(R.color.edit_color));
            }else {
                tvMaxHeartRate.setText(maximumHeartrate);
                if (Integer.parseInt(maximumHeartrate)<50 && Integer.parseInt(maximumHeartrate)>=0 || Integer.parseInt(maximumHeartrate)>100){
                    tvMaxHeartRate.setTextColor(context.getResources().getColor(R.color.red));
                }else {
                    tvMaxHeartRate.setTextColor(context.getResources().getColor(R.color.edit_color));
                }
            }
            String discomfort = hcMGetecghealthdetailReturn.getBlockList().get(position).discomfort;
            // A missing discomfort value is shown as "0次". A positive count uses the reminder
            // color, and the count is always followed by "次".
            if (StringUtil.isEmpty(discomfort)){
                tvUncomfortable.setText("0次");
                tvUncomfortable.setTextColor(context.getResources().getColor(R.color.edit_color));
            }else {
                if (Integer.parseInt(discomfort)>0){
                    tvUncomfortable.setTextColor(context.getResources().getColor(R.color.text_remind));
                }else {
                    tvUncomfortable.setTextColor(context.getResources().getColor(R.color.edit_color));
                }
                tvUncomfortable.setText(discomfort+"次");
            }
            rlECGBg.setBackgroundResource(R.drawable.journal_ecg_moving_bg);
            llMaxPause.setVisibility(View.VISIBLE);
            llUnComfortable.setVisibility(View.VISIBLE);
            llStaticMeaureTime.setVisibility(View.GONE);
            llMovingMeaureTime.setVisibility(View.VISIBLE);

            // Block times are numeric strings passed with zonetimesec to the formatter. Dynamic
            // rows show "MM/dd HH:mm - HH:mm", with the date only on the start.
            long startTime1 = Long.parseLong(hcMGetecghealthdetailReturn.getBlockList().get(position).blockstarttime);
            long endTime1 = Long.parseLong(hcMGetecghealthdetailReturn.getBlockList().get(position).blockendtime);
            tvMeasureTimeMoving.setText(DateFormatUtil.ZoneTimeConvertString("MM/dd HH:mm", startTime1, zonetimesec) + " - " + DateFormatUtil.ZoneTimeConvertString("HH:mm", endTime1, zonetimesec));

        } else {
            // Static rows hide the maximum rate and discomfort rows and show the start and end as
            // "HH:mm:ss - HH:mm:ss".
            rlECGBg.setBackgroundResource(R.drawable.journal_ecg_static_bg);
            llMaxPause.setVisibility(View.GONE);
            llUnComfortable.setVisibility(View.GONE);
            llStaticMeaureTime.setVisibility(View.VISIBLE);
            llMovingMeaureTime.setVisibility(View.GONE);

            long startTime = Long.parseLong(hcMGetecghealthdetailReturn.getBlockList().get(position).blockstarttime);
            long endTime = Long.parseLong(hcMGetecghealthdetailReturn.getBlockList().get(position).blockendtime);
            tvMeasureTimeStatic.setText(DateFormatUtil.ZoneTimeConvertString("HH:mm:ss", startTime, zonetimesec) + " - " + DateFormatUtil.ZoneTimeConvertString("HH:mm:ss", endTime, zonetimesec));

        }


        // For languages other than Chinese, the titles, values and units are set to 17dip. Chinese
        // keeps the sizes from the layout.
        if (!Utils.isChineseLanguage()) {
            tvMeasureResultTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tvMeasureResult.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tvAvgHeartRateTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tvAverageHeartRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tvAverageHeartRateUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tvMaxPauseTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tvMaxHeartRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tvMaxHeartRateUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tvUncomfortableTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tvUncomfortable.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        }

        // The row background and the check icon both open the dialog for this position.
        rlECGBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcgDialog(position);
            }
        });

        ivCheckEcg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcgDialog(position);
            }
        });

        return view;
    }

    /**
     * Mode 0 always opens the dialog from the raw strings stored on the block. Mode 1 does the
     * same only for static data, and mode 2 rebuilds the waveform from files on the device. The
     * time string here uses getDateFormat25 and not the row's zone-based format.
     */
    public void showEcgDialog(int position){
        if (isFromServer==0){
            String avgReat = hcMGetecghealthdetailReturn.getBlockList().get(position).averageheartrate;
            long startTime = Long.parseLong(hcMGetecghealthdetailReturn.getBlockList().get(position).blockstarttime);
            long endTime = Long.parseLong(hcMGetecghealthdetailReturn.getBlockList().get(position).blockendtime);
            String timeStr = Utils.getDateFormat25(startTime) + " - " + Utils.getDateFormat25(endTime);
            showEcgDialogInterface.showPosition(position);
            reflashECGViewNew(hcMGetecghealthdetailReturn.getBlockList().get(position).Ecgrawstring,hcMGetecghealthdetailReturn.getBlockList().get(position).EcgrawstringTwo,hcMGetecghealthdetailReturn.getBlockList().get(position).priorEcgrawString,position, timeStr, avgReat);
        } else if (isFromServer==1){
            if (mECGIfDynamic) {
                Utils.showToast(context, context.getResources().getString(R.string.fail_by_network));
            }else {
                String avgReat = hcMGetecghealthdetailReturn.getBlockList().get(position).averageheartrate;
                long startTime = Long.parseLong(hcMGetecghealthdetailReturn.getBlockList().get(position).blockstarttime);
                long endTime = Long.parseLong(hcMGetecghealthdetailReturn.getBlockList().get(position).blockendtime);
                String timeStr = Utils.getDateFormat25(startTime) + " - " + Utils.getDateFormat25(endTime);
                showEcgDialogInterface.showPosition(position);
                reflashECGViewNew(hcMGetecghealthdetailReturn.getBlockList().get(position).Ecgrawstring,hcMGetecghealthdetailReturn.getBlockList().get(position).EcgrawstringTwo,hcMGetecghealthdetailReturn.getBlockList().get(position).priorEcgrawString,position, timeStr, avgReat);
            }
        }else if(isFromServer==2){
            showEcgDialogInterface.showPosition(position);
            reflashOutlineEcgView(position,hcMGetecghealthdetailReturn.getEcgstartTime(), hcMGetecghealthdetailReturn.getBlockList().get(position));
        }
    }

    /**
     * Loads the diary files found for the recording start time, parses them with the dynamic or
     * static reader picked by the block's status, and takes the hex strings for this position from
     * the parsed data.
     */
    private void reflashOutlineEcgView(int position, String startTime, ECGBlockList mKnowledgeList) {
        Q21RawDataModel data;
        List<String> fileList = Q21MioUtil.getDiaryFileList(startTime);

        // An empty file list ends the call, so neither the callback's dialog nor any toast
        // follows.
        if (null != fileList && fileList.size() <= 0) {
            return;
        }

        if ("0".equals(mKnowledgeList.ecgstatus)) {
            data = Q21MioUtil.getMoveingQ21DeviceDiaryData(fileList);
        } else {
            data = Q21MioUtil.getQ21DeviceDiaryDataNew(fileList);
        }

        long startTime1 = Long.parseLong(mKnowledgeList.blockstarttime);
        long endTime1 = Long.parseLong(mKnowledgeList.blockendtime);
        String timeStr = Utils.getDateFormat25(startTime1) + " - " + Utils.getDateFormat25(endTime1);
        // Dynamic blocks use two file strings each: position 2 reads indices 4 and 5 and passes
        // index 3, the second half of block 1, as the prior string.
        if ("0".equals(mKnowledgeList.ecgstatus)) {// 动态
            // The first block has no earlier data, so an empty prior string is passed.
            if (position == 0) {
                reflashECGViewNew(data.getmOriHexData().get(position * 2), data.getmOriHexData().get(position * 2 + 1), "", position, timeStr, mKnowledgeList.averageheartrate);
            } else {
                reflashECGViewNew(data.getmOriHexData().get(position * 2), data.getmOriHexData().get(position * 2 + 1), data.getmOriHexData().get((position - 1) * 2 + 1), position, timeStr, mKnowledgeList.averageheartrate);
            }
        } else {
            // Static blocks use one string each, passed as both halves: position 2 reads index 2
            // twice, with index 1 as the prior string.
            if (position == 0) {
                reflashECGViewNew(data.getmOriHexData().get(position), data.getmOriHexData().get(position), "", position, timeStr, mKnowledgeList.averageheartrate);
            } else {
                reflashECGViewNew(data.getmOriHexData().get(position), data.getmOriHexData().get(position), data.getmOriHexData().get(position - 1), position, timeStr, mKnowledgeList.averageheartrate);
            }
        }
    }

    /**
     * Starts RawdataDialogActivity for one block. The pause argument carries the average heart
     * rate from the callers, and nothing is shown when the first hex string is empty.
     */
    private void reflashECGViewNew(String hexData1, String hexData2,String priorEcgrawString, int position, String timeStr, String pause) {
        if (StringUtil.isEmpty(hexData1)) {// 第一个文件丢失
            return;
        }
        if (mECGIfDynamic) {

            Intent intent=new Intent(context,RawdataDialogActivity.class);
            RawdataDialogActivity.xChanged = 0; //每次调用都重新开始创建
            RawdataDialogActivity.isPlayed = false;
            RawdataDialogActivity.progress =0; //每次调用都重新开始创建

            // The block counts as first when its start time string equals the recording start time
            // string, compared as text. getEcgstartTime must not be null here.
            if (hcMGetecghealthdetailReturn.getEcgstartTime().equals(hcMGetecghealthdetailReturn.getBlockList().get(position).blockstarttime)) {
                intent.putExtra("isFirstBlock",true);
            } else {
                intent.putExtra("isFirstBlock",false);
            }
            intent.putExtra("hexData1",hexData1);
            intent.putExtra("hexData2",hexData2);
            intent.putExtra("priorEcgrawString",priorEcgrawString);
            intent.putExtra("mECGIfDynamic",mECGIfDynamic);
            intent.putExtra("pause",pause);
            intent.putExtra("timeStr",timeStr);
            intent.putExtra("timezone",hcMGetecghealthdetailReturn.getTimezone());
            intent.putExtra("timezonesec",hcMGetecghealthdetailReturn.getTimezonesec());
            // The whole block object is passed as a Serializable extra, so the ECGBlockList behind
            // it must be serializable for startActivity to succeed.
            intent.putExtra("blockList",(Serializable) hcMGetecghealthdetailReturn.getBlockList().get(position));
            context.startActivity(intent);
        } else {
            Intent intent=new Intent(context,RawdataDialogActivity.class);
            // These static fields are shared with the dialog activity, so they are reset before
            // each launch for playback to start from the beginning.
            RawdataDialogActivity.xChanged = 0; //每次调用都重新开始创建
            RawdataDialogActivity.isPlayed = false;
            RawdataDialogActivity.progress =0; //每次调用都重新开始创建

            if (hcMGetecghealthdetailReturn.getEcgstartTime().equals(hcMGetecghealthdetailReturn.getBlockList().get(position).blockstarttime)) {
                intent.putExtra("isFirstBlock",true);
            } else {
                intent.putExtra("isFirstBlock",false);
            }
            intent.putExtra("hexData1",hexData1);
            intent.putExtra("hexData2",hexData2);
            intent.putExtra("priorEcgrawString",priorEcgrawString);
            intent.putExtra("mECGIfDynamic",mECGIfDynamic);
            intent.putExtra("pause",pause);
            intent.putExtra("timeStr",timeStr);
            intent.putExtra("timezone",hcMGetecghealthdetailReturn.getTimezone());
            intent.putExtra("timezonesec",hcMGetecghealthdetailReturn.getTimezonesec());
            intent.putExtra("blockList",(Serializable) hcMGetecghealthdetailReturn.getBlockList().get(position));
            context.startActivity(intent);
        }
    }

    /**
     * Merges consecutive diary items in pairs into one dynamic item and expects an even-sized
     * list: four items give two results, and with an odd count the last pair reads past the end.
     */
    private List<ECGDiaryItem> getDynamicData(List<ECGDiaryItem> lists) {
        List<ECGDiaryItem> dElist = new ArrayList<>();
        for (int i = 0; i < lists.size(); i += 2) {
            ECGDiaryItem dee = new ECGDiaryItem();
            // The type, end time, results and exception info come from the second item of the
            // pair, while the start time and the first hex data come from the first.
            dee.setType(lists.get(i + 1).getType());
            dee.setStarttime(lists.get(i).getStarttime());
            dee.setEndtime(lists.get(i + 1).getEndtime());
            // The block number is halved, so a second item numbered 6 becomes block 3 in the
            // merged list.
            dee.setBlockNum(lists.get(i + 1).getBlockNum() / 2);
            dee.setStaticResult(lists.get(i + 1).getStaticResult());
            dee.setMoveingResult(lists.get(i + 1).getMoveingResult());
            // The samples of both items are joined in order, first then second, and their
            // discomfort marks are added in the same order.
            dee.getDatas().addAll(lists.get(i).getDatas());
            dee.getDatas().addAll(lists.get(i + 1).getDatas());
            dee.setmOriHexData(lists.get(i).getmOriHexData());
            dee.setmOriHexData2(lists.get(i + 1).getmOriHexData());
            dee.setExceptionInfo(lists.get(i + 1).getExceptionInfo());
            dee.movingUncomfortable.addAll(Q21MioUtil.getUnComfortMarkList(lists.get(i)));
            dee.movingUncomfortable.addAll(Q21MioUtil.getUnComfortMarkList(lists.get(i + 1)));
            dElist.add(dee);
        }
        return dElist;
    }
}
