/*
 * Shows the pre-measurement screen for a J21 blood-pressure device: the user picks which family
 * member to measure, sees the device battery state, and launches MeasureJ21Activity. On creation
 * it registers currPressureInterface with BloodPressureMioUtil and a finish listener with
 * J21FinishManager, and onDestroy removes both. Battery and disconnect events go through
 * isShowErrorDialog, which uses preErrorCode to decide whether a dialog appears. Before launching
 * the measure screen the device listener is removed, and onActivityResult either registers it
 * again or passes the result back and finishes.
 */
package com.evmelin.Telecarecloud.mio3.J21;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.BloodPressureMioUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.MioBaseUtil;
import com.evmelin.Telecarecloud.ble.bleInterface.CurrPressureInterface;
import com.evmelin.Telecarecloud.ble.device.bledevice.J21Device;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio.j21.data.FoundDevice;
import com.evmelin.Telecarecloud.mio3.adapter.FamilySelectAdapter;
import com.evmelin.Telecarecloud.mio3.model.J21FinishManager;
import com.evmelin.Telecarecloud.mio3.model.J21FinishManager.J21FinishListener;
import com.evmelin.Telecarecloud.mio3.view.BatteryView;
import com.evmelin.Telecarecloud.mio3.view.BatteryView.CloseListener;
import com.evmelin.Telecarecloud.mio3.view.PopFamilySelect;
import com.evmelin.Telecarecloud.model.F1ADataModel;
import com.evmelin.Telecarecloud.model.J21MeasureInfo;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.diary.model.DeviceDiaryData;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.ui.view.CommonTitleBar;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.PhotoUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PreMeasureJ21Activity extends BaseActivity implements OnClickListener{

	private CommonTitleBar commonTitleBar;
	private TextView changeTv;
	private ImageView closeIcon;
	private View rootView;
	private TextView measureName;
	private CircleImageView circleImageView;
	private TextView startMeasure;
	private View measurePeople;
	private View downIv;
	private PopFamilySelect popFamilySelect;
	private FamilySelectAdapter familySelectAdapter;
	private List<FamilyMemberData> familyMemberDataList;
	/**
	 * Index into familyMemberDataList of the member being measured; -1 means no member chosen yet,
	 * and loadData then looks for the logged-in user.
	 */
	private int selectPos = -1;
	/**
	 * Request code that onActivityResult matches for results from MeasureJ21Activity.
	 */
	private static final int GO_MEASURE = 1000;
	private BatteryView batteryView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pre_measure_j21);
		// Registered before the views exist, so device callbacks can arrive as soon as the screen
		// is created.
		BloodPressureMioUtil.registerCurrPressureInterface(currPressureInterface);
		initView();
		// The stored initial position takes priority; loadData only searches by uid when this is
		// -1.
		selectPos = FamilyDataService.getInitFamilyPos();
		initPop(rootView);
		initData();
		loadData();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The layout is inflated again and the views re-bound on rotation, but the popup from
		// initPop is kept and only updated.
		setContentView(R.layout.fragment_pre_measure_j21);
		initView();
		popFamilySelect.update();
		loadData();
	}
 
	/**
	 * Reloads the family list, resolves selectPos, then fills the header and, when more than one
	 * member exists, turns the member row into a tappable selector.
	 */
	private void loadData() {
		familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
		new UiTask() {  

			@Override
			public void onRun() {
				
				// Fallback when no position was stored: the first member whose uid equals the
				// current user's uid is selected.
				if (selectPos == -1) {
					for (int i = 0; i < familyMemberDataList.size(); i++) {
						if (familyMemberDataList.get(i).uid.equals(User.getInstance().getUid())) {
							selectPos = i;
							break;
						}
					}
				}
			}

			@Override
			public void onUiRun() {
				initMember(familyMemberDataList.get(selectPos));
				// With only one member the row gets a white background and no click listener, so
				// the popup can never be opened.
				if (familyMemberDataList.size() > 1) {
					measurePeople.setBackgroundResource(R.drawable.button_green);
					initPopBottomFamMemberSelect();
					initAdapter();
					downIv.setVisibility(View.VISIBLE);
					measurePeople.setOnClickListener(PreMeasureJ21Activity.this);
					changeTv.setText("切換受測者");
					changeTv.setTextColor(getResources().getColor(R.color.app_subject_color));
					measureName.setTextColor(getResources().getColor(R.color.app_subject_color));
				} else {
					downIv.setVisibility(View.GONE);
					measurePeople.setBackgroundResource(R.color.white);
				}
			}

		}.execute();
	}

	/**
	 * A null item leaves the current name and avatar unchanged.
	 */
	private void initMember(FamilyMemberData item) {
		if (item == null) {
			return;
		}
		measureName.setText(item.realname);

		String url = item.avatar;
		// The avatar is a path relative to HttpConfig.BASE_URL; an empty value or the literal text
		// "null" uses the gender-based default picture.
		if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
			url = HttpConfig.BASE_URL + url;
			ImageLoader.getInstance().displayImage(url, circleImageView, ImageLoadOptions.getOptionsAvatar(item.genderNew));
		} else {
			circleImageView.setImageResource(PhotoUtils.getSmallUserPhoto(item.genderNew));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initPop(View parent) {
		popFamilySelect = new PopFamilySelect(this, parent);
	}

	/**
	 * Builds a new adapter on each call, so after every reload the list and its click handling
	 * match the current familyMemberDataList.
	 */
	private void initPopBottomFamMemberSelect() {
		familySelectAdapter = new FamilySelectAdapter(this);
		popFamilySelect.getListView().setAdapter(familySelectAdapter);
		popFamilySelect.getListView().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popFamilySelect.dismiss();
				// Changing selectPos here also changes who is passed to MeasureJ21Activity when
				// measurement starts.
				selectPos = position;
				initMember(familyMemberDataList.get(selectPos));
				familySelectAdapter.setSelectIndex(position);
			}
		});
		// showPop dims the window to 0.60 before showing, so every way the popup closes must
		// restore full opacity here.
		popFamilySelect.setOnDismissListener(new OnDismissListener() {// 监听关闭
			@Override
			public void onDismiss() {
				backgroundAlpha(PreMeasureJ21Activity.this, 1f); // 透明不变暗
			}
		});
	}

	private void initAdapter() {
		LayoutParams lp = popFamilySelect.getListView().getLayoutParams();
		int type = getResources().getConfiguration().orientation;
		if (type == Configuration.ORIENTATION_PORTRAIT) {
			// In portrait with more than four members, the list is capped at four and a half rows
			// of 70 dp; if dip2px returns 140 px, the height is 630 px. Otherwise it wraps its
			// content.
			lp.height = familyMemberDataList.size() > 4 ? (int) (4.5 * DensityUtil.dip2px(this, 70)) : LayoutParams.WRAP_CONTENT;
		} else {
			lp.height = LayoutParams.WRAP_CONTENT;
		}

		familySelectAdapter.setData(familyMemberDataList);
		familySelectAdapter.setSelectIndex(selectPos);
	}

	/**
	 * @param activity
	 * @param bgAlpha
	 *            1表示不透明
	 */
	public void backgroundAlpha(Activity activity, float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Both singletons are cleared so they stop calling back into this finished activity.
		BloodPressureMioUtil.removeCurrPressureInterface(currPressureInterface);
		J21FinishManager.getInstance().removeFinishListener(j21FinishListenerImp);
		super.onDestroy();
	}

	private void initView() {
		changeTv = (TextView) findViewById(R.id.change_tv);
		downIv = findViewById(R.id.down_iv);
		closeIcon = (ImageView) findViewById(R.id.close_icon);
		rootView = findViewById(R.id.root_view);
		measureName = (TextView) findViewById(R.id.measure_name);
		circleImageView = (CircleImageView) findViewById(R.id.icon_imageview);
		commonTitleBar = (CommonTitleBar)findViewById(R.id.common_title);
		commonTitleBar.getLeftIv().setVisibility(View.VISIBLE);
		commonTitleBar.getLeftIv().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		startMeasure = (TextView) findViewById(R.id.start_measure);
		startMeasure.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
		batteryView = (BatteryView) findViewById(R.id.battery);
		batteryView.setCloseListener(new CloseListener() {
			
			@Override
			public void close() {
				onBackPressed();
			}
		});
		batteryView.goneCloseView(true);
		String level = F1ADataModel.getInstance().getBatteryLevel();
		// The found device is passed in as JSON in the "foundDevice" extra.
		foundDevice = JsonUtil.parseJson(getIntent().getStringExtra("foundDevice"), FoundDevice.class);
		// Shows the cached battery level right away; later betteryInfo callbacks refresh the view.
		batteryView.initBattery(level);
		measurePeople = findViewById(R.id.measure_people);
		
		// Lets J21FinishManager close this screen when the J21 flow is ended elsewhere.
		J21FinishManager.getInstance().addFinishListener(j21FinishListenerImp);
	}

	/**
	 * Last code passed to isShowErrorDialog; the starting text "null" is treated by that method as
	 * having no earlier code.
	 */
	private String preErrorCode = "null";
	private J21FinishListener j21FinishListenerImp = new J21FinishListener() {
		// The listener removes itself first so one finish request is handled only once.
		public void doFinish() {
			J21FinishManager.getInstance().removeFinishListener(j21FinishListenerImp);
			if(!isFinishing())
			finish();
		}
	};
	
	/**
	 * Checks the cached battery state when the screen opens. If the device data does not match,
	 * measurement is stopped and a battery read is scheduled instead.
	 */
	private void initData() {
		String level = F1ADataModel.getInstance().getBatteryLevel();
		if (F1ADataModel.getInstance().isStatueMathch()) {
			// Runs only when the device is not charging and the level is an integer of at most 10.
			if (!"1".equals(F1ADataModel.getInstance().getCharging())
					&& !TextUtils.isEmpty(level)
					&& CheckUtil.isInteger(level)
					&& Integer.parseInt(level) <= 10) {
				if (Integer.parseInt(level) <= 5) {
					// The count is read before this event is saved, so it reflects earlier
					// low-battery events only. Example: level "4" with a stored count of 3 shows
					// the E4 dialog; a count of 1 shows the charge-first dialog.
					int moreErrorNum = MioBaseUtil.getMoreTimeErrorNum("J21","e5",
							F1ADataModel.getInstance().getMacAddress());
					MioBaseUtil.saveMoreTimeErrorInfo("J21","e5",
							F1ADataModel.getInstance().getMacAddress());
					if (moreErrorNum >= 3) {
						if (!isShowErrorDialog("e1"))
							return;
						DialogUtils.showSingleChoiceDialog(
								PreMeasureJ21Activity.this,
								"發生錯誤:E4",
								"-設備異常，請聯絡客服",
								getResources().getString(R.string.q21_gotomain_message_3),
								new MyDialogClickInterface() {
									@Override
									public void onClick() {
										BloodPressureMioUtil.removeCurrPressureInterface(currPressureInterface);
										setResult(RESULT_OK);
										finish();
									}
								});
					} else {
						if (!isShowErrorDialog("e5"))
							return;
						DialogUtils.showSingleChoiceDialog(
								PreMeasureJ21Activity.this,
								"請充電後再進行量測，原因如下:",
								"-設備電量過低，無法完成量測",
								getString(R.string.return_main),
								new MyDialogClickInterface() {
									@Override
									public void onClick() {
										setResult(RESULT_OK);
										finish();
									}
								});
					}

				} else {
					// A level of 6 to 10 resets the repeat counter for this MAC and only shows a
					// toast.
					MioBaseUtil.cleanMoreTimeErrorInfo("J21",F1ADataModel.getInstance().getMacAddress());
					Utils.showToast(PreMeasureJ21Activity.this, "設備電量不足(低於10%)，建議儘速充電");
				}
			}
		}else {
			//资料不匹配
			Log.e("feibing", "test");
			BloodPressureMioUtil.stopMeasure();
			// The message with what 1 makes myHandle read the battery after 3000 ms; starting a
			// measurement cancels it.
			myHandle.sendEmptyMessageDelayed(1, 3000);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.measure_people:
			showPop();
			break;
		case R.id.close_icon:
			onBackPressed();
			break;
		case R.id.start_measure:
			// The pending battery read and the device listener are dropped so this screen stops
			// reacting while MeasureJ21Activity runs; onActivityResult registers the listener
			// again where needed.
			myHandle.removeMessages(1);
			BloodPressureMioUtil.removeCurrPressureInterface(currPressureInterface);
			Intent intent = new Intent(this, MeasureJ21Activity.class);
			// selectPos must point into the list here; the chosen member is passed in the "data"
			// extra.
			intent.putExtra("data", familyMemberDataList.get(selectPos));
			startActivityForResult(intent, GO_MEASURE);
			break;

		default:
			break;
		}
	}
		
	@Override
	public void onBackPressed() {
        // Back always returns RESULT_OK with no "data" extra, which the caller can tell apart from
        // the retry result (data = 1).
        setResult(RESULT_OK);
        finish();
    }

	private void showPop() {
		backgroundAlpha(this, 0.60f);
		popFamilySelect.show();
	}
	
	private CurrPressureInterface currPressureInterface  = new CurrPressureInterface() {
		
		@Override
		public void errorinfo(String type, String info, String mode) {
		}
		
		@Override
		public void errorinfo(String type, String info) {
		}
		
		

		@Override
		public void connectStatus(boolean isConnected) {
			Log.e("feibing", "type:" + isConnected);
			// Reacts only to a disconnect while the screen is active and the device data matches.
			if (!isConnected&&!isFinishing() && F1ADataModel.getInstance().isStatueMathch()){
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
			    		MioBaseUtil.cleanMoreTimeErrorInfo("J21", F1ADataModel.getInstance().getMacAddress());
			    		// An empty code passes the gate only when nothing was recorded before or
			    		// the last code was "ee" or "e4".
			    		if (!isShowErrorDialog(""))
							return;
			    		DialogUtils.showComplexChoiceDialog(PreMeasureJ21Activity.this, "", "已與設備斷開連線\n(若錯誤持續發生，請查看說明書或聯絡客服)",
								getString(R.string.retry_connect), getString(R.string.return_main),
								new MyDialogClickInterface() {
									@Override
									public void onClick() {
										// "Retry" returns data = 1; "return to main" returns plain
										// RESULT_OK.
										Intent intent = new Intent();
										intent.putExtra("data", 1);
										setResult(RESULT_OK, intent);
										finish();
									}
								}, new MyDialogClickInterface() {
									@Override
									public void onClick() {
										setResult(RESULT_OK);
										finish();
									}
								});
					}
				});
			}
		}
		
		@Override
		public void currPressure(J21MeasureInfo arg0) {
		}
		
		@Override
		public void bloodPressure(DeviceDiaryData arg0) {
		}
		
		@Override
		public void betteryInfo(final String level, String mode) {
			Log.e("feibing", "bettery:" + level);
			// Battery callbacks are ignored while the device data matches; this path handles the
			// mismatch case started by initData.
			if(F1ADataModel.getInstance().isStatueMathch())
				return;
			// This is a text comparison, not a number comparison: it returns early for empty text
			// and for any text that sorts at or before "0", such as "0" itself.
			if (TextUtils.isEmpty(level)||level.compareTo("0") <= 0) {
				return;
			}
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (!"1".equals(F1ADataModel.getInstance().getCharging())
							&& !TextUtils.isEmpty(level)
							&& CheckUtil.isInteger(level)
							&& Integer.parseInt(level) <= 10) {
						if (Integer.parseInt(level) <= 5) {
							int moreErrorNum = MioBaseUtil.getMoreTimeErrorNum("J21","e5",
									F1ADataModel.getInstance().getMacAddress());
							MioBaseUtil.saveMoreTimeErrorInfo("J21","e5",
									F1ADataModel.getInstance().getMacAddress());
							if (moreErrorNum >= 3) {
								if (!isShowErrorDialog("e1"))
									return;
								DialogUtils.showSingleChoiceDialog(
										PreMeasureJ21Activity.this,
										"發生錯誤:E4",
										"-設備異常，請聯絡客服",
										getResources().getString(R.string.q21_gotomain_message_3),
										new MyDialogClickInterface() {
											@Override
											public void onClick() {
												BloodPressureMioUtil.removeCurrPressureInterface(currPressureInterface);
												setResult(RESULT_OK);
												finish();
											}
										});
							} else {
								if (!isShowErrorDialog("e5"))
									return;
								DialogUtils.showSingleChoiceDialog(
										PreMeasureJ21Activity.this,
										"請充電後再進行量測，原因如下:",
										"-設備電量過低，無法完成量測",
										getString(R.string.return_main),
										new MyDialogClickInterface() {
											@Override
											public void onClick() {
												setResult(RESULT_OK);
												finish();
											}
										});
							}

						} else {
							MioBaseUtil.cleanMoreTimeErrorInfo("J21",F1ADataModel.getInstance().getMacAddress());
							Utils.showToast(PreMeasureJ21Activity.this, "設備電量不足(低於10%)，建議儘速充電");
						}
					}
					// The battery view is refreshed on every accepted callback, even when no
					// warning is shown.
					batteryView.initBattery(level);
				}
			});
			
		}
	};
		
	/**
	 * Handles the result from MeasureJ21Activity. Type 1, or type 3 with a disconnect, sends data
	 * = 1 back to the caller and finishes. Type 3 without a disconnect stays on this screen. Any
	 * other OK result finishes with a plain RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == GO_MEASURE) {
				// 从量测界面回来
				if (data != null) {
					int disposeType = data.getIntExtra("data", -1);
					if (disposeType == 1) {//返回
						Intent intent = new Intent();
						intent.putExtra("data", 1);
						setResult(RESULT_OK, intent);
						finish();
						return;
					}else if(disposeType==3){
						//资料不匹配或断连，重新注册localble
						boolean isDisconnect = data.getBooleanExtra("disconnected", false);
						if(isDisconnect){
							Intent intent = new Intent();
		        			intent.putExtra("data", 1);
		        			setResult(RESULT_OK, intent);
		        			finish();
		        			return;
						}else{
							// The screen stays open, so the device listener removed in onClick is
							// registered again.
							BloodPressureMioUtil.registerCurrPressureInterface(currPressureInterface);
							return;
						}
						
					}
				}
				setResult(RESULT_OK);
				finish();
			}
		}else {//失败
			// A result other than RESULT_OK also keeps this screen open and re-registers the
			// listener.
			BloodPressureMioUtil.registerCurrPressureInterface(currPressureInterface);
		}
	}
	
	/**
	 * Decides whether an error dialog may be shown, recording each code in preErrorCode. The same
	 * code twice in a row is refused. Codes "e1" to "e3" always pass. A code after "e1" to "e3" or
	 * "e5" is refused once. Example: "e5" passes from the start, a second "e5" is refused, "e1"
	 * then passes, and a later "e5" is refused.
	 */
	private boolean isShowErrorDialog(String errorCode){
		if(errorCode.equals(preErrorCode))
			return false;
		if(TextUtils.isEmpty(preErrorCode)||preErrorCode.equals("null")){
			preErrorCode = errorCode;
			return true;
		}else if(TextUtils.isEmpty(errorCode)){
			if(preErrorCode.equals("ee")||preErrorCode.equals("e4")){
				preErrorCode = errorCode;
				return true;
			}
			return false;
		}else if(errorCode.equals("e1") ||errorCode.equals("e2") ||errorCode.equals("e3")){
			preErrorCode = errorCode;
			return true;
		}else if(preErrorCode.equals("e1") ||preErrorCode.equals("e2") ||preErrorCode.equals("e3")){
			preErrorCode = errorCode;
			return false;
		}else if(preErrorCode.equals("e5")){
			preErrorCode = errorCode;
			return false;
		}else if(errorCode.equals("e5")){
			preErrorCode = errorCode;
			return true;
		}else{
			preErrorCode = errorCode;
			return false;
		}
		
	}
	private FoundDevice foundDevice;
	/**
	 * When the message is handled, it reads the battery through the static device kept by
	 * MeasureJ21Activity; the result arrives later through betteryInfo.
	 */
	private Handler myHandle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				if (MeasureJ21Activity.j21Device != null) {
					((J21Device)MeasureJ21Activity.j21Device).readBattery();
				}
			}
		};
	};
}
