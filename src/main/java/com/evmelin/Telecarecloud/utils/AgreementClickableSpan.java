package com.evmelin.Telecarecloud.utils;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evmelin.Telecarecloud.R;

/**
 * Clickable text span that passes taps to the supplied listener and draws its text in the app's
 * dark green colour resource.
 */
public class AgreementClickableSpan extends ClickableSpan {
    private View.OnClickListener mListener;
    private Activity context;

    public AgreementClickableSpan(Activity context, View.OnClickListener listener) {
        this.context = context;
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        // With no super call, ClickableSpan's default link colour and underline are not applied;
        // only this colour is set.
        ds.setColor(context.getResources().getColor(R.color.text_dark_green));
    }
}
