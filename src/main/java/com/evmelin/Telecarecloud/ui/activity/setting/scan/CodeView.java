package com.evmelin.Telecarecloud.ui.activity.setting.scan;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 验证码输入框: takes the digits of a code (at most six).
 */
public class CodeView extends EditText {

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    /**
     * Focuses the field and opens the keyboard on it.
     */
    public void showSoftInput() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The code typed so far.
     */
    public String getPhoneCode() {
        return getText() == null ? "" : getText().toString();
    }
}
