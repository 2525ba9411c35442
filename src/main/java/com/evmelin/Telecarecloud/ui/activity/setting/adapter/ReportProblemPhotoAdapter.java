/*
 * Backs the photo grid of a problem report. updateData joins two string lists into one, in which
 * an empty string is the add cell and any other string is a file path. getView decodes each path
 * into a small thumbnail with a delete mark that reports its position through DeleteInterface. The
 * add cell starts the picture chooser for a result under
 * ReportProblemActivity.REQUEST_CHANGE_ICON.
 */
package com.evmelin.Telecarecloud.ui.activity.setting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.PoPictureChangeIconActivity;
import com.evmelin.Telecarecloud.ui.activity.setting.ReportProblemActivity;
import com.evmelin.Telecarecloud.utils.BitmapUtils;
import com.evmelin.Telecarecloud.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of a problem report: the picked photos, then (while there is room) an empty entry
 * that shows the "add" cell. Tapping the add cell asks for the picture source; each photo has a
 * delete mark that reports its position through DeleteInterface.
 */
public class ReportProblemPhotoAdapter extends BaseAdapter {

	public interface DeleteInterface {
		void delete(int position);
	}

	private Context context;
	/**
	 * updateData clears and refills this same list instance.
	 */
	private List<String> datas = new ArrayList<String>();
	private DeleteInterface deleteInterface;
	private boolean isAddOrEdit = false;

	public ReportProblemPhotoAdapter(Context context) {
		this.context = context;
	}

	public void setDeleteInterface(DeleteInterface deleteInterface) {
		this.deleteInterface = deleteInterface;
	}

	/**
	 * The shown list is pic followed by my.
	 */
	public void updateData(List<String> pic, List<String> my) {
		// Both pic and my must be non-null, because addAll throws NullPointerException on null. An
		// empty string in either list becomes an add cell.
		datas.clear();
		datas.addAll(pic);
		datas.addAll(my);
		notifyDataSetChanged();
	}

	public void updateState(boolean isAddOrEdit) {
		this.isAddOrEdit = isAddOrEdit;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.report_problem_photo_item, parent, false);
		}
		ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
		ImageView ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
		String path = datas.get(position);
		if (TextUtils.isEmpty(path)) {
			ivPhoto.setImageResource(R.drawable.report_problem_add_photo);
			ivDelete.setVisibility(View.GONE);
			// context must be an Activity, because the click casts it to start the chooser for a
			// result.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity) context).startActivityForResult(new Intent(context, PoPictureChangeIconActivity.class),
							ReportProblemActivity.REQUEST_CHANGE_ICON);
				}
			});
		} else {
			// Decodes in two passes. The first pass, with inJustDecodeBounds set, reads only the
			// image size into outWidth and outHeight. The second pass decodes a subsampled bitmap
			// sized for a 50 dp cell.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			opts.inJustDecodeBounds = false;
			int targetWidth = DensityUtil.dip2px(context, 50);
			// The sample size comes from the image size and the target cell size in pixels.
			opts.inSampleSize = BitmapUtils.findSampleSizeWithFit(opts.outWidth, opts.outHeight, targetWidth, targetWidth);
			ivPhoto.setImageBitmap(BitmapFactory.decodeFile(path, opts));
			ivDelete.setVisibility(View.VISIBLE);
			ivDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (deleteInterface != null) {
						// position is captured as final, so the callback gets this row's index at
						// bind time.
						deleteInterface.delete(position);
					}
				}
			});
			// Clears any add-cell click that a recycled view may still carry, so tapping a photo
			// does nothing.
			convertView.setOnClickListener(null);
		}
		return convertView;
	}
}
