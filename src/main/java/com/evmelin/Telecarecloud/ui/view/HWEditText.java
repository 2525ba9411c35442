package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text field. setSelection keeps the cursor inside the text, so that a position
 * computed before the text was shortened (by a filter or a formatter) does not throw.
 */
public class HWEditText extends AppCompatEditText {

	public HWEditText(Context context) {
		super(context);
	}

	public HWEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HWEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setSelection(int index) {
		int length = getText() == null ? 0 : getText().length();
		super.setSelection(Math.max(0, Math.min(index, length)));
	}

	@Override
	public void setSelection(int start, int stop) {
		int length = getText() == null ? 0 : getText().length();
		super.setSelection(Math.max(0, Math.min(start, length)), Math.max(0, Math.min(stop, length)));
	}
}
