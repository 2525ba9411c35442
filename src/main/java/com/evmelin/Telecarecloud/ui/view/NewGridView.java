package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that shows all its rows at full height, for use inside a scrolling parent.
 */
public class NewGridView extends GridView {

	public NewGridView(Context context) {
		super(context);
	}

	public NewGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
