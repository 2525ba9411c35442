/*
 * Shows the journal records of one family member, filtered either by a date range or by a "recent
 * N times" choice, inside a host journal activity. Each load first refreshes the header (avatar,
 * name, filter label and whether the member selector is active). A UiTask then posts the filter to
 * the server, replaces the matching cached rows in the local database with the returned diary
 * list, and reads the rows back. Its UI step binds those rows to the adapter and switches between
 * the list and the empty layout. The fragment reads boMember, familyMemberDataList and ifbtAdmini
 * from its host, so it only works inside MyJournalActivity or ChartJournalActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.okhttp.model.GetBOJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetJournalListPost;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.ScreenBPJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.BOJournalAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalData;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView.IXListViewListener;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BOJournalFragment extends BaseFragment implements OnClickListener {

	/**
	 * Activity passed to the constructor; it is used for dp conversion, the adapter, the dialog
	 * and starting the filter screen, while mActivity comes from getActivity().
	 */
	private Activity mContext;
	private RelativeLayout rlScreen;
	private XListView mListJournal;
	private TextView tvScreenTxt, tvName;
	private ImageView ivAvatar;

	/**
	 * Set in onCreateView before the first load, because getPeople() and the selector logic cast
	 * it to the host activity type.
	 */
	private Activity mActivity;
	private BOJournalAdapter mAdapter;
	private GetBOJournalListReturn mReturn;
	private List<BOJournalData> mDatas = new ArrayList<BOJournalData>();
	private LinearLayout llEmpty;// 空白页
	private LinearLayout llPeople;
	private TextView tvPleaseClick, tvODIExplainClick, tvODIExplainHere, tvODIExplainTo;

	/**
	 * When mTimes is empty these are parsed with Long.valueOf, so in date-range mode they must
	 * hold numeric timestamps.
	 */
	private String mStartDate = "", mEndDate = "";
	/**
	 * An index into R.array.journal_times; an empty string selects date-range mode, and the value
	 * is also sent as the request type.
	 */
	private String mTimes = "0";
	private String mDateFormat = "MMM. dd, yyyy HH:mm";
	private Locale mLocale = Locale.ENGLISH;

	/**
	 * Stores the initial filter and picks the label date format by language, e.g. Chinese gives
	 * "yyyy/MM/dd", any other language gives "MMM. dd, yyyy", so the field's initial pattern is
	 * always replaced.
	 */
	public BOJournalFragment(Activity _context, String _startdate, String _enddate, String _times) {
		mContext = _context;
		mStartDate = _startdate;
		mEndDate = _enddate;
		mTimes = _times;
		if (Utils.isChineseLanguage()) {
			mDateFormat = "yyyy/MM/dd";
			mLocale = Locale.CHINA;
		} else {
			mDateFormat = "MMM. dd, yyyy";
			mLocale = Locale.ENGLISH;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		View view = inflater.inflate(R.layout.fragment_journal_bo, container, false);
		initView(view);
		initEvent();
		// The first load runs as soon as the view exists, using the filter given to the
		// constructor.
		GetJournalData(mStartDate, mEndDate, mTimes);
		return view;
	}
	
	/**
	 * Any host that is not MyJournalActivity is cast to ChartJournalActivity, so another host type
	 * fails with a ClassCastException.
	 */
	private FamilyMemberData getPeople() {
		FamilyMemberData people = null;
		if (mActivity instanceof MyJournalActivity) {
			people = ((MyJournalActivity) mActivity).boMember;
		}else {
			people = ((ChartJournalActivity) mActivity).boMember;
		}
		return people;
	}

	private void initView(View view) {
		ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
		// Shows the logged-in user's avatar and name at first; GetJournalData replaces both with
		// the selected member's.
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
		tvName = (TextView) view.findViewById(R.id.tvName);
		tvName.setText(User.getInstance().getRealname().toString());
		tvScreenTxt = (TextView) view.findViewById(R.id.tvScreenTxt);
		llEmpty = (LinearLayout) view.findViewById(R.id.empty_layout);

		llPeople = (LinearLayout) view.findViewById(R.id.llPeople);
		tvPleaseClick = (TextView) view.findViewById(R.id.tvPleaseClick);
		rlScreen = (RelativeLayout) view.findViewById(R.id.rlScreen);
		tvODIExplainClick = (TextView) view.findViewById(R.id.tvODIExplainClick);
		tvODIExplainHere = (TextView) view.findViewById(R.id.tvODIExplainHere);
		Utils.setUnderLine(tvODIExplainHere);
		tvODIExplainTo = (TextView) view.findViewById(R.id.tvODIExplainTo);
		
		// The explanation line uses 15dip text in Chinese and 12dip otherwise.
		if (Utils.isChineseLanguage()) {
			tvODIExplainClick.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			tvODIExplainHere.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			tvODIExplainTo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		} else {
			tvODIExplainClick.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			tvODIExplainHere.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			tvODIExplainTo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		}

		mListJournal = (XListView) view.findViewById(R.id.listJournal);
		mListJournal.setVisibility(View.VISIBLE);
		mListJournal.setPullLoadEnable(true);
		mListJournal.setAutoLoadMoreEnable(false);
		mListJournal.setShowUpdateTime(false);
		// Pull-to-refresh and load-more both rerun the same full query with the stored filter; no
		// paging offset is kept.
		mListJournal.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				GetJournalData(mStartDate, mEndDate, mTimes);
			}

			@Override
			public void onLoadMore() {
				GetJournalData(mStartDate, mEndDate, mTimes);
			}
		});
	}

	private void initEvent() {
		rlScreen.setOnClickListener(this);
		tvODIExplainHere.setOnClickListener(this);
	}

	/**
	 * Reloads with the stored filter, e.g. after the host has switched the selected member.
	 */
	public void GetJournalData() {
		GetJournalData(mStartDate, mEndDate, mTimes);
	}

	public void GetJournalData(String _startdate, String _enddate, String _times) {
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + getPeople().avatar, ivAvatar,
				ImageLoadOptions.getOptionsAvatar(getPeople().genderNew), ImageLoadOptions.getImageLoadigListener());
		tvName.setText(getPeople().realname);
		mStartDate = _startdate;
		mEndDate = _enddate;
		mTimes = _times;
		// Recent-times mode: the label is placed 10dp from the left and centred vertically, and
		// also centred horizontally in Chinese.
		if (!StringUtil.isEmpty(mTimes)) {// 最近
			LayoutParams pler = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pler.leftMargin = DensityUtil.dip2px(mContext, 10);
			pler.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			if (Utils.isChineseLanguage()) {
				pler.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			} else {
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			tvScreenTxt.setLayoutParams(pler);
			// Label is "lately" text + journal_times[mTimes] + line break (non-Chinese only) +
			// "times" text; e.g. mTimes "2" picks the third array entry, and a non-numeric value
			// throws NumberFormatException.
			tvScreenTxt.setText(getResources().getString(R.string.journal_screen_lately)
					+ getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)]
							+ (Utils.isChineseLanguage() ? "" : "\n") + getResources().getString(R.string.journal_screen_times));
		} else {
			// Date-range mode: Chinese centres the label at 18dip, other languages left-align it
			// with 8dp margins, 10dp left padding and 14dip text.
			if (Utils.isChineseLanguage()) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
				tvScreenTxt.setLayoutParams(params);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}else {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.leftMargin = DensityUtil.dip2px(mContext, 8);
				params.rightMargin = DensityUtil.dip2px(mContext, 8);
				tvScreenTxt.setPadding(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
				tvScreenTxt.setGravity(Gravity.LEFT);/** 左对齐 */
				params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
				tvScreenTxt.setLayoutParams(params);
				tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			}
			// Both dates are formatted with the pattern chosen in the constructor and the device's
			// current time-zone offset, one per line.
			tvScreenTxt.setText(getResources().getString(R.string.journal_screen_from) + DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mStartDate), DateFormatUtil.getCurTimezonesec()) + "\n"
					+ getResources().getString(R.string.journal_screen_to) + DateFormatUtil.ZoneTimeConvertString(mDateFormat, Long.valueOf(mEndDate), DateFormatUtil.getCurTimezonesec()));
		}
		// 家庭成员判断显示 和 管理员判断
		if (mActivity instanceof MyJournalActivity) {
			// The member picker is active only when the host holds more than one family member or
			// the admin flag is "1", and the current member was not reached through a jump.
			if ((((MyJournalActivity) mActivity).familyMemberDataList != null && ((MyJournalActivity) mActivity).familyMemberDataList.size() > 1)
					|| "1".equals(((MyJournalActivity)mActivity).ifbtAdmini)) {
				if (!getPeople().mIfFromJump) {
					llPeople.setOnClickListener(this);
					Drawable drawable = getResources().getDrawable(R.drawable.down_arrow_green);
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
		}else {
			if ((((ChartJournalActivity) mActivity).familyMemberDataList != null && ((ChartJournalActivity) mActivity).familyMemberDataList.size() > 1)
					|| "1".equals(((ChartJournalActivity)mActivity).ifbtAdmini)) {
				if (!getPeople().mIfFromJump) {
					llPeople.setOnClickListener(this);
					Drawable drawable = getResources().getDrawable(R.drawable.down_arrow_green);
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
		}
		// A member reached through a jump is shown without an avatar.
		if (getPeople().mIfFromJump) {
			ivAvatar.setVisibility(View.GONE);
		}else {
			ivAvatar.setVisibility(View.VISIBLE);
		}
		// onRun does the request and the database work; onUiRun then applies mDatas to the views.
		new UiTask() {
			@Override
			public void onRun() {
				String mTimesType = "";
				GetJournalListPost mPost = new GetJournalListPost();
				mPost.setUid(getPeople().uid);
				// Date-range mode sends type "5"; recent mode sends the times index itself.
				if (StringUtil.isEmpty(mTimes))
					mPost.setType("5");
				else
					mPost.setType(mTimes);
				mPost.setStartdate(mStartDate);
				mPost.setEnddate(mEndDate);
				// Tells the server whether the member was reached through a jump ("1") or not
				// ("0").
				mPost.setIfisolation(getPeople().mIfFromJump ? "1" : "0");
				mReturn = HttpUtils.hcMGetSaO2HealthLogList(mPost);
				// mTimesType is the display string from journal_times, used as the cache lookup
				// key; it stays empty in date-range mode.
				if (!StringUtil.isEmpty(mTimes)) {
					mTimesType = mActivity.getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)];
				}
				// The cache for this filter is replaced only on a "true" status; on a failed or
				// null response the older cached rows are still read and shown.
				if (mReturn != null && "true".equals(mReturn.getStatus())) {
					mReturn.getMacAddress();
					
					/** 删除原缓存 */
					List<BOJournalData> list = JournalUtils.getBOJournalDataFromDB(getPeople().uid, mStartDate, mEndDate, mTimesType);
					for (BOJournalData data : list) {
						DaoHelper.getInstance().delete(data);
					}
					/** 保存数据到本地记录  */
					JournalUtils.saveBOJournalDataToDB(mReturn.getDiaryList(), getPeople().uid);
				}
				// The list always comes from the database, so it reflects the freshly saved rows
				// or, after a failure, what was cached before.
				mDatas = JournalUtils.getBOJournalDataFromDB(getPeople().uid, mStartDate, mEndDate, mTimesType);
			}

			@Override
			public void onUiRun() {
				// 刷新血氧列表
				setDatas();
			}
		}.execute();
	}
	
	/**
	 * The adapter is created once and then reused; later loads only push new data into it.
	 */
	private void setDatas() {
		if (mAdapter == null) {
			mAdapter = new BOJournalAdapter(mContext);
			mListJournal.setAdapter(mAdapter);
		}
		mAdapter.updateData(mDatas, getPeople());
		// Both indicators are stopped because either a refresh or a load-more may have started
		// this load.
		mListJournal.stopRefresh();
		mListJournal.stopLoadMore();
		// With no rows, the empty layout replaces the list and the "please click" hint is hidden.
		if (mDatas.size() > 0) {/** 有数据 */
			llEmpty.setVisibility(View.GONE);
			mListJournal.setVisibility(View.VISIBLE);
			tvPleaseClick.setVisibility(View.VISIBLE);
		} else {
			llEmpty.setVisibility(View.VISIBLE);
			mListJournal.setVisibility(View.GONE);
			tvPleaseClick.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks arriving too soon after a previous one are dropped, so the filter screen or popup
		// is not opened twice.
		if (ClickUtils.isFastDoubleClick())return;
		switch (v.getId()) {
		case R.id.rlScreen:
			Intent _intent = new Intent(mContext, ScreenBPJournalActivity.class);
			_intent.putExtra("startdate", mStartDate);
			_intent.putExtra("enddate", mEndDate);
			_intent.putExtra("times", mTimes);
			// Started from mContext with request code 1, so the result comes back to the host
			// activity, not to this fragment.
			mContext.startActivityForResult(_intent, 1);
			break;
		case R.id.llPeople:// 家庭成员
			// The member picker popup belongs to the host activity, so the call is routed by host
			// type.
			if (mActivity instanceof MyJournalActivity) {
				((MyJournalActivity) mActivity).showPop();
			}else {
				((ChartJournalActivity) mActivity).showPop();
			}
			break;
		case R.id.tvODIExplainHere:
			// Opens the explanation dialog for the underlined "here" text.
			DialogUtils.showODIExplainDialog(mContext);
			break;
		default:
			break;
		}
	}

}
