/*
 * Shows one member's blood glucose journal as two trend charts, under a header with the member's
 * avatar, name and a summary of the current filter. The constructor stores the filter (date range,
 * a journal_times index and situation states). onCreateView binds the views, then calls
 * GetJournalData. GetJournalData refreshes the header and runs a UiTask that queries the server,
 * syncs the local database and reads the records back into mDatas. fillDatas then renders mDatas
 * into the charts, and onHiddenChanged re-renders the same data. The host activity must be a
 * ChartJournalActivity with bgMember set, because most methods read it directly.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.okhttp.model.GetJournalListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetModuleJournalListReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.ScreenBGJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 血糖图表
 */
public class BGChartFragment extends BaseFragment implements View.OnClickListener {
    private String[] countArray;
    /**
     * True once the user has scrolled a chart to its "more" area; it is persisted under
     * chart_scroll_flag so the "more" hints stay hidden on later launches.
     */
    private boolean flag;
    private NewChartView.OnScrollListener mOnScrollListener;
    private View layout_chart1, layout_chart2;
    private NewChartView chartView1, chartView2;
    private List<ModuleJournalData> mDatas = new ArrayList<>();
    private TextView tvStand1, tvStand2;

    /**
     * mTimes is an index into the journal_times array; when it is empty, the filter is the date
     * range in mStartDate/mEndDate, which are epoch values parsed with Long.valueOf.
     */
    private String mStartDate = "", mEndDate = "", mTimes = "0";
    private List<String> mTimeStates = new ArrayList<>();

    private GetModuleJournalListReturn mReturn;
    ChartJournalActivity mActivity;
    private Activity mContext;
    private View llPeople;
    private TextView tvName;
    private ImageView ivAvatar;
    private TextView tvScreenTxt;
    private TextView tvUnit1;
    private TextView tvUnit2;
    private View title1;
    private View title2;
    private String mDateFormat = "MMM. dd, yyyy HH:mm";
    private View empty_layout, data_layout, chart_hint;

    public BGChartFragment(Activity ctx, String startdate, String enddate, String times, List<String> timeStates) {
        mContext = ctx;
        mStartDate = startdate;
        mEndDate = enddate;
        mTimes = times;
        mTimeStates = timeStates;
        // The constructor always overwrites the initial pattern: Chinese uses the numeric
        // "yyyy/MM/dd", other languages use an abbreviated month name with no time part.
        if (Utils.isChineseLanguage()) {
            mDateFormat = "yyyy/MM/dd";
        } else {
            mDateFormat = "MMM. dd, yyyy";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This cast throws if the host is not a ChartJournalActivity; it must happen before
        // initView, which reads mActivity.bgMember.
        mActivity = (ChartJournalActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_chart_bg, container, false);
        countArray = getResources().getStringArray(R.array.journal_times);
        // The flag is read before initView because the scroll listener created there checks it
        // when deciding whether to show the "more" hints.
        flag = SharedPreferencesUtil.getBoolean("chart_scroll_flag", false);
        initView(view);
        initEvent();
        //业务代码
        GetJournalData(mStartDate, mEndDate, mTimes, mTimeStates);
        return view;
    }

    private void initView(final View parent) {
        llPeople = parent.findViewById(R.id.llPeople);
        ivAvatar = (ImageView) parent.findViewById(R.id.ivAvatar);
        // The avatar is loaded once here with the default options, then reloaded in GetJournalData
        // with gender-specific options.
        ImageLoader.getInstance().displayImage(
                HttpConfig.BASE_URL + mActivity.bgMember.avatar, ivAvatar,
                ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
        tvName = (TextView) parent.findViewById(R.id.tvName);
        tvName.setText(mActivity.bgMember.realname);
        tvScreenTxt = (TextView) parent.findViewById(R.id.tvScreenTxt);
        tvUnit1 = (TextView) parent.findViewById(R.id.tv_unit_1);
        tvUnit2 = (TextView) parent.findViewById(R.id.tv_unit_2);
        title1 = parent.findViewById(R.id.title1);
        title2 = parent.findViewById(R.id.title2);

        empty_layout = parent.findViewById(R.id.empty_layout);
        data_layout = parent.findViewById(R.id.data_layout);
        chart_hint = parent.findViewById(R.id.chart_hint);

        tvStand1 = (TextView) parent.findViewById(R.id.bg_stand_1);
        tvStand2 = (TextView) parent.findViewById(R.id.bg_stand_2);

        // Both charts share this one listener; onScroll and the long-click callbacks deliberately
        // do nothing.
        mOnScrollListener = new NewChartView.OnScrollListener() {
            @Override
            public void onScroll(float value) {
            }

            @Override
            public void onLongClick(MotionEvent e) {
            }

            @Override
            public void onLongClickCancel() {
            }

            @Override
            public void onClick() {
                // Tapping a chart opens the journal list, carrying the host's filter map and every
                // member selection; because it is started through the activity, result code 5 goes
                // to the host's onActivityResult.
                Intent intent = new Intent(getActivity(), MyJournalActivity.class);
                intent.putExtra("mJournalScreenModel", new SerializableMap(mActivity.mMap));
                intent.putExtra("bpMember", mActivity.bpMember);
                intent.putExtra("bgMember", mActivity.bgMember);
                intent.putExtra("bfMember", mActivity.bfMember);
                intent.putExtra("uaMember", mActivity.uaMember);
                intent.putExtra("ecgMember", mActivity.ecgMember);
                intent.putExtra("lifeMember", mActivity.lifeMember);
                intent.putExtra("ddMember", mActivity.ddMember);
                intent.putExtra("boMember", mActivity.boMember);
                intent.putExtra("mSelectFragmentId", ((ChartJournalActivity) mContext).mSelectFragmentId);
                intent.putExtra("ifbtAdmini", ((ChartJournalActivity) mContext).ifbtAdmini);
                intent.putExtra("typeId", mActivity.typeId);
                intent.putExtra("societyId",mActivity.societyId);
                intent.putExtra("moduledata", (Serializable) mActivity.classifyList);
                getActivity().startActivityForResult(intent, 5);
            }

            @Override
            public void isScollToMore(boolean isScollToMore) {
                // Reaching the "more" area hides all four hint views at once and persists the
                // flag, so none of them reappears.
                if (isScollToMore)
                    parent.findViewById(R.id.ll_more1).setVisibility(View.INVISIBLE);
                if (isScollToMore)
                    parent.findViewById(R.id.ll_more2).setVisibility(View.INVISIBLE);
                if (isScollToMore)
                    parent.findViewById(R.id.ll_more3).setVisibility(View.INVISIBLE);
                if (isScollToMore)
                    parent.findViewById(R.id.ll_more4).setVisibility(View.INVISIBLE);
                if (!flag)
                    SharedPreferencesUtil.saveBoolean("chart_scroll_flag", true);
                flag = true;
            }

            @Override
            public void isFullScreen(NewChartView instanceView, boolean isFullScreen) {
                // The hint matching the chart id becomes visible only when that chart goes full
                // screen and the user has never scrolled to "more"; in every other case it is set
                // to INVISIBLE.
                switch (instanceView.getId()) {
                    case R.id.chartview1:
                        if (isFullScreen&&!flag)
                            parent.findViewById(R.id.ll_more1).setVisibility(View.VISIBLE);
                        else
                            parent.findViewById(R.id.ll_more1).setVisibility(View.INVISIBLE);
                        break;
                    case R.id.chartview2:
                        if (isFullScreen&&!flag)
                            parent.findViewById(R.id.ll_more2).setVisibility(View.VISIBLE);
                        else
                            parent.findViewById(R.id.ll_more2).setVisibility(View.INVISIBLE);
                        break;
                    case R.id.chartview3:
                        if (isFullScreen&&!flag)
                            parent.findViewById(R.id.ll_more3).setVisibility(View.VISIBLE);
                        else
                            parent.findViewById(R.id.ll_more3).setVisibility(View.INVISIBLE);
                        break;
                    case R.id.chartview4:
                        if (isFullScreen&&!flag)
                            parent.findViewById(R.id.ll_more4).setVisibility(View.VISIBLE);
                        else
                            parent.findViewById(R.id.ll_more4).setVisibility(View.INVISIBLE);
                        break;
                }
            }
        };

        layout_chart1 = parent.findViewById(R.id.layout_chart1);
        layout_chart2 = parent.findViewById(R.id.layout_chart2);
        chartView1 = (NewChartView) parent.findViewById(R.id.chartview1);
        chartView2 = (NewChartView) parent.findViewById(R.id.chartview2);

        chartView1.setScrollView((ScrollView) parent.findViewById(R.id.scrollview));
        chartView2.setScrollView((ScrollView) parent.findViewById(R.id.scrollview));

        chartView1.setOnScrollListener(mOnScrollListener);
        chartView2.setOnScrollListener(mOnScrollListener);

        String msg1 = getString(R.string.meal_before_bg);
        String msg2 = getString(R.string.meal_after_bg);
        String msg_unit = getString(R.string.family_datauric_acid_unit);


        String text1 = msg1 + msg_unit;
        String text2 = msg2 + msg_unit;

        // dip2px converts 18dp to pixels, since this AbsoluteSizeSpan constructor takes a pixel
        // size; the same span instance is attached to both builders.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(DensityUtil.dip2px(getContext(), 18));

        SpannableStringBuilder builder1 = new SpannableStringBuilder(text1);
        // The span runs from the last character of the label to just before the last character of
        // the text; for example, a 5-char label plus a 6-char unit gives [4, 10).
        builder1.setSpan(span, msg1.length() - 1, text1.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableStringBuilder builder2 = new SpannableStringBuilder(text2);
        builder2.setSpan(span, msg2.length() - 1, text2.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvUnit1.setText(builder1);
        tvUnit2.setText(builder2);
    }

    private void initEvent() {
        tvScreenTxt.setOnClickListener(this);
    }

    /**
     * 从网络获取日志数据
     *
     * @param startdate
     * @param enddate
     * @param times
     * @param timeStates
     */
    public void GetJournalData(String startdate, String enddate, final String times, List<String> timeStates) {
        // The dropdown arrow and the member-switch click are enabled only for members not reached
        // by a jump, and only when there is more than one family member or ifbtAdmini is "1".
        if ((mActivity.familyMemberDataList != null && mActivity.familyMemberDataList.size() > 1) || "1".equals(mActivity.ifbtAdmini)) {
            if (!mActivity.bgMember.mIfFromJump) {
                Drawable drawable = mActivity.getResources().getDrawable(R.drawable.down_arrow_green);
                // setCompoundDrawables uses the drawable's own bounds, so these must be set first
                // or the arrow would not be drawn.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvName.setCompoundDrawables(null, null, drawable, null);
                llPeople.setOnClickListener(this);
            } else {
                tvName.setCompoundDrawables(null, null, null, null);
            }
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }
        /**跳转过来家庭成员则隐藏头像**/

        if (mActivity.bgMember.mIfFromJump) {
            ivAvatar.setVisibility(View.GONE);
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(
                HttpConfig.BASE_URL + mActivity.bgMember.avatar, ivAvatar,
                ImageLoadOptions.getOptionsAvatar(mActivity.bgMember.genderNew), ImageLoadOptions.getImageLoadigListener());
        tvName.setText(mActivity.bgMember.realname);

        // Being offline only shows a toast; the task below still runs, and the charts then rely on
        // whatever is cached locally.
        if (!Utils.getNetWorkStatus(getActivity())) {
            Utils.showToast(getActivity(), R.string.connection_error);
        }

        mStartDate = startdate;
        mEndDate = enddate;
        mTimes = times;
        // An empty or null state list becomes ["0"], which the request below treats as "no
        // situation filter".
        if (!CheckUtil.isEmpty(timeStates))
            mTimeStates = timeStates;
        else {
            mTimeStates = new ArrayList();
            mTimeStates.add("0");
        }

        // Count mode: the header reads "lately <journal_times[mTimes]> times". A non-numeric or
        // out-of-range mTimes throws here. English inserts a line break and uses a smaller font
        // than Chinese.
        if (!StringUtil.isEmpty(mTimes)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dip2px(mContext, 10f);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            if (Utils.isChineseLanguage()) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            } else {
                tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            tvScreenTxt.setLayoutParams(layoutParams);
            tvScreenTxt.setText(getResources().getString(R.string.journal_screen_lately)
                    + getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)]
                    + (Utils.isChineseLanguage() ? "" : "\n") + getResources().getString(R.string.journal_screen_times));
        } else {
            // Date-range mode: both dates are formatted with mDateFormat in the current timezone
            // and shown as "from … \n to …". The layout is centred in Chinese and left-aligned
            // with padding otherwise.
            if (Utils.isChineseLanguage()) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                tvScreenTxt.setLayoutParams(layoutParams);
                tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DensityUtil.dip2px(mContext, 8f);
                layoutParams.rightMargin = DensityUtil.dip2px(mContext, 8f);
                tvScreenTxt.setPadding(DensityUtil.dip2px(mContext, 10f), 0, 0, 0);
                tvScreenTxt.setGravity(Gravity.LEFT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                tvScreenTxt.setLayoutParams(layoutParams);
                tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            tvScreenTxt.setText(getResources().getString(R.string.journal_screen_from) +
                    DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mStartDate), DateFormatUtil.getCurTimezonesec()) +
                    "\n" + getResources().getString(R.string.journal_screen_to) +
                    DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mEndDate), DateFormatUtil
                            .getCurTimezonesec()));
        }


        // onRun does the request and the database work; onUiRun then renders whatever onRun left
        // in mDatas.
        new UiTask() {
            @Override
            public void onRun() {
                GetJournalListPost post = new GetJournalListPost();
                post.setUid(mActivity.bgMember.uid);
                // With no count filter the request is sent with sortType "5"; otherwise the
                // journal_times index itself is sent as sortType.
                if (StringUtil.isEmpty(mTimes))
                    post.putParam("sortType", "5");
                else
                    post.putParam("sortType", mTimes);
                post.putParam("typeId", "2");

                // situationId is added only when the first state is not "0"; the list is joined by
                // JournalUtils.list2String.
                if (mTimeStates.size() > 0 && !mTimeStates.get(0).equals("0"))
                    post.putParam("situationId", JournalUtils.list2String(mTimeStates));
                post.putParam("language", Utils.getLanguage());
                post.putParam("language_new", Utils.getNewLanguage());
                post.setStartdate(mStartDate);
                post.setEnddate(mEndDate);
                post.setSocietyId(mActivity.societyId);
                post.setIfisolation(mActivity.bgMember.mIfFromJump ?
                        "1" : "0");//1：隔离；0：非隔离
                mReturn = HttpUtils.hcModuleHealthLog(post);
                String timeName = "";
                // The same journal_times label also limits the local database queries below, so
                // the cache is read with the same filter as the server request.
                if (!StringUtil.isEmpty(mTimes))
                    timeName = mActivity.getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)];

                // On a successful response, the cached rows in range are replaced by the converted
                // server data. Rows marked ifoffline "1" are not deleted, so locally recorded,
                // unsent entries survive the sync. On failure nothing is touched.
                if (mReturn != null && "true".equals(mReturn.getStatus())) {

                    List<ModuleJournalData> mJournalDSs = JournalUtils.getModuleJournalDataFromDB("Blood Glucose",
                            mActivity.bgMember.uid,
                            mStartDate,
                            mEndDate, timeName);
                    for (ModuleJournalData journalData : mJournalDSs) {
                        //在删除前判断是否是离线数据
                        if (!"1".equals(journalData.ifoffline)) {
                            DaoHelper.getInstance().delete(journalData);
                        }
                    }
                    //转换后保存在本地
                    JournalUtils.saveModuleJournalDataToDB("Blood Glucose", JournalUtils.convertModuleJournalReturn(mReturn), mActivity.bgMember.uid);
                }

                // mDatas always comes from the local database, so a failed or null response still
                // shows the previously cached records.
                mDatas = JournalUtils.getModuleJournalDataFromDB("Blood Glucose", mActivity.bgMember.uid, mStartDate, mEndDate, timeName);
            }

            @Override
            public void onUiRun() {
                fillDatas();
            }
        }.execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            fillDatas();
    }

    private void fillDatas() {
        // With no records, only the empty layout shows, and the chart hint is hidden but keeps its
        // space.
        if (CheckUtil.isEmpty(mDatas)) {
            empty_layout.setVisibility(View.VISIBLE);
            data_layout.setVisibility(View.GONE);
            chart_hint.setVisibility(View.INVISIBLE);
            return;
        }
        empty_layout.setVisibility(View.GONE);
        data_layout.setVisibility(View.VISIBLE);
        chart_hint.setVisibility(View.VISIBLE);

        // Both models receive the same 20–600 range, and DataTrendUtil fills them both in one pass
        // over mDatas.
        TrendViewModel highModel = new TrendViewModel(-1.0, 100.0);
        TrendViewModel lowModel = new TrendViewModel(-1.0, 140.0);
        highModel.setRange(20.0, 600.0);
        lowModel.setRange(20.0, 600.0);
        DataTrendUtil.setBGModel(mDatas, highModel, lowModel);// 一次获得表格所需要的数据

        // A chart is shown only when its x values, y values and points are all non-empty;
        // otherwise setData(null) clears the chart and its title and standard label are hidden.
        if (CheckUtil.isEmpty(highModel.getXValues()) || CheckUtil.isEmpty(highModel.getYValues()) || CheckUtil.isEmpty(highModel.getPoints())) {
            layout_chart1.setVisibility(View.GONE);
            title1.setVisibility(View.GONE);
            chartView1.setData(null);
            tvStand1.setVisibility(View.GONE);
        } else {
            layout_chart1.setVisibility(View.VISIBLE);
            title1.setVisibility(View.VISIBLE);
            chartView1.setData(highModel);
            tvStand1.setVisibility(View.VISIBLE);
        }
        if (CheckUtil.isEmpty(lowModel.getXValues()) || CheckUtil.isEmpty(lowModel.getYValues()) || CheckUtil.isEmpty(lowModel.getPoints())) {
            layout_chart2.setVisibility(View.GONE);
            title2.setVisibility(View.GONE);
            chartView2.setData(null);
            tvStand2.setVisibility(View.GONE);
        } else {
            layout_chart2.setVisibility(View.VISIBLE);
            title2.setVisibility(View.VISIBLE);
            chartView2.setData(lowModel);
            tvStand2.setVisibility(View.VISIBLE);
        }
        // Records can exist yet yield no plottable points; if both charts were hidden, the empty
        // layout is shown again even though mDatas was not empty.
        if (title1.getVisibility() == View.GONE && title2.getVisibility() == View.GONE) {
            empty_layout.setVisibility(View.VISIBLE);
            data_layout.setVisibility(View.GONE);
        } else {
            empty_layout.setVisibility(View.GONE);
            data_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that follow too quickly after the previous one are ignored, so a double tap
        // cannot open two screens.
        if (ClickUtils.isFastDoubleClick())//控制双击
            return;
        switch (v.getId()) {
            case R.id.llPeople:
                // The member picker popup is owned by the host activity, which handles the member
                // switch.
                mActivity.showPop();
                break;
            case R.id.tvScreenTxt:
                // The filter screen gets the current filter; its result returns to the host
                // activity under request code 1.
                Intent intent = new Intent(mContext, ScreenBGJournalActivity.class);
                intent.putExtra("startdate", mStartDate);
                intent.putExtra("enddate", mEndDate);
                intent.putExtra("times", mTimes);
                intent.putExtra("timestates", (Serializable) mTimeStates);
                getActivity().startActivityForResult(intent, 1);
                break;
        }
    }


}
