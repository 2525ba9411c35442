/*
 * Collects a problem report (description, an occurrence time within the last week, up to
 * MAX_PIC_SIZE photos, contact name and phone) and submits it through a chain of SingleTask steps.
 * Save runs checkData, shows a progress dialog, then addDiary either uploads the photos first or
 * goes straight on. Picture URLs returned by the upload go to uploadLog when agreeUploadLog is
 * set; it gathers dated log files, zips and uploads them, and both URL strings end in
 * uploadReportProblem. Task bodies report back only by posting messages to mHandler, which shows
 * toasts, closes the dialog and finishes the activity on success. picList carries a trailing empty
 * string as the grid's add-photo slot while there is room for more pictures.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.ReportProblemPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadLogReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadPictureReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.diary.DiaryPhotoSelectActivity;
import com.evmelin.Telecarecloud.ui.activity.setting.adapter.ReportProblemPhotoAdapter;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.timewindow.LogTimePopWindow;
import com.evmelin.Telecarecloud.utils.BitmapUtils;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.PhotoUtils;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.ZipUtil;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.evmelin.Telecarecloud.utils.interfaces.UploadLogInterface;
import com.evmelin.Telecarecloud.utils.interfaces.UploadPicInterface;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class ReportProblemActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set in onCreate to DCIM/Camera under the app-specific external directory on Android Q and
	 * later, or under shared external storage before that. doTakePhoto and the camera result both
	 * build files here, so they depend on onCreate having run first.
	 */
	private static File PHOTO_DIR;

	private Activity mContext = this;
	private ImageView ivBack;
	private GridView gvPhoto;
	private ReportProblemPhotoAdapter photoAdapter;
	private TextView tvSave;
	private TextView tvTitle;
	LogTimePopWindow dayPopWindow;
	private TextView tvNoteTitle;
	private HWEditText etNote;
	private TextView tvWordNumber;
	private TextView tvOccurrenceTimeLabel;
	private TextView tvOccurrenceTime;
	private TextView tvPhotoTitle;
	private TextView tvPhotoTitleLimit;
	private TextView tvContactLabel;
	private EditText etContact;
	private TextView tvContactPhoneLabel;
	private EditText etContactPhone;
	/**
	 * Upper bound on the combined size of picList and picMyList, counting picList's trailing
	 * placeholder. Public, static and mutable, so a change affects every instance.
	 */
	public static int MAX_PIC_SIZE = 4;
	private String mUid;

	/**
	 * Codes 3020 and 3023 are activity request codes. A REQUEST_CHANGE_ICON result carries a
	 * "changeicon" extra, where 1 opens the gallery picker and 2 opens the camera.
	 */
	public static final int REQUEST_CHANGE_ICON = 3020;
	private static final int CAMERA_WITH_DATA = 3023;
	/**
	 * Message codes for mHandler. Some values repeat across this list and the request codes (12
	 * and 13). Handler codes and request codes are read in separate switches, so the two groups
	 * never meet.
	 */
	private static final int DISMISS_PROGRESS_DIALOG = 1;
	private static final int SHOW_PROGRESS_DIALOG = 0;
	private static final int SHOW_TOAST_MESSAGE = 3;
	private static final int PUBLISH_SUCCESS = 4;
	private static final int DELETE_SUCCESS = 7;
	private static final int GET_DIARY_SUCCESS = 8;
	private static final int ADD_DB_DIARY_SUCCESS = 9;
	private static final int UPLOAD_DIARY_FAIL = 10;
	private static final int SELECT_PICTURE = 11;
	private static final int GET_DIARY_DETAIL_FAIL = 12;
	private static final int EDIT_PICTURE = 12;
    private static final int SELECT_SPORTYPE = 13;
	private static final int UPDATE_DB_DIARY_FAIL = 13;

	/**
	 * Local paths of the chosen photos, normally ending with "" as the add slot. picMyList is a
	 * second list handed to the adapter beside it; it is only replaced by an EDIT_PICTURE result.
	 */
	private List<String> picList = new ArrayList<String>();
	private List<String> picMyList = new ArrayList<String>();
	private Dialog mProgressDialog;

	/**
	 * Target file for the camera app. It is saved in onSaveInstanceState and rebuilt in onCreate,
	 * so the CAMERA_WITH_DATA result still finds it if the activity was recreated while the camera
	 * was open.
	 */
	private File mCurrentPhotoFile;
	private File mTempFile;
	private TextView tvUploadLog;
	
	
	/**
	 * Used both to format the time shown in tvOccurrenceTime and, later, to parse that text back
	 * into milliseconds. The two must stay in step, or uploadLog and uploadReportProblem fail to
	 * parse.
	 */
	private String dateFormat = "yyyy/MM/dd HH:mm";
	 private Locale locale = Locale.CHINA;

	 /**
	  * Defaults to true. It decides whether log files are zipped and uploaded between the picture
	  * upload and the final report.
	  */
	 private boolean agreeUploadLog = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target path written by onSaveInstanceState.
		if (savedInstanceState != null && savedInstanceState.getString("currentPhotoFile") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("currentPhotoFile"));
		}
		if(Utils.isChineseLanguage()){
			setContentView(R.layout.activity_report_problem_zh);
		}
		else
			setContentView(R.layout.activity_report_problem);
		 if(Utils.isChineseLanguage()) {
				dateFormat = "yyyy/MM/dd HH:mm";
				locale = Locale.CHINA;
			}
		initView();
		initEvent();
		try {
			// Any failure while reading the current user is only printed. The screen still opens
			// with empty contact fields.
			mUid = User.getInstance().getUid();
			getIntent();

			String contactName = User.getInstance().getRealname();
			if(StringUtil.isEmpty(contactName))
				contactName = "";

			etContact.setText(contactName);


			String contactPhone ="";
			// The phone is prefilled only when getIsrealphone returns "1" (case-insensitive);
			// otherwise the field starts empty.
			if("1".equalsIgnoreCase(User.getInstance().getIsrealphone())) {
				contactPhone = User.getInstance().getPhone();
			}
			if(StringUtil.isEmpty(contactPhone))
				contactPhone = "";

			etContactPhone.setText(contactPhone);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Same directory rule as the log paths: app-specific external files on Q and later, shared
		// external storage before.
		String photoDir = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			photoDir = getExternalFilesDir(null).getAbsolutePath()
					+ File.separator + "DCIM" + File.separator
					+ "Camera";
		} else {
			photoDir = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "DCIM" + File.separator
					+ "Camera";
		}
		PHOTO_DIR = new File(photoDir);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.report_problem_title));

		ivBack = (ImageView) findViewById(R.id.ib_back);

		tvNoteTitle = (TextView) findViewById(R.id.tvNoteTitle);
		etNote = (HWEditText) findViewById(R.id.etNote);
		tvWordNumber = (TextView) findViewById(R.id.tvWordNumber);

		tvOccurrenceTimeLabel = (TextView) findViewById(R.id.tvOccurrenceTimeLabel);
		tvOccurrenceTime = (TextView) findViewById(R.id.tvOccurrenceTime);


		tvPhotoTitle = (TextView) findViewById(R.id.tvPhotoTitle);
		tvPhotoTitleLimit = (TextView) findViewById(R.id.tvPhotoTitleLimit);
		gvPhoto = (GridView) findViewById(R.id.gvPhoto);

		tvContactLabel = (TextView) findViewById(R.id.tvContactLabel);
		etContact = (EditText) findViewById(R.id.etContact);

		tvContactPhoneLabel = (TextView) findViewById(R.id.tvContactPhoneLabel);
		etContactPhone = (EditText) findViewById(R.id.etContactPhone);


		// The placeholder is added before the adapter first receives the list, so an empty form
		// shows just the add cell.
		picList.add("");
		photoAdapter = new ReportProblemPhotoAdapter(mContext);
		photoAdapter.setDeleteInterface(deleteInterface);
		gvPhoto.setAdapter(photoAdapter);
		photoAdapter.updateData(picList,picMyList);

		tvUploadLog = (TextView) findViewById(R.id.tvUploadLog);
		tvSave = (TextView) findViewById(R.id.tvSave);
		// Non-Chinese layouts use 18 dip for labels and fields and 14 dip for the counter and log
		// toggle; Chinese layouts use 22 and 18.
		if (!Utils.isChineseLanguage()) {
			tvOccurrenceTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			tvContactLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			tvContactPhoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					18.0f);
			tvPhotoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			tvPhotoTitleLimit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					18.0f);
			tvWordNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
			tvNoteTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			tvOccurrenceTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			etContact.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			etContactPhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			etNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			tvUploadLog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);

		} else {
			//lable
			tvOccurrenceTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
			tvContactLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
			tvContactPhoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					22.0f);
			tvPhotoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
			tvPhotoTitleLimit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					22.0f);
			tvWordNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			tvNoteTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
			//content
			tvOccurrenceTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
			etContact.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
			etContactPhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
			etNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
			tvUploadLog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);

		}

	}

	/**
	 * 初始化点击事件监听
	 */
	private void initEvent() {
		ivBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		tvOccurrenceTime.setOnClickListener(this);
		etContact.setOnClickListener(this);
		etContactPhone.setOnClickListener(this);
		tvUploadLog.setOnClickListener(this);

		// While a finger is down, the parent is told not to intercept touches, so the multi-line
		// note scrolls inside a scrolling parent. Interception is allowed again on ACTION_UP.
		// Returning false lets the EditText still handle the event itself.
		etNote.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});
		etNote.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Only displays the count against 100; for example, 37 characters shows "37/100".
				// No length limit is enforced here.
				String content = etNote.getText().toString();
				tvWordNumber.setText(content.length()+"/100");
			}
		});

	}

	/**
	 * Opens the time picker, limited to a window from six days ago up to now. The window is dimmed
	 * while the picker is showing.
	 */
	private void showDaySelect() {
		SoftKeyboardUtil.hide(mContext);
		dayPopWindow = new LogTimePopWindow(this);
		dayPopWindow.RigisterTimeCallBack(timeCallBackInterface);
		// Starts from the time already chosen, or from now when the field is empty.
		String currentTime = StringUtil.isEmpty(tvOccurrenceTime.getText().toString()) ?
				DateFormatUtil.customDateTime(dateFormat, locale, System.currentTimeMillis())
				: tvOccurrenceTime.getText().toString();
		String maxTime = DateFormatUtil.customDateTime(dateFormat, locale, System.currentTimeMillis());
		// 6 * 24 * 60 * 60 * 1000 is 518,400,000 ms, which still fits in an int. The window is
		// therefore today plus the six days before it.
		String minTime = DateFormatUtil.customDateTime(dateFormat, locale, System.currentTimeMillis() - (6 * 24 * 60 * 60 * 1000));

		dayPopWindow.initDataTime(currentTime, maxTime, minTime);
		dayPopWindow.ChangeAdapter();
		// Dims the activity to alpha 0.5; the dismiss listener below puts it back to 1.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		View v = findViewById(R.id.tvOccurrenceTime);
		int orientation=getResources().getConfiguration().orientation;
		// In portrait the picker is anchored at the bottom, in landscape at the center.
		if(orientation==Configuration.ORIENTATION_PORTRAIT){
			//竖屏
			dayPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}else{
			//横屏
			dayPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
		dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
				lp.alpha = 1f;
				mContext.getWindow().setAttributes(lp);
			}
		});
	}
	/**
	 * Formats the picked epoch milliseconds with the same dateFormat and locale as the rest of the
	 * screen, so the text can be parsed back later.
	 */
	LogTimePopWindow.TimeCallBackInterface timeCallBackInterface = new LogTimePopWindow.TimeCallBackInterface() {

		@Override
		public void setTime(long time) {
			try {
				String stamp = DateFormatUtil.customDateTime(dateFormat, locale, time);
				tvOccurrenceTime.setText(stamp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	@Override
	public void onClick(View v) {
		// The fast-double-click guard applies to every button, which keeps Save from starting two
		// submit chains.
		if(ClickUtils.isFastDoubleClick())return;
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.tvOccurrenceTime://选择时间
			 showDaySelect();
			break;
		// Checks the network before validating. The progress message is posted before the chain
		// starts, and every later end of the chain that posts DISMISS_PROGRESS_DIALOG closes it.
		case R.id.tvSave:

			if (!Utils.isNetWorkConnect(mContext)) {
				Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
				return;
			}

			if(!checkData())
				return;
			showDialog();
			addDiary(picList);

			break;
	
		case R.id.tvUploadLog:
			// Turning the log upload off needs confirmation through a dialog; turning it back on
			// happens at once.
			if(agreeUploadLog) {
				DialogUtils.showComplexChoiceDialog(this, null, getResources().getString(R.string.report_problem_cancel_upload_log),
						getResources().getString(R.string.report_problem_yes), getResources().getString(R.string.report_problem_no), new MyDialogClickInterface() {
							@Override
							public void onClick() {
								agreeUploadLog = !agreeUploadLog;
								setUploadLogCheck();

							}
						}, null);
			} else {
				agreeUploadLog = !agreeUploadLog;
				setUploadLogCheck();
			}
			break;

		}
	}

	/**
	 * Swaps the left drawable to show whether agreeUploadLog is set.
	 */
	private void setUploadLogCheck() {
		if(agreeUploadLog)
			tvUploadLog.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_checked_rp), null, null, null);
		else {
			tvUploadLog.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_unchecked_rp), null, null, null);
		}
	}

	/**
	 * Drops the trailing "" slot, then chooses the first stage. For example, ["a.jpg","b.jpg",""]
	 * becomes two images and goes to uploadImage. [""] becomes empty and goes to uploadLog("") or
	 * uploadReportProblem("","").
	 */
	private void addDiary(List<String> images) {
		if(StringUtil.isEmpty(images.get(images.size() - 1))){
			// subList returns a view backed by picList, not a copy.
			images = images.subList(0, images.size() - 1);
		}
		if(images.size() > 0){
			uploadImage(images);
		}
		else{
			if(agreeUploadLog) {
				uploadLog("");
			} else {
				uploadReportProblem("", "");
			}

		}

	}

	/**
	 * 上传图片
	 * @param images
	 */
	private void uploadImage(List<String> images) {
		// Uploads the paths with HttpUtils.uploadPicHC. A non-empty getPictureArray string is
		// passed on to the next stage. A null return or an empty result posts network_warning2 and
		// closes the dialog. A thrown exception posts unkown_error.
		final List<String> picList = images;
		new SingleTask() {

			@Override
			public void onRun() {
				try {
					HttpUtils.uploadPicHC(picList, new UploadPicInterface() {
						@Override
						public void getPicUrl(UploadPictureReturn ur) {
							if (ur != null) {
								if(!StringUtil.isEmpty(ur.getPictureArray())) {
									if(agreeUploadLog) {
										uploadLog(ur.getPictureArray());
									} else {
										uploadReportProblem(ur.getPictureArray(), "");
									}
								} else {
									mHandler.obtainMessage(SHOW_TOAST_MESSAGE, getResources().getString(R.string.network_warning2)).sendToTarget();
									mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
								}
							} else {
								Message msg = new Message();
								msg.what = SHOW_TOAST_MESSAGE;
								msg.obj = getResources().getString(R.string.network_warning2);
								mHandler.sendMessage(msg);
								mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
							}

						}

					});
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = getResources().getString(R.string.unkown_error);
					mHandler.sendMessage(msg);
					mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
				}
			}
		}.execute();
	}

	/**
	 * Shared with the nested tasks below and cleared at the start of each uploadLog call.
	 */
	List<String> logList = new ArrayList<String>();
	List<String> zipList = new ArrayList<String>();
	private void uploadLog(String pictureUrl) {

		logList.clear();
		zipList.clear();

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String logDir = "";
			// Log directory is MyApp/<app_name>/ under the same storage root chosen as for photos.
			// It ends in a separator, so appending "logFile.zip" names a file inside it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				logDir = getExternalFilesDir(null).getAbsolutePath()
						+ File.separator + "MyApp" + File.separator
						+ getString(R.string.app_name) + File.separator ;
			} else {
				logDir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator + "MyApp" + File.separator
						+ getString(R.string.app_name) + File.separator;
			}
			LogUtils.logDebug("******logDir--->"+logDir);
			// With an occurrence time set, collects files whose names start with the yyyy-MM-dd of
			// that day, the day before and the day after. For a time on day D, that gives the
			// prefixes D-1, D and D+1.
			if (!StringUtil.isEmpty(tvOccurrenceTime.getText().toString().trim())) {

				// Parsed with the default locale and dateFormat, the pattern that produced the
				// displayed text.
				long occurrenceTime = new SimpleDateFormat(dateFormat).parse(tvOccurrenceTime.getText().toString().trim()).getTime();

				File[] fileArr = getFile(new File(logDir), sdf.format(occurrenceTime));
				File[] fileArr2 = getFile(new File(logDir), sdf.format(occurrenceTime - (24 * 60 * 60 * 1000)));
				File[] fileArr3 = getFile(new File(logDir), sdf.format(occurrenceTime + (24 * 60 * 60 * 1000)));
				if(fileArr != null && fileArr.length > 0) {
					for (File file : fileArr) {
						logList.add(file.getAbsolutePath());
					}
				}
				if(fileArr != null && fileArr2.length > 0) {
					for (File file : fileArr2) {
						logList.add(file.getAbsolutePath());
					}
				}
				if(fileArr != null && fileArr3.length > 0) {
					for (File file : fileArr3) {
						logList.add(file.getAbsolutePath());
					}
				}


			}

			// When nothing matched, or no time was chosen, falls back to today, yesterday and two
			// days ago.
			if(logList.size() < 1) {

				long dataTime = System.currentTimeMillis();

				File[] fileArr = getFile(new File(logDir), sdf.format(dataTime));
				File[] fileArr2 = getFile(new File(logDir), sdf.format(dataTime - (24 * 60 * 60 * 1000)));
				File[] fileArr3 = getFile(new File(logDir), sdf.format(dataTime - (2 * 24 * 60 * 60 * 1000)));

				if(fileArr != null && fileArr.length > 0) {
					for (File file : fileArr) {
						logList.add(file.getAbsolutePath());
					}
				}
				if(fileArr != null && fileArr2.length > 0) {
					for (File file : fileArr2) {
						logList.add(file.getAbsolutePath());
					}
				}
				if(fileArr != null && fileArr3.length > 0) {
					for (File file : fileArr3) {
						logList.add(file.getAbsolutePath());
					}
				}
			}

			// log_name_quanjiabao 目录下的日志
			List<String> quanijabaoLog = getLogQuanjiabao3();
			if(quanijabaoLog != null && quanijabaoLog.size() > 0) {
				logList.addAll(quanijabaoLog);
			}

			// With no log files at all, the report is sent with the picture URLs and an empty log
			// list.
			if(logList.size() < 1) {
				uploadReportProblem(pictureUrl, "");
				return;
			}

			// Everything in logList is compressed into logDir + "logFile.zip". That single path is
			// then uploaded, and the returned getLogfileList string is forwarded to
			// uploadReportProblem. Failures post a toast and close the dialog, as the picture
			// upload does.
			final String logZip = logDir;
			new SingleTask() {
				@Override
				public void onRun() {
					ZipUtil.compress(logList, logZip, "logFile");
					LogUtils.logDebug("***dream--logZip-->"+logZip + "logFile.zip");
					zipList.add(logZip + "logFile.zip");
					LogUtils.logDebug("***dream--logZip size="+zipList.size());
					if(zipList != null && zipList.size() > 0) {
						new SingleTask() {
							@Override
							public void onRun() {
							try {


								HttpUtils.hcUploaderrorlog(zipList, new UploadLogInterface() {
									@Override
									public void getLogUrl(UploadLogReturn ur) {
										if (ur != null) {
											if(!StringUtil.isEmpty(ur.getLogfileList())) {
												uploadReportProblem(pictureUrl,ur.getLogfileList());
											} else {
												mHandler.obtainMessage(SHOW_TOAST_MESSAGE, getResources().getString(R.string.network_warning2)).sendToTarget();
												mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
											}
										} else {
											Message msg = new Message();
											msg.what = SHOW_TOAST_MESSAGE;
											msg.obj = getResources().getString(R.string.network_warning2);
											mHandler.sendMessage(msg);
											mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
										}
									}
								});
							} catch (Exception e) {
									Message msg = new Message();
									msg.what = SHOW_TOAST_MESSAGE;
									msg.obj = getResources().getString(R.string.unkown_error);
									mHandler.sendMessage(msg);
									mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
								}
							}
						}.execute();

					} else {
						uploadReportProblem(pictureUrl,"");
					}
				}
			}.execute();


		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * 上传数据
	 * @param pictureUrl
	 * @param logUrl
	 */
	private void uploadReportProblem(String pictureUrl, String logUrl) {

		new SingleTask() {
			@Override
			public void onRun() {
				try {
					ReportProblemPost reportProblemPost = new ReportProblemPost();
					reportProblemPost.setUid(mUid);
					if(!StringUtil.isEmpty(tvOccurrenceTime.getText().toString().trim())) {
						long occurrenceTime = new SimpleDateFormat(dateFormat).parse(tvOccurrenceTime.getText().toString().trim()).getTime();
						reportProblemPost.setOccurrencetime(occurrenceTime+"");
					}

					reportProblemPost.setDescribe(etNote.getText().toString().trim());
					reportProblemPost.setImageArray(pictureUrl);
					reportProblemPost.setLinkman(etContact.getText().toString().trim());
					reportProblemPost.setContact(etContactPhone.getText().toString().trim());
					reportProblemPost.setLogfileList(logUrl);//上傳日誌
					BaseReturn br = HttpUtils.hcProblemFeedback(reportProblemPost);
					if (br != null && "true".equals(br.getStatus())) {
						mHandler.sendEmptyMessageDelayed(PUBLISH_SUCCESS, 500);
					} else {
						Message msg = new Message();
						msg.what = SHOW_TOAST_MESSAGE;
						msg.obj = getResources().getString(R.string.network_warning2);
						mHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					Message msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = getResources().getString(R.string.unkown_error);
					mHandler.sendMessage(msg);
				}
				// Runs after both the success and the failure branch, so every call to this method
				// closes the dialog.
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}.execute();
	}

	/**
	 * Shows the dialog through the handler rather than directly, like every other UI change in the
	 * submit chain.
	 */
	private void showDialog() {
		Message msg = new Message();
		msg.what = SHOW_PROGRESS_DIALOG;
		msg.obj = getResources().getString(R.string.uploading);
		mHandler.sendMessage(msg);
	}

	/**
	 * 检查数据输入是否合乎规则
	 * @return
	 */
	private boolean checkData() {
		String name = etContact.getText().toString().trim();
		String phone = etContactPhone.getText().toString().trim();
		String describe = etNote.getText().toString().trim();

		if(StringUtil.isEmpty(describe)){
			Utils.showToast(mContext, getResources().getString(R.string.report_problem_describe_hint));
			return false;
		}else if(CheckUtil.isSensitiveWords(etNote.getText().toString().trim())){
			Utils.showToast(mContext, getResources().getString(R.string.error_do_not_enter_special_characters));
			return false;
		}

		StringUtil.isEmpty(name);


		if(!StringUtil.isEmpty(phone)) {
			if(!Pattern.matches(HC1Application.phoneFormat, phone) && !Pattern.matches(HC1Application.phoneTwFormat, phone)) {
				Utils.showToast(this, getString(R.string.phone_number_error));
				return false;
			}
		}
		return true;
	}


	/**
	 * Created on the thread that builds the activity, so its messages are handled on that thread's
	 * looper. The task bodies reach the UI only through it.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			String message = null;
			switch (msg.what) {
			// Any dialog still open is dismissed and replaced, so only one progress dialog exists
			// at a time.
			case SHOW_PROGRESS_DIALOG:
				try{
					if (mProgressDialog != null) {
						if (mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						mProgressDialog = null;
					}
					message = (String) msg.obj;
					mProgressDialog = Utils.getProgressDialog(mContext, message);
					mProgressDialog.show();
				}catch(Exception e){
					Log.e("exception", Log.getThrowableDetail(e));
				}
				break;
			case DISMISS_PROGRESS_DIALOG:
				try{
					if (mProgressDialog != null)
						if (mProgressDialog.isShowing())
							mProgressDialog.dismiss();
				}catch(Exception e){
					Log.e("exception", Log.getThrowableDetail(e));
				}
				break;
			case SHOW_TOAST_MESSAGE:
				try{
					message = msg.obj.toString();
					Utils.showToast(mContext, message);
				}catch(Exception e){
					Log.e("exception", Log.getThrowableDetail(e));
				}
				break;
			// Shows the success toast, returns RESULT_OK to the caller and closes the screen.
			case PUBLISH_SUCCESS:
				try{
					Utils.showToast(mContext, getString(R.string.journal_add_upload_success));

					setResult(RESULT_OK);
					finish();
				}catch(Exception e){
					Log.e("exception", Log.getThrowableDetail(e));
				}
				break;
			case DELETE_SUCCESS:
				try{
					setResult(RESULT_OK);
					finish();
				}catch(Exception e){
					Log.e("exception", Log.getThrowableDetail(e));
				}
				break;
				case ADD_DB_DIARY_SUCCESS:
					Utils.showToast(mContext, getString(R.string.off_line_synchronous));

					setResult(RESULT_OK);
					finish();
					break;
			default:
				break;
			}
		}
	};



	/**
	 * 刷新照片
	 */
	private void reFlashThreePic() {
		if((picList.size() + picMyList.size()) > MAX_PIC_SIZE){
			picList = picList.subList(0, picList.size() - 1);
		}
		
		photoAdapter.updateData(picList,picMyList);
		gvPhoto.setAdapter(photoAdapter);
		Utils.setListViewHeightBasedOnChildren2(gvPhoto, 4);
		photoAdapter.updateState(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mCurrentPhotoFile != null) {
			outState.putString("currentPhotoFile", mCurrentPhotoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
        // Copies the "sporttype" extra into the contact field.
        case SELECT_SPORTYPE:
            try {

                etContact.setText(data.getStringExtra("sporttype"));
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
            }
            break;
		// Routes to the gallery picker (1) or the camera (2); any other value does nothing.
		case REQUEST_CHANGE_ICON:
			try {
				Bundle extras = data.getExtras();
				int type = extras.getInt("changeicon");
				if (type == 1) {
					doPickPhotoFromGallery();
				} else if (type == 2) {
					doTakePhoto();
				}
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
			break;

		case CAMERA_WITH_DATA:
			try {
				if (resultCode == RESULT_OK) {
					new UiTask() {
						@Override
						public void onRun() {
							// The captured file is recompressed into a new timestamped file and
							// the original is deleted; if that fails, the original is kept and
							// shown. The grid is refreshed in onUiRun after this work completes.
							mTempFile = new File(PHOTO_DIR, getPhotoFileName());
							try {
								BitmapUtils.saveBitmapForCompress(
										mCurrentPhotoFile.getAbsolutePath(),
										mTempFile.getAbsolutePath());
								// Inserted before the placeholder so it stays last: ["a",""]
								// becomes ["a",<new>,""].
								picList.add(picList.size()-1, mTempFile.getAbsolutePath());
							} catch (IOException e) {
								Log.e("exception", Log.getThrowableDetail(e));
								picList.add(picList.size()-1, mCurrentPhotoFile.getAbsolutePath());
								return;
							}
							if (mCurrentPhotoFile.exists() && mCurrentPhotoFile.isFile()) {
								mCurrentPhotoFile.delete();
							}
						}

						@Override
						public void onUiRun() {
							reFlashThreePic();
						}
					}.execute();

				}
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
			break;
		case SELECT_PICTURE:
			try {
				@SuppressWarnings("unchecked")
				List<String> piclist = (List<String>) data.getSerializableExtra("pic");
				// Selected paths go in before the placeholder. doPickPhotoFromGallery has already
				// capped how many could be chosen.
				picList.addAll(picList.size() - 1, piclist);
				reFlashThreePic();
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
			break;
		// Replaces both lists with the returned ones and adds the placeholder back only while
		// their total is below MAX_PIC_SIZE.
		case EDIT_PICTURE:
			try {
				@SuppressWarnings("unchecked")
				List<String> piclist = (List<String>) data.getSerializableExtra("pic");
				picList = piclist;
				@SuppressWarnings("unchecked")
				List<String> picmylist = (List<String>) data.getSerializableExtra("my");
				picMyList = picmylist;
				if((picList.size() + picMyList.size()) < MAX_PIC_SIZE){
					picList.add("");
				}
				reFlashThreePic();
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 选择图片
	 */
	protected void doPickPhotoFromGallery() {
		try {
			DiaryPhotoSelectActivity.SELECT_MAX_PICTURE = MAX_PIC_SIZE
					- picList.size() - picMyList.size() + 1;
			Intent intent = new Intent(this, DiaryPhotoSelectActivity.class);
			intent.putExtra("isAddOrEdit", false);
			startActivityForResult(intent, SELECT_PICTURE);
		} catch (ActivityNotFoundException e) {
			Log.e("exception", Log.getThrowableDetail(e));
		}

	}

	/**
	 * 选择拍照图片
	 */
	protected void doTakePhoto() {
		try {

			PHOTO_DIR.mkdirs();
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());

			mCurrentPhotoFile.createNewFile();
			Intent intent = PhotoUtils.getTakePickIntent(this,
					mCurrentPhotoFile);
			if (intent == null) {
				return;
			}
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (IOException e) {
			Log.e("exception", Log.getThrowableDetail(e));
		}
	}

	public static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	/**
	 * Names have one-second resolution (yyyyMMddHHmmss.jpg), so two photos taken in the same
	 * second get the same name.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return dateFormat.format(date) + ".jpg";
	}


	/**
	 * Returns null when path is not a directory; the callers check for null before reading the
	 * array.
	 */
	private File[] getFile(File path, String fileNameStar) {
		File[] fileArr = null;
		if (path.isDirectory()) {//判断是否是目录
			MyFileFilter filter = new MyFileFilter(fileNameStar);//过滤得到文件名以fileNameStar开头的文件
			fileArr = path.listFiles(filter);//赋给fileArr
		}
		return fileArr;
	}

	/**
	 * Accepts regular files whose names start with the given prefix, and prints each match to
	 * standard output.
	 */
	public class MyFileFilter implements FileFilter {
		private String fileNameStar ;
		public MyFileFilter(String star){
			this.fileNameStar = star;
		}
		@Override
		public boolean accept(File pathname) {
			if (pathname.isDirectory())
				return false;
			if (pathname.getName().startsWith(fileNameStar)) {
				System.out.println(pathname);
				return true;
			}
			return false;
		}

	}


	/**
	 * 删除照片
	 */
	private ReportProblemPhotoAdapter.DeleteInterface deleteInterface = new ReportProblemPhotoAdapter.DeleteInterface() {

		@Override
		public void delete(int position) {
			try {
				if(picList.size() > position) {
					picList.remove(position);
				}
				String fg = picList.get(picList.size()-1);
				if (!TextUtils.isEmpty(fg)) {
					picList.add("");
				}
				reFlashThreePic();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}; 

	/*********Alpha********/
	private void showPop() {
		backgroundAlpha(this, 0.6f);
	}

	/**
	 * 设置页面背景的透明度
	 * 
	 * @param bgAlpha
	 *            0.0～1.0
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}

	/**
	 * 取得 log_name_quanjiabao 目录下的日志
	 * @return
	 */
	private List<String> getLogQuanjiabao3 (){
		List<String> quanjiabaoLogList = new ArrayList<>();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String logDir = "";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				logDir = (getExternalFilesDir(null).getAbsolutePath()
						+ File.separator + "MyApp" + File.separator
						+ getString(R.string.log_name_quanjiabao) + File.separator).replace("com.evmelin.Telecarecloud", "com.evmelin.hc");
			} else {
				logDir = (Environment.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator + "MyApp" + File.separator
						+ getString(R.string.log_name_quanjiabao) + File.separator);
			}

			LogUtils.logDebug("****quanjiabao3 -- logdir-->"+logDir);
			if (!StringUtil.isEmpty(tvOccurrenceTime.getText().toString().trim())) {

				long occurrenceTime = new SimpleDateFormat(dateFormat).parse(tvOccurrenceTime.getText().toString().trim()).getTime();

				File[] fileArr = getFile(new File(logDir), sdf.format(occurrenceTime));
				File[] fileArr2 = getFile(new File(logDir), sdf.format(occurrenceTime - (24 * 60 * 60 * 1000)));
				File[] fileArr3 = getFile(new File(logDir), sdf.format(occurrenceTime + (24 * 60 * 60 * 1000)));
				if(fileArr != null && fileArr.length > 0) {
					for (File file : fileArr) {
						quanjiabaoLogList.add(file.getAbsolutePath());
					}
				}
				if(fileArr != null && fileArr2.length > 0) {
					for (File file : fileArr2) {
						quanjiabaoLogList.add(file.getAbsolutePath());
					}
				}
				if(fileArr != null && fileArr3.length > 0) {
					for (File file : fileArr3) {
						quanjiabaoLogList.add(file.getAbsolutePath());
					}
				}

			}

			if(quanjiabaoLogList.size() < 1) {

				long dataTime = System.currentTimeMillis();

				File[] fileArr = getFile(new File(logDir), sdf.format(dataTime));
				File[] fileArr2 = getFile(new File(logDir), sdf.format(dataTime - (24 * 60 * 60 * 1000)));
				File[] fileArr3 = getFile(new File(logDir), sdf.format(dataTime - (2 * 24 * 60 * 60 * 1000)));

				if(fileArr != null && fileArr.length > 0) {
					for (File file : fileArr) {
						quanjiabaoLogList.add(file.getAbsolutePath());
					}
				}
				if(fileArr != null && fileArr2.length > 0) {
					for (File file : fileArr2) {
						quanjiabaoLogList.add(file.getAbsolutePath());
					}
				}
				if(fileArr != null && fileArr3.length > 0) {
					for (File file : fileArr3) {
						quanjiabaoLogList.add(file.getAbsolutePath());
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return quanjiabaoLogList;
	}
}
