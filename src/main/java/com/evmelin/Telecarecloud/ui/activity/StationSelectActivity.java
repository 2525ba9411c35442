/*
 * Lets the user pick a club, then a unit inside it, then a station inside that unit, from a club
 * list passed in the launching Intent, and switch a public-accounts flag for the chosen level.
 * onCreate builds the "id name" label arrays and the three indices so they match the previously
 * saved selection. The three popup callbacks change the indices, rebuild the label arrays for the
 * levels below and rebuild mClub through clubToLastClubCache. Save writes the flag back into the
 * list, stores the list as JSON and returns the selection to the caller; back compares mClub with
 * the starting selection and asks before leaving. The indices, the label arrays and mClub are
 * shared state, so mClub must be rebuilt whenever an index changes.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppFromUtils;
import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.model.ModularizationClub;
import com.evmelin.Telecarecloud.model.ModularizationStation;
import com.evmelin.Telecarecloud.model.ModularizationUnit;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.packagec.SportUnitPopWindow;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.ArrayList;
import java.util.List;

public class StationSelectActivity extends BaseActivity implements View.OnClickListener {

	private static final int FROM_SETTING_BUTTON = 257;
	private static final int FROM_CLICK_SAVE = 258;// 保存按钮

	private TextView tv_club;
	private TextView tv_unit;
	private TextView tv_save;
	private TextView tv_station;
	private ImageView imageview;

	/**
	 * Club tree received from the Intent; savePublicAccount changes flags inside it and persists
	 * the whole list.
	 */
	private List<ModularizationClub> mClubsList = new ArrayList<ModularizationClub>();

	/**
	 * Selection the screen was opened with; save and back compare the current selection against it
	 * to decide whether the caller must refresh.
	 */
	private LastClubCache mPreClub = new LastClubCache();
	/**
	 * Current selection, always rebuilt from mClubsList and the indices, plus the flag the user
	 * may have toggled since.
	 */
	private LastClubCache mClub = new LastClubCache();

	/**
	 * Popup labels in the form "id name", each in the same order as the matching model list, so a
	 * popup position is also a list index.
	 */
	private String[] mClubItem = null;
	private String[] mUnitItem = null;
	private String[] mStationItem = null;

	/**
	 * Current positions in the club, unit and station lists; -1 means no item is chosen at that
	 * level.
	 */
	private int index_0 = -1;// 列表的index
	private int index_1 = -1;// 列表的index
	private int index_2 = -1;// 列表的index

	/**
	 * Positions matched from the starting selection, set only in onCreate and read only by its
	 * default-selection check.
	 */
	private int before_index_0 = -1;// 列表的index
	private int before_index_1 = -1;// 列表的index
	private int before_index_2 = -1;// 列表的index

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_select);
		if (getIntent() != null) {
			mClubsList = (List<ModularizationClub>) getIntent().getSerializableExtra("localClubList");
			if (!CheckUtil.isEmpty(mClubsList)) {
				LastClubCache preClub = (LastClubCache) getIntent().getSerializableExtra("club");
				if (preClub != null) {
					mPreClub = preClub;
				}
				if (mPreClub != null) {
					mClubItem = new String[mClubsList.size()];
					for (int i = 0; i < mClubsList.size(); i++) {
						mClubItem[i] = mClubsList.get(i).getSocietyId() + " " + mClubsList.get(i).getSocietyName();
						// Finds the saved club by id; unit labels are built only for that club,
						// and station labels only for the matching unit. For example, saved ids at
						// club 2, unit 1, station 0 give index_0=2, index_1=1, index_2=0.
						if (mPreClub.societyId.equals(mClubsList.get(i).getSocietyId())) {
							index_0 = i;
							before_index_0 = i;
							if (!CheckUtil.isEmpty(mClubsList.get(i).getUnits())) {
								mUnitItem = new String[mClubsList.get(i).getUnits().size()];
								for (int j = 0; j < mClubsList.get(i).getUnits().size(); j++) {
									mUnitItem[j] = mClubsList.get(i).getUnits().get(j).getUnitid() + " " + mClubsList.get(i).getUnits().get(j).getUnitName();
									// If the club matches but no unit id matches, index_1 stays -1
									// and mStationItem stays null, so only the club level is
									// restored.
									if (mPreClub.unitid.equals(mClubsList.get(i).getUnits().get(j).getUnitid())) {
										index_1 = j;
										before_index_1 = j;
										if (!CheckUtil.isEmpty(mClubsList.get(i).getUnits().get(j).getStations())) {
											mStationItem = new String[mClubsList.get(i).getUnits().get(j).getStations().size()];
											for (int k = 0; k < mClubsList.get(i).getUnits().get(j).getStations().size(); k++) {
												mStationItem[k] = mClubsList.get(i).getUnits().get(j).getStations().get(k).getStationid() + " " + mClubsList.get(i).getUnits().get(j).getStations().get(k).getStationName();
												if (mPreClub.stationid.equals(mClubsList.get(i).getUnits().get(j).getStations().get(k).getStationid())) {
													index_2 = k;
													before_index_2 = k;
												}
											}
										}
									}
								}
							}
						}
					}

					// 如果index全为-1，有可能没有选过，如果前三级只选择了第一个club，后面的停留-1，修改成0
					if (index_0 == -1 && index_1 == -1 && index_2 == -1 && before_index_0 == -1 && before_index_1 == -1 && before_index_2 == -1) {
						// Reached only when no saved club matched, because every match sets
						// index_0 and before_index_0 together. The first club is chosen, then its
						// first unit and first station where those lists are not empty.
						index_0 = 0;
						if (!CheckUtil.isEmpty(mClubsList.get(index_0).getUnits())) {
							index_1 = 0;
							if (!CheckUtil.isEmpty(mClubsList.get(index_0).getUnits().get(index_1).getStations())) {
								index_2 = 0;
							}
						}
						mClub = new LastClubCache();
						// mClub takes the flag from the deepest level whose index is valid; see
						// clubToLastClubCache.
						mClub = clubToLastClubCache(mClubsList.get(index_0), index_1, index_2);

						// mUnitItem is still null here because the matching loop never ran its
						// unit branch. index_1 >= 0 means club 0 has units, and station labels are
						// built only for unit 0 when index_2 was set.
						if (mUnitItem == null && index_1 >= 0) {
							mUnitItem = new String[mClubsList.get(0).getUnits().size()];
							for (int j = 0; j < mClubsList.get(0).getUnits().size(); j++) {
								mUnitItem[j] = mClubsList.get(0).getUnits().get(j).getUnitid() + " " + mClubsList.get(0).getUnits().get(j).getUnitName();
								if (j == 0 && mStationItem == null && index_2 >= 0) {
									mStationItem = new String[mClubsList.get(0).getUnits().get(0).getStations().size()];
									for (int k = 0; k < mClubsList.get(0).getUnits().get(0).getStations().size(); k++) {
										mStationItem[k] = mClubsList.get(0).getUnits().get(0).getStations().get(k).getStationid() + " " + mClubsList.get(0).getUnits().get(0).getStations().get(k).getStationName();
									}
								}
							}
						}
					} else {// 如果index任意一个有
						// A club matched, so mClub is built from the matched indices, including an
						// index_1 or index_2 of -1, which leaves those levels empty.
						if (index_0 >= 0) {
							mClub = new LastClubCache();
							mClub = clubToLastClubCache(mClubsList.get(index_0), index_1, index_2);
						}
					}
				}
			}
		}

		// Runs last because initView reads mClub and the label state set above.
		initView();
	}

	// 初始化view，给view加监听以及控件的初始化
	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.station_settings));
		findViewById(R.id.ib_back).setOnClickListener(this);

		tv_club = (TextView) findViewById(R.id.tv_club);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_station = (TextView) findViewById(R.id.tv_station);
		imageview = (ImageView) findViewById(R.id.imageview);

		tv_club.setOnClickListener(this);
		tv_unit.setOnClickListener(this);
		tv_station.setOnClickListener(this);
		imageview.setOnClickListener(this);
		tv_save.setOnClickListener(this);

		// The club label is always set; the unit and station labels depend on whether mClub
		// carries ids for those levels.
		tv_club.setText(mClub.societyId + " " + mClub.societyName);

		if (!StringUtil.isEmpty(mClub.unitid)) {
			tv_unit.setText(mClub.unitid + " " + mClub.unitName);
			if (!StringUtil.isEmpty(mClub.stationid)) {
				tv_station.setText(mClub.stationid + " " + mClub.stationName);
			} else {
				// When the unit is empty, the station label is left as the layout gives it.
				tv_station.setText("");
			}
		} else {
			tv_unit.setText("");
		}

		tv_unit.setTextColor(getResources().getColor(R.color.edit_color));
		tv_station.setTextColor(getResources().getColor(R.color.edit_color));

		// Shows the switch state for the flag mClub took from the deepest selected level.
		updataSwift();
	}

	@Override
	public void onClick(View v) {
		// Ignores taps that come too soon after the previous one, so a double tap cannot open two
		// popups or finish twice.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}

		switch (v.getId()) {
			case R.id.ib_back:
				onBackPressed();
				break;

			case R.id.imageview:
				// "0" becomes "1"; "1", null or any other value becomes "0". Only mClub changes
				// here; the model list is updated at save time.
				if ("0".equals(mClub.publicaccounts)) {
					mClub.publicaccounts = "1";
				} else {
					mClub.publicaccounts = "0";
				}
				updataSwift();
				break;
			case R.id.tv_club:
				if (!CheckUtil.isEmpty(mClubItem)) {
					// Passes the current index so the popup opens on the item already selected.
					showPopWindow(index_0, mClubItem, clubBackInterface, getString(R.string.station_select_group));
				}
				break;
			case R.id.tv_save:
				if (mClub != null) {
					// Persists the flag before returning, so the stored JSON matches what the
					// caller receives.
					savePublicAccount();

					Intent intent = new Intent();
					intent.putExtra("club", mClub);
					// The refresh flag looks only at the three ids. A change of the
					// public-accounts flag alone returns isNeedRefresh=false.
					if (mClub.societyId.equals(mPreClub.societyId) && mClub.unitid.equals(mPreClub.unitid) && mClub.stationid.equals(mPreClub.stationid)) {
						intent.putExtra("isNeedRefresh", false);
					} else {
						intent.putExtra("isNeedRefresh", true);
					}
					setResult(RESULT_OK, intent);
					finish();
				}

				break;
			case R.id.tv_station:
				if (!CheckUtil.isEmptyContent(mStationItem)) {
					// Station labels are checked with isEmptyContent, while the club and unit
					// arrays use isEmpty.
					showPopWindow(index_2, mStationItem, stationsBackInterface, getString(R.string.station_select_unit));
				}
				break;
			case R.id.tv_unit:
				if (!CheckUtil.isEmpty(mUnitItem)) {
					showPopWindow(index_1, mUnitItem, unitBackInterface, getString(R.string.station_select_division));
				}
				break;
			default:
				break;
		}

	}

	private void savePublicAccount() {
		// Writes the flag at the deepest selected level. For example, index_0=1, index_1=0,
		// index_2=-1 sets it on unit 0 of club 1. This matches the level that clubToLastClubCache
		// read the flag from.
		if (index_2 >= 0 && index_1 >= 0 && index_0 >= 0) {
			mClubsList.get(index_0).getUnits().get(index_1).getStations().get(index_2).setPublicaccounts(mClub.publicaccounts);
		} else if (index_1 >= 0 && index_0 >= 0) {
			mClubsList.get(index_0).getUnits().get(index_1).setPublicaccounts(mClub.publicaccounts);
		} else if (index_0 >= 0) {
			mClubsList.get(index_0).setPublicaccounts(mClub.publicaccounts);
		}
		// The whole list, not just the changed node, is stored as JSON under a key that ends with
		// the current user's uid.
		SharedPreferencesUtil.saveString("ModularizationClub" + User.getInstance().getUid(), JsonUtil.list2Json(mClubsList));
	}

	private Dialog mProgressDialog;
	private BaseReturn mReturn;
	private static final int SHOW_PROGRESS_DIALOG = 6;
	private static final int DISMISS_PROGRESS_DIALOG = 7;
	private static final int SHOW_TOAST_MESSAGE = 8;
	private static final int CONNECTION_ERROR = 9;
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_PROGRESS_DIALOG:
					try {
						if (mProgressDialog != null) {
							if (mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
							mProgressDialog = null;
						}
						mProgressDialog = Utils.getProgressDialog(StationSelectActivity.this, (String) msg.obj);
						mProgressDialog.show();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;

				case DISMISS_PROGRESS_DIALOG:
					try {
						if (mProgressDialog != null && mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				case SHOW_TOAST_MESSAGE:
					try {
						Utils.showToast(StationSelectActivity.this, msg.obj.toString());
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				case CONNECTION_ERROR:
					Utils.showToast(StationSelectActivity.this, getString(R.string.connection_error_login));
					break;
			}
		}
	};

	private void hcHealthcarezonesetting(final int type) {
		if (type == FROM_CLICK_SAVE) {
			myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
		}

		new UiTask() {
			@Override
			public void onRun() {
				BasePost mPost = new BasePost();
				mPost.putParam("uid", User.getInstance().getUid());
				mPost.putParam("societyId", mClub.societyId);
				mPost.putParam("unitid", mClub.unitid);
				mPost.putParam("stationid", mClub.stationid);
				mPost.putParam("publicaccounts", mClub.publicaccounts);
				mPost.putParam("appFrom", AppFromUtils.hcHealthcarezonesetting);
				mReturn = HttpUtils.hcHealthcarezonesetting(mPost);
			}

			@Override
			public void onUiRun() {
				if (mReturn == null) {
					Utils.showToast(StationSelectActivity.this, getString(R.string.connection_error));
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					return;
				}

				if (mReturn.isSuccessful()) {
					if (type == FROM_SETTING_BUTTON) {
						if (index_2 >= 0) {
							mClubsList.get(index_0).getUnits().get(index_1).getStations().get(index_2).setPublicaccounts(mClub.publicaccounts);
						} else if (index_1 >= 0) {
							mClubsList.get(index_0).getUnits().get(index_1).setPublicaccounts(mClub.publicaccounts);
						} else if (index_0 >= 0) {
							mClubsList.get(index_0).setPublicaccounts(mClub.publicaccounts);
						}
						updataSwift();

					} else if (type == FROM_CLICK_SAVE) {
						//不管是否相同都刷新
						Intent intent = new Intent();
						intent.putExtra("club", mClub);
						intent.putExtra("isNeedRefresh", true);
						setResult(RESULT_OK, intent);
						finish();
					}
				} else {
					Message message = new Message();
					message.what = SHOW_TOAST_MESSAGE;
					message.obj = ErrorMessageUtils.getErrorMessage(StationSelectActivity.this, mReturn.getCode(), mReturn.getMessage());
					myHandler.sendMessage(message);
				}
				myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}.execute();

	}

	// 弹出popupwindow
	private void showPopWindow(int selectState, String[] items, SportUnitPopWindow.WeekCallBackInterface callBackInterface, String title) {
		// A level with nothing chosen (-1) opens the popup on the first item.
		selectState = selectState < 0 ? 0 : selectState;
		SportUnitPopWindow mWeekPopWindow = new SportUnitPopWindow(this, selectState, items);
		mWeekPopWindow.setTitle(title);
		mWeekPopWindow.WeekRigisterOnclick(callBackInterface);

		// 隐藏背景
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the activity window while the popup is open; the dismiss listener sets alpha back
		// to 1.
		params.alpha = 0.5f;
		getWindow().setAttributes(params);
		// Anchored to the back button's view only to get a window token; Gravity.BOTTOM places the
		// popup at the bottom of the screen.
		mWeekPopWindow.showAtLocation((View) findViewById(R.id.ib_back), Gravity.BOTTOM, 0, 0);
		mWeekPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 显示背景
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;// 0.0-1.0
				getWindow().setAttributes(params);
			}
		});
	}

	// 给popupwindow提供的接口
	private  SportUnitPopWindow.WeekCallBackInterface clubBackInterface = new SportUnitPopWindow.WeekCallBackInterface() {
		@Override
		public void WeekCallBackInterface(int index) {

			// Choosing the same club again keeps the current unit and station choices instead of
			// resetting them.
			if (index == index_0) {
				return;
			}
			index_0 = index;
			// Lower levels are cleared first and then set to 0 only if the new club has units and
			// stations, so -1 stays where a level is empty.
			index_1 = -1;
			index_2 = -1;

			tv_club.setText(mClubsList.get(index_0).getSocietyId() + " " + mClubsList.get(index_0).getSocietyName());
			if (!CheckUtil.isEmpty(mClubsList.get(index_0).getUnits())) {
				index_1 = 0;
				tv_unit.setText(mClubsList.get(index_0).getUnits().get(index_1).getUnitid() + " " + mClubsList.get(index_0).getUnits().get(index_1).getUnitName());

				List<ModularizationUnit> subList = mClubsList.get(index_0).getUnits();
				mUnitItem = new String[subList.size()];
				for (int i = 0; i < subList.size(); i++) {
					// Entries with an empty unit id get an empty label, which keeps positions
					// aligned with the model list.
					if (!StringUtil.isEmpty(subList.get(i).getUnitid())) {
						mUnitItem[i] = subList.get(i).getUnitid() + " " + subList.get(i).getUnitName();
					} else {
						mUnitItem[i] = "";
					}
				}

				if (!CheckUtil.isEmpty(mClubsList.get(index_0).getUnits().get(index_1).getStations())) {
					index_2 = 0;
					tv_station.setText(mClubsList.get(index_0).getUnits().get(index_1).getStations().get(index_2).getStationid() + " " + mClubsList.get(index_0).getUnits().get(index_1).getStations().get(index_2).getStationName());
					List<ModularizationStation> stationslist = mClubsList.get(index_0).getUnits().get(index_1).getStations();
					mStationItem = new String[stationslist.size()];
					for (int i = 0; i < stationslist.size(); i++) {
						if (!StringUtil.isEmpty(stationslist.get(i).getStationid())) {
							mStationItem[i] = stationslist.get(i).getStationid() + " " + stationslist.get(i).getStationName();
						} else {
							mStationItem[i] = "";
						}
					}
				} else {
					tv_station.setText("");
					mStationItem = null;
				}
			} else {
				tv_unit.setText("");
				// With no units, both lower label arrays are cleared, so the unit and station taps
				// find no items to show.
				mUnitItem = null;
				tv_station.setText("");
				mStationItem = null;
			}

			mClub = new LastClubCache();
			// Rebuilding mClub from the model drops any flag toggled but not yet saved and takes
			// the stored flag of the new deepest level.
			mClub = clubToLastClubCache(mClubsList.get(index_0), index_1, index_2);
			updataSwift();
		}
	};

	// 给popupwindow提供的接口
	private  SportUnitPopWindow.WeekCallBackInterface unitBackInterface = new SportUnitPopWindow.WeekCallBackInterface() {
		@Override
		public void WeekCallBackInterface(int index) {

			// Same unit again keeps the current station.
			if (index == index_1) {
				return;
			}

			index_1 = index;
			// index_0 is unchanged; only the station level is reset, to 0 if the unit has stations
			// and to -1 if it has none.
			index_2 = -1;

			tv_unit.setText(mClubsList.get(index_0).getUnits().get(index_1).getUnitid() + " " + mClubsList.get(index_0).getUnits().get(index_1).getUnitName());

			if (!CheckUtil.isEmpty(mClubsList.get(index_0).getUnits().get(index_1).getStations())) {
				index_2 = 0;
				tv_station.setText(mClubsList.get(index_0).getUnits().get(index_1).getStations().get(index_2).getStationid() + " " + mClubsList.get(index_0).getUnits().get(index_1).getStations().get(index_2).getStationName());
				List<ModularizationStation> stationslist = mClubsList.get(index_0).getUnits().get(index_1).getStations();
				mStationItem = new String[stationslist.size()];
				for (int i = 0; i < stationslist.size(); i++) {
					if (!StringUtil.isEmpty(stationslist.get(i).getStationid())) {
						mStationItem[i] = stationslist.get(i).getStationid() + " " + stationslist.get(i).getStationName();
					} else {
						mStationItem[i] = "";
					}
				}
			} else {
				tv_station.setText("");
				mStationItem = null;
			}

			mClub = new LastClubCache();
			// The flag now comes from the new unit, or from its first station when the unit has
			// stations.
			mClub = clubToLastClubCache(mClubsList.get(index_0), index_1, index_2);
			updataSwift();
		}
	};


    private  SportUnitPopWindow.WeekCallBackInterface stationsBackInterface = new SportUnitPopWindow.WeekCallBackInterface() {
        @Override
        public void WeekCallBackInterface(int index) {

            if (index == index_2) {
                return;
            }

            index_2 = index;
			mClub = new LastClubCache();
			// The station label is read back from the rebuilt mClub rather than from the list, so
			// it shows exactly what will be saved.
			mClub = clubToLastClubCache(mClubsList.get(index_0), index_1, index_2);
			tv_station.setText(mClub.stationid + " " + mClub.stationName);
			updataSwift();
        }
    };

	@Override
	public void onBackPressed() {
		// Unlike save, this also compares the flag, so toggling the switch alone counts as a
		// change that needs confirming.
		if (mClub.societyId.equals(mPreClub.societyId) && mClub.unitid.equals(mPreClub.unitid) && mClub.stationid.equals(mPreClub.stationid) && mClub.publicaccounts.equals(mPreClub.publicaccounts)) {
			Intent intent = new Intent();
			// Nothing changed, so the original selection goes back with no refresh.
			intent.putExtra("club", mPreClub);
			intent.putExtra("isNeedRefresh", false);
			setResult(RESULT_OK, intent);
			finish();
		} else {

			MyDialogClickInterface leftClickInterface = new MyDialogClickInterface() {
				@Override
				public void onClick() {
					// "Yes" runs the same path as the save button, which persists the flag and
					// returns the new selection.
					tv_save.performClick();
				}
			};
			MyDialogClickInterface rightClickInterface = new MyDialogClickInterface() {
				@Override
				public void onClick() {
					// "No" leaves without persisting the flag; no result is set on this path.
					finish();
				}
			};
			DialogUtils.showComplexChoiceDialog(StationSelectActivity.this, "", getString(R.string.station_settings_clear_emergency), getString(R.string.station_settings_yes), getString(R.string.station_settings_no), leftClickInterface, rightClickInterface);
		}
	}

	private void updataSwift() {
		// Only the exact string "1" shows the open switch; null or any other value shows it
		// closed.
		if ("1".equals(mClub.publicaccounts)) {
			imageview.setBackgroundResource(R.drawable.setting_open);
		} else {
			imageview.setBackgroundResource(R.drawable.setting_close);
		}
	}

	/**
	 * Copies the club's fields, then overwrites publicaccounts with the unit's flag and then the
	 * station's flag when those indices are valid, so the deepest selected level wins. A negative
	 * or out-of-range index leaves that level's fields at the LastClubCache defaults. For example,
	 * index1=0 and index2=-1 give unit 0's id, name and flag, with no station. A null club returns
	 * an empty cache.
	 */
	private LastClubCache clubToLastClubCache(ModularizationClub club, int index1, int index2) {
		LastClubCache mLastClub = new LastClubCache();
		if (club != null) {
			mLastClub.societyId = club.getSocietyId();
			mLastClub.societyName = club.getSocietyName();
			mLastClub.societycode = club.getSocietycode();
			mLastClub.prefix = club.getPrefix();
			mLastClub.rules = club.getRules();
			mLastClub.ifmxbpermissions = club.getIfmxbpermissions();
			mLastClub.instantecgfunction = club.getInstantecgfunction();
			mLastClub.instantecgip = club.getInstantecgip();
			mLastClub.instantecgport = club.getInstantecgport();
			mLastClub.ifshowdairy = club.getIfshowdairy();
			mLastClub.ifupload = club.getIfupload();
			mLastClub.publicaccounts = club.getPublicaccounts();
			mLastClub.clubifOnlineInteraction = club.getClubifOnlineInteraction();

			if (index1 >= 0 && !CheckUtil.isEmpty(club.getUnits()) && index1 < club.getUnits().size()) {
				mLastClub.unitid = club.getUnits().get(index1).getUnitid();
				mLastClub.unitName = club.getUnits().get(index1).getUnitName();
				mLastClub.publicaccounts = club.getUnits().get(index1).getPublicaccounts();

				if(index2>=0 && !CheckUtil.isEmpty(club.getUnits().get(index1).getStations()) && index2 < club.getUnits().get(index1).getStations().size()){
					mLastClub.stationid = club.getUnits().get(index1).getStations().get(index2).getStationid();
					mLastClub.stationName = club.getUnits().get(index1).getStations().get(index2).getStationName();
					mLastClub.publicaccounts = club.getUnits().get(index1).getStations().get(index2).getPublicaccounts();
				}
			}
		}
		return mLastClub;
	}
}
