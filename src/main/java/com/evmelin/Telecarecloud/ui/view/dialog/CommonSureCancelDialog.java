/*
 * Inflates a fixed layout into a dialog styled with loading_dialog and keeps references to the
 * content text, the two buttons and the check box. Setters change their texts and listeners,
 * getters let the caller read the check box, and showAtCenter centres the window before showing
 * it. The dialog does not close itself when a button is clicked; the given listeners must dismiss
 * it.
 */
package com.evmelin.Telecarecloud.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;

/**
 * A confirm dialog: a message, a "don't show again" box, and sure / cancel buttons. The caller
 * sets the texts and the two click listeners, then shows it in the middle of the screen.
 */
public class CommonSureCancelDialog extends Dialog {

    private TextView tvContent;
    private TextView tvSure;
    private TextView tvCancel;
    private CheckBox cbCheckBox;

    public CommonSureCancelDialog(Context context) {
        super(context, R.style.loading_dialog);
        // The layout must contain tvContent, tvSure, tvCancel and cbCheckBox. A missing id leaves
        // its field null, and the matching setter then fails.
        setContentView(R.layout.dialog_common_sure_cancel);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvSure = (TextView) findViewById(R.id.tvSure);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        cbCheckBox = (CheckBox) findViewById(R.id.cbCheckBox);
    }

    public void setTvContent(String text) {
        tvContent.setText(text);
    }

    public void setTvSure(String text) {
        tvSure.setText(text);
    }

    public void setTvCancel(String text) {
        tvCancel.setText(text);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public CheckBox getCbCheckBox() {
        return cbCheckBox;
    }

    public void setSureClickListener(View.OnClickListener listener) {
        tvSure.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void showAtCenter() {
        Window window = getWindow();
        if (window != null) {
            // Gravity is set before show, so the first layout is already centred.
            window.setGravity(Gravity.CENTER);
        }
        show();
    }
}
