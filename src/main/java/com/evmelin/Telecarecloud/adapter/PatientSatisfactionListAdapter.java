/*
 * Shows a short preview of patient satisfaction reviews: at most the first two entries of the
 * list, each with an avatar, name, rating text, date and comment. Tapping any row opens
 * PatientSatisfactionListActivity for the society id given through setSocietyId. setSocietyId must
 * be called before a tap, or the extra sent is null.
 */
package com.evmelin.Telecarecloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.PatientSatisfaction;
import com.evmelin.Telecarecloud.ui.activity.diagnosisgroup.PatientSatisfactionListActivity;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.ViewHolder;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PatientSatisfactionListAdapter extends BaseAdapter {

	private Context context;
	private List<PatientSatisfaction> mSatisfactionList;
	private String mSocietyId;
	
	public PatientSatisfactionListAdapter(
			Context context,
			List<PatientSatisfaction> mSatisfactionList) {
		super();
		this.context = context;
		this.mSatisfactionList = mSatisfactionList;
	}
	
	public void setSocietyId(String mSocietyId) {
		this.mSocietyId = mSocietyId;
	}

	@Override
	public int getCount() {
		// Caps the row count at two. A list of five entries yields 2, a list of one yields 1, and
		// an empty list yields 0.
		if(mSatisfactionList.size()<2)
			return mSatisfactionList.size();
		else
			return 2;
	}

	@Override
	public Object getItem(int position) {
		return mSatisfactionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_patient_satisfaction,
					parent, false);
		}
		
		CircleImageView profileImg = ViewHolder.get(convertView, R.id.profile_image);
		TextView nameTv = ViewHolder.get(convertView, R.id.patient_name_tv);
		TextView stateTv = ViewHolder.get(convertView, R.id.satisfaction_state_tv);
		TextView descTv = ViewHolder.get(convertView, R.id.patient_desc_tv);
		TextView timeTv = ViewHolder.get(convertView, R.id.satisfaction_time_tv);
		View line=ViewHolder.get(convertView, R.id.item_line);
		
		PatientSatisfaction item = mSatisfactionList.get(position);
		String img_url = HttpConfig.BASE_URL + item.getAvatar();

		ImageLoader.getInstance().displayImage(img_url, profileImg,
				ImageLoadOptions.getOptionsAvatar());

		// Only "0" shows the real nickname; any other value, null included, shows the anonymous
		// label.
		if("0".equals(item.getIsAnonymous()))
			nameTv.setText(item.getNickName());
		else
			nameTv.setText(R.string.anonymous_user);
		
		// "0" and "1" map to the two satisfied levels, and every other value falls through to the
		// not-very-satisfied text.
		if("0".equals(item.getAppraiseLevel()))
			stateTv.setText(R.string.satisfaction_very);
		else if("1".equals(item.getAppraiseLevel()))
			stateTv.setText(R.string.satisfaction);
		else
			stateTv.setText(R.string.not_very_satisfaction);
		
		// The time string is parsed as epoch milliseconds, and a non-numeric value throws
		// NumberFormatException here.
		timeTv.setText(DateFormat.format("yyyy年MM月dd日", Long.valueOf(item.getSatisfactionTime())));
		
		descTv.setText(item.getAppraiseContent());
		
		// Compares against getCount rather than the list size. With five entries, the divider is
		// hidden under row 1, the last row shown.
		if(position == getCount()-1)
			line.setVisibility(View.GONE);
		else
			line.setVisibility(View.VISIBLE);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PatientSatisfactionListActivity.class);
				intent.putExtra("societyId", mSocietyId);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	

}
