/*
 * Shows the signed-in user's or a selected family member's "Total Cholesterol" journal entries in
 * a pull-to-refresh list, with a header for the person and the active filter. onCreateView binds
 * the views and then calls GetJournalData. GetJournalData redraws the header, then a UiTask
 * fetches entries off the UI thread, stores them in the local database and reads the matching rows
 * back. setDatas then fills the adapter and switches between the list and the empty layout. The
 * fragment reads and writes state on the hosting MyJournalActivity (bfMember, family list, admin
 * flag, society id, classify list, saved scroll position), so it must be attached to that activity
 * before any load runs.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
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
import com.evmelin.Telecarecloud.ui.activity.journal.ScreenBPJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.BFJournalAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BFJournalFragment extends BaseFragment implements OnClickListener {

	private RelativeLayout rlScreen;
	private ImageView ivAvatar;
	private TextView tvName, tvScreenTxt, tvYear;
	private LinearLayout llPeople, llEmpty;
	private LinearLayout llCheckTitle;
	private TextView tvBFTitleUnit;
	private XListView mListJournal;
	private MyJournalActivity mActivity;

	private Activity mContext;
	private BFJournalAdapter mAdapter;
	private List<ModuleJournalData> mDatas = new ArrayList<ModuleJournalData>();
	/**
	 * Start and end are epoch-millisecond strings that are later parsed with Long.valueOf. mTimes
	 * is an index into the journal_times array, and an empty mTimes selects the date-range mode
	 * instead.
	 */
	private String mStartDate = "";
	private String mEndDate = "";
	private String mTimes = "0";
	/**
	 * Written on the background thread by the UiTask and only read there.
	 */
	private GetModuleJournalListReturn mReturn;
	private String mDateFormat = "MMM. dd, yyyy HH:mm";
	private TextView tvPleaseClick;

	public BFJournalFragment(Activity context,String startDate, String endDate, String times){
		mContext = context;
		mStartDate = startDate;
		mEndDate = endDate;
		mTimes = times;
		// Both formats overwrite the field's default and drop the time of day. Chinese uses
		// numeric year/month/day and other languages use an abbreviated month name.
		if(Utils.isChineseLanguage())
			mDateFormat = "yyyy/MM/dd";
		else
			mDateFormat = "MMM. dd, yyyy";
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// The cast throws if the fragment is hosted by any activity other than MyJournalActivity.
    	mActivity = (MyJournalActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_journal_bf, container, false);
        initView(view);
        initEvent();
        GetJournalData(mStartDate,mEndDate,mTimes);
        return view;
    }
	
	private void initView(View view){
		ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
        // Shows the signed-in user's avatar and name at first. GetJournalData replaces both with
        // the selected member's.
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL+User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(),ImageLoadOptions.getImageLoadigListener());
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(User.getInstance().getRealname().toString());
        tvScreenTxt = (TextView) view.findViewById(R.id.tvScreenTxt);
        tvYear = (TextView) view.findViewById(R.id.tvYear);
        llEmpty = (LinearLayout) view.findViewById(R.id.empty_layout);
        llCheckTitle = (LinearLayout) view.findViewById(R.id.llCheckTitle);
        llPeople = (LinearLayout) view.findViewById(R.id.llPeople);
        tvPleaseClick = (TextView)view.findViewById(R.id.tvPleaseClick);
        rlScreen = (RelativeLayout) view.findViewById(R.id.rlScreen);
        tvBFTitleUnit = (TextView) view.findViewById(R.id.tvBFTitleUnit);
        // Only simplified Chinese gets the unit1 label, and every other language gets the default
        // unit string.
        if(Utils.isSimplifiedChinese())
        	tvBFTitleUnit.setText(mContext.getResources().getString(R.string.setting_ac_unit1));
        else
        	tvBFTitleUnit.setText(mContext.getResources().getString(R.string.setting_ac_unit));
        
        mListJournal = (XListView) view.findViewById(R.id.listJournal);
        mListJournal.setVisibility(View.VISIBLE);
        // Load-more is offered but only triggered manually. Refresh and load-more both rerun the
        // same query with the same filter, so there is no paging.
        mListJournal.setPullLoadEnable(true);
        mListJournal.setAutoLoadMoreEnable(false);
        mListJournal.setShowUpdateTime(false);
        mListJournal.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				GetJournalData(mStartDate, mEndDate, mTimes);
			}
			@Override
			public void onLoadMore() {
				GetJournalData(mStartDate, mEndDate, mTimes);
			}
		});
        mListJournal.setOnScrollListener(new XListView.OnXScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Saves the position only once scrolling stops, so refreshListViewPosition can
				// restore it after the list is rebuilt.
				if (scrollState == SCROLL_STATE_IDLE) {
					mActivity.position = mListJournal.getFirstVisiblePosition();
		            View v = (mListJournal).getChildAt(0);
		            // Stores the pixel offset of the first visible child, or 0 when the list has
		            // no children.
		            mActivity.listViemItemTop = (v == null) ? 0 : v.getTop();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The data index is firstVisibleItem - 1, so list position 3 reads mDatas.get(2).
				// The year label tracks the entry nearest the top, and recordTime must be a
				// numeric millisecond string.
				if (mDatas.size() > 0 && firstVisibleItem > 0 && mDatas.size() !=1) {
						Date  date=new Date();
						date.setTime(Long.valueOf(mDatas.get(firstVisibleItem - 1).recordTime));
						Calendar cal=Calendar.getInstance();
						cal.setTime(date);
						if(Utils.isChineseLanguage())
							tvYear.setText(cal.get(Calendar.YEAR) + "年");
						else
							tvYear.setText(cal.get(Calendar.YEAR) + "");
						
						tvYear.setVisibility(View.VISIBLE);
				} else {
					tvYear.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onXScrolling(View view) {
			}
		});
	}
	
	private void initEvent(){
		rlScreen.setOnClickListener(this);
	}

	/**
	 * Reapplies the position and offset stored on the activity by the idle-scroll handler.
	 */
	public void refreshListViewPosition() {
		mListJournal.setSelectionFromTop(mActivity.position, mActivity.listViemItemTop);
	}
	
	/**
	 * Reloads with the filter already held by the fragment.
	 */
	public void GetJournalData(){
		GetJournalData(mStartDate, mEndDate, mTimes);
	}
	/**
	 * Stores the new filter before loading so that later refresh, load-more and the filter screen
	 * reuse it.
	 */
	public void GetJournalData(String startDate, String endDate, String times){
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mActivity.bfMember.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(mActivity.bfMember.genderNew), ImageLoadOptions.getImageLoadigListener());
		tvName.setText(mActivity.bfMember.realname);
		mStartDate = startDate;
		mEndDate = endDate;
		mTimes = times;
		
		// Count mode. Text is lately + journal_times[mTimes] + a newline for non-Chinese languages
		// + the times suffix. For example, mTimes "2" picks the array's third entry, and a
		// non-numeric value makes Integer.valueOf throw.
		if (!StringUtil.isEmpty(mTimes)){
			LayoutParams l2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			l2.leftMargin = DensityUtil.dip2px(mContext, 10);
			l2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			if(Utils.isChineseLanguage()){
				l2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			}else{
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			tvScreenTxt.setLayoutParams(l2);
			tvScreenTxt.setText(new StringBuilder( 
					getResources().getString(R.string.journal_screen_lately))
			.append(getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)])
			.append(Utils.isChineseLanguage() ? "" : "\n")
			.append(getResources().getString(R.string.journal_screen_times)));
		}else{
			// Range mode. Both bounds are formatted with mDateFormat in the device's current time
			// zone on two lines, so both dates must be numeric strings.
			if(Utils.isChineseLanguage()){
				LayoutParams l2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				l2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				tvScreenTxt.setLayoutParams(l2);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}else{
				LayoutParams l2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				l2.leftMargin = DensityUtil.dip2px(mContext, 8);
				l2.rightMargin = DensityUtil.dip2px(mContext, 8);
				tvScreenTxt.setPadding(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
				tvScreenTxt.setGravity(Gravity.LEFT);
				l2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				tvScreenTxt.setLayoutParams(l2);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			}
			tvScreenTxt.setText(getResources().getString(R.string.journal_screen_from)
					+ DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mStartDate), DateFormatUtil.getCurTimezonesec())+"\n"+getResources().getString(R.string.journal_screen_to)
					+ DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mEndDate), DateFormatUtil.getCurTimezonesec()));
		}
		
		//判斷下標頭顯示的
		
		if ((mActivity.familyMemberDataList != null && mActivity.familyMemberDataList.size() > 1) || "1".equals(mActivity.ifbtAdmini)) {
			if (!mActivity.bfMember.mIfFromJump) {
				llPeople.setOnClickListener(this);
				Drawable drawable = mActivity.getResources().getDrawable(R.drawable.down_arrow_green);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				tvName.setCompoundDrawables(null, null, drawable, null);
			} else {
				llPeople.setOnClickListener(null);
				tvName.setCompoundDrawables(null, null, null, null);
			}
		} else {
			llPeople.setOnClickListener(null);
			tvName.setCompoundDrawables(null, null, null, null);
		}
		if (mActivity.bfMember.mIfFromJump) {
			ivAvatar.setVisibility(View.GONE);
		} else {
			ivAvatar.setVisibility(View.VISIBLE);
		}
		new UiTask(){
			private List<ModuleJournalData> mLoaded;

			@Override
			public void onRun() {
				GetJournalListPost mPost = new GetJournalListPost();
				mPost.setUid(mActivity.bfMember.uid);
				if (StringUtil.isEmpty(mTimes)) {
					mPost.putParam("sortType", "5");
				} else {
					mPost.putParam("sortType", mTimes);
				}
				mPost.putParam("typeId", "4");
				mPost.putParam("language", Utils.getLanguage());
				mPost.putParam("language_new", Utils.getNewLanguage());
				mPost.setStartdate(mStartDate);
				mPost.setEnddate(mEndDate);
				mPost.setSocietyId(mActivity.societyId);
				mPost.setIfisolation(mActivity.bfMember.mIfFromJump?"1":"0");
				mReturn = HttpUtils.hcModuleHealthLog(mPost);
				String timesTxt = "";
				// Gives the database query the same journal_times label shown in the header, or an
				// empty string in range mode.
				if (!StringUtil.isEmpty(mTimes)) {
					timesTxt = mActivity.getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)];
				}
				// Cached rows for this member and range are replaced only after a successful
				// reply. Rows marked ifoffline "1" are kept, so entries saved offline survive a
				// server refresh.
				if (mReturn != null && "true".equals(mReturn.getStatus())) {
					List<ModuleJournalData> list=JournalUtils.getModuleJournalDataFromDB("Total Cholesterol",mActivity.bfMember.uid,
							mStartDate, mEndDate, timesTxt);
					for(ModuleJournalData data:list){
						if(!"1".equals(data.ifoffline)){
							DaoHelper.getInstance().delete(data);
						}
					}
					JournalUtils.saveModuleJournalDataToDB("Total Cholesterol", JournalUtils.convertModuleJournalReturn(mReturn),
							mActivity.bfMember.uid);
				}
				// The list always comes from the database, so after a failed or null reply the
				// previously cached rows are still shown.
				mLoaded = JournalUtils.getModuleJournalDataFromDB("Total Cholesterol",mActivity.bfMember.uid,mStartDate, mEndDate, timesTxt);			
			}

			@Override
			public void onUiRun() {
				// Swapped on the UI thread so the scroll listener never sees a half-built list.
				mDatas = mLoaded;
				setDatas();
			}
		}.execute();
	}

	/**
	 * The adapter is created once and reused by later loads, which only replace its data.
	 */
	private void setDatas() {
		if(mAdapter == null){
			mAdapter = new BFJournalAdapter(mContext,mActivity);
			mAdapter.setmDataListBean(ModularizationUtils.getDataListBeasFromTypeId("4",mActivity.classifyList));
			mListJournal.setAdapter(mAdapter);
		}
		mAdapter.updateData(mDatas);
		
		// Stops both indicators because either gesture may have started this load.
		mListJournal.stopRefresh();
		mListJournal.stopLoadMore();
		
		// The year label starts from the first entry's recordTime, and the scroll listener updates
		// it as the list moves.
		if (mDatas.size() > 0){
			Date  date=new Date();
			date.setTime(Long.valueOf(mDatas.get(0).recordTime));
			Calendar cal=Calendar.getInstance();
			cal.setTime(date);
			if(Utils.isChineseLanguage())
				tvYear.setText(cal.get(Calendar.YEAR) + "年");
			else
				tvYear.setText(cal.get(Calendar.YEAR) + "");
			tvYear.setVisibility(View.VISIBLE);
			llEmpty.setVisibility(View.GONE);
			mListJournal.setVisibility(View.VISIBLE);
			llCheckTitle.setVisibility(View.VISIBLE);
			tvPleaseClick.setVisibility(View.VISIBLE);
		}else{
			// With no rows, the list, the column titles and the hint are hidden behind the empty
			// layout.
			llEmpty.setVisibility(View.VISIBLE);
			mListJournal.setVisibility(View.GONE);
			llCheckTitle.setVisibility(View.GONE);
			tvPleaseClick.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Ignores a second tap that arrives too soon after the first, so the picker or filter
		// screen does not open twice.
		if (ClickUtils.isFastDoubleClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.llPeople:
    		mActivity.showPop();
    		break;
			case R.id.rlScreen:
				// Opens the filter screen with the current filter and request code 1. Because it
				// is started from the activity, the result goes to the activity's
				// onActivityResult, not to this fragment.
				Intent mIntent = new Intent(mContext, ScreenBPJournalActivity.class);
				mIntent.putExtra("startdate", mStartDate);
				mIntent.putExtra("enddate", mEndDate);
				mIntent.putExtra("times", mTimes);
				mContext.startActivityForResult(mIntent, 1);
				break;
		}
	}
	
}
