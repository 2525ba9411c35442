/*
 * Shows a paged list of one of six journal types for the family member that the host activity has
 * picked, filtered by a preset day range or by explicit start and end dates. onCreateView wires
 * the views and then calls GetJournalData. That method refreshes the header (avatar, name, filter
 * text, member-picker arrow, tab highlight) and then runs a UiTask. The task's onRun builds a
 * GetJournalListPost, calls the HttpUtils request for the current mLifeType and merges the
 * converted rows into that type's list according to mCurrentState and mPage; its onUiRun binds the
 * matching adapter. The host must be MyJournalActivity or DataChartActivity, because member,
 * picker and popup access cast to one of them.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.okhttp.model.GetBCJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFoodJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetJournalListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetMedicationJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSleepJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWaterJournalListReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.ScreenDailyDigestActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.BCJournalAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.FoodJournalAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.MedicationJournalAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.SleepJournalAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.SportJournalAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.WaterJournalAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BCJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.FoodJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.MedicationJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.SleepJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.SportJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.WaterJournalData;
import com.evmelin.Telecarecloud.ui.activity.newdata.DataChartActivity;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活日记
 */
public class LifeJournalFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Filter shared by the header text, the request and the screen-filter intent. A non-empty
	 * mTimes selects a preset range; when mTimes is empty, mStartDate and mEndDate must hold
	 * numeric millisecond timestamps because GetJournalData parses them with Long.valueOf.
	 */
	private String mStartDate = "";
	private String mEndDate = "";
	private String mTimes = "0";
	
	/**
	 * Taken from getActivity() in onCreateView and cast to MyJournalActivity, or otherwise to
	 * DataChartActivity, wherever the selected member, the member list or the popup is needed.
	 */
	private Activity mActivity;
    /**
     * Tab codes stored in mLifeType; each picks one request method, one list pair, one adapter and
     * one highlighted tab in the switch statements below.
     */
    private final int BC = 0;
    private final int SPORT = 1;
    private final int FOOD = 2;
    private final int WATER = 3;
    private final int SLEEP = 4;
    private final int MEDICATION = 5;
    private int mLifeType = 0;
    private BCJournalAdapter mBCAdapter;
    private SportJournalAdapter mSportAdapter;
    private FoodJournalAdapter mFoodAdapter;
    private WaterJournalAdapter mWaterAdapter;
    private SleepJournalAdapter mSleepAdapter;
    private MedicationJournalAdapter mMedicationAdapter;
    /**
     * Last raw response per type; rows are converted from it only when getStatus() is "true".
     */
    private GetBCJournalListReturn mBCReturn;
	private GetSportJournalListReturn mSportReturn;
	private GetFoodJournalListReturn mFoodReturn;
	private GetWaterJournalListReturn mWaterReturn;
	private GetSleepJournalListReturn mSleepReturn;
	private GetMedicationJournalListReturn mMedicationReturn;
    /**
     * For each type, the Datas list is what the adapter shows and the DatasReturn list holds the
     * page converted by the latest request. Refresh and initiate replace Datas with a copy of
     * DatasReturn, while load more appends DatasReturn to it.
     */
    private List<BCJournalData> mBCDatas = new ArrayList<BCJournalData>();
    private List<BCJournalData> mBCDatasReturn = new ArrayList<BCJournalData>();
    private List<SportJournalData> mSportDatas = new ArrayList<SportJournalData>();
    private List<SportJournalData> mSportDatasReturn = new ArrayList<SportJournalData>();
    private List<FoodJournalData> mFoodDatas = new ArrayList<FoodJournalData>();
    private List<FoodJournalData> mFoodDatasReturn = new ArrayList<FoodJournalData>();
    private List<SleepJournalData> mSleepDatas = new ArrayList<SleepJournalData>();
    private List<SleepJournalData> mSleepDatasReturn = new ArrayList<SleepJournalData>();
    private List<WaterJournalData> mWaterDatas = new ArrayList<WaterJournalData>();
    private List<WaterJournalData> mWaterDatasReturn = new ArrayList<WaterJournalData>();
    private List<MedicationJournalData> mMedicationDatas = new ArrayList<MedicationJournalData>();
    private List<MedicationJournalData> mMedicationDatasReturn = new ArrayList<MedicationJournalData>();
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvScreenTxt;
    private LinearLayout llEmpty;
    private LinearLayout llPeople;
    private TextView tvLifeBC;
    private TextView tvLifeSport;
    private TextView tvLifeFood;
    private TextView tvLifeWater;
    private TextView tvLifeSleep;
    private TextView tvLifeMedication;
    /**
     * Pull-to-refresh list whose two listener callbacks drive mPage and mCurrentState.
     */
    private XListView mListJournal;
    /**
     * mPage is 1-based and mCount is the page size sent as "count".
     */
    private int mPage = 1;
	private int mCount = 10;
	/**
	 * Fetch modes read inside onRun. REFRESH_LIST refetches page 1 and replaces the list;
	 * ADD_MORE_LIST fetches mPage and appends; INIATE_LIST refetches every page loaded so far in a
	 * single request and replaces the list.
	 */
	private static final int REFRESH_LIST = 0;
	private static final int ADD_MORE_LIST = 1;
	private static final int INIATE_LIST = 2;
	private int mCurrentState = REFRESH_LIST;
	/**
	 * Constructor-supplied activity used for adapters, colors and the filter intent; the filter
	 * screen is started from it, so its result is delivered to that activity rather than to this
	 * fragment.
	 */
	private Activity mContext;

    /**
     * Stores the host activity, the initial filter and the initial tab; nothing is loaded until
     * onCreateView.
     */
    public LifeJournalFragment(Activity mContext,String start,String end,String times ,int mLifeType) {
        super();
        this.mContext = mContext;
        mStartDate = start;
        mEndDate = end;
        mTimes = times;
        this.mLifeType = mLifeType;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mActivity is assigned before GetJournalData runs, because that call reaches the host
		// through getPeople. initView must also come before GetJournalData, which writes to the
		// views it looks up.
		mActivity = getActivity();
		View view = inflater.inflate(R.layout.fragment_journal_life, container, false);
		initView(view);
		initEvent();
		GetJournalData(mStartDate, mEndDate, mTimes);
		return view;
	}

	
	/**
	 * 选择切换人员
	 */
	private FamilyMemberData getPeople(){
		// Returns the host's lifeMember field. A host that is neither MyJournalActivity nor
		// DataChartActivity fails the cast in the else branch.
		if(mActivity instanceof MyJournalActivity)return ((MyJournalActivity)mActivity).lifeMember;
		else return ((DataChartActivity)mActivity).lifeMember;
	}

	private void initView(View view) {
		ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
		// Starts with the logged-in user's avatar and name; GetJournalData then replaces both with
		// the selected member's.
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
		tvName = (TextView) view.findViewById(R.id.tvName);
		tvName.setText(User.getInstance().getRealname().toString());
		tvScreenTxt = (TextView) view.findViewById(R.id.tvScreenTxt);
		llEmpty = (LinearLayout) view.findViewById(R.id.empty_layout);
		llPeople = (LinearLayout) view.findViewById(R.id.llPeople);
		tvLifeBC = (TextView) view.findViewById(R.id.tvLifeBC);
		tvLifeSport = (TextView) view.findViewById(R.id.tvLifeSport);
		tvLifeFood = (TextView) view.findViewById(R.id.tvLifeFood);
		tvLifeWater = (TextView) view.findViewById(R.id.tvLifeWater);
		tvLifeSleep = (TextView) view.findViewById(R.id.tvLifeSleep);
		tvLifeMedication = (TextView) view.findViewById(R.id.tvLifeMedication);
		mListJournal = (XListView) view.findViewById(R.id.listJournal);
		mListJournal.setVisibility(View.VISIBLE);
		// Load more is enabled but only fires on an explicit user action, not automatically on
		// scroll.
		mListJournal.setPullLoadEnable(true);
		mListJournal.setAutoLoadMoreEnable(false);
		mListJournal.setShowUpdateTime(false);
		mListJournal.setXListViewListener(new com.evmelin.Telecarecloud.ui.pullrefresh.XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// A refresh restarts at page 1, and onRun also forces page 1 for REFRESH_LIST.
				mPage = 1;
				setCurrentState(LifeJournalFragment.REFRESH_LIST);
				GetJournalData(mStartDate, mEndDate, mTimes);
			}
			
			@Override
			public void onLoadMore() {
				// mPage is raised before the request. If that page comes back empty, onRun lowers
				// it again, so the next load more asks for the same page.
				mPage ++;
				setCurrentState(LifeJournalFragment.ADD_MORE_LIST);
				GetJournalData(mStartDate, mEndDate, mTimes);
			}
		});
	}
	private void initEvent() {
		tvScreenTxt.setOnClickListener(this);
		tvLifeBC.setOnClickListener(this);
		tvLifeSport.setOnClickListener(this);
		tvLifeFood.setOnClickListener(this);
		tvLifeWater.setOnClickListener(this);
		tvLifeSleep.setOnClickListener(this);
		tvLifeMedication.setOnClickListener(this);
	}
	
	/**
	 * Only records the mode. Callers set it before GetJournalData because onRun reads it when the
	 * task runs.
	 */
	public void setCurrentState(int state){
		mCurrentState = state;
	}

	/**
	 * Reloads with the stored filter, used after a tab switch.
	 */
	public void GetJournalData() {
		GetJournalData(mStartDate, mEndDate,mTimes);
	}
	/**
	 * Sets the filter, redraws the header and tabs, then fetches and binds the current type. The
	 * same method serves the first load, pull refresh, load more and tab switches; mPage and
	 * mCurrentState decide which.
	 */
	public void GetJournalData(String start,String end,String times) {
	    ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + getPeople().avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(getPeople().genderNew), ImageLoadOptions.getImageLoadigListener());
        tvName.setText(getPeople().realname);
	    mStartDate = start;
        mEndDate = end;
        mTimes = times;
        if(!StringUtil.isEmpty(mTimes)){
        	// mTimes is used as an index into R.array.journal_days, so it must be a numeric string
        	// within that array. For example, "0" places the array's first entry between the
        	// "lately" and "days" strings.
        	tvScreenTxt.setText(mActivity.getResources().getString(R.string.journal_screen_lately)+mActivity.getResources().getStringArray(R.array.journal_days)[Integer.valueOf(mTimes)]+mActivity.getResources().getString(R.string.journal_screen_days));
        }else{
        	// Without a preset, the two timestamps are formatted as yyyy/MM/dd and shown on two
        	// lines as "from" and "to".
        	tvScreenTxt.setText(mActivity.getResources().getString(R.string.journal_screen_from)+DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mStartDate))
            		+"\n"+mActivity.getResources().getString(R.string.journal_screen_to)+DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mEndDate)));
        }
       
        // The picker arrow and the llPeople click handler are shown only when the host lists more
        // than one family member or its ifbtAdmini is "1", and the member was not reached through
        // a jump (mIfFromJump). In every other case the arrow is cleared.
        if(mActivity instanceof MyJournalActivity){
	    	if((((MyJournalActivity)mActivity).familyMemberDataList != null && ((MyJournalActivity)mActivity).familyMemberDataList.size() > 1) 
	    			|| "1".equals(((MyJournalActivity)mActivity).ifbtAdmini)){
	    		if(!getPeople().mIfFromJump){
	    		llPeople.setOnClickListener(this);
	    		Drawable drawable= getResources().getDrawable(R.drawable.down_arrow_green);
		        // setCompoundDrawables draws using the drawable's current bounds, so the bounds
		        // are set to its intrinsic size first.
		        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
		        tvName.setCompoundDrawables(null, null, drawable, null); 
	    		}else{
	    		    tvName.setCompoundDrawables(null, null, null, null); 
			    }
	    	}else{
	    		tvName.setCompoundDrawables(null, null, null, null); 
	    	}
	    }else{
	    	if((((DataChartActivity)mActivity).familyMemberDataList != null && ((DataChartActivity)mActivity).familyMemberDataList.size() > 1) 
	    			|| "1".equals(((DataChartActivity)mActivity).ifbtAdmini)){
	    		if(!getPeople().mIfFromJump){
	    		llPeople.setOnClickListener(this);
	    		Drawable drawable= getResources().getDrawable(R.drawable.down_arrow_green);
		        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
		        tvName.setCompoundDrawables(null, null, drawable, null); 
	    		}else{
	    		    tvName.setCompoundDrawables(null, null, null, null); 
			    }
	    	}else{
	    		tvName.setCompoundDrawables(null, null, null, null); 
	    	}
	    }
        
        // The avatar is hidden while viewing a member reached through a jump.
        if(getPeople().mIfFromJump){
            ivAvatar.setVisibility(View.GONE);
        }else{
            ivAvatar.setVisibility(View.VISIBLE);
        }
        
        // Tab highlighting is updated before the task starts, so it changes immediately rather
        // than after the response.
        setRightTitle();
        new UiTask() {

            @Override
            public void onRun() {
                GetJournalListPost post = new GetJournalListPost();
                String page = String.valueOf(mPage);
            	String count = String.valueOf(mCount);
            	
            	// Re-fetches everything already loaded in one call. For example, with mPage 3 and
            	// mCount 10, the request asks for page 1 with count 30, and mPage itself stays at
            	// 3.
            	if(mCurrentState == INIATE_LIST && mPage > 1){
            		count = String.valueOf(mCount * mPage);
            		page = "1";
            	}
            	
            	// A refresh always asks for page 1 and resets mPage, whatever earlier load-more
            	// calls left in it.
            	if(mCurrentState == REFRESH_LIST){
            		mPage = 1;
            		page = "1";
            	}
            	post.setUid(getPeople().uid);
            	// An empty preset sends newtype "6" together with the explicit start and end
            	// dates; otherwise the preset index itself is sent.
            	if(StringUtil.isEmpty(mTimes)){
            		post.putParam("newtype", "6");
            	}else{
            		post.putParam("newtype", mTimes);
            	}
                post.setStartdate(mStartDate);
                post.setEnddate(mEndDate);
                post.setPage(page);
                post.setCount(count);
                // Only the current type's endpoint is called. The other types' lists and responses
                // keep their earlier contents.
                switch (mLifeType) {
				case BC:
					mBCReturn = HttpUtils.hcGetconditionhealthlog(post);
					// Rows are converted only for a non-null response whose status is "true".
					if(mBCReturn != null && "true".equals(mBCReturn.getStatus())){
						mBCDatasReturn = JournalUtils.convertBCJournalReturn(mBCReturn);
					}
					// An empty page after page 1 rolls mPage back. For example, load more from
					// page 2 asks for page 3, gets no rows, and mPage returns to 2.
					if(mBCDatasReturn.size()==0 && mPage > 1)mPage--;
					// Refresh and initiate replace the shown list with a new copy of the fetched
					// rows, while load more appends them to the existing list.
					if((mCurrentState == REFRESH_LIST || mCurrentState == INIATE_LIST))mBCDatas = new ArrayList<BCJournalData>(mBCDatasReturn);
					else if(mCurrentState == ADD_MORE_LIST)mBCDatas.addAll(mBCDatasReturn);
					break;
				case SPORT:
					mSportReturn = HttpUtils.hcGetsporthealthlog(post);
					if(mSportReturn != null && "true".equals(mSportReturn.getStatus())){
						mSportDatasReturn = JournalUtils.convertSportJournalReturn(mSportReturn);
					}
					if(mSportDatasReturn.size()==0 && mPage > 1)mPage--;
					if((mCurrentState == REFRESH_LIST || mCurrentState == INIATE_LIST))mSportDatas = new ArrayList<SportJournalData>(mSportDatasReturn);
					else if(mCurrentState == ADD_MORE_LIST)mSportDatas.addAll(mSportDatasReturn);
					break;
				case FOOD:
					mFoodReturn = HttpUtils.hcGetdiethealthlog(post);
					if(mFoodReturn != null && "true".equals(mFoodReturn.getStatus())){
						mFoodDatasReturn = JournalUtils.convertFoodJournalReturn(mFoodReturn);
					}
					if(mFoodDatasReturn.size()==0 && mPage > 1)mPage--;
					if((mCurrentState == REFRESH_LIST || mCurrentState == INIATE_LIST))mFoodDatas = new ArrayList<FoodJournalData>(mFoodDatasReturn);
					else if(mCurrentState == ADD_MORE_LIST)mFoodDatas.addAll(mFoodDatasReturn);
					break;
				case WATER:
					mWaterReturn = HttpUtils.hcGetwaterhealthlog(post);
					if(mWaterReturn != null && "true".equals(mWaterReturn.getStatus())){
						mWaterDatasReturn = JournalUtils.convertWaterJournalReturn(mWaterReturn);
					}
					if(mWaterDatasReturn.size()==0 && mPage > 1)mPage--;
					if((mCurrentState == REFRESH_LIST || mCurrentState == INIATE_LIST))mWaterDatas = new ArrayList<WaterJournalData>(mWaterDatasReturn);
					else if(mCurrentState == ADD_MORE_LIST)mWaterDatas.addAll(mWaterDatasReturn);
					break;
				case SLEEP:
					mSleepReturn = HttpUtils.hcGetsleephealthlog(post);
					if(mSleepReturn != null && "true".equals(mSleepReturn.getStatus())){
						mSleepDatasReturn = JournalUtils.convertSleepJournalReturn(mSleepReturn);
					}
					if(mSleepDatasReturn.size()==0 && mPage > 1)mPage--;
					if((mCurrentState == REFRESH_LIST || mCurrentState == INIATE_LIST))mSleepDatas = new ArrayList<SleepJournalData>(mSleepDatasReturn);
					else if(mCurrentState == ADD_MORE_LIST)mSleepDatas.addAll(mSleepDatasReturn);
					break;
				case MEDICATION:
					mMedicationReturn = HttpUtils.hcGetmedicationhealthlog(post);
					if(mMedicationReturn != null && "true".equals(mMedicationReturn.getStatus())){
						mMedicationDatasReturn = JournalUtils.convertMedicationJournalReturn(mMedicationReturn);
					}
					if(mMedicationDatasReturn.size()==0 && mPage > 1)mPage--;
					if((mCurrentState == REFRESH_LIST || mCurrentState == INIATE_LIST))mMedicationDatas = new ArrayList<MedicationJournalData>(mMedicationDatasReturn);
					else if(mCurrentState == ADD_MORE_LIST)mMedicationDatas.addAll(mMedicationDatasReturn);
					break;

				default:
					break;
				}
            }
            
            @Override
            public void onUiRun() {
                switch (mLifeType) {
				case BC:
					// Each adapter is created once, on the first bind of its type, and reused
					// afterwards. updateData passes it the current rows and member each time.
					if(mBCAdapter == null){
						mBCAdapter = new BCJournalAdapter(mContext, getPeople());
					}
					// The adapter is set on the list only for refresh and initiate binds. Load
					// more updates data in place so the list does not jump back to the top.
					if(mCurrentState != ADD_MORE_LIST)mListJournal.setAdapter(mBCAdapter);
					mBCAdapter.updateData(mBCDatas, getPeople());
					// An empty shown list swaps the list view for the empty layout; any rows swap
					// them back.
					if(mBCDatas.size()>0){
						llEmpty.setVisibility(View.GONE);
						mListJournal.setVisibility(View.VISIBLE);
					}else{
						llEmpty.setVisibility(View.VISIBLE);
						mListJournal.setVisibility(View.GONE);
					}
					break;
				case SPORT:
					if(mSportAdapter == null){
						mSportAdapter = new SportJournalAdapter(mContext, getPeople());
					}
					if(mCurrentState != ADD_MORE_LIST)mListJournal.setAdapter(mSportAdapter);
					mSportAdapter.updateData(mSportDatas, getPeople());
					if(mSportDatas.size()>0){
						llEmpty.setVisibility(View.GONE);
						mListJournal.setVisibility(View.VISIBLE);
					}else{
						llEmpty.setVisibility(View.VISIBLE);
						mListJournal.setVisibility(View.GONE);
					}
					break;
				case FOOD:
					if(mFoodAdapter == null){
						mFoodAdapter = new FoodJournalAdapter(mContext, getPeople());
					}
					if(mCurrentState != ADD_MORE_LIST)mListJournal.setAdapter(mFoodAdapter);
					mFoodAdapter.updateData(mFoodDatas, getPeople());
					if(mFoodDatas.size()>0){
						llEmpty.setVisibility(View.GONE);
						mListJournal.setVisibility(View.VISIBLE);
					}else{
						llEmpty.setVisibility(View.VISIBLE);
						mListJournal.setVisibility(View.GONE);
					}
					break;
				case WATER:
					if(mWaterAdapter == null){
						mWaterAdapter = new WaterJournalAdapter(mContext,getPeople());
					}
					if(mCurrentState != ADD_MORE_LIST)mListJournal.setAdapter(mWaterAdapter);
					mWaterAdapter.updateData(mWaterDatas, getPeople());
					if(mWaterDatas.size()>0){
						llEmpty.setVisibility(View.GONE);
						mListJournal.setVisibility(View.VISIBLE);
					}else{
						llEmpty.setVisibility(View.VISIBLE);
						mListJournal.setVisibility(View.GONE);
					}
					break;
				case SLEEP:
					if(mSleepAdapter == null){
						mSleepAdapter = new SleepJournalAdapter(mContext,getPeople());
					}
					if(mCurrentState != ADD_MORE_LIST)mListJournal.setAdapter(mSleepAdapter);
					mSleepAdapter.updateData(mSleepDatas,getPeople());
					if(mSleepDatas.size()>0){
						llEmpty.setVisibility(View.GONE);
						mListJournal.setVisibility(View.VISIBLE);
					}else{
						llEmpty.setVisibility(View.VISIBLE);
						mListJournal.setVisibility(View.GONE);
					}
					break;
				case MEDICATION:
					if(mMedicationAdapter == null){
						mMedicationAdapter = new MedicationJournalAdapter(mContext,getPeople());
					}
					if(mCurrentState != ADD_MORE_LIST)mListJournal.setAdapter(mMedicationAdapter);
					mMedicationAdapter.updateData(mMedicationDatas, getPeople());
					if(mMedicationDatas.size()>0){
						llEmpty.setVisibility(View.GONE);
						mListJournal.setVisibility(View.VISIBLE);
					}else{
						llEmpty.setVisibility(View.VISIBLE);
						mListJournal.setVisibility(View.GONE);
					}
					break;

				default:
					break;
				}
                // Both indicators are stopped after every bind, since the task does not track
                // whether a refresh or a load more started it.
                mListJournal.stopRefresh();
                mListJournal.stopLoadMore();
                saveDataToDB();
            }
        }.execute();
        
	}
	
	private void saveDataToDB(){
		new SingleTask() {
			
			@Override
			public void onRun() {
				if (mWaterReturn != null && "true".equals(mWaterReturn.getStatus()))  {
				}
			}
		}.execute("journalDB");
	}
	
	@Override
	public void onClick(View v) {
		// Clicks arriving too quickly after the previous one are ignored.
		if(ClickUtils.isFastDoubleClick())return;
		Intent intent;
		switch (v.getId()) {
		case R.id.llPeople:
			// Member selection is handled by the host's popup.
			if(mActivity instanceof MyJournalActivity)((MyJournalActivity)mActivity).showPop();
			else ((DataChartActivity)mActivity).showPop();
			break;
		case R.id.tvScreenTxt :
			// Opens the filter screen with the current start, end and times, using request code 1
			// on mContext.
			intent = new Intent(mContext,ScreenDailyDigestActivity.class);
			intent.putExtra("startdate",mStartDate);
			intent.putExtra("enddate",mEndDate);
			intent.putExtra("times",mTimes);
			mContext.startActivityForResult(intent, 1);
			break;
		case R.id.tvLifeBC:
			// Switching tabs changes the type and forces a page-1 refresh for it.
			mLifeType = BC;
			setCurrentState(REFRESH_LIST);
			GetJournalData();
			break;
		case R.id.tvLifeSport:
			mLifeType = SPORT;
			setCurrentState(REFRESH_LIST);
			GetJournalData();
			break;
		case R.id.tvLifeFood:
			mLifeType = FOOD;
			setCurrentState(REFRESH_LIST);
			GetJournalData();
			break;
		case R.id.tvLifeWater:
			mLifeType = WATER;
			setCurrentState(REFRESH_LIST);
			GetJournalData();
			break;
		case R.id.tvLifeSleep:
			mLifeType = SLEEP;
			setCurrentState(REFRESH_LIST);
			GetJournalData();
			break;
		case R.id.tvLifeMedication:
			mLifeType = MEDICATION;
			setCurrentState(REFRESH_LIST);
			GetJournalData();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 设置title右边布局
	 */
	private void setRightTitle() {
		// Resets all six tabs to the unselected background and color, then highlights only the tab
		// matching mLifeType. A value outside 0 to 5 leaves every tab unselected.
		tvLifeBC.setBackgroundResource(R.drawable.shape_life_journal_half_radius);
		tvLifeSport.setBackgroundResource(R.drawable.shape_life_journal_half_radius);
		tvLifeFood.setBackgroundResource(R.drawable.shape_life_journal_half_radius);
		tvLifeWater.setBackgroundResource(R.drawable.shape_life_journal_half_radius);
		tvLifeSleep.setBackgroundResource(R.drawable.shape_life_journal_half_radius);
		tvLifeMedication.setBackgroundResource(R.drawable.shape_life_journal_half_radius);
		
		tvLifeBC.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		tvLifeSport.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		tvLifeFood.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		tvLifeWater.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		tvLifeSleep.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		tvLifeMedication.setTextColor(mContext.getResources().getColor(R.color.edit_color));
		
		switch (mLifeType) {
		case BC:
			tvLifeBC.setBackgroundResource(R.drawable.shape_life_journal_half_radius_selected);
			tvLifeBC.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case SPORT:
			tvLifeSport.setBackgroundResource(R.drawable.shape_life_journal_half_radius_selected);
			tvLifeSport.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case FOOD:
			tvLifeFood.setBackgroundResource(R.drawable.shape_life_journal_half_radius_selected);
			tvLifeFood.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case WATER:
			tvLifeWater.setBackgroundResource(R.drawable.shape_life_journal_half_radius_selected);
			tvLifeWater.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case SLEEP:
			tvLifeSleep.setBackgroundResource(R.drawable.shape_life_journal_half_radius_selected);
			tvLifeSleep.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		case MEDICATION:
			tvLifeMedication.setBackgroundResource(R.drawable.shape_life_journal_half_radius_selected);
			tvLifeMedication.setTextColor(mContext.getResources().getColor(R.color.white));
			break;

		default:
			break;
		}
	}


	/**
	 * Returns the current tab code, BC through MEDICATION.
	 */
	public int getLifeType() {
		return mLifeType;
	}


	/**
	 * Only stores the code. The tab highlight and the list change the next time GetJournalData
	 * runs.
	 */
	public void setLifeType(int mLifeType) {
		this.mLifeType = mLifeType;
	}
}
