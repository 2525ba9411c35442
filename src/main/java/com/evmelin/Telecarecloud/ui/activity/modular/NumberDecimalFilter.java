package com.evmelin.Telecarecloud.ui.activity.modular;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a number field take at most the given count of digits after the decimal point
 * (setDigits(2): "12.34" but not "12.345"); setDigits(0) takes no point at all.
 */
public class NumberDecimalFilter implements InputFilter {

    private int digits = 2;

    public NumberDecimalFilter setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length()).toString();
        int point = result.indexOf('.');
        if (point < 0) {
            return null;
        }
        if (digits <= 0 || result.indexOf('.', point + 1) >= 0 || result.length() - point - 1 > digits) {
            return "";
        }
        return null;
    }
}
