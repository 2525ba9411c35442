/*
 * Shows one member's blood-pressure history as two linked trend charts inside the host
 * ChartJournalActivity, and reads the member, society and filter fields from that host throughout.
 * onCreateView wires the views and calls GetJournalData. GetJournalData labels the filter text and
 * runs a UiTask. The task fetches records from the server, replaces the cached rows in the local
 * database with the fresh ones, and reloads the range into mDatas. fillDatas then turns mDatas
 * into two TrendViewModels and switches between the empty view, the charts and an AFib icon.
 * Scrolls and long presses on either chart are replayed on the other, so both stay aligned.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.evmelin.Telecarecloud.ui.activity.journal.ScreenBPJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalDataItem;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BPChartFragment extends BaseFragment implements View.OnClickListener{
	private View empty_layout,chart_hint,data_layout,iv_afib;
	private NewChartView chartView1,chartView2;
	private View llPeople;
	private TextView tvName,tvScreenTxt;
	private ImageView ivAvatar;
	private String[] countArray;
	private Activity mContext;
	/**
	 * True once the user has scrolled a chart to more data. It is persisted under
	 * chart_scroll_flag, so the ll_more hint shows only until that first scroll, across sessions.
	 */
	private boolean flag;

	/**
	 * Records for the current filter. The task in GetJournalData replaces this list and fillDatas
	 * reads it; it stays empty until the first load finishes.
	 */
	private List<ModuleJournalData> mDatas = new ArrayList<>();
	private String mStartDate = "";
	private String mEndDate = "";
	/**
	 * Index into the journal_times string array. When empty, the date range filters instead and
	 * the request sends sortType 5.
	 */
	private String mTimes = "0";
	private String  mDateFormat = "MMM. dd, yyyy HH:mm";
	private GetModuleJournalListReturn mReturn;
	/**
	 * Stores the filter for the first load. When mTimes is empty, the dates are later parsed with
	 * Long.valueOf, so they must then be numeric timestamps. The date pattern drops the time of
	 * day and is year-first for Chinese.
	 */
	public BPChartFragment(Activity context, String mStartDate, String mEndDate, String mTimes) {
		super();
		this.mContext = context;
		this.mStartDate = mStartDate;
		this.mEndDate = mEndDate;
		this.mTimes = mTimes;
		if (Utils.isChineseLanguage()) {
			mDateFormat = "yyyy/MM/dd";
		} else {
			mDateFormat = "MMM. dd, yyyy";
		}

	}
	/**
	 * Set in onCreateView by casting getActivity(), so this fragment works only inside
	 * ChartJournalActivity. Every method below reads bpMember and other host fields through it.
	 */
	ChartJournalActivity mActivity ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = (ChartJournalActivity) getActivity();
		View contentView = inflater.inflate(R.layout.fragment_chart_bp, container, false);
		countArray = getResources().getStringArray(R.array.journal_times);
		flag = SharedPreferencesUtil.getBoolean("chart_scroll_flag", false);
		initView(contentView);
		initEvent();
		// The first load runs here, after initView, because GetJournalData writes to tvName,
		// ivAvatar and tvScreenTxt.
		GetJournalData(mStartDate, mEndDate, mTimes);
		return contentView;
	}
	
	private void initView(final View rootView){
		llPeople = rootView.findViewById(R.id.llPeople);
		ivAvatar = (ImageView) rootView.findViewById(R.id.ivAvatar);
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL+mActivity.bpMember.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(),ImageLoadOptions.getImageLoadigListener());
		tvName = (TextView) rootView.findViewById(R.id.tvName);
		tvName.setText(mActivity.bpMember.realname);
		tvScreenTxt = (TextView) rootView.findViewById(R.id.tvScreenTxt);

		empty_layout = rootView.findViewById(R.id.empty_layout);
		chart_hint = rootView.findViewById(R.id.chart_hint);
		data_layout = rootView.findViewById(R.id.data_layout);
		iv_afib = rootView.findViewById(R.id.iv_afib);
		chartView1 = (NewChartView) rootView.findViewById(R.id.chartview1);
		chartView2 = (NewChartView) rootView.findViewById(R.id.chartview2);
		// Both charts receive the same ScrollView from this layout.
		chartView1.setScrollView((ScrollView) rootView.findViewById(R.id.scrollview));
		chartView2.setScrollView((ScrollView) rootView.findViewById(R.id.scrollview));
		chartView1.setShowMedical(true);
		// Each gesture the first chart reports is replayed on chartView2, so both charts keep the
		// same horizontal offset and long-press state.
		chartView1.setOnScrollListener(new NewChartView.OnScrollListener() {
			@Override
			public void onScroll(float distanceX) {
				chartView2.followScroll(distanceX);
			}

			@Override
			public void onLongClick(MotionEvent e) {
				chartView2.followClickAction(e);
			}

			@Override
			public void onLongClickCancel() {
				chartView2.onLongClickCancel();
			}

			@Override
			public void onClick() {

				// A tap opens the journal list with the host's filter map, each module's member,
				// and the host ids. Activity.startActivityForResult with request code 5 sends the
				// result to the host activity, not to this fragment.
				Intent intent = new Intent(getActivity(), MyJournalActivity.class);
				    intent.putExtra("mJournalScreenModel", new SerializableMap(mActivity.mMap));
				intent.putExtra("bpMember", mActivity.bpMember);
					intent.putExtra("bgMember", mActivity.bgMember);
					intent.putExtra("bfMember", mActivity.bfMember);
				    intent.putExtra("uaMember", mActivity.uaMember);
				intent.putExtra("ecgMember",mActivity.ecgMember);
					intent.putExtra("lifeMember",mActivity.lifeMember);
					intent.putExtra("ddMember",mActivity.ddMember);
					intent.putExtra("boMember",mActivity.boMember);
					// mContext and mActivity both refer to the host, so either cast reads the same
					// fields.
					intent.putExtra("mSelectFragmentId",((ChartJournalActivity) mContext).mSelectFragmentId);
			        intent.putExtra("ifbtAdmini", ((ChartJournalActivity) mContext).ifbtAdmini);
					intent.putExtra("typeId", mActivity.typeId);
					intent.putExtra("societyId", mActivity.societyId);
					intent.putExtra("moduledata", (Serializable) mActivity.classifyList);
					getActivity().startActivityForResult(intent, 5);
			}

			@Override
			public void isFullScreen(NewChartView chart, boolean isFull) {
				// The more hint shows only in full screen, and only while flag is still false.
				if (isFull && !flag) {
					rootView.findViewById(R.id.ll_more).setVisibility(View.VISIBLE);
				} else {
					rootView.findViewById(R.id.ll_more).setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void isScollToMore(boolean scrollToMore) {
				// The preference is written on the first scroll only, and flag is then set in
				// memory so later calls skip the write.
				if(!flag){
					SharedPreferencesUtil.saveBoolean("chart_scroll_flag", true);
				}

				if (scrollToMore) {
					rootView.findViewById(R.id.ll_more).setVisibility(View.INVISIBLE);
				}
				flag = true;
			}
		});
		// The mirror image of the first listener: gestures on the second chart are replayed on
		// chartView1.
		chartView2.setOnScrollListener(new NewChartView.OnScrollListener() {
			@Override
			public void onScroll(float distanceX) {
				chartView1.followScroll(distanceX);
			}

			@Override
			public void onLongClick(MotionEvent e) {
				chartView1.followClickAction(e);
			}

			@Override
			public void onLongClickCancel() {
				chartView1.onLongClickCancel();
			}

			@Override
			public void onClick() {
				Intent intent = new Intent(getActivity(), MyJournalActivity.class);
				intent.putExtra("mJournalScreenModel", new SerializableMap(mActivity.mMap));
				intent.putExtra("bpMember", mActivity.bpMember);
				intent.putExtra("bgMember", mActivity.bgMember);
				intent.putExtra("bfMember", mActivity.bfMember);
				intent.putExtra("uaMember", mActivity.uaMember);
				intent.putExtra("ecgMember",mActivity.ecgMember);
				intent.putExtra("lifeMember",mActivity.lifeMember);
				intent.putExtra("ddMember",mActivity.ddMember);
				intent.putExtra("boMember",mActivity.boMember);
				intent.putExtra("mSelectFragmentId",((ChartJournalActivity) mContext).mSelectFragmentId);
				intent.putExtra("ifbtAdmini", ((ChartJournalActivity) mContext).ifbtAdmini);
				intent.putExtra("typeId", mActivity.typeId);
				intent.putExtra("societyId", mActivity.societyId);
				intent.putExtra("moduledata", (Serializable) mActivity.classifyList);
				getActivity().startActivityForResult(intent, 5);
			}

			// Only the first chart's full-screen changes drive the ll_more hint.
			@Override
			public void isFullScreen(NewChartView chart, boolean isFull) {

			}

			@Override
			public void isScollToMore(boolean scrollToMore) {
				if (scrollToMore) {
					rootView.findViewById(R.id.ll_more).setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	private void initEvent() {
		tvScreenTxt.setOnClickListener(this);
	}

	/**
	 * Reloads the chart for a new filter. It updates the header, stores the filter, then fetches,
	 * caches and redraws through a UiTask. Pass either a non-empty mTimes index or numeric start
	 * and end timestamps.
	 */
	public void GetJournalData(String mStartDate ,String mEndDate,String mTimes){
	      // The picker arrow and click are enabled when there is more than one family member or
	      // ifbtAdmini is "1", and never for a member reached by a jump.
	      if ((mActivity.familyMemberDataList!=null && mActivity.familyMemberDataList.size()>1
			      || "1".equals(mActivity.ifbtAdmini)) && !mActivity.bpMember.mIfFromJump){

			  Drawable drawable =mActivity.getResources().getDrawable(R.drawable.down_arrow_green);
			  // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
			  // drawable's intrinsic size first.
			  drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			  tvName.setCompoundDrawables(null, null, drawable, null);
			  llPeople.setOnClickListener(this);

	}else {
		      tvName.setCompoundDrawables(null, null, null, null);
	      }

		if (mActivity.bpMember.mIfFromJump){
			ivAvatar.setVisibility(View.GONE);
		}else {
			ivAvatar.setVisibility(View.VISIBLE);
		}
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mActivity.bpMember.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(mActivity.bpMember.genderNew), ImageLoadOptions.getImageLoadigListener());
		tvName.setText(mActivity.bpMember.realname);

		// A missing network only raises a toast. The task still runs, and the database read at its
		// end still fills the chart from cache.
		if (!Utils.getNetWorkStatus(getActivity())) {
			Utils.showToast(getActivity(), R.string.connection_error);
		}
		// These fields must be set before execute, because the task reads them rather than the
		// parameters.
		this.mStartDate = mStartDate;
		this.mEndDate = mEndDate;
		this.mTimes = mTimes;

		if (!StringUtil.isEmpty(mTimes)) {
			RelativeLayout.LayoutParams  mCountParameter  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mCountParameter.leftMargin = DensityUtil.dip2px(mContext, 10);
			mCountParameter.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

			if (Utils.isChineseLanguage()) {
				mCountParameter.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			} else {
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			tvScreenTxt.setLayoutParams(mCountParameter);
			// Integer.valueOf(mTimes) indexes journal_times, so mTimes must be a valid index.
			// Non-Chinese text puts a line break before the times suffix, which is why it uses the
			// smaller text size set above.
			tvScreenTxt.setText(getResources().getString(R.string.journal_screen_lately)+getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)]+(Utils.isChineseLanguage()? "" : "\n")+getResources().getString(R.string.journal_screen_times));
		}else {
			if (Utils.isChineseLanguage()) {
				RelativeLayout.LayoutParams  mCountParameter  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				mCountParameter.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				tvScreenTxt.setLayoutParams(mCountParameter);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			} else {
				RelativeLayout.LayoutParams  mCountParameter  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				mCountParameter.leftMargin = DensityUtil.dip2px(mContext, 8);

				mCountParameter.rightMargin = DensityUtil.dip2px(mContext, 8);
				tvScreenTxt.setPadding(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
				tvScreenTxt.setGravity(Gravity.LEFT);
				mCountParameter.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				tvScreenTxt.setLayoutParams(mCountParameter);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			}
			// Date filter: two lines, from and to, with each timestamp converted using the current
			// zone offset in mDateFormat.
			tvScreenTxt.setText(getResources().getString(R.string.journal_screen_from)
					+ DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(this.mStartDate), DateFormatUtil.getCurTimezonesec()) +"\n"+getResources().getString(R.string.journal_screen_to)
					+ DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(this.mEndDate), DateFormatUtil.getCurTimezonesec()));
		}

		// onRun does the request and the database work, then onUiRun redraws from the mDatas it
		// produced.
		new UiTask (){
			@Override
			public void onRun() {
				LogUtils.logDebug("lmoceshi","UITASK第一行");
				GetJournalListPost request = new GetJournalListPost();
				request.setUid(mActivity.bpMember.uid);
				// An empty count filter sends sortType 5; otherwise the journal_times index is
				// sent as the sort type.
				if(StringUtil.isEmpty(BPChartFragment.this.mTimes)) {
					request.putParam("sortType", "5");

				}
				else {
					request.putParam("sortType", BPChartFragment.this.mTimes);
				}

				request.putParam("typeId", "1");
				request.putParam("language", Utils.getLanguage());
				request.putParam("language_new", Utils.getNewLanguage());
				request.setStartdate(BPChartFragment.this.mStartDate);
				request.setEnddate(BPChartFragment.this.mEndDate);
				request.setSocietyId(mActivity.societyId);
				// ifisolation is "1" for a member reached by a jump, the same case that hides the
				// avatar above.
				request.setIfisolation(mActivity.bpMember.mIfFromJump ? "1" : "0");


				LogUtils.logDebug("lmoceshi","接口调用开始");
				mReturn = HttpUtils.hcModuleHealthLog(request);
				LogUtils.logDebug("lmoceshi","接口调用完毕");

				String time = "";
				// The same label from journal_times is a query key for the cache reads below. It
				// stays empty for a date filter.
				if (!StringUtil.isEmpty(BPChartFragment.this.mTimes) ) {
					time = mActivity.getResources().getStringArray(R.array.journal_times)[Integer.valueOf(BPChartFragment.this.mTimes)];
				}
				// Replace the cached non-offline records with the fresh server data
				if (null != mReturn  && "true".equals(mReturn.getStatus())) {
					// Rows with ifoffline "1" are kept. Every other cached row in the range is
					// deleted before the server records are saved, so they do not sit beside their
					// older copies.
					for (ModuleJournalData journalData : JournalUtils.getModuleJournalDataFromDB("Blood Pressure", mActivity.bpMember.uid, BPChartFragment.this.mStartDate, BPChartFragment.this.mEndDate, time)) {

						if (!"1".equals(journalData.ifoffline)) {
							DaoHelper.getInstance().delete(journalData);
						}
					}
					JournalUtils.saveModuleJournalDataToDB("Blood Pressure", JournalUtils.convertModuleJournalReturn(mReturn), mActivity.bpMember.uid);
				}

				// Runs even when mReturn is null or its status is not "true", so cached rows still
				// fill the chart after a failed request.
				mDatas = JournalUtils.getModuleJournalDataFromDB("Blood Pressure", mActivity.bpMember.uid, BPChartFragment.this.mStartDate, BPChartFragment.this.mEndDate, time);

			}

			@Override
			public void onUiRun() {
				fillDatas();
			}
		}.execute();
	}

	@Override
	public void onHiddenChanged(boolean isHidden) {
		super.onHiddenChanged(isHidden);
		// Showing the fragment again only redraws the current mDatas; no new request is made.
		if (!isHidden) {
			fillDatas();
		}
	}

	private void fillDatas(){
		// Reset on each redraw, so the icon shows only when the loop at the end finds an AFib item
		// in the current data.
		iv_afib.setVisibility(View.GONE);
		if (CheckUtil.isEmpty(mDatas)) {
			empty_layout.setVisibility(View.VISIBLE);
			data_layout.setVisibility(View.GONE);
			chart_hint.setVisibility(View.INVISIBLE);
			return;
		}

		empty_layout.setVisibility(View.GONE);
		chart_hint.setVisibility(View.VISIBLE);
		data_layout.setVisibility(View.VISIBLE);
		// The constructor values and ranges are used as given. setBPModel then fills both models'
		// x values, y values and points from mDatas.
		TrendViewModel trendViewModel1  = new TrendViewModel(80, 120);
		TrendViewModel temperatureTrend = new TrendViewModel(50, 100);
		trendViewModel1.setRange(30, 220);
		temperatureTrend.setRange(20, 220);

		DataTrendUtil.setBPModel(mDatas,trendViewModel1,temperatureTrend);
		// A chart gets null whenever any of its three lists is empty, even if the other chart has
		// data.
		if (CheckUtil.isEmpty(trendViewModel1.getXValues()) || CheckUtil.isEmpty(trendViewModel1.getYValues()) || CheckUtil.isEmpty(trendViewModel1.getPoints())) {
			//IF DATA ERROR,SET NULL
			chartView1.setData(null);
		} else {

			chartView1.setData(trendViewModel1);
		}


		if (CheckUtil.isEmpty(temperatureTrend.getXValues()) || CheckUtil.isEmpty(temperatureTrend.getYValues()) || CheckUtil.isEmpty(temperatureTrend.getPoints())) {
			//IF DATA ERROR,SET NULL
			chartView2.setData(null);
		} else {
			chartView2.setData(temperatureTrend);
		}

		// Shows the AFib icon if any record has an item with itemCode AFib. The outer loop stops
		// at the first such record.
		for(ModuleJournalData mData : mDatas){
			String afib = "";
			for(ModuleJournalDataItem mItem : mData.itemList){
				if("AFib".equals(mItem.itemCode)){
					afib = "1";
				}
			}
			if(afib.equals("1")){
				iv_afib.setVisibility(View.VISIBLE);
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Taps that ClickUtils reports as a fast repeat are dropped, so the picker or filter
		// screen does not open twice.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.llPeople:
			mActivity.showPop();
			break;
		case R.id.tvScreenTxt:
			// The filter screen gets the current filter. The result with request code 1 goes to
			// the host activity's onActivityResult, not to this fragment.
			Intent intent = new Intent(mContext, ScreenBPJournalActivity.class);
			intent.putExtra("startdate", mStartDate);
			intent.putExtra("enddate", mEndDate);
			intent.putExtra("times", mTimes);
			mContext.startActivityForResult(intent, 1);
			
			break;

		default:
			break;
		}
	}


}
