/*
 * Feeds a grid or list of journal photos that combines two path lists: the my list first, then the
 * pic list. A path starting with "/be" or "/hc" is fetched from the server with the image loader.
 * Any other path is decoded from a local file at reduced size. Tapping a photo opens
 * EditPhotoGalleryActivity with both source lists, the combined list and the tapped index. The
 * result comes back to the hosting activity under request code 12.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.journal.EditPhotoGalleryActivity;
import com.evmelin.Telecarecloud.utils.BitmapUtils;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddJournalPhotoAdapter extends BaseAdapter {

	private List<String> datas = new ArrayList<String>();

	private Activity context;
	private List<String> pic = new ArrayList<String>();
	private List<String> my = new ArrayList<String>();
	private boolean isAddOrEdit = false;

	public AddJournalPhotoAdapter(Activity context) {
		this.context = context;
	}

	/**
	 * Rebuilds datas as my followed by pic. A position therefore maps into my first: with two my
	 * paths and three pic paths, position 3 is the second pic entry. Both lists are kept by
	 * reference for the click extras.
	 */
	public void updateData(List<String> picss, List<String> myy) {
		datas.clear();
		pic = picss;
		my = myy;
		datas.addAll(myy);
		datas.addAll(picss);
		this.notifyDataSetChanged();
	}
	
	public void updateState(boolean isAddOrEdit){
		this.isAddOrEdit = isAddOrEdit;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.diary_photo_item, parent, false);
		}
		ImageView ivDiaryImage = (ImageView) convertView
				.findViewById(R.id.ivDiaryImage);
		String path = datas.get(position);
		// Server paths are loaded remotely, everything else is a local file
		if (path.startsWith("/be") || path.startsWith("/hc")) {
			// Remote paths are relative and get HttpConfig.BASE_URL prefixed. The loader is asked
			// for a 50dp square target size.
			ImageLoader.getInstance().displayImage(
					HttpConfig.BASE_URL + path,
					ivDiaryImage,
					new ImageSize(DensityUtil.dip2px(context, 50), DensityUtil
							.dip2px(context, 50)));
		} else {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode only reads the image's width and height, without allocating pixels.
			// The flag is then cleared so the second decode returns a real bitmap.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			opts.inJustDecodeBounds = false;
			int targetWidth = DensityUtil.dip2px(context, 50);
			// Picks a sample size from the measured bounds so the bitmap is reduced to fit a 50dp
			// square before it is decoded.
			opts.inSampleSize = BitmapUtils.findSampleSizeWithFit(opts.outWidth,
					opts.outHeight, targetWidth, targetWidth);// 自适应压缩照片
			ivDiaryImage.setImageBitmap(BitmapFactory.decodeFile(path, opts));
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context,
						EditPhotoGalleryActivity.class);
				// The lists are cast to Serializable to go into the Intent. The position is sent
				// as a string in "num".
				intent.putExtra("pic", (Serializable) pic);
				intent.putExtra("my", (Serializable) my);
				intent.putExtra("info", (Serializable) datas);
				intent.putExtra("num", "" + position);
				intent.putExtra("ifdelete", "1");
				intent.putExtra("isAddOrEdit", true);
				// Request code 12 lets the hosting activity recognise the gallery's result.
				context.startActivityForResult(intent, 12);

			}
		});

		return convertView;
	}

}
