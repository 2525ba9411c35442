package com.evmelin.Telecarecloud.utils;

import android.graphics.Bitmap;

import com.evmelin.Telecarecloud.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Display options of the image loader: avatars (a default picture by gender while loading or when
 * there is none), pictures with a given placeholder, and a listener that ignores the events.
 */
public class ImageLoadOptions {

	/**
	 * Avatar options with the male/unknown default picture.
	 */
	public static DisplayImageOptions getOptionsAvatar() {
		return getOptions(R.drawable.avatar_man);
	}

	/**
	 * Avatar options whose default picture follows the gender: "1" is female, anything else male.
	 */
	public static DisplayImageOptions getOptionsAvatar(String gender) {
		return getOptions("1".equals(gender) ? R.drawable.avatar_lady : R.drawable.avatar_man);
	}

	/**
	 * Avatar options by a gender number: 1 is female, anything else male.
	 */
	public static DisplayImageOptions getOptionsAvatar(int gender) {
		return getOptionsAvatar(String.valueOf(gender));
	}

	/**
	 * Options showing the given drawable while loading, for an empty url and on failure.
	 */
	public static DisplayImageOptions getOptions(int drawableId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(drawableId)
				.showImageForEmptyUri(drawableId)
				.showImageOnFail(drawableId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * Options for plain pictures: cached, no placeholder.
	 */
	public static DisplayImageOptions MyDisplayImageOptions() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public static ImageLoadingListener getImageLoadigListener() {
		return new SimpleImageLoadingListener();
	}
}
