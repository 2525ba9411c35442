/*
 * Shows a notice about one measurement record, picked by the start time and user uid passed in the
 * intent. It displays the record's date and time and the family member's name and avatar. When the
 * user taps the acknowledge view, it deletes that record, tells the static listener if one is set,
 * and closes.
 */
package com.evmelin.Telecarecloud.mio3.Q21.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.Q21.DynamicRecordsInfoUtils;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Q21DataDeletedActivity extends BaseActivity{
	private TextView tvJournalTime,tvName,tvIKnow;
	private CircleImageView ivAvatar;
	private String curEcgUid;
	private String measureStartTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.q21_data_deleted_activity);
		
		// Both extras must be present before initView runs. The start time arrives as a numeric
		// string and is parsed to a long for both the date display and the deletion.
		measureStartTime = getIntent().getStringExtra("measureStartTime");
		curEcgUid = getIntent().getStringExtra("curEcgUid");
		
		initView();
	}
	private void initView() {
		setTitle("健康日誌");
		tvJournalTime = (TextView) findViewById(R.id.tvJournalTime);
		tvName = (TextView) findViewById(R.id.tvName);
		ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);
		tvIKnow = (TextView) findViewById(R.id.tvIKnow);

		// Hides the title-bar back button, so tvIKnow is the on-screen way out.
		findViewById(R.id.ib_back).setVisibility(View.GONE);
		
		tvJournalTime.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm",Long.valueOf(measureStartTime)));
		
		FamilyMemberData member = FamilyDataService.queryWithUid(curEcgUid);
		tvName.setText(member.realname);
		// The member's avatar is a relative path, so it is appended to HttpConfig.BASE_URL before
		// loading.
		ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + member.avatar, ivAvatar, ImageLoadOptions.getOptionsAvatar());
		
		tvIKnow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Deletes the local record keyed by the parsed start time and uid. The listener
				// then gets the original unparsed start-time string.
				DynamicRecordsInfoUtils.deleteOneInfo(Long.parseLong(measureStartTime), curEcgUid);
				
				if(deleteLoseDiaryInterface != null){
					deleteLoseDiaryInterface.deleteStartTimeDiary(measureStartTime);
				}
				
				finish();
			}
		});
	}
	
	/**
	 * The listener is static, so one instance is shared by every launch of this screen. A caller
	 * sets it before starting the activity, and it stays set until replaced.
	 */
	public static DeleteLoseDiaryInterface deleteLoseDiaryInterface;
	
	public interface DeleteLoseDiaryInterface{
		void deleteStartTimeDiary(String startTime);
	}
}
