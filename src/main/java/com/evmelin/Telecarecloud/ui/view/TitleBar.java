/*
 * A 48 dp bar built in code in init. It holds an image box aligned left and centred vertically,
 * and a single-line, 18 sp, black title centred in the whole bar, so the image's width does not
 * shift the title. A click on the image goes to the listener when one is set; otherwise back is
 * pressed on the hosting activity. Getters expose both views for further styling.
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
 * A screen's title bar: a back image on the left and the title in the middle. Pressing the image
 * calls the OnLeftImageListener, or closes the activity when none is set.
 */
public class TitleBar extends RelativeLayout {

	public interface OnLeftImageListener {
		void onLeftImagePress();
	}

	private ImageView mLeftImage;
	private TextView mTitleText;
	private OnLeftImageListener mOnLeftImageListener;

	public TitleBar(Context context) {
		super(context);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(final Context context) {
		// 48 dp is both the image's square touch area and the bar's minimum height.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				getResources().getDisplayMetrics());

		mLeftImage = new ImageView(context);
		mLeftImage.setImageResource(android.R.drawable.ic_media_previous);
		mLeftImage.setScaleType(ImageView.ScaleType.CENTER);
		mLeftImage.setContentDescription("back");
		LayoutParams leftParams = new LayoutParams(size, size);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		leftParams.addRule(CENTER_VERTICAL);
		addView(mLeftImage, leftParams);
		mLeftImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnLeftImageListener != null) {
					mOnLeftImageListener.onLeftImagePress();
				} else if (getContext() instanceof Activity) {
					((Activity) getContext()).onBackPressed();
				}
			}
		});

		mTitleText = new TextView(context);
		mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitleText.setTextColor(Color.BLACK);
		mTitleText.setGravity(Gravity.CENTER);
		mTitleText.setSingleLine(true);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(mTitleText, titleParams);

		// Keeps the bar 48 dp high even when its height is wrap_content and the title is shorter.
		setMinimumHeight(size);
	}

	public void setTitle(int resId) {
		mTitleText.setText(resId);
	}

	public void setTitle(CharSequence title) {
		mTitleText.setText(title);
	}

	public CharSequence getTitle() {
		return mTitleText.getText();
	}

	public TextView getTitleView() {
		return mTitleText;
	}

	public ImageView getLeftImage() {
		return mLeftImage;
	}

	public void setLeftImageVisible(boolean visible) {
		// With GONE the title stays centred, because it is centred in the parent rather than
		// placed next to the image.
		mLeftImage.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setOnLeftImageListener(OnLeftImageListener listener) {
		// Passing null brings back the default of pressing back on the activity.
		mOnLeftImageListener = listener;
	}
}
