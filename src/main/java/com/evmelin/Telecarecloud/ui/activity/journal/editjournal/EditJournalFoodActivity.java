/*
 * Lets the user add or edit a food journal entry, made of a date, a meal period, a note and up to
 * nine photos, and uploads it. onCreate reads the intent extras. When neither "journalid" nor
 * "offlineid" is given, it loads family members so the entry can be saved for someone else;
 * otherwise it locks the member and fills the form from the passed data. Saving first uploads any
 * local photos, then posts the journal with the returned picture URLs plus the earlier ones. The
 * background tasks reach the UI only through messages to mHandler, which shows dialogs and toasts
 * and finishes the activity.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.editjournal;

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
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.adapter.FamilySelectAdapter;
import com.evmelin.Telecarecloud.mio3.view.PopFamilySelect;
import com.evmelin.Telecarecloud.okhttp.model.DeleteJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.DiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.FoodJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadPictureReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.diary.DiaryPhotoSelectActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.AddJournalPhotoAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.model.FoodJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.view.JournalPopWindow;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.PoPictureChangeIconActivity;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.timewindow.JournalScreenTimePickerPopWindow;
import com.evmelin.Telecarecloud.utils.BitmapUtils;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.PhotoUtils;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.evmelin.Telecarecloud.utils.interfaces.UploadPicInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class EditJournalFoodActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The constants down to CAMERA_WITH_DATA mix two kinds: Handler message codes read by
	 * mHandler, and request codes for startActivityForResult that are compared only in
	 * onActivityResult.
	 */
	private static final int GET_OFFLINE_DIARY_DETAIL_FAIL = 0x0e;
	private static final int JOURNAL_SAVE_OFFLINE_FAIL = 0x0f;
	private static final int UPDATE_DB_DIARY_FAIL = 0x0d;
	private static final int GET_DIARY_DETAIL_FAIL = 0x0c;
	private static final int ADD_DB_DIARY_SUCCESS = 0x09;
	private static final int GET_DIARY_SUCCESS = 0x08;
	private static final int DELETE_SUCCESS = 0x07;
	private static final int SELECT_PICTURE = 0x0b;
	private static final int EDIT_PICTURE = 0x0c;
	private static final int UPLOAD_DIARY_FAIL = 0x0a;
	private static final int SHOW_PROGRESS_DIALOG = 0x00;
	private static final int DISMISS_PROGRESS_DIALOG = 0x01;
	private static final int SHOW_TOAST_MESSAGE = 0x03;
	private static final int REQUEST_CHANGE_ICON = 0xBCC;
	private static final int PUBLISH_SUCCESS = 0x04;
	private static final int CAMERA_WITH_DATA = 0xBCF;
	/**
	 * Uid the entry is saved or deleted for. It starts as the logged-in user and is replaced by a
	 * family member's uid in initMember or EditDiaryDetail.
	 */
	private String mUid;
	/**
	 * Server id of an existing entry; a non-empty value here or in mOfflineId puts the screen into
	 * edit mode.
	 */
	private String mJournalId;
	/**
	 * Id passed as "offlineid"; it is used to remove the local copy in UPLOAD_DIARY_FAIL and
	 * decides whether some dialogs finish with RESULT_OK.
	 */
	private String mOfflineId;
	private Activity mContext = this;
	private PopFamilySelect popFamilySelect;
	private List<FamilyMemberData> familyMemberDataList;
	private FamilySelectAdapter familySelectAdapter;
	private View rootView;

	private TextView tvTitle; // 标题
	private ImageView ivBack; // 返回
	private View measurePeople; // 选择家庭成员
	private ImageView ivAvatar;
	private TextView tvName;
	private TextView tvSaveTo;
	private TextView tvRecordDate; // 日期
	private TextView tvTimeState; // 用餐时段
	private HWEditText etNote; // 备注
	private TextView tvWordNumber; // 本文框边的字符长度
	private GridView gvPhoto; // 图片
	private AddJournalPhotoAdapter photoAdapter;
	private TextView tvAddPhoto; // 添加图片按钮
	private TextView tvDelete; // 删除
	private TextView tvSave; // 保存
	private Dialog mProgressDialog;
	private FamilyMemberData mFamilyMemberData;
	/**
	 * Local file paths from the gallery or camera that still have to be uploaded; addDiary uploads
	 * exactly this list.
	 */
	private List<String> picList = new ArrayList<String>();
	/**
	 * Picture references taken from mData.imageArray, sent back as they are; together with picList
	 * the count is held to at most 9.
	 */
	private List<String> picMyList = new ArrayList<String>();
	/**
	 * Index into familyMemberDataList of the chosen member, reused to mark the selection in the
	 * adapter.
	 */
	private int selectPos = 0;
	private FoodJournalData mData;

	/**
	 * File the camera app writes into; its path survives recreation through onSaveInstanceState
	 * and onCreate.
	 */
	private File mCurrentPhotoFile;
	/**
	 * Set at the end of onCreate: an app-specific external folder on Android 10 and later, the
	 * shared DCIM/Camera folder before that.
	 */
	private File PHOTO_DIR;
	/**
	 * Target of the compressed copy of a camera shot.
	 */
	private File mTempFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity can be recreated while the camera app is in front, so the pending photo
		// path is restored before anything else.
		if (savedInstanceState != null && savedInstanceState.getString("currentPhotoFile") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("currentPhotoFile"));
		}
		setContentView(R.layout.activity_edit_journal_food);
		// The member popup is anchored to the title view.
		popFamilySelect = new PopFamilySelect(this, findViewById(R.id.tv_title));
		familySelectAdapter = new FamilySelectAdapter(this);
		popFamilySelect.getListView().setAdapter(familySelectAdapter);
		initView();
		initEvent();
		// Default target is the logged-in user; EditDiaryDetail or a later member pick can
		// overwrite it.
		mUid = User.getInstance().getUid();
		Intent intent = getIntent();
		mJournalId = intent.getStringExtra("journalid");
		mOfflineId = intent.getStringExtra("offlineid");
		mData = (FoodJournalData) intent.getSerializableExtra("data");
		mFamilyMemberData = (FamilyMemberData) intent.getSerializableExtra("people");

		// No id at all means a new entry, which may be saved for any family member; any id means
		// editing, where the member is fixed.
		if (StringUtil.isEmpty(mJournalId) && StringUtil.isEmpty(mOfflineId)) {
			loadData();
		} else {
			EditDiaryDetail();
		}

		// From Android 10 the shared external storage root is not used; the app's own external
		// files folder takes its place.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
			PHOTO_DIR = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + "/DCIM/Camera");
		} else {
			PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/Camera");
		}
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.journal_add_data));
		ivBack = (ImageView) findViewById(R.id.ib_back);
		rootView = findViewById(R.id.root_view);

		measurePeople = findViewById(R.id.measure_people);
		ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
		// Until a member is chosen, the header shows the logged-in user's avatar and real name.
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL +User.getInstance().getAvatar(), ivAvatar,  ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
		tvName = (TextView) findViewById(R.id.tvName);
		tvName.setText(User.getInstance().getRealname().toString());

		tvSaveTo = (TextView) findViewById(R.id.tvSaveTo);

		tvRecordDate = (TextView) findViewById(R.id.tvRecordDate);
		// Defaults to today. uploadJournal parses this text back with the same "yyyy/MM/dd"
		// pattern, so the format must stay in step.
		tvRecordDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", System.currentTimeMillis()).toString());

		tvTimeState = (TextView) findViewById(R.id.tvTimeState);

		etNote = (HWEditText) findViewById(R.id.etNote);
		tvWordNumber = (TextView) findViewById(R.id.tvWordNumber);

		gvPhoto = (GridView) findViewById(R.id.gvPhoto);
		// Hidden until reFlashThreePic finds at least one photo.
		gvPhoto.setVisibility(View.GONE);
		photoAdapter = new AddJournalPhotoAdapter(mContext);
		gvPhoto.setAdapter(photoAdapter);

		tvAddPhoto = (TextView) findViewById(R.id.tvAddPhoto);

		tvSave = (TextView) findViewById(R.id.tvSave);
		tvDelete = (TextView) findViewById(R.id.tvDelete);
		// Only shown in edit mode, by EditDiaryDetail.
		tvDelete.setVisibility(View.GONE);
	}

	private void initEvent() {
		ivBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
		tvRecordDate.setOnClickListener(this);
		tvTimeState.setOnClickListener(this);
		measurePeople.setOnClickListener(this);
		tvAddPhoto.setOnClickListener(this);
		// 在备注框内滑动时不让父布局拦截触摸事件
		etNote.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Keeps a scrolling parent from stealing the gesture until the finger lifts;
				// returning false lets the EditText still handle the touch itself.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});
		etNote.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length against 200, e.g. "37/200"; the count is only displayed
				// here, nothing in this listener trims the text.
				String str = etNote.getText().toString();
				tvWordNumber.setText(str.length() + "/200");
			}
		});
	}

	/**
	 * Switches the form to edit mode and fills it from mData through the handler.
	 */
	private void EditDiaryDetail() {
		// With no server id (a local-only entry) or no network, save and delete are greyed out and
		// lose their listeners, so taps on them do nothing.
		if (StringUtil.isEmpty(mJournalId) || !Utils.isNetWorkConnect(mContext)) {
			tvDelete.setTextColor(getResources().getColor(R.color.hint_color));
			tvSave.setTextColor(getResources().getColor(R.color.hint_color));
			tvDelete.setBackgroundResource(R.drawable.shape_gray_journal);
			tvSave.setBackgroundResource(R.drawable.shape_gray_journal);
			tvDelete.setOnClickListener(null);
			tvSave.setOnClickListener(null);
		}
		tvTitle.setText(R.string.journal_edit_data);
		tvDelete.setVisibility(View.VISIBLE);

		tvSaveTo.setVisibility(View.GONE);
		// The owner of an existing entry can't be changed, so the member row is made static like
		// the single-member case in loadData.
		measurePeople.setBackgroundResource(R.color.white);
		measurePeople.setOnClickListener(null);
		tvName.setCompoundDrawables(null, null, null, null);
		tvName.setTextColor(getResources().getColor(R.color.edit_color));
		if (mFamilyMemberData != null) {
			ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL +mFamilyMemberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
			tvName = (TextView) findViewById(R.id.tvName);
			tvName.setText(mFamilyMemberData.realname);
			// Later saves and deletes go to this member's uid.
			mUid = mFamilyMemberData.uid;
			if(mFamilyMemberData.mIfFromJump){
				ivAvatar.setVisibility(View.GONE);
			}else{
				ivAvatar.setVisibility(View.VISIBLE);
			}
		}

		// The form is filled through the message queue, so it runs after onCreate returns; missing
		// data opens a dialog whose buttons finish with RESULT_OK.
		if (mData != null) {
			mHandler.sendEmptyMessage(GET_DIARY_SUCCESS);
		} else {
			mHandler.sendEmptyMessage(GET_OFFLINE_DIARY_DETAIL_FAIL);
		}
	}

	JournalScreenTimePickerPopWindow dayPopWindow;

	/**
	 * Opens the date picker seeded with the shown date, or today when the text is empty. The
	 * window is dimmed to 0.5 while it is open and back to 1.0 on dismiss.
	 */
	private void showDaySelect() {
		SoftKeyboardUtil.hide(mContext);
		dayPopWindow = new JournalScreenTimePickerPopWindow(this);
		dayPopWindow.DayRigisterOnclick(timeCallBackInterface);

		if (!StringUtil.isEmpty(tvRecordDate.getText().toString())) {
			dayPopWindow.setStartTime(tvRecordDate.getText().toString());
		} else {
			dayPopWindow.setStartTime(DateFormatUtil.customDateTime("yyyy/MM/dd", System.currentTimeMillis()).toString());
		}
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.alpha = 0.5F;
		getWindow().setAttributes(localLayoutParams);
		// Bottom sheet in portrait, centred in landscape.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			dayPopWindow.showAtLocation((View) findViewById(R.id.tvRecordDate), Gravity.BOTTOM, 0, 0);
		} else {
			dayPopWindow.showAtLocation((View) findViewById(R.id.tvRecordDate), Gravity.CENTER, 0, 0);
		}

		dayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
				localLayoutParams.alpha = 1.0F;
				getWindow().setAttributes(localLayoutParams);
			}
		});
	}

	/**
	 * Writes the chosen millis back as "yyyy/MM/dd" text, dropping the time of day; uploadJournal
	 * adds JournalUtils.getNowHour() back on.
	 */
	JournalScreenTimePickerPopWindow.DayCallBackInterface timeCallBackInterface = new JournalScreenTimePickerPopWindow.DayCallBackInterface() {
		@Override
		public void DayCallBackInterface(long retDate) {
            tvRecordDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", retDate));
		}
	};

	/**
	 * Picks the meal period from journal_food_timestates. The chosen label is later mapped back to
	 * its array index for upload, so tvTimeState must hold an exact entry of that array.
	 */
	private void showTimestateSelect() {
		SoftKeyboardUtil.hide(mContext);
		JournalPopWindow popUpRemindTimePopWindow = new JournalPopWindow(this, getResources().getStringArray(R.array.journal_food_timestates), getString(R.string.journal_food_select_timestate), tvTimeState.getText().toString(), 0);
		popUpRemindTimePopWindow.WeekRigisterOnclick(new JournalPopWindow.WeekCallBackInterface() {
			@Override
			public void WeekCallBackInterface(String retDate) {
				tvTimeState.setText(retDate);
			}
		});
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.alpha = 0.5F;
		getWindow().setAttributes(localLayoutParams);

		popUpRemindTimePopWindow.showAtLocation((View) findViewById(R.id.tvTimeState), Gravity.BOTTOM, 0, 0);

		popUpRemindTimePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
				localLayoutParams.alpha = 1.0F;
				getWindow().setAttributes(localLayoutParams);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Quick repeated taps are dropped, so one save can't start two uploads.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}

		switch (v.getId()) {
			case R.id.measure_people:
				showPop();
				break;
			case R.id.tvDelete:
				// Allowed for a new entry or when online. A null journal id just leaves the
				// screen; otherwise deletion waits for confirmation.
				if ((StringUtil.isEmpty(mOfflineId) && StringUtil.isEmpty(mJournalId)) || Utils.isNetWorkConnect(mContext)) {
					if (mJournalId == null) {
						this.onBackPressed();
					} else {
						DialogUtils.showComplexChoiceDialog(mContext, null, getResources().getString(R.string.journal_if_delete), getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancle), new MyDialogClickInterface() {
							@Override
							public void onClick() {
								DeleteJournal();
							}
						}, null);
					}
				} else {
					Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
				}
				break;
			case R.id.tvSave:
				// Same gate as delete; then checkData must pass before the progress dialog and
				// upload start.
				if ((StringUtil.isEmpty(mOfflineId) && StringUtil.isEmpty(mJournalId)) || Utils.isNetWorkConnect(mContext)) {
					boolean isOK = checkData();
					if (isOK) {
						FamilyDataService.insertForNewPos(mUid);
						showDialog();
						addDiary(picList);
					}
				} else {
					Utils.showToast(mContext, getResources().getString(R.string.fail_by_network));
				}
				break;

			case R.id.ib_back:
				finish();
				break;

			case R.id.tvRecordDate:
				showDaySelect();
				break;

			case R.id.tvTimeState:
				showTimestateSelect();
				break;
			case R.id.tvAddPhoto:
				// Resets the shared picker limit to 9 for the message. With 5 local and 4 earlier
				// photos the sum is 9, so a toast shows and the chooser isn't opened.
				DiaryPhotoSelectActivity.SELECT_MAX_PICTURE = 9;
				if (picList.size() + picMyList.size() >= 9) {
					String s = String.format(mContext.getString(R.string.most_select_4_picture), DiaryPhotoSelectActivity.SELECT_MAX_PICTURE);
					Utils.showToast2(mContext, s);
					return;
				}

				// The chooser answers with a "changeicon" extra, read in onActivityResult.
				startActivityForResult(new Intent(this, PoPictureChangeIconActivity.class), REQUEST_CHANGE_ICON);
				break;
			default:
				break;
		}
	}

	/**
	 * An empty list skips the picture upload and posts the journal with an empty picture string.
	 */
	private void addDiary(final List<String> list) {
		if (list.size() > 0) {
			uploadImage(list);
		} else {
			uploadJournal("");
		}
	}

	/**
	 * On a background task, uploads the local files. A non-empty comma-separated URL string goes
	 * on to uploadJournal; an empty string shows a toast and closes the dialog without saving; a
	 * null result posts the journal with only the earlier pictures.
	 */
	private void uploadImage(final List<String> picList) {
		new SingleTask() {
			@Override
			public void onRun() {
				HttpUtils.uploadPicHC(picList, new UploadPicInterface() {
					@Override
					public void getPicUrl(UploadPictureReturn upr) {
						if (upr != null) {
							if (!StringUtil.isEmpty(upr.getPictureArray())) {
								uploadJournal(upr.getPictureArray());
							} else {
								Message msg = new Message();
								msg.what = SHOW_TOAST_MESSAGE;
								msg.obj = getResources().getString(R.string.network_warning2);
								mHandler.sendMessage(msg);
								mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
							}
						} else {
							uploadJournal("");
						}
					}
				});
			}
		}.execute();
	}

	/**
	 * Builds and sends the journal post on a background task; every outcome, including exceptions,
	 * ends with DISMISS_PROGRESS_DIALOG.
	 */
	private void uploadJournal(final String pictureUrl) {
		new SingleTask() {
			@Override
			public void onRun() {
				try {
					// Earlier pictures come first, then the new URLs: picMyList [a, b] with
					// pictureUrl "c,d" gives [a, b, c, d] before list2String joins them.
					List<String> picList = new ArrayList<String>(picMyList);
					if (!StringUtil.isEmpty(pictureUrl)) {
						String[] pics = pictureUrl.split(",");
						picList.addAll(Arrays.asList(pics));
					}
					FoodJournalPost fjp = new FoodJournalPost();
					fjp.setUid(mUid);
					if (!StringUtil.isEmpty(mJournalId)) {
						fjp.setDiaryId(mJournalId);
					}
					// Record time is midnight of the shown date in the default time zone plus
					// JournalUtils.getNowHour(); a parse failure falls into the catch and shows
					// the unknown-error toast.
					fjp.setRecordtime("" + (new SimpleDateFormat("yyyy/MM/dd").parse(tvRecordDate.getText().toString()).getTime() + JournalUtils.getNowHour()));
					// The meal period is sent as its array index in text, e.g. the third label
					// becomes "2"; reFlashDiaryDetail reads it back the same way.
					fjp.setSituation(JournalUtils.getStringsPosition(getResources().getStringArray(R.array.journal_food_timestates), tvTimeState.getText().toString()) + "");
					fjp.setImageArray(JournalUtils.list2String(picList));
					fjp.setNote(etNote.getText().toString().trim());
					// activeuid is always the logged-in user, while uid may be a family member.
					fjp.putParam("activeuid", User.getInstance().getUid());
					UploadJournalReturn ujr = HttpUtils.hcCreatenewdiethealthlog(fjp);

					// On success, a "0" stillmember for a member picked here (not mIfFromJump)
					// shows a toast and removes that member from local data; PUBLISH_SUCCESS is
					// sent in either case.
					if (ujr != null && "true".equals(ujr.getStatus())) {
						if ("0".equals(ujr.getStillmember()) && mFamilyMemberData != null) {
							if(!mFamilyMemberData.mIfFromJump){
								String error = getResources().getString(R.string.journal_upload_family_error);
								Message message = new Message();
								message.what = SHOW_TOAST_MESSAGE;
								message.obj = error;
								mHandler.sendMessage(message);
								FamilyDataService.delWithUid(User.getInstance().getUid(), mFamilyMemberData.uid);
							}
						}
						mHandler.sendEmptyMessage(PUBLISH_SUCCESS);
					} else if (ujr != null && ujr.getCode().equals("0207")) {
						mHandler.sendEmptyMessage(UPLOAD_DIARY_FAIL);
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
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}.execute();
	}

	/**
	 * Deletes the entry on a background task after a second network check, showing a progress
	 * dialog with the R.string.sharing text.
	 */
	private void DeleteJournal() {
		new SingleTask() {
			@Override
			public void onRun() {
				if (!Utils.getNetWorkStatus(mContext)) {
					String warning = getResources().getString(R.string.connection_error);
					Utils.showToast(mContext, warning);
					return;
				}
				Message msg = new Message();
				msg.what = SHOW_PROGRESS_DIALOG;
				msg.obj = getResources().getString(R.string.sharing);
				mHandler.sendMessage(msg);

				try {
					DiaryPost diaryPost = new DiaryPost();
					diaryPost.setDiaryId(mJournalId);
					diaryPost.setUid(mUid);
					diaryPost.putParam("activeuid", User.getInstance().getUid());
					DeleteJournalReturn djr = HttpUtils.hcMDeletehealthlogs(diaryPost);

					// A null response throws here and ends in the catch branch with the
					// unknown-error toast.
					if ("true".equals(djr.getStatus())) {
						if ("0".equals(djr.getStillmember()) && mFamilyMemberData != null) {
							if(!mFamilyMemberData.mIfFromJump){
								String error = getResources().getString(R.string.journal_upload_family_error);
								Message message = new Message();
								message.what = SHOW_TOAST_MESSAGE;
								message.obj = error;
								mHandler.sendMessage(message);
							}
						}
						mHandler.sendEmptyMessage(DELETE_SUCCESS);
					} else {
						// Other failures are turned into a message from the response code.
						ErrorMessageUtils.handleError(djr);
						String error = ErrorMessageUtils.getErrorMessage(mContext, djr.getCode(), null);
						Message message = new Message();
						message.what = SHOW_TOAST_MESSAGE;
						message.obj = error;
						mHandler.sendMessage(message);
					}

				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
					Message msg2 = new Message();
					msg2.obj = getString(R.string.unkown_error);
					msg2.what = SHOW_TOAST_MESSAGE;
					mHandler.sendMessage(msg2);
				}
				mHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			}
		}.execute();
	}

	/**
	 * Goes through the handler, so the dialog is created on the UI thread; SHOW_PROGRESS_DIALOG
	 * replaces any dialog already up.
	 */
	private void showDialog() {
		Message msg = new Message();
		msg.what = SHOW_PROGRESS_DIALOG;
		msg.obj = getResources().getString(R.string.uploading);
		mHandler.sendMessage(msg);
	}

	/**
	 * Built with the no-argument constructor during field setup, so it runs on the thread that
	 * creates the activity; background tasks reach the UI only through it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {

			switch (msg.what) {
				// Retry re-runs the save tap, so the network and checkData gates apply again.
				case JOURNAL_SAVE_OFFLINE_FAIL:
					DialogUtils.showComplexChoiceDialog(mContext, null, getResources().getString(R.string.journal_save_offline_fail), getResources().getString(R.string.retry), getResources().getString(R.string.dialog_cancle), new MyDialogClickInterface() {
						@Override
						public void onClick() {
							tvSave.performClick();
						}
					}, null);
					break;
				// The local copy under mOfflineId is removed as soon as the dialog shows; OK
				// finishes, with RESULT_OK only when an offline id exists.
				case UPLOAD_DIARY_FAIL:
					try {
						DialogUtils.showAlarmDialog(mContext, null, getString(R.string.diary_off_line_repeat), null, new MyDialogClickInterface() {
							@Override
							public void onClick() {
								if (!StringUtil.isEmpty(mOfflineId)) {
									mContext.setResult(RESULT_OK);
								}
								mContext.finish();
							}
						});

						JournalUtils.deleteBFJournalFromOfflineId(mOfflineId);
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}

					break;
				// Removes the local copy stored under the journal id, then finishes when the
				// dialog is confirmed.
				case GET_DIARY_DETAIL_FAIL:
					try {
						DialogUtils.showAlarmDialog(mContext, null, getString(R.string.diary_get_detail_fail), null, new MyDialogClickInterface() {
							@Override
							public void onClick() {
								if (!StringUtil.isEmpty(mJournalId)) {
									mContext.setResult(RESULT_OK);
								}
								mContext.finish();
							}
						});

						JournalUtils.deleteBFJournalFromJournalId(mJournalId);
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				// Both buttons do the same: finish, with RESULT_OK only for an offline entry.
				case UPDATE_DB_DIARY_FAIL:
					try {
						DialogUtils.showSingleChoiceDialog(mContext, null, getString(R.string.diary_off_line_update), null, null, new MyDialogClickInterface() {
							@Override
							public void onClick() {
								if (!StringUtil.isEmpty(mOfflineId)) {
									mContext.setResult(RESULT_OK);
								}
								mContext.finish();
							}
						}, new MyDialogClickInterface() {
							@Override
							public void onClick() {
								if (!StringUtil.isEmpty(mOfflineId)) {
									mContext.setResult(RESULT_OK);
								}
								mContext.finish();
							}
						});

					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				// Both buttons finish with RESULT_OK whatever the ids are.
				case GET_OFFLINE_DIARY_DETAIL_FAIL:
					try {
						DialogUtils.showSingleChoiceDialog(mContext, null, getString(R.string.diary_get_offline_detail_fail), null, null, new MyDialogClickInterface() {
							@Override
							public void onClick() {
								mContext.setResult(RESULT_OK);
								mContext.finish();
							}
						}, new MyDialogClickInterface() {
							@Override
							public void onClick() {
								mContext.setResult(RESULT_OK);
								mContext.finish();
							}
						});
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				// Any earlier dialog is dismissed and dropped first, so at most one is tracked;
				// msg.obj must be a String.
				case SHOW_PROGRESS_DIALOG:
					try {
						if (mProgressDialog != null) {
							if (mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
							mProgressDialog = null;
						}
						mProgressDialog = Utils.getProgressDialog(mContext, (String) msg.obj);
						mProgressDialog.show();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				// The reference is kept after dismissal; the next SHOW_PROGRESS_DIALOG replaces
				// it.
				case DISMISS_PROGRESS_DIALOG:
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
						Utils.showToast(mContext, msg.obj.toString());
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				// RESULT_OK tells the caller the entry changed.
				case PUBLISH_SUCCESS:
					try {
						setResult(RESULT_OK);
						finish();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				case ADD_DB_DIARY_SUCCESS:
					Utils.showToast(mContext, getString(R.string.off_line_synchronous));
					setResult(RESULT_OK);
					finish();
					break;
				case GET_DIARY_SUCCESS:
					try {
						reFlashDiaryDetail();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
				// The local copy keyed by the journal id is dropped before finishing.
				case DELETE_SUCCESS:
					JournalUtils.deleteBFJournalFromJournalId(mJournalId);

					try {
						setResult(RESULT_OK);
						finish();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					try {
						reFlashDiaryDetail();
					} catch (Exception e) {
						Log.e("exception", Log.getStackTraceString(e));
					}
					break;
			}

		}
	};

	/**
	 * Needs a meal period and at least a note or one photo: period set, empty note and one photo
	 * passes on to the sensitive-word check, which looks at the note only. Each failure shows its
	 * own toast.
	 */
	private boolean checkData() {
		boolean isOK = true;
		String error;
		if (StringUtil.isEmpty(tvTimeState.getText().toString()) || (StringUtil.isEmpty(etNote.getText().toString()) && picList.size() + picMyList.size() == 0)) {
			isOK = false;
			error = getResources().getString(R.string.error_null_journal_food);
			Utils.showToast(mContext, error);
		} else {
			if (CheckUtil.isSensitiveWords(etNote.getText().toString())) {
				isOK = false;
				error = getResources().getString(R.string.error_do_not_enter_special_characters);
				Utils.showToast(mContext, error);
			}
		}
		return isOK;
	}

	/**
	 * recordtime is a millisecond string and situation an index into the same array used on
	 * upload, so a saved entry comes back with the same labels; non-numeric values throw, and the
	 * handler catches that.
	 */
	private void reFlashDiaryDetail() {
		if (mData != null) {

			tvRecordDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mData.recordtime)).toString());
			tvTimeState.setText(mContext.getResources().getStringArray(R.array.journal_food_timestates)[Integer.valueOf(mData.situation)]);

			if (!StringUtil.isEmpty(mData.imageArray)) {
				// Stored pictures go into picMyList; picList still holds only new local files.
				picMyList = JournalUtils.string2List(mData.imageArray);
				reFlashThreePic();
			}
			etNote.setText(mData.note);
		}
	}

	/**
	 * Dims the window to 0.6; the dismiss listener set in initPopBottomFamMemberSelect restores
	 * it.
	 */
	private void showPop() {
		backgroundAlpha(this, 0.6f);
		popFamilySelect.show();
	}

	/**
	 * Queries family members in onRun and updates the member row in onUiRun. More than one entry
	 * makes the row a picker; otherwise it is made static like in edit mode.
	 */
	private void loadData() {
		new UiTask() {
			@Override
			public void onRun() {
				familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
			}

			@Override
			public void onUiRun() {
				if (familyMemberDataList.size() > 1) {
					measurePeople.setBackgroundResource(R.drawable.btn_add_diary_white);
					initPopBottomFamMemberSelect(rootView);
					initAdapter();
				} else {
					measurePeople.setBackgroundResource(R.color.white);
					measurePeople.setOnClickListener(null);
					tvName.setCompoundDrawables(null, null, null, null);
					tvName.setTextColor(getResources().getColor(R.color.edit_color));
				}
			}
		}.execute();

	}

	/**
	 * Null is ignored; otherwise the save target, name and avatar all switch to this member.
	 */
	private void initMember(FamilyMemberData fdata) {
		if (fdata == null) {
			return;
		}
		mFamilyMemberData = fdata;
		mUid = mFamilyMemberData.uid;
		tvName.setText(mFamilyMemberData.realname);
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL +mFamilyMemberData.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar(mFamilyMemberData.genderNew), ImageLoadOptions.getImageLoadigListener());
	}

	private void initPopBottomFamMemberSelect(View rootView) {
		// A pick closes the popup, stores the position, applies the member and marks that row in
		// the adapter.
		popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popFamilySelect.dismiss();
				selectPos = position;
				initMember(familyMemberDataList.get(selectPos));
				familySelectAdapter.setSelectIndex(position);
			}
		});
		popFamilySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(mContext, 1.0f);
			}
		});
	}

	private void initAdapter() {
		// More than four members caps the list at 4.5 rows of 70dp, so the half row hints at
		// scrolling: if 70dp is 210 px, the height is 945 px.
		if (familyMemberDataList.size() > 4) {
			popFamilySelect.getListView().getLayoutParams().height = (int) (DensityUtil.dip2px(this, 70) * 4.5);
		} else {
			popFamilySelect.getListView().getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;
		}

		familySelectAdapter.setData(familyMemberDataList);
		familySelectAdapter.setSelectIndex(selectPos);
	}

	/**
	 * Sets the whole window's alpha; 1.0 is fully opaque.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}

	/**
	 * Redraws the photo area from both lists: the add button hides at exactly 9 photos and the
	 * grid shows once there is at least one.
	 */
	private void reFlashThreePic() {
		if ((picList.size() + picMyList.size()) == 9) {
			tvAddPhoto.setVisibility(View.GONE);
		} else {
			tvAddPhoto.setVisibility(View.VISIBLE);
		}

		if (picList.size() + picMyList.size() > 0) {
			gvPhoto.setVisibility(View.VISIBLE);
		} else {
			gvPhoto.setVisibility(View.GONE);
		}

		// The adapter is set again after the data update, and the grid is then sized from its
		// children with 3 passed in.
		photoAdapter.updateData(picList, picMyList);
		gvPhoto.setAdapter(photoAdapter);
		Utils.setListViewHeightBasedOnChildren2(gvPhoto, 3);

		// Either id marks edit mode on the adapter.
		if (!StringUtil.isEmpty(mJournalId) || !StringUtil.isEmpty(mOfflineId)) {
			photoAdapter.updateState(true);
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the pending camera file is saved; the photo lists are not put in the bundle.
		if (mCurrentPhotoFile != null) {
			outState.putString("currentPhotoFile", mCurrentPhotoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored for every request.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CHANGE_ICON:
				try {
					// 1: 从相册选择, 2: 拍照
					int changeIconType = data.getExtras().getInt("changeicon");
					// Any other value than 1 or 2 does nothing.
					if (changeIconType == 1) {
						doPickPhotoFromGallery();
					} else if (changeIconType == 2) {
						doTakePhoto();
					}
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			case SELECT_PICTURE:
				try {
					// The gallery picker returns new local paths under "pic", which are appended
					// to picList; doPickPhotoFromGallery already limited how many can be chosen.
					List<String> list = (List<String>) data.getSerializableExtra("pic");
					picList.addAll(list);
					reFlashThreePic();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			case EDIT_PICTURE:
				try {
					// Replaces both lists wholesale with the "pic" and "my" extras.
					List<String> list1 = (List<String>) data.getSerializableExtra("pic");
					List<String> list2 = (List<String>) data.getSerializableExtra("my");
					picList = list1;
					picMyList = list2;
					reFlashThreePic();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				break;
			case CAMERA_WITH_DATA:
				if (resultCode == RESULT_OK) {
					try {
						// Compression runs in onRun and the grid is redrawn in onUiRun, after
						// picList has the new path.
						new UiTask() {
							@Override
						public void onRun() {
							// The camera output is compressed into a second timestamped file. Its
							// path is added when compression succeeds, and the raw camera file is
							// deleted afterwards; if compression fails, the raw file is kept and added.
							mTempFile = new File(PHOTO_DIR, getPhotoFileName());
							try {
								BitmapUtils.saveBitmapForCompress(mCurrentPhotoFile.getAbsolutePath(), mTempFile.getAbsolutePath());
								picList.add(mTempFile.getAbsolutePath());
							} catch (IOException e) {
								Log.e("exception", Log.getStackTraceString(e));
								picList.add(mCurrentPhotoFile.getAbsolutePath());
								return;
							}

							// The raw shot is removed only once the compressed copy has been
							// written.
							if (mCurrentPhotoFile.exists() && mCurrentPhotoFile.isFile()) {
								mCurrentPhotoFile.delete();
							}
						}

						@Override
						public void onUiRun() {
							reFlashThreePic();
						}
					}.execute();
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
				}
				break;
		}
	}

	/**
	 * Creates the folder and an empty, timestamp-named target file before launching the camera;
	 * when PhotoUtils returns no intent, nothing starts.
	 */
	protected void doTakePhoto() {
		try {
			PHOTO_DIR.mkdirs();// 创建照片的存储目录
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
			mCurrentPhotoFile.createNewFile();
			Intent intent = PhotoUtils.getTakePickIntent(this, mCurrentPhotoFile);
			if (intent == null) {
				return;
			}
			startActivityForResult(intent, CAMERA_WITH_DATA);

		} catch (IOException e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}

	/**
	 * Builds a still-image capture intent that writes into the given file as a file: URI.
	 */
	public static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	/**
	 * Names follow "yyyyMMddHHmmss" plus ".jpg", so they change only once per second.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * The picker's limit is the free slots: 3 local and 2 earlier photos leave 9 - 3 - 2 = 4.
	 */
	protected void doPickPhotoFromGallery() {
		try {
			DiaryPhotoSelectActivity.SELECT_MAX_PICTURE = 9 - picList.size() - picMyList.size();
			Intent intent = new Intent(this, DiaryPhotoSelectActivity.class);
			// In edit mode the picker also receives "isAddOrEdit" set to true.
			if (!StringUtil.isEmpty(mJournalId) || !StringUtil.isEmpty(mOfflineId)) {
				intent.putExtra("isAddOrEdit", true);
			}
			startActivityForResult(intent, SELECT_PICTURE);
		} catch (final ActivityNotFoundException e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}

}
