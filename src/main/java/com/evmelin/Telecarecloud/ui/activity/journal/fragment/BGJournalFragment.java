/*
 * Shows a blood glucose journal for one family member in a pull-to-refresh list, with a header
 * describing the current filter. Filters (a start/end date pair held as numeric strings, a "times"
 * index and a list of situation ids) come in through the constructor and later through
 * GetJournalData. Each load runs on a background task: it posts to the server, replaces the
 * non-offline cached rows in the local database with the returned list, then reads back from the
 * database and shows the rows on the UI thread via setDatas. The host must be a MyJournalActivity,
 * which supplies the member, society, classification and family data and stores the list's scroll
 * position.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.okhttp.model.GetJournalListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetModuleJournalListReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.ScreenBGJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.BGJournalAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BGJournalFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Activity given to the constructor; used for resources, dip conversion and
	 * startActivityForResult, so filter results come back to this activity, not to the fragment.
	 */
	private Activity mContext;
	/**
	 * Set only in onCreateView by casting getActivity(), so GetJournalData dereferences null if it
	 * runs before the view is created.
	 */
	private MyJournalActivity mActivity;

	private RelativeLayout rlScreen;
	private LinearLayout llPeople;
	private ImageView ivAvatar;
	private TextView tvName;
	private TextView tvScreenTxt;
	private TextView tvYear;
	private XListView mListJournal;
	private LinearLayout llEmpty;

	private TextView tvTimeTitle;
	private TextView tvMCTitle;
	private TextView tvBGTitle;

	private LinearLayout llCheckTitle;
	
	private TextView tvBGTitleUnit;
	private TextView tvPleaseClick;
	
	private BGJournalAdapter mAdapter;

	private String mStartDate = "";
	private String mEndDate = "";
	/**
	 * Empty means date-range mode; otherwise an index into R.array.journal_times, also sent to the
	 * server as sortType.
	 */
	private String mTimes = "0";
	/**
	 * Situation filter ids; the one-element list ["0"] stands for no situation filter and is what
	 * null or empty input becomes.
	 */
	private List<String> mTimeStates = new ArrayList<String>();

	/**
	 * Written on the background thread by onRun and read there only.
	 */
	private GetModuleJournalListReturn mReturn;
	/**
	 * Replaced as a whole in onUiRun, never mutated in place.
	 */
	private List<ModuleJournalData> mDatas = new ArrayList<ModuleJournalData>();
	
	/**
	 * Placeholder; the constructor always overwrites it with a pattern chosen by language.
	 */
	private String mDateFormat = "MMM. dd, yyyy HH:mm";

	public BGJournalFragment(Activity context, String startdate, String enddate, String times, List<String> timestates) {

		this.mContext = context;
		this.mStartDate = startdate;
		this.mEndDate = enddate;
		this.mTimes = times;

		// Same normalization as in GetJournalData: null or empty timestates becomes ["0"].
		if (!CheckUtil.isEmpty(timestates)) {
			this.mTimeStates = timestates;
		} else {
			this.mTimeStates = new ArrayList<String>();
			this.mTimeStates.add("0");
		}

		if (Utils.isChineseLanguage()) {
			mDateFormat = "yyyy/MM/dd";
		} else {
			mDateFormat = "MMM. dd, yyyy";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Throws ClassCastException if the fragment is hosted by any other activity type.
		mActivity = (MyJournalActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_journal_bg, container, false);

		initView(view);
		initEvent();

		// The first load runs as soon as the view exists, using the constructor's filters.
		GetJournalData(mStartDate, mEndDate, mTimes, mTimeStates);

		return view;
	}

	private void initView(View view) {

		ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
		// Starts with the logged-in user's avatar and name; GetJournalData replaces both with the
		// selected member's.
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(),
				ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());

		tvName = (TextView) view.findViewById(R.id.tvName);
		tvName.setText(User.getInstance().getRealname().toString());

		tvScreenTxt = (TextView) view.findViewById(R.id.tvScreenTxt);
		tvYear = (TextView) view.findViewById(R.id.tvYear);

		llEmpty = (LinearLayout) view.findViewById(R.id.empty_layout);
		llCheckTitle = (LinearLayout) view.findViewById(R.id.llCheckTitle);

		llPeople = (LinearLayout) view.findViewById(R.id.llPeople);
		
		tvPleaseClick = (TextView) view.findViewById(R.id.tvPleaseClick);

		rlScreen = (RelativeLayout) view.findViewById(R.id.rlScreen);

		tvTimeTitle = (TextView) view.findViewById(R.id.tvTimeTitle);

		tvMCTitle = (TextView) view.findViewById(R.id.tvMCTitle);
		tvBGTitle = (TextView) view.findViewById(R.id.tvBGTitle);
		
		if (Utils.isChineseLanguage()){
			tvMCTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			tvBGTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		} else {
			tvMCTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tvBGTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		
		tvBGTitleUnit = (TextView) view.findViewById(R.id.tvBGTitleUnit);
		// Simplified Chinese gets setting_blood_glucose_unit1; every other language, including
		// other Chinese variants, gets setting_blood_glucose_unit.
		if(Utils.isSimplifiedChinese()){
			tvBGTitleUnit.setText(mContext.getResources().getString(R.string.setting_blood_glucose_unit1));
		}else{
			tvBGTitleUnit.setText(mContext.getResources().getString(R.string.setting_blood_glucose_unit));
		}
		mListJournal = (XListView) view.findViewById(R.id.listJournal);
		mListJournal.setVisibility(View.VISIBLE);
		// Pull-to-load is enabled but auto-load is off, and both refresh and load-more rerun the
		// same full query with the same filters, so load-more reloads the whole set rather than
		// paging.
		mListJournal.setPullLoadEnable(true);
		mListJournal.setAutoLoadMoreEnable(false);
		mListJournal.setShowUpdateTime(false);

		mListJournal.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				GetJournalData(mStartDate, mEndDate, mTimes, mTimeStates);
			}

			@Override
			public void onLoadMore() {
				GetJournalData(mStartDate, mEndDate, mTimes, mTimeStates);
			}
		});

		mListJournal.setOnScrollListener(new XListView.OnXScrollListener() {

			@Override
			public void onXScrolling(View view) {
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops, the first visible position and the top offset of the first
				// child are stored in the host so refreshListViewPosition can restore the same
				// spot after a reload; an empty list gives offset 0.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mActivity.position = mListJournal.getFirstVisiblePosition();
					View v = mListJournal.getChildAt(0);
					mActivity.listViemItemTop = (v == null) ? 0: v.getTop();
				}
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
				// The year header follows the row one before firstVisibleItem, e.g.
				// firstVisibleItem 3 reads mDatas.get(2).recordTime as milliseconds. With one or
				// no rows, or at the top, the header keeps its previous text and stays visible.
				if(mDatas.size()>0 && firstVisibleItem>0 && mDatas.size()!=1){
					
					Date date = new Date();
					date.setTime(Long.valueOf(mDatas.get(firstVisibleItem-1).recordTime));
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					if(Utils.isChineseLanguage()) {
						tvYear.setText(calendar.get(Calendar.YEAR) + "年");
					}else{
						tvYear.setText(calendar.get(Calendar.YEAR) + "");
					}
					tvYear.setVisibility(View.VISIBLE);
				}else{
					tvYear.setVisibility(View.VISIBLE);
				}
				
			}
		});
	}

	private void initEvent() {
		rlScreen.setOnClickListener(this);

	}
	
	/**
	 * Needs a prior idle scroll to have stored position and offset in the host; otherwise the
	 * host's current values are used.
	 */
	public void refreshListViewPosition(){
		mListJournal.setSelectionFromTop(mActivity.position, mActivity.listViemItemTop);
	}

	/**
	 * Reloads with the filters already held, e.g. after the host changes bgMember.
	 */
	public void GetJournalData() {
		GetJournalData(mStartDate, mEndDate, mTimes, mTimeStates);
	}

	/**
	 * Stores the filters, rebuilds the header for the current member and mode, then starts the
	 * asynchronous load; the list is updated later in onUiRun.
	 */
	public void GetJournalData(String startdate, String enddate, String times, List<String> timestates) {

		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mActivity.bgMember.avatar, ivAvatar,
		ImageLoadOptions.getOptionsAvatar(mActivity.bgMember.genderNew), ImageLoadOptions.getImageLoadigListener());
		tvName.setText(mActivity.bgMember.realname);

		mStartDate = startdate;
		mEndDate = enddate;
		mTimes = times;

		if (!CheckUtil.isEmpty(timestates)) {
			mTimeStates = timestates;
		} else {
			mTimeStates = new ArrayList<String>();
			mTimeStates.add("0");
		}

		// Non-empty mTimes means "latest N records" mode; empty mTimes shows the date range
		// instead.
		if (!StringUtil.isEmpty(mTimes)) {

			RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int width10 = DensityUtil.dip2px(mContext, 10);
			rll.leftMargin = width10;
			rll.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			if(Utils.isChineseLanguage()){
				rll.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			}else{
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			tvScreenTxt.setLayoutParams(rll);
			// mTimes must parse as an int within the array bounds: "2" shows the third entry of
			// journal_times between the two labels, and non-numeric text throws
			// NumberFormatException.
			tvScreenTxt.setText(getResources().getString(R.string.journal_screen_lately) + getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)]
					+ (Utils.isChineseLanguage()?"":"\n") + getResources().getString(R.string.journal_screen_times));

		} else {
			if(Utils.isChineseLanguage()){
				RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rll.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				tvScreenTxt.setLayoutParams(rll);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}else{
				RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rll.leftMargin = DensityUtil.dip2px(mContext, 8);
				rll.rightMargin = DensityUtil.dip2px(mContext, 8);
				tvScreenTxt.setPadding(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
				tvScreenTxt.setGravity(Gravity.LEFT);
				rll.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				tvScreenTxt.setLayoutParams(rll);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			}
			// Date-range mode: both dates must parse with Long.valueOf and are formatted in the
			// device's current time zone with mDateFormat.
			tvScreenTxt.setText(getResources().getString(R.string.journal_screen_from)
					+ DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mStartDate), DateFormatUtil.getCurTimezonesec())
					+ "\n" + getResources().getString(R.string.journal_screen_to) +
					DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mEndDate), DateFormatUtil.getCurTimezonesec()));
		}

		// The member picker is enabled only when the family has more than one member or the admin
		// flag is "1", and never when the member came from a jump.
		if(((mActivity.familyMemberDataList!=null && mActivity.familyMemberDataList.size()>1) || "1".equals(mActivity.ifbtAdmini))
				&& !mActivity.bgMember.mIfFromJump){

			llPeople.setOnClickListener(this);
			Drawable drawable = mActivity.getResources().getDrawable(R.drawable.down_arrow_green);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			tvName.setCompoundDrawables(null, null, drawable, null);

		}else{
			llPeople.setOnClickListener(null);
			tvName.setCompoundDrawables(null, null, null, null);
		}

		// Members opened through a jump show no avatar, matching the isolation flag sent in onRun.
		if(mActivity.bgMember.mIfFromJump){
			ivAvatar.setVisibility(View.GONE);
		} else {
			ivAvatar.setVisibility(View.VISIBLE);
		}

		new UiTask() {

			private List<ModuleJournalData> mLoaded;

			@Override
			public void onRun() {

				GetJournalListPost post = new GetJournalListPost();
				post.setUid(mActivity.bgMember.uid);

				// In date-range mode the fixed sortType "5" is sent instead of a times index.
				if (StringUtil.isEmpty(mTimes)) {
					post.putParam("sortType", "5");
				} else {
					post.putParam("sortType", mTimes);
				}
				// Type "2" is the same type id used in setDatas to pick the adapter's
				// classification.
				post.putParam("typeId", "2");

				// situationId is sent only when a real filter is set: ["0"] omits it, while
				// ["1","3"] sends JournalUtils.list2String of the list.
				if (mTimeStates.size() > 0 && !mTimeStates.get(0).equals("0")) {
					post.putParam("situationId", JournalUtils.list2String(mTimeStates));
				}
				post.putParam("language", Utils.getLanguage());
				post.putParam("language_new", Utils.getNewLanguage());
				post.setStartdate(mStartDate);
				post.setEnddate(mEndDate);
				post.setSocietyId(mActivity.societyId);
				post.setIfisolation(mActivity.bgMember.mIfFromJump?"1":"0");

				// Blocking network call; this runs inside onRun, off the UI thread.
				mReturn = HttpUtils.hcModuleHealthLog(post);

				// The localized label from journal_times is the key used for the database query,
				// and is empty in date-range mode.
				String sortType = "";
				if (!StringUtil.isEmpty(mTimes)){
					sortType = mActivity.getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)];
				}

				// Only on status "true" is the cache rewritten: rows with ifoffline "1" survive,
				// all other cached rows for this query are deleted, then the server list is saved.
				// On failure or a null response the cache is left untouched.
				if (mReturn != null && "true".equals(mReturn.getStatus())) {

					List<ModuleJournalData> source = JournalUtils.getModuleJournalDataFromDB(
							"Blood Glucose",
							mActivity.bgMember.uid, mStartDate, mEndDate, sortType);

					for (ModuleJournalData data : source) {

						if (!"1".equals(data.ifoffline)) {

							DaoHelper.getInstance().delete(data);
						}
					}

					List<ModuleJournalData> list = JournalUtils.convertModuleJournalReturn(mReturn);

					JournalUtils.saveModuleJournalDataToDB(
							"Blood Glucose",
							list, mActivity.bgMember.uid);
				}

				// Always reads from the database, so a failed request still shows the cached and
				// offline rows.
				mLoaded = JournalUtils.getModuleJournalDataFromDB(
						"Blood Glucose",
						mActivity.bgMember.uid, mStartDate, mEndDate, sortType);

			}

			@Override
			public void onUiRun() {

				// Runs on the UI thread; the list is swapped in before setDatas touches the
				// adapter.
				mDatas = mLoaded;
				setDatas();

			}
		}.execute();
	}

	private void setDatas() {

		// The adapter is created once and kept across reloads; later loads only push new data.
		if (mAdapter == null) {
			mAdapter = new BGJournalAdapter(mContext, mActivity);
			mAdapter.setmDataListBean(ModularizationUtils.getDataListBeasFromTypeId("2", mActivity.classifyList));
			mListJournal.setAdapter(mAdapter);
		}
		mAdapter.updateData(mDatas);
		// Both indicators are stopped because either a refresh or a load-more may have started
		// this load.
		mListJournal.stopRefresh();
		mListJournal.stopLoadMore();

		// The year header starts from the first row's recordTime; when the list is empty it is
		// left unchanged while the list, titles and hint are hidden and the empty view shown.
		if (mDatas.size() > 0) {
			Date date = new Date();
			date.setTime(Long.valueOf(mDatas.get(0).recordTime));
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			if(Utils.isChineseLanguage()){
				tvYear.setText(calendar.get(Calendar.YEAR) + "年");
			}else {
				tvYear.setText(calendar.get(Calendar.YEAR) + "");
			}
			tvYear.setVisibility(View.VISIBLE);
			llEmpty.setVisibility(View.GONE);
			mListJournal.setVisibility(View.VISIBLE);
			llCheckTitle.setVisibility(View.VISIBLE);
			tvPleaseClick.setVisibility(View.VISIBLE);
		} else {
			llEmpty.setVisibility(View.VISIBLE);
			mListJournal.setVisibility(View.GONE);
			llCheckTitle.setVisibility(View.GONE);
			tvPleaseClick.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		// Clicks that come too fast after the last one are ignored, so the filter screen is not
		// opened twice.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.rlScreen:
			Intent intent = new Intent(mContext, ScreenBGJournalActivity.class);
			intent.putExtra("startdate", mStartDate);
			intent.putExtra("enddate", mEndDate);
			intent.putExtra("times", mTimes);
			intent.putExtra("timestates", (Serializable) mTimeStates);
			// Request code 1 goes through mContext, so the filter result returns to that activity,
			// which must pass it back here.
			mContext.startActivityForResult(intent, 1);
			break;

		case R.id.llPeople:
			mActivity.showPop();
			break;

		default:
			break;
		}
	}
}
