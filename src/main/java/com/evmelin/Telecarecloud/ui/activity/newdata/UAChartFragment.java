/*
 * Loads and charts one family member's uric-acid journal readings inside a ChartJournalActivity
 * host, whose member, society and filter fields it reads throughout. onCreateView binds the views,
 * restores a persisted scroll hint flag and then calls GetJournalData. That call rewrites the
 * header and filter label, then uses a UiTask to post the query, replace the cached server records
 * in the local database and reread them into mDatas. fillDatas then turns mDatas into a
 * TrendViewModel for NewChartView. initView must run before GetJournalData, because GetJournalData
 * writes to the views it binds.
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

/**
 * Serves as the click listener for both the member selector (llPeople) and the filter label
 * (tvScreenTxt).
 */
public class UAChartFragment extends BaseFragment implements View.OnClickListener {
	private NewChartView chartView1;
	private View chart_hint;
	/**
	 * Labels from the journal_times array, indexed by mTimes parsed as an integer.
	 */
	private String[] countArray;
	private View data_layout;
	private View empty_layout;
	/**
	 * Becomes true once the chart has reported a scroll to more; after that, the ll_more hint is
	 * never shown again.
	 */
	private boolean flag;
	private ImageView ivAvatar;
	private View llPeople;
	ChartJournalActivity mActivity;
	private GetModuleJournalListReturn mReturn;
	private TextView tvName;
	private TextView tvScreenTxt;
	/**
	 * Rebuilt from the local database after every request, whether or not the request succeeded;
	 * fillDatas only reads it.
	 */
	private List<ModuleJournalData> mDatas = new ArrayList<>();
	private String mStartDate = "";
	private String mEndDate = "";
	/**
	 * A non-empty value selects count mode and is used as an index into countArray; an empty value
	 * selects date-range mode, which uses mStartDate and mEndDate.
	 */
	private String mTimes = "0";
	/**
	 * Always overwritten in the constructor by the language check.
	 */
	private String mDateFormat = "MMM. dd, yyyy HH:mm";
	private Activity mContext;

		/**
		 * The context is kept separately from getActivity() and is cast to ChartJournalActivity
		 * when the chart is clicked.
		 */
		public UAChartFragment(Activity context, String startdate, String enddate, String times) {
			mContext = context;
			mStartDate = startdate;
			mEndDate = enddate;
			mTimes = times;

			if(Utils.isChineseLanguage())
				mDateFormat = "yyyy/MM/dd";  
			else
				mDateFormat = "MMM. dd, yyyy";
		}

		@Override
		public View onCreateView(LayoutInflater mInflater, ViewGroup container,
				Bundle savedInstanceState) {
			// inflate the layout
			mActivity = (ChartJournalActivity)getActivity();
			View mInflaterView = mInflater.inflate(R.layout.fragment_chart_ua, container,false);
			countArray = getResources().getStringArray(R.array.journal_times);
	      	// Restored before initView, so the isFullScreen callback sees the persisted value from
	      	// its first call.
	      	flag = SharedPreferencesUtil.getBoolean("chart_scroll_flag",false);
			initView(mInflaterView);
			initEvent();

			GetJournalData(mStartDate,mEndDate,mTimes);

			return mInflaterView;
		}
		
		private void initView(View view)
		{
			llPeople = view.findViewById(R.id.llPeople);
			ivAvatar = view.findViewById(R.id.ivAvatar);
			// Loads the avatar with the default options; GetJournalData reloads it with options
			// chosen from genderNew.
			ImageLoader.getInstance().displayImage(
					HttpConfig.BASE_URL+ mActivity.uaMember.avatar,  ivAvatar, 
					ImageLoadOptions.getOptionsAvatar(),ImageLoadOptions.getImageLoadigListener());
			  tvName = view.findViewById(R.id.tvName);
			  tvName.setText(mActivity.uaMember.realname);
			  tvScreenTxt = view.findViewById(R.id.tvScreenTxt);
  			 empty_layout = view.findViewById(R.id.empty_layout);
			 data_layout =  view.findViewById(R.id.data_layout);
			 chart_hint =  view.findViewById(R.id.chart_hint);

			 chartView1 = (NewChartView) view.findViewById(R.id.chartview1);
			 chartView1.setScrollView((ScrollView)view.findViewById(R.id.scrollview));
			 chartView1.setOnScrollListener(new NewChartView.OnScrollListener(){
				@Override
				public void onLongClickCancel() {
				}

				@Override
				public void onLongClick(MotionEvent event) {
				}

				@Override
				public void onClick() {
					// Opens MyJournalActivity with the host's current filter map and every member
					// selection. The result is requested from the activity with request code 5, so
					// the host receives it.
					Intent intent = new Intent(getActivity(),MyJournalActivity.class);
					intent.putExtra("mJournalScreenModel",new SerializableMap(mActivity.mMap));
					intent.putExtra("bpMember",mActivity.bpMember);
					intent.putExtra("bgMember",mActivity.bgMember);
					intent.putExtra("bfMember",mActivity.bfMember);
					intent.putExtra("uaMember",mActivity.uaMember);
					intent.putExtra("ecgMember",mActivity.ecgMember);
					intent.putExtra("lifeMember",mActivity.lifeMember);
					intent.putExtra("ddMember",mActivity.ddMember);
					intent.putExtra("boMember",mActivity.boMember);
					intent.putExtra("mSelectFragmentId",((ChartJournalActivity)mContext).mSelectFragmentId);
					intent.putExtra("ifbtAdmini",((ChartJournalActivity)mContext).ifbtAdmini);
					
					intent.putExtra("typeId",mActivity.typeId);
					intent.putExtra("societyId",mActivity.societyId);
					intent.putExtra("moduledata",(Serializable) mActivity.classifyList);
					getActivity().startActivityForResult(intent, 5);
				}

				@Override
				public void onScroll(float scrolledX) {
				}

				@Override
				public void isFullScreen(NewChartView chartView,boolean isFullScreen) {
						// The more hint appears only in full screen, and only while flag is still
						// false.
						if(isFullScreen && !flag){
							view.findViewById(R.id.ll_more).setVisibility(View.VISIBLE);
						}else{
							view.findViewById(R.id.ll_more).setVisibility(View.INVISIBLE);
						}
				}

				@Override
				public void isScollToMore(boolean isScollToMore) {
					if(isScollToMore){
						view.findViewById(R.id.ll_more).setVisibility(View.INVISIBLE);
					}
					// The preference is written only on the first scroll; after that, the
					// in-memory flag alone keeps the hint hidden.
					if(!flag){
						SharedPreferencesUtil.saveBoolean("chart_scroll_flag", true);
					}
					flag = true;
				}});
			
		}
		
		private void initEvent()
		{
			tvScreenTxt.setOnClickListener(this);
		}
		
		/**
		 * Can be called again with new filters; each call resets the header, stores the arguments
		 * in the fields and starts a fresh load.
		 */
		public void  GetJournalData(String startdate, String enddate ,String times) {
			// && binds before ||, so the selector arrow shows when there are two or more family
			// members, or when ifbtAdmini is "1", and in either case only if mIfFromJump is false.
			// For example, one member with ifbtAdmini "1" still gets the arrow.
			if(mActivity.familyMemberDataList != null && mActivity.familyMemberDataList.size()>1 || "1".equals(mActivity.ifbtAdmini)){	
				if(!mActivity.uaMember.mIfFromJump){
    				Drawable drawable = mActivity.getResources().getDrawable(R.drawable.down_arrow_green);
    				// setCompoundDrawables draws nothing unless the drawable already has bounds,
    				// so they are set from its intrinsic size.
    				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
    				tvName.setCompoundDrawables(null,null,drawable,null);
    				llPeople.setOnClickListener(this);

    			}else{
    				tvName.setCompoundDrawables(null,null,null,null);
    			}
			}else{
				tvName.setCompoundDrawables(null,null,null,null);
			}
			
			if(mActivity.uaMember.mIfFromJump){
				ivAvatar.setVisibility(View.GONE);
			}else{
				ivAvatar.setVisibility(View.VISIBLE);
			}

				ImageLoader.getInstance().displayImage(
						HttpConfig.BASE_URL+ mActivity.uaMember.avatar,  ivAvatar,
						ImageLoadOptions.getOptionsAvatar(mActivity.uaMember.genderNew),ImageLoadOptions.getImageLoadigListener());
				tvName.setText(mActivity.uaMember.realname);
			// Going offline only raises a toast; the task still runs and falls back to the records
			// already cached.
			if (!Utils.getNetWorkStatus(getActivity())) {
				Utils.showToast(getActivity(), R.string.connection_error);
			}
			this.mStartDate = startdate;
			this.mEndDate = enddate;
			this.mTimes = times;

			// In count mode, mTimes "2" gives the text lately + countArray[2] + times. Non-Chinese
			// text puts a line break before the times suffix.
			if(!StringUtil.isEmpty(this.mTimes)){
				RelativeLayout.LayoutParams tip_paramsTxt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
				tip_paramsTxt.leftMargin = DensityUtil.dip2px(mContext,10);
				tip_paramsTxt.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				if(Utils.isChineseLanguage())
				{
					tip_paramsTxt.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				}else{
					tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				}
				tvScreenTxt.setLayoutParams(tip_paramsTxt);
				tvScreenTxt.setText(getResources().getString(R.string.journal_screen_lately)+countArray[Integer.valueOf(this.mTimes)]
						+(Utils.isChineseLanguage() ? "":"\n")
						+getResources().getString(R.string.journal_screen_times));
			}else{
				if(Utils.isChineseLanguage())
				{
					RelativeLayout.LayoutParams tip_paramsTxt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					tip_paramsTxt.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					tvScreenTxt.setLayoutParams(tip_paramsTxt);
					tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				}else {
					RelativeLayout.LayoutParams tip_paramsTxt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
					tip_paramsTxt.leftMargin = DensityUtil.dip2px(mContext,8);
					tip_paramsTxt.rightMargin = DensityUtil.dip2px(mContext,8);
					tvScreenTxt.setPadding(DensityUtil.dip2px(mContext,10), 0, 0, 0);
					tvScreenTxt.setGravity(Gravity.LEFT);
					tip_paramsTxt.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					tvScreenTxt.setLayoutParams(tip_paramsTxt);
					tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				}
				// In range mode, mStartDate and mEndDate must be numeric strings, or Long.valueOf
				// throws. Both dates are formatted in the current time zone.
				tvScreenTxt.setText(
						getResources().getString(R.string.journal_screen_from) + DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(this.mStartDate), DateFormatUtil.getCurTimezonesec()) + "\n" +
								getResources().getString(R.string.journal_screen_to) + DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(this.mEndDate), DateFormatUtil.getCurTimezonesec()));
			}

			// onRun does the network and database work, and onUiRun then draws whatever mDatas
			// holds.
			new UiTask() {

				@Override
				public void onRun() {

					GetJournalListPost param =new GetJournalListPost();
					param.setUid(mActivity.uaMember.uid);
					// An empty mTimes means range mode and is sent as sortType "5"; otherwise the
					// count index itself is the sortType. typeId "3" is fixed for this module.
					if(StringUtil.isEmpty(mTimes)){
						param.putParam("sortType","5");
					}else{
						param.putParam("sortType",mTimes);
					}
					param.putParam("typeId","3");
					param.putParam("language", Utils.getLanguage());
					param.putParam("language_new", Utils.getNewLanguage());

					param.setStartdate(mStartDate);
					param.setEnddate(mEndDate);
					param.setSocietyId(mActivity.societyId);
					// Sends "1" when the member was reached by a jump, matching the hidden avatar
					// and disabled selector.
					param.setIfisolation(mActivity.uaMember.mIfFromJump?"1":"0");
					mReturn = HttpUtils.hcModuleHealthLog(param);
					String times ="";
					// The count label is part of the database query, and it stays empty in range
					// mode.
					if(!StringUtil.isEmpty(mTimes)){
						times = mActivity.getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)];
					}
					// The cache changes only when the status is "true". Records with ifoffline "1"
					// are kept, and on a null or failed response the cache is left as it was.
					if ((mReturn != null)&&("true".equals(mReturn.getStatus()))) {
						// replace the cached records that are not offline ones with the server's
						List<ModuleJournalData> datas = JournalUtils.getModuleJournalDataFromDB("Uric Acid", mActivity.uaMember.uid, mStartDate, mEndDate, times);
						for(ModuleJournalData data : datas)
						{
							if(!"1".equals(data.ifoffline))
							{
								DaoHelper.getInstance().delete(data);
							}
						}

						JournalUtils.saveModuleJournalDataToDB("Uric Acid", JournalUtils.convertModuleJournalReturn(mReturn), mActivity.uaMember.uid);
					}
					// Reads the cache back with the same member, dates and label, so the chart
					// shows stored records even when the request failed.
					mDatas = JournalUtils.getModuleJournalDataFromDB("Uric Acid", mActivity.uaMember.uid, mStartDate, mEndDate, times);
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
			if(!hidden){
			 fillDatas();
			}
	}

	
	private void fillDatas() {
		// No records shows the empty layout. INVISIBLE on the hint keeps its space in the layout.
		if(CheckUtil.isEmpty(mDatas))
		{
			empty_layout.setVisibility(View.VISIBLE);
			data_layout.setVisibility(View.GONE);
			chart_hint.setVisibility(View.INVISIBLE);
			return;
		}
		empty_layout.setVisibility(View.GONE);
		data_layout.setVisibility(View.VISIBLE);
		chart_hint.setVisibility(View.VISIBLE);
		TrendViewModel model;
		// Sets the normal band by gender: "0" gives 3.5 to 7.2, "1" gives 2.6 to 6, and any other
		// value falls back to the "0" band.
		String gender = mActivity.uaMember.genderNew;
		// normal range depends on gender
		if(gender.equals("0"))
			model = new TrendViewModel(new Double(3.5), new Double(7.2));
		else if (gender.equals("1"))
			model = new TrendViewModel(new Double(2.6),new Double(6));
		else
			model = new TrendViewModel(new Double(3.5), new Double(7.2));
		model.setRange( 0.1, 30.1);

		// Fills the model's x values, y values and points from mDatas.
		DataTrendUtil.setUAModel(mDatas, model);

		
		// The chart gets the model only when all three lists are non-empty; otherwise it is given
		// null.
		if (!CheckUtil.isEmpty(model.getXValues())&&
				!CheckUtil.isEmpty(model.getYValues())&&
				!CheckUtil.isEmpty(model.getPoints())) {
			chartView1.setData(model);
		} else {
			chartView1.setData(null);
		}
	}


	@Override
	public void onClick(View v) {
		// A second click that comes too soon is ignored.
		if(ClickUtils.isFastDoubleClick()){
			return;
		}
		switch (v.getId()) {
			// This case can only fire when GetJournalData has attached the listener.
			case R.id.llPeople:
				mActivity.showPop();
				break;
			case R.id.tvScreenTxt:
				// Passes the current filters to the filter screen, which is started from the host
				// with request code 1.
				Intent _iScreen = new Intent(mContext, ScreenBPJournalActivity.class);
				_iScreen.putExtra("startdate", mStartDate);
				_iScreen.putExtra("enddate", mEndDate);
				_iScreen.putExtra("times", mTimes);
				mContext.startActivityForResult(_iScreen,1);
				break;
		}
	}


}
