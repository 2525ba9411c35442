package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.ChronicCaseInformation;
import com.evmelin.Telecarecloud.model.ChronicServicetypes;
import com.evmelin.Telecarecloud.model.ChronicTrackingInformation;
import com.evmelin.Telecarecloud.model.ChronicWHO;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetChronicDiseaseQuestionnaireReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.WHOEditLayout;
import com.evmelin.Telecarecloud.ui.view.WHOFourFormSelectLayout;
import com.evmelin.Telecarecloud.ui.view.WHOSelectLayout;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChronicDiseasesManageActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener, WHOSelectLayout.SelectChangeListener,
		WHOFourFormSelectLayout.FourSelectChangeListener, WHOEditLayout.EditConfirmListener,
		WHOEditLayout.EditOnclickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * isOpen1..isOpen3 track whether sections 1 to 3 are expanded; moveToView sets them back to
	 * true when it opens a section.
	 */
	private String uid,mGender;
	private boolean isOpen1 = true, isOpen2 = true, isOpen3 = true;
	private LastClubCache mClub;
	
	
	private ScrollView scrollView;
	
	private RadioButton rbCollectNo,rbMale,rbFemale,rbOthers;
	private CheckBox rbCollectNo1,rbCollectNo2,rbCollectNo3,rbCollectNo4,rbCollectNo5,cbService02,
			cbService04,cbService05,cbService06,cbService07,cbService08,cbService09,cbService10,cbService11,
			cbService12,cbService13;
	private HWEditText etAge;
	private TextView tveGFR;
	private EditText etCREA;
	private WHOEditLayout welService01,welService02,welService03,welService04,welService05,welService06,
			welService07,welService08,welService09,welService10,welService11,welService12,welService13,
			welService14,welService15;
	private WHOSelectLayout whoService04_1,whoService04_2,whoService05_1,whoService05_2,whoService06_1,
			whoService06_2,whoService07_1,whoService07_2,whoService08_1,whoService08_2,whoService09,
			whoService10,whoService11;
	private WHOFourFormSelectLayout wfslService02,wfslService12_1,wfslService12_2,wfslService13;
	
	private GetChronicDiseaseQuestionnaireReturn mGetReturn;
	private List<ChronicServicetypes> mGetServiceTypes = new ArrayList<>();
	BaseReturn mReturn,baseReturn;
	
	/**
	 * Loads the questionnaire service types. Message 1 is sent before the request, and every path
	 * in onUiRun ends with message 2.
	 */
	private void getChronicDiseaseQuestionnaire(){
		myHandler.sendEmptyMessage(1);
		new UiTask(){

			@Override
			public void onRun() {
				BasePost post = new BasePost();
				post.putParam("uid", uid);
				post.putParam("societyId", mClub.societyId);
				mGetReturn = HttpUtils.hcGetchronicdiseasemanagementquestionnaire(post);
			}

			@Override
			public void onUiRun() {
				// A null return sends message 4 and then 2, so the 1/2 pair stays balanced even on
				// this early return.
				if (mGetReturn == null){
					myHandler.sendEmptyMessage(4);
					myHandler.sendEmptyMessage(2);
					return;
				}
				if (mGetReturn.isSuccessful()) {
					// The list is cleared on any successful reply, even one with no service types.
					// Message 5 is sent only when the reply actually has some.
					mGetServiceTypes.clear();
					if (!CheckUtil.isEmpty(mGetReturn.getServicetypes())) {
						mGetServiceTypes.addAll(mGetReturn.getServicetypes());
						myHandler.sendEmptyMessage(5);
					}
				} else {
					String stringErrorMessage = ErrorMessageUtils.getErrorMessage(ChronicDiseasesManageActivity.this,
							mGetReturn.getCode(), mGetReturn.getMessage());
					Message message = new Message();
					message.what = 3;
					message.obj = stringErrorMessage;
					myHandler.sendMessage(message);
				}
				myHandler.sendEmptyMessage(2);
			}

		}.execute();
	}
	

	/**
	 * First step of a three-step upload: case information, then WHO scale, then tracking
	 * information. Each step starts only after the one before it succeeds, so a failure stops the
	 * rest of the chain.
	 */
	private void uploadCaseInformationAndTrackingInformation(final ChronicCaseInformation mCaseInformationServiceTypes,final ChronicWHO mWHOServiceTypes,final ChronicTrackingInformation mTrackingInformationServiceTypes){
		myHandler.sendEmptyMessage(1);
		new UiTask(){

			@Override
			public void onRun() {
				BasePost post = new BasePost();
				post.putParam("uid", uid);
				post.putParam("societyId", mClub.societyId);
				post.putParam("questionnaires", JsonUtil.object2Json(mCaseInformationServiceTypes).toString());
				baseReturn = HttpUtils.HCUploadcaseinformation(post);
			}

			@Override
			public void onUiRun() {
				if (baseReturn == null){
					myHandler.sendEmptyMessage(4);
					myHandler.sendEmptyMessage(2);
					return;
				}
				if (baseReturn.isSuccessful()) {
					// This nested call sends its own 1 and 2, and message 2 is still sent below
					// for this step's own 1.
					uploadWHO(mWHOServiceTypes,mTrackingInformationServiceTypes);
				} else {
					String stringErrorMessage = ErrorMessageUtils.getErrorMessage(ChronicDiseasesManageActivity.this,
							baseReturn.getCode(), baseReturn.getMessage());
					Message message = new Message();
					message.what = 3;
					message.obj = stringErrorMessage;
					myHandler.sendMessage(message);
				}
				myHandler.sendEmptyMessage(2);
			}

		}.execute();
	}
	
	/**
	 * mReturn is also written by uploadTrackingInformation, which this method starts on success.
	 */
	private void uploadWHO(final ChronicWHO mWHOServiceTypes,final ChronicTrackingInformation mTrackingInformationServiceTypes){
		myHandler.sendEmptyMessage(1);
		new UiTask(){

			@Override
			public void onRun() {
				BasePost post = new BasePost();
				post.putParam("uid", uid);
				post.putParam("societyId", mClub.societyId);
				post.putParam("questionnaires", JsonUtil.object2Json(mWHOServiceTypes).toString());
				mReturn = HttpUtils.HCUploadWHOscale(post);
			}

			@Override
			public void onUiRun() {
				if (mReturn == null){
					myHandler.sendEmptyMessage(4);
					myHandler.sendEmptyMessage(2);
					return;
				}
				if (mReturn.isSuccessful()) {
					// uploadTrackingInformation only queues its request here, so message 6 below
					// is sent as soon as the WHO upload succeeds, before tracking completes.
					uploadTrackingInformation(mTrackingInformationServiceTypes);
					myHandler.sendEmptyMessage(6);
				} else {
					String stringErrorMessage = ErrorMessageUtils.getErrorMessage(ChronicDiseasesManageActivity.this,
							mReturn.getCode(), mReturn.getMessage());
					Message message = new Message();
					message.what = 3;
					message.obj = stringErrorMessage;
					myHandler.sendMessage(message);
				}
				myHandler.sendEmptyMessage(2);
			}

		}.execute();
	}
	
	private void uploadTrackingInformation(final ChronicTrackingInformation mTrackingInformationServiceTypes){
		myHandler.sendEmptyMessage(1);
		new UiTask(){

			@Override
			public void onRun() {
				BasePost post = new BasePost();
				post.putParam("uid", uid);
				post.putParam("societyId", mClub.societyId);
				post.putParam("questionnaires", JsonUtil.object2Json(mTrackingInformationServiceTypes).toString());
				mReturn = HttpUtils.HCUploadtrackinginformation(post);
			}

			@Override
			public void onUiRun() {
				if (mReturn == null){
					myHandler.sendEmptyMessage(4);
					myHandler.sendEmptyMessage(2);
					return;
				}
				if (mReturn.isSuccessful()) {
					myHandler.sendEmptyMessage(6);
				} else {
					String stringErrorMessage = ErrorMessageUtils.getErrorMessage(ChronicDiseasesManageActivity.this,
							mReturn.getCode(), mReturn.getMessage());
					Message message = new Message();
					message.what = 3;
					message.obj = stringErrorMessage;
					myHandler.sendMessage(message);
				}
				myHandler.sendEmptyMessage(2);
			}

		}.execute();
	}
	/**
	 * type 1, 2 or 3 names the section to expand first. Any other value only scrolls.
	 */
	private void moveToView(final View view, final int type) {
		scrollView.post(new Runnable() {

			public void run() {
				if (type == 1) {
					if (!isOpen1) {
						isOpen1 = true;
						setOpen1();
					}
				}
				if (type == 2) {
					if (!isOpen2) {
						isOpen2 = true;
						setOpen2();
					}
				}
				if (type == 3) {
					if (!isOpen3) {
						isOpen3 = true;
						setOpen3();
					}
				}
				// The second post measures after the layout pass that setOpenN triggers, so the
				// view's screen position reflects the expanded section.
				scrollView.post(new Runnable() {

					@Override
					public void run() {
						int p[] = new int[2];
						view.getLocationOnScreen(p);
						// The scroll amount is the view's screen Y minus the title height minus
						// the view's own height. For example, y=900, title 150 and view 100 give a
						// scroll of 650.
						scrollView
								.smoothScrollBy(
										0,
										p[1]
												- findViewById(R.id.layoutTitle).getMeasuredHeight()
												- view.getMeasuredHeight()
										);
					}
				});
			}
		});
	}

	/**
	 * Fills tveGFR only when creatinine is valid, age is an integer and a gender button is
	 * checked. Otherwise it returns and leaves the previous text in place.
	 */
	private void isCanCalculateEGFR(){
		if(StringUtil.isEmpty(etCREA.getText().toString())
				||!ChronicDiseasesUtils.isCreatinineValid(etCREA.getText().toString())
				||!CheckUtil.isInteger(etAge.getText().toString())
				||(!rbMale.isChecked()&&!rbFemale.isChecked()&&!rbOthers.isChecked())
				)
		{
			return;
		}
		String GenderCalculate=mGender;
		// Gender code "3" is calculated as "1".
		if("3".equals(mGender)){
			GenderCalculate="1";
		}
		tveGFR.setText(ChronicDiseasesUtils.calculateEGFR(etCREA.getText().toString(), etAge.getText().toString(), GenderCalculate)+"");
	}
	

	/**
	 * 将指定格式的日期转换成毫秒数
	 * 
	 * @param inputDate
	 *            需转换的日期
	 * @param inputFormat
	 *            需转换的日期格式
	 * @return
	 */
	private String toTimeStamp(String inputDate, String inputFormat) {
		// inputDate must not be null, because replace runs outside the try. Parse failures return
		// "".
		String outTime = "";
		// The "西元 " prefix is removed before parsing, so inputFormat must not include it.
		String notUse="西元 ";
		inputDate=inputDate.replace(notUse, "");
		try {
			// The result is epoch milliseconds as a decimal string, using the default locale and
			// time zone.
			SimpleDateFormat format=new SimpleDateFormat(inputFormat);
			Date date = format.parse(inputDate);
			long outDate = date.getTime();
			outTime = String.valueOf(outDate);
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		return outTime;
	}
	

	/**
	 * super is not called, so Back never closes the screen directly. Only the second dialog button
	 * finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		DialogUtils.showComplexChoiceDialog(this, null, getString(R.string.chronic_back_tost), 
				getString(R.string.chronic_wanna_commit), getString(R.string.chronic_continue_back), new MyDialogClickInterface() {
			
			// The first choice takes no action and stays on this screen.
			@Override
			public void onClick() {
				
			}
		}, new MyDialogClickInterface() {
			
			@Override
			public void onClick() {
				ChronicDiseasesManageActivity.this.finish();
			}
		});
		
		return;
	}

	/**
	 * The suppression covers Resources.getColor(int) used in the service cases.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id=buttonView.getId();
		switch (id) {
		// rbCollectNo1..5 act as one single-choice group, and choosing any of them also checks
		// rbCollectNo. The setChecked(false) calls re-enter this listener with isChecked false,
		// which does nothing here. Unchecking the selected box leaves none chosen.
		case R.id.rbCollectNo1:
			if(isChecked){
				rbCollectNo.setChecked(true);
				rbCollectNo1.setChecked(true);
				rbCollectNo2.setChecked(false);
				rbCollectNo3.setChecked(false);
				rbCollectNo4.setChecked(false);
				rbCollectNo5.setChecked(false);
			}
			break;
		case R.id.rbCollectNo2:
			if(isChecked){
				rbCollectNo.setChecked(true);
				rbCollectNo1.setChecked(false);
				rbCollectNo2.setChecked(true);
				rbCollectNo3.setChecked(false);
				rbCollectNo4.setChecked(false);
				rbCollectNo5.setChecked(false);
			}
			break;
		case R.id.rbCollectNo3:
			if(isChecked){
				rbCollectNo.setChecked(true);
				rbCollectNo1.setChecked(false);
				rbCollectNo2.setChecked(false);
				rbCollectNo3.setChecked(true);
				rbCollectNo4.setChecked(false);
				rbCollectNo5.setChecked(false);
			}
			break;
		case R.id.rbCollectNo4:
			if(isChecked){
				rbCollectNo.setChecked(true);
				rbCollectNo1.setChecked(false);
				rbCollectNo2.setChecked(false);
				rbCollectNo3.setChecked(false);
				rbCollectNo4.setChecked(true);
				rbCollectNo5.setChecked(false);
			}
			break;
		case R.id.rbCollectNo5:
			if(isChecked){
				rbCollectNo.setChecked(true);
				rbCollectNo1.setChecked(false);
				rbCollectNo2.setChecked(false);
				rbCollectNo3.setChecked(false);
				rbCollectNo4.setChecked(false);
				rbCollectNo5.setChecked(true);
			}
			break;
		// Cases 01, 03, 14 and 15 only clear their text field; there is no checkbox field for
		// them.
		case R.id.cbService01:
			if(!isChecked){
				welService01.setEditText("");
			}

			break;
		case R.id.cbService02:
			if(!isChecked){
				// When a service box is unchecked, its sub-selections and text are cleared. The
				// four-form layouts are reset with index 5 and the select layouts with index 3.
				wfslService02.setWhichCheck(5);
				welService02.setEditText("");
				
				// The box's drawable and text color are restored along with its data.
				cbService02.setButtonDrawable(R.drawable.bg_check_blue_square);
				cbService02.setTextColor(getResources().getColor(R.color.edit_color));
				cbService02.setChecked(false);
			}

			break;
		case R.id.cbService03:
			if(!isChecked){
				welService03.setEditText("");
			}
			break;
		case R.id.cbService04:
			if(!isChecked){
				whoService04_1.setWhichCheck(3);
				whoService04_2.setWhichCheck(3);
				welService04.setEditText("");
				
				cbService04.setButtonDrawable(R.drawable.bg_check_blue_square);
				cbService04.setTextColor(getResources().getColor(R.color.edit_color));
				cbService04.setChecked(false);
			}
			break;
		case R.id.cbService05:
			if(!isChecked){
				whoService05_1.setWhichCheck(3);
				whoService05_2.setWhichCheck(3);
				welService05.setEditText("");
				
				cbService05.setButtonDrawable(R.drawable.bg_check_blue_square);
				cbService05.setTextColor(getResources().getColor(R.color.edit_color));
				cbService05.setChecked(false);
			}
			break;
		case R.id.cbService06:
			if(!isChecked){
				whoService06_1.setWhichCheck(3);
				whoService06_2.setWhichCheck(3);
				welService06.setEditText("");
				
				cbService06.setButtonDrawable(R.drawable.bg_check_blue_square);
				cbService06.setTextColor(getResources().getColor(R.color.edit_color));
				cbService06.setChecked(false);
			}
			break;
		case R.id.cbService07:
			if(!isChecked){
				whoService07_1.setWhichCheck(3);
				whoService07_2.setWhichCheck(3);
				welService07.setEditText("");
				
				cbService07.setButtonDrawable(R.drawable.bg_check_blue_square);
				cbService07.setTextColor(getResources().getColor(R.color.edit_color));
				cbService07.setChecked(false);
			}
			
			break;
		case R.id.cbService08:
			if(!isChecked){
				whoService08_1.setWhichCheck(3);
				whoService08_2.setWhichCheck(3);
				welService08.setEditText("");
				
				cbService08.setButtonDrawable(R.drawable.bg_check_blue_square);
				cbService08.setTextColor(getResources().getColor(R.color.edit_color));
				cbService08.setChecked(false);
			}
			break;
		case R.id.cbService09:
			if(!isChecked){
				whoService09.setWhichCheck(3);
				welService09.setEditText("");
				
				cbService09.setButtonDrawable(R.drawable.bg_check_blue_square);
				cbService09.setTextColor(getResources().getColor(R.color.edit_color));
				cbService09.setChecked(false);
			}
			break;
		case R.id.cbService10:
			if(!isChecked){
				whoService10.setWhichCheck(3);
				welService10.setEditText("");
				
				cbService10.setButtonDrawable(R.drawable.bg_check_blue_square);
				cbService10.setTextColor(getResources().getColor(R.color.edit_color));
				cbService10.setChecked(false);
			}
			break;
		case R.id.cbService11:
			if(!isChecked){
				whoService11.setWhichCheck(3);
				welService11.setEditText("");
				
				cbService11.setButtonDrawable(R.drawable.bg_check_blue_square);
				cbService11.setTextColor(getResources().getColor(R.color.edit_color));
				cbService11.setChecked(false);
			}
			break;
		case R.id.cbService12:
			if(!isChecked){
				wfslService12_1.setWhichCheck(5);
				wfslService12_2.setWhichCheck(5);
				welService12.setEditText("");
				
				cbService12.setButtonDrawable(R.drawable.bg_check_blue_square);
				cbService12.setTextColor(getResources().getColor(R.color.edit_color));
				cbService12.setChecked(false);
			}
			break;
		case R.id.cbService13:
			if(!isChecked){
				wfslService13.setWhichCheck(5);
				welService13.setEditText("");
				
				cbService13.setButtonDrawable(R.drawable.bg_check_blue_square);
				cbService13.setTextColor(getResources().getColor(R.color.edit_color));
				cbService13.setChecked(false);
			}
			break;
		case R.id.cbService14:
			if(!isChecked){
				welService14.setEditText("");
			}
			
			break;
		case R.id.cbService15:
			if(!isChecked){
				welService15.setEditText("");
			}
			break;

		default:
			break;
		}
		
	}

}
