/*
 * Shows and edits the signed-in user's profile: real name, birthday, gender, identity number,
 * height, weight, two blood-type fields and avatar. On start it fills the views from the shared
 * User record, loads a key from preferences or the server, and fetches fresh profile data whose
 * fields are passed through AES.decrypt with that key. Picker pop-up windows return the user's
 * choices through callback fields, and the text fields are read back by initNewData into a
 * separate User (userNewData), which is then validated and compared against User. Saving sends the
 * fields through AES.encrypt to the server on a background task and can chain an avatar upload
 * after it. Background threads reach the UI only through myHandler messages.
 */
package com.evmelin.Telecarecloud.ui.activity.personal;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.okhttp.FileParam;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetUserInfoPost;
import com.evmelin.Telecarecloud.okhttp.model.GetUserInfoReturn;
import com.evmelin.Telecarecloud.okhttp.model.UpdateUserInfoPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadAvatarPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadAvatarReturn;
import com.evmelin.Telecarecloud.okhttp.model.getThekeyReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.Task;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.moremenu.PoPicturePreviewActivity;
import com.evmelin.Telecarecloud.ui.activity.user.BloodTypeOtherPopWindow;
import com.evmelin.Telecarecloud.ui.activity.user.BloodTypePopWindow;
import com.evmelin.Telecarecloud.ui.activity.user.DayDatePickerPopWindow;
import com.evmelin.Telecarecloud.ui.activity.user.HeightPopWindow;
import com.evmelin.Telecarecloud.ui.activity.user.SingleWheelPopWindow;
import com.evmelin.Telecarecloud.ui.activity.user.WeigthPopWindow;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.AsyncImageLoader;
import com.evmelin.Telecarecloud.utils.BitmapUtils;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DateUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.FileUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.LoginUtils;
import com.evmelin.Telecarecloud.utils.PhotoUtils;
import com.evmelin.Telecarecloud.utils.RSAEncryptor;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.TimeUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

	protected static final String TAG = "PersonalInfoActivity";
	/**
	 * Request codes for startActivityForResult. onActivityResult tells camera capture, gallery
	 * pick and crop results apart by these values.
	 */
	private static final int CAMERA_WITH_DATA = 3023;
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int PHOTO_PICKED_WITH_CAMERA_DATA = 3022;
	private static final int PHOTO_CROP_REQUEST = 3024;
	/**
	 * Directory for camera photos. It is static and is set in initViews, so doTakePhoto needs
	 * initViews to have run first.
	 */
	private static File PHOTO_DIR;
	
	private TextView tvPasswordAuthentication;
	
	private HWEditText etRealName;
	private EditText birthdayYear;
	private EditText birthdayYearEn;
	private EditText birthdayMonth;
	private EditText birthdayDay;
	private HWEditText etId;
	private CircleImageView mUserHeader;
	private TextView tvSex;
	private TextView tvWeight;
	private TextView tvHeight;
	private TextView tvBlood;
	private TextView tvBloodOther;
	private TextView tvSave;
	
	private TextView birthdayYearUnit;
	private TextView birthdayMonthUnit;
	private TextView birthdayDayUnit;
	private ImageView ivBirthday;

	private ImageView imgChangeSex;//性別
	
	/**
	 * Birthday as epoch milliseconds, parsed from the stored "yyyy-MM-dd" text or set by the date
	 * picker. In the non-Chinese layout it is the only birthday source, because the fields there
	 * are read-only.
	 */
	private long currentBirthdayTimeMillis;

	private TextView tvNickname;

	private User userNewData;
	private String public_key;
	private String private_key;
	/**
	 * Key handed to AES.encrypt and AES.decrypt. It starts from the application constant and is
	 * replaced by the cached or fetched value in onCreate and getthekey.
	 */
	private String KEY = HC1Application.telecarecloud_sk;
	/**
	 * Gender codes. "0" and "1" also index sexType, so sexType[0] is the male label and sexType[1]
	 * the female label.
	 */
	private String Gendar_Male = "0";
	private String Gendar_Female = "1";
	private String mGendarValue = "";
	/**
	 * Blood type kept as the decimal text of an index into bloodType, for example "2" for
	 * bloodType_O. It stays "" while nothing is chosen, and initNewData copies it as it is.
	 */
	private String mCurrentBlood = "";
	private String mCurrentBloodOther = "";// set to blood type other
	/**
	 * Gender labels, built in initViews from resources in the same order as the "0" and "1" codes.
	 */
	String[] sexType;
	/**
	 * The position in each array is the code stored on the server. updateViewData, setSpinData and
	 * the blood pickers all rely on this order.
	 */
	int bloodType[] = new int[] { R.string.bloodType_A, R.string.bloodType_B, R.string.bloodType_O, R.string.bloodType_AB, R.string.bloodType_else };
	int bloodTypeOther[] = new int[] { R.string.bloodType_other_Rhnegative, 
			R.string.bloodType_other_Rhpositive, R.string.bloodType_other_else};// added blood type other
	private static final int REQUEST_CHANGE_ICON = 101;

	/**
	 * Public and static, so its value is shared by every instance of this activity; onCreate
	 * resets it to false. It becomes true once a crop result has been decoded. While it is true, a
	 * save also uploads the avatar, and the gender switches do not replace the header with a
	 * default picture.
	 */
	public static boolean isHeaderIamgeChanged = false;

	private Bitmap mBitmap;
	private File mTempFile;
	private File mCurrentPhotoFile;
	/**
	 * Base path of the image cache. The crop output ("crop.jpg") and the copied gallery image
	 * ("temp.jpg") are built from it.
	 */
	String mAbsolutePath = "";

	/**
	 * Date picker result: stores the chosen milliseconds and redraws the birthday fields from
	 * them.
	 */
	public DayDatePickerPopWindow.DayCallBackInterface dayCallBackInterface = new DayDatePickerPopWindow.DayCallBackInterface() {

		@Override
		public void DayCallBackInterface(long dateMillis) {
			currentBirthdayTimeMillis = dateMillis;
			setBirthdayText(currentBirthdayTimeMillis);
		}
	};

	private Dialog mProgressDialog;

	private static final int REFRESH_VIEW = 1;
	private static final int SHOW_PROGRESS_DIALOG = 2;
	private static final int DISMISS_PROGRESS_DIALOG = 3;
	private static final int SHOW_TOAST_MESSAGE = 4;
	private static final int BACK = 5;
	private static final int CONNECTION_ERROR = 7;
	private static final int PROMISSION_TOAST = 8;

	public HeightPopWindow.WeekCallBackInterface weekCallBackInterface = new HeightPopWindow.WeekCallBackInterface() {

		@Override
		public void WeekCallBackInterface(int Hight) {
			// The wheel returns a position offset by 60 cm. Position 110 becomes "170cm", and the
			// height click handler reverses this by subtracting 60.
			int height = Hight + 60;
			try {
				tvHeight.setText(height + "cm");
			} catch (Exception e) {
				Log.e("exception",Log.getStackTraceString(e));
			}
		}
	};
	public WeigthPopWindow.WeightCallBackInterface weightCallBackInterface = new WeigthPopWindow.WeightCallBackInterface() {

		@Override
		public void WeightCallBackInterface(int integer, int decimal) {

			// Combines whole and tenth parts into one decimal value. For example, integer 65 and
			// decimal 3 give 653 / 10 = 65.3, shown as "65.3kg".
			tvWeight.setText((float) (integer * 10 + decimal) / 10 + "kg");
		}
	};
	// managing blood type
	public BloodTypePopWindow.WeekCallBackInterface bloodCallBackInterface = new BloodTypePopWindow.WeekCallBackInterface() {

		@Override
		public void WeekCallBackInterface(int Hight) {
			try {
				// Keeps the index as text for upload and shows its label. An index outside the
				// array throws, and the exception is only logged.
				mCurrentBlood = "" + Hight;
				tvBlood.setText(bloodType[Hight]);
			} catch (Exception e) {
				Log.e("exception",Log.getStackTraceString(e));
			}

		}
	};
	// other type part
	public BloodTypeOtherPopWindow.WeekCallBackInterface bloodOtherCallBackInterface = new BloodTypeOtherPopWindow.WeekCallBackInterface() {

		@Override
		public void WeekCallBackInterface(int Hight) {
			try {
				// Same scheme as the main blood type, with indexes into bloodTypeOther (0 to 2).
				mCurrentBloodOther = "" + Hight;
				tvBloodOther.setText(bloodTypeOther[Hight]);
			} catch (Exception e) {
				Log.e("exception",Log.getStackTraceString(e));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output path saved by onSaveInstanceState, so a camera result can
		// still find its file after the activity was recreated.
		if (savedInstanceState != null && savedInstanceState.getString("currentPhotoFile") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("currentPhotoFile"));
		}
		GA.getInstance().onScreenView("我_個人信息");
		setContentView(R.layout.activity_personal_info);
		setTitle(getString(R.string.personal_info_title));
		// The flag is static, so a value left by an earlier instance is cleared here before the
		// views are filled.
		isHeaderIamgeChanged = false;
		initViews();
		updateViewData();
		// A key cached in preferences is reused. Otherwise getthekey fetches one on a background
		// task, and getNewUserInfoFromWeb, started next, uses whatever KEY holds when its own task
		// reads it.
		if (StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", ""))) {
			getthekey();
		} else {
			KEY = SharedPreferencesUtil.getString("RSA_Decryption_Key", "");

		}
		getNewUserInfoFromWeb();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * get the key from web
	 */
	private void getthekey() {

		// Asks the server for the key with appFrom "3". The returned value goes through
		// RSAEncryptor.rsaDecrypt and is stored both in KEY and in preferences. A null reply only
		// dismisses the progress dialog, and an unsuccessful reply or a decrypt exception leaves
		// KEY unchanged.
		new SingleTask() {

			@Override
			public void onRun() {
				BasePost post = new BasePost();
				post.putParam("appFrom", "3");

				getThekeyReturn mReturn = HttpUtils.hcgetthekey(post);
				ErrorMessageUtils.handleError(mReturn);
				if (mReturn == null) {
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
				} else {
					if (mReturn.isSuccessful()) {
						if (!StringUtil.isEmpty(mReturn.getThekey())) {
							try {
								KEY = RSAEncryptor.rsaDecrypt(mReturn.getThekey());
								SharedPreferencesUtil.saveString("RSA_Decryption_Key", RSAEncryptor.rsaDecrypt(mReturn.getThekey()));
							} catch (Exception e) {
								Log.e("exception",Log.getStackTraceString(e));
							}
						}
					}
				}

			}

		}.execute();
	}

	private void updateViewData() {
		tvNickname.setText(User.getInstance().getNickname());

		// The identity is filled early here only for a non-default account that has a password and
		// an identity. The unconditional setText further down sets the same field again.
		if ("0".equals(User.getInstance().getIfsysdefault()) &&
			!StringUtil.isEmpty(User.getInstance().getPassword()) && !StringUtil.isEmpty(User.getInstance().getIdentity())) { 
			String num = User.getInstance().getIdentity();
			etId.setText(num);
		}
		// A non-numeric stored blood type shows "not selected" and leaves mCurrentBlood as it was.
		// A number is used directly as the array index, so "3" shows bloodType_AB.
		if (!CheckUtil.isInteger(User.getInstance().getBloodType())) {
			tvBlood.setText(getString(R.string.personal_no_select));
		} else {
			mCurrentBlood = User.getInstance().getBloodType();
			int i = Integer.parseInt(User.getInstance().getBloodType());
			tvBlood.setText(bloodType[i]);
		}

		if (!CheckUtil.isInteger(User.getInstance().getBloodTypeOther())) {
			tvBloodOther.setText(getString(R.string.personal_no_select));
		} else {
			mCurrentBloodOther = User.getInstance().getBloodTypeOther();
			int i = Integer.parseInt(User.getInstance().getBloodTypeOther());
			tvBloodOther.setText(bloodTypeOther[i]);
		}

		// The gender code chooses both the label and a language-specific switch icon. Any value
		// other than "0" or "1", including null, falls through to the "none" images.
		mGendarValue = User.getInstance().getGenderNew();
		if ("0".equals(mGendarValue)) {
			tvSex.setText(sexType[0]);

			if(Utils.isChineseLanguage()) {
				imgChangeSex.setImageResource(R.drawable.personal_sex_male);
			} else {
				imgChangeSex.setImageResource(R.drawable.personal_sex_male_en);
			}
			
		} else if ("1".equals(mGendarValue)) {
			tvSex.setText(sexType[1]);
			if(Utils.isChineseLanguage()) {
				imgChangeSex.setImageResource(R.drawable.personal_sex_female);
			} else {
				imgChangeSex.setImageResource(R.drawable.personal_sex_female_en);
			}

		} else {
			tvSex.setText(getString(R.string.personal_no_select));
			if(Utils.isChineseLanguage()) {
				imgChangeSex.setImageResource(R.drawable.personal_sex_none);
			} else {
				imgChangeSex.setImageResource(R.drawable.personal_sex_none_en);
			}
		}

		etRealName.setText(User.getInstance().getRealname());
		etId.setText(User.getInstance().getIdentity());

		// The stored "yyyy-MM-dd" birthday becomes milliseconds, which setBirthdayText then splits
		// into the year, month and day fields.
		currentBirthdayTimeMillis = TimeUtil.getTimeStamp(User.getInstance().getBirthday(), "yyyy-MM-dd");

		setBirthdayText(currentBirthdayTimeMillis);
		
		if (!StringUtil.isEmpty(User.getInstance().getHeight())) {
			tvHeight.setText(User.getInstance().getHeight() + "cm");
		} else {
			tvHeight.setText(getString(R.string.personal_no_select));
		}

		if (!StringUtil.isEmpty(User.getInstance().getWeight())) {
			tvWeight.setText(User.getInstance().getWeight() + "kg");
		} else {
			tvWeight.setText(getString(R.string.personal_no_select));
		}

		String avatar = User.getInstance().getAvatar();
		// The stored avatar is a relative path, so the server base URL is put in front of it.
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + avatar, mUserHeader, ImageLoadOptions.getOptionsAvatar());
	}

	/**
	 * Writes the birthday into the fields for the current language. Chinese shows editable year,
	 * month and day boxes in "yyyy-MM-dd" order. Other languages show "MMM.-dd-yyyy" as month,
	 * day, year with read-only fields.
	 */
	private void setBirthdayText(long milliSecond) {
		// All four fields are cleared first, so if the date does not split into exactly three
		// parts they stay empty and old values are not left behind.
		birthdayYear.setText(null);
		birthdayMonth.setText(null);
		birthdayDay.setText(null);
		birthdayYearEn.setText(null);

		if (Utils.isChineseLanguage()) {
			birthdayYear.setVisibility(View.VISIBLE);
			birthdayYearUnit.setVisibility(View.VISIBLE);
			birthdayMonthUnit.setText(getString(R.string.month));
			birthdayMonthUnit.setVisibility(View.VISIBLE);
			birthdayDayUnit.setText(getString(R.string.day));
			birthdayYearEn.setVisibility(View.GONE);

			String birth = DateFormatUtil.textDate(milliSecond, "yyyy-MM-dd");
			String[] birthVal = DateUtil.splitDate(birth);
			if (birthVal.length == 0) return;
			if (birthVal.length == 3) {
				birthdayYear.setText(birthVal[0]);
				birthdayMonth.setText(birthVal[1]);
				birthdayDay.setText(birthVal[2]);

				// In the Chinese layout the boxes accept typed digits (DigitsKeyListener with no
				// sign, decimal allowed), and checkBirthday validates them on save.
				birthdayYear.setKeyListener(new DigitsKeyListener(false, true));
				birthdayMonth.setKeyListener(new DigitsKeyListener(false, true));
				birthdayDay.setKeyListener(new DigitsKeyListener(false, true));
			}
		} else {
			birthdayYear.setVisibility(View.GONE);
			birthdayYearUnit.setVisibility(View.GONE);
			birthdayMonthUnit.setText(",");
			birthdayMonthUnit.setVisibility(View.INVISIBLE);
			birthdayDayUnit.setText(",");
			birthdayYearEn.setVisibility(View.VISIBLE);

			String birth = DateFormatUtil.textDate(milliSecond, "MMM.-dd-yyyy");
			String[] birthVal = DateUtil.splitDate(birth);
			if (birthVal.length == 0) return;
			if (birthVal.length == 3) {
				// MMM dd yyyy
				birthdayMonth.setText(birthVal[0]);
				birthdayDay.setText(birthVal[1]);
				birthdayYearEn.setText(birthVal[2]);

				// A null key listener makes the fields read-only. In this layout the birthday can
				// change only through the date picker, which updates currentBirthdayTimeMillis.
				birthdayMonth.setKeyListener(null);
				birthdayDay.setKeyListener(null);
				birthdayYearEn.setKeyListener(null);
			}
		}
	}

	private void initViews() {
		sexType = new String[] { getResources().getString(R.string.personal_gender_male), getResources().getString(
				R.string.personal_gender_female) };

		// From API 29 the app-specific external files directory is used as the root; older
		// versions use the shared external storage root. Both the image cache path and PHOTO_DIR
		// hang off this root.
		if (Build.VERSION.SDK_INT >= 29) {
			mAbsolutePath = this.getExternalFilesDir(null).getAbsolutePath() + AsyncImageLoader.STORE_CACHE_IMAGE_PATH;
			PHOTO_DIR = new File(this.getExternalFilesDir(null).getAbsolutePath() + "/DCIM/Camera");
		} else {
			mAbsolutePath = Environment.getExternalStorageDirectory() + AsyncImageLoader.STORE_CACHE_IMAGE_PATH;
			PHOTO_DIR = new File( Environment.getExternalStorageDirectory() + "/DCIM/Camera");
		}
		mUserHeader = findViewById(R.id.psn_info_icon);
		tvNickname = findViewById(R.id.psn_info_nickname);
		
		tvPasswordAuthentication = findViewById(R.id.tvPasswordAuthentication);

		birthdayYear = findViewById(R.id.psn_info_birthday_year);
		birthdayYearEn = findViewById(R.id.psn_info_birthday_year_en);
		birthdayMonth = findViewById(R.id.psn_info_birthday_month);
		birthdayDay = findViewById(R.id.psn_info_birthday_day);

		birthdayYearUnit = findViewById(R.id.psn_info_birthday_year_unit);
		birthdayMonthUnit = findViewById(R.id.psn_info_birthday_month_unit);
		birthdayDayUnit = findViewById(R.id.psn_info_birthday_day_unit);

		ivBirthday = findViewById(R.id.iv_psn_info_birthday);
		
		tvWeight = findViewById(R.id.psn_info_weight);
		tvHeight = findViewById(R.id.psn_info_height);
		tvBlood = findViewById(R.id.psn_info_blood);
		tvBloodOther = findViewById(R.id.psn_info_blood_other);
		tvSex = findViewById(R.id.psn_info_sex2);
		
		imgChangeSex = findViewById(R.id.psn_info_sex);
		
		etRealName = findViewById(R.id.psn_info_realname);
		// Leaving the real-name or identity field runs its check, which shows a toast on bad
		// input. The entered text is not changed.
		etRealName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					checkRealName();
				}
				
			}
		});
		etId = findViewById(R.id.psn_info_id);
		etId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					checkIdentity();
				}
				
			}
		});
		tvSave = findViewById(R.id.save);
		tvSave.setOnClickListener(this);
		tvPasswordAuthentication.setOnClickListener(this);
		ivBirthday.setOnClickListener(this);
		tvWeight.setOnClickListener(this);
		tvHeight.setOnClickListener(this);
		tvBlood.setOnClickListener(this);
		tvBloodOther.setOnClickListener(this);
		
		etRealName.setOnClickListener(this);
		etId.setOnClickListener(this);
		
		tvSex.setOnClickListener(this);
		
		mUserHeader.setOnClickListener(this);
		imgChangeSex.setOnClickListener(this);

		// The back button goes through onBackPressed, so it gets the same "save changes?" handling
		// as the system back key.
		findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * get user information
	 */
	private void getNewUserInfoFromWeb() {

		// Fetches the profile on a background run. Each field is passed through AES.decrypt with
		// KEY before it is stored in User, except avatar, country code and email, which are stored
		// as received. The result is saved through DaoHelper. onUiRun redraws the views only when
		// the whole block succeeded; an exception part way leaves the flag false, and fields
		// already set stay in User.
		new UiTask() {

			private boolean isGetDataSuccessful;

			@Override
			public void onRun() {

				try {
					GetUserInfoPost post = new GetUserInfoPost();
					post.setUid(User.getInstance().getUid());

					GetUserInfoReturn mReturn = HttpUtils.getGetUserInfoNew(post);
					ErrorMessageUtils.handleError(mReturn);
					if (mReturn == null) {
					} else {
						if (mReturn.isSuccessful()) {
							isGetDataSuccessful = true;
							User.getInstance().setRealname(AES.decrypt(mReturn.getRealname(), KEY));
							User.getInstance().setEmergency(AES.decrypt(mReturn.getTelephone(),KEY));
							User.getInstance().setIdentity(AES.decrypt(mReturn.getIdentity().toUpperCase(), KEY));
							// The first branch stores "0" or "1". The unconditional setGenderNew
							// on the next statement then replaces it with the decrypted value as
							// it is.
							if("0".equals(AES.decrypt(mReturn.getGenderNew(), KEY))){
								User.getInstance().setGenderNew("0");
							} else {
								User.getInstance().setGenderNew("1");
							}
							
							User.getInstance().setGenderNew(AES.decrypt(mReturn.getGenderNew(), KEY));
							User.getInstance().setBloodType(AES.decrypt(mReturn.getBloodType(), KEY));
							User.getInstance().setBloodTypeOther(AES.decrypt(mReturn.getBloodTypeOther(), KEY));
							User.getInstance().setHeight(AES.decrypt(mReturn.getHeight(), KEY));
							User.getInstance().setWeight(AES.decrypt(mReturn.getWeight(), KEY));
							User.getInstance().setBirthday(AES.decrypt(mReturn.getBirthday(), KEY));
							User.getInstance().setAvatar(mReturn.getAvatar()); 
	
							User.getInstance().setPhone(AES.decrypt(mReturn.getPhone(), KEY));
							User.getInstance().setCountryCode(mReturn.getCountrycode());
							User.getInstance().setEmail(mReturn.getRegisteremail());
							DaoHelper.getInstance().save(User.getInstance());
						}
					}
				} catch (Exception e) {
					Log.e("exception",Log.getStackTraceString(e));
				}

			}

			@Override
			public void onUiRun() {
				if (isGetDataSuccessful) {
					updateViewData();
				}
			}
		}.execute();
	}

	/**
	 * Created on the main thread, so network callbacks and background tasks post their UI work
	 * here. Message codes: REFRESH_VIEW redraws, SHOW_PROGRESS_DIALOG shows msg.obj as the text,
	 * DISMISS hides the dialog, SHOW_TOAST_MESSAGE toasts msg.obj, BACK leaves the screen, and the
	 * last two show fixed toasts.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH_VIEW:
				updateViewData();
				break;
			case SHOW_PROGRESS_DIALOG:
				// No dialog is shown once the activity is finishing, because showing a dialog for
				// a finishing window can fail.
				if (isFinishing())
					return;

				try
				{
					// Any dialog already on screen is removed before a new one is created, so
					// repeated SHOW messages leave only one dialog.
					if (mProgressDialog != null) {
						if (mProgressDialog.isShowing())
							mProgressDialog.dismiss();
						mProgressDialog = null;
					}

					mProgressDialog = Utils.getProgressDialog(PersonalInfoActivity.this, (String) msg.obj);
					mProgressDialog.show();
				} catch (Exception ex) {
					Log.e("exception",Log.getStackTraceString(ex));
				}
				break;
			case DISMISS_PROGRESS_DIALOG:
				try {
					if (mProgressDialog != null) {
						if (mProgressDialog.isShowing())
							mProgressDialog.dismiss();
					}
				} catch (Exception e) {
					Log.e("exception",Log.getStackTraceString(e));
				}
				break;
			case SHOW_TOAST_MESSAGE:
				
				try {
					Utils.showToast(PersonalInfoActivity.this, msg.obj.toString());
				} catch (Exception ex) {
					Log.e("exception",Log.getStackTraceString(ex));
				}
				break;
			case BACK:
				LogUtils.logDebug("handleMessage update success");
				onBack();
				break;
			case CONNECTION_ERROR:
				Utils.showToast(PersonalInfoActivity.this, getString(R.string.connection_error));
				break;
			case PROMISSION_TOAST:
				Utils.showToast(PersonalInfoActivity.this, getString(R.string.close_promission_notify));
				break;
			default:
				break;
			}
		};
	};

	/**
	 * upload the avatar image
	 */
	private void uploadHeaderImage(final boolean isBack) {
		// Sends mBitmap as a multipart field named "file" through an OkHttp callback. The callback
		// methods do not run on the main thread, so every UI change goes through myHandler. On
		// success the returned avatar path is stored in User and saved, and the change flag is
		// cleared. DISMISS always follows a response, and BACK follows it when isBack is set. A
		// failure or an encoding exception only dismisses the dialog.
		try {
		byte[] bitmapData = BitmapUtils.getBytes(mBitmap);
		// If the bitmap cannot be turned into bytes, nothing is sent and any open progress dialog
		// is closed.
		if (bitmapData == null) {
			Log.d("CDH", "头像上传失败");
			myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
			return;
		}

		Message msg = new Message();
		msg.what = SHOW_PROGRESS_DIALOG;
		msg.obj = getString(R.string.upload_data);
		myHandler.sendMessage(msg);

		Log.d("CDH", "头像上传大小：" + bitmapData.length);

		UploadAvatarPost post = new UploadAvatarPost();
		post.setUid(User.getInstance().getUid());

		HttpUtils.getUploadAvatar(post, new FileParam("file", "file", bitmapData), new okhttp3.Callback() {

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A non-successful HTTP response is closed without reading its body, then falls
				// through to the common dismiss and optional BACK below.
				if (response != null && response.isSuccessful()) {

					UploadAvatarReturn mReturn = JsonUtil.parseJsonWithoutResult(response.body().string(), UploadAvatarReturn.class);
					if(mReturn == null){						
						myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);							
						Message msg = new Message();
						msg.what = SHOW_TOAST_MESSAGE;
						msg.obj = getString(R.string.connection_error);
						myHandler.sendMessage(msg);
						return;
					}else {
						if (mReturn != null && mReturn.isSuccessful()) {
							User.getInstance().setAvatar(mReturn.getAvatar());
							DaoHelper.getInstance().save(User.getInstance());
							// The "saved" toast is posted only while the flag is still true, and
							// the flag is cleared right after. Each successful upload therefore
							// toasts at most once.
							if (checkIsHeaderChanged()) {
								Message msg = new Message();
								msg.what = SHOW_TOAST_MESSAGE;
								msg.obj = "儲存成功";
								myHandler.sendMessage(msg);
							}
							isHeaderIamgeChanged = false;
						}
					}
				} else if (response != null) {
					response.close();
				}

				myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
				if (isBack) {
					myHandler.sendEmptyMessage(BACK);
				}
			}
			@Override
			public void onFailure(Call call, IOException e) {
				Log.d("CDH", "头像上传失败");
				myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);  
			}
		});
		} catch(Exception e) {
			Log.e("exception",Log.getStackTraceString(e));
			myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
		}
	}

	/**
	 * Shows a progress dialog and then, on a Task, uploads the fields taken from userNewData, so
	 * initNewData must be called first. The nickname comes from User, and birthday, height and
	 * weight are sent only when non-empty. A "true" status copies the new values into User and
	 * saves it, then either chains uploadHeaderImage(isBack) or dismisses and toasts. Any other
	 * status, or an exception, dismisses the dialog and toasts an error.
	 */
	private void uploadUserInfo(final boolean isBack) {
		Message msg = new Message();
		msg.what = SHOW_PROGRESS_DIALOG;
		msg.obj = getString(R.string.upload_data);
		myHandler.sendMessage(msg);
		new Task() {

			@Override
			public void onRun() {

				try {

					UpdateUserInfoPost post = new UpdateUserInfoPost();
					post.setKEY_UID(User.getInstance().getUid());
					post.setKEY_NICKNAME(AES.encrypt(User.getInstance().getNickname(), KEY));

					if (!StringUtil.isEmpty(userNewData.getBirthday())) {
						post.setKEY_BIRTHDAY(AES.encrypt(userNewData.getBirthday(), KEY));
					}
					post.setKEY_GENDAR(AES.encrypt(userNewData.getGenderNew(), KEY));
					if (!StringUtil.isEmpty(userNewData.getHeight())) {
						post.setKEY_HEIGHT(AES.encrypt(userNewData.getHeight(), KEY));
					}
					if (!StringUtil.isEmpty(userNewData.getWeight())) {
						post.setKEY_WEIGHT(AES.encrypt(userNewData.getWeight(), KEY));
					}
					post.setKEY_PHONE(AES.encrypt(userNewData.getPhone(), KEY));
					post.setKEY_REALNAME(AES.encrypt(userNewData.getRealname(), KEY));
					// The identity is upper-cased before it is sent, which matches how it is
					// stored locally on success.
					post.setKEY_IDENTITY(AES.encrypt(userNewData.getIdentity().toUpperCase(), KEY));

					post.setKEY_BLOODTYPE(AES.encrypt(userNewData.getBloodType(), KEY));
					post.setKEY_BLOODTYPEOTHER(AES.encrypt(userNewData.getBloodTypeOther(), KEY));

					BaseReturn mReturn = HttpUtils.getUpdateUserInfoNew(post);
					if(mReturn == null) {
						myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
						Message msg = new Message();
						msg.what = SHOW_TOAST_MESSAGE;
						msg.obj = getString(R.string.connection_error);
						myHandler.sendMessage(msg);
					} else {
						// Success is decided by the status text being exactly "true", not by the
						// HTTP result.
						if (mReturn != null && "true".equals(mReturn.getStatus())) {
							GA.getInstance().onEvent("我_修改個人信息完成");
							// For accounts whose name matches the Taiwan identity pattern, a
							// changed identity also becomes the new account name. The comparison
							// must run before setIdentity below, because after that call the two
							// values would always be equal.
							if(User.getInstance().getAccount().matches(HC1Application.identityTwFormat)){//Taiwan User
								if(!userNewData.getIdentity().equals(getValueNoNull(User.getInstance().getIdentity()))){//change indentity
									User.getInstance().setAccount(userNewData.getIdentity().toUpperCase());
								}
							}
							
							User.getInstance().setRealname(userNewData.getRealname());
							User.getInstance().setBirthday(userNewData.getBirthday());
							User.getInstance().setGenderNew(userNewData.getGenderNew());
							User.getInstance().setIdentity(userNewData.getIdentity().toUpperCase());
							User.getInstance().setEmergency(userNewData.getPhone())  ;
							User.getInstance().setHeight(userNewData.getHeight());
							User.getInstance().setWeight(userNewData.getWeight());
							User.getInstance().setBloodType(userNewData.getBloodType());
							User.getInstance().setBloodTypeOther(userNewData.getBloodTypeOther());
							DaoHelper.getInstance().save(User.getInstance());

							// With a pending avatar, the avatar upload takes over the dialog, the
							// success toast and the optional BACK message. Without one, this path
							// only toasts, and saveAndBack leaves the screen itself.
							if (isHeaderIamgeChanged) {
								uploadHeaderImage(isBack);
							} else {
								myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
								String msgStr = getString(R.string.save_su);
								Message msg = new Message();
								msg.what = SHOW_TOAST_MESSAGE;
								msg.obj = msgStr;
								myHandler.sendMessage(msg);
							}
						} else {
							ErrorMessageUtils.handleError(mReturn);
							myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
							String errorMsg;
							if(mReturn == null) {
								errorMsg = getString(R.string.upload_data_failed);
								GA.getInstance().onException("个人信息修改失败:hcChangeuserinfoNew");
							} else {
								GA.getInstance().onException("个人信息修改失败:hcChangeuserinfoNew:"+mReturn.getCode());
								errorMsg = ErrorMessageUtils.getErrorMessage(PersonalInfoActivity.this, mReturn.getCode(), mReturn.getMessage());
							}
							Message msg = new Message();
							msg.what = SHOW_TOAST_MESSAGE;
							msg.obj = errorMsg;
							myHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					Log.e("exception",Log.getStackTraceString(e));
					myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
					Message msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = getString(R.string.upload_data_failed);
					myHandler.sendMessage(msg);
				}
			}

		}.execute();
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.iv_psn_info_birthday:
				ClearFocus();
				SoftKeyboardUtil.hide(this);
				Date date = new Date();// 取时间
				// The current time as "yyyyMMddHHmmss" is passed to the pop-up. The y, m and d
				// parsed from its first 8 digits are replaced by one branch below in every case.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
				String nowTime = formatter.format(date);
				int y = Integer.valueOf(nowTime.substring(0, 4));
				int m = Integer.valueOf(nowTime.substring(4, 6));
				int d = Integer.valueOf(nowTime.substring(6, 8));
				
				// In the Chinese layout the typed year, month and day are used so the picker opens
				// on what the user entered. Otherwise the stored milliseconds are used.
				String tvBirthday = DateFormatUtil.textDate(currentBirthdayTimeMillis, "yyyy-MM-dd");
				if(Utils.isChineseLanguage()) {
					tvBirthday = DateUtil.jointDate(birthdayYear.getText().toString().trim(), birthdayMonth.getText().toString().trim(), birthdayDay.getText().toString().trim());
				}
				
				// The date picker takes a year offset from 1900, a zero-based month and a
				// zero-based day. With no valid birthday it opens at 80, 0, 0, which is 1 January 1980.
				if (StringUtil.isEmpty(tvBirthday) || PersonalInfoActivity.isValidDate(tvBirthday, "yyyy-MM-dd") == null) {
					y = 80;
					m = 0;
					d = 0;
				} else {
					
					Calendar ca=Calendar.getInstance();
					ca.setTime(PersonalInfoActivity.isValidDate(tvBirthday, "yyyy-MM-dd"));//一定要设置
					if(ca != null){
						// Converts a parsed date into the picker's offsets. Year 1985 gives y =
						// 85, July (Calendar value 6) gives m = 6, and day 14 gives d = 13.
						y=ca.get(Calendar.YEAR)-1900;
						m=ca.get(Calendar.MONTH);
						d=ca.get(Calendar.DAY_OF_MONTH)-1;
					}
				}
				
				Log.e("wt", y + "" + m + d);
				final DayDatePickerPopWindow menu = new DayDatePickerPopWindow(PersonalInfoActivity.this, nowTime, y, m, d);
				menu.DayRigisterOnclick(dayCallBackInterface);// 接口CallBack回调
				WindowManager.LayoutParams varLayoutParams = getWindow().getAttributes();
				varLayoutParams.alpha = 0.5f;
				getWindow().setAttributes(varLayoutParams);
				menu.showAtLocation((View) findViewById(R.id.tbTitle), Gravity.BOTTOM, 0, 0);
				menu.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						WindowManager.LayoutParams varLayoutParams = getWindow().getAttributes();
						varLayoutParams.alpha = 1f;
						getWindow().setAttributes(varLayoutParams);
					}
				});

				break;
			case R.id.psn_info_weight:
				ClearFocus();
				SoftKeyboardUtil.hide(this);
				Date date2 = new Date();// 取时间
				SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmss");

				String nowTime2 = formatter2.format(date2);
				// Default wheel positions are z = 40 and x = 0. For "65.3kg", the integer part 65
				// gives z = 65 - 30 = 35, and round(0.3 * 10) gives x = 3. A weight below 30 falls
				// back to z = 40.
				int z = 40, x = 0;
				String weight = tvWeight.getText().toString().replaceAll("kg", "");
				if (CheckUtil.isDigit(weight)) {
					String weightformat = LoginUtils.verifyOneFloat(weight);
					float weightFloat = Float.parseFloat(weightformat);
					float integer = (float) Math.floor(weightFloat);
					float decimal = Math.round((weightFloat - integer) * 10);
					z = integer >= 30 ? (int) integer - 30 : 40;
					x = decimal < 0 ? 0 : (int) decimal;
				}
				Log.e("wt", z + "" + x);
				final WeigthPopWindow weigthPopWindow = new WeigthPopWindow(PersonalInfoActivity.this, nowTime2, z, x);
				weigthPopWindow.WeightRigisterOnclick(weightCallBackInterface);// 接口CallBack回调
				WindowManager.LayoutParams varLayoutParams2 = getWindow().getAttributes();
				varLayoutParams2.alpha = 0.5f;
				getWindow().setAttributes(varLayoutParams2);
				weigthPopWindow.showAtLocation((View) findViewById(R.id.tbTitle), Gravity.BOTTOM, 0, 0);
				weigthPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						WindowManager.LayoutParams varLayoutParams = getWindow().getAttributes();
						varLayoutParams.alpha = 1f;
						getWindow().setAttributes(varLayoutParams);
					}
				});
				break;
			case R.id.psn_info_height:
				ClearFocus();
				SoftKeyboardUtil.hide(this);
				Date date3 = new Date();// 取时间
				SimpleDateFormat formatter3 = new SimpleDateFormat("yyyyMMddHHmmss");

				String nowTime3 = formatter3.format(date3);
				// Wheel position is height minus 60, so "170cm" opens at 110. Text that is not a
				// whole number, such as "not selected", opens at 110.
				int i = 110;
				String height = tvHeight.getText().toString();
				if (!CheckUtil.isInteger(height.replaceAll("cm", "").trim())) {
					i = 110;
				} else {
					// Drops the two-character "cm" suffix before parsing. This is safe because the
					// check above found a whole number once "cm" was removed.
					String h = height.substring(0, height.length() - 2).trim();
					i = Integer.valueOf(h) - 60;
				}
				final HeightPopWindow menu2 = new HeightPopWindow(PersonalInfoActivity.this, nowTime3, i);
				menu2.WeekRigisterOnclick(weekCallBackInterface);// 接口CallBack回调
				WindowManager.LayoutParams varLayoutParams3 = getWindow().getAttributes();
				varLayoutParams3.alpha = 0.5f;
				getWindow().setAttributes(varLayoutParams3);
				menu2.showAtLocation((View) findViewById(R.id.tbTitle), Gravity.BOTTOM, 0, 0);
				menu2.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						WindowManager.LayoutParams varLayoutParams = getWindow().getAttributes();
						varLayoutParams.alpha = 1f;
						getWindow().setAttributes(varLayoutParams);
					}
				});
				break;
			case R.id.psn_info_blood:
				ClearFocus();
				SoftKeyboardUtil.hide(this);
				Date date4 = new Date();// 取时间
				SimpleDateFormat formatter4 = new SimpleDateFormat("yyyyMMddHHmmss");

				String nowTime4 = formatter4.format(date4);
				int bloodTypeId = 0;
				// The preset index is found by comparing the label shown with each resource
				// string. A label that matches none, such as "not selected", starts at index 0.
				String bloodtype = tvBlood.getText().toString();
				if (bloodtype.equals(getString(R.string.bloodType_A))) {
					bloodTypeId = 0;
				} else if (bloodtype.equals(getString(R.string.bloodType_B))) {
					bloodTypeId = 1;
				} else if (bloodtype.equals(getString(R.string.bloodType_O))) {
					bloodTypeId = 2;
				} else if (bloodtype.equals(getString(R.string.bloodType_AB))) {
					bloodTypeId = 3;
				} else if (bloodtype.equals(getString(R.string.bloodType_else))) {
					bloodTypeId = 4;
				}
				final BloodTypePopWindow menu4 = new BloodTypePopWindow(PersonalInfoActivity.this, nowTime4, bloodTypeId);
				menu4.WeekRigisterOnclick(bloodCallBackInterface);// 接口CallBack回调
				WindowManager.LayoutParams varLayoutParams5 = getWindow().getAttributes();
				varLayoutParams5.alpha = 0.5f;
				getWindow().setAttributes(varLayoutParams5);
				menu4.showAtLocation((View) findViewById(R.id.tbTitle), Gravity.BOTTOM, 0, 0);
				menu4.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						WindowManager.LayoutParams varLayoutParams = getWindow().getAttributes();
						varLayoutParams.alpha = 1f;
						getWindow().setAttributes(varLayoutParams);
					}
				});

				break;
			case R.id.psn_info_blood_other:
				ClearFocus();
				SoftKeyboardUtil.hide(this);
				Date date5 = new Date();// 取时间
				SimpleDateFormat formatter5 = new SimpleDateFormat("yyyyMMddHHmmss");
				
				String nowTime5 = formatter5.format(date5);
				int bloodTypeOtherId = 0;
				String bloodtypeOther = tvBloodOther.getText().toString();
				if (bloodtypeOther.equals(getString(R.string.bloodType_other_Rhnegative))) {
					bloodTypeOtherId = 0;
				} else if (bloodtypeOther.equals(getString(R.string.bloodType_other_Rhpositive))) {
					bloodTypeOtherId = 1;
				} else if (bloodtypeOther.equals(getString(R.string.bloodType_other_else))) {
					bloodTypeOtherId = 2;
				} 
				final BloodTypeOtherPopWindow menu5 = new BloodTypeOtherPopWindow(PersonalInfoActivity.this, nowTime5, bloodTypeOtherId);
				menu5.WeekRigisterOnclick(bloodOtherCallBackInterface);// 接口CallBack回调
				WindowManager.LayoutParams varLayoutParams55 = getWindow().getAttributes();
				varLayoutParams55.alpha = 0.5f;
				getWindow().setAttributes(varLayoutParams55);
				menu5.showAtLocation((View) findViewById(R.id.tbTitle), Gravity.BOTTOM, 0, 0);
				menu5.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						WindowManager.LayoutParams varLayoutParams = getWindow().getAttributes();
						varLayoutParams.alpha = 1f;
						getWindow().setAttributes(varLayoutParams);
					}
				});
				
				break;
			// The avatar tap opens a preview screen. When it returns OK, onActivityResult reloads
			// crop.jpg, but only if isHeaderIamgeChanged is set.
			case R.id.psn_info_icon:
				Intent intent = new Intent(PersonalInfoActivity.this, PoPicturePreviewActivity.class);
				startActivityForResult(intent, REQUEST_CHANGE_ICON);
				break;
			case R.id.psn_info_sex:
				ClearFocus();
				SoftKeyboardUtil.hide(this);
				// The icon tap flips between male and female. Any value other than the male code,
				// including "" or null, becomes male. While there is no stored avatar and no new
				// picture, the header shows the matching default image.
				if(Gendar_Male.equals(mGendarValue)) {
					mGendarValue = Gendar_Female;
					if(Utils.isChineseLanguage()) {
						imgChangeSex.setImageResource(R.drawable.personal_sex_female);
					} else {
						imgChangeSex.setImageResource(R.drawable.personal_sex_female_en);
					}
					
					if(!isHeaderIamgeChanged){
						if(StringUtil.isEmpty(User.getInstance().getAvatar()))
							mUserHeader.setImageResource(R.drawable.avatar_lady);
					}
				} else {
					mGendarValue = Gendar_Male;
					if(Utils.isChineseLanguage()) {
						imgChangeSex.setImageResource(R.drawable.personal_sex_male);
					} else {
						imgChangeSex.setImageResource(R.drawable.personal_sex_male_en);
					}
					
					if(!isHeaderIamgeChanged){
						if(StringUtil.isEmpty(User.getInstance().getAvatar()))
							mUserHeader.setImageResource(R.drawable.avatar_man);
					}
				}
				break;
			case R.id.psn_info_sex2:
				int a = 2;

				// Chooses the wheel's start position from the gender code: "0" gives 0 and "1"
				// gives 1. A code of "2" is mapped to 0, and a non-numeric code gives 2.
				if (CheckUtil.isInteger(mGendarValue)) {
					a = Integer.parseInt(mGendarValue);
					if (a == 2) {
						a = 0;
					}
				} else {
					a = 2;
				}

				SingleWheelPopWindow singleWheelPopWindow = new SingleWheelPopWindow(
						PersonalInfoActivity.this, a, sexType);
				singleWheelPopWindow.setTitle("選擇性別");
				singleWheelPopWindow.Onclick(sexCallBack);
				WindowManager.LayoutParams varLayoutParams6 = this
						.getWindow().getAttributes();
				varLayoutParams6.alpha = 0.5f;
				getWindow().setAttributes(varLayoutParams6);
				singleWheelPopWindow.showAtLocation(
						(View) findViewById(R.id.ib_back), Gravity.BOTTOM, 0, 0);
				singleWheelPopWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								WindowManager.LayoutParams varLayoutParams = getWindow()
										.getAttributes();
								varLayoutParams.alpha = 1f;
								getWindow().setAttributes(varLayoutParams);
							}
						});
				break;
			case R.id.save:
				
				save();
				
				break;
			}
		}catch(Exception ex){
			Log.e("exception",Log.getStackTraceString(ex));
		}

	}

	/**
	 * Wheel result: the position becomes both the label index and the gender code, so position 1
	 * gives "1", female. The default header picture follows the code only while no avatar exists
	 * and none has been picked.
	 */
	private SingleWheelPopWindow.CallBackInterface sexCallBack = new SingleWheelPopWindow.CallBackInterface() {

		@Override
		public void CallBackInterface(int Position) {
			tvSex.setText(sexType[Position]);
			mGendarValue = Position + "";
			if (!isHeaderIamgeChanged) {
				if (StringUtil.isEmpty(User.getInstance().getAvatar())) {
					if (Gendar_Female.equals(mGendarValue)) {
						mUserHeader.setImageResource(R.drawable.avatar_lady);
					} else {
						mUserHeader.setImageResource(R.drawable.avatar_man);
					}
				}
			}
		}
	};

	/**
	 * Creates PHOTO_DIR if needed and an empty file named from the current time, then starts the
	 * camera through PhotoUtils with that file as output. The file is kept in mCurrentPhotoFile
	 * for the CAMERA_WITH_DATA result, and nothing starts when PhotoUtils returns no intent.
	 */
	protected void doTakePhoto() {
		try {
			PHOTO_DIR.mkdirs();// 创建照片的存储目录
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
			
			mCurrentPhotoFile.createNewFile();
			Intent intent = PhotoUtils.getTakePickIntent(this,mCurrentPhotoFile);
			if (intent == null)
				return;
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (IOException ex) {
			Log.e("exception",Log.getStackTraceString(ex));
		}
	}


	
	/**
	 * Builds a capture intent whose output is the plain file: URI of f.
	 */
	public static Intent getTakePickIntent(File f) {
	       Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
	       intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
	       return intent;
	}

	/**
	 * Names a photo from the current time, such as a 14-digit "yyyyMMddHHmmss" followed by ".jpg".
	 * Two photos taken in the same second get the same name.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	protected void doPickPhotoFromGallery() {
		try {
			// Launch picker to choose a photo
			final Intent intent = getPhotoPickIntent();
			// The result arrives as PHOTO_PICKED_WITH_DATA. When no app can handle the intent, the
			// exception is swallowed and nothing happens.
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
		}
	}

	public Intent getPhotoPickIntent() {
		// An ACTION_GET_CONTENT chooser limited to images, so the result comes back as a content
		// URI rather than a file path.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * Copy a photo from the sUri to the dUri in the provided context.
	 * 
	 * @param context
	 *            The context of the application to access content.
	 * @param sUri
	 *            The URI to a photo
	 * @param dUri
	 *            The URI to destination.
	 * @param delSource
	 *            Whether the source uri should be deleted.
	 * @return true if the copy is successfully made, false otherwise.
	 */
	public static boolean savaPhotoFromUriToUri(Context context,
			Uri sUri, Uri dUri, boolean delSource) {
		// Copies in 16 KB chunks until read returns 0 or less. Only an IOException marks the
		// result false. The streams are closed and, if delSource is set, the source is deleted in
		// the finally block whether or not the copy worked.
		FileOutputStream fos = null;
		InputStream fis = null;
		byte buffer[] = new byte[16384];
		int count = 0;
		boolean mError = false;

		try {
			AssetFileDescriptor fd = context.getContentResolver()
					.openAssetFileDescriptor(dUri, "rw");
			fos = fd.createOutputStream();
			fis = context.getContentResolver().openInputStream(sUri);
			while ((count = fis.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
		} catch (IOException e) {
			mError = true;
	} finally {
		try {
		if (fis != null)
			fis.close();
		if (fos != null)
			fos.close();
		
		} catch (IOException e) {
			Log.e("exception",Log.getStackTraceString(e));
		}

		if (delSource)
			context.getContentResolver().delete(sUri, null, null);
	}

		return !mError;
	}

	/**
	 * Starts the crop screen for f. A failure here, including a null intent from
	 * getCropImageIntent, is dropped silently and leaves the avatar unchanged.
	 */
	private void doCropPhoto(File f) {
		try {
			startActivityForResult(getCropImageIntent(f), PHOTO_CROP_REQUEST);
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Deletes and recreates crop.jpg under mAbsolutePath so the crop app writes into a fresh,
	 * empty file. It asks for a 1:1 JPEG crop of f with that file as output. Returns null if any
	 * step throws.
	 */
	private Intent getCropImageIntent(File f) {
		Intent i = null;
		try {

			mTempFile = new File(mAbsolutePath, "crop.jpg");
			File mFileTemp = new File(mTempFile.getParent());
			if (!mFileTemp.exists())
				mFileTemp.mkdirs();
			if (mTempFile.exists())
				mTempFile.delete();
			mTempFile.createNewFile();

			i = new Intent("com.android.camera.action.CROP");
			// From API 24 the source is passed as a content URI from PhotoUtils, so the crop app
			// needs a read grant on it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//API>=24
				i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			i.setDataAndType(PhotoUtils.getUriForFile(this, f), "image/*");

			i.putExtra("crop", "true");
			i.putExtra("aspectX", 1);
			i.putExtra("aspectY", 1);
			i.putExtra("scale", true);
			i.putExtra("nofacedetection", true);
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
			i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		} catch (Exception e) {
			Log.e("exception",Log.getStackTraceString(e));
		}
		return i;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the camera output path across recreation. onCreate reads the same
		// "currentPhotoFile" key back.
		super.onSaveInstanceState(outState);
		if (mCurrentPhotoFile != null) {
			outState.putString("currentPhotoFile", mCurrentPhotoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		// Cancelled or failed results are ignored for every request code. Paths: gallery pick
		// copies to temp.jpg and crops; camera capture crops the photo file; the crop result
		// decodes crop.jpg and sets the change flag; the icon-preview result reloads crop.jpg.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		
		case REQUEST_CHANGE_ICON:
			try {
				if (isHeaderIamgeChanged) {
					mTempFile = new File(mAbsolutePath, "crop.jpg");
					// Reloads the already cropped file at up to 600 by 600 for display only. The
					// upload reads whatever mBitmap holds at save time.
					mBitmap = BitmapUtils.decodeFile(mTempFile.getAbsolutePath(), 600, 600);
					mUserHeader.setImageBitmap(mBitmap);
				}
			}
			catch(Exception ex){
				Log.e("exception",Log.getStackTraceString(ex));
			}
			break;
		case PHOTO_PICKED_WITH_CAMERA_DATA:
			try {
				mBitmap = BitmapFactory.decodeFile(mTempFile.toString());
				mUserHeader.setImageBitmap(mBitmap);
			}
			catch(Exception ex){
			}
			break;
		case PHOTO_PICKED_WITH_DATA:
			try {
				if (imageReturnedIntent != null) {
					final Uri contentUri = imageReturnedIntent.getData();
					if (contentUri != null) {
						// The picked content is copied into a local file first, because
						// getCropImageIntent turns a File into a URI through PhotoUtils.
						mTempFile = FileUtil.createFile(mAbsolutePath+"temp.jpg");
						InputStream in = getContentResolver().openInputStream(contentUri);
						FileUtil.saveStream2File(in, mTempFile.getAbsolutePath());
						doCropPhoto(mTempFile);
					}
				}
			}
			catch(Exception ex){
			}
			break;
		case CAMERA_WITH_DATA:
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					LogUtils.logDebug("jerryc", "CAMERA_WITH_DATA");
					// On API 24 and above the photo file is mapped to a content URI and back to a
					// path through PhotoUtils. That path is then placed under the app's external
					// files root (API 29+) or the shared external root before cropping.
					Uri targetUri = PhotoUtils.getUriForFile(this, mCurrentPhotoFile);
					LogUtils.logDebug("jerryc", "uri:" + targetUri.toString());
					LogUtils.logDebug("jerryc", "uri 2:" + Uri.fromFile(mCurrentPhotoFile));
					File realFile = PhotoUtils.getFileForUri(targetUri);
					LogUtils.logDebug("jerryc", realFile.exists() ? "true" : "false");

					File uploadFile = null;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						uploadFile = new File(this.getExternalFilesDir(null).getAbsolutePath() + realFile.getAbsolutePath());
					} else {
						uploadFile = new File( Environment.getExternalStorageDirectory() + realFile.getAbsolutePath());
					}
					LogUtils.logDebug("jerryc", (uploadFile.exists() ? "true," : "false,") + uploadFile.getAbsolutePath());
					doCropPhoto(uploadFile);


				}
				else {
					doCropPhoto(mCurrentPhotoFile);
				}
			}
			catch(Exception ex){
				Log.e("exception",Log.getStackTraceString(ex));
			}
			break;
		case PHOTO_CROP_REQUEST:
		if (resultCode == RESULT_OK) {
			if (null != imageReturnedIntent) {
				try {
					// Decodes the crop output at up to 200 by 200. Only this successful decode
					// sets the flag that makes save and back upload the avatar.
					mBitmap = BitmapUtils.decodeFile(mTempFile.getAbsolutePath(), 200, 200);
					mUserHeader.setImageBitmap(mBitmap);
					isHeaderIamgeChanged = true;
				}
				catch(Exception ex)
				{
					Log.e("exception",Log.getStackTraceString(ex));
				}
			}
		}
		break;
		case 202:
			try {
				// A result that reports successful password authentication hides the prompt and
				// shows the identity field. A missing intent throws and is only logged.
				boolean isSuccessful = imageReturnedIntent.getBooleanExtra("PwdAuthen", false);
				if(isSuccessful) {
					tvPasswordAuthentication.setVisibility(View.GONE);
					etId.setVisibility(View.VISIBLE);
				}
			}
			catch(Exception ex)
			{
				Log.e("exception",Log.getStackTraceString(ex));
			}
			break;
		}
	}

	/********************** 逻辑 ***************************/
	@Override
	public void onBackPressed() {
		// The keyboard is hidden before saveAndBack can open its dialog.
		SoftKeyboardUtil.hide(this);
		saveAndBack();
		
	}
	
	/**
	 * A valid profile is uploaded here and the avatar upload is chained after it. Only when the
	 * profile is invalid does a pending avatar upload start here on its own.
	 */
	private void save() {

		boolean isDataValid = checkDataValid();
		// The avatar upload runs on a Task. A progress dialog is posted first, and
		// uploadHeaderImage posts another when it starts sending.
		if (checkIsHeaderChanged() && !isDataValid) {
			Message msg = new Message();
			msg.what = SHOW_PROGRESS_DIALOG;
			msg.obj = getString(R.string.upload_data);
			myHandler.sendMessage(msg);

			new Task() {

				@Override
				public void onRun() {
					uploadHeaderImage(false);
				}
			}.execute();
		}
		if (isDataValid) {
			// check is valid
			initNewData();
			uploadUserInfo(false);
		}
	}

	/**
	 * Back handling. If any field or the avatar changed, a dialog offers to save or discard.
	 * Saving validates, needs a network connection, and uploads with isBack true. Without a
	 * pending avatar it leaves immediately while the upload continues; with one, the BACK message
	 * after the avatar upload closes the screen. Discarding just leaves. With nothing changed it
	 * leaves at once.
	 */
	private void saveAndBack() {
		if (checkIsDataChanged()) {
			DialogUtils.showComplexChoiceDialog(PersonalInfoActivity.this, null, getString(R.string.backing), getString(R.string.backing_save),
					getString(R.string.backing_unsave), new MyDialogClickInterface() {

						@Override
						public void onClick() {
							if (checkDataValid()) {
								initNewData();

							if (Utils.getNetWorkStatus(PersonalInfoActivity.this)) {
									uploadUserInfo(true);
								if (!isHeaderIamgeChanged)
									onBack();
					} else {
									Utils.showToast(PersonalInfoActivity.this, getString(R.string.connection_error));
					}
							}
						}
					}, new MyDialogClickInterface() {

						@Override
						public void onClick() {
							onBack();
						}
					});
		} else if (checkIsHeaderChanged()) {
			Message msg = new Message();
			msg.what = SHOW_PROGRESS_DIALOG;
			msg.obj = getString(R.string.upload_data);
			myHandler.sendMessage(msg);

			new Task() {

				@Override
				public void onRun() {
					uploadHeaderImage(true);
				}
			}.execute();
		} else {
			onBack();
		}
	}

	/**
	 * Runs the checks in order and stops at the first failure, so the user sees one toast at a
	 * time: real name, then birthday, then identity.
	 */
	private boolean checkDataValid() {
		if (!checkRealName())
			return false;
		if (!checkBirthday())
			return false;
		if (!checkIdentity()) {
			return false;
		}
		return true;
	}
	
	/**
	 * An empty identity passes. Otherwise the length must be 10, 15 or 18, so a 12-character entry
	 * fails at once. Ten characters must pass one of the two Taiwan checks. Fifteen or eighteen
	 * must match identityFormat, and eighteen must also pass IDCardValidate.
	 */
	private boolean checkIdentity() {
		String id = etId.getText().toString().trim();
		if (!TextUtils.isEmpty(id)) {
			if (id.length() != 10 && id.length() != 15 && id.length() != 18) {
				Utils.showToast(PersonalInfoActivity.this,
						getString(R.string.indentity_format_error));
				return false;
			}
			if (id.length() == 10) {
				if(!Utils.IDCardTwValidate(id) && !Utils.residencePermitTwValidate(id)){
					Utils.showToast(PersonalInfoActivity.this,
							getString(R.string.indentity_format_error));
					return false;
				}
				
			}
			if (id.length() == 15 || id.length() == 18) {
				if(!id.matches(HC1Application.identityFormat)){
					Utils.showToast(PersonalInfoActivity.this,
							getString(R.string.indentity_format_error));
					return false;
				}
			}
			if (id.length() == 18) {
				if (!Utils.IDCardValidate(id)) {
					Utils.showToast(PersonalInfoActivity.this,
							getString(R.string.indentity_format_error));
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Only the Chinese layout's typed fields are checked: all three must be present and form a
	 * valid date. In other languages the birthday comes from the picker and always passes.
	 */
	private boolean checkBirthday() {
		if (Utils.isChineseLanguage()) {
			String year = birthdayYear.getText().toString().trim();
			String month = birthdayMonth.getText().toString().trim();;
			String day = birthdayDay.getText().toString().trim();
			if (StringUtil.isEmpty(year) || StringUtil.isEmpty(month) || StringUtil.isEmpty(day)) {
				Utils.showToast(PersonalInfoActivity.this, getString(R.string.personal_something_empty));
				return false;
			}
			if (!DateUtil.judgeDateValid(year, month, day)) {
				Utils.showToast(PersonalInfoActivity.this, getString(R.string.qjb_register_birthday_error));
				return false;
			}
		}
		return true;
	}

	private boolean checkRealName() {
		if (TextUtils.isEmpty(etRealName.getText().toString().trim())) {
			Utils.showToast(PersonalInfoActivity.this, getString(R.string.personal_something_empty));
			return false;
		}
		return true;
	}

	/**
	 * Rebuilds userNewData from the views as a side effect, then compares each field with User,
	 * reading a null in User as "". Any difference, or a pending avatar, counts as a change.
	 */
	private boolean checkIsDataChanged() {
		initNewData();
		
		if (userNewData.getRealname().equals(getValueNoNull(User.getInstance().getRealname()))
				&& userNewData.getBirthday().equals(getValueNoNull(User.getInstance().getBirthday()))
				&& userNewData.getGenderNew().equals(getValueNoNull(User.getInstance().getGenderNew()))
				&& userNewData.getIdentity().equals(getValueNoNull(User.getInstance().getIdentity()))
				&& userNewData.getHeight().equals(getValueNoNull(User.getInstance().getHeight()))
				&& userNewData.getWeight().equals(getValueNoNull(User.getInstance().getWeight()))
				&& userNewData.getBloodType().equals(getValueNoNull(User.getInstance().getBloodType()))
				&& userNewData.getBloodTypeOther().equals(getValueNoNull(User.getInstance().getBloodTypeOther()))&& !isHeaderIamgeChanged) {
			return false;
		}
		return true;
	}
	
	private boolean checkIsHeaderChanged(){
		return isHeaderIamgeChanged;
	}

	/**
	 * Reads every edited value from the views and state fields into a new User object. It is the
	 * single source for uploadUserInfo and for the change check. The labels "not selected", "cm"
	 * and "kg" are removed, so "not selected" height becomes "" and "170cm" becomes "170".
	 */
	private void initNewData() {
		userNewData = new User();
		userNewData.setRealname(etRealName.getText().toString().trim());
		// The birthday comes from currentBirthdayTimeMillis, except in the Chinese layout, where
		// the typed year, month and day are joined instead.
		String birth = DateFormatUtil.textDate(currentBirthdayTimeMillis, "yyyy-MM-dd");
		if(Utils.isChineseLanguage()) {
			birth = DateUtil.jointDate(birthdayYear.getText().toString().trim(), birthdayMonth.getText().toString().trim(), birthdayDay.getText().toString().trim());
		}
		userNewData.setBirthday(birth);
		userNewData.setGenderNew(getValueNoNull(mGendarValue));
		userNewData.setIdentity(etId.getText().toString().trim().toUpperCase());
		userNewData.setBloodType(mCurrentBlood);
		userNewData.setBloodTypeOther(mCurrentBloodOther);

		String height = tvHeight.getText().toString().trim();
		if (getString(R.string.personal_no_select).equals(height)) {
			userNewData.setHeight("");
		} else {
			height = height.replaceAll("cm", "").trim();
			userNewData.setHeight(height);
		}
		String weight = tvWeight.getText().toString().trim();
		if (getString(R.string.personal_no_select).equals(weight)) {
			userNewData.setWeight("");
		} else {
			weight = weight.replaceAll("kg", "").trim();
			userNewData.setWeight(weight);
		}

	}

	/**
	 * Calls the inherited back behaviour directly, skipping the save prompt in the overridden
	 * onBackPressed.
	 */
	private void onBack() {

		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the result to EasyPermissions, which calls onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		doTakePhoto();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		myHandler.sendEmptyMessage(PROMISSION_TOAST);
	}
	
	//尝试获取金钥档
	public void getKeyFromFileAll(String publicKey,String privateKey)throws Exception {
		// Reads the two key files into public_key and private_key with getKeyFromFile. Read errors
		// are thrown to the caller.
		this.public_key = this.getKeyFromFile(publicKey);
		this.private_key = this.getKeyFromFile(privateKey);
	}
	//读取金钥档
	public String getKeyFromFile(String publicKey)throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(publicKey));
		List<String> list = new ArrayList<String>();
		String info = null;
		try {
			while ((info = reader.readLine()) != null) {
				list.add(info);
			}
		} finally {
			reader.close();
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 1; i < list.size()-1; i++) {
			builder.append(list.get(i));
			builder.append("\r"); // 添加换行符
		}
		return builder.toString();
	}
	/**
	 * Removing focus from the two text fields also triggers their focus-lost checks.
	 */
	private void ClearFocus(){
		etRealName.clearFocus();
		etId.clearFocus();
	}

	/**
	 * Rebuilds the layout after a configuration change without recreating the activity.
	 * initNewData must run before setContentView, because it reads the old views. setSpinData then
	 * writes those values into the new views.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		
		super.onConfigurationChanged(newConfig);

		initNewData();
		setContentView(R.layout.activity_personal_info);
		setTitle(getString(R.string.personal_info_title));
		initViews();
		setSpinData();
	}
	
	/**
	 * Same view filling as updateViewData, but from userNewData, so values the user typed but has
	 * not saved survive the layout rebuild. A pending avatar is redrawn from crop.jpg; otherwise
	 * the stored avatar is loaded from the server.
	 */
	private void setSpinData(){
		tvNickname.setText(User.getInstance().getNickname());
		if ("0".equals(userNewData.getIfsysdefault()) && !StringUtil.isEmpty(userNewData.getPassword()) && !StringUtil.isEmpty(userNewData.getIdentity())) {
			String num = userNewData.getIdentity();
			etId.setText(num);
		}
		if (!CheckUtil.isInteger(userNewData.getBloodType())) {
			tvBlood.setText(getString(R.string.personal_no_select));
		} else {
			mCurrentBlood = userNewData.getBloodType();
			int i = Integer.parseInt(userNewData.getBloodType());
			tvBlood.setText(bloodType[i]);
		}
		if (!CheckUtil.isInteger(userNewData.getBloodTypeOther())) {
			tvBloodOther.setText(getString(R.string.personal_no_select));
		} else {
			mCurrentBloodOther = userNewData.getBloodTypeOther();
			int i = Integer.parseInt(userNewData.getBloodTypeOther());
			tvBloodOther.setText(bloodTypeOther[i]);
		}

		mGendarValue = userNewData.getGenderNew();
		if ("0".equals(mGendarValue)) {
			tvSex.setText(sexType[0]);
			if(Utils.isChineseLanguage()) {
				imgChangeSex.setImageResource(R.drawable.personal_sex_male);
			} else {
				imgChangeSex.setImageResource(R.drawable.personal_sex_male_en);
			}
		} else if ("1".equals(mGendarValue)) {
			tvSex.setText(sexType[1]);
			if(Utils.isChineseLanguage()) {
				imgChangeSex.setImageResource(R.drawable.personal_sex_female);
			} else {
				imgChangeSex.setImageResource(R.drawable.personal_sex_female_en);
			}
		} else {
			tvSex.setText(getString(R.string.personal_no_select));
			if(Utils.isChineseLanguage()) {
				imgChangeSex.setImageResource(R.drawable.personal_sex_none);
			} else {
				imgChangeSex.setImageResource(R.drawable.personal_sex_none_en);
			}
		}
		
		etRealName.setText(userNewData.getRealname());
		etId.setText(userNewData.getIdentity());
		
		currentBirthdayTimeMillis = TimeUtil.getTimeStamp(userNewData.getBirthday(), "yyyy-MM-dd");
		
		setBirthdayText(currentBirthdayTimeMillis);
		
		if (!StringUtil.isEmpty(userNewData.getHeight())) {
			tvHeight.setText(userNewData.getHeight() + "cm");
		} else {
			tvHeight.setText(getString(R.string.personal_no_select));
		}

		if (!StringUtil.isEmpty(userNewData.getWeight())) {
			tvWeight.setText(userNewData.getWeight() + "kg");
		} else {
			tvWeight.setText(getString(R.string.personal_no_select));
		}

		if (isHeaderIamgeChanged) {

			mTempFile = new File(mAbsolutePath, "crop.jpg");
			mBitmap = BitmapUtils.decodeFile(mTempFile.getAbsolutePath(), 600, 600);
			mUserHeader.setImageBitmap(mBitmap);
		} else {
			String avatar = User.getInstance().getAvatar();
			ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + avatar, mUserHeader, ImageLoadOptions.getOptionsAvatar());
		}
	}

	/**
	 * Gets the date if it's valid
	 * 
	 * @param inputStr
	 * @param dateformat
	 * @return the parsed date, or null if it can't be parsed strictly
	 */
	public static Date isValidDate(String inputStr, String dateformat) {
		// Strict parsing: with lenient off, an out-of-range day such as 31 in a 30-day month
		// throws and returns null instead of rolling into the next month. Text after a valid date
		// prefix is still accepted by parse.
		SimpleDateFormat format = new SimpleDateFormat(dateformat);
		Date outputDate = null;
		try {
			format.setLenient(false);
			format.parse(inputStr);
			outputDate = format.parse(inputStr);
		} catch (ParseException e) {
			return null;
		}
		return outputDate;
	}
	
	/**
	 * Turns null into "" so the equals comparisons in the change checks do not fail on missing
	 * stored values.
	 */
	private String getValueNoNull(String value) {
		return value == null? "":value;
	}
}
