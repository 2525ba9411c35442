/*
 * Binds sport journal entries to rows inflated from item_journal_sport. Each row shows the sport
 * type, the duration, a note limited to three lines with a measured expand/collapse toggle, photos
 * and an optional date header. updateData supplies the entries and the member and refreshes the
 * list. getView rebinds every child on each call, because row views are recycled. Tapping a row
 * opens EditJournalSportActivity for result.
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
import com.evmelin.Telecarecloud.ui.activity.diary.HorizontalListView;
import com.evmelin.Telecarecloud.ui.activity.diary.adapter.DiaryPhotoAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalSportActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.SportJournalData;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康日志运动item
 * 
 */
public class SportJournalAdapter extends BaseAdapter {

	/**
	 * Held by reference; a null list from updateData makes getCount return 0.
	 */
	private List<SportJournalData> mDatas = new ArrayList<SportJournalData>();
	private Activity mContext;
	private FamilyMemberData mMember;
	
	public SportJournalAdapter(Activity context, FamilyMemberData mMember){
		this.mContext = context;
		this.mMember = mMember;
	}
	
	/**
	 * Replaces the list and member together, then notifies the list view so rows are rebound.
	 */
	public void updateData(List<SportJournalData> datas, FamilyMemberData member){
		this.mDatas = datas;
		this.mMember = member;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public SportJournalData getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so it does not stay with an entry when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; otherwise the old children are
		// reused and rebound below.
		if(convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_journal_sport, parent, false);
		final SportJournalData data = getItem(position);
		// Shows movementtime parsed as a long and converted by JournalUtils.timeToSleepLong, the
		// same helper the sleep rows use for durations.
		TextView tvSportLength = (TextView) convertView.findViewById(R.id.tvSportLength);
		TextView tvPhoto = (TextView) convertView.findViewById(R.id.tvPhoto);
		// Filled from JournalUtils.getSportStr using sportType and sport.
		TextView tvType = (TextView) convertView.findViewById(R.id.tvType);
		final TextView tvNote = (TextView) convertView.findViewById(R.id.tvNote);
		final TextView tvMore = (TextView) convertView.findViewById(R.id.tvMore);
		HorizontalListView hlPhoto = (HorizontalListView) convertView.findViewById(R.id.hlPhoto);
		View vLine = convertView.findViewById(R.id.vLine);
		// 运动类型
		tvType.setText(JournalUtils.getSportStr(mContext, data.sportType, data.sport));
		// 运动时长
		tvSportLength.setText(JournalUtils.timeToSleepLong(Long.valueOf(data.movementtime)));
		// 备注
		if(!StringUtil.isEmpty(data.note)){
			tvNote.setVisibility(View.VISIBLE);
			tvNote.setText(data.note);
			tvNote.setMaxLines(3);
			// The toggle starts with the expand hint to match the three-line limit; the layout
			// listener decides whether it is visible.
			tvMore.setText(mContext.getResources().getString(R.string.to_expand_hint));
		}else{
			tvNote.setVisibility(View.GONE);
			// The text is cleared so a recycled row does not keep the previous entry's note.
			tvNote.setText("");
			tvMore.setVisibility(View.GONE);
		}
		// The line count is only known after layout, so a global layout listener checks it once
		// per bind.
		tvNote.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removed first so the check runs once per bind, not on every later layout pass.
				tvNote.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int lineCount = tvNote.getLineCount();
				// More than three laid-out lines shows the toggle; three or fewer hides it.
				if(lineCount > 3){
					tvMore.setVisibility(View.VISIBLE);
				}else{
					tvMore.setVisibility(View.GONE);
				}
			}
		});
		
		tvMore.setOnClickListener(new View.OnClickListener() {
			
			// true means collapsed; each click flips the limit between 99 and 3 lines and swaps
			// the hint, starting collapsed again on every bind.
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
			// imageArray is split by JournalUtils.string2List and shown through a new
			// DiaryPhotoAdapter in the horizontal strip.
			DiaryPhotoAdapter adapter = new DiaryPhotoAdapter(mContext, JournalUtils.string2List(data.imageArray));
			hlPhoto.setVisibility(View.VISIBLE);
			hlPhoto.setAdapter(adapter);
		}else{
			// INVISIBLE keeps the photo label's space in the row while the strip itself collapses.
			tvPhoto.setVisibility(View.INVISIBLE);
			hlPhoto.setVisibility(View.GONE);
		}
		
		TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
		// Only an ifDate of exactly "1" shows the date header; otherwise the divider line is
		// shown.
		if("1".equals(data.ifDate)){
			tvDate.setVisibility(View.VISIBLE);
			// recordtime is parsed as a long and formatted with the yyyy/MM/dd pattern.
			tvDate.setText(DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(data.recordtime)));
			vLine.setVisibility(View.GONE);
		}else{
			tvDate.setVisibility(View.GONE);
			vLine.setVisibility(View.VISIBLE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 编辑
				Intent intent = new Intent(mContext, EditJournalSportActivity.class);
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
