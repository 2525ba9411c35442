/*
 * Binds medication journal entries to rows inflated from item_journal_medication. updateData swaps
 * in the entries and the member and refreshes the list. getView then shows the time situation, the
 * list of drugs and a note. The drug list and the note are each limited to three lines and have
 * their own measured expand/collapse toggle. Photos and an optional date header follow. Tapping a
 * row opens EditJournalMedicationActivity for result, with the entry and the member attached.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.C21.model.SituationUtils;
import com.evmelin.Telecarecloud.ui.activity.diary.HorizontalListView;
import com.evmelin.Telecarecloud.ui.activity.diary.adapter.DiaryPhotoAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalMedicationActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.MedicationJournalData;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康日志服药item
 * 
 */
public class MedicationJournalAdapter extends BaseAdapter {

	/**
	 * Held by reference; a null list set through updateData makes getCount return 0, so getView is
	 * not asked for rows.
	 */
	private List<MedicationJournalData> mDatas = new ArrayList<MedicationJournalData>();
	private Activity mContext;
	private FamilyMemberData mMember;
	
	public MedicationJournalAdapter(Activity context, FamilyMemberData mMember){
		this.mContext = context;
		this.mMember = mMember;
	}
	
	/**
	 * Replaces the list and member together, then notifies the list view so rows are rebound.
	 */
	public void updateData(List<MedicationJournalData> datas, FamilyMemberData member){
		this.mDatas = datas;
		this.mMember = member;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public MedicationJournalData getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so it does not stay with an entry when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their old state, so every view below is given its visibility or text
		// again on each bind.
		if(convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_journal_medication, parent, false);
		final MedicationJournalData data = getItem(position);
		// Shows the label from SituationUtils.getSituationByType for sortType parsed as an
		// integer; a non-numeric sortType throws NumberFormatException.
		TextView tvTimeState = (TextView) convertView.findViewById(R.id.tvTimeState);
		TextView tvPhoto = (TextView) convertView.findViewById(R.id.tvPhoto);
		final TextView tvType = (TextView) convertView.findViewById(R.id.tvType);
		final TextView tvTypeMore = (TextView) convertView.findViewById(R.id.tvTypeMore);
		final TextView tvNote = (TextView) convertView.findViewById(R.id.tvNote);
		final TextView tvMore = (TextView) convertView.findViewById(R.id.tvMore);
		HorizontalListView hlPhoto = (HorizontalListView) convertView.findViewById(R.id.hlPhoto);
		View vLine = convertView.findViewById(R.id.vLine);
		// 时间状态
		tvTimeState.setText(SituationUtils.getSituationByType(Integer.valueOf(data.sortType)));
		// 药物类型
		tvType.setVisibility(View.VISIBLE);
		// JournalUtils.getDrugsStr builds the text from drugsType and drugs; its commas become 、
		// and "其他" becomes "其它" before display.
		String temp = JournalUtils.getDrugsStr(mContext, data.drugsType, data.drugs).replace(",", "、");
		temp = temp.replace("其他", "其它");
		tvType.setText(temp);
		// The drug row is always visible and starts collapsed at three lines with the expand hint.
		tvType.setMaxLines(3);
		tvTypeMore.setText(mContext.getResources().getString(R.string.to_expand_hint));
		// A global layout listener measures the drug text once after layout to decide whether its
		// own toggle is needed.
		tvType.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				tvType.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int lineCount = tvType.getLineCount();
				// More than three laid-out lines shows the drug toggle; three or fewer hides it.
				if(lineCount > 3){
					tvTypeMore.setVisibility(View.VISIBLE);
				}else{
					tvTypeMore.setVisibility(View.GONE);
				}
			}
		});
		
		tvTypeMore.setOnClickListener(new View.OnClickListener() {
			
			// true means the drug list is collapsed; each click flips between the 99-line and
			// 3-line limits and swaps the hint.
			boolean flag = true;
			@Override
			public void onClick(View v) {
				if(flag){
					flag = false;
					tvTypeMore.setText(mContext.getResources().getString(R.string.to_shrink_hint));
					tvType.setMaxLines(99);
				}
				else{
					flag = true;
					tvTypeMore.setText(mContext.getResources().getString(R.string.to_expand_hint));
					tvType.setMaxLines(3);
				}
			}
		});
		
		// 备注
		if(!StringUtil.isEmpty(data.note)){
			tvNote.setVisibility(View.VISIBLE);
			tvNote.setText(data.note);
			tvNote.setMaxLines(3);
			tvMore.setText(mContext.getResources().getString(R.string.to_expand_hint));
		}else{
			// An empty note only hides the text view; the listener below hides the note toggle
			// through its visibility check.
			tvNote.setVisibility(View.GONE);
		}
		
		tvNote.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				tvNote.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int lineCount = tvNote.getLineCount();
				// Checking visibility as well as line count means a hidden note never shows its
				// toggle, whatever text it last held.
				if(tvNote.getVisibility() == View.VISIBLE && lineCount > 3){
					tvMore.setVisibility(View.VISIBLE);
				}else{
					tvMore.setVisibility(View.GONE);
				}
			}
		});
		
		tvMore.setOnClickListener(new View.OnClickListener() {
			
			// Tracks collapse state for the note only, separately from the drug toggle's flag.
			boolean flag = true;
			@Override
			public void onClick(View v) {
				if(flag){
					flag = false;
					tvMore.setText(mContext.getResources().getString(R.string.to_shrink_hint));
					tvNote.setMaxLines(99);
				}
				else{
					flag = true;
					tvMore.setText(mContext.getResources().getString(R.string.to_expand_hint));
					tvNote.setMaxLines(3);
				}
			}
		});
		
		// 照片
		if(!StringUtil.isEmpty(data.imageArray)){
			tvPhoto.setVisibility(View.VISIBLE);
			DiaryPhotoAdapter adapter = new DiaryPhotoAdapter(mContext, JournalUtils.string2List(data.imageArray));
			hlPhoto.setVisibility(View.VISIBLE);
			hlPhoto.setAdapter(adapter);
		}else{
			// The photo label is GONE here, so a row without photos takes no space for it, unlike
			// the INVISIBLE label in food and sport rows.
			tvPhoto.setVisibility(View.GONE);
			hlPhoto.setVisibility(View.GONE);
		}
		TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
		// Only an ifDate of exactly "1" shows the date header; otherwise the divider line is
		// shown.
		if("1".equals(data.ifDate)){
			tvDate.setVisibility(View.VISIBLE);
			// medicationtime is parsed as a long and formatted with the yyyy/MM/dd pattern.
			tvDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(data.medicationtime)));
			vLine.setVisibility(View.GONE);
		}else{
			tvDate.setVisibility(View.GONE);
			vLine.setVisibility(View.VISIBLE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 编辑
				Intent intent = new Intent(mContext, EditJournalMedicationActivity.class);
				// The edit screen receives the stringified offlineId, the diary id, the whole
				// entry and the member.
				intent.putExtra("offlineid", String.valueOf(data.offlineId));
				intent.putExtra("journalid", data.diaryId);
				intent.putExtra("data", data);
				intent.putExtra("people", mMember);
				// Request code 0 lets the hosting activity receive the result when editing ends.
				mContext.startActivityForResult(intent, 0);
			}
		});
		return convertView;
	}

}
