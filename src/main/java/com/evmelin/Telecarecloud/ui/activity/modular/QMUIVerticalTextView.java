/*
 * A TextView that can show its text vertically, one character per line. The unchanged text is kept
 * in mText, so switching modes redraws from it. In vertical mode, getText returns the split
 * version, not mText.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that can show its text vertically, one character a line (setVerticalMode(true)).
 */
public class QMUIVerticalTextView extends TextView {

    private boolean verticalMode = false;
    private CharSequence mText;

    public QMUIVerticalTextView(Context context) {
        super(context);
    }

    public QMUIVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVerticalMode(boolean verticalMode) {
        this.verticalMode = verticalMode;
        // The text is applied again so the new mode shows at once.
        show();
    }

    public boolean isVerticalMode() {
        return verticalMode;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text is stored as "", so show and vertical never see null.
        mText = text == null ? "" : text;
        if (verticalMode) {
            super.setText(vertical(mText), type);
        } else {
            super.setText(mText, type);
        }
    }

    private void show() {
        setText(mText == null ? "" : mText);
    }

    private static String vertical(CharSequence text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // A newline goes between characters but not after the last one, so "abc" becomes
            // "a\nb\nc" and "" stays "".
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(text.charAt(i));
        }
        return sb.toString();
    }
}
