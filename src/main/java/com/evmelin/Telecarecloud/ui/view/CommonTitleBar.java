/*
 * Builds the bar in code: a 48 dp square image pinned to the left and a single-line black 18 sp
 * title centred in the whole bar, not in the space beside the image. The image starts with a click
 * listener that sends a back press to the hosting Activity. setLeftOnClick replaces that listener
 * rather than adding to it, so a custom listener must do its own going back.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of the measuring screens: a back image on the left and the title in the middle.
 * Pressing the image runs the listener set with setLeftOnClick, or goes back when none is set.
 */
public class CommonTitleBar extends RelativeLayout {

	private ImageView mLeftIv;
	private TextView mTitle;

	public CommonTitleBar(Context context) {
		super(context);
		init(context);
	}

	public CommonTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// 48 dp in pixels, used for the image's size and for the bar's minimum height.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				getResources().getDisplayMetrics());

		mLeftIv = new ImageView(context);
		mLeftIv.setImageResource(android.R.drawable.ic_media_previous);
		mLeftIv.setScaleType(ImageView.ScaleType.CENTER);
		mLeftIv.setContentDescription("back");
		LayoutParams leftParams = new LayoutParams(size, size);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		leftParams.addRule(CENTER_VERTICAL);
		addView(mLeftIv, leftParams);
		mLeftIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A context that is not itself an Activity makes the press do nothing.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).onBackPressed();
				}
			}
		});

		mTitle = new TextView(context);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setTextColor(Color.BLACK);
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setSingleLine(true);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centred in the parent so the title stays in the middle of the bar whether or not the
		// image shows.
		titleParams.addRule(CENTER_IN_PARENT);
		addView(mTitle, titleParams);

		// Keeps the bar at least as tall as the image.
		setMinimumHeight(size);
	}

	public ImageView getLeftIv() {
		return mLeftIv;
	}

	public TextView getTitle() {
		return mTitle;
	}

	public void goneLeftView(boolean gone) {
		// GONE frees the left space; the title stays centred either way.
		mLeftIv.setVisibility(gone ? View.GONE : View.VISIBLE);
	}

	public void setLeftOnClick(OnClickListener listener) {
		mLeftIv.setOnClickListener(listener);
	}
}
