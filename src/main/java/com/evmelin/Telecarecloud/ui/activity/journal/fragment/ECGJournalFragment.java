/*
 * Loads and shows one family member's ECG journal in a pull-to-refresh list, with a header for
 * that member and a text bar that sums up the current filter. The filter values start from the
 * constructor, are overwritten by each getJournalData or GetJournalData call, and feed the request
 * built inside a UiTask. In that task, onRun fetches the list and onUiRun fills the adapter and
 * switches between the list and the empty layout. The member always comes from the host's
 * ecgMember field, so the host must be MyJournalActivity or ChartJournalActivity. Successful
 * responses are cached per uid in SharedPreferences and read back, cut to ten entries, when a
 * request fails.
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
import com.evmelin.Telecarecloud.okhttp.model.GetECGJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetJournalListPost;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.ScreenECGJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.ECGJournalAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ECGJournalFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * mContext is the activity passed to the constructor; it is used to build the adapter and to
	 * start the filter screen, while mActivity below is used for the host casts.
	 */
	private Activity mContext;
	private Activity mActivity;
	private ECGJournalAdapter mAdapter;
	private XListView mListJournal;
	private List<ECGJournalData> mDatas = new ArrayList<>();

	private ImageView ivAvatar;
	private TextView tvName;
	private LinearLayout llPeople,llEmpty;
	private TextView tvScreenTxt;
	private TextView tvPleaseClick;

	private GetECGJournalListReturn mReturn;

	/**
	 * Filter state reused by refresh, load-more and the filter screen; a non-empty mTimes is an
	 * index into R.array.journal_times, and an empty mTimes means the numeric mStartDate and
	 * mEndDate range is used instead.
	 */
	private String mStartDate = "";
	private String mEndDate = "";
	private String mTimes = "4";
	private String mTimeState = "0";
	private String mTool = "0";
	private String mResult = "0";
	/**
	 * Starts as the logged-in user's uid and is replaced in onCreateView by the selected member's
	 * uid.
	 */
	private String curEcgUid = User.getInstance().getUid();


	/**
	 * Stores the host and the initial filter; mTimes must be empty or a numeric string, because
	 * GetJournalData parses it with Integer.valueOf.
	 */
	public ECGJournalFragment(Activity mContext, String startdate, String enddate, String times, String timestate, String tool, String result) {
		this.mContext = mContext;
		this.mStartDate = startdate;
		this.mEndDate = enddate;
		this.mTimes = times;
		this.mTimeState = timestate;
		this.mTool = tool;
		this.mResult = result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		View view = inflater.inflate(R.layout.fragment_journal_ecg, container, false);
		initView(view);
		initEvent();
		// Must run after mActivity is set at the top of this method, since getPeople casts
		// mActivity.
		curEcgUid = getPeople().uid;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, for example after returning from the filter screen, using the
		// stored filter values.
		getJournalData(curEcgUid);
	}

	private FamilyMemberData getPeople() {
		if (mActivity instanceof MyJournalActivity) {
			return ((MyJournalActivity)mActivity).ecgMember ;
		} else {
			return ((ChartJournalActivity)mActivity).ecgMember ;
		}
	}
	/**切换人获取ECG，用的是之前筛选的值*/
	public void getJournalData(String uid) {
		// Queries the given uid but leaves curEcgUid unchanged, so a later pull to refresh still
		// uses curEcgUid.
		GetJournalData(uid, mStartDate, mEndDate, mTimes, mTimeState, mTool, mResult);
	}
	/**筛选确认获取ECG*/
	public void getJournalData() {
		getJournalData(mStartDate, mEndDate, mTimes, mTimeState, mTool, mResult);
	}
	/**筛选确认获取ECG*/
	public void getJournalData(String startdate, String enddate, String times, String timestate, String tool, String result) {
		// Re-reads the host's selected member first, so a confirmed filter is applied to whoever
		// is currently chosen.
		curEcgUid = getPeople().uid;
		getJournalData(curEcgUid,startdate, enddate, times, timestate, tool, result);
	}
	/**获取ECG*/
	public void getJournalData(String uid, String startdate, String enddate, String times, String timestate, String tool, String result) {
		// Storing the values here lets the refresh listeners and the filter screen reuse them
		// afterwards.
		mStartDate = startdate;
		mEndDate = enddate;
		mTimes = times;
		mTimeState = timestate;
		mTool = tool;
		mResult = result;
		GetJournalData(uid, mStartDate, mEndDate, mTimes, mTimeState, mTool, mResult);
	}

	/**加载xml组建*/
	private void initView(View v) {
		ivAvatar = v.findViewById(R.id.ivAvatar);
		// Shows the logged-in user's avatar until GetJournalData replaces it with the selected
		// member's.
		ImageLoader.getInstance().displayImage(
				HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(),
				ImageLoadOptions.getImageLoadigListener());

		tvName = (TextView) v.findViewById(R.id.tvName);
		tvName.setText(User.getInstance().getRealname().toString());

		tvScreenTxt = (TextView) v.findViewById(R.id.tvScreenTxt);

		llEmpty = v.findViewById(R.id.empty_layout);
		llPeople = v.findViewById(R.id.llPeople);
		tvPleaseClick = v.findViewById(R.id.tvPleaseClick);

		mListJournal = (XListView) v.findViewById(R.id.listJournal);
		mListJournal.setVisibility(View.VISIBLE);
		mListJournal.setPullLoadEnable(true);
		mListJournal.setAutoLoadMoreEnable(false);
		mListJournal.setShowUpdateTime(false);
		mListJournal.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if (NetworkUtil.isNetworkAvailable(getContext())){
					// Refresh and load-more both rerun the same full query with the same filters;
					// no page offset is sent.
					GetJournalData( curEcgUid, mStartDate, mEndDate, mTimes, mTimeState, mTool, mResult);
				} else {
					// Without a network no query runs, so the indicator is stopped here instead of
					// in onUiRun.
					mListJournal.stopRefresh();
				}
			}
			@Override
			public void onLoadMore() {
				if (NetworkUtil.isNetworkAvailable(getContext())){
					GetJournalData( curEcgUid, mStartDate, mEndDate, mTimes, mTimeState, mTool, mResult);
				} else {
					mListJournal.stopLoadMore();
				}
			}
		});
	}

	private void initEvent() {
		tvScreenTxt.setOnClickListener(this);
	}

	/**获取ECG Journal*/
	public void GetJournalData() {
		GetJournalData(curEcgUid,mStartDate, mEndDate, mTimes, mTimeState, mTool, mResult);
	}

	/**获取ECG Journal*/
	public void GetJournalData(final String uid, final String startdate, final String enddate, final String times, final String timestate, final String tool, final String result) {

		// The header is refreshed from the host's member on every call, so switching members
		// updates avatar and name before the data arrives.
		ImageLoader.getInstance().displayImage(
				HttpConfig.BASE_URL + getPeople().avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(getPeople().genderNew),
				ImageLoadOptions.getImageLoadigListener());
		if (mAdapter != null){
			// The first call has no adapter yet; onUiRun creates it with the member current at
			// that time.
			mAdapter.reflashPeople(getPeople());
		}
		tvName.setText(getPeople().realname);

		mStartDate = startdate;
		mEndDate = enddate;
		mTimes = times;
		mTimeState = timestate;
		mTool = tool;
		mResult = result;

/**
 * 滤晶：筛选栏显示
 * */
		if (!StringUtil.isEmpty(mTimes)) {
			// Builds a recent-times label, for example mTimes "4" picks entry 4 of journal_times.
			tvScreenTxt.setText(getResources().getString(R.string.journal_screen_lately)
					+ getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)]
					+ getResources().getString(R.string.journal_screen_times));
		} else {
			// With no times choice, both dates are parsed with Long.valueOf and shown as
			// yyyy/MM/dd on two lines.
			tvScreenTxt.setText(getResources().getString(R.string.journal_screen_from)
					+ DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mStartDate))
					+ "\n"
					+ getResources().getString(R.string.journal_screen_to)
					+ DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mEndDate)));
		}

		/**
		 * 	可切换人员时显示下拉箭头
		 * */
		if (mActivity instanceof MyJournalActivity) {
			// The arrow and click handler appear when the host has more than one family member or
			// ifbtAdmini is "1", and in either case only if the member was not reached through a
			// jump (mIfFromJump false).
			if ((((MyJournalActivity)mActivity).familyMemberDataList != null && ((MyJournalActivity)mActivity).familyMemberDataList.size() > 1
					|| "1".equals(((MyJournalActivity) mActivity).ifbtAdmini)) && !getPeople().mIfFromJump) {
				llPeople.setOnClickListener(this);
				Drawable drawable = getResources().getDrawable(R.drawable.down_arrow_green);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				tvName.setCompoundDrawables(null, null, drawable, null);
			} else {
				// Clearing both the listener and the drawable keeps a previous member's switchable
				// state from persisting.
				llPeople.setOnClickListener(null);
				tvName.setCompoundDrawables(null, null, null, null);
			}
		} else {
			if ((((ChartJournalActivity)mActivity).familyMemberDataList != null && ((ChartJournalActivity)mActivity).familyMemberDataList.size() > 1
					|| "1".equals(((ChartJournalActivity) mActivity).ifbtAdmini)) && !getPeople().mIfFromJump) {
				llPeople.setOnClickListener(this);
				Drawable drawable = getResources().getDrawable(R.drawable.down_arrow_green);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				tvName.setCompoundDrawables(null, null, drawable, null);
			} else {
				llPeople.setOnClickListener(null);
				tvName.setCompoundDrawables(null, null, null, null);
			}
		}
		/**
		 * 圖標
		 * */
		if (getPeople().mIfFromJump) {
			// Members reached through a jump are shown without an avatar.
			ivAvatar.setVisibility(View.GONE);
		} else {
			ivAvatar.setVisibility(View.VISIBLE);
		}

		new UiTask() {
			@Override
			public void onRun() {
				GetJournalListPost post = new GetJournalListPost();
				post.setUid(uid);
				post.putParam("scenario", mTimeState);
				post.putParam("measurtool", mTool);
				post.putParam("measuretresult", mResult);
				// An empty mTimes sends type "5" for a date range; otherwise mTimes itself is the
				// type, and the start and end dates are sent in both cases.
				if (StringUtil.isEmpty(mTimes)) {
					post.setType("5");
				} else {
					post.setType(mTimes);
				}
				post.setStartdate(mStartDate);
				post.setEnddate(mEndDate);
				mReturn = HttpUtils.hcMGetecghealthlog(post);
				// Only a status of "true" counts as success; the whole response is stored as JSON
				// under "ecgcache" plus the uid, so each member has a separate cache entry.
				if (mReturn != null && "true".equals(mReturn.getStatus())) {
					String value = JsonUtil.object2Json(mReturn).toString();
					SharedPreferencesUtil.saveString("ecgcache"+uid, value);
				} else {
					// On failure the cached response is used and its list is cut to at most ten
					// entries: 25 cached entries give 10, while 7 give all 7.
					if (!StringUtil.isEmpty(SharedPreferencesUtil.getString("ecgcache"+uid, ""))) {
						mReturn = JsonUtil.parseJson(SharedPreferencesUtil.getString("ecgcache"+uid, ""), GetECGJournalListReturn.class);
						if (mReturn != null && mReturn.getDiaryList() != null) {
							if (mReturn.getDiaryList().size() >= 10) {
								mReturn.setDiaryList(mReturn.getDiaryList().subList(0, 10));
							} else if (mReturn.getDiaryList().size() > 0) {
								mReturn.setDiaryList(mReturn.getDiaryList().subList(0, mReturn.getDiaryList().size()));
							}
						}
					}
				}
				// When neither the request nor the cache yields a list, mDatas is emptied so no
				// earlier member's entries remain.
				if (mReturn != null && mReturn.getDiaryList() != null){
					mDatas = mReturn.getDiaryList();
				} else {
					mDatas = new ArrayList<>();
				}
			}

			@Override
			public void onUiRun() {
				// The adapter is built once; later member changes reach it through reflashPeople
				// in GetJournalData.
				if (mAdapter == null){
					mAdapter = new ECGJournalAdapter(mContext, getPeople());
					mListJournal.setAdapter(mAdapter);
				}
				// The adapter receives curEcgUid, not the uid this request was made for.
				mAdapter.updateData(mDatas,curEcgUid);
				mListJournal.stopRefresh();
				mListJournal.stopLoadMore();

				// An empty list shows the empty layout and hides both the list and the tap hint.
				if (mDatas.size() > 0){
					llEmpty.setVisibility(View.GONE);
					mListJournal.setVisibility(View.VISIBLE);
					tvPleaseClick.setVisibility(View.VISIBLE);
				} else {
					llEmpty.setVisibility(View.VISIBLE);
					mListJournal.setVisibility(View.GONE);
					tvPleaseClick.setVisibility(View.GONE);
				}
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		// Taps that come too quickly after the previous one are ignored.
		if (ClickUtils.isFastDoubleClick()){
			return;
		}
		switch (v.getId()) {
			case R.id.llPeople:
				// The member picker belongs to the host activity, so the call is routed through
				// the same cast as getPeople.
				if (mActivity instanceof MyJournalActivity) {
					((MyJournalActivity)mActivity).showPop();
				} else {
					((ChartJournalActivity)mActivity).showPop();
				}
				break;
				/**筛选*/
			case R.id.tvScreenTxt:
				// The filter screen opens prefilled with the current values; because mContext
				// starts it with request code 1, the result is delivered to that activity's
				// onActivityResult.
				Intent intent = new Intent(mContext, ScreenECGJournalActivity.class);
				intent.putExtra("startdate", mStartDate);
				intent.putExtra("enddate", mEndDate);
				intent.putExtra("times", mTimes);
				intent.putExtra("timestate", mTimeState);
				intent.putExtra("tool", mTool);
				intent.putExtra("result", mResult);
				mContext.startActivityForResult(intent, 1);
				break;
			default:
				break;
		}
	}
}
