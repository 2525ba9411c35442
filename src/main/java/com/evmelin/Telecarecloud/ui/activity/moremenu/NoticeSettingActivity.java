/*
 * Shows and edits a user's push-notification preferences as a set of linked check boxes kept in
 * step with the server. onCreate reads a cached feature list to decide whether the group-case row
 * appears, then starts two requests that do not wait on each other: one for the group alert flag,
 * made only when that row is enabled, and one for the general settings. The check-box listeners
 * make the master notification box gate the others, and each change posts state back through
 * UploadNotificationSettings or sendNotification. Because setChecked fires these listeners,
 * applying server values also triggers uploads. A Handler shows and dismisses the progress dialog
 * and shows the connection-error toast.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFuncListNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcgetClubNotificationSettingsReturn;
import com.evmelin.Telecarecloud.okhttp.model.NotificationSettingsReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.moremenu.diyfamilydata.DiyFamilySettingListActivity;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * 消息設置
 *
 */
public class NoticeSettingActivity extends BaseActivity {
	/** 顯示進度條 */
	private static final int SHOW_PROGRESS_DIALOG = 1;
	/** 關閉進度條 */
	private static final int DISMISS_PROGRESS_DIALOG = 2;
	/** 顯示消息 */
	private static final int SHOW_TOAST_MESSAGE = 3;
	//連線失敗
	private static final int CONNECTION_ERROR = 4;

	// 通知
	private CheckBox cbNotification;
	// 通知列表
	private CheckBox cbNoticeList;
	// 個案
	private CheckBox cbPersonalCase;
	// 个人讯息
	private CheckBox cbPersonalMsg;
	private LinearLayout llPersonalCase;
	// 個人個人個案
	private LinearLayout llPersonalMsg;
	// 个人异常资料
	private LinearLayout llPersonalAbnormalData;

	/**
	 * Result of the latest settings upload; written in onRun and read in onUiRun of the same task.
	 */
	private BaseReturn mReturn;
	/**
	 * Feature flags read once in onCreate; a maincaseRemind of "1" enables the group-case row and
	 * its requests.
	 */
	private GetFuncListNewReturn getFuncListReturn;

	// 判斷是否是第一次加載
	private boolean isFirst = true;
	/**
	 * Read in initView from shared preferences with a default of "0"; only "1" lets the
	 * abnormal-data row show when notifications are switched on.
	 */
	private String ifAdmin;

	private NotificationSettingsReturn notificationSettingsReturn;
	private HcgetClubNotificationSettingsReturn hcgetClubNotificationSettingsReturn;
	private BaseReturn baseReturn;
	private Dialog mProgressDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_setting);
		ButterKnife.bind(this);
		setTitle(getString(R.string.notice_setting));

		// The key joins a fixed prefix with the user id, so each account has its own stored
		// feature list; an empty string is the default when nothing is stored.
		getFuncListReturn = JsonUtil.parseJson(SharedPreferencesUtil.getString("instantecgreturn"
				+ User.getInstance().getUid(), ""), GetFuncListNewReturn.class);

		// Views and listeners must exist before the requests below, because their callbacks set
		// check-box state.
		initView();
		if (getFuncListReturn != null && getFuncListReturn.getMaincaseRemind().equals("1")) {
			llPersonalCase.setVisibility(View.VISIBLE);
			getClubNotification();

		} else {
			llPersonalCase.setVisibility(View.GONE);
		}
		// Runs whatever the group-case flag is; its result may arrive before or after the group
		// request, which matters for the combined check in its callback.
		getNotificationSettings();

	}

	/**
	 * Group alert flag from the server, "1" allows and "0" forbids; stays empty until
	 * getClubNotification succeeds, or for good when that request is never made.
	 */
	private String clubNotification = "";

	/**
	 * 查詢該使用者是否允许推送群组讯息(狐人顯示个案那栏位)
	 */
	private void getClubNotification() {
		new UiTask() {

			@Override
			public void onRun() {
				BasePost basePost = new BasePost();
				basePost.putParam("uid", User.getInstance().getUid());
				basePost.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
				hcgetClubNotificationSettingsReturn = HttpUtils.hcgetClubNotificationSettings(basePost);

			}

			@Override
			public void onUiRun() {
				if (hcgetClubNotificationSettingsReturn == null) {
					return;
				}
				if (hcgetClubNotificationSettingsReturn.isSuccessful()) {

					// 0-不允許;1-允許
					clubNotification = hcgetClubNotificationSettingsReturn.getAbnormalMsgNotification();
					// The case box is ticked only when the server allows it and the master box is
					// already on, e.g. "1" with notifications off leaves it unticked.
					if (clubNotification.equals("1") && cbNotification.isChecked()) {
						cbPersonalCase.setChecked(true);
					} else {
						cbPersonalCase.setChecked(false);
					}

				} else {
					String strError = ErrorMessageUtils.getErrorMessage(NoticeSettingActivity.this,
							hcgetClubNotificationSettingsReturn.getCode(),hcgetClubNotificationSettingsReturn.getMessage());
					Utils.showToast(NoticeSettingActivity.this, strError);
				}

			}
		}.execute();
	}

	/**
	 * 个人警示讯息推播设定（更新狐人个案栏位的设定）
	 */
	private void sendNotification() {
		// Does nothing when the feature list is missing or its maincaseRemind is empty or "0", so
		// the group setting is sent only for accounts that have the row.
		if (getFuncListReturn == null || TextUtils.isEmpty(getFuncListReturn.getMaincaseRemind()) || getFuncListReturn.getMaincaseRemind().equals("0")) {
			return;
		}
		new UiTask() {

			@Override
			public void onRun() {
				BasePost basePost = new BasePost();
				basePost.putParam("uid", User.getInstance().getUid());

//				（0-不允許，1-允許）
				basePost.putParam("abnormalMsgNotification", cbPersonalCase.isChecked() ? "1" : "0");
				basePost.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
				baseReturn = HttpUtils.hcClubNotificationSettings(basePost);

			}

			@Override
			public void onUiRun() {
				if (baseReturn == null) {
					return;
				}
				if (baseReturn.isSuccessful()) {

				} else {
					String strError = ErrorMessageUtils.getErrorMessage(NoticeSettingActivity.this,
							baseReturn.getCode(),baseReturn.getMessage());
					Utils.showToast(NoticeSettingActivity.this, strError);
				}

			}
		}.execute();

	}

	private void initView() {

		cbNotification = (CheckBox) findViewById(R.id.cbNotification);
		cbPersonalCase = (CheckBox) findViewById(R.id.cbPersonalCase);
		cbPersonalMsg = (CheckBox) findViewById(R.id.cbPersonalMsg);
		cbNoticeList = (CheckBox) findViewById(R.id.cbNoticeList);

		llPersonalCase = (LinearLayout) findViewById(R.id.llPersonalCase);
		llPersonalMsg = (LinearLayout) findViewById(R.id.llPersonalMsg);
		llPersonalAbnormalData = (LinearLayout) findViewById(R.id.llPersonalAbnormalData);

		ifAdmin = SharedPreferencesUtil.getString("mFuncListReturn.getIfAdmini()" + User.getInstance().getUid(), "0");
		cbNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Turning the master box on also ticks the notice list and personal messages and
				// shows the case row; each setChecked that changes a box fires that box's own
				// listener and its upload.
				if (cbNotification.isChecked()) {
					cbNoticeList.setChecked(true);

					llPersonalCase.setVisibility(View.VISIBLE);
					cbPersonalMsg.setChecked(true);
					// On the first switch-on the case box follows clubNotification from the
					// server; later switch-ons tick it outright. getNotificationSettings clears
					// isFirst when the server reports notifications off, so a later manual
					// switch-on ticks the case box.
					if (isFirst) {
						isFirst = false;

						if (!TextUtils.isEmpty(clubNotification) && clubNotification.equals("1")) {
							cbPersonalCase.setChecked(true);
						} else {
							cbPersonalCase.setChecked(false);
						}

					} else {
						cbPersonalCase.setChecked(true);
					}

					// The abnormal-data row needs both an admin flag of "1" and a maincaseRemind
					// of "1".
					if ("1".equals(ifAdmin) && getFuncListReturn != null && getFuncListReturn.getMaincaseRemind().equals("1")) {
						llPersonalAbnormalData.setVisibility(View.VISIBLE);

					} else {
						llPersonalAbnormalData.setVisibility(View.GONE);
					}

				} else {
					cbPersonalMsg.setChecked(false);
					cbPersonalCase.setChecked(false);
					llPersonalCase.setVisibility(View.GONE);
				}
				// Uploading after the dependent boxes are updated makes the posted flags include
				// their new state.
				UploadNotificationSettings();
			}
		});

		cbNoticeList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Unticking the notice list also turns the master off, which through its listener
				// clears the personal message box and hides the case row.
				if (!cbNoticeList.isChecked()) {
					cbNotification.setChecked(false);
					cbPersonalCase.setChecked(false);
				}
				UploadNotificationSettings();
			}
		});

		cbPersonalCase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Keeps the case box from staying ticked while the master is off; this reset fires
				// the listener again.
				if (!cbNotification.isChecked()) {
					cbPersonalCase.setChecked(false);
				}
				sendNotification();
			}
		});

		cbPersonalMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!cbNotification.isChecked()) {
					cbPersonalMsg.setChecked(false);
				}
				UploadNotificationSettings();
			}
		});
	}

	private String privateNotification = "";
	/**
	 * 獲取消息設置
	 */
	private void getNotificationSettings() {
		// The dialog is dismissed in every branch of the callback below.
		myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
		new UiTask() {

			@Override
			public void onRun() {
				BasePost basePost = new BasePost();
				basePost.putParam("uid", User.getInstance().getUid());
				notificationSettingsReturn = HttpUtils.hcgetNotificationSettings(basePost);
			}

			@Override
			public void onUiRun() {
				// A null result counts as a connection failure: the dialog is closed and an error
				// toast is shown.
				if (notificationSettingsReturn == null) {
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					myHandler.sendEmptyMessage(CONNECTION_ERROR);
					return;
				}
				if (notificationSettingsReturn.isSuccessful()) {
					cbNoticeList.setChecked("1".equals(notificationSettingsReturn.getMessageList()));
					if ("0".equals(notificationSettingsReturn.getMessageNotification())) {
						cbNotification.setChecked(false);
						isFirst = false;
						cbPersonalMsg.setChecked(false);
						cbPersonalCase.setChecked(false);
						llPersonalCase.setVisibility(View.GONE);
					} else {
						cbNotification.setChecked(true);
						// Any value other than "0" turns the master on, which also forces the
						// notice list on whatever messageList said.
						cbNoticeList.setChecked(true);
						privateNotification = notificationSettingsReturn.getCasesPrivateNotification();
						if ("1".equals(privateNotification)) {
							cbPersonalMsg.setChecked(true);
						} else {
							cbPersonalMsg.setChecked(false);
						}
						// When both the group flag and the private flag are "0", the master is
						// switched back off, e.g. club "0" and private "0" leaves notifications
						// off; this only acts if the group response has already filled
						// clubNotification.
						if (!StringUtil.isEmpty(clubNotification) && !StringUtil.isEmpty(privateNotification)) {
							if (clubNotification.equals("0") && privateNotification.equals("0")) {
								cbNotification.setChecked(false);

							}

						}

					}

				} else {
					ErrorMessageUtils.handleError(notificationSettingsReturn);
					String strError = ErrorMessageUtils.getErrorMessage(NoticeSettingActivity.this,
							notificationSettingsReturn.getCode(),notificationSettingsReturn.getMessage());
					Utils.showToast(NoticeSettingActivity.this, strError);
				}
				myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}.execute();
	}

	/**
	 * Posts the three flags as "1" or "0" from the boxes' state when onRun reads them; three
	 * listeners call it, so one tap can send several uploads.
	 */
	private void UploadNotificationSettings() {

		new UiTask() {

			@Override
			public void onRun() {
				BasePost basePost = new BasePost();
				basePost.putParam("uid", User.getInstance().getUid());
				basePost.putParam("messageNotification", cbNotification.isChecked() ? "1" : "0");
				basePost.putParam("messageList", cbNoticeList.isChecked() ? "1" : "0");
				// 修改为个人信息
				basePost.putParam("casesPrivateNotification", cbPersonalMsg.isChecked() ? "1" : "0");
				mReturn = HttpUtils.hcNotificationSettings(basePost);
			}

			@Override
			public void onUiRun() {
				if (mReturn == null) {
					// Closing the dialog does nothing when none is showing, as after a plain user
					// change.
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					myHandler.sendEmptyMessage(CONNECTION_ERROR);
					return;
				}
				if (mReturn.isSuccessful()) {
				} else {
					ErrorMessageUtils.handleError(mReturn);
					String strError = ErrorMessageUtils.getErrorMessage(NoticeSettingActivity.this, mReturn.getCode(), mReturn.getMessage());
					Utils.showToast(NoticeSettingActivity.this, strError);
				}
				myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}.execute();
	}

	/**
	 * Dispatches on msg.what; sendEmptyMessage leaves obj null, so the progress dialog gets null
	 * text and a toast message needs obj set.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_PROGRESS_DIALOG:
					// Skips showing a dialog on an activity that is closing.
					if (isFinishing()) {
						return;
					}
					try {
						// Any existing dialog is dismissed and dropped first, so repeated show
						// messages do not stack dialogs.
						if (mProgressDialog != null) {
							if (mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
							mProgressDialog = null;
						}
						mProgressDialog = Utils.getProgressDialog(NoticeSettingActivity.this, (String) msg.obj);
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
						Utils.showToast(NoticeSettingActivity.this, msg.obj.toString());
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				case CONNECTION_ERROR:
					Utils.showToast(NoticeSettingActivity.this, getString(R.string.connection_error));
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Called through the view binding for taps on the family-data row; opens the per-family-member
	 * settings list.
	 */
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.llDiyFamilyData:  //家庭成員個性化數據
				Intent intent = new Intent(this, DiyFamilySettingListActivity.class);
				startActivity(intent);
				break;
		}
	}
}
