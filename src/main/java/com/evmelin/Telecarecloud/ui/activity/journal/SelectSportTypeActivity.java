/*
 * Shows a picker of sport types: a fixed list read from the sport_type string array, and above it
 * a list of the three most recently picked types loaded from the local database. Both lists use
 * the same inner adapter, so a tap on either one does the same thing. It records the chosen type
 * in the history table, returns it to the caller as the "sporttype" extra with RESULT_OK, and
 * closes. The history query result is passed from UiTask.onRun to onUiRun through the
 * mHistoryDatas field.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.model.SportTypeHistory;
import com.evmelin.Telecarecloud.ui.pullrefresh.MyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.Limit;
import net.tsz.afinal.OrderBy;
import net.tsz.afinal.Where;

public class SelectSportTypeActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The inner adapter uses this field to inflate its rows.
	 */
	private Context mContext = this;

	private TextView tvTitle;
	private ImageView ivBack;
	private MyListView mListSportType;
	private MyAdapter mAdapter, mAdapterHistory;
	/**
	 * Filled by the history query in onRun and read back in onUiRun. It is replaced on each load
	 * rather than appended to.
	 */
	private List<SportTypeHistory> mHistoryDatas = new ArrayList<SportTypeHistory>();
	private MyListView mListSportTypeHistory;
	private LinearLayout llHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_sport_type);
		initView();
		initEvent();
		// Must run after initView, because onUiRun writes to mAdapterHistory and llHistory, which
		// initView creates.
		getHistoryData();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.sport));
		ivBack = (ImageView) findViewById(R.id.ib_back);
		mListSportType = (MyListView) findViewById(R.id.mListSportType);
		mListSportTypeHistory = (MyListView) findViewById(R.id.mListSportTypeHistory);
		mAdapter = new MyAdapter();
		mAdapterHistory = new MyAdapter();
		mAdapter.updateDatas(Arrays.asList(getResources().getStringArray(
				R.array.sport_type)));
		mListSportType.setAdapter(mAdapter);
		mListSportTypeHistory.setAdapter(mAdapterHistory);
		llHistory = (LinearLayout) findViewById(R.id.llHistory);
		// The history block stays hidden until onUiRun finds at least one stored entry.
		llHistory.setVisibility(View.GONE);
	}

	private void initEvent() {
		ivBack.setOnClickListener(this);
	}

	// Loads the three most recently chosen sport types
	private void getHistoryData() {
		new UiTask() {
			@Override
			public void onRun() {
				OrderBy orderBy = new OrderBy();
				// Sorting by _id descending and keeping three rows gives the latest saves. For
				// example, with ids 1 to 5 stored, rows 5, 4 and 3 are shown.
				orderBy.put("_id", OrderBy.Order.DESC);
				Limit limit = new Limit(3);
				mHistoryDatas = DaoHelper.getInstance().queryByWhere(SportTypeHistory.class, null, orderBy, limit);
			}

			@Override
			public void onUiRun() {
				List<String> types = new ArrayList<String>();
				for(SportTypeHistory history : mHistoryDatas){
					types.add(history.mSportType);
				}
				mAdapterHistory.updateDatas(types);
				mAdapterHistory.notifyDataSetChanged();
				// With an empty history the block is never made visible, so only the full type
				// list shows.
				if(types.size()>0){
					llHistory.setVisibility(View.VISIBLE);
				}
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		}
	}

	private class MyAdapter extends BaseAdapter {

		private List<String> mDatas = new ArrayList<String>();

		/**
		 * Keeps the list reference as given and does not notify. The fixed list is set before
		 * setAdapter, so it needs no refresh, while onUiRun calls notifyDataSetChanged itself.
		 */
		public void updateDatas(List<String> datas) {
			mDatas = datas;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows rather than failing.
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas == null ? null : mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.journal_sport_type_item, parent, false);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.tvText);
			textView.setText(mDatas.get(position));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Move the chosen type to the top of the history
					Where where=new Where();
					where.put("mSportType", mDatas.get(position));
					// Removes every stored row with this type, so re-picking a type leaves one row
					// rather than duplicates.
					DaoHelper.getInstance().deleteByWhere(SportTypeHistory.class, where);
					
					SportTypeHistory history = new SportTypeHistory();
					history.mSportType = mDatas.get(position);
					// The new row gets a fresh _id, which the descending _id query ranks first as
					// long as ids grow with each insert.
					DaoHelper.getInstance().save(history);
					Intent intent = new Intent();
					intent.putExtra("sporttype", mDatas.get(position));
					// The caller reads the chosen type from the "sporttype" extra in its
					// onActivityResult.
					setResult(RESULT_OK, intent);
					finish();
				}
			});

			return convertView;
		}

	}

}
