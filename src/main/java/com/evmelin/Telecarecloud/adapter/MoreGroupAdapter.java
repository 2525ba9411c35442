/*
 * Supplies rows of society entries to a list widget, one row per item in list, each built from the
 * item_diagnosis_group layout. getView fetches each row's child views through ViewHolder.get,
 * fills in the text, rating, avatar and labels, and attaches a click handler that opens
 * GroupDetailActivity with the item's identifiers. The three label image fields and rlTop are
 * shared instance state, reassigned on every getView call. setImageLabel works on whichever row
 * was bound most recently, so it must run after those fields are assigned within the same call.
 */
package com.evmelin.Telecarecloud.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseFragmentActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.ViewHolder;
import com.evmelin.Telecarecloud.model.DiagnosiSocietyItem;
import com.evmelin.Telecarecloud.ui.activity.diagnosisgroup.GroupDetailActivity;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MoreGroupAdapter extends BaseAdapter {

	private List<DiagnosiSocietyItem> list;
	private BaseFragmentActivity mActivity;
	private String isJoin;
	/**
	 * These hold the views of the row currently being bound, not of any particular item, and are
	 * overwritten each time getView runs.
	 */
	private ImageView ivRecommend;
	private ImageView ivZhaomu;
	private ImageView ivChoubei;
	private View rlTop;

	/**
	 * isJoin is compared with equals in getView and passed on to the detail screen, so it must not
	 * be null.
	 */
	public MoreGroupAdapter(BaseFragmentActivity activity,
			List<DiagnosiSocietyItem> societyList, String isJoin) {
		this.mActivity = activity;
		this.list = societyList;
		this.isJoin = isJoin;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the backing list reference rather than copying into it, then asks the widget to
	 * redraw. The new list must be non-null, because getCount reads its size.
	 */
	public void updataList(List<DiagnosiSocietyItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Hides all three labels first so a recycled row never keeps a label from its previous item. A
	 * type of "0", "1" or "2" then shows exactly one label, and any other value, including null,
	 * leaves all three hidden.
	 */
	private void setImageLabel(String type) {
		ivRecommend.setVisibility(View.GONE);
		ivZhaomu.setVisibility(View.GONE);
		ivChoubei.setVisibility(View.GONE);

		if ("0".equals(type))
			ivRecommend.setVisibility(View.VISIBLE);
		else if ("1".equals(type))
			ivChoubei.setVisibility(View.VISIBLE);
		else if ("2".equals(type))
			ivZhaomu.setVisibility(View.VISIBLE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.item_diagnosis_group, parent, false);

		final DiagnosiSocietyItem societyItem=list.get(position);
		TextView title = ViewHolder.get(convertView, R.id.title);
		ivRecommend = ViewHolder.get(convertView, R.id.iv_recommend);
		ivZhaomu = ViewHolder.get(convertView, R.id.iv_zhaomu);
		ivChoubei = ViewHolder.get(convertView, R.id.iv_choubei);
		rlTop = ViewHolder.get(convertView, R.id.rlTop);

		// The top header area shows only above the first row. Recycled rows at other positions get
		// it hidden again.
		if (position == 0) {
			rlTop.setVisibility(View.VISIBLE);
		} else {
			rlTop.setVisibility(View.GONE);
		}

		ImageView sangaoIv = ViewHolder.get(convertView, R.id.tv_sangao);
		// Only an isHealthPlan value of "1" shows the image; "0", null and any other value hide
		// it.
		if ("0".equals(societyItem.getIsHealthPlan())) {
			sangaoIv.setVisibility(View.GONE);
		} else if ("1".equals(societyItem.getIsHealthPlan())) {
			sangaoIv.setVisibility(View.VISIBLE);
		}else{
			sangaoIv.setVisibility(View.GONE);
		}

		setImageLabel(societyItem.getSocietyType());
		final RatingBar rate_value =ViewHolder.get(convertView, R.id.quality_ratingBar);
		TextView addMember =  ViewHolder.get(convertView, R.id.add_member);
		TextView address =  ViewHolder.get(convertView, R.id.tag1);
		ImageView logiv =  ViewHolder.get(convertView, R.id.club_home_circleimageView_avatar);

		String url = HttpConfig.BASE_URL+societyItem.getSocietyAvatar();
		ImageLoader.getInstance().displayImage(url, logiv,
				ImageLoadOptions.getOptions(R.drawable.copyright_logo),
				ImageLoadOptions.getImageLoadigListener());
		title.setText(societyItem.getSocietyName());
		// Float.valueOf throws NumberFormatException on text that is non-empty but not a number,
		// so the appraise field must be numeric whenever it is present.
		if (StringUtil.isEmpty(societyItem.getSocietyAppraise())) {
			rate_value.setRating(0);
		}else{
			rate_value.setRating(Utils.getRatingBarValue(Float.valueOf(societyItem.getSocietyAppraise())));
		}
		// When isJoin is "0" and the community type is "1", the member count is replaced by fixed
		// text. getCommunitytype is read only when isJoin is "0", and in that case it must not be
		// null.
		if (isJoin.equals("0")
				&& societyItem.getCommunitytype().equals("1")) {
			addMember.setText("成員：未公開");
		} else {
			addMember.setText(String.format(mActivity.getString(R.string.member_has),societyItem.getSocietyCompany()));
		}

		// The member line is visible only for joined societies, whatever text was set above.
		if(societyItem.isJoined()){
			addMember.setVisibility(View.VISIBLE);
		}else {
			addMember.setVisibility(View.GONE);
		}
		address.setText(societyItem.getSocietyCity());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						GroupDetailActivity.class);
				intent.putExtra("communityType",
						societyItem.getCommunitytype());
				intent.putExtra("isJoin",isJoin);
				intent.putExtra("societyId", societyItem.getSocietyld());
				intent.putExtra("isHealthPlan",
						societyItem.getIsHealthPlan());
				intent.putExtra("address", societyItem.getSocietyCity());
				intent.putExtra("isDoctor", societyItem.getIfleader());
				// Request code 111 lets the hosting activity recognise the result from
				// GroupDetailActivity in its onActivityResult.
				mActivity.startActivityForResult(intent, 111);
			}
		});
		return convertView;
	}


}
