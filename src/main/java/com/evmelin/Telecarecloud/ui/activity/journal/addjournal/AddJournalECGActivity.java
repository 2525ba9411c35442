/*
 * Shows the result of one ECG measurement. It either builds a new journal entry from the
 * measurement files listed in Q21DataModel (NEW_ECG_DIARY) or fetches a stored entry from the
 * server by diaryId (ECG_DIARY_DETAIL). onCreate reads the intent extras, binds the views and
 * listeners, and then branches on that type. A new entry is filled from local files and, when
 * online, its offline ECG data is uploaded, after a family-circle membership check if someone else
 * was measured. Each UiTask gathers data in onRun and writes it into views in onUiRun, passing the
 * parsed record through the shared one-element deviceDiaryData array. mECGIfDynamic selects the
 * static or dynamic layout, and the footer actions cancel the Q21 session before leaving.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.addjournal;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.BleUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.Q21.DynamicCountUtils;
import com.evmelin.Telecarecloud.mio3.Q21.Q21ErrorMessageHelpUtils;
import com.evmelin.Telecarecloud.mio3.Q21.Q21OutLineUtils;
import com.evmelin.Telecarecloud.mio3.Q21.adapter.MeasureEcgAdapter;
import com.evmelin.Telecarecloud.mio3.Q21.ui.Q21PreMeasureActivity;
import com.evmelin.Telecarecloud.mio3.Q21.ui.Q21ScanMeasureActivity;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailPost;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcMUploadecghealthlogPost;
import com.evmelin.Telecarecloud.okhttp.model.HcifbelongfamilycirclememberPost;
import com.evmelin.Telecarecloud.okhttp.model.HcifbelongfamilycirclememberReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.diary.DiaryUtils;
import com.evmelin.Telecarecloud.ui.activity.diary.model.DeviceDiaryData;
import com.evmelin.Telecarecloud.ui.activity.diary.model.ECGDiaryItem;
import com.evmelin.Telecarecloud.ui.activity.diary.model.ECGDiaryList;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.ModuleUtils;
import com.evmelin.Telecarecloud.utils.Q21StaticFileUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AddJournalECGActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Equals the default of 1 that getIntentData passes to getIntExtra, so an intent without
	 * "mECGDiaryType" opens in new-measurement mode.
	 */
	public static final int NEW_ECG_DIARY= 1;

	public static final int ECG_DIARY_DETAIL = 2;
	/**
	 * Read from the intent and handed on as "people" to ChartJournalActivity while isFamilyMember
	 * is still true.
	 */
	private FamilyMemberData familyMemberData;

	/** 量測步驟上方列表*/
	private ListView mListView;
	/** 量測步驟上方List顯示之Adapter*/
	private MeasureEcgAdapter mAdapter;
	private CircleImageView ivAvatar;
	private TextView tvName,tvStaticAndDynamic,tvJournalTime,tvCheckJournal,
	tvCheckJournalD,tvMeasureAgain,tvMeasureAgainD,tvSignTimes,
	tvNoExceptionNum,tvNoExceptionPercent,tvExceptionNum,
	tvExceptionPercent,tvNoHRNum,tvNoHRPercent,tvTotalNum,tvTotalPercent,
	tvTitle,tvTips,tvOneMinute;
	/** 返回鈕*/
	private ImageView ivBack;

	/** 關閉鈕 */
	private	ImageView ivClose;

	/** 底部左側 查看期刊 */
	private RelativeLayout rlCheckJournal;
	/** 底部右側 查看期刊 */
	private RelativeLayout rlCheckJournalD;
	private LinearLayout llSignTimes,llDeviceBottom;
	private RelativeLayout rlDynamicCount;

	/**
	 * This start value is replaced in getIntentData, and again for new entries in onCreate by
	 * Q21DataModel.measureUid.
	 */
	private String userId=User.getInstance().getUid();

	//是否是动态心电，true是动态，false是静态
	private Boolean mECGIfDynamic;

	//是否是新建心电或者详情
	private int mECGDiaryType=NEW_ECG_DIARY;

	/**
	 * A final one-element array lets the anonymous UiTask bodies assign the record. setDeviceData
	 * fills it in onRun and getDiaryData fills it in onUiRun, and setDeviceDiaryData reads it.
	 */
	final DeviceDiaryData[] deviceDiaryData=new DeviceDiaryData[1];

	private int curTabType=0;

	/**
	 * Static, so one listener is shared by every instance; uploadEDGDataToServer calls reflash
	 * after each upload attempt when it is non-null.
	 */
	public static EGCDataUploadSuccess eGCDataUploadSuccess;

	private String diaryId;

	private String userName;
	private String userAvatar;
	/**
	 * Written by checkIsFamily in onRun and read in its onUiRun.
	 */
	private HcifbelongfamilycirclememberReturn hcifbelongfamilycirclememberReturn;
	private ImageView ivExcetpionIcon;
	/**
	 * Starts true and is cleared only when the server answers partof "0"; onClick uses it to
	 * choose whose journal chart to open.
	 */
	private boolean isFamilyMember=true;
	private String measureTool;
	/**
	 * Taken from the "isCharge" extra (default false); when it is true, onCreate ends by showing
	 * the W5 dialog.
	 */
	private boolean isCharge; // 充电中
	/**
	 * Kept so that removeErrorDialog can dismiss an earlier W5 dialog before another is shown.
	 */
	private Dialog w5Dialog;

	/**
	 * getIntentData must run before initView, because initView reads mECGIfDynamic and userName,
	 * and initView must run before initEvent, which attaches listeners to the views it found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_journal_ecg);
		for(final String mFilenameAddDiary:Q21DataModel.getInstance().mFilenameAddDiary)
			Log.d("文件路径："+mFilenameAddDiary);
		getIntentData();
		initView();
		initEvent();
		if (mECGDiaryType == NEW_ECG_DIARY) {
			// For a new entry, the measured user comes from the measurement model, not from the
			// intent.
			userId = Q21DataModel.getInstance().measureUid;
			setUserData();
			setDeviceData();
			// Offline, the method returns here, so the charging check at the end of onCreate is
			// not reached on this path.
			if(!Utils.isNetWorkConnect(this)){
				Utils.showToast(this, "儲存成功，系統將在網路恢復後，自動為您上傳至伺服器。");
				return;
			}
			if(!StringUtil.isEmpty(userId)){
				// The signed-in user's own data is uploaded at once; for anyone else,
				// checkIsFamily queries membership first and uploads afterwards in every outcome.
				if (User.getInstance().getUid().equals(userId)) {
					Q21OutLineUtils.uploadOutLineECGData(this, userId);
				}else {
					checkIsFamily();
				}
			}
		}else if(mECGDiaryType == ECG_DIARY_DETAIL){
			diaryId= getIntent().getStringExtra("diaryId");
			getDiaryData(diaryId);
		}
		if (isCharge) {
			dealW5DialogEvent();
		}
	}

	// 充电中
	private void dealW5DialogEvent() {
		// Does nothing once the activity is finishing. Otherwise it clears any W5 dialog already
		// showing and asks Q21MioUtil whether one should appear; the dialog's button clears that
		// mark, cancels the session and closes the screen.
		if (!this.isFinishing()) {
			removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W5));
			if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W5)) {
				w5Dialog = DialogUtils.showSingleChoiceDialog(this, "", "充電時無法進行量測，請移除充電器後再進行量測。", getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {

					@Override
					public void onClick() {
						Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W5);
						Q21MioUtil.cancel(true);
						finish();
					}

				});
			}
		}
	}

	private void removeErrorDialog(int errorCon) {

		// Only the W5 code has an effect, and a dialog is dismissed only while it is showing.
		if (errorCon == Q21ErrorMessageHelpUtils.W5) {
			if (w5Dialog != null && w5Dialog.isShowing()) {
				w5Dialog.dismiss();
			}
		}
	}

	/**
	 * 检查用户是否已是家庭成员
	 */
	private void checkIsFamily() {
		// onRun sends the signed-in uid together with the measured userId as the family id. In
		// onUiRun, a null reply, an empty partof or any value other than "0" leaves isFamilyMember
		// true.
		new UiTask() {
			@Override
			public void onUiRun() {
				if(hcifbelongfamilycirclememberReturn!=null){
					if(!StringUtil.isEmpty(hcifbelongfamilycirclememberReturn.partof)){
						if("0".equals(hcifbelongfamilycirclememberReturn.partof)){
							isFamilyMember=false;
							// Removes the local family record that links the signed-in user to the
							// measured user.
							FamilyDataService.delWithUid(User.getInstance().getUid(), userId);
							Utils.showToast(AddJournalECGActivity.this,getResources().getString(R.string.journal_upload_family_error));
						}
					}
				}
				Q21OutLineUtils.uploadOutLineECGData(AddJournalECGActivity.this, userId);
			}

			@Override
			public void onRun() {
				HcifbelongfamilycirclememberPost hcifbelongfamilycirclememberPost=new HcifbelongfamilycirclememberPost();
				hcifbelongfamilycirclememberPost.setUid(User.getInstance().getUid());
				hcifbelongfamilycirclememberPost.setFamilyId(userId);
				hcifbelongfamilycirclememberReturn=HttpUtils.hcifbelongfamilycirclemember(hcifbelongfamilycirclememberPost);
			}
		}.execute();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

		}


	}

	public interface EGCDataUploadSuccess{
		public void reflash();
	}
	/**
	 * 上传EDG数据后将路径返回至服务器
	 */
	private void uploadEDGData() {
		// Offline, it shows a notice and stops. Online, it uploads the static-measurement file
		// list with the mode argument "0", and only a non-empty returned file string goes on to
		// uploadEDGDataToServer.
		if(!Utils.isNetWorkConnect(this)){
			DialogUtils.showSingleChoiceDialog(this, "", "儲存成功，系統將在網路恢復後，自動為您上傳至伺服器。", "確定", new MyDialogClickInterface() {

				@Override
				public void onClick() {
				}

			});
			return;
		}
		List<String> list=new ArrayList<String>();
		list.addAll(Q21MioUtil.getQ21StaticMeasureUploadFileList());
		Q21StaticFileUtil.uploadQ21FileToServer3(list, userId, new Q21StaticFileUtil.UploadQ21FileReturn() {

			@Override
			public void fileString(String fileString) {
				if(StringUtil.isEmpty(fileString)) return;
				uploadEDGDataToServer(fileString,userId);
			}

		}, "0");
	}
	/**
	 * 上传心电数据至服务器
	 * @param userId 量测用户ID
	 */
	private void uploadEDGDataToServer(final String fileString,final String userId) {
		// The uploaded flag belongs to this task instance; onRun sets it only after the HTTP call
		// returns without throwing.
		new UiTask() {
			private boolean uploaded;

			@Override
			public void onRun() {
				HcMUploadecghealthlogPost hcMUploadecghealthlogPost=new HcMUploadecghealthlogPost();
				hcMUploadecghealthlogPost.setUid(userId);
				hcMUploadecghealthlogPost.setActiveuid(User.getInstance().getUid());
				if(!StringUtil.isEmpty(Q21DataModel.getInstance().getMacAddress()))
					hcMUploadecghealthlogPost.setMacAddress(Q21DataModel.getInstance().getMacAddress().replace(":", ""));
				hcMUploadecghealthlogPost.setEcgrawdata(fileString);
				hcMUploadecghealthlogPost.setRecordTime(Q21DataModel.getInstance().getStartMeasureTime()+"");
				hcMUploadecghealthlogPost.setDevicefrom("1");
				// measureTool "0" is sent as measurtool "1", and any other value, including a
				// missing extra, is sent as "0".
				if("0".equals(measureTool))
					hcMUploadecghealthlogPost.setMeasurtool("1");
				else
					hcMUploadecghealthlogPost.setMeasurtool("0");
				try{
					// Exceptions are only logged here, not rethrown. onUiRun refreshes the listener
					// either way, but marks the record uploaded only when the upload went through.
					HttpUtils.hcMUploadecghealthlog(hcMUploadecghealthlogPost);
					uploaded = true;
				}catch(Exception e){
					Log.e("exception",Log.getStackTraceString(e));
				}
			}

			@Override
			public void onUiRun() {
				if (eGCDataUploadSuccess != null) {
					eGCDataUploadSuccess.reflash();
				}
				// The local record, keyed by the measurement start time and userId, is marked
				// uploaded only after a successful call.
				if (uploaded)
					Q21OutLineUtils.ReflashDataBaseToUploaded(Q21DataModel.getInstance().getStartMeasureTime(), userId);
			}
		}.execute();
	}
	/**
	 * 设置用户信息
	 */
	private void setUserData() {
		// A relative avatar path gets HttpConfig.BASE_URL prepended, and the placeholder image
		// depends on the gender in the local family record for userId. mECGIfDynamic must already
		// be set here, since unboxing a null Boolean throws.
		tvName.setText(userName);
		if(!Utils.isAbsoluteUrlPath(userAvatar))
			userAvatar=HttpConfig.BASE_URL+userAvatar;
		ImageLoader.getInstance().displayImage(userAvatar, ivAvatar,
				ImageLoadOptions.getOptionsAvatar((FamilyDataService.queryWithUid(userId).genderNew)),ImageLoadOptions.getImageLoadigListener());
		//如果是动态心电
		if(!mECGIfDynamic)
			tvStaticAndDynamic.setBackgroundResource(R.drawable.icon_ecg_jing);
		else
			tvStaticAndDynamic.setBackgroundResource(R.drawable.icon_ecg_dong);
	}
	/**
	 * 接受传递的数据
	 */
	private void getIntentData() {
		// Fallbacks: userId becomes the signed-in uid, userName becomes the real name and the
		// entry type becomes 1. For a new entry, the dynamic flag is then taken from the first
		// measurement file, where type 0 means static and any other value means dynamic, so
		// mFilenameAddDiary must not be empty.
		isCharge = getIntent().getBooleanExtra("isCharge", false);
		familyMemberData=(FamilyMemberData)getIntent().getSerializableExtra("FamilyMemberData");
		userId=getIntent().getStringExtra("userId");
		if(StringUtil.isEmpty(userId)) userId=User.getInstance().getUid();
		mECGDiaryType=getIntent().getIntExtra("mECGDiaryType",1);
		mECGIfDynamic=getIntent().getBooleanExtra("mECGIfDynamic",false);
		diaryId=getIntent().getStringExtra("diaryId");
		userName=getIntent().getStringExtra("userName");
		if(StringUtil.isEmpty(userName))
			userName=User.getInstance().getRealname();
		userAvatar=getIntent().getStringExtra("userAvatar");
		measureTool=getIntent().getStringExtra("measureTool");
		if(mECGDiaryType==NEW_ECG_DIARY){
			//如果是动态心电
			if(Q21MioUtil.getMeasureType(Q21DataModel.getInstance().mFilenameAddDiary.get(0))==0)
				mECGIfDynamic=false;
			else
				mECGIfDynamic=true;
		}

	}
	/**
	 * 初始化布局
	 */
	private void initView() {
		tvTitle=(TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.health_journal));
		ivBack = (ImageView) findViewById(R.id.ib_back);
		ivClose = (ImageView) findViewById(R.id.ivClose);
		// The back icon is hidden, which leaves the close icon as the header's exit.
		ivBack.setVisibility(View.GONE);

		ivAvatar=(CircleImageView) findViewById(R.id.ivAvatar);

		tvName=(TextView) findViewById(R.id.tvName);
		tvStaticAndDynamic=(TextView) findViewById(R.id.tvStaticAndDynamic);
		tvJournalTime=(TextView) findViewById(R.id.tvJournalTime);
		rlCheckJournal=(RelativeLayout) findViewById(R.id.rlCheckJournal);
		rlCheckJournalD=(RelativeLayout) findViewById(R.id.rlCheckJournalD);
		tvCheckJournal=(TextView) findViewById(R.id.tvCheckJournal);
		tvCheckJournalD=(TextView) findViewById(R.id.tvCheckJournalD);
		tvMeasureAgain=(TextView) findViewById(R.id.tvMeasureAgain);
		tvMeasureAgainD=(TextView) findViewById(R.id.tvMeasureAgainD);
		tvSignTimes=(TextView) findViewById(R.id.tvSignTimes);
		llSignTimes=(LinearLayout) findViewById(R.id.llSignTimes);
		llDeviceBottom=(LinearLayout) findViewById(R.id.llDeviceBottom);

		//动态计数
		rlDynamicCount=(RelativeLayout) findViewById(R.id.rlDynamicCount);
		tvNoExceptionNum=(TextView) findViewById(R.id.tvNoExceptionNum);
		tvNoExceptionPercent=(TextView) findViewById(R.id.tvNoExceptionPercent);
		tvExceptionNum=(TextView) findViewById(R.id.tvExceptionNum);
		tvExceptionPercent=(TextView) findViewById(R.id.tvExceptionPercent);

		tvNoHRNum=(TextView) findViewById(R.id.tvNoHRNum);
		tvNoHRPercent=(TextView) findViewById(R.id.tvNoHRPercent);
		tvTotalNum=(TextView) findViewById(R.id.tvTotalNum);
		tvTotalPercent=(TextView) findViewById(R.id.tvTotalPercent);
		ivExcetpionIcon=(ImageView) findViewById(R.id.ivExcetpionIcon);
		tvTips=(TextView) findViewById(R.id.tvTips);
		//1分钟tips
		tvOneMinute=(TextView) findViewById(R.id.tvOneMinute);

		mListView = (ListView) this.findViewById(R.id.listMeasureEcg);
		// The adapter is built with the dynamic flag as it stands after getIntentData.
		mAdapter = new MeasureEcgAdapter(this,mECGIfDynamic);
		mListView.setAdapter(mAdapter);
		tvCheckJournal.setText(userName);
		tvCheckJournalD.setText(userName);
		// Dynamic entries show the sign-count row and the measurement title.
		if(mECGIfDynamic){
			llSignTimes.setVisibility(View.VISIBLE);
			tvTitle.setText(getResources().getString(R.string.title_q21_measure));
		}else{
			llSignTimes.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化事件
	 */
	private void initEvent(){
		tvCheckJournal.setOnClickListener(this);
		tvCheckJournalD.setOnClickListener(this);
		tvMeasureAgain.setOnClickListener(this);
		tvMeasureAgainD.setOnClickListener(this);
		rlCheckJournal.setOnClickListener(this);
		rlCheckJournalD.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ivClose.setOnClickListener(this);
	}

	/**
	 * Back and close cancel the session and finish. The journal actions open ChartJournalActivity
	 * with the tab from ModuleUtils.getSelectTab(this, 4), for the intent's member or, when
	 * membership was revoked, for the signed-in user's own record. "Measure again" opens the
	 * pre-measure screen when BleUtil.getCurrConnectDevice(15) is true and the scan screen
	 * otherwise.
	 */
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.ib_back://返回按钮
			Q21MioUtil.cancel(true);
			finish();
			break;
		case R.id.ivClose:
			Q21MioUtil.cancel(true);
			finish();
			break;
		case R.id.rlCheckJournal:
		case R.id.rlCheckJournalD:
		case R.id.tvCheckJournal:
		case R.id.tvCheckJournalD:
			Q21MioUtil.cancel(true);
			if(isFamilyMember)
				startActivity(intent.setClass(this, ChartJournalActivity.class).putExtra("mSelectFragmentId", ModuleUtils.getSelectTab(this,4)).putExtra("people", familyMemberData));
			else{
				FamilyMemberData familyMemberData=FamilyDataService.queryWithUid(User.getInstance().getUid());
				startActivity(intent.setClass(this, ChartJournalActivity.class).putExtra("mSelectFragmentId", ModuleUtils.getSelectTab(this,4)).putExtra("people", familyMemberData));
			}
			finish();
			break;
		case R.id.tvMeasureAgain:
		case R.id.tvMeasureAgainD:
			if (BleUtil.getCurrConnectDevice(15)) {
				startActivity(new Intent(AddJournalECGActivity.this, Q21PreMeasureActivity.class));
			} else {
				startActivity(new Intent(AddJournalECGActivity.this, Q21ScanMeasureActivity.class));
			}
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 获取签名次数
	 * @param list ECG数据集合
	 */
	private int getSigningNum(List<ECGDiaryItem> list){
		// Adds Q21MioUtil.getUnComfortMarkNum over all items, so an empty list gives 0.
		int count=0;
		for(ECGDiaryItem item:list){
			count+=Q21MioUtil.getUnComfortMarkNum(item);
		}
		return count;
	}
	/**
	 * 提示
	 * @param list 心电数据集合
	 */
	private void showTopWord(List<ECGDiaryItem> list){
		// 无法分析的笔数
		int noSignalCount=0;
		// 疑似异常的笔数
		int count=0;
		// Dynamic lists skip even indexes. An odd item counts as suspect when moving result [3] is
		// at least 91, is left alone when [2] is positive, and is otherwise counted as having no
		// signal. Every static item is suspect when static result [19] lies from 2 to 8, and it is
		// also counted as having no signal unless isIllness9 is false and [5] is positive.
		for(int i=0;i<list.size();i++){
			ECGDiaryItem item=list.get(i);
			if(mECGIfDynamic){
				if(i%2==0){
					continue;
				}
				if(item.getMoveingResult().get(3)>=91)
				{
					count++;
					continue;
				}
				if(item.getMoveingResult().get(2)>0)
				{
					continue;
				}
			}else{
				if(item.getStaticResult().get(19)>=2&&item.getStaticResult().get(19)<=8)
				{
					count++;
				}
				if(!Q21MioUtil.isIllness9(item.getStaticResult())&&item.getStaticResult().get(5)>0)
				{
					continue;
				}
			}
			noSignalCount++;
		}
		// An empty static list passes this test, since 0 >= 0. For a dynamic list the bar is
		// size/2 in integer division: with 6 items, odd indexes 1, 3 and 5 are checked, and two
		// silent ones give 2 >= 3, which is false, so the check moves on to the suspect count.
		if(!mECGIfDynamic&&noSignalCount>=list.size()){
			tvTips.setVisibility(View.VISIBLE);
			if(mECGIfDynamic){
				tvTips.setText("雜訊過多或訊號太弱，無法分析。建議您參照說明書的電極線操作注意事項後重新量測。");
			}else{
				tvTips.setText("雜訊過多或訊號太弱，無法分析。建議您參照說明書的電極片操作注意事項或放鬆心情並保持靜止狀態下使用電極線重新量測。 ");
			}

			return;
		}else if(mECGIfDynamic&&noSignalCount>=list.size()/2){
			tvTips.setVisibility(View.VISIBLE);
			if(mECGIfDynamic){
				tvTips.setText("雜訊過多或訊號太弱，無法分析。建議您參照說明書的電極線操作注意事項後重新量測。");
			}else{
				tvTips.setText("雜訊過多或訊號太弱，無法分析。建議您參照說明書的電極片操作注意事項或放鬆心情並保持靜止狀態下使用電極線重新量測。 ");
			}
		}
		else if(count>=1){
			//请放鬆心情并保持静止状态下使用电极线进行靜態量測。
			tvTips.setVisibility(View.VISIBLE);
			tvTips.setText("請放鬆心情並保持靜止狀態下使用電極線進行靜態量測，若有心臟不適，請諮詢醫生。疑似心律異常亦可能導因於該筆量測期間從事激烈活動。");
			return;
		}else{
			tvTips.setVisibility(View.GONE);
		}
	}

	/**
	 * 设备数据
	 * @param deviceDiaryData 心电日记数据
	 */
	private void setDeviceDiaryData(DeviceDiaryData deviceDiaryData) {
		// ecgstarttime and ecgtime must parse as longs, or a NumberFormatException is thrown.
		// Dynamic entries show hours and minutes, so ecgtime 5430 gives "01" hours and "30"
		// minutes, while static entries pass ecgtime times 1000, seconds to milliseconds, to
		// DiaryUtils.toTimeEcgStr.
		if(mECGIfDynamic)
			tvJournalTime.setText(Utils.getDateFormat17(Long.parseLong(deviceDiaryData.getEcgstarttime()))+"（共"+getMeasureHour(Long.valueOf(deviceDiaryData.getEcgtime()))+"時"+getMeasureMinute(Long.valueOf(deviceDiaryData.getEcgtime()))+"分）");
		else
			tvJournalTime.setText(Utils.getDateFormat28(Long.parseLong(deviceDiaryData.getEcgstarttime()))+"（共"+DiaryUtils.toTimeEcgStr(Long.valueOf(deviceDiaryData.getEcgtime())*1000)+"）");
		// A placeholder count that the dynamic branch of setDeviceData and getDiaryData overwrite
		// afterwards.
		tvSignTimes.setText("共--次");
	}

	@Override
	public void onBackPressed() {
		// Cancels the measurement session before the default back handling.
		Q21MioUtil.cancel(true);
		super.onBackPressed();
	}
	/**
	 * 设置设备本地数据
	 */
	private void setDeviceData(){
		// onRun works out the measure type again and builds the record from the file list. onUiRun
		// then shows either the static item list or the dynamic count panel, filled from the first
		// ECG data block.
		new UiTask() {

			@Override
			public void onRun() {
				if(Q21MioUtil.getMeasureType(Q21DataModel.getInstance().mFilenameAddDiary.get(0))==0)
					mECGIfDynamic=false;
				else
					mECGIfDynamic=true;
				deviceDiaryData[0] =Q21MioUtil.getAddQ21DeviceDiaryData(Q21DataModel.getInstance().mFilenameAddDiary);
			}

			@Override
			public void onUiRun() {
				setDeviceDiaryData(deviceDiaryData[0]);
				//如果是静态心电
				if(Q21MioUtil.getMeasureType(Q21DataModel.getInstance().mFilenameAddDiary.get(0))==0){
					rlDynamicCount.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mAdapter.reflash(deviceDiaryData[0].getEcgDatas().get(0).getEcgList());
					showTopWord(deviceDiaryData[0].getEcgDatas().get(0).getEcgList());
					llDeviceBottom.setVisibility(View.VISIBLE);
				}else{
					int orientation=getResources().getConfiguration().orientation;
					// In the dynamic layout, the bottom bar is shown only in portrait.
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						llDeviceBottom.setVisibility(View.GONE);
					}else if(orientation == Configuration.ORIENTATION_PORTRAIT){
						llDeviceBottom.setVisibility(View.VISIBLE);
					}
					rlDynamicCount.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					int noExceptionNum=DynamicCountUtils.getNoExceptionNum(deviceDiaryData[0].getEcgDatas().get(0).getEcgList());
					int exceptionNum=DynamicCountUtils.getExceptionNum(deviceDiaryData[0].getEcgDatas().get(0).getEcgList());
					int noHRNum=DynamicCountUtils.getNoHRNum(deviceDiaryData[0].getEcgDatas().get(0).getEcgList());
					// The total is half the item count: 120 items give 60.
					int totalNum=deviceDiaryData[0].getEcgDatas().get(0).getEcgList().size()/2;
					tvNoExceptionNum.setText(noExceptionNum+"");
					// getPercent returns the no-exception, exception and no-heart-rate shares at
					// indexes 0, 1 and 2, and the total row is always "100.0%".
					tvNoExceptionPercent.setText(DynamicCountUtils.getPercent(noExceptionNum,exceptionNum,noHRNum)[0]+"%");
					tvExceptionNum.setText(exceptionNum+"");
					tvExceptionPercent.setText(DynamicCountUtils.getPercent(noExceptionNum,exceptionNum,noHRNum)[1]+"%");
					tvNoHRNum.setText(noHRNum+"");
					tvNoHRPercent.setText(DynamicCountUtils.getPercent(noExceptionNum,exceptionNum,noHRNum)[2]+"%");
					tvTotalNum.setText(totalNum+"");
					tvTotalPercent.setText("100.0%");
					if(exceptionNum>0)
						ivExcetpionIcon.setVisibility(View.VISIBLE);
					else
						ivExcetpionIcon.setVisibility(View.GONE);
					if(deviceDiaryData[0].getEcgDatas().get(0).getEcgList().size()>0&&getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
						tvOneMinute.setVisibility(View.VISIBLE);
					int signTimes=getSigningNum(deviceDiaryData[0].getEcgDatas().get(0).getEcgList());
					if(signTimes>0)
						tvSignTimes.setTextColor(getResources().getColor(R.color.red));
					tvSignTimes.setText("共"+getSigningNum(deviceDiaryData[0].getEcgDatas().get(0).getEcgList())+"次");
					// The adapter receives the moving items filtered by Q21MioUtil, while the tip
					// is computed from the full list.
					List<ECGDiaryItem> eCGDiaryDeviceItems=Q21MioUtil.getMovingDiaryItem(deviceDiaryData[0].getEcgDatas().get(0).getEcgList());
					showTopWord(deviceDiaryData[0].getEcgDatas().get(0).getEcgList());
					mAdapter.reflash(eCGDiaryDeviceItems);
				}
			}
		}.execute();
	}

	private HcMGetecghealthdetailReturn hcMGetecghealthdetailReturn;
	/**
	 * 获取日志详情数据
	 * @param diaryId 日志ID
	 */
	private void getDiaryData(final String diaryId) {
		// An empty diaryId means nothing is fetched. An exception in onRun is only logged, the
		// stored reply stays as it was, and onUiRun acts only on a non-null reply whose status is
		// "true".
		if(StringUtil.isEmpty(diaryId)) return;
		new UiTask() {

			@Override
			public void onRun() {
				try{
					HcMGetecghealthdetailPost hcMGetecghealthdetailPost=new HcMGetecghealthdetailPost();
					hcMGetecghealthdetailPost.setUid(userId);
					hcMGetecghealthdetailPost.setDiaryId(diaryId);
					hcMGetecghealthdetailReturn=HttpUtils.hcMGetecghealthdetail(hcMGetecghealthdetailPost);
				}catch(Exception e){
					Log.e("exception",Log.getStackTraceString(e));
				}
			}

			@Override
			public void onUiRun() {
				if(hcMGetecghealthdetailReturn!=null){
					if(hcMGetecghealthdetailReturn.getStatus().equals("true")){
						deviceDiaryData[0] =Q21MioUtil.getQ21DeviceDiaryDataFormServer(hcMGetecghealthdetailReturn);
						// ecgstatus "0" marks a dynamic entry; an empty or any other value marks a
						// static one.
						if(!StringUtil.isEmpty(hcMGetecghealthdetailReturn.getEcgstatus())&&"0".equals(hcMGetecghealthdetailReturn.getEcgstatus())){
							mECGIfDynamic=true;
							if(hcMGetecghealthdetailReturn.getBlockList().size()>0&&getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
								tvOneMinute.setVisibility(View.VISIBLE);
						}else
							mECGIfDynamic=false;
						setUserData();
						setDeviceDiaryData(deviceDiaryData[0]);
						// measuretotaltime must be an integer string; above 0, the count is drawn
						// in red.
						if(Integer.parseInt(hcMGetecghealthdetailReturn.getMeasuretotaltime())>0)
							tvSignTimes.setTextColor(getResources().getColor(R.color.red));
						tvSignTimes.setText("共"+hcMGetecghealthdetailReturn.getMeasuretotaltime()+"次");
						// The true flag and the server reply put the adapter into detail mode.
						mAdapter.reflash(deviceDiaryData[0].getEcgDatas().get(0).getEcgList(), true,hcMGetecghealthdetailReturn);
					}
				}

			}
		}.execute();

	}
	/**
	 * 获取量测长度小时数
	 * @param time 时间
	 */
	private String getMeasureHour(long time){
		// Converts seconds to whole hours with two-digit padding: 5430 gives 1, shown as "01", and
		// 36000 gives "10".
		String timeString="";
		int h = (int) time / 3600;
		if(h>9)
			timeString=h+"";
		else
			timeString="0"+h;
		return timeString;
	}
	/**
	 * 获取量测长度分钟数
	 * @param time 时间
	 */
	private String getMeasureMinute(long time){
		String timeString="";
		// Minutes left within the hour: 5430 % 3600 = 1830, and 1830 / 60 = 30, which gives "30";
		// 3900 gives 5, which is padded to "05".
		int m = (int) time % 3600 / 60;
		if(m>9)
			timeString=m+"";
		else
			timeString="0"+m;
		return timeString;
	}
}
