/*
 * Shows the detail of one abnormal ECG record for a managed member: the member's header data and
 * either a dynamic or a static ECG section. onCreateView inflates the layout and init binds every
 * view, reads the diaryId and typeId arguments, sets the title and starts getDetail. getDetail's
 * UiTask fetches the record into a field that its onUiRun then reads to fill the views. When the
 * response is successful, it triggers setReadStatus, which sends a read-flag request, and
 * initEcgData, which picks the section from the response's ecgstatus. The helpers turn the raw
 * strings into hours, minutes and a summed count.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.mio3.Q21.DynamicCountUtils;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.MemberEcgAbnormalDataDetailReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.adapter.ManagerEcgRestingWarnAdaper;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.ui.view.FitTextView;
import com.evmelin.Telecarecloud.ui.view.ListViewForScrollView;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.GetHomePageDataUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

/**
 * Fragment that needs a "diaryId" and a "typeId" argument; both are only sent to the server, never
 * checked locally.
 */
public class ManagerECGWarnDetailFragment extends Fragment {

    /**
     * Kept across onCreateView calls so an earlier root can be detached from its parent before a
     * new one is inflated.
     */
    private View rootView;
    /**
     * Identifies the record; sent with both the detail request and the read-flag request.
     */
    private String diaryId;
    /**
     * Sent only with the read-flag request.
     */
    private String typeId;
    private final String TAG = ManagerECGWarnDetailFragment.class.getSimpleName();
    private FitTextView tvWarn;
    private TextView time;

    private CircleImageView avater;
    private TextView name;
    private TextView society;
    private TextView club;
    private TextView sex;
    private TextView age;
    /**
     * Written by getDetail's onRun and read by its onUiRun; null there means the request threw on
     * the first run, because the field is never reset.
     */
    private MemberEcgAbnormalDataDetailReturn abnormalDataDetailReturn;
    private ScrollView dataLayout;
    private LinearLayout emptyLayout;

    //static ecg
    private LinearLayout staticLayout;
    /**
     * Block list of a static record, handed to the adapter as is.
     */
    private List<MemberEcgAbnormalDataDetailReturn.BlockListBean> dataLsit;
    private ManagerEcgRestingWarnAdaper adaper;
    private ListViewForScrollView staticListView;
    //dynamic ecg
    private LinearLayout dynamicLayout;
    private TextView dynamicMark;
    private TextView dynamicTime;
    private TextView staticTime;
    //statistics rr early beat
    private TextView tvNoExceptionNum;
    private TextView tvExceptionNum;
    private TextView tvNoHRNum;
    private TextView tvTotalNum;
    private TextView tvNoExceptionPercent;
    private TextView tvExceptionPercent;
    private TextView tvNoHRPercent;
    private TextView tvTotalPercent;
    /**
     * Result of the read-flag request, written in onRun and checked in onUiRun.
     */
    private BaseReturn setStatusReturn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An earlier root that is still attached to a parent is removed, because the view it
        // returns is always newly inflated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.layout_ecg_warn_detail_fragment, container, false);
        init(rootView);

        return rootView;
    }

    private void init(View view) {
        // getArguments() must be non-null here, or this call throws; a missing key yields null,
        // which is then sent as the parameter value.
        diaryId = getArguments().getString("diaryId");
        typeId = getArguments().getString("typeId");
        tvWarn = (FitTextView) view.findViewById(R.id.warn_title);
        staticListView = (ListViewForScrollView) view.findViewById(R.id.resting_listview);
        time = (TextView) view.findViewById(R.id.time);
        avater = (CircleImageView) view.findViewById(R.id.avater);
        name = (TextView) view.findViewById(R.id.member_name);
        society = (TextView) view.findViewById(R.id.society_name);
        club = (TextView) view.findViewById(R.id.club_name);
        sex = (TextView) view.findViewById(R.id.sex);
        age = (TextView) view.findViewById(R.id.age);
        dataLayout = (ScrollView) view.findViewById(R.id.data_layout);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        staticLayout = (LinearLayout) view.findViewById(R.id.static_data_layout);
        dynamicLayout = (LinearLayout) view.findViewById(R.id.dynamic_data_layout);
        staticTime = (TextView) view.findViewById(R.id.static_measure_time);
        dynamicTime = (TextView) view.findViewById(R.id.dynamic_measure_time);
        dynamicMark = (TextView) view.findViewById(R.id.ecg_mark);
        //statistics rr early beat
        tvNoExceptionNum = (TextView) view.findViewById(R.id.tvNoExceptionNum);
        tvExceptionNum = (TextView) view.findViewById(R.id.tvExceptionNum);
        tvNoHRNum = (TextView) view.findViewById(R.id.tvNoHRNum);
        tvTotalNum = (TextView) view.findViewById(R.id.tvTotalNum);

        tvNoExceptionPercent = (TextView) view.findViewById(R.id.tvNoExceptionPercent);
        tvExceptionPercent = (TextView) view.findViewById(R.id.tvExceptionPercent);
        tvNoHRPercent = (TextView) view.findViewById(R.id.tvNoHRPercent);
        tvTotalPercent = (TextView) view.findViewById(R.id.tvTotalPercent);
        // Title text is built from the fifth entry (index 4) of warn_detail_array, so that array
        // needs at least five entries.
        tvWarn.setText(getString(R.string.warn_title, getResources().getStringArray(R.array.warn_detail_array)[4]) + getString(R.string.exclamation_mark));

        // Runs last because onUiRun writes to the views bound above.
        getDetail();

    }

    /**
     * get ecg detail
     */
    private void getDetail() {
        new UiTask() {

            @Override
            public void onRun() {
                try {
                    BasePost basePost = new BasePost();
                    // Besides the record id, the request carries the current user, the main
                    // society and two language values.
                    basePost.putParam("diaryId", diaryId);
                    basePost.putParam("uid", User.getInstance().getUid());
                    basePost.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
                    //get language
                    basePost.putParam("language", Utils.getLanguage());
                    basePost.putParam("language_new", Utils.getNewLanguage());
                    abnormalDataDetailReturn = HttpUtils.hcMemberEcgAbnormalDataDetail(basePost);


                } catch (Exception e) {
                    // On failure only a log entry is written; abnormalDataDetailReturn keeps its
                    // previous value.
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // A null result switches to the empty layout, but only if the data layout is still
                // visible; otherwise the views stay as they are.
                if (abnormalDataDetailReturn == null) {
                    if (dataLayout.getVisibility() == View.VISIBLE) {
                        dataLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // A non-null but unsuccessful response changes nothing on screen and does not mark
                // the record read.
                if (abnormalDataDetailReturn.isSuccessful()) {
                    //set read flag for message
                    setReadStatus();
                    if (dataLayout.getVisibility() == View.GONE) {
                        dataLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // recordTime is parsed as a long and formatted with the response's timezone
                    // offset; a non-numeric value makes Long.parseLong throw, while an empty one
                    // shows "--".
                    time.setText(StringUtil.isEmpty(abnormalDataDetailReturn.getRecordTime())?"--":DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm"
                            , Long.parseLong(abnormalDataDetailReturn.getRecordTime())
                            , abnormalDataDetailReturn.getTimezonesec()));
                    setAvater(avater, abnormalDataDetailReturn.getAvatar());
                    name.setText(StringUtil.isEmpty(abnormalDataDetailReturn.getRealname()) ? "--" : abnormalDataDetailReturn.getRealname());
                    society.setText(StringUtil.isEmpty(abnormalDataDetailReturn.getUnitName()) ? "--" : abnormalDataDetailReturn.getUnitName());
                    club.setText(StringUtil.isEmpty(abnormalDataDetailReturn.getStationName()) ? "--" : abnormalDataDetailReturn.getStationName());
                    // gender is used as an index into sex_array, so "0" picks the first entry and
                    // "1" the second; it shows "--" when gender is empty or the fragment has no
                    // activity.
                    sex.setText(StringUtil.isEmpty(abnormalDataDetailReturn.getGender()) || getActivity() == null ? "--" : getActivity().getResources().getStringArray(R.array.sex_array)[Integer.parseInt(abnormalDataDetailReturn.getGender())]);
                    age.setText(StringUtil.isEmpty(abnormalDataDetailReturn.getAge()) ? "--" : abnormalDataDetailReturn.getAge());
                    // initEcgData needs the activity for the adapter and the text colour, so it is
                    // skipped once the fragment is detached.
                    if (getActivity() != null) {
                        initEcgData(abnormalDataDetailReturn);
                    }
                }
            }
        }.execute();
    }

    /**
     * set exception flag read
     */
    private void setReadStatus() {
        new UiTask() {
            @Override
            public void onRun() {
                try {
                    BasePost basePost = new BasePost();
                    basePost.putParam("uid", User.getInstance().getUid());
                    // Unlike the detail request, this one also sends typeId.
                    basePost.putParam("typeId", typeId);
                    basePost.putParam("diaryId", diaryId);
                    basePost.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
                    setStatusReturn = HttpUtils.hcMemberExceptionFlagRead(basePost);

                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }

            }

            @Override
            public void onUiRun() {
                // A failed or missing result is only logged; nothing is retried and the screen is
                // not changed.
                if (setStatusReturn == null || !setStatusReturn.isSuccessful()) {
                    com.evmelin.Telecarecloud.log.Log.e(TAG, "set read stauts fail : " + diaryId);
                }
            }
        }.execute();
    }

    /**
     * init ecg data
     *
     * @param returnBean detail bean
     */
    private void initEcgData(MemberEcgAbnormalDataDetailReturn returnBean) {
        // "0" selects the dynamic section and "1" the static one; any other value leaves both
        // layouts as the layout file defines them.
        if ("0".equals(returnBean.getEcgstatus())) {
            //dynamic
            dynamicLayout.setVisibility(View.VISIBLE);
            staticLayout.setVisibility(View.GONE);
            // Duration is split from measuretotaltime seconds, e.g. "5430" gives hour "01" and
            // minute "30", placed between the total, hour and minute strings in parentheses.
            dynamicTime.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm:ss"
                    , Long.parseLong(returnBean.getRecordTime())
                    , returnBean.getTimezonesec())
                    + "(" + getString(R.string.total) + getMeasureHour(returnBean.getMeasuretotaltime()) + getString(R.string.hour) + getMeasureMinute(returnBean.getMeasuretotaltime()) + getString(R.string.minute) + ")");
            //ecg mark
            dynamicMark.setText(getString(R.string.total) + " " + (StringUtil.isEmpty(returnBean.getDiscomfort()) ? "0" : returnBean.getDiscomfort()) + " " + getString(R.string.times));
            // Highlight flag is true only when the discomfort count is above zero; an empty count
            // is treated as "0".
            GetHomePageDataUtils.setRemindTvColor(getActivity(),dynamicMark,(Integer.parseInt(StringUtil.isEmpty(returnBean.getDiscomfort())?"0":returnBean.getDiscomfort())>0));
            //RR early beat statistics
            tvNoExceptionNum.setText(StringUtil.isEmpty(returnBean.getNoabnormal()) ? "" : returnBean.getNoabnormal());
            tvExceptionNum.setText(StringUtil.isEmpty(returnBean.getSuspectabnormal()) ? "" : returnBean.getSuspectabnormal());
            tvNoHRNum.setText(StringUtil.isEmpty(returnBean.getNoanalyzed()) ? "" : returnBean.getNoanalyzed());
            // getTotal returns empty text when none of the three counts is present, which the
            // total-percent line below depends on.
            tvTotalNum.setText(getTotal(returnBean));
            // getPercent receives the three counts in the order normal, suspect abnormal, not
            // analysed, each 0 when missing; this line and the next two use entries 0, 1 and 2 of
            // its result.
            tvNoExceptionPercent.setText(DynamicCountUtils.getPercent(
                    StringUtil.isEmpty(returnBean.getNoabnormal()) ? 0 : Integer.parseInt(returnBean.getNoabnormal())
                    , StringUtil.isEmpty(returnBean.getSuspectabnormal()) ? 0 : Integer.parseInt(returnBean.getSuspectabnormal())
                    , StringUtil.isEmpty(returnBean.getNoanalyzed()) ? 0 : Integer.parseInt(returnBean.getNoanalyzed())
            )[0] + "%");
            tvExceptionPercent.setText(DynamicCountUtils.getPercent(
                    StringUtil.isEmpty(returnBean.getNoabnormal()) ? 0 : Integer.parseInt(returnBean.getNoabnormal())
                    , StringUtil.isEmpty(returnBean.getSuspectabnormal()) ? 0 : Integer.parseInt(returnBean.getSuspectabnormal())
                    , StringUtil.isEmpty(returnBean.getNoanalyzed()) ? 0 : Integer.parseInt(returnBean.getNoanalyzed())
            )[1] + "%");
            tvNoHRPercent.setText(DynamicCountUtils.getPercent(
                    StringUtil.isEmpty(returnBean.getNoabnormal()) ? 0 : Integer.parseInt(returnBean.getNoabnormal())
                    , StringUtil.isEmpty(returnBean.getSuspectabnormal()) ? 0 : Integer.parseInt(returnBean.getSuspectabnormal())
                    , StringUtil.isEmpty(returnBean.getNoanalyzed()) ? 0 : Integer.parseInt(returnBean.getNoanalyzed())
            )[2] + "%");
            // Total percent is a fixed "100.0%" whenever a total was shown, else "--%".
            tvTotalPercent.setText(StringUtil.isEmpty(tvTotalNum.getText().toString().trim())?"--%":"100.0%");

        } else if ("1".equals(returnBean.getEcgstatus())) {
            //static
            staticLayout.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);
            // Static records show measuretotaltime directly as a number of seconds, without the
            // hour and minute split.
            staticTime.setText(DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm:ss",
                    Long.parseLong(returnBean.getRecordTime()),
                    returnBean.getTimezonesec())
                    + "(" + getString(R.string.total)
                    + returnBean.getMeasuretotaltime() + getString(R.string.seconds) + ")");
            dataLsit = returnBean.getBlockList();
            // A new adapter is built on every call instead of refreshing an existing one.
            adaper = new ManagerEcgRestingWarnAdaper(getActivity(), dataLsit);
            staticListView.setAdapter(adaper);

        }
    }

    /**
     * set member avater
     *
     * @param avater       avater image
     * @param avaterString avater path
     */
    private void setAvater(ImageView avater, String avaterString) {
        // A relative avatar path is prefixed with HttpConfig.BASE_URL, while an absolute URL is
        // used as is.
        ImageLoader.getInstance()
                .displayImage(Utils.isAbsoluteUrlPath(avaterString) ? avaterString : HttpConfig.BASE_URL + avaterString
                        , avater, ImageLoadOptions.getOptionsAvatar(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // After a failed load, any disk-cache file stored under that URI
                                // is deleted, so later loads will not read it from the disk cache.
                                try {
                                    if (imageUri != null && !imageUri.equals("")) {
                                        File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                        if (file != null) {
                                            file.delete();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Failures while deleting are logged and swallowed, so the
                                    // listener itself does not throw.
                                    com.evmelin.Telecarecloud.utils.XLog.Log.e("exception", Log.getStackTraceString(e));
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
    }

    /**
     * calculation dynamic measure time(hour)
     *
     * @param totalTime total measure time(seconds)
     */
    private String getMeasureHour(String totalTime){
        // Integer division gives whole hours, padded to two digits: 5430 seconds gives 1, shown as
        // "01", and 36000 gives "10".
        int hour = Integer.parseInt(totalTime)/ 3600;
        if(hour>9){
            return hour+"";
        }else{
            return "0"+hour;
        }
    }
    /**
     * calculation dynamic measure time(minute)
     *
     * @param totalTime total measure time(seconds)
     */
    private String getMeasureMinute(String totalTime){
        // Parsed as (seconds % 3600) / 60, the minutes left after whole hours: 5430 % 3600 = 1830,
        // and 1830 / 60 = 30, shown as "30"; values below ten get a leading zero.
        int minute = Integer.parseInt(totalTime) % 3600/60;
        if(minute>9){
            return minute+"";
        }else{
            return "0"+minute;
        }
    }

    /**
     * calation dynamic ecg total record
     * @param dataReturn detail bean
     * @return total count, or empty when no count is present
     */
    private String getTotal(MemberEcgAbnormalDataDetailReturn dataReturn){
        // -1 marks that no count has been seen yet; the first count that is present starts the sum
        // from 0.
        int noExceptionCount = -1;
        if(!StringUtil.isEmpty(dataReturn.getNoabnormal())){
            noExceptionCount = Integer.parseInt(dataReturn.getNoabnormal());
        }
        if(!StringUtil.isEmpty(dataReturn.getSuspectabnormal())){
            // Example: noabnormal "10", suspectabnormal empty and noanalyzed "2" give 10 + 2 = 12.
            noExceptionCount = (noExceptionCount == -1 ? 0 : noExceptionCount) + Integer.parseInt(dataReturn.getSuspectabnormal());
        }
        if(!StringUtil.isEmpty(dataReturn.getNoanalyzed())){
            noExceptionCount = (noExceptionCount == -1 ? 0 : noExceptionCount) + Integer.parseInt(dataReturn.getNoanalyzed());
        }
        // Returns "" only when all three counts are empty; otherwise it returns the sum as text.
        return noExceptionCount==-1?"":noExceptionCount+"";
    }
}
