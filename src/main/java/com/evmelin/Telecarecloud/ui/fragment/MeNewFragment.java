/*
 * Backs the profile tab: it shows the user's avatar and nickname, sends taps to the profile,
 * record, plan and settings screens, and runs logout and app update checks. Logout and the version
 * check run on their own threads and report back only through mHandler messages. Those messages
 * show or hide the progress dialog, show toasts, open the update dialog or finish logout on the
 * handler's thread. Choosing to update enqueues a DownloadManager request whose id is kept in the
 * static downloadId, and receiverDownloadEnd matches finished downloads against that id to open
 * the package installer. Each resume reloads the avatar and asks the server for unread care items
 * to toggle the ivDot marker.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.evmelin.Telecarecloud.AppFromUtils;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SplashGuideActivity;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.dbService.FCMNotifactionService;
import com.evmelin.Telecarecloud.db.model.UserInfoData;
import com.evmelin.Telecarecloud.http.ProxyFactory;
import com.evmelin.Telecarecloud.model.UpLoadPDCATargetModel;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.GetVersionUpdatePost;
import com.evmelin.Telecarecloud.okhttp.model.GetVersionUpdateReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcConcernisnotreadReturn;
import com.evmelin.Telecarecloud.okhttp.model.LogoutPost;
import com.evmelin.Telecarecloud.steps.StepUtils;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.diary.model.CacheDiaryData;
import com.evmelin.Telecarecloud.ui.activity.diary.model.NewDiaryData;
import com.evmelin.Telecarecloud.ui.activity.dietplan.MyHealthPlanActivity;
import com.evmelin.Telecarecloud.ui.activity.healthproduct.HealthConsultationActivity;
import com.evmelin.Telecarecloud.ui.activity.healthrecord.HealthRecordOrReportActivity;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.MedicalRecordActivity;
import com.evmelin.Telecarecloud.ui.activity.personal.PersonalInfoActivity;
import com.evmelin.Telecarecloud.ui.activity.setting.SettingActivity;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesSettings;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class MeNewFragment extends BaseFragment implements View.OnClickListener {

	private CircleImageView mIconImageView;
	private TextView tvNickname, tvSetting, tvHealthRecord, tvplanGoal, tvLogout, tvUpdateVision;
	private LinearLayout llMedicalRecord;
	private Dialog mProgressDialog;
	/**
	 * Written by LogoutThread from User.getIfStep before User is cleared, and read in the
	 * LOGOUT_SUCCESS case; volatile so that read sees the background write. A value of "1" makes
	 * logout stop the step service.
	 */
	private volatile String mIfStep;
	private static final int SHOW_PROGRESS_DIALOG = 1;
	private static final int DISMISS_PROGRESS_DIALOG = 2;
	private static final int SHOW_TOAST_MESSAGE = 3;
	private static final int LOGOUT_SUCCESS = 4;
	private static final int HAD_NEWWEST_VERSION = 5;

	private static final int IS_NEWWEST_VERSION = 6;

	/**
	 * Replaced with the trimmed server download URL by VersionUpdateThread before
	 * HAD_NEWWEST_VERSION is posted, so the update dialog and onActivityResult download whatever
	 * the last successful check returned.
	 */
	private String appDownloadUrl = "http://bs.baidu.com/appstore/apk_00965E46E384CFDA31A4C7B6D7746A81.apk";
	/**
	 * Update notes from the last successful version check, shown as the message of the update
	 * dialog.
	 */
	private String newVersionPoint;
	private String mapUriStr = "http://maps.google.cn/maps/api/geocode/json?latlng={0},{1}&sensor=true&language=zh-CN";
	private String weatherUrlStr = "https://opendata.cwb.gov.tw/api/v1/rest/datastore/F-D0047-091?Authorization=YOUR_CWB_API_KEY&sort=time&locationName=";
	private HttpResponse httpResponse = null;
	private HttpEntity httpEntity = null;

	private Resources resources;
	private String result;
	private String sureCity;
	private List<String> list;
	private Activity mainActivityNew;
	private ImageView ivDot;
	private HcConcernisnotreadReturn hcConcernisnotreadReturn;

	/**
	 * Bound to the looper of the thread that built the fragment; background threads only post
	 * what-codes here, and they are handled one at a time in send order, which LogoutThread relies
	 * on when it posts LOGOUT_SUCCESS before DISMISS_PROGRESS_DIALOG.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case SHOW_PROGRESS_DIALOG:
					// Any dialog still on screen is dismissed and dropped first so only one
					// progress dialog exists; msg.obj is the label, and it is null when the
					// message came from sendEmptyMessage, as in VersionUpdateThread.
					try {
						if (mProgressDialog != null) {
							if (mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
							mProgressDialog = null;
						}
						mProgressDialog = Utils.getProgressDialog(getActivity(),
								(String)msg.obj);
						mProgressDialog.show();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}

					break;
				case DISMISS_PROGRESS_DIALOG:
					// Only hides the dialog; the reference is kept so the next
					// SHOW_PROGRESS_DIALOG can drop it.
					try {
						if (mProgressDialog != null) {
							if (mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
						}
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				case SHOW_TOAST_MESSAGE:
					try {
						Utils.showToast(getActivity(), msg.obj.toString());
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}

					break;
				// Finishes logout after LogoutThread has cleared the server session, local tables
				// and cookies; it runs whether or not the server call succeeded.
				case LOGOUT_SUCCESS:
					FCMNotifactionService.deleteAllNotification(getActivity());

					// deleteInstanceId blocks on network I/O, so it runs on its own thread rather
					// than inside the handler.
					new Thread() {
						@Override
						public void run() {
							try {
								FirebaseInstanceId.getInstance().deleteInstanceId();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}.start();
					//登出关闭计步器服务
					try {

						// mIfStep was captured before User was cleared, which is why the step
						// setting is still known at this point.
						if (mIfStep != null && mIfStep.equals("1")) {
							StepUtils.stopStepService(getActivity().getApplicationContext());
						}
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}

					try {
						// Clears the user again, opens SplashGuideActivity and finishes the host
						// activity so back does not return to it.
						User.getInstance().clear();
						Intent dintent = new Intent();
						dintent.setClass(getActivity(), SplashGuideActivity.class);
						startActivity(dintent);
						getActivity().finish();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}

					break;
				case HAD_NEWWEST_VERSION:
					try {
						// Yes logs the event and downloads appDownloadUrl as set by the check that
						// posted this message; No only writes a log line.
						DialogUtils.showComplexChoiceDialog(getActivity(),
								getString(R.string.version_check), newVersionPoint,
								getString(R.string.dialog_yes),
								getString(R.string.dialog_no), new MyDialogClickInterface() {

									@Override
									public void onClick() {
										/************** KPI **************/
										GA.getInstance().onEvent("更新版本");
										download(appDownloadUrl);
									}
								}, new MyDialogClickInterface() {

									@Override
									public void onClick() {
										Log.d("MyDialogClickInterface");
									}
								});
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				case IS_NEWWEST_VERSION:
					try {
						Utils.showToast(
								getActivity(),
								getString(R.string.dialog_message_app_no_update_message));
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;

				default:
					break;
			}
		}
	};

	private SharedPreferencesSettings preferencesSettings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("Tistary","MeFragment-onCreateView");
		/************** KPI **************/
		GA.getInstance().onScreenView("我");

		View rootView = inflater.inflate(R.layout.fragment_me, container, false);


		setTitle(rootView, R.string.me);
		setLeftImageGone(rootView);

		// preferencesSettings must exist before download can run, and initView must run before
		// setAvatar, which writes to tvNickname and mIconImageView.
		preferencesSettings = new SharedPreferencesSettings(getActivity());

		initView(rootView);
		Log.i("Tistary","MeFragment-开始设置头像");
		setAvatar();
		Log.i("Tistary","MeFragment-结束头像");

		return rootView;
	}

	/**
	 * Binds the views that onClick switches on and registers this fragment as their click
	 * listener.
	 */
	private void initView(View view) {

		tvSetting = (TextView) view.findViewById(R.id.tvSetting);
		tvHealthRecord = (TextView) view.findViewById(R.id.tvHealthRecord);
		tvplanGoal = (TextView) view.findViewById(R.id.tvplanGoal);
		tvNickname = (TextView) view.findViewById(R.id.tvNickname);
		tvLogout = (TextView) view.findViewById(R.id.tvLogout);
		mIconImageView = (CircleImageView) view.findViewById(R.id.icon_imageview);

		llMedicalRecord = (LinearLayout) view.findViewById(R.id.llMedicalRecord);
		tvUpdateVision = (TextView) view.findViewById(R.id.tvUpdateVision);
		ivDot = (ImageView) view.findViewById(R.id.ivDot);


		tvSetting.setOnClickListener(this);
		tvHealthRecord.setOnClickListener(this);
		tvplanGoal.setOnClickListener(this);
		tvNickname.setOnClickListener(this);
		mIconImageView.setOnClickListener(this);
		tvLogout.setOnClickListener(this);
		llMedicalRecord.setOnClickListener(this);
		tvUpdateVision.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Most cases open a screen; logout and version update instead start background threads
		// that report back through mHandler.
		switch (v.getId()) {
			//我的头像
			case R.id.icon_imageview:
				startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
				break;

			//我的病历
			case R.id.llMedicalRecord:
			case R.id.tvMedicalRecord:
				startActivity(new Intent(getActivity(), MedicalRecordActivity.class));
				break;

			case R.id.tvHealthInfo://健康资讯
				Intent journalInfoIntent = new Intent(getActivity(), HealthConsultationActivity.class);
				getActivity().startActivity(journalInfoIntent);
				break;

			//我的健康记录
			case R.id.tvHealthRecord:
				Intent recordIntent = new Intent(getActivity(), HealthRecordOrReportActivity.class);
				Bundle recordBundle = new Bundle();
				recordBundle.putString("titleName", getString(R.string.health_record));
				recordIntent.putExtras(recordBundle);
				startActivity(recordIntent);
				break;

				//登出
			case R.id.tvLogout:
				// The step-upload broadcast goes out as soon as logout is tapped, before the
				// confirmation, so it is sent even if the user cancels; confirming starts
				// LogoutThread.
				getContext().sendBroadcast(new Intent("upload_sport_steps"));
				DialogUtils.showComplexChoiceDialog(getActivity(), null,
						getString(R.string.dialog_message_logout),
						getString(R.string.dialog_ok),
						getString(R.string.dialog_cancle),
						new MyDialogClickInterface() {
							@Override
							public void onClick() {
								new LogoutThread().start();
							}
						}, null
				);
				break;

			//设置
			case R.id.tvSetting:
				startActivity(new Intent(getActivity(), SettingActivity.class));
				break;
			case R.id.tvUpdateVision:
				// Fast repeated taps are ignored so only one VersionUpdateThread and one progress
				// dialog start.
				if (ClickUtils.isFastDoubleClick()) {
					return;
				}
				GA.getInstance().onEvent("点击版本更新");
				try {
					new VersionUpdateThread().start();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;

			//我的计划
			case R.id.tvplanGoal:
				Intent planIntent = new Intent(getActivity(), MyHealthPlanActivity.class);
				getActivity().startActivity(planIntent);
				break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("Tistary","MeFragment-onResume");
		// Reloads avatar and nickname so changes to User made elsewhere show on return, and
		// refreshes the unread marker.
		setAvatar();
		getConcernisnotread();
	}


	/**
	 * Treats null, empty and the literal text "null" as no avatar and shows the default drawable.
	 * A path that Utils.isAbsoluteUrlPath rejects gets HttpConfig.BASE_URL in front, so
	 * "/img/a.png" becomes BASE_URL + "/img/a.png".
	 */
	private void setAvatar() {
		try {
			String Avatar = User.getInstance().getAvatar();
			User.getInstance().getNickname();
			tvNickname.setText("" + User.getInstance().getNickname());

			if (Avatar != null && !"".equals(Avatar) && !"null".equals(Avatar)) {
				if (!Utils.isAbsoluteUrlPath(Avatar)) {
					Avatar = HttpConfig.BASE_URL + Avatar;
				}
				ImageLoader.getInstance().displayImage(Avatar, mIconImageView, ImageLoadOptions.getOptionsAvatar(),
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
							                            FailReason failReason) {
								// On failure the disk-cache file for the URI is deleted so the
								// next setAvatar call fetches again instead of reusing a broken
								// cached copy.
								try {
									if (imageUri != null && !imageUri.equals("")) {
										File file = ImageLoader.getInstance()
												.getDiskCache().get(imageUri);
										if (file != null) {
											file.delete();
										}
									}
								} catch (Exception e) {
									Log.e("exception", Log.getStackTraceString(e));
								}

							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
							                              Bitmap loadedImage) {

							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
			} else mIconImageView.setImageResource(R.drawable.personal_icon_big);
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

	}

	/**
	 * Runs the whole logout off the main thread: server logout when online, a local table and
	 * cookie wipe in every case, then LOGOUT_SUCCESS. Exceptions are caught and logged, so
	 * LOGOUT_SUCCESS is posted even when a step throws.
	 */
	private class LogoutThread extends Thread {
		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			msg.what = SHOW_PROGRESS_DIALOG;
			msg.obj = "";
			mHandler.sendMessage(msg);
			// Read before User is cleared below, since the handler needs it afterwards.
			mIfStep = User.getInstance().getIfStep();
			try {

				// Offline, logout skips the server and push calls and only clears local data.
				if (!Utils.getNetWorkStatus(getActivity())) {
					//没有网络的情况下也可以登出
					try {
						clearData();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
				} else {
					try {
						LogoutPost request = new LogoutPost();
						request.setUId(User.getInstance().getUid());

						// Both outcomes unregister the push id and clear local data. A "true"
						// status also logs the event and sets the per-user sample flag keyed as
						// uid + "isSampleMode", for example "42isSampleMode" for uid 42.
						if ("true".equals(HttpUtils.getLogout(request).getStatus())) {
							/************** KPI **************/
							GA.getInstance().onEvent("登出");

							//退出的时候，sample颜色使用暂存值为true
							SharedPreferencesUtil.saveBoolean(User.getInstance().getUid() + "isSampleMode", true);

							if (!StringUtil.isEmpty(User.getInstance().getUid()) && !StringUtil.isEmpty(User.getInstance().getjPushRegId())) {
								hcSolutionpush(User.getInstance().getUid(), User.getInstance().getjPushRegId());
							}
							clearData();
						} else {
							if (!StringUtil.isEmpty(User.getInstance().getUid()) && !StringUtil.isEmpty(User.getInstance().getjPushRegId())) {
								hcSolutionpush(User.getInstance().getUid(), User.getInstance().getjPushRegId());
							}
							clearData();
						}

						// The stored token is cleared only on this online path, and only when
						// nothing above threw.
						SharedPreferencesUtil.saveString("sh_token", "");
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
						// A failed request shows the generic error for code "-1" but still falls
						// through to the local wipe and logout.
						String message = ErrorMessageUtils.getErrorMessage(getActivity(), "-1", "");
						Message msg1 = new Message();
						msg1.what = SHOW_TOAST_MESSAGE;
						msg1.obj = message;
						mHandler.sendMessage(msg1);
					}
				}

				//删除数据
				try {
					//永久删除DB中的User数据表
					DaoHelper.getInstance().deleteAll(User.class);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				//永久删除DB中个人资料数据表
				try {
					// Separate try blocks let the wipe continue past a table that fails to delete.
					DaoHelper.getInstance().deleteAll(UserInfoData.class);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}

				try {
					DaoHelper.getInstance().deleteAll(CacheDiaryData.class);
					DaoHelper.getInstance().deleteAll(NewDiaryData.class);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}

				// Cookies, the Facebook login session and the in-memory User are cleared last,
				// after the server calls above have used the uid.
				ProxyFactory.getDefaultProxy().clearCookies();
				LoginManager.getInstance().logOut();

				User.getInstance().clear();
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}

			// Posted in this order so the handler navigates away first and then hides the progress
			// dialog.
			mHandler.sendEmptyMessage(LOGOUT_SUCCESS);
			mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
		}
	}


	/**
	 * Resets the shared UpLoadPDCATargetModel instance; it is reached on the offline path and on
	 * both server outcomes.
	 */
	private void clearData() {
		UpLoadPDCATargetModel.getInstance().clear();
	}

	/**
	 * Asks the server for the latest version of type "1". It posts HAD_NEWWEST_VERSION when that
	 * version is numerically newer than the installed one, IS_NEWWEST_VERSION otherwise, or a
	 * toast on error; every path ends by posting DISMISS_PROGRESS_DIALOG.
	 */
	private class VersionUpdateThread extends Thread {
		@Override
		public void run() {
			super.run();

			mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
			try {
				if (!Utils.getNetWorkStatus(getActivity())) {
					Utils.showToast(getActivity(),
							R.string.connection_error);
					mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					return;
				}
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}

			try {
				GetVersionUpdatePost request = new GetVersionUpdatePost();
				request.setUid(User.getInstance().getUid());
				request.setType("1");

				GetVersionUpdateReturn result = HttpUtils
						.hcGetVersionUpdate(request);

				ErrorMessageUtils.handleError(result);

				if (result != null && result.isSuccessful()) {
					String apkVersion = "";
					apkVersion = Utils.getAPKVersionName(getActivity());

					String version = result.getVersion();
					newVersionPoint = result.getUpdatepoint();
					// The URL is trimmed so stray whitespace does not reach the download request;
					// a null URL throws here and ends in the "-1" toast.
					appDownloadUrl = result.getDownurl().trim();
					LogUtils.logDebug("******app download url=" + appDownloadUrl);

					// The server version must be digits in dot-separated parts with an optional
					// sign, so "2.10.3" qualifies and "2.10-beta" does not; a version that does
					// not match is reported as already newest instead of offering an update.
					if (Pattern.matches("^[-+]?[0-9]+(\\.[0-9]+)*$", version) && compareVersion(version, apkVersion) > 0) {
						mHandler.sendEmptyMessage(HAD_NEWWEST_VERSION);
					} else {
						mHandler.sendEmptyMessage(IS_NEWWEST_VERSION);
					}
				} else if (result != null) {
					String message = ErrorMessageUtils.getErrorMessage(getActivity(), result.getCode());
					Message msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = message;
					mHandler.sendMessage(msg);
				} else {
					String message = getResources().getString(R.string.error_code_message_unknown);
					Message msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = message;
					mHandler.sendMessage(msg);
				}

			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
				String message = ErrorMessageUtils.getErrorMessage(getActivity(), "-1");
				Message msg = new Message();
				msg.what = SHOW_TOAST_MESSAGE;
				msg.obj = message;
				mHandler.sendMessage(msg);
			}
			mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
		}
	}

	/**
	 * Compares dot-separated parts as numbers from left to right and returns -1, 0 or 1. A leading
	 * sign and everything from the first non-digit on are dropped, and missing or empty parts
	 * count as 0. So "1.10" against "1.9" gives 1 because 10 > 9, "2.0" against "2" gives 0, and
	 * "3.1" against "3.1-rc" gives 0 since "1-rc" reduces to 1.
	 */
	private static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i].replaceAll("^[-+]", "").replaceAll("[^0-9].*$", "") : "";
			String q = i < y.length ? y[i].replaceAll("^[-+]", "").replaceAll("[^0-9].*$", "") : "";
			long pv = p.isEmpty() ? 0 : Long.parseLong(p);
			long qv = q.isEmpty() ? 0 : Long.parseLong(q);
			if (pv != qv) {
				return pv < qv ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * Id of the last enqueued download; static so receiverDownloadEnd can match completion
	 * broadcasts against it, and 0 until the first download.
	 */
	public static long downloadId = 0L;

	/**
	 * Enqueues url with DownloadManager into the public "MyApp" folder and saves the id and the
	 * expected file path in preferences for later lookup.
	 */
	private void download(String url) {
		try {
			DownloadManager dManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
			// Spaces become %20 before parsing, since Uri.parse does not encode them.
			DownloadManager.Request request = new DownloadManager.Request(
					Uri.parse(url.replaceAll(" ", "%20")));

			// The timestamp prefix keeps repeated downloads of the same file from colliding: at
			// 123 ms, ".../app.apk" is saved as "123_app.apk", while the notification title stays
			// "app.apk".
			String name = System.currentTimeMillis() + "_" + url.substring(url.lastIndexOf("/") + 1);

			request.setTitle(url.substring(url.lastIndexOf("/") + 1));
			request.setDestinationInExternalPublicDir("MyApp", name);
			LogUtils.logDebug("****name=" + name);

			// The MIME type is picked from the lower-cased extension; anything not listed,
			// including a URL with no extension, is marked as an APK.
			if (url.toLowerCase().endsWith(".apk")) {
				request.setMimeType("application/vnd.android.package-archive");
			} else if (url.toLowerCase().endsWith(".png") || url.toLowerCase().endsWith(".jpg")
					|| url.toLowerCase().endsWith(".jpeg") || url.toLowerCase().endsWith(".bmp")) {
				request.setMimeType("image/*");
			} else if (url.toLowerCase().endsWith(".3gp") || url.toLowerCase().endsWith(".mp4")
					|| url.toLowerCase().endsWith(".avi") || url.toLowerCase().endsWith(".asf")) {
				request.setMimeType("video/*");
			} else if (url.toLowerCase().endsWith(".aif") || url.toLowerCase().endsWith(".mp3")
					|| url.toLowerCase().endsWith(".wmv") || url.toLowerCase().endsWith(".wma")) {
				request.setMimeType("audio/*");
			} else {
				request.setMimeType("application/vnd.android.package-archive");
			}

			// API 11 and later get a notification that stays after completion; older releases only
			// list the file in the downloads UI.
			if (Build.VERSION.SDK_INT >= 11) {
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			} else {
				request.setVisibleInDownloadsUi(true);
			}

			downloadId = dManager.enqueue(request);

			preferencesSettings.setPreferenceValue(
					SharedPreferencesSettings.PREFERENCE_KEY_APK_DOWNLOAD_ID,
					downloadId);
			// The saved path is rebuilt from the external storage root plus "MyApp" and name,
			// matching the destination set above.
			preferencesSettings.setPreferenceValue(
					SharedPreferencesSettings.PREFERENCE_KEY_APK_PATH,
					new StringBuilder(Environment
							.getExternalStorageDirectory().getAbsolutePath())
							.append(File.separator).append("MyApp")
							.append(File.separator).append(name).toString());
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}

	/**
	 * A missing id extra reads as -1. Only a broadcast whose id equals downloadId is handled: its
	 * local file name is looked up and opened with the package-archive type so the installer
	 * starts.
	 */
	BroadcastReceiver receiverDownloadEnd = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				long downloadId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (MeNewFragment.downloadId == downloadId) {
					String serviceString = Context.DOWNLOAD_SERVICE;
					DownloadManager dManager = (DownloadManager) getActivity()
							.getSystemService(serviceString);
					Intent install = new Intent(Intent.ACTION_VIEW);

					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(downloadId);
					Cursor cur = dManager.query(query);
					// The finally closes the cursor whether or not a row was found.
					try {
					if (cur.moveToFirst()) {
						int columnIndex = cur
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
						int columnIndex2 = cur
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
						String path =

								cur.getString(columnIndex); // 下载到本地的文件路径

						LogUtils.logDebug("****download end=" + path + " : "
								+ cur.getString(columnIndex2));
						install.setDataAndType(
								Uri.fromFile(new File(path)),
								"application/vnd.android.package-archive");

						startActivity(install);
					}
					} finally {
						cur.close();
					}
				}
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results go on; request code 10086 retries the download once
		// Utils.isHaveInstallPermission returns true.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		try {
			switch (requestCode) {
				case 10086:
					if (Utils.isHaveInstallPermission(getActivity())) {
						download(appDownloadUrl);
					}
					break;
			}
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}

	/**
	 * Supplies the activity that getConcernisnotread passes to the network check before updating
	 * the marker.
	 */
	public void setActivity(Activity mainActivityNew) {
		this.mainActivityNew = mainActivityNew;
	}


	/**
	 * @Description 获取关心
	 */
	private void getConcernisnotread() {
		// onRun fetches the unread flags for the current uid into hcConcernisnotreadReturn, which
		// onUiRun then reads; if the request throws, the field keeps the previous reply.
		new UiTask() {
			@Override
			public void onRun() {
				BasePost basePost = new BasePost();
				basePost.putParam("uid", User.getInstance().getUid());
				try {
					hcConcernisnotreadReturn = HttpUtils.hcConcernisnotread(basePost);
					ErrorMessageUtils.handleError(hcConcernisnotreadReturn);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}

			@Override
			public void onUiRun() {
				// The marker is left unchanged when offline, when no reply exists, or when the
				// status is not "true"; otherwise it shows if any of the three not-read flags is
				// "1" and hides if none is.
				if (!NetworkUtil.isNetworkAvailable(mainActivityNew))
					return;
				if (hcConcernisnotreadReturn == null) return;

				if ("true".equals(hcConcernisnotreadReturn.getStatus())) {
					if ("1".equals(hcConcernisnotreadReturn.getExaminationNotRead())
							|| "1".equals(hcConcernisnotreadReturn.getWhetherNotRead())
							|| "1".equals(hcConcernisnotreadReturn.getOtherNotRead())) {//未读
						ivDot.setVisibility(View.VISIBLE);
					} else {//已读
						ivDot.setVisibility(View.GONE);
					}
				}
			}
		}.execute();
	}


	/**
	 * Sends the uid and push registration id on a SingleTask during logout, with from fixed at "0"
	 * and app origin and push type taken from AppFromUtils. Failures are only logged, so logout
	 * continues regardless.
	 */
	private void hcSolutionpush(final String uid, final String registerid) {
		new SingleTask() {
			@Override
			public void onRun() {
				try {
					BasePost request = new BasePost();
					request.putParam("uid", uid);
					request.putParam("registerid", registerid);
					request.putParam("from", "0");
					request.putParam("appFrom", AppFromUtils.hcSolutionpush);
					request.putParam("pushType", AppFromUtils.hcPushType);
					HttpUtils.hcSolutionpush(request);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}
		}.execute();
	}
}
