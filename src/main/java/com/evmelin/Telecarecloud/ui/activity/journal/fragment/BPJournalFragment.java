/*
 * Shows the blood pressure journal of the family member held in the hosting MyJournalActivity's
 * bpMember, filtered either by a count of recent readings (mTimes) or by a start and end date.
 * onCreateView wires the views and calls GetJournalData, which refreshes the header (avatar, name,
 * filter label, member-switch arrow) and starts a UiTask. The task's onRun asks the server for
 * records, replaces cached rows in the local database on success, then reads rows back from the
 * database. Its onUiRun passes them to setDatas, which fills the adapter and toggles the list or
 * the empty layout. Scroll position is kept in the activity's position and listViemItemTop so
 * refreshListViewPosition can restore it after a reload.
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
import com.evmelin.Telecarecloud.ui.activity.journal.ScreenBPJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.BPJournalAdapter;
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

/**
 * Handles clicks on the filter button and, only when switching is allowed, on the member row.
 */
public class BPJournalFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * listView
     */
    private XListView mListJournal;
    /**
     * button screen
     */
    private RelativeLayout rlScreen;
    private BPJournalAdapter mAdapter;
    private Activity mContext;
    private GetModuleJournalListReturn mReturn;
    private List<ModuleJournalData> mDatas = new ArrayList<ModuleJournalData>();
    private TextView tvScreenTxt;
    /**
     * A non-empty mTimes selects the recent-count filter and is used as an index into
     * R.array.journal_times. When it is empty, mStartDate and mEndDate must hold millisecond
     * timestamps, because they are parsed with Long.valueOf.
     */
    private String mStartDate = "", mEndDate = "", mTimes = "0";
    private LinearLayout llEmpty,llCheckTitle;
    private TextView tvYear;
    /**
     * avatar
     */
    private ImageView ivAvatar;
    /**
     * name
     */
    private TextView tvName;
    private LinearLayout llPeople;
	private MyJournalActivity mActivity;
	private TextView tvPleaseClick;
	/**
	 * The constructor always overwrites this value, so the filter label never shows a time of day.
	 */
	private String mDateFormat = "MMM. dd, yyyy HH:mm";
	private TextView tvSystolicTitle,tvDiastolicTitle,tvHeartrateTitle;

    /**
     * mContext is the activity that launches the filter screen, so the filter result is delivered
     * to that activity, not to this fragment.
     */
    public BPJournalFragment(Activity mContext, String startDate, String endDate, String times)
    {
        this.mContext = mContext;
        mStartDate = startDate;
        mEndDate = endDate;
        mTimes = times;
        if (Utils.isChineseLanguage()){
        	mDateFormat = "yyyy/MM/dd";
        }else{
        	mDateFormat = "MMM. dd, yyyy";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	// The host must be a MyJournalActivity or this cast throws. It is assigned before
    	// GetJournalData runs, because that method reads bpMember and other fields from it.
    	mActivity = (MyJournalActivity)getActivity();
        View root = inflater.inflate(R.layout.fragment_journal_bp, container, false);
        initView(root);
        initEvent();
        GetJournalData(mStartDate, mEndDate, mTimes);
        return root;
    }

    private void initView(View root)
    {
        ivAvatar = (ImageView)root.findViewById(R.id.ivAvatar);
        // This shows the logged-in user's avatar and name first; GetJournalData then replaces them
        // with bpMember's.
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(),
                ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
        tvName = (TextView)root.findViewById(R.id.tvName);
        tvName.setText(User.getInstance().getRealname().toString());
        tvScreenTxt = (TextView)root.findViewById(R.id.tvScreenTxt);
        tvYear = (TextView)root.findViewById(R.id.tvYear);
        llEmpty = (LinearLayout)root.findViewById(R.id.empty_layout);
        llCheckTitle = (LinearLayout)root.findViewById(R.id.llCheckTitle);
        llPeople = (LinearLayout)root.findViewById(R.id.llPeople);
        tvPleaseClick = (TextView)root.findViewById(R.id.tvPleaseClick);
        rlScreen = (RelativeLayout)root.findViewById(R.id.rlScreen);
        tvSystolicTitle = (TextView)root.findViewById(R.id.tvSystolicTitle);
        tvDiastolicTitle = (TextView)root.findViewById(R.id.tvDiastolicTitle);
        tvHeartrateTitle = (TextView)root.findViewById(R.id.tvHeartrateTitle);
        
        if(Utils.isChineseLanguage()) {
			tvSystolicTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			tvDiastolicTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			tvHeartrateTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		} else {
			tvSystolicTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tvDiastolicTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tvHeartrateTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		}
        
        mListJournal = (XListView)root.findViewById(R.id.listJournal);
        mListJournal.setVisibility(View.VISIBLE);
        // Pull-to-refresh and load-more both rerun the same full query with the unchanged filter;
        // no page offset is sent, and each result replaces the whole list.
        mListJournal.setPullLoadEnable(true);
        mListJournal.setAutoLoadMoreEnable(false);
        mListJournal.setShowUpdateTime(false);
        mListJournal.setXListViewListener(new XListView.IXListViewListener()
        {

            @Override
            public void onRefresh()
            {
                GetJournalData(mStartDate, mEndDate, mTimes);
            }

            @Override
            public void onLoadMore()
            {
                GetJournalData(mStartDate, mEndDate, mTimes);
            }

        });
        
        mListJournal.setOnScrollListener(new XListView.OnXScrollListener() {
			
			@Override
			public void onXScrolling(View view) {
				
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
		        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		             break;
		        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: 
		        	// When scrolling stops, the first visible position and the pixel top of the
		        	// first child are stored for refreshListViewPosition. An empty list has no
		        	// child, so the offset falls back to 0.
		        	mActivity.position = mListJournal.getFirstVisiblePosition();
					View v = mListJournal.getChildAt(0);
				    mActivity.listViemItemTop = (v == null) ? 0 : v.getTop();
		            break;
		        }
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Shows the year of row firstVisibleItem - 1 in the floating header, e.g.
				// firstVisibleItem 3 reads mDatas[2]. recordTime is parsed as epoch milliseconds.
				// With zero or one rows, or at the very top, the text from setDatas is kept.
				if(mDatas.size() > 0 && firstVisibleItem > 0 && mDatas.size() != 1) {
					Date date = new Date();
					date.setTime(Long.valueOf(mDatas.get(firstVisibleItem - 1).recordTime));
					Calendar calendar1 = Calendar.getInstance();
					calendar1.setTime(date);
					if(Utils.isChineseLanguage()) {
						// In Chinese the year character is appended after the number.
						tvYear.setText(calendar1.get(Calendar.YEAR) + "年");	
					} else {
						tvYear.setText(calendar1.get(Calendar.YEAR)+"");	
					}
					tvYear.setVisibility(View.VISIBLE);
				} else {
					tvYear.setVisibility(View.VISIBLE);
				}	
			}
		});
    }

    private void initEvent()
    {
        rlScreen.setOnClickListener(this);
    }
    
    /**
     * Restores the position saved when scrolling last went idle; call it after the list has been
     * refilled.
     */
    public void refreshListViewPosition() {
		mListJournal.setSelectionFromTop(mActivity.position, mActivity.listViemItemTop);
	}

    @Override
    public void onClick(View v)
    {
    	// A click that comes too soon after the previous one is dropped, so the filter screen does
    	// not open twice.
    	if(ClickUtils.isFastDoubleClick()) return ;
        switch (v.getId())
        {
            case R.id.rlScreen:
                Intent intent = new Intent(mContext, ScreenBPJournalActivity.class);
                intent.putExtra("startdate", mStartDate);
                intent.putExtra("enddate", mEndDate);
                intent.putExtra("times", mTimes);
                // Request code 1 goes through the activity, so the activity's result handler, not
                // this fragment's, receives the new filter.
                mContext.startActivityForResult(intent, 1);
                break;
            case R.id.llPeople:
            	mActivity.showPop();
                break;
        }
    }


	/**
	 * Reloads with the stored filter, e.g. after a different member is chosen in the activity.
	 */
	public void GetJournalData() {
		GetJournalData(mStartDate, mEndDate, mTimes);
	}

    public void GetJournalData(String startDate, String endDate, String times)
    {
    	// The header is rebuilt from bpMember on every load, so switching member updates avatar,
    	// gender-based placeholder and name.
    	ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mActivity.bpMember.avatar, ivAvatar,
    			ImageLoadOptions.getOptionsAvatar(mActivity.bpMember.genderNew), ImageLoadOptions.getImageLoadigListener());
    	tvName.setText(mActivity.bpMember.realname);

        // The new filter is stored first, so refresh, load-more and the filter screen reuse it.
        mStartDate = startDate;
        mEndDate = endDate;
        mTimes = times;

        // 按最近次数筛选时显示次数，否则显示起止日期
        if (!StringUtil.isEmpty(mTimes)){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dip2px(mContext, 10);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            if(Utils.isChineseLanguage()) {
            	layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    			tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
    		} else {
    			tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    		}
            tvScreenTxt.setLayoutParams(layoutParams);
            // The label is prefix + journal_times[mTimes] + suffix, with a line break before the
            // suffix except in Chinese. For example, mTimes "2" picks the third entry; a
            // non-numeric or out-of-range value throws here.
            tvScreenTxt.setText(getResources().getString(R.string.journal_screen_lately) + getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)]
                    + (Utils.isChineseLanguage() ? "" : "\n") + getResources().getString(R.string.journal_screen_times));
        }else{
        	if(Utils.isChineseLanguage()) {
        		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
		                RelativeLayout.LayoutParams.WRAP_CONTENT);
        		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		        tvScreenTxt.setLayoutParams(layoutParams);
        		tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        	} else {
        		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				                RelativeLayout.LayoutParams.WRAP_CONTENT);
        		layoutParams.leftMargin = DensityUtil.dip2px(mContext, 8);
        		layoutParams.rightMargin = DensityUtil.dip2px(mContext, 8);
        		tvScreenTxt.setPadding(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
        		tvScreenTxt.setGravity(Gravity.LEFT);
        		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		        tvScreenTxt.setLayoutParams(layoutParams);
	        	tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        	}
            
            // Both bounds are formatted with mDateFormat at the device's current timezone offset.
            // An empty or non-numeric bound throws NumberFormatException.
            tvScreenTxt.setText(getResources().getString(R.string.journal_screen_from) + DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mStartDate),
                    DateFormatUtil.getCurTimezonesec())
                    + "\n" + getResources().getString(R.string.journal_screen_to) + DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mEndDate),
                    DateFormatUtil.getCurTimezonesec()));
        }
        
        // 选择切换家庭成员
 		// 如果你是本人， 且“小Telecare”家庭成员数量>1， 头像后面显示向下箭头------
 		// 如果你是亲友， 且有管理权限，头像后面显示向下箭头------
        if (((mActivity.familyMemberDataList!=null&&mActivity.familyMemberDataList.size() > 1) || "1".equals(mActivity.ifbtAdmini))
 				&& !mActivity.bpMember.mIfFromJump){
 			llPeople.setOnClickListener(this);
 			Drawable drawable = mActivity.getResources().getDrawable(R.drawable.down_arrow_green);
 			// 这一步必须要做,否则不会显示.
 			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
 					drawable.getIntrinsicHeight());
 			// 只放右边
 			tvName.setCompoundDrawables(null, null, drawable, null);
 		}else{
 			// The listener and arrow are cleared explicitly because the same views are reused
 			// across loads and may still carry them from an earlier member.
 			llPeople.setOnClickListener(null);
 			tvName.setCompoundDrawables(null, null, null, null);
 		}
 		
 		if(mActivity.bpMember.mIfFromJump){
 			ivAvatar.setVisibility(View.GONE);
 		}else{
 			ivAvatar.setVisibility(View.VISIBLE);
 		}
 		
        // onRun does the network and database work; onUiRun only touches views and mDatas.
        new UiTask()
        {
            private List<ModuleJournalData> loaded;

            @Override
            public void onRun()
            {
                GetJournalListPost post = new GetJournalListPost();
                post.setUid(mActivity.bpMember.uid);
                // With a count filter the server gets mTimes as sortType; a date-range query sends
                // "5".
                if(StringUtil.isEmpty(mTimes))
                	post.putParam("sortType", "5");
                else
                	post.putParam("sortType", mTimes);
                // typeId "1" is the same id used to pick the adapter's data-list bean in setDatas.
                post.putParam("typeId","1");
                post.putParam("language", Utils.getLanguage());
                post.putParam("language_new", Utils.getNewLanguage());
                post.setStartdate(mStartDate);
                post.setEnddate(mEndDate);
                post.setSocietyId(mActivity.societyId);
                // Members with mIfFromJump are sent as ifisolation "1", others as "0".
                post.setIfisolation(mActivity.bpMember.mIfFromJump?"1":"0");
                mReturn = HttpUtils.hcModuleHealthLog(post);
                String interval = "";
                if(!StringUtil.isEmpty(mTimes))
                	interval = mActivity.getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)];
                // Only on a "true" status are the cached rows for this member and filter deleted
                // and replaced with the converted server rows. Rows whose ifoffline is "1" are
                // kept. On failure the cache is left untouched.
                if (mReturn != null && "true".equals(mReturn.getStatus()))
                {
                	List<ModuleJournalData> moduleJournalDataList = JournalUtils.getModuleJournalDataFromDB(
        					"Blood Pressure", mActivity.bpMember.uid,mStartDate, mEndDate, interval);
        			for (ModuleJournalData moduleJournalData : moduleJournalDataList) {
        				if(!"1".equals(moduleJournalData.ifoffline))
        					DaoHelper.getInstance().delete(moduleJournalData);
        			}
        			JournalUtils.saveModuleJournalDataToDB("Blood Pressure", 
        					JournalUtils.convertModuleJournalReturn(mReturn),mActivity.bpMember.uid);
                }
                // Rows are read from the database even after a failed request, so cached and
                // offline rows still appear.
                loaded = JournalUtils.getModuleJournalDataFromDB(
    					"Blood Pressure", mActivity.bpMember.uid,mStartDate, mEndDate, interval);
            }

            @Override
            public void onUiRun() {
            	// mDatas is replaced only on the UI step, so onScroll never reads a list that is
            	// still being built.
            	mDatas = loaded;
            	setDatas();
            }

        }.execute();
    }
    
    private void setDatas() {
    	// The adapter is created once, on the first result, with the data-list bean for typeId "1"
    	// from the activity's classifyList. Later loads only call updateData.
    	if (mAdapter == null) {
            mAdapter = new BPJournalAdapter(mContext, mActivity);
            mAdapter.setmDataListBean(ModularizationUtils.getDataListBeasFromTypeId("1",mActivity.classifyList));
            mListJournal.setAdapter(mAdapter);
		}
    	
    	mAdapter.updateData(mDatas);
        // Both indicators are stopped because either pull-to-refresh or load-more may have started
        // this load.
        mListJournal.stopRefresh();
        mListJournal.stopLoadMore();
        // The header year comes from row 0. An empty result shows the empty layout and hides the
        // list, the column titles and the hint.
        if (mDatas.size() > 0)
        {
        	Date date = new Date();
			date.setTime(Long.valueOf(mDatas.get(0).recordTime));
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			if(Utils.isChineseLanguage()) {
				tvYear.setText(calendar.get(Calendar.YEAR)+"年");	
			} else {
				tvYear.setText(calendar.get(Calendar.YEAR)+"");	
			}
			tvYear.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            mListJournal.setVisibility(View.VISIBLE);
            llCheckTitle.setVisibility(View.VISIBLE);
            tvPleaseClick.setVisibility(View.VISIBLE);
        }
        else
        {
        	llEmpty.setVisibility(View.VISIBLE);
            mListJournal.setVisibility(View.GONE);
            llCheckTitle.setVisibility(View.GONE);
            tvPleaseClick.setVisibility(View.GONE);
        }
    	
    }
}
