/*
 * Shows one member's readings of a single journal module as a scrollable trend chart, with a
 * header for the member and a text button that describes the current filter. onCreateView inflates
 * the layout, wires the views and listeners, then calls GetJournalData. GetJournalData refreshes
 * the header and filter text, fetches records from the server, replaces the non-offline cached
 * rows in the local database with the response, and reloads the list from that database. fillDatas
 * then turns the list into a TrendViewModel for the chart, or shows the empty layout. The host
 * must be a ChartJournalActivity, whose bfMember, filter map and member fields are read
 * throughout.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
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

public class BFChartFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * 滚动轴图形
	 */
	private NewChartView chartView1;

	private Activity mContext;
	private ImageView ivAvatar;
	private TextView tvName;

	private View llPeople;

	private TextView tvScreenTxt;

	// 图形数据
	private List<ModuleJournalData> mDatas = new ArrayList<ModuleJournalData>();

	/**
	 * Last server response; only its status is checked here before it is converted and saved to
	 * the database.
	 */
	private GetModuleJournalListReturn mReturn;

	/**
	 * Start and end of the date range as strings; when mTimes is empty they must parse as longs,
	 * since the filter text passes them to Long.valueOf.
	 */
	private String mStartDate = "";
	private String mEndDate = "";
	/**
	 * Index into the journal_times string array that selects a "last N" filter; an empty value
	 * switches to the date-range filter instead.
	 */
	private String mTimes = "0";
	/**
	 * The constructor always replaces this with a date-only pattern chosen by language.
	 */
	private String mDateFormat = "MMM. dd, yyyy HH:mm";
	/**
	 * True once the user has scrolled the chart to the "more" area; mirrored in the
	 * chart_scroll_flag preference so the ll_more hint shows only until then, across sessions.
	 */
	private boolean flag;
	private ChartJournalActivity mActivity;
	private String[] countArray;

	/**
	 * fillDatas makes exactly one of empty_layout and data_layout visible, depending on whether
	 * mDatas is empty.
	 */
	private View empty_layout;
	private View data_layout;
	private View chart_hint;

	/**
	 * 构造函数
	 */
	public BFChartFragment(Activity context, String startDate, String endDate, String times) {
		// Kept for resources, density conversion and launching the filter screen; the chart click
		// handler also casts it to ChartJournalActivity, so it must be one.
		mContext = context;
		mStartDate = startDate;
		mEndDate = endDate;
		mTimes = times;
		// Chinese locales get a numeric year-first date, others an abbreviated month name.
		if(Utils.isChineseLanguage()) {
			mDateFormat = "yyyy/MM/dd";
		} else {
			mDateFormat = "MMM. dd, yyyy";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast fails for any other host; initView and GetJournalData read member data from
		// this field, so it must be set before they run.
		mActivity = (ChartJournalActivity)getActivity();
		View mView = inflater.inflate(R.layout.fragment_chart_bf, container, false);
		countArray = getResources().getStringArray(R.array.journal_times);

		// Read before initView so the first isFullScreen callback already knows whether the hint
		// was dismissed.
		flag = SharedPreferencesUtil.getBoolean("chart_scroll_flag", false);

		initView(mView);
		initEvent();
		
		// Loads data with the constructor's filter; a new filter is applied by calling
		// GetJournalData again with new values.
		GetJournalData(mStartDate,mEndDate,mTimes);
		return mView;
	}

	private void initView(final View mView) {
		llPeople = mView.findViewById(R.id.llPeople);
		ivAvatar = (ImageView) (mView.findViewById(R.id.ivAvatar));
		// Loaded here with default options; GetJournalData loads the avatar again with
		// gender-specific options.
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mActivity.bfMember.avatar, ivAvatar,
				ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
		tvName = (TextView) (mView.findViewById(R.id.tvName));
		tvName.setText(mActivity.bfMember.realname);
		tvScreenTxt = (TextView) (mView.findViewById(R.id.tvScreenTxt));
		empty_layout = mView.findViewById(R.id.empty_layout);
		data_layout = mView.findViewById(R.id.data_layout);
		chart_hint = mView.findViewById(R.id.chart_hint);
		chartView1 = (NewChartView) mView.findViewById(R.id.chartview1);
		
		chartView1.setScrollView((ScrollView) mView.findViewById(R.id.scrollview));
		chartView1.setOnScrollListener(new NewChartView.OnScrollListener() {
			
			@Override
			public void onScroll(float percentage) {
				
			}
			
			@Override
			public void onLongClickCancel() {
			}
			
			@Override
			public void onLongClick(MotionEvent arg0) {
			}
			
			// A tap on the chart opens the full journal list, passing the current filter map,
			// every member object, the selected tab and the ids the list needs; request code 5
			// goes to the host activity's onActivityResult, not to this fragment.
			@Override
			public void onClick() {
				Intent intent = new Intent(getActivity(), MyJournalActivity.class);
				intent.putExtra("mJournalScreenModel", new SerializableMap(mActivity.mMap));// 筛选条件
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
				intent.putExtra("societyId", mActivity.societyId);
				intent.putExtra("moduledata", (Serializable) mActivity.classifyList);
				getActivity().startActivityForResult(intent, 5);
			}
			
			@Override
			public void isFullScreen(NewChartView chartView, boolean isFullScreen) {
				// Example: full screen with flag false gives VISIBLE; every other combination
				// gives INVISIBLE.
				if(isFullScreen && !flag) {
					mView.findViewById(R.id.ll_more).setVisibility(View.VISIBLE);
				} else {
					mView.findViewById(R.id.ll_more).setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void isScollToMore(boolean isToMore) {
				if(isToMore) {
					mView.findViewById(R.id.ll_more).setVisibility(View.INVISIBLE);
				}
				// The preference is written only on the first transition; later scrolls just keep
				// flag true.
				if(!flag) {
					SharedPreferencesUtil.saveBoolean("chart_scroll_flag", true);
				}
				flag = true;
			}
		});
		
	}

	private void initEvent() {
		tvScreenTxt.setOnClickListener(this);
	}

	/**
	 * Updates the header and filter text at once, then reloads the data in a UiTask and redraws
	 * through fillDatas.
	 */
	public void GetJournalData(String startDate, String endDate, String times) {

		// The member picker arrow and click are enabled when there are at least two family members
		// or ifbtAdmini is "1", but never for a member reached by jump, whose header stays static.
		if ((mActivity.familyMemberDataList != null && mActivity.familyMemberDataList.size() > 1)||"1".equals(mActivity.ifbtAdmini)) {
			if(!mActivity.bfMember.mIfFromJump) {
				Drawable blackTriangle = mActivity.getResources().getDrawable(R.drawable.down_arrow_green);
	            blackTriangle.setBounds(0,0, blackTriangle.getIntrinsicWidth(), blackTriangle.getIntrinsicHeight());  
	            tvName.setCompoundDrawables(null,null,blackTriangle,null);
				llPeople.setOnClickListener(this);
			}else{
				tvName.setCompoundDrawables(null,null,null,null);
			}
		} else {
			tvName.setCompoundDrawables(null,null,null,null);
		}

		if(mActivity.bfMember.mIfFromJump) {
			ivAvatar.setVisibility(View.GONE);
		} else {
			ivAvatar.setVisibility(View.VISIBLE);
		}
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mActivity.bfMember.avatar, ivAvatar,
				ImageLoadOptions.getOptionsAvatar(mActivity.bfMember.genderNew), ImageLoadOptions.getImageLoadigListener());
		tvName.setText(mActivity.bfMember.realname);

		// Only warns; the request below still runs, and if its response is null or unsuccessful
		// the cached database rows are shown.
		if (!Utils.getNetWorkStatus(getActivity())) {
			Utils.showToast(getActivity(), R.string.connection_error);
		}

		// Stored before the task so that onRun and onClick use the new filter.
		mStartDate = startDate;
		mEndDate = endDate;
		mTimes = times;

		// A non-empty mTimes must be a valid index into journal_times, since Integer.valueOf and
		// the array lookup throw otherwise.
		if (!StringUtil.isEmpty(mTimes)) {
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,  
		            LayoutParams.WRAP_CONTENT);
			params.leftMargin = DensityUtil.dip2px(mContext, 10);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			if (Utils.isChineseLanguage()) {
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			} else {
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			tvScreenTxt.setLayoutParams(params);
			// Example: with mTimes "2" in a non-Chinese locale the text is journal_screen_lately +
			// journal_times[2] + newline + journal_screen_times; Chinese locales keep it on one
			// line.
			tvScreenTxt.setText(getResources().getString(R.string.journal_screen_lately)
					+ getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)]
					+ (Utils.isChineseLanguage() ? "" : "\n")
					+ getResources().getString(R.string.journal_screen_times));
		} else {
			// Date-range mode is centered in Chinese locales; other locales left-align it with
			// margins, padding and 14dip text.
			if (Utils.isChineseLanguage()) {
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,  
			            LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				tvScreenTxt.setLayoutParams(params);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			} else {
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,  
			            LayoutParams.WRAP_CONTENT);
				params.leftMargin = DensityUtil.dip2px(mContext, 8);
				params.rightMargin = DensityUtil.dip2px(mContext, 8);
				tvScreenTxt.setPadding(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
				tvScreenTxt.setGravity(Gravity.LEFT);
				params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				tvScreenTxt.setLayoutParams(params);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			}
			// Both bounds are formatted in the device's current time zone with the
			// language-dependent pattern, one bound per line.
			tvScreenTxt.setText(
				getResources().getString(R.string.journal_screen_from)
				+DateFormatUtil.ZoneTimeConvertString(mDateFormat, 
						Long.valueOf(mStartDate),
						DateFormatUtil.getCurTimezonesec())
				+ "\n"
				+getResources().getString(R.string.journal_screen_to)
				+DateFormatUtil.ZoneTimeConvertString(mDateFormat, 
						Long.valueOf(mEndDate),
						DateFormatUtil.getCurTimezonesec()));
		}

		new UiTask() {

			@Override
			public void onRun() {

				GetJournalListPost post = new GetJournalListPost();
				post.setUid(mActivity.bfMember.uid);
				// An empty mTimes is sent as sortType "5" along with the explicit start and end
				// dates.
				if (StringUtil.isEmpty(mTimes)) {
					post.putParam("sortType", "5");
				} else {
					post.putParam("sortType", mTimes);
				}
				post.putParam("typeId", "4");
				post.putParam("language", Utils.getLanguage());
				post.putParam("language_new", Utils.getNewLanguage());
				post.setStartdate(mStartDate);
				post.setEnddate(mEndDate);

				post.setSocietyId(mActivity.societyId);
				// Members reached by jump are requested with ifisolation "1".
				post.setIfisolation(mActivity.bfMember.mIfFromJump ? "1" : "0");

				mReturn = HttpUtils.hcModuleHealthLog(post);
				
				// The same journal_times label used in the filter text, passed with the dates to
				// both database queries.
				String mTimesNameTemp = "";
				if (!StringUtil.isEmpty(mTimes)) {
					mTimesNameTemp = mActivity.getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)];
				}
					
				// Only a successful response replaces cached data: rows not marked ifoffline "1"
				// are deleted for this query, then the converted response is saved, so rows marked
				// offline are kept.
				if (mReturn != null && "true".equals(mReturn.getStatus())) {
					// This local list shadows the field and is used only to find rows to delete.
					List<ModuleJournalData> mDatas = JournalUtils.getModuleJournalDataFromDB("Total Cholesterol", mActivity.bfMember.uid, mStartDate, mEndDate,
							mTimesNameTemp);
					for (ModuleJournalData data : mDatas) {
						if(!"1".equals(data.ifoffline)){
							DaoHelper.getInstance().delete(data);
						}
					}
					JournalUtils.saveModuleJournalDataToDB("Total Cholesterol", JournalUtils.convertModuleJournalReturn(mReturn), mActivity.bfMember.uid);
				}
				// The field is always reloaded from the database, so a failed request still leaves
				// the previously cached rows for fillDatas.
				mDatas = JournalUtils.getModuleJournalDataFromDB("Total Cholesterol", mActivity.bfMember.uid, mStartDate, mEndDate,
						mTimesNameTemp);
			}

			@Override
			public void onUiRun() {
				// Draws from the field that onRun set.
				fillDatas();
				
			}
		}.execute();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Redraws from the list already loaded when the fragment is shown again; no new request is
		// made.
		if(!hidden) {
			fillDatas();
		}
	}
	
	private void fillDatas() {

		// With no rows the chart itself is left unchanged and the hint is hidden; only the empty
		// layout shows.
		if (CheckUtil.isEmpty(mDatas)) {
			empty_layout.setVisibility(View.VISIBLE);
			data_layout.setVisibility(View.GONE);
			chart_hint.setVisibility(View.INVISIBLE);
			return;
		} else {
			empty_layout.setVisibility(View.GONE);
			data_layout.setVisibility(View.VISIBLE);
			chart_hint.setVisibility(View.VISIBLE);
		}
		
		TrendViewModel model = new TrendViewModel(130, 200);
		model.setRange(40,600);

		// Fills the model's x values, y values and points from mDatas.
		DataTrendUtil.setBFModel(mDatas, model);

		// If any of these comes out empty the chart is cleared with null instead of being drawn,
		// while data_layout stays visible.
		if (CheckUtil.isEmpty(model.getXValues()) || CheckUtil.isEmpty(model.getYValues())
				|| CheckUtil.isEmpty(model.getPoints())) {
			chartView1.setData(null);
			return;
		}

		
		chartView1.setData(model);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are ignored, so two screens or popups are not opened at once.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.llPeople:// 选择用户
			mActivity.showPop();
			break;
		case R.id.tvScreenTxt:
			// The filter screen receives the current range and times; request code 1 is delivered
			// to the host activity's onActivityResult.
			Intent intent = new Intent(mContext, ScreenBPJournalActivity.class);
			intent.putExtra("startdate", mStartDate);
			intent.putExtra("enddate", mEndDate);
			intent.putExtra("times", mTimes);
			mContext.startActivityForResult(intent, 1);
			break;
		}
	}


}
