/*
 * Lists a user's illness-history or drug-allergy health records from the server, paging them into
 * a pull-to-refresh list and opening an add or edit screen for them. Loads run on a
 * getHealthRecordsThread worker, which only posts messages to myHandler. All dialog, list and view
 * changes therefore happen on the main thread, in the order the worker posts them. mPage, isEmpty
 * and mHealthRecordDataList are shared between the worker, the handler and the click handlers.
 * mHealthRecordDataList is the same list the adapter draws from.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.exception.ConnectionException;
import com.evmelin.Telecarecloud.exception.ResponseException;
import com.evmelin.Telecarecloud.model.HealthRecordData;
import com.evmelin.Telecarecloud.okhttp.model.getHealthRecordDataPost;
import com.evmelin.Telecarecloud.okhttp.model.getHealthRecordDataReturn;
import com.evmelin.Telecarecloud.ui.activity.setting.adapter.IllnessOrAllergicAdapter;
import com.evmelin.Telecarecloud.ui.view.itemslidelistview.SlideListView;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

public class IllnessOrAllergicListActivity extends BaseActivity implements View.OnClickListener {

	private View mEmptyView;
	private SlideListView illnessListView;

	private Dialog mProgressDialog;
	/**
	 * Message codes for myHandler. The worker thread posts these so that every view and list
	 * change runs on the main thread instead of the worker.
	 */
	private static final int SHOW_PROGRESS_DIALOG = 1;
	private static final int DISMISS_PROGRESS_DIALOG = 2;
	private static final int SHOW_TOAST_MESSAGE = 3;
	private static final int CONNECTION_ERROR = 4;
	private static final int REFRESH_VIEW = 5;
	private static final int DISMISS_REFRESH = 6;
	private static final int ADD_RECORDS = 7;

	private String message;
	/**
	 * Next page to request. It starts at 1, goes back to 1 on pull-to-refresh or an add result,
	 * and is advanced only by the worker when a page returns at least one row.
	 */
	private int mPage = 1;
	/**
	 * Copied from the "clickType" extra. 0 selects illness history and any other value selects
	 * allergy. It is passed to the adapter, to the add/edit screen and into the request type.
	 */
	private int type;
	public static final int HEALTHRECORD_ADD = 101;

	/**
	 * Written by the worker only after a page-1 response. REFRESH_VIEW reads it to choose between
	 * the empty layout and the list, so later pages never change which one is shown.
	 */
	public Boolean isEmpty = true;
	/**
	 * The adapter draws from this list. It is changed only in ADD_RECORDS on the main thread,
	 * never directly by the worker.
	 */
	private List<HealthRecordData> mHealthRecordDataList = new ArrayList<HealthRecordData>();

	private TextView IllOrAllAdd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_illness_or_allergic);
		Bundle extras = this.getIntent().getExtras();
		// Setting title
		setTitle(extras.getString("clickFrom"));
		// getExtras() is used without a null check, so the caller must supply both "clickFrom" and
		// "clickType".
		type = extras.getInt("clickType");

		// type  0 is old illness
		if (type==0) {
			GA.getInstance().onScreenView("既往病史列表");
			setTitle(getString(R.string.old_illness_case));
		} else {
			GA.getInstance().onScreenView("過敏藥物");
			setTitle(getString(R.string.allergic_drug));
		}
		// The load starts before initView, but its results arrive through myHandler. The main
		// thread handles them only after onCreate returns, so the views are already bound by then.
		new getHealthRecordsThread().start();
		initView();
	}

	private void initView() {
		if (type==0){
			TextView textView = ((TextView) findViewById(R.id.empty_text));
			((ImageView) findViewById(R.id.empty_image)).setImageDrawable(getResources()
					.getDrawable(R.drawable.empty02));
			textView.setText("記錄下個人或家族以往所患疾病和診療情況，可以為醫師提供非常有價值的參考。");
		} else {
			TextView textView = ((TextView) findViewById(R.id.empty_text));
			textView.setText("記錄下過敏藥物情況，在斟酌用藥時可以為醫師提供非常重要的依據");
		}

		mEmptyView = findViewById(R.id.empty_layout);
		IllOrAllAdd = (TextView) findViewById(R.id.tvAdd);
		IllOrAllAdd.setOnClickListener(this);

		illnessListView = (SlideListView) findViewById(R.id.listData);
		illnessListView.setPullLoadEnable(true);
		illnessListView.setAutoLoadMoreEnable(true);
		// 设置是否显示时间
		illnessListView.setShowUpdateTime(false);
		// 初始化ListView
		myHandler.sendEmptyMessage(REFRESH_VIEW);

		illnessListView.setXListViewListener(new SlideListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Pull-down starts again from the first page. ADD_RECORDS then replaces the shown
				// rows instead of appending to them.
				mPage = 1;
				new getHealthRecordsThread().start();
			}

			@Override
			public void onLoadMore() {
				// Requests mPage as the last load left it. If the previous page came back empty,
				// mPage was not advanced, so the same page is requested again.
				new getHealthRecordsThread().start();
			}

		});
		illnessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(IllnessOrAllergicListActivity.this, IllnessOrAllergicAddActivity.class);
				intent.putExtra("type", type);

				intent.putExtra("from", "edit");
				// The clicked position is one past the list index. Position 1 reads element 0.
				intent.putExtra("data", mHealthRecordDataList.get(position - 1).getData());
				// recordTime is parsed as epoch milliseconds and shown in the "yyyy/MM/dd HH:mm"
				// pattern. A non-numeric value throws here.
				intent.putExtra("recordTime", DateFormat.format("yyyy/MM/dd HH:mm", Long.parseLong(
						mHealthRecordDataList.get(position - 1).getRecordTime())).toString());

				intent.putExtra("id", mHealthRecordDataList.get(position - 1).getRecordId());
				startActivityForResult(intent, HEALTHRECORD_ADD);

			}
		});

		IllnessOrAllergicAdapter adapter = new IllnessOrAllergicAdapter(this, mHealthRecordDataList, type);
		illnessListView.setAdapter(adapter);
	}

	private Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS_DIALOG:
				try {
					// Any earlier dialog is dismissed and dropped first, so overlapping loads
					// leave only one progress dialog on screen.
					if (mProgressDialog != null) {
						if (mProgressDialog.isShowing())
							mProgressDialog.dismiss();
						mProgressDialog = null;
					}

					mProgressDialog = Utils.getProgressDialog(IllnessOrAllergicListActivity.this,
							getString(R.string.loading));
					mProgressDialog.show();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;

			case DISMISS_PROGRESS_DIALOG:
				try {
					if (mProgressDialog != null && mProgressDialog.isShowing())
						mProgressDialog.dismiss();

					// Also ends the pull and load-more indicators. The worker sends this message
					// at the end of every load path.
					illnessListView.stopRefresh();
					illnessListView.stopLoadMore();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;

			case DISMISS_REFRESH:
				illnessListView.stopRefresh();
				illnessListView.stopLoadMore();
				break;
			case ADD_RECORDS:
				// Page 1 replaces the rows shown; a later page is appended.
				if (msg.arg1 == 1)
					mHealthRecordDataList.clear();
				// obj is the record array from a successful response. arg1 carries the page it was
				// requested with.
				mHealthRecordDataList.addAll((ArrayList<HealthRecordData>) msg.obj);
				break;
			case SHOW_TOAST_MESSAGE:
				try {
					Utils.showToast(IllnessOrAllergicListActivity.this, msg.obj.toString());
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			case CONNECTION_ERROR:
				Utils.showToast(IllnessOrAllergicListActivity.this, getString(R.string.connection_error));
				break;
			case REFRESH_VIEW:
				// A fresh adapter over the same list redraws all rows after each ADD_RECORDS.
				IllnessOrAllergicAdapter adapter = new IllnessOrAllergicAdapter(IllnessOrAllergicListActivity.this,
						mHealthRecordDataList, type);
				illnessListView.setAdapter(adapter);
				// 重置跳转到大于此项目数量的底部
				if (mHealthRecordDataList != null && mHealthRecordDataList.size() > 10) {
					illnessListView.setSelection(mHealthRecordDataList.size() - 10);
				}

				if (!isEmpty) {
					mEmptyView.setVisibility(View.GONE);
					illnessListView.setVisibility(View.VISIBLE);
				} else {
					mEmptyView.setVisibility(View.VISIBLE);
					illnessListView.setVisibility(View.GONE);
				}
				break;
			}
		}
	};


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tvAdd:

			Intent intent = new Intent(IllnessOrAllergicListActivity.this, IllnessOrAllergicAddActivity.class);
			intent.putExtra("type", type);

			intent.putExtra("from", "add");
			startActivityForResult(intent, HEALTHRECORD_ADD);
			break;
		default:break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode)// resultCode为回传的标记
		{
		// -1 is Activity.RESULT_OK. Any other result code is ignored.
		case -1:
			try {
			switch (requestCode) {
			case HEALTHRECORD_ADD:
				Bundle extras = data.getExtras();
				// If the add/edit screen returns "addreturn" true, the reload starts at page 1.
				// Otherwise mPage keeps its value, so the next page is requested.
				if (extras.getBoolean("addreturn", false))
					mPage = 1;
				break;
				}
				// The break above leaves only the inner switch, so any OK result reaches this
				// reload, whatever its request code.
				new getHealthRecordsThread().start();
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
			break;
		}
	}

	class getHealthRecordsThread extends Thread {
		@Override
		public void run() {
			super.run();

			// Without a network connection, no request is made and only a connection toast is
			// shown.
			if (Utils.getNetWorkStatus(IllnessOrAllergicListActivity.this)) {
				myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);

				try {
					getHealthRecordDataPost post = new getHealthRecordDataPost();
					post.setUid(User.getInstance().getUid());
					// For example, type 1 sends "20".
					post.setType(""+(type+19)); //19 : 既往病史

					post.setPage("" + (mPage));
					getHealthRecordDataReturn rtnMsg = HttpUtils
							.getHealthRecordData(post);

					// Only a non-null response whose status is the string "true" counts as
					// success. A null response takes the else branch.
					if (rtnMsg != null && "true".equals(rtnMsg.getStatus())) {

						// Clears the list only after a successful page-1 response, so a failed
						// refresh keeps the rows already shown. The list is the adapter's, so it
						// changes on the main thread (ADD_RECORDS), before REFRESH_VIEW.
						Message rows = new Message();
						rows.what = ADD_RECORDS;
						rows.arg1 = mPage;
						rows.obj = rtnMsg.getRecordArray();
						myHandler.sendMessage(rows);

						// Page 1 with rows marks the list as non-empty. Page 1 with no rows shows
						// the empty layout. A later empty page changes nothing.
						if (rtnMsg.getRecordArray().size() > 0 && mPage == 1) {
							isEmpty = false;
						} else {
							if (mPage == 1) {
								isEmpty = true;
								myHandler.sendEmptyMessage(REFRESH_VIEW);
							}
						}

						// For example, page 1 with rows moves mPage to 2 and redraws. An empty
						// page leaves mPage unchanged.
						if (rtnMsg.getRecordArray().size() > 0) {
							mPage++;
							myHandler.sendEmptyMessage(REFRESH_VIEW);
						}
					} else {// 失败
						ErrorMessageUtils.handleError(rtnMsg);
						// A null response is mapped through error code "-1", and otherwise through
						// the response's own code.
						String errorMessage = rtnMsg == null?ErrorMessageUtils.getErrorMessage(IllnessOrAllergicListActivity.this, "-1"):
							ErrorMessageUtils.getErrorMessage(IllnessOrAllergicListActivity.this, rtnMsg.getCode());
						Message msg = new Message();
						msg.obj = errorMessage;
						msg.what = SHOW_TOAST_MESSAGE;
						myHandler.sendMessage(msg);
					}
				} catch (ResponseException e) {
					Log.e("exception", Log.getStackTraceString(e));
					// A ResponseException always shows the generic server error string rather than
					// a code-specific message.
					String errorMessage = getString(R.string.error_code_message_server);
					Message msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = errorMessage;
					myHandler.sendMessage(msg);
				} catch (ConnectionException e) {
					Log.e("exception", Log.getStackTraceString(e));
					// A ConnectionException shows the same toast as having no network.
					myHandler.sendEmptyMessage(CONNECTION_ERROR);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
					String errorMessage = ErrorMessageUtils.getErrorMessage(
							IllnessOrAllergicListActivity.this, "-1");

					Message msg = new Message();
					msg.obj = errorMessage;
					msg.what = SHOW_TOAST_MESSAGE;
					myHandler.sendMessage(msg);
				}
			} else {
				myHandler.sendEmptyMessage(CONNECTION_ERROR);
			}

			// Sent on every path, including failures, so the dialog and the list indicators always
			// close.
			myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			myHandler.sendEmptyMessage(DISMISS_REFRESH);
		}
	}
}
